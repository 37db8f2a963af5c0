/*
 * Converts an analog sensor's raw current value into an engineering value and averages its
 * per-minute values, always working on a private copy of the data it is given. The constructor has
 * the factory subclass fill its slots with inner-class converters bound to this calculator.
 * convertAnalogVal looks up the setting for the data ID, stores it in m_setting, has the factory
 * pick a converter and runs it. The converters read m_setting and m_aiData from this instance, so
 * they depend on convertAnalogVal having set m_setting.
 */
package measurementData;

import common.SensorCat1;
import common.SensorCat3AIFactory;
import common.IxneNoManager;
import common.Trace;

import ixneNo.IxneNoContainer;

public class AiSensorValCalculator {

	/**
	 * 測定データ(メインデータ)
	 */
	private AiSensorMeasurementData m_aiData;

	/**
	 * トレースログ
	 */
	private Trace m_trace = Trace.getInstance();

	/**
	 * センサ設定(測定対象データIDのもの)
	 */
	private IxneNoContainer m_setting;

	/**
	 * アナログ入力センサ値の上限値
	 */
	private final static int AI_SENSOR_MAX_VALUE 	= 64000;
	
	/**
	 * 4～20mAモードでの下限値
	 */
	private final static int AI_SENSOR_UNDER_VALUE 	= 12800;
	
	/**
	 * コンストラクタ
	 */
	public AiSensorValCalculator(AiSensorMeasurementData aiData) {
		// 引数のデータをローカル側の測定データにセット
		m_aiData = new AiSensorMeasurementData();
		m_aiData.set(aiData);
		
		// The factory field is initialized before this constructor body runs, even though it is
		// declared later in the source, so it is not null here.
		m_aVcsc3AFInstance.initialize_ph2();
	}

	/**
	 * データセット
	 */
	public boolean setData(AiSensorMeasurementData aiData) {
		// センサ種別不正時
		if (2 != aiData.m_sensorType) {
			// Only type 2 is accepted, the value AiSensorMeasurementData.initialize assigns; other
			// data is not stored and false is returned.
			return false;
		}
		
		// 自身で保持するデータがnullなら作成
		if (m_aiData == null) {
			m_aiData = new AiSensorMeasurementData();
		}
		
		// 引数のデータをそのまま自身に持たせる
		m_aiData.set(aiData);

		return true;
	}
	
	/**
	 * 1時間の平均値(10分値の平均ではない)を計算します
	 * 平均値には1分観測値配列([0][1]...[29][30])が用いられます
	 */
	public double getPeriodAverage() {
		// 集計した値
		double total = 0.0;
		// 集計した値の数
		int num = 0;

		// メイン1分値配列分処理を行う
		for (int i=0; i<31; i++) {
			// 1分値データが有効か?
			if ( m_aiData.m_minuteData[i].isValid() ) {
				// 1分値を集計
				total += m_aiData.m_minuteData[i].m_value;
				// 集計数を増やす
				num ++;
			}
		}

		// 集計数が0なら無効値を返却して終了
		if (0 == num) {
			// Reached when every entry from 0 to 30 is invalid; entries 31 to 36 never take part
			// in this average. If the only valid values are 10 and 20, the result is 15.
			return Double.NEGATIVE_INFINITY;
		}
		
		// 全体の集計結果を集計数で割って計算
		return total / num;
	}

	/**
	 * 1時間の10分値平均を計算します
	 * 平均値には1分観測値配列([(n-10)][(n-9)]...[(n-1)][n])が用いられます
	 * @param periodMin 計算する個所のインデックス決定用数値
	 */
	public double get10MinuteAverage(int periodMin) {
		// 集計した値
		double total = 0.0;
		// 集計した値の数
		int num = 0;
		
		// 1分値のスタートインデックス
		int startMin = periodMin - 10;
		
		// スタートインデックス指定チェック
		if (startMin < 0) {
			// A periodMin below 10 gives 0.0, not the NEGATIVE_INFINITY returned when no entry in
			// range is valid.
			return 0.0;
		}

		// Covers eleven entries, periodMin-10 through periodMin; for example, periodMin 10
		// averages entries 0 to 10. A periodMin above 36 runs past the 37-entry array and throws.
		for (int i=startMin; i<=periodMin; i++) {
			// 1分値データが有効か?
			if ( m_aiData.m_minuteData[i].isValid() ) {
				// 1分値を集計
				total += m_aiData.m_minuteData[i].m_value;
				// 集計数を増やす
				num ++;
			}
		}
		
		// 1分値がない場合は無効値を返して終了
		if (0 == num) {
			return Double.NEGATIVE_INFINITY;
		}
		
		// 全体の集計結果を集計数で割って計算
		return total / num;
	}

	/**
	 * アナログ入力値の工学値計算
	 */
	public double convertAnalogVal(){
		// Kept in a field rather than passed along, because the converter classes below read
		// m_setting directly.
		m_setting = IxneNoManager.getInstance().getIxneNo(m_aiData.m_dataID);

		// Each of the six objects installed by initialize_ph2 extends
		// AiSensorValCalculatorSensorCat1, so the cast in createAndCast holds for them.
		return m_aVcsc3AFInstance.createAndCast(m_setting).convertAnalogVal();
	}
	
	
	/**
	 * アナログ入力情報の工学値計算用(3系)センサ種別オブジェクト生成クラス
	 */
	protected AiSensorValCalculatorSensorCat3AIFactory m_aVcsc3AFInstance = new AiSensorValCalculatorSensorCat3AIFactory(this);

	/**
	 * アナログ入力情報の工学値計算用3系センサ種別オブジェクト生成クラス(createAndCast追加)
	 */
	protected static class AiSensorValCalculatorSensorCat3AIFactory extends SensorCat3AIFactory {
		final AiSensorValCalculator outer;
		
		protected AiSensorValCalculatorSensorCat3AIFactory(AiSensorValCalculator outer) {
			this.outer = outer;
		}

		/**
		 * Uses outer.new because this nested class is static and has no enclosing instance; each
		 * converter is tied to the calculator given to the constructor.
		 */
		protected void initialize_ph2() {
			m_sensorCat1 = 		   outer.new AiSensorValCalculatorSensorCat1();
			m_sensorCat3AI01 = 	   outer.new AiSensorValCalculatorSensorCat3AI01();
			m_sensorCat3AI02_0V_5V = 	   	outer.new AiSensorValCalculatorSensorCat3AI02_0V_5V();
			m_sensorCat3AI02_4MA_20MA =	   	outer.new AiSensorValCalculatorSensorCat3AI02_4MA_20MA(); 
			m_sensorCat3AI02_0V_10V = 	   	outer.new AiSensorValCalculatorSensorCat3AI02_0V_10V();
			m_sensorCat3AI02_UnknownIm = 	outer.new AiSensorValCalculatorSensorCat3AI02_UnknownInputMode();
		}

		public AiSensorValCalculatorSensorCat1 createAndCast(IxneNoContainer setting) {
			return (AiSensorValCalculatorSensorCat1) super.create(setting);
		}
	}

	/**
	 * アナログ入力情報の工学値計算用1系センサ種別クラス
	 */
	protected class AiSensorValCalculatorSensorCat1 implements SensorCat1 {
		public double convertAnalogVal() {
			return AiSensorValCalculator.this.m_aiData.m_current.m_value;
		}
	}

	/**
	 * アナログ入力情報の工学値計算用メインセンサ種別クラス
	 * (計算結果を0%値～100%値の範囲に収めるクラス)
	 */
	protected abstract class AiSensorValCalculatorSensorCat3AI00_3 extends AiSensorValCalculatorSensorCat1 {

		/**
		 * Runs the subclass calculation, then clamps the result to the configured range. With 0% =
		 * 0 and 100% = 100, a computed 120 returns 100 and -5 returns 0. If the 0% value exceeds
		 * the 100% value, the second check wins.
		 */
		public double convertAnalogVal() {
			// 値保持変数
			double converted = m_aiData.m_current.m_value;

			// 実際の計算処理を行い結果を取得
			converted = convertAnalogVal_l2();

			// 工学値が0%値未満の場合
			if (converted < m_setting.m_0PercentVal) {
				// 0%値を代入
				converted = m_setting.m_0PercentVal;
			}

			// 工学値が100%値を超える場合
			if (m_setting.m_100PercentVal < converted) {
				// 100%値を代入
				converted = m_setting.m_100PercentVal;
			}

			return converted;
		}
		
		protected abstract double convertAnalogVal_l2();

		protected double getRawValue() {
			return AiSensorValCalculator.this.m_aiData.m_current.m_value;
		}
	}

	
	/**
	 * アナログ入力情報の工学値計算用2系センサ種別クラス
	 * (入力の上限値を持つクラス)
	 */
	protected abstract class AiSensorValCalculatorSensorCat3AI00_3_2 extends AiSensorValCalculatorSensorCat3AI00_3 {

		protected abstract double getMaxValue();
	}
	
	
	/**
	 * アナログ入力情報の工学値計算用(1)センサ種別クラス
	 * (入力の下限値が0のAI-02のクラス)
	 */
	protected abstract class AiSensorValCalculatorSensorCat3AI00_4 extends AiSensorValCalculatorSensorCat3AI00_3_2 {

		public double convertAnalogVal_l2() {
			double converted;  
			
			// Scales linearly from 0 to getMaxValue; for example, 0V-5V with 0% = 0 and 100% = 200
			// maps raw 2.5 to 200 * 2.5 / 5 = 100.
			converted = ((m_setting.m_100PercentVal - m_setting.m_0PercentVal) * 
							getRawValue() / getMaxValue()) + m_setting.m_0PercentVal;
			
			return converted;
		}
	}
	
	
	/**
	 * アナログ入力情報の工学値計算用(2)センサ種別クラス
	 * (入力の下限値を持つAI-02のクラス)
	 */
	protected abstract class AiSensorValCalculatorSensorCat3AI00_5 extends AiSensorValCalculatorSensorCat3AI00_3_2 {
		
		public double convertAnalogVal_l2() {
				double converted;  
				
			// Scales linearly from getUnderValue to getMaxValue. For example, 4mA-20mA with 0% = 0
			// and 100% = 100 maps raw 12 to 100 * (12 - 4) / (20 - 4) = 50. A raw value below 4
			// gives a result below 0%, which the base class then clamps.
			converted = ((m_setting.m_100PercentVal - m_setting.m_0PercentVal) * 
							(getRawValue() - getUnderValue()) / (getMaxValue() - getUnderValue())) + m_setting.m_0PercentVal;
			
			return converted;
		}

		protected abstract double getUnderValue();
	}

	
	/**
	 * アナログ入力情報の工学値計算用2系センサ種別クラス(アナログ入力の2系の中でもAI-02-0V-5Vのクラス)
	 */
	protected class AiSensorValCalculatorSensorCat3AI02_0V_5V extends AiSensorValCalculatorSensorCat3AI00_4 implements SensorCat3AIFactory.SensorCat3AI02_0V_5V {
		
		protected double getMaxValue() {
			return 5.0;
		}
	}
	
	
	/**
	 * アナログ入力情報の工学値計算用2系センサ種別クラス(アナログ入力の2系の中でもAI-02-4mA-20mAのクラス)
	 */
	protected class AiSensorValCalculatorSensorCat3AI02_4MA_20MA extends AiSensorValCalculatorSensorCat3AI00_5 implements SensorCat3AIFactory.SensorCat3AI02_4MA_20MA{
		
		protected double getUnderValue() {
			return 4.0;
		}
		
		protected double getMaxValue() {
			return 20.0;
		}
	}
	

	/**
	 * アナログ入力情報の工学値計算用2系センサ種別クラス(アナログ入力の2系の中でもAI-02-0V-10Vのクラス)
	 */
	protected class AiSensorValCalculatorSensorCat3AI02_0V_10V extends AiSensorValCalculatorSensorCat3AI00_4 implements SensorCat3AIFactory.SensorCat3AI02_0V_10V {
		
		protected double getMaxValue() {
			return 10.0;
		}
	}
	
	
	/**
	 * アナログ入力情報の工学値計算用3系センサ種別クラス(AI-01のクラス)
	 */
	protected class AiSensorValCalculatorSensorCat3AI01 extends AiSensorValCalculatorSensorCat3AI00_3 implements SensorCat3AIFactory.SensorCat3AI01{

		protected double convertAnalogVal_l2() {
			// 値保持変数
			double converted = 0.0;

			// Modes 0, 2 and 4 scale the raw count from 0 to 64000; modes 1 and 3 first remove the
			// 12800 offset. With 0% = 0 and 100% = 100, raw 32000 gives 50 in mode 0, and raw
			// 38400 gives 50 in mode 1.
			switch (m_setting.m_inputMode) {
			// 下限値なしの入力モード
			case 0:
			case 2:
			case 4:
				converted = ((m_setting.m_100PercentVal - m_setting.m_0PercentVal) * m_aiData.m_current.m_value / AI_SENSOR_MAX_VALUE) + m_setting.m_0PercentVal;
				break;

			// 下限値ありの入力モード
			case 1:
			case 3:
				converted = ((m_setting.m_100PercentVal - m_setting.m_0PercentVal) * (m_aiData.m_current.m_value - AI_SENSOR_UNDER_VALUE) / (AI_SENSOR_MAX_VALUE - AI_SENSOR_UNDER_VALUE)) + m_setting.m_0PercentVal;
				break;

			default:
				// An unrecognised mode is logged and leaves converted at 0.0, which the base class
				// then clamps into the configured range.
				m_trace.out(2, getClass().getName(), new StringBuffer("invalid impt mode > ").append(m_setting.m_inputMode).toString());
			}

			return converted;
		}


	}
	
	/**
	 * アナログ入力情報の工学値計算用スルー・センサ種別クラス
	 */
	protected class AiSensorValCalculatorSensorCat3AI02_UnknownInputMode extends AiSensorValCalculatorSensorCat1 implements SensorCat3AIFactory.SensorCat3AI02_UnknownInputMode {

		/**
		 * Extends the pass-through class directly, so the raw value returned here bypasses the
		 * 0%-100% clamp.
		 */
		public double convertAnalogVal() {
			m_trace.out(2, getClass().getName(), new StringBuffer("invalid impt mode > ").append(m_setting.m_inputMode).toString());
			// スルーする
			return m_aiData.m_current.m_value;
		}
	}
}
