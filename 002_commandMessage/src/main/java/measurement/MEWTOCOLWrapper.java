/*
 * Wraps one MEWTOCOL communicator object for the generic driver-communication base class, serving
 * it as the general, AI and kWh communicator. During a measurement read, one driver error code is
 * downgraded from an exception to a failed result.
 */
package measurement;

import common.DataIDSensorUnregisteredException;

import measurementData.MeasurementData;

import ixneNo.MicroLANContainer;

/**
 * MEWTOCOL用ラッパー
 */
public class MEWTOCOLWrapper extends DriverCommWrapperBase3{

    private MEWTOCOLCommunicator m_communicator = null;

    /**
     * 初期化メソッド
     */
    public void initialize()
    {
        // Must run before any getter below, which return null until then. The same instance backs
        // all three communicator views.
        m_communicator = new MEWTOCOLCommunicator();
    }

    public DriverCommunicatorIF getDrvCommunicator()
    {
        return m_communicator;
    }

    protected void traceOut_getMeasurementVal_end( MeasurementData ret )
    {
        m_trace.out( 1, getClass().getName(), "ret value = " + ret.m_value );
    }

    protected AIDriverCommunicator getAIDrvCommunicator()
    {
        return m_communicator;
    }

    protected KWhDriverCommunicator getKWhDrvCommunicator()
    {
        return m_communicator;
    }

    protected String traceOut_getSensorName2()
    {
        return "MEWTOCOL";
    }

    protected boolean getMeasurementVal_l2( MicroLANContainer container, MeasurementData md )
        throws DriverCommandBaseException, DataIDSensorUnregisteredException
    {
        boolean ret = false;
        try
        {
            ret = super.getMeasurementVal_l2( container, md );
        }
        catch( DriverCommandBaseException ex )
        {
            // A failure with code 20001 is only traced, so ret stays false and the read counts as
            // a failed measurement. Every other code is rethrown unchanged.
            switch( ex.getCode() )
            {
            // このエラーコードはトレース出力のみで計測失敗として扱う
            case 20001:
                m_trace.out( 3, getClass().getName(), ex );
                break;
            default:
                throw ex;
            }
        }

        return ret;
    }
}
