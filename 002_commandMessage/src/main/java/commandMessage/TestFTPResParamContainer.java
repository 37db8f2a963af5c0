/*
 * Response parameters for the FTP test command with no fields of their own, so construction and
 * initialize defer to ResParamContainer.
 */
package commandMessage;

/**
 * Response parameters for FTP Test Server command.
 */
public class TestFTPResParamContainer extends ResParamContainer implements Cloneable {

	public TestFTPResParamContainer() {
		initialize();
	}	
	
	public void initialize() {
		super.initialize();
	}
	
	public void set(TestFTPResParamContainer container) {
	}

	/**
	 * set copies nothing, so the copy is just a freshly initialized instance.
	 */
	public Object clone() {
		try {
			TestFTPResParamContainer myContainer = new TestFTPResParamContainer();
			set(myContainer);
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
