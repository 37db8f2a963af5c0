/*
 * Gives synchronized access to board I/O: the main switch, DIP switches, digital inputs and
 * outputs, battery level, watchdog, LEDs and the micro-LAN line. Every method asks SystemBehavior
 * whether it is running on the target machine, and only then builds a fresh IncJniEco and passes
 * the request straight through, returning the native result unchanged. Off target, or when the
 * call throws, a fixed fallback comes back instead: STATUS_ERROR in every method except
 * getWdtStatus. Calls are serialized per instance, and the battery reading is cached in static
 * fields shared by all instances.
 */
package common;

public class GPIOWrapper {
    // //////////////////////////////////////////////////////////////////////////
    // 固定値定義
    // //////////////////////////////////////////////////////////////////////////
    // 各ステータス
    public static final int STATUS_ON = 1;// ON
    /**
     * STATUS_ERROR (-1) is the fallback that most methods return when not on the target machine or
     * when the native call throws.
     */
    public static final int STATUS_OFF = 0;// OFF
    public static final int STATUS_ERROR = -1;// エラー

    // ウォッチドッグ制御定数
    public static final int WDT_OPERATION_CLEAR = 0;// クリア
    /**
     * Operation codes that wdtControl hands unchanged to IncJniWdtContrl.
     */
    public static final int WDT_OPERATION_START = 1;// スタート
    public static final int WDT_OPERATION_STOP = 2;// ストップ

    // DI制御
    private static final int DI_STATUS_CLEAR = 1;// ステータスクリア要求
    /**
     * Request codes for the control argument of IncJniDiContrl: clearDIPortStatus sends the clear
     * code and getChangeDIStatus the change-status code; getDIPSwitchStatus also passes the clear
     * code as its third argument.
     */
    private static final int DI_GET_CHANGE_STATUS = 2;// 変化状態取得要求

    // DO制御
    private static final int DO_STATUS_CONTROL = 1;// 出力制御要求
    /**
     * setDOPortStatus sends DO_STATUS_CONTROL as the request code to IncJniDoContrl.
     */
    private static final int DO_GET_PORT_STATUS = 2;// 出力状態取得要求

    // 電池の残量
    private static final int BATTERY_STATUS_LOW = 0;// 低
    /**
     * Levels that getBatteryStatus reports; the raw low and middle pin readings are also compared
     * against these values 0 and 1.
     */
    private static final int BATTERY_STATUS_MIDDLE = 1;// 中
    private static final int BATTERY_STATUS_HIGHT = 2;// 高

    // 出力トレースログ
    private Trace m_trace = Trace.getInstance();
    // システム環境
    private SystemBehavior m_systemBehavior = SystemBehavior.getInstance();
    // //////////////////////////////////////////////////////////////////////////
    // 静的メンバ変数
    // //////////////////////////////////////////////////////////////////////////
    // 電池残量
    private static int batteryLevel = -1;
    // 電池残量の取得時刻
    private static long batteryCheckedTime = -1;

    // //////////////////////////////////////////////////////////////////////////
    // 操作系メソッド
    // //////////////////////////////////////////////////////////////////////////

    /***
     * スイッチ状態取得
     * 
     * @return 0：OFF       1：ON      （コードエラー時：-1）
     */
    public synchronized int getSwitchStatus() {
        // Starts as the error value, so a non-target machine gets -1 without any hardware access.
        int status = STATUS_ERROR;
        try {
            if (m_systemBehavior.isTargetMachine()) {
                IncJniEco incJni = new IncJniEco();
                status = incJni.IncJniSwitch("get", 0, 0);
            }
        } catch (Exception e) {
            // Any exception, from construction or from the native call, collapses to STATUS_ERROR
            // and is not logged here.
            status = STATUS_ERROR;
        }
        return status;
    }

    /**
     * DIPスイッチの入力状態取得
     * 
     * @param switchNo 取得したいDIPスイッチ番号
     * @return 0：OFF       1：ON      （コードエラー時：-1）
     */
    public synchronized int getDIPSwitchStatus(int switchNo) {
        int status = STATUS_ERROR;
        try {
            if (m_systemBehavior.isTargetMachine()) {
                IncJniEco incJni = new IncJniEco();
                // DI_STATUS_CLEAR is sent as the third argument here too, so this read carries the
                // same code that clearDIPortStatus uses.
                status = incJni.IncJniDip("get", switchNo, DI_STATUS_CLEAR);

            }
        } catch (Exception e) {
            status = STATUS_ERROR;
        }
        return status;
    }

    /**
     * デジタル入力状態取得
     * 
     * @param port 取得したいデジタル入力ポート
     * @return 0：OFF       1：ON      （コードエラー時：-1）
     */
    public synchronized int getDIPortStatus(int port) {
        int status = STATUS_ERROR;
        try {
            if (m_systemBehavior.isTargetMachine()) {

                IncJniEco incJni = new IncJniEco();
                // Plain read of one input port; the result is whatever the native layer returns,
                // or -1 off target.
                status = incJni.IncJniIn("get", port, 0);

            }
        } catch (Exception e) {
            status = STATUS_ERROR;
        }
        return status;
    }

    /**
     * デジタル入力ポート ステータスのクリア
     * 
     * @param port 取得したいデジタル入力ポート
     * @return 0：OFF       1：ON
     */
    public synchronized int clearDIPortStatus(int port) {
        int result = STATUS_ERROR;
        try {
            if (m_systemBehavior.isTargetMachine()) {

                IncJniEco incJni = new IncJniEco();
                // Shares IncJniDiContrl with getChangeDIStatus; only the request code tells the
                // two operations apart, so the codes must stay distinct.
                result = incJni.IncJniDiContrl(port, DI_STATUS_CLEAR);

            }
        } catch (Exception e) {
            result = STATUS_ERROR;
        }
        return result;
    }

    /**
     * デジタル入力ステータスの変化
     * 
     * @param port 対象となるポート
     * @return 0：OFF       1：ON      （コードエラー時：-1）
     */
    public synchronized int getChangeDIStatus(int port) {
        int status = STATUS_ERROR;
        try {
            if (m_systemBehavior.isTargetMachine()) {
                IncJniEco incJni = new IncJniEco();
                status = incJni.IncJniDiContrl(port, DI_GET_CHANGE_STATUS);

            }
        } catch (Exception e) {
            status = STATUS_ERROR;
        }
        return status;
    }

    /**
     * デジタル出力状態取得
     * 
     * @param port 取得したいポート番号
     * @return ポートステータス
     */
    public synchronized int getDOPortStatus(int port) {
        int status = STATUS_ERROR;
        try {
            if (m_systemBehavior.isTargetMachine()) {

                IncJniEco incJni = new IncJniEco();
                // Reads output state through IncJniOut with a third argument of 1, a different
                // native entry from the one setDOPortStatus writes through.
                status = incJni.IncJniOut("get", port, 1);

            }
        } catch (Exception e) {
            status = STATUS_ERROR;
        }
        return status;
    }

    /**
     * デジタル出力ステータス設定
     * 
     * @param port セットするポート番号
     * @param status 設定するステータス値
     * @return ポート値
     */

    public synchronized int setDOPortStatus(int port, int status) {
        int result = STATUS_ERROR;
        try {
            if (m_systemBehavior.isTargetMachine()) {
                IncJniEco incJni = new IncJniEco();
                // The status value is forwarded without range checks, so the caller must pass a
                // value the native layer accepts.
                result = incJni.IncJniDoContrl(port, DO_STATUS_CONTROL, status);

            }
        } catch (Exception e) {
            result = STATUS_ERROR;
        }
        return result;
    }

    /**
     * 電池残量の取得
     * 
     * @return 電池残量 -1：取得不可 0：LOW　　1：MID　　2：HIGH 
     */
    public synchronized int getBatteryStatus() {
        int statusLOW = STATUS_ERROR;
        int statusMID = STATUS_ERROR;
        int batteryStatus = STATUS_ERROR;
        // The time is taken once, so the same instant is both compared against the cache and
        // stored as the new check time.
        long nowtime = System.currentTimeMillis();
        try {
            // 前回から10分以内だった場合は保持値を返す
            if (batteryLevel > -1 && (nowtime - batteryCheckedTime) < (1000 * 60 * 10)) {
                batteryStatus = batteryLevel;
            }
            else if (m_systemBehavior.isTargetMachine()) {
                IncJniEco incJni = new IncJniEco();
                // Two pins are read, LOW and MID, and the level is decided only when both reads
                // return something other than STATUS_ERROR.
                statusLOW = incJni.IncJniBattLow("get", 0, 1);
                statusMID = incJni.IncJniBattMid("get", 0, 1);
                // Mapping: low 0 gives LOW; low 1 with mid 0 gives MIDDLE; low 1 with mid 1 gives
                // HIGH. Any other pair leaves -1, which still updates the check time but is never
                // served from the cache.
                if ((STATUS_ERROR != statusLOW) && (STATUS_ERROR != statusMID)) {
                    // 低残量
                    if (BATTERY_STATUS_LOW == statusLOW) {
                        batteryStatus = BATTERY_STATUS_LOW;
                    }
                    // 中残量
                    else if (BATTERY_STATUS_MIDDLE == statusLOW && BATTERY_STATUS_LOW == statusMID) {
                        batteryStatus = BATTERY_STATUS_MIDDLE;
                    }
                    // 高残量
                    else if (BATTERY_STATUS_MIDDLE == statusLOW && BATTERY_STATUS_MIDDLE == statusMID) {
                        batteryStatus = BATTERY_STATUS_HIGHT;
                    }
                    // 最終確認時刻の保持
                    batteryCheckedTime = nowtime;
                }
                // Traced on every hardware read, including results of -1.
                m_trace.out(1, this.getClass().getName(), "電池の残量取得：" + String.valueOf(batteryStatus));
            }
        } catch (Exception e) {
            batteryStatus = STATUS_ERROR;
        }
        // Stored on every path. A cache hit rewrites the same value, while a failure or an
        // off-target call stores -1 and so invalidates the cache.
        batteryLevel = batteryStatus;
        return batteryStatus;
    }
    /**
     * 電池残量チェックステータス
     * 
     * @return 0：OFF       1：ON      （コードエラー時：-1）
     */
    public synchronized int getCheckBatteryStatus() {
        int status = STATUS_ERROR;
        try {
            if (m_systemBehavior.isTargetMachine()) {

                IncJniEco incJni = new IncJniEco();

                // 電池残量チェックステータスの読み込み
                status = incJni.IncJniBattChk("get", 0, 1);

            }
        } catch (Exception e) {
            status = STATUS_ERROR;
        }
        return status;
    }

    /**
     * 電池残量チェック要求
     */
    public synchronized int setCheckBattery(int status) {
        int result = STATUS_ERROR;
        try {
            if (m_systemBehavior.isTargetMachine()) {
                
                IncJniEco incJni = new IncJniEco();
                // Forwards the caller's value with the set command on the same native entry that
                // getCheckBatteryStatus reads.
                result = incJni.IncJniBattChk("set", 0, status);
                // The sleep holds this instance's monitor for 10 ms, so no other synchronized call
                // on it reaches the hardware sooner; an interrupt during the pause is caught and
                // reported as STATUS_ERROR.
                Thread.sleep(10);
            }
                
        } catch (Exception e) {
            result = STATUS_ERROR;
        }
        return result;
    }

    /**
     * ウォッチドッグ参照
     * 
     * @return ウォッチドッグ状態（コードエラー時：1）
     */
    public synchronized int getWdtStatus() {
        // Unlike the other readers, the fallback here is STATUS_ON (1), both off target and on
        // exception, which matches the documented error value of 1.
        int status = STATUS_ON;
        try {
            if (m_systemBehavior.isTargetMachine()) {
                IncJniEco incJni = new IncJniEco();
                status = incJni.IncJniWdt("get", 0, 1);


            }
        } catch (Exception e) {
            status = STATUS_ON;
        }
        return status;
    }

    /**
     * ウォッチドッグクリア
     * 
     * @param status 設定するステータス値
     * @return 設定結果（コードエラー時：-1）
     */
    public synchronized int setWdtStatus(int status) {
        int result = STATUS_ERROR;
        try {
            if (m_systemBehavior.isTargetMachine()) {

                IncJniEco incJni = new IncJniEco();
                // Writes through the same IncJniWdt entry that getWdtStatus reads, using the set
                // command.
                result = incJni.IncJniWdt("set", 0, status);

            }
        } catch (Exception e) {
            result = STATUS_ERROR;
        }
        return result;
    }

    /**
     * LED制御
     * 
     * @param ledNum LED番号
     * @param onoff true：点灯 false：消灯
     * @return 制御結果（コードエラー時：-1）
     */
    public synchronized int setLedControl(int ledNum, boolean onoff) {
        int result = STATUS_ERROR;

        try {
            if (m_systemBehavior.isTargetMachine()) {

                IncJniEco incJni = new IncJniEco(); 
                // The boolean only picks the command string; the value 200 is forwarded as given
                // in both branches.
                if (onoff) {
                    result = incJni.IncJniLedContrl(ledNum, "on", 200);
                }
                else {
                    result = incJni.IncJniLedContrl(ledNum, "off", 200);
                }
            }
        } catch (Exception e) {
            result = STATUS_ERROR;
        }

        return result;
    }

    /**
     * ウォッチドッグ制御
     * 
     * @param operation 制御要求
     * @return 0：OFF       1：ON      （コードエラー時：-1）
     */
    public synchronized int wdtControl(int operation) {

        int result = STATUS_ERROR;
        try {
            if (m_systemBehavior.isTargetMachine()) {

                IncJniEco incJni = new IncJniEco();
                // The operation is not checked against the WDT_OPERATION_* constants before it is
                // forwarded.
                result = incJni.IncJniWdtContrl(operation);

            }
            // Traced on every call, including off target where the result is still -1, so the
            // trace records every watchdog request.
            m_trace.out(1, this.getClass().getName(), "ウォッチドッグ制御：operation -> " + operation + " / result -> " + result);
        } catch (Exception e) {
            result = STATUS_ERROR;
            // Only this method and getBatteryStatus write to the trace; here the exception itself
            // is logged.
            m_trace.out(3, this.getClass().getName(), e);
        }
        return result;
    }

    /**
     * マイクロLAN取得
     * 
     * @return マイクロLAN状態（コードエラー時：-1）
     */
    public synchronized int getMicroLANStatus() {
        int status = STATUS_ERROR;
        try {
            if (m_systemBehavior.isTargetMachine()) {
                IncJniEco incJni = new IncJniEco();
                // Reads with fixed arguments 1 and 1, whereas the setter takes the UART number
                // from its caller.
                status = incJni.IncJni1w("get", 1, 1);

            }
        } catch (Exception e) {
            status = STATUS_ERROR;
        }
        return status;
    }

    /**
     * マイクロLAN設定
     * 
     * @param uartNo UART番号
     * @param status 設定するステータス値
     * @return 設定結果（コードエラー時：-1）
     */
    public synchronized int setMicroLANStatus(int uartNo, int status) {
        int result = STATUS_ERROR;
        try {
            if (m_systemBehavior.isTargetMachine()) {

                IncJniEco incJni = new IncJniEco();
                result = incJni.IncJni1w("set", uartNo, status);
                // The result and any exception in this method go to standard output rather than to
                // the trace.
                System.out.println(result);

            }
        } catch (Exception e) {
            System.out.println(e);
            result = STATUS_ERROR;
        }
        return result;
    }

}
