/*
 * Response parameters holding one int MTU value, reset to 0 by initialize after the base
 * initialize; set copies it, and clone copies it through set and then assigns it again.
 */
package commandMessage;

public class GetMTUResParamContainer extends ResParamContainer implements Cloneable {
    public int m_MTU;
    
    public GetMTUResParamContainer() {
        initialize();
    }
    
    public void initialize() {
        super.initialize();
        m_MTU = 0;
    }

    public void set(GetMTUResParamContainer container) {
        try{
            // A null argument surfaces as a RuntimeException wrapping the NullPointerException.
            m_MTU = container.m_MTU;
        }
        catch(Exception e){
            throw new RuntimeException(e);
        }
    }
    
    public Object clone() {
        try{
            GetMTUResParamContainer myContainer = new GetMTUResParamContainer();
            myContainer.set( this );
            
            myContainer.m_MTU = m_MTU;
            return myContainer;
        }catch(Exception e){
            throw new InternalError( e.getMessage() );
        }
    }
}
