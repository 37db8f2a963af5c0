/*
 * Adds a one-time MAC address setup before the sensor search, and runs a sweep at the end of both
 * setup phases.
 */
package common;

public abstract class SensorCommManagerSub1Base2 extends SensorCommManagerSub1Base1_2{
	boolean m_bSetMacAddr;
	
	protected SensorCommManagerSub1Base2(){
	}

	public synchronized void initialize(){
		m_bSetMacAddr = false;
		getWrapper().initialize();
		getConnectedSensorListAndUpdateDevicelist();
	}
	

	public synchronized void initialize2(){
		getWrapper().initialize2();
		getConnectedSensorListAndUpdateDevicelist();
	}
	
    protected void call_l1_getConnectedSensorListAndUpdateDevicelist(){
		// The MAC address is fetched again on every call until one is non-null; only then is the
		// flag set and the step skipped.
		if( !m_bSetMacAddr ){
			String macaddr = getWrapper().get_hwaddr( null );
			getWrapper().setMacAddrPartofSensorID( macaddr );
			if( macaddr != null ){
				m_bSetMacAddr = true;
			}
			// The callback (always-continue until one is set) can end this sweep before the search
			// runs.
			if( !m_event_getConnectedSensorListAndUpdateDevicelist.cOntinue() ) return;
		}
		super.call_l1_getConnectedSensorListAndUpdateDevicelist();
    }
}
