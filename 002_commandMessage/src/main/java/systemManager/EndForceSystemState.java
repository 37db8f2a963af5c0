/*
 * System state entered when threads have not ended in time: initialize starts timer 3 and
 * terminate stops it. When that timer fires, onForceExitTimeout terminates each enabled thread in
 * slots 1 to 30 whose exit level is at or below this state's number and whose run status is below
 * 5, then moves to the next state. monitorSystem moves on earlier once checkThreadStopped reports
 * this state's threads have all stopped.
 */
package systemManager;

import common.ThreadContext;

/**
 *  システム強制終了状態を扱うクラス。
 *  状態遷移後、一定時間後に全スレッドの強制終了を行う。
 */
public class EndForceSystemState extends SystemState
{

    /**
     * コンストラクタ
     * 
     * @param systemStatus システム状態
     */
    public EndForceSystemState(int systemStatus)
    {
        // システム状態記憶
        m_systemStatus = systemStatus;

    }

    /**
     * システム状態を開始する。
     * 強制終了タイマを起動する。
     */
    public void initialize()
    {
        // タイマスタート
        operateTimer(3, true, false);
    }

    /**
     * システム状態を終了する。
     * 強制終了タイマを停止する。
     */
    public void terminate()
    {
        m_trace.out(1, getClass().getName(), "ForceExitState " + m_systemStatus + " terminate");

        // タイマ停止
        operateTimer(3, false, false);
    }

    /**
     * 強制終了タイマのタイムアウトを処理する。
     * システム状態に対応するスレッドに対し、アクティブ状態のスレッドをすべて強制終了する。
     *
     * @return 常にtrue
     */
    public boolean onForceExitTimeout()
    {
        m_trace.out(3, getClass().getName(), "ForceExitTimeout state=" + m_systemStatus);

        // Only thread numbers 1 through 30 are visited.
        for (int i = 1; i < 31; i++)
        {
            // スレッドコンテキストの取得
            ThreadContext context = m_threadContextManager.getContext(i);

            // スレッドが有効で、アクティブ状態かつシステム状態に対する終了レベル以下の場合終了
            if (context.isEnabled() && context.getExitLevel() <= m_systemStatus && context.getRunStatus() < 5)
            {
                // For example, in state 4 a thread with exit level 3 and run status 3 is
                // terminated, while one with run status 5 or with exit level 5 is left running.
                m_trace.out(1, getClass().getName(), "Thread force Exit " + context.getThreadLabel() + " No=" + i);
                // 強制終了
                this.m_threadController.terminate(i);
            }
        }

        // 次のシステム状態へ変更
        changeSystemStatus(m_systemStatus + 1);
        return true;
    }

    /**
     * システム監視イベント
     * 指定されたシステム状態に対応するスレッドがすべて終了していたら次の状態へ変更する。
     *
     * @return 常にtrue
     */
    public boolean monitorSystem()
    {
        // 状態に設定されているすべてのスレッドが終了しているかチェック
        boolean ok = checkThreadStopped(m_systemStatus);
        // When every thread for this state has already stopped, the state advances without waiting
        // for the timer; otherwise a later monitor event checks again.
        if (ok)
        {
            // 次の状態へ遷移
            changeSystemStatus(m_systemStatus + 1);
        }
        return true;
    }
}
