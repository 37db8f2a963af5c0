/*
 * An NTP test request that has no parameters. Its constructor, initialize and set are empty, and
 * clone returns a new instance.
 */
package commandMessage;

/**
 * Request parameters for NTP Test Server command.
 */
public class TestNTPReqParamContainer extends ReqParamContainer implements Cloneable {

	public TestNTPReqParamContainer() {
	}	
	
	public void initialize() {
	}
	
	public void set(TestNTPReqParamContainer container) {
	}

	public Object clone() {
		try {
			TestNTPReqParamContainer myContainer = new TestNTPReqParamContainer();
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
