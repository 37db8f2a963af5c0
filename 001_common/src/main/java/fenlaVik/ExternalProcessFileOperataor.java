/*
 * Reads and writes text files line by line in ISO-8859-1. Reading uses one line of lookahead:
 * open() reads the first line, hasNext() tests whether a line is waiting, and readLine() returns
 * it and fetches the next one. A caller therefore loops on hasNext() and readLine(). Write mode
 * truncates the file, and addLine() appends lines ending in "\n". close() releases whichever
 * stream is open and clears the lookahead.
 */
package fenlaVik;

import common.Trace;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * 外部プロセス用ファイル操作クラス<br>
 * JETTY設定ファイル(jetty_param.csv, realm.properties)を1行単位で読み書きする
 *
 */
public class ExternalProcessFileOperataor {

    /**
     * ファイルエンコーディング<br>
     * JETTYがrealm.propertiesを読む時と同じISO-8859-1(コメント行は読んだバイトのまま書き戻る)
     */
    private static final String DEFAULT_ENCODING = "ISO-8859-1";

    private BufferedReader m_reader;    // 読み込み用ストリーム
    private BufferedWriter m_writer;    // 書き込み用ストリーム
    private String m_nextLine;          // 先読みした次の行
    private Trace m_trace = Trace.getInstance();

    /**
     * ファイルオープン
     *
     * @param path ファイルパス
     * @param isRead true:読み込み false:書き込み(内容を空にして書き直す)
     * @throws IOException オープン失敗
     */
    public void open(String path, boolean isRead) throws IOException {
        if (isRead) {
            m_reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), DEFAULT_ENCODING));
            // Reading the first line here lets hasNext() be false at once for an empty file.
            m_nextLine = m_reader.readLine();
        } else {
            // A FileOutputStream opened without append truncates the existing file.
            m_writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), DEFAULT_ENCODING));
        }
    }

    /**
     * 次の行の有無
     *
     * @return true:次の行あり
     */
    public boolean hasNext() {
        return m_nextLine != null;
    }

    /**
     * 1行読み込み(コメント行・空行もそのまま返す)
     *
     * @return 行文字列 ファイル終端ではnull
     * @throws IOException 読み込み失敗
     */
    public String readLine() throws IOException {
        String line = m_nextLine;
        // Fetches the next line before returning the current one. Once the end is reached,
        // hasNext() turns false.
        m_nextLine = m_reader.readLine();
        return line;
    }

    /**
     * 1行書き込み(文字列の後に改行"\n"を付ける)
     *
     * @param text 書き込む文字列
     * @throws IOException 書き込み失敗
     */
    public void addLine(String text) throws IOException {
        // Always writes "\n", whatever the platform's line separator.
        m_writer.write(text + "\n");
    }

    /**
     * ファイルクローズ(未オープン・クローズ済みでも可)
     */
    public void close() {
        try {
            if (m_reader != null) {
                m_reader.close();
            }
            if (m_writer != null) {
                m_writer.close();
            }
        } catch (IOException e) {
            // A close error is traced and not thrown.
            m_trace.out(3, getClass().getName(), e);
        }
        // Clearing the fields makes a second close() do nothing and makes hasNext() return false.
        m_reader = null;
        m_writer = null;
        m_nextLine = null;
    }
}
