/*
 * Holds the single request parameter of this command, a data ID string that starts empty. It can
 * be reset, filled from another instance and cloned.
 */
package commandMessage;

/**
 * <PRE>
 * GET SENSOR_NOWリクエストパラメータ保持クラス.<br>
 * </PRE>
 */
public class GetSensorNowReqParamContainer extends ReqParamContainer implements Cloneable
{
    public String  m_dataID = "";        //データID(グローバルID)

    /**
     * 初期化.
     */
    public void initialize()
    {
        m_dataID  = "";
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(GetSensorNowReqParamContainer container)
    {
        try
        {
            // Strings are immutable, so copying the reference is enough to keep the two containers
            // independent. A null source makes this read throw, and the catch rethrows it as a
            // RuntimeException.
            m_dataID  = container.m_dataID;
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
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
            GetSensorNowReqParamContainer myContainer = new GetSensorNowReqParamContainer();
            // The copy starts from a new instance, so its inherited parameter-required flag has
            // its initial value true.
            myContainer.m_dataID = m_dataID;
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
