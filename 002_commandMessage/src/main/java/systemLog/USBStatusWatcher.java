/*
 * Turns a status file named usb_backup, found in a configurable directory, into a USB backup entry
 * in the system log. writeLog opens the file as SJIS, takes its first line, counts it as success
 * when it contains "OK", cuts off the leading date text and passes both to
 * SystemLogManager.addUSBBuckupLog. Whatever the outcome, the finally block deletes the file, so
 * each status file is reported at most once. writeLog is synchronized, so calls on the same
 * instance run one at a time.
 */
package systemLog;

import common.SystemLogManager;
import common.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * USB本体へのバックアップの成否を出力クラス
 */
public class USBStatusWatcher
{
    // デフォルトの文字コード
    private final static String DEFAULT_ENCODING = "SJIS";
    
    //ファイルの拡張子
    private final static String FILE_EXTENSION = ".txt";
    
    //状態ファイルのファイル名
    private final static String DEFAULT_FILE_NAME = "usb_backup";
    
    //日付の文字列のフォーマット
    private final static String DEFAULT_DATE_FORMAT = "yy/mm/dd HH:MM:SS";
    
    //最大リトライカウント
    private final static int READ_RETRY = 3;
    
    //USB本体の状態を書き込むファイルを取得するためのディレクトリ
    private String m_directory = "";
    
    /**
     * Trace Utility
     */
    private Trace m_trace = Trace.getInstance();

    /**
     * System Log Manager
     */
    private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();
    
    /**
     * 状態ファイルが保存されているディレクトリを設定する。
     * 
     * @param directory 状態ファイルが保存されているディレクトリ
     */
    public void setDirectory(String directory)
    {
        // The directory is joined to the file name with plain string concatenation, so it must end
        // with a separator; for example "dir/" gives "dir/usb_backup", while "dir" would give
        // "dirusb_backup".
        m_directory = directory;
    }
    
    /**
     * ログを作成する
     */
    public synchronized void writeLog()
    {
        // 状態ファイル
        File fileInfo = new File(m_directory + DEFAULT_FILE_NAME);
        
        // 読み込みのためのリーダ
        BufferedReader buffReader = null;
        
        try
        {
            //状態ファイルが存在する場合
            if(fileInfo.exists())
            {
                m_trace.out(1,
                            getClass().getName(),
                            "USBバックアップログ出力開始");
                
                // An open failure is only traced; buffReader stays null, so the read loop is
                // skipped, but the finally block still deletes the file.
                try
                {
                    buffReader = 
                        new BufferedReader(
                            new InputStreamReader(
                                new FileInputStream(fileInfo), 
                                DEFAULT_ENCODING));
                }
                catch (Exception e)
                {
                    m_trace.out(3,
                                getClass().getName(), 
                                "ファイルが既にオープンされています。");
                }
                
                int retryCount = 0;
                
                if (buffReader != null)
                {
                    // At most READ_RETRY (3) readLine calls are made; at end of file readLine
                    // keeps returning null, so an empty file ends the loop with no log entry.
                    while(retryCount < READ_RETRY)
                    {
                        //データの読みだし
                        String line;
                        if((line = buffReader.readLine())!= null)
                        {
                            //OKを含む行なら成功
                            boolean isSuccess = false;
                            
                            // The text "OK" anywhere in the line counts as success; any other
                            // content is logged as a failure.
                            if(-1 != line.indexOf("OK"))
                            {
                                isSuccess = true;
                            }
    
                            //日付部分の切り出し
                            String dateString = line.substring(0, DEFAULT_DATE_FORMAT.length());
    
                            // The preceding substring takes the first 17 characters, the length of
                            // DEFAULT_DATE_FORMAT; a first line shorter than 17 characters throws
                            // StringIndexOutOfBoundsException, which the outer catch traces, and
                            // no log entry is added.
                            m_trace.out(1,getClass().getName(), "USB動作ログに出力。");
                            
                            
                            // ログの作成
                             m_systemLogManager.addUSBBuckupLog(isSuccess, dateString);
                             
                             
                             //ログ出力完了
                             buffReader.close();
                             // Setting the reader to null after closing it keeps the finally block
                             // from closing it a second time.
                             buffReader = null;
                             // Returning here still runs the finally block, which deletes the
                             // status file.
                             return;
                        }
                        retryCount++;
                    }
                }
            }
        }
        catch (Exception e)
        {
            m_trace.out(
                    3,
                    getClass().getName(),
                    e);
        }
        finally
        {
            try
            {
                if(buffReader != null)
                {
                    buffReader.close();
                }
                
                // The file is deleted on every path, including read errors and short lines, so a
                // status file that could not be parsed is not read again on the next call.
                if(fileInfo.exists())
                {
                    fileInfo.delete();
                }
            }
            catch (Exception e)
            {
                m_trace.out(
                    3,
                    getClass().getName(),
                    e);
            }
        }
    }
}
