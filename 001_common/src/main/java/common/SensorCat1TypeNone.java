package common;

/**
 * センサの接続状態の第1区分の、センサー無し
 *
 * @see SensorCat1Factory
 */
public interface SensorCat1TypeNone extends SensorCat1{
}
