/*
 * Holds one schedulable timer slot: a target instant in m_date plus the caller's timer ID, two
 * detail values and the owning thread number. Each setter first clears the slot with initialize.
 * It then records the timer kind and its parameters in m_timerValue1 to m_timerValue4 and computes
 * the next expiry with the matching calculate method. A poller asks isTimeout, then calls
 * restartTimer. For a repeating timer that recomputes the expiry from the stored parameters;
 * otherwise it clears the slot. resetTimer recomputes the expiry without regard to repetition. An
 * ID below zero means the slot is free, and the queries check that first.
 */
package common;

import java.util.Calendar;
import java.util.Date;

public class TimerItem {

    // タイマータイプ
    private static final int TM_DELAY = 0;
    private static final int TM_EVERY_MINUTE = 1;
    private static final int TM_MINUTE_SECOND = 2;
    private static final int TM_HOUR_MINUTE = 3;
    private static final int TM_DAY_HOUR_MINUTE = 4;
    /**
     * TM_TIME has no case in restartTimer or resetTimer, so a restart always clears it through the
     * default branch and a reset leaves its date as it is.
     */
    private static final int TM_TIME = 5;

    // タイマー項目
    private int m_timerID;
    /**
     * Expiry instant that isTimeout compares against the current clock.
     */
    private Date m_date = new Date();
    private int m_detail1;
    private int m_detail2;
    private int m_threadNo;
    private int m_timerKind;
    /**
     * Parameters kept for recalculation: the delay in seconds for TM_DELAY, the second for
     * TM_EVERY_MINUTE, and minute/second, hour/minute/second or day/hour/minute/second for the
     * three calendar kinds, in that order.
     */
    private long m_timerValue1;
    private long m_timerValue2;
    private long m_timerValue3;
    private long m_timerValue4;
    /**
     * When false, restartTimer frees the slot after the first expiry.
     */
    private boolean m_isRepeat;

    private Trace m_trace = Trace.getInstance();

    public TimerItem(){
        initialize();
    }

    /**
     * The delay is in seconds; a delay of 30 puts m_date 30000 ms after the current time.
     */
    public boolean setTimer( int timerID, long delay, int detail1, int detail2, boolean isRepeat, int threadNo ){
        initialize();

        m_timerID = timerID;
        m_detail1 = detail1;
        m_detail2 = detail2;
        m_threadNo = threadNo;
        m_timerKind = TM_DELAY;
        m_timerValue1 = delay;
        m_isRepeat = isRepeat;

        calculateDelay( delay );

        return true;
    }

    /**
     * Fires at the given minute and second within the current hour, or in the next hour if that
     * moment has already passed.
     */
    public boolean setTimer( int timerID, int minute, int second, int detail1, int detail2, boolean isRepeat, int threadNo ){
        initialize();

        m_timerID = timerID;
        m_detail1 = detail1;
        m_detail2 = detail2;
        m_threadNo = threadNo;

        m_timerKind = TM_MINUTE_SECOND;
        m_timerValue1 = minute;
        m_timerValue2 = second;
        m_isRepeat = isRepeat;

        calculateNextMinuteSecond( minute, second );

        return true;
    }

    /**
     * Fires daily at the given clock time: today if that time is still ahead, otherwise tomorrow.
     */
    public boolean setTimer( int timerID, int hour, int minute, int second, int detail1, int detail2, boolean isRepeat, int threadNo ){
        initialize();

        m_timerID = timerID;
        m_detail1 = detail1;
        m_detail2 = detail2;
        m_threadNo = threadNo;

        m_timerKind = TM_HOUR_MINUTE;
        m_timerValue1 = hour;
        m_timerValue2 = minute;
        m_timerValue3 = second;
        m_isRepeat = isRepeat;

        calculateNextTime( hour, minute, second );

        return true;
    }

    /**
     * Fires monthly on the given day of the month at the given time: this month if still ahead,
     * otherwise next month.
     */
    public boolean setTimer( int timerID, int day, int hour, int minute, int second, int detail1, int detail2, boolean isRepeat, int threadNo ){
        initialize();

        m_timerID = timerID;
        m_detail1 = detail1;
        m_detail2 = detail2;
        m_threadNo = threadNo;

        m_timerKind = TM_DAY_HOUR_MINUTE;
        m_timerValue1 = day;
        m_timerValue2 = hour;
        m_timerValue3 = minute;
        m_timerValue4 = second;
        m_isRepeat = isRepeat;

        calculateNextDayTime( day, hour, minute, second );

        return true;
    }

    /**
     * Fires at the given second of each minute; calculateNextSecond shows how second 0 is handled.
     */
    public boolean setTimerEveryMinute( int timerID, int second, int detail1, int detail2, boolean isRepeat, int threadNo ){
        initialize();

        m_timerID = timerID;
        m_detail1 = detail1;
        m_detail2 = detail2;
        m_threadNo = threadNo;

        m_timerKind = TM_EVERY_MINUTE;
        m_timerValue1 = second;
        m_isRepeat = isRepeat;

        calculateNextSecond( second );

        return true;
    }

    /**
     * Copies the caller's instant by value, so later changes to that Date object do not move this
     * timer; no parameters are stored, so it cannot be recalculated.
     */
    public boolean setTimer( int timerID, Date day, int detail1, int detail2, boolean isRepeat, int threadNo ){
        initialize();

        m_timerID = timerID;
        m_detail1 = detail1;
        m_detail2 = detail2;
        m_threadNo = threadNo;

        m_timerKind = TM_TIME;
        m_isRepeat = isRepeat;

        m_date.setTime(day.getTime());

        return true;
    }

    /**
     * An already-free slot is left alone; either way the result is true.
     */
    public boolean deleteTimer(){

        if( m_timerID < 0 ){
            return true;
        }
        initialize();
        return true;
    }

    public boolean isSet(){
        boolean ret = false;
        if( m_timerID >= 0 ){
            ret = true;
        }
        return ret;
    }

    /**
     * A free slot matches nothing, even when the caller passes -1 as the ID.
     */
    public boolean isSame( int timerID, int threadNo ){
        if( m_timerID < 0 ){
            return false;
        }

        boolean ret = false;
        if( m_timerID == timerID && m_threadNo == threadNo ){
            ret = true;
        }
        return ret;
    }

    /**
     * The comparison is strict, so the timer counts as expired only once the clock is past m_date;
     * how soon that is noticed depends on how often it is polled.
     */
    public boolean isTimeout(){
        if( m_timerID < 0 ){
            return false;
        }

        Date now = Calendar.getInstance().getTime();
        boolean ret = m_date.before( now );
        return ret;
    }

    public boolean restartTimer(){
        if( m_timerID < 0 ){
            return true;
        }

        // A one-shot timer, or a repeating kind with no recalculation case, is cleared here and
        // its slot becomes free for new timers.
        if( m_isRepeat ){
            switch( m_timerKind ){
                case TM_DELAY:
                    calculateDelay( m_timerValue1 );
                    break;
                case TM_EVERY_MINUTE:
                    calculateNextSecond( m_timerValue1 );
                    break;
                case TM_MINUTE_SECOND:
                    calculateNextMinuteSecond( m_timerValue1, m_timerValue2 );
                    break;
                case TM_HOUR_MINUTE:
                    calculateNextTime( m_timerValue1, m_timerValue2, m_timerValue3 );
                    break;
                case TM_DAY_HOUR_MINUTE:
                    calculateNextDayTime( m_timerValue1, m_timerValue2, m_timerValue3, m_timerValue4 );
                    break;
                default:
                    deleteTimer();
            }
        } else {
            deleteTimer();
        }

        return true;

    }

    /**
     * Unlike restartTimer, this ignores m_isRepeat and never clears the slot; it only recomputes
     * the expiry from the current clock.
     */
    public boolean resetTimer(){
        if( m_timerID < 0 ){
            return true;
        }

        switch( m_timerKind ){
            case TM_DELAY:
                calculateDelay( m_timerValue1 );
                break;
            case TM_EVERY_MINUTE:
                calculateNextSecond( m_timerValue1 );
                break;
            case TM_MINUTE_SECOND:
                calculateNextMinuteSecond( m_timerValue1, m_timerValue2 );
                break;
            case TM_HOUR_MINUTE:
                calculateNextTime( m_timerValue1, m_timerValue2, m_timerValue3 );
                break;
            case TM_DAY_HOUR_MINUTE:
                calculateNextDayTime( m_timerValue1, m_timerValue2, m_timerValue3, m_timerValue4 );
                break;
            default:
        }

        return true;

    }

    public int getTimerID(){
        return m_timerID;
    }

    public int getDetail1(){
        return m_detail1;
    }

    public int getDetail2(){
        return m_detail2;
    }

    public int getThreadNo(){
        return m_threadNo;
    }

    private void calculateDelay( long delay ){
        long time = Calendar.getInstance().getTime().getTime();
        // Converts seconds to milliseconds; the arithmetic is in long, so large delays stay exact.
        time += delay * 1000;
        m_date.setTime( time );
    }

    /**
     * Keeps the current year, month, day and hour. Example: at 10:45:20 with minute 30 and second
     * 0, 10:30:00 is not after now, so the hour advances and the timer fires at 11:30:00.
     * Calendar.set leaves the millisecond field as it is, so the current milliseconds carry over.
     */
    private void calculateNextMinuteSecond( long minute, long second ){
        Calendar cal = Calendar.getInstance();
        Date now = new Date();

        int year = cal.get( Calendar.YEAR );
        int month = cal.get( Calendar.MONTH );
        int day = cal.get( Calendar.DAY_OF_MONTH );
        int hour = cal.get( Calendar.HOUR_OF_DAY );
        cal.set( year, month, day, hour, (int)minute, (int)second );

        if( now.before( cal.getTime() ) ){
            m_date = cal.getTime();
        } else {
            cal.add( Calendar.HOUR_OF_DAY, 1 );
            m_date = cal.getTime();
        }
    }

    private void calculateNextTime( long hour, long minute, long second ){
        Calendar cal = Calendar.getInstance();
        Date now = new Date();

        int year = cal.get( Calendar.YEAR );
        int month = cal.get( Calendar.MONTH );
        int day = cal.get( Calendar.DAY_OF_MONTH );
        cal.set( year, month, day, (int)hour, (int)minute, (int)second );

        if( now.before( cal.getTime() ) ){
            m_date = cal.getTime();
        } else {
            // A target at or before now rolls to the next day; for example, 06:00:00 requested at
            // 23:00 fires at 06:00:00 tomorrow.
            cal.add( Calendar.DATE, 1 );
            m_date = cal.getTime();
        }
    }

    private void calculateNextDayTime( long day, long hour, long minute, long second ){
        Calendar cal = Calendar.getInstance();
        Date now = new Date();

        int year = cal.get( Calendar.YEAR );
        int month = cal.get( Calendar.MONTH );
        // Calendar is lenient by default, so a day beyond the month's length rolls forward into
        // the following month instead of throwing.
        cal.set( year, month, (int)day, (int)hour, (int)minute, (int)second );

        if( now.before( cal.getTime() ) ){
            m_date = cal.getTime();
        } else {
            // If this month's target day and time have passed, the same day and time next month is
            // used.
            cal.add( Calendar.MONTH, 1 );
            m_date = cal.getTime();
        }
       
        m_trace.out( Trace.LVL_RUN, getClass().getName(), "day ="+day+" hour ="+hour+" minute ="+minute+" second ="+second+" timeout ="+m_date.toString());
    }

    /**
     * 次の指定秒までの待ち時間を計算し毎分タイマーを設定する
     * @param second 秒
     */
    private void calculateNextSecond( long second ){

        int sec = Calendar.getInstance().get(Calendar.SECOND);

        // Second 0 is treated as 60 so that it means the top of the next minute: at second 59 the
        // delay is 1, and at second 0 it is a full 60 rather than 0.
        if( 0 == second ) second = 60; 
        long delay = 0;
        // Example: at second 10 with target 30 the delay is 20; at second 45 it is 60 - 45 + 30 =
        // 45. Only whole seconds are read, so the current milliseconds carry into the expiry and
        // it lands within a second after the exact boundary.
        if( sec < second ){
            delay = second - sec;
        } else {
            delay = 60 - sec + second; // 次の分の指定秒まで待つ
        }
        calculateDelay( delay );

        m_trace.out( Trace.LVL_RUN, this.getClass().getName(), "second ="+second+" now ="+ sec +" delay ="+delay+" timeout ="+m_date.toString());
    }

    private void initialize(){
        // -1 marks the slot free; isSet and TimerManager's search for a free slot rely on this.
        m_timerID = -1;
        m_detail1 = 0;
        m_detail2 = 0;
        m_threadNo = 0;
        m_timerKind = TM_DELAY;
        m_timerValue1 = 0;
        m_timerValue2 = 0;
        m_timerValue3 = 0;
        m_isRepeat = false;
    }
}
