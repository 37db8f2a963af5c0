/*
 * A parameterless StopEcoWeb request. Unlike its siblings, clone copies through the superclass
 * clone and casts the result, and any exception it meets becomes an InternalError.
 */
package commandMessage;

/**
 * Request parameters for StopEcoWeb Server command.
 * 
 */
public class StopEcoWebReqParamContainer extends ReqParamContainer implements Cloneable {

	public StopEcoWebReqParamContainer() {
	}	
	
	public void initialize() {
	}
	
	public void set(StopEcoWebReqParamContainer container) {
	}

	public Object clone() {
		try {
			StopEcoWebReqParamContainer myContainer = (StopEcoWebReqParamContainer) super.clone();
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
