/*
 * Contract for a per-protocol sensor communication manager: setup in two phases, measurement,
 * counter file updates, sensor list sweeps, rescans, and access to its driver objects.
 */
package common;

import measurement.DriverCommWrapper;
import measurement.DriverCommunicatorIF;

import measurementData.MeasurementData;

import ixneNo.MicroLANContainer;

public interface SensorCommManagerSub1{
public interface Event_getConnectedSensorListAndUpdateDevicelist{
    /**
     * In SensorCommManagerSub1Base2, a false return ends the current sweep before the sensor
     * search.
     */
    boolean cOntinue();
}
	void initialize();
	void initialize2();
    MicroLANContainer[] getConnectedSensorList();

    void getMeasurementVal(
			 String dataID,
			 MeasurementData data,
			 boolean isRetry) throws DataIDSensorUnregisteredException;

    void counterFileUpdate();

	void getConnectedSensorListAndUpdateDevicelist();

	void getConnectedSensorListAndUpdateDevicelistForScanSensorCmd();

	void setEvent_getConnectedSensorListAndUpdateDevicelist(Event_getConnectedSensorListAndUpdateDevicelist evnt);

    boolean hasDataTimeStamp();

    void rescan( String argNode );

	int getMaxScanExecutionTime();

    boolean isDriverEnabled();

    DriverCommunicatorIF getDrvCommunicator();
    DriverCommWrapper getDrvCommWrapper();
}
