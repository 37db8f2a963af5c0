/*
 * Holds one snapshot of the alarm level, the sensor state, four output-port states and the phn
 * state, with set and clone copying the values field by field.
 */
package alarm;

public class AlarmStatusContainer implements Cloneable
{
	private static final int LV_NORMAL = 0;
	private static final int LV_REPAIR = 1;
	private static final int LV_READY = 2;
	private static final int LV_DANGER = 3;
	private static final int LV_EMERGENCY = 4;
	private static final int LV_CAPACITY_OVER = 5;

	private static final int SENSOR_NORMAL = 0;
	private static final int SENSOR_ERROR = 1;

	private static final int KEEP_DO_PORT = 0;
	private static final int OFF_DO_PORT = 1;
	private static final int ON_DO_PORT = 2;
	private static final int MAX_DO_PORT = 4;

	private static final int KEEP_PHN = 0;
	private static final int OFF_PHN = 1;
	private static final int ON_PHN = 2;

	private int m_alarmStatus;
	private int m_sensorStatus;
	/**
	 * Always four entries; the constructor sets ports 0 and 3 to KEEP_DO_PORT and ports 1 and 2 to
	 * OFF_DO_PORT.
	 */
	private int m_doPortStatus[] = new int[MAX_DO_PORT];
	private int m_phnStatus;

	public AlarmStatusContainer()
	{
		m_alarmStatus = LV_NORMAL;
		m_sensorStatus = SENSOR_NORMAL;
		m_doPortStatus[0] = KEEP_DO_PORT;
		m_doPortStatus[1] = OFF_DO_PORT;
		m_doPortStatus[2] = OFF_DO_PORT;
		m_doPortStatus[3] = KEEP_DO_PORT;

		m_phnStatus = KEEP_PHN;
	}

	public void setAlarmStatus(int status)
	{
		m_alarmStatus = status;
	}


	public int getAlarmStatus()
	{
		return m_alarmStatus;
	}

	public void setSensorStatus(int status)
	{
		m_sensorStatus = status;
	}


	public int getSensorStatus()
	{
		return m_sensorStatus;
	}

	/**
	 * Copies status.length entries from index 0, so a shorter array leaves the later ports
	 * unchanged and more than four entries throws ArrayIndexOutOfBoundsException.
	 */
	public void setDoPortStatus(int status[])
	{
		for(int i=0; i<status.length; i++)
		{
			m_doPortStatus[i] = status[i];
		}
	}


	/**
	 * Returns the internal array, so a caller's writes change this container.
	 */
	public int[] getDoPortStatus()
	{
		return m_doPortStatus;
	}

	public void setPhnStatus(int status)
	{
		m_phnStatus = status;
	}

	public int getPhnStatus()
	{
		return m_phnStatus;
	}

	/**
	 * A null container fails with a NullPointerException, rethrown as RuntimeException.
	 */
	public void set(AlarmStatusContainer container)
	{
		try
		{
			m_alarmStatus = container.m_alarmStatus;
			m_phnStatus = container.m_phnStatus;

			for(int i=0; i<MAX_DO_PORT; i++)
			{
				m_doPortStatus[i] = container.m_doPortStatus[i];
			}

			m_sensorStatus = container.m_sensorStatus;
		}
		catch(Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds a new container and copies through set, so the copy gets its own port array rather
	 * than sharing this one.
	 */
	public Object clone()
	{
		try
		{
			AlarmStatusContainer myContainer = new AlarmStatusContainer();

			myContainer.set(this);

			return myContainer;
		}
		catch (Exception exception)
		{
			throw new InternalError(exception.getMessage());
		}
	}
}
