/*
 * Turns the counter readings held in a private copy of a PiSensorMeasurementData into energy (kWh)
 * and average power (kW) figures. setData copies the source data and looks up the multiplying
 * factor for its data ID. It also picks a counter-difference strategy for the sensor detail type
 * from SubSensorValCalculatorFactory. The getters depend on that state, so setData has to succeed
 * before their results mean anything. Each getter checks the readings it needs and returns
 * Double.NEGATIVE_INFINITY as the invalid marker when a check fails; otherwise it scales a counter
 * difference by the factor.
 */
package measurementData;

import common.MeasurementDataManager;
import common.IxneNoManager;
import common.Trace;
import common.UtilityFacade;

public class PiSensorValCalculator{
    private PiSensorMeasurementData m_piData;
    private Trace m_trace = Trace.getInstance();
    /**
     * Stays 0.0 until a setData call succeeds, so any figure computed before then is multiplied by
     * zero.
     */
    private double m_multiplyingFactor; //乗数
    /**
     * Used only by the fallback wrap handling in getCounterDiff, which runs only when
     * valSubCalculator is null.
     */
    private static final double PI_COUNT_MAX_VAL = 4294967296.0;  //PIカウンタの最大値(2^32)

    /**
     * Assigned per sensor detail type in setData; when it is non-null, getCounterDiff hands the
     * whole difference calculation to it.
     */
    public SubSensorValCalculator           valSubCalculator = null;
    private MeasurementDataManager          m_measurementDataManager = MeasurementDataManager.getInstance();

    /**
     * コンストラクタ
     */
    public PiSensorValCalculator(){
        m_piData = new PiSensorMeasurementData();
        m_multiplyingFactor = 0.0;
    }
    /**
     * The argument is copied, not kept; if it is not a PI sensor, setData refuses it and the
     * object keeps empty data and a 0.0 factor.
     */
    public PiSensorValCalculator(PiSensorMeasurementData piData){
        m_piData = new PiSensorMeasurementData();
        m_multiplyingFactor = 0.0;
        setData(piData);
    }
    /**
     * @param piData PiSensorMeasurementDataｸﾗｽ
     * @return boolean 成功失敗
     */
    public boolean setData(PiSensorMeasurementData piData){
        // PIセンサー以外は対象外
        if( 1 != piData.m_sensorType ){
            // A rejected argument leaves the earlier data, factor and sub calculator as they were.
            return false;
        }

        // The factor comes from the per-data-ID configuration and converts a raw counter
        // difference into kWh for this sensor.
        m_multiplyingFactor = IxneNoManager.getInstance().getIxneNo(piData.m_dataID).m_multiplyingFactor;
        m_piData.set(piData);

        // Replaces any earlier strategy, so the strategy always matches the detail type of the
        // last accepted data.
        valSubCalculator = SubSensorValCalculatorFactory.getInstance().create(piData);

        return true;
    }
    /**
     * 現在までの計測期間積算(kWh) (定時間隔は無視して算出)
     * @return double 積算電力 (２個のD80の差から算出)
     */
    public double getPeriodKWh(){
        if(m_piData == null){
            return Double.NEGATIVE_INFINITY;
        }
        // The period-start reading and the current reading must both be valid before they can be
        // subtracted.
        if(!m_piData.m_periodFirstData.isValid() || !m_piData.m_current.isValid()){
            m_trace.out(1,getClass().getName(), "<<Period kWh>> invalid data. " +
                        "return Invalid val");
            return Double.NEGATIVE_INFINITY;
        }
        // The current reading must fall in the same measurement period as the period-start
        // reading; the carry-over flag is passed along for that decision.
        if( ! UtilityFacade.isIncludedPeriod(m_piData.m_periodFirstData.m_time,
                                             m_piData.m_current.m_time, m_piData.m_current.m_isCarryOver) ){
            m_trace.out(1,getClass().getName(),
                        "<<Period kWh>> current is not include period. " +
                        "return Invalid val");
            return Double.NEGATIVE_INFINITY; //当期間でない場合は無効値を返す
        }

        // Example: current 1500, period start 1000, factor 0.1 gives 500 × 0.1 = 50 kWh.
        double diff = getCounterDiff(m_piData.m_current,m_piData.m_periodFirstData);

        return (double) (diff * m_multiplyingFactor);
    }

    /**
     * 本日の計測（朝礼から現在）までの積算(kWh)
     * @return double 積算電力 (２個のD80の差から算出)
     */
    public double getNowKWh(){
        if(m_piData == null){
            return Double.NEGATIVE_INFINITY;
        }

        if(!m_piData.m_todayFirstData.isValid() || !m_piData.m_current.isValid()){
            m_trace.out(1,getClass().getName(), "<<Now kWh>> invalid data. " +
                        "return Invalid val");
            return Double.NEGATIVE_INFINITY;
        }
        // The check that the current reading and the first reading of the day belong to the same
        // day is delegated to the shared sensor category object.
        if( ! m_measurementDataManager.m_sensorcat.checkDataOnGetNowKWh1659(m_piData) ){
            m_trace.out(1,getClass().getName(),
                        "<<Now kWh>> current and day first is other date . " +
                        "return Invalid val");
            return Double.NEGATIVE_INFINITY; //当期間でない場合は無効値を返す
        }

        double diff = getCounterDiff(m_piData.m_current,m_piData.m_todayFirstData);

        return (double) (diff * m_multiplyingFactor);
    }

    /**
     * 定時間隔 のｶｳﾝﾀ差より電力積算を算出する
     * @param target int type   0 - 30
     * @return double
     */
    public double getDiffKWh(int target) {
        if(m_piData == null){
            return Double.NEGATIVE_INFINITY;
        }

        // 0～30 の範囲のものだけ対応
        if ((0 > target)|| (30 < target)) {
            return Double.NEGATIVE_INFINITY;
        }

        if(!m_piData.m_minuteData[target].isValid() || !m_piData.m_current.isValid()){
            m_trace.out(1,getClass().getName(), "<<getDiffKWh>> invalid data.");
            return Double.NEGATIVE_INFINITY;
        }
        // currentが計測期間内か
        if(!UtilityFacade.isIncludedPeriod(m_piData.m_periodFirstData.m_time,
                                           m_piData.m_current.m_time, m_piData.m_current.m_isCarryOver)) {
            m_trace.out(1,getClass().getName(), "<<getDiffKWh>> current is not include period.");
            return Double.NEGATIVE_INFINITY;
        }
        // 定時間隔データが計測期間内か
        if(!UtilityFacade.isIncludedPeriod(m_piData.m_periodFirstData.m_time,
                                           m_piData.m_minuteData[target].m_time,
                                           m_piData.m_minuteData[target].m_isCarryOver)) {
            m_trace.out(1,getClass().getName(), "<<getDiffKWh>> target is not include period.");
            return Double.NEGATIVE_INFINITY;
        }
        // 定時間隔データがcurrentより前か
        if(m_piData.m_current.m_time.getTime() < m_piData.m_minuteData[target].m_time.getTime()) {
            m_trace.out(1,getClass().getName(), "<<getDiffKWh>> target is after than current.");
            return Double.NEGATIVE_INFINITY;
        }

        double diff = getCounterDiff(m_piData.m_current,m_piData.m_minuteData[target]);

        return (double) (diff * m_multiplyingFactor);
    }

    /**
     * 瞬時借(kW)　現在値
     * @return double 瞬時借
     */
    public double getNowKW(){
        if(m_piData == null){
            return 0.0;
        }

        // The raw values are logged before the validity check, so invalid readings also show up in
        // the trace.
        m_trace.out(1, getClass().getName(), "<<getNowKW>> [cuur:"+m_piData.m_current.m_value+" / prev:"+m_piData.m_previous.m_value+"]");

        // previous is not yet valid on the first reading after a reset, so no rate can be formed.
        if(!m_piData.m_previous.isValid() || !m_piData.m_current.isValid()){
            //最初の1回
            m_trace.out(1, getClass().getName(), "<<now KWh>> invalid data.");
            return Double.NEGATIVE_INFINITY;
        }else{
            // Gives the kW over the span between the two most recent readings.
            return getDiffKW(m_piData.m_current,m_piData.m_previous);
        }
    }

    /**
     * 計測期間平均(kW)
     * @return double 計測期間平均
     */
    public double getPeriodKW(){
        if(m_piData == null){
            return 0.0;
        }

        if(!m_piData.m_periodFirstData.isValid() || !m_piData.m_current.isValid()){
            //最初の1回
            m_trace.out(1, getClass().getName(), "<<Period kWh>> invalid data.");
            return Double.NEGATIVE_INFINITY;
        }else{
            // Averages over the whole period so far, from the period-start reading to the current
            // one.
            return getDiffKW(m_piData.m_current,m_piData.m_periodFirstData);
        }
    }

    /**
     * kW算出
     * @param base MeasurementData
     * @param target MeasurementData
     * @return double
     */
    private double getDiffKW(MeasurementData base, MeasurementData target){
        //kWh = deltaTime * 電力
        //kW = 電力量/deltaTime

        long diffSec = ((base.m_time.getTime() - target.m_time.getTime())/1000);
        // diffSec is truncated to whole seconds, so readings less than one second apart count as
        // zero and return 0.0 instead of dividing by zero.
        if( 0 == diffSec ){
            m_trace.out(1,getClass().getName(), "<<getDiffKW>> base & target are same time. return 0.0");
            return 0.0;
        }

        double diffVal = this.getCounterDiff(base, target);

        // kWh divided by seconds, times 3600, gives kW; for example 10 counts × factor 0.5 over
        // 1800 s gives 5 / 1800 × 3600 = 10 kW.
        return ((double)(diffVal * m_multiplyingFactor/diffSec*3600 ));
    }
    
    private double getCounterDiff(MeasurementData base, MeasurementData target) {
        // When a strategy is set, the counter-wrap rule for the sensor's detail type replaces the
        // fallback below.
        if(valSubCalculator!=null)return valSubCalculator.getCounterDiff(base, target);
        
        double diff = base.m_value - target.m_value;
        //デジタルのカウンタだったり、PIの値だったりMaxを超えると0から始まったりする
        if( 0 > diff ){
            diff = diff + PI_COUNT_MAX_VAL + 1;
        }
        return diff;
    }
}
