/*
 * Response parameters holding an address string, which is "" after initialize; set and clone both
 * copy the reference.
 */
package commandMessage;

public class GetMacResParamContainer extends ResParamContainer implements Cloneable {
    public String m_address;

    public GetMacResParamContainer() {
        initialize();
    }

    public void initialize() {
        super.initialize();
        
        m_address = "";
    }
 
    public void set(GetMacResParamContainer container) {
        try{
            // Strings are immutable, so sharing the source's reference is enough for an
            // independent copy. A null source throws NullPointerException, which is rethrown
            // wrapped.
            m_address = container.m_address;
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }
    
    public Object clone() {
        try{
            GetMacResParamContainer myContainer = new GetMacResParamContainer();
            myContainer.set( this );
            
            myContainer.m_address = this.m_address;
            return myContainer;
        }catch(Exception e){
            throw new InternalError( e.getMessage() );
        }
    }    

}
