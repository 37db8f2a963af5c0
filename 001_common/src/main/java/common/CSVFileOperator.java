/*
 * Reads and writes comma-separated text files in SJIS encoding, with at most one open stream per
 * direction. open picks the direction and creates either a reader or a writer that overwrites the
 * file; readLine fills an array the caller supplies from the next line that is neither blank nor a
 * comment, and hasNext reports whether the reader has more input ready. addLine joins values with
 * commas and writes one row ending in a newline. Read and write calls check m_fileMode and the
 * stream and throw a RuntimeException when they do not match; close releases whichever streams are
 * open so open can be called again.
 */
package common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * CSVファイル入出力クラス<br>
 * <br>
 * CSVfileの読み込み、書き込みを行う<br>
 * ファイルの終わりに対して、hasNext()メソッドを持つ<br>
 */
public class CSVFileOperator {

    /**
     * 対象ファイル名
     */
    private String m_fileName;

    /**
     * 操作状態保持(入力/出力)
     */
    private String m_fileMode;

    /**
     * 入力用
     */
    private BufferedReader m_br;

    /**
     * 出力用
     */
    private BufferedWriter m_bw;

    /**
     * ファイルのキャラクターセット
     * ファイル保存されているエンコードと一致している必要がある
     */
    private String m_charset;

    /**
     * CSVのデータ項目を区切る文字
     */
    private static final String ITEM_SEPARATOR = ",";

    /**
     * コメントを表す行始点の文字
     */
    private static final String LINE_COMMENT = ";";

    /**
     * デフォルトエンコード
     */
    private static final String DEFAULT_ENCODING = "SJIS";

    /**
     * ファイルのOPENモード：読み込み
     */
    private static final String FILE_MODE_READ = "r";

    /**
     * ファイルのOPENモード：書き込み
     */
    private static final String FILE_MODE_WRITE = "w";

    /**
     * 書き込み操作時に追加モードか上書きモードか
     *   true=追加モード
     *   false=上書きモード
     */
    private static final boolean FILE_MODE_WRITE_APPEND = false;

    /**
     * トレース
     */
    private Trace m_trace;

    /**
     * 文字列変換
     */
    private StringConverter m_strConverter;

    /**
     * コンストラクタ
     */
    public CSVFileOperator() {
        m_trace = Trace.getInstance();
        m_strConverter = new StringConverter();
    }

    /**
     * file 操作時の準備を行う<br>
     * 1:ファイルのオープン情報を保持<br>
     * 2:ファイルオープン<br>
     *
     * @param fileName 対象ファイル名
     * @param isRead オープンモード<br>
     *             true = 読み込み<br>
     *             false = 書き込み<br>
     * @return true = ファイルオープン成功<br>
     *           false = ファイルが開けない場合
     */
    public boolean open(String fileName, boolean isRead) {
        // ファイルのオープン成否
        boolean isOpen = false;

        // The name and encoding are stored before the open is tried, so they reflect the last call
        // even when it fails.
        m_fileName = fileName;
        m_charset = DEFAULT_ENCODING;

        try {
            if (isRead) {
                // 読み込み
                m_fileMode = FILE_MODE_READ;
                if (m_br != null) {
                    // Opening the same direction twice without close throws this RuntimeException,
                    // which the catches below do not handle, so it reaches the caller.
                    throw new RuntimeException("ファイルが既にオープンされています。");
                }
                // 入力ストリームをセット
                m_br = new BufferedReader(new InputStreamReader(new FileInputStream(m_fileName), m_charset));
            } else {
                // 書き込み
                m_fileMode = FILE_MODE_WRITE;
                if (m_bw != null) {
                    throw new RuntimeException("ファイルが既にオープンされています。");
                }
                // 出力ストリームをセット
                m_bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(m_fileName, FILE_MODE_WRITE_APPEND), m_charset));
            }
            // Reached only when the stream was created; an unsupported encoding or a file that
            // cannot be opened is traced, and the method returns false.
            isOpen = true;
        } catch(UnsupportedEncodingException e) {
            m_trace.out(3, getClass().getName(), e.getMessage());
        } catch(FileNotFoundException e) {
            m_trace.out(3, getClass().getName(), e.getMessage());
        }
        return isOpen;
    }

    /**
     * 読み込み可能なデータの有無の確認<br>
     * @return true = データあり<br>
     *         false = データなし<br>
     */
    public boolean hasNext() {
        boolean hasNext = false;

        try {
            // Depends on ready(), so false here means no input is ready, and readLine treats that
            // as the end of the file.
            if (FILE_MODE_READ.equals(m_fileMode)
                    && (m_br != null && m_br.ready())) {
                hasNext = true;
            }
        } catch(IOException e) {
            m_trace.out(3, getClass().getName(), e.getMessage());
        }
        return hasNext;
    }

    /**
     * 引数の配列に文字列データを読み込む処理<br>
     * 1行ずつ処理する。空行とコメント行は読み飛ばす<br>
     * 読み込んだデータは","フィールドで区切られているものとする<br>
     * @param lineData　読み込むデータ分の文字列配列が指定されている必要あり。<br>
     * @return 読み込み成功要素数
     */
    public int readLine(String[] lineData) {
        // 戻り値. 読み込んだ要素数。
        int idx = 0;

        // The == comparison holds because m_fileMode is only ever set to the constant objects
        // themselves.
        if (m_fileMode == FILE_MODE_READ
                && m_br != null) {
            try {
                if (lineData != null) {
                    String tmp[];
                    String line = "";

                    do {
                        // 1行読み込み
                        line = m_br.readLine();
                        // Blank lines and lines whose trimmed text starts with ';' are skipped;
                        // the first line with data ends the search.
                        if (line != null && !"".equals(line.trim()) && !line.trim().startsWith(LINE_COMMENT)) {
                            // 正しくデータ読み込み成功かつデータがコメントではない場合
                            break;
                        } else {
                            // 行の読み飛ばし処理
                            if (hasNext()) {
                                // If more input is ready the next line is read; otherwise the read
                                // ends with no data and 0 is returned.
                                continue;
                            } else {
                                line = null;
                                break;
                            }
                        }
                    } while (true);

                    // Fields beyond the array's length are dropped, and array slots past the
                    // returned count keep their old values; for example, line "a,b,c" with an
                    // array of length 2 gives {"a","b"} and returns 2, while line "x" sets only
                    // slot 0 and returns 1.
                    if (line != null) {
                        // フィールドごとに分割
                        tmp = m_strConverter.splitString(line, ITEM_SEPARATOR);

                        // 要素配列（lineData[]）にセットする
                        for (int i = 0; i < tmp.length && i < lineData.length; i++) {
                            lineData[i] = tmp[i];
                            idx++;
                        }
                    }
                }
            } catch(IOException e) {
                m_trace.out(3, getClass().getName(), e.getMessage());
            }
        } else {
            // Also thrown after close, since the reader is then null even though the mode is still
            // read.
            throw new RuntimeException("ファイルがオープンされていません。");
        }

        return idx;
    }

    /**
     * 引数の配列にデータを読み込む処理<br>
     * 1行ずつ処理する<br>
     * 要素がintのバージョンのメソッド<br>
     *
     * @param lineData 読み込むデータの要素分の配列<br>
     * @return 読み込み成功要素数
     */
    public int readLine(int[] lineData) {
        // 戻り値.読込み要素数
        int idx = 0;

        if (lineData != null) {
            // Reads through the String version, so the same skipping rules and read-mode check
            // apply.
            String[] lines = new String[lineData.length];
            idx = readLine(lines);
            for (int i = 0; lines != null && i < idx; i++) {
                try {
                    // A field that does not parse leaves that int slot unchanged but is still
                    // counted; for example, "1,x,3" into int[3] sets slots 0 and 2, keeps slot 1,
                    // and returns 3.
                    lineData[i] = Integer.parseInt(lines[i]);
                } catch(NumberFormatException e) {
                    m_trace.out(3, getClass().getName(), e.getMessage());
                }
            }
        }

        return idx;
    }

    /**
     * CSVファイルにデータを書き込む処理<br>
     * @param lineData 書き込むデータ配列
     *
     * @return 書き込み処理成功要素数
     */
    public int addLine(String[] lineData) {
        if (m_fileMode == FILE_MODE_WRITE
                && m_bw != null) {
            // 戻り値.書き込み処理成功要素数
            int idx = 0;

            // A null or empty array writes nothing and returns 0; the open check above still
            // applies.
            if (lineData != null && lineData.length > 0) {
                try {
                    // CSV書き込みフォーマットを作成
                    m_bw.write(createCSVRow(lineData));
                    m_bw.write("\n");
                    // Each row is flushed at once, so it reaches the file even if close is never
                    // called.
                    m_bw.flush();
                    // The count is the number of values written, not the number of characters.
                    idx = lineData.length;
                } catch(IOException e) {
                    m_trace.out(3, getClass().getName(), e.getMessage());
                }
            }

            return idx;
        } else {
            throw new RuntimeException("ファイルがオープンされていません。");
        }
    }

    /**
     * CSVファイルにデータを書き込む処理<br>
     * @param lineData 書き込むデータ文字列
     *
     * @return 書き込み処理成功文字列の長さ
     */
    public int addLine(String lineData) {
        if (m_fileMode == FILE_MODE_WRITE
                && m_bw != null) {
            // 戻り値.書き込み処理成功文字列の長さ
            int len = 0;

            if (lineData != null) {
                try {
                    // 文字列をそのまま1行として書き込む
                    m_bw.write(lineData);
                    m_bw.write("\n");
                    // Returns the string's character count rather than a field count; an empty
                    // string writes only a newline and returns 0.
                    len = lineData.length();
                } catch(IOException e) {
                    m_trace.out(3, getClass().getName(), e.getMessage());
                }
            }

            return len;
        } else {
            throw new RuntimeException("ファイルがオープンされていません。");
        }
    }

    /**
     * CSVファイルにデータを書き込む処理<br>
     * @param lineData 書き込むデータ配列
     *
     * @return 書き込み処理成功要素数
     */
    public int addLine(int[] lineData) {
        int idx = 0;

        // A null or empty array returns 0 without checking that a file is open; otherwise the
        // String version does its open check.
        if (lineData != null && lineData.length > 0) {
            String[] tmp = new String[lineData.length];
            for (int i = 0; i < lineData.length; i++) {
                tmp[i] = String.valueOf(lineData[i]);
            }
            idx = addLine(tmp);
        }

        return idx;
    }

    /**
     * CSVファイル操作の終了処理を行う。
     */
    public void close() {
        // Each stream is set to null only after it closes without error, so after a failed close
        // the field stays set and a later open in that direction throws.
        if (m_br != null) {
            try {
                m_br.close();
                m_br = null;
            } catch(IOException e) {
                m_trace.out(3, getClass().getName(), e.getMessage());
            }
        }

        if (m_bw != null) {
            try {
                m_bw.close();
                m_bw = null;
            } catch(IOException e) {
                m_trace.out(3, getClass().getName(), e.getMessage());
            }
        }
    }

    /**
     * CSVファイルの書き込みデータ部を作成する
     * @param data 書き込みデータ文字列
     * @return 作成したCSV行フォーマット文字列(末尾に,は付かない)
     */
    private String createCSVRow(String[] data) {
        StringBuffer strBuffer = new StringBuffer();
        String msg = "";
        for (int i = 0; i < data.length; i++) {
            // Values are joined without quoting, so a value that contains a comma reads back as
            // several fields, and a null value is written as "null".
            strBuffer.append(data[i]).append(ITEM_SEPARATOR);
        }
        if (strBuffer.length() > 0) {
            // Drops the trailing separator; for example, {"a","b"} builds "a,b," and returns
            // "a,b", and an empty array returns "".
            msg = strBuffer.substring(0, strBuffer.length() - ITEM_SEPARATOR.length());
        }

        return msg;
    }

}
