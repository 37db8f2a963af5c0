package commandMessage;

/**
 * <PRE>
 * SET MAILレスポンスパラメータ保持クラス.
 * </PRE>
 */
public class SetMailResParamContainer extends ResParamContainer implements Cloneable
{
    /**
     * インスタンス生成.
     */
    public SetMailResParamContainer()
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
    public void set(SetMailResParamContainer container)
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
            SetMailResParamContainer myContainer = new SetMailResParamContainer();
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
