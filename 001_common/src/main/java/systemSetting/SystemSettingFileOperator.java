/*
 * Reads and writes the system settings INI file, config.ini, which sits in the setting directory,
 * and maps each INI section to its own settings container. The constructor builds the file path
 * and, if the file is missing, copies a starting copy from the initial setting directory. Each
 * readFile method fills a new container from getProperty calls that carry built-in defaults, then
 * hands it to the matching writeFile method, so keys missing from the file have their defaults
 * stored back. Writers send every value through the private setProperty overloads, which convert
 * numbers and booleans to text and end in a single INIFileOperator call; write failures are logged
 * and traced, not thrown. The traceData overloads print container contents to the trace output,
 * with secrets masked by maskSecret.
 */
package systemSetting;

import common.INIFileOperator;
import common.OutputIndexHtml;
import common.StringConvertUtility;
import common.SystemBehavior;
import common.SystemLogManager;
import common.Trace;
import common.UtilityFacade;

import java.io.File;
import java.text.DecimalFormat;

/**
 * システム設定ファイル(config.ini)の読み書きを行うクラスです。
 */
public class SystemSettingFileOperator {
	/**
	 * システムログマネージャのインスタンス 
	 */
	private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();
	/**
	 * Iniファイル操作のインスタンス
	 */
	private INIFileOperator m_iniFileOperator = new INIFileOperator();
	/**
	 * トレースのインスタンス
	 */
	private Trace m_trace = Trace.getInstance();
	/**
	 * システム設定ファイル名（フルパス）
	 */
	private String m_fileName = "";
	/**
	 * システム設定ファイルのディレクトリ
	 */
	private String m_directory = "";
	/**
	 * システム設定ファイル名
	 */
	private static final String SYSTEM_SETTING_FILE_NAME = "config.ini";

	/**
	 * Formats double settings for the file with at least one integer digit, at least one
	 * fractional digit and up to twenty fractional digits, so 500 becomes "500.0" and 452.125
	 * stays "452.125"; DecimalFormat uses the default locale's symbols and half-even rounding.
	 */
	DecimalFormat dmFormat = new DecimalFormat("0.0###################");

	/**
	 * コンストラクタ
	 */
	public SystemSettingFileOperator(){

		// システム設定ファイル名の生成
		m_directory = SystemBehavior.getInstance().getDirectory(SystemBehavior.SETTING_FILE_DIRECTORY);
		// The file name is appended directly with no separator, so the directory string must
		// already end with one; otherwise the name is glued onto the last directory component.
		m_fileName = new StringBuffer(String.valueOf(m_directory)).append(SYSTEM_SETTING_FILE_NAME).toString();

		// ファイルが無い場合にはデフォルトよりコピー
		checkFileExist(m_fileName);
	}

	/**
	 * ネットワーク設定ファイルからの読み込みを行います。
	 * 
	 * @return ネットワーク設定コネクター 
	 */
	public NetworkSettingContainer readFileNetwork(){

		// The fourth getProperty argument is the value used when the key is absent, and its type
		// picks the getProperty overload (text or int). DHCP is enabled only when the stored text
		// is exactly "1"; any other text, such as "true", gives false.
		NetworkSettingContainer container = new NetworkSettingContainer();

		// IPアドレス
		container.m_IPAddress = m_iniFileOperator.getProperty(m_fileName,"NETWORK","ip","192.168.0.3");
		// サブネットマスク
		container.m_subnetMask = m_iniFileOperator.getProperty(m_fileName,"NETWORK","mask","255.255.255.0");
		// デフォルトゲートウェイ
		container.m_defaultGateway = m_iniFileOperator.getProperty(m_fileName,"NETWORK","gw","192.168.0.1");
		// DNSサーバー
		container.m_DNSServer = m_iniFileOperator.getProperty(m_fileName,"NETWORK","dns","");
		// MTU
		container.m_MTU = m_iniFileOperator.getProperty(m_fileName,"NETWORK","mtu",1500);
		// Web用ポート番号
		container.m_webPortNo = m_iniFileOperator.getProperty(m_fileName,"NETWORK","httpport",80);
		// 制御用ポート番号
		container.m_commandPortNo = m_iniFileOperator.getProperty(m_fileName,"NETWORK","cmdport",5963);
		// Proxyサーバーアドレス
		container.m_proxyAddress = m_iniFileOperator.getProperty(m_fileName,"NETWORK","pxyip","");
		// Proxyサーバー　ユーザ名
		container.m_proxyUserName = m_iniFileOperator.getProperty(m_fileName,"NETWORK","pxyuser","anonymous");
		// Proxyサーバー　ポート番号
		container.m_proxyPort = m_iniFileOperator.getProperty(m_fileName,"NETWORK","pxyport",3128);
		// Proxyサーバー　パスワード
		container.m_proxyPassword = m_iniFileOperator.getProperty(m_fileName,"NETWORK","pxypass","");
		// DHCPの利用
		container.m_useDHCP = ( m_iniFileOperator.getProperty(m_fileName,"NETWORK","dhcp","0").equals("1") );

		// データの正規化
		writeFileNetwork(container);

		// The container is returned even if the write-back failed, because writeFileNetwork logs
		// its exceptions instead of propagating them.
		return container;
	}

	/**
	 * データアップロード設定ファイルの読み込みを行います。
	 * 
	 * @return データアップロード設定コネクター
	 */
	public DataUploadSettingContainer readFileDataUpload(){

		// The container arrays must have at least two slots, since both the loop here and the
		// writer index 0 and 1.
		DataUploadSettingContainer container = new DataUploadSettingContainer();
		int i;

		// Keys carry a one-based suffix, so i = 0 reads ip1, user1, pass1, mode1, day1, interval1
		// and time1, and i = 1 reads the same names ending in 2.
		for (i = 0; i < 2; i++){
			// アップロードIPアドレス
			container.m_FTPAddress[i] = m_iniFileOperator.getProperty(m_fileName,"FTPUPLOAD",new StringBuffer("ip").append(Integer.toString(i + 1)).toString(),"");
			// アップロード先ユーザー名
			container.m_userName[i] = m_iniFileOperator.getProperty(m_fileName,"FTPUPLOAD",new StringBuffer("user").append(Integer.toString(i + 1)).toString(),"");
			// アップロード ユーザーパスワード
			container.m_password[i] = m_iniFileOperator.getProperty(m_fileName,"FTPUPLOAD",new StringBuffer("pass").append(Integer.toString(i + 1)).toString(),"");
			// アップロード種別
			container.m_FTPMode[i] = m_iniFileOperator.getProperty(m_fileName,"FTPUPLOAD",new StringBuffer("mode").append(Integer.toString(i + 1)).toString(),0);
			// 対象日
			container.m_transDays[i] = m_iniFileOperator.getProperty(m_fileName,"FTPUPLOAD",new StringBuffer("day").append(Integer.toString(i + 1)).toString(),3);
			// アップロード間隔
			container.m_interval[i] = m_iniFileOperator.getProperty(m_fileName,"FTPUPLOAD",new StringBuffer("interval").append(Integer.toString(i + 1)).toString(),"n1");
			// 開始時間
			container.m_startTime[i] = m_iniFileOperator.getProperty(m_fileName,"FTPUPLOAD",new StringBuffer("time").append(Integer.toString(i + 1)).toString(),1);
		}

		// データの正規化
		writeFileDataUpload(container);

		// The container already holds either file values or defaults, and writeFileDataUpload has
		// written both destinations back.
		return container;
	}

	/**
	 * メール送信設定ファイルの読み込みを行います。
	 * 
	 * @return メール送信設定コネクター
	 */
	public MailSendSettingContainer readFileMailSend(){

		MailSendSettingContainer container = new MailSendSettingContainer();
		// The auth mode is stored as text and becomes a boolean here; writeFileMailSend turns it
		// back into text through the boolean setProperty overload.
		StringConvertUtility conveter = new StringConvertUtility();
		int i;

		// Five recipient slots map to keys sendto1 through sendto5, so m_sendTo needs at least
		// five elements.
		for (i = 0; i < 5; i++){
			// 送信先メールアドレス
			container.m_sendTo[i] = m_iniFileOperator.getProperty(m_fileName,"MAIL", new StringBuffer("sendto").append(Integer.toString(i + 1)).toString(),"");
		}
		// 送信SMTPサーバー
		container.m_SMTPAddress = m_iniFileOperator.getProperty(m_fileName,"MAIL","ip","");
		// SMTPサーバー ポート番号
		container.m_SMTPPort = m_iniFileOperator.getProperty(m_fileName,"MAIL","port",25);
		// 認証方法
		container.m_needAuthenticate = conveter.convertStrToBoolean(m_iniFileOperator.getProperty(m_fileName,"MAIL","mode","0"));
		// ユーザー名
		container.m_userName = m_iniFileOperator.getProperty(m_fileName,"MAIL","user","");
		// パスワード
		container.m_password = m_iniFileOperator.getProperty(m_fileName,"MAIL","pass","");
		// エラーメールの送信元メールアドレス
		container.m_from = m_iniFileOperator.getProperty(m_fileName,"MAIL","from","");

		// データの正規化
		writeFileMailSend(container);

		// Each MAIL key read above, including every sendto slot, has now been written back.
		return container;
	}

	/**
	 * 時刻同期設定ファイルの読み込みを行います。
	 * 
	 * @return 時刻同期設定コネクター
	 */
	public TimeSyncSettingContainer readFileTimeSync(){

		// Only one key, ntp in section NTP, belongs to this container, and it defaults to empty
		// text.
		TimeSyncSettingContainer container = new TimeSyncSettingContainer();

		// NTPサーバー
		container.m_NTPAddress = m_iniFileOperator.getProperty(m_fileName,"NTP","ntp","");

		// データの正規化
		writeFileTimeSync(container);

		return container;
	}

	/**
	 * ネットワーク型パトライト設定ファイルの読み込みを行います。
	 * 
	 * @return ネットワーク型パトライト設定コネクター
	 */
	public NetworkPatliteSettingContainer readFileNetworkPatlite(){

		// The twelve control commands sit in section PHNCMD under keys n1–n3, d1–d3, s1–s3 and
		// w1–w3, which map to array indices 0–11 in that order. Each default comes from
		// DEFAULT_COMMAND at the same index, so that array must hold at least twelve entries. The
		// IP address goes through the container's setter, while the other values are assigned to
		// its fields directly.
		NetworkPatliteSettingContainer container = new NetworkPatliteSettingContainer();

		// ネットワーク型パトライトIPアドレス
		container.setIPAddress( m_iniFileOperator.getProperty( m_fileName, "DEMAND", "phnip", "" ) );
		// ネットワーク型パトライト ポート番号
		container.m_portNo  = m_iniFileOperator.getProperty( m_fileName, "DEMAND", "phnport", 10000 );
		// ネットワーク型パトライト（レベル3）ブザータイプ
		container.m_soundBuzzerTypeLv3  = m_iniFileOperator.getProperty( m_fileName, "DEMAND", "phnbuzzlv3", 2 );
		// ネットワーク型パトライト（レベル2）ブザータイプ
		container.m_soundBuzzerTypeLv2  = m_iniFileOperator.getProperty( m_fileName, "DEMAND", "phnbuzzlv2", 1 );
		// 制御コマンド（レベル0 - 2点灯）
		container.m_controlCommand[0] = m_iniFileOperator.getProperty( m_fileName, "PHNCMD", "n1", NetworkPatliteSettingContainer.DEFAULT_COMMAND[0] );
		// 制御コマンド（レベル0 - 3点灯）
		container.m_controlCommand[1] = m_iniFileOperator.getProperty( m_fileName, "PHNCMD", "n2", NetworkPatliteSettingContainer.DEFAULT_COMMAND[1] );
		// 制御コマンド（レベル0 - 4点灯）
		container.m_controlCommand[2] = m_iniFileOperator.getProperty( m_fileName, "PHNCMD", "n3", NetworkPatliteSettingContainer.DEFAULT_COMMAND[2] );
		// 制御コマンド（レベル1 - 2点灯）
		container.m_controlCommand[3] = m_iniFileOperator.getProperty( m_fileName, "PHNCMD", "d1", NetworkPatliteSettingContainer.DEFAULT_COMMAND[3] );
		// 制御コマンド（レベル1 - 3点灯）
		container.m_controlCommand[4] = m_iniFileOperator.getProperty( m_fileName, "PHNCMD", "d2", NetworkPatliteSettingContainer.DEFAULT_COMMAND[4] );
		// 制御コマンド（レベル1 - 4点灯）
		container.m_controlCommand[5] = m_iniFileOperator.getProperty( m_fileName, "PHNCMD", "d3", NetworkPatliteSettingContainer.DEFAULT_COMMAND[5] );
		// 制御コマンド（レベル2 - 2点灯）
		container.m_controlCommand[6] = m_iniFileOperator.getProperty( m_fileName, "PHNCMD", "s1", NetworkPatliteSettingContainer.DEFAULT_COMMAND[6] );
		// 制御コマンド（レベル2 - 3点灯）
		container.m_controlCommand[7] = m_iniFileOperator.getProperty( m_fileName, "PHNCMD", "s2", NetworkPatliteSettingContainer.DEFAULT_COMMAND[7] );
		// 制御コマンド（レベル2 - 4点灯）
		container.m_controlCommand[8] = m_iniFileOperator.getProperty( m_fileName, "PHNCMD", "s3", NetworkPatliteSettingContainer.DEFAULT_COMMAND[8] );
		// 制御コマンド（レベル3 - 2点灯）
		container.m_controlCommand[9] = m_iniFileOperator.getProperty( m_fileName, "PHNCMD", "w1", NetworkPatliteSettingContainer.DEFAULT_COMMAND[9] );
		// 制御コマンド（レベル3 - 3点灯）
		container.m_controlCommand[10] = m_iniFileOperator.getProperty( m_fileName, "PHNCMD", "w2", NetworkPatliteSettingContainer.DEFAULT_COMMAND[10] );
		// 制御コマンド（レベル3 - 4点灯）
		container.m_controlCommand[11] = m_iniFileOperator.getProperty( m_fileName, "PHNCMD", "w3", NetworkPatliteSettingContainer.DEFAULT_COMMAND[11] );

		// データの正規化
		writeFileNetworkPatlite( container );

		// The write-back uses the same section, key and index pairing as the reads above, so a
		// value read from PHNCMD n2 returns to n2.
		return container;
	}

	/**
	 * 需要設定ファイルの読み込みを行います。
	 * 
	 * @return 需要設定コネクター
	 */
	public DemandSettingContainer readFileDemand(){

		DemandSettingContainer container = new DemandSettingContainer();
		// The data ID is kept as raw text with no parsing; writeFileDemand writes it back
		// unchanged.
		String strDataID = "";

		// データID
		strDataID = m_iniFileOperator.getProperty(m_fileName,"DEMAND","datanum","");
		// The level thresholds below use the double overload of getProperty, and their defaults
		// run 500.0, 450.0 and 350.0 from level 4 down to level 2.
		container.m_dataID = strDataID;
		// レベル4（危険）
		container.m_level4 = m_iniFileOperator.getProperty(m_fileName,"DEMAND","lv4",500.0);
		// レベル3（妥当）
		container.m_level3 = m_iniFileOperator.getProperty(m_fileName,"DEMAND","lv3",450.0);
		// レベル2（安全）
		container.m_level2 = m_iniFileOperator.getProperty(m_fileName,"DEMAND","lv2",350.0);
		// 警報処理の動作モード(0:個別設定優先,1:一括設定優先)
		container.m_alarmCtrlMode = m_iniFileOperator.getProperty(m_fileName,"DEMAND","mode",1);

		// データの正規化
		writeFileDemand(container);

		// Thresholds are written back through dmFormat, so a file value of 450 comes back as
		// "450.0" after this read.
		return container;
	}

	/**
	 * その他設定ファイルの読み込みを行います。
	 * 
	 * @return その他設定コネクター
	 */
	public EtcSettingContainer readFileEtcSetting(){

		// The SYSTEM id key is read into the container, but writeFileEtcSetting stores only name,
		// so id is never written by this class.
		EtcSettingContainer container = new EtcSettingContainer();

		// エコWebⅢ名称
		container.m_ecoWeb3Name = m_iniFileOperator.getProperty(m_fileName,"SYSTEM","name","エコ.WebIII");
		// エコWebⅢの機器番号
		container.m_ecoWeb3ID = m_iniFileOperator.getProperty(m_fileName,"SYSTEM","id","");

		// The two index pages are regenerated from templates under ./web/default on every call,
		// using the system name just read. The template paths are relative to the process working
		// directory.
		String default_file ="./web/default/index.html";
		// The arguments are the template path, the name to insert and the output file name.
		OutputIndexHtml.index_write(default_file, container.m_ecoWeb3Name, "index.html");
		default_file ="./web/default/dindex.html";
		OutputIndexHtml.index_write(default_file, container.m_ecoWeb3Name, "dindex.html");

		// データの正規化
		writeFileEtcSetting(container);

		// The pages are produced before the name is written back, so they use the file value or
		// the default, whichever getProperty returned.
		return container;
	}

	/**
	 * パスワード設定ファイルの読み込みを行います。
	 * 
	 * @return パスワード設定コネクター
	 */
	public PasswordSettingContainer readFilePassword(){

		// Both passwords come from the SYSTEM section, the same section that holds the system name
		// and id.
		PasswordSettingContainer container = new PasswordSettingContainer();

		// ゲストパスワード
		container.m_guestPassword = m_iniFileOperator.getProperty(m_fileName,"SYSTEM","passguest","");
		// システム管理者パスワード
		container.m_adminPassword = m_iniFileOperator.getProperty(m_fileName,"SYSTEM","passadmin","eco");

		// データの正規化
		writeFilePassword(container);

		// writeFilePassword writes both values back exactly as they were read.
		return container;
	}

	/**
	 * USB記録設定ファイルの読み込みを行います。
	 * 
	 * @return USB記録設定コネクター
	 */
	public USBTransferSettingContainer readFileUSBTransfer(){

		// The USB interval defaults to 40 and the device key defaults to empty text.
		USBTransferSettingContainer container = new USBTransferSettingContainer();

		// USB記録間隔
		container.m_transDays = m_iniFileOperator.getProperty(m_fileName,"USB","usbday",40);
		// USBデバイス認証キー
		container.m_authKey = m_iniFileOperator.getProperty(m_fileName,"USB","usbkey","");

		// データの正規化
		writeFileUSBTransfer(container);

		// Both USB keys are now written back, so a missing usbday entry is saved as 40.
		return container;
	}

	/**
	 * ネットワーク設定ファイルに設定します。
	 * 
	 * @param container　ネットワーク設定コネクター
	 */
	public void writeFileNetwork(NetworkSettingContainer container){

		// Keys are written one at a time inside one try block, so an exception on one key skips
		// the keys after it while keeping those already written.
		try {
			// IPアドレス
			setProperty("NETWORK", "ip", container.m_IPAddress);
			// サブネットマスク
			setProperty("NETWORK", "mask", container.m_subnetMask);
			// デフォルトゲートウェイ
			setProperty("NETWORK", "gw", container.m_defaultGateway);
			// DNSサーバー
			setProperty("NETWORK", "dns", container.m_DNSServer);
			// MTU
			setProperty("NETWORK", "mtu", container.m_MTU);
			// Web用ポート番号
			setProperty("NETWORK", "httpport", container.m_webPortNo);
			// 制御用ポート番号
			setProperty("NETWORK", "cmdport", container.m_commandPortNo);
			// Proxyサーバーアドレス
			setProperty("NETWORK", "pxyip", container.m_proxyAddress);
			// Proxyサーバー　ユーザ名
			setProperty("NETWORK", "pxyuser", container.m_proxyUserName);
			// Proxyサーバー　ポート番号
			setProperty("NETWORK", "pxyport", container.m_proxyPort);
			// Proxyサーバー　パスワード
			setProperty("NETWORK", "pxypass", container.m_proxyPassword);

			// Stores "1" or "0" explicitly, which matches the exact "1" check in readFileNetwork,
			// so true and false survive a round trip.
			if( container.m_useDHCP == true ){
				setProperty("NETWORK", "dhcp", "1");
			} else {
				setProperty("NETWORK", "dhcp", "0");
			}

			// The trace source is built from the Class object's toString, so it begins with "class
			// " followed by the qualified name and the method label.
			m_trace.out(1, new StringBuffer().append(getClass()).append("writeFileNetwork ").toString(), "finish write NetworkSetting");
		} catch (Exception e) {
			// Failures are recorded in the system log with class and method name, and the
			// exception message goes to trace level 3; the caller is not told.
			m_systemLogManager.addErrorLog(getClass().getName(), "writeFileNetwork", e);
			m_trace.out(3, getClass().getName(), e.getMessage());
		}
	}

	/**
	 * データアップロード設定ファイルに設定します。
	 * 
	 * @param container データアップロード設定コネクター
	 */
	public void writeFileDataUpload(DataUploadSettingContainer container){

		// The loop writes slots 1 and 2 with the same suffixed keys that readFileDataUpload reads.
		int i;

		try {

			// An exception in slot 1 stops the loop, so slot 2 keeps whatever the file held
			// before.
			for (i = 0; i < 2; i++){
				// アップロードIPアドレス
				setProperty("FTPUPLOAD", new StringBuffer("ip").append(Integer.toString(i + 1)).toString(), container.m_FTPAddress[i]);
				// アップロード種別
				setProperty("FTPUPLOAD", new StringBuffer("mode").append(Integer.toString(i + 1)).toString(), container.m_FTPMode[i]);
				// 対象日
				setProperty("FTPUPLOAD", new StringBuffer("day").append(Integer.toString(i + 1)).toString(), container.m_transDays[i]);
				// アップロード間隔
				setProperty("FTPUPLOAD", new StringBuffer("interval").append(Integer.toString(i + 1)).toString(), container.m_interval[i]);
				// 開始時間
				setProperty("FTPUPLOAD", new StringBuffer("time").append(Integer.toString(i + 1)).toString(), container.m_startTime[i]);
				// アップロード先ユーザー名
				setProperty("FTPUPLOAD", new StringBuffer("user").append(Integer.toString(i + 1)).toString(), container.m_userName[i]);
				// アップロード ユーザーパスワード
				setProperty("FTPUPLOAD", new StringBuffer("pass").append(Integer.toString(i + 1)).toString(), container.m_password[i]);
			}
		} catch (Exception e) {
			// The error is logged and traced only, so readFileDataUpload still returns its
			// container.
			m_systemLogManager.addErrorLog(getClass().getName(), "writeFileDataUpload", e);
			m_trace.out(3, getClass().getName(), e.getMessage());
		}
	}

	/**
	 * メール送信設定ファイルに設定します。
	 * 
	 * @param container メール送信設定コネクター
	 */
	public void writeFileMailSend(MailSendSettingContainer container){

		// Recipients are written first, then the SMTP settings, all within one try block.
		int i;

		try {

			for (i = 0; i < 5; i++ ) {
				// Each element is written even when empty, so unused slots stay in the file as
				// keys with empty values.
				setProperty("MAIL", new StringBuffer("sendto").append(Integer.toString(i + 1)).toString(), container.m_sendTo[i]);
			}

			// 送信SMTPサーバー
			setProperty("MAIL", "ip", container.m_SMTPAddress);
			// 認証方式
			setProperty("MAIL", "mode", container.m_needAuthenticate);
			// SMTPサーバー ポート番号
			setProperty("MAIL", "port", container.m_SMTPPort);
			// 送信者
			setProperty("MAIL", "user", container.m_userName);
			// 送信者のパスワード
			setProperty("MAIL", "pass", container.m_password);
			// エラーメールの送信元メールアドレス
			setProperty("MAIL", "from", container.m_from);
		} catch (Exception e) {
			// A failure partway leaves the keys before it updated and the ones after it unchanged.
			m_systemLogManager.addErrorLog(getClass().getName(), "writeFileMailSend", e);
			m_trace.out(3, getClass().getName(), e.getMessage());
		}
	}

	/**
	 * ネットワーク型パトライト設定ファイルに設定します。
	 * 
	 * @param container　ネットワーク型パトライト設定コネクター
	 */
	public void writeFileNetworkPatlite(NetworkPatliteSettingContainer container){

		// The IP is read through getIPAddress, matching the setter used when reading.
		try {
			// ネットワーク型パトライトIPアドレス
			setProperty("DEMAND", "phnip", container.getIPAddress() );
			// ネットワーク型パトライト ポート番号
			setProperty("DEMAND", "phnport", container.m_portNo );
			// ネットワーク型パトライト（レベル3）ブザータイプ
			setProperty("DEMAND", "phnbuzzlv3", container.m_soundBuzzerTypeLv3 );
			// ネットワーク型パトライト（レベル2）ブザータイプ
			setProperty("DEMAND", "phnbuzzlv2", container.m_soundBuzzerTypeLv2 );
			// 制御コマンド（レベル0 - 2点灯）
			setProperty("PHNCMD", "n1", container.m_controlCommand[0] );
			// 制御コマンド（レベル0 - 3点灯）
			setProperty("PHNCMD", "n2", container.m_controlCommand[1] );
			// 制御コマンド（レベル0 - 4点灯）
			setProperty("PHNCMD", "n3", container.m_controlCommand[2] );
			// 制御コマンド（レベル1 - 2点灯）
			setProperty("PHNCMD", "d1", container.m_controlCommand[3] );
			// 制御コマンド（レベル1 - 3点灯）
			setProperty("PHNCMD", "d2", container.m_controlCommand[4] );
			// 制御コマンド（レベル1 - 4点灯）
			setProperty("PHNCMD", "d3", container.m_controlCommand[5] );
			// 制御コマンド（レベル2 - 2点灯）
			setProperty("PHNCMD", "s1", container.m_controlCommand[6] );
			// 制御コマンド（レベル2 - 3点灯）
			setProperty("PHNCMD", "s2", container.m_controlCommand[7] );
			// 制御コマンド（レベル2 - 4点灯）
			setProperty("PHNCMD", "s3", container.m_controlCommand[8] );
			// 制御コマンド（レベル3 - 2点灯）
			setProperty("PHNCMD", "w1", container.m_controlCommand[9] );
			// 制御コマンド（レベル3 - 3点灯）
			setProperty("PHNCMD", "w2", container.m_controlCommand[10] );
			// 制御コマンド（レベル3 - 4点灯）
			setProperty("PHNCMD", "w3", container.m_controlCommand[11] );
		} catch( Exception e ){
			// Any exception, including an index error on a short command array, ends the write
			// here and is only logged and traced.
			m_systemLogManager.addErrorLog(getClass().getName(), "writeFileNetworkPatlite", e);
			m_trace.out(3, getClass().getName(), e.getMessage());
		}
	}

	/**
	 * 需要設定ファイルに設定します。
	 * 
	 * @param container 需要設定コネクター
	 */
	public void writeFileDemand(DemandSettingContainer container){

		// tmpID stays empty text unless m_dataID holds something other than empty text; a null
		// m_dataID also fails the equals test and is copied as null.
		String tmpID = "";

		// Thresholds go through the double overload, so dmFormat decides their text form, and mode
		// goes through the int overload.
		try {
			if(!("".equals(container.m_dataID))){
				tmpID = container.m_dataID;
			}

			// データID
			setProperty("DEMAND", "datanum",tmpID);
			// レベル2（安全）
			setProperty("DEMAND", "lv2", container.m_level2);
			// レベル3（妥当）
			setProperty("DEMAND", "lv3", container.m_level3);
			// レベル4（危険）
			setProperty("DEMAND", "lv4", container.m_level4);
			// 警報処理の動作モード(0:個別設定優先,1:一括設定優先)
			setProperty("DEMAND", "mode", container.m_alarmCtrlMode);
		} catch (Exception e) {
			// The log entry uses this method's name, so failures here can be told apart from
			// failures in other writers.
			m_systemLogManager.addErrorLog(getClass().getName(), "writeFileDemand", e);
			m_trace.out(3, getClass().getName(), e.getMessage());
		}
	}

	/**
	 * 時刻同期設定ファイルに設定します。
	 * 
	 * @param container　時刻同期設定コネクター
	 */
	public void writeFileTimeSync(TimeSyncSettingContainer container){

		// This single key is the whole container, so a failure here leaves the NTP section
		// unchanged.
		try {
			// NTPサーバー
			setProperty("NTP", "ntp", container.m_NTPAddress);
		} catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "writeFileTimeSync", e);
			m_trace.out(3, getClass().getName(), e.getMessage());
		}
	}

	/**
	 * USB記録設定ファイルに設定します。
	 * 
	 * @param container USB記録設定コネクター
	 */
	public void writeFileUSBTransfer(USBTransferSettingContainer container){

		// usbday is written as an int and usbkey as text.
		try {
			// USB記録間隔
			setProperty("USB", "usbday", container.m_transDays);
			// USBデバイス認証キー
			setProperty("USB", "usbkey", container.m_authKey);
		} catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "writeFileUSBTransfer", e);
			m_trace.out(3, getClass().getName(), e.getMessage());
		}
	}

	/**
	 * パスワード設定ファイルに設定します。
	 * 
	 * @param container パスワード設定コネクター
	 */
	public void writeFilePassword(PasswordSettingContainer container){

		// Both passwords are passed to the INI file as given, with no masking; masking applies
		// only to trace output.
		try {
			// ゲストパスワード
			setProperty("SYSTEM", "passguest", container.m_guestPassword);
			// システム管理者パスワード
			setProperty("SYSTEM", "passadmin", container.m_adminPassword);
		} catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "writeFilePassword", e);
			m_trace.out(3, getClass().getName(), e.getMessage());
		}
	}

	/**
	 * その他設定ファイルに設定します。
	 * 
	 * @param container その他設定コネクター
	 */
	public void writeFileEtcSetting(EtcSettingContainer container){

		// Only the system name is stored; the id field of the container is not written here.
		try {
			// エコWebⅢ名称
			setProperty("SYSTEM", "name", container.m_ecoWeb3Name);
		} catch (Exception e) {
			// A failure is logged and traced, and readFileEtcSetting still returns its container.
			m_systemLogManager.addErrorLog(getClass().getName(), "writeFileEtcSetting", e);
			m_trace.out(3, getClass().getName(), e.getMessage());
		}
	}

	/**
	 * システム設定ファイルに書き込みます
	 * 
	 * @param section　セクション
	 * @param key キー
	 * @param property 値(文字列)
	 * @throws Exception
	 */
	private void setProperty(String section, String key, String property) throws Exception{
		// Every write in this class ends here, always against the same m_fileName, and any
		// exception from INIFileOperator passes up to the calling writer's catch block.
		m_iniFileOperator.setProperty(m_fileName, section, key, property);
	}

	/**
	 * システム設定ファイルに書き込みます
	 * 
	 * @param section　セクション
	 * @param key　キー
	 * @param property 値(整数)
	 * @throws Exception
	 */
	private void setProperty(String section, String key, int property) throws Exception{
		// Integers become plain decimal text, for example 1500 becomes "1500".
		setProperty( section, key, Integer.toString(property));
	}

	/**
	 * システム設定ファイルに書き込みます
	 * 
	 * @param section　セクション
	 * @param key　キー
	 * @param property 値(浮動小数点)
	 * @throws Exception
	 */
	private void setProperty(String section, String key, double property) throws Exception{
		// Doubles are formatted with dmFormat, for example 350 becomes "350.0" and 0.1234 stays
		// "0.1234".
		setProperty( section, key, dmFormat.format(property));
	}

	/**
	 * システム設定ファイルに書き込みます
	 * 
	 * @param section　セクション
	 * @param key　キー
	 * @param property 値(ブール)
	 * @throws Exception
	 */
	private void setProperty(String section, String key, boolean property) throws Exception{
		// Booleans become text through StringConvertUtility, the same utility whose
		// convertStrToBoolean parses the value back in readFileMailSend.
		StringConvertUtility conveter = new StringConvertUtility();
		setProperty( section, key, conveter.convertBooleanToStr1Or0(property));
	}

	/**
	 * システム設定ファイルの存在チェック
	 * 
	 * @param filename　システム設定ファイル名
	 */
	private void checkFileExist(String filename){
		// Only existence is checked; a file that exists but is empty or unreadable is left as it
		// is.
		File file = new File( filename );
		if ( !(file.exists())){

			 SystemBehavior behavior = SystemBehavior.getInstance();
			 // The fallback path uses the same direct concatenation as the constructor, so the
			 // initial setting directory must also end with a separator.
			 String org = new StringBuffer().append(behavior.getDirectory(SystemBehavior.INITIAL_SETTING_DIRECTORY))
			 .append(SYSTEM_SETTING_FILE_NAME).toString();

			 // Copying happens only when the initial file exists; when neither file exists,
			 // nothing is created here.
			 if( (new File (org)).exists() ){

				 // The copy runs before any read, so the first getProperty calls see the default
				 // file's values instead of the built-in defaults.
				 UtilityFacade.copyFile(org,filename);
				 m_trace.out(1, new StringBuffer(getClass().getName()).append("::checkFileExist").toString(),
				 "config.iniをデフォルトからコピー");
			 } else {
				 // This branch traces at level 2 and continues, leaving each reader to fall back
				 // on its built-in defaults.
				 m_trace.out(2, new StringBuffer(getClass().getName()).append("::checkFileExist").toString(),
				 "config.iniがetc,defaultに存在しないため、コード埋込みの既定値で生成");
			 }
		 }
	 }

	 /**
	  * ネットワーク設定コネクターのデータ表示を行います
	  * 
	  * @param container ネットワーク設定コネクター
	  */
	 private void traceData(NetworkSettingContainer container){
		// Prints each network field on its own line at trace level 1, the same level used for the
		// success trace in writeFileNetwork.
		m_trace.out(1, getClass().getName(), new StringBuffer("m_IPAddress = ").append(container.m_IPAddress).toString());
		m_trace.out(1, getClass().getName(), new StringBuffer("m_subnetMask = ").append(container.m_subnetMask).toString());
		m_trace.out(1, getClass().getName(), new StringBuffer("m_defaultGateway = ").append(container.m_defaultGateway).toString());
		m_trace.out(1, getClass().getName(), new StringBuffer("m_DNSServer = ").append(container.m_DNSServer).toString());
		m_trace.out(1, getClass().getName(), new StringBuffer("m_MTU = ").append(container.m_MTU).toString());
		m_trace.out(1, getClass().getName(), new StringBuffer("m_webPortNo = ").append(container.m_webPortNo).toString());
		m_trace.out(1, getClass().getName(), new StringBuffer("m_commandPortNo = ").append(container.m_commandPortNo).toString());
		m_trace.out(1, getClass().getName(), new StringBuffer("m_proxyAddress = ").append(container.m_proxyAddress).toString());
		m_trace.out(1, getClass().getName(), new StringBuffer("m_proxyUserName = ").append(container.m_proxyUserName).toString());
		m_trace.out(1, getClass().getName(), new StringBuffer("m_proxyPort = ").append(container.m_proxyPort).toString());
		// The proxy password passes through maskSecret, so the trace shows only whether it is set.
		m_trace.out(1, getClass().getName(), new StringBuffer("m_proxyPassword = ").append(maskSecret(container.m_proxyPassword)).toString());
		m_trace.out(1, getClass().getName(),new StringBuffer("m_useDHCP = ").append(container.m_useDHCP ? "true":"false").toString());
	}

	/**
	 * データアップロード設定コネクターのデータ表示を行います
	 * 
	 * @param container データアップロード設定コネクター
	 */
	private void traceData(DataUploadSettingContainer container){
		int i;

		for (i = 0; i < 2; i++){
			// Uses zero-based indices in the labels, while the INI keys for the same slots use
			// one-based suffixes.
			m_trace.out(1, getClass().getName(), new StringBuffer("m_FTPAddress[").append(Integer.toString(i)).append(" = ]").append(container.m_FTPAddress[i]).toString());
			m_trace.out(1, getClass().getName(), new StringBuffer("m_FTPMode[").append(Integer.toString(i)).append("] = ").append(container.m_FTPMode[i]).toString());
			m_trace.out(1, getClass().getName(), new StringBuffer("m_transDays[").append(Integer.toString(i)).append("] = ").append(container.m_transDays[i]).toString());
			m_trace.out(1, getClass().getName(), new StringBuffer("m_interval[").append(Integer.toString(i)).append("] = ").append(container.m_interval[i]).toString());
			m_trace.out(1, getClass().getName(), new StringBuffer("m_startTime[").append(Integer.toString(i)).append("] = ").append(container.m_startTime[i]).toString());
			m_trace.out(1, getClass().getName(), new StringBuffer("m_userName[").append(Integer.toString(i)).append("] = ").append(container.m_userName[i]).toString());
			// The per-slot upload password is masked like the other secrets.
			m_trace.out(1, getClass().getName(), new StringBuffer("m_password[").append(Integer.toString(i)).append("] = ").append(maskSecret(container.m_password[i])).toString());
		}
	}

	/**
	 * メール送信設定コネクターのデータ表示を行います
	 * 
	 * @param container メール送信設定コネクター
	 */
	private void traceData(MailSendSettingContainer container){
		// The recipient array is not printed; only the SMTP fields and the sender address are
		// traced.
		m_trace.out(1, getClass().getName(), new StringBuffer("m_SMTPAddress = ").append(container.m_SMTPAddress).toString());
		m_trace.out(1, getClass().getName(), new StringBuffer("m_needAuthenticate = ").append(container.m_needAuthenticate).toString());
		m_trace.out(1, getClass().getName(), new StringBuffer("m_SMTPPort = ").append(container.m_SMTPPort).toString());
		m_trace.out(1, getClass().getName(), new StringBuffer("m_userName = ").append(container.m_userName).toString());
		// The SMTP password is masked, while the user name is printed as is.
		m_trace.out(1, getClass().getName(), new StringBuffer("m_password = ").append(maskSecret(container.m_password)).toString());
		m_trace.out(1, getClass().getName(), new StringBuffer("m_from = ").append(container.m_from).toString());
	}

	/**
	 * ネットワーク型パトライト設定コネクターのデータ表示を行います
	 * 
	 * @param container ネットワーク型パトライト設定コネクター
	 */
	private void traceData(NetworkPatliteSettingContainer container){
		// Only the address, port and buzzer types are traced; the twelve control commands are not
		// printed.
		m_trace.out(1, getClass().getName(), new StringBuffer("m_IPAddress = ").append(container.getIPAddress()).toString());
		m_trace.out(1, getClass().getName(), new StringBuffer("m_portNo = ").append(container.m_portNo).toString());
		m_trace.out(1, getClass().getName(), new StringBuffer("m_soundBuzzerTypeLv3 = ").append(container.m_soundBuzzerTypeLv3).toString());
		m_trace.out(1, getClass().getName(), new StringBuffer("m_soundBuzzerTypeLv2 = ").append(container.m_soundBuzzerTypeLv2).toString());
	}

	/**
	 * 需要設定コネクターのデータ表示を行います
	 * 
	 * @param container 需要設定コネクター
	 */
	private void traceData(DemandSettingContainer container){
		// The data ID is printed as it is, using the same raw text that readFileDemand stores.
		m_trace.out(1, getClass().getName(), new StringBuffer("m_dataID = ").append(container.m_dataID).toString());
		// レベル2（安全）
		m_trace.out(1, getClass().getName(), new StringBuffer("m_level2 = ").append(container.m_level2).toString());
		// レベル3（妥当）
		m_trace.out(1, getClass().getName(), new StringBuffer("m_level3 = ").append(container.m_level3).toString());
		// レベル4（危険）
		m_trace.out(1, getClass().getName(), new StringBuffer("m_level4 = ").append(container.m_level4).toString());
		// 警報処理の動作モード(0:個別設定優先,1:一括設定優先)
		m_trace.out(1, getClass().getName(), new StringBuffer("m_alarmCtrlMode = ").append(container.m_alarmCtrlMode).toString());
	}

	/**
	 * 時刻同期設定コネクターのデータ表示を行います
	 * 
	 * @param container 時刻同期設定コネクター
	 */
	private void traceData(TimeSyncSettingContainer container){
		// Prints the NTP address, which is empty text when the key was missing from the file.
		m_trace.out(1, getClass().getName(), new StringBuffer("m_NTPAddress = ").append(container.m_NTPAddress).toString());
	}

	/**
	 * USB記録設定コネクターのデータ表示を行います
	 * 
	 * @param container USB記録設定コネクター
	 */
	 private void traceData(USBTransferSettingContainer container){
		 // The interval is an int and is printed as decimal text by StringBuffer.append.
		 m_trace.out(1, getClass().getName(), new StringBuffer("m_transDays = ").append(container.m_transDays).toString());
		 // The USB auth key is treated as a secret and masked.
		 m_trace.out(1, getClass().getName(), new StringBuffer("m_authKey = ").append(maskSecret(container.m_authKey)).toString());
	 }

	 /**
	  * パスワード設定コネクターのデータ表示を行います
	  * 
	  * @param container パスワード設定コネクター
	  */
	 private void traceData(PasswordSettingContainer container){
		 // Both passwords are masked, so the trace shows only whether each one is set.
		 m_trace.out(1, getClass().getName(), new StringBuffer("m_guestPassword = ").append(maskSecret(container.m_guestPassword)).toString());
		 m_trace.out(1, getClass().getName(), new StringBuffer("m_adminPassword = ").append(maskSecret(container.m_adminPassword)).toString());
	 }

	 /**
	  * 表示用に秘密情報を伏せ字にします
	  * 
	  * @param value 秘密情報
	  * @return 未設定の場合は空文字、設定済みの場合は伏せ字
	  */
	 private static String maskSecret(String value){
		 // Null and empty text both count as unset and return empty text, so the trace still tells
		 // an unset secret from a set one.
		 if (value == null || value.length() == 0) {
			 return "";
		 }
		 // Eight asterisks are returned whatever the input length, so neither the secret nor its
		 // length appears in the trace.
		 return "********";
	 }

	 /**
	  * その他設定コネクターのデータ表示を行います
	  * 
	  * @param container その他設定コネクター
	  */
	 private void traceData(EtcSettingContainer container){
		 // Only the system name is traced; the id field is not printed.
		 m_trace.out(1, getClass().getName(), new StringBuffer("m_ecoWeb3Name = ").append(container.m_ecoWeb3Name).toString());
	 }
}
