/*
 * Picks a sensor handler for a MicroLAN container from its sensor detail type and returns one of
 * the instances held in the fields. initialize_ph1_2 clears every field, and subclasses must fill
 * them before create returns anything but null. Types not matched here fall through to the parent
 * factory.
 */
package common;

import ixneNo.MicroLANContainer;
import ixneNo.IxneNoContainer;

public abstract class SensorCat5Factory extends SensorCat4Factory{
    protected SensorCat5WSS m_sensorCat5WSS;
    protected SensorCat5KK m_sensorCat5KK;
    protected SensorCat5microTURTLE m_sensorCat5microTURTLE;
    protected SensorCat5MEWTOCOL m_sensorCat5MEWTOCOL;
    protected SensorCat1MicroLAN m_sensorCat1MicroLAN;
    protected SensorCat1TypeNone m_sensorCat1TypeNone;

    protected void initialize_ph1_2(){
        super.initialize_ph1_2();
        m_sensorCat5WSS = null;
        m_sensorCat5KK = null;
        m_sensorCat5microTURTLE = null;
        m_sensorCat5MEWTOCOL = null;
        m_sensorCat1MicroLAN = null;
        m_sensorCat1TypeNone = null;
    }
    /**
     * Keeps the last argument so subclasses can name it in log output; the subclass in
     * SensorCommManager uses it when the type is unknown.
     */
    protected MicroLANContainer m_microLANIDCh_CArg;
    public SensorCat1 create(MicroLANContainer microLANIDCh){
        m_microLANIDCh_CArg = microLANIDCh;
        SensorCat1 ret=null;
        // Codes 210 to 213 go to WSS before any other check; for example, 211 returns the WSS
        // instance without consulting isMewtocol.
        switch(microLANIDCh.getSensorDetailType()){
        case 210:
        case 211:
        case 212:
        case 213:
            ret=getSensorCat5WSSInstance();
            break;
        default:
            // The checks run in this order (MEWTOCOL, microTURTLE, KK1), so a type accepted by
            // more than one goes to the first.
            if( IxneNoContainer.isMewtocol(microLANIDCh.getSensorDetailType()) ){
                ret=getSensorCat5MEWTOCOLInstance();
                break;
            }
            if( IxneNoContainer.isMicroTurtle(microLANIDCh.getSensorDetailType()) ){
                ret=getSensorCat5microTURTLEInstance();
                break;
            }
            if( IxneNoContainer.isKK1(microLANIDCh.getSensorDetailType()) ){
                ret=getSensorCat5KKInstance();
                break;
            }
            ret=super.create(microLANIDCh);
            break;
        }
        return ret;
    }

    /**
     * Plain getters that subclasses may override; each returns null until the matching field is
     * assigned.
     */
    protected SensorCat5WSS getSensorCat5WSSInstance(){return m_sensorCat5WSS;}
    protected SensorCat5KK getSensorCat5KKInstance(){return m_sensorCat5KK;}
    protected SensorCat5microTURTLE getSensorCat5microTURTLEInstance(){return m_sensorCat5microTURTLE;}
    protected SensorCat5MEWTOCOL getSensorCat5MEWTOCOLInstance(){return m_sensorCat5MEWTOCOL;}
    protected SensorCat1MicroLAN getSensorCat1MicroLANInstance(){return m_sensorCat1MicroLAN;}
    protected SensorCat1TypeNone getSensorCat1TypeNoneInstance(){return m_sensorCat1TypeNone;}
    /**
     * Marker interfaces used only to type the handler fields.
     */
    public interface SensorCat5WSS extends SensorCat1{}
    public interface SensorCat5KK extends SensorCat1{}
    public interface SensorCat5microTURTLE extends SensorCat1{}
    public interface SensorCat5MEWTOCOL extends SensorCat1{}
}
