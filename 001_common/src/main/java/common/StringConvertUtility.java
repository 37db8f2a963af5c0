/*
 * Converts between strings, dates and booleans using fixed formats. Each method stands alone. Only
 * convertStrToDate logs through the shared SystemLogManager, and it does so before rethrowing a
 * failure.
 */
package common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StringConvertUtility {
	
	/**
	 * 日付の型
	 */
	public static final int CONVERT_TYPE_DATE 		= 0;
	public static final int CONVERT_TYPE_TIME		= 1;
	public static final int CONVERT_TYPE_DATETIME	= 2;	
	
	/**
	 *  ロギング管理
	 */
	private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();
	
	/**
	 * 	文字列型日付変換（yyyymmdd_HHMMSS→日付型）
	 * 	@return 日付型引数
	 *	@exception 型の価が間違っていた場合
	 */
	public Date convertStrToDate(String strDate) throws Exception {
		Calendar cal = Calendar.getInstance();
		int intYY = 0;
		int intMM = 0;
		int intDD = 0;
		int intHH = 0;
		int intNN = 0;
		int intSS = 0;
		
		try {
			// Non-lenient mode makes getTime reject out-of-range fields, such as month 13 or hour
			// 24, with an IllegalArgumentException instead of rolling them over into the next
			// unit.
			cal.setLenient(false);

			// Only the 8-character date form and the 15-character date-time form get past this
			// check; in the 15-character form the character at index 8 is skipped as a separator.
			// A null argument throws NullPointerException, which is not caught here.
			if ( (8 != strDate.length()) && (15 != strDate.length()) ) {
				throw new IllegalArgumentException("日付の形式が間違っています。");
			} else {
				//	文字列の日付を数値化
				intYY = Integer.parseInt(strDate.substring(0, 4));
				// Calendar months start at zero, so the text month 01 becomes 0.
				intMM = Integer.parseInt(strDate.substring(4, 6)) - 1;
				intDD = Integer.parseInt(strDate.substring(6, 8));
				if (8 < strDate.length()) {
					intHH = Integer.parseInt(strDate.substring(9, 11));
					intNN = Integer.parseInt(strDate.substring(11, 13));
					intSS = Integer.parseInt(strDate.substring(13, 15));
				}
			}
			// Milliseconds are cleared; other fields not set here keep the values from
			// Calendar.getInstance().
			cal.set(intYY, intMM, intDD, intHH, intNN, intSS);
			cal.set(Calendar.MILLISECOND, 0);
			Date dateVal = cal.getTime();
			return dateVal;
		} catch(IllegalArgumentException e) {
			// NumberFormatException from non-digit text is a subclass of IllegalArgumentException,
			// so it also lands here; it is logged and then replaced by the generic message.
			m_systemLogManager.addErrorLog(getClass().getName(), "convertStrToDate", e);			
			throw new IllegalArgumentException("日付の形式が間違っています。");
		}		
	}
	
	
	/**
	 * 	日付変換（日付→文字列型）
	 * 	@param mode タイプMode
	 * 	@param dateValue 日付型引数
	 * 	@return 文字列型引数
	 *	@exception Exception 型の価が間違っていた場合
	 */
	public String convertDateToStr(int mode, Date dateValue) throws Exception {
		String returnStr = "";
		if (dateValue != null) {
			// Date.hashCode folds the millisecond value into an int, so the epoch instant 0 ms
			// hashes to 0 and is turned into an empty string, the same result as a null date.
			if (dateValue.hashCode() == 0) {
				returnStr = "";
			} else if (mode == CONVERT_TYPE_DATE) {
				SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy/MM/dd");
				returnStr = dataFormat.format(dateValue);
			} else if (CONVERT_TYPE_TIME == mode) {
				SimpleDateFormat dataFormat = new SimpleDateFormat("HH:mm:ss");
				returnStr = dataFormat.format(dateValue);
			} else if (CONVERT_TYPE_DATETIME == mode) {
				SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
				returnStr = dataFormat.format(dateValue);
			}
		} 
		return returnStr;
	}
	
	/**
	 * 	タイプ変換（boolean表示型→String型表示）
	 * 	@param isResult boolean型の状態
	 * 	@return 文字列型引数「OK」又は「NG」
	 */
	public String convertBooleanToStr(boolean isResult) {
		String returnStr = "NG";
		if (isResult) {
			returnStr = "OK";
		}
		return returnStr;
	}
	
	/**
	 * 	タイプ変換（boolean表示型→String型表示Ｖ２）
	 * 	@param isResult boolean型の状態
	 * 	@return 文字列型引数「1」又は「0」
	 */
	public String convertBooleanToStr1Or0(boolean isResult) {
		String returnStr = "0";
		if (isResult) {
			returnStr = "1";
		}
		return returnStr;
	}

	
	/**
	 * 	タイプ変換（String→boolean型）
	 * 	@param strValue String型の状態
	 * 	@return boolean型
	 */
	public boolean convertStrToBoolean(String strValue) {
		boolean isReturn = false;
		// Only exactly "1" gives true; "true", " 1" and "" give false, and null throws
		// NullPointerException.
		if (strValue.equals("1")) {
			isReturn = true;
		}
		return isReturn;
	}
}
