/*
 * Queues sensor rescan requests in insertion order and hands them out one at a time. Each handout
 * is the oldest request whose maximum execution time fits a limit given by the caller. add,
 * isEmpty and next are synchronized on the scheduler, so producers and a consumer can share one
 * instance.
 */
package measurement;

import commandMessage.ScanSensorReqParamContainer;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * センサスキャンのスケジューリングを管理するクラスです
 * 
 */
public class SensorScanScheduler {

    // 再スキャン要求データが蓄積されるキュー
    private LinkedHashMap<ScanSensorReqParamContainer, ScanSensorReqParamContainer> m_scanScheduleQueue = new LinkedHashMap<ScanSensorReqParamContainer, ScanSensorReqParamContainer>();

    // 例外
    private static SensorScanSchedulerAlreadyScheduledException m_alreadyScheduledException = new SensorScanSchedulerAlreadyScheduledException("スケジュール済");

    /**
     * スキャン要求を追加します
     * @param data
     * @throws SensorScanSchedulerAlreadyScheduledException
     */
    public synchronized void add(ScanSensorReqParamContainer data) throws SensorScanSchedulerAlreadyScheduledException {
    	// check35165 returns true for every request, so this branch is not reached. If it were, it
    	// would throw the single exception instance created when the class loads.
    	if (false == check35165(data)) {
            throw m_alreadyScheduledException;
    	}
    	// The request is its own key. Adding a request equal to one already queued replaces the
    	// stored value but keeps the earlier queue position, as LinkedHashMap does for existing
    	// keys.
    	m_scanScheduleQueue.put(data, data);
    }

    /**
     * エラー35165のチェックを行います
     * 現在は常にtrueを返します
     * @param data
     */
    private boolean check35165(ScanSensorReqParamContainer data) {
    	return true;
    }
    
    /**
     * キューが空かどうかを判定します
     */
    public synchronized boolean isEmpty() {
        return m_scanScheduleQueue.isEmpty();
    }

    /**
     * キューから、有効となるスキャン要求データを１つだけ取り出します
     * 取り出されたスキャン要求データは、キューから削除されます
     * 
     * <p>引数で指定された時間以下の最大実行時間を持つスキャン要求データが存在しない場合はnullを返します
     * 
     * @param maxPermissibleExctime 取得要求最大実行時間のタイムアウト値
     */
    public synchronized ScanSensorReqParamContainer next(int maxPermissibleExctime) {
        ScanSensorReqParamContainer ret = null;
        synchronized (m_scanScheduleQueue) {
        	Iterator itr = m_scanScheduleQueue.entrySet().iterator();
        	// Scans from the oldest entry. For example, with queue A(30), B(10), C(5) and limit
        	// 15, it returns B and leaves A and C queued in order; limit 4 returns null and
        	// removes nothing.
        	while (itr.hasNext()) {
        		Map.Entry entry = (Map.Entry)itr.next();
        		ret = (ScanSensorReqParamContainer)entry.getValue();
        		if (ret.m_maxexctime <= maxPermissibleExctime) {
                    itr.remove();
                    break;
        		} else {
        			// Cleared so that a scan with no match returns null rather than the last entry
        			// it looked at.
        			ret = null;
        		}
        	}
            return ret;
        }
    }

    /**
     * 取得したスケジュールにおける実行時エラー
     */
    static public class SensorScanSchedulerException extends Exception {
        private static final long serialVersionUID = 1L;
        protected SensorScanSchedulerException(String msg) {
            super(msg);
        }
    }

    /**
     * 既にスケジュール済の要求を追加しようとした場合
     */
    static public class SensorScanSchedulerAlreadyScheduledException extends SensorScanSchedulerException {
        private static final long serialVersionUID = 1L;
        protected SensorScanSchedulerAlreadyScheduledException(String msg) {
            super(msg);
        }
    }

}
