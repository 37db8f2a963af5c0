/*
 * Builds the CSV text for sensors of type 1, using m_dataManager inherited from
 * MeasurementRecordBuilder. getRecordHeader writes six label/value rows from the sensor's header
 * data for a date, or the same labels with empty values when there is no header. getRecordLine
 * writes one line per current measurement: its time, then the kWh figure and the raw reading when
 * the data is PiSensorMeasurementData without an error.
 */
package zalbeTix;

import common.DataIDSensorUnregisteredException;
import common.StringConverter;
import common.UtilityFacade;

import java.text.SimpleDateFormat;
import java.util.Date;

import measurementData.PiSensorMeasurementData;
import measurementData.SensorDataFileHeaderContainer;
import measurementData.SensorMeasurementData;

/**
 * 積算データ生成クラス.
 */
public class PiMeasurementRecordBuilder extends MeasurementRecordBuilder {

    /**
     * センサータイプを返す.<br>
     * 積算センサーとして1を返す.<br>
     *
     * @return 積算:1
     */
    public int getSensorType() {
        // The builder reports the fixed type code 1.
        return 1;
    }

    /**
     * ReadFile3区のヘッダを作成する.<br>
     *
     * @param dataID データID
     * @param date 日付
     * @return ReadFile3区ヘッダのString
     * @throws DataIDSensorUnregisteredException 引数のデータIDのセンサーデータが存在しない
     */
    public String getRecordHeader(String dataID, Date date) throws DataIDSensorUnregisteredException {

        // 帳票ヘッダ情報データ取得
        StringBuffer sb = new StringBuffer();

        // センサーデータ取得
        SensorDataFileHeaderContainer sensorHeader = m_dataManager.getSensorDataFileHeader(dataID, date);

        // センサーデータの有無により場合分け
        if (sensorHeader != null) {
            //
            // 以下のような文字列が作られる.
            //
            // データID,C00000000000002AA_1,
            // 日付,2008/04/21,
            // センサ名称,(瞬時)センサ検証２(省エネ率0-0.1）,
            // 測定名称,,
            // ID_CH,C00000000000002AA_1,
            // 単位,kW,

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            StringConverter strConv = new StringConverter();

            // Each row is label, comma, value, comma and newline, matching the example above.
            sb.append("\u30c7\u30fc\u30bfID").append(",")
                    .append(sensorHeader.m_dataID).append(",").append("\n");
            sb.append("\u65e5\u4ed8").append(",")
                    .append(sdf.format(sensorHeader.m_date)).append(",").append("\n");
            sb.append("\u30bb\u30f3\u30b5\u540d\u79f0").append(",")
                    .append(sensorHeader.m_name).append(",").append("\n");
            sb.append("\u6e2c\u5b9a\u540d\u79f0").append(",")
                    .append(sensorHeader.m_measurementNameA).append(",").append("\n");
            sb.append("ID_CH").append(",").append(
                    sensorHeader.m_microLANIDCh.toString()).append(",").append("\n");
            sb.append("\u5358\u4f4d").append(",").append(
                    sensorHeader.m_unitName1).append(",").append("\n");
        } else {
            // A missing header still gives six label rows with nothing after the commas, so the
            // header always has the same number of rows.
            sb.append("\u30c7\u30fc\u30bfID").append(",").append("\n");
            sb.append("\u65e5\u4ed8").append(",").append("\n");
            sb.append("\u30bb\u30f3\u30b5\u540d\u79f0").append(",").append("\n");
            sb.append("\u6e2c\u5b9a\u540d\u79f0").append(",").append("\n");
            sb.append("ID_CH").append(",").append("\n");
            sb.append("\u5358\u4f4d").append(",").append("\n");
        }

        return sb.toString();
    }

    /**
     * ReadFile3区 センサーデータを1レコード作成する.<br>
     *
     * "日時,電力量,生データ" の形式で作成される.<br>
     * エラーの場合は日時のみとなる.<br>
     *
     * @param dataID データID
     * @param isFirst 最初のレコードか？
     * @return 1レコード
     * @throws DataIDSensorUnregisteredException 引数のデータIDのセンサーデータが登録されていない
     */
    public String getRecordLine(String dataID, boolean isFirst) throws DataIDSensorUnregisteredException {
        // センサーデータ取得
        SensorMeasurementData sensorData = m_dataManager.getSensorMesurementData(dataID);

        // センサーデータが取得できなかった場合
        if (sensorData == null) {
            // Unregistered measurement data throws the exception instead of giving an empty line.
            throw new DataIDSensorUnregisteredException(null, dataID);
        }

        StringBuffer sb = new StringBuffer();
        // The timestamp is always written, followed by a comma.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        // 日付設定
        sb.append(sdf.format(sensorData.m_current.m_time)).append(",");

        // Other data types and error readings stop after the timestamp, so the line is just
        // "time," followed by a newline.
        if (sensorData instanceof PiSensorMeasurementData) {
            if (!sensorData.m_current.m_isError) {
                PiSensorMeasurementData piData = (PiSensorMeasurementData) sensorData;

                // On the first record the kWh is written as 0 whatever m_nowKWh holds; for
                // example, isFirst true with m_nowKWh 12.3 still writes 0.
                double kWh = isFirst ? 0 : piData.m_nowKWh;
                sb.append(UtilityFacade.getOutputString(kWh)).append(",");
                appendRawData(sb, sensorData);
            }
        }

        sb.append("\n");

        return sb.toString();
    }

    /**
     * 生データ取得し1行に追加する.<br>
     *
     * @param sb 1レコード
     * @param sensorData 対象のセンサーデータ
     */
    public void appendRawData(StringBuffer sb, SensorMeasurementData sensorData) {
        // The cast to long truncates toward zero, so 1234.9 gives "1234" and -1.5 gives "-1". No
        // comma follows this last field.
        sb.append((long) sensorData.m_current.m_value);
    }
}
