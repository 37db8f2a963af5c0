/*
 * Holds one day of data for a data ID: 48 period values with matching validity flags, a current
 * accumulated kWh value and a measurement time. initialize clears everything, while dataInitialize
 * clears only the values and the time. set and clone copy field by field, putting the time into
 * the receiver's own Date. checkAndGetNowKWh returns the kWh value only when the stored time falls
 * on the same day as the report date.
 */
package measurementData;

import common.Trace;
import common.UtilityFacade;

import java.util.Date;

/**
 * 1日データを記述する構造体クラスです
 */
public class DailyData implements Cloneable {

	public String		m_name;						//名前
	public String		m_dataID;						//デバイスID
	public int			m_sensorType;					//センサ種別
	public String		m_unit;						//単位
	/**
	 * Index i of m_periodVal goes with index i of m_isValid; an unset slot holds NEGATIVE_INFINITY
	 * and its flag is false.
	 */
	public double[]	m_periodVal = new double[48];		//周期値
	public boolean[]	m_isValid = new boolean[48];		//周期値の有効フラグ
	public double		m_nowKWh;						//現在積算電力量
	public boolean		m_isDemandTarget;				//デマンド目標値の基準となっているかどうか
	public boolean		m_isOtherLine;
	/**
	 * Created once and changed in place with setTime, so any holder of this reference sees later
	 * updates.
	 */
	public Date		m_time = new Date();			//測定時刻情報
	
	/**
	 * コンストラクタ
	 */
	public DailyData() {
		initialize();
	}
	
	/**
	 * 初期化
	 */
	public void initialize() {
		m_name			= "";
		m_dataID			= "";
		m_sensorType		= 0;
		m_unit				= "";
		for (int i=0; i<m_periodVal.length; i++) {
			m_periodVal[i]	= Double.NEGATIVE_INFINITY;
			m_isValid[i]	= false;
		}
		m_nowKWh			= Double.NEGATIVE_INFINITY;
		m_isDemandTarget	= false;
		// m_isOtherLine starts as true, unlike the other flags.
		m_isOtherLine	= true;
		m_time.setTime(0);
	}

	/**
	 * データ値部分を初期化します
	 */
	public void dataInitialize() {
		// Keeps the name, data ID, sensor type, unit and both flags, and resets only the measured
		// content.
		for (int i=0; i<m_periodVal.length; i++) {
			m_periodVal[i]	= Double.NEGATIVE_INFINITY;
			m_isValid[i]	= false;
		}
		m_nowKWh			= Double.NEGATIVE_INFINITY;
		m_time.setTime(0);
	}

	/**
	 * 値セット
	 * @param container セットするデータのインスタンス
	 */
	public void set(DailyData container) {
		try {
			m_name			= container.m_name;
			m_dataID		= container.m_dataID;
			m_sensorType	= container.m_sensorType;
			m_unit			= container.m_unit;
			for (int i=0; i<m_periodVal.length; i++) {
				m_periodVal[i]	= container.m_periodVal[i];
				m_isValid[i]	= container.m_isValid[i];
			}
			m_nowKWh		= container.m_nowKWh;
			m_isDemandTarget	= container.m_isDemandTarget;
			m_isOtherLine	= container.m_isOtherLine;
			m_time.setTime(container.m_time.getTime());
		} catch (Exception e) {
			// Only the message is kept; the original exception is not attached as the cause.
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Clone
	 */
	public Object clone() {
		try {
			DailyData myContainer = new DailyData();
			
			myContainer.m_name			= this.m_name;
			myContainer.m_dataID		= this.m_dataID;
			myContainer.m_sensorType	= m_sensorType;
			myContainer.m_unit			= m_unit;
			for (int i=0; i<m_periodVal.length; i++) {
				myContainer.m_periodVal[i]	= this.m_periodVal[i];
				myContainer.m_isValid[i]	= this.m_isValid[i];
			}
			myContainer.m_nowKWh		= this.m_nowKWh;
			myContainer.m_isDemandTarget	= this.m_isDemandTarget;
			myContainer.m_isOtherLine	= this.m_isOtherLine;
			myContainer.m_time.setTime(m_time.getTime());
			
			return myContainer;
		} catch (Exception e) {
			throw new InternalError(e.getMessage());
		}
	}
	
	/**
	 * 積算電力量の日付が報告用データの日付と同一か？のチェックを行い、正しいものを取得するメソッドです。
	 * @param reportdate 報告用データの日付
	 * @return 有効な場合:積算電力量の値、無効な場合:無効値
	 */
	public double checkAndGetNowKWh(Date reportdate) {
		double ret;
		
		//データ日付チェック
		if (!UtilityFacade.isSameDay(m_time , reportdate,false)) {
			// A stored time that isSameDay does not match to reportdate, such as the epoch-zero
			// time that initialize leaves, yields NEGATIVE_INFINITY and a level-1 trace entry.
			ret = Double.NEGATIVE_INFINITY;
			Trace.getInstance().out(1, getClass().getName() + "/checkAndGetNowKWh", "チェックNG");
		}
		else {
			ret = m_nowKWh;
		}
		return ret;
	}
}
