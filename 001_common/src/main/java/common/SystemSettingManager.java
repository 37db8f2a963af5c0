/*
 * Holds the system settings for the whole process, with one container per settings group.
 * initialize loads the containers from files, and every accessor is synchronized. Getters hand out
 * clone() results; setters log the change, copy the new values into the held container with set(),
 * then write that group's file through SystemSettingFileOperator. The network and password groups
 * also have temporary copies that live only in memory: initialize fills them from the loaded
 * values, and their setters never write a file. Most setters catch every exception and only trace
 * it, so callers get no failure signal.
 */
package common;

import systemSetting.DataUploadSettingContainer;
import systemSetting.DemandSettingContainer;
import systemSetting.EtcSettingContainer;
import systemSetting.MailSendSettingContainer;
import systemSetting.NetworkPatliteSettingContainer;
import systemSetting.NetworkSettingContainer;
import systemSetting.PasswordSettingContainer;
import systemSetting.SystemSettingFileOperator;
import systemSetting.TimeSyncSettingContainer;
import systemSetting.USBTransferSettingContainer;

public class SystemSettingManager {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null; initialize must
	 * still be called before the held values reflect the files.
	 */
	private static SystemSettingManager m_instance = new SystemSettingManager();
	public static final int NETWORKPATLITE_MAX_COUNT 	= 5;
	public static final int DO_PORT_COUNT 	= 4;
	public static final int DI_PORT_COUNT 	= 4;
	private DemandSettingContainer 				m_demandSetting;
	private MailSendSettingContainer 			m_mailSendSetting;
	private TimeSyncSettingContainer 			m_timeSyncSetting;
	private NetworkPatliteSettingContainer		m_networkPatliteSetting;
	private NetworkSettingContainer 			m_networkSetting;
	/**
	 * Working copy of the network settings, kept apart from m_networkSetting; it changes only
	 * through setTempNetworkSetting and initialize, never from or to a file.
	 */
	private NetworkSettingContainer				m_temporaryNetworkSetting;
	private USBTransferSettingContainer			m_USBTransferSetting;
	private PasswordSettingContainer 			m_passwordSetting;
	/**
	 * Plays the same role for the password settings that m_temporaryNetworkSetting plays for the
	 * network settings.
	 */
	private PasswordSettingContainer 			m_temporaryPasswordSetting;
	private DataUploadSettingContainer			m_dataUploadSetting;
	private EtcSettingContainer 				m_etcSetting;
	
	private SystemSettingFileOperator			m_systemSettingFileOperator = new SystemSettingFileOperator();
	private SystemLogManager					m_systemLogManager = SystemLogManager.getInstance();
	private Trace 								m_trace = Trace.getInstance();
	
	/**
	 * Private, so m_instance stays the only instance. It only builds empty containers and leaves
	 * all loading to initialize.
	 */
	private SystemSettingManager() {
		m_demandSetting = new DemandSettingContainer();
		m_mailSendSetting = new MailSendSettingContainer();
		m_timeSyncSetting = new TimeSyncSettingContainer(); 
		m_networkPatliteSetting = new NetworkPatliteSettingContainer();
		m_networkSetting = new NetworkSettingContainer();
		m_temporaryNetworkSetting = new NetworkSettingContainer();
		m_USBTransferSetting = new USBTransferSettingContainer();
		m_passwordSetting = new PasswordSettingContainer();
		m_temporaryPasswordSetting = new PasswordSettingContainer();
		m_dataUploadSetting = new DataUploadSettingContainer();
		m_etcSetting = new EtcSettingContainer();
	}
	
	public static SystemSettingManager getInstance() {
		return m_instance;
	}
	
	/**
	 * 初期化処理
	 */
	public synchronized void initialize() {
							
		m_demandSetting.initialize();
		m_mailSendSetting.initialize();
		m_timeSyncSetting.initialize(); 
		m_networkPatliteSetting.initialize();
		m_networkSetting.initialize();
		m_temporaryNetworkSetting.initialize();
		m_USBTransferSetting.initialize();
		m_passwordSetting.initialize();
		m_temporaryPasswordSetting.initialize();
		m_dataUploadSetting.initialize();	
		m_etcSetting.initialize();		

		m_demandSetting.set(m_systemSettingFileOperator.readFileDemand());
		m_mailSendSetting.set(m_systemSettingFileOperator.readFileMailSend());
		m_timeSyncSetting.set(m_systemSettingFileOperator.readFileTimeSync());
		// Unlike the other groups, this one replaces the held reference with the object the reader
		// returns instead of copying into the existing container. The container built in the
		// constructor and reset above is therefore dropped.
		m_networkPatliteSetting = m_systemSettingFileOperator.readFileNetworkPatlite();
		m_networkSetting.set(m_systemSettingFileOperator.readFileNetwork());
		m_USBTransferSetting.set(m_systemSettingFileOperator.readFileUSBTransfer());
		m_passwordSetting.set(m_systemSettingFileOperator.readFilePassword());
		m_dataUploadSetting.set(m_systemSettingFileOperator.readFileDataUpload());
		m_etcSetting.set(m_systemSettingFileOperator.readFileEtcSetting());
		
		// テンポラリのネットワークに再設定
		m_temporaryNetworkSetting.set(m_networkSetting);
		// Both temporary copies are taken after the file reads, so they start equal to the loaded
		// network and password settings; moving these calls above the reads would copy
		// m_networkSetting and m_passwordSetting before they were loaded.
		m_temporaryPasswordSetting.set(m_passwordSetting);
		
	}
	
	/**
	 * 	要求条件設定を取得
	 * 	@return 要求条件設定
	 */
	public synchronized DemandSettingContainer getDemandSetting() {
		// Callers receive the clone() result and never the held container itself, so changes take
		// effect only through setDemandSetting.
		return (DemandSettingContainer) m_demandSetting.clone();
	}
	
	/**
	 * 	要求条件設定をセット
	 */
	public synchronized void setDemandSetting( DemandSettingContainer demandSetting ) {
		try {
			// システムロギング
			m_systemLogManager.addSystemLog(m_demandSetting, demandSetting);
			
			// 設定内容を保持し、ファイルに保存
			m_demandSetting.set(demandSetting);
			// The file is written from the argument after the held copy has been updated. If the
			// write throws, the in-memory value has already changed and the exception is only
			// traced.
			m_systemSettingFileOperator.writeFileDemand(demandSetting);
		} catch (Exception e) {
			// Exceptions are traced at level 3 and swallowed; the same handling repeats in each
			// persisting setter.
			m_trace.out(3, getClass().getName(), e);
		}
	}
	
	/**
	 * 	メール送信設定を取得
	 * 	@return メール送信設定
	 */
	public synchronized MailSendSettingContainer getMailSendSetting() {
		return (MailSendSettingContainer) m_mailSendSetting.clone();
	}
	
	/**
	 * 	メール送信設定をセット
	 */
	public synchronized void setMailSendSetting( MailSendSettingContainer mailSendSetting ) {
		try {
			// システムロギング
			m_systemLogManager.addSystemLog(m_mailSendSetting, mailSendSetting);
			
			// 設定内容を保持し、ファイルに保存
			m_mailSendSetting.set(mailSendSetting);
			m_systemSettingFileOperator.writeFileMailSend(mailSendSetting);
		} catch (Exception e) {
			m_trace.out(3, getClass().getName(), e);
		}
	}
	
	/**
	 * 	ネットワークパトライト設定を取得
	 * 	@return IPパトライト設定
	 */
	public synchronized NetworkPatliteSettingContainer getNetworkPatliteSetting() {
		return (NetworkPatliteSettingContainer) m_networkPatliteSetting.clone();
	}
	
	/**
	 * 	ネットワークパトライト設定をセット
	 */
	public synchronized void setNetworkPatliteSetting(NetworkPatliteSettingContainer phnSetting) {
		try {
						
			//	システムロギング（IPパトライト）
			m_systemLogManager.addPhnLog("IPパトライト設定変更", new StringBuffer().append("IP ->")
				.append(phnSetting.getIPAddress())
				.append("<br>ポート ->")
				.append(phnSetting.m_portNo)
				.append("<br>危険レベルブザー ->")
				.append(phnSetting.m_soundBuzzerTypeLv2)
				.append("<br>緊急レベルブザー ->")
				.append(phnSetting.m_soundBuzzerTypeLv3)
				.toString());			
			
			
			// 設定内容を保持し、ファイルに保存
			m_networkPatliteSetting.set(phnSetting);
			m_systemSettingFileOperator.writeFileNetworkPatlite(phnSetting);
		} catch (Exception e) {
			m_trace.out(3, getClass().getName(), e);
		}
	}
	
	/**
	 * 	ネットワーク設定を取得
	 * 	@return ネットワーク設定
	 */
	public synchronized NetworkSettingContainer getNetworkSetting() {
		return (NetworkSettingContainer) m_networkSetting.clone();
	}
	
	/**
	 * 	ネットワーク設定をセット
	 */
	public synchronized void setNetworkSetting( NetworkSettingContainer netSetting ) {
		try {
			// システムロギング
			m_systemLogManager.addSystemLog(m_networkSetting, netSetting);
			
			// 設定内容を保持し、ファイルに保存
			m_networkSetting.set(netSetting);
			m_systemSettingFileOperator.writeFileNetwork(netSetting);
		} catch (Exception e) {
			m_trace.out(3, getClass().getName().toString(), e);
		}
	}
	
	/**
	 * 	テンポラリネットワーク設定を取得
	 * 	@return ネットワーク設定
	 */
	public synchronized NetworkSettingContainer getTempNetworkSetting() {
		return (NetworkSettingContainer) m_temporaryNetworkSetting.clone();
	}
	
	/**
	 * 	テンポラリネットワーク設定をセット
	 */
	public synchronized void setTempNetworkSetting( NetworkSettingContainer netSetting ) {
		// Updates memory only: there is no log, no file write and no try block, so an exception
		// from set reaches the caller, unlike in the other setters.
		m_temporaryNetworkSetting.set(netSetting);
	}
	
	
	/**
	 * 	NTP設定を取得
	 * 	@return NTP設定
	 */
	public synchronized TimeSyncSettingContainer getTimeSyncSetting() {
		return (TimeSyncSettingContainer) m_timeSyncSetting.clone();
	}
	
	/**
	 * 	NTP設定をセット
	 */
	public synchronized void setTimeSyncSetting( TimeSyncSettingContainer timeSyncSetting ) {
		try {
			// システムロギング
			m_systemLogManager.addSystemLog(m_timeSyncSetting, timeSyncSetting);
			
			// 設定内容を保持し、ファイルに保存
			m_timeSyncSetting.set(timeSyncSetting);		
			m_systemSettingFileOperator.writeFileTimeSync(timeSyncSetting);
		} catch (Exception e) {
			m_trace.out(3, getClass().getName().toString(), e);
		}
	}
	
	/**
	 * 	USB定時取込設定を取得
	 * 	@return USB定時取込設定
	 */
	public synchronized USBTransferSettingContainer getUSBTransferSetting() {
		return (USBTransferSettingContainer) m_USBTransferSetting.clone();
	}
	
	/**
	 * 	USB定時取込設定をセット
	 */
	public synchronized void setUSBTransferSetting( USBTransferSettingContainer USBSetting ) {
		try {
			// システムロギング
			m_systemLogManager.addSystemLog(m_USBTransferSetting, USBSetting);
			// 設定内容を保持し、ファイルに保存
			m_USBTransferSetting.set(USBSetting);
			m_systemSettingFileOperator.writeFileUSBTransfer(USBSetting);
		} catch (Exception e) {
			m_trace.out(3, getClass().getName().toString(), e);
		}
	}
	
	/**
	 * 	定時データ設定を取得
	 * 	@return 定時データ設定
	 */
	public synchronized DataUploadSettingContainer getDataUploadSetting() {
		return (DataUploadSettingContainer) m_dataUploadSetting.clone();
	}
	
	/**
	 * 	定時データ設定をセット
	 */
	public synchronized void setDataUploadSetting(DataUploadSettingContainer dataUpSetting) {
		try {
			// システムロギング
			m_systemLogManager.addSystemLog(m_dataUploadSetting, dataUpSetting);
			// 設定内容を保持し、ファイルに保存
			m_dataUploadSetting.set(dataUpSetting);
			m_systemSettingFileOperator.writeFileDataUpload(dataUpSetting);
		} catch (Exception e) {
			m_trace.out(3, getClass().getName().toString(), e);
		}
	}

	
	/**
	 * 	セキュリティパスワード設定を取得
	 * 	@return セキュリティパスワード設定
	 */
	public synchronized PasswordSettingContainer getPasswordSetting() {
		return (PasswordSettingContainer) m_passwordSetting.clone();
	}
	
	/**
	 * 	セキュリティパスワード設定をセット
	 */
	public synchronized void setPasswordSetting( PasswordSettingContainer passwordSetting ) {
		try {
			// 設定内容を保持し、ファイルに保存
			m_passwordSetting.set(passwordSetting);
			m_systemSettingFileOperator.writeFilePassword(passwordSetting);
		} catch (Exception e) {
			m_trace.out(3, getClass().getName().toString(), e);
		}
	}
	
	/**
	 * 	テンポラリセキュリティパスワード設定を取得
	 * 	@return セキュリティパスワード設定
	 */
	public synchronized PasswordSettingContainer getTempPasswordSetting() {
		return (PasswordSettingContainer) m_temporaryPasswordSetting.clone();
	}
	
	/**
	 * 	テンポラリセキュリティパスワード設定をセット
	 */
	public synchronized void setTempPasswordSetting( PasswordSettingContainer passwordSetting ) {
		try {
			// 設定内容を保持
			m_temporaryPasswordSetting.set(passwordSetting);
		} catch (Exception e) {
			m_trace.out(3, getClass().getName().toString(), e);
		}
	}
	
	
	/**
	 * 	その他設定を取得
	 * 	@return その他設定
	 */
	public synchronized EtcSettingContainer getEtcSetting() {
		return (EtcSettingContainer) m_etcSetting.clone();
	}
	
	/**
	 * 	その他設定をセット
	 */
	public synchronized void setEtcSetting( EtcSettingContainer etcSetting ) {
		try {
			//システムロギング
			m_systemLogManager.addSystemLog(m_etcSetting, etcSetting);
			// 設定内容を保持し、ファイルに保存
			m_etcSetting.set(etcSetting);
			m_systemSettingFileOperator.writeFileEtcSetting(etcSetting);
			// 静的ＩＰ画面index書き込み
			String default_file = "./web/default/index.html";
			OutputIndexHtml.index_write(default_file, etcSetting.m_ecoWeb3Name, "index.html");
			
			default_file = "./web/default/dindex.html";
			OutputIndexHtml.index_write( default_file, etcSetting.m_ecoWeb3Name, "dindex.html" );
		} catch (Exception e) {
			m_trace.out(3, getClass().getName().toString(), e);
		}
	}
	
	
}
