/*
 * A StopDO4 request with no parameters. Its constructor, initialize and set do nothing, and clone
 * returns a new empty instance.
 */
package commandMessage;

/**
 * Request parameters for StopDO4 Server command.
 */
public class StopDo4ReqParamContainer extends ReqParamContainer implements Cloneable {

	public StopDo4ReqParamContainer() {
	}	
	
	public void initialize() {
	}
	
	public void set(StopDo4ReqParamContainer container) {
	}

	public Object clone() {
		try {
			StopDo4ReqParamContainer myContainer = new StopDo4ReqParamContainer();
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
