/*
 * Adds a second value, m_value2, to the measurement and resets, copies and clones it along with
 * the inherited fields.
 */
package measurementData;

//
// パルスインタフェース計測データ格納用クラス
//
public class PiMeasurementData2 extends MeasurementData {

	// 差分値
	public double m_value2;

	//
	// メンバ変数初期化
	//
	public void initialize() {
		// The inherited constructor calls this override, and m_value2 has no field initializer, so
		// a new object keeps the negative infinity set here.
		super.initialize();
		m_value2 = Double.NEGATIVE_INFINITY;
	}

	//
	// メンバ変数設定
	//
	// [引数]
	//     PiMeasurementData2 container の設定値
	//
	public void set2(PiMeasurementData2 container) {
		try {

			super.set(container);

			m_value2 = container.m_value2;

		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}
	public void set(MeasurementData container) {
		// A plain MeasurementData source fills both values from its m_value; for example, 12.5
		// gives m_value and m_value2 of 12.5.
		if( container instanceof PiMeasurementData2) {
			set2((PiMeasurementData2) container);
		} else {
			super.set(container);
			m_value2 = container.m_value;
		}
	}

	//
	// クローン作成
	//
	public Object clone() {
		{
			PiMeasurementData2 myContainer = new PiMeasurementData2();
			myContainer.set(this);
			return(myContainer);
		}
	}
}
