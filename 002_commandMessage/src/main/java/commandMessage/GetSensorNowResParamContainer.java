/*
 * Holds the immediate measurement data returned for this command, together with the result flag
 * and error message inherited from ResParamContainer. The constructor creates the nested
 * measurement object before calling initialize, and set copies into that existing object. clone
 * builds a fresh instance, copies the result fields into it through the base set, and then
 * replaces its measurement object with a clone.
 */
package commandMessage;

import measurementData.ResponseMeasurementData;

/**
 * <PRE>
 * GET SENSOR_NOWレスポンスパラメータ保持クラス.
 * </PRE>
 */
public class GetSensorNowResParamContainer extends ResParamContainer implements Cloneable
{
    public ResponseMeasurementData m_measurementDataRes;        //即時計測データ

    /**
     * インスタンス生成.
     */
    public GetSensorNowResParamContainer()
    {
        // Has to exist before initialize runs, because initialize calls initialize on it and would
        // fail on a null field.
        m_measurementDataRes = new ResponseMeasurementData();
        this.initialize();
    }

    /**
     * 初期化.
     */
    public void initialize()
    {
        super.initialize();
        m_measurementDataRes.initialize();
    }

    /**
     * データセット.
     * @param container セット元のreadonlyなデータ.
     */
    public void set(GetSensorNowResParamContainer container)
    {
        try
        {
            // Copies into the object already held rather than taking the source's reference.
            m_measurementDataRes.set(container.m_measurementDataRes);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * インスタンスのディープコピー.<br>
     * 自身の複製を作成して返します.<br>
     * @return 自身のインスタンスの複製
     */
    public Object clone()
    {
        try
        {
            GetSensorNowResParamContainer myContainer = new GetSensorNowResParamContainer();
            // The base set writes this instance's result and error message into the new container,
            // which is the reverse direction of the subclass set.
            super.set(myContainer);
            myContainer.m_measurementDataRes = (ResponseMeasurementData)m_measurementDataRes.clone();
            return myContainer;
        }
        catch (Exception e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
