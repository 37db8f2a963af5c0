package measurementData;

/** 
 *  PIセンサの測定データコンテナ。											<br>
 * 																			<br>
 *   概要：																	<br>
 *     PIセンサの測定データをまとめるデータコンテナ。						<br>
 *     当日最初のデータや1分間値などを保持する。					<br>
 * 																			<br>
 */

public class PiSensorMeasurementData extends SensorMeasurementData implements Cloneable {
	/**
	 * NEGATIVE_INFINITY marks a value not yet set after initialize(), while resetMeasurementData()
	 * sets it to 0 instead.
	 */
	public double 			m_nowKWh;
	public MeasurementData 	m_todayFirstData;			//当日の最初に収集したデータ
	public static final int MINUTEDATA_SIZE = 37;			//1分間値の保持するデータ数
	public static final int MINUTEDATA_DELAYAREA_SIZE = 6;	//1分間値の記録ディレイ処理用データ数。

	public MeasurementData[] m_minuteData;				//1分間値

	public	boolean			m_isSetFirstMeasure;		//初回測定値が設定されているかフラグ

	/**
	 * This field is set by a field initializer, so it points to whatever m_responseData the
	 * superclass set up. If m_responseData is replaced later, this field still points to the old
	 * object.
	 */
	public PiResponseMeasurementData			m_piRespData = (PiResponseMeasurementData)m_responseData;	//固有応答データ参照オブジェクト設定
	
	/**
	 *  コンストラクタ				<br>
	 * 									<br>
	 *   機能：								<br>
	 *     自身が持つ固有メンバーをデフォルトで初期化。		<br>
	 * 									<br>
	 */	
	public PiSensorMeasurementData() {
		//1分間値の格納領域を作成しておく。
		m_minuteData		= new MeasurementData[MINUTEDATA_SIZE];
		// All 37 slots are filled before initialize() runs, because initialize() calls
		// initialize() on each of them.
		for (int ii=0;ii<m_minuteData.length;ii++){
			m_minuteData[ii] = new MeasurementData();
		}
		m_todayFirstData = new MeasurementData();
		//初期化しておく。
		initialize();
	}
	/**
	 *  固有応答データの初期化			<br>
	 * 									<br>
	 *   機能：								<br>
	 *     継承クラス固有の応答データオブジェクトを生成する。		<br>
	 */
	protected void initResponseData_ph1_1() {
		m_responseData = new PiResponseMeasurementData();
	}	
							  
	/**
	 *  初期化						<br>
	 * 								<br>					 
	 *  機能：						<br>
	 *    自身の保持するデータを初期化する。	<br>
	 */
	public void initialize() {
		super.initialize();
		//現在KWhは-INFで初期化しておく。
		m_nowKWh		 	= Double.NEGATIVE_INFINITY;

		m_todayFirstData.initialize();
		for (int ii=0;ii<m_minuteData.length;ii++) {
			m_minuteData[ii].initialize();
		}

		// Type 1 is the value the keeper tests for to recognise a PI sensor.
		m_sensorType		= 1;
		//最初初期化されている
		m_isSetFirstMeasure = false;
	}
	/**
	 *  測定値のリセット			<br>
	 * 								<br>
	 *  機能：						<br>
	 *   収集系のデータ値のみを初期化する。		<br>
	 */
	public void resetMeasurementData() {
		super.resetMeasurementData();

		m_nowKWh		 	= 0;

		m_todayFirstData.initialize();
		for (int ii=0;ii<m_minuteData.length;ii++) {
			m_minuteData[ii].initialize();
		}
		m_isSetFirstMeasure	= false;
	}
	
	/**
	 *  内部データ設定		<br>
	 * 						<br>					 
	 *  機能：				<br>
	 *   	 データをコピーコンストラクタ時と同じ状態にする。	<br>
	 * 						<br>					 
	 *  パラメータ :		<br>
	 *    container : 自身と同じクラスである事。	<br>
	 * 						<br>
	 */	
	public void set(PiSensorMeasurementData container) {
		try {
			// The minute data copy assumes both objects hold arrays of MINUTEDATA_SIZE. Any
			// failure is rethrown unchecked.
			super.set(container);

			m_piRespData.set2(container.m_piRespData);

			m_nowKWh			 = container.m_nowKWh;

			m_todayFirstData.set(container.m_todayFirstData);

			for (int ii=0;ii<m_minuteData.length;ii++) {
				m_minuteData[ii].set(container.m_minuteData[ii]);
			}

			this.m_sensorType		 = container.m_sensorType;

			m_isSetFirstMeasure	 = container.m_isSetFirstMeasure;

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 *  クローン機能		<br>
	 * 						<br>					 
	 *  機能：				<br>					 
	 *    クローンを返す。	<br>					 
	 *  						<br>					 
	 *  戻り値 :				<br>
	 *    クローン。このクラスにキャストされるよ。	<br>
	 * 						<br>					
	 */	
	public Object clone() {
		try {
			// The field copies below are repeated by set(this) at the end, which also copies the
			// superclass and response data.
			PiSensorMeasurementData myContainer = new PiSensorMeasurementData(); 
	
			myContainer.m_todayFirstData.set(m_todayFirstData);
			for (int ii=0;ii<m_minuteData.length;ii++) {
				myContainer.m_minuteData[ii].set(m_minuteData[ii]);
			}

			myContainer.m_sensorType		= this.m_sensorType;
			myContainer.m_nowKWh				= this.m_nowKWh;
			myContainer.m_isSetFirstMeasure	= this.m_isSetFirstMeasure;
			
			myContainer.set(this);

			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}
}
