/*
 * Writes one line into a list file under the USB backup directory, naming every entry of the USB
 * temporary directory. The constructor fixes the list file path once, and update() builds the line
 * and hands it to writeFile, which writes through UtilityFacade.writeFileViaTemp. The backup
 * directory string is joined to "data" with no separator added between them.
 */
package dataUpload;

import common.SystemBehavior;
import common.SystemLogManager;
import common.Trace;
import common.UtilityFacade;

import java.io.File;

public class USBUploadListFileOperator {
	/**
	 * USB対象リストファイル
	 */
	private File m_USBTargetListFile;

	/**
	 * デフォルトエンコーディング(SJIS)
	 */
	private static final String DEFAULT_ENCODING = "SJIS";

	/**
	 * データディレクトリ
	 */
	private static final String USB_DATA_DIRECTORY = "data";

	/**
	 * リストファイル名
	 */
	private static final String USB_DATA_FILE_NAME = "list";
	
	private SystemLogManager m_log = SystemLogManager.getInstance();
	
	/**
	 * Trace
	 */
	private Trace m_trace = Trace.getInstance();
	
	/**
	 * システム構成設定
	 */
	private SystemBehavior m_systemBehavior = 
		SystemBehavior.getInstance();

	/**
	 *  constructor
	 */
	public USBUploadListFileOperator() {
		// ファイル名設定
		String sep = System.getProperty("file.separator", "/");

		// 対象ファイルの決定
		String fileName = new StringBuffer()
		.append(m_systemBehavior.getDirectory(SystemBehavior.USB_BACKUP_DIRECTORY))
		.append(USB_DATA_DIRECTORY).append(sep)
		.append(USB_DATA_FILE_NAME).toString();

		// The path is only stored here; the file is not opened or checked until update() writes
		// it.
		m_USBTargetListFile = new File(fileName);

		m_trace.out(1, getClass().getName(),
			new StringBuffer(
			"USB\u5bfe\u8c61\u30d5\u30a1\u30a4\u30eb\u30ea\u30b9\u30c8\u540d > ")
					.append(fileName).toString());
	}

	/**
	 * ファイル更新
	 */
	public boolean update() {
		boolean isSuccess = true;
		StringBuffer strBuf = new StringBuffer();

		// USB対象ディレクトリ配下を示すパスを書き込む
		File usbDir = new File(m_systemBehavior.getDirectory(SystemBehavior.USB_TMP_DIRECTORY));
		
		strBuf.append(usbDir.getAbsolutePath())
			.append(System.getProperty("file.separator"))
			.append("*");
		
		try {
			writeFile(strBuf.toString());
		}
		catch (RuntimeException e) {
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * リストファイルへの書き込み
	 * @param outData
	 */
	private void writeFile(String outData) {
		try {
			// A RuntimeException raised by the write is logged here with the class and method name
			// and is not rethrown.
			UtilityFacade.writeFileViaTemp(m_USBTargetListFile, outData);
		}
		catch (RuntimeException e) {
			m_log.addErrorLog(getClass().getName(), "writeFile", e);
		}
	}

    /**
     * ディレクトリ作成
     * @param dirName 対象ディレクトリ
     * @return boolean 完了状態(true:成功 false:失敗
     */
    private boolean createDirectory(String dirName) {
        // Returns true when the path is already a directory; otherwise returns the result of
        // mkdirs, which also creates any missing parent directories.
        boolean isCreate = true;
        String path = dirName;

        // 既存の確認
        File targetDir = new File(path);

        // フォルダが存在しない、もしくはファイルの場合は
        // ディレクトリを作成する。(エラーは呼び出し元で
        // 処理する。)
        if (!targetDir.exists() || !targetDir.isDirectory()) {
            // ディレクトリ作成
            isCreate = targetDir.mkdirs();
        }
        return isCreate;
    }

}
