/*
 * Measurement data for sensor type 3, which initialize sets after the base fields. set copies the
 * base fields and the type. clone builds a new instance, fills it through set, and wraps any
 * failure in an InternalError.
 */
package measurementData;

/**
 * <p>接点入力センサの測定データを表す構造体です
 * 
 */
public class DiSensorMeasurementData extends SensorMeasurementData implements Cloneable {

	/**
	 * コンストラクタ
	 */
	public DiSensorMeasurementData() {
		initialize();
	}
	
	@Override
	public void initialize() {
		super.initialize();
		
		m_sensorType = 3;
	}
	
	@Override
	public void resetMeasurementData() {
		super.resetMeasurementData();
	}
	
	/**
	 * 値セット
	 * @param container セットするデータのインスタンス
	 */
    public void set(DiSensorMeasurementData container) {
		try {
			super.set(container);
			
			m_sensorType = container.m_sensorType;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
    
	@Override
	public Object clone() {
		try {
			DiSensorMeasurementData myContainer = new DiSensorMeasurementData();
			
			myContainer.set(this);
			
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}

}
