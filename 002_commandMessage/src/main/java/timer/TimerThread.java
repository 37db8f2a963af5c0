/*
 * Polls every 500 ms: the shared TimerManager checks timeouts, then this thread's context receives
 * messages, until the exit flag or a run-level change reaching the context's exit level ends the
 * loop.
 */
package timer;

import common.BasicThread;
import common.TimerManager;

/**
 *
 *  Timerを処理するスレッドです。<br>
 *
 */
public class TimerThread extends BasicThread {
    /** Timer管理オプジェクト */
    private TimerManager m_timerManager = TimerManager.getInstance();

    public TimerThread() {
        super();
    }

    public void run() {
        try {
            m_myContext.setRunStatus(3);

            int status = m_systemBehavior.getSystemRunLevel();
            while(true) {
                // The exit flag is read under m_lock so that a value set elsewhere under the same
                // lock is seen.
                synchronized(m_lock) {
                    if (m_isExit) {
                        m_trace.out(2, getClass().getName(),
                            "TimerThread ForceExit");
                        break;
                    }
                }

                // 実行レベルが終了レベルに達したら終了する
                int newStatus = m_systemBehavior.getSystemRunLevel();
                if (newStatus != status) {
                    status = newStatus;
                    // Level 1 never stops the loop; with exit level 2, a change to 3 breaks but a
                    // change to 1 does not.
                    if (status != 1 &&
                        m_myContext.getExitLevel() <= status) {
                        break;
                    }
                }
                m_timerManager.checkTimeout();
                m_myContext.receiveMessage();

                try {
                    sleep(500);
                } catch (InterruptedException ex) {
                    // An interrupt only logs, so the loop keeps running.
                    m_systemLogManager.addErrorLog(getClass().getName(), "run", ex);
                    m_trace.out(3, getClass().getName(),
                        "sleep Exception " + ex.toString());
                }
            }
        } catch (Exception e) {
            m_systemLogManager.addErrorLog(getClass().getName(), "run", e);
            m_trace.out(3, getClass().getName(),
                "Thread Run Exception");
            m_trace.out(3, getClass().getName(), e);
        }

        // Runs after a break and after a caught exception alike.
        terminate();
    }
}
