/*
 * Loads a demand snapshot from a key=value text resource resolved against a base URL into fields,
 * five ranking slots and a 31-row schedule. ReadNowJallaTia dispatches each line on its key; after
 * closing the reader it builds demanddata from the KWH rows, deriving per-hour rates from
 * consecutive cumulative amounts, and then re-derives nowlevel from the thresholds.
 * NEGATIVE_INFINITY marks a number that was not read, and the later steps test against it. Fields
 * are not reset before a read, so earlier values stay unless the new file overwrites them or init
 * is called.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NowDemand {

	Date date;
	Date period;
	String id_ch;
	String dataID;
	String name;
	double level4;
	double level3;
	double level2;
	int nowlevel;
	double nowdemand;
	double nowkw;
	double nowkwh;
	double nowval;
	Date worstperiod;
	double worstval;
	Data[] lankdata = new Data[5];	// ランキングデータ
	Data[] demanddata = new Data[31];	// 当日目標データ
	/**
	 * Half-hour index from PERIOD: hour times 2, plus 1 when the minute is 30; Integer.MIN_VALUE
	 * until a PERIOD line parses.
	 */
	int nowZone;
	
	/**
	 * Set by ReadNowJallaTia to 30 minus the index of the last non-empty KWH row, e.g. rows
	 * 0..12 filled gives 18.
	 */
	long timelimit = 0;

	/**
	 * PERIOD and WORSTPERIOD get ":00" appended before parsing with this pattern, so the file
	 * gives them as yyyy/MM/dd HH:mm.
	 */
	static SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	static SimpleDateFormat sdf_HHmm = new SimpleDateFormat("HH:mm");

	/****
	 * コンストラクタ
	 */
	NowDemand() {
		init();
	}

	/****
	 * 初期化処理
	 */
	void init() {
		date = null;
		period = null;
		id_ch = "";
		dataID	= "";
		name = "";
		level4 = Double.NEGATIVE_INFINITY;
		level3 = Double.NEGATIVE_INFINITY;
		level2 = Double.NEGATIVE_INFINITY;
		nowlevel = 0;
		nowdemand = Double.NEGATIVE_INFINITY;
		nowkw = Double.NEGATIVE_INFINITY;
		nowkwh = Double.NEGATIVE_INFINITY;
		nowval = Double.NEGATIVE_INFINITY;
		worstperiod = null;
		worstval = Double.NEGATIVE_INFINITY;
		lankdata = new Data[5];
		demanddata = new Data[31];	// 当日目標データ格納用
		timelimit = 0;
		nowZone = Integer.MIN_VALUE;
	}

	/****
	 * ファイルデーターからデマンドデーターを読み込む処理
	 * 
	 * @param filepath	ファイルパス
	 */
	boolean ReadNowJallaTia(String filepath, URL codebaseurl) {
		BufferedReader bufReader = null;
		InputStream in = null;
		// Raw KWH rows, slot n for key KWHn (0 to 30); each row is the value split on commas, time
		// first and cumulative amount second.
		String[][] linekwh = new String[31][];
		String[] buf = null;
		String[] arg = null;
		String yyyymmdd = "";
		int index = 0;

		// Ranking slots are rebuilt on each call so DEMANDn lines always have an object to fill;
		// init leaves them null.
		for (int i = 0; i < lankdata.length; i++) {
			lankdata[i] = new Data();
		}

		// Without a base URL nothing is read and the method still returns true.
		if (codebaseurl != null)
		{
			try {
				URL newurl = new URL(codebaseurl, filepath);
				URLConnection urlcon = newurl.openConnection();
				urlcon.setUseCaches(false);	// キャッシュ不使用設定
				in = urlcon.getInputStream();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			try {
				bufReader = new BufferedReader(new InputStreamReader(in));
			} catch (RuntimeException e) {
				e.printStackTrace();
				return false;
			}

			try {
				String line;
				while ((line = bufReader.readLine()) != null)
				{
					// Limit -1 keeps empty trailing parts, so "KEY=" splits into two with an empty
					// value and is skipped by the next test; a line with a second '=' splits into
					// three and is ignored.
					buf = line.split("=", -1);
					if ((buf.length == 2) && (!(buf[1].trim().equals("")))) {
						if (buf[0].equalsIgnoreCase("DATE")) {
							try {
								date = sdf1.parse(buf[1]);
								// Keeps the date part plus a space, e.g. "yyyy/MM/dd ", as the
								// prefix that KWH times are joined to.
								yyyymmdd = buf[1].split(" ", -1) [0] + " ";
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						else if (buf[0].equalsIgnoreCase("PERIOD")) {
							try {
								period = sdf1.parse(buf[1] + ":00");
								arg = sdf_HHmm.format(period).split(":", -1);
								// Example: 13:30 gives 13*2+1 = 27; any minute other than 30, such
								// as 13:15, gives 26.
								nowZone = Integer.parseInt(arg[0]) * 2;
								if (arg[1].equals("30")) {
									nowZone += 1;
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						else if (buf[0].equalsIgnoreCase("ID_CH")) {
							id_ch = buf[1];
						}
						else if (buf[0].equalsIgnoreCase("DATAID")) {
							dataID = buf[1];
						}
						else if (buf[0].equalsIgnoreCase("NAME")) {
							name = buf[1];
						}
						else if (buf[0].equalsIgnoreCase("LV4")) {
							try {
								level4 = Double.parseDouble(buf[1]);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						else if (buf[0].equalsIgnoreCase("LV3")) {
							try {
								level3 = Double.parseDouble(buf[1]);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						else if (buf[0].equalsIgnoreCase("LV2")) {
							try {
								level2 = Double.parseDouble(buf[1]);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						else if (buf[0].startsWith("NOW")) {
							if (buf[0].equalsIgnoreCase("NOWDEMAND")) {
								try {
									nowdemand = Double.parseDouble(buf[1]);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
							else if (buf[0].equalsIgnoreCase("NOWLV")) {
								try {
									nowlevel = Integer.parseInt(buf[1]);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
							else if (buf[0].equalsIgnoreCase("NOWKW")) {
								try {
									nowkw = Double.parseDouble(buf[1]);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
							else if (buf[0].equalsIgnoreCase("NOWKWH")) {
								try {
									nowkwh = Double.parseDouble(buf[1]);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
							else if (buf[0].equalsIgnoreCase("NOWVAL")) {
								try {
									nowval = Double.parseDouble(buf[1]);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
						else if (buf[0].equalsIgnoreCase("WORSTPERIOD")) {
							try {
								worstperiod = sdf1.parse(buf[1] + ":00");
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						else if (buf[0].equalsIgnoreCase("WORSTVAL")) {
							try {
								worstval = Double.parseDouble(buf[1]);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						else if (buf[0].startsWith("DEMAND")) {
							try {
								// The seventh character selects the slot, e.g. DEMAND3ID sets
								// lankdata[2].dataID and DEMAND3VAL sets lankdata[2].hVal.
								index = Integer.parseInt(buf[0].substring(6, 7)) - 1;	// 1～5 ⇒ 0～4
								if (buf[0].endsWith("ID")) {
									lankdata[index].dataID = buf[1];
								}
								else if (buf[0].endsWith("VAL")) {
									if (!buf[1].equals("")) {
										lankdata[index].hVal = Double.parseDouble(buf[1]);
									}
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						else if (buf[0].startsWith("KWH")) {
							try {
								index = Integer.parseInt(buf[0].substring(3, buf[0].length()));
								linekwh[index] = buf[1].split(",", -1);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}  catch (IOException e) {
				e.printStackTrace();
				return false;
			} finally {
				try {
					bufReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			long subsec = 0;

			// 目標データの格納
			if (yyyymmdd.length() > 1) {
				for (int i = 0; i < 31; i++) {
					// Every slot gets an object, even for empty rows, so the previous-row lookup
					// below never meets a null element.
					demanddata[i] = new Data();
					try {
						if ((linekwh[i] != null) && (linekwh[i][0] != null) && !linekwh[i][0].equals("")) {

							// タイムリミットの計算
							timelimit = 30 - i;

							// 日付時刻
							demanddata[i].date = sdf1.parse(yyyymmdd + linekwh[i][0]);
							// 最後の時刻だったら、日付を（＋１日）する。
							if (i == 30) {
								// A last row starting at 00:0x belongs to the next day, so 24
								// hours (86,400,000 ms) are added to its date.
								if (linekwh[i][0].startsWith("00:0") ) {
									demanddata[i].date.setTime(demanddata[i].date.getTime() + 24*60*60*1000);
								}
							}

							// 量
							if ((linekwh[i].length < 2) || (linekwh[i][1].length() == 0)) {
								// A missing amount is stored as NEGATIVE_INFINITY; the >= 0 test
								// below then keeps the next row from deriving a rate from it.
								demanddata[i].val = Double.NEGATIVE_INFINITY;
							}
							else {
								demanddata[i].val = Double.parseDouble(linekwh[i][1]);

								// ２つ目以降----------------------------------------------
								if (i > 0) {
									if ((demanddata[i].date != null) && (demanddata[i-1].date != null)) {
										System.out.println("demanddata[" + i + "].date = " + demanddata[i].date);
										// A rate needs a positive gap and a non-negative previous
										// amount; e.g. 100 at 06:00 and 150 at 06:30 give 1800 s
										// and 3600*50/1800 = 100 per hour.
										subsec = (demanddata[i].date.getTime() - demanddata[i-1].date.getTime()) / 1000;
										if ((subsec > 0) && (demanddata[i-1].val >= 0)) {
											// 時間
											demanddata[i].hVal = (3600.0 * ((demanddata[i].val - demanddata[i-1].val) / subsec));
										}
									}
								}
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}

			// Recomputed only when the file gave NOWLV above 0: nowdemand above level3 gives 3,
			// above level2 gives 2, else 1; nowval*2 above level4 then overrides to 4. Example:
			// level3 500, level2 300, nowdemand 400 gives 2; nowval 260 with level4 500 gives 520
			// > 500, so 4. Unread thresholds stay NEGATIVE_INFINITY, so any read nowdemand exceeds
			// them.
			if (nowlevel > 0) {
				if (nowdemand > Double.NEGATIVE_INFINITY) {
					if (nowdemand > level3) {
						nowlevel = 3;
					}
					else if (nowdemand > level2) {
						nowlevel = 2;
					}
					else {
						nowlevel = 1;
					}
				}
	 
				if (nowval > Double.NEGATIVE_INFINITY) {
					if (nowval*2 > level4 ) {
						nowlevel = 4;
					}
				}
			}
		}
		// Also true when single values failed to parse; false only when opening, wrapping or
		// reading the stream fails.
		return true;
	}
}
