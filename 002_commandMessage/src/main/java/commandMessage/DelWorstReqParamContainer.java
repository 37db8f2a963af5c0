/*
 * Carries one point in time as a Date, starting at epoch 0, which is also the value initialize
 * restores; set and clone move only the millisecond value.
 */
package commandMessage;

import java.util.Date;

public class DelWorstReqParamContainer extends ReqParamContainer implements Cloneable {
    public Date m_date = new Date(0);

    /**
     * コンストラクタです。<br><br>
     */
    public DelWorstReqParamContainer() {
        initialize();
    }

    /**
     * 変数を初期化します。<br><br>
     */
    public void initialize() {
        m_date.setTime(0);
    }
    
    /**
     * 変数に値を設定します。<br><br>
     * 
     * @param container
     *            セットしてほしい値を持ったオブジェクト
     */
    public void set(DelWorstReqParamContainer container) {
        try{
            // Writing the millisecond value into this object's own Date, instead of sharing the
            // source's Date, keeps later changes to one from showing in the other. A null source
            // ends as a wrapped RuntimeException.
            m_date.setTime(container.m_date.getTime());
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }
     
    public Object clone(){
        try{
            DelWorstReqParamContainer myContainer = new DelWorstReqParamContainer();
            myContainer.m_date.setTime( this.m_date.getTime() );
            
            return myContainer;
        }catch(Exception e){
            throw new InternalError( e.getMessage() );
        }
    }    
}
