package common;

import java.io.File;

/**
 * SystemBehavior.java
 * システム設定クラス(シングルトン)
 * <p>
 * -システムの共通設定を保持
 */
public class SystemBehavior {

	/**
	 *	システムバージョン
	 */
	public static final String SYSTEM_VERSION = "1.06.05";

	/**
	 *	システム状態
	 */
	public static final int STATE_INIT			= 0;		/* システム立ち上げ状態		*/
	public static final int STATE_RUNNING		= 1;		/* システム正常動作状態		*/
	public static final int STATE_TERMINATE_1	= 2;		/* 通常系終了指令			*/
	public static final int STATE_FORCE_TERMINATE_1	= 3;		/* 通常系強制終了指令		*/
	public static final int STATE_TERMINATE_2	= 4;		/* 保守モード遷移指令		*/
	public static final int STATE_FORCE_TERMINATE_2	= 5;		/* 保守系強制遷移指令		*/
	public static final int STATE_TERMINATE_3	= 6;		/* 保守系終了指令（デバッグモード）		*/
	public static final int STATE_FORCE_TERMINATE_3	= 7;		/* 保守系強制終了指令（デバッグモード）		*/
	public static final int STATE_END			= 8;		/* システム終了状態			*/

	/**
	 *	定数
	 */
	public static final String				LINE_SEPARATE		= "\n";
	public static final String				LINE_SEPARATE_CRLF	= "\r\n";
	public static final String				SYSTEM_SETTING_FILE_NAME = "ecoweb.ini";
	public static final String				DRIVER_SETTING_FILE_NAME = "/etc/toko/start.ini";
	public static final String 				DEFAULT_TRACE_DIRECTORY = "./trace/";
	public static final String				DEFAULT_HTML_DIRECTORY = "./web/";
	public static final String 				DEFAULT_SETTING_DIRECTORY = "./web/etc/";
	public static final String 				DEFAULT_DEMAND_DIRECTORY = "./web/demand/";
	public static final String 				DEFAULT_DATA_DIRECTORY = "./web/data/";
	public static final String 				DEFAULT_MAINTENANCE_DIRECTORY = "./web/log/";
	public static final String 				DEFAULT_DAILY_DIRECTORY = "./web/day/";
	public static final String 				DEFAULT_WORST_DIRECTORY = "./web/demand/";
	public static final String 				DEFAULT_PI_MANAGEMENT_DIRECTORY = "./web/pi/";
	public static final String 				DEFAULT_LOG_DIRECTORY = "./web/log/";
	public static final String 				DEFAULT_INITIAL_SETTING_DIRECTORY = "./web/default/";
	public static final String				DEFAULT_USB_BACKUP_DIRECTORY = "/home/itc/";
	public static final String				DEFAULT_JETTY_CONFIG_DIRECTORY = "/home/ecoweb3/web/WebContent/WEB-INF/";
	public static final String				DEFALUT_NETWORK_CONFIG_DIRECTORY = "/etc/sysconfig/network-scripts/";
	public static final String				DEFAULT_USB_TMP_DIRECTORY = "./tmp/usb/";
	public static final String				DEFAULT_TMP_FILE_DIRECTORY = "./tmp/";
	/**
	 * The four timer defaults are in the unit used by the timer table (seconds by the names). They
	 * apply only when the TIMER keys are absent.
	 */
	private static final int 				DEFAULT_THREAD_INITIALIZE_TIME = 60;
	private static final int 				DEFAULT_THREAD_EXIT_TIME = 60;
	private static final int 				DEFAULT_THREAD_FORCE_EXIT_TIME = 60;
	private static final int 				DEFAULT_HEALTH_CHECK_TIME = 60;
	private static final int 				DEFAULT_PHN_BUZZER_TIME = 60;
	/**
	 * The FTP and UDP timeouts are in milliseconds: 10000 is 10 s and 30000 is 30 s.
	 */
	private static final int 				DEFAULT_FTP_TIME_OUT = 10000;
	private static final int 				DEFAULT_UDP_TIME_OUT = 30000;
	private static final int 				DEFAULT_MAX_SERVER_CONNECT = 10;
	private static final int				DEFAULT_MAX_SENSOR = 64;
	/**
	 * This is separate from DEFAULT_MAX_SENSOR (64). Only 32 sensors are valid by default.
	 */
	private static final int				DEFAULT_MAX_VALID_SENSOR = 32;						
	private static final int 				DEFAULT_TRACE_SAVE_DAYS = 10;
	private static final int				DEFAULT_MASK_TIME = 5;
	private static final int				DEFAULT_CONSECUTIVE_ERROR_LIMIT = 3;
	private static final int				DEFAULT_DEMAND_CGRADIENT_LV1 = 3;
	private static final int				DEFAULT_DEMAND_CGRADIENT_LV2 = 2;
	private static final int				DEFAULT_CHANGE_DEMAND_GRADIENT = 21;
	/**
	 * This is public, unlike the other defaults, so other classes can size output by it without
	 * reading the instance value.
	 */
	public static final int				DEFAULT_MAX_PEAK_DEMAND_DATA_COUNT = 5;
	private static final int				DEFAULT_MAX_GROUP_COUNT = 32;
	private static final int				DEFAULT_MAX_BELONG_SENSOR = 8;
	private static final int				DEFAULT_ROUND_OFF_SCALE = 2;
	private static final int				DEFAULT_READY_SECOND = 55;
	private static final int				DEFAULT_MEASUREMENT_SECOND = 0;
	private static final int				DEFAULT_MAX_LOG_LINES = 50;	
	private static final int				DEFAULT_MAX_MAIL_COUNT = 5;	
	private static final int				DEFAULT_DEMAND_SAVE_DAYS = 32;	
	private static final int				DEFAULT_SENSOR_SAVE_MONTH = 25;	
	private static final int				DEFAULT_DAILY_REPORT_SAVE_MONTH = 25;
	private static final int				DEFAULT_DAILY_DEMAND_SAVE_MONTH = 25;					
	private static final int				DEFAULT_FILE_ERASE_RUN_HOUR = 1;
	private static final int				DEFAULT_FILE_ERASE_RUN_MINUITE = 6;
	private static final int				DEFAULT_FILE_ERASE_RUN_SECOND = 30;
	public static final String				DEFAULT_DRIVER_COMM_MEWTOCOL_DRIVER_IPADDRESS = "127.0.0.1";
	public static final String				DEFAULT_DRIVER_COMM_MEWTOCOL_DRIVER_TCP_PORTNO = "1111";
	public static final String				DEFAULT_DRIVER_COMM_WSS_DRIVER_IPADDRESS = "127.0.0.1";
	public static final String				DEFAULT_DRIVER_COMM_WSS_DRIVER_TCP_PORTNO = "1121";
	public static final int					DEFAULT_DRIVER_COMM_WSS_NODE_LEAFNUM = 4;
	/**
	 * 120 seconds, that is 2 minutes.
	 */
	public static final int					DEFAULT_MEASUREMENT_WSS_TIMESTAMP_MAXGAP = 120;// 2分以内まで許容する
	public static final String				DEFAULT_DRIVER_COMM_KK1_DRIVER_IPADDRESS = "127.0.0.1";
	public static final String				DEFAULT_DRIVER_COMM_KK1_DRIVER_TCP_PORTNO = "1131";
	public static final String				DEFAULT_DRIVER_COMM_MICROTURTLE_DRIVER_IPADDRESS = "127.0.0.1";
	public static final String				DEFAULT_DRIVER_COMM_MICROTURTLE_DRIVER_TCP_PORTNO = "1112";

	/**
	 * 30 seconds per measurement period.
	 */
	public static final int					PERIOD_LENGTH = 30;					// 測定Period毎の秒数
	public static final int					MEASUREMENT_DATA_RECORD_INTERVAL = 10;		// 測定データを保持するスレッド間隔（秒）
	public static final int					MEASUREMENT_RETRY_INTERVAL = 10;		// 計測失敗時のリトライ間隔(秒)
	private static final int 				NETWORK_UTIL_ACTIVE_TIME = 20;		// ネットワーク設定ライブラリが動作する時間間隔(秒)
	
	/**
	 *	タイマ番号（タイマテーブル用）
	 */
	public static final int			TM_THREAD_INIT = 0;							/* スレッド初期化完了待ち用	*/
	public static final int			TM_THREAD_EXIT = 1;							/* スレッド終了状態待ち用	*/
	public static final int			TM_THREAD_FORCE_EXIT = 2;					/* スレッド強制終了待ち用	*/
	public static final int			TM_HEALTH_CHECK = 3;						/* ヘルスチェック用			*/
	public static final int			TM_PHN_BUZZER_EXIT = 4;						/* PHNブザーOFF待ち用			*/
	public static final int			TM_COMMAND_RECEIVE = 5;						/* コマンド受信スレッド用		*/
	/**
	 * This sizes m_timer, and every TM_* index must stay below it.
	 */
	public static final int			MAX_TIMER = 6;								/* タイマ数					*/

	/**
	 *	便利な値
	 */
	public static final String		INVALID_DATA_ID = "";
	/**
	 * Negative infinity serves as the "no value" marker. Any finite reading compares greater than
	 * it, and comparing with == works because it is a single exact value.
	 */
	public static final double		INVALID_VALUE = Double.NEGATIVE_INFINITY;

	/**
	 *	デマンド値ワースト管理
	 */
	private static final int		NUM_OF_KEEP_WORST_DEMAND_DATE = 3;   		// (N+1)日分のデマンド値ワースト管理

	/**
	 *	ディレクトリ番号
	 */
	public static final int			TRACE_FILE_DIRECTORY = 0;					/* トレースファイル出力用ディレクトリ	*/
	public static final int			HTML_FILE_DIRECTORY = 1;					/* htmlファイル出力用ディレクトリ	*/
	public static final int			SETTING_FILE_DIRECTORY = 2;					/* 設定ファイル出力用ディレクトリ	*/
	public static final int			DEMAND_FILE_DIRECTORY = 3;					/* デマンドデータ用ディレクトリ		*/
	public static final int			MESUREMENT_DATA_DIRECTORY = 4;				/* センサデータ用ディレクトリ		*/
	public static final int			MAINTENANCE_LOG_DIRECTORY = 5;				/* メンテナンスログ用ディレクトリ	*/

	public static final int			DAILY_FILE_DIRECTORY = 6;					/* 日報管理用ディレクトリ			*/

	public static final int			WORST_FILE_DIRECTORY = 7;					/* ワースト管理用ディレクトリ		*/
	public static final int			PI_MANAGEMENT_DIRECTORY = 8;				/* 物量管理用ディレクトリ			*/
	public static final int			LOG_DIRECTORY = 9;							/* アプリ間ログ用ディレクトリ		*/
	public static final int			INITIAL_SETTING_DIRECTORY = 10; 			/* 初期設定ファイル用ディレクトリ	*/
	public static final int			USB_BACKUP_DIRECTORY = 11;					/* USBバックアップ用ディレクトリ	*/
	public static final int			JETTY_CONFIG_DIRECTORY = 12;				/* JETTY設定ファイル用ディレクトリ	*/
	public static final int			NETWORK_CONFIG_DIRECTORY = 13;				/* ネットワーク設定ファイル用ディレクトリ	*/
	public static final int			USB_TMP_DIRECTORY = 14;						/* USB一時保管ファイル用ディレクトリ	*/
	public static final int			TMP_FILE_DIRECTORY = 15;					/* 一時保管ファイル用ディレクトリ	*/
	/**
	 * This sizes m_directoryList, and each directory index from 0 to 15 must stay below it.
	 */
	public static final int			MAX_DIRECTORY = 16;							/* ディレクトリ数					*/

	/**
	 *	ログファイル番号
	 */
	public static final int			LOG_FILE_DEMANAD = 1;						/* デマンドログ用ファイル				*/
	public static final int			LOG_FILE_SYSTEM = 2;						/* システムログ用ファイル				*/
	public static final int			LOG_FILE_ERROR = 3;							/* エラーログ用ファイル					*/
	public static final int			LOG_FILE_MAIL = 4;							/* メールログ用ファイル					*/
	public static final int			LOG_FILE_TIME_SETTING = 5;					/* 時刻同期ログ用ファイル				*/
	public static final int			LOG_FILE_MICRO_LAN_ERROR = 6;				/* センサ接続エラーログ用ファイル		*/
	public static final int			LOG_FILE_DATA_UPLOAD = 7;					/* アップロードログ用ファイル			*/
	public static final int			LOG_FILE_START = 8;							/* リブートログ用ファイル				*/
	public static final int			LOG_FILE_PHN = 9;							/* 物理Nodeログ用ファイル				*/
	public static final int			LOG_FILE_MICRO_LAN_ACCESS_INFO = 10;		/* アクセス回数ログ用ファイル			*/
	/**
	 * This is one more than the highest LOG_FILE_* value (10), because the numbering starts at 1.
	 */
	private static final int		MAX_FILE = 11;

	/**
	 *	NTP同期実行開始時刻
	 */
	private static final int NTP_RUN_HOUR = 1;
	private static final int NTP_RUN_MINUTE = 5;
	private static final int NTP_RUN_SECOND = 15;

	/**
	 *	FTPアップロード開始時刻
	 */
	private static final int FTP_RUN_MINUTE = 5;
	private static final int FTP_RUN_SECOND = 20;
	private static final int FTP_RUN_OFFSET = 10;
	public static final int 	FTP_RETRY_COUNT = 3;
	
	/**
	 *	時刻同期実行開始時刻
	 */
	private static final int CLOCK_SYNC_RUN_MINUTE = 4;
	private static final int CLOCK_SYNC_RUN_SECOND = 45;

	/**
	 *	外部コマンド用
	 */
	private static final int EXTERNAL_PROCESS_PORT  = 10500 ;

	/**
	 *	起動モード
	 */
	public static final int		RUNNING_TRIAL_MODE   = 0;		/* 体験版     */
	public static final int		RUNNING_DEMO_MODE    = 1;		/* デモ       */
	public static final int		RUNNING_NORMAL_MODE  = 2;		/* 通常モード */
	public static final int		RUNNING_INITIALNETWORK_MODE  = 3;	/* 初期ネットワーク設定モード */

	/**
	 *	外部コマンド
	 */
	public static final String 		EX_PROCCESS_REBOOT_SYSTEM  = "REBOOT_SYSTEM";			/* システム再起動 		*/
	public static final String 		EX_PROCCESS_GET_MAC_ADDR  = "GET_MAC_ADDR";				/* MACアドレス取得		*/
	public static final String 		EX_PROCCESS_SET_NETWORK = "SET_NETWORK";				/* ネットワーク設定更新		*/
	public static final String 		EX_PROCCESS_REBOOT_JETTY = "REBOOT_JETTY";				/* ブラウザコントロール再起動	*/
	public static final String 		EX_PROCCESS_CLOCK_SYNC = "CLOCK_SYNC";					/* 時刻同期更新				*/
	public static final String 		EX_PROCCESS_NTP_SYNC = "NTP_SYNC";						/* NTP同期更新				*/
	public static final String 		EX_PROCCESS_NTP_TEST = "NTP_TEST";						/* NTP接続テスト			*/
	public static final String 		EX_PROCCESS_ADJUST_TIME = "ADJUST_TIME";				/* 時刻系同期更新部			*/
	public static final String 		EX_PROCCESS_SET_MTU = "SET_MTU";						/* MTU設定					*/
	public static final String 		EX_PROCCESS_SET_CMD_PORT = "SET_CMD_PORT";				/* CMDPORT設定				*/
	public static final String 		EX_PROCCESS_SET_PASSWORD = "SET_PASSWORD";				/* PASSWORD設定				*/
	public static final String 		EX_PROCCESS_CHECK_IPDUPLICATE = "CHECK_IPDUPLICATE";	/* IPアドレス重複				*/
	public static final String 		IP_DUPLICATE = "DUPLICATE";								/* IPアドレス重複あり			*/
	public static final String 		IP_UNDUPLICATE = "UNDUPLICATE";							/* IPアドレス重複なし			*/

	public static final int			MEASUREMENT_DELAY_MAXWAIT = 5;	//コマンド送信時に、データ受信フラグを待つ最長秒数

	public static final int SCAN_SENSOR_QUEUE_MAX = 50;

	/**
	 *	変数
	 */
	private static SystemBehavior	m_instance = new SystemBehavior();
	private int						m_systemRunLevel;							/* システム運用モード					*/
	/**
	 * Entries are filled by setTimer for indexes 0 to 4 only.
	 */
	private int[] 					m_timer = new int[MAX_TIMER];				/* タイマ値									*/
	private int						m_traceSaveDays;							/* トレースファイル保存日数				*/
	private int						m_traceLevel;								/* トレースレベル							*/
	private int						m_traceMaxFileSize;							/* トレースファイル最大サイズ				*/
	private INIFileOperator			m_iniFileOperator;							/* INIファイルオペレーター					*/
	private String[]				m_directoryList = new String[MAX_DIRECTORY];/* ディレクトリリスト						*/
	private String[]				m_logFileList = new String[MAX_FILE];		/* ログファイルリスト						*/
	private boolean					m_isTargetMachine;							/* 社内ビルド用モードの場合：false			*/
	private int						m_maxServerCount;							/* 最大サーバ数							*/
	private int						m_maxSensorCount;							/* 最大センサ数							*/
	private int						m_maxValidSensorCount;						/* 最大有効センサ数							*/
	private int						m_maxMailCount;								/* 最大メール送信数						*/
	private int						m_maskTime;									/* デマンドアラームマスク時間				*/
	private int						m_consecutiveErrorLimit;					/* デマンドエラー許容回数					*/
	private int						m_demandGradientLv1;						/* デマンド警報値傾斜1						*/
	private int						m_demandGradientLv2;						/* デマンド警報値傾斜2						*/
	private int						m_changeDemandGradient;						/* 変化率警報傾斜可変値						*/
	private int						m_roundOffScale;							/* 四捨五入スケール						*/
	private int						m_maxOutputPeakDemandDataCount;				/* 最大ピークデマンド値数					*/
	private int						m_maxGroupCount;							/* 最大グループ数							*/
	private int						m_maxBelongSensor;							/* グループへの最大所属センサ数				*/
	private int						m_readySecond;								/* 計測前待ち秒								*/
	private int						m_measurementSecond;						/* 計測秒値									*/
	private boolean					m_isDebugMode;								/* デバッグモードか否か						*/
	private int						m_runningMode;								/* 起動時の通常/デモ/デバッグモード			*/
	/**
	 * This is captured when the singleton is created, which requires Trace to be usable before
	 * initialize().
	 */
	private Trace					m_trace = Trace.getInstance();				/* トレースクラス							*/
	private String					m_iniFile;									/* INIファイル								*/
	private String					m_startIniFile;								/* start.iniファイル						*/
	private int						m_worstDemandDateCount;						/* ワースト管理日数							*/
	private String					m_macAddress;								/* 本体のmacアドレス						*/
	private int 					m_ftpTimeOut;								/* FTP接続タイムアウト						*/
	private int 					m_FTPRunMinute;								/* FTP実行分								*/
	private int 					m_FTPRunSecond;								/* FTP実行秒								*/
	private int 					m_FTPRunOffset;								/* FTP実行オフセット						*/
	private int 					m_udpTimeOut;								/* UDP接続タイムアウト						*/
	private int 					m_maxLogLines;								/* ログ表示最大ライン数						*/
	private int 					m_obraNoActiveTime;				/* ネットワーク設定ライブラリ動作間隔			*/
	private int 					m_NTPRunHour;								/* NTP実行時							*/
	private int 					m_NTPRunMinute;								/* NTP実行分							*/
	private int 					m_NTPRunSecond;								/* NTP実行秒							*/
	private int 					m_clockSyncRunMinute;						/* 時刻同期実行分							*/
	private int 					m_clockSyncRunSecond;						/* 時刻同期実行秒							*/
	private boolean					m_isRebootSystem;							/* システム再起動中化						*/
	private int						m_demandSaveDays;							/* デマンドデータ保持日数					*/
	private int						m_sensorFileSaveMonth;						/* センサデータ保持月数						*/
	private int						m_dailyReportSaveMonth;						/* 日報データ保持月数						*/
	private int						m_dailyDemandSaveMonth;						/* デマンドデータ保持月数					*/
	private int						m_externalProcessPort;						/* 外部コマンド要求ポート					*/
	private int						m_fileEraseRunHour;							/* ファイル消去実行時						*/
	private int						m_fileEraseRunMinuite;						/* ファイル消去実行分						*/
	private int						m_fileEraseRunSecond;						/* ファイル消去実行秒						*/
	private boolean					m_WdtEnable;								/* WDTイネーブル							*/
	private String					m_mewtocolDriverIpAddress;					/* MewtocolドライバIPアドレス				*/
	private String					m_mewtocolDriverTcpPortNo;					/* MewtocolドライバTCPポート番号			*/
	private boolean					m_mewtocolDriverEnable;						/* Bt Driver起動有無						*/
	
	private String					m_wssDriverIpAddress;						/* WssドライバIPアドレス				*/
	private String					m_wssDriverTcpPortNo;						/* WssドライバTCPポート番号			*/
	private int						m_wssNodeLeafNum;								/* WssNode下にぶら下がる端末数	*/
	private boolean					m_wssDriverEnable;							/* Wssドライバ起動有無						*/
	
	private String					m_kk1DriverIpAddress;						/* Kk1ドライバIPアドレス				*/
	private String					m_kk1DriverTcpPortNo;						/* Kk1ドライバTCPポート番号				*/
	private boolean					m_kk1DriverEnable;							/* Kk1ドライバ起動有無						*/
	
	private String					m_microTURTLEDriverIpAddress;						/* μTURTLEドライバIPアドレス			*/
	private String					m_microTURTLEDriverTcpPortNo;						/* μTURTLEドライバTCPポート番号			*/
	private boolean					m_microTURTLEDriverEnable;							/* μTURTLEドライバ起動有無					*/
	
		//-------------------------------------------------------------------
		// センサカテゴリ関連
		//-------------------------------------------------------------------
	/** センサカテゴリ２関連共通の値（センサ種別毎に一部が異なることがある） */
	public static class SystemBehaviorSensorCat2FC
	implements SensorCat1
	{
		public boolean	m_bSensorScanNTimesRetry;

		/**
		 * The constructor is private, so only SystemBehavior and its nested classes can create
		 * these objects.
		 */
		private SystemBehaviorSensorCat2FC()
		{
		}
	}

	/** センサカテゴリ０２０１機能定数 */
	public static class SystemBehaviorSensorCat2FC01
	extends SystemBehaviorSensorCat2FC
	implements SensorCat2FeatureConfigFactory.SensorCat2FC01
	{
		private SystemBehaviorSensorCat2FC01()
		{
			// Feature set 01 does not retry scans.
			m_bSensorScanNTimesRetry = false;
		}
	}

	/** センサカテゴリ０２０２機能定数 */
	public static class SystemBehaviorSensorCat2FC02
	extends SystemBehaviorSensorCat2FC
	implements SensorCat2FeatureConfigFactory.SensorCat2FC02
	{
		private SystemBehaviorSensorCat2FC02()
		{
			// Feature set 02 retries scans, SENSORSCANNTIMESRETRY_RETRYNUM times.
			m_bSensorScanNTimesRetry = true;
		}

		    /** センサスキャン時の再試行回数 */
		public static final int SENSORSCANNTIMESRETRY_RETRYNUM = 11;
	}

		/** センサカテゴリ機能定数
		 *	このクラスメンバ変数はセンサ機能実行コードから参照するが、
		 *	このオブジェクトのコンストラクタでメンバに値を入れる。
		 *	値は変化しない。
		 */
	public SensorCat1 m_sensorFC = new SystemBehaviorSensorCat2FC02();

	/**
	 * コンストラクタ
	 */
	private	SystemBehavior(){
	}

	/**
	 * 	初期化
	 */
	public void initialize(){
		// initialize() is not synchronized and is not guarded against repeated calls. It is meant
		// to run once at start-up, before other threads use the getters.
		m_systemRunLevel = STATE_INIT;
		// Each call to initialize() replaces the operator, and every set* method reads through it.
		m_iniFileOperator = new INIFileOperator();
		
		// This resolves "." to an absolute path and takes its parent, so ecoweb.ini is looked for
		// one level above the working directory. For example, a working directory of /home/app/bin
		// gives /home/app/ecoweb.ini.
		String directory = new File(".").getAbsoluteFile().getParent();
		// System.getProperty falls back to "/" when file.separator is unset.
		m_iniFile = new StringBuffer().append(directory)
								.append(System.getProperty("file.separator", "/"))
								.append(SYSTEM_SETTING_FILE_NAME).toString();
		// start.ini is an absolute path and does not depend on the working directory. It is read
		// only for the driver enable flags.
		m_startIniFile = DRIVER_SETTING_FILE_NAME;

		// This runs before setLogFileList, which prefixes every log file name with
		// getDirectory(LOG_DIRECTORY); reversing the order would prefix the names with null.
		setDirectoryList();
		// This must run before setTimer and the other readers so that a missing settings file is
		// created first. setDirectoryList runs before it, so on a first start the directory list
		// is built from the built-in defaults passed to getProperty.
		checkFileExist(m_iniFile);
		setTimer();
		// This runs after setTimer, but it reads m_isDebugMode as it stands at this point. A later
		// setDebugMode call does not re-apply the trace level.
		setTrace();
		setServerThreadCount();
		// This also loads the PI worst-day count, because setIxneNo calls
		// setPIWorstDemandDateCount.
		setIxneNo();

		setGroupSetting();
		setDemandSetting();
		setMeasurementSetting();
		setMaxLogLines();
		setLogFileList();
		setMaxMailCount();
		setObraNoTime();
		setNTPRunTime();
		setFTPRunTime();
		setClockSyncRunTime();
		// This setter is public and synchronized, unlike the other loaders, so it can be re-run to
		// reload the value from ecoweb.ini.
		setFTPTImeOut();
		setUDPTImeOut();
		setExternalProcessPort();
		setZalbeTixSaveDays();
		setFileEraseTime();
		setWdtEnable();
		setMewtocolDriverInfo();
		setWssDriverInfo();
		setKk1DriverInfo();
		setMicroTURTLEDriverInfo();
	}

	/**
	 * 	インスタンスの生成
	 * 	@return	インスタンス
	 */
	public static SystemBehavior getInstance(){
		return(m_instance);
	}

	/**
	 * 	再起動フラグの取得
	 * 	@return true：再起動中か否か
	 */
	public synchronized boolean isRebootSystem(){
		// This is synchronized so that a flag set by one thread is seen by the others.
		return m_isRebootSystem;
	}

	/**
	 * 	再起動フラグの設定
	 *	@param isReboot 再起動か否か
	 */
	public synchronized void setIsRebootSystem(boolean isReboot){
		m_isRebootSystem = isReboot;
	}

	/**
	 * 	社内作成モードかの判断
	 *	@return true：実機モードか否か
	 */
	public synchronized boolean isTargetMachine(){
		// The target machine is decided only by the path separator: "/" (a Unix-like OS) counts as
		// the target, and anything else does not. The field is recomputed on every call and no
		// setting affects it.
		if (File.separator.equals("/"))
			m_isTargetMachine = true;
		else
			m_isTargetMachine = false;
		return m_isTargetMachine;
	}

	/**
	 * 	システムの実行レベル取得
	 *	@return	システムの実行レベル
	 */
	public synchronized int getSystemRunLevel(){
		return(m_systemRunLevel);
	}

	/**
	 * 	システムの実行レベル設定
	 *	@param systemRunLevel
	 */
	public synchronized void setSystemRunLevel(int systemRunLevel){
		// The old and new levels are traced before the assignment, so the log shows the
		// transition. No check is made that the new value is one of the STATE_* constants.
		m_trace.out(1,
				new StringBuffer(getClass().getName()).append("/setRunningMode").toString() ,
				new StringBuffer("動作レベル変更:").append(m_systemRunLevel)
				.append(" >> ").append(systemRunLevel).toString());
		m_systemRunLevel = systemRunLevel;
	}

	/**
	 * 	指定番号のタイマ値取得
	 *	@param index 指定番号
	 *	@return 指定番号のタイマ値
	 */
	public synchronized int getTimerValue(int index){
		// An out-of-range index is traced at level 3 and returns 0 rather than throwing.
		// TM_COMMAND_RECEIVE is within range but is never set by setTimer, so it also reads 0.
		if (index >= 0 && index < MAX_TIMER)
			return(m_timer[index]);
		else{
			m_trace.out(3, getClass().getName(),
				new StringBuffer("getTimerValue is Index Over : index = ").append(index).toString());
			return(0);
		}
	}

	/**
	 * 	トレースファイルの保存日数の取得
	 *	@return 保存日数
	 */
	public synchronized int getTraceSaveDays(){
		return m_traceSaveDays;
	}

	/**
	 * 	トレースファイルの最大サイズの取得
	 *	@return 最大サイズ
	 */
	public synchronized int getTraceMaxFileSize(){
		return m_traceMaxFileSize;
	}
	
	/**
	 * 	指定番号のディレクトリパスの取得
	 *	@param directoryType  指定番号
	 */
	public synchronized String getDirectory(int directoryType){
		String directory;

		directory = "";
		// Only the upper bound is checked. An index of MAX_DIRECTORY or more returns "" instead of
		// throwing.
		if (directoryType < MAX_DIRECTORY){
			// This entry is whatever the ini file supplied, or the in-code default for that index.
			directory = m_directoryList[directoryType];
		}

		return directory;
	}

	/**
	 * 	指定番号のログファイル名の取得
	 *	@param  fileType 指定番号
	 */
	public synchronized String getLogFile(int fileType){
		String file;

		file = "";
		// Only the upper bound is checked. Valid indexes are 1 to 10, index 0 yields null, and 11
		// or more yields "".
		if (fileType < MAX_FILE){
			file = m_logFileList[fileType];
		}

		return file;
	}
	
	/**
	 * 	最大サーバ数の取得
	 *	@return 最大サーバ数
	 */
	public synchronized int getMaxServerCount(){
		return(m_maxServerCount);
	}

	/**
	 * 	最大センサ数の取得
	 *	@return 最大センサ数
	 */
	public synchronized int getMaxSensorCount(){
		return(m_maxSensorCount);
	}

	/**
	 * 	最大有効センサ数の取得
	 *	@return 最大有効センサ数
	 */
	public synchronized int getMaxValidSensorCount(){
		return(m_maxValidSensorCount);
	}

	/**
	 * 	マスク時間値の取得
	 *	@return マスク時間値
	 */
	public synchronized int getMaskTime(){
		return(m_maskTime);
	}

	/**
	 * 	PI周りのワースト管理日数の取得
	 *	@return ワースト管理日数
	 */
	public synchronized int getPIWorstDemandDateCount(){
		return m_worstDemandDateCount;
	}

	/**
	 * 	デマンドの連続超過許容回数の取得
	 *	@return 連続超過許容回数
	 */
	public synchronized int getConsecutiveErrorLimit(){
		return(m_consecutiveErrorLimit);
	}

	/**
	 * 	デマンドアラームレベル１傾きを取得
	 *	@return アラームレベル１傾き
	 */
	public synchronized int getDemandGradientLv1(){
		return(m_demandGradientLv1);
	}

	/**
	 * 	デマンドアラームレベル２傾きを取得
	 *	@return アラームレベル２傾き
	 */
	public synchronized int getDemandGradientLv2(){
		return(m_demandGradientLv2);
	}

	/**
	 * 	デマンドアラームの変化率傾斜可変値を取得
	 *	@return 変化率警報傾斜可変値
	 */
	public synchronized int getChangeDemandGradient(){
		return(m_changeDemandGradient);
	}

	/**
	 * 	計測値四捨五入スケールの取得
	 *	@return 計測値四捨五入スケール
	 */
	public synchronized int getRoundOffScale(){
		return(m_roundOffScale);
	}

	/**
	 * 	グループへの最大所属センサ数の取得
	 *	@return グループへの最大所属センサ数
	 */
	public synchronized int getMaxBelongSensor(){
		return(m_maxBelongSensor);
	}

	/**
	 * 	最大グループ数の取得
	 *	@return 最大グループ数
	 */
	public synchronized int getMaxGroupCount(){
		return(m_maxGroupCount);
	}

	/**
	 * 	計測前待ち秒の取得
	 *	@return 測定前待ち秒数
	 */
	public synchronized int getReadySecond(){
		return(m_readySecond);
	}

	/**
	 * 	計測秒値の取得
	 *	@return 計測秒値
	 */
	public synchronized int getMeasurementSecond(){
		return(m_measurementSecond);
	}

	/**
	 * 	最大ピークデマンド値数の取得
	 *	@return 最大ピークデマンド値数
	 */
	public synchronized int getMaxPeakDemandDataCount(){
		return(m_maxOutputPeakDemandDataCount);
	}

	/**
	 * 本体のmacアドレスの取得
	 * @return macアドレス
	 */
	public synchronized String getMacAddress(){
		// This is null until setMacAddress is called; initialize() does not set it.
		return m_macAddress;
	}
	
	/**
	 * 	本体のmacアドレスを設定
	 *	@param macAddress macアドレス
	 */
	public synchronized void setMacAddress(String macAddress){
		m_macAddress = macAddress;
	}
	
	/**
	 * ログ表示最大ライン数の取得
	 * @return ログ表示最大ライン数
	 */
	public synchronized int getMaxLogLines(){
		return m_maxLogLines;
	}
	
	/**
	* 最大メール送信数の取得
	* @return 最大メール送信数
	*/
	public synchronized int getMaxMailCount(){
		return m_maxMailCount;
	}
	
	/**
	 * ネットワーク設定ライブラリが動作する時間間隔を取得
	 * @return :ネットワーク設定ライブラリ動作間隔
	 */
	public synchronized int getObraNoActiveTime(){
		return m_obraNoActiveTime;
	}
	
	/**
	 * NTP実行時取得
	 * @return NTP実行時
	 */
	public synchronized int getNTPRunHour(){
		return m_NTPRunHour;
	}

	public synchronized int getNTPRunMinute(){
		return m_NTPRunMinute;
	}

	public synchronized int getNTPRunSecond(){
		return m_NTPRunSecond;
	}

	/**
	 * FTPアップロード分取得
	 * @return FTPアップロード分
	 */
	public synchronized int getFTPRunMinute(){
		return m_FTPRunMinute;
	}

	public synchronized int getFTPRunSecond(){
		return m_FTPRunSecond;
	}

	/**
	 * This is the extra delay in seconds added to the FTP run time, as the log in setFTPRunTime
	 * reads.
	 */
	public synchronized int getFTPRunOffset(){
		return m_FTPRunOffset;
	}

	public synchronized int getFTPTImeOut(){
		return m_ftpTimeOut;
	}

	public synchronized int getUDPTImeOut(){
		return m_udpTimeOut;
	}

	/**
	 * 時刻同期実行分取得
	 * @return 時刻同期実行分
	 */
	public synchronized int getclockSyncRunMinute(){
		return m_clockSyncRunMinute;
	}

	public synchronized int getClockSyncRunSecond(){
		return m_clockSyncRunSecond;
	}
	/**
	 * 	デバッグモードの設定
	 * 	@param isDebug：デバッグモードならtrue
	 */
	public synchronized void setDebugMode(boolean isDebug){
		// To change the trace level, call this before initialize(), since setTrace reads the flag
		// only once.
		m_isDebugMode = isDebug;
	}

	/**
	 * 	デバッグモードか否か
	 * 	@return　デバッグモードか否か
	 */
	public synchronized boolean getDebugMode(){
		return m_isDebugMode;
	}
	
	/**
	 * 	起動時のモード値をセット
	 * 	@param runningMode
	 */
	public synchronized void setRunningMode( int runningMode){
		// This is not read from the ini file. Callers set it using the RUNNING_*_MODE constants.
		m_runningMode = runningMode;
	}

	/**
	 * 	起動時のモード値を取得
	 * 	@return runningMode
	 */
	public synchronized int getRunningMode(){
		return m_runningMode;
	}

	public synchronized int getExternalProcessPort(){
		return m_externalProcessPort;
	}

	
	/**
	 * 	デマンドデータ保持日数の取得
	 *	@return デマンドデータ保持日数
	 */
	public synchronized int getJallaTiaSaveDays(){
		return(m_demandSaveDays);
	}

	/**
	 * 	センサデータ保持月数の取得
	 *	@return センサデータ保持月数
	 */
	public synchronized int getSensorFileSaveMonth(){
		return(m_sensorFileSaveMonth);
	}

	/**
	 * 	日報データ保持月数の取得
	 *	@return 日報データ保持月数
	 */
	public synchronized int getDailyReportSaveMonth(){
		return(m_dailyReportSaveMonth);
	}

	/**
	 * 	デマンドデータ保持月数の取得
	 *	@return デマンドデータ保持月数
	 */
	public synchronized int getDailyDemandSaveMonth(){
		return(m_dailyDemandSaveMonth);
	}

	/**
	 * ファイル消去実行時取得
	 * @return ファイル消去実行時
	 */
	public synchronized int getFileEraseRunHour(){
		return m_fileEraseRunHour;
	}

	public synchronized int getFileEraseRunMinuite(){
		return m_fileEraseRunMinuite;
	}

	public synchronized int getFileEraseRunSecond(){
		return m_fileEraseRunSecond;
	}

	/**
	 * WDTイネーブル取得
	 * @return WDTイネーブル
	 */
	public synchronized boolean getWdtEnable(){
		return m_WdtEnable;
	}
	/**
	 * MewtocolドライバIPアドレス
	 * @return MewtocolドライバIPアドレス
	 */
	public synchronized String getMewtocolDriverIpAddress(){
		return m_mewtocolDriverIpAddress;
	}

	/**
	 * MewtocolドライバTCPポート番号
	 * @return MewtocolドライバTCPポート番号
	 */
	public synchronized String getMewtocolDriverTcpPortNo(){
		return m_mewtocolDriverTcpPortNo;
	}

	/**
	 * Bt Driver起動有無
	 * @return Bt Driver起動有無
	 */
	public synchronized boolean getMewtocolDriverEnable(){
		return m_mewtocolDriverEnable;
	}

	/**
	 * WssドライバIPアドレス
	 * @return WssドライバIPアドレス
	 */
	public synchronized String getWssDriverIpAddress(){
		return m_wssDriverIpAddress;
	}

	/**
	 * WssドライバTCPポート番号
	 * @return WssドライバTCPポート番号
	 */
	public synchronized String getWssDriverTcpPortNo(){
		return m_wssDriverTcpPortNo;
	}

	/**
	 * Wss Node下に存在する端末数
	 * @return Wss Node下に存在する端末数
	 */
	public synchronized int getWssNodeLeafNum(){
		return m_wssNodeLeafNum;
	}

	
	/**
	 * Wssドライバ起動有無
	 * @return Wssドライバ起動有無
	 */
	public synchronized boolean getWssDriverEnable(){
		return m_wssDriverEnable;
	}

	public synchronized String getKk1DriverIpAddress(){
		return m_kk1DriverIpAddress;
	}

	public synchronized String getKk1DriverTcpPortNo(){
		return m_kk1DriverTcpPortNo;
	}

	public synchronized boolean getKk1DriverEnable(){
		return m_kk1DriverEnable;
	}

	public synchronized String getMicroTURTLEDriverIpAddress(){
		return m_microTURTLEDriverIpAddress;
	}

	public synchronized String getMicroTURTLEDriverTcpPortNo(){
		return m_microTURTLEDriverTcpPortNo;
	}

	public synchronized boolean getMicroTURTLEDriverEnable(){
		return m_microTURTLEDriverEnable;
	}


	/**
	 * 	タイマの設定
	 */
	private void setTimer(){

		m_timer[TM_THREAD_INIT]		= m_iniFileOperator.getProperty(m_iniFile,"TIMER","ThreadInitialize",
				DEFAULT_THREAD_INITIALIZE_TIME);
		m_timer[TM_THREAD_EXIT]		= m_iniFileOperator.getProperty(m_iniFile,"TIMER","ThreadExit",
				DEFAULT_THREAD_EXIT_TIME);
		m_timer[TM_THREAD_FORCE_EXIT]	= m_iniFileOperator.getProperty(m_iniFile,"TIMER","ThreadForceExit",
				DEFAULT_THREAD_FORCE_EXIT_TIME);
		m_timer[TM_HEALTH_CHECK]		= m_iniFileOperator.getProperty(m_iniFile,"TIMER","HealthCheck",
				DEFAULT_HEALTH_CHECK_TIME);
		m_timer[TM_PHN_BUZZER_EXIT]	= m_iniFileOperator.getProperty(m_iniFile,"TIMER","PhnBuzzer",
				DEFAULT_PHN_BUZZER_TIME);
	}
	
	/**
	 * 	トレース設定
	 */
	private void setTrace(){
		m_traceSaveDays	= m_iniFileOperator.getProperty(m_iniFile,"TRACE","SaveDays",
				DEFAULT_TRACE_SAVE_DAYS);
		m_traceLevel	= m_iniFileOperator.getProperty(m_iniFile,"TRACE","Level",
				1);
		// The built-in default is 4*1024*1024 = 4194304 bytes, the same number written by
		// setDefaultSettingMessage.
		m_traceMaxFileSize = m_iniFileOperator.getProperty(m_iniFile,"TRACE","MaxFileSize",
				4*1024*1024);

		// In debug mode the level from the file is overridden with 1, the same level used by most
		// trace output in this class.
		if (m_isDebugMode)
			m_traceLevel = 1;
		// This pushes the level into the shared Trace singleton, so it affects every caller of
		// Trace, not just this class.
		m_trace.setLevel(m_traceLevel);
	}

	/**
	 * 	ディレクトリパス設定
	 */
	private void setDirectoryList(){
		m_directoryList[TRACE_FILE_DIRECTORY]
			= m_iniFileOperator.getProperty(m_iniFile, "TRACE", "Directory", DEFAULT_TRACE_DIRECTORY);
		m_directoryList[HTML_FILE_DIRECTORY]
			= m_iniFileOperator.getProperty(m_iniFile, "DIRECTORY", "Html", DEFAULT_HTML_DIRECTORY);
		m_directoryList[SETTING_FILE_DIRECTORY]
			= m_iniFileOperator.getProperty(m_iniFile, "DIRECTORY", "Setting", DEFAULT_SETTING_DIRECTORY);
		m_directoryList[DEMAND_FILE_DIRECTORY]
			= m_iniFileOperator.getProperty(m_iniFile, "DIRECTORY", "Demand", DEFAULT_DEMAND_DIRECTORY);
		m_directoryList[MESUREMENT_DATA_DIRECTORY]
			= m_iniFileOperator.getProperty(m_iniFile, "DIRECTORY", "Measurement", DEFAULT_DATA_DIRECTORY);
		m_directoryList[MAINTENANCE_LOG_DIRECTORY]
			= m_iniFileOperator.getProperty(m_iniFile, "DIRECTORY", "Maintenance", DEFAULT_MAINTENANCE_DIRECTORY);
		m_directoryList[DAILY_FILE_DIRECTORY]
			= m_iniFileOperator.getProperty(m_iniFile, "DIRECTORY", "Daily", DEFAULT_DAILY_DIRECTORY);
		m_directoryList[WORST_FILE_DIRECTORY]	
			= m_iniFileOperator.getProperty(m_iniFile, "DIRECTORY", "Worst", DEFAULT_WORST_DIRECTORY);
		m_directoryList[PI_MANAGEMENT_DIRECTORY]
			= m_iniFileOperator.getProperty(m_iniFile, "DIRECTORY", "PiManagement", DEFAULT_PI_MANAGEMENT_DIRECTORY);
		m_directoryList[LOG_DIRECTORY]
			= m_iniFileOperator.getProperty(m_iniFile, "DIRECTORY", "Maintenance", DEFAULT_LOG_DIRECTORY);
		m_directoryList[INITIAL_SETTING_DIRECTORY]
			= m_iniFileOperator.getProperty(m_iniFile, "DIRECTORY", "Initial", DEFAULT_INITIAL_SETTING_DIRECTORY);
		m_directoryList[USB_BACKUP_DIRECTORY]
			= m_iniFileOperator.getProperty(m_iniFile, "DIRECTORY", "USB", DEFAULT_USB_BACKUP_DIRECTORY);
		m_directoryList[JETTY_CONFIG_DIRECTORY]
			= m_iniFileOperator.getProperty(m_iniFile, "DIRECTORY", "JettyConfig", DEFAULT_JETTY_CONFIG_DIRECTORY);
		m_directoryList[NETWORK_CONFIG_DIRECTORY]	
			= m_iniFileOperator.getProperty(m_iniFile, "DIRECTORY", "NetworkConfig", DEFALUT_NETWORK_CONFIG_DIRECTORY);
		m_directoryList[USB_TMP_DIRECTORY]
			= m_iniFileOperator.getProperty(m_iniFile, "DIRECTORY", "USBTmp", DEFAULT_USB_TMP_DIRECTORY);
		m_directoryList[TMP_FILE_DIRECTORY]	
			= m_iniFileOperator.getProperty(m_iniFile, "DIRECTORY", "TmpFile", DEFAULT_TMP_FILE_DIRECTORY);
	}

	/**
	 * 	ログファイル設定
	 */
	private void setLogFileList(){

		// Each entry is the LOG_DIRECTORY path concatenated directly with the file name, with no
		// separator added. The directory value must therefore end with "/", as all the defaults
		// do. For example, "./web/log/" + "systemlog.html" gives "./web/log/systemlog.html".
		m_logFileList[LOG_FILE_DEMANAD] = new StringBuffer(getDirectory(LOG_DIRECTORY))
				.append(m_iniFileOperator.getProperty(m_iniFile ,"LOG", "DemandLog", "demandlog.html")).toString();
		m_logFileList[LOG_FILE_SYSTEM] = new StringBuffer(getDirectory(LOG_DIRECTORY))
				.append(m_iniFileOperator.getProperty(m_iniFile, "LOG", "SystemLog", "systemlog.html")).toString();
		m_logFileList[LOG_FILE_ERROR] = new StringBuffer(getDirectory(LOG_DIRECTORY))
				.append(m_iniFileOperator.getProperty(m_iniFile, "LOG", "ErrorLog", "errorlog.html")).toString();
		m_logFileList[LOG_FILE_MAIL] = new StringBuffer(getDirectory(LOG_DIRECTORY))
				.append(m_iniFileOperator.getProperty(m_iniFile, "LOG", "MailLog", "maillog.html")).toString();
		m_logFileList[LOG_FILE_TIME_SETTING] = new StringBuffer(getDirectory(LOG_DIRECTORY))
				.append(m_iniFileOperator.getProperty(m_iniFile , "LOG", "TimeLog", "timesynclog.html")).toString();
		m_logFileList[LOG_FILE_MICRO_LAN_ERROR] = new StringBuffer(getDirectory(LOG_DIRECTORY))
				.append(m_iniFileOperator.getProperty(m_iniFile ,"LOG", "SensorLog", "sensorerrorlog.html")).toString();
		m_logFileList[LOG_FILE_DATA_UPLOAD] = new StringBuffer(getDirectory(LOG_DIRECTORY))
				.append(m_iniFileOperator.getProperty(m_iniFile , "LOG", "UploadLog", "uploadlog.html")).toString();
		m_logFileList[LOG_FILE_START] = new StringBuffer(getDirectory(LOG_DIRECTORY))
				.append(m_iniFileOperator.getProperty(m_iniFile , "LOG", "StartLog", "startlog.html")).toString();
		// Index 0 of m_logFileList is never assigned, so getLogFile(0) returns null. LOG_FILE_*
		// numbering starts at 1, and MAX_FILE is 11 to hold indexes 1 to 10.
		m_logFileList[LOG_FILE_MICRO_LAN_ACCESS_INFO] = new StringBuffer(getDirectory(LOG_DIRECTORY))
				.append(m_iniFileOperator.getProperty(m_iniFile , "LOG", "AccessCount", "microlanaccessinfo.csv")).toString();
		m_logFileList[LOG_FILE_PHN] = new StringBuffer(getDirectory(LOG_DIRECTORY))
				.append(m_iniFileOperator.getProperty(m_iniFile , "LOG", "PhnLog", "phnlog.html")).toString();
	}

	/**
	 * 	ワースト管理日数設定
	 */
	private void setPIWorstDemandDateCount(){
		m_worstDemandDateCount = m_iniFileOperator.getProperty(m_iniFile, "PI", "WorstDemantDate",
				NUM_OF_KEEP_WORST_DEMAND_DATE);
	}
	
	/**
	 * 	サーバスレッド数設定
	 */
	private void setServerThreadCount(){

		m_maxServerCount	= m_iniFileOperator.getProperty(m_iniFile,"SERVER","MaxConnect",
				DEFAULT_MAX_SERVER_CONNECT);

		// Trace level 1 records the loaded value, so the active configuration can be checked in
		// the trace at start-up.
		m_trace.out(1, getClass().getName(),
				new StringBuffer("MaxServerThreadCount = ").append(m_maxServerCount).toString());
	}

	/**
	 * 	センサ設定
	 */
	private void setIxneNo(){
		// The order within setIxneNo does not matter, because each loader reads one
		// independent key.
		setMaxSensorCount();
		setMaxValidSensorCount();
		setPIWorstDemandDateCount();
	}

	/**
	 * 	デマンド設定
	 */
	private void setDemandSetting(){
		setMaskTime();
		setConsecutiveErrorLimit();
		setDemandGradientLv();
		setChangeDemandGradient();
	}

	/**
	 * 	グループ設定
	 */
	private void setGroupSetting(){
		setMaxGroupCount();
		setMaxBelongSensor();
		setMaxPeakDemandDataCount();
	}

	/**
	 * 	計測設定
	 */
	private void setMeasurementSetting(){
		setRoundOffScaleValue();
		setReadySecond();
		setMeasurementSecond();
	}

	/**
	 * 	最大センサ数設定
	 */
	private void setMaxSensorCount(){
		m_maxSensorCount = m_iniFileOperator.getProperty(m_iniFile,
				"SENSOR", "MaxSensor", DEFAULT_MAX_SENSOR);

		m_trace.out(1, getClass().getName(),
				new StringBuffer("MaxSensorCount = ").append(m_maxSensorCount).toString());
	}

	/**
	 * 	最大有効センサ数設定
	 */
	private void setMaxValidSensorCount(){
		m_maxValidSensorCount = m_iniFileOperator.getProperty(m_iniFile,
				"SENSOR", "MaxValidSensor", DEFAULT_MAX_VALID_SENSOR);

		m_trace.out(1, getClass().getName(),
				new StringBuffer("MaxValidSensorCount = ").append(m_maxValidSensorCount).toString());
	}

	/**
	 * 	マスク時間値設定
	 */
	private void setMaskTime(){
		m_maskTime	= m_iniFileOperator.getProperty(m_iniFile,
				"DEMAND", "MaskTime", DEFAULT_MASK_TIME);

		m_trace.out(1, getClass().getName(),
				new StringBuffer("MaskTime = ").append(m_maskTime).toString());
	}

	/**
	 * 	デマンドの連続超過許容回数設定
	 */
	private void setConsecutiveErrorLimit(){
		m_consecutiveErrorLimit	= m_iniFileOperator.getProperty(m_iniFile,
				"DEMAND", "ErrorRetry", DEFAULT_CONSECUTIVE_ERROR_LIMIT);

		m_trace.out(1, getClass().getName(),
				new StringBuffer("ConsecutiveErrorLimit = ").append(m_consecutiveErrorLimit).toString());
	}

	/**
	 * 	デマンドアラームレベル設定
	 */
	private void setDemandGradientLv(){

		m_demandGradientLv1	= m_iniFileOperator.getProperty(m_iniFile,
				"DEMAND", "GradientDemandLv1", DEFAULT_DEMAND_CGRADIENT_LV1);
		m_trace.out(1, getClass().getName(),
				new StringBuffer("demandGradientLv1 = ").append(m_demandGradientLv1).toString());

		m_demandGradientLv2	= m_iniFileOperator.getProperty(m_iniFile,
				"DEMAND", "GradientDemandLv2", DEFAULT_DEMAND_CGRADIENT_LV2);
		m_trace.out(1, getClass().getName(),
				new StringBuffer("demandGradientLv2 = ").append(m_demandGradientLv2).toString());
	}

	/**
	 * 	変化率アラーム時の傾き可変値設定
	 */
	private void setChangeDemandGradient(){
		m_changeDemandGradient = m_iniFileOperator.getProperty(m_iniFile,
			"DEMAND", "ChangeDemandGradient", DEFAULT_CHANGE_DEMAND_GRADIENT);
		m_trace.out(1, getClass().getName(),
			new StringBuffer("ChangeDemandGradient = ").append(m_changeDemandGradient).toString());
	}

	/**
	 * 	計測値四捨五入スケール設定
	 */
	private void setRoundOffScaleValue(){
		m_roundOffScale = m_iniFileOperator.getProperty(m_iniFile,
				"MEASUREMENT", "RoundOffScale", DEFAULT_ROUND_OFF_SCALE);
		m_trace.out(1, getClass().getName(),
				new StringBuffer("RoundOffScale = ").append(m_roundOffScale).toString());
	}

	/**
	 * 	最大グループ数設定
	 */
	private void setMaxGroupCount(){
		m_maxGroupCount = m_iniFileOperator.getProperty(m_iniFile,
				"GROUP", "MaxGroup", DEFAULT_MAX_GROUP_COUNT);
		m_trace.out(1, getClass().getName(),
				new StringBuffer("MaxGroupCount = ").append(m_maxGroupCount).toString());
	}

	/**
	 * 	グループへの最大所属センサ数設定
	 */
	private void setMaxBelongSensor(){
		m_maxBelongSensor = m_iniFileOperator.getProperty(m_iniFile,
				"GROUP", "MaxBelongSensor", DEFAULT_MAX_BELONG_SENSOR);
		m_trace.out(1, getClass().getName(),
				new StringBuffer("MaxBelongSensor = ").append(m_maxBelongSensor).toString());
	}

	/**
	 * 	計測前待ち秒設定
	 */
	private void setReadySecond(){
		m_readySecond = m_iniFileOperator.getProperty(m_iniFile,
				"MEASUREMENT", "ReadySecond", DEFAULT_READY_SECOND);
		m_trace.out(1, getClass().getName(),
				new StringBuffer("ReadySecond = ").append(m_readySecond).toString());
	}

	/**
	 * 	計測秒設定
	 */
	private void setMeasurementSecond(){
		m_measurementSecond = m_iniFileOperator.getProperty(m_iniFile,
				"MEASUREMENT", "MeasurementSecond", DEFAULT_MEASUREMENT_SECOND);
		m_trace.out(1, getClass().getName(),
				new StringBuffer("MeasurementSecond = ").append(m_measurementSecond).toString());
	}

	/**
	 * 	最大ピークデマンド値設定
	 */
	private void setMaxPeakDemandDataCount(){
		m_maxOutputPeakDemandDataCount = m_iniFileOperator.getProperty(m_iniFile,
				"DEMAND", "MaxPeakDemandDataCount", DEFAULT_MAX_PEAK_DEMAND_DATA_COUNT);
		m_trace.out(1, getClass().getName(),
				new StringBuffer("MaxPeakDemandDataCount = ").append(m_maxOutputPeakDemandDataCount).toString());
	}
	
	/**
	 * 	ログ表示ライン数設定
	 */
	private void setMaxLogLines(){
		m_maxLogLines = m_iniFileOperator.getProperty(m_iniFile,
				"LOG", "MaxLogLines", DEFAULT_MAX_LOG_LINES);
		m_trace.out(1, getClass().getName(),
				new StringBuffer("MaxLogLines = ").append(m_maxLogLines).toString());
	}
	
	/**
	 * 	最大メール送信数設定
	 */
	private void setMaxMailCount(){
		// The initial 0 is overwritten straight away by getProperty.
		int count = 0;
		
			count = m_iniFileOperator.getProperty(m_iniFile, "MAIL", "MaxMailCount", 
					DEFAULT_MAX_MAIL_COUNT);
		// The file value can only lower the limit. Anything above DEFAULT_MAX_MAIL_COUNT (5) is
		// clamped to 5; for example, 8 in the file gives 5. Zero and negative values pass through
		// unchanged.
		if(count <= DEFAULT_MAX_MAIL_COUNT)
			m_maxMailCount = count;
		else
			m_maxMailCount = DEFAULT_MAX_MAIL_COUNT;
	}
	/**
	 * ネットワーク設定ライブラリが動作する時間間隔を設定
	 */
	private void setObraNoTime(){
		m_obraNoActiveTime = m_iniFileOperator.getProperty(m_iniFile,
				"NET_TOOL", "ActiveTime", NETWORK_UTIL_ACTIVE_TIME);
		m_trace.out(1, getClass().getName(),
				new StringBuffer("ActiveTime = ")
						.append(m_obraNoActiveTime).toString());
	}
	
	/**
	 * 	NTP同期実行開始時刻設定
	 */
	private void setNTPRunTime(){

		// Each field is read on its own, and no range check is made on hour, minute or second.
		m_NTPRunHour = m_iniFileOperator.getProperty(m_iniFile, "NTP", "RunHour", NTP_RUN_HOUR);

		m_NTPRunMinute = m_iniFileOperator.getProperty(m_iniFile, "NTP", "RunMinute", NTP_RUN_MINUTE);

		m_NTPRunSecond = m_iniFileOperator.getProperty(m_iniFile, "NTP", "RunSecond", NTP_RUN_SECOND);

		// This logs H:M:S. For example, the defaults give "1:5:15", with no zero padding.
		m_trace.out(1, getClass().getName(),
				new StringBuffer("NTP run time = ").append(m_NTPRunHour).append(":")
						.append(m_NTPRunMinute).append(":").append(m_NTPRunSecond).toString());
	}

	/**
	 * 	FTPアップロード開始時刻設定
	 */
	private void setFTPRunTime(){

		m_FTPRunMinute = m_iniFileOperator.getProperty(m_iniFile, "FTP", "RunMinute", FTP_RUN_MINUTE);
		m_FTPRunSecond = m_iniFileOperator.getProperty(m_iniFile, "FTP", "RunSecond", FTP_RUN_SECOND);
		m_FTPRunOffset = m_iniFileOperator.getProperty(m_iniFile, "FTP", "RunOffset", FTP_RUN_OFFSET);

		// The log reads the time as minute, second and offset in seconds. For example, the
		// defaults give 5分 20秒 + 差分 10秒.
		m_trace.out(1, getClass().getName(),
				new StringBuffer("FTP run time = ").append(m_FTPRunMinute).append("分 ").append(m_FTPRunSecond)
				.append("秒 + 差分 ").append(m_FTPRunOffset).append("秒").toString());
	}
		/**
	* FTP接続時timeout時間の設定
	*/
	public synchronized void setFTPTImeOut(){
		// The timeout is in milliseconds; the default of 10000 is 10 seconds.
		m_ftpTimeOut = m_iniFileOperator.getProperty(m_iniFile, "FTP", "TimeOut", (DEFAULT_FTP_TIME_OUT));
		m_trace.out(1, getClass().getName(),
						new StringBuffer("FTP timeout = ").append(m_ftpTimeOut).toString());	
	}
	
	/**
	* UDP接続時timeout時間の設定
	*/
	public synchronized void setUDPTImeOut(){
		// The timeout is in milliseconds; the default of 30000 is 30 seconds.
		m_udpTimeOut = m_iniFileOperator.getProperty(m_iniFile, "UDP", "TimeOut", (DEFAULT_UDP_TIME_OUT));
		m_trace.out(1, getClass().getName(),
						new StringBuffer("UDP timeout = ").append(m_udpTimeOut).toString());	
	}
	
	/**
	 * 	時刻同期実行開始時刻設定
	 */
	private void setClockSyncRunTime(){

		m_clockSyncRunMinute = m_iniFileOperator.getProperty(m_iniFile, "CLOCK_SYNC", "RunMinute", CLOCK_SYNC_RUN_MINUTE);

		m_clockSyncRunSecond = m_iniFileOperator.getProperty(m_iniFile, "CLOCK_SYNC", "RunSecond", CLOCK_SYNC_RUN_SECOND);

		m_trace.out(1, getClass().getName(),
				new StringBuffer("Clock syncronize run time = ").append(m_clockSyncRunMinute).append(":")
						.append(m_clockSyncRunSecond).toString());
	}
	/**
	 * 	外部コマンド用ポートの設定
	 */
	private void setExternalProcessPort(){
		// The port number is read as an int with no range check. The default is 10500.
		m_externalProcessPort =
				m_iniFileOperator.getProperty(m_iniFile, "EXTERNAL_PROCESS", "Port", EXTERNAL_PROCESS_PORT);
	}

	/**
	 *	データ保持期間の設定
	 */
	private void setZalbeTixSaveDays(){
		// The demand data is counted in days, while the three other terms are counted in months.
		m_demandSaveDays = m_iniFileOperator.getProperty(m_iniFile, 
				"MEASUREMENT_SAVE_TERM", "demandSaveDays", DEFAULT_DEMAND_SAVE_DAYS);
		m_sensorFileSaveMonth = m_iniFileOperator.getProperty(m_iniFile, 
				"MEASUREMENT_SAVE_TERM", "seosorFileSaveMonth", DEFAULT_SENSOR_SAVE_MONTH);
		m_dailyReportSaveMonth = m_iniFileOperator.getProperty(m_iniFile, 
				"MEASUREMENT_SAVE_TERM", "dailyReportSaveMonth", DEFAULT_DAILY_REPORT_SAVE_MONTH);
		m_dailyDemandSaveMonth = m_iniFileOperator.getProperty(m_iniFile, 
				"MEASUREMENT_SAVE_TERM", "dailyDemandSaveMonth", DEFAULT_DAILY_DEMAND_SAVE_MONTH);
	}

	/**
	 * 	ファイル消去実行開始時刻設定
	 */
	private void setFileEraseTime(){

		// The erase time parts are read with no range check. The defaults give 1:06:30.
		m_fileEraseRunHour = m_iniFileOperator.getProperty(m_iniFile, "FILE_ERASE", "RunHour", DEFAULT_FILE_ERASE_RUN_HOUR);
		m_fileEraseRunMinuite = m_iniFileOperator.getProperty(m_iniFile, "FILE_ERASE", "RunMinuite", DEFAULT_FILE_ERASE_RUN_MINUITE);
		m_fileEraseRunSecond = m_iniFileOperator.getProperty(m_iniFile, "FILE_ERASE", "RunSecond", DEFAULT_FILE_ERASE_RUN_SECOND);
	}

	/**
	 * 	WDTイネーブル設定
	 */
	private void setWdtEnable(){
		// Only the exact string "1" enables the WDT. The fallback is "1", so a missing key leaves
		// it enabled. Any other text, including " 1" or "true", disables it.
		m_WdtEnable	= m_iniFileOperator.getProperty(m_iniFile,
				"WDT", "WdtEnable", "1").equals("1");
	}

	/**
	 * 	MewtocolドライバIpアドレス、MewtocolドライバTcpポート番号、Bt Driver起動有無 設定
	 */
	private void setMewtocolDriverInfo(){
		m_mewtocolDriverIpAddress	 =m_iniFileOperator.getProperty(m_iniFile,
					"DRIVER_COMM", "MewtocolDriverIpAddress", DEFAULT_DRIVER_COMM_MEWTOCOL_DRIVER_IPADDRESS);
		m_mewtocolDriverTcpPortNo	=m_iniFileOperator.getProperty(m_iniFile,
					"DRIVER_COMM", "MewtocolDriverTcpPortNo", DEFAULT_DRIVER_COMM_MEWTOCOL_DRIVER_TCP_PORTNO);
		// This is read from start.ini, not ecoweb.ini. The fallback is "0", so a missing key
		// leaves the driver disabled; only "1" enables it.
		m_mewtocolDriverEnable		=m_iniFileOperator.getProperty(m_startIniFile,
					"DRIVER", "mewtocol", "0").equals("1");
		m_trace.out(1, getClass().getName(),
				new StringBuffer("BT Driver start.ini = ").append(String.valueOf(m_mewtocolDriverEnable)).toString());
	}

	/**
	 * 	WssドライバIpアドレス、WssドライバTcpポート番号、Wssドライバ起動有無 設定
	 */
	private void setWssDriverInfo(){
		m_wssDriverIpAddress	 	=m_iniFileOperator.getProperty(m_iniFile,
					"DRIVER_COMM", "WssDriverIpAddress", DEFAULT_DRIVER_COMM_WSS_DRIVER_IPADDRESS);
		m_wssDriverTcpPortNo	 	=m_iniFileOperator.getProperty(m_iniFile,
					"DRIVER_COMM", "WssDriverTcpPortNo", DEFAULT_DRIVER_COMM_WSS_DRIVER_TCP_PORTNO);
		m_wssNodeLeafNum	 	=m_iniFileOperator.getProperty(m_iniFile,
					"DRIVER_COMM", "WssNodeLeafNum", DEFAULT_DRIVER_COMM_WSS_NODE_LEAFNUM);
		// The enable flag comes from start.ini, while the address, port and leaf count come from
		// ecoweb.ini.
		m_wssDriverEnable		=m_iniFileOperator.getProperty(m_startIniFile,
					"DRIVER", "wss", "0").equals("1");
		m_trace.out(1, getClass().getName(),
					new StringBuffer("WSS Driver start.ini = ").append(String.valueOf(m_wssDriverEnable)).toString());
	}

	/**
	 * 	Kk1ドライバIpアドレス、Kk1ドライバTcpポート番号、Kk1ドライバ起動有無 設定
	 */
	private void setKk1DriverInfo(){
		m_kk1DriverIpAddress	 	=m_iniFileOperator.getProperty(m_iniFile,
					"DRIVER_COMM", "Kk1DriverIpAddress", DEFAULT_DRIVER_COMM_KK1_DRIVER_IPADDRESS);
		m_kk1DriverTcpPortNo	 	=m_iniFileOperator.getProperty(m_iniFile,
					"DRIVER_COMM", "Kk1DriverTcpPortNo", DEFAULT_DRIVER_COMM_KK1_DRIVER_TCP_PORTNO);
		// The enable flag for the Kk1 driver comes from the start.ini key "t2ms", not a key named
		// after Kk1.
		m_kk1DriverEnable		=m_iniFileOperator.getProperty(m_startIniFile,
					"DRIVER", "t2ms", "0").equals("1");
		m_trace.out(1, getClass().getName(),
				new StringBuffer("KK1 Driver start.ini = ").append(String.valueOf(m_kk1DriverEnable)).toString());
	}

	/**
	 * 	μTURTLEドライバIpアドレス、μTURTLEドライバTcpポート番号、μTURTLEドライバ起動有無 設定
	 */
	private void setMicroTURTLEDriverInfo(){
		m_microTURTLEDriverIpAddress	 	=m_iniFileOperator.getProperty(m_iniFile,
					"DRIVER_COMM", "MicroTURTLEDriverIpAddress", DEFAULT_DRIVER_COMM_MICROTURTLE_DRIVER_IPADDRESS);
		m_microTURTLEDriverTcpPortNo	 	=m_iniFileOperator.getProperty(m_iniFile,
					"DRIVER_COMM", "MicroTURTLEDriverTcpPortNo", DEFAULT_DRIVER_COMM_MICROTURTLE_DRIVER_TCP_PORTNO);
		// As with the other drivers, only "1" under the start.ini key "uturtle" enables this
		// driver.
		m_microTURTLEDriverEnable		=m_iniFileOperator.getProperty(m_startIniFile,
					"DRIVER", "uturtle", "0").equals("1");
		m_trace.out(1, getClass().getName(),
				new StringBuffer("MicroTURTLE Driver start.ini = ").append(String.valueOf(m_microTURTLEDriverEnable)).toString());
	}

	/**
	 * 設定ファイルの存在チェック
	 * @param filename 設定ファイル名
	 */
	private void checkFileExist(String filename){
		File file = new File(filename);
		String org = null;
		// Only a missing file is replaced; an existing ecoweb.ini is left as it is, even if some
		// keys are absent. The copy source is the fixed DEFAULT_INITIAL_SETTING_DIRECTORY, not the
		// Initial key, because the settings have not been read yet.
		if(! file.exists()){
			org = new StringBuffer().append(DEFAULT_INITIAL_SETTING_DIRECTORY)
					.append(SYSTEM_SETTING_FILE_NAME).toString();
			File orgFile =  new File(org);
			// A template copy is preferred. The hard-coded key list below is written only when no
			// template exists either.
			if(orgFile.exists())
				UtilityFacade.copyFile(org, filename);
			else
				setDefaultSettingMessage(filename);
		}
	}

	/**
	 * 設定ファイルのデフォルトを設定
	 */
	private void setDefaultSettingMessage(String filename){
		// This uses a separate operator, because it can run before m_iniFileOperator is used for
		// reading. Each setProperty call writes one key to the new file.
		INIFileOperator operator = new INIFileOperator();
		
		// The timer values written here (10, 10, 10, 1) differ from the in-code defaults of 60.
		// Once the file exists, these written values take effect.
		operator.setProperty(filename, "TIMER", "ThreadInitialize", "10");
		operator.setProperty(filename,"TIMER", "ThreadExit", "10");
		operator.setProperty(filename,"TIMER", "ThreadForceExit", "10");
		operator.setProperty(filename,"TIMER", "HealthCheck", "1");
		operator.setProperty(filename,"TIMER", "PhnBuzzer", "60");
		// The trace settings written here are 8 days and level 2, not the in-code defaults of 10
		// and 1.
		operator.setProperty(filename,"TRACE", "SaveDays", "8");
		operator.setProperty(filename,"TRACE", "Directory", "./trace/");
		operator.setProperty(filename,"TRACE", "Level", "2");
		// 4194304 = 4*1024*1024 bytes, matching the in-code trace size default.
		operator.setProperty(filename,"TRACE", "MaxFileSize", "4194304");
		operator.setProperty(filename,"DIRECTORY", "Html", "./web/");
		operator.setProperty(filename,"DIRECTORY", "Setting", "./web/etc/");
		operator.setProperty(filename,"DIRECTORY", "Demand", "./web/demand/");
		operator.setProperty(filename,"DIRECTORY", "Measurement", "./web/data/");
		operator.setProperty(filename,"DIRECTORY", "Maintenance", "./web/log/");
		operator.setProperty(filename,"DIRECTORY", "Daily", "./web/day/");
		operator.setProperty(filename,"DIRECTORY", "Worst", "./web/demand/");
		operator.setProperty(filename,"DIRECTORY", "PiManagement", "./web/pi/");
		operator.setProperty(filename,"DIRECTORY", "USB", "/home/itc/");
		operator.setProperty(filename,"DIRECTORY", "JettyConfig", "/home/ecoweb3/web/WebContent/WEB-INF/");
		operator.setProperty(filename,"DIRECTORY", "NetworkConfig", "/etc/sysconfig/network-scripts/");
		operator.setProperty(filename,"DIRECTORY", "USBTmp", "./tmp/usb/");
		operator.setProperty(filename,"DIRECTORY", "TmpFile", "./tmp/");
		// The keys written here should line up with the section and key names the readers above
		// look up. Otherwise the readers silently use their in-code defaults.
		operator.setProperty(filename,"DIRECTORY", "Initial", "./web/default/");
		operator.setProperty(filename,"SERVER", "MaxConnect", "10");
		operator.setProperty(filename,"SENSOR", "MaxSensor", "64");
		operator.setProperty(filename,"SENSOR", "MaxValidSensor", "32");
		operator.setProperty(filename,"GROUP", "MaxGroup", "32");
		operator.setProperty(filename,"GROUP", "MaxBelongSensor", "8");
		operator.setProperty(filename,"DEMAND", "MaskTime", "5");
		operator.setProperty(filename,"DEMAND", "ErrorRetry", "3");
		operator.setProperty(filename,"DEMAND", "GradientDemandLv1", "3");
		operator.setProperty(filename,"DEMAND", "GradientDemandLv2", "2");
		operator.setProperty(filename,"DEMAND", "MaxPeakDemandDataCount", "5");
		operator.setProperty(filename,"MEASUREMENT", "RoundOffScale", "2");
		operator.setProperty(filename,"MEASUREMENT", "ReadySecond", "55");
		operator.setProperty(filename,"MEASUREMENT", "MeasurementSecond", "0");
		operator.setProperty(filename,"NET_TOOL", "ActiveTime", "20");
		operator.setProperty(filename,"NTP", "RunHour", "1");
		operator.setProperty(filename,"NTP", "RunMinute", "5");
		operator.setProperty(filename,"NTP", "RunSecond", "15");
		operator.setProperty(filename,"CLOCK_SYNC", "RunMinute", "4");
		operator.setProperty(filename,"CLOCK_SYNC", "RunSecond", "45");
		operator.setProperty(filename,"FTP", "TimeOut", "10000");
		operator.setProperty(filename,"FTP", "RunMinute", "5");
		operator.setProperty(filename,"FTP", "RunSecond", "15");
		operator.setProperty(filename,"FTP", "RunOffset", "10");
		operator.setProperty(filename,"UDP", "TimeOut", "30000");
		operator.setProperty(filename,"FILE_ERASE", "RunHour", "1");
		operator.setProperty(filename,"FILE_ERASE", "RunMinuite", "6");
		operator.setProperty(filename,"FILE_ERASE", "RunSecond", "30");
		operator.setProperty(filename,"MEASUREMENT_SAVE_TERM", "demandSaveDays", "32");
		operator.setProperty(filename,"MEASUREMENT_SAVE_TERM", "seosorFileSaveMonth", "25");
		operator.setProperty(filename,"MEASUREMENT_SAVE_TERM", "dailyReportSaveMonth", "25");
		operator.setProperty(filename,"MEASUREMENT_SAVE_TERM", "dailyDemandSaveMonth", "25");
		operator.setProperty(filename,"LOG", "DemandLog", "demandlog.html");
		operator.setProperty(filename,"LOG", "SystemLog", "systemlog.html");
		operator.setProperty(filename,"LOG", "ErrorLog", "errorlog.html");
		operator.setProperty(filename,"LOG", "MailLog", "maillog.html");
		operator.setProperty(filename,"LOG", "TimeLog", "timesynclog.html");
		operator.setProperty(filename,"LOG", "SensorLog", "sensorerrorlog.html");
		operator.setProperty(filename,"LOG", "UploadLog", "uploadlog.html");
		operator.setProperty(filename,"LOG", "StartLog", "startlog.html");
		operator.setProperty(filename,"LOG", "AccessCount", "microlanaccessinfo.csv");
		operator.setProperty(filename,"DRIVER_COMM", "MewtocolDriverIpAddress", "127.0.0.1");
		operator.setProperty(filename,"DRIVER_COMM", "MewtocolDriverTcpPortNo", "1111");
		operator.setProperty(filename,"DRIVER_COMM", "WssDriverIpAddress", "127.0.0.1");
		operator.setProperty(filename,"DRIVER_COMM", "WssDriverTcpPortNo", "1121");
		operator.setProperty(filename,"DRIVER_COMM", "Kk1DriverIpAddress", "127.0.0.1");
		operator.setProperty(filename,"DRIVER_COMM", "Kk1DriverTcpPortNo", "1131");
		operator.setProperty(filename,"DRIVER_COMM", "MicroTURTLEDriverIpAddress", "127.0.0.1");
		operator.setProperty(filename,"DRIVER_COMM", "MicroTURTLEDriverTcpPortNo", "1112");
		// "1" keeps the WDT enabled, matching the fallback in setWdtEnable.
		operator.setProperty(filename,"WDT", "WdtEnable", "1");
	}
}
