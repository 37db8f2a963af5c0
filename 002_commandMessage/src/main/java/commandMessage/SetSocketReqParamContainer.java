/*
 * Carries a single socket id for a request, and both construction and initialize set it to zero.
 */
package commandMessage;

/**
 * Request parameters for Server command.
 */
public class SetSocketReqParamContainer extends ReqParamContainer implements Cloneable {
	/**
	 * Socket-id.
	 */
	public int m_socket;
	
	public SetSocketReqParamContainer() {
		m_socket = 0;
	}
	
	public void initialize() {
		m_socket = 0;
	}	

	/**
	 * A null source makes the field read fail, and that exception is rethrown as an unchecked
	 * RuntimeException.
	 */
	public void set(SetSocketReqParamContainer container) {
		try {
			m_socket = container.m_socket;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public Object clone() {
		try {
			SetSocketReqParamContainer myContainer = new SetSocketReqParamContainer();
			myContainer.m_socket = this.m_socket;
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
}
