package measurement;

/**
 * MicroTURTLECommunicatorException
 *
 * 機能 ： MicroTURTLECommunicatorクラスで使用する例外クラスです。
 *        コマンド実行処理でエラーが発生した場合などに呼び出されます。
 */
public class MicroTURTLECommunicatorException extends DriverCommandBaseException {

    /**
     * Fixed so that serialized instances stay compatible while the class shape is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * コンストラクタ
     *
     * @param nType       異常終了種別
     * @param strContents 詳細メッセージ
     */
    public MicroTURTLECommunicatorException(int nType, String strContents) {
        super(nType, strContents);
    }
}
