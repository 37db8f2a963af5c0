/*
 * Scans a daily data list once to fix a demand report's column layout. The scan stops at the array
 * end, at MaxValidSensorCount or at the first sensor type 0. E.g. [receiving, same, same, other,
 * type 0] gives starts 1 and 3, counts 2 and 1, and six columns.
 */
package dailyReport;

import measurementData.DailyData;

/**
	 * デマンドの列要素係留クラス
	 */
	public class DemandSensorAttribute{
		public boolean m_isDemandExist = false;
		public int m_numOfSensor = 0;//対象のセンサー数
		public int m_sameLineCount = 0;//同系統行のセンサー台数		
		public int m_otherLineCount = 0;//その他行のセンサー台数	
		public int m_sameLineStart = -1;
		public int m_otherLineStart = -1;

		public DemandSensorAttribute(DailyData[] dailyList,int MaxValidSensorCount){
			for (int i = 0; i < MaxValidSensorCount; i++) {
				if (dailyList != null && dailyList.length > i) {
					if (dailyList[i].m_sensorType == 0) {
						break;
					}
					m_numOfSensor++;
					// Only entry 0 can be the receiving sensor, and only if it is a demand target;
					// otherwise it is classified like any other entry.
					if(i==0 && dailyList[i].m_isDemandTarget){
						// 先頭の検針対象は受電に位置付ける。
						m_isDemandExist=true;						
					}else{
						if(!dailyList[i].m_isOtherLine){
							if(m_sameLineStart<0){// 0未満は、初期値
								m_sameLineStart=i;
							}
							m_sameLineCount++;
						}else{
							if(m_otherLineStart<0){
								m_otherLineStart=i;
							}
							m_otherLineCount++;
						}
					}	
				}			
			}			
		}
		/** 
		 * 
		 * @return　列数の合計をかえす
		 */
		public int getColumnCount(){
			int count = 0;
			count=0+// 0スタートはここ
				+1// 受電(合計)用
				+m_sameLineCount// 同系統数
				+1// その他用
				+1// 最大値用
				+m_otherLineCount;// その他数
				
			return count;
		}
	}
