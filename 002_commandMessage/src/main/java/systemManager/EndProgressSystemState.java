/*
 * System state for an orderly shutdown: initialize starts timer 2 and terminate stops it. If every
 * thread for this state stops before the timer fires, monitorSystem jumps two state numbers ahead,
 * skipping the next one; if the timer fires first, onExitTimeout advances by one into that next
 * state.
 */
package systemManager;

/**
 *  終了処理状態を扱うクラス
 *          指定時間内にすべてのスレッドが終了しない場合、次の状態へ変更する。
 */
public class EndProgressSystemState extends SystemState
{

    /**
     * コンストラクタ
     * 
     * @param systemStatus システム状態
     */
    public EndProgressSystemState(int systemStatus)
    {
        // システム状態記憶
        m_systemStatus = systemStatus;
    }

    /**
     * システム状態を開始する。
     * 終了処理タイマを起動する。
     */
    public void initialize()
    {
        // タイマスタート
        operateTimer(2, true, false);
    }

    /**
     * システム状態を停止する。
     * 終了処理タイマを停止する。
     */
    public void terminate()
    {
        m_trace.out(1, getClass().getName(), "EndProgressSystem State "+m_systemStatus+" terminate");

        // タイマ停止
        operateTimer(2, false, false);
    }

    /**
     * 終了処理タイマのタイムアウトを処理する。
     * 次のシステム状態へ移行する。
     *
     * @return 常にtrue
     */
    public boolean onExitTimeout()
    {
        // The timeout path never terminates threads itself; it only changes to the next state
        // number.
        m_trace.out(3, getClass().getName(), "ExitTimeout state=" + m_systemStatus);

        // 次の状態へ遷移
        changeSystemStatus(m_systemStatus + 1);

        return true;
    }

    /**
     * システム監視イベント
     * 指定されたシステム状態に対応するスレッドがすべて終了していたら、強制終了状態を飛ばして次の状態へ変更する。
     *
     * @return 常にtrue
     */
    public boolean monitorSystem()
    {
        // 状態に設定されているすべてのスレッドが終了しているかチェック
        boolean ok = checkThreadStopped(m_systemStatus);

        // For example, from state 3 a completed shutdown goes straight to state 5, while the
        // timeout path goes to state 4.
        if (ok)
        {
            // 2つ先の状態へ遷移
            changeSystemStatus(m_systemStatus + 2);
        }
        return true;
    }
}
