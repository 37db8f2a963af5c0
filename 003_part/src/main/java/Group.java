/*
 * Models one sensor group: its name, units, user scale limits, sensor tags and graph scale
 * parameters. SetSensorIndex links the tags to a device's sensor list by data ID, which records
 * the demand sensor and flags D/I and pulse-input groups. ParamSetString must refresh the string
 * copies of the limits before isGoodParam or CheckEqual runs, because those two check the strings,
 * not the doubles. MakeSetCommand turns the group into a parameter string.
 */
import java.text.DecimalFormat;
import java.util.Vector;

public class Group {

	static final int MAX_SENSORCOUNT = 8;
	static final int INVALID_SENSORGROUPID = -9900000;

	int SensorCount=0;					// センサー接続数
	int ID=-1;							// センサーグループID
	String Name = "";					// センサーグループ名称
	String Unit = "";					// センサー単位
	String UnitTotal = "";				// 積算量単位
	String DemandDataID ="";			// デマンドデータのID
	int DemandIndex = -1;				// デマンドデータに対応するSensorのindex値
	int DemandTagIndex = -1;			// デマンドデータに対応するSensorTagのindex値
	double ScaleMax = 0;				// スケール最大値User設定値
	double ScaleMin = 0;				// スケール最小値User設定値
	SensorTag[] SensorTags = null;		// センサータグ情報
	GraphParam GParam=null;				// スケールパラメータ
	GraphParam GParamBar=null;			// スケールパラメータ
	boolean bDIO = false;				// D/I mode
	boolean bPI = false;				// パルス入力タグを含んでいる場合に真

	// 設定ダイアログ表示のためのString型情報
	String strParam_ScaleMax="";
	String strParam_ScaleMin="";

	/**
	 * Plain decimal with up to 40 fraction digits and no trailing zeros, so 100.0 formats as '100'
	 * and 0.25 as '0.25'.
	 */
	private DecimalFormat df = new DecimalFormat("#.########################################");
	Tools tools = new Tools();
	Tools.StNumStrExpXnzo stNumStrExpXnzo = tools.new StNumStrExpXnzo();

	// コンストラクタ
	Group(){
		init();
	}

	void init(){
		SensorCount = 0;
		ID = -1;
		Name = "";
		Unit = "";
		UnitTotal = "";
		DemandDataID = "";
		DemandIndex = -1;
		DemandTagIndex = -1;
		ScaleMax = 0;
		ScaleMin = 0;
		bDIO = false;
		bPI = false;
		SensorTags = null;
		GParam=null;	// スケールパラメータ
		GParamBar=null;	// スケールパラメータ
	}
	
	/**
	 * Scale parameters and tags are copied through their own copy methods, so the new group shares
	 * no GParam or tag array with this one; null tag slots stay null.
	 */
	public Group getCopy(){
		Group newgroup = new Group();
		newgroup.SensorCount = this.SensorCount;
		newgroup.ID = this.ID;
		newgroup.Name = this.Name;
		newgroup.Unit = this.Unit;
		newgroup.UnitTotal = this.UnitTotal;
		newgroup.DemandDataID = this.DemandDataID;
		newgroup.DemandIndex = this.DemandIndex;
		newgroup.DemandTagIndex = this.DemandTagIndex;
		newgroup.ScaleMax = this.ScaleMax;
		newgroup.ScaleMin = this.ScaleMin;
		newgroup.bDIO = this.bDIO;
		newgroup.bPI = this.bPI;
		if( this.GParam != null ) newgroup.GParam = this.GParam.GetCopy();
		if( this.GParamBar != null ) newgroup.GParamBar = this.GParamBar.GetCopy();

		if( this.SensorTags != null ) {
			newgroup.SensorTags = new SensorTag[this.SensorTags.length];
			for( int i=0; i<this.SensorTags.length; i++){
				if(this.SensorTags[i] != null ) {
					newgroup.SensorTags[i] = this.SensorTags[i].getCopy();
				}
			}
		}else newgroup.SensorTags = null;
		newgroup.strParam_ScaleMax = this.strParam_ScaleMax;
		newgroup.strParam_ScaleMin = this.strParam_ScaleMin;
		return newgroup;
	}

	public void ParamSetString() {
		strParam_ScaleMax = df.format(ScaleMax);
		strParam_ScaleMin = df.format(ScaleMin);
	}

	/**
	 * Builds '&num=<index>' followed by '#key=value' pairs for the name, limits, both units and
	 * exactly eight id slots. Slots past the tag array, or all slots when the array is null, get
	 * an empty ID, so with two tags '#id3=' through '#id8=' are empty.
	 */
	public String MakeSetCommand(int index){
		StringBuffer bufCmd;
		String strCmd=null;
		String dataID ="";

		bufCmd = new StringBuffer("&num=" + String.valueOf(index));

		bufCmd.append("#name=" + Name);
		bufCmd.append("#max=" + df.format(ScaleMax));
		bufCmd.append("#min=" + df.format(ScaleMin));
		bufCmd.append("#unit1=" + Unit);
		bufCmd.append("#unit2=" + UnitTotal);

		for(int i=0; i<MAX_SENSORCOUNT; i++){
			if(SensorTags == null ){
				dataID = "";
			}else if( i < SensorTags.length ){
				// A null tag entry throws here and is sent as an empty ID.
				try {
					dataID = SensorTags[i].dataid;
				}catch (RuntimeException e) {
					dataID = "";
				}
			}else{
				dataID = "";
			}
			bufCmd.append("#id" + String.valueOf(i+1) + "=" + dataID );
		}
		strCmd = bufCmd.toString();
		return strCmd;
	}

	/**
	 * Only allocates the array; every element is null until the caller fills it.
	 */
	public boolean NewSensorTag(int count ){
		SensorTags = new SensorTag[count];
		return true;
	}

	// index情報付きの関連付
	public boolean SetSensorIndex(Sensor [] sensorlist ){
		if( SensorTags == null ) return false;

		// 関連付けのアルゴリズム
		SensorCount = 0;
		// Each tag takes the index of the first sensor whose DataID matches it case-insensitively,
		// and unmatched tags keep their previous index. If several matched sensors are demand
		// sensors, the last one wins.
		for(int j=0; j<SensorTags.length; j++){
			for(int i=0; i<sensorlist.length; i++){
				if( SensorTags[j].dataid.equalsIgnoreCase(sensorlist[i].DataID) ){
					SensorTags[j].index = i;		// 関連付け
					if( sensorlist[i].Type == 18 ) this.bDIO = true;
					if( sensorlist[i].Type == 29 ) this.bPI = true;
					if( sensorlist[i].Demand ) {
						this.DemandTagIndex = j;
						this.DemandDataID = sensorlist[i].DataID;
						this.DemandIndex = i;
					}
					SensorCount++;
					break;
				}
			}
		}
		// For D/I groups the tick count becomes the matched sensors plus two, so GParam and
		// GParamBar must both be set already.
		if(this.bDIO) {
			this.GParam.scaleCount = SensorCount+2;
			this.GParamBar.scaleCount = SensorCount+2;
		}
		return true;
	}

	// index情報付きの関連付
	public boolean SetSensorIndex(Sensor [] sensorlist ,boolean bInnerJoin){
		// Returns false when sensorlist is null or the group has no tags; SensorCount is then zero
		// or left unchanged.
		Boolean bRet = false;
		if( sensorlist != null ) {
			// 関連付けのアルゴリズムの実行
			bRet = SetSensorIndex(sensorlist);
		}else {
			SensorCount = 0;
		}
		// The inner join keeps only tags whose index is not -1 and derives the demand fields again
		// from the shorter array, so DemandTagIndex becomes a position in the new array; if no tag
		// is kept, the array becomes null.
		if( bInnerJoin ) {
			// 関連付けされなかった要素を削除
			this.DemandTagIndex = -1;
			this.DemandDataID = "";
			this.DemandIndex = -1;
			if( SensorTags != null ){
				Vector< SensorTag > newSnsrTgVec = new Vector< SensorTag >();
				for( int i=0; i<SensorTags.length; i++ ){
					if( SensorTags[i].index != -1 ) {
						newSnsrTgVec.add(SensorTags[i]);
					}
				}
				if(newSnsrTgVec.size() > 0) {
					SensorTags = newSnsrTgVec.toArray(new SensorTag[newSnsrTgVec.size()]);
					// demand tagの設定
					for( int i=0; i<SensorTags.length; i++ ){
						if( sensorlist[SensorTags[i].index].Demand ){
							this.DemandTagIndex = i;
							this.DemandDataID = sensorlist[SensorTags[i].index].DataID;
							this.DemandIndex = SensorTags[i].index ;
						}
					}
				}else SensorTags = null;
			}
		}
		return bRet;
	}

	/**
	 * Matches case-insensitively; a null tag entry throws, is printed and gives false.
	 */
	public boolean isMember(String dataid){
		if( SensorTags == null ) return false;

		try{
			for(int j=0; j<SensorTags.length; j++){

				if(SensorTags[j].dataid.equalsIgnoreCase(dataid)){
					return true;
				}
			}
		}catch (RuntimeException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isMember(int index){
		if( SensorTags == null ) return false;

		try{
			for(int j=0; j<SensorTags.length; j++){

				if(SensorTags[j].index == index){
					return true;
				}
			}
		}catch (RuntimeException e) {
			e.printStackTrace();
		}
		return false;
	}

	/* 測定項目定数チェック */
	public boolean CheckParam(DeviceList devicelist){
		String  chk = isGoodParam(devicelist);
		if(chk == null){
			return true;
		}else{
			// 警告を出す
			System.out.println("Group.CheckParam is NG " +chk);
		}
		return false;
	}

	/**
	 * Returns null when every check passes, or a message otherwise; a failed field check returns
	 * that checker's trace text, and D/I groups skip the scale checks.
	 */
	public String isGoodParam(DeviceList devicelist){
		Tools.SttrChkParam chkParam = null;
		try{
			chkParam = tools.new SttrChkParamTxt("Name",this.Name,1.0,50.0);
			chkParam.Chk();

			if(!this.bDIO){
				chkParam = tools.new SttrChkParamXnzo("ScaleMax",this.strParam_ScaleMax,-99999.0,99999.0);
				chkParam.Chk();
				chkParam = tools.new SttrChkParamXnzo("ScaleMin",this.strParam_ScaleMin,-99999.0,99999.0);
				chkParam.Chk();
				if( this.ScaleMax <= this.ScaleMin ) return "ScaleMin < ScaleMax";
			}
			if( this.SensorTags != null ){
				if( this.SensorTags.length > MAX_SENSORCOUNT) return "SensorCount is over";

				int tagIndex;
				String unit=null;
				int type = -100;
				int sensorindex;
				// The first linked sensor fixes the unit (UnitTotal for type 29, Unit otherwise),
				// and each later one must match with its own kind of unit and agree on being type
				// 29. Example: a type-29 sensor with UnitTotal 'kWh' followed by a type-18 sensor
				// with Unit 'kWh' passes the unit checks but fails with 'Types are not Equal'.
				// Tags with a negative index are skipped.
				for(tagIndex=0; tagIndex<this.SensorTags.length; tagIndex++){
					sensorindex = this.SensorTags[tagIndex].index;

					if( sensorindex >=0 ) {
						if( unit ==null ){
							type = devicelist.Sensors[sensorindex].Type;
							if( type == 29 ){
								unit = devicelist.Sensors[sensorindex].UnitTotal;
							}else{
								unit = devicelist.Sensors[sensorindex].Unit;
							}
						}else{
							if( !unit.equals(devicelist.Sensors[sensorindex].UnitTotal) &&
								devicelist.Sensors[sensorindex].Type == 29 ) {
								return "Units are not Equal";
							}else if( !unit.equals(devicelist.Sensors[sensorindex].Unit) &&
									devicelist.Sensors[sensorindex].Type != 29 ) {
								return "Units are not Equal";
							}else if( type == 29 || devicelist.Sensors[sensorindex].Type == 29 ) {
								if( type != 29 ) return "Types are not Equal";
								if( devicelist.Sensors[sensorindex].Type != 29) return "Types are not Equal";
							}
						}
					}
				}
			}
		} catch (Tools.SttrChkParamException e) {
			return chkParam.TraceMsgbuf.toString();
		}
		return null;
	}


	/**
	 * Returns the tag's index in the sensor list, while getMemberNum returns its position within
	 * SensorTags; both give -1 when no tag matches.
	 */
	public int getMemberIndex(String dataid){
		if( SensorTags == null ) return -1;
		
		try{
			for(int j=0; j<SensorTags.length; j++){

				if(SensorTags[j].dataid.equalsIgnoreCase(dataid)){
					return SensorTags[j].index;
				}
			}
		}catch (RuntimeException e){
			e.printStackTrace();
		}
		return -1;
	}

	public int getMemberNum(String dataid){
		if( SensorTags == null ) return -1;
		
		try {
			for(int j=0; j<SensorTags.length; j++){

				if(SensorTags[j].dataid.equalsIgnoreCase(dataid)){
					return j;
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public boolean isEqual(Group target){
		
		String chk = CheckEqual(target);
		if(chk == null){
			return true;
		}else{
			System.out.println("Group.isEqual() = false " +chk);
			return false;
		}
	}

	/**
	 * Returns null when the groups are equal, or else a message naming the first difference. Units
	 * and scale limits are compared only for non-D/I groups, the limits through their string
	 * forms. Tag IDs are compared position by position and case-sensitively, unlike the
	 * case-insensitive lookups above.
	 */
	public String CheckEqual(Group target){
		
		if(target == null) return "target is null";
				
		if(!target.Name.equals(this.Name)) return "name isn't equal";
		
		if(target.bDIO != this.bDIO) return "bDIO isn't equal";

		if(!target.bDIO) {
			if(!stNumStrExpXnzo.equal(target.strParam_ScaleMax, this.strParam_ScaleMax) ){
				return "ScaleMax isn't equal. target ScaleMax = " + target.strParam_ScaleMax ;
			}
			if(!stNumStrExpXnzo.equal(target.strParam_ScaleMin, this.strParam_ScaleMin) ){
				return "ScaleMin isn't equal. target ScaleMin = " + target.strParam_ScaleMin ;
			}
			if(!target.Unit.equals(this.Unit)) return "Unit isn't equal";
			if(!target.UnitTotal.equals(this.UnitTotal)) {
				System.out.println("Group.CheckEqual() target.UnitTotal = " + target.UnitTotal);
				System.out.println("Group.CheckEqual() this.UnitTotal = " + this.UnitTotal);
				return "UnitTotal isn't equal";
			}
		}
		if(this.SensorTags != null) {
			if(target.SensorTags == null) return "target.SensorTags is null";
			if(target.SensorTags.length != this.SensorTags.length) return "target.SensorTags.length isn't equal";

			for(int j=0; j<this.SensorTags.length; j++){
				if( !target.SensorTags[j].dataid.equals(SensorTags[j].dataid) ) return "target.Sensors isn't equal";
			}
		}else{
			if(target.SensorTags != null) return "target.Sensors isn't equal";
		}
		return null;
	}
}
