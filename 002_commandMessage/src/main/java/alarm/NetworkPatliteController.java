/*
 * Talks a request/reply protocol with one Patlite device at a time over TCP. setTCPIPClientSetting
 * must come first, because it creates the connector that connect, sendControlCommand and close all
 * use; close then discards it. connect and sendControlCommand each try up to m_retryCount + 1
 * times. doReceive waits for one reply per sent command: a reply starting with the status byte
 * stores its second byte for getNowStatus, an exact ACK text means success, and anything else
 * means failure. The stored status outlives close and carries over between addresses.
 */
package alarm;

import common.SystemLogManager;
import common.TCPIPClientConnector;
import common.Trace;

import java.io.IOException;
import java.net.SocketTimeoutException;

import systemSetting.NetworkPatliteSettingContainer;

public class NetworkPatliteController {
	/** 受信電文最大サイズ */
	private static final int MAX_DATA = 1024;
	
	/** コマンド送信(初期化) */
	public static final byte COMMAND_SEND_INIT = 0x00;
	/** コマンド送信(通信開始) */
	public static final byte COMMAND_SEND_ACTIVE = 0x57;
	/** ステータス取得応答待ち */
	public static final byte COMMAND_GET_STATUS = 0x52;
	/** 試験動作 */
	public static final byte COMMAND_TEST_PHN = (byte)0xE8;
	/** ブザー鳴動(PI_PI) */
	public static final byte COMMAND_START_BUZZER_PI_PI = (byte)0x10;
	/** ブザー鳴動(PIPIPI) */
	public static final byte COMMAND_START_BUZZER_PIPIPI = (byte)0x08;
	/** ブザー種別 PI_PI */
	public static final int BUZZER_TYPE_PI_PI = 1;
	/** ブザー種別 PIPIPI */
	public static final int BUZZER_TYPE_PIPIPI = 2;
	/** コマンド送信応答(ACK) */
	private static final String COMMAND_ACK = "ACK";
	/** コマンド送信応答(NAK) */
	private static final String COMMAND_NAK = "NAK";
	/** 応答種別 ステータス取得 */
	private static final int RESPONSE_KIND_GET_STATUS = 1;
	/** 応答種別 ACK */
	private static final int RESPONSE_KIND_ACK = 0;
	/** 応答種別 ERROR */
	private static final int RESPONSE_KIND_NAK = -1;
	
	/**
	 * TCPIPClientConnector参照領域
	 */
	private TCPIPClientConnector m_clientConnector;
	
	/**
	 * 受信のタイムアウト値
	 */
	private int m_receiveTimeOut;

	/**
	 * 接続リトライ回数
	 */
	private int m_retryCount;
	
	/**
	 * 以前の状態
	 */
	private int m_beforeAlarmStatus;
	
	/* ログ表示用Common参照領域 */
	private Trace m_trace;
	
	/**
	 * Holds the last status byte read from a device, sign-extended; callers cast it back to byte.
	 */
	private SystemLogManager m_systemLogManager;

	public NetworkPatliteController() {
		// 接続リトライ回数(5回)
		m_retryCount = 5;	
		// 受信タイムアウト
		m_receiveTimeOut= 1000 ;
		
		m_beforeAlarmStatus = 0;
		
		m_trace = Trace.getInstance();
		
		m_systemLogManager = SystemLogManager.getInstance();
	}
	
	/**
	 * 前回のパトライトの状態取得
	 * @return 前回のパトライトの状態
	 */
	public int getNowStatus() {
		return m_beforeAlarmStatus;
	}

	/**
	 * 設定値→インスタンスに変換
	 * @param container パトライト設定
	 * @param index 接続先IPアドレスのインデックス
	 * @return true：正常、false：異常
	 */
	public boolean setTCPIPClientSetting(
			NetworkPatliteSettingContainer container, int index) {
		
		try {
			// An out-of-range index returns false and leaves the previous connector in place.
			if( container.m_IPAddressArray.length <= index ){
				return false;
			}
			m_clientConnector = new TCPIPClientConnector();
			m_clientConnector.setIpAddress( container.m_IPAddressArray[index] );
			m_clientConnector.setPort( container.m_portNo );
			m_clientConnector.setReceiveTimeOut( m_receiveTimeOut);
		} catch (Exception e) {
			m_systemLogManager.addErrorLog(this.getClass().getName(), "setNetWorkPatliteSetting", e);
			return false;
		}
		return true;
	}
	
	/**
	 * パトライトに接続
	 * @return 接続結果
	 */
	public boolean connect() {
		boolean retResult = false;
		
		int retryCount = 0;

		try {
			// The count starts at 0 and runs up to m_retryCount inclusive, so with 5 retries there
			// are 6 attempts.
			while (retryCount <= m_retryCount) {
				if (!(m_clientConnector.connect())) {
					m_trace.out(2, this.getClass().getName(),
							"Patlite Control Connect Retry -> " + retryCount);
					// リトライ
					retryCount++;
				} else {
					m_trace.out(1, this.getClass().getName(),
							"Succsessed Connect Patlite");
					retResult = true;
					
					break;
				}
			}
		} catch ( Exception ex ) {
			retResult = false;
			m_systemLogManager.addErrorLog(this.getClass().getName(), "connect", ex);
			m_trace.out(3, this.getClass().getName(),
					"Error Connect Patlite");
		}
		
		return retResult;
	}
	
	/**
	 * 制御コマンド送信処理
	 * @param data 送信データ
	 * @return 送信結果
	 */
	public boolean sendControlCommand(byte[] data) {
		boolean retResult = false;

		// Fails at once on a closed connection; the caller must connect first.
		if (!(m_clientConnector.isConnected())) {
			return false;
		} else {
			int retryCount = 0;
			
			// The whole packet is sent again on each attempt, up to 6 in all. A missing or
			// non-matching reply counts the same as an exception.
			while (retryCount <= m_retryCount) {
				try {
					m_clientConnector.sendPacket(data, data.length);
					if (!(doReceive())) {
						m_trace.out(2, this.getClass().getName(),
								"Patlite Control Command SendRetry -> " + retryCount);
						retryCount++;
					} else {
						retResult = true;
						m_trace.out(1, this.getClass()
								.getName(), 
								"Send Patlite Control -> ", data.length,data);
						break;
					}
				} catch (Exception ex) {
					m_trace.out(2, this.getClass().getName(),
							"Patlite Control Command SendRetry -> " + retryCount);
					retryCount++;
				}
			}

			if (retryCount >= m_retryCount) {
				m_trace.out(3, this.getClass().getName(),
						"Send Control Command Retry Over");
			}
		}

		return retResult;
	}
	
	/**
	 * クローズ処理
	 */
	public void close() {
		try {
			m_clientConnector.close();
			// Nulling the connector means setTCPIPClientSetting must run again before the next
			// connect.
			m_clientConnector = null;
		} catch (Exception e) {
			m_systemLogManager.addErrorLog(this.getClass().getName(), "close", e);
			m_trace.out(3, 
				this.getClass().getName(), e);
		}
	}

	/**
	 * 制御コマンド受信処理
	 * @return 受信結果
	 */
	private boolean doReceive() {
		boolean result = false;

		int realSize = -1;
		int status = -1; // 0:success, 2:connect error, 3:time out error,
		    			 // 4:other error
		try {
			byte[] receiveBuff = new byte[MAX_DATA];

			try {
				// A return of -1 is treated as a lost connection, and any other size as a reply to
				// classify.
				realSize = m_clientConnector.read(1000, receiveBuff);
				
				if (realSize == -1) {
					status = 2;
				} else {
					// 正常の受信
					status = 0;
				}
			} catch (SocketTimeoutException stex) {
				status = 3;
			}catch ( IOException ioex){
				status = 2;
				m_systemLogManager.addErrorLog(this.getClass().getName(), "doReceive", ioex);
			} catch (Exception e) {
				status = 4;
				m_trace.out( 3,
						this.getClass().getName(),
						e.getMessage());
			}

			switch (status) {
			case 0:
				String receiveData = new String(receiveBuff, 0, 
											realSize);
				
				int responseKind = -1;
				/* 応答種別判定 */
				responseKind = checkReceiveDataKind(receiveData);

				switch(responseKind) {
					case RESPONSE_KIND_ACK:
						result = true;
						break;
					case RESPONSE_KIND_GET_STATUS:
						// 以前の状態記録
						m_beforeAlarmStatus = receiveBuff[1];
						result = true;
						break;
					default:
						result = false;
				}
				
				break;
			case 1:
				result = false;
				break;
			case 2:// connect error
				result = false;
				break;
			case 3:// time out
				result = false;
				break;
			case 6:
				result = false;
				break;
			default:
				result = false;
			}
		} catch (Exception e) {
			m_trace.out( 2,
						this.getClass().getName(),
						e.getMessage());
			result = false;
		}

		return result;
	}
	
	/**
	 * 応答種別判定
	 * @param receiveData 受信電文
	 * @return 応答種別
	 */
	private int checkReceiveDataKind(String receiveData) {
		int retResult = -1;
		
		try {
			// The first character is re-encoded to compare it with the status byte. An empty reply
			// makes substring throw, and the caught exception leaves the NAK result.
			byte[] byteData = receiveData.substring(0, 1).getBytes("UTF-8");
			
			if (COMMAND_GET_STATUS == (int)byteData[0]) {
				retResult = RESPONSE_KIND_GET_STATUS;
			} else if (COMMAND_ACK.equals(receiveData)) {
				retResult = RESPONSE_KIND_ACK;
			} else {
				retResult = RESPONSE_KIND_NAK;
			}
		} catch (Exception ex) {
			m_systemLogManager.addErrorLog(this.getClass().getName(), "checkReceiveDataKind", ex);
			m_trace.out( 2,
						this.getClass().getName(),
						ex.getMessage());
		}


		return retResult;
	}
}
