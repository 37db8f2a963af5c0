/*
 * Base for wrappers whose driver measures electric energy. The generic communicator getter returns
 * the kWh communicator supplied by the subclass, so both getters give the same object.
 */
package measurement;

import measurementData.MeasurementData;

public abstract class KWhDriverCommWrapperBase
extends DriverCommWrapperBase2
{
	public KWhDriverCommWrapperBase(){}

    public DriverCommunicatorIF getDrvCommunicator()
    {
        return getKWhDrvCommunicator();
    }

    /*
     * KWhDriverCommunicator本体を返す。
     */
    abstract protected KWhDriverCommunicator getKWhDrvCommunicator();

	@Override
	protected void traceOut_getMeasurementVal_end(MeasurementData measDat)
	{
	    // Traces the measured value at level 1.
	    m_trace.out(1 , this.getClass().getName(), new StringBuffer("ret value = ").append(measDat.m_value).toString());	}
}
