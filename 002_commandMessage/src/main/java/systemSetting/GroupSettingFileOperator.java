/*
 * Reads and writes the group settings file grouplist.csv, turning each data row into a
 * GroupSettingContainer and back by fixed column positions. readFile fills an array of default
 * containers, sized by getMaxGroupCount, in row order. Unless reading threw, it then calls
 * writeFile to rewrite the file. writeFile writes a header and every slot whose m_ID is not -1 to
 * the temporary directory, then renames that file over the one in the setting directory. The
 * single CSVFileOperator is opened and closed within each call, and readFile closes it before
 * writeFile reopens it.
 */
package systemSetting;

import common.CSVFileOperator;
import common.StringConverter;
import common.SystemBehavior;
import common.SystemLogManager;
import common.Trace;
import common.UtilityFacade;

import java.io.File;
import java.text.DecimalFormat;

/**
 * グループ設定ファイルの読み込み・書き込みを行うクラスです。
 */
public class GroupSettingFileOperator
{
	/** 利用するCSV出力クラス */
	private CSVFileOperator	m_csvFileOperator	= null;
	
	/** トレースへの参照を保持します */
	private Trace			m_trace				= null;
	
	/** システム動作クラスへの参照を保持します */
	private SystemBehavior	m_systemBehavior	= null;
	
	/** システムログマネージャへの参照を保持します */
	private SystemLogManager	m_systemLogManager	= null;
	
	/** ディレクトリ名を保持します */
	private String		m_directory			= "";
	
	/** ファイル名 */
	private static final String		m_fileName		= "grouplist.csv";
	
	/** タイトル行文字列 */
	private static final String		m_fileTitle		= ";グループ番号,名称,スケールMAX,スケールMIN,単位1,単位2,予備,予備,予備,予備,予備,予備,予備,予備,予備,センサ1,センサ2,センサ3,センサ4,センサ5,センサ6,センサ7,センサ8";
	
	/** センサID出力のときの開始位置を保持します */
	private static final int		START_POSITION_SENSOR	= 15;
	
	/** CSVに出力するときのデータ列の数を保持します */
	private static final int		CSV_PARAMETER_LENGTH	= 23;
	
	/** DecimalFormatインスタンス */
	DecimalFormat			dmFormat					= new DecimalFormat("0.0###################");

	/**
	 * コンストラクタです。
	 */
	public GroupSettingFileOperator()
	{
		m_trace = Trace.getInstance();
		m_systemLogManager = SystemLogManager.getInstance();

		m_systemBehavior = SystemBehavior.getInstance();

		m_csvFileOperator = new CSVFileOperator();

		// Resolved once here; both readFile and the final rename target use this directory, while
		// the temporary directory is looked up on each write.
		m_directory = m_systemBehavior.getDirectory(SystemBehavior.SETTING_FILE_DIRECTORY);

	}

	/**
	 * グループ設定をファイルへ書き込みます。
	 */
	public void writeFile(GroupSettingContainer[] container)
	{
		File file = null;

		boolean read = false;

		// 書き込んでから移動

		file = new File(
				m_systemBehavior.getDirectory(SystemBehavior.TMP_FILE_DIRECTORY) + m_fileName);
		// Writing to a temporary file first means an exception part way leaves the existing
		// setting file untouched, because the return in the catch skips the move below.
		try
		{
			UtilityFacade.createDirectory(file.getParent());

			m_csvFileOperator.open(file.getPath(), read);

			m_csvFileOperator.addLine(m_fileTitle);

			// Expects the array to hold at least getMaxGroupCount() entries, as readFile builds
			// it; a shorter array throws inside the try, is logged, and the truncated
			// temporary file is not moved into place.
			for (int i = 0; i < SystemBehavior.getInstance().getMaxGroupCount(); i++)
			{
				if (-1 != container[i].m_ID)
				{
					m_csvFileOperator.addLine(convertToCSV(container[i]));
				}
			}

		} catch (Exception exception)
		{
			m_systemLogManager.addErrorLog(this.getClass()
					.getName(), "writeFile", exception);
			
			m_trace.out(3, this.getClass()
					.getName(), exception.getMessage());

			return;

		} finally
		{
			m_csvFileOperator.close();
		}

		// 移動

		File from = file;
		File to = new File(m_directory + m_fileName);

		UtilityFacade.createDirectory(to.getParent());

		// If the rename fails on a non-target machine, the existing destination is deleted and the
		// rename is tried once more. On the target machine there is no retry: the failure is only
		// logged, and the temporary file stays where it is.
		boolean successRename = from.renameTo(to);

		if (successRename == false)
		{
			if (m_systemBehavior.isTargetMachine() == false)
			{
				to.delete();
				successRename = from.renameTo(to);
			}

			if (successRename == false)
			{
				m_systemLogManager.addErrorLog(this.getClass()
						.getName(), "writeFile", new Exception(
						"リネームに失敗"));

				m_trace.out(3, this.getClass()
						.getName(), "リネームに失敗");
			}
		}
	}

	/**
	 * 読み込みを行います。
	 * 
	 * @return 読み込んだコンテナ配列を返します。
	 */
	public GroupSettingContainer[] readFile()
	{
		GroupSettingContainer[] container = null;

		boolean read = true;

		boolean readFailed = false;

		String[] strData = null;

		// コンテナの生成

		container = new GroupSettingContainer[
		         SystemBehavior.getInstance().getMaxGroupCount()];
		
		for (int index = 0; index < container.length; index += 1)
		{
			container[index] = new GroupSettingContainer();
		}

		// 文字列バッファの生成

		strData = new String[CSV_PARAMETER_LENGTH];

		try
		{
			String addr = m_directory + m_fileName;

			final File file = new File(addr);

			if (file.exists())
			{
				m_csvFileOperator.open(file.getPath(), read);

				// Rows fill slots by position, not by group number, so the nth read goes to slot
				// n. Rows beyond getMaxGroupCount are never read, and slots after the last row
				// keep their default containers.
				for (int i = 0; i < SystemBehavior.getInstance().getMaxGroupCount(); i++)
				{
					if (false == m_csvFileOperator.hasNext())
					{
						break;
					}
					
					// 文字列バッファの内容をクリアする

					for (int temp = 0; temp < strData.length; temp += 1)
					{
						strData[temp] = "";
					}

					// 読み込む

					int temp = m_csvFileOperator.readLine(strData);

					// A read that returns 0 still uses up slot i, which then keeps its default
					// container.
					if (temp != 0)
					{
						// 読み込んだデータをコンバート

						container[i] = convertToContainer(strData);
					}
				}

			} else
			{
				// A missing file is not an error: the default containers are returned, and the
				// finally block writes them out as a new file.
				m_trace.out(
						2,
						this.getClass()
								.getName() + "/readFile", "グループ設定ファイルが存在しません。");
			}

		} catch (Exception exception)
		{
			m_systemLogManager.addErrorLog(this.getClass()
					.getName(), "readFile", exception);
			
			m_trace.out(3, this.getClass()
					.getName(), exception.getMessage());

			// Setting this stops the finally block from overwriting the file with containers that
			// were only partly parsed.
			readFailed = true;

		} finally
		{
			m_csvFileOperator.close();
			// Runs even when the file is missing, so a default grouplist.csv is regenerated
			// from the containers built above; skipped when reading failed. Only slots whose
			// m_ID is not -1 are written back.
			if (!readFailed)
			{
				this.writeFile(container);
			}
		}

		return container;
	}

	/**
	 * コンテナとして保持されているデータをCSVに保存される時の形に変換します。
	 * 
	 * @param container
	 *            グループ設定のコンテナ
	 * @return CSV形式の文字列配列を返します。
	 */
	private String[] convertToCSV(GroupSettingContainer container)
	{
		String[] strData = null;

		new StringConverter();

		try
		{
			// 文字列バッファの生成

			strData = new String[CSV_PARAMETER_LENGTH];
			
			// Empty strings fill the reserved columns 6 to 14 and any sensor column without an ID,
			// so every row has exactly CSV_PARAMETER_LENGTH columns.
			for (int i = 0; i < strData.length; i++)
			{
				strData[i] = "";
			}
			
			strData[0] = Integer.toString(container.m_ID);
			strData[1] = container.m_name;
			// The pattern keeps at least one fraction digit and up to twenty, with no grouping;
			// for example 100 becomes "100.0" and 0.25 stays "0.25".
			strData[2] = dmFormat.format(container.m_scaleMax);
			strData[3] = dmFormat.format(container.m_scaleMin);
			strData[4] = container.m_unitName1;
			strData[5] = container.m_unitName2;
			
			// Sensor i goes to column START_POSITION_SENSOR + i, so the 23-column row holds
			// sensors 0 to 7 in columns 15 to 22; a larger index throws and is handled by the
			// catch below.
			for (int i = 0; i < SystemBehavior.getInstance().getMaxBelongSensor(); i++)
			{
				if (!"".equals(container.m_dataID[i]))
				{
					strData[START_POSITION_SENSOR + i] = container.m_dataID[i];
				}
			}

			return strData;

		} catch (Exception exception)
		{
			m_systemLogManager.addErrorLog(this.getClass()
					.getName(), "convertToCSV", exception);
			
			m_trace.out(3, this.getClass()
					.getName(), exception.getMessage());

			// On an exception, the array is returned with only the columns that were set before
			// the failure.
			return strData;
		}
	}

	/**
	 * CSVから読み込まれたデータをコンテナに変換します。
	 * 
	 * @param strData
	 *            CSVから読み込まれた文字列配列
	 * @return 文字列配列変換後のコンテナ
	 */
	private GroupSettingContainer convertToContainer(String[] strData)
	{
		GroupSettingContainer container = new GroupSettingContainer();

		new StringConverter();
		
		try
		{
			// Each field is set only when its column is non-empty, and a parse error is logged
			// while the default is kept. For example, the row "3,Tank,,abc" gives ID 3 and name
			// Tank, keeps the default scaleMax, logs the failure on "abc" and keeps the default
			// scaleMin.
			if (!strData[0].equals(""))
			{
				try
				{
					container.m_ID = Integer.parseInt(strData[0]);
					
				} catch (NumberFormatException numberFormatException)
				{
					m_systemLogManager.addErrorLog(this.getClass()
							.getName(), "convertToContainer", numberFormatException);
					
					m_trace.out(3, this.getClass()
							.getName(),
							numberFormatException.getMessage()
									+ " 数値の形式が正しくありません。");
				}
			}
			
			if (!strData[1].equals(""))
			{
				container.m_name = strData[1];
			}
			
			if (!strData[2].equals(""))
			{
				try
				{
					container.m_scaleMax = Double.parseDouble(strData[2]);
					
				} catch (NumberFormatException numberFormatException)
				{
					m_systemLogManager.addErrorLog(this.getClass()
							.getName(), "convertToContainer", numberFormatException);
					
					m_trace.out(3, this.getClass()
							.getName(),
							numberFormatException.getMessage()
									+ " 数値の形式が正しくありません。");
				}
			}
			
			if (!strData[3].equals(""))
			{
				try
				{
					container.m_scaleMin = Double.parseDouble(strData[3]);
					
				} catch (NumberFormatException numberFormatException)
				{
					m_systemLogManager.addErrorLog(this.getClass()
							.getName(), "convertToContainer", numberFormatException);
					
					m_trace.out(3, this.getClass()
							.getName(),
							numberFormatException.getMessage()
									+ " 数値の形式が正しくありません。");
				}
			}
			
			if (!strData[4].equals(""))
			{
				container.m_unitName1 = strData[4];
			}
			
			if (!strData[5].equals(""))
			{
				container.m_unitName2 = strData[5];
			}
			
			// Reads the same layout that convertToCSV writes: sensor i comes from column
			// START_POSITION_SENSOR + i.
			for (int i = 0; i < SystemBehavior.getInstance().getMaxBelongSensor(); i++)
			{
				if (!strData[START_POSITION_SENSOR + i].equals(""))
				{
					container.m_dataID[i] = strData[START_POSITION_SENSOR + i];
				}
			}

		} catch (Exception exception)
		{
			// Failures outside the number parsing, such as a short array, end the conversion
			// early, and the container keeps whatever fields were set before that.
			m_systemLogManager.addErrorLog(this.getClass()
					.getName(), "convertToContainer", exception);
			
			m_trace.out(3, this.getClass()
					.getName(), exception.getMessage());
		}

		return container;
	}
	
	/**
	 * STRDATAをTRACEに出力します。
	 * @param strData 内部STRDATA
	 */
	private void traceStrData(String[] strData)
	{
		// Traces each column at level 1, using the same column positions as the conversion
		// methods.
		m_trace.out(1, this.getClass().getName(),
				"m_ID = " + strData[0]);
		m_trace.out(1, this.getClass().getName(),
				"m_name = " + strData[1]);
		m_trace.out(1, this.getClass().getName(),
				"m_scaleMax = " + strData[2]);
		m_trace.out(1, this.getClass().getName(),
				"m_scaleMin = " + strData[3]);
		m_trace.out(1, this.getClass().getName(),
				"m_unitName1 = " + strData[4]);
		m_trace.out(1, this.getClass().getName(),
				"m_unitName2 = " + strData[5]);
		
		for (int i = 0; i < SystemBehavior.getInstance().getMaxBelongSensor(); i++)
		{
			m_trace.out(1, this.getClass().getName(),
					"m_dataID[" + Integer.toString(i) + "] = " + strData[START_POSITION_SENSOR + i]);
		}
	}
	
}
