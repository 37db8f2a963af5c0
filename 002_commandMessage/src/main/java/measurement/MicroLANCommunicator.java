/*
 * Talks to 1-Wire devices through one adapter that all instances share: it lists device addresses,
 * reads pulse counters, reads temperature, humidity and A/D values, and reads two-channel contact
 * inputs. The first instance opens the default adapter and later ones reuse it. A
 * MicroLANContainer picks the device by its ID string and the counter page, A/D input or switch
 * channel by its 1-based channel number. Contact readings are cached per channel in
 * MeasurementDataManager, so one device read serves both channels.
 */
package measurement;

import com.dalsemi.onewire.OneWireAccessProvider;
import com.dalsemi.onewire.OneWireException;
import com.dalsemi.onewire.adapter.DSPortAdapter;
import com.dalsemi.onewire.adapter.OneWireIOException;
import com.dalsemi.onewire.container.OneWireContainer;
import com.dalsemi.onewire.container.OneWireContainer12;
import com.dalsemi.onewire.container.OneWireContainer1D;
import com.dalsemi.onewire.container.OneWireContainer20;
import com.dalsemi.onewire.container.OneWireContainer26;
import com.dalsemi.onewire.container.OneWireContainer28;

import common.MeasurementDataManager;
import common.Trace;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import measurementData.DiSensorConditionData;

import ixneNo.MicroLANContainer;

public class MicroLANCommunicator {

	/**
	 * The field is static, so every instance shares one adapter, and null means it is not yet
	 * opened.
	 */
	static DSPortAdapter adapter = null;		// MicroLANのアダプタ

    private Trace m_trace = Trace.getInstance();


    /**---------------------------------------------------------------------------------------
     * コンストラクタ
     * 　初回起動時(or MicroLAN制御クラスが生成される時)に自動的にMicroLANに接続を行う。
     * 　初回起動時以外はMicroLAN接続を行わない。ローカルのものを共用。
     * @throws OneWireIOException、OneWireException
     */
    public MicroLANCommunicator()	throws OneWireIOException, OneWireException
    {
    	// Only the first instance opens the adapter, and if getDefaultAdapter throws, adapter
    	// stays null and the next constructor tries again.
    	if (adapter == null){
    		init_MIcroLAN();
    	}
    }

    /**---------------------------------------------------------------------------------------
     * MicroLANのアダプタを初期化する
     * @throws OneWireIOException、OneWireException
     */
    private synchronized static void init_MIcroLAN() throws OneWireIOException, OneWireException
    {
    	try {
    		adapter = OneWireAccessProvider.getDefaultAdapter();
    		// The adapter searches for all devices of every family, so searchROM lists everything
    		// on the bus.
    		adapter.setSearchAllDevices();
    		adapter.targetAllFamilies();
        }catch (OneWireIOException e){
        	// Errors are printed here and rethrown unchanged; the other methods follow the same
        	// pattern.
        	e.printStackTrace();
        	throw e;
        }catch (OneWireException e){
        	e.printStackTrace();
        	throw e;
        }
    }


    /**---------------------------------------------------------------------------------------
     * MicroLANからすべてのＲＯＭ（ＩＤ）を取得する
     * @throws OneWireIOException、OneWireException
     */
    public synchronized String[] searchROM() throws OneWireIOException, OneWireException
    {
       	Enumeration enum_srom = null;				//デバイスコンテナー閲覧用
    	OneWireContainer onewireobj = null;			//デバイスコンテナー
    	String srom_ID = null;						//ＲＯＭ（ＩＤ）
    	Vector Vec_srom_ID = new Vector();			//取得したＲＯＭ（ＩＤ）の一覧
    	String[] RetValue = null;					// ＲＯＭ（ＩＤ）の配列

    	try {
    		//デバイスコンテナーの閲覧用変数を、デバイスの接続状態のコレクションを示すように設定します
    		enum_srom = adapter.getAllDeviceContainers();
    		//ＩＤ数カウンタ初期化
    		int i = 0;

    		//列挙型を利用して、発見されたすべてのデバイスを網羅します。
    		while (enum_srom.hasMoreElements())
    		{
    			//このデバイスコンテナーを現在のデバイスに設定し、次の要素をベクトル位置に移動させます
    			onewireobj = (OneWireContainer)enum_srom.nextElement();
    			//デバイスのＲＯＭ（ＩＤ）を取得する
    			srom_ID = onewireobj.getAddressAsString();
	    		// 取得したＲＯＭ（ＩＤ）をVectorに格納する。
	    		Vec_srom_ID.addElement(srom_ID);
	    		//ＩＤ数カウンターアップ
	    		i++;
    		}
    		// An empty bus gives null rather than an empty array, so callers must check for null.
    		if (Vec_srom_ID.size() != 0){
    			//RetValueの次元数をＩＤ数に設定する
    			RetValue = new String[Vec_srom_ID.size()];
    			//列挙型変数の宣言
    			Enumeration enum_srom_ID = Vec_srom_ID.elements();
	    		//ＩＤ数カウンタ初期化
    			int j = 0;
	    		//列挙型を利用して、すべてのRＯＭ（ＩＤ）を戻り値の配列に格納します。
	    		while (enum_srom_ID.hasMoreElements()){
	    			RetValue[j] = (String)enum_srom_ID.nextElement();
	    			j++;
	    		}
	    		return RetValue;
    		}else{
    			return null;
    		}
        }catch (OneWireIOException e){
        	e.printStackTrace();
        	throw e;

        }catch (OneWireException e){
        	e.printStackTrace();
        	throw e;

        }
    }


    /**---------------------------------------------------------------------------------------
     * パルスカウンタデータを取得する
     * @param　<code>MicroLANContainer microLANIDCh</code>
     *                 MicroLAN ID／Ch番号
     * @return <code>long</code>
     *                 カウンター値
     * @throws OneWireIOException、OneWireException
     */
    public synchronized long getPiData(MicroLANContainer microLANIDCh) throws OneWireIOException, OneWireException
    {
    	long counter = 0;			//カウンター値
    	//iButtonのインスタンス化
       	OneWireContainer1D iButton1D = new OneWireContainer1D(adapter, microLANIDCh.m_microLANID);

    	try {
			//パルスカウンタデータを読み込む
    		//パルスカウンターは14からなので、14+(ch番号-1)とする
			counter = iButton1D.readCounter(14+(microLANIDCh.m_channel-1));
        }catch (OneWireIOException e){
        	System.out.println("OneWireIOException at MicroLANCommunicator.getPiData() "+microLANIDCh.m_microLANID);
        	throw e;
        }catch (OneWireException e){
        	e.printStackTrace();
        	throw e;
        }
		return counter;
    }

    /**---------------------------------------------------------------------------------------
     * 各センサータイプファミリコードに従って、A/D変換を行う。
     * @param　<code>MicroLANContainer microLANIDCh</code>
     *                 MicroLAN ID／Ch番号
     * @return <code>double</code>
     *                 各センサのA/D変換後のデータ
     * @throws OneWireIOException、OneWireException、MicroLANCommunicatorException
     */
    public synchronized double getAiData(MicroLANContainer microLANIDCh) throws OneWireIOException, OneWireException, MicroLANCommunicatorException
    {
        byte state[] = null;
        // The stored channel is 1-based, while the A/D calls below take a 0-based index, so
        // channel 1 becomes 0.
        int channel = microLANIDCh.m_channel - 1;
		int sensorType = 0;			//センサデバイスファミリコード
		double RetValue = 0;		//戻り値

		//センサータイプを取得する(MicroLANのID番号の下２桁＝ファミリコード)
		sensorType = Integer.parseInt(microLANIDCh.m_microLANID.substring(14),16);

		// Each case breaks inside its try and every catch rethrows, so no case falls through to
		// the next one.
		switch (sensorType){
		//センサーがDS1822のアナログ温度センサー(64000800DBA0DB28)の場合
		case 0x28:
	    	//iButton28のインスタンス化
	    	OneWireContainer28 iButton28 = new OneWireContainer28(adapter, microLANIDCh.m_microLANID);
	    	try {
				//OneWire と DS18S20 のデバイスとのインタフェースを取ります
				state = iButton28.readDevice();
				//温度読み出しコマンドを発行
  		    	iButton28.doTemperatureConvert( state );
  		    	RetValue = iButton28.getTemperature(state);
    		    //85となったときは再度読み出す
  		    	if (RetValue == 85){
  		    		state = iButton28.readDevice();
  		    		RetValue = iButton28.getTemperature( state );
                }

                //測温抵抗体分の補正処理
                double Compensation =0;
                // Bytes 2 and 3 of the latest state form a signed 16-bit offset in hundredths that
                // is added to the temperature.
                byte bufH = state[2];
                byte bufL = state[3];

                String TH = Integer.toHexString(bufH);
                if (bufH >= 0){
	                //hex文字が２桁に満たない場合は先頭に0を加える。
	                if (TH.length() == 1){
	                	TH = "0" + TH;
	                }
                }else{
                	// A negative byte gives eight hex digits from toHexString, so only the last
                	// two are kept; positive bytes are padded to two digits.
                	TH = TH.substring(TH.length()-2);
                }
                String TL = Integer.toHexString(bufL);
                if (bufL >= 0){
	                //hex文字が２桁に満たない場合は先頭に0を加える。
	                if (TL.length() == 1){
	                	TL = "0" + TL;
	                }
                }else{
                	TL = TL.substring(TL.length()-2);
                }
                //2byteのデータをdecimal値(double)に変換する
                Compensation = (double)( (short)Integer.parseInt(TH+TL,16) )/100;
                RetValue = RetValue + Compensation;

                break;
			}catch (OneWireIOException e){
				e.printStackTrace();
				throw e;
			}catch (OneWireException e){
				e.printStackTrace();
				throw e;
			}

		//センサーがDS2438のアナログ湿度センサー(260000017AEE6426)の場合
		case 0x26:
	    	//iButton26のインスタンス化
	    	OneWireContainer26 iButton26 = new OneWireContainer26(adapter, microLANIDCh.m_microLANID);
	    	try {
				//OneWire と DS2438 のデバイスとのインタフェースを取ります
				state = iButton26.readDevice();
				// 湿度と温度を同時に測定
				iButton26.doHumidityConvert( state );
				//湿度を取得
  		    	RetValue = iButton26.getHumidity( state );
                break;
			}catch (OneWireIOException e){
				e.printStackTrace();
				throw e;
			}catch (OneWireException e){
				e.printStackTrace();
				throw e;
			}

		//センサーがDS2450のアナログ入力センサー(600000026099992C)の場合
		case 0x20:
			//iButton20のインスタンス化
			OneWireContainer20 iButton20 = new OneWireContainer20 (adapter, microLANIDCh.m_microLANID);
			try {
				//OneWire と SP4-5AD のデバイスとのインタフェースを取ります
				state = iButton20.readDevice ();
                //レンジが5.12Vでなければ設定する
                if (iButton20.getADRange(channel, state) != 5.12)
                {
                	// Range and resolution are forced to 5.12 V and 16 bits for this channel, and
                	// each change is written to the device at once, so later calls skip the write.
                	iButton20.setADRange(channel,5.12,state);
          			iButton20.writeDevice(state);
                }
                //分解能が16bitでなければ設定する
                if (iButton20.getADResolution(channel, state) != 16.0)
                {
                	iButton20.setADResolution(channel,16.0,state);
          			iButton20.writeDevice(state);
                }
                //読み取り開始
  		    	iButton20.doADConvert ( channel,state );
                //メモリーの内容を解析して電圧を取得
                double dVal = iButton20.getADVoltage(channel, state);
                // The voltage goes through voltageToInt with the same 5.12 range, so this family
                // returns that helper's value rather than volts.
                RetValue = OneWireContainer20.voltageToInt(dVal, 5.12);
                break;
			}catch (OneWireIOException e){
				System.out.println("OneWireIOException at MicroLANCommunicator.getAiData() "+microLANIDCh.m_microLANID);
				throw e;
			}catch (OneWireException e){
				e.printStackTrace();
				throw e;
			}

		default:
			//サポートしていないデバイスです
			throw new MicroLANCommunicatorException("Not Applicable to the Sensor Type.");
		}
		return RetValue;
    }

    /**---------------------------------------------------------------------------------------
     * DI入力センサデータ取得
     * @param　<code>MicroLANContainer microLANIDCh</code>
     *                 MicroLAN ID／Ch番号
     * @param　<code>DiSensorConditionData condition</code>
     *                 接点センサの状態
     * @return <code>boolean</code>
     *                 true: 計測データ取得成功、false: 計測データ取得失敗
     */
    public synchronized boolean getDiData(MicroLANContainer microLANIDCh, DiSensorConditionData condition)
    {
		// The caller's level before this reading is kept to decide m_value at the end.
		boolean prev_level = condition.m_level;
        byte state[] = null;
        int channel = microLANIDCh.m_channel - 1;
		//DI状態のInstanceを配列として初期化
		DiSensorConditionData[] tempCondition= new DiSensorConditionData[2];
		OneWireContainer12 iButton12 = new OneWireContainer12(adapter, microLANIDCh.m_microLANID);

		try{
			// The cache key is the device ID, an underscore and the 0-based channel, the same form
			// used below when both channels are stored.
			String id_ch =microLANIDCh.m_microLANID+"_"+String.valueOf(channel);

			//DIのMAPに同じ名前がなければ、まず読み取り
			if(!MeasurementDataManager.getInstance().containsKeyDioMeasurementHash(id_ch)){

				Date nowdate = Calendar.getInstance().getTime();
   	    		// iButtonからデバイスの状態を取得する
   	    		state = iButton12.readDevice ();

   	    		for(int ch = 0; ch < 2; ch++){
   	    			tempCondition[ch] = new DiSensorConditionData();
   	    			// 外部接点の状態を参照
   	    			if (iButton12.getLevel(ch, state)){
   	    				// 接点非アクティブ時の処理
   	    				tempCondition[ch].m_level = false;
   	    			}else {
   	    				// 接点アクティブ時の処理
   	    				tempCondition[ch].m_level = true;
   	    			}

   	    			//接点状態が変化したかどうかを取得
   	    			if(iButton12.getSensedActivity( ch, state) && condition.m_1stActivityCleared){
   						// 接点状態が変化している時の動作
   						tempCondition[ch].m_isChanged=true;
   					}else{
   						// 接点状態が変化していない時の動作
   						tempCondition[ch].m_isChanged=false;
   					}

   					//一度、クリアしたかどうか
 			        tempCondition[ch].m_1stActivityCleared=true;

 			        //日付を記録
 			        tempCondition[ch].m_Date = nowdate;

 			        MeasurementDataManager.getInstance().putDioMeasurementHash(microLANIDCh.m_microLANID+"_"+String.valueOf(ch), tempCondition[ch] );
   	    		}

   	    		//iButtonの内部をクリア
   	    		if(tempCondition[0].m_isChanged || tempCondition[1].m_isChanged || !condition.m_1stActivityCleared ){
   	    			// The latch is cleared and the state written back when either channel changed
   	    			// or the caller's condition is not yet cleared, so the next reading sees only
   	    			// new activity.
   	    			iButton12.clearActivity();
   	    			state = iButton12.readDevice();
	 			    iButton12.writeDevice(state);
  	    		}

			}else{
 			    //Hashにある場合
				tempCondition[channel] = MeasurementDataManager.getInstance().getDioMeasurementHash(id_ch);
			}

			//計測値をconditionにセット
 			condition.m_level = tempCondition[channel].m_level;
 			condition.m_isChanged = tempCondition[channel].m_isChanged;
			condition.m_1stActivityCleared = tempCondition[channel].m_1stActivityCleared;
 			condition.m_Date = tempCondition[channel].m_Date;

 			// m_value is true while the contact is on; when off, it is true only if the contact
 			// was also off before and a change was latched, so previous off, now off with a change
 			// gives true, and previous on, now off gives false.
 			if(condition.m_level){
 				//接点状態がONである場合
 				condition.m_value = true;
			}else{
				if(!prev_level ){
					//前の状態がOffならば
					if(condition.m_isChanged){
						//変化あり
						condition.m_value = true;
					}else{
						//変化なし
						condition.m_value = false;
					}
				}else{
					//前の状態がONならば
					if(condition.m_isChanged){
						//変化あり
						condition.m_value = false;
					}else{
						//変化なし
						condition.m_value = false;
					}
				}
			}

 			m_trace.out(1,this.getClass().getName(), "DI Sensor Value = " + condition.m_value);
 			return true;
        }catch (OneWireIOException e){
        	// Both failures fall through to the code below, which returns false instead of
        	// throwing.
        	System.out.println("OneWireIOException at MicroLANCommunicator.getDiData() "+microLANIDCh.m_microLANID);
        } catch (OneWireException e) {
			e.printStackTrace();
		}


 		//取得失敗
 		condition.m_1stActivityCleared = false;			//未クリアのまま
 		return false;
    }

}
