/*
 * Response parameters for SwitchDataID with no fields of their own, so construction and initialize
 * both defer to ResParamContainer.
 */
package commandMessage;

/**
 * Response parameters for SwitchDataID Server command.
 */
public class SwitchDataIDResParamContainer extends ResParamContainer implements Cloneable {

	public SwitchDataIDResParamContainer() {
		initialize();
	}
	
	public void initialize() {
		super.initialize();
	}
	
	public void set(SwitchDataIDResParamContainer container) {
	}

	/**
	 * Because set has an empty body, the result equals a newly constructed instance.
	 */
	public Object clone() {
		try {
			SwitchDataIDResParamContainer myContainer = new SwitchDataIDResParamContainer();
			set(myContainer);
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}
}
