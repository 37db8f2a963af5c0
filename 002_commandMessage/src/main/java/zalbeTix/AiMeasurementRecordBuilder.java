/*
 * Builds the text for analog-type records: a six-line header of label and value pairs taken from
 * the per-date file header the shared data manager returns, and one data line with a timestamp and
 * the ten-minute average of the latest sample. The base class hands out this builder from its
 * lookup table, where it sits in the slot for sensor type 2.
 */
package zalbeTix;

import common.DataIDSensorUnregisteredException;
import common.StringConverter;
import common.UtilityFacade;

import java.text.SimpleDateFormat;
import java.util.Date;

import measurementData.AiSensorMeasurementData;
import measurementData.SensorDataFileHeaderContainer;

public class AiMeasurementRecordBuilder extends MeasurementRecordBuilder {

    //--------------------------------------------------
    // 抽象メソッド定義
    //--------------------------------------------------
    //Recordの作成に必要なセンサーの種類・種別を取得(Overridable)
    public int getSensorType() { return 2; } 

    /**
    * Recordヘッダーを返す。<br>
    */
    public String getRecordHeader(String p_dataID, Date p_date) throws DataIDSensorUnregisteredException {
        StringBuffer    sbHeader = new StringBuffer();

        // A null result means no header is held for this ID and date; the else branch then still
        // writes all six labels so the file layout stays the same.
        SensorDataFileHeaderContainer   header = m_dataManager.getSensorDataFileHeader(p_dataID, p_date);
        
        if (null != header) {
            // ヘッダーを作成
            SimpleDateFormat    sdFormat = new SimpleDateFormat(DATE_FORMAT);
            new StringConverter();

            // Each row is label, comma, value and newline; the date row uses the day-only format,
            // so any time of day in header.m_date is dropped.
            sbHeader.append(HEADER_ITEM_1).append(ITEM_SEPARATE).append(header.m_dataID).append("\n");
            sbHeader.append(HEADER_ITEM_2).append(ITEM_SEPARATE).append(sdFormat.format(header.m_date)).append("\n");
            sbHeader.append(HEADER_ITEM_3).append(ITEM_SEPARATE).append(header.m_name).append("\n");
            sbHeader.append(HEADER_ITEM_4).append(ITEM_SEPARATE).append(header.m_measurementNameA).append("\n");
            sbHeader.append(HEADER_ITEM_5).append(ITEM_SEPARATE).append(header.m_microLANIDCh.toString()).append("\n");
            sbHeader.append(HEADER_ITEM_6).append(ITEM_SEPARATE).append(header.m_unitName1).append("\n");

        } else {
            // ヘッダー情報がない場合は項目名のみ
            sbHeader.append(HEADER_ITEM_1).append(ITEM_SEPARATE).append("\n");
            sbHeader.append(HEADER_ITEM_2).append(ITEM_SEPARATE).append("\n");
            sbHeader.append(HEADER_ITEM_3).append(ITEM_SEPARATE).append("\n");
            sbHeader.append(HEADER_ITEM_4).append(ITEM_SEPARATE).append("\n");
            sbHeader.append(HEADER_ITEM_5).append(ITEM_SEPARATE).append("\n");
            sbHeader.append(HEADER_ITEM_6).append(ITEM_SEPARATE).append("\n");
        }

        return sbHeader.toString();
    }
    
    /**
    * Recordデータ1行を返す。<br>
    */
    public String getRecordLine(String p_dataID, boolean isBulkOutput)
        throws DataIDSensorUnregisteredException {
        // The cast assumes the manager holds analog data for this ID; an ID with no data at all
        // ends in the unregistered exception below.
        AiSensorMeasurementData sensorData = (AiSensorMeasurementData)m_dataManager.getSensorMesurementData(p_dataID);
        
        if (null == sensorData) {
            throw new DataIDSensorUnregisteredException(null, p_dataID);
        } 
        StringBuffer sbRecord= new StringBuffer();
        // 時刻データ
        SimpleDateFormat    sdFormat = new SimpleDateFormat(DATA_DATE_FORMAT);
        // The timestamp and its comma are always written, so a line with no value still reads as a
        // time followed by an empty field.
        sbRecord.append(sdFormat.format(sensorData.m_current.m_time)).append(ITEM_SEPARATE);
        // The average is written when the sample carries a timestamp, even if it is flagged as an
        // error, or when it is not an error; NEGATIVE_INFINITY marks an average that does not
        // exist yet and leaves the field empty.
        if (   (true == sensorData.m_hasTimestamp) 
            || (false == sensorData.m_current.m_isError)) {
            if (sensorData.m_10minuteAverage != Double.NEGATIVE_INFINITY) {
                sbRecord.append(UtilityFacade.getOutputString(sensorData.m_10minuteAverage));
            }
        }
        sbRecord.append("\n");
        return sbRecord.toString();
    }
}
