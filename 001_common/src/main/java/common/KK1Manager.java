/*
 * Provides one eagerly created KK1Manager and hands its base class SensorCommManagerSub1Base a
 * KK1Wrapper through the getWrapper override.
 */
package common;

import measurement.DriverCommWrapper;
import measurement.KK1Wrapper;

/**
 * CAT5センサと通信するためのクラスを表します。<br>
 */
public class KK1Manager extends SensorCommManagerSub1Base implements SensorCat5Factory.SensorCat5KK {

	/**
	 * このクラスのインスタンスです。
	 */
	private static KK1Manager m_instance = new KK1Manager();

	/**
	 * CAT5と通信するための具象クラスアダプタです。
	 */
	private KK1Wrapper m_wrapper = null;

	/**
	 * 内部的に使用するメンバ変数を初期化します。
	 * 
	 * protectedにします（もしくは抽象クラスにします）。
	 */
	protected KK1Manager() {
		super();
		// The wrapper is assigned only after super() returns.
		m_wrapper = new KK1Wrapper();
	}

	/**
	 * このクラスのインスタンスを返します。
	 * 
	 * @return KK1Manager このクラスのインスタンス
	 */
	public static KK1Manager getInstance() {
		// Returns the instance built during class initialization, so every caller shares the same
		// object and wrapper.
		return m_instance;
	}

	/**
	 * CAT5と通信するための具象クラスアダプター(DriverCommWrapperクラス）を返します。
	 * 
	 * @return DriverCommWrapperクラス
	 */
	protected DriverCommWrapper getWrapper() {
		return m_wrapper;
	}
}
