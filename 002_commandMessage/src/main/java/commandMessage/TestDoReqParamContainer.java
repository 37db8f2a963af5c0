/*
 * Holds MAX_NUM_OF_DO integers for a Do test request, and both construction and initialize set
 * each of them to -1.
 */
package commandMessage;

/**
 * Request parameters for Do Test Server command.
 */
public class TestDoReqParamContainer extends ReqParamContainer implements Cloneable {
	public static final int MAX_NUM_OF_DO = 4;
	public int[] m_do;
	
	public TestDoReqParamContainer() {
		m_do = new int[MAX_NUM_OF_DO];
		initialize();
	}
	
	public void initialize() {
		for (int i=0; i < m_do.length; i++) {
			m_do[i] = -1;
		}
	}	

	/**
	 * Copies as many values as this array holds. The source array must be at least that long,
	 * otherwise the index error is rethrown as RuntimeException.
	 */
	public void set(TestDoReqParamContainer container) {
		try {
			for (int i=0; i<m_do.length; i++) {
				m_do[i] = container.m_do[i];
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public Object clone() {
		try {
			TestDoReqParamContainer myContainer = new TestDoReqParamContainer();
			for (int i=0; i<MAX_NUM_OF_DO; i++) {
				myContainer.m_do[i] = m_do[i];
			}
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
}
