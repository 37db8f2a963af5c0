/*
 * Holds status codes shared by the connectors; TCPIPClientConnector's status-form read returns
 * RECEIVE_OK, CONNECTION_CLOSE, NOT_RECEIVE or READ_ERROR.
 */
package common;

public class TCPIPConnector {
	//	通信ステータス
	public static final int RECEIVE_OK = 0x0000;			// 受信OK
	public static final int RECEIVE_NG = 0x0001;			// 受信NG
	public static final int CONNECTION_CLOSE = 0x0002;		// コネクション切れ
	public static final int NOT_RECEIVE = 0x0003;			// 受信無し
	public static final int READ_ERROR = 0x0004;			// 読み込みエラー
	public static final int SEND_ERROR = 0x0005;			// 送信エラー
	public static final int SIZE_ERROR = 0x0006;			// サイズエラー
}
