package systemLog;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * システムログをHTMLファイルに出力するクラス
 * <p>
 * One table row per entry and per line, oldest first, in the form SystemLogManager.readLog parses
 * back:
 * <pre>
 * &lt;tr&gt;&lt;td align="center"&gt;TYPE&lt;/td&gt;&lt;td align="center"&gt;yyyy/MM/dd HH:mm:ss&amp;nbsp;&amp;nbsp;&lt;/td&gt;&lt;td&gt;LOG&lt;/td&gt;&lt;/tr&gt;
 * </pre>
 * Type and text are written as they are: SystemLogManager escapes them when it builds an entry, and
 * the rows it reads back are already escaped.
 */
public class HtmlLogWriter extends SystemLogWriter
{
    /**
     * 出力ファイル名
     */
    public String m_filename;

    /**
     * ログの見出し
     */
    public String m_title;

    /**
     * コンストラクタ
     */
    public HtmlLogWriter()
    {
        // The title is written unescaped into both the title and h3 elements.
        super();
        m_filename = "";
        m_title = "";
    }

    /**
     * ログを書き込む
     * 
     * @param containerArray   コンテナの配列（古い順）
     */
    public void write(LogItemContainer[] containerArray)
    {
        // A new format per call: SystemLogManager's add methods are not synchronized.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        StringBuffer sb = new StringBuffer();

        sb.append("<html>\n");
        sb.append("<head>\n");
        // The declared charset has to match the bytes writeFile produces, or Japanese text is
        // misread.
        sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=Shift_JIS\">\n");
        sb.append("<title>").append(m_title).append("</title>\n");
        sb.append("</head>\n");
        sb.append("<body>\n");
        sb.append("<h3>").append(m_title).append("</h3>\n");
        sb.append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"2\">\n");
        sb.append("<tr><th>種別</th><th>日時</th><th>内容</th></tr>\n");

        for (int i = 0; i < containerArray.length; i++)
        {
            LogItemContainer item = containerArray[i];
            // Unused slots are null, and the slot freed by SystemLogManager.removeFirst is blank.
            if (item == null || isEmpty(item.m_type) && isEmpty(item.m_log))
            {
                continue;
            }
            // Each field is kept to one line, and the two &nbsp; follow the date, because readLog
            // parses this exact row shape.
            sb.append("<tr><td align=\"center\">").append(toOneLine(item.m_type))
                .append("</td><td align=\"center\">").append(df.format(item.m_date))
                .append("&nbsp;&nbsp;</td><td>").append(toOneLine(item.m_log))
                .append("</td></tr>\n");
        }

        sb.append("</table>\n");
        sb.append("</body>\n");
        sb.append("</html>\n");

        // A write failure is thrown unchecked to SystemLogManager.writeLog.
        writeFile(new File(m_filename), sb.toString());
    }

    /**
     * 空文字またはnullか
     */
    private static boolean isEmpty(String value)
    {
        return value == null || value.length() == 0;
    }

    /**
     * 改行を&lt;br&gt;に置き換え、1行にする（読み込みは1行1件のため）
     */
    private static String toOneLine(String value)
    {
        // A null field gives an empty cell.
        if (value == null)
        {
            return "";
        }
        // "\r\n" comes first in the pattern so a CRLF becomes one <br>, not two. For example,
        // "a\r\nb" becomes "a<br>b".
        return value.replaceAll("\r\n|\r|\n", "<br>");
    }
}
