/*
 * Caps how many times the periodic sweep runs the sensor search; the scan-command variant always
 * runs it.
 */
package common;

public abstract class SensorCommManagerSub1Base1_2 extends SensorCommManagerSub1Base{
	private int m_searchRomCount = 0;
	protected SensorCommManagerSub1Base1_2(){
	}

	public synchronized void getConnectedSensorListAndUpdateDevicelist(){

		int searchROMMAXNumOfTimes = getSearchROMMaxNumOfTimes();
		// A negative limit (the default is -1) means no cap. With a limit of 3, the first three
		// calls search and later calls do nothing, because the count is never reset here.
		if (searchROMMAXNumOfTimes < 0) {
			call_l1_getConnectedSensorListAndUpdateDevicelist();
			return;
		}

		if (m_searchRomCount < searchROMMAXNumOfTimes) {
			m_searchRomCount++;
			call_l1_getConnectedSensorListAndUpdateDevicelist();
			return;
		}
	}

	protected int getSearchROMMaxNumOfTimes() {
		return -1;
	}

	protected void call_l1_getConnectedSensorListAndUpdateDevicelist(){
		super.getConnectedSensorListAndUpdateDevicelist();
	}

	public void getConnectedSensorListAndUpdateDevicelistForScanSensorCmd(){
		call_l1_getConnectedSensorListAndUpdateDevicelist();
	}

}
