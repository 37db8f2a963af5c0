/*
 * Reads demand/worstdemand.txt from a base URL into two parallel 13-slot arrays: formatted peak
 * values and their date/time text. Each line has the form KEY=value,datetime,third field. CURRENT
 * fills slot 0, and BEFOREnn fills slot nn.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class WorstDemand {
	
	final static int IniFile_Key_Num = 13;
	final static String[] DemandMaxKey = {
		"CURRENT", 
		"BEFORE01", 
		"BEFORE02",
		"BEFORE03",
		"BEFORE04",
		"BEFORE05", 
		"BEFORE06",
		"BEFORE07",
		"BEFORE08",
		"BEFORE09",
		"BEFORE10", 
		"BEFORE11",
		"BEFORE12" };
    String[] DemandMaxYYYYMMDDHHMMSS = new String[DemandMaxKey.length];
    String[] DemandMaxVals = new String[DemandMaxKey.length];
	
	final static int BEFORExx_StrStartIndex  = 6;
	/**
	 * Length of BEFORE01, which is 8, so substring(6, 8) takes the two digits: BEFORE07 gives slot
	 * 7, while a shorter key such as BEFORE7 throws and the line is skipped.
	 */
	final static int BEFORExx_StrEndIndex= DemandMaxKey[1].length();
	final static int IniFile_Key_idx = 0;
	final static int IniFile_Value_CommaList_Idx_Value  = 0;
	final static int IniFile_Value_CommaList_Idx_DateTime  = 1;
	final static int IniFile_Value_CommaList_Idx_FileName = 2;
	final static int IniFile_Value_CommaList_Idx_UBOUND = IniFile_Value_CommaList_Idx_FileName;

	public WorstDemand() {
		init();
	}

	/**
	 * Allocates fresh arrays filled with empty strings, so slots the file never sets read as
	 * empty.
	 */
	void init() {
	    DemandMaxYYYYMMDDHHMMSS = new String[DemandMaxKey.length];
	    DemandMaxVals = new String[DemandMaxKey.length];
		for (int i = 0; i < DemandMaxKey.length; i++) {
			DemandMaxVals[i] = "";
			DemandMaxYYYYMMDDHHMMSS[i] = "";
		}

	}
	
	/**
	 * Returns true once the file has been read to the end, even if every line was skipped, and
	 * false when the URL cannot be built, opened or read. A read does not clear earlier slots, so
	 * a slot absent from this file keeps its previous value.
	 */
	public boolean ReadFromFile(URL codebaseurl) {
		
		boolean bRet = false; 
		
		String fileName = "demand/worstdemand.txt";

		BufferedReader bufReader = null;
		InputStream in = null;

		try{
			URL newurl = new URL(codebaseurl,fileName);
			URLConnection urlcon = newurl.openConnection();
			// Caching is off so each read fetches the current file.
			urlcon.setUseCaches(false);
			in = urlcon.getInputStream();
			bufReader = new BufferedReader(new InputStreamReader(in));

			int m = 0;
			String dat[];
			String Param[];
			String line;
			while ((line = bufReader.readLine()) != null){
				try{
					Param = line.split("=");
					// A line with no '=' or with more than one gets an empty value, and an empty
					// or single-space value then fails the three-field check below.
					if (Param.length != 2){
						Param = new String[] { Param[0], "" };
					}

					if (Param[1].equals(" ")){
						Param[1] = "";
					}

					// value, date/time, file name
					dat = Param[1].split(",");

					try {
						if (dat.length != 3) {
							continue;
						}
					
						if (Param[0].equalsIgnoreCase(DemandMaxKey[0])) {
							m = 0;
						} else if (Param[0].startsWith("BEFORE")){
							try {
								m = Integer.parseInt(Param[0].substring(BEFORExx_StrStartIndex, BEFORExx_StrEndIndex));
							} catch (IndexOutOfBoundsException ex) {
								continue;
							}
						} else {
							continue;//error
						}
						// Keys above BEFORE12 parse to 13 or more and are dropped here.
						if (-1 < m && m < IniFile_Key_Num) {

							DemandMaxYYYYMMDDHHMMSS[m] = dat[IniFile_Value_CommaList_Idx_DateTime]; //yyyymmdd
							// A non-numeric value throws NumberFormatException, which is printed,
							// after this slot's date text was already stored.
							DemandMaxVals[m] =  Tools.GetFigValue( 1, Double.valueOf(dat[IniFile_Value_CommaList_Idx_Value]) );

						}

					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					// Any other error on a line prints it and moves on to the next line.
					System.out.println("リードエラー" + line);
				}
			}
			bRet = true;
		}catch(java.net.MalformedURLException ex) {
			ex.printStackTrace();
			bRet = false;
		}catch (Exception e) {
			bRet = false;
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
					bufReader = null; // for GC 
				} catch (IOException e){
				}
			}
			if (in != null) {
				try {
					in.close();
					in = null; // for GC 
				} catch (IOException e ){
				}
			}
		}
		return bRet;
		
	}	
}
