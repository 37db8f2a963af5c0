/*
 * Response parameters for the PHN test command that add no fields; state set-up is left to the
 * base response container.
 */
package commandMessage;

/**
 * Response parameters for PHN Test Server command.
 */
public class TestPhnResParamContainer extends ResParamContainer implements Cloneable {

	public TestPhnResParamContainer() {
		initialize();
	}	
	
	public void initialize() {
		super.initialize();
	}
	
	public void set(TestPhnResParamContainer container) {
	}

	/**
	 * set has an empty body, so the clone is simply a freshly initialized instance.
	 */
	public Object clone() {
		try {
			TestPhnResParamContainer myContainer = new TestPhnResParamContainer();
			set(myContainer);
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
