/*
 * Response parameters for the socket command with no fields of their own; construction and
 * initialize leave all state to ResParamContainer.
 */
package commandMessage;

/**
 * Response parameters for Server command.
 */
public class SetSocketResParamContainer extends ResParamContainer implements Cloneable {

	public SetSocketResParamContainer() {
		initialize();
	}	

	public void initialize() {
		super.initialize();
	}
	
	public void set(SetSocketResParamContainer container) {
	}

	/**
	 * Because set has an empty body, this returns what a plain constructor call would.
	 */
	public Object clone() {
		try {
			SetSocketResParamContainer myContainer = new SetSocketResParamContainer();
			set(myContainer);
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
