/*
 * Checked exception for failures in sending measurement commands to a driver. It carries an error
 * code; 10001 marks a socket connect timeout.
 */
package measurement;

/**
 * 計測コマンド送信処理で共通的に発生しうる例外。
 */
public class DriverCommunicatorException extends DriverCommandBaseException
{
	private static final long serialVersionUID = 1L;
	/** Socket接続タイムアウトのエラーコード */
	public static final int ERROR_SOCKET_CONNECT_TIMEOUT = 10001;

	/**
	 * コンストラクタ
	 * <P>Exceptionと違い、引数なしは作成されない。
	 */
	public DriverCommunicatorException(int errCode, String msg)
	{
		super(errCode, msg);
	}

}
