/*
 * Provides literal, non-regular-expression string helpers: splitting on a separator, testing for
 * substrings, replacing text, and formatting an int with a DecimalFormat pattern. The string
 * methods wrap any failure in a RuntimeException that keeps only the original message.
 */
package common;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StringConverter {

	/**
	 * ロギング管理
	 */
	private Trace m_trace = Trace.getInstance();	
	/**
	 * 引数で指定された文字列を指定された文字列で分割します。 例）splitString("A,B,C,D",",")   returns  {"A","B","C","D"}
	 * @param targetStr 分割対象の文字列。
	 * @param strPattern 分割文字。
	 * @return 分割後の文字列を格納した文字列配列。
	 */
	public String[] splitString( String targetStr , String strPattern ){
		ArrayList<String> strArrayList = new ArrayList<String>();
		int startIndex = 0;
		int searchIndex = 0;
		int j;
		int listSize;
		int strlen = targetStr.length();

		try{
			// The loop runs one extra time when the text ends with the separator, so "A,B," gives
			// {"A","B",""} and "" gives {""}; the last piece takes everything after the final
			// separator.
			do{
				searchIndex = targetStr.indexOf( strPattern , startIndex );
				if (searchIndex < 0)
					searchIndex = strlen;

				strArrayList.add( targetStr.substring( startIndex, searchIndex ));

				startIndex = searchIndex + strPattern.length();
			}while (startIndex <= strlen);

			listSize = strArrayList.size();

			String[] str = new String[listSize];
			for(j = 0 ; j < listSize ; j++){
				str[j] = strArrayList.get(j).toString();
			}

			return str;
		} catch (Exception e){
			throw new RuntimeException( e.getMessage() );
		}
	}

	/**
	 * 引数で指定された文字列を含んでいるか判断します。
	 * @param targetString 対象文字列
	 * @param searchString 検索文字列
	 * @return 検索文字列が含まれている場合、true
	 */
    public boolean includeString( String targetString, String searchString)
    {
    	boolean result = false;
    	int searchIndex = 0;

    	try{
    		// An empty search string is found at index 0, so it always counts as contained.
    		searchIndex = targetString.indexOf(searchString);
    		if (searchIndex >= 0)
    			result = true;

    		return result;

    	} catch (Exception e){
			throw new RuntimeException( e.getMessage() );
		}
    }

    /**
     * 引数で指定された文字列を含んでいるか判断します。
     * @param targetString 対象文字列
     * @param searchString 検索文字列
     * @return 検索文字列が含まれている場合、true
	*/
    public boolean includesString( String targetString, String[] searchString)
    {
    	int i;
    	boolean retResult = false;

    	try{
    		// Stops at the first search string that is found; an empty array gives false.
    		for( i = 0 ; i < searchString.length ; i++ ){
    			if ( includeString(targetString, searchString[i]) ){
    				retResult = true;
    				break;
    			}
    		}

    		return retResult;

    	} catch (Exception e){
			throw new RuntimeException( e.getMessage() );
		}
    }


	/**
	 * 引数で指定された文字列を置き換えます。
	 * @param 文字列
	 * @param 検索文字列
	 * @param 置き換え文字列
	 */
	public String replaceAll( String targetString, String regex, String replacement ) {
		int beginIndex;
		int fromIndex = 0;
		int endIndex = 0;
		String retString = targetString;

		try{
			while ( true ) {
				// Matching uses indexOf, so regex is treated as plain text. Example:
				// replaceAll("aa","a","ba") replaces at index 0 to give "baa", resumes at 2,
				// replaces there to give "baba", then finds nothing from index 4.
				beginIndex = retString.indexOf( regex, fromIndex );
				if ( beginIndex == -1 )
					break;

				endIndex = beginIndex + regex.length();
				retString = new StringBuffer(retString).replace( beginIndex, endIndex, replacement).toString();
				// 置き換え後の文字列は再検索しない
				fromIndex = beginIndex + replacement.length();
			}

			return retString;

		} catch (Exception e){
			throw new RuntimeException( e.getMessage() );
		}
	}

	/**
	 * 引数で指定された文字列を置き換えます。
	 * @param 文字列
	 * @param 検索文字列
	 * @param 置き換え文字列
	 */
	public String replaceFirst( String targetString, String regex, String replacement) {
		int  beginIndex;
		int fromIndex = 0;
		int endIndex = 0;
		String retString = targetString;

		try{
			// Only the first literal occurrence is replaced; if there is none, the input is
			// returned unchanged.
			beginIndex = retString.indexOf( regex, fromIndex );
			if ( beginIndex >= 0 ){
				endIndex = beginIndex + regex.length();
				retString = new StringBuffer(retString).replace( beginIndex, endIndex, replacement).toString();
			}

			return retString;

		} catch (Exception e){
			throw new RuntimeException( e.getMessage() );
		}
	}

	/**
	 * 数値を書式に当てはめます
	 * @param 書式に当てはめる数値
	 * @param 数値を当てはめる書式
	 */
	public String convertToFormat(int num, String format){
		String retStr = "";
		// The format is a DecimalFormat pattern, so convertToFormat(7,"000") gives "007". A
		// malformed pattern throws IllegalArgumentException, which is not wrapped here.
		DecimalFormat dmFormat = new DecimalFormat(format);
		retStr = dmFormat.format(num);
		return retStr;
	}

}
