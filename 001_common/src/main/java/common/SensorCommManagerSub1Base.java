/*
 * A base class for managers whose sensors are reached through a driver. Each operation delegates
 * to the DriverCommWrapper returned by the subclass's getWrapper(). Setup runs in two steps,
 * initialize() then initialize2(), and only the second reads the connected sensor IDs and adds
 * them to the device list through IxneNoManager. A measurement looks up the sensor setting by data
 * ID, asks the driver, and stores the inverse of the driver's result as the error flag.
 */
package common;

import measurement.DriverCommWrapper;
import measurement.DriverCommunicatorIF;

import measurementData.MeasurementData;

import ixneNo.MicroLANContainer;
import ixneNo.IxneNoContainer;

/**
 * ドライバ経由で接続するセンサ（MEWTOCOL/WSS/KK1/MicroTURTLE）のマネージャの基本クラスです。<br>
 * 通信は派生クラスが返すドライバコミュニケータ接続処理（{@link #getWrapper()}）に委譲します。
 */
public abstract class SensorCommManagerSub1Base implements SensorCommManagerSub1 {

	/** トレース */
	protected Trace m_trace = Trace.getInstance();

	/** センサ設定マネージャ */
	protected IxneNoManager m_ixneNoManager = IxneNoManager.getInstance();

	/** フィーチャー特性（ROM_IDサーチ回数など） */
	protected CommonSensorCat2FeatureConfigFactory.CommonSensorCat1 m_sensorFC =
		CommonSensorCat2FeatureConfigFactory.getInstance().createAndCast(SystemBehavior.getInstance().m_sensorFC);

	/**
	 * 接続センサ検索の継続確認イベント。
	 * 設定されるまでは常に継続します。
	 */
	protected Event_getConnectedSensorListAndUpdateDevicelist m_event_getConnectedSensorListAndUpdateDevicelist =
		new Event_getConnectedSensorListAndUpdateDevicelist(){
			public boolean cOntinue(){
				return true;
			}
		};

	protected SensorCommManagerSub1Base(){
	}

	/**
	 * ドライバコミュニケータ接続処理を返します。
	 *
	 * @return DriverCommWrapperクラス
	 */
	protected abstract DriverCommWrapper getWrapper();

	/**
	 * ドライバとの通信を初期化します。
	 * 接続センサの反映は、センサIDのMACアドレス部が決まる2段階目の初期化（{@link #initialize2()}）と
	 * SCAN_SENSORで行います。
	 */
	public synchronized void initialize(){
		getWrapper().initialize();
	}

	/**
	 * 2段階目の初期化（センサIDのMACアドレス部の設定）を行い、接続センサを反映し直します。
	 */
	public synchronized void initialize2(){
		getWrapper().initialize2();
		// The connected list is read only after the second driver step.
		getConnectedSensorListAndUpdateDevicelist();
	}

	/**
	 * ドライバから接続センサID一覧を取得します。
	 *
	 * @return 接続センサの配列（取得失敗の場合null）
	 */
	public MicroLANContainer[] getConnectedSensorList(){
		String[] idList = getWrapper().getConnectedSensorIDList();
		if( idList == null ){
			// A null list from the driver is passed on as null, and the device list is then left
			// as it is.
			return null;
		}
		// ID一覧は最初のnullまたは空欄で終わる
		int count = 0;
		// For example, ["a","b","",null] gives a count of 2, and only the first two IDs become
		// containers.
		while( count < idList.length && idList[count] != null && !idList[count].equals("") ){
			count++;
		}
		MicroLANContainer[] retList = new MicroLANContainer[count];
		for( int i = 0; i < count; i++ ){
			retList[i] = new MicroLANContainer();
			retList[i].initialize(idList[i]);
		}
		return retList;
	}

	public void getMeasurementVal(String dataID, MeasurementData data, boolean isRetry) throws DataIDSensorUnregisteredException{
		IxneNoContainer sensor = m_ixneNoManager.getIxneNo(dataID);
		if( sensor == null ){
			// An unregistered data ID throws before the driver is contacted.
			throw new DataIDSensorUnregisteredException(null, dataID);
		}
		m_trace.out(1, getClass().getName(), "【Wrapper計測要求】dataID:" + dataID);
		// A false return from the driver sets the error flag on the caller's data object.
		data.m_isError = !getWrapper().getMeasurementVal(sensor.m_microLANIDCh, data);
	}

	/**
	 * ドライバ経由のセンサにはアクセス数ファイルはありません。
	 */
	public void counterFileUpdate(){
	}

	/**
	 * 接続センサを取得し、未登録のセンサをセンサ設定（デバイスリスト）に追加します。
	 */
	public synchronized void getConnectedSensorListAndUpdateDevicelist(){
		MicroLANContainer[] sensorList = getConnectedSensorList();
		if( sensorList != null ){
			// Runs only when the driver returned a list.
			m_ixneNoManager.setConnectedSensorList(sensorList, true);
		}
	}

	public void getConnectedSensorListAndUpdateDevicelistForScanSensorCmd(){
		getConnectedSensorListAndUpdateDevicelist();
	}

	public void setEvent_getConnectedSensorListAndUpdateDevicelist(Event_getConnectedSensorListAndUpdateDevicelist evnt){
		// Replaces the default event, which always answers true.
		m_event_getConnectedSensorListAndUpdateDevicelist = evnt;
	}

	public boolean hasDataTimeStamp(){
		return getWrapper().hasDataTimeStamp();
	}

	public void rescan(String argNode){
		getWrapper().rescan(argNode);
	}

	public int getMaxScanExecutionTime(){
		return getWrapper().getMaxScanExecutionTime();
	}

	public boolean isDriverEnabled(){
		return getWrapper().isDriverEnabled();
	}

	public DriverCommunicatorIF getDrvCommunicator(){
		return getWrapper().getDrvCommunicator();
	}

	public DriverCommWrapper getDrvCommWrapper(){
		return getWrapper();
	}
}
