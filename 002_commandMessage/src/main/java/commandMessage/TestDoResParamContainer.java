/*
 * Response parameters for the Do test command that add no fields; state set-up is left to
 * ResParamContainer.
 */
package commandMessage;

/**
 * Response parameters for Do Test Server command.
 */
public class TestDoResParamContainer extends ResParamContainer implements Cloneable {
	
	public TestDoResParamContainer() {
		initialize();
	}
	
	public void initialize() {
		super.initialize();
	}
	
	public void set(TestDoResParamContainer container) {
	}

	/**
	 * set has an empty body, so this returns what a plain constructor call would.
	 */
	public Object clone() {
		try {
			TestDoResParamContainer myContainer = new TestDoResParamContainer();
			set(myContainer);
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
}
