/*
 * Keeps two fixed-size arrays of per-sensor daily records, a total report list and a demand report
 * list, in one shared instance whose public methods are mostly synchronized. syncDailyOrder, used
 * by initialize and by the first setDailyData of a cycle, lays both arrays out in measurement
 * order, moving demand monitors to the front of the demand list. setDailyData writes each sensor's
 * half-hour value into slot 0–47 of its record. Before that write, the first call after the flag
 * is raised reloads both lists from the report files. onPerMinuteMeasurementLoopStart raises that
 * flag, and onMeasurementLoopFinished2 asks the daily report thread to write only once
 * setDailyData has lowered it again.
 */
package common;

import dailyReport.DemandDailyReportFileOperator;
import dailyReport.TotalDailyReportFileOperator;

import java.util.Calendar;
import java.util.Date;

import measurementData.AiSensorMeasurementData;
import measurementData.AiSensorValCalculator;
import measurementData.DailyData;
import measurementData.PiSensorMeasurementData;
import measurementData.PiSensorValCalculator;
import measurementData.SensorMeasurementData;

import ixneNo.IxneNoContainer;

/**
 * DailyDataManager<br>
 * 本体内部に保持する日報リストデータの管理を行う
 */
public class DailyDataManager {
	/**
	 * 日報管理クラスインスタンス
	 */
	private static final DailyDataManager m_instance = new DailyDataManager();

	/**
	 * 設定管理クラス
	 */
	private IxneNoManager m_settingManager = IxneNoManager.getInstance();

	/**
	 * トレース
	 */
	private Trace m_trace = Trace.getInstance();

	/**
	 * システムログ
	 */
	private SystemLogManager m_log = SystemLogManager.getInstance();

	/**
	 * 計測順に格納されているセンサデータリスト
	 */
	private DailyData[] m_totalDailyData = new DailyData[IxneNoContainer.getMaxValidSensorCount()];

	/**
	 * 計測順に格納されているセンサデータリスト
	 */
	private DailyData[] m_demandDailyData = new DailyData[IxneNoContainer.getMaxValidSensorCount()];

	/**
	 * 最初のセンサデータ処理前フラグ
	 */
	private boolean m_firstSensorData;

	/**
	 * 日報出力対象センサ数
	 */
	private int m_numOfDailyTarget;

	/**
	 * デマンド日報対象種別 - デマンド日報計測対象外
	 */
	private static final int DEMAND_DAILY_TARGET_NONE = -1;

	/**
	 * デマンド日報対象種別 - デマンド監視対象
	 */
	private static final int DEMAND_DAILY_TARGET_DEMAND = 2;

	/**
	 * デマンド日報対象種別 - 同時同ライン
	 */
	private static final int DEMAND_DAILY_TARGET_SAME_LINE = 1;

	/**
	 * デマンド日報対象種別 - 同時異ライン
	 */
	private static final int DEMAND_DAILY_TARGET_OTHER_LINE = 0;

	/**
	 * 測定データマネージャ
	 */
	private MeasurementDataManager m_measurementDataManager = MeasurementDataManager.getInstance();

	/**************************************************
	 * 【機能説明】<br>
	 * コンストラクタ<br>
	 *************************************************/
	public DailyDataManager() {
		// Every slot gets an object up front, so the rest of the class dereferences elements
		// without null checks; unused slots are told apart only by their data ID.
		for (int i = 0; i < IxneNoContainer.getMaxValidSensorCount(); i++) {
			m_totalDailyData[i] = new DailyData();
			m_demandDailyData[i] = new DailyData();
		}
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * 各変数を初期化します。<br>
	 * </p>
	 */
	public synchronized void initialize() {

		for (int i = 0; i < IxneNoContainer.getMaxValidSensorCount(); i++) {
			this.m_totalDailyData[i].initialize();
			this.m_demandDailyData[i].initialize();
		}
		// With the flag set, the next setDailyData call reloads both lists from the report files
		// and re-syncs the order before storing values.
		this.m_firstSensorData = true;
		this.m_numOfDailyTarget = 0;

		String[] measurementOrder = new String[IxneNoContainer.getMaxValidSensorCount()];
		int numOfSensor = this.m_settingManager.getMeasurementOrder(measurementOrder, false); // 日報は日報出力対象でないセンサもOK
		// numOfDaily counts the sensors placed in the total list; the demand list may hold fewer,
		// and its unused slots are left with an empty ID.
		int numOfDaily = this.syncDailyOrder(measurementOrder, numOfSensor);

		// 初期の属性設定
		for (int i = 0; i < numOfDaily; i++) {
			this.setDailyDataProperties(this.m_totalDailyData[i]);
			// An empty demand ID marks a slot past the end of the demand list, so only occupied
			// slots get their properties looked up.
			if (!"".equals(this.m_demandDailyData[i].m_dataID)) {
				this.setDailyDataProperties(this.m_demandDailyData[i]);
			}
		}
	}

	public static DailyDataManager getInstance() {
		return m_instance;
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * 総合日報のデータリストを取得します。<br><br>
	 * 格納しているデータリストをコピーして返すので、
	 * 外部からデータの変更をリストに反映させることはできません。<br>
	 * </p>
	 *
	 * @return 総合日報のデータリスト
	 */
	public synchronized DailyData[] getTotalDailyDataList() {
		// The result has the full array length, unused slots included, and each element is a new
		// DailyData filled through set, not a reference to the stored object.
		DailyData[] retList = new DailyData[this.m_totalDailyData.length];
		for (int i = 0; i < this.m_totalDailyData.length; i++) {
			retList[i] = new DailyData();
			retList[i].set(this.m_totalDailyData[i]);
		}
		return retList;
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * 総合日報データを格納します。<br>
	 * </p>
	 *
	 * @param dailyDatas
	 */
	public synchronized void setTotalDailyDataList(DailyData[] dailyDatas) {
		// dailyDatas needs at least as many elements as the internal array, or the loop throws
		// ArrayIndexOutOfBoundsException; null elements leave the stored record as it was.
		for (int i = 0; i < this.m_totalDailyData.length; i++) {
			if (null != dailyDatas[i]) {
				this.m_totalDailyData[i].set(dailyDatas[i]);
			}
		}
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * 計測データを格納します。<br>
	 * </p>
	 *
	 * @param data 計測データ
	 * @return データセットに成功した場合はtrue, そうでない場合はfalse
	 */
	public synchronized boolean setDailyData(SensorMeasurementData data) {

		// 現在処理している時間を含む30分の前半の時間(00分、または30分)を取得する
		Date currPeriodStart = this.m_measurementDataManager.m_sensorcat.getCurrentPeriodStartForSetDailyData();

		// 当日の何番目の30分区間かを取得する
		int periodIndex = this.getCurrPeriodIndex(currPeriodStart);

		// 最初のセンサデータ設定
		if (this.m_firstSensorData) {

			// リストデータの有効数を初期化
			this.initializeListData();
			// 保存されたファイルから状態の読み込み
			this.m_trace.out(1, this.getClass().getName() + "/setDailyData", "総合日報ファイルからの読み出し");
			// The file reads run after initializeListData, so whatever the files hold is layered
			// onto records whose data has just been reset.
			TotalDailyReportFileOperator totalOp = new TotalDailyReportFileOperator();
			totalOp.readFile(this.m_totalDailyData, currPeriodStart);
			this.m_trace.out(1, this.getClass().getName() + "/setDailyData", "デマンド日報ファイルからの読み出し");
			DemandDailyReportFileOperator demandOp = new DemandDailyReportFileOperator();
			demandOp.readFile(this.m_demandDailyData, currPeriodStart);

			// 並び順の取得
			this.m_trace.out(1, this.getClass().getName() + "/setDailyData", "日報情報の並び順確認");
			String[] measurementOrder = new String[IxneNoContainer.getMaxValidSensorCount()];
			int numOfSensor = this.m_settingManager.getMeasurementOrder(measurementOrder, false); // 日報は日報出力対象でないセンサもOK

			// 並び順の同期を取る
			this.m_numOfDailyTarget = this.syncDailyOrder(measurementOrder, numOfSensor);

			// Clearing the flag here makes later calls in the same cycle skip the reload, and it
			// also enables the write message sent by sendDailyWriteMessage2.
			this.m_firstSensorData = false;

			// デバッグ用記述
			this.traceOrder();
		}

		// 対象リストの位置を調べる
		int totalIndex = this.searchDailyIndex(this.m_totalDailyData, data.m_dataID);

		// 適切な位置が算出できた=開始時間として適切な時間が取得できている
		if (0 <= periodIndex) {
			// Sensor type 1 is treated as a pulse (kWh) sensor and fills both lists; type 2 fills
			// only the total list; any other type returns false with nothing stored.
			if (1 == data.m_sensorType) {
				PiSensorMeasurementData piData = (PiSensorMeasurementData)data;
				PiSensorValCalculator calc = new PiSensorValCalculator(piData);

				// 総合日報に最新の積算電力量をセット
				if (0 <= totalIndex) {
						// piDataから取得したデータはそのまま設定する
						double val = calc.getPeriodKWh();
						// NEGATIVE_INFINITY is still stored as the value, but the valid flag is
						// only raised, never lowered, here, so a slot keeps whatever validity it
						// already had.
						this.m_totalDailyData[totalIndex].m_periodVal[periodIndex] = val; // 30分間の使用電力量
						if (Double.NEGATIVE_INFINITY != val) {
							this.m_totalDailyData[totalIndex].m_isValid[periodIndex] = true; // 有効フラグON
						}
						this.setDailyDataProperties(this.m_totalDailyData[totalIndex]); // プロパティを設定
						this.m_trace.out(1, this.getClass().getName() + "/setDailyData", "総合日報に最新の積算電力量をセット" + " [dataID:" + piData.m_dataID + "kWh:" + piData.m_nowKWh + "]");

						this.m_totalDailyData[totalIndex].m_nowKWh = piData.m_nowKWh;

						// The record's time is copied from the measurement manager's first-data
						// time for today, not taken from the incoming sample.
						this.m_totalDailyData[totalIndex].m_time.setTime(this.m_measurementDataManager.m_sensorcat.m_todayFirstData_time_copy.getTime());
					}

				// 電力日報に最新の積算電力量をセット
				int index = this.searchDailyIndex(this.m_demandDailyData, data.m_dataID);
						// The demand list is searched separately because its order differs from
						// the total list, with demand monitors first and other-line sensors last.
						if (0 <= index) {
							double val = calc.getPeriodKW();
							this.m_demandDailyData[index].m_periodVal[periodIndex] = val; // 30分間の電力値
							if (Double.NEGATIVE_INFINITY != val) {
								this.m_demandDailyData[index].m_isValid[periodIndex] = true; // 有効フラグON
							}
							this.setDailyDataProperties(this.m_demandDailyData[index]); // プロパティを設定
							this.m_trace.out(1, this.getClass().getName() + "/setDailyData", "電力日報に最新の積算電力量をセット" + " [dataID:" + piData.m_dataID + "kWh:" + piData.m_nowKWh + "]");

							this.m_demandDailyData[index].m_nowKWh = piData.m_nowKWh;
							this.m_demandDailyData[index].m_time.setTime(this.m_measurementDataManager.m_sensorcat.m_todayFirstData_time_copy.getTime());
				}


			} else if (2 == data.m_sensorType) {

				// 総合日報に最新値をセット
				// NOTICE.一応総合日報のみに設定
				if (0 <= totalIndex) {
					// Analog data goes only to the total list, as the half-hour average.
					AiSensorMeasurementData aiData = (AiSensorMeasurementData)data;
					AiSensorValCalculator calc = new AiSensorValCalculator(aiData);
					double ave = calc.getPeriodAverage();
					this.m_totalDailyData[totalIndex].m_periodVal[periodIndex] = ave; // 30分間の平均値
					if (Double.NEGATIVE_INFINITY != ave) {
						this.m_totalDailyData[totalIndex].m_isValid[periodIndex] = true; // 有効フラグON
					}
					this.setDailyDataProperties(this.m_totalDailyData[totalIndex]); // プロパティを設定
				}

			} else {
				// Only an unknown sensor type gives false; a bad period start is logged below and
				// still returns true.
				return false;
			}
		} else {
			// This branch is reached when getCurrPeriodIndex returns -1, that is, when the period
			// start time is epoch zero.
			this.m_trace.out(2, this.getClass().getName() + "/setDailyData", "時刻設定不良 date:" + currPeriodStart.toString());
		}

		return true;
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * 総合日報データリストの有効可否バッファを初期化します。<br>
	 * </p>
	 */
	public synchronized void initializeTotalDailyDataList() {
		for (int i = 0; i < this.m_totalDailyData.length; i++) {
			this.m_totalDailyData[i].initialize();
		}
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * 電力日報のデータリストを取得します。<br>
	 * 格納しているデータリストをコピーして返すので、
	 * 外部からデータの変更をリストに反映させることはできません。<br>
	 * </p>
	 *
	 * @return 電力日報のデータリスト
	 */
	public synchronized DailyData[] getDemandDailyDataList() {
		DailyData[] retList = new DailyData[this.m_demandDailyData.length];
		for (int i = 0; i < this.m_demandDailyData.length; i++) {
			retList[i] = new DailyData();
			retList[i].set(this.m_demandDailyData[i]);
		}
		return retList;
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * 電力日報データリストに値をセットします。<br>
	 * </p>
	 *
	 * @param dailyDatas 電力日報のデータリスト
	 */
	public synchronized void setDemandDailyDataList(DailyData[] dailyDatas) {
		for (int i = 0; i < this.m_demandDailyData.length; i++) {
			if (null != dailyDatas[i]) {
				this.m_demandDailyData[i].set(dailyDatas[i]);
			}
		}
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * 電力日報データリストの有効可否バッファを初期化します。<br>
	 * </p>
	 */
	public synchronized void initializeDemandDailyDataList() {
		for (int i = 0; i < this.m_demandDailyData.length; i++) {
			this.m_demandDailyData[i].initialize();
		}
	}

	/**
	 * <b>【機能説明】</b><br>
	 * 日報保持順番とセンサ設定の同期をとります。<br>
	 * </p>
	 *
	 * @param measurementOrder 計測順序Stringリスト
	 * @param numOfMeasure 計測対象センサ件数
	 *
	 * @return 同期後の日報出力対象センサ数
	 */
	public synchronized int syncDailyOrder(String[] measurementOrder, int numOfMeasure) {
		this.m_trace.out(1, this.getClass().getName().toString(), "【syncOrder】日報データリストと設定の計測順を同期");

		// 空文字は入っていない箇所を示す
		String[] totalOrder = new String[numOfMeasure];
		String[] demandOrder = new String[numOfMeasure];

		// totalOrder and demandOrder come back packed from index 0, with "" in every slot after
		// the last sensor placed.
		int numOfDaily = this.getDailyOrder(measurementOrder, numOfMeasure, totalOrder, demandOrder);


		// 一致確認後ずれる場合はバッファ保持リストを計測順で定義しなおす
		DailyData[] cloneList;
		boolean bExist;

		// 総合日報リスト
		for (int i = 0; i < numOfDaily; i++) {
			// Only the first slot whose ID differs triggers a rebuild; the slots before it already
			// match and are kept as they are.
			if (!totalOrder[i].equals(this.m_totalDailyData[i].m_dataID)) {
				this.m_trace.out(1, this.getClass().getName() + "/syncDailyOrder", "【総合日報】前回と並びが異なるため並べ替える");
				// The snapshot is taken before any slot is reset, so records can be moved to their
				// new position by matching data IDs.
				cloneList = this.getTotalDailyDataList();
				for (int j = i; j < this.m_totalDailyData.length; j++) {
					this.m_totalDailyData[j].initialize();
					// Slots from numOfDaily on are only reset here; the first check is already
					// true inside this loop, since i < numOfDaily.
					if (0 < numOfDaily && numOfDaily > j) {
						bExist = false;
						this.m_totalDailyData[j].m_dataID = totalOrder[j];
						for (int k = 0; k < cloneList.length; k++) {
							if ("".equals(cloneList[k].m_dataID)) {
							} else if (totalOrder[j].equals(cloneList[k].m_dataID)) {
								bExist = true;
								this.m_totalDailyData[j].set(cloneList[k]);
								break;
							}
						}
						// A sensor that has no earlier record starts from a reset entry that holds
						// only its ID and its properties from the settings.
						if (!bExist) {
							this.setDailyDataProperties(this.m_totalDailyData[j]);
						}
					}
				}
				// One rebuild pass covers every slot from the mismatch onward, so the outer loop
				// stops.
				break;
			}
		}

		// サイズを超える部分を初期化する
		for (int i = numOfDaily; i < this.m_totalDailyData.length; i++) {
			this.m_totalDailyData[i].initialize();
		}

		// 電力日報の対象件数を求める
		int numOfDemand = numOfDaily;
		// demandOrder is packed from the front, so the first empty entry gives its length; for
		// example [B, A, ""] gives numOfDemand 2.
		for (int i = 0; i < numOfDaily; i++) {
			if ("".equals(demandOrder[i])) {
				numOfDemand = i;
				break;
			}
		}

		// 電力日報リスト
		for (int i = 0; i < numOfDemand; i++) {
			if (!demandOrder[i].equals(this.m_demandDailyData[i].m_dataID)) {
				this.m_trace.out(1, this.getClass().getName() + "/syncDailyOrder", "【電力日報】前回と並びが異なるため並べ替える");
				cloneList = this.getDemandDailyDataList();
				for (int j = i; j < this.m_demandDailyData.length; j++) {
					this.m_demandDailyData[j].initialize();
					if (0 < numOfDemand && numOfDemand > j) {
						bExist = false;
						this.m_demandDailyData[j].m_dataID = demandOrder[j];
						for (int k = 0; k < cloneList.length; k++) {
							if ("".equals(cloneList[k].m_dataID)) {
							} else if (demandOrder[j].equals(cloneList[k].m_dataID)) {
								bExist = true;
								this.m_demandDailyData[j].set(cloneList[k]);
								break;
							}
						}
						if (!bExist) {
							this.setDailyDataProperties(this.m_demandDailyData[j]);
						}
					}
				}
				break;
			}
		}

		// サイズを超える部分を初期化する
		for (int i = numOfDemand; i < this.m_demandDailyData.length; i++) {
			this.m_demandDailyData[i].initialize();
		}

		return numOfDaily;
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * 総合日報対象センサか判定します。<br>
	 * </p>
	 *
	 * @param dataID データID
	 *
	 * @return 判定結果
	 */
	public boolean isTotalDailyTarget(String dataID) {
		IxneNoContainer setting = this.m_settingManager.getIxneNo(dataID);
		// Sensor types 1 and 2 are the same two types that setDailyData stores values for.
		if (2 == setting.m_sensorType || 1 == setting.m_sensorType) {
			return true;
		}
		return false;
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * 計測順とデマンド日報対象種別を鑑みた日報保持順データを取得します。<br>
	 * </p>
	 *
	 * @param measurementOrder 計測順序Stringリスト
	 * @param numOfMeasure 計測対象センサ件数
	 * @param totalOrder 総合日報保持順を格納する配列
	 * @param demandOrder 電力日報保持順を格納する配列
	 *
	 * @return 日報出力対象件数
	 */
	private int getDailyOrder(String[] measurementOrder, int numOfMeasure, String[] totalOrder, String[] demandOrder) {
		// カウントとインデックス
		int tIndex = 0;
		int dIndex = 0;
		// Other-line sensors are held here so they can be appended after every demand-monitor and
		// same-line entry.
		String[] otherLineTmp = new String[demandOrder.length];
		int oIndex = 0;

		// 計測順に日報対象を振り分ける
		for (int i = 0; i < numOfMeasure; i++) {
			// Slot i is cleared before index tIndex or dIndex, which never exceeds i, may fill it,
			// so earlier placements are never overwritten.
			totalOrder[i] = "";
			demandOrder[i] = "";

			if (this.isTotalDailyTarget(measurementOrder[i])) {
				// 総合日報リスト
				totalOrder[tIndex] = measurementOrder[i];
				tIndex++;

				// 電力日報リスト
				switch (this.getDemandDailyTargetType(measurementOrder[i])) {
					case DEMAND_DAILY_TARGET_DEMAND: // デマンド監視は先頭に移動
						// Each demand monitor shifts the existing entries right and takes index 0,
						// so several monitors end up in reverse measurement order. Example: A
						// same-line, B monitor, C other-line, D same-line gives [B, A, D] and then
						// [B, A, D, C].
						for (int j = dIndex; 0 < j; j--) {
							demandOrder[j] = demandOrder[j - 1];
						}
						demandOrder[0] = measurementOrder[i];
						dIndex++;
						break;
					case DEMAND_DAILY_TARGET_OTHER_LINE: // 異ラインは後ろにまとめる
						otherLineTmp[oIndex] = measurementOrder[i];
						oIndex++;
						break;
					case DEMAND_DAILY_TARGET_SAME_LINE:
						demandOrder[dIndex] = measurementOrder[i];
						dIndex++;
						break;
					case DEMAND_DAILY_TARGET_NONE:
					default:
						break;
				}
			}
		}

		// 異ラインを後ろに加える
		for (int i = 0; i < oIndex; i++) {
			// Total and demand slots are sized numOfMeasure, and the demand entries can never
			// outnumber the sensors measured, so these writes stay in range.
			demandOrder[dIndex] = otherLineTmp[i];
			dIndex++;
		}

		// The total count is returned; callers find the demand count again by scanning for the
		// first empty entry.
		return tIndex;
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * データIDから日報データのインデックスを取得します。<br>
	 * </P>
	 *
	 * @param dailyList
	 * @param dataID データID
	 *
	 * @return 対象インデックス
	 */
	private int searchDailyIndex(DailyData[] dailyList, String dataID) {
		int index = -1;
		// Returns the first slot whose ID matches, or -1 when none does; the loop relies on the
		// list having at least getMaxValidSensorCount elements.
		for (int i = 0; i < IxneNoContainer.getMaxValidSensorCount(); i++) {
			if (dailyList[i].m_dataID.equals(dataID)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * 対象センサがデマンド日報｢有｣の場合、その対象区分を取得します。<br>
	 * </P>
	 *
	 * @param dataID データID
	 *
	 * @return 対象区分
	 */
	private int getDemandDailyTargetType(String dataID) {
		IxneNoContainer setting = this.m_settingManager.getIxneNo(dataID);
		// A demand monitor is ranked first whatever its line setting; other kWh sensors are split
		// by the other-line flag, and everything else is left off the demand list.
		if (setting.m_isDemandMonitor) {
			return DEMAND_DAILY_TARGET_DEMAND;
		} else if (setting.isKWhSensor()) {
			return setting.m_isOtherLine ? DEMAND_DAILY_TARGET_OTHER_LINE : DEMAND_DAILY_TARGET_SAME_LINE;
		}
		return DEMAND_DAILY_TARGET_NONE;
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * 日報保持データに属性情報をセットします。<br>
	 * <br>
	 * <b>【補足説明】</b><br>
	 * センサ設定に登録のないデータIDは属性をセットしません。<br>
	 * </P>
	 *
	 * @param daily
	 */
	private void setDailyDataProperties(DailyData daily) {
		IxneNoContainer setting = this.m_settingManager.getIxneNo(daily.m_dataID);
		// An ID missing from the settings leaves the record's earlier name, type, unit and flags
		// in place.
		if (null != setting) {
			daily.m_name = setting.m_name;
			daily.m_sensorType = setting.m_sensorType;
			daily.m_unit = setting.m_unitName1;
			daily.m_isOtherLine = setting.m_isOtherLine;
			daily.m_isDemandTarget = setting.m_isDemandMonitor;
		}
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * 日報書き出しメッセージを送信します。<br>
	 * </p>
	 */
	private void sendDailyWriteMessage() {

		ThreadContextManager contextMgr = ThreadContextManager.getInstance();
		ThreadContext context = contextMgr.getContext(ThreadContextManager.THREAD_NO_DAILY_REPORT);
		MessageContainer container = new MessageContainer();
		container.setProperty(30, 0);

		// The message goes to the context registered under THREAD_NO_DAILY_REPORT; the file
		// writing itself happens on that thread.
		context.sendMessage(container);
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * 現在時刻から該当の集計形区間が何番目の要素かを算出します。<br>
	 * </p>
	 *
	 * @param time 現在時刻
	 * @return インデックス
	 */
	private int getCurrPeriodIndex(Date time) {

		// 値がない場合ははじく
		if (0 == time.getTime()) {
			// A zero time means no period start was available, so -1 tells setDailyData to skip
			// storing.
			return -1;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(time);
		// Half-hour slot of the day: 13:45 gives 13*2+1 = 27, 00:10 gives 0 and 23:30 gives 47, so
		// the range is 0 to 47.
		return (cal.get(Calendar.HOUR_OF_DAY) * 2 + (30 <= cal.get(Calendar.MINUTE) ? 1 : 0));
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * 内部の並びをログに出力します。<br>
	 * </p>
	 */
	private void traceOrder() {
		this.m_trace.out(1, this.getClass().getName() + "/traceOrder", "総合日報出力対象センサ数:" + this.m_numOfDailyTarget);
		StringBuffer sbTotal = new StringBuffer("総合 > ");
		StringBuffer sbDemand = new StringBuffer("電力 > ");
		// The demand list is walked only up to the total count, and empty demand IDs are skipped
		// so that only placed sensors are printed.
		for (int i = 0; i < this.m_numOfDailyTarget; i++) {
			sbTotal.append(this.m_totalDailyData[i].m_dataID).append(", ");

			if (!"".equals(this.m_demandDailyData[i].m_dataID)) {
				sbDemand.append(this.m_demandDailyData[i].m_dataID).append(", ");
			}
		}

		this.m_trace.out(1, this.getClass().getName() + "/traceOrder", sbTotal.toString());
		this.m_trace.out(1, this.getClass().getName() + "/traceOrder", sbDemand.toString());
	}

	/**
	 * <b>【機能説明】</b><br>
	 * 日報の各データを初期化します。<br>
	 * その際に有効性もクリアされます。
	 * </p>
	 */
	private void initializeListData() {
	    // This runs at the first sensor data of a cycle, before both report files are read back
	    // into the same records.
	    for (int i = 0; i < IxneNoContainer.getMaxValidSensorCount(); i++) {
	    	this.m_totalDailyData[i].dataInitialize();
	    	this.m_demandDailyData[i].dataInitialize();
	    }
	}

	/**
	 * <b>【機能説明】</b><br>
	 * 一周期の計測を終了後に実行されます。<br>
	 * 何も行いません。
	 * </p>
	 */
	public synchronized void onMeasurementLoopFinished(boolean isCarryOver) {
	}

	/**
	 * <b>【機能説明】</b><br>
	 * 日報書き出しメッセージの送信を要求します。<br>
	 * </p>
	 */
	public synchronized void onMeasurementLoopFinished2(boolean isCarryOver) {
		this.sendDailyWriteMessage2(isCarryOver);
	}

	/**
	 * <b>【機能説明】</b><br>
	 * 日報書き出しメッセージを送信します。<br>
	 * </p>
	 */
	private void sendDailyWriteMessage2(boolean isCarryOver) {

		// 1番初めのセンサーデータが読み出されていない場合(DailyDataManagerの初期化がまだ行われていない)は何もせずリターンします
		if (this.m_firstSensorData) {
			// If no sensor data has arrived since the cycle started, the flag is still set, so no
			// write is requested for that cycle.
			return;
		}

		this.sendDailyWriteMessage();
	}

	/**
	 * <b>【機能説明】</b><br>
	 * 一周期の計測を開始時に実行されます。<br>
	 * </p>
	 */
	public void onPerMinuteMeasurementLoopStart(boolean isCarryOver) {

		// 一周期の開始時に、フラグを立てます
		// これはあとのメッセージ送信時に確認することになります
		this.m_firstSensorData = true;
	}
}
