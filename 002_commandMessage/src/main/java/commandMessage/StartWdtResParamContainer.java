/*
 * Response parameters for starting the WDT tester, with no fields of their own; state set-up is
 * left to ResParamContainer.
 */
package commandMessage;

/**
 * Response parameters for WDT tester Server command.
 */
public class StartWdtResParamContainer extends ResParamContainer implements Cloneable {

	public StartWdtResParamContainer() {
		initialize();
	}	
	
	public void initialize() {
		super.initialize();
	}
	
	public void set(StartWdtResParamContainer container) {
	}

	/**
	 * Because set has an empty body, the copy is just a freshly initialized instance.
	 */
	public Object clone() {
		try {
			StartWdtResParamContainer myContainer = new StartWdtResParamContainer();
			set(myContainer);
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
