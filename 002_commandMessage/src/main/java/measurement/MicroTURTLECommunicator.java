/*
 * Talks to the MicroTURTLE driver. Energy and AI readings both run the inner get_value command,
 * which parses the value and copies the driver's time= into the data time stamp. Sensor search
 * sends get_leaves and reads the val key; the node and leaf conversion hooks throw because the
 * driver returns sensor IDs directly. The driver address is written into the shared command
 * context, and socket timeouts come from m_sensorFC.
 */
package measurement;

import common.SystemBehavior;

import java.io.IOException;

import ixneNo.MicroLANContainer;

/**
 * MicroTURTLECommunicator
 *
 * 機能 ： MicroTURTLEドライバとの通信処理を行うクラスです。
 *        計測コマンドはセンサ設定の接続先コマンドドライバアドレス("IPアドレス:ポート番号")へ送信し、
 *        応答の時刻(time=)を計測値のデータ時刻とします。
 *        センサフル探索(get_leaves)はドライバが返すセンサIDをそのまま使います。
 */
public class MicroTURTLECommunicator extends DriverCommunicator3
implements KWhDriverCommunicator, AIDriverCommunicator {

	/** 計測コマンドのプロトコル */
	static final String MTDRVCMD_GETVAL_PROTOCOL = "D0";

	/** ノードIDの基数(0-9とA-Z) */
	static final int SENSORID_NODEID_RADIX = 36;

	/**
	 * One command object serves each call, so m_retVal and the time stamp describe only the most
	 * recent execute.
	 */
	protected GetValueDrvCmd m_getValueDrvCmd = new GetValueDrvCmd();

	protected DriverCommunicator.RescanDrvCmd m_rescanDrvCmd = new DriverCommunicator.RescanDrvCmd(this);

	/**
	 * コンストラクタ(ドライバコマンド送信Socketのアドレスは親クラスで設定)
	 */
	public MicroTURTLECommunicator() {
		super();
	}

	public void setDrvTcpipAddInfo_ini() {
		getDrvCommContext().m_toIpAddress = SystemBehavior.getInstance().getMicroTURTLEDriverIpAddress();
		getDrvCommContext().m_toTcpPortNo = SystemBehavior.getInstance().getMicroTURTLEDriverTcpPortNo();
	}

	public double getElectricEnergyData(MicroLANContainer microLANIDCh) throws IOException {
		m_getValueDrvCmd.execute(microLANIDCh);
		// The value is read right after execute, before another call can overwrite it.
		return m_getValueDrvCmd.m_retVal;
	}

	public double getAiData(MicroLANContainer microLANIDCh) throws IOException {
		return getElectricEnergyData(microLANIDCh);
	}

	/**
	 * 計測値はドライバが報告する時刻を持つ。
	 */
	public boolean hasDataTimeStamp() {
		return true;
	}

	/**
	 * get_valueコマンド。leafはチャネル番号(10進)、toqは"センサ種別部_チャネル番号"。
	 */
	protected class GetValueDrvCmd extends GetValueDrvCmdTemplateDC3 {
		protected GetValueTimeStampKeyParser m_timeStampKeyParser = new GetValueTimeStampKeyParser();

		/**
		 * Unlike KK1Communicator, no decimal-point position is recorded here.
		 */
		protected double parseKeyVal(String strVal) throws DriverCommandBaseException {
			try {
				return Double.parseDouble(strVal);
			} catch (NumberFormatException e) { // 計測コマンドは解析できない。
				throw new MicroTURTLECommunicatorException(10, "計測コマンド応答受信失敗(フォーマットエラー)");
			}
		}

		/**
		 * time=をデータ時刻にする(無い、または解析できない場合は例外)。
		 */
		protected void parseOtherKeys(MicroLANContainer microLANIDCh, String[] retcommands) throws DriverCommandBaseException {
			m_timeStampKeyParser.execute(microLANIDCh, retcommands);
			// setTime updates the existing m_dataTimeStamp object in place instead of replacing
			// the reference.
			m_dataTimeStamp.setTime(m_timeStampKeyParser.m_datatime.getTime());
		}

		protected String convToLeafIDFrom(MicroLANContainer microLANIDCh) throws DriverCommandBaseException {
			// Example: channel 12 is sent as leaf "12".
			return Integer.toString(microLANIDCh.m_channel);
		}
	}

	protected String getProtocolOfCmdMsg() {
		return MTDRVCMD_GETVAL_PROTOCOL;
	}

	protected String removeZeroPad(String nodeId) throws Exception {
		// A round trip through base 36 drops leading zeros and uppercases: "000a1" becomes "A1".
		// Characters outside 0-9/A-Z, or a value beyond int range, throw NumberFormatException.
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
		// All three hooks throw the not-implemented error.
		throw new MicroTURTLECommunicatorException(DriverCommandBaseException.ERROR_NOT_IMPLEMENTED,
				DriverCommandBaseException.MSGEXAMPLE_ERROR_NOT_IMPLEMENTED);
	}

	protected String convtoChannelNoPartofSensorID_CHfrom(String child_leaf2) throws Exception {
		throw new MicroTURTLECommunicatorException(DriverCommandBaseException.ERROR_NOT_IMPLEMENTED,
				DriverCommandBaseException.MSGEXAMPLE_ERROR_NOT_IMPLEMENTED);
	}

	protected String convtoNodeIDPartofSensorIDfrom(String child_leaf1) throws Exception {
		throw new MicroTURTLECommunicatorException(DriverCommandBaseException.ERROR_NOT_IMPLEMENTED,
				DriverCommandBaseException.MSGEXAMPLE_ERROR_NOT_IMPLEMENTED);
	}

	/**
	 * These four timeouts all come from m_sensorFC.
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

	public boolean isDriverEnabled() {
		return SystemBehavior.getInstance().getMicroTURTLEDriverEnable();
	}

	protected DriverCommunicator.RescanDrvCmd getRescanDrvCmd() {
		return m_rescanDrvCmd;
	}
}
