/*
 * Holds one maximum-demand record (its value, update time and file name) with reset and copy
 * methods.
 */
package demand;

import java.util.Date;

public class WorstDemandData {

	/**
	 * 最大需要の更新日時
	 */
	public Date m_updateTime;
	
	/**
	 * 最大需要実績のデータ 
	 */
	public double m_demandVal;

	/**
	 * 最大需要データを含むファイル名
	 */
	public String m_fileName;
	
	/**
	 * コンストラクタ
	 */
	public WorstDemandData() {
		m_updateTime = new Date(0);
		initialize();
	}
	
	/**
	 * 内容を初期化します。
	 */	
	public void initialize() {
		m_updateTime.setTime(0);
		// Negative infinity lets any real demand compare larger, so an empty record never wins in
		// searchWorstData; an update time of 0 likewise makes getValue write an empty value.
		m_demandVal = Double.NEGATIVE_INFINITY; // -∞
		m_fileName = "";
	} 
	
	/**
	 * データをコピーします。
	 * @param container 最大需要データコンテナ。
	 */
	public void set(WorstDemandData container) {
		// Copies the time into this record's own Date instead of sharing the source's Date object.
		m_updateTime.setTime(container.m_updateTime.getTime());
		m_demandVal = container.m_demandVal;
		m_fileName = container.m_fileName;
	} 

	/**
	 * 自身のコピーを作成して返します。
	 * @return コピーしたオブジェクト
	 */
	public Object clone() {
		try  
		{
			WorstDemandData myContainer = new WorstDemandData();
			myContainer.m_updateTime.setTime(this.m_updateTime.getTime());
			myContainer.m_demandVal = this.m_demandVal;
			myContainer.m_fileName = this.m_fileName;
			
			return myContainer;
		}
		catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	} 
}
