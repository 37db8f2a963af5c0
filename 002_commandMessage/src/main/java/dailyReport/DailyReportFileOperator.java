package dailyReport;

import common.SystemBehavior;
import common.SystemLogManager;
import common.Trace;
import common.UtilityFacade;

import java.io.File;
import java.util.Date;

import measurementData.DailyData;

/**
 * 日報ファイル操作クラス。<br>
 * 日報ファイルの作成・更新・削除・読み込みを行う各クラスの親クラス。<br>
 * 日報ファイルは 日報ディレクトリ/接頭辞/yyyyMM/接頭辞_yyyyMMdd.csv に置かれる。<br>
 */
public abstract class DailyReportFileOperator {

	/** ファイル区切り文字 */
	protected static final String FILE_SEPARATE = "/";
	/** 時刻文字列の配列(30分毎、48周期) */
	protected static final String[] TIME_STRING = {
		"0000-0030","0030-0100","0100-0130","0130-0200","0200-0230","0230-0300",
		"0300-0330","0330-0400","0400-0430","0430-0500","0500-0530","0530-0600",
		"0600-0630","0630-0700","0700-0730","0730-0800","0800-0830","0830-0900",
		"0900-0930","0930-1000","1000-1030","1030-1100","1100-1130","1130-1200",
		"1200-1230","1230-1300","1300-1330","1330-1400","1400-1430","1430-1500",
		"1500-1530","1530-1600","1600-1630","1630-1700","1700-1730","1730-1800",
		"1800-1830","1830-1900","1900-1930","1930-2000","2000-2030","2030-2100",
		"2100-2130","2130-2200","2200-2230","2230-2300","2300-2330","2330-2400"
	};

	/** トレース */
	protected Trace m_trace = Trace.getInstance();
	/** システムログマネージャー */
	protected SystemLogManager m_systemLogManager = SystemLogManager.getInstance();
	/** システム設定値 */
	protected SystemBehavior m_systemBehavior = SystemBehavior.getInstance();
	/** 日報ディレクトリ */
	protected String m_directory = m_systemBehavior.getDirectory(SystemBehavior.DAILY_FILE_DIRECTORY);

	/**
	 * 日報初期化。<br>
	 */
	public abstract void initialize();

	/**
	 * 日報ディレクトリ作成。<br>
	 * @return ディレクトリ作成の結果 (正常終了=1)
	 */
	public abstract int createDirectory();

	/**
	 * 日報ファイル作成。<br>
	 * @return ファイル作成の結果 (正常終了=1)
	 */
	public abstract int createFile();

	/**
	 * 日報ディレクトリ削除。<br>
	 * @return ディレクトリ削除の結果 (正常終了=1)
	 */
	public abstract int deleteDirectory();

	/**
	 * 日報ファイル削除。<br>
	 * @return ファイル削除の結果 (正常終了=1)
	 */
	public abstract int deleteFile();

	/**
	 * 日報ファイル読み込み。<br>
	 * @param dailyData DailyDataオブジェクトの配列
	 * @param date 読み込み対象の日時
	 * @return 読み込んだデータ項目数 (ファイルがない時=0)
	 */
	public abstract int readFile(DailyData[] dailyData, Date date);

	/**
	 * 日報ファイル更新。<br>
	 * @return ファイル更新の結果 (正常終了=1, エラー=0)
	 */
	public abstract int updateFile();

	/**
	 * 日報ディレクトリ名取得。<br>
	 * @param date ディレクトリ名取得対象の日時
	 * @return ディレクトリ名
	 */
	protected abstract String getDirectoryName(Date date);

	/**
	 * 日報ファイル名取得。<br>
	 * @param date ファイル名取得対象の日時
	 * @return ファイル名
	 */
	protected abstract String getFileName(Date date);

	/**
	 * 指定日時の日報ディレクトリを作成する。<br>
	 * 既にある場合は何もしない。<br>
	 * @param date 対象の日時
	 * @return ディレクトリ作成の結果 (正常終了=1, 失敗=0)
	 */
	protected int createDirectory(Date date) {
		// Maps the boolean result to the 1/0 convention that the abstract methods above return.
		return UtilityFacade.createDirectory(getDirectoryName(date)) ? 1 : 0;
	}

	/**
	 * 指定日時の日報ファイルを作成する。<br>
	 * 既にある場合は何もしない。<br>
	 * @param date 対象の日時
	 * @return ファイル作成の結果 (正常終了=1, 失敗=0)
	 */
	protected int createFile(Date date) {
		// Starts true, so an existing regular file counts as success and is left untouched.
		boolean isCreate = true;
		File target = new File(getFileName(date));
		// A path that exists as a directory also reaches createNewFile. That call returns false
		// for an existing path, so the result is 0.
		if (!target.exists() || !target.isFile()) {
			try {
				isCreate = target.createNewFile();
			} catch (Exception e) {
				m_systemLogManager.addErrorLog(getClass().getName(), "createFile", e);
				m_trace.out(3, getClass().getName(), e);
				// Any exception is logged to both the system log and the trace and becomes 0. It
				// is never rethrown.
				isCreate = false;
			}
		}
		return isCreate ? 1 : 0;
	}

	/**
	 * 指定日時の日報ディレクトリを削除する。<br>
	 * @param date 対象の日時
	 * @return ディレクトリ削除の結果 (正常終了=1, 失敗=0)
	 */
	protected int deleteDirectory(Date date) {
		File target = new File(getDirectoryName(date));
		// File.delete removes only an empty directory, so a directory that still holds files gives
		// 0. A missing path also gives 0.
		return (target.isDirectory() && target.delete()) ? 1 : 0;
	}

	/**
	 * 指定日時の日報ファイルを削除する。<br>
	 * @param date 対象の日時
	 * @return ファイル削除の結果 (正常終了=1, 失敗=0)
	 */
	protected int deleteFile(Date date) {
		File target = new File(getFileName(date));
		// The isFile check keeps a directory with the same name from being deleted here.
		return (target.isFile() && target.delete()) ? 1 : 0;
	}

	/**
	 * 2つの日時が同じ日付かを判定する。<br>
	 * @param date1 日時1
	 * @param date2 日時2
	 * @return 同じ日付の場合はtrue
	 */
	protected boolean isSameDate(Date date1, Date date2) {
		return UtilityFacade.isSameDay(date1, date2, false);
	}

	/**
	 * ファイルを書き込む。<br>
	 * 一時ファイルに書いてから置き換える。<br>
	 * @param file 書き込みファイル
	 * @param outData 出力データ
	 */
	protected void writeFile(File file, String outData) {
		UtilityFacade.writeFileViaTemp(file, outData);

		m_trace.out(1, getClass().getName() + "::writeFile",
			"ファイル書き込み完了" + " [file: " + file.getName() + "]");
	}
}
