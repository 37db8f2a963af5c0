/*
 * Holds the latest and the previous reading for one data ID, both as raw date, time and value
 * strings and as parsed Date and double values, together with a fetch status.
 */
import java.util.Date;

public class NewData {
	

	final static int STATUS_NOTREADY = -1; //まだ取得していない
	final static int STATUS_NODATA   = 0;  //データなし
	final static int STATUS_ONEDATA  = 1;  //最新データのみ取得
	final static int STATUS_FULLDATA = 2;  //最新と過去の両方のデータを取得
	final static int STATUS_NG       = -2; //取得エラー

	String dataID = "";
	
	String sdate0 = "";
	String sdate1 = "";
	String stime0 = "";
	String stime1 = "";
	String sval0 = "";
	String sval1 = "";
	
	int status = STATUS_NOTREADY;
	
	Date datatimenow;
	Date datatimebefore;
	double valnow;
	double valbefore;

	NewData(){	
		dataID = "";
		sdate0 = "";
		sdate1="";
		stime0 = "";
		stime1 = "";
		sval0 = "";
		sval1 = "";
		status = STATUS_NOTREADY;
		datatimenow = null;
		datatimebefore = null;
		// Negative infinity marks a value that has not been read yet.
		valnow = Double.NEGATIVE_INFINITY;
		valbefore = Double.NEGATIVE_INFINITY;
	}
	
	
	
}
