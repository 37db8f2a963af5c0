/*
 * Response parameters for stopping the WDT tester that add no fields; initialize defers to the
 * base response container.
 */
package commandMessage;

/**
 * Response parameters for WDT tester Server command.
 * 
 */
public class StopWdtResParamContainer extends ResParamContainer implements Cloneable {

	public StopWdtResParamContainer() {
		initialize();
	}	
	
	public void initialize() {
		super.initialize();
	}
	
	public void set(StopWdtResParamContainer container) {
	}

	/**
	 * set does nothing, so the clone is simply a freshly initialized instance.
	 */
	public Object clone() {
		try {
			StopWdtResParamContainer myContainer = new StopWdtResParamContainer();
			set(myContainer);
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
