package common;

/**
 * DataIDSensorUnregisteredException<br>
 * センサ設定に存在しないIDのセンサデータ取得時のエラー
 */
public class DataIDSensorUnregisteredException extends Exception {
	/** シリアルバージョンUID */
	private static final long serialVersionUID = 1L;

	/** 警告データID */
	public String m_dataID = null;

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * コンストラクタ<br>
	 * </p>
	 * @param message 警告メッセージ
	 * @param dataID 発生データID
	 */
	public DataIDSensorUnregisteredException(String message, String dataID) {
		super(message);
		this.m_dataID = dataID;
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * メッセージをフォーマットします。<br>
	 * </p>
	 * @param suffix メッセージに付加する文字列
	 * @return 発生メッセージ
	 */
	public String formatMessage1(String suffix) {
		// String.valueOf turns a null message into "null", although getMessage already replaces
		// null with the example text.
		return new StringBuffer(String.valueOf(this.getMessage()))
			.append(suffix)
			.append("(dataID=")
			.append(this.m_dataID)
			.append(")").toString();
	}

	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * メッセージの例を示します。<br>
	 * </p>
	 * @return 例
	 */
	public String getMessageExample1() {
		return "データIDがセンサ設定に未登録です。";
	}

	/*******************************************************************
	 * @see java.lang.Throwable#getMessage()
	 */
	public String getMessage() {
		String msg = super.getMessage();
		// Without a message, the fixed example text is returned so the message is never null.
		if (msg == null) {
			msg = this.getMessageExample1();
		}
		return msg;
	}
}
