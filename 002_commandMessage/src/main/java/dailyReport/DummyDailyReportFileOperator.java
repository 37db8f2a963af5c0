/*
 * Stands in for a report operator in trial-run mode. Every override only writes a level-1 trace
 * line and returns a fixed value, touching no file or directory. Operations return 1, name getters
 * return an empty string, and initialize returns nothing.
 */
package dailyReport;

import java.util.Date;

import measurementData.DailyData;

/**
 * 日報ファイル操作(ダミー)クラス。<br>
 * 日報ファイル操作のダミーであり、各メソッドの処理を行わない。<br>
 */
public class DummyDailyReportFileOperator extends DailyReportFileOperator{
	/**
	 * 日報ディレクトリ作成(ダミー)。<br>
	 * 処理を実行しない。<br>
	 * 
	 * @return 	常に1を返す
	 */
	public int createDirectory() {
		m_trace.out(1,getClass().getName(), "[createDirectory] 試運転モードのため、日報処理を行わない。");
		// 1 is the success value the real operator returns, so callers see success although no
		// directory exists.
		return 1;
	}
	/**
	 * 日報ファイル作成(ダミー)。<br>
	 * 処理を実行しない。<br>
	 * 
	 * @return 	常に1を返す
	 */
	public int createFile() {
		m_trace.out(1,getClass().getName(), "[createFile] 試運転モードのため、日報処理を行わない。");
		return 1;
	}
	
	/**
	 * 日報ディレクトリ削除(ダミー)。<br>
	 * 処理を実行しない。<br>
	 * 
	 * @return 	常に1を返す
	 */
	public int deleteDirectory() {
		m_trace.out(1,getClass().getName(), "[deleteDirectory] 試運転モードのため、日報処理を行わない。");
		return 1;
	}
	/**
	 * 日報ファイル削除(ダミー)。<br>
	 * 処理を実行しない。<br>
	 * 
	 * @return 	常に1を返す
	 */
	public int deleteFile() {
		m_trace.out(1,getClass().getName(), "[deleteFile] 試運転モードのため、日報処理を行わない。");
		return 1;
	}
	/**
	 * 日報ディレクトリ名取得(ダミー)。<br>
	 * 処理を実行しない。<br>
	 * 
	 * @return 	空文字("")を返す
	 */
	protected String getDirectoryName(Date date) {
		m_trace.out(1,getClass().getName(), "[getDirectoryName] 試運転モードのため、日報処理を行わない。");
		// Empty rather than a real path, so no location is derived for the date.
		return "";
	}
	/**
	 * 日報ファイル名取得(ダミー)。<br>
	 * 処理を実行しない。<br>
	 * 
	 * @return 	空文字("")を返す
	 */
	protected String getFileName(Date date) {
		m_trace.out(1,getClass().getName(), "[getFileName] 試運転モードのため、日報処理を行わない。");
		return "";
	}
	/**
	 * 日報ファイル初期化(ダミー)。<br>
	 * 処理を実行しない。<br>
	 */	
	public void initialize() {
		m_trace.out(1,getClass().getName(), "[initialize] 試運転モードのため、日報処理を行わない。");
		return;
	}
	/**
	 * 日報ファイル読み込み(ダミー)。<br>
	 * 処理を実行しない。<br>
	 * 
	 * @return 	常に1を返す
	 */	
	public int readFile(DailyData[] dailyData, Date date) {
		m_trace.out(1,getClass().getName(), "[readFile] 試運転モードのため、日報処理を行わない。");
		// The 1 is not a count of items read: dailyData is returned exactly as passed in.
		return 1;
	}
		
	/**
	 * 日報ファイル更新(ダミー)。<br>
	 * 処理を実行しない。<br>
	 * 
	 * @return 	常に1を返す
	 */	
	public int updateFile() {
		m_trace.out(1,getClass().getName(), "[updateFile] 試運転モードのため、日報処理を行わない。");
		// Returns the real updateFile's success value, although no report is built or written.
		return 1;
	}

}
