/*
 * Accepts directories, and .txt or .csv files whose names carry a yyyyMMdd date inside an
 * inclusive from–to window. The date is taken from one of four name shapes. It is compared to the
 * bounds as a string, which orders the same way as the dates because every field is fixed-width
 * digits.
 */
package dataUpload;

import common.StringConverter;

import java.io.File;
import java.io.FilenameFilter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class UploadFilenameFilter implements FilenameFilter {

	/**
	 * *.txt
	 */
	private static final String FILE_EXT_TXT = ".txt";
	private static final String FILE_EXT_CSV = ".csv";

	private static final String DIR_DAY_DAILY_LOWER = "daily";
	private static final String DIR_DAY_DEMAND_LOWER = "demand";
	
	private static final int DATA_ID_FORMAT_NO = 5;
	private static final int DIR_YYYYMM_NO = 6;

	/**
	 * デマンドファイル名
	 */
	private static final String FILE_DEMAND_PREFIX = "demand";

	/**
	 * デマンドファイル日付フォーマット
	 */
	private static final String FILE_DEMAND_FULL_FORMAT = "yyyyMMddHHmm";

	/**
	 * デマンドファイル日付フォーマット
	 */
	private static final String FILE_DEMAND_DATE_FORMAT = "yyyyMMdd";

	/**
	 * デマンドファイル日付フォーマット
	 */
	private static final String FILE_DEMAND_MONTH_FORMAT = "yyyyMM";

	/** 書式付きファイル関連 */
	private static final String FILE_DAY_DAILY_PREFIX_LOWER = 
		"daily_";

	/** 書式付きファイル関連 */
	private static final String FILE_DAY_DEMAND_PREFIX_LOWER = 
		"demand_";

	/** 書式付きファイル関連 */
	private static final String FILE_DAY_DATE_FORMAT = "yyyyMMdd";

	/** 書式付きファイル関連 */
	private static final String FILE_DATA_DATE_FORMAT = "yyyyMMdd";

	/**
	 * ファイルセパレータ
	 */
	private static final String FILE_SEPARATOR = 
		System.getProperty("file.separator");

	/**
	 * 比較用From日付
	 */
	private String m_from;

	/**
	 * 比較用To日付
	 */
	private String m_to;

	/**
	 * 日付フォーマット（yyyyMMdd形式）
	 */
	private DateFormat m_df = new SimpleDateFormat(
			FILE_DATA_DATE_FORMAT);

	/** 文字列変換クラス */
	private StringConverter m_strConv = new StringConverter();

	/**
	 * constructor
	 */
	public UploadFilenameFilter() {
		// The no-argument form makes a one-day window covering the current date.
		Date today = new Date();
		m_from = m_df.format(today);
		m_to = m_df.format(today);
	}

	/**
	 * constructor
	 * 
	 * @param date
	 *        基準日付
	 * @param days
	 *        日数
	 */
	public UploadFilenameFilter(Date date, int days) {
		m_to = m_df.format(date);
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		// from lies days-1 days before the base date, so both ends are inclusive; for example,
		// base day D with 5 days gives D-4 to D.
		cal.add(Calendar.DATE, (days - 1) * -1);
		m_from = m_df.format(cal.getTime());
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.io.FilenameFilter#accept(java.io.File,
	 *      java.lang.String)
	 */
	public boolean accept(File dir, String name) {

		File file = new File(new StringBuffer().append(dir).append(
				FILE_SEPARATOR).append(name).toString());
		if (file.isDirectory()) {
			return true;
		}

		if (name.endsWith(FILE_EXT_TXT) 
			|| name.endsWith(FILE_EXT_CSV)) {

			///  判定対象文字列の取得
			// ファイル先頭からの部分文字列
			String tmp = null;

			// A name of exactly "demand" plus 12 digits plus a 4-character extension (22
			// characters) yields the first 8 of those digits.
			if (name.startsWith(FILE_DEMAND_PREFIX)
					// 接頭文字列長＋フルフォーマット長＋拡張子長の判定
					&& (name.length() == 
						(FILE_DEMAND_PREFIX.length()
							+ FILE_DEMAND_FULL_FORMAT
								.length() + FILE_EXT_TXT
								.length()))) {

				// 接頭文字列長＋日付フォーマット長の抜き出し
				tmp = name.substring(
						FILE_DEMAND_PREFIX.length(),
						FILE_DEMAND_PREFIX.length()
								+ FILE_DEMAND_DATE_FORMAT
										.length());
			}
			else if (name
					.startsWith(FILE_DAY_DAILY_PREFIX_LOWER)) {
				// 接頭文字列長＋日付フォーマット長の抜き出し
				if (name.length() >= FILE_DAY_DAILY_PREFIX_LOWER.length()
						+ FILE_DAY_DATE_FORMAT.length()) {
					// daily_ names take the 8 characters right after the prefix; shorter names
					// leave tmp null and are rejected.
					tmp = name.substring(
							FILE_DAY_DAILY_PREFIX_LOWER.length(),
							FILE_DAY_DAILY_PREFIX_LOWER.length()
									+ FILE_DAY_DATE_FORMAT.length());
				}

			}
			else if (name
					.startsWith(FILE_DAY_DEMAND_PREFIX_LOWER)) {
				// 接頭文字列長＋日付フォーマット長の抜き出し
				if (name.length() >= FILE_DAY_DEMAND_PREFIX_LOWER.length()
						+ FILE_DAY_DATE_FORMAT.length()) {
					tmp = name.substring(
							FILE_DAY_DEMAND_PREFIX_LOWER.length(),
							FILE_DAY_DEMAND_PREFIX_LOWER.length()
									+ FILE_DAY_DATE_FORMAT.length());
				}
			}
			else {
				// ファイル名の日付フォーマット部分を取り出す
				String[] split =
					m_strConv.splitString(name, "_");
				
				// Other names need at least three parts from splitString, and the first 8
				// characters of the last part are taken as the date.
				if(split.length >= 3
						&& split[split.length - 1].length()
							>= FILE_DATA_DATE_FORMAT.length()) {
					tmp = split[split.length - 1]
							.substring(
									0, 
									FILE_DATA_DATE_FORMAT.length());
				}
			}

			// 文字列判定
			if (tmp != null 
					&& tmp.compareTo(m_from) >= 0
					&& tmp.compareTo(m_to) <= 0) {
				return true;
			}
		}
		// Other extensions end here, as do dated names whose extracted text is missing or falls
		// outside the window.
		return false;
	}
}
