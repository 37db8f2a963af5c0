/*
 * Mutable snapshot of the current demand state: measurement time, estimated demand, alarm level,
 * kW and kWh readings, and an error flag. initialize sets every numeric reading to negative
 * infinity, the level to 0, the time to epoch 0 and the error flag to true, so a fresh object
 * reads as invalid. set and clone copy the fields one by one and copy the time into this object's
 * own Date rather than sharing one Date.
 */
package demand;

import java.util.Date;

public class CurrentDemandData implements Cloneable
{

	public Date m_date;						// データ測定時刻
	public double m_nowDemand;				// 測定時の推定デマンド値

	public int m_nowLv;						// レベル（-1:異常 / 0:準備時間 / 1:平常 / 2:危険 / 3:緊急 / 4:超過）
	public double m_nowKW;					// 測定値 [kW]
	public double m_nowKWh;					// 測定値 [kWh]
	public double m_nowVal;					// この時間帯の累計値 [kWh]
	public boolean m_isError;

	public CurrentDemandData()
	{
		// The Date is created once here; after that, initialize, set and clone only change its
		// value in place.
		m_date = new Date(0);
		initialize();
	}

	public void initialize()
	{
		// ミリ秒単位に時刻を比較した場合に、自動的に初期化済と扱われるようにする
		m_date.setTime(0);

		// 推定デマンド
		m_nowDemand = Double.NEGATIVE_INFINITY;
		// デマンド警報レベル
		m_nowLv = 0;

		// 現在値
		m_nowKW = Double.NEGATIVE_INFINITY;
		// 現在積算
		m_nowKWh = Double.NEGATIVE_INFINITY;
		// 時限値
		m_nowVal = Double.NEGATIVE_INFINITY;

		m_isError = true;
	}

	public void set(CurrentDemandData container)
	{
		this.m_date.setTime(container.m_date.getTime());
		this.m_nowDemand = container.m_nowDemand;
		this.m_nowLv = container.m_nowLv;
		this.m_nowKW = container.m_nowKW;
		this.m_nowKWh = container.m_nowKWh;
		this.m_nowVal = container.m_nowVal;
		this.m_isError= container.m_isError;
	}

	public Object clone()
	{
		Object ret = null;
		try{
			CurrentDemandData myContainer = new CurrentDemandData();
			myContainer.m_date.setTime(this.m_date.getTime());
			myContainer.m_nowDemand = this.m_nowDemand;
			myContainer.m_nowLv = this.m_nowLv;
			myContainer.m_nowKW = this.m_nowKW;
			myContainer.m_nowKWh = this.m_nowKWh;
			myContainer.m_nowVal = this.m_nowVal;
			myContainer.m_isError= this.m_isError;
			ret = myContainer;
		} catch(Exception e){
			throw new InternalError(e.getMessage());
		}
		return ret;
	}
}
