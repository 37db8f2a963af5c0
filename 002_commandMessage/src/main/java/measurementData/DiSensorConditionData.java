/*
 * Holds change, level, value and first-activity flags plus a Date. It is built either empty, with
 * the current time, or from a MeasurementData.
 */
package measurementData;

import java.util.Date;

public class DiSensorConditionData implements Cloneable {
    public boolean m_isChanged;
    public boolean m_level;
    public boolean m_value;
    public boolean m_1stActivityCleared;
    public Date 	m_Date;
	
	/**
	 * コンストラクタ
	 */
    public DiSensorConditionData() {
    	initialize();
    }

    /**
     * MeasurementDataにより初期化
     * @param data 指定クラス
     */
    public DiSensorConditionData(MeasurementData data) {
    	m_isChanged = data.m_changed;
    	m_level = data.m_level;
    	// 紐付く値が0の時はfalseそれ以外はtrue 
    	m_value = (0.0 != data.m_value) ? true : false;
    	m_1stActivityCleared = data.m_1stActivityCleared;
    	// Shares the Date object rather than copying it, so later changes to data.m_time show
    	// here; clone shares it in the same way.
    	m_Date = data.m_time;
    }
    

    /**
     * 初期化
     */
    public void initialize() {
    	m_isChanged = false;
    	m_level = false;
    	m_value = false;
    	m_1stActivityCleared = false;
    	m_Date = new Date();
    }
    
	/**
	* Clone
	*/
	protected Object clone() throws CloneNotSupportedException{
		DiSensorConditionData myContainer = new DiSensorConditionData();
		
		myContainer.m_isChanged = m_isChanged;
		myContainer.m_level = m_level;
		myContainer.m_value = m_value;
		myContainer.m_1stActivityCleared = m_1stActivityCleared;
		myContainer.m_Date = m_Date;
		
		return myContainer;
	}

}
