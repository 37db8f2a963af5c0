/*
 * Holds the device name and device number settings. The constructor fills both fields with the
 * defaults through initialize, set copies both fields from another container, and clone makes a
 * new container and fills it with set.
 */
package systemSetting;

/**
 * 概要： その他設定（機器名称・機器番号）を保持する
 */
public class EtcSettingContainer implements Cloneable {

	/** 名称のデフォルト値（config.ini [SYSTEM] name が無い時と同じ） */
	public static final String DEFAULT_NAME = "エコ.WebIII";
	public static final String DEFAULT_ID = "";

	/** 名称 */
	public String m_ecoWeb3Name;

	/** 機器番号 */
	public String m_ecoWeb3ID;

	/**
	 * コンストラクタ
	 */
	public EtcSettingContainer() {
		initialize();
	}

	/**
	 * 初期値設定
	 */
	public void initialize() {
		m_ecoWeb3Name = DEFAULT_NAME;
		m_ecoWeb3ID = DEFAULT_ID;
	}

	/**
	 * データを設定します。
	 * @param container その他設定情報
	 */
	public void set(EtcSettingContainer container) {
		m_ecoWeb3Name = container.m_ecoWeb3Name;
		m_ecoWeb3ID = container.m_ecoWeb3ID;
	}

	/**
	 * クローンデータを生成します。
	 * @return その他設定情報のクローン(Object型)
	 */
	public Object clone() {
		EtcSettingContainer myContainer = null;
		try {
			myContainer = new EtcSettingContainer();
			myContainer.set(this);
		} catch (Exception e) {
			// Any exception from building the new container or from set is wrapped in an
			// InternalError, so callers of clone never need to handle a checked exception.
			throw new InternalError(e.getMessage());
		}
		return myContainer;
	}
}
