/*
 * Empty response parameters: there are no fields beyond the base, and initialize does only what
 * ResParamContainer's initialize does.
 */
package commandMessage;

public class DelWorstResParamContainer extends ResParamContainer implements Cloneable {
    /**
     * コンストラクタです。<br><br>
     */
    public DelWorstResParamContainer() {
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
    public void set(DelWorstResParamContainer container) {        
    }
    
    public Object clone() {
        try{
            // set does nothing, so the clone returned is just a newly constructed, initialized
            // instance that keeps nothing of this object's state.
            DelWorstResParamContainer myContainer = new DelWorstResParamContainer();
            set( myContainer );
            
            return myContainer;
        }catch(Exception e){
            throw new InternalError( e.getMessage() );
        }
    }
}
