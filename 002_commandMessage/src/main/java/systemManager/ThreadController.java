/*
 * Singleton that creates and starts the program's resident worker threads by fixed slot number 0
 * to 30. execute builds a new thread object for the slot through createThread, calls its
 * initialize with the slot number, and starts it only if that succeeds. terminate calls abort on
 * whatever object the slot holds. Numbers that createThread does not map are refused: 5 to 14, 19
 * to 23 and 28 as transient, and the rest as invalid, so execute returns false for them.
 * SystemState.checkThreadExecute uses execute to restart threads whose context reports run status
 * 4.
 */
package systemManager;

import alarm.AlarmMailSenderThread;
import alarm.NetWorkPatliteControlThread;

import common.BasicThread;
import common.DiDoPortControlThread;
import common.FileEraserThread;
import common.SystemLogManager;
import common.Trace;

import dailyReport.DailyReportThread;

import dataUpload.DataUploadThread;

import jallaTia.JallaTiaThread;

import elvaLin.ElvaLinThread;

import measurement.MeasurementThread;

import zalbeTix.ZalbeTixThread;

import obraNo.ObraNoThread;

import server.ListenerThread;

import evsaRel.EvsaRelThread;

import timer.TimerThread;

/**
 * スレッド生成制御クラス
 */
 
public class ThreadController
{
    //メンバ変数
    //インスタンス
    private static ThreadController m_instance = new ThreadController(); //インスタンス   
    /**
     * Indexed by thread number, with size 31 for numbers 0 to 30; each slot keeps the object from
     * its most recent createThread.
     */
    private BasicThread[] m_threadList;         //スレッドリスト
    private Trace m_trace;                                 //トレース
    private SystemLogManager m_systemLogManager;     
    
    //インスタンス取得
    public static ThreadController getInstance() {
        // The instance is created eagerly when the class loads, so every caller shares one thread
        // list.
        return m_instance;
    }

    /**
     * コンストラクタ
     */
    private ThreadController()
    {
        m_threadList = new BasicThread[31];
        m_trace = Trace.getInstance();        
        m_systemLogManager = SystemLogManager.getInstance();
        
    }

    /**
     * 初期化
     */
    public void initialize()
    {        
    }

    /**
     * スレッドの開始
     *
     * @param threadNo スレッド番号
     *
     * @return true:成功 false:失敗
     */
    public boolean execute(int threadNo)
    {
        boolean ret = false;

        // Both execute and terminate reject numbers outside 0 to 30 before indexing the array.
        if (threadNo < 0 || threadNo >= 31) {
            m_trace.out(3,
                        getClass().getName(),
                        "スレッド番号範囲外 No=" + threadNo);
            return false;
        }
        
        try {

            //スレッドの作成
            ret = createThread(threadNo);
            if (!ret) {
                return ret;
            }
            
            //スレッドの開始
            if (m_threadList[threadNo] == null) {
                m_trace.out(3,
                            getClass().getName(),"Thread not created No=" + threadNo);
                return false;
            }
            
            // initialize receives the slot number; on false the thread is not started and the
            // false result is returned after tracing.
            ret = m_threadList[threadNo].initialize(threadNo);

            if (ret) {
                m_threadList[threadNo].start();
            }
            else {
                m_trace.out(3,
                            getClass().getName(),"Thread initialize error No=" + threadNo);
            }
        }
        catch(Exception e)
        {
            // ret keeps its last value: if start throws after initialize returned true, execute
            // still returns true.
            m_systemLogManager.addErrorLog(getClass().getName(),"execute",e);
            m_trace.out(3,
                        getClass().getName(),"Thread start Exception No=" + threadNo + "e=" + e.getMessage());              
        }
        return ret;
    }

    /**
     * スレッドの停止
     *
     * @param threadNo スレッド番号
     *
     * @return true:成功 false:失敗
     */
    public boolean terminate(int threadNo)
    {
        boolean ret = false;

        //スレッドの設定をチェック
        if (threadNo < 0 || threadNo >= 31) {
            m_trace.out(3,
                        getClass().getName(),"ThreadNo invalid No=" + threadNo);
            return false;
        }
        
        //スレッドの停止        
        if (m_threadList[threadNo] == null) {
                m_trace.out(3,
                            getClass().getName(),
                            "Thread not created No=" + threadNo);
            return false;
        }
        
        try {
            //スレッド停止
            m_threadList[threadNo].abort();
        }
        catch(Exception e) {
            m_systemLogManager.addErrorLog(getClass().getName(),"terminate",e);
            m_trace.out(3,
                        getClass().getName(),"Thread force end Exception No=" + threadNo + "e=" + e.getMessage());              
        }
        return ret;
    }

    /**
     * スレッド生成
     *
     * @param threadNo スレッド番号
     *
     * @return true:成功 false:失敗
     */
    private boolean createThread(int threadNo)
    {
        boolean ret = true;

        try {
            // Only these fourteen numbers have a resident thread class; each case fills the slot
            // and leaves ret true.
            switch (threadNo) {
            case 1:      //検針値生成
                m_threadList[threadNo] = new MeasurementThread();
                break;
            case 2:    //検針値更新
                m_threadList[threadNo] = new ZalbeTixThread();
                break;
            case 3:     //デマンド更新
                m_threadList[threadNo] = new JallaTiaThread();
                break;
            case 4:
                m_threadList[threadNo] = new ListenerThread();
                break;
            case 15:   //日報
                m_threadList[threadNo] = new DailyReportThread();
                break;
            case 16:    //タイマー
                m_threadList[threadNo] = new TimerThread();
                break;
            case 17:
                m_threadList[threadNo] = new DiDoPortControlThread();
                break;
            case 18:     //アラームメール
                m_threadList[threadNo] = new AlarmMailSenderThread();
                break;
            case 24:
                m_threadList[threadNo] = new NetWorkPatliteControlThread();
                break;
            case 25:     //データアップロード
                m_threadList[threadNo] = new DataUploadThread();
                break;
            case 26:      //ファイル消去
                m_threadList[threadNo] = new FileEraserThread();
                break;
            case 27:
                m_threadList[threadNo] = new ObraNoThread();
                break;
            case 29:
                m_threadList[threadNo] = new ElvaLinThread();
                break;
            case 30:
                m_threadList[threadNo] = new EvsaRelThread();
                break;
            default:
                //一時スレッド(ここでは生成しない)
                if (5 <= threadNo && threadNo < 15
                    || 28 == threadNo) {
                    m_trace.out(1,getClass().getName(), "Transient thread No=" + threadNo);
                    ret = false;
                }
                else if (19 <= threadNo && threadNo < 24) {
                    m_trace.out(1,getClass().getName(), "Transient thread No=" + threadNo);
                    ret = false;
                }
                else {
                    // Any other unmapped number, such as 0, is traced at level 3 as invalid.
                    m_trace.out(3,
                                 getClass().getName(),
                                 "createThread ThreadNo invalid No=" + threadNo);
                    ret = false;
                }
                break;
            }
        }
        catch(Exception e) {
            // An exception from a thread constructor is logged and returns false, and the slot
            // keeps its previous object.
            m_systemLogManager.addErrorLog(getClass().getName(),"createThread",e);
            m_trace.out(3,
                        getClass().getName(),
                        "createThread Exception No=" + threadNo + "e=" + e.getMessage());                            
            ret = false;
        }
        return ret;
    }
}
