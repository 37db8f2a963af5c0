/*
 * Keeps the state of the current demand period in a key=value text file in the demand directory.
 * It can rebuild that file from the record builder, restore it at startup, and copy finished files
 * into dated log folders. initialize reads nowdemand.txt, or the mask file when that exists, and
 * passes the parsed period to the DemandDataManager singleton when its PERIOD falls in the current
 * period; otherwise it archives the file and regenerates it. updateFile and updatePeakLoadDemand
 * serialize PeriodDemandData through makeData, and readFile, getPeriod and getPeriodDemandData
 * parse the same keys back. Every path is m_demandDirectory with a file name appended, so that
 * directory string must end with a separator.
 */
package jallaTia;

import common.DemandDataManager;
import common.StringConverter;
import common.SystemBehavior;
import common.SystemLogManager;
import common.Trace;
import common.UtilityFacade;

import demand.PeriodDemandData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import measurementData.PeakLoadDemandData;

import ixneNo.IxneNoContainer;

import systemSetting.DemandSettingContainer;

/**
 * デマンドファイルの作成、削除、デマンドログ化を行うクラス
 * 
 */
public class JallaTiaOperator {
	// ----- 定数定義 -----
	// ステータス
	/** ステータス：成功 */
	public static final int STATUS_OK = 1;
	/** ステータス：失敗 */
	public static final int STATUS_NG = 0;
	
	/** ファイル拡張子 */
	private static final String FILE_EXTENSION = ".txt";
	/** デマンドファイル名 */
	public static final String DEMAND_FILE_NAME = "nowdemand" + FILE_EXTENSION;
	
	/** デマンドマスクファイル名 */
	public static final String DEMAND_MASK_FILE_NAME = "nowdemand_mask" + FILE_EXTENSION;
	
	/** デマンドログファイル名 */
	public static final String DEMAND_LOG_FILE_NAME = "demand";
	/** キーと値のセパレータ */
	private static final String KEY_VAL_SEPARATE = "=";
	/** 値のセパレータ */
	private static final String VAL_SEPARATE = ",";
	/** 時限時刻の表示書式 */
	private static final String PERIOD_DATE_FORMAT = "yyyy/MM/dd HH:mm";
	/** 時刻の表示書式 */
	private static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";
	/** ログファイル取得時刻の表示書式 */
	private static final String DEMAND_PERIOD_FILE_DATE_FORMAT = "yyyyMMddHHmm";
	/** ディレクトリ名をつける書式（月） */
	private static final String DEMAND_DIRECTORY_MONTH_FORMAT = "yyyyMM";
	/** ディレクトリ名をつける書式（日） */
	private static final String DEMAND_DIRECTORY_DAY_FORMAT = "yyyyMMdd";
	/** 使用電力量測定時間データの表示書式 */
	private static final String KWH_DATE_FORMAT = "HH:mm:ss";
	/** デフォルトの文字エンコード方式 */
	private static final String DEFAULT_ENCODING = "SJIS";
	
	// ----- インスタンス変数 -----
	/** SystemBehaviorのインスタンス */
	private SystemBehavior m_systemBehavior = SystemBehavior.getInstance();
	/** 時限データ編集クラス */
	private DemandRecordBuilder m_builder;
	/** データマネージャ */
	private DemandDataManager m_demandDataManager = DemandDataManager.getInstance();
	/** 文字列分割のためのStringConverter */
	private StringConverter m_stringConverter = new StringConverter();
	/** デバッグログ出力 */
	protected Trace m_trace = Trace.getInstance();
	/** システムログ出力クラス */
	private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();
	/** デマンドファイル用ディレクトリ */
	private String m_demandDirectory = m_systemBehavior.getDirectory(SystemBehavior.DEMAND_FILE_DIRECTORY);
	/** デマンドログファイル用ディレクトリ */
	private String m_logDirectory = m_systemBehavior.getDirectory(SystemBehavior.DEMAND_FILE_DIRECTORY);
	
	/**
	 * コンストラクタ
	 */
	public JallaTiaOperator() {
		// The builder supplies the PeriodDemandData that updateFile serializes; it is created once
		// per operator, so every updateFile call on this instance draws from the same builder.
		m_builder = new DemandRecordBuilder();
	}
	
	
	/**
	 * DemandDataManagerの初期化。現時限のデータを引き継ぐ
	 * @return 現時限のデータ引き継ぎに成功したか
	 */
	public boolean initialize(){
		// isRead becomes true only when a period is taken over. isNeedFileRead is cleared when
		// nowdemand.txt had to be created here, because its content then came from the builder
		// rather than from a surviving file; an existing mask file sets it back. maskDeleteFlg
		// defers removal of the mask file until after it has been read.
		boolean isRead = false;
		boolean isNeedFileRead = true;
		boolean maskDeleteFlg = false;
		try{
			File file = new File(m_demandDirectory + DEMAND_FILE_NAME);
			if (!file.exists()) {
				// updateFile creates the file and writes the builder's data, so the read below
				// finds content, but with isNeedFileRead false it is not taken over.
				updateFile(file.getName());
				isNeedFileRead = false;
			}
			//マスクファイルが存在すれば読み込む
			File maskFile =new File(m_demandDirectory + DEMAND_MASK_FILE_NAME);
			if (maskFile.exists()) {
				// The mask file, when present, replaces nowdemand.txt as the source of the
				// takeover.
				file = maskFile;
				isNeedFileRead = true;
				
				Calendar cal = Calendar.getInstance();
				// The decision uses the minute within the half hour. At 10:47, 47 % 30 = 17, so a
				// mask time of 10 marks the file for deletion and a mask time of 20 keeps it; at
				// exactly the mask time it is kept, because the test is strict.
				if(SystemBehavior.getInstance().getMaskTime() < (cal.get(Calendar.MINUTE) % 30)){
					maskDeleteFlg = true;
				}
			}
			// readFile returns an empty map when the file cannot be read, which skips all takeover
			// logic.
			Map map = readFile(file);
			if (map.size() > 0) {
				// getPeriod yields null when PERIOD is missing, blank or unparsable, and null
				// blocks takeover.
				Date periodDate = getPeriod(map); // ファイルに出力されている現時限
				// デマンドファイルが存在しない場合、また現時限が含まれない場合は、引き継ぎを行わない
				if (periodDate != null && isNeedFileRead) {
					// 引き継ぐ
					Date now = new Date();
					// Only a file whose PERIOD lies in the same period as the current time is
					// taken over; a stale file goes to the else branch.
					if (UtilityFacade.isIncludedPeriod(periodDate, now)) {
						m_trace.out(1, getClass().getName() + "/initialize", "既存デマンドファイルからデータ引き継ぎ "
								+ "period:" + periodDate.toString() + " , now:" + now.toString());
						// false means NOWLV through NOWVAL are not restored. If DATAID does not
						// match the setting, this call recreates nowdemand.txt and returns an
						// unfilled PeriodDemandData.
						PeriodDemandData data = getPeriodDemandData(map, false);
						m_demandDataManager.setPeriodDemmandData(data);
						
						//0分データが存在すれば、現時限より予測可能に設定
						if (0 != data.m_minuteKWh[0].m_time.getTime()) {
							// A non-zero time at index 0 means a KWH00 entry was parsed from the
							// file, so prediction can start with this period; otherwise it stays
							// in preparation.
							m_trace.out(1, getClass().getName() + "/initialize", "0分データが存在するため、現時限より予測可能に設定 0min：" + data.m_minuteKWh[0].m_time + " / " + data.m_minuteKWh[0].m_value);
							m_demandDataManager.setInitDemandLevelNomal();
						} else {
							m_trace.out(1, getClass().getName() + "/initialize", "0分データが存在しないため、現時限は準備中に設定する。");
						}
						isRead = true;
					} else {
						m_trace.out(1, getClass().getName().toString(),
								file.getName() + "   " + file.getAbsolutePath() , null);
						// The stale file, whether nowdemand.txt or the mask file, is copied into
						// the log folder named after its own PERIOD, and then nowdemand.txt is
						// rewritten from the builder; isRead stays false.
						createLogFile(file.getName());
						updateFile(DEMAND_FILE_NAME);
					}
				}
			}
			//マスクファイル削除
			if(maskDeleteFlg){
				// This runs whether or not the takeover succeeded; it is skipped only when an
				// exception left the try earlier.
				deleteFile(DEMAND_MASK_FILE_NAME);
			}
		} catch(Exception e){
			// RuntimeExceptions thrown by updateFile or createLogFile also end here, so initialize
			// reports false instead of propagating them.
			m_trace.out(3, getClass().getName(), e);
			isRead = false;
		}
		return isRead;
	}
	
	/**
	 * デマンドファイルの作成
	 * @param fileName
	 * @return 成功=1、失敗=0
	 */
	public int createFile(String fileName) {
		// The default of true makes an already existing regular file count as success.
		boolean isCreate = true;
		
		File target = new File(m_demandDirectory + fileName);
		//ディレクトリの作成
		createDirectory(m_demandDirectory);
		
		// ファイルが存在しない場合は新規作成
		if (!target.exists() || !target.isFile()) {
			try {
				// createNewFile returns false when the name is taken in the meantime or is a
				// directory, which yields STATUS_NG.
				isCreate = target.createNewFile();
			} catch (IOException e) {
				m_systemLogManager.addErrorLog(getClass().getName(), "createFile", e);
				throw new RuntimeException(e);
			}
		}
		return isCreate ? STATUS_OK : STATUS_NG;
	}
	
	/**
	 * ファイルの内容の更新<br>
	 * ファイルが存在しない場合は、新規作成を先に行う
	 * @param fname ファイル名称（ディレクトリパス抜き）
	 * @return 成功=1、失敗=0
	 */
	public int updateFile(String fname){
		// ファイル作成
		if (createFile(fname) != STATUS_OK) throw new RuntimeException("ファイル作成に失敗しました。");
		// ファイル更新
		PeriodDemandData demandData = m_builder.getRecords();
		// makeData ignores demandData and produces all-blank text when no data ID is configured.
		String outData = makeData(demandData);
		// Writing goes through UtilityFacade.writeFileViaTemp with the full path.
		writeFile(m_demandDirectory + fname, outData);
		// nowdemand.txt更新の場合で、時限の30分目のデータであれば時限データを更新
		if (fname.equals(DEMAND_FILE_NAME) && ( 0 != demandData.m_currentData.m_date.getTime() )) {
			// Only nowdemand.txt triggers renewal, and only when the current sample's date is set
			// and UtilityFacade.getPeriodMinute reports minute 30 of the period. Writing the mask
			// file never renews.
			if ( 30 == UtilityFacade.getPeriodMinute( demandData.m_currentData.m_date ) ) {
				m_demandDataManager.renewPeriodDemandData();
			}
		}
		// A failed file creation surfaces as a RuntimeException, so this return is reached only on
		// success.
		return STATUS_OK;
	}
	
	/**
	 * ファイル名を変更
	 * @param source ファイル名称（変更前）
	 * @param destination ファイル名称（変更後）
	 * @return 成功=1、失敗=0
	 */
	public int renameFile(String source, String destination) {
		boolean isRename = false;
		File src = new File(m_demandDirectory + source);
		if (src.exists() && src.isFile()) {
			File dest = new File(m_demandDirectory + destination);
			// 変更後のファイルを削除してから名前を変更する
			if (src.exists() && src.isFile()) {
				try {
					// File.delete reports a missing target by returning false, so the catch only
					// sees unchecked exceptions such as SecurityException. The delete runs before
					// renameTo because renameTo may refuse an existing destination on some
					// platforms.
					dest.delete();
				} catch (Exception e) {
					m_systemLogManager.addErrorLog(getClass().getName(), "renameFile", e);
					m_trace.out(3, getClass().getName(), e);
				}
			}
			// The outcome is whatever File.renameTo reports; a missing source skips straight to
			// STATUS_NG.
			isRename = src.renameTo(dest);
		}
		m_trace.out(1, getClass().getName(), "renameFile >> " + isRename);
		return isRename ? STATUS_OK : STATUS_NG;
	}
	
	/**
	 * ファイル削除
	 * @param fileName
	 * @return 成功=1、失敗=0
	 */
	public int deleteFile(String fileName) {
		boolean isDelete = false;
		File target = new File(m_demandDirectory + fileName);
		// A missing path or a directory yields STATUS_NG without any delete attempt.
		if (target.exists() && target.isFile()) {
			isDelete = target.delete();
		}
		return isDelete ? STATUS_OK : STATUS_NG;
	}
	
	
	/**
	 * デマンドログファイル作成<br>
	 * デマンドファイルとマスクファイルが存在すれば、それぞれログファイル化する
	 * @return 成功=1、失敗=0
	 */
	public int createLogFile(){
		// Exceptions from the one-argument overload are turned into 0 here. Its status codes are
		// not checked, so 1 is returned even when a file had no usable PERIOD.
		try {
			// ログファイル作成
			File nowFile = new File(m_demandDirectory + DEMAND_FILE_NAME);
			if (nowFile.exists()) {
				m_trace.out(1, getClass().getName() + "/createLogFile", "デマンドファイルログ化実施");
				createLogFile(nowFile.getName());
			} else {
				m_trace.out(1, getClass().getName() + "/createLogFile", "nowdemand.txtが存在しないため、処理を行いません");
			}
			//マスクログファイル作成
			File maskFile = new File(m_demandDirectory + DEMAND_MASK_FILE_NAME);
			if(maskFile.exists()) {
				m_trace.out(1, getClass().getName() + "/createLogFile", "マスクファイルログ化実施");
				// The mask file is archived under its own PERIOD; if that equals the period of
				// nowdemand.txt, both map to the same log name and this later copy replaces the
				// earlier one.
				createLogFile(maskFile.getName());
			}
		}  catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "createLogFile", e);
			m_trace.out(3, getClass().getName(), e);
			return 0;
		}
		//ファイルが存在しなかった場合も1を返す
		return 1;
	}
	
	/**
	 * 指定ファイルのログファイル化
	 * ログファイル名は指定ファイルの時限開始を示す時刻で命名される
	 * @param fileName
	 * @return 成功=1、失敗=0
	 */
	public int createLogFile(String fileName) {
		boolean isCreate = false;
		
		// ログディレクトリ作成
		createDirectory(m_logDirectory);
		// ログファイルの作成元ファイルの存在チェック
		File file = new File(m_demandDirectory + fileName);
		
		// A missing source throws instead of returning 0; both callers in this class catch it.
		if (!file.exists()) {
			throw new RuntimeException("作業対象ファイルが存在しません。");
		}
		
		// ストリーム
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		// 時間書式
		SimpleDateFormat sdf2 = new SimpleDateFormat(DEMAND_PERIOD_FILE_DATE_FORMAT);
		SimpleDateFormat sdfM = new SimpleDateFormat(DEMAND_DIRECTORY_MONTH_FORMAT);
		SimpleDateFormat sdfD = new SimpleDateFormat(DEMAND_DIRECTORY_DAY_FORMAT);
		// 元ファイルから日付の抽出
		Map map = readFile(file);
		// The period comes from the file's own PERIOD key, not from the current time, so a stale
		// file is filed under the period it belongs to.
		Date date = getPeriod(map);
		
		// 日付が生成できなければ、ログ作成しない
		if (date == null) {
			m_trace.out(2, getClass().getName() + "::createLogFile", 
					"時限開始時刻の取得に失敗したため、デマンド時限データの作成を行なわない。");
			return 0;
		}
		// ログディレクトリの作成
		String dirpath = m_logDirectory + sdfM.format(date) + "/" + sdfD.format(date);
		try {
			// createDirectory reports failure by returning false rather than throwing; a missing
			// folder then shows up as a FileNotFoundException when the output stream opens below.
			createDirectory(dirpath);
		} catch (RuntimeException e1) {
			e1.printStackTrace();
		}
		// ログファイル名：demandyyyyMMddHHmm.txt
		String newFileName = dirpath + "/" + DEMAND_LOG_FILE_NAME + sdf2.format(date) + FILE_EXTENSION;
		
		try {
			// 入出力ストリームの取得
			bis = new BufferedInputStream(new FileInputStream(file));
			bos = new BufferedOutputStream(new FileOutputStream(newFileName));
			// The bytes are copied unchanged, keeping the SJIS encoding; FileOutputStream
			// truncates an existing log file of the same name.
			byte[] buf = new byte[1024];
			int c;
			while ((c = bis.read(buf, 0, buf.length)) != -1){
				bos.write(buf, 0, c);
			}
			isCreate = true;
		} catch (FileNotFoundException e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "createLogFile", e);
			// Both I/O failures are logged and rethrown unchecked after the finally block closes
			// the streams.
			throw new RuntimeException(e);
		} catch (IOException e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "createLogFile", e);
			throw new RuntimeException(e);
		} finally {
			// Each stream is closed in its own try, so a failing input close still lets the output
			// close; closing bos flushes its last buffered bytes to the log file.
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					m_systemLogManager.addErrorLog(getClass().getName(), "createLogFile", e);
					m_trace.out(3, getClass().getName(), e);
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					m_systemLogManager.addErrorLog(getClass().getName(), "createLogFile", e);
					m_trace.out(3, getClass().getName(), e);
				}
			}
		}
		return isCreate ? STATUS_OK : STATUS_NG;
	}
	
	
	/**
	 * ファイルへ最大デマンド値のデータを挿入
	 * @return 成功=1
	 */
	public int updatePeakLoadDemand() {
		// メンバ
		int result = 0;// 失敗
		// The peak values come from the manager, not from the file; a null result leaves the file
		// untouched and the return at 0.
		PeakLoadDemandData peakData = m_demandDataManager.getPeakDemand();
		// ファイル
		String fileName = m_demandDirectory + DEMAND_FILE_NAME;
		m_trace.out(1, this.getClass().getName() + ".updatePeakLoadDemand()", "start update");
		if (isExistFile(DEMAND_FILE_NAME)) {
			// nowdemand.txtが存在する場合
			Map map = readFile(new File(fileName));
			if (map != null && map.size() > 0) {
				// 現在データも含めて取得
				PeriodDemandData periodDemandData = getPeriodDemandData(map, true);
				if (peakData != null) {
					periodDemandData.m_peakLoadDemand = peakData;
					// The other sections round-trip through getPeriodDemandData and makeData, so
					// blank or unparsable entries stay blank after the rewrite.
					writeFile(fileName, makeData(periodDemandData));
					result = STATUS_OK;// 更新が成功した場合のみ成功
				}
			}
		}
		return result;
	}
	
	/**
	 * ファイルが存在するか
	 * @param fileName
	 * @return 存在する=true、存在しない=false
	 */
	public boolean isExistFile(String fileName) {
		boolean isExist = false;
		
		File target = new File(m_demandDirectory + fileName);
		// Only a regular file counts; a directory with the same name gives false.
		if (target.exists() && target.isFile()) {
			isExist = true;
		}
		
		return isExist;
	}
	
	/**
	 * ディレクトリの作成
	 * @param dirName
	 * @return 成功=true、失敗=false
	 */
	private boolean createDirectory(String dirName) {
		boolean isCreate = true;
		
		String path = dirName;
		File targetDir = new File(path);
		
		// ディレクトリが存在しない場合
		if (!targetDir.exists() || !targetDir.isDirectory()) {
			// mkdirs also creates missing parents; it returns false when creation fails or a plain
			// file occupies the path.
			isCreate = targetDir.mkdirs();
		}
		
		return isCreate;
	}
	
	/**
	 * Mapに格納された時限データを取得し、それをPeriodDemandDataに格納して返す
	 * @param map 読み出したファイル（JallaTiaOperator.readFile()）の格納したMap
	 * @param isNeedCurrent 現在データ（NOWLV～NOWVAL）を設定するか
	 * @return 時限データ
	 */
	@SuppressWarnings("unchecked")
	private PeriodDemandData getPeriodDemandData(Map map, boolean isNeedCurrent) {
		// Any field that is not parsed below keeps the default set by the PeriodDemandData
		// constructor.
		PeriodDemandData demandData = new PeriodDemandData();

		if (map != null && map.size() > 0) {
			// IDの取得
			String tmpID = getMapValue(map, "DATAID", "");
			m_trace.out(1, this.getClass().getName(), "getMapValue DATAID = " + tmpID);
			String demandID = "";
			demandID = tmpID;
			//デマンドIDの取得
			String dataID = m_demandDataManager.getDemandSetting().m_dataID;
			m_trace.out(1, this.getClass().getName(), "demandID = " + dataID);
			//ファイルのIDがデマンドのシステムIDと一致していること
			if (!dataID.equals(demandID)) {
				m_trace.out(2, this.getClass().getName(), "デマンド監視対象のデータIDが異なるため、データの引き継ぎは行わない");
				m_trace.out(2, this.getClass().getName(), "デマンド時限ファイルのID:" + demandID + ", システム設定のID:" + dataID);
				//表示を初期値にすべくファイルを再作成
				deleteFile(DEMAND_FILE_NAME);
				updateFile(DEMAND_FILE_NAME);
				return demandData;
			}
			
			// 時限日付の取得
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
			String tmp = "";
			try {
				tmp = getMapValue(map, "DATE", "");
				if (!tmp.equals("")) {
					demandData.m_currentData.m_date = sdf.parse(tmp);
				}
			} catch (ParseException e) {
				m_trace.out(3, getClass().getName(), e);
			}
			// 時限開始日時の取得
			try{
				// getPeriod returns null when PERIOD is missing, so getTime throws; that exception
				// is caught and logged, leaving m_startTime unchanged.
				demandData.m_startTime.setTime(getPeriod(map).getTime());
			} catch (Exception e) {
				m_systemLogManager.addErrorLog(getClass().getName(), "getPeriodDemandData", e);
				m_trace.out(1, getClass().getName(), e);
			}

			if (isNeedCurrent) {
				try {
					// Each current value is parsed in its own try, so one bad entry such as "---"
					// does not lose the others. NOWLV is parsed as a double and then truncated, so
					// "2.0" becomes 2. A key that is present but blank is not replaced by the "0"
					// default and throws.
					demandData.m_currentData.m_nowLv = (int)Double.valueOf(getMapValue(map, "NOWLV", "0")).doubleValue();
				} catch (Exception e) {
					// ファイルのなかにレベルが"---"があったら
					m_trace.out(2, getClass().getName(), e);
				}
				try {
					demandData.m_currentData.m_nowDemand = Double.valueOf(getMapValue(map, "NOWDEMAND", "0")).doubleValue();
				} catch (Exception e) {
					// ファイルのなかにレベルが"---"があったら
					m_trace.out(2, getClass().getName(), e);
				}
				try {
					demandData.m_currentData.m_nowKW = Double.valueOf(getMapValue(map, "NOWKW", "0")).doubleValue();
				} catch (Exception e) {
					// ファイルのなかにレベルが"---"があったら
					m_trace.out(2, getClass().getName(), e);
				}
				try {
					demandData.m_currentData.m_nowKWh = Double.valueOf(getMapValue(map, "NOWKWH", "0")).doubleValue();
				} catch (Exception e) {
					// ファイルのなかにレベルが"---"があったら
					m_trace.out(2, getClass().getName(), e);
				}
				try {
					demandData.m_currentData.m_nowVal = Double.valueOf(getMapValue(map, "NOWVAL", "0")).doubleValue();
				} catch (Exception e) {
					// ファイルのなかにレベルが"---"があったら
					m_trace.out(2, getClass().getName(), e);
				}

			}

			try{
				// WORSTPERIOD uses the minute-precision format, the same as PERIOD.
				sdf = new SimpleDateFormat(PERIOD_DATE_FORMAT);
				tmp = getMapValue(map, "WORSTPERIOD", "");
				if (!tmp.equals("")) {
					demandData.m_worstDemand.m_updateTime = sdf.parse(tmp);
				}
			} catch(ParseException e){
				m_trace.out(2, getClass().getName(), e);
			}
			try {
				demandData.m_worstDemand.m_demandVal = Double.valueOf(getMapValue(map, "WORSTVAL", "0")).doubleValue();
			} catch (NumberFormatException e) {
				m_trace.out(2, getClass().getName(), e);
			}

			// Demand情報の取得
			String demandId;
			// Slots DEMAND1 to DEMAND5 map to indexes 0 to 4. A non-numeric or blank VAL clears
			// both the ID and the value of that slot, so a blank slot written by makeData reads
			// back as "" and 0.
			for (int i = 0; i < 5; i++) {
				demandId = getMapValue(map, "DEMAND" + (i + 1) + "ID" , "");
				demandData.m_peakLoadDemand.m_dataID[i] = demandId;
				try {
					demandData.m_peakLoadDemand.m_periodkW[i] = Double.valueOf(getMapValue(map, "DEMAND" + (i + 1) + "VAL" , "0")).doubleValue();
				} catch (NumberFormatException e) {
					demandData.m_peakLoadDemand.m_dataID[i] = "";
					demandData.m_peakLoadDemand.m_periodkW[i] = 0;
				}
			}

			// 30分毎の電力量データの取得
			String kwh;
			// Entries KWH00 to KWH30 fill indexes 0 to 30. Blank entries have no comma and are
			// skipped, leaving that slot's defaults.
			for (int i = 0; i < 31; i++) {
				kwh = getMapValue(map, "KWH" + formatting(i, 2), "");
				if(kwh.indexOf(VAL_SEPARATE) >= 0){
					String[] vals = m_stringConverter.splitString(kwh, VAL_SEPARATE);
					// Each sample keeps only its time of day, so it is anchored to the start of
					// the day of the period start. For "14:31:00,12.5" the offset is 14*3600+31*60
					// = 52260 s, or 52,260,000 ms after that midnight; a negative offset leaves
					// the time unset.
					Date baseDate = UtilityFacade.getHeadOfDay(demandData.m_startTime);
					long offset = UtilityFacade.getTimeOfDayInMillis(KWH_DATE_FORMAT, vals[0]);
					if(0 <= offset){
						demandData.m_minuteKWh[i].m_time.setTime(baseDate.getTime() + offset);
					}
					try{
						demandData.m_minuteKWh[i].m_value = Double.valueOf(vals[1]).doubleValue();
					} catch(Exception e){
						m_trace.out(2, getClass().getName(), e);
					}
				}
			}
		}
		return demandData;
	}
	
	/**
	 * 引数で渡されたPeriodDemandDataに格納されているデータを、テキストファイルに書き込む
	 * 各項目の書き込み順は下記に準じる
	 *    DATE日付
	 *    PERIOD時限
	 *    ID_CHデータID/CH
	 *    DATAIDID（品番-シリアル番号）
	 *    NAME拠点名・装置名
	 *    LV4Lv.4閾値
	 *    LV3Lv.3閾値
	 *    LV2Lv.2閾値
	 *    NOWLV現在のデマンド予測警報複合レベル
	 *    NOWDEMAND推定予測値
	 *    NOWKW実測値
	 *    NOWKWH使用電力量
	 *    NOWVAL経過時間で換算した予測値
	 *    WORSTPERIOD最悪値を記録した時限
	 *    WORSTVAL現在の最悪値
	 *    DEMAND1ID最大デマンド値1の時限
	 *    DEMAND1VAL最大デマンド値1
	 *    ...（DEMANDxID, VAL）x5
	 *    KWH00～KWH30使用電力のデマンド予測値算出の対象としている測定値
	 * @param demandData　時限データ
	 * @return　出力されるデータ文字列
	 */
	@SuppressWarnings("unchecked")
	private String makeData(PeriodDemandData demandData) {
		DemandSettingContainer demandSetting = m_demandDataManager.getDemandSetting();
		IxneNoContainer ixneNo = m_demandDataManager.getDemandIxneNo();
		
		// データIDが設定されていないときは、全ての項目を初期化する
		if ("".equals(demandSetting.m_dataID)) {
			m_trace.out(1, this.getClass().getName() + "/makeData()", "デマンド監視対象無しのため、全て初期値のデータ作成");
			return makePlainData(); 
		}
		
		StringBuffer sb = new StringBuffer();
		SimpleDateFormat sdfDate = new SimpleDateFormat(DATE_FORMAT);
		SimpleDateFormat sdfPeriod = new SimpleDateFormat(PERIOD_DATE_FORMAT);
		SimpleDateFormat sdfKWH = new SimpleDateFormat(KWH_DATE_FORMAT);
		// 日付
		Date tmpDate = new Date(demandData.m_currentData.m_date.getTime());
		if (0 == tmpDate.getTime()) {
			tmpDate = new Date();
		}
		sb.append("DATE").append(KEY_VAL_SEPARATE).append(sdfDate.format(tmpDate)).append("\n");
		// 時限日付
		tmpDate.setTime( demandData.m_startTime.getTime() );
		if (0 == tmpDate.getTime()) {
			tmpDate = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(tmpDate);
			int minute = cal.get(Calendar.MINUTE);
			cal.set(Calendar.MINUTE, (minute/30)*30);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			tmpDate = cal.getTime();
		}
		// The fixed lines that follow come from ixneNo and the demand setting; thresholds are
		// truncated by intValue, so 1234.9 is written as 1234.
		sb.append("PERIOD").append(KEY_VAL_SEPARATE).append(sdfPeriod.format(tmpDate)).append("\n");
		// データID/CH
		sb.append("ID_CH").append(KEY_VAL_SEPARATE).append(ixneNo.m_microLANIDCh).append("\n");
		// システム固有ID
		sb.append("DATAID").append(KEY_VAL_SEPARATE).append(demandSetting.m_dataID).append("\n");
		// 拠点名
		sb.append("NAME").append(KEY_VAL_SEPARATE).append(ixneNo.m_name).append("\n");
		// Lv.4閾値
		sb.append("LV4").append(KEY_VAL_SEPARATE).append(new Double(demandSetting.m_level4).intValue()).append("\n");
		// Lv.3閾値
		sb.append("LV3").append(KEY_VAL_SEPARATE).append(new Double(demandSetting.m_level3).intValue()).append("\n");
		// Lv.2閾値
		sb.append("LV2").append(KEY_VAL_SEPARATE).append(new Double(demandSetting.m_level2).intValue()).append("\n");
		// 現在のデマンド予測警報複合レベル
		sb.append("NOWLV").append(KEY_VAL_SEPARATE).append(demandData.m_currentData.m_nowLv).append("\n");
		// 現在のデマンド推定値
		sb.append("NOWDEMAND").append(KEY_VAL_SEPARATE);
		// NEGATIVE_INFINITY marks a missing value and is written as an empty value after '='; on
		// reading, the blank makes Double.valueOf throw, and the field keeps its default.
		if (Double.NEGATIVE_INFINITY != demandData.m_currentData.m_nowDemand) {
			sb.append(UtilityFacade.getOutputString(demandData.m_currentData.m_nowDemand));
		}
		sb.append("\n");
		// 現在の実測値
		sb.append("NOWKW").append(KEY_VAL_SEPARATE);
		if (Double.NEGATIVE_INFINITY != demandData.m_currentData.m_nowKW) {
			sb.append(UtilityFacade.getOutputString(demandData.m_currentData.m_nowKW));
		}
		sb.append("\n");
		// 現在の使用電力量
		sb.append("NOWKWH").append(KEY_VAL_SEPARATE);
		if (Double.NEGATIVE_INFINITY != demandData.m_currentData.m_nowKWh) {
			sb.append(UtilityFacade.getOutputString(demandData.m_currentData.m_nowKWh));
		}
		sb.append("\n");
		// 現在の経過時間で換算した予測値
		sb.append("NOWVAL").append(KEY_VAL_SEPARATE);
		if (Double.NEGATIVE_INFINITY != demandData.m_currentData.m_nowVal) {
			sb.append(UtilityFacade.getOutputString(demandData.m_currentData.m_nowVal));
		}
		sb.append("\n");
		// 現在の最悪値を記録した時限
		if (0 < demandData.m_worstDemand.m_updateTime.getTime()) {
			sb.append("WORSTPERIOD").append(KEY_VAL_SEPARATE).append(sdfPeriod.format(demandData.m_worstDemand.m_updateTime)).append("\n");
			// 最悪値
			sb.append("WORSTVAL").append(KEY_VAL_SEPARATE).append(UtilityFacade.getOutputString(demandData.m_worstDemand.m_demandVal)).append("\n");
		} else {
			sb.append("WORSTPERIOD").append(KEY_VAL_SEPARATE).append("\n");// 時限を初期値
			sb.append("WORSTVAL").append(KEY_VAL_SEPARATE).append("\n");// データを初期値
		}
		new StringConverter();
		// 最大デマンド値のIDと値
		for (int i = 0; i < 5; i++) {
			sb.append("DEMAND").append(i + 1).append("ID").append(KEY_VAL_SEPARATE);
			// A slot is filled only while its index does not exceed m_dataNum and its ID is
			// non-empty; otherwise the ID and VAL lines both stay blank.
			if (demandData.m_peakLoadDemand != null && i <= demandData.m_peakLoadDemand.m_dataNum && !"".equals(demandData.m_peakLoadDemand.m_dataID[i])) {
				sb.append(demandData.m_peakLoadDemand.m_dataID[i]);
			}
			sb.append("\n");
		}
		for (int i = 0; i < 5; i++) {
			sb.append("DEMAND").append(i + 1).append("VAL").append(KEY_VAL_SEPARATE);
			if (demandData.m_peakLoadDemand != null && i <= demandData.m_peakLoadDemand.m_dataNum && !"".equals(demandData.m_peakLoadDemand.m_dataID[i])) {
				sb.append(UtilityFacade.getOutputString(demandData.m_peakLoadDemand.m_periodkW[i]));
			}
			sb.append("\n");
		}
		// 1分おきのデータ
		for (int i = 0; i < 31; i++) {
			sb.append("KWH").append(formatting(i, 2)).append(KEY_VAL_SEPARATE);
			// Only samples with a positive time are written, as HH:mm:ss,value, which is exactly
			// the form getPeriodDemandData splits at the comma.
			if (demandData.m_minuteKWh != null
					&& i <= demandData.m_minuteKWh.length
					&& 0 < demandData.m_minuteKWh[i].m_time.getTime())
			{
				sb.append( sdfKWH.format(demandData.m_minuteKWh[i].m_time) );
				sb.append(VAL_SEPARATE);
				sb.append(UtilityFacade.getOutputString(demandData.m_minuteKWh[i].m_value));
				sb.append("\n");
				
			} else {
				sb.append("\n");
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * デマンド監視対象無しの場合のファイルテキストの生成。
	 * @return　全て初期値のファイルテキスト。
	 */
	private String makePlainData() {
		// Writes the same keys in the same order as makeData, all blank, so reading it back yields
		// every key with an empty string.
		StringBuffer sb = new StringBuffer();
		
		// 日付
		sb.append("DATE").append(KEY_VAL_SEPARATE).append("\n");
		sb.append("PERIOD").append(KEY_VAL_SEPARATE).append("\n");
		// データID/CH
		sb.append("ID_CH").append(KEY_VAL_SEPARATE).append("\n");
		// システム固有ID
		sb.append("DATAID").append(KEY_VAL_SEPARATE).append("\n");
		// 拠点名
		sb.append("NAME").append(KEY_VAL_SEPARATE).append("\n");
		// Lv.4閾値
		sb.append("LV4").append(KEY_VAL_SEPARATE).append("\n");
		// Lv.3閾値
		sb.append("LV3").append(KEY_VAL_SEPARATE).append("\n");
		// Lv.2閾値
		sb.append("LV2").append(KEY_VAL_SEPARATE).append("\n");
		// 現在のデマンド予測警報複合レベル
		sb.append("NOWLV").append(KEY_VAL_SEPARATE).append("\n");
		// 現在のデマンド推定値
		sb.append("NOWDEMAND").append(KEY_VAL_SEPARATE).append("\n");
		// 現在の実測値
		sb.append("NOWKW").append(KEY_VAL_SEPARATE).append("\n");
		// 現在の使用電力量
		sb.append("NOWKWH").append(KEY_VAL_SEPARATE).append("\n");
		// 現在の経過時間で換算した予測値
		sb.append("NOWVAL").append(KEY_VAL_SEPARATE).append("\n");
		// 現在の最悪値を記録した時限
		sb.append("WORSTPERIOD").append(KEY_VAL_SEPARATE).append("\n");
		// 現在の最悪値
		sb.append("WORSTVAL").append(KEY_VAL_SEPARATE).append("\n");
		// 最大デマンド値のIDと値
		for (int i = 0; i < 5; i++) {
			sb.append("DEMAND").append(i + 1).append("ID").append(KEY_VAL_SEPARATE).append("\n");
		}
		for (int i = 0; i < 5; i++) {
			sb.append("DEMAND").append(i + 1).append("VAL").append(KEY_VAL_SEPARATE).append("\n");
		}
		// 1分おきのデータ
		for (int i = 0; i < 31; i++) {
			sb.append("KWH").append(formatting(i, 2)).append(KEY_VAL_SEPARATE).append("\n");
		}
		
		return sb.toString();
	}
	
	
	/**
	 * テキストファイルの書き出し
	 * @param fileName 出力するテキストファイル名
	 * @param outData 格納するデータ
	 */
	private void writeFile(String fileName, String outData){
		// ファイルの中身を上書き
		File file = new File(fileName);
		// fileName is already a full path here, unlike the public methods, which prepend
		// m_demandDirectory.
		UtilityFacade.writeFileViaTemp(file, outData);
		m_trace.out(1, getClass().getName()+"::writeFile", "ファイル書き込み完了 [file: " + file.getName()+"]");
	}
	
	/**
	 * ファイルの取得
	 * @param file 読み込みファイル
	 * @return Map 時限ファイルの構成データ
	 */
	private Map readFile(File file) {
		BufferedReader br = null;
		// The map is never null; an unreadable file gives an empty or partial map, and callers
		// test its size.
		Map map = new HashMap();
		if (file != null) {
			try {
				m_trace.out(1, getClass().getName() + ".readFile()", "File > " + file.getName());
				// The file is decoded as SJIS.
				br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "SJIS"));
				String strLine = null;
				while ((strLine = br.readLine()) != null) {
					// Each line is split at its first '=', so values may contain further '='.
					// Lines without '=' or starting with it are ignored, keys and values are
					// trimmed, and a repeated key keeps its last value.
					if (strLine.indexOf("=") > 0) {
						String key = strLine.substring(0, strLine.indexOf("=")).trim();
						String value = strLine.substring(strLine.indexOf("=") + 1).trim();
						map.put(key, value);
						m_trace.out(1, getClass().getName() + ".readFile()", key + "=" + value);
					}
				}
			} catch (Exception e) {
				m_systemLogManager.addErrorLog(getClass().getName(), "readFile", e);
				m_trace.out(3, getClass().getName(), e);
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (Exception e) {
						m_systemLogManager.addErrorLog(getClass().getName(), "readFile", e);
						m_trace.out(3, getClass().getName(), e);
					}
				}
			}
		}
		return map;
	}
	
	/**
	 * 文字数のフォーマット
	 * 指定桁数足りない場合は、先頭に0を付け足し
	 * 指定数より多い場合をカット
	 * @param digit 判定文字列(int)
	 * @param place 最低桁数(int)
	 * @return 	String 桁合わせした文字列
	 */
	private String formatting(int digit, int place) {
		String str = "";
		for (int i = 0; i < place; i++) {
			str += "0";
		}
		str += String.valueOf(digit);
		// formatting(7, 2) builds "007" and keeps the last two characters, "07"; formatting(123,
		// 2) builds "00123" and yields "23".
		return str.substring(str.length() - place);
	}
	
	/**
	 * 値の取得
	 * @param map データ格納コレクション
	 * @param key　キーとなる文字列
	 * @param defaultValue 初期値
	 * @return　キーに該当する文字列
	 */
	private String getMapValue(Map map, String key, String defaultValue) {
		String value = defaultValue;
		// The default applies only when the key is absent; a key that is present but blank returns
		// "".
		if (map != null && map.containsKey(key)) {
			value = (String) map.get(key);
		}
		return value;
	}
	
	/**
	 * 時限の取得
	 * @param map データ格納コレクション
	 * @return 時限日付
	 */
	private Date getPeriod(Map map) {
		SimpleDateFormat sdf = new SimpleDateFormat(PERIOD_DATE_FORMAT);
		Date date = null;
		try {
			String tmp = (String) map.get("PERIOD");
			// The result is null when PERIOD is missing, blank or unparsable in the yyyy/MM/dd
			// HH:mm format.
			if (map != null && tmp != null && !tmp.equals("")) {
				date = sdf.parse((String) map.get("PERIOD"));
			}
		} catch (ParseException e) {
			m_trace.out(2, getClass().getName(), e);
		}
		return date;
	}
	
	/**
	 * テスト用
	 * @param args 起動時引数
	 */
	public static void main(String[] args){
		JallaTiaOperator operator = new JallaTiaOperator();
		// The directory is overridden before initialize, so every path below is built from this
		// value.
		operator.m_demandDirectory = "C:\\working\\ecoweb\\web\\demand\\";
		operator.initialize();
		// Writes the builder's data to the mask file; with that name the period renewal in
		// updateFile is not triggered.
		operator.updateFile(DEMAND_MASK_FILE_NAME);
		System.out.println(operator.updatePeakLoadDemand());
	}
	
}
