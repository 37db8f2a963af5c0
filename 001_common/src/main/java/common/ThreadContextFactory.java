/*
 * Builds a ThreadContext from a ThreadPropertyContainer and gives it a new MemoryMessage channel
 * whose block mode comes from the property. For IDs in the server range the label is then
 * replaced, so each server thread gets its own numbered label for
 * ThreadContextManager.getContext(String) to match.
 */
package common;

/**
 * ThreadContext Factory
 * 
 */
public class ThreadContextFactory {
    StringConverter m_stringConverter = new StringConverter();

    public ThreadContextFactory() {
    }

    public ThreadContext create(ThreadPropertyContainer property) {
        MessageCommunicator messageCommunicator = new MemoryMessage(
                property.m_isBlockMode);
        ThreadContext threadContext = new ThreadContext(property.m_ID,
                property.m_name, property.m_exitLevel,
                property.m_resident);
        threadContext.setMessageCommunicator(messageCommunicator);

        // The server range runs from THREAD_NO_SERVER inclusive to THREAD_NO_SERVER +
        // MAX_SERVER_THREAD exclusive, that is 5 through 14; ID 15 is not renamed.
        if (ThreadContextManager.THREAD_NO_SERVER <= property.m_ID
                && property.m_ID < ThreadContextManager.THREAD_NO_SERVER
                        + ThreadContextManager.MAX_SERVER_THREAD) {

            //SderverThreadに関しては、Threadラベルの後ろに識別用Noを追加し、
            //最大数分生成を要求されても対応を可能とする
            //例）
            //SERVER#00 「スレッドの最大数分だけ、hoge#00、hoge#01・・・という
            //ラベルも生成される」
            renameServerThread(property, threadContext);
        }

        return threadContext;
    }

    /**
     * ServerThread のスレッドラベルを ThreadNoを含む名前に変更する。
     * 
     * @param property
     * @param threadContext
     */
    private void renameServerThread(ThreadPropertyContainer property,
            ThreadContext threadContext) {
        StringBuffer strBuffer = new StringBuffer();
        int labelNo = -1;

        // Zero-based slot within the server range: ID 7 gives labelNo 2, which is formatted with
        // the pattern "00" after "SERVER#".
        labelNo = property.m_ID - ThreadContextManager.THREAD_NO_SERVER;

        int len = property.m_name.length();

        //Threadラベルの後ろにスレッドNoを付加する
        strBuffer.append("SERVER");
        strBuffer.append("#");
        strBuffer.append(m_stringConverter.convertToFormat(labelNo, "00"));

        //他のスレッドラベルの長さと揃えるために後ろに空白文字を付加
        while (strBuffer.length() < len) {
            strBuffer.append(" ");
        }
        threadContext.setThreadLabel(strBuffer.toString());
    }
}
