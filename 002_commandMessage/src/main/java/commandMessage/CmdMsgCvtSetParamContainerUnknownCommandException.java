/*
 * Checked exception that can pass a CommandParameterContainer to its catcher: the two-argument
 * constructor keeps the message and stores the container in a public field, while the no-argument
 * one leaves that field null.
 */
package commandMessage;

public class CmdMsgCvtSetParamContainerUnknownCommandException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public CommandParameterContainer m_cmdPrmContnr =null;

    /**
     * コンストラクタです。<br><br>
     */
    public CmdMsgCvtSetParamContainerUnknownCommandException() {}
    
    /**
     * コンストラクタです。<br><br>
     * @param mes String：メッセージ
     * @param contnr CommandParameterContainer：記憶してほしい変数
     */
    public CmdMsgCvtSetParamContainerUnknownCommandException(String mes, CommandParameterContainer contnr) {
        super(mes);
        
        m_cmdPrmContnr =contnr;
    }
}
