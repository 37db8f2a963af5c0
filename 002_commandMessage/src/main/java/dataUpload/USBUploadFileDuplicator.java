package dataUpload;

import common.SystemBehavior;
import common.SystemSettingManager;
import common.Trace;
import common.UtilityFacade;

import java.io.File;

import systemSetting.USBTransferSettingContainer;

/**
 * Mirrors the upload files for the configured number of days into a temporary directory, then
 * swaps that directory in place of the USB target directory.
 */
public class USBUploadFileDuplicator {
    private Trace m_trace = Trace.getInstance();

    private SystemBehavior m_systemBehavior = 
            SystemBehavior.getInstance();

    private static final String TMP_DIRECTORY_SUFFIX = "_tmp";

    private String m_tmpTargetDirectory = null;
    private String m_targetDirectory = null;

    /**
     * constructor
     */
    public USBUploadFileDuplicator() {
        // 対象ディレクトリのセットアップ
        m_targetDirectory = 
                m_systemBehavior.getDirectory(SystemBehavior.USB_TMP_DIRECTORY);

        createDirectory(m_targetDirectory);                        

        // The suffix is inserted before the last character, which assumes the path ends with a
        // separator. For example, "usb/" becomes "usb_tmp/". Without a trailing separator it would
        // be inserted inside the last name.
        StringBuffer strBuf = 
                new StringBuffer(m_targetDirectory);
        strBuf.insert(
                strBuf.length() - 1,
                TMP_DIRECTORY_SUFFIX).toString();
        m_tmpTargetDirectory = strBuf.toString();
    }

    /**
     * ファイルミラーリング
     */
    public boolean duplicateFile() {

        boolean isSuccess = true;
        // Clears anything left in the temporary directory by an earlier run, so the swap below
        // publishes only this run's copies.
        deleteAll(m_tmpTargetDirectory);

        // 転送日数取得
        USBTransferSettingContainer setting = 
            SystemSettingManager.getInstance()
                .getUSBTransferSetting();
            // アップロードファイルのリストを作成
        UploadFileList fileList = 
                new UploadFileList(setting.m_transDays, false);
            // リスト分のコピーを作成
        UploadFileIterator iterator = 
            (UploadFileIterator)fileList.iterator();
        UploadFileContainer uploadFiles;

        while (iterator.hasNext()) {

            // 現在処理中のファイルコンテナを取得
            uploadFiles = (UploadFileContainer)iterator.next();

            m_trace.out(1,
                new StringBuffer(getClass().getName()).append("/duplicateFile")
                    .toString(),
                    new StringBuffer(
                        "\u30b3\u30d4\u30fc\u958b\u59cb [\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u540d:").
                        append(uploadFiles.m_directory).
                        append("/ \u30d5\u30a1\u30a4\u30eb\u6570:").
                        append(uploadFiles.m_numOfFile).
                        append("]")
                        .toString());

            String tmpTargetDir;

            // コピー用の一次ディレクトリの決定
            tmpTargetDir = getTargetDirectory(uploadFiles);

            // Loops over m_numOfFile rather than m_files.length, so the two must agree for each
            // container.
            for (int i = 0; i < uploadFiles.m_numOfFile; i++) {
                m_trace.out(1, getClass().getName(),
                        new StringBuffer("USB file name > ").
                        append(uploadFiles.m_files[i].getName()).
                        toString());

                // ファイルコピー
                String targetFile = new StringBuffer(tmpTargetDir).append(
                        uploadFiles.m_files[i].getName())
                        .toString();

                // A failed copy is traced and marks the run as failed. The loop moves on, but the
                // old target directory is kept and false is returned.
                if (!UtilityFacade.copyFile(uploadFiles.m_files[i]
                        .getPath(), targetFile)) {

                    m_trace.out(3,
                            new StringBuffer(getClass().getName()).append(
                                    "/duplicateFile").toString(),
                            "\u30b3\u30d4\u30fc\u5931\u6557");
                    isSuccess = false;
                }
                // Pauses 200 ms between copies. Copying 50 files adds about 10 seconds.
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        //一次フォルダと本フォルダの切り替え
        if (!isSuccess) {
            return isSuccess;
        }
        deleteAll(m_targetDirectory);
        // The temporary directory exists only if at least one copy created it. Otherwise an empty
        // target directory is recreated, so the target always exists after this method.
        File tmp = new File(m_tmpTargetDirectory);
        if (tmp.exists()) {
            File target = new File(m_targetDirectory);
            // If the rename fails, the copies remain in the temporary directory, an empty target
            // is recreated and failure is reported.
            if (!tmp.renameTo(target)) {
                isSuccess = false;
                createDirectory(m_targetDirectory);
            }
        } else {        	
        	createDirectory(m_targetDirectory);
        }
        
        return isSuccess;
    }

    /**
     * ﾀｰｹﾞｯﾄフォルダ取得
     * @param uploadFiles 対象のファイルコンテナ
     * @return String ﾀｰｹﾞｯﾄフォルダ名称
     */
    private String getTargetDirectory(
            UploadFileContainer uploadFiles) {

        // m_directory is the container path with the getDirectory(SystemBehavior.HTML_FILE_DIRECTORY) prefix removed. It is
        // appended to the temporary root and ends with a separator, so that file names can be
        // concatenated directly.
        StringBuffer strBuf = new StringBuffer();

        strBuf.append(m_tmpTargetDirectory);
        strBuf.append(uploadFiles.m_directory);
        strBuf.append(System.getProperty("file.separator"));

        return strBuf.toString();
    }

    /**
     * ディレクトリ削除 (Method overload)
     * @param root 削除元
     * @return boolean 削除状況(true :成功/false:失敗)
     */
    private boolean deleteAll(String root) {
        // メソッド呼び出し
        return deleteAll(new File(root));
    }

    /**
     * ディレクトリ削除 (Actual process)
     * @param root 削除元
     * @return boolean 削除状況(true :成功/false:失敗)
     */
    private boolean deleteAll(File root) {
        // 入力チェック
        if (root == null || !root.exists()) {
            // Returns false only for null or a missing path. Every other case returns true, even
            // if deletion was merely deferred to deleteOnExit.
            return false;
        }

        // Anything that is not a plain file is treated as a directory, and its children are
        // deleted depth first before the directory itself.
        if (!root.isFile()) {
            // reculse delete
            File[] list = root.listFiles();
            for (int i = 0; i < list.length; i++) {
                deleteAll(list[i]);
            }

            if (root.exists() && !root.delete()) {
                root.deleteOnExit();
            }

        }
        else {
            if (root.exists() && !root.delete()) {
                root.deleteOnExit();
            }
        }

        try {
            // Each deleted entry, including every recursive call, waits 500 ms, so deleting a
            // large tree takes proportionally long.
            Thread.sleep(500);
        }
        catch (InterruptedException e) {
            // 無処理
        }
        return true;
    }   

    /**
     * ディレクトリ作成
     * @param dirName 対象ディレクトリ
     * @return boolean 完了状態(true:成功 false:失敗
     */
    private boolean createDirectory(String dirName) {
        // Returns true when the directory already exists. It returns mkdirs' result only when it
        // had to create it.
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
