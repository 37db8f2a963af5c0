/*
 * Serves as the base of a chain of factories that map a sensor's connection state to
 * marker-interface objects. Constructing a subclass runs initialize_ph1(), which fetches the
 * logging singletons and then calls the subclass hook initialize_ph1_2(). create() switches on the
 * container's detail type to pick one of three abstract getters.
 */
package common;

import ixneNo.MicroLANContainer;

/**
 * センサの接続状態の分類区分（第１区分）
 * ファクトリークラスです。<br>
 * このクラスを継承し{@link #create(MicroLANContainer)}で<br>
 * 処理を切り分けて下さい。
 * 
 * 詳しくは{@link SensorCat3AIFactory}をご参照下さい。<br>
 * ２段階ファクトリー設計で{@link #create(MicroLANContainer)}を記述するようにして下さい。<br>
 * （具体的には、{@link #create(MicroLANContainer)}のswitch文で出力する処理を<br>
 *  抽象メソッドにして派生クラスで処理を行うようにして下さい。）
 */
public abstract class SensorCat1Factory{

	/* メンバ変数 ********************************************* */

	/** トレース */
	private	Trace							m_trace 				= null;
	/** システムログマネージャ */
	private	SystemLogManager				m_systemLogManager 		= null;

	/* コンストラクタ ****************************************** */
	/**
	 * コンストラクタでは{@link #initialize_ph1()}を呼び、<br>
	 * 派生クラス側の初期化は{@link #initialize_ph1_2()}で行うこと。
	 */
	protected SensorCat1Factory()   {
		// initialize_ph1_2() runs from here, before the subclass field initializers, so a subclass
		// field with an explicit initializer would overwrite whatever the hook had set.
		initialize_ph1();
	}

	/* 初期化処理 ******************************************** */
		
	/**
	 * 初期化の第１段階<br>
	 * トレースとシステムログマネージャを取得し、{@link #initialize_ph1_2()}を呼ぶ。<br>
	 * 実行時例外はログに出力して処理を続ける。
	 */
	protected void initialize_ph1(){
		try{
			m_trace 					= Trace.getInstance();
			m_systemLogManager 			= SystemLogManager.getInstance();
			initialize_ph1_2();
		}
		catch(RuntimeException e){
			// The inner catch swallows failures of the logging itself, including the case where
			// m_trace is still null because getInstance() threw.
			try{
				m_trace.out( 3,	getClass().getName(),	e);
				m_systemLogManager.addErrorLog(	getClass().getName(),"initialize_ph1",	e);
			}	
			catch(RuntimeException e2){
			}
		}
	}
	
	/**
	 * 継承先での次段階の初期化処理
	 */
	protected abstract void	initialize_ph1_2();
	
	/* Public メソッド ****************************************** */
	
	/**
	 * センサの接続状態の分類区分（第１区分）の分類を行う（２段階ファクトリー）<br>
	 * 
	 * @param microLANIDCh センサ接続状態
	 * @return 処理の切り分け結果センサ接続状態
	 */
	public SensorCat1	create(MicroLANContainer microLANIDCh){
		SensorCat1 		ret = null;
		int 			detailType = microLANIDCh.getSensorDetailType();
		
		// Example: detail type 21 goes to the MicroLAN getter and 7 to the general getter; only 0
		// maps to the no-sensor getter.
		switch(detailType){
			// センサー無し No Type
			case 0:
				ret = getSensorCat1TypeNoneInstance();
				break;
			// PI
			case 1:
				ret = getSensorCat1MicroLANInstance();
				break;
			// AI
			case 3:
				ret = getSensorCat1MicroLANInstance();
				break;
			// DI
			case 20:
			case 21:					 		
			case 22:
				ret = getSensorCat1MicroLANInstance();
				break;
			default:
				ret = getSensorCat1Instance();
				break;
		}
		return ret;
	}

	protected	abstract	SensorCat1	getSensorCat1Instance();
	protected	abstract	SensorCat1MicroLAN	getSensorCat1MicroLANInstance();
	protected	abstract	SensorCat1TypeNone	getSensorCat1TypeNoneInstance();	

}
