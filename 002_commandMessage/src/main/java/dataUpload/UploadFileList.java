/*
 * Collects upload files from three configured directories, in the order DEMAND_FILE, DAILY_FILE,
 * MESUREMENT_DATA. Each directory is walked recursively, and the files are grouped by the
 * directory that holds them into UploadFileContainer objects. Only files accepted by
 * UploadFilenameFilter are kept, using a date window that ends at the base date (today or
 * yesterday) and spans m_days days. The whole list is built in the constructor. UploadFileIterator
 * then reads it through isFinish and getNextUploadDirectory, which share the cursor
 * m_fileMapIndex, so one list can be walked only once.
 */
package dataUpload;

import common.SystemBehavior;
import common.Trace;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * アップロードファイルの情報を保持するクラス
 */
public class UploadFileList implements Aggregate {
	/** マップ検出位置 (デフォルト:先頭) */
	private int m_fileMapIndex = 0;

	/** 日数 */
	private int m_days = 0;

	/** 日付 */
	private Date m_baseDate = null;

	/** ファイルマップリスト */
	private List m_fileContainerList = null;

	/** システムディレクトリ */
	private SystemBehavior m_systemBehavior = SystemBehavior
			.getInstance();

	/**
	 * Trace
	 */
	private Trace m_trace = Trace.getInstance();

	/**
	 * コンストラクタ
	 * 
	 * @param days
	 *        日数
	 * @param isIncludeToday
	 *        「当日フォルダの有無」
	 */
	public UploadFileList(int days, boolean isIncludeToday) {

		// With zero or fewer days the constructor returns early and m_fileContainerList stays
		// null; isFinish then reports true at once, so the iterator yields nothing.
		if (days <= 0) {
			m_trace.out(2, getClass().getName(),
					new StringBuffer("\u65e5\u6570\u7570\u5e38\u306e\u305f\u3081\u3001\u30ea\u30b9\u30c8\u4f5c\u6210\u3092\u884c\u306a\u308f\u306a\u3044 [days:").append(days).append("]")
							.toString());
			return;
		}

		m_days = days;
		// 基準日の決定
		Calendar cal = Calendar.getInstance();
		// When today is excluded the base date moves one day back; for example, a run on day D
		// with 3 days gives a filter window from D-3 to D-1.
		if (!isIncludeToday) {
			cal.add(Calendar.DATE, -1);
		}

		m_baseDate = cal.getTime();

		m_fileContainerList = new ArrayList();
		// アップロードファイルリスト作成
		setupFileList();
	}

	/**
	 * Iteratorインタフェース（取り出し）
	 * 
	 * @return Iterator インターフェース
	 */
	public Iterator iterator() {

		// 自身のイテレータ定義生成
		return new UploadFileIterator(this);
	}

	/**
	 * チェック状態取得
	 * 
	 * @return boolean 判定結果
	 *         (true:判定完了 false:判定未完了)
	 */
	public boolean isFinish() {
		boolean isFinish = true;
		if ((m_fileContainerList != null)
				&& (m_fileMapIndex < m_fileContainerList.size())) {
			isFinish = false;
		}
		return isFinish;
	}

	/**
	 * 次のアップロードデータ取得
	 * 
	 * @return UploadFileContainer 次のアップロードファイルコンテナ
	 */
	public UploadFileContainer getNextUploadDirectory() {

		UploadFileContainer fileContainer = null;
		if ((m_fileContainerList != null)
				&& (m_fileMapIndex < m_fileContainerList.size())) {

			// The post-increment moves the cursor on; once it reaches the list size, further calls
			// return null.
			fileContainer = (UploadFileContainer) m_fileContainerList
					.get(m_fileMapIndex++);
		}
		return fileContainer;
	}

	/**
	 * アップロードファイルリスト
	 */
	private void setupFileList() {
		setupJallaTiaList();
		setupDailyFileList();
		setupDataFileList();
	}

	/**
	 * アップロード対象の計画値データリスト取得
	 */
	private void setupJallaTiaList() {
		File dir = new File(m_systemBehavior
				.getDirectory(SystemBehavior.DEMAND_FILE_DIRECTORY));

		makeFileNameList(dir);
	}

	/**
	 * アップロード対象の日報ヘッダリスト取得
	 */
	private void setupDailyFileList() {
		File dir = new File(m_systemBehavior
				.getDirectory(SystemBehavior.DAILY_FILE_DIRECTORY));

		makeFileNameList(dir);
	}

	/**
	 * アップロード対象のデータ系ファイルリスト取得
	 */
	private void setupDataFileList() {
		File dir = new File(m_systemBehavior
				.getDirectory(SystemBehavior.MESUREMENT_DATA_DIRECTORY));

		makeFileNameList(dir);
	}

	/**
	 * アップロード対象のファイル名リスト作成 (サブディレクトリ対応)
	 * 
	 * @param file
	 */
	private void makeFileNameList(File file) {
		File[] fileArray = (File[]) null;
		List fileList = new ArrayList();

		m_trace.out(1,
				new StringBuffer(getClass().getName()).append(
						"/makeFileNameList").toString(),
				new StringBuffer("File Name : ").append(file.getPath())
						.toString());

		// ファイルが存在しない場合はリストを作成しない
		if (!file.exists()) {
			return;
		}

		// The filter always accepts directories, so subdirectories come back unfiltered, while
		// files come back only when their name holds a date inside the window.
		fileArray = file.listFiles(new UploadFilenameFilter(
				m_baseDate, m_days));

		for (int i = 0; i < fileArray.length; i++) {
			if (fileArray[i].isFile()) {

				fileList.add(fileArray[i]);
			}
			else if (fileArray[i].isDirectory()) {
				// Subdirectories are walked before this directory's container is added, so a
				// child's container comes before its parent's in the list.
				makeFileNameList(new File(fileArray[i].getPath()));
			}
		}
		int size = fileList.size();
		if (size > 0) {
			// コンテナ && 配列作成
			UploadFileContainer container = 
				new UploadFileContainer();
			container.m_numOfFile = size;
			// All files collected here share one parent directory, so the first file's parent
			// names the whole container.
			container.m_directory =
				((File) fileList.get(0)).getParent();

			// For parents of three or more characters, a number of leading characters equal to the
			// HTML directory's length is cut off. For example, a parent of /web/data/a with an
			// HTML directory of /web/ becomes data/a.
			if (2 < container.m_directory.length()) {
				String dirPath = m_systemBehavior
						.getDirectory(SystemBehavior.HTML_FILE_DIRECTORY);
				m_trace.out(
						1,
						new StringBuffer(getClass().getName()).append(
								"/makeFileNameList")
								.toString(),
						new StringBuffer("\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u540d > ")
								.append(
										container.m_directory).append(
										" <substring:").append(dirPath)
								.append(">").
						toString());

				container.m_directory = 
					container.m_directory.substring(dirPath
						.length());

				m_trace.out(1,
						new StringBuffer(getClass().getName())
								.append(
										"/makeFileNameList")
								.toString(),
						new StringBuffer("---> ").append(
								container.m_directory).
						toString());
			}

			container.m_files = new File[size];

			for (int i = 0; i < size; i++) {
				container.m_files[i] = (File) fileList.get(i);
				m_trace.out(1,
						new StringBuffer(getClass().getName())
								.append(
										"/makeFileNameList")
								.toString(),
						new StringBuffer("---> ").append(
								container.m_files[i].getName())
								.toString());
			}

			m_fileContainerList.add(container);
			try {
				// 0.5秒待機
				Thread.sleep(500);
			}
			catch (InterruptedException e) {
				// 無処理
			}
		}
	}
}
