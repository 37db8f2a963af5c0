/*
 * Wraps a TCP client connection, either opened by this object from a configured address, port and
 * timeout, or taken over from an already connected socket passed to the constructor. read comes in
 * several forms: one returns TCPIPConnector status codes, the byte and char forms return counts,
 * and the StringBuffer form drains the text that is available. Text is decoded and encoded as
 * Shift_JIS. Read failures become return values, while send failures are logged and rethrown as
 * RuntimeException.
 */
package common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class TCPIPClientConnector extends TCPIPConnector implements Cloneable {
	/**
	 * Size of each chunk read by the StringBuffer form of read.
	 */
	private static final int MAX_DATA = 1024;
	
	private static final String CHAR_SETTING = "Shift_JIS";
	
	private Socket		m_socket;
	private String		m_ipAddress;
	private int			m_port;
	private int			m_receiveTimeOut;
	private BufferedReader	m_charReader;
	/**
	 * The socket that m_charReader was built on; comparing it with m_socket shows whether the
	 * socket has changed.
	 */
	private Socket		m_charReaderSocket;
	private Trace 		m_trace = Trace.getInstance();
	private SystemLogManager		m_systemLogManager = SystemLogManager.getInstance();
	/**
	 * 	コンストラクタ
	 */
	public TCPIPClientConnector() {
		initialize();
	}
	
	/**
	 * 	コンストラクタ
	 *  @param ソケット
	 */
	public TCPIPClientConnector( Socket clientSocket) {
		initialize();
		// Leaves m_ipAddress empty, which getRemoteIpAddress takes as the sign to ask the socket
		// for the peer address.
		m_socket = clientSocket;
	}
	
	/**
	 * 	初期化
	 */
	public void initialize() {
		m_ipAddress = "";
		m_port = 0;
	}
	
	/**
	 * 	コネクション実行
	 */
	public boolean connect() {
		boolean retResult = false;
		try {
			// A fresh socket is made on each call. m_receiveTimeOut serves as the connect timeout,
			// and its default of 0 means waiting with no limit. An IOException is printed and
			// leaves retResult false, with the unconnected socket kept in m_socket.
			m_socket = new Socket();
			try {
				m_socket.connect(new InetSocketAddress(m_ipAddress, m_port), m_receiveTimeOut);
	        	retResult = true;
	        } catch ( IOException e ) {
	        	e.printStackTrace();
	        }
		} catch ( Exception e ) {
			m_systemLogManager.addErrorLog(getClass().getName(), new StringBuffer()
				.append("connect IP = ")
				.append(m_ipAddress)
				.toString()
			, e );
			m_trace.out(3, getClass().getName(), "Failed To Connect");
		}
		return retResult;
	}
  
	/**
	 *  通信先とTCP接続しているかを返す
	 *  @return true - 接続中
	 *          false - 未接続
	 */
	public boolean isConnected() {
		boolean isConnect = false;
		try {
			// Socket.isConnected stays true once connected, even after the peer closes, so this
			// does not detect a dropped link; after close() m_socket is null and this returns
			// false.
			if(m_socket != null)
				isConnect = m_socket.isConnected();
		} catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "isConnected", e );
			m_trace.out(3, getClass().getName(), e);
		}
		return isConnect;
	}
	
	/**
	 * 	set IPアドレス
	 * 	@param address
	 */
	public void setIpAddress( String address) {
		this.m_ipAddress = address;
	}
	
	/**
	 * 	set ポート番号
	 * 	@param port
	 */
	public void setPort( int port) {
		this.m_port = port;
	}
	
	/**
	 * 	set タイムアウト時間
	 * 	@param timeOut
	 */
	public void setReceiveTimeOut( int timeOut) {
		this.m_receiveTimeOut = timeOut;
	}
	
	/**
	 * 	get IPアドレス
	 * 	@return address
	 */
	public String getRemoteIpAddress() {
		String ipaddress = "";
    	try {
    		// When no socket has been set, the resulting NullPointerException is logged and an
    		// empty string is returned.
    		if (m_ipAddress.equals("")) {
				ipaddress = m_socket.getInetAddress().getHostAddress();
    		} else {
    			ipaddress = m_ipAddress;
    		}
		} catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "getRemoteIpAddress", e );
			m_trace.out(3, getClass().getName(), e);
    	}
    	return ipaddress;
	}
  
	/**
	 * メッセージを受信する
	 * @param タイムアウト時間
	 * @param 受信バッファ
	 * @param 受信予定サイズ
	 * @param 受信サイズ
	 */
	public int read(int waitTime, byte[] receiveBuf, int hopeSize, int realSize) {
		int connectStatus = -1;
		try {
			// realSize is a local copy, so the byte count does not reach the caller.
			m_socket.setSoTimeout(waitTime);
			InputStream inputStr = m_socket.getInputStream();
			// Returns RECEIVE_OK when data arrives, NOT_RECEIVE on timeout, CONNECTION_CLOSE at
			// end of stream or on any other IOException, and READ_ERROR otherwise, for example
			// when m_socket is null.
			realSize = inputStr.read(receiveBuf, 0, hopeSize);
			if ( realSize == -1 ){ 
				connectStatus = CONNECTION_CLOSE;
			} else {
				connectStatus = RECEIVE_OK;
			}
		}catch ( SocketTimeoutException e ) {
			connectStatus = NOT_RECEIVE;
		}catch ( java.io.IOException e ) {
			connectStatus = CONNECTION_CLOSE;
		}catch ( Exception e ) {
			connectStatus = READ_ERROR;	
			m_systemLogManager.addErrorLog(getClass().getName(), "read" , e );
			m_trace.out(3, getClass().getName(), e );
		}
		return connectStatus;
	}

	/**
	 * メッセージを受信する
	 * @param タイムアウト時間
	 * @param 受信バッファ
	 * @return 受信サイズ
	 */
	public int read(int waitTime, byte[] receiveBuf) throws Exception {
		int realSize = -1;
		try {
			m_socket.setSoTimeout(waitTime);
			InputStream inputStr = m_socket.getInputStream();
			// Any failure, a timeout included, returns -1, so callers cannot tell a timeout from a
			// closed connection.
			realSize = inputStr.read(receiveBuf);
		}catch ( Exception e ) {
			realSize = -1;
		}		
		return realSize;
	}
	
	/**
	 * メッセージを受信する
	 * @param タイムアウト時間
	 * @param 受信バッファ
	 * @return 受信サイズ
	 */
	public int read(int waitTime, char[] receiveBuf) throws Exception {
		int realSize = -1;
		try {
			m_socket.setSoTimeout(waitTime);
			// The reader is kept across calls on the same socket because a BufferedReader may hold
			// bytes it has read ahead; creating a new reader on each call would drop them.
			if (m_charReader == null || m_charReaderSocket != m_socket) {
				m_charReader = new BufferedReader(new InputStreamReader(m_socket.getInputStream(),CHAR_SETTING));
				m_charReaderSocket = m_socket;
			}
			BufferedReader inputStrReader = m_charReader;
			realSize = inputStrReader.read(receiveBuf);
		}catch ( Exception e ) {
			realSize = -1;
		}		
		return realSize;
	}

	/**
	 *   メッセージを受信する
	 *   @param タイムアウト時間
	 *   @param 受信バッファ
	 *   @return 受信サイズ
	 */
	public int read(int waitTime, StringBuffer strBuff) throws Exception {
		BufferedReader buffReader = null;
		char[] receiveBuff = null;
		int readSize = 0;		
		try {
			m_socket.setSoTimeout(waitTime);
			buffReader = new BufferedReader(new InputStreamReader(m_socket.getInputStream(), CHAR_SETTING));
			do {
				receiveBuff = new char[MAX_DATA];
				// Chunks are appended for as long as the reader reports more input ready. At end
				// of stream read returns -1, append then throws, and the catch returns that -1.
				readSize = buffReader.read(receiveBuff);
				strBuff.append(receiveBuff, 0, readSize);
			} while(buffReader.ready());
			
			if (-1 != readSize) {
				// On success the result is the whole length of strBuff, including any text it held
				// before the call.
				readSize = strBuff.length();
			}			
		} catch (Exception e) {
			return readSize;
		}		
		return readSize;
	}
	
	/**
	 * メッセージを送信する
	 * @param 送信データ
	 * @param 送信サイズ
	 */
	public void sendPacket (byte[] data, int length) {
		try {
	        OutputStream outputStr = m_socket.getOutputStream();
	        outputStr.write(data, 0, length);
		} catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "sendPacket", e );
			m_trace.out(3, getClass().getName(), "Error Send Data");
			// Unlike read, sending propagates failures, wrapped in RuntimeException after they are
			// logged.
			throw new RuntimeException(e);
		}    	
	}
	
	/**
	 * メッセージを送信する（文字列型）
	 * @param 送信データ
	 */
	public void sendPacket(String data) {
		try {
			BufferedWriter buffWriter = new BufferedWriter(new OutputStreamWriter(m_socket.getOutputStream(), CHAR_SETTING));
			buffWriter.write(data);
			// The flush is needed because BufferedWriter holds text until its buffer fills. The
			// writer is not closed, since closing it would also close the socket's stream.
			buffWriter.flush();
		} catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "sendPacket", e );
			m_trace.out(3, getClass().getName(), "Error Send Data");
			throw new RuntimeException(e);
		} 
	}
	
	 
	/**
	 * 通信終了の為、ソケット閉じる
	 */
	public void close() {
		try {
			m_socket.close();
		} catch (java.io.IOException e) {
			m_trace.out(3, getClass().getName(), e);
		} finally {
			// Runs even when close throws, so isConnected returns false afterwards.
			m_socket = null; 
		}
	}

	/**
	 * クローン
	 */ 
	public Object clone(){
		try {
		    // Object.clone copies fields shallowly, so the copy shares the same socket and cached
		    // reader.
		    return super.clone();
		} catch (CloneNotSupportedException e) {
		    throw new InternalError(e.getMessage());
		}
	}		
}
