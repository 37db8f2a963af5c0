package systemSetting;

import common.SystemBehavior;

/**
 * 概要： グループ設定を保持する
 * <p>
 * One group of grouplist.csv. m_ID -1 marks a free slot. m_dataID holds the IDs of the sensors that
 * belong to the group, "" for an empty position.
 */
public class GroupSettingContainer implements Cloneable {

	/** 未使用を表すグループ番号 */
	public static final int DEFAULT_ID = -1;
	public static final String DEFAULT_NAME = "";
	public static final double DEFAULT_SCALE = 0.0;
	public static final String DEFAULT_UNIT = "";
	public static final String DEFAULT_DATA_ID = "";

	/** グループ番号 */
	public int m_ID;

	/** 名称 */
	public String m_name;

	/** スケールMAX */
	public double m_scaleMax;

	/** スケールMIN */
	public double m_scaleMin;

	/** 単位1 */
	public String m_unitName1;

	/** 単位2 */
	public String m_unitName2;

	/** 所属センサーのデータID（グループへの最大所属センサ数分） */
	public String[] m_dataID = new String[SystemBehavior.getInstance().getMaxBelongSensor()];

	/**
	 * コンストラクタ
	 */
	public GroupSettingContainer() {
		// The array comes from its field initializer, which runs before this body, so initialize()
		// can fill every slot. Its length is fixed when the object is created.
		initialize();
	}

	/**
	 * 初期値設定
	 */
	public void initialize() {
		m_ID = DEFAULT_ID;
		m_name = DEFAULT_NAME;
		m_scaleMax = DEFAULT_SCALE;
		m_scaleMin = DEFAULT_SCALE;
		m_unitName1 = DEFAULT_UNIT;
		m_unitName2 = DEFAULT_UNIT;
		for (int i = 0; i < m_dataID.length; i++) {
			// Every slot becomes "", so an unused position never holds null.
			m_dataID[i] = DEFAULT_DATA_ID;
		}
	}

	/**
	 * データを設定します。
	 * @param container グループ設定情報
	 */
	public void set(GroupSettingContainer container) {
		// container must be non-null, and its m_dataID must be at least as long as this one,
		// because the loop below runs over this array's length.
		m_ID = container.m_ID;
		m_name = container.m_name;
		m_scaleMax = container.m_scaleMax;
		m_scaleMin = container.m_scaleMin;
		m_unitName1 = container.m_unitName1;
		m_unitName2 = container.m_unitName2;
		// Copied element by element: the data IDs are edited in place (GroupSettingManager), so the
		// array must never be shared.
		for (int i = 0; i < m_dataID.length; i++) {
			m_dataID[i] = container.m_dataID[i];
		}
	}

	/**
	 * クローンデータを生成します。
	 * @return グループ設定情報のクローン(Object型)
	 */
	public Object clone() {
		GroupSettingContainer myContainer = null;
		try {
			myContainer = new GroupSettingContainer();
			myContainer.set(this);
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
		return myContainer;
	}
}
