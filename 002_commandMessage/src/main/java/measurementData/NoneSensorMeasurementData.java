/*
 * Holds measurement data for the no-sensor case: initialize resets the inherited state and forces
 * m_sensorType to 0, and clone copies the sensor type before passing itself to the inherited set.
 */
package measurementData;

//
// 無計器データ格納用クラス
//
public class NoneSensorMeasurementData extends SensorMeasurementData implements Cloneable {

	//
	// コンストラクタ
	//
	public NoneSensorMeasurementData() {
		initialize();
	}

	//
	// メンバ変数初期化
	//
	public void initialize() {
		super.initialize();
		m_sensorType = 0;
	}

	//
	// クローン作成
	//
	public Object clone() {
		try {
			NoneSensorMeasurementData myContainer = new NoneSensorMeasurementData();
			myContainer.m_sensorType = m_sensorType;
			myContainer.set(this);
			return(myContainer);
		} catch(Exception e) {
			throw new InternalError(e.getMessage());
		}
	}
}
