/*
 * Reads a CSV data file for one ID, type and day from under the codebase. Blank lines are dropped
 * and the rest are transposed, so FileDatas[column][line] holds field "column" of nonblank line
 * "line". A null date or a failed open returns null; other errors are printed and the array as
 * filled so far is returned.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 *
 * CSV形式のデータファイルを処理
 * 空行以外の各行をカラムに分け、行と列を入れ替えた配列で返す
 */
public class DataFile {
	private static final long serialVersionUID = 1L;
	static final int DATAFILE_INDEX_ID = 0;  			// ID
	static final int DATAFILE_INDEX_DATE = 1;			// 日付
	static final int DATAFILE_INDEX_NAME = 2;
	static final int DATAFILE_INDEX_VALNAME = 3;
	static final int DATAFILE_INDEX_IDCH = 4;
	static final int DATAFILE_INDEX_UNIT = 5;
	static final int DATAFILE_INDEX_DATA00 = 6;

	/***********************************************************************************/
	/*  ファイル読み込み
	/***********************************************************************************/
	public static String[][] ReadDataFile(Date nowdate, String dataID, String type, URL CodeBaseUrl) {
		String filename = null;
		String yyyymmdd = null;
		String yyyymm = null;
		String line = "";
		Vector veclines = new Vector();
		String[][] FileDatas = null;

		if(nowdate == null) return null;

		BufferedReader bufReader = null;
		InputStream in = null;
		try {
			//	20110107
			Calendar cal = Calendar.getInstance();
			cal.setTime(nowdate);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			yyyymmdd = formatter.format(cal.getTime());
			formatter = new SimpleDateFormat("yyyyMM");
			yyyymm = formatter.format(cal.getTime());

			// For dataID "A1" and type "min", this gives "data/A1/<yyyyMM>/A1_min_<yyyyMMdd>.txt".
			filename = "data/" + dataID + "/" + yyyymm + "/" + dataID + "_" + type + "_" + yyyymmdd + ".txt";
			System.out.println("ReadDataFile() " + filename);

			try {
				URL newurl = new URL(CodeBaseUrl, filename);
				URLConnection urlcon = newurl.openConnection();
				urlcon.setUseCaches(false);
				in = urlcon.getInputStream();
			} catch (Exception e1) {
				System.out.println("File Not Found " + filename);
				return null;
			}					
			
			bufReader = new BufferedReader(new InputStreamReader(in));
			for (;;) {
				line = bufReader.readLine();
				if(line == null) break;

				// Blank lines are skipped so they create no column in the result.
				if(!line.equals("")) veclines.addElement(line);	// 空行は読み飛ばす
			}

			// The width comes from the first nonblank line. An empty file makes elementAt(0)
			// throw, so null is returned. Shorter later lines leave null cells.
			String bufs[] = ((String)(String)veclines.elementAt(0)).split(",", -1);

			// 行と列を入れ替えて格納
			FileDatas = new String[bufs.length][veclines.size()];
			for(int i=0; i<veclines.size(); i++) {
				bufs = ((String)(String)veclines.elementAt(i)).split(",", -1);
				for(int j=0; j<bufs.length; j++) {
					FileDatas[j][i] = new String(bufs[j]);
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
					bufReader = null;
				} catch (IOException e) {
				}
			}
			if (in != null) {
				try {
					in.close();
					in = null;
				} catch (IOException e) {
				}
			}
		}
		return FileDatas;
	}
}
