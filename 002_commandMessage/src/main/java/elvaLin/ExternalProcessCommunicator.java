/*
 * Sends one text command per call to a local process over TCP and returns its single-line reply.
 * sendCommand drives each attempt: createSocket makes an unconnected Socket, connection connects
 * it to loopback at m_port and opens the two streams, send writes the command, and receive reads
 * one line. The socket and its streams live in shared fields between these steps. Any failed step
 * calls close, which nulls all three, so the next attempt starts from a new socket. Commands and
 * replies are passed through maskPasswords before they are traced.
 */
package elvaLin;

import common.Trace;
import fenlaVik.ExternalProcessController;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * 外部プロセス制御のためのコミュニケータ処理を定義するクラスです。
 */
public class ExternalProcessCommunicator {

	/**
	 * Null between calls; createSocket fills it for an attempt and close sets it back to null.
	 */
	private Socket m_client;

	private DataOutputStream m_os;

	private BufferedReader m_is;

	/**
	 * Local TCP port of the external process; connection always targets the loopback address.
	 */
	private int m_port;

	private Trace m_trace;

	/**
	 * Number of extra attempts after the first, so 0 still gives exactly one attempt.
	 */
	private int m_retryCount;

	/**
	 * Milliseconds, used in connection both as the connect timeout and as the read timeout
	 * (SO_TIMEOUT).
	 */
	private int m_timeout;

	// ----------------------------------------------------------
	// =======================[ 定数宣言 ]=======================
	// ----------------------------------------------------------

	/*** タイムアウト値：30秒(ms) */
	public static final int DEFALUT_TIMEOUT_LENGTH = 30 * 1000;
	/*** タイムアウト値：60秒(ms) */
	public static final int NETWORK_SETTING_TIMEOUT_LENGTH = 60 * 1000;

	// ----------------------------------------------------------
	// ============[ ExternalProcessCommunicatorコンストラクタ ]=============
	// ----------------------------------------------------------

	/**
	 * コンストラクタ
	 */
	public ExternalProcessCommunicator(int serverPort) {
		this.m_trace = Trace.getInstance();
		this.m_retryCount = 0;
		this.m_timeout = 0;

		// The zeros set above are overwritten here, giving 3 retries and DEFALUT_TIMEOUT_LENGTH,
		// which is 30,000 ms.
		this.m_port = serverPort;
		this.m_retryCount = 3;
		this.m_timeout = DEFALUT_TIMEOUT_LENGTH;
	}

	/**
	 * Unlike the one-argument constructor, this leaves m_timeout at 0 until setTimeout is called;
	 * for Socket.connect and setSoTimeout, 0 means waiting without a limit.
	 */
	public ExternalProcessCommunicator(int serverPort, int retryCount) {
		this.m_trace = Trace.getInstance();
		this.m_retryCount = 0;
		this.m_timeout = 0;

		this.m_port = serverPort;
		this.m_retryCount = retryCount;
	}

	public void setRetycount(int retryCount) {
		//リトライ回数をセットします。
		this.m_retryCount = retryCount;
	}

	public void setTimeout(int timeout) {
		//タイムアウト値をセットします。
		this.m_timeout = timeout;
	}

	/**
	 * Makes up to retryCount + 1 attempts; with the default 3 that is 4 sends. Returns null if
	 * every attempt fails, and always closes the connection before returning, so each call
	 * opens a fresh socket.
	 */
	public String sendCommand(String cmd) {
		int retry = 0;
		String res = null;
		// メッセージ送信
		this.m_trace.out(1, getClass().getName() + "/sendCommand()", "外部プロセスにメッセージ送信 > " + ExternalProcessController.maskPasswords(cmd));
		while (retry <= this.m_retryCount) {
			retry++;
			// 送信
			this.m_trace.out(1, getClass().getName().toString() + "/sendCommand ", "送信回数" + retry + "回目");
			// ソケット作成
			if (this.m_client == null)
				if (!createSocket())
					continue;
			// A socket just made by createSocket is not yet connected, so it is connected here
			// before the first send.
			if (!this.m_client.isConnected())
				if (!connection(this.m_port, this.m_timeout))
					continue;
			// The CRLF terminator is added here; DataOutputStream.writeBytes sends only the low
			// eight bits of each char.
			if (!send(cmd + "\r\n")) {
				continue;
			}
			this.m_trace.out(1, getClass().getName().toString() + "/sendCommand ", "送信成功");
			// readLine gives null when the process closes the stream without sending a line, and
			// receive gives null on a timeout or an error, so every one of these cases counts as a
			// failed attempt.
			res = receive();
			if (res != null) {
				this.m_trace.out(1, getClass().getName().toString() + "/sendCommand ", "受信成功");

				break;
			}
			// Drops the socket so the next attempt reconnects from scratch; on success the break
			// skips this, and the close after the loop releases the connection instead.
			close();
		}
		close();
		this.m_trace.out(1, getClass().getName(), "response -> " + ExternalProcessController.maskPasswords(res));
		return res;
	}

	/**
	 * Releases the output stream, the input stream and the socket in that order, traces but
	 * swallows IOExceptions, and nulls each field, so a repeated call does nothing further.
	 */
	private void close() {
		//オブジェクトの解放処理を行います。
		// 出力ストリームを閉じる
		if (this.m_os != null) {
			try {
				this.m_os.close();
				this.m_trace.out(1, getClass().getName().toString() + "/Close　", "出力ストリーム解放OK");
			} catch (IOException e) {
				this.m_trace.out(3, getClass().getName().toString() + "/Close m_os", e);
			}
			this.m_os = null;
		}

		// 入力ストリームを閉じる
		if (this.m_is != null) {
			try {
				this.m_is.close();
				this.m_trace.out(1, getClass().getName().toString() + "/Close　", "入力ストリーム解放OK");
			} catch (IOException e) {
				this.m_trace.out(3, getClass().getName().toString() + "/Close m_in", e);
			}
			this.m_is = null;
		}

		// ソケットを閉じる
		if (this.m_client != null) {
			if (this.m_client.isConnected())
				try {
					this.m_client.close();
					this.m_trace.out(1, getClass().getName().toString() + "/Close　", "ソケット解放OK");
				} catch (IOException e) {
					this.m_trace.out(3, getClass().getName().toString() + "/Close m_client", e);
				}
			this.m_client = null;
		}
	}

	/**
	 * On a write failure, closes everything and returns false, which sends sendCommand on to its
	 * next attempt.
	 */
	private boolean send(String cmd) {
		try {
			this.m_os.writeBytes(cmd);
		} catch (IOException e) {
			this.m_trace.out(3, getClass().getName().toString() + "/Send", "外部プロセスへ送信失敗 " + e);
			close();
			return false;
		}

		this.m_trace.out(1, getClass().getName().toString() + "/send  ", "コマンド送信完了 cmd -> " + ExternalProcessController.maskPasswords(cmd));

		return true;
	}

	private String receive() {
		try {
			String res = this.m_is.readLine();
			return res;
		} catch (SocketTimeoutException e) {
			this.m_trace.out(3, getClass().getName().toString() + "/receive",
					"レスポンスタイムアウト " + e.getMessage());
			close();
			return null;
		} catch (IOException e) {
			this.m_trace.out(3, getClass().getName().toString() + "/receive",
					"外部プロセスがポートをCloseしました。 " + e.getMessage());
			close();
			return null;
		} catch (Exception e) {
			this.m_trace.out(3, getClass().getName().toString() + "/receive", "受信失敗 "
					+ e.getMessage());
			close();
			return null;
		}
	}

	private boolean connection(int port, int timeout) {
		try {
			String ipAddress = "127.0.0.1";
			this.m_trace.out(1, getClass().getName() + "/connection ", "コネクション開始" + " IPAddress -> " + ipAddress
					+ " Port -> " + port + " TimeOut -> " + timeout);
			//※コネクションのタイムアウトを設定
			this.m_client.connect(new InetSocketAddress(ipAddress, port), timeout);
			//※データ受信のタイムアウトを設定
			this.m_client.setSoTimeout(timeout);
			// The streams are created only after connect succeeds; send and receive rely on these
			// fields being set.
			this.m_os = new DataOutputStream(this.m_client.getOutputStream());
			this.m_is = new BufferedReader(new InputStreamReader(
					this.m_client.getInputStream()));
		} catch (SocketTimeoutException e) {
			this.m_trace.out(2, getClass().getName(), "コネクションタイムアウト ");
			return false;
		} catch (Exception e) {
			this.m_trace.out(3, getClass().getName() + " コネクション異常 ", e);
			close();
			return false;
		}
		return true;
	}

	/**
	 * new Socket() only creates an unconnected socket; the connection is made later in connection.
	 */
	private boolean createSocket() {
		try {
			this.m_client = new Socket();
			return true;
		} catch (Exception e) {
			this.m_trace.out(3, getClass().getName(), "ソケット生成失敗 " + e.getMessage());
		}
		return false;
	}
}
