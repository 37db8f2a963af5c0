/*
 * Carries the phone-command parameters of a SetPhnCmd request in one nested container, and
 * initialize, set and clone each hand their work on to that container.
 */
package commandMessage;

/**
 * Request parameters for SetPhnCmd command.
 */
public class SetPhnCmdReqParamContainer extends ReqParamContainer implements Cloneable {
	/**
	 * Phone command parameters.
	 */
	public PhnCmdParamContainer m_phnCmdParam;
	
	public SetPhnCmdReqParamContainer() {
		m_phnCmdParam = new PhnCmdParamContainer();
	}
	
	public void initialize() {
		m_phnCmdParam.initialize();
	}
	
	/**
	 * Fills this object's existing container from the source's container rather than sharing the
	 * source's object. Any failure, including a null source, is rethrown as an unchecked
	 * RuntimeException.
	 */
	public void set(SetPhnCmdReqParamContainer container) {
		try {
			m_phnCmdParam.set(container.m_phnCmdParam);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public Object clone() {
		try {
			SetPhnCmdReqParamContainer myContainer = new SetPhnCmdReqParamContainer();
			myContainer.m_phnCmdParam = (PhnCmdParamContainer)m_phnCmdParam.clone();
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	

}
