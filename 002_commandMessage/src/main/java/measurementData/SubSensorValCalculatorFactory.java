/*
 * Singleton that maps a sensor detail type to a counter-difference strategy. An instance
 * initializer reads the rounding scale once and derives a half-step threshold for the default
 * strategy. Detail types 110 and 310 map to their own calculator classes, and 410 and 418 use a
 * modulo-adding strategy with a 1E06 modulo. Every other type, including unknown ones, gets the
 * rounding-threshold strategy.
 */
package measurementData;

import common.SystemBehavior;

public class SubSensorValCalculatorFactory {
    /**
     * Created when the class is initialized, so the rounding scale is read then and later changes
     * to it are not picked up.
     */
    private static SubSensorValCalculatorFactory m_instance = new SubSensorValCalculatorFactory();
    private int m_figures;
    private double m_round_half;
    {
        m_figures = SystemBehavior.getInstance().getRoundOffScale();
        // Example: a scale of 2 gives 10^-2 × 0.75 = 0.0075.
        m_round_half = Math.pow(10, 0-m_figures) * 0.75;
    }
    public static final double SENSOR_DETAIL_TYPE_MICROTURTLE_KWH_COUNTERMODULO = 1E06;

    public static SubSensorValCalculatorFactory getInstance(){ return m_instance; }

    SubSensorValCalculator create(PiSensorMeasurementData piData) {
        return create(piData.m_sensorDetailType);
    }
    SubSensorValCalculator create(int sensorDetailType) {
        SubSensorValCalculator valSubCalculator = null;
        switch( sensorDetailType ){
        default:
            valSubCalculator = new SubSensorValCalculatorIW98EUF1();
            break;
        case 110:
            valSubCalculator = new MewtSensorValCalculator();
            break;
        case 310:
            valSubCalculator = new KK1kWhSensorValCalculator();
            break;
        case 410:
        case 418:
            // The one-argument constructor leaves the wrap threshold at its default of -100000.
            valSubCalculator = new SubSensorValCalculatorJU3ER503(SENSOR_DETAIL_TYPE_MICROTURTLE_KWH_COUNTERMODULO);
            break;
            
        }
        return valSubCalculator;
    }

    protected class SubSensorValCalculatorIW98EUF1 implements SubSensorValCalculator {
        public double getCounterDiff(MeasurementData base, MeasurementData target) {
            double diff = base.m_value - target.m_value;
            // カウンタがリセットされると今回値が前回値を下回るため、
            // 前回と今回の計測値の差が（負の方向に）丸め幅の0.75倍を超えるかによって判別し、
            // リセット時は今回値をそのまま差分とする
            if( -m_round_half > diff )diff = base.m_value;
            return diff;
        }
    }

    protected abstract class SubSensorValCalculatorF75KDHEW implements SubSensorValCalculator{
        // カウンタのモジュロ
        protected double m_counterModulo;
        /**
        * コンストラクタ
        *
        * @param counterModulo double カウンタのモジュロ
        */
       protected SubSensorValCalculatorF75KDHEW(double counterModulo) {
           m_counterModulo = counterModulo;
       }
       /**
        * カウンタのモジュロ値を取得する
        *
        * @return double カウンタのモジュロ値
        */
       protected double getCounterModulo() {
           return m_counterModulo;
       }
    }
    protected class SubSensorValCalculatorJU3ER503 extends SubSensorValCalculatorF75KDHEW {
        // 差分がこれを下回るときにカウンタが一巡したとみなすしきい値
        protected double m_returnZeroDiff;
        // しきい値の既定値
        protected static final double DEFAULT_RETURNZERODIFF = -100000.0;
        protected SubSensorValCalculatorJU3ER503(double returnZeroDiff, double counterModulo) {
            super(counterModulo);
            m_returnZeroDiff = returnZeroDiff;
        }
        protected SubSensorValCalculatorJU3ER503(double counterModulo) {
            super(counterModulo);
            m_returnZeroDiff = DEFAULT_RETURNZERODIFF;
        }
        public double getCounterDiff(MeasurementData base, MeasurementData target) {
            double diff = base.m_value - target.m_value;
            // Example with a 1E06 modulo: base 50 and target 999900 give -999850, which is below
            // -100000, so 1E06 is added for 150; a small drop such as -50 is returned unchanged.
            if( getReturnZeroDiff() > diff ){
                // カウンタが一巡したとみなしてモジュロを加算する
                diff += getCounterModulo();
            }
            return diff;
        }
        protected double getReturnZeroDiff() {return m_returnZeroDiff;} 
    }
}
