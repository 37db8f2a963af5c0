/*
 * Bundles the station-wide settings of a system request: a name, password settings, an NTP server
 * address and USB transfer settings. The two nested containers are created once and then reset or
 * filled in place by initialize and set. clone instead gives the copy cloned containers.
 */
package commandMessage;

import systemSetting.PasswordSettingContainer;
import systemSetting.USBTransferSettingContainer;

/**
 * Request parameters for Server command.
 */
public class SetSystemReqParamContainer extends ReqParamContainer implements Cloneable {
	/**
	 * Name of this station.
	 */
	public String m_name;
	/**
	 * Password settings.
	 */
	public PasswordSettingContainer m_passwordSetting;
	/**
	 * IP Address of NTP server.
	 */
	public String m_ntpIpAddress;	
	
	public USBTransferSettingContainer m_usbTransferSetting;
	
	/**
	 * Both nested containers must exist before initialize runs, because initialize calls
	 * initialize on each of them.
	 */
	public SetSystemReqParamContainer() {
		m_passwordSetting = new PasswordSettingContainer();
		m_usbTransferSetting = new USBTransferSettingContainer();
		initialize();
	}	
	
	public void initialize() {
		m_name = "";
		m_passwordSetting.initialize();
		m_ntpIpAddress = "";
		m_usbTransferSetting.initialize();
	}
	
	/**
	 * The strings are assigned directly, while the two nested containers are filled through their
	 * own set methods. Any failure is rethrown as RuntimeException.
	 */
	public void set(SetSystemReqParamContainer container) {
		try {
			m_name = container.m_name;
			m_passwordSetting.set(container.m_passwordSetting);
			m_ntpIpAddress = container.m_ntpIpAddress;
			m_usbTransferSetting.set(container.m_usbTransferSetting);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public Object clone() {
		try {
			SetSystemReqParamContainer myContainer = new SetSystemReqParamContainer();
			myContainer.m_name = m_name;
			myContainer.m_passwordSetting = (PasswordSettingContainer)m_passwordSetting.clone();
			myContainer.m_ntpIpAddress = m_ntpIpAddress;
			myContainer.m_usbTransferSetting = (USBTransferSettingContainer)m_usbTransferSetting.clone();
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	

}
