package measurement;

import common.DataIDSensorUnregisteredException;

import measurementData.MeasurementData;

import ixneNo.MicroLANContainer;

/**
 * ドライバコミュニケータ接続処理IF定義インタフェースです。
 */
public interface DriverCommWrapper {

	/**
	 * 初期化処理を行います。
	 */
	public abstract void initialize();

	/**
	 * 2段階初期化のための2ndステージ初期化処理を行います。
	 */
	public abstract void initialize2();

	/**
	 * 接続センサID一覧を取得します。
	 * <p>
	 * ＊＊＊＊＊ 障害情報 ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	 * ・エラーメッセージログはトレースにより出力します。
	 *
	 * @return センサIDのリスト（取得失敗の場合、null)
	 */
	public abstract String[] getConnectedSensorIDList();

	/**
	 * 計測値を取得します。
	 * 
	 * @param microLANIDCh センサID/Ch
	 * @param data 計測データ取得インタフェース
	 * 
	 * @return 取得成功のときtrue、取得失敗のときfalse
	 * @exception DataIDSensorUnregisteredException  センサが未登録の場合
	 */
	public abstract boolean getMeasurementVal(MicroLANContainer microLANIDCh, MeasurementData data)
			throws DataIDSensorUnregisteredException;

	/**
	 * 通信 I/F から MAC アドレスを取得します。
	 * 
	 * @param argIf 通信 I/F 名称のリスト
	 * @return MAC アドレスのリスト（one or more formatted by ":")
	 */
	public abstract String get_hwaddr(String argIf);

	/**
	 * センサID から MAC アドレス相当文字を抽出して設定します。
	 * 
	 * @param macAddrs MACアドレス相当文字
	 */
	public abstract void setMacAddrPartofSensorID(String macAddrs);

	/**
	 * ドライバが内部時刻を報告するか返します。
	 * 
	 * @return ドライバが内部時刻を報告するか返します。true の場合、ドライバが報告する内部時刻を利用します。
	 */
	public abstract boolean hasDataTimeStamp();

	/**
	 * 指定文字をスキャンして、ドライバ状態を更新する
	 * 
	 * @param argNode rescanするノード
	 */
	public abstract void rescan(String argNode);

	/**
	 * 最大スキャン実行時間を取得します。
	 * 
	 * @return 最大スキャン実行時間。単位はミリ秒。0以下の場合は最大スキャン実行時間は不明です。
	 */
	public abstract int getMaxScanExecutionTime();

	/**
	 * ドライバ動作が有効か返します。
	 * 
	 * @return ドライバが動作可能な場合にtrue返します。
	 */
	public abstract boolean isDriverEnabled();
		
	/**
	 * ドライバコミュニケータ接続処理IFオブジェクトを取得します。
	 * 
	 * @return ドライバコミュニケータ接続処理IFオブジェクト
	 */
	public DriverCommunicatorIF getDrvCommunicator();

	/**
	 * Reports success from the last rescan call, including when the driver returned error code 2.
	 */
	public boolean isRescanSuccess();

	/**
	 * Holds the response status from the last rescan that failed with code 2, otherwise null.
	 */
	public String getRescanStatus();
}
