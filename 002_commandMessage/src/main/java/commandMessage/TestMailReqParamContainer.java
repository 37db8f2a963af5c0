/*
 * An email test request with no parameters. Its constructor, initialize and set do nothing, and
 * clone simply returns a new empty instance.
 */
package commandMessage;

/**
 * Request parameters for Email Test Server command.
 */
public class TestMailReqParamContainer extends ReqParamContainer implements Cloneable {

	public TestMailReqParamContainer() {
	}	
	
	public void initialize() {
	}
	
	public void set(TestMailReqParamContainer container) {
	}

	public Object clone() {
		try {
			TestMailReqParamContainer myContainer = new TestMailReqParamContainer();
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
