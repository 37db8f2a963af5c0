/*
 * Request parameters made of one int value: initialize zeroes it, set copies it from another
 * instance, and clone returns a new instance holding the same value.
 */
package commandMessage;

public class DelDemandReqParamContainer extends ReqParamContainer implements Cloneable {
    public int m_val = 0;

    /**
     * 変数を初期化します。<br><br>
     */
     public void initialize() {
         m_val = 0;
     }

    /**
     * 変数に値を設定します。<br><br>
     * 
     * @param container 
     *              セットしてほしい値を持ったオブジェクト
     */         
    public void set(DelDemandReqParamContainer container) {
        // There is no null check or wrapping, so a null argument throws NullPointerException
        // straight to the caller.
        m_val = container.m_val;
    }
    
    public Object clone() {
        try{
            DelDemandReqParamContainer myContainer = new DelDemandReqParamContainer();
            myContainer.m_val = this.m_val;
            
            return myContainer;
        }catch(Exception e){
            throw new InternalError( e.getMessage() );
        }
    }    
}
