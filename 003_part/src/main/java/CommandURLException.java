/**
 * CommandURL の応答エラー
 * code 1: 応答のコマンドキーが一致しない  code 2: 装置が result=NG を返した（メッセージは装置の msg）
 */
public class CommandURLException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * This is 1 or 2, as listed above, and only the constructor sets it.
	 */
	private int code;

	CommandURLException(int code, String msg) {
		super(msg);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
