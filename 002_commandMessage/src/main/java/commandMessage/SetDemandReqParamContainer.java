/*
 * Carries the demand settings and the network patlite settings for this request, as two nested
 * containers. The constructor only creates them and does not run initialize. set copies into the
 * nested objects this instance already holds, while clone gives the copy cloned nested objects of
 * its own.
 */
package commandMessage;

import systemSetting.DemandSettingContainer;
import systemSetting.NetworkPatliteSettingContainer;

/**
 * <PRE>
 * SET DEMANDリクエストパラメータ保持クラス.<br>
 * </PRE>
 */
public class SetDemandReqParamContainer extends ReqParamContainer implements Cloneable
{
    public DemandSettingContainer m_demandSetting;                      //デマンド設定ファイル構成パラメータ
    public NetworkPatliteSettingContainer m_netPatliteSetting;          //ネットワーク設定(パトライト)ファイル構成パラメータ

    /**
     * インスタンス生成.
     */
    public SetDemandReqParamContainer()
    {
        // Both nested objects must exist before initialize or set is called, because those methods
        // use them directly.
        m_demandSetting    = new DemandSettingContainer();
        m_netPatliteSetting = new NetworkPatliteSettingContainer();
    }

    /**
     * 初期化.
     */
    public void initialize()
    {
        // Only the nested settings are reset; the inherited parameter-required flag keeps its
        // current value.
        m_demandSetting.initialize();
        m_netPatliteSetting.initialize();
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(SetDemandReqParamContainer container)
    {
        try
        {
            // If the source is null, the first line throws, the catch wraps it in a
            // RuntimeException and neither setting changes.
            m_demandSetting.set(container.m_demandSetting);
            m_netPatliteSetting.set(container.m_netPatliteSetting);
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
            SetDemandReqParamContainer myContainer = new SetDemandReqParamContainer();
            // The nested objects created by the new instance's constructor are replaced here by
            // clones of this instance's objects.
            myContainer.m_demandSetting = (DemandSettingContainer)m_demandSetting.clone();
            myContainer.m_netPatliteSetting = (NetworkPatliteSettingContainer)m_netPatliteSetting.clone();
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
