/*
 * Supplies the measurement step for sensors read through a kWh (PI) or an AI communicator, chosen
 * by the sensor type of the ID/CH. getMeasurementVal keeps the current ID/CH in m_microLANIDCh
 * while the base flow runs, so that traceOut_getSensorName can add the type to the name in trace
 * lines.
 */
package measurement;

import common.DataIDSensorUnregisteredException;

import java.io.IOException;

import measurementData.MeasurementData;

import ixneNo.MicroLANContainer;

/**
 * ドライバコミュニケータ接続処理IF定義の基本実装クラスです。
 */
public abstract class DriverCommWrapperBase3 extends DriverCommWrapperBase2 {

	/**
	 * Set only for the duration of getMeasurementVal and cleared in a finally block, so it is null
	 * outside a call.
	 */
	protected MicroLANContainer m_microLANIDCh;

	// ##############################################################
	// DriverCommunicatorIF の取得
	// ##############################################################

	protected abstract KWhDriverCommunicator getKWhDrvCommunicator();

	protected abstract AIDriverCommunicator getAIDrvCommunicator();

	// //////////////////////////////////////////////////////////////////////
	// getMeasurementVal(MicroLANContainer, MeasurementData)
	// //////////////////////////////////////////////////////////////////////

	/**
	 * @see measurement.DriverCommWrapper#getMeasurementVal(ixneNo.MicroLANContainer, MeasurementData)
	 */
	public boolean getMeasurementVal(MicroLANContainer microLANIDCh, MeasurementData data)
			throws DataIDSensorUnregisteredException {
		boolean isSuccess = false;

		// Must be set before super.getMeasurementVal, whose first trace calls
		// traceOut_getSensorName, which reads this field.
		this.m_microLANIDCh = microLANIDCh;
		try {
			isSuccess = super.getMeasurementVal(microLANIDCh, data);
		} finally {
			this.m_microLANIDCh = null;
		}
		return isSuccess;
	}

	protected boolean getMeasurementVal_l3(MicroLANContainer microLANIDCh, MeasurementData data) throws IOException {
		boolean isSuccess = false;

		// Type 1 uses the kWh communicator and type 2 the AI one; a missing communicator or any
		// other type is traced and gives false. IOExceptions from a communicator pass up to
		// getMeasurementVal_l2.
		switch (microLANIDCh.getSensorType()) {
			case 1 : { // PI
				KWhDriverCommunicator kwhdrvCommunicator = getKWhDrvCommunicator();
				if (kwhdrvCommunicator != null) {
					data.m_value = kwhdrvCommunicator.getElectricEnergyData(microLANIDCh);
					isSuccess = true;
				} else {
					this.m_trace.out(2, getClass().getName(),
							"Can't measure! Not found PI measurement interface [ID_CH:" + microLANIDCh.toString() + "]");
					isSuccess = false;
				}
				break;
			}

			case 2 : { // AI
				AIDriverCommunicator aidrvCommunicator = getAIDrvCommunicator();
				if (aidrvCommunicator != null) {
					data.m_value = aidrvCommunicator.getAiData(microLANIDCh);
					isSuccess = true;
				} else {
					this.m_trace.out(2, getClass().getName(),
							"Can't measure! Not found AI measurement interface [ID_CH:" + microLANIDCh.toString() + "]");
					isSuccess = false;
				}
				break;
			}

			default :
				this.m_trace.out(2, getClass().getName(),
						"Can't measure! Invalid sensor [ID_CH:" + microLANIDCh.toString() + "]");
			break;
		}

		return isSuccess;
	}

	protected String traceOut_getSensorName() {
		String sensorname = traceOut_getSensorName2();
		// Valid only during getMeasurementVal, while m_microLANIDCh is set. Example: if
		// traceOut_getSensorName2 returns "X" and the type is 2, the result is "X(AI)"; other
		// types add nothing.
		switch (this.m_microLANIDCh.getSensorType()) {
			case 1 :
				sensorname += "(PI)";
			break;

			case 2 :
				sensorname += "(AI)";
			break;

		}

		return sensorname;
	}

	protected abstract String traceOut_getSensorName2();
}
