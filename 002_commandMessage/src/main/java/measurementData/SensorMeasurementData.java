/*
 * Abstract base for the measurement state of one sensor. It holds the current, previous and
 * period-start readings, the sensor type codes, a consecutive-error count, the response data, and
 * a flag and time for measurement-file updates. initialize clears everything. resetMeasurementData
 * clears only the readings, the error count, the response data and the file-update state, so the
 * data ID, type codes and m_hasTimestamp survive a reset. set copies into the objects this
 * instance already owns.
 */
package measurementData;

import java.util.Date;

public abstract  class SensorMeasurementData implements Cloneable{
    public String               m_dataID;
    public MeasurementData      m_current;
    public MeasurementData      m_previous;
    public MeasurementData      m_periodFirstData;
    /**
     * PiSensorValCalculator accepts data only when this is 1.
     */
    public int                  m_sensorType;
    public int                  m_sensorDetailType;
    public int                  m_consecutiveErrorCount;
    public ResponseMeasurementData  m_responseData;
    public boolean                      m_hasTimestamp;   // PLCのクロックが設定されているかどうか
    public boolean                      m_needMeasumentFileUpdate;
    public Date                 m_measumentFileUpdateTime;
    public SensorMeasurementData() {
        m_current   = new MeasurementData();
        m_previous  = new MeasurementData();
        m_periodFirstData = new MeasurementData();
        // Protected hook so a subclass can supply its own response object; it runs from this
        // constructor, before any subclass field initializers.
        initResponseData_ph1_1();
        m_measumentFileUpdateTime = new Date(0);
    }
    protected void initResponseData_ph1_1() {
        m_responseData = new ResponseMeasurementData();
    }
    public void initialize() {
        m_dataID = "";
        m_current.initialize();
        m_previous.initialize();
        m_periodFirstData.initialize();
        m_sensorType = 0;
        m_sensorDetailType  = 0;
        m_consecutiveErrorCount = 0;
        m_responseData.initialize();
        m_hasTimestamp      = false;
        m_needMeasumentFileUpdate = false;
        m_measumentFileUpdateTime.setTime(0);
    }

    public void resetMeasurementData(){
        m_current.initialize();
        m_previous.initialize();
        m_periodFirstData.initialize();
        m_consecutiveErrorCount = 0;
        m_responseData.initialize();
        m_needMeasumentFileUpdate = false;
        m_measumentFileUpdateTime.setTime(0);
    }

    /**
     * 値をコピー
     * @param container SensorMeasurementData Object
     */
    public void set(SensorMeasurementData container) {
        try {
            m_dataID            = container.m_dataID;
            m_current.set(container.m_current);
            m_previous.set(container.m_previous);
            m_periodFirstData.set(container.m_periodFirstData);
            m_sensorType        = container.m_sensorType;
            m_sensorDetailType  = container.m_sensorDetailType;
            m_consecutiveErrorCount = container.m_consecutiveErrorCount;
            m_responseData.set(container.m_responseData);
            m_hasTimestamp      = container.m_hasTimestamp;
            m_needMeasumentFileUpdate = container.m_needMeasumentFileUpdate;
            m_measumentFileUpdateTime.setTime(container.m_measumentFileUpdateTime.getTime());
        }catch(Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Object clone() {
        try {
            // Object.clone is shallow, so the copy shares the MeasurementData,
            // ResponseMeasurementData and Date objects with the original, and a set on either one
            // changes both.
            return super.clone();
        }catch(Exception e) {
            throw new InternalError(e.getMessage());
        }
    }
}
