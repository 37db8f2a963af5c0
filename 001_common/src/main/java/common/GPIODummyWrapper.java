/*
 * Offers the GPIO operations (switches, DIP switches, digital input and output ports, battery,
 * watchdog and MicroLAN) without accessing hardware. getBatteryStatus always returns -1 and every
 * other method always returns 0, ignoring all arguments. Every method is synchronized on the
 * instance, and no call stores anything, so a setter never changes what a getter returns.
 */
package common;

/***************************************************************************************************
* GPIO操作のダミー実装です。ハードウエアにはアクセスせず固定値を返します。
***************************************************************************************************/
public class GPIODummyWrapper
{
	/** Trace */
	private Trace m_trace = Trace.getInstance();

	/***************************************************************************************************
	* スイッチ状態を取得します。<br>
	* @return スイッチ状態(常に0)
	***************************************************************************************************/
	public synchronized int getSwitchStatus()
	{
		// No switch is read; callers always get 0.
		int switchStatus = 0;
		return switchStatus;
	}
	
	/***************************************************************************************************
	* DIPスイッチ個別状態を取得します。<br>
	* @param switchNo スイッチ番号
	* @return スイッチ状態(常に0)
	***************************************************************************************************/
	public synchronized int getDIPSwitchStatus(int switchNo)
	{
		// switchNo is ignored; every switch number reports 0.
		int DIPSwitchStatus = 0;
		return DIPSwitchStatus;
	}
	
	/***************************************************************************************************
	* デジタル入力ポート状態を取得します。<br>
	* @param port 取得するデジタルポート
	* @return ポート状態(常に0)
	***************************************************************************************************/
	public synchronized int getDIPortStatus(int port)
	{
		// port is neither range-checked nor used, so any value, even a negative one, yields 0.
		int status = 0;
		return status;
	}
	
	/***************************************************************************************************
	* デジタル入力ポート状態をクリアします。<br>
	* @param port クリアするポート
	* @return 処理結果(常に0=正常)
	***************************************************************************************************/
	public synchronized int clearDIPortStatus(int port)
	{
		// 戻り値
		int ret = 0;
		// Nothing is cleared; 0 is returned so the clear reads as successful.
		return ret;
	}
	
	
	/***************************************************************************************************
	* デジタル入力ポート変化ステータスを取得します。<br>
	* @param port 取得するポート
	* @return 変化ステータス(常に0)
	***************************************************************************************************/
	public synchronized int getChangeDIStatus(int port)
	{
		// A constant 0 means a caller polling for input changes never sees one.
		int status = 0;
		return status;
	}

	/***************************************************************************************************
	* デジタル出力ポート状態を取得します。<br>
	* @param port 取得するポート
	* @return ポート状態(常に0)
	***************************************************************************************************/
	public synchronized int getDOPortStatus(int port)
	{
		// Reports 0 for every port, even after setDOPortStatus, because no state is kept between
		// calls.
		int status = 0;
		return status;
	}
	
	/***************************************************************************************************
	* デジタル出力ポート状態を設定します。<br>
	* @param port 出力ポート
	* @param status 設定する状態
	* @return 処理結果(常に0=正常)
	***************************************************************************************************/
	public synchronized int setDOPortStatus(int port, int status)
	{
		// port and status are discarded, so a later getDOPortStatus still returns 0.
		int result = 0;
		return result;
	}

	/***************************************************************************************************
	* 電池状態を取得します。<br>
	* @return 電池状態(常に-1)
	***************************************************************************************************/
	public synchronized int getBatteryStatus ()
	{
		// Unlike every other method here, this returns -1 rather than 0.
		int batteryStatus = -1;
		return batteryStatus;
	}

	/***************************************************************************************************
	* 電池チェック状態を取得します。<br>
	* @return チェック状態(常に0)
	***************************************************************************************************/
	public synchronized int getCheckBatteryStatus()
	{
		// Always 0, whatever status setCheckBattery was given.
		int status = 0;
		return status;
	}
	
	/***************************************************************************************************
	* 電池チェックの開始/停止を設定します。<br>
	* @param status 開始/停止
	* @return 処理結果(常に0)
	***************************************************************************************************/
	public synchronized int setCheckBattery(int status)
	{
		// status is ignored; no check is started or stopped.
		int retStatus = 0;
		return retStatus;
	}

	/***************************************************************************************************
	* WDTの状態を取得します。<br>
	* @return WDTの状態(常に0)
	***************************************************************************************************/
	public synchronized int getWdtStatus()
	{
		// No watchdog is read; 0 comes back whatever setWdtStatus or wdtControl were given.
		int retStatus = 0;
		return retStatus;
	}
	
	/***************************************************************************************************
	* WDTの状態を設定します。<br>
	* @param status 設定値
	* @return 処理結果(常に0=正常)
	***************************************************************************************************/
	public synchronized int setWdtStatus(int status)
	{
		// The requested status is dropped and success is reported.
		int retStatus = 0;
		return retStatus;
	}
	
	/***************************************************************************************************
	* WDTを制御します。<br>
	* @param operation 操作
	* @return 処理結果(常に0=正常)
	***************************************************************************************************/
	public synchronized int wdtControl(int operation)
	{
		// operation is ignored, so no watchdog action happens for any value.
		int retStatus = 0;
		return retStatus;
	}
	
	/***************************************************************************************************
	* MicroLAN状態を取得します。<br>
	* @return 状態(常に0)
	***************************************************************************************************/
	public synchronized int getMicroLANStatus()
	{
		// Always 0; setMicroLANStatus has no effect on it.
		int retStatus = 0;
		return retStatus;
	}
	
	/***************************************************************************************************
	* MicroLAN状態を設定します。<br>
	* @param uartNo UART番号
	* @param status 設定する状態
	* @return 処理結果(常に0=正常)
	***************************************************************************************************/
	public synchronized int setMicroLANStatus(int uartNo,int status)
	{
		// uartNo and status are both ignored; any combination returns 0.
		int retStatus = 0;
		return retStatus;
	}
}
