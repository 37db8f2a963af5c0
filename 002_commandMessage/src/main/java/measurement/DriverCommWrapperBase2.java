/*
 * Splits a measurement into three levels. getMeasurementVal traces the request and calls
 * getMeasurementVal_l2. On success it may take the driver's own timestamp, then traces the result.
 * getMeasurementVal_l2 calls the subclass's getMeasurementVal_l3 and decides for each error code
 * how it is logged. Failures that still remain are logged in getMeasurementVal and reported as
 * false. Of the exceptions, only DataIDSensorUnregisteredException leaves getMeasurementVal.
 */
package measurement;

import common.DataIDSensorUnregisteredException;
import common.MicroLANIDCHUnregisteredException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import measurementData.MeasurementData;

import ixneNo.MicroLANContainer;

/**
 * ドライバコミュニケータ接続処理IF定義の基本実装クラスです。
 */
public abstract class DriverCommWrapperBase2 extends DriverCommWrapperBase {

	// //////////////////////////////////////////////////////////////////////
	// getMeasurementVal(MicroLANContainer, MeasurementData)
	// //////////////////////////////////////////////////////////////////////

	/**
	 * @see measurement.DriverCommWrapper#getMeasurementVal(ixneNo.MicroLANContainer, MeasurementData)
	 */
	public boolean getMeasurementVal(MicroLANContainer microLANIDCh, MeasurementData data)
			throws DataIDSensorUnregisteredException {
		boolean isSuccess = false;
		try {
			this.m_trace.out(1, getClass().getName(), traceOut_getSensorName() + " measure [ID_CH:"
					+ microLANIDCh.toString() + "]");

			isSuccess = getMeasurementVal_l2(microLANIDCh, data);

			if (isSuccess) {
				// When the driver reports its own time, that time is copied into data.m_timeStamp
				// with setTime, which changes the existing object instead of replacing it.
				if (this.getDrvCommunicator().hasDataTimeStamp()) {
					data.m_timeStamp.setTime(this.getDrvCommunicator().getDataTimeStamp().getTime());
				}
				traceOut_getMeasurementVal_end(data);
			}
		} catch (DataIDSensorUnregisteredException e) {
			// Rethrown so that callers can react to an unregistered sensor; every other exception
			// ends here with a trace, an error log and a false result.
			throw e;
		} catch (DriverCommandBaseException e) {
			e.getCode();
			this.m_trace.out(3, getClass().getName(), e);
			this.m_logManager.addErrorLog(getClass().getName(), "getMeasurementVal", e);
		} catch (Exception e) {
			this.m_trace.out(3, getClass().getName(), e);
			this.m_logManager.addErrorLog(getClass().getName(), "getMeasurementVal", e);
		}
		return isSuccess;
	}

	protected boolean getMeasurementVal_l2(MicroLANContainer microLANIDCh, MeasurementData data)
			throws DriverCommandBaseException, DataIDSensorUnregisteredException {
		boolean isSuccess = false;

		try {
			// Connection failures, read timeouts and other IOExceptions are only traced, and the
			// result is false.
			isSuccess = getMeasurementVal_l3(microLANIDCh, data);
		} catch (ConnectException e) {
			this.m_trace.out(1, getClass().getName(), e);
		} catch (SocketTimeoutException e) {
			this.m_trace.out(1, getClass().getName(), e);
		} catch (DriverCommandBaseException e) {
			// Listed codes end here with a false result, except 22, which becomes
			// MicroLANIDCHUnregisteredException carrying the ID/CH text. Unknown codes reach
			// default and are rethrown, and getMeasurementVal then logs them as errors.
			switch (e.getCode()) {
				// トレースとエラーログを出力して継続
				case 0 :
				case 1 :
				case 10 :
				case 30 :
				case 40 :
					this.m_trace.out(3, getClass().getName(), e);
					this.m_logManager.addErrorLog(getClass().getName(), "getMeasurementVal", e);
				break;
				// トレースのみ出力して継続
				case 2 :
					this.m_trace.out(3, getClass().getName(), e);
				break;
				case 3 :
					this.m_trace.out(1, getClass().getName(), e.getMessage());
				break;
				// ID/CH 未登録は例外として通知する
				case 22 :
					throw new MicroLANIDCHUnregisteredException(null, microLANIDCh.toString());
				case 10001 :
					this.m_trace.out(1, getClass().getName(), e);
				break;
				// 想定外のエラーコードの場合はエラーとして通す
				default :
					throw e;
			}
		} catch (IOException e) {
			this.m_trace.out(1, getClass().getName(), e);
		}

		return isSuccess;
	}

	protected abstract boolean getMeasurementVal_l3(MicroLANContainer microLANIDCh, MeasurementData data)
			throws IOException;

	protected abstract String traceOut_getSensorName();

	protected abstract void traceOut_getMeasurementVal_end(MeasurementData data);
}
