/*
 * Holds no response fields of its own; initialize only calls the ResParamContainer version and
 * runs once from the constructor.
 */
package commandMessage;

public class DelSensorResParamContainer extends ResParamContainer implements Cloneable {

    /**
     * コンストラクタです。<br><br>
     */
    public DelSensorResParamContainer() {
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
    public void set(DelSensorResParamContainer container) {
    }
    
    public Object clone() {
        try{
            // Because set is empty, the clone carries no state from this object beyond a freshly
            // initialized base.
            DelSensorResParamContainer myContainer = new DelSensorResParamContainer();
            set( myContainer );
            
            return myContainer;
        }catch(Exception e){
            throw new InternalError( e.getMessage() );
        }
    }    
}
