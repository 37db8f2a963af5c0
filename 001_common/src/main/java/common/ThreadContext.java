/*
 * Holds the state of one worker thread: its number, label, run status, exit level, resident flag
 * and the message channel other threads use to reach it. Only the run status is guarded by
 * synchronization, so a status written by one thread is read consistently by another. Messaging is
 * handed to a MessageCommunicator, which must be attached before any send, receive or count call.
 */
package common;

/**
 * Context of a single thread.
 */

public class ThreadContext {
    /**
     * Status codes kept in m_runStatus; the constructor starts at THREAD_START, and setRunStatus
     * accepts any int without checking the order of states.
     */
    public static final int THREAD_START = 0;
    public static final int THREAD_INITIALIZING = 1;
    public static final int THREAD_INITIALIZED = 2;
    public static final int THREAD_RUNNING = 3;
    public static final int THREAD_ABEND = 4;
    public static final int THREAD_STOPPED = 5;

    private int m_threadNo;
    private String m_threadLabel = new String();
    private int m_runStatus;

    private int m_exitLevel;

    private boolean m_isEnabled;

    private MessageCommunicator m_messageCommunicator;

    public boolean m_resident;

    /**
     * @param threadNo
     * @param threadLabel
     * @param exitLevel
     * @param resident
     */
    public ThreadContext(int threadNo, String threadLabel, int exitLevel,
            boolean resident) {
        m_threadNo = threadNo;
        m_threadLabel = threadLabel;
        m_runStatus = THREAD_START;

        m_exitLevel = exitLevel;
        m_isEnabled = true;

        // Null until setMessageCommunicator is called; sendMessage, receiveMessage and
        // hasNextMessage would throw NullPointerException before then.
        m_messageCommunicator = null;
        m_resident = resident;
    }

    public int getThreadNo() {
        return m_threadNo;
    }

    public String getThreadLabel() {
        return m_threadLabel;
    }

    public void setThreadLabel(String label) {
        m_threadLabel = label;
    }

    public MessageCommunicator getMessageCommunicator() {
        return m_messageCommunicator;
    }

    public void setMessageCommunicator(
            MessageCommunicator messageCommunicator) {
        m_messageCommunicator = messageCommunicator;
    }

    public int getExitLevel() {
        return m_exitLevel;
    }

    public boolean isEnabled() {
        return m_isEnabled;
    }

    /**
     * Locks this context so concurrent senders to the same thread go through one at a time;
     * receiveMessage takes no lock.
     */
    public synchronized boolean sendMessage(MessageContainer message) {
        return m_messageCommunicator.sendMessage(message);
    }

    public MessageContainer receiveMessage() {
        return m_messageCommunicator.receiveMessage();
    }

    public boolean hasNextMessage() {
        boolean hasNext = false;
        if (m_messageCommunicator.getCount() > 0) {
            hasNext = true;
        }
        return hasNext;
    }

    public synchronized void setRunStatus(int runStatus) {
        m_runStatus = runStatus;
    }

    public synchronized int getRunStatus() {
        return m_runStatus;
    }

    public boolean isResident() {
        return m_resident;
    }

}
