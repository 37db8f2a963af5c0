/*
 * Uploads the files chosen by UploadFileList to one FTP server selected by its ID. setup takes a
 * snapshot of the current upload settings and must be called before upload, which reads m_setting.
 * upload logs in before the first file, puts each file with a 200 ms pause, and stops at the first
 * failure. It then closes the session and records the result in the system log.
 */
package dataUpload;

import common.SystemLogManager;
import common.SystemSettingManager;
import common.Trace;

import systemSetting.DataUploadSettingContainer;

/**
 * FTPファイル転送クラス
 *
 */
public class FTPUploader {

    private DataUploadSettingContainer m_setting;   //データアップロード設定アクセスクラス
    private int m_FTPID;    //FTP ID
    private SystemLogManager m_log = SystemLogManager.getInstance();    //システムログアクセスクラス
    private Trace m_trace = Trace.getInstance();    //デバッグ出力アクセスクラス

    //##処理概要：FTP IDをメンバ変数に格納する
    //##引数：FTPID
    //##戻り値：なし
    public FTPUploader(int FTPID) {
        m_FTPID = FTPID;
    }

    //##処理概要：FTP設定をメンバ変数に格納する
    //##引数：なし
    //##戻り値：なし
    public void setup() {
        // Each call replaces the snapshot, so settings changed since the last call take effect
        // only on the next setup.
        m_setting = SystemSettingManager.getInstance().getDataUploadSetting();
    }

    //##処理概要：FTPファイルを転送する
    //##引数：なし
    //##戻り値：true:エラー無し false:有り
    public boolean upload() {

        boolean isSuccess = true;   // アップロードの成否判定用

        // 設定チェック
        if(!m_setting.isServerValid(m_FTPID)) {
            m_trace.out(2, getClass().getName(), "FTP server" + (m_FTPID + 1) + " setting is invalid!");
            return false;
        }

        // FTPクライアント生成
        FTPClient ftp = new FTPClient(m_setting.m_FTPAddress[m_FTPID]);

        UploadFileList fileList = new UploadFileList(m_setting.m_transDays[ m_FTPID], true);    //  アップロードリスト作成

        UploadFileIterator iterator = (UploadFileIterator) fileList.iterator();//　リストのイテレータ取得

        // Once isSuccess is false the outer loop stops too, so one failed file ends the whole
        // upload.
        while (iterator.hasNext() && isSuccess) {

            UploadFileContainer uploadFiles = (UploadFileContainer) iterator.next();    //　アップロードするファイル情報を取得

            m_trace.out(1,
                        getClass().getName() + "/upload",
                        "アップロード開始 [ディレクトリ名:" + uploadFiles.m_directory + "/ ファイル数:" + uploadFiles.m_numOfFile + "]");

            // ファイルアップロードループ
            for (int i = 0; i < uploadFiles.m_numOfFile; i++) {

                m_trace.out(1, getClass().getName(), "FTP Upload start. file name > " + uploadFiles.m_files[i].getName());

                // ログインチェック(未ログイン時のみFTPサーバに接続する)
                boolean isLogin = ftp.isLogin();
                m_trace.out(1, getClass().getName(), "ログイン済み？ > " + isLogin);
                if (!isLogin) {
                    if (!ftp.open()) {
                        m_trace.out(3, getClass().getName(), "FTP Open Error");
                        isSuccess = false;
                        break;
                    } else {
                        m_trace.out(1, getClass().getName(), "FTP Open OK");
                    }
                    if(!ftp.user(m_setting.m_userName[m_FTPID], m_setting.m_password[m_FTPID])){
                        m_trace.out(3, getClass().getName(), "FTP User auth Error");
                        isSuccess = false;
                        ftp.bye();
                        break;
                    } else {
                        m_trace.out(1, getClass().getName(), "FTP Login OK");
                    }
                    ftp.setTransferMode(m_setting.m_FTPMode[m_FTPID], 2121);   //転送モード変更

                }

                ftp.changeHomeDirectory();  //FTPの接続ディレクトリに変更
                ftp.changeCurrentDirectory();   //FTPの動作ディレクトリを設定
                if(!ftp.put(uploadFiles.m_directory, System.getProperty("file.separator"), uploadFiles.m_files[i])) {
                    m_trace.out(3, getClass().getName(), "FTP Put Error [file:" + uploadFiles.m_files[i] + "]");
                    isSuccess = false;
                    ftp.bye();
                    break;
                } else {
                    m_trace.out(1, getClass().getName(), "FTP Put OK");
                }

                // 少し処理の間隔を開ける
                try {
                    // An interrupt during the pause is printed, and the loop goes on with the next
                    // file.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs even when no file was found or a failure has already called bye. An empty list
        // still logs a success.
        ftp.bye();  //すべてのデータアップが終わったら回線を閉じる

        m_log.addDataUploadLog(m_FTPID, m_setting, isSuccess);  //システムログにアップロード結果を格納する.

        return isSuccess;
    }
}
