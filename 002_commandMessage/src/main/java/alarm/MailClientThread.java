/*
 * Sends one prepared mail on its own thread and then reports back. run waits until the system run
 * level is at least 1 and gives up on a run-level exit or a stop message (type 90). Otherwise it
 * sends through the SmtpMailClient held in the MailClientContext and adds a mail log entry on
 * success. terminateThread closes the client and sends message 91 with the client number, which
 * frees the slot in AlarmMailSenderThread. setMailInfo must be called before the thread starts,
 * since run and terminateThread both use the context.
 */
package alarm;

import common.BasicThread;
import common.MessageContainer;
import common.SystemLogManager;
import common.SystemSettingManager;
import common.ThreadContext;
import common.ThreadContextManager;

import systemSetting.MailSendSettingContainer;

public class MailClientThread extends BasicThread
{
    private SystemSettingManager m_systemSettingManager;
    private SystemLogManager m_systemLogManager;
    private MailClientContext m_mailContext;

    public MailClientThread()
    {
        m_systemSettingManager = SystemSettingManager.getInstance();
        m_systemLogManager = SystemLogManager.getInstance();
    }

    protected boolean initializeThread()
    {
        return true;
    }

    protected void terminateThread()
    {
        try
        {
            connectClose();

            // tell the alarm mail sender thread that this client slot is free
            ThreadContext alarmMailSenderContext = m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_ALARM_MAIL_SENDER);
            if (alarmMailSenderContext != null)
            {
                MessageContainer message = new MessageContainer();

                // The client number is the sender's slot index, set by setClientNo before start.
                int clientNo = m_mailContext.getClientNo();
                message.setProperty(91, clientNo);
                alarmMailSenderContext.sendMessage(message);
                m_trace.out(1, this.getClass().getName(), "SEND_MESSAGE -> THREAD_END");
            }
        }
        catch(Exception e)
        {
            m_trace.out(3, this.getClass().getName(), e);
        }
    }

    public void setMailInfo(MailClientContext mailcontext)
    {
        m_mailContext = mailcontext;
    }

    public void run()
    {
        try
        {
            m_myContext.setRunStatus(3);

            int status = m_systemBehavior.getSystemRunLevel();
            // wait until the system reaches the run level
            while (true)
            {
                synchronized (m_lock)
                {
                    if (m_isExit == true)
                    {
                        m_trace.out(2, this.getClass().getName(), "Thread Force Exit");
                        return;
                    }
                }

                int newStatus = m_systemBehavior.getSystemRunLevel();
                if(newStatus != status)
                {
                    status = newStatus;
                    // Same exit rule as the sender thread: level 1 never stops it, other levels
                    // stop it once they reach the exit level, e.g. exit level 3 stops at 3 or 4.
                    if( status != 1 )
                    {
                        if(m_myContext.getExitLevel() == status)
                        {
                            return;
                        }
                        else if(m_myContext.getExitLevel() < status)
                        {
                            return;
                        }
                    }
                }

                // E.g. starting at level 0 it polls every 500 ms; once the level reads 1 the exit
                // check above is skipped and the loop ends here.
                if(status >= 1)
                {
                    break;
                }

                try
                {
                    sleep(500);
                }
                catch (InterruptedException e)
                {
                    m_systemLogManager.addErrorLog(this.getClass().getName(), "run", e);
                    m_trace.out(3, this.getClass().getName(), "sleep Exception " + e.toString());
                }
            }

            // Only one message is examined; anything but type 90 is ignored and the send goes
            // ahead.
            MessageContainer msgContainer = m_myContext.receiveMessage();
            if(msgContainer != null)
            {
                if(msgContainer.m_messageType == 90)
                {
                    m_trace.out(1, this.getClass().getName(), "RECEIVE_REQUEST -> THREAD_STOP");
                    return;
                }
            }

            if (sendMail() == true)
            {
                MailSendSettingContainer mailSendSetting = m_systemSettingManager.getMailSendSetting();

                // Only a successful send is logged; a false result ends the thread without a log
                // entry.
                m_systemLogManager.addMailLog(mailSendSetting);
            }
        }
        catch(Exception e)
        {
            // Only the message text is traced, and terminate still runs in finally.
            m_trace.out(3, this.getClass().getName(), e.getMessage());
        }
        finally
        {
            terminate();
        }
    }

    private boolean sendMail()
    {
        return m_mailContext.getMailClient().sendMail();
    }

    private void connectClose()
    {
        // Guards against a context without a client, e.g. one reset by initialize.
        if (m_mailContext.getMailClient() != null)
        {
            m_mailContext.getMailClient().close();
        }
    }
}
