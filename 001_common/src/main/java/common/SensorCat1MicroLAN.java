package common;

/**
 * センサの接続状態の第1区分のMicroLAN
 *
 * @see SensorCat1
 * @see SensorCat1Factory
 */
public interface SensorCat1MicroLAN extends SensorCat1{
}
