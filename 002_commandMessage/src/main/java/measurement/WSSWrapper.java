/*
 * Adapts one WSSCommunicator2 to the DriverCommWrapperBase3 framework. initialize creates it, and
 * the three getters return that same object as the general, AI and kWh communicator, so all three
 * return null until initialize has run.
 */
package measurement;

import measurementData.MeasurementData;

/**
 * 無線センサスドライバラッパーのクラス
 * 
 */
public class WSSWrapper extends DriverCommWrapperBase3 {

    private WSSCommunicator2 m_communicator = null;

    @Override
    public void initialize() {
        m_communicator = new WSSCommunicator2();
    }

    @Override
    public 
    DriverCommunicatorIF getDrvCommunicator() {
        return m_communicator;
    }

    @Override
    protected
    AIDriverCommunicator getAIDrvCommunicator() {
        return m_communicator;
    }

    @Override
    protected
    KWhDriverCommunicator getKWhDrvCommunicator() {
        return m_communicator;
    }

    @Override
    protected String traceOut_getSensorName2() {
        return "WSS";
    }

    @Override
    protected void traceOut_getMeasurementVal_end(MeasurementData data) {
        // Logs only the value of data, at trace level 1.
        m_trace.out(1, getClass().getName(), new StringBuffer("ret value = ").append(data.m_value).toString());
    }

}
