/*
 * Response parameters holding a battery value as an int, zeroed by initialize after the base
 * initialize; set copies it, and clone copies it through set and then assigns it again.
 */
package commandMessage;

public class GetBatteryResParamContainer extends ResParamContainer implements Cloneable {
    public int m_battery;
    
    public GetBatteryResParamContainer() {
        initialize();
    }

    public void initialize() {
        super.initialize();
        m_battery = 0;
    }
    
    public void set(GetBatteryResParamContainer container)
    {
      try{
          // A null argument throws NullPointerException, which reaches the caller wrapped in a
          // RuntimeException.
          m_battery = container.m_battery;
      }
      catch(Exception e){
          throw new RuntimeException(e);
      }
    }
    
    public Object clone() {
        try{
            GetBatteryResParamContainer myContainer = new GetBatteryResParamContainer();
            myContainer.set( this );
            
            myContainer.m_battery = m_battery;
            return myContainer;
        }catch(Exception e){
            throw new InternalError( e.getMessage() );
        }
    }    
 
}
