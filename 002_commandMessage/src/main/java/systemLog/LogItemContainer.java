package systemLog;

import common.SystemLogManager;

import java.util.Date;

/**
 * ログアイテムを管理するコンテナ
 */
public class LogItemContainer
{
    // ログの種類
    public String m_type;
    
    // ログを出力した日付
    public Date m_date;

    // ログの内容
    public String m_log;

    // システムログマネージャ
    private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();

    /**
     * コンストラクタ
     */
    public LogItemContainer()
    {
        // 日付用の領域を確保
        m_date = new Date(0);

        // Resets the fields so the no-argument container starts with empty type and log and a zero
        // timestamp.
        initialize();
    }

    /**
     * 内部変数を初期化する
     */
    public void initialize()
    {
        m_type = "";
        m_date.setTime(0);
        m_log = "";
    }

    /**
     * コンストラクタ
     * 
     * @param type   ログの種類
     * @param log    ログの内容
     */
    public LogItemContainer(String type, String log)
    {
        // The m_date field is replaced with a fresh current-time Date here, so no Date is
        // allocated in this constructor beforehand.
        setLog(type, log);
    }
    
    /**
     * 他のログアイテムコンテナの内容を設定する
     * 
     * @param container   他のログアイテムコンテナ
     */
    public void set(LogItemContainer container)
    {
        try
        {
            m_type = container.m_type;
            // The time value is copied rather than the Date reference, so later changes to the
            // source container's date do not show up in this one.
            m_date.setTime(container.m_date.getTime());
            m_log = container.m_log;
        }
        catch (Exception e)
        {
            m_systemLogManager.addErrorLog(getClass().getName(),
                    "set", 
                    e);

            // Any failure is logged and then rethrown unchecked; a null container ends up here as
            // a NullPointerException.
            throw new RuntimeException(e);
        }
        
    }
    
    /**
     * ログの内容を設定する
     * 
     * @param type    ログの種類
     * @param log     ログの内容
     */
    public void setLog(String type, String log)
    {
        // Stamps the entry with the current time at the moment this method is called.
        setLog(type, new Date(), log);
    }
    
    
    /**
     * ログの内容を設定する
     * 
     * @param type    ログの種類
     * @param date    日付
     * @param log     ログの内容
     */
    public void setLog(String type, Date date, String log)
    {
        m_type = type;
        // The caller's Date object is stored by reference, so later setTime calls through set() or
        // initialize() also modify the caller's object.
        m_date = date;
        m_log = log;
    }
}
