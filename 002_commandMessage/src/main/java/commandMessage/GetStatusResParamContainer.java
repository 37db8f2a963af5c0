/*
 * Carries the current time and five integer statuses in a response, next to the inherited result
 * flag and error message. The Date is allocated once in the constructor. After that, initialize,
 * set and clone only change its millisecond value, so none of them shares a Date with another
 * instance. initialize resets the time to millisecond 0 and every status to 0.
 */
package commandMessage;

import java.util.Date;

/**
 * <PRE>
 * GET STATUSレスポンスパラメータ保持クラス.
 * </PRE>
 */
public class GetStatusResParamContainer extends ResParamContainer implements Cloneable
{
    public Date m_time;         //現在時刻
    public int m_bat;           //バッテリステータス
    public int m_demand;        //デマンドステータス
    public int m_over;          //オーバーステータス
    public int m_sensor;        //センサステータス
    public int m_phn;           //PHNステータス

    /**
     * インスタンス生成.
     */
    public GetStatusResParamContainer()
    {
        // Allocated before initialize because initialize calls setTime on it.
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
        m_bat     = 0;
        m_demand  = 0;
        m_over    = 0;
        m_sensor  = 0;
        m_phn     = 0;
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(GetStatusResParamContainer container)
    {
        try
        {
            // Copies the millisecond value rather than the reference, so later changes to the
            // source's Date do not show up here. A null source throws, and the catch rethrows it
            // as a RuntimeException.
            m_time.setTime(container.m_time.getTime());
            m_bat     = container.m_bat;
            m_demand  = container.m_demand;
            m_over    = container.m_over;
            m_sensor  = container.m_sensor;
            m_phn     = container.m_phn;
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
            GetStatusResParamContainer myContainer = new GetStatusResParamContainer();
            // The base set copies this instance's result and error message into the copy, because
            // the subclass set does not touch them.
            super.set(myContainer);
            myContainer.m_time.setTime(m_time.getTime());
            myContainer.m_bat     = m_bat;
            myContainer.m_demand  = m_demand;
            myContainer.m_over    = m_over;
            myContainer.m_sensor  = m_sensor;
            myContainer.m_phn     = m_phn;
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
