/*
 * Supplies the demand variant of the record builder. Each method passes straight through to the
 * inherited m_dailyDataManager, reading, replacing or resetting its demand daily data list, which
 * updateFile fetches through getRecords.
 */
package dailyReport;

import measurementData.DailyData;

/**
 * デマンド日報レコード設定のビルダ<br>
 * DemandDailyReportFileOperatorクラスにレコードを設定する<br>
 */
public class DemandDailyReportRecordBuilder extends DailyReportRecordBuilder{

	/**
	 * DemandDailyReportFileOperatorクラスへレコード設定<br>
	 * デマンド日報レコード設定の配列を取得する<br>
	 * 
	 * @return デマンド日報レコード設定の配列
	 */
	public DailyData[] getRecords(){
		return m_dailyDataManager.getDemandDailyDataList();
	}

	/**
	 * DemandDailyReportFileOperatorクラスへレコード設定<br>
	 * デマンド日報レコード設定の配列を設定する<br>
	 * 
	 * @param dailyList デマンド日報レコード設定の配列
	 */
	public void setRecords(DailyData[] dailyList){
		m_dailyDataManager.setDemandDailyDataList(dailyList);
	}
	
	/**
	 * デマンド日報レコード設定の配列を初期化する<br>
	 * DemandDailyReportFileOperatorクラスへレコード設定<br>
	 */
	public void initializeRecords(){
		m_dailyDataManager.initializeDemandDailyDataList();
	}
}
