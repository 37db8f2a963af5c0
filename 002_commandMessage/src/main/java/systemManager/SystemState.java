/*
 * Base class for the per-run-level states that SystemMonitor dispatches events to. Its event
 * handlers only trace and return true, so a subclass handles an event by overriding the handler.
 * It also holds helpers for subclasses. operateTimer starts or stops timers 1 to 5, the IDs
 * SystemMonitor reads from type-999 messages. checkThreadExecute and checkThreadStopped walk
 * thread slots 1 to 30 through ThreadContextManager. changeSystemStatus writes a new run level to
 * SystemBehavior and sends it to block-mode resident threads; SystemMonitor then performs the
 * actual state switch after the handler returns.
 */
package systemManager;

import common.MessageContainer;
import common.SystemBehavior;
import common.SystemLogManager;
import common.ThreadContext;
import common.ThreadContextManager;
import common.TimerManager;
import common.Trace;

/**
 * システム状態管理クラス(基底クラス)
 */
public class SystemState
{
    //メンバ変数
    //インスタンス類
    protected ThreadContextManager m_threadContextManager;        //スレッド情報アクセス
    protected SystemBehavior m_systemBehavior;                  //システムの動作環境    
    protected ThreadController m_threadController;              //スレッド制御
    protected TimerManager m_timerManager;                      //タイマーアクセス
    protected Trace m_trace;                                         //トレース

    //状態
    protected int m_systemStatus;                                       //システム状態
    private SystemLogManager m_systemLogManager;                        //ログ管理

    /**
     * コンストラクタ
     */
    public SystemState()
    {
        // Every collaborator is a singleton fetched once, so all states share the same managers,
        // timer service and thread controller.
        m_threadContextManager = ThreadContextManager.getInstance();
        m_systemBehavior = SystemBehavior.getInstance();        
        m_threadController = ThreadController.getInstance();
        m_timerManager = TimerManager.getInstance();
        m_trace = Trace.getInstance();        
        m_systemLogManager = SystemLogManager.getInstance();          
    }
        
    /**
     * 初期化
     */
    public void initialize()
    {
        m_trace.out(1,
                    getClass().getName(),"onSystemState initialize " + m_systemStatus);        
    }

    /**
     * 終了
     */
    public void terminate()
    {
        m_trace.out(1,
                    getClass().getName(),"onSystemState terminate " + m_systemStatus);
    }

    /**
     * システム終了要求への対処
     *
     * @return true:メイン駆動継続 false:メイン駆動終了
     */

    public boolean onSystemEndRequest()
    {
        m_trace.out(1,
                    getClass().getName(),"onSystemEndRequest " + m_systemStatus);

        //起動中または通常動作中であれば終了処理状態へ変更する
        if (m_systemBehavior.getSystemRunLevel() <= 1) {
            changeSystemStatus(2);
        }
        // Returns true in every case: the driver keeps running, and SystemMonitor.execute switches
        // to slot 2 after seeing the new level.
        return true;        
    }

    /**
     * 立ち上がり監視タイムアウト 
     *
     * @return true:メイン駆動継続 false:メイン駆動終了
     */
    public boolean onInitializeTimeout()
    {
        // Reaching this base version means the current state does not expect this timeout, so it
        // is traced at level 3 and the driver continues.
        m_trace.out(3,
                    getClass().getName(),"Initialize Timeout invalid state=" + m_systemStatus);
        return true;
    }
        
    /**
     * 終了監視タイムアウト 
     *
     * @return true:メイン駆動継続 false:メイン駆動終了
     */
    public boolean onExitTimeout()
    {
        m_trace.out(3,
                    getClass().getName(),"Exit Timeout invalid state=" + m_systemStatus);
        return true;        
    }

    /**
     * 強制終了監視タイムアウト 
     *
     * @return true:メイン駆動継続 false:メイン駆動終了
     */
    public boolean onForceExitTimeout()
    {
        m_trace.out(3,
                    getClass().getName(),"Force Exit Timeout invalid state=" + m_systemStatus);
        return true;                
    }

    /**
     * システム監視
     *
     * @return true:メイン駆動継続 false:メイン駆動終了
     */
    public boolean monitorSystem()
    {
        // Unlike the other base handlers, the periodic monitor event is ignored silently, since it
        // is expected in states that do not override it.
        return true;
    }

    /**
     * 日変わり
     *
     * @return true:メイン駆動継続 false:メイン駆動終了
     */
    public boolean onDateChange()
    {
        m_trace.out(3,
                    getClass().getName(),"Date change invalid state=" + m_systemStatus);
        return true;
    }
    
    /**
     * タイマー設定
     *
     * @param timerID タイマーID
     * @param set 動作フラグ true:起動 false:停止
     * @param flag 繰り返しフラグ true:繰り返し false:１度のみ
     *             
     * @return true:成功 false:失敗
     */
    protected boolean operateTimer(int timerID,boolean set,boolean flag)
    {
        boolean ret;

        //TimerIDからタイマのモードを判別する
        String title = "";
        // The title is used only in trace text; an ID outside 1 to 5 returns false before the
        // timer manager is touched.
        switch (timerID) {
        case 1:
            title = "InitializeTimer";
            break;
        case 2:
            title = "ExitTimer";            
            break;
        case 3:
            title = "ForceExit Timer";                        
            break;
        case 4:
            title = "System Monitor Timer";                                    
            break;
        case 5:
            title = "Date Change";
            break;
        default:
            m_trace.out(3,
                       getClass().getName(),"Invalid TimerID=" + timerID);
            return false;
        }
        
        if (set) {
            long delay = 0;
            //タイマー起動の場合は起動時間を設定する
            switch (timerID) {
            case 1:
                // IDs 1 to 3 take their delay from SystemBehavior timer values 0 to 2, ID 4 uses a
                // delay of 1, and ID 5 uses a time of day instead.
                delay = m_systemBehavior.getTimerValue(0);
                break;
            case 2:
                delay = m_systemBehavior.getTimerValue(1);                    
                break;
            case 3:
                delay = m_systemBehavior.getTimerValue(2);                    
                break;
            case 4:
                delay = 1L;                   
                break;
            case 5:
                //実行時刻で起動するため遅延は使わない
                delay = 0;
                break;
            default:
                break;
            }
            m_trace.out(1,
                        getClass().getName(),title + " set dekay=" + delay);
            //タイマーを起動する
            
            if (5 != timerID) {
                ret = m_timerManager.setTimer(timerID,delay,
                                              0,
                                              0,
                                              flag,//繰り返しフラグ
                                              0);
            }
            else {
                ret = m_timerManager.setTimer(timerID,
                                              m_systemBehavior.getFileEraseRunHour(), //実行時刻
                                              m_systemBehavior.getFileEraseRunMinuite(),  
                                              m_systemBehavior.getFileEraseRunSecond(),  
                                              0,
                                              0,
                                              flag,//繰り返しフラグ
                                              0);
            }
        }
        else {
            // Stopping needs only the ID; the repeat flag is not used on this path.
            m_trace.out(1,getClass().getName(),
                        title + " delete");
            //タイマーを停止する
            ret = m_timerManager.deleteTimer(timerID);
        }
        return ret;            
    }
    
    /**
     * スレッドの監視(異常終了した常駐スレッドを再起動する)
     *
     * @return 該当スレッドがいなければtrue,そうでなければfalseを返す
     */
    protected boolean checkThreadExecute()
    {
        // Slots 1 to 30 are scanned; slot 0 is not. Every enabled resident thread with run status
        // 4 is restarted through ThreadController.execute. The scan continues after a hit, so
        // several threads can restart in one call, and the result is false if any was restarted.
        boolean ret = true;        
        ThreadContext context;
        
        for (int i = 1;
             i <  31;i++) {
             //スレッドの状態を取り出す
            context = m_threadContextManager.getContext(i);
            
            //有効なスレッドか
            if (context != null && context.isEnabled()    &&
                context.isResident()                      &&
                4 == context.getRunStatus()) {

                m_trace.out(3,
                             getClass().getName(),
                             "Abort Thread Exist " + context.getThreadLabel() + " No=" +i);
                //スレッドを再起動する
                m_threadController.execute(i);
                ret = false;
            }
            
        }
        return ret;
    }

    /**
     * スレッド停止状態チェック
     *
     * @param systemStatus 監視状態
     *
     * @return 監視対象(処理中,スレッド停止中)もいなければtrue,そうでなければfalseを返す
     */
    protected boolean checkThreadStopped(int systemStatus)
    {
        // Returns false at the first enabled resident thread whose exit level equals systemStatus
        // and whose run status is below 5. Example: called with 2, a thread with exit level 2 and
        // status 3 gives false, while a thread with exit level 3 is ignored whatever its status.
        boolean ret = true;        
        ThreadContext context;
        
        for (int i = 1;
             i <  31;i++) {
             //スレッドの状態を取り出す
            context = m_threadContextManager.getContext(i);
            
            //有効なスレッドか
            if (context != null &&             //対象スレッド
                context.isEnabled() &&         //有効スレッドか
                context.isResident() &&        //常駐スレッドか
                context.getExitLevel() == systemStatus && //指定した状態時に停止する必要のあるスレッドか
                5 >  context.getRunStatus()) {//スレッドが停止していない状態

                m_trace.out(1,
                             getClass().getName(),
                             "Running Thread Exist " + context.getThreadLabel() + " No=" +i);
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * システム状態の変更
     *
     * @param newStatus 変更するシステム状態
     */
    protected void changeSystemStatus(int newStatus)
    {
        // Exceptions are caught, logged and traced, not propagated; the caller cannot tell whether
        // the level was written or how many threads were notified.
        try {
            m_trace.out(1,getClass().getName(),
                        "Change SystemState =" + newStatus);

            // 状態パラメータの変更
            m_systemBehavior.setSystemRunLevel(newStatus);

            //メッセージの作成
            MessageContainer message = new MessageContainer();
            // Property 0 carries the new level, and the same MessageContainer is sent to every
            // receiving thread. The level is set in SystemBehavior before sending, so it already
            // holds the new value when the messages go out.
            message.setProperty(0,newStatus);

            for (int i = 1;
                 i <  31;i++) {
                ThreadContext context = m_threadContextManager.getContext(i);

                // Only enabled resident threads whose communicator is in block mode are told; all
                // other threads must read the run level themselves.
                if (context != null && context.isEnabled() &&
                    context.isResident()                   &&                 
                    context.getMessageCommunicator().isBlockMode()) {
                    context.sendMessage(message);
                }
            }
            
        }
        catch (Exception e) {
            m_systemLogManager.addErrorLog(getClass().getName(),
                                           "changeSystemStatus",e);
            m_trace.out(3,
                        getClass().getName(),"Change SystemState Exception " + e.getMessage());            
        }
    }
}
