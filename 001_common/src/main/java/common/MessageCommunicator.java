package common;

import java.util.ArrayList;

/**
 * スレッド間の通信を行うためのクラスです。<br>
 */
abstract public class MessageCommunicator{

    /**メッセージ保持領域 */
    protected ArrayList m_messageList;
    
    /**ブロックモードフラグ */
    protected boolean m_isBlockMode;

    /** トレース  */
    protected Trace m_trace = Trace.getInstance();

    /**
     * コンストラクタです。
     * @param isBlockMode ブロックモードフラグ
     */
    public MessageCommunicator(boolean isBlockMode) {
        
        // A raw, unsynchronized list; subclasses guard it with their own locks, but clearMessage
        // and getCount do not lock.
        m_messageList = new ArrayList();
        // Fixed at construction; decides whether an empty receive waits or returns null at once.
        m_isBlockMode = isBlockMode;

    }

    /**
     * メッセージを送信します。
     * このメソッドは全てのサブクラスで実装される必要があります。
     * 
     * @param message MessageContainer メッセージ。
     * @return 処理結果 true：正常、false：異常
     */
    abstract boolean sendMessage(MessageContainer message);

    
    /**
     * メッセージを受信します。
     * このメソッドは全てのサブクラスで実装される必要があります。
     * 
     * @return  受信したメッセージ（該当データなしの場合はnullを返す）。
     */
    abstract MessageContainer receiveMessage();
    
    
    /**
     * 保持しているメッセージを全てクリアします。
     */
    public void clearMessage(){
        // Not synchronized, so it can run while a synchronized send or receive is using the list.
        m_messageList.clear();        
    }

    
    /**
     * 保持しているメッセージ数を返します。
     * (メッセージが無い時には0が戻る)。
     * 
     * @return メッセージ数
     */
    public int getCount(){
    	return(m_messageList.size());
    }

	/**
	 * ブロックモードかどうかを返します。
	 * 
	 * @return ブロックモードの場合true
	 */
	public boolean isBlockMode() {
		return (m_isBlockMode);
	}
}
