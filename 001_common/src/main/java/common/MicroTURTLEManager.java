/*
 * A singleton that gives the driver-communication base class its MicroTURTLEWrapper. The wrapper
 * is created once in the constructor when the static instance is built, and every inherited
 * operation reaches the driver through getWrapper().
 */
package common;

import measurement.DriverCommWrapper;
import measurement.MicroTURTLEWrapper;

/**
 * MicroTURTLEセンサと通信するためのクラスを表します。<br>
 */
public class MicroTURTLEManager extends SensorCommManagerSub1Base implements SensorCat5Factory.SensorCat5microTURTLE {

	/**
	 * このクラスのインスタンスです。
	 */
	private static MicroTURTLEManager m_instance = new MicroTURTLEManager();

	/**
	 * MicroTURTLEと通信するための具象クラスアダプタです。
	 */
	private MicroTURTLEWrapper m_wrapper = null;

	/**
	 * 内部的に使用するメンバ変数を初期化します。
	 */
	protected MicroTURTLEManager() {
		super();
		m_wrapper = new MicroTURTLEWrapper();
	}

	/**
	 * このクラスのインスタンスを返します。
	 *
	 * @return MicroTURTLEManager このクラスのインスタンス
	 */
	public static MicroTURTLEManager getInstance() {
		return m_instance;
	}

	/**
	 * MicroTURTLEと通信するための具象クラスアダプター(DriverCommWrapperクラス）を返します。
	 *
	 * @return DriverCommWrapperクラス
	 */
	protected DriverCommWrapper getWrapper() {
		// Always returns the wrapper built in the constructor.
		return m_wrapper;
	}
}
