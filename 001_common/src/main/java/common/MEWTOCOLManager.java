/*
 * Provides one eagerly created MEWTOCOLManager that supplies a MEWTOCOLWrapper to
 * SensorCommManagerSub1Base2 through getWrapper. It also takes its search-ROM retry limit from the
 * inherited m_sensorFC.
 */
package common;

import measurement.DriverCommWrapper;
import measurement.MEWTOCOLWrapper;

/**
 * MEWTOCOLセンサと通信するためのクラスを表します。<br>
 */
public class MEWTOCOLManager extends SensorCommManagerSub1Base2
										implements SensorCat5Factory.SensorCat5MEWTOCOL {

	/**
	 * このクラスのインスタンスです。
	 */
	private static MEWTOCOLManager m_instance = new MEWTOCOLManager();
	
	/**
	 * MEWTOCOLセンサと通信するための具象クラスです。
	 */
	private MEWTOCOLWrapper m_wrapper = null;

	/**
	 * 内部的に使用するメンバ変数を初期化します。
	 * 
	 * protectedにします（もしくは抽象クラスにします）。
	 */
	protected MEWTOCOLManager() {
		super();
		// As in the other managers, the wrapper exists only once super() has finished.
		m_wrapper = new MEWTOCOLWrapper();
	}
	
	/**
	 * このクラスのインスタンスを返します。
	 * 
	 * @return MEWTOCOLManager このクラスのインスタンス
	 */
	public static MEWTOCOLManager getInstance() {
		return m_instance;
	}
	
	/**
	 * MEWTOCOLセンサと通信するための具象クラスアダプター(DriverCommWrapperクラス）を返します。
	 * 
	 * @return DriverCommWrapperクラス
	 */
	protected DriverCommWrapper getWrapper() {
		return m_wrapper;
	}

	/**
	 * The count is not fixed here: whatever m_sensorFC reports is returned. m_sensorFC must be
	 * non-null at call time, or a NullPointerException results.
	 */
	protected int getSearchROMMaxNumOfTimes() {
		return m_sensorFC.getSearchROMMaxNumOfTimes();
	}
	

}
