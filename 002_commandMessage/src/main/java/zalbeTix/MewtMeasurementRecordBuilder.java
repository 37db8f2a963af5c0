/*
 * Reuses PiMeasurementRecordBuilder, changing only appendRawData to write the current sample's
 * value formatted by UtilityFacade.getOutputString.
 */
package zalbeTix;

import common.UtilityFacade;

import measurementData.SensorMeasurementData;

/**
 * MEWT系センサ用。現在値をそのまま出力する。
 */
public class MewtMeasurementRecordBuilder extends PiMeasurementRecordBuilder {

    public void appendRawData(StringBuffer sb, SensorMeasurementData data) {
        sb.append(UtilityFacade.getOutputString(data.m_current.m_value));
    }
}
