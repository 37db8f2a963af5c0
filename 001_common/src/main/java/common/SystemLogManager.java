/*
 * Keeps nine in-memory logs (demand, system, error, mail, time setting, MicroLAN, data upload,
 * start-up and PHN). Each is an array of at most 50 LogItemContainer entries, and the matching
 * HTML log file is rewritten after each entry is added. Add methods build detail text and escape
 * setting values with escapeHtml. They take a type label and a message template from message.ini
 * through getType and getMessage, fill the template with MessageFormat, make room with checkIndex
 * and call writeLog. initialize must run first: it prepares message.ini, empties the arrays,
 * creates the shared HtmlLogWriter and refills each array by parsing its existing file in readLog.
 */
package common;

import alarm.AlarmStatusContainer;

import commandMessage.ScanSensorReqParamContainer;

import java.io.File;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ixneNo.MicroLANContainer;
import ixneNo.IxneNoContainer;

import systemLog.HtmlLogWriter;
import systemLog.LogItemContainer;
import systemLog.SystemLogWriter;

import systemSetting.DataUploadSettingContainer;
import systemSetting.DemandSettingContainer;
import systemSetting.EtcSettingContainer;
import systemSetting.GroupSettingContainer;
import systemSetting.MailSendSettingContainer;
import systemSetting.NetworkPatliteSettingContainer;
import systemSetting.NetworkSettingContainer;
import systemSetting.TimeSyncSettingContainer;
import systemSetting.USBTransferSettingContainer;

/**
 * システムログの管理を行うクラス<br><br>
 * 
 * ログファイルの入出力＆ログ書き込み
 *
 */
public class SystemLogManager {

    /** 日付フォーマット */
    private DateFormat m_df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /** メッセージファイル */
    private String m_msgFile;

    // ログ配列
    /** ログ配列 需要関連 */
    private LogItemContainer[] m_demandLog;
    /** ログ配列 システム関連 */
    private LogItemContainer[] m_systemLog;
    /** ログ配列 例外関連 */
    private LogItemContainer[] m_errorLog;
    /** ログ配列 メール関連 */
    private LogItemContainer[] m_mailLog;
    /** ログ配列 時刻設定関連 */
    private LogItemContainer[] m_timeSettingLog;
    /** ログ配列 micro lan関連 */
    private LogItemContainer[] m_microLANErrorLog;
    /** ログ配列 データアップロード関連 */
    private LogItemContainer[] m_dataUploadLog;
    /** ログ配列 システム起動ログ */
    private LogItemContainer[] m_startLog;
    /** PHNログ */
    private LogItemContainer[] m_phnLog;
    
    // ログ配列添え字
    /** 自動制御配列最大添字 */
    private int m_demandNo;
    /** 機器制動御配列最大添字 */
    private int m_systemNo;
    /** ログ配列最大添字 エラー */
    private int m_errorNo;
    /** ログ配列最大添字 メール送信 */
    private int m_mailNo;
    /** ログ配列最大添字 時刻設定 */
    private int m_timeSettingNo;
    /** ログ配列最大添字 micro lan */
    private int m_microLANErrorNo;
    /** ログ配列最大添字 データアップロード */
    private int m_dataUploadNo;
    /** ログ配列最大添字 システム起動ログ */
    private int m_startNo;
    /** PHNログ */
    private int m_phnNo;

    /** ログ書込オブジェクト */
    private SystemLogWriter m_systemLogWriter;

    // ログファイル 
    /** 需要*/
    public static final int  LOG_DEMAND = 1;
    /** システム*/
    public static final int  LOG_SYSTEM = 2;
    /** エラー*/
    public static final int  LOG_ERROR  = 3;
    /** メール */
    public static final int  LOG_MAIL   = 4;
    /** 時刻設定*/
    public static final int  LOG_TIME_SETTING   = 5;
    /** 時刻設定(MicroLAN)*/
    public static final int  LOG_MICRO_LAN_ERROR   = 6;
    /** データアップロード*/
    public static final int  LOG_DATA_UPLOAD   = 7;
    /** システム起動ログ */
    public static final int LOG_START = 8;
    /** PHNログ */
    public static final int LOG_PHN = 9;
    
    
    
    
    // 需要ログ -----------------------------------------------------------
    /** 自動制御系ログ種別 危険レベル発報 */
    public static final int DEMAND_LOG_TYPE_DANGER = 0;
    /** 自動制御系ログ種別 緊急レベル発報 */
    public static final int DEMAND_LOG_TYPE_URGENT = 1;
    /** 自動制御系ログ種別 デマンド値超過 */
    public static final int DEMAND_LOG_TYPE_SET = 2;
    /** 自動制御系ログ種別 解放警報*/
    public static final int DEMAND_LOG_TYPE_RELEASE = -1;

    
    
    // システムログ -------------------------------------------------------
    /** 機器制御系ログ種別 システム起動 */
    public static final int SYSTEM_LOG_TYPE_START_SYSTEM = 0;
    /** 機器制御系ログ種別 需要設定変更 */
    public static final int SYSTEM_LOG_TYPE_DEMAND_SETTING = 1;
    /** 機器制御系ログ種別 FTP設定変更 */
    public static final int SYSTEM_LOG_TYPE_FTP_SETTING = 2;
    /** 機器制御系ログ種別 グループ設定変更 */
    public static final int SYSTEM_LOG_TYPE_GROUP_SETTING = 3;
    /** 機器制御系ログ種別 メール設定変更 */
    public static final int SYSTEM_LOG_TYPE_MAIL_SETTING = 4;
    /** 機器制御系ログ種別 MTU設定変更 */
    public static final int SYSTEM_LOG_TYPE_MTU_SETTING = 5;
    /**機器制御系ログ種別 ネットワーク設定変更 */
    public static final int SYSTEM_LOG_TYPE_NETWORK_SETTING = 6;
    /**機器制御系ログ種別 センサ設定変更 */
    public static final int SYSTEM_LOG_TYPE_SENSOR_SETTING = 7;
    /**機器制御系ログ種別 センサ設定削除 */
    public static final int SYSTEM_LOG_TYPE_DELETE_SENSOR = 8;
    /**機器制御系ログ種別 コマンド通信ポート設定変更 */
    public static final int SYSTEM_LOG_TYPE_COMMAND_PORT = 9;
    /**機器制御系ログ種別 システム設定変更 */
    public static final int SYSTEM_LOG_TYPE_SYSTEM_SETTING = 10;
    /**PHN設定変更 */
    public static final int SYSTEM_LOG_TYPE_PHN_SETTING = 11;
    
    /** 監視開始 */
    public static final int SYSTEM_LOG_TYPE_WDT_START = 12;
    /** 監視停止 */
    public static final int SYSTEM_LOG_TYPE_WDT_STOP = 13;
    
    /** DOの制御ログ */
    public static final int SYSTEM_LOG_TYPE_DO_OPERATE = 14;
    
    /** スキャンログ */
    public static final int SYSTEM_LOG_TYPE_SCAN_SENSOR_RECEPTION   = 15;
    /**
     * When one of these values is passed as the level of addSystemLog(ScanSensorReqParamContainer,
     * int), it is used directly as the SYSTEM type key. It picks its label from section
     * SYSTEM_TYPE and its template from section SYSTEM_MESSAGE of message.ini.
     */
    public static final int SYSTEM_LOG_TYPE_SCAN_SENSOR_COMPLETION  = 16;
    public static final int SYSTEM_LOG_TYPE_SCAN_SENSOR_FAILURE_LIMIT295_EXCEEDED  = 17;
    public static final int SYSTEM_LOG_TYPE_SCAN_SENSOR_FAILURE_INVALID_TYPE  = 18;    
    
    // エラーログ --------------------------------------------------------
    /** エラーログ種別 エラー */
    public static final int ERROR_LOG_TYPE_ERROR = 0;
    
    // メールログ --------------------------------------------------------
    /** メール種別 送信 */
    public static final int MAIL_LOG_TYPE_SEND = 0;
    
    // 時刻設定ログ --------------------------------------------------------
    /** 時刻設定ログ種別 NTPエラー */
    public static final int TIME_SETTING_LOG_TYPE_NTP_ERR = -1;
    /** 時刻設定ログ種別 NTP */
    public static final int TIME_SETTING_LOG_TYPE_NTP = 0;
    /** 時刻設定ログ種別 ユーザ */
    public static final int TIME_SETTING_LOG_TYPE_USER = 1;
    
    // MicroLANエラーログ --------------------------------------------------------
    /** MicroLANログ種別 通信エラー */
    public static final int MICRO_LAN_LOG_TYPE_COMM_ERROR = 0;
    
    // データ転送ログ --------------------------------------------------------
    /** データ転送ログ種別 FTP（成功） */
    public static final int DATA_TRANS_LOG_TYPE_FTP_OK = 0;
    /** データ転送ログ種別 FTP（失敗） */
    public static final int DATA_TRANS_LOG_TYPE_FTP_NG = 1;
    /** データ転送ログ種別 USB（成功） */
    public static final int DATA_TRANS_LOG_TYPE_USB_OK = 2;
    /** データ転送ログ種別 USB（失敗） */
    public static final int DATA_TRANS_LOG_TYPE_USB_NG = 3;
    
    /** 格納可能最大ログ行数*/
    private static final int MAX_LOG_LINES = 50;
    
    // メッセージ関連
    /** メッセージ種別 需要系 */
    private static final String MESSAGE_SECTION_DEMAND = "DEMAND";
    /** メッセージ種別 機器制御系 */
    private static final String MESSAGE_SECTION_SYSTEM = "SYSTEM";
    /** メッセージ種別 エラー */
    private static final String MESSAGE_SECTION_ERROR = "ERROR";
    /** メッセージ種別 メール */
    private static final String MESSAGE_SECTION_MAIL = "MAIL";
    /** メッセージ種別 時刻修正 */
    private static final String MESSAGE_SECTION_TIME = "TIME";
    /** メッセージ種別 MicroLAN */
    private static final String MESSAGE_SECTION_MICRO = "MICRO";
    /** メッセージ種別 データ転送 */
    private static final String MESSAGE_SECTION_UPLOAD = "UPLOAD";
    /** メッセージセクション補足文字列 TYPE */
    private static final String MESSAGE_SECTION_EXT_TYPE = "_TYPE";
    /** メッセージセクション補足文字列 MESSAGE */
    private static final String MESSAGE_SECTION_EXT_MESSAGE = "_MESSAGE";
    
    // ログ見出し
    /** ログ見出し 需要 */
    private static final String LOG_TITLE_DEMAND = "デマンド警報ログ";
    /** ログ見出し システム */
    private static final String LOG_TITLE_SYSTEM = "システムログ";
    /** ログ見出し エラー */
    private static final String LOG_TITLE_ERROR = "エラーログ";
    /** ログ見出し メール */
    private static final String LOG_TITLE_MAIL = "メール送信ログ";
    /** ログ見出し 時刻修正 */
    private static final String LOG_TITLE_TIME = "時刻修正ログ";
    /** ログ見出し MicroLAN通信エラー */
    private static final String LOG_TITLE_MICRO = "MicroLAN通信エラーログ";
    /** ログ見出し データ転送ログ */
    private static final String LOG_TITLE_UPLOAD = "データ転送ログ";
    /** ログ見出し システム起動ログ */
    private static final String LOG_TITLE_START = "システム起動ログ";
    /** ログ見出し PHN制御ログ */
    private static final String LOG_TITLE_PHN = "IPパトライト制御ログ";
    
    /** メッセージ設定ファイル名 */
    private static final String MESSAGE_SETTING_FILE_NAME = "message.ini";
    
    /** トレースオブジェクト */
    private Trace m_trace = Trace.getInstance();

    /** 当クラスのインスタンス */
    private static SystemLogManager m_instance = new SystemLogManager();
    
    /**
     * コンストラクタ
     * 
     */
    public SystemLogManager(){
        // All setup happens here through initialize, including reading message.ini and every log
        // file. The static m_instance is built this way during class initialization, so that disk
        // work runs the first time the class is used.
        initialize();
    }

    /**
     * 初期設定処理
     */
    public void initialize(){
        // new File(".") made absolute still ends in the "." entry, so its parent is the working
        // directory itself. For a working directory D the message file becomes
        // D/web/etc/message.ini, with the platform separator in place of the slashes.
        String directory = new File(".").getAbsoluteFile().getParent();
        String sep = System.getProperty("file.separator", "/");
        m_msgFile = new StringBuffer()
                        .append(directory)
                        .append(sep)
                        .append("web")
                        .append(sep)
                        .append("etc")
                        .append(sep)
                        .append(MESSAGE_SETTING_FILE_NAME)
                        .toString();

        // Runs before any log is read so that getType and getMessage, which the add methods call,
        // find a message file. If it does not exist, it is copied from the default folder or
        // filled with built-in templates.
        checkFileExist(m_msgFile);
        
        // ログ配列添え字
        m_demandNo = -1;
        // Each index field stores the slot of the newest entry, so -1 marks an empty log. addLog
        // and the add methods increment the index before storing, which places the first entry at
        // slot 0.
        m_systemNo = -1;
        m_errorNo = -1;
        m_mailNo = -1;
        m_timeSettingNo = -1;
        m_microLANErrorNo = -1;
        m_dataUploadNo = -1;
        m_startNo = -1;
        m_phnNo = -1;
        
        // Every log gets a fixed 50-slot array. The arrays must exist before readLog runs because
        // addLog stores into them; later, checkIndex keeps only the newest 50 entries by shifting
        // older ones out.
        m_demandLog = new LogItemContainer[MAX_LOG_LINES];
        m_systemLog = new LogItemContainer[MAX_LOG_LINES];
        m_errorLog = new LogItemContainer[MAX_LOG_LINES];
        m_mailLog = new LogItemContainer[MAX_LOG_LINES];
        m_timeSettingLog = new LogItemContainer[MAX_LOG_LINES];
        m_microLANErrorLog = new LogItemContainer[MAX_LOG_LINES];
        m_dataUploadLog = new LogItemContainer[MAX_LOG_LINES];
        m_startLog = new LogItemContainer[MAX_LOG_LINES];
        m_phnLog = new LogItemContainer[MAX_LOG_LINES];
        
        // The writer is created before the reads below because readLog parses files through
        // m_systemLogWriter.readFile. For a log file that does not exist, readLog also calls
        // writeLog, which does nothing while the writer is null.
        m_systemLogWriter = new HtmlLogWriter();
        
        // ログ読込み
        try {
            // Each log is loaded in its own try block. A RuntimeException from one file, such as
            // one rethrown by writeLog, is printed and the remaining logs still load.
            this.readLog(LOG_DEMAND);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            this.readLog(LOG_SYSTEM);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            this.readLog(LOG_ERROR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
			this.readLog(LOG_MAIL);
		} catch (RuntimeException e) {
            e.printStackTrace();
		}
        try {
        	this.readLog(LOG_TIME_SETTING);
		} catch (RuntimeException e) {
            e.printStackTrace();
		}
        try {
            this.readLog(LOG_MICRO_LAN_ERROR);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
        	this.readLog(LOG_DATA_UPLOAD);
		} catch (RuntimeException e) {
            e.printStackTrace();
		}
        try {
            this.readLog(LOG_START);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
			this.readLog(LOG_PHN);
		} catch (RuntimeException e) {
            e.printStackTrace();
		}
    }
    
    /**
     * システムログ管理クラスの唯一のクラスを取得する。<br>
     * 
     * @return SystemLogManager システムログ管理クラスのインスタンス<br>
     */
    public static SystemLogManager getInstance() {
        // Returns the instance created while the class was initialized. Every call hands back that
        // same object, so all callers share its arrays, indexes and writer.
        return m_instance;
    }
    
    /**
     * ログの追加<br>
     * @param level 警報レベル
     * @param nowKWH 現在値（単位：kWh）
     * @param setting 警報設定値（単位：kWh）
     */
    public void addDemandLog(int level, double nowKWH, double setting) {
        try { 
            // checkIndex runs before the increment. With all 50 slots used (index 49) it shifts
            // the array left and returns 48, and the increment then stores the new entry in slot
            // 49.
            m_demandNo = checkIndex( m_demandNo, m_demandLog );
            // Takes the template keyed by level in section DEMAND_MESSAGE and fills {0} with the
            // current value and {1} with the setting. Both values are turned into text by
            // UtilityFacade.getOutputString; the built-in templates show them as the two kW
            // figures.
            String msg = MessageFormat.format(
                                    getMessage(MESSAGE_SECTION_DEMAND, level),
                                    UtilityFacade.getOutputString(nowKWH),
                                    UtilityFacade.getOutputString(setting));
            
            // The index moves only after the message is built. An exception while reading or
            // formatting the template therefore leaves m_demandNo where checkIndex put it and
            // stores nothing.
            m_demandNo++;
            // The label comes from DEMAND_TYPE under the same level key. If a key is absent in
            // either section, getType and getMessage return empty text, so the entry has an empty
            // label or message.
            m_demandLog[m_demandNo] = new LogItemContainer(
                                                getType(MESSAGE_SECTION_DEMAND,
                                                        level),
                                                msg);
            
            // ログファイルに出力
            this.writeLog(LOG_DEMAND);
            
        } catch (Exception e) {
            // Failures, including one rethrown by writeLog, are only reported to Trace. The entry
            // may already be in the array even when the file was not rewritten.
            m_trace.out(3, getClass().getName(), "デマンドログの出力に失敗しました。");
        }
    }
    
    /**
     * ログの追加<br>
     * @param level 警報レベル
     */
    public void addDemandLog(int level) {
        try { 
            // The DEMAND_MESSAGE template is used as stored, without MessageFormat, so any {0} or
            // {1} in it appears literally. The built-in template for key 5 has no placeholders.
            m_demandNo = checkIndex( m_demandNo, m_demandLog );
            
            m_demandNo++;
            m_demandLog[m_demandNo] = new LogItemContainer(
                                                    getType(MESSAGE_SECTION_DEMAND, level),
                                                    getMessage(MESSAGE_SECTION_DEMAND, level));
            // ログファイルに出力
            this.writeLog(LOG_DEMAND);
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "デマンドログの出力に失敗しました。");
        }
    }
    
    /**
     * ログの追加<br>
     * 
     * @param  before 変更前の設定値
     * @param  after 変更後の設定値
     */
    public void addSystemLog(DemandSettingContainer before, DemandSettingContainer after) {
        // Builds one bracketed old→new part for each changed field of the demand settings and logs
        // all parts together as a single SYSTEM_LOG_TYPE_DEMAND_SETTING entry.
        StringBuffer sb = new StringBuffer();
        try {
            // Both containers are required. A null on either side logs nothing and is not reported
            // to Trace.
            if (before == null || after == null) {
                return;
            }
            
            // m_dataID is compared with equals, so a null old ID throws, the catch reports it and
            // no entry is logged. The IDs are escaped because they are text; the level and mode
            // fields are appended as they are.
            if (!before.m_dataID.equals(after.m_dataID)) {
                sb.append("[ID:").append(escapeHtml(before.m_dataID)).append("→")
                    .append(escapeHtml(after.m_dataID)).append("]");
            }
            if (before.m_level2 != after.m_level2) {
                sb.append("[Lv2:").append(before.m_level2).append("→")
                    .append(after.m_level2).append("]");
            }
            if (before.m_level3 != after.m_level3) {
                sb.append("[Lv3:").append(before.m_level3).append("→")
                    .append(after.m_level3).append("]");
            }
            if (before.m_level4 != after.m_level4) {
                sb.append("[Lv4:").append(before.m_level4).append("→")
                    .append(after.m_level4).append("]");
            }
            if (before.m_alarmCtrlMode != after.m_alarmCtrlMode) {
                sb.append("[Mode:").append(before.m_alarmCtrlMode).append("→")
                    .append(after.m_alarmCtrlMode).append("]");
            }
            // Nothing is logged when no field differs. When only Lv3 and Mode changed, the text is
            // "[Lv3:old→new][Mode:old→new]", and it fills {0} of the template.
            if (sb.length() > 0) {
                this.addSystemLog(SYSTEM_LOG_TYPE_DEMAND_SETTING, sb.toString());
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "システムログの出力に失敗しました。");
        }
    }
    
    /**
     * ログの追加<br>
     * 
     * @param  before 変更前の設定値
     * @param  after 変更後の設定値
     */
    public void addSystemLog(DataUploadSettingContainer before, DataUploadSettingContainer after) {
        // log gathers the changed parts of every FTP slot, while sb below holds the header and
        // changes of one slot at a time.
        StringBuffer log = new StringBuffer();
        try {
            if (before == null || after == null) {
                return;
            }
            // The slot count comes from before.m_FTPAddress. The same index is used on after's
            // arrays and on both m_transDays and m_interval, so those arrays must be at least that
            // long, or the method throws and logs nothing.
            for (int i = 0; i < before.m_FTPAddress.length; i++) {
                StringBuffer sb = new StringBuffer();
                // Each slot starts with a header such as "【FTP1】", which is six characters long
                // for slot numbers 1 to 9.
                sb.append("【FTP").append(i + 1).append("】");
                // A null old address is not compared, so a change from no address to an address
                // adds no IP part.
                if (before.m_FTPAddress[i] != null
                        && !before.m_FTPAddress[i].equals(after.m_FTPAddress[i])) {
                    sb.append("[IP:").append(escapeHtml(before.m_FTPAddress[i])).append("→")
                        .append(escapeHtml(after.m_FTPAddress[i])).append("]");
                }
                if (before.m_transDays[i] != after.m_transDays[i]) {
                    sb.append("[day:").append(before.m_transDays[i]).append("→")
                        .append(after.m_transDays[i]).append("]");
                }
                // m_interval values are compared with equals, so a null old interval throws and
                // the whole entry is dropped.
                if (!before.m_interval[i].equals(after.m_interval[i])) {
                    sb.append("[interval:").append(before.m_interval[i]).append("→")
                        .append(after.m_interval[i]).append("]");
                }
                // 見出し部分"【FTPn】"の6文字より長い場合(変更点が含まれる場合)のみ処理する。
                if (sb.length() > 6) {
                    log.append(sb.toString());
                }
            }
            // All slots with changes go into one SYSTEM_LOG_TYPE_FTP_SETTING entry. For example, a
            // changed day count in slot 2 alone gives "【FTP2】[day:old→new]".
            if (log.length() > 0) {
                this.addSystemLog(SYSTEM_LOG_TYPE_FTP_SETTING, log.toString());
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "システムログの出力に失敗しました。");
        }
    }
    
    /**
     * ログの追加<br>
     * 
     * @param  container GroupSettingContainerの配列
     */
    public void addSystemLog(GroupSettingContainer[] container) {
        try {
            // A null array logs nothing. The IDs are numbers and are appended without escaping.
            if (container == null) {
                return;
            }
            StringBuffer sb = new StringBuffer();
            // Null entries and entries with m_ID == -1 are skipped. For IDs 1 and 3 the text is
            // "1,3"; the message template wraps it as "[GroupID:1,3]".
            for (int i = 0; i < container.length; i++) {
                if (container[i] != null && -1 != container[i].m_ID) {
                    sb.append(container[i].m_ID).append(",");
                }
            }
            if (sb.length() > 0) {
                // Removes the comma that follows the last ID.
                String msg = sb.substring(0, sb.length() - 1);
                this.addSystemLog(SYSTEM_LOG_TYPE_GROUP_SETTING, msg);
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "システムログの出力に失敗しました。");
        }
    }
    
    /**
     * ログの追加<br>
     * 
     * @param  before 変更前の設定値
     * @param  after 変更後の設定値
     */
    public void addSystemLog(MailSendSettingContainer before, MailSendSettingContainer after) {
        StringBuffer sb = new StringBuffer();
        try {
            if (before == null || after == null) {
                return;
            }
            // Slots are counted from before.m_sendTo, and after.m_sendTo is read at the same
            // index, so it must be at least as long. A null old address is skipped.
            for (int i = 0; i < before.m_sendTo.length; i++) {
                if (before.m_sendTo[i] != null && !before.m_sendTo[i].equals(after.m_sendTo[i])) {
                    // The "</BR>" prefix is left unescaped so that each changed recipient appears
                    // on its own line in the HTML. Only the addresses themselves go through
                    // escapeHtml; slots are numbered from 1.
                    sb.append("</BR>[mail").append(i + 1).append(":").append(escapeHtml(before.m_sendTo[i]))
                        .append("→").append(escapeHtml(after.m_sendTo[i])).append("]");
                }
            }
            // One SYSTEM_LOG_TYPE_MAIL_SETTING entry holds every changed recipient; with no change
            // nothing is logged.
            if (sb.length() > 0) {
                this.addSystemLog(SYSTEM_LOG_TYPE_MAIL_SETTING, sb.toString());
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "システムログの出力に失敗しました。");
        }
    }
    
    /**
     * ログの追加<br>
     * 
     * @param  before 変更前の設定値
     * @param  after 変更後の設定値
     */
    public void addSystemLog(NetworkSettingContainer before, NetworkSettingContainer after) {
        // Produces up to three separate SYSTEM entries: one for the MTU, one for the command port,
        // and one that combines IP, mask, DNS and web port changes.
        StringBuffer sb = new StringBuffer();
        try {
            if (before == null || after == null) {
                return;
            }
            if (before.m_MTU != after.m_MTU) {
                sb.append("[MTU:").append(before.m_MTU).append("→")
                    .append(after.m_MTU).append("]");
                // The MTU change is logged at once as its own SYSTEM_LOG_TYPE_MTU_SETTING entry,
                // before the other fields are compared.
                this.addSystemLog(SYSTEM_LOG_TYPE_MTU_SETTING, sb.toString());
            }
            // sb is replaced before each group, so the MTU text does not leak into the port entry
            // and neither leaks into the network entry.
            sb = new StringBuffer();
            if (before.m_commandPortNo != after.m_commandPortNo) {
                sb.append("[port:").append(before.m_commandPortNo).append("→")
                    .append(after.m_commandPortNo).append("]");
                this.addSystemLog(SYSTEM_LOG_TYPE_COMMAND_PORT, sb.toString());
            }
            sb = new StringBuffer();
            // For IP, mask and DNS, a null old value skips the comparison. The values are escaped
            // because they end up in the HTML file.
            if (before.m_IPAddress != null
                    && !before.m_IPAddress.equals(after.m_IPAddress)) {
                sb.append("[IP:").append(escapeHtml(before.m_IPAddress)).append("→")
                    .append(escapeHtml(after.m_IPAddress)).append("]");
            }
            if (before.m_subnetMask != null
                   && !before.m_subnetMask.equals(after.m_subnetMask)) {
                sb.append("[mask:").append(escapeHtml(before.m_subnetMask)).append("→")
                    .append(escapeHtml(after.m_subnetMask)).append("]");
            }
            if (before.m_DNSServer != null
                    && !before.m_DNSServer.equals(after.m_DNSServer)) {
                sb.append("[DNS:").append(escapeHtml(before.m_DNSServer)).append("→")
                    .append(escapeHtml(after.m_DNSServer)).append("]");
            }
            if (before.m_webPortNo != after.m_webPortNo) {
                sb.append("[http port:").append(before.m_webPortNo).append("→")
                    .append(after.m_webPortNo).append("]");
            }
            // The remaining four fields share one SYSTEM_LOG_TYPE_NETWORK_SETTING entry, which is
            // added only if at least one of them changed.
            if (sb.length() > 0) {
                this.addSystemLog(SYSTEM_LOG_TYPE_NETWORK_SETTING, sb.toString());
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "システムログの出力に失敗しました。");
        }
    }
    
    /**
     * ログの追加<br>
     * 
     * @param  before 変更前の設定値
     * @param  after 変更後の設定値
     */
    public void addSystemLog(IxneNoContainer before, IxneNoContainer after) {
        // Records a sensor's ID and MicroLAN channel before and after, as one
        // SYSTEM_LOG_TYPE_SENSOR_SETTING entry.
        StringBuffer sb = new StringBuffer();
        try {
            if (before == null || after == null) {
                return;
            }
            
            // 変更前ID
            sb.append("[ID:");
            // An empty old ID leaves nothing between "[ID:" and the channel. A null old ID is not
            // equal to "", so it is escaped, and String.valueOf turns it into the text null.
            if(!"".equals(before.m_dataID))
            	sb.append(escapeHtml(before.m_dataID));
            else
            	sb.append("");
            
            sb.append("(").append("MicroLANID_CH:").append(escapeHtml(before.m_microLANIDCh)).append(")").append("→")
                .append(escapeHtml(after.m_dataID)).append("(").append("MicroLANID_CH:").append(escapeHtml(after.m_microLANIDCh)).append(")")
                .append("]");
            // sb already holds "[ID:" and the rest, so this test always passes. An entry is added
            // on every call, whether or not anything changed.
            if (sb.length() > 0) {
                this.addSystemLog(SYSTEM_LOG_TYPE_SENSOR_SETTING, sb.toString());
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "システムログの出力に失敗しました。");
        }
    }
    
    /**
     * センサ設定変更の時のログ設定を追加します．
     * @param  before 変更前の設定値
     * @param  after 変更後の設定値
     */
    public void addSystemLog(IxneNoContainer[] before, IxneNoContainer[] after) {
        // Compares two parallel sensor arrays slot by slot and logs every slot whose ID changed,
        // all in one SYSTEM_LOG_TYPE_SENSOR_SETTING entry.
        StringBuffer sb = new StringBuffer();
        try {
            // Slots are matched by index, so arrays of different lengths are treated like null
            // input and log nothing.
            if (before == null || after == null || before.length != after.length) {
                return;
            }
            for (int i = 0; i < before.length; i++) {
                // Slots where either side is null are skipped. Only m_dataID decides whether a
                // slot changed, but the channel is shown for both sides; a null old ID throws
                // inside equals and drops the whole entry.
                if (before[i] != null && after[i] != null
                        && !before[i].m_dataID.equals(after[i].m_dataID)) {
                    sb.append("[ID:").append(escapeHtml(before[i].m_dataID))
                        .append("(").append("MicroLANID_CH:").append(escapeHtml(before[i].m_microLANIDCh)).append(")")
                        .append("→").append(escapeHtml(after[i].m_dataID))
                        .append("(").append("MicroLANID_CH:").append(escapeHtml(after[i].m_microLANIDCh)).append(")")
                        .append("]");
                }
            }
            // With no changed slot the buffer is empty and nothing is logged.
            if (sb.length() > 0) {
                this.addSystemLog(SYSTEM_LOG_TYPE_SENSOR_SETTING, sb.toString());
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "システムログの出力に失敗しました。");
        }
    }
    
    /**
     * センサ削除の時のログ設定を追加します．
     * @param  container IxneNoContainer
     */
    public void addSystemLog(IxneNoContainer container) {
        // Logs a sensor deletion with its ID and channel. An entry is added on every call with a
        // non-null container.
        StringBuffer sb = new StringBuffer();
        try {
            if (container == null) {
                return;
            }
            // Each value is escaped, so a null field is written as the text null.
            sb.append("[ID:").append(escapeHtml(container.m_dataID)).append("]");
            sb.append("[MicroLANID_CH:").append(escapeHtml(container.m_microLANIDCh)).append("]");
            this.addSystemLog(SYSTEM_LOG_TYPE_DELETE_SENSOR, sb.toString());
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "システムログの出力に失敗しました。");
        }
    }
    
    /**
     * ログの追加<br>
     * 
     * @param  before 変更前の設定値
     * @param  after 変更後の設定値
     */
    public void addSystemLog(EtcSettingContainer before, EtcSettingContainer after) {
        // Only m_ecoWeb3Name is compared. A null old name skips the comparison and logs nothing.
        StringBuffer sb = new StringBuffer();
        try {
            if (before == null || after == null) {
                return;
            }
            if (before.m_ecoWeb3Name != null
                   && !before.m_ecoWeb3Name.equals(after.m_ecoWeb3Name)) {
                sb.append("[name:").append(escapeHtml(before.m_ecoWeb3Name)).append("→")
                    .append(escapeHtml(after.m_ecoWeb3Name)).append("]");
            }
            if (sb.length() > 0) {
                this.addSystemLog(SYSTEM_LOG_TYPE_SYSTEM_SETTING, sb.toString());
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "システムログの出力に失敗しました。");
        }
    }
    
    /**
     * ログの追加<br>
     * 
     * @param  before 変更前の設定値
     * @param  after 変更後の設定値
     */
    public void addSystemLog(String before, String after) {
        // Logs a plain old→new pair of strings as SYSTEM_LOG_TYPE_SYSTEM_SETTING. If either value
        // is null, no entry is added.
        StringBuffer sb = new StringBuffer();
        try {
            if (before != null && after != null) {
                sb.append(escapeHtml(before)).append("→").append(escapeHtml(after));
                this.addSystemLog(SYSTEM_LOG_TYPE_SYSTEM_SETTING, sb.toString());
            }
            // This level-1 trace line is written on every call. In the null case the text after
            // "addSystemLog " is empty.
            m_trace.out(1, getClass().getName(), new StringBuffer("addSystemLog ").append(sb.toString()).toString());
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "システムログの出力に失敗しました。");
        }
    }
    
    /**
     * ログの追加<br>
     * 
     * @param  before 変更前の設定値
     * @param  after 変更後の設定値
     */
    public void addSystemLog(TimeSyncSettingContainer before, TimeSyncSettingContainer after) {
        // Only the NTP address is compared. A change is logged under the general system setting
        // type, not under a time-specific one.
        StringBuffer sb = new StringBuffer();
        try {
            if (before == null || after == null) {
                return;
            }
            if (before.m_NTPAddress != null
                   && !before.m_NTPAddress.equals(after.m_NTPAddress)) {
                sb.append("[NTP IP:").append(escapeHtml(before.m_NTPAddress)).append("→")
                    .append(escapeHtml(after.m_NTPAddress)).append("]");
            }
            if (sb.length() > 0) {
                this.addSystemLog(SYSTEM_LOG_TYPE_SYSTEM_SETTING, sb.toString());
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "システムログの出力に失敗しました。");
        }
    }
    
    /**
     * ログの追加<br>
     * 
     * @param  before 変更前の設定値
     * @param  after 変更後の設定値
     */
    public void addSystemLog(USBTransferSettingContainer before, USBTransferSettingContainer after) {
        StringBuffer sb = new StringBuffer();
        try {
            if (before == null || after == null) {
                return;
            }
            // m_transDays is compared with !=. A change is logged as "[USB day:old→new]" under the
            // system setting type.
            if (before.m_transDays != after.m_transDays) {
                sb.append("[USB day:").append(before.m_transDays).append("→")
                    .append(after.m_transDays).append("]");
            }
            if (sb.length() > 0) {
                this.addSystemLog(SYSTEM_LOG_TYPE_SYSTEM_SETTING, sb.toString());
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "システムログの出力に失敗しました。");
        }
    }
    
    /**
     * ログの追加<br>
     * 
     * @param  before 変更前の設定値
     * @param  after 変更後の設定値
     */
    public void addSystemLog(NetworkPatliteSettingContainer before, NetworkPatliteSettingContainer after) {
        // m_controlCommand must have at least 12 elements on both sides. A shorter array throws,
        // and nothing is logged.
        StringBuffer sb = new StringBuffer();
        try {
            if (before == null || after == null) {
                return;
            }
            
            // The commands are handled as four groups of three indices, labelled n, d, s and w. A
            // group is written whole, both before and after, when any of its three values differs.
            if( before.m_controlCommand[0] != after.m_controlCommand[0] || before.m_controlCommand[1] != after.m_controlCommand[1]
                    || before.m_controlCommand[2] != after.m_controlCommand[2]
                    ){
                sb.append("[n1-3:").append(before.m_controlCommand[0]).append(",").append(before.m_controlCommand[1])
                    .append(",").append(before.m_controlCommand[2]).append("→").append(after.m_controlCommand[0])
                    .append(",").append(after.m_controlCommand[1]).append(",").append(after.m_controlCommand[2])
                    .append("]");
            }
            
            // Example: if only index 4 changes from a to b, while indexes 3 and 5 hold x and z,
            // this part reads "[d1-3:x,a,z→x,b,z]".
            if (before.m_controlCommand[3] != after.m_controlCommand[3] || before.m_controlCommand[4] != after.m_controlCommand[4]
                    || before.m_controlCommand[5] != after.m_controlCommand[5]) {
                sb.append("[d1-3:").append(before.m_controlCommand[3]).append(",").append(before.m_controlCommand[4])
                    .append(",").append(before.m_controlCommand[5]).append("→").append(after.m_controlCommand[3])
                    .append(",").append(after.m_controlCommand[4]).append(",").append(after.m_controlCommand[5])
                    .append("]");
            }
            
            if (before.m_controlCommand[6] != after.m_controlCommand[6] || before.m_controlCommand[7] != after.m_controlCommand[7]
                    || before.m_controlCommand[8] != after.m_controlCommand[8]) {
                sb.append("[s1-3:").append(before.m_controlCommand[6]).append(",").append(before.m_controlCommand[7])
                    .append(",").append(before.m_controlCommand[8]).append("→").append(after.m_controlCommand[6])
                    .append(",").append(after.m_controlCommand[7]).append(",").append(after.m_controlCommand[8])
                    .append("]");
            }
            
            if (before.m_controlCommand[9] != after.m_controlCommand[9] || before.m_controlCommand[10] != after.m_controlCommand[10]
                    || before.m_controlCommand[11] != after.m_controlCommand[11]) {
                sb.append("[w1-3:").append(before.m_controlCommand[9]).append(",").append(before.m_controlCommand[10])
                    .append(",").append(before.m_controlCommand[11]).append("→").append(after.m_controlCommand[9])
                    .append(",").append(after.m_controlCommand[10]).append(",").append(after.m_controlCommand[11])
                    .append("]");
            }
            
            // All changed groups go into one SYSTEM_LOG_TYPE_PHN_SETTING entry; with no changed
            // group nothing is logged.
            if (sb.length() > 0) {
                this.addSystemLog(SYSTEM_LOG_TYPE_PHN_SETTING, sb.toString());
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "システムログの出力に失敗しました。");
        }
    }
    
    /**
     * ウォッチドッグ監視状態のログの追加<br>
     * 
     * @param  wdtStatus 監視状態（falseの時のみ監視停止ログを追加する）
     */
    public void addSystemLog(boolean wdtStatus) {
        try {
            // Only a false status is logged; true adds no entry. The null text makes
            // addSystemLog(int, String) use the WDT stop template as stored.
            if(!wdtStatus){
                this.addSystemLog(SYSTEM_LOG_TYPE_WDT_STOP, null);
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "システムログの出力に失敗しました。");
        }
    }
    
    
    /**
     * ログの追加<br>
     * 
     */
    public void addSystemLog(AlarmStatusContainer alarm){
        StringBuffer sb = new StringBuffer();
        try {
            if(alarm != null){
                // The DO port states are written as a comma list inside one bracket. For states 1,
                // 0, 0 and 1 the text is "[DO1-4:1,0,0,1]".
                int[] portStatus = alarm.getDoPortStatus();
                sb.append("[DO1-4:");
                // The closing bracket is appended after the last element, so an empty array leaves
                // "[DO1-4:" unclosed. A null array throws, and nothing is logged.
                for(int i = 0; i < portStatus.length; i++){
                    sb.append(portStatus[i]);
                    if(i < portStatus.length - 1){
                        sb.append(",");
                    }else{
                        sb.append("]");
                    }
                }
                
                // A non-null alarm always adds a SYSTEM_LOG_TYPE_DO_OPERATE entry, even if the
                // port states did not change.
                this.addSystemLog(SYSTEM_LOG_TYPE_DO_OPERATE, sb.toString());
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "システムログの出力に失敗しました。");
        }
    }
    
    /**
     * スキャンログの追加
     * @param req ScanSensorReqParamContainer
     * @param level レベル
     */
    public void addSystemLog(ScanSensorReqParamContainer req, int level) {
        StringBuffer sb = new StringBuffer();
        try {
            // A null request adds nothing. m_resultDetail is appended only when present.
            if(req != null){
                // The request type and address are escaped before they go into the HTML. A null
                // field becomes the text null.
                sb.append("[通信種別:").append(escapeHtml(req.m_type)).append("]");
                sb.append("[アドレス:").append(escapeHtml(req.m_id)).append("]");
                if(req.m_resultDetail!=null){
                    sb.append("[結果詳細:").append(escapeHtml(req.m_resultDetail)).append("]");
                }
                // level is used as the SYSTEM type key, so it selects both the label and the
                // template. The built text fills {0}.
                this.addSystemLog(level, sb.toString());
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "システムログの出力に失敗しました。");
        }
    }
    
    /**
     * ログの追加<br>
     * 
     * @param  type ログ種別
     * @param  addMessage メッセージに追加するテキスト
     */
    public void addSystemLog(int type, String addMessage) {
        // Every addSystemLog overload ends here. addMessage is placed into the template as given,
        // so callers escape any setting text first, as the overloads above do.
        try{
            // Same rotation as the other logs: once 50 entries are stored, the oldest is shifted
            // out and slot 49 is reused.
            m_systemNo = checkIndex( m_systemNo, m_systemLog );
            m_systemNo++;
            String msg = null;
            // With null addMessage the template is used unformatted, so placeholders stay literal.
            // Otherwise MessageFormat fills {0} and, as MessageFormat does, treats single quotes
            // in the template as quoting.
            if(addMessage == null){
                msg = getMessage(MESSAGE_SECTION_SYSTEM, type);
            }else{
                msg = MessageFormat.format(
                        getMessage(MESSAGE_SECTION_SYSTEM, type),
                        addMessage);
            }
            // The label comes from SYSTEM_TYPE under the same key. An unknown key gives an empty
            // label and, through getMessage's empty default, an empty message.
            m_systemLog[m_systemNo] 
                               = new LogItemContainer(
                                       getType(MESSAGE_SECTION_SYSTEM, type),
                                       msg);
            // The whole system array is rewritten to its file for every new entry.
            this.writeLog(LOG_SYSTEM);
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "システムログの出力に失敗しました。");
        }
    }
    
    /**
     * ログの追加<br>
     * 
     * @param  type ログ種別
     * @param  addMessage メッセージに追加するテキスト
     */
    public void addStartLog(int type, String addMessage) {
        // Builds a start-up entry from the SYSTEM sections of message.ini. The entry is stored in
        // the separate start log and file, with a fixed version tag appended.
        try{
            m_startNo = checkIndex( m_startNo, m_startLog );
            m_startNo++;
            String msg = null;
            if(addMessage == null){
                msg = getMessage(MESSAGE_SECTION_SYSTEM, type);
            }else{
                msg = MessageFormat.format(
                        getMessage(MESSAGE_SECTION_SYSTEM, type),
                        addMessage);
            }
            // The tag is appended after formatting, so MessageFormat never processes it.
            msg = new StringBuffer().append(msg).append(" [Version ").append("1.06.05").append("]").toString();
            m_startLog[m_startNo] 
                               = new LogItemContainer(
                                       getType(MESSAGE_SECTION_SYSTEM, type),
                                       msg);
            this.writeLog(LOG_START);
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "起動ログの出力に失敗しました。");
        }
    }
    
    
    /**
     * ログの追加<br>
     * 
     * @param  header ログ種別として表示する文字列
     * @param  addMessage ログのテキスト
     */
    public void addPhnLog(String header, String addMessage) {
        try{
            // A null message adds no entry. The header is escaped and used directly as the type
            // label, with no lookup in message.ini.
            if(addMessage == null){
                return;
            }
            m_phnNo = checkIndex( m_phnNo, m_phnLog );
            m_phnNo++;
            String msg = null;
           
            m_phnLog[m_phnNo] 
                               = new LogItemContainer(
                                       escapeHtml(header),
                                       escapeHtml(addMessage));
            this.writeLog(LOG_PHN);
        } catch (Exception e) {
            // Unlike the other failure traces here, this one includes the exception's text.
            m_trace.out(3, getClass().getName(), new StringBuffer().append("IPパトライト制御ログの出力に失敗しました。").append(e).toString());
        }
    }
    
    
    
    /**
     * 例外のエラーログ追加のヘルパーメソッド<br>
     * 
     * @param  site 場所
     * @param  e 例外
     */
    public void addErrorLog(String site, Exception e) {
        // A null exception logs nothing. With site X the logged text is "Xで", then e.toString(),
        // then "が発生しました", and it is escaped later by addErrorLog(int, String).
        if (e == null) {
            return;
        }
        if (site != null) {
            addErrorLog(ERROR_LOG_TYPE_ERROR,
                    new StringBuffer().append(site).append("で").append(
                            e.toString()).append("が発生しました").toString());
        } else {
            // Without a site, only the exception's toString text is logged.
            addErrorLog(ERROR_LOG_TYPE_ERROR, e.toString());
        }
    }

    /**
     * 例外のエラーログ追加のヘルパーメソッド<br>
     * 
     * @param className 例外発生クラス名
     * @param methodName 例外発生メソッド名
     * @param e
     *            例外
     */
    public void addErrorLog(String className, String methodName, Exception e) {
        if (e == null) {
            return;
        }
        // The class and method names are joined as "ClassName/methodName" and passed on as the
        // site. If either is null, only the exception text is kept.
        if (className != null && methodName != null) {
            addErrorLog(
                    new StringBuffer().append(className).append("/").append(
                            methodName).toString(), e);
        } else {
            addErrorLog(ERROR_LOG_TYPE_ERROR, e.toString());
        }
    }
    
    /**
     * エラーログを追加する。
     * 
     * @param  type ログ種別
     * @param  desc エラー内容
     */
    public void addErrorLog(int type, String desc) {
        // desc is escaped before it fills {0} of the ERROR_MESSAGE template keyed by type.
        // ERROR_LOG_TYPE_ERROR (0) is the only error type with a built-in template.
        try{
            m_errorNo = checkIndex( m_errorNo, m_errorLog );
            m_errorNo++;
            m_errorLog[m_errorNo] 
                           = new LogItemContainer(
                                   getType(MESSAGE_SECTION_ERROR, type),
                                   MessageFormat.format(
                                           getMessage(MESSAGE_SECTION_ERROR, type),
                                           escapeHtml(desc)));
            this.writeLog(LOG_ERROR);
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "エラーログの出力に失敗しました。");
        }
    }
    
    /**
     * メール送信ログを追加する。<br>
     * 
     * @param  setting MailSendSettingContainer
     */
    public void addMailLog(MailSendSettingContainer setting) {
        try {
            // A null setting or a null recipient array logs nothing.
            if (setting == null || setting.m_sendTo == null) {
                return;
            }
            String sendTo = "";
            for (int i = 0; i < setting.m_sendTo.length; i++) {
                // Null and empty addresses are skipped. For recipients "a", "", "b" and null, the
                // list becomes "a,b,", and the trailing comma is removed below.
                if (setting.m_sendTo[i] != null && !"".equals(setting.m_sendTo[i])) {
                    sendTo = new StringBuffer().append(sendTo).append(setting.m_sendTo[i]).append(",").toString();
                }
            }
            // If every slot was null or empty, nothing is logged.
            if (sendTo.length() > 0) {
                sendTo = sendTo.substring(0, sendTo.length() - 1);
                this.addMailLog(MAIL_LOG_TYPE_SEND, sendTo);
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "メール送信ログの出力に失敗しました。");
        }
    }
    
    /**
     * メール送信ログを追加する。
     * 
     * @param  type ログ種別
     * @param  mailTo 送信先メールアドレス
     */
    public void addMailLog(int type, String mailTo) {
        try {
            m_mailNo = checkIndex(m_mailNo, m_mailLog);
            m_mailNo++;
            // The whole comma list is escaped as one value and fills {0} of the mail template.
            m_mailLog[m_mailNo] = new LogItemContainer(
                    getType(MESSAGE_SECTION_MAIL, type),
                    MessageFormat.format(
                            getMessage(MESSAGE_SECTION_MAIL, type),
                            escapeHtml(mailTo)));
            this.writeLog(LOG_MAIL);
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "メール送信ログの出力に失敗しました。");
        }
    }
    
    /**
     * 時刻修正ログを追加する。<br>
     * 
     * @param  type ログ種別
     * @param  before 修正前時刻
     * @param  after 修正後時刻
     */
    public void addTimeSettingLog(int type, Date before, Date after) {
        // Both dates are formatted with m_df's yyyy/MM/dd HH:mm:ss pattern before the index moves.
        // If formatting throws, no new entry is stored.
        try {
            m_timeSettingNo = checkIndex(m_timeSettingNo, m_timeSettingLog);
            String beforeTime = this.m_df.format(before);
            String afterTime = this.m_df.format(after);
            m_timeSettingNo++;
            // The formatted old and new times fill {0} and {1} of the template for type. The
            // built-in NTP and user templates show them as (old → new).
            m_timeSettingLog[m_timeSettingNo] 
                                     = new LogItemContainer(
                                             getType(MESSAGE_SECTION_TIME, type),
                                             MessageFormat.format(
                                                     getMessage(MESSAGE_SECTION_TIME, type),
                                                     beforeTime,
                                                     afterTime)); 
            this.writeLog(LOG_TIME_SETTING);
            
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "時刻修正ログの出力に失敗しました。");
        }
    }
    
    /**
     * 時刻修正ログを追加する。<br>
     * 
     * @param level ログレベル
     * @param serverAddr NTPサーバアドレス
     */
    public void addTimeSettingErrLog(int level, String serverAddr) {
        // serverAddr must not be null, since this check runs before the try block. An empty
        // address is written as 未設定.
        if (serverAddr.equals("")) {
            serverAddr = "未設定";
        }
        try {
            // level is a TIME type key such as TIME_SETTING_LOG_TYPE_NTP_ERR (-1), whose built-in
            // template places the escaped address in {0}.
            m_timeSettingNo = checkIndex(m_timeSettingNo, m_timeSettingLog);
            m_timeSettingNo++;
            m_timeSettingLog[m_timeSettingNo]
                    = new LogItemContainer(
                            getType(MESSAGE_SECTION_TIME, level),
                            MessageFormat.format(
                                    getMessage(MESSAGE_SECTION_TIME, level),
                                    escapeHtml(serverAddr)));
            this.writeLog(LOG_TIME_SETTING);
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "時刻修正ログの出力に失敗しました。");
        }
    }
    
    /**
     * MicroLANエラーログを追加する。<br>
     * 
     * @param  microLANIDCh
     */
    public void addMicoroLANErrorLog(MicroLANContainer microLANIDCh) {
        try {
            if (microLANIDCh != null) {
                // The container's toString text is used as the sensor identifier and logged as a
                // communication error.
                addMicoroLANErrorLog(MICRO_LAN_LOG_TYPE_COMM_ERROR, microLANIDCh.toString());
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "MicroLAN通信エラーログの出力に失敗しました。");
        }
    }
    
    /**
     * MicroLANエラーログを追加する。
     * 
     * @param  type ログ種別
     * @param  microLANIDCh
     */
    public void addMicoroLANErrorLog(int type, String microLANIDCh) {
        try{
            m_microLANErrorNo = checkIndex( m_microLANErrorNo, m_microLANErrorLog );
            m_microLANErrorNo++;
            // The sensor text is escaped and fills {0} of the MICRO template. The prefix "センサーID "
            // is placed before the formatted result.
            m_microLANErrorLog[m_microLANErrorNo] 
                           = new LogItemContainer(
                                   getType(MESSAGE_SECTION_MICRO, type),
                                   new StringBuffer()
                                           .append("センサーID ")
                                           .append(MessageFormat.format(
                                                   getMessage(MESSAGE_SECTION_MICRO, type),
                                                   escapeHtml(microLANIDCh))).toString());
            this.writeLog(LOG_MICRO_LAN_ERROR);
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "MicroLAN通信エラーログの出力に失敗しました。");
        }
    }
    
    /**
     * MicroLAN通信復旧ログを追加する。
     * 
     */
    public void addMicoroLANRestoreLog(String microLANIDCh) {
        try{
            m_microLANErrorNo = checkIndex( m_microLANErrorNo, m_microLANErrorLog );
            m_microLANErrorNo++;
            // Restore entries use a fixed label and sentence instead of message.ini. They share
            // the MicroLAN array, index and file with the error entries.
            m_microLANErrorLog[m_microLANErrorNo] 
                           = new LogItemContainer(
                                   "通信エラー復旧",
                                   new StringBuffer()
                                           .append(escapeHtml(microLANIDCh))
                                           .append("との通信が復旧しました。")
                                           .toString());
            this.writeLog(LOG_MICRO_LAN_ERROR);
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "MicroLAN通信エラーログの出力に失敗しました。");
        }
    }

    /**
     * MicroLANログを追加する。
     * 
     */
    public void addMicroLANSearchOver(int maxSensorCount) {
        try{
            m_microLANErrorNo = checkIndex( m_microLANErrorNo, m_microLANErrorLog );
            m_microLANErrorNo++;
            // Also a fixed-text MicroLAN entry. maxSensorCount is written as a decimal number, so
            // for 32 the sentence names 32 units.
            m_microLANErrorLog[m_microLANErrorNo] 
                           = new LogItemContainer(
                                   "センサー登録",
                                   new StringBuffer()
                                           .append("センサー接続数が")
                                                .append(String.valueOf(maxSensorCount))
                                           .append("台を超えています。")
                                           .toString());
            this.writeLog(LOG_MICRO_LAN_ERROR);
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "MicroLAN通信エラーログの出力に失敗しました。");
        }
    }
    
    /**
     * スキャンエラー
     * @param data ScanSensorReqParamContainer
     */
    public void addScanSensorError(ScanSensorReqParamContainer data){
        try{
            m_microLANErrorNo = checkIndex( m_microLANErrorNo, m_microLANErrorLog );
            m_microLANErrorNo++;
            // data must not be null. A null request throws inside the try, so only the Trace line
            // records the failure.
            m_microLANErrorLog[m_microLANErrorNo] = 
                new LogItemContainer(
                    "センサーの検索",
                    new StringBuffer()
                            .append("センサーのスキャンに失敗しました。")
                            .append("[センサ種別:").append(escapeHtml(data.m_type)).append("]")
                            .append("[アドレス:").append(escapeHtml(data.m_id)).append("]")
                            .toString());
            this.writeLog(LOG_MICRO_LAN_ERROR);
            
            
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "MicroLAN通信エラーログの出力に失敗しました。");
        }
    }

    /**
     * データ転送ログを追加する。
     * 
     * @param FTPID FTPのID
     * @param setting DataUploadSettingContainer
     * @param isSuccess trueの時は成功、falseの時は失敗。
     */
    public void addDataUploadLog(int FTPID, DataUploadSettingContainer setting, boolean isSuccess) {
        try {
            // FTPID is used directly as an index into m_FTPAddress, so it must lie within that
            // array. An out-of-range ID is reported to Trace, and a null address slot adds no
            // entry.
            if (setting != null && setting.m_FTPAddress != null && setting.m_FTPAddress[FTPID] != null) {
                if (isSuccess) {
                    addDataUploadLog(DATA_TRANS_LOG_TYPE_FTP_OK, setting.m_FTPAddress[FTPID]);
                } else {
                    addDataUploadLog(DATA_TRANS_LOG_TYPE_FTP_NG, setting.m_FTPAddress[FTPID]);
                }
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "MicroLAN通信エラーログの出力に失敗しました。");
        }
    }
    
    /**
     * データ転送ログを追加する。
     * 
     * @param isSuccess trueの時は成功、falseの時は失敗。
     */
    public void addDataUploadLog(boolean isSuccess) {
        // USB results pass no address, so addDataUploadLog(int, String) uses the USB template as
        // stored, without formatting.
        if (isSuccess) {
            addDataUploadLog(DATA_TRANS_LOG_TYPE_USB_OK, null);
        } else {
            addDataUploadLog(DATA_TRANS_LOG_TYPE_USB_NG, null);
        }
    }
    
    /**
     * データ転送ログを追加する。
     * 
     * @param  type ログ種別
     */
    public void addDataUploadLog(int type, String address) {
        try{
            m_dataUploadNo = checkIndex(m_dataUploadNo, m_dataUploadLog);
            m_dataUploadNo++;
            String msg = null;
            // A null address means the template is used as stored, without MessageFormat.
            // Otherwise the escaped address fills {0}.
            if (address == null) {
                msg = getMessage(MESSAGE_SECTION_UPLOAD, type);
            } else {
                msg = MessageFormat.format(
                        getMessage(MESSAGE_SECTION_UPLOAD, type),escapeHtml(address));
            }
            m_dataUploadLog[m_dataUploadNo] 
                           = new LogItemContainer(getType(MESSAGE_SECTION_UPLOAD, type), msg);
            this.writeLog(LOG_DATA_UPLOAD);
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "データ転送ログの出力に失敗しました。");
        }
    }

    /**
     * バックアップログを追加する。
     * 
     * @param isSuccess 結果
     */
    public void addUSBBuckupLog(boolean isSuccess, String dateString) {
        // The result picks the USB success or failure type, and dateString fills {0}. A null
        // dateString leaves the template unformatted, as in addDataUploadLog(boolean).
        int level = -1;
        if (isSuccess) {
            level = DATA_TRANS_LOG_TYPE_USB_OK;
        } else {
            level = DATA_TRANS_LOG_TYPE_USB_NG;
        }
        this.addDataUploadLog(level, dateString);
    }


    
    
    // private methods --------------------------------------------------------
    /**
     * ログファイルに書き込む
     * 
     * @param fileType ログファイル種別
     */
    private void writeLog(int fileType) {
    	// Rewrites one whole log file from its array. The shared HtmlLogWriter is given the file
    	// name and the title, and only then is write called, so these steps stay together and in
    	// this order for each file.
    	try {
	        // With no writer, the call writes nothing.
	        if (this.m_systemLogWriter == null) {
	            return;
	        }
	        
	        // The title prefix comes from the m_ecoWeb3Name of a newly created
	        // EtcSettingContainer, escaped for HTML.
	        EtcSettingContainer setting = new EtcSettingContainer();
	        String name = escapeHtml(setting.m_ecoWeb3Name);
	        ((HtmlLogWriter) m_systemLogWriter).m_filename = SystemBehavior.getInstance().getLogFile(fileType);
	        
	        // The file name comes from SystemBehavior for this fileType. Each branch then sets the
	        // title (name, a space and the log heading) and writes its array; a fileType without a
	        // branch writes nothing.
	        if (fileType == this.LOG_DEMAND) {
	            ((HtmlLogWriter) m_systemLogWriter).m_title
	                    = new StringBuffer()
	                                .append(name)
	                                .append(" ")
	                                .append(LOG_TITLE_DEMAND)
	                                .toString();
	            m_systemLogWriter.write(m_demandLog);
	        } else if (fileType == this.LOG_SYSTEM) {
	            ((HtmlLogWriter) m_systemLogWriter).m_title
	                    = new StringBuffer()
	                                .append(name)
	                                .append(" ")
	                                .append(LOG_TITLE_SYSTEM)
	                                .toString();
	            m_systemLogWriter.write(m_systemLog);
	        } else if (fileType == this.LOG_ERROR) {
	            ((HtmlLogWriter) m_systemLogWriter).m_title
	                    = new StringBuffer()
	                                .append(name)
	                                .append(" ")
	                                .append(LOG_TITLE_ERROR)
	                                .toString();
	            m_systemLogWriter.write(m_errorLog);
	        } else if (fileType == this.LOG_MAIL) {
	            ((HtmlLogWriter) m_systemLogWriter).m_title
					                = new StringBuffer()
				                			.append(name)
				                			.append(" ")
				                			.append(LOG_TITLE_MAIL)
				            				.toString();
            m_systemLogWriter.write(m_mailLog);
	        } else if (fileType == this.LOG_TIME_SETTING) {
            ((HtmlLogWriter) m_systemLogWriter).m_title
                                = new StringBuffer()
                                            .append(name)
                                            .append(" ")
                                            .append(LOG_TITLE_TIME)
                                            .toString();
            m_systemLogWriter.write(m_timeSettingLog);
	        } else if (fileType == this.LOG_MICRO_LAN_ERROR) {
	            ((HtmlLogWriter) m_systemLogWriter).m_title
                                = new StringBuffer()
                                            .append(name)
                                            .append(" ")
                                            .append(LOG_TITLE_MICRO)
                                            .toString();
            m_systemLogWriter.write(m_microLANErrorLog);
	        } else if (fileType == this.LOG_DATA_UPLOAD) {
	            ((HtmlLogWriter) m_systemLogWriter).m_title
	                                = new StringBuffer().append(name).append(" ")
	                                            .append(LOG_TITLE_UPLOAD)
	                                            .toString();
	            m_systemLogWriter.write(m_dataUploadLog);
	        } else if (fileType == this.LOG_START) {
               ((HtmlLogWriter) m_systemLogWriter).m_title
                                   = new StringBuffer().append(name)
                                              .append(LOG_TITLE_START)
                                              .toString();
               // The start log's title joins the name and the heading with no space between them.
               m_systemLogWriter.write(m_startLog);
           } else if (fileType == this.LOG_PHN) {
               ((HtmlLogWriter) m_systemLogWriter).m_title
                                   = new StringBuffer().append(name).append(" ")
                                              .append(LOG_TITLE_PHN)
                                              .toString();
               m_systemLogWriter.write(m_phnLog);
           }
    	} catch(Exception e) {
    		// Any failure is rethrown unchecked. The add methods' catch blocks and initialize's
    		// RuntimeException handlers absorb it.
    		throw new RuntimeException(e);
    	}
    }
    
    /**
     * HTMLのログに埋め込む値を文字参照に変換する。
     * 
     * @param value 値
     * @return 変換後の文字列
     */
    private static String escapeHtml(Object value) {
        // String.valueOf turns null into the text "null", so a null value is logged as that word.
        // Example: a<"b"> becomes a&lt;&quot;b&quot;&gt;.
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // & is replaced as well, so text that already contains &lt; becomes &amp;lt; and is
            // shown literally rather than as a markup character.
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * ログ配列にログを追加する。
     * 
     * @param fileType ログファイル種別
     */
    private void addLog(int fileType, String type, Date date, String log) {
        
        // Used only while reading files. It appends a parsed row after the newest slot, keeping
        // the type text, parsed date and log text from the file, so the array order follows the
        // row order of the file.
        if (fileType == LOG_DEMAND) {
            m_demandNo++;
            m_demandLog[m_demandNo] = new LogItemContainer();
            m_demandLog[m_demandNo].m_type = type;
            m_demandLog[m_demandNo].m_date = date;
            m_demandLog[m_demandNo].m_log = log;
        } else if (fileType == LOG_SYSTEM) {
            m_systemNo++;
            m_systemLog[m_systemNo] = new LogItemContainer();
            m_systemLog[m_systemNo].m_type = type;
            m_systemLog[m_systemNo].m_date = date;
            m_systemLog[m_systemNo].m_log = log;
        } else if (fileType == LOG_ERROR) {
            m_errorNo++;
            m_errorLog[m_errorNo] = new LogItemContainer();
            m_errorLog[m_errorNo].m_type = type;
            m_errorLog[m_errorNo].m_date = date;
            m_errorLog[m_errorNo].m_log = log;
        } else if (fileType == LOG_MAIL) {
        	m_mailNo++;
        	m_mailLog[m_mailNo] = new LogItemContainer();
        	m_mailLog[m_mailNo].m_type = type;
        	m_mailLog[m_mailNo].m_date = date;
        	m_mailLog[m_mailNo].m_log = log;
        } else if (fileType == LOG_TIME_SETTING) {
        	m_timeSettingNo++;
        	m_timeSettingLog[m_timeSettingNo] = new LogItemContainer();
        	m_timeSettingLog[m_timeSettingNo].m_type = type;
        	m_timeSettingLog[m_timeSettingNo].m_date = date;
        	m_timeSettingLog[m_timeSettingNo].m_log = log;
        } else if (fileType == LOG_MICRO_LAN_ERROR) {
            m_microLANErrorNo++;
            m_microLANErrorLog[m_microLANErrorNo] = new LogItemContainer();
            m_microLANErrorLog[m_microLANErrorNo].m_type = type;
            m_microLANErrorLog[m_microLANErrorNo].m_date = date;
            m_microLANErrorLog[m_microLANErrorNo].m_log = log;
        } else if (fileType == LOG_DATA_UPLOAD) {
            m_dataUploadNo++;
            m_dataUploadLog[m_dataUploadNo] = new LogItemContainer();
            m_dataUploadLog[m_dataUploadNo].m_type = type;
            m_dataUploadLog[m_dataUploadNo].m_date = date;
            m_dataUploadLog[m_dataUploadNo].m_log = log;
        } else if (fileType == LOG_START) {
            m_startNo++;
            m_startLog[m_startNo] = new LogItemContainer();
            m_startLog[m_startNo].m_type = type;
            m_startLog[m_startNo].m_date = date;
            m_startLog[m_startNo].m_log = log;
        } else if (fileType == LOG_PHN){
            m_phnNo++;
            m_phnLog[m_phnNo] = new LogItemContainer();
            m_phnLog[m_phnNo].m_type = type;
            m_phnLog[m_phnNo].m_date = date;
            m_phnLog[m_phnNo].m_log = log;
        }
    }
        
    /**
     * ログを読み込む。<br>
     * ログの各項目をパースし、その結果を
     * ログ項目オブジェクトに格納し、ログ配列に追加する。
     * パースには以下のようなHTMLが期待される。
     * <pre>
     * <tr><td align="center">NTPエラー</td><td align="center">2007/10/05 16:54:17&nbsp;&nbsp;</td><td>NTPサーバに接続できませんでした。 &nbsp;&nbsp;</td></tr>
     * </pre>
     * 
     * @param fileType ログファイル種別
     */
    private void readLog(int fileType) {
        // Reloads one log from its HTML file. When the file does not exist, it is created by
        // writing the still-empty array for that type, and nothing is parsed.
        String fileName = SystemBehavior.getInstance().getLogFile(fileType);
        File file = new File(fileName);
        if (!file.exists()) {
            this.writeLog(fileType);
            return;
        }
        // readFile returns the file's lines. Only rows that begin with "<tr>" followed by the
        // centered cell tag are parsed, so headings and other markup are skipped.
        List data = m_systemLogWriter.readFile(file);
        // <td align="center">まで読み飛ばす
        String search = "<td align=\"center\">";
        // The search text is 19 characters long, so adding searchLen to an index moves just past
        // one centered cell tag.
        int searchLen = search.length();
        // A null list from readFile is treated as a file with no lines.
        for (int i = 0; data != null && i < data.size(); i++) {
            String line = (String)data.get(i);
            if (line != null
                && line.startsWith(new StringBuffer().append("<tr>").append(search)
                        .toString())) {
                // idx1 is the first centered cell (index 4, just after "<tr>"), idx2 is the second
                // centered cell, and idx3 is the first plain "<td>" after it. Each cell's text
                // starts right after its opening tag.
                int idx1 = line.indexOf(search);
                int idx2 = line.indexOf(search, idx1 + searchLen);
                int idx3 = line.indexOf("<td>", idx2 + searchLen);
                
                // Subtracting 5 removes the closing "</td>" of the cell, which is five characters
                // long.
                String type = line.substring(idx1 + searchLen, idx2 - 5);
                // The date cell still ends in "&nbsp;&nbsp;". DateFormat.parse(String) reads only
                // as much text as the pattern needs and ignores the rest, so the padding does not
                // cause a ParseException.
                String Date = line.substring(idx2 + searchLen, idx3 - 5);
                // The message cell runs from after "<td>" to the end of the line minus ten
                // characters, the length of the closing "</td></tr>". Padding inside the cell
                // stays in the log text.
                String log = line.substring(idx3 + 4, line.length() - 10);
                try {
					// A row whose date cannot be parsed is skipped with a Trace line, and the
					// other rows are still loaded.
					this.addLog(fileType, type, m_df.parse(Date), log);
				} catch (ParseException e) {
					m_trace.out(3, getClass().getName(), "システムログ取得処理に失敗しました。");
				}
            }
        }
    }
    
    /**
     * メッセージ設定ファイルからログ種別を返す
     */
    private String getType(String section, int type) {
        // Looks up a label in section section + "_TYPE" under the key String.valueOf(type); for
        // example, SYSTEM and 3 read key 3 of SYSTEM_TYPE. The INI file is read again on each
        // call.
        String msg = "";
        try { 
            if (m_msgFile != null) {
                INIFileOperator iniOp = new INIFileOperator();
                msg = iniOp.getProperty(m_msgFile, 
                                        new StringBuffer()
                                                .append(section)
                                                .append(MESSAGE_SECTION_EXT_TYPE)
                                                .toString(),
                                        String.valueOf(type), 
                                        "");
            }
        } catch (Exception e) {
            // An absent key returns the empty default, and a failed read also gives an empty
            // string, so a failed lookup becomes an empty label instead of an exception.
            m_trace.out(3, getClass().getName(), "メッセージ種別取得処理に失敗しました。");
            // 取得に失敗した際は、空をセットする。
            msg = "";
        } 
        return msg;
    }
    
    /**
     * メッセージ設定ファイルからログメッセージを返す
     */
    private String getMessage(String section, int type) {
        // Same lookup, in section + "_MESSAGE". The returned text is a MessageFormat pattern whose
        // {0} and {1} take the values the callers pass.
        String msg = "";
        try {
            if (m_msgFile != null) {
                INIFileOperator iniOp = new INIFileOperator();
                msg = iniOp.getProperty(m_msgFile,
                                            new StringBuffer()
                                                    .append(section)
                                                    .append(MESSAGE_SECTION_EXT_MESSAGE)
                                                    .toString(),
                                            String.valueOf(type),
                                            "");
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "ログメッセージ取得処理に失敗しました。");
            // 取得に失敗した際は、空をセットする。
            msg = "";
            
        } 
        return msg;
    }
    
    /**
     * ログの要素数があふれないか、もしくは先頭を削除するかチェック   
     * 添え字は +1 するのでメソッドを抜けてから++すること
     */
    private int checkIndex(int idx, LogItemContainer[] container) {
        // Example: with index 48 nothing moves, and the caller writes slot 49. With index 49 the
        // oldest entry is dropped and 48 is returned, so the caller writes slot 49 again and the
        // array keeps the newest 50 entries.
        int index = idx;
        try {
            // MAX_LOG_LINES - 1 is 49, the last slot of every array.
            if (index >= MAX_LOG_LINES - 1) {
                removeFirst(container);
                index = MAX_LOG_LINES - 2;
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), e);
        }
        return index;
    }
    
    /**
     * 古いログの削除<br>
     * １行ずつずらし、最後尾に空のログ項目を追加する。
     */
    private void removeFirst(LogItemContainer[] container) {
        // The empty container placed at the end is overwritten by the caller's new entry right
        // after checkIndex returns.
        try {
            if (container != null) {
                // ログのデータをひとつずつ前に詰める。
                for (int i = 0; i < container.length - 1; i++) {
                    container[i] = container[i + 1];
                }
                // 最後尾に空のログ項目を入れておく。
                container[container.length - 1] = new LogItemContainer();
            }
        } catch (Exception e) {
            m_trace.out(3, getClass().getName(), "古いログの削除に失敗しました。");
        }
    }
    
    /**
     * メッセージ設定ファイルが存在しているかをチェックします。
     * @param filename メッセージ設定ファイル
     */
    private void checkFileExist(String filename) {
        // Acts only when the message file does not exist. An existing file is left as it is,
        // whatever keys it holds.
        File file = new File(filename);
        if (!file.exists()) {
            // ファイルが存在しない場合は、テンプレートからコピーする。
            // テンプレートがない場合は、デフォルト値を設定する。
            String directory = new File(".").getAbsoluteFile().getParent();
            String sep = System.getProperty("file.separator", "/");
            // For a working directory D the template is D/web/default/message.ini.
            String org = new StringBuffer().append(directory).append(sep).append("web").append(
                    sep).append("default").append(sep).append(MESSAGE_SETTING_FILE_NAME)
                    .toString();
            File orgFile = new File(org); 
            // Copying the template takes priority. The built-in defaults are written only when the
            // template does not exist either.
            if (orgFile.exists()) {
                // テキストファイルをコピー。
                UtilityFacade.copyFile(org, filename);
            } else {
                // デフォルトの初期値を設定する。
                this.setDefaultSettingMessage(filename);
            }
        }
    }
    
    /**
     * メッセージ　デフォルト初期値設定　message.iniに設定する
     */
    private void setDefaultSettingMessage(String filename) {
        // Writes the built-in labels and templates into filename through INIFileOperator, one key
        // at a time, in the same _TYPE and _MESSAGE sections that getType and getMessage read.
        INIFileOperator operator = new INIFileOperator();
         
        // DEMAND_LOG_TYPE
        operator.setProperty(filename, 
                                MESSAGE_SECTION_DEMAND + MESSAGE_SECTION_EXT_TYPE, 
                                "2",
                                "危険レベル発報");
        // DEMAND keys are the literal strings 2 to 5, and lookups use String.valueOf(level).
        // addDemandLog therefore finds these entries only for levels 2, 3, 4 and 5.
        operator.setProperty(filename, 
                                MESSAGE_SECTION_DEMAND + MESSAGE_SECTION_EXT_TYPE, 
                                "3",
                                "緊急レベル発報");
        operator.setProperty(filename,
                                MESSAGE_SECTION_DEMAND + MESSAGE_SECTION_EXT_TYPE, 
                                "4",
                                "容量オーバー発報");
        operator.setProperty(filename,
                                MESSAGE_SECTION_DEMAND + MESSAGE_SECTION_EXT_TYPE, 
                                "5",
                                "容量オーバー解除");
        
        // DEMAND_LOG_MESSAGE
        operator.setProperty(filename, 
                                MESSAGE_SECTION_DEMAND + MESSAGE_SECTION_EXT_MESSAGE, 
                                "2",
                                "【危険】 デマンド予測値が危険レベルを超過しました。 {0}kW / {1}kW");
        // In the demand templates, {0} receives the current value and {1} the setting, as passed
        // by addDemandLog(int, double, double).
        operator.setProperty(filename, 
                                MESSAGE_SECTION_DEMAND + MESSAGE_SECTION_EXT_MESSAGE, 
                                "3",
                                "【緊急】 デマンド予測値が緊急レベルを超過しました。 {0}kW / {1}kW");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_DEMAND + MESSAGE_SECTION_EXT_MESSAGE, 
                                "4",
                                "【契約容量オーバー】 デマンド値が契約容量をオーバーしました。 {0}kW / {1}kW");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_DEMAND + MESSAGE_SECTION_EXT_MESSAGE, 
                                "5",
                                 "契約容量オーバーの警報を解除しました。");
        
        // SYSTEM_LOG_TYPE
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(SYSTEM_LOG_TYPE_START_SYSTEM),
                                "システム起動");
        // SYSTEM keys come from String.valueOf of the SYSTEM_LOG_TYPE constants, so each of those
        // constants reads its own label and template.
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(SYSTEM_LOG_TYPE_DEMAND_SETTING),
                                "デマンド設定変更");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(SYSTEM_LOG_TYPE_FTP_SETTING),
                                "FTP設定変更");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(SYSTEM_LOG_TYPE_GROUP_SETTING),
                                "グループ設定変更");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(SYSTEM_LOG_TYPE_MAIL_SETTING),
                                "メール設定変更");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(SYSTEM_LOG_TYPE_MTU_SETTING),
                                "MTU設定変更");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(SYSTEM_LOG_TYPE_NETWORK_SETTING),
                                "ネットワーク設定変更");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(SYSTEM_LOG_TYPE_SENSOR_SETTING),
                                "センサ設定変更");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(SYSTEM_LOG_TYPE_DELETE_SENSOR),
                                "センサ設定削除");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(SYSTEM_LOG_TYPE_COMMAND_PORT),
                                "コマンド通信ポート設定変更");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(SYSTEM_LOG_TYPE_SYSTEM_SETTING),
                                "システム設定変更");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(SYSTEM_LOG_TYPE_PHN_SETTING),
                                "ネットワークパトライト設定変更");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(SYSTEM_LOG_TYPE_WDT_START),
                                "ウォッチドッグ監視開始");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(SYSTEM_LOG_TYPE_WDT_STOP),
                                "ウォッチドッグ監視停止");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(SYSTEM_LOG_TYPE_DO_OPERATE),
                                "DO制御");
        
        
        //SYSTEM_LOG_MESSAGE
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_MESSAGE, 
                                String.valueOf(SYSTEM_LOG_TYPE_START_SYSTEM),
                                "エコ.WebIIIシステムが起動しました。");
        // Templates with {0} receive the detail text built by the addSystemLog overloads.
        // Templates without it, such as the start and WDT messages, show no detail even when text
        // is passed.
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_MESSAGE, 
                                String.valueOf(SYSTEM_LOG_TYPE_DEMAND_SETTING),
                                "デマンド設定の内容が変更されました。{0}");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_MESSAGE, 
                                String.valueOf(SYSTEM_LOG_TYPE_FTP_SETTING),
                                "FTP転送設定の内容が変更されました。{0}");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_MESSAGE, 
                                String.valueOf(SYSTEM_LOG_TYPE_GROUP_SETTING),
                                "グループ設定の内容が変更されました。[GroupID:{0}]");
		operator.setProperty(filename, 
		                        MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_MESSAGE, 
		                        String.valueOf(SYSTEM_LOG_TYPE_MAIL_SETTING),
		                        "メール送信設定の内容が変更されました。{0}");
		operator.setProperty(filename, 
	                        MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_MESSAGE, 
	                        String.valueOf(SYSTEM_LOG_TYPE_MTU_SETTING),
	                        "ネットワークMTU設定の内容が変更されました。{0}");
		operator.setProperty(filename, 
                        MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_MESSAGE, 
                        String.valueOf(SYSTEM_LOG_TYPE_NETWORK_SETTING),
                        "ネットワーク設定の内容が変更されました。{0}");
		operator.setProperty(filename, 
                        MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_MESSAGE, 
                        String.valueOf(SYSTEM_LOG_TYPE_SENSOR_SETTING),
                        "センサ設定の内容が変更されました。{0}");
		operator.setProperty(filename, 
                        MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_MESSAGE, 
                        String.valueOf(SYSTEM_LOG_TYPE_DELETE_SENSOR),
                        "センサを削除しました。 {0}");
		operator.setProperty(filename, 
                        MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_MESSAGE, 
                        String.valueOf(SYSTEM_LOG_TYPE_COMMAND_PORT),
                        "コマンド通信ポート設定の内容が変更されました。{0}");
		operator.setProperty(filename, 
                        MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_MESSAGE, 
                        String.valueOf(SYSTEM_LOG_TYPE_SYSTEM_SETTING),
                        "システム設定の内容が変更されました。{0}");
		operator.setProperty(filename, 
                        MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_MESSAGE, 
                        String.valueOf(SYSTEM_LOG_TYPE_PHN_SETTING),
                        "ネットワークパトライト設定の内容が変更されました。{0}");
		operator.setProperty(filename, 
                        MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_MESSAGE, 
                        String.valueOf(SYSTEM_LOG_TYPE_WDT_START),
                        "ウォッチドッグタイマーの監視を開始しました。");
		operator.setProperty(filename, 
                        MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_MESSAGE, 
                        String.valueOf(SYSTEM_LOG_TYPE_WDT_STOP),
                        "ウォッチドッグタイマーの監視を停止しました。");
		operator.setProperty(filename, 
		        MESSAGE_SECTION_SYSTEM + MESSAGE_SECTION_EXT_MESSAGE, 
		        String.valueOf(SYSTEM_LOG_TYPE_DO_OPERATE),
		        "DOポートの制御を行いました。{0}");
		
		
        // ERROR_LOG_TYPE
        operator.setProperty(filename, 
                                MESSAGE_SECTION_ERROR + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(ERROR_LOG_TYPE_ERROR),
                                "例外発生");
        // The template has no line break, so each logged entry stays on one row.
        operator.setProperty(filename, 
                                MESSAGE_SECTION_ERROR + MESSAGE_SECTION_EXT_MESSAGE, 
                                String.valueOf(ERROR_LOG_TYPE_ERROR),
                                "例外が発生しました。（{0}）");
        
        // MAIL_LOG_TYPE
        operator.setProperty(filename, 
                                MESSAGE_SECTION_MAIL + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(MAIL_LOG_TYPE_SEND),
                                "メール送信");
        
        // MAIL_LOG_MESSAGE
        operator.setProperty(filename, 
                                MESSAGE_SECTION_MAIL + MESSAGE_SECTION_EXT_MESSAGE, 
                                String.valueOf(MAIL_LOG_TYPE_SEND),
                                "{0}にメールを送信しました。");
        
        // 時刻設定ログ
        operator.setProperty(filename, 
                                MESSAGE_SECTION_TIME + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(TIME_SETTING_LOG_TYPE_NTP_ERR),
                                "NTP時刻修正(失敗)");
        // The TIME keys include -1, which String.valueOf writes as the key "-1".
        operator.setProperty(filename, 
                                MESSAGE_SECTION_TIME + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(TIME_SETTING_LOG_TYPE_NTP),
                                "NTP時刻修正");
        operator.setProperty(filename, 
                                MESSAGE_SECTION_TIME + MESSAGE_SECTION_EXT_TYPE, 
                                String.valueOf(TIME_SETTING_LOG_TYPE_USER),
                                "時刻設定（コマンド通信）");
        // 時刻設定ログ
        operator.setProperty(filename, 
                        MESSAGE_SECTION_TIME + MESSAGE_SECTION_EXT_MESSAGE, 
                        String.valueOf(TIME_SETTING_LOG_TYPE_NTP_ERR),
                        "NTPサーバに接続できませんでした。【アドレス】{0}");
        // {0} and {1} take the old and new times formatted by addTimeSettingLog.
        operator.setProperty(filename, 
                        MESSAGE_SECTION_TIME + MESSAGE_SECTION_EXT_MESSAGE, 
                        String.valueOf(TIME_SETTING_LOG_TYPE_NTP),
                        "NTPにより、時刻が修正されました。（{0} → {1}）");
        operator.setProperty(filename, 
                        MESSAGE_SECTION_TIME + MESSAGE_SECTION_EXT_MESSAGE, 
                        String.valueOf(TIME_SETTING_LOG_TYPE_USER),
                        "ユーザーにより、時刻が修正されました。（{0} → {1}）");
        
        // MicroLANエラーログ
        operator.setProperty(filename, 
                        MESSAGE_SECTION_MICRO + MESSAGE_SECTION_EXT_TYPE, 
                        String.valueOf(MICRO_LAN_LOG_TYPE_COMM_ERROR),
                        "通信エラー");
        // The MICRO template fills {0} with the escaped sensor text, and addMicoroLANErrorLog adds
        // its own prefix before the result.
        operator.setProperty(filename, 
                        MESSAGE_SECTION_MICRO + MESSAGE_SECTION_EXT_MESSAGE, 
                        String.valueOf(MICRO_LAN_LOG_TYPE_COMM_ERROR),
                        "{0}との通信でエラーが発生しました。");
        
        // データ転送ログ
        operator.setProperty(filename, 
                        MESSAGE_SECTION_UPLOAD + MESSAGE_SECTION_EXT_TYPE, 
                        String.valueOf(DATA_TRANS_LOG_TYPE_FTP_OK),
                        "FTP転送（成功）");
        // UPLOAD keys 0 to 3 match the DATA_TRANS_LOG_TYPE constants, so the FTP and USB results
        // each read their own label.
        operator.setProperty(filename, 
                        MESSAGE_SECTION_UPLOAD + MESSAGE_SECTION_EXT_TYPE, 
                        String.valueOf(DATA_TRANS_LOG_TYPE_FTP_NG),
                        "FTP転送（失敗）");
        operator.setProperty(filename, 
                MESSAGE_SECTION_UPLOAD + MESSAGE_SECTION_EXT_TYPE, 
                String.valueOf(DATA_TRANS_LOG_TYPE_USB_OK),
                "USB転送（成功）");
        operator.setProperty(filename, 
                MESSAGE_SECTION_UPLOAD + MESSAGE_SECTION_EXT_TYPE, 
                String.valueOf(DATA_TRANS_LOG_TYPE_USB_NG),
                "USB転送（失敗）");
        
        // データ転送ログ
        operator.setProperty(filename, 
                        MESSAGE_SECTION_UPLOAD + MESSAGE_SECTION_EXT_MESSAGE, 
                        String.valueOf(DATA_TRANS_LOG_TYPE_FTP_OK),
                        "【成功】 {0}へファイルを転送しました。");
        // The FTP templates take the escaped server address in {0}, supplied by
        // addDataUploadLog(int, DataUploadSettingContainer, boolean).
        operator.setProperty(filename, 
                        MESSAGE_SECTION_UPLOAD + MESSAGE_SECTION_EXT_MESSAGE, 
                        String.valueOf(DATA_TRANS_LOG_TYPE_FTP_NG),
                        "【失敗】 {0}へのファイル転送に失敗しました。");
        // The USB templates take the access time in {0}, which addUSBBuckupLog supplies.
        // addDataUploadLog(boolean) supplies none, so {0} stays as written in the logged text.
        operator.setProperty(filename, 
                MESSAGE_SECTION_UPLOAD + MESSAGE_SECTION_EXT_MESSAGE, 
                String.valueOf(DATA_TRANS_LOG_TYPE_USB_OK),
                "【成功】 USBメモリへファイルを転送しました。【アクセス日時】 {0}");
        operator.setProperty(filename, 
                MESSAGE_SECTION_UPLOAD + MESSAGE_SECTION_EXT_MESSAGE, 
                String.valueOf(DATA_TRANS_LOG_TYPE_USB_NG),
                "【失敗】 USBメモリへのファイル転送に失敗しました。【アクセス日時】 {0}");
    }
}
