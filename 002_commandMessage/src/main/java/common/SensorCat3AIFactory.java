/*
 * Abstract factory layer that maps a sensor setting to one of several prebuilt SensorCat1 handler
 * objects held in protected fields. create reads a detail type from setting.m_microLANIDCh and,
 * for one of those types, the setting's input mode, then returns whatever the matching protected
 * getter returns. Subclasses provide initialize_ph2 and may fill the fields or override the
 * getters. initialize_ph1_2 clears every field to null, so a getter returns null until its field
 * is set.
 */
package common;

import ixneNo.IxneNoContainer;

/**
 * SensorCat3AIのインスタンスを生成する抽象ファクトリクラス
 * 
 */
public abstract class SensorCat3AIFactory extends SensorCat1Factory{
	/**
	 * Empty marker interfaces: handlers are told apart only by which of these types they
	 * implement.
	 */
	public interface SensorCat3AI01 extends SensorCat1{};
	public interface SensorCat3AI02 extends SensorCat1{};

	/**
	 * インターフェース.センサ情報コンテナ内の入力モードの判定だけ行う.
	 * 0V～5Vの場合の処理はこのインターフェースを継承する. ハンドラーに追加する場合はこのインターフェースを実装した具象クラスを
	 * getSensorCat1AI02_0V_5VInstanceで返す様に変更する.
	 */
	public interface SensorCat3InputMode_0V_5V extends SensorCat1{};
	/**
	 * インターフェース.センサ情報コンテナ内の入力モードの判定だけ行う.
	 * 1V～5Vの場合の処理はこのインターフェースを継承する.
	 */
	public interface SensorCat3InputMode_1V_5V extends SensorCat1{};
	/**
	 * インターフェース.センサ情報コンテナ内の入力モードの判定だけ行う.
	 * 0mA～20mAの場合の処理はこのインターフェースを継承する.
	 */
	public interface SensorCat3InputMode_0MA_20MA extends SensorCat1{};
	/**
	 * インターフェース.センサ情報コンテナ内の入力モードの判定だけ行う.
	 * 4mA～20mAの場合の処理はこのインターフェースを継承する. ハンドラーに追加する場合はこのインターフェースを実装した具象クラスを
	 * getSensorCat1AI02_4MA_20MAInstanceで返す様に変更する.
	 */	public interface SensorCat3InputMode_4MA_20MA extends SensorCat1{};
	/**
	 * インターフェース.センサ情報コンテナ内の入力モードの判定だけ行う.
	 * 0V～10Vの場合の処理はこのインターフェースを継承する. ハンドラーに追加する場合はこのインターフェースを実装した具象クラスを
	 * getSensorCat1AI02_0V_10VInstanceで返す様に変更する.
	 */
	public interface SensorCat3InputMode_0V_10V extends SensorCat1{};
	/**
	 * インターフェース.センサ情報コンテナ内の入力モードの判定だけ行う.
	 * 未定義値の場合の処理はこのインターフェースを継承する. ハンドラーに追加する場合はこのインターフェースを実装した具象クラスを
	 * getSensorCat3AI02_UnknownInputModeInstanceで返す様に変更する.
	 */
	public interface SensorCat3InputMode_Unknown extends SensorCat1{};
	/**
	 * インターフェース. 入力モードが0V～5Vのセンサ拡張ユニットアナログ入力の処理用インターフェース.
	 */
	public interface SensorCat3AI02_0V_5V extends SensorCat3AI02 , SensorCat3InputMode_0V_5V{};
	/**
	 * インターフェース. 入力モードが1V～5Vのセンサ拡張ユニットアナログ入力の処理用インターフェース.
	 */	
	public interface SensorCat3AI02_1V_5V extends SensorCat3AI02 , SensorCat3InputMode_1V_5V{};
	/**
	 * インターフェース. 入力モードが0mA～20mAのセンサ拡張ユニットアナログ入力の処理用インターフェース.
	 */
	public interface SensorCat3AI02_0MA_20MA extends SensorCat3AI02 , SensorCat3InputMode_0MA_20MA{};
	/**
	 * インターフェース. 入力モードが4mA～20mAのセンサ拡張ユニットアナログ入力の処理用インターフェース.
	 */
	public interface SensorCat3AI02_4MA_20MA extends SensorCat3AI02 , SensorCat3InputMode_4MA_20MA{};
	/**
	 * インターフェース. 入力モードが0V～10Vのセンサ拡張ユニットアナログ入力の処理用インターフェース.
	 */
	public interface SensorCat3AI02_0V_10V extends SensorCat3AI02 , SensorCat3InputMode_0V_10V{};
	/**
	 * インターフェース. 入力モードが未定義値のセンサ拡張ユニットアナログ入力の処理用インターフェース.
	 */
	public interface SensorCat3AI02_UnknownInputMode extends SensorCat3AI02 , SensorCat3InputMode_Unknown{};
	/*--------------------------- Instance fields -------------------------------*/
	protected SensorCat1 m_sensorCat1;
	/**
	 * Fields exist for only four AI02 input modes, so any mode other than 0, 3 or 4 falls to the
	 * unknown-mode handler.
	 */
	protected SensorCat3AI01 m_sensorCat3AI01;
	protected SensorCat3AI02_0V_5V m_sensorCat3AI02_0V_5V;
	protected SensorCat3AI02_4MA_20MA m_sensorCat3AI02_4MA_20MA;
	protected SensorCat3AI02_0V_10V m_sensorCat3AI02_0V_10V;
	protected SensorCat3AI02_UnknownInputMode m_sensorCat3AI02_UnknownIm;

	/**
	 * Sets every handler field to null; SensorCat4Factory chains to this method before clearing
	 * its own fields.
	 */
	protected void initialize_ph1_2(){
		m_sensorCat1 = null;
		m_sensorCat3AI01 = null;
		m_sensorCat3AI02_0V_5V = null;
		m_sensorCat3AI02_4MA_20MA = null;
		m_sensorCat3AI02_0V_10V = null;
		m_sensorCat3AI02_UnknownIm = null;
	}

	/**
	 * Left to subclasses.
	 */
	protected abstract void initialize_ph2();

	public SensorCat1 create(IxneNoContainer setting) {
		SensorCat1 ret = null;
		// A null setting or m_microLANIDCh throws NullPointerException here.
		int detailType = setting.m_microLANIDCh.getSensorType2();
		switch(detailType){
		case 11:
			ret = getSensorCat1AI01Instance();
			break;
		// Only detail type 12 looks at setting.m_inputMode.
		case 12:
			// 入力モードごとのインスタンスを返す
			switch( setting.m_inputMode ){
			case 0 :
				ret = getSensorCat1AI02_0V_5VInstance();
				break;
			case 3 :
				ret = getSensorCat1AI02_4MA_20MAInstance();
				break;
			case 4 :
				ret = getSensorCat1AI02_0V_10VInstance();
				break;
			// Any unlisted mode, for example 7, gets the unknown-mode handler rather than the base
			// handler.
			default:
				ret = getSensorCat3AI02_UnknownInputModeInstance();
			}
			break;
		default:
			// Any detail type other than 11 or 12 returns the base handler from
			// getSensorCat1Instance.
			ret = getSensorCat1Instance();
		}
		return ret;
	}

	protected SensorCat3AI01 getSensorCat1AI01Instance(){
		return m_sensorCat3AI01;
	}

	protected SensorCat3AI02_0V_5V getSensorCat1AI02_0V_5VInstance() {
		return m_sensorCat3AI02_0V_5V;
	}

	protected SensorCat3AI02_4MA_20MA getSensorCat1AI02_4MA_20MAInstance() {
		return m_sensorCat3AI02_4MA_20MA;
	}

	protected SensorCat3AI02_0V_10V getSensorCat1AI02_0V_10VInstance() {
		return m_sensorCat3AI02_0V_10V;
	}

	protected SensorCat3AI02_UnknownInputMode getSensorCat3AI02_UnknownInputModeInstance() {
		return m_sensorCat3AI02_UnknownIm;
	}

	/**
	 * Returns null unless a subclass overrides it.
	 */
	protected SensorCat1MicroLAN getSensorCat1MicroLANInstance(){
		return null;
	}
	
	/**
	 * Returns null unless a subclass overrides it.
	 */
	protected SensorCat1TypeNone getSensorCat1TypeNoneInstance(){
		return null;
	}
	
	protected SensorCat1 getSensorCat1Instance(){
		return m_sensorCat1;
	}
}
