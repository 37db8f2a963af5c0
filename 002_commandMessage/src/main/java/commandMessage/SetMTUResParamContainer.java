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
            // Passing the static type SetMTUResParamContainer selects the empty overload, so this
            // call copies nothing.
            this.set(myContainer);
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
