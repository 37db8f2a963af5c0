/*
 * Returns the current period demand data held by the DemandDataManager singleton, which is looked
 * up once when the builder is constructed.
 */
package jallaTia;

import common.DemandDataManager;

import demand.PeriodDemandData;

/**
 * デマンドファイルに対応する読込/書込を受け持つクラスです。
 */
public class DemandRecordBuilder {

	/** デマンドデータ管理 */
	private DemandDataManager m_demandDataManager;

	/**
	 * インスタンスを得ます。
	 */
	public DemandRecordBuilder() {
		m_demandDataManager = DemandDataManager.getInstance();
	}
	
	/**
	 * 現在デマンドデータ構造を得ます。
	 * 
	 * @return 現在のデマンドデータ
	 */
	public PeriodDemandData getRecords() {
		
		// No copy is made here; the manager's object is passed through as is.
		PeriodDemandData demandData =
			m_demandDataManager.getCurrentDemandData();
		
		return demandData;
	}
	
	/**
	 * デマンドデータを設定します。
	 * 
	 * @param demandData デマンドデータ
	 * @return 書込結果
	 */
	public int setRecords(PeriodDemandData demandData) {
		
		return 0;
	}
}
