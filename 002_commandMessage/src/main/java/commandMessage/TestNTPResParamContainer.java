/*
 * Response parameters for the NTP test command with no fields of their own, so construction and
 * initialize defer to ResParamContainer.
 */
package commandMessage;

/**
 * Response parameters for NTP Test Server command.
 */
public class TestNTPResParamContainer extends ResParamContainer implements Cloneable {

	public TestNTPResParamContainer() {
		initialize();
	}	
	
	public void initialize() {
		super.initialize();
	}
	
	public void set(TestNTPResParamContainer container) {
	}

	/**
	 * set does nothing, so this returns what a plain constructor call would.
	 */
	public Object clone() {
		try {
			TestNTPResParamContainer myContainer = new TestNTPResParamContainer();
			set(myContainer);
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
