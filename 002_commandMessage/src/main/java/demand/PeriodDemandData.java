/*
 * Holds one demand period's state: the current-time demand, the worst demand, per-minute
 * measurements, peak-load demand data and the period start time. The constructor allocates each
 * part once, and initialize resets them in place. set and clone copy values through each part's
 * own set method instead of reassigning references, so the holder keeps its own inner objects.
 */
package demand;

import common.SystemBehavior;

import java.util.Date;

import measurementData.MeasurementData;
import measurementData.PeakLoadDemandData;

/**
 * 需要周期単位の現時刻需要値データです。
 * 現時刻需要値と、１周期内の分需要を保持します。
 * 
 */
public class PeriodDemandData implements Cloneable {

	private static final int PERIOD_DEMAND_DATA_NUM = 31;

	/**
	 * 現時刻需要値のデータ 
	 */
	public CurrentDemandData m_currentData;
	
	/**
	 * 最大需要の値 
	 */
	public WorstDemandData m_worstDemand;
	
	/**
	 * 各分の需要値
	 */
	public MeasurementData[] m_minuteKWh = new MeasurementData[PERIOD_DEMAND_DATA_NUM + 1];
	
	/**
	 * ピークカット需要値データ
	 */
	public PeakLoadDemandData m_peakLoadDemand;
	
	/**
	 * １周期の先頭分需要値の時刻
	 */
	public Date m_startTime; 
	
	/**
	 * コンストラクタ
	 */
	public PeriodDemandData() {
		m_currentData = new CurrentDemandData();
		m_worstDemand = new WorstDemandData();
		
		// Fills all PERIOD_DEMAND_DATA_NUM + 1 slots so no element is null, while initialize, set
		// and clone loop only over indexes 0 to PERIOD_DEMAND_DATA_NUM - 1.
		for (int i = 0; i < PERIOD_DEMAND_DATA_NUM + 1; i++) {
			m_minuteKWh[i] = new MeasurementData();
		}
		// The peak-load container is sized from the SystemBehavior singleton, so constructing or
		// cloning this class needs that singleton to be available.
		m_peakLoadDemand = new PeakLoadDemandData(SystemBehavior.getInstance().getMaxPeakDemandDataCount());
		m_startTime = new Date(0);
		
		initialize();
	}
	
	/**
	 * 内容を初期化します。
	 */	
	public void initialize() {
		m_currentData.initialize();
		m_worstDemand.initialize();
		for (int i = 0; i < PERIOD_DEMAND_DATA_NUM; i++) {
			m_minuteKWh[i].initialize();
		}
		m_peakLoadDemand.initialize();
		m_startTime.setTime(0);
	} 
	
	/**
	 * データをコピーします。
	 * @param container 現時刻需要値コンテナ。
	 */
	public void set(PeriodDemandData container) {
		try  
		{
			m_currentData.set(container.m_currentData);
			m_worstDemand.set(container.m_worstDemand);
			for (int i = 0; i < PERIOD_DEMAND_DATA_NUM; i++) {
				m_minuteKWh[i].set(container.m_minuteKWh[i]);
			}
			m_peakLoadDemand.set(container.m_peakLoadDemand);
			m_startTime.setTime(container.m_startTime.getTime());
		}
		catch (Exception e) {
			// Any copy failure, such as a null container, is rethrown wrapped in a
			// RuntimeException.
			throw new RuntimeException(e);
		}
	} 

	/**
	 * 自身のコピーを作成して返します。
	 * Cloneableにする為に実装しています。
	 * @return コピーしたオブジェクト
	 */
	public Object clone() {
		try  
		{
			PeriodDemandData myContainer = new PeriodDemandData();
			myContainer.m_currentData.set(this.m_currentData);
			myContainer.m_worstDemand.set(this.m_worstDemand);
			for (int i = 0; i < PERIOD_DEMAND_DATA_NUM; i++) {
				myContainer.m_minuteKWh[i].set(this.m_minuteKWh[i]);
			}
			myContainer.m_peakLoadDemand.set(this.m_peakLoadDemand);
			myContainer.m_startTime.setTime(this.m_startTime.getTime());
			
			return myContainer;
		}
		catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	} 
}
