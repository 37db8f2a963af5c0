/*
 * Runs a one-client line server as a state machine: main keeps dispatching on m_functionMode, and
 * each step method returns the next mode. Initialize closes the sockets and resets the counters,
 * Listen opens the server socket, Accept waits for a client and builds its reader and writer, and
 * Ready answers each received line with the result of oonoFunction. All of this state lives in
 * static fields shared by the steps, so the modes have to run in that order. A failed bind goes
 * back to initialization, while twelve accept timeouts since the last initialization, or an accept
 * error, lead to a ten-second pause and then a full restart.
 */
package debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * 受信した1行ごとに応答を返すだけの通信部分を切り出し　デバッグを行う
 */
public class CommunicationTest {
	
	/**
	 * Current state of the loop in main; it holds one of the F_ constants below, and any other
	 * value makes main sleep one second and reinitialize.
	 */
	private static int m_functionMode;
	private static final int F_INITIALIZE = 0;
	private static final int F_LISTEN		= 1;
	private static final int F_ACCEPT		= 2;
	private static final int F_READY		= 3;
	private static final int F_INITIALWAIT = 4;
	private static final int F_EXIT		= 5;
	
	private static int m_port = 0;
	private static ServerSocket m_server;
	private static Socket m_client;
	
	/**
	 * Counts accept timeouts since the last Initialize; a successful accept does not reset it.
	 */
	private static int m_acceptcount;
	
	private static BufferedReader m_is;
	private static PrintStream m_os;
	
	private static boolean m_loop;
	
	public static void main(String[] args) {

		m_functionMode = F_INITIALIZE;
		
		m_loop = true;
		while(m_loop){
			switch(m_functionMode){
				case F_INITIALIZE: m_functionMode = Initialize(); break;
				case F_LISTEN: m_functionMode = Listen(m_port); break;
				case F_ACCEPT: m_functionMode = Accept(1000); break;
				case F_READY: m_functionMode = Ready(); break;
				// After the 10 s pause the whole setup is redone, including the port lookup and
				// the server socket.
				case F_INITIALWAIT: Sleep(10000); m_functionMode = F_INITIALIZE; break;
				// The client is closed before the server, then the loop ends.
				case F_EXIT: closeClient(); closeServer(); m_loop = false; break;
				default: Sleep(1000); m_functionMode = F_INITIALIZE;
			}
		}
	}
	
	
	/**
	 * 受信した1行に応答を返す。
	 * @return 次の動作モード
	 */
	private static int Ready(){
		int ret = F_READY;
		try{
			// Blocks for at most the socket timeout that Accept set on the client.
			String inputLine = m_is.readLine();		// リクエスト1 行を読み込む。
			// At end of stream readLine returns null; the closed peer is dropped and the next
			// client is accepted.
			if(inputLine == null){
				return F_ACCEPT;
			}
			String outputLine = oonoFunction(inputLine);
			m_os.println(outputLine);
		} catch(SocketTimeoutException e){
			// A read timeout only means no line has arrived yet, so the same client stays in
			// Ready.
			ret = F_READY;
		} catch (IOException e) {
			// Any other I/O error drops this client and goes back to accepting.
			ret = F_ACCEPT;
		}
		return ret;
	}
	
	/**
	 * クライアントの接続を待ち受ける。
	 * @return 次の動作モード
	 */
	private static int Accept(int timeout){
		int ret = F_READY;
        
		
		try{
			// The streams and socket of any previous client are closed before waiting for the next
			// one, so only one client is served at a time.
			if(m_is != null){
				m_is.close();
				m_is = null;
			}
			if(m_os != null){
				m_os.close();
				m_os = null;
			}
			closeClient();
			// The timeout bounds accept so that control returns to the loop; with 1000 ms and a
			// limit of 12, about 12 s without a client leads to the pause.
			m_server.setSoTimeout(timeout);
			m_client= m_server.accept();
			// The same timeout applies to reads, and Ready treats it as a reason to keep waiting.
			m_client.setSoTimeout(timeout);
			m_is= new BufferedReader(new InputStreamReader(m_client.getInputStream()));
			m_os = new PrintStream(m_client.getOutputStream());
			
			ret = F_READY;
		} catch (SocketTimeoutException e) {
			ret = F_ACCEPT;
			// accept カウント数のインクリメントを行う。
			if(++m_acceptcount < 12){
				ret = F_ACCEPT;
			} else {
				ret = F_INITIALWAIT;
			}
			
		} catch (IOException e) {
			ret = F_INITIALWAIT;
		} 
		return ret;
	}

	/**
	 * 指定ポートでサーバーソケットを開く。
	 * @param port
	 */
	private static int Listen(int port){

 		int ret = F_ACCEPT;
		try {
			// Any earlier server socket is closed first so the port can be bound again.
			closeServer();
			m_server = new ServerSocket(port);
		} catch (IOException e) {
			// A bind failure returns to Initialize, which moves straight back to Listen without
			// any delay.
			ret = F_INITIALIZE;
			m_server = null;
		}
				
		return ret;		
	}

	/**
	 * 通信状態の初期化を行う。
	 */
	private static int Initialize(){
		closeServer();
		closeClient();
		
		m_acceptcount = 0;			// サーバーの待ち受け開始カウントの初期化
		m_port = getPortNumber();	// サーバー待ち受けのポートを取得する
		m_is = null;
		m_os = null;
		
		return F_LISTEN;
	}
	
	
	/**
	 * Closes only a server socket that is still open, ignores close errors, and always clears the
	 * field.
	 */
	private static void closeServer(){

		try {
			if(m_server != null && !m_server.isClosed()) {
				m_server.close();					
			}
		} catch (IOException e) {
			
		} finally {
			m_server = null;
		}
	}
	
	/**
	 * Closes only a connected socket, but clears m_client in every case.
	 */
	private static void closeClient(){

		try {
			if(m_client != null && m_client.isConnected()) {
				m_client.close();
			}
		} catch (IOException e) {}
		finally {
			m_client = null;
		}
		
	}
	
	/**
	 * Fixed listening port used by Initialize.
	 */
	private static int getPortNumber(){
		return 8883;
	}
	
	/**
	 * The reply is the same for every request line, whatever it contains.
	 */
	private static String oonoFunction(String cmd){
		return "OK";
	}
	
	/**
	 * 
	 * @param timeout
	 */
	private static void Sleep(long timeout){
		try {
			Thread.sleep(timeout);
		} catch (InterruptedException e) {

	
		}
	}
	
}
