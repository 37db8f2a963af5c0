/*
 * Returns a port number in the response, alongside the inherited result flag and error message.
 * The constructor runs initialize, which resets the base fields to success with an empty message
 * and sets the port to 0. set copies only the port, while clone also carries over the result
 * fields.
 */
package commandMessage;

/**
 * <PRE>
 * GET SOCKETレスポンスパラメータ保持クラス.
 * </PRE>
 */
public class GetSocketResParamContainer extends ResParamContainer implements Cloneable
{
    public int m_port;                //ポート番号

    /**
     * インスタンス生成.
     */
    public GetSocketResParamContainer()
    {
        this.initialize();
    }

    /**
     * 初期化.
     */
    public void initialize()
    {
        super.initialize();

        m_port = 0;
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(GetSocketResParamContainer container)
    {
        try
        {
            m_port = container.m_port;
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
            GetSocketResParamContainer myContainer = new GetSocketResParamContainer();
            // The base set copies this instance's result and message into the copy, because the
            // subclass set leaves them alone.
            super.set(myContainer);
            myContainer.m_port = m_port;
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
