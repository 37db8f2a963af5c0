/*
 * Builds the text for digital-type records: the same six-line header as the analog builder, taken
 * from the data manager's per-date header, and a data line with a timestamp and the latest sample
 * as a whole number. It sits in the base class lookup table in the slot for sensor type 3.
 */
package zalbeTix;

import common.DataIDSensorUnregisteredException;
import common.StringConverter;

import java.text.SimpleDateFormat;
import java.util.Date;

import measurementData.SensorDataFileHeaderContainer;
import measurementData.SensorMeasurementData;

public class DiMeasurementRecordBuilder extends MeasurementRecordBuilder {

    //--------------------------------------------------
    // 抽象メソッド定義
    //--------------------------------------------------
    //Recordの作成に必要なセンサーの種類・種別を取得(Overridable)
    public int getSensorType() { return 3; } 

    /**
    * Recordヘッダーを返す。<br>
    */
    public String getRecordHeader(String p_dataID, Date p_date) throws DataIDSensorUnregisteredException {
        StringBuffer sbHeader = new StringBuffer();

        // With no header for this ID and date, only the labels are written, each followed by a
        // comma and an empty value.
        SensorDataFileHeaderContainer   header = m_dataManager.getSensorDataFileHeader(p_dataID, p_date);
        
        if (null != header) {
            // ヘッダーを作成
            SimpleDateFormat    sdFormat = new SimpleDateFormat(DATE_FORMAT);
            new StringConverter();

            sbHeader.append(HEADER_ITEM_1).append(ITEM_SEPARATE).append(header.m_dataID).append("\n");
            sbHeader.append(HEADER_ITEM_2).append(ITEM_SEPARATE).append(sdFormat.format(header.m_date)).append("\n");
            sbHeader.append(HEADER_ITEM_3).append(ITEM_SEPARATE).append(header.m_name).append("\n");
            sbHeader.append(HEADER_ITEM_4).append(ITEM_SEPARATE).append(header.m_measurementNameA).append("\n");
            sbHeader.append(HEADER_ITEM_5).append(ITEM_SEPARATE).append(header.m_microLANIDCh.toString()).append("\n");
            sbHeader.append(HEADER_ITEM_6).append(ITEM_SEPARATE).append(header.m_unitName1).append("\n");
        } 
        else 
        {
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
        // Unlike the analog builder this needs no cast, since it reads only m_current from the
        // base SensorMeasurementData.
        SensorMeasurementData data = m_dataManager.getSensorMesurementData(p_dataID);
        
        if(data == null) {
                throw new DataIDSensorUnregisteredException(null, p_dataID);
        } 
        
        StringBuffer sbRecord = new StringBuffer();
        // 時刻データ
        SimpleDateFormat    sdFormat = new SimpleDateFormat(DATA_DATE_FORMAT);
        sbRecord.append(sdFormat.format(data.m_current.m_time)).append(ITEM_SEPARATE);

        // An errored sample leaves the value field empty, giving just the timestamp and comma.
        if(! data.m_current.m_isError)
        {
            // The cast truncates toward zero, so 1.9 is written as 1 and -0.7 as 0; a value beyond
            // the int range is clamped to the nearest int limit.
            int intval = (int)data.m_current.m_value;
            sbRecord.append(intval);
        }
        sbRecord.append("\n");
        return sbRecord.toString();
    }
}
