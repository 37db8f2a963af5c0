package dailyReport;

import common.DailyDataManager;

import measurementData.DailyData;

/**
 * 作業用日報取得クラス<br>
 */
public abstract class DailyReportRecordBuilder
{
	/// 日報データ管理クラス
	protected DailyDataManager m_dailyDataManager;
	
	/**
	 * デフォルトコンストラクタ
	 */
	public DailyReportRecordBuilder() {
		// マネージャークラスの取得
		m_dailyDataManager = DailyDataManager.getInstance();
	}
	
	/**
	 * 日報データを取得する
	 * @return 日報データ
	 */
	public abstract DailyData[] getRecords();
	
	/**
	 * 日報データをセットする
	 * @param records 日報データ
	 */
	public abstract void setRecords( DailyData[] records );
	
	/**
	 * 子クラスの取得データを初期化する。<br>
	 */
	abstract public void initializeRecords();
}
