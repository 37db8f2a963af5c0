/*
 * Exception raised when a MicroLANIDCH value is absent from the sensor settings. It keeps that
 * value in a public field and appends it to the formatted message.
 */
package common;

/**
 * MicroLANIDCHが未登録時の例外です（例： MicroLANIDCHがセンサ設定にありません）。<br>
 */
public class MicroLANIDCHUnregisteredException extends DataIDSensorUnregisteredException  {

    /**
     * serialize関連の為に必要
     */
    private static final long serialVersionUID = 1L;

    public String m_microLANID_CH = null;

    /**
     * コンストラクタ。
     * @param message 例外メッセージ
     * @param microLanIDCH 未登録のMicroLANIDCH（例：000897D5127C2800）。
     */
    public MicroLANIDCHUnregisteredException(String message, String microLanIDCH) {
        // The parent's second argument is passed as null; the unregistered value is kept here
        // instead.
        super( message, null);
        m_microLANID_CH = microLanIDCH;
    }

    /* (non-Javadoc)
     * @see common.MessageBoxException#formatMessage1(java.lang.String)
     */
    public String formatMessage1(String parm1) {
        // With getMessage() "X", parm1 " Y" and an ID of "A", the result is "X
        // Y(MicroLANID_CH=A)". A null ID prints as "null".
        return (
            getMessage() + parm1 + "(MicroLANID_CH=" + m_microLANID_CH + ")"
            );
    }


    public String getMessageExample1()
    {
        return ("MicroLANID_CHがセンサ設定に未登録です。");
    }


    
}
