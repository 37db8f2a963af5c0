/*
 * Sends the get, set and initialize calls for total daily report records to the matching
 * total-list methods of m_dailyDataManager. TotalDailyReportFileOperator reads these records when
 * it writes its CSV.
 */
package dailyReport;

import measurementData.DailyData;

/**
 * 積算日報オブジェクト
 *
 */
public class TotalDailyReportRecordBuilder extends DailyReportRecordBuilder {

    /**
     * 積算日報レコードを取得
     *
     */
    public DailyData[] getRecords() {
        return m_dailyDataManager.getTotalDailyDataList();
    }

    /**
     * 積算日報レコードを設定
     *
     * @param dailyList
     */
    public void setRecords(DailyData[] dailyList) {
        m_dailyDataManager.setTotalDailyDataList(dailyList);
    }

    /**
     * 積算日報レコードを初期化
     *
     */
    public void initializeRecords() {
        m_dailyDataManager.initializeTotalDailyDataList();
    }
}
