/*
 * Response parameters for stopping DO4 that add no fields, so construction and initialize defer to
 * the base response container.
 */
package commandMessage;

/**
 * Response parameters for Stop DO4 Server command.
 */
public class StopDo4ResParamContainer extends ResParamContainer implements Cloneable {

	public StopDo4ResParamContainer() {
		initialize();
	}	
	
	public void initialize() {
		super.initialize();
	}
	
	public void set(StopDo4ResParamContainer container) {
	}

	/**
	 * set copies nothing, so the clone equals a newly constructed instance.
	 */
	public Object clone() {
		try {
			StopDo4ResParamContainer myContainer = new StopDo4ResParamContainer();
			set(myContainer);
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
