/*
 * Keeps one sensor setting record per channel slot in a fixed-size array, loads it from the sensor
 * setting file in initialize, and writes the whole array back through the file operator after each
 * kind of change. Lookups go either by data ID or by the MicroLAN ID + channel container, and
 * getters hand out clone() results or freshly built containers rather than the stored slots.
 * Setting commands, newly connected sensors, deletion and data ID swaps all edit the same array.
 * Where demand monitoring is touched, the per-sensor demand flag is kept in step with the
 * system-wide demand setting through syncSystemSetting and disableDemandMonitor. Display order is
 * kept as a 1-based sequence with no gaps or duplicates.
 */
package common;

import ixneNo.MicroLANContainer;
import ixneNo.IxneNoContainer;
import ixneNo.IxneNoFileOperator;

import systemSetting.DemandSettingContainer;

/**
 * センサ設定情報の管理
 * センサ設定が変更された場合は、IxneNoFileOperatorからファイル出力を行うためのメソッドもあり
 */
public class IxneNoManager1 {
	
	/** センサ設定ファイル読み込み/変更用クラス */
	private IxneNoFileOperator	m_ixneNoFileOperator;
	/**　デバッグ用トレース */
	protected Trace						m_trace = Trace.getInstance();
	/** センサ設定情報 */
	private IxneNoContainer[]	m_ixneNoContainer = new IxneNoContainer[IxneNoContainer.getMaxChannelCount()];
	/** システムログ */
	private SystemLogManager			m_systemLogManager = SystemLogManager.getInstance();

	/**
	 * コンストラクタ
	 */
	protected IxneNoManager1() {
		//センサ設定ファイルクラス生成
		m_ixneNoFileOperator = new IxneNoFileOperator();
		// Fills every slot with an empty container, so lookups that read slot fields without a
		// null check work even before initialize replaces the array.
		for (int i = 0; i < IxneNoContainer.getMaxChannelCount(); i++) {
			m_ixneNoContainer[i] = new IxneNoContainer();
		}
	}
	
	/**
	 * 初期化
	 */
	public synchronized void initialize() {
		//センサ設定読み込み
		m_ixneNoContainer = m_ixneNoFileOperator.readFile();

		//表示順に不整合がある場合は、表示順を詰め直す
		boolean	needWrite = false;
		// True when the highest order differs from the count of slots with a data ID, or when two
		// such slots share an order. For example, orders 1, 2 and 4 on three sensors give a
		// maximum of 4 against a count of 3, so the orders are repacked to 1, 2 and 3.
		if (isDisplayOrderEmpty(m_ixneNoContainer)) {
			m_ixneNoContainer = packEmptyDispayOrder(m_ixneNoContainer);
			needWrite = true;
		}
		
		//表示順を詰め直した場合は、ファイル出力
		if (needWrite) {
			try {
				// Array clone() copies only the array, so the file operator receives the same
				// element objects that the manager keeps.
				m_ixneNoFileOperator.writeFile((IxneNoContainer[])m_ixneNoContainer.clone());
			} catch (Exception e) {
				m_systemLogManager.addErrorLog(getClass().getName(), "initialize", e);
				m_trace.out(3, getClass().getName(), e);
			}
		}
		
		//システム設定整合確認
		syncSystemSetting();
	}

	/**
	 * センサ設定情報取得
	 * @param dataID	データID
	 * @return	センサ設定情報(無い場合はnull)
	 */
	public synchronized IxneNoContainer getIxneNo(String dataID) {
		// searchSensor returns the stored slot itself, so only the clone leaves this method.
		IxneNoContainer container = searchSensor(dataID);
		if (container != null) {
			return (IxneNoContainer)container.clone();
		}
		
		return null;
	}
	
	/**
	 * センサ設定情報取得
	 * @param IDCh	MicroLAN ID + CH情報
	 * @return	センサ設定情報(無い場合はnull)
	 */
	public synchronized IxneNoContainer getIxneNo(MicroLANContainer IDCh) {
		IxneNoContainer container = searchSensor(IDCh);
		if (container != null) {
			return (IxneNoContainer)container.clone();
		}
		
		return null;
	}
	
	/**
	 * センサ情報更新
	 * @param IxneNoContainer 設定情報
	 */
	public synchronized void setIxneNo(IxneNoContainer setting) {
		
		// The record is found by data ID and is then updated only if its MicroLAN ID + channel
		// also matches the request, so both keys must agree.
		IxneNoContainer toContainer = searchSensor(setting.m_dataID);
		if (toContainer != null) {

			//IDが異なる場合は無視
            if(setting.m_microLANIDCh.equals(toContainer.m_microLANIDCh)){
				
				m_trace.out(1, getClass().getName(), "センサ設定更新 dataID:"+setting.m_dataID+" / MicroLANID_Ch:"+setting.m_microLANIDCh.toString());
				
				//システムログ出力
				m_systemLogManager.addSystemLog((IxneNoContainer)toContainer.clone(), setting);
				
				//デマンド対象センサが有効から無効に切り替わる場合は、デマンド設定も解除する
				if ((toContainer.m_isDemandMonitor) &&
					(!setting.m_isValid)) {
					// Turning off a sensor that is the demand target clears the system demand ID
					// and restarts demand monitoring, and the incoming flag is forced off so that
					// the stored record matches.
					disableDemandMonitor();
					//デマンド対象フラグを解除
					setting.m_isDemandMonitor = false;
				} else if ((toContainer.m_isDemandMonitor) !=
						   (setting.m_isDemandMonitor)) {
					// Any other change to the demand flag is refused by copying back the stored
					// value, so this path can clear the flag only by invalidating the sensor.
					m_trace.out(2, this.getClass().getName()+"/setIxneNo",
						"センサ設定コマンドでは、デマンド対象を変更できません");
					//デマンド対象フラグを設定前に戻す
					setting.m_isDemandMonitor = toContainer.m_isDemandMonitor;
				}
                // setIxneNo does not write the file; callers such as setSensorSettings
                // write once after all updates.
                toContainer.set(setting);
            }else{
                m_trace.out(1,
                	getClass().getName(),
                	"データIDとMicroLANID_Chの組み合わせが異なるため、更新できません > 既存: " + toContainer.m_dataID + " / MicroLANID_Ch:" + toContainer.m_microLANIDCh.toString()
                	+ " > 要求: " + setting.m_dataID + " / MicroLANID_Ch:" + setting.m_microLANIDCh.toString());
            }
		} else {
			// An unknown data ID is only traced and the method returns normally, so batch callers
			// keep going with the next entry.
			m_trace.out(3, getClass().getName(), "該当センサが存在しません dataID:"+setting.m_dataID);
		}
}
	
	/**
	 * センサ情報更新
	 * @param IxneNoContainer 設定情報の配列
	 */
	public synchronized void setSensorSettings(IxneNoContainer[] settings)
		throws Exception {

		// Entries are applied in order and the loop stops at the first one whose MicroLAN ID is
		// blank, so real entries must come first. A single file write follows the loop, and any
		// exception from it reaches the caller.
		for (int i = 0; i < settings.length; i++) {
			//IDが空欄なら終了
			if (settings[i].m_microLANIDCh.m_microLANID.equals("")) {
				break;
			}
			
			//表示順が-1の場合は、最大の表示順+1をセットする
			if (-1 == settings[i].m_displayOrder) {
				// Each -1 order is resolved before that entry is applied, so several -1 entries in
				// one call get consecutive orders such as 4, 5 and 6 if the current maximum is 3,
				// but only when setIxneNo stores the new order.
				settings[i].m_displayOrder = getMaxDisplyOrder() + 1;
			}
			
			//情報更新
			setIxneNo(settings[i]);
		}
		
		//ファイル出力
		m_ixneNoFileOperator.writeFile((IxneNoContainer[])m_ixneNoContainer.clone());
	}
	
	/**
	 * センサ設定情報一覧を取得(コピーを返す)
	 * @return	センサ情報の情報の配列
	 */
	public synchronized IxneNoContainer[] getIxneNoList() {
		// The result has the current array length, and each element is a new container filled by
		// set.
		IxneNoContainer[] retList = new IxneNoContainer[m_ixneNoContainer.length];
		for (int i = 0; i < retList.length; i++) {
			retList[i] = new IxneNoContainer();
			retList[i].set(m_ixneNoContainer[i]);
		}
		
		return retList;
	}
	
	/**
	 * センサ設定情報をまとめてセットし、ファイル出力する
	 */
	public synchronized void setIxneNoList(IxneNoContainer[] container)
		throws Exception {

		try {
			//センサ設定セット
			for (int i = 0; i < IxneNoContainer.getMaxChannelCount(); i++) {
				// This reads getMaxChannelCount entries from the argument. A shorter array throws
				// partway through, after the earlier slots have already been overwritten, and the
				// exception is logged here rather than passed to the caller.
				m_ixneNoContainer[i].set(container[i]);
			}
	
			//ファイル出力
			m_ixneNoFileOperator.writeFile((IxneNoContainer[])m_ixneNoContainer.clone());
		} catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "setIxneNoList", e);
			m_trace.out(3, getClass().getName(), e);
		}
	}

	/**
	 * 計測順序情報を取得
	 * @param measurementOrder	有効センサのデータIDの格納先
	 * @param demandTargetHeadFlag	デマンド対象センサをリストの先頭にするか？
	 * @return 有効センサの数
	 */
	public synchronized int getMeasurementOrder(String[] measurementOrder, boolean demandTargetHeadFlag) {
		
		int validSensorCount = 0;	//有効センサ数
		
		// With no target array there is nowhere to write, so zero valid sensors is reported.
		if (null == measurementOrder) {
			//パラメータ異常
			m_trace.out(2, getClass().getName()+".getMeasurementOrder()", "measurementOrder[] is null!");
			return 0;
		}
		
		// Sorting happens on an array copy, but sortDisplayOrder moves contents between the
		// element objects through set, and those objects are the stored slots.
		IxneNoContainer[] container = sortDisplayOrder((IxneNoContainer[])m_ixneNoContainer.clone());
		//いったん初期化
		for (int i = 0; i < measurementOrder.length; i++) {
			// Blanking every entry first lets the caller's array be reused, and leaves unused tail
			// entries empty.
			measurementOrder[i] = "";
		}
		
		try {
			//有効なセンサのデータIDのみを取得
			for (int i = 0; i < container.length; i++) {
				if (container[i].m_isValid) {
					//有効なデータが見つかったら情報を取得
					measurementOrder[validSensorCount] = container[i].m_dataID;
					
					if (demandTargetHeadFlag) {
						//デマンド監視対象センサは、リストの先頭に移動
						if (container[i].m_isDemandMonitor) {
							//このセンサを先頭に設定
							measurementOrder[validSensorCount] = "";	//いったん空にして、入れ替える
							// A demand sensor's own entry is blanked, then everything shifts one
							// place to the right, dropping the last entry, and the ID goes to
							// position 0. For example, [A, B] followed by demand sensor C gives
							// ["", A, B] and then [C, A, B].
							for (int j = measurementOrder.length - 1; j > 0 ; j--) {
								measurementOrder[j] = measurementOrder[j-1];
							}
							measurementOrder[0] = container[i].m_dataID;
						}
					}
					validSensorCount++;
					//配列上限に達していたら終了
					if (measurementOrder.length <= validSensorCount) {
						// Stops once the caller's array is full, so at most
						// measurementOrder.length IDs are returned even when more sensors are
						// valid.
						break;
					}
				}
			}//for
			
			//追加されたデータを表示
			StringBuffer strBuff = new StringBuffer();
			// Only non-empty entries are joined into the trace, each followed by a comma.
			for (int i = 0; i < measurementOrder.length; i++) {
				if (!"".equals(measurementOrder[i])) {
					strBuff.append(measurementOrder[i]);
					strBuff.append(",");
				}
			}
			m_trace.out(1, getClass().getName(), "VALID_SENSOR_DATA_ID_ORDER -> " + strBuff.toString());
		} catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "getMeasurementOrder", e);
			m_trace.out(3, getClass().getName(), e);
		}

		//有効センサの数を返す
		return validSensorCount;
	}
	
	/**
	 * 計測順序情報を取得
	 * @param measurementOrder	有効センサのデータIDの格納先
	 * @return 有効センサの数
	 */
	public synchronized int getMeasurementOrder(String[] measurementOrder) {
		// The single-argument form always puts the demand sensor first.
		return getMeasurementOrder(measurementOrder, true);
	}

	/**
	 * 日積算・月積算センサの順番を返す
	 * @param totalDaily	積算系データの日集計有効センサリスト
	 * @param demandDaily	デマンド系データの日集計有効センサリスト
	 * @return	常にtrue
	 */
	public synchronized boolean getDailyOrder(String[] totalDaily, String[] demandDaily) {

		int	totalIndex = 0;
		int	demandIndex = 0;

		try {
			IxneNoContainer[] container = sortDisplayOrder((IxneNoContainer[])m_ixneNoContainer.clone());
			
			//有効なセンサのデータIDのみを取得
			for (int i = 0; i < container.length; i++) {
				if (container[i].m_isValid) {
					switch (container[i].m_sensorType) {
						// Type 1 deliberately falls through into type 2. A type 1 sensor whose
						// first unit is kWh goes into both lists, any other type 1 sensor goes
						// only into the total list, and type 2 goes only into the total list.
						case 1:
							//デマンド系リストには、単位名1が"kWh"の場合のみ追加
							if (container[i].m_unitName1.equals(IxneNoContainer.UNIT_NAME_KWH)) {
								// Both lists are filled from index 0 with no bounds check. If an
								// array is too short, the exception is caught below and the lists
								// stay partly filled.
								demandDaily[demandIndex] = container[i].m_dataID;
								demandIndex++;
							}
							//積算系リストにも追加する
						case 2:
							totalDaily[totalIndex] = container[i].m_dataID;
							totalIndex++;
							break;
						default:
							//対象外なので、処理を飛ばす
							break;
					}
				}
			}//for
		} catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "getDailyOrder", e);
			m_trace.out(3, getClass().getName(), e);
		}
		
		return true;
	}

	/**
	 * センサの削除
	 * @param idCh	センサと紐付けされているID,ch情報。この情報単位で削除する。
	 *        項目は空欄のものも含む。
	 * @return 削除できたか？
	 */
	public boolean deleteSensor(MicroLANContainer idCh) {

		//計測データ管理と排他をとる
		synchronized (MeasurementDataManager.getInstance()) {
			// The measurement data manager is locked first and this instance second, inside
			// _deleteSensor, so its data cannot be read while a sensor is half removed.
			return _deleteSensor(idCh);
		}
	}
	protected synchronized boolean _deleteSensor(MicroLANContainer idCh) {
		
		boolean	isDeleted = false;
		//存在チェック
		int	index = searchSensorIndex(idCh);
		if (-1 != index) {
			//セッション内動作ログ用にコピー（削除後では遅いため）
			IxneNoContainer tmpContainer = (IxneNoContainer)m_ixneNoContainer[index].clone();
	
			//当該センサの計測データを破棄
			MeasurementDataManager.getInstance().deleteSensorMesurementData(m_ixneNoContainer[index].m_dataID);
			//センサ分類設定から当該IDを削除(センサ設定は後でリセットするので、最後にしない)
			GroupSettingManager.getInstance().deleteDataId(m_ixneNoContainer[index].m_dataID);
			//10分積算データ・日積算データを削除
			sendDeleteMessage(m_ixneNoContainer[index].m_dataID);
			
			//センサを初期化
			m_ixneNoContainer[index].initialize();
	
			// If logging, demand clearing or the file write fails, the slot has already been reset
			// in memory and the other managers already told, and only the false return reports the
			// failure.
			try {
				//セッション内動作ログ出力
				m_systemLogManager.addSystemLog(tmpContainer);
	
				//デマンド対象センサを削除する場合は、システム設定も削除
				if (tmpContainer.m_isDemandMonitor) {
					disableDemandMonitor();
				}
	
				//ファイル出力
				m_ixneNoFileOperator.writeFile(m_ixneNoContainer);
				
				isDeleted = true;
			} catch (Exception e) {
				m_trace.out(3, getClass().getName(), e);
				m_systemLogManager.addErrorLog(getClass().getName(), "deleteSensor", e);
				return false;
			}
		} else {
			// An unknown ID changes nothing and returns false.
			m_trace.out(2, getClass().getName(), "【センサ削除】該当するＩＤのセンサは存在しません ID:"+idCh.toString());
		}
		
		return isDeleted;
	}
	/** 有効センサ数を取得する */
	private synchronized int getEnableNo(IxneNoContainer[] settings) {
		// Counts non-null slots whose valid flag is set. setConnectedSensorList uses the count as
		// its starting point for the valid-sensor limit.
		int		enableCount = 0;	//有効センサ数
		boolean	enable = false;
		
		for (int i = 0 ; i < settings.length ; i++) {
			if(settings [ i ] != null) {
				enable = settings [ i ].m_isValid;
				if (enable) {
					enableCount++;
				}
			}
		}
		return enableCount;
	}

	/**
	 * 接続センサ情報をセット
	 * @param sensorList	接続センサ情報の配列。ない場合は空欄のMicroLANContainer
	 */
	public synchronized void setConnectedSensorList(MicroLANContainer[] sensorList) {
		
		// A null list is ignored. A non-empty list is scanned only up to its first blank entry.
		if (sensorList != null) {
			boolean	needWrite = false;
			// Counted once and then increased as new valid sensors are added, so several new
			// sensors in one call cannot together go over getMaxValidSensorCount.
			int		enableNo = getEnableNo(m_ixneNoContainer);
			//接続状況チェック
			for (int i = 0; i < sensorList.length; i++) {
				if (sensorList[i].toString().equals("")) {
					break;
				}
				
				//設定したセンサが存在するかどうか確認
				boolean	isExist = false;
				for (int j = 0; j < IxneNoContainer.getMaxChannelCount(); j++) {
					if (m_ixneNoContainer[j].m_microLANIDCh.equals(sensorList[i])) {
						isExist = true;
						break;
					}
				}
				
				// Only IDs not already in a slot become new records. Their data ID is the ID +
				// channel string, and their display order is recomputed after each addSensor, so
				// with a current maximum of 3 two new sensors get 4 and 5.
				if (!isExist) {
					//新規設定
					IxneNoContainer setting = new IxneNoContainer();
					//ID
					setting.m_microLANIDCh.initialize(sensorList[i].toString());
					//データID
					setting.m_dataID = setting.m_microLANIDCh.toString();
					//表示順設定
					setting.m_displayOrder = getMaxDisplyOrder(m_ixneNoContainer) + 1;
					//デフォルト設定セット
					setting.setDefaultValue();
					//型式設定
					setting.set(sensorList[i].m_postfix);
					//有効無効チェック
					if (setting.m_isValid) {
						//有効の場合は、有効センサ数を超えていないかチェック
						if (enableNo >= IxneNoContainer.getMaxValidSensorCount()) {
							// Once the limit is reached, further new sensors are still stored, but
							// marked invalid.
							setting.m_isValid = false;
						} else {
							enableNo++;
						}
					}
					//新規追加
					addSensor(setting);
					// A write follows whenever at least one new ID was found, and write failures
					// are only logged.
					needWrite = true;
				}
			}
			if (needWrite) {
				//ファイル出力
				try {
					m_ixneNoFileOperator.writeFile((IxneNoContainer[])m_ixneNoContainer.clone());
				} catch (Exception e) {
					m_systemLogManager.addErrorLog(getClass().getName(), "setConnectedSensorList", e);
					m_trace.out(3, getClass().getName(), e);
				}
			}
		}
	}
	
	/**
	 * 指定したセンサがデマンド監視対象センサか？
	 * @param dataID データID
	 * @return デマンド監視対象センサの場合にtrue (有効状態 & デマンド監視対象フラグon)
	 *         それ以外の場合は、false
	 */
	public	synchronized boolean isDemandMonitor(String dataID) {
		final IxneNoContainer setting = getIxneNo(dataID);
		if (setting == null) {
			return false;
		} else {
			// Both conditions must hold, so an invalid sensor whose demand flag is still set
			// reports false, and an unknown ID also reports false.
			return setting.m_isValid ? setting.m_isDemandMonitor : false;
		}
	}

	/**
	 * MicroLAN ID + チャンネルIDからデータIDを取得
	 * @param IDCh MicroLAN ID + チャンネルID
	 * @return データID(無い場合は空欄)
	 */
	public	synchronized String getDataID(MicroLANContainer IDCh) {
		// Returns the first slot whose ID + channel matches, or an empty string when none does.
		String dataID = "";
		for (int i = 0; i < m_ixneNoContainer.length; i++) {
			if ((m_ixneNoContainer[i] != null) &&
				(m_ixneNoContainer[i].m_microLANIDCh.equals(IDCh))) {
				dataID = m_ixneNoContainer[i].m_dataID;
				break;
			}
		}
		
		return dataID;
	}
	
	/**
	 * デマンド対象の設定をシステム設定とセンサ設定の間で同期させる
	 */
	public	synchronized void syncSystemSetting() {
		SystemSettingManager	systemSettingMng = SystemSettingManager.getInstance();
		DemandSettingContainer	demandSetting = systemSettingMng.getDemandSetting();
        
        boolean	isModified = false;		//センサ設定自体を変更したか？
		boolean	isValidSetting = false;	//有効な設定が存在するかどうか？
		// An empty system demand ID already counts as consistent. Otherwise the ID stays only if a
		// valid kWh sensor with that data ID is found below.
		if ("".equals(demandSetting.m_dataID)) {
			//すでにシステム設定が存在しない場合
			isValidSetting = true;
		}
		
		for (int i = 0; i < IxneNoContainer.getMaxChannelCount(); i++) {
			// The empty-data-ID test comes first so that an empty system demand ID never matches
			// an empty slot; such slots simply lose the flag.
			if ("".equals(m_ixneNoContainer[i].m_dataID)) {
				//空欄なので、無効化する
				m_ixneNoContainer[i].m_isDemandMonitor = false;
			} else if (demandSetting.m_dataID.equals(m_ixneNoContainer[i].m_dataID)) {
				//同一のデータIDが設定してある場合は、条件（有効&KWHセンサ）を満たしているかどうか
				if (!m_ixneNoContainer[i].isKWhSensor()) {
					m_trace.out(2, this.getClass().getName()+"/syncSystemSetting()",
						"設定されたデマンド対象IDは対象の条件外のため、設定を解除します"
						+ " ID:" + m_ixneNoContainer[i].m_dataID
						+ ", type:" + m_ixneNoContainer[i].m_sensorType
						+ ", 単位:" + m_ixneNoContainer[i].m_unitName1);
				} else {
					if (!m_ixneNoContainer[i].m_isValid) {
						m_trace.out(2, this.getClass().getName()+"/syncSystemSetting()",
							"設定されたデマンド対象IDは無効状態のため、設定を解除します ID:"
							+ m_ixneNoContainer[i].m_dataID);
					} else {
						if (!m_ixneNoContainer[i].m_isDemandMonitor) {
							//システム設定に合わせてデマンド監視対象に設定する
							m_trace.out(1, this.getClass().getName()+"/syncSystemSetting()",
								"システム設定に合わせてデマンド監視対象に設定する");
							m_ixneNoContainer[i].m_isDemandMonitor = true;
							isModified = true;
						}
						m_trace.out(1, this.getClass().getName()+"/syncSystemSetting()",
							"デマンド対象センサ ID:" + m_ixneNoContainer[i].m_dataID
							+ ", type:" + m_ixneNoContainer[i].m_sensorType
							+ ", 単位:" + m_ixneNoContainer[i].m_unitName1);
						isValidSetting = true;
						// A qualifying match skips the flag clearing below and keeps the system
						// setting.
						continue;
					}
				}
				//ここに来る場合は、システム設定が無効化される
				if (m_ixneNoContainer[i].m_isDemandMonitor) {
					//デマンド対象フラグを解除
					m_ixneNoContainer[i].m_isDemandMonitor = false;
					// The flag is cleared both when the matching sensor is not a kWh sensor and
					// when it is invalid. Either way, isValidSetting stays false and the system ID
					// is cleared further down.
					isModified = true;
				}
			} else if (m_ixneNoContainer[i].m_isDemandMonitor) {
				//無駄な設定（相違するID）につき、解除
				m_ixneNoContainer[i].m_isDemandMonitor = false;
				// Any flag on a sensor other than the system's target is cleared, so at most the
				// one matching sensor keeps it.
				isModified = true;
			}
		}
		
		//最終的にいちどでも情報が変更されていたら、ファイルにセンサ設定を出力
		if (isModified) {
			try {
				m_ixneNoFileOperator.writeFile(m_ixneNoContainer);
			} catch (Exception e) {
				m_systemLogManager.addErrorLog(getClass().getName(), "syncSystemSetting", e);
				m_trace.out(3, getClass().getName(), e);
			}
		}

		//有効なシステム設定が無い場合
		if (!isValidSetting) {
			//デマンド監視対象センサのIDを解除する
			m_trace.out(2, this.getClass().getName()+"/syncSystemSetting()",
				"システム設定変更 （デマンド対象解除） ID:" + demandSetting.m_dataID);
			// The object returned by getDemandSetting is changed and then handed back through
			// setDemandSetting to store the cleared ID.
			demandSetting.m_dataID = "";
			//デマンド監視対象センサをIDの設定を解除
			systemSettingMng.setDemandSetting(demandSetting);
		}
	}	

	/**
	 * 送信元・送信先のセンサの接続先ID（＝データID）を切り替える
	 * @param source	送信元MicroLAN ID + CH
	 * @param target	送信先MicroLAN ID + CH
	 * @return	切り替えが成功したかどうか？
	 */
	public synchronized boolean switchDataID(MicroLANContainer source, MicroLANContainer target) {
		
		// Both endpoints must exist. Nothing is changed when either one is missing.
		int	sourceIndex = searchSensorIndex(source);
		int	targetIndex = searchSensorIndex(target);
		//存在チェック
		if (-1 == sourceIndex) {
			m_trace.out(3, getClass().getName()+"switchDataID", "該当するセンサがありません source:"+source.toString());
			return false;
		}
		if (-1 == targetIndex) {
			m_trace.out(3, getClass().getName()+"switchDataID", "該当するセンサがありません target:"+target.toString());
			return false;
		}
		
		//ログ用コピー
		IxneNoContainer	sourceTmp = (IxneNoContainer)m_ixneNoContainer[sourceIndex].clone();
		IxneNoContainer	targetTmp = (IxneNoContainer)m_ixneNoContainer[targetIndex].clone();
		
		//いったん無効にする
		m_ixneNoContainer[sourceIndex].m_isValid = false;
		// Both sensors are turned off, and only their data IDs are exchanged, while every other
		// field stays with its slot. For example, source "X" and target "Y" end up as "Y" and "X",
		// both invalid.
		m_ixneNoContainer[targetIndex].m_isValid = false;
		//作業用変数にバックアップ
		String	sourceID = m_ixneNoContainer[sourceIndex].m_dataID;
		//切り替え実施
		m_ixneNoContainer[sourceIndex].m_dataID = m_ixneNoContainer[targetIndex].m_dataID;
		//作業用変数の内容を切り替え先に設定
		m_ixneNoContainer[targetIndex].m_dataID = sourceID;
		
		try {
			//セッション内動作ログ出力
			m_systemLogManager.addSystemLog(sourceTmp, m_ixneNoContainer[sourceIndex]);
			m_systemLogManager.addSystemLog(targetTmp, m_ixneNoContainer[targetIndex]);
			
			//デマンド対象センサを切り替える場合は、システム設定を再チェック
			if ((m_ixneNoContainer[sourceIndex].m_isDemandMonitor) || 
				(m_ixneNoContainer[targetIndex].m_isDemandMonitor)) {
				//デマンド監視を解除して、システム設定と同期する
				disableDemandMonitor();
				syncSystemSetting();
			}

			//ファイル出力
			m_ixneNoFileOperator.writeFile(m_ixneNoContainer);
			
			// getDataID is called after the swap, so the trace shows each endpoint's new data ID.
			m_trace.out(1, this.getClass().getName()+"/switchDataID", "データIDを切り替えました ["+source.toString() + " / ID:" + getDataID(source) + " <=> " + target.toString() + " / ID:" + getDataID(target) + "]");
		} catch (Exception e) {
			m_trace.out(3, getClass().getName(), e);
			m_systemLogManager.addErrorLog(getClass().getName(), "deleteSensor", e);
			return false;
		}
		
		return true;
	}
	
	/**
	 * センサ数の設定可能チェック
	 * @param settings	センサ設定情報
	 * @return	OK:true/NG:false
	 */
	public	synchronized boolean	checkEnableNo(IxneNoContainer[] settings) {
		int		enableCount = 0;	//有効センサ数
		boolean	enable = false;
		
		// For each current slot, validity is taken from the matching settings entry by ID +
		// channel, or from the stored value when none matches. Settings entries that match no slot
		// are not counted.
		for (int i = 0 ; i <  m_ixneNoContainer.length ; i++) {
			if(m_ixneNoContainer [ i ] != null) {
				enable = m_ixneNoContainer [ i ].m_isValid;
				//指定された設定に無い場合は現在の設定で判定
				for (int j = 0; j < settings.length; j++) {
					if (m_ixneNoContainer [ i ].m_microLANIDCh.equals(settings[j].m_microLANIDCh)) {
						enable = settings[j].m_isValid;
						break;
					}
				}
				if (enable) {
					enableCount++;
				}
			}
		}
		
		//有効センサ数以下の場合のみOK
		if (enableCount <= IxneNoContainer.getMaxValidSensorCount()) {
			// Reaching the limit exactly still passes. For example, with a limit of 10, ten valid
			// sensors return true and eleven return false.
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 最大表示順を取得
	 * @return	最大表示順
	 */
	public int getMaxDisplyOrder() {
		// Not synchronized, and it traces the maximum each time it is called.
		return getMaxDisplyOrder(m_ixneNoContainer);
	}
	
	/**
	 * センサ設定情報を表示順でソートする
	 * @param container	センサ設定情報の配列
	 * @return	センサ設定情報の配列
	 */
	private IxneNoContainer[] sortDisplayOrder(IxneNoContainer[] container) {
		
		// An exchange sort that swaps contents through clone and set, so the element objects stay
		// in their array positions while their data moves between them.
		try {
			for (int i = 0; i < container.length; i++) {
				for (int j = i+1; j < container.length; j++) {
					// Entries with display order -1 are never moved, so they keep their slots and
					// the ordered entries around them are sorted among themselves.
					if ((container[i].m_displayOrder > container[j].m_displayOrder) &&
						(-1 != container[j].m_displayOrder)){
						IxneNoContainer tmp = (IxneNoContainer)container[i].clone();
						container[i].set(container[j]);
						container[j].set(tmp);
					}
				}
			}
		} catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "sortDisplayOrder", e);
			m_trace.out(3, getClass().getName(), e);
		}
		
		return container;
	}

	/**
	 * センサ検索（データID指定）
	 * @param dataID	データID
	 * @return	対象センサ設定情報（なければ、null）
	 */
	private IxneNoContainer searchSensor(String dataID) {
		// Returns the first match. A query for an empty data ID matches the first empty slot.
		for (int i = 0; i < IxneNoContainer.getMaxChannelCount(); i++) {
			if (m_ixneNoContainer[i].m_dataID.equals(dataID)) {
				return m_ixneNoContainer[i];
			}
		}
		
		return null;
	}

	/**
	 * センサ検索(MicroLAN ID + ch指定)
	 * @param IDCh	MicroLAN ID + ch
	 * @return	対象センサ設定情報（なければ、null）
	 */
	private IxneNoContainer searchSensor(MicroLANContainer IDCh) {
		for (int i = 0; i < IxneNoContainer.getMaxChannelCount(); i++) {
			if (m_ixneNoContainer[i].m_microLANIDCh.equals(IDCh)) {
				return m_ixneNoContainer[i];
			}
		}
		
		return null;
	}

	/**
	 * センサ検索(MicroLAN ID + ch指定)
	 * @param IDCh	MicroLAN ID + ch
	 * @return	対象センサのインデックス（なければ、-1）
	 */
	private int searchSensorIndex(MicroLANContainer IDCh) {
		// Unlike searchSensor, this checks for null slots and returns the position, or -1 when
		// there is no match.
		for (int i = 0 ; i < m_ixneNoContainer.length ; i++) {
			if ((m_ixneNoContainer [i] != null) &&
				(m_ixneNoContainer[i].m_microLANIDCh.equals(IDCh))) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * センサ追加
	 * @param setting	センサ設定
	 * @return	true:成功 false:失敗(既にいっぱい)
	 */
	protected boolean addSensor(IxneNoContainer setting) {
		
		// Takes the first slot with an empty data ID, and returns false when every slot is in use.
		boolean isAdded = false;
		for (int i = 0; i < IxneNoContainer.getMaxChannelCount(); i++) {
			if ("".equals(m_ixneNoContainer[i].m_dataID)) {
				m_ixneNoContainer[i].set(setting);
				isAdded = true;
				break;
			}
		}
		
		return isAdded;
	}

/* ******************************************************************************************************
 * 以下、表示順の整合確認・詰め直しのためのメソッド
 * ******************************************************************************************************
 */
	/**
	 * 表示順に問題ないかどうか
	 * (最大表示順とセンサ数の不一致、または同一表示順の存在)
	 * @return 問題がある場合は、true
	 */
	private boolean isDisplayOrderEmpty(IxneNoContainer[] container) {
		// Both checks look only at display orders and data IDs, and either failing triggers a
		// repack.
		if ((getMaxDisplyOrder(container) == getValidSensorNum(container)) &&
			!isSameOrderExist(container)) {
			return false;
		}
		
		return true;
	}

	/**
	 * 表示順を1からの連番に詰め直す
	 * @param container	センサ設定情報の配列
	 * @return	センサ設定情報
	 */
	private IxneNoContainer[] packEmptyDispayOrder(IxneNoContainer[] container) {
		
		try {
			//いったんバックアップ
			String[]	id = new String[container.length];
			for (int i = 0; i < container.length; i++) {
				id[i] = container[i].m_dataID;
			}

			//表示順設定
			container = sortDisplayOrder(container);
			int	order = 0;
			for (int i= 0; i < container.length; i++) {
				if (container[i].m_displayOrder != -1) {
					// Numbers are assigned from 1 in sorted order, skipping entries with -1, so
					// orders 2, 5 and 9 become 1, 2 and 3.
					order++;
					container[i].m_displayOrder = order;
				}
			}
				
			// For each original ID in turn, the record holding it is swapped back into its old
			// slot, so only the orders change. The loop stops at the first slot that was empty
			// originally.
			for (int i = 0; i < container.length; i++) {
				if (id[i].equals("")) {
					break;
				}
				//もともと登録されていたIDの並び順に戻す
				for (int j = 0; j < container.length; j++) {
					if (id[i].equals(container[j].m_dataID)) {
						IxneNoContainer tmp = (IxneNoContainer)container[i].clone();
						container[i].set(container[j]);
						container[j].set(tmp);
						break;
					}
				}
			}
		} catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "packEmptyDispayOrder", e);
			m_trace.out(3, getClass().getName(), e);
		}
		
		return container;
	}
	
	/**
	 * 最大表示順を取得
	 * @param container	センサ設定情報の配列
	 * @return	最大表示順
	 */
	private int getMaxDisplyOrder(IxneNoContainer[] container) {
		// Starting at 0 means an array with no positive order gives 0, so the first new sensor
		// gets order 1.
		int	displayOrder = 0;
		
		for (int i = 0; i < container.length; i++) {
			if (displayOrder < container[i].m_displayOrder) {
				displayOrder = container[i].m_displayOrder;
			}
		}
		
		m_trace.out(1, getClass().getName(), "表示順最大値:" + displayOrder);
		return displayOrder;
	}

	/**
	 * Validなセンサ数を返す
	 * @param container	センサ設定情報の配列
	 * @return	センサ数
	 */
	private int getValidSensorNum(IxneNoContainer[] container) {
		// Counts slots with a non-empty data ID, whatever their valid flag, because display orders
		// are given to every registered sensor.
		int	num = 0;
		for (int i = 0; i < container.length; i++) {
			if (!"".equals(container[i].m_dataID)) {
				num++;
			}
		}
		m_trace.out(1, getClass().getName(), "Validセンサ数:" + num);
		
		return num;
	}

	/**
	 * 表示順に同一の番号が存在するか？
	 * @param container	センサ設定情報
	 * @return true:同一番号存在 false:同一番号なし
	 */
	private boolean isSameOrderExist(IxneNoContainer[] container) {
		// Compares each pair of slots with data IDs and stops at the first shared order. For
		// example, orders 1, 2 and 2 give true.
		boolean	exist = false;
		//同一id比較
		for (int i = 0; i < container.length - 1; i++) {
			if ("".equals(container[i].m_dataID)) {
				continue;
			}
			int baseOrder = container[i].m_displayOrder;
			for (int j = i + 1; j < container.length; j++) {
				if ("".equals(container[j].m_dataID)) {
					continue;
				}
				if (baseOrder == container[j].m_displayOrder) {
					m_trace.out(1, getClass().getName(), "同一表示順:" + j + " / id:" + container[i].m_dataID + " - " + container[j].m_dataID);
					exist = true;
					break;
				}
			}
			if (exist) {
				break;
			}
		}
		
		return exist;
	}
	
	/**
	 * デマンド対象を無効化
	 */
	private void disableDemandMonitor() {
		// Only the system setting is cleared and monitoring restarted. Per-sensor flags are left
		// for the callers to clear.
		m_trace.out(2, this.getClass().getName()+"/setIxneNo", "デマンド監視対象センサを無効化します");
		
		//システム設定変更
		SystemSettingManager systemSetting = SystemSettingManager.getInstance();
		DemandSettingContainer demandSetting = systemSetting.getDemandSetting();
		demandSetting.m_dataID = "";
		//デマンド監視対象センサをIDの設定を解除
		systemSetting.setDemandSetting(demandSetting);
		
		//デマンド監視を再起動
		DemandDataManager.getInstance().restartDemandMonitor();
	}
	
	/**
	 * 10分集計データ/日・月集計データの削除メッセージを送信する
	 * @param dataID 削除対象のデータID
	 */
	 private void sendDeleteMessage(String dataID) {
		// Sends the data ID under message property 11 to the measurement-file thread, so its
		// 10-minute and daily aggregate data are deleted there rather than in this method.
		ThreadContextManager	contextMgr = ThreadContextManager.getInstance();
		//コンテキストID 2 のスレッドへ送信
		ThreadContext				context = contextMgr.getContext(ThreadContextManager.THREAD_NO_MEASUREMENT_FILE);
		MessageContainer			container = new MessageContainer();
		container.setProperty(11, dataID);
		context.sendMessage(container);
	}
}
