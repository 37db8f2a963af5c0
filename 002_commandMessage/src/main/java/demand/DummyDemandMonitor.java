/*
 * Demand monitor variant for trial operation whose own estimate routine only logs a message and
 * returns true.
 */
package demand;

import measurementData.PiSensorMeasurementData;

public class DummyDemandMonitor extends DemandMonitor
{
	private boolean estimateDemand(PiSensorMeasurementData data)
	{
		// 試運転モード用のため、予測処理を行わない
		boolean isSuccess = true;
		m_trace.out(1, getClass().getName(), "試運転モードのためデマンド監視を行わない。");
		return isSuccess;
	}
}
