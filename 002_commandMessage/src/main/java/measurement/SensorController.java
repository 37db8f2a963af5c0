/*
 * Singleton that measures sensors one at a time for the measurement thread and runs queued sensor
 * scans. initialize must run first because it creates the scheduler that measurement reads from.
 * measurement takes the next data ID, retries once on error, stores the result and reports where
 * the finish time falls relative to the command minute. Scan requests use a pool of 10 reusable
 * containers in m_freeScanDataList: a caller takes one, fills it and passes it to
 * add_scanschedule, and execute_scanschedule returns it to the pool after running it.
 */
package measurement;

import commandMessage.ScanSensorReqParamContainer;

import common.MeasurementDataManager;
import common.SensorCommManager;
import common.SystemBehavior;
import common.Trace;
import common.UtilityFacade;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import measurementData.MeasurementData;

/**
 * センサーコントローラクラス.
 * <p>
 * 計測スレッドの要求により、計測スケジューラの順にセンサーを1つずつ計測して
 * 計測データマネージャへ渡す。SCAN_SENSORの要求を溜めるスキャンスケジューラも持つ。
 */
public class SensorController {

    /** 自身のインスタンス */
    private static SensorController m_instance = new SensorController();

    /** スキャン要求データの空きデータ数(スキャンスケジュールキューのサイズ制限) */
    private static final int SCAN_REQUEST_MAX = 10;

    /** トレース */
    private Trace m_trace = Trace.getInstance();
    /** センサー通信マネージャ */
    private SensorCommManager m_sensorCommManager = SensorCommManager.getInstance();
    /** 計測データマネージャ */
    private MeasurementDataManager m_measurementDataManager = MeasurementDataManager.getInstance();
    /** 計測スケジュール */
    private MeasurementScheduler m_scheduler;

    /** センサスキャンのスケジュール */
    public SensorScanScheduler m_scanscheduler = new SensorScanScheduler();
    /** スキャン要求データの空きデータ(取り出して使用し、スキャン実行後に戻す) */
    public LinkedList m_freeScanDataList = new LinkedList();

    /** 実行可能なスキャン要求なし例外 */
    private static SensorControllerNoScanRequestException m_noScanRequestException = new SensorControllerNoScanRequestException("\u5b9f\u884c\u53ef\u80fd\u306a\u30b9\u30ad\u30e3\u30f3\u8981\u6c42\u306a\u3057");

    /**
     * コンストラクタ.
     * スキャン要求データの空きデータを用意する。
     */
    private SensorController(){
        // The pool caps outstanding scan requests at SCAN_REQUEST_MAX; when it is empty, no
        // container is free for a new request.
        for( int i = 0; i < SCAN_REQUEST_MAX; i++ ){
            m_freeScanDataList.add( new ScanSensorReqParamContainer() );
        }
    }

    /**
     * インスタンス取得.
     * @return インスタンス
     */
    public static SensorController getInstance(){
        return m_instance;
    }

    /**
     * 初期化.
     * 計測スケジューラを生成し、センサー通信の2段階目の初期化を開始する。
     * 2段階目の初期化は装置MACアドレスの取得を待つため、別スレッドで行う。
     */
    public void initialize(){
        m_scheduler = new MeasurementScheduler();
        // The second-stage initialization runs on a daemon thread, so initialize returns at once
        // and that thread does not keep the JVM alive.
        Thread initialize2 = new Thread(){
            public void run(){
                m_sensorCommManager.initialize2();
            }
        };
        initialize2.setDaemon( true );
        initialize2.start();
    }

    /**
     * 計測スケジューラ取得.
     * @return 計測スケジューラ
     */
    public MeasurementScheduler getScheduler(){
        return m_scheduler;
    }

    /**
     * スケジューラの次のセンサーを計測し、計測データマネージャへ格納する.
     * 計測エラーの場合は1度だけリトライする。
     * @param date 指令時刻
     * @param isCarryOver 分またぎ計測か
     * @return 0:完了時刻と指令時刻が同じ分 / 1:完了時刻が指令時刻より前 / 2:完了時刻が指令時刻を過ぎた
     */
    public int measurement( Date date, boolean isCarryOver ){
        String dataID = m_scheduler.next();
        m_trace.out( 1, this.getClass().getName(), "\u3010measurement\u3011dataID:" + dataID + " carryOver:" + isCarryOver );

        MeasurementData data = getMeasurementVal( dataID, date, false );
        if( data.m_isError ){
            // The retry passes isRetry=true, and its result is stored whether or not it also
            // failed.
            data = getMeasurementVal( dataID, date, true );
        }
        m_measurementDataManager.setMeasurementData( dataID, data );

        // Compared at minute precision: for a command at 10:05, finishing at 10:05:40 returns 0
        // and finishing at 10:06:10 returns 2.
        int compared = UtilityFacade.compareDateMinute( new Date(), date );
        if( compared < 0 ){
            return 1;
        }
        else if( compared > 0 ){
            return 2;
        }
        return 0;
    }

    /**
     * 接続センサ一覧取得とデバイスリスト更新.
     */
    public void getConnectedSensorListAndUpdateDevicelist(){
        m_sensorCommManager.getConnectedSensorListAndUpdateDevicelist();
    }

    /**
     * スキャン要求をスケジュールに追加する.
     * @param data スキャン要求データ(空きデータから取り出したもの)
     * @throws SensorScanScheduler.SensorScanSchedulerAlreadyScheduledException スケジュール済の場合
     */
    public void add_scanschedule( ScanSensorReqParamContainer data ) throws SensorScanScheduler.SensorScanSchedulerAlreadyScheduledException {
        m_scanscheduler.add( data );
    }

    /**
     * スケジュールからスキャン要求を1つ取り出して実行する.
     * 次の準備タイマーまでに終わるもの(最大実行時間以内)が無い場合は例外とする。
     * 実行したスキャン要求データは空きデータに戻す。
     * @throws SensorControllerNoScanRequestException 実行できるスキャン要求が無い場合
     */
    public void execute_scanschedule() throws SensorControllerNoScanRequestException {
        Calendar cal = Calendar.getInstance();
        // Milliseconds left before the ready second of the current minute: with ready second 50 at
        // 12.300 s, 50000 - 12300 = 37700. Past the ready second, the value is negative.
        int remain = SystemBehavior.getInstance().getReadySecond() * 1000
                   - ( cal.get( Calendar.SECOND ) * 1000 + cal.get( Calendar.MILLISECOND ) );
        ScanSensorReqParamContainer data = m_scanscheduler.next( remain );
        if( data == null ){
            // The same preallocated exception instance is thrown every time, so its stack trace is
            // the one from when it was created.
            throw m_noScanRequestException;
        }
        try{
            m_sensorCommManager.scanSensorAndUpdateDevicelist( data );
        }
        finally{
            // The finally block returns the container to the pool even if the scan throws. The
            // pool is guarded by locking on the list itself.
            synchronized( m_freeScanDataList ){
                m_freeScanDataList.add( data );
            }
        }
    }

    /**
     * センサーの計測値を取得する.
     * @param dataID データID
     * @param date 指令時刻(計測値の記録時間とする)
     * @param isRetry リトライか
     * @return 計測値
     */
    private MeasurementData getMeasurementVal( String dataID, Date date, boolean isRetry ){
        MeasurementData data = new MeasurementData();
        // The value is stamped with the command time, not with the time the reading finished.
        data.m_time.setTime( date.getTime() );
        m_sensorCommManager.getMeasurementVal( dataID, data, isRetry );
        return data;
    }

    /**
     * 実行可能なスキャン要求が無い場合の例外
     */
    public static class SensorControllerNoScanRequestException extends Exception
    {
        private static final long serialVersionUID = 1L;

        protected SensorControllerNoScanRequestException( String msg )
        {
            super( msg );
        }
    }
}
