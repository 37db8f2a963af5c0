/*
 * Keeps a single shared store for the current 30-minute demand period and a 13-slot table of
 * monthly peak demands, and drives the demand alarm level from incoming readings. Readings arrive
 * through setDemmandData, which fills the per-minute slots, hands each minute to the demand-file
 * writer thread, and at minute 30 updates the current month's peak. renewPeriodDemandData then
 * opens the next period, and breakPeriodDemandData marks an interruption that the next write
 * reports. initialize must run before readings are fed in, because it loads the peak table from
 * file and resets the level and flags. All public mutators are synchronized on the instance, so
 * the period data, peak table and level change together.
 */
package common;

import demand.CurrentDemandData;
import demand.PeriodDemandData;
import demand.WorstDemandData;

import jallaTia.WorstJallaTiaOperator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import measurementData.PeakLoadDemandData;
import measurementData.SensorMeasurementData;

import ixneNo.IxneNoContainer;

import systemSetting.DemandSettingContainer;

/**
 * デマンドデータ＆PHN情報保持クラス
 */
public class DemandDataManager {

	/** 最大デマンドを保存しておく個数 */
	private static final int NUM_OF_WORSTDATA = 13;
	/**
	 * Created eagerly when the class loads; the constructor only allocates objects, so loading
	 * from file waits until initialize is called.
	 */
	private static DemandDataManager instance = new DemandDataManager();
	
	/**
	 * Alarm level values kept in m_demandLevel; PREPARE and TRIAL share 0, and RESET (99) is
	 * accepted only as a request to setDemandAlarm and is never stored.
	 */
	public static final int NOW_LV_ERROR = -1;
	public static final int NOW_LV_PREPARE = 0;
	public static final int NOW_LV_TRIAL = 0;
	public static final int NOW_LV_NOMAL = 1;
    public static final int NOW_LV_WARNING =2;
    public static final int NOW_LV_EMERGENCY =3;
    public static final int NOW_LV_OVER =4;
    public static final int NOW_LV_RESET =99;
    
    /** ディレクトリの年月を表すフォーマット文字列 */
    private static final String DEMAND_DIRECTORY_MONTH_FORMAT = "yyyyMM";
    /** ディレクトリの日を表すフォーマット文字列 */
    private static final String DEMAND_DIRECTORY_DAY_FORMAT = "yyyyMMdd";
    
    /** 今月の最大デマンド格納場所 */
    private static final int WORST_DEMAND_CURRENT_MONTH = 0;
    
    /**
     * Receives the demand and PHN log entries written when capacity-over is raised or cleared and
     * when a warning or emergency level is first reached.
     */
    private SystemLogManager m_systemLogManager 	= SystemLogManager.getInstance();

	/** 保持デマンドデータ */
	private PeriodDemandData m_periodDemandData = null;
	
    /** 最大デマンドリスト */
    private WorstDemandData[] m_worstDemandDataList = 
    	new WorstDemandData[NUM_OF_WORSTDATA];
	
    /** 最大デマンドファイル管理 */
    private WorstJallaTiaOperator m_worstJallaTiaOperator = null;
	
    /** イベント発生管理 */
    private AlarmEventManager m_alarmEventManager = AlarmEventManager.getInstance();
    
	/** トレース出力 */
	private Trace m_trace = Trace.getInstance();
	
	/** 30分デマンドデータ送信可能フラグ */
	private boolean m_isReady;

	/** 中断状態フラグ（次回書き込み時に中断を通知する） */
	private boolean m_isBreak;

	/** 容量オーバー状態フラグ */
	private boolean m_capacityOverAlarmFlag;
	
	/** デマンド警報レベル */
	private int m_demandLevel;
	

	/**
	 * コンストラクタ
	 */
	private DemandDataManager(){
		// Every slot is filled with an object up front, so other methods can call set or
		// initialize on any index without null checks.
		m_periodDemandData = new PeriodDemandData();
		for (int i = 0; i < m_worstDemandDataList.length; i++){
			m_worstDemandDataList[i] = new WorstDemandData();
		}
		m_worstJallaTiaOperator = new WorstJallaTiaOperator();
	}

    /**
     * 初期化処理<br/>
     */
    public void initialize(){
    	// Order matters: the peak table is read and aged before its largest entry is copied into
    	// the period data, so the period data never shows an expired month.
    	m_periodDemandData.initialize();
		// 最大デマンドファイルから読み込み
		m_worstJallaTiaOperator.readFile(m_worstDemandDataList);
		// 最大デマンドデータのリストのメンテナンス
		// （12か月より前・未来のものを消す・今月の最大値を今月に入れる）
		Date nowDate = new Date(); //現在時刻
		// Passing the current time ages the entries read from file relative to now; the file is
		// rewritten only when entries moved or were dropped.
		if (changeWorstDemandDataList(nowDate) == true){
			// データに変更があれば、ファイルも更新
			m_worstJallaTiaOperator.updateFile(m_worstDemandDataList);
		}

    	// 保持データに最大デマンド値を設定
		m_periodDemandData.m_worstDemand.set(m_worstDemandDataList[getMostWorstDemandIndex()]);
    	
		// Level starts at PREPARE, and m_isReady is false until a full period boundary has passed
		// through renewPeriodDemandData.
		m_demandLevel = NOW_LV_PREPARE;
		m_isReady = false;
		m_isBreak = false;
    }
	
    /**
     * クラスのインスタンスを取得する。
     * 
     * @return　当クラスのインスタンス 
     */
	public static DemandDataManager getInstance() {
		// Returns the same instance to every caller; nothing here calls initialize, so that
		// remains the caller's job.
		return instance;
	}
	
	/**
	 * 現在の30分保持デマンドデータを取得して返す
	 * 
	 * @return デマンドデータ
	 */
	public synchronized PeriodDemandData getCurrentDemandData() {
		// Hands out a clone so callers read a snapshot that later readings will not change under
		// them.
		return (PeriodDemandData) m_periodDemandData.clone();
	}
	
	/**
	 * 30分デマンドデータを更新する<br>
	 * 更新が実施されると、デマンドの30分最大の仕事は終了し<br>
	 * 次の現在デマンド値のトリガを待つ状態になる<br>
	 */
	public synchronized void renewPeriodDemandData(){
		//前回30分時点デマンド値を今回30分時点デマンドに変更
		//（0:00だけは、0.0に）
		Calendar cal = Calendar.getInstance();
		cal.setTime(m_periodDemandData.m_currentData.m_date);
		int min = cal.get(Calendar.MINUTE);
		// Integer division floors the minute to the start of its half-hour, e.g. 47 gives 30 and
		// 12 gives 0.
		min = ((int) (min / 30)) * 30;	//0か30の値に
		cal.set(Calendar.MINUTE, min);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// The period start is taken from the last reading's time, so that reading must belong to
		// the period being closed.
		m_periodDemandData.m_startTime = cal.getTime();
		
		m_trace.out(1, this.getClass().getName(),
			"renewPeriodDemandData >> lastkWh[30](" + m_periodDemandData.m_minuteKWh[30].m_time 
			+ ") -> currkWh[0](" +
			m_periodDemandData.m_minuteKWh[0].m_time + ")");
		// Slot 0 holds the meter value at the start of the new period, taken from the last minute
		// of the old one, so later minutes can be compared against it.
		m_periodDemandData.m_minuteKWh[0].set(
			m_periodDemandData.m_minuteKWh[30]);
		//0:00更新時は0とする
		if (cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.MINUTE) == 0){
			// At the midnight boundary the baseline is forced to 0.0 rather than carried over.
			m_periodDemandData.m_minuteKWh[0].m_value = 0.0;
		}
		
		// Only slots 1 to 30 are cleared; slot 0 keeps the baseline just set.
		for (int i = 1; i <= 30; i++){
			m_periodDemandData.m_minuteKWh[i].initialize();
		}
		m_periodDemandData.m_currentData.initialize();
		
		// A boundary passed while still preparing means the next period will have a complete
		// baseline, so the minute-1 check in setDemmandData may then move the level to normal.
		if (m_demandLevel == NOW_LV_PREPARE){
			m_trace.out(1, this.getClass().getName(),"次時限より予測処理開始");
			m_isReady = true;
		}
	}
	
	/**
	 * 30分デマンドデータを中断状態にする
	 */
	public synchronized void breakPeriodDemandData(){
		// The flag is consumed by the next sendWriteMessage, which sends breakFlag 1 once and then
		// clears it.
		m_isBreak = true;
		
		// A start time of 0 tells setDemmandData to derive a fresh start from the next reading.
		m_periodDemandData.m_startTime.setTime(0);
		
		// Unlike renewPeriodDemandData, this also clears slot 0, so no baseline survives the
		// interruption.
		for (int i = 0; i < m_periodDemandData.m_minuteKWh.length; i++){
			m_periodDemandData.m_minuteKWh[i].initialize();
		}
		m_demandLevel = NOW_LV_PREPARE;
	}
	
	/**
	 * PeriodDemandDataをセットする<br>
	 * @param demandData 30分デマンドデータ
	 */
	public synchronized void setPeriodDemmandData(PeriodDemandData demandData){
		// Copies the values into the held object instead of keeping the caller's reference.
		m_periodDemandData.set(demandData);
	}
	
	/**
	 * 最大デマンドデータリストをセットする<br>
	 * @param worstDemandDataList 最大デマンドデータリスト
	 */
	public synchronized void setWorstDemandDataList(WorstDemandData[] 
	                                 			worstDemandDataList ){
		try{
			// Copies by index: a shorter array leaves the remaining slots unchanged, and a longer
			// one throws after 13 copies, which is caught and traced.
			for (int i = 0; i < worstDemandDataList.length; i++){
				m_worstDemandDataList[i].set(worstDemandDataList[i]);
			}
		}catch(Exception e){
			m_trace.out(3, this.getClass().getName(), e);
		}
	}
	
	/**
	 * デマンドデータをセットする<br>
	 * @param demandData 現在値デマンドデータ
	 * @param peakDatas ピークロードデータ
	 */
	public synchronized void setDemmandData(CurrentDemandData demandData, 
			PeakLoadDemandData peakDatas){
		try{
			// With no demand target configured, readings are ignored and the PHN control error
			// count is cleared each time.
			if ("".equals(getDemandSetting().m_dataID)){
				m_trace.out(1, this.getClass().getName(),
					"setDemandData() -> demand target isn't set.");
				// PHN制御エラーのカウントをリセット
				m_alarmEventManager.ClearPHNControlErrCount();
				return;
			}
			m_trace.out(1, this.getClass().getName(),
				"setDemandData() -> set periodDemandData");
			
			// 現在デマンドデータセット
			m_periodDemandData.m_currentData.set(demandData);
			
			// ピーク時間データセット
			m_periodDemandData.m_peakLoadDemand.set(peakDatas);
			
			//現段階のデマンド警報レベル<1以上>なら警報レベルをセットする
			if (NOW_LV_NOMAL <= m_periodDemandData.m_currentData.m_nowLv){
				// Levels of 1 and above from the reading go through setDemandAlarm, so latch mode
				// and level-change logging apply to them.
				setDemandAlarm(m_periodDemandData.m_currentData.m_nowLv);
			}
			
			// 30分がいつかを調べる
			int periodMinute = UtilityFacade.getPeriodMinute(demandData.m_date);
			
			// 保持データに最大デマンド値を設定
			m_periodDemandData.m_worstDemand.
				set(m_worstDemandDataList[getMostWorstDemandIndex()]);
			
			// 経過時間を設定
			m_periodDemandData.m_minuteKWh[periodMinute].
									m_time.setTime(demandData.m_date.getTime());
			// 現在値にセット
			if (!demandData.m_isError)
				m_periodDemandData.m_minuteKWh[periodMinute].m_value = demandData.m_nowKWh;
			else
				m_periodDemandData.m_minuteKWh[periodMinute].m_value = Double.NEGATIVE_INFINITY;
			
			// 開始時間が未設定（起動直後）なら、開始時間をセットする
			if (0L == m_periodDemandData.m_startTime.getTime()){
				// Only runs when the start is unset (after start-up or a break): one minute is
				// subtracted before flooring, so a reading at 10:30 closes the period starting
				// 10:00, while 10:31 gives 10:30.
				Calendar cal = Calendar.getInstance();
				cal.setTime(demandData.m_date);
				cal.add(Calendar.MINUTE, -1);
				int min = cal.get(Calendar.MINUTE);
				cal.set(Calendar.MINUTE, ((int) (min / 30)) * 30);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				m_periodDemandData.m_startTime = cal.getTime();
			}
			
			//デマンドデータの書き込み
			sendWriteMessage(periodMinute);

			// Minute 30 is the last reading of a period; its half-hour value doubled gives the
			// demand in kW, e.g. 150 becomes 300.
			if (30 == periodMinute){
				//	最大デマンドデータへセット
				double currentWorstVal = m_worstDemandDataList[WORST_DEMAND_CURRENT_MONTH].m_demandVal;
				// Ages the table against the period's start before the comparison below, so index
				// 0 is that period's month; the return value is ignored here because the later
				// call against now handles the file update.
				changeWorstDemandDataList(m_periodDemandData.m_startTime);
				
				//	今月の最大値を上回っている場合、最大デマンドデータを更新
				//	（30分値×2＝デマンド値を現在の今月の最大デマンド値と比較）
				double chkVal = demandData.m_nowVal * 2;
				// Readings marked as errors or stored as negative infinity never replace the
				// month's peak; an equal value does replace it, moving the peak time to the later
				// period.
				if ( (chkVal != Double.NEGATIVE_INFINITY)  && (!demandData.m_isError) &&
				     (currentWorstVal <= chkVal)
				   )
				{
					//	現在の最大デマンド値以上の場合、今月の最大デマンドとして設定する
					WorstDemandData data = new WorstDemandData();
					data.m_demandVal = chkVal;
					data.m_updateTime.setTime(m_periodDemandData.m_startTime.getTime());
					// The recorded file path has the form yyyyMM/yyyyMMdd/demandyyyyMMddHHmm.txt,
					// all taken from the period start.
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
					SimpleDateFormat sdfM = new SimpleDateFormat(DEMAND_DIRECTORY_MONTH_FORMAT);
					SimpleDateFormat sdfD = new SimpleDateFormat(DEMAND_DIRECTORY_DAY_FORMAT);
					StringBuffer sbfile = new StringBuffer();
					sbfile.append(sdfM.format(m_periodDemandData.m_startTime));
					sbfile.append("/");
					sbfile.append(sdfD.format(m_periodDemandData.m_startTime));
					sbfile.append("/");
					sbfile.append("demand").append(dateFormat.format(m_periodDemandData.m_startTime)).append(".txt");
					data.m_fileName = sbfile.toString();
					m_trace.out(1, this.getClass().getName()+"/setDemmandData",
						"今月の最大値を更新 curr:" + currentWorstVal + ", " +
						m_worstDemandDataList[WORST_DEMAND_CURRENT_MONTH].m_fileName + " / new:" + data.m_demandVal
						 + ", " + data.m_fileName );
					// Writes into slot 0, the current month, and the whole table is saved to file
					// right away.
					m_worstDemandDataList[WORST_DEMAND_CURRENT_MONTH].set(data);

					// 最大デマンド値記録ファイル更新
					m_worstJallaTiaOperator.updateFile(m_worstDemandDataList);
				}
				// Ages the table again against the wall clock, which shifts entries when the
				// period's month has already ended by the time minute 30 is processed.
				if (changeWorstDemandDataList(new Date()) == true){
					// データに変更があれば、ファイルも更新
					m_worstJallaTiaOperator.updateFile(m_worstDemandDataList);
				}
				
			}else if (1 == periodMinute){
				//	1分の場合は警報を解除
				if ( NOW_LV_NOMAL < m_demandLevel){
					//永続状態解除
					setDemandAlarm(NOW_LV_RESET);
					// At minute 1 of each period a raised level (warning and above) is dropped to
					// normal through RESET, so alarms last at most one period unless raised again.
					m_trace.out(1, this.getClass().getName()+"/setDemmandData",
							"【01分】警報状態リセット");
				} else if ( NOW_LV_PREPARE == m_demandLevel){
					//デマンド準備中からの脱却＝デマンド平常への復帰
					if (m_isReady == true){
						setDemandAlarm(NOW_LV_NOMAL);
						m_trace.out(1, this.getClass().getName()+"/setDemmandData",
								"【01分】準備中 → 平常");
					}
				}
			}
		}catch(Exception e){
			m_trace.out(3, this.getClass().getName(), e);
		}
	}

	/**
	 * 最大デマンドデータを１つ削除する。
	 * @param deleteNo 削除対象のインデックス
	 */
	public synchronized void deleteWorstDemandData(int deleteNo){
		// Only indices 0 to 12 are accepted; the cleared entry reaches the file only when a later
		// updateFile call writes the table.
		if ((deleteNo < 0) || (NUM_OF_WORSTDATA <= deleteNo)){
			//特定できないものは、削除しない
			m_trace.out(2, this.getClass().getName(),
					"deleteWorstDemandData > invalid deleteNo! (" + deleteNo + ")");
			return;
		}
		
		//指定値を初期化する
		m_worstDemandDataList[deleteNo].initialize();
	}

	/**
	 * ピークロードデータを取得する。
	 * @return ピークロードデータ
	 */
	public synchronized PeakLoadDemandData getPeakDemand(){
		// Returns a clone, so callers cannot change the held peak-load data.
		return (PeakLoadDemandData) m_periodDemandData.m_peakLoadDemand.clone();
	}

	/**
	 * デマンド設定情報を取得する。
	 * @return デマンド設定情報
	 */
	public synchronized DemandSettingContainer getDemandSetting(){
		// Reads the current setting each call, so a change to the demand target takes effect on
		// the next reading.
		return SystemSettingManager.getInstance().getDemandSetting();
	}
	
	/**
	 * デマンドセンサー設定情報を取得する。<br>
	 * デマンド監視対象のセンサー設定を返す<br>
	 * @return デマンドセンサー設定情報
	 */
	public synchronized IxneNoContainer getDemandIxneNo(){
		// The lock on this object is taken before the one on IxneNoManager.
		synchronized(IxneNoManager.getInstance()){
			// An empty data ID returns a default container instead of asking IxneNoManager.
			if ("".equals(getDemandSetting().m_dataID)){
				m_trace.out(1, this.getClass().getName()+ "/getDemandIxneNo()", 
						"デマンド監視対象未設定のため、初期値で情報を返す");
				IxneNoContainer sensorSet = new IxneNoContainer();
				return sensorSet;
			}
			return IxneNoManager.getInstance().getIxneNo(getDemandSetting().m_dataID);
		}
	}
    
	/**
	 * 最大デマンド値リストを取得する。
	 * @return 最大デマンド値リスト
	 */
	public synchronized WorstDemandData[] getWorstDemandDataList(){
		// Builds new objects for each slot, so callers get copies that do not share state with the
		// table.
		WorstDemandData[] retList = new WorstDemandData[m_worstDemandDataList.length];
		for (int i = 0; i < retList.length; i++){
			retList[i] = new WorstDemandData();
			retList[i].set(m_worstDemandDataList[i]);
		}
		return retList;
	}
	
	/**
	 * 容量オーバーのアラームが発生状態であることを内部にセットする。
	 */
	public synchronized void setCapacityOver(double nowVal){
		// Logs only on the change from off to on; repeated calls while already on just keep the
		// flag set.
		if( ! m_capacityOverAlarmFlag )
		{
			// ログを追加する
			m_systemLogManager.addDemandLog(4, nowVal, getDemandSetting().m_level4);
			// PHNログ 容量オーバー発生
			m_systemLogManager.addPhnLog("デマンド契約容量オーバー",
											"デマンド値が契約容量をオーバー<br>"
											+ nowVal + "kW / " + getDemandSetting().m_level4 + "kW");
			m_trace.out(2, this.getClass().getName()+"/setCapacityOver", "容量オーバーフラグON");
		}
		m_capacityOverAlarmFlag = true;
	}
	
	/**
	 * 容量オーバーのアラームが発生状態かどうかを判断する
	 * @return　容量オーバーがONならtrue(そうでないならfalse)
	 */
	public synchronized boolean isCapacityOver(){
		return m_capacityOverAlarmFlag;
	}
	
	/**
	 * 容量オーバーのアラームが解除されたことを内部にセットする。
	 */
	public synchronized void resetCapacityOver(){
		if(m_capacityOverAlarmFlag){
			// When the flag was on, the release is logged and sent to the alarm manager with
			// status 0; otherwise the alarm output is still sent with status -1, meaning no
			// change.
			m_systemLogManager.addDemandLog(5);
			m_trace.out(2, this.getClass().getName()+"/resetCapacityOver", "容量オーバーフラグOFF");
			// PHNログ 容量オーバー解除
			m_systemLogManager.addPhnLog("デマンド契約容量オーバー解除",
											"デマンド契約容量オーバーの警報を解除しました");
			m_alarmEventManager.alarmControl(5,
						m_periodDemandData.m_currentData.m_nowVal * 2, 0);
		} else {
			m_alarmEventManager.alarmControl(5,
					m_periodDemandData.m_currentData.m_nowVal * 2, -1);
			m_trace.out(2, this.getClass().getName()+"/resetCapacityOver", "容量オーバーフラグOFFだが、警報出力のみ行う");
		}
		m_capacityOverAlarmFlag = false;
	}	
	

	/**
	 * デマンド警報の設定をAlarmManagerに反映する
	 * 
	 * @param demandLevel デマンド検知レベル
	 */
	public synchronized void setDemandAlarm (int demandLevel){	
		// Defaults for the normal level: alarm state 1 and no threshold.
		int alarmStat = 1;
		double alarmSettingLevel = 0.0;
		double demand1 = m_periodDemandData.m_currentData.m_nowDemand;
		
		// In latch mode 2 a request at or below the held level is ignored and the held level is
		// re-sent unchanged; RESET (99) is larger than any held level, so it always gets through.
		if ((2 == getDemandSetting().m_alarmCtrlMode)
				&& (demandLevel <= m_demandLevel)
				){
			// ★ラッチの場合で、レベルが保っている警報レベル以下なら無視
			m_trace.out(1, this.getClass().getName(), "【ラッチモード】 同Lv以下の警報のため状態変化なし");
			m_alarmEventManager.alarmControl(m_demandLevel,
								demand1, -1);
			return;
		}
		
		// RESET becomes NORMAL here, so it is the one path that can lower a latched level.
		if (NOW_LV_RESET == demandLevel){
			//永続状態から通常の平常へ
			demandLevel = NOW_LV_NOMAL; //平常値へcontrolさせる
		}
		
		switch (demandLevel){
		case NOW_LV_NOMAL: 	// 通常正常
			alarmStat = 1;
			break;
		case NOW_LV_WARNING: 	// 警戒
			alarmStat = 2;
			alarmSettingLevel = getDemandSetting().m_level2;
			break;
		case NOW_LV_EMERGENCY: 	// 非常
			alarmStat = 3;
			alarmSettingLevel = getDemandSetting().m_level3;
			break;
		case NOW_LV_OVER: 	// 容量オーバー
			alarmStat = 4;
			alarmSettingLevel = getDemandSetting().m_level4;
			break;
		// Any other value, including PREPARE, is traced and discarded without changing state or
		// notifying the alarm manager.
		default:
			// 未知定義の場合
			m_trace.out(2, this.getClass().getName(), "setAlarmLevel > invalid level! -> " + demandLevel);
			return; //抜ける
		}
		
		// changeStatus is 1 when the level rises, 0 when it falls and -1 when it is unchanged; the
		// alarm manager gets one of these on every accepted call.
		int changeStatus = -1;
		if( m_demandLevel != demandLevel){
			//レベル変化があった場合のみ、処理
			if( m_demandLevel < demandLevel){
				changeStatus = 1;
				// Only rises into warning or emergency are logged here; capacity-over is logged by
				// setCapacityOver.
				if ((NOW_LV_EMERGENCY == demandLevel)
					|| (NOW_LV_WARNING == demandLevel)){
					// ★発生時のみ、ログ更新
					m_systemLogManager.addDemandLog(alarmStat, demand1, alarmSettingLevel);
				}
			}else{
				// 解除
				changeStatus = 0;
			}

			m_trace.out(2, this.getClass().getName(), "setAlarmLevel > demand alarm activation [level:"
				+ m_demandLevel + " -> " + demandLevel + "] > "
				+ demand1 + " / " + alarmSettingLevel);
			//内部のレベル変数も差し替え
			m_demandLevel = demandLevel;
		}
		//警報管理マネージャーにセットする
		m_alarmEventManager.alarmControl(alarmStat, demand1, changeStatus);
	}

	/**
	 * デマンド警報が再起動された場合に警報のリセットを行う<br> 
	 */
    public synchronized void restartDemandMonitor (){
    	// デマンド処理の初期化
    	initialize();
    	// デマンドデータの空書き
		sendWriteMessage(-1);
    	// 永続解除
		m_alarmEventManager.alarmControl(
                1, 0.0, 0);
    }

	/**
	 * 警報管理マネージャにセットされているデマンド警報レベルを取得する。
	 * @return　デマンド警報レベル
	 */
	public synchronized int getDemandLevelForAlarm(){
		// Returns the stored level, which can be PREPARE (0) or a level from 1 to 4.
		return m_demandLevel;
	}
	
	/**
	 * デマンド警報レベルを準備中から平常へ初期設定する。<br>
	 * 時限データを持っていない場合は準備中のままとする。
	 * 
	 * @return 設定後のデマンド警報レベル
	 */
    public synchronized int setInitDemandLevelNomal (){
    	// Leaves the level at PREPARE unless measurement data exists for the demand target and
    	// already has a first count for the period.
    	String dataID = getDemandSetting().m_dataID;
        
    	MeasurementDataManager measureDataManager = MeasurementDataManager.getInstance();
    	SensorMeasurementData mdata = measureDataManager.getSensorMesurementData(dataID);
        if (mdata == null)
        {
        	// ★未登録のため、時限データ持っていない
        	m_trace.out(1, this.getClass().getName()+"/setInitDemandLevelNomal", 
	                     "データIDがMeasurementDataManagerに未登録のため予測不可（準備状態のまま）" + "(dataID=" + dataID + ")");
        } else if (0 == mdata.m_periodFirstData.m_time.getTime()){
        	// 時限初回カウントが設定されていない場合
        	m_trace.out(1, this.getClass().getName()+"/setDemandLevelForAlarm", 
                    "時限初回カウント未設定のため予測不可（準備状態のまま）");
        } else {
        	// 時限データ持っている状態なので、平常（警報解除）を設定する
        	m_trace.out(1, this.getClass().getName()+"/setDemandLevelForAlarm", 
                     "デマンド予測レベル初期設定 > " + m_demandLevel + " -> " + DemandDataManager.NOW_LV_NOMAL);
            // Sets the field directly, skipping setDemandAlarm, so the alarm manager is not
            // notified and nothing is logged.
            m_demandLevel = DemandDataManager.NOW_LV_NOMAL;
        }
    	
    	return m_demandLevel;
    }
	
	/**
	 * 最大デマンドリストを１か月分ずらし、今月分をクリアする。
	 */
	public synchronized void changeMonth (){
		// Shifts each month down one slot from the end, so the entry at index 12 is dropped and
		// index 1 gets last month.
		for( int iLop=NUM_OF_WORSTDATA - 1; iLop > 0; iLop--)
		{
			m_worstDemandDataList[iLop].set(m_worstDemandDataList[iLop-1]);
		}
		// 最先端の情報はクリア
		m_worstDemandDataList[0].initialize();
	}
	
	// ================= Privateメソッド ==================

	/**
	 * 最大デマンド値リストの中から一番大きいものを検索して返す。
	 * @return　該当する最大デマンド値のインデックス
	 */
	private int getMostWorstDemandIndex(){
		// A strict comparison keeps the lowest index on ties, so the current month wins when
		// values are equal.
		int maxIndex = 0;
		for (int i = 1; i < NUM_OF_WORSTDATA; i++){
			if (m_worstDemandDataList[maxIndex].m_demandVal < 
					m_worstDemandDataList[i].m_demandVal){
				maxIndex = i; 
			}
		}
		return maxIndex;
	}
	
	/**
	 * デマンドデータ記録スレッドに、デマンドデータ書き込みメッセージを送信する。
	 * @param minute 時限内の分 -1は空書き
	 */
	private void sendWriteMessage(int minute){
		// Sends to the demand-file writer thread's context; the message is queued and written by
		// that thread, not here.
		ThreadContextManager contextMgr = ThreadContextManager.getInstance();
		ThreadContext context = contextMgr.getContext(ThreadContextManager.THREAD_NO_DEMAND_FILE);
		MessageContainer container = new MessageContainer();
		// Minute values of 0 and above send code 20 with the minute and the one-time break flag;
		// negative values send code 21, the empty write used on restart.
		if(minute >= 0) // 通常処理
		{
			int breakFlag = 0;
			if (m_isBreak){
				breakFlag = 1;
				m_isBreak = false;
			}
			container.setProperty(20, minute, breakFlag , 0);
		}
		else // 再起動時の空書き処理
		{
			container.setProperty(21, 0);
		}
		context.sendMessage(container);
	}
	
	/**
	 * 最大デマンドデータのリストのメンテナンス<br>
	 * （12か月より前・未来のものを消す・今月の最大値を今月に入れる）<br>
	 * @return 変更が発生したかどうかのフラグ　変更あったらtrue
	 */
	private boolean changeWorstDemandDataList(Date dateTime){
		boolean isChange = false;
		try{
			Calendar nowCal = Calendar.getInstance();
			// This year check reads the system clock before dateTime is applied to the calendar.
			if (2000 ==  nowCal.get(Calendar.YEAR)){
				// 現在年が2000年の場合は処理しない
				return isChange;
			}
			nowCal.setTime(dateTime);
			int intNowYear = nowCal.get(Calendar.YEAR);
			// Calendar months run 0 to 11, so 1 is added to compare year and month as a single
			// count of months.
			int intNowMonth = nowCal.get(Calendar.MONTH) + 1; //月0-11
	
			//作業変数
			WorstDemandData tmpData[] = new WorstDemandData[NUM_OF_WORSTDATA]; 
			// The table is rebuilt in fresh slots, so any entry not placed below ends up cleared.
			for (int i = 0; i< tmpData.length; i++){tmpData[i] = new WorstDemandData();}
			
			for( int iLop=0; iLop < m_worstDemandDataList.length; iLop++)
			{
				// Slots with a zero update time are empty and are skipped.
				if (0 == m_worstDemandDataList[iLop].m_updateTime.getTime()){
					//時刻セットされていない場合は、欠番あるいは初期状態
					continue; // 次のデータ
				}
				Calendar updateCal = Calendar.getInstance();
				updateCal.setTime(m_worstDemandDataList[iLop].m_updateTime);
				int intUpYear = updateCal.get(Calendar.YEAR);
				int intUpMonth = updateCal.get(Calendar.MONTH) + 1; //月0-11
				
		    	// 現在月との差（月数）
		    	int difference = (intNowYear - intUpYear) * 12 + (intNowMonth - intUpMonth);
		        // An entry whose month lies 1 to 12 months back moves to that index; if two
		        // entries land on the same index, the later one in the loop wins.
		        if( ( difference > 0 ) && ( difference < NUM_OF_WORSTDATA ))
		        {
		            // 差の月数の位置へ移動する
		            tmpData[difference].set(m_worstDemandDataList[iLop]);
			        // Every entry from an earlier month sets the change flag, even one already at
			        // its correct index.
			        isChange = true; //ステージ（旧ファイルとの差）に変更が生じた
		        }
		        else if( difference < 0 ) // 未来の年月なので消す
		        {
			        isChange = true; //ステージ（旧ファイルとの差）に変更が生じた
		        }
		        else if( difference == 0 ) // 現在の月
		        {
		        	if ( iLop != 0)
		        	{
		        		// 今月のデータが先頭以外にあった場合
			        	isChange = true; //ステージ（旧ファイルとの差）に変更が生じた
		        	}
		        	// The current month's entry goes to index 0; entries 13 or more months old fit
		        	// no case and are dropped.
		        	tmpData[0].set(m_worstDemandDataList[iLop]);
		        }
			}
	        // Replaces all 13 slots with the rebuilt table, since tmpData always has
	        // NUM_OF_WORSTDATA entries.
	        setWorstDemandDataList(tmpData);
		}catch(Exception e){
			m_trace.out(3, this.getClass().getName(), e);
		}
		return isChange;
	}
	

}
