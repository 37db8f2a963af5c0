/*
 * Runs a message loop that turns alarm messages into mails and hands each one to a
 * MailClientThread worker in a free slot. Types 80 and 81 go to sendMail, which filters by alarm
 * status and change flag. It then builds an SmtpMailClient from the mail send settings and the
 * AlarmMailFormatSetting texts and starts a worker. A finishing worker sends type 91 to free its
 * slot. A run-level change (type 0) can end the loop, and type 82 always does. The three slot
 * arrays share one index, and m_mailThreadStatus alone records which slots are busy.
 */
package alarm;

import common.BasicThread;
import common.MessageContainer;
import common.SystemLogManager;
import common.SystemSettingManager;
import common.Trace;

import systemSetting.MailSendSettingContainer;

public class AlarmMailSenderThread extends BasicThread
{
	private int m_maxMailClientCount;
	private SystemSettingManager m_systemSettingManager;
	private MailClientContext[] m_mailClientContext;
	private MailClientThread[] m_mailClientThread;
	/**
	 * true while a worker owns the slot: set after start in sendMail, cleared only on message 91.
	 */
	private boolean[] m_mailThreadStatus;

	private SystemLogManager m_systemLogManager;
	private Trace m_trace;

	public AlarmMailSenderThread()
	{
		m_maxMailClientCount = m_systemBehavior.getMaxMailCount();

		m_systemSettingManager = SystemSettingManager.getInstance();

		m_mailClientContext = new MailClientContext[m_maxMailClientCount];
		m_mailClientThread = new MailClientThread[m_maxMailClientCount];
		m_mailThreadStatus = new boolean[m_maxMailClientCount];

		m_systemLogManager = SystemLogManager.getInstance();
		m_trace = Trace.getInstance();

	}

	protected boolean initializeThread()
	{
		try
		{
			// Slot loops from here on run to 5, while the arrays were sized from getMaxMailCount
			// in the constructor.
			m_maxMailClientCount = 5;

			for (int i=0; i<m_maxMailClientCount; i++)
			{
				m_mailClientContext[i] = new MailClientContext();

				m_mailThreadStatus[i] = false;
			}

			return true;
		}
		catch (Exception e)
		{
			m_systemLogManager.addErrorLog(getClass().getName(), "initializeThread",e);
			m_trace.out(3, this.getClass().getName(), e);
		}

		// Also reached after an exception, so setup errors are only logged and never reported as a
		// failure.
		return true;
	}

	protected void terminateThread()
	{
		m_trace.out(1, this.getClass().getName(), "[EXIT_ALARM_MAIL_SENDER_THREAD]");
	}

	public void run()
	{
		boolean isExitThread;
		int status = m_systemBehavior.getSystemRunLevel();

		try
		{
			isExitThread = false;

			while (true)
			{
				MessageContainer message = m_myContext.receiveMessage();

				// Checked under m_lock after each receive, so a forced exit takes effect only once
				// receiveMessage returns, before that message is handled.
				synchronized (m_lock)
				{
					if (m_isExit == true)
					{
						m_trace.out(2, this.getClass().getName(), "Thread Force Exit");
						return;
					}
				}

				if (message == null)
				{
					continue;
				}

				switch (message.m_messageType)
				{
					// system run level changed
					case 0:
					{
						int newStatus = message.m_detail;
						if(newStatus != status)
						{
							status = newStatus;
							// Level 1 never ends the thread; other levels end it once they reach
							// the context's exit level, e.g. exit level 3 stops at 3 or 4 but not
							// at 2.
							if( status != 1 )
							{
								if(m_myContext.getExitLevel() == status)
								{
									isExitThread = true;
								}
								else if(m_myContext.getExitLevel() < status)
								{
									isExitThread = true;
								}
							}
						}
						break;
					}
		        	case 82:
		        	{
		        		isExitThread = true;
		        		break;
		        	}
					case 80:
					{
						sendMail(message);
						break;
					}
					case 81:
					{
						sendMail(message);
						break;
					}
					// a mail client thread has finished; free its slot
					case 91:
					{
						int threadNo = message.m_detail;
						// m_detail holds the client number that MailClientThread.terminateThread
						// sends, which is the slot index.
						m_mailThreadStatus[threadNo] = false;
						break;
					}
					default:
					{
						break;
					}
				}

				if (isExitThread == true)
				{
					return;
				}
			}
		}
		catch(Exception e)
		{
			m_systemLogManager.addErrorLog(getClass().getName(), "run",e);
			m_trace.out(3, this.getClass().getName(), e);
		}
		finally
		{
			terminate();
		}
	}

	private void sendMail(MessageContainer container)
	{
		try
		{
			int alarmStatus = container.m_detail;

			// Statuses 1, 5, 6 and 7 are never mailed; they only leave a trace line.
			if((1 != alarmStatus) && (5 != alarmStatus) && 
				   (6 != alarmStatus) && (7 != alarmStatus))
			{
				int changeStatus = container.m_detail2;

				// Statuses 8, 9 and 10 are always mailed; others need m_detail2 == 1, e.g. status
				// 2 with m_detail2 0 is only traced, and with 1 it is mailed.
				if((alarmStatus == 8) || (alarmStatus == 10) || (alarmStatus == 9) 
					||	(1 == changeStatus))
				{
					String dataID = getDataIDFrom(container);
					double value = container.m_detail4;
					String econame = m_systemSettingManager.getEtcSetting().m_ecoWeb3Name;

					// use the first free mail client slot
					for (int i=0; i<m_maxMailClientCount; i++)
					{
						if (m_mailThreadStatus[i] == false)
						{
							MailSendSettingContainer mailSendSetting = m_systemSettingManager.getMailSendSetting();
							SmtpMailClient mailClient = new SmtpMailClient();
							// An SMTP or sender address over 50 characters aborts the whole send
							// before any slot is taken.
							if(mailSendSetting.m_SMTPAddress.length()  <= 50)
								mailClient.setSmtpServerAddress(mailSendSetting.m_SMTPAddress);
							else
							{
								m_trace.out(3,this.getClass().getName(),"Failed To SendMail -> SmtpAddress Over 50 Strings");
								return;
							}
							mailClient.setSmtpServerPort(mailSendSetting.m_SMTPPort);
							if(mailSendSetting.m_from.length() <= 50)
								mailClient.setMyAddress(mailSendSetting.m_from);
							else
							{
								m_trace.out(3,this.getClass().getName(),"Failed To SendMail -> FromAddress Over 50 Strings");
								return;
							}
							mailClient.setPassword(mailSendSetting.m_password);
							mailClient.setNeedAuth(mailSendSetting.m_needAuthenticate);
							mailClient.setNickName(econame);
							mailClient.setUserName(mailSendSetting.m_userName);

							StringBuffer toAddress = new StringBuffer();

							// Empty entries and entries over 50 characters are skipped silently;
							// e.g. "a@x", "", "b@y" builds "a@x,b@y,", and the trailing comma is
							// cut below.
							for (int j=0; j<mailSendSetting.m_sendTo.length; j++)
							{
								if (!(mailSendSetting.m_sendTo[j].equals("") ))
								{
									if(mailSendSetting.m_sendTo[j].length() <= 50)
									{
										toAddress.append(mailSendSetting.m_sendTo[j]);
										toAddress.append(",");
									}
								}
							}

							int endIndex = toAddress.toString().length();

							// With no usable recipient there is no break, so each further free
							// slot repeats the same work and no mail is sent.
							if (endIndex > 0)
							{
								mailClient.setToAddress(toAddress.toString().substring(0, (endIndex-1)));

								// Created per mail, so initialize re-checks the INI file and edits
								// to it apply to the next mail.
								AlarmMailFormatSetting mailFormat = new AlarmMailFormatSetting();
								mailFormat.initialize();
								mailClient.setSubject(new StringBuffer("[").append(econame).append("] ").append(mailFormat.getMailSubject(alarmStatus)).toString());
								mailClient.setData(mailFormat.getMailBody(alarmStatus, dataID, value));

								m_mailClientContext[i].initialize();
								m_mailClientContext[i].setClientNo(i);
								m_mailClientContext[i].setSmtpMailClient(mailClient);

								m_mailClientThread[i] = new MailClientThread();
								m_mailClientThread[i].setMailInfo(m_mailClientContext[i]);

								// Worker thread numbers follow the slot, e.g. slot 0 gets 19 and
								// slot 4 gets 23.
								int threadNo = 19 + i;
								m_mailClientThread[i].initialize(threadNo);
								m_mailClientThread[i].start();

								m_mailThreadStatus[i] = true;

								m_trace.out(1, this.getClass().getName(), new StringBuffer("[MailClientThread#").append(Integer.toString(threadNo)).append("]:SEND_MAIL_START").toString());

								// One mail takes one slot; when all slots are busy the loop ends
								// and the mail is dropped without a trace line.
								break;
							}
						}
					}
				}
				else
					m_trace.out(1, this.getClass().getName()+"/sendMail", new StringBuffer("警報状態が上位遷移なしのためメール送信しない alarmStatus -> ").append(alarmStatus).append(" changeStatus -> ").append(changeStatus).toString());
			}
			else
				m_trace.out(1, this.getClass().getName()+"/sendMail", new StringBuffer("メール送信対象外警報種別 alarmStatus -> ").append(alarmStatus).toString());
		}
		catch(Exception e)
		{
			// Unlike run, failures here are only traced, not added to the system log.
			m_trace.out(3, this.getClass().getName(), e);
		}
	}

	/**
	 * Only the DataIDList container carries sensor IDs; any other message gives "".
	 */
	private String getDataIDFrom(MessageContainer container)
	{
		String ret = "";
		if(container instanceof AlarmMailSenderDataIDListMessageContainer)
		{
			AlarmMailSenderDataIDListMessageContainer dataIDListContainer = (AlarmMailSenderDataIDListMessageContainer)container;
			ret = dataIDListContainer.m_dataIDList;
		}

		return ret;
	}
}
