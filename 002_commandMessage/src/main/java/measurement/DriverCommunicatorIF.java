/*
 * Contract every driver communicator offers to its wrappers: setting the driver address, searching
 * for and rescanning sensors, reading hardware addresses, reporting data timestamps, and tuning
 * search-ROM socket timeouts. The methods marked for scanSensorCmd give the timeouts and default
 * address used when a scan is started by command; prepareSearchROMCommandForScanSensorCmd sets
 * that command up.
 */
package measurement;

import java.io.IOException;
import java.util.Date;

public interface DriverCommunicatorIF
{
    /**
     * Sets the default driver address used for commands. MEWTOCOLCommunicator reads the address
     * and port from SystemBehavior.
     */
    public  void setDrvTcpipAddInfo_ini();

    /**
     * センサフル探索コマンドを実行する。
     * @return センサフル探索コマンド実行の結果=接続センサのアドレス文字列
     * @throws IOException ドライバコマンド発行失敗
     */
    public String[] searchROM() throws IOException;


    public void initialize2();


    public String get_hwaddr(String ipAddr) throws IOException;

    public void setMacAddrPartofSensorID(String hwaddr);
    /**
     * 計測データが時刻情報を保持しているかを返す。
     * @return true=時刻情報あり
     *         false=時刻情報なし
     */
    public boolean hasDataTimeStamp();


    /**
     * 計測値のデータ時刻を返却する。
     * @return データ時刻
     */
    public Date getDataTimeStamp();

    /**
     * 再スキャンを実行する。
     * @throws IOException ドライバコマンド発行失敗
     */
    public void rescan(String sync_timestamp) throws IOException;

    /**
     * センサフル探索コマンド実行時間の推定時間(ms)を返却する。
     * @return センサフル探索コマンド実行時間の推定時間(ms)
     */
    public int getMaxScanExecutionTime();

    /**
     * このドライバを使用可能かどうかを返す。
     */
    public boolean isDriverEnabled();
    
    /**
     * Overrides the socket read timeout for the search-ROM command with a value chosen for the
     * environment.
     */
    public void setSearchROMCommandSockTimeOut(int dicsockTimeOutForEnvironment);

    
    public void setSearchROMCommandSockConnectTimeOut(int dicsockTimeOutForEnvironment);
    
    //for scanSensorCmd.
    public int getSearchROMSocktimeoutOnScanSensorCmd();
    
    //for scanSensorCmd.
    public int getSearchROMConnecttimeoutOnScanSensorCmd();
    
    //for scanSensorCmd.
    public String get_ScanSensorCmd_DefaultAddr();
    
    /**
     * Prepares the search-ROM command with the scanSensorCmd settings returned by the three
     * getters above.
     */
    public void prepareSearchROMCommandForScanSensorCmd();
    
}
