/*
 * Carries one date for a time request in a single Date object. The object is created at the epoch
 * and is afterwards only rewritten in place.
 */
package commandMessage;

import java.util.Date;

/**
 * Request parameters for Server command.
 */
public class SetTimeReqParamContainer extends ReqParamContainer implements Cloneable {
	/**
	 * Current Date.
	 */
	public Date m_date;
	
	public SetTimeReqParamContainer() {
		m_date = new Date(0);
	}
	
	public void initialize() {
		m_date.setTime((long)0);
	}
	
	/**
	 * Copies the millisecond value rather than the reference, so the source's Date stays separate
	 * from this object's Date.
	 */
	public void set(SetTimeReqParamContainer container) {
		try {
			m_date.setTime(container.m_date.getTime());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public Object clone() {
		try {
			SetTimeReqParamContainer myContainer = new SetTimeReqParamContainer();
			myContainer.m_date.setTime(m_date.getTime());
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	

}
