package commandMessage;

/**
 * <PRE>
 * SET GROUPレスポンスパラメータ保持クラス.
 * </PRE>
 */
public class SetGroupResParamContainer extends ResParamContainer implements Cloneable
{
    /**
     * インスタンス生成.
     */
    public SetGroupResParamContainer()
    {
        this.initialize();
    }

    /**
     * 初期化.
     */
    public void initialize()
    {
        super.initialize();
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(SetGroupResParamContainer container)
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
            SetGroupResParamContainer myContainer = new SetGroupResParamContainer();
            // Cast to ResParamContainer so the base class overload copies the result fields.
            this.set((ResParamContainer) myContainer);
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
