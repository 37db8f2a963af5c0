/*
 * Pairs a key string with a value string, both empty after construction. set and clone copy the
 * two references; since strings are immutable, the copy stays independent of its source.
 */
package commandMessage;

/**
 * <PRE>
 * キー及び値保持クラス.
 * </PRE>
 */
public class KeyAndValContainer implements Cloneable
{
    public String m_key;
    public String m_val;

    /**
     * インスタンス生成.
     */
    public KeyAndValContainer()
    {
        this.initialize();
    }

    /**
     * 初期化.
     */
    public void initialize()
    {
        m_key = "";
        m_val = "";
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(KeyAndValContainer container)
    {
        try
        {
            // With a null source the first read throws a NullPointerException, which the catch
            // wraps in a RuntimeException, so nothing is assigned.
            m_key = container.m_key;
            m_val = container.m_val;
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
            KeyAndValContainer myContainer = new KeyAndValContainer();
            myContainer.m_key = m_key;
            myContainer.m_val = m_val;
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
