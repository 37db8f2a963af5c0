/*
 * Holds the MTU value for this request, which starts at 0. The value is reset, copied in and
 * cloned as a plain int.
 */
package commandMessage;

/**
 * <PRE>
 * SET MTUリクエストパラメータ保持クラス.<br>
 * </PRE>
 */
public class SetMTUReqParamContainer extends ReqParamContainer implements Cloneable
{
    public int m_MTU = 0;           //MTU値

    /**
     * 初期化.
     */
    public void initialize()
    {
        m_MTU = 0;
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(SetMTUReqParamContainer container)
    {
        try
        {
            m_MTU = container.m_MTU;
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
            // The copy starts from a new instance, so only the MTU carries over and the inherited
            // flag keeps its initial true.
            SetMTUReqParamContainer myContainer = new SetMTUReqParamContainer();
            myContainer.m_MTU = m_MTU;
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
