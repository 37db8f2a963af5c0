/*
 * Runs a message loop that drives automatic file uploads to two FTP servers and copies detail
 * files for USB transfer. When the run level changes to 1, it registers one timer per FTP ID from
 * the upload settings and performs the USB copy. A message of type 999 carries an FTP ID in
 * m_detail; the loop reschedules that ID's timer, then uploads with up to three attempts. run
 * relies on the m_uploader entries that initializeThread creates. The loop ends on an exit
 * request, on a run level at or above the exit level, or on an exception, and then terminate is
 * called.
 */
package dataUpload;

import common.BasicThread;
import common.MessageContainer;
import common.SystemBehavior;
import common.SystemLogManager;
import common.SystemSettingManager;
import common.TimerManager;

import java.util.Calendar;

import systemSetting.DataUploadSettingContainer;

/**
 * ##スレッド：データ自動アップロードスレッド##
 * ##データアップロード処理行う．##
 *
 */
public class DataUploadThread extends BasicThread {

    private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();
    private SystemBehavior m_systeBehavior = SystemBehavior.getInstance();
    private SystemSettingManager m_systemSettingManager = SystemSettingManager.getInstance();
    private TimerManager m_timer = TimerManager.getInstance();
    private FTPUploader [] m_uploader = new FTPUploader[2];  //FTPファイルアップロードオブジェクト
    /**
     * Field initializers run in declaration order, so this depends on m_systeBehavior being
     * assigned on the line above.
     */
    private final int m_FTPstartMinute = m_systeBehavior.getFTPRunMinute(); //FTPアップロードタイマ実行時刻の分
    /**
     * Indexed by FTP ID: ID 0 fires at the configured second and ID 1 at that second plus the
     * offset. For example, second 10 with offset 30 gives 10 and 40.
     */
    private final int [] m_FTPStartSecond = {m_systemBehavior.getFTPRunSecond(), m_systemBehavior.getFTPRunSecond() + m_systemBehavior.getFTPRunOffset()};  //FTPアップロードタイマ実行時刻の秒（FTP IDごと）
    private USBUploadListFileOperator m_USBListFileOperator = new USBUploadListFileOperator();  //アップ済みリストを格納するCSVファイルの読み書きを行うクラス
    private USBUploadFileDuplicator m_USBFileDuplicator = new USBUploadFileDuplicator();    //明細ファイルをUSBにコピー転送するクラス

    protected boolean initializeThread() {
        for (int i = 0; i < m_uploader.length; i++) {
            m_uploader[i] = new FTPUploader(i);
        }

        return true;
    }

    public void run() {
        try {
            MessageContainer message = null;
            m_myContext.setRunStatus(3);

            boolean isExitThread = false;
            // status holds the last run level seen. A level message equal to it is ignored, so
            // timers are registered only on a change to 1.
            int status = m_systemBehavior.getSystemRunLevel();
            while (true) {
                message = m_myContext.receiveMessage();

                ////スレッドに対して終了指示.
                synchronized (m_lock) {
                    // The exit flag is checked after each receiveMessage call and before dispatch,
                    // so a message received once exit is requested is not handled.
                    if (m_isExit == true) {
                        m_trace.out(2, getClass().getName(), "スレッド強制停止");
                        break;
                    }
                }
                if (message == null) {
                    continue;
                }

                switch (message.m_messageType) {
                case 0:
                    int newStatus = message.m_detail;
                    if (newStatus != status) {
                        status = newStatus;
                        if (status == 1) {  //システム業務実行レベルへ変更時にデータアップロードタイマーを登録する
                            DataUploadSettingContainer setting = m_systemSettingManager.getDataUploadSetting(); //データアップロード設定を取得
                            for (int i = 0; i < 2; i++) {
                                this.setupTimer(i, setting);
                            }
                            m_USBFileDuplicator.duplicateFile();    //USB転送対象の明細ファイルをコピーしてくる
                            m_USBListFileOperator.update(); //コピーした時点でアップロード済みにする
                        } else if (m_myContext.getExitLevel() == status) {
                            isExitThread = true;
                        } else if (m_myContext.getExitLevel() < status) {
                            isExitThread = true;
                        }
                    }
                    break;

                case 110:   //全FTPサーバへアップロードする.
                    // Each ID is uploaded once, with no retry, unlike the type-999 path below.
                    for (int i = 0; i < 2; i++) {
                        m_trace.out(1, getClass().getName(), "FTP upload start! [ID:" + i + "]");

                        m_uploader[i].setup();  //ファイルアップロード対象準備をする
                        m_uploader[i].upload(); //アップロードを行う
                    }
                    break;

                case 111:
                    m_trace.out(1, getClass().getName(), "FTP 設定変更処理");
                    this.setupUploader();
                    break;

                case 999:
                    // m_detail indexes m_uploader, so it must be 0 or 1. The next timer is set
                    // before uploading, so rescheduling happens whatever the upload result.
                    nextTimer(message.m_detail, m_systemSettingManager.getDataUploadSetting());    //タイマを設定しなおす
                    int FTPID = message.m_detail;  //タイマー満了を通知してきたFTP IDを取得
                    m_trace.out(1, getClass().getName(), "FTP upload start! [ID:" + FTPID + "]"); //ログ出力
                    m_uploader[FTPID].setup();  //ファイルアップロード対象準備をする

                    //アップロード失敗時には最大3回まで試行する.
                    for (int i = 0; i < 3; i++) {
                        if (m_uploader[FTPID].upload()) {//アップロード処理成功
                            break;  //成功時抜ける
                        }
                    }
                    break;

                case 112:
                    m_trace.out(1, getClass().getName(), "USB 対象ファイルコピー開始");
                    m_USBFileDuplicator.duplicateFile();    //明細ファイルをUSBにコピー転送
                    break;
                }
                if (isExitThread) {
                    break;
                }

            }
        } catch (Exception ex) {
            m_systemLogManager.addErrorLog(getClass().getName(), "run", ex);
            m_trace.out(3, getClass().getName(), "スレッド実行異常 " + ex.toString());
            m_trace.out(3, getClass().getName(), ex);
        }
        // Reached both after a normal loop exit and after an exception.
        terminate();
    }

    protected void terminateThread() {
    }

    //##処理概要：システム設定からFTPタイマーを設定し直す##
    //##引数：なし
    //##戻り値：なし
    private void setupUploader() {
        for (int i = 0; i < m_uploader.length; i++) {

            DataUploadSettingContainer setting = m_systemSettingManager.getDataUploadSetting(); //FTP設定読み込み

            this.setupTimer(i, setting);    //FTP設定からタイマーをセットする.
        }
    }

    //##処理概要：FTP設定からタイマーをセットする##
    //##引数：FTPID, データアップロード設定
    //##戻り値：なし
    //##ノート：対象FTP IDの既存タイマーを削除してから設定します.##
    private void setupTimer(int FTPID, DataUploadSettingContainer setting) {
        // Deleting first makes this a replacement: repeated calls leave at most one timer per ID,
        // and an invalid setting leaves none.
        m_timer.deleteTimer(FTPID);

        // 設定チェック
        if(!setting.isValid(FTPID)) {
            m_trace.out(1, getClass().getName(), "[FTP" + (FTPID + 1) + "] setting is invalid. Not set timer.");
            return;
        }

        // Type 0 passes only minute and second. Type 1 adds the configured start hour. Type 2
        // passes the interval as the day of the month together with the start hour, and its final
        // flag is true.
        switch (setting.getIntervalType(FTPID)) {

        // 時間間隔タイマーの登録
        case 0:
            m_timer.setTimer(FTPID, m_FTPstartMinute, m_FTPStartSecond[FTPID], false);
            m_trace.out(1,
                        getClass().getName() + "/setupTimer",
                         "FTP" + (FTPID + 1) + "] " + setting.getInterval(FTPID) + "時間おきタイマー設定");
            break;

        //日にち間隔タイマーの登録
        case 1:
            m_timer.setTimer(FTPID, setting.m_startTime[FTPID], m_FTPstartMinute, m_FTPStartSecond[FTPID], false);
            m_trace.out(1,
                         getClass().getName() + "/setupTimer",
                         "[FTP"+ (FTPID + 1) + "] " + setting.getInterval(FTPID) + "日おきタイマー設定");
            break;

        // 毎月等タイマーの登録
        case 2:
            m_timer.setTimer(FTPID, setting.getInterval(FTPID), setting.m_startTime[FTPID], m_FTPstartMinute,  m_FTPStartSecond[FTPID], true);
            m_trace.out(1,
                    getClass().getName() + "/setupTimer",
                    "[FTP" + (FTPID + 1) + "] 毎月" + setting.getInterval(FTPID)+ "日作動のタイマー設定");
            break;

        default:
            m_trace.out(1, getClass().getName(), "serupTimer > invalid interval type.");
            return;
        }
    }

    //##処理概要：次のタイマーをセットする##
    //##引数：FTPID, データアップロード設定
    //##戻り値：なし
    private void nextTimer(int FTPID, DataUploadSettingContainer setting) {
        // 設定チェック
        if(!setting.isValid(FTPID)) {
            m_trace.out(1, getClass().getName(), "FTP setting is invalid. Not set timer.");
            return;
        }

        // Unlike setupTimer, this does not delete the existing timer first. The Calendar holds the
        // current time, so the next run is computed from now rather than from the previous
        // schedule.
        Calendar cal = Calendar.getInstance();

        switch (setting.getIntervalType(FTPID)) {
        case 0:
            // Example: at 22:xx with a 3-hour interval, the addition rolls over to 01 and only
            // hour 1 is passed on.
            cal.add(Calendar.HOUR_OF_DAY, setting.getInterval(FTPID));
            m_timer.setTimer(FTPID, cal.get(Calendar.HOUR_OF_DAY), m_FTPstartMinute, m_FTPStartSecond[FTPID], false);
            break;

        case 1:
            // Adds the interval in days and passes the resulting day of the month with the
            // configured start hour. For example, day 30 plus 2 days in a 31-day month gives day
            // 1.
            cal.add(Calendar.DATE, setting.getInterval(FTPID));
            m_timer.setTimer(FTPID, cal.get(Calendar.DATE), setting.m_startTime[FTPID], m_FTPstartMinute, m_FTPStartSecond[FTPID], false);
            break;

        case 2:
            // 毎月の場合は再設定しない
            break;

        default:
            m_trace.out(1, getClass().getName(), "serupTimer > invalid interval type.");
            return;
        }
    }

}
