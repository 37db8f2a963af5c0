/*
 * Runs a message loop that carries out per-data-ID file work: updating a sensor file, deleting its
 * directory, and copying files from one ID to another. initializeThread must run first to pick the
 * file operator: a dummy one when the running mode is 0, otherwise the real one. The loop also
 * tracks changes in the system run level. It stops when the level reaches the thread's exit level
 * or when m_isExit is set, and then calls terminate.
 */
package zalbeTix;

import common.BasicThread;
import common.DataIDSensorUnregisteredException;
import common.MessageContainer;
import common.SystemLogManager;

import java.util.Date;

/**
 * <p>Title: 測定データファイル担当スレッド</p>
 */
public class ZalbeTixThread extends BasicThread {
    //--------------------------------------------------
    // member
    //--------------------------------------------------
    private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();

    /** ファイル操作クラス */
    private ZalbeTixOperator m_fileOperator;

    /**
     * Without this call m_fileOperator stays null, and the first file message would fail with an
     * exception that ends the run loop.
     */
    public boolean initializeThread() {
        // 試運転モード(0)ではダミーを使用
        if(m_systemBehavior.getRunningMode() == 0){
            m_fileOperator = new DummyZalbeTixOperator();
        }else{
            m_fileOperator = new ZalbeTixOperator();
        }
        return true;
    }

    public void terminateThread() {
    }


    /**
     * スレッド動作関数<br>
     */
    public void run() {
        try {
            m_myContext.setRunStatus(3);
            int status = m_systemBehavior.getSystemRunLevel();
            boolean exit = false;
            while (true) {
                MessageContainer message = m_myContext.receiveMessage();
                //デッドスレッド対策
                synchronized (m_lock) {
                    if(m_isExit) {
                        m_trace.out(2, getClass().toString(), "\u30b9\u30ec\u30c3\u30c9\u5f37\u5236\u505c\u6b62");
                        break;
                    }
                }
                if (null == message) continue;
                // メッセージ別
                switch (message.m_messageType) {
                case 0:
                    // システムモードの変更
                    int newstatus = message.m_detail;
                    if (newstatus != status) {
                        status = newstatus;
                        // Level 1 never triggers exit; any other new level at or above the exit
                        // level does, for example exit level 3 with new level 4. The flag is acted
                        // on only after the switch ends.
                        if((status != 1) && (m_myContext.getExitLevel() <= status)) {
                            m_trace.out(2, getClass().getName(), 
                                        "\u30b9\u30ec\u30c3\u30c9\u505c\u6b62\u30ec\u30d9\u30eb\u306b\u9077\u79fb\u3057\u305f " + status);
                            exit = true;
                        }
                    }
                    break;
                case 10: {
                        // 個別データファイル操作 (ファイル更新)
                        String   dataID        = message.m_detailStr1;
                        // Only a value of exactly 1 in m_detail2 asks for front insertion; any
                        // other value gives false.
                        boolean  needAddFront  = (1 == message.m_detail2) ? true : false;
                        try {
                            // 個別センサファイルの更新処理
                            m_fileOperator.updateFile(dataID, needAddFront);
                        } catch(DataIDSensorUnregisteredException pue) {
                            // An unregistered data ID only skips this update; the loop keeps
                            // running.
                            m_trace.out(2, getClass().getName(), 
                                        pue.formatMessage1("\u500b\u5225\u30c7\u30fc\u30bf\u30d5\u30a1\u30a4\u30eb\u66f4\u65b0\u4e2d\u6b62\u3002"));
                        }
                    }
                    break;
                case 11: {
                        // 個別データファイル操作 (ディレクトリ削除)
                        String  dataID = message.m_detailStr1;
                        m_fileOperator.deleteDirectory(dataID);
                    }
                    break;
                case 12: {
                        // ファイルコピー処理
                        String  fromID = message.m_detailStr1,
                            toID = message.m_detailStr2;
                        // The message's date is copied into a new Date so later changes to
                        // message.m_date do not reach the copy; worstDate is the same object as
                        // tmpDate.
                        Date    tmpDate = new Date(message.m_date.getTime()),
                            worstDate = tmpDate;
                        m_trace.out(1, getClass().getName(), 
                                    new StringBuffer("[FILE_COPY] from:").append(fromID).append(" >>> to:").append(toID).append(" / date:").append(worstDate.toString()).toString());
                        m_fileOperator.copyFile(fromID, toID, worstDate);
                    }
                    break;
                default:
                    break;
                }

                if (true == exit) {
                    break;
                }
            }
        } catch (Exception e) {
            //システムログ書き込み
            m_systemLogManager.addErrorLog(getClass().getName(), "run", e);
            m_trace.out(3, getClass().toString(), 
                        new StringBuffer().append("\u30b9\u30ec\u30c3\u30c9\u5b9f\u884c\u7570\u5e38 ").append(e.toString()).toString());
        }
        // Reached after a normal exit, a forced exit or an exception alike, so terminate always
        // runs once the loop ends; any exception outside the update case ends the loop after being
        // written to the system log and trace.
        m_trace.out(2, getClass().getName(), "\u30b9\u30ec\u30c3\u30c9\u505c\u6b62");
        terminate();
    }
}
