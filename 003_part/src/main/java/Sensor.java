/*
 * Holds one sensor channel's settings together with its latest display state. The numeric settings
 * get text forms from ParamSetString. CheckParameter validates those forms, isEqual compares them,
 * and MakeSetCommand turns the settings into a '#key=value' string. Live readings arrive through
 * SetNewData, which turns a NewData record into a display string, a time string and a bar fraction
 * in valPer. Daily history takes two steps: GetOrgData loads a record into DataHash, then
 * SetElectricDataFromOrgData turns that day's entry into averages stored in electricDataHash under
 * the same yyyyMMdd key. GetPiData separately fills WorstDate from a text file.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Settings are plain package-visible fields and survive init, except WorstDate and the two
 * addresses, which init also resets; the fields after the format objects hold runtime state.
 */
public class Sensor 	//実際に使う可能性のあるデータ
{
		String ID = "";				//対応するパワーメータのID
		String ID_CH = "";			//内部ID
		String DataID = ""; 		//データファイルに記録された識別子
		String Name = ""; 			//センサー名
		boolean Enabled = false; 			//有効/無効
		double Multiplier = 1.0;				//表示倍率
		String ValName = ""; 		//データ項目名
		String ValNameTotal = ""; 	//積算データ項目名
		String Unit = ""; 			//単位
		String UnitTotal = ""; 		//積算単位
		int Mode = 0; 			//状態表示の正常検出レベル
		double Max = 0; 			//最大値
		double Min = 0; 			//最小値
		double Threshold1 = 0; 		//しきい値1
		double Threshold2 = 0; 		//しきい値2
		String OnName = ""; 		//Onのテキスト名
		String OffName = ""; 		//Offのテキスト名
		int Sort = 0; 			//GUIでのソート方法
		double ScaleMax = 0; 		//グラフの最大値
		double ScaleMin = 0; 		//グラフの最小値
		boolean Another = false; 	//別名機能
		boolean Demand = false; 	//デマンド制御対象
		String DriverAddress = ""; 	//pi用ドライバーアドレス
		String ParentAddress = ""; 	//pi用ペアレントアドレス
		/**
		 * Three slots filled by GetPiData from the worst1, worst2 and worst3 lines; a slot stays
		 * null when its line is absent or never parses.
		 */
		Date[] WorstDate = new Date[3]; //pi用worstの発生日時

		/**
		 * Type drives validation, command layout and display in this class, while TrueType is read
		 * only by isDeleleOtherChannel.
		 */
		int Type = 0; //Typeの値
		int TrueType = 0; //対応するPower_MeterのType
		int Channel = 1; //Power_MeterのChannel
		
		int states = 0;
		final static int TYPE_1D = 0x1D; //pa-1d
		final static int TYPE_26 = 0x26; //pa-26s
		final static int TYPE_28 = 0x28; //pa-28t

		final static int TYPE_20 = 0x20; //l-20s
		final static int TYPE_12 = 0x12; //s-12t

		final static int TYPE_F0 = 150; //data-f0
		final static int TYPE_F1 = 151; //data-f1
		final static int TYPE_F2 = 152; //data-f2
		final static int TYPE_F3 = 153; //data-f3
		final static int TYPE_F4 = 154; //data-f4
		final static int TYPE_F5 = 155; //data-f5
		final static int TYPE_F6 = 156; //data-f6
		final static int TYPE_F7 = 157; //data-f7
		final static int TYPE_F8 = 158; //data-f8
		final static int TYPE_FA = 160; //data-fa
		final static int TYPE_FX = 165; //data-fx

		final static int TYPE_E0 = 130; //data-e0
		final static int TYPE_E1 = 131; //data-e1

		final static int TYPE_C0 = 0x5A; //data-c0
		final static int TYPE_C1 = 0x5B; //data-c1
		final static int TYPE_C2 = 0x5C; //data-c2
		final static int TYPE_C3 = 0x5D; //data-c3
		final static int TYPE_C4 = 0x5E; //data-c4
		final static int TYPE_C5 = 0x5F; //data-c5
		final static int TYPE_C6 = 0x60; //data-c6
		final static int TYPE_C7 = 0x61; //data-c7
		final static int TYPE_C8 = 0x62; //data-c8
		final static int TYPE_CX = 0x69; //data-cx

		final static int TYPE_D0 = 0xC8; //data-d0
		final static int TYPE_D1 = 0xC9; //data-d1
		final static int TYPE_D2 = 0xCA; //data-d2
		final static int TYPE_D3 = 0xCB; //data-d3
		final static int TYPE_D4 = 0xCC; //data-d4
		final static int TYPE_D5 = 0xCD; //data-d5
		final static int TYPE_D6 = 0xCE; //data-d6
		final static int TYPE_D8 = 0xD0; //data-d8
		final static int TYPE_DX = 0xD7; //data-dx
	
		final static int TYPE_NA = 0;

		final static int STATE_NORMAL = 0;
		final static int STATE_ERROR = 1;
		final static int STATE_STANBY = 2;

		/**
		 * Negative infinity marks a missing value, so a test like value > NODATA is true for every
		 * finite reading.
		 */
		final static double NODATA = Double.NEGATIVE_INFINITY;

    	//小数点桁数とフォーマット指定
    	DecimalFormat dec = new DecimalFormat("###,###.##");
         
		/**
		 * Up to 40 optional fraction digits and no grouping, so 1.5 prints as 1.5 and 2.0 as 2;
		 * used for parameter strings and the set command, whereas dec (grouping, two decimals,
		 * 12345.678 giving 12,345.68) is used only for display text.
		 */
		DecimalFormat df = new DecimalFormat("#.########################################");	

    	//日付のフォーマット指定
       	SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
       	/**
       	 * formatter builds the yyyyMMdd keys for DataHash lookups and electricDataHash, while
       	 * formatter_pi parses the yyyy/MM/dd dates in the pi file.
       	 */
       	SimpleDateFormat formatter_pi = new SimpleDateFormat("yyyy/MM/dd");
		
		//==========================================================================================

		double dNowValue = 0.0; //新しい値
		double dNowValueH = 0.0; //1時間毎の値
		double dBeforeValue = 0.0; //古い値
		double dBeforeValueH = 0.0; //1時間毎の値

		String sViewValue = ""; //値の文字列

		Date beforeDate; //古い値の日時
		/**
		 * Both dates may be null; SetNewData checks each one before formatting it or doing
		 * arithmetic with it.
		 */
		Date nowDate; //新しい値の日時

		Date dataDate; //ログファイルの日付
		
		String sViewTime = ""; //値の日時の文字列
		
		/**
		 * Computed as (value - ScaleMin)/(ScaleMax - ScaleMin) and not clamped, so a value outside
		 * the scale gives a result below 0 or above 1.
		 */
		double valPer = 0.0; //最大値と最小値のパーセントデータ
		
		Plot[] plotAreas = null; //1時間平均値、等を格納するエリア

		/**
		 * Text forms of the numeric settings, rebuilt from the numbers by ParamSetString;
		 * CheckParameter validates these strings and isEqual compares them.
		 */
		String    strParam_Multiplier = "";
		String    strParam_Max = "";
		String    strParam_Min = "";
		String    strParam_ScaleMax = "";
		String    strParam_ScaleMin = "";
		
		NewData newdata = null;
		
		SimpleDateFormat sdf_h;
		
		HashMap dayDataHash; //リアルタイムの日ごとのログを保存しておくハッシュ
		HashMap electricDataHash; //取り込んだ血統書からのリアルタイムの積算電力を保存しておくハッシュ
		/**
		 * SetElectricDataFromOrgData reads this map and writes its DailyData results into
		 * electricDataHash under the same key.
		 */
		HashMap DataHash; //取り込んだ血統書のHash(一時使用)
		
		Tools tools = new Tools();
		/**
		 * An inner-class instance needs the enclosing tools object, hence the tools.new form.
		 */
		Tools.StNumStrExpXnzo stNumStrExpXnzo = tools.new StNumStrExpXnzo();
		
		//コンストラクター
		public Sensor(){
			// HH:mm:ss is the format of every sViewTime value.
			sdf_h = new SimpleDateFormat();
			sdf_h.applyPattern("HH:mm:ss");
			// init must run before ClearDatas, because the maps are still null until init creates
			// them and ClearDatas would fail on them.
			init();
			ClearDatas();

		}
		
		/**
		 * Replaces the three maps with new empty ones instead of clearing them, so maps shared
		 * with an earlier CopyObj result are detached rather than emptied for the other sensor.
		 */
		public void init(){
			
			dNowValue = 0.0; //新しい値
			dNowValueH = 0.0; //1時間毎の値
			dBeforeValue = 0.0; //古い値
			dBeforeValueH = 0.0; //1時間毎の値

			sViewValue = ""; //値の文字列

			beforeDate = null; //古い値の日時
			nowDate = null; //新しい値の日時
			
			dataDate = null; //ログファイルの日付
			
			sViewTime = ""; //値の日時の文字列
			
			valPer = 0.0; //最大値と最小値のパーセントデータ
			
			newdata = null;
			
			dayDataHash = new HashMap();
			dayDataHash.clear();
			electricDataHash = new HashMap();
			electricDataHash.clear();
			DataHash = new HashMap();
			
			plotAreas = null;
			
			WorstDate = new Date[3];
			DriverAddress = ""; //pi用ドライバーアドレス
			ParentAddress = ""; //pi用ペアレントアドレス
		}
		
		/**
		 * Strings and scalars are duplicated, but the maps, newdata, plotAreas and WorstDate are
		 * assigned by reference, so the copy and the source share them until either calls init. Of
		 * the runtime values only valPer is carried over; readings, dates and view strings start
		 * from the constructor's defaults.
		 */
		public Sensor CopyObj(){ //オブジェクトのコピーを作成
		Sensor cs = null; 
		try{
			// The fresh maps this constructor creates are replaced a few lines below by the
			// source's shared ones.
			cs = new Sensor();
			cs.ID = new String(ID);
			cs.ID_CH = new String(ID_CH);
			cs.DataID = new String(DataID);
			cs.Name = new String(Name);
			cs.Enabled = Enabled;
			cs.Multiplier = Multiplier;
			cs.ValName = new String(ValName);
			cs.ValNameTotal = new String(ValNameTotal);
			cs.Unit = new String(Unit);
			cs.UnitTotal = new String(UnitTotal);
			cs.Mode = Mode;
			cs.Max = Max;
			cs.Min = Min;
			cs.Threshold1 = Threshold1;
			cs.Threshold2 = Threshold2;
			cs.OnName = new String(OnName);
			cs.OffName = new String(OffName);
			cs.Sort = Sort;
			cs.ScaleMax = ScaleMax;
			cs.ScaleMin = ScaleMin;
			cs.Another = Another;
			cs.Demand = Demand;
			cs.DriverAddress = DriverAddress; 
			cs.ParentAddress = ParentAddress; 
			cs.valPer = valPer;
			
			cs.Type = Type;
			cs.TrueType = TrueType;
			cs.Channel = Channel;
			
			cs.dayDataHash = dayDataHash;
			cs.electricDataHash = electricDataHash;
			cs.DataHash = DataHash; //一時使用
			
			cs.newdata = newdata;
			
			cs.plotAreas = plotAreas;
			
			cs.WorstDate = WorstDate;
			
			cs.strParam_Max = strParam_Max;
			cs.strParam_Min = strParam_Min;
			cs.strParam_Multiplier = strParam_Multiplier;
			cs.strParam_ScaleMax = strParam_ScaleMax;
			cs.strParam_ScaleMin = strParam_ScaleMin;
			
		}catch(RuntimeException e){//RuntimeException クラスを識別
        		// Returns null on a runtime failure, for example when a null string field reaches
        		// new String.
        		e.printStackTrace();
            return null;
		}
        return cs;        	
		}

		/**
		 * Compares settings only: Type, TrueType, Channel and runtime values are ignored.
		 * Multiplier is compared by its exact text, Max, Min and the scale bounds through
		 * stNumStrExpXnzo.equal, and the thresholds as doubles. A null string field in target
		 * throws NullPointerException.
		 */
		public boolean isEqual(Sensor target){
				//比較フィールドリスト
			if(!target.ID.equals(this.ID)) return false;
			if(!target.ID_CH.equals(this.ID_CH)) return false;
			if(!target.DataID.equals(this.DataID)) return false;
			if(!target.Name.equals(this.Name)) return false;
			if(target.Enabled != this.Enabled) return false;
			if(!target.strParam_Multiplier.equals(this.strParam_Multiplier)) return false;
			if(!target.ValName.equals(this.ValName)) return false;
			if(!target.ValNameTotal.equals(this.ValNameTotal)) return false;
			if(!target.Unit.equals(this.Unit)) return false;
			if(!target.UnitTotal.equals(this.UnitTotal)) return false;
			if(target.Mode != this.Mode) return false;
			if(!stNumStrExpXnzo.equal(target.strParam_Max, this.strParam_Max)) return false;
			if(!stNumStrExpXnzo.equal(target.strParam_Min, this.strParam_Min)) return false;
			if(target.Threshold1 != this.Threshold1) return false;
			if(target.Threshold2 != this.Threshold2) return false;
			if(!target.OnName.equals(this.OnName)) return false;
			if(!target.OffName.equals(this.OffName)) return false;
			if(target.Sort != this.Sort) return false;
			if(!stNumStrExpXnzo.equal(target.strParam_ScaleMax, this.strParam_ScaleMax)) return false;
			if(!stNumStrExpXnzo.equal(target.strParam_ScaleMin, this.strParam_ScaleMin)) return false;
			if(target.Another != this.Another) return false;
			if(target.Demand != this.Demand) return false;
			if(!target.DriverAddress.equals(this.DriverAddress)) return false;
			if(!target.ParentAddress.equals(this.ParentAddress)) return false;

			return true;
		}
		
		public boolean isDeleleOtherChannel(){
			boolean enable = false;
			// True only when TrueType is one of the five codes 1D, 26, 28, 20 or 12; every data-*
			// type gives false.
			if(TrueType == TYPE_1D) enable =	true;
			else if(TrueType == TYPE_26) enable =	true;
			else if(TrueType == TYPE_28) enable =	true;
			else if(TrueType == TYPE_20) enable =	true;
			else if(TrueType == TYPE_12) enable =	true;
			return enable;
		}

		/**
         * パラメータのチェックを行う
         * 
         * @return true 「パラメータOK」、false「パラメータNG」
         */
		public boolean CheckParam(){
			boolean ret = false;
			String    errMsg = null;

			// Keeps only whether CheckParameter returned null and drops its message.
			errMsg = CheckParameter();

        	if(errMsg == null) ret = true;
			
        	return ret;
		}
		
		/**
         * パラメータのチェックを行う
         * 
         * @return null 「パラメータOK」、エラーメッセージ「パラメータNG」
         */
        public String CheckParameter()
        {
            // If any check raises SttrChkParamException, the later checks are skipped and the
            // returned text comes from oChkParam, which at that point is the checker created last.
            // A null return means every check passed.
            Tools.SttrChkParam	oChkParam = null;
            String	strErrors = null;

            try {
            	 	//全項目共通
                    oChkParam = tools.new SttrChkParamTxt("Name" ,Name, 1.0, 50.0);
                    oChkParam.Chk();

            	if(Type == TYPE_1D){
                    //倍率
                    oChkParam = tools.new SttrChkParamDbl("Multiplier" ,strParam_Multiplier, 0.0, 1000.0);
                    oChkParam.Chk();				
                    //積算データ項目名
                    oChkParam = tools.new SttrChkParamTxt("ValNameTotal" ,ValNameTotal, 1.0, 50.0);
                    oChkParam.Chk();
                    //積算単位
                    oChkParam = tools.new SttrChkParamTxt("UnitTotal" ,UnitTotal, 1.0, 10.0);
                    oChkParam.Chk();									
            	}
            	// TYPE_1D needs both the instantaneous and the total names and units, while
            	// TYPE_20 needs only the instantaneous ones.
            	if(Type == TYPE_1D || Type == TYPE_20){
                    //瞬時のデータ項目名
                    oChkParam = tools.new SttrChkParamTxt("ValName" ,ValName, 1.0, 50.0);
                    oChkParam.Chk();
                    //単位
                    oChkParam = tools.new SttrChkParamTxt("Unit" ,Unit, 1.0, 10.0);
                    oChkParam.Chk();									
            	}
            	if(Type == TYPE_20){
                //最大値
                oChkParam = tools.new SttrChkParamXnzo("Max" ,strParam_Max, -99999.0, 99999.0);
                oChkParam.Chk();
                //最小値
                oChkParam = tools.new SttrChkParamXnzo("Min" ,strParam_Min, -99999.0, 99999.0);
                oChkParam.Chk();

                // The order test uses the numeric Max and Min, not the strings checked just above;
                // equal values also fail, for example Max 5 and Min 5.
                if(Max <= Min) return "Min > Max";			
            	}
            	if(Type == TYPE_12){
                    //オンの表記
                    oChkParam = tools.new SttrChkParamTxt("OnName" ,OnName, 1.0, 50.0);
                    oChkParam.Chk();
                    //オフの表記
                    oChkParam = tools.new SttrChkParamTxt("OffName" ,OffName, 1.0, 50.0);
                    oChkParam.Chk();									
            	}
            	// TYPE_12 has no scale. Every other type checks both bounds, with tighter ranges
            	// for 26 (0 to 100) and 28 (-20 to 100).
            	if(Type != TYPE_12){
            		int nMin = -99999;
            		int nMax = 99999;
            		switch(Type){
                    	case TYPE_26	: //湿度センサ
                    		nMin = 0;
                    		nMax = 100;
                    		break;
                    	case TYPE_28	: //温度センサ
                    		nMin = -20;
                    		nMax = 100;
                    		break;
                    	default 	: //その他
                    		nMin = -99999;
                    		nMax = 99999;
                    		break;
            		}
            		
                //スケールの最大
                oChkParam = tools.new SttrChkParamXnzo("ScaleMax" ,strParam_ScaleMax, nMin, nMax);
                oChkParam.Chk();
                //スケールの最小
                oChkParam = tools.new SttrChkParamXnzo("ScaleMin" ,strParam_ScaleMin, nMin, nMax);
                oChkParam.Chk();

                // Equal bounds are rejected as well; for a zero-width scale SetNewData would
                // simply show a full bar.
                if(ScaleMax <= ScaleMin) return "ScaleMin > ScaleMax";									
            	}

            }
            catch (Tools.SttrChkParamException e)
            {
                strErrors = oChkParam.TraceMsgbuf.toString();
            }
            return strErrors;
        }
        
        public void ParamSetString(){
			// Each number is formatted with df, so Max 120.0 gives "120" and Multiplier 0.25 gives
			// "0.25". Call this after changing the numbers and before CheckParameter or isEqual.
			strParam_Multiplier = df.format(Multiplier);				
			strParam_Max = df.format(Max);				
			strParam_Min = df.format(Min);				
			strParam_ScaleMax = df.format(ScaleMax);				
			strParam_ScaleMin = df.format(ScaleMin);				        	
        }

        /**
         * 設定コマンドを生成する
         * 
         * @return SetCommand 設定コマンド文字列
         */
        public String MakeSetCommand()
        {
            String strCmd = null;
            // Output starts with '&id=' and every later setting follows as '#key=value', for
            // example &id=<ID_CH>#num=<DataID>#name=<Name>#enable=1#rate=1.5.
            StringBuffer bufCmd = new StringBuffer("&id="+ID_CH);

            // "#num="
            bufCmd.append("#num=" + DataID);
            // "#name="
            bufCmd.append("#name=" + Name);
            // "#enable="
            if(Enabled) bufCmd.append("#enable=1");
            else bufCmd.append("#enable=0");
            bufCmd.append("#rate=" + df.format(Multiplier));

       	// TYPE_1D puts the total name and unit in slot 1 and the instantaneous ones in slot 2;
       	// every other type uses the reverse order.
       	if(Type == TYPE_1D){
           bufCmd.append("#valname1=" + ValNameTotal);
            bufCmd.append("#valname2=" + ValName);
            bufCmd.append("#unit1=" + UnitTotal);
            bufCmd.append("#unit2=" + Unit);	
       	}else{
            bufCmd.append("#valname1=" + ValName);
            bufCmd.append("#valname2=" + ValNameTotal);
            bufCmd.append("#unit1=" + Unit);
            bufCmd.append("#unit2=" + UnitTotal);
       	}

       		bufCmd.append("#mode=" + Mode); //Typeに依存しない
            bufCmd.append("#max=" + df.format(Max));
            bufCmd.append("#min=" + df.format(Min));
            bufCmd.append("#threshold1=" + df.format(Threshold1));
            bufCmd.append("#threshold2=" + df.format(Threshold2));

            bufCmd.append("#onname=" + OnName);
            bufCmd.append("#offname=" + OffName);
            
            bufCmd.append("#sort=" + Sort);
            bufCmd.append("#scalemin=" + df.format(ScaleMin));
            bufCmd.append("#scalemax=" + df.format(ScaleMax));

            // Only ParentAddress is sent; DriverAddress is not part of the command.
            bufCmd.append("#addr=" + ParentAddress);
            if(Another) bufCmd.append("#another=1");
            else bufCmd.append("#another=0");


            strCmd = bufCmd.toString();

            System.out.println( strCmd );
            return strCmd;
        }
        
    	/**
    	 * Empties the maps in place, so any Sensor sharing them through CopyObj sees them emptied
    	 * too; returns false if a map is null.
    	 */
    	public boolean ClearDatas(){
    		try{
    			dataDate = null; //ログファイル日時をクリア
    			dayDataHash.clear();
    			electricDataHash.clear();
    			DataHash.clear();

    		}catch(RuntimeException e){ //RuntimeException クラスを識別
    		e.printStackTrace();
    		return false;
    		}
    		return true;
    	}
    	
    	/**
    	 * ID must have at least 14 characters, or substring throws; a null result leaves DataHash
    	 * unchanged. SetElectricDataFromOrgData later finds the entry only if DateKey equals the
    	 * yyyyMMdd form of the same date.
    	 */
    	void GetOrgData(Date filedate, URL codebaseurl){
  	  		OrgData orgdata;
   	    	//血統書ファイルの読み込み	
  	    	orgdata = OrgData.GetOrgData(DataID, ID.substring(14), filedate, codebaseurl);
  	    	if(orgdata != null) 
  	    		DataHash.put(orgdata.DateKey, orgdata);
  	    	else System.out.println("Sensor.GetOrgData result is null");  	    	
    	}
    	
    	void SetElectricDataFromOrgData(Date filedate){ //読み込み済みの指定日付のDataHashを使用して電力データを設定する
    		String key = formatter.format(filedate);
       		OrgData orgdata = (OrgData)DataHash.get(key); //orgdataがnullの場合あり
        	if(orgdata == null){ System.out.println("SetElectricDataFromOrgData orgdata is null.."); return;}
        	
        	//読み込んだ血統書ファイルから、[i - i+1]で時間平均値 (kW) を作成
			double subval = 0, subtime = 0;
			double hval = 0, sum = 0, count = 0;
			double maxval = Double.NEGATIVE_INFINITY;
			//電力に変換したデータを入れるクラスの作成
			DailyData dData = new DailyData();
			dData.ID = DataID; //判別用
			dData.Name = Name; //名前
			// Slot i pairs timeDatas entries i*3 and (i+1)*3, so timeDatas needs at least
			// 3*dayDatas.length+1 entries. A pair with a null entry, a null date or a
			// NEGATIVE_INFINITY value is skipped, and its slot keeps its initial value.
			for(int i=0; i<dData.dayDatas.length; i++){
				if(orgdata.timeDatas[(i+1)*3] == null || orgdata.timeDatas[i*3] == null) continue;
				if(orgdata.timeDatas[(i+1)*3].date == null || orgdata.timeDatas[i*3].date == null) continue;
				if(orgdata.timeDatas[(i+1)*3].val == Double.NEGATIVE_INFINITY || orgdata.timeDatas[i*3].val == Double.NEGATIVE_INFINITY) continue;
				subval = orgdata.timeDatas[(i+1)*3].val - orgdata.timeDatas[i*3].val;
				subtime = (double)(orgdata.timeDatas[(i+1)*3].date.getTime() - orgdata.timeDatas[i*3].date.getTime()); //msec
				//電力量の計算↓
				hval = 3600.0*1000.0*subval/subtime; //1時間平均消費電力 kW
				if(subtime > 0){
					dData.dayDatas[i] = hval;
					sum += hval;
					count++;
					if(maxval < hval) maxval = hval;
				}else{
					dData.dayDatas[i] = Double.NEGATIVE_INFINITY;
				}
			}
			dData.dayDataTotal = orgdata.DataTotal; //日合計
			// If no pair qualified, both the average and the maximum stay NEGATIVE_INFINITY, since
			// maxval also starts there.
			if(count > 0) dData.dayDataAve = sum/count; //平均
			else  dData.dayDataAve = Double.NEGATIVE_INFINITY; //平均
			dData.dayDataMax = maxval; //日最大
			dData.date = filedate;
			//電力量のハッシュ
			electricDataHash.put(key, dData);

    	}

    	/**
    	 * setdata must not be null. Status -2, -1 and 0 each set fixed text; 1 and 2 share one
    	 * path that prefers the new reading and falls back to the old one; any other status shows
    	 * the no-data text.
    	 */
    	void SetNewData(NewData setdata){
    		newdata = setdata;
    		
    		dNowValue = newdata.valnow; //新しい値
    		dBeforeValue = newdata.valbefore; //古い値
    		nowDate = newdata.datatimenow; //新しい値の日時
    		beforeDate = newdata.datatimebefore; //古い値の日時

    		// Without a date the calendar keeps the current time; the day comparisons below run
    		// only when both dates are present.
    		Calendar nowcal = Calendar.getInstance();
    		if(nowDate != null) nowcal.setTime( nowDate );
    		Calendar beforecal = Calendar.getInstance();
    		if(beforeDate != null) beforecal.setTime( beforeDate );
    		
    		switch(newdata.status){
    		case -2: //計測異常
				sViewValue = "計測異常";
				valPer = 0.0;
    			if(nowDate != null) sViewTime = sdf_h.format(nowDate); //nowが優先
    			else if(beforeDate != null) sViewTime = sdf_h.format(beforeDate);
    			else sViewTime = "";
    			break;
    		case -1: //未計測
				sViewValue = "未計測";
				sViewTime = "";
				valPer = 0.0;
    			break;
    		case 0: //データなし
				sViewValue = "データなし";
				sViewTime = "";
				valPer = 0.0;
    			break;
    		case 2:
    		case 1:
    			if(dNowValue>NODATA && nowDate != null){
    				// The rate display needs TYPE_1D, a non-empty UnitTotal and both readings with
    				// their dates; otherwise the plain-value branch runs.
    				if(Type == TYPE_1D && UnitTotal.equals("") == false && (dBeforeValue>NODATA && beforeDate != null)){ //kWh
    					//1時間当たりに変換
    				long subsec = (nowDate.getTime() - beforeDate.getTime())/1000; //秒数
    				double hValue = 0;
    				// Equal or reversed timestamps give 0 instead of a division by zero or a
    				// negative span.
    				if(subsec <= 0) hValue = 0; //2回続けて一度にデータが来た場合の対応
    				else{
    					//日の始めから10分の間で前のデータよりも小さい場合
    					if((beforecal.get(Calendar.HOUR_OF_DAY) == 0 && beforecal.get(Calendar.MINUTE) < 10) && dNowValue<dBeforeValue){
                    		// A drop in the value while the older reading lies in the first ten
                    		// minutes after midnight is taken as the counter restarting, so the
                    		// rate uses the whole new value.
                    		dBeforeValue = 0;                                          
                        }
                		//日付が変わった場合は0とする
    					if(nowcal.get(Calendar.DAY_OF_MONTH) != beforecal.get(Calendar.DAY_OF_MONTH)) hValue = 0;
    					else hValue = 3600.0*(dNowValue - dBeforeValue)/((double)subsec);
    				}
	    				   
        			// Example: 1.0 at 10:00:00 and 1.5 at 10:10:00 give subsec 600 and hValue
        			// 3600*0.5/600 = 3.0; with ScaleMin 0 and ScaleMax 6, valPer is 0.5.
        			if(ScaleMax - ScaleMin <= 0) valPer = 1.0;
        			else valPer =(hValue - ScaleMin)/((double)(ScaleMax - ScaleMin));
        				   
        			// Shows the rate, then the raw total in brackets, for example "3 kW[1.5 kWh]"
        			// when Unit is kW and UnitTotal is kWh.
        			sViewValue = dec.format(hValue) + " " + Unit + "[" + dec.format(dNowValue) + " " + UnitTotal + "]";
        			sViewTime = sdf_h.format(nowDate);
    				}else{ //kWh以外
    					// TYPE_1D without a rate shows only the bracketed total and a zero bar,
    					// TYPE_12 maps the value to OnName or OffName, and other types show the
    					// value with Unit.
    					if(Type == TYPE_1D){
    						sViewValue = dec.format(dNowValue) + " " + UnitTotal;
    						sViewValue = "[" + sViewValue + "]";
    					}else if(Type == TYPE_12) setNewDataS12ST12sViewValue();
        		    	else{ //単位付きで表示する機種
        		    		sViewValue = dec.format(dNowValue) + " " + Unit;
        		    	}
       					sViewTime = sdf_h.format(nowDate);
						if(Type == TYPE_1D) valPer =0.0; //棒の長さ0
						else if(Type == TYPE_12) setNewDataS12ST12valPer(); //棒の長さONまたはOFF
        				else{
        					// A zero or negative scale width gives a full bar (1.0) instead of a
        					// division.
        					if(ScaleMax - ScaleMin <= 0) valPer = 1.0;
        					else valPer =(dNowValue - ScaleMin)/((double)(ScaleMax - ScaleMin));
        				}
    				}
    				
    			}else if(dBeforeValue>NODATA && beforeDate != null){
       					//古い値のみある場合
    					if(Type == TYPE_1D) sViewValue = "[" + dec.format(dBeforeValue) + " " + UnitTotal + "]";
    					else if(Type == TYPE_12) setNewDataS13ST12sViewValue();
                    	else{ //単位付きで表示する機種
    						sViewValue = dec.format(dBeforeValue) + " " + Unit;
    					}
    					// With only the older reading, the time shown is beforeDate's and TYPE_1D
    					// gets no rate.
    					sViewTime = sdf_h.format(beforeDate);
    					if(Type == TYPE_1D) valPer =0.0; //棒の長さ0
    					else if(Type == TYPE_12) setNewDataS13ST12valPer(); //棒の長さONまたはOFF
                    	else{
                    		if(ScaleMax - ScaleMin <= 0) valPer = 1.0;
                    		else valPer =(dBeforeValue - ScaleMin)/((double)(ScaleMax - ScaleMin));
                    	}
    			}else{
    				// Neither reading is usable, so the raw values are logged before the no-data
    				// text is set.
    				System.out.println("データなし dNowValue = " + dNowValue);
    				System.out.println("データなし nowDate = " + nowDate);
    				System.out.println("データなし dBeforeValue = " + dBeforeValue);
    				System.out.println("データなし beforeDate = " + beforeDate);
    				sViewValue = "データなし";
   					sViewTime = "";
   					valPer = 0.0;
    			}
    			break;
    		default:	
				//予期せぬデータ
				sViewValue = "データなし";
				sViewTime = "";
				valPer = 0.0;
    			break;
    		}
    		

    		
    	}
        
        private void setNewDataS10ST12sViewValue(double dValue){
        	// Only an exact 1.0 counts as on; every other value, NODATA included, shows OffName.
        	if(dValue == 1.0) sViewValue = OnName;
			else sViewValue = OffName;
        }

        private void setNewDataS10ST12valPer(double dValue){
            // Same 1.0 rule as the text: a full bar for on, an empty bar otherwise.
            if(dValue == 1.0)  valPer = 1.0;
			else valPer = 0.0;
        }

        private void setNewDataS12ST12sViewValue(){
        	// The S12 helpers read dNowValue and the S13 helpers read dBeforeValue, matching the
        	// new-value and old-value branches of SetNewData.
        	setNewDataS10ST12sViewValue(dNowValue);
        }

        private void setNewDataS12ST12valPer(){
        	setNewDataS10ST12valPer(dNowValue);
        }

        private void setNewDataS13ST12sViewValue(){
        	setNewDataS10ST12sViewValue(dBeforeValue);
        }

        private void setNewDataS13ST12valPer(){
        	setNewDataS10ST12valPer(dBeforeValue);
        }

		/**
		 * Reads pi/pi_<ID_CH>.txt relative to codebaseurl with caching off, so each call fetches
		 * the file again. A null codebaseurl skips everything and still returns true; false comes
		 * only from a bad URL, an I/O error or a failure to create the reader.
		 */
		public boolean GetPiData(URL codebaseurl){
			String filepath;
		    
			//piファイルのパス
		    	filepath = "pi/pi_" + ID_CH + ".txt"; //ID_CH
		    
		    BufferedReader bufReader = null;
		    InputStream in = null;
		    
		    //ファイルのオープン
	    	if (codebaseurl != null) {
	    		URL newurl;
	    		try{
	    			newurl = new URL(codebaseurl, filepath);
	                URLConnection urlcon;
	                urlcon = newurl.openConnection();
	                urlcon.setUseCaches(false);
	                in = urlcon.getInputStream();
	    		}catch(MalformedURLException e){ //MalformedURLException クラスを識別
	    		e.printStackTrace();
	    			return false;
	            } catch (IOException e) {
	                e.printStackTrace();
	    			return false;
	            }
	    	
	    	//読み込み形式の設定
	    	try{
	    		bufReader = new BufferedReader(new InputStreamReader(in));
	    	}catch(RuntimeException e){//RuntimeException クラスを識別
	        		e.printStackTrace();
	    			return false;
	    	}

	    	//ファイルの終端まで読み込み        
	        try {
	        String line;
				while ((line = bufReader.readLine()) != null){
				    // 行を"="で分割
				    String[] buf;
				    buf = line.split("=", -1); //-1 で切り出し、数をなるべく大きくする
				    // Lines without exactly one '=' are skipped.
				    if(buf.length != 2) continue;
				    String[] buf2;
				    buf2 = buf[1].split(",", -1); //-1 で切り出し、数をなるべく大きくする
				    
					// Keys match regardless of case, and only the first comma-separated field of
					// the value is parsed as yyyy/MM/dd. A failed parse is logged and leaves that
					// slot with its previous value.
					if(buf[0].equalsIgnoreCase("worst1")) try { WorstDate[0] = formatter_pi.parse(buf2[0]); } catch (ParseException e) { e.printStackTrace();	}
					else if(buf[0].equalsIgnoreCase("worst2")) try { WorstDate[1] = formatter_pi.parse(buf2[0]); } catch (ParseException e) { e.printStackTrace(); }
					else if(buf[0].equalsIgnoreCase("worst3")) try { WorstDate[2] = formatter_pi.parse(buf2[0]); } catch (ParseException e) { e.printStackTrace(); }
				    
			        }
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
	    	}
		    return true;
		}
			
    }
