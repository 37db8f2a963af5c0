/*
 * Runs a message loop that turns run-level changes, buzzer-timer expiry, alarm-status notices and
 * test requests into two-byte commands for every configured network Patlite address. Each request
 * goes through doControl, which for each address reconnects through the shared
 * NetworkPatliteController, reads the device status where needed, sends a command and closes the
 * connection. makeSendData builds status patterns from configured bit masks, the controller's last
 * read status and global demand and sensor state, while getStartBuzzerCommand and
 * getStopBuzzerCommand set or clear the buzzer bits. Sounding the buzzer arms timer 4, and that
 * timer's expiry later clears the buzzer bits; a failed clear arms it again.
 */
package alarm;

import common.AlarmEventManager;
import common.BasicThread;
import common.DemandDataManager;
import common.MeasurementDataManager;
import common.MessageContainer;
import common.SystemLogManager;
import common.SystemSettingManager;
import common.TimerManager;
import common.Trace;

import systemSetting.NetworkPatliteSettingContainer;

public class NetWorkPatliteControlThread extends BasicThread{
	/* 制御種別 */
	private static final int CONTROL_STOP_BUZZER = 0;
	/**
	 * Control kinds only pick a branch in doControl's switch; they are never sent to the device.
	 */
	private static final int CONTROL_STATUS = 1;
	private static final int CONTROL_TEST = 2;
	private static final int CONTROL_INIT = 3;
	
	/**
	 * Patliteコントローラ
	 */
	private NetworkPatliteController m_netWorkPatliteController;
	
	/**
	 * SettingManager参照領域
	 */
	private SystemSettingManager m_systemSettingManager;
	
	/**
	 * AlarmEventManager参照領域
	 */
	private AlarmEventManager m_alarmEventManager;
	
	
	/**
	 * ログ表示用Common参照領域
	 */
	private SystemLogManager m_systemLogManager;
	
	/**
	 * TimerManager参照領域
	 */
	private TimerManager m_timerManager;
	
	/**
	 * Trace参照領域
	 */
	private Trace m_trace;
	
	public NetWorkPatliteControlThread() {
		super();
		this.m_systemSettingManager = SystemSettingManager.getInstance();
		this.m_alarmEventManager = AlarmEventManager.getInstance();
		this.m_systemLogManager = SystemLogManager.getInstance();
		this.m_timerManager = TimerManager.getInstance();
		this.m_trace = Trace.getInstance();
		this.m_netWorkPatliteController = new NetworkPatliteController();
	}	
	/**
	 * Uses the supplied controller instead of creating one, so its connector and last read status
	 * are shared with whoever passed it in.
	 */
	public NetWorkPatliteControlThread(NetworkPatliteController netWorkPatliteCtr) {
		super();
		this.m_netWorkPatliteController = netWorkPatliteCtr;
		this.m_systemSettingManager = SystemSettingManager.getInstance();
		this.m_alarmEventManager = AlarmEventManager.getInstance();
		this.m_systemLogManager = SystemLogManager.getInstance();
		this.m_timerManager = TimerManager.getInstance();
		this.m_trace = Trace.getInstance();
	}

	/**
	 * All references are already obtained in the constructors, so there is nothing left to prepare
	 * here.
	 */
	@Override
	protected boolean initializeThread() {
		return true;
	}

	@Override
	protected void terminateThread() {
	}
	@Override
	public void run() {
		MessageContainer message;

		m_myContext.setRunStatus(3);
		/*
		 * 起動時のシステムモードを取得
		 */
		int status = m_systemBehavior.getSystemRunLevel();
		
		boolean isExitThread = false;
		try{
			while (true) {
				/* メッセージの受信 */
				message = m_myContext.receiveMessage();

				// The stop flag is only checked after receiveMessage returns, so a forced stop
				// takes effect on the next received message or empty receive.
				synchronized(m_lock) {
					/*
					 *  スレッドの強制停止
					 */
					if (m_isExit == true) {
						m_trace.out(2,this.getClass().getName().toString(),"スレッド強制停止");
						break;
					}
				}

				/* メッセージが受信できなかった場合 */
				if (message == null) {
					continue;
				}

				boolean sendResult = true;

				switch (message.m_messageType) {
				// 運転レベル変更
				case 0 :
					// m_detail carries the new level; level 1 sends the init command, and a level
					// at or above the exit level ends the loop once this message is handled.
					int newStatus = message.m_detail;
					if (newStatus != status) {
						status = newStatus;
						if ((status == 1)) {
							//システム起動時
							if (!m_systemSettingManager.getNetworkPatliteSetting().getIPAddress().equals("")) {
								doControl(CONTROL_INIT);
							}
						} 
						else if ( status == m_myContext.getExitLevel()) {
							isExitThread = true;
						}
						else if ( status > m_myContext.getExitLevel()) {
							isExitThread = true;
						}
					}
					break;
				// タイマー通知
				case 999:
					// Timer 4 is the buzzer timer; if clearing the buzzer fails it is re-armed, so
					// the clear is tried again when it next expires.
					if (message.m_detail == 4) {
						sendResult = doControl(CONTROL_STOP_BUZZER);
						if (!sendResult) {
							//制御失敗時はタイマーを起動
							setTimer(4);
						}

						m_trace.out(1, this.getClass().getName(),
					      "BUZZER_TIMEOUT:TimerID:#" + 4);
						// Only timer 4 breaks here; any other timer ID falls through into the case
						// 100 branch, calling doControl(CONTROL_STATUS) with that timer message's
						// m_detail and m_detail2.
						break;
					}
					// ブザータイマー以外は次のcaseへ続く
				//Patlite制御
				case 100:
					// コントロール呼び出し
					doControl(CONTROL_STATUS, message.m_detail, message.m_detail2);
					break;
				//試験呼び出し
				case 101:
					// コントロール呼び出し
					doControl(CONTROL_TEST);
					break;
				default:
					break;
				}
				// Exit is checked after the switch so the message that raised the exit level is
				// fully handled first.
				if (isExitThread) {
					break;
				}
			}	
		}catch(Exception e) {
			// Any exception ends the loop; the finally block makes terminate() run on every way
			// out of the loop.
			m_systemLogManager.addErrorLog(this.getClass().getName(),"run",e);
			m_trace.out(3,this.getClass().getName(),e);
					} finally {
			terminate();
		}
		
	}
	/**
	 * Patlite制御処理
	 * @param controlKind 制御種別
	 * @return 制御結果
	 */
	private boolean doControl(int controlKind) {
		// -1 fills alarmStatus and changeStatus, which only the CONTROL_STATUS branch reads.
		return doControl(controlKind, -1, -1);
	}
	
	/**
	 * Patlite制御処理
	 * @param controlKind 制御種別
	 * @param alarmStatus ステータス
	 * @param changeStatus 0:変化なし 1:変化あり
	 * @return 制御結果
	 */
	private boolean doControl(int controlKind, int alarmStatus, int changeStatus) {
		// Starts true and is only ever cleared: a failed connect, failed status read or exception
		// at any one address makes the whole call return false. With no addresses configured the
		// loop never runs and true is returned.
		boolean retResult = true;
		NetworkPatliteSettingContainer container = m_systemSettingManager.getNetworkPatliteSetting();
		//複数パトライトが制御できるように対応
		for (int ipindex = 0; ipindex < container.m_IPAddressArray.length; ipindex++ ) {
			try {
				m_netWorkPatliteController.setTCPIPClientSetting(
									 container, ipindex );
				// A failed connect skips to the next address, but the finally block still closes
				// this one.
				if (!(m_netWorkPatliteController.connect())) {
					retResult = false;
					m_trace.out(3, this.getClass().getName(),
							"Failed To Connect Patlite");
					//次の接続先へ
					continue;
				}			
				// Byte 0 is always COMMAND_SEND_ACTIVE; byte 1 carries the light and buzzer bit
				// pattern.
				byte[] sendData = new byte[2];
				switch (controlKind) {
					case CONTROL_STOP_BUZZER:
						/* ブザーのみ停止させたいので、現在の状態を取得 */
						byte[] getStatusCommand = new byte[1];
						// Sending the status request makes the controller store the reply's second
						// byte, which getNowStatus returns below.
						getStatusCommand[0] = NetworkPatliteController.COMMAND_GET_STATUS;
						if (!(m_netWorkPatliteController.sendControlCommand(getStatusCommand))) {
							retResult = false;
							m_trace.out(3, this.getClass().getName(),"Failed Get Now Status");
						} else {
							/* ブザーの停止タイマーを削除 */
							deleteTimer(4);

							sendData[0] = NetworkPatliteController.COMMAND_SEND_ACTIVE;
							sendData[1] = getStopBuzzerCommand(
									(byte)m_netWorkPatliteController.getNowStatus());
							
							/* 現在のステータスに変化がない場合は送信しない */
							if( (byte)m_netWorkPatliteController.getNowStatus() ==  getStopBuzzerCommand(sendData[1])){
								m_trace.out(1, this.getClass().getName(), 
										"Same Patlite Satus Command");
							} else {
								
								if( sendData != null){
									m_netWorkPatliteController.sendControlCommand(sendData);
								}
							}
						}
						break;
					case CONTROL_STATUS:
						/* 現在の状態を取得 */
						getStatusCommand = new byte[1];
						getStatusCommand[0] = NetworkPatliteController.COMMAND_GET_STATUS;
						if (!(m_netWorkPatliteController.sendControlCommand(getStatusCommand))) {
							retResult = false;
							m_trace.out(3, this.getClass().getName(),"Failed Get Now Status");
						} else {
							sendData[0] = NetworkPatliteController.COMMAND_SEND_ACTIVE;
							sendData[1] = makeSendData(alarmStatus, changeStatus);
							
							/* 現在のステータスに変化がない場合は送信しない 音停止は比較しない */
							if( getStopBuzzerCommand(
									(byte)m_netWorkPatliteController.getNowStatus()) ==  getStopBuzzerCommand(sendData[1])){
								m_trace.out(1, this.getClass().getName(), 
								"Same Patlite Satus Command") ;
							} else {
								if( sendData != null){
									m_netWorkPatliteController.sendControlCommand(sendData);
								}
							}
						}
						break;
					case CONTROL_TEST:
						// Test and init commands are sent without reading the status first and
						// without a same-status check.
						sendData[0] = NetworkPatliteController.COMMAND_SEND_ACTIVE;
						sendData[1] = NetworkPatliteController.COMMAND_TEST_PHN;
						m_netWorkPatliteController.sendControlCommand(sendData);
						break;
					case CONTROL_INIT:
						sendData[0] = NetworkPatliteController.COMMAND_SEND_ACTIVE;
						sendData[1] = NetworkPatliteController.COMMAND_SEND_INIT;
						m_netWorkPatliteController.sendControlCommand(sendData);
						break;
				}
			} catch ( Exception ex ) {
				// An exception at one address is logged and the loop moves on to the next address.
				retResult = false;
				m_systemLogManager.addErrorLog(this.getClass().getName(), "doControl", ex);
				m_trace.out(3, this.getClass().getName(),"Failed To Patlite Control");
			} finally {
				// Runs for every address, including after a failed connect or an exception.
				m_netWorkPatliteController.close();
			}
		}
		/* コントロール履歴保持 */
		if (!retResult) {
			// The error counter changes once per call, not once per address.
			m_alarmEventManager.AddPHNControlErrCount();
		} else {
			m_alarmEventManager.ClearPHNControlErrCount();
		}
		return retResult;		
	}
	
	
	/**
	 * Patlite制御コマンド作成処理
	 * @param alarmStatus ステータス
	 * @param changeStatus 0:変化なし 1:変化あり
	 * @return 制御コマンド
	 */
	private byte makeSendData(int alarmStatus , int changeStatus) {
		// Starts at 0, so an unknown alarmStatus yields only the demand and sensor overlays below.
		byte byteData = 0;
		NetworkPatliteSettingContainer container = m_systemSettingManager.getNetworkPatliteSetting(); 
		switch (alarmStatus) {
		case 1:
			//基準越え１の時の処理
			byteData = (byte) (container.m_controlCommand[0] | (container.m_controlCommand[9] & m_netWorkPatliteController.getNowStatus()));
			/* ブザーの停止タイマーを削除 */
			deleteTimer(4);

			break;
		case 2:
			//デマンド超過時の処理
			byteData = (byte) (container.m_controlCommand[1] | (container.m_controlCommand[10] & m_netWorkPatliteController.getNowStatus()));			
			/* ブザー設定あり、かつ状態変化ありの場合はブザー鳴動 */
			if (container.m_soundBuzzerTypeLv2 != 0 && 1 == changeStatus) {
				byteData = getStartBuzzerCommand(byteData, container.m_soundBuzzerTypeLv2);
				/* ブザーの停止タイマーを起動 */
				setTimer(4);
			} else {
				// ブザー停止
				byteData = getStopBuzzerCommand(byteData);
			}
			break;
		case 3:
			//危険超過時の処理
			byteData = (byte) (container.m_controlCommand[2] | (container.m_controlCommand[11] & m_netWorkPatliteController.getNowStatus()));			
			/* ブザー設定あり、かつ状態変化ありの場合はブザー鳴動 */
			if (container.m_soundBuzzerTypeLv3 != 0 && 1 == changeStatus) {
				byteData = getStartBuzzerCommand(byteData, container.m_soundBuzzerTypeLv3);
				/* ブザーの停止タイマーを起動 */
				setTimer(4);
			} else {
				// ブザー停止
				byteData = getStopBuzzerCommand(byteData);
			}
			break;
		case 4:
			//危険解除時の処理
			byteData = (byte) (container.m_controlCommand[11] | m_netWorkPatliteController.getNowStatus() );			
			break;
		case 5:
			//1ﾚﾍﾞﾙ解除時の処理
			byteData =(byte)(~container.m_controlCommand[9] &  m_netWorkPatliteController.getNowStatus()) ;	
			break;
		case 6:
			//デマンド超過解除時の処理
			byteData =(byte)(~container.m_controlCommand[6] & m_netWorkPatliteController.getNowStatus());
			break;
		case 7:
			byteData = (byte)(container.m_controlCommand[6] | m_netWorkPatliteController.getNowStatus());
			break;
		default:
			break;
		}
		
		/* 基準超え１以外でもデマンド超過が起きている場合の処理 */
		if(DemandDataManager.getInstance().isCapacityOver()){
			byteData = (byte) ( byteData | (container.m_controlCommand[9] ));
		}
		/* 基準超え１以外でもセンサー異常が起きている場合の処理 */
		if(MeasurementDataManager.getInstance().hasErrorSensor()){
			byteData = (byte) ( byteData | (container.m_controlCommand[6] ));
		}
		return byteData;
	}
	
	/**
	 * 音のみ停止するパトライトコントロールコマンド作成処理
	 * @param nowData 現在のステータス
	 * @return 制御コマンド
	 */
	private byte getStopBuzzerCommand(byte nowData) {
		byte sendData = 0;
		// Clears both buzzer bits and keeps the others. Example: 0x19 becomes 0x09 and then 0x01.
		sendData = (byte)((int)nowData & ~NetworkPatliteController.COMMAND_START_BUZZER_PI_PI);
		sendData = (byte)((int)sendData & ~NetworkPatliteController.COMMAND_START_BUZZER_PIPIPI);
		
		return sendData;
	}
	
	/**
	 * 音を鳴らすパトライトコントロールコマンド作成処理
	 * @param nowData 現在のステータス
	 * @param buzzerType ブザー種別
	 * @return 制御コマンド
	 */
	private byte getStartBuzzerCommand(byte nowData, int buzzerType) {
		byte sendData = 0;
		// Buzzer types other than the two known ones return the input unchanged.
		switch (buzzerType) {
			case NetworkPatliteController.BUZZER_TYPE_PI_PI:
				sendData = (byte)((int)nowData | (int)NetworkPatliteController.COMMAND_START_BUZZER_PI_PI);
				m_trace.out(1, this.getClass().getName(),
						"Create BuzzerLv2 Command");
				break;
			case NetworkPatliteController.BUZZER_TYPE_PIPIPI:
				sendData = (byte)((int)nowData | (int)NetworkPatliteController.COMMAND_START_BUZZER_PIPIPI);
				m_trace.out(1, this.getClass().getName(),
						"Create BuzzerLv3 Command");
				break;
			default:
				sendData = nowData;
				break;
		}
		
		return sendData;
	}
	
	/**
	 * 制御のタイマーセット
	 * @param timerID タイマーID
	 */
	private void setTimer(int timerID) {
		
        /**
         * ブザータイマセット（TIMERが残ってたら消す）
         */
        deleteTimer(timerID);
        // Deleting first leaves at most one pending timer per ID; its duration comes from
        // m_systemBehavior.getTimerValue.
        m_timerManager.setTimer(timerID, m_systemBehavior.getTimerValue(timerID));
        
        m_trace.out(1, this.getClass().getName(),
	      new StringBuffer("[TIMER_SETTING] -> TimerID:#")
	        .append(Integer.toString(timerID)).toString());
	}
	
	/**
	 * 制御のタイマー削除
	 * @param timerID タイマーID
	 */
	private void deleteTimer(int timerID) {
    m_timerManager.deleteTimer(timerID);
    
    m_trace.out(1, this.getClass().getName(),
      new StringBuffer("[TIMER_DELETE] -> TimerID:#")
        .append(Integer.toString(timerID)).toString());

	}
}
