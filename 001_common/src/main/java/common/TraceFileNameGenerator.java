/*
 * Builds trace log file names from a directory, a prefix, the current day as yyMMdd and an
 * extension, and decides when a new name is due. generator() stamps m_date with the current time
 * and produces a name, which isChangeName() later compares against the calendar day. When
 * m_maxIndex is 0 the name carries no index; otherwise it lists the files already written for that
 * day with getFileInfo() and either appends the next index or reuses the oldest file found by
 * getOldestFileName(). The setters only change configuration, so they should be called before
 * generator().
 */
package common;

import java.io.File;
import java.io.FilenameFilter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * ログファイル名を生成するクラス。<br>
 * ディレクトリ、ファイル名の先頭文字、日付、拡張子からファイル名を生成する。<br>
 * 最大インデックス数が指定されている場合、その数に達すると最終更新日が最も古いファイル名を返す。
 */
public class TraceFileNameGenerator
{
	/**
	 * ファイル最大インデックス 0の場合無制限
	 */
	public static final int MAX_INDEX = 0;

	/**
	 * Fileを作成する際のファイル名付加用文字
	 */
	public static final String FILE_NAME_ADD_CHAR = "_";

	/**
	 * 日付定義
	 */
	public static final String DEFAULT_FILE_DATE_FORMAT = "yyMMdd";

	/**
	 * ログファイルの最大サイズ
	 */
	public static final int LOG_MAX_FILESIZE = 0x400000;

	/**
	 * ファイルのセパレーター
	 */
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");

	/**
	 * 最大インデックス（9までしか許容しない）
	 */
	public static final int LOG_MAX_INDEX = 9;

	/**
	 * 生成ファイル名に付加する日付
	 */
	private Date m_date = new Date();

	/**
	 * ファイル名の先頭文字
	 */
	private String m_startWith;

	/**
	 * ファイル名を生成するディレクトリ
	 */
	private String m_directory = "";

	/**
	 * ファイルの最大インデックス数
	 */
	private int m_maxIndex = 0;

	/**
	 * 生成されたファイル名
	 */
	private String m_fileName;

	/**
	 * ファイル名の拡張子
	 */
	private String m_extension = ".txt";

	/**
	 * ファイル名を生成する。<br>
	 * ログファイルの最大（m_maxIndex）を越えた場合、一番古いファイルに上書きする。
	 * 
	 * @return ファイル名
	 */
	public String generator()
	{
		// 生成する際の現在日付
		m_date = Calendar.getInstance().getTime();

		// yyMMdd gives a six-digit stamp, so names roll over once per calendar day.
		DateFormat df = new SimpleDateFormat(DEFAULT_FILE_DATE_FORMAT);

		// Index 0 means unlimited: the name is directory + prefix + "_" + stamp + extension, with
		// no index.
		if (m_maxIndex == 0)
		{
			// 上書きファイルなし
			m_fileName = new StringBuffer(m_directory).append(m_startWith).append(FILE_NAME_ADD_CHAR).append(df.format(m_date)).append(m_extension).toString();
		}
		else
		{
			try
			{
				// Only files of the current day's prefix and extension are counted, so each new
				// day starts again from index 1.
				File[] fileInfo = getFileInfo(m_directory);
				// Example: with maxIndex 3 and two matching files, the next name ends in "_3" plus
				// the extension; with three files, the oldest is reused.
				if (fileInfo == null || fileInfo.length < m_maxIndex)
				{
					m_fileName = new StringBuffer(m_directory).append(m_startWith).append(FILE_NAME_ADD_CHAR).append(df.format(m_date)).append(FILE_NAME_ADD_CHAR)
							.append(String.valueOf(fileInfo.length + 1)).append(m_extension).toString();
				}
				else
				{
					// This returns an absolute path, unlike the directory-relative names built in
					// the other branches.
					m_fileName = getOldestFileName(fileInfo);
				}
			}
			catch (Exception e)
			{
				// On any failure while listing, the code falls back to index 1 for the current
				// day.
				m_fileName = new StringBuffer(m_directory).append(m_startWith).append(FILE_NAME_ADD_CHAR).append(df.format(m_date)).append(FILE_NAME_ADD_CHAR).append("1")
						.append(m_extension).toString();
			}
		}
		return m_fileName;
	}

	/**
	 * 生成ファイル名を変える必要があるかどうかを取得する
	 * 
	 * @return true:変更が必要　false:変更不要
	 */
	public boolean isChangeName()
	{
		// ファイル名未作成の場合
		if (this.m_fileName == null || this.m_fileName.length() == 0)
		{
			return true;
		}
		// 現在日付
		Calendar now = Calendar.getInstance();
		// m_date is the time of the last generator() call, so the answer flips once the calendar
		// day differs from that call.
		Calendar old = Calendar.getInstance();
		old.setTime(m_date);

		// 現在日付と生成日付を比較
		if ((old.get(Calendar.YEAR) == now.get(Calendar.YEAR)) && (old.get(Calendar.MONTH) == now.get(Calendar.MONTH)) && (old.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)))
		{
			// 同一日付の場合
			return false;
		}
		else
		{
			// 別日付の場合
			return true;
		}
	}

	/**
	 * ファイル名の先頭文字を設定する。
	 * 
	 * @param value
	 */
	public void setStartWith(String value)
	{
		m_startWith = value;
	}

	/**
	 * ファイル名の先頭文字を取得する。
	 * 
	 * @return
	 */
	public String getStartWith()
	{
		return m_startWith;
	}

	/**
	 * ファイル名を生成するディレクトリを設定する。<br>
	 * valueで指定したディレクトリは存在しなければならない、存在しない場合自身のワークDirに設定する。
	 * 
	 * @param value
	 */
	public void setDirectory(String value)
	{
		// A null value, or a path that is not an existing directory, is ignored, and the previous
		// directory is kept. The default "" makes names relative to the working directory.
		if (value != null)
		{
			File file = new File(value);
			// 指定フォルダが存在する場合
			if (file.isDirectory())
			{
				m_directory = value;

				// ディレクトリの文字列終端がセパレーターで終わらない場合セパレーターを追加する。
				if ((m_directory.length() > 0) && !m_directory.endsWith(FILE_SEPARATOR))
				{
					// The separator is needed because generator() concatenates the directory and
					// the prefix directly.
					m_directory += FILE_SEPARATOR;
				}
			}
		}
	}

	/**
	 * ファイル名を生成するディレクトリを取得する。
	 * 
	 * @return
	 */
	public String getDirectory()
	{
		return m_directory;
	}

	/**
	 * ファイルの最大インデックス数を設定する。0は数無限を意味する、最大は9とする
	 * 
	 * @param value
	 */
	public void setMaxIndex(int value)
	{
		// Only 0 through 9 are accepted; other values leave the current maximum unchanged.
		if ((value >= MAX_INDEX) && (value <= LOG_MAX_INDEX))
		{
			m_maxIndex = value;
		}
	}

	/**
	 * ファイルの最大インデックス数を取得する。
	 * 
	 * @return
	 */
	public int getMaxIndex()
	{
		return m_maxIndex;
	}

	/**
	 * 生成ファイル名を取得する。
	 * 
	 * @return
	 */
	public String getFileName()
	{
		return m_fileName;
	}

	/**
	 * ファイル名の拡張子を設定する。
	 * 
	 * @param value
	 */
	public void setExtension(String value)
	{
		m_extension = value;
	}

	/**
	 * ファイル名の拡張子を取得する。
	 * 
	 * @return
	 */
	public String getExtension()
	{
		return m_extension;
	}

	/**
	 * 最終更新日が最も古いファイルを取得する。
	 * 
	 * @param fileInfo 取得ファイル配列
	 * @return 最終更新日が最も古いファイル
	 */
	private String getOldestFileName(File[] fileInfo)
	{
		String filename = null;
		long old = 0;

		// generator() calls this only when the list holds at least m_maxIndex (at least 1)
		// entries, so index 0 exists. On equal timestamps the earlier array entry wins.
		if (fileInfo != null)
		{
			// 最初のファイルを最終更新日が最も古いファイルとする。
			old = fileInfo[0].lastModified();
			filename = fileInfo[0].getAbsolutePath();

			for (int i = 1; i < fileInfo.length; i++)
			{
				if (fileInfo[i].lastModified() < old)
				{
					// 最も古い最終更新日を再設定する。
					old = fileInfo[i].lastModified();
					filename = fileInfo[i].getAbsolutePath();
				}
			}
		}

		return filename;
	}

	/**
	 * 指定されたディレクトリ、ファイル名でファイルの一覧を取得する
	 * 
	 * @param dirname
	 * @return
	 */
	private File[] getFileInfo(String dirname)
	{

		File dir = new File(dirname);

		File[] fileInfo = dir.listFiles(new FilenameFilter()
		{
			DateFormat df = new SimpleDateFormat(DEFAULT_FILE_DATE_FORMAT);

			String filter = new StringBuffer(String.valueOf(m_startWith)).append(FILE_NAME_ADD_CHAR).append(df.format(m_date)).append(FILE_NAME_ADD_CHAR).append("*").append(m_extension)
					.toString();

			// The prefix includes the day stamp and a trailing "_", so only indexed names of the
			// same day match, and unindexed names do not.
			String start = new StringBuffer(String.valueOf(m_startWith)).append(FILE_NAME_ADD_CHAR).append(df.format(m_date)).append(FILE_NAME_ADD_CHAR).toString();

			@Override
			public boolean accept(File file, String name)
			{
				boolean ret = false;

				// 拡張子と先頭文字のチェック
				if (name.endsWith(m_extension) && name.startsWith(start))
				{
					ret = true;
				}

				return ret;
			}

		});

		return fileInfo;
	}
}
