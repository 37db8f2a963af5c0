/*
 * Gives DriverCommWrapperBase3 one MicroTURTLECommunicator, returned by all three communicator
 * getters, along with the sensor name and the end-of-measurement trace for MicroTURTLE readings.
 * The getters return null until initialize runs.
 */
package measurement;

import measurementData.MeasurementData;

/**
 * MicroTURTLEWrapper
 *
 * 機能 ： 本クラスは、MicroTurtle情報通信インターフェースを備えたセンサーについて、
 *         計測機能を提供するクラスである。
 * <br>
 * <br>
 *
 */
public class MicroTURTLEWrapper extends DriverCommWrapperBase3 {

    /** MicroTURTLE 通信処理クラス */
    private MicroTURTLECommunicator m_communicator = null;

    /**
     * 初期化
     */
    public void initialize() {
        // Each call replaces the communicator, and the getters return the new instance from then
        // on.
        m_communicator = new MicroTURTLECommunicator();
    }

    @Override
    protected KWhDriverCommunicator getKWhDrvCommunicator() {
        return m_communicator;
    }

    @Override
    public DriverCommunicatorIF getDrvCommunicator() {
        return m_communicator;
    }

    @Override
    protected AIDriverCommunicator getAIDrvCommunicator() {
        return m_communicator;
    }

    @Override
    protected String traceOut_getSensorName2() {
        return "MicroTURTLE";
    }

    @Override
    protected void traceOut_getMeasurementVal_end(MeasurementData data) {
        m_trace.out(1, this.getClass().getName(),
                new StringBuffer("ret value = ").append(data.m_value).toString());
    }
}
