/*
 * Stands in for MicroLANWrapper by taking readings from text files in a directory instead of from
 * hardware. initialize or setM_path sets the directory. getConnectedSensorIDList turns the file
 * names there into unit IDs. getMeasurementVal opens the file for one ID and channel, and
 * getMesurementData picks the row whose time matches the current minute, moved onto the date in
 * the file header. That day shift is measured from START_DATE, which is fixed when the class
 * loads. exGetValue instead hands out canned values from static arrays, whose positions count and
 * index are shared by every instance.
 */
package measurement;

import common.DataIDSensorUnregisteredException;
import common.MeasurementDataManager;
import common.MicroLANIDCHUnregisteredException;
import common.IxneNoManager;
import common.StringConverter;
import common.Trace;
import common.TraceConsoleWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import measurementData.DiSensorConditionData;
import measurementData.DiSensorMeasurementData;
import measurementData.MeasurementData;

import ixneNo.MicroLANContainer;
import ixneNo.IxneNoContainer;

/**
 * MicroLANDummyWrapper
 * 機能 ： 本クラスは、ダミーのMicroLAN計測データを用いるためにMicroLANWrapperの動作を代替するクラスである。<br>
 * <br>
 *
 */
public class MicroLANDummyWrapper extends MicroLANWrapper {

	/** txtファイル拡張子 */
	private static final String FILE_EXT = ".txt";

	/** ファイル区切り文字列 */
	private static final String FILE_SEPERATOR = System
			.getProperty("file.separator");

	/** デフォルトのテストデータが置いてあるpath */
	private static final String DEFAULT_PATH = new StringBuffer(".")
			.append(FILE_SEPERATOR).append("dummy").toString();

	/** DI Sensorファイル判別パターン */
	private static final String DI_SENSOR_PATTERN = "12_";

	/** AI Sensorファイル判別パターン */
	private static final String AI_SENSOR_PATTERN_ = "20_";

	/** AI温湿度センサファイル判別パターン */
	private static final String AI_SENSOR_PATTERN_HYGRO = "26_";

	/** AI温度センサファイル判別パターン */
	private static final String AI_SENSOR_PATTERN_THERMO = "28_";

	/** PI Sensorファイル判別パターン */
	private static final String PI_SENSOR_PATTERN = "1D_";

	/** Date形式 マスクパターン */
	private static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:00";

	/** Date形式 マスクパターン */
	private static final String DATE_FORMAT_YYMMDD = "yyyy/MM/dd";

	/** Date 起動時の日付 */
	private static final Date START_DATE = new Date();

	/** DIダミー値の参照位置 */
	private static int count = 0;

	/** AIダミー値 */
	private static int[] aiVal = { 0, 12800, 20000, 64000, 65535 };

	/** PIダミー値 */
	private static double[] piVal = { 4294967296D, 1D, 4294967295D, 0D, 100D };

	/** 温度ダミー値 */
	private static double[] thermoVal = { 0D, 1D, 1.234D, 1.235D, -1D };

	/** DIダミー値 変化有無 */
	private static boolean[] diChange = { false, true, true, true, false,
			false, false, false, true };

	/** DIダミー値 レベル */
	private static boolean[] diLv = { false, true, false, false, false, true,
			true, true, false };

	/** DIダミー値 */
	private static double[] diVal = { 0, 1, 0, 1, 1, 1, 1, 1, 0 };

	/** AIダミー値の参照位置 */
	private static int index = 0;

	/** Traceログ出力クラス */
	private Trace m_trace = Trace.getInstance();

	/** ダミーのテストデータが配置してあるディレクトリ */
	private String m_path = null;

	/** 日付変換オブジェクト */
	private DateFormat m_df = new SimpleDateFormat(DATE_FORMAT);

	/** 日付変換オブジェクト */
	private DateFormat m_dfYMD = new SimpleDateFormat(DATE_FORMAT_YYMMDD);

	/** 文字列分割 <Converterクラス> */
	private StringConverter m_stringConverter = new StringConverter();

	/**
	 * 初期化
	 *
	 */
	public void initialize() {
		// getConnectedSensorIDList returns null while m_path is null, so this or setM_path has to
		// run before listing.
		m_path = DEFAULT_PATH;
	}

	/**
	 * ダミーのテストデータが配置してあるディレクトリ内のファイル名から、ダミーの計測データファイル群に該当するセンサーIDの配列を返します
	 *
	 * @return String[] IxneNoContainer.getMaxSensorCount()の大きさを持つ配列
	 */
	public String[] getConnectedSensorIDList() {
		// Stays null, and is returned as null, when the path is unset, is not a directory, has no
		// entries, or any step throws.
		String[] strFiles = null;

		try {
			if (m_path != null) {
				m_trace.out(1, this.getClass().getName(),
						new StringBuffer("SensorDummyFilePath -> ").append(
								m_path).toString());

				File file = new File(m_path);
				// ディレクトリの場合
				if (file.isDirectory()) {
					File[] fileList = file.listFiles();
					// ファイルが存在した場合
					if (fileList.length > 0) {
						int j = 0;
						// Sized by getMaxSensorCount, with slots past j left null, so callers must
						// skip nulls; a directory whose entries include no .txt name yields an
						// array of only nulls.
						strFiles = new String[IxneNoContainer.getMaxSensorCount()];
						for (int i = 0; i < fileList.length; i++) {
							// A name such as ABC_1.txt yields ABC, and ABC_2.txt is then skipped
							// as the same unit, so each unit ID appears once whatever its channel
							// count; the order follows File.listFiles, which the platform leaves
							// unspecified.
							String tmpName = fileList[i].getName();
							// txt拡張子以外のファイルは除外
							if (tmpName.indexOf(FILE_EXT) < 0) {
								// The test finds .txt anywhere in the name, not only at its end; a
								// .txt name with no underscore makes the substring below throw,
								// and the catch then returns null for the whole list.
								continue;
							}
							// "_"以前を取得
							tmpName = tmpName.substring(0, tmpName.indexOf("_"));
							// "_"以前が同じセンサユニットは除外
							if (isFirstAppeared(strFiles, j, tmpName)) {
								// j counts the unique IDs stored so far and is also the bound that
								// isFirstAppeared searches up to.
								strFiles[j] = tmpName;
								j++;
								// 最大の上位連結センサユニット数に到達した場合
								if (IxneNoContainer
										.getMaxValidSensorCount() == j) {
									// 最大連結数に達したことをトレース出力する。
									m_trace.out(
											1,
											this.getClass().getName(),
											new StringBuffer(
													"GET_MAX_VALID_DUMMY_DATA -> ")
													.append(
															IxneNoContainer
																	.getMaxValidSensorCount())
													.toString());
								}
								// 最大の下位連結センサユニット数に到達した場合は終了
								if (IxneNoContainer.getMaxSensorCount() <= j) {
									// Reaching getMaxSensorCount stops the scan at once and
									// returns the full array, while reaching
									// getMaxValidSensorCount above only traces and lets the scan
									// go on.
									m_trace
											.out(1, this.getClass()
													.getName(),
													new StringBuffer(
															"GET_MAX_DUMMY_DATA -> ")
															.append(
																	IxneNoContainer
																			.getMaxSensorCount())
															.toString());
									return strFiles;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception, such as a failed substring or a null file list, discards the partial
			// result.
			m_trace.out(3, this.getClass().getName(), e);
			strFiles = null;
		}
		return strFiles;
	}

	/**
	 * ダミーのテストデータから単一のセンサー/チャンネルの計測結果を返します。
	 *
	 * @param microLANIDCh
	 *            計測対象のセンサユニット識別+センサチャンネル番号
	 * @param data
	 *            計測データを表すMeasurementDataクラスのオブジェクト。
	 *            本引数は返り値（パラメータ渡し）として使用される。
	 * @throws DataIDSensorUnregisteredException
	 *             設定が見つからない場合
	 * @return boolean 正常な計測結果が得られた場合、True。それ以外の場合はFalse。
	 * @see MicroLANWrapper#getMeasurementVal(MicroLANContainer, MeasurementData)
	 */
	public boolean getMeasurementVal(MicroLANContainer microLANIDCh,
			MeasurementData data) throws DataIDSensorUnregisteredException {

		boolean retResult = false;
		FileInputStream fIStream = null;
		InputStreamReader iSReader = null;
		BufferedReader bReader = null;

		// Path is m_path, separator, unit ID, underscore, channel and .txt; for example ID ABC on
		// channel 2 under ./dummy becomes ./dummy/ABC_2.txt with the platform separator.
		String microLANID = new StringBuffer(m_path).append(File.separator)
				.append(microLANIDCh.m_microLANID).append("_").append(
						microLANIDCh.m_channel).append(FILE_EXT).toString();

		/*
		 * 通常動作にはtrue、テストデータを返す場合はfalse
		 */
		boolean nomal = true;

		// Setting nomal to false makes every call return exGetValue's canned values without
		// touching any file.
		if (!nomal) {
			return exGetValue(microLANIDCh, data);
		}

		try {
			boolean isRead;
			Date now;

			now = new Date();

			File file = new File(microLANID);
			boolean isDi = false;
			DiSensorConditionData condition = null;
			// A missing file leaves retResult false without any trace.
			if (file.exists()) {
				fIStream = new FileInputStream(microLANID);
				iSReader = new InputStreamReader(fIStream);
				bReader = new BufferedReader(iSReader);

				isRead = true;

				// The sensor type comes from searching the whole path, directory part included,
				// for each pattern in the order DI, AI, hygro, thermo, PI; the first hit wins, and
				// a path with none is not read, so the result stays false.
				if (microLANID.indexOf(DI_SENSOR_PATTERN) > 0) {

					m_trace.out(1, this.getClass().getName(),
							"SensorType -> DI");

					// A DI reading needs the unit/channel registered in IxneNoManager and its
					// measurement data in MeasurementDataManager; an empty data ID or missing data
					// throws, and the finally block still closes the streams.
					String dataID = IxneNoManager.getInstance().getDataID(microLANIDCh);

					if("".equals(dataID)) {
						throw new MicroLANIDCHUnregisteredException(null, microLANIDCh.toString());
					}

					DiSensorMeasurementData mes
						= (DiSensorMeasurementData)MeasurementDataManager.getInstance().getSensorMesurementData(dataID);

					if(mes == null) {
						throw new DataIDSensorUnregisteredException(null, dataID);
					}
					// condition is built from the previous DI state in mes.m_current; below only
					// its m_value is used, to detect a change.
					condition = new DiSensorConditionData(mes.m_current);

					m_trace.out(1, this.getClass().getName(),
							new StringBuffer("DI sensor measure [ID_CH:").append(
									microLANIDCh.toString()).append(
									"/ prev level:").append(condition.m_level)
									.append("]").toString());

					isDi = true;

				}

				else if (microLANID.indexOf(AI_SENSOR_PATTERN_) > 0) {
					m_trace.out(1, this.getClass().getName(),
							"SensorType -> AI");
				} else if (microLANID.indexOf(AI_SENSOR_PATTERN_HYGRO) > 0) {
					m_trace.out(1, this.getClass().getName(),
							"SensorType -> AI_THERMO_HYGRO]");
				} else if (microLANID.indexOf(AI_SENSOR_PATTERN_THERMO) > 0) {
					m_trace.out(1, this.getClass().getName(),
							"SensorType -> AI_THERMO");
				} else if (microLANID.indexOf(PI_SENSOR_PATTERN) > 0) {
					m_trace.out(1, this.getClass().getName(),
							"SensorType -> PI");
				} else {
					// 上記以外の場合
					isRead = false;
				}
				if (isRead) {
					// getMesurementData returns -1 for every failure it catches, so -1 serves as
					// the failure marker and a file holding a real value of -1 is reported as a
					// failed read.
					data.m_value = getMesurementData(bReader, now);
					if (-1.0 != data.m_value) {
						if (isDi) {
							// Only an exact 1.0 counts as high, so 0, 0.5 or 2 all give a low
							// level; m_changed is set only when the level differs from
							// condition.m_value and is otherwise left as the caller passed it in.
							boolean val = (1.0 == data.m_value) ? true : false;
							if (condition.m_value != val) {
								data.m_changed = true;
							}
							data.m_level = val;
							m_trace.out(1, this.getClass().getName(),
									new StringBuffer("ret value = ").append(
											data.m_value).append(", changed = ")
											.append(data.m_changed).append(
													", level = ").append(
													data.m_level).toString());
						}
						// AI, hygro, thermo and PI files pass on the value exactly as read.
						retResult = true;
					}
				}
			}
		} catch (FileNotFoundException e) {
			// Each of these is only traced, and the method returns false.
			m_trace.out(3, this.getClass().getName(), e);
		} catch (IOException e) {
			m_trace.out(3, this.getClass().getName(), e);
		} catch (ParseException e) {
			m_trace.out(3, this.getClass().getName(), e);
		} finally {
			// クローズ
			if (bReader != null) {
				// Closing the BufferedReader also closes the reader and stream it wraps; each
				// close has its own try so one failure does not skip the rest.
				try {
					bReader.close();
				} catch (IOException e) {
					m_trace.out(3, this.getClass().getName(), e);
				}
			}
			if (iSReader != null) {
				try {
					iSReader.close();
				} catch (IOException e) {
					m_trace.out(3, this.getClass().getName(), e);
				}
			}
			if (fIStream != null) {
				try {
					fIStream.close();
				} catch (IOException e) {
					m_trace.out(3, this.getClass().getName(), e);
				}
			}
		}

		return retResult;
	}

	/**
	 * ダミー値を返します。
	 *
	 * @param microLANIDCh
	 *            計測対象のセンサユニット識別+センサチャンネル番号
	 * @param data
	 *            計測データを表すMeasurementDataクラスのオブジェクト。
	 *            本引数は返り値（パラメータ渡し）として使用される。
	 * @return boolean 実行結果
	 */
	private boolean exGetValue(MicroLANContainer microLANIDCh,
			MeasurementData data) {

		// Returns true on every path; the branch follows getSensorType, and the three typed
		// branches need data to be non-null.
		Date date = new Date();

		if (1 == microLANIDCh.getSensorType()){
			// The cast applies to getTime() alone, so the epoch milliseconds are cut to int,
			// possibly negative, before integer division by 1000000 and scaling by the channel.
			data.m_value = ((int)date.getTime() / 1000000 * (microLANIDCh.m_channel));
			return true;

		}else if(3 == microLANIDCh.getSensorType()){
			// The three DI arrays are read at the same position, so each call returns one matching
			// row; after the ninth call count wraps to 0, and because it is static all DI channels
			// and instances advance one shared sequence.
			data.m_changed = diChange[count];
			data.m_level = diLv[count];
			data.m_value = diVal[count];

			count++;
			// カウントアップが上限を超えた場合、0に初期化する。
			if (diVal.length <= count)
				count = 0;
			return true;
		}else if(2 == microLANIDCh.getSensorType()){


			// Steps through the five aiVal entries with the static index and wraps after the last.
			data.m_value = aiVal[index];

			index++;
			// カウントアップが上限を超えた場合、0に初期化する。
			if (aiVal.length <= index)
				index = 0;

			return true;
		}
		// Any other sensor type gets 100.
		if (null != data) {
			data.m_value = 100;
			return true;
		}
		return true;
	}

	// *************************************************************************************
	// ** 以下アクセサ
	// *************************************************************************************
	/**
	 * @return m_path
	 */
	public String getM_path() {
		return m_path;
	}

	/**
	 * @param path
	 *            設定する m_path
	 */
	public void setM_path(String path) {
		m_path = path;
	}

	// *************************************************************************************
	// ** Privateメソッド
	// *************************************************************************************
	/**
	 *
	 * 計測時刻におけるダミーの計測データを返す。
	 *
	 * @param br
	 *            ダミーの計測データを含むBufferedReaderオブジェクト
	 * @param now
	 *            計測時刻の日付 Dateオブジェクト
	 * @return double ダミーの計測データ
	 * @throws IOException
	 *             ファイルアクセス異常
	 * @throws ParseException
	 *             パースエラー
	 */
	private double getMesurementData(BufferedReader br, Date now)
			throws IOException, ParseException {
		// Negative infinity marks that no value has been taken yet; a matching row with a
		// non-numeric last field leaves value there, so the fallback after the loop applies.
		double value = Double.NEGATIVE_INFINITY;

		double oldValue = Double.NEGATIVE_INFINITY;
		Date date;
		Date oldDate = null;
		String[] lineString;
		int diffDays = 0;
		String line = null;

		try {
			m_trace.out(1,
					new StringBuffer(this.getClass().getName()).append(
							"/getMeasurementData").toString(),
					"call getTime() >>>");

			// Until the second header line is read, nowtime holds seconds since midnight; that
			// line replaces it with epoch milliseconds, the unit of the row times, so a file
			// shorter than two lines never makes the switch.
			long nowtime = getTime(now);

			m_trace.out(1,
					new StringBuffer(this.getClass().getName()).append(
							"/getMeasurementData").toString(),
					"<<< return getTime()");

			// Stays null until a data row has been read, so the "no earlier row" test can see null.
			oldDate = null;

			m_trace.out(1,
					new StringBuffer(this.getClass().getName()).append(
							"/getMeasurementData").toString(), new StringBuffer(
							"NowDate -> ").append(now.toString()).append(
							"-> long:").append(getTime(now)).toString());

			int readCount = 0;
			m_trace.out(1,
					new StringBuffer(this.getClass().getName()).append(
							"/getMeasurementData").toString(),
					"<< File read start >>");

			// 実データがある部分まではファイルを読み飛ばすため、先頭6行まではデータ読み込みを実行しない
			while ((line = br.readLine()) != null) {

				if (readCount < 6) {
					// 2行目読み込み時に日付変換処理を実施
					if (readCount == 1) {
						// The second field of the second line is the file's date, parsed as
						// yyyy/MM/dd at local midnight.
						lineString = m_stringConverter.splitString(line, ",");
						date = m_dfYMD.parse(lineString[1]);
						diffDays = diffDays(date, START_DATE);
						// Example with START_DATE at 10:00 on the day the process starts: a file
						// date three days later gives 2 days 14 h, truncated to 2 plus 1, so 3,
						// while a file date two days earlier gives -2. The target keeps the
						// current hour and minute on the file's day, and a process still running
						// after midnight targets the next day in the file.
						nowtime = addDays(now, diffDays).getTime();
					}
				} else {

					// 1行ずつデータを読み込み
					lineString = m_stringConverter.splitString(line, ",");
					// 計測時刻が空白の場合、次の行へ
					if (lineString[0].equals("")) {
						// readCount is raised here because continue skips the increment at the end
						// of the loop; a row with an empty time is ignored and never becomes
						// oldValue.
						readCount++;
						continue;
					}
					// 時刻は''yyyy/MM/dd hh:mi''のまま比較
					date = m_df.parse(lineString[0]);

					// Row times are parsed with DATE_FORMAT, whose seconds are the literal 00, and
					// the target has seconds cleared, so a row matches when its minute equals the
					// target minute; the value is taken from the last comma-separated field.
					if (nowtime == date.getTime()) {
						// 一致した時刻の値を採用
						String strTmp = lineString[lineString.length - 1];
						// A matching row whose last field is empty or non-numeric leaves value at
						// negative infinity, and after the loop it falls back to the earlier rows.
						if (!strTmp.equals("") && isNumeric(strTmp)) {
							value = Double.valueOf(strTmp);
						}

						m_trace.out(1, this.getClass().getName(),
								new StringBuffer("[LatestDataTime] dataTime -> ")
										.append(date.toString()).append(
												" -> long:").append(
												getTime(date)).toString());
						m_trace.out(1, this.getClass().getName(),
								new StringBuffer("[LatestDataValue] value -> ")
										.append(value).toString());

						break;
					} else if (date.getTime() >= nowtime) {
						// 計測時刻を過ぎた場合は直前の値を採用
						try {
							// A later row with no earlier row read gives -1; otherwise oldValue is
							// used. Example: target 10:05 with rows 10:03=5, 10:04=6 and 10:06=7
							// returns 6, and a 10:05=8 row would have returned 8.
							if (Double.NEGATIVE_INFINITY == oldValue
									&& oldDate == null) {

								value = -1D;
								break;
							}

							value = oldValue;

							m_trace.out(1, this.getClass().getName(),
									new StringBuffer("[LatestDataTime] dataTime -> ")
											.append(oldDate.toString())
											.append(" -> long:").append(
													getTime(oldDate)).toString());
							m_trace.out(1, this.getClass().getName(),
									new StringBuffer("[LatestDataValue] value -> ")
											.append(oldValue).toString());

							break;

						} catch (Exception e) {
							// An exception here, such as one raised by tracing, also gives -1.
							value = -1D;

							m_trace.out(2, this.getClass().getName(),
									e);
							break;
						}
					}

					// Only rows earlier than the target reach this point; oldDate tracks the
					// latest such row, while oldValue keeps the latest numeric value, which may
					// come from an earlier row than oldDate.
					oldDate = new Date(date.getTime());
					String strOldTmp = lineString[lineString.length - 1];
					if (!strOldTmp.equals("") && isNumeric(strOldTmp)) {
						oldValue = Double.valueOf(lineString[lineString.length - 1]);
					}
				}

				readCount++;

				// Every 100 lines the thread sleeps 10 ms; an interrupt there lands in the outer
				// catch and gives -1.
				if (readCount % 100 == 0) {
					Thread.sleep(10);
				}
			}

			m_trace.out(1,
					new StringBuffer(this.getClass().getName()).append(
							"/getMeasurementData").toString(),
					new StringBuffer("<< File read finish >> [read lines:").append(
							readCount).append("]").toString());


			// Reached when the file ends before any row at or after the target, or when a matching
			// row had no numeric value; the latest earlier value is used, and with no earlier data
			// row negative infinity is returned after a DataNotFound trace.
			if (Double.NEGATIVE_INFINITY == value) {
				if (oldDate != null) {
					value = oldValue;

					m_trace.out(1, this.getClass().getName(),
							new StringBuffer("[LatestDataTime] dataTime -> ")
									.append(oldDate.toString()).append(
											" -> long:").append(
											getTime(oldDate)).toString());
					m_trace.out(1, this.getClass().getName(),
							new StringBuffer("[LatestDataValue] value -> ").append(
									oldValue).toString());

				} else {
					m_trace.out(2, this.getClass().getName(),
							"DataNotFound");
				}
			}
		} catch (Exception e) {
			// A row that fails to parse, a header line without a second field, or any other
			// exception makes the whole reading -1.
			value = -1D;
			m_trace.out(3, this.getClass().getName(), e);

		}
		return value;

	}

	/**
	 * 日付モデルの時間を取得 時刻のみで、年月日は見ない仕様
	 *
	 * @param date
	 *            変換したい日付モデル
	 * @return long 時刻部分のみを秒(s)に変換した数値
	 */
	private long getTime(Date date) {
		long time = 0;
		try {
			if (date != null) {
				Calendar date_cal = new GregorianCalendar();
				date_cal.setTime(date);
				// Seconds since local midnight with the date ignored, for example 10:05:30 gives
				// 36330; a null date gives 0.
				time = (date_cal.get(Calendar.HOUR_OF_DAY) * 60 * 60)
						+ (date_cal.get(Calendar.MINUTE) * 60)
						+ date_cal.get(Calendar.SECOND);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return time;
	}

	/**
	 * 日付の差分日数を算出
	 *
	 * @param date1
	 *            日付1
	 * @param date2
	 *            日付2
	 * @return int 2つの間の日数の差 (切り捨て値。date1がdate2より後の場合は1を加算)
	 */
	private int diffDays(Date date1, Date date2) {

		// The millisecond difference divided by one day truncates toward zero, and 1 is added when
		// date1 is later, so a later date1 counts a partial day as whole while an earlier one
		// drops it; midnight of the same day against 10:00 gives 0.
		long time1 = date1.getTime();
		long time2 = date2.getTime();
		long one_date_time = 1000 * 60 * 60 * 24;
		long diffDays = (long) ((time1 - time2) / one_date_time);

		if (time2 < time1) {
			diffDays += 1;
		}

		return (int) diffDays;
	}

	/**
	 * 指定した日付から日数を加算 (秒・ミリ秒はクリアして返す)
	 *
	 * @param date
	 *            加算したい日付
	 * @param days
	 *            加算分日数
	 * @return Date 日付
	 */
	private Date addDays(Date date, int days) {

		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		// Calendar.add rolls over month and year ends; hour and minute are kept and seconds and
		// milliseconds are zeroed, matching the row times.
		cal.add(Calendar.DATE, days);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		return cal.getTime();

	}

	/**
	 * この文字列が数値のみかどうかを判定して返す。
	 *
	 * @param arg
	 *            判定対象の文字列
	 * @return boolean 数値の場合は true <br>
	 *         数値以外の場合は false
	 */
	private boolean isNumeric(String arg) {
		boolean result = true; // 最初はyesフラグを立てとく

		try {
			// parseDouble accepts forms such as 1e3, NaN and Infinity and trims surrounding
			// whitespace; null or other text throws and gives false.
			Double.parseDouble(arg); // 引数を数値に変換
		} catch (Exception e) { // 例外処理。つまり引数が変な文字列だった場合
			result = false; // そのときはnoフラグを立てる
		}

		return result;
	}

	/**
	 * 生じたことのあるセンサユニットを排除する。(新規センサユニットならばTrueを返す）
	 *
	 * @param strFiles
	 *            探索済みセンサユニット配列
	 * @param num
	 *            有効センサユニット登録数
	 * @param name
	 *            新規センサユニット名称
	 * @return boolean true:未出現 false:出現済み
	 */
	private boolean isFirstAppeared(String[] strFiles, int num, String name) {
		// Checks only the first num entries; an exception from a null entry is traced and the scan
		// continues.
		for (int i = 0; i < num; i++) {
			try {
				if (strFiles[i].equals(name)) {
					return false;
				}
			} catch (Exception e) {
				m_trace.out(1, this.getClass().getName(), e);
			}
		}
		return true;
	}

	/**
	 * 初期化確認テスト
	 *
	 * @param args
	 *            開始引数
	 */
	public static void main(String[] args) {
		doTest();
	}

	/**
	 * 初期化確認テスト
	 *
	 */
	private static void doTest() {
		// Sends trace output to the console, lists the dummy sensors, and measures each listed ID
		// with _1 appended as the container's initialization string; a DI lookup failure is traced
		// and the loop goes on.
		TraceConsoleWriter writer = new TraceConsoleWriter();
		Trace trace = Trace.getInstance();

		try {
			trace.setWriter(writer);
		} catch (Exception e) {
			e.printStackTrace();
		}

		MicroLANDummyWrapper test = new MicroLANDummyWrapper();

		String[] sensorList = test.getConnectedSensorIDList();

		if (sensorList == null) {
			return;
		}
		MicroLANContainer microLAN;
		MeasurementData val;

		for (int i = 0; i < sensorList.length; i++) {
			if (sensorList[i] != null) {
				trace.out(1, "MicroLANDummyWrapper.doTest",
						new StringBuffer("SensorList:").append(
								sensorList[i].toString()).toString());

				microLAN = new MicroLANContainer();
				microLAN.initialize(new StringBuffer(sensorList[i]).append("_1")
						.toString());
				val = new MeasurementData();
				try {
					test.getMeasurementVal(microLAN, val);
				} catch (DataIDSensorUnregisteredException e) {
					trace.out(1, "MicroLANDummyWrapper.doTest", e.formatMessage1("計測中止。"));
				}
			}
		}
	}
}
