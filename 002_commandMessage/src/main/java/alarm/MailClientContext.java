/*
 * Carries one slot's data from AlarmMailSenderThread to its MailClientThread: the client number
 * reported back on exit and the SmtpMailClient to send and close.
 */
package alarm;

public class MailClientContext
{
	private int m_threadId;
	private int m_clientNo;
	private SmtpMailClient m_smtpMailClient;

	public void setThreadId(int threadId)
	{
		m_threadId = threadId;
	}

	/**
	 * Resets to -1, -1 and null; the sender calls it before filling a reused slot.
	 */
	public void initialize()
	{
		m_threadId = -1;
		m_clientNo = -1;
		m_smtpMailClient = null;
	}

	public int getThreadId()
	{
		return m_threadId;
	}

	public void setClientNo(int clientNo)
	{
		m_clientNo = clientNo;
	}

	public int getClientNo()
	{
		return m_clientNo;
	}

	public void setSmtpMailClient(SmtpMailClient mailClient)
	{
		m_smtpMailClient = mailClient;
	}

	public SmtpMailClient getMailClient()
	{
		return m_smtpMailClient;
	}
}
