/*
 * Keeps one in-memory table of group settings, sized by SystemBehavior's maximum group count, and
 * mirrors it to a file through GroupSettingFileOperator. The single instance is built eagerly and
 * loads the file when the class initializes; after that, every public method locks on it. Readers
 * get copies, while searchGroup returns the live entry that the update and delete paths change in
 * place. Group deletion, data-ID deletion and bulk replacement write the whole table back, but
 * setting one container changes memory only.
 */
package common;

import lombok.SneakyThrows;
import systemSetting.GroupSettingContainer;
import systemSetting.GroupSettingFileOperator;

/**
 * グループ設定
 */
public class GroupSettingManager {

    // インスタンス
    private static GroupSettingManager m_instance = new GroupSettingManager();

    // グループ設定一覧
    private GroupSettingContainer[] m_groupSettings = new GroupSettingContainer[SystemBehavior.getInstance().getMaxGroupCount()];

    // グループ設定コンテナオペレータ
    private GroupSettingFileOperator m_groupSettingFileOperator = new GroupSettingFileOperator();

    // システムログマネージャ
    private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();

    /**
     * コンストラクタ
     */
    private GroupSettingManager() {
        // These containers exist only so that initialize() can reset them before the array is
        // replaced by the file contents.
        for (int i = 0; i < m_groupSettings.length; i++) {
            m_groupSettings[i] = new GroupSettingContainer();
        }
        // Runs inside the constructor, so the file is read while the singleton field is being
        // initialized.
        initialize();
    }

    /**
     * インスタンス取得
     * 
     * @return 実体
     */
    public static GroupSettingManager getInstance() {
        // Always the same eagerly created instance.
        return m_instance;
    }

    /**
     * 初期化
     */
    public synchronized void initialize() {
        // 設定一覧初期化
        initializeList();
        // ファイル読み込み
        m_groupSettings = m_groupSettingFileOperator.readFile();
    }

    /**
     * グループ削除
     * 
     * @param group 削除するグループID
     */
    @SneakyThrows
    public synchronized void deleteGroup(int group) {
        // グループ設定を取得
        GroupSettingContainer container = this.searchGroup(group);
        // An unknown ID does nothing: there is no write and no reload.
        if (container != null) {
            // 削除
            container.initialize();
            // ファイル書き込み
            GroupSettingContainer[] array = (GroupSettingContainer[]) m_groupSettings.clone();
            // The clone of the array is shallow, so the writer receives the live containers. The
            // reload that follows replaces m_groupSettings with a fresh array read from the file.
            m_groupSettingFileOperator.writeFile(array);
            // 再読み込み
            initialize();

        }
    }

    /**
     * データID削除
     * 
     * @param dataId 削除するデータID
     */
    @SneakyThrows
    public synchronized void deleteDataId(String dataId) {
    	// 更新フラグ
    	boolean isNeedUpdate = false;

        // Scans every ID slot of every group, so each occurrence of dataId is blanked, not just
        // the first. The loops use the configured maximums, so the loaded array and each m_dataID
        // must be at least that long.
        for (int i = 0;i < SystemBehavior.getInstance().getMaxGroupCount(); i++){
        	for (int j = 0; j < SystemBehavior.getInstance().getMaxBelongSensor(); j++){
        		// The stored entry is the receiver of equals, so every stored ID must be non-null;
        		// a null dataId simply matches nothing.
        		if (m_groupSettings[i].m_dataID[j].equals(dataId)){
        			m_groupSettings[i].m_dataID[j] = "";
        			isNeedUpdate = true;
        		}
        	}
        }
        // 更新が必要な時は書き込み
        if (isNeedUpdate) {
            // ファイル書き込み
            GroupSettingContainer[] array = (GroupSettingContainer[]) m_groupSettings.clone();
            // Unlike deleteGroup, no reload follows, because the in-memory table already holds the
            // blanked IDs.
            m_groupSettingFileOperator.writeFile(array);
        }
    }

    /**
     * グループ設定取得
     * 
     * @param group グループID
     * @return グループ設定(clone)
     */
    public synchronized GroupSettingContainer getGroupSetting(int group) {
        // グループ設定を取得
        GroupSettingContainer container = this.searchGroup(group);
        if (container != null) {
            // Returns a clone so callers cannot alter the table; null when no slot has this ID.
            return (GroupSettingContainer) container.clone();
        }
        return null;
    }

    /**
     * グループ設定設定
     * 
     * @param setting グループ設定
     */
    public synchronized void setGroupSetting(GroupSettingContainer setting) {
        // グループ設定を取得
        GroupSettingContainer container = this.searchGroup(setting.m_ID);
        // For a known ID, the fields are copied into the live entry. A new ID goes into the first
        // slot whose m_ID is -1; if no slot is free, addGroup returns -1 and the setting is
        // dropped. Neither branch writes the file.
        if (container != null) {
            this.copyContainer(container, setting);
        }
        else {
            this.addGroup(setting);
        }

    }


    /**
     * グループ設定一覧取得
     * 
     * @return グループ設定一覧
     */
    public synchronized GroupSettingContainer[] getGroupSettingList() {
    	// コピーを作成して返す
    	GroupSettingContainer[] retList = new GroupSettingContainer[m_groupSettings.length];
    	
    	// Each element is a new container filled by set, so the returned array shares no container
    	// objects with the table.
    	for (int i = 0;i < retList.length; i++){
    		retList[i] = new GroupSettingContainer();
    		retList[i].set(m_groupSettings[i]);
    	}    	
        return retList;
    }

    /**
     * グループ設定一覧設定
     * 
     * @param groupSettings グループ設定一覧
     */
    @SneakyThrows
    public synchronized void setGroupSetting(GroupSettingContainer[] groupSettings) {
        // 設定一覧初期化
        initializeList();

        // Every slot is reset first and then overwritten from the argument, which must hold at
        // least getMaxGroupCount() entries.
        for (int i = 0; i < SystemBehavior.getInstance().getMaxGroupCount(); i++) {
            m_groupSettings[i].set(groupSettings[i]);
        }

        // システムログ作成
        m_systemLogManager.addSystemLog((GroupSettingContainer[]) m_groupSettings.clone());

        // ファイル書き込み
        GroupSettingContainer[] array = (GroupSettingContainer[]) m_groupSettings.clone();
        // The system log receives its own shallow copy before the file write.
        m_groupSettingFileOperator.writeFile(array);
    }

    /**
     * GroupNoよりグループ設定取得
     * 
     * @param groupNo グループID
     * @return グループ設定（実体）
     */
    private GroupSettingContainer searchGroup(int groupNo) {
        for (int i = 0; i < SystemBehavior.getInstance().getMaxGroupCount(); i++) {
            // Returns the first slot with a matching ID, as a live reference that callers may
            // modify.
            if (m_groupSettings[i].m_ID == groupNo) {
                return m_groupSettings[i];
            }
        }
        return null;
    }

    /**
     * グループ追加
     * 
     * @param groupSetting 追加するグループ設定
     * @return 追加先の位置（空きが無い場合：-1）
     */
    private int addGroup(GroupSettingContainer groupSetting) {

        int index = -1;

        for (int i = 0; i < SystemBehavior.getInstance().getMaxGroupCount(); i++) {
            // An m_ID of -1 marks a free slot.
            if (m_groupSettings[i].m_ID == -1) {
                this.copyContainer(m_groupSettings[i], groupSetting);
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * コピーコンテナ
     * 
     * @param container コピー先実体
     * @param baseContainer コピー元実体
     */
    private void copyContainer(GroupSettingContainer container, GroupSettingContainer baseContainer) {
        container.m_ID = baseContainer.m_ID;
        container.m_name = baseContainer.m_name;
        // Copies m_dataID element by element up to the configured maximum, so the target keeps its
        // own array object.
        for (int i = 0; i < SystemBehavior.getInstance().getMaxBelongSensor(); i++) {
            container.m_dataID[i] = baseContainer.m_dataID[i];
        }
        container.m_scaleMin = baseContainer.m_scaleMin;
        container.m_scaleMax = baseContainer.m_scaleMax;
        container.m_unitName1 = baseContainer.m_unitName1;
        container.m_unitName2 = baseContainer.m_unitName2;
    }

    /**
     * 配列内初期化
     */
    private void initializeList() {
        for (int i = 0; i < m_groupSettings.length; i++) {
            // Resets the containers in the current array; initialize() then swaps in the array
            // read from the file.
            m_groupSettings[i].initialize();
        }
    }
}
