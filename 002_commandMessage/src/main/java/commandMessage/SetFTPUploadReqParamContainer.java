/*
 * Carries the FTP data upload settings for this request in one nested container. The constructor
 * creates it without running initialize. set copies into the existing nested object, while clone
 * gives the copy its own cloned object.
 */
package commandMessage;

import systemSetting.DataUploadSettingContainer;

/**
 * <PRE>
 * SET FTP UPLOADリクエストパラメータ保持クラス.<br>
 * </PRE>
 */
public class SetFTPUploadReqParamContainer extends ReqParamContainer implements Cloneable
{
    public DataUploadSettingContainer m_dataUploadSetting;          //FTPアップロード(データアップロード)設定ファイル構成パラメータ

    /**
     * インスタンス生成.
     */
    public SetFTPUploadReqParamContainer()
    {
        // Has to be created here because initialize and set use it without a null check.
        m_dataUploadSetting = new DataUploadSettingContainer();
    }

    /**
     * 初期化.
     */
    public void initialize()
    {
        m_dataUploadSetting.initialize();
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(SetFTPUploadReqParamContainer container)
    {
        try
        {
            // A null source throws, and the catch rethrows it as a RuntimeException.
            m_dataUploadSetting.set(container.m_dataUploadSetting);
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
            SetFTPUploadReqParamContainer myContainer = new SetFTPUploadReqParamContainer();
            // Discards the nested object made by the new instance's constructor and uses a clone
            // of this one instead.
            myContainer.m_dataUploadSetting = (DataUploadSettingContainer)m_dataUploadSetting.clone();
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
