/*
 * Gathers up to MAX_PROPERTY_COUNT INI properties for a SetStartIni request in a fixed array that
 * addProperty fills from the front. The first null slot marks the end of the added entries.
 */
package commandMessage;

import common.INIFileOperator.IniProperty;
import common.Trace;

/**
 * Request parameters for SetStartIni Server command.
 */
public class SetStartIniReqParamContainer extends ReqParamContainer implements Cloneable{
	/**
	 * SetStartIni property array.
	 */
	public IniProperty[] m_IniProperty;
	private static int MAX_PROPERTY_COUNT = 20;
	private Trace m_trace = Trace.getInstance();
	
	public SetStartIniReqParamContainer() {
		initialize();
	}
	
	/**
	 * This method initializes this class.
	 */
	public void initialize(){
		// Replaces the array with an all-null one, which discards every property added so far.
		m_IniProperty = new IniProperty[MAX_PROPERTY_COUNT];
	}	

	/**
	 * Add IniProperty.
	 */ 
	public void addProperty(IniProperty iniproperty){
		// Stores the given property in the first null slot and logs its key and value. When all 20
		// slots are taken, the property is dropped and no error is raised.
		try {
			for(int i=0; i < MAX_PROPERTY_COUNT; i++) {
				if(m_IniProperty[i] == null) {
					m_IniProperty[i] = new IniProperty();
					m_IniProperty[i] = iniproperty; 
					m_trace.out(1, getClass().getName(), "addProperty "+iniproperty.m_key+" "+iniproperty.m_property);				
					return;
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
	}
	
	/**
	 * Get clone object.
	 * @return clone object.
	 */
	public Object clone() {
		// The new array holds the same IniProperty references as this one, not copies of them.
		try {
			SetStartIniReqParamContainer myContainer = new SetStartIniReqParamContainer();
			for(int i=0; i < MAX_PROPERTY_COUNT; i++) {
				myContainer.m_IniProperty[i] = this.m_IniProperty[i];
			}
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	


}
