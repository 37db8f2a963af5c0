/*
 * Base type for responses, holding a result flag that starts as true and an error message that
 * starts empty. Its set copies in the opposite direction to the subclass sets: it writes this
 * instance's two fields into the argument. Subclass clone methods rely on that direction.
 */
package commandMessage;

/**
 * <PRE>
 * レスポンスパラメータ保持クラス.
 * </PRE>
 */
public class ResParamContainer implements Cloneable
{
    public boolean m_result = true;            //処理結果
    public String  m_errorMessage = "";      //処理エラーメッセージ

    /**
     * 初期化.
     */
    public void initialize()
    {
        m_result = true;
        m_errorMessage = "";
    }

    /**
     * データセット.
     * 自身の処理結果とエラーメッセージを指定先へ設定します.
     * @param container セット先のデータ.
     *
     * @return 設定成功：true, 設定失敗：false
     */
    public boolean set(ResParamContainer container)
    {
        boolean result = false;

        // A null target copies nothing and makes the method return false instead of throwing.
        if (container != null)
        {
            container.m_result = this.m_result;
            container.m_errorMessage = this.m_errorMessage;

            result = true;
        }

        return result;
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
            return super.clone();
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
