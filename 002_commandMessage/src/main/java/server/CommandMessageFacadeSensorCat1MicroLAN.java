/*
 * Deletes a sensor together with every channel of the board it belongs to, overriding the
 * single-channel handler's three steps. Before deletion it checks that each channel from 1 to the
 * board's channel count has a data ID, and it throws on the first channel that has none. Only the
 * sensor ID is required, so a missing channel parameter does not block the command. The delete
 * walks the same channel range on a clone of the request's address. It reports failure only when
 * no channel at all could be deleted.
 */
package server;

import commandMessage.CommandParameterContainer;
import commandMessage.DelSensorReqParamContainer;
import commandMessage.DelSensorResParamContainer;
import commandMessage.KeyAndValContainer;

import common.SensorCat1MicroLAN;

import ixneNo.MicroLANContainer;

public class CommandMessageFacadeSensorCat1MicroLAN
	extends CommandMessageFacadeSensorCat1
	implements SensorCat1MicroLAN
{

	/**
	 * 指定されたセンサの所属uMLボードの全チャンネルにセンサが存在するかチェックする。
	 * 
	 * [delSensor]
	 *     存在しないチャンネルがあれば例外を送出する。
	 * 
	 * @param commandParameter
	 * @param keyAndVal
	 * @throws Exception
	 */
	public void setCommandParameterDelSensor(CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal)
	throws Exception
	{
		// Same cast assumption as the parent: the request must be a delete-sensor parameter
		// container.
		DelSensorReqParamContainer delSensorReqParam = (DelSensorReqParamContainer)commandParameter.m_requestParam;
		
		// The loop rewrites m_channel, so it steps on the clone instead of on the request's
		// m_microLAN reference.
		MicroLANContainer idCh = (MicroLANContainer)delSensorReqParam.m_microLAN.clone();
		int chNum = idCh.getChannelNum();
		// Channels are numbered from 1; with 4 channels it checks 1, 2, 3 and 4, and with 0
		// channels nothing is checked and the call passes.
		for( int i=1; i <= chNum; i++ )
		{
			idCh.m_channel = i;
			
			// An empty data ID means no sensor exists on that channel. The unchecked
			// RuntimeException stops the command at the first missing channel, before anything is
			// deleted.
			if( "".equals( m_ixneNoManager.getDataID( idCh ) ) )
			{
				// 不正なパラメータ
				throw new RuntimeException("該当センサが存在しません。");
			}
		}
		
		return;
	}

	/**
	 * 不要なパラメータの必須チェックを解除する
	 * 
	 * [delSensor]
	 *     センサIDのみ必須とする
	 * 
	 * @param commandParameter
	 * @param keyAndVal
	 */
	public void setNeedParamExist(CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal)
	{
		DelSensorReqParamContainer delSensorReqParam = (DelSensorReqParamContainer)commandParameter.m_requestParam;
		
		// uML用にチャンネル指定は不要にする。
		// センサIDのみで処理する。
		if( delSensorReqParam.m_needParamExist_SensorId )
		{
			// The channel flag is ignored, so a request naming only the sensor ID counts as
			// complete.
			delSensorReqParam.m_needParamExist = true;
		}
		
		return;
	}

	/**
	 * 所属uMLボードの全チャンネルのセンサを削除する。
	 * 
	 * @param commandParameter
	 */
	public void delSensor( CommandParameterContainer commandParameter )
	{
        DelSensorResParamContainer responseContainer = null;
        DelSensorReqParamContainer requestContainer = null;

        responseContainer = (DelSensorResParamContainer)commandParameter.m_responseParam;
        requestContainer = (DelSensorReqParamContainer)commandParameter.m_requestParam;

		// 削除指定されたセンサの所属uMLボードの全チャネルをチェックする。
		MicroLANContainer idCh = (MicroLANContainer)requestContainer.m_microLAN.clone();
		
		// The channel count comes from the clone, which starts with the request's own address.
		int chNum = idCh.getChannelNum();
		// 結果を判定する。（一つでも削除に成功すれば、成功とする）
		boolean isAllFail = true;
		
		// Index i runs from 0 to chNum-1 and the channel is set to i+1, giving the same 1..chNum
		// range that the parameter check used.
		for( int i=0; i<chNum; i++ )
		{
			idCh.m_channel = i+1;
			
			// 共通処理：センサの削除
			// -----------------------------------------------------------
	        if( 1 == idCh.getSensorType() )
	        {
	            // Measurement data is cleared per channel, and only for channels whose sensor type
	            // is 1.
	            m_measurementDataManager.deletePiSensorManagementData( idCh );
	        }

	        boolean isSuccess = m_ixneNoManager.deleteSensor( idCh );
	        if( true == isSuccess )
	        {
	        	// One success is enough: with 4 channels where 3 deletions fail and 1 succeeds,
	        	// the response stays as it was.
	        	isAllFail = false;
	        }
		}
		
		// With 0 channels the loop never runs, isAllFail stays true, and failure is reported.
		if( true == isAllFail )
		{
			// 全チャンネル削除失敗
			responseContainer.m_result = false;
			responseContainer.m_errorMessage = "センサ情報の削除に失敗しました。";
		}

		return;
	}
}
