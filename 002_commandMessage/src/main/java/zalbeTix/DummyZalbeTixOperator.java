package zalbeTix;

import java.util.Date;

// 試運転モードで使用するダミーのファイル操作クラス
public class DummyZalbeTixOperator extends ZalbeTixOperator {


    // センサーデータファイル処理
    /**
     * 個別センサーファイルを更新する。<br>
     * @param p_fileID  ：　ファイル番号  
      * @return          　：　結果
     */
    public int updateFile(int p_fileID) {

        // Only traces at level 1; no file is touched.
        m_trace.out(1, getClass().getName(),
        	"[updateFile] \u8a66\u904b\u8ee2\u30e2\u30fc\u30c9\u306e\u305f\u3081\u500b\u5225\u30bb\u30f3\u30b5\u30d5\u30a1\u30a4\u30eb\u306e\u51e6\u7406\u3092\u884c\u308f\u306a\u3044\u3002");

        // Returns 1 without doing any work, so callers see the same result for every file number.
        return 1;
    }

    /**
     * 個別センサーデータファイルをコピーする。<br>
     * @param p_fromFileID  ：　コピー元 ファイル番号
     * @param p_toFileID    ：　コピー先 ファイル番号
     * @param p_date        ：　ファイル日付
      * @return             　：　結果
     */
    public int copyFile(int p_fromFileID, int p_toFileID, Date p_date) {

        // Copy is skipped entirely in this mode; source and destination are ignored.
        m_trace.out(1, getClass().getName(),
        	"[copyFile] \u8a66\u904b\u8ee2\u30e2\u30fc\u30c9\u306e\u305f\u3081\u500b\u5225\u30bb\u30f3\u30b5\u30d5\u30a1\u30a4\u30eb\u306e\u51e6\u7406\u3092\u884c\u308f\u306a\u3044\u3002");

        return 1;
    }

    /**
     * 個別センサーファイルを新規作成する。<br>
     * @param p_fileID  ：　ファイル番号  
      * @return          　：　結果
     */
    public int createFile(int p_fileID) {

        // File creation is skipped; only the trace line is written.
        m_trace.out(1, getClass().getName(),
        	"[createFile] \u8a66\u904b\u8ee2\u30e2\u30fc\u30c9\u306e\u305f\u3081\u500b\u5225\u30bb\u30f3\u30b5\u30d5\u30a1\u30a4\u30eb\u306e\u51e6\u7406\u3092\u884c\u308f\u306a\u3044\u3002");

        return 1;
    }

}
