/*
 * Driver communicator for MEWTOCOL devices that reads electric energy and AI values and expands
 * search results into sensor IDs. The constructor takes the driver address from SystemBehavior and
 * builds the rescan command bound to this object. Search results such as "node_leaf_w2" become one
 * sensor ID per sensor type, and the "w2" or "w3" postfix picks the list. Energy reads use toq
 * "ipc"; AI reads pick a toq from the sensor detail type. getAiData keeps the sensor ID in
 * m_getAiData_microLANIDCh while checkStrVal needs it. Search-ROM is never retried, and most
 * timeouts come from m_sensorFC.
 */
package measurement;

import common.IxneNoManager;
import common.SystemBehavior;

import java.io.IOException;
import java.text.DecimalFormat;

import ixneNo.MicroLANContainer;
import ixneNo.IxneNoContainer;

public  class MEWTOCOLCommunicator
extends RetrySearchROMDrvComm
implements  KWhDriverCommunicator, AIDriverCommunicator {

    /**
     * For example, leaf 40 becomes "17" (33 + 7), and leaf 32 becomes "W".
     */
    static final int SENSORID_CH_RADIX = 33; //チャネル番号は33進数

    /**
     * Pads node numbers to eight digits: "12" becomes "00000012".
     */
    protected DecimalFormat df_nodeid = new DecimalFormat("00000000");

    static final String MEWTDRVCMD_GETVAL_TOQ = "ipc";

    //回路未設定時の値(FFFFFFFF)
    static final String MEWTDRVCMD_GETVAL_FFFFFFFF = "42949672.95";
    //回路未設定時の値(FFFF)
    static final String MEWTDRVCMD_GETVAL_FFFF = "65535"; 

    String m_mewtDrvCmd_getvl_timeout ="3000";

	/**
	 * Sensor type read by getSensorTypePartofSensorID. convtoMicroLANIDCHStr sets it before each
	 * inherited conversion and leaves it at the last type, which is "FA" for every list.
	 */
	protected String m_SensorTypePartofSensorID;

	//	各Sensor種別を得るためのセンサ種別部分。
	protected static String[] m_SensorTypes = {"F0","F1","F5","FA"};
	/**
	 * Used for the "w3" postfix. m_SensorTypes3 is used when there is no postfix or an unknown
	 * one.
	 */
	protected static String[] m_SensorTypes2 = {"F0","F2","F3","F4","F6","F7","F8","FA"};
	protected static String[] m_SensorTypes3 = {"F0","F1","F2","F3","F4","F5","F6","F7","F8","FA"};
	protected static final String SEARCHROMCMD_DELIMITER = "_"; 

    protected IxneNoManager m_settingManager = IxneNoManager.getInstance();
    protected MicroLANContainer m_getAiData_microLANIDCh;

    protected DriverCommunicator.RescanDrvCmd m_rescanDrvCmd;

    public MEWTOCOLCommunicator()
    {
        super();
      //ドライバコマンド送信Socketのアドレスを設定する。
        setDrvTcpipAddInfo_ini();
        // The rescan command is built after the address is set and keeps a reference to this
        // communicator.
        m_rescanDrvCmd = new DriverCommunicator.RescanDrvCmd(this);
    }


  public void setDrvTcpipAddInfo_ini()
  {
      m_toIpAddress  = SystemBehavior.getInstance().getMewtocolDriverIpAddress();
      m_toTcpPortNo  = SystemBehavior.getInstance().getMewtocolDriverTcpPortNo();
  }

    /**
     * MEWの場合は、例えば、<br>
     * Node_Leaf_w2の場合,<br>
     * センサ種別がF0,F1,F5,FA、<br>
     * Node_Leaf_w3の場合,<br>
     * センサ種別がF0,F2,F3,F4,F6,F7,F8,FA、<br>
     * それ以外の場合は全センサ種別<br>
     * が対象になるため、
     * KK1同様に設計できない。
     */
    protected String[] convtoMicroLANIDCHStr(String nodeLeaf)
    throws DriverCommandBaseException
    {
    	//センサ種別はNodeLeafの後置部分から決める。
    	String[] sensortypes = getSensorTypesfrom(nodeLeaf);

        // The result has one ID per sensor type: 4 for "w2", 8 for "w3" and 10 otherwise. Each
        // entry is element 0 of the inherited conversion, run with m_SensorTypePartofSensorID set
        // to that type.
        String[] ret = new String[sensortypes.length];
        int retIndex = 0;
    	for(int i = 0 ; i < sensortypes.length ; i++) {
            m_SensorTypePartofSensorID = sensortypes[i];
            ret[retIndex] = super.convtoMicroLANIDCHStr(nodeLeaf)[0];
            retIndex++;
        }
    	return ret;
    }

    /**
     * 電力量コマンドを発行し、取得結果を返却する。
     * @param microLANIDCh 計測対象SensorID
     * @return 計測取得結果
     * @exception IOException ドライバコマンド発行失敗
     * @exception MEWTOCOLCommunicatorException 計測コマンド送信に失敗
     */
    public double getElectricEnergyData(MicroLANContainer microLANIDCh)
    throws IOException
    {
        StringBuffer command = new StringBuffer("cmd=get_value");
        command.append(buildGetvalueCmdParam(microLANIDCh));

        String[] retcommands = null ;
        // The command has the form "cmd=get_value&protocol=F0&node=<node>&leaf=<channel>&toq=ipc".
        // The reply is split on "&".
        retcommands = SendCommandSplit(command.toString(), "get_value", "&");

        if(retcommands == null) throw new MEWTOCOLCommunicatorException(0,
                "計測コマンド応答受信失敗");

        for (int i=0 ; i < retcommands.length; i++)
        {
            // Only the first "val=" piece is used: it returns, or throws, without looking at later
            // pieces.
            if(retcommands[i].startsWith("val=")){
                String strVal = retcommands[i].substring("val=".length());
                double retVal = 0;
				//mewtocolの場合、回路未設定時はFFFFFFFFに相当する値となる。
				if(strVal.equals(MEWTDRVCMD_GETVAL_FFFFFFFF))
				{
					//未設定エラー
					throw new MEWTOCOLCommunicatorException(MEWTOCOLCommunicatorException.ERROR_CIRCUIT_NOTSET,
							"回路が未設定のため計測データなし");
				}
                try
                {
                    retVal = Double.parseDouble(strVal);
                    return retVal;
                }
                catch(NumberFormatException e) // 計測コマンドは解析できない。
                {
                	e.printStackTrace();
                    throw new MEWTOCOLCommunicatorException(10,
                                "計測コマンド応答受信失敗(フォーマットエラー)");
                }
            }
        }
        // Reached when the reply has no "val=" piece; this raises error code 10.
        throw new MEWTOCOLCommunicatorException(10,
                "計測コマンド応答受信失敗(フォーマットエラー)");
    }

    /**
     * MicroLANIDChを元にDrvCmdのGetvalueパラメータ部分にセットする文字列を生成する。
     * @param microLANIDCh
     * @return 計測コマンド(ゲットバリューの引数)
     * @throws MEWTOCOLCommunicatorException 計測コマンド送信に失敗
     */
    protected String  buildGetvalueCmdParam(MicroLANContainer microLANIDCh)
    throws DriverCommandBaseException {

        StringBuffer commandparam = new StringBuffer("");

        String node = "";
        String leaf = "";
        String toq  = "";
        String protocol = "F0";

        node = getNodeIdPart(microLANIDCh);
        // The leaf is the channel in decimal, unlike the base-33 channel part of a sensor ID.
        leaf = Integer.toString(microLANIDCh.m_channel);
        toq  = MEWTDRVCMD_GETVAL_TOQ;

        commandparam.append("&protocol=").append(protocol);
        commandparam.append("&node=").append(node);
        commandparam.append("&leaf=").append(leaf);
        commandparam.append("&toq=").append(toq);

        return commandparam.toString();
    }

	@Override
	protected String getSearchROMCommandName()
	{
		return "get_leaves_ex";
	}

	@Override
	protected String getSearchROMCommandResponseKeyName1()
	{
		return "val";
	}


	public int getSearchROMSocktimeoutOnScanSensorCmd()
	{
		return 700;
	}
	
	public int getSearchROMConnecttimeoutOnScanSensorCmd() 
	{
		return 700;
	}	
	
	public String get_ScanSensorCmd_DefaultAddr()
	{
		return "1";
	}
	
	@Override
	protected int getSearchROMCommandSockTimeOut()
	{
		return m_sensorFC.getSearchROMCommandSockTimeOut();
	}


	@Override
	protected int getSearchROMCommandSockConnectTimeOut()
	{
		return m_sensorFC.getSearchROMCommandSockConnectTimeOut();
	}

	/**
	 * Returning 0 as the total retry time turns off search-ROM retries.
	 */
	@Override
	protected int getSearchROM_RetryTotalTime()
	{
		/*
		 * searchROMのリトライはさせない。
		 */
		return 0;
	}

    /**
     * LeafIDから付加情報を除き、33進数のチャネル番号文字列に変換する。
     * @param LeafID 変換するLeafID
     * @return チャネル番号部分の文字列
     */
    protected String convtoChannelNoPartofSensorID_CHfrom(String LeafID) throws Exception
    {
    	// For example, "40_w2" becomes "40", then 40, then "17" in base 33. A non-numeric leaf
    	// throws NumberFormatException.
    	int leafNo = Integer.parseInt(removeAdditionalInfoPartfrom(LeafID));
        return Integer.toString(leafNo, SENSORID_CH_RADIX).toUpperCase();
    }

    protected String removeAdditionalInfoPartfrom(String LeafID) {

    	return m_stringConverter.splitString(LeafID, SEARCHROMCMD_DELIMITER)[0];

	}

    /**
     * "_"で区切られたNodeLeaf文字列を
     * node
     * leaf
     * w2,w3,等の付加情報
     * と分ける
     * */
    protected String[] splitNodeLeaf(String nodeLeafPostfix){
    	// For example, "10_3_w2" splits into node "10", leaf "3" and postfix "w2".
    	return
    	m_stringConverter.splitString(nodeLeafPostfix, SEARCHROMCMD_DELIMITER);
    }

    protected String[] getSensorTypesfrom(String nodeLeafPostfix) {
    	String[] arNodeLeafPostfix = splitNodeLeaf(nodeLeafPostfix);

    	String[] ret = null;
    	// "node_leaf" with no postfix gives fewer than three pieces and selects all ten types.
    	if(arNodeLeafPostfix.length < 3){//付加情報が無い場合
    		return m_SensorTypes3;
    	}

    	//以降はLeaf_xxxの場合.
    	String postfix = arNodeLeafPostfix[2];

    	if(postfix.equals("w2")){
    		ret = m_SensorTypes;
    	}else if(postfix.equals("w3")){
    		ret = m_SensorTypes2;
    	}else{
    		//その他の場合
    		ret = m_SensorTypes3;
    	}
        return ret;
	}


    protected String convtoNodeIDPartofSensorIDfrom(String NodeID) throws Exception
    {
        // A non-numeric node throws NumberFormatException; for example, "12" returns "00000012".
        int NodeNo = Integer.parseInt(NodeID);
        return df_nodeid.format(NodeNo);
    }

    /**
     * 引数の"node_leaf"(node_leaf_w2とか)から{node,leaf}配列を生成する。
     * */
    protected String[] convtoNodeLeafArrayfrom(String nodeLeaf) throws Exception
    {
        String[] ret = new  String[2];
        //最初の"_"の位置で分割する。
		int delimIndex = nodeLeaf.indexOf(SEARCHROMCMD_DELIMITER);
        // Splits only at the first "_": "10_3_w2" gives {"10", "3_w2"}. Without any "_", indexOf
        // returns -1 and substring throws StringIndexOutOfBoundsException.
        ret[0] = nodeLeaf.substring(0, delimIndex);
      ret[1] = nodeLeaf.substring(delimIndex + 1, nodeLeaf.length());
        return ret;
    }

    protected String getSensorTypePartofSensorID() throws Exception
    {
        return m_SensorTypePartofSensorID;
    }


    protected String removeZeroPad(String str) throws Exception
    {
    	DecimalFormat df = new DecimalFormat("00000000");
        // DecimalFormat.parse reads "00000012" as 12, which prints as "12". Text it cannot parse
        // throws ParseException.
        return Integer.toString(df.parse (str).intValue());
    }


	/*
	 * AIデバイスの計測処理。
	 */

	public double getAiData(MicroLANContainer microLANIDCh) throws IOException
	{
		double ret = 0;

		//計測中のセンサIDを保持する。
		m_getAiData_microLANIDCh = microLANIDCh;
		// checkStrVal reads m_getAiData_microLANIDCh, so it needs this call to set it. The finally
		// clears it even when the read fails.
		try
		{
			ret = getValueCmd2(microLANIDCh);
		}
		finally
		{
			m_getAiData_microLANIDCh = null;
		}
		return ret;
	}


    /*
     * AI計測用のGetvalueパラメータ部分にセットする文字列を生成する。
     */
    protected String  buildGetvalueCmdParam2(MicroLANContainer microLANIDCh)
    throws DriverCommandBaseException {

        StringBuffer commandparam = new StringBuffer("");

        String node = "";
        String leaf = "";
        String toq  = "";
        String protocol = "F0";

        node = getNodeIdPart(microLANIDCh);
        leaf = Integer.toString(microLANIDCh.m_channel);

        // センサ詳細種別に応じたtoqをセットする
        toq  = getMewtocolTOQPart(microLANIDCh);

        commandparam.append("&protocol=").append(protocol);
        commandparam.append("&node=").append(node);
        commandparam.append("&leaf=").append(leaf);
        commandparam.append("&toq=").append(toq);

        return commandparam.toString();
    }

    /**
     * MicroLANIDChのセンサ詳細種別を元にtoq文字列を得る。
     */
    private String getMewtocolTOQPart(MicroLANContainer microLANIDCh)
    throws MEWTOCOLCommunicatorException
    {
    	String ret = "";
    	int sensortype = microLANIDCh.getSensorDetailType();

    	boolean tansou = false;

    	switch(sensortype){

    	case 111:
    		ret = "v";
    		break;

		//入力方式に応じて変える。
		case 112:
		case 113:
		case 114:
		    {
			// Only the voltage types 112 to 114 need the registered setting; a missing
			// registration raises error code 22.
			IxneNoContainer setting = m_settingManager.getIxneNo(microLANIDCh);
            if(setting == null){
                throw new MEWTOCOLCommunicatorException(22,
                		new StringBuffer("計測コマンド送信失敗(センサID_CH未登録)(").append(microLANIDCh.toString()).append(")").toString());
            }

            // Input mode 1 means single-phase measurement. With it, 113 gives "vrt"; otherwise 113
            // gives "vtr".
            if(1 ==
            		setting.m_inputMode){
            	//計測方式が単相の場合
            	tansou = true;
			}            

			switch(sensortype){

			case 112:
				if(tansou){
					ret = "vrn";
				}else{
					ret = "vrs";
				}
				break;
			case 113:
				if(tansou){
					ret = "vrt";
				}else{
					ret = "vtr";
				}
				break;
			case 114:
				if(tansou){
					ret = "vtn";
				}else{
					ret = "vst";
				}
			}
			break;
		    }
    	case 120:
    		ret = "pf";
    		break;

    	case 115:
    		ret = "c";
    		break;
    	case 116:
    		ret = "cr";
    		break;
    	case 117:
    		ret = "cs";
    		break;
    	case 118:
    		ret = "ct";
    		break;

    	// Any detail type outside 111 to 118 and 120 raises error code 30.
    	default:
            throw new MEWTOCOLCommunicatorException(30,
            		new StringBuffer("センサ種別不正のため計測コマンド要求メッセージ作成失敗(MicroLANID_CH=").append(microLANIDCh).append(")").toString());
    	}
		return ret;
    }

    /*
     * 計測値文字列を数値に変換する。
     * 回路未設定を示す値の場合は例外とする。
     */
	protected double parseKeyVal2(String strVal) throws DriverCommandBaseException
    {
        double ret = 0;
        // The check throws ERROR_CIRCUIT_NOTSET before parsing, so a value meaning "no circuit" is
        // never returned as a number.
        checkStrVal(strVal);

        try
        {
            ret = Double.parseDouble(strVal);
            return ret;
        }
        catch(NumberFormatException e) // 計測コマンドは解析できない。
        {
            throw new MEWTOCOLCommunicatorException(10,
                        "計測コマンド応答受信失敗(フォーマットエラー)");
        }
    }

	/**
	 * mewtの回路未設定エラーチェック
	 */
	void checkStrVal(String strVal) throws MEWTOCOLCommunicatorException {
		int detailtype = m_getAiData_microLANIDCh.getSensorDetailType();

		String circuitNotSetValStr = null;
		// Detail types accepted by isMewtocolCsensor compare against the FFFFFFFF text, and type
		// 120 against "65535". Every other type skips the check.
		if(IxneNoContainer.isMewtocolCsensor(detailtype)){
			circuitNotSetValStr = MEWTDRVCMD_GETVAL_FFFFFFFF;
		}
		else if(120 == detailtype){
			circuitNotSetValStr = MEWTDRVCMD_GETVAL_FFFF;
		}else{
			return;
		}

		if(strVal.equals(circuitNotSetValStr ))
		{
			//未設定エラー
			throw new MEWTOCOLCommunicatorException(MEWTOCOLCommunicatorException.ERROR_CIRCUIT_NOTSET,
					"回路が未設定のため計測データなし");
		}
	}

	@Override
	protected int getGethwaddrRetryTotalTime()
	{
		return m_sensorFC.getGethwaddrRetryTotalTime();
	}


	@Override
	protected int getGetHwaddrCommandSockConnectTimeOut()
	{
		return m_sensorFC.getGetHwaddrCommandSockConnectTimeOut();
	}


	@Override
	protected int getGetHwaddrCommandSockTimeOut()
	{
		return m_sensorFC.getGetHwaddrCommandSockTimeOut();
	}

	@Override
	public boolean isDriverEnabled()
	{
		return SystemBehavior.getInstance().getMewtocolDriverEnable();
	}


	@Override
	protected DriverCommunicator.RescanDrvCmd getRescanDrvCmd()
	{
		return m_rescanDrvCmd;
	}


	@Override
	protected int getRescanCommandSockConnectTimeOut()
	{
		return 700;
	}


	@Override
	protected int getRescanCommandSockTimeOut()
	{
		// 60 * 60 = 3600, compared with 700 for the connect timeout.
		return 60 * 60;
	}


}
