/*
 * Reads and writes INI-style text files in Shift_JIS. Lines are trimmed, blank lines and lines
 * starting with ';' are skipped, a '[name]' line opens a section, and 'key=value' lines hold
 * entries. Each lookup rescans the file from the top with no caching; section names must match
 * exactly, while keys match ignoring case. The String getProperty is the core reader, and the int
 * and double overloads parse its result and fall back to the default. setProperty rebuilds the
 * whole file in memory and writes it through a temporary file via UtilityFacade, and failures are
 * logged to Trace rather than thrown.
 */
package common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class INIFileOperator {
    /**
     * Holds one section, key and value; the no-argument constructor starts all three as empty
     * strings.
     */
    public static class IniProperty {
        public String m_section; // セクション
        public String m_key; // 項目名
        public String m_property; // 項目値

        public IniProperty() {
            initialize();
        }

        /**
         * 
         * @param section セクション
         * @param key 項目
         * @param property 項目値
         */
        public IniProperty(String section, String key, String property) {
            m_section = section;
            m_key = key;
            m_property = property;
        }

        public void initialize() {
            m_section = "";
            m_key = "";
            m_property = "";
        }
    }

    // //////////////////////////////////////////////////////////////////////////
    // 定数
    // //////////////////////////////////////////////////////////////////////////
    public static final int STATUS_OK = 1; // 成功
    /**
     * Return codes of setProperty.
     */
    public static final int STATUS_NG = 0; // 失敗

    // //////////////////////////////////////////////////////////////////////////
    // 定数(private)
    // //////////////////////////////////////////////////////////////////////////
    private static final String DEFAULT_ENCODING = "SJIS";
    /**
     * Only a leading ';', checked after trimming, marks a comment; a ';' later in a line stays
     * part of the value.
     */
    private static final String LINE_COMMENT = ";"; // コメント行
    private static final String PROPERTY_SEPARATE = "="; // 区切り文字

    private static final boolean FILE_MODE_WRITE_NEW = false; // 新規書き込み

    // //////////////////////////////////////////////////////////////////////////
    // 出力メッセージ
    // //////////////////////////////////////////////////////////////////////////
    private Trace m_trace = Trace.getInstance();

    // //////////////////////////////////////////////////////////////////////////
    // 取得系メソッド
    // //////////////////////////////////////////////////////////////////////////

    /**
     * 指定したIniファイルの項目値を読み込みます
     * 
     * @param fileName Iniファイルパス
     * @param section セクション
     * @param key 項目名
     * @return 項目値
     */
    public String getProperty(String fileName, String section, String key) {
        // A missing file, section or key yields null here, because null is the default passed on.
        return getProperty(fileName, section, key, null);
    }

    /**
     * 指定したIniファイルの項目値を読み込みます
     * 
     * @param fileName Iniファイルパス
     * @param section セクション
     * @param key 項目名
     * @return 項目値
     */
    public String getProperty(String fileName, String section, String key, String defaultValue) {
        String strLine = ""; // 読み取り行
        String value = null; // 値格納
        // Any null argument skips the file entirely and returns defaultValue.
        if (fileName != null && section != null && key != null) {
            BufferedReader br = null;
            boolean isInSection = false;
            try {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName),
                        DEFAULT_ENCODING));
                // Lines are checked in file order and the first matching key line found inside a
                // target section returns at once.
                while ((strLine = br.readLine()) != null) {
                    strLine = strLine.trim();
                    if (!"".equals(strLine) && !strLine.startsWith(LINE_COMMENT)) {
                        // Header matching is exact and case-sensitive after trimming, so '[ Net ]'
                        // does not match section 'Net'. Any other header ends the target section,
                        // so keys there are ignored.
                        if (strLine.startsWith("[") && strLine.endsWith("]")) {
                            if (section != null
                                    && strLine.equals(new StringBuffer("[").append(section).append(
                                            "]").toString())) {
                                isInSection = true;
                            } else {
                                isInSection = false;
                            }
                        } else if (isInSection) {
                            // Lines in the section that have no '=' are ignored.
                            if (strLine.indexOf(PROPERTY_SEPARATE) >= 0) {
                                StringConverter strConv = new StringConverter();
                                String[] strArray = strConv.splitString(strLine, PROPERTY_SEPARATE);
                                // 項目名だけの場合
                                if (strArray.length == 1) {
                                    value = strArray[0].trim();
                                    if (value.equalsIgnoreCase(key)) {
                                        // 値が無いのでデフォルト値を返す
                                        return defaultValue;
                                    }
                                } else if (strArray.length == 2) {
                                    // Both key and value are trimmed, so 'port = 80' returns '80'.
                                    value = strArray[0].trim();
                                    if (value.equalsIgnoreCase(key)) {
                                        value = strArray[1].trim();
                                        return value;
                                    }
                                }
                                else if (strArray.length > 2) {
                                    // With more than one '=', the value is everything after the
                                    // first one. Example: 'url=a=b' returns 'a=b'.
                                    value = strArray[0].trim();
                                    if (value.equalsIgnoreCase(key)) {
                                        // = 以降の文字列を返す (2個以上の"="を含む値に対応)
                                        value = strLine.substring(strLine.indexOf(PROPERTY_SEPARATE)
                                                + PROPERTY_SEPARATE.length()).trim();
                                        return value;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
            	// Each failure is printed and traced, then control falls through to return
            	// defaultValue.
            	System.out.println("1");
                m_trace.out(3, this.getClass().getName(), e.getMessage(), "1");
            } catch (FileNotFoundException e) {
            	System.out.println("2");
                m_trace.out(3, this.getClass().getName(), e.getMessage(), "2");
            } catch (IOException e) {
            	System.out.println("3");
                m_trace.out(3, this.getClass().getName(), e.getMessage(), "3");
            } finally {
                // The finally block also runs on the early returns above, so the reader is closed
                // on every path.
                close(br);
            }
        }
        return defaultValue;
    }

    /**
     * 指定したIniファイルの項目値を読み込みます
     * 
     * @param fileName Iniファイルパス
     * @param section セクション
     * @param key 項目名
     * @return 項目値
     */
    public int getProperty(String fileName, String section, String key, int defaultValue) {
        // デフォルト値をStringに変換
        String defaultString = new StringBuffer().append(defaultValue).toString();

        // 変数初期化
        int ret = 0;

        try {
            String value = getProperty(fileName, section, key, defaultString);
            // A blank, non-numeric or out-of-range value throws here and the default is used
            // instead. Example: 'abc' with default 5 returns 5.
            ret = Integer.parseInt(value);
        } catch (Exception nfe) {
            m_trace.out(3, this.getClass().getName(), nfe.getMessage(), "5");
            try {
                // defaultString came from an int, so this parse returns defaultValue; the fallback
                // to 0 applies only if this conversion fails.
                ret = Integer.parseInt(defaultString);
            } catch (Exception e) {
                m_trace.out(3, this.getClass().getName(),
                        "デフォルト値からの変換異常 " + defaultString + " " + e.getMessage(), "6");
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * 指定したIniファイルの項目値を読み込みます
     * 
     * @param fileName Iniファイルパス
     * @param section セクション
     * @param key 項目名
     * @return 項目値
     */
    public double getProperty(String fileName, String section, String key, double defaultValue) {
        // デフォルト値をStringに変換
        String defaultString = new StringBuffer().append(defaultValue).toString();

        // 変数初期化
        double ret = 0.0;

        try {
            String value = getProperty(fileName, section, key, defaultString);
            // Example: '1.5' parses, while '1,5' throws and the default is used instead.
            ret = Double.parseDouble(value);
        } catch (Exception nfe) {
            m_trace.out(3, this.getClass().getName(), nfe.getMessage());
            try {
                // The default text was produced from a double, so parsing it gives back
                // defaultValue.
                ret = Double.parseDouble(defaultString);
            } catch (Exception e) {
                m_trace.out(3, this.getClass().getName(),
                        "デフォルト値からの変換異常 " + defaultString + " " + e.getMessage());
                ret = 0.0;
            }
        }
        return ret;
    }

    /**
     * 指定したセクションのオブジェクトの全メンバを取得します。
     * 
     * @param fileName Iniファイルパス
     * @param section セクション
     * @return 項目値リスト
     */
    @SuppressWarnings("unchecked")
    public Map getProperties(String fileName, String section) {
        // Raw map of String keys to String values.
        Map map = new HashMap();

        // Unlike getProperty, a null section is allowed here: every key line in the file is then
        // collected, whatever section it sits in.
        if (fileName != null) {
            BufferedReader br = null;
            boolean isInSection = false;

            try {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName),
                        DEFAULT_ENCODING));

                String strLine = null;
                while ((strLine = br.readLine()) != null) {
                    strLine = strLine.trim();
                    // コメントでなければ処理
                    if (!"".equals(strLine) && !strLine.startsWith(LINE_COMMENT)) {
                        if (strLine.startsWith("[") && strLine.endsWith("]")) {
                            if (section != null
                                    && strLine.equals(new StringBuffer("[").append(section).append(
                                            "]").toString())) {
                                isInSection = true;
                            } else {
                                isInSection = false;
                            }
                        } else {
                            // セクションを指定されていないか、指定セクション内の場合のみ処理
                            if (isInSection || section == null) {
                                int idx = strLine.indexOf(PROPERTY_SEPARATE);
                                // 1文字目が'='だった場合はおかしいと判断し処理しない
                                if (idx > 0) {
                                    map.put(strLine.substring(0, idx), strLine.substring(idx + 1));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including a missing file, returns whatever has been collected so
                // far.
                m_trace.out(3, this.getClass().getName(), e.getMessage(), "1");
            } finally {
                close(br);
            }
        }
        return map;
    }

    // //////////////////////////////////////////////////////////////////////////
    // 設定系メソッド
    // //////////////////////////////////////////////////////////////////////////

    /**
     * 指定したIniファイルに項目値を書き込みます
     * 
     * @param fileName Iniファイルパス
     * @param section セクション
     * @param key 項目名
     * @param property 項目値
     */
    public int setProperty(String fileName, String section, String key, String property) {
        // 変数初期化
        int status = STATUS_NG;
        // isSectionExist becomes true only once an item line is seen inside a target section;
        // isKeyExist records that the key line has been written.
        boolean isSectionExist = false;
        boolean isKeyExist = false;

        StringBuffer fileContent = new StringBuffer();

        if (fileName != null && section != null && key != null) {
            // A null property is written as an empty value, giving 'key='.
            if (property == null) {
                property = "";
            }
            BufferedReader br = null;
            boolean isInSection = false; // 指定したセクション内か否か
            try {
                File file = new File(fileName);
                // The temporary file sits beside the target, named by appending '.tmp', and is
                // passed to writeFileViaTemp.
                File tmpfile = new File(new StringBuffer(fileName).append(".tmp").toString());
                m_trace.out(1, this.getClass().getName(), "setProperty " + fileName);

                // 書き込み先ディレクトリが存在しなければ作成
                File parentDir = file.getAbsoluteFile().getParentFile();
                // Missing parent directories are created; if that fails, the exception ends the
                // call with STATUS_NG.
                if (!parentDir.exists() && !parentDir.mkdirs()) {
                    throw new RuntimeException("ディレクトリ作成に失敗しました。");
                }

                // 書き込み先ファイルが存在しなければ作成
                if (!file.exists() && !file.createNewFile()) {
                    // A missing target becomes an empty file, so the read below always has a file
                    // to open.
                    throw new RuntimeException("ファイル作成に失敗しました。");
                }
                br = new BufferedReader(new InputStreamReader(new FileInputStream(file),
                        DEFAULT_ENCODING));
                String strLine;
                while ((strLine = br.readLine()) != null) {
                    // Every line is written back trimmed, so indentation in the file is not kept.
                    strLine = strLine.trim();
                    // 対象行
                    if ("".equals(strLine) || strLine.startsWith(LINE_COMMENT)) {
                        // 空行,コメント記述部
                        fileContent.append(strLine).append("\n");
                    } else if (strLine.startsWith("[") && strLine.endsWith("]")) {
                        // 対象行はセクション記述部
                        if (section != null
                                && strLine.equals(new StringBuffer("[").append(section).append(
                                        "]").toString())) {
                            // 対象セクションの取得
                            isInSection = true;
                        }
                        // セクション名が空の場合は対象セクションとして扱う
                        else if (section.equals("")) {
                            // With an empty section name, every header counts as a target:
                            // matching keys are replaced in every section, and a missing key is
                            // appended once at the end.
                            isInSection = true;
                        }
                        else {
                            isInSection = false;

                            // セクション記述後の対象外行
                            if (isSectionExist && !isKeyExist) {
                                // 設定対象セクションが出現済みかつ目的の項目が無い場合、項目を追記
                                fileContent.append(key).append(PROPERTY_SEPARATE).append(property)
                                        .append("\n");
                                isKeyExist = true;
                            }
                        }
                        // The header line itself is always kept.
                        fileContent.append(strLine).append("\n");
                    } else {
                        // 項目部
                        if (isInSection) {
                            // 対象項目の表記の場合、設定値に変更し保持する
                            isSectionExist = true;
                            if (strLine.indexOf(PROPERTY_SEPARATE) >= 0) {
                                StringConverter strConv = new StringConverter();
                                String[] strArray = strConv.splitString(strLine, PROPERTY_SEPARATE);
                                // Like getProperty, this match ignores case and spaces around
                                // the key. "Key=1" or "key =1" is replaced by the new "key=" line.
                                if (strArray[0].trim().equalsIgnoreCase(key)) {
                                    // No isKeyExist check guards this branch, so every matching
                                    // line in the target section is replaced with the new value.
                                    fileContent.append(key).append(PROPERTY_SEPARATE).append(
                                            property).append("\n");
                                    isKeyExist = true;
                                } else {
                                    // 対象外の項目は、そのまま追記
                                    fileContent.append(strLine).append("\n");
                                }
                            } else {
                                // Item lines without '=' are kept unchanged.
                                fileContent.append(strLine).append("\n");
                            }
                            // STATUS_OK is set early, but it is overwritten only by the final
                            // success. An exception after this point resets it to STATUS_NG.
                            status = STATUS_OK;
                            continue;
                        }
                        // 対象セクション以外
                        fileContent.append(strLine).append("\n");
                    }
                } // end of while strLine チェックループ
                // Covers a target section that runs to the end of the file.
                if (isSectionExist && !isKeyExist) {
                    // 設定対象セクションが出現済みかつ目的の項目が無い場合、最終行に項目を追記
                    fileContent.append(key).append(PROPERTY_SEPARATE).append(property)
                            .append("\n");
                    isKeyExist = true;
                } else if (!isSectionExist && !isKeyExist) {
                    // 設定対象セクション無し、セクションと項目を追記
                    fileContent.append("[").append(section).append("]").append("\n");
                    fileContent.append(key).append(PROPERTY_SEPARATE).append(property).append("\n");
                }
                // ファイル書き込み
                close(br);

                // The reader is closed before writing so the file is not held open while it is
                // replaced; the later close in finally has no further effect.
                UtilityFacade.writeFileViaTemp(file, tmpfile, fileContent.toString());

                // Success is set only once the write has returned without throwing.
                status = STATUS_OK;
            } catch (UnsupportedEncodingException e) {
                m_trace.out(3, this.getClass().getName(), e.getMessage(), "7");
                status = STATUS_NG;
            } catch (FileNotFoundException e) {
                m_trace.out(3, this.getClass().getName(), e.getMessage(), "8");
                status = STATUS_NG;
            } catch (IOException e) {
                m_trace.out(3, this.getClass().getName(), e.getMessage(), "9");
                status = STATUS_NG;
            } catch (RuntimeException e) {
                // Catches the directory and file creation failures thrown above, plus any runtime
                // error raised while writing.
                m_trace.out(3, this.getClass().getName(), e.getMessage(), "10");
                status = STATUS_NG;
            } finally {
                close(br);
            }
        }
        return status;
    }

    /**
     * 指定したIniファイルに項目値を書き込みます
     * 
     * @param fileName Iniファイルパス
     * @param section セクション
     * @param key 項目名
     * @param property 項目値
     */
    public int setProperty(String fileName, String section, String key, int property) {
        // Values are stored as String.valueOf formats them. For example, the double 3.0 is stored
        // as '3.0', which the int getProperty would not parse and would replace with its default.
        return setProperty(fileName, section, key, String.valueOf(property));
    }

    /**
     * 指定したIniファイルに項目値を書き込みます
     * 
     * @param fileName Iniファイルパス
     * @param section セクション
     * @param key 項目名
     * @param property 項目値
     */
    public int setProperty(String fileName, String section, String key, double property) {
        return setProperty(fileName, section, key, String.valueOf(property));
    }

    // ///////////////////////////////////////////////////////////////////
    // Closeメソッド
    // ///////////////////////////////////////////////////////////////////

    private void close(BufferedReader br) {
        // Accepts null; a failure to close is only traced.
        if (br != null) {
            try {
                br.close();
            } catch (IOException e) {
                m_trace.out(3, this.getClass().getName(), e.getMessage(), "4");
            }
        }
    }

    private void close(BufferedWriter bw) {
        // Same null-tolerant close, for writers.
        if (bw != null) {
            try {
                bw.close();
            } catch (IOException e) {
                m_trace.out(3, this.getClass().getName(), e.getMessage(), "4");
            }
        }
    }

}
