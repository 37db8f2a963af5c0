package common;

/**
 * センサの接続状態の分類区分（第１区分）
 */
public interface SensorCat1{
}
