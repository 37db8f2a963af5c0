/*
 * Abstract base for writers that store arrays of LogItemContainer entries: subclasses implement
 * write, and can use readFile to load an existing file's lines and writeFile to store new text.
 * Reads decode with the SJIS charset, and writes go through UtilityFacade.writeFileViaTemp and are
 * traced at level 1. A read failure is reported to the system log manager when one was available
 * at construction, traced at level 3 and rethrown as RuntimeException, so a caller gets either
 * every line or an exception.
 */
package systemLog;

import common.SystemLogManager;
import common.Trace;
import common.UtilityFacade;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * システムログを出力するためのクラス
 */
public abstract class SystemLogWriter
{
    /**
     * Trace Utility
     */
    protected Trace m_trace = Trace.getInstance();

    // システムログマネージャ
    private SystemLogManager m_systemLogManager;

    // デフォルトのエンコーディングの文字列
    private static final String DEFAULT_ENCODING = "SJIS"; 

    /**
     * コンストラクタ
     */
    public SystemLogWriter()
    {
        // The manager is captured once here and never refreshed, so the null checks in readFile
        // depend on the state at the moment this writer was constructed.
        m_systemLogManager = SystemLogManager.getInstance();
    }

    /**
     * ログを書き込む
     * 
     * @param containerArray   コンテナの配列
     */
    public abstract void write(LogItemContainer[] containerArray);

    /**
     * ファイルを読み込む
     * 
     * @param   targetFile   対象ファイル
     * @return               読みこんだデータのリスト
     */
    public List readFile(File targetFile)
    {
        // Declared outside the try so the finally block can close it; it stays null when opening
        // the file fails, and then there is nothing to close.
        BufferedReader br = null;

        List readData = new ArrayList();

        try
        {
            br = new BufferedReader(new InputStreamReader(
                    new FileInputStream(targetFile),
                    DEFAULT_ENCODING));

            String line = null;
            // readLine strips line terminators, so each list element is one line's text; an empty
            // file yields an empty list rather than an exception.
            while ((line = br.readLine()) != null)
            {
                readData.add(line);
            }
        }
        catch (Exception e)
        {
            // The writer SystemLogManager builds while it starts gets no manager (getInstance() is
            // still null then), so a read error at start is only traced.
            if (m_systemLogManager != null)
            {
                m_systemLogManager.addErrorLog(getClass().getName(),
                    "readFile",
                    e);
            }

            m_trace.out(3, getClass().getName(), e);

            // The finally block still runs before this exception propagates, so the reader is
            // closed on the failure path too.
            throw new RuntimeException(e);
        }
        finally
        {
            if (br != null)
            {
                // A close failure is logged and traced but not rethrown, so a read that already
                // succeeded still returns its data.
                try
                {
                    br.close();
                }
                catch (IOException e)
                {
                    if (m_systemLogManager != null)
                    {
                        m_systemLogManager.addErrorLog(getClass().getName(),
                                "writeFile",
                                e);
                    }
    
                    m_trace.out(3, getClass().getName(), e);
                }
            }
        }

        return readData;
    }

    /**
     * ファイルを書き込む
     * 
     * @param file            書き込みファイル
     * @param outData         出力データ
     */
    protected void writeFile(File file, String outData)
    {
        // The trace below is written only if writeFileViaTemp returns normally.
        UtilityFacade.writeFileViaTemp(file, outData);

        m_trace.out(1,
            getClass().getName() + "::writeFile",
            "ファイル書き込み完了" +
            " [file: " +
            file.getName() +
            "]");
    }

    /**
     * 指定されたディレクトリパスのディレクトリを作成する
     * 
     * @param dirName 作成するディレクトリのパス
     * @return        ディレクトリが作成されたか否か
     */
    private boolean createDirectory(String dirName)
    {
        boolean isCreate = true;

        String path = dirName;
        
        File targetDir = new File(path);

        // A path that exists as a regular file is treated like a missing one, and mkdirs is
        // attempted on it.
        if (!targetDir.exists() || !targetDir.isDirectory())
        {
            isCreate = targetDir.mkdirs();
        }
        
        // True when the directory already existed or mkdirs created it; false when mkdirs was
        // needed and returned false.
        return isCreate;
    }
}
