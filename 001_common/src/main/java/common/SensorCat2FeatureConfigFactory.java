/*
 * Picks an object by which of two marker interfaces the input implements. All three first-level
 * getters answer null here, so the inherited create(MicroLANContainer) returns null unless a
 * subclass overrides them again.
 */
package common;

/**
 * センサの接続状態の分類区分（第２区分：センサー機能分類）
 * ファクトリークラスです。<br>
 * このクラスを継承し{@link #create(SensorCat1)}で<br>
 * 処理を切り分けて下さい。<br>
 * 
 * ２段階ファクトリー設計で{@link #create(SensorCat1)}を記述するようにして下さい。<br>
 * （具体的には、分類ごとに出力する処理を<br>
 *  抽象メソッドにして派生クラスで処理を行うようにして下さい。）<br>
 *  
 * @see SensorCat3AIFactory
 */
public abstract class SensorCat2FeatureConfigFactory extends SensorCat1Factory{

	public	interface		SensorCat2FC01	extends	SensorCat1   {  }

	/**
	 * Non-static inner class, so creating an instance needs an enclosing factory object.
	 */
	public     class		SensorCat2FC01Name 	implements SensorCat2FC01{  }

	public	interface		SensorCat2FC02		extends	SensorCat1	{  }

	public	class		SensorCat2FC02Name			implements SensorCat2FC02{  }

	public SensorCat1	create(SensorCat1 sensrocat){

		// FC01 is checked first, so an input implementing both interfaces gets the FC01 result;
		// one implementing neither gets null.
		if(sensrocat instanceof SensorCat2FC01){
			return getSensorCat2FC01Instance();
		}else	if(sensrocat instanceof SensorCat2FC02){
			return getSensorCat2FC02Instance();
		}else{
			return null;
		}
	}

	protected	abstract	SensorCat1	getSensorCat2FC01Instance();
	protected	abstract	SensorCat1	getSensorCat2FC02Instance();


	@Override
	protected	SensorCat1			  getSensorCat1Instance() {
		return null;
	}
	@Override
	protected	SensorCat1MicroLAN	getSensorCat1MicroLANInstance() {
		return null;
	}
	@Override
	protected	SensorCat1TypeNone	getSensorCat1TypeNoneInstance()  {
		return null;
	}

}
