/*
 * Request parameters with no fields: initialize and set have empty bodies, and clone only
 * constructs a new instance, carrying nothing over from this one.
 */
package commandMessage;

public class GetMacReqParamContainer extends ReqParamContainer implements Cloneable {
    
    /**
     * 変数を初期化します。<br><br>
     */
    public void initialize() {
    }
    
    /**
     * 変数に値を設定します。<br><br>
     * 
     * @param container 
     *              セットしてほしい値を持ったオブジェクト
     */
    public void set(GetMacReqParamContainer container) {
    }
    
    public Object clone(){
        try{
            GetMacReqParamContainer myContainer = new GetMacReqParamContainer();
            return myContainer;
        }catch(Exception e){
            throw new InternalError( e.getMessage() );
        }
    }
}
