/*
 * Talks to the WSS driver over TCP: the constructor copies the driver's IP address and port from
 * SystemBehavior into the inherited target fields, and each energy or analog reading runs the
 * shared GetValueDrvCmd. That command's execute must run before its m_retVal is read, because that
 * field holds the value of the last execution. The inner class fills the hooks of the get_value
 * template: the channel as a decimal leaf, the sensor type string as toq, and the reply parsed as
 * a double. Sensor search uses get_leaves with the reply key val, and its timeouts are taken from
 * m_sensorFC.
 */
package measurement;

import common.SystemBehavior;

import java.io.IOException;

import ixneNo.MicroLANContainer;

/**
 * 無線センサス(WSS)ドライバとの通信処理を行うクラスです。<br>
 * センサフル探索(get_leaves)はドライバが返すセンサIDをそのまま使います。
 */
public class WSSCommunicator2 extends DriverCommunicator2
implements KWhDriverCommunicator, AIDriverCommunicator {

	/** 計測コマンドのプロトコル */
	static final String WSSDRVCMD_GETVAL_PROTOCOL = "E0";

	/** ノードIDの基数(0-9とA-Z) */
	static final int SENSORID_NODEID_RADIX = 36;

	/**
	 * One command object serves every reading of this communicator, so its m_retVal is overwritten
	 * on each execute.
	 */
	protected GetValueDrvCmd m_getValueDrvCmd = new GetValueDrvCmd();

	public WSSCommunicator2() {
		super();
		//ドライバコマンド送信Socketのアドレスを設定する。
		setDrvTcpipAddInfo_ini();
	}

	/**
	 * Runs from the constructor, so an address or port changed in SystemBehavior afterwards is
	 * only used if this is called again.
	 */
	public void setDrvTcpipAddInfo_ini() {
		m_toIpAddress = SystemBehavior.getInstance().getWssDriverIpAddress();
		m_toTcpPortNo = SystemBehavior.getInstance().getWssDriverTcpPortNo();
	}

	public double getElectricEnergyData(MicroLANContainer microLANIDCh) throws IOException {
		m_getValueDrvCmd.execute(microLANIDCh);
		return m_getValueDrvCmd.m_retVal;
	}

	/**
	 * Analog readings take the same get_value path as energy readings, with no conversion of their
	 * own.
	 */
	public double getAiData(MicroLANContainer microLANIDCh) throws IOException {
		return getElectricEnergyData(microLANIDCh);
	}

	/**
	 * get_valueコマンド。leafはチャネル番号(10進)、toqはセンサ種別部。
	 */
	protected class GetValueDrvCmd extends GetValueDrvCmdTemplate {
		/**
		 * A reply such as "12.5" returns 12.5, while a reply that is not a decimal number becomes
		 * WSSCommunicatorException code 10 instead of a NumberFormatException.
		 */
		protected double parseKeyVal(String strVal) throws DriverCommandBaseException {
			try {
				return Double.parseDouble(strVal);
			} catch (NumberFormatException e) { // 計測コマンドは解析できない。
				throw new WSSCommunicatorException(10, "計測コマンド応答受信失敗(フォーマットエラー)");
			}
		}

		/**
		 * No keys beyond the value are taken from the response.
		 */
		protected void parseOtherKeys(MicroLANContainer microLANIDCh, String[] retcommands) throws DriverCommandBaseException {
		}

		protected String convToToqFrom(MicroLANContainer microLANIDCh) throws DriverCommandBaseException {
			return microLANIDCh.getSensorTypeString();
		}

		protected String convToLeafIDFrom(MicroLANContainer microLANIDCh) throws DriverCommandBaseException {
			// The channel goes out in decimal, so channel 7 is sent as "7".
			return Integer.toString(microLANIDCh.m_channel);
		}
	}

	protected String getProtocolOfCmdMsg() {
		return WSSDRVCMD_GETVAL_PROTOCOL;
	}

	/**
	 * Parses the ID in base 36 and prints it back, which drops leading zeros: "007A" is 7*36+10 =
	 * 262, which prints as "7a" and is upper-cased to "7A". A character outside 0-9/A-Z throws
	 * NumberFormatException.
	 */
	protected String removeZeroPad(String nodeId) throws Exception {
		return Integer.toString(Integer.parseInt(nodeId, SENSORID_NODEID_RADIX), SENSORID_NODEID_RADIX).toUpperCase();
	}

	protected String getSearchROMCommandName() {
		return "get_leaves";
	}

	protected String getSearchROMCommandResponseKeyName1() {
		return "val";
	}

	/*
	 * 以下はセンサフル探索の応答をセンサIDへ変換する場合のフック。
	 * ドライバがセンサIDを返すため使用しない。
	 */
	protected String[] convtoNodeLeafArrayfrom(String getNodeleaf) throws Exception {
		throw new WSSCommunicatorException(DriverCommandBaseException.ERROR_NOT_IMPLEMENTED,
				DriverCommandBaseException.MSGEXAMPLE_ERROR_NOT_IMPLEMENTED);
	}

	protected String convtoChannelNoPartofSensorID_CHfrom(String child_leaf2) throws Exception {
		throw new WSSCommunicatorException(DriverCommandBaseException.ERROR_NOT_IMPLEMENTED,
				DriverCommandBaseException.MSGEXAMPLE_ERROR_NOT_IMPLEMENTED);
	}

	protected String convtoNodeIDPartofSensorIDfrom(String child_leaf1) throws Exception {
		throw new WSSCommunicatorException(DriverCommandBaseException.ERROR_NOT_IMPLEMENTED,
				DriverCommandBaseException.MSGEXAMPLE_ERROR_NOT_IMPLEMENTED);
	}

	/**
	 * All four timeout getters delegate to m_sensorFC.
	 */
	protected int getSearchROMCommandSockTimeOut() {
		return m_sensorFC.getSearchROMCommandSockTimeOut();
	}

	protected int getSearchROMCommandSockConnectTimeOut() {
		return m_sensorFC.getSearchROMCommandSockConnectTimeOut();
	}

	protected int getGetHwaddrCommandSockConnectTimeOut() {
		return m_sensorFC.getGetHwaddrCommandSockConnectTimeOut();
	}

	protected int getGetHwaddrCommandSockTimeOut() {
		return m_sensorFC.getGetHwaddrCommandSockTimeOut();
	}

	/**
	 * Read from SystemBehavior on every call rather than cached.
	 */
	public boolean isDriverEnabled() {
		return SystemBehavior.getInstance().getWssDriverEnable();
	}
}
