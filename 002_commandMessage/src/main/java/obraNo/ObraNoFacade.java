/*
 * Answers the text commands that come in over a socket and the time-adjust packets that come in
 * over UDP. request splits a message on commas and picks a handler by its first field:
 * CALL_ECOWEB, GET_NETWORK, SET_NETWORK, GET_TIME or SET_TIME. Each handler returns a reply
 * string, or "" when the field count, the MAC address or the content is wrong. SET_NETWORK and
 * SET_TIME do not apply settings directly: they stage temporary network and password settings, or
 * a parsed date, and post a MessageContainer to the external-process thread. All handlers share
 * the four singletons fetched in the constructor.
 */
package obraNo;

import common.MessageContainer;
import common.StringConverter;
import common.SystemBehavior;
import common.SystemLogManager;
import common.SystemSettingManager;
import common.ThreadContext;
import common.ThreadContextManager;
import common.Trace;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import systemSetting.NetworkSettingContainer;
import systemSetting.PasswordSettingContainer;

/**
 * ネットワーク設定ユーティリティファサードクラス<br>
 */
public class ObraNoFacade {

    /** 動作設定クラス */
    private SystemBehavior m_behavior;

    /** システム設定取得クラス */
    private SystemSettingManager m_systemSettingManaget;

    /** TRACE */
    private Trace m_trace;
    
    /** ログ管理 */
    private SystemLogManager m_sysLog;

    /** 自動返信メッセージ */
    public static final String RES_MSG_WAIT = "WAIT";

    // -----------------socket用---------------------------------------------------

    /**
     * コンストラクタ
     */
    public ObraNoFacade() {
        // Every handler uses these singletons, so they are fetched once here and the facade keeps
        // no other state.
        m_behavior = SystemBehavior.getInstance();
        m_systemSettingManaget = SystemSettingManager.getInstance();
        m_trace = Trace.getInstance();
        m_sysLog = SystemLogManager.getInstance();
    }

    /**
     * リクエスト受信
     * <br>
     * @param message リクエストメッセージ
     * @return 返信メッセージ
     */
    public String request(String message) {

        // The SET_NETWORK text is replaced with a short marker because field 12 of that command
        // carries the administrator password. String.valueOf makes a null message trace as "null"
        // instead of throwing here.
        m_trace.out(1, this.getClass().getName(), "request message > "
                + (String.valueOf(message).startsWith("SET_NETWORK") ? "SET_NETWORK,..." : message));

        // 返信内容
        String response = "";

        // "," でコマンド取得
        StringConverter strConv = new StringConverter();
        // The field count checked below includes the command itself; for example "GET_TIME,<mac>"
        // splits into 2 fields.
        String[] cmd = strConv.splitString(message, ",");
        
        // Each branch checks the exact field count before calling its handler, so the handlers can
        // index cmd without bounds checks.
        if (cmd[0].equals("CALL_ECOWEB")) {
            // Ecoweb接続用問い合わせ
            if (cmd.length != 1){
                // パラメータ数異常
                response = "";
            }else{
                response = this.callEcoweb();
            }
            
        }else if (cmd[0].equals("GET_NETWORK")) {
            // ネットワーク設定取得
            if (cmd.length != 2){
                // パラメータ数異常
                response = "";
            }else{
                // GET_NETWORK needs exactly the command and a MAC address; the MAC is compared
                // inside getNetwork.
                response = this.getNetwork(cmd);
            }
        }else if (cmd[0].equals("SET_NETWORK")) {
            // ネットワーク設定書き込み
            if (cmd.length != 13){
                // パラメータ数異常
                response = "";
            }else if (!cmd[1].equals(m_behavior.getMacAddress())){
                // MACアドレス異常
                m_trace.out(3, this.getClass().getName() + "/request", "MACアドレス不一致のため、エラーを返す");
                response = "";
            }else if("1".equals(cmd[7].trim())){
                // DHCP使用不可
                m_trace.out(3, this.getClass().getName() + "/request", "DHCP使用不可のため、エラーを返す");
                // A request for DHCP ("1" in field 7) is refused here, so setNetwork is only
                // reached with a fixed-IP request.
                response = "";
            }else{
                // setNetwork only stages the settings and returns "WAIT" rather than the new
                // values.
                response = this.setNetwork(cmd);
            }
        }else if (cmd[0].equals("GET_TIME")) {
            // 時刻設定取得
            if (cmd.length != 2){
                // パラメータ数異常
                response = "";
            }else{
                // getTime checks the MAC in cmd[1] itself and returns "" on a mismatch.
                response = this.getTime(cmd);
            }
        }else if (cmd[0].equals("SET_TIME")) {
            // 時刻設定書き込み
            if (cmd.length != 4){
                // パラメータ数異常
                response = "";
            }else{
                // SET_TIME needs exactly four fields: command, MAC address, date and time.
                response = this.setTime(cmd);
            }
        }else{
            // An unknown command gets an empty reply, the same as a malformed one.
            response = "";
        }

        // The reply is traced in full; the GET_NETWORK reply always leaves the password field
        // blank.
        m_trace.out(1, this.getClass().getName(), "response message > "
                + response);

        return response;
    }

    /**
     * 時刻調整UDP/IP通信のリクエスト受信<br>
     * 
     * @param byteMessage リクエストメッセージ
     * @return 返信メッセージ
     */
    public byte[] getUDPMessage(byte[] byteMessage) {
        
        // The bytes are decoded with the platform default charset.
        String message = new String(byteMessage);
        
        // Unlike request, nothing is masked here; this trace prints the whole received packet.
        m_trace.out(1, this.getClass().getName()+"/getUDPMessage", "message -> "+message);
        
        // 返信内容用バッファ
        StringBuffer resBuf = new StringBuffer("");

        // 受信した内容を処理して送信用メッセージを作成する。
        // 最初のパラメータ(カンマまで)は必ずコマンド
        String type = message.substring(0, Math.max(message.indexOf(","), 0));
        // type is the text before the first comma. With no comma, indexOf gives -1, which Math.max
        // turns into 0, so type is empty and no reply is built. For ADJUST_TIME the rest is copied
        // from the first comma onward, so "ADJUST_TIME,a,b" becomes "SET_TIME,<mac>,,a,b", with a
        // blank third field.
        if (type.equals("SET_NETWORK")) {
            /* 受信した場合の返信内容 */
            resBuf.append("NETWORK_OK,").append(m_behavior.getMacAddress()).toString();
        } else if (type.equals("ADJUST_TIME")) {
            /* 受信した時刻合わせ命令内容から返信内容を作成 */
            resBuf.append("SET_TIME,").append(m_behavior.getMacAddress()).append(",").append(message.substring(message.indexOf(","))).toString();
        }
        
        // Any other command leaves the buffer empty, so an empty byte array is returned.
        return resBuf.toString().getBytes();
    }

    // -----------------socket用----------------------------------------------------

    /**
     * Ecoweb接続用問い合わせ
     * @return 返信メッセージ
     */
    private String callEcoweb(){
        // 本体ネットワーク設定
        NetworkSettingContainer netSetting = m_systemSettingManaget.getNetworkSetting();

        // IPAddr starts empty so that the reply still has its IP field if reading the settings
        // fails.
        String IPAddr = "";
        try{
            // The catch turns an exception here, such as a null settings object, into an empty IP
            // field.
            IPAddr = netSetting.m_IPAddress;
        }catch(Exception e){
            // 処理なし
            IPAddr = "";
        }

        //--------------------------------------------------
        // コマンドメッセージ作成
        //--------------------------------------------------
        // StringBuffer使用
        StringBuffer strBuffer = new StringBuffer(40);

        // コマンド
        strBuffer.append("ECOWEB");
        // 区切り
        strBuffer.append(",");

        // MACアドレス
        strBuffer.append(m_behavior.getMacAddress());
        // 区切り
        strBuffer.append(",");

        // IPアドレス
        strBuffer.append(IPAddr);
        // 区切り
        strBuffer.append(",");

        // バージョン
        strBuffer.append("1.06.06");
        //--------------------------------------------------

        // 返信用メッセージ
        String response = strBuffer.toString();

        // The reply has four fields: "ECOWEB,<mac>,<ip>," followed by a fixed version string.
        return response;
    }

    /**
     * 時刻設定取得
     * @param cmd 受信メッセージ
     * @return 返信メッセージ
     */
    private String getTime(String[] cmd){
        // ソフトの機器情報からもたらそう
        String mac = m_behavior.getMacAddress();

        // MACアドレスチェック
        if (!cmd[1].equals(mac)) {
            // MACアドレス異常
            return "";
        }

        // 日付フォーマット
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd,HH:mm:ss");
        // The date pattern contains a comma, so the date and the time become separate fields. The
        // reply is "GET_TIME,<mac>,yy/MM/dd,HH:mm:ss".
        String response = new StringBuffer("GET_TIME")
                .append(",").append(mac)
                .append(",").append(dateFormat.format(new Date()))
                .toString();

        // The device clock is read at the moment of the reply; nothing is cached.
        return response;
    }

    /**
     * 時刻設定書き込み
     * @param cmd 受信メッセージ
     * @return 返信メッセージ
     */
    private String setTime(String[] cmd){
        // ソフトの機器情報からもたらそう
        String mac = m_behavior.getMacAddress();

        // MACアドレスチェック
        if (!cmd[1].equals(mac)) {
            // MACアドレス異常
            return "";
        }

        // 日付フォーマット
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
        // 時刻変更
        Date date;
        // The date in cmd[2] and the time in cmd[3] are joined with a space to match the pattern
        // "yy/MM/dd HH:mm:ss". SimpleDateFormat is lenient by default, so out-of-range parts roll
        // over instead of failing.
        try {
            date = dateFormat.parse(new StringBuffer(cmd[2]).append(" ").append(cmd[3]).toString());
        } catch (ParseException e) {
            // A parse failure is both traced and written to the error log, and no change notice is
            // sent.
            m_trace.out(3, this.getClass().getName(), e);
            m_sysLog.addErrorLog(this.getClass().getName(), "setTime", e);
            return "";
        }

        // The reply is "SET_TIME,<mac>,,<current clock>,<requested date>". The current clock is
        // formatted before the change notice is sent, and the requested date uses Date.toString,
        // not the pattern.
        String response = new StringBuffer("SET_TIME")
                .append(",").append(mac)
                .append(",,").append(dateFormat.format(new Date()))
                .append(",").append(date)
                .toString();

        // 内部へ時刻変更通知
        sendMessage(6, date);

        // The reply is returned once the change notice has been posted; the clock is not changed
        // in this method.
        return response;
    }

    /**
     * ネットワーク設定取得
     * @param cmd 受信メッセージ
     * @return 返信メッセージ
     */
    private String getNetwork(String[] cmd){
        // ソフトの機器情報からもたらそう
        String mac = m_behavior.getMacAddress();
        // 処理結果
        StringBuffer resultBuf;
        // ネットワーク設定取得用
        String addrBuf = "";

        // MACアドレスチェック
        if (!cmd[1].equals(mac)) {
            // MACアドレス異常
            return "";
        }

        // ネットワーク設定
        NetworkSettingContainer netSetting = m_systemSettingManaget.getNetworkSetting();

        // 返信用メッセージに作り変える
        resultBuf = new StringBuffer("NETWORK");

        // 区切り
        resultBuf.append(",");

        // MACアドレス
        resultBuf.append(mac).append(",");

        // IPアドレス
        try{
            // If reading the IP fails, only the comma is added, so every later field keeps its
            // position.
            addrBuf = netSetting.m_IPAddress;
            resultBuf.append(addrBuf).append(",");
        }catch(Exception e){
            resultBuf.append(",");
        }
        // システムポート(コマンドポート)
        resultBuf.append(netSetting.m_commandPortNo).append(",");

        // ゲートウェイアドレス
        try{
            addrBuf = netSetting.m_defaultGateway;
            resultBuf.append(addrBuf).append(",");
        }catch(Exception e){
            resultBuf.append(",");
        }
        // ネットワークマスク
        try{
            addrBuf = netSetting.m_subnetMask;
            resultBuf.append(addrBuf).append(",");
        }catch(Exception e){
            resultBuf.append(",");
        }

        // ドメイン
        resultBuf.append(netSetting.m_domain).append(",");
        // DHCP
        resultBuf.append(netSetting.m_useDHCP ? 1 : 0).append(",");

        // DNSサーバ
        try{
            addrBuf = netSetting.m_DNSServer;
            resultBuf.append(addrBuf).append(",");
        }catch(Exception e){
            resultBuf.append(",");
        }

        // WINSサーバ
        resultBuf.append("").append(",");

        // ホスト名
        resultBuf.append(netSetting.m_hostName).append(",");
        // Webポート
        resultBuf.append(netSetting.m_webPortNo).append(",");
        // 管理者パスワード（返さず空欄とする。SET_NETWORKの空欄は現在のパスワードのまま）
        resultBuf.append("");

        // The reply has 13 fields in the same order as a SET_NETWORK request: command, MAC, IP,
        // command port, gateway, mask, domain, DHCP, DNS, WINS (always blank), host name, Web port
        // and password (always blank). This lets a client send it back after editing.
        String response = resultBuf.toString();

        // The reply is returned directly; no settings are changed.
        return response;
    }

    /**
     * ネットワーク設定書き込み
     * @param cmd 受信メッセージ
     * @return 返信メッセージ
     */
    private String setNetwork(String[] cmd){

        //--------------------------------------------------
        // 受信したメッセージをトレース出力（管理者パスワードは伏せる）
        //--------------------------------------------------
        StringBuffer strCmd = new StringBuffer();
        // All 13 fields are traced one per line, with index 12 (the administrator password) shown
        // as "****".
        for (int i = 0; i < cmd.length; i++) {
            strCmd.append(new StringBuffer(i == 12 ? "****" : String.valueOf(cmd[i])).append("\r\n"));
        }
        // This trace runs before any field is read, so rejected values still show up in the log.
        m_trace.out(1, this.getClass().getName() + "/setNetwork", "cmd -> " + strCmd);

        // 本体ネットワーク設定クラス
        NetworkSettingContainer tmpNet = new NetworkSettingContainer();

        // 現在このクラスが持っている設定値を書き込んでおく。
        tmpNet.set(m_systemSettingManaget.getNetworkSetting());

        // IPアドレス
        try{
            // tmpNet starts as a copy of the current settings, so a blank or missing field keeps
            // its current value.
            if (!cmd[2].trim().equals("")) tmpNet.m_IPAddress = cmd[2].trim();
        }catch(Exception e){ // ヌル対応
        }
        // システムポート(コマンドポート)
        try{
            // A blank or non-numeric port makes parseInt throw, and the catch leaves the current
            // port unchanged.
            tmpNet.m_commandPortNo = Integer.parseInt((cmd[3].trim()));
        }catch(Exception e){ // ヌル対応
        }
        // ゲートウェイアドレス
        try {
            if (!cmd[4].trim().equals("")) tmpNet.m_defaultGateway = cmd[4].trim();
        }catch(Exception e){ // ヌル対応
        }
        // ネットワークマスク
        try{
            if (!cmd[5].trim().equals("")) tmpNet.m_subnetMask = cmd[5].trim();
        }catch(Exception e){ // ヌル対応
        }
        // ドメイン
        try{
            if (!cmd[6].trim().equals("")) tmpNet.m_domain = cmd[6].trim();
        }catch(Exception e){ // ヌル対応
        }
        // DHCP（0：固定IP、1：DHCP）
        try{
            // Unlike the other fields, the DHCP flag is always overwritten. Because request
            // refuses "1", it always ends up false here.
            tmpNet.m_useDHCP = "1".equals(cmd[7].trim());
        }catch(Exception e){ // ヌル対応
        }
        // DNSサーバ
        try{
            if (!cmd[8].trim().equals("")) tmpNet.m_DNSServer = cmd[8].trim();
        }catch(Exception e){ // ヌル対応
        }
        // ホスト名
        try{
            // Index 9 (WINS) is skipped; host name is index 10.
            if (!cmd[10].trim().equals("")) tmpNet.m_hostName = cmd[10].trim();
        }catch(Exception e){ // ヌル対応
        }
        // Webポート
        try{
            // The Web port follows the same rule as the command port: an invalid value keeps the
            // current one.
            tmpNet.m_webPortNo = (Integer.parseInt(cmd[11].trim()));
        }catch(Exception e){ // ヌル対応
        }
        // 暫定ネットワーク設定
        m_systemSettingManaget.setTempNetworkSetting(tmpNet);

        // パスワード設定クラス
        PasswordSettingContainer tmpPass = new PasswordSettingContainer();
        // initialize gives the other password fields their defaults; only the admin password is
        // copied from the current settings.
        tmpPass.initialize();
        // 管理者パスワード（空欄は現在のパスワードのまま）
        tmpPass.m_adminPassword = m_systemSettingManaget.getPasswordSetting().m_adminPassword;
        // A blank field 12 keeps the current administrator password, which matches the blank
        // password field in the GET_NETWORK reply.
        if (!cmd[12].trim().equals("")) tmpPass.m_adminPassword = cmd[12].trim();
        // The password is staged next to the temporary network settings; message type 2 is then
        // posted to start the task that uses them.
        m_systemSettingManaget.setTempPasswordSetting(tmpPass);

        // タスク起動
        sendMessage(2);

        // 待機を返す
        return RES_MSG_WAIT;
    }

    /**
     * メッセージ送信<br>
     * 指定スレッドにメッセージを送信する。
     *
     * @param type MessageContainerの詳細（detail）
     */
    private void sendMessage(int type) {

        // Messages with no time of their own are stamped with the current time.
        sendMessage(type, new Date());
    }

    /**
     * メッセージ送信<br>
     * 指定スレッドにメッセージを送信する。
     *
     * @param type MessageContainerの詳細（detail）
     * @param date メッセージに設定する日時
     */
    private void sendMessage(int type, Date date) {

        // Every message from this facade goes to the external-process thread context.
        ThreadContextManager contextMgr = ThreadContextManager.getInstance();
        ThreadContext context = contextMgr.getContext(ThreadContextManager.THREAD_NO_EXTERNAL_PROCESS);

        MessageContainer container = new MessageContainer();
        // The third value depends on the type: 30 for type 6 (the time-change notice from setTime)
        // and 28 for every other type.
        container.setProperty(130, type, (type == 6) ? 30 : 28, 0);
        // The millisecond value is copied into the container's own Date, so later changes to the
        // caller's Date do not affect the message.
        container.m_date.setTime(date.getTime());

        // The message is handed over to the context and this method returns; nothing here waits
        // for a result.
        context.sendMessage(container);
    }
}
