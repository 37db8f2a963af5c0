/*
 * An FTP test request that carries no parameters. Its constructor, initialize and set are empty,
 * and clone returns a new instance.
 */
package commandMessage;

/**
 * Request parameters for FTP Test Server command.
 */
public class TestFTPReqParamContainer extends ReqParamContainer implements Cloneable {

	public TestFTPReqParamContainer() {
	}	
	
	public void initialize() {
	}
	
	public void set(TestFTPReqParamContainer container) {
	}

	public Object clone() {
		try {
			TestFTPReqParamContainer myContainer = new TestFTPReqParamContainer();
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
