/*
 * Carries the mail sending settings for this request in one nested container. The constructor
 * creates that container without running initialize, and clone gives the copy its own cloned
 * container.
 */
package commandMessage;

import systemSetting.MailSendSettingContainer;

/**
 * <PRE>
 * SET MAILリクエストパラメータ保持クラス.<br>
 * </PRE>
 */
public class SetMailReqParamContainer extends ReqParamContainer implements Cloneable
{
    public MailSendSettingContainer m_mailSendSetting;            //メール送信設定ファイル構成パラメータ

    /**
     * インスタンス生成.
     */
    public SetMailReqParamContainer()
    {
        // Must exist before initialize is called, because initialize resets it without a null
        // check.
        m_mailSendSetting = new MailSendSettingContainer();
    }

    /**
     * 初期化.
     */
    public void initialize()
    {
        m_mailSendSetting.initialize();
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(SetMailReqParamContainer container)
    {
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
            SetMailReqParamContainer myContainer = new SetMailReqParamContainer();
            // Replaces the container made by the new instance's constructor, so the copy and the
            // source do not share the settings object.
            myContainer.m_mailSendSetting = (MailSendSettingContainer)m_mailSendSetting.clone();
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
