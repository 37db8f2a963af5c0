/*
 * Response parameters for SetStartIni that add no fields, so construction and initialize both
 * defer to the base response container.
 */
package commandMessage;

/**
 * Response parameters for Server command.
 */
public class SetStartIniResParamContainer extends ResParamContainer implements Cloneable {

	public SetStartIniResParamContainer() {
		initialize();
	}			
	
	public void initialize() {
		super.initialize();
	}
	
	public void set(SetStartIniResParamContainer container) {
	}

	/**
	 * set copies nothing, so the clone is simply a freshly initialized instance.
	 */
	public Object clone() {
		try {
			SetStartIniResParamContainer myContainer = new SetStartIniResParamContainer();
			set(myContainer);
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
