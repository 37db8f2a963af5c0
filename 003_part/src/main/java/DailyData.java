/*
 * Holds one day's values in 48 half-hour slots plus daily max, min, total, average and rate.
 * Infinite sentinels stand for "no data". GetDataTime turns a slot index into its time-range
 * label.
 */
import java.text.DecimalFormat;
import java.util.Date;

public class DailyData {
	Date date = null;					// 日付: 00:00:00
	int dataCount = 48;					// データ数
	double dayDatas[] = new double[48];	// 日データ (30分単位)
	double dayDataMax = Double.NEGATIVE_INFINITY;	// 日最大値
	/**
	 * The minimum starts at positive infinity, so any real value replaces it.
	 */
	double dayDataMin = Double.POSITIVE_INFINITY;	// 日最小値
	double dayDataTotal = Double.NEGATIVE_INFINITY;	// 日合計データ
	double dayDataAve = Double.NEGATIVE_INFINITY;	// 日平均値
	double dayDataRate = 0;				// 達成率
	String Unit = null;					// 単位
	String UnitTotal = null;			// 単位
	String ID = null;					// ID
	String Name = null;					// Name
	DailyData() {
		init();
	}
	void init() {
		ID = null;
		Unit = null;
		UnitTotal = null;
		date = null;
		dataCount = 48;
		dayDatas = new double[48];
		dayDataMax = Double.NEGATIVE_INFINITY;	// 日最大値
		dayDataMin = Double.POSITIVE_INFINITY;	// 日最小値
		dayDataTotal = Double.NEGATIVE_INFINITY;// 日合計データ
		dayDataAve = Double.NEGATIVE_INFINITY;	// 日平均値
		dayDataRate = 0;
		for(int i=0; i<48; i++) {
			// A negative-infinity slot means no value was supplied for that half hour.
			dayDatas[i] = Double.NEGATIVE_INFINITY;
		}
	}

	static String GetDataTime(int zone) {
		String sTime;
		DecimalFormat df = new DecimalFormat("00");
		// Even zones start on the hour, so zone 3 gives "01:30～02:00" and zone 47 gives
		// "23:30～24:00".
		if(zone%2 == 0) {
			sTime = df.format(zone/2)+":"+"00"+"\uff5e"+df.format(zone/2) +":30";
		} else {
			sTime = df.format(zone/2)+":"+"30"+"\uff5e"+df.format((zone/2)+1)+":00";
		}
		return sTime;
	}
}
