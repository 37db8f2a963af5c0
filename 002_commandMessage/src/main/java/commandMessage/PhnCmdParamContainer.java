/*
 * Holds a fixed array of 12 integer control commands. set copies element by element into the array
 * this instance already owns, and clone copies them into a new instance's own array. As a result,
 * no two containers share the array through these methods.
 */
package commandMessage;

/**
 * <PRE>
 * PHNコントロールコマンド保持クラス.
 * </PRE>
 */
public class PhnCmdParamContainer implements Cloneable
{
    public int[] m_controlCommand;                     //コントロールコマンド

    /**
     * インスタンス生成.
     */
    public PhnCmdParamContainer()
    {
        // The length 12 is what every loop in the class assumes.
        m_controlCommand = new int[12];
        this.initialize();
    }

    /**
     * 初期化.
     */
    public void initialize()
    {
        for (int i = 0; i < 12; i++)
        {
            // Each slot starts as its own index, so slot 0 holds 0 and slot 11 holds 11.
            m_controlCommand[i] = i;
        }
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(PhnCmdParamContainer container)
    {
        try
        {
            for (int i = 0; i < 12; i++)
            {
                // If the source array is shorter than 12, the read throws
                // ArrayIndexOutOfBoundsException, which is rethrown as a RuntimeException after
                // the earlier slots have already been overwritten.
                m_controlCommand[i] = container.m_controlCommand[i];
            }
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
            PhnCmdParamContainer myContainer = new PhnCmdParamContainer();
            for (int i = 0; i < 12; i++)
            {
                myContainer.m_controlCommand[i] = this.m_controlCommand[i];
            }
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
