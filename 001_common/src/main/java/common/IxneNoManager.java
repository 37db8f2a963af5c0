/*
 * Singleton registry of sensor settings that adds a step only when a sensor list is registered
 * through the extSw overload. During that call, each setting the parent class accepts is also
 * registered with the measurement data manager. A failure there is logged and turns the add result
 * into false.
 */
package common;

import ixneNo.MicroLANContainer;
import ixneNo.IxneNoContainer;

public class IxneNoManager extends IxneNoManager1{
	private static IxneNoManager m_instance = new IxneNoManager();

    protected IxneNoManager(){    }

	public synchronized void initialize(){
		super.initialize();
        m_setConnectedSensorList_ExtSw = false;
	}

	public static IxneNoManager getInstance() { return m_instance; }

    /**
     * The flag is raised only for the length of this call, so addSensor does the extra
     * registration only for adds made inside it.
     */
    public synchronized void setConnectedSensorList(MicroLANContainer[] sensorList, boolean extSw){
		m_setConnectedSensorList_ExtSw = extSw;
		setConnectedSensorList(sensorList);
		m_setConnectedSensorList_ExtSw = false;
	}
    protected boolean m_setConnectedSensorList_ExtSw;
	protected boolean addSensor(IxneNoContainer setting){
		boolean ret = super.addSensor( setting );
		if( !m_setConnectedSensorList_ExtSw ) return ret;
        if( ret ){
			try{
		        MeasurementDataManager.getInstance().addToPiManagementDataKeeper(setting);
			}catch( Exception e ){
				ret = false;
				m_trace.out(2,
								this.getClass().getName(),
								new StringBuffer("PI管理データ登録失敗:").append(e.getMessage()).toString());
			}
        }
        return ret;
	}

}
