/*
 * Drives the program's lifecycle as a state machine over eight SystemState slots. start
 * initializes the shared manager singletons, fills the slots and initializes slot 0. execute turns
 * each message into an event and passes it to the current slot's handler. It then compares the
 * slot index with the run level held in SystemBehavior: if the level has moved, the old state is
 * terminated and the new one initialized. Handlers move the level through changeSystemStatus, and
 * this class performs the switch. A false result tells the caller to stop driving, either from a
 * handler or because the run level reached 8 or more.
 */
package systemManager;

import common.AlarmEventManager;
import common.DailyDataManager;
import common.DemandDataManager;
import common.GroupSettingManager;
import common.MeasurementDataManager;
import common.MessageContainer;
import common.SensorCommManager;
import common.IxneNoManager;
import common.SystemBehavior;
import common.SystemSettingManager;
import common.Trace;

/**
 * ソフト制御クラス
 */

public class SystemMonitor
{
    //定数の定義
    //イベントの種類      
    public static final int EVE_NONE                        = 0;        //なし
    /**
     * Events 1 to 5 have the same values as the timer IDs, because getEventKind passes a timer ID
     * through unchanged as the event code; event 6 comes only from message type 40.
     */
    public static final int EVE_INITIALIZE_TIMEOUT    = 1;        //立ち上がり監視タイムアウト  
    public static final int EVE_EXIT_TIMEOUT     = 2;        //終了監視タイムアウト  
    public static final int EVE_FORCE_EXIT_TIMEOUT      = 3;        //強制終了監視タイムアウト
    public static final int EVE_SYSTEM_MONITOR        = 4;        //システム監視
    public static final int EVE_DATE_CHANGE       = 5;        //日変わり
    public static final int EVE_SYSTEM_END             = 6;        //システム終了要求    

    //メンバ変数
    //インスタンス類
    private SystemBehavior m_systemBehavior;            //システムの動作環境
    private Trace m_trace;                                   //トレース

    //状態
    private SystemState[] m_systemState;                    //システム状態
    /**
     * Index of the current slot, 0 to 7; after each execute it matches the SystemBehavior run
     * level unless execution ended.
     */
    private int m_status;                                               //状態
    
    /**
     * The constructor only allocates the array and leaves every slot null, so start must run
     * before execute.
     */
    public SystemMonitor()
    {
        m_systemBehavior = SystemBehavior.getInstance();
        m_trace = Trace.getInstance();
        
        //システム状態の配列を確保する
        m_systemState = new SystemState[8];
    }

    /**
     * 初期化
     */
    public void start()
    {
        //クラスの初期化
        SystemSettingManager.getInstance().initialize();
        IxneNoManager.getInstance().initialize();
        SensorCommManager.getInstance().initialize();
        AlarmEventManager.getInstance().initialize();
        MeasurementDataManager.getInstance().initialize();
        DemandDataManager.getInstance().initialize();
        DailyDataManager.getInstance().initialize();
        GroupSettingManager.getInstance().initialize();
        
        //インスタンス類の作成
        //起動中
        m_systemState[0] = new InitialSystemState(0);
        //通常動作状態
        m_systemState[1] = new RunSystemState(1);
        //終了処理中
        m_systemState[2] = new EndProgressSystemState(2);        
        //強制終了
        m_systemState[3] = new EndForceSystemState(3);
        //終了処理中
        m_systemState[4] = new EndProgressSystemState(4);        
        //強制終了
        m_systemState[5] = new EndForceSystemState(5);
        //終了処理中
        m_systemState[6] = new EndProgressSystemState(6);        
        //強制終了
        m_systemState[7] = new EndForceSystemState(7);        
        
        //起動中状態は初期化状態から
        m_status = 0;
        // Only slot 0 is initialized here; every later slot is initialized by execute when the run
        // level changes to its index.
        m_systemState[m_status].initialize();
    }

    /**
     * 監視処理
     *
     * @param message メッセージ
     *
     * @return true:実行継続 false:実行終了
     */

    public boolean execute(MessageContainer message)
    {
        // ret stays true for EVE_NONE, so an unrecognised message still leads to the run-level
        // check below.
        boolean ret = true;

        //イベントの取り出し
        int event = getEventKind(message);

        //イベントに応じた処理を行う
        switch(event) {
        case EVE_INITIALIZE_TIMEOUT:    //立ち上がり監視タイムアウト
            // In the base SystemState, these handlers (except monitorSystem) trace the event as
            // invalid for the state and return true; a slot reacts differently only if its
            // subclass overrides the handler.
            ret = m_systemState[m_status].onInitializeTimeout();
            break;
        case EVE_EXIT_TIMEOUT:    //終了監視タイムアウト
            ret = m_systemState[m_status].onExitTimeout();
            break;
        case EVE_FORCE_EXIT_TIMEOUT:    //強制終了監視タイムアウト
            ret = m_systemState[m_status].onForceExitTimeout();
            break;
        case EVE_SYSTEM_MONITOR:    //システム監視
            ret = m_systemState[m_status].monitorSystem();
            break;
        case EVE_DATE_CHANGE:   //日替わり
            ret = m_systemState[m_status].onDateChange();
            break;
        case EVE_SYSTEM_END:    //システム終了要求
            ret = m_systemState[m_status].onSystemEndRequest();
            break;
        default:
            break;
        }

        //実行を終了するかどうかチェックする
        if (ret == false) {
            // A handler returning false ends execution at once; the run-level check is skipped, so
            // the current state's terminate is not called here.
            return false;
        }

        //状態を取り出す
        int status = m_systemBehavior.getSystemRunLevel();
        // The run level is read after the handler so that a handler calling changeSystemStatus
        // causes the switch in the same call. Example: in slot 1, a system end request sets level
        // 2. Slot 1 is then terminated and slot 2 initialized before execute returns true.
        if (m_status != status) { //状態が変化した場合は状態遷移させる

            //現状態の終了処理
            m_systemState[m_status].terminate();

            //状態範囲外(全機能終了完了より後)の場合は実行を終了する
            if (8 <= status) {
                // terminate has already run above, so the outgoing state is closed even when a
                // level of 8 or more ends execution; its index is never used to read the array.
                return false;
            }

            //次の状態へ 
            m_status = status;

            //状態の初期化
            m_systemState[m_status].initialize();
        }
        return ret;
    }

    /**
     * 終了処理
     */
    public void terminate()
    {
    }

    /**
     * イベントの取り出し
     *
     * @param message メッセージ
     *
     * @return イベント
     */
    private int getEventKind(MessageContainer message)
    {
        int event = EVE_NONE;

        // Type 40 becomes EVE_SYSTEM_END; type 999 carries a timer ID in m_detail. Any other type
        // is traced at level 3 and yields EVE_NONE.
        switch(message.m_messageType) {
        case 40: 
            event = EVE_SYSTEM_END;
            break;
        case 999:
            switch (message.m_detail) { //タイマーID
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Detail 1 to 5 becomes the event with the same number, e.g. detail 4 gives
                // EVE_SYSTEM_MONITOR; other details are traced and leave EVE_NONE.
                event = message.m_detail;
                break;
            default:
                m_trace.out(3,
                    getClass().getName(),"TimerID invalid " +  message.m_detail);
                break;
            }
            break;
        default:
            m_trace.out(3,
                getClass().getName(),"MessageType invalid " +  message.m_messageType);
            break;
        }
        return event;
    }
}
