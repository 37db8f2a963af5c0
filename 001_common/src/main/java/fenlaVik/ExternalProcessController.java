/*
 * Runs a line-based command server on the loopback interface that performs host administration on
 * request: eth0, DNS and hostname files, system and hardware clock, MTU, the Jetty port and
 * Basic-auth password files, duplicate-IP checks and a write to /proc/wdt/wdt. main accepts one
 * connection at a time and passes each received line to execExternalProcess. That method splits
 * off the type before the first comma, dispatches to a private handler and returns "TYPE," plus
 * the handler's result, where an empty result signals failure. Handlers run OS commands through
 * the synchronized execProcess overloads, which start the process, drain stdout and stderr on two
 * helper threads into two static fields, and return them concatenated once both threads have
 * joined. Configuration files are mostly replaced by writing a temporary file, deleting the target
 * and renaming the temporary file over it.
 */
package fenlaVik;

import common.StringConverter;
import common.SystemBehavior;
import common.Trace;
import common.TraceConsoleWriter;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

import systemSetting.NetworkSettingContainer;

/**
 * 外部プロセス実行クラス
 *
 */
public class ExternalProcessController {

    /**
     * 使用クラス定義<br>
     * StringConverter:文字列分割処理<br>
     * SystemBehavior:ファイル出力先取得<br>
     * NetworkSettingContainer:パラメータ格納<br>
     * Trace:ログ
     */
    private StringConverter m_stringConverter;
    /**
     * Both collaborators are process-wide singletons fetched at construction; main calls
     * initialize() on the same SystemBehavior instance before it constructs the controller that
     * later asks it for directories.
     */
    private SystemBehavior m_systemBehavior = SystemBehavior.getInstance();
    private Trace m_trace = Trace.getInstance();

    /**
     * レスポンスメッセージ日付形式
     */
    private static final String RESPONSE_DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";

    /**
     * ネットワークファイル名
     */
    private static final String NETWORK_CFG_FILE = "ifcfg-eth0";
    /**
     * ネットワークファイル名
     */
    private static final String NETWORK_CFG_TMP_FILE = "ifcfg-eth0.tmp";

    /**
     * パスワードファイル名
     */
    private static final String JETTY_PASS_WORD_FILE = "realm.properties";

    /**
     * ポートファイル名
     */
    private static final String JETTY_PORT_FILE = "jetty_param.csv";

    /**
     * 基本認証時のユーザー名（アプリ管理者）
     */
    private static final String BASIC_AUTH_USER_NAME_ADMIN = "administrator";

    /**
     * 基本認証時のユーザー名（ゲスト）
     */
    private static final String BASIC_AUTH_USER_NAME_GUEST = "guest";

    /**
     * 基本認証時の権限情報（アプリ管理者）
     */
    private static final String BASIC_AUTH_ROLE_ADMIN = "admin";

    /**
     * 基本認証時の権限情報（ゲスト）
     */
    private static final String BASIC_AUTH_ROLE_GUEST = "guest";

    /**
     * ネットワーク設定文字列解析時の配列要素位置(IPアドレス)
     */
    private static final int NET_SETTING_IP_ADDRESS = 0;

    /**
     * ネットワーク設定文字列解析時の配列要素位置(サブネットマスク)
     */
    private static final int NET_SETTING_SUBNET_MASK = 1;

    /**
     * ネットワーク設定文字列解析時の配列要素位置(デフォルトゲートウェイ)
     */
    private static final int NET_SETTING_DEFAULT_GATEWAY = 2;

    /**
     * ネットワーク設定文字列解析時の配列要素位置(DNSサーバIP)
     */
    private static final int NET_SETTING_DNS_SERVER = 3;

    /**
     * ネットワーク設定文字列解析時の配列要素位置(MTU値)
     */
    private static final int NET_SETTING_MTU = 4;

    /**
     * ネットワーク設定文字列解析時の配列要素位置(Webポート)
     */
    private static final int NET_SETTING_WEB_PORT = 5;

    /**
     * ネットワーク設定文字列解析時の配列要素位置(コマンドポート)
     */
    private static final int NET_SETTING_COMMAND_PORT = 6;

    /**
     * ネットワーク設定文字列解析時の配列要素位置(プロキシアドレス)
     */
    private static final int NET_SETTING_PROXY_ADDR = 7;

    /**
     * ネットワーク設定文字列解析時の配列要素位置(プロキシユーザ名)
     */
    private static final int NET_SETTING_PROXY_USER_NAME = 8;

    /**
     * ネットワーク設定文字列解析時の配列要素位置(プロキシポート)
     */
    private static final int NET_SETTING_PROXY_PORT = 9;

    /**
     * ネットワーク設定文字列解析時の配列要素位置(プロキシパスワード)
     */
    private static final int NET_SETTING_PROXY_PASSWORD = 10;

    /**
     * ネットワーク設定文字列解析時の配列要素位置(DHCP使用有無)
     */
    private static final int NET_SETTING_USE_DHCP = 11;

    /**
     * ネットワーク設定文字列解析時の配列要素位置(ホスト名)
     */
    private static final int NET_SETTING_HOST_NAME = 12;

    /**
     * ネットワーク設定文字列解析時の配列要素位置(ドメイン)
     */
    private static final int NET_SETTING_DOMAIN_NAME = 13;

    /**
     * ネットワーク設定文字列解析時の配列要素位置(管理者パスワード)
     */
    private static final int NET_SETTING_ADMIN_PASSWORD = 14;

    /**
     * ネットワーク設定文字列解析時の配列要素位置(ゲストパスワード)
     */
    private static final int NET_SETTING_GUEST_PASSWORD = 15;

    /**
     * DHCPエラー時の設定再確認回数
     */
    private static final int DHCP_RETRY = 10;

    /**
     * ネットワーク設定文字列要素数
     */
    private static final int NET_COMMAND_LEN = 16;

    /**
     * コマンドライン出力文字列（標準出力）
     */
    private static String m_standardOutputString;

    /**
     * コマンドライン出力文字列（エラー出力）
     */
    private static String m_errorOutputString;

    /**
     * コンストラクタ<br>
     *
     */
    public ExternalProcessController(){
        // 文字列操作クラスの初期化
        m_stringConverter = new StringConverter();
    }

    /**
     * 外部プロセス起動<br>
     * 127.0.0.1の[EXTERNAL_PROCESS] Portで要求を待ち受け、受信した1行ごとに実行結果を1行(CRLF)で返す
     *
     * @param args 未使用
     * @throws Exception 待ち受け開始失敗
     */
    public static void main(String[] args) throws Exception {
        // SystemBehavior must be initialized before getExternalProcessPort is read and before any
        // handler asks it for a configuration directory.
        SystemBehavior behavior = SystemBehavior.getInstance();
        behavior.initialize();
        Trace.getInstance().setWriter(new TraceConsoleWriter());
        ExternalProcessController controller = new ExternalProcessController();
        // The socket is bound to the loopback address with a backlog of 50. A single controller
        // instance serves every request, so in this loop its synchronized execProcess and the
        // static output fields are only ever used by one caller at a time.
        ServerSocket server = new ServerSocket(behavior.getExternalProcessPort(), 50, InetAddress.getLoopbackAddress());

        // Connections are handled one after another: the next accept happens only after the
        // current client disconnects or its handling throws, so a second client waits in the
        // backlog until then.
        for (;;) {
            // try-with-resources closes the socket both on a normal disconnect and on any
            // exception; the catch below logs the exception and the loop goes back to accept.
            try (Socket client = server.accept()) {
                // InputStreamReader here and getBytes below both use the platform default charset,
                // so client and server must agree on it for any non-ASCII text.
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                String line;
                // 要求元の切断(null)ではその接続のみ終了する
                while ((line = in.readLine()) != null) {
                    // Each request line yields exactly one CRLF-terminated response line, even for
                    // an unknown type, so a client can pair requests and responses by order. An
                    // exception escaping execExternalProcess ends the connection instead of
                    // producing a response.
                    client.getOutputStream().write((controller.execExternalProcess(line) + "\r\n").getBytes());
                }
            } catch (Exception e) {
                // Logging here is what keeps the server alive: the failure affects only this
                // connection and the for loop resumes with the next accept.
                Trace.getInstance().out(3, ExternalProcessController.class.getName(), e);
            }
        }
    }

    /**
     * 各種OSコマンド実行要求の内容による処理振り分け
     *
     * @param message リクエスト
     * @return OSコマンド実行結果
     */
    public String execExternalProcess(String message){
        // retMsg stays empty for an unrecognised type, so the response is the type followed by a
        // comma and nothing else.
        String retMsg = "";
        String type = "";
        String body = "";

        // 要求サブタイプと本文に分割
        int typeBodySeparator = message.indexOf(",");
        // The request is masked before tracing because SET_NETWORK and SET_PASSWORD bodies carry
        // passwords.
        m_trace.out(1,getClass().getName() + "/execExternalProcess","message = " + maskPasswords(message));

        // 要求サブタイプが存在しない時
        if ( typeBodySeparator < 0 ){
            // With no comma the whole line is the type and body stays empty, e.g. "GET_MAC_ADDR"
            // gives type "GET_MAC_ADDR" and body "".
            type = message;
        }
        // 要求サブタイプが存在する時
        else {
            // Only the first comma separates; e.g. "SET_CMD_PORT,8080,9000" gives type
            // "SET_CMD_PORT" and body "8080,9000", which the handler splits further.
            type = message.substring(0, typeBodySeparator);
            body = message.substring(typeBodySeparator + 1);
        }
        // レスポンズヘッダ作成
        StringBuffer  retBuf= new StringBuffer(type).append(",");

        // 要求サブタイプによる処理振り分け
        if ( type.equals("SET_NETWORK") ){
            // ネットワーク設定処理
            retMsg = setNetwork(body);
        }else if ( type.equals("ADJUST_TIME") ){
            // 時刻更新処理
            retMsg = adjustTime(body);
        }else if ( type.equals("CLOCK_SYNC") ){
            // クロック同期処理
            retMsg = clockSync();
        }else if ( type.equals("GET_MAC_ADDR") ){
            // MACアドレス取得処理
            retMsg = getMACAddress();
        }else if ( type.equals("NTP_SYNC") || type.equals("NTP_TEST") ){
            // NTP同期
            retMsg = NTPSync(body);
        }else if ( type.equals("REBOOT_JETTY") ){
            // JETTY再起動
            retMsg = rebootJetty();
        }else if ( type.equals("SET_MTU") ){
            // MTU値設定
            retMsg = setMtu(body);
        }else if ( type.equals("SET_CMD_PORT") ){
            // ポート値設定
            retMsg = setPort(body);
        }else if ( type.equals("SET_PASSWORD") ){
            // パスワード値設定
            retMsg = setPassword(body);
        }else if ( type.equals("CHECK_IPDUPLICATE") ){
            // IPアドレス重複チェック
            if (isIPDuplicate(body) == true)
                retMsg = "DUPLICATE";
            else
                retMsg = "UNDUPLICATE";
            // The response is "CHECK_IPDUPLICATE,DUPLICATE" or "CHECK_IPDUPLICATE,UNDUPLICATE".
            // Because isIPDuplicate returns false when arping cannot be run, that case reads as
            // UNDUPLICATE.
            m_trace.out(1,getClass().getName() + "/isIPDuplicate", retMsg);
        }else if ( type.equals("REBOOT_SYSTEM") ){
            // リブート処理
            retMsg = rebootSystem();
        }

        // レスポンスメッセージ作成
        String res = retBuf.append(retMsg).toString();

        // ログ出力
        m_trace.out(1,getClass().getName() + "/execExternalProcess","responce = " + maskPasswords(res));

        // The response echoes the request type, so "NTP_TEST,..." is answered with "NTP_TEST,..."
        // even though it shares NTPSync with NTP_SYNC.
        return res;
    }

    /**
     * システムリブート処理
     *
     * @return "" : 失敗
     *          "system reboot done." : 成功
     */
    private String rebootSystem() {
        // An empty result tells the client the command could not be run. A non-empty reply means
        // only that the shell was started and waited for without an exception.
        String retStr = "";

        try {
            m_trace.out(1,getClass().getName() + "rebootSystem() ","command = /home/ecoweb3/inc_reset.sh");
            // The redirection needs a shell, so the command runs through /bin/sh -c; execProcess
            // waits for the shell to exit before the success text is set.
            execProcess(new String[]{"/bin/sh", "-c", "echo 0 > /proc/wdt/wdt"});
            retStr = "system reboot done.";
        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),"装置のリブートに失敗しました。");
        }

        return(retStr);
    }

    /**
     * トレース出力用に、パスワードを含む要求・応答（SET_NETWORK, SET_PASSWORD）の本文を伏せる
     *
     * @param line 要求または応答の文字列（null は "null"）
     * @return 本文を伏せた文字列
     */
    public static String maskPasswords(String line){
        // The anchored pattern rewrites only lines whose type is exactly SET_NETWORK or
        // SET_PASSWORD followed by a comma. For example "SET_PASSWORD,a,b" becomes
        // "SET_PASSWORD,****", while "SET_NETWORK" alone or "GET_MAC_ADDR,x" pass through
        // unchanged. String.valueOf turns null into "null" instead of throwing.
        return String.valueOf(line).replaceFirst("^(SET_NETWORK|SET_PASSWORD),.*", "$1,****");
    }

    /**
     * ネットワーク設定処理
     *
     * @param message ネットワーク設定リクエストの文字列リスト
     * @return 設定反映結果
     */
    private String setNetwork(String message){

        // パスワード設定文字列
        String passwords = "";
        // 出力ファイルストリーム
        BufferedOutputStream fOut = null;
        // ファイル出力先取得
        String dirPath = m_systemBehavior.getDirectory(SystemBehavior.NETWORK_CONFIG_DIRECTORY);
        // ネットワーク設定ファイル
        File netCfgFile = new File(dirPath + NETWORK_CFG_FILE);
        // リネーム前ファイル
        File netCfgTmp = new File(dirPath + NETWORK_CFG_TMP_FILE);

        // The order of steps is: parse the 16 fields, refuse a duplicate IP, write ifcfg-eth0 via
        // a temp file, restart eth0, then either read back the DHCP results or write resolv.conf,
        // then set the hostname, the ports and the passwords.
        m_trace.out(1,getClass().getName() + "/setNetwork","Network setting file > " + netCfgFile);

        // ネットワーク設定の文字列作成用
        StringBuffer  sBuf = new StringBuffer();

        // setting also serves as the success flag. It stays null if parsing fails and is set to
        // null when the file write fails, and only a non-null value produces a response body.
        NetworkSettingContainer setting = null;

        // If the split does not yield exactly 16 elements the reply is empty. With fewer, indexing
        // the password fields throws; with more, setupSetting returns null and the first use of
        // setting throws. The outer catch handles both cases.
        try{
            // 要求文字列を","単位で文字列配列に分割
            String[] settingStr = m_stringConverter.splitString(message,",");

            // 文字列配列をパラメータ格納クラスに変換
            setting = setupSetting(settingStr);

            // パスワード値取得
            passwords = settingStr[NET_SETTING_ADMIN_PASSWORD] + "," + settingStr[NET_SETTING_GUEST_PASSWORD];

            // IP重複チェック
            if (isIPDuplicate(setting.m_IPAddress) == true)
                return "";

            // 書き込み用文字列作成
            sBuf.append("DEVICE=eth0\n");
            sBuf.append("ONBOOT=yes\n");

            // DHCP使用時
            if( setting.m_useDHCP ){

                m_trace.out(1,getClass().getName(),"DHCPを使用します。");

                // In DHCP mode the requested address, mask and gateway are not written to the
                // file; they are read back from the interface after it comes up. The duplicate
                // check above still runs on the requested address.
                sBuf.append("BOOTPROTO=dhcp\n");
                sBuf.append("PERSISTENT_DHCLIENT=y\n");
            }
            // DHCP未使用時
            else{

                sBuf.append("BOOTPROTO=static\n");
                sBuf.append("IPADDR=").append(setting.m_IPAddress).append("\n");
                sBuf.append("NETMASK=").append(setting.m_subnetMask).append("\n");
                sBuf.append("GATEWAY=").append(setting.m_defaultGateway).append("\n");
            }

            m_trace.out(1,getClass().getName(),"sBuf->"+sBuf.toString());

            // ファイル書き込み
            try{
                // 書き込み用ストリーム作成
                fOut = new BufferedOutputStream(new FileOutputStream(netCfgTmp));
                // ファイル書き込み
                fOut.write(sBuf.toString().getBytes());

                // flush pushes the buffered bytes to the temp file before close. The existing
                // ifcfg-eth0 is only replaced after this write has completed without an exception.
                fOut.flush();
            }
            catch( FileNotFoundException e1){
                e1.printStackTrace();
                // Setting this to null makes the check below return an empty reply and leaves the
                // existing ifcfg-eth0 as it was.
                setting = null;
            }
            catch (IOException e1) {
                e1.printStackTrace();
                setting = null;
            }
            finally{
                if( fOut != null ){
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    fOut = null;
                }
            }

            if( setting == null ){
                return "";
            }

            // The old file is deleted and the temp file renamed over it. File.delete and renameTo
            // report failure only through their boolean results, which are not looked at here, so
            // the interface restart below runs either way.
            try {
                // ファイルの削除
                netCfgFile.delete();

                // ファイル名変更
                netCfgTmp.renameTo(netCfgFile);
            } catch (Exception e) {
                m_trace.out(3,getClass().getName(),e);
            }

            try{
                // The interface is taken down and brought back up so the rewritten file takes
                // effect. The single-string execProcess splits these commands on whitespace.
                execProcess("ifdown eth0");
                execProcess("ifup eth0");

                // DHCP使用時
                if( setting.m_useDHCP ){
                    // クライアントによるアドレス開放
                    execProcess("dhclient -r eth0");

                    // クライアントによるDHCPアドレス割当て
                    execProcess("dhclient");
                }
            } catch (Exception e) {
                // Command failures are only logged, and the method goes on to read back or write
                // the remaining settings.
                m_trace.out(3,getClass().getName(),e);
            }

            m_trace.out(1,getClass().getName(),"ネットワーク設定反映成功");

            // DHCP使用の時
            if( setting.m_useDHCP ){

                // Polls for a DHCP address up to DHCP_RETRY (10) times, sleeping 2000 ms after
                // each miss. If no address ever appears, the loop gives up after about 20 seconds
                // and m_IPAddress keeps the requested value.
                for( int i=0; i<DHCP_RETRY; i++){

                    String tmpIP = getIPAddress();

                    if( tmpIP != null && ! tmpIP.equals("") ){
                        setting.m_IPAddress = tmpIP;
                        break;
                    }
                    Thread.sleep(2000);
                }
                // Mask and gateway are read back even when no address was found. getGateway
                // returns null when route shows no default line, and StringBuffer renders that
                // null as "null" in the reply.
                setting.m_subnetMask = getSubnetMask();
                setting.m_defaultGateway = getGateway();
                // 設定値にセットし、レスポンスの文字列に使う
                setting.m_DNSServer = getDNSAddress();
            }
            // DHCP未使用時
            else{
                // The static path replaces resolv.conf with a single nameserver line for the
                // requested DNS address.
                setDNSAddress(setting.m_DNSServer);
            }

            // Host and domain are passed from the raw array; setupSetting stored the same two
            // elements in the setting.
            boolean isSuccess = setHostName(settingStr[NET_SETTING_HOST_NAME],settingStr[NET_SETTING_DOMAIN_NAME]);

            // setHostName returns false only when writing its temp file fails, and that is the one
            // case that empties the reply at this step.
            if( isSuccess == false ){
                return "";
            }

            // Ports are written only when both parsed as integers; setupSetting marks an
            // unparsable port with -1, so one bad port leaves both unchanged.
            if( setting.m_webPortNo != -1 && setting.m_commandPortNo != -1 ){
                setPort(Integer.toString(setting.m_webPortNo),Integer.toString(setting.m_commandPortNo));
            }
            // Once this point is reached, both realm passwords are rewritten from elements 14 and
            // 15.
            setPassword(passwords);
        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),e);
        }

        String retStr = "";

        // A non-null setting yields the 14 setting fields in request order followed by the two
        // passwords, 16 values in all. Address, mask, gateway and DNS are the DHCP-derived ones
        // when DHCP was chosen. An exception after parsing, other than the write-failure path,
        // still produces this echo.
        if( setting != null ){
            retStr = settingToMsg(setting) + "," + passwords;
        }
        return retStr;
    }

    /**
     * MACアドレス取得処理
     *
     * @return MACアドレス
     */
    private String getMACAddress(){

        // buf stays null until the hardware-address token is found, and the method maps null to an
        // empty string at the end.
        String buf = null;

        try{
            String out= execProcess("ifconfig eth0");

            m_trace.out(1,getClass().getName(),"execProcess -> " + "ifconfig eth0 -> " + out);

            // ifconfig output is split into lines on the JVM line separator.
            String crlf = System.getProperty("line.separator");

            String[] lineOut = m_stringConverter.splitString(out, crlf);

            for(int i = 0; i < lineOut.length; i++){

                m_trace.out(1,getClass().getName(),"lineOut[" + i + "] ->" + lineOut[i]);

                // Both the Japanese-locale label and the English "HWaddr" label are accepted,
                // since ifconfig prints the label of the system locale.
                if(lineOut[i].indexOf("ハードウェアアドレス") != -1 || lineOut[i].indexOf("HWaddr") != -1){

                    m_trace.out(1,getClass().getName(),"MacLine Find lineOut[" + i + "] ->" + lineOut[i]);

                    String[] param = m_stringConverter.splitString(lineOut[i]," ");

                    for(int j = 0; j < param.length; j++){
                        m_trace.out(1,getClass().getName(),"param[" + j + "] ->" + param[j]);
                        if( param[j].indexOf("ハードウェアアドレス") != -1 || param[j].indexOf("HWaddr") != -1){

                            // The MAC address is the token right after the label. A label that is
                            // the last token makes this index throw, which the catch turns into an
                            // empty result.
                            buf = param[j+1];
                            break;
                        }
                    }
                }
                else if( buf != null ){
                    // Once an address has been found, the first later line without the label stops
                    // the scan.
                    break;
                }
            }

            m_trace.out(1,getClass().getName(),"MacAddress -> " + buf);
        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),"MACアドレスの取得に失敗しました。");
        }

        return (buf == null) ? "" : buf;
    }

    /**
     * IPアドレスの取得処理
     *
     * @return IPアドレス
     */
    private String getIPAddress(){

        // An empty string is returned both when no address line exists and on failure, and that is
        // what the DHCP polling loop in setNetwork tests for.
        String retAddr = "";
        String buf = null;

        try {
            String out = execProcess("ifconfig eth0");

            String[] lineOut = m_stringConverter.splitString(out,System.getProperty("line.separator"));

            for(int i=0;i<lineOut.length;i++){

                if( lineOut[i].indexOf("inetアドレス") != -1 || lineOut[i].indexOf("inet addr") != -1){

                    String[] param = m_stringConverter.splitString(lineOut[i],":");

                    for(int j = 0; j<param.length; j++){
                        if( param[j].indexOf("inetアドレス") != -1 || param[j].indexOf("inet addr") != -1){

                            // A label that is the last colon-separated element throws here and is
                            // reported as an empty address.
                            buf = param[j+1];
                            break;
                        }
                    }
                }
                else if( buf != null ){
                    break;
                }
            }
            if( buf != null){
                String[] data = m_stringConverter.splitString(buf," ");
                retAddr = data[0];
            }
        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),"IPアドレスの取得に失敗しました。");
            retAddr = "";
        }

        return retAddr;
    }

    /**
     * サブネットマスクを取得
     *
     * @return サブネットマスク
     */
    private String getSubnetMask(){

        String retAddr = "";
        String buf = null;

        try {
            String out = execProcess("ifconfig eth0");

            String[] lineOut = m_stringConverter.splitString(out, System.getProperty("line.separator"));

            for(int i=0;i<lineOut.length;i++){

                if(lineOut[i].indexOf("マスク") != -1 || lineOut[i].indexOf("Mask") != -1){
                    String[] param = m_stringConverter.splitString(lineOut[i]," ");

                    for(int j = 0; j < param.length; j++){
                        if(param[j].indexOf("マスク") != -1 || param[j].indexOf("Mask") != -1){
                            buf = param[j];
                            break;
                        }
                    }
                }
                else if( buf != null ){
                    break;
            }
        }

            if( buf != null){

                String[] data = m_stringConverter.splitString(buf, ":");

                retAddr = data[1];
            }

        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),"サブネットマスクの取得に失敗しました。");
            retAddr = "";
        }

        m_trace.out(1,getClass().getName() + "/getSubnetMask","retAddr -> " + retAddr);

        return retAddr;
    }

    /**
     * ゲートウェイの取得処理
     *
     * @return ゲートウェイのアドレス文字列
     */
    private String getGateway(){

        // retAddr starts as null, so output without a default line returns null, while an
        // exception returns an empty string.
        String retAddr = null;
        String buf = null;

        try {
            // Without -n, route prints the default destination as "default", which is the marker
            // searched for below.
            String out = execProcess("route");

            String[] lineOut = m_stringConverter.splitString(out,System.getProperty("line.separator"));

            for(int i=0;i<lineOut.length;i++){

                if(lineOut[i].indexOf("default") != -1){

                    String[] param = m_stringConverter.splitString(lineOut[i].replaceAll(" +", " "), " ");

                    for( int j = 0; j < param.length; j++ ){
                        if( param[j].indexOf("default") != -1 ){
                            buf = param[j+1];
                            break;
                        }
                    }
                } else if( buf != null ){
                    break;
                }
            }
            if( buf != null){
                retAddr = buf;
            }
        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),"デフォルトゲートウェイの取得に失敗しました。");
            retAddr = "";
        }

        m_trace.out(1,getClass().getName() + "/getGateway","retAddr -> " + retAddr);
        return retAddr;
    }

    /**
     * ホスト名およびドメイン名を設定ファイルに設定する
     *
     * @param hostname ホスト名
     * @param domainname ドメイン名
     * @return 処理成功可否
     */
    private boolean setHostName(String hostname, String domainname){
        BufferedOutputStream stream = null;

        try {
            // The file is rebuilt from scratch with only NETWORKING and HOSTNAME, so any other
            // lines in /etc/sysconfig/network are dropped when it is replaced.
            File networkFile = new File("/etc/sysconfig/network");
            File tmpFile = new File("/etc/sysconfig/network.tmp");
            StringBuffer sBuf = new StringBuffer();
            StringBuffer fqdn = new StringBuffer();

            // ネットワーク情報を設定するファイルに書き込む文字列を作る
            sBuf.append("NETWORKING=yes\n");
            // With a domain the value becomes the fully qualified name, e.g. host "dev1" with
            // domain "lan" gives HOSTNAME=dev1.lan. An empty domain leaves just the host name.
            sBuf.append("HOSTNAME=").append(hostname);

            if(!(domainname.equals(""))){
                sBuf.append(".").append(domainname).append("\n");
            } else {
                sBuf.append("\n");
            }

            try{
                stream = new BufferedOutputStream(new FileOutputStream(tmpFile));
                stream.write(sBuf.toString().getBytes());
                stream.flush();

            } catch (Exception e) {
                // A failed temp-file write is the only path that returns false, and the finally
                // block still closes the stream first.
                return false;
            } finally {
                if(stream != null){
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    stream = null;
                }
            }

            // As with the interface file, the old file is deleted and the temp file renamed over
            // it without looking at the boolean results.
            try {
                networkFile.delete();
                tmpFile.renameTo(networkFile);
            } catch (Exception e) {
                m_trace.out(3,getClass().getName(),e);
            }

            fqdn.append(hostname);

            // ドメイン名の設定の有無
            if(!(domainname.equals(""))){
                // The running hostname is set to the same name written to the file, passed as one
                // argument so no word splitting applies.
                execProcess(new String[]{"hostname", fqdn.append(".").append(domainname).toString()});
            } else {
                execProcess(new String[]{"hostname", fqdn.toString()});
            }

            return true;
        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),"ホスト名称とドメイン名称の設定に失敗しました。");
            return true;
        }
    }

    /**
     * DNSアドレス取得処理
     *
     * @return DNSアドレス
     */
    private String getDNSAddress(){

        BufferedReader fIn = null;
        File resolv = new File("/etc/resolv.conf");
        String retAddr = "";

        try {
            fIn = new BufferedReader(new FileReader(resolv));

            String buf;

            while( (buf= fIn.readLine()) != null){
                String[] data = m_stringConverter.splitString(buf," ");

                // indexOf(...) == 0 means the first token starts with "nameserver". The length
                // check skips lines that carry extra tokens after the address.
                if( data[0].indexOf("nameserver") == 0 && data.length == 2 ){
                    retAddr = data[1];
                    break;
                }
            }
        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),"DNSアドレスの取得に失敗しました。");
            retAddr = "";
        }
        finally{
            if( fIn != null ){
                try {
                    fIn.close();
                } catch (IOException e) {
                    m_trace.out(3,getClass().getName(),e);
                }
                fIn = null;
            }
        }

        return retAddr;
    }

    /**
     * DNSアドレス設定処理
     *
     * @param addr 設定するDNSアドレス
     * @return true:成功 false:失敗
     */
    private boolean setDNSAddress(String addr){
        BufferedOutputStream fOut = null;
        File resolv = new File("/etc/resolv.conf");
        File tmpFile = new File("/etc/tmp.conf");
        StringBuffer  sBuf = new StringBuffer();

        // Only one nameserver line is written, so any search, domain or additional nameserver
        // entries in the old resolv.conf are gone once it is replaced.
        sBuf.append("nameserver ").append(addr).append("\n");

        try {
            fOut = new BufferedOutputStream(new FileOutputStream(tmpFile));
            fOut.write(sBuf.toString().getBytes());

            fOut.flush();
        } catch (Exception e) {
            // false is returned only when the temp write fails, and the finally block still closes
            // the stream.
            return false;
        }
        finally{
            if( fOut != null ){
                try {
                    fOut.close();
                } catch (IOException e) {
                    m_trace.out(3,getClass().getName(),e);
                }
                fOut = null;
            }
        }

        try {
            resolv.delete();
            tmpFile.renameTo(resolv);
        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),e);
        }

        return true;
    }

    /**
     * 時刻更新処理
     *
     * @param date 日付文字列
     * @return 指定日付を設定時の成功文字列（更新前、更新後日付）
     */
    private String adjustTime(String date){

        // The result is "before,after" in RESPONSE_DATE_FORMAT, or empty if the date command could
        // not be run.
        String retStr = "";

        try {
            // 時刻更新前を取得
            Date before = new Date();

            // The request body goes to date as one argument, so its format is whatever date
            // accepts for setting the clock. A rejected string still yields the before/after pair,
            // because execProcess throws only when the process cannot be run or waited for, not on
            // a non-zero exit. The new system time is then copied to the hardware clock.
            execProcess(new String[]{"date", date});

            // 時刻更新後を取得
            Date after = new Date();

            // リターン文字列を作成
            retStr = connectDateString(before, after,RESPONSE_DATE_FORMAT);

            // ハードウェアクロック同期を実行
            clockSyncSystohc();
        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),"時刻の設定に失敗しました。");
        }

        return retStr;
    }

    /**
     * クロック同期処理
     *
     * @return クロック同期成功時の同期前、同期後日付文字列
     */
    private String clockSync(){

        // The hardware clock is copied to the system clock between the two timestamps, so the
        // reply shows system time before and after. clockSyncHctosys handles its own failures, so
        // the pair is returned even when hwclock fails.
        String retStr = "";

        try {
            // クロック同期前を取得
            Date before = new Date();

            // クロック同期
            clockSyncHctosys();

            // クロック同期後を取得
            Date after = new Date();

            // リターン文字列を作成
            retStr = connectDateString(before, after,RESPONSE_DATE_FORMAT);
        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),"クロック同期に失敗しました。");
        }

        return retStr;
    }

    /**
     * NTP同期
     *
     * @param server NTPサーバIP
     * @return NTP同期成功時の同期前、同期後日付文字列
     */
    private String NTPSync(String server){

        String retStr = "";

        try {
            // 時刻更新前を取得
            Date before = new Date();

            // The first run's output is only logged. -u makes ntpdate use an unprivileged source
            // port.
            String out = execProcess(new String[]{"ntpdate", "-u", server});

            m_trace.out(1,getClass().getName(),"1 ntpdate " + server + " > " + out);

            // Only the second run's output decides success: it must contain "adjust", otherwise
            // the reply is empty and the hardware clock is left as it is.
            out = execProcess(new String[]{"ntpdate", "-u", server});

            m_trace.out(1,getClass().getName(),"2 ntpdate " + server + " > " + out);

            if( out.indexOf("adjust") >= 0 ){
                // 時刻更新後を取得
                Date after = new Date();

                // ハードウェアクロック同期を実行
                clockSyncSystohc();

                // リターン文字列を作成
                retStr = connectDateString(before, after,RESPONSE_DATE_FORMAT);

                // On success the system time is also written to the hardware clock before this
                // trace, and the reply holds the time before the first ntpdate and after the
                // second.
                m_trace.out(1,getClass().getName(),"NTP同期成功 > " + retStr);
            }
            else{
                m_trace.out(3,getClass().getName(),"NTP同期に失敗しました。");
            }
        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),"NTP同期に失敗しました。");
        }

        return retStr;
    }

    /**
     * JETTY再起動処理
     *
     * @return JETTYrc.d起動コマンド返り値
     */
    private String rebootJetty(){

        String retStr = "";

        try {
            // The init script runs in the background with its output discarded. execProcess
            // therefore returns once the shell exits, and the reply holds only what the shell
            // itself printed, not the restart's outcome.
            retStr = execProcess(new String[]{"/bin/sh", "-c", "/etc/rc.d/init.d/jetty restart > /dev/null 2>&1 &"});
            m_trace.out(1,getClass().getName(),"JETTY再起動コマンド発行結果 -> " + retStr);
        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),"Jettyの再起動に失敗しました。");
        }

        return retStr;
    }

    /**
     * MTU値設定処理
     *
     * @param MUTVal MTU値
     * @return 設定成功時のMTU値文字列
     */
    private String setMtu(String MUTVal){

        String retStr = "";

        try {
            // The MTU value is passed as one argument. For body "1500" the reply is "mtu =1500"
            // when the combined output is blank; any output at all gives an empty reply.
            retStr = execProcess(new String[]{"ifconfig", "eth0", "mtu", MUTVal});

            // ifconfigは成功時に何も出力しない(出力はエラー文なので失敗:空文字を返す)
            if( retStr.trim().equals("") ){
                retStr = new StringBuffer("mtu =").append(MUTVal).toString();
            } else {
                retStr = "";
            }

            m_trace.out(1,getClass().getName(),"MTU値設定コマンド発行結果 -> " + retStr);
        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),"MTU値の設定に失敗しました。");
        }

        return retStr;
    }

    /**
     * ポート値設定処理
     *
     * @param message Web/コマンドポート値を格納したカンマ区切り文字
     * @return 設定成功時のポート文字列
     */
    private String setPort(String message){
        m_trace.out(1,getClass().getName(),"message -> " + message);

        String retMessage = "";

        try{
            // The body must hold at least two comma-separated values, web port first; fewer makes
            // the index throw and the reply empty, and extra values are ignored.
            String[] messageList = m_stringConverter.splitString(message, ",");

            // ポート設定処理
            retMessage = setPort(messageList[0], messageList[1]);
        } catch( Exception e){
            return "";
        }

        return retMessage;
    }

    /**
     * ポート値設定処理
     *
     * @param webPort Web側ポート値
     * @param cmdPort コマンド側ポート値
     * @return 設定成功時のポート文字列
     */
    private String setPort(String webPort, String cmdPort){
        // The reply is "web,cmd", e.g. "8080,9000", both when the file already held that value and
        // when it was rewritten. Only a rewrite restarts Jetty, and an exception from the file
        // access empties the reply.
        String setMessage = new StringBuffer().append(webPort).append(",").append(cmdPort).toString();

        try{
            if( setFilePortNo(setMessage) == true ){
                // JETTY再起動
                rebootJetty();
            }
        } catch( Exception e){
            return "";
        }
        return setMessage;
    }

    /**
     * パスワード設定処理
     *
     * @param passwords 管理者ユーザパスワード、ゲスト権限ユーザパスワード
     * @return 設定成功時のパスワード文字列
     */
    private String setPassword(String passwords){

        // カンマ区切りのパスワード文字列を分解
        String[] passStr = m_stringConverter.splitString(passwords,",");

        // ファイル書き込み用権限ロール権限ユーザのパスワード文字列生成
        // 書き込み後： 「ユーザ名: パスワード, ロール名」
        passStr[0] = new StringBuffer(BASIC_AUTH_USER_NAME_ADMIN).append(": ").append(passStr[0]).append(", ").append(BASIC_AUTH_ROLE_ADMIN).toString();
        // Each password becomes a realm line, e.g. admin password "p1" gives "administrator: p1,
        // admin" and guest "p2" gives "guest: p2, guest". With fewer than two comma-separated
        // values the indexing above throws, and nothing in this method catches it.
        passStr[1] = new StringBuffer(BASIC_AUTH_USER_NAME_GUEST).append(": ").append(passStr[1]).append(", ").append(BASIC_AUTH_ROLE_GUEST).toString();

        // パスワード自体はログに出さない
        m_trace.out(1,getClass().getName(),"BASIC認証パスワードファイル書き込み要求文字列 > [管理者:" + BASIC_AUTH_USER_NAME_ADMIN + "] [ゲスト:" + BASIC_AUTH_USER_NAME_GUEST + "]");

        // ファイル書き込み処理
        if(setFilePassword(passStr) == false) {
            m_trace.out(3,getClass().getName() + "/setPassword","パスワードファイル書き込み失敗");
            return "";
        }else{
            m_trace.out(1,getClass().getName() + "/setPassword","パスワードファイル書き込み完了");
        }

        // The reply is the two realm lines joined by a comma, so it contains the passwords;
        // execExternalProcess masks it before tracing.
        return new StringBuffer(passStr[0]).append(",").append(passStr[1]).toString();
    }

    /**
     * IPアドレス重複チェック処理
     *
     * @param IPAddr 設定使用するIPアドレス
     * @return true:重複あり false:重複なし
     */
    private boolean isIPDuplicate(String IPAddr){

        // リターン値
        boolean isDuplicate = true;

        try {
            // arping -D probes for another holder of the address on eth0 for up to 5 seconds (-w
            // 5), and the caller blocks for that time.
            String out = execProcess(new String[]{"arping", "-D", "-w", "5", "-I", "eth0", IPAddr});

            m_trace.out(1,getClass().getName(),"IP重複チェックコマンド発行結果 -> " + out);

            String[] lineOut = m_stringConverter.splitString(out,System.getProperty("line.separator"));

            for(int i=0; i<lineOut.length; i++){

                // 受信結果が記載されている場合
                if( lineOut[i].indexOf("Received") != -1 ){
                    // Only a line equal to "Received 1 reply" counts as a duplicate; any other
                    // Received line, such as a zero count, means the address is free. Output with
                    // no Received line at all leaves the initial true, which reports a duplicate.
                    if( lineOut[i].equals("Received 1 reply") ){
                        m_trace.out(1,getClass().getName(),"IPの重複あり");
                        isDuplicate = true;
                    }else{
                        m_trace.out(1,getClass().getName(),"IPの重複なし");
                        isDuplicate = false;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // When arping cannot be run the result is "no duplicate", the opposite of the
            // no-Received-line case above.
            isDuplicate = false;
            m_trace.out(3,getClass().getName(),"IPアドレスの重複チェックに失敗しました。");
        }

        return isDuplicate;
    }

    /**
     * 日付文字列連結処理
     *
     * @param date1 日付
     * @param date2 日付
     * @param format 日付書式
     * @return 日付1","日付2
     */
    private String connectDateString(Date date1, Date date2, String format){

        String resMsg = "";

        try {
            // Both dates use the same pattern, so RESPONSE_DATE_FORMAT gives two "yyyy/MM/dd
            // HH:mm:ss" values separated by a comma. An invalid pattern throws from the
            // constructor, is logged and yields an empty string.
            SimpleDateFormat resDateFormat = new SimpleDateFormat(format);

            resMsg = new StringBuffer(resDateFormat.format(date1)).append(",").append(resDateFormat.format(date2)).toString();
        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),e);
        }

        return resMsg;
    }

    /**
     * ネットワーク設定文字列の解析
     *
     * @param settingStr 要求文字列
     * @return ネットワークパラメータ
     */
    private NetworkSettingContainer setupSetting(String[] settingStr){

        for (int i=0;i<settingStr.length; i++){
            // Elements 10, 14 and 15 (proxy, admin and guest passwords) are masked in this trace;
            // every other element is logged as received.
            m_trace.out(1,getClass().getName(),"setupSetting -> " + (i == NET_SETTING_PROXY_PASSWORD || i == NET_SETTING_ADMIN_PASSWORD
                    || i == NET_SETTING_GUEST_PASSWORD ? "****" : settingStr[i]));
        }

        NetworkSettingContainer setting = null;

        // 要素数チェック
        if( NET_COMMAND_LEN != settingStr.length ){
            // A wrong element count returns null, which setNetwork turns into an empty reply.
            return setting;
        }

        // ネットワーク設定文字列をパース
        setting = new NetworkSettingContainer();
        // initialize() supplies the values that the catch blocks below report when a field cannot
        // be taken over.
        setting.initialize();

        try {
            setting.m_IPAddress = settingStr[NET_SETTING_IP_ADDRESS];
        } catch (Exception e) {
            m_trace.out(2,getClass().getName(),"IPに初期値を設定 -> " + setting.m_IPAddress);
        }

        try {
            setting.m_subnetMask = settingStr[NET_SETTING_SUBNET_MASK];
        } catch (Exception e) {
            m_trace.out(2,getClass().getName(),"サブネットに初期値を設定 -> " + setting.m_subnetMask);
        }

        try {
            setting.m_defaultGateway = settingStr[NET_SETTING_DEFAULT_GATEWAY];
        } catch (Exception e) {
            m_trace.out(2,getClass().getName(),"デフォルトゲートウェイに初期値を設定 -> " + setting.m_defaultGateway);
        }

        try {
            setting.m_DNSServer = settingStr[NET_SETTING_DNS_SERVER];
        } catch (Exception e) {
            m_trace.out(2,getClass().getName(),"DNSサーバに初期値を設定 -> " + setting.m_DNSServer);
        }

        try {
            setting.m_MTU = Integer.parseInt(settingStr[NET_SETTING_MTU]);
        } catch (Exception e) {
            // A non-numeric MTU such as "" or "abc" becomes 0.
            setting.m_MTU = 0;
            m_trace.out(2,getClass().getName(),"MTU値に初期値を設定 -> " + setting.m_MTU);
        }

        try {
            setting.m_webPortNo = Integer.parseInt(settingStr[NET_SETTING_WEB_PORT]);
        } catch (Exception e) {
            // -1 marks the web port as not to be changed; setNetwork updates ports only when
            // neither is -1, so "8080" with "" leaves both ports as they are.
            setting.m_webPortNo = -1;
            m_trace.out(2,getClass().getName(),"Webサーバポートは変更なし -> " + setting.m_webPortNo);
        }

        try {
            setting.m_commandPortNo = Integer.parseInt(settingStr[NET_SETTING_COMMAND_PORT]);
        } catch (Exception e) {
            setting.m_commandPortNo = -1;
            m_trace.out(2,getClass().getName(),"コマンド通信ポートに初期値を設定 -> " + setting.m_commandPortNo);
        }

        try {
            setting.m_proxyAddress = settingStr[NET_SETTING_PROXY_ADDR];
        } catch (Exception e) {
            m_trace.out(2,getClass().getName(),"プロキシサーバアドレスに初期値を設定 -> " + setting.m_proxyAddress);
        }

        try {
            setting.m_proxyUserName = settingStr[NET_SETTING_PROXY_USER_NAME];
        } catch (Exception e) {
            m_trace.out(2,getClass().getName(),"プロキシユーザ名称に初期値を設定 -> " + setting.m_proxyUserName);
        }

        try {
            setting.m_proxyPort = Integer.parseInt(settingStr[NET_SETTING_PROXY_PORT]);
        } catch (Exception e) {
            // A non-numeric proxy port becomes 0.
            setting.m_proxyPort = 0;
            m_trace.out(2,getClass().getName(),"プロキシポートに初期値を設定 -> " + setting.m_proxyPort);
        }

        try {
            setting.m_proxyPassword = settingStr[NET_SETTING_PROXY_PASSWORD];
        } catch (Exception e) {
            m_trace.out(2,getClass().getName(),"プロキシパスワードに初期値を設定 -> " + setting.m_proxyPassword );
        }

        try {
            // DHCP is on only for exactly "1"; "0", "true" or any other text means static
            // addressing.
            setting.m_useDHCP = settingStr[NET_SETTING_USE_DHCP].equals("1");
        } catch (Exception e) {
            m_trace.out(2,getClass().getName(),"DHCP使用有無に初期値を設定 -> " + setting.m_useDHCP);
        }

        try {
            setting.m_hostName = settingStr[NET_SETTING_HOST_NAME];
        } catch (Exception e) {
            m_trace.out(2,getClass().getName(),"ホスト名に初期値を設定 -> " + setting.m_hostName);
        }

        try {
            setting.m_domain = settingStr[NET_SETTING_DOMAIN_NAME];
        } catch (Exception e) {
            m_trace.out(2,getClass().getName(),"ドメイン名に初期値を設定 -> " + setting.m_domain);
        }

        return setting;
    }

    /**
     * ネットワークパラメータのメッセージ文字列生成
     *
     * @param setting ネットワークパラメータ
     * @return ネットワーク設定文字列
     */
    private String settingToMsg(NetworkSettingContainer setting){

        // 設定が空の場合
        if( setting == null ){
            return("");
        }

        StringBuffer  retBuf = new StringBuffer();

        try{
            // Fields are written in the same order as request indices 0 to 13, with DHCP as 1 or
            // 0, so the reply parses with the same NET_SETTING_* positions. Null strings appear as
            // "null".
            retBuf.append(setting.m_IPAddress).append(",");
            retBuf.append(setting.m_subnetMask).append(",");
            retBuf.append(setting.m_defaultGateway).append(",");
            retBuf.append(setting.m_DNSServer).append(",");
            retBuf.append(setting.m_MTU).append(",");
            retBuf.append(setting.m_webPortNo).append(",");
            retBuf.append(setting.m_commandPortNo).append(",");
            retBuf.append(setting.m_proxyAddress).append(",");
            retBuf.append(setting.m_proxyUserName).append(",");
            retBuf.append(setting.m_proxyPort).append(",");
            retBuf.append(setting.m_proxyPassword).append(",");

            // booleanの数値変換
            retBuf.append(setting.m_useDHCP ? 1 : 0) .append(",");

            retBuf.append(setting.m_hostName).append(",");
            retBuf.append(setting.m_domain);

        } catch (Exception e){
            m_trace.out(2,getClass().getName(),e);
            return "";
        }

        m_trace.out(1,getClass().getName(),"retBuf.toString() -> " + retBuf.toString());

        return retBuf.toString();

    }

    /**
     * コマンドライン実行処理
     * - コマンドライン同期実行
     * - 標準/標準エラー出力取得
     *
     * @param cmd 実行コマンド
     * @return 標準/標準エラー出力取得
     */
    synchronized private String execProcess(String cmd){
        OutputStream out = null;

        // 戻り値（初期化）
        m_standardOutputString = "";
        m_errorOutputString = "";

        try{
            // Runtime.exec(String) splits cmd on whitespace and uses no shell, so pipes,
            // redirection and quoting are not interpreted; commands that need them go through the
            // array overload with /bin/sh -c.
            Process proc = Runtime.getRuntime().exec(cmd);
            m_trace.out(1,"execProcess","execCmd = " + cmd );

            // Nothing is written to the child's stdin; the handle is kept only so finally can
            // close it.
            out = proc.getOutputStream();

            // スレッドの作成　 スレッド1:通常結果出力 スレッド2 エラー結果出力
            Thread standardOutput = new Thread(new ExecProcessResultExtractor(ExecProcessResultExtractor.EXTRACT_TYPE_STANDARD_OUTPUT, proc.getInputStream()));
            // stdout and stderr are drained by two threads while waitFor blocks, so the child
            // cannot stall on a full pipe.
            Thread errorOutput = new Thread(new ExecProcessResultExtractor(ExecProcessResultExtractor.EXTRACT_TYPE_ERROR_OUTPUT, proc.getErrorStream()));

            //スレッドのスタート
            standardOutput.start();
            errorOutput.start();

            // プロセス同期待ち合わせ
            proc.waitFor();

            // イベント待ち
            standardOutput.join();
            // Joining both readers ensures their text is stored in the static fields before it is
            // read below. These fields are static and shared by every instance, while synchronized
            // locks only this instance.
            errorOutput.join();
        }
        catch (Exception e) {
            // エラー発生の場合復旧処理をする
            // 処理エラー　ログするコマンド文字列を切りだす
            m_standardOutputString = "";
            m_errorOutputString = "";

            m_trace.out(3,getClass().getName()+"execProcess",e.getLocalizedMessage());
            m_trace.out(3,getClass().getName()+"execProcess","cmd = " + cmd);

            // Failures are rethrown unchecked so each handler's catch decides its reply. A
            // non-zero exit status is not treated as an error; only the captured text is returned.
            throw new RuntimeException(e);
        }
        finally{
            // プロセスのリソースを破棄
            if( out != null ){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                out = null;
            }
        }
        // The result is all of stdout followed by all of stderr with no separator, e.g. "ok\n" and
        // "warn\n" give "ok\nwarn\n".
        String outputString = m_standardOutputString + m_errorOutputString;
        Process proc = null;

        m_trace.out(1,"execProcess","outputString = " + outputString );

        return outputString;
    }

    /**
     * コマンドライン実行処理
     * - コマンドライン同期実行
     * - 標準/標準エラー出力取得
     *
     * @param cmd 実行コマンド
     * @return 標準/標準エラー出力取得
     */
    synchronized private String execProcess(String[] cmd){
        OutputStream out = null;
        String strcmd = "";

        // エラーに実行したコマンド文字列をログに書き出す
        for (int i=0; i<cmd.length; i++){
            // strcmd is only for logging: each element plus a trailing space, e.g.
            // {"hostname","dev1"} gives "hostname dev1 ".
            strcmd = strcmd + cmd[i] + " ";
        }

        // 戻り値の初期化
        m_standardOutputString = "";
        m_errorOutputString = "";

        try{
            // The array form passes each element as one argument unchanged, so values containing
            // spaces, such as a date string or a server name, stay a single argument.
            Process proc = Runtime.getRuntime().exec(cmd);

            m_trace.out(1,"execProcess","execCmd = " + strcmd );

            out = proc.getOutputStream();

            // スレッドの作成　スレッド1:通常結果出力 スレッド2 エラー結果出力
            Thread standardOutput = new Thread(new ExecProcessResultExtractor(ExecProcessResultExtractor.EXTRACT_TYPE_STANDARD_OUTPUT, proc.getInputStream()));
            Thread errorOutput = new Thread(new ExecProcessResultExtractor(ExecProcessResultExtractor.EXTRACT_TYPE_ERROR_OUTPUT, proc.getErrorStream()));

            // スレッドのスタート
            standardOutput.start();
            errorOutput.start();

            // プロセス同期待ち合わせ
            proc.waitFor();

            // イベント待ち
            standardOutput.join();
            // As in the string overload, both readers must have finished before the static fields
            // are combined below.
            errorOutput.join();
        } catch(Exception e) {
            // エラー発生時復旧処理をする
            // 処理エラー　ログするコマンド文字列を切りだす
            m_standardOutputString = "";
            m_errorOutputString = "";

            m_trace.out(3,getClass().getName()+"execProcess","cmd = " + strcmd);
            m_trace.out(3,getClass().getName()+"execProcess",e.getLocalizedMessage());
            m_trace.out(3,getClass().getName()+"execProcess","cmd = " + strcmd);
            // Rethrown unchecked after logging, so the calling handler's catch decides the reply.
            throw new RuntimeException(e);
        }
        finally {
            // プロセスのリソースを破棄
            if( out != null ){
                try {
                    out.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
                out = null;
            }

        }
        // Same stdout-then-stderr concatenation as the string overload.
        String outputString = m_standardOutputString + m_errorOutputString;
        Process proc = null;

        m_trace.out(1,"execProcess","outputString = " + outputString );

        return outputString;
    }

    /**
     * Reads one process stream to end of file and publishes the whole text into the static field
     * chosen by its type.
     */
    private static class ExecProcessResultExtractor implements Runnable {
        public static final int EXTRACT_TYPE_STANDARD_OUTPUT = 0;
        public static final int EXTRACT_TYPE_ERROR_OUTPUT = 1;

        private int m_type;
        private BufferedReader m_stream;

        public ExecProcessResultExtractor(int type, InputStream inStream){

            // InputStreamReader uses the platform default charset, which decides how localized
            // command output, such as the Japanese ifconfig labels, is decoded.
            m_stream = new BufferedReader(new InputStreamReader(inStream));
            m_type = type;
        }

        public void run(){

            char cBuf[] = new char[4096];
            StringBuffer sBuf = new StringBuffer();
            String buf;

            try {
                // Reads 4096-char chunks until read returns -1, which happens once the process
                // side of the stream is closed.
                int numOfRead = m_stream.read(cBuf);

                while( -1 != numOfRead ){
                    sBuf.append(cBuf, 0, numOfRead);
                    numOfRead = m_stream.read(cBuf);
                }

                if( sBuf.length() != 0 ){
                    buf = sBuf.toString();
                } else {
                    buf = "";
                }
            } catch (IOException e) {
                System.err.println("ERROR reading from process stream of:" + e);
                buf = "";

            }
            finally{
                if( m_stream != null){
                    // プロセスリソースクローズ
                    try {
                        m_stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                m_stream = null;
            }

            // The text is published only after the stream has been read to the end and closed.
            // execProcess reads the fields after Thread.join, which makes these writes visible to
            // it.
            switch( m_type ){
            // 通常出力
            case EXTRACT_TYPE_STANDARD_OUTPUT:
                m_standardOutputString = buf;
                break;
            // エラー発生の場合
            case EXTRACT_TYPE_ERROR_OUTPUT:
                m_errorOutputString = buf;
                break;
            default:
                // A type other than the two constants clears both fields.
                m_standardOutputString = "";
                m_errorOutputString = "";
                break;
            }
        }
    }


    /**
     * ポート番号ファイル書き込み処理
     *
     * @param port 有効ポート値
     * @return true:値変更あり false:値変更なし
     */
    private boolean setFilePortNo(String port) throws Exception {

        boolean retResult = false;
        // The port file is the Jetty config directory plus jetty_param.csv, and its first line is
        // compared with the requested "web,cmd" pair.
        String portFile = m_systemBehavior.getDirectory(SystemBehavior.JETTY_CONFIG_DIRECTORY) + JETTY_PORT_FILE;

        m_trace.out(1,getClass().getName() + "/setFilePortNo","Port setting file > " + portFile);

        ExternalProcessFileOperataor fileOperataor = new ExternalProcessFileOperataor();

        try {
            // ファイル内容を読み込み
            fileOperataor.open(portFile,true);

            String currSetting = fileOperataor.readLine();

            m_trace.out(1,getClass().getName() + "/setFilePortNo","curr setting > " + currSetting + " / new setting > " + port);

            // 現設定と要求ポートの値が違う時
            if( ! port.equals(currSetting) ){
                // Only a different value makes the file be reopened with false and the new line
                // added, returning true so setPort restarts Jetty. An equal value, e.g.
                // "8080,9000" against "8080,9000", leaves the file alone and returns false.
                m_trace.out(1,getClass().getName() + "/setFilePortNo","書き換え用にファイルopen");

                // ファイル内容を書き換え
                fileOperataor.close();
                fileOperataor.open(portFile,false);

                fileOperataor.addLine(port);
                retResult = true;
            }
        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),"ファイルへのアクセスに失敗しました。");
            // The exception is rethrown after logging; setPort turns it into an empty reply, and
            // the finally block still closes the operator.
            throw e;
        } finally {
            fileOperataor.close();
        }

        return retResult;
    }

    /**
     * BASIC認証用ログインパスワード変更処理
     *
     * @param password 【ユーザ名:パスワード,ユーザ権限】
     * @return true:書き込み成功 false:書き込み失敗
     */
    private boolean setFilePassword(String[] password) {
        boolean retResult = true;

        // The realm file is rebuilt: comment lines are kept and every other line is replaced by
        // the entries passed in.
        String passwdFile = m_systemBehavior.getDirectory(SystemBehavior.JETTY_CONFIG_DIRECTORY) + JETTY_PASS_WORD_FILE;

        m_trace.out(1,getClass().getName() + "/setFilePassword","Auth password file > " + passwdFile);

        ExternalProcessFileOperataor readfileOperataor = new ExternalProcessFileOperataor();
        ExternalProcessFileOperataor writefileOperataor = new ExternalProcessFileOperataor();

        // 出力用文字列
        StringBuffer  sBuf = new StringBuffer();
        // 一時文字列
        String line = null;

         try {
            // 上書きするファイルを読み込み
             readfileOperataor.open(passwdFile, true);

            // 変数初期化
            line = null;
            // コメントのみ抜き出す
            while(readfileOperataor.hasNext()){
                line = readfileOperataor.readLine();

                // コメント文字列のみ作成
                if( line.length() != 0 ){
                    // Only lines whose first character is "#" are kept. The length check keeps
                    // substring away from empty lines, and blank lines are dropped.
                    if(line.substring(0,1).equals("#") ){
                        sBuf.append(line);
                        sBuf.append("\n");
                    }
                }
            }

            // ファイルクローズ
            readfileOperataor.close();

            // 書き込みファイルオープン
            writefileOperataor.open(passwdFile,false);

            // 上書き後のファイル作成
            // コメント行
            writefileOperataor.addLine(sBuf.toString());

            // ユーザ定義文字列
            for(int i=0; i<password.length; i++){
                // The read handle was closed before the file was reopened with false. The comments
                // go in as a single addLine call whose text already ends each comment with "\n",
                // followed by one line per entry in array order.
                writefileOperataor.addLine(password[i]);
            }
        } catch (Exception e) {
            System.out.println("file= " + passwdFile);

            m_trace.out(3,getClass().getName(),"Passwordの書き込みに失敗しました。");
            // Any read or write failure returns false, so setPassword replies with an empty
            // string.
            retResult = false;
        }
        finally {
            readfileOperataor.close();
            writefileOperataor.close();
        }

        return retResult;
    }

    /**
     * ハードウェアクロック同期(HW→SYS)処理
     *
     */
    private void clockSyncHctosys(){
        try {
            // hwclock --hctosys sets the system clock from the hardware clock. Failures are only
            // logged, so callers cannot tell whether it ran.
            execProcess("hwclock --hctosys");
            m_trace.out(1,getClass().getName() + "/clockSyncSystohc","クロック同期を行いました。（ハードウェアクロック→システムクロック）");
        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),"クロック同期に失敗しました。");
        }
    }

    /**
     * ハードウェアクロック同期(SYS→HW)処理
     *
     */
    private void clockSyncSystohc(){

        try {
            // hwclock --systohc writes the current system time to the hardware clock, keeping it
            // in step with a time just set by adjustTime or NTPSync. Failures are only logged.
            execProcess("hwclock --systohc");
            m_trace.out(1,getClass().getName() + "/clockSyncSystohc","クロック同期を行いました。（システムクロック→ハードウェアクロック）");
        } catch (Exception e) {
            m_trace.out(3,getClass().getName(),"クロック同期に失敗しました。");
        }
    }

}
