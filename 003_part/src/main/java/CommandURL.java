/*
 * Sends one command to the server at a path resolved against the codebase URL and reads back the
 * first response line. The request is sent either as a GET query or as a POST body, chosen by
 * Config.comcmd_httpreq. SendCommandSplit builds the request, calls SendCommand, splits the reply
 * by a delimiter and checks its cmd= and result= fields. Transport errors give null, while a wrong
 * key or an NG result throws CommandURLException.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * サーバにコマンドを送信し、いつものレスポンスを受信する
 *
 */
public class CommandURL {
	private URL myCodebase = null;
	private String cmdkey;
	private String Delimiter;

	CommandURL(URL codebase) {
		myCodebase = codebase;
	}

	/**
	 * String型のコマンドをサーバに送り、区切り文字で区切ったString型の配列で返す。key value のみのレスポンス向け
	 * @param command　String型のコマンド
	 * @param cmdkey　String型のコマンドに予定されたキー
	 * @param delimiter　String型のレスポンスの区切り文字
	 * @return String型の配列 受信エラーの場合nullを返す。正常受信の場合は1カラム以上の値を返す
	 * @throws CommandURLException
	 * サーバレスポンスの正常受信でも、コマンドキーが一致しない場合や処理コマンドの結果がNGであればCommandURLExceptionをthrowする。
	 */
	String []SendCommandSplit(String command, String cmdkey, String delimiter) throws CommandURLException {
		String resArg[] = (String[])null;

		if(command == null) return null;
		if(cmdkey == null) return null;
		if(delimiter == null) return null;
		try {
			String res = null;
			// With GET, the encoded command is appended to Config.comcommand and resolved against
			// the codebase; otherwise the whole "?" + command string is encoded and becomes the
			// POST body.
			if(Config.comcmd_httpreq.equalsIgnoreCase("GET")) {
				res = SendCommand(Config.comcommand + URLEncoder.encode(command, "MS932"));
			} else {
				res = SendCommand(URLEncoder.encode("?" + command, "MS932"));
			}
			if(res == null) return null;

			// A limit of -1 keeps trailing empty fields, so "cmd=A,result=OK," split on "," gives
			// three elements, the last being "".
			resArg = res.split(delimiter, -1);
			for(int i = 0; i < resArg.length; i++) {
				String rescmd;
				int index;
				if(cmdkey.length() > 0) {
					// A field counts only when "cmd=" starts at offset 0 or 1, which allows one
					// leading character. For "cmd=LOAD", rescmd is "LOAD" and is compared without
					// case. An empty cmdkey skips this check.
					if((index = resArg[i].indexOf("cmd=")) == 0 || index == 1) {
						rescmd = resArg[i].substring(index+4);
						if(!rescmd.equalsIgnoreCase(cmdkey) ) {
							System.out.println("cmdkey=" + cmdkey + " reskey=" + rescmd);
							throw new CommandURLException(1, "cmd key isn't matched.: " + resArg[i]);
						}
					}
				}
				// substring(index) keeps the "result=" prefix, so the whole field must equal
				// "result=NG", ignoring case.
				if((index = resArg[i].indexOf("result=")) == 0 || index == 1) {
					rescmd = resArg[i].substring(index);
					if(rescmd.equalsIgnoreCase("result=NG")) {
						String msg = new String("No Message");
						int j;
						// All fields are searched, not only those after the result field, and the
						// first msg= found wins.
						for(j = 0; j < resArg.length; j++) {
							if((index = resArg[j].indexOf("msg=")) == 0 || index == 1) {
								msg = resArg[j].substring(index+4);
								break;
							}
						}

						throw new CommandURLException(2, msg);
					}
				}
			}
		} catch (CommandURLException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resArg;
	}

	/**
	 * String型のコマンドをサーバに送り、レスポンスをString型で返す。いつものレスポンス向け
	 * @param command　String型のコマンド
	 * @return command　サーバからの１行の受信データ。受信エラーの場合nullを返す
	 */
	String SendCommand(String command) {
		String line = null;
		String Response = null;
		OutputStream os = null;
		InputStream in = null;
		BufferedWriter bufWriter = null;
		BufferedReader bufReader = null;
		try {
			// Without a codebase nothing is sent and null is returned.
			if(myCodebase != null) {
				if(Config.comcmd_httpreq.equalsIgnoreCase("GET")) {
					in = (new URL(myCodebase, command)).openStream();
				} else {
					URL url = new URL(myCodebase, Config.comcommand_post);
					URLConnection uc = url.openConnection();
					// Output must be enabled before getOutputStream for the body to be written.
					uc.setDoOutput(true);
					uc.setRequestProperty("User-Agent", "EcoWeb3Applet");
					uc.setRequestProperty("Accept-Language","ja");
					os = uc.getOutputStream();
					bufWriter = new BufferedWriter(new OutputStreamWriter(os));
					bufWriter.write(command);
					// Closing the writer flushes the body before the response stream is opened.
					bufWriter.close();

					in = uc.getInputStream();
				}
				if(in != null) {
					bufReader = new BufferedReader(new InputStreamReader(in));
					// Only the first line is read; any further lines are ignored.
					line = bufReader.readLine(); // cmd=xxxxx,result=OK,msg=xxxxxxxxx
					if(line != null) Response = line.toString();
				}
			} else {
				System.out.println("CommandURL.SendCommand Can't OpenURL");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failing close does not stop the rest.
			if(bufWriter != null) {
				try {
					bufWriter.close();
					bufWriter = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(os != null) {
				try {
					os.close();
					os = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(bufReader != null) {
				try {
					bufReader.close();
					bufReader = null;
				} catch (IOException e) {
				}
			}
			if (in != null) {
				try {
					in.close();
					in = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return Response;
	}
}
