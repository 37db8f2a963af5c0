/*
 * Response parameters holding a password string that initialize sets to ""; set copies the
 * reference, and clone copies it through set and then assigns it once more.
 */
package commandMessage;

public class GetPasswordAdminResParamContainer extends ResParamContainer implements Cloneable {
    public String m_password;

    public GetPasswordAdminResParamContainer() {
        initialize();
    }

    public void initialize() {
        super.initialize();
        m_password = "";
    }
    
    public void set(GetPasswordAdminResParamContainer container) {
        try {
            // Strings are immutable, so copying the reference is enough; a null source ends as a
            // RuntimeException wrapping the NullPointerException.
            m_password = container.m_password;
        } 
        catch (Exception e) 
        {
            throw new RuntimeException(e);
        }
    }
    
    public Object clone() 
    {
        try
        {
            GetPasswordAdminResParamContainer myContainer = new GetPasswordAdminResParamContainer();
            myContainer.set( this );
            
            myContainer.m_password = m_password;
            return myContainer;
        }
        catch(Exception e){
            throw new InternalError( e.getMessage() );
        }
    }
}
