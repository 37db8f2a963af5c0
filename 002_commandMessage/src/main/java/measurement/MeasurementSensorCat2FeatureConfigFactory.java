/*
 * Singleton factory that supplies two fixed sets of socket timeout and hardware-address retry
 * values. initialize_ph1_2 builds one object for each set, and the two get...Instance hooks return
 * them. createAndCast narrows what the base create returns to the measurement-specific type. In
 * the first set, the retry time depends on whether the MEWTOCOL driver is enabled.
 */
package measurement;

import common.SensorCat1;
import common.SensorCat2FeatureConfigFactory;
import common.SystemBehavior;

/**
 * フィーチャー特性のインスタンスを生成するクラス
 */
public class MeasurementSensorCat2FeatureConfigFactory
	extends SensorCat2FeatureConfigFactory {

	/**
	 * Created eagerly at class load; getInstance always returns this one object.
	 */
	private static final MeasurementSensorCat2FeatureConfigFactory m_instance
		= new MeasurementSensorCat2FeatureConfigFactory();

	private MeasurementSensorCat2FC01 m_sensorCatF01;
	private MeasurementSensorCat2FC02 m_sensorCatF02;

	protected MeasurementSensorCat2FeatureConfigFactory(){
		super();
	}

	/**
	 * Until this runs, both get...Instance hooks return null.
	 */
	protected void initialize_ph1_2(){
		m_sensorCatF01 = new MeasurementSensorCat2FC01();
		m_sensorCatF02 = new MeasurementSensorCat2FC02();
	}

	public static MeasurementSensorCat2FeatureConfigFactory getInstance(){
		return m_instance;
	}

	abstract class MeasurementSensorCat1
			implements SensorCat1
	{
		public abstract int getGethwaddrRetryTotalTime();
		public abstract int getSearchROMCommandSockTimeOut();
		public abstract int getSearchROMCommandSockConnectTimeOut();
		public abstract int getGetHwaddrCommandSockTimeOut();
		public abstract int getGetHwaddrCommandSockConnectTimeOut();
	}

	class MeasurementSensorCat2FC01
			extends MeasurementSensorCat1
			implements SensorCat2FeatureConfigFactory.SensorCat2FC01
	{
		public int getGethwaddrRetryTotalTime(){
			// The enable flag is read on each call rather than cached, so the result follows the
			// current setting: 300 when enabled, otherwise 0.
			if( SystemBehavior.getInstance().getMewtocolDriverEnable() ){
				return 300;
			}else{
				return 0;
			}
		}

		public int getSearchROMCommandSockTimeOut(){
			return 0;
		}
		public int getSearchROMCommandSockConnectTimeOut(){
			return 0;
		}
		public int getGetHwaddrCommandSockTimeOut(){
			return 0;
		}
		public int getGetHwaddrCommandSockConnectTimeOut(){
			return 0;
		}
	}

	class MeasurementSensorCat2FC02
			extends MeasurementSensorCat1
			implements SensorCat2FeatureConfigFactory.SensorCat2FC02
	{

		public int getGethwaddrRetryTotalTime(){
			return 0;
		}

		/**
		 * This set has no retry time, uses 3000 for both read timeouts and 1400 for both connect
		 * timeouts.
		 */
		public int getSearchROMCommandSockTimeOut(){
			return 3000;
		}
		public int getSearchROMCommandSockConnectTimeOut(){
			return 1400;
		}
		public int getGetHwaddrCommandSockTimeOut(){
			return 3000;
		}
		public int getGetHwaddrCommandSockConnectTimeOut(){
			return 1400;
		}
	}

	protected SensorCat1 getSensorCat2FC01Instance(){
		return m_sensorCatF01;
	}
	protected SensorCat1 getSensorCat2FC02Instance(){
		return m_sensorCatF02;
	}

	public MeasurementSensorCat1 createAndCast( SensorCat1 sensrocat ){
		// Throws ClassCastException if the base create returns an object that is not one of the
		// nested types above.
		return (MeasurementSensorCat1)super.create( sensrocat );
	}
}
