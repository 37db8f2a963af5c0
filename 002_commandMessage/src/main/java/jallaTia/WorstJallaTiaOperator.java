/*
 * Keeps monthly maximum demand in worstdemand.txt as key=value lines: CURRENT for index 0, and
 * BEFORE plus the index formatted with "00" for older months. Each value holds the demand, update
 * time and file name, separated by commas. updateFile builds the lines through getValue. readFile
 * loads them with INIFileOperator and fills the array through setValue, shifting entries when the
 * current month has moved on. searchWorstData picks the largest entry.
 */
package jallaTia;

import common.INIFileOperator;
import common.StringConverter;
import common.SystemBehavior;
import common.SystemLogManager;
import common.Trace;
import common.UtilityFacade;

import demand.WorstDemandData;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * 最大需要ファイルの書込み及び読込みを行います。
 */
public class WorstJallaTiaOperator {

	/**
	 * 処理完了のステータス値です。
	 */
	public static final int STATUS_OK = 1;

	/**
	 * 処理失敗のステータス値です。
	 */
	public static final int STATUS_NG = 0;

	/**
	 * ファイルの拡張子です。
	 * ".txt"のような形式で指定します。
	 */
	private static final String FILE_EXTENSION = ".txt";
	
	/**
	 * デマンドを書き込むファイル名です。
	 */
	public static final String DEMAND_FILE_NAME = "worstdemand" + FILE_EXTENSION;
	
	
	/**
	 * 日付のフォーマットです。
	 */
	private static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";
	
	/**
	 * 当月情報を示すキーです。
	 */
	private static final String DATA_CURRENT = "CURRENT";
	
	/**
	 * 先月情報を示すキーです。（先頭）
	 */
	private static final String DATA_BEFORE = "BEFORE";

	private static final boolean FILE_MODE_WRITE_NEW = false;
	
	/**
	 * デフォルトの言語コードです。
	 */
	private static final String DEFAULT_ENCODING = "SJIS";
	
	private SystemBehavior m_systemBehavior = SystemBehavior.getInstance();
	
	private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();

	/**
	 * ファイルを保存するディレクトリです。
	 */
	private String m_directory;
	
	private Trace m_trace = Trace.getInstance();
		
	private StringConverter m_stringConverter = new StringConverter();
	
	/**
	 * The same pattern formats update times in getValue and parses them in readFile and setValue,
	 * so changing it makes existing files unreadable.
	 */
	private DateFormat m_dateFormat = 
		new SimpleDateFormat(DATE_FORMAT);
	
	public WorstJallaTiaOperator() {
		// Paths are this directory concatenated directly with the file name, so the directory
		// string must end with a path separator.
		m_directory = m_systemBehavior.getDirectory(SystemBehavior.WORST_FILE_DIRECTORY);
	}

	/**
	 * ファイルを更新します。
	 * worstdemand.txtをファイルパスとして使用します。
	 * 
	 * @param worstDemands 最大需要データ配列
	 * @return 更新成功
	 * 			<br>true	正常終了<br>false	異常発生
	 */
	public boolean updateFile(WorstDemandData[] worstDemands) {
		boolean result = false;
		StringBuffer sb = new StringBuffer();
		
		File file = new File(m_directory + DEMAND_FILE_NAME);
		
		try {
			// Writes 13 lines from BEFORE12 down to CURRENT; a null array, indexes beyond its
			// length or entries with update time 0 give keys with empty values, and any exception
			// is logged and returns false.
			for (int i = 12; i >= 0; i--) {
				sb.append(getValue(worstDemands, i));
				sb.append("\n");
			}
			
			UtilityFacade.writeFileViaTemp(file, sb.toString());
			
			m_trace.out(
				1,
				getClass().getName()+"::updateFile",
				"ファイル書き込み完了 [file: "+file.getName()+"]");

			result = true;
		}
		catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "updateFile", e);
			m_trace.out(3, getClass().getName(), e);
		}

		return result;
	}
	
	/**
	 * ファイルを読み込みます。
	 * worstdemand.txtをファイルパスとして使用します。
	 * 
	 * @param worstDemandData 最大需要保持データ配列
	 * @return 読込成功
	 * 			<br>true	正常終了<br>false	異常発生
	 */
	public boolean readFile(WorstDemandData[] worstDemandData) {
		boolean result = false;
		
		String value;
		
		File file = new File(m_directory + DEMAND_FILE_NAME);
		
		// チェック
		if (file.exists() == false) {
			// A missing file is first created with empty keys, and reading then continues on it.
			createFile(file.getName());
			m_trace.out(2,
				getClass().getName().toString(),
				"FileNotFound = " + file.getPath());
		}
				
		INIFileOperator ini = new INIFileOperator();
		
		// iniファイルの情報をProperties形式で読み込み
		Map map = ini.getProperties(m_directory + DEMAND_FILE_NAME, null);
		value = null;
		
		if (map == null || map.size() <= 0) {
			return result;
		}
		
		// カレント情報をテンポラリにセット
		value = (String)map.get(DATA_CURRENT);
		
		String[] tmp = m_stringConverter.splitString(value, ",");
		int adjust = 0;
		// A CURRENT value without both a demand field and a time field leaves index 0 unwritten
		// and the shift at 0.
		if (tmp == null || 1 >= tmp.length) {
			m_trace.out(2,
				getClass().getName().toString(),
				"今月情報が設定されておりません");
		}
		else {			
			try {
				// 現在時刻
				Calendar now = new GregorianCalendar();
				now.setTime(new Date());
				
				Calendar tmpCal = new GregorianCalendar();
				tmpCal.setTime(m_dateFormat.parse(tmp[1]));
				
				// Counts calendar months between the stored time and now: stored month 10 and
				// current month 1 of the next year give 12 + (1 - 10) = 3. Only a positive gap
				// shifts the entries; on a parse failure the shift stays 0.
				int diffDays = ((now.get(Calendar.YEAR) - tmpCal.get(Calendar.YEAR)) * 12) +
					(now.get(Calendar.MONTH) - tmpCal.get(Calendar.MONTH));
				
				if (diffDays > 0) {
					// 乖離期間が発生しているので、ずれを埋める。
					adjust = diffDays;
				}
				
			} catch (ParseException e) {
				m_systemLogManager.addErrorLog(getClass().getName(), "readFile", e);
				m_trace.out(3, getClass().getName().toString(), e);
			}
			
			// テンポラリ配列のadjustの位置に、カレント情報をセット
			setValue(worstDemandData, adjust, value);
		}
		
		// 設定ファイルから先月情報をテンポラリにセット
		for (int i = 1; i <= 12; i ++) {
			
			// With shift n, BEFOREi goes to index i + n; setValue drops targets at or past the
			// array length, and indexes below n keep their prior contents. With shift 2 and 13
			// slots, BEFORE11 and BEFORE12 are dropped and slots 0 and 1 are untouched.
			String no = m_stringConverter.convertToFormat(i, "00");
			
			value = (String)map.get(DATA_BEFORE + no);		
			setValue(worstDemandData, i + adjust, value);
			
			m_trace.out(1,
				getClass().getName().toString(),
				"worstDemandData " + String.valueOf(i) + " = " + value);
		}
		
		result = true;
		return result;
	}

	/**
	 * 番号に該当する最大需要データをString型で取得します。
	 * @param worstDemandData 保持データの配列
	 * @param idx 最大需要データの指定位置
	 * @return 最大需要データを出力文字列形式で取得
	 */
	public String getValue(WorstDemandData[] worstDemandData, int idx) {
		StringBuffer sb = new StringBuffer();
		
		if (idx == 0) {
			sb.append(DATA_CURRENT);
		}
		else {
			sb.append(DATA_BEFORE + m_stringConverter.convertToFormat(idx, "00"));
		}
		sb.append("=");
		
		// Only a record with a positive update time produces data; otherwise the line is the key
		// followed by "=".
		if (worstDemandData != null 
		&&  idx < worstDemandData.length
		&& 0L < worstDemandData[idx].m_updateTime.getTime()) {
			sb.append(UtilityFacade.getOutputString(worstDemandData[idx].m_demandVal));
			sb.append(",");
			sb.append(m_dateFormat.format(worstDemandData[idx].m_updateTime));
			sb.append(",");
			sb.append(worstDemandData[idx].m_fileName);
		}
		
		return sb.toString();
	}
	
	/**
	 * 番号に該当する最大需要データをセットします。
	 * @param worstDemandData 保持データの配列
	 * @param idx 最大需要データの指定位置
	 * @param value 出力データ設定
	 */
	public void setValue(WorstDemandData[] worstDemandData, int idx, String value) {
		
		// 不正データ確認
		if (worstDemandData == null
		|| idx >= worstDemandData.length
		|| value == null || value.trim().length() <= 0)	{
			// Invalid input still resets an in-range slot to its empty state, creating the slot
			// when it is null.
			if (worstDemandData != null
			&& idx < worstDemandData.length) {
				if (worstDemandData[idx] == null) {
					worstDemandData[idx] = new WorstDemandData();
				}
				worstDemandData[idx].initialize();
			}
			return;
		}
		
		// 読み込みデータ解析
		String[] tmp = m_stringConverter.splitString(value, ",");
		
		// 格納領域初期化
		if (worstDemandData[idx] == null) {
			worstDemandData[idx] = new WorstDemandData();
			worstDemandData[idx].initialize();
		}

		// 最大需要保存
		if (tmp.length > 0)
		{
			try {
				// A non-numeric demand becomes 0, which still beats an empty slot's negative
				// infinity in searchWorstData.
				worstDemandData[idx].m_demandVal = Double.valueOf(tmp[0]).doubleValue();
			}
			catch(Exception e) {
				// 例外発生時は、0を設定
				worstDemandData[idx].m_demandVal = 0;
				
				m_trace.out(2,
					getClass().getName() + "/setValue",
					"データがDouble値ではない [val:"+value+"]");
			}
		}
		
		// 更新日をセット
		if (tmp.length > 1)
		{
			try {
			// This replaces the Date object rather than setting its time; on a parse failure the
			// previous time stays.
			worstDemandData[idx].m_updateTime = m_dateFormat.parse(tmp[1]);
			}
			catch (ParseException e) {
				m_systemLogManager.addErrorLog(getClass().getName(), "setValue", e);
			}
		}
		
		// ファイル名をセット
		if (tmp.length > 2)
		{
			worstDemandData[idx].m_fileName = tmp[2];
		}
	}
	
	/**
	 * 渡された最大需要データ配列から、最も値の大きいデータを返します。
	 * @param worstData 比較に用いる最大需要データ配列
	 * @return 最大需要データ
	 */
	public WorstDemandData searchWorstData(WorstDemandData[] worstData) {
		
		WorstDemandData data = null;
		
		try {
			// Starts from a copy of the first entry and copies in only strictly larger values, so
			// ties keep the earlier index: for -infinity, 80, 120, 120 the result copies index 2.
			// On an exception, it is logged and null or the partial result is returned.
			data = (WorstDemandData)worstData[0].clone();
			for (int i = 1; i < worstData.length; i++) {
				if (data.m_demandVal < worstData[i].m_demandVal) {
					data.set(worstData[i]);
				}
			}
		}
		catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "searchWorstData", e);
			m_trace.out(3, getClass().getName().toString(), e);
		}
		
		return data;
	}
	
	/**
	 * ファイルが存在しない場合にファイルを作成します。<br>
	 * @return ファイル作成結果
	 */
	private int createFile(String fileName) {
		boolean isCreate = true;
		File target = new File(m_directory + fileName);
				
		// ファイルフォルダ作成
	    createDirectory(m_directory);
	    
		// ファイル作成
		if (target.exists() == false
		|| target.isFile() == false)
		{
			try {
				// Creates the file, then updateFile(null) writes the 13 empty keys; an IOException
				// is logged and rethrown unchecked.
				isCreate = target.createNewFile();
				
				// 空の枠を書き込む
				updateFile(null);
			}
			catch (IOException e) {
				m_systemLogManager.addErrorLog(getClass().getName(), "createFile", e);
				throw new RuntimeException(e);
			}
		}	
		
		return isCreate ? 1 : 0;
	}
	
	/**
	 * ディレクトリを作成します。<br>
	 * @return ディレクトリ作成結果
	 */
	private boolean createDirectory(String dirName) {
		// ディレクトリ存在チェック
		boolean isCreate = true;
		String path = dirName;
		File targetDir = new File(path);
		if (targetDir.exists() == false
		||	targetDir.isDirectory() == false) {
			// mkdirs runs only when the path is missing or is not a directory; an existing
			// directory reports true.
			isCreate = targetDir.mkdirs();
		}
		
		return isCreate;
	}
	
}
