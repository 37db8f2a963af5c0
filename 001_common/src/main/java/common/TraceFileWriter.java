/*
 * Writes trace lines to day-based files, taking each file name from a TraceFileNameGenerator.
 * setName() prepares the directory and opens the first file. Each write() first checks whether the
 * day has changed and reopens if so. It then skips the line when the file already exceeds the size
 * limit from SystemBehavior, and otherwise writes and flushes the line.
 */
package common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * トレースをファイルに書き込むクラス。<br>
 * 日付が変わった場合は新しいファイルを作成し、ファイルサイズが最大サイズを超えた場合は書き込まない。
 */
public class TraceFileWriter extends TraceWriter
{

	// 改行コード
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * This class never calls setMaxIndex, so the index stays 0 and each day gets one unindexed
	 * file.
	 */
	private TraceFileNameGenerator m_generator = new TraceFileNameGenerator();

	// ログファイルの書き込みクラス
	private BufferedWriter m_streamWriter;

	// ファイル書込時に追加とするか(true：追記する、false:追記しない)
	private boolean appender;

	private static final String DEFAULT_ENCODING = "SJIS";

	private SystemBehavior m_systemBehavior = SystemBehavior.getInstance();

	/**
	 * コンストラクタ
	 */
	public TraceFileWriter()
	{
		this.appender = false;
	}

	/**
	 * コンストラクタ
	 * 
	 * @param appender
	 */
	public TraceFileWriter(boolean appender)
	{
		this.appender = appender;
	}

	/**
	 * 生成するファイル名の設定
	 * 
	 * @param dir
	 * @param startWith
	 */
	public void setName(String dir, String startWith)
	{
		File targetDir = new File(dir);

		if (!targetDir.exists() || !targetDir.isDirectory())
		{
			targetDir.mkdirs();
		}
		m_generator.setDirectory(dir);
		m_generator.setStartWith(startWith);

		// Opening here means the first write() does not need to create the file itself.
		createNewFile();
	}

	/**
	 * 書き込み先ファイルを閉じる。
	 */
	public void close() throws IOException
	{
		if (m_streamWriter != null)
		{
			m_streamWriter.close();
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see common.TraceWriter#write(java.lang.String)
	 */
	@Override
	protected void write(String log)
	{
		try
		{
			if (m_generator.isChangeName())
			{
				createNewFile();
			}
			File file = new File(m_generator.getFileName());
			int maxfilesize = m_systemBehavior.getTraceMaxFileSize();
			// Once the file is larger than the configured size, further lines that day are
			// silently dropped.
			if (maxfilesize < file.length())
			{
				return;
			}

			if (m_streamWriter != null)
			{
				m_streamWriter.write(log);
				m_streamWriter.write(LINE_SEPARATOR);
				m_streamWriter.flush();
			}
		}
		catch (Exception e)
		{
			// A failed write reopens the file. With appender false, reopening the same day's name
			// truncates it.
			createNewFile();
		}

	}

	/**
	 * 新しいファイルを作成する。
	 */
	private void createNewFile()
	{
		try
		{
			close();
			m_generator.generator();
			// The appender flag decides whether an existing file of that name is extended or
			// overwritten. Text is encoded as SJIS.
			m_streamWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(m_generator.getFileName(), this.appender), DEFAULT_ENCODING));
			m_streamWriter.flush();
		}
		catch (IOException e)
		{
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see common.TraceWriter#stop()
	 */
	@Override
	public void stop()
	{
		try
		{
			close();
		}
		catch (IOException e)
		{
		}
	}
}
