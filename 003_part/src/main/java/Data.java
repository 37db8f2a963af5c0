/*
 * Holds one received sample: its date, value, counter and hourly value, or a data ID and value for
 * bulk fetches. Negative infinity marks an absent value.
 */
import java.text.SimpleDateFormat;
import java.util.Date;

public class Data {
	Date date;					// 送られてきた日付
	double val;					// 送られてきた値
	double counter;					// 送られてきたカウンター値
	double hVal;				// 時間データ
	String dataID;			// 一括取得用データID
	
	Data() {
		date = null;
		val = Double.NEGATIVE_INFINITY;
		counter = 0;
		hVal = Double.NEGATIVE_INFINITY;
		dataID = "";
	}
	Data(Date date, double val, double count, double hVal) {
		this.date = date;
		this.val = val;
		this.counter = count;
		this.hVal = hVal;
		this.dataID = "";
	}
	// 一括取得用
	Data(String dataid, double val) {
		this.dataID = dataid;
		// date stays null here, and counter and hVal keep Java's default 0.0.
		this.val = val;
	}
	
	String GetTimeString() {
		String strTime = "";
		// Any runtime failure while formatting is printed, and "" is returned.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			strTime = sdf.format(date);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return strTime;
	}
}
