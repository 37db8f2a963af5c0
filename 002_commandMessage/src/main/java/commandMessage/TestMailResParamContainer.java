/*
 * Response parameters for the email test command that add no fields; all state set-up is left to
 * the base response container.
 */
package commandMessage;

/**
 * Response parameters for Email Test Server command.
 */
public class TestMailResParamContainer extends ResParamContainer implements Cloneable {

	public TestMailResParamContainer() {
		initialize();
	}	
	
	public void initialize() {
		super.initialize();
	}
	
	public void set(TestMailResParamContainer container) {
	}

	/**
	 * Because set has an empty body, the result equals a newly constructed instance.
	 */
	public Object clone() {
		try {
			TestMailResParamContainer myContainer = new TestMailResParamContainer();
			set(myContainer);
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
