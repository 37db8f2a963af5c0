/*
 * Returns the current time in a response, together with the inherited result flag and error
 * message. The Date is created once in the constructor, before initialize resets it to millisecond
 * 0. set and clone change only its value, so a copy never shares the Date object with its source.
 */
package commandMessage;

import java.util.Date;

/**
 * <PRE>
 * GET TIMEレスポンスパラメータ保持クラス.
 * </PRE>
 */
public class GetTimeResParamContainer extends ResParamContainer implements Cloneable
{
    public Date m_time;         //現在時刻

    /**
     * インスタンス生成.
     */
    public GetTimeResParamContainer()
    {
        // Must exist before initialize runs, since initialize calls setTime on it.
        m_time = new Date(0);
        this.initialize();
    }

    /**
     * 初期化.
     */
    public void initialize()
    {
        super.initialize();

        m_time.setTime(0);
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(GetTimeResParamContainer container)
    {
        try
        {
            // Takes the value instead of the reference, so the source's Date can change later
            // without affecting this one.
            m_time.setTime(container.m_time.getTime());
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
            GetTimeResParamContainer myContainer = new GetTimeResParamContainer();
            super.set(myContainer);
            myContainer.m_time.setTime(m_time.getTime());
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
