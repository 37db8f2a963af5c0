/*
 * Base for worker threads that share one life cycle and a polling message loop.
 * initialize(threadNo) creates the thread's ThreadContext and sets its run status to 1, then to 2
 * on success or 4 on failure; run sets 3 and loops, checking the system run level and the
 * context's message queue about every 500 ms; terminate then sets 5 on a normal stop or 4 on an
 * abnormal one. Subclasses plug in through initializeThread and terminateThread, and abort stops
 * the loop from another thread through the volatile flag guarded by m_lock. initialize must
 * succeed before the thread starts, because run uses the context it creates.
 */
package common;

/**
 * 各スレッドの親クラス<br>
 */
public abstract class BasicThread extends Thread {
    /**
     * 自スレッドの属性オブジェクト
     */
    protected ThreadContext m_myContext;

    /**
     * システム動作レベルの取得
     */
    protected SystemBehavior m_systemBehavior;

    /**
     * トレースの取得
     */
    protected Trace m_trace;

    /**
     * スレッドコンテキストマネージャ
     */
    protected ThreadContextManager m_threadContextManager;

    /**
     * スレッド終了処理用の同期オブジェクト
     */
    protected Object m_lock;

    /**
     * スレッド終了処理を要求されたかのフラグ
     */
    protected volatile boolean m_isExit;

    /**
     * システムログ
     */
    protected SystemLogManager m_systemLogManager;

    /**
     * コンストラクタ<br>
     * 各種インスタンスを作成する。
     * 終了要求の初期値はfalse。
     */
    public BasicThread() {
        m_systemBehavior = SystemBehavior.getInstance();
        m_trace = Trace.getInstance();
        m_threadContextManager = ThreadContextManager.getInstance();
        m_lock = new Object();
        m_isExit = false;
        m_systemLogManager = SystemLogManager.getInstance();
    }

    /**
     * スレッド初期化処理<br>
     * スレッド初期化のために各クラス用のinitializeThread()を呼び出す。<br>
     * <br>
     * 1:ThreadContextのインスタンス作成<br>
     * 2:各スレッドクラスにおけるinitializeThread()の呼び出し<br>
     * @param threadNo スレッド番号
     * @return true=初期化成功<br>
     *         false=初期化失敗
     */
    public boolean initialize(int threadNo) {
        // Clearing the exit flag first means an abort requested before this call does not stop the
        // run that follows.
        boolean retStat = false;
        try {
            synchronized(m_lock) {
                m_isExit = false;
            }

            // ThreadContextの取得
            m_myContext = m_threadContextManager.createContext(threadNo);

            // A null context means no context could be made for this thread number; no run status
            // is set because there is no context to hold it.
            if(m_myContext == null) {
                m_trace.out(3,
                        getClass().getName(),
                        "ThreadContext Create Error No=" + threadNo);
                return false;
            }

            // Status 1 is set while initializeThread runs, and the thread takes its name from the
            // context label so traces show it.
            m_myContext.setRunStatus(1);
            this.setName(m_myContext.getThreadLabel());

            // スレッドプロセスの初期化処理
            retStat = initializeThread();

            // Status 2 records a successful initializeThread and 4 a failed one; the return value
            // gives the caller the same outcome.
            if(retStat) {
                // 自スレッドの状態設定
                m_myContext.setRunStatus(2);
            } else {
                // 自スレッドの状態設定
                m_trace.out(3,
                        getClass().getName(),
                        "initializeThread Error No=" + threadNo);
                m_myContext.setRunStatus(4);
            }
        } catch(Exception e) {
            m_trace.out(3, getClass().getName(),
            "initializeThread Exception No=" + threadNo);
            m_trace.out(3, getClass().getName(), e);
            m_myContext.setRunStatus(4);
            retStat = false;
        }

        return retStat;
    }

    /**
     * 各スレッドの処理の初期化処理
     * @return true=初期化成功, false=初期化失敗
     */
    protected boolean initializeThread() {
        // The default hook does nothing and reports success; subclasses override it with their own
        // setup.
        return true;
    }

    /**
     * スレッド動作制御<br>
     * 各スレッドは本メソッド（run()）を使用し、スレッドプロセスを実行する。<br>
     * （スレッド終了までwhile文で待ち続ける）
     */
    public void run() {
        try {
            // Status 3 is set as soon as the loop starts.
            m_myContext.setRunStatus(3);

            {
                MessageContainer message;
                int messageType;

                // status holds the last run level seen, so the check below reacts only to a
                // change, not to a level that was already current at start.
                int status = m_systemBehavior.getSystemRunLevel();
                int newStatus;

                boolean isExitThread = false;

                // メインループ
                while(true) {
                    // abort()が呼ばれた場合は即終了する
                    synchronized(m_lock) {
                        if(m_isExit) {
                            // 強制終了時ログ
                            m_trace.out(2, getClass().getName(), "Thread Force Exit");
                            break;
                        }
                    }

                    newStatus = m_systemBehavior.getSystemRunLevel();

                    if(newStatus != status) {
                        status = newStatus;

                        // Exit on a changed level that is not 1 and has reached the thread's exit
                        // level; for example, with exit level 3, a change to 2 keeps running, a
                        // change to 3 or 4 ends the loop, and a change to 1 never ends it.
                        if(status != 1
                                && (m_myContext.getExitLevel() == status || m_myContext.getExitLevel() < status)) {
                            break;
                        }
                    }

                    // Below level 1 no messages are read; the thread only sleeps 500 ms and then
                    // rechecks the exit flag and the level, leaving queued messages for later.
                    if(status < 1) {
                        try {
                            // 次の動作レベルに遷移するまではWait動作
                            sleep(500);
                        } catch(InterruptedException e) {
                            // An interrupt is logged and the loop goes on, so interrupting the
                            // thread does not stop it; only abort, the run level, or an exception
                            // ends the loop.
                            m_systemLogManager.addErrorLog(getClass().getName(),"run",e);
                            m_trace.out(3, getClass().getName(), "sleep Exception " + e.toString());
                        }

                        continue;
                    }

                    // When the queue is empty, the thread sleeps, then reads once more. If a
                    // message was already taken on the first read, no second read is made.
                    message = m_myContext.receiveMessage();

                    if(message == null) {
                        try {
                            sleep(500);
                        } catch(InterruptedException e) {
                            m_systemLogManager.addErrorLog(getClass().getName(),"run",e);
                            m_trace.out(3, getClass().getName(), "sleep Eexception " + e.toString());
                        }
                    }

                    // スリープ中に届いたメッセージを受信する
                    if(message == null) {
                        message = m_myContext.receiveMessage();
                    }


                    // abort()が呼ばれた場合は即終了する
                    synchronized(m_lock) {
                        // This second check catches an abort that came in during the sleep before
                        // any message is handled, so the loop ends within about one 500 ms sleep
                        // after abort.
                        if(m_isExit) {
                            // 強制終了時ログ
                            m_trace.out(2, getClass().getName(), "Thread Force Exit");
                            break;
                        }
                    }

                    if(message == null) {
                        continue;
                    }

                    // The base loop acts only on type 0; a message of any other type is read and
                    // dropped here.
                    messageType = message.m_messageType;

                    switch(messageType) {
                        // 動作レベル変更の受信があった場合、終了レベルに達していれば終了する
                        case 0:
                            // A type 0 message carries the new run level in m_detail and uses the
                            // same exit rule as the polled level; it also becomes the level that
                            // later polls compare against.
                            newStatus = message.m_detail;
                            if(newStatus != status) {
                                status = newStatus;

                                if(status != 1) {

                                    if(m_myContext.getExitLevel() == status) {
                                        isExitThread = true;
                                    } else if(m_myContext.getExitLevel() < status) {
                                        isExitThread = true;
                                    }
                                }
                            }
                            break;
                    }

                    // Checked after the switch so the loop ends right after the message that asked
                    // for the exit.
                    if(isExitThread) {
                        break;
                    }

                }
            }
        } catch(Exception e) {
            m_systemLogManager.addErrorLog(getClass().getName(),"run",e);
            m_trace.out(3, getClass().getName(), "Thread Run Exception");
            m_trace.out(3, getClass().getName(), e);
        }

        // terminate runs after the loop ends for any reason, including an exception thrown inside
        // it.
        terminate();

        return;
    }

    /**
     * スレッドの終了処理を行う。
     * 常駐スレッドは動作レベルが2以上なら正常終了の状態設定。<br>
     * それ以外の常駐スレッドはスレッド異常とする。
     */
    public void terminate() {
        try {
            // The subclass hook runs first, before the run status and the queue are changed.
            terminateThread();

            MessageCommunicator  mesCommunicator;

            // 常駐スレッドチェック
            if(m_myContext.isResident()) {
                // A resident thread that stops at run level 2 or above stops normally: its queue
                // is cleared and its status set to 5; below 2 it counts as aborted, gets status 4,
                // and its queue is left as it is.
                if(2 <= m_systemBehavior.getSystemRunLevel()) {
                    m_trace.out(1, getClass().getName(),
                            "Thread Normal Stop No=" + m_myContext.getThreadNo() +
                            "/ run LV=" + m_systemBehavior.getSystemRunLevel());

                    // 未処理のメッセージを破棄する
                    mesCommunicator = m_myContext.getMessageCommunicator();
                    mesCommunicator.clearMessage();

                    m_myContext.setRunStatus(5);
                } else {
                    // 異常時
                    m_trace.out(3, getClass().getName(),
                    "Thread Abort No=" + m_myContext.getThreadNo() +
                    "/ run LV=" + m_systemBehavior.getSystemRunLevel());
                    m_myContext.setRunStatus(4);
                }
            } else {
                // 常駐スレッドでない場合は、未処理のメッセージを破棄して
                // 必ずスレッド終了状態になる
                mesCommunicator = m_myContext.getMessageCommunicator();
                // A non-resident thread always discards pending messages and ends with status 5,
                // whatever the run level.
                mesCommunicator.clearMessage();

                m_myContext.setRunStatus(5);
            }
        } catch(Exception e) {
            m_systemLogManager.addErrorLog(getClass().getName(),"terminate",e);
            m_trace.out(3, getClass().getName(),
            "Thread terminate Exception No=" + m_myContext.getThreadNo());
            m_trace.out(3, getClass().getName(), e);
            // Any exception during cleanup leaves the thread marked 4.
            m_myContext.setRunStatus(4);
        }
    }

    /**
     * 各スレッドの処理の終了処理
     */
    protected void terminateThread() {
    }

    /**
     * システム切断などで使われ、スレッドを強制的に終了させる
     * 内部処理をいじるようなことをしてはいけない<br>
     */
    public void abort() {
        try {
            synchronized(m_lock) {
                // notifyAll wakes any thread waiting on m_lock; the run loop itself sees the flag
                // at its next check.
                m_isExit = true;
                m_lock.notifyAll();
            }
        } catch(Exception e) {
            m_systemLogManager.addErrorLog(getClass().getName(),"abort",e);
            m_trace.out(3, getClass().getName(), "abort Exception ");
            m_trace.out(3, getClass().getName(), e);
        }
    }
}
