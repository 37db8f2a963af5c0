/*
 * Classifies analog input sensors at the third level. It defines marker interfaces for the simple
 * DV case and for the input-mode range variants and keeps one field per result object.
 * create(IxneNoContainer) picks a field from the sensor's type2 code and, for code 12, from its
 * input mode. initialize_ph1_2() clears every field to null and nothing here assigns them, so
 * results stay null until a subclass sets the fields. The first-level MicroLAN and no-sensor
 * getters return null, while the general getter returns m_sensorCat1, which is also create's
 * fallback.
 */
package common;

import ixneNo.IxneNoContainer;

/**
 * センサの接続状態の分類区分（第３区分）
 * 
 * ファクトリークラスです。<br>
 * このクラスを継承し{@link #create(IxneNoContainer)}で<br>
 * 処理を切り分けて下さい。<br>
 * 
 * ２段階ファクトリー設計で{@link #create(IxneNoContainer)}を記述するようにして下さい。<br>
 * （具体的には、{@link #create(IxneNoContainer)}のswitch文で出力する処理を<br>
 *  抽象メソッドにして派生クラスで処理を行うようにして下さい。）<br>
 */
public abstract class SensorCat3AIFactory extends SensorCat1Factory{

	/**
	 * DV（直流機器）センサを表す。<br>
	 * （アナログ入力にて簡易的に計測可能）
	 */
	public interface		SensorCat3AI01		extends	SensorCat1 { }

	/**
	 * アナログ入力モードレンジセンサを表す<br>
	 * (入力信号をそのまま整数値に変換しデータ化)
	 */
	public interface		SensorCat3AI02		extends SensorCat1	{  }

	/**
	 * 0～10V
	 */
	public	interface	SensorCat3AI02_0V_10V	extends SensorCat3AI02, SensorCat3InputMode_0V_10V{  }

	/**
	 * 0～5V
	 */
	public	interface	SensorCat3AI02_0V_5V	extends SensorCat3AI02, SensorCat3InputMode_0V_5V{  }


    /**
     * 1～5V
     */
    public  interface   SensorCat3AI02_1V_5V	extends SensorCat3AI02, SensorCat3InputMode_1V_5V{  }


	/**
	 * 0mA～20mA
	 */
	public	interface	SensorCat3AI02_0MA_20MA	extends SensorCat3AI02, SensorCat3InputMode_0MA_20MA{  }

	/**
	 * 4mA～20mA
	 */
	public	interface	SensorCat3AI02_4MA_20MA    extends SensorCat3AI02, SensorCat3InputMode_4MA_20MA{  }

	/**
	 * 不明な電圧レンジ
	 */
	public	interface	SensorCat3AI02_UnknownInputMode	extends	SensorCat3AI02, SensorCat3InputMode_Unknown{  }



	/**
	 * センサの電圧レンジが0～10Vの分類区分（第３区分）を表す
	 */
	public interface	SensorCat3InputMode_0V_10V	extends SensorCat1{  }

	/**
	 * センサの電圧レンジが0～5Vの分類区分（第３区分）を表す
	 */
	public interface	SensorCat3InputMode_0V_5V	extends SensorCat1{  }


	/**
	 * センサの電圧レンジが1～5Vの分類区分（第３区分）を表す
	 */
	public interface	SensorCat3InputMode_1V_5V	extends SensorCat1{  }

	/**
	 * センサのレンジが0mA～20mAの分類区分（第３区分）を表す
	 */
	public interface	SensorCat3InputMode_0MA_20MA extends SensorCat1{  }
 
	/**
	 * センサのレンジが4mA～20mAの分類区分（第３区分）を表す
	 */
	public interface	SensorCat3InputMode_4MA_20MA extends SensorCat1{  }

	/**
	 * センサのレンジが不明の分類区分（第３区分）を表す
	 */
	public interface	SensorCat3InputMode_Unknown extends SensorCat1{  }



	/**
	 * Fallback result of both create(IxneNoContainer) and the inherited create(MicroLANContainer).
	 */
	protected	SensorCat1				m_sensorCat1;
	protected	SensorCat3AI01 			m_sensorCat3AI01;
	protected	SensorCat3AI02_0V_5V 		m_sensorCat3AI02_0V_5V;
	protected	SensorCat3AI02_4MA_20MA 	m_sensorCat3AI02_4MA_20MA;
	protected	SensorCat3AI02_0V_10V 		m_sensorCat3AI02_0V_10V;
	/**
	 * No field or getter in this class has the 1V_5V or 0mA_20mA range type.
	 */
	protected	SensorCat3AI02_UnknownInputMode 	m_sensorCat3AI02_UnknownIm;

	/* 初期化処理 ******************************************** */
		
	@Override
	protected void	initialize_ph1_2(){
		// SensorCat4Factory's override calls this one first, so these fields are cleared there as
		// well.
		m_sensorCat1						= null;
		m_sensorCat3AI01 					= null;
		m_sensorCat3AI02_0V_5V 				= null;
		m_sensorCat3AI02_4MA_20MA 			= null;
		m_sensorCat3AI02_0V_10V 			= null;
		m_sensorCat3AI02_UnknownIm 			= null;
	}
		
	
	/**
	 * 初期化の第２段階
	 */
	protected abstract	void	initialize_ph2();
	
	/**
	 * センサの接続状態の分類区分（第３区分）の分類を行う
	 * 
	 * @param setting センサ接続状態
	 * @return 処理の切り分け結果センサ接続状態
	 */
	public SensorCat1	create(IxneNoContainer setting){
		SensorCat1 ret 			= null;
		// The type code comes from the container's m_microLANIDCh, while the input mode is read
		// from the container itself.
		int 			detailType 	= setting.m_microLANIDCh.getSensorType2();
		
		switch(detailType){
			
			// DV(簡易アナログ入力)
			case  11:				 
				ret = getSensorCat1AI01Instance();
				break;	
			
			// アナログ入力モードレンジ
			case  12:				 
				// Example: type 12 with input mode 3 returns m_sensorCat3AI02_4MA_20MA; mode 2, or
				// any value other than 0, 3 and 4, returns the unknown-mode field.
				switch(setting.m_inputMode){		//　入力モードにより細分
					case	0:
						ret = getSensorCat1AI02_0V_5VInstance();
						break;		
					case	3:
						ret = getSensorCat1AI02_4MA_20MAInstance();
						break;		
					case	4:
						ret = getSensorCat1AI02_0V_10VInstance();
						break;	
					default:
						ret = getSensorCat3AI02_UnknownInputModeInstance();
						break;
				}	
				break;
			// Any type other than 11 and 12 falls back to the general result.
			default:
				ret = getSensorCat1Instance();
				break;
		}
		return ret;
	}
	
	/* タイプ対応オブジェクト取得メソッド ****************************** */
	/**
	 *   SensorCat3AI01Instanceのオブジェクト取得
	 *    
	 *   @return SensorCat3AI01Instance のオブジェクト
	 */
	protected	SensorCat3AI01		getSensorCat1AI01Instance(){
		return m_sensorCat3AI01; 
	}
	
	/**
	 *   SensorCat3AI02_0V_5VInstanceのオブジェクト取得
	 *    
	 *   @return SensorCat3AI02_0V_5VInstance のオブジェクト
	 */
	protected	SensorCat3AI02_0V_5V	getSensorCat1AI02_0V_5VInstance(){
		return m_sensorCat3AI02_0V_5V; 
	}
	
	/**
	 *   SensorCat3AI02_4MA_20MAInstanceのオブジェクト取得
	 *    
	 *   @return SensorCat3AI02_4MA_20MAInstance のオブジェクト
	 */
	protected	SensorCat3AI02_4MA_20MA		getSensorCat1AI02_4MA_20MAInstance(){
		return m_sensorCat3AI02_4MA_20MA; 
	}
	
	/**
	 *   SensorCat3AI02_0V_10VInstanceのオブジェクト取得
	 *    
	 *   @return SensorCat3AI02_0V_10VInstance のオブジェクト
	 */
	protected	SensorCat3AI02_0V_10V		getSensorCat1AI02_0V_10VInstance(){
		return m_sensorCat3AI02_0V_10V; 
	}
	
	/**
	 *   SensorCat3AI02_UnknownInputModeInstanceのオブジェクト取得
	 *    
	 *   @return SensorCat3AI02_UnknownInputModeInstance のオブジェクト
	 */ 
	protected	SensorCat3AI02_UnknownInputMode	getSensorCat3AI02_UnknownInputModeInstance(){
		return m_sensorCat3AI02_UnknownIm; 
	}
	 
	@Override
	protected	SensorCat1MicroLAN	getSensorCat1MicroLANInstance() {
		// With this null, the inherited create(MicroLANContainer) yields null for detail types 0,
		// 1, 3, 20, 21 and 22 and m_sensorCat1 for all others.
		return null;
	}
	@Override
	protected	SensorCat1TypeNone	getSensorCat1TypeNoneInstance()  {
		return null;
	}
	@Override
	protected	SensorCat1			getSensorCat1Instance() {
		return m_sensorCat1;
	}
	
}
