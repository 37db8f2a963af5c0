/*
 * Running system state: on entry it deletes old trace files and starts timer 5 for date changes,
 * and on exit it stops that timer. Each monitor event checks thread execution and reports any
 * pending USB backup status file through a USBStatusWatcher whose directory comes from
 * SystemBehavior. On a date change it repeats the trace cleanup, then sends message type 160 to
 * the file-eraser thread and message type 112 to the FTP-uploader thread.
 */
package systemManager;

import common.MessageContainer;
import common.SystemBehavior;
import common.ThreadContext;
import common.ThreadContextManager;
import common.TraceFileEraser;

import systemLog.USBStatusWatcher;

/**
 * 運転状態を扱うクラス
 */
public class RunSystemState extends SystemState
{
    
    /**
     * ファイルの削除処理を行うインスタンス
     */
    private TraceFileEraser m_traceEraser = new TraceFileEraser();

    // USBログの出力
    private USBStatusWatcher m_usbStatusWatcher = new USBStatusWatcher();
    
    /**
     * コンストラクタ
     * 
     * @param systemStatus システム状態
     */
    public RunSystemState(int systemStatus)
    {
        // システム状態記憶
        m_systemStatus = systemStatus;
        // The USB backup directory is read once at construction, so a later change in
        // SystemBehavior does not reach this watcher.
        m_usbStatusWatcher.setDirectory(
            m_systemBehavior.getDirectory(SystemBehavior.USB_BACKUP_DIRECTORY));
        
    }

    /**
     * システム状態を開始する。
     * トレースファイルの削除を行う。
     * 日付変更タイマの起動を行う。
     */
    public void initialize()
    {
        // トレースログの削除
        m_traceEraser.setStartWith("*");
        // These eraser settings are made only here and stay on the instance, so onDateChange calls
        // eraseFile again with the same pattern, directory and retention days.
        m_traceEraser.setExtension(".txt");
        
        m_traceEraser.setDirectory(m_systemBehavior.getDirectory(SystemBehavior.TRACE_FILE_DIRECTORY));
        m_traceEraser.setSaveDays(m_systemBehavior.getTraceSaveDays());
        
        m_traceEraser.eraseFile();

        // 日付変更タイマを起動
        operateTimer(5, true, true);
    }

    /**
     * システム状態を停止する。
     * 日付変更タイマを停止する。
     */
    public void terminate()
    {
        // 日付変更タイマを停止
        operateTimer(5, false, false);
    }

    /**
     * システム監視イベント
     * スレッドの実行状態をチェックし、USBバックアップログを出力する。
     * @return 常にtrue
     */
    public boolean monitorSystem()
    {
        // The result of checkThreadExecute is ignored; no method in this state calls
        // changeSystemStatus.
        checkThreadExecute();
        // writeLog only reports when a status file is present in the USB backup directory, so
        // calling it on every monitor event adds an entry only when a new file has appeared.
        m_usbStatusWatcher.writeLog();
        return true;
    }

    /**
     * 日付変更イベント
     * トレースファイルを削除し、計測データ削除とUSB対象ファイルツリー更新を要求する。
     * @return 常にtrue
     */
    public boolean onDateChange()
    {
        m_trace.out(1, getClass().getName(), "Date change ");
        //トレースファイルの削除
        m_traceEraser.eraseFile();
        
        m_trace.out(1,
            getClass().getName() +
            "/" +
            "onDateChange",
            "計測データ削除開始要求");
        
        // スレッドコンテキストマネージャの取得
        ThreadContextManager contextMgr = ThreadContextManager.getInstance();
        
        // 送信先スレッドを取得
        ThreadContext context = contextMgr.getContext(ThreadContextManager.THREAD_NO_FILE_ERASER);

        // 削除開始のメッセージを送信する。
        MessageContainer container = new MessageContainer();
        container.m_messageType = 160;
        
        // Message type 160 goes to the file-eraser thread to request deletion of measurement data.
        context.sendMessage(container);
        
        m_trace.out(1,
            getClass().getName() +
            "/" +
            "onDateChange",
            "USB対象ファイルツリー更新要求");

        // 送信先スレッドを取得
        context = contextMgr.getContext(ThreadContextManager.THREAD_NO_FTP_UPLOADER);

        // USB対象のツリーを更新する
        container.m_messageType = 112;
        
        // The same container object is sent twice, with m_messageType changed from 160 to 112
        // between the two sends.
        context.sendMessage(container);

        return true;
    }
}
