/*
 * Checked exception for MEWTOCOL command failures. Error code 20001 means the measured circuit is
 * not set.
 */
package measurement;

public class MEWTOCOLCommunicatorException extends DriverCommandBaseException
{
	private static final long serialVersionUID = 1L;

	/** 回路が未設定の場合 */
	public static final int ERROR_CIRCUIT_NOTSET 			 = 20001;

	/**
	 * コンストラクタ
	 * <P>Exceptionと違い、引数なしは作成されない。
	 */
	public MEWTOCOLCommunicatorException(int errCode, String msg)
	{
		super(errCode, msg);
	}

}
