/*
 * Holds the request parameters for a sensor scan: sensor type, sensor address, MicroLAN
 * information, two flags that say whether type and id are required, and a maximum processing time.
 * It also builds a trace message from the type and address. The constructor creates the MicroLAN
 * object before initialize, because initialize resets it. set copies the parameters and then
 * rebuilds the trace message from the newly copied values.
 */
package commandMessage;

import ixneNo.MicroLANContainer;

/**
 * <PRE>
 * SCAN SENSORリクエストパラメータ保持クラス.<br>
 * </PRE>
 */
public class ScanSensorReqParamContainer extends ReqParamContainer
{
    public String  m_type;                  //センサータイプ
    public String  m_id;                    //センサーアドレス
    public MicroLANContainer m_microLAN;    //MicroLAN情報
    public boolean  m_needParamExist_type;     //typeパラメータが必須か否か(デフォルトfalse)
    public boolean  m_needParamExist_id;       //idパラメータが必須か否か(デフォルトfalse)

    public int m_maxexctime;              //最大処理時間

    // トレース/ログ出力文字列
    public static final String TRACE_MESSAGE_DONE = "SCAN_SENSOR実行完了";
    public       String         m_traceMessage;
    public       String         m_resultDetail;

    /**
     * インスタンス生成.
     */
    public ScanSensorReqParamContainer()
    {
        // Must be created first, because the initialize call below calls initialize on it.
        m_microLAN = new MicroLANContainer();
        this.initialize();
    }

    /**
     * 初期化.
     */
    public void initialize()
    {
        // Resets the inherited parameter-required flag to true, which this class's own flags do
        // not affect.
        super.initialize();
        m_microLAN.initialize();
        m_type = "";
        m_id   = "";
        m_needParamExist_type = false;
        m_needParamExist_id   = false;
        
        // -1 is the value used before any maximum time is set.
        m_maxexctime = -1;
        m_traceMessage = "";
        m_resultDetail = null;
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(ScanSensorReqParamContainer container)
    {
        try
        {
            m_microLAN.set(container.m_microLAN);
            m_type = container.m_type;
            m_id   = container.m_id;

            m_needParamExist_type = container.m_needParamExist_type;
            m_needParamExist_id   = container.m_needParamExist_id;
            m_maxexctime = container.m_maxexctime;

            // Runs after the copy, so the message reflects the source's type and address. For
            // example, type "A" with address "5" gives "SCAN_SENSOR実行完了 type=A addr=5".
            setTraceMessage();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * トレースメッセージ（m_traceMessage）の生成/設定。
     */
    public void setTraceMessage(){
        // Format is the done-message constant followed by " type=" and the type, then " addr=" and
        // the address.
        m_traceMessage = new StringBuffer(TRACE_MESSAGE_DONE)
                            .append(" type=").append(this.m_type)
                            .append(" addr=").append(this.m_id).toString();
    }
    
    /**
     * デフォルト値使用時のトレースメッセージ（m_traceMessage）の生成/設定。
     */
    public void setTraceMessageDefaultAddr(){
        // Same format as setTraceMessage, with "(デフォルト)" appended after the address.
        m_traceMessage = new StringBuffer(TRACE_MESSAGE_DONE)
                            .append(" type=").append(this.m_type)
                            .append(" addr=").append(this.m_id).append("(デフォルト)").toString();
    }

    /**
     * インスタンスのディープコピー.<br>
     * 自身の複製を作成して返します.<br>
     * @return 自身のインスタンスの複製
     */
    public Object clone()
    {
        try
        {
            // The shallow field copy already carries over the strings, the flags, the maximum time
            // and both message fields.
            ScanSensorReqParamContainer myContainer = (ScanSensorReqParamContainer) super.clone();
            // Replaces the shared MicroLAN reference left by the shallow copy, so the clone gets
            // its own nested object.
            myContainer.m_microLAN = (MicroLANContainer) m_microLAN.clone();
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
