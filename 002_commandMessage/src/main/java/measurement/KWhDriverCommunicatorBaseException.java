/*
 * Checked exception for kWh get-value failures. It carries an error code and a message.
 */
package measurement;

/**
 * 計測コマンド送信処理で共通的に発生しうる例外。
 */
public class KWhDriverCommunicatorBaseException extends DriverCommandBaseException
{
	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ
	 * <P>Exceptionと違い、引数なしは作成されない。
	 */
	public KWhDriverCommunicatorBaseException(int errCode, String msg)
	{
		super(errCode, msg);
	}

}
