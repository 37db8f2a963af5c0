/*
 * Classifies measurement data at the fourth level by whether it carries a timestamp and by its
 * sensor type, returning one of eight held objects. Marker interfaces cross PI, AI, DI and no-type
 * with timestamp and no-timestamp, and the no-type pair extends SensorCat1TypeNone. It adds
 * create(SensorMeasurementData) beside the inherited create(MicroLANContainer) and
 * create(IxneNoContainer), so the overload is picked by the argument's static type.
 * initialize_ph1_2() clears the inherited and new fields to null; the fields are protected and no
 * code here assigns them anything else.
 */
package common;

import measurementData.SensorMeasurementData;

/**
 * センサヘッドの接続状態の分類区分（第４区分）
 * ファクトリークラスです。<br>
 * このクラスを継承し{@link #create(SensorMeasurementData)}で<br>
 * 処理を切り分けて下さい。
 *  
 * 詳しくは{@link SensorCat3AIFactory}をご参照下さい。<br>
 * ２段階ファクトリー設計で{@link #create(SensorMeasurementData)}を記述するようにして下さい。<br>
 * （具体的には、{@link #create(SensorMeasurementData)}のswitch文で出力する処理を<br>
 *  抽象メソッドにして派生クラスで処理を行うようにして下さい。）<br>
 */
public abstract class SensorCat4Factory extends SensorCat3AIFactory{

    /**
     * Marker for data carrying its own timestamp; each PI, AI, DI and no-type combination extends
     * either this or SensorCat4NoTimeStamp.
     */
    public	interface	SensorCat4TimeStamp	extends	SensorCat1	 { }

    public	interface	SensorCat4NoTimeStamp	extends	SensorCat1	 { }

	// PI センサー kWh, m3等の積算量の計測データ値を出力するセンサー
	public	interface	SensorCat4PI	extends SensorCat1	 { }
 	public	interface	SensorCat4PITimeStamp extends SensorCat4PI, SensorCat4TimeStamp	 { }
 	public	interface	SensorCat4PINoTimeStamp extends SensorCat4PI, SensorCat4NoTimeStamp	 { }

 	// AI センサー 計測データ値を計測時点の値として出力するセンサー
	public	interface	SensorCat4AI	extends SensorCat1	 { }
	public	interface	SensorCat4AITimeStamp extends SensorCat4AI, SensorCat4TimeStamp	 { }
	public	interface	SensorCat4AINoTimeStamp extends SensorCat4AI, SensorCat4NoTimeStamp	 { }

 	// DI センサー OnOff等の状態を表すデータ値を出力するセンサー
	public	interface	SensorCat4DI	extends SensorCat1	 { }
	public	interface	SensorCat4DITimeStamp extends SensorCat4DI, SensorCat4TimeStamp	 { }
	public	interface	SensorCat4DINoTimeStamp extends SensorCat4DI, SensorCat4NoTimeStamp	 { }

	// 他のセンサー
	public	interface	SensorCat4TypeNoneTimeStamp 	extends SensorCat1TypeNone, SensorCat4TimeStamp	 { }
	/**
	 * These extend SensorCat1TypeNone rather than SensorCat1 directly, so they also satisfy the
	 * no-sensor type used by the first-level factory.
	 */
	public	interface	SensorCat4TypeNoneNoTimeStamp 	extends SensorCat1TypeNone, SensorCat4NoTimeStamp	 { }


	/**
	 * One object per timestamp and type combination; create() returns these as they are, and each
	 * is null until a subclass assigns it.
	 */
	protected	SensorCat4PITimeStamp			m_sensorCat4PITimeStamp;
	protected	SensorCat4PINoTimeStamp			m_sensorCat4PINoTimeStamp;
	protected	SensorCat4AITimeStamp			m_sensorCat4AITimeStamp;
	protected	SensorCat4AINoTimeStamp			m_sensorCat4AINoTimeStamp;
	protected	SensorCat4DITimeStamp			m_sensorCat4DITimeStamp;
	protected	SensorCat4DINoTimeStamp			m_sensorCat4DINoTimeStamp;
	protected	SensorCat4TypeNoneTimeStamp 	m_sensorCat4TypeNoneTimeStamp;
	protected	SensorCat4TypeNoneNoTimeStamp 	m_sensorCat4TypeNoneNoTimeStamp;

	
	
	/* 初期化処理 ******************************************** */
		
	@Override
	protected void	initialize_ph1_2(){
		// Calling super first clears the third-level fields as well; m_sensorCat1 is then cleared
		// a second time, which changes nothing.
		super.initialize_ph1_2();
		m_sensorCat1						= null;
		m_sensorCat4PITimeStamp				= null;
		m_sensorCat4PINoTimeStamp			= null;
		m_sensorCat4AITimeStamp				= null;
		m_sensorCat4AINoTimeStamp			= null;
		m_sensorCat4DITimeStamp				= null;
		m_sensorCat4DINoTimeStamp			= null;
		m_sensorCat4TypeNoneTimeStamp 		= null;
		m_sensorCat4TypeNoneNoTimeStamp 	= null;
	}
	
	/**
	 * センサ接続状態の分類区分（第４区分）の分類を行う<br>
	 * SensorMeasurementDataの情報からファクトリーで処理を分ける。
	 * 
	 * @param sensordata 計測データ
	 * @return 処理の切り分け結果センサ接続状態
	 */
	public SensorCat1	create(SensorMeasurementData sensordata) {
		// sensordata must be non-null, as its fields are read without a check.
		SensorCat1 ret = null;
		// Example: data with m_hasTimestamp true and m_sensorType 2 returns
		// m_sensorCat4AITimeStamp; with the flag false and type 7 it returns
		// m_sensorCat4TypeNoneNoTimeStamp.
		if(sensordata.m_hasTimestamp){
			// These codes come from m_sensorType and differ from the detail-type codes in
			// SensorCat1Factory.create(), where 3 selects AI; here 3 selects DI.
			switch(sensordata.m_sensorType){
				case	1:
					ret = getSensorCat4PITimeStampInstance();
					break;
				case	2:
					ret = getSensorCat4AITimeStampInstance();
					break;
				case	3:
					ret = getSensorCat4DITimeStampInstance();
					break;
				default:
					ret = getSensorCat4TypeNoneTimeStampInstance();
					break;
			}
		}else{
			switch(sensordata.m_sensorType){
				case	1:
					ret = getSensorCat4PINoTimeStampInstance();
					break;
				case	2:
					ret = getSensorCat4AINoTimeStampInstance();
					break;
				case	3:
					ret = getSensorCat4DINoTimeStampInstance();
					break;
				default:
					ret = getSensorCat4TypeNoneNoTimeStampInstance();
					break;
			}
		}
		return ret;
	}

	
	/**
	 *   SensorCat4PITimeStampInstanceのオブジェクト取得
	 *    
	 *   @return SensorCat4PITimeStampInstance のオブジェクト
	 */
	protected	SensorCat4PITimeStamp		getSensorCat4PITimeStampInstance(){
		return m_sensorCat4PITimeStamp;
	} 
	
	/**
	 *   SensorCat4AITimeStampInstanceのオブジェクト取得
	 *    
	 *   @return SensorCat4AITimeStampInstance のオブジェクト
	 */
	protected	SensorCat4AITimeStamp		getSensorCat4AITimeStampInstance(){
		return m_sensorCat4AITimeStamp;
	} 
	
	/**
	 *   SensorCat4DITimeStampInstanceのオブジェクト取得
	 *    
	 *   @return SensorCat4DITimeStampInstance のオブジェクト
	 */
	protected	SensorCat4DITimeStamp		getSensorCat4DITimeStampInstance(){
		return m_sensorCat4DITimeStamp;
	} 
	
	/**
	 *   SensorCat4PINoTimeStampInstanceのオブジェクト取得
	 *    
	 *   @return SensorCat4PINoTimeStampInstance のオブジェクト
	 */
	protected	SensorCat4PINoTimeStamp		getSensorCat4PINoTimeStampInstance(){
		return m_sensorCat4PINoTimeStamp;
	} 
	
	/**
	 *   SensorCat4AINoTimeStampInstanceのオブジェクト取得
	 *    
	 *   @return SensorCat4AINoTimeStampInstance のオブジェクト
	 */
	protected	SensorCat4AINoTimeStamp		getSensorCat4AINoTimeStampInstance(){
		return m_sensorCat4AINoTimeStamp;
	} 
	
	/**
	 *   SensorCat4DINoTimeStampInstanceのオブジェクト取得
	 *    
	 *   @return SensorCat4DINoTimeStampInstance のオブジェクト
	 */
	protected	SensorCat4DINoTimeStamp		getSensorCat4DINoTimeStampInstance(){
		return m_sensorCat4DINoTimeStamp;
	} 
	
	/**
	 *   SensorCat4TypeNoneTimeStampInstanceのオブジェクト取得
	 *    
	 *   @return SensorCat4TypeNoneTimeStampInstance のオブジェクト
	 */
	protected	SensorCat1TypeNone	getSensorCat4TypeNoneTimeStampInstance(){
		// The declared return type is the wider SensorCat1TypeNone, so callers lose the timestamp
		// marker type unless they check it with instanceof.
		return m_sensorCat4TypeNoneTimeStamp;
	} 
	
	/**
	 *   SensorCat4TypeNoneNoTimeStampInstanceのオブジェクト取得
	 *    
	 *   @return SensorCat4TypeNoneNoTimeStampInstance のオブジェクト
	 */
	protected	SensorCat1TypeNone	getSensorCat4TypeNoneNoTimeStampInstance(){
		return m_sensorCat4TypeNoneNoTimeStamp;
	} 
}
