/*
 * A request for stopping the WDT tester that has no parameters. Its constructor, initialize and
 * set are empty, and clone returns a new instance.
 */
package commandMessage;

/**
 * Request parameters for WDT tester Server command.
 */
public class StopWdtReqParamContainer extends ReqParamContainer implements Cloneable {

	public StopWdtReqParamContainer() {
	}	
	
	public void initialize() {
	}
	
	public void set(StopWdtReqParamContainer container) {
	}

	public Object clone() {
		try {
			StopWdtReqParamContainer myContainer = new StopWdtReqParamContainer();
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
