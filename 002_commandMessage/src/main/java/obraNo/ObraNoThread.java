/*
 * Runs a message-driven state machine that keeps a UDP/IP worker thread running only while
 * activity keeps arriving. The run loop takes messages from this thread's context. Each handler
 * reads m_runStatus and returns the next status, which setStatus stores and traces. An activation
 * timer, reset on each activation or receive notice, decides when the worker is asked to stop. A
 * second timer bounds how long that stop may take before the worker is aborted. When the system
 * run level changes to 1, a network setting request goes to the external process thread and the
 * worker is started.
 */
package obraNo;

import common.BasicThread;
import common.MessageContainer;
import common.ThreadContext;
import common.ThreadContextManager;
import common.TimerManager;

/**
 * ネットワーク設定ユーティリティスレッド<br>
 * UDP/IP通信スレッドの起動・停止を管理する。<br>
 */
public class ObraNoThread extends BasicThread {

    //================================
    // 定数定義
    //================================
    /** 動作ステータス：初期化済み */
    private final static int STATUS_INIT = 0;

    /** 動作ステータス：利用可 */
    private final static int STATUS_AVAILABLE = 1;

    /** 動作ステータス：停止待ち */
    private final static int STATUS_WAIT_TERMINATE = 2;

    /** 動作ステータス：再起動待ち */
    private final static int STATUS_RESTART_STANDBY = 3;

    /** 動作ステータス：起動待ち */
    private final static int STATUS_WAIT_START = 4;

    //================================
    // 変数定義
    //================================
    /** 動作状態 */
    private int m_runStatus;

    /** タイマ管理 */
    private TimerManager m_timer;

    /** タイマID: 稼働時間 */
    private final static int TIMER_ID_ACTIVE_LIMIT = 0;

    /** タイマID: 終了待ち */
    private final static int TIMER_ID_WAIT_UDP_TERMINATE = 1;

    /** 終了待ち時間 */
    private final static int WAIT_UDP_TERMINATE_SEC = 10;

    /** 内部連携スレッド */
    private UDPIPThread m_UDPIPThread;

    //================================
    // メソッド
    //================================
    /**
     * コンストラクタ
     */
    public ObraNoThread() {
        // タイマ
        m_timer = TimerManager.getInstance();
        // 内部連携スレッド
        m_UDPIPThread = null;
    }

    /**
     * スレッド生成・初期化
     * @return 初期化結果(true:OK)
     */
    public boolean initializeThread() {
        boolean isSuccess = true;

        // No handler acts in INIT, so activation and receive messages are ignored until a run
        // level change to 1 (or an unknown message type) moves the status on.
        m_runStatus = STATUS_INIT;

        // Nothing here can fail, so the result is always true.
        return isSuccess;
    }

    /**
     * スレッド終了
     */
    public void terminateThread() {
    }

    /**
     * スレッドメイン処理
     */
    public void run() {
        // The local copy of the system run level lets message type 0 act only when the level
        // actually changes; any exception escaping the loop still leads to terminate below.
        try {
            // ステータス変更
            m_myContext.setRunStatus(3);

            // 起動レベル退避
            int status = m_systemBehavior.getSystemRunLevel();

            // ループ脱出フラグ
            boolean isExitThread = false;
            //--------------------------------
            // スレッドループ
            //--------------------------------
            while(true) {
                // メッセージ受信
                MessageContainer message = m_myContext.receiveMessage();
                // スレッド停止
                synchronized (m_lock) {
                    // The exit flag is checked after each receive, under m_lock, so a message
                    // received in the same pass as an exit request is dropped unprocessed.
                    if (m_isExit) {
                        m_trace.out(2, this.getClass().toString(), "スレッド強制停止");
                        break;
                    }
                }

                // メッセージなし
                if (message == null) {
                    // A null result means nothing was received; the loop restarts, which is where
                    // the exit flag gets rechecked.
                    continue;
                }

                //--------------------------------
                // メッセージ別処理
                //--------------------------------
                switch (message.m_messageType) {
                    // システムステータス変更
                    case 0:
                        // For type 0 the detail field carries the new system run level; repeating
                        // the current level does nothing.
                        int newStatus = message.m_detail;
                        if (newStatus != status) {
                            status = newStatus;
                            // 待機中のとき
                            if (status == 1) {
                                // 起動時に限り、ネットワーク設定を行う。
                                try {
                                    m_trace.out(
                                        1, this.getClass().toString(), "スレッド強制停止");
                                    // ネットワーク設定要求
                                    MessageContainer messageSetNetwork = new MessageContainer();
                                    // Type 130 with detail 2 is the network setting request for
                                    // the external process thread; any exception in building or
                                    // sending it is only traced and does not prevent the worker
                                    // start below.
                                    messageSetNetwork.m_messageType = 130;
                                    messageSetNetwork.m_detail = 2;

                                    // スレッドコンテキスト取得
                                    ThreadContext externalContext = m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_EXTERNAL_PROCESS);
                                    externalContext.sendMessage(messageSetNetwork);
                                    m_trace.out(1, this.getClass().getName(), "システム起動時のネットワーク設定を行う。");
                                } catch (Exception e) {
                                    m_trace.out(3, this.getClass().getName(), e);
                                }

                                // UDP通信スレッド（内部処理）起動
                                activateUDPThread();

                                setStatus(STATUS_AVAILABLE);
                            }
                            // スレッドループ終了
                            else if (m_myContext.getExitLevel() <= status) {
                                // Any other level at or above the context's exit level ends the
                                // loop once this message is handled; with exit level 3, a change
                                // to 3 or 4 exits while a change to 2 does not.
                                isExitThread = true;
                            }
                        }
                        break;

                    // 発動
                    case 120:
                        // Types 120, 121 and 123 each let a handler decide the next status; a
                        // handler that returns the current status leaves it unchanged and nothing
                        // is traced.
                        setStatus(activateSetting());
                        break;

                    // 受信報告
                    case 121:
                        setStatus(processReceiveNotice());
                        break;

                    // 終了完了
                    case 123:
                        setStatus(processFinishTerminate());
                        break;

                    // タイムアウト
                    case 999:
                        // 発動タイムアウト
                        if (TIMER_ID_ACTIVE_LIMIT == message.m_detail) {
                            // A timeout message names its timer in m_detail; an unknown id leaves
                            // the status unchanged.
                            setStatus(activateTimeout());
                        }
                        // UDP/IP終了待ち
                        else if (TIMER_ID_WAIT_UDP_TERMINATE == message.m_detail) {
                            setStatus(UDPTerminateWaitTimeout());
                        }
                        break;

                    // Any unknown type forces WAIT_START, so the next type 120 message will try to
                    // start a fresh worker.
                    default:
                        // 異常メッセージ
                        m_trace.out(2, this.getClass().getName(), "invalid message type! > "
                                + message.m_messageType);
                        // 起動待ち状態にする。
                        setStatus(STATUS_WAIT_START);
                        break;
                }
                // Only a type 0 message sets this flag, and the loop ends after that message is
                // fully handled.
                if (isExitThread) {
                    break;
                }
            }
        }
        catch (Exception e) {
            // Exceptions are traced at level 3 and the thread continues to the common termination.
            m_trace.out(3, this.getClass().toString(), e);
        }

        // スレッド終了（共通）
        this.terminate();
    }

    /**
     * 発動処理
     * <br>
     * 発動時の処理を行う。
     * @return 発動処理後のステータス
     */
    private int activateSetting() {
        // Each handler starts from the current status and returns it unchanged for states it does
        // not handle.
        int retStatus = m_runStatus;

        switch (m_runStatus) {
            // 待機中
            case STATUS_AVAILABLE:
                // In AVAILABLE an activation only pushes back the activation deadline.
                resetActivateTimer();
                break;

            // 内部連携スレッド中止待ち
            case STATUS_WAIT_TERMINATE:
                // 発動タイマ再設定
                resetActivateTimer();

                // 再起動待ちステータスに変更
                retStatus = STATUS_RESTART_STANDBY;

                // A worker stop is already requested; moving to RESTART_STANDBY makes the stop's
                // completion or its wait timeout start a new worker instead of idling.
                break;
            // 再起動待ち
            case STATUS_RESTART_STANDBY:
                // 発動タイマ再設定
                resetActivateTimer();

                break;

            // 起動待ち
            case STATUS_WAIT_START:
                // From WAIT_START a new worker is created and started; on failure the status stays
                // WAIT_START so a later activation can retry.
                if (activateUDPThread()) {
                    // 利用可ステータスに変更する。
                    retStatus = STATUS_AVAILABLE;
                } else {
                    m_trace.out(2, this.getClass().getName(), "Start UDP/IP fail! > status not change");
                }

                break;
            // どれにも当てはまらない場合
            default:

                // INIT lands here, so activation is ignored before the first run level change.
                break;
        }
        return retStatus;
    }

    /**
     * 受信報告処理
     * <br>
     * 受信報告時の処理を行う。
     * @return 受信報告処理後のステータス
     */
    private int processReceiveNotice() {
        int retStatus = m_runStatus;

        // Receive notices follow the same rules as activations, except that nothing happens in
        // WAIT_START, so only type 120 can restart a stopped worker.
        switch (m_runStatus) {
            // 待機中
            case STATUS_AVAILABLE:
                // 発動タイマ再設定
                resetActivateTimer();

                break;

            // 終了待機中
            case STATUS_WAIT_TERMINATE:
                // 発動タイマ再設定
                resetActivateTimer();

                // 再起動待ちステータスに変更
                retStatus = STATUS_RESTART_STANDBY;

                break;

            // 再起動待ち
            case STATUS_RESTART_STANDBY:
                // 発動タイマ再設定
                resetActivateTimer();

                break;

            default:
                break;
        }
        return retStatus;
    }

    /**
     * 発動タイムアウト処理
     * <br>
     * 発動タイムアウト時の処理を行う。
     * @return 発動タイムアウト処理後のステータス
     */
    private int activateTimeout() {
        int retStatus = m_runStatus;

        // Only AVAILABLE reacts to the activation deadline; the stop-wait timer is set before the
        // stop request is sent, so the wait is bounded even if no reply ever arrives.
        switch (m_runStatus) {
            // 待機中
            case STATUS_AVAILABLE:
                // UDP通信スレッド（外部連携）終了待ち
                setUDPTerminateWaitTimer();
                // UDP通信スレッド（外部連携）の強制停止を要求
                sendUDPTerminateMessage();

                // 停止待ち状態にする
                retStatus = STATUS_WAIT_TERMINATE;

                break;

            default:

                break;
        }
        return retStatus;
    }

    /**
     * 内部連携スレッド終了待ち処理
     * <br>
     * 内部連携スレッド終了待ち時の処理を行う。
     * @return 内部連携スレッド終了待ち処理後のステータス
     */
    private int UDPTerminateWaitTimeout() {
        // Runs when the worker has not confirmed its stop within the wait time.
        int retStatus = m_runStatus;

        switch (m_runStatus) {
            // 停止待ち
            case STATUS_WAIT_TERMINATE:
                // The worker is aborted outright; in WAIT_TERMINATE the thread then waits for a
                // new activation, while in RESTART_STANDBY a replacement is started at once.
                m_UDPIPThread.abort();

                retStatus = STATUS_WAIT_START;

                break;

            // 再起動準備中
            case STATUS_RESTART_STANDBY:
                m_UDPIPThread.abort();

                if (activateUDPThread()) {
                    // 利用可ステータスに変更する。
                    retStatus = STATUS_AVAILABLE;
                } else {
                    m_trace.out(2, this.getClass().getName(), "Start UDP/IP fail! > status not change");
                }

                break;

            default:

                break;
        }
        return retStatus;
    }

    /**
     * 終了完了処理
     * <br>
     * 終了完了時の処理を行う。
     * @return 終了完了処理後のステータス
     */
    private int processFinishTerminate() {
        // Handles the worker's stop confirmation, message type 123.
        int retStatus = m_runStatus;

        switch (m_runStatus) {
            // 停止待ち
            case STATUS_WAIT_TERMINATE:
                // 終了待ちタイマを削除
                deleteUDPTerminateWaitTimer();

                // Deleting the pending stop-wait timer keeps a stale timeout from arriving after
                // the worker has already ended.
                retStatus = STATUS_WAIT_START;

                break;

            // 再起動準備中
            case STATUS_RESTART_STANDBY:
                // Activity arrived while the stop was pending, so a new worker starts immediately;
                // on failure the status stays RESTART_STANDBY.
                if (activateUDPThread()) {
                    // 利用可ステータスに変更する。
                    retStatus = STATUS_AVAILABLE;
                } else {
                    m_trace.out(2, this.getClass().getName(), "Start UDP/IP fail! > status not change");
                }

                break;

            default:

                break;
        }
        return retStatus;
    }

    /**
     * 内部連携スレッド起動<br>
     * <br>
     * 
     * @return 結果 true:成功 false:失敗<br>
     */
    private boolean activateUDPThread() {
        // The activation timer is reset first; if that fails, no worker is created and false is
        // returned.
        boolean isSuccess = true;

        // タイマ再設定
        isSuccess = resetActivateTimer();
        if (isSuccess) {

            // UDP/IPスレッド生成
            m_UDPIPThread = new UDPIPThread();
            // Each call replaces m_UDPIPThread with a new instance, which is started only when
            // initialize(28) succeeds; an instance that failed to initialize stays referenced but
            // never starts.
            isSuccess = m_UDPIPThread.initialize(28);

            // 成功した場合
            if (isSuccess) {
                m_UDPIPThread.start();
            }
            // 失敗した場合：処理なし
        }

        return isSuccess;
    }

    /**
     * タイマセット(待ち受け時間)<br>
     * 
     * @return 結果 true:成功 false:失敗<br>
     */
    private boolean setActivateTimer() {
        m_trace.out(1, this.getClass().getName().toString(), "待ち受けタイマセット");
        // The configured active time is multiplied by 60 before it reaches the timer, so a
        // configured 5 becomes 300, in the same unit as the 10 used for the stop wait.
        return m_timer.setTimer(TIMER_ID_ACTIVE_LIMIT, m_systemBehavior.getObraNoActiveTime() * 60);
    }

    /**
     * タイマリセット(メインタイマ)<br>
     * 
     * @return 結果 true:成功 false:失敗<br>
     */
    private boolean resetActivateTimer() {
        // Deleting before setting keeps a single activation timer pending; the returned result
        // reflects only the new set, not the delete.
        boolean isSuccess = false;

        m_trace.out(1, this.getClass().getName().toString(), "待ち受けタイマリセット");
        // 待ち受けタイマ：削除
        m_timer.deleteTimer(TIMER_ID_ACTIVE_LIMIT);
        // 待ち受けタイマ：再設定
        isSuccess = setActivateTimer();

        return isSuccess;
    }

    /**
     * タイマセット(UDP通信スレッド（外部連携）停止待ち)<br>
     * 
     * @return 結果 true:成功 false:失敗<br>
     */
    private boolean setUDPTerminateWaitTimer() {
        m_trace.out(1, this.getClass().getName().toString(), "UDP/IP停止待ちタイマセット");
        // The stop wait is a fixed 10 in the timer's unit, independent of system settings.
        return m_timer.setTimer(TIMER_ID_WAIT_UDP_TERMINATE, WAIT_UDP_TERMINATE_SEC);
    }

    /**
     * タイマ削除（UDP通信スレッド（外部連携）停止待ち）<br>
     * 
     * @return 結果 true:成功 false:失敗<br>
     */
    private boolean deleteUDPTerminateWaitTimer() {
        m_trace.out(1, this.getClass().getName().toString(), "UDP/IP停止待ちタイマ削除");
        return m_timer.deleteTimer(TIMER_ID_WAIT_UDP_TERMINATE);
    }

    /**
     * 内部連携スレッド終了メッセージ送信<br>
     * 
     */
    private void sendUDPTerminateMessage() {

        // スレッドコンテキスト取得
        ThreadContextManager contextMgr = ThreadContextManager.getInstance();
        // The stop request goes to the worker's context via the manager's singleton, with only its
        // type set here.
        ThreadContext context = contextMgr.getContext(ThreadContextManager.THREAD_NO_UDP_IP);

        MessageContainer container = new MessageContainer();
        // Type 122 is the stop request the worker is expected to answer with type 123.
        container.m_messageType = 122;

        context.sendMessage(container);
    }

    /**
     * 稼働ステータス変更<br>
     * 
     * @param newStatus 変更後のステータス
     * 
     */
    private void setStatus(int newStatus) {
        // Tracing needs the old value, so it must run before the assignment.
        traceStatusChange(m_runStatus, newStatus);
        m_runStatus = newStatus;
    }

    /**
     * ステータス変更トレース
     * 
     * @param before 変更前のステータス
     * @param after 変更後のステータス
     */
    private void traceStatusChange(int before, int after) {
        // Names are indexed by status value 0 to 4, so their order must match the STATUS_
        // constants.
        final String statStr[] = new String[] {
                "INIT", "AVAILABLE", "WAIT_TERMINATE", "RESTART_STANDBY", "WAIT_START" };
        //--------------------------------
        // 異常パターン
        //--------------------------------
        if ((0 > before) || (statStr.length <= before)
                || (0 > after) || (statStr.length <= after)) {
            // Out-of-range values are skipped rather than risking an index error.
            return;
        }

        //--------------------------------
        // トレース
        //--------------------------------
        if (after != before) {
            // A call with equal before and after values logs nothing.
            m_trace.out(1, this.getClass().getName(), "status: " + statStr[before] + " -> "
                    + statStr[after]);
        }
    }
}
