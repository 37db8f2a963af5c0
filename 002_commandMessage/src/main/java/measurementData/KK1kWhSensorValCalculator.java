/*
 * Computes the counter difference between two accumulated readings. It corrects for counter
 * rollover using the maximum and one-count values chosen by the data format code (-1, 6, 5, 4 or
 * 3).
 */
package measurementData;

public class KK1kWhSensorValCalculator implements SubSensorValCalculator {

    // カウンタ値の最大値
    // データフォーマット情報が-1の場合
    public static final double	KK1_COUNT_MAX_VAL_1		= 9999999.0;        
    // データフォーマット情報が6の場合
    public static final double	KK1_COUNT_MAX_VAL_2		= 999999.9;        
    // データフォーマット情報が5の場合
    public static final double	KK1_COUNT_MAX_VAL_3		= 99999.99;        
    // データフォーマット情報が4の場合
    public static final double	KK1_COUNT_MAX_VAL_4		= 9999.999;        
    // データフォーマット情報が3の場合
    public static final double	KK1_COUNT_MAX_VAL_5		= 999.9999;        
    
    // 上記データフォーマットにおける値1カウントの値
    // データフォーマット情報が-1の場合
    public static final double	KK1_COUNT_UNIT_VAL_1	= 1.0;
    // データフォーマット情報が6の場合
    public static final double	KK1_COUNT_UNIT_VAL_2	= 0.1;
    // データフォーマット情報が5の場合
    public static final double	KK1_COUNT_UNIT_VAL_3	= 0.01;
    // データフォーマット情報が4の場合
    public static final double	KK1_COUNT_UNIT_VAL_4	= 0.001;
    // データフォーマット情報が3の場合
    public static final double	KK1_COUNT_UNIT_VAL_5	= 0.0001;
	
    
    
    /**
     * カウンタ値の差分を返す(差分が負の場合はカウンタの一巡分を補正する)
     * @param base データIDのカウンタ積算電力量
     * @param target 一つ前のカウンタ積算量
     * @return カウンタ値の差分
     */
    public double getCounterDiff(MeasurementData base, MeasurementData target) {
        double diff;

        // Only base's format code is looked at; target's is not.
        diff = base.m_value - target.m_value;
        if (diff < 0.0) {
        	// Adds the full counter span, max plus one count. That span is 10^7 for code -1 and 10
        	// to the power of the code for 3 to 6. With code 6, previous 999999.8 and current 0.3
        	// give -999999.5 + 999999.9 + 0.1 = 0.5. A difference of exactly 0.0 is left as it is.
        	diff = diff + getCountMaxVal(base.m_valDataFormatInfo) + getCountUnitVal(base.m_valDataFormatInfo);
        }
        
    	return diff;
    }

    /**
     * KK1のProgicon(KK-1)用積算データの最大値を取得します
     * @param valDataFormatInfo データフォーマット情報
     * @return 積算データの最大値
     */
    public static double getCountMaxVal(int valDataFormatInfo) {
        
        double ret = 0.0;
        // Codes other than -1, 3, 4, 5 and 6 fall through to 0.0, so getCounterDiff returns a
        // negative difference unchanged for them.
        switch (valDataFormatInfo) {
        case  -1:
            ret = KK1_COUNT_MAX_VAL_1;
            break;
        case  6:
            ret = KK1_COUNT_MAX_VAL_2;
            break;
        case  5:
            ret = KK1_COUNT_MAX_VAL_3;
            break;
        case  4:
            ret = KK1_COUNT_MAX_VAL_4;
            break;
        case  3:
            ret = KK1_COUNT_MAX_VAL_5;
            break;
        }
        
        return ret;
    }

    /**
     * KK1のProgicon(KK-1)用積算データの１カウント値を取得します
     * @param valDataFormatInfo データフォーマット情報
     * @return １カウント値
     */
    public static double getCountUnitVal(int valDataFormatInfo) {
        
        // Uses the same code mapping as getCountMaxVal; an unknown code likewise gives 0.0.
        double ret = 0.0;
        switch (valDataFormatInfo) {
        case  -1:
            ret = KK1_COUNT_UNIT_VAL_1;
            break;
        case  6:
            ret = KK1_COUNT_UNIT_VAL_2;
            break;
        case  5:
            ret = KK1_COUNT_UNIT_VAL_3;
            break;
        case  4:
            ret = KK1_COUNT_UNIT_VAL_4;
            break;
        case  3:
            ret = KK1_COUNT_UNIT_VAL_5;
            break;
        }
        
        return ret;
    }
}
