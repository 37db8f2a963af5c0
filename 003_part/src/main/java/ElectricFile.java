/*
 * Loads one day's electricity summary CSV into a table with one row per sensor column. The file is
 * found by passing the date as yyyyMMdd to Config.ElectricFilePath and resolving the result
 * against the code base URL. Line one gives the names, line two the IDs, and each later line is
 * placed in a slot chosen by its first cell.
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

public class ElectricFile {
	
	private static final long serialVersionUID = 1L;
	
	static final int INDEX_NAME = 0;
	static final int INDEX_ID = 1;
	static final int INDEX_DATA00 = 2;
	static final int INDEX_DATA47 = INDEX_DATA00+(47);
	/**
	 * Each row holds the name and ID, then 48 half-hour slots at 2 to 49, then the total at 50,
	 * the rate at 51 and the max at 52, so 53 cells in all.
	 */
	static final int INDEX_TOTAL = INDEX_DATA00+(48);
	static final int INDEX_MAX = INDEX_DATA00+(50);
	static final int INDEX_RATE = INDEX_DATA00+(49);
	static final int INDEX_LENGTH = (INDEX_MAX+1);

	/**
	 * 指定されたURLより電力量集計ファイルを読込んで中身のデータを返す。
	 * @param nowdate 現在日付
	 * @param CodeBaseUrl CodeBaseのURL
	 * @return 電力量集計データ
	 */
	public static String[][] ReadElectricFile(Date nowdate,URL CodeBaseUrl){
		
		URL newurl;
	    InputStream in = null;
	    BufferedReader bufReader = null;
	    String line = "";
	    String[] bufs;
	    int i=0,j=0,zone=0;
	    String filename;
	    String[][] FileDatas = null;
	    int rowcount = 0;
	    
	    if(nowdate==null){
	    	return FileDatas;
	    }

	    try {
		    Calendar cal = Calendar.getInstance();
		    cal.setTime(nowdate);
		    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			String yyyymmdd = formatter.format(cal.getTime());
			try {
			    filename = Config.ElectricFilePath(yyyymmdd);
			} catch (IllegalFormatException e) {
				e.printStackTrace();
				return null;
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				return null;
			}

		    try{
			    newurl = new URL(CodeBaseUrl,filename);
				URLConnection urlcon = newurl.openConnection();
				// Caching is turned off so each call reads the current file content rather than a
				// cached copy.
				urlcon.setUseCaches(false);
				in = urlcon.getInputStream();
			}catch(Exception e){
				// A failure to open the URL returns null.
				System.out.println("File Not Found "+filename);
				return null;
			}
		    
			bufReader = new BufferedReader(new InputStreamReader(in));
			line = bufReader.readLine();
			bufs = line.split(",",-1);
			// The header's first cell labels the row column, so a header of 'x,A,B' gives two
			// sensors.
			rowcount = bufs.length-1;
			
			// データテーブルを配列確保
			FileDatas = new String[rowcount][INDEX_LENGTH];
			
			// データテーブルを初期化
			for(i=0;i<FileDatas.length;i++){
				for(j=0;j<FileDatas[i].length;j++){
					FileDatas[i][j] = "";
				}
			}

			// センサー名を取得
			for(j=0;j<rowcount;j++){
				FileDatas[j][INDEX_NAME] = bufs[j+1];
			}
					
			line = bufReader.readLine();
			bufs = line.split(",",-1);
			
			// 稼働nID
			for(j=0;j<rowcount;j++){
				FileDatas[j][INDEX_ID] = bufs[j+1];
			}
					
			zone = 0;

			// zone毎にデータを取得
			for(i=0;i<INDEX_LENGTH-2;i++){
				// At most 51 data lines are read, and the end of the file stops the loop earlier.
				line = bufReader.readLine();
				if(line==null){
					break;
				}
		
				bufs = line.split(",",-1);
				if(bufs[0].startsWith("合計")==true){
					zone = INDEX_TOTAL;
				}else if(bufs[0].startsWith("割合")==true){
					zone = INDEX_RATE;
				}else if(bufs[0].startsWith("最大値")==true){
					zone = INDEX_MAX;
				}else{
					// The first cell is HHMM: the slot is the hour times two, plus one for minute
					// 30, so '1330' gives 2+26+1 = 29; any other minute uses the on-the-hour slot.
					zone = INDEX_DATA00+Integer.parseInt(bufs[0].substring(0,2))*2;
					if(Integer.parseInt(bufs[0].substring(2,4))==30){
						zone++;
					}			
				}
		
				// １ライン分のデータを代入
				for(j=1;j<bufs.length;j++){
					FileDatas[j-1][zone] = bufs[j];
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			if(bufReader != null) {
				try {
					bufReader.close();
		    		bufReader = null;
				} catch (IOException e1) {
				}
			}
			if(in != null) {
				try {
					in.close();
		    		in = null;
				} catch (IOException e1) {
				}
			}
		}
		// After a read or parse error, such as a line with more cells than the header, this is the
		// partly filled table, or null if the header was never read.
		return FileDatas;
	}
}
