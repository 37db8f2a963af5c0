/*
 * Loads a sensor list from a CSV file fetched relative to a base URL and builds Sensor objects
 * sorted by their Sort value. It then merges three kinds of data into those same objects: live
 * readings from a GET_ALLNOW command, daily files and electric files. GetDeviceList creates the
 * instance and calls SetSensorsFromFile, which fills Sensors and SensorCount. The update methods
 * then match incoming records to that array by DataID. NowDate and the two read-tracking maps are
 * state shared across calls, and CheckParam validates the loaded list as a whole.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class DeviceList {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null when no usable line was loaded. After loading it is in ascending Sort order, so
	 * the indexes returned by the lookup methods refer to that sorted order, not to file order.
	 */
	Sensor[] Sensors = null;
	
	/**
	 * Counts every successfully parsed line, enabled or not, even when only enabled sensors were
	 * kept.
	 */
	int SensorCount = 0;
	/**
	 * Latest nowDate seen on any sensor updated by GetNewDatas. It only ever moves forward.
	 */
	Date NowDate = null;

	/**
	 * Turns a Date into the yyyyMMdd key used by both read-tracking maps and by each sensor's
	 * per-day hashes.
	 */
	SimpleDateFormat sdf_y;
	
	// 日次ファイル、電力データファイルの読み込み有無
	HashMap ReadDailyFileHash = new HashMap();
	/**
	 * Keys are yyyyMMdd strings and values are always null, so only the presence of a key matters.
	 */
	HashMap ReadElectricFileHash = new HashMap();

	DeviceList(){
		sdf_y = new SimpleDateFormat();
		sdf_y.applyPattern("yyyyMMdd");
	}
	
	/**
	 * Builds a new array holding a CopyObj of each sensor, in the same sorted order. It needs
	 * Sensors to have been loaded first.
	 */
	public Sensor[] GetCopySensors() {
		Sensor[] cSensors = new Sensor[Sensors.length];
		for (int i = 0; i < Sensors.length; i++) {
			cSensors[i] = Sensors[i].CopyObj();
		}
		return cSensors;
	}
	
	/**
	 * bRslt becomes true only when every check passes. ErrorCode holds one of the constants below,
	 * and TraceMsg is filled only by CheckParameter.
	 */
	class CheckParamRslt {
		boolean bRslt = false;
		String TraceMsg = null;
		int ErrorCode = 0;

		final static int ErrCd0001 = 0x1;	// Paramが正しくない
		final static int ErrCd1001 = 0x1001;// EnabledSensorCountが３２本を超える
		final static int ErrCd1002 = 0x1002;// センサ名称が、バッティングしている
	}
	
	/**
	 * Keeps disabled sensors as well as enabled ones.
	 */
	public static DeviceList GetDeviceList(URL CodeBaseUrl){
		return GetDeviceList(CodeBaseUrl, false);
	}
	
	public static DeviceList GetDeviceList(URL CodeBaseUrl, boolean onlyEnabled){
		DeviceList dList = new DeviceList();
		// Resolved relative to the given base URL, so the list lives under etc/ next to that base.
		String fileName = "etc/devicelist.csv";
		dList.SetSensorsFromFile(CodeBaseUrl, fileName, onlyEnabled);
		return dList;
	}
	
	/**
	 * Returns false on a read error. In that case no parsing happens and Sensors is left
	 * unchanged. Lines that fail to parse are skipped one at a time and do not count as sensors.
	 */
	public boolean SetSensorsFromFile(URL url,String fileName, boolean onlyEnabled)
	{
		BufferedReader bufReader = null;
		Vector vecLine = new Vector();
		Vector vecSensor = new Vector();
		String sLine;
		String sType;
		InputStream in = null;
		int linecount = 0;
		try{
			// URLが無い場合は何も読み込まない
			if(url!=null){
				URL newurl = new URL(url, fileName);
				URLConnection urlcon = newurl.openConnection();
				// Caching is switched off so each call fetches the current file.
				urlcon.setUseCaches(false);
				in = urlcon.getInputStream();
				bufReader = new BufferedReader(new InputStreamReader(in));
				while ((sLine = bufReader.readLine()) != null) {
					vecLine.addElement(sLine);
					linecount++;
				}
			}
		}catch (java.net.MalformedURLException e) {
			e.printStackTrace();
			return false;
		}catch (Exception e){
			System.out.println("ファイルの読み込みエラー");
			System.out.println(e);
			return false;
		}finally{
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

		int sensorcount = 0;
		int enablecount = 0;

		Sensor tmpSensor;
		String[] Param;
		for (int i = 0; i < linecount; i++) {
			try{
				sLine = vecLine.elementAt(i).toString();
				if (sLine.length() == 0) {
					continue;
				}
				// A line starting with ';' is treated as a comment.
				if (sLine.substring(0, 1).equals(";")) {
					continue;
				}
				tmpSensor = new Sensor();

				// The -1 limit keeps trailing empty fields, so "a,b,," yields four fields. A line
				// that still has fewer fields than the indexes read below throws, and the outer
				// catch drops it.
				Param = sLine.split(",", -1);
				tmpSensor.ID = Param[0]; /* センサアドレス */
				try {
					// The type code is the part of the address from index 14 onward. A shorter ID
					// throws StringIndexOutOfBoundsException, which the catch below turns into
					// Type 0.
					sType = tmpSensor.ID.substring(14);

					// For the F, C and D families, the x0 code maps to Type 0x1D (29). The other
					// codes share one family Type, and TrueType is a family base plus the digit: F
					// is 150 plus n (FA gives 160), C is 90 plus n, D is 200 plus n. D8 also gets
					// Type 0x1D.
					if (sType.equalsIgnoreCase("F0")) {
						tmpSensor.Type = Integer.parseInt("1D", 16);
						tmpSensor.TrueType = 150;
					} else if (sType.equalsIgnoreCase("F1")) {
						tmpSensor.Type = 0xA5;
						tmpSensor.TrueType = 151;
					} else if (sType.equalsIgnoreCase("F2")) {
						tmpSensor.Type = 0xA5;
						tmpSensor.TrueType = 152;
					} else if (sType.equalsIgnoreCase("F3")) {
						tmpSensor.Type = 0xA5;
						tmpSensor.TrueType = 153;
					} else if (sType.equalsIgnoreCase("F4")) {
						tmpSensor.Type = 0xA5;
						tmpSensor.TrueType = 154;
					} else if (sType.equalsIgnoreCase("F5")) {
						tmpSensor.Type = 0xA5;
						tmpSensor.TrueType = 155;
					} else if (sType.equalsIgnoreCase("F6")) {
						tmpSensor.Type = 0xA5;
						tmpSensor.TrueType = 156;
					} else if (sType.equalsIgnoreCase("F7")) {
						tmpSensor.Type = 0xA5;
						tmpSensor.TrueType = 157;
					} else if (sType.equalsIgnoreCase("F8")) {
						tmpSensor.Type = 0xA5;
						tmpSensor.TrueType = 158;
					} else if (sType.equalsIgnoreCase("FA")) {
						tmpSensor.Type = 0xA5;
						tmpSensor.TrueType = 160;

					} else if (sType.equalsIgnoreCase("C0")) {
						tmpSensor.Type = Integer.parseInt("1D", 16);
						tmpSensor.TrueType = 90;
					} else if (sType.equalsIgnoreCase("C1")) {
						tmpSensor.Type = 0x69;
						tmpSensor.TrueType = 91;
					} else if (sType.equalsIgnoreCase("C2")) {
						tmpSensor.Type = 0x69;
						tmpSensor.TrueType = 92;
					} else if (sType.equalsIgnoreCase("C3")) {
						tmpSensor.Type = 0x69;
						tmpSensor.TrueType = 93;
					} else if (sType.equalsIgnoreCase("C4")) {
						tmpSensor.Type = 0x69;
						tmpSensor.TrueType = 94;
					} else if (sType.equalsIgnoreCase("C5")) {
						tmpSensor.Type = 0x69;
						tmpSensor.TrueType = 95;
					} else if (sType.equalsIgnoreCase("C6")) {
						tmpSensor.Type = 0x69;
						tmpSensor.TrueType = 96;
					} else if (sType.equalsIgnoreCase("C7")) {
						tmpSensor.Type = 0x69;
						tmpSensor.TrueType = 97;
					} else if (sType.equalsIgnoreCase("C8")) {
						tmpSensor.Type = 0x69;
						tmpSensor.TrueType = 98;

					} else if (sType.equalsIgnoreCase("D0")) {
						tmpSensor.Type = Integer.parseInt("1D", 16);
						tmpSensor.TrueType = 200;
					} else if (sType.equalsIgnoreCase("D1")) {
						tmpSensor.Type = 0xD7;
						tmpSensor.TrueType = 201;
					} else if (sType.equalsIgnoreCase("D2")) {
						tmpSensor.Type = 0xD7;
						tmpSensor.TrueType = 202;
					} else if (sType.equalsIgnoreCase("D3")) {
						tmpSensor.Type = 0xD7;
						tmpSensor.TrueType = 203;
					} else if (sType.equalsIgnoreCase("D4")) {
						tmpSensor.Type = 0xD7;
						tmpSensor.TrueType = 204;
					} else if (sType.equalsIgnoreCase("D5")) {
						tmpSensor.Type = 0xD7;
						tmpSensor.TrueType = 205;
					} else if (sType.equalsIgnoreCase("D6")) {
						tmpSensor.Type = 0xD7;
						tmpSensor.TrueType = 206;
					} else if (sType.equalsIgnoreCase("D8")) {
						tmpSensor.Type = 0x1D;
						tmpSensor.TrueType = 208;

					} else if (sType.equalsIgnoreCase("E0")) {
						tmpSensor.Type = Integer.parseInt("28", 16);
						tmpSensor.TrueType = 130;

					} else if (sType.equalsIgnoreCase("E1")) {
						tmpSensor.Type = Integer.parseInt("26", 16);
						tmpSensor.TrueType = 131;
					} else {
						// Any other suffix is read as hex into both fields. For example, "3A"
						// gives 58. A non-hex suffix throws NumberFormatException, which is caught
						// below.
						tmpSensor.Type = Integer.parseInt(sType, 16);
						tmpSensor.TrueType = tmpSensor.Type;
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
					tmpSensor.Type = 0;
					tmpSensor.TrueType = tmpSensor.Type;
				}
				// A channel that is not an integer throws here and drops the whole line.
				tmpSensor.Channel = Integer.parseInt(Param[1]);
				tmpSensor.ID_CH = Param[0] + "_" + Tools.getChannelString(tmpSensor.Channel);

				tmpSensor.DataID = Param[2];
				tmpSensor.Name = Param[3];
				tmpSensor.Enabled = Param[4].equals("1");
				if(!Param[5].equals("")){
					tmpSensor.Multiplier = Double.parseDouble(Param[5]);
				}
				// Type 29 covers F0, C0, D0, D8 or a literal "1D" suffix. For it the unit columns
				// swap (Unit from 9, UnitTotal from 8) and so do the name columns (ValName from 7,
				// ValNameTotal from 6).
				if(tmpSensor.Type==29){
					tmpSensor.Unit = Param[9];
					tmpSensor.UnitTotal = Param[8];
					tmpSensor.ValName = Param[7];
					tmpSensor.ValNameTotal = Param[6];
				}else{
					tmpSensor.Unit = Param[8];
					tmpSensor.UnitTotal = Param[9];
					tmpSensor.ValName = Param[6];
					tmpSensor.ValNameTotal = Param[7];
				}
				// A non-empty column 10 always wins. Otherwise TrueType 93 to 98 (C3 to C8)
				// defaults to mode 1, and any other type keeps Sensor's default.
				if(!Param[10].equals("")){
					tmpSensor.Mode = Integer.valueOf(Param[10]);
				}else if(tmpSensor.TrueType == 93||tmpSensor.TrueType == 94||tmpSensor.TrueType == 95||tmpSensor.TrueType == 96||tmpSensor.TrueType == 97||tmpSensor.TrueType == 98){
					tmpSensor.Mode = 1;
				}
				if(!Param[11].equals("")){
					tmpSensor.Max = Double.parseDouble(Param[11]);
				}
				if(!Param[12].equals("")){
					tmpSensor.Min = Double.parseDouble(Param[12]);
				}
				if(!Param[13].equals("")){
					tmpSensor.Threshold1 = Double.parseDouble(Param[13]);
				}
				if(!Param[14].equals("")){
					tmpSensor.Threshold2 = Double.parseDouble(Param[14]);
				}
				tmpSensor.OnName = Param[15];
				tmpSensor.OffName = Param[16];
				if(!Param[17].equals("")){
					tmpSensor.Sort = Integer.parseInt(Param[17]);
				}
				if(!Param[18].equals("")){
					tmpSensor.ScaleMin = Double.parseDouble(Param[18]);
				}
				if(!Param[19].equals("")){
					tmpSensor.ScaleMax = Double.parseDouble(Param[19]);
				}
				tmpSensor.Another = Param[20].equals("1");
				tmpSensor.Demand = Param[21].equals("1");
				// Columns 22 to 37 are not read here. Reading index 39 means a line needs at least
				// 40 fields to be accepted.
				tmpSensor.ParentAddress = Param[38]; /* 親センサアドレス */
				tmpSensor.DriverAddress = Param[39]; /* 接続ドライバアドレス */
				// The counters move only after every field has parsed, so they match the number of
				// sensors actually built.
				sensorcount++;
				if(tmpSensor.Enabled){
					enablecount++;
				}
				if(tmpSensor.Enabled || onlyEnabled==false){
					vecSensor.add(tmpSensor);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// The array is sized by the count that matches the filter, which equals vecSensor.size().
		// If that count is zero, no new array is made and Sensors keeps its earlier value.
		try {
			if(onlyEnabled){
				if (enablecount > 0) {
					Sensors = new Sensor[enablecount];
				}
			}else{
				if (sensorcount > 0) {
					Sensors = new Sensor[sensorcount];
				}
			}
			for (int i = 0; i < vecSensor.size(); i++) {
				Sensors[i] = (Sensor) vecSensor.elementAt(i);
			}
		
			// Sorting happens after the array is filled, so file order is lost from here on.
			if(Sensors!=null){
				SortSensors(Sensors);
			}
			// When onlyEnabled is set, this can exceed Sensors.length because it counts disabled
			// lines too.
			SensorCount = sensorcount;
			return true;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		}		
	}	
	
	/**
	 * Sorts the array in place by ascending Sort using an exchange sort (quadratic). Equal Sort
	 * values may not stay in file order: Sort values 2, 2, 1 on sensors A, B, C end up as C, B, A.
	 */
	public static void SortSensors(Sensor[] argsensor) {
		if(argsensor==null){
			return;
		}
		try{
			// Sort値の昇順に並べ替える
			Sensor tmpSensor = new Sensor();
			for (int i = 0; i < argsensor.length-1; i++) {
				for (int j = i+1; j < argsensor.length; j++) {
					if (argsensor[i].Sort > argsensor[j].Sort) {
						// 交換
						tmpSensor = argsensor[i];
						argsensor[i] = argsensor[j];
						argsensor[j] = tmpSensor;
					}
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Matches DataID ignoring case and returns the first hit in sorted order. It returns -1 when
	 * nothing matches or when Sensors is null.
	 */
	public int GetSensorIndexFromID(String dataID)
	{
		if(Sensors==null){
			return -1;
		}
		try {
			for (int i = 0; i < Sensors.length; i++) {
				if (Sensors[i].DataID.equalsIgnoreCase(dataID)) {
					return i;
				}
			}
			return -1;
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * ID_CH has the form address plus "_" plus the channel string. A null Sensors raises
	 * NullPointerException, which is caught and also yields -1.
	 */
	public int GetSensorIndexFromID_CH(String ID_CH)
	{
		try{
			for (int i = 0; i < Sensors.length; i++) {
				if (Sensors[i].ID_CH.equalsIgnoreCase(ID_CH)) {
					return i;
				}
			}
			return -1;
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Sends cmd=GET_ALLNOW and splits the reply on "&". It returns false only when no reply came
	 * back or an error escapes the inner handlers. Records whose DataID matches no sensor are
	 * ignored.
	 */
	public boolean GetNewDatas(URL codeBaseUrl){
		
		String command = "";
		int i = 0;
		int j = 0;
		String[] retcommands = null;
		command = "cmd=GET_ALLNOW";
		CommandURL cmdurl = new CommandURL(codeBaseUrl);

		try{
			retcommands = cmdurl.SendCommandSplit(command, "GET_ALLNOW", "&");
		} catch (CommandURLException e3) {
			if (e3.getCode() == 1) {}
			if (e3.getCode() == 2) {}
			e3.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(retcommands==null){
			return false;
		}
		try{
			for (i = 0; i < retcommands.length; i++){
				if (retcommands[i].startsWith("num"))
				{
					NewData newdata;
					newdata = AnalyzeNewData(retcommands[i]);
					if (newdata != null) {
						try{
							// Only the first sensor with a matching DataID receives the data,
							// because of the break.
							for (j = 0; j < Sensors.length; j++){
								if (Sensors[j].DataID.equalsIgnoreCase(newdata.dataID)){
									Sensors[j].SetNewData(newdata);
									try{
										// Keeps the maximum timestamp. For example, if NowDate is
										// 10:00 and a sensor now reports 10:05, NowDate becomes
										// 10:05, while a report at 09:55 leaves it unchanged.
										if (Sensors[j].nowDate != null)	{
											if (NowDate == null) {
												NowDate = Sensors[j].nowDate;
											}else { /* NowDate != NULL */
												if (NowDate.getTime() < Sensors[j].nowDate.getTime()) {
													NowDate = Sensors[j].nowDate;
												}
											}
										}
									}catch(RuntimeException e){
										e.printStackTrace();
									}
									break;
								}
							}
						}catch(RuntimeException e){
							e.printStackTrace();
						}
					}else {
						System.out.println("newdata is null");
					}
				}
			}
			return true;
		}catch(RuntimeException e) {
			e.printStackTrace();
		}		
		return false;
	}
	
	/**
	 * Parses one record of '#'-separated key=value pairs such as num=ID#date0=..#time0=..#val0=..
	 * plus date1, time1 and val1. Suffix 0 is the current reading and suffix 1 is the previous
	 * one. Keys ignore case, unknown keys are skipped, and a pair without '=' throws and is
	 * skipped.
	 */
	private NewData AnalyzeNewData(String inputcmd){
		NewData newdata = new NewData();
		String[] commands;
		String[] cmd;
		boolean bNowdata = false;
		boolean bBeforedata = false;
		SimpleDateFormat sdf = new SimpleDateFormat();
		// The date and time fields are joined with a space and must match this pattern, otherwise
		// the timestamp becomes null.
		sdf.applyPattern("yyyy/MM/dd HH:mm:ss");

		commands = inputcmd.split("#", -1);
		for(int j=0;j<commands.length;j++){
			try{
				cmd = commands[j].split("=", -1);
				if(cmd[0].equalsIgnoreCase("num")){
					newdata.dataID = cmd[1];
				}else if(cmd[0].equalsIgnoreCase("date0")){
					newdata.sdate0 = cmd[1];
				}else if(cmd[0].equalsIgnoreCase("time0")){
					newdata.stime0 = cmd[1];
				}else if(cmd[0].equalsIgnoreCase("val0")){
					newdata.sval0 = cmd[1];
				}else if(cmd[0].equalsIgnoreCase("date1")){
					newdata.sdate1 = cmd[1];
				}else if(cmd[0].equalsIgnoreCase("time1")){
					newdata.stime1 = cmd[1];
				}else if(cmd[0].equalsIgnoreCase("val1")){
					newdata.sval1 = cmd[1];
				}
			}catch(RuntimeException e){
				e.printStackTrace();
			}
		}
		try{
			// An ERROR value sets status -2, which the final step leaves as is instead of
			// computing 0, 1 or 2.
			if(newdata.sval0.equalsIgnoreCase("ERROR")){
				newdata.status = -2;
			}else if(!newdata.sval0.equals("")){
				newdata.valnow = Double.parseDouble(newdata.sval0);
			}
			
			if((!newdata.sdate0.equals("")) && (!newdata.stime0.equals(""))){
				try {
					newdata.datatimenow = sdf.parse(newdata.sdate0 + " " + newdata.stime0);
				} catch (ParseException e) {
					e.printStackTrace();
					newdata.datatimenow = null;
				}
			}

			// A value equal to NEGATIVE_INFINITY counts as absent. The current reading counts only
			// when it has both a value and a parsed timestamp.
			if(newdata.valnow!=Double.NEGATIVE_INFINITY){
				if(newdata.datatimenow!=null){
					bNowdata = true;
				}
			}
		}
		catch(NumberFormatException e){
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}

		try{
			// Same rules as the current reading, applied to the previous one. An ERROR here also
			// forces status -2.
			if(newdata.sval1.equalsIgnoreCase("ERROR")){
				newdata.status = -2;
			}else if(!newdata.sval1.equals("")){
				newdata.valbefore = Double.parseDouble(newdata.sval1);
			}

			if((!newdata.sdate1.equals(""))&&(!newdata.stime1.equals(""))){
				try {
					newdata.datatimebefore = sdf.parse(newdata.sdate1 + " " + newdata.stime1);
				} catch (ParseException e) {
					e.printStackTrace();
					newdata.datatimebefore = null;
				}
			}

			if(newdata.valbefore!=Double.NEGATIVE_INFINITY){
				if(newdata.datatimebefore!=null){
					bBeforedata = true;
				}
			}
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}

		// Status 2 means both readings are usable, 1 means exactly one is, and 0 means neither.
		try{
			if(newdata.status!=-2){
				if((bNowdata==true)&&(bBeforedata==true)){
					newdata.status = 2;
				}else if((bNowdata==false)&&(bBeforedata==false)){
					newdata.status = 0;
				}else{
					newdata.status = 1;
				}
			}
		}catch(RuntimeException e){
			e.printStackTrace();
		}
		return newdata;
	}
	
	/**
	 * Reads one day's file and stores a DailyData in each matching sensor's dayDataHash under the
	 * yyyyMMdd key. Unless bOverRead is set, a day already in ReadDailyFileHash returns true
	 * without reading again.
	 */
	public boolean ReadDailyFile(Date nowdate,URL codeBaseUrl,boolean bOverRead){
		if(nowdate==null){
			return false;
		}
		
		String key = sdf_y.format(nowdate);
		if(bOverRead==false){
			if( ReadDailyFileHash.containsKey(key) ){
				return true;
			}
		}
		
		String[][] FileDatas = null;
		FileDatas = DailyFile.ReadDailyFile(nowdate, codeBaseUrl);
		if(FileDatas==null){
			return false;
		}
		// The day is recorded before parsing. A later call without bOverRead then returns true
		// even if the parse below failed.
		ReadDailyFileHash.put(key,null);
		double dVal=0.0;
		try{
			for(int i=0;i<Sensors.length;i++){
				for(int j=0;j<FileDatas.length;j++){
					// Column 1 holds the DataID. An empty cell never matches, and only the first
					// matching row is used for each sensor.
					if((!FileDatas[j][1].equals("")) && Sensors[i].DataID.equals(FileDatas[j][1])){
						DailyData dData = new DailyData();
						dData.ID = Sensors[i].DataID;
						dData.Unit = Sensors[i].Unit;
						dData.UnitTotal = Sensors[i].UnitTotal;
						dData.Name = Sensors[i].Name;

						// Columns 3 to 50 fill 48 slots: k=3 goes to dayDatas[0] and k=50 to
						// dayDatas[47]. Empty cells leave the default value.
						for(int k=3;k<=50;k++){
							if(!FileDatas[j][k].equals("")){
								dVal = Double.parseDouble(FileDatas[j][k]);
								dData.dayDatas[k-3] = dVal;
							}
						}
						
						// Column 51 is the total, 52 the minimum, 53 the maximum and 54 the
						// average. Any bad number aborts the whole loop and returns false.
						if(!FileDatas[j][51].equals("")){
							dVal = Double.parseDouble(FileDatas[j][51]);
							dData.dayDataTotal = dVal;
						}
						if(!FileDatas[j][52].equals("")){
							dVal = Double.parseDouble(FileDatas[j][52]);
							dData.dayDataMin = dVal;
						}
						if(!FileDatas[j][53].equals("")){
							dVal = Double.parseDouble(FileDatas[j][53]);
							dData.dayDataMax = dVal;
						}
						if(!FileDatas[j][54].equals("")){
							dVal = Double.parseDouble(FileDatas[j][54]);
							dData.dayDataAve = dVal;
						}
						dData.date = nowdate;
						Sensors[i].dayDataHash.put(key,dData);
						break;
					}
				}
			}
			return true;
		}catch(NumberFormatException e){
			e.printStackTrace();
			return false;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Works like ReadDailyFile but uses ElectricFile, electricDataHash and ReadElectricFileHash.
	 * The column layout is shifted and no units are copied.
	 */
	public boolean ReadElectricFile(Date nowdate,URL codeBaseUrl,boolean bOverRead){
		if(nowdate==null){
			return false;
		}
		
		String key = sdf_y.format(nowdate);
		if(bOverRead==false){
			if( ReadElectricFileHash.containsKey(key)){
				return true;
			}
		}

		String[][] FileDatas = null;
		FileDatas = ElectricFile.ReadElectricFile(nowdate, codeBaseUrl);
		if(FileDatas==null){
			return false;
		}
		ReadElectricFileHash.put(key,null);
		double dVal=0.0;
		try{
			for(int i=0;i<Sensors.length;i++){
				for(int j=0;j<FileDatas.length;j++){
					if((!FileDatas[j][1].equals("")) && Sensors[i].DataID.equals(FileDatas[j][1])){
						DailyData dData = new DailyData();
						dData.ID = Sensors[i].DataID;
						dData.Name = Sensors[i].Name;
						// Columns 2 to 49 fill the 48 slots (k=2 goes to index 0). Column 50 is
						// the total, 51 the average and 52 the maximum. There is no minimum
						// column.
						for(int k=2;k<=49;k++){
							if(!FileDatas[j][k].equals("")){
								dVal = Double.parseDouble(FileDatas[j][k]);
								dData.dayDatas[k-2] = dVal;
							}
						}
						if(!FileDatas[j][50].equals("")){
							dVal = Double.parseDouble(FileDatas[j][50]);
							dData.dayDataTotal = dVal;
						}
						if(!FileDatas[j][51].equals("")){
							dVal = Double.parseDouble(FileDatas[j][51]);
							dData.dayDataAve = dVal;
						}
						if(!FileDatas[j][52].equals("")){
							dVal = Double.parseDouble(FileDatas[j][52]);
							dData.dayDataMax = dVal;
						}
						dData.date = nowdate;
						Sensors[i].electricDataHash.put(key,dData);
						break;
					}
				}
			}
			return true;
		}catch(NumberFormatException e){
			e.printStackTrace();
			return false;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns 0 when nothing is loaded. After a load with onlyEnabled it equals Sensors.length.
	 */
	public int countEnabledSensor() {
		int count = 0;
		if (Sensors != null) {
			for (int i = 0; i < Sensors.length; i++) {
				if (Sensors[i].Enabled){
					count++;
				}
			}
			return count;
		} else {
			return 0;
		}
	}

	/**
	 * The first sensor whose own CheckParam fails yields ErrCd0001 with no TraceMsg. The list-wide
	 * checks run only after every sensor has passed.
	 */
	public CheckParamRslt CheckParam() {
		CheckParamRslt chkPrmRslt = new CheckParamRslt();
		
		for(int i=0;i<Sensors.length;i++){
			if( Sensors[i].CheckParam()==false ){
				chkPrmRslt.ErrorCode = CheckParamRslt.ErrCd0001;
				return chkPrmRslt;
			}
		}
		CheckParamRslt ret = CheckParameter();
		if( ret != null ){
			return ret;	// ret=null が正常
		}
		
		chkPrmRslt.bRslt = true;
		return chkPrmRslt;
	}
	
	/**
	 * @return	エラー時はCheckParamRslt、正常時はnull
	 */
	public CheckParamRslt CheckParameter() {
		// The enabled-count limit is checked before name uniqueness, and only the first failure is
		// reported.
		CheckParamRslt chkPrmRslt = new CheckParamRslt();
		
		//	EnabledSensorCountが３２本を超える場合の対応
		if(countEnabledSensor() > 32){
			chkPrmRslt.TraceMsg = "EnabledSensorCount is Over";
			chkPrmRslt.ErrorCode = CheckParamRslt.ErrCd1001;
			return chkPrmRslt;
		}
		
		// センサ名称は互いに重複してはいけない
		for(int i=0;i<Sensors.length;i++){
			// Compares every pair, including disabled sensors, using exact case-sensitive
			// equality.
			for(int j=i+1;j<Sensors.length;j++){
				if( Sensors[i].Name.equals(Sensors[j].Name) ){
					chkPrmRslt.TraceMsg = "Sensor's Name is already used";
					chkPrmRslt.ErrorCode = CheckParamRslt.ErrCd1002;
					return chkPrmRslt;
				}
			}
		}		
		return null;
	}
}
