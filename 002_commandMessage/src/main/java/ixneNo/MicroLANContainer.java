/*
 * Holds a sensor identifier made of an ID string and a channel number, and converts it to and from
 * the text form ID_channel, where the channel is written in base SENSORID_CH_RADIX. The last two
 * characters of the ID form a tail code, which getSensorType, getSensorDetailType and
 * getSensorType2 each compare against the ID_TAIL constants to classify the sensor. getChannelNum
 * then maps the detail type to a channel count. initialize(String) parses the text form, toString
 * and getChannelNumString produce it, and checkRange_Channel checks channel text without needing
 * an instance.
 */
package ixneNo;

import common.StringConverter;

/**
 * clone is written by hand with the constructor rather than super.clone, so a copy gets a fresh,
 * reset postfix object instead of sharing this one.
 */
public class MicroLANContainer implements Cloneable{

	//センサーIDのCHの部分
	public int m_channel;
	//センサーIDのCH以降を除く部分
	public String m_microLANID = new String("");

	/**
	 * Base used both to parse and to print channels, so digits run 0-9 then A-W; for example
	 * channel 10 prints as "A" and channel 32 as "W". This field is not final, so changing it
	 * changes the meaning of every stored channel string.
	 */
	public  static int SENSORID_CH_RADIX = 33;//0,1~32、で32CH使えるようにしよう
	//センサーIDのポストフィックス
	public SensorIDCHPostfix m_postfix = new SensorIDCHPostfix();

	/**
	 * Each tail is compared with String.equals, so the match is case-sensitive and the ID's last
	 * two characters must use the same case.
	 */
	public static String ID_TAIL_PI 					= "1D";
	public static String ID_TAIL_AI 					= "20";
	public static String ID_TAIL_HYGRO 					= "26";
	public static String ID_TAIL_THERMO 				= "28";
	public static String ID_TAIL_DIO 					= "12";
	public static String ID_TAIL_MEWTOCOL 				= "F0";//BPWシリーズ向け プロトコルMewtocol
	public static String ID_TAIL_MEWTOCOL_V 			= "F1";//BPWシリーズ向け FPSH-AFCアナログ入力ユニットAD6100 Vmod
	public static String ID_TAIL_MEWTOCOL_V_3RNRS 		= "F2";//BPWシリーズ向け 電気設備エナルギーユニット（3相4線式）V RNRS ( CLLLS )
	public static String ID_TAIL_MEWTOCOL_V_3RTTR 		= "F3";//BPWシリーズ向け 電気設備エナルギーユニット（3相4線式）V RTTR ( CLLLS ex.GVV )
	public static String ID_TAIL_MEWTOCOL_V_3TNST 		= "F4";//BPWシリーズ向け 電気設備エナルギーユニット（3相4線式）V TNST ( CLLLS ex.UVVV ) 未検証
	public static String ID_TAIL_MEWTOCOL_C 			= "F5";//BPWシリーズ向け FPSH-AFCアナログ入力ユニットAD6100 C
	public static String ID_TAIL_MEWTOCOL_C_R 			= "F6";//BPWシリーズ向け 電気設備エナルギーユニット（3相4線式）C RNRS
	public static String ID_TAIL_MEWTOCOL_C_S 			= "F7";//BPWシリーズ向け 電気設備エナルギーユニット（3相4線式）C TNST
	public static String ID_TAIL_MEWTOCOL_C_T 			= "F8";//BPWシリーズ向け 電気設備エナルギーユニット（3相4線式）C TNST 未検証
	public static String ID_TAIL_MEWTOCOL_PF 			= "FA";//BPWシリーズ向け 電気設備エナルギーユニット（3相4線式）PF
	public static String ID_TAIL_WSS_THERMO 			= "E0";//温度センサ(LANサーバーに接続されたサーモロガー)
	public static String ID_TAIL_WSS_HYGRO 				= "E1";//湿度センサ（同上）
	public static String ID_TAIL_WSS_PULSE 				= "E2";//パルサー(同上)
	public static String ID_TAIL_WSS_AI 				= "E3";//アナログ(同上)
	public static String ID_TAIL_KK1_KWH				= "C0";//KK1_MCCB（漏電遮断機）積算
	public static String ID_TAIL_KK1_IP					= "C1";//KK1_MCCB 瞬時有効電力
	public static String ID_TAIL_KK1_PF					= "C2";//KK1_MCCB 力率
	public static String ID_TAIL_KK1_V	   				= "C3";//KK1_MCCB 線間電圧
	public static String ID_TAIL_KK1_V1					= "C4";//KK1_MCCB 相電圧
	public static String ID_TAIL_KK1_V3					= "C5";//KK1_MCCB 一括計測??
	public static String ID_TAIL_KK1_C	   				= "C6";//KK1_MCCB 線間電流
	public static String ID_TAIL_KK1_C1					= "C7";//KK1_MCCB 相電流
	public static String ID_TAIL_KK1_C3					= "C8";//KK1_MCCB 中線電流
	
	public static String ID_TAIL_MICROTURTLE_KWH		= "D0";//MicroTurtle 無線機内臓無線センサ積算計測
	public static String ID_TAIL_MICROTURTLE_EP			= "D1";//MicroTurtle 無線機内臓無線センサ電力計測
	public static String ID_TAIL_MICROTURTLE_AP			= "D2";//MicroTurtle 無線機内臓無線センサ皮相電力計測
	public static String ID_TAIL_MICROTURTLE_PF			= "D3";//MicroTurtle 無線機内臓無線センサ力率計測
	public static String ID_TAIL_MICROTURTLE_C		   	= "D4";//MicroTurtle 無線機内臓無線センサ電流計測
	public static String ID_TAIL_MICROTURTLE_V			= "D5";//MicroTurtle 無線機内臓無線センサ電圧計測
	public static String ID_TAIL_MICROTURTLE_AI			= "D6";//MicroTurtle 無線機内臓無線センサAI	
	public static String ID_TAIL_MICROTURTLE_THERMO		= "D7";//MicroTurtle 無線機内臓無線センサ温度
	public static String ID_TAIL_MICROTURTLE_PULSE		= "D8";//MicroTurtle 無線機内臓無線センサ パルス

	/**
	 * Used only by getChannelNum, which chooses among these counts by detail type.
	 */
	private  static int CHANNEL_NUM_PI					= 2;//PI
	private  static int CHANNEL_NUM_AI					= 4;//NE50T
	private  static int CHANNEL_NUM_HYGRO				= 1;//NE20H
	private  static int CHANNEL_NUM_THERMO				= 1;//NE20T
	private  static int CHANNEL_NUM_DIO					= 2;//NDM
	private  static int CHANNEL_NUM_BT3720				= 32;//BT3720
	private  static int CHANNEL_NUM_WSS_HYGRO_THERMO	= 1;//Web Sensor System HYGRO THERMO
	private  static int CHANNEL_NUM_KK1_KWH				= 16;//KK1_MCCB
	private  static int CHANNEL_NUM_MICROTURTLE_KWH		= 64;//マイクロタートル無線　無線機内臓センサ (拡張）

	/**
	 * Length of the tail that the type lookups cut from the end of the ID.
	 */
	public static final int SENSORTYPE_STRING_LENGTH 	= 2;


	public MicroLANContainer(){
		initialize();
	}
	
	/**
	 * Clears the ID, the channel and the postfix; the string-parsing overloads reset only the ID
	 * and channel.
	 */
	public void initialize(){
		m_microLANID = "";
		m_channel = 0;
		m_postfix.initialize();
	}
	


	/** MicroLANID_ChのString型から
     * MicroLANIDとChに分割し、このインスタンスに格納する
     * @param IDCh	IDとChの組み合わせ
     */
	public void initialize(String IDCh){
		StringConverter stringConverter = new StringConverter();

		// Splitting "ABC1D_A" on "_" gives ["ABC1D", "A"]; the channel "A" parsed in base 33
		// becomes 10.
		String[] tmpAry = stringConverter.splitString(IDCh, "_");
		if( tmpAry.length > 0 ){
			// The ID is stored before the part count is checked, so input that then throws still
			// leaves the new ID with the old channel.
			m_microLANID = tmpAry[0];
		}
		if( 2 == tmpAry.length ){
			// Can throw NumberFormatException if the channel text has characters outside base 33.
			m_channel = Integer.parseInt(tmpAry[1],SENSORID_CH_RADIX);
		}else{
			throw new IllegalArgumentException("MicroLANID_チャンネルの形式が間違っています。");
		}
	}

	/** MicroLANIDのStringとchのString型から
	 * MicroLANIDとChに分割し、このインスタンスに格納する
	 * @param IDCh	MicroLANID
	 * @param strCh	ある場合のチャンネル文字列
	 */
		public void initialize(String IDCh, String strCh){
			// Joins the ID and channel with "_" so that the single-string parser handles both in
			// one place.
			StringBuffer microLANIDChBuf = new StringBuffer(IDCh);
			microLANIDChBuf.append("_");
			microLANIDChBuf.append(strCh);
			initialize(microLANIDChBuf.toString());
		}


	/** インスタンス同士のセットメソッド
	 * @param container
	 */
	public void set(MicroLANContainer container){
		// Copies only the ID and channel; m_postfix keeps its own state.
		m_microLANID = container.m_microLANID;
		m_channel = container.m_channel;
	}



	/** MicroLANID_ChのString型を返す
	 * @return MicroLANID_Ch
	 */
	public String toString() {
		try{
			// An empty ID gives "" whatever the channel is, so a reset instance prints as an empty
			// string.
			if( m_microLANID.equals(""))//.length() == 0 でもいいですが
				return new String("");
		}catch(Exception e){
			// Catches the NullPointerException thrown when m_microLANID is null.
			return new String("");
		}

		StringBuffer microLANIDChBuf = new StringBuffer(m_microLANID);

		microLANIDChBuf.append("_");
		// Uses the same base and upper case as getChannelNumString, so the result can be read back
		// by initialize(String); for example ID "ABC1D" with channel 32 gives "ABC1D_W".
		microLANIDChBuf.append(Integer.toString(m_channel, SENSORID_CH_RADIX).toUpperCase());

		return microLANIDChBuf.toString();
	}



	/** MicroLANIDからセンサのタイプを取得しint型で返す
	 * @return int センサのタイプ（0:不明 1:PI 2:AI 3:DIO）
	 */
	public int getSensorType() {

		// Stays 0 when the ID is shorter than two characters or its tail matches none of the
		// constants below.
		int type = 0;

		//ポストフィックスからセンサの種類を得る
		if ( SENSORTYPE_STRING_LENGTH <= m_microLANID.length()) {
			// For "0012AB1D" the tail is "1D", which the first branch maps to 1.
			String last2 = m_microLANID.substring(
				m_microLANID.length() - SENSORTYPE_STRING_LENGTH);

			if (last2.equals(ID_TAIL_PI))
				type = 1;//PI
			else if (last2.equals(ID_TAIL_AI))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_HYGRO))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_THERMO))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_DIO))
				type = 3;//DIO
			else if (last2.equals(ID_TAIL_MEWTOCOL))
				type = 1;//PI
			else if (last2.equals(ID_TAIL_WSS_THERMO))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_WSS_HYGRO))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_KK1_KWH))
				type = 1;//PI
			else if (last2.equals(ID_TAIL_KK1_IP))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_KK1_PF))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_KK1_V))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_KK1_V1))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_KK1_V3))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_KK1_C))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_KK1_C1))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_KK1_C3))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_MICROTURTLE_KWH))
				type = 1;//PI
			else if (last2.equals(ID_TAIL_MICROTURTLE_PULSE))
				type = 1;//PI
			else if (last2.equals(ID_TAIL_MEWTOCOL_V))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_MEWTOCOL_V_3RNRS))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_MEWTOCOL_V_3RTTR))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_MEWTOCOL_V_3TNST))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_MEWTOCOL_C))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_MEWTOCOL_C_R))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_MEWTOCOL_C_S))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_MEWTOCOL_C_T))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_MEWTOCOL_PF))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_WSS_PULSE))
				type = 1;//PI
			else if (last2.equals(ID_TAIL_WSS_AI))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_MICROTURTLE_EP))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_MICROTURTLE_AP))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_MICROTURTLE_PF))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_MICROTURTLE_C))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_MICROTURTLE_V))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_MICROTURTLE_AI))
				type = 2;//AI
			else if (last2.equals(ID_TAIL_MICROTURTLE_THERMO))
				type = 2;//AI
			
		}

		// Only the DIO tail gives 3; every other known tail gives 1 or 2.
		return type;
	}

	/** MicroLANIDから詳細なセンサのタイプを取得しint型で返す
	 * @return int センサのタイプ（詳細）
	 */
	public int getSensorDetailType() {

		// Non-zero codes fall in families by hundreds, as the comments on each branch show, and
		// getChannelNum switches on these values.
		int type = 0;

		//ポストフィックスから詳細なセンサの種類を得る
		if (2 <= m_microLANID.length()) {
			String last2 = m_microLANID.substring(
				m_microLANID.length() - SENSORTYPE_STRING_LENGTH);

			if (last2.equals(ID_TAIL_AI))
				type = 20;//NE50T
			else if (last2.equals(ID_TAIL_HYGRO))
				type = 22;//NE20H
			else if (last2.equals(ID_TAIL_THERMO))
				type = 21;//NE20T
			else if (last2.equals(ID_TAIL_PI))
				type = 1;//PI
			else if (last2.equals(ID_TAIL_DIO))
				type = 3;//DIO
			else if (last2.equals(ID_TAIL_MEWTOCOL))
				type = 110;//BT3720
			else if (last2.equals(ID_TAIL_WSS_THERMO))
				type = 210;//WSS_THERMO
			else if (last2.equals(ID_TAIL_WSS_HYGRO))
				type = 211;//WSS_HYGRO
			else if (last2.equals(ID_TAIL_KK1_KWH))
				type = 310;//KK1_KWH
			else if (last2.equals(ID_TAIL_MICROTURTLE_KWH))
				type = 410;//MICROTURTLE_KWH
			else if (last2.equals(ID_TAIL_KK1_IP))
				type = 311;//KK1_IP
			else if (last2.equals(ID_TAIL_KK1_PF))
				type = 312;//KK1_PF
			else if (last2.equals(ID_TAIL_KK1_V))
				type = 313;//KK1_V
			else if (last2.equals(ID_TAIL_KK1_V1))
				type = 314;//KK1_V1
			else if (last2.equals(ID_TAIL_KK1_V3))
				type = 315;//KK1_V3
			else if (last2.equals(ID_TAIL_KK1_C))
				type = 316;//KK1_C
			else if (last2.equals(ID_TAIL_KK1_C1))
				type = 317;//KK1_C1
			else if (last2.equals(ID_TAIL_KK1_C3))
				type = 318;//KK1_C3
			else if (last2.equals(ID_TAIL_MEWTOCOL_V))
				type = 111;//MEWTOCOL_V
			else if (last2.equals(ID_TAIL_MEWTOCOL_V_3RNRS))
				type = 112;//MEWTOCOL_V_3RNRS
			else if (last2.equals(ID_TAIL_MEWTOCOL_V_3RTTR))
				type = 113;//MEWTOCOL_V_3RTTR
			else if (last2.equals(ID_TAIL_MEWTOCOL_V_3TNST))
				type = 114;//MEWTOCOL_V_3TNST
			else if (last2.equals(ID_TAIL_MEWTOCOL_C))
				type = 115;//MEWTOCOL_C
			else if (last2.equals(ID_TAIL_MEWTOCOL_C_R))
				type = 116;//MEWTOCOL_C_R
			else if (last2.equals(ID_TAIL_MEWTOCOL_C_S))
				type = 117;//MEWTOCOL_C_S
			else if (last2.equals(ID_TAIL_MEWTOCOL_C_T))
				type = 118;//MEWTOCOL_C_T
			else if (last2.equals(ID_TAIL_MEWTOCOL_PF))
				type = 120;//MEWTOCOL_PF
			else if (last2.equals(ID_TAIL_WSS_PULSE))
				type = 212;//WSS_PULSE
			else if (last2.equals(ID_TAIL_WSS_AI))
				type = 213;//WSS_AI
			else if (last2.equals(ID_TAIL_MICROTURTLE_EP))
				type = 411;//MICROTURTLE_EP
			else if (last2.equals(ID_TAIL_MICROTURTLE_AP))
				type = 412;//MICROTURTLE_AP
			else if (last2.equals(ID_TAIL_MICROTURTLE_PF))
				type = 413;//MICROTURTLE_PF
			else if (last2.equals(ID_TAIL_MICROTURTLE_C))
				type = 414;//MICROTURTLE_C
			else if (last2.equals(ID_TAIL_MICROTURTLE_V))
				type = 415;//MICROTURTLE_V
			else if (last2.equals(ID_TAIL_MICROTURTLE_AI))
				type = 416;//MICROTURTLE_AI
			else if (last2.equals(ID_TAIL_MICROTURTLE_THERMO))
				type = 417;//MICROTURTLE_THERMO
			else if (last2.equals(ID_TAIL_MICROTURTLE_PULSE))
				type = 418;//MICROTURTLE_PULSE
				
		}
		// Returns 0 for a short ID or an unknown tail, in the same way as getSensorType.
		return type;
	}



	/** MicroLANIDからセンサのタイプを取得しString型で返す
	 * @return String センサのタイプ
	 */
	public String getSensorTypeString() {

		// Negative when the ID has fewer than two characters; that case returns "" instead of
		// letting substring throw.
		int headPos = m_microLANID.length() - SENSORTYPE_STRING_LENGTH;

		if (headPos < 0)
			return "";
		else
			return m_microLANID.substring(headPos);
	}



	/**
	 * 等価比較する。MicroLANIDとCHが等しければtrueとする。
	 * @param idCh 比較対象
	 * @return true:等しい false:異なる
	 */
	public boolean equals(MicroLANContainer idCh) {

		// This overloads Object.equals instead of overriding it, so hash-based collections and
		// calls typed as Object still compare by identity; a null argument throws.
		if (m_microLANID.equals(idCh.m_microLANID)) {
			if (m_channel == idCh.m_channel) {
				return true;
			}
		}
		return false;
	}


	/**
	 * MicroLANIDから決定したセンサーのCH数を返す
	 * PIならPIのCH数
	 * MonoならMonoのCH数
	 * 不明なら0
	 */
	public int getChannelNum(){
		int chNum = 0;
		// The channel count depends only on the ID's tail and never on m_channel.
		int sensorTypeVf = getSensorDetailType();

		// Only the detail types listed here get a count; every other code, including 0, leaves
		// chNum at 0.
		switch (sensorTypeVf) {
	 		case 1://PI
				chNum = CHANNEL_NUM_PI;
				break;
			case 3://DIO
				chNum = CHANNEL_NUM_DIO;
				break;
			case 20://NE50T
				chNum = CHANNEL_NUM_AI;
				break;
			case 21://NE20T
				chNum = CHANNEL_NUM_THERMO;
				break;
			case 22://NE20H
				chNum = CHANNEL_NUM_HYGRO;
				break;
			case 110://BT3720
				chNum = CHANNEL_NUM_BT3720;
				break;
			case 210://WSS_THERMO
			case 211://WSS_HYGRO
			 	chNum = CHANNEL_NUM_WSS_HYGRO_THERMO;
				break;
			case 310://KK1_KWH
				chNum = CHANNEL_NUM_KK1_KWH;
				break;
			case 410://MICROTURTLE_KWH
				// The last case needs no break because the switch ends here.
				chNum = CHANNEL_NUM_MICROTURTLE_KWH;
				
		}
		return chNum;
	}



	/**
	 * 引数の文字列(TextFieldなどのgetText()がおすすめ)
	 * が 1 ~ (SENSORID_CH_RADIX - 1)の範囲かチェックする
	 * 範囲内ならtrueを返す
	 */
	public static boolean checkRange_Channel(String chstr){
		// Parsing with the same radix means "W" gives 32 and passes, while "0", "X" (33) and "10"
		// (also 33) give false.
		boolean ret = true;
		try{
			int channel = Integer.parseInt(chstr, SENSORID_CH_RADIX);
			if( channel < 1 || channel > (SENSORID_CH_RADIX - 1) ){
				ret = false;
			}
		}catch(NumberFormatException e){
			// Empty text, a null string and characters outside base 33 all end up here as
			// NumberFormatException and are reported as out of range.
			ret = false;
		}
		return ret;
	}



	/**
	  *Clone method
	  *@return this of cloned object
	  */
	public Object	clone(){


		try{
			MicroLANContainer	Container;



			// Building through the constructor runs initialize(), so the copy starts with a reset
			// postfix before the ID and channel are copied in.
			Container = new	MicroLANContainer();

			Container.m_channel		= m_channel;
			Container.m_microLANID	= m_microLANID;

			return Container;
		}catch(	Exception exception	){
			// Wraps any failure in an unchecked error, so callers do not have to handle
			// CloneNotSupportedException.
			throw new InternalError(exception.getMessage());
		}
	}


	/**MicroLANIDからセンサのタイプを取得しint型で返す
	 * @return int 11:AI 12:WSSのAI 0:それ以外
	 */
	public int getSensorType2() {

		// Only two tails are singled out here: 11 for the plain AI tail and 12 for the WSS AI
		// tail; everything else, including a short ID, gives 0.
		int type = 0;

		//ポストフィックスからセンサの種類を得る
		if (2 <= m_microLANID.length()) {
			String last2 = m_microLANID.substring(
				m_microLANID.length() - SENSORTYPE_STRING_LENGTH);

			if (last2.equals(ID_TAIL_AI))
				type = 11;
			else if (last2.equals(ID_TAIL_WSS_AI))
				type = 12;

		}

		return type;
	}
	

	
	/**
	  * 内部クラス
	  * IDCh中のポストフィックスのインナークラス
	  */
	public class SensorIDCHPostfix{

		public boolean m_isValid;
		public	String	m_sensorAddress	= null;
		

		public void initialize(){
			// The postfix becomes invalid again each time the outer no-argument initialize runs.
			m_isValid = false;
			m_sensorAddress		=  null;
		}
		
		public boolean isValid(){
			return m_isValid;
		}
	}


	/**
	 * m_channelをSENSORID_CH_RADIX進数表記（大文字）で表した文字列を返す
	 * @return CHの文字列
	 */
	public String getChannelNumString(){
		// Gives only the channel part of toString's output, for example "A" for channel 10.
		return Integer.toString(m_channel, SENSORID_CH_RADIX).toUpperCase();
	}

	public String getDelimiterString() {
		// The same separator that initialize(String) splits on and toString inserts.
		return "_";
	}



}
