/*
 * Eagerly created singleton that supplies its base class with a single WSSWrapper instance through
 * getWrapper(). The manager and the wrapper are created once and shared by every caller of
 * getInstance().
 */
package common;

import measurement.DriverCommWrapper;
import measurement.WSSWrapper;

/**
 * WSSとの通信を管理するクラス。<br>
 * getInstance()でインスタンスを取得し、getWrapper()でWSSWrapperを返す。
 */
public class WSSManager extends SensorCommManagerSub1Base1_2 implements SensorCat5Factory.SensorCat5WSS
{
	/**
	 * インスタンス
	 */
	private static WSSManager m_instance = new WSSManager();

	/**
	 * ラッパー
	 */
	private WSSWrapper m_wrapper = new WSSWrapper();

	/**
	 * コンストラクタ
	 */
	protected WSSManager()
	{
	}

	/**
	 * インスタンス取得
	 * 
	 * @return インスタンス
	 */
	public static WSSManager getInstance()
	{
		return m_instance;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see common.SensorCommManagerSub1Base1_2#getWrapper()
	 */
	@Override
	protected DriverCommWrapper getWrapper()
	{
		// The same wrapper object is returned on each call, so all communication goes through one
		// instance.
		return m_wrapper;
	}
}
