package alarm;

import common.MessageContainer;

/**
 * Message that also carries a comma-separated list of data IDs, which AlarmMailSenderThread reads
 * for sensor-error mails.
 */
public class AlarmMailSenderMessageContainer414 extends MessageContainer
{
	public String m_dataIDList;

	public AlarmMailSenderMessageContainer414()
	{
		initialize();
	}

	public void initialize()
	{
		super.initialize();

		m_dataIDList = "";
	}

	public Object clone()
	{
		AlarmMailSenderMessageContainer414 ret = null;
		// Relies on cloneMessage returning an instance of this class, or the cast throws
		// ClassCastException.
		ret = (AlarmMailSenderMessageContainer414)cloneMessage();

		return ret;
	}

}
