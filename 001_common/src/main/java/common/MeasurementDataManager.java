/*
 * A singleton that keeps one measurement record per sensor slot, in measurement order, plus a map
 * from DIO ID_ch to contact state. initialize() must run first: it fills every slot with an empty
 * record, builds the PI management keeper and chooses the demand monitor. After that, syncOrder()
 * places the configured data IDs into the slots. setMeasurementData() is the main path. It finds
 * the slot, moves the current value to previous and counts errors. For PI and AI sensors it
 * updates the per-minute arrays and derived values, then feeds the demand monitor, the daily
 * report manager and the measurement-file thread. Most public methods synchronize on the instance,
 * and the getters return clones.
 */
package common;

import demand.DemandMonitor;
import demand.DummyDemandMonitor;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import measurementData.AiSensorMeasurementData;
import measurementData.AiSensorValCalculator;
import measurementData.DiSensorConditionData;
import measurementData.DiSensorMeasurementData;
import measurementData.MeasurementData;
import measurementData.NoneSensorMeasurementData;
import measurementData.PeakLoadDemandData;
import measurementData.PiSensorCounterData;
import measurementData.PiSensorManagementDataKeeper;
import measurementData.PiSensorMeasurementData;
import measurementData.PiSensorValCalculator;
import measurementData.SensorDataFileHeaderContainer;
import measurementData.SensorMeasurementData;

import ixneNo.MicroLANContainer;
import ixneNo.IxneNoContainer;

/**
 * 計測データ管理クラス<br>
 * 計測順に並べたセンサ毎の計測データ(PI/AI/DI/無計器)とDIO計測ハッシュを保持する。<br>
 * 計測値の格納時に、PIセンサ管理情報・デマンド監視・日報・個別センサファイルへ反映する。
 */
public class MeasurementDataManager {

	/** 自身のインスタンス */
	private static final MeasurementDataManager m_instance = new MeasurementDataManager();

	/** 計測時刻（計測ループの指令時刻。0は未計測） */
	public Date m_measurementTime = new Date(0);

	/** 処理中センサの時刻区分（日報・当日積算の判定に使用） */
	public MeasurementDataSensorCat m_sensorcat = new MeasurementDataSensorCat();

	/** 設定管理クラス */
	private IxneNoManager m_settingManager = IxneNoManager.getInstance();

	/** トレース */
	private Trace m_trace = Trace.getInstance();

	/** システムログ */
	private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();

	/** 計測順に格納されているセンサ計測データリスト（空きはデータIDが空欄） */
	private SensorMeasurementData[] m_sensorMeasurementData = new SensorMeasurementData[0];

	/** DIO計測ハッシュ（MicroLAN ID_ch → 接点状態） */
	private HashMap<String, DiSensorConditionData> m_dioMeasurementHash = new HashMap<String, DiSensorConditionData>();

	/** PIセンサ管理情報 */
	private PiSensorManagementDataKeeper m_piManagementDataKeeper = null;

	/** デマンド監視 */
	private DemandMonitor m_demandMonitor = null;

	/** 異常となったセンサのデータID（カンマ区切り） */
	private StringBuffer m_alarmSensor = new StringBuffer();

	/** 実行中の計測ループが分またぎ計測か */
	private boolean m_isCarryOver;

	/**
	 * コンストラクタ<br>
	 * DailyDataManager等は自身のインスタンスを参照するため、ここでは生成しない。
	 */
	private MeasurementDataManager() {
	}

	/**
	 * クラスのインスタンスを取得する。
	 * @return 当クラスのインスタンス
	 */
	public static MeasurementDataManager getInstance() {
		return m_instance;
	}

	/**
	 * 初期化処理<br>
	 * 計測データリスト・PIセンサ管理情報・デマンド監視を生成する。
	 */
	public synchronized void initialize() {
		// The array length is fixed at the maximum valid sensor count and never grows. Unused
		// slots hold an empty record whose data ID is empty, and searchIndex() skips those slots.
		m_sensorMeasurementData = new SensorMeasurementData[IxneNoContainer.getMaxValidSensorCount()];
		for (int i = 0; i < m_sensorMeasurementData.length; i++) {
			// Every slot is filled, so later loops can read m_dataID on any index without a null
			// check.
			m_sensorMeasurementData[i] = new NoneSensorMeasurementData();
		}
		m_dioMeasurementHash.clear();
		m_measurementTime.setTime(0);
		m_alarmSensor.setLength(0);
		m_isCarryOver = false;

		// 設定情報からPI情報ファイルをロードする
		m_piManagementDataKeeper = new PiSensorManagementDataKeeper();
		// Other methods use the keeper as soon as they are called, so initialize() must run before
		// setMeasurementData(), resetMeasurementData() or the PI add/delete methods.
		m_piManagementDataKeeper.initialize();

		// 試運転モード(0)ではダミーを使用
		if (0 == SystemBehavior.getInstance().getRunningMode()) {
			m_demandMonitor = new DummyDemandMonitor();
		} else {
			m_demandMonitor = new DemandMonitor();
		}
	}

	/**
	 * 計測データリストと計測順の同期をとる。<br>
	 * 並びが異なる位置以降を計測順で定義しなおし、既存のデータIDの計測データは引き継ぐ。
	 * @param measurementOrder 計測順序Stringリスト
	 * @param numOfMeasure 計測対象センサ件数
	 */
	public synchronized void syncOrder(String[] measurementOrder, int numOfMeasure) {
		// Slots before the first mismatch stay untouched. For example, with an old order A,B,C and
		// a new order A,C,B (numOfMeasure 3), the first mismatch is at i=1, so slots 1 and 2 are
		// refilled with C then B, and the existing records are reused.
		for (int i = 0; i < numOfMeasure; i++) {
			if (!measurementOrder[i].equals(m_sensorMeasurementData[i].m_dataID)) {
				m_trace.out(1, getClass().getName() + "/syncOrder", "前回と並びが異なるため計測データを並べ替える");
				// Cloning an array copies only its references, so the snapshot still holds every
				// old record while the live slots are overwritten.
				SensorMeasurementData[] prevList = (SensorMeasurementData[])m_sensorMeasurementData.clone();
				for (int j = i; j < numOfMeasure; j++) {
					m_sensorMeasurementData[j] = takeSensorMeasurementData(prevList, measurementOrder[j]);
				}
				// The inner loop has already rebuilt every later position, so the outer scan
				// stops.
				break;
			}
		}
		// サイズを超える部分を初期化する
		for (int i = numOfMeasure; i < m_sensorMeasurementData.length; i++) {
			// Slots past the new count that still carry an ID are emptied, so sensors dropped from
			// the order are no longer found by searchIndex().
			if (!"".equals(m_sensorMeasurementData[i].m_dataID)) {
				m_sensorMeasurementData[i] = new NoneSensorMeasurementData();
			}
		}
	}

	/**
	 * 計測値を格納する。<br>
	 * センサ種別に応じて計測データを更新し、デマンド監視・日報・個別センサファイル更新へ反映する。
	 * @param dataID データID
	 * @param data 計測値（計測時刻・エラー有無を含む）
	 */
	public synchronized void setMeasurementData(String dataID, MeasurementData data) {
		int index = searchIndex(dataID);
		if (-1 == index) {
			m_trace.out(2, getClass().getName() + "/setMeasurementData", "計測データリストに未登録のため格納しない dataID:" + dataID);
			return;
		}
		SensorMeasurementData sensorData = m_sensorMeasurementData[index];
		// デマンド監視対象センサは分またぎ計測でも毎分計測されるため、当分の計測値として扱う
		boolean isDemandMonitor = m_settingManager.isDemandMonitor(dataID);
		// Demand-monitor sensors never get the carry-over flag, so their values count for the
		// current minute.
		boolean isCarryOver = m_isCarryOver && !isDemandMonitor;

		// The order matters: previous must take the old current value before current is
		// overwritten with the new data.
		sensorData.m_previous.set(sensorData.m_current);
		sensorData.m_current.set(data);
		sensorData.m_current.m_isCarryOver = isCarryOver;
		// Runs after the copy because it reads the new value's error flag.
		setErrorStatus(sensorData);

		boolean isValid = sensorData.m_current.isValid();
		// Uses the carry-over flag set just above. For example, a value taken at 10:31:05 with
		// carry-over counts as 10:30:05.
		Date time = getTargetTime(sensorData.m_current);
		int periodMinute = UtilityFacade.getPeriodMinute(sensorData.m_current.m_time, isCarryOver);
		boolean isDayStart = isDayStart(time);
		// Set for every stored value, so m_sensorcat reflects this sensor's time for the rest of
		// this call.
		m_sensorcat.setCurrentPeriodStart(time);
		// DI and sensorless records keep the raw value as their response. PI and AI values replace
		// it below.
		double responseVal = sensorData.m_current.m_value;

		PiSensorMeasurementData piData = null;
		AiSensorMeasurementData aiData = null;
		if (1 == sensorData.m_sensorType) {
			piData = (PiSensorMeasurementData)sensorData;
			// 前回の時限の切り替わりで先頭(0分)とした値を、今回の計測から時限最初のデータとする
			piData.m_periodFirstData.set(piData.m_minuteData[0]);
			if (isValid) {
				// On the first valid value after startup, the saved today-first and period-first
				// data are restored from the keeper before the minute slot is written.
				if (!piData.m_isSetFirstMeasure) {
					// 起動後最初の計測値：保存されている当日最初・時限最初のデータを引き継ぐ
					m_piManagementDataKeeper.setFirstMeasurementData(piData);
					PiSensorCounterData counter = m_piManagementDataKeeper.getPiSensorcCounterData(dataID);
					if (null != counter) {
						piData.m_todayFirstData.set(counter.m_todayFirstData);
						piData.m_periodFirstData.set(counter.m_periodFirstData);
						// Minute 0 also takes the saved period start, so a restart in mid-period
						// does not treat the new value as the period start.
						piData.m_minuteData[0].set(counter.m_periodFirstData);
					}
					piData.m_isSetFirstMeasure = true;
				}
				piData.m_minuteData[periodMinute].set(piData.m_current);
			}
			// 日報には当日最初のデータ更新前の日付で積算量を記録する（0:00は前日分）
			m_sensorcat.m_todayFirstData_time_copy.setTime(piData.m_todayFirstData.m_time.getTime());
			// NEGATIVE_INFINITY is treated below as "no value", and the daily total is then
			// skipped.
			piData.m_nowKWh = new PiSensorValCalculator(piData).getNowKWh();
			responseVal = piData.m_nowKWh;
			if (isValid) {
				// 日の切り替わり：前日の積算量を最大積算記録に設定する
				if (isDayStart && (Double.NEGATIVE_INFINITY != piData.m_nowKWh)) {
					m_piManagementDataKeeper.setTodayTotalVal(piData);
				}
				// 当日最初のデータを更新する
				m_piManagementDataKeeper.setTodayFirstData(piData);
				// The keeper's today-first data is copied back, so the record and the keeper agree
				// after the update.
				PiSensorCounterData counter = m_piManagementDataKeeper.getPiSensorcCounterData(dataID);
				if (null != counter) {
					piData.m_todayFirstData.set(counter.m_todayFirstData);
				}
			}
			if (isDemandMonitor) {
				// Peak-load data is rebuilt from every other eligible PI slot on each value from a
				// demand-monitor sensor.
				m_demandMonitor.setData(piData, getPeakLoadDemandData());
			}
		} else if (2 == sensorData.m_sensorType) {
			aiData = (AiSensorMeasurementData)sensorData;
			if (isValid) {
				// 1分値は工学値で保持する
				aiData.m_minuteData[periodMinute].set(aiData.m_current);
				// The minute slot first takes the raw value, then its value is replaced by the
				// calculator's converted value, which also becomes the response. An invalid AI
				// value keeps the raw response.
				aiData.m_minuteData[periodMinute].m_value = new AiSensorValCalculator(aiData).convertAnalogVal();
				responseVal = aiData.m_minuteData[periodMinute].m_value;
			}
		}

		// 応答データ
		sensorData.m_responseData.m_previous.set(sensorData.m_responseData.m_current);
		sensorData.m_responseData.m_current.set(sensorData.m_current);
		sensorData.m_responseData.m_current.m_value = responseVal;

		// 日報
		DailyDataManager dailyDataManager = DailyDataManager.getInstance();
		// Invalid values never reach the daily report, even for target sensors.
		if (isValid && dailyDataManager.isTotalDailyTarget(dataID)) {
			dailyDataManager.setDailyData(sensorData);
		}

		// 個別センサファイルの更新（日の始めは新しい日のファイルの先頭を追加する）
		if (sensorData.m_needMeasumentFileUpdate) {
			if (null != aiData) {
				// The 10-minute average is stored on the record before the message is sent.
				aiData.m_10minuteAverage = new AiSensorValCalculator(aiData).get10MinuteAverage(periodMinute);
			}
			sendMeasurementFileWriteMessage(dataID, isDayStart);
			sensorData.m_needMeasumentFileUpdate = false;
			// Keeps the measurement time of the value that triggered this file update.
			sensorData.m_measumentFileUpdateTime.setTime(sensorData.m_current.m_time.getTime());
		}

		// 時限の切り替わり：今回値を次の時限の先頭(0分)とする
		// （時限最初のデータは次の計測まで終了した時限のまま残し、1分目のピークロードデマンドに使う）
		if (30 == periodMinute) {
			MeasurementData[] minuteData = null;
			if (null != piData) {
				minuteData = piData.m_minuteData;
			} else if (null != aiData) {
				minuteData = aiData.m_minuteData;
			}
			if (null != minuteData) {
				minuteData[0].set(minuteData[30]);
				for (int i = 1; i < minuteData.length; i++) {
					minuteData[i].initialize();
				}
			}
			if (null != piData) {
				if (isValid) {
					// The keeper's period-first data moves only for valid PI values. An invalid
					// value at the boundary leaves the stored period start unchanged.
					m_piManagementDataKeeper.setPeriodFirstData(piData);
				}
			}
		}
	}

	/**
	 * 計測データを取得する。
	 * @param dataID データID
	 * @return 計測データのコピー（未登録の場合はnull）
	 */
	public synchronized SensorMeasurementData getSensorMesurementData(String dataID) {
		int index = searchIndex(dataID);
		if (-1 == index) {
			return null;
		}
		// Returns a clone, so changes made by the caller do not reach the stored record.
		return (SensorMeasurementData)m_sensorMeasurementData[index].clone();
	}

	/**
	 * 計測データリストを計測順で取得する。
	 * @return 計測データのコピーの配列
	 */
	public synchronized SensorMeasurementData[] getSensorMesurementDataList() {
		// The result has one element per slot, empty slots included, in measurement order.
		SensorMeasurementData[] retList = new SensorMeasurementData[m_sensorMeasurementData.length];
		for (int i = 0; i < retList.length; i++) {
			retList[i] = (SensorMeasurementData)m_sensorMeasurementData[i].clone();
		}
		return retList;
	}

	/**
	 * 計測データを破棄する。（センサ削除時）
	 * @param dataID データID
	 */
	public synchronized void deleteSensorMesurementData(String dataID) {
		int index = searchIndex(dataID);
		if (-1 == index) {
			return;
		}
		// データを詰める
		for (int i = index; i < m_sensorMeasurementData.length - 1; i++) {
			m_sensorMeasurementData[i] = m_sensorMeasurementData[i + 1];
		}
		m_sensorMeasurementData[m_sensorMeasurementData.length - 1] = new NoneSensorMeasurementData();
	}

	/**
	 * 計測値をリセットする。（データID入れ替え時）<br>
	 * PIセンサはカウンタ情報も初期化する。
	 * @param dataID データID
	 */
	public synchronized void resetMeasurementData(String dataID) {
		int index = searchIndex(dataID);
		if (-1 != index) {
			m_sensorMeasurementData[index].resetMeasurementData();
		}
		// The counter reset runs even when the data ID has no slot.
		m_piManagementDataKeeper.resetPiSensorcCounterData(dataID);
	}

	/**
	 * 個別センサファイル用のヘッダ情報を取得する。
	 * @param dataID データID
	 * @param date ファイルの日付
	 * @return ヘッダ情報（センサ設定がない場合はnull）
	 */
	public SensorDataFileHeaderContainer getSensorDataFileHeader(String dataID, Date date) {
		// Not synchronized. It reads only settings, never the slot array.
		IxneNoContainer setting = m_settingManager.getIxneNo(dataID);
		if (null == setting) {
			return null;
		}
		SensorDataFileHeaderContainer header = new SensorDataFileHeaderContainer();
		header.m_dataID = setting.m_dataID;
		header.m_date.setTime(date.getTime());
		header.m_name = setting.m_name;
		header.m_measurementNameA = setting.m_measurementNameA;
		header.m_measurementNameB = setting.m_measurementNameB;
		header.m_microLANIDCh.set(setting.m_microLANIDCh);
		header.m_unitName1 = setting.m_unitName1;
		header.m_unitName2 = setting.m_unitName2;
		return header;
	}

	/**
	 * 連続エラー回数が上限に達しているセンサがあるか。
	 * @return センサ異常がある場合はtrue
	 */
	public synchronized boolean hasErrorSensor() {
		int limit = SystemBehavior.getInstance().getConsecutiveErrorLimit();
		for (int i = 0; i < m_sensorMeasurementData.length; i++) {
			// Empty slots are ignored. Any occupied slot whose error count has reached the limit
			// makes the result true.
			if (!"".equals(m_sensorMeasurementData[i].m_dataID)
				&& (limit <= m_sensorMeasurementData[i].m_consecutiveErrorCount)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 前回の初期化以降に異常となったセンサのデータIDを取得する。
	 * @return データID（カンマ区切り、ない場合は空文字）
	 */
	public synchronized String getAlarmSensorString() {
		return m_alarmSensor.toString();
	}

	/**
	 * 異常となったセンサの情報を初期化する。
	 */
	public synchronized void initializeAlarmSensor() {
		m_alarmSensor.setLength(0);
	}

	/**
	 * 計測ファイル更新が必要であることを設定する。<br>
	 * 10分毎の計測時刻に、全センサの個別センサファイルを更新対象とする。
	 */
	public synchronized void setNeedMeasumentFileUpdate() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(m_measurementTime);
		// Uses the minute of m_measurementTime in the default time zone, so it fires at minutes 0,
		// 10, 20, 30, 40 and 50.
		if (0 == cal.get(Calendar.MINUTE) % 10) {
			setNeedMeasumentFileUpdateAll();
		}
	}

	/**
	 * システム時刻変更（計測時刻の不連続）の通知<br>
	 * 前回計測から10分毎の記録時刻を越えた場合は、次の計測で個別センサファイルを更新する。
	 * @param date 今回の計測時刻の1分前
	 */
	public synchronized void onSystemTimeChanged(Date date) {
		m_trace.out(2, getClass().getName() + "/onSystemTimeChanged",
			"計測時刻の不連続 前回計測:" + m_measurementTime.toString() + " / " + date.toString());
		// Compares 10-minute blocks. For example, last 10:07 and date 10:12 give 10:00 and 10:10,
		// so all files are flagged. Last 10:11 and date 10:14 share a block, so nothing is
		// flagged.
		if (0 != UtilityFacade.roundDownToInterval(m_measurementTime, 10).compareTo(UtilityFacade.roundDownToInterval(date, 10))) {
			setNeedMeasumentFileUpdateAll();
		}
	}

	/**
	 * 時刻補正の通知（デマンド監視へ通知する）
	 * @param seconds 時刻補正の差分（秒）
	 */
	public synchronized void changeTime(int seconds) {
		m_demandMonitor.changeTime(seconds);
	}

	/**
	 * 毎分の計測ループ開始の通知
	 * @param isCarryOver 分またぎ計測か
	 */
	public synchronized void onPerMinuteMeasurementLoopStart(boolean isCarryOver) {
		// Every setMeasurementData() call during this loop reads this flag.
		m_isCarryOver = isCarryOver;
		DailyDataManager.getInstance().onPerMinuteMeasurementLoopStart(isCarryOver);
	}

	/**
	 * 一周期の計測終了の通知
	 * @param isCarryOver 分またぎ計測か
	 */
	public void onMeasurementLoopFinished(boolean isCarryOver) {
		// Not synchronized. It only forwards the call and touches no state of this class.
		DailyDataManager.getInstance().onMeasurementLoopFinished(isCarryOver);
	}

	/**
	 * 計測ループ終了（中断を含む）の通知
	 * @param isCarryOver 分またぎ計測か
	 */
	public void onMeasurementLoopFinished2(boolean isCarryOver) {
		DailyDataManager.getInstance().onMeasurementLoopFinished2(isCarryOver);
	}

	/**
	 * DIO計測ハッシュをクリアする。
	 */
	public synchronized void clearDioMeasurementHash() {
		m_dioMeasurementHash.clear();
	}

	/**
	 * DIO計測ハッシュに登録済みか。
	 * @param idCh MicroLAN ID_ch
	 * @return 登録済みの場合はtrue
	 */
	public synchronized boolean containsKeyDioMeasurementHash(String idCh) {
		return m_dioMeasurementHash.containsKey(idCh);
	}

	/**
	 * DIO計測ハッシュに登録する。
	 * @param idCh MicroLAN ID_ch
	 * @param condition 接点状態
	 */
	public synchronized void putDioMeasurementHash(String idCh, DiSensorConditionData condition) {
		m_dioMeasurementHash.put(idCh, condition);
	}

	/**
	 * DIO計測ハッシュから取得する。
	 * @param idCh MicroLAN ID_ch
	 * @return 接点状態（未登録の場合はnull）
	 */
	public synchronized DiSensorConditionData getDioMeasurementHash(String idCh) {
		return m_dioMeasurementHash.get(idCh);
	}

	/**
	 * PIセンサ管理情報を登録する。
	 * @param setting センサ設定
	 * @throws Exception 登録できない場合
	 */
	public synchronized void addToPiManagementDataKeeper(IxneNoContainer setting) throws Exception {
		m_piManagementDataKeeper.add(setting);
	}

	/**
	 * PIセンサ管理情報を削除する。
	 * @param idCh MicroLAN ID + ch
	 */
	public synchronized void deletePiSensorManagementData(MicroLANContainer idCh) {
		m_piManagementDataKeeper.deleteData(idCh);
	}

	/**
	 * PIセンサの最大積算記録から指定日を削除する。
	 * @param date 削除する日
	 */
	public synchronized void deletePiSensorWorstData(Date date) {
		m_piManagementDataKeeper.deleteWorstData(date);
	}

	/**
	 * PIセンサの最大積算日のリストを取得する。
	 * @param dataID データID
	 * @return 最大積算日のリスト
	 */
	public synchronized Date[] getPiSensorWorstDate(String dataID) {
		return m_piManagementDataKeeper.getWorstDateList(dataID);
	}

	// ================= Privateメソッド ==================

	/**
	 * データIDから計測データリストのインデックスを取得する。
	 * @param dataID データID
	 * @return インデックス（ない場合は-1）
	 */
	private int searchIndex(String dataID) {
		for (int i = 0; i < m_sensorMeasurementData.length; i++) {
			// The empty-ID check stops a search for "" from matching an empty slot, so it returns
			// -1.
			if (!"".equals(m_sensorMeasurementData[i].m_dataID) && m_sensorMeasurementData[i].m_dataID.equals(dataID)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 並べ替え前のリストから計測データを取り出す。ない場合は新規に生成する。
	 * @param prevList 並べ替え前のリスト
	 * @param dataID データID
	 * @return 計測データ
	 */
	private SensorMeasurementData takeSensorMeasurementData(SensorMeasurementData[] prevList, String dataID) {
		for (int i = 0; i < prevList.length; i++) {
			// Found records are returned as they are, so their history and counters carry over to
			// the new position.
			if (dataID.equals(prevList[i].m_dataID)) {
				return prevList[i];
			}
		}
		// The data ID must have a setting here, because the switch reads its sensor type directly.
		IxneNoContainer setting = m_settingManager.getIxneNo(dataID);
		SensorMeasurementData sensorData;
		// Type 1 builds a PI record, 2 an AI record and 3 a DI record. Any other type gets an
		// empty record that still carries the data ID.
		switch (setting.m_sensorType) {
			case 1:
				sensorData = new PiSensorMeasurementData();
				break;
			case 2:
				sensorData = new AiSensorMeasurementData();
				break;
			case 3:
				sensorData = new DiSensorMeasurementData();
				break;
			default:
				sensorData = new NoneSensorMeasurementData();
				break;
		}
		sensorData.m_dataID = dataID;
		sensorData.m_sensorDetailType = setting.m_microLANIDCh.getSensorDetailType();
		sensorData.m_hasTimestamp = SensorCommManager.getInstance().hasDataTimeStamp(setting.m_microLANIDCh);
		return sensorData;
	}

	/**
	 * 連続エラー回数を更新する。<br>
	 * 上限に達した時にセンサ異常として記録し、異常状態から正常値を得た時に復旧を記録する。
	 * @param sensorData 計測データ
	 */
	private void setErrorStatus(SensorMeasurementData sensorData) {
		int limit = SystemBehavior.getInstance().getConsecutiveErrorLimit();
		// Every error adds one to the consecutive count.
		if (sensorData.m_current.m_isError) {
			sensorData.m_consecutiveErrorCount++;
			// Equality, not at-least, means the log and alarm entry are added once. With a limit
			// of 3, the third error in a row logs and the fourth does not.
			if (limit == sensorData.m_consecutiveErrorCount) {
				m_trace.out(2, getClass().getName(), "センサ異常 dataID:" + sensorData.m_dataID);
				m_systemLogManager.addMicoroLANErrorLog(m_settingManager.getIxneNo(sensorData.m_dataID).m_microLANIDCh);
				// The alarm string stays comma-separated with no leading comma.
				if (0 < m_alarmSensor.length()) {
					m_alarmSensor.append(",");
				}
				m_alarmSensor.append(sensorData.m_dataID);
			}
		} else {
			// Recovery is logged only if the count had reached the limit, and the count returns to
			// zero on every good value.
			if (limit <= sensorData.m_consecutiveErrorCount) {
				m_trace.out(2, getClass().getName(), "センサ異常から復旧 dataID:" + sensorData.m_dataID);
				m_systemLogManager.addMicoroLANRestoreLog(m_settingManager.getIxneNo(sensorData.m_dataID).m_microLANIDCh.toString());
			}
			sensorData.m_consecutiveErrorCount = 0;
		}
	}

	/**
	 * ピークロードデマンドデータを作成する。<br>
	 * デマンド監視対象以外の同ラインの電力量センサを、時限の平均電力の大きい順に並べる。
	 * @return ピークロードデマンドデータ
	 */
	private PeakLoadDemandData getPeakLoadDemandData() {
		PeakLoadDemandData peakData = new PeakLoadDemandData(SystemBehavior.getInstance().getMaxPeakDemandDataCount());
		int num = 0;
		for (int i = 0; i < m_sensorMeasurementData.length; i++) {
			// Only occupied PI slots are considered.
			if (1 != m_sensorMeasurementData[i].m_sensorType || "".equals(m_sensorMeasurementData[i].m_dataID)) {
				continue;
			}
			IxneNoContainer setting = m_settingManager.getIxneNo(m_sensorMeasurementData[i].m_dataID);
			// kWh sensors that are not demand-monitored and not on another line are kept.
			if (!setting.isKWhSensor() || setting.m_isDemandMonitor || setting.m_isOtherLine) {
				continue;
			}
			PiSensorValCalculator calc = new PiSensorValCalculator((PiSensorMeasurementData)m_sensorMeasurementData[i]);
			double kW = calc.getPeriodKW();
			// Sensors with no period power yet are left out.
			if (Double.NEGATIVE_INFINITY == kW) {
				continue;
			}
			// 降順に挿入する（溢れたものは捨てる）
			int pos = num;
			while (0 < pos && peakData.m_periodkW[pos - 1] < kW) {
				pos--;
			}
			// A value whose position falls at or past m_dataNum does not fit and is skipped.
			if (peakData.m_dataNum <= pos) {
				continue;
			}
			// The count grows only until it reaches m_dataNum. After that, each insert pushes the
			// smallest entry out.
			if (num < peakData.m_dataNum) {
				num++;
			}
			for (int j = num - 1; pos < j; j--) {
				peakData.m_dataID[j] = peakData.m_dataID[j - 1];
				peakData.m_kWh[j] = peakData.m_kWh[j - 1];
				peakData.m_periodkW[j] = peakData.m_periodkW[j - 1];
			}
			peakData.m_dataID[pos] = m_sensorMeasurementData[i].m_dataID;
			peakData.m_kWh[pos] = calc.getPeriodKWh();
			peakData.m_periodkW[pos] = kW;
		}
		return peakData;
	}

	/**
	 * 全センサの個別センサファイルを更新対象とする。
	 */
	private void setNeedMeasumentFileUpdateAll() {
		for (int i = 0; i < m_sensorMeasurementData.length; i++) {
			// Only occupied slots are flagged.
			if (!"".equals(m_sensorMeasurementData[i].m_dataID)) {
				m_sensorMeasurementData[i].m_needMeasumentFileUpdate = true;
			}
		}
	}

	/**
	 * 個別センサファイル更新メッセージを送信する。
	 * @param dataID データID
	 * @param needAddFront 先頭データを追加するか（日の始め）
	 */
	private void sendMeasurementFileWriteMessage(String dataID, boolean needAddFront) {
		ThreadContextManager contextMgr = ThreadContextManager.getInstance();
		//コンテキストID 2 のスレッドへ送信
		ThreadContext context = contextMgr.getContext(ThreadContextManager.THREAD_NO_MEASUREMENT_FILE);
		MessageContainer container = new MessageContainer();
		container.setProperty(10, dataID);
		container.m_detail2 = needAddFront ? 1 : 0;
		// The message carries the data ID and the day-start flag as 1 or 0.
		context.sendMessage(container);
	}

	/**
	 * 計測値が対象とする時刻を取得する。（分またぎ計測の値は1分前の時刻の値とする）
	 * @param data 計測値
	 * @return 対象時刻
	 */
	private static Date getTargetTime(MeasurementData data) {
		// 60 * 1000 ms is one minute.
		return new Date(data.m_time.getTime() - (data.m_isCarryOver ? 60 * 1000 : 0));
	}

	/**
	 * 日の始め(0:00)の計測か。
	 * @param time 対象時刻
	 * @return 0:00の場合はtrue
	 */
	private static boolean isDayStart(Date time) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(time);
		// Seconds are ignored, so any value from 0:00:00 to 0:00:59 counts as the start of the
		// day.
		return (0 == cal.get(Calendar.HOUR_OF_DAY)) && (0 == cal.get(Calendar.MINUTE));
	}

	/**
	 * 処理中センサの時刻区分<br>
	 * 計測値の格納中に、処理中センサの計測時刻から設定される。
	 */
	public static class MeasurementDataSensorCat {

		/** 当日最初のデータの時刻（当日最初のデータを更新する前の値） */
		public Date m_todayFirstData_time_copy = new Date(0);

		/** 処理中の時刻を含む30分の開始時刻 */
		private Date m_currentPeriodStart = new Date(0);

		/**
		 * 処理中の時刻を含む30分の前半の時間(00分、または30分)を取得する。<br>
		 * 00分・30分の計測値は終了する30分に含める。（例：10:30 → 10:00）
		 * @return 30分の開始時刻
		 */
		public Date getCurrentPeriodStartForSetDailyData() {
			// Returns the internal Date itself, not a copy.
			return m_currentPeriodStart;
		}

		/**
		 * 当日最初のデータと現在値が同じ日か。<br>
		 * 翌日0:00の計測値は前日の最後のデータとして同じ日とみなす。
		 * @param piData PIセンサの計測データ
		 * @return 同じ日の場合はtrue
		 */
		public boolean checkDataOnGetNowKWh1659(PiSensorMeasurementData piData) {
			return UtilityFacade.isSameDay(piData.m_todayFirstData.m_time, getTargetTime(piData.m_current), true);
		}

		/**
		 * 処理中の時刻を設定する。
		 * @param time 対象時刻
		 */
		private void setCurrentPeriodStart(Date time) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(time);
			// One minute is subtracted before flooring, so a 00 or 30 value belongs to the period
			// that ends there. For example, 10:30 becomes 10:29 and then 10:00, 10:31 gives 10:30,
			// and 0:00 gives 23:30 of the previous day.
			cal.add(Calendar.MINUTE, -1);
			cal.set(Calendar.MINUTE, (cal.get(Calendar.MINUTE) / 30) * 30);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			m_currentPeriodStart.setTime(cal.getTimeInMillis());
		}
	}
}
