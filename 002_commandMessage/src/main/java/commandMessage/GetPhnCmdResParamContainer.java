package commandMessage;

/**
 * <PRE>
 * GET PHN_CMDレスポンスパラメータ保持クラス.
 * </PRE>
 */
public class GetPhnCmdResParamContainer extends ResParamContainer implements Cloneable
{
    public PhnCmdParamContainer m_phnCmdParam;         //PHNコントロールコマンド実行結果

    /**
     * インスタンス生成.
     */
    public GetPhnCmdResParamContainer()
    {
        // The nested container must exist before initialize() runs, because initialize() resets it
        // in place.
        m_phnCmdParam = new PhnCmdParamContainer();
        this.initialize();
    }

    /**
     * 初期化.
     */
    public void initialize()
    {
        // Resets the shared result flag and error message first, then this command's own fields.
        super.initialize();
        
        m_phnCmdParam.initialize();
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(GetPhnCmdResParamContainer container)
    {
        try
        {
            // This stores a copy of the source's nested container, so each container keeps its own
            // command array holder afterwards.
            m_phnCmdParam = (PhnCmdParamContainer)container.m_phnCmdParam.clone();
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
            // The new instance starts out initialized, so only the fields copied below differ from
            // the defaults.
            GetPhnCmdResParamContainer myContainer = new GetPhnCmdResParamContainer();
            // ResParamContainer.set writes this object's result and error message into the target,
            // which is the clone.
            super.set(myContainer);
            // Cloning the nested container gives the copy its own 12-element array.
            myContainer.m_phnCmdParam = (PhnCmdParamContainer)m_phnCmdParam.clone();
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
