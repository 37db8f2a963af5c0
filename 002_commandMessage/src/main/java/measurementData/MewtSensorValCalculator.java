package measurementData;

//
// 小型電子式ＷＨメータインタフェース差分値計算クラス
//
public class MewtSensorValCalculator implements SubSensorValCalculator {

	// MEWTカウンタ値が最大値(定数)
	public static final double MEWT_COUNT_MAX_VAL = 9999999.99;

	//
	// カウンタ差分値計算
	//
	// [引数]
	//     MeasurementData	base : 比較計測データ（基準データ）
	//						（差分値を計算する基となるデータ）
	//     MmeasurementData	target : 比較計測データ（比較対象データ）
	//						（差分値を計算するにあたり相手となるデータ）
	// [戻り値]
	//     double : 差分値
	//

	public double getCounterDiff(MeasurementData base, MeasurementData target) {
		double diff = 0.0;
		diff = base.m_value - target.m_value;
		if (diff < 0.0) {
			// Handles a counter that wrapped past MEWT_COUNT_MAX_VAL. Example: base 0.50 and
			// target 9999999.80 give -9999999.30, and adding the maximum plus one 0.01 step gives
			// 0.70.
			diff = (diff + MEWT_COUNT_MAX_VAL) + 0.01;
		}
		return(diff);
	}
}
