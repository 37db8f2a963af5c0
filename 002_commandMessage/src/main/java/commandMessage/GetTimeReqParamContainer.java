package commandMessage;

/**
 * <PRE>
 * GET TIMEリクエストパラメータ保持クラス.<br>
 * </PRE>
 */
public class GetTimeReqParamContainer extends ReqParamContainer implements Cloneable
{
    /**
     * 初期化.
     */
    public void initialize()
    {
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(GetTimeReqParamContainer container)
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
            // There are no command-specific fields, so copying the inherited state is the whole copy.
            GetTimeReqParamContainer myContainer = (GetTimeReqParamContainer) super.clone();
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
