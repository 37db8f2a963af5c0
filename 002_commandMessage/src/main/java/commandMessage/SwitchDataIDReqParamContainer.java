package commandMessage;

import ixneNo.MicroLANContainer;

/**
 * Request parameters for SwitchDataID Server command.
 */
public class SwitchDataIDReqParamContainer extends ReqParamContainer implements Cloneable {
	
	public MicroLANContainer m_source;
	public MicroLANContainer m_target;
	/**
	 * Both flags start false; neither initialize nor set changes them.
	 */
	public boolean m_sourceExist;
	public boolean m_targetExist;
	
	public SwitchDataIDReqParamContainer(){
		m_sourceExist = false;
		m_targetExist = false;
		m_source = new MicroLANContainer();
		m_target = new MicroLANContainer();
		
		initialize();
	}

	public void initialize() {
		m_source.initialize();
		m_target.initialize();
	}	

	/**
	 * Copies into this object's own containers; the two flags are left as they are.
	 */
	public void set(SwitchDataIDReqParamContainer container) {
		try {
			m_source.set(container.m_source);
			m_target.set(container.m_target);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public Object clone() {
		try {
			SwitchDataIDReqParamContainer myContainer = new SwitchDataIDReqParamContainer();
			// The clone gets its own copies of the source and target containers, and the flags
			// keep their defaults.
			myContainer.m_source.set(this.m_source);
			myContainer.m_target.set(this.m_target);
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
}
