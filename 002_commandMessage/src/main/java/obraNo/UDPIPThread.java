package obraNo;

import common.BasicThread;
import common.MessageContainer;
import common.SystemBehavior;
import common.ThreadContext;
import common.ThreadContextManager;
import common.TimerManager;
import common.Trace;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * UDPIP通信のためのスレッドです.
 * UDPIP通信では Inet4Address のブロードキャストアドレス 255.255.255.255 を受け取り先とします.
 * UDPIPではブロードキャストはルータを通過しません。
 * 同一ネットワークにおいてのみ使用できます。
 */
public class UDPIPThread extends BasicThread{

	/** タイマー */
	private TimerManager	m_timer = TimerManager.getInstance();

	/** UDPパケットバッファのサイズ */
	private static final int PACKET_BUFFER_LENGTH = 512;

	/** 受信用ポート */
	private static final int UDP_RECEIVE_PORT = 5555;

	/** 送信用ポート */
	private static final int UDP_SEND_PORT = 5556;

	/** EX 処理のタイムアウトを待つセットタイマーの期限 */
	private static final int EX_PROCESS_TIMEOUT = 30;

	/** EX 処理のタイムアウトを待つセットタイマーの識別値  */
	private static final int TIMER_ID_WAIT_EX_PROCESS = 0;


	/** UDPパケット */
	private DatagramPacket	m_packet;

	/** 送信用ソケット */
	private DatagramSocket	m_sendSocket;

	/** 受信用ソケット */
	private DatagramSocket	m_receiveSocket;

	/** バッファ */
	private byte[]			m_buf = new byte[PACKET_BUFFER_LENGTH];

	/** トレースマネージャ */
	private Trace			m_trace = Trace.getInstance();


	/** 内部状態：初期状態 */
	private static final int STATUS_INIT = 0;

	/** 内部状態：UDP受信処理待ち */
	private static final int STATUS_UDP_WAIT = 1;

	/** 内部状態：外部処理完了待ち */
	private static final int STATUS_EX_PROCESS_WAIT = 2;

	/** 内部状態：完了待ち */
	private static final int STATUS_FINISH_WAIT = 3;

	/** 内部状態：完了 */
	private static final int STATUS_FINISH = 4;


	/** 内部状態:<br>
	 * 0 - Initialize Finished<br>
	 * 1 - UDP 受信待ち<br>
	 * 2 - 外部処理完了待ち<br>
	 * 3 - スレッド完了待ち
	 * 4 - スレッド完了<br>
	 */
	private int	m_runStatus;

	/** ネットワーク設定ユーティリティのファサード */
	private ObraNoFacade	m_facade;

	/** システムの振舞いのクラス */
	private SystemBehavior m_systemBehavior = SystemBehavior.getInstance();



	/**
	 * コンストラクタ
	 */
	public UDPIPThread(){
		// Sockets are not created here; doReceive does nothing while the state is still INIT, so
		// initializeThread must run before any traffic is handled.
		m_runStatus = STATUS_INIT;
	}

	/**
	 * スレッドの初期化メソッドです。
	 * このメソッドでクラス内部で必要なインスタンスの生成を行います。
	 * @return true:初期化成功 false:初期化失敗
	 */
	public boolean initializeThread(){
		// The send port is bound before the receive port. createSocket returns null rather than
		// throwing when a bind fails, and the null check catches that, so the state stays INIT.
		try{
			// This packet wraps m_buf, so received bytes land in the shared 512-byte buffer.
			m_packet = new DatagramPacket(m_buf, m_buf.length);
			m_facade = new ObraNoFacade();
			m_sendSocket = createSocket(UDP_SEND_PORT);
			m_receiveSocket = createSocket(UDP_RECEIVE_PORT);
			if(m_sendSocket == null || m_receiveSocket == null){
				// 初期化失敗
				return false;
			}
			// 初期化成功
			setStatus(STATUS_UDP_WAIT);
		}catch(Exception e){
			m_trace.out(3, getClass().getName(), e);
		}
		return true;
	}


	/**
	 * スレッドの終了メソッドです。
	 */
	public void terminateThread(){
		// Both sockets are closed and dropped before the network-setting thread is sent message
		// type 123.
		m_sendSocket.close();
		m_sendSocket = null;
		m_receiveSocket.close();
		m_receiveSocket = null;
		m_packet = null;

		// 他のスレッドに UDP受信終了メッセージ送信
		sendUDPTerminateMessage();
	}

	/**
	 * スレッドのメインの実行メソッドです。
	 */
	public void run(){

		try{
			// 自分のContextに実行状態を設定
			m_myContext.setRunStatus(3);
			// Holds the last run level seen, so each pass can detect a change by comparing against
			// it.
			int status = m_systemBehavior.getSystemRunLevel();
			while(true) {
				synchronized(m_lock) {
					// Checked under m_lock so that an exit flag set from another thread is seen
					// before doing more work.
					if( m_isExit ) {
						m_trace.out(2, getClass().getName(), "Thread Force Exit");
						break;
					}
				}

				// システムのランレベルの変化を確認
				int newStatus = m_systemBehavior.getSystemRunLevel();
				if( newStatus != status ) {
					status = newStatus;
					// On a change to any level other than 1, the loop stops when the context's
					// exit level is at or below the new level. For example, exit level 2 with a
					// new level of 3 breaks out, while a change to level 1 never does.
					if( status != 1 ) {
						// システムの終了要求か
						if( m_myContext.getExitLevel() == status 
							|| m_myContext.getExitLevel() < status ) {
							break;
						}
					}
				}
				// A level below 1 means startup is not complete, so the thread polls every 500 ms
				// without reading messages or the socket.
				if( status < 1 ) {
					try {
						// 起動が完了していないので、待つのみ
						sleep(500);
					}
					catch( InterruptedException e ) {
						m_trace.out(3, getClass().getName(), "sleep Exception " + e.toString());
					}
					continue;
				}

				// メッセージを受け取り、処理を振り分ける
				MessageContainer message = m_myContext.receiveMessage();
				if( message != null ) {
					switch( message.m_messageType ) {
						case 122 :	// 完了要求
							terminateRequest();
							break;

						case 131 :	// 外部処理完了
							exProcessFinish(message.m_byte);
							break;

						case 999 :	// タイムアウトを知らせるメッセージ
							processTimeout();
							break;

						default :
							m_trace.out(3,
								getClass().getName(),
								"メッセージ種別範囲外 " + message.m_messageType);
							break;
					}
				}
				else {
					// Blocks for at most the configured UDP timeout, so the loop regularly returns
					// to check the exit flag and the queue.
					doReceive();
				}

				// Any handler or receive that sets FINISH ends the loop here, which then reaches
				// terminate().
				if( STATUS_FINISH == m_runStatus ) {
					// 終了
					break;
				}
			}
		}catch(Exception e){
			m_trace.out(3, getClass().toString(), e);
		}

		terminate();
	}


	/**
	 * 受信処理
	 * @return int 内部ステータス
	 */
	private int doReceive(){
		String		recvData;
		String		sendData;
		// Defaults to the current state, so a receive timeout or I/O error leaves the state
		// unchanged.
		int			nextStatus = m_runStatus;

		switch( m_runStatus ) {
			case STATUS_UDP_WAIT :
				try {
					// A fresh packet is needed because sendPacket(byte[]) calls setData with the
					// reply array, and a failed send sets m_packet to null. Rebuilding it points
					// the packet back at m_buf with a length of 512.
					m_packet = new DatagramPacket(m_buf, m_buf.length);
					if(m_receiveSocket == null) {
						m_receiveSocket = createSocket(UDP_RECEIVE_PORT);
					}
					// The timeout is applied before every receive, which also restores it after
					// processTimeout adjusts it.
					m_receiveSocket.setSoTimeout(m_systemBehavior.getUDPTImeOut());
					m_receiveSocket.receive(m_packet);
				}
				catch( SocketTimeoutException e ) {
					m_trace.out( 1, getClass().getName(), "UDP Receive TimeOut" );
					break;
				}
				catch( IOException e ) {
					m_trace.out(3, getClass().getName(), e);
					m_systemLogManager.addErrorLog(getClass().getName(),"doReceive",e);
					break;
				}

				try {
					 // Only the received length is decoded, using the platform default charset. A
					 // 20-byte datagram uses bytes 0 to 19 of the buffer, and a datagram longer
					 // than 512 bytes is cut to fit.
					 recvData = new String(m_packet.getData(), 0, m_packet.getLength());

					m_trace.out( 1, getClass().getName(), 
						"UDP received data m_packet.getLength > "+ m_packet.getLength() );
					m_trace.out( 1, getClass().getName(), 
						"UDP received data > "+ recvData );

					// ファサードに要求処理
					sendData = m_facade.request(recvData);
					// An empty reply is only traced; it falls through and is broadcast as an empty
					// datagram, which serves as the error reply.
					if( sendData.equals("") ) {
						m_trace.out( 1, getClass().getName(), 
							"UDP Facade returned empty string! -> エラー応答として空文字列を返す" );
					}
					// 他のスレッドへ、パケットを受信したことを通知
					sendUDPRecievedMessage();

					// "WAIT" defers the reply: nothing is sent now, timer 0 is started, and the
					// answer goes out later from exProcessFinish or processTimeout. If the timer
					// cannot be set, the thread finishes.
					if( sendData.equals("WAIT") ) {
						// 外部処理があるのでタイマーセット
						if( !setWaitExProcessTimer() ) {
							m_trace.out( 2, getClass().getName(), "UDP wait timer setting is fail!" );
							nextStatus = STATUS_FINISH;
						}
						else {
							nextStatus = STATUS_EX_PROCESS_WAIT;
						}
					}
					else {
						// 応答を送信
						if( !sendPacket(sendData.getBytes()) ) {
							m_trace.out( 2, getClass().getName(), "UDP send packet is fail!" );
							nextStatus = STATUS_FINISH;
						}
					}
				}
				catch( Exception e ) {
					// A failure in the facade or the send is only traced, and nextStatus keeps
					// whatever value it had reached, usually UDP_WAIT.
					m_trace.out(3, getClass().getName(), e);
				}
				break;

			case STATUS_INIT :
			default :
				break;
		}

		setStatus( nextStatus );
		return nextStatus;
	}

	/**
	 * タイムアウト処理
	 * @return int 内部ステータス
	 */
	private int processTimeout(){
		// Only FINISH_WAIT and EX_PROCESS_WAIT react to a timeout; the other states are traced or
		// ignored.
		int nextStatus = m_runStatus;
		m_trace.out(
			1,
			getClass().getName() + "/processTimeout",
			"status=" + m_runStatus);

		switch( m_runStatus ) {
			// A terminate request arrived while waiting, so the timeout ends the thread without
			// sending a reply.
			case STATUS_FINISH_WAIT :
				// スレッド終了
				m_trace.out(
					3,
					getClass().getName() + "/processTimeout",
					"終了に遷移する status=" + m_runStatus);
				nextStatus = STATUS_FINISH;
				break;

			case STATUS_EX_PROCESS_WAIT :
				// 外部処理待ち状態
				m_trace.out(
					1,
					getClass().getName() + "/processTimeout",
					"外部プロセス応答待ち状態でタイムアウト status=" + m_runStatus);

				// エラー応答を送信
				m_trace.out( 1, getClass().getName(), "-> エラー応答として空文字列を返す" );
				// Broadcasts an empty datagram as the error reply, using the packet left over from
				// the request, so it goes to that request's source port.
				sendPacket("".getBytes());

				// 受信ソケットのタイムアウト時間を既定値に戻す
				try {
					m_receiveSocket.setSoTimeout(m_systemBehavior.getUDPTImeOut());
				} catch (SocketException e) {
					m_trace.out(3, getClass().getName(), e);
					m_systemLogManager.addErrorLog(getClass().getName(),"processTimeout",e);
				}

				nextStatus = STATUS_UDP_WAIT;
				break;

			case STATUS_INIT :
			case STATUS_UDP_WAIT :
				m_trace.out(
					3,
					getClass().getName() + "/processTimeout",
					"範囲外の処理 status=" + m_runStatus);
				break;

			default :
				break;
		}
		
		setStatus( nextStatus);
		return nextStatus;
	}

	/**
	 * 外部処理完了メッセージ受信処理
	 * @param byteMessage バイト型メッセージ
	 * @return int 内部ステータス
	 */
	private int exProcessFinish(byte[] byteMessage){
		// Handles a finished external result; the state decides whether the result is formatted by
		// the facade or forwarded raw.
		int nextStatus = m_runStatus;
		m_trace.out(
			1,
			getClass().getName() + "/exProcessFinish",
			"status=" + m_runStatus);


		switch( m_runStatus ) {
			case STATUS_FINISH_WAIT :
				// 終了待ち状態
				m_trace.out(
					1,
					getClass().getName() + "/exProcessFinish",
					"終了待ち状態 status=" + m_runStatus);

				// The pending reply is still delivered before finishing; the result bytes are sent
				// as they are, and the thread finishes whether or not the send succeeds.
				deleteWaitExProcessTimer();
				// 応答を送信
				if( !sendPacket(byteMessage) ) {
					m_trace.out( 2, getClass().getName(), "UDP send packet is fail!" );
				}
				nextStatus = STATUS_FINISH;
				break;


			case STATUS_EX_PROCESS_WAIT :
				// 外部処理待ち状態
				m_trace.out(
					1,
					getClass().getName() + "/exProcessFinish",
					"外部プロセス応答待ち状態 status=" + m_runStatus);

				m_trace.out(
					1,
					getClass().getName(),
					"byteMessage",
					byteMessage.length,
					byteMessage
				);

				// The wait timer is cancelled first so that a late timeout cannot send a second
				// reply.
				deleteWaitExProcessTimer();
				// 応答を送信（ファサードにより終了コードデータを作成させる）
				if( !sendPacket(m_facade.getUDPMessage(byteMessage)) ) {
					m_trace.out( 2, getClass().getName(), "UDP send packet is fail!" );
					nextStatus = STATUS_FINISH;
				}
				else {
					nextStatus = STATUS_UDP_WAIT;
				}
				break;

			// A finish message in a state with no pending request is traced and dropped, and the
			// timer is left untouched.
			case STATUS_INIT :
			case STATUS_UDP_WAIT :
				m_trace.out(
					3,
					getClass().getName() + "/exProcessFinish",
					"範囲外 status=" + m_runStatus);
				break;

			default :
				break;
		}
		
		setStatus( nextStatus);
		return nextStatus;
	}

	/**
	 * スレッド完了要求処理
	 * @return int 内部ステータス
	 */
	private int terminateRequest(){

		int nextStatus = m_runStatus;
		m_trace.out(
			1,
			getClass().getName() + "/terminateRequest",
			"status=" + m_runStatus);

		// UDP_WAIT finishes at once, while EX_PROCESS_WAIT moves to FINISH_WAIT so the pending
		// result or timeout can still be handled. A request that arrives during INIT leaves the
		// state unchanged.
		switch( m_runStatus ) {
			case STATUS_UDP_WAIT :
				nextStatus = STATUS_FINISH;
				break;

			case STATUS_EX_PROCESS_WAIT :
				// 外部処理結果待ち中に完了依頼がきた
				nextStatus = STATUS_FINISH_WAIT;
				break;

			case STATUS_INIT :
			case STATUS_FINISH_WAIT :
			case STATUS_FINISH :
			default :
				break;
		}
		
		setStatus( nextStatus );
		return nextStatus;
	}

	/**
	 * DatagramSocket のコンストラクタ InetAddress = null すなわちインターフェイス
	 * の指定なし
	 * @param portNo ポート番号
	 * @return DatagramSocket 作成したソケットのリファレンス
	 */
	private DatagramSocket createSocket(int portNo){
		// Binds on every interface. It returns null when the bind fails, for example when the port
		// is already in use, and callers test for that null.
		DatagramSocket	socket = null;
		try{
			socket = new DatagramSocket(portNo);
		}catch(SocketException e){
			m_trace.out(3, getClass().getName(), e);
			m_systemLogManager.addErrorLog(getClass().getName(),"createSocket",e);
			m_packet = null;
		}

		return socket;
	}

	/**
	 * UDP データパケット送信を行う。 <br>
	 * 相手のＩＰアドレスは、255.255.255.255 なのでブロードキャストになる。
	 * @return boolean true:成功 false:失敗
	 */
	private boolean sendPacket(){
		try{
			if(m_sendSocket == null) {
				m_sendSocket = createSocket(UDP_SEND_PORT);
			}

			InetAddress sendTo;
			// Only the address is replaced. The port keeps the value set by the last receive, so
			// the reply is broadcast to the requester's source port.
			sendTo = InetAddress.getByName("255.255.255.255");
			m_packet.setAddress(sendTo);

			m_trace.out( 1, getClass().getName() + "/sendPacket",
				"m_packet.getLength() -> " + m_packet.getLength() );
			m_sendSocket.send(m_packet);

		}catch(IOException e){
			m_trace.out(3, getClass().getName()+"/sendPacket", e);
			m_systemLogManager.addErrorLog(getClass().getName(),"sendPacket",e);
			// The packet is set to null after a failure; doReceive builds a new one before the
			// next receive.
			m_packet = null;
			return false;
		}
		return true;
	}


	/**
	 * UDP データパケット送信を行う。 <br>
	 * 相手のＩＰアドレスは、255.255.255.255 なのでブロードキャストになる。
	 * @param message byte型のメッセージ
	 * @return boolean true:成功 false:失敗
	 */
	private boolean sendPacket(byte[] message){
		// setData also sets the packet length to the message length, so a 12-byte reply sends
		// exactly 12 bytes.
		m_packet.setData(message);
		m_trace.out(1,
			getClass().getName() + "/sendPacket",
			"message -> ",
			message.length,
			message);

		return sendPacket();
	}

	/**
	 * 外部処理終了待ち状態を設定する。 <br>
	 * 待ち時間は EX_PROCESS_TIMEOUT
	 * @return boolean true:成功 false:失敗
	 */
	private boolean setWaitExProcessTimer() {

		m_trace.out(1, getClass().getName()  ,"タイマセット" );

		// Uses timer id 0 with a period of 30; deleteWaitExProcessTimer cancels the same id.
		return m_timer.setTimer(TIMER_ID_WAIT_EX_PROCESS, EX_PROCESS_TIMEOUT );
		}

	/**
	 * 外部処理終了待ち状態を解除する。 <br>
	 * @return boolean true:成功 false:失敗
	 */
	private boolean deleteWaitExProcessTimer() {

		m_trace.out(1, getClass().getName().toString()  ,"タイマ削除" );
		// The callers ignore the result, so a failed delete is visible only in the trace.
		return m_timer.deleteTimer(TIMER_ID_WAIT_EX_PROCESS);
		}

	/**
	 * 内部ステータスを置き換えます
	 * @param	newStatus   新しい状態
	 */
	private void setStatus(int newStatus){
		// A transition to the same state is a no-op, so only real changes are traced.
		if( newStatus == m_runStatus ) {
			// 変化が無い
			return;
		}
		// 処理を開始するたびに通知するとメッセージがあふれるので状態変化時のみにする
		traceStatusChange(m_runStatus, newStatus);
		m_runStatus = newStatus;
	}

	/**
	 * 状態変化を出力する
	 * @param	before  変化前の状態
	 * @param	after   変化後の状態
	 */
	private void traceStatusChange(int before, int after){
		// The array is indexed by the status constants 0 to 4; a value outside that range skips
		// the trace.
		String[]	statStr = {
			"INIT",
			"UDP_WAIT",
			"EX_PROCESS_WAIT",
			"FINISH_WAIT",
			"FINISH"
		};

		// 範囲内か
		if( 0 <= before && statStr.length > before
		 && 0 <= after && statStr.length > after ) {

			if( after != before ) {
				// 出力
				m_trace.out(1, getClass().getName(), "status: "+ statStr[before] +" -> "+ statStr[after] );
			}
		}
	}

	/**
	 * 他のスレッドにパケットを受信したことを通知します
	 */
	private void sendUDPRecievedMessage(){
		ThreadContextManager contextMgr = ThreadContextManager.getInstance();
		// Both notifications go to the network-setting thread's context; this one carries message
		// type 121 with a value of 0.
		ThreadContext context = contextMgr.getContext(ThreadContextManager.THREAD_NO_NETWORK_SETTING);
		MessageContainer message = new MessageContainer();
		message.setProperty(121, 0);

		m_trace.out(1, getClass().getName(), "send message > UDP/IP request received");
		context.sendMessage(message);
	}

	/**
	 * 他のスレッドに UDP/IPスレッド終了通知を送信します
	 */
	private void sendUDPTerminateMessage(){
		ThreadContextManager contextMgr = ThreadContextManager.getInstance();

		ThreadContext context
			= contextMgr.getContext(ThreadContextManager.THREAD_NO_NETWORK_SETTING);

		MessageContainer message = new MessageContainer();
		// Type 123 marks the end of this thread, sent after both sockets are closed.
		message.setProperty(123, 0);

		m_trace.out( 1, getClass().getName(), "send message > UDP/IP thread finish terminate");

		context.sendMessage(message);
	}

}
