/*
 * Supplies the device-specific half of DriverCommandBase for devices addressed by MicroLAN-style
 * sensor IDs, and adds commands to read a value, query the MAC address and rescan. Each search-ROM
 * leaf becomes the ID MAC tail + node ID + sensor type + "_" + channel. The MAC tail is the field
 * set by setMacAddrPartofSensorID, so that call should come before searchROM; otherwise "000000"
 * is used. The other parts come from abstract hooks that each device driver implements.
 * getValueCmd2, get_hwaddr and rescan each build a "cmd=..." request, send it through
 * SendCommandSplit with "&" as delimiter, then scan the split reply for their key.
 * buildGetvalueCmdParam2 and parseKeyVal2 throw code 40 unless a subclass overrides them.
 */
package measurement;

import java.io.IOException;

import ixneNo.MicroLANContainer;

/**
 * <p>タイトル: DriverCommandBase2</p>
 * <p>説明: ドライバからのコマンド送信＆応答機能。MicroLAN固有の部分だけ。下位クラスで利用</p>
 */

 //////////////////////////////////////////////////////////////////////////
 // 機器で独自の送受信
 //////////////////////////////////////////////////////////////////////////


public abstract class DriverCommandBase2 extends DriverCommandBase {

    // MACアドレス全体ではなく後半の情報のみとする
    protected String m_macAddrPartofSensorID = "000000";

    /**
     * Index 6 is just past the six-character MAC tail that starts each sensor ID; the node ID then
     * spans 8 characters, indices 6 to 13.
     */
    private static final int SENSORID_NODEID_BEGININDEX = 6;
    private static final int SENSORID_NODEID_LENGTH = 8;


    public DriverCommandBase2() {
        super();
    }

    //オーバーライドメソッド
    ///<summary>
    /// サーチロムコマンドのコーディングが機器ドライバごとに違う部分
    /// node_leafをセンサID文字列に変換する
    ///</summary>
    protected String[] convtoMicroLANIDCHStr(String node_leaf)  throws DriverCommandBaseException {

        // Collects the parts of one sensor ID in a fixed order: MAC tail, node ID, type,
        // underscore, channel.
        StringBuffer strbuf = new StringBuffer();
        String macAddr = null;
        String id = null;
        String sensortype = null;
        String ch = null;

        // Any failure in the hooks below, including a leaf array shorter than two elements, is
        // rethrown as code 10 tagged 050001, with the original stack trace kept.
        try {

            // MACアドレス後半を取得(メンバ変数保存されているので機器で独自の場合は渡さず自分で取得)
            macAddr = getMacAddrPartofSensorID();

            // Element 0 of the split leaf feeds the node-ID hook and element 1 feeds the channel
            // hook.
            String[] arNodeLeaf = convtoNodeLeafArrayfrom(node_leaf);

            id = convtoNodeIDPartofSensorIDfrom(arNodeLeaf[0]);

            sensortype = getSensorTypePartofSensorID();

            ch = convtoChannelNoPartofSensorID_CHfrom(arNodeLeaf[1]);

            // For example, MAC tail "0a1b2c", node ID "00001234", type "T" and channel "1" give
            // "0a1b2c00001234T_1".
            strbuf.append(macAddr)
                  .append(id)
                  .append(sensortype)
                  .append("_")
                  .append(ch);

        } catch (Exception e) {
            DriverCommandBaseException De = new DriverCommandBaseException(
                    10,
                    "サーチロムコマンド応答受信失敗(050001)( " + e.getMessage() + " )");
            De.setStackTrace(e.getStackTrace());
            throw De;
        }

        // 変換後のセンサID
        String[] retArStr = new String[1];
        // Always one element, so parseSearchROMKeyVal fills exactly one slot per leaf.
        retArStr[0] = strbuf.toString();
        return  retArStr;
    }


    ///<summary>
    ///  メンバ領域から取得
    ///</summary>
    protected String getMacAddrPartofSensorID(){

        // Returns "000000" until setMacAddrPartofSensorID has been given a non-null address.
        return m_macAddrPartofSensorID;
    }

    ///<summary>
    ///  空実装
    ///</summary>
    protected void setEco3MacAddrPartofSensorID(){
    }




    ///<summary>
    /// MACアドレスからセンサIDに使うMAC後半部を設定する。
    ///</summary>
    ///<param name = "mac">xx:xx:xx:xx:xx:xx形式のMACアドレス</param>
    public void setMacAddrPartofSensorID(String mac){

        // A null address leaves the previously stored tail unchanged.
        if(mac == null){
            return ;
        }
        // Keeps the last three octets joined without colons, so "00:11:22:33:44:55" stores
        // "334455"; an address that splits into fewer than six parts makes the indexing below
        // throw.
        String[] result =  m_stringConverter.splitString(mac, ":");

        m_macAddrPartofSensorID = result[3] + result[4] + result[5];

    }

    ///<summary>
    ///  ノードのレーフを配列に変換して返す。
    ///</summary>
    protected abstract String[] convtoNodeLeafArrayfrom(String getNodeleaf) throws Exception ;


    ///<summary>
    ///  サーチロムコマンドのコーディングが機器ドライバごとに違う部分
    ///</summary>
    protected abstract String convtoChannelNoPartofSensorID_CHfrom(String child_leaf2) throws Exception ;

    ///<summary>
    /// 機器ドライバごとに違う部分
    ///</summary>
    protected abstract String convtoNodeIDPartofSensorIDfrom(String child_leaf1) throws Exception ;

    ///<summary>
    /// 機器ドライバごとに違う部分
    ///</summary>
    ///<returns>センサID中のセンサ種別部分の文字列</returns>
    protected abstract String getSensorTypePartofSensorID() throws Exception ;

    ///<summary>
    ///  MicroLANのIDから機器に依存するノードIDの部分を抜き出す
    ///</summary>
        protected String getNodeIdPart(MicroLANContainer microLANIDCh)  throws DriverCommandBaseException  {

        // Cuts the node ID out of a stored sensor ID, using the getters so a subclass with another
        // layout only overrides them.
        String nodeId = null;

        // With the defaults the ID must be at least 14 characters long; a 13-character ID fails
        // and throws code 10.
        if (getNodeIDBeginIndexOfSensorID() + getNodeIDLengthOfSensorID() + 1 - 1
            <= microLANIDCh.m_microLANID.length()) {
          // With the defaults this is substring(6, 14), the eight characters after the MAC tail.
          nodeId = microLANIDCh.m_microLANID.substring(getNodeIDBeginIndexOfSensorID(),
               getNodeIDBeginIndexOfSensorID() + getNodeIDLengthOfSensorID());
        }
        else{
            throw new DriverCommandBaseException(10,
                "計測コマンド送信失敗(不正なセンサID " + microLANIDCh.toString() + ")" );
        }

        try{
            // The subclass strips the zero padding, and any failure there is reported as code 10
            // naming the sensor.
            return removeZeroPad(nodeId);

        }catch(Exception e){
            throw new DriverCommandBaseException(10,
                                                                           "計測コマンド送信失敗(不正なセンサID " + microLANIDCh.toString() + ")( " + e.getMessage() + " )");
        }

    }
    ///<summary>
    ///   センサID中のノードIDの開始位置(0から数える)
    ///</summary>
    protected int getNodeIDBeginIndexOfSensorID(){
        // Default start of the node ID, used by getNodeIdPart.
        return SENSORID_NODEID_BEGININDEX;
    }
    ///<summary>
    ///   センサID中のノードIDの桁数
    ///</summary>
    protected int getNodeIDLengthOfSensorID(){
        // Default node ID width, used by getNodeIdPart.
        return SENSORID_NODEID_LENGTH;
    }
    ///<summary>
    /// ノードIDの0詰めを取り除く
    ///</summary>
    protected abstract String removeZeroPad(String nodeId) throws Exception;



    ///////////////////////////////////////////////////////////////////
    //(2)センサー計測の計測コマンド送受(MicroLANに対応)
    ///////////////////////////////////////////////////////////////////
    ///<summary>
    /// getValueコマンドでセンサーの計測値を取得
    ///<param name="microLANIDCh">計測対象のセンサ</param>
    ///</summary>
    ///<returns>計測値</returns>
    public double getValueCmd2(MicroLANContainer microLANIDCh) throws IOException {

        // Set once a val= element has been parsed; without one the reply counts as malformed.
        boolean flg1 = false;
        double retVal = 0;

        // 共通コマンド部分作成
        StringBuffer command = new StringBuffer("cmd=get_value");

        // 独自コマンド部分追加
        command.append(buildGetvalueCmdParam2(microLANIDCh));

        // The expected cmd key is "get_value", so the reply's cmd= must echo it.
        String[] retcommands = null;

        // コマンドを発行
        retcommands = SendCommandSplit(command.toString(), "get_value", "&");

        // Null comes back only when SendCommandSplit received a null argument.
        if (retcommands == null) {
            throw new DriverCommandBaseException(0, "計測コマンド応答受信失敗");
        }
        else {
            for (int i = 0; i < retcommands.length; i++) {

                // Only the first val= element is converted; its text after "val=" goes to
                // parseKeyVal2.
                if (retcommands[i].startsWith("val=")) {

                    //変換
                    String strVal = retcommands[i].substring("val=".length());

                    //変換して返すだけ
                    retVal = parseKeyVal2(strVal);

                    flg1 = true; // フラグたつ
                    break; // for抜け
                }
            }
        }

        // A reply with no val= element is a format error with code 10.
        if (!flg1) {
            throw new DriverCommandBaseException(10, "計測コマンド応答受信失敗(フォーマットエラー)");
        }

        // Runs only after val= has been converted and gets the whole split reply, so subclasses
        // can read other keys such as status.
        parseOtherKeys2(microLANIDCh, retcommands);

        // The value comes from parseKeyVal2 alone, and parseOtherKeys2 cannot change it.
        return retVal;

    }

    ///<summary>
    /// センサーIDから機器側の必要なコマンドパラメータ文字列に変換
    ///</summary>
    protected String buildGetvalueCmdParam2(MicroLANContainer microLANIDCh) throws DriverCommandBaseException {
        // The default throws code 40, so getValueCmd2 works only in subclasses that override this;
        // the text returned is appended straight after "cmd=get_value" with no separator added.
        throw new DriverCommandBaseException(40, "空実装のメソッドがコールされました");
    }


    ///<summary>
    ///   val=の右辺を計測値に変換する
    ///</summary>
    protected double parseKeyVal2(String strVal) throws DriverCommandBaseException {
        // The default throws code 40; an override converts the text after "val=" into the measured
        // value.
        throw new DriverCommandBaseException(40, "空実装のメソッドがコールされました");
    }

    ///<summary>
    /// val=以外の機器に独自の応答キーを処理する(空実装)
    ///</summary>
    protected void parseOtherKeys2(MicroLANContainer microLANIDCh, String[] retcommands) throws DriverCommandBaseException {

    }



    ///////////////////////////////////////////////////////////////////
    //(3)MACアドレス取得
    ///////////////////////////////////////////////////////////////////
    ///<summary>
    /// [get_hwaddrコマンド]
    /// MACアドレスを取得
    ///</summary>
    ///<param name="argIf">インタフェース指定。nullまたは空の場合は指定なし</param>
    ///<returns>MACアドレス</returns>
    public String get_hwaddr(String argIf) throws IOException {
        // Holds the text after the response key, returned only after it passes checkMACAdrress.
        String RetValue = null;

        // 共通コマンド部分作成
        StringBuffer command = new StringBuffer("cmd=" + getGetHwaddrCommandName());

        // 独自コマンド部分追加
        if (argIf != null && !argIf.trim().equals("")) {
            // A null or blank interface omits the parameter; "eth0" gives
            // "cmd=get_hwaddr&if=eth0".
            command.append("&if=" + argIf);
        }

        String[] retcommands = null;

        // コマンドを発行
        retcommands = SendCommandSplit(command.toString(), getGetHwaddrCommandName(), "&");

        // Null comes back only when SendCommandSplit received a null argument.
        if (retcommands == null) {
            throw new DriverCommandBaseException(0,
                                           "MACアドレス取得コマンド応答受信失敗(" + DriverCommandBaseException.MSGERRCD_100153() + ")");
        }
        else {

            // With the default key this looks for an element starting with "val=".
            String respKey = getGetHwaddrResponseKeyName1() + "=";

            int i = 0;
            for (i = 0; i < retcommands.length; i++) {
                // The first matching element is validated and returned; later matches are ignored.
                if (retcommands[i].startsWith(respKey)) {

                    // 取得データ文字列からキー文字列と=を取り除く
                    RetValue = retcommands[i].substring(respKey.length());

                    // A malformed address throws here, so get_hwaddr returns only addresses in the
                    // 17-character colon form.
                    checkMACAdrress(RetValue); // チェックエラーが来たらそのまま抜け

                    return RetValue; // for抜け
                }
            }

            // ここまで来たらフォーマットエラー
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100735() + ")");
        }

    }

    ///<summary>
    /// MACアドレスの形式チェックルーチン
    ///</summary>
    protected void checkMACAdrress(String macaddr) throws DriverCommandBaseException {

        // 17 characters are six two-digit hex pairs plus five colons, for example
        // "00:11:22:33:44:55".
        if (macaddr.length() != 17) {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100597() + ")");
        }
        // Each hex position is checked on its own: 0, 1, 3, 4, 6, 7, 9, 10, 12, 13, 15 and 16.
        // Character.digit accepts upper or lower case.
        if (Character.digit(macaddr.charAt(0), 16) == -1) {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100598() + ")");
        }
        if (Character.digit(macaddr.charAt(1), 16) == -1) {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100598() + ")");
        }
        if (Character.digit(macaddr.charAt(3), 16) == -1) {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100598() + ")");
        }
        if (Character.digit(macaddr.charAt(4), 16) == -1) {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100598() + ")");
        }
        if (Character.digit(macaddr.charAt(6), 16) == -1) {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100598() + ")");
        }
        if (Character.digit(macaddr.charAt(7), 16) == -1) {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100598() + ")");
        }
        if (Character.digit(macaddr.charAt(9), 16) == -1) {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100598() + ")");
        }
        if (Character.digit(macaddr.charAt(10), 16) == -1) {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100598() + ")");
        }
        if (Character.digit(macaddr.charAt(12), 16) == -1) {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100598() + ")");
        }
        if (Character.digit(macaddr.charAt(13), 16) == -1) {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100598() + ")");
        }
        if (Character.digit(macaddr.charAt(15), 16) == -1) {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100598() + ")");
        }
        if (Character.digit(macaddr.charAt(16), 16) == -1) {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100598() + ")");
        }

        // The separators at positions 2, 5, 8, 11 and 14 must be colons, so "00-11-22-33-44-55"
        // passes the hex checks but fails here with 100599.
        if (macaddr.charAt(2) != ':') {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100599() + ")");
        }
        if (macaddr.charAt(5) != ':') {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100599() + ")");
        }
        if (macaddr.charAt(8) != ':') {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100599() + ")");
        }
        if (macaddr.charAt(11) != ':') {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100599() + ")");
        }
        if (macaddr.charAt(14) != ':') {
            throw new DriverCommandBaseException(10,
                                           "MACアドレス取得コマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_100599() + ")");
        }
    }

    ///<summary>
    /// MACアドレス取得コマンドの名前。継承クラスで差し替え
    ///</summary>
    protected String getGetHwaddrCommandName(){

        // Default command name, used both in the request and as the cmd key expected in the reply.
        return "get_hwaddr";
    }


    ///<summary>
    /// MACアドレス取得コマンドの応答キー名。継承クラスで差し替え
    ///</summary>
    protected String getGetHwaddrResponseKeyName1(){

        // Default response key, so get_hwaddr reads the element starting with "val=".
        return "val";
    }

    ///////////////////////////////////////////////////////////////////
    //(4)再スキャン送受(テンプレートメソッド)
    ///////////////////////////////////////////////////////////////////

    ///<summary>
    /// [再スキャンコマンド]
    /// 下位側計測ドライバに再スキャンを行わせる
    ///</summary>
    ///<param name="argNode">コマンドパラメータ 特殊対象機器ノードID nullの場合は指定なし</param>
    public void rescan(String argNode) throws IOException {

        // 共通コマンド部分作成
        StringBuffer command = new StringBuffer("cmd=" + getRescanCommandName());

        // 独自コマンド部分追加
        if (argNode != null && !argNode.trim().equals("")) {
            // A null or blank node sends a plain rescan; otherwise, for example,
            // "cmd=rescan&node=12".
            command.append("&node=" + argNode);
        }

        String[] retcommands = null;

        // コマンドを発行
        retcommands = SendCommandSplit(command.toString(), getRescanCommandName(), "&");

        // Only a null result is checked here; the reply's cmd and status were already checked by
        // SendCommandSplit, and nothing else in it is read.
        if (retcommands == null) {
            throw new DriverCommandBaseException(0,
                                           "再スキャンコマンド応答受信失敗(" + DriverCommandBaseException.MSGERRCD_200595() + ")");
        }
    }

    ///<summary>
    /// 再スキャンコマンドの名前
    ///</summary>
    protected String getRescanCommandName(){
        return "rescan";
    }
    ///<summary>
    /// 再スキャンコマンドのレスポンス名
    ///</summary>
    ///<returns>応答キーは無いのでnull</returns>
    protected String getRescanResponseKeyName1(){

        return null;
    }


}
