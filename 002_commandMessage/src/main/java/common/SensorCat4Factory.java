/*
 * Adds a second create overload that picks a handler from SensorMeasurementData according to its
 * sensor type and timestamp flag. The eight combinations map to eight protected fields, each read
 * through a getter that subclasses can override. The interfaces pair a kind (PI, AI, DI or
 * type-none) with a timestamp marker, so a handler can be checked for either property on its own.
 * initialize_ph1_2 chains to the parent, so one call clears the handler fields at both levels.
 */
package common;

import measurementData.SensorMeasurementData;

/**
 * SensorCat4のインスタンスを生成する抽象ファクトリクラス
 * 
 */
public abstract class SensorCat4Factory extends SensorCat3AIFactory{
	public interface SensorCat4TimeStamp extends SensorCat1{};
	public interface SensorCat4NoTimeStamp extends SensorCat1{};
	public interface SensorCat4PI extends SensorCat1{};
	public interface SensorCat4AI extends SensorCat1{};
	public interface SensorCat4DI extends SensorCat1{};
	/**
	 * Each combined interface joins one kind with one timestamp marker, for example PI with
	 * TimeStamp.
	 */
	public interface SensorCat4PITimeStamp extends SensorCat4PI , SensorCat4TimeStamp{};
	public interface SensorCat4PINoTimeStamp extends SensorCat4PI , SensorCat4NoTimeStamp{};
	public interface SensorCat4AITimeStamp extends SensorCat4AI , SensorCat4TimeStamp{};
	public interface SensorCat4AINoTimeStamp extends SensorCat4AI , SensorCat4NoTimeStamp{};
	public interface SensorCat4DITimeStamp extends SensorCat4DI , SensorCat4TimeStamp{};
	public interface SensorCat4DINoTimeStamp extends SensorCat4DI , SensorCat4NoTimeStamp{};
	public interface SensorCat4TypeNoneTimeStamp extends SensorCat1TypeNone , SensorCat4TimeStamp{};
	public interface SensorCat4TypeNoneNoTimeStamp extends SensorCat1TypeNone , SensorCat4NoTimeStamp{};
	/*--------------------------------- Instance fields -------------------------------*/
	protected SensorCat4PITimeStamp m_sensorCat4PITimeStamp;
	protected SensorCat4PINoTimeStamp m_sensorCat4PINoTimeStamp; 
	protected SensorCat4AITimeStamp m_sensorCat4AITimeStamp;
	protected SensorCat4AINoTimeStamp m_sensorCat4AINoTimeStamp;
	protected SensorCat4DITimeStamp m_sensorCat4DITimeStamp;
	protected SensorCat4DINoTimeStamp m_sensorCat4DINoTimeStamp;
	protected SensorCat4TypeNoneTimeStamp m_sensorCat4TypeNoneTimeStamp;
	protected SensorCat4TypeNoneNoTimeStamp m_sensorCat4TypeNoneNoTimeStamp;

	/**
	 * The super call runs first and already sets m_sensorCat1 to null; the next line clears it
	 * again.
	 */
	protected void initialize_ph1_2(){
		super.initialize_ph1_2();
		m_sensorCat1 = null;
		m_sensorCat4PITimeStamp = null;
		m_sensorCat4PINoTimeStamp = null; 
		m_sensorCat4AITimeStamp = null;
		m_sensorCat4AINoTimeStamp = null;
		m_sensorCat4DITimeStamp = null;
		m_sensorCat4DINoTimeStamp = null;
		m_sensorCat4TypeNoneTimeStamp = null;
		m_sensorCat4TypeNoneNoTimeStamp = null;
	}
	
	/**
	 * An overload, not an override of create(IxneNoContainer): the static type of the argument
	 * selects which create runs.
	 */
	public SensorCat1 create(SensorMeasurementData sensordata) {
		SensorCat1 ret = null;
		// センサ種別（1:PI, 2:AI, 3:DI）とタイムスタンプ有無で選択する
		if( sensordata.m_hasTimestamp ){
			switch( sensordata.m_sensorType ) {
			case 1:
				ret = getSensorCat4PITimeStampInstance();
				break;
			case 2:
				ret = getSensorCat4AITimeStampInstance();
				break;
			case 3:
				ret =getSensorCat4DITimeStampInstance();
				break;
			// Any sensor type other than 1 to 3, for example 0, gets the type-none handler of the
			// same timestamp branch.
			default:
				ret =getSensorCat4TypeNoneTimeStampInstance();
				break;
			}
		}
		else{
			switch( sensordata.m_sensorType ) {
			case 1:
				ret = getSensorCat4PINoTimeStampInstance();
				break;
			case 2:
				ret = getSensorCat4AINoTimeStampInstance();
				break;
			case 3:
				ret = getSensorCat4DINoTimeStampInstance();
				break;
			default:
				ret = getSensorCat4TypeNoneNoTimeStampInstance();
				break;
			}
		}
		return ret;
	}
	
	protected SensorCat4PITimeStamp getSensorCat4PITimeStampInstance(){
		return m_sensorCat4PITimeStamp;
	}
	
	protected SensorCat4AITimeStamp getSensorCat4AITimeStampInstance(){
		return m_sensorCat4AITimeStamp;
	}
	
	protected SensorCat4DITimeStamp getSensorCat4DITimeStampInstance(){
		return m_sensorCat4DITimeStamp;
	}
	
	protected SensorCat4PINoTimeStamp getSensorCat4PINoTimeStampInstance(){
		return m_sensorCat4PINoTimeStamp;
	}
	
	protected SensorCat4AINoTimeStamp getSensorCat4AINoTimeStampInstance(){
		return m_sensorCat4AINoTimeStamp;
	}
	
	protected SensorCat4DINoTimeStamp getSensorCat4DINoTimeStampInstance(){
		return m_sensorCat4DINoTimeStamp;		
	}
	
	/**
	 * The declared return type is SensorCat1TypeNone, which both type-none field types extend.
	 */
	protected SensorCat1TypeNone getSensorCat4TypeNoneTimeStampInstance(){
		return m_sensorCat4TypeNoneTimeStamp;
	}
	
	protected SensorCat1TypeNone getSensorCat4TypeNoneNoTimeStampInstance(){
		return m_sensorCat4TypeNoneNoTimeStamp;		
	}
}
