package systemSetting;

/**
 * 概要： データアップロード（FTP転送）設定を保持する
 * <p>
 * Index 0 and 1 of every array are the two FTP servers (config.ini [FTPUPLOAD] keys ...1 and ...2).
 * The interval is "hN" (every N hours), "nN" (every N days), "mN" (monthly on day N) or "" (off).
 */
public class DataUploadSettingContainer implements Cloneable {

	/** FTPサーバー数 */
	public static final int MAX_SERVER_COUNT = 2;

	/**
	 * An empty address means the server is not configured; see isServerValid.
	 */
	public static final String DEFAULT_ADDRESS = "";
	public static final String DEFAULT_USER = "";
	public static final String DEFAULT_PASS = "";
	/** 転送モードのデフォルト値 (0:アクティブ 1:パッシブ) */
	public static final int DEFAULT_MODE = 0;
	public static final int DEFAULT_DAY = 3;
	/**
	 * "n1" means every day, but with the empty default address isValid is still false.
	 */
	public static final String DEFAULT_INTERVAL = "n1";
	/**
	 * By default uploads start at 1 o'clock.
	 */
	public static final int DEFAULT_START_TIME = 1;

	/** アップロード間隔の種別 */
	private static final int INTERVAL_TYPE_INVALID = -1;
	private static final int INTERVAL_TYPE_HOUR = 0;
	private static final int INTERVAL_TYPE_DAY = 1;
	private static final int INTERVAL_TYPE_MONTH = 2;

	/** アップロード先IPアドレス */
	public String[] m_FTPAddress = new String[MAX_SERVER_COUNT];

	/** アップロード先ユーザー名 */
	public String[] m_userName = new String[MAX_SERVER_COUNT];

	/** アップロード先パスワード */
	public String[] m_password = new String[MAX_SERVER_COUNT];

	/** 転送モード (0:アクティブ 1:パッシブ) */
	public int[] m_FTPMode = new int[MAX_SERVER_COUNT];

	/** 対象日数 */
	public int[] m_transDays = new int[MAX_SERVER_COUNT];

	/** アップロード間隔 */
	public String[] m_interval = new String[MAX_SERVER_COUNT];

	/** 開始時刻（時） */
	public int[] m_startTime = new int[MAX_SERVER_COUNT];

	/**
	 * コンストラクタ
	 */
	public DataUploadSettingContainer() {
		initialize();
	}

	/**
	 * 初期値設定
	 */
	public void initialize() {
		for (int i = 0; i < MAX_SERVER_COUNT; i++) {
			m_FTPAddress[i] = DEFAULT_ADDRESS;
			m_userName[i] = DEFAULT_USER;
			m_password[i] = DEFAULT_PASS;
			m_FTPMode[i] = DEFAULT_MODE;
			m_transDays[i] = DEFAULT_DAY;
			m_interval[i] = DEFAULT_INTERVAL;
			m_startTime[i] = DEFAULT_START_TIME;
		}
	}

	/**
	 * データを設定します。
	 * @param container データアップロード設定情報
	 */
	public void set(DataUploadSettingContainer container) {
		// Copied element by element, so this object keeps its own arrays.
		for (int i = 0; i < MAX_SERVER_COUNT; i++) {
			// Strings are immutable, so sharing the element references keeps the two objects
			// independent.
			m_FTPAddress[i] = container.m_FTPAddress[i];
			m_userName[i] = container.m_userName[i];
			m_password[i] = container.m_password[i];
			m_FTPMode[i] = container.m_FTPMode[i];
			m_transDays[i] = container.m_transDays[i];
			m_interval[i] = container.m_interval[i];
			m_startTime[i] = container.m_startTime[i];
		}
	}

	/**
	 * クローンデータを生成します。
	 * @return データアップロード設定情報のクローン(Object型)
	 */
	public Object clone() {
		DataUploadSettingContainer myContainer = null;
		try {
			// Built through the constructor and set, not super.clone, so the copy gets its own
			// arrays.
			myContainer = new DataUploadSettingContainer();
			myContainer.set(this);
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
		return myContainer;
	}

	/**
	 * アップロード先が設定されているか
	 * @param FTPID FTPサーバーID (0 or 1)
	 * @return アドレスが空でなければtrue
	 */
	public boolean isServerValid(int FTPID) {
		// An FTPID outside 0..1 throws ArrayIndexOutOfBoundsException. null and "" both count as
		// unset.
		return m_FTPAddress[FTPID] != null && !"".equals(m_FTPAddress[FTPID]);
	}

	/**
	 * 定時アップロードの設定が有効か
	 * @param FTPID FTPサーバーID (0 or 1)
	 * @return アップロード先と間隔が設定されていればtrue
	 */
	public boolean isValid(int FTPID) {
		// Examples: "h6" is valid. "h0" and "h" are not, because their interval is 0. "" is not,
		// because it has no type letter.
		return isServerValid(FTPID)
				&& getIntervalType(FTPID) != INTERVAL_TYPE_INVALID
				&& getInterval(FTPID) > 0;
	}

	/**
	 * アップロード間隔の種別を取得
	 * @param FTPID FTPサーバーID (0 or 1)
	 * @return 0:時間おき 1:日おき 2:毎月 -1:無効
	 */
	public int getIntervalType(int FTPID) {
		String interval = m_interval[FTPID];
		if (interval == null) {
			// Letters are case sensitive, so "H6" is invalid.
			return INTERVAL_TYPE_INVALID;
		} else if (interval.startsWith("h")) {
			return INTERVAL_TYPE_HOUR;
		} else if (interval.startsWith("n")) {
			return INTERVAL_TYPE_DAY;
		} else if (interval.startsWith("m")) {
			return INTERVAL_TYPE_MONTH;
		}
		return INTERVAL_TYPE_INVALID;
	}

	/**
	 * アップロード間隔の数値を取得
	 * @param FTPID FTPサーバーID (0 or 1)
	 * @return 種別の文字に続く数値（時間数、日数、日付）。読めない場合は0
	 */
	public int getInterval(int FTPID) {
		try {
			// Example: "m15" gives 15. A sign is accepted, so "n-2" gives -2, which the > 0 check
			// in isValid rejects.
			return Integer.parseInt(m_interval[FTPID].substring(1));
		} catch (RuntimeException e) {
			// null, "" and a letter without a number all end up here.
			return 0;
		}
	}
}
