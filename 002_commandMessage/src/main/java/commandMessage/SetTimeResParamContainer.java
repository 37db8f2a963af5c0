/*
 * Response parameters for the time command that add no fields, so construction and initialize
 * defer to ResParamContainer.
 */
package commandMessage;

/**
 * Response parameters for Server command.
 */
public class SetTimeResParamContainer extends ResParamContainer implements Cloneable {

	public SetTimeResParamContainer() {
		initialize();
	}	
	
	public void initialize() {
		super.initialize();
	}
	
	public void set(SetTimeResParamContainer container) {
	}

	/**
	 * set does nothing, so this returns what a plain constructor call would.
	 */
	public Object clone() {
		try {
			SetTimeResParamContainer myContainer = new SetTimeResParamContainer();
			set(myContainer);
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
