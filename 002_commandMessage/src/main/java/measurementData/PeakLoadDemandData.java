/*
 * Holds per-item ID, kWh and kW arrays whose length is fixed by the constructor argument.
 * initialize fills them with empty IDs and negative-infinity values. set copies another instance's
 * entries into the existing arrays, and clone allocates a new instance of the same size and copies
 * into it. A count of zero gives empty arrays, and every loop then does nothing.
 */
package measurementData;

//
// ピークロードデマンドデータ格納用クラス
//
public class PeakLoadDemandData implements Cloneable {

	// 最大データ数
	public int m_dataNum;

	// データＩＤ
	public String[] m_dataID;

	// (計測)使用量（単位：ｋＷｈ）
	// 単位変換後の使用量
	public double[] m_kWh;

	// (計測)ピーク負荷（単位：ｋｗ）
	// 単位変換後のデマンド値
	public double[] m_periodkW;

	//
	// コンストラクタ
	//
	public PeakLoadDemandData(int intDataNum) {

		// データ数
		m_dataNum = intDataNum;

		// データＩＤ
		m_dataID = new String[intDataNum];

		// (計測)使用量
		m_kWh = new double[intDataNum];

		// (計測)ピーク負荷
		m_periodkW = new double[intDataNum];

		//メンバ変数初期化
		initialize();
	}

	//
	// メンバ変数初期化
	//
	public void initialize() {

		for(int i=0; i<m_dataNum; i++) {

			// データＩＤ
			m_dataID[i] = "";

			// (計測)使用量
			m_kWh[i] = Double.NEGATIVE_INFINITY;

			// (計測)ピーク負荷
			m_periodkW[i] = Double.NEGATIVE_INFINITY;
		}
	}

	//
	// メンバ変数設定
	//
	// [引数]
	//     PeakLoadDemandData に格納された設定値
	//
	public void set(PeakLoadDemandData container) {
		// m_dataNumは同じものしかsetされない。
		m_dataNum = container.m_dataNum;
		// The arrays are never reallocated, so the container's m_dataNum must not exceed this
		// object's array length. A larger count ends in an ArrayIndexOutOfBoundsException.
		for(int i=0; i<m_dataNum; i++) {
			m_dataID[i]     = container.m_dataID[i];
			m_kWh[i]        = container.m_kWh[i];
			m_periodkW[i]   = container.m_periodkW[i];
		}
	}


	//
	// クローン作成
	//
	public Object clone() {
		try {

			PeakLoadDemandData myContainer = new PeakLoadDemandData(m_dataNum);

			myContainer.m_dataNum = m_dataNum;
			for(int i=0; i<m_dataNum; i++) {
				myContainer.m_dataID[i]     = m_dataID[i];
				myContainer.m_kWh[i]        = m_kWh[i];
				myContainer.m_periodkW[i]   = m_periodkW[i];
			}
			return(myContainer);
		} catch(Exception e) {
			throw new InternalError(e.getMessage());
		}
	}
}
