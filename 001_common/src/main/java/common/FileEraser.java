/*
 * Deletes files in two ways: by walking a directory tree, or selectively for one configured file
 * judged by its age. The selective path uses the directory, file name, prefix, extension and
 * retention count set through the setters. erase() builds the file from m_directory and m_fileName
 * and deletes it only when isErase agrees. isErase applies the day count first and the month count
 * only when the day count is 0, reading the date from the characters after the prefix.
 * differenceMonth counts calendar months between two dates, and isDate checks a yyyyMMdd string
 * strictly.
 */
package common;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * ファイル削除クラス
 */
public class FileEraser {
    //ファイルディレクトリ
    private String m_directory;
    //保持日数
    private int    m_saveDays;
    //保持月数
    private int    m_saveMonth;
    //ファイル拡張子
    private String m_extension;
    //ファイル名
    private String m_fileName;
    //先頭文字
    private String m_startWith;

    //
    //トレース
    //
    private Trace m_trace = null;

    //
    //システムログマネージャ
    //
    private SystemLogManager m_systemLogManager = null;

    //
    //コンストラクタ
    //初期化処理を行います
    //
    //@
    public FileEraser() {
        //トレース
        m_trace = Trace.getInstance();

        //システムログマネージャ
        m_systemLogManager = SystemLogManager.getInstance();

        //初期化処理を行う
        initialize();

        return;
    }

    //
    //初期化処理:メンバを初期化します。
    //
    //@
    protected void initialize() {
        // With empty strings and zero counts, isErase returns false for every file until a day or
        // month count is set.
        m_directory = "";
        m_saveDays  = 0;
        m_saveMonth = 0;
        m_extension = "";
        m_fileName  = "";
        m_startWith = "";

        return;
    }

    //
    //削除判断：ファイルの削除判断をします
    //
    //@@param   File f       判断対象のファイルオブジェクト
    //@@return  boolean      true:削除        false:削除しない
    //@
    protected boolean isErase(File f) {
        //削除フラグ(trueは削除)
        boolean isRet = false;

        //日付フォーマット
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd 00:00:00");

        //[日時]計算用(基準日との差分計算用)
        Date baseDay = null;

        //基準日
        long baseTime = 0;

        //ファイル名から取り出した日付文字列
        String strDate = "";
        StringConvertUtility convert = new StringConvertUtility();
        StringConverter stringConverter = new StringConverter();

        try {
                // Day mode wins whenever m_saveDays is non-zero, so a month count set alongside it
                // is ignored.
                if(m_saveDays != 0) {
                    //[日時]比較処理(基準日-ファイル)
                    //基準日を取得する
                    baseDay = new Date();
                    // Formatting and reparsing with a pattern whose time part is literal text
                    // truncates now to local midnight; dividing by 1000, 60 and 60 gives whole
                    // hours since the epoch.
                    baseDay = df.parse(df.format(new Date()));
                    baseTime = baseDay.getTime()/
                               1000L /
                               60L /
                               60L;
                    // Once the extension and prefix text are replaced by empty text, the first
                    // eight remaining characters are taken as the file's date.
                    strDate = stringConverter.replaceAll(
                              f.getName(), m_extension, "");
                    strDate = stringConverter.replaceAll(
                              strDate, m_startWith, "");
                        // A path that is not a regular file, or lacks the prefix or extension,
                        // returns true here, so erase() deletes it.
                        if(!(f.isFile() && f.getName().startsWith(m_startWith) && (f.getName().endsWith(m_extension)))) {
                            isRet = true;
                        }else {
                            //対象となっているファイルが保持日数分古いかをチェックする
                            int checkLimitDay = ((m_saveDays-1)* 24);
                            //ファイルの日付を取得
                            long fileTime = 0;
                            Date fileDate = null;
                            // The limit is (m_saveDays - 1) * 24 hours. With 3 days it is 48, so a
                            // file dated 72 hours before today's midnight is deleted and one 48
                            // hours back is kept. A name with fewer than eight date characters
                            // throws here, and the method returns false.
                            String buf = strDate.substring(0, 8);
                            buf = buf + " 000000";
                            fileDate = convert.convertStrToDate(buf);
                            fileTime = fileDate.getTime()/
                                       1000L /
                                       60L /
                                       60L;
                            //保持日数-1日分を超えて古い場合は削除
                            if(checkLimitDay <
                               (baseTime-fileTime) ) {
                                isRet = true;
                            }
                        }
                } else if(m_saveMonth != 0) {
                    //基準日を取得する
                    int count;
                    // Only today's year and month (first seven characters, yyyy/MM) are kept; the
                    // day parts passed to differenceMonth do not matter because both are reset to
                    // 1.
                    String strDay = df.format(new Date()).substring(0,7);
                    if(f.isFile() && f.getName().startsWith(m_startWith) && (f.getName().endsWith(m_extension))) {
                        //ファイル名を取得
                        String strDayFile = f.getName();
                        strDayFile = stringConverter.replaceAll(strDayFile,
                            m_startWith, "");
                        //ファイルから月を取得する
                        count = differenceMonth(strDay + "/02",
                            strDayFile.substring(0, 4) +
                            "/" + strDayFile.substring(4, 6) +
                            "/01");
                        // Deletes when the file's month is at least m_saveMonth months before the
                        // current one; with 2, a file from two months back is deleted and one from
                        // the previous month is kept. Unlike day mode, files without the prefix or
                        // extension are kept.
                        if(m_saveMonth <= count) {
                            isRet = true;
                        }
                    }
                }


        } catch(Exception e){
            //ログ出力
            m_systemLogManager.addErrorLog(getClass().getName(),
                                           "isErase", e);
            // Parse and index failures are logged and the method returns false, so the file is
            // kept.
            m_trace.out(3,
                        getClass().getName() + "/isErase",
                        e.getMessage());
        }

        return isRet;
    }

    //
    //削除処理:ディレクトリの場合は再起的に処理します
    //
    //@@param   File fileOrDirectory  削除対象のファイルオブジェクト
    //@@return  boolean      true:削除成功    false:削除失敗
    //@
    public boolean erase(File fileOrDirectory) {
        //デフォルトスレッドの時間
        final long SLEEPTIME = 200l;

        // Each deletion is followed by a 200 ms pause.
        return erase(fileOrDirectory , SLEEPTIME);
    }

    //
    //削除処理:ディレクトリの場合は再起的に処理します
    //
    //@@param   File fileOrDirectory  削除対象のファイルオブジェクト
    //@@param   long sleeptime        削除ごとの待ち時間(ミリ秒)
    //@@return  boolean      true:削除成功    false:削除失敗
    //@
    public boolean erase(File fileOrDirectory, long sleeptime) {
        //戻り値
        boolean retResult = true;
        //ファイル名
        String dir_file[] = null;

        try {

            // A directory is emptied depth first and then removed itself.
            if(fileOrDirectory.isDirectory()) {
                //ディレクトリの場合
                dir_file = fileOrDirectory.list();
                // If list() returns null, reading its length throws and the outer catch returns
                // false. Children go through erase(File), so they use the 200 ms default pause
                // rather than the sleeptime given here.
                for(int i = 0; i < dir_file.length; i++) {
                    //再起処理を実施する
                    if(!erase(new File(fileOrDirectory,dir_file[i]))) {
                        //トレース
                        m_trace.out(3,
                                    getClass().getName() + "/erase",
                                    "Delete File=" + fileOrDirectory.getPath() + "が削除できません。");
                        retResult = false;
                        // The first child that fails stops the loop and leaves its remaining
                        // siblings in place.
                        break;
                    }
                    m_trace.out(1,
                                getClass().getName() + "/erase",
                                "Delete File=" + fileOrDirectory.getPath());

                    //指定時間だけ待つ
                    if(sleeptime >0) {
                        try{Thread.sleep(sleeptime);
                        }catch (RuntimeException e) {
                        e.printStackTrace();
                        }
                    }
                }
                // The directory delete is attempted even after a child failed, and its own failure
                // is only traced, so the result reflects child failures alone.
                if(!fileOrDirectory.delete()) {
                    m_trace.out(3,
                                getClass().getName() + "/erase",
                                "Delete File=" + fileOrDirectory.getPath() + "が削除できません。");
                }
              return  retResult;
            } else {
                //ファイルの場合
                if(fileOrDirectory.delete()) {
                    m_trace.out(1,
                                getClass().getName() + "/erase",
                                "Delete File=" + fileOrDirectory.getPath());
                } else {
                    m_trace.out(3,
                                getClass().getName() + "/erase",
                                "Delete File=" + fileOrDirectory.getPath() + "が削除できません。");
                    retResult = false;
                }
            }
            // Files are paused after deletion even when sleeptime is 0. A negative value makes
            // Thread.sleep throw IllegalArgumentException, which is printed and ignored, while an
            // interrupt reaches the outer catch and gives false.
            try{Thread.sleep(sleeptime);
            }catch (RuntimeException e) {
                e.printStackTrace();
            }
        } catch(Exception e){
            //ログ出力
            m_systemLogManager.addErrorLog(getClass().getName(),
                                           "erase", e);
            m_trace.out(3,
                        getClass().getName() + "/erase",
                        e.getMessage());
            retResult = false;
        }

        return retResult;
    }

    //
    //削除処理:設定された条件により判断して対象のファイルを削除します
    //
    //@
    public void erase() {
        // Handles at most the one configured file, with no directory walk and no pause.
        try {
            //対象ファイル
            File file = new File(m_directory,
                          m_fileName);

            //処理を判断する
            if(isErase(file)) {
                if(file.delete()) {
                    m_trace.out(1,
                                getClass().getName() + "/erase",
                                "Delete File=" + file.getPath());
                } else {
                    m_trace.out(3,
                                getClass().getName() + "/erase",
                                "Delete File=" + file.getPath() + "が削除できません。");
                }
            }
        } catch(Exception e){
            //システムログ出力
            m_systemLogManager.addErrorLog(getClass().getName(),
                                           "erase", e);
            m_trace.out(3,
                        getClass().getName(),
                        e.getMessage());
        }

        return;
    }

    //
    //セッター処理:ファイル拡張子を設定します
    //
    //@@param   String  extension  ファイル拡張子
    //@@return  無し
    //@
    public void setExtension(String extension) {
        m_extension = extension;

        return;
    }

    //
    //ゲッター処理:ファイル拡張子を取得します
    //
    //@@return  String     ファイル拡張子
    //@
    public String getExtension() {
        return m_extension;
    }

    //
    //セッター処理:保持日数を設定します
    //
    //@@param   int  days  保持日数
    //@@return  無し
    //@
    public void setSaveDays(int days) {
        m_saveDays = days;

        return;
    }

    //
    //セッター処理:保持月数を設定します
    //
    //@@param   int  month  保持月数
    //@@return  無し
    //@
    public void setSaveMonth(int month) {
        m_saveMonth = month;

        return;
    }

    //
    //ゲッター処理:保持月数を取得します
    //
    //@@return  int  保持月数
    //@
    public int getSaveMonth() {
        return m_saveMonth;
    }

    //
    //セッター処理:ファイルのディレクトリを設定します
    //
    //@@param   String  dirName    ファイルのディレクトリ
    //@@return                     true:存在する/false:存在しない
    //@
    public boolean setDirectory(String dirName) {
        //戻り値
        boolean isExist = true;
        //ファイルオブジェクトを作成する
        File f = new File(dirName);

        //存在ファイルチェック
        if((!f.exists()) || (!f.isDirectory())) {
            //ディレクトリが存在しない場合
            isExist = false;
            // An invalid path clears the stored directory rather than keeping the previous one,
            // and false is returned.
            m_directory = "";
        } else{
            m_directory = dirName;
        }

        return isExist;
    }

    //
    //セッター処理:ファイル名を設定します
    //
    //@@param   String  fileName  ファイル名
    //@@return                    無し
    //@
    public void setFileName(String fileName){
        m_fileName = fileName;

        return;
    }

    //
    //ゲッター処理:ファイル名を取得します
    //
    //@@return                    ファイル名
    //@
    public String getFileName(){
        return m_fileName;
    }

    //
    //セッター処理:ファイル名の最初指定文字列を設定します
    //
    //@@param   String  prefix    ファイル名の最初指定文字列
    //@@return                    無し
    //@
    public void setStartWith(String prefix) {
        m_startWith = prefix;

        return;
    }

    //
    //ゲッター処理:ファイル名の最初指定文字列を取得します
    //
    //@@return                    ファイル名の最初指定文字列
    //@
    public String getStartWith() {
        return m_startWith;
    }

    //
    //差分月数取得：2つの日付文字列(yyyy/MM/dd)の差分月数を取得します
    //
    //@@param   String strDate1  基準日
    //@@param   String strDate2  差分対象日
    //@@return  int  month     差分の月数を取得します
    //@
    protected int differenceMonth(String strDate1, String
                                  strDate2) {
        Date date1 = new Date();
        Date date2 = new Date();
        try {
            DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

            // Both strings must be yyyy/MM/dd; a parse failure is traced and rethrown as an
            // unchecked RuntimeException, which isErase catches.
            date1 = df.parse(strDate1);
            date2 = df.parse(strDate2);
        } catch (Exception e) {
            m_trace.out(3,
                        getClass().getName() + "/differenceMonth",
                        "strDate1:" + strDate1+" strDate2:"+strDate2);
            throw new RuntimeException();
        }
        return differenceMonth(date1, date2);
    }

    //
    //差分月数取得：2つの日付の差分月数を取得します
    //
    //@@param   Date date1  基準日
    //@@param   Date date2  差分対象日
    //@@return  int  month     差分の月数を取得します
    //@
    protected int differenceMonth(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        // Both calendars are moved to the first of their month, so only year and month count.
        cal1.set(Calendar.DATE , 1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        cal2.set(Calendar.DATE, 1);

        int count = 0;
        // Positive when date2 is in an earlier month, negative when later, and 0 for the same
        // month; for example, date2 one month after date1 gives -1.
        if (cal1.before(cal2)) {
            while (cal1.before(cal2)) {
                cal1.add(Calendar.MONTH , 1);
                count--;
            }
            return count;
        } else {
            // Starting at -1 offsets the extra step: for the same month the loop moves cal1 back
            // once and stops at 0; two months apart it stops at 2.
            count--;
            while (!cal1.before(cal2)) {
                cal1.add(Calendar.MONTH, -1);
                count++;
            }
            return count;
        }
    }

    //
    //日時チェック：yyyyMMdd形式の文字列が正しい日付か判断します
    //
    //@@param   String strDate  日付の文字列
    //@@return  boolean result     true:正しい日付 false:不正な日付
    //@
    protected boolean isDate(String strDate) throws Exception {
        //カレンダ
        Calendar cal = Calendar.getInstance();
        //年
        int intYY = 0;
        //月
        int intMM = 0;
        //日
        int intDD = 0;

        //戻り値
        boolean isRet = false;

        try {
            //カレンダーを初期化
            cal.clear();
            // Non-lenient mode makes getTime() throw on out-of-range fields such as month 13 or
            // day 32 instead of rolling them over.
            cal.setLenient(false);

            //年月日のチェックをする(年月日以外が来たら問題となります)
            if(8 == strDate.length()) {
                intYY = Integer.parseInt(strDate.substring(0, 4));
                // Calendar months are zero-based, hence the minus one.
                intMM = Integer.parseInt(strDate.substring(4, 6)) - 1;
                intDD = Integer.parseInt(strDate.substring(6, 8));
                //日時比較
                cal.set(intYY, intMM, intDD);
                // The returned Date is discarded; the call is made only to trigger the field
                // validation.
                cal.getTime();
            } else {
                // Any length other than 8 returns false without logging.
                return isRet;
            }
            isRet = true;
        } catch(Exception e) {
            //ログ出力
            m_systemLogManager.addErrorLog(getClass().getName(),
                                           "isDate", e);
            // Non-digit text, a null string and invalid fields all end here, so failures come back
            // as false rather than as a thrown exception.
            m_trace.out(3,
                        getClass().getName() + "/isDate",
                        e.getMessage() + " " + "日付の妥当性チェック　NG" );
        }
        return isRet;
    }

}
