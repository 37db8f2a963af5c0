package alarm;

import common.MessageContainer;

/**
 * Message that also carries a comma-separated list of data IDs, which AlarmMailSenderThread reads
 * for sensor-error mails.
 */
public class AlarmMailSenderDataIDListMessageContainer extends MessageContainer
{
	public String m_dataIDList;

	public AlarmMailSenderDataIDListMessageContainer()
	{
		initialize();
	}

	public void initialize()
	{
		// Superclass fields are reset first, then this class's own list.
		super.initialize();

		// An empty string means the message carries no data IDs.
		m_dataIDList = "";
	}

	public Object clone()
	{
		AlarmMailSenderDataIDListMessageContainer ret = null;
		// Relies on cloneMessage returning an instance of this class, or the cast throws
		// ClassCastException.
		ret = (AlarmMailSenderDataIDListMessageContainer)cloneMessage();

		return ret;
	}

}
