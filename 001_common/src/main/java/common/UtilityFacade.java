/*
 * Static helpers for number formatting, half-hour period arithmetic on Calendar, day comparisons,
 * time-of-day parsing and file copy and write. The class is an eager singleton with a private
 * constructor, but every helper is static and holds no state. writeFileViaTemp() relies on
 * createDirectory() and on SystemBehavior for the temp directory and the target-machine flag.
 * Dates use the default time zone through Calendar.getInstance().
 */
package common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * ユーティリティFacadeクラス
 * 
 */
public class UtilityFacade
{
	private static UtilityFacade m_instance = new UtilityFacade();

	private static final String DEFAULT_ENCODING = "SJIS";

	public static UtilityFacade getInstance()
	{
		return m_instance;
	}

	/**
	 * 外部からのインスタンス生成を禁止にする
	 */
	private UtilityFacade()
	{
	}

	/**
	 * 出力用の数値フォーマットに変換する。
	 * 
	 * @param arg
	 * 
	 * @return 文字列形式の数値
	 */
	public static String getOutputString(double arg)
	{
		// The number of decimals comes from SystemBehavior, and halves are rounded up.
		return convertToFormat(arg, SystemBehavior.getInstance().getRoundOffScale(), true);
	}

	/**
	 * 指定された小数点以下の桁数にフォーマットします。
	 * 
	 * @param arg 対象数値
	 * @param figures フォーマット後の小数点以下桁数
	 * @return 文字列形式の数値
	 */
	public static String convertToFormat(double arg, int figures)
	{
		// 切り捨て
		return convertToFormat(arg, figures, false);
	}

	/**
	 * 指定された小数点以下の桁数にフォーマットします。
	 * 
	 * @param arg 対象数値
	 * @param figures フォーマット後の小数点以下桁数
	 * @param halfUp 四捨五入するかどうか（falseの場合は切り捨て）
	 * @return 文字列形式の数値
	 */
	public static String convertToFormat(double arg, int figures, boolean halfUp)
	{

		// Negative infinity yields "". NaN and positive infinity also end up as "", because
		// BigDecimal.valueOf throws and the catch below handles it.
		if (Double.NEGATIVE_INFINITY == arg)
		{
			return "";
		}

		String retStr = "";
		String strFormat = "#########0.";

		// Example: figures 2 gives the pattern "#########0.00".
		for (int i = 0; i < figures; i++)
		{
			strFormat = new StringBuffer(strFormat).append("0").toString();
		}

		try
		{
			DecimalFormat decimalFormat = new DecimalFormat(strFormat);
			BigDecimal bigDecimal = BigDecimal.valueOf(arg);
			int roundingMode = halfUp ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN;
			// Example: 1.005 with scale 2 gives "1.01" with HALF_UP and "1.00" with DOWN.
			// BigDecimal.valueOf uses the decimal string of the double, so no binary noise enters
			// the result.
			retStr = decimalFormat.format(bigDecimal.setScale(figures, roundingMode));
		}
		catch (Exception e)
		{
			return "";
		}

		return retStr;
	}

	/**
	 * 指定された日時の時間に対する分を取得する。
	 * 
	 * 
	 * @param date 指定日時
	 * @return 30分単位の期間内の分（0の場合は30）
	 */
	public static int getPeriodMinute(Date date)
	{
		return getPeriodMinute(date, false);
	}

	/**
	 * 指定された日時の時間に対する分を取得する。
	 * 
	 * 
	 * @param date 指定日時
	 * @param isCarryOver trueの場合は1分差し引いた値を返す
	 * @return 30分単位の期間内の分（0以下の場合は30）
	 */
	public static int getPeriodMinute(Date date, boolean isCarryOver)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Minutes are taken within the half hour. Example: 10:45 gives 15, and 10:00 gives 0,
		// which becomes 30.
		int minute = cal.get(Calendar.MINUTE) % 30;
		if (isCarryOver)
		{
			// 繰り下げ
			minute--;
		}
		// With carry-over, 10:31 becomes 0 and 10:30 becomes -1; both map to 30.
		return minute <= 0 ? 30 : minute;
	}

	/**
	 * 指定された２つの日付を秒以下を切り捨ててDate#compareToで比較する
	 * 
	 * @param date1 基準になる日付
	 * @param date2 比較対象になる日付
	 * @return 基準になる日付.compareTo(比較対象になる日付)
	 */
	public static int compareDateMinute(Date date1, Date date2)
	{
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);
		cal1.set(Calendar.SECOND, 0);
		cal1.set(Calendar.MILLISECOND, 0);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);
		cal2.set(Calendar.SECOND, 0);
		cal2.set(Calendar.MILLISECOND, 0);

		// Seconds and milliseconds are zeroed, so 10:05:59 and 10:05:01 compare as 0.
		return cal1.getTime().compareTo(cal2.getTime());
	}

	/**
	 * 指定された時刻を指定のインターバルで切り捨てる。<br>
	 * 
	 * @param date 元となる時刻
	 * @param inerval インターバル(分)
	 * @return 切り捨て後の時刻
	 */
	public static Date roundDownToInterval(Date date, int inerval)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Integer division floors the minute. Example: 10:47 with interval 15 gives 10:45:00.000.
		// An interval of 0 throws ArithmeticException.
		int intervalIndex = calendar.get(Calendar.MINUTE) / inerval;
		calendar.set(Calendar.MINUTE, intervalIndex * inerval);

		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTime();
	}

	/**
	 * 指定された日時が同じ日付かどうかを判定する。
	 * 
	 * @param date1 日時1
	 * @param date2 日時2
	 * @param isIncludeNextDayFirst 日付をまたぐ場合、次の日付の00:00分を同じ日付と判定する場合はtrue、そうしない場合はfalse
	 * @return 指定された日時が同じ日付の場合はtrue、そうでない場合はfalse
	 */
	public static boolean isSameDay(Date date1, Date date2, boolean isIncludeNextDayFirst)
	{
		boolean same = false;

		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);

		if ((cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) && (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) && (cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)))
		{
			// 同一日付の場合
			same = true;
		}
		else
		{
			if (isIncludeNextDayFirst)
			{
				// 別日付の場合

				long diff = date2.getTime() - date1.getTime();
				// The limit is 24 hours plus 1 minute in milliseconds. The arithmetic stays within
				// int range, at 86,460,000.
				long oneDateMill = 1000 * 60 * 60 * 24 + 1000 * 60;
				// 差が24時間1分以内で、date2が00:00の場合に同じ日とみなす
				if (0 < diff && diff <= oneDateMill)
				{
					// Only an exact 00:00 hour and minute of date2 counts; seconds are ignored.
					// Example: 23:30 followed by the next day's 00:00 counts as the same day.
					if (cal2.get(Calendar.HOUR_OF_DAY) == 0 && cal2.get(Calendar.MINUTE) == 0)
					{
						same = true;
					}
				}
			}
		}

		return same;
	}

	/**
	 * 時刻情報からミリ秒を算出する。<br>
	 * ミリ秒は、当日の00:00で０のミリ秒で算出される。<br>
	 * 例：起動時間等、時刻情報のみの算出に使用される。<br>
	 * 
	 * @param formatStr 時刻情報のフォーマット。
	 * @param timeStr 時刻情報。
	 * 
	 * @return 時刻のミリ秒（解析できない場合は-1）
	 */
	public static long getTimeOfDayInMillis(String formatStr, String timeStr)
	{
		long offsetTime = 0;

		try
		{
			// 時刻文字列をDateに変換
			SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr);
			Calendar tmp = Calendar.getInstance();
			tmp.setTime(dateFormat.parse(timeStr));

			// 時刻文字列をミリ秒に変換
			Calendar cal = Calendar.getInstance();
			// clear() resets the date to the epoch day, so only the time fields set below matter.
			cal.clear();
			// 当日のミリ秒数を取得するので、年月日は除く
			cal.set(Calendar.HOUR_OF_DAY, tmp.get(Calendar.HOUR_OF_DAY));
			cal.set(Calendar.MINUTE, tmp.get(Calendar.MINUTE));
			cal.set(Calendar.SECOND, tmp.get(Calendar.SECOND));
			cal.set(Calendar.MILLISECOND, tmp.get(Calendar.MILLISECOND));

			// getTimeInMillis is shifted by the zone, and adding the raw offset gives milliseconds
			// since local midnight. Example: "01:30" with "HH:mm" gives 5,400,000. Only a
			// ParseException maps to -1.
			offsetTime = cal.getTimeInMillis() + TimeZone.getDefault().getRawOffset();
		}
		catch (ParseException pe)
		{
			return -1;
		}

		return offsetTime;
	}

	/**
	 * 渡された日付データ中の時刻を0時に変換した値を返却します。
	 * 
	 * @param date 日付データ
	 * @return 時刻を0時に変換したDateデータ
	 */
	public static Date getHeadOfDay(Date date)
	{
		if (date == null)
		{
			date = new Date();
		}
		Calendar tmp = Calendar.getInstance();
		tmp.setTime(date);

		Calendar cal = Calendar.getInstance();
		// Clearing first leaves hour, minute, second and millisecond at zero, so the result is
		// local midnight.
		cal.clear();

		cal.set(Calendar.YEAR, tmp.get(Calendar.YEAR));
		cal.set(Calendar.MONTH, tmp.get(Calendar.MONTH));
		cal.set(Calendar.DAY_OF_MONTH, tmp.get(Calendar.DAY_OF_MONTH));

		return cal.getTime();
	}

	/**
	 * 期間の開始日付（half hour単位）からtargetが30分以内の時は対象期間にtargetが含まれているとみなすかを判定する。
	 * 
	 * ※：期間の開始日付（half hour単位）は、time_spanであるものを想定
	 * 
	 * @param periodStart 期間の開始日付（half hour単位）
	 * @param target 対象日時
	 * @return 期間の開始日付（half hour単位）からtargetが30分以内の時は対象期間に含まれている
	 */
	public static boolean isIncludedPeriod(Date periodStart, Date target)
	{
		return isIncludedPeriod(periodStart, target, false);
	}

	/**
	 * 期間の開始日付（half hour単位）からtargetが30分以内の時は対象期間にtargetが含まれているとみなすかを判定する。
	 * 
	 * ※：期間の開始日付（half hour単位）は、time_spanであるものを想定
	 * 
	 * @param periodStart 期間の開始日付（half hour単位）
	 * @param target 対象日時
	 * @param isCarryOver trueの場合はマージンに60秒を加える
	 * @return 期間の開始日付（half hour単位）からtargetが30分以内の時は対象期間に含まれている
	 */
	public static boolean isIncludedPeriod(Date periodStart, Date target, boolean isCarryOver)
	{
		// A missing date, or one at or before the epoch, is never included.
		if (periodStart == null || target == null || periodStart.getTime() <= 0 || target.getTime() <= 0)
		{
			return false;
		}
		boolean isInclude = false;

		// 次の期間の開始時間を求める。マージンは59秒、isCarryOverの場合は59秒＋60秒とする
		Date nextStart = UtilityFacade.getNextPeriodStartTime(periodStart);
		int margin = 59 * 1000;
		if (isCarryOver)
		{
			margin += 1 * 60 * 1000;
		}

		// The period is half open. Example: start 10:00 and next start 10:30 include 10:30:58 but
		// not 10:30:59; with carry-over, the limit is 10:31:59.
		if (periodStart.getTime() <= target.getTime() && target.getTime() < nextStart.getTime() + margin)
		{
			// 対象日時が期間に含まれる場合
			isInclude = true;
		}

		return isInclude;
	}

	/**
	 * 開始日付（half hour単位）から次の開始日付を返却する。
	 * 
	 * ※：期間の開始日付（half hour単位）は、time_spanであるものを想定
	 * 
	 * @param date 期間の開始日付（half hour単位）。nullの場合は現在日時
	 * @return 期間の開始日付（half hour単位）の次の開始日付
	 */
	public static Date getNextPeriodStartTime(Date date)
	{
		if (date == null)
		{
			date = new Date();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Seconds and milliseconds are kept, so callers should pass a start already aligned to the
		// half hour.
		if (cal.get(Calendar.MINUTE) < 30)
		{
			// 30分繰り上げ
			cal.set(Calendar.MINUTE, 30);
		}
		else
		{
			// 次の時間の00分
			cal.add(Calendar.MINUTE, 30);
			// Example: 10:45 plus 30 gives 11:15, then 11:00. Adding first carries across hour and
			// day boundaries, so 23:45 becomes the next day's 00:00.
			cal.set(Calendar.MINUTE, 0);
		}

		return cal.getTime();
	}

	/**
	 * ファイルコピー
	 * 
	 * @param from コピー元のファイル
	 * @param to コピー先のファイル
	 * @return 異常の場合はfalse
	 */
	public static boolean copyFile(String from, String to)
	{

		boolean isCopied = false;

		if (from != null && to != null)
		{
			File org = new File(from);

			if (org.exists())
			{
				File toParent = new File(to).getParentFile();
				// A missing target directory is created first. If that fails, the copy is not
				// attempted and false is returned.
				if (toParent != null && !toParent.exists() && !toParent.mkdirs())
				{
					// ディレクトリが存在しない場合の作成失敗時
					return isCopied;
				}
				int len;

				FileInputStream fis = null;
				FileOutputStream fos = null;
				try
				{
					fis = new FileInputStream(org);
					// An existing target is overwritten, not appended to.
					fos = new FileOutputStream(to);
					byte[] buf = new byte[1024];

					while ((len = fis.read(buf)) > 0)
					{
						fos.write(buf, 0, len);
					}

					// true is set only after the whole stream has been copied; any exception
					// leaves it false.
					isCopied = true;
				}
				catch (Exception e)
				{
					// do nothing
				}
				finally
				{
					if (fos != null)
					{
						try
						{
							fos.close();
						}
						catch (IOException e)
						{
							// do nothing
						}
					}
					if (fis != null)
					{
						try
						{
							fis.close();
						}
						catch (IOException e)
						{
							// do nothing
						}
					}
				}
			}
		}

		return isCopied;
	}

	/**
	 * ファイル名（temp/のファイル名と同じ）で指定ディレクトリにテンポラリファイルを作成し、ファイルをリネームする。
	 * 
	 * @param target 出力先ファイル名
	 * @param outData 出力データ
	 */
	public static void writeFileViaTemp(File target, String outData) throws RuntimeException
	{
		writeFileViaTemp(target, null, outData);
	}

	/**
	 * ファイル名（temp/のファイル名と同じ）で指定ディレクトリにテンポラリファイルを作成し、ファイルをリネームする。
	 * 
	 * @param target 出力先ファイル名
	 * @param tmpfile テンポラリ出力先ファイル名
	 * @param outData 出力データ
	 */
	public static void writeFileViaTemp(File target, File tmpfile, String outData) throws RuntimeException
	{

		BufferedWriter bufWriter = null;

		SystemBehavior behavior = SystemBehavior.getInstance();

		File tmpFile = null;

		if (tmpfile == null)
		{
			// By default the temp file has the target's name inside the TMP_FILE_DIRECTORY of
			// SystemBehavior.
			tmpFile = new File(behavior.getDirectory(SystemBehavior.TMP_FILE_DIRECTORY), target.getName());
		}
		else
		{
			tmpFile = tmpfile;
		}

		try
		{
			if (target == null)
			{
				// ファイルが指定されていない場合
				throw new RuntimeException("temp file write error");
			}

			// ディレクトリを作成する。
			if (!UtilityFacade.createDirectory(target.getParent()))
			{
				throw new RuntimeException("temp file write error");
			}
			if (!UtilityFacade.createDirectory(tmpFile.getParent()))
			{
				throw new RuntimeException("temp file write error");
			}

			// The data is written in full to the temp file first, so the target is replaced only
			// by the rename below.
			bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmpFile), DEFAULT_ENCODING));
			bufWriter.write(outData);
			bufWriter.flush();
			bufWriter.close();

			// renameに失敗した場合は出力先ファイルを削除して再試行する
			boolean isRenamed = tmpFile.renameTo(target);
			if (!isRenamed)
			{
				// 対象マシンの場合は削除しない
				if (!behavior.isTargetMachine())
				{
					// On a rename failure, the existing target is deleted and the rename tried
					// once more, except when isTargetMachine() is true.
					target.delete();
					isRenamed = tmpFile.renameTo(target);
				}
				if (!isRenamed)
				{
					throw new RuntimeException("file write error");
				}
			}

		}
		catch (Exception e)
		{
			// Every failure, including the errors thrown above, is rethrown as a RuntimeException
			// carrying only the message.
			throw new RuntimeException(e.getMessage());
		}
		finally
		{
			// This closes the writer if an exception happened before the explicit close; closing
			// again after a successful close has no further effect.
			if (bufWriter != null)
			{
				try
				{
					bufWriter.close();
				}
				catch (IOException e)
				{
					throw new RuntimeException(e.getMessage());
				}
			}
		}
	}

	/**
	 * 指定されたディレクトリを作成する。
	 * 
	 * @param dirName ディレクトリ名
	 * @return 作成に失敗した場合はfalse
	 */
	public static boolean createDirectory(String dirName)
	{
		boolean isCreate = true;

		String path = dirName;

		// Directoryが存在しない場合は、作成する。
		File targetDir = new File(path);
		if (!targetDir.exists() || !targetDir.isDirectory())
		{
			// true is returned when the directory already exists or mkdirs creates it. false is
			// returned when a plain file has that name or creation fails.
			isCreate = targetDir.mkdirs();
		}
		return isCreate;
	}
}
