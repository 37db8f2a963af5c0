/*
 * Runs a worker thread that takes messages from its own context queue and turns request messages
 * into comma-separated text commands for an external process, reached through
 * ExternalProcessCommunicator. For most operations it checks the process's reply with
 * isFailRetuen, copies accepted values from the pending settings into the applied settings held by
 * SystemSettingManager, and sends the shared m_response container back to the requesting thread.
 * Each request resets m_response and records the requester's thread ID in m_responseThreadID, and
 * the handler reads both later in the same call. run() must create the communicator before the
 * loop starts. The loop ends on a stop flag, on a run-level change that reaches the exit level, or
 * on an uncaught exception.
 */
package elvaLin;

import common.BasicThread;
import common.MessageContainer;
import common.StringConverter;
import common.SystemSettingManager;
import common.ThreadContext;

import java.text.SimpleDateFormat;
import java.util.Date;

import systemSetting.NetworkSettingContainer;
import systemSetting.PasswordSettingContainer;

/**
 * 外部プロセスアクセススレッド<br>
 *
 */
public class ElvaLinThread extends BasicThread {

	/**
	 * 処理成功
	 */
	static final public int PROCESS_SUCCESS		= 1;

	/**
	 * 処理失敗
	 */
	static final public int PROCESS_NG				= 0;

	/**
	 * 処理種別 システム再起動
	 */
	static final public int TYPE_REBOOT_SYSTEM			= 0;

	/**
	 * 処理種別 MACアドレス取得
	 */
	static final public int TYPE_GET_MAC_ADDR			= 1;

	/**
	 * 処理種別 ネットワーク設定
	 */
	static final public int TYPE_SET_NETWORK			= 2;

	/**
	 * 処理種別 JETTY再起動
	 */
	static final public int TYPE_REBOOT_JETTY			= 3;

	/**
	 * 処理種別 時刻同期
	 */
	static final public int TYPE_CLOCK_SYNC			= 4;

	/**
	 * 処理種別 NTPサーバー時刻合わせ
	 */
	static final public int TYPE_NTP_SYNC			= 5;

	/**
	 * 処理種別 時刻合わせ
	 */
	static final public int TYPE_ADJUST_TIME			= 6;

	/**
	 * 処理種別 MTU値変更
	 */
	static final public int TYPE_SET_MTU			= 7;

	/**
	 * 処理種別 コマンドポート変更
	 */
	static final public int TYPE_SET_CMD_PORT = 8;

	/*
	 * Basic認証パスワード変更
	 */
	static final public int TYPE_SET_PASSWORD = 9;

	/*
	 * NTPテスト
	 */
	static final public int TYPE_NTP_TEST			= 10;

	/**
	 * レスポンス日付用フォーマット
	 */
	private static final String RESPONSE_DATE_FORMAT = "MMddHHmmyyyy.ss";


	/**
	 * レスポンス送信先スレッドID
	 */
	private int	m_responseThreadID;
	/**
	 * IPアドレス
	 */
	private static final int NET_SETTING_IP_ADDRESS = 0;

	/**
	 * サブネットマスク
	 */
	private static final int NET_SETTING_SUBNET_MASK = 1;

	/**
	 * デフォルトゲートウェイ
	 */
	private static final int NET_SETTING_DEFAULT_GATEWAY = 2;

	/**
	 * DNSサーバー
	 */
	private static final int NET_SETTING_DNS_SERVER = 3;

	/**
	 * MTU値
	 */
	private static final int NET_SETTING_MTU = 4;

	/**
	 * Webサーバー用ポート
	 */
	private static final int NET_SETTING_WEB_PORT = 5;

	/**
	 * コマンド受信用ポート
	 */
	private static final int NET_SETTING_COMMAND_PORT = 6;

	/**
	 * プロキシアドレス
	 */
	private static final int NET_SETTING_PROXY_ADDR = 7;

	/**
	 * プロキシユーザ名
	 */
	private static final int NET_SETTING_PROXY_USER_NAME = 8;

	/**
	 * プロキシポート番号
	 */
	private static final int NET_SETTING_PROXY_PORT = 9;

	/**
	 * プロキシパスワード
	 */
	private static final int NET_SETTING_PROXY_PASSWORD = 10;

	/**
	 * DHCP使用の有無
	 */
	private static final int NET_SETTING_USE_DHCP = 11;

	/**
	 * ホスト名
	 */
	private static final int NET_SETTING_HOST_NAME = 12;

	/**
	 * ドメイン名
	 */
	private static final int NET_SETTING_DOMAIN_NAME = 13;

	/**
	 * 管理者パスワード
	 */
	private static final int NET_SETTING_ADMIN_PASSWORD = 14;

	/**
	 * ゲストパスワード
	 */
	private static final int NET_SETTING_GUEST_PASSWORD = 15;

	/**
	 * ネットワーク設定用コマンドの項目数
	 */
	private static final int NET_COMMAND_LEN = 16;

	/**
	 * 文字列変換クラス
	 */
	private StringConverter m_converter = new StringConverter();

	/**
	 * 送信用コンテナ
	 */
	private MessageContainer m_response = new MessageContainer();

	/**
	 * 外部プロセス通信用インスタンス
	 */
	private ExternalProcessCommunicator	m_processCommunicator;

	/**
	 * ネットワーク設定要求メッセージサイズ超過エラー
	 */
	private static final int SETNETWORK_COMMAND_SIZE_OVER_ERROR = 382;

	/**
	 * 実行前処理
	 */
	public boolean initializeThread() {
		// The reply container is cleared once at start-up, and again at the start of every request
		// in run().
		m_response.initialize();
		return true;
	}

	/**
	 * 終了時処理
	 */
	public void terminateThread() {
	}

	/**
	 * スレッド実行処理<br>
	 */
	public void run() {

		// 外部プロセスアクセス用インスタンス作成
		m_processCommunicator = 
			new ExternalProcessCommunicator( m_systemBehavior.getExternalProcessPort() );

		// An exception that escapes the loop ends it; the exception is logged, and terminate()
		// still runs after the catch.
		try {

			m_myContext.setRunStatus( 3 );

			MessageContainer message;			// 受信メッセージ
			// Tracking starts from the current system run level, so a type-0 message that carries
			// the same level changes nothing.
			int status = m_systemBehavior.getSystemRunLevel();// ステータス
			boolean isExitThread = false;

			for (;;) {
				// receiveMessage can return null, for example during sleep handling; such rounds
				// are skipped below.
				message = m_myContext.receiveMessage();

				// スレッド強制停止チェック
				synchronized (m_lock) {
					// The stop flag is read under m_lock after a message is received and before it
					// is handled, so a message that arrives with a stop request is dropped.
					if (true == m_isExit) {
						m_trace.out( 2, getClass().toString(), "スレッド強制停止" );
						break;
					}
				}

				// 受信メッセージがヌルの場合
				if (null ==  message) {
					// スリープ処理等で読み飛ばし
					continue;
				}

				// メッセージ種別によってフローを変える
				switch (message.m_messageType) {

					// A type-0 message carries the new run level in m_detail.
					case 0:		// 実行状態変更

						int newStatus =  message.m_detail;
						// 現在の状態と変更後の状態が違う場合
						if (newStatus != status) {
							// Level 1 never stops the thread. Any other new level stops it once it
							// is at or above the context's exit level: with exit level 4, new
							// level 5 sets isExitThread and new level 3 does not.
							status = newStatus;
							// 初期化直後でなければ
							if (status != 1) {
								// 終了状態であれば
								if (m_myContext.getExitLevel() <= status ) {
									isExitThread = true;
								}
							}
						}

						break;

					// In a request, m_detail selects the operation and m_detail2 is the ID of the
					// thread to reply to.
					case 130:		// リクエスト

						m_trace.out( 1, getClass().getName(), "request message type > " + message.m_detail );

						m_response.initialize();
						m_response.m_messageType = 131;
						// The reply has type 131 and echoes the operation number, so the requester
						// can match it to its request.
						m_response.m_detail = message.m_detail;

						// 通知先のスレッドIDを保持
						m_responseThreadID = message.m_detail2;

						// 処理種別で処理をわける
						switch (message.m_detail) {

							// System reboot, Jetty reboot and MAC address fetch send nothing back
							// to the requester; every other operation replies through m_response.
							case TYPE_REBOOT_SYSTEM:

								// システム再起動
								doRebootSystem();
								break;

							case TYPE_GET_MAC_ADDR:

								// MACアドレス取得
								getMacAddress();
								break;

							case TYPE_SET_NETWORK:

							// ネットワーク設定
							setNetwork();
							break;

							case TYPE_REBOOT_JETTY:
								doRebootJetty();
								break;

							case TYPE_CLOCK_SYNC:
								// 時刻同期
								doClockSync();
								break;

							case TYPE_NTP_SYNC:
								// NTP設定
								doNtpSync();
								break;

							// This is the only operation that reads the date carried in the
							// message.
							case TYPE_ADJUST_TIME:

								// 時刻設定
								doAdjustTime( message.m_date );
								break;

							case TYPE_SET_MTU:

								// MTU値設定
								setMTU();
								break;

							case TYPE_SET_CMD_PORT:

								// コマンドポート設定
								setCmdPort();
								break;

							case TYPE_SET_PASSWORD:

								// Basic認証パスワード変更
								setPassword();
								break;

							/*
							 * ネットワーク設定(NTPサーバテスト)
							 */
							case TYPE_NTP_TEST:
								// The NTP test shares the sync handler; only the command name sent
								// to the process differs.
								doNtpSync(true/*テストFLG*/);
								break;

						}

						break;


				}

				// The exit decision from a type-0 message takes effect only after that message has
				// been fully handled.
				if( isExitThread == true ){
					break;
				}

			}		// ループ終了

		} catch( Exception e ) {
			// スレッド実行異常
			m_trace.out( 3, getClass().toString(), "スレッド実行異常 " + e.toString() );
			m_systemLogManager.addErrorLog(getClass().getName(), "run", e);
		}

		// スレッド停止後処理
		terminate();
	}


	/**
	 * システムリブート<br>
	 */
	private void doRebootSystem() {
		try {
			// The process's answer is ignored, and failures are only logged.
			m_processCommunicator.sendCommand( "REBOOT_SYSTEM" );
		} catch( Exception e ) {
			// エラー発生
			m_trace.out( 3, getClass().getName(), e );
			m_systemLogManager.addErrorLog(getClass().getName(), "doRebootSystem", e);
		}

	}

	/**
	 * MACアドレス取得<br>
	 */
	private void getMacAddress() {

		try {
			// Only the text after the first comma is stored. For "X,AA-BB" the stored value is
			// "AA-BB". With no comma, indexOf returns -1, +1 gives 0, and the whole string is
			// kept.
			String mac = m_processCommunicator.sendCommand( "GET_MAC_ADDR" );

			if( mac != null && ! mac.equals( "" ) ) {
				mac = mac.substring( mac.indexOf( "," )+1 );
				m_systemBehavior.setMacAddress( mac );
				m_trace.out( 1, getClass().getName(), "Set MAC Address > " + mac );
			}
		} catch( Exception e ) {
			// エラー発生
			m_trace.out( 3, getClass().getName(), e );
			m_systemLogManager.addErrorLog(getClass().getName(), "getMacAddress", e);
		}

	}

	/**
	 * ネットワーク設定<br>
	 */
	private void setNetwork() {

		try {

			// The command is built from the pending (temp) settings; the applied settings are
			// replaced only after the process accepts them.
			NetworkSettingContainer setting = SystemSettingManager.getInstance().getTempNetworkSetting();
			PasswordSettingContainer	passSetting = SystemSettingManager.getInstance().getTempPasswordSetting();

			// A port of -1 means not set and is sent as an empty field.
			String webPort = -1==setting.m_webPortNo ? "" : Integer.toString(setting.m_webPortNo);
			String cmdPort = -1==setting.m_commandPortNo ? "" : Integer.toString(setting.m_commandPortNo);

			StringBuffer sBuf = new StringBuffer();
			// The order of these 16 fields after the command name must match the NET_SETTING_*
			// indexes, because the reply is parsed with the same indexes.
			sBuf.append( "SET_NETWORK" )
				.append( "," )
				.append( setting.m_IPAddress )
				.append( "," )
				.append( setting.m_subnetMask )
				.append( "," )
				.append( setting.m_defaultGateway )
				.append( "," )
				.append( setting.m_DNSServer )
				.append( "," )
				.append( setting.m_MTU )
				.append( "," )
				.append( webPort )
				.append( "," )
				.append( cmdPort )
				.append( "," )
				.append( setting.m_proxyAddress )
				.append( "," )
				.append( setting.m_proxyUserName )
				.append( "," )
				.append( setting.m_proxyPort )
				.append( "," )
				.append( setting.m_proxyPassword )
				.append( "," )
				.append( setting.m_useDHCP?1:0 )
				.append( "," )
				.append( setting.m_hostName )
				.append( "," )
				.append( setting.m_domain )
				.append( "," )
				.append( passSetting.m_adminPassword )
				.append( "," )
				.append( passSetting.m_guestPassword );

			String command;
			String response;

			command = sBuf.toString();
			// This throws SetNetworkMessageSizeException when the command is too long, which skips
			// the send and jumps to the size-error reply.
			checkSetNetworkMessageSize( command );

			// 関数全体の最大実行時間を60秒とする。
			// この60秒以内に応答メッセージがこない場合、処理を抜ける。
			int setNetorkTimeout = 60*1000/*ms*/;
			// Only this command gets 60 seconds. The 30-second value is set again only when
			// sendCommand returns normally.
			m_processCommunicator.setTimeout(setNetorkTimeout);
			m_trace.out( 1, getClass().getName()+"/setNetwork ", "ネットワーク設定のため応答受付時間を" + setNetorkTimeout + "ミリ秒に設定");
			response = m_processCommunicator.sendCommand( command );
			m_processCommunicator.setTimeout(30000);		// 次からは30秒

			// 応答にはパスワードが含まれるため長さのみ出力
			m_trace.out( 1, getClass().getName()+"/setNetwork", "response length -> " + (null == response ? 0 : response.length()) );

			// コマンド実行エラーの場合
			if( isFailRetuen( response ) ) {
				// エラー
				m_trace.out( 2, getClass().getName(), "Network setting is fail!" );
				// 処理失敗
				// 中味を空にして送信
				m_response.m_detail2 = PROCESS_NG;
			} else {

				SystemSettingManager settingMgr = SystemSettingManager.getInstance();

				// The reply body after the first comma is split into fields read with the
				// NET_SETTING_* indexes, for example "X,a,b,..." becomes ["a","b",...].
				String[] resStrs = m_converter.splitString( response.substring( response.indexOf( "," ) + 1 ), "," );

				// 設定内容を初期化
				setting.initialize();

				// 正常値が取得できたものだけ反映
				setting.set( setupSetting( resStrs ) );
				// setupSetting returns a container built from the applied settings with the
				// parseable reply fields laid over it, or null when the reply does not have
				// exactly 16 fields.
				m_trace.out( 1, getClass().getName(), "setting.set() -> 内部コンテナに格納" );

				// 設定情報更新
				settingMgr.setNetworkSetting( setting );
				// パスワード情報更新
				passSetting.initialize();
				// The password fields are read directly by index. A reply with fewer than 16
				// fields throws here, lands in the generic catch, and the requester gets no reply.
				passSetting.m_adminPassword = resStrs[NET_SETTING_ADMIN_PASSWORD];
				passSetting.m_guestPassword = resStrs[NET_SETTING_GUEST_PASSWORD];
				settingMgr.setPasswordSetting( passSetting );

				m_trace.out( 1, getClass().getName(), "SystemSettingManager.getInstance().setNetworkSetting(setting) -> マネージャに設定" );

				// 送信用コンテナにセットしたデータに設定
				// ここでは中味だけにしておく
				m_response.m_byte = sBuf.toString().getBytes();
				// レスポンス成功
				m_response.m_detail2 = PROCESS_SUCCESS;

				m_trace.out( 1, getClass().getName(), "setting.set() -> 内部システム設定に反映完了" );
			}

			/*
			 * エラーの場合・成功の場合共に、共通の処理で実行。
			 */
			// 設定結果通知処理
			sendSetNetworkResponse();

		} catch (SetNetworkMessageSizeException e) {
			// レスポンス失敗（サイズ超過エラー）
			m_response.m_detail2 = PROCESS_NG;
			// detail3 = 382 marks the size-limit error, and the payload is only the command name
			// with a trailing comma.
			m_response.m_detail3 = SETNETWORK_COMMAND_SIZE_OVER_ERROR;
			String errorCommand = "SET_NETWORK" + ",";
			m_response.m_byte = errorCommand.getBytes();

			/*
			 * エラーの場合・成功の場合共に、共通の処理で実行。
			 */
			// 設定結果通知処理
			sendSetNetworkResponse();

			m_trace.out( 3, getClass().getName()+"/setNetwork", "ネットワーク設定要求メッセージサイズ制限をオーバーしたためネットワーク設定変更は実行できませんでした。");
			// エラー発生
			m_systemLogManager.addErrorLog(getClass().getName(), "setNetwork", e);

		} catch( Exception e ) {
			// Other failures are only logged, and no reply is sent to the requester on this path.
			m_trace.out( 3, getClass().getName(), "ネットワークの設定反映に失敗しました。" );

			// エラー発生
			m_systemLogManager.addErrorLog(getClass().getName(), "setNetwork", e);
		}


	}

	/**
	 * ネットワーク設定通知処理<br>
	 */
	private void sendSetNetworkResponse() {
		// 送信（同期を取る）
		if( 0 < m_responseThreadID ) {
			// A reply is sent only when the request named a thread ID greater than 0; an ID of 0
			// or below means no one is waiting.
			m_trace.out( 1, getClass().getName(), "応答メッセージ送信 スレッドID -> " + m_responseThreadID );

			ThreadContext syncContext = m_threadContextManager.getContext( m_responseThreadID );
			syncContext.sendMessage( m_response );
		}
	}

	/**
	 * 外部プロセスへのコマンドの最大許容値をチェック。最大値をオーバーすると例外を発生させる。<br>
	 * @throws SetNetworkMessageSizeException
	 */
	private void checkSetNetworkMessageSize(String command) throws SetNetworkMessageSizeException {
		// The limit counts bytes in the platform default encoding, so a multibyte character counts
		// as more than one. For example, 510 ASCII bytes plus one 3-byte character gives 513 and
		// throws.
		int setNetwork_MessageSize_Max = 512;

		if (setNetwork_MessageSize_Max < command.getBytes().length) {
			// The thread is stored as owner in the exception.
			throw new SetNetworkMessageSizeException(this);
		}
	}

	/**
	 * JETTYスレッド再起動<br>
	 */
	private void doRebootJetty() {
		try {

			// As with the system reboot, the answer is discarded and no reply is sent.
			m_processCommunicator.sendCommand( "REBOOT_JETTY" );

		} catch( Exception e ) {
			// エラー発生
			m_trace.out( 3, getClass().getName(), e );
			m_systemLogManager.addErrorLog(getClass().getName(), "doRebootJetty", e);
		}

	}

	/**
	 * 時刻同期<br>
	 */
	private void doClockSync() {

		try {
			// On success, the reply carries the process's raw answer text.
			String retString = m_processCommunicator.sendCommand( "CLOCK_SYNC" );

			// コマンド実行エラーの場合
			if( isFailRetuen( retString ) ) {
				// エラー
				m_trace.out( 2, getClass().getName(), "doClockSync is fail!" );

				// 処理失敗
				// 中味を空にして送信
				m_response.m_detail2 = PROCESS_NG;

			} else {
				// 送信用コンテナにセットしたデータに設定
				// ここではコマンドを返して終了
				m_response.m_byte = retString.getBytes();
				// レスポンス成功
				m_response.m_detail2 = PROCESS_SUCCESS;
			}

			// 送信（同期を取る）
			if( 0 < m_responseThreadID ) {
				ThreadContext syncContext = m_threadContextManager.getContext( m_responseThreadID );
				syncContext.sendMessage( m_response );
			}
		} catch( Exception e ) {
			// エラー発生
			m_trace.out( 3, getClass().getName(), e );
			m_systemLogManager.addErrorLog(getClass().getName(), "doClockSync", e);
		}

	}

	/**
	 * NTP同期<br>
	 */
	private void doNtpSync() {
		// This is the ordinary sync, not the test variant.
		doNtpSync(false);
	}

	/*
	 * NTP同期 テストFLGをパラメータに追加
	 */
	private void doNtpSync(boolean btest) {

		try {

			// NTPサーバー名取得
			String server = (SystemSettingManager.getInstance().getTimeSyncSetting()).m_NTPAddress;

			if( server.equals( "" ) ) {
				server = "";
			}

			String retString = "";
			// btest only chooses between the test and the sync command; the checks on the result
			// and the reply are the same.
			if (btest) {
				// NTPテスト
				retString = m_processCommunicator.sendCommand( "NTP_TEST" + "," + server );
			} else {
				// NTP同期
				retString = m_processCommunicator.sendCommand( "NTP_SYNC" + "," + server );
			}

			// コマンド実行エラーの場合
			// 基盤への要求タイムアウトでも
			if( isFailRetuen( retString ) ) {
				// エラー
				m_trace.out( 2, getClass().getName(), "NTP sync is fail!" );
				// 処理失敗
				// 中味を空にして送信
				m_response.m_detail2 = PROCESS_NG;
			} else {
				// 送信用コンテナにセットしたデータに設定
				// ここではコマンドを返して終了
				m_response.m_byte = retString.getBytes();
				// レスポンス成功
				m_response.m_detail2 = PROCESS_SUCCESS;
			}

			// 送信（同期を取る）
			if( 0 < m_responseThreadID ) {
				ThreadContext syncContext = m_threadContextManager.getContext( m_responseThreadID );
				syncContext.sendMessage( m_response );
			}

			// The full returned text is traced after the reply has been sent.
			m_trace.out( 1, getClass().getName(), "doNtpSync retString = " + retString );

		} catch( Exception e ) {
			// エラー発生
			m_trace.out( 3, getClass().getName(), e );
			m_systemLogManager.addErrorLog(getClass().getName(), "doNtpSync", e);
		}

	}



	/**
	 * 時刻設定<br>
	 * @param date
	 */
	private void doAdjustTime( Date date ) {

		try {
			// The date goes out as month, day, hour and minute, then a four-digit year, a dot and
			// the seconds. A null date makes format throw, which the catch logs without replying.
			SimpleDateFormat	dateFormat	= new SimpleDateFormat( RESPONSE_DATE_FORMAT );
		    StringBuffer		reqMessage	= new StringBuffer( "ADJUST_TIME" ).append( "," );

		    reqMessage.append(dateFormat.format(date));

			// 基盤に依頼、結果を取得
			String retString = m_processCommunicator.sendCommand( reqMessage.toString() );

			// コマンド実行エラーの場合
			if( isFailRetuen( retString ) ) {
				// エラー
				m_trace.out( 2, getClass().getName(), "doAdjustTime setting is fail!" );
				// 処理失敗
				// 中味を空にして送信
				m_response.m_detail2 = PROCESS_NG;
			} else {
				// 送信用コンテナにセットしたデータに設定
				// ここではコマンドを返して終了
				m_response.m_byte = retString.getBytes();
				// レスポンス成功
				m_response.m_detail2 = PROCESS_SUCCESS;
			}

			// 送信（同期を取る）
			if( 0 < m_responseThreadID ) {
				ThreadContext syncContext = m_threadContextManager.getContext( m_responseThreadID );
				syncContext.sendMessage( m_response );
			}

		} catch( Exception e ) {
			// エラー発生
			m_trace.out( 3, getClass().getName(), e );
			m_systemLogManager.addErrorLog(getClass().getName(), "doAdjustTime", e);
		}

	}

	/**
	 * MTU設定<br>
	 */
	private void setMTU() {

		try {

			NetworkSettingContainer setting  = SystemSettingManager.getInstance().getTempNetworkSetting();
			int		MTU;
			String	response;

			// The MTU comes from the pending settings and is copied into the applied settings only
			// if the process accepts it.
			MTU = setting.m_MTU;

			StringBuffer sBuf = new StringBuffer( "SET_MTU" );
			sBuf.append( "," )
				.append( MTU );

			response = m_processCommunicator.sendCommand( sBuf.toString() );

			// コマンド実行エラーの場合
			if( isFailRetuen( response ) ) {
				// エラー
				m_trace.out( 2, getClass().getName(), " MTU setting is fail!" );

				// 処理失敗
				// 中味を空にして送信
				m_response.m_detail2 = PROCESS_NG;
			} else {
				// 設定情報更新
				setting = SystemSettingManager.getInstance().getNetworkSetting();
				// Only the MTU changes in the applied settings; the other pending values stay
				// unapplied.
				setting.m_MTU = MTU;
				SystemSettingManager.getInstance().setNetworkSetting( setting );

				m_response.m_detail2 = PROCESS_SUCCESS;
			}

			// 送信（同期を取る）
			if( 0 < m_responseThreadID ) {
				ThreadContext syncContext = m_threadContextManager.getContext( m_responseThreadID );
				syncContext.sendMessage( m_response );
			}

		} catch (Exception e) {
			// エラー発生
			m_trace.out( 3, getClass().getName(), e );
			m_systemLogManager.addErrorLog(getClass().getName(), "setMTU", e);
		}


	}

	/**
	 * コマンドポート設定<br>
	 */
	private void setCmdPort() {

		try {

			// The web port comes from the applied settings and the command port from the pending
			// ones, giving a command like "SET_CMD_PORT,<web>,<cmd>".
			NetworkSettingContainer setting = SystemSettingManager.getInstance().getNetworkSetting();
			int		  webPort = setting.m_webPortNo;
			setting = SystemSettingManager.getInstance().getTempNetworkSetting();
			int		  portNo = setting.m_commandPortNo;
			String response;


			StringBuffer sBuf = new StringBuffer( "SET_CMD_PORT" );
			sBuf.append( "," )
				.append( webPort )
				.append( "," )
				.append( portNo );

			response = m_processCommunicator.sendCommand( sBuf.toString() );
			m_trace.out( 1, getClass().getName(), "コマンドポート設定：response -> " + response );

			// コマンド実行エラーの場合
			if( isFailRetuen( response ) ) {
				// エラー
				m_trace.out( 2, getClass().getName(), " command port setting is fail!" );
				// 処理失敗
				// 中味を空にして送信
				m_response.m_detail2 = PROCESS_NG;
			} else {
				// 設定情報更新
				// コマンドポートのみ変更
				setting = SystemSettingManager.getInstance().getNetworkSetting();
				// Only the command port is copied into the applied settings.
				setting.m_commandPortNo = portNo;
				SystemSettingManager.getInstance().setNetworkSetting( setting );

				m_response.m_detail2 = PROCESS_SUCCESS;
				m_trace.out( 1, getClass().getName(), "コマンドポートの更新 portNo -> cmdPort" );
			}

			if( 0 < m_responseThreadID ) {
				// 送信（同期を取る）
				ThreadContext syncContext = m_threadContextManager.getContext( m_responseThreadID );
				syncContext.sendMessage( m_response );
			} else {
				// Unlike the other handlers, this one traces the case where there is no requester
				// to notify.
				m_trace.out( 3, getClass().getName(), "通知先が未設定のため完了を通知しない。" );
			}

		} catch (Exception e) {
			// エラー発生
			m_trace.out( 3, getClass().getName(), e );
			m_systemLogManager.addErrorLog(getClass().getName(), "setCmdPort", e);
		}


	}

	/*
	 * Basic認証パスワード変更
	 */
	private void setPassword() {
		try {
			// Both passwords come from the pending settings and reach the applied settings only
			// after the process accepts them.
			String adminPass = (SystemSettingManager.getInstance().getTempPasswordSetting()).m_adminPassword;
			String guestPass = (SystemSettingManager.getInstance().getTempPasswordSetting()).m_guestPassword;
			String response;

			StringBuffer sBuf = new StringBuffer( "SET_PASSWORD" );
			sBuf.append( "," )
				.append( adminPass )
				.append( "," )
				.append( guestPass );

			response = m_processCommunicator.sendCommand( sBuf.toString() );

			// コマンド実行エラーの場合
			if( isFailRetuen( response ) ) {
				// エラー
				m_trace.out( 2, getClass().getName(), "BASIC auth password setting is fail!" );
				// 処理失敗
				// 中味を空にして送信
				m_response.m_detail2 = PROCESS_NG;
			} else {
				// 設定情報更新
				PasswordSettingContainer setting = SystemSettingManager.getInstance().getPasswordSetting();
				setting.m_adminPassword = adminPass;
				setting.m_guestPassword = guestPass;
				SystemSettingManager.getInstance().setPasswordSetting( setting );

				m_response.m_detail2 = PROCESS_SUCCESS;
			}

			// 送信（同期を取る）
			if( 0 < m_responseThreadID ) {
				ThreadContext syncContext = m_threadContextManager.getContext( m_responseThreadID );
				syncContext.sendMessage( m_response );
			}

		} catch (Exception e) {
			// エラー発生
			m_trace.out( 3, getClass().getName(), "BASIC認証パスワードの設定反映に失敗しました。" );
			// Only a fixed text goes to the trace; the exception goes to the error log, and no
			// reply is sent.
			m_systemLogManager.addErrorLog(getClass().getName(), "setPassword", e);
		}
	}

	/**
	 * 返信データ判定<br>
	 *
	 * @return 判定結果 true -> 処理失敗 false -> 処理成功
	 */
	private boolean isFailRetuen( String response ) {

		// パスワード等を含む場合があるため先頭項目のみ出力
		String head = ( null == response || -1 == response.indexOf( "," ) ) ? response : response.substring( 0, response.indexOf( "," ) );
		// head is null when response is null, and is the whole string when there is no comma.
		m_trace.out( 1, getClass().getName()+"/isFailReturn", "検証文字列:" + head );
		// A reply fails when it is null or empty, has no comma, or has nothing after the first
		// comma. "OK" and "OK," fail; "OK,1" passes.
		if (null == response || response.equals( "" )) {
			return true;
		}
		int	pos = response.indexOf( ",") ;

		// 返信フォーマットが正しくない
		if( -1 == pos ) {
			return true;
		}

		// pos comes from the untrimmed text but is applied to the trimmed text. For "OK, "
		// trimming gives "OK,", and substring(3) is empty, so the reply fails.
		if( response.trim().substring( pos + 1 ).equals( "" ) ) {
			return true;
		}

		return false;
	}

	/**
	 *ネットワーク設定情報<br>
	 *<br>
	 * @param settingStr ネットワーク設定名称の配列
	 * @return ネットワーク設定情報
	 */
	private NetworkSettingContainer setupSetting( String[] settingStr ) {

		// The method stays null if the field count check fails.
		NetworkSettingContainer setting = null;

		try {

			// 内部エラーチェック 想定項目数と違う
			if( NET_COMMAND_LEN != settingStr.length ) {
				m_trace.out( 2, getClass().getName(), "settingStr.length -> " + settingStr.length );

				return setting;
			}

			// The applied settings are the starting point, so a field whose copy or parse fails
			// keeps its applied value.
			setting = SystemSettingManager.getInstance().getNetworkSetting();

			try {
				setting.m_IPAddress = settingStr[NET_SETTING_IP_ADDRESS];
			} catch( Exception e ) {
				m_trace.out( 2, getClass().getName(), "IPアドレスの設定失敗 -> " + settingStr[NET_SETTING_IP_ADDRESS] );
			}

			try {
				setting.m_subnetMask = settingStr[NET_SETTING_SUBNET_MASK];
			} catch( Exception e ) {
				m_trace.out( 2, getClass().getName(), "サブネットの設定失敗 -> " + settingStr[NET_SETTING_SUBNET_MASK] );
			}

			try {
				setting.m_defaultGateway = settingStr[NET_SETTING_DEFAULT_GATEWAY];
			} catch( Exception e ) {
				m_trace.out( 2, getClass().getName(), "デフォルトゲートウェイの設定失敗 -> " + settingStr[NET_SETTING_DEFAULT_GATEWAY] );
			}

			try {
				setting.m_DNSServer = settingStr[NET_SETTING_DNS_SERVER];
			} catch( Exception e ) {
				m_trace.out( 2, getClass().getName(), "DNSサーバの設定失敗 -> " + settingStr[NET_SETTING_DNS_SERVER] );
			}

			try {
				// A non-numeric MTU keeps the previous value and is only traced.
				setting.m_MTU = Integer.parseInt( settingStr[NET_SETTING_MTU] );
			} catch( Exception e ) {
				m_trace.out( 2, getClass().getName(), "MTU値の設定失敗 -> " + settingStr[NET_SETTING_MTU] );
			}

			try {

				int webPort = Integer.parseInt( settingStr[NET_SETTING_WEB_PORT] );
				// -1 in the reply means keep the current port, which matches the empty or -1
				// handling used when the command is built.
				if( -1 != webPort ) {
					setting.m_webPortNo = webPort;
				}
			} catch( Exception e ) {
				m_trace.out( 2, getClass().getName(), "Webサーバポートの設定失敗 -> " + settingStr[NET_SETTING_WEB_PORT] );
			}

			try {

				int commandPort = Integer.parseInt( settingStr[NET_SETTING_COMMAND_PORT] );
				if( -1 != commandPort ) {
					setting.m_commandPortNo = commandPort;
				}
			} catch( Exception e ) {
				m_trace.out( 2, getClass().getName(), "コマンド通信ポートの設定失敗 -> " + settingStr[NET_SETTING_COMMAND_PORT] );
			}


			try {
				setting.m_proxyAddress = settingStr[NET_SETTING_PROXY_ADDR];
			} catch( Exception e ) {
				m_trace.out( 2, getClass().getName(), "プロキシサーバアドレスの設定失敗 -> " + settingStr[NET_SETTING_PROXY_ADDR] );
			}

			try {
				setting.m_proxyUserName = settingStr[NET_SETTING_PROXY_USER_NAME];
			} catch( Exception e ) {
				m_trace.out( 2, getClass().getName(), "プロキシユーザ名の設定失敗 -> " + settingStr[NET_SETTING_PROXY_USER_NAME] );
			}

			try {
				setting.m_proxyPort = Integer.parseInt( settingStr[NET_SETTING_PROXY_PORT] );
			} catch( Exception e ) {
				m_trace.out( 2, getClass().getName(), "プロキシポート番号の設定失敗 -> " + settingStr[NET_SETTING_PROXY_PORT] );
			}

			try {
				setting.m_proxyPassword = settingStr[NET_SETTING_PROXY_PASSWORD];
			} catch( Exception e ) {
				m_trace.out( 2, getClass().getName(), "プロキシパスワードの設定失敗 -> " + settingStr[NET_SETTING_PROXY_PASSWORD] );
			}

			try {
				// DHCP is on only for the exact text "1"; any other value, including "true", turns
				// it off.
				setting.m_useDHCP = settingStr[NET_SETTING_USE_DHCP].equals( "1" );
			} catch( Exception e ) {
				m_trace.out( 2, getClass().getName(), "DHCP使用有無の設定失敗 -> " + settingStr[NET_SETTING_USE_DHCP] );
			}

			try {
				setting.m_hostName = settingStr[NET_SETTING_HOST_NAME];
			} catch( Exception e ) {
				m_trace.out( 2, getClass().getName(), "ホスト名の設定失敗 -> " + settingStr[NET_SETTING_HOST_NAME] );
			}

			try {
				setting.m_domain = settingStr[NET_SETTING_DOMAIN_NAME];
			} catch( Exception e ) {
				m_trace.out( 2, getClass().getName(), "ドメイン名の設定失敗 -> " + settingStr[NET_SETTING_DOMAIN_NAME] );
			}

		} catch (Exception e) {
			// エラー発生
			m_trace.out( 3, getClass().getName(), e );
			// A failure outside the per-field blocks is logged, and whatever setting was reached
			// is still returned.
			m_systemLogManager.addErrorLog(getClass().getName(), "setupSetting", e);
		}

		return setting;
	}

	/**
	 * ネットワーク設定要求メッセージのサイズ制限超過例外
	 */
	private static class SetNetworkMessageSizeException extends Exception {
		private static final long serialVersionUID = 1L;
		/**
		 * This is the same text that setNetwork writes to the trace when the size limit is
		 * exceeded.
		 */
		public static final String m_message1 = "ネットワーク設定要求メッセージサイズ制限をオーバーしたためネットワーク設定変更は実行できませんでした。";

		/**
		 * The thread that raised the exception.
		 */
		final ElvaLinThread owner;
		public SetNetworkMessageSizeException(ElvaLinThread thread) {
			super(m_message1);
			this.owner = thread;
		}
	}

}
