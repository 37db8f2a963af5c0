/*
 * Loads one sensor's readings for a day and summarizes them. GetOrgData maps the type code,
 * records the day as a yyyyMMdd key and passes the rows from DataFile.ReadDataFile to
 * SetFileDatas, which turns each timestamped record into a Data object in vecData. Unless the type
 * is "12", vecDataToTimeDatas places them into 145 ten-minute slots and computes max, min, total
 * and average, treating type "1D" values as cumulative and converting them to per-hour rates.
 */
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class OrgData {
	Date date;
	int dataCount;
	Vector vecData;
	Data[] timeDatas;
	double DataMax;
	double DataMin;
	double DataTotal;
	double DataAve;
	String Unit;
	String ID;	//ファイル名
	String Name;	//センサー名
	String MicroLANID_CH;
	String Type;	// 読込たデータタイプ
	String DateKey;
	
	static SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	OrgData() {
		date = null;
		dataCount = 0;
		vecData = new Vector();
		timeDatas = null;
		DataMax = Double.NEGATIVE_INFINITY;
		DataMin = Double.POSITIVE_INFINITY;
		DataTotal = Double.NEGATIVE_INFINITY;
		DataAve = Double.NEGATIVE_INFINITY;
		Unit = null;
		ID = null;	//センサーID
		Name = null;
		MicroLANID_CH = null;
		Type = null;
		DateKey = null;
		// init sets vecData back to null, so it stays null until SetFileDatas runs; Type and Name
		// are not reset by init.
		init();
	}

	void init() {
		ID = null;
		MicroLANID_CH = null;
		Unit = null;
		date = null;
		dataCount = 0;
		vecData = null;
		DataMax = Double.NEGATIVE_INFINITY;
		DataMin = Double.POSITIVE_INFINITY;
		DataTotal = Double.NEGATIVE_INFINITY;
		DataAve = Double.NEGATIVE_INFINITY;
		DateKey = null;
	}

	static OrgData GetOrgData(String ID, String sType, Date nowdate, URL CodeBaseUrl)
	{
		OrgData orgdata = new OrgData();
		boolean bRet;

		orgdata.ID = ID;
		
		// F0, D0, D8 and C0 are stored as "1D", E0 as "28" and E1 as "26"; other codes are kept as
		// given, and the original code still goes to the file reader.
		if (sType.equalsIgnoreCase("F0")) {
			orgdata.Type = "1D";
		}
		else if (sType.equalsIgnoreCase("E0")) {
			orgdata.Type = "28";
		}
		else if (sType.equalsIgnoreCase("E1")) {
			orgdata.Type = "26";
		}
		else if (sType.equalsIgnoreCase("D0")) {
			orgdata.Type = "1D";
		}
		else if (sType.equalsIgnoreCase("D8")) {
			orgdata.Type = "1D";
		}
		else if (sType.equalsIgnoreCase("C0")) {
			orgdata.Type = "1D";
		}
		else {
			orgdata.Type = sType;
		}
		
		orgdata.date = nowdate;

		Calendar cal = Calendar.getInstance();
		cal.setTime(nowdate);
		// 日付のフォーマットを指定してフォーマット
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		orgdata.DateKey = formatter.format(cal.getTime());
		
		// Null rows from the reader make SetFileDatas return false, and the caller then gets null.
		bRet = orgdata.SetFileDatas(nowdate, DataFile.ReadDataFile(nowdate, ID, sType, CodeBaseUrl));

		if (bRet == false) {
			orgdata = null;
		}

		return orgdata;
	}

	// ファイルからのデータをセット
	boolean SetFileDatas(Date nowdate, String[][] filedatas) {
		double val = Double.NEGATIVE_INFINITY;
		double counter = 0.0;
		Data data = null;
		int datacount = 0;
		
		if (filedatas == null) {
			return false;
		}

		vecData = new Vector();
		Date date = null;
		
		// Index i across the arrays is one record: timestamp in the first, value in the second and
		// an optional counter in the third.
		for (int i = 0; i < filedatas[0].length; i++)
		{
			try {
				date = sdf1.parse(filedatas[0][i]);
			} catch (ParseException e) {
				// A header cell that is not a date is skipped; the one reading 単位 supplies the
				// unit from the same position in the second array.
				if (filedatas[0][i].equals("単位")) {
					Unit = filedatas[1][i];
				}
				continue;
			}
			
			try {
				if (filedatas.length > 1) {
					if (filedatas[1][i].length() == 0) {
						// An empty value drops the record for type "12" and is kept as
						// NEGATIVE_INFINITY otherwise.
						if (Type.equals("12")) {
							continue;
						}
						val = Double.NEGATIVE_INFINITY;
					}
					else {
						val = Double.parseDouble(filedatas[1][i]);
					}
				}
				if (filedatas.length == 3) {
					if (filedatas[2][i] != null)
					{
						// An empty counter cell leaves counter at the previous record's value,
						// since it is not reset per record.
						if (filedatas[2][i].length() > 0) {
							counter = Double.parseDouble(filedatas[2][i]);
						}
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				continue;
			}
			
			datacount++;
			data = new Data(date, val, counter, Double.NEGATIVE_INFINITY);
			vecData.addElement(data);
			dataCount = datacount;
		}
		
		if (!Type.equals("12")) {
			vecDataToTimeDatas();
		}

		return true;
	}

	// vecDataを10分単位でtimeDatadに入れる
	private boolean vecDataToTimeDatas()
	{
		int h;
		int m;
		int index = 0;
		Calendar cal = Calendar.getInstance();
		Data data;
		double sum = 0;
		int count = 0;
		double beforeVal = Double.NEGATIVE_INFINITY;
		long beforeTime = 0;
		long firstTime = Long.MAX_VALUE;
		long lastTime = Long.MIN_VALUE;
		
		// 日付のフォーマットを指定
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

		// データセット
		timeDatas = new Data[145];	// +1 は、次の日の0時を加えるため
		for (int i = 0; i < vecData.size(); i++)
		{
			data = (Data) vecData.elementAt(i);
			cal.setTime(data.date);
			h = cal.get(Calendar.HOUR_OF_DAY);
			m = cal.get(Calendar.MINUTE);
			// Ten-minute slot, e.g. 13:47 gives 13*6+4 = 82; a later record in the same slot
			// replaces an earlier one.
			index = (h * 6 + m / 10);
			// A midnight record dated on another day than DateKey goes to the last slot, 144.
			if (index == 0) {
				if (DateKey.equals(formatter.format(data.date))) {
					index = 0;
				}
				else {
					index = timeDatas.length - 1;
				}
			}
			timeDatas[index] = data;
		}
		
		DataMax = Double.NEGATIVE_INFINITY;
		DataMin = Double.POSITIVE_INFINITY;
		DataTotal = Double.NEGATIVE_INFINITY;
		DataAve = Double.NEGATIVE_INFINITY;

		for (int i = 0; i < timeDatas.length; i++)
		{
			if (timeDatas[i] != null)
			{
				if (Type.equals("1D")) {
					if (beforeTime == 0) {
						timeDatas[i].hVal = Double.NEGATIVE_INFINITY;
					}
					else if (timeDatas[i].val == Double.NEGATIVE_INFINITY) {
						timeDatas[i].hVal = Double.NEGATIVE_INFINITY;
					}
					else if (beforeVal == Double.NEGATIVE_INFINITY) {
						timeDatas[i].hVal = Double.NEGATIVE_INFINITY;
					}
					else {
						// Change against the previous filled slot over the elapsed milliseconds,
						// e.g. 100 to 110 over 600,000 ms gives 3,600,000*10/600,000 = 60 per
						// hour.
						timeDatas[i].hVal = (3600.0*1000.0 * (timeDatas[i].val - beforeVal)) /  (timeDatas[i].date.getTime() - beforeTime);
					}
					// For "1D" sum holds the latest reading, not a running total, so DataTotal
					// ends as the last slot's value.
					sum = timeDatas[i].val;
					if (DataMax < timeDatas[i].hVal) { DataMax = timeDatas[i].hVal; }
					// The minimum skips the first filled slot and missing rates; beforeVal is
					// updated even when the value is missing, so the slot after a gap gets no rate
					// either.
					if ((beforeTime != 0) && (timeDatas[i].hVal != Double.NEGATIVE_INFINITY) && (DataMin > timeDatas[i].hVal)) { DataMin = timeDatas[i].hVal; }
					beforeVal = timeDatas[i].val;
					beforeTime = timeDatas[i].date.getTime();
					if (firstTime > beforeTime) { firstTime = beforeTime; }
					if (lastTime < beforeTime) { lastTime = beforeTime; }
				}
				else if (!Type.equals("12") && timeDatas[i].val != Double.NEGATIVE_INFINITY) {
					if (DataMax < timeDatas[i].val) { DataMax = timeDatas[i].val; }
					if (DataMin > timeDatas[i].val) { DataMin = timeDatas[i].val; }
					sum = sum + timeDatas[i].val;
					count++;
				}
			}
		}
		if (Type.equals("1D")) {
			DataTotal = sum;
			DataAve = (3600.0*1000.0) * sum / (lastTime - firstTime);
		}
		else if (!Type.equals("12")) {
			DataTotal = sum;
			// With no usable values this is 0.0/0, which gives NaN.
			DataAve = sum / count;
		}
		return true;
	}

}
