/*
 * A request for the WDT tester command that carries no parameters. Its constructor, initialize and
 * set have empty bodies, and clone returns a new instance.
 */
package commandMessage;

/**
 * Request parameters for WDT tester Server command.
 */
public class StartWdtReqParamContainer extends ReqParamContainer implements Cloneable {

	public StartWdtReqParamContainer() {
	}	
	
	public void initialize() {
	}
	
	public void set(StartWdtReqParamContainer container) {
	}

	public Object clone() {
		try {
			StartWdtReqParamContainer myContainer = new StartWdtReqParamContainer();
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
