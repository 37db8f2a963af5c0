/*
 * Response parameters for the system-setting command with no fields of their own; all state set-up
 * is left to ResParamContainer.
 */
package commandMessage;

/**
 * Response parameters for Server command.
 */
public class SetSystemResParamContainer extends ResParamContainer implements Cloneable {

	public SetSystemResParamContainer() {
		initialize();
	}	
	
	public void initialize() {
		super.initialize();
	}
	
	public void set(SetSystemResParamContainer container) {
	}

	/**
	 * set has an empty body, so the result equals a newly constructed instance.
	 */
	public Object clone() {
		try {
			SetSystemResParamContainer myContainer = new SetSystemResParamContainer();
			set(myContainer);
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
