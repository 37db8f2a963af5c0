/*
 * Measures sensors on a MicroLAN bus through a MicroLANCommunicator that initialize creates. If
 * that construction fails, the communicator stays null. getConnectedSensorIDList runs the
 * communicator's ROM search up to three times and merges the unique IDs into one array.
 * getMeasurementVal reads one unit/channel by sensor type and copies the result into the caller's
 * MeasurementData. Failures are traced, and some also go to the system log; the methods then
 * return false, a partial list or null.
 */
package measurement;

import com.dalsemi.onewire.OneWireException;
import com.dalsemi.onewire.adapter.OneWireIOException;

import common.DataIDSensorUnregisteredException;
import common.MeasurementDataManager;
import common.MicroLANIDCHUnregisteredException;
import common.IxneNoManager;
import common.SystemBehavior;
import common.SystemLogManager;
import common.Trace;

import measurementData.DiSensorConditionData;
import measurementData.DiSensorMeasurementData;
import measurementData.MeasurementData;

import ixneNo.MicroLANContainer;

/**
 * MicroLANWrapper
 * 機能 ： 本クラスは、MicroLANインターフェース規格に準拠したセンサー(センサーおよびスイッチ)について、
 * 計測機能を提供するクラスである。<br> <br>
 *
 */
public class MicroLANWrapper {

	// *************************************************************************************
	// ** インスタンス変数
	// *************************************************************************************
	/** MicroLAN OneWire通信処理クラス */
	private MicroLANCommunicator m_communicator = null;

	/** Traceログ出力クラス */
	private Trace m_trace = Trace.getInstance();

	/** 動作ログ出力クラス */
	private SystemLogManager m_logManager = SystemLogManager.getInstance();

	// *************************************************************************************
	// ** クラス変数
	// *************************************************************************************
	/** MicroLAN接続された、センサー(センサーおよびスイッチ)を検出する際の 最大トライ回数 */
	private static final int SEARCH_ROM_TIMES = 3;

	// *************************************************************************************
	// ** Public メソッド
	// *************************************************************************************
	/**
	 * 初期化
	 *
	 */
	public void initialize() {
		try {
			// On either OneWire exception m_communicator stays null, which getMeasurementVal
			// checks before reading.
			m_communicator = new MicroLANCommunicator();
		} catch (OneWireIOException e) {
			m_trace.out(3, this.getClass().getName(), e);
			m_logManager.addErrorLog(this.getClass().getName(), "initialize", e);
		} catch (OneWireException e) {
			m_trace.out(3, this.getClass().getName(), e);
			m_logManager.addErrorLog(this.getClass().getName(), "initialize", e);
		}
	}

	/**
	 * MicroLANに接続されたセンサ(センサーおよびスイッチ)に一意に割り当てられる固有アドレスを取得し、配列で返す。
	 *
	 * @return String[] ID一覧を配列化した配列
	 */
	public String[] getConnectedSensorIDList() {
		// Capacity is SystemBehavior's max sensor count, and unused slots stay null.
		String[] retList = new String[SystemBehavior.getInstance().getMaxSensorCount()];
		String[] tmpList = null;
		int numOfSensor = 0;
		try {
			// 固有アドレスを最大で3回取得し、重複を除いてマージする
			for (int i = 0; i < SEARCH_ROM_TIMES; i++) {
				// センサユニットが接続された固有アドレス取得
				tmpList = m_communicator.searchROM();
				// 配列が空でなければ配列をマージ
				if (tmpList != null) {

					// 成功した数が最大アドレス数を超えていないかチェック
					if (SystemBehavior.getInstance().getMaxSensorCount() < tmpList.length) {
						// One pass finding more IDs than the capacity discards everything, earlier
						// passes included, and returns null.
						m_trace.out(1, this.getClass().getName(),
								"Sensor Count Over");
						m_logManager.addMicroLANSearchOver(SystemBehavior.getInstance().getMaxSensorCount());
						return null;
					}

					for (int j = 0; j < tmpList.length; j++) {
						boolean isFirstAppeared = true;
						// The scan covers every slot, and equals against a null slot is false, so
						// empty slots never match; passes finding A,B then B,C then C fill A,B,C.
						for (int k = 0; k < retList.length; k++) {
							if (tmpList[j].equals(retList[k])) {
								isFirstAppeared = false;
								break;
							}
						}
						if (isFirstAppeared) {
							// If the unique IDs merged across passes exceed the capacity, this
							// store throws and the catch returns the IDs stored so far; a null
							// communicator fails in the same way and yields an all-null array.
							retList[numOfSensor] = tmpList[j];
							m_trace.out(1, this.getClass().getName(),
									new StringBuffer("add sensor > ").append(
											retList[numOfSensor]).toString());
							numOfSensor++;
						}
					}
				}
			}
		} catch (Exception e) {
			m_trace.out(3, this.getClass().getName(), e);
			m_logManager.addErrorLog(this.getClass().getName(),
					"getConnectedSensorIDList", e);
		}
		return retList;
	}

	/**
	 * 単一のセンサー/チャンネルの計測結果を返す。
	 *
	 * @param microLANIDCh
	 *            計測対象のセンサユニット識別+センサチャンネル番号
	 * @param data
	 *            計測データを表すMeasurementDataクラスのオブジェクト。
	 *            本引数は返り値（パラメータ渡し）として使用される。
	 * @throws DataIDSensorUnregisteredException
	 *             設定が見つからない場合
	 * @return boolean 正常な計測処理の結果ならTrue、それ以外False
	 */
	public boolean getMeasurementVal(MicroLANContainer microLANIDCh,
			MeasurementData data) throws DataIDSensorUnregisteredException {

		// 計測処理の実装
		boolean isSuccess = false;

		// Covers a failed or missing initialize, returning false without any read.
		if (m_communicator == null) {
			m_trace.out(3, this.getClass().getName(), "MicroLAN communicator not initialized");
			return isSuccess;
		}

		try {
			// Types 2, 3 and 1 are read as AI, DI and PI, as the traces name them, and any other
			// type returns false.
			switch (microLANIDCh.getSensorType()) {
			case 2:
				m_trace.out(1, this.getClass().getName(),
						new StringBuffer("AI sensor measure [ID_CH:").append(
								microLANIDCh.toString()).append("]").toString());
				// 測定データ取得
				data.m_value = m_communicator.getAiData(microLANIDCh);
				isSuccess = true;
				m_trace.out(1, this.getClass().getName(),
						new StringBuffer("ret value = ").append(data.m_value)
								.toString());
				break;

			case 3:
			{
				// DI needs the unit/channel's data ID and its stored measurement data; an empty ID
				// or missing data throws.
				String dataID = IxneNoManager.getInstance().getDataID(microLANIDCh);

				if("".equals(dataID)) {
					throw new MicroLANIDCHUnregisteredException(null, microLANIDCh.toString());
				}

				DiSensorMeasurementData mes
					= (DiSensorMeasurementData)MeasurementDataManager.getInstance().getSensorMesurementData(dataID);

				if(mes == null) {
					throw new DataIDSensorUnregisteredException(null, dataID);
				}

				// The previous reading seeds condition, which getDiData updates in place; its
				// fields are copied to data even when getDiData returns false.
				DiSensorConditionData condition = new DiSensorConditionData(mes.m_current);

				m_trace.out(1, this.getClass().getName(),
						new StringBuffer("DI sensor measure [ID_CH:").append(
								microLANIDCh.toString()).append(
								"/ prev level:").append(condition.m_level)
								.append("]").toString());

				isSuccess = m_communicator.getDiData(microLANIDCh, condition);
				// The boolean state becomes 1.0 or 0.0.
				data.m_value = condition.m_value ? 1.0 : 0.0;
				data.m_changed = condition.m_isChanged;
				data.m_level = condition.m_level;

				/* 初回受信クリア済か */
				data.m_1stActivityCleared = condition.m_1stActivityCleared;
				data.m_time = condition.m_Date;	//通信した時間
				m_trace.out(1, this.getClass().getName(),
						new StringBuffer("ret value = ").append(data.m_value)
								.append(", changed = ").append(data.m_changed)
								.append(", level = ").append(data.m_level)
								.toString());
				break;
			}

			case 1:
				m_trace.out(1, this.getClass().getName(),
						new StringBuffer("PI sensor measure [ID_CH:").append(
								microLANIDCh.toString()).append("]").toString());
				data.m_value = m_communicator.getPiData(microLANIDCh);
				isSuccess = true;
				m_trace.out(1, this.getClass().getName(),
						new StringBuffer("ret value = ").append(data.m_value)
								.toString());

				break;

			default:
				m_trace.out(2, this.getClass().getName(),
						new StringBuffer(
								"Can't measure! Invalid sensor [ID_CH:").append(
								microLANIDCh.toString()).append("]").toString());
				isSuccess = false;
			}
		} catch (MicroLANCommunicatorException e) {
			// Only communicator exceptions are also written to the error log, while OneWire
			// exceptions are only traced; in every case isSuccess stays at whatever it held before
			// the throw.
			m_trace.out(3, this.getClass().getName(), e);
			m_logManager.addErrorLog(this.getClass().getName(),
					"getMeasurementVal", e);
		}catch (OneWireIOException e) {
			m_trace.out(3, this.getClass().getName(), e);
		}catch (OneWireException e) {
			m_trace.out(3, this.getClass().getName(), e);
		}
		return isSuccess;
	}
}
