/*
 * Holds analog-input measurement data: the base measurement fields plus 37 per-minute
 * MeasurementData entries and a ten-minute average. initialize fixes the sensor type at 2, and
 * NEGATIVE_INFINITY marks an absent average. set and clone copy the minute entries one by one
 * through MeasurementData.set.
 */
package measurementData;

/**
 *  アナログ入力センサの測定データを表す構造体です
 */
public class AiSensorMeasurementData extends SensorMeasurementData implements Cloneable {
    // 1分値の長さ(37)
    public static final int MINUTEDATA_SIZE = 37;

    // 1分値配列の遅延用領域(6)
    public static final int MINUTEDATA_DELAYAREA_SIZE = 6;

    public MeasurementData[] 	m_minuteData = new MeasurementData[MINUTEDATA_SIZE];
    public double 				m_10minuteAverage;

	/**
	 * コンストラクタ
	 */
	public AiSensorMeasurementData() {
		// The elements must exist before initialize runs, because initialize calls initialize on
		// each of them.
		for (int i=0; i<m_minuteData.length; i++) {
			m_minuteData[i] = new MeasurementData();
		}
		
		initialize();
	}

    @Override 
    public void initialize() {
    	super.initialize();
    	
		for (int i=0; i<m_minuteData.length; i++) {
			m_minuteData[i].initialize();
		}
    	
    	m_sensorType = 2;
    	
    	m_10minuteAverage = Double.NEGATIVE_INFINITY;
	}

    @Override
	public void resetMeasurementData() {
		super.resetMeasurementData();
		
		for (int i=0; i<m_minuteData.length; i++) {
			m_minuteData[i].initialize();
		}
		m_10minuteAverage = Double.NEGATIVE_INFINITY;
	}

	/**
	 * 値セット
	 * @param container セットするデータのインスタンス
	 */
    public void set(AiSensorMeasurementData container) {
		try {
			super.set(container);
			
			for (int i=0; i<m_minuteData.length; i++) {
				// Expects the source array to hold at least 37 entries; a shorter one throws
				// inside the try and comes back out as a RuntimeException.
				m_minuteData[i].set(container.m_minuteData[i]);
			}
			
			m_sensorType = container.m_sensorType;
			m_10minuteAverage = container.m_10minuteAverage;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }

    @Override
	public Object clone() {
		try {
			AiSensorMeasurementData myContainer = new AiSensorMeasurementData();
			
			for (int i=0; i<m_minuteData.length; i++) {
				myContainer.m_minuteData[i].set(m_minuteData[i]);
			}
			
			myContainer.m_10minuteAverage = this.m_10minuteAverage;
			
			myContainer.set(this);
			
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}

	}
}
