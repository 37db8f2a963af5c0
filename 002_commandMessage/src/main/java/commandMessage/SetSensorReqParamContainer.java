/*
 * Holds one sensor setting per channel. The array is sized by IxneNoContainer.getMaxChannelCount()
 * at construction and every slot starts with a fresh element.
 */
package commandMessage;

import ixneNo.IxneNoContainer;

/**
 * Request parameters for Server command.
 */
public class SetSensorReqParamContainer extends ReqParamContainer implements Cloneable {
	/**
	 * Sensor settings.
	 */
	public IxneNoContainer[] m_ixneno;
	
	public SetSensorReqParamContainer() {
		m_ixneno = new IxneNoContainer[IxneNoContainer.getMaxChannelCount()];
		for (int i=0; i<m_ixneno.length; i++) {
			m_ixneno[i] = new IxneNoContainer();
		}
	}		
	
	public void initialize() {
		for (int i=0; i<m_ixneno.length; i++) {
			m_ixneno[i].initialize();;
		}
	}
	
	/**
	 * Copies element by element into this object's existing entries. A source array shorter than
	 * this one raises an index error, which is rethrown as RuntimeException.
	 */
	public void set(SetSensorReqParamContainer container) {
		try {
			for (int i=0; i<m_ixneno.length; i++) {
				m_ixneno[i].set(container.m_ixneno[i]);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Each slot in the new container is replaced by the clone of the matching element here.
	 */
	public Object clone() {
		try {
			SetSensorReqParamContainer myContainer = new SetSensorReqParamContainer();
			for (int i=0; i<m_ixneno.length; i++) {
				myContainer.m_ixneno[i] = (IxneNoContainer)m_ixneno[i].clone();;
			}
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	

}
