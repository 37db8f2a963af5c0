/*
 * Deletes regular files in one directory whose names end with the set extension and whose last
 * change is older than the retention period. Callers configure setDirectory, setExtension and
 * setSaveDays, then call eraseFile. Ages are compared in whole hours since the epoch, counted back
 * from today's local midnight.
 */
package common;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TraceFileEraser {

    // 制限日数
    private int m_saveDays;
    // スタート文字列
    private String m_startWith;
    // 拡張子
    private String m_extension;
    // ディレクトリ名
    private String m_directory;
    // 日付チェック上限値
    private final long CHECK_LIMIT_TIME = 1;
    // チェック上限 日
    private long m_check_limit_day;

    private Trace m_trace = Trace.getInstance();

    public TraceFileEraser(){
        m_startWith = "";
        m_extension = ".txt";
        m_directory = "";

    }
    public void eraseFile(){

        Date baseDay = new Date();
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd 00:00:00");

        try{
            // Formatting with the literal 00:00:00 and parsing the result back yields the start of
            // today in local time.
            baseDay =  df.parse(df.format(new Date()));

            long baseTime = baseDay.getTime()/1000/60/60;
            File dir = new File( m_directory );
            File[] files = dir.listFiles();
            // listFiles returns null when the path does not denote a directory or cannot be read;
            // in that case nothing is deleted.
            if( files == null ){
                return;
            }
            for(int count = 0; count < files.length; count++){
                String fileName = files[count].getName();
                if( ! files[count].isFile() ){
                    continue;
                } else if( ! fileName.endsWith(m_extension) ) {
                    continue;
                }

               long fileTime = files[count].lastModified()/1000/60/60;

               // Example: with 3 save days the limit is 48 + 1 = 49 hours, so a file last modified
               // 49 or more whole hours before today's midnight is removed.
               if( CHECK_LIMIT_TIME + m_check_limit_day <= baseTime - fileTime ){
                   // The listed file is used as is, so m_directory need not end with a
                   // separator.
                   File targetFile = files[count];
                   targetFile.delete();
                    m_trace.out(Trace.LVL_RUN,getClass().getName(),"Delete File="+targetFile.getName());
               }
            }
        } catch( ParseException e ){
            m_trace.out( Trace.LVL_ERROR,getClass().getName(),e.getMessage());
        }

    }

    public void setStartWith( String prefix ){
        m_startWith = prefix;
    }
    public String getStartWith(){
        return m_startWith;
    }

    public void setExtension( String extension ){
        m_extension = extension;
    }

    public String getExtension(){
        return m_extension;
    }

    public void setSaveDays( int days ){
        m_saveDays = days;
        // Stores the limit in hours. Until this is called the limit is 0, so the threshold is a
        // single hour.
        m_check_limit_day = ( m_saveDays -1 ) * 24;
    }
    public int getSaveDays(){
        return m_saveDays;
    }

    public void setDirectory( String dirName ){
        File targetDir = new File( dirName );
        // A path that is missing or is not a directory is ignored, and the previous setting is
        // kept.
        if( targetDir.exists() && targetDir.isDirectory() ){
            m_directory = dirName;
        }
    }

    public String getDirectory(){
        return m_directory;
    }

}
