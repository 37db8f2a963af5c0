/*
 * Holds the static settings the screens share. These are the relay path and HTTP method for
 * commands, the colours for groups, sensor types and gray tones, the network defaults and the
 * paths of the daily report files. ReadConfigFile has an empty body, so the field initializers are
 * the only source of these values. ViewColorsLite and BarColors are derived from ViewColors during
 * class initialization, which runs in textual order. ViewColors must therefore stay declared above
 * them, or lite would receive null.
 */
import java.awt.Color;
import java.net.URL;

/**
 * 画面共通の設定値（コマンド中継先、配色、ネットワーク設定の候補、日報ファイルのパス）
 */
public class Config {

	// コマンド中継（装置のWebサーバがコマンドポートへ渡す）-----------------------------
	static String comcmd_httpreq = "POST";		// "GET" 以外は POST
	static String comcommand = "cmd?";			// GET: コードベースからの相対URL + エンコード済みコマンド
	static String comcommand_post = "cmd";		// POST: コードベースからの相対URL（本文は "?"+コマンド をエンコード）

	// 配色 ----------------------------------------------------------------------------
	static Color zeroColor = new Color(0, 0, 0, 0);				// 透明
	/**
	 * Alpha 140 of 255 makes this a half-transparent white, so whatever lies under the bar stays
	 * visible but lighter.
	 */
	static Color blightColor = new Color(255, 255, 255, 140);	// 注目中のバーの強調
	static Color GroupAStringColor = new Color(40, 40, 255);	// グループA 青系
	static Color GroupBStringColor = new Color(230, 30, 30);	// グループB 赤系
	static Color GroupALineColor = new Color(40, 40, 255, 120);
	static Color GroupBLineColor = new Color(230, 30, 30, 120);
	static Color SystemSetting_TxtFieldBckGrndDisblColr = new Color(220, 220, 220);

	// センサー種別ごとのセンサーリストの値バーの色
	static Color Rtv_T12SnsrLstBarColor = new Color(255, 200, 120);
	static Color Rtv_T1DSnsrLstBarColor = new Color(120, 200, 255);
	static Color Rtv_T20SnsrLstBarColor = new Color(150, 230, 150);
	static Color Rtv_T26SnsrLstBarColor = new Color(150, 210, 240);
	static Color Rtv_T28SnsrLstBarColor = new Color(255, 170, 150);
	static Color Rtv_TF1SnsrLstBarColor = new Color(130, 180, 255);
	static Color Rtv_TF5SnsrLstBarColor = new Color(200, 170, 255);
	static Color Rtv_TFASnsrLstBarColor = new Color(240, 220, 120);
	static Color Rtv_TNASnsrLstBarColor = new Color(200, 200, 200);

	// 灰色階調 0(黒)～21(白)
	static Color[] GrayColors = new Color[22];
	static {
		for (int i = 0; i < GrayColors.length; i++) {
			// The integer division spreads 22 steps over 0 to 255: i = 0 gives 0, i = 10 gives
			// 2550 / 21 = 121 and i = 21 gives 255.
			GrayColors[i] = new Color(255 * i / 21, 255 * i / 21, 255 * i / 21);
		}
	}

	// グループ[A,B]のメンバー1～8の色と、9番目以降の色
	static Color[][] ViewColors = {
		{ new Color(0, 0, 230), new Color(0, 150, 200), new Color(0, 160, 80), new Color(120, 0, 200),
		  new Color(0, 90, 140), new Color(90, 120, 255), new Color(0, 110, 40), new Color(160, 80, 255),
		  new Color(100, 100, 100) },
		{ new Color(230, 0, 0), new Color(240, 120, 0), new Color(200, 160, 0), new Color(200, 0, 150),
		  new Color(150, 40, 0), new Color(255, 100, 100), new Color(150, 110, 0), new Color(255, 80, 200),
		  new Color(100, 100, 100) } };
	/**
	 * The same hues as ViewColors with alpha 60, which leaves a fill mostly transparent; BarColors
	 * uses 200 and is nearly opaque.
	 */
	static Color[][] ViewColorsLite = lite(ViewColors, 60);		// 塗りつぶし用
	static Color[][] BarColors = lite(ViewColors, 200);			// 棒グラフ用

	// ネットワーク設定の候補（装置の既定値。読み込んだ値が無ければ実行時に追加される）
	static String[] SystemSetting_Network_IPAddress_ComboBoxItems = { "192.168.0.3" };
	static String[] SystemSetting_Network_SubnetMask_ComboBoxItems = { "255.255.255.0", "255.255.0.0", "255.0.0.0" };

	/**
	 * Builds new arrays of the same shape, two groups of nine, with fresh Color objects that keep
	 * each RGB value and replace the alpha; the input's own alpha is ignored and the input is left
	 * unchanged.
	 */
	private static Color[][] lite(Color[][] colors, int alpha) {
		Color[][] ret = new Color[colors.length][];
		for (int i = 0; i < colors.length; i++) {
			ret[i] = new Color[colors[i].length];
			for (int j = 0; j < colors[i].length; j++) {
				ret[i][j] = new Color(colors[i][j].getRed(), colors[i][j].getGreen(), colors[i][j].getBlue(), alpha);
			}
		}
		return ret;
	}

	/**
	 * 共通設定の読み込み。装置の Web 領域に共通設定ファイルは無いため、上記の既定値のまま使う。
	 */
	static void ReadConfigFile(URL codebase) {
	}

	/**
	 * 積算日報ファイルのコードベースからの相対パス（サーバの TotalDailyReportFileOperator と同じ配置）
	 * @param yyyymmdd 日付 "yyyyMMdd"
	 */
	static String DailyFilePath(String yyyymmdd) {
		// The first six characters give the month folder: "20240105" yields
		// day/daily/202401/daily_20240105.csv. An argument shorter than six characters makes
		// substring throw StringIndexOutOfBoundsException.
		return String.format("day/daily/%s/daily_%s.csv", yyyymmdd.substring(0, 6), yyyymmdd);
	}

	/**
	 * デマンド日報ファイルのコードベースからの相対パス（サーバの DemandDailyReportFileOperator と同じ配置）
	 * @param yyyymmdd 日付 "yyyyMMdd"
	 */
	static String ElectricFilePath(String yyyymmdd) {
		// Uses the same month-folder scheme as DailyFilePath: "20240105" yields
		// day/demand/202401/demand_20240105.csv.
		return String.format("day/demand/%s/demand_%s.csv", yyyymmdd.substring(0, 6), yyyymmdd);
	}
}
