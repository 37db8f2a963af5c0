/*
 * Keeps access statistics for each configured MicroLAN ID/channel pair and writes them to a
 * comma-separated log file. intitalize packs the configured pairs into the front of a fixed
 * counter array. Every later lookup, sum and file write walks that array only until the first slot
 * whose ID string is empty. countUp and getCounter find a slot through searchIndex,
 * getTotalCounter sums the used slots, and fileUpdate rebuilds the whole file text from the
 * current counts. Slots get their IDs only through intitalize, so counts are kept only for pairs
 * it has assigned.
 */
package measurement;

import common.IxneNoManager;
import common.SystemBehavior;
import common.SystemLogManager;
import common.Trace;
import common.UtilityFacade;

import java.io.File;
import java.io.IOException;

import ixneNo.MicroLANContainer;
import ixneNo.IxneNoContainer;

public class MicroLANAccessCounter {

    /** MicroLANカウンタリスト */
    private MicroLANCounterContainer[] m_counterList = new MicroLANCounterContainer[IxneNoContainer.getMaxChannelCount()];

    private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();
    private Trace m_trace = Trace.getInstance();
    private SystemBehavior systemBehavior = SystemBehavior.getInstance();

    private static final String DEFAULT_ENCODING = "SJIS";
    private static final String DATA_SEPARATE = ",";
    private static final String FILE_HEADER = ";MicroLAN ID,計測回数,リトライ回数,エラー回数";
    private static final String FILE_FOOTER = "合計,";

    /**---------------------------------------------------------------------------------------
     * コンストラクタ
     */
    public MicroLANAccessCounter() {
        //m_counterListの初期化
        for(int i=0;i<m_counterList.length;i++){
            // Every slot is filled here, so the loops below can dereference any element without
            // null checks.
            m_counterList[i] = new MicroLANCounterContainer();
        }
    }

    /**---------------------------------------------------------------------------------------
     * 初期化処理
     */
    public void intitalize() {
        //設定されるID/マルチプレックサch番号組み合わせのうち、未設定計測カウンタが残らないようにする。
        for(int i=0;i<m_counterList.length;i++){
            // Clearing every slot first keeps pairs from an earlier call from surviving past the
            // new end of the list.
            m_counterList[i].initialize();
        }
        IxneNoContainer[] settings = IxneNoManager.getInstance().getIxneNoList();
        int index = 0;

        // Settings with an empty ID are skipped and index advances only for the others, so
        // settings [A, empty, B] give A at slot 0 and B at slot 1, with slot 2 left empty as the
        // end marker.
        for(int i=0;i<settings.length;i++){
            if( !settings[i].m_microLANIDCh.toString().equals("") ){
                //カウンタを初期化する。
                m_counterList[index].initialize( settings[i].m_microLANIDCh );
                index++;
            }
        }
    }

    /**---------------------------------------------------------------------------------------
     * カウントアップ
     * @param　<code>MicroLANContainer idCh</code>
     *                 MicroLAN ID、Chナンバー情報
     * @param　<code>boolean isRetry</code>
     *                 true: リトライ実施, false: リトライ未実施
     * @param　<code>boolean isError</code>
     *                 true: エラー発生, false: エラー発生なし
     */
    public void countUp(MicroLANContainer idCh,boolean isRetry,boolean isError) {
        int index = this.searchIndex(idCh);
        // An unknown pair is only traced at level 1, and nothing is counted.
        if( -1 == index ){
            m_trace.out(1,getClass().getName(), "countUp > Can't find counter [id:"+idCh.m_microLANID+"/ ch:"+idCh.m_channel+"]");
            return;
        }
        // Each call adds one access, and retry and error each add one only when their flag is set,
        // so countUp(x, true, false) on (10, 2, 0) gives (11, 3, 0).
        m_counterList[index].m_accessCount++;
        m_counterList[index].m_retryCount += (isRetry ? 1 : 0);
        m_counterList[index].m_errorCount += (isError ? 1 : 0);
    }

    /**---------------------------------------------------------------------------------------
     * カウンタ情報取得処理
     * @return カウンタ情報(合計値)
     */
    public MicroLANCounterContainer getTotalCounter() {
        // A separate accumulator is used, so the returned object does not alias any slot.
        MicroLANCounterContainer counter = new MicroLANCounterContainer();
        counter.initialize();

        for(int i=0;i<m_counterList.length;i++){
            // Only the packed slots are summed: slots (50000,100,2) and (3000,10,0) followed by an
            // empty slot give (53000,110,2).
            if(m_counterList[i].m_microLANIDCh.toString().equals("")){
                //未設定領域に達した場合ループ終了
                break;
            }
            counter.m_accessCount += m_counterList[i].m_accessCount;
            counter.m_retryCount += m_counterList[i].m_retryCount;
            counter.m_errorCount += m_counterList[i].m_errorCount;
        }

        return counter;
    }

    /**---------------------------------------------------------------------------------------
     * カウンタ情報取得処理
     * @param　<code>MicroLANContainer idCh</code>
     *                 MicroLAN ID、Chナンバー情報
     * @return カウンタ情報
     */
    public MicroLANCounterContainer getCounter(MicroLANContainer idCh) {
        int index = this.searchIndex(idCh);
        if( -1 == index ){
            m_trace.out(1,getClass().getName(), "getCounter > Can't find counter [id:"+idCh.m_microLANID+"/ ch:"+idCh.m_channel+"]");
            return null;
        }
        // The live slot itself is returned, so a caller that changes it alters the stored counts.
        return m_counterList[index];
    }

    /**---------------------------------------------------------------------------------------
     * 計測回数等をファイルに記録
     * @return <code>boolean</code>
     *                 true: 成功、false: 失敗
     */
    public boolean fileUpdate() {
        boolean isCreate = false;   //ファイル作成成功有無
        boolean isWritten = false;  //ファイル書き込み成功有無

        //=====================================================================
        //ファイル出力準備
        //=====================================================================
        //ファイルを取得
        String fileName = systemBehavior.getLogFile(SystemBehavior.LOG_FILE_MICRO_LAN_ACCESS_INFO);

        //ファイルが存在しなければファイルを作成
        File targetFile = new File(fileName);

        if( targetFile.exists() && targetFile.isFile() ){
            //存在しているファイルを応答
            isCreate = true;
        }else{
            try{
                //新規ファイル作成
                File parent = new File( targetFile.getParent() );
                //親ディレクトリが存在しないときに作成
                if( !parent.exists() ){
                    parent.mkdirs();
                }

                // createNewFile returns false when something already exists at the path, for
                // example a directory, and that also ends the method with false.
                isCreate = targetFile.createNewFile();
            }catch(IOException e){
                // An I/O failure goes to the system error log and to trace level 3, and the method
                // then returns false.
                isCreate = false;
                m_systemLogManager.addErrorLog(this.getClass().getName(), "fileUpdate", e);
                m_trace.out(3,this.getClass().getName(), "createFile Error");
                m_trace.out(3,this.getClass().getName(), e);
            }
        }

        //ファイルの作成に失敗した時は処理終了
        if(isCreate == false){
            return false;
        }

        //=====================================================================
        //ファイル出力
        //=====================================================================
        long sumAccessCount = 0;
        // The totals are long while slot counts are int, so they are added in long arithmetic.
        long sumRetryCount = 0;
        long sumErrorCount = 0;

        //出力テキストの編集
        StringBuffer sb = new StringBuffer();

        //ヘッダ行の追加
        sb.append(FILE_HEADER).append("\n");

        //明細の追加
        for(int i=0;m_counterList!=null && i<m_counterList.length; i++ ){
            if( m_counterList[i]!=null ){
                //終了判断
                if(m_counterList[i].m_microLANIDCh.toString().equals("")){
                    //処理無事終了
                    break;
                }
                // Each detail line holds the ID/channel text and the access, retry and error
                // counts, separated by commas.
                sb.append( m_counterList[i].m_microLANIDCh ).append(DATA_SEPARATE);
                sb.append( m_counterList[i].m_accessCount ).append(DATA_SEPARATE);
                sb.append( m_counterList[i].m_retryCount ).append(DATA_SEPARATE);
                sb.append( m_counterList[i].m_errorCount ).append("\n");

                //合計算出
                sumAccessCount += m_counterList[i].m_accessCount;
                sumRetryCount += m_counterList[i].m_retryCount;
                sumErrorCount += m_counterList[i].m_errorCount;
            }
        }

        //フッタ行の追加
        sb.append(FILE_FOOTER);
        sb.append(sumAccessCount).append(DATA_SEPARATE);
        sb.append(sumRetryCount).append(DATA_SEPARATE);
        sb.append(sumErrorCount).append("\n");

        try{
            //ファイル出力
        	UtilityFacade.writeFileViaTemp(targetFile, sb.toString());
            isWritten = true;
        }catch(Exception e){
            m_systemLogManager.addErrorLog(this.getClass().getName(), "fileUpdate", e);
        }

        return isWritten;
    }

    /**---------------------------------------------------------------------------------------
     * カウンタリストから対象カウンタのインデックスを取得。
     * @param　<code>MicroLANContainer idCh</code>
     *                 MicroLAN ID、Chナンバー情報
     * @return カウンタインデックス(存在しない場合は-1)
     */
    private int searchIndex(MicroLANContainer idCh){
        // The scan is linear, compares with MicroLANContainer.equals and stops at the first empty
        // slot, so slots past the packed range never match, and -1 means not found.
        int index = -1;

        for(int i=0;i<m_counterList.length; i++ ){
            if(m_counterList[i].m_microLANIDCh.toString().equals("")){
                break;
            }
            if(m_counterList[i].m_microLANIDCh.equals(idCh)){
                index = i;
                break;
            }
        }

        return index;
    }
}
