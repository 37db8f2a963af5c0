/*
 * Writes key/value entries into the start.ini file through INIFileOperator, then records in the
 * system log which RS485 communication driver the written values select. Entries are written one
 * by one to the fixed path under /etc/toko. While they are written, the "mewtocol" and "t2ms" keys
 * set two flags, and the flags choose the log message. copyFromOrgFile separately copies that same
 * /etc/toko file into the settings directory that the constructor resolves.
 */
package systemSetting;

import common.INIFileOperator;
import common.SystemBehavior;
import common.SystemLogManager;
import common.Trace;
import common.UtilityFacade;

import java.io.File;

public class StartIniFileOperator {
	//ロガー
	private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();
	
	private INIFileOperator m_iniFileOperator = new INIFileOperator();
	private Trace m_trace = Trace.getInstance();
	
	private String m_fileName = "";
	private String m_directory = "";
	private static final String START_INI_FILE_NAME = "start.ini";
	
	public static final String RS485_SETTING_NONE = "RS485通信ドライバ[未使用]";
	public static final String RS485_SETTING_BT   = "RS485通信ドライバ[BT3720]";
	public static final String RS485_SETTING_KK   = "RS485通信ドライバ[KK11A/KK20A]";

	public StartIniFileOperator(){
		m_directory = SystemBehavior.getInstance().getDirectory(SystemBehavior.SETTING_FILE_DIRECTORY);
		// The directory and file name are joined with no separator added, so any trailing
		// separator must already be in the directory string.
		m_fileName = new StringBuffer(String.valueOf(m_directory)).append(START_INI_FILE_NAME).toString();
	}

	public void writeFileStartIni(INIFileOperator.IniProperty [] property){
		boolean bmewtocol = false;
		boolean bt2ms = false;
		
		String logmessage = "";
		// A null array is only traced, so nothing is written and no RS485 log entry is made.
		if(property == null){
			m_trace.out(3, getClass().getName(), "writeFileStartIni() property is null");
			return ;
		}
		try{
	      	for(int i=0;i<property.length;i++){
	   		     // Entries with any null member are skipped silently, so they are neither written
	   		     // nor counted toward the driver flags.
	   		     if(property[i]!= null && property[i].m_section!=null && property[i].m_key!=null && property[i].m_property!=null){
	   					try{
	   						setProperty(property[i].m_section,property[i].m_key,property[i].m_property);
	    					
	    					// A key sets a flag only when its value is exactly "1", whatever its
	    					// section; "0" or " 1" leaves the flag false.
	    					if ((property[i].m_key.equals("mewtocol")) && (property[i].m_property.equals("1"))){
	    						bmewtocol = true;
	    					}
	    					if ((property[i].m_key.equals("t2ms")) && (property[i].m_property.equals("1"))){
	    						bt2ms = true;
	    					}

	    				}catch(RuntimeException e){
			   				m_trace.out(3, getClass().getName(), new StringBuffer("writeFileStartIni 0 ").append(e.getMessage()).toString());
	   					}
	   		     	}
	       	} 
		}catch(Exception e){
			m_systemLogManager.addErrorLog(getClass().getName(), "writeFileStartIni 1 ", e);
			m_trace.out(3, getClass().getName(), new StringBuffer("writeFileStartIni 1 ").append(e.getMessage()).toString());
		
		}try{
	      	if(bmewtocol == true && bt2ms == false){
				logmessage = RS485_SETTING_BT;
			}else if(bmewtocol == false && bt2ms == true){
				logmessage = RS485_SETTING_KK;
			}else if(bmewtocol == false && bt2ms == false){
				logmessage = RS485_SETTING_NONE;
			}
			if(!logmessage.equals("")){
				m_systemLogManager.addSystemLog("RS485通信ドライバの変更", logmessage);
			}
		}catch(Exception e){
			m_systemLogManager.addErrorLog(getClass().getName(), "writeFileStartIni 2 ", e);
			m_trace.out(3, getClass().getName(), new StringBuffer("writeFileStartIni 2 ").append(e.getMessage()).toString());
		}
		
	}

	private void setProperty(String section,String key, String property) throws Exception{
		// The path is fixed under /etc/toko, not m_fileName.
		m_iniFileOperator.setProperty("/etc/toko/start.ini",section,key,property);
    }
	
	public void copyFromOrgFile(){
		String org = "/etc/toko/".concat(START_INI_FILE_NAME);
		if(new File(org).exists()){
			UtilityFacade.copyFile(org, this.m_fileName);
			
			m_trace.out(1, new StringBuffer(getClass().getName()).append("::copyFromOrgFile").toString(), START_INI_FILE_NAME + "をNORからコピー");
			
		}else{
			m_trace.out(2, new StringBuffer(getClass().getName()).append("::copyFromOrgFile").toString(), START_INI_FILE_NAME + "がNORに存在しません");
			
		}
	}
	
}
