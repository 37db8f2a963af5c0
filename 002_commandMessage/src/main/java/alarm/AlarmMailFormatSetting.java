/*
 * Builds the subject and body text of alarm mails from an INI file under ./web/etc, with
 * getSectionName picking the section from the alarm status. The constructor fixes the file path.
 * initialize makes sure the file exists, either by copying a default file or by writing built-in
 * texts, and should run before getMailSubject and getMailBody read from it, as
 * AlarmMailSenderThread does for each mail. For statuses 2, 3 and 4 the body also carries the
 * measured value and the matching demand level from SystemSettingManager. Read failures are logged
 * and the text built so far is returned, so callers never get null.
 */
package alarm;

import common.INIFileOperator;
import common.IxneNoManager;
import common.StringConverter;
import common.SystemLogManager;
import common.SystemSettingManager;
import common.Trace;
import common.UtilityFacade;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import ixneNo.IxneNoContainer;

public class AlarmMailFormatSetting
{
	private SystemLogManager m_systemLogManager;

	private static final String SETTING_FILENAME = "mailsetting.ini";

	private String m_iniFile;
	private INIFileOperator m_iniFileOperator;
	private Trace m_trace;

	public AlarmMailFormatSetting()
	{
		m_systemLogManager = SystemLogManager.getInstance();

		// Replaced by the full path at the end of the constructor; nothing reads the bare name.
		m_iniFile = SETTING_FILENAME;
		m_iniFileOperator = new INIFileOperator();

		m_trace = Trace.getInstance();

		// The parent of "<working directory>/." is the working directory itself, so the file is
		// ./web/etc/mailsetting.ini.
		String directory = ((new File(".")).getAbsoluteFile()).getParent();
		// Falls back to "/" when the file.separator property is unset.
		String sep = System.getProperty("file.separator", "/");
		StringBuffer path = new StringBuffer();
		path.append(directory);
		path.append(sep);
		path.append("web");
		path.append(sep);
		path.append("etc");
		path.append(sep);
		path.append(SETTING_FILENAME);

		m_iniFile = path.toString();
	}

	public void initialize()
	{
		checkFileExist(m_iniFile);
	}

	/**
	 * Returns "" for a status with no section, and uses "" as the default for a missing subject
	 * key; e.g. status 3 reads subject from MAIL_EMERGENCY. On any exception the error is logged
	 * and "" is returned.
	 */
	public String getMailSubject(int alarmStatus)
	{
		StringBuffer strBuff = new StringBuffer();

		String sectionName = "";

		try
		{
			sectionName = getSectionName(alarmStatus);

			if (!(sectionName.equals("")))
			{
				strBuff.append(m_iniFileOperator.getProperty(m_iniFile, sectionName, "subject", ""));
			}
		}
		catch(Exception e)
		{
			m_systemLogManager.addErrorLog(getClass().getName(), "getMailSubject", e);
			m_trace.out(3, this.getClass().getName(), e);
		}

		return strBuff.toString();
	}

	/**
	 * Body layout: the configured "body" line, then per-status detail. Status 8 adds one block per
	 * comma-separated sensor ID, statuses 9 and 10 add nothing, and the mapped statuses 2, 3 and 4
	 * add "body2", the current time and "value kW/level kW". Unmapped statuses yield "".
	 */
	public String getMailBody(int alarmStatus, String dataID, double value)
	{
		StringBuffer strBuff = new StringBuffer();

		String sectionName = "";

		try
		{
			sectionName = getSectionName(alarmStatus);

			if (!(sectionName.equals("")))
			{
				// The time comes from new Date() for each block, so it is the time the body is
				// built, and each sensor block is stamped separately.
				DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

				strBuff.append(m_iniFileOperator.getProperty(m_iniFile, sectionName, "body", ""));
				strBuff.append("\r\n");

				// sensor error: one block per sensor ID
				if(alarmStatus == 8)
				{
					StringConverter converter = new StringConverter();
					IxneNoManager sensorManager = IxneNoManager.getInstance();
					IxneNoContainer setting = null;
					String strSensor = "";

					// Each ID is looked up in IxneNoManager, and the ID itself is printed after
					// the name, so a block still names its sensor when the lookup fails.
					String dataIdList[] = converter.splitString(dataID, ",");
					for(int i = 0; i < dataIdList.length; i++)
					{
						strBuff.append("\r\n");
						strBuff.append("日時：");
						strBuff.append(df.format(new Date()));
						strBuff.append("\r\n");
						strBuff.append("センサー名称：");
						setting = sensorManager.getIxneNo(dataIdList[i]);
						if(setting == null)
						{
							// An ID with no registered entry gets the fixed text 不明 in place of a
							// name.
							strSensor = "不明";
						}
						else
						{
							strSensor = setting.m_name;
						}

						strBuff.append(strSensor);
						strBuff.append(" / ID：");
						strBuff.append(dataIdList[i]);
						strBuff.append("\r\n");
					}
				}
				else if(alarmStatus != 9 && alarmStatus != 10)
				{
					// Optional extra line; the built-in defaults define body2 only for
					// MAIL_CAPACITY_OVER, so the other statuses skip it unless the INI file adds
					// one.
					String line2 = m_iniFileOperator.getProperty(m_iniFile, sectionName, "body2", "");

					if(!(line2.equals("")))
					{
						strBuff.append(line2);
						strBuff.append("\n");
					}

					strBuff.append("\r\n");
					strBuff.append("日時：");
					strBuff.append(df.format(new Date()));
					strBuff.append("\r\n");

					strBuff.append(UtilityFacade.getOutputString(value));
					strBuff.append(" kW/");
					// The level of the alarm status (level2, level3 or level4), e.g. "480... kW/500... kW".
					strBuff.append(UtilityFacade.getOutputString(getThreshold(alarmStatus)));
					strBuff.append(" kW");
				}
			}
		}
		catch(Exception e)
		{
			m_systemLogManager.addErrorLog(getClass().getName(), "getMailBody", e);
			m_trace.out(3, this.getClass().getName(), e);
		}

		return strBuff.toString();
	}

	/**
	 * Maps a status to its INI section; any other status gives "", which both getters treat as no
	 * text. The names must match the sections in the file exactly, spelling included, e.g.
	 * MAIL_DENGER for status 2.
	 */
	private String getSectionName(int alarmStatus)
	{
		String sectionName = "";
		switch(alarmStatus)
		{
		case 9:
			sectionName = "MAIL_TEST";
			break;
		case 2:
			sectionName = "MAIL_DENGER";
			break;
		case 3:
			sectionName = "MAIL_EMERGENCY";
			break;
		case 4:
			sectionName = "MAIL_CAPACITY_OVER";
			break;
		case 8:
			sectionName = "MAIL_SENSOR_ERROR";
			break;
		case 10:
			sectionName = "MAIL_PHN_ERROR";
			break;
		default:
			break;
		}

		return sectionName;
	}

	/**
	 * Reads the demand setting on every call, so a changed level shows in the next mail; other
	 * statuses give 0.0, though getMailBody calls this only for 2, 3 and 4.
	 */
	private double getThreshold(int alarmStatus)
	{
		double retVal = 0.0;

		switch(alarmStatus)
		{
		case 2:
			retVal = SystemSettingManager.getInstance().getDemandSetting().m_level2;
			break;
		case 3:
			retVal = SystemSettingManager.getInstance().getDemandSetting().m_level3;
			break;
		case 4:
			retVal = SystemSettingManager.getInstance().getDemandSetting().m_level4;
			break;
		default:
			break;
		}

		return retVal;
	}

	/**
	 * If the file is missing, copies ./web/default/mailsetting.ini. If that is missing too,
	 * writes built-in defaults. An existing file is never overwritten.
	 */
	private void checkFileExist(String filename)
	{
		// Only the configured path under web/etc is checked; an existing file, even an empty one,
		// is left as it is.
		File file = new File(filename);
		if(file.exists() == false)
		{
			String directory = ((new File(".")).getAbsoluteFile()).getParent();
			String sep = System.getProperty("file.separator", "/");
			StringBuffer path = new StringBuffer();
			path.append(directory);
			path.append(sep);
			path.append("web");
			path.append(sep);
			path.append("default");
			path.append(sep);
			path.append(SETTING_FILENAME);

			String org = path.toString();
			File orgFile = new File(org);
			if(orgFile.exists() == true)
			{
				UtilityFacade.copyFile(org, filename);
			}
			else
			{
				setDefaultSettingMessage(filename);
			}
		}
	}

	/**
	 * Writes a subject and a body for each section that getSectionName can return, plus body2 for
	 * MAIL_CAPACITY_OVER, through a fresh INIFileOperator. The keys match those the getters read,
	 * so a file written here gives mail text for all six mapped statuses.
	 */
	private void setDefaultSettingMessage(String filename)
	{
		INIFileOperator operator = new INIFileOperator();
		operator.setProperty(filename, "MAIL_TEST", "subject", "test");
		operator.setProperty(filename, "MAIL_TEST", "body", "ecoWeb3よりテストメールを送信します。");
		operator.setProperty(filename, "MAIL_DENGER", "subject", "デマンド予測 危険レベル");
		operator.setProperty(filename, "MAIL_DENGER", "body", "デマンド予測が危険レベルをオーバーしています。");
		operator.setProperty(filename, "MAIL_EMERGENCY", "subject", "デマンド予測 緊急レベル");
		operator.setProperty(filename, "MAIL_EMERGENCY", "body", "デマンド予測が緊急レベルをオーバーしています。");
		operator.setProperty(filename, "MAIL_CAPACITY_OVER", "subject", "デマンド予測 契約容量オーバー");
		operator.setProperty(filename, "MAIL_CAPACITY_OVER", "body", "デマンド実測値が契約容量をオーバーしました。");
		operator.setProperty(filename, "MAIL_CAPACITY_OVER", "body2", "確認してください。");
		operator.setProperty(filename, "MAIL_SENSOR_ERROR", "subject", "センサー異常");
		operator.setProperty(filename, "MAIL_SENSOR_ERROR", "body", "センサーの計測ができません。確認してください。");
		operator.setProperty(filename, "MAIL_PHN_ERROR", "subject", "ネットワークパトライトの制御異常");
		operator.setProperty(filename, "MAIL_PHN_ERROR", "body", "ネットワークパトライトの制御ができません。確認してください。");
	}
}
