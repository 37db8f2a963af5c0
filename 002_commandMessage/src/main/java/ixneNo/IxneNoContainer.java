/*
 * Holds one sensor channel's settings as public fields and fills them with defaults that suit each
 * kind of sensor. A new instance starts from initialize(), which resets the fields to their
 * DEFAULT_ constants. setDefaultValue() then reads the detail type held by m_microLANIDCh and
 * overwrites the names, units, graph scale, coarse sensor type, valid flag and addresses to match
 * that kind of sensor. set(IxneNoContainer) and clone() copy all twenty-four fields one by one.
 * The static is... helpers group detail-type codes into families, which setDefaultValue() uses to
 * pick connection addresses, and the channel limits come from the SystemBehavior singleton.
 */
package ixneNo;

import common.SystemBehavior;

/**
 * センサ設定データを持ちます。
 */
public class IxneNoContainer implements Cloneable {

    // デフォルト値やパラメータを定義します。

    public static final String DEFAULT_NAME = "";
    /**
     * initialize() gives m_isValid the DEFAULT_ENABLE value, and setDefaultValue() may then force
     * it true or false for particular detail types.
     */
    public static final boolean DEFAULT_ENABLE = false;
	public static final boolean DEFAULT_ENABLE_WSS = false;
    public static final boolean DEFAULT_ENABLE_MEWTOCOL = true;
    public static final boolean DEFAULT_ENABLE_MEWTOCOL_AI = false;
    public static final boolean DEFAULT_ENABLE_KK1_KWH = false;
    /**
     * initialize() assigns this to m_multiplyingFactor, and setDefaultValue() never changes it.
     */
    public static final double DEFAULT_RATE = 1.0;
    /**
     * initialize() applies the plain DEFAULT_VAL_NAME1. setDefaultValue() picks one of the
     * suffixed names according to the channel's detail type.
     */
    public static final String DEFAULT_VAL_NAME1 = "";
    public static final String DEFAULT_VAL_NAME1_AI = "アナログ値";
    public static final String DEFAULT_VAL_NAME1_HYGRO = "湿度";
    public static final String DEFAULT_VAL_NAME1_THERMO = "温度";
    public static final String DEFAULT_VAL_NAME1_PI = "電力量";
    public static final String DEFAULT_VAL_NAME1_DI = "状態";
    public static final String DEFAULT_VAL_NAME1_VOLTAGE = "電圧";
    public static final String DEFAULT_VAL_NAME1_VOLTAGE_3RNRS = "電圧RN(RS)";
    public static final String DEFAULT_VAL_NAME1_VOLTAGE_3RTTR = "電圧RT(TR)";
    public static final String DEFAULT_VAL_NAME1_VOLTAGE_3TNST = "電圧TN(ST)";
    public static final String DEFAULT_VAL_NAME1_CURRENT = "電流";
    public static final String DEFAULT_VAL_NAME1_CURRENT_R = "電流R";
    public static final String DEFAULT_VAL_NAME1_CURRENT_S = "電流S";
    public static final String DEFAULT_VAL_NAME1_CURRENT_T = "電流T";
    public static final String DEFAULT_VAL_NAME1_POWERFACTOR = "力率";
    public static final String DEFAULT_VAL_NAME1_MICROTURTLE_EP = "有効電力";
    public static final String DEFAULT_VAL_NAME1_MICROTURTLE_AP = "皮相電力";
    public static final String DEFAULT_VAL_NAME1_MICROTURTLE_PF = "力率";
    public static final String DEFAULT_VAL_NAME1_MICROTURTLE_C = "電流";
    public static final String DEFAULT_VAL_NAME1_MICROTURTLE_V = "電圧";
    public static final String DEFAULT_VAL_NAME1_MICROTURTLE_AI = "アナログ値";
    public static final String DEFAULT_VAL_NAME1_MICROTURTLE_THERMO = "温度";

    /**
     * The KK1 V1/V3 and C1/C3 names are used for the KK1_V1/V3 and KK1_C1/C3 detail types, and
     * they end in 1 and 2 respectively.
     */
    public static final String DEFAULT_VAL_NAME1_KK1_IP = "瞬時電力";
    public static final String DEFAULT_VAL_NAME1_KK1_PF = "力率";
    public static final String DEFAULT_VAL_NAME1_KK1_V = "電圧";
    public static final String DEFAULT_VAL_NAME1_KK1_V1 = "電圧1";
    public static final String DEFAULT_VAL_NAME1_KK1_V3 = "電圧2";
    public static final String DEFAULT_VAL_NAME1_KK1_C = "電流";
    public static final String DEFAULT_VAL_NAME1_KK1_C1 = "電流1";
    public static final String DEFAULT_VAL_NAME1_KK1_C3 = "電流2";
    public static final String DEFAULT_VAL_NAME2 = "";
    public static final String DEFAULT_VAL_NAME2_PI = "電力";
    /**
     * Units follow the same pattern as the names. DEFAULT_UNIT1_PI is the unit that isKWhSensor()
     * later checks for a k followed directly by a W.
     */
    public static final String DEFAULT_UNIT1 = "";
    public static final String DEFAULT_UNIT1_AI = "%";
    public static final String DEFAULT_UNIT1_HYGRO = "%";
    public static final String DEFAULT_UNIT1_THERMO = "℃";
    public static final String DEFAULT_UNIT1_PI = "kWh";
    public static final String DEFAULT_UNIT1_VOLTAGE = "V";
    public static final String DEFAULT_UNIT1_CURRENT = "A";
    public static final String DEFAULT_UNIT1_POWERFACTOR = "%";
    public static final String DEFAULT_UNIT1_EP = "kW";
    public static final String DEFAULT_UNIT1_AP = "kVA";
    public static final String DEFAULT_UNIT1_IP = "kW";
    public static final String DEFAULT_UNIT2 = "";
    public static final String DEFAULT_UNIT2_PI = "kW";
    /**
     * Only the AI detail types use DEFAULT_MAX_AI for m_100PercentVal; every other type keeps
     * DEFAULT_MAX.
     */
    public static final int DEFAULT_MODE = 0;
    public static final double DEFAULT_MAX = 0.0;
    public static final double DEFAULT_MAX_AI = 100.0;
    public static final double DEFAULT_MIN = 0.0;
    public static final int DEFAULT_THRESHOLD1 = 0;
    public static final int DEFAULT_THRESHOLD2 = 0;
    /**
     * initialize() sets these ON/OFF labels, and setDefaultValue() never changes them.
     */
    public static final String DEFAULT_ON_NAME = "ON";
    public static final String DEFAULT_OFF_NAME = "OFF";

    /**
     * Every fresh container gets a display order of -1, and setDefaultValue() never changes it.
     */
    public static final int DEFAULT_SORT = -1;
    /**
     * These are the graph maxima for each measurement kind. The minimum stays DEFAULT_SCALE_MIN
     * for every kind, because setDefaultValue() writes only m_scaleMax.
     */
    public static final int DEFAULT_SCALE_MIN = 0;
    public static final double DEFAULT_SCALE_MAX = 0.0;
    public static final double DEFAULT_SCALE_MAX_AI = 100.0;
    public static final double DEFAULT_SCALE_MAX_HYGRO = 100.0;
    public static final double DEFAULT_SCALE_MAX_THERMO = 50.0;
    public static final double DEFAULT_SCALE_MAX_PI = 500.0;
    public static final double DEFAULT_SCALE_MAX_VOLTAGE = 200.0;
    public static final double DEFAULT_SCALE_MAX_CURRENT = 50.0;
    public static final double DEFAULT_SCALE_MAX_POWERFACTOR = 100.0;
    public static final double DEFAULT_SCALE_MAX_EP = 500.0;
    public static final double DEFAULT_SCALE_MAX_AP = 500.0;
    public static final double DEFAULT_SCALE_MAX_IP = 500.0;
    public static final boolean DEFAULT_ANOTHER = false;
    public static final boolean DEFAULT_DEMAND = false;

    /**
     * setDefaultValue() applies the KK1 pair or the MicroTurtle pair by detail type. Other types
     * keep whatever addresses the container already holds.
     */
    public static final String DEFAULT_SENSOR_ADDRESS = "";
    public static final String DEFAULT_SENSOR_ADDRESS_MICROTURTLE = "192.168.0.4";
    public static final String DEFAULT_SENSOR_ADDRESS_KK1 = "";
    public static final String DEFAULT_COMMDRV_ADDRESS = "";
    public static final String DEFAULT_COMMDRV_ADDRESS_MICROTURTLE = "127.0.0.1";
    public static final String DEFAULT2_COMMDRV_ADDRESS = "127.0.0.1";
    public static final String DEFAULT_COMMDRV_ADDRESS_KK1 =  "127.0.0.1";

    /**
     * These are the coarse types stored in m_sensorType. Their values 0 to 3 also serve as indices
     * into SENSOR_TYPE_STRING.
     */
    public static final int SENSOR_TYPE_NONE = 0;
    public static final int SENSOR_TYPE_PI = 1;
    public static final int SENSOR_TYPE_AI = 2;
    public static final int SENSOR_TYPE_DI = 3;

    public static final int SENSOR_TYPE2_AI_01 = 11;
    public static final int SENSOR_TYPE2_AI_02 = 12;

    /**
     * The index is a coarse type value: 0 (SENSOR_TYPE_NONE) gives "INVALID" and 2
     * (SENSOR_TYPE_AI) gives "AI". Any index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] SENSOR_TYPE_STRING = {
        "INVALID",
        "PI",
        "AI",
        "DI",
    };

    /**
     * These detail types are compared against MicroLANContainer.getSensorDetailType(). The
     * families sit in separate ranges (20s, 110s, 210s, 310s, 410s), and the is... helpers test
     * membership value by value rather than by range.
     */
    public static final int SENSOR_DETAIL_TYPE_AI = 20;
    public static final int SENSOR_DETAIL_TYPE_THERMO = 21;
    public static final int SENSOR_DETAIL_TYPE_HYGRO = 22;

    /**
     * These are m_inputMode values for analog channels. For the AI detail types, setDefaultValue()
     * chooses AI_INPUT_MODE_4MA_20MA (3).
     */
    public static final int AI_INPUT_MODE_0V_5V = 0;
    public static final int AI_INPUT_MODE_1V_5V = 1;
    public static final int AI_INPUT_MODE_0MA_20MA = 2;
    public static final int AI_INPUT_MODE_4MA_20MA = 3;
    public static final int AI_INPUT_MODE_0V_10V = 4;

    /**
     * The value 119 is not assigned, so isMewtocol() accepts 110 to 118 and 120.
     */
    public static final int SENSOR_DETAIL_TYPE_MEWTOCOL    = 110;
    public static final int SENSOR_DETAIL_TYPE_MEWTOCOL_V  = 111;
    public static final int SENSOR_DETAIL_TYPE_MEWTOCOL_V_3RNRS  = 112;//RN RS
    public static final int SENSOR_DETAIL_TYPE_MEWTOCOL_V_3RTTR  = 113;//RT TR
    public static final int SENSOR_DETAIL_TYPE_MEWTOCOL_V_3TNST  = 114;//TN ST
    public static final int SENSOR_DETAIL_TYPE_MEWTOCOL_C = 115;
    public static final int SENSOR_DETAIL_TYPE_MEWTOCOL_C_R = 116;
    public static final int SENSOR_DETAIL_TYPE_MEWTOCOL_C_S = 117;
    public static final int SENSOR_DETAIL_TYPE_MEWTOCOL_C_T = 118;
    public static final int SENSOR_DETAIL_TYPE_MEWTOCOL_PF = 120;

    /**
     * These values are also written to m_inputMode, so the same number means a phase count on
     * MEWTOCOL voltage channels. For example, 3 is MEWTOCOL_INPUT_MODE_SANSOU here but
     * AI_INPUT_MODE_4MA_20MA on analog channels.
     */
    public static final int MEWTOCOL_INPUT_MODE_TANSOU = 1;//単相
    public static final int MEWTOCOL_INPUT_MODE_SANSOU = 3;//三相

    public static final int SENSOR_DETAIL_TYPE_WSS_THERMO = 210;
    public static final int SENSOR_DETAIL_TYPE_WSS_HYGRO  = 211;
    public static final int SENSOR_DETAIL_TYPE_WSS_PULSE  = 212;
    public static final int SENSOR_DETAIL_TYPE_WSS_AI = 213;

	/**
	 * isKK1() accepts exactly these nine values, 310 to 318, through its sub-checks.
	 */
	public static final int SENSOR_DETAIL_TYPE_KK1_KWH             = 310;
	public static final int SENSOR_DETAIL_TYPE_KK1_IP              = 311;
	public static final int SENSOR_DETAIL_TYPE_KK1_PF              = 312;
	public static final int SENSOR_DETAIL_TYPE_KK1_V               = 313;
	public static final int SENSOR_DETAIL_TYPE_KK1_V1              = 314;
	public static final int SENSOR_DETAIL_TYPE_KK1_V3              = 315;
	public static final int SENSOR_DETAIL_TYPE_KK1_C               = 316;
	public static final int SENSOR_DETAIL_TYPE_KK1_C1              = 317;
	public static final int SENSOR_DETAIL_TYPE_KK1_C3              = 318;
    
    /**
     * isMicroTurtle() accepts all nine of these values, 410 to 418.
     */
    public static final int SENSOR_DETAIL_TYPE_MICROTURTLE_KWH = 410;
    public static final int SENSOR_DETAIL_TYPE_MICROTURTLE_EP  = 411;
    public static final int SENSOR_DETAIL_TYPE_MICROTURTLE_AP  = 412;
    public static final int SENSOR_DETAIL_TYPE_MICROTURTLE_PF  = 413;
    public static final int SENSOR_DETAIL_TYPE_MICROTURTLE_C   = 414;
    public static final int SENSOR_DETAIL_TYPE_MICROTURTLE_V   = 415;
    public static final int SENSOR_DETAIL_TYPE_MICROTURTLE_AI  = 416;
    public static final int SENSOR_DETAIL_TYPE_MICROTURTLE_THERMO = 417;
    public static final int SENSOR_DETAIL_TYPE_MICROTURTLE_PULSE = 418;

    /**
     * Because it is built with new String, this object is a different reference from a "kWh"
     * literal, so compare it with equals(), not ==.
     */
    public static final String UNIT_NAME_KWH = new String("kWh");

	// センサの最大接続台数を取得します。
    public static int getMaxSensorCount() {
        // The result is whatever the SystemBehavior singleton reports at call time; nothing here
        // fixes the limit.
        return SystemBehavior.getInstance().getMaxSensorCount();
    }

	// センサの有効な最大接続台数を取得します。
    public static int getMaxValidSensorCount() {
        return SystemBehavior.getInstance().getMaxValidSensorCount();
    }
    
	// センサの最大チャンネル数を取得します。
	public static int getMaxChannelCount() {
		// This multiplies the valid sensor count by MAX_NUM_OF_CHANNEL_PER_SENSOR (8); for
		// example, 4 valid sensors give 32 channels.
		return getMaxValidSensorCount() * MAX_NUM_OF_CHANNEL_PER_SENSOR;
	}

    /**
     * センサ設定のコンストラクタ<BR>
     * フィールド変数はすべて初期化されます。<BR>
     */
    public IxneNoContainer() {
        // Field initializers run before this body, so initialize() finds m_microLANIDCh already
        // created even though it is declared at the end of the class.
        initialize();
    }

    /**
     * フィールド変数はすべて初期化されます。<BR>
     */
    public void initialize() {
        m_sensorType = SENSOR_TYPE_NONE;
        // The existing MicroLANContainer is reset through its own initialize() rather than
        // replaced, so any holder of that reference sees the same object.
        m_microLANIDCh.initialize();
        m_dataID = DEFAULT_NAME;
        m_name = DEFAULT_NAME;
        m_isValid = DEFAULT_ENABLE;
        m_multiplyingFactor = DEFAULT_RATE;
        m_measurementNameA = DEFAULT_VAL_NAME1;
        m_measurementNameB = DEFAULT_VAL_NAME2;
        m_unitName1 = DEFAULT_UNIT1;
        m_unitName2 = DEFAULT_UNIT2;
        m_inputMode = DEFAULT_MODE;
        m_100PercentVal = DEFAULT_MAX;
        m_0PercentVal = DEFAULT_MIN;
        // The int threshold defaults widen to the double fields, becoming 0.0.
        m_thresholdA = DEFAULT_THRESHOLD1;
        m_thresholdB = DEFAULT_THRESHOLD2;
        m_OnDisplay = DEFAULT_ON_NAME;
        m_OffDisplay = DEFAULT_OFF_NAME;
        m_displayOrder = DEFAULT_SORT;
        // DEFAULT_SCALE_MIN is an int and widens to 0.0 in this double field.
        m_scaleMin = DEFAULT_SCALE_MIN;
        m_scaleMax = DEFAULT_SCALE_MAX;
        m_isOtherLine = DEFAULT_ANOTHER;
        m_isDemandMonitor = DEFAULT_DEMAND;
        // The addresses are cleared directly. setDefaultValue() refills them only for KK1 or
        // MicroTurtle detail types.
        m_sensorAddress = "";
        m_commDrvAddress = "";
    }

    /**
     * フィールド変数を設定します。<BR>
     * @param container コピー元のセンサ設定コンテナ
     */
    public void set( IxneNoContainer container ) {
        // A null container throws NullPointerException here before any field changes. String
        // fields end up shared with the source, which is harmless because String is immutable.
        m_sensorType          = container.m_sensorType;
        // The ID is filled through set() instead of being assigned, so this container keeps its
        // own MicroLANContainer instance rather than pointing at the source's.
        m_microLANIDCh.set( container.m_microLANIDCh );
        m_dataID              = container.m_dataID;
        m_name                = container.m_name;
        m_isValid             = container.m_isValid;
        m_multiplyingFactor   = container.m_multiplyingFactor;
        m_measurementNameA    = container.m_measurementNameA;
        m_measurementNameB    = container.m_measurementNameB;
        m_unitName1           = container.m_unitName1;
        m_unitName2           = container.m_unitName2;
        m_inputMode           = container.m_inputMode;
        m_100PercentVal           = container.m_100PercentVal;
        m_0PercentVal           = container.m_0PercentVal;
        m_thresholdA          = container.m_thresholdA;
        m_thresholdB          = container.m_thresholdB;
        m_OnDisplay           = container.m_OnDisplay;
        m_OffDisplay          = container.m_OffDisplay;
        m_displayOrder        = container.m_displayOrder;
        m_scaleMax            = container.m_scaleMax;
        m_scaleMin            = container.m_scaleMin;
        m_isOtherLine         = container.m_isOtherLine;
        m_isDemandMonitor     = container.m_isDemandMonitor;
        m_sensorAddress       = container.m_sensorAddress;
        m_commDrvAddress      = container.m_commDrvAddress;
    }

    /**
     * IDコンテナから初期化<BR>
     */
    public void setDefaultValue() {

        // While the channel ID's string form is empty, nothing is derived and the container keeps
        // all its current values, including m_name.
        if( m_microLANIDCh.toString().equals("") ) {
            return;
        }

        // The channel ID's text becomes the display name and overwrites any name already set.
        m_name        = m_microLANIDCh.toString();
        
        // typeDetail is cached for the family checks and the KK1 inner switches. The outer switch
        // and the MEWTOCOL branches call getSensorDetailType() again, and they rely on it
        // returning the same value each time.
        int typeDetail = m_microLANIDCh.getSensorDetailType();
        // For every type outside the KK1 and MicroTurtle families, m_sensorAddress and
        // m_commDrvAddress keep their prior values.
        if (isKK1(typeDetail)) {
            m_sensorAddress = DEFAULT_SENSOR_ADDRESS_KK1;
            m_commDrvAddress = DEFAULT_COMMDRV_ADDRESS_KK1;
        } else if (isMicroTurtle(typeDetail)) {
            m_sensorAddress = DEFAULT_SENSOR_ADDRESS_MICROTURTLE;
            m_commDrvAddress = DEFAULT_COMMDRV_ADDRESS_MICROTURTLE; 
        }

        
        //センサーの種類に基づいて、必要なデフォルト値を設定する。
        switch( m_microLANIDCh.getSensorDetailType() ) {

        // Each case writes only the fields it lists, and everything else keeps its value,
        // including m_isValid where a case does not set it. Calling this right after initialize()
        // therefore yields pure defaults, while calling it on an edited container overwrites just
        // the listed fields. A detail type with no case reaches default and changes only m_name
        // and the addresses.
        case SENSOR_DETAIL_TYPE_WSS_THERMO:
        case SENSOR_DETAIL_TYPE_THERMO:
            m_measurementNameA        = DEFAULT_VAL_NAME1_THERMO;
            m_unitName1               = DEFAULT_UNIT1_THERMO;
            m_scaleMax                = DEFAULT_SCALE_MAX_THERMO;
            m_sensorType = SENSOR_TYPE_AI;
            // Only the WSS thermo type is forced invalid; the plain thermo type keeps the current
            // m_isValid.
            if(m_microLANIDCh.getSensorDetailType() == SENSOR_DETAIL_TYPE_WSS_THERMO){
                m_isValid = false;
            }
            break;
        case SENSOR_DETAIL_TYPE_HYGRO:
        case SENSOR_DETAIL_TYPE_WSS_HYGRO:
            m_measurementNameA        = DEFAULT_VAL_NAME1_HYGRO;
            m_unitName1               = DEFAULT_UNIT1_HYGRO;
            m_scaleMax                = DEFAULT_SCALE_MAX_HYGRO;
            m_sensorType = SENSOR_TYPE_AI;
            if(m_microLANIDCh.getSensorDetailType() == SENSOR_DETAIL_TYPE_WSS_HYGRO){
                m_isValid = false;
            }
            break;
        // This group's labels include the coarse constant SENSOR_TYPE_PI, so a detail value of 1
        // also lands here. This is the only branch that fills both measurement slots, pairing kWh
        // for slot 1 with kW for slot 2.
        case SENSOR_TYPE_PI:
        case SENSOR_DETAIL_TYPE_MEWTOCOL:
        case SENSOR_DETAIL_TYPE_WSS_PULSE:
        case SENSOR_DETAIL_TYPE_KK1_KWH:
        case SENSOR_DETAIL_TYPE_MICROTURTLE_PULSE:
        case SENSOR_DETAIL_TYPE_MICROTURTLE_KWH:
            m_measurementNameA        = DEFAULT_VAL_NAME1_PI;
            m_measurementNameB        = DEFAULT_VAL_NAME2_PI;
            m_unitName1               = DEFAULT_UNIT1_PI;
            m_unitName2               = DEFAULT_UNIT2_PI;
            m_scaleMax                = DEFAULT_SCALE_MAX_PI;
            m_sensorType = SENSOR_TYPE_PI;
            // Within this group, MEWTOCOL starts valid and KK1 kWh starts invalid. The WSS pulse,
            // MicroTurtle pulse and MicroTurtle kWh types keep their current flag.
            if(m_microLANIDCh.getSensorDetailType() == SENSOR_DETAIL_TYPE_MEWTOCOL){
                m_isValid = true;
            }
            if(m_microLANIDCh.getSensorDetailType() == SENSOR_DETAIL_TYPE_KK1_KWH){
                m_isValid = false;
            }
            break;
        // This label matches a detail value of 3 (SENSOR_TYPE_DI). Only the measurement name and
        // coarse type change, so the unit and scale keep their current values.
        case SENSOR_TYPE_DI:
            m_measurementNameA        = DEFAULT_VAL_NAME1_DI;
            m_sensorType = SENSOR_TYPE_DI;
            break;
        // The analog input mode defaults to 4–20 mA and the 100% value to DEFAULT_MAX_AI.
        // m_0PercentVal is left as it was, which is 0.0 after initialize().
        case SENSOR_DETAIL_TYPE_AI:
        case SENSOR_DETAIL_TYPE_WSS_AI:
            m_measurementNameA        = DEFAULT_VAL_NAME1_AI;
            m_unitName1               = DEFAULT_UNIT1_AI;
            m_scaleMax                = DEFAULT_SCALE_MAX_AI;
            m_inputMode               = AI_INPUT_MODE_4MA_20MA;
            m_100PercentVal           = DEFAULT_MAX_AI;
            m_sensorType = SENSOR_TYPE_AI;
            break;

        // Each MicroTurtle reading type gets its own name, unit and scale, and starts invalid.
        case SENSOR_DETAIL_TYPE_MICROTURTLE_EP:
            m_measurementNameA        = DEFAULT_VAL_NAME1_MICROTURTLE_EP;
            m_unitName1               = DEFAULT_UNIT1_EP;
            m_scaleMax                = DEFAULT_SCALE_MAX_EP;
            m_sensorType = SENSOR_TYPE_AI;
            m_isValid = false;
            break;
        case SENSOR_DETAIL_TYPE_MICROTURTLE_AP:
            m_measurementNameA        = DEFAULT_VAL_NAME1_MICROTURTLE_AP;
            m_unitName1               = DEFAULT_UNIT1_AP;
            m_scaleMax                = DEFAULT_SCALE_MAX_AP;
            m_sensorType = SENSOR_TYPE_AI;
            m_isValid = false;
            break;
        // All MEWTOCOL voltage types share the unit, scale, coarse type and invalid flag, and the
        // inner switch picks the name. The three-phase types also set m_inputMode to
        // MEWTOCOL_INPUT_MODE_SANSOU. For example, detail 113 ends with unit V, scale 200.0, input
        // mode 3 and the RT(TR) voltage name.
        case SENSOR_DETAIL_TYPE_MEWTOCOL_V:
        case SENSOR_DETAIL_TYPE_MEWTOCOL_V_3RNRS:
        case SENSOR_DETAIL_TYPE_MEWTOCOL_V_3RTTR:
        case SENSOR_DETAIL_TYPE_MEWTOCOL_V_3TNST:
            m_unitName1               = DEFAULT_UNIT1_VOLTAGE;
            m_scaleMax                = DEFAULT_SCALE_MAX_VOLTAGE;
            m_sensorType = SENSOR_TYPE_AI;
            m_isValid = false;
            switch(m_microLANIDCh.getSensorDetailType()){
            case SENSOR_DETAIL_TYPE_MEWTOCOL_V:
                m_measurementNameA    = DEFAULT_VAL_NAME1_VOLTAGE;
                break;
            case SENSOR_DETAIL_TYPE_MEWTOCOL_V_3RNRS:
            case SENSOR_DETAIL_TYPE_MEWTOCOL_V_3RTTR:
            case SENSOR_DETAIL_TYPE_MEWTOCOL_V_3TNST:
                m_inputMode = MEWTOCOL_INPUT_MODE_SANSOU;
                switch(m_microLANIDCh.getSensorDetailType()){
                case SENSOR_DETAIL_TYPE_MEWTOCOL_V:
                    m_measurementNameA = DEFAULT_VAL_NAME1_VOLTAGE;
                    break;
                case SENSOR_DETAIL_TYPE_MEWTOCOL_V_3RNRS:
                    m_measurementNameA = DEFAULT_VAL_NAME1_VOLTAGE_3RNRS;
                    break;
                case SENSOR_DETAIL_TYPE_MEWTOCOL_V_3RTTR:
                    m_measurementNameA    = DEFAULT_VAL_NAME1_VOLTAGE_3RTTR;
                    break;
                case SENSOR_DETAIL_TYPE_MEWTOCOL_V_3TNST:
                    m_measurementNameA    = DEFAULT_VAL_NAME1_VOLTAGE_3TNST;
                    break;
                default:
                    break;
                }
                break;
            }
            break;
        case SENSOR_DETAIL_TYPE_MICROTURTLE_V:
            m_measurementNameA        = DEFAULT_VAL_NAME1_MICROTURTLE_V;
            m_unitName1               = DEFAULT_UNIT1_VOLTAGE;
            m_scaleMax                = DEFAULT_SCALE_MAX_VOLTAGE;
            m_sensorType = SENSOR_TYPE_AI;
            m_isValid = false;
            break;
        // Current follows the voltage pattern but leaves m_inputMode alone. The plain type and the
        // R, S and T phase types each receive their own name.
        case SENSOR_DETAIL_TYPE_MEWTOCOL_C:
        case SENSOR_DETAIL_TYPE_MEWTOCOL_C_R:
        case SENSOR_DETAIL_TYPE_MEWTOCOL_C_S:
        case SENSOR_DETAIL_TYPE_MEWTOCOL_C_T:
            m_unitName1               = DEFAULT_UNIT1_CURRENT;
            m_scaleMax                = DEFAULT_SCALE_MAX_CURRENT;
            m_sensorType = SENSOR_TYPE_AI;
            m_isValid = false;
            switch(m_microLANIDCh.getSensorDetailType()){
            case SENSOR_DETAIL_TYPE_MEWTOCOL_C:
                m_measurementNameA = DEFAULT_VAL_NAME1_CURRENT;
                break;
            case SENSOR_DETAIL_TYPE_MEWTOCOL_C_R:
                m_measurementNameA = DEFAULT_VAL_NAME1_CURRENT_R;
                break;
            case SENSOR_DETAIL_TYPE_MEWTOCOL_C_S:
                m_measurementNameA = DEFAULT_VAL_NAME1_CURRENT_S;
                break;
            case SENSOR_DETAIL_TYPE_MEWTOCOL_C_T:
                m_measurementNameA = DEFAULT_VAL_NAME1_CURRENT_T;
                break;
            default:
                break;
            }
            break;
        case SENSOR_DETAIL_TYPE_MICROTURTLE_C:
            m_measurementNameA        = DEFAULT_VAL_NAME1_MICROTURTLE_C;
            m_unitName1               = DEFAULT_UNIT1_CURRENT;
            m_scaleMax                = DEFAULT_SCALE_MAX_CURRENT;
            m_sensorType = SENSOR_TYPE_AI;
            m_isValid = false;
            break;
        // Power factor uses one shared setup for the MEWTOCOL, MicroTurtle and KK1 power-factor
        // types.
        case SENSOR_DETAIL_TYPE_MEWTOCOL_PF:
        case SENSOR_DETAIL_TYPE_MICROTURTLE_PF:
        case SENSOR_DETAIL_TYPE_KK1_PF:
            m_measurementNameA        = DEFAULT_VAL_NAME1_POWERFACTOR;
            m_unitName1               = DEFAULT_UNIT1_POWERFACTOR;
            m_scaleMax                = DEFAULT_SCALE_MAX_POWERFACTOR;
            m_sensorType = SENSOR_TYPE_AI;
            m_isValid = false;
            break;
        case SENSOR_DETAIL_TYPE_KK1_IP:
            m_measurementNameA        = DEFAULT_VAL_NAME1_KK1_IP;
            m_unitName1               = DEFAULT_UNIT1_IP;
            m_scaleMax                = DEFAULT_SCALE_MAX_IP;
            m_sensorType = SENSOR_TYPE_AI;
            m_isValid = false;
            break;
        // The inner switch uses the cached typeDetail. KK1_V1 and KK1_V3 receive the names ending
        // in 1 and 2.
        case SENSOR_DETAIL_TYPE_KK1_V:
        case SENSOR_DETAIL_TYPE_KK1_V1:
        case SENSOR_DETAIL_TYPE_KK1_V3:
            m_unitName1               = DEFAULT_UNIT1_VOLTAGE;
            m_scaleMax                = DEFAULT_SCALE_MAX_VOLTAGE;
            m_sensorType = SENSOR_TYPE_AI;
            m_isValid = false;
            switch(typeDetail){
                case SENSOR_DETAIL_TYPE_KK1_V:
                    m_measurementNameA    = DEFAULT_VAL_NAME1_KK1_V;
                    break;
                case SENSOR_DETAIL_TYPE_KK1_V1:
                    m_measurementNameA    = DEFAULT_VAL_NAME1_KK1_V1;
                    break;
                case SENSOR_DETAIL_TYPE_KK1_V3:
                    m_measurementNameA    = DEFAULT_VAL_NAME1_KK1_V3;
                    break;
                default:
                    break;
            }
            break;
        // This is the same layout as KK1 voltage, with KK1_C1 and KK1_C3 receiving the names
        // ending in 1 and 2.
        case SENSOR_DETAIL_TYPE_KK1_C:
        case SENSOR_DETAIL_TYPE_KK1_C1:
        case SENSOR_DETAIL_TYPE_KK1_C3:
            m_unitName1               = DEFAULT_UNIT1_CURRENT;
            m_scaleMax                = DEFAULT_SCALE_MAX_CURRENT;
            m_sensorType = SENSOR_TYPE_AI;
            m_isValid = false;
            switch(typeDetail){
                case SENSOR_DETAIL_TYPE_KK1_C:
                    m_measurementNameA    = DEFAULT_VAL_NAME1_KK1_C;
                    break;
                case SENSOR_DETAIL_TYPE_KK1_C1:
                    m_measurementNameA    = DEFAULT_VAL_NAME1_KK1_C1;
                    break;
                case SENSOR_DETAIL_TYPE_KK1_C3:
                    m_measurementNameA    = DEFAULT_VAL_NAME1_KK1_C3;
                    break;
                default:
                    break;
            }
            break;
        // This uses the generic AI name, unit and scale but sets no input mode or 100% value, and
        // the channel starts invalid.
        case  SENSOR_DETAIL_TYPE_MICROTURTLE_AI:
            m_measurementNameA        = DEFAULT_VAL_NAME1_MICROTURTLE_AI;
            m_unitName1               = DEFAULT_UNIT1_AI;
            m_scaleMax                = DEFAULT_SCALE_MAX_AI;
            m_sensorType = SENSOR_TYPE_AI;
            m_isValid = false;
            break;
        default:
			break;
        }

    }
    /**
     * 電力量(kWh)の積算センサかどうかをチェックします
     * @return true:電力量の積算センサの場合 false:それ以外
     */
    public boolean isKWhSensor(){
        // The coarse type must be PI before the unit is looked at, so a non-PI channel whose unit
        // reads kWh still gives false. A PI channel with unit "kWh" gives true.
        if(SENSOR_TYPE_PI != m_sensorType){
            return false;
        }
        return compareKW(m_unitName1);
    }
    /**
     * 単位に「kW」(全角を含む)が含まれるかを確認します。
     */
    private boolean compareKW(String unit)
    {
		// The unit is scanned one character at a time as a two-state matcher. isKOk records that
		// the previous character was one listed in k_str, and a following character listed in
		// w_str ends the scan with true. For "kWh", 'k' sets isKOk and 'W' matches, giving true. A
		// null or empty unit gives false.
		boolean result = false;
        if(unit == null){
            return result;
        }
		String k_str = "kK\uff4b\uff2b";
		String w_str = "wW\uff57\uff37";
		boolean isKOk = false;

		for(int i=0;i<unit.length();i++){
			// substring(i, i+1) yields a one-character String, so indexOf(String) can test whether
			// it appears in k_str or w_str.
			String sub = unit.substring(i,i+1);
			if(isKOk == false){
				isKOk = (k_str.indexOf(sub)>=0);
			}else{
				result = (w_str.indexOf(sub)>=0);
                if(result){
                    break;
                }
				// A k followed by a non-w resets the matcher without retrying that character as a
				// k. So in "kkW" the second 'k' only clears isKOk, 'W' is never tested as a w, and
				// the result is false.
				isKOk = false;
			}
		}
        return result;
    }
    /**
     * クローン処理<BR>
     */
    public Object clone() {
        // The copy is built through the constructor, so initialize() runs first and then every
        // field is overwritten, mirroring set(IxneNoContainer). Any exception is rethrown as
        // InternalError carrying the same message.
        try {
            IxneNoContainer myContainer = new IxneNoContainer();
            myContainer.m_sensorType          = m_sensorType;
            // As in set(IxneNoContainer), the copy keeps its own MicroLANContainer, which is
            // filled from this one.
            myContainer.m_microLANIDCh.set( m_microLANIDCh );
            myContainer.m_dataID              = m_dataID;
            myContainer.m_name                = m_name;
            myContainer.m_isValid             = m_isValid;
            myContainer.m_multiplyingFactor   = m_multiplyingFactor;
            myContainer.m_measurementNameA    = m_measurementNameA;
            myContainer.m_measurementNameB    = m_measurementNameB;
            myContainer.m_unitName1           = m_unitName1;
            myContainer.m_unitName2           = m_unitName2;
            myContainer.m_inputMode           = m_inputMode;
            myContainer.m_100PercentVal           = m_100PercentVal;
            myContainer.m_0PercentVal           = m_0PercentVal;
            myContainer.m_thresholdA          = m_thresholdA;
            myContainer.m_thresholdB          = m_thresholdB;
            myContainer.m_OnDisplay           = m_OnDisplay;
            myContainer.m_OffDisplay          = m_OffDisplay;
            myContainer.m_displayOrder        = m_displayOrder;
            myContainer.m_scaleMax            = m_scaleMax;
            myContainer.m_scaleMin            = m_scaleMin;
            myContainer.m_isOtherLine         = m_isOtherLine;
            myContainer.m_isDemandMonitor     = m_isDemandMonitor;
            myContainer.m_sensorAddress       = m_sensorAddress;
            myContainer.m_commDrvAddress      = m_commDrvAddress;
            return (Object)myContainer;
        } catch (Exception e) {
            throw new InternalError(e.getMessage());
        }
    }
    /**
     * 対象センサがMEWTOCOL_V3(三相電圧)センサーかどうか
     * @param typeDetail
     * @return true:MEWTOCOL_V3センサー false:MEWTOCOL_V3センサー以外
     */
    public static boolean isMewtocolV3sensor( int typeDetail){
        // Only the three-phase types 112, 113 and 114 return true; the single-phase type 111 gives
        // false.
        boolean ret = false;
        if(   (SENSOR_DETAIL_TYPE_MEWTOCOL_V_3RNRS == typeDetail)
                    || (SENSOR_DETAIL_TYPE_MEWTOCOL_V_3RTTR == typeDetail)
                    || (SENSOR_DETAIL_TYPE_MEWTOCOL_V_3TNST == typeDetail)){
            ret = true;
        }
        return ret;
    }
    /**
     * Returns true for 111 or any three-phase type, which covers 111 to 114.
     */
    public static boolean isMewtocolVsensor( int typeDetail){
        boolean ret = false;
        if(   (SENSOR_DETAIL_TYPE_MEWTOCOL_V == typeDetail)
                    || (IxneNoContainer.isMewtocolV3sensor(typeDetail))){
            ret = true;
        }
        return ret;
    }
    /**
     * 対象センサがMEWTOCOLセンサーかどうか
     * @param typeDetail
     * @return true:MEWTOCOLセンサー false:MEWTOCOLセンサー以外
     */
    public static boolean isMewtocol( int typeDetail){
        // Accepts 110, the voltage types 111–114, the current types 115–118 and the power-factor
        // type 120.
        boolean ret = false;
        if(   (SENSOR_DETAIL_TYPE_MEWTOCOL == typeDetail)
                    || (IxneNoContainer.isMewtocolVsensor(typeDetail))
                    || (IxneNoContainer.isMewtocolCsensor(typeDetail))
                    || (SENSOR_DETAIL_TYPE_MEWTOCOL_PF == typeDetail)){
            ret = true;
        }
        return ret;
    }
    /**
     * Returns true only for the current types 115 to 118.
     */
    public static boolean isMewtocolCsensor( int typeDetail){
        boolean ret = false;
        if(   (SENSOR_DETAIL_TYPE_MEWTOCOL_C == typeDetail)
                    || (SENSOR_DETAIL_TYPE_MEWTOCOL_C_R == typeDetail)
                    || (SENSOR_DETAIL_TYPE_MEWTOCOL_C_S == typeDetail)
                    || (SENSOR_DETAIL_TYPE_MEWTOCOL_C_T == typeDetail)){
            ret = true;
        }
        return ret;
    }
    /**
     * setDefaultValue() uses this check to choose the MicroTurtle address pair.
     */
    public static boolean isMicroTurtle( int typeDetail){
        boolean ret = false;
        if(   (SENSOR_DETAIL_TYPE_MICROTURTLE_KWH == typeDetail)
                               || (SENSOR_DETAIL_TYPE_MICROTURTLE_EP == typeDetail)
                               || (SENSOR_DETAIL_TYPE_MICROTURTLE_AP == typeDetail)
                               || (SENSOR_DETAIL_TYPE_MICROTURTLE_PF == typeDetail)
                               || (SENSOR_DETAIL_TYPE_MICROTURTLE_C == typeDetail)
                               || (SENSOR_DETAIL_TYPE_MICROTURTLE_V == typeDetail)
                               || (SENSOR_DETAIL_TYPE_MICROTURTLE_AI == typeDetail)
                               || (SENSOR_DETAIL_TYPE_MICROTURTLE_THERMO == typeDetail)
                               || (SENSOR_DETAIL_TYPE_MICROTURTLE_PULSE == typeDetail)){
            ret = true;
        }
        return ret;
    }
    /**
     * 対象センサがKK1_V3センサーかどうか
     * @param typeDetail
     * @return true:KK1_V3センサー false:KK1_V3センサー以外
     */
    public static boolean isKK1V3sensor( int typeDetail){
        // Returns true for both KK1_V1 (314) and KK1_V3 (315).
        boolean ret = false;
        if(   (SENSOR_DETAIL_TYPE_KK1_V1 == typeDetail)
                    || (SENSOR_DETAIL_TYPE_KK1_V3 == typeDetail)){
            ret = true;
        }
        return ret;
    }
    /**
     * 対象センサがKK1_Vセンサーかどうか
     * @param typeDetail
     * @return true:KK1_Vセンサー false:KK1_Vセンサー以外
     */
    public static boolean isKK1Vsensor( int typeDetail){
        // Accepts 313 plus 314 and 315 through isKK1V3sensor().
        boolean ret = false;
        if(   (SENSOR_DETAIL_TYPE_KK1_V == typeDetail)
                    || (IxneNoContainer.isKK1V3sensor(typeDetail))){
            ret = true;
        }
        return ret;
    }
    /**
     * 対象センサがKK1センサーかどうか
     * @param typeDetail
     * @return true:KK1センサー false:KK1センサー以外
     */
    public static boolean isKK1( int typeDetail){
        // Together with the voltage and current sub-checks this covers 310 to 318.
        // setDefaultValue() uses it to choose the KK1 address pair.
        boolean ret = false;
        if(   (SENSOR_DETAIL_TYPE_KK1_KWH == typeDetail)
                    || (SENSOR_DETAIL_TYPE_KK1_IP == typeDetail)
                    || (SENSOR_DETAIL_TYPE_KK1_PF == typeDetail)
                    || (IxneNoContainer.isKK1Vsensor(typeDetail))
                    || (IxneNoContainer.isKK1Csensor(typeDetail))){
            ret = true;
        }
        return ret;
    }
    /**
     * 対象センサがKK1_Cセンサーかどうか
     * @param typeDetail
     * @return true:KK1_Cセンサー false:KK1_Cセンサー以外
     */
    public static boolean isKK1Csensor( int typeDetail){
        // Returns true only for 316, 317 and 318.
        boolean ret = false;
        if(   (SENSOR_DETAIL_TYPE_KK1_C == typeDetail)
               || (SENSOR_DETAIL_TYPE_KK1_C1 == typeDetail)
               || (SENSOR_DETAIL_TYPE_KK1_C3 == typeDetail)){
            ret = true;
        }
        return ret;
    }    
	/*
	 * センサIDに対応するセンサアドレスを設定します。
	 */
	public void set( MicroLANContainer.SensorIDCHPostfix sensorIDCHPostfix ){

		// 有効でなければ、処理しません。
		if( !sensorIDCHPostfix.isValid() ){
			return;
		}
		// センサIPアドレスを設定します。
		if( sensorIDCHPostfix.m_sensorAddress != null ){
			// A null address leaves the current m_sensorAddress in place, and this overload never
			// touches m_commDrvAddress.
			this.m_sensorAddress = sensorIDCHPostfix.m_sensorAddress;
		}

	}
    /**
     * Holds a coarse SENSOR_TYPE_ value, not a detail type. setDefaultValue() derives it from the
     * detail type.
     */
    public int m_sensorType;
    /**
     * Created once per container and never reassigned in this class. initialize(), set() and
     * clone() all work on this same instance, and setDefaultValue() reads both the name text and
     * the detail type from it.
     */
    public MicroLANContainer m_microLANIDCh = new MicroLANContainer();    //マイクロランID＊チャンネル(内部のID)
    public String m_dataID;                   //データ取得用ID(LABID)
    public String m_name;                     //センサ名称
    public boolean m_isValid;                   //設定情報有効/無効
    public double m_multiplyingFactor;        //倍率補正
    public String m_measurementNameA;        //測定内容1
    public String m_measurementNameB;        //測定内容2
    public String m_unitName1;                //単位1
    public String m_unitName2;                //単位2
    /**
     * The meaning depends on the detail type: an AI_INPUT_MODE_ value for analog channels, or a
     * MEWTOCOL_INPUT_MODE_ phase count for MEWTOCOL three-phase voltage.
     */
    public int m_inputMode;                   //入力モード(値の種類)
    /**
     * Only the AI default path raises this to 100.0; otherwise it stays at 0.0, the same as
     * m_0PercentVal.
     */
    public double m_100PercentVal;              //最大値（アナログ時）
    public double m_0PercentVal;              //最小値（アナログ時）
    public double m_thresholdA;               //しきい値1
    public double m_thresholdB;               //しきい値2
    public String m_OnDisplay;               //ON表示
    public String m_OffDisplay;              //OFF表示
    public int m_displayOrder;                //表示順
    public double m_scaleMin;                 //最小値（グラフ）
    public double m_scaleMax;                 //最大値（グラフ）
    public boolean m_isOtherLine;               //グラフの追加線
    public boolean m_isDemandMonitor;           //デマンド監視対象
	/**
	 * Filled by setDefaultValue() for KK1 or MicroTurtle types, or by set(SensorIDCHPostfix) when
	 * the postfix is valid and carries a non-null address.
	 */
	public String m_sensorAddress;           //接続先センサアドレス
	public String m_commDrvAddress;     //接続先コマンドドライバアドレス

	/** １センサあたりの最大接続チャンネル数 */
	private static final int MAX_NUM_OF_CHANNEL_PER_SENSOR = 8;
}
