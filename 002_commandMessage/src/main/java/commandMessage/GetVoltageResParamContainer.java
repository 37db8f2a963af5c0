/*
 * Returns a voltage reading in the response next to the inherited result flag and error message.
 * initialize sets the reading to 0 and resets the result to success with an empty message. set
 * copies only the reading, while clone also copies the result fields.
 */
package commandMessage;

/**
 * <PRE>
 * GET VOLTAGEレスポンスパラメータ保持クラス.
 * </PRE>
 */
public class GetVoltageResParamContainer extends ResParamContainer implements Cloneable
{
    public int m_voltage;           //現在電圧

    /**
     * インスタンス生成.
     */
    public GetVoltageResParamContainer()
    {
        this.initialize();
    }

    /**
     * 初期化.
     */
    public void initialize()
    {
        super.initialize();

        m_voltage = 0;
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(GetVoltageResParamContainer container)
    {
        try
        {
            m_voltage = container.m_voltage;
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
            GetVoltageResParamContainer myContainer = new GetVoltageResParamContainer();
            // The base set pushes this instance's result and message into the copy, because the
            // subclass set covers only the voltage.
            super.set(myContainer);
            myContainer.m_voltage = m_voltage;
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
