/*
 * Request parameters for deleting a sensor: MicroLAN data, a channel string, and two flags telling
 * whether a sensor ID or a channel was given. set and clone copy the MicroLAN data and the channel
 * but neither flag. A clone's flags are therefore false, and set leaves the target's flags as they
 * were.
 */
package commandMessage;

import ixneNo.MicroLANContainer;

public class DelSensorReqParamContainer extends ReqParamContainer implements Cloneable {
    /**
     * MicroLANコンテナです。<br><br>
     */
    public MicroLANContainer m_microLAN = new MicroLANContainer();
    
    /**
     * チャネルを保持する文字列変数です。<br><br>
     */
    public String m_strChannel;
    
    /**
     * センサID用パラメータが指定されているかどうかを設定するbool変数です。<br><br>
     */
    public boolean m_needParamExist_SensorId;
    
    /**
     * チャネル用パラメータが指定されているかどうかを設定するbool変数です。<br><br>
     */
    public boolean m_needParamExist_Ch;

    /**
     * コンストラクタです。<br><br>
     */
    public DelSensorReqParamContainer() {
        // Running initialize here sets the channel to "" instead of null and clears both flags.
        initialize();
    }

    /**
     * 変数を初期化します。<br><br>
     */
    public void initialize() {
        m_microLAN.initialize();
        m_strChannel = "";
        m_needParamExist_SensorId = false;
        m_needParamExist_Ch = false;

    }
 
    /**
     * 変数に値を設定します。<br><br>
     * 
     * @param container
     *            セットしてほしい値を持ったオブジェクト
     */
    public void set(DelSensorReqParamContainer container) {
        try {
            // Copies into this object's own MicroLANContainer through its set method instead of
            // taking the source's reference; any failure is rethrown wrapped in a
            // RuntimeException.
            m_microLAN.set(container.m_microLAN);
            m_strChannel = container.m_strChannel;
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }
     
    public Object clone() {
        try{
            DelSensorReqParamContainer myContainer =  new DelSensorReqParamContainer();
            
            myContainer.m_microLAN.set( this.m_microLAN );
            myContainer.m_strChannel = this.m_strChannel;
            
            return myContainer;
        }catch(Exception e){
            throw new InternalError( e.getMessage() );
        }
    }
}
