/*
 * Checked exception for MicroLAN access errors; it only passes an optional message to Exception,
 * and getAiData throws it for an unsupported sensor family.
 */
package measurement;

/**
 * MicroLAN制御モジュールで発生するエラーを管理するクラスです。
 */
public class MicroLANCommunicatorException extends Exception {

    /**---------------------------------------------------------------------------------------
     * コンストラクタ
     */
    public MicroLANCommunicatorException() {
        super();
    }

    /**---------------------------------------------------------------------------------------
     * コンストラクタ
     * @param message 例外メッセージ
     */
    public MicroLANCommunicatorException(String message) {
        super(message);
    }
}
