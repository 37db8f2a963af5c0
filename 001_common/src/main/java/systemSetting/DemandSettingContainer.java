package systemSetting;

/**
 * 概要： デマンド設定を保持する
 * <p>
 * The defaults are the ones config.ini [DEMAND] is read with when a key is missing.
 */
public class DemandSettingContainer implements Cloneable {

	/**
	 * An empty data ID is the unset state, the same value used when the key is missing.
	 */
	public static final String DEFAULT_DATA_ID = "";
	public static final double DEFAULT_LEVEL4 = 500.0;
	public static final double DEFAULT_LEVEL3 = 450.0;
	public static final double DEFAULT_LEVEL2 = 350.0;
	public static final int DEFAULT_ALARM_CTRL_MODE = 1;

	/** デマンド監視対象のデータID（未設定は空文字） */
	public String m_dataID;

	/** レベル4（危険）[kW] */
	public double m_level4;

	/** レベル3（妥当）[kW] */
	public double m_level3;

	/** レベル2（安全）[kW] */
	public double m_level2;

	/** 警報処理の動作モード（1 or 2、2はラッチ） */
	public int m_alarmCtrlMode;

	/**
	 * コンストラクタ
	 */
	public DemandSettingContainer() {
		initialize();
	}

	/**
	 * 初期値設定
	 */
	public void initialize() {
		m_dataID = DEFAULT_DATA_ID;
		// The defaults keep level4 > level3 > level2 (500 > 450 > 350). Nothing here enforces that
		// order for values set later.
		m_level4 = DEFAULT_LEVEL4;
		m_level3 = DEFAULT_LEVEL3;
		m_level2 = DEFAULT_LEVEL2;
		m_alarmCtrlMode = DEFAULT_ALARM_CTRL_MODE;
	}

	/**
	 * データを設定します。
	 * @param container デマンド設定情報
	 */
	public void set(DemandSettingContainer container) {
		// container must not be null, or this throws NullPointerException.
		m_dataID = container.m_dataID;
		m_level4 = container.m_level4;
		m_level3 = container.m_level3;
		m_level2 = container.m_level2;
		m_alarmCtrlMode = container.m_alarmCtrlMode;
	}

	/**
	 * クローンデータを生成します。
	 * @return デマンド設定情報のクローン(Object型)
	 */
	public Object clone() {
		DemandSettingContainer myContainer = null;
		try {
			// Built through the constructor and set() rather than Object.clone(), so every field
			// is copied explicitly.
			myContainer = new DemandSettingContainer();
			myContainer.set(this);
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
		return myContainer;
	}
}
