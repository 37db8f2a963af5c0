/*
 * Talks to the KK1 driver to read sensor values and to map driver node and leaf numbers to sensor
 * ID parts. The driver address and the enabled flag come from SystemBehavior. AI readings go
 * through the same get_value path as energy readings, with toq taken from the sensor. Each
 * successful parse overwrites m_valDataTypeInfo, so it always describes the last value read.
 */
package measurement;

import common.SystemBehavior;

import java.io.IOException;

import measurementData.MeasurementData;

import ixneNo.MicroLANContainer;

/**
 * KK1ドライバとの通信処理を行うクラス。<br>
 * センサIDは MACアドレス後半部 + ノードID(36進数8桁) + "C0" + "_" + 回路番号(33進数)。
 */
public class KK1Communicator
extends KWhDriverCommunicatorBase
implements AIDriverCommunicator {

	/** 計測コマンドのプロトコル */
	static final String KK1DRVCMD_GETVAL_PROTOCOL = "C0";

	/**
	 * 最後に解析した計測値文字列のデータ形式情報(「.」の位置、無い場合は-1)。
	 * MeasurementData.KK1_KWHVAL_FORMAT_* のいずれかになる。
	 */
	public int m_valDataTypeInfo = MeasurementData.KK1_KWHVAL_FORMAT_INIT;

	protected DriverCommunicator.RescanDrvCmd m_rescanDrvCmd;

	public KK1Communicator()
	{
		super();
		//ドライバコマンド送信Socketのアドレスを設定する。
		setDrvTcpipAddInfo_ini();
		// The rescan command is bound to this communicator and is handed out by getRescanDrvCmd.
		m_rescanDrvCmd = new DriverCommunicator.RescanDrvCmd(this);
	}

	public void setDrvTcpipAddInfo_ini()
	{
		m_toIpAddress  = SystemBehavior.getInstance().getKk1DriverIpAddress();
		m_toTcpPortNo  = SystemBehavior.getInstance().getKk1DriverTcpPortNo();
	}

	/**
	 * センサIDのMACアドレス部に本体(Eco3)のMACアドレスを使う。
	 */
	protected void setEco3MacAddrPartofSensorID()
	{
		setMacAddrPartofSensorID(SystemBehavior.getInstance().getMacAddress());
	}

	/**
	 * AIセンサ(瞬時値)の計測。積算電力量と同じget_valueコマンドでtoqだけが異なる。
	 */
	public double getAiData(MicroLANContainer microLANIDCh) throws IOException
	{
		return getElectricEnergyData(microLANIDCh);
	}

	/**
	 * MicroLANIDChを元にDrvCmdのGetvalueパラメータ部分にセットする文字列を生成する。
	 * toqはセンサ種別部(積算電力量はC0、瞬時値はC1〜C8)。
	 */
	protected String buildGetvalueCmdParam(MicroLANContainer microLANIDCh)
	throws KWhDriverCommunicatorBaseException
	{
		StringBuffer commandparam = new StringBuffer("");

		// The leaf is the channel number in decimal, for example "&leaf=3" for channel 3.
		commandparam.append("&protocol=").append(KK1DRVCMD_GETVAL_PROTOCOL);
		commandparam.append("&node=").append(getNodeIdPart(microLANIDCh));
		commandparam.append("&leaf=").append(Integer.toString(microLANIDCh.m_channel));
		commandparam.append("&toq=").append(microLANIDCh.getSensorTypeString());

		return commandparam.toString();
	}

	protected String getkWhDrvcmdGetvalToq()
	{
		return MicroLANContainer.ID_TAIL_KK1_KWH;
	}

	/**
	 * 計測値文字列を数値に変換し、データ形式情報(「.」の位置)を保持する。
	 */
	protected double parseKeyVal(String strVal) throws KWhDriverCommunicatorBaseException
	{
		try
		{
			double ret = Double.parseDouble(strVal);
			// The position of "." is stored only after a successful parse: "123.45" gives 3 and
			// "120" gives -1. On a format error the previous value is kept.
			m_valDataTypeInfo = strVal.indexOf(".");
			return ret;
		}
		catch(NumberFormatException e) // 計測コマンドは解析できない。
		{
			throw new KWhDriverCommunicatorBaseException(10,
					"計測コマンド応答受信失敗(フォーマットエラー)");
		}
	}

	protected void parseOtherKeys(MicroLANContainer microLANIDCh, String[] retcommands)
	{
	}

	/**
	 * "node_leaf"を{node,leaf}に分ける。
	 */
	protected String[] convtoNodeLeafArrayfrom(String nodeLeaf) throws Exception
	{
		// Example: "12_3" becomes {"12","3"}.
		return m_stringConverter.splitString(nodeLeaf, "_");
	}

	/**
	 * ノードを36進数の8桁(0詰め)にする。例 "a" → "0000000A"
	 */
	protected String convtoNodeIDPartofSensorIDfrom(String NodeID) throws Exception
	{
		String id = removeZeroPad(NodeID);
		// Left-pads to 8 characters, so "A" becomes "0000000A". An id longer than 8 characters
		// makes substring throw StringIndexOutOfBoundsException.
		return "00000000".substring(id.length()) + id;
	}

	/**
	 * 回路番号(10進)を33進数のチャネル番号文字列にする。
	 */
	protected String convtoChannelNoPartofSensorID_CHfrom(String LeafID) throws Exception
	{
		// The leaf is parsed as decimal and written in SENSORID_CH_RADIX with letters uppercased;
		// a leaf that is not a number throws NumberFormatException.
		return Integer.toString(Integer.parseInt(LeafID), MicroLANContainer.SENSORID_CH_RADIX).toUpperCase();
	}

	protected String getSensorTypePartofSensorID() throws Exception
	{
		return MicroLANContainer.ID_TAIL_KK1_KWH;
	}

	/**
	 * searchROMのリトライはさせない。
	 */
	protected int getSearchROM_RetryTotalTime()
	{
		// Returning 0 gives searchROM no retry time.
		return 0;
	}

	protected int getGetHwaddrCommandSockConnectTimeOut()
	{
		return m_sensorFC.getGetHwaddrCommandSockConnectTimeOut();
	}

	protected int getGetHwaddrCommandSockTimeOut()
	{
		return m_sensorFC.getGetHwaddrCommandSockTimeOut();
	}

	public boolean isDriverEnabled()
	{
		return SystemBehavior.getInstance().getKk1DriverEnable();
	}

	protected DriverCommunicator.RescanDrvCmd getRescanDrvCmd()
	{
		return m_rescanDrvCmd;
	}
}
