/*
 * Uploads files over FTP by handing the protocol work to the commons-net client. The constructor
 * splits the target into host, optional port and base directory. open must succeed before user,
 * and user records the login directory that changeHomeDirectory later returns to.
 * changeCurrentDirectory and put walk down from the current working directory, creating missing
 * levels. Failures are written to Trace and reported as false rather than thrown, and bye can be
 * called in any state to reset the login flag and close the connection.
 */
package dataUpload;

import common.StringConverter;
import common.SystemBehavior;
import common.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTPクライアントクラス<br>
 * アップロード先("ホスト[:ポート]/ディレクトリ/...")へ接続し、ディレクトリを作りながらファイルを転送する。
 * FTPプロトコル処理は commons-net の org.apache.commons.net.ftp.FTPClient に任せる。
 */
public class FTPClient {

    private org.apache.commons.net.ftp.FTPClient m_ftp = new org.apache.commons.net.ftp.FTPClient();    //FTPプロトコル処理
    private String m_host;                  //接続先ホスト
    private int m_port = FTP.DEFAULT_PORT;  //接続先ポート
    private String m_baseDirectory;         //アップロード先ディレクトリ(ログインディレクトリから)
    private String m_homeDirectory;         //ログインディレクトリ
    private boolean m_isLogin = false;      //ログイン済みか否か
    private StringConverter m_converter = new StringConverter();    //文字列分割クラス
    private Trace m_trace = Trace.getInstance();    //デバッグ出力アクセスクラス

    //##処理概要：アップロード先をホスト、ポート、ディレクトリに分けて格納する
    //##引数：address "ホスト[:ポート][/ディレクトリ/...]"
    //##戻り値：なし
    public FTPClient(String address) {
        // Example: "host:2121/a/b" gives host "host", port 2121 and base directory "a/b"; with no
        // "/" the whole text is the host and the base directory is empty. A port that is not an
        // integer makes parseInt throw NumberFormatException out of the constructor.
        int slash = address.indexOf("/");
        m_host = (slash < 0) ? address : address.substring(0, slash);
        m_baseDirectory = (slash < 0) ? "" : address.substring(slash + 1);

        int colon = m_host.indexOf(":");
        if (colon >= 0) {
            m_port = Integer.parseInt(m_host.substring(colon + 1));
            m_host = m_host.substring(0, colon);
        }
    }

    //##処理概要：FTPサーバに接続する(タイムアウトはecoweb.ini [FTP] TimeOut)
    //##引数：なし
    //##戻り値：true:接続応答正常 false:失敗
    public boolean open() {
        // One timeout value is used for the connect, default socket and data timeouts;
        // Duration.ofMillis shows it is taken as milliseconds.
        int timeout = SystemBehavior.getInstance().getFTPTImeOut();
        m_ftp.setConnectTimeout(timeout);
        m_ftp.setDefaultTimeout(timeout);
        m_ftp.setDataTimeout(Duration.ofMillis(timeout));
        try {
            m_ftp.connect(m_host, m_port);
            // The socket can connect while the server still refuses with a non-2xx greeting, so
            // the reply code is checked as well.
            if (FTPReply.isPositiveCompletion(m_ftp.getReplyCode())) {
                return true;
            }
            m_trace.out(3, getClass().getName(), "FTP connect refused > " + m_ftp.getReplyString());
        } catch (IOException e) {
            m_trace.out(3, getClass().getName(), e);
        }
        // Any failure falls through to bye, so the client is left disconnected with the login flag
        // cleared.
        bye();
        return false;
    }

    //##処理概要：ログインし、ログインディレクトリを覚える
    //##引数：user ユーザー名, password パスワード
    //##戻り値：true:ログイン成功 false:失敗
    public boolean user(String user, String password) {
        try {
            m_isLogin = m_ftp.login(user, password);
            if (m_isLogin) {
                // The directory right after login is remembered because changeCurrentDirectory and
                // put leave the working directory inside nested folders.
                m_homeDirectory = m_ftp.printWorkingDirectory();
            } else {
                m_trace.out(3, getClass().getName(), "FTP login refused > " + m_ftp.getReplyString());
            }
        } catch (IOException e) {
            m_trace.out(3, getClass().getName(), e);
            m_isLogin = false;
        }
        return m_isLogin;
    }

    //##処理概要：ログイン済みか否か
    //##引数：なし
    //##戻り値：true:接続中かつログイン済み
    public boolean isLogin() {
        // A dropped connection reports false here even though m_isLogin is still set.
        return m_isLogin && m_ftp.isConnected();
    }

    //##処理概要：転送モードを設定する
    //##引数：mode 1:パッシブ 0:アクティブ, port アクティブ時のデータポート
    //##戻り値：なし
    public void setTransferMode(int mode, int port) {
        // Any mode other than 1 selects active mode, and the local data port range is narrowed to
        // the single given port.
        if (mode == 1) {
            m_ftp.enterLocalPassiveMode();
        } else {
            m_ftp.enterLocalActiveMode();
            m_ftp.setActivePortRange(port, port);
        }
    }

    //##処理概要：ログインディレクトリに戻る
    //##引数：なし
    //##戻り値：なし
    public void changeHomeDirectory() {
        try {
            m_ftp.changeWorkingDirectory(m_homeDirectory);
        } catch (IOException e) {
            m_trace.out(3, getClass().getName(), e);
        }
    }

    //##処理概要：アップロード先ディレクトリに移動する(無いディレクトリは作る)
    //##引数：なし
    //##戻り値：なし
    public void changeCurrentDirectory() {
        // The path is walked from whatever the current working directory is, so this only reaches
        // the base directory from the login directory.
        changeDirectory(m_baseDirectory, "/");
    }

    //##処理概要：ディレクトリを(無ければ作って)移動し、ファイルをバイナリで転送する
    //##引数：directory ディレクトリ, separator ディレクトリ区切り文字, file 転送ファイル
    //##戻り値：true:成功 false:失敗
    public boolean put(String directory, String separator, File file) {
        // The directory is relative to the current working directory, so consecutive puts go
        // deeper unless changeHomeDirectory is called between them.
        if (!changeDirectory(directory, separator)) {
            return false;
        }
        // try-with-resources closes the local stream on every path; a missing local file raises
        // FileNotFoundException, an IOException, so it is logged and false is returned.
        try (InputStream in = new FileInputStream(file)) {
            if (m_ftp.setFileType(FTP.BINARY_FILE_TYPE) && m_ftp.storeFile(file.getName(), in)) {
                return true;
            }
            m_trace.out(3, getClass().getName(), "FTP store error > " + m_ftp.getReplyString());
        } catch (IOException e) {
            m_trace.out(3, getClass().getName(), e);
        }
        return false;
    }

    //##処理概要：ディレクトリ("/"区切り)を(無ければ作って)移動し、ファイルを転送する
    //##引数：directory ディレクトリ, file 転送ファイル
    //##戻り値：true:成功 false:失敗
    public boolean put(String directory, File file) {
        return put(directory, "/", file);
    }

    //##処理概要：切断する(未接続・切断済みでも可)
    //##引数：なし
    //##戻り値：なし
    public void bye() {
        // The flag is cleared first so isLogin is false even if logout throws. Logout and
        // disconnect sit in separate try blocks, so a failing logout still lets disconnect run.
        m_isLogin = false;
        try {
            if (m_ftp.isConnected()) {
                m_ftp.logout();
            }
        } catch (IOException e) {
            m_trace.out(2, getClass().getName(), e);
        }
        try {
            m_ftp.disconnect();
        } catch (IOException e) {
            m_trace.out(2, getClass().getName(), e);
        }
    }

    //##処理概要：ディレクトリを区切り文字ごとに(無ければ作って)移動する
    //##引数：directory ディレクトリ, separator 区切り文字
    //##戻り値：true:成功 false:失敗
    private boolean changeDirectory(String directory, String separator) {
        try {
            String[] names = m_converter.splitString(directory, separator);
            for (int i = 0; i < names.length; i++) {
                // Empty segments are skipped. For each segment the code first tries to enter it;
                // only if that fails does it create the directory and enter it, and it returns
                // false only when both fail. On failure the working directory stays at the last
                // level reached.
                if (names[i].length() != 0 && !m_ftp.changeWorkingDirectory(names[i])
                        && !(m_ftp.makeDirectory(names[i]) && m_ftp.changeWorkingDirectory(names[i]))) {
                    m_trace.out(3, getClass().getName(), "FTP directory error [" + names[i] + "] > " + m_ftp.getReplyString());
                    return false;
                }
            }
        } catch (IOException e) {
            m_trace.out(3, getClass().getName(), e);
            return false;
        }
        return true;
    }
}
