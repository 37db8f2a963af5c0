/*
 * Wrapper for KK1 sensors that owns one KK1Communicator and hands that same object out as the
 * generic, kWh and AI communicator. initialize must run before any getter or measurement, because
 * until then the communicator is null.
 */
package measurement;

import java.io.IOException;

import measurementData.MeasurementData;

import ixneNo.MicroLANContainer;

public class KK1Wrapper
extends DriverCommWrapperBase3
{
    private KK1Communicator m_communicator = null;

    public void initialize()
    {
        m_communicator= new KK1Communicator();
    }

    @Override
    protected boolean getMeasurementVal_l3(MicroLANContainer microLANIDCh, MeasurementData measDat)
    throws IOException
    {
        // The data-format information is copied whether or not the inherited read reports success.
        // Callers should check the returned flag before trusting measDat.
        boolean isSuccess = false;

        isSuccess = super.getMeasurementVal_l3(microLANIDCh, measDat);

        //データ形式情報を格納する。
        measDat.m_valDataFormatInfo = m_communicator.m_valDataTypeInfo;



        return isSuccess;
    }

    @Override
    protected KWhDriverCommunicator getKWhDrvCommunicator()
    {
        return m_communicator;
    }

    public DriverCommunicatorIF getDrvCommunicator()
    {
        return m_communicator;
    }

    @Override
    protected AIDriverCommunicator getAIDrvCommunicator()
    {
        return m_communicator;
    }

    @Override
    protected String traceOut_getSensorName2()
    {
        return "KK1";
    }

	@Override
	protected void traceOut_getMeasurementVal_end(MeasurementData measDat)
	{
	    // Writes the measured value at trace level 1 under this wrapper's class name.
	    m_trace.out(1 , this.getClass().getName(), new StringBuffer("ret value = ").append(measDat.m_value).toString());	}

}
