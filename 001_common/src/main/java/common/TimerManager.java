/*
 * Keeps a process-wide pool of fixed-size TimerItem slots and turns their expiry into messages for
 * the thread that set each timer. The short setTimer overloads look up the caller's thread number
 * through ThreadContextManager and set both details to 0. The full overloads then claim the first
 * free slot under m_lock. Each poll of checkTimeout sends one message per expired slot to its
 * owner's ThreadContext, then restarts or frees that slot. deleteTimer frees every slot matching
 * an ID and thread, and changeTime recomputes expiries after the clock moves back.
 */
package common;

import java.util.Calendar;

public class TimerManager {

    /**
     * No more than this many timers can be active at once across all threads; a further set logs
     * an error and returns false.
     */
    public static final int MAX_TIMER = 50;

    /**
     * Every element is created once in initialize and then reused; a slot is free while its ID is
     * negative.
     */
    private TimerItem[] m_timer = new TimerItem[MAX_TIMER];

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static TimerManager m_instance = new TimerManager();

    private ThreadContextManager m_threadManager = ThreadContextManager.getInstance();
    
    /**
     * Guards the slot array; checkTimeout holds it while it sends messages.
     */
    private Object m_lock = new Object();

    private Trace m_trace = Trace.getInstance();

    private TimerManager() {
       initialize();
    }

    public static TimerManager getInstance(){
        return m_instance;
    }

    public boolean setTimer( int timerID, long delay ){
        return setTimer( timerID, delay, false );
    }

    /**
     * Returns false without touching any slot when the calling thread has no registered context.
     */
    public boolean setTimer( int timerID, long delay, boolean isRepeat ){
        int threadNo = getThreadNo();
        if( threadNo < 0 ){
            return false;
        }
        return setTimer( timerID, delay, 0, 0, isRepeat, threadNo );
    }

    /**
     * Takes the first free slot from index 0. There is no check for an existing timer with the
     * same ID and thread, so setting it twice occupies two slots; deleteTimer later removes both.
     */
    public boolean setTimer( int timerID, long delay, int detail1, int detail2, boolean isRepeat, int threadNo ){
        boolean ret = false;
        synchronized(m_lock){
            for (int count = 0; count < MAX_TIMER; count++) {
                if (!m_timer[count].isSet()) {
                    ret = m_timer[count].setTimer(timerID, delay, detail1, detail2, isRepeat, threadNo);
                    return ret;
                }
            }
            m_trace.out(Trace.LVL_ERROR, getClass().getName(), "No empty record timerID=" + timerID + " delay=" + delay);
            return ret;
        }
    }

    public boolean setTimer( int timerID, int minute, int second ){
        return setTimer( timerID, minute, second, false );
    }

    /**
     * Hourly timer at minute:second, using the same thread lookup as the delay form.
     */
    public boolean setTimer( int timerID, int minute, int second, boolean isRepeat ){
        int threadNo = getThreadNo();
        if( threadNo < 0 ){
            return false;
        }
        return setTimer( timerID, minute, second, 0, 0, isRepeat, threadNo );
    }

    public boolean setTimer( int timerID, int minute, int second, int detail1, int detail2, boolean isRepeat, int threadNo ){
        boolean ret = false;
        synchronized(m_lock){
            for (int count = 0; count < MAX_TIMER; count++) {
                if (!m_timer[count].isSet()) {
                    ret = m_timer[count].setTimer(timerID, minute, second, detail1, detail2, isRepeat, threadNo);
                    return ret;
                }
            }
            m_trace.out(Trace.LVL_ERROR, getClass().getName(), "No empty record timerID=" + timerID + " minute=" + minute);
            return ret;
        }
    }

    public boolean setTimer( int timerID, int hour, int minute, int second ){
        return setTimer( timerID, hour, minute, second, false );
    }

    /**
     * Daily timer at hour:minute:second for the calling thread.
     */
    public boolean setTimer( int timerID, int hour, int minute, int second, boolean isRepeat ){
        int threadNo = getThreadNo();
        if( threadNo < 0 ){
            return false;
        }
        return setTimer( timerID, hour, minute, second, 0, 0, isRepeat, threadNo );
    }

    public boolean setTimer( int timerID, int hour, int minute, int second, int detail1, int detail2, boolean isRepeat, int threadNo ){
        boolean ret = false;
        synchronized(m_lock){
            for (int count = 0; count < MAX_TIMER; count++) {
                if (!m_timer[count].isSet()) {
                    ret = m_timer[count].setTimer(timerID, hour, minute, second, detail1, detail2, isRepeat, threadNo);
                    return ret;
                }
            }
            m_trace.out(Trace.LVL_ERROR, getClass().getName(), "No empty record timerID=" + timerID + " hour=" + hour + " minute=" + minute );
            return ret;
        }
    }

    public boolean setTimer( int timerID, int day, int hour, int minute, int second ){
        return setTimer( timerID, day, hour, minute, second, false );
    }

    /**
     * Monthly timer on the given day of the month for the calling thread.
     */
    public boolean setTimer( int timerID, int day, int hour, int minute, int second, boolean isRepeat ){
        int threadNo = getThreadNo();
        if( threadNo < 0 ){
            return false;
        }
        return setTimer( timerID, day, hour, minute, second, 0, 0, isRepeat, threadNo );
    }

    public boolean setTimer( int timerID, int day, int hour, int minute, int second, int detail1, int detail2, boolean isRepeat, int threadNo ){
        boolean ret = false;
        synchronized(m_lock){
            for (int count = 0; count < MAX_TIMER; count++) {
                if (!m_timer[count].isSet()) {
                    ret = m_timer[count].setTimer(timerID, day, hour, minute, second, detail1, detail2, isRepeat, threadNo);
                    return ret;
                }
            }
            m_trace.out(Trace.LVL_ERROR, getClass().getName(), "No empty record timerID=" + timerID + " day=" + day + " hour=" + hour + " minute=" + minute +" second=" + second );
            return ret;
        }
    }

    /**
     * 指定時刻で毎分タイマーを設定する
     * @param timerID
     * @param second 毎分の秒部分
     * @return タイマー設定結果 true:成功/false:失敗
     */
    public boolean setTimerEveryMinute( int timerID, int second ){
        return setTimerEveryMinute( timerID, second, false );
    }

    /**
     * 指定時刻で毎分タイマーを設定する
     * @param timerID
     * @param second 毎分の秒部分
     * @param isRepeat true=継続/false=１回で終了
     * @return タイマー設定結果 true:成功/false:失敗
     */
    public boolean setTimerEveryMinute( int timerID, int second, boolean isRepeat ){
        int threadNo = getThreadNo();
        if( threadNo < 0 ){
            return false;
        }
        return setTimerEveryMinute( timerID, second, 0, 0, isRepeat, threadNo );
    }

    /**
     * Claims a free slot in the same way as the other full overloads, setting it to the
     * every-minute kind.
     */
    public boolean setTimerEveryMinute( int timerID, int second, int detail1, int detail2, boolean isRepeat, int threadNo ){
        boolean ret = false;
        synchronized(m_lock){
            for (int count = 0; count < MAX_TIMER; count++) {
                if (!m_timer[count].isSet()) {
                    ret = m_timer[count].setTimerEveryMinute(timerID, second, detail1, detail2, isRepeat, threadNo);
                    return ret;
                }
            }
            m_trace.out(Trace.LVL_ERROR, getClass().getName(), "No empty record timerID=" + timerID + " second=" + second);
            return ret;
        }
    }

    public boolean deleteTimer( int timerID ){
        int threadNo = getThreadNo();
        if( threadNo < 0 ){
            return false;
        }
        return deleteTimer( timerID, threadNo );
    }

    /**
     * Removes all matching slots, not only the first, and returns true even when none matched.
     */
    public boolean deleteTimer( int timerID, int threadNo ){
        boolean ret = true;
        synchronized(m_lock){
            for(int count = 0; count < MAX_TIMER; count++){
                if( m_timer[count].isSet() && m_timer[count].isSame( timerID, threadNo ) ){
                    m_timer[count].deleteTimer();
                }
            }
            return ret;
        }
    }

    /**
     * タイムアウトのタイマーを検索しメッセージを送る
     * @return 常にtrue
     */
    public boolean checkTimeout(){
        boolean ret = true;

        // A single container is created per call and re-initialised before each expired slot's
        // values are written into it.
        MessageContainer message = new MessageContainer();

        synchronized(m_lock){
            for(int count = 0; count < MAX_TIMER; count++){
                // Slots are scanned in index order, so timers that expire in the same poll are
                // delivered in slot order, not in expiry order.
                if( m_timer[count].isSet() && m_timer[count].isTimeout() ){
                    message.initialize();
                    message.m_date = Calendar.getInstance().getTime();
                    message.setProperty( 999, m_timer[count].getTimerID(), m_timer[count].getDetail1(), m_timer[count].getDetail2() );
                    ThreadContext context =  m_threadManager.getContext( m_timer[count].getThreadNo() );
                    // The slot is restarted whether or not the owner's context is found, so a
                    // repeating timer keeps its schedule and a one-shot timer is freed even when
                    // its message could not be sent.
                    if( null == context ){
                        m_trace.out( Trace.LVL_ERROR,this.getClass().getName(), "Timeout send threadContext get error "+m_timer[count].getThreadNo() );
                        m_timer[count].restartTimer();
                    } else {
                        context.sendMessage( message );
                        m_timer[count].restartTimer();
                    }
                }
            }
        }
        return ret;
    }
    /**
     * 時刻修正による全タイマーの再設定処理
     * @param changeSecond 進んだ秒数
     */
    public boolean changeTime( int changeSecond ){

        // A forward jump needs no action: every expiry is an absolute instant, so a timer that is
        // now past due fires on the next check.
        if( changeSecond >= 0 ){
            // 時刻が進んだ場合はタイマリセット対象外
            m_trace.out( Trace.LVL_RUN, this.getClass().getName(), "時刻が進んだ為タイマリセット対象外 changeSecond="+changeSecond);
            return true;
        }
        
        m_trace.out( Trace.LVL_WARING, this.getClass().getName(), "時刻が戻った為タイマのリセットを行う changeSecond="+changeSecond);
        // After a backward jump, each expiry is recomputed from the new clock. Example: with
        // changeSecond -3600, a 60-second delay timer would otherwise wait over an hour, but
        // resetTimer puts it 60 s after the new current time.
        synchronized(m_lock){
            for(int count = 0; count < MAX_TIMER;count++){
                if( m_timer[count].isSet() ){
                    m_timer[count].resetTimer();
                }
            }
        }
        return true;

    }

    private void initialize(){
        for(int count = 0; count < MAX_TIMER; count++){
            m_timer[count] = new TimerItem();
        }
    }
    /**
     * Returns -1 when the current thread has no context in ThreadContextManager; the short
     * overloads then refuse the request.
     */
    private int getThreadNo() {

        int threadNo;
        synchronized (m_lock) {
            ThreadContext context =  m_threadManager.getCurrentContext();
            if( null == context ){
                m_trace.out( Trace.LVL_ERROR,this.getClass().toString(), "Current thread error "+Thread.currentThread().toString() );
                threadNo = -1;
            } else {
                threadNo = context.getThreadNo();
            }

        }
        return threadNo;
    }
}
