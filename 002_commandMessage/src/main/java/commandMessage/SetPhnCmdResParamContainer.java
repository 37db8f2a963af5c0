/*
 * Response parameters for SetPhnCmd that add no fields, so construction and initialize both defer
 * to the base response container.
 */
package commandMessage;

/**
 * Response parameters for SetPhnCmd command.
 * 
 */
public class SetPhnCmdResParamContainer extends ResParamContainer implements Cloneable {
	
	public SetPhnCmdResParamContainer() {
		initialize();
	}	

	public void initialize() {
		super.initialize();
	}
	
	public void set(SetPhnCmdResParamContainer container) {
	}

	/**
	 * set has an empty body, so the result is just a freshly initialized instance.
	 */
	public Object clone() {
		try {
			SetPhnCmdResParamContainer myContainer = new SetPhnCmdResParamContainer();
			set(myContainer);
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	

}
