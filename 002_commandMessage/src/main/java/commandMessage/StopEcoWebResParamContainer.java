/*
 * Response parameters for StopEcoWeb with no fields of their own, so construction and initialize
 * leave all state to ResParamContainer.
 */
package commandMessage;

/**
 * Response parameters for StopEcoWeb Server command.
 * 
 */
public class StopEcoWebResParamContainer extends ResParamContainer implements Cloneable {

	public StopEcoWebResParamContainer() {
		initialize();
	}	
	
	public void initialize() {
		super.initialize();
	}
	
	public void set(StopEcoWebResParamContainer container) {
	}

	/**
	 * set has an empty body, so this returns what a plain constructor call would.
	 */
	public Object clone() {
		try {
			StopEcoWebResParamContainer myContainer = new StopEcoWebResParamContainer();
			set(myContainer);
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
