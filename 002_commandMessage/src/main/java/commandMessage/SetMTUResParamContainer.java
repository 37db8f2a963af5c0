package commandMessage;

/**
 * <PRE>
 * SET MTUレスポンスパラメータ保持クラス.
 * </PRE>
 */
public class SetMTUResParamContainer extends ResParamContainer implements Cloneable
{
    /**
     * インスタンス生成.
     */
    public SetMTUResParamContainer()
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
    public void set(SetMTUResParamContainer container)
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
            SetMTUResParamContainer myContainer = new SetMTUResParamContainer();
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
