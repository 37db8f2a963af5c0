/*
 * Holds the worst-day total readings for one PI sensor, with one MeasurementData slot for each of
 * the configured worst-demand date count from SystemBehavior. initialize resizes the array when
 * that configured count has changed, then resets every slot. set and clone copy the slots one by
 * one up to the count in force at the time of the call.
 */
package measurementData;

import common.SystemBehavior;

public class PiSensorWorstData{

    private SystemBehavior m_systemBehavior = SystemBehavior.getInstance();

    /**
     * PIセンサー名称
     */
    public String m_dataID;

    /**
     * PIセンサーの計測データ
     */
    public MeasurementData[] m_worstDayTotalData;

    /**
     * コンストラクタ
     */
    public PiSensorWorstData(){
        int cnt = m_systemBehavior.getPIWorstDemandDateCount();
        m_worstDayTotalData = new MeasurementData[cnt];
        for( int i=0;i<cnt;i++ ){
            m_worstDayTotalData[i] = new MeasurementData();
        }
        initialize();
    }

    public void initialize() {
        int cnt = m_systemBehavior.getPIWorstDemandDateCount();
        if( m_worstDayTotalData.length != cnt ){
            // The new array starts with null slots, which the loop below fills before resetting
            // them.
            m_worstDayTotalData = new MeasurementData[cnt];
        }
        for( int i=0;i<cnt;i++ ){
            if( m_worstDayTotalData[i]==null ){
                m_worstDayTotalData[i] = new MeasurementData();
            }
            m_worstDayTotalData[i].initialize();
        }
    }

    /**
     *
     * @param container PiSensorWorstData
     */
    public void set(PiSensorWorstData container) {
        try {
            // The bound is the current configured count; if either array is shorter, the index
            // error is rethrown wrapped in a RuntimeException. m_dataID is not copied here, unlike
            // in clone.
            for( int i=0;i<m_systemBehavior.getPIWorstDemandDateCount();i++ ){
                m_worstDayTotalData[i].set(container.m_worstDayTotalData[i]);
            }
        }catch(Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     *
     * @return Object
     */
    public Object clone() {
        try {
            // The new instance already has its slots allocated by its constructor, so values are
            // copied into them.
            PiSensorWorstData myContainer = new PiSensorWorstData();
            for( int i=0;i<m_systemBehavior.getPIWorstDemandDateCount();i++ ){
                myContainer.m_worstDayTotalData[i].set(m_worstDayTotalData[i]);
            }
            myContainer.m_dataID = this.m_dataID;
            return myContainer;
        }catch(Exception e) {
            throw new InternalError(e.getMessage());
        }

    }
}
