/*
 * Loads and saves the device list CSV, one row per configured sensor channel, and converts each
 * row to an IxneNoContainer and back. readFile parses up to getMaxChannelCount() rows and drops
 * any row whose sensor type comes out as 0. It fills blank columns with defaults chosen by the
 * sensor detail type, then calls writeFile to rewrite the file from what it loaded. writeFile
 * builds the new file in a temporary directory and moves it over the settings copy by rename. Both
 * methods use one shared CSVFileOperator, so each must close it before the other opens it.
 */
package ixneNo;

import common.CSVFileOperator;
import common.StringConvertUtility;
import common.StringConverter;
import common.SystemBehavior;
import common.SystemLogManager;
import common.Trace;
import common.UtilityFacade;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Keeps no row data between calls. Its only state is the directory, the shared CSV operator and
 * the number formatter, so one instance can serve repeated reads and writes.
 */
public class IxneNoFileOperator
{
	/**
	 * Every row, whether read or written, is an array of exactly this many columns. Indices 0 to
	 * 21 hold the named fields, and 22 to 37 are the reserved 予備 columns, which are written empty
	 * and ignored on read. Indices 38 and 39 hold the two addresses.
	 */
	private static final int CSV_PARAMETER_LENGTH = 40;
	/**
	 * The same name is used in the temporary and the settings directory, which lets writeFile
	 * finish with a single rename.
	 */
	private static final String IXNENO_FILENAME = "devicelist.csv";
	/**
	 * The header row that writeFile puts first. Its labels follow the same column order that
	 * convertToCSV and convertToContainer use by index.
	 */
	private static final String m_fileTitle = ";MicroLAN ID,チャンネル,データID,名称,有効／無効,乗率,測定名称A,測定名称B,単位A,単位B,入力モード,100%値,0%値,しきい値A,しきい値B,ONの表示,OFFの表示,表示順,スケールMIN,スケールMAX,受電と別系統,デマンド監視対象,予備,予備,予備,予備,予備,予備,予備,予備,予備,予備,予備,予備,予備,予備,予備,予備,センサーのアドレス,通信ドライバのアドレス";

	/**
	 * Supplies both directories and the isTargetMachine answer that decides how a failed rename is
	 * handled.
	 */
	private SystemBehavior m_systemBehavior;
	private SystemLogManager m_systemLogManager;
	/**
	 * Shared by readFile and writeFile. Opening and closing happen on this one object, so the two
	 * methods must not overlap on it.
	 */
	private CSVFileOperator m_csvFileOperator;
	private Trace m_trace;

	/**
	 * Settings directory, used as the read location and as the rename target.
	 */
	private String m_directory;
	// 数値を文字列に変換する
	DecimalFormat dmFormat = new DecimalFormat("0.0###################");

	/**
	 * Fetches the shared singletons and resolves the settings directory only once, so a later
	 * change to that directory is not seen by this instance. The temporary directory is looked up
	 * on every write.
	 */
	public IxneNoFileOperator()
	{
		m_systemBehavior = SystemBehavior.getInstance();
		m_systemLogManager = SystemLogManager.getInstance();
		m_csvFileOperator = new CSVFileOperator();
		m_trace = Trace.getInstance();

		m_directory = "";
		// Paths are formed by plain concatenation with the file name, so this value must already
		// end in a separator.
		m_directory = m_systemBehavior.getDirectory(SystemBehavior.SETTING_FILE_DIRECTORY);
	}

	//===============================================
	// 機能	:設定ファイルデータ書き込み
	// 戻り値   :void
	//===============================================
	public void writeFile(IxneNoContainer[] container)
	{
		// Each call writes the whole list afresh into the temporary directory, under the same file
		// name as the live copy.
		File tmpFile = new File(m_systemBehavior.getDirectory(SystemBehavior.TMP_FILE_DIRECTORY) + IXNENO_FILENAME);

		try
		{
			// Passed as the operator's read flag; readFile passes true for the same parameter.
			boolean isRead = false;

			// The temporary directory is created before open so the file can be made there on a
			// first run.
			UtilityFacade.createDirectory(tmpFile.getParent());
			m_csvFileOperator.open(tmpFile.getPath(), isRead);
			// The header goes first; the data rows follow in slot order.
			m_csvFileOperator.addLine(m_fileTitle);

			// Assumes the caller's array has at least getMaxChannelCount() entries and none of
			// them null; a shorter array or a null slot throws, is logged, and the live file is
			// kept.
			for (int i = 0;i < IxneNoContainer.getMaxChannelCount();i++)
			{
				// A slot becomes a row only if it has a nonzero sensor type, a channel above 0 and
				// a non-empty data ID. For example, a slot with channel 0 is left out, and after
				// the rewrite at the end of readFile it no longer exists on disk.
				if (container[i].m_microLANIDCh.getSensorType() != 0 && container[i].m_microLANIDCh.m_channel > 0 && !"".equals(container[i].m_dataID) )
				{
					// convertToCSV returns an array on both its paths, so addLine never receives
					// null here.
					m_csvFileOperator.addLine(convertToCSV(container[i]));
				}
			}
		}
		catch (Exception e)
		{
			// Any failure ends the call here, before the rename, so nothing is moved into the
			// settings directory.
			m_systemLogManager.addErrorLog(getClass().getName(), "writeFile", e);
			m_trace.out(3, getClass().getName(), e.getMessage());
			return;
		}
		finally
		{
			// Closing in finally ensures the temporary file is released, even after a write
			// error.
			m_csvFileOperator.close();
		}
		
		// The live file that readFile opens; the rename below replaces it.
		File target = new File(m_directory + IXNENO_FILENAME);
		// The settings directory is created too, so a first save works even when that directory
		// does not exist yet.
		UtilityFacade.createDirectory(target.getParent());
		// File.renameTo reports failure through its return value rather than an exception, and its
		// behaviour when the target already exists differs between platforms.
		boolean isRenamed = tmpFile.renameTo(target);
		if (!isRenamed)
		{
			// The existing settings file is deleted and the rename retried once only off the
			// target machine. On the target machine a failed rename is just logged, and the
			// temporary file stays where it is.
			if (!m_systemBehavior.isTargetMachine())
			{
				target.delete();
				isRenamed = tmpFile.renameTo(target);
			}
			if (!isRenamed)
			{
				// The failure is logged as a created exception, so it appears in the same error
				// log format as thrown ones.
				m_systemLogManager.addErrorLog(getClass().getName(), "writeFile", new Exception("リネームに失敗"));
				m_trace.out(3, getClass().getName(), "リネームに失敗");
			}
		}
	}

	//===============================================
	// 機能	:設定ファイルデータ読み込み
	// 戻り値:IxneNoContainer[]
	//===============================================
	public IxneNoContainer[] readFile()
	{
		// Every slot starts as a fresh IxneNoContainer, so slots beyond the last accepted row come
		// back in their initial state and never null, which writeFile's loop relies on.
		IxneNoContainer[] container = new IxneNoContainer[IxneNoContainer.getMaxChannelCount()];
		for (int i = 0;i < container.length;i++)
		{
			container[i] = new IxneNoContainer();
		}

		// One buffer of 40 columns is reused for every row. convertToContainer copies strings out
		// of it and keeps no reference to the array.
		final String strData[] = new String[CSV_PARAMETER_LENGTH];
		boolean isRead = true;
		// Stays true when the file is absent, so the rewrite below creates it.
		boolean isLoaded = true;
		// Read from the settings directory, while writeFile always writes to the temporary one
		// first.
		String filepath = m_directory + IXNENO_FILENAME;

		try
		{
			File file = new File(filepath);
			if (file.exists())
			{
				// open's result replaces the default true. The loop below does not check it and
				// stops only through hasNext or a full array.
				isLoaded = m_csvFileOperator.open(file.getPath(), isRead);
				// i counts accepted rows only, so it advances just at the end of the body. The
				// loop ends after getMaxChannelCount() accepted rows or at the end of input, and
				// any rows after that are not read and are gone once the file is rewritten.
				for (int i = 0;i < IxneNoContainer.getMaxChannelCount();)
				{
					if (!(m_csvFileOperator.hasNext()))
					{
						break;
					}

					// Clearing every slot before each read keeps a previous row's values out of
					// any column this read leaves untouched. It also guarantees
					// convertToContainer, which calls equals on each index it uses, never meets
					// null.
					for (int j = 0;j < strData.length;j++)
					{
						strData[j] = "";
					}

					// A row for which readLine returns 0 is skipped without using up a slot.
					if (m_csvFileOperator.readLine(strData) == 0)
					{
						continue;
					}

 					// The parsed container replaces the fresh one in slot i, so nothing from the
 					// initial object carries over.
 					container[i] = convertToContainer(strData);

					// 種別不明の行は読み捨て、同じ位置に次の行を読み込む
					if( container[i].m_sensorType == 0 )
					{
						// initialize clears what convertToContainer put in the slot, and since i
						// is not advanced, the next row lands in the same slot. For example, rows
						// giving sensor types 1, 0, 1 fill slots 0 and 1.
						container[i].initialize();
						continue;
					}

					i++;
				}
			}
			else
			{
				// A missing file is not treated as an error; it is only traced, not written to the
				// error log.
				m_trace.out(2, getClass().getName() + "/readFile", "センサ設定ファイルが存在しません。");
			}
		}
		catch (Exception e)
		{
			// A failure partway through leaves the slots filled so far in place and the rest
			// fresh. The array is still returned; only the rewrite is skipped.
			m_systemLogManager.addErrorLog(getClass().getName(), "readFile", e);
			m_trace.out(3, getClass().getName(), e.getMessage());
			isLoaded = false;
		}
		finally
		{
			// The close must come before writeFile, because writeFile opens the same shared
			// m_csvFileOperator on the temporary file.
			m_csvFileOperator.close();
			// Runs when the file was read through or is absent, so such a read rewrites the file
			// from what was loaded: rows dropped on read (unknown type, blank lines) vanish from
			// disk, and fields filled with defaults here are persisted from then on. A file that
			// could not be opened, or whose reading threw, is left as it is.
			if (isLoaded)
			{
				writeFile(container);
			}
		}

		// Always an array of getMaxChannelCount() non-null containers, whatever happened above.
		return container;
	}

	//===============================================
	// 機能	:IxneNoContainer→配列(CSV書き込み用)
	// 引数	:IxneNoContainer container
	// 戻り値:String[]（CSV書き込み用配列）
	//===============================================
	private String[] convertToCSV(IxneNoContainer container)
	{
		new StringConverter();
		// convertBooleanToStr1Or0 produces the 1 or 0 text that convertToContainer reads back,
		// where only 1 means true.
		StringConvertUtility			converter		= new StringConvertUtility();
		// Sized to the full 40 columns, so the reserved block and both addresses keep their
		// positions.
		String[]					strData 		= new String[CSV_PARAMETER_LENGTH];

        // These indices must stay identical to the ones in convertToContainer, since a row written
        // here is parsed back there by position.
        final int IDX_MICROLANID = 0;
        final int IDX_CHANNEL = 1;
        final int IDX_DATAID = 2;
        final int IDX_NAME = 3;
        final int IDX_ISVALID = 4;
        final int IDX_MULTIPLYINGFACTOR = 5;
        final int IDX_MEASUREMENTNAMEA = 6;
        final int IDX_MEASUREMENTNAMEB = 7;
        final int IDX_UNITNAME1 = 8;
        final int IDX_UNITNAME2 = 9;
        final int IDX_INPUTMODE = 10;
        final int IDX_100PERCENTVAL = 11;
        final int IDX_0PERCENTVAL = 12;
        final int IDX_ONDISPLAY = 15;
        final int IDX_OFFDISPLAY = 16;
        final int IDX_DISPLAYORDER = 17;
        final int IDX_SCALEMIN = 18;
        final int IDX_SCALEMAX = 19;
        final int IDX_ISOTHERLINE = 20;
        final int IDX_ISDEMANDMONITOR = 21;

        // Indices 38 and 39 come after the sixteen reserved columns at 22 to 37.
        final int IDX_SENSORADDRESS = 38;
        final int IDX_COMMDRVADDRESS = 39;

		// The three type values come from m_microLANIDCh and decide which columns are filled.
		// Columns left out stay empty and are filled with defaults when the file is read back.
		int type;
		int typeDetail;
		int type2;

		try
		{
		    // Every column starts empty, so unselected and reserved columns are written as empty
		    // fields rather than null.
		    for(int i = 0; i < strData.length; i++)
		    {
		        strData[i] = "";
		    }

            type = container.m_microLANIDCh.getSensorType();
            typeDetail = container.m_microLANIDCh.getSensorDetailType();
            type2 = container.m_microLANIDCh.getSensorType2();
			strData[IDX_MICROLANID]        = container.m_microLANIDCh.m_microLANID;
			strData[IDX_CHANNEL]        = Integer.toString(container.m_microLANIDCh.m_channel);
			strData[IDX_DATAID]                = container.m_dataID;
			strData[IDX_NAME]                = container.m_name;
			strData[IDX_ISVALID]                = converter.convertBooleanToStr1Or0(container.m_isValid);

            // The multiplying factor is written only for sensor type 1. For any other type the
            // column is empty, and convertToContainer reads it back as 1.0.
            if( 1 == type ) {
				// 数値を文字列に変換する
				strData[IDX_MULTIPLYINGFACTOR] = dmFormat.format(container.m_multiplyingFactor);
			}

			// Measurement name A is written for every type, unlike name B just below.
			strData[IDX_MEASUREMENTNAMEA]    = container.m_measurementNameA;

            if( 1 == type ) {
                strData[IDX_MEASUREMENTNAMEB]    = container.m_measurementNameB;
            }

		    // Type 3 writes no first unit and, further down, no scale. It writes the ON and OFF
		    // texts instead.
		    if( 3 != type )
		    {
               strData[IDX_UNITNAME1] = container.m_unitName1;
		    }
		    if( 1 == type )
		    {
               strData[IDX_UNITNAME2] = container.m_unitName2;
            }

            // Any one of the four conditions is enough. For example, detail type 20 writes the
            // input mode whatever its sensor type is.
            if( 3 == type || 20 == typeDetail || IxneNoContainer.isMewtocolV3sensor(typeDetail) || 12 == type2 )
            {
                strData[IDX_INPUTMODE] = Integer.toString(container.m_inputMode);
            }
            // The 100% and 0% values are written only for detail type 20 or second type 12.
            if( 20 == typeDetail || 12 == type2 )
            {
                // dmFormat prints at least one and at most twenty decimals, with no grouping. For
                // example, 100 becomes "100.0" and 0.125 becomes "0.125", which Double.parseDouble
                // reads back to the same value.
                strData[IDX_100PERCENTVAL] = dmFormat.format(container.m_100PercentVal);
                strData[IDX_0PERCENTVAL] = dmFormat.format(container.m_0PercentVal);
            }

            if( 3 == type )
            {
                strData[IDX_ONDISPLAY] = container.m_OnDisplay;
                strData[IDX_OFFDISPLAY] = container.m_OffDisplay;
            }

			// The display order is written for every type, including the -1 that
			// convertToContainer uses for a blank column.
			strData[IDX_DISPLAYORDER]        = Integer.toString(container.m_displayOrder);
		    if( 3 != type )
		    {
				// 数値を文字列に変換する
				strData[IDX_SCALEMIN] = dmFormat.format(container.m_scaleMin);
				strData[IDX_SCALEMAX] = dmFormat.format(container.m_scaleMax);
		    }
			// Both flags are written only for type 1. Other types read them back as false.
			if( 1 == type )
			{
				strData[IDX_ISOTHERLINE]        		= converter.convertBooleanToStr1Or0(container.m_isOtherLine);
				strData[IDX_ISDEMANDMONITOR]    		= converter.convertBooleanToStr1Or0(container.m_isDemandMonitor);
			}

			// Both addresses are written for every row, and may be empty strings.
			strData[IDX_SENSORADDRESS]            = container.m_sensorAddress;
			strData[IDX_COMMDRVADDRESS]            = container.m_commDrvAddress;

			return strData;
		}
		catch (Exception e)
		{
			// On an exception the partly filled row is still returned below and written by
			// writeFile, with the columns not yet reached left empty.
			m_systemLogManager.addErrorLog(getClass().getName(), "convertToCSV", e);
			m_trace.out(3, getClass().getName(), e.getMessage());
		}
		return strData;
	}

	//===============================================
	// 機能	:配列(CSV読み込み用)  →IxneNoContainer
	// 引数	:String[] strData  （CSV読み込み用）
	// 戻り値:IxneNoContainer
	//===============================================
	private IxneNoContainer convertToContainer(String[] strData)
	{
		// Starts from a fresh container; each field below is either taken from its column or set
		// to a default.
		IxneNoContainer	container		= new IxneNoContainer();
		new StringConverter();
		// The detail type that picks every typed default below. It stays 0 if the lookup is never
		// reached.
		int						typeDetail		= 0;

        final int IDX_MICROLANID = 0;
        final int IDX_CHANNEL = 1;
        final int IDX_DATAID = 2;
        final int IDX_NAME = 3;
        final int IDX_ISVALID = 4;
        final int IDX_MULTIPLYINGFACTOR = 5;
        final int IDX_MEASUREMENTNAMEA = 6;
        final int IDX_MEASUREMENTNAMEB = 7;
        final int IDX_UNITNAME1 = 8;
        final int IDX_UNITNAME2 = 9;
        final int IDX_INPUTMODE = 10;
        final int IDX_100PERCENTVAL = 11;
        final int IDX_0PERCENTVAL = 12;
        final int IDX_THRESHOLDA = 13;
        final int IDX_THRESHOLDB = 14;
        final int IDX_ONDISPLAY = 15;
        final int IDX_OFFDISPLAY = 16;
        final int IDX_DISPLAYORDER = 17;
        final int IDX_SCALEMIN = 18;
        final int IDX_SCALEMAX = 19;
        final int IDX_ISOTHERLINE = 20;
        final int IDX_ISDEMANDMONITOR = 21;

        final int IDX_SENSORADDRESS = 38;
        final int IDX_COMMDRVADDRESS = 39;

		// Expects at least 40 entries and no null among the indices used, which readFile's cleared
		// buffer provides.
		try
		{

			// The ID and channel are set before the type lookups, because getSensorType and
			// getSensorDetailType are asked of m_microLANIDCh only after these assignments.
			if (!strData[IDX_MICROLANID].equals(""))
			{
				container.m_microLANIDCh.m_microLANID = strData[IDX_MICROLANID];
			}
			if (!strData[IDX_CHANNEL].equals(""))
            {
				try
                {
					// A channel that is not a number is logged, and the container's initial
					// channel is kept.
					container.m_microLANIDCh.m_channel = Integer.parseInt(strData[IDX_CHANNEL]);
				}
				catch (NumberFormatException e)
                {
					m_systemLogManager.addErrorLog(getClass().getName(), "convertToContainer", e);
					m_trace.out(3, getClass().getName(), e.getMessage() + " 数値の形式が正しくありません。");
				}
			}

			// m_sensorType is the value readFile tests to drop the row.
			container.m_sensorType = container.m_microLANIDCh.getSensorType();
			typeDetail = container.m_microLANIDCh.getSensorDetailType();

            // A detail type of 0 is only traced, not rejected; readFile decides on m_sensorType
            // instead.
            if(typeDetail == 0){
                m_trace.out(3, getClass().getName(), "センサ種別異常");
            }

			if (!strData[IDX_DATAID].equals(""))
            {
				container.m_dataID = strData[IDX_DATAID];
			}
			else
            {
				container.m_dataID = "";
			}

			// A blank name falls back to the text of m_microLANIDCh when the sensor type is known.
			// With sensor type 0 it becomes empty.
			if (!strData[IDX_NAME].equals(""))
            {
				container.m_name = strData[IDX_NAME];
			}
			else if (container.m_sensorType != 0)
            {
				container.m_name = container.m_microLANIDCh.toString();
			}
			else
            {
				container.m_name = "";
			}

			if (!strData[IDX_ISVALID].equals(""))
			{
				try
				{
					// Any integer other than 1, such as "0" or "2", gives false. Text that is not
					// a number is logged and also gives false.
					if (Integer.parseInt(strData[IDX_ISVALID]) == 1)
					{
						container.m_isValid = true;
					}
					else
					{
						container.m_isValid = false;
					}
				}
				catch (NumberFormatException e)
				{
					m_systemLogManager.addErrorLog(getClass().getName(), "convertToContainer", e);
					m_trace.out(3, getClass().getName(), e.getMessage() + " 数値の形式が正しくありません。");
					container.m_isValid = false;
				}
			}
			else
            {
				container.m_isValid = false;
			}

			// Both a blank and an unparsable factor become 1.0, so multiplying by it leaves values
			// unchanged.
			if (!strData[IDX_MULTIPLYINGFACTOR].equals(""))
			{
				try
				{
					container.m_multiplyingFactor = Double.parseDouble(strData[IDX_MULTIPLYINGFACTOR]);
				}
				catch (NumberFormatException e)
				{
					m_systemLogManager.addErrorLog(getClass().getName(), "convertToContainer", e);
					m_trace.out(3, getClass().getName(), e.getMessage() + " 数値の形式が正しくありません。");
					container.m_multiplyingFactor = 1.0;
				}
			}
			else
			{
				container.m_multiplyingFactor = 1.0;
			}

			// A blank name is taken from the detail type list. For example, 21 gives 温度, 1 gives
			// 電力量, and any unlisted detail type gives an empty string.
			if (!strData[IDX_MEASUREMENTNAMEA].equals(""))
			{
				container.m_measurementNameA = strData[IDX_MEASUREMENTNAMEA];
			}
			else
			{
			    if 		  (21 == typeDetail)			container.m_measurementNameA = "温度";
			    else if   (22 == typeDetail)			container.m_measurementNameA = "湿度";
			    else if   (1 == typeDetail)				container.m_measurementNameA = "電力量";
			    else if   (3 == typeDetail)				container.m_measurementNameA = "状態";
			    else if   (20 == typeDetail)			container.m_measurementNameA = "アナログ値";
                else if( 110 == typeDetail )        container.m_measurementNameA = "電力量";
                else if( 210 == typeDetail )        container.m_measurementNameA = "温度";
                else if( 211 == typeDetail )        container.m_measurementNameA = "湿度";
                else if( 310 == typeDetail )        container.m_measurementNameA = "電力量";
                else if( 410 == typeDetail )        container.m_measurementNameA = "電力量";
				else if( 111 == typeDetail )        container.m_measurementNameA = "電圧";
				else if( 112 == typeDetail )        container.m_measurementNameA = "電圧RN(RS)";
				else if( 113 == typeDetail )        container.m_measurementNameA = "電圧RT(TR)";
				else if( 114 == typeDetail )        container.m_measurementNameA = "電圧TN(ST)";
                else if( 115 == typeDetail )        container.m_measurementNameA = "電流";
                else if( 116 == typeDetail )        container.m_measurementNameA = "電流R";
                else if( 117 == typeDetail )        container.m_measurementNameA = "電流S";
                else if( 118 == typeDetail )        container.m_measurementNameA = "電流T";
                else if( 120 == typeDetail )        container.m_measurementNameA = "力率";
                else if( 212 == typeDetail )		container.m_measurementNameA = "電力量";
                else if( 213 == typeDetail )        container.m_measurementNameA = "アナログ値";
                else if( 411 == typeDetail ) container.m_measurementNameA = "有効電力";
                else if( 412 == typeDetail ) container.m_measurementNameA = "皮相電力";
                else if( 413 == typeDetail ) container.m_measurementNameA = "力率";
                else if( 414 == typeDetail ) container.m_measurementNameA = "電流";
                else if( 415 == typeDetail ) container.m_measurementNameA = "電圧";
                else if( 416 == typeDetail ) container.m_measurementNameA = "アナログ値";
                else if( 417 == typeDetail ) container.m_measurementNameA = "温度";
                else if( 418 == typeDetail ) container.m_measurementNameA = "電力量";

                else if( 311 == typeDetail ) container.m_measurementNameA = "瞬時電力";
                else if( 312 == typeDetail ) container.m_measurementNameA = "力率";
                else if( 313 == typeDetail ) container.m_measurementNameA = "電圧";
                else if( 314 == typeDetail ) container.m_measurementNameA = "電圧1";
                else if( 315 == typeDetail ) container.m_measurementNameA = "電圧2";
                else if( 316 == typeDetail ) container.m_measurementNameA = "電流";
                else if( 317 == typeDetail ) container.m_measurementNameA = "電流1";
                else if( 318 == typeDetail ) container.m_measurementNameA = "電流2";
				else
						container.m_measurementNameA = "";
			}

			// Only detail types 1, 110, 310, 410, 418 and 212 get a default second name, 電力; all
			// others get an empty string.
			if (!strData[IDX_MEASUREMENTNAMEB].equals(""))
			{
				container.m_measurementNameB = strData[IDX_MEASUREMENTNAMEB];
			}
			else
			{
            	if 	  ( 1 == typeDetail )		container.m_measurementNameB = "電力";
                else if ( 110 == typeDetail )   container.m_measurementNameB = "電力";
                else if ( 310 == typeDetail )   container.m_measurementNameB = "電力";
                else if ( 410 == typeDetail )   container.m_measurementNameB = "電力";
                else if ( 418 == typeDetail )   container.m_measurementNameB = "電力";
                else if ( 212 == typeDetail )   container.m_measurementNameB = "電力";
				else
						container.m_measurementNameB = "";
			}

			// Checks run in order and the first match wins, so the explicit numbers are tried
			// before the isMewtocol and isKK1 tests. For example, 21 gives ℃ and 411 gives kW.
			if (!strData[IDX_UNITNAME1].equals(""))
			{
				container.m_unitName1 = strData[IDX_UNITNAME1];
			}
			else
			{
            	if 	  ( 21 == typeDetail )				container.m_unitName1 = "℃";
            	else if ( 22 == typeDetail )			container.m_unitName1 = "%";
            	else if ( 1 == typeDetail )				container.m_unitName1 = "kWh";
            	else if ( 20 == typeDetail )            container.m_unitName1 = "%";
            	else if ( 110 == typeDetail )           container.m_unitName1 = "kWh";
            	else if ( 210 == typeDetail )           container.m_unitName1 = "℃";
            	else if ( 211 == typeDetail )           container.m_unitName1 = "%";
            	else if ( 310 == typeDetail )           container.m_unitName1 = "kWh";
                else if ( 410 == typeDetail )           container.m_unitName1 = "kWh";
                else if ( 418 == typeDetail )           container.m_unitName1 = "kWh";
                else if( IxneNoContainer.isMewtocolVsensor(typeDetail) )         	container.m_unitName1 = "V";
                else if( IxneNoContainer.isMewtocolCsensor(typeDetail) )         	container.m_unitName1 = "A";
                else if( 120 == typeDetail )            container.m_unitName1 = "%";
                else if( 212 == typeDetail )            container.m_unitName1 = "kWh";
                else if( 213 == typeDetail )            container.m_unitName1 = "%";
                else if( 411 == typeDetail )            container.m_unitName1 = "kW";
                else if( 412 == typeDetail )            container.m_unitName1 = "kVA";
                else if( 413 == typeDetail )            container.m_unitName1 = "%";
                else if( 414 == typeDetail )            container.m_unitName1 = "A";
                else if( 415 == typeDetail )            container.m_unitName1 = "V";
                else if( 416 == typeDetail )            container.m_unitName1 = "%";
                else if( 417 == typeDetail )            container.m_unitName1 = "℃";
                else if( 311 == typeDetail )            container.m_unitName1 = "kW";
                else if( 312 == typeDetail )            container.m_unitName1 = "%";
                else if ( IxneNoContainer.isKK1Vsensor(typeDetail))
                		container.m_unitName1 = "V";
                else if ( IxneNoContainer.isKK1Csensor(typeDetail))
                		container.m_unitName1 = "A";
				else
						container.m_unitName1 = "";
			}

			// The default second unit is kW for the same six detail types that receive the default
			// second name.
			if (!strData[IDX_UNITNAME2].equals(""))
			{
				container.m_unitName2 = strData[IDX_UNITNAME2];
			}
			else
			{
            	if 	  ( 1 == typeDetail )				container.m_unitName2 = "kW";
                else if( 110 == typeDetail )        container.m_unitName2 = "kW";
                else if( 310 == typeDetail )        container.m_unitName2 = "kW";
                else if( 410 == typeDetail )        container.m_unitName2 = "kW";
                else if( 418 == typeDetail )        container.m_unitName2 = "kW";
                else if( 212 == typeDetail )        container.m_unitName2 = "kW";
				else
						container.m_unitName2 = "";
			}

            // A blank mode becomes 3 for detail types 20 and 213 and for isMewtocolV3sensor types.
            // Every other type, detail type 3 included, gets 0.
            if (!strData[IDX_INPUTMODE].equals("")) {
                try {
                    container.m_inputMode = Integer.parseInt(strData[IDX_INPUTMODE]);
                } catch (NumberFormatException e) {
                    m_systemLogManager.addErrorLog(getClass().getName(), "convertToContainer", e);
                    m_trace.out(3, getClass().getName(), e.getMessage() + " 数値の形式が正しくありません。");
                    container.m_inputMode = 0;
                }
            }
            else {
            	if ( 3 == typeDetail ){
	                container.m_inputMode = 0;
            	}
            	else if ( 20 == typeDetail ){
	                container.m_inputMode = 3;
            	}
                else if (IxneNoContainer.isMewtocolV3sensor(typeDetail)){
                	container.m_inputMode = 3;
                }
                else if( 213 == typeDetail ){
                    container.m_inputMode = 3;
                }
                else{
                    container.m_inputMode = 0;
                }
            }

            // For detail types 20 and 213, the blank defaults give a 0.0 to 100.0 range, since the
            // 0% value below always defaults to 0.0.
            if (!strData[IDX_100PERCENTVAL].equals("")) {
                try {
                    container.m_100PercentVal = Double.parseDouble(strData[IDX_100PERCENTVAL]);
                } catch (NumberFormatException e) {
                    m_systemLogManager.addErrorLog(getClass().getName(), "convertToContainer", e);
                    m_trace.out(3, getClass().getName(), e.getMessage() + " 数値の形式が正しくありません。");
                    container.m_100PercentVal = 0.0;
                }
            } else {
	            if ( 20 == typeDetail ){
	                container.m_100PercentVal = 100.0;
            	}
                else if( 213 == typeDetail ){
                    container.m_100PercentVal = 100.0;
                }
	            else{
	                container.m_100PercentVal = 0.0;
            	}
            }

            if (!strData[IDX_0PERCENTVAL].equals("")) {
                try {
                    container.m_0PercentVal = Double.parseDouble(strData[IDX_0PERCENTVAL]);
                } catch (NumberFormatException e) {
                    m_systemLogManager.addErrorLog(getClass().getName(), "convertToContainer", e);
                    m_trace.out(3, getClass().getName(), e.getMessage() + " 数値の形式が正しくありません。");
                    container.m_0PercentVal = 0.0;
                }
            } else {
                container.m_0PercentVal = 0.0;
            }

            // Thresholds read as 0.0 when their column is blank or not a number.
            if (!strData[IDX_THRESHOLDA].equals("")) {
                try {
                    container.m_thresholdA = Double.parseDouble(strData[IDX_THRESHOLDA]);
                } catch (NumberFormatException e) {
                    m_systemLogManager.addErrorLog(getClass().getName(), "convertToContainer", e);
                    m_trace.out(3, getClass().getName(), e.getMessage() + " 数値の形式が正しくありません。");
                    container.m_thresholdA = 0.0;
                }
            } else {
                container.m_thresholdA = 0.0;
            }

            if (!strData[IDX_THRESHOLDB].equals("")) {
                try {
                    container.m_thresholdB = Double.parseDouble(strData[IDX_THRESHOLDB]);
                } catch (NumberFormatException e) {
                    m_systemLogManager.addErrorLog(getClass().getName(), "convertToContainer", e);
                    m_trace.out(3, getClass().getName(), e.getMessage() + " 数値の形式が正しくありません。");
                    container.m_thresholdB = 0.0;
                }
            } else {
                container.m_thresholdB = 0.0;
            }

			// Blank ON and OFF texts become ON and OFF for every type, not only for type 3.
			if (!strData[IDX_ONDISPLAY].equals("")){
				container.m_OnDisplay = strData[IDX_ONDISPLAY];
			}
			else
            	container.m_OnDisplay = "ON";

			if (!strData[IDX_OFFDISPLAY].equals(""))
            	container.m_OffDisplay = strData[IDX_OFFDISPLAY];
			else
            	container.m_OffDisplay = "OFF";

			// A blank or unparsable order becomes -1 and is written back as "-1".
			if (!strData[IDX_DISPLAYORDER].equals(""))
			{
				try
				{
					container.m_displayOrder = Integer.parseInt(strData[IDX_DISPLAYORDER]);
				}
				catch (NumberFormatException e)
				{
					m_systemLogManager.addErrorLog(getClass().getName(), "convertToContainer", e);
					m_trace.out(3, getClass().getName(), e.getMessage() + " 数値の形式が正しくありません。");
					container.m_displayOrder = -1;
				}
			}
			else
            {
				container.m_displayOrder = -1;
			}

			// The scale minimum defaults to 0.0 for every type.
			if (!strData[IDX_SCALEMIN].equals(""))
			{
				try
				{
					container.m_scaleMin = Double.parseDouble(strData[IDX_SCALEMIN]);
				}
				catch (NumberFormatException e)
				{
					m_systemLogManager.addErrorLog(getClass().getName(), "convertToContainer", e);
					m_trace.out(3, getClass().getName(), e.getMessage() + " 数値の形式が正しくありません。");
					container.m_scaleMin = 0.0;
				}
			}
			else
			{
				container.m_scaleMin = 0.0;
			}

			// An unparsable maximum becomes 0.0; only a blank column gets the typed default. For
			// example, a blank column gives 500 for detail type 1 and 50 for detail type 21.
			if (!strData[IDX_SCALEMAX].equals(""))
			{
				try
				{
					container.m_scaleMax = Double.parseDouble(strData[IDX_SCALEMAX]);
				}
				catch (NumberFormatException e)
				{
					m_systemLogManager.addErrorLog(getClass().getName(), "convertToContainer", e);
					m_trace.out(3, getClass().getName(), e.getMessage() + " 数値の形式が正しくありません。");
					container.m_scaleMax = 0.0;
				}
			}
			else
			{
            	if 	  ( 21 == typeDetail )			container.m_scaleMax = 50;
                else if ( 22 == typeDetail )		container.m_scaleMax = 100;
                else if ( 1 == typeDetail )			container.m_scaleMax = 500;
                else if ( 20 == typeDetail )		container.m_scaleMax = 100;
                else if ( 110 == typeDetail )       container.m_scaleMax = 500;
                else if ( 210 == typeDetail )		container.m_scaleMax = 50;
                else if ( 211 == typeDetail )		container.m_scaleMax = 100;
            	else if ( 310 == typeDetail )		container.m_scaleMax = 500;
        		else if( 410 == typeDetail )	    container.m_scaleMax = 500;
        		else if( 418 == typeDetail )	    container.m_scaleMax = 500;
                else if( IxneNoContainer.isMewtocolVsensor( typeDetail ) )          container.m_scaleMax = 200;
                else if( IxneNoContainer.isMewtocolCsensor( typeDetail ) )          container.m_scaleMax = 50;
             	else if ( 120 == typeDetail )		container.m_scaleMax = 100;
                else if ( 212 == typeDetail )	    container.m_scaleMax = 500;
                else if ( 213 == typeDetail )       container.m_scaleMax = 100;
                else if( 411 == typeDetail )        container.m_scaleMax = 500;
                else if( 412 == typeDetail )        container.m_scaleMax = 500;
                else if( 413 == typeDetail )        container.m_scaleMax = 100;
                else if( 414 == typeDetail )        container.m_scaleMax = 50;
                else if( 415 == typeDetail )        container.m_scaleMax = 200;
                else if( 416 == typeDetail )        container.m_scaleMax = 100;
                else if( 417 == typeDetail )        container.m_scaleMax = 50;
                else if( 311 == typeDetail )        container.m_scaleMax = 500;
                else if( 312 == typeDetail )        container.m_scaleMax = 100;
                else if ( IxneNoContainer.isKK1Vsensor(typeDetail))
                		container.m_scaleMax = 200;
                else if ( IxneNoContainer.isKK1Csensor(typeDetail))
                		container.m_scaleMax = 50;
				else
						container.m_scaleMax = 0.0;
			}

			// The other-line and demand-monitor flags use the same rule as the valid flag: only
			// the integer 1 gives true.
			if (!strData[IDX_ISOTHERLINE].equals(""))
			{
				try
				{
					if (Integer.parseInt(strData[IDX_ISOTHERLINE]) == 1)
					{
						container.m_isOtherLine = true;
					}
					else
					{
						container.m_isOtherLine = false;
					}
				}
				catch (NumberFormatException e)
				{
					m_systemLogManager.addErrorLog(getClass().getName(), "convertToContainer", e);
					m_trace.out(3, getClass().getName(), e.getMessage() + " 数値の形式が正しくありません。");
					container.m_isOtherLine = false;
				}
			}
			else
            {
				container.m_isOtherLine = false;
			}

			if (!strData[IDX_ISDEMANDMONITOR].equals(""))
			{
				try
				{
					if (Integer.parseInt(strData[IDX_ISDEMANDMONITOR]) == 1)
					{
						container.m_isDemandMonitor = true;
					}
					else
					{
						container.m_isDemandMonitor = false;
					}
				}
				catch (NumberFormatException e)
				{
					m_systemLogManager.addErrorLog(getClass().getName(), "convertToContainer", e);
					m_trace.out(3, getClass().getName(), e.getMessage() + " 数値の形式が正しくありません。");
					container.m_isDemandMonitor = false;
				}
			}
			else
			{
				container.m_isDemandMonitor = false;
			}

			// A blank sensor address gets a fixed default only when isMicroTurtle matches. isKK1
			// types and all others get an empty string.
			if (!strData[IDX_SENSORADDRESS].equals(""))
			{
				container.m_sensorAddress = strData[IDX_SENSORADDRESS];
			}
			else if( IxneNoContainer.isMicroTurtle(typeDetail) ){		//マイクロタートルの場合はデフォルト値を設定
				container.m_sensorAddress = "192.168.0.4";
			}
			else if( IxneNoContainer.isKK1( typeDetail ) ){			//KK1の場合
				container.m_sensorAddress = "";
			}
			else
            {
				container.m_sensorAddress = "";
			}

			// A blank driver address becomes the local loopback address for both isMicroTurtle and
			// isKK1 types, and empty otherwise.
			if (!strData[IDX_COMMDRVADDRESS].equals(""))
			{
				container.m_commDrvAddress = strData[IDX_COMMDRVADDRESS];
			}
			else if( IxneNoContainer.isMicroTurtle(typeDetail) ){
				container.m_commDrvAddress = "127.0.0.1";
			}
			else if( IxneNoContainer.isKK1( typeDetail ) ){
				container.m_commDrvAddress = "127.0.0.1";
			}
			else
            {
				container.m_commDrvAddress = "";			
			}

			// The container is returned with every field assigned, though some may hold fallbacks
			// after a logged parse error.
			return container;
		}
		catch (Exception e)
		{
			// If anything above throws, for example on a shorter array or a null entry, the partly
			// filled container is still returned, and readFile judges it by m_sensorType.
			m_systemLogManager.addErrorLog(getClass().getName(), "convertToContainer", e);
			m_trace.out(3, getClass().getName(), e.getMessage());
		}

		return container;
	}

	/**
	 * Dumps the container's fields at trace level 1. The two address fields are not included.
	 */
	private void traceStrData(IxneNoContainer container)
	{
		m_trace.out(1, getClass().getName(), "m_microLANIDCh.m_microLANID = " + container.m_microLANIDCh.m_microLANID);
		m_trace.out(1, getClass().getName(), "m_microLANIDCh.m_channel = " + container.m_microLANIDCh.m_channel);
		m_trace.out(1, getClass().getName(), "m_dataID = " + container.m_dataID);
		m_trace.out(1, getClass().getName(), "m_name = " + container.m_name);
		m_trace.out(1, getClass().getName(), "m_isValid = " + container.m_isValid);
		m_trace.out(1, getClass().getName(), "m_multiplyingFactor = " + Double.toString(container.m_multiplyingFactor));
		m_trace.out(1, getClass().getName(), "m_measurementNameA = " + container.m_measurementNameA);
		m_trace.out(1, getClass().getName(), "m_measurementNameB = " + container.m_measurementNameB);
		m_trace.out(1, getClass().getName(), "m_unitName1 = " + container.m_unitName1);
		m_trace.out(1, getClass().getName(), "m_unitName2 = " + container.m_unitName2);
		m_trace.out(1, getClass().getName(), "m_inputMode = " + container.m_inputMode);
		m_trace.out(1, getClass().getName(), "m_100PercentVal = " + container.m_100PercentVal);
		m_trace.out(1, getClass().getName(), "m_0PercentVal = " + container.m_0PercentVal);
		m_trace.out(1, getClass().getName(), "m_thresholdA = " + container.m_thresholdA);
		m_trace.out(1, getClass().getName(), "m_thresholdB = " + container.m_thresholdB);
		m_trace.out(1, getClass().getName(), "m_OnDisplay = " + container.m_OnDisplay);
		m_trace.out(1, getClass().getName(), "m_OffDisplay = " + container.m_OffDisplay);
		m_trace.out(1, getClass().getName(), "m_displayOrder = " + container.m_displayOrder);
		m_trace.out(1, getClass().getName(), "m_scaleMin = " + container.m_scaleMin);
		m_trace.out(1, getClass().getName(), "m_scaleMax = " + container.m_scaleMax);
		m_trace.out(1, getClass().getName(), "m_isOtherLine = " + container.m_isOtherLine);
		m_trace.out(1, getClass().getName(), "m_isDemandMonitor = " + container.m_isDemandMonitor);
	}

	/**
	 * Prints columns 0 to 21 at trace level 1 under the field names they map to. The reserved and
	 * address columns are not printed.
	 */
	private void traceStrData(String strData[])
	{
		m_trace.out(1, getClass().getName(), "m_microLANIDCh.m_microLANID = " + strData[0]);
		m_trace.out(1, getClass().getName(), "m_microLANIDCh.m_channel = " + strData[1]);
		m_trace.out(1, getClass().getName(), "m_dataID = " + strData[2]);
		m_trace.out(1, getClass().getName(), "m_name = " + strData[3]);
		m_trace.out(1, getClass().getName(), "m_isValid = " + strData[4]);
		m_trace.out(1, getClass().getName(), "m_multiplyingFactor = " + strData[5]);
		m_trace.out(1, getClass().getName(), "m_measurementNameA = " + strData[6]);
		m_trace.out(1, getClass().getName(), "m_measurementNameB = " + strData[7]);
		m_trace.out(1, getClass().getName(), "m_unitName1 = " + strData[8]);
		m_trace.out(1, getClass().getName(), "m_unitName2 = " + strData[9]);
		m_trace.out(1, getClass().getName(), "m_inputMode = " + strData[10]);
		m_trace.out(1, getClass().getName(), "m_100PercentVal = " + strData[11]);
		m_trace.out(1, getClass().getName(), "m_0PercentVal = " + strData[12]);
		m_trace.out(1, getClass().getName(), "m_thresholdA = " + strData[13]);
		m_trace.out(1, getClass().getName(), "m_thresholdB = " + strData[14]);
		m_trace.out(1, getClass().getName(), "m_OnDisplay = " + strData[15]);
		m_trace.out(1, getClass().getName(), "m_OffDisplay = " + strData[16]);
		m_trace.out(1, getClass().getName(), "m_displayOrder = " + strData[17]);
		m_trace.out(1, getClass().getName(), "m_scaleMin = " + strData[18]);
		m_trace.out(1, getClass().getName(), "m_scaleMax = " + strData[19]);
		m_trace.out(1, getClass().getName(), "m_isOtherLine = " + strData[20]);
		m_trace.out(1, getClass().getName(), "m_isDemandMonitor = " + strData[21]);
	}
}
