/*
 * Response parameters with nothing beyond the base class: the constructor runs initialize, which
 * only defers to ResParamContainer.
 */
package commandMessage;

/**
 * 動作設定の一つである「レスポンスパラメータ」を保持するためのクラスです。<br><br>
 */
public class DelGroupResParamContainer extends ResParamContainer implements Cloneable {
    /**
     * コンストラクタです。<br><br>
     */
    public DelGroupResParamContainer() {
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
    public void set(DelGroupResParamContainer container) {
    }
    
    public Object clone() {
        try{
            // The empty set leaves the new instance as its constructor built it, so nothing of
            // this object's state reaches the copy.
            DelGroupResParamContainer myContainer = new DelGroupResParamContainer();
            set(myContainer);
            return myContainer;
        }catch(Exception e){
            throw new InternalError( e.getMessage() );
        }
    }      
}
