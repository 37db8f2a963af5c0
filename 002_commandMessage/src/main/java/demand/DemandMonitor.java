/*
 * Turns each sensor reading into the current demand snapshot and alarm level, and hands a copy to
 * the shared DemandDataManager. setData handles three cases: no sensor data, a valid reading, and
 * a sensor error. A valid reading that falls into a new demand period resets the period data and
 * skips estimation. estimateDemand projects the period total from the recent kWh slope and
 * compares it with the level 2 and level 3 settings. changeTime suspends estimation after a clock
 * correction by setting m_monitorState, which estimateDemand later clears.
 */
package demand;

import common.DemandDataManager;
import common.SystemBehavior;
import common.SystemLogManager;
import common.Trace;
import common.UtilityFacade;

import java.util.Calendar;
import java.util.Date;

import measurementData.PeakLoadDemandData;
import measurementData.PiSensorMeasurementData;
import measurementData.PiSensorValCalculator;

import systemSetting.DemandSettingContainer;

public class DemandMonitor
{
	protected Trace m_trace = Trace.getInstance();

	private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();
	private DemandDataManager m_demandDataManager = DemandDataManager.getInstance();

	/**
	 * Working snapshot that is reused for every reading; only clones of it are published, so later
	 * changes here do not alter published data.
	 */
	private CurrentDemandData m_currentDemandData = new CurrentDemandData();

	/**
	 * Supplies the present kW, the period kWh and past kWh differences, all taken from the sensor
	 * data given to setData.
	 */
	private PiSensorValCalculator m_piCalculator = new PiSensorValCalculator();

	// デマンド監視状態
	private int m_monitorState;
	/**
	 * Values for m_monitorState: changeTime sets the waiting states, and estimateDemand returns
	 * them to normal.
	 */
	private static final int MONITOR_STATE_NOMAL = 0;			// 通常運転中
	private static final int MONITOR_STATE_WAIT_MINIT = 1;		// 時刻補正後の次分待ち
	private static final int MONITOR_STATE_WAIT_PERIOD = 2;		// 時刻補正後の次時限待ち

	/**
	 * Correction in seconds from which changeTime skips the next minute's estimate.
	 */
	private static final int CHANGE_TIME_FOR_DEMAND_STOP_LV1 = 10;
	private static final int CHANGE_TIME_FOR_DEMAND_STOP_LV2 = 60;

	public DemandMonitor()
	{
		initialize();
	}

	/**
	 * Call this for each new reading. Every case publishes a clone of the snapshot together with
	 * peakLoadDemandData; the period-change case does so early and returns. Exceptions are logged
	 * rather than thrown.
	 */
	public void setData(PiSensorMeasurementData data, PeakLoadDemandData peakLoadDemandData)
	{
		try{
			m_trace.out(1, new StringBuffer(getClass().getName()).append("/setData()").toString(), "デマンドデータ設定");

			// Without sensor data, the snapshot is reset to its invalid defaults with level 0 and
			// is still published.
			if(null == data){
				// センサ未検出の場合
				m_currentDemandData.initialize();
				m_trace.out(1, getClass().getName(), "demand target is not set");
			} else if(false == data.m_current.m_isError){
				// センサ正常時
				m_currentDemandData.initialize();
				// The snapshot starts from the invalid defaults, so any field not set below, such
				// as the estimated demand, stays at negative infinity.
				m_currentDemandData.m_isError = false;

				// 計測データセット
				m_piCalculator.setData(data);
				// 時刻セット
				m_currentDemandData.m_date.setTime(data.m_current.m_time.getTime());
				// 現在値セット
				m_currentDemandData.m_nowKW = m_piCalculator.getNowKW();
				// 時限積算セット
				m_currentDemandData.m_nowVal = m_piCalculator.getPeriodKWh();
				// 累計値セット
				m_currentDemandData.m_nowKWh = data.m_nowKWh;

				// 時限切り替わりチェック ***************************************************
				Date startTime = new Date(m_demandDataManager.getCurrentDemandData().m_startTime.getTime());
				// A new period is assumed when a start is known (non-zero) and the reading lies
				// outside its period, or when the reading is not later, at minute resolution, than
				// the period's first data; for example, a first datum at 10:05:40 and a reading at
				// 10:05:10 both truncate to 10:05.
				if((0 != startTime.getTime() && !UtilityFacade.isIncludedPeriod(startTime, m_currentDemandData.m_date)) ||
				isBeforeThanStart(data.m_periodFirstData.m_time, m_currentDemandData.m_date)) {
					// ----------------------------------------------------------------------------
					// [時限切り替わり時]
					// - 時限データを初期化する
					// - デマンド推定処理を行わない
					// ----------------------------------------------------------------------------
					m_trace.out(2, new StringBuffer(getClass().getName()).append("/setData").toString(),
						"【時限切り替わり】現時刻が時限開始時刻の時限に含まれないため、データを初期化し準備中とする。");
					m_trace.out(2, new StringBuffer(getClass().getName()).append("/setData").toString(),
						new StringBuffer("start:").append(startTime.toString())
							.append(" / cuur:").append(m_currentDemandData.m_date.toString()).toString());

					// 監視用計測データの初期化
					m_demandDataManager.breakPeriodDemandData();
					peakLoadDemandData.initialize();

					// 現在値設定
					m_demandDataManager.setDemmandData((CurrentDemandData)m_currentDemandData.clone(), peakLoadDemandData);

					return;
				}
				m_trace.out(1, new StringBuffer(getClass().getName()).append("/setData").toString(),
					new StringBuffer("start:").append(startTime.toString())
						.append(" / cuur:").append(m_currentDemandData.m_date.toString()).toString());
				// **********************************************************************************************

				// 推定デマンド計算 ***********
				// 時限積算値を2倍して kW 換算し、Lv4 と比較する
				double lv4Val = this.m_demandDataManager.getDemandSetting().m_level4;	// kW
				// Doubling the period kWh gives kW for the 30-minute periods that estimateDemand
				// assumes; for example, 45 kWh becomes 90 kW, which is over capacity against a
				// level 4 setting of 80.
				double periodKw = m_currentDemandData.m_nowVal * 2;
				// Over-capacity is judged only outside clock-correction waits and outside the
				// preparation time.
				if(isValidPeriod() && lv4Val <= periodKw) {
					m_trace.out(2, getClass().getName().toString(),
						new StringBuffer("容量オーバー発生！ > now:")
							.append(periodKw).append(" / Lv4:").append(lv4Val).toString());
					// 容量オーバーの場合は Lv4 張り付き
					m_currentDemandData.m_nowLv = 4;

					// The estimate still runs and updates the estimated demand and the monitor
					// state, but its returned level is not used.
					m_demandDataManager.setCapacityOver(periodKw);
					estimateDemand(data);
				}
				else {
					// 平常時の推定デマンド計算
					m_trace.out(1, getClass().getName(), "do estimate");

					int level = estimateDemand(data);

					// ラッチモード制御 **********************************************************************
					if(2 == m_demandDataManager.getDemandSetting().m_alarmCtrlMode) {
						// レベルアップのみ受け付ける（レベル低下時は前回値を参照）
						int prevLv = m_demandDataManager.getDemandLevelForAlarm();
						if(level < prevLv) {
							m_trace.out(1, new StringBuffer(getClass().getName()).append("/setData").toString(),
								new StringBuffer("【ラッチモード】下位レベルへの変化のため、前回レベルのまま [curr:").append(level).append("/ prev:").append(prevLv).append("]").toString());
							level = prevLv;
						}
					}
					// ************************************************************************************
					m_currentDemandData.m_nowLv = level;
				}
			} else {
				// センサ異常時
				// センサデータが連続して何回かエラーになった時点で初期化
				// エラーにするか、前回値を残すかは設定値に従う。
				if (SystemBehavior.getInstance().getConsecutiveErrorLimit() <= data.m_consecutiveErrorCount) {
					// 初期化値とする
					m_currentDemandData.initialize();
					m_trace.out(1, new StringBuffer(getClass().getName()).append("/setData").toString(),
							new StringBuffer("センサ異常中のため、無効値をセット / 連続エラー数:").append(data.m_consecutiveErrorCount).toString());
				} else {
					// 前回値を保持
					m_currentDemandData.m_isError = true;
					m_trace.out(1, new StringBuffer(getClass().getName()).append("/setData").toString(),
							new StringBuffer("エラーのため、前回値のまま更新しない（異常状態前） / 連続エラー数:").append(data.m_consecutiveErrorCount).toString());
				}
				// 時刻のみセット
				m_currentDemandData.m_date.setTime(data.m_current.m_time.getTime());
				// In both error cases the time still advances, and level -1 is published.
				m_trace.out(1, getClass().getName(), "current data is error. do not estimate");
				// 異常時表示レベル
				m_currentDemandData.m_nowLv = -1;
			}
			// 現在値にセット
			m_demandDataManager.setDemmandData((CurrentDemandData)m_currentDemandData.clone(), peakLoadDemandData);

		}catch(Exception e){
			// When an exception occurs, the snapshot is not published for this reading.
			m_systemLogManager.addErrorLog(getClass().getName(), "setData", e);
			m_trace.out(3, getClass().getName(), e);
		}
	}

	/**
	 * 初期化処理
	 * - 監視状態の初期化
	 * - 現在デマンドデータの初期化
	 */
	private void initialize()
	{
		m_monitorState = MONITOR_STATE_NOMAL;
		m_currentDemandData.initialize();
	}

	/**
	 * 時刻補正通知
	 * 時刻補正の差分（秒）に応じて、デマンド予測を一時停止する
	 */
	public void changeTime(int sec)
	{
		m_trace.out(1, new StringBuffer(getClass().getName()).append("changeTime").toString(), new StringBuffer("時刻修正の差分 > ").append(sec).toString());

		// 絶対値に変換（時刻補正の差分）
		sec = Math.abs(sec);
		// After the absolute value, 60 s or more suspends estimation until the period wait ends,
		// 10 to 59 s skips only the next estimate without replacing a pending period wait, and
		// less than 10 s changes nothing; for example, -75 becomes 75 and selects the period wait.
		if(60 <= sec){
			// 60秒以上 => この時限は予測しない
			m_monitorState = MONITOR_STATE_WAIT_PERIOD;
			m_trace.out(1, getClass().getName().toString(),"【estimateDemand】時刻補正後のため、この時限は予測中断");
		}
		else if(DemandMonitor.CHANGE_TIME_FOR_DEMAND_STOP_LV1 <= sec){
			// 10秒以上は次分の予測を行わない
			if(MONITOR_STATE_WAIT_PERIOD != m_monitorState){
				m_monitorState = MONITOR_STATE_WAIT_MINIT;
				m_trace.out(1, getClass().getName().toString(),"【estimateDemand】時刻補正後のため、次分の予測は行わない");
			}
		}
	}

	/**
	 * 推定デマンドを計算し、デマンドレベルを返す
	 * @param data
	 */
	private int estimateDemand(PiSensorMeasurementData data)
	{
		// The default -1 is returned only when an exception occurs after the checks below.
		int retLv = -1;

		// Running mode 0 forces level 0 and skips all estimation.
		if(SystemBehavior.getInstance().getRunningMode() == 0){
			// 試運転時（デマンド警報なし）
			m_trace.out(1, getClass().getName(), "【estimateDemand】試運転モードのため予測を行わない");
			m_currentDemandData.m_nowLv = 0;
			return 0;
		}

		try{
			// 時刻情報のチェック
			int minute = UtilityFacade.getPeriodMinute(data.m_current.m_time);
			DemandSettingContainer setting = m_demandDataManager.getDemandSetting();

			// A minute wait lasts for exactly one call: that call returns 0 and clears the state,
			// so the next reading is estimated normally.
			if(MONITOR_STATE_WAIT_MINIT == m_monitorState){
				m_trace.out(1, getClass().getName().toString(),"【estimateDemand】時刻補正後のため、次分から予測再開");
				m_monitorState = MONITOR_STATE_NOMAL;
				return 0;
			}
			else if(MONITOR_STATE_WAIT_PERIOD == m_monitorState) {
				// 時刻補正量が多い場合は、時限解除後に再開
				if(30 == minute) {
					// Only a reading whose period minute is 30 ends the period wait, and that
					// reading still returns 0.
					m_monitorState = MONITOR_STATE_NOMAL;
					m_trace.out(1, getClass().getName().toString(),"【estimateDemand】時刻補正後のため、今時限は予測中断（次分より再開）");
				}
				else {
					m_trace.out(1, getClass().getName().toString(),"【estimateDemand】時刻補正後のため、今時限は予測中断");
				}
				return 0;
			}

			// 或る時限の中途で有効な計測データとなったパターン時の対応 → 時限切替え処理にて実施

			// 準備時間中は予測しない
			if(m_demandDataManager.getDemandLevelForAlarm() == 0){
				// An alarm level of 0 means preparation time; a level 4 already set by the
				// capacity check in setData is kept.
				if(m_currentDemandData.m_nowLv != 4) {
					m_currentDemandData.m_nowLv = 0;
					m_trace.out(1, getClass().getName().toString(),"【estimateDemand】準備時間中のため、デマンド予測を行わない");
				}
				return 0;
			}

			// At or before the mask minute the level is forced to 1 without an estimate; for
			// example, with a mask time of 5, any minute up to 5 returns 1.
			if (minute <= SystemBehavior.getInstance().getMaskTime()) {
				//先頭からマスク時間内は、検討結果にマスクをかける。
				m_trace.out(1, getClass().getName().toString(), "【estimateDemand】マスク時間帯のため、デマンド予測を行わない");
				retLv = 1;
				return retLv;
			}

			// 通常の予測処理 ================================================
			// n分前からの累計値の差分（傾き）と現在の時限積算値から推定デマンドを求め、
			// 危険値・緊急値と比較する。
			int gradient = SystemBehavior.getInstance().getDemandGradientLv1();
			// From the switch minute on, the Lv2 look-back in minutes replaces the Lv1 look-back.
			if(SystemBehavior.getInstance().getChangeDemandGradient() <= minute) {
				// デマンド変化度算出の切替分数以降は、Lv2 の分数で傾きを算出
				gradient = SystemBehavior.getInstance().getDemandGradientLv2();
			}

			m_trace.out(1,  getClass().getName().toString(),
				new StringBuffer("【estimateDemand】").append(gradient).append("分前の計測値でデマンド予測を行う").toString());

			// 累計値から、差分取得する
			double diff = m_piCalculator.getDiffKWh(minute - gradient);

			// When there is no comparison value for minute minus gradient, the previous alarm
			// level is returned and the estimated demand is left unchanged.
			if(Double.NEGATIVE_INFINITY == diff){
				// 差分が取得できない場合は前回レベルを保持
				return m_demandDataManager.getDemandLevelForAlarm();
			}

			double now = m_currentDemandData.m_nowVal;

			// Extends the current period kWh by the per-minute slope over the remaining minutes,
			// then doubles it to kW; for example, now 20 kWh, diff 6 over gradient 3 at minute 18
			// gives 2*(20+2*12)=88.
			m_currentDemandData.m_nowDemand = 2 * (now + (diff / gradient * (30 - minute)));
			// Thresholds are checked from the highest down: with level 2 at 80 and level 3 at 90,
			// the 88 kW example gives level 2.
			m_trace.out(1, getClass().getName().toString(),
				new StringBuffer("【estimateDemand】NowDemand -> ").append(m_currentDemandData.m_nowDemand).toString());
			//---------------------------------- ここから、設定値ベースの推定レベル判定する。

			if(setting.m_level3 <= m_currentDemandData.m_nowDemand){
				// 緊急値以上

				m_trace.out(2, getClass().getName().toString(), "【estimateDemand】緊急レベル");

				retLv = 3;
			}else if(setting.m_level2 <= m_currentDemandData.m_nowDemand){
				m_trace.out(2, getClass().getName().toString(), "【estimateDemand】危険レベル");
				retLv = 2;
			}else{

				m_trace.out(1, getClass().getName().toString(), "【estimateDemand】平常レベル");

				retLv = 1;
			}

		}catch(Exception e){
			m_trace.out(3, getClass().getName(), e);
		}
		return retLv;
	}

	/**
	 * 対象時刻が開始時刻以前（分単位）かどうかを確認
	 * @param start
	 * @param target
	 * @return
	 */
	private boolean isBeforeThanStart(Date start, Date target)
	{
		// The result stays true unless the target minute is strictly later than the start minute;
		// seconds and milliseconds are cleared on both sides first, so 10:05:59 against 10:05:00
		// counts as not later.
		boolean isBefore = true;

		Calendar sCal = Calendar.getInstance();
		sCal.setTime(start);
		sCal.set(Calendar.SECOND, 0);
		sCal.set(Calendar.MILLISECOND, 0);

		Calendar tCal = Calendar.getInstance();
		tCal.setTime(target);
		tCal.set(Calendar.SECOND, 0);
		tCal.set(Calendar.MILLISECOND, 0);

		if(tCal.after(sCal)) {
			isBefore = false;
		}
		else {
			m_trace.out(1, new StringBuffer(getClass().getName()).append("/isBeforeThanStart").toString(),
				"開始時刻よりも前の日付を持つデータ");
		}

		return isBefore;
	}

	/**
	 * 現在値レベル計算を行う状態であれば true
	 *
	 * @return bool
	 */
	private boolean isValidPeriod()
	{
		// 時刻補正後の時限は除外
		if(m_monitorState != DemandMonitor.MONITOR_STATE_NOMAL) {
			m_trace.out(1, new StringBuffer(getClass().getName()).append("/isValidPeriod").toString(),
				"時刻補正後");
			return false;
		}
		// 準備時間中は除外
		if(m_demandDataManager.getDemandLevelForAlarm() == 0) {
			m_trace.out(1, new StringBuffer(getClass().getName()).append("/isValidPeriod").toString(),
				"準備時間中");
			return false;
		}
		return true;
	}
}
