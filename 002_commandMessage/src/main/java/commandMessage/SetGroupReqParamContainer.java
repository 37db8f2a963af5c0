/*
 * Holds one group settings container per group, sized by the maximum group count that
 * SystemBehavior reports. initialize, set and clone each loop over that count again, so they rely
 * on it still matching the array length set in the constructor. set copies group by group into the
 * existing containers, while clone gives the copy a cloned container for each group.
 */
package commandMessage;

import common.SystemBehavior;

import systemSetting.GroupSettingContainer;

/**
 * <PRE>
 * SET GROUPリクエストパラメータ保持クラス.<br>
 * </PRE>
 */
public class SetGroupReqParamContainer extends ReqParamContainer implements Cloneable
{
    public GroupSettingContainer[] m_groupSetting;              //グループ設定ファイル構成パラメータ

    /**
     * インスタンス生成.
     */
    public SetGroupReqParamContainer()
    {
        // With a maximum of 4 groups, for example, this creates slots 0 to 3, and the loop below
        // fills each slot with an empty container.
        m_groupSetting = new GroupSettingContainer[SystemBehavior.getInstance().getMaxGroupCount()];
        for (int i = 0; i < SystemBehavior.getInstance().getMaxGroupCount(); i++)
        {
            m_groupSetting[i] = new GroupSettingContainer();
        }
    }

    /**
     * 初期化.
     */
    public void initialize()
    {
        for (int i = 0; i < SystemBehavior.getInstance().getMaxGroupCount(); i++)
        {
            m_groupSetting[i].initialize();
        }
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(SetGroupReqParamContainer container)
    {
        try
        {
            // If the source holds fewer entries than the count, the read throws partway through,
            // after the earlier groups have already been overwritten. The exception is rethrown as
            // a RuntimeException.
            for (int i = 0; i < SystemBehavior.getInstance().getMaxGroupCount(); i++)
            {
                m_groupSetting[i].set(container.m_groupSetting[i]);
            }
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
            SetGroupReqParamContainer myContainer = new SetGroupReqParamContainer();
            for (int i = 0; i < SystemBehavior.getInstance().getMaxGroupCount(); i++)
            {
                // Each group container made by the new instance's constructor is replaced with a
                // clone of the matching one here.
                myContainer.m_groupSetting[i] = (GroupSettingContainer)m_groupSetting[i].clone();
            }
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
