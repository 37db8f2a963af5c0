/*
 * Singleton front end that routes sensor work to per-protocol sub-managers (MicroLAN, MEWTOCOL,
 * WSS, KK1, microTURTLE), chosen by the nested factory from a container's sensor detail type.
 * initialize must run before any routed call: it fills the factory's handler fields and builds the
 * list of sub-managers swept by getConnectedSensorListAndUpdateDevicelist. Measurements look up
 * the setting by dataID, skip unregistered or invalid ones, and go through a shared timestamp
 * wrapper for every handler except MicroLAN. initialize2 waits for the device MAC address, then
 * runs second-phase setup on the MEWTOCOL, WSS and KK1 managers.
 */
package common;

import commandMessage.ScanSensorReqParamContainer;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.ListIterator;

import measurement.DriverCommWrapper;
import measurement.DriverCommunicatorIF;

import measurementData.MeasurementData;

import ixneNo.MicroLANContainer;
import ixneNo.IxneNoContainer;

public class SensorCommManager {

	private static SensorCommManager m_instance = new SensorCommManager();
    private IxneNoManager m_ixneNoManager =  IxneNoManager.getInstance();
	private Trace m_trace = Trace.getInstance();
    private MicroLANManager m_microLANManager = MicroLANManager.getInstance();
    private MEWTOCOLManager m_mEWTOCOLManager = MEWTOCOLManager.getInstance();
    private WSSManager m_wSSManager = WSSManager.getInstance();
    private KK1Manager m_kK1Manager = KK1Manager.getInstance();
    private MicroTURTLEManager m_microTURTLEManager = MicroTURTLEManager.getInstance();
    
    private TimeStampWrapper m_timestampWrapper = new TimeStampWrapper();

    /**
     * Filled by initialize; each call to initialize appends both managers again.
     */
    private LinkedList m_sensorcommmanagerlist_GCSLAUDVLT = new LinkedList();

	private Event_getConnectedSensorListAndUpdateDevicelist m_event_getConnectedSensorListAndUpdateDevicelist;
	public void setEvent_getConnectedSensorListAndUpdateDevicelist(Event_getConnectedSensorListAndUpdateDevicelist event){
		m_event_getConnectedSensorListAndUpdateDevicelist = event;
		// A null event is stored but not forwarded, so the sub-managers keep whatever event they
		// had before.
		setEvent_getConnectedSensorListAndUpdateDevicelistToSubManager();
	}

    /**
     * Extends the sub-manager event type so that one object can be handed to the sub-managers,
     * which call cOntinue, while this class calls start.
     */
    public interface Event_getConnectedSensorListAndUpdateDevicelist extends SensorCommManagerSub1.Event_getConnectedSensorListAndUpdateDevicelist{
        boolean start();
    }

	private SensorCommManager(){
	}

	public static SensorCommManager getInstance(){ return m_instance; }

	public synchronized void initialize(){
		// Must come first: until initialize_ph2 runs, the factory's handler fields hold no
		// managers.
		m_sensorCat5FcInstance.initialize_ph2();
        m_microLANManager.initialize();
        m_mEWTOCOLManager.initialize();
        m_wSSManager.initialize();
        m_kK1Manager.initialize();
        m_microTURTLEManager.initialize();
        // Only MEWTOCOL and WSS join the sweep list; the MicroLAN, KK1 and microTURTLE managers
        // are not swept by getConnectedSensorListAndUpdateDevicelist.
        m_sensorcommmanagerlist_GCSLAUDVLT.add(m_mEWTOCOLManager);
        m_sensorcommmanagerlist_GCSLAUDVLT.add(m_wSSManager);
	}

    public synchronized void getMeasurementVal(
			 String dataID,
			 MeasurementData data,
			 boolean isRetry){
		IxneNoContainer sensor =
						m_ixneNoManager.getIxneNo(dataID);
 		if (sensor == null) {
 			m_trace.out(2,
 							this.getClass().getName(),
 							new StringBuffer("dataID:").append(dataID).
 							append("は未登録のため、" +
  									"計測しませんでした。").
  									toString());
 			return;
 		}
 		// Registered but disabled settings are logged and skipped, so data is left untouched.
 		if (!sensor.m_isValid){
            Trace trace=Trace.getInstance();
            trace.out(2,
                      this.getClass().getName(),
                      new StringBuffer("dataID:").append(dataID).
					  append( "は無効設定のため計測しませんでした。" ).
					  toString());
			return;
        }
        try{
			// Goes through createAndCastWithTimestamp, so non-MicroLAN results get the wrapper that stamps the
			// current time.
			SensorCommManagerSub1 sensorCommManSub1 =
			 	 m_sensorCat5FcInstance.createAndCastWithTimestamp(sensor.m_microLANIDCh);
			sensorCommManSub1.getMeasurementVal(dataID, data, isRetry);
        }catch(DataIDSensorUnregisteredException e){
            m_trace.out(2,
                        this.getClass().getName(),
                        e.formatMessage1("計測中止。"));
        }
    }

	public synchronized void counterFileUpdate() {
        m_microLANManager.counterFileUpdate();
        m_mEWTOCOLManager.counterFileUpdate();
        m_wSSManager.counterFileUpdate();
        m_kK1Manager.counterFileUpdate();
        m_microTURTLEManager.counterFileUpdate();
	}

	public synchronized void getConnectedSensorListAndUpdateDevicelist(){
        // start is asked before each sub-manager; if it returns true for MEWTOCOL and then false,
        // the sweep ends with WSS skipped.
        for(ListIterator itr = m_sensorcommmanagerlist_GCSLAUDVLT.listIterator(); itr.hasNext();){
            if (m_event_getConnectedSensorListAndUpdateDevicelist != null && !m_event_getConnectedSensorListAndUpdateDevicelist.start())return;
            ((SensorCommManagerSub1)itr.next()).getConnectedSensorListAndUpdateDevicelist();
        }
	}

    protected void setEvent_getConnectedSensorListAndUpdateDevicelistToSubManager(){
		if( m_event_getConnectedSensorListAndUpdateDevicelist == null ) return;
        m_mEWTOCOLManager.setEvent_getConnectedSensorListAndUpdateDevicelist(m_event_getConnectedSensorListAndUpdateDevicelist);
        m_wSSManager.setEvent_getConnectedSensorListAndUpdateDevicelist(m_event_getConnectedSensorListAndUpdateDevicelist);
    }

    public void initialize2(){
		// The boolean result is ignored, so the three managers below are set up even if the wait
		// timed out.
		waitEco3MacAddress();
    	m_mEWTOCOLManager.initialize2();
    	m_wSSManager.initialize2();
    	m_kK1Manager.initialize2();
    }

    /**
     * Polls every 500 ms and measures the deadline from the fixed start time, so a 600 s timeout
     * allows about 1200 polls. The deadline is checked after each failed poll, and an interrupt
     * during sleep is ignored and the loop carries on.
     */
    protected boolean waitEco3MacAddress(){
    	boolean ret = false;
    	String mac = null;
    	Date start = new Date();
    	for(;;){
			mac = null;
    		mac = SystemBehavior.getInstance().getMacAddress();
			if( mac != null ){
				m_trace.out(1,
							this.getClass().getName(),
							new StringBuffer("waitEco3MacAddress成功 ").
                            append(mac).toString());
				ret = true;
                break;
			}
    		Date now = new Date();
    		Calendar endTime = Calendar.getInstance();
    		endTime.setTime( start );
    		endTime.add(Calendar.SECOND, getWaitEco3MacAddressTimeout() );
    		if( now.compareTo( endTime.getTime() ) > 0 ){
				break;
    		}
			try{ Thread.sleep( 500 );}
			catch( InterruptedException e ){ }
			m_trace.out(1,
						this.getClass().getName(),
						"waitEco3MacAddress再試行");
		}
		// mac is still null only when the loop ended because the deadline passed.
		if( mac == null ){
			ret = false;
			m_trace.out(3,
						this.getClass().getName(),
						"タイムアウトでEco3装置MACアドレス準備完了待ち失敗");
		}
    	return ret;
    }

	/**
	 * Timeout in seconds, read on every loop pass; subclasses may override it.
	 */
	protected int getWaitEco3MacAddressTimeout(){ return 600; }

    public synchronized boolean hasDataTimeStamp( MicroLANContainer microLANIDCh ){
        // Any non-MicroLAN handler is wrapped, and the wrapper answers true; MicroLAN reports its
        // own value.
        return m_sensorCat5FcInstance.createAndCastWithTimestamp(microLANIDCh).hasDataTimeStamp();
    }

    public void scanSensorAndUpdateDevicelist( ScanSensorReqParamContainer data ){
        SensorCommManagerSub1 sensorCommManSub1 =
			 m_sensorCat5FcInstance.createAndCast(data.m_microLAN);
        DriverCommunicatorIF drvCom = sensorCommManSub1.getDrvCommunicator();
		String nodeid = applyDefaultAddr( data, drvCom );
        sensorCommManSub1.rescan( nodeid );
        DriverCommWrapper driverCommWrapper = sensorCommManSub1.getDrvCommWrapper();
        boolean result1 = driverCommWrapper.isRescanSuccess();
		data.m_resultDetail = driverCommWrapper.getRescanStatus();
        // When the rescan fails, the error is logged and the sensor search below does not run.
        if( !result1 ){
			m_systemLogManager.addScanSensorError( data );
            return;
        }
		// Sets up the ROM search with the scan-command connect and socket timeouts before the
		// sweep uses it.
		drvCom.prepareSearchROMCommandForScanSensorCmd();
		drvCom.setSearchROMCommandSockConnectTimeOut( drvCom.getSearchROMConnecttimeoutOnScanSensorCmd() );
		drvCom.setSearchROMCommandSockTimeOut( drvCom.getSearchROMSocktimeoutOnScanSensorCmd() );
    	sensorCommManSub1.getConnectedSensorListAndUpdateDevicelistForScanSensorCmd();
		m_trace.out(1, getClass().getName(), data.m_traceMessage);
		m_systemLogManager.addSystemLog( data, 16 );
    }

	private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();
	private String applyDefaultAddr( ScanSensorReqParamContainer data, DriverCommunicatorIF drvCom ){
		String ret = null;
		// Without an id in the request, the driver's default address is used and written back into
		// data, and the trace message is updated to match.
		if( ! data.m_needParamExist_id ){
			ret = drvCom.get_ScanSensorCmd_DefaultAddr();
			data.m_id = ret;
			data.setTraceMessageDefaultAddr();
		}else{
			ret = data.m_id;
		}
		return ret;
	}

	public int getMaxScanExecutionTime(MicroLANContainer microLANIDCh){
		SensorCommManagerSub1 sensorCommManSub1 =
			 m_sensorCat5FcInstance.createAndCast(microLANIDCh);
		return sensorCommManSub1.getMaxScanExecutionTime();
    }

	public boolean isDriverEnabled(MicroLANContainer microLANIDCh){
		SensorCommManagerSub1 sensorCommManSub1 =
			 m_sensorCat5FcInstance.createAndCast(microLANIDCh);
		return sensorCommManSub1.isDriverEnabled();
	}



    /**
     * Built with this manager, but its handler fields stay empty until initialize calls
     * initialize_ph2.
     */
    protected SnsrCommMngSensorCat5Factory m_sensorCat5FcInstance = new SnsrCommMngSensorCat5Factory( this );
	protected static class SnsrCommMngSensorCat5Factory extends SensorCat5Factory{
		final SensorCommManager manager;
		protected SnsrCommMngSensorCat5Factory( SensorCommManager manager ){
			this.manager = manager;
		}
		protected void initialize_ph2(){
			m_sensorCat5WSS = manager.m_wSSManager;
			m_sensorCat5KK = manager.m_kK1Manager;
			m_sensorCat5microTURTLE = manager.m_microTURTLEManager;
			m_sensorCat5MEWTOCOL = manager.m_mEWTOCOLManager;
			m_sensorCat1MicroLAN = manager.m_microLANManager;
			// Each initialize_ph2 call creates a fresh unknown-type handler.
			m_sensorCat1TypeNone = manager.new SnsrCommMngSensorCat1TypeNone();
		}
		public SensorCommManagerSub1 createAndCast(MicroLANContainer microLANIDCh){
			return (SensorCommManagerSub1) super.create(microLANIDCh);
		}
		// Non-MicroLAN managers are wrapped so a measurement without its own timestamp gets the current time
		public SensorCommManagerSub1 createAndCastWithTimestamp(MicroLANContainer microLANIDCh){
			// The single shared wrapper is retargeted on every call, so its result is valid only
			// until the next createAndCastWithTimestamp; the synchronized callers keep this in order.
			manager.m_timestampWrapper.m_sensorCommManagerSub1 = (SensorCommManagerSub1) super.create(microLANIDCh);

			// Only the MicroLAN manager is returned bare; everything else is wrapped, including
			// the unknown-type handler. That handler flags m_isError, so the wrapper returns
			// before it asks for a driver wrapper.
			if( m_sensorCat1MicroLAN.equals( manager.m_timestampWrapper.m_sensorCommManagerSub1 ) ){
				return manager.m_timestampWrapper.m_sensorCommManagerSub1;
			}else{
				return manager.m_timestampWrapper;
			}
		}
		/**
		 * Logs the container saved in m_microLANIDCh_CArg each time the unknown-type fallback is
		 * chosen.
		 */
		protected SensorCat1TypeNone getSensorCat1TypeNoneInstance(){
			manager.m_trace.out(2,
							this.getClass().getName(),
							new StringBuffer("センサ詳細種別が不明です (MicroLANID_CH=").append(manager.m_sensorCat5FcInstance.m_microLANIDCh_CArg).append(")").toString());
			return super.getSensorCat1TypeNoneInstance();
		}
		/**
		 * Any request for the generic handler resolves to the unknown-type handler, log line
		 * included.
		 */
		protected SensorCat1 getSensorCat1Instance(){ return getSensorCat1TypeNoneInstance(); }
	}

    /**
     * Fallback for unrecognised sensor types: a measurement logs and flags data as an error, and
     * every other method does nothing or returns null, false or 0.
     */
    protected class SnsrCommMngSensorCat1TypeNone implements SensorCat1TypeNone, SensorCommManagerSub1{
		public MicroLANContainer[] getConnectedSensorList(){
			return null;
		}
        public void getMeasurementVal(String dataID, MeasurementData data, boolean isRetry) throws DataIDSensorUnregisteredException{
			m_trace.out(2,
							this.getClass().getName(),
							new StringBuffer("センサ種別不明のため計測できませんでした。(dataID=")
											.append(dataID)
											.append(")")
											.toString());
			data.m_isError = true;
 		}
		public void counterFileUpdate(){}
		public void getConnectedSensorListAndUpdateDevicelist(){}
		public void getConnectedSensorListAndUpdateDevicelistForScanSensorCmd(){}
		public void setEvent_getConnectedSensorListAndUpdateDevicelist(SensorCommManagerSub1.Event_getConnectedSensorListAndUpdateDevicelist evnt){}
		public void initialize(){}
		public void initialize2(){}
        public boolean hasDataTimeStamp(){return false;}
        public void rescan( String argNode ){}
        public int getMaxScanExecutionTime(){ return 0; }
		public boolean isDriverEnabled(){ return false; }
        public DriverCommunicatorIF getDrvCommunicator(){ return null; }
        public DriverCommWrapper getDrvCommWrapper(){ return null; }
	}


	/**
	 * Only getMeasurementVal forwards to the wrapped manager; the other methods are inert, so the
	 * wrapper serves only the measurement path and hasDataTimeStamp.
	 */
	private class TimeStampWrapper implements SensorCommManagerSub1{
        private SensorCommManagerSub1 m_sensorCommManagerSub1;
        public void getMeasurementVal(String dataID, MeasurementData data, boolean isRetry) throws DataIDSensorUnregisteredException{
			m_sensorCommManagerSub1.getMeasurementVal(dataID,data,isRetry);
			// Failed measurements keep their existing timestamp.
			if( data.m_isError ) return;
			// When the wrapped manager's driver reports no timestamp in the data, the timestamp is
			// set to the current time in milliseconds.
			boolean hastimestamp = m_sensorCommManagerSub1.getDrvCommWrapper().hasDataTimeStamp();
			if( !hastimestamp ){
				data.m_timeStamp.setTime(Calendar.getInstance().getTime().getTime());
			}
 		}
		public MicroLANContainer[] getConnectedSensorList(){ return null; }
		public void counterFileUpdate(){}
		public void getConnectedSensorListAndUpdateDevicelist(){}
		public void getConnectedSensorListAndUpdateDevicelistForScanSensorCmd(){}
		public void setEvent_getConnectedSensorListAndUpdateDevicelist(SensorCommManagerSub1.Event_getConnectedSensorListAndUpdateDevicelist evnt){}
		public void initialize(){}
		public void initialize2(){}
        public boolean hasDataTimeStamp(){return true;}
        public void rescan( String argNode ){}
        public int getMaxScanExecutionTime(){ return 0; }
		public boolean isDriverEnabled(){ return false; }
        public DriverCommunicatorIF getDrvCommunicator(){ return null; }
        public DriverCommWrapper getDrvCommWrapper(){ return null; }
	}
}
