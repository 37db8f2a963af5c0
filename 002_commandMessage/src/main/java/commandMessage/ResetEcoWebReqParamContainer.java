package commandMessage;

/**
 * <PRE>
 * RESET ECOWEBリクエストパラメータ保持クラス.<br>
 * </PRE>
 */
public class ResetEcoWebReqParamContainer extends ReqParamContainer implements Cloneable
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
    public void set(ResetEcoWebReqParamContainer container)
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
            ResetEcoWebReqParamContainer myContainer = (ResetEcoWebReqParamContainer) super.clone();
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
