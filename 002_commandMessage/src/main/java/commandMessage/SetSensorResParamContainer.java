/*
 * Response parameters for the sensor-setting command with no fields of their own; all state set-up
 * is left to ResParamContainer.
 */
package commandMessage;

/**
 * Response parameters for Server command.
 */
public class SetSensorResParamContainer extends ResParamContainer {
	
	public SetSensorResParamContainer() {
		initialize();
	}

	public void initialize() {
		super.initialize();
	}
	
	public void set(SetSensorResParamContainer container) {
	}

	/**
	 * set does nothing, so the copy is equal to a newly constructed instance.
	 */
	public Object clone() {
		try {
			SetSensorResParamContainer myContainer = new SetSensorResParamContainer();
			set(myContainer);
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}	
	
}
