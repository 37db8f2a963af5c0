/*
 * Pairs the current and previous readings for one data ID. set copies values into the
 * MeasurementData objects this instance already owns. clone builds a fresh instance whose readings
 * are clones of these.
 */
package measurementData;

public class ResponseMeasurementData implements Cloneable{
    public String m_dataID;
    public MeasurementData m_current;
    public MeasurementData m_previous;
    public ResponseMeasurementData() {
        m_current   = new MeasurementData();
        m_previous  = new MeasurementData();
        initialize();
    }
    public void initialize() {
        m_dataID    = "";
        m_current.initialize();
        m_previous.initialize();
    }
    public void set(ResponseMeasurementData container) {
        try {
            m_dataID    = container.m_dataID;
            // Copying into the existing instances keeps any reference held elsewhere to m_current
            // or m_previous pointing at the updated values.
            m_current.set(container.m_current);
            m_previous.set(container.m_previous);
        }catch(Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Object clone() {
        try {
            ResponseMeasurementData       myContainer;
            myContainer = new ResponseMeasurementData();
            myContainer.m_dataID    = this.m_dataID;
            // The clones replace the objects created by the new instance's constructor; how deep
            // the copy goes depends on MeasurementData.clone.
            myContainer.m_current   = (MeasurementData)this.m_current.clone();
            myContainer.m_previous  = (MeasurementData)this.m_previous.clone();
            return myContainer;
        }catch(Exception e) {
            throw new InternalError(e.getMessage());
        }
    }
}
