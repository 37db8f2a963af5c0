/*
 * Holds the ordered list of sensor IDs for one minute's measurement pass and hands them out one at
 * a time. setOrder either reloads the list from the settings manager and syncs it into the data
 * manager, or keeps the unfinished remainder of the previous pass. hasNext and next then walk the
 * list by index, while m_numOfSensor counts the entries still pending. Callers check hasNext
 * before calling next.
 */
package measurement;

import common.MeasurementDataManager;
import common.IxneNoManager;
import common.Trace;

import java.util.Calendar;

import ixneNo.IxneNoContainer;

/**
 * 計測スケジューラクラス.
 * <p>
 *          <ul>
 *          <li>計測要求を配列で保持する</li>
 *          <li>次の要求があるか調べる</li>
 *          <li>次の要求を提供する</li>
 *          </ul>
 */
public class MeasurementScheduler
{
    private IxneNoManager m_settingManager = IxneNoManager.getInstance();
    private MeasurementDataManager m_dataManager = MeasurementDataManager.getInstance();
    /** 計測順セット先 */
    private String[] m_measurementOrder;
    /** 次の要素へのindex */
    private int m_next;
    /** 計測要求のうち未処理の数 */
    private int m_numOfSensor;
    /** 実際計測するセンサ数 */
    private int m_lastSensor;
    private Trace m_trace = Trace.getInstance();

    /**
     * コンストラクタ
     * 初期化のみ
     */
    public MeasurementScheduler(){
        super();
        // Capacity is the maximum valid sensor count. Unused slots hold the empty string, which
        // resetIndex treats as the end of the list.
        m_measurementOrder= new String[IxneNoContainer.getMaxValidSensorCount()];
        m_numOfSensor = 0;
        m_next = 0;
        for( int i = 0; i < m_measurementOrder.length; i++ ){
            m_measurementOrder[i] = "";
        }
    }

    /**
     * 計測順をセットする.
     * 現在の年が2000年の場合(時計が初期化されている場合)、計測をキャンセルする。
     * @param needUpdate タイマー読み込みの場合true、carryOverの場合false
     * @return スケジューラ内のセンサ数
     */
    public int setOrder( boolean needUpdate ){
        Calendar cal = Calendar.getInstance();
        // A year of 2000 is taken as an uninitialised clock. All counters are zeroed, so hasNext
        // is false and nothing is measured.
        if( 2000 == cal.get(Calendar.YEAR) ){
            m_lastSensor = 0;
            m_next = 0;
            m_numOfSensor = 0;
            m_trace.out(1, this.getClass().getName(),
                    "Now Year is 2000. Clock is Initialized. Measurement Cansel." );
        }
        else{
            if( needUpdate ){
                // Both managers are locked, data manager first, so reading the order from the
                // settings and syncing it into the data manager happen as one step.
                synchronized( m_dataManager )
                {
                    synchronized( m_settingManager )
                    {
                        m_numOfSensor = m_settingManager.getMeasurementOrder( m_measurementOrder );
                        m_trace.out( 1, this.getClass().getName(),
                            "update measurement order"
                            + " [measure num:" + m_numOfSensor + "]"
                        );
                        m_dataManager.syncOrder( m_measurementOrder, m_numOfSensor );
                    }
                }
                // m_lastSensor changes only on a reload or a clock reset and stays the bound for
                // hasNext, so a carry-over pass walks the rest of the same list.
                m_lastSensor = m_numOfSensor;
                m_next = 0;
            }
            else{
                if( m_next > 0 ){
                    // On carry-over, a demand-monitor first entry is copied into the slot just
                    // before the resume point. For example, with m_next = 3 it goes to slot 2 and
                    // m_next becomes 2, so that sensor is measured again before the remaining
                    // entries.
                    if( m_settingManager.isDemandMonitor( m_measurementOrder[0] ) ){
                        m_next--;
                        m_measurementOrder[ m_next ] = m_measurementOrder[ 0 ];
                        m_numOfSensor++;
                    }
                }
                m_trace.out(1, this.getClass().getName(), "carryover list [measure num:" + m_numOfSensor + "]");
            }
        }
        return m_numOfSensor;
    }

    /**
     * 次の要素を保持しているかどうかを返す.
     * @return 次の要素を保持している場合、true
     */
    public boolean hasNext(){
        boolean hasNext = false;
        if( m_next < m_lastSensor ){
            hasNext = true;
        }
        return hasNext;
    }

    /**
     * 次の要素を提供する.
     * @return 次の要素
     */
    public String next(){
        // Precondition: hasNext() returned true.
        String nextID = m_measurementOrder[ m_next ];
        m_next++;
        m_numOfSensor--;
        return nextID;
    }

    /**
     * index(m_next)をリセットする.
     */
    public void resetIndex(){
    	//インデックスを先頭に戻す
        m_next = 0;
        //スケジューラー内のセンサ数をm_measurementOrderの要素数とする
        m_numOfSensor = m_measurementOrder.length;
        // The pending count becomes the index of the first empty slot, or the full array length
        // when no slot is empty. m_lastSensor and the array contents are left as they are.
        for( int i = 0; i < m_measurementOrder.length; i++ ){
            if( "".equals(m_measurementOrder[i]) ){
                //計測するセンサの数をセット
                m_numOfSensor = i;
                break;
            }
        }
    }
}
