/*
 * Response parameters holding the status of four ports as ints; set copies the four values into
 * this object's array, and the clone gets its own array with the same values.
 */
package commandMessage;

public class GetDoStatusResParamContainer extends ResParamContainer implements Cloneable {
    public int m_portStatus[];

    /**
     * コンストラクタです。<br><br>
     */
    public GetDoStatusResParamContainer() {
        initialize();
    }

    /**
     * 変数を初期化します。<br><br>
     */
    public void initialize() {
        super.initialize();
        // Each call allocates a fresh zeroed array instead of clearing the old one, so an array
        // reference obtained earlier keeps its old values.
        m_portStatus = new int[4];
    }

    /**
     * 変数に値を設定します。<br><br>
     * 
     * @param container 
     *              セットしてほしい値を持ったオブジェクト
     */         
    public void set(GetDoStatusResParamContainer container) {
        try{            
            // Exactly four entries are copied, so the source array must hold at least four;
            // otherwise the ArrayIndexOutOfBoundsException comes back wrapped in a
            // RuntimeException.
            for (int i=0; i < 4; i++) {
                m_portStatus[i] = container.m_portStatus[i];
            }
        }
        catch(Exception e){
            throw new RuntimeException(e);
        }
        
    }
      
    public Object clone() {
        try{
            GetDoStatusResParamContainer myContainer = new GetDoStatusResParamContainer();
            myContainer.set( this );
            
            for (int i = 0; i < 4; i++) {
                myContainer.m_portStatus[i] = this.m_portStatus[i];
            }

            return myContainer;
        }catch(Exception e){
            throw new InternalError( e.getMessage() );
        }
    }
}
