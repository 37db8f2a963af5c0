/*
 * Writes and reads the daily demand report. Each day is one CSV file under a per-month directory,
 * holding 48 half-hour kW values per sensor followed by total, ratio and maximum rows. updateFile
 * takes the day's records from the builder and lets DemandSensorAttribute split them into a
 * receiving sensor, same-line sensors and other-line sensors. It derives the receiving, その他 and
 * maximum columns from those sensors and writes the whole text in one call. readFile parses a file
 * of that shape back into DailyData entries, matched by data ID, and both sides get their paths
 * from getFileName.
 */
package dailyReport;

import common.CSVFileOperator;
import common.StringConverter;
import common.SystemBehavior;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import measurementData.DailyData;

import ixneNo.IxneNoContainer;

/**
 * デマンド日報ファイル操作クラス。<br>
 * デマンド日報関連のファイル作成・更新・削除・読み込みを行う。<br>
 */
public class DemandDailyReportFileOperator extends DailyReportFileOperator{
	
	/**日報作成するレコードを設定するビルダ*/
	private DailyReportRecordBuilder m_builder = null;
	
	/** ディレクトリプレフィックス：「demand」 */
	private static final String DIR_PREFIX = "demand";
	/** 時刻文字列の配列 */
	private static final String[] TIME_STRING = {
		"0000-0030[kW]","0030-0100[kW]","0100-0130[kW]","0130-0200[kW]","0200-0230[kW]","0230-0300[kW]",
		"0300-0330[kW]","0330-0400[kW]","0400-0430[kW]","0430-0500[kW]","0500-0530[kW]","0530-0600[kW]",
		"0600-0630[kW]","0630-0700[kW]","0700-0730[kW]","0730-0800[kW]","0800-0830[kW]","0830-0900[kW]",
		"0900-0930[kW]","0930-1000[kW]","1000-1030[kW]","1030-1100[kW]","1100-1130[kW]","1130-1200[kW]",
		"1200-1230[kW]","1230-1300[kW]","1300-1330[kW]","1330-1400[kW]","1400-1430[kW]","1430-1500[kW]",
		"1500-1530[kW]","1530-1600[kW]","1600-1630[kW]","1630-1700[kW]","1700-1730[kW]","1730-1800[kW]",
		"1800-1830[kW]","1830-1900[kW]","1900-1930[kW]","1930-2000[kW]","2000-2030[kW]","2030-2100[kW]",
		"2100-2130[kW]","2130-2200[kW]","2200-2230[kW]","2230-2300[kW]","2300-2330[kW]","2330-2400[kW]"
	};
		
	/**
	 * デマンド日報ファイル操作クラスの唯一のコンストラクタ。<br>
	 */
	public DemandDailyReportFileOperator(){
		// The builder is always the demand variant, so updateFile takes its records from the
		// demand daily data list.
		m_builder= new DemandDailyReportRecordBuilder();	
	}

	/**
	 * デマンド日報初期化。<br>
	 * <ol><li>ファイルがない時の対策。</li></ol>
	 */
	public void initialize(){
		//日別データの格納場所
		Date today = new Date();
		// Only today's file is checked. updateFile targets the time 30 minutes back, so just after
		// midnight it writes the previous day's file and today's file is still missing afterwards.
		File target = new File(getFileName(today));
		if(target.exists() == false){
			//日報ファイルがない時には、現在日時対象の日報を作成する
			updateFile();
		}
	}
	
	/**
	 * デマンド日報ディレクトリ作成。<br>
	 * ディレクトリ作成を行う。<br>
	 * 
	 * @return 	ディレクトリ作成の結果 (正常終了=1)
	 */
	public int createDirectory(){
		// Uses the current time with the inherited date overload, whereas updateFile passes its
		// own target date, which can be the previous day.
		return createDirectory(new Date());
	}
	/**
	 * デマンド日報ファイル作成。<br>
	 * ファイル作成を行う。
	 * 
	 * @return 	ファイル作成の結果 (正常終了=1)
	 */
	public int createFile(){
		return createFile(new Date());
	}
	
	/**
	 * デマンド日報ディレクトリ削除。<br>
	 * ディレクトリ削除を行う。<br>
	 * 
	 * @return 	ディレクトリ削除の結果 (正常終了=1)
	 */
	public int deleteDirectory(){
		return deleteDirectory(new Date());
	}
	/**
	 * デマンド日報ファイル削除。<br>
	 * ファイル削除を行う。
	 * 
	 * @return 	ファイル削除の結果 (正常終了=1)
	 */
	public int deleteFile(){
		return deleteFile(new Date());
	}
	
	
	/**
	 * デマンド日報ファイル読み込み。<br>
	 * 指定した日時のファイル名を読み込む。<br>
	 * 読み込んだデータを引数のDailyDataオブジェクトの配列に格納する。<br>
	 * 
	 * @param dailyData DailyDataオブジェクトの配列
	 * @param date 読み込み対象の日時
	 * @return 読み込んだデータ項目数 (ファイルがない時=0)
	 */
	public int readFile(DailyData[] dailyData,Date date){
		//-----------------------------------------------------
		// 1. ファイル読み込み
		//-----------------------------------------------------
		//日別データの格納場所
		String fileName = getFileName(date);
		// A missing file is not an error: the caller's array is left untouched and 0 is returned.
		File file = new File(fileName);

		if(file.exists() == false){
			// 読み込み対象の日報がない場合は、読み込み処理終了
			return 0;
		}

		// Parsed columns go into this scratch array first, in file order, and reach the caller's
		// array only after the file is closed, matched by data ID.
		DailyData[] tmpData = new DailyData[m_systemBehavior.getMaxValidSensorCount()];
	
		//日報ファイル
		CSVFileOperator dailyCSV = null;
		//CSVファイル列数を求める
		int csvColNum = 2 + SystemBehavior.getInstance().getMaxValidSensorCount() + 4;
		
		String[] title = new String[csvColNum];
		String[] dataId = new String[csvColNum];
		String[] lineData = new String[csvColNum];
		int itemCount = 0;
		try{
			//ファイルオープン
			dailyCSV = new CSVFileOperator();
			dailyCSV.open(fileName,true);
			//タイトル列を取り込む
			int dataNum = dailyCSV.readLine(title);
			//ＩＤ列を取り込む
			int no = 0;
			// The second line holds the data IDs. Column 0 is the row label, so counting starts at
			// 1, and a column with a blank ID is skipped here and in every later loop.
			dailyCSV.readLine(dataId);
			for(int i = 1; i < dataNum; i++){
				if("".equals(dataId[i].trim()) == false){
					no++;
				}
			}
			// The number of non-blank ID columns, which is also the return value.
			itemCount = no;
			for(int i = 0; i < no; i++){
				if(tmpData[i] == null){
					tmpData[i] = new DailyData();
				}
			}
			no = 0;
			// Second pass assigns IDs in column order: e.g. an ID row ",A,,B" gives tmpData[0]=A
			// and tmpData[1]=B, and blank column 2 is skipped.
			for(int i = 1; i < dataNum; i++){
				if("".equals(dataId[i].trim()) == false){
					tmpData[no].m_dataID = dataId[i];
					no++;
				}
			}
			
			//ＣＳＶファイルの最終行まで読み込む
			int periodIdx = 0;
			// Rows are told apart by their label in column 0. Half-hour labels such as
			// "0000-0030[kW]" have a hyphen after the first character and fill the period arrays.
			// The "合計[kWh]" row fills the totals, and the ratio and maximum rows match neither
			// test and are ignored.
			while(dailyCSV.hasNext()){
				dailyCSV.readLine(lineData);
				no = 0;
				    			
				//周期値
				if(lineData[0].indexOf("-") > 0){
					// periodIdx counts only hyphenated rows, so the n-th such row goes to period
					// slot n whatever its label text.
					for(int i = 1; i < dataNum; i++){
						if("".equals(dataId[i].trim()) == false){
							if("".equals(lineData[i].trim())){
								// An empty cell marks the slot invalid and leaves m_periodVal as
								// it was. A non-empty cell goes through Double.valueOf, which
								// throws NumberFormatException on non-numeric text.
								tmpData[no].m_isValid[periodIdx] = false;
							}else{
								tmpData[no].m_isValid[periodIdx] = true;
								tmpData[no].m_periodVal[periodIdx] = Double.valueOf(lineData[i]);		
							}
							no++;
						}
					}
					periodIdx++;
				}
				
				// Reset because both branches walk the data columns starting from tmpData slot 0.
				no=0; // カウンタクリア
				// 合計
				if(lineData[0].equals("合計[kWh]") == true){
					for(int i = 1; i < dataNum; i++){
						if(("".equals(dataId[i].trim()) == false)){					
							String tmp = lineData[i];
							// A blank total cell leaves m_nowKWh unchanged for that sensor.
							if("".equals(tmp.trim()) == false){
								double dTmp = Double.valueOf(tmp);
								tmpData[no].m_nowKWh = dTmp;
							}
							no++;
						}
					}
				}
			}
		}finally{
			// The file is closed even when parsing throws. The exception still reaches the caller,
			// and nothing is copied into dailyData.
			if(dailyCSV != null){
				dailyCSV.close();
			}		
		}
		//tmpData に dataIDを合わせ、dailyDataに読み込み結果を設定する。
		for(int i = 0; i < itemCount; i++){			
			// Each parsed column is matched against every caller entry with the same ID. The
			// caller's name, type, unit and line flags are kept, the file's periods and total are
			// taken, and the time is set to the requested date via set(). IDs unknown to dailyData
			// are dropped, and caller entries absent from the file stay unchanged.
			String dataID = tmpData[i].m_dataID;		
			for(int j = 0; j < dailyData.length; j++){					
				if(dataID.equals(dailyData[j].m_dataID)){								
					// dailyDataの各項目に値を設定する。
					tmpData[i].m_name = dailyData[j].m_name;					
					tmpData[i].m_sensorType = dailyData[j].m_sensorType;
					tmpData[i].m_unit =  dailyData[j].m_unit;
					tmpData[i].m_isDemandTarget = dailyData[j].m_isDemandTarget;
					tmpData[i].m_isOtherLine = dailyData[j].m_isOtherLine;
					tmpData[i].m_time.setTime(date.getTime());				
					dailyData[j].set(tmpData[i]);
				}
			}
		}
		// The count also includes columns whose ID matched no entry in dailyData.
		return itemCount;
	}
	

	/**
	 * デマンド日報ファイル更新。<br>
	 * <ol><li>デバイス別日別データ管理より、日別データを取得する。</li>
	 * <li>デマンド日報ファイルを作成する。</li>
	 * <li>デマンド日報ファイルに対して日別データを書き込む。</li></ol>
	 * 
	 * @return ファイル更新の結果 (正常終了=1, エラー=0)
	 */
	public int updateFile(){
		
		// Stays 0 on every early return, so 0 means directory or file creation failed, or the
		// write failed.
		int result = 0;
		int columnOffset = 0;			// 列offset[0-n]
		
		// 基準日時作成
		Date today = new Date();
		// The report date is taken 30 minutes back so that the run just after midnight still
		// writes the last half-hour into the previous day's file; e.g. at 00:10 the target is
		// 23:40 of the prior day.
		Date targetDay = new Date(today.getTime() - 1000 * 60 * 30);
				
		boolean needInitialize = !(isSameDate(today,targetDay));
		
		// 処理開始
		// フォルダ作成
		if(createDirectory(targetDay) != 1){
			// Both creation steps must return 1 before anything is built or written.
			return result;
		}
		
		// ファイル作成
		if(createFile(targetDay) != 1){
			return result;
		}
		
		// デバイス別日別データ管理より、日別データを取得する。
		DailyData[] dailyList = m_builder.getRecords();
		
		// dailyList から column に振り分ける
				
		// 対象デバイスの台数を判定
		// 列数(開始位置と総数)を取得する
		DemandSensorAttribute sensorAttr = new DemandSensorAttribute(dailyList, IxneNoContainer.getMaxValidSensorCount());
		// Layout: column 0 is receiving/total, columns 1..sameLineCount are the same-line sensors,
		// then come その他, 最大値 and the other-line sensors. E.g. receiving, two same-line and one
		// other-line sensor give columns 0, 1-2, 3, 4, 5, six in all, as getColumnCount says.
		m_trace.out(1,this.getClass().getName(),"numOfSensor="+sensorAttr.m_numOfSensor);
		
		StringConverter strConv1 = new StringConverter();

		// 列データ変数定義
		DemandDailyReportColumns colDailyReport= new DemandDailyReportColumns(sensorAttr.getColumnCount());
		// [各列]デバイス別のデータ変数定義
		double nowKWh2;
		// NEGATIVE_INFINITY means no total yet: the first same-line sensor with a usable kWh
		// replaces it and later ones add to it, so it stays NEGATIVE_INFINITY if none has one.
		double sameTotalKWh=Double.NEGATIVE_INFINITY;
		//
		//
		columnOffset = 1;		// 列offset[0-n]		
		// 同系統用の列データ生成
		if(sensorAttr.m_sameLineCount > 0){
			// 各欄を設定する
			// 各欄のデータを設定する
			for(int i=sensorAttr.m_sameLineStart;i<sensorAttr.m_sameLineStart+sensorAttr.m_sameLineCount;i++){
				// Same-line sensors are read as one contiguous run of dailyList from
				// m_sameLineStart, so that group must be adjacent in the list.
				colDailyReport.m_column[columnOffset].setColumnType(2);
				colDailyReport.m_column[columnOffset].m_title=dailyList[i].m_name;
				colDailyReport.m_column[columnOffset].m_dataID=dailyList[i].m_dataID;
				boolean valid=false;
				double demandValue=0;
				// All 48 slots are copied with their valid flags, so an invalid slot stays invalid
				// in the report.
				for(int timeRec=0;timeRec<TIME_STRING.length;timeRec++){
					valid=dailyList[i].m_isValid[timeRec];
					demandValue=dailyList[i].m_periodVal[timeRec];
					colDailyReport.m_column[columnOffset].setDemand(valid, timeRec, demandValue);
				}
				
				// checkAndGetNowKWh gets the report date. A NEGATIVE_INFINITY result is still
				// stored in the column but keeps the sensor out of the same-line total.
				nowKWh2 = dailyList[i].checkAndGetNowKWh(targetDay);
				colDailyReport.m_column[columnOffset].m_nowKWh=nowKWh2;
				if(Double.NEGATIVE_INFINITY != nowKWh2){
					// 同系統の合計用
					if(Double.NEGATIVE_INFINITY == sameTotalKWh){
						sameTotalKWh = dailyList[i].m_nowKWh;
					}else{
						sameTotalKWh += dailyList[i].m_nowKWh;
					}
				}
				columnOffset++;
			}
		}

		// 受電/合計
		colDailyReport.m_column[0].setColumnType(1);
		// Column 0 is always typed and titled. Its data comes from dailyList[0] when that entry is
		// the receiving sensor, otherwise from the sum of the same-line columns, and it gets no
		// data when there is neither.
		colDailyReport.m_column[0].m_title="受電(合計)";
		// 各欄のデータを設定する
		if(sensorAttr.m_isDemandExist){
			colDailyReport.m_column[0].m_dataID=dailyList[0].m_dataID;
			// 受電を優先
			boolean valid=false;
			double demandValue=0;
			for(int timeRec=0;timeRec<TIME_STRING.length;timeRec++){
				valid=dailyList[0].m_isValid[timeRec];
				demandValue=dailyList[0].m_periodVal[timeRec];
				colDailyReport.m_column[0].setDemand(valid, timeRec, demandValue);
			}
			colDailyReport.m_column[0].m_nowKWh=dailyList[0].checkAndGetNowKWh(targetDay);
		}else if(sensorAttr.m_sameLineCount>0){
			// 集計
			String sSum="";
			for(int timeRec=0;timeRec<TIME_STRING.length;timeRec++){
				// An empty string from getSumRow is written as an invalid slot instead of being
				// parsed.
				sSum=colDailyReport.getSumRow(timeRec,1,sensorAttr.m_sameLineCount);// 1は集計開始列番号
				if(sSum.equals("")){
					colDailyReport.m_column[0].setDemand(false, timeRec, 0);
				}else{
					colDailyReport.m_column[0].setDemand(true, timeRec, Double.parseDouble(sSum));
				}
			}
			// Without a receiving sensor, the total is the same-line kWh sum, or NEGATIVE_INFINITY
			// if none had one.
			colDailyReport.m_column[0].m_nowKWh=sameTotalKWh;// 同系統の合計値を使用する。
		}

		// 同系統と独立系統に依存しない列データ生成
		// その他
		colDailyReport.m_column[columnOffset].setColumnType(3);
		// その他 gets data only when a receiving sensor exists. Per slot it is receiving minus the
		// same-line sum, or a copy of receiving when there are no same-line sensors.
		colDailyReport.m_column[columnOffset].m_title="その他";		
		if(sensorAttr.m_isDemandExist){
			// 同系統回線の有無を考慮
			if(sensorAttr.m_sameLineCount>0){
				// 集計
				String sReciveLine="";
				for(int timeRec=0;timeRec<TIME_STRING.length;timeRec++){
					sReciveLine=colDailyReport.m_column[0].getStrDemand(timeRec);
					// A slot that receiving lacks stays invalid here, whatever the same-line
					// sensors hold.
					if(sReciveLine==""){
						colDailyReport.m_column[columnOffset].setDemand(false, timeRec, 0.0);
					}else{
						// 受電から同系統の合計を減算する。
						String sSum=colDailyReport.getSumRow(timeRec,1,sensorAttr.m_sameLineCount);// 1は集計開始列番号
						if(sSum==""){
							colDailyReport.m_column[columnOffset].setDemand(true, timeRec, colDailyReport.m_column[0].getValDemand(timeRec));
						}else{
							// E.g. receiving 120 kW and a same-line sum of 90 kW give 30 kW in
							// that slot.
							colDailyReport.m_column[columnOffset].setDemand(true, timeRec, colDailyReport.m_column[0].getValDemand(timeRec)-Double.parseDouble(sSum));
						}
					}
				}
				// 合計
				double other=colDailyReport.m_column[0].m_nowKWh-sameTotalKWh;// 同系統の合計値を使用する。
				// The daily kWh follows the same rule: the receiving total minus the same-line
				// total.
				colDailyReport.m_column[columnOffset].m_nowKWh=other;
			}else{
				// 受電コピー
				String sReciveLine="";
				for(int timeRec=0;timeRec<TIME_STRING.length;timeRec++){
					sReciveLine=colDailyReport.m_column[0].getStrDemand(timeRec);
					if(sReciveLine==""){
						colDailyReport.m_column[columnOffset].setDemand(false, timeRec, 0.0);
					}else{
						colDailyReport.m_column[columnOffset].setDemand(true, timeRec, Double.parseDouble(sReciveLine));
					}
				}
				// 合計
				colDailyReport.m_column[columnOffset].m_nowKWh=colDailyReport.m_column[0].m_nowKWh;
			}
			
		}
		// The offset moves past その他 even when it got no data, so 最大値 and the other-line columns
		// keep fixed positions.
		columnOffset++;
		// 最大値
		colDailyReport.m_column[columnOffset].setColumnType(4);
		colDailyReport.m_column[columnOffset].m_title="最大値[kW]";
		if(sensorAttr.m_sameLineCount>0){
			// 集計
			for(int timeRec=0;timeRec<TIME_STRING.length;timeRec++){
				// The maximum is taken over the same-line columns starting at column 1. Receiving
				// and other-line sensors do not enter it.
				String sMax=colDailyReport.getMaxRow(timeRec,1,sensorAttr.m_sameLineCount);// 1は集計開始列番号
				if(sMax==""){
					colDailyReport.m_column[columnOffset].setDemand(false, timeRec, 0.0);
				}else{
					colDailyReport.m_column[columnOffset].setDemand(true, timeRec, Double.parseDouble(sMax));
				}
			}
		}
		columnOffset++;// 最大値+1
		// その他
		if(sensorAttr.m_otherLineCount>0){			
			// 各欄を設定する
			// 各欄のデータを設定する
			for(int i=sensorAttr.m_otherLineStart;i<sensorAttr.m_otherLineStart+sensorAttr.m_otherLineCount;i++){
				// Other-line sensors follow 最大値, are read contiguously from m_otherLineStart, and
				// enter no sum or maximum above.
				colDailyReport.m_column[columnOffset].setColumnType(5);
				colDailyReport.m_column[columnOffset].m_title=dailyList[i].m_name;
				colDailyReport.m_column[columnOffset].m_dataID=dailyList[i].m_dataID;
				boolean valid=false;
				double demandValue=0;
				for(int timeRec=0;timeRec<TIME_STRING.length;timeRec++){
					valid=dailyList[i].m_isValid[timeRec];
					demandValue=dailyList[i].m_periodVal[timeRec];
					colDailyReport.m_column[columnOffset].setDemand(valid, timeRec, demandValue);
				}
				
				colDailyReport.m_column[columnOffset].m_nowKWh=dailyList[i].checkAndGetNowKWh(targetDay);
				columnOffset++;
			}			
		
		}
				
		
		//本文格納変数
		StringBuffer sb = new StringBuffer();
		
		// タイトル
		sb.append("名称").append(",").append(colDailyReport.getTitleLineText(0,",","\n"));
		sb.append("データID").append(",").append(colDailyReport.getDataIDLineText(1,",","\n"));// 1は固定	
		
		// 時間部
		for(int i=0;i<TIME_STRING.length;i++){
			// These hyphenated labels and the "合計[kWh]" label below are what readFile uses to
			// recognise rows, so they must keep that form.
			sb.append(TIME_STRING[i]).append(",").append(colDailyReport.getDemandLineText(i,",","\n"));
		}
		// 合計行
		sb.append("合計").append("[kWh]").append(",").append(colDailyReport.getSumLineText(",","\n"));
		// 割合行
		sb.append("割合[%]").append(",").append(colDailyReport.getRateLineText(",","\n"));
		//最大値
		sb.append("最大値").append("[kW]").append(",").append(colDailyReport.getMaxLineText(",","\n"));		
		
		// Success is set before writing, and the catch turns it back to 0.
		result = 1;

		File target = new File( getFileName(targetDay) );
		m_trace.out(1,getClass().getName(),"writeFile file="+target.getPath());
		try{
			// The whole report is written in one call. A failure is traced and logged rather than
			// thrown.
			writeFile(target,sb.toString());
		}catch(Exception e){
			m_trace.out(3,getClass().getName() + "::updateFile", e);
			m_systemLogManager.addErrorLog(getClass().getName(), e);
			result = 0;
		}
		
		return result;
	}
	
	/**
	 * デマンド日報ディレクトリ名取得。<br>
	 * 指定した日時のディレクトリ名を作成する。
	 * 
	 * @param date 	ディレクトリ名取得対象の日時
	 * @return ディレクトリ名
	 */
	protected String getDirectoryName(Date date){
		StringBuffer strBuff = new StringBuffer();		
		SimpleDateFormat sdfDir = new SimpleDateFormat("yyyyMM");

		// DIR_PREFIX is appended right after m_directory with no separator, so the root must
		// already end with one. The result is <root>demand<separator>yyyyMM, one directory per
		// month in the default time zone.
		strBuff.append(m_directory);				// ルートディレクトリ
		strBuff.append(DIR_PREFIX);					// プレフィクス
		strBuff.append(FILE_SEPARATE);
		strBuff.append(sdfDir.format(date));		// 日付文字列
		
		return strBuff.toString();
	}

	/**
	 * デマンド日報ファイル名取得。<br>
	 * 指定した日時のファイル名を作成する。
	 * 
	 * @param date ファイル名取得対象の日時
	 * @return ファイル名
	 */
	protected String getFileName(Date date){
		SimpleDateFormat sdfFile = new SimpleDateFormat("yyyyMMdd");

		// Gives <month dir><separator>demand_yyyyMMdd.csv, one file per day, the same path for
		// readFile, initialize and updateFile.
		return	getDirectoryName(date) + FILE_SEPARATE + DIR_PREFIX + "_" + sdfFile.format(date) + ".csv";
	}

	/**
	 * データIDを検索する。<br>
	 * データID一覧から、指定したデータIDが何番目の数値かを調べる。<br>
	 * 
	 * @param dailyData 		DailyDataオブジェクトの配列
	 * @param dataID			検索するデータID
	 * @return データID検索結果 (見つかった場合は位置数, 見つからなかった場合は-1）
	 */
	private int searchDataID(DailyData[] dailyData, String dataID){
		int no = -1;
		
		// Null input, or an ID of one character or fewer, returns -1 without searching, so such
		// IDs never match.
		if((dailyData == null) || (dataID == null) || dataID.length() <= 1){
			return no;
		}	
		
		for(int i=0;i<dailyData.length;i++){
			try{
				// The first match wins. An exception on one entry, such as a null element, is
				// logged and the scan continues.
				if(dataID.equals(dailyData[i].m_dataID)){
					no = i;			
					break;
				}
			}catch(Exception e){
				//ArrayIndexOutOfBoundsException, NullPointerException
				m_systemLogManager.addErrorLog(getClass().getName(), "searchDataID", e);
			}
		}
		return no;
	}
	
	/**
	 * デマンド周期値読み込み処理
	 * @param dailyData 		DailyDataオブジェクトの配列
	 */
	private void readFile2(DailyData[] dailyData){
		//-----------------------------------------------------
		// 1. ファイル読み込み
		//-----------------------------------------------------
		//日別データの格納場所
		String fileName = getFileName(new Date());
		// Reads only today's file and writes period values straight into dailyData at the
		// positions found by searchDataID; totals are not read.
		File file = new File(fileName);
		if(file.exists() == false){
			return;
		}
		
		//日報ファイル
		CSVFileOperator dailyCSV = null;
		
		String[] title = new String[SystemBehavior.getInstance().getMaxValidSensorCount()];
		String[] dataId = new String[SystemBehavior.getInstance().getMaxValidSensorCount()];
		String[] lineData = new String[SystemBehavior.getInstance().getMaxValidSensorCount()];
		
		//dailyData のインデックスを格納する配列
		int[] itemno = null;
		
		int periodIdx = 0;
		try{		
			//ファイルオープン
			dailyCSV = new CSVFileOperator();
			dailyCSV.open(fileName,true);
			
			//タイトル列を取り込む
			int dataNum = dailyCSV.readLine(title);
			
			// itemno maps each file column to the dailyData index of its ID, or -1 when
			// searchDataID finds none.
			if(dataNum > 0){
				//ＩＤ列に合わせた大きさの配列生成
				itemno = new int[dataNum + 1];
			}
			
			//ＩＤ列を取り込む
			dailyCSV.readLine(dataId);
			
			for(int i = 1; i < dataNum; i++){
				if("".equals(dataId[i].trim()) == false){
					//ＣＳＶファイルのＩＤ列が既存のＩＤであった場合
					itemno[i] = searchDataID(dailyData,dataId[i]);
				}
			}
			
			//ＣＳＶファイルの最終行まで読み込む
			while(dailyCSV.hasNext()){
				dailyCSV.readLine(lineData);
				
				// Lines whose first cell is null are skipped before the label test.
				if(lineData[0] == null){
					continue;
				}
				    			
				//周期値
				if(lineData[0].indexOf("-") > 0){
					for(int i = 1; i < dataNum; i++){
						if(itemno[i] != -1){
							if("".equals(lineData[i].trim())){
								dailyData[itemno[i]].m_isValid[periodIdx] = false;
							}else{
								dailyData[itemno[i]].m_isValid[periodIdx] = true;
								dailyData[itemno[i]].m_periodVal[periodIdx] = Double.valueOf(lineData[i]);	
							}
						}
					}
					// As in readFile, the n-th hyphenated row fills period slot n.
					periodIdx++;
				}
			}
		}finally{
			if(dailyCSV != null){
				dailyCSV.close();
			}		
		}	
		
	}
    
}
