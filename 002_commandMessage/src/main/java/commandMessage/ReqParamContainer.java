/*
 * Base type for request parameters, with one flag that says whether the item pairs must be present
 * when a command is parsed; it starts as true. initialize restores that flag, and the base set
 * does nothing.
 */
package commandMessage;

/**
 * <PRE>
 * リクエストパラメータ保持抽象クラス.
 * </PRE>
 */
public abstract class ReqParamContainer implements Cloneable
{
    public boolean m_needParamExist = true;        //コマンド解析の際に項目ペアが存在していなければならないか(デフォルトtrue)

    /**
     * 初期化.
     */
    public void initialize()
    {
        m_needParamExist = true;
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(ReqParamContainer container)
    {
    }

    /**
     * インスタンスのコピー.<br>
     * 自身の複製を作成して返します.<br>
     * @return 自身のインスタンスの複製
     */
    public Object clone()
    {
        try
        {
            // Object.clone makes a shallow field copy. Because the class implements Cloneable, no
            // CloneNotSupportedException arises here.
            return super.clone();
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
