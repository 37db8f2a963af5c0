/*
 * Groups one command: its name, its numeric code from the CMD_ constants, and its request and
 * response parameter objects. set overwrites this container from another one, and clone builds a
 * new container from copies of the parameter objects. The constructor leaves both parameter
 * objects null, so they have to be assigned before set or clone is called. Otherwise the
 * NullPointerException comes back wrapped in a RuntimeException or an InternalError.
 */
package commandMessage;

/**
 * 動作設定パラメータ(コマンド&パラメータ)クラスです。<br><br>
 */
public class CommandParameterContainer implements Cloneable {
    /**
     * Values for m_intType: 0 to 40 run without gaps, and CMD_UNKNOWN stands apart at 99.
     */
    public static final int CMD_DEL_SENSOR = 0;
    public static final int CMD_DEL_DEMAND = 1;
    public static final int CMD_DEL_GROUP = 2;
    public static final int CMD_DEL_WORST = 3;
    public static final int CMD_GET_ALLNOW = 4;
    public static final int CMD_GET_BATTERY = 5;
    public static final int CMD_GET_MAC = 6;
    public static final int CMD_GET_MTU = 7;
    public static final int CMD_GET_SOCKET = 8;
    public static final int CMD_GET_PASSA = 9;
    public static final int CMD_GET_PASSG = 10;
    public static final int CMD_GET_PHNCMD = 11;
    public static final int CMD_GET_SENSORNOW = 12;
    public static final int CMD_GET_STATUS = 13;
    public static final int CMD_GET_TIME = 14;
    public static final int CMD_GET_VOLTAGE = 15;
    public static final int CMD_RESET_ECOWEB = 16;
    public static final int CMD_SET_DEMAND = 17;
    public static final int CMD_SET_FTPUPLOAD = 18;
    public static final int CMD_SET_GROUP = 19;
    public static final int CMD_SET_MAIL = 20;
    public static final int CMD_SET_MTU = 21;
    public static final int CMD_SET_NETWORK = 22;
    public static final int CMD_SET_SENSOR = 23;
    public static final int CMD_SET_SOCKET = 24;
    public static final int CMD_SET_SYSTEM = 25;
    public static final int CMD_SET_PHNCMD = 26;
    public static final int CMD_SET_TIME = 27;
    public static final int CMD_START_WDT = 28;
    public static final int CMD_STOP_DO4 = 29;
    public static final int CMD_STOP_ECOWEB = 30;
    public static final int CMD_STOP_WDT = 31;
    public static final int CMD_TEST_NTP = 32;
    
    public static final int CMD_TEST_DO = 33;
    public static final int CMD_TEST_MAIL = 34;
    public static final int CMD_TEST_PHN = 35;
    public static final int CMD_TEST_FTP = 36;
    
    public static final int CMD_SWITCH_DATAID = 37;  // DataID切替コマンド
    
    public static final int CMD_GET_DOSTATUS = 38;
    
    public static final int CMD_SCAN_SENSOR = 39;
    
    public static final int CMD_SET_STARTINI = 40;
    
    public static final int CMD_UNKNOWN = 99;
    
    /**
     * コマンド種別です。<br><br>
     */
    public String m_type = "";

    /**
     * コマンド種別を識別するint型変数です。<br><br>
     */
    public int m_intType = -1;

    /**
     * リクエストパラメータ保持用変数です。<br><br>
     */
    public ReqParamContainer m_requestParam;

    /**
     * レスポンスパラメータ保持用変数です。<br><br>
     */
    public ResParamContainer m_responseParam;
    
    /**
     * コンストラクタです。<br><br>
     */
    public CommandParameterContainer() {
    }

    /**
     * 変数を初期化します。<br><br>
     */
    public void initialize() {
        m_type = "";
        // -1 equals no CMD_ constant, so it marks a container with no code assigned.
        m_intType = -1;
    }

    /**
     * 変数に値を設定します。<br><br>
     * 
     * @param container 
     *              セットしてほしい値を持ったオブジェクト
     */
    public void set(CommandParameterContainer container) {
        try {
            m_type = container.m_type;
            m_intType = container.m_intType;
            
            m_requestParam.m_needParamExist = true;
            m_requestParam.set(container.m_requestParam);
            
            // ResParamContainer.set copies into its argument, so the source's response is asked to
            // set ours.
            container.m_responseParam.set(m_responseParam);
        } catch(Exception e) {
            // Every failure, including a NullPointerException from an unset parameter object,
            // reaches the caller as an unchecked RuntimeException that wraps it.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * The copy gets clones of the request and response parameters. Failures surface as
     * InternalError.
     */
    public Object clone(){
        try{
            // The copy comes from the no-argument constructor rather than Object.clone, so each
            // field is assigned explicitly and any new field has to be added here too.
            CommandParameterContainer myContainer = new CommandParameterContainer();
            myContainer.m_type = this.m_type;
            myContainer.m_intType = this.m_intType;
            // How deep each parameter copy goes depends on that object's own clone. The casts
            // throw ClassCastException if a clone returns another type, and the catch turns that
            // into an InternalError.
            myContainer.m_requestParam = (ReqParamContainer)this.m_requestParam.clone();
            myContainer.m_responseParam = (ResParamContainer)this.m_responseParam.clone();
            
            return myContainer;
        }catch(Exception e){
            // Only the message text is kept; the cause's type and stack trace are lost.
            throw new InternalError( e.getMessage() );
        }
    }
}
