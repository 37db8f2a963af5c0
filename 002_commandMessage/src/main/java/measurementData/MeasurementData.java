/*
 * Holds one measured reading: its value, on/off level, change flag, record time, error and
 * carry-over flags, decimal-format code and a correction timestamp. initialize resets every field
 * to an unset state, with the value at negative infinity, both times at zero and the format code
 * at 100. isValid treats that state as invalid. set copies another instance into this one field by
 * field, and clone builds a fresh instance the same way. Both copy the two Date values by
 * millisecond into the receiver's own Date objects, so no Date is shared between instances.
 */
package measurementData;

import java.util.Date;

//
//データのデータ格納用クラス
//
public class MeasurementData implements Cloneable {

	// 計測値(サンプリングデータ時は移動平均値)
	public double m_value;

	// ＯＮ状態(True : ON  False : OFF)
	public boolean m_level;

	// ＯＮＯＦＦ状態の変化点
	public boolean m_changed;

	public boolean m_1stActivityCleared;

	// 計測値の記録時間
	public Date m_time = new Date();

	// エラーデータかどうか
	public boolean m_isError;

	// 繰越データ(ＱＧデータ)
	public boolean m_isCarryOver;

	//取得データのﾌｫｰﾏｯﾄ情報(「.」の位置)
	public int m_valDataFormatInfo;

	//ＫＫ１経由データ時のデータ補正用タイムスタンプ
	//今回の処理の実行時間を格納する
	public Date m_timeStamp = new Date();

	// 補正エラーフラグ
	public boolean m_isInterpolationError;

	//計測機種:KK1型式パルス変換器
	public final static int KK1_KWHVAL_FORMAT_1 = -1;	// 1
	public final static int KK1_KWHVAL_FORMAT_2 = 6;	// 0.1
	public final static int KK1_KWHVAL_FORMAT_3 = 5;	// 0.01
	public final static int KK1_KWHVAL_FORMAT_4 = 4;	// 0.001
	public final static int KK1_KWHVAL_FORMAT_5 = 3;	// 0.0001

	//計測機種:KK1型式パルス変換器(初期値)
	public final static int KK1_KWHVAL_FORMAT_INIT = 100;


	//
	// コンストラクタ
	//

	public MeasurementData() {
		//メンバ変数初期化
		initialize();
	}

	//
	// メンバ変数初期化
	//

	public void initialize() {
		m_value = Double.NEGATIVE_INFINITY;
		m_level = false;
		m_changed = false;
		m_1stActivityCleared = false;
		// m_time is created by its field initializer before the constructor body calls this
		// method, so setTime here never meets null. Time 0 is the unset marker that isValid
		// checks.
		m_time.setTime(0);
		m_isError = false;
		m_isCarryOver = false;
	//取得データのﾌｫｰﾏｯﾄ情報(「.」の位置)
		m_valDataFormatInfo = KK1_KWHVAL_FORMAT_INIT;

		m_timeStamp.setTime(0);

		// 補正エラーフラグ
		m_isInterpolationError = false;

	}

	//
	// 有効データかどうかをチェックする
	//
	// [戻り値]:boolean 有効データの場合・・・true、無効データの場合・・・false
	//

	public boolean isValid() {
		boolean valid = false;
		// Any one condition makes the data invalid. A freshly initialized object fails on both
		// value and time, and a reading of 12.5 with a non-zero time is still invalid if m_isError
		// is set.
		if(Double.NEGATIVE_INFINITY == m_value || 0 == m_time.getTime() || m_isError) {
		} else {
			valid = true;
		}
		return(valid);
	}

	//
	// メンバ変数設定
	//
	// [引数]
	//     MeasurementData container の設定値
	//

	public void set(MeasurementData container) {
		try {
			m_value = container.m_value;
			m_level = container.m_level;
			m_changed = container.m_changed;
			m_1stActivityCleared = container.m_1stActivityCleared;
			m_time.setTime(container.m_time.getTime());
			m_isError = container.m_isError;
			m_isCarryOver = container.m_isCarryOver;
	//取得データのﾌｫｰﾏｯﾄ情報(「.」の位置)
			m_valDataFormatInfo = container.m_valDataFormatInfo;

			m_timeStamp.setTime(container.m_timeStamp.getTime());

			// 補正エラーフラグ
			m_isInterpolationError = container.m_isInterpolationError;

		} catch(Exception e) {
			// A null container fails on the first field read, and the NullPointerException is
			// rethrown wrapped in a RuntimeException.
			throw new RuntimeException(e);
		}
	}


	//
	// クローン作成
	//

	public Object clone() {
		try {
			MeasurementData myContainer = new MeasurementData();
			myContainer.m_value = m_value;
			myContainer.m_level = m_level;
			myContainer.m_changed = m_changed;
			myContainer.m_1stActivityCleared = m_1stActivityCleared;
			myContainer.m_time.setTime(m_time.getTime());
			myContainer.m_isError = m_isError;
			myContainer.m_isCarryOver = m_isCarryOver;
			//取得データのﾌｫｰﾏｯﾄ情報(「.」の位置)
			myContainer.m_valDataFormatInfo = m_valDataFormatInfo;

			myContainer.m_timeStamp.setTime(m_timeStamp.getTime());

			// 補正エラーフラグ
			myContainer.m_isInterpolationError = m_isInterpolationError;

			return(myContainer);
		} catch(Exception e) {
			throw new InternalError(e.getMessage());
		}
	}
}
