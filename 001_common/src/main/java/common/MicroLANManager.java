/*
 * Keeps one eagerly created MicroLANManager that owns the MicroLAN wrapper, a fixed-size table of
 * per-channel sensor slots and an access counter. The constructor picks a dummy or a real wrapper
 * from the running mode and fills every slot with an empty container. initialize() then resets the
 * slots, expands each sensor ID reported by the wrapper into one slot per channel and hands the
 * table to IxneNoManager. getMeasurementVal() resolves a dataID through IxneNoManager back to its
 * channel, asks the wrapper for a value, marks the data as good or failed and counts the access.
 */
package common;

import java.io.IOException;
import java.util.Date;

import measurement.DriverCommWrapper;
import measurement.DriverCommunicatorIF;
import measurement.MicroLANAccessCounter;
import measurement.MicroLANDummyWrapper;
import measurement.MicroLANWrapper;

import measurementData.MeasurementData;

import ixneNo.MicroLANContainer;
import ixneNo.IxneNoContainer;

/**
 * SensorCommManager配下のMicroLAN(1-WIRE)クラスからセンサーを管理
 * ということを行う。
 *
 * @see MicroLANWrapper
 * @see MicroLANDummyWrapper
 * @see MicroLANContainer
 * @see IxneNoContainer
 * @see IxneNoManager
 * @see Trace
 */

public class MicroLANManager implements SensorCommManagerSub1, SensorCat1MicroLAN{

	/* インスタンス生成用メンバ変数 **************************** */
	private	static	MicroLANManager	m_instance		        = new MicroLANManager();

	/* メンバ変数 ********************************************** */
	private		 SystemBehavior		 m_systemBehavior 		= SystemBehavior.getInstance();
	/**
	 * Chosen once in the constructor and never replaced; every measurement and ID scan goes
	 * through it.
	 */
	private		 MicroLANWrapper		 m_wrapper 				= null;
	private		 IxneNoManager	 m_ixneNoManager = IxneNoManager.getInstance();
	private		 Trace			 m_trace 				= Trace.getInstance();

	// 接続可能なセンサのリスト
	private     MicroLANContainer[]	m_connectedSensorList	= new MicroLANContainer[IxneNoContainer.getMaxChannelCount()];
	/**
	 * Fed the channel, retry flag and error flag of each measurement that reaches the wrapper;
	 * counterFileUpdate() asks it to write its file.
	 */
	private	    MicroLANAccessCounter	 	m_accessCounter 		= null;

	/** SystemLogManager:ログ書き出し処理用 */
	private		SystemLogManager	m_systemLogManager 		= SystemLogManager.getInstance();

	/* コンストラクタ ******************************************* */
	private MicroLANManager() {
		// 動作モード1ではダミーのWrapperを使用する
		if(1 == m_systemBehavior.getRunningMode()) {
			m_wrapper = new MicroLANDummyWrapper();
			m_trace.out(1, getClass().getName(), "Called MicroLANDummyWrapper Class");
		}
		else {
			m_wrapper = new MicroLANWrapper();
			m_trace.out(1, getClass().getName(), "Called MicroLANWrapper Class");
		}				

		// 子クラスの初期化
		m_wrapper.initialize();							// WrapperのLibrary初期化
		m_accessCounter		 = new MicroLANAccessCounter();
		// The slot objects are created once here; initialize() and setMicroLANIDChList() only
		// reinitialize them in place and never replace them.
		for (int i =0; i < IxneNoContainer.getMaxChannelCount(); i++) {
			m_connectedSensorList[i] = new MicroLANContainer();
		}
	}
	
	/* Static メソッド ***************************************** */
	// オブジェクト取得用
	public static MicroLANManager getInstance() {
		return m_instance;
	}
	
	/* Public メソッド ***************************************** */
	
	public synchronized void initialize() {
		// デフォルトでセンサー無しNo Typeを設定し初期化する
		for (int i =0; i < IxneNoContainer.getMaxChannelCount(); i++) {
			// Resetting every slot first means a channel that is no longer reported is left as an
			// empty entry rather than keeping its previous ID.
			m_connectedSensorList[i].initialize();
		}
		// SensorIDList を取得してメンバ変数m_connectedSensorListに設定する
		String[] tmpList = m_wrapper.getConnectedSensorIDList();
		// A null ID list keeps the freshly reset slots and skips pushing them to
		// IxneNoManager.
		if (tmpList != null){
			setMicroLANIDChList(tmpList);
			m_ixneNoManager.setConnectedSensorList(m_connectedSensorList);
		}
		m_accessCounter.intitalize();
	}
	
    /**
     * Builds a new array of new containers filled by set() from each slot, so replacing entries in
     * the returned array does not touch the manager's own slots.
     */
    public synchronized MicroLANContainer[] getConnectedSensorList(){
    	MicroLANContainer[] retList = new MicroLANContainer[m_connectedSensorList.length];
    	for ( int i =0; i < retList.length; i++) {
    		retList[i] = new MicroLANContainer();
            retList[i].set(m_connectedSensorList[i]);
        }
    	return retList;
    }
    
	/**
	 * An unregistered dataID is only traced: data is left untouched, including m_isError, and
	 * nothing is counted for it.
	 */
	public synchronized void getMeasurementVal(String dataID, MeasurementData data, boolean isRetry) throws DataIDSensorUnregisteredException {
		IxneNoContainer sensor = m_ixneNoManager.getIxneNo(dataID);
		
		if (sensor == null) {
			m_trace.out(2, getClass().getName(), "dataID:" + dataID + "は未登録のため、計測しませんでした。");
			return;
		}
		
        // MicroLANWrapperを通してMicroLANに対して計測要求を出す。
		m_trace.out(1, getClass().getName(), "【Wrapper計測要求】dataID:" + dataID );
		// On success the value is read back from data.m_value for the trace, so the wrapper fills
		// data in place and reports success through its return value.
		boolean	result = m_wrapper.getMeasurementVal(sensor.m_microLANIDCh, data); 
		if(result) {
	  			m_trace.out(1, getClass().getName(), "【Wrapper計測値】dataID:"+ dataID + " / val:" + data.m_value); 	
				data.m_isError = false;
		}
		else {
			m_trace.out(2, getClass().getName(), "MicroLanWrapper is returned error !");
			data.m_isError = true;
		}
		// ------ MicroLANアクセス数のカウントアップ
		m_accessCounter.countUp(sensor.m_microLANIDCh,isRetry, data.m_isError);
		
	}


 	public synchronized void counterFileUpdate() {
		// A failed file write is traced but not reported to the caller.
		if(m_accessCounter.fileUpdate() == false) {
			m_trace.out(3, getClass().getName(), "MicroLAN エラー率表示ファイルの更新に失敗");
		}
	}

	// センサーデータ文字列より_Ch番号付きのMicroLANContainerをMicroLANManager内で宣言しているインスタンスにセットする
	// 引数はセンサーID文字列の配列、返り値は設定できた個数
	private	int setMicroLANIDChList(String[] strSensorID) {
		int index = 0;

		for (int i = 0; i < strSensorID.length; i++ ){
			if (strSensorID[i] == null)	break;		// 情報の取得できなかった場合にはbreakする
			// An empty ID ends the scan the same way as null, so no entry after it is processed.
			if (strSensorID[i].equals("")) break;
			MicroLANContainer	idCh = new MicroLANContainer();
			StringBuffer strBuf	 = new StringBuffer(strSensorID[i]);
			// The ID is probed once with suffix _1 only to learn its channel count, then the same
			// buffer is reused as the name of each channel. Example: ID "ABC" with two channels
			// fills two consecutive slots with "ABC_1" and "ABC_2", and index ends at 2.
			idCh.initialize(strBuf.append("_1").toString());
			int chNum = idCh.getChannelNum();
			for ( int j = 1; j <= chNum; j++) {
				try {
					m_connectedSensorList[index].initialize(strBuf.toString());
					m_trace.out(1, getClass().getName(), 
						"setMicroLANID_Ch[" +  index + "]:" + m_connectedSensorList[index].toString());
					index++;
					strBuf.deleteCharAt(strBuf.length()-1);			// chの番号部分だけ削除して
					strBuf.append(j+1);								// 次のチャンネルの文字列を作成
				}
				catch(Exception e) {
					// An exception on a channel is written to both the system log and the trace,
					// and the loop goes on to the next channel.
					m_systemLogManager.addErrorLog(getClass().getName(), "setMicroLANIDChList", e);
					m_trace.out( 3,	getClass().getName(),	e);
				}
			}
		}
		return index;
	}
	
	// -- sub1


	@Override
		public void getConnectedSensorListAndUpdateDevicelist() {
			
		}

	/**
	 * The scan, rescan and event hooks of the interface are empty here; the driver-facing answers
	 * below are constants.
	 */
	@Override
		public void getConnectedSensorListAndUpdateDevicelistForScanSensorCmd() {
			
		}

	@Override
		public boolean hasDataTimeStamp() {
			return false;
		}

	@Override
		public void initialize2() {
		}

	@Override
		public void setEvent_getConnectedSensorListAndUpdateDevicelist(
				Event_getConnectedSensorListAndUpdateDevicelist event) {
			
		}

	@Override
		public void rescan(String argNode) {
			
		}

	@Override
		public int getMaxScanExecutionTime() {
			return 2;
		}

	@Override
		public boolean isDriverEnabled() {
			return true;
		}

 
	/**
	 * One shared stub communicator: each method does nothing or returns null, zero or false, so
	 * getDrvCommunicator() callers see searchROM() return null and isDriverEnabled() return false,
	 * unlike this manager's own isDriverEnabled().
	 */
	private	static DriverCommunicatorIF m_drvcom = new DriverCommunicatorIF() {

		@Override
			public Date getDataTimeStamp() {
				return null;
			}

		@Override
			public int getMaxScanExecutionTime() {
				return 0;
			}

		@Override
			public String get_hwaddr(String argIf) throws IOException {
				return null;
			}

		@Override
			public boolean hasDataTimeStamp() {
				return false;
			}

		@Override
			public void initialize2() {
				
			}

		@Override
			public boolean isDriverEnabled() {
				return false;
			}

		@Override
			public void rescan(String argNode) throws IOException {
				
			}

		@Override
			public String[] searchROM() throws IOException {
				return null;
			}

		@Override
			public void setDrvTcpipAddInfo_ini() {
				
			}

		@Override
			public void setMacAddrPartofSensorID(String macAddrs) {
				
			}

		@Override
			public void setSearchROMCommandSockConnectTimeOut(int timeout) {
				
			}

		@Override
			public void setSearchROMCommandSockTimeOut(int timeout) {
				
			}

		@Override
			public int getSearchROMConnecttimeoutOnScanSensorCmd() {
				return 0;
			}

		@Override
			public int getSearchROMSocktimeoutOnScanSensorCmd() {
				return 0;
			}

		@Override
			public String get_ScanSensorCmd_DefaultAddr() {
				return null;
			}

		@Override
			public void prepareSearchROMCommandForScanSensorCmd() {
				
			}

	};
 
	
	@Override
	public DriverCommunicatorIF getDrvCommunicator() {
		return m_drvcom;
	}

	// -- sub2
	

	private	static DriverCommWrapper m_drvComWrapper = new DriverCommWrapper() {

	// Stub wrapper in which measurements report false and ID lists are null, while
	// isRescanSuccess() alone reports true.
	@Override
	public String[] getConnectedSensorIDList() {
		return null;
	}

	@Override
	public DriverCommunicatorIF getDrvCommunicator() {
		return null;
	}

	@Override
	public int getMaxScanExecutionTime() {
		return 0;
	}

	@Override
	public boolean getMeasurementVal(MicroLANContainer microLANIDCh,
			MeasurementData data) throws DataIDSensorUnregisteredException {
		return false;
	}

	@Override
	public boolean isRescanSuccess() {
		return true;
	}

	@Override
	public String getRescanStatus() {
		return null;
	}

	@Override
	public String get_hwaddr(String argIf) {
		return null;
	}

	@Override
	public boolean hasDataTimeStamp() {
		return false;
	}

	@Override
	public void initialize() {
		
	}

	@Override
	public void initialize2() {
		
	}

	@Override
	public boolean isDriverEnabled() {
		return false;
	}

	@Override
	public void rescan(String argNode) {
		
	}

	@Override
	public void setMacAddrPartofSensorID(String macAddrs) {
		
	}
		
	};
	
	/**
	 * Returns the shared stub, not the m_wrapper used for real measurements.
	 */
	public DriverCommWrapper getDrvCommWrapper() {
		return m_drvComWrapper;
	}
}
