/*
 * Loads a day's CSV file, located by Config.DailyFilePath for the date and resolved against the
 * codebase. The file holds one record per column after the label column. Its rows are names, IDs
 * and units, then labelled time-slot or summary rows. The data is transposed into
 * String[record][INDEX_LENGTH], indexed by the constants. A null date, a bad path or a failed open
 * gives null.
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
import java.util.IllegalFormatException;

public class DailyFile {
	private static final long serialVersionUID = 1L;
	static final int  INDEX_NAME = 0;  		// 名前
	static final int  INDEX_ID = 1;  		// ID
	static final int  INDEX_UNIT = 2;  		// 単位
	/**
	 * Columns 3 to 50 hold the 48 half-hour slots, 00:00 at 3 and 23:30 at 50. Columns 51 to 54
	 * hold the summaries.
	 */
	static final int  INDEX_DATA00 = 3;  	// 00～
	static final int  INDEX_DATA47 = 50; 	// ～23:30
	static final int  INDEX_TOTAL = 51; 	// 合計
	static final int  INDEX_MIN = 52; 		// 最小値
	static final int  INDEX_MAX = 53; 		// 最大値
	static final int  INDEX_AVE = 54; 		// 平均値
	static final int  INDEX_LENGTH = 55; 	// カラム数

	/***********************************************************************************/
	/*  ファイル読み込み
	/***********************************************************************************/
	public static String[][] ReadDailyFile(Date nowdate, URL CodeBaseUrl) {
		String filename = null;
		String yyyymmdd = null;
		String line = "";
		int rowcount = 0;
		String[] bufs;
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
			try {
				// Format or index errors while building the path return null.
				filename = Config.DailyFilePath(yyyymmdd);
			} catch (IllegalFormatException e) {
				e.printStackTrace();
				return null;
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				return null;
			}
					
			try {
				URL newurl = new URL(CodeBaseUrl, filename);
				URLConnection urlcon = newurl.openConnection();
				// Caching is turned off so each call fetches the file's current contents.
				urlcon.setUseCaches(false);
				in = urlcon.getInputStream();
			} catch (Exception e) {
				System.out.println("File Not Found " + filename);
				return null;
			}					
			
			bufReader = new BufferedReader(new InputStreamReader(in));
			line = bufReader.readLine(); 	// 名前 (列数を取得)
			bufs = line.split(",", -1);
			// The first column of the name line is the row label, so there is one record per
			// remaining column; an empty name line gives zero records.
			rowcount = bufs.length - 1;
			// Every cell starts as "", so slots missing from the file stay empty strings, not
			// null.
			FileDatas = new String[rowcount][INDEX_LENGTH];
			for(int i=0; i<FileDatas.length; i++) {
				for(int j=0; j<FileDatas[i].length; j++) {
					FileDatas[i][j] = "";
				}
			}

			for(int j=0; j<rowcount; j++) {
				FileDatas[j][0] = bufs[j+1];
			}

			line = bufReader.readLine();    // ID
			bufs = line.split(",", -1);
			// The ID and unit rows are read by the same record positions as the name row.
			for(int j=0; j<rowcount; j++) {
				FileDatas[j][1] = bufs[j+1];
			}

			line = bufReader.readLine();	// 単位
			bufs = line.split(",", -1);
			for(int j=0; j<rowcount; j++) {
				FileDatas[j][2] = bufs[j+1];
			}
			
			
			int i;
			// The loop reads at most 52 lines, enough for 48 slots and 4 summaries. The variable i
			// only counts lines; the target column comes from each line's label.
			for (i = INDEX_DATA00; i < INDEX_LENGTH; i++) {
				line = bufReader.readLine();	// 時間帯ごと、または集計値のデータ行
				if(line == null) break;
				
				bufs = line.split(",", -1);

				int zone = 0;
				// A label matching one of these fixed strings maps the line to a summary column
				// instead of a time slot.
				if(bufs[0].equals("\u5408\u8a08")) {
					zone = INDEX_TOTAL;
				} else if(bufs[0].equals("\u6700\u5c0f\u5024")) {
					zone = INDEX_MIN;
				} else if(bufs[0].equals("\u6700\u5927\u5024")) {
					zone = INDEX_MAX;
				} else if(bufs[0].equals("\u5e73\u5747\u5024")) {
					zone = INDEX_AVE;
				} else {
					// A label like "0130" gives 3 + 1*2 = 5, then minute 30 makes it 6, which is
					// slot 3, 01:30. A non-numeric label throws and ends reading.
					zone = INDEX_DATA00 + Integer.parseInt(bufs[0].substring(0, 2)) * 2; 	// 時
					if(Integer.parseInt(bufs[0].substring(2, 4)) == 30) zone++;	// 30分なら後半の時間帯
				}
				
				for(int j=1; j<bufs.length; j++) {
					// Field j of the line goes to record j-1.
					FileDatas[j-1][zone] = bufs[j];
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
