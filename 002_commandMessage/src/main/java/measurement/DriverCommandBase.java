/*
 * Sends text commands to a measurement driver and checks the replies, up to the search-ROM step.
 * SendCommandSplit puts "?" in front of the command and passes it to the subclass's SendCommand.
 * It then splits the reply by the delimiter and rejects replies whose cmd= value differs from the
 * expected key or whose status= is not OK. searchROM sends "cmd=" plus the subclass's command name
 * and finds the subclass's response key in the reply. It splits that key's value by commas and
 * passes the leaves to parseSearchROMKeyVal. That method turns each leaf into sensor IDs through
 * the subclass hook convtoMicroLANIDCHStr and packs them into an array of the maximum channel
 * count.
 */
package measurement;

import common.StringConverter;
import common.Trace;

import java.io.IOException;

import ixneNo.IxneNoContainer;

/**
 * <p>タイトル: DriverCommandBase</p>
 * <p>説明: ドライバからのコマンド送信＆応答機能。サーチロムコマンドまでの処理。MicroLAN固有の部分だけ除いた部分。下位クラスで利用</p>
 */

//////////////////////////////////////////////////////////////////////////
// 計測送受信の共通部分
//////////////////////////////////////////////////////////////////////////

/**
 * ドライバからのコマンド送信&レスポンス受信
 */
public abstract class DriverCommandBase {
    // protectedのものはこのクラスを継承した派生クラスの機器ごとの違いを吸収するためにoverrideするためのもの

    ///<summary>
    /// サーチロムコマンド名
    ///</summary>
    static final String SEARCH_ROM_COMMANDNAME = "get_leaves";

    /**
     * Splitter used by every parsing step here and by subclasses, so it must be set before any
     * command is parsed.
     */
    protected StringConverter m_stringConverter;

    protected Trace m_trace;

    /**
     * Sets the trace singleton and the splitter, which SendCommandSplit and searchROM use on every
     * call.
     */
    public DriverCommandBase() {
        super();
        m_trace = Trace.getInstance();
        m_stringConverter = new StringConverter();
    }

    ///<summary>
    /// 機器に対応したコマンドを送信して応答文字列を返す
    ///</summary>
    abstract String SendCommand(String command) throws IOException;


    ///<summary>
    /// コマンドを実行する。
    ///  cmdキーがcmdkeyと一致しない場合、またはstatusがOKでない場合は例外をスローする。
    ///</summary>
    ///<param name="command">送信するコマンド</param>
    ///<param name="cmdkey">確認するレスポンスキーの名前</param>
    ///<param name="delimiter">splitするためのデリミタ文字列</param>
    ///<returns>delimiterでsplitしたレスポンス文字列</returns>
    String[] SendCommandSplit(String command, String cmdkey, String delimiter) throws IOException {

        String[] resArg = null;
        String respStatus = null;

        //  ＜例外スロー条件＞
        if (command == null) return null;
        // A null key or delimiter, like a null command, returns null instead of throwing;
        // searchROM and the other callers turn that null into a DriverCommandBaseException with
        // code 0.
        if (cmdkey == null) return null;
        if (delimiter == null) return null;

        // An IOException from the transport propagates unchanged; other exceptions are rewrapped
        // below as code 10, with cmdkey in the message and the original stack trace kept.
        try {

            // コマンドを発行
            String res = SendCommand("?" + command);

            // A reply of null from the transport is reported as code 3, not as an empty result.
            if (res == null) {
                throw new DriverCommandBaseException(3, "応答電文がnull");
            }

            // デリミタ文字列でsplit
            resArg = m_stringConverter.splitString(res, delimiter);

            int i = 0;
            int index;
            String rescmd;
            // Every element is inspected, so a cmd= or status= element anywhere in the reply is
            // checked.
            for (i = 0; i < resArg.length; i++) {

                // cmdキーの値を確認
                if (cmdkey.length() > 0) {
                    // The key is accepted at position 0 or 1, so "?cmd=get_leaves" gives index 1
                    // and rescmd "get_leaves"; an empty cmdkey skips this check entirely.
                    index = resArg[i].indexOf("cmd=");
                    if (index == 0 || index == 1) {
                        rescmd = resArg[i].substring(index + "cmd=".length());
                        // The comparison ignores case, so a reply of "GET_LEAVES" matches the key
                        // "get_leaves".
                        if (! (rescmd.equalsIgnoreCase(cmdkey))) {
                            System.out.println("cmdkey=" + cmdkey + " reskey=" + rescmd);
                            throw new DriverCommandBaseException(1, "cmd key isn't matched.: " + resArg[i]);
                        }
                    }
                }

                // statusキーの値を確認
                index = resArg[i].indexOf("status=");
                if (index == 0 || index == 1) {
                    // substring(index) keeps the "status=" prefix, so the element is compared with
                    // the whole "status=OK"; for "status=ng", respStatus becomes "ng".
                    rescmd = resArg[i].substring(index);
                    if (! (rescmd.equalsIgnoreCase("status=OK"))) {
                        // 不正
                        respStatus = rescmd.substring("status=".length());

                        // 例外のメッセージ文字列を組み立て
                        String respMsg = "No Message";
                        int j = 0;
                        // The first msg= element in the reply supplies the message; if there is
                        // none, "No Message" is kept.
                        for (j = 0; j < resArg.length; j++) {
                            index = resArg[j].indexOf("msg=");
                            if (index == 0 || index == 1) {
                                respMsg = resArg[j].substring(index + "msg=".length());
                                break; // for
                            }
                        }
                        String excMsg = "status=" + respStatus + "  msg=" + respMsg;
                        int k = 0;
                        // Only an element starting exactly with val= is appended, for example
                        // "status=ng  msg=busy  val=3".
                        for (k = 0; k < resArg.length; k++) {
                            if (resArg[k].startsWith("val=")) {
                                excMsg += "  " + resArg[k]; // val=以降をエラーメッセージに追加
                                break; // for
                            }
                        }

                        // Code 2 carries the status and the message separately as well as the
                        // combined text.
                        throw new DriverCommandBaseException(2, respStatus, respMsg,
                                                       excMsg);
                    }
                }
            }

        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            DriverCommandBaseException De = new DriverCommandBaseException(10,
                                                                           cmdkey + "コマンド応答受信失敗( " + e.getMessage() + " )");
            // Copies the original stack trace so the wrapped error still points at where parsing
            // failed.
            De.setStackTrace(e.getStackTrace());
            throw De;
        }

        // The whole split reply is returned, cmd= and status= elements included; callers scan it
        // for their own keys.
        return resArg;
    }

    ///<summary>
    ///   [サーチロムコマンド]
    ///   下位側計測ドライバからMicroLAN接続センサのセンサIDを取得
    ///</summary>
    ///<returns>センサIDの配列</returns>
    public String[] searchROM() throws IOException {
        String[] RetValue = null;

        // 共通コマンド部分作成
        StringBuffer command = new StringBuffer("cmd=" + getSearchROMCommandName());

        String[] retcommands = null;

        // コマンドを発行
        retcommands = SendCommandSplit(command.toString(), getSearchROMCommandName(), "&");

        // Null comes back only when SendCommandSplit received a null argument.
        if (retcommands == null) {
            throw new DriverCommandBaseException(0,
                                           "サーチロムコマンド応答受信失敗(000053)");
        }
        else {
            for (int i = 0; i < retcommands.length; i++) {

                //「キー名=...」を取得
                String respKey = getSearchROMCommandResponseKeyName1() + "=";
                // Only the first element that starts with the subclass's response key is used; the
                // method returns from inside the loop.
                if (retcommands[i].startsWith(respKey)) {

                    String[] arLeaf = null;

                    // キー=の右辺
                    String respVal = null;

                    try {
                        // 前半の不要部分を切り捨て
                        respVal = retcommands[i].substring(respKey.length());

                        // 値が空の場合は機器が無かった場合
                        if (respVal.equals("")) {
                            // An empty value means no devices and yields null rather than an empty
                            // array, so callers must handle null.
                            return null;
                        }

                        // カンマで分割して配列に格納
                        arLeaf = m_stringConverter.splitString(respVal, ",");
                    }
                    catch (Exception e) {
                        // A failure while cutting or splitting the value becomes code 10 with
                        // format error 000051.
                        throw new DriverCommandBaseException( 10,
                                                              "サーチロムコマンド応答受信失敗(フォーマットエラー:000051)");
                    }

                    // 要素が無い場合は機器無し
                    if ( arLeaf.length == 0 ) {
                        // A value that splits into no elements is also treated as no devices and
                        // returns null.
                        return null;
                    }

                    RetValue = parseSearchROMKeyVal(arLeaf);

                    return RetValue; // for抜け
                }
            }
        }

        // ここまで来たらフォーマットエラー
        throw new DriverCommandBaseException(10, "サーチロムコマンド応答受信失敗(フォーマットエラー:000052)");
    }

    /// <summary>
    /// サーチロムコマンドの値を解析する。
    /// </summary>
    ///<param name="arLeaf">サーチロムのキー=の右辺</param>
    ///<returns>センサID文字列の配列</returns>
    protected String[] parseSearchROMKeyVal(String[] arLeaf) throws DriverCommandBaseException {
        // 最大チャネル数分の配列
        String[] RetValue = new String[IxneNoContainer.getMaxChannelCount()];

        // The next free slot is shared across all leaves; with a maximum of 4 channels and leaves
        // giving 3 IDs and then 2 IDs, slots 0 to 2 come from the first leaf, slot 3 from the
        // second, and its last ID is dropped.
        int retValueIndex = 0;

        // リーフごとにセンサIDへ変換
        for (int j = 0; j < arLeaf.length; j++) {
            // One leaf may yield several IDs, depending on the subclass.
            String[] arIDCHStr = convtoMicroLANIDCHStr(arLeaf[j]);

            for (int k = 0; k < arIDCHStr.length ; k++) {
                // IDs beyond the array length are dropped. Slots beyond the IDs found stay null.
                if(retValueIndex < IxneNoContainer.getMaxChannelCount()){
                    RetValue[retValueIndex] = arIDCHStr[k];
                    retValueIndex++;
                }
            }

        }

        // The array always has the maximum channel count as its length, and any slot that was not
        // filled is null.
        return RetValue;
    }

    ///<summary>
    /// 継承先の機器に対応したサーチロムコマンド名を返す
    ///</summary>
    protected abstract String getSearchROMCommandName();

    ///<summary>
    /// サーチロムコマンドの応答キー名
    ///</summary>
    protected abstract String getSearchROMCommandResponseKeyName1();

    ///<summary>
    /// リーフ文字列をセンサID文字列の配列に変換する(機器ドライバごとに違う部分)
    ///</summary>
    protected abstract String[] convtoMicroLANIDCHStr(String node_leaf) throws DriverCommandBaseException;

}
