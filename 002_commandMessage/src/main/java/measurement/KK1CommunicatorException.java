/*
 * Checked exception for KK1 driver command failures. It carries an error code and a message.
 */
package measurement;

public class KK1CommunicatorException extends DriverCommandBaseException
{
	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ
	 * <P>Exceptionと違い、引数なしは作成されない。
	 */
	public KK1CommunicatorException(int errCode, String msg)
	{
		super(errCode, msg);
	}

}
