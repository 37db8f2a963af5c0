/*
 * Turns a command received as bytes or as text into a parameter container, hands it to
 * CommandMessageFacade, and later turns that same container into the response. The container from
 * the last sendCommand call is kept in m_parameterContainer, so getResponseMessage or
 * getStrResponseMessage must be called after sendCommand and before the next sendCommand. Nothing
 * here is synchronized, so all callers of one instance share that field.
 */
package common;

import commandMessage.CmdMsgCvtSetParamContainerUnknownCommandException;
import commandMessage.CommandMessageConverter;
import commandMessage.CommandParameterContainer;

import server.CommandMessageFacade;

/***
 * コマンド受信スレッドからの受信したメッセージの処理を行う
 *
 * 機能：受信メッセージをシステムのコマンドにする
 *
 ***/
public class CommandMessageCommunicator {

    /**
     * システムログ
     */
    private SystemLogManager m_systemLogManager;

    /**
     * トレース
     */
    private Trace m_trace;

    /**
     * コマンドメッセージコンバータ
     */
    private CommandMessageConverter m_commandMessageConverter;

    /**
     * コマンドメッセージパラメータコンテナ
     */
    private CommandParameterContainer m_parameterContainer;

    /**
     * コマンドメッセージ変換後メッセージ送信ファサードクラス
     */
    private CommandMessageFacade m_commandMessageFacade;

    /***
     *
     * コンストラクタ
     */
    public CommandMessageCommunicator() {
        m_systemLogManager = SystemLogManager.getInstance();
        m_trace = Trace.getInstance();
        m_commandMessageConverter = new CommandMessageConverter();
        m_commandMessageFacade = new CommandMessageFacade();
    }

    /***
     *
     * 初期化処理
     */
    public void initialize() {

    }

    /***
     *
     * 受信したコマンドを送信する
     *
     * @param buffData 受信データ
     * @param wSize 受信データ長
     * @return true=送信成功、false=送信失敗
     */
    public boolean sendCommand(byte[] buffData, int wSize) throws Exception {

        // An empty decoded string skips sending and leaves this true.
        boolean retResult = true;
        // Bytes are decoded with the platform default charset; if the range is invalid,
        // byteToString returns "" and the method returns true without sending anything.
        String strMessage = byteToString(buffData, wSize);

        // 送信処理
        if(strMessage.equals("") == false) {
            // 前回分のパラメータクラスの開放
            m_parameterContainer = null;

            // 変換処理
            // CA:CommandParameterContainer クラス
            m_parameterContainer = m_commandMessageConverter.convertToParameter(strMessage);
            // 送信ファサードに渡す
            if (!m_commandMessageFacade.sendCommandMessage(m_parameterContainer)) {
                // 送信に失敗
                m_trace.out(3, getClass().getName(), "[COMMAND] => FAILED");
                retResult = false;
            }
        }

        // Exceptions from conversion or sending are not caught in this version and reach the
        // caller through throws Exception.
        return retResult;
    }

    /***
     *
     * 受信したコマンドを送信する
     *
     * @param strCommand 受信コマンド文字列
     * @return true=送信成功、false=送信失敗
     */
    public boolean sendCommand(String strCommand) throws Exception {

        boolean retResult = true;


        try {
            // 送信処理
            if(strCommand.equals("") == false) {
                // 前回分のパラメータクラスの開放
                m_parameterContainer = null;
                // 変換処理
                // CA:CommandParameterContainer クラス
                m_parameterContainer = m_commandMessageConverter.convertToParameter(strCommand);
                // A null container, or one whose response result is false, counts as a failed
                // conversion and is not sent; it stays stored, so a response can still be built
                // from it.
                if (m_parameterContainer != null && m_parameterContainer.m_responseParam.m_result == true) {
                    // 送信ファサードに渡す
                    if (!m_commandMessageFacade.sendCommandMessage(m_parameterContainer)) {
                        // 送信に失敗
                        m_trace.out(3, getClass().getName(), "[COMMAND] => FAILED");
                        retResult = false;
                    }
                } else {
                    // 変換処理に失敗
                    m_trace.out(3, getClass().getName(), "[COMMAND] => FAILED");
                    retResult = false;
                }
            } else {
                // An empty command returns false; a null command raises a NullPointerException
                // that the generic handler turns into false.
                retResult = false;
            }
        } catch(CmdMsgCvtSetParamContainerUnknownCommandException e) {
            // 一度コマンド解釈失敗としてレスポンス対応
            m_parameterContainer = e.m_cmdPrmContnr;
            // For an unknown command the container carried by the exception replaces the stored
            // one, so the response reports the failed interpretation, and the method still returns
            // true.
            m_trace.out(1, getClass().getName(), e.getMessage());
        } catch(Exception e) {
            // 変換処理に失敗
            m_trace.out(3, getClass().getName(), "[COMMAND] => FAILED");
            // When conversion itself threw, the stored container stays null, because it was
            // cleared just before.
            retResult = false;
        }

        return retResult;
    }

    /***
     *
     * コマンドからのレスポンス情報を生成し返す
     *
     * @return byte[]
     */
    public byte[] getResponseMessage() {

        // Built from the container kept by the last sendCommand; returns null if conversion fails,
        // and getBytes uses the platform default charset.
        byte[] byteMessage = (byte[])null;
        String strMessage = "";

        // 送信処理
        try {
            // 変換処理
            strMessage = m_commandMessageConverter.convertToMessage(m_parameterContainer);
            byteMessage = strMessage.getBytes();
        } catch(Exception e) {
            m_systemLogManager.addErrorLog(getClass().getName(),"getResponseMessage",e);
            // 変換処理に失敗
            m_trace.out(3, getClass().getName(), e.getMessage());
        }

        return byteMessage;
    }

    /***
     *
     * コマンドからのレスポンス情報を生成し返す
     *
     * @return String
     */
    public String getStrResponseMessage() {

        // Uses the same conversion as getResponseMessage but returns "" on failure instead of
        // null.
        String strMessage = "";

        // 送信処理
        try {
            // 変換処理
            strMessage = m_commandMessageConverter.convertToMessage(m_parameterContainer);
        } catch(Exception e) {
            m_systemLogManager.addErrorLog(getClass().getName(),"getStrResponseMessage",e);
            // 変換処理に失敗
            m_trace.out(3, getClass().getName(), e.getMessage());
        }

        return strMessage;
    }

    /***
     *
     * byte型データを文字列型にする
     *
     * @param data 変換元データ
     * @param length 変換するバイト数
     * @return 変換後の文字列（失敗時は空文字）
     */
    private String byteToString(byte[] data, int length) {

        String retStr = "";

        try {
            // Throws for a null array or a length past its end; the exception is logged and "" is
            // returned.
            retStr = new String(data, 0, length);
        } catch(Exception e) {
            m_systemLogManager.addErrorLog(getClass().getName(),"byteToString",e);
            m_trace.out(3,getClass().getName(),e);
        }
        return retStr;
    }
}
