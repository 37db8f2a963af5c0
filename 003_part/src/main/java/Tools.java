/*
 * Validates text and numeric input for Swing fields and keeps a set of named UI values as one
 * URL-encoded "name=value&..." string. The Check* methods return one of the int status codes
 * below. The *JText and *JCombo wrappers turn that code into a yellow or white background, move
 * focus, and show a Japanese message through ViewCheckedMessage. The SttrChkParam classes run the
 * same checks but throw on failure and append an English message to a buffer instead. AppStateBase
 * decodes the string into its registered items, pushes the values into combo boxes, and re-encodes
 * whenever a selection changes.
 */
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class Tools {

	/**
	 * zone counts half-hour slots from midnight, and the result is the slot's start and end. For
	 * example zone 3 gives HH1 = 3/2 = 1, MM1 "30", HH2 = 4/2 = 2, MM2 "00", so "01:30～02:00".
	 * Zone 47 gives "23:30～24:00". For a negative zone, % returns -1, so the minutes stay "00".
	 */
	static String TimeZoneToString(int zone) {
		String strTime = "";

		DecimalFormat df = new DecimalFormat("00");
		String HH1 = df.format((int) zone / 2);
		String MM1 = "00";
		if (zone % 2 == 1) {
			MM1 = "30";
		}
		String HH2 = df.format((int) (zone + 1) / 2);
		String MM2 = "00";
		if ((zone + 1) % 2 == 1) {
			MM2 = "30";
		}
		strTime = HH1 + ":" + MM1 + "～" + HH2 + ":" + MM2;

		return (strTime);
	}

	// 数値をString型に変換します
	// 入力：有効小数点以下桁数、実数
	// 出力：有効小数点以下桁数未満
	public static String GetFigValue(int keta, double value) {
		// keta decimal places are forced with trailing zeros, and keta <= 0 gives no fraction
		// part. For example keta 2 and 3.14159 build "###############0.00" and format to "3.14",
		// using DecimalFormat's default half-even rounding. If formatting throws, the empty res is
		// returned.
		String format = "###############0";
		String res = "";
		try {
			if (keta > 0) {
				format = "###############0.";
				for (int i = 0; i < keta; i++) {
					format += "0";
				}
			}
			DecimalFormat dec = new DecimalFormat(format);
			res = dec.format(value);
		} catch (Exception e) {
			;
		}
		return res;

	}

	// パラメータのチェック用
	public static final int CHECK_OK = 0;
	/**
	 * These status codes are shared by every Check* method, ViewCheckedMessage and
	 * TraceCheckedMessage. They are switch labels there, so each value must stay distinct.
	 */
	public static final int CHECKTXT_NOTENOUGH = 1;
	public static final int CHECKTXT_OVER = 2;
	public static final int CHECKTXT_NGCHAR = 3;
	public static final int CHECKVALUE_NOTNUMBER = 4;
	public static final int CHECKVALUE_NOTENOUGH = 5;
	public static final int CHECKVALUE_OVER = 6;
	public static final int CHECKVALUE_NOTPOSIINTEGER = 7;
	public static final int CHECKVALUE_NOTINTEGER = 8;
	public static final int CHECKVALUE_INT_NOTENOUGH = 9;
	public static final int CHECKVALUE_INT_OVER = 10;

	/**
	 * Channels 0–9 map to their digit and 10–32 map to the letters A–W, so 15 gives "F". Any
	 * channel above 32 gives "0". A negative channel goes through valueOf, so -1 gives "-1".
	 */
	public static String getChannelString(int channel) {
		String sch;
		if (channel < 10) {
			sch = String.valueOf(channel);
		} else {
			switch (channel) {
			case 10:
				sch = "A";
				break;
			case 11:
				sch = "B";
				break;
			case 12:
				sch = "C";
				break;
			case 13:
				sch = "D";
				break;
			case 14:
				sch = "E";
				break;
			case 15:
				sch = "F";
				break;
			case 16:
				sch = "G";
				break;
			case 17:
				sch = "H";
				break;
			case 18:
				sch = "I";
				break;
			case 19:
				sch = "J";
				break;
			case 20:
				sch = "K";
				break;
			case 21:
				sch = "L";
				break;
			case 22:
				sch = "M";
				break;
			case 23:
				sch = "N";
				break;
			case 24:
				sch = "O";
				break;
			case 25:
				sch = "P";
				break;
			case 26:
				sch = "Q";
				break;
			case 27:
				sch = "R";
				break;
			case 28:
				sch = "S";
				break;
			case 29:
				sch = "T";
				break;
			case 30:
				sch = "U";
				break;
			case 31:
				sch = "V";
				break;
			case 32:
				sch = "W";
				break;
			default:
				sch = "0";
				break;
			}
		}
		return sch;
	}

	// 文字列の文字数と入力文字をチェック
	// 入力NG文字列は #?=,&
	// return : CHECK_OK,CHECKTXT_NOTENOUGH,CHECKTXT_OVER,CHECKTXT_NGCHAR
	public static int CheckInputText(String str, double minlength,
			double maxlength) {
		// Both length bounds are inclusive and are tested before the forbidden characters. A
		// string that is too long and also holds a comma therefore reports CHECKTXT_OVER. A null
		// str throws NullPointerException.
		if (str.length() < minlength)
			return (CHECKTXT_NOTENOUGH); // 文字数不足
		if (str.length() > maxlength)
			return (CHECKTXT_OVER); // 文字数オーバー
		if (str.indexOf(",") > -1)
			return (CHECKTXT_NGCHAR); // 禁止文字
		if (str.indexOf("?") > -1)
			return (CHECKTXT_NGCHAR); // 禁止文字
		if (str.indexOf("#") > -1)
			return (CHECKTXT_NGCHAR); // 禁止文字
		if (str.indexOf("&") > -1)
			return (CHECKTXT_NGCHAR); // 禁止文字
		if (str.indexOf("=") > -1)
			return (CHECKTXT_NGCHAR); // 禁止文字
		return (CHECK_OK);
	}

	// 文字列の数値と範囲をチェック
	// return : CHECK_OK,CHECKVALUE_NOTNUMBER,CHECKVALUE_NOTENOUGH,CHECKVALUE_OVER
	public static int CheckInputValue(String str, double min, double max) {
		// The string is parsed once for validity and again for each bound. Both bounds are
		// inclusive, so str equal to min or max passes. parseDouble trims surrounding whitespace
		// and accepts forms like "1e3", so " 5 " counts as 5.
		if (!IsNumber(str)) {
			return (CHECKVALUE_NOTNUMBER);
		} // 数値に変換できない
		else if (Double.parseDouble(str) < min) {
			return (CHECKVALUE_NOTENOUGH);
		} // 数値不足
		else if (Double.parseDouble(str) > max) {
			return (CHECKVALUE_OVER);
		} // 数値オーバー
		else {
			return (CHECK_OK);
		}
	}

	// 文字列が数値かどうかチェック
	public static boolean IsNumber(String str) {
		// Only NumberFormatException is caught. A null str makes parseDouble throw
		// NullPointerException, which propagates to the caller.
		try {
			Double.parseDouble(str);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	// 最小値、最大値の関係をチェック
	public static boolean CompareTextValue(JTextField jtextmin,
			JTextField jtextmax, String strmin, String strmax, JLabel jlabel) {
		// The order is only enforced when both fields parse: any unparsable text falls through to
		// return true, leaving the message to the per-field checks. Equal values fail because the
		// test is strict. On failure both fields turn yellow, but nothing here resets them to
		// white on success.
		try {
			double minval = 0;
			double maxval = 0;
			minval = Double.parseDouble(jtextmin.getText());
			maxval = Double.parseDouble(jtextmax.getText());

			if (minval < maxval) {
				return (true);
			} else {
				jtextmin.setBackground((Color) (Color.YELLOW));
				jtextmax.setBackground((Color) (Color.YELLOW));
				jtextmin.requestFocus();
				jlabel.setText(strmin + " < " + strmax + " でなければなりません。");
				return (false);
			}
		} catch (NumberFormatException e) {
		}
		return (true);
	}

	// 最小値、最大値の関係をチェック
	public static boolean CompareTextIntValue(JTextField jtextmin,
			JTextField jtextmax, String strmin, String strmax, JLabel jlabel) {
		// This is the integer form of CompareTextValue. Text such as "1.5" makes parseInt throw,
		// so the method returns true without comparing.
		try {
			int minval = 0;
			int maxval = 0;
			minval = Integer.parseInt(jtextmin.getText());
			maxval = Integer.parseInt(jtextmax.getText());

			if (minval < maxval) {
				return (true);
			} else {
				jtextmin.setBackground((Color) (Color.YELLOW));
				jtextmax.setBackground((Color) (Color.YELLOW));
				jtextmin.requestFocus();
				jlabel.setText(strmin + " < " + strmax + " でなければなりません。");
				return (false);
			}
		} catch (NumberFormatException e) {
		}
		return (true);
	}

	// jtextの文字列をチェック
	public static boolean CheckInputStringJText(JTextField jtext,
			String ParamName, double minval, double maxval, JLabel jlabel) {
		// Background colour, focus and label text all follow the same status code. A field that
		// becomes valid again is painted back to white.
		String str = jtext.getText();
		int chk = CheckInputText(str, minval, maxval);
		if (chk == CHECK_OK) {
			jtext.setBackground((Color) (Color.WHITE));
		} else {
			jtext.setBackground((Color) (Color.YELLOW));
			jtext.requestFocus();
		}
		ViewCheckedMessage(jlabel, ParamName, minval, maxval, chk);
		if (chk == CHECK_OK) {
			return (true);
		} else {
			return (false);
		}
	}

	// jtextの数値をチェック
	public static boolean CheckInputValueJText(JTextField jtext,
			String ParamName, double minval, double maxval, JLabel jlabel) {
		String str = jtext.getText();
		int chk = CheckInputValue(str, minval, maxval);
		if (chk == CHECK_OK) {
			jtext.setBackground((Color) (Color.WHITE));
		} else {
			jtext.setBackground((Color) (Color.YELLOW));
			jtext.requestFocus();
		}
		ViewCheckedMessage(jlabel, ParamName, minval, maxval, chk);
		if (chk == CHECK_OK) {
			return (true);
		} else {
			return (false);
		}
	}

	// jcomboの文字列をチェック
	public static boolean CheckInputStringJCombo(JComboBox jcombo,
			String ParamName, double minval, double maxval, JLabel jlabel) {
		// An editable combo is validated through its editor's item and component. setOpaque(true)
		// is needed there so the background colour becomes visible on the editor. A non-editable
		// combo uses its selected item, and a null selection throws NullPointerException at
		// toString.
		JComponent inputfield;
		String str;
		if (jcombo.isEditable()) {
			str = jcombo.getEditor().getItem().toString();
			inputfield = (JComponent) jcombo.getEditor().getEditorComponent();
			inputfield.setOpaque(true);
		} else {
			str = jcombo.getSelectedItem().toString();
			inputfield = jcombo;
		}
		int chk = CheckInputText(str, minval, maxval);
		if (chk == CHECK_OK) {
			inputfield.setBackground((Color) (Color.WHITE));
		} else {
			inputfield.setBackground((Color) (Color.YELLOW));
			inputfield.requestFocus();
		}

		ViewCheckedMessage(jlabel, ParamName, minval, maxval, chk);
		if (chk == CHECK_OK) {
			return (true);
		} else {
			return (false);
		}
	}

	// jcomboの数値をチェック
	public static boolean CheckInputValueJCombo(JComboBox jcombo,
			String ParamName, double minval, double maxval, JLabel jlabel) {
		// This mirrors CheckInputStringJCombo but applies the numeric range check to the combo's
		// text.
		JComponent inputfield;
		String str;
		if (jcombo.isEditable()) {
			str = jcombo.getEditor().getItem().toString();
			inputfield = (JComponent) jcombo.getEditor().getEditorComponent();
			inputfield.setOpaque(true);
		} else {
			str = jcombo.getSelectedItem().toString();
			inputfield = jcombo;
		}
		int chk = CheckInputValue(str, minval, maxval);
		if (chk == CHECK_OK) {
			inputfield.setBackground((Color) (Color.WHITE));
		} else {
			inputfield.setBackground((Color) (Color.YELLOW));
			inputfield.requestFocus();
		}
		ViewCheckedMessage(jlabel, ParamName, minval, maxval, chk);
		if (chk == CHECK_OK) {
			return (true);
		} else {
			return (false);
		}
	}

	// jtextの正の整数値をチェック
	public static boolean CheckInputPosiIntValueJText(JTextField jtext,
			String ParamName, JLabel jlabel) {
		// Zero bounds are passed because the two codes this check can return have messages that do
		// not print a range.
		String str = jtext.getText();
		int chk = CheckInputPosiIntValue(str);
		if (chk == CHECK_OK) {
			jtext.setBackground(Color.WHITE);
		} else {
			jtext.setBackground(Color.YELLOW);
			jtext.requestFocus();
		}
		ViewCheckedMessage(jlabel, ParamName, 0, 0, chk);
		if (chk == CHECK_OK) {
			return (true);
		} else {
			return (false);
		}
	}

	// jtextの範囲付きの正の整数値をチェック
	public static boolean CheckInputPosiIntValueJText(JTextField jtext,
			String ParamName, int minval, int maxval, JLabel jlabel) {
		// The int bounds widen to double for ViewCheckedMessage, which casts them back for the
		// integer-range messages.
		String str = jtext.getText();
		int chk = CheckInputPosiIntValue(str, minval, maxval);
		if (chk == CHECK_OK) {
			jtext.setBackground(Color.WHITE);
		} else {
			jtext.setBackground(Color.YELLOW);
			jtext.requestFocus();
		}
		ViewCheckedMessage(jlabel, ParamName, minval, maxval, chk);
		if (chk == CHECK_OK) {
			return (true);
		} else {
			return (false);
		}
	}

	// 正の整数に変換できるかチェック
	public static int CheckInputPosiIntValue(String str) {
		// Only values below zero are rejected, so "0" is accepted. "-3" gives
		// CHECKVALUE_NOTPOSIINTEGER, while "2.5", " 5", null, or a value beyond the int range
		// gives CHECKVALUE_NOTINTEGER, because parseInt neither trims nor accepts fractions.
		try {
			int val = Integer.parseInt(str);
			if (val < 0) {
				return (CHECKVALUE_NOTPOSIINTEGER);
			}
		} catch (NumberFormatException ne) {
			return (CHECKVALUE_NOTINTEGER);
		}
		return (CHECK_OK);
	}

	// 正の整数に変換できるかチェック
	// 且つ範囲付きをチェック
	public static int CheckInputPosiIntValue(String str, int minvalue,
			int maxvalue) {
		// The sign check runs before the range check. With minvalue -5, "-1" still reports
		// CHECKVALUE_NOTPOSIINTEGER rather than passing. Reparsing at the next step cannot throw,
		// because the first call already proved the string parses.
		int ret = CheckInputPosiIntValue(str);
		if (ret != CHECK_OK) {
			return (ret);
		}
		int val = Integer.parseInt(str);
		if (val < minvalue) {
			return (CHECKVALUE_INT_NOTENOUGH);
		} else if (val > maxvalue) {
			return (CHECKVALUE_INT_OVER);
		}
		return (CHECK_OK);
	}

	// 正でも負でも整数に変換できるかチェック
	public static int CheckInputIntValue(String str) {
		// Any value parseInt accepts passes, including negatives. Failure always reports
		// CHECKVALUE_NOTINTEGER.
		try {
			Integer.parseInt(str);
		} catch (NumberFormatException ne) {
			return (CHECKVALUE_NOTINTEGER);
		}
		return (CHECK_OK);
	}

	// 正でも負でも整数に変換できるかチェック
	// 且つ範囲付きをチェック
	public static int CheckInputIntValue(String str, int minvalue, int maxvalue) {
		// Both bounds are inclusive. For example "12" with bounds 0..10 gives CHECKVALUE_INT_OVER.
		int ret = CheckInputIntValue(str);
		if (ret != CHECK_OK) {
			return (ret);
		}
		int val = Integer.parseInt(str);
		if (val < minvalue) {
			return (CHECKVALUE_INT_NOTENOUGH);
		} else if (val > maxvalue) {
			return (CHECKVALUE_INT_OVER);
		}
		return (CHECK_OK);
	}

	// jtextに正でも負でも整数値文字列かをチェック
	public static boolean CheckInputIntValueJText(JTextField jtext,
			String ParamName, int minval, int maxval, JLabel jlabel) {
		// This follows the same pattern as the other *JText wrappers, using the signed integer
		// range check.
		String str = jtext.getText();
		int chk = CheckInputIntValue(str, minval, maxval);
		if (chk == CHECK_OK) {
			jtext.setBackground(Color.WHITE);
		} else {
			jtext.setBackground(Color.YELLOW);
			jtext.requestFocus();
		}
		ViewCheckedMessage(jlabel, ParamName, minval, maxval, chk);
		if (chk == CHECK_OK) {
			return (true);
		} else {
			return (false);
		}
	}

	// チェック結果を見てメッセージを表示
	public static void ViewCheckedMessage(JLabel jlabel, String ParamName,
			double minval, double maxval, int ret) {
		// CHECK_OK returns without touching the label, so text from an earlier failure stays
		// visible. The double range messages print values like "0.0～10.0". The integer ones cast
		// the bounds and print "0～10". An unknown code sets the label to an empty string.
		StringBuffer sbMessage = new StringBuffer("");

		switch (ret) {
		case CHECK_OK:
			return;
		case CHECKTXT_NOTENOUGH:
			sbMessage.append(ParamName).append("の入力が不足しています。");
			break;
		case CHECKTXT_OVER:
			sbMessage.append(ParamName).append("に使用できる文字数は")
					.append((int) maxval).append("までです。");
			break;
		case CHECKTXT_NGCHAR:
			sbMessage.append(ParamName).append("の文字に #?=,& は使用できません。");
			break;
		case CHECKVALUE_NOTNUMBER:
			sbMessage.append(ParamName).append("は数値を入力してください。");
			break;
		case CHECKVALUE_NOTENOUGH:
			sbMessage.append(ParamName).append("は").append(minval).append("～")
					.append(maxval).append("の範囲で入力してください。");
			break;
		case CHECKVALUE_OVER:
			sbMessage.append(ParamName).append("は").append(minval).append("～")
					.append(maxval).append("の範囲で入力してください。");
			break;
		case CHECKVALUE_NOTPOSIINTEGER:
			sbMessage.append(ParamName).append("は正の数を入力してください。");
			break;
		case CHECKVALUE_NOTINTEGER:
			sbMessage.append(ParamName).append("は整数を入力してください。");
			break;
		case CHECKVALUE_INT_NOTENOUGH:
			sbMessage.append(ParamName).append("は").append((int) minval)
					.append("～").append((int) maxval)
					.append("の範囲で入力してください。");
			break;
		case CHECKVALUE_INT_OVER:
			sbMessage.append(ParamName).append("は").append((int) minval)
					.append("～").append((int) maxval)
					.append("の範囲で入力してください。");
			break;
		}
		jlabel.setText(sbMessage.toString());
	}

	/**
	 * The exception carries no message; the failing checker's TraceMsgbuf holds the detail.
	 */
	public class SttrChkParamException extends Exception {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * These are inner classes, so each instance needs an enclosing Tools instance. Chk runs the
	 * subclass check and records the code in ret. On failure it appends to TraceMsgbuf and throws.
	 * TraceMsgbuf is never cleared, so repeated failures accumulate with no separator.
	 */
	public abstract class SttrChkParam {
		String ParamName;
		double rangeStart = 0;
		double rangeEnd = 0;

		int ret = CHECK_OK;
		StringBuffer TraceMsgbuf = new StringBuffer("");

		protected abstract int _Chk();

		public int Chk() throws SttrChkParamException {
			ret = _Chk();
			if (ret != CHECK_OK) {
				TraceCheckedMessage(TraceMsgbuf, ParamName, rangeStart,
						rangeEnd, ret);
				throw new SttrChkParamException();
			}

			return ret;
		}

		public SttrChkParam(String ParamName, double rangeStart, double rangeEnd) {
			this.ParamName = ParamName;
			this.rangeStart = rangeStart;
			this.rangeEnd = rangeEnd;
		}
	}

	/**
	 * Holds the raw value to check; each subclass interprets rangeStart and rangeEnd differently.
	 */
	public abstract class SttrChkParamG<T1> extends SttrChkParam {

		T1 Param;

		public SttrChkParamG(String ParamName, T1 Param, double rangeStart,
				double rangeEnd) {
			super(ParamName, rangeStart, rangeEnd);
			this.Param = Param;
		}
	}

	public class SttrChkParamTxt extends SttrChkParamG<String> {

		SttrChkParamTxt(String ParamName, String Param, double rangeStart,
				double rangeEnd) {
			super(ParamName, Param, rangeStart, rangeEnd);
		}

		@Override
		protected int _Chk() {

			// For text, the range is the inclusive minimum and maximum length.
			this.ret = CheckInputText(Param, rangeStart, rangeEnd);
			return ret;
		}

	}

	public class SttrChkParamInt extends SttrChkParamG<String> {

		public SttrChkParamInt(String ParamName, String Param,
				double rangeStart, double rangeEnd) {
			super(ParamName, Param, rangeStart, rangeEnd);
		}

		@Override
		protected int _Chk() {
			// The range is truncated to int before checking, so a rangeEnd of 9.9 allows at most
			// 9.
			this.ret = CheckInputIntValue(Param, (int) rangeStart,
					(int) rangeEnd);

			return ret;
		}

	}

	public class SttrChkParamDbl extends SttrChkParamG<String> {

		public SttrChkParamDbl(String ParamName, String Param,
				double rangeStart, double rangeEnd) {
			super(ParamName, Param, rangeStart, rangeEnd);
		}

		@Override
		protected int _Chk() {
			// The range is applied as inclusive double bounds on the parsed value.
			this.ret = CheckInputValue(this.Param, rangeStart, rangeEnd);

			return ret;
		}

	}

	/**
	 * sbMessage is the caller's buffer itself, so messages are appended in place rather than
	 * copied. The text cases cast bounds to int. The value cases, including the integer ones,
	 * print doubles, e.g. "x is less than 3.0".
	 */
	public static void TraceCheckedMessage(StringBuffer TraceMsg,
			String ParamName, double minval, double maxval, int ret) {
		StringBuffer sbMessage = TraceMsg;

		switch (ret) {
		case CHECK_OK:
			return;
		case CHECKTXT_NOTENOUGH:
			sbMessage.append(ParamName).append(" is less than ")
					.append((int) minval).append(" length"); // 文字数不足
			break;
		case CHECKTXT_OVER:
			sbMessage.append(ParamName).append(" is over ").append((int) maxval)
					.append(" length"); // 文字数オーバー
			break;
		case CHECKTXT_NGCHAR:
			sbMessage.append(ParamName).append(" has NG char"); // 禁止文字
			break;
		case CHECKVALUE_NOTNUMBER:
			sbMessage.append(ParamName).append(" is not number"); // 数値に変換できない
			break;
		case CHECKVALUE_NOTENOUGH:
			sbMessage.append(ParamName).append(" is less than ").append(minval); // 数値不足
			break;
		case CHECKVALUE_OVER:
			sbMessage.append(ParamName).append(" is over ").append(maxval); // 数値オーバー
			break;
		case CHECKVALUE_NOTPOSIINTEGER:
			sbMessage.append(ParamName).append(" is not positive int"); // 正の整数に変換できない
			break;
		case CHECKVALUE_NOTINTEGER:
			sbMessage.append(ParamName).append(" is not int"); // 整数に変換できない
			break;
		case CHECKVALUE_INT_NOTENOUGH:
			sbMessage.append(ParamName).append(" is less than ").append(minval);
			break;
		case CHECKVALUE_INT_OVER:
			sbMessage.append(ParamName).append(" is over ").append(maxval);
			break;
		}
	}

	/**
	 * Strategy pairing a parser with the matching static field checks, so callers can switch
	 * between integer and double handling through one object.
	 */
	public abstract class StNumStrExp<T1> {
		public abstract T1 parse(String sNum);

		// jtextの数値をチェック
		public abstract boolean checkInputValueJText(JTextField jtext,
				String ParamName, int minval, int maxval, JLabel jlabel);

		// 最小値、最大値の関係をチェック
		public abstract boolean compareTextValue(JTextField jtextmin,
				JTextField jtextmax, String strmin, String strmax, JLabel jlabel);

		/**
		 * Two strings are equal numerically when both parse, otherwise textually. With the Integer
		 * form, "01" and "1" are equal. "1.0" and "1" fail to parse and compare as strings, so
		 * they are unequal. With the Double form, "1.0" and "1" are equal.
		 */
		public boolean equal(String sNum1, String sNum2) {
			T1 num1 = null;
			T1 num2 = null;
			boolean bParseSuccess = true;
			try {
				num1 = parse(sNum1);
				num2 = parse(sNum2);
			} catch (NumberFormatException e) {
				bParseSuccess = false;
			}
			if (bParseSuccess) {
				return num1.equals(num2);
			} else {
				return sNum1.equals(sNum2);
			}
		}
	}

	public class StNumStrExpInt extends StNumStrExp<Integer> {

		@Override
		public Integer parse(String sNum1) throws NumberFormatException {
			return Integer.parseInt(sNum1);
		}

		@Override
		public boolean checkInputValueJText(JTextField jtext,
				String ParamName, int minval, int maxval, JLabel jlabel) {
			// This delegates to the signed integer check, so negative values within the bounds
			// pass.
			return CheckInputIntValueJText(jtext, ParamName, minval, maxval,
					jlabel);
		}

		@Override
		public boolean compareTextValue(JTextField jtextmin,
				JTextField jtextmax, String strmin, String strmax, JLabel jlabel) {
			return CompareTextIntValue(jtextmin, jtextmax, strmin, strmax,
					jlabel);
		}
	}

	public class StNumStrExpDouble extends StNumStrExp<Double> {

		@Override
		public Double parse(String sNum1) throws NumberFormatException {
			return Double.parseDouble(sNum1);
		}

		@Override
		public boolean checkInputValueJText(JTextField jtext,
				String ParamName, int minval, int maxval, JLabel jlabel) {
			// The int bounds widen to double for the numeric range check.
			return CheckInputValueJText(jtext, ParamName, minval, maxval,
					jlabel);
		}

		@Override
		public boolean compareTextValue(JTextField jtextmin,
				JTextField jtextmax, String strmin, String strmax, JLabel jlabel) {
			return CompareTextValue(jtextmin, jtextmax, strmin, strmax, jlabel);
		}

	}

	/**
	 * Adds nothing, so it behaves exactly like StNumStrExpDouble.
	 */
	public class StNumStrExpXnzo extends StNumStrExpDouble {

	}

	/**
	 * Adds nothing, so it checks exactly like SttrChkParamDbl.
	 */
	public class SttrChkParamXnzo extends SttrChkParamDbl {

		public SttrChkParamXnzo(String ParamName, String Param,
				double rangeStart, double rangeEnd) {
			super(ParamName, Param, rangeStart, rangeEnd);
		}

	}

	/**
	 * Items register themselves into appStates when constructed. The map's insertion order then
	 * fixes both the order fields are serialized and the order values are pushed into components.
	 * The expected sequence is init, then setAppletStatefromAppParm. After that, item listeners
	 * re-serialize on each selection.
	 */
	public abstract class AppStateBase {
		/**
		 * A stored value containing "&" or "=" would be split into the wrong fields when the
		 * string is restored.
		 */
		public static final String AppParmApStDelim = "&";
		public static final String AppParmApStDelim2 = "=";

		protected abstract String getAppltParmName();

		protected abstract String getAppParmAppState();

		protected abstract void setAppParmAppState(String appParm);

		/**
		 * This is set only by getAppStatefromAppParm, and find needs it non-null, so find works
		 * only after that call.
		 */
		protected String[] AppStateParms;

		protected String dAppParmAppState = "";

		protected abstract String getAppParameter(String parmName);

		protected LinkedHashMap<String, AppStateItem> appStates = new LinkedHashMap<String, AppStateItem>();

		protected abstract class AppStateItem {

			public AppStateItem() {
				// getName runs during superclass construction, before the subclass's own fields
				// are initialised, so it must not depend on them. Two items with the same name
				// leave only the later one in the map.
				appStates.put(getName(), this);
			}

			public abstract void setAppStateFromAppParam();

			public abstract String getName();

			/**
			 * Holds the value as text; it is empty when the stored string has no entry for this
			 * name.
			 */
			protected String value = "";

			protected void init() {
			}
		}

		protected abstract class AppStateItemJCmp extends AppStateItem {
			protected abstract JComponent getComp();
		}

		protected abstract class CmbbxSelctStateBase extends AppStateItemJCmp
				implements ItemListener {

			@Override
			public void setAppStateFromAppParam() {
				doMBefore();
				doMMain();
				doMAfter();
			}

			protected abstract void doMMain();

			protected void doMBefore() {
			}

			protected void doMAfter() {
			}

			public void itemStateChanged(ItemEvent e) {
				// A selection change fires both DESELECTED and SELECTED events; acting only on
				// SELECTED stores and re-encodes once per change.
				if(e.getStateChange() == ItemEvent.SELECTED){
					doUpdateAppState();
					setAppParmAppState();
				}
			}

			protected abstract void doUpdateAppState();

		}

		protected abstract class CmbbxSelctStateBEug extends CmbbxSelctStateBase
				implements ItemListener {
			@Override
			protected void init() {
				// Resetting the flag makes listener events fire while doMMain sets the saved
				// selection, so they are ignored and do not overwrite stored values.
				bSetSelctFromAppParamEnd = false;
			}

			public boolean bSetSelctFromAppParamEnd = false ;

			

			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED){
					// 初期選択の反映が終わるまでは選択変更を無視する
					if (!bSetSelctFromAppParamEnd) {
						return;
					}
					super.itemStateChanged(e);
				}

			}

			@Override
			protected void doMAfter() {
				// The flag is set only after doMMain has applied the stored selection. One encode
				// then follows, so the stored string reflects the restored state.
				Thread.yield();
				bSetSelctFromAppParamEnd = true;
				setAppParmAppState();
			}

		}

		protected abstract class CmbbxSelctState extends CmbbxSelctStateBEug implements ItemListener {
			protected abstract int doM1();

			@Override
			protected void doMMain() {
				// doM1 supplies the default index, and a parseable stored value replaces it. An
				// empty value makes parseInt throw, so the default stays. An out-of-range index
				// makes setSelectedIndex throw IllegalArgumentException, which is caught, leaving
				// the current selection.
				int index = doM1();
				try {
					index = Integer.parseInt(appStates.get(this.getName()).value);
				} catch (NumberFormatException e) {
				}

				try {
					((JComboBox) getComp()).setSelectedIndex(index);
					System.out.println(getName() + " setSelectedIndex " + index);
				} catch (IllegalArgumentException e) {
				}

			}

			@Override
			protected void doUpdateAppState() {
				// Stores the selected position as text, e.g. "2"; -1 is stored when nothing is
				// selected.
				appStates.get(this.getName()).value = Integer
						.toString(((JComboBox) getComp()).getSelectedIndex());

			}

		}

		protected abstract class GroupSelctState extends CmbbxSelctStateBEug
				implements ItemListener {

			/**
			 * Combo index 0 is an entry that is not a group, so group i sits at combo index i + 1.
			 */
			protected static final int Adjustment_0001 = 1;

			@Override
			protected void doMMain() {

				// The stored value is a group ID, not a position. For example, stored "7" with ID
				// 7 at list index 2 selects combo index 3. An ID not found gives -1 and falls back
				// to doM1. An empty or non-numeric value falls back to doM2.
				int index = -1;

				try {
					int appStatesGrId = Integer.parseInt(appStates.get(this
							.getName()).value);
					System.out.println(getName() + " appStatesGrId "
							+ appStatesGrId);

					index = (getGroupList()).getGroupIndexFromID(appStatesGrId);
					System.out.println(getName()
							+ " Cookie selectedGroupindex = " + index);

					if (index == -1) {
						index = doM1();
					}

				} catch (NumberFormatException e) {
					index = doM2();

				}

				// A RuntimeException here is caught, so an index the combo cannot take leaves the
				// selection unchanged.
				try {
					((JComboBox) getComp()).setSelectedIndex(index + Adjustment_0001);
				} catch (RuntimeException e) {
				}

			}

			@Override
			protected void doUpdateAppState() {
				String appparm;
				// Entry 0 is stored as "0"; any other entry stores its group's ID. For example,
				// combo index 3 stores groups[2].ID.
				if (((JComboBox) getComp()).getSelectedIndex() == 0) {
					appparm = "" + 0;
				} else {
					appparm = Integer.toString(getGroupList()
							.groups[((JComboBox) getComp())
							.getSelectedIndex() - Adjustment_0001].ID);
				}
				appStates.get(this.getName()).value = appparm;

			}

			protected abstract GroupList getGroupList();

			protected abstract int doM1();

			protected abstract int doM2();

		}

		protected abstract class GroupSelctStateExt extends GroupSelctState {

			@Override
			protected int doM1() {
				return chkAndModGrLstIdx(doM3());
			}

			@Override
			protected int doM2() {
				return chkAndModGrLstIdx(doM4());
			}

			/**
			 * When the group list has no array, the fallback becomes 0, which selects combo index
			 * 1 after the adjustment. Otherwise the index passes through unchanged.
			 */
			private int chkAndModGrLstIdx(int index) {
				int retindex;
				if (getGroupList().groups == null) {
					retindex = 0;
				} else {
					retindex = index;
				}
				return retindex;
			}

			protected abstract int doM3();

			protected abstract int doM4();

		};

		/**
		 * Callers pass the name with "=" appended, so key "a=" does not match "ab=1". The first
		 * matching entry wins, and a name with no entry gives "".
		 */
		protected String find(String key) {
			for (int i = 0; i < AppStateParms.length; i++) {
				if (AppStateParms[i].startsWith(key)) {
					return AppStateParms[i].substring(key.length());
				}
			}
			return "";
		}

		protected void getAppStatefromAppParm() {

			// The raw parameter is fetched by name, and a null result is replaced with "" before
			// decoding.
			setAppParmAppState(getAppParameter(getAppltParmName()));

			if (getAppParmAppState() == null) {
				setAppParmAppState("");
			}
			try {
				// If decoding throws, dAppParmAppState keeps its previous content.
				dAppParmAppState = URLDecoder.decode(getAppParmAppState(),
						"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// A limit of -1 keeps trailing empty fields. For example "a=1&b=" gives ["a=1","b="],
			// and find("b=") then returns "".
			AppStateParms = dAppParmAppState.split(AppParmApStDelim, -1);

			{
				Iterator<String> itr = appStates.keySet().iterator();
				while (itr.hasNext()) {
					String key = itr.next();
					// Every registered item is overwritten, so an item absent from the string ends
					// with "".
					appStates.get(key).value = find(key + AppParmApStDelim2);
				}
			}

		}

		protected void setAppParmAppState() {
			// Fields are joined in insertion order with no trailing delimiter and then
			// URL-encoded. For example, a=1 and b=2 give "a=1&b=2", stored as "a%3D1%26b%3D2".
			// getAppStatefromAppParm reverses this with URLDecoder.
			StringBuffer strbuf = new StringBuffer("");
			Iterator<String> itr = this.appStates.keySet().iterator();
			while (itr.hasNext()) {
				String key = itr.next();
				strbuf.append(key + AppParmApStDelim2 + appStates.get(key).value);
				if (itr.hasNext()) {
					strbuf.append(AppParmApStDelim);
				}
			}

			try {

				setAppParmAppState(URLEncoder.encode(strbuf.toString(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

		/**
		 * The order matters: the stored string is cleared, then each item's init runs, then values
		 * are loaded. For the combo items, init resets the guard flag before any restoration
		 * begins.
		 */
		public void init() {
			setAppParmAppState("");
			Iterator<String> itr = appStates.keySet().iterator();
			while (itr.hasNext()) {
				String key = itr.next();
				appStates.get(key).init();
			}
			getAppStatefromAppParm();
		}

		public void setAppletStatefromAppParm() {
			// This pushes each item's loaded value into its component in registration order. It
			// expects init to have filled the values first.
			Iterator<String> itr = appStates.keySet().iterator();
			while (itr.hasNext()) {
				String key = itr.next();
				appStates.get(key).setAppStateFromAppParam();
			}
		}

	}

}
