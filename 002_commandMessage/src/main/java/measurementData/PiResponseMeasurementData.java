/*
 * Holds accumulated-value response data: it adds first-of-month and first-of-day readings and
 * exposes the inherited current and previous readings as PiMeasurementData2. initialize creates
 * these four objects once and then resets them. set and clone copy into objects that already
 * exist.
 */
package measurementData;

//
// 積算値レスポンスデータ格納用クラス
//
public class PiResponseMeasurementData extends ResponseMeasurementData {

	// 当月最初データ
	public MeasurementData m_periodFirstData;

	// 当日最初データ
	public MeasurementData m_todayFirstData;

	// 計測値
	public PiMeasurementData2 m_piCurrent;

	// 過去値
	public PiMeasurementData2 m_piPrevious;


	//
	// メンバ変数初期化
	//
	public void initialize() {

		//オブジェクト作成
		if(null == m_periodFirstData) {
			// The null check limits creation to the first call. m_piCurrent and m_piPrevious alias
			// the same objects as m_current and m_previous, so both names see every change.
			m_periodFirstData = new MeasurementData();
			m_todayFirstData = new MeasurementData();

			m_current = new PiMeasurementData2();
			m_previous = new PiMeasurementData2();
			m_piCurrent = (PiMeasurementData2)m_current;
			m_piPrevious = (PiMeasurementData2)m_previous;
		}

		super.initialize();

		// 当月最初計測値
		m_periodFirstData.initialize();

		// 当日最初計測値
		m_todayFirstData.initialize();
	}

	//
	// メンバ変数設定
	//
	// [引数]
	//     PiResponseMeasurementData container の設定値
	//
	protected void set(PiResponseMeasurementData container) {
		try {

			super.set(container);

			// 当月最初計測値
			m_periodFirstData.set(container.m_periodFirstData);

			// 当日最初計測値
			m_todayFirstData.set(container.m_todayFirstData);

		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void set2(PiResponseMeasurementData container) {
		// 当月最初計測値
		m_periodFirstData.set(container.m_periodFirstData);

		// 当日最初計測値
		m_todayFirstData.set(container.m_todayFirstData);
	}

	//
	// クローン作成
	//
	public Object clone() {
		{
			PiResponseMeasurementData myContainer = new PiResponseMeasurementData();
			myContainer.set(this);
			return(myContainer);
		}
	}
}
