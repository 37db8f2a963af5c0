/*
 * Writes and reads the per-day total report CSV. updateFile takes records from
 * TotalDailyReportRecordBuilder, counts the leading usable sensors and writes one column per
 * sensor. The rows are name, data ID and unit, then one row per TIME_STRING entry, then sum,
 * minimum, maximum and average. readFile parses such a file back by row position and copies values
 * into the caller's DailyData entries whose data ID matches a column. initialize, readFile and
 * updateFile all locate the file through getFileName, so they agree on the path for a given date.
 */
package dailyReport;

import common.CSVFileOperator;
import common.StringConverter;
import common.UtilityFacade;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import measurementData.DailyData;

import ixneNo.IxneNoContainer;

/**
 * 積算日報ファイル操作クラス
 *
 */
public class TotalDailyReportFileOperator extends DailyReportFileOperator {

    ///積算日報作成用オブジェクト
    private DailyReportRecordBuilder m_builder = null;
    ///積算日報ファイル名（接頭辞）
    private static final String DIR_PREFIX = "daily";
    private StringConverter m_stringConverter = null;

    /**
     * コンストラクタ
     */
    public TotalDailyReportFileOperator() {
        m_builder = new TotalDailyReportRecordBuilder();
        m_stringConverter = new StringConverter();
    }

    /**
     * Calls updateFile only when today's file is absent. updateFile targets the time 30 minutes
     * earlier, so a call just after midnight writes the previous day's file and leaves today's
     * still absent.
     */
    public void initialize() {
        Date today = new Date();
        File target = new File(getFileName(today));
        if (!target.exists()) {
            updateFile();
        }
    }

    /**
     * 積算日報ディレクトリ作成
     *
     */
    public int createDirectory() {
        // This wrapper and the three below use the current time, not the 30-minutes-earlier date
        // that updateFile targets.
        return createDirectory(new Date());
    }

    /**
     * 積算日報ファイル作成
     *
     */
    public int createFile() {
        return createFile(new Date());
    }

    /**
     * 積算日報ディレクトリ削除
     *
     */
    public int deleteDirectory() {
        return deleteDirectory(new Date());
    }

    /**
     * 積算日報ファイル削除
     *
     */
    public int deleteFile() {
        return deleteFile(new Date());
    }

    /**
     * Returns 0 without touching dailyData when the file for date does not exist; otherwise it
     * returns the number of sensor columns found. A non-blank cell that is not a number makes
     * Double.valueOf throw NumberFormatException, which leaves this method after the finally block
     * has closed the file.
     */
    public int readFile(DailyData[] dailyData, Date date) {
        String fileName = getFileName(date);

        File file = new File(fileName);
        if (!file.exists()) {
            return 0;
        }

        CSVFileOperator dailyCSV = null;
        // One slot for the row label, one per sensor column, plus four spare slots.
        String[] lineData = new String[1 + m_systemBehavior.getMaxValidSensorCount() + 4];
        int itemCount = 0;
        int lineNo = 0;
        int periodIdx = 0;

        // CSV column i+1 maps to tmpData[i]. Each entry is created the first time a row reaches
        // that column, and itemCount counts those creations.
        DailyData[] tmpData = new DailyData[m_systemBehavior.getMaxValidSensorCount()];
        try {
            dailyCSV = new CSVFileOperator();
            dailyCSV.open(fileName, true);
            while (dailyCSV.hasNext()) {
                int dataNum = dailyCSV.readLine(lineData);
                for (int i = 0; i < dataNum - 1; i++) {
                    if (tmpData[i] == null) {
                        itemCount++;
                        tmpData[i] = new DailyData();
                    }
                }
                // データIDの読み込み
                if ("データID".equals(lineData[0])) {
                    for (int i = 1; i < dataNum; i++) {
                        if (lineData[i].trim().length() > 0) {
                            tmpData[i - 1].m_dataID = lineData[i];
                        }
                    }
                }
                // 時間ごとのデータの読み込み
                if (3 <= lineNo && lineNo <= 50) {
                    for (int i = 1; i < dataNum; i++) {
                        String tmp = lineData[i];
                        if (!"".equals(tmp.trim())) {
                            double dTmp = Double.valueOf(tmp).doubleValue();
                            tmpData[i - 1].m_periodVal[periodIdx] = dTmp;
                            tmpData[i - 1].m_isValid[periodIdx] = true;
                        } else {
                            tmpData[i - 1].m_isValid[periodIdx] = false;
                        }
                    }
                    periodIdx++;
                }
                // 24時の時点の現在値の読み込み
                if (51 == lineNo) {
                    for (int i = 1; i < dataNum; i++) {
                        String tmp = lineData[i];
                        if (!"".equals(tmp.trim())) {
                            double dTmp = Double.valueOf(tmp).doubleValue();
                            tmpData[i - 1].m_nowKWh = dTmp;
                        }
                    }
                }
                lineNo++;
            }
        } finally {
            if (dailyCSV != null) {
                dailyCSV.close();
            }
        }

        // 名称を探して格納する
        for (int i = 0; i < itemCount; i++) {
            String dataID = tmpData[i].m_dataID;
            for (int j = 0; j < dailyData.length; j++) {
                if (dataID.equals(dailyData[j].m_dataID)) {
                    tmpData[i].m_name = dailyData[j].m_name;
                    tmpData[i].m_sensorType = dailyData[j].m_sensorType;
                    tmpData[i].m_unit = dailyData[j].m_unit;
                    tmpData[i].m_isDemandTarget = dailyData[j].m_isDemandTarget;
                    tmpData[i].m_isOtherLine = dailyData[j].m_isOtherLine;
                    tmpData[i].m_time.setTime(date.getTime());
                    dailyData[j].set(tmpData[i]);
                }
            }
        }

        return itemCount;
    }

    /**
     * 積算日報ファイル更新
     * @return int 処理結果
     */
    public int updateFile() {
        try {
            Date today = new Date();
            // Example: a call at 00:10 gives a target on the previous day, so that day's last half
            // hour goes into its own file.
            Date targetDay = new Date(today.getTime() - 30*60*1000);    //作成対象日付は現在時刻の30分前
            boolean needInitialize = !isSameDate(today, targetDay);         //対象が前日かどうか
            // ディレクトリがあるかチェック
            if (createDirectory(targetDay) != 1) {
                return 0;
            }
            // ファイルがあるかチェック
            if (createFile(targetDay) != 1) {
                return 0;
            }

            // 最大有効センサ数を超える項目は対象外なのでカット
            DailyData[] dailyList = m_builder.getRecords();
            // Counts leading records only and stops at the first missing or type-0 entry. For
            // example, types 1, 2, 0, 1 give numOfSensor 2, and the fourth record is never
            // written.
            int numOfSensor = 0;
            for (int i = 0; i < IxneNoContainer.getMaxValidSensorCount(); i++) {
                if (dailyList == null || dailyList.length <= i || dailyList[i].m_sensorType == 0) {
                    break;
                }
                numOfSensor++;
            }
            if (numOfSensor <= 0) {
                return 0;
            }

            // 合計計算用
            double[] sum = new double[numOfSensor];
            double[] min = new double[numOfSensor];
            double[] max = new double[numOfSensor];
            for (int i = 0; i < numOfSensor; i++) {
                min[i] = Double.NEGATIVE_INFINITY;
                max[i] = Double.NEGATIVE_INFINITY;
            }
            int validSumData = 0;
            StringBuffer sb = new StringBuffer();

            // 名称作成
            StringBuffer sbTitle = new StringBuffer();
            sbTitle.append("名称").append(",");
            // データID作成
            StringBuffer sbData = new StringBuffer();
            sbData.append("データID").append(",");
            // 単位作成
            StringBuffer sbUnit = new StringBuffer();
            sbUnit.append("単位").append(",");
            // 合計データ作成
            StringBuffer sbSum = new StringBuffer();
            sbSum.append("合計").append(",");
            // 最小値データ作成
            StringBuffer sbMin = new StringBuffer();
            sbMin.append("最小値").append(",");
            // 最大値データ作成
            StringBuffer sbMax = new StringBuffer();
            sbMax.append("最大値").append(",");
            // 平均値データ作成
            StringBuffer sbAvg = new StringBuffer();
            sbAvg.append("平均値").append(",");

            for (int i = 0; i < numOfSensor; i++) {
                sbTitle.append(dailyList[i].m_name).append(",");
                sbData.append(dailyList[i].m_dataID).append(",");
                sbUnit.append(dailyList[i].m_unit).append(",");

                //各時間データ・合計値・最小値・最大値・平均値計算
                for (int j = 0;j < TIME_STRING.length; j++) {
                    // If the record holds fewer periods than TIME_STRING, no statistics are
                    // gathered for it and its min, max and average cells stay blank.
                    if (TIME_STRING.length > dailyList[i].m_periodVal.length) {
                        break;
                    }
                    if (dailyList[i].m_isValid[j]) {
                        // 合計
                        sum[i] = sum[i] + dailyList[i].m_periodVal[j];
                        validSumData++;
                        // 最小値
                        if (min[i] > dailyList[i].m_periodVal[j]
                             ||
                             Double.NEGATIVE_INFINITY == min[i]) {
                            min[i] = dailyList[i].m_periodVal[j];
                        }
                        // 最大値
                        if (max[i] < dailyList[i].m_periodVal[j]) {
                            max[i] = dailyList[i].m_periodVal[j];
                        }
                    }
                }
                //電力センサのとき
                if (1 == dailyList[i].m_sensorType) {
                    String strNowKWh = UtilityFacade.getOutputString(dailyList[i].checkAndGetNowKWh(targetDay));
                    //各時間の積算ではなく、24時の現在値をセット
                    sbSum.append(strNowKWh).append(",");
                //それ以外のセンサのとき
                } else {
                    sbSum.append(",");
                }
                // 最小値
                if (Double.NEGATIVE_INFINITY != min[i]) {
                    sbMin.append(UtilityFacade.getOutputString(min[i])).append(",");
                } else {
                    sbMin.append(",");
                }
                // 最大値
                if (Double.NEGATIVE_INFINITY != max[i]) {
                    sbMax.append(UtilityFacade.getOutputString(max[i])).append(",");
                } else {
                    sbMax.append(",");
                }
                // 平均値(全データ無効の場合は未記入)
                if ((Double.NEGATIVE_INFINITY != sum[i]) && (validSumData != 0)) {
                    sbAvg.append(UtilityFacade.getOutputString(sum[i] / validSumData)).append(",");
                } else {
                    sbAvg.append(",");
                }
                // 次のセンサーで時間データは新しい値
                validSumData = 0;
            }

            //名称・データID・単位
            sb.append(sbTitle.toString().substring(0, sbTitle.length() - ",".length())).append("\n");
            sb.append(sbData.toString().substring(0, sbData.length() - ",".length())).append("\n");
            sb.append(sbUnit.toString().substring(0, sbUnit.length() - ",".length())).append("\n");

            //時間ごとのセンサーデータ
            for (int j = 0; j < TIME_STRING.length; j++) {
                StringBuffer sbVal = new StringBuffer();
                sbVal.append(TIME_STRING[j]).append(",");
                for (int i = 0; i < numOfSensor; i++) {
                    // The cell is left blank when the period is invalid or the record is too
                    // short, which keeps every row at the same column count.
                    if ((dailyList[i].m_sensorType != 0)
                         && (TIME_STRING.length <= dailyList[i].m_periodVal.length)
                         && (dailyList[i].m_isValid[j])) {
                        sbVal.append(UtilityFacade.getOutputString(dailyList[i].m_periodVal[j])).append(",");
                    } else {
                        sbVal.append("").append(",");
                    }
                }
                sb.append(sbVal.toString().substring(0, sbVal.length() - ",".length())).append("\n");
            }

            //合計・最小・最大・平均
            sb.append(sbSum.toString().substring(0, sbSum.length() - ",".length())).append("\n");
            sb.append(sbMin.toString().substring(0, sbMin.length() - ",".length())).append("\n");
            sb.append(sbMax.toString().substring(0, sbMax.length() - ",".length())).append("\n");
            sb.append(sbAvg.toString().substring(0, sbAvg.length() - ",".length())).append("\n");

            //ファイル作成
            File target = new File(getFileName(targetDay));
            // A write failure is logged to both the trace and the system log and returns 0.
            // Exceptions thrown earlier fall to the outer catch, which also returns 0.
            try {
                writeFile(target, sb.toString());
            } catch (Exception e) {
                m_trace.out(3, getClass().getName() + "::updateFile", e);
                m_systemLogManager.addErrorLog(getClass().getName(), e);
                return 0;
            }

            return 1;

        } catch (Exception e) {
            m_systemLogManager.addErrorLog(getClass().getName(), "updateFile", e);
            m_trace.out(3, getClass().getName(), e.getMessage());
            return 0;
        }
    }

    /**
     * 積算日報ディレクトリ名を取得する.
     * @param date
     * @return ディレクトリ名
     */
    protected String getDirectoryName(Date date) {
        // No separator is added after m_directory, so m_directory must end with one for "daily" to
        // become its own directory level.
        StringBuffer strBuff = new StringBuffer();
        SimpleDateFormat sdfDir = new SimpleDateFormat("yyyyMM");
        strBuff.append(m_directory);
        strBuff.append(DIR_PREFIX);
        strBuff.append(FILE_SEPARATE);
        strBuff.append(sdfDir.format(date));
        return strBuff.toString();
    }

    /**
     * 積算日報ファイル名を取得する.
     * @param date
     * @return ファイル名
     */
    protected String getFileName(Date date) {
        // Builds <directory>FILE_SEPARATE daily_<yyyyMMdd>.csv, one file per calendar day inside
        // the month directory.
        SimpleDateFormat sdfFile = new SimpleDateFormat("yyyyMMdd");
        return getDirectoryName(date) + FILE_SEPARATE + DIR_PREFIX + "_" + sdfFile.format(date) + ".csv";
    }
}
