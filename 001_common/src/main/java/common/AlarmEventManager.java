/*
 * Keeps one shared alarm manager that sends each alarm event to up to three worker threads and
 * counts PHN control failures. alarmControl queues a message for the port control thread, then one
 * for the alarm mail sender thread, and then, only when a network patlite IP address is set, one
 * for the PHN control thread; ThreadContextManager finds each thread by its thread number. The
 * current alarm status lives in one container that initialize creates and setAlarmStatus updates
 * in place. AddPHNControlErrCount raises the failure counter and ClearPHNControlErrCount resets
 * it; reaching three failures sends one error mail through the same mail path.
 */
package common;

import alarm.AlarmMailFormatSetting;
import alarm.AlarmMailSenderDataIDListMessageContainer;
import alarm.AlarmStatusContainer;

import systemSetting.NetworkPatliteSettingContainer;

/**
 * アラーム機能のイベント管理
 * アラーム制御メッセージ、アラームメール、パトライトの制御を行う。<br>
 */
public class AlarmEventManager {
    /**
     * 維持
     */
    public static final int KEEP_STATUS = -1;
    /**
     * ステータスOFF
     */
    public static final int STATUS_OFF = 0;
    /**
     * ステータスON
     */
    public static final int STATUS_ON = 1;

    /**
     * アラームステータス維持
     */
    public static final int KEEP_ALARM_STATUS = -1;
    /**
     * アラームステータスDOWN
     */
    public static final int DOWN_ALARM_STATUS = 0;
    /**
     * アラームステータスUP
     */
    public static final int UP_ALARM_STATUS = 1;

    /**
     * 定義不正
     */
    public static final int NOW_LV_INVALID = -1;
    /**
     * イベント1（通常）
     */
    public static final int NOW_LV_NORMAL = 1;
    /**
     * イベント2（危険）
     */
    public static final int NOW_LV_DANGER = 2;
    /**
     * イベント3（緊急）
     */
    public static final int NOW_LV_EMERGENCY = 3;

    /**
     * 容量オーバーアラーム
     */
    public static final int CAPACITY_OVER = 4;
    /**
     * 容量オーバーアラーム解除
     */
    public static final int CANCEL_CAPACITY_OVER = 5;

    /**
     * センサー正常
     */
    public static final int SENSOR_NORMAL_STATUS = 6;

    /**
     * センサー異常
     */
    public static final int SENSOR_ERROR_STATUS = 7;

    /**
     * センサー異常発生による異常通知
     */
    public static final int SENSOR_ERROR_MAIL = 8;

    /**
     * テスト送信モード用
     */
    public static final int SEND_MAIL_TEST = 9;

    /**
     * パトライトエラーアラート時
     */
    public static final int SEND_MAIL_PHNERROR = 10;

    /**
     * インスタンス自身保持用
     */
    private static AlarmEventManager m_instance = new AlarmEventManager();

    /**
     * スレッドコンテキスト取得のため保持
     * (CA)ThreadContextManager class
     */
    private ThreadContextManager m_threadContextManager;
    /**
     * 現在のアラームステータスを保持
     * (CA)AlarmStatusContainer class
     */
    private AlarmStatusContainer m_alarmStatusContainer;

    /**
     * パトライト制御失敗カウンター
     */
    private int m_PHNControlErrCount;

    /**
     * システムログ
     */
    private SystemLogManager m_systemLogManager;

    /**
     * トレース
     */
    private Trace m_trace;

    /**
     * イベントアラーム管理の初期化を行う。
     * AlarmStatusContainerを持つ<br>
     */
    public synchronized void initialize() {
        // Must run before setAlarmStatus, because until then the container is null and
        // setAlarmStatus would throw a NullPointerException; calling it again replaces the
        // container and drops any status held before.
        m_alarmStatusContainer = new AlarmStatusContainer();

        // The mail format setting object is initialized here but not kept in a field.
        AlarmMailFormatSetting alarmMailFormatSetting = new AlarmMailFormatSetting();
        alarmMailFormatSetting.initialize();
    }

    /**
     * AlarmEventManagerのインスタンスを返す
     * @return m_instance：AlarmEventManagerのインスタンス
     */
    public static AlarmEventManager getInstance() {
        // Returns the single instance created when the class loads, so every caller shares the
        // same status container and failure counter.
        return m_instance;
    }

    /**
     * アラーム状態を設定する
     * @param alarmStatusContainer:アラーム状態
     */
    public synchronized void setAlarmStatus(AlarmStatusContainer alarmStatusContainer) {
        // Copies the four status values into the held container instead of replacing the
        // reference, so a container returned earlier by getAlarmStatus sees the new values.
        m_alarmStatusContainer.setAlarmStatus(alarmStatusContainer.getAlarmStatus());
        m_alarmStatusContainer.setDoPortStatus(alarmStatusContainer.getDoPortStatus());
        m_alarmStatusContainer.setPhnStatus(alarmStatusContainer.getPhnStatus());
        m_alarmStatusContainer.setSensorStatus(alarmStatusContainer.getSensorStatus());
    }

    /**
     * アラーム状態を取得する
     * @return m_alarmStatusContainer:アラーム状態
     */
    public synchronized AlarmStatusContainer getAlarmStatus() {
        // Returns the live container, not a copy, so changes made through it bypass this lock.
        return m_alarmStatusContainer;
    }

    /**
     * アラーム状態を受け取り、処理を移譲する
     * @param alarmStatus:アラーム状態
     * @param dataID:データID
     */
    public void alarmControl(int alarmStatus, String dataID) {
        // Delegates with measure value 0 and change flag KEEP_STATUS (-1), for events tied to a
        // data ID.
        alarmControl(alarmStatus, dataID, 0, KEEP_STATUS);
    }

    /**
     * アラーム状態を受け取り、処理を移譲する
     * @param alarmStatus:アラーム状態
     * @param measureValue:容量
     * @param change:アラームステータス変更有無
     */
    public void alarmControl(int alarmStatus, double measureValue, int change) {
        // Delegates with an empty data ID, for events that carry a measured value and a change
        // flag.
        String dataID = "";
        alarmControl(alarmStatus, dataID, measureValue, change);
    }

    /**
     * アラーム状態を受け取り、処理を移譲する
     * @param alarmStatus:アラーム状態
     * @param dataID:データID
     * @param measureValue:容量
     * @param change:アラームステータス変更有無
     */
    public void alarmControl(int alarmStatus, String dataID, double measureValue, int change) {
        // The three sends run in a fixed order inside one try; if an earlier one throws, the later
        // ones are skipped and the exception is only traced, never passed to the caller.
        try {
            // アラーム状態を制御メッセージに載せる
            sendAlarmControlMessage(alarmStatus);

            // アラーム状態を送信スレッドに移譲する
            sendAlarmMessage(alarmStatus, change, dataID, measureValue);

            // アラーム状態（パトライト）を制御する
            sendPHNControlMessage(alarmStatus, change);
        } catch(Exception e) {
            m_trace.out(3, getClass().getName(), e);
        }
    }

    /**
     * アラーム制御メッセージを作成し、アラームステータスを載せる
     * @param alarmStatus:アラーム状態
     */
    private void sendAlarmControlMessage(int alarmStatus) {
        // The port control thread receives only the alarm status, carried in m_detail.
        ThreadContext portControlContext = m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_PORT_CONTROL);

        MessageContainer message = new MessageContainer();
        message.m_messageType = 70;
        message.m_detail = alarmStatus;

        portControlContext.sendMessage(message);
    }

    /**
     * AlarmMailSenderを起動
     * @param alarmStatus:アラーム制御内容
     * @param changeState:アラームステータス変更有無
     * @param dataID:データID
     * @param measureValue:容量
     */
    private void sendAlarmMessage(int alarmStatus, int changeState, String dataID, double measureValue) {
        // One message carries status, change flag, data ID and measured value, so a single queued
        // message holds everything the mail sender is given.
        ThreadContext alarmMailSenderContext = m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_ALARM_MAIL_SENDER);

        AlarmMailSenderDataIDListMessageContainer message = new AlarmMailSenderDataIDListMessageContainer();
        message.m_messageType = 80;
        message.m_detail = alarmStatus;
        message.m_detail2 = changeState;
        message.m_dataIDList = dataID;
        message.m_detail4 = measureValue;

        alarmMailSenderContext.sendMessage(message);
    }

    /**
     * パトライト制御メッセージを作成し、アラームステータスを載せる
     * @param alarmStatus:アラーム状態
     * @param changeStatus:アラームステータス変更有無
     */
    private void sendPHNControlMessage(int alarmStatus, int changeStatus) {
        // 環境設定・ネットワークパトライトから、IPアドレス情報を取得
        NetworkPatliteSettingContainer params = SystemSettingManager.getInstance().getNetworkPatliteSetting();
        String ipAddress = params.getIPAddress();

        // 未設定の場合は、以降の処理は行なわない
        if(ipAddress.equals("")) {
            // An empty IP address means no patlite is set up; clearing the count here also writes
            // the recovery log if failures had been counted.
            ClearPHNControlErrCount();
            m_trace.out(1, getClass().getName()+"sendPHNControlMessage", "ネットワークパトライトの設定がされていないため、制御を行なわない");
            return;
        }

        // Only the status and the change flag go to the PHN control thread; the data ID and the
        // measured value are not sent.
        ThreadContext netWorkPatliteContext = m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_PHN_CONTROL);

        MessageContainer message = new MessageContainer();
        message.m_messageType = 100;
        message.m_detail = alarmStatus;
        message.m_detail2 = changeStatus;

        netWorkPatliteContext.sendMessage(message);
    }

    /**
     * IPパトライトの制御失敗回数が規定を超えたかの有無判定
     * @return true=規定超 false=規定範囲
     */
    public boolean hasPhnError() {
        // True from the third failure on: counts 0, 1 and 2 give false, and 3 up to the cap of 100
        // give true.
        if(m_PHNControlErrCount > 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * IPパトライト制御失敗回数をクリア
     */
    public void ClearPHNControlErrCount() {
        // The recovery log is written only when at least one failure had been counted, so repeated
        // clears while control works log nothing.
        if(m_PHNControlErrCount > 0) {
            m_systemLogManager.addPhnLog("IPパトライト制御復旧", "IPパトライトの制御が復旧しました");
        }
        m_PHNControlErrCount = 0;
    }

    /**
     * IPパトライト制御失敗回数を加算
     */
    public void AddPHNControlErrCount() {
        // The count stops at 100, so a long run of failures cannot overflow it and hasPhnError
        // stays true.
        if(m_PHNControlErrCount < 100) {
            m_PHNControlErrCount++;
        }

        // The error log is written only on the first failure of a run of failures.
        if(m_PHNControlErrCount == 1) {
            m_systemLogManager.addPhnLog("IPパトライト制御エラー", "IPパトライトの制御に失敗しました");
        }

        // The mail goes out only when the count becomes exactly 3, so a run of failures sends one
        // mail; a later clear resets the count, and three new failures send another.
        if(m_PHNControlErrCount == 3) {
            try {
                // IPパトライトの制御失敗が規定回数に達するとメールを送信する
                sendAlarmMessage(AlarmEventManager.SEND_MAIL_PHNERROR, AlarmEventManager.KEEP_ALARM_STATUS, "", 0);
            } catch(Exception e) {
                m_trace.out(3, getClass().getName(), e);
            }
        }
    }

    /**
     * コンストラクタ<br>
     */
    public AlarmEventManager() {
        // The singletons are looked up once and kept, and the failure count starts at 0.
        m_threadContextManager = ThreadContextManager.getInstance();
        m_PHNControlErrCount = 0;
        m_systemLogManager = SystemLogManager.getInstance();
        m_trace = Trace.getInstance();
    }

}
