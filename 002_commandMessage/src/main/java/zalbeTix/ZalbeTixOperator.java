/*
 * Keeps one text file per sensor and day under the measurement data directory, appending one
 * measurement line at a time. updateFile finds the MeasurementRecordBuilder for the data ID and
 * dates the line by the current measurement's time. It then calls appendRecord, which resolves the
 * path through getFile, writes the builder's header first when the file is new, and appends in
 * Shift_JIS. getFile needs the sensor to be registered in IxneNoManager for the type part of the
 * name and throws DataIDSensorUnregisteredException otherwise. updateFile lets that exception out,
 * while copyFile catches it and returns STATUS_NG. deleteDirectory and copyFile work on the same
 * directory layout.
 */
package zalbeTix;

import common.DataIDSensorUnregisteredException;
import common.FileEraser;
import common.IxneNoManager;
import common.MeasurementDataManager;
import common.SystemBehavior;
import common.SystemLogManager;
import common.Trace;
import common.UtilityFacade;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ixneNo.IxneNoContainer;

import measurementData.SensorMeasurementData;

/**
 * 個別センサデータファイルの作成、追記、削除、コピーを行うクラス.<br>
 * ファイルは 計測データディレクトリ/データID/yyyyMM/データID_センサ種別_yyyyMMdd.txt
 * （ヘッダ6行の後に1分毎の計測行）。
 */
public class ZalbeTixOperator {
	// ----- 定数定義 -----
	/** ステータス：成功 */
	public static final int STATUS_OK = 1;
	/** ステータス：失敗 */
	public static final int STATUS_NG = 0;

	/** ファイル拡張子 */
	private static final String FILE_EXTENSION = ".txt";
	/** ファイル名の区切り */
	private static final String NAME_SEPARATE = "_";
	/** ディレクトリの区切り */
	private static final String FILE_SEPARATE = "/";
	/** ディレクトリ名をつける書式（月） */
	private static final String DIRECTORY_MONTH_FORMAT = "yyyyMM";
	/** ファイル名をつける書式（日） */
	private static final String FILE_DAY_FORMAT = "yyyyMMdd";
	/** デフォルトの文字エンコード方式 */
	private static final String DEFAULT_ENCODING = "SJIS";

	// ----- インスタンス変数 -----
	/** SystemBehaviorのインスタンス */
	private SystemBehavior m_systemBehavior = SystemBehavior.getInstance();
	/** 計測データマネージャ */
	private MeasurementDataManager m_dataManager = MeasurementDataManager.getInstance();
	/** センサ設定マネージャ */
	private IxneNoManager m_ixneNoManager = IxneNoManager.getInstance();
	/** デバッグログ出力 */
	protected Trace m_trace = Trace.getInstance();
	/** システムログ出力クラス */
	private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();

	/**
	 * 個別センサデータファイルに現在の計測データを1行追記する.<br>
	 * ファイルが無ければヘッダを書いてから追記する。<br>
	 * needAddFrontの場合（日替わりの計測）、その行を前日のファイルの末尾に追記し、
	 * 当日のファイルは先頭行として書き出す（積算の先頭行は0）。
	 * @param dataID データID
	 * @param needAddFront 日替わりの計測か
	 * @return 成功=1、失敗=0
	 * @throws DataIDSensorUnregisteredException データIDのセンサが未登録
	 */
	public int updateFile(String dataID, boolean needAddFront) throws DataIDSensorUnregisteredException {
		// A null builder means the sensor type is unknown, so nothing is written and STATUS_NG is
		// returned before the data manager is asked.
		MeasurementRecordBuilder builder = MeasurementRecordBuilder.getMeasurementRecordBuilder(dataID);
		if (builder == null) {
			m_trace.out(2, getClass().getName() + "/updateFile", "センサ種別不明のためファイル更新しない dataID:" + dataID);
			return STATUS_NG;
		}
		// Missing measurement data is thrown rather than returned as STATUS_NG, so callers can
		// tell an unregistered ID from a write failure.
		SensorMeasurementData sensorData = m_dataManager.getSensorMesurementData(dataID);
		if (sensorData == null) {
			throw new DataIDSensorUnregisteredException(null, dataID);
		}
		// The file date is the time of the current measurement, not the clock at the moment of
		// writing.
		Date date = new Date(sensorData.m_current.m_time.getTime());
		if (needAddFront) {
			// 前日のファイルを締める
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// A measurement stamped at the midnight that starts day D is first appended to the
			// file of day D-1, closing that day.
			cal.add(Calendar.DATE, -1);
			// The result of this closing append is not checked; updateFile returns the result of
			// the second append only.
			appendRecord(builder, dataID, cal.getTime(), builder.getRecordLine(dataID, false));
		}
		// With needAddFront true, the builder gives the line that starts the new day's file.
		return appendRecord(builder, dataID, date, builder.getRecordLine(dataID, needAddFront));
	}

	/**
	 * 指定データIDのディレクトリを配下のファイルごと削除する.
	 * @param dataID データID
	 * @return 成功=1、失敗=0
	 */
	public int deleteDirectory(String dataID) {
		// The path is joined without a separator, so the configured directory must end with one,
		// as getFile also assumes.
		File dir = new File(m_systemBehavior.getDirectory(SystemBehavior.MESUREMENT_DATA_DIRECTORY) + dataID);
		if (!dir.exists()) {
			// A directory that does not exist already counts as deleted.
			return STATUS_OK;
		}
		m_trace.out(1, getClass().getName() + "/deleteDirectory", "ディレクトリ削除 > " + dir.getPath());
		return new FileEraser().erase(dir) ? STATUS_OK : STATUS_NG;
	}

	/**
	 * 指定日の個別センサデータファイルを別のデータIDのファイルとしてコピーする.
	 * @param fromID コピー元データID
	 * @param toID コピー先データID
	 * @param date ファイル日付
	 * @return 成功=1、失敗=0
	 */
	public int copyFile(String fromID, String toID, Date date) {
		try {
			File from = getFile(fromID, date);
			// isFile is false both for a missing path and for a directory.
			if (!from.isFile()) {
				m_trace.out(2, getClass().getName() + "/copyFile", "コピー元ファイルが存在しません > " + from.getPath());
				return STATUS_NG;
			}
			// コピー先のディレクトリも作成する
			return UtilityFacade.copyFile(from.getPath(), getFile(toID, date).getPath()) ? STATUS_OK : STATUS_NG;
		} catch (Exception e) {
			// This also catches DataIDSensorUnregisteredException from getFile for either ID, so
			// an unregistered source or target returns STATUS_NG.
			m_systemLogManager.addErrorLog(getClass().getName(), "copyFile", e);
			m_trace.out(3, getClass().getName(), e);
			return STATUS_NG;
		}
	}

	/**
	 * 指定日のファイルに1行追記する。ファイルが無ければヘッダから作成する.
	 */
	private int appendRecord(MeasurementRecordBuilder builder, String dataID, Date date, String line)
		throws DataIDSensorUnregisteredException {
		File file = getFile(dataID, date);
		String outData = line;
		// Existence is checked before the stream is opened, because opening in append mode creates
		// the file; the header is therefore written only once.
		if (!file.exists()) {
			UtilityFacade.createDirectory(file.getParent());
			outData = builder.getRecordHeader(dataID, date) + line;
		}
		BufferedWriter writer = null;
		try {
			// Append mode keeps the lines already in the file.
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), DEFAULT_ENCODING));
			writer.write(outData);
			writer.flush();
		} catch (IOException e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "appendRecord", e);
			m_trace.out(3, getClass().getName(), e);
			return STATUS_NG;
		} finally {
			// Runs on success and on failure; close only logs its own IOException.
			close(writer);
		}
		// Reached only when the write and flush succeeded.
		m_trace.out(1, getClass().getName() + "/appendRecord", "ファイル書き込み完了 [file: " + file.getName() + "]");
		return STATUS_OK;
	}

	/**
	 * 個別センサデータファイルを返す.
	 * @param dataID データID
	 * @param date ファイル日付
	 * @return データID/yyyyMM/データID_センサ種別_yyyyMMdd.txt
	 * @throws DataIDSensorUnregisteredException データIDのセンサが未登録
	 */
	private File getFile(String dataID, Date date) throws DataIDSensorUnregisteredException {
		// The sensor type string in the file name needs the registered setting.
		IxneNoContainer setting = m_ixneNoManager.getIxneNo(dataID);
		if (setting == null) {
			throw new DataIDSensorUnregisteredException(null, dataID);
		}
		// New formatters on each call, since SimpleDateFormat is not thread-safe. The month folder
		// and the day suffix come from the same date, so a record always lands in the folder of
		// its own month.
		SimpleDateFormat sdfM = new SimpleDateFormat(DIRECTORY_MONTH_FORMAT);
		SimpleDateFormat sdfD = new SimpleDateFormat(FILE_DAY_FORMAT);
		return new File(new StringBuffer(m_systemBehavior.getDirectory(SystemBehavior.MESUREMENT_DATA_DIRECTORY))
			.append(dataID).append(FILE_SEPARATE)
			.append(sdfM.format(date)).append(FILE_SEPARATE)
			.append(dataID).append(NAME_SEPARATE)
			.append(setting.m_microLANIDCh.getSensorTypeString()).append(NAME_SEPARATE)
			.append(sdfD.format(date)).append(FILE_EXTENSION).toString());
	}

	/**
	 * ストリームを閉じる.
	 */
	private void close(java.io.Closeable stream) {
		// The writer is null when opening the stream failed.
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				m_trace.out(3, getClass().getName(), e);
			}
		}
	}
}
