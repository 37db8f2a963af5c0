/*
 * Implements an in-memory FIFO queue of MessageContainer copies shared between threads.
 * sendMessage appends a clone to the inherited list and, in block mode, wakes waiting receivers;
 * receiveMessage removes from the head. Both methods synchronize on the instance, which is also
 * the monitor used by wait and notifyAll. A blocking receiver gives up and returns null after ten
 * wakeups that find the list still empty. A non-blocking receiver returns null at once.
 */
package common;

/**
 * 送信・受信したメッセージをメモリ上に持つためのクラスです。
 * 保持する際に ArrayList の末尾に追加していきます。<br>
 * 保持するのは送信されたメッセージの clone() です。<br>
 */
public class MemoryMessage extends MessageCommunicator {
    
    private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();

    /**
     * コンストラクタです。
     * @param isBlockMode ブロックモードフラグ
     */
    public MemoryMessage(boolean isBlockMode) {
        super(isBlockMode);
    }
    
    /* (非 Javadoc)
     * @see common.MessageCommunicator#sendMessage(common.MessageContainer)
     */
    
    synchronized public boolean sendMessage(MessageContainer message) {

        boolean retStat = false;
        
        // A clone is queued so that later changes the sender makes to its own container do not
        // reach the receiver. The date and byte buffer are copied into fresh storage.
        retStat = m_messageList.add(message.clone());
        
        if (retStat == false){
            m_trace.out(3, getClass().getName(), "メッセージ送信異常"
    				+ " messageType=" + message.m_messageType
    				+ " 詳細情報=" + message.m_detail);
        } else {
            if (m_isBlockMode){
                // notifyAll wakes every waiting receiver, but only one will remove this message.
                // The others find the list empty and count that as a wakeup.
                notifyAll();
            }
        }

        return (retStat);
    }
    /* (非 Javadoc)
     * @see common.MessageCommunicator#receiveMessage()
     */
    synchronized public MessageContainer receiveMessage() {

        MessageContainer message;
        int loopcount = 0;
        // This limits wakeups, not time. wait() has no timeout, so with no sender at all a
        // receiver blocks indefinitely.
        int MAXLOOPCOUNT = 10;

        if (m_messageList.isEmpty()){
            
            // queueが空(ノンブロックモード)のとき	
            if (m_isBlockMode == false){
                return(null);
            }
            
            // queueが空(ブロックモード)のときは最大MAXLOOPCOUNT回待つ
            while ((m_messageList.isEmpty()) && (loopcount < MAXLOOPCOUNT)){
                try {
                    wait();
                } catch ( InterruptedException e ) { 
                    // An interrupt ends the wait with a logged error and a null result; the
                    // interrupt status is not restored.
                    m_systemLogManager.addErrorLog(getClass().getName(), "receiveMessage", e);
                    return (null);
                }

                loopcount += 1;
                
                if (m_messageList.isEmpty()){
                    // 起床後も空の時はスプリアスウェイクアップとして出力し、待ち直す
                    m_trace.out (3, getClass().getName().toString(), "receiveMessage() wait() spurious wakeup ???");
                }
            }
        }

        try {
            // This check is needed because the wait loop can stop after MAXLOOPCOUNT wakeups with
            // the list still empty.
            if (m_messageList.isEmpty()){
                return(null);
            } else {
                message = (MessageContainer)m_messageList.remove(0);              	
            }
        } catch (RuntimeException e){
            // 例外時はトレース出力してnullを返す
            m_trace.out (3, getClass().getName().toString(), e);
            return(null);
        }

        return( message );
    }
}
