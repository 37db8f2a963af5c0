/*
 * Sends one plain-text mail over SMTP on a raw socket. Callers fill the server, sender,
 * recipients, subject, body and optional credentials through the setters, then call sendMail.
 * sendMail connects, reads the greeting, sends EHLO (or HELO as a fallback), optionally
 * authenticates with AUTH PLAIN, then sends MAIL FROM, one RCPT TO per recipient, and DATA with
 * headers and body. Every command goes through sendSmtpCommand, which writes a CRLF-terminated
 * line and returns the three-digit code that readResponse parses. The socket and its two streams
 * live in fields that sendMail opens and close releases, and the nickname and subject are turned
 * into Base64 encoded words by a hand-written encoder.
 */
package alarm;

import common.StringConverter;
import common.SystemLogManager;
import common.Trace;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;

/**
 * 
 * <b>概　　要</b><br>
 * SMTPサーバに対し、メール送信を行う。
 * <br>
 * 以下に概要を記載する<br>
 * <br>
 * 　・任意のアドレスよりメール送信ができる<br>
 * 　・EHLO ＝＞HELOの順のコマンド発行<br>
 * 　・AUTH PLAIN 認証<br>
 * 　・AUTH LOGIN 認証<br>
 * 　・MIME対応<br>
 * 　・日本語件名ならびに、日本語本文対応<br>
 * <br>
 */
public class SmtpMailClient {

	/**
	 * デフォルトのエンコード
	 */
	private final static String DEAFAULT_ENCODING = "ISO2022JP";

	/**
	 * Smtpコマンド(NULL値)
	 */
	private final static String COMMAND_NULL_CHAR = "\0";

	/**
	 * Base character for the arithmetic in BinToB64, which maps 0..25 to uppercase letters by
	 * offset from this value.
	 */
	private final static char charA = ("A").charAt(0);

	/**
	 * Base character for values 26..51, which BinToB64 maps to lowercase letters after subtracting
	 * 26.
	 */
	private final static char chara = ("a").charAt(0);

	/**
	 * Base character for values 52..61, which BinToB64 maps to digits after subtracting 52.
	 */
	private final static char char0 = ("0").charAt(0);

	/**
	 * Smtpコマンド(QUIT)
	 */
	private final static String COMMAND_QUIT = "QUIT";

	/**
	 * Smtpコマンド(EHLO)
	 */
	private final static String COMMAND_EHLO = "EHLO ";

	/**
	 * Smtpコマンド(HELO)
	 */
	private final static String COMMAND_HELO = "HELO ";

	/**
	 * Smtpコマンド(AUTH)
	 */
	private final static String COMMAND_AUTH = "AUTH ";

	/**
	 * Smtpコマンド(AUTH PLAIN)
	 */
	private final static String COMMAND_AUTH_PLAIN = "PLAIN";

	/**
	 * Smtpコマンド(AUTH LOGIN)
	 */
	private final static String COMMAND_AUTH_LOGIN = "LOGIN";

	/**
	 * Smtpコマンド(MAIL FROM)
	 */
	private final static String COMMAND_MAIL_FROM = "MAIL FROM:";

	/**
	 * Smtpコマンド(RCPT TO)
	 */
	private final static String COMMAND_RCPT_TO = "RCPT TO:";

	/**
	 * Smtpコマンド(RSET)
	 */
	private final static String COMMAND_RSET = "RSET";

	/**
	 * Smtpコマンド(DATA)
	 */
	private final static String COMMAND_DATA = "DATA";

	/**
	 * FROM
	 */
	private final static String COMMAND_FROM = "FROM:";

	/**
	 * TO
	 */
	private final static String COMMAND_TO = "TO:";

	/**
	 * 件名
	 */
	private final static String COMMAND_SUBJECT = "SUBJECT:";

	/**
	 * MIME設定
	 */
	private final static String COMMAND_MIME = "MIME-Version: 1.0";

	/**
	 * ContentTypeに関して
	 */
	private final static String COMMAND_CONTENT_TYPE_TEXT = "Content-Type:text/plain; charset=ISO-2022-JP";

	/**
	 *MIME設定
	 */
	private final static String COMMAND_CONTENT_TRANSFER_ENCODING = "Content-Transfer-Encoding: 7Bit";

	/**
	 * 本文終了
	 */
	private final static String COMMAND_DATA_END = ".";

	/**
	 * Smptコマンド(AUTH)の種類 0: PLAIN
	 */
	private final static int AUTH_PLAIN = 0;

	/**
	 * Smptコマンド(AUTH)の種類 1: LOGIN
	 */
	private final static int AUTH_LOGIN = 1;

	/**
	 * read回数上限
	 */
	private final static int MAX_READ_SIZE = 2047;

	/**
	 * 文字列コンバータ
	 */
	private StringConverter m_stringConverter = new StringConverter();

	/**
	 * トレースファイル
	 */
	private Trace m_trace = Trace.getInstance();
	/**
	 * Receives the error logs written by every catch block in this class.
	 */
	private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();

	/**
	 * Read timeout in milliseconds (10000 by default), applied with setSoTimeout after connecting.
	 * A read that blocks longer raises an IOException inside readResponse.
	 */
	private int m_timeout = 1000 * 10;

	/**
	 * SmtpサーバのIPアドレス
	 */
	private String m_smtpServerAddress = "";

	/**
	 * Smtpサーバのポート
	 */
	private int m_smtpServerPort = 25;

	/**
	 * 各々が持つメールアドレス
	 */
	private String m_myAddress = "";

	/**
	 * 各々が持つユーザ名
	 */
	private String m_myName = "";

	/**
	 * 各々が持つパスワード
	 */
	private String m_password = "";

	/**
	 * 認証が必要かどうかのフラグ
	 */
	private boolean m_needAuth = false;

	/**
	 * 送信先メールアドレス
	 */
	private String m_toAddress = "";

	/**
	 * 件名
	 */
	private String m_subject = "";

	/**
	 * 送信データ(本文)
	 */
	private String m_sendData = "";

	/**
	 * ソケット
	 */
	private Socket m_socket;

	/**
	 * ニックネーム
	 */
	private String m_nickname = "";

	/**
	 * Socketから読み込むストリーム
	 */
	BufferedReader m_smtpIn;

	/**
	 * Socketに書き込むストリーム
	 */
	BufferedWriter m_smtpOut;

	/**
	 * SMTPサーバアドレスを設定する
	 * @param address SMTPサーバアドレス
	 * @return void
	 */
	public void setSmtpServerAddress(String address) {
		this.m_smtpServerAddress = address;
	}

	/**
	 * SMTPポートを設定する
	 * @param port SMTPポート
	 * @return void
	 */
	public void setSmtpServerPort(int port) {
		this.m_smtpServerPort = port;
	}

	/**
	 * ソケットのタイムアウトを設定する
	 * @param timeOut タイムアウト
	 * @return void
	 */
	public void setSocketTimeOut(int timeOut){
		this.m_timeout = timeOut;

	}

	/**
	 * 送信元メールアドレスを設定する
	 * @param fromAddress 送信元メールアドレス
	 * @return void
	 */
	public void setMyAddress(String fromAddress) {
		this.m_myAddress = fromAddress;
	}

	/**
	 * The nickname becomes the display name in the From header, encoded with convertToBase64 as an
	 * ISO-2022-JP encoded word.
	 */
	public void setNickName(String nickname) {
		this.m_nickname = nickname;
	}

	/**
	 * 送信元ユーザ名を設定する
	 * @param userName 送信元ユーザ名
	 * @return void
	 */
	public void setUserName(String userName) {
		this.m_myName = userName;
	}

	/**
	 * パスワードを設定する
	 * @param password パスワード
	 * @return void
	 */
	public void setPassword(String password) {
		this.m_password = password;
	}

	/**
	 * 宛先メールアドレスを設定する
	 * @param toAddress 宛先メールアドレス
	 * @return void
	 */
	public void setToAddress(String toAddress) {
		this.m_toAddress = toAddress;
	}

	/**
	 * 認証が必要かどうかを設定する
	 * @param need 認証が必要 true 不要 false
	 * @return void
	 */
	public void setNeedAuth(boolean need) {
		this.m_needAuth = need;
	}

	/**
	 * 件名を設定する
	 * @param subject 件名
	 * @return void
	 */
	public void setSubject(String subject) {
		this.m_subject = subject;
	}

	/**
	 * 本文を設定する
	 * @param data 本文
	 * @return void
	 */
	public void setData(String data) {
		this.m_sendData = data;
	}

	/**
	 * メール送信を行う。<br>
	 * <br>
	 <pre>
	 * << 文字コードに関して >>
	 * 
	 * 件名・送信者名はJISコードに変換後、Base64でエンコードする。
	 * 
	 * Content-Type:text/plain; charset=ISO-2022-JP
	 * 
	 * </pre>
	 * @return true 送信成功 false 送信失敗
	 */
	public boolean sendMail() {

		// 戻り値
		boolean result = true;
		
		try {

			// The connect itself is not bounded by m_timeout, because the timeout is set only
			// after the socket exists.
			m_socket = new Socket(m_smtpServerAddress, m_smtpServerPort);
			m_socket.setSoTimeout(m_timeout);

			m_smtpIn = new BufferedReader(new InputStreamReader(m_socket
					.getInputStream()));
			m_smtpOut = new BufferedWriter(new OutputStreamWriter(m_socket
					.getOutputStream()));

			// Each comma-separated piece becomes its own RCPT TO command. The unsplit string still
			// goes into the To header.
			String[] sendToList = m_stringConverter.splitString(m_toAddress,
					",");

			// 送信先リストの存在チェック
			if (sendToList.length > 0) {

				// /////////////////////////////////////
				// チェック
				// /////////////////////////////////////
				if (220 != readResponse()) {
					// 220 is the server's greeting code. Any other code, including -1 from a
					// failed read, aborts the send before any command is written.
					m_trace.out(3, this.getClass().getName(),
							"Couldn't Connect To Remote Serever -> SmtpServer : "
									+ m_smtpServerAddress + " Port : "
									+ m_smtpServerPort);
					// Every RuntimeException thrown in this method is caught below, which logs it,
					// sets the result to false and leaves cleanup to close in the finally block.
					throw new RuntimeException();
				}

				// /////////////////////////////////////
				// Connect
				// /////////////////////////////////////
				int cmd = sendSmtpCommand(COMMAND_EHLO + m_smtpServerAddress);

				// Authentication is attempted only on this EHLO path. The HELO fallback goes
				// straight on to MAIL FROM.
				if (250 == cmd) {

					m_trace.out(1, this.getClass().getName(), "CommandSucess -> EHLO ");

					// AUTH
					if (m_needAuth && !authenticate(AUTH_PLAIN)) {
						m_trace.out(3, this.getClass().getName(), "Unauthorized -> PLAIN");
						throw new RuntimeException();
					}
				} else {
					// EHLO Error
					m_trace.out(3, this.getClass().getName(),
							"CommandError -> EHLO :" + cmd);

					// /////////////////////////////////////
					// とりあえず < HELO > コマンドも送信してみる
					// /////////////////////////////////////
					cmd = sendSmtpCommand(COMMAND_HELO + m_smtpServerAddress);

					if (250 != cmd) {

						// HELO Error
						m_trace.out(3, this.getClass().getName(),
								"CommandError -> HELO :" + cmd);
						throw new RuntimeException();
						
					}

					m_trace.out(1, this.getClass().getName(), "CommandSucess -> HELO ");

				}

				// /////////////////////////////////////
				// 送信元
				// /////////////////////////////////////
				if (250 != sendSmtpCommand((COMMAND_MAIL_FROM + m_myAddress))) {

					m_trace.out(3, this.getClass().getName(),"CommandError -> " + COMMAND_MAIL_FROM);
					throw new RuntimeException();
					
				}

				// /////////////////////////////////////
				// 宛先
				// /////////////////////////////////////
				if (sendToList.length > 0) {
					
					for (int i = 0; i < sendToList.length; i++) {
						if (250 != sendSmtpCommand(COMMAND_RCPT_TO
								+ sendToList[i])) {
							
							m_trace.out(3, this.getClass().getName(),"CommandError -> " + COMMAND_RCPT_TO);
							throw new RuntimeException();
							
						}
					}

					// With an empty body, no DATA is sent. The method returns true after the
					// recipients are accepted, and close then sends QUIT.
					if ((m_sendData.length() > 0)) {
						// /////////////////////////////////////
						// データ
						// /////////////////////////////////////
						if (354 == sendSmtpCommand(COMMAND_DATA)) {

							// 送信データ 各Header情報
							sendData(COMMAND_FROM + "=?ISO-2022-JP"
									+ "?B?" + convertToBase64(m_nickname)
									+ "?= " + "<" + m_myAddress + ">");
							// Headers are written with sendData, one line each. The server sends
							// no reply until the final "." line.
							sendData(COMMAND_TO + m_toAddress);

							// 件名(JIS)をBase64変換
							sendData(COMMAND_SUBJECT + "=?ISO-2022-JP"
									+ "?B?"
									+ convertToBase64(m_subject) + "?=");

							// The MIME-Version, Content-Type and 7-bit encoding headers declare
							// that the body is sent as ISO-2022-JP, and sendBody converts it to
							// that encoding.
							sendData(COMMAND_MIME);

							sendData(COMMAND_CONTENT_TYPE_TEXT);

							sendData(COMMAND_CONTENT_TRANSFER_ENCODING);
							// The empty line ends the header block, so the body must come after
							// it.
							sendData("");

							sendBody(m_sendData);

							// Ensures a line break before the terminating ".", even when the body
							// already ends with one.
							sendData("");

							// データ終了を通知
							if (250 != sendSmtpCommand(COMMAND_DATA_END)) {
								m_trace.out(3, this.getClass().getName(),"CommandError -> " + COMMAND_DATA_END);
								throw new RuntimeException();
							}
						} else {
							m_trace.out(3, this.getClass().getName(),"CommandError -> " + COMMAND_DATA);
							throw new RuntimeException();
						}
					}
				} else {
					// 送信先が存在しない
					m_trace.out(3, this.getClass().getName(), "SendToList is none");
					throw new RuntimeException();
				}
				
			}
			
		} catch (Exception e) {
			// Any exception reaches here, including an IOException from opening the socket and the
			// RuntimeExceptions raised by sendData and sendBody.
			m_systemLogManager.addErrorLog(this.getClass().getName(),"sendMail", e);
			m_trace.out(3, this.getClass().getName(), e);
			result = false;

		} finally {
			// Runs on success and on failure, so QUIT is attempted whenever a socket was created.
			close();
		}

		return result;
	}

	/**
	 * Smtpサーバへコマンドを送信する
	 * @param strCommand 送信コマンド
	 * @return int 返信コマンド値
	 */
	private int sendSmtpCommand(String strCommand) {
		// Returns -1 when writing or reading fails. That value matches none of the expected codes,
		// so every caller treats it as a rejection.
		int retCommand = -1;
		try {
			// Return Carriageを行末に追加
			strCommand = strCommand + "\r\n";
			m_trace.out(1, this.getClass().getName(), strCommand);
			m_smtpOut.write(strCommand);
			m_smtpOut.flush();
			// The reply is read right after each command, so commands and responses stay paired
			// one for one.
			retCommand = readResponse();

		} catch (IOException e) {
			retCommand = -1;
			m_systemLogManager.addErrorLog(this.getClass().getName(),"sendSmtpCommand", e);
		}
		return retCommand;
	}

	/**
	 * Smtpサーバへ決められた順番のデータを送信する
	 * @param data 送信する文字列
	 * @return void
	 */
	private void sendData(String data) {
		// Unlike sendSmtpCommand, a write failure here throws, which stops sendMail in the middle
		// of the header block.
		try {
			data = data + "\r\n";
			m_trace.out(1, this.getClass().getName(), data);
			m_smtpOut.write(data);
			m_smtpOut.flush();

		} catch (IOException e) {
			m_systemLogManager.addErrorLog(this.getClass().getName(),"sendData", e);
			throw new RuntimeException();
		}
	}

	/**
	 * Smtpサーバへ本文を送信する
	 * @param data 送信する文字列
	 * @return void
	 */
	private void sendBody(String data) {
		try {
			// Doubles a dot at the start of any line, so a body line such as ".x" is sent as "..x"
			// and is not taken as the end-of-data marker.
			data = data.replaceAll("(?m)^\\.", "..") + "\r\n";

			// 送信文字列をJISへ変換する
			String sjisStr = new String(data.getBytes("JIS"));

			// The trace records the text before conversion, not the bytes actually written.
			m_trace.out(1, this.getClass().getName(), data);
			m_smtpOut.write(sjisStr);
			m_smtpOut.flush();

		} catch (IOException e) {
			m_systemLogManager.addErrorLog(this.getClass().getName(),"sendBody", e);
			throw new RuntimeException();
		}
	}

	/**
	 * Smtpサーバからの応答を取得する
	 * @return int 応答コマンドの数値
	 */
	private int readResponse() {
		// A multi-line reply such as "250-SIZE" followed by "250 HELP" is read to its last line
		// and yields 250.
		int retCommand = -1;
		String strRes = "";

		try {
			// 4文字目が "-" の継続行が続く間は読み進め、最後の行の応答を使用する
			do {
				strRes = m_smtpIn.readLine();

			} while (strRes.length() > 3 && strRes.charAt(3) == '-');

		} catch (IOException e) {
			// After a read failure, parsing goes on with the last line read. If nothing was read,
			// the initial empty string makes getResponseCommand return -1.
			retCommand = -1;
			m_systemLogManager.addErrorLog(this.getClass().getName(),"readResponse", e);
		}
		retCommand = getResponseCommand(strRes);
		return retCommand;
	}

	/**
	 * Smtpサーバからの返答をparseする
	 * @param resCommand 返答文字列
	 * @return int 変換されたコマンド値
	 */
	private int getResponseCommand(String resCommand) {
		int retCommand = -1;
		try {
			// Takes the first three characters, so "354 Start input" gives 354. A shorter line or
			// non-digits raise an exception and give -1.
			retCommand = Integer.parseInt(resCommand.substring(0, 3));

		} catch (Exception e) {
			retCommand = -1;
			m_systemLogManager.addErrorLog(this.getClass().getName(),"getResponseCommand", e);
		}
		return retCommand;
	}

	/**
	 * AUTH 認証を行う。<br>
	 <pre>
	 * 認証方式として以下の二つをサポート
	 * 
	 * ○○ AUTH PLAIN
	 * 　１．"AUTH PLAIN"を送信し
	 * 　２．「username\0username\0password」をBase64エンコードして送信
	 *
	 * ○○ AUTH LOGIN
	 * 　１．"AUTH LOGIN"を送信し
	 * 　２．Base64エンコード後のユーザ名を送信
	 * 　３．Base64エンコード後のパスワードを送信
	 *
	 * 各認証方式は基本的なことでしかチェックを行っていない。
	 * 場合によっては送信文字コードの対応が必要。
	 </pre>
	 * @param authKind 認証方式
	 * @return boolean true 認証成功 false 認証失敗
	 */
	private boolean authenticate(int authKind) {
		// Stays true for an unknown authKind, because the default branch does nothing. The only
		// call site passes AUTH_PLAIN.
		boolean result = true;
		StringBuffer commandMsg = new StringBuffer();

		try {
			switch (authKind) {

			case AUTH_PLAIN:
				// AUTH PLAIN
				if (334 != sendSmtpCommand(COMMAND_AUTH
						+ COMMAND_AUTH_PLAIN)) {

					result = false;
					
				} else {
					// 認証文字列作成
					commandMsg.append(m_myName);
					// The credential string has the form name NUL name NUL password.
					// convertToBase64 converts it to JIS bytes before encoding, and 235 is the
					// success reply.
					commandMsg.append(COMMAND_NULL_CHAR);
					commandMsg.append(m_myName);
					commandMsg.append(COMMAND_NULL_CHAR);
					commandMsg.append(m_password);

					if (235 != sendSmtpCommand(convertToBase64(commandMsg
									.toString()))) {
						result = false;
						
					}
				}
				break;

			// Sends AUTH LOGIN, then the Base64 user name, then the Base64 password. Each step
			// runs only if the previous one got 334, because && evaluates left to right and stops
			// at the first false.
			case AUTH_LOGIN:
				// AUTH LOGIN
				if (334 == sendSmtpCommand(COMMAND_AUTH + COMMAND_AUTH_LOGIN)
						&& 334 == sendSmtpCommand(convertToBase64(m_myName))
						&& 235 != sendSmtpCommand(convertToBase64(m_password))) {
					return false;
				}
				break;

			default:
				break;
			}

		} catch (Exception e) {
			
			result = false;
			m_systemLogManager.addErrorLog(this.getClass().getName(),"authenticate", e);
		}

		return result;
	}

	/**
	 * Socketのクローズを行う。
	 * @return void 
	 */
	public void close() {
		// Public, and called from sendMail's finally block. QUIT goes out only while a socket is
		// held, and its reply is read and then ignored.
		try {
			if (m_socket != null) {
				sendSmtpCommand(COMMAND_QUIT);
			}

		} catch (Exception e) {
			m_systemLogManager.addErrorLog(this.getClass().getName(),"close", e);
			m_trace.out(3, this.getClass().getName(), e);

		} finally {
			try {
				if (m_socket != null) {
					m_socket.close();
				}

			} catch (IOException e) {
				m_systemLogManager.addErrorLog(this.getClass().getName(),"close", e);
				m_trace.out(3, this.getClass().getName(), e);
			}
			// Clearing the field makes a second call to close do nothing.
			m_socket = null;
		}
	}

	/**
	 * 文字列をJISコードに変換し、Base64でエンコードする<br>
	 * <br>
	 * Content-Type:text/plain; charset=ISO-2022-JP<br>
	 * <br>
	 * @param targetStr 変換文字列
	 * @return String 変換後文字列
	 */
	private String convertToBase64(String targetStr) {

		String B64str = "";

		try {
			// Encodes the JIS bytes three at a time into four 6-bit values. If the JIS charset is
			// not available, the catch below logs the error and an empty string is returned.
			byte[] strByte = targetStr.getBytes("JIS");
			// Base64にする文字の byte 配列
			int byteLen = strByte.length; // Base64にする文字の byte 配列長
			StringBuffer sbuf = new StringBuffer();

			// Bmode selects which 6-bit piece of the current 3-byte group is extracted next. Cnt
			// moves forward only in modes 1, 2 and 3, so mode 0 and mode 1 both read the same
			// first byte.
			int Bmode = 0x0; // 6ビット単位の切り出し位置(0～3)
			int Cnt = 0; // Base64にする文字の byte 配列データのカウンタ
			StringBuffer Str1 = new StringBuffer(); // 変換後の文字列

			// Worked example with bytes 0x4D 0x61 0x6E. Mode 0 gives 0x4C/4=19 ('T'). Mode 1 gives
			// 1*16+6=22 ('W'). Mode 2 gives 1*4+1=5 ('F'). Mode 3 gives 0x2E=46 ('u'). The result
			// is "TWFu".
			while (byteLen > Cnt) {
				byte byteData = strByte[Cnt];
				switch (Bmode) {
				case 0:
					byteData = (byte) ((byteData & 0xFC) / 0x04);
					break;
				case 1:
					byteData = (byte) ((byteData & 0x03) * 0x10);

					// When the input ends in the middle of a group, the missing bits stay zero,
					// and Cnt now equals byteLen, which ends the loop after this character.
					if (byteLen > ++Cnt) {
						byteData += (strByte[Cnt] & 0xF0) / 0x10;
					}

					break;
				case 2:
					byteData = (byte) ((byteData & 0x0F) * 0x04);

					if (byteLen > ++Cnt) {
						byteData += (strByte[Cnt] & 0xC0) / 0x40;
					}

					break;

				case 3:
					byteData = (byte) ((byteData & 0x3F));
					Cnt++;
					break;
				}
				sbuf.append(BinToB64(byteData));

				if (++Bmode > 3) {
					Bmode = 0;
				}
			}

			// Pads to a multiple of four characters. One leftover byte leaves Bmode at 2 and
			// appends "==". Two leftover bytes leave it at 3 and append "=".
			switch (Bmode) {
			case 1:
			case 2:
				sbuf.append("==");
				break;
			case 3:
				sbuf.append("=");
				break;
			}

			// Cuts the text into 76-character chunks, but appends them with no separator. The
			// returned text is therefore the whole encoded string on one line.
			for (int m = 0; sbuf.toString().length() > m * 76; m++) {

				int Pos = m * 76;

				if (sbuf.toString().length() - Pos > 76) {

					Str1.append(sbuf.toString().substring(Pos, Pos + 76));

				} else {

					Str1.append(sbuf.toString().substring(Pos, Pos
							+ sbuf.toString().length() - (m * 76)));

				}
			}

			B64str = Str1.toString();

		} catch (Exception e) {
			m_trace.out(3, this.getClass().getName(), e);
		}

		return B64str;
	}

	/**
	 * BINデータをBase64変換を行う<br>
	 * A～Zまで : 0～25<br>
	 * a～zまで : 26～51<br>
	 * 0～9まで : 52～61<br>
	 * 記号 : 62,63<br>
	 * @param byteData BINデータ
	 * @return String 変換後文字列
	 */
	private static String BinToB64(byte byteData) {

		String asciiStr = null;

		Character charCode = null;

		// Each branch maps one range by offset: 19 gives 'A'+19='T', 46 gives 'a'+20='u', and 53
		// gives '0'+1='1'. convertToBase64 passes only values from 0 to 63, which these branches
		// cover.
		if (byteData <= 25) {
			// A～Zまで : 0～25
			charCode = new Character((char) (charA + byteData));
			asciiStr = charCode.toString();
		}
		if ((byteData > 25) && (byteData <= 51)) {
			// a～zまで : 26～51
			charCode = new Character((char) (chara + byteData - 26));
			asciiStr = charCode.toString();
		}
		if ((byteData > 51) && (byteData <= 61)) {
			// 0～9まで : 52～61
			charCode = new Character((char) (char0 + byteData - 52));
			asciiStr = charCode.toString();
		}
		if (byteData == 62) {
			// 記号 : 62
			asciiStr = "+";
		}
		if (byteData == 63) {
			// 記号 : 63
			asciiStr = "/";
		}
		return asciiStr;
	}
}
