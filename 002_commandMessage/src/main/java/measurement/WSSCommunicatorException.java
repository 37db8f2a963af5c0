package measurement;

/**
 * 無線センサスコミュニケータのエラーを表す例外クラスです
 * 
 */
public class WSSCommunicatorException extends DriverCommandBaseException {

	/**
	 * シリアルバージョンUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * MSGERRCD_007263エラーコード
	 * @return エラーコード
	 */
	public static final String MSGERRCD_007263() {
		// Returned as a string; the constructor takes an int code, so callers convert it.
		return "007263";
	}

	/**
	 * MSGERRCD_009105エラーコード
	 * @return エラーコード
	 */
	public static final String MSGERRCD_009105() {
		return "009105";
	}

	/**
	 * コンストラクタ
	 * @param code エラーコード
	 * @param message エラーメッセージ
	 */
	public WSSCommunicatorException(int code, String message) {
		super(code, message);
	}
}
