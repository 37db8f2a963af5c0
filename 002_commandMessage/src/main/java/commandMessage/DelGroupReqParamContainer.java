/*
 * Stores one group number: initialize puts it back to 0, set copies it from another instance, and
 * clone returns a new instance holding the same number.
 */
package commandMessage;

/**
 * 動作設定の一つである「リクエストパラメータ」を保持するためのクラスです。<br>
 * 各動作設定(CommandParameterContainer)に付随する設定です。<br><br>
 */
public class DelGroupReqParamContainer extends ReqParamContainer implements Cloneable{
    /**
     * グループNo.です。<br><br>
     */
    public int m_group = 0;

    /**
     * 変数を初期化します。<br><br>
     */
    public void initialize() {
	    m_group = 0;
	}

    /**
     * 変数に値を設定します。<br><br>
     * 
     * @param container 
     *              セットしてほしい値を持ったオブジェクト
     */
    public void set(DelGroupReqParamContainer container) {
        // Without a null check, a null argument throws NullPointerException directly rather than
        // as a wrapped exception.
        m_group = container.m_group;
    }
    
    public Object clone(){
        try{
            DelGroupReqParamContainer myContainer = new DelGroupReqParamContainer();
            myContainer.m_group = this.m_group;
            
            return myContainer;
        }catch(Exception e){
            throw new InternalError( e.getMessage() );
        }
    }
}
