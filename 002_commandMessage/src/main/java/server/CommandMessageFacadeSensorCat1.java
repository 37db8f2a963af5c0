/*
 * Handles the delete-sensor command for one sensor addressed by ID and channel. The extra
 * parameter check does nothing. Required parameters count as present only when both the sensor ID
 * and the channel flags are set. The delete removes the measurement-data entry for type-1 sensors,
 * then deletes the sensor through the shared manager and writes a failure result into the response
 * container if that fails. The two manager singletons are held in protected fields so the subclass
 * can reuse them.
 */
package server;

import commandMessage.CommandParameterContainer;
import commandMessage.DelSensorReqParamContainer;
import commandMessage.DelSensorResParamContainer;
import commandMessage.KeyAndValContainer;

import common.MeasurementDataManager;
import common.SensorCat1TypeNone;
import common.IxneNoManager;

import ixneNo.MicroLANContainer;

public class CommandMessageFacadeSensorCat1
	implements SensorCat1TypeNone
{

    /**
     * Protected so the board-wide subclass can clear measurement data for each of its channels.
     */
    protected MeasurementDataManager m_measurementDataManager = MeasurementDataManager.getInstance();

    /**
     * Also used by the subclass, both to look up data IDs and to delete each channel.
     */
    protected IxneNoManager m_ixneNoManager = IxneNoManager.getInstance();

	/**
	 * 通常センサではパラメータの追加チェックは行わない。
	 * 
	 * @param commandParameter
	 * @param keyAndVal
	 * @throws Exception
	 */
	public void setCommandParameterDelSensor(CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal)
	throws Exception
	{
		// Single-channel sensors need no check beyond the common one, so this returns without
		// touching either container.
		return;
	}

	/**
	 * センサIDとチャンネル番号の両方が指定されていれば必須パラメータ有りとする。
	 * 
	 * @param commandParameter
	 * @param keyAndVal
	 */
	public void setNeedParamExist(CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal)
	{
		// The cast assumes the request parameter belongs to a delete-sensor command; any other
		// container type throws ClassCastException.
		DelSensorReqParamContainer delSensorReqParam = (DelSensorReqParamContainer)commandParameter.m_requestParam;
		
		if( delSensorReqParam.m_needParamExist_SensorId
			&& delSensorReqParam.m_needParamExist_Ch )
		{
			// The flag is only ever raised here, never cleared, so a value set earlier stays true.
			delSensorReqParam.m_needParamExist = true;
		}
		
		return;
	}

    /**
     * センサの削除
     * @param commandParameter
     */
    public void delSensor( CommandParameterContainer commandParameter )
    {
        DelSensorResParamContainer responseContainer = null;
        DelSensorReqParamContainer requestContainer = null;

        responseContainer = (DelSensorResParamContainer)commandParameter.m_responseParam;
        requestContainer = (DelSensorReqParamContainer)commandParameter.m_requestParam;

		MicroLANContainer idCh = new MicroLANContainer();
		// Builds the address from the request's board ID and its channel string; getSensorType
		// below is read from this object.
		idCh.initialize( requestContainer.m_microLAN.m_microLANID, requestContainer.m_strChannel );

		// 計測データ内のセンサID/Chのエントリを削除する
        if( 1 == idCh.getSensorType() )
        {
            // Only type-1 sensors have a measurement-data entry to clear, and it is removed before
            // the sensor itself is deleted.
            m_measurementDataManager.deletePiSensorManagementData( idCh );
        }

		// 共通処理：センサの削除
        boolean isSuccess = m_ixneNoManager.deleteSensor( idCh );
        // On success the response is left untouched, so whatever result and message it already
        // holds are what gets sent.
        if( false == isSuccess )
        {
			// 削除失敗
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "センサ情報の削除に失敗しました。";
		}
    }

}
