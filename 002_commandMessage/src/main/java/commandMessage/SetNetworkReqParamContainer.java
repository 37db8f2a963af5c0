/*
 * Carries the network settings for this request in one nested container. The constructor creates
 * it without running initialize. set copies into the existing nested object, while clone gives the
 * copy its own cloned object.
 */
package commandMessage;

import systemSetting.NetworkSettingContainer;

/**
 * <PRE>
 * SET NETWORKリクエストパラメータ保持クラス.<br>
 * </PRE>
 */
public class SetNetworkReqParamContainer extends ReqParamContainer implements Cloneable
{
    public NetworkSettingContainer m_networkSetting;        //ネットワーク設定ファイル構成パラメータ

    /**
     * インスタンス生成.
     */
    public SetNetworkReqParamContainer()
    {
        // Has to exist before initialize or set, since both use it without a null check.
        m_networkSetting = new NetworkSettingContainer();
    }

    /**
     * 初期化.
     */
    public void initialize()
    {
        m_networkSetting.initialize();
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(SetNetworkReqParamContainer container)
    {
        try
        {
            // A null source throws here, and the catch wraps it in a RuntimeException.
            m_networkSetting.set(container.m_networkSetting);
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
            SetNetworkReqParamContainer myContainer = new SetNetworkReqParamContainer();
            // Takes a clone so that the copy and the source do not share the settings object.
            myContainer.m_networkSetting = (NetworkSettingContainer)m_networkSetting.clone();
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
