/*
 * Startup system state: initialize resets the thread controller, lets threads 1 to 30 run, and
 * starts timer 1 as the initialization deadline plus timer 4 for monitoring. monitorSystem waits
 * until all threads have begun executing and every enabled resident thread reports a run status
 * above 1, then switches to state 1. If timer 1 fires first, onInitializeTimeout switches to state
 * 2 instead. terminate stops only timer 1 and sends a message with property 130 set to 1 to the
 * external-process thread.
 */
package systemManager;

import common.MessageContainer;
import common.ThreadContext;
import common.ThreadContextManager;

/**
 * 初期化システム状態を扱うクラス
 */
public class InitialSystemState extends SystemState
{

    /**
     * コンストラクタ
     * 
     * @param systemStatus システム状態
     */
    public InitialSystemState(int systemStatus)
    {
        // システム状態記憶
        m_systemStatus = systemStatus;
    }

    /**
     * システム状態を開始する。
     * 全スレッドのコントロール処理実行を許可する。
     * 初期化待ちタイマとシステム監視タイマを起動する。
     */
    public void initialize()
    {
        // スレッドコントローラの初期化
        m_threadController.initialize();
        
        // 各スレッドのコントロール実行許可
        for (int ThreadNo = 1; ThreadNo < 31; ThreadNo++)
        {
            // execute is called for every slot from 1 to 30 without first checking whether that
            // slot's context exists or is enabled.
            m_threadController.execute(ThreadNo );
        }

        // システム初期化タイマーの開始
        operateTimer(1, true, false);

        // システム状態監視を開始する
        operateTimer(4, true, true);
    }

    /**
     * システム状態を終了する。
     * 初期化待ちタイマを停止し、初期化完了通知メッセージを送信する。
     */
    public void terminate()
    {
        m_trace.out(1, getClass().getName(), "Initial State terminate");

        // 初期化待ちタイマを停止
        operateTimer(1, false, false);

        // 初期化完了メッセージ送信
        ThreadContext externalThreadContext = m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_EXTERNAL_PROCESS);
        // A new message is built on each terminate call and delivered to the context looked up by
        // the fixed external-process thread number.
        MessageContainer message = new MessageContainer();
        message.setProperty(130, 1);
        externalThreadContext.sendMessage(message);
    }

    /**
     * 初期化待ちタイマのタイムアウトを処理する。
     * システムを停止し次の状態へ遷移する。
     *
     * @return 常にtrue
     */
    public boolean onInitializeTimeout()
    {
        // The timeout leads straight to state 2, so the running state 1 is never entered on this
        // path.
        m_trace.out(3, getClass().getName(), "Initialize Timeout -> System Stop");

        // システム停止状態へ遷移
        changeSystemStatus(2);

        return true;
    }

    /**
     * システム監視イベント
     * すべてのスレッドの起動状態をチェックし、
     * いずれかのスレッドの実行が開始されていない場合は、何もせず戻る
     * すべてのスレッドの初期化が完了していたら運転状態へ変更する。
     *
     * @return 常にtrue
     */
    public boolean monitorSystem()
    {
        boolean ok = true;
        // 全スレッドの実行開始を待つ
        if (!checkThreadExecute())
        {
            // Returning without a transition makes this a wait: a later monitor event repeats the
            // check.
            return true;
        }


        // 各スレッドの初期化状態を確認
        for (int ThreadNo = 1; ThreadNo < 31; ThreadNo++)
        {
            // Null contexts, disabled threads and non-resident threads are skipped, so only
            // enabled resident threads can hold up the transition.
            ThreadContext anotherThreadContext = m_threadContextManager.getContext(ThreadNo);

            // 常駐スレッドが有効で初期化が完了していなければ待つ
            if (anotherThreadContext != null && 
                    anotherThreadContext.isEnabled() && 
                    anotherThreadContext.isResident() && 
                    anotherThreadContext.getRunStatus() <= 1)
            {
                m_trace.out(1, getClass().getName(), "Initialize thread exist" + anotherThreadContext.getThreadLabel() + " No=" + ThreadNo);
                // One unfinished thread is enough to wait; break stops the scan at the first one,
                // so only that thread is traced.
                ok = false;
                break;
            }
        }

        if (ok)
        {
            m_trace.out(1, getClass().getName(), "All thread initialized ->Run state");
            // This happens on the first event where no enabled resident thread has run status 1 or
            // lower, for example when all of them report status 2 or higher.
            changeSystemStatus(1);
        }
        return true;
    }
}
