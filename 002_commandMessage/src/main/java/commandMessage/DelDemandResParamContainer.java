/*
 * Response parameters with no fields of their own; initialize only runs ResParamContainer's
 * initialize, which the constructor calls once.
 */
package commandMessage;

public class DelDemandResParamContainer extends ResParamContainer implements Cloneable {

    /**
     * コンストラクタです。<br><br>
     */
    public DelDemandResParamContainer() {
        initialize();
    }

    /**
     * 変数を初期化します。<br><br>
     */
    public void initialize() {
        super.initialize();
    }
    
    /**
     * 変数に値を設定します。<br><br>
     * 
     * @param container 
     *              セットしてほしい値を持ったオブジェクト
     */
    public void set(DelDemandResParamContainer container) {
    }
    
    public Object clone() {
        try{
            // set has an empty body, so the returned copy holds only what its constructor's
            // initialize gave it and none of this object's state.
            DelDemandResParamContainer myContainer = new DelDemandResParamContainer();
            set( myContainer );
            
            return myContainer;
        }catch(Exception e){
            throw new InternalError( e.getMessage() );
        }
    }    
}
