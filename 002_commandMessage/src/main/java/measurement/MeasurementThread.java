/*
 * Runs the per-minute measurement cycle as a message-driven thread. When the run level changes to
 * ready, it loads the sensor order and arms a ready timer. From then on, ready and start timer
 * events drive a local state machine through standby, ready and measurement. On a start event in
 * the measurement part of the minute, it measures each scheduled sensor and stops early once any
 * new message is queued. A carry-over flag lets an interrupted pass resume with the remaining
 * sensors in a later minute. After a completed or interrupted pass, it runs pending sensor scans
 * and refreshes the device list.
 */
package measurement;

import common.AlarmEventManager;
import common.BasicThread;
import common.MeasurementDataManager;
import common.MessageContainer;
import common.SensorCommManager;
import common.SystemBehavior;
import common.SystemLogManager;
import common.TimerManager;
import common.UtilityFacade;

import java.util.Calendar;
import java.util.Date;

/**
 * 計測スレッドクラス.
 */
public class MeasurementThread extends BasicThread{

    /** ステータス：待機中 */
    private static final int STATUS_STANDBY     = 0;
    /** ステータス：準備中 */
    private static final int STATUS_READY       = 1;
    /** ステータス：計測中 */
    private static final int STATUS_MEASUREMENT = 2;

    /** ローカルステータス */
    private int m_localStatus;
    /** システムログクラス */
    private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();
    /** センサーコントローラへの参照 */
    private SensorController  m_sensorController = SensorController.getInstance();
    /** 計測データマネージャへの参照 */
    private MeasurementDataManager m_measurementDataManager = MeasurementDataManager.getInstance();
    /** イベントマネージャへの参照 */
    private AlarmEventManager m_alarmEventManager = AlarmEventManager.getInstance();
    /** 計測スケジュール */
    private MeasurementScheduler m_scheduler;
    /** タイマーマネージャへの参照 */
    private TimerManager m_timer = TimerManager.getInstance();
    /** 分またぎ計測フラグ */
    private boolean m_isCarryOver;

    /** タイマーイベントID(準備) */
    private static final int TIMER_ID_READY = 1;
    /** タイマーイベントID(開始) */
    private static final int TIMER_ID_START = 2;

    /** 時間帯(準備時間) */
    private static final int TIME_SLOT_READY         = 0;
    /** 時間帯(計測時間) */
    private static final int TIME_SLOT_MEASUREMENT   = 1;

    /** 実行保留例外 */
    private static MeasurementThreadDeferredException m_deferredException = new MeasurementThreadDeferredException("\u5b9f\u884c\u4fdd\u7559");

    /**
     * コンストラクタ.
     */
    public MeasurementThread(){
        super();
    }

    /**
     * スレッド初期化メソッド.
     * 初期化処理をここに記述する。
     * センサーコントローラの初期化も行う。
     * @return true=正常終了 / false=異常終了
     * @see common.BasicThread#initializeThread()
     */
    protected boolean initializeThread() {
    	
        // 分またぎ計測フラグをOFF
        m_isCarryOver = false;
        // ローカルステータス：待機中
        m_localStatus = STATUS_STANDBY;
        // センサーコントローラの初期化
        m_sensorController.initialize();

        return true;

    }

    /**
     * 計測スレッドの実行メソッド.
     * 毎分、メッセージを受信し、時刻の更新やセンサー計測処理を行う。
     * @see  common.IThread#run()
     */
    public void run(){
        // Any exception leaves the loop here and is logged, and the thread still reaches
        // terminate() below.
        try{
            // ステータス設定
            m_myContext.setRunStatus( 3 );

            // システム稼働状態を取得
            int status = m_systemBehavior.getSystemRunLevel();
            // 受信メッセージ保持
            MessageContainer message = null;
            // スレッド停止フラグ
            boolean isExitThread = false;

            // Left only on the exit flag, on moving to an exit run level, or through an exception.
            while( true ){

                // メッセージ受信
                message = m_myContext.receiveMessage();

                // スレッド強制終了フラグをチェック
                synchronized( m_lock ){
                    // The exit flag is checked after each receive, even one that returns null, so
                    // a stop request takes effect when receiveMessage next returns.
                    if( true == m_isExit ){
                        m_trace.out( 2, this.getClass().toString(), "\u30b9\u30ec\u30c3\u30c9\u5f37\u5236\u505c\u6b62" );
                        break;
                    }
                }

                // 取得できなかった場合は再度ループ
                if( null == message ){
                    continue;
                }

                m_trace.out( 1, this.getClass().getName(), "[MSG]" +
                  " type:" + message.m_messageType +
                  ", detail:" + message.m_detail );

                switch( message.m_messageType ){
                    // 稼働レベル変更メッセージ
                case 0:
                {
                    // Only a change of run level is acted on; repeating the current level does
                    // nothing.
                    int newStatus = message.m_detail;
                    if( newStatus != status ){
                        status = newStatus;
                        // 稼働状態：READYに切り替わったとき
                        if( status == STATUS_READY ){
                            // m_scheduler is first assigned in this branch and the timer cases
                            // below use it. The order is fully reloaded before the ready timer is
                            // armed.
                            setSensorCommManagerEvent();
                            m_scheduler = m_sensorController.getScheduler();
                            m_scheduler.setOrder(true);
                            setReadyTimer();
                        }
                        else{
                            // 終了レベルの場合は終了フラグON
                            if( m_myContext.getExitLevel() <= status ){
                                m_trace.out( 2, this.getClass().getName(),
                                    "\u30b9\u30ec\u30c3\u30c9\u505c\u6b62\u30ec\u30d9\u30eb\u306b\u9077\u79fb\u3057\u305f" + " " + status );
                                // The loop breaks after this switch, at the isExitThread check.
                                isExitThread = true;
                            }
                        }
                    }
                    break;
                }
                    // タイマーイベントメッセージ
                case 999:
                    m_trace.out( 1, this.getClass().getName(),"TIMER:" + ((message.m_detail==1)? "READY" : "START")+", STAT:"+m_localStatus );
                    // タイマーイベント取得
                    switch( message.m_detail ){
                    case TIMER_ID_READY:
                    {
                        // Runs on every ready tick, whatever the local state.
                        SensorCommManager.getInstance().counterFileUpdate();
                        // ローカルステータスを確認後、処理分岐
                        switch( m_localStatus ){
                        // 待機中の場合
                        case STATUS_STANDBY:
                            // A ready tick that arrives during the measurement part of the minute
                            // is dropped, and the ready timer is armed again.
                            if( TIME_SLOT_MEASUREMENT == getTimeSlot() ){
                                m_trace.out( 1, this.getClass().getName(), "\u8a08\u6e2c\u6642\u9593\u3067\u306e\u6e96\u5099\u30e1\u30c3\u30bb\u30fc\u30b8 \u2192 \u8aad\u307f\u6368\u3066" );
                                setReadyTimer();
                            }
                            else{
                                // 分またぎフラグON && 再スケジュール時の場合
                                if( m_isCarryOver && isNeedReschedule() ){
                                    // Dropping carry-over makes the setOrder call below reload the
                                    // full list. For example, a ready tick at minute 29 gives a
                                    // next minute of 30, a multiple of ten.
                                    m_trace.out( 1, this.getClass().getName(), "Next measurement is file write timing. m_isCarryOver -> OFF" );
                                    m_isCarryOver = false;
                                }

                                // 計測要求のリスト更新
                                m_scheduler.setOrder( !m_isCarryOver );

                                // ローカルステータス進行
                                m_trace.out( 1, this.getClass().getName(), "<<status>>  STANDBY -> READY" );
                                // setOrder(!m_isCarryOver) above keeps the remaining list when
                                // carrying over and reloads it otherwise.
                                m_localStatus = STATUS_READY;
                                // 計測用のタイマーをセット
                                setMeasurementTimer();
                            }
                            break;
                            // 準備中の場合
                        case STATUS_READY:
                        	//計測タイマーをセットする
                        	setMeasurementTimer();
                            break;
                            // 計測中の場合
                        case STATUS_MEASUREMENT:
                            // 時間帯を取得
                            if( TIME_SLOT_MEASUREMENT == getTimeSlot() ){
                                // Still in the measurement slot: carry-over is cleared, the ready
                                // timer is re-armed and the state stays MEASUREMENT. In the ready
                                // slot the cycle returns to STANDBY instead.
                                m_isCarryOver = false;
                                setReadyTimer();
                            }
                            else{
                                m_trace.out( 1, this.getClass().getName(), "<<status>>  MEASUREMENT -> STANDBY" );
                                m_localStatus = STATUS_STANDBY;
                            }
                            break;
                        }
                        break;
                    }
                    case TIMER_ID_START:
                        // ローカルステータスを確認後、処理分岐
                        switch( m_localStatus ){
                        // 待機中の場合
                        case STATUS_STANDBY:
                        	//準備タイマーをセットする
                            setReadyTimer();
                            break;
                            // 準備中の場合
                        case STATUS_READY:
                        	//時間帯を取得
                            if( 0 == getTimeSlot() ){
                                // A start tick in the ready slot is ignored and the measurement
                                // timer is re-armed, keeping the READY state.
                                m_trace.out( 1, this.getClass().getName(), "\u6e96\u5099\u6642\u9593\u4e2d\u306e\u305f\u3081\u3001\u8aad\u307f\u6368\u3066\u3066\u6b21\u306e\u8a08\u6e2c\u6e96\u5099\u3078" );
                                setMeasurementTimer();
                            }
                            else{
                                // ローカルステータスを進行
                                m_trace.out( 1, this.getClass().getName(), "<<status>>  READY -> MEASUREMENT" );
                                m_localStatus = STATUS_MEASUREMENT;

                                // The ready timer is armed before measuring, so its tick arrives
                                // as a message that doMeasurement sees through hasNextMessage and
                                // uses to stop the pass.
                                setReadyTimer();

                                // DIO計測ハッシュをクリア
                                MeasurementDataManager.getInstance().clearDioMeasurementHash();

                                // 計測開始
                                boolean isSuccess = doMeasurement(new Date(message.m_date.getTime()));
                                // False means a time mismatch, for which doMeasurement has already
                                // set the local state. The scan schedule and device-list update
                                // are then skipped this time.
                                if ( isSuccess ){
                                	// 計測終了後に実行
                                	executeScanShedule();
                                	getConnectedSensorListAndUpdateDevicelist();

                                    m_trace.out( 1, this.getClass().getName(), "<<status>> MEASUREMENT -> STANDBY" );
                                    m_localStatus = STATUS_STANDBY;
                                }
                            }
                            break;
                            // 計測中の場合
                        case STATUS_MEASUREMENT:
                        	//準備タイマーをセットする
                        	setReadyTimer();
                            break;
                        }
                        break;
                    }
                }

                if( isExitThread ){
                    break;
                }

            }
        }
        catch( Exception e ){
            m_systemLogManager.addErrorLog( this.getClass().getName(), "run", e );
            m_trace.out( 3, this.getClass().getName(),"\u30b9\u30ec\u30c3\u30c9\u5b9f\u884c\u7570\u5e38 " + e.toString() );
            m_trace.out( 3, this.getClass().getName().toString(), e );

        }

        // Reached on every exit path, including after an exception.
        m_trace.out( 2, this.getClass().getName(), "\u30b9\u30ec\u30c3\u30c9\u505c\u6b62" );

        // 終了時処理
        terminate();
    }



    /**
     * スレッド終了処理.
     * @see common.BasicThread#terminateThread()
     */
    protected void terminateThread(){
    }

    /**
     * 計測(データ取得)処理.
     * <p>
     * m_schedulerから計測要求を受け取り、順番に計測処理を行う。
     * <ul>
     * <li>計測時刻の更新</li>
     * <li>センサ計測を呼び出し</li>
     * <li>処理結果からスレッドの状態を決定</li>
     * </ul>
     * 下記のいずれかで計測ループを抜け、終了へ
     * <ul>
     * <li>すべて終了</li>
     * <li>割り込みメッセージ到着</li>
     * <li>完了時刻と指令時刻の不一致</li>
     * </ul>
     * @param date 指令時刻
     * @return 計測ループ終了(true) / 完了時刻と指令時刻の不一致による中断(false)
     */
    private boolean doMeasurement( Date date )
    {
        int compared = 0;

        m_trace.out( 1, this.getClass().getName().toString(),
            "\u3010doMeasurement\u3011" +
            "\u8a08\u6e2c\u958b\u59cb > " + date.toString()
        );
        // 計測ステート遷移
        transitionintoMeasuringState( date );
        //計測処理
        while( m_scheduler.hasNext() ){//センサーあれば
            // メッセージが到着していたら処理中断
            if( m_myContext.hasNextMessage() ){//次のメッセージがあれば
                // Checked before each sensor, so once a message is queued no further sensor is
                // started.
                m_trace.out( 2, this.getClass().getName(), "interrupt message is comming." );
                //計測ループから抜ける
                break;
            }
            // 計測処理実行
            compared = m_sensorController.measurement( date, m_isCarryOver );
            // 完了時刻と指令時刻で比較処理
            if( 1 == compared ){
                m_trace.out(2, this.getClass().getName(), "measurement finished time < dictate time !" );
                // 準備時間中の場合は早送り処理
                if( 0 == getTimeSlot() ){
                    // Still in the ready slot: the ready timer is dropped, the measurement timer
                    // is armed and the index is reset. The state is set to READY, so the next
                    // start tick repeats the list from its first entry.
                    deleteReadyTimer();
                    setMeasurementTimer();
                    m_scheduler.resetIndex();
                    m_localStatus = STATUS_READY;
                }
                else{
                    // Past the ready slot the pass is abandoned: carry-over is cleared and the
                    // cycle returns to STANDBY.
                    m_isCarryOver = false;
                    m_localStatus = STATUS_STANDBY;
                }
                return false;
            }
            else if(  2 == compared ){
                m_trace.out( 2, this.getClass().getName() , "dictate time < measurement finished time !" );
                m_isCarryOver = false;
                m_localStatus = STATUS_STANDBY;
                return false;
            }
            else{
            	m_trace.out(1, this.getClass().getName(), "measurement finished time = dictate time");

            }
        }

        // 割り込みにより、ループを抜けた場合
		if( m_scheduler.hasNext() ){
	        // Sensors remain because a message arrived. The second loop-finished notice gets the
	        // old flag, then carry-over is set so the next ready tick in standby keeps the
	        // remaining list.
	        m_trace.out( 1, this.getClass().getName(), "measurement loop is interrupted! [carryOver = true]" );
	        m_measurementDataManager.onMeasurementLoopFinished2( m_isCarryOver );
	        m_isCarryOver = true;
		}
        // キューが空の場合
        else{
            m_trace.out( 1, this.getClass().getName(), "measurement loop is finished! [carryOver = false]" );

            // アラーム事象が発生しているかどうかを判定し、そのセンサーのIDを取得する
			String dataIDStr = m_measurementDataManager.getAlarmSensorString();
			//IDが存在するとき(ステータスがアラームのセンサがあるとき)
			if( !dataIDStr.equals("") ){
				// A non-empty alarm sensor string triggers alarm control, then the alarm sensor
				// data is reset so the next pass starts without it.
				m_trace.out(1, this.getClass().getName() + "doMeasurement", "\u30bb\u30f3\u30b5\u7570\u5e38\u30e1\u30fc\u30eb\u9001\u4fe1\u4f9d\u983c dataID:" + dataIDStr);
				//アラーム制御を依頼する
				m_alarmEventManager.alarmControl(8,dataIDStr);
				//アラームセンサ情報を初期化する
				m_measurementDataManager.initializeAlarmSensor();
			}
	        // 計測ループ完了処理
	        m_measurementDataManager.onMeasurementLoopFinished( m_isCarryOver );

	        // Both loop-finished notices receive the carry-over flag as it stood during this pass,
	        // before it is cleared.
	        m_measurementDataManager.onMeasurementLoopFinished2( m_isCarryOver );

            m_isCarryOver = false;
            return true;
        }
        // An interrupted pass also returns true, so the caller still runs the scan schedule (which
        // stops at once while a message is queued) and returns to STANDBY.
        return true;
    }

    /**
     * 準備タイマー設定処理.
     * <p>
     * @return true=正常終了 / false=異常終了
     */
    private boolean setReadyTimer(){
        m_trace.out( 1, this.getClass().getName(), "\u6e96\u5099\u30bf\u30a4\u30de\u30bb\u30c3\u30c8" );
        // Arms timer ID 1 with the ready second from SystemBehavior.
        return m_timer.setTimerEveryMinute( TIMER_ID_READY, SystemBehavior.getInstance().getReadySecond() );
    }

    /**
     * 計測タイマー設定処理.
     * <p>
     * @return true=正常終了 / false=異常終了
     */
    private boolean setMeasurementTimer(){
        m_trace.out( 1, this.getClass().getName(), "\u8a08\u6e2c\u30bf\u30a4\u30de\u30bb\u30c3\u30c8" );
        // Arms timer ID 2 with the measurement second from SystemBehavior.
        return m_timer.setTimerEveryMinute( TIMER_ID_START, SystemBehavior.getInstance().getMeasurementSecond() );
    }

    /**
     * 準備タイマー削除処理.
     * <p>
     * @return true=正常終了 / false=異常終了
     */
    private boolean deleteReadyTimer(){
        return m_timer.deleteTimer( TIMER_ID_READY );
    }

    /**
     * 計測タイマー削除処理.
     * <p>
     * @return true=正常終了 / false=異常終了
     */
    private boolean deleteMeasurementTimer(){
        return m_timer.deleteTimer( TIMER_ID_START );
    }

    /**
     * 時間帯取得処理.
     * <p>
     * 現在の秒数からシーケンスの何をやっている間かを戻す。
     * <ul>
     * <li>0:準備時間</li>
     * <li>1:計測時間</li>
     * </ul>
     * @return 時間帯
     */
    private int getTimeSlot(){
        Calendar cal = Calendar.getInstance();
        // Seconds below the ready second count as measurement time, the rest as ready time. For
        // example, with a ready second of 50, second 12 gives 1 and second 55 gives 0.
        return ( cal.get( Calendar.SECOND) < SystemBehavior.getInstance().getReadySecond() )? TIME_SLOT_MEASUREMENT : TIME_SLOT_READY;
    }

    /**
     * 再スケジュール必要.
     * <p>
     * 次の計測が10の倍数の分の計測の場合Trueを返す。
     * @return true=再スケジュール必要
     */
    private boolean isNeedReschedule(){
        Calendar cal = Calendar.getInstance();
        // For example, minute 29 gives 30 and true, and minute 59 gives 60, also true.
        int nextMin = cal.get(Calendar.MINUTE) + 1;
        return ( ( nextMin % 10 ) == 0 );
    }

    /**
     * 接続センサ一覧取得とデバイスリスト更新.
     */
    private void getConnectedSensorListAndUpdateDevicelist()
    {
    	m_sensorController.getConnectedSensorListAndUpdateDevicelist();
    }

    /**
     * SensorCommManagerイベント設定.
     */
    private void setSensorCommManagerEvent()
    {
    	// Both callbacks answer false while a message is waiting, so the sensor comm manager's
    	// work can yield to an incoming timer event.
    	SensorCommManager.getInstance().setEvent_getConnectedSensorListAndUpdateDevicelist(
			new SensorCommManager.Event_getConnectedSensorListAndUpdateDevicelist (){
				public boolean start(){
					if( m_myContext.hasNextMessage() ){
						// Here this is the anonymous callback, so the trace names that class.
						m_trace.out( 2, this.getClass().getName(), "timerevent(ready) message is comming. searchrom skipped." );
						return false;
					}
					else{
						return true;
					}
				}

				public boolean cOntinue(){
					return start();
				}
			}
		);
    }

    /**
     * 計測ステートに遷移する.
     * @param date 計測対象時刻.
     */
    private void transitionintoMeasuringState( Date date )
    {
    	//計測時刻の更新
        updateMeasurementTime( date );
        //計測ファイル更新が必要であることを設定
        m_measurementDataManager.setNeedMeasumentFileUpdate();
        //毎分の計測ループ開始を通知する
        m_measurementDataManager.onPerMinuteMeasurementLoopStart( m_isCarryOver );
    }

    /**
     * 計測完了時刻を更新する.
     * <p>
     * 前回計測時刻の1分後が計測対象時刻と一致しない場合、システム時刻変更として通知する。
     * @param date 計測対象時刻.
     */
    private void updateMeasurementTime( Date date )
    {
    	//前回計測時刻がある場合
        if( 0 != m_measurementDataManager.m_measurementTime.getTime() )
        {
        	//次計測時刻を計算
            Calendar cal = Calendar.getInstance();
            // A zero time means no earlier measurement, so the check is skipped. Otherwise the
            // target should be one minute after the last. For example, last 10:05 and target 10:08
            // differ from 10:06, so a system time change is reported at 10:07, one minute before
            // the target.
            cal.setTime( m_measurementDataManager.m_measurementTime );
            cal.add( Calendar.MINUTE, 1 );
            Date date2 = cal.getTime();
            if( UtilityFacade.compareDateMinute( date2, date ) != 0 )
            {
                Calendar cal2 = Calendar.getInstance();
                cal2.setTime( date );
                cal2.add( Calendar.MINUTE, -1 );
                Date date3 = cal2.getTime();
                m_trace.out( 2, this.getClass().getName() + "/updateMeasurementTime", "\u30b7\u30b9\u30c6\u30e0\u6642\u523b\u5909\u66f4\u691c\u51fa" );
                m_measurementDataManager.onSystemTimeChanged( date3 );
            }
        }
        // The data manager's Date object is updated in place rather than replaced.
        m_measurementDataManager.m_measurementTime.setTime( date.getTime() );
    }

    /**
     * スキャンスケジュールを実行する.
     */
    private void executeScanShedule()
    {
    	try {
			// Runs queued scans until the queue is empty. A waiting message or a missing scan
			// request throws the single shared deferred exception, which ends the loop and is only
			// traced.
			while( !m_sensorController.m_scanscheduler.isEmpty() ){
				// メッセージが到着していたら処理中断
				if( m_myContext.hasNextMessage() ){
					throw m_deferredException;
				}
				try {
					m_sensorController.execute_scanschedule();
				} catch (SensorController.SensorControllerNoScanRequestException e) {
					throw m_deferredException;
				}
			}
    	} catch( MeasurementThreadDeferredException ex ){
    		m_trace.out( 2, this.getClass().getName(), "timerevent(ready) message is comming. sensorscan held over." );
    	}
    }

    /**
     * 実行保留例外
     */
    protected static class MeasurementThreadDeferredException extends Exception
    {
		private static final long serialVersionUID = 1L;

		protected MeasurementThreadDeferredException( String msg )
    	{
    		super( msg );
    	}
    }
}
