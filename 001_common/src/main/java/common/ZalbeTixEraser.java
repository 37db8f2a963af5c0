/*
 * Decides file by file whether FileEraser may delete a file, by overriding isErase. Names in the
 * non-erase list are always kept. For DEMAND_FILE_DELETE_KIND, the name with extension and prefix
 * removed must be 12 characters starting with a valid date; otherwise the file is deleted, and
 * when it passes, the base class decides. Every other kind goes to isEraseSub, which checks
 * protected folders, the date at the end of the name, and the age in months of m_directoryDay
 * against getSaveMonth. setKind, setNonEraseFile, setNonEraseFolder and setFolderMonth must be
 * called before isErase runs.
 */
package common;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 計測ファイルを削除するためのクラスです。<br>
 */
public class ZalbeTixEraser extends FileEraser {

    
    /**
     * デマンドファイル削除種別。
     */
    public static final int DEMAND_FILE_DELETE_KIND = 0;
    
    /**
     * 計測ファイル（生データ）削除種別。
     */
    public static final int MESUREMENT_FILE_DELETE_KIND = 1;
    
    /**
     * 月報ファイル削除種別。
     */
    public static final int DAILY_FILE_DELETE_KIND = 2;

    /**
     * デマンド月報ファイル削除種別。
     */
    public static final int DEMAND_DAILY_FILE_DELETE_KIND = 3;

    /** 
     * ファイル名長さ（年から分まで）。
     */
    private static final int FILE_YYYYMMDDHHMM_LENGTH = 12;
    
    /**
     * ファイル名長さ（年から日まで）。
     */
    private static final int FILE_YYYYMMDD_LENGTH = 8;

    /**
     * The default kind is 0, the demand case, so an unconfigured eraser uses the 12-character name
     * rule.
     */
    private int m_kind = DEMAND_FILE_DELETE_KIND;

    // 非削除対象のファイル名配列
    private String[] m_nonEraseFile = null;

    // 非削除対象のフォルダ名配列
    private String[] m_nonEraseDirectory = null;

    //月報対象フォルダ
    private String m_directoryDay;

    // トレース
    private Trace m_trace = Trace.getInstance();

    private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();


    /**
     * 初期化します。
     *
     */
    public void initialize() {
        // m_directoryDay is not reset here, so a month set earlier survives initialize.
        m_kind = DEMAND_FILE_DELETE_KIND;
        m_nonEraseFile = null;
        m_nonEraseDirectory = null;
        super.initialize();
    }


    protected boolean isErase(File file) {

        boolean isRet = false;
        boolean isSts = false;

        StringConverter converter = new StringConverter();

        try {
            // 非消去ファイル一致チェック

            if(m_nonEraseFile != null) {
	            for(int i=0; i< m_nonEraseFile.length; i++) {
	                // The match is exact and case-sensitive, and it uses the file's name only, not
	                // its path.
	                if(file.getName().equals(m_nonEraseFile[i])) {
	                    isSts = true;
	                    break;
	                }
	            }
            }

            if(isSts == false) {
                switch(m_kind) {
                    case DEMAND_FILE_DELETE_KIND:
                        // With extension ".csv" and prefix "D", the name "D202401011230.csv"
                        // reduces to "202401011230" if both are removed. That is 12 characters,
                        // and "20240101" is then checked as a date.
                        String strDate = converter.replaceAll(file.getName(), getExtension(), "");
                        strDate = converter.replaceAll(strDate, getStartWith(), "");
                        if(FILE_YYYYMMDDHHMM_LENGTH != strDate.length()) {
                            // A name that does not reduce to exactly 12 characters is treated as
                            // deletable, as is one with an invalid date.
                            isRet = true;
                        } else {
                            if(isDate(strDate.substring(0, FILE_YYYYMMDD_LENGTH))) {
                                isRet = super.isErase(file);
                            } else {
                                isRet = true;
                            }
                        }
                        break;
                    default:
                        isRet = isEraseSub(file);
                        break;
                }
            }
        } catch(Exception e) {
            m_systemLogManager.addErrorLog(getClass().getName(), "isErase", e);
            m_trace.out(3, getClass().getName() + "/isErase", e);
        }

        m_trace.out(1, getClass().getName() + "/isErase", "file=" + file.getPath() + " deleteOK?=" + isRet);

        return(isRet);
    }


    public void setNonEraseFile(String[] fileName) {
        m_nonEraseFile = fileName;
    }


    public void setNonEraseFolder(String[] fileName) {
        m_nonEraseDirectory = fileName;
    }


    public void setFolderMonth(String day) {
        m_directoryDay = day;
    }
    public String getFolderMonth() {
        return m_directoryDay;
    }


    public void setKind(int kind) {
        m_kind = kind;
    }


    private boolean isEraseSub(File file) {
        boolean isRet = false;
        boolean isSts = false;

        StringConverter converter = new StringConverter();
        // The pattern's time is literal zeros, so only the first seven characters "yyyy/MM" are
        // used below.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd 00:00:00");

        try {
            // 非消去フォルダ一致チェック
            if(getFileName().equals("")) {
                if(m_nonEraseDirectory != null) {
                    for(int i=0; i< m_nonEraseDirectory.length; i++) {
                        try {
                            // Elements 1 and 2 of the split entry are compared, ignoring case,
                            // with the parent directory name and the file's own name. An entry too
                            // short for these indexes throws, and that entry is only traced and
                            // skipped.
                            String[] buf1 = converter.splitString(m_nonEraseDirectory[i], System.getProperty("file.separator"));
                            String[] buf2 = converter.splitString(file.getPath(), System.getProperty("file.separator"));
                            // パスの上位の名前を参照して判別
                            if(buf1[1].equalsIgnoreCase(buf2[buf2.length-2]) && buf1[2].equalsIgnoreCase(buf2[buf2.length-1])) {
                                isSts = true;
                                break;
                            }
                        }
                        catch(Exception e) {
                            m_trace.out(3, getClass().getName() + "/isEraseSub", "m_nonEraseDirectory:" + m_nonEraseDirectory[i]);
                        }
                    }
                }
            }

            // ファイル名チェック
            if(isSts == false && getFileName().equals("") == false) {
                String strDate = converter.replaceAll(file.getName(), getExtension(), "");
                strDate = converter.replaceAll(strDate, getStartWith(), "");
                // The length test comes first so that substring never gets a negative index. For
                // "A20240131", the last eight characters "20240131" are checked.
                if(FILE_YYYYMMDD_LENGTH > strDate.length() || isDate(strDate.substring(strDate.length() - FILE_YYYYMMDD_LENGTH)) == false) {
                    isSts = true;
                    isRet = true;
                }
            }

            // 年月比較
            if(isSts == false) {
                String strDay = "";
                String strDayFile = "";
                try {
                    strDay = df.format(new Date()).substring(0, 7);
                    strDayFile = m_directoryDay;
                }
                catch(Exception e) {
                    m_trace.out(3, getClass().getName() + "/isEraseSub", e);
                }

                // The folder month plus "01" must form a valid date; for example, "202401" becomes
                // "20240101". Otherwise the file is deleted.
                if(isDate(m_directoryDay + "01") == false) {
                    isRet = true;
                }
                else {
                    m_trace.out(1, getClass().getName() + "/isEraseSub", "strDay:" + strDay + " strDayFile:" + strDayFile);

                    // The first day of the current month is compared with day 2 of the folder
                    // month. For example, a current month of 2024/05 and a folder of "202401" give
                    // differenceMonth("2024/05/01", "2024/01/02"). The file is deleted once that
                    // count reaches getSaveMonth().
                    int count = differenceMonth(strDay + "/01", strDayFile.substring(0, 4) + "/" + strDayFile.substring(4, 6) + "/02");
                    if( getSaveMonth() <=  count ) {
                        isRet = true;
                    }
                }
            }

        } catch(Exception e) {
            m_systemLogManager.addErrorLog(getClass().getName(), "isEraseSub", e);
            m_trace.out(3, getClass().getName() + "/isEraseSub", e);
            // The rethrown RuntimeException carries no cause, so the details survive only in the
            // log and trace written just above.
            throw new RuntimeException();
        }

        return(isRet);
    }

}
