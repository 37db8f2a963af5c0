/*
 * Routes log lines to at most MAX_WRITER registered TraceWriter objects through one shared
 * singleton. Each public out overload adds the current thread's name and forwards to the private
 * out. That method drops entries below the set level and passes the rest to each writer, in
 * registration order, while holding m_lock.
 */
package common;

public class Trace {

    /**
     * Higher means more severe. An entry passes when its level is at least m_level, which starts
     * at LVL_RUN, so all three levels pass by default.
     */
    public final static int LVL_RUN = 1;
    public final static int LVL_WARING = 2;
    public final static int LVL_ERROR = 3;
    public final static String LVL_RUN_NAME = "[RUN  ]";
    public final static String LVL_WARING_NAME = "[WARN ]";
    public final static String LVL_ERROR_NAME = "[ERROR]";

    public final static int MAX_WRITER = 5;

    private static Trace m_instance = new Trace();

    private Object m_lock = new Object();

    private int m_level;

    private TraceWriter[] m_traceWriter = new TraceWriter[MAX_WRITER];

    private int m_writerCount = 0;

    private Trace() {
        m_writerCount = 0;
        m_level = LVL_RUN;
    }

    public static Trace getInstance(){
        return m_instance;
    }

    /**
     * Writers are appended in registration order; once MAX_WRITER writers are registered, a
     * further call throws.
     */
    public void setWriter( TraceWriter writer ) throws Exception{

        if( m_writerCount >= MAX_WRITER ){
            throw new Exception( "最大トレースライタ分設定されているため設定不可" );
        }
        synchronized(m_lock){
            m_traceWriter[m_writerCount] = writer;
            m_writerCount++;
        }
    }

    public TraceWriter getWriter( int index ) throws Exception{

        if( m_writerCount <= index ){
            throw new Exception( "トレースライタ未設定Index" );
        }

        return m_traceWriter[index];
    }

    public void setLevel(int level){
        synchronized(m_lock){
            m_level = level;
        }

    }
    
    public void out( int level, String className, String title ){
        out( getThreadName(), level, className, title, null, 0, null );
    }

    public void out( int level, String className, String title, String data ){
        out( getThreadName(), level, className, title, data, 0, null );
    }

    public void out( int level, String className, String title, int size, byte[] dumpData ){
        out( getThreadName(), level, className, title, null, size, dumpData );
    }

    /**
     * Writes the exception message first, then each stack frame as its own entry prefixed with its
     * index, such as [0], all under the same thread name.
     */
    public void out( int level, String className, Exception e ){

        String threadName = getThreadName();

        out( threadName, level, className, e.getMessage(), null, 0, null );
        StackTraceElement[] elements = e.getStackTrace();
        for(int count = 0; count < elements.length; count++){
            out( threadName, level, className, "["+ count +"]"+elements[count].toString(), null, 0, null );
        }
    }

    private String getThreadName(){
        return Thread.currentThread().getName();
    }
    
    private void out( String threadName, int level, String className, String title, String data, int size, byte[] dumpData ) {

        // Example: after setLevel(LVL_WARING), LVL_RUN entries return here and never reach a
        // writer.
        if (level < m_level) {
            return;
        }

        synchronized(m_lock){
            for(int count = 0; count <= m_writerCount -1; count++){
                m_traceWriter[count].out( threadName, level, className, title, data, size, dumpData );
            }
        }
    }
    public void stop(){
        for(int count = 0; count <= m_writerCount -1; count++){
            m_traceWriter[count].stop();
        }

    }

}
