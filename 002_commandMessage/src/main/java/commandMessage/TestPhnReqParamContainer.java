/*
 * A PHN test request with no parameters. Its constructor, initialize and set have empty bodies,
 * and clone returns a new instance.
 */
package commandMessage;

/**
 * Request parameters for PHN Test Server command.
 */
public class TestPhnReqParamContainer extends ReqParamContainer implements Cloneable {

	public TestPhnReqParamContainer() {
	}	
	
	public void initialize() {
	}
	
	public void set(TestPhnReqParamContainer container) {
	}

	public Object clone() {
		try {
			TestPhnReqParamContainer myContainer = new TestPhnReqParamContainer();
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
