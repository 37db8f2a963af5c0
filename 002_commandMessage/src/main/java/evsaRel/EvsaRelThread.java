/*
 * Schedules and reacts to clock-setting work done by the external-process thread, and drives a
 * hardware watchdog through GPIO. run blocks on this thread's message queue; a status change to 1
 * arms the NTP and clock-sync timers and, if the setting allows, starts the watchdog. Timer
 * expiries (type 999) start an NTP or clock-sync request or clear the watchdog, and each request
 * goes to the external-process thread as a type 130 message. Replies (type 131) carry
 * "label,before,after" text, from which a seconds offset is applied to measurement data and
 * timers. On exit, terminateThread stops or clears the watchdog and sends RESET_ECOWEB.
 */
package evsaRel;

import commandMessage.CmdMsgCvtSetParamContainerUnknownCommandException;
import commandMessage.CommandMessageConverter;
import commandMessage.CommandParameterContainer;

import common.BasicThread;
import common.GPIOWrapper;
import common.MeasurementDataManager;
import common.MessageContainer;
import common.StringConverter;
import common.SystemSettingManager;
import common.ThreadContext;
import common.ThreadContextManager;
import common.TimerManager;
import common.Trace;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import server.CommandMessageFacade;

/**
 * <b>EvsaRelThread</b> : 時刻同期クラス<br>
 * 說明：<br>
 * 時刻同期・計測データ時刻同期などを行う
 */
public class EvsaRelThread extends BasicThread {
	/**
	 * ウォッチドッグ起動
	 */
	public static final int WDT_START = 0;

	/**
	 * ウォッチドッグ停止
	 */
	public static final int WDT_STOP = 1;

	/**
	 * NTP用タイマID
	 */
	private static final int TIMER_ID_NTP = 0;

	/**
	 * NTP外部コマンド待機用タイマID
	 */
	private static final int TIMER_ID_NTP_WAIT = 1;

	/**
	 * システム時刻同期用タイマID
	 */
	private static final int TIMER_ID_CLOCK_SYNC = 2;

	/**
	 * システム時刻同期外部コマンド待機用タイマID
	 */
	private static final int TIMER_ID_CLOCK_SYNC_WAIT = 3;

	/**
	 * システム時刻設定用タイマID
	 */
	private static final int TIMER_ID_ADJUST_TIME = 4;

	/**
	 * ウォッチドッグ確認用のタイマ
	 */
	private static final int TIMER_ID_WDT = 5;

	/**
	 * NTP同期外部コマンド待機時間
	 */
	private static final int WAIT_SEC_NTP = 10;

	/**
	 * システム時刻同期外部コマンド待機時間
	 */
	private static final int WAIT_SEC_CLOCK_SYNC = 10;

	/**
	 * 時刻設定処理外部コマンド待機時間
	 */
	private static final int WAIT_SEC_ADJUST_TIME = 10;

	/**
	 * 時刻同期ログと判断する閾値
	 */
	private static final int TIME_SYNC_LOG_OFFSET = 5;

	/**
	 * 時刻をフォーマットするためのパターン
	 */
	private static final String RESPONSE_DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";

	/**
	 * 文字列変換用クラス
	 */
	private StringConverter m_converter;

	/**
	 * タイマの利用状況を確認するための配列
	 */
	private boolean[] m_isTimerInUse;

	/**
	 * マネージャクラス
	 */
	private MeasurementDataManager m_dataManager;

	/**
	 * タイマ管理クラス
	 */
	private TimerManager m_timer;

	/**
	 * トレースクラス
	 */
	private Trace m_trace;

	/**
	 * GPIOクラス
	 */
	private GPIOWrapper m_GPIOWrapper;

	/**
	 * ウォッチドッグ間隔
	 */
	private static final int WDT_INTERVAL = 3;

	/**
	 * <b>EvsaRelThread</b> : コンストラクタ<br>
	 * 處理 ：<br>
	 * インスタンス生成を行う ：
	 */
	public EvsaRelThread() {
		m_converter = new StringConverter();
		// One flag per timer ID 0 to 5, indexed directly by the ID; a set flag blocks a new
		// request of that kind until its wait timer expires.
		m_isTimerInUse = new boolean[6];
		m_dataManager = MeasurementDataManager.getInstance();
		m_timer = TimerManager.getInstance();
		m_trace = Trace.getInstance();
		m_GPIOWrapper = new GPIOWrapper();
	}

	/**
	 * <b>initializeThread</b> : スレッド初期化<br>
	 * 處理 ：<br>
	 * スレッド初期化処理 ：
	 *
	 * @return 初期化成功の場合 true
	 */
	protected boolean initializeThread() {
		// Clears every flag so no request looks outstanding at start; the method cannot report
		// failure.
		for (int i = 0; i < m_isTimerInUse.length; i++) {
			m_isTimerInUse[i] = false;
		}
		return true;
	}

	/**
	 * <b>terminateThread</b> : スレッド終了<br>
	 * 處理 ：<br>
	 * スレッド終了処理 ：
	 */
	protected void terminateThread() {
		// On a plain stop the watchdog timer is deleted and GPIO mode 2 is sent; on a reboot only
		// a clear (mode 0) is sent, and the timer is not deleted.
		if (!m_systemBehavior.isRebootSystem()) {
			// 再起動でない場合はウォッチドッグ監視を停止
			stopWDT();
		} else {
			m_trace.out(1,
					getClass().getName(),
					"\u518d\u8d77\u52d5\u306e\u305f\u3081\u6700\u5f8c\u306b\u30a6\u30a9\u30c3\u30c1\u30c9\u30c3\u30b0\u30af\u30ea\u30a2\u3092\u30b3\u30fc\u30eb");
			clearWDT();
		}


		// A RESET_ECOWEB command is sent on every termination. In an orderly stop thread 29 (exit
		// level 4) has already ended, so its reboot request is never carried out; only when this
		// thread ends while thread 29 still runs does it reset the device.
		CommandMessageConverter cmc = new CommandMessageConverter();
		// 送信電文生成
		CommandMessageFacade cmf = new CommandMessageFacade();
		try {
			// If the command text is not recognised, the exception is only printed and termination
			// continues without sending anything.
			CommandParameterContainer cpc = cmc.convertToParameter("?cmd=RESET_ECOWEB");
			// 電文送信
			cmf.sendCommandMessage(cpc);
		} catch (CmdMsgCvtSetParamContainerUnknownCommandException e) {
			e.printStackTrace();
		}
	}

	/**
	 * <b>run</b> : スレッド実行<br>
	 * 處理 ：<br>
	 * スレッド実行処理 ：
	 */
	public void run() {
		// Any exception thrown while handling a message leaves the loop through the catch below,
		// so the thread ends and terminate runs.
		try {
			// スレッドの状態を実行中に
			m_myContext.setRunStatus(3);
			// 初期状態はシステム初期化中
			int status = m_systemBehavior.getSystemRunLevel();
			while (true) {
				// 実行指示待ち
				MessageContainer message = m_myContext.receiveMessage();
				// 終了判断
				boolean isExitThread = false;
				// The exit flag is checked before the null test, so a forced stop is noticed even
				// when receiveMessage returns null.
				synchronized (m_lock) {
					if (m_isExit) {
						// スレッド強制終了
						m_trace.out(2,
								getClass().getName(),
								"\u30b9\u30ec\u30c3\u30c9\u5f37\u5236\u505c\u6b62");
						break;
					}
				}
				// メッセージが無い場合は無視
				if (message == null) {
					continue;
				}
				switch (message.m_messageType) {
				case 0: {
					// システムステータス変更
					int newStatus = message.m_detail;
					// Only a real change acts; for example, with exit level 4, a new status of 4
					// or 5 ends the thread, a status of 2 keeps it running, and 1 does the
					// start-up setup.
					if (newStatus != status) {
						status = newStatus;
						// 実行準備完了通知時に初期設定
						if (status == 1) {
							// NTP・時刻同期タイマの設定を行う
							setupNTP();

							setupClockSync();

							// The watchdog is started only when the setting enables it; otherwise
							// only a trace is written.
							if (m_systemBehavior.getWdtEnable()) {
								startWDT();
							} else {
								m_trace.out(1,
										getClass().getName(),
										"\u8a2d\u5b9a\u306b\u3088\u308a\u30a6\u30a9\u30c3\u30c1\u30c9\u30c3\u30b0\u306e\u5236\u5fa1\u306f\u7121\u52b9");
							}

						} else {
							// スレッド終了のステータス
							if (m_myContext.getExitLevel() == status) {
								isExitThread = true;
							} else if (m_myContext.getExitLevel() < status) {
								// 下位レベルの状態が来た場合も終了判断
								// 再起動時などに、複数同時に終了するための対策
								isExitThread = true;
							}
						}
					}
					break;
				}
				case 131: {
					// m_detail echoes the operation type sent in the request: 5 for NTP, 10 for an
					// NTP test, 4 for clock sync and 6 for adjust time; m_detail2 of 1 marks
					// success.
					if (1 == message.m_detail2) {
						// 外部処理側正常終了
						switch (message.m_detail) {
						case 5:
						case 10:
							// NTP終了処理
							endNTP(new String(message.m_byte));
							break;
						case 4:
							// 時刻同期通知処理
							endClockSync(new String(message.m_byte));
							break;
						case 6:
							// 時刻設定処理通知処理
							endAdjustTime(new String(message.m_byte));
							break;
						default:
							// 不明
							m_trace.out(2,
									getClass().getName(),
									"External process is returned invalid operation type!"
											+ " > " + message.m_detail);

							break;
						}
					} else {
						// 外部処理側エラー終了
						switch (message.m_detail) {
						case 5:
						case 10:
							// NTP終了処理
							endNTP("");
							break;
						case 4:
							// 時刻同期通知処理
							m_trace.out(2,
									getClass().getName(),
									"External process is fail!");
							// Failed clock-sync and adjust-time replies are only traced; nothing
							// is logged to the system log and no time is changed.
							break;
						case 6:
							// 時刻設定処理通知処理
							m_trace.out(2,
									getClass().getName(),
									"External process is fail!");
							break;
						default:
							// 不明
							m_trace.out(2,
									getClass().getName(),
									"External process is fail!");
							break;
						}
					}
					break;
				}
				case 142:
					// 時刻設定処理実行
					runAdjustTime();
					break;
				case 150:
					// WDT動作指示
					if (WDT_START == message.m_detail) {
						startWDT();
					} else if (WDT_STOP == message.m_detail) {
						stopWDT();
					} else {
						// 未定義
						m_trace.out(2,
								getClass().getName(),
								"WDT operate type is invalid!"
										+ " > type:" + message.m_detail);
					}
					break;
				case 140:
					// NTP同期
					runNTP();
					break;
				case 146:
					// NTPテスト
					runNTP(true);
					break;
				case 999: {
					// タイムアウト
					int timerType = message.m_detail;
					// 終了しているのタイマのステータスをリセット
					m_isTimerInUse[timerType] = false;
					switch (timerType) {
					case TIMER_ID_NTP: {
						// NTP同期コマンド起動
						runNTP();
						break;
					}
					case TIMER_ID_NTP_WAIT: {
						// NTP実行までにタイムアウトした場合
						m_trace.out(2,
								getClass().getName(),
								"NTP is timeover!!");
						// 終了しているのタイマのステータスをリセット
						m_isTimerInUse[TIMER_ID_NTP_WAIT] = false;
						break;
					}
					case TIMER_ID_CLOCK_SYNC: {
						// システム時刻同期コマンド起動
						runSystemClockSync();
						break;
					}
					case TIMER_ID_CLOCK_SYNC_WAIT: {
						// 時刻同期でタイムアウトした場合
						m_trace.out(2,
								getClass().getName(),
								"Clock syncronize is timeover!!");
						// 終了しているのタイマのステータスをリセット
						m_isTimerInUse[TIMER_ID_CLOCK_SYNC_WAIT] = false;
						break;
					}
					case TIMER_ID_ADJUST_TIME: {
						// 時刻設定タイムアウト
						m_trace.out(2,
								getClass().getName(),
								"Adjust time is timeover!!");
						// 終了しているのタイマのステータスをリセット
						m_isTimerInUse[TIMER_ID_ADJUST_TIME] = false;
						break;
					}
					case TIMER_ID_WDT: {
						// ウォッチドッグタイマ
						if (m_systemBehavior.getWdtEnable()) {
							clearWDT();
						}
						
						break;
					}
					default: {
						// 未定義
						m_trace.out(2,
								getClass().getName(),
								"Invalid timeout notice!!"
										+ " type:" + timerType);
						break;
					}
					}
					break;
				}
				default:
					break;
				}
				// Checked after the switch so that the status message is fully handled before the
				// loop ends.
				if (isExitThread) {
					break;
				}
			}
		} catch (Exception e) {
			m_trace.out(3, getClass().getName(),
					"\u30b9\u30ec\u30c3\u30c9\u5b9f\u884c\u7570\u5e38 " + e.toString());
			m_trace.out(3, getClass().getName(), e);
		}
		m_trace.out(1, getClass().getName(),
				"\u30b7\u30b9\u30c6\u30e0\u540c\u671f\u30b9\u30ec\u30c3\u30c9\u505c\u6b62");

		terminate();
	}

	/**
	 * <b>endNTP</b> : NTP同期完了通知<br>
	 * 處理 ：<br>
	 * NTP同期処理完了の通知処理 ：
	 *
	 * @param message
	 *            外部処理から取得したログ
	 */
	private void endNTP(String message) {
		// An empty message is the error path from run, treated as a failed sync.
		if (message.equals("")) {
			// 取得してない場合は同期失敗
			m_systemLogManager.addTimeSettingErrLog(
					-1,
					SystemSettingManager.getInstance().getTimeSyncSetting().m_NTPAddress);
		} else {
			try {
				// The reply must have at least three comma-separated fields; fewer fields throw,
				// and the exception is caught below.
				String convStr[] = m_converter.splitString(message, ",");
				DateFormat df = new SimpleDateFormat(RESPONSE_DATE_FORMAT);
				// 変更前
				java.util.Date beforeDate = df.parse(convStr[1]);
				// 変更後
				java.util.Date afterDate = df.parse(convStr[2]);
				// 差分算出
				int difference = (int) ((afterDate.getTime() - beforeDate
						.getTime()) / 1000);
				// 計測データの時刻を補正
				m_dataManager.changeTime(difference);
				// タイマ処理
				m_timer.changeTime(difference);
				// 差分が閾値以上の場合のみログ出力する
				if (TIME_SYNC_LOG_OFFSET > Math.abs(difference)) {
					// With an offset of 3 seconds a normal sync is only traced, but a reply
					// labelled NTP_TEST is still logged with kind 0.
					if (!convStr[0].equals("NTP_TEST")) {
						m_trace.out(1, getClass().getName() + "/endNTP", "\u5dee\u5206" + difference + "\u79d2\u306e\u305f\u3081\u3001\u30ed\u30b0\u51fa\u529b\u306f\u884c\u306a\u308f\u306a\u3044\u3002");
					} else {
						// テストの場合は差分に関わらずログ出力する
						m_systemLogManager.addTimeSettingLog(
								0,
								beforeDate, afterDate);
					}
				} else {
					// Reached when the offset's absolute value is 5 or more, for example 7 or -6.
					m_systemLogManager.addTimeSettingLog(
							0, beforeDate, afterDate);
				}
			} catch (Exception e) {
				// A failure here is logged with the method name; if it happens after the
				// changeTime calls, those adjustments stay in effect.
				m_systemLogManager.addErrorLog(getClass().getName(), "endNTP",
						e);
				m_trace.out(3, getClass().getName(),
						e);
			}

		}
	}

	/**
	 * <b>endAdjustTime</b> :時刻設定通知<br>
	 * 處理 ：<br>
	 * 時刻設定処理完了の通知処理 ：
	 *
	 * @param message
	 *            外部処理から取得したログ
	 */
	private void endAdjustTime(String message) {
		// 指定時間に設定
		try {
			// Uses the same "label,before,after" format as endNTP, but the label is not checked
			// and there is no empty-message case, since failed replies never reach here.
			String convStr[] = m_converter.splitString(message, ",");
			DateFormat df = new SimpleDateFormat(RESPONSE_DATE_FORMAT);
			// 変更前
			java.util.Date beforeDate = df.parse(convStr[1]);
			// 変更後
			java.util.Date afterDate = df.parse(convStr[2]);
			// 差分算出
			int difference = (int) ((afterDate.getTime() - beforeDate.getTime()) / 1000);
			// 計測データの時刻を補正
			m_dataManager.changeTime(difference);
			// タイマ処理
			m_timer.changeTime(difference);
			// 差分が閾値以上の場合のみログ出力する
			if (TIME_SYNC_LOG_OFFSET <= Math.abs(difference)) {
				// Logged with kind 1, unlike NTP results, which use kind 0, so the log separates
				// manual settings from NTP syncs.
				m_systemLogManager.addTimeSettingLog(
						1, beforeDate,
						afterDate);
			} else {
				m_trace.out(1, getClass().getName() + "/endAdjustTime", "\u5dee\u5206" + difference + "\u79d2\u306e\u305f\u3081\u3001\u30ed\u30b0\u51fa\u529b\u306f\u884c\u306a\u308f\u306a\u3044\u3002");
			}
		} catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(),
					"endAdjustTime", e);
			m_trace.out(3, getClass().getName(),
					e);
		}

	}

	/**
	 * <b>endClockSync</b>: システム時刻同期通知<br>
	 * 處理 ：<br>
	 * システム時刻同期処理完了の通知処理 ：
	 *
	 * @param message
	 *            外部処理から取得したログ
	 */
	private void endClockSync(String message) {
	}

	/**
	 * <b>setupNTP</b>: 起動時のNTP設定処理<br>
	 * 處理 ：<br>
	 * 起動時のNTP動作タイマ設定 ：
	 */
	private void setupNTP() {
		// The NTP schedule comes from the configured hour, minute and second of m_systemBehavior.
		m_timer.setTimer(TIMER_ID_NTP, m_systemBehavior.getNTPRunHour(),
				m_systemBehavior.getNTPRunMinute(),
				m_systemBehavior.getNTPRunSecond(), true);
	}

	/**
	 * <b>setupClockSync</b>: 起動時のシステム時刻同期設定処理<br>
	 * 處理 ：<br>
	 * 起動時のシステム時刻同期処理タイマ設定 ：
	 */
	private void setupClockSync() {
		// Only a minute and a second are passed for clock sync, unlike the hour-minute-second NTP
		// schedule.
		m_timer.setTimer(TIMER_ID_CLOCK_SYNC,
				m_systemBehavior.getclockSyncRunMinute(),
				m_systemBehavior.getClockSyncRunSecond(), true);
	}

	/**
	 * <b>runNTP</b>: NTP時刻同期開始<br>
	 * 處理 ：<br>
	 * NTP時刻同期処理開始 ：
	 */
	private void runNTP() {
		runNTP(false);
	}

	/**
	 * <b>runNTP</b>: NTP時刻同期開始<br>
	 * 處理 ：<br>
	 * NTP時刻同期処理開始 ：
	 * @param bTest NTPテストの場合はtrue
	 */
	private void runNTP(boolean bTest) {
		// With no NTP server configured, no request is sent and no flag or timer is touched.
		if (SystemSettingManager.getInstance().getTimeSyncSetting().m_NTPAddress.equals("")) {
			m_trace.out(2,
					getClass().getName() + "runNTP",
					"NTP\u30b5\u30fc\u30d0\u672a\u8a2d\u5b9a\u306e\u305f\u3081\u3001NTP\u540c\u671f\u51e6\u7406\u306f\u884c\u3044\u307e\u305b\u3093");
		} else {
			try {
				// The guard rests on the wait flag, which only a timeout clears, so a second
				// request is refused until WAIT_SEC_NTP (10 s) have passed, even when a reply came
				// earlier.
				if (m_isTimerInUse[TIMER_ID_NTP_WAIT]) {
					// 実行中の場合は実行しない
					m_trace.out(1,
							getClass().getName(), "NTP is running!");
				} else {
					// NTP外部コマンドの処理待ち用のタイマをセット
					m_timer.setTimer(TIMER_ID_NTP_WAIT, WAIT_SEC_NTP);
					// タイマ使用中に変更
					m_isTimerInUse[TIMER_ID_NTP_WAIT] = true;
					// コマンド制御オブジェクト取得
					ThreadContextManager contextMgr = ThreadContextManager.getInstance();
					// The request goes to the external-process thread, which answers with a type
					// 131 message carrying the same operation type.
					ThreadContext context = contextMgr.getContext(ThreadContextManager.THREAD_NO_EXTERNAL_PROCESS);
					// コマンドパラメータコンテナ
					MessageContainer container = new MessageContainer();
					// 通知タイプ
					if (bTest) {
						// Operation type 10 marks a test, and it comes back in the reply so run
						// can pass it to endNTP.
						container.setProperty(
								130,
								10, m_myContext.getThreadNo(), 0);
					} else {
						container.setProperty(
								130,
								5, m_myContext.getThreadNo(), 0);
					}
					m_trace.out(1,
							getClass().getName(), "send message > NTP sync");
					// メッセージ送信
					context.sendMessage(container);
				}
			} catch (Exception e) {
				// エラーログ
				String errMsg = "NTP\u6642\u523b\u540c\u671f\u958b\u59cb\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002";
				// If sendMessage throws, the flag is already set, so further NTP requests are
				// refused until the wait timer expires.
				m_systemLogManager
						.addErrorLog(
								0,
								errMsg);
				m_trace.out(3, getClass().getName(), errMsg);
			}
		}

	}

	/**
	 * <b>runSystemClockSync</b>: システム時刻同期開始<br>
	 * 處理 ：<br>
	 * システム時刻処理開始 ：
	 */
	private void runSystemClockSync() {
		try {
			// Same guard as runNTP, using the clock-sync wait flag and a 10-second wait.
			if (m_isTimerInUse[TIMER_ID_CLOCK_SYNC_WAIT]) {
				// 時刻同機動作中の場合は実行しない
				m_trace.out(1,
						getClass().getName(), "Clock syncronize is running!");
			} else {
				// システム時刻同期コマンドの処理待ち用のタイマをセット
				m_timer.setTimer(TIMER_ID_CLOCK_SYNC_WAIT, WAIT_SEC_CLOCK_SYNC);
				// タイマ使用中に変更
				m_isTimerInUse[TIMER_ID_CLOCK_SYNC_WAIT] = true;
				// コマンド制御オブジェクト取得
				ThreadContextManager contextMgr = ThreadContextManager.getInstance();
				ThreadContext context = contextMgr.getContext(ThreadContextManager.THREAD_NO_EXTERNAL_PROCESS);
				// コマンドパラメータコンテナ
				MessageContainer container = new MessageContainer();
				// 通知タイプ
				container.setProperty(130,
						4, m_myContext.getThreadNo(), 0);
				m_trace.out(1,
						getClass().getName(),
						"send message > system clock sync");
				// メッセージ送信
				context.sendMessage(container);
			}
		} catch (Exception e) {
			// エラーログ
			String errMsg = "\u30b7\u30b9\u30c6\u30e0\u30af\u30ed\u30c3\u30af\u540c\u671f\u306e\u958b\u59cb\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002";
			m_systemLogManager.addErrorLog(
					0,
					errMsg);
			m_trace.out(3, getClass().getName(), errMsg);
		}
	}

	/**
	 * <b>runAdjustTime</b>: 時刻設定実行<br>
	 * 處理 ：<br>
	 * 時刻設定処理開始 ：
	 */
	private void runAdjustTime() {
		try {
			// Started only by a type 142 message, never by a timer; the flag blocks repeats for
			// WAIT_SEC_ADJUST_TIME seconds.
			if (m_isTimerInUse[TIMER_ID_ADJUST_TIME]) {
				// 時刻同機動作中の場合は実行しない
				m_trace.out(1,
						getClass().getName(),
						"Adjust system time is running!");
			} else {
				// 時刻設定コマンドの処理待ち用のタイマをセット
				m_timer.setTimer(TIMER_ID_ADJUST_TIME, WAIT_SEC_ADJUST_TIME);
				// タイマ使用中に変更
				m_isTimerInUse[TIMER_ID_ADJUST_TIME] = true;
				// コマンド制御オブジェクト取得
				ThreadContextManager contextMgr = ThreadContextManager.getInstance();
				ThreadContext context = contextMgr.getContext(ThreadContextManager.THREAD_NO_EXTERNAL_PROCESS);
				// コマンドパラメータコンテナ
				MessageContainer container = new MessageContainer();
				// 通知タイプ
				container.setProperty(130,
						6,
						m_myContext.getThreadNo(), 0);
				m_trace.out(1,
						getClass().getName(),
						"send message > adjust system time");
				// メッセージ送信
				context.sendMessage(container);
			}
		} catch (Exception e) {
			// エラーログ
			String errMsg = "\u6642\u523b\u8a2d\u5b9a\u306e\u5b9f\u884c\u958b\u59cb\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002";
			m_systemLogManager.addErrorLog(
					0,
					errMsg);
			m_trace.out(3, getClass().getName(), errMsg);
		}
	}
	
	
	/**
	 * <b>startWDT</b>: WDT開始<br>
	 * 說明 ：<br>
	 * WDTチェック開始処理 ：
	 */
	private void startWDT() {
		// Stays -1 when enabling fails, and the trace at the end reports that value.
		int retVal = -1;
		try {
			// WDT監視開始へ進むか
			boolean next = false;
			// WDTモード確認
			if (m_GPIOWrapper.getWdtStatus() == 0) {
				if (-1 != m_GPIOWrapper.wdtControl(1)) {
					m_trace.out(1,
							getClass().getName(),
							"\u30a6\u30a9\u30c3\u30c1\u30c9\u30c3\u30b0\u30bf\u30a4\u30de\u6a5f\u80fd\u3092ON\u306b\u8a2d\u5b9a\u3002");
					next = true;
				} else {
					// エラーログ
					String errMsg = "\u30a6\u30a9\u30c3\u30c1\u30c9\u30c3\u30b0\u30bf\u30a4\u30de\u76e3\u8996\u6a5f\u80fd\u3092\u6709\u52b9\u306b\u3059\u308b\u3053\u3068\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002";
					m_systemLogManager.addErrorLog(
							0,
							errMsg);
					m_trace.out(3, getClass().getName(), errMsg);
				}
			} else {
				m_trace.out(1,
						getClass().getName(),
						"\u30a6\u30a9\u30c3\u30c1\u30c9\u30c3\u30b0\u30bf\u30a4\u30de\u6a5f\u80fd\u306f\u65e2\u306bON\u72b6\u614b\u3002");
				next = true;
			}
			// Monitoring starts only after the function is on: a second mode-1 call, then the WDT
			// timer set to WDT_INTERVAL, then a system log entry.
			if (next) {
				retVal = m_GPIOWrapper.wdtControl(1);
				if (-1 != retVal) {
					// タイマセット
					m_timer.setTimer(TIMER_ID_WDT, WDT_INTERVAL, true);
					m_trace.out(1,
							getClass().getName(),
							"\u30a6\u30a9\u30c3\u30c1\u30c9\u30c3\u30b0\u30bf\u30a4\u30de\u76e3\u8996\u3092\u958b\u59cb\u3002");

					// システムログ出力
					m_systemLogManager.addSystemLog(true);
				} else {
					// エラーログ
					String errMsg = "\u30a6\u30a9\u30c3\u30c1\u30c9\u30c3\u30b0\u30bf\u30a4\u30de\u306e\u76e3\u8996\u958b\u59cb\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002";
					m_systemLogManager.addErrorLog(
							0,
							errMsg);
					m_trace.out(3, getClass().getName(), errMsg);
				}
			}

			m_trace.out(1,
					getClass().getName(),
					"startWDT > return:" + retVal);
		} catch (Exception e) {
			// エラーログ
			String errMsg = "\u30a6\u30a9\u30c3\u30c1\u30c9\u30c3\u30b0\u30bf\u30a4\u30de\u306e\u76e3\u8996\u958b\u59cb\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002";
			m_systemLogManager.addErrorLog(
					0,
					errMsg);
			m_trace.out(3, getClass().getName(), errMsg);
		}
	}
	

	/**
	 * <b>clearWDT</b>: WDTクリア<br>
	 * 說明 ：<br>
	 * WDTクリア処理 ：
	 */
	private boolean clearWDT() {
		// Returns true only when wdtControl(0) returns 0; an exception leaves -1 and gives false,
		// and the shown callers ignore the result.
		int retVal = -1;
		try {
			m_trace.out(1,
					getClass().getName(),
					"clearWDT > call");
			retVal = m_GPIOWrapper.wdtControl(0);
			m_trace.out(1,
					getClass().getName(),
					"clearWDT > return:" + retVal);
		} catch (Exception e) {
			// エラーログ
			String errMsg = "\u30a6\u30a9\u30c3\u30c1\u30c9\u30c3\u30b0\u30af\u30ea\u30a2\u306e\u5b9f\u884c\u958b\u59cb\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002";
			m_systemLogManager.addErrorLog(
					0,
					errMsg);
			m_trace.out(3, getClass().getName(), errMsg);
		}

		return retVal == 0;
	}

	/**
	 * <b>stopWDT</b>: WDT停止<br>
	 * 說明 ：<br>
	 * WDTタイマ停止処理 ：
	 */
	private void stopWDT() {
		int retVal = -1;
		try {
			// WDTタイマの監視を終了
			m_timer.deleteTimer(TIMER_ID_WDT);
			retVal = m_GPIOWrapper.wdtControl(2);
			m_trace.out(1,
					getClass().getName(),
					"\u30a6\u30a9\u30c3\u30c1\u30c9\u30c3\u30b0\u30bf\u30a4\u30de\u76e3\u8996\u3092\u505c\u6b62\u3057\u307e\u3057\u305f\u3002"
					+ " result -> " + retVal);

		} catch (Exception e) {
			// エラーログ
			String errMsg = "\u30a6\u30a9\u30c3\u30c1\u30c9\u30c3\u30b0\u30bf\u30a4\u30de\u306e\u76e3\u8996\u505c\u6b62\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002";
			m_systemLogManager.addErrorLog(
					0,
					errMsg);
			m_trace.out(3, getClass().getName(), errMsg);
		}
	}
}
