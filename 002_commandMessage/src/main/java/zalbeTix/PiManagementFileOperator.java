/*
 * Stores two kinds of per-sensor management data as INI-style text files in the directory that
 * SystemBehavior gives for PI management. A counter file, named from the micro-LAN ID/channel,
 * holds five "time,value" baseline entries. A worst-demand file, named from the data ID, holds a
 * configured number of "time,value" entries. Each read first checks that the file exists; if it is
 * missing, the read creates it and writes the caller's current values as its first contents.
 * Updates write one key at a time through INIFileOperator and stop at the first write that does
 * not return 1. Values are written by convTimeValue and parsed back by setValue or
 * convTime(String), using the formats built in the constructor.
 */
package zalbeTix;

import common.INIFileOperator;
import common.StringConverter;
import common.SystemBehavior;
import common.SystemLogManager;
import common.Trace;
import common.UtilityFacade;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import measurementData.MeasurementData;
import measurementData.PiSensorCounterData;
import measurementData.PiSensorWorstData;

/**
 * 積算系管理ファイル操作クラス.
 */
public class PiManagementFileOperator {

    /** 最大需要データ取得処理 セクション */
    private static final String SECTION_WORST_DEMAND_DATE = "worstDemandDate";

    /** 最大需要データ取得処理 キー */
    private static final String KEY_WORST = "worst";

    /** 積算値 セクション */
    private static final String SECTION_COUNTER = "counter";

    /** 積算値 キー:初回実測 */
    private static final String KEY_FIRST_MANAGEMENT = "firstMeasurement";

    /** 積算値 キー:本日初値 */
    private static final String KEY_TODAY_FIRST = "todayFirst";

    /** 積算値 キー:月初値 */
    private static final String KEY_MONTH_FIRST = "monthFirst";

    /** 積算値 キー:年初値 */
    private static final String KEY_YEAR_FIRST = "yearFirst";

    /** 積算値 キー:起点 */
    private static final String KEY_PERIOD_FIRST = "periodFirst";

    /** ファイル名:積算値ファイル接頭語 */
    private static final String FILE_PREFIX_COUNTER = "counter_";

    /** ファイル名:最大需要データファイル接頭語 */
    private static final String FILE_PREFIX_WORST = "worst_";

    /** ファイル名:拡張子 */
    private static final String FILE_EXT = ".txt";

    /** 処理結果 OK */
    private static final int STATUS_OK = 1;

    /** 処理結果 NG */
    private static final int STATUS_NG = 0;

    /** 日付記述タイプ */
    private static final String DATE_FORMAT = "yyyy/MM/dd";

    /** 日付記述タイプ */
    private static final String DATE_FORMAT_WITH_TIME = "yyyy/MM/dd HH:mm:ss";

    /** データ区切り */
    private static final String DATA_SEPARATE = ",";

    /** データ記述タイプ："int" */
    private static final String TYPE_INT = "int";

    /** データ記述タイプ："double" */
    private static final String TYPE_DOUBLE = "double";

    /** トレースインスタンス */
    private Trace m_trace;

    /** システム共通情報を保持するクラス */
    private SystemBehavior m_systemBehavior;

    /** システムログ管理クラス */
    private SystemLogManager m_systemLogManager;

    /** INIファイル操作クラス */
    private INIFileOperator m_iniFileOperator;

    /** 管理ファイルフォルダ(フルパス)を指すString */
    private String m_directory;

    /** 日付フォーマット */
    private DateFormat m_df = null;

    /** 日付フォーマット */
    private DateFormat m_df_time = null;

    /** 値フォーマット */
    private DecimalFormat m_dm = null;

    /** 文字列操作クラス */
    private StringConverter m_strConv = null;

    /**
     * コンストラクタ.
     */

    public PiManagementFileOperator() {
        // トレースの生成
        m_trace = Trace.getInstance();

        // システム共通のデータ保持クラスインスタンス取得
        m_systemBehavior = SystemBehavior.getInstance();

        // ログマネージャーの生成
        m_systemLogManager = SystemLogManager.getInstance();

        // INIファイル操作クラス生成
        m_iniFileOperator = new INIFileOperator();

        // 管理ファイルフォルダ取得
        m_directory = m_systemBehavior.getDirectory(SystemBehavior.PI_MANAGEMENT_DIRECTORY);

        // Two formats are kept: the date-only m_df for worst-demand entries (written in
        // updateWorst, parsed in convTime(String)), and the date-time m_df_time for counter
        // entries (written in updateCounter, parsed in setValue).
        m_df = new SimpleDateFormat(DATE_FORMAT);
        m_df_time = new SimpleDateFormat(DATE_FORMAT_WITH_TIME);

        // No fraction digits, so convIntValue rounds by DecimalFormat's default HALF_EVEN mode;
        // for example 12.5 becomes "12" and 13.5 becomes "14".
        m_dm = new DecimalFormat("#########0");

        m_strConv = new StringConverter();
    }

    /**
     * 管理ファイル(最大需要データ)を作成する.<br>
     * 作成済みの場合は何もしない.<br>
     *
     * @param mngData 管理データ
     * @return 1:処理正常(作成完了)、0:処理異常(書き込み失敗)
     */
    public int createWorst(PiSensorWorstData mngData) {
        // 作成フラグをtrueで初期化
        boolean isCreate = true;

        // ファイルパス取得
        String fileName = getFileName(mngData);

        // ファイルパスが取得できない場合エラー
        if (fileName == null) {
            // A null path only comes from null data, and it is reported as failure before any file
            // system access.
            return STATUS_NG;
        }

        // createNewFile needs an absolute or working-directory-relative path whose parent
        // getParent can return; the path built by getFileName is used as is.
        File targetFile = new File(fileName);

        // ファイルがまだ存在しない場合(!.exists() || !.isFile())にこのロジックが流れる
        if (!targetFile.exists() || !targetFile.isFile()) {
            // An existing regular file skips this block, so isCreate stays true and the method
            // returns 1 without rewriting the contents. If the path is a directory, createNewFile
            // returns false and the result is 0. The result of mkdirs is not checked, so a parent
            // that could not be made shows up as the IOException from createNewFile. The initial
            // updateWorst result is not included in the return value: 1 here means the file was
            // created.
            try {
                // ディレクトリを設定
                File parent = new File(targetFile.getParent());

                // 設定したディレクトリが存在しているか
                if (!parent.exists()) {
                    // 存在しない場合はディレクトリを作成
                    parent.mkdirs();
                }

                // ファイルを作成
                isCreate = targetFile.createNewFile();

                // ファイルが作成できた場合は初期値を出力
                if (isCreate) {
                    // 最大需要データーの更新
                    updateWorst(mngData);
                }
            } catch (IOException e) {
                // 作成に失敗した場合はfalseを戻す
                isCreate = false;
                // 例外処理
                m_systemLogManager.addErrorLog(getClass().getName(), "createFile", e);
                // The log and trace entries carry the name "createFile" rather than this method's
                // name, so searches in the logs should use that name.
                m_trace.out(3, getClass().getName(), "createFile Error");
                m_trace.out(3, getClass().getName(), e);
            }
        }

        // The boolean is mapped back to the 1/0 status codes that the read methods pass through to
        // their callers.
        return isCreate ? STATUS_OK : STATUS_NG;
    }

    /**
     * 管理ファイル(積算値)を作成する.<br>
     * 以下の内容を記録する.<br>
     * セクション[counter]<br>
     * キー:firstMeasurement 値：初回実測値<br>
     * キー:todayFirst 値：本日初値<br>
     * キー:monthFirst 値：月初値<br>
     * キー:yearFirst 値：年初値<br>
     * キー:periodFirst 値:指定期間の起点値<br>
     * 作成済みの場合は何もしない.<br>
     *
     * @param mngData 管理データ
     * @return 1:処理正常(作成完了)、0:処理異常(書き込み失敗)
     */
    public int createCounter(PiSensorCounterData mngData) {
        // 作成フラグをtrueで初期化
        boolean isCreate = true;

        // ファイルパス取得
        String fileName = getFileName(mngData);

        // ファイルパスが取得できない場合エラー
        if (fileName == null) {
            // Null data, or data whose micro-LAN ID is the empty string, gives no path (see
            // getFileName) and is reported as 0.
            return STATUS_NG;
        }

        File targetFile = new File(fileName);

        // ファイルがまだ存在しない場合(!.exists() || !.isFile())にこのロジックが流れる
        if (!targetFile.exists() || !targetFile.isFile()) {
            // This is the same creation flow as createWorst, ending with updateCounter. The five
            // counter keys are written with the caller's current values, and entries whose time is
            // not after the epoch are written as empty strings.
            try {
                // ディレクトリを設定
                File parent = new File(targetFile.getParent());

                // 設定したディレクトリが存在しているか
                if (!parent.exists()) {
                    // 存在しない場合はディレクトリを作成
                    parent.mkdirs();
                }

                // ファイルを作成
                isCreate = targetFile.createNewFile();

                // ファイルが作成できた場合は初期値を出力
                if (isCreate) {
                    // 初期積算値ファイルの更新
                    updateCounter(mngData);
                }
            } catch (IOException e) {
                // 作成に失敗した場合はfalseを戻す
                isCreate = false;
                // 例外処理
                m_systemLogManager.addErrorLog(getClass().getName(), "createFile", e);
                m_trace.out(3, getClass().getName(), "createFile Error");
                m_trace.out(3, getClass().getName(), e);
            }
        }

        // Returns 1 when the file was created here or already existed as a regular file.
        return isCreate ? STATUS_OK : STATUS_NG;
    }

    /**
     * 管理ファイル(積算値)からキーに対応する値を読み込む.<br>
     * ファイルが存在しない場合は作成する.<br>
     *
     * @param mngData 管理データ
     * @return 1:処理正常、0:処理異常
     */
    public int readCounter(PiSensorCounterData mngData) {
        // ファイルの存在確認
        int isRead = isFileExist(mngData);

        // If the file exists, each of the five keys is read as a "time,value" string and applied
        // to its MeasurementData by setValue. A key that is missing or has no separator only marks
        // that one entry as an error; it does not change the returned status.
        if (isRead == STATUS_OK) {
            // ファイルパス取得
            String fileName = getFileName(mngData);

            // 各値の読み出し
            setValue(mngData.m_firstMeasurementData, m_iniFileOperator.getProperty(fileName, SECTION_COUNTER, KEY_FIRST_MANAGEMENT,
                    DATA_SEPARATE));
            // The read order matches the key order used by updateCounter, but each key is looked
            // up by name, so the order in the file does not matter.
            setValue(mngData.m_todayFirstData, m_iniFileOperator.getProperty(fileName, SECTION_COUNTER, KEY_TODAY_FIRST,
                    DATA_SEPARATE));
            setValue(mngData.m_monthFirstData, m_iniFileOperator
                    .getProperty(fileName, SECTION_COUNTER, KEY_MONTH_FIRST, DATA_SEPARATE));
            setValue(mngData.m_yearFirstData, m_iniFileOperator.getProperty(fileName, SECTION_COUNTER, KEY_YEAR_FIRST,
                    DATA_SEPARATE));
            setValue(mngData.m_periodFirstData, m_iniFileOperator.getProperty(fileName, SECTION_COUNTER, KEY_PERIOD_FIRST,
                    DATA_SEPARATE));
        } else {
            // ファイルがない場合
            isRead = createCounter(mngData);
        }

        // For a missing file this is createCounter's result. In that case the passed data is
        // written to the new file and is not changed by reading.
        return isRead;
    }

    /**
     * 管理ファイル(最大需要データ)からキーに対応する値を読み込む.<br>
     * ファイルが存在しない場合は作成する.<br>
     *
     * @param mngData 管理データ
     * @return 1:処理正常、0:処理異常
     */
    public int readWorst(PiSensorWorstData mngData) {
        // ファイルの存在確認
        int isRead = isFileExist(mngData);

        // The number of entries comes from SystemBehavior on every call. For that count,
        // m_worstDayTotalData must already hold a non-null element at each index.
        if (isRead == STATUS_OK) {
            // ファイルパス取得
            String fileName = getFileName(mngData);

            // 最大需要データの内容をワークに読込む
            String[] value;
            // Keys are numbered from 1 while the array is indexed from 0. For example, a count of
            // 3 reads worst1, worst2 and worst3 into indices 0, 1 and 2.
            for (int i = 0; i < m_systemBehavior.getPIWorstDemandDateCount(); i++) {
                // The raw "time,value" property is split on the comma. A missing key or an empty
                // entry gives no usable two-part result.
                value = m_strConv.splitString(m_iniFileOperator
                        .getProperty(fileName, SECTION_WORST_DEMAND_DATE, new StringBuffer(KEY_WORST).append(String.valueOf(i + 1))
                                .toString(), DATA_SEPARATE), DATA_SEPARATE);

                // m_worstDayTotalData[i]はMeasurementDataタイプの変数なのでそのタイプに変換
                mngData.m_worstDayTotalData[i].m_isError = true;

                // An entry is accepted only if it splits into exactly two parts and the value part
                // is not blank. For example, "time text,100.5" clears the error flag and sets
                // m_value to 100.5. Otherwise the element stays flagged as an error, and its old
                // time and value are kept.
                if (value != null && value.length == 2 && !"".equals(value[1].trim())) {
                    mngData.m_worstDayTotalData[i].m_isError = false;
                    // The time is parsed with the date-only format. If parsing fails, convTime
                    // returns null, so m_time can be null even though m_isError was just cleared.
                    mngData.m_worstDayTotalData[i].m_time = convTime(value[0]);
                    // Any text after a second comma would give more than two parts and be rejected
                    // above, so only the single value field reaches Double.valueOf.
                    mngData.m_worstDayTotalData[i].m_value = Double.valueOf(value[1]).doubleValue();
                }
            }
        } else {
            // ファイルがない場合
            isRead = createWorst(mngData);
        }
        // If the file was missing, this is createWorst's result, and the caller's array values
        // become the file's first contents.
        return isRead;
    }

    /**
     * 管理ファイル(積算値)のキーに対応する値を更新する.<br>
     *
     * @param mngData 更新する値
     * @return 1:処理正常(作成完了)、0:処理異常(書き込み失敗)
     */
    public int updateCounter(PiSensorCounterData mngData) {
        // 記録するキーに対応する値の書き込み
        int isUpdate = STATUS_OK;

        // ファイルパス取得
        String fileName = getFileName(mngData);

        // ファイルパスが取得できない場合エラー
        if (fileName == null) {
            // A counter path also needs a micro-LAN ID that is not the empty string. Without one,
            // nothing is written.
            return STATUS_NG;
        }

        // 初回値 書き込み
        if (isUpdate == STATUS_OK) {
            // The five keys are written in a fixed order, and each write runs only if the previous
            // one returned 1. If, for example, the todayFirst write fails, the monthFirst,
            // yearFirst and periodFirst entries keep their earlier contents, and that failing code
            // is returned. Each entry uses the date-time format, and it becomes an empty string
            // when the time is not after the epoch or the value is NEGATIVE_INFINITY.
            isUpdate = m_iniFileOperator.setProperty(fileName, SECTION_COUNTER, KEY_FIRST_MANAGEMENT, convTimeValue(
                    mngData.m_firstMeasurementData, TYPE_DOUBLE, m_df_time));
        }

        if (isUpdate == STATUS_OK) {
            isUpdate = m_iniFileOperator.setProperty(fileName, SECTION_COUNTER, KEY_TODAY_FIRST, convTimeValue(
                    mngData.m_todayFirstData, TYPE_DOUBLE, m_df_time));
        }

        if (isUpdate == STATUS_OK) {
            isUpdate = m_iniFileOperator.setProperty(fileName, SECTION_COUNTER, KEY_MONTH_FIRST, convTimeValue(
                    mngData.m_monthFirstData, TYPE_DOUBLE, m_df_time));
        }

        if (isUpdate == STATUS_OK) {
            isUpdate = m_iniFileOperator.setProperty(fileName, SECTION_COUNTER, KEY_YEAR_FIRST, convTimeValue(
                    mngData.m_yearFirstData, TYPE_DOUBLE, m_df_time));
        }

        if (isUpdate == STATUS_OK) {
            isUpdate = m_iniFileOperator.setProperty(fileName, SECTION_COUNTER, KEY_PERIOD_FIRST, convTimeValue(
                    mngData.m_periodFirstData, TYPE_DOUBLE, m_df_time));
        }

        // Returns 1 only if all five writes returned 1.
        return isUpdate;
    }

    /**
     * 管理ファイル(最大需要データ)のキーに対応する値を更新する.<br>
     *
     * @param mngData 更新する値
     * @return 1:処理正常(作成完了)、0:処理異常(書き込み失敗)
     */
    public int updateWorst(PiSensorWorstData mngData) {
        // 記録するキーに対応する値の書き込み
        int isUpdate = STATUS_OK;

        // ファイルパス取得
        String fileName = getFileName(mngData);

        // ファイルパスが取得できない場合エラー
        if (fileName == null) {
            // Without a path no entries are written, so an existing worst file keeps all of its
            // entries.
            return STATUS_NG;
        }

        // The loop condition stops at the first write that does not return 1, which leaves later
        // keys unchanged. Times are written with the date-only format, so the time of day is
        // dropped and comes back as midnight when readWorst parses it.
        for (int i = 0; isUpdate == STATUS_OK && i < m_systemBehavior.getPIWorstDemandDateCount(); i++) {
            // 最大需要データ書き込み
            isUpdate = m_iniFileOperator
                    .setProperty(fileName, SECTION_WORST_DEMAND_DATE,
                            new StringBuffer(KEY_WORST).append(String.valueOf(i + 1)).toString(), convTimeValue(
                                    mngData.m_worstDayTotalData[i], TYPE_DOUBLE, m_df));
        }

        return isUpdate;
    }

    /**
     * 測定データを元に、時間と値をセットにしたデータを文字列に変換する.<br>
     *
     * @param data 対象データ
     * @param type データ型
     * @param df 時間から文字列への変換方法
     * @return 変換した文字列
     */
    private String convTimeValue(MeasurementData data, String type, DateFormat df) {
        // The result is an empty string unless both parts are non-empty. A type other than int or
        // double gives an empty value, so it also gives an empty string.
        String timeValue = "";
        String time = convTime(data, df);
        String value = "";
        if (TYPE_INT.equals(type)) {
            value = convIntValue(data);
        } else if (TYPE_DOUBLE.equals(type)) {
            value = convDoubleValue(data);
        }
        if (!"".equals(time) && !"".equals(value)) {
            // Time and value are joined by the separator; for example, time "T" and value "V" give
            // "T,V", the form that setValue and readWorst split again.
            timeValue = new StringBuffer(String.valueOf(time)).append(DATA_SEPARATE).append(value).toString();
        }
        return timeValue;
    }

    /**
     * 測定データを元に、時間のみを文字列に変換する.<br>
     *
     * @param data 対象データ
     * @param df 時間から文字列への変換方法
     * @return 変換した文字列
     */
    private String convTime(MeasurementData data, DateFormat df) {
        String time = "";
        // Only times strictly after the epoch are written. The epoch-0 time that setValue assigns
        // to failed or missing entries therefore becomes an empty entry on the next write. m_time
        // is dereferenced, so it must be set whenever data is non-null.
        if (data != null && df != null && 0 < data.m_time.getTime()) {
            time = df.format(data.m_time);
        }
        return time;
    }

    /**
     * 日付文字列を日付に変換する.<br>
     *
     * @param data 日付文字列
     * @return 変換した日付、変換できない場合はnull
     */
    private Date convTime(String data) {
        Date time = null;
        // Null or blank text returns null without logging. A parse failure is logged and also
        // returns null. DateFormat.parse reads from the start of the text and ignores trailing
        // text, so a date-time string gives midnight of its date.
        if (data != null && !"".equals(data.trim())) {
            try {
                time = m_df.parse(data);
            } catch (ParseException e) {
                // 例外処理
                m_systemLogManager.addErrorLog(getClass().getName(), "convTime", e);
            }
        }
        return time;
    }

    /**
     * 測定データを元に、値のみを小数の文字列に変換する.<br>
     *
     * @param data 対象データ
     * @return 変換した文字列
     */
    private String convDoubleValue(MeasurementData data) {
        String value = "";
        // NEGATIVE_INFINITY acts as the "no value" marker and gives an empty string, which makes
        // convTimeValue write an empty entry.
        if (data != null && Double.NEGATIVE_INFINITY != data.m_value) {
            value = UtilityFacade.convertToFormat(data.m_value, 6, false);
        }
        return value;
    }

    /**
     * 測定データを元に、値のみを整数の文字列に変換する.<br>
     *
     * @param data 対象データ
     * @return 変換した文字列
     */
    private String convIntValue(MeasurementData data) {
        String value = "";
        // The same marker check applies as in convDoubleValue, but the value is formatted with
        // m_dm, without fraction digits.
        if (data != null && Double.NEGATIVE_INFINITY != data.m_value) {
            value = m_dm.format(data.m_value);
        }
        return value;
    }

    /**
     * value:"時間文字,値"の形式で渡された文字列を、測定データクラスに入れる.<br>
     *
     * @param data 測定データクラス
     * @param value "時間文字,値"の形式の文字列
     */
    private void setValue(MeasurementData data, String value) {
        // Null data is ignored. The index check must be greater than 0, so a string that starts
        // with the separator, such as ",5", is treated the same as a missing entry.
        if (data != null) {
            if (value != null && value.indexOf(DATA_SEPARATE) > 0) {
                String[] values = m_strConv.splitString(value, DATA_SEPARATE);
                try {
                    // The time is parsed with the date-time format, the same one updateCounter
                    // writes with.
                    data.m_time = m_df_time.parse(values[0]);
                } catch (ParseException e) {
                    // If the time cannot be parsed it is set to the epoch and logged. The value is
                    // still read and the entry is not flagged as an error.
                    data.m_time = new Date();
                    data.m_time.setTime(0);
                    // 例外処理
                    m_systemLogManager.addErrorLog(getClass().getName(), "setValue", e);
                }
                // Double.valueOf accepts the text after the separator; for example, "5" gives 5.0.
                // Text it cannot parse throws NumberFormatException out of this method.
                data.m_value = Double.valueOf(values[1]).doubleValue();
                // The error flag is cleared whenever a separator was found, whether or not the
                // time could be parsed.
                data.m_isError = false;
            } else {
                // A missing entry gets the epoch as its time, which convTime then skips on the
                // next write. m_value is left unchanged.
                data.m_isError = true;
                data.m_time = new Date();
                data.m_time.setTime(0);
            }
        }
    }

    /**
     * 引数データからファイルパスを生成する.<br>
     *
     * @param mngData ファイルパスの判別に使用する引数
     * @return ファイルパス
     */
    private String getFileName(PiSensorWorstData mngData) {
        // No path separator is inserted, so m_directory must end with one. For example, directory
        // "D/" and data ID "X" give "D/worst_X.txt". A null data ID is appended as the text
        // "null".
        String fileName = null;
        if (mngData != null) {
            fileName = new StringBuffer(String.valueOf(m_directory)).append(FILE_PREFIX_WORST).append(mngData.m_dataID)
                    .append(FILE_EXT).toString();
        }
        return fileName;
    }

    /**
     * 引数データからファイルパスを生成する.<br>
     *
     * @param mngData ファイルパスの判別に使用する引数
     * @return ファイルパス
     */
    private String getFileName(PiSensorCounterData mngData) {
        String fileName = null;
        // m_microLanIDCh must be non-null. The path uses its toString form, and the non-empty
        // check applies only to m_microLANID.
        if (mngData != null && !"".equals(mngData.m_microLanIDCh.m_microLANID)) {
            fileName = new StringBuffer(String.valueOf(m_directory)).append(FILE_PREFIX_COUNTER)
                    .append(mngData.m_microLanIDCh.toString()).append(FILE_EXT).toString();
        }
        return fileName;
    }

    /**
     * 指定されたファイルが存在しているかcheckする.<br>
     * 存在する場合:STATUS_OK<br>
     * 存在しない場合:STATUS_NG<br>
     *
     * @param mngData ファイルパスの判別に使用する引数
     * @return STATUS_OK or STATUS_NG
     */
    private int isFileExist(PiSensorWorstData mngData) {
        // 存在フラグをtrueで初期化
        boolean isExist = true;

        // ファイルパス取得
        String fileName = getFileName(mngData);

        // ファイルパスが取得できない場合エラー
        if (fileName == null) {
            return STATUS_NG;
        }

        // ファイルが存在するかcheck
        File targetFile = new File(fileName);

        // ファイルが存在しない場合はfalseを戻す
        if (!targetFile.exists() || !targetFile.isFile()) {
            // A directory at the path counts as absent, which sends readWorst to createWorst.
            isExist = false;
        }

        // A missing path and a missing file both return 0, so readWorst goes on to createWorst in
        // both cases.
        return isExist ? STATUS_OK : STATUS_NG;
    }

    /**
     * 指定されたファイルが存在しているかcheckする.<br>
     * 存在する場合:STATUS_OK<br>
     * 存在しない場合:STATUS_NG<br>
     *
     * @param mngData ファイルパスの判別に使用する引数
     * @return STATUS_OK or STATUS_NG
     */
    private int isFileExist(PiSensorCounterData mngData) {

        // 存在フラグをtrueで初期化
        boolean isExist = true;

        // ファイルパス取得
        String fileName = getFileName(mngData);

        // ファイルパスが取得できない場合エラー
        if (fileName == null) {
            // A null path makes this return 0, and createCounter, which readCounter then calls,
            // also returns 0 for that path.
            return STATUS_NG;
        }

        // ファイルが存在するかcheck
        File targetFile = new File(fileName);

        // ファイルが存在しない場合はfalseを戻す
        if (!targetFile.exists() || !targetFile.isFile()) {
            // As in the other overload, a path that names something other than a regular file
            // counts as missing.
            isExist = false;
        }

        return isExist ? STATUS_OK : STATUS_NG;
    }

    /**
     * 指定されたファイルを削除する.<br>
     * ファイルパスが取得できない場合はtrueを戻す.<br>
     *
     * @param mngData ファイルパスの判別に使用する引数
     * @return 削除できた場合true
     */
    public boolean deleteFile(PiSensorWorstData mngData) {

        // 削除フラグをfalseで初期化
        boolean isDelete = false;

        // ファイルパス取得
        String fileName = getFileName(mngData);

        // ファイルパスが取得できない場合はtrueを戻す
        if (fileName == null) {
            // With no path there is nothing to delete, and that counts as success. An existing
            // path whose file is missing returns false instead.
            return !isDelete;
        }

        // ファイルが存在するかcheck
        File targetFile = new File(fileName);

        // ファイルが存在する場合は削除する
        if (targetFile.exists() && targetFile.isFile()) {
            // The result is whatever File.delete reports. A directory at the path is never deleted
            // and gives false.
            isDelete = targetFile.delete();
        }

        return isDelete;
    }

    /**
     * 指定されたファイルを削除する.<br>
     * ファイルパスが取得できない場合はtrueを戻す.<br>
     *
     * @param mngData ファイルパスの判別に使用する引数
     * @return 削除できた場合true
     */
    public boolean deleteFile(PiSensorCounterData mngData) {

        // 削除フラグをfalseで初期化
        boolean isDelete = false;

        // ファイルパス取得
        String fileName = getFileName(mngData);

        // ファイルパスが取得できない場合はtrueを戻す
        if (fileName == null) {
            // The same rule applies here: no path (null data or empty micro-LAN ID) returns true.
            return !isDelete;
        }

        // ファイルが存在するかcheck
        File targetFile = new File(fileName);

        // ファイルが存在する場合は削除する
        if (targetFile.exists() && targetFile.isFile()) {
            // Only a regular file at the counter path is removed.
            isDelete = targetFile.delete();
        }

        // False means either that there was no file or that File.delete failed; the two cases are
        // not told apart.
        return isDelete;

    }

    /**
     *
     * 用途:単体テスト用.<br>
     *
     * @param args 未使用
     */
    public static void main(String[] args) {

        // The constructor reads the directory before SystemBehavior is initialized, so the
        // directory is read again afterwards.
        PiManagementFileOperator operator = new PiManagementFileOperator();

        // 単体テストの準備
        operator.m_systemBehavior.initialize();
        operator.m_directory = operator.m_systemBehavior.getDirectory(SystemBehavior.PI_MANAGEMENT_DIRECTORY);

        // 作成処理確認
        PiSensorCounterData counterData = new PiSensorCounterData();
        // The counter file and the worst file are created under the same ID, because the worst
        // data ID is taken from the counter's micro-LAN ID/channel string.
        counterData.m_microLanIDCh.initialize("M00000000000001D_1");
        operator.createCounter(counterData);

        counterData = new PiSensorCounterData();
        counterData.m_microLanIDCh.initialize("M00000000000001D_1");
        PiSensorWorstData worstData = new PiSensorWorstData();
        worstData.m_dataID = counterData.m_microLanIDCh.toString();
        operator.createWorst(worstData);

        // 更新処理確認
        // 測定データ
        Calendar cal = Calendar.getInstance();

        // Each baseline gets its own time and a value from 1 to 5, so the printed read-back can be
        // matched to each key.
        MeasurementData first = new MeasurementData();
        // Calendar.set takes a zero-based month and keeps the current time of day, so the stored
        // times include the time of day at which the run is made.
        cal.set(2010, 0, 21);
        first.m_time = cal.getTime();
        first.m_value = 1.;
        counterData.m_firstMeasurementData = first;

        MeasurementData today = new MeasurementData();
        cal.set(2010, 1, 22);
        today.m_time = cal.getTime();
        today.m_value = 2.;
        counterData.m_todayFirstData = today;

        MeasurementData month = new MeasurementData();
        cal.set(2010, 2, 1);
        month.m_time = cal.getTime();
        month.m_value = 3.;
        counterData.m_monthFirstData = month;

        MeasurementData year = new MeasurementData();
        cal.set(2010, 0, 1);
        year.m_time = cal.getTime();
        year.m_value = 4.;
        counterData.m_yearFirstData = year;

        MeasurementData period = new MeasurementData();
        cal.set(2010, 0, 23);
        period.m_time = cal.getTime();
        period.m_value = 5.;
        counterData.m_periodFirstData = period;

        operator.updateCounter(counterData);

        worstData = new PiSensorWorstData();
        worstData.m_dataID = counterData.m_microLanIDCh.toString();

        // updateWorst writes as many entries as SystemBehavior reports, reading them from this
        // array; only the first three elements are filled here.
        MeasurementData worst1 = new MeasurementData();
        cal.set(2010, 0, 8);
        worst1.m_time = cal.getTime();
        worst1.m_value = 100.;
        worstData.m_worstDayTotalData[0] = worst1;

        MeasurementData worst2 = new MeasurementData();
        cal.set(2010, 0, 16);
        worst2.m_time = cal.getTime();
        worst2.m_value = 50.;
        worstData.m_worstDayTotalData[1] = worst2;

        MeasurementData worst3 = new MeasurementData();
        cal.set(2010, 0, 13);
        worst3.m_time = cal.getTime();
        worst3.m_value = 1.;
        worstData.m_worstDayTotalData[2] = worst3;

        // This overwrites the worst entries written when the file was created, now in date-only
        // form.
        operator.updateWorst(worstData);

        // 読み込み処理確認
        counterData = new PiSensorCounterData();
        counterData.m_microLanIDCh.initialize("M00000000000001D_1");
        // Fresh objects are read back so the printed values come only from the files.
        operator.readCounter(counterData);
        System.out.println(counterData);

        worstData = new PiSensorWorstData();
        worstData.m_dataID = counterData.m_microLanIDCh.toString();
        operator.readWorst(worstData);
        System.out.println(worstData);

    }
}
