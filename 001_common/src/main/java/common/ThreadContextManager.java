/*
 * Keeps one registry of thread contexts indexed by fixed thread numbers 0 to 30, with a table
 * holding the label, exit level, block mode and resident flag for each number. The private
 * constructor fills the table once. createContext asks ThreadContextFactory to build a context
 * from the matching entry and stores it in that number's slot, replacing any earlier one. Contexts
 * are found by number or by label, and getCurrentContext matches the calling thread's name against
 * labels, so threads must carry their exact padded label as their name. Every public method is
 * synchronized on the single instance.
 */
package common;

/**
 * Class to manage all threads.
 * 
 * @see common.ThreadContext
 */
public class ThreadContextManager {
    // Thread no.
    public static final int THREAD_NO_SYSTEM_MANAGER = 0;
    public static final int THREAD_NO_MEASUREMENT = 1;
    public static final int THREAD_NO_MEASUREMENT_FILE = 2;
    public static final int THREAD_NO_DEMAND_FILE = 3;
    public static final int THREAD_NO_LISTENER = 4;
    /**
     * Server threads share numbers 5 through 14, one per concurrent server, and all of them are
     * built from the single property entry at index 5.
     */
    public static final int THREAD_NO_SERVER = 5;
    public static final int MAX_SERVER_THREAD = 10;

    /**
     * Follows the server block: 5 + MAX_SERVER_THREAD gives 15.
     */
    public static final int THREAD_NO_DAILY_REPORT = 15;
    public static final int THREAD_NO_TIMER = 16;
    public static final int THREAD_NO_PORT_CONTROL = 17;
    public static final int THREAD_NO_ALARM_MAIL_SENDER = 18;
    public static final int THREAD_NO_MAIL_CLINET = 19;
    /**
     * This count sets aside numbers 19 through 23 for mail clients, so the next fixed number is
     * 24.
     */
    public static final int MAX_MAIL_THREAD = 5;
    public static final int THREAD_NO_PHN_CONTROL = 24;
    public static final int THREAD_NO_FTP_UPLOADER = 25;
    public static final int THREAD_NO_FILE_ERASER = 26;
    public static final int THREAD_NO_NETWORK_SETTING = 27;
    public static final int THREAD_NO_UDP_IP = 28;
    public static final int THREAD_NO_EXTERNAL_PROCESS = 29;
    public static final int THREAD_NO_SYSTEM_SYNCRONIZE = 30;

    /**
     * Size of both tables: one more than the highest number, 30.
     */
    public static final int NUM_OF_THREAD = 31;

    // Thread label
    private static final String LABEL_SYSTEM_MANAGER = new String(
            "SYSTEM_MANAGER   ");
    /**
     * Every label is padded with spaces to 17 characters so traced labels line up. Lookups by
     * label must use the padded form, and some labels differ from their constant names, such as
     * "SYSTEM_SYNC      ".
     */
    private static final String LABEL_MEASUREMENT = new String(
            "MEASUREMENT      ");
    private static final String LABEL_MEASUREMENT_FILE = new String(
            "MEASUREMENT_FILE ");
    private static final String LABEL_DEMAND_FILE = new String(
            "DEMAND_FILE      ");
    private static final String LABEL_LISTENER = new String(
            "LISTENER         ");
    private static final String LABEL_SERVER = new String("SERVER           ");
    private static final String LABEL_DAILY_REPORT = new String(
            "DAILY_REPORT     ");
    private static final String LABEL_TIMER = new String("TIMER            ");
    private static final String LABEL_PORT_CONTROL = new String(
            "PORT_CONTROL     ");
    private static final String LABEL_ALARM_MAIL_SENDER = new String(
            "ALARMMAIL_SENDER ");
    private static final String LABEL_MAIL_CLIENT = new String(
            "MAIL_CLIENT      ");
    private static final String LABEL_PHN_CONTROL = new String(
            "PHN_CONTROL      ");
    private static final String LABEL_FTP_UPLOADER = new String(
            "FTP_UPLOADER     ");
    private static final String LABEL_FILE_ERASER = new String(
            "FILE_ERASER      ");
    private static final String LABEL_NETWORK_SETTING = new String(
            "NETWORK_SETTING  ");
    private static final String LABEL_UDP_IP = new String("UDP_IP           ");
    private static final String LABEL_EXTERNAL_PROCESS = new String(
            "EXTERNAL_PROCESS ");
    private static final String LABEL_SYSTEM_SYNCRONIZE = new String(
            "SYSTEM_SYNC      ");

    // Exit level
    private static final int EXIT_LV_SYSTEM_MANAGER = 8;
    /**
     * Exit levels are copied into each ThreadContext and read back through getExitLevel; this
     * class only stores them and never compares them.
     */
    private static final int EXIT_LV_MEASUREMENT = 2;
    private static final int EXIT_LV_MEASUREMENT_FILE = 4;
    private static final int EXIT_LV_DEMAND_FILE = 4;
    private static final int EXIT_LV_LISTENER = 4;
    private static final int EXIT_LV_SERVER = 2;
    private static final int EXIT_LV_DAILY_REPORT = 4;
    private static final int EXIT_LV_TIMER = 8;
    private static final int EXIT_LV_PORT_CONTROL = 2;
    private static final int EXIT_LV_ALARM_MAIL_SENDER = 2;
    private static final int EXIT_LV_MAIL_CLIENT = 2;
    private static final int EXIT_LV_PHN_CONTROL = 2;
    private static final int EXIT_LV_FTP_UPLOADER = 2;
    private static final int EXIT_LV_FILE_ERASER = 4;
    private static final int EXIT_LV_NETWORK_SETTING = 2;
    private static final int EXIT_LV_UDP_IP = 2;
    private static final int EXIT_LV_EXTERNAL_PROCESS = 4;
    private static final int EXIT_LV_SYSTEM_SYNCRONIZE = 6;

    /**
     * ThreadContextFactory passes the block mode to the MemoryMessage constructor for each
     * context's message channel.
     */
    private static final boolean IS_BLOCK_SYSTEM_MANAGER = false;
    private static final boolean IS_BLOCK_MEASUREMENT = true;
    private static final boolean IS_BLOCK_MEASUREMENT_FILE = true;
    private static final boolean IS_BLOCK_DEMAND_FILE = true;
    private static final boolean IS_BLOCK_LISTENER = false;
    private static final boolean IS_BLOCK_SERVER = false;
    private static final boolean IS_BLOCK_DAILY_REPORT = true;
    private static final boolean IS_BLOCK_TIMER = false;
    private static final boolean IS_BLOCK_PORT_CONTROL = false;
    private static final boolean IS_BLOCK_ALARM_MAIL_SENDER = true;
    private static final boolean IS_BLOCK_MAIL_CLIENT = false;
    private static final boolean IS_BLOCK_PHN_CONTROL = true;
    private static final boolean IS_BLOCK_FTP_UPLOADER = true;
    private static final boolean IS_BLOCK_FILE_ERASER = true;
    private static final boolean IS_BLOCK_NETWORK_SETTING = true;
    private static final boolean IS_BLOCK_UDP_IP = false;
    private static final boolean IS_BLOCK_EXTERNAL_PROCESS = true;
    private static final boolean IS_BLOCK_SYSTEM_SYNCRONIZE = true;

    /**
     * Created eagerly when the class is loaded, so getInstance needs no locking and always returns
     * the same object.
     */
    private static final ThreadContextManager m_instance = new ThreadContextManager();

    /**
     * Slot i holds the context last created for thread number i, or null if createContext has not
     * been called for it.
     */
    private ThreadContext m_threadContextList[];
    // スレッドNoごとのプロパティ
    private ThreadPropertyContainer m_threadPropertyList[];

    private ThreadContextFactory m_threadContextFactory = null;

    /**
     * The constructor is private, so the static instance is the only manager, and the property
     * table is complete before getInstance can return it.
     */
    private ThreadContextManager() {
        m_threadContextList = new ThreadContext[NUM_OF_THREAD];
        m_threadPropertyList = new ThreadPropertyContainer[NUM_OF_THREAD];
        m_threadContextFactory = new ThreadContextFactory();
        initializeThreadPropertys();
    }

    public static ThreadContextManager getInstance() {
        return m_instance;
    }

    /**
     * @param threadNo
     */
    public synchronized ThreadContext createContext(int threadNo) {
        // Unlike getContext(int), there is no range check here; a number outside 0 to 30 throws
        // ArrayIndexOutOfBoundsException.
        ThreadContext context;
        // For server numbers the shared entry's m_ID is rewritten before the factory reads it, so
        // the context gets its own number and a renamed label; for example, createContext(7) sets
        // the entry's ID to 7 and yields "SERVER#" followed by 2 formatted with "00". The entry
        // keeps the last server number afterwards, and this method's lock keeps two callers from
        // interleaving the rewrite and the create.
        if (ThreadContextManager.THREAD_NO_SERVER <= threadNo
                && threadNo < ThreadContextManager.THREAD_NO_SERVER
                        + ThreadContextManager.MAX_SERVER_THREAD) {
            //サーバー関係のThreadは一つのcontainerのIDを書き換えて
            //最大数分生成する
            m_threadPropertyList[THREAD_NO_SERVER].m_ID = threadNo;
            context = m_threadContextFactory
                    .create(m_threadPropertyList[THREAD_NO_SERVER]);
        } else {
            // Other numbers use the entry at the same index, as built in
            // initializeThreadPropertys.
            context = m_threadContextFactory
                    .create(m_threadPropertyList[threadNo]);
        }
        // Overwrites any earlier context for this number, so a later getContext returns only the
        // newest one.
        m_threadContextList[threadNo] = context;
        return context;
    }

    /**
     * @param threadNo
     * @return
     */
    public synchronized ThreadContext getContext(int threadNo) {
        // An out-of-range number gives null instead of throwing, and so does a number in range
        // whose context was never created.
        if (threadNo < 0 || ThreadContextManager.NUM_OF_THREAD <= threadNo) {
            return null;
        }
        return m_threadContextList[threadNo];
    }

    public synchronized ThreadContext getContext(String threadLabel) {
        // Scans slots in number order and returns the first context whose label exactly equals the
        // argument, padding included; returns null if none matches.
        for (int i = 0; i < ThreadContextManager.NUM_OF_THREAD; i++) {
            ThreadContext context = m_threadContextList[i];
            if (context != null && context.getThreadLabel().equals(threadLabel)) {
                return context;
            }
        }
        return null;
    }

    public synchronized ThreadContext getCurrentContext() {
        // Relies on the Java thread name being set to the context label; calling the synchronized
        // getContext from here works because the lock is reentrant.
        Thread thread = Thread.currentThread();
        return getContext(thread.getName());
    }

    private void initializeThreadPropertys() {
        // Builds one entry per fixed number; servers use only index 5, and indexes 6 to 14 and 20
        // to 23 are left null.
        m_threadPropertyList[THREAD_NO_SYSTEM_MANAGER] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_SYSTEM_MANAGER,
                LABEL_SYSTEM_MANAGER, EXIT_LV_SYSTEM_MANAGER,
                IS_BLOCK_SYSTEM_MANAGER);
        m_threadPropertyList[THREAD_NO_MEASUREMENT] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_MEASUREMENT,
                LABEL_MEASUREMENT, EXIT_LV_MEASUREMENT,
                IS_BLOCK_MEASUREMENT);
        m_threadPropertyList[THREAD_NO_MEASUREMENT_FILE] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_MEASUREMENT_FILE,
                LABEL_MEASUREMENT_FILE, EXIT_LV_MEASUREMENT_FILE,
                IS_BLOCK_MEASUREMENT_FILE);
        m_threadPropertyList[THREAD_NO_DEMAND_FILE] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_DEMAND_FILE,
                LABEL_DEMAND_FILE, EXIT_LV_DEMAND_FILE,
                IS_BLOCK_DEMAND_FILE);
        m_threadPropertyList[THREAD_NO_LISTENER] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_LISTENER, LABEL_LISTENER,
                EXIT_LV_LISTENER, IS_BLOCK_LISTENER);
        // The server, mail client and UDP_IP entries pass resident false; all other entries use
        // the four-argument constructor, which sets resident true.
        m_threadPropertyList[THREAD_NO_SERVER] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_SERVER, LABEL_SERVER,
                EXIT_LV_SERVER, IS_BLOCK_SERVER, false);
        
       
        m_threadPropertyList[THREAD_NO_DAILY_REPORT] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_DAILY_REPORT,
                LABEL_DAILY_REPORT, EXIT_LV_DAILY_REPORT,
                IS_BLOCK_DAILY_REPORT);
        m_threadPropertyList[THREAD_NO_TIMER] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_TIMER, LABEL_TIMER,
                EXIT_LV_TIMER, IS_BLOCK_TIMER);
        
        m_threadPropertyList[THREAD_NO_PORT_CONTROL] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_PORT_CONTROL,
                LABEL_PORT_CONTROL, EXIT_LV_PORT_CONTROL,
                IS_BLOCK_PORT_CONTROL);
        m_threadPropertyList[THREAD_NO_ALARM_MAIL_SENDER] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_ALARM_MAIL_SENDER,
                LABEL_ALARM_MAIL_SENDER, EXIT_LV_ALARM_MAIL_SENDER,
                IS_BLOCK_ALARM_MAIL_SENDER);
        m_threadPropertyList[THREAD_NO_MAIL_CLINET] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_MAIL_CLINET,
                LABEL_MAIL_CLIENT, EXIT_LV_MAIL_CLIENT,
                IS_BLOCK_MAIL_CLIENT, false);
        m_threadPropertyList[THREAD_NO_PHN_CONTROL] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_PHN_CONTROL,
                LABEL_PHN_CONTROL, EXIT_LV_PHN_CONTROL,
                IS_BLOCK_PHN_CONTROL);
        m_threadPropertyList[THREAD_NO_FTP_UPLOADER] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_FTP_UPLOADER,
                LABEL_FTP_UPLOADER, EXIT_LV_FTP_UPLOADER,
                IS_BLOCK_FTP_UPLOADER);
        m_threadPropertyList[THREAD_NO_FILE_ERASER] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_FILE_ERASER,
                LABEL_FILE_ERASER, EXIT_LV_FILE_ERASER,
                IS_BLOCK_FILE_ERASER);
        m_threadPropertyList[THREAD_NO_NETWORK_SETTING] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_NETWORK_SETTING,
                LABEL_NETWORK_SETTING, EXIT_LV_NETWORK_SETTING,
                IS_BLOCK_NETWORK_SETTING);
        m_threadPropertyList[THREAD_NO_UDP_IP] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_UDP_IP, LABEL_UDP_IP,
                EXIT_LV_UDP_IP, IS_BLOCK_UDP_IP, false);
        m_threadPropertyList[THREAD_NO_EXTERNAL_PROCESS] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_EXTERNAL_PROCESS,
                LABEL_EXTERNAL_PROCESS, EXIT_LV_EXTERNAL_PROCESS,
                IS_BLOCK_EXTERNAL_PROCESS);
        m_threadPropertyList[THREAD_NO_SYSTEM_SYNCRONIZE] = new ThreadPropertyContainer(
                ThreadContextManager.THREAD_NO_SYSTEM_SYNCRONIZE,
                LABEL_SYSTEM_SYNCRONIZE, EXIT_LV_SYSTEM_SYNCRONIZE,
                IS_BLOCK_SYSTEM_SYNCRONIZE);
    }

}
