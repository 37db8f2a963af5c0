/*
 * Response for the sensor scan that holds only the inherited result flag and error message, which
 * are reset on construction.
 */
package commandMessage;

/**
 * <PRE>
 * SCAN SENSORレスポンスパラメータ保持クラス.
 * </PRE>
 */
public class ScanSensorResParamContainer extends ResParamContainer
{
    /**
     * インスタンス生成.
     */
    public ScanSensorResParamContainer()
    {
        this.initialize();
    }

    /**
     * 初期化.
     */
    public void initialize()
    {
        super.initialize();
    }
}
