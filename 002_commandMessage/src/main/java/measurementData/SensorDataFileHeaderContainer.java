/*
 * Holds the header fields of a sensor data file: data ID, date, a name, two measurement names, a
 * micro-LAN channel and two unit names. initialize sets the strings to empty, the date to epoch 0
 * and resets the channel. set copies every field into this instance's own Date and
 * MicroLANContainer. clone does the same into a new instance, so neither method shares those
 * mutable objects with the source.
 */
package measurementData;

import java.util.Date;

import ixneNo.MicroLANContainer;

public class SensorDataFileHeaderContainer implements Cloneable{
    public String               m_dataID;
    /**
     * Owned by this instance; set and clone copy only its time value, so later changes to a source
     * Date do not reach this one.
     */
    public Date                 m_date = new Date(0);
    public String               m_name;
    public String               m_measurementNameA;
    public String               m_measurementNameB;
    /**
     * Also owned by this instance; values reach it through its own set method, not by assigning
     * another container.
     */
    public MicroLANContainer    m_microLANIDCh = new MicroLANContainer();
    public String               m_unitName1;
    public String               m_unitName2;
    public SensorDataFileHeaderContainer() {
        initialize();
    }
    public void initialize() {
        m_dataID = "";
        m_date.setTime(0);
        m_name = "";
        m_measurementNameA = "";
        m_measurementNameB = "";
        m_microLANIDCh.initialize();
        m_unitName1 = "";
        m_unitName2 = "";
    }
    public void set(SensorDataFileHeaderContainer container) {
        try {
            m_dataID = container.m_dataID;
            // A null container or a null source date throws here and is rethrown wrapped in a
            // RuntimeException.
            m_date.setTime(container.m_date.getTime());
            m_name = container.m_name;
            m_measurementNameA = container.m_measurementNameA;
            m_measurementNameB = container.m_measurementNameB;
            m_microLANIDCh.set(container.m_microLANIDCh);
            m_unitName1 = container.m_unitName1;
            m_unitName2 = container.m_unitName2;
        }catch(Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Object clone() {
        try {
            SensorDataFileHeaderContainer myContainer;
            myContainer = new SensorDataFileHeaderContainer();
            myContainer.m_dataID = this.m_dataID;
            myContainer.m_date.setTime(this.m_date.getTime());
            myContainer.m_name = this.m_name;
            myContainer.m_measurementNameA = this.m_measurementNameA;
            myContainer.m_measurementNameB = this.m_measurementNameB;
            myContainer.m_microLANIDCh.set(this.m_microLANIDCh);
            myContainer.m_unitName1 = this.m_unitName1;
            myContainer.m_unitName2 = this.m_unitName2;
            return myContainer;
        }catch(Exception e) {
            throw new InternalError(e.getMessage());
        }
    }

}
