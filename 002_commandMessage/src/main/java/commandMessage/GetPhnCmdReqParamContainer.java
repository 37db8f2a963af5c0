/*
 * Request parameters with no fields: initialize and set are empty, and clone returns a fresh
 * instance, leaving base-class state at its constructor values in the copy.
 */
package commandMessage;

public class GetPhnCmdReqParamContainer extends ReqParamContainer implements Cloneable {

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
    public void set(GetPhnCmdReqParamContainer container) {
    }
    
    public Object clone(){
        try{
            GetPhnCmdReqParamContainer myContainer = new GetPhnCmdReqParamContainer();
            return myContainer;
        }catch(Exception e){
            throw new InternalError( e.getMessage() );
        }
    }
}
