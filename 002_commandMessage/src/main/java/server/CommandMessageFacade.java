/*
 * Dispatches numbered command messages to handlers that read or update sensor measurements, demand
 * data, system settings and GPIO state, or that pass the work to other threads. sendCommandMessage
 * switches on the integer type in the CommandParameterContainer and calls one private handler.
 * Each handler casts m_requestParam and m_responseParam to its own container classes and fills the
 * response; on an exception it sets m_result false, adds an error message and writes to the error
 * log. Work done elsewhere is posted as a MessageContainer to a thread looked up through
 * ThreadContextManager, and most of these handlers reuse the one container created in the
 * constructor, assigning only the fields they need. Settings that the external process must apply
 * are stored as temporary settings and followed by an event to the external-process thread.
 */
package server;

import commandMessage.CommandParameterContainer;
import commandMessage.DelDemandReqParamContainer;
import commandMessage.DelDemandResParamContainer;
import commandMessage.DelGroupReqParamContainer;
import commandMessage.DelGroupResParamContainer;
import commandMessage.DelSensorReqParamContainer;
import commandMessage.DelSensorResParamContainer;
import commandMessage.DelWorstReqParamContainer;
import commandMessage.DelWorstResParamContainer;
import commandMessage.GetAllNowResParamContainer;
import commandMessage.GetBatteryResParamContainer;
import commandMessage.GetDoStatusResParamContainer;
import commandMessage.GetMTUResParamContainer;
import commandMessage.GetMacResParamContainer;
import commandMessage.GetPasswordAdminResParamContainer;
import commandMessage.GetPasswordGuestResParamContainer;
import commandMessage.GetPhnCmdResParamContainer;
import commandMessage.GetSensorNowReqParamContainer;
import commandMessage.GetSensorNowResParamContainer;
import commandMessage.GetSocketResParamContainer;
import commandMessage.GetStatusResParamContainer;
import commandMessage.GetTimeResParamContainer;
import commandMessage.GetVoltageResParamContainer;
import commandMessage.ResetEcoWebReqParamContainer;
import commandMessage.ResetEcoWebResParamContainer;
import commandMessage.ScanSensorReqParamContainer;
import commandMessage.ScanSensorResParamContainer;
import commandMessage.SetDemandReqParamContainer;
import commandMessage.SetDemandResParamContainer;
import commandMessage.SetFTPUploadReqParamContainer;
import commandMessage.SetFTPUploadResParamContainer;
import commandMessage.SetGroupReqParamContainer;
import commandMessage.SetGroupResParamContainer;
import commandMessage.SetMTUReqParamContainer;
import commandMessage.SetMTUResParamContainer;
import commandMessage.SetMailReqParamContainer;
import commandMessage.SetMailResParamContainer;
import commandMessage.SetNetworkReqParamContainer;
import commandMessage.SetNetworkResParamContainer;
import commandMessage.SetPhnCmdReqParamContainer;
import commandMessage.SetPhnCmdResParamContainer;
import commandMessage.SetSensorReqParamContainer;
import commandMessage.SetSensorResParamContainer;
import commandMessage.SetSocketReqParamContainer;
import commandMessage.SetSocketResParamContainer;
import commandMessage.SetStartIniReqParamContainer;
import commandMessage.SetSystemReqParamContainer;
import commandMessage.SetSystemResParamContainer;
import commandMessage.SetTimeReqParamContainer;
import commandMessage.SetTimeResParamContainer;
import commandMessage.StartWdtReqParamContainer;
import commandMessage.StartWdtResParamContainer;
import commandMessage.StopDo4ReqParamContainer;
import commandMessage.StopDo4ResParamContainer;
import commandMessage.StopEcoWebResParamContainer;
import commandMessage.StopWdtReqParamContainer;
import commandMessage.StopWdtResParamContainer;
import commandMessage.SwitchDataIDReqParamContainer;
import commandMessage.SwitchDataIDResParamContainer;
import commandMessage.TestDoReqParamContainer;
import commandMessage.TestDoResParamContainer;
import commandMessage.TestFTPResParamContainer;
import commandMessage.TestMailResParamContainer;
import commandMessage.TestNTPReqParamContainer;
import commandMessage.TestNTPResParamContainer;
import commandMessage.TestPhnResParamContainer;

import common.AlarmEventManager;
import common.DemandDataManager;
import common.GPIOWrapper;
import common.GroupSettingManager;
import common.MeasurementDataManager;
import common.MessageContainer;
import common.SensorCommManager;
import common.IxneNoManager;
import common.SystemBehavior;
import common.SystemLogManager;
import common.SystemSettingManager;
import common.ThreadContext;
import common.ThreadContextManager;
import common.Trace;

import jallaTia.WorstJallaTiaOperator;

import elvaLin.ExternalProcessCommunicator;

import java.util.Date;

import measurement.SensorController;
import measurement.SensorScanScheduler;

import measurementData.SensorMeasurementData;

import systemSetting.EtcSettingContainer;
import systemSetting.NetworkPatliteSettingContainer;
import systemSetting.NetworkSettingContainer;
import systemSetting.PasswordSettingContainer;
import systemSetting.StartIniFileOperator;
import systemSetting.TimeSyncSettingContainer;

/**
 * CommandMessageFacade
 * コマンドメッセージファサードクラス
 * 
 */
public class CommandMessageFacade {
	
	/**
	 * システムログマネージャ
	 */
	private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();
	
	/**
	 * トレースユーティリティ
	 */
	private Trace m_trace = Trace.getInstance();

	/**
	 * システム挙動ホルダ
	 */
	private SystemBehavior m_systemBehavior = SystemBehavior.getInstance();

	/**
	 * スレッドコンテキストマネージャ
	 */
	private ThreadContextManager m_threadContextManager = ThreadContextManager.getInstance();
	
	/**
	 * 計測データマネージャ
	 */
	private MeasurementDataManager m_measurementDataManager = MeasurementDataManager.getInstance();

	/**
	 * デマンドデータマネージャ
	 */
	private DemandDataManager m_demandDataManager = DemandDataManager.getInstance();

	/**
	 * システム設定マネージャ
	 */
	private SystemSettingManager m_systemSettingManager = SystemSettingManager.getInstance();

	/**
	 * センサ設定マネージャ
	 */
	private IxneNoManager m_ixneNoManager = IxneNoManager.getInstance();
	
	/**
	 * グループ設定マネージャ
	 */
	private GroupSettingManager m_groupSettingManager = GroupSettingManager.getInstance();
	
	/**
	 * アラートイベントマネージャ
	 */
	private AlarmEventManager m_alarmEventManager = AlarmEventManager.getInstance();

	/**
	 * GPIOラッパ
	 */
	private GPIOWrapper m_gpioWrapper;
	
	/**
	 * メッセージコンテナ
	 */
	private MessageContainer m_messageContainer;
	
	/**
	 * コマンドメッセージファサードセンサ種別ファクトリー
	 */
	private CommandMessageFacadeSensorCat1Factory m_cmfSc1Factory = CommandMessageFacadeSensorCat1Factory.getInstance();  
	
	/**
	 * センサコントローラ
	 */
	private SensorController m_sensorController = SensorController.getInstance();
	
	/**
	 * センサ通信マネージャ
	 */
	private SensorCommManager m_sensorCommMng = SensorCommManager.getInstance();

	/**
	 * センサ種別コード値が無効な場合の例外
	 */
	private static CommandMessageFacadeInvalidTypeException m_invalidTypeException =  
	new CommandMessageFacadeInvalidTypeException("センサ種別コード値無効");
	
	/**
	 * センサスキャンスケジュールキューのサイズ制限を超えた場合の例外
	 */
	private static CommandMessageFacadeException m_queueFullException =  
	new CommandMessageFacadeQueueFullException("センサスキャンスケジュールキューサイズ制限オーバー");	
	
	/**
	 * コンストラクタ
	 * 
	 */
	public CommandMessageFacade() {
		// GPIOラッパクラスのインスタンスを生成
		m_gpioWrapper = new GPIOWrapper();
		// メッセージコンテナクラスのインスタンスを生成
		m_messageContainer = new MessageContainer();
	}

	/**
	 * sendCommandMessage
	 * コマンドメッセージを種類に応じて処理する
	 * @param commandParameter パラメータコンテナ
	 * @return コマンドメッセージを処理できたか?
	 *  true:成功
	 *  false:失敗
	 */
	public boolean sendCommandMessage(CommandParameterContainer commandParameter) {
		// mn names this method in error-log entries; each handler below keeps its own mn for the
		// same purpose.
		final String mn = "sendCommandMessage";
		
		// コマンドメッセージの種類を取得する
		int type =  commandParameter.m_intType;
		// rc starts true and becomes false only when an exception escapes a handler. Each handler
		// catches its own failures and reports them in its response container, so true means the
		// command was dispatched, not that it succeeded; setStartIni casts its request outside its
		// try, so a wrong request type there is one way to get false.
		boolean rc = true;
		
		// The case labels are the command codes carried in m_intType, and each label comment gives
		// the command name for that code. The request and response objects inside commandParameter
		// must be the container classes the chosen handler casts to; otherwise the
		// ClassCastException is normally caught inside that handler and reported as a failed
		// reply.
		try {
			// コマンドメッセージの種類に応じて処理を振り分ける
			switch (type) {
				// 0:DEL_SENSOR
				case 0:
					this.delSensor(commandParameter);
					break;
				// 1:DEL_MAX_DEMAND_RECORD
				case 1:
					this.delMaxDemandRecord(commandParameter);
					break;
				// 2:DEL_GROUP
				case 2:
					this.delGroup(commandParameter);
					break;
				// 3:DEL_PI_SENSOR_WORST_RECORD
				case 3:
					this.delPiSensorWorstRecord(commandParameter);
					break;
				// 4:GET_ALL_SENSOR_NOW
				case 4:
					// Handlers return nothing, so the result of a command exists only in the
					// response container held by commandParameter.
					this.getAllSensorNow(commandParameter);
					break;
				// 5:GET_BATTERY_LEVEL
				case 5:
					this.getBatteryLevel(commandParameter);
					break;
				// 6:GET_MAC_ADDRESS
				case 6:
					this.getMacAddress(commandParameter);
					break;
				// 7:GET_MTU
				case 7:
					this.getMTU(commandParameter);
					break;
				// 8:GET_SOCKET
				case 8:
					this.getSocket(commandParameter);
					break;
				// 9:GET_ADMIN_PASSWORD
				case 9:
					this.getPasswordAdmin(commandParameter);
					break;
				// 10:GET_GUEST_PASSWORD
				case 10:
					this.getPasswordGuest(commandParameter);
					break;
				// 11:GET_PHN_COMMAND
				case 11:
					this.getPHNCommand(commandParameter);
					break;
				// 12:GET_SENSOR_NOW
				case 12:
					this.getSensorNow(commandParameter);
					break;
				// 13:GET_STATUS
				case 13:
					this.getStatus(commandParameter);
					break;
				// 14:GET_TIME
				case 14:
					this.getTime(commandParameter);
					break;
				// 15:GET_VOLTAGE
				case 15:
					this.getBatteryVoltage(commandParameter);
					break;
				// 16:RESET_ECOWEB
				case 16:
					this.resetEcoWeb(commandParameter);
					break;
				// 17:SET_DEMAND
				case 17:
					this.setDemand(commandParameter);
					break;
				// 18:SET_FTP_UPLOAD
				case 18:
					this.setFTPUpload(commandParameter);
					break;
				// 19:SET_GROUP
				case 19:
					this.setGroup(commandParameter);
					break;
				// 20:SET_MAIL
				case 20:
					this.setMail(commandParameter);
					break;
				// 21:SET_MTU
				case 21:
					this.setMTU(commandParameter);
					break;
				// 22:SET_NETWORK
				case 22:
					this.setNetwork(commandParameter);
					break;
				// 23:SET_SENSOR
				case 23:
					this.setSensor(commandParameter);
					break;
				// 24:SET_SOCKET
				case 24:
					this.setSocket(commandParameter);
					break;
				// 25:SET_SYSTEM
				case 25:
					this.setSystem(commandParameter);
					break;
				// 26:SET_PHN_COMMAND
				case 26:
					this.setPHNCommand(commandParameter);
					break;
				// 27:SET_TIMER
				case 27:
					this.setTimer(commandParameter);
					break;
				// 28:START_WDT
				case 28:
					this.startWatchDogTimer(commandParameter);
					break;
				// 29:STOP_CAPACITY_OVER
				case 29:
					this.stopCapacityOver(commandParameter);
					break;
				// 30:STOP_ECOWEB
				case 30:
					this.stopEcoWeb(commandParameter);
					break;
				// 31:STOP_WDT
				case 31:
					this.stopWatchDogTimer(commandParameter);
					break;
				// 32:TEST_NTP
				case 32:
					this.testNTP(commandParameter);
					break;
				// 33:TEST_DO
				case 33:
					this.testDOPort(commandParameter);
					break;
				// 34:TEST_MAIL
				case 34:
					this.sendTestMail(commandParameter);
					break;
				// 35:TEST_PHN
				case 35:
					this.testPHN(commandParameter);
					break;
				// 36:START_FTP
				case 36:
					this.testFTPUpload(commandParameter);
					break;
				// 37:SWITCH_DATA_ID
				case 37:
					this.switchDataID(commandParameter);
					break;
				// 38:GET_DO_STATUS
				case 38:
					this.getDoStatus(commandParameter);
					break;
				// 39:SCAN_SENSOR
				case 39:
					this.scanSensor(commandParameter);
					break;
				// 40:SET_START_INI
				case 40:
					this.setStartIni(commandParameter);
					break;
				// An unknown code calls no handler, raises no exception and so returns true,
				// leaving the response container as it was.
				default:
					break;
			}
		} catch (Exception e) {

			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
			// 戻り値を失敗にする
			rc = false;
		}
		
		// 処理結果を応答する
		return rc;
	}


	// 【GroupA:センサ計測値・システム状態情報取得】
	/**
	 * getAllSensorNow
	 * 全センサ情報を取得するコマンドを処理する
	 * 全センサの最新データを応答用コンテナに設定する
	 * センサの最新データは、MeasurementDataManagerから取得する
	 * 
	 * @param commandParameter パラメータ
	 *			 GET_ALL_SENSOR_NOW用のパラメータ
	 */
	private void  getAllSensorNow(CommandParameterContainer commandParameter) {
		// Declared before the try so that the catch block can mark the same container as failed.
		GetAllNowResParamContainer responseContainer = null;
		final String mn = "getAllSensorNow";
		try {
			responseContainer = 
				(GetAllNowResParamContainer)commandParameter.m_responseParam;
			SensorMeasurementData[] measurementData = 
				m_measurementDataManager.getSensorMesurementDataList();
			// The loop length comes from the manager's array, so the response array must already
			// hold at least that many allocated entries. With 10 sensors and a response array of
			// 8, index 8 throws, and the catch marks the whole reply failed although entries 0 to
			// 7 were already filled.
			int count = measurementData.length;

			for (int i=0; i<count; i++) {
				// set() copies the measurement's m_responseData into the allocated entry; the data
				// ID is a separate field of SensorMeasurementData outside m_responseData, so it is
				// copied on its own right after.
				responseContainer.m_measurementDataRes[i].set(measurementData[i].m_responseData);
				// データＩＤを設定する
				responseContainer.m_measurementDataRes[i].m_dataID = 
					measurementData[i].m_dataID;
			}
		} catch (Exception e) {
			// m_result is written only on this failure path; on success it keeps whatever value
			// the response container already holds.
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "Failed To Get All SensorData";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
		// 正常終了
		return;
	}
	
	/**getSensorNow
	 * センサの最新計測値を取得する
	 * センサの最新データは、MeasurementDataManagerから取得する
	 * 
	 * @param commandParameter パラメータ
	 *			 GET_SENSOR_NOW用のパラメータ
	 */
	 private void getSensorNow(CommandParameterContainer commandParameter) { 
		GetSensorNowReqParamContainer requestContainer = null;
		GetSensorNowResParamContainer responseContainer = null;
		final String mn = "getSensorNow";
		try {
			requestContainer = (GetSensorNowReqParamContainer)commandParameter.m_requestParam;
			// The data ID from the request is the only key used to find the measurement.
			String dataID = requestContainer.m_dataID;
			SensorMeasurementData dataContainer = 
				m_measurementDataManager.getSensorMesurementData(dataID);
			responseContainer = 
				(GetSensorNowResParamContainer)commandParameter.m_responseParam;
			
			// A null lookup means the manager holds no measurement for that data ID; the reply is
			// then false with no error message, which sets it apart from the exception path below,
			// which also fills m_errorMessage.
			if (dataContainer != null) {
				responseContainer.m_result = true;
				responseContainer.m_measurementDataRes.set(dataContainer.m_responseData);
				// データＩＤを設定する
				responseContainer.m_measurementDataRes.m_dataID = 
					dataContainer.m_dataID;
			} else {
				responseContainer.m_result = false;
			}

		} catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "センサ計測値の取得に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
		// 正常終了
		return;
	}
	
	 /**
	 * getStatus
	 * システム状態情報を取得するコマンドを処理する
	 * 現在日時、バッテリー残量、デマンド状態、センサ計測状態、PHN接続状態を
	 * 応答用コンテナに設定する
	 * @param commandParameter パラメータ
	 *			 GET_STATUS用のパラメータ
	 */
	 private void getStatus(CommandParameterContainer commandParameter) {
		// Collects five independent readings; a failure in any of them marks the whole status
		// reply failed, even if earlier fields were already filled.
		GetStatusResParamContainer responseContainer = null;
		final String mn = "getStatus";
		try {
			// 機器の現在日時を設定する
			responseContainer = 
				(GetStatusResParamContainer)commandParameter.m_responseParam;
			responseContainer.m_result = true;
			// A new Date object replaces the response's time field here, so, unlike getTime, this
			// handler does not need an allocated Date in the container.
			responseContainer.m_time = new Date();
			
			// 電池の残量を確認する
			m_gpioWrapper.setCheckBattery(1);
			// バッテリー残量を設定する
			responseContainer.m_bat = m_gpioWrapper.getBatteryStatus();
			// The battery check is switched on with 1 just before getBatteryStatus and back off
			// with 0 right after; getBatteryLevel and getBatteryVoltage use the same bracket.
			m_gpioWrapper.setCheckBattery(0);
			
			// デマンド情報の設定を行う
			responseContainer.m_demand = m_demandDataManager.getDemandLevelForAlarm();
			// Boolean states are sent as integers: isCapacityOver true gives m_over 1 and false
			// gives 0; m_sensor and m_phn below use the same mapping from hasErrorSensor and
			// hasPhnError.
			responseContainer.m_over = (m_demandDataManager.isCapacityOver() ? 1 : 0);
			
			// センサ計測状態を設定する
			responseContainer.m_sensor = (m_measurementDataManager.hasErrorSensor() ? 1 : 0);
			
			// PHN接続状態を設定する
			responseContainer.m_phn = (m_alarmEventManager.hasPhnError() ? 1 : 0);
		} catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "ステータス情報の取得に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
		// 正常終了
		return;
	}
	
	/**
	 * stopEcoWeb
	 * エコＷｅｂ停止コマンドメッセージを処理する
	 * スレッドコンテキストマネージャから、プロセス停止のためのスレッドへ
	 * ストップメッセージを送信する
	 * @param commandParameter パラメータ
	 *			 STOP_ECOWEB用のパラメータ
	 */
	private void stopEcoWeb(CommandParameterContainer commandParameter) {
		StopEcoWebResParamContainer responseContainer = null;
		final String mn = "stopEcoWeb";
		try {
			// パラメータオブジェクトを取得する
			responseContainer = 
				(StopEcoWebResParamContainer)commandParameter.m_responseParam;
			// m_result is set true before the message goes out, so a failure in getContext or
			// sendMessage is what turns it back to false in the catch.
			responseContainer.m_result = true;

			// 停止メッセージを発行する
			m_messageContainer.m_messageType = 40;
			// Message type 40 goes to the system-manager thread, and the stop itself happens in
			// that thread, so this reply reports only that the message was handed over.
			// resetEcoWeb sends the same type after it has set the reboot flag.
			m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_SYSTEM_MANAGER).sendMessage(m_messageContainer);
		} catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "プログラム停止に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
		}
	}
	
	//【GroupB:センサ設定】
	/**
	 * delSensor
	 * センサ構成情報を削除するコマンドを処理する
	 * 例外の応答
	 *  処理中に例外が発生した場合、DEL_SENSOR_RESにエラーを設定する
	 * 処理の内容
	 *  microLANの種別に応じた処理クラスを通じてセンサ構成情報を削除する
	 * 
	 * @param commandParameter パラメータ
	 *			 DEL_SENSOR用のパラメータ
	 */
	private void delSensor(
		CommandParameterContainer commandParameter) {
		DelSensorResParamContainer responseContainer = null;
		DelSensorReqParamContainer requestContainer = null;
		final String mn = "delSensor";
		
		try {
			responseContainer = (DelSensorResParamContainer) commandParameter.m_responseParam;
			requestContainer = (DelSensorReqParamContainer) commandParameter.m_requestParam;
			// Marked true first, as in most handlers; the catch below is the only place it becomes
			// false.
			responseContainer.m_result = true;    

			// The factory picks the sensor-category handler from the request's m_microLAN value,
			// and the deletion is delegated to that handler with the whole parameter container, so
			// it reads the request itself. Anything the factory or the handler throws ends up in
			// the catch below.
			CommandMessageFacadeSensorCat1 cat1 = m_cmfSc1Factory.createAndCast(requestContainer.m_microLAN);
			cat1.delSensor(commandParameter);

		} catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "センサ情報の削除に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * delGroup
	 * グループ（センサ組）削除コマンドを処理する
	 * グループ設定マネージャがグループを削除する
	 * @param commandParameter パラメータ
	 *			 DEL_GROUP用のパラメータ
	 */
	private void delGroup(CommandParameterContainer commandParameter) {
		DelGroupResParamContainer responseContainer = null;
		DelGroupReqParamContainer requestContainer = null;
		final String mn = "delGroup";
		
		try {
			responseContainer = 
				(DelGroupResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(DelGroupReqParamContainer)commandParameter.m_requestParam;
			// The group ID in the request is passed straight to the group manager; whether an
			// unknown group throws is decided there, and a throw produces the failed reply below.
			responseContainer.m_result = true;

			// グループ情報を削除する
			m_groupSettingManager.deleteGroup(requestContainer.m_group);
		} catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "グループの削除に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}

	//【GroupC:システム設定】
	/**
	 * getMTU
	 * ネットワークのMTU値を取得するコマンドを処理する
	 * システム設定マネージャからネットワーク情報を取得し応答する
	 * 
	 * @param commandParameter パラメータ
	 *			 GET_MTU用のパラメータ
	 */
	private void getMTU(CommandParameterContainer commandParameter) {
		GetMTUResParamContainer responseContainer = null;
		final String mn = "getMTU";

		try {
			responseContainer = 
				(GetMTUResParamContainer)commandParameter.m_responseParam;
			// Only m_MTU is taken from the network setting; the other network fields are not sent
			// back.
			responseContainer.m_result = true;

			// システムネットワーク設定を取得する
			NetworkSettingContainer networkSetting = m_systemSettingManager.getNetworkSetting();
			
			// MTU値
			responseContainer.m_MTU = networkSetting.m_MTU;
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "ネットワークのMTU値を取得に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * getSocket
	 * TCP通信コマンドポートを取得する
	 * システム設定マネージャからネットワーク情報を取得し応答する
	 * 
	 * @param commandParameter パラメータ
	 *			 GET_SOCKET用のパラメータ
	 */
	private void getSocket(CommandParameterContainer commandParameter) {
		GetSocketResParamContainer responseContainer = null;
		final String mn = "getSocket";

		try {
			responseContainer = 
				(GetSocketResParamContainer)commandParameter.m_responseParam;
			// The command port is read from the same network setting that setSocket updates.
			responseContainer.m_result = true;

			// システムネットワーク設定を取得する
			NetworkSettingContainer networkSetting = m_systemSettingManager.getNetworkSetting();
			
			// TCP通信コマンドポート
			responseContainer.m_port = networkSetting.m_commandPortNo;
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "ネットワークのMTU値を取得に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * getPasswordAdmin
	 * 管理者用パスワードを取得する
	 * システム設定マネージャからパスワード管理用情報を取得し応答する
	 * 
	 * @param commandParameter パラメータ
	 *			 GET_ADMIN_PASSWORD用のパラメータ
	 */
	private void getPasswordAdmin(CommandParameterContainer commandParameter) {
		GetPasswordAdminResParamContainer responseContainer = null;
		final String mn = "getPasswordAdmin";

		try {
			responseContainer = 
				(GetPasswordAdminResParamContainer)commandParameter.m_responseParam;
			// The reply carries the stored administrator password as held in the password setting;
			// getPasswordGuest reads the guest field of the same setting.
			responseContainer.m_result = true;

			// パスワード設定を取得する
			PasswordSettingContainer passwordSetting = m_systemSettingManager.getPasswordSetting();
			
			// 管理者用パスワード
			responseContainer.m_password = passwordSetting.m_adminPassword;
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "管理者用パスワードを取得に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * getPasswordGuest
	 * ゲスト用パスワードを取得する
	 * システム設定マネージャからパスワード管理用情報を取得し応答する
	 * 
	 * @param commandParameter パラメータ
	 *			 GET_GUEST_PASSWORD用のパラメータ
	 */
	private void getPasswordGuest(CommandParameterContainer commandParameter) {
		GetPasswordGuestResParamContainer responseContainer = null;
		final String mn = "getPasswordGuest";

		try {
			responseContainer = 
				(GetPasswordGuestResParamContainer)commandParameter.m_responseParam;
			responseContainer.m_result = true;

			// パスワード設定を取得する
			PasswordSettingContainer passwordSetting = m_systemSettingManager.getPasswordSetting();
			
			// ゲスト用パスワード
			responseContainer.m_password = passwordSetting.m_guestPassword;
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "ゲスト用パスワードを取得に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * getTime
	 * 現在日時を取得する
	 * 
	 * @param commandParameter パラメータ
	 *			 GET_TIME用のパラメータ
	 */
	private void getTime(CommandParameterContainer commandParameter) {
		GetTimeResParamContainer responseContainer = null;
		final String mn = "getTime";

		try {
			responseContainer = 
				(GetTimeResParamContainer)commandParameter.m_responseParam;
			responseContainer.m_result = true;

			// 機器の現在日時を設定する
			Date now = new Date();
			// The Date already held by the response is updated in place with setTime, so m_time
			// must be allocated by the container beforehand; a null m_time throws and is reported
			// as a failure.
			responseContainer.m_time.setTime(now.getTime());
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "現在日時を取得に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	
	/**
	 * scanSensor
	 * センサ再スキャンするコマンド処理を行う<br>
	 * <br>
	 * ドライバが有効な場合、空きデータを取得してスキャンスケジュールに登録する。<br>
	 * ドライバが無効な場合、またはスケジュールキューのサイズ制限を超えた場合は
	 * 受付失敗を応答する。<br>
	 * 
	 * @param p_commandParameter
	 *            コマンド種別別のパラメータ
	 */
	private void scanSensor(CommandParameterContainer p_commandParameter) {
		ScanSensorResParamContainer responseContainer = null;
		ScanSensorReqParamContainer requestContainer = null;
		
		String mn = "scanSensor";
		// Two nested try blocks split the work: the inner one traces and logs each kind of refusal
		// with its own system-log code and rethrows, and this outer one turns every rethrown
		// exception into a failed reply.
		try {
    	try {
    		responseContainer = (ScanSensorResParamContainer)p_commandParameter.m_responseParam;
    		requestContainer = (ScanSensorReqParamContainer)p_commandParameter.m_requestParam;
    		responseContainer.m_result = true;

    		// The same m_microLAN value is used for the driver check here and later for the scan
    		// time limit; a disabled driver is reported as an invalid type.
    		boolean bEnable = m_sensorCommMng.isDriverEnabled(requestContainer.m_microLAN);
    		if (!bEnable) {
    			// 無効なSCAN_SENSOR要求
    			throw m_invalidTypeException;
    		}
    		
    		ScanSensorReqParamContainer data = null;
    		
    		// Scan request containers are recycled from the controller's free list instead of
    		// being created per command. The list is locked so that the empty check and the
    		// removal of the first entry happen as one step for threads using the same lock; an
    		// empty list means every container is in use, and the request is refused as a full
    		// queue.
    		synchronized (m_sensorController.m_freeScanDataList) {
        		
    			if (m_sensorController.m_freeScanDataList.size() == 0) {
    				// scanスケジュールキューサイズ制限オーバー
    				throw m_queueFullException;
    			}
    			
    			data = (ScanSensorReqParamContainer) m_sensorController.m_freeScanDataList.removeFirst();
    			// initialize() clears what the recycled container held from its previous use
    			// before the new request values are copied in.
    			data.initialize();
    		}
    		
    		// requestContainerの値をdataに設定する
    		data.set(requestContainer);
    		// The time limit comes from the communication manager for this microLAN type, not from
    		// the request, and is assigned after set(), so this is the value the scheduled entry
    		// carries.
    		data.m_maxexctime = 
    			m_sensorCommMng.getMaxScanExecutionTime(requestContainer.m_microLAN);
    		try {
    			// If the scheduler reports the request as already scheduled, that exception is
    			// swallowed: no trace or system log is written and the reply keeps m_result true.
    			m_sensorController.add_scanschedule(data);
        		m_trace.out(1, this.getClass().getName(), "SCAN_SENSOR受付完了");
        		// System-log code 15 records an accepted scan; codes 18 and 17 below record the
        		// invalid-type and queue-full refusals, each logged with the original request
        		// container.
        		m_systemLogManager.addSystemLog(
        			requestContainer, 15);
        		
    		} catch (SensorScanScheduler.SensorScanSchedulerAlreadyScheduledException  ex) {
    			// スケジュール登録の失敗は無視する
    		}
    	} catch (CommandMessageFacadeInvalidTypeException ex) {
    		// The thrown object is the static instance created once for the class, so its stack
    		// trace points to where that field was set up rather than to this call; these catch
    		// clauses match on its type only.
    		m_trace.out(1, getClass().getName(), "SCAN_SENSOR受付失敗(typeキー値が無効)");
    		m_systemLogManager.addSystemLog(
    			requestContainer, 18);
    		throw ex;
    	} catch (CommandMessageFacadeQueueFullException ex) {
    		m_trace.out(1, getClass().getName(), "受付数制限オーバーのためSCAN_SENSOR受付失敗");
    		m_systemLogManager.addSystemLog(
    			requestContainer, 17);
    		throw ex;
    	}  catch (Exception e) {
    		// エラーログを保存する
    		m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
    		// trace出力する
    		m_trace.out(3, this.getClass().getName(), e);
    		// Any other exception gets an error-log entry and a trace here and is rethrown, so
    		// that the outer catch still builds the failed reply.
    		throw e;
    	}
    	} catch (Exception e) {
    		// Every refusal gets the same message; which reason applied is recorded only in the
    		// system-log codes and traces above.
    		responseContainer.m_result = false;
    		responseContainer.m_errorMessage = "要求が受け付けられませんでした。";
    	}
	}
	//【GroupD:デマンド関連】
	/**
	 * setDemand
	 * デマンド設定コマンドを処理する
	 * 処理概略
	 *  デマンド設定、ネットワークパトライト設定を更新し、保存する 
	 * 例外の応答
	 *  処理中に例外が発生した場合、SET_DEMAND_RESにエラーを設定する
	 * 処理の内容
	 * システム設定マネージャでデマンド設定およびネットワークパトライト設定を保存する。<br>
	 * また、センサ設定マネージャにシステム設定を同期させる。
	 * 
	 * @param commandParameter パラメータ
	 *			 SET_DEMAND用のパラメータ
	 */
	private void setDemand(CommandParameterContainer commandParameter) {
		SetDemandResParamContainer responseContainer = null;
		SetDemandReqParamContainer requestContainer = null;
		final String mn = "setDemand";

		try {
			responseContainer = 
				(SetDemandResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(SetDemandReqParamContainer)commandParameter.m_requestParam;
			responseContainer.m_result = true;

			// The change flag is computed before the new setting is stored, because after
			// setDemandSetting the manager would return the new data ID and a change could no
			// longer be detected.
			boolean isTargetChange = false;
			// デマンド監視対象のデータIDが変更された場合、デマンド監視を再起動する。
			String newDataID = requestContainer.m_demandSetting.m_dataID;
			String oldDataID = m_systemSettingManager.getDemandSetting().m_dataID;
			// equals is called on the new ID, so a null data ID in the request throws and fails
			// the command before anything is saved, while a null stored ID just counts as a
			// change. For example, stored D01 and requested D02 set the flag, and monitoring is
			// restarted at the end.
			if (!newDataID.equals(oldDataID)) {
				isTargetChange = true;
				m_trace.out(
					2, new StringBuffer(this.getClass().getName()).append("/").append(mn).toString(), 
					"デマンド監視対象が変更されました。");
			}			
			
			// デマンド設定を更新する
			m_systemSettingManager.setDemandSetting(requestContainer.m_demandSetting);
			
			// ネットワークパトライト設定を更新する
			m_systemSettingManager.setNetworkPatliteSetting(requestContainer.m_netPatliteSetting);
			
			// センサ設定をシステム設定に同期させる
			m_ixneNoManager.syncSystemSetting();
			
			// デマンド監視を再起動する
			if(true == isTargetChange) {
				// The restart runs only after the demand and patlite settings are stored and the
				// sensor settings are synced; if any earlier step throws, the restart is skipped
				// even though some settings may already be saved.
				m_demandDataManager.restartDemandMonitor();
			}
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "デマンド設定に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	
	//【GroupE:時刻・ライセンス関連】
	/**
	 * setFTPUpload
	 * ＦＴＰ転送設定コマンドを処理する
	 * システム設定情報を保存する
	 * スレッドコンテキストマネージャから、データアップロードスレッドに設定変更を通知する
	 * 
	 * @param commandParameter パラメータ
	 *			 SET_FTP_UPLOAD用のパラメータ
	 */
	private void setFTPUpload(CommandParameterContainer commandParameter) {
		SetFTPUploadResParamContainer responseContainer = null;
		SetFTPUploadReqParamContainer requestContainer = null;
		final String mn = "setFTPUpload";

		try {
			responseContainer = 
				(SetFTPUploadResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(SetFTPUploadReqParamContainer)commandParameter.m_requestParam;
			responseContainer.m_result = true;
			
			// ＦＴＰアップロード設定を更新する
			m_systemSettingManager.setDataUploadSetting(requestContainer.m_dataUploadSetting);
			
			// 設定の更新を通知する
			m_messageContainer.m_messageType = 111;
			// Message type 111 tells the FTP-uploader thread that the upload setting changed; the
			// setting is stored first, so it is already saved when the message is sent.
			m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_FTP_UPLOADER).sendMessage(m_messageContainer);
		} catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "FTPアップロード設定に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * setGroup
	 * グループ（センサ組）設定コマンドを処理する
	 * グループ設定マネージャがグループ設定値を保存する
	 * @param commandParameter パラメータ
	 *			 SET_GROUP用のパラメータ
	 */
	private void setGroup(CommandParameterContainer commandParameter) {
		SetGroupResParamContainer responseContainer = null;
		SetGroupReqParamContainer requestContainer = null;
		final String mn = "setGroup";
		
		try {
			responseContainer = 
				(SetGroupResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(SetGroupReqParamContainer)commandParameter.m_requestParam;
			// The whole group setting from the request is handed to the group manager in one call;
			// there is no merge with the stored value here.
			responseContainer.m_result = true;

			// グループ設定を更新する
			m_groupSettingManager.setGroupSetting(requestContainer.m_groupSetting); 
		} catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "グループ設定に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * setMail
	 * メール設定コマンドを処理する
	 * システム設定マネージャがメール設定値を保存する
	 * @param commandParameter パラメータ
	 *			 SET_MAIL用のパラメータ
	 */
	private void setMail(CommandParameterContainer commandParameter) {
		SetMailResParamContainer responseContainer = null;
		SetMailReqParamContainer requestContainer = null;
		final String mn = "setMail";

		try {
			responseContainer = 
				(SetMailResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(SetMailReqParamContainer)commandParameter.m_requestParam;
			// The mail setting is stored directly; no thread is notified of the change.
			responseContainer.m_result = true;
			
			//　メール設定を更新する
			m_systemSettingManager.setMailSendSetting(requestContainer.m_mailSendSetting);
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "メール設定に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * setMTU
	 * MTU設定コマンドを処理する
	 * システム設定マネージャがMTU設定値を保存する
	 * システム設定の変更を外部プロセスに通知する
	 * 
	 * @param commandParameter パラメータ
	 *			 SET_MTU用のパラメータ
	 */
	private void setMTU(CommandParameterContainer commandParameter){
		SetMTUResParamContainer responseContainer = null;
		SetMTUReqParamContainer requestContainer = null;
		final String mn = "setMTU";

		try {
			responseContainer = 
				(SetMTUResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(SetMTUReqParamContainer)commandParameter.m_requestParam;
			responseContainer.m_result = true;
			
			// ネットワーク設定を取得し、MTU値だけを更新する
			NetworkSettingContainer tmp = m_systemSettingManager.getNetworkSetting();
			// Only the MTU field of the fetched network setting is changed; the other fields are
			// carried over, and the whole container is stored as the temporary network setting
			// before event 7 is posted.
			tmp.m_MTU = requestContainer.m_MTU;
			m_systemSettingManager.setTempNetworkSetting(tmp);
			// The one-argument overload sends event 7 with response thread -1 and no date.
			sendMessageToExProcess(7);
			m_trace.out(1, getClass().getName(), "send message > set MTU");
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "MTU値設定に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * setNetwork
	 * ネットワーク設定コマンドを処理する
	 * 外部プロセスでIPアドレスの重複を確認し、重複していればエラーを応答する
	 * システム設定マネージャがネットワーク設定情報、パスワード情報を保存する
	 * システム設定の変更を外部プロセスに通知する
	 * 
	 * @param commandParameter パラメータ
	 *			 SET_NETWORK用のパラメータ
	 */
	private void setNetwork(CommandParameterContainer commandParameter) {
		SetNetworkResParamContainer responseContainer = null;
		SetNetworkReqParamContainer requestContainer = null;
		final String mn = "setNetwork";

		try {
			responseContainer = 
				(SetNetworkResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(SetNetworkReqParamContainer)commandParameter.m_requestParam;
			m_trace.out(1, getClass().getName(),"設定前にIPアドレスの重複チェック");
			// A new communicator is built on each call from the external-process port held by
			// SystemBehavior; the second constructor argument is passed as given.
			ExternalProcessCommunicator extpcom = 
				new ExternalProcessCommunicator(	
			m_systemBehavior.getExternalProcessPort(),3);
			// The query text is CHECK_IPDUPLICATE, a comma, then the requested IP address, and the
			// call returns the external process's reply as a string.
			String res = extpcom.sendCommand("CHECK_IPDUPLICATE," + requestContainer.m_networkSetting.m_IPAddress);
			m_trace.out(1, getClass().getName(),"setNetwork to ExternalProcessCommunicator " + "CHECK_IPDUPLICATE," + requestContainer.m_networkSetting.m_IPAddress);
			m_trace.out(1, getClass().getName(),"responce from ExternalProcessCommunicator " + res);
			// Only the exact reply CHECK_IPDUPLICATE,DUPLICATE blocks the change; any other text
			// lets it go ahead, and a null reply throws inside equals and is reported by the catch
			// as a general network failure.
			if ( res.equals("CHECK_IPDUPLICATE,DUPLICATE") == true )
			{
				responseContainer.m_result = false;
				responseContainer.m_errorMessage = "IPアドレスが重複しています。";
				m_trace.out(3,this.getClass().getName(),"IPアドレスが重複しています。"+requestContainer.m_networkSetting.m_IPAddress);
				// Returning here stores nothing and sends no event, so a duplicate address leaves
				// the current network and password settings as they were.
				return;
			}
			responseContainer.m_result = true;
			
			// ネットワーク設定を更新する
			m_systemSettingManager.setTempNetworkSetting(requestContainer.m_networkSetting);
			
			// パスワード設定を更新する
			m_systemSettingManager.setTempPasswordSetting(m_systemSettingManager.getPasswordSetting());
			// The current password setting was copied into the temporary password slot just above,
			// so both temporary settings are filled before event 2 is posted; setSystem fills the
			// same password slot from its request before event 9.
			sendMessageToExProcess(2);
			m_trace.out(1, getClass().getName(), "send message > set network");
		} catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "ネットワークの設定に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * setSensor
	 * センサ構成設定コマンドを処理する
	 * センサ設定マネージャがセンサ設定情報を保存する
	 * 
	 * @param commandParameter パラメータ
	 *			 SET_SENSOR用のパラメータ
	 */
	private void setSensor(CommandParameterContainer commandParameter) {
		SetSensorResParamContainer responseContainer = null;
		SetSensorReqParamContainer requestContainer = null;
		final String mn = "setSensor";

		try {
			responseContainer = 
				(SetSensorResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(SetSensorReqParamContainer)commandParameter.m_requestParam;
			
			// 有効センサ数が規定値を越えるかチェックする
			if (!m_ixneNoManager.checkEnableNo(requestContainer.m_ixneno)) {
				// The limit check runs before m_result is set and before anything is saved, so a
				// request over the enabled-sensor limit changes nothing; the message given here
				// goes only to the error log, and the reply carries the generic text below.
				throw new RuntimeException("有効センサ数制限を確認して下さい。");
			}
			responseContainer.m_result = true;

			// センサ設定を更新する
			m_ixneNoManager.setSensorSettings(requestContainer.m_ixneno);
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "センサパラメータの設定に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * setSocket
	 * コマンド通信用ポート設定コマンドを処理する
	 * システム設定マネージャがポート番号を保存する
	 * 外部プロセスにこの変更を通知するメッセージを送信する。
	 * 
	 * @param commandParameter パラメータ
	 *			 SET_SOCKET用のパラメータ
	 */
	private void setSocket(CommandParameterContainer commandParameter){
		SetSocketResParamContainer responseContainer = null;
		SetSocketReqParamContainer requestContainer = null;
		final String mn = "setSocket";

		try {
			responseContainer = 
				(SetSocketResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(SetSocketReqParamContainer)commandParameter.m_requestParam;
			responseContainer.m_result = true;

			// ネットワーク設定を取得し、TCPコマンドポート番号だけを更新する
			NetworkSettingContainer tmp = m_systemSettingManager.getNetworkSetting();
			// Same pattern as setMTU: only the command port changes in the fetched network
			// setting, the whole setting is stored as temporary, and event 8 announces it.
			tmp.m_commandPortNo = requestContainer.m_socket;
			m_systemSettingManager.setTempNetworkSetting(tmp);
			sendMessageToExProcess(8);
			m_trace.out(1, getClass().getName(), "send message > set command port");
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "コマンド通信用ポートの設定に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * setSystem
	 * システム設定コマンドを処理する
	 * システム設定マネージャがＮＴＰ、バックアップ、パスワード設定値を保存する
	 * 
	 * @param commandParameter パラメータ
	 *			 SET_SYSTEM用のパラメータ
	 */
	private void setSystem(CommandParameterContainer commandParameter) {
		SetSystemResParamContainer responseContainer = null;
		SetSystemReqParamContainer requestContainer = null;
		final String mn = "setSystem";

		try {
			responseContainer = 
				(SetSystemResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(SetSystemReqParamContainer)commandParameter.m_requestParam;
			responseContainer.m_result = true;
			
			// 現在のシステム設定を取得する
			TimeSyncSettingContainer timeSyncSetting = m_systemSettingManager.getTimeSyncSetting();
			EtcSettingContainer etcSetting = m_systemSettingManager.getEtcSetting();
			
			// ＵＳＢバックアップ設定を設定する
			boolean isChangeUSBDays = false;
			// The USB transfer days are compared before the new setting is stored, because
			// afterwards the manager would return the requested value and the change could not be
			// seen. A stored 7 and a requested 14 set the flag; 7 and 7 do not.
			if (m_systemSettingManager.getUSBTransferSetting().m_transDays
					!= requestContainer.m_usbTransferSetting.m_transDays) {
				isChangeUSBDays = true;
			}
			m_systemSettingManager.setUSBTransferSetting(requestContainer.m_usbTransferSetting);
			
			// USBバックアップ日数が変更された場合、変更を通知する
			if (isChangeUSBDays) {
				// Message type 112 goes to the FTP-uploader thread only when the days value
				// changed; other USB setting changes are saved without any message.
				m_messageContainer.m_messageType
					= 112;
				m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_FTP_UPLOADER).sendMessage(m_messageContainer);
			}
			
			// ＮＴＰ設定を設定する
			timeSyncSetting.m_NTPAddress = requestContainer.m_ntpIpAddress;
			// The NTP address and the name are written into containers fetched at the start of
			// this method and stored back whole, so their other fields keep their current values.
			m_systemSettingManager.setTimeSyncSetting(timeSyncSetting);
			
			// 名称を設定する
			etcSetting.m_ecoWeb3Name = requestContainer.m_name;
			m_systemSettingManager.setEtcSetting(etcSetting);
			
			// パスワード設定を設定する
			m_systemSettingManager.setTempPasswordSetting(requestContainer.m_passwordSetting);
			// The password is stored only as a temporary setting, followed by event 9 to the
			// external-process thread, while the NTP, name and USB settings above were saved
			// directly.
			sendMessageToExProcess(9);
			m_trace.out(1, getClass().getName(), "send message > set password");
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "システム設定に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * setStartIni
	 * 起動設定ファイルを書き込み、元ファイルからのコピーを行う
	 * @param commandParameter パラメータ
	 *			 SET_START_INI用のパラメータ
	 */
	private void setStartIni(CommandParameterContainer commandParameter){
		// Unlike the other handlers, no response container is touched, and the request cast runs
		// outside the try, so a wrong request type escapes to sendCommandMessage, which then
		// returns false.
		StartIniFileOperator iniFileOperator = new StartIniFileOperator ();
		SetStartIniReqParamContainer startIniParam  
			= (SetStartIniReqParamContainer) commandParameter.m_requestParam;
		
		m_trace.out(1,getClass().getName(),"setStartIni");
		
	    try {
	    // The properties are written first, and copyFromOrgFile runs only if that write returned
	    // normally; a RuntimeException from either call only prints a stack trace, so it reaches
	    // neither the error log nor the return value.
	    iniFileOperator.writeFileStartIni(startIniParam.m_IniProperty);
		iniFileOperator.copyFromOrgFile();
	    } catch (RuntimeException e){
	    	e.printStackTrace();
	    }
	}
	//【GroupF:テスト用コマンド】
	/**
	 * sendTestMail
	 * テストメール送信コマンドを処理する
	 * スレッドコンテキストマネージャからメール送信スレッドにテストメール
	 * 送信要求メッセージを送る 
	 * @param commandParameter パラメータ
	 *			 TEST_MAIL用のパラメータ
	 */
	private void sendTestMail(CommandParameterContainer commandParameter){
		TestMailResParamContainer responseContainer = null;
		final String mn = "sendTestMail";

		try {
			responseContainer = 
				(TestMailResParamContainer)commandParameter.m_responseParam;
			responseContainer.m_result = true;
			
			// Message type 81 with detail 9 goes to the alarm-mail thread. m_detail stays set on
			// the shared container afterwards; startWatchDogTimer and stopWatchDogTimer assign it
			// again before their own sends.
			m_messageContainer.m_messageType = 81;
			m_messageContainer.m_detail = 
				9;
			m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_ALARM_MAIL_SENDER).sendMessage(m_messageContainer);
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "テストメールの送信に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * setPHNCommand
	 * ネットワークパトライト制御コマンドを設定する
	 * システム設定マネージャから設定をロードし、ＰＨＮ制御コマンドを更新する
	 * 更新したパラメータを保存する
	 * @param commandParameter パラメータ
	 *			 SET_PHN_COMMAND用のパラメータ
	 */
	private void  setPHNCommand(CommandParameterContainer commandParameter) {
		SetPhnCmdResParamContainer responseContainer = null;
		SetPhnCmdReqParamContainer requestContainer = null;
		final String mn = "setPHNCommand";

		try {
			responseContainer = 
				(SetPhnCmdResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(SetPhnCmdReqParamContainer)commandParameter.m_requestParam;
			
			// システム設定を取得する
			NetworkPatliteSettingContainer settingContainer = 
				m_systemSettingManager.getNetworkPatliteSetting();
			
			// 制御コマンド部分を設定値をコピーする
			for (int i=0; i<12; i++) {
				// Exactly 12 control commands are copied from the request into the fetched
				// setting, so both arrays need at least 12 entries. A shorter array throws an
				// index error that the catch reports, and setNetworkPatliteSetting is not reached
				// in that case.
				settingContainer.m_controlCommand[i] = 
					requestContainer.m_phnCmdParam.m_controlCommand[i];
			}
			
			// システム設定を保存する
			m_systemSettingManager.setNetworkPatliteSetting(settingContainer);
			// m_result is set true only after the save, so here it stays at its earlier value
			// until every step has passed.
			responseContainer.m_result = true;
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "PHN制御コマンドの設定に失敗しました";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * getPHNCommand
	 * ネットワークパトライト制御コマンドを取得する
	 * システム設定マネージャから設定をロードし、ＰＨＮ制御コマンドを取得する
	 * @param commandParameter パラメータ
	 *			 GET_PHN_COMMAND用のパラメータ
	 */
	private void  getPHNCommand(CommandParameterContainer commandParameter) {
		GetPhnCmdResParamContainer responseContainer = null;
		final String mn = "getPHNCommand";

		try {
			responseContainer = 
				(GetPhnCmdResParamContainer)commandParameter.m_responseParam;
			responseContainer.m_result = true;
			
			// システム設定を取得する
			NetworkPatliteSettingContainer settingContainer = 
				m_systemSettingManager.getNetworkPatliteSetting();
			
			// 制御コマンド部分のパラメータを応答用コンテナにコピーする
			for (int i=0; i<12; i++) {
				// The same 12 entries are copied the other way, into the response's allocated
				// array, which must also hold at least 12.
				responseContainer.m_phnCmdParam.m_controlCommand[i] = 
					settingContainer.m_controlCommand[i];
			}
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "ネットワークパトライトへのテストコマンド送信に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * testPHN
	 * ネットワークパトライトテストコマンド送信コマンドを処理する
	 * スレッドコンテキストマネージャから、ＰＨＮ制御スレッドにテストメッセージ
	 * を送信する。
	 * @param commandParameter パラメータ
	 *			 TEST_PHN用のパラメータ
	 */
	private void testPHN(CommandParameterContainer commandParameter) {
		TestPhnResParamContainer responseContainer = null;
		final String mn = "testPHN";

		try {
			responseContainer = 
				(TestPhnResParamContainer)commandParameter.m_responseParam;
			responseContainer.m_result = true;
			
			// 該当スレッドにテストコマンド送信要求メッセージを送信する
			m_messageContainer.m_messageType = 101;
			// Message type 101 asks the PHN control thread to send its test command; the reply
			// reports only that the message was handed over, not the outcome of the test.
			m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_PHN_CONTROL).sendMessage(m_messageContainer);
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "ネットワークパトライトへのテストコマンド送信に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * delMaxDemandRecord
	 * 最大デマンド記録削除コマンドを処理する
	 * デマンドデータマネージャから最大デマンド記録を削除し、
	 * ワーストデマンドファイルを更新する
	 * 
	 * @param commandParameter パラメータ
	 *			 DEL_MAX_DEMAND_RECORD用のパラメータ
	 */
	private void delMaxDemandRecord(CommandParameterContainer commandParameter) {
		DelDemandResParamContainer responseContainer = null;
		DelDemandReqParamContainer requestContainer = null;
		final String mn = "delMaxDemandRecord";

		try {
			responseContainer = 
				(DelDemandResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(DelDemandReqParamContainer)commandParameter.m_requestParam;
			responseContainer.m_result = true;

			DemandDataManager manager = DemandDataManager.getInstance();
			// デマンドデータを削除する
			manager.deleteWorstDemandData(requestContainer.m_val);
			// The worst-demand file is rewritten from the manager's list after the deletion, so it
			// gets the list without the removed record; if the delete throws, the file is not
			// rewritten.
			WorstJallaTiaOperator worstJallaTiaOperator 
				= new WorstJallaTiaOperator();
			// ファイルを更新する
			worstJallaTiaOperator.updateFile(manager.getWorstDemandDataList());
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "最大デマンド記録の削除に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * delPiSensorWorstRecord
	 * ＰＩ系センサのワースト記録削除コマンドを処理する
	 * 計測データマネージャからワースト計測値を削除する。
	 * 
	 * @param commandParameter パラメータ
	 *			 DEL_PI_SENSOR_WORST用のパラメータ
	 */
	private void  delPiSensorWorstRecord(CommandParameterContainer commandParameter) {
		DelWorstResParamContainer responseContainer = null;
		DelWorstReqParamContainer requestContainer = null;
		final String mn = "delPiSensorWorstRecord";

		try {
			responseContainer = 
				(DelWorstResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(DelWorstReqParamContainer)commandParameter.m_requestParam;
			responseContainer.m_result = true;
			
			// The request's m_date is the only value passed to the manager to pick which worst
			// records go.
			MeasurementDataManager manager = MeasurementDataManager.getInstance();
			// ＰＩ系センサのワースト計測値を削除する
			manager.deletePiSensorWorstData(requestContainer.m_date);
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "PI系センサのワースト記録の削除に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * getBatteryLevel
	 * バッテリーの残量レベルを取得するコマンドを処理する
	 * GPIOラッパからバッテリー状態を取得し、応答する。
	 * 
	 * @param commandParameter パラメータ
	 *			 GET_BATTERY_LEVEL用のパラメータ
	 */
	private void  getBatteryLevel(CommandParameterContainer commandParameter) {
		GetBatteryResParamContainer responseContainer = null;
		final String mn = "getBatteryLevel";

		try {
			responseContainer = 
				(GetBatteryResParamContainer)commandParameter.m_responseParam;
			responseContainer.m_result = true;
			
			// バッテリーの残量を取得する
			m_gpioWrapper.setCheckBattery(1);
			responseContainer.m_battery = m_gpioWrapper.getBatteryStatus();
			// Same check-on, read, check-off bracket as in getStatus.
			m_gpioWrapper.setCheckBattery(0);
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "バッテリーの残量レベル取得に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}

	/**
	 * getDoStatus
	 * DOポートの制御状態を取得する
	 * GPIOラッパを通じてDOポートの制御状態を取得し、応答用コンテナに設定する
	 * @param commandParameter パラメータ
	 *			 GET_DO_STATUS用のパラメータ
	 */
	private void getDoStatus(CommandParameterContainer commandParameter) {
		GetDoStatusResParamContainer responseContainer = null;
		final String mn = "getDoStatus";

		try {
			responseContainer = 
				(GetDoStatusResParamContainer)
					commandParameter.m_responseParam;
			responseContainer.m_result = true;
			
			// DOポートの制御状態を取得する
			for (int i=0; i<4; i++) {
				// Ports are read by index 0 to 3, so m_portStatus needs at least four entries.
				responseContainer.m_portStatus[i] = m_gpioWrapper.getDOPortStatus(i);
			}
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "DOポートの制御状態取得に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	
	/**
	 * getMacAddress
	 * MACアドレス取得コマンドを処理する
	 * 応答用コンテナにMACアドレスを設定する
	 * 
	 * @param commandParameter パラメータ
	 *			 GET_MAC_ADDRESS用のパラメータ
	 */
	private void  getMacAddress(CommandParameterContainer commandParameter) {
		GetMacResParamContainer responseContainer = null;
		final String mn = "getMacAddress";

		try {
			responseContainer = 
				(GetMacResParamContainer)commandParameter.m_responseParam;
			// MACアドレスを設定する
			responseContainer.m_address = m_systemBehavior.getMacAddress();
			// Here m_result is set after the address is read, so a failed read never leaves it
			// true.
			responseContainer.m_result = true;
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "MACアドレスの取得に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * getBatteryVoltage
	 * バッテリーの電圧値取得コマンドを処理する
	 * 応答用コンテナに現在の電圧値を設定する
	 * @param commandParameter パラメータ
	 *			 GET_VOLTAGE用のパラメータ
	 */
	private void  getBatteryVoltage(CommandParameterContainer commandParameter) {
		GetVoltageResParamContainer responseContainer = null;
		final String mn = "getBatteryVoltage";

		try {
			responseContainer = 
				(GetVoltageResParamContainer)commandParameter.m_responseParam;
			responseContainer.m_result = true;
			
			// バッテリーの電圧を取得する
			m_gpioWrapper.setCheckBattery(1);
			responseContainer.m_voltage = m_gpioWrapper.getBatteryStatus();
			m_gpioWrapper.setCheckBattery(0);
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "バッテリー電圧の取得に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * resetEcoWeb
	 * アプリ再起動コマンドを処理する
	 * 
	 * OS再起動フラグを有効にし、システム挙動ホルダに保存する
	 * 停止メッセージを送信し、外部プロセスに再起動を通知する。
	 * @param commandParameter パラメータ
	 *			 RESET_ECOWEB用のパラメータ
	 */
	private void  resetEcoWeb(CommandParameterContainer commandParameter) {
		ResetEcoWebResParamContainer responseContainer = null;
		ResetEcoWebReqParamContainer requestContainer = null;
		final String mn = "resetEcoWeb";

		try {
			responseContainer = 
				(ResetEcoWebResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(ResetEcoWebReqParamContainer)commandParameter.m_requestParam;
			responseContainer.m_result = true;

			// OS再起動フラグを有効にする
			m_systemBehavior.setIsRebootSystem(true);
			// A new MessageContainer and a local manager reference are used here, so the shared
			// m_messageContainer is not changed by this command.
			MessageContainer messageContainer = new MessageContainer();
			ThreadContextManager threadContextManager = ThreadContextManager.getInstance();
			// Message type 40 is the same stop message that stopEcoWeb sends; the difference is
			// the reboot flag set just before it.
			messageContainer.m_messageType = 40;
			threadContextManager.getContext(ThreadContextManager.THREAD_NO_SYSTEM_MANAGER).sendMessage(messageContainer);
			// The stop message is posted first, and then event 0 goes to the external-process
			// thread with response thread 30 and no date.
			m_trace.out(1, this.getClass().getName(), "エコ．WEBを再起動します。");
			// 外部プロセスにOS再起動の通知を行う
			sendMessageToExProcess(
				0,
				30);
			m_trace.out(1, getClass().getName(), "send message > system reboot");
		} catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "再起動に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * setTimer
	 * 時計設定コマンドを処理する
	 * 外部プロセスに指定日時をセットするためのメッセージを送信する 
	 * 
	 * @param commandParameter パラメータ
	 *			 SET_TIMER用のパラメータ
	 */
	private void  setTimer(CommandParameterContainer commandParameter) {
		SetTimeResParamContainer responseContainer = null;
		SetTimeReqParamContainer requestContainer = null;
		final String mn = "setTimer";

		try {
			responseContainer = 
				(SetTimeResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(SetTimeReqParamContainer)commandParameter.m_requestParam;
			responseContainer.m_result = true;

			// 外部プロセスに時刻をセットするイベントを送る
			sendMessageToExProcess(
				6,
				30, 
				requestContainer.m_date);
			// The requested date travels in event 6 with response thread 30, copied into the
			// message's own Date by sendMessageToExProcess; the reply reports only that the event
			// was posted, not that the clock changed.
			m_trace.out(1, getClass().getName(), "send message > set timer");
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "時計の設定に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * startWatchDogTimer
	 * ウォッチドッグタイマー開始コマンドを処理する
	 * メッセージコンテナにメッセージを設定し、送信する。
	 * 
	 * @param commandParameter パラメータ
	 *			 START_WDT用のパラメータ
	 */
	private void  startWatchDogTimer(CommandParameterContainer commandParameter) {
		StartWdtResParamContainer responseContainer = null;
		StartWdtReqParamContainer requestContainer = null;
		final String mn = "startWatchDogTimer";

		try {
			responseContainer = 
				(StartWdtResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(StartWdtReqParamContainer)commandParameter.m_requestParam;
			responseContainer.m_result = true;
			
			// ウォッチドッグタイマーを起動する
			m_messageContainer.m_messageType = 150;
			// Start and stop share message type 150 to the system-synchronise thread and differ
			// only in m_detail: 0 starts, 1 stops. The value has to be set on every send, because
			// the shared container keeps whatever the last command left there.
			m_messageContainer.m_detail = 0;
			m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_SYSTEM_SYNCRONIZE).sendMessage(m_messageContainer);
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "ウォッチドッグタイマー監視の開始に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * stopCapacityOver
	 * デマンド契約容量オーバー警報停止コマンドを処理する
	 * デマンドデータマネージャの容量オーバー状態をリセットする 
	 * @param commandParameter パラメータ
	 *			 STOP_DO4用のパラメータ
	 */
	private void  stopCapacityOver(CommandParameterContainer commandParameter) {
		StopDo4ResParamContainer responseContainer = null;
		StopDo4ReqParamContainer requestContainer = null;
		final String mn = "stopCapacityOver";

		try {
			responseContainer = 
				(StopDo4ResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(StopDo4ReqParamContainer)commandParameter.m_requestParam;
			responseContainer.m_result = true;
			
			// 容量オーバー警報の停止を行う。
			DemandDataManager demandData = DemandDataManager.getInstance();
			// Only the manager's capacity-over state is reset; the request container is cast, but
			// none of its fields are read.
			demandData.resetCapacityOver();
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "デマンド契約容量オーバーの警報停止に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * stopWatchDogTimer
	 * ウォッチドッグタイマー停止コマンドを処理する
	 * メッセージコンテナにメッセージを設定し、送信する。
	 * 
	 * @param commandParameter パラメータ
	 *			 STOP_WDT用のパラメータ
	 */
	private void stopWatchDogTimer(CommandParameterContainer commandParameter) {
		StopWdtResParamContainer responseContainer = null;
		StopWdtReqParamContainer requestContainer = null;
		final String mn = "stopWatchDogTimer";
		
		try {
			responseContainer = 
				(StopWdtResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(StopWdtReqParamContainer)commandParameter.m_requestParam;
			responseContainer.m_result = true;
			
			// ウォッチドッグタイマを停止する
			m_messageContainer.m_messageType = 150;
			// Detail 1 selects stop for message type 150; startWatchDogTimer sends 0 for start.
			m_messageContainer.m_detail = 1;
			m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_SYSTEM_SYNCRONIZE).sendMessage(m_messageContainer);
	    } catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "ウォッチドッグタイマー監視の停止に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * testNTP
	 * サーバー時刻同期試行コマンドを処理する
	 * メッセージコンテナにメッセージを設定し、送信する。
	 * 
	 * @param commandParameter パラメータ
	 *			 TEST_NTP用のパラメータ
	 */
	private void testNTP(CommandParameterContainer commandParameter) {
		TestNTPResParamContainer responseContainer = null;
		TestNTPReqParamContainer requestContainer = null;
		final String mn = "testNTP";
		
		try {
			responseContainer = 
				(TestNTPResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(TestNTPReqParamContainer)commandParameter.m_requestParam;
			responseContainer.m_result = true;
			
			// NTP時刻同期コマンドを送信する
			m_messageContainer.m_messageType = 146;
			// Message type 146 asks the system-synchronise thread to run a time sync; the reply
			// reports only that the request was handed over.
			m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_SYSTEM_SYNCRONIZE).sendMessage(m_messageContainer);
		} catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "NTPサーバーとの時刻同期に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * testDOPort
	 * DOポートの制御コマンドを処理する
	 * DOポートの制御指示情報をスレッドに送信する
	 * @param commandParameter パラメータ
	 *			 TEST_DO用のパラメータ
	 */
	private void testDOPort(CommandParameterContainer commandParameter) {
		TestDoResParamContainer responseContainer = null;
		TestDoReqParamContainer requestContainer = null;
		final String mn = "testDOPort";

		try {
			responseContainer = 
				(TestDoResParamContainer)commandParameter.m_responseParam;
			requestContainer = 
				(TestDoReqParamContainer)commandParameter.m_requestParam;
			responseContainer.m_result = true;
			
			// DOポートの制御指示を設定する
			m_messageContainer.m_messageType = 71;
			// Each requested DO value is narrowed to a byte, which keeps only its low 8 bits: 1
			// stays 1, 255 becomes -1 and 256 becomes 0. m_byte must be at least as long as m_do,
			// or the index error is reported as a failure.
			for (int i=0; i<requestContainer.m_do.length; i++) {
				m_messageContainer.m_byte[i] = (byte)requestContainer.m_do[i];
			}
			// Message type 71, carrying those bytes, goes to the port-control thread.
			m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_PORT_CONTROL).sendMessage(m_messageContainer);
		} catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "DOポートの制御に失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * testFTPUpload
	 * FTP試行コマンドを処理する
	 * スレッドコンテキストマネージャからデータアップロードスレッドにアップロード要求
	 * メッセージを送る
	 * @param commandParameter パラメータ
	 *			 START_FTP用のパラメータ
	 */
	private void testFTPUpload(CommandParameterContainer commandParameter) {
		TestFTPResParamContainer responseContainer = null;
		final String mn = "testFTPUpload";

		try {
			responseContainer = 
				(TestFTPResParamContainer)commandParameter.m_responseParam;
			responseContainer.m_result = true;

			// データアップロードスレッドにアップロード開始メッセージを送る
			m_messageContainer.m_messageType = 110;
			// Message type 110 asks the FTP-uploader thread to upload; setFTPUpload and setSystem
			// send types 111 and 112 to the same thread.
			m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_FTP_UPLOADER).sendMessage(m_messageContainer);
		} catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "FTPサーバーへのアップロードに失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}

	/**
	 * switchDataID
	 * データID入れ替えコマンドを処理する
	 * 概要説明 センサ形式はそのままの状態でデータIDを入れ替える処理を行う
	 * 処理概略 センサ設定のデータID部分入れ替え 
	 * 
	 * @param commandParameter パラメータ
	 *			 SWITCH_DATA_ID用のパラメータ
	 */
	private void switchDataID(CommandParameterContainer commandParameter) {
		SwitchDataIDReqParamContainer requestContainer = null;
		SwitchDataIDResParamContainer responseContainer = null;
		final String mn = "switchDataID";
		
		try {
			// パラメータオブジェクトを取得する
			requestContainer = 
				(SwitchDataIDReqParamContainer)commandParameter.m_requestParam;
			responseContainer = 
				(SwitchDataIDResParamContainer)commandParameter.m_responseParam;
			responseContainer.m_result = true;
			// 入れ替え対象の計測データをリセットし、データIDを入れ替える
			String dataID1 = m_ixneNoManager.getDataID(requestContainer.m_source);
			// Both data IDs are looked up and their measurements reset before the switch, while
			// source and target still map to their original IDs; after switchDataID the same
			// lookups would return the swapped pair.
			m_measurementDataManager.resetMeasurementData(dataID1); 
			String dataID2 = m_ixneNoManager.getDataID(requestContainer.m_target);
			m_measurementDataManager.resetMeasurementData(dataID2);
			// If a lookup or reset throws, the switch never runs, but a reset that already
			// finished stays done.
			m_ixneNoManager.switchDataID(requestContainer.m_source, requestContainer.m_target);
		} catch (Exception e) {
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "データIDの引き継ぎに失敗しました。";
			// エラーログを保存する
			m_systemLogManager.addErrorLog(this.getClass().getName(), mn, e);
			// trace出力する
			m_trace.out(3,this.getClass().getName(), e);
		}
	}
	/**
	 * sendMessageToExProcess
	 * 外部プロセス通信スレッドにイベントを送信する
	 * 
	 * @param resHandler イベント種別
	 * @param resThreadID 応答先スレッドID
	 * @param date 設定する日時（nullの場合は設定しない）
	 * @throws Exception
	 */
	private void sendMessageToExProcess(int resHandler, int resThreadID, Date date)
		throws Exception {
		// スレッドコンテキストマネージャを取得
		ThreadContextManager contextMgr
			= ThreadContextManager.getInstance();

		// The external-process thread is looked up on each call, not held in a field.
		ThreadContext context 
			= contextMgr.getContext(ThreadContextManager.THREAD_NO_EXTERNAL_PROCESS);
		// A new container for each event means no two events share one, and with a null date the
		// container's own m_date is left as created.
		MessageContainer container = new MessageContainer();
		// setProperty fills in message type 130, the event code and the response thread; the last
		// argument is passed as 0.
		container.setProperty(
			130,
			resHandler, 
			resThreadID, 
			0);
		if (date != null) {
			// The date is copied by value into the container's Date with setTime, so later changes
			// to the caller's Date do not affect the message already built.
			container.m_date.setTime(date.getTime());
		}
		context.sendMessage(container);
	}

	/**
	 * sendMessageToExProcess <p>
	 * 外部プロセス通信スレッドにイベントを送信する<p>
	 * 
	 * @param resHandler　イベント種別
	 * @param resThreadID　応答先スレッドID 
	 * @throws Exception
	 */

	private void sendMessageToExProcess(int resHandler, int resThreadID)
		throws Exception {
		// Used by resetEcoWeb with event 0 and response thread 30.
		sendMessageToExProcess(resHandler, resThreadID, null);
	}
	/**
	 * sendMessageToExProcess
	 * 外部プロセス通信スレッドに応答先なしでイベントを送信する
	 * 
	 * @param resHandler イベント種別
	 * @throws Exception
	 */
	private void sendMessageToExProcess(int resHandler)
		throws Exception {
		// Passes -1 as the response thread, the form its javadoc describes as having no reply
		// target; setMTU, setNetwork, setSocket and setSystem call it with events 7, 2, 8 and 9.
		sendMessageToExProcess(resHandler, -1, null);
	}
	/**
	 * CommandMessageFacadeException
	 * コマンドメッセージファサード例外
	 */
	public static class CommandMessageFacadeException extends Exception {
		private static final long serialVersionUID = 1L;

		/**
		 * コンストラクタ
		 * @param msg エラーメッセージ
		 */
		protected CommandMessageFacadeException(String msg) {
			// The constructor is protected, so only this class, its package and subclasses can
			// create instances; scanSensor throws the two subclasses through the static fields
			// made once per class.
			super(msg);	
		}	
	}
	
	/**
	 * CommandMessageFacadeInvalidTypeException
	 * コマンドメッセージファサード例外
	 */
	public static class CommandMessageFacadeInvalidTypeException 
		extends CommandMessageFacadeException {
		private static final long serialVersionUID = 1L;

		/**
		 * コンストラクタ
		 * @param msg エラーメッセージ
		 */
		protected CommandMessageFacadeInvalidTypeException(String msg) {
			// scanSensor catches this type to trace the refusal and write system-log code 18
			// before the generic failed reply.
			super(msg);	
		}	
	}

	/**
	 * CommandMessageFacadeQueueFullException
	 * コマンドメッセージファサード例外
	 */
	public static class CommandMessageFacadeQueueFullException 
		extends CommandMessageFacadeException {
		private static final long serialVersionUID = 1L;

		/**
		 * コンストラクタ
		 * @param msg エラーメッセージ
		 */
		protected CommandMessageFacadeQueueFullException(String msg) {
			// scanSensor catches this type when the free scan-data list is empty, tracing it and
			// writing system-log code 17 before the generic failed reply.
			super(msg);	
		}	
	}
}
