/*
 * Groups a pulse-interface ID/channel container with five MeasurementData snapshots: the first
 * reading, and the first readings of the day, month, year and period. The constructor runs
 * initialize, which recreates any field that has become null and then resets each one. set and
 * clone never replace these member objects; they copy values into them through each member's own
 * set. A clone therefore has its own member objects, filled from this instance through those set
 * calls.
 */
package measurementData;

import ixneNo.MicroLANContainer;

//
// パルスインタフェースカウンタデータ格納用クラス
//
public class PiSensorCounterData implements Cloneable {

	// バルスインタフェースＩＤ・ｃｈ
	public MicroLANContainer m_microLanIDCh = new MicroLANContainer();

	// 最初の計測データ
	public MeasurementData m_firstMeasurementData = new MeasurementData();

	// 当日最初の計測データ
	public MeasurementData m_todayFirstData = new MeasurementData();

	// 当月最初の計測データ
	public MeasurementData m_monthFirstData = new MeasurementData();

	// 当年最初の計測データ
	public MeasurementData m_yearFirstData = new MeasurementData();

	// 当期最初の計測データ
	public MeasurementData m_periodFirstData = new MeasurementData();

	//
	// コンストラクタ
	//

	public PiSensorCounterData() {
		initialize();
	}

	//
	// メンバ変数初期化
	//

	public void initialize() {
		// パルスインタフェースＩＤ・ｃｈ
		if (null == m_microLanIDCh) {
			// The field initializers have already built these objects before the constructor calls
			// this method, so the null checks only act if a field was set to null later.
			m_microLanIDCh = new MicroLANContainer();
		}
		m_microLanIDCh.initialize();

		// 最初の計測データ
		if (null == m_firstMeasurementData) {
			m_firstMeasurementData = new MeasurementData();
		}
		m_firstMeasurementData.initialize();

		// 当日最初の計測データ
		if (null == m_todayFirstData) {
			m_todayFirstData = new MeasurementData();
		}
		m_todayFirstData.initialize();

		// 当月最初の計測データ
		if (null == m_monthFirstData) {
			m_monthFirstData = new MeasurementData();
		}
		m_monthFirstData.initialize();

		// 当年最初の計測データ
		if (null == m_yearFirstData) {
			m_yearFirstData = new MeasurementData();
		}
		m_yearFirstData.initialize();

		// 当期最初の計測データ
		if (null == m_periodFirstData) {
			m_periodFirstData = new MeasurementData();
		}
		m_periodFirstData.initialize();
	}

	//
	// メンバ変数設定
	//
	// [引数]
	//     PiSensorCounterData container の設定値
	//

	public void set(PiSensorCounterData container) {
		try {

			// パルスインタフェースＩＤ・ｃｈ
			m_microLanIDCh.set(container.m_microLanIDCh);

			// 最初の計測データ
			m_firstMeasurementData.set(container.m_firstMeasurementData);

			// 当日最初の計測データ
			m_todayFirstData.set(container.m_todayFirstData);

			// 当月最初の計測データ
			m_monthFirstData.set(container.m_monthFirstData);

			// 当年最初の計測データ
			m_yearFirstData.set(container.m_yearFirstData);

			// 当期最初の計測データ
			m_periodFirstData.set(container.m_periodFirstData);

		} catch (Exception e) {
			// A null container fails on its first field read, and the NullPointerException is
			// rethrown wrapped in a RuntimeException.
			throw new RuntimeException(e);
		}
	}


	//
	// クローン作成
	//

	public Object clone() {
		try {
			PiSensorCounterData myContainer = new PiSensorCounterData();

			// パルスインタフェースＩＤ・ｃｈ
			myContainer.m_microLanIDCh.set(m_microLanIDCh);

			// 最初の計測データ
			myContainer.m_firstMeasurementData.set(m_firstMeasurementData);

			// 当日最初の計測データ
			myContainer.m_todayFirstData.set(m_todayFirstData);

			// 当月最初の計測データ
			myContainer.m_monthFirstData.set(m_monthFirstData);

			// 当年最初の計測データ
			myContainer.m_yearFirstData.set(m_yearFirstData);

			// 当期最初の計測データ
			myContainer.m_periodFirstData.set(m_periodFirstData);

			return (myContainer);
		} catch (Exception e) {
			// Any failure while copying is reported as an InternalError that carries only the
			// original message.
			throw new InternalError(e.getMessage());
		}
	}
}
