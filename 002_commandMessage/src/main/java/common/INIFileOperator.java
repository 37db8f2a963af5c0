/*
 * Reads and rewrites INI-style text files decoded as SJIS, made of bracketed section headers,
 * key=value lines, and comment lines that start with ';'. The String getProperty scans the file
 * line by line, tracking whether the current line lies inside the requested section, and the int
 * and double forms call it with their default turned into text. getProperties gathers every
 * key=value pair of one section, or of the whole file, into a map. setProperty reads the whole
 * file into a buffer, replacing or inserting the key, then passes the rebuilt text and a ".tmp"
 * sibling file to UtilityFacade.writeFileViaTemp.
 */
package common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * INIファイル操作クラス
 *
 */
public class INIFileOperator {
	/*---------------------------- Classes -------------------------------*/
	public static class IniProperty{
		public String m_section;
		public String m_key;		
		public String m_property;

		/**
		 * Starts all three fields as empty strings rather than null, through initialize.
		 */
		public IniProperty(){
			initialize();
		}
		
		public IniProperty(String section , String key , String property){
			m_section  = section;
			m_key      = key;
			m_property = property;
		}
		
		/**
		 * Resets the triple to empty strings so that one instance can be reused.
		 */
		public void initialize(){
			m_section  = "";
			m_key      = "";
			m_property = "";
		}
	}	
	/*---------------------------- Constants -------------------------------*/
	public static final int STATUS_OK = 1;
	/**
	 * STATUS_OK and STATUS_NG are the only values setProperty returns.
	 */
	public static final int STATUS_NG = 0;
	/**
	 * Charset name passed to every InputStreamReader opened here.
	 */
	private static final String DEFAULT_ENCODING = "SJIS";
	/**
	 * Only a leading ';' on the trimmed line marks a comment; a ';' later in a line stays part of
	 * the value, for example in getProperties.
	 */
	private static final String LINE_COMMENT = ";";
	/**
	 * Where the code takes the value by position, only the first '=' separates key from value.
	 */
	private static final String PROPERTY_SEPARATE = "=";
    // ファイルモード
	private static final boolean FILE_MODE_WRITE_NEW = false;
	/*---------------------------- Instance fields -------------------------------*/
    private Trace m_trace = Trace.getInstance();

    
    /**
     * getProperty(デフォルト値なし)
     * @param file     入力ファイル（.ini）名
     * @param section  プロパティ値を取得するセクション
     * @param key      プロパティ値を取得するキー
     * @return String  プロパティ値(キーが存在しないnullを返す)
     */
    public String getProperty( String file , String section , String key ){
    	// Passes a null default, so a missing key, an unreadable file or a null argument all yield
    	// null.
    	return getProperty( file , section , key ,null);
    }
    
    /**
     * getProperty(デフォルト値あり)
     * @param file     入力ファイル（.ini）名
     * @param section  プロパティ値を取得するセクション
     * @param key      プロパティ値を取得するキー
     * @param defaultValue キーが存在しない場合に返す値
     * @return String  プロパティ値(キーが存在しない場合defaultValueを返す)
     */
    public String getProperty( 
    		 String file 
    		 , String section 
    		 , String key 
    		 , String defaultValue 
    		 ){
        BufferedReader br = null;
        // Starts at the default, so that value comes back unchanged when the file cannot be opened
        // or the key is never found.
        String property = defaultValue;
        String strLine = "";
        String strTmp = null;
        boolean isInSection = false;
        // With any null argument the file is not opened and the default is returned.
        if (null != file 
        	&& null != section 
        	&& null != key
    	){
	        try {
	            //-----------------------------------------------------
	            // iniファイルの読み込み
	            //-----------------------------------------------------
	        	br = new BufferedReader(new InputStreamReader(new FileInputStream(file) , DEFAULT_ENCODING));
	        	while ((strLine = br.readLine()) != null){
					// Trimming first lets indented headers and keys match.
					strLine = strLine.trim();           	
	            	if (!"".equals(strLine) && !strLine.startsWith(LINE_COMMENT)){
	            		// A header selects the section only when it equals "[section]" exactly and
	            		// case-sensitively, so "[ Main ]" does not match "Main"; any other header
	            		// turns isInSection off, so keys in later sections are ignored.
	            		if (strLine.startsWith("[") && strLine.endsWith("]")){
	            			if (null != section 
		            			&& strLine.equals(
		            					new StringBuffer("[").append(section).append("]").toString()
		            			)
	            			){
	            				isInSection = true;		            			
	            			}
	            			else{
	            				isInSection = false;
	            			}
	            		}
	            		else{
		            		// Lines inside the section that have no '=' are skipped.
		            		if (isInSection && strLine.indexOf(PROPERTY_SEPARATE) >= 0){
		            			StringConverter strConv = new StringConverter();
		            			// The branches below act on how many pieces splitString returns.
		            			String[] strArray = strConv.splitString(strLine , PROPERTY_SEPARATE);
		            			// With one piece whose trimmed text equals the key, ignoring case,
		            			// scanning stops and the default is returned.
		            			if (1 == strArray.length){
		            				strTmp = strArray[0].trim();
		        	                if (strTmp.equalsIgnoreCase(key) ){
		        	                	property = defaultValue;		               		
		                        		// Each break makes the first matching line win; later
		                        		// duplicates of the key are never read.
		                        		break;			        	                	
		        	                }
		            			}
		            			else if (2 == strArray.length){
		            				strTmp = strArray[0].trim();
		        	                // The key match ignores case and surrounding spaces: the line
		        	                // "TIMEOUT = 30" matches key "timeout" and gives "30".
		        	                if (strTmp.equalsIgnoreCase(key)) {
		        	                	property = strArray[1].trim();
		        	                	break;
		        	                }
		            			}
		            			else if (strArray.length > 2){
		            				strTmp = strArray[0].trim();
		        	                if (strTmp.equalsIgnoreCase(key)) {
		        	                	// With more than two pieces the value is everything after
		        	                	// the first '=', trimmed, so "url=a=b" gives "a=b" for key
		        	                	// "url".
		        	                	property = strLine.substring(strLine.indexOf(PROPERTY_SEPARATE) + PROPERTY_SEPARATE.length()).trim();
		        	                	break;		        	                	
		        	                }		            				
		            			}
		            		}
	            		}
	                }		            	
	            }
			}
	        catch (UnsupportedEncodingException e) {
				// Each failure prints a digit to standard output and passes the exception message
				// to m_trace; property keeps the default.
				System.out.println("1");
				m_trace.out( 3 , getClass().getName() , e.getMessage() ,"1");
	        }
	        catch (FileNotFoundException e) {
				System.out.println("2");
	    		m_trace.out( 3 , getClass().getName() , e.getMessage() ,"2");
			}
	        catch (IOException e) {
				System.out.println("3");
	    		m_trace.out( 3 , getClass().getName() , e.getMessage() ,"3");
			}
	        finally{
	            // Runs on every path; close ignores a null reader, which is what br still is when
	            // the FileInputStream could not be opened.
	            close(br);
	        }
        }
        return property;
    }
    /**
     * getProperty(int,デフォルト値)
     * @param file     入力ファイル（.ini）名
     * @param section  プロパティ値を取得するセクション
     * @param key      プロパティ値を取得するキー
     * @return int     int型のプロパティ値(キーが存在しない場合デフォルト値)
     */
    public int getProperty( 
    		 String file 
    		 , String section 
    		 , String key 
    		 , int defaultValue 
    		 ){
    	int res = 0;
    	// The default becomes its decimal text so that it can pass through the String overload; a
    	// missing key returns that text, which parses back to the same number.
    	String strDefaultValue = new StringBuffer().append(defaultValue).toString();
    	try{
	    	String strProperty = getProperty( file , section , key , strDefaultValue);
	    	// A value that is not an integer, such as "abc", throws here; the catch then parses
	    	// the default, so "port=abc" with default 8080 gives 8080.
	    	res = Integer.parseInt(strProperty);
    	}
    	catch (Exception e) {
    		m_trace.out( 3 , getClass().getName() , e.getMessage() ,"5");
			try{
				res = Integer.parseInt(strDefaultValue);
			}
			catch(Exception e1){
	    		m_trace.out( 3 , getClass().getName() 
	    				, new StringBuffer().append("デフォルト値からの変換異常 ").append(strDefaultValue).append(" ").append(e1.getMessage()).toString()
	    				,"6");
			}
		}
        // Stays 0 only if both the property and the default text fail to parse.
        return res;
    }
    
    /**
     * getProperty(double,デフォルト値)
     * @param file     入力ファイル（.ini）名
     * @param section  プロパティ値を取得するセクション
     * @param key      プロパティ値を取得するキー
     * @return double  double型のプロパティ値(キーが存在しない場合デフォルト値)
     */
    public double getProperty( 
    		 String file 
    		 , String section 
    		 , String key 
    		 , double defaultValue 
    		 ){
    	double res = 0.0;
    	// StringBuffer.append(double) writes the Double.toString form, for example 1.5 becomes
    	// "1.5", which parseDouble reads back.
    	String strDefaultValue = new StringBuffer().append(defaultValue).toString();
    	try{
	    	String strProperty = getProperty( file , section , key , strDefaultValue);
	    	// A value such as "3,5" does not parse, so the default text is parsed instead.
	    	res = Double.parseDouble(strProperty);
    	}
    	catch (Exception e) {
    		m_trace.out( 3 , getClass().getName() , e.getMessage());
			try{
				res = Double.parseDouble(strDefaultValue);
			}
			catch(Exception e1){
	    		m_trace.out( 3 , getClass().getName() 
	    				, new StringBuffer().append("デフォルト値からの変換異常 ").append(strDefaultValue).append(" ").append(e1.getMessage()).toString()
	    				);
			}
		}
        return res;
    }
    
    /**
     * getProperties
     * @param file    入力ファイル（.ini）名
     * @param section セクション名
     * @return Map   セクションにある全てのプロパティリスト
     */
    public Map getProperties(
    		String file
    		, String section
    		){
    	// Returns an empty map for a null file or one that cannot be opened.
    	Map map = new HashMap();
        BufferedReader br = null;
        if (file != null){
	        String strLine = null;
	        boolean isInSection = false;
	        try {
	            //-----------------------------------------------------
	            // iniファイルの読み込み
	            //-----------------------------------------------------
	        	br = new BufferedReader(new InputStreamReader(new FileInputStream(file) , DEFAULT_ENCODING));
	        	while ((strLine = br.readLine()) != null){
					strLine = strLine.trim();           	
	            	if (!"".equals(strLine) && !strLine.startsWith(LINE_COMMENT)){
	            		if (strLine.startsWith("[") && strLine.endsWith("]")){
	            			if (null != section 
	            				&& strLine.equals(new StringBuffer("[").append(section).append("]").toString()
		            			)
	            			){
	            				isInSection = true;		            			
	            			}
	            			else{
	            				isInSection = false;
	            			}
	            		}
	            		else if (isInSection || section == null){
	            			int idx = strLine.indexOf(PROPERTY_SEPARATE);
	            			// idx > 0 drops lines that begin with '='; key and value are not
	            			// trimmed, so "a = b" stores the key "a " and the value " b".
	            			if (idx > 0){
	            				map.put(strLine.substring(0,idx) , strLine.substring(idx+1));
	            			}
	            		}
	            	}
	            }
			}
	        catch(Exception e){
	    		// An exception partway through the read leaves in the map the pairs collected up
	    		// to that point.
	    		m_trace.out( 3 , getClass().getName() , e.getMessage() ,"1");	        	
	        }
	        finally{
	            close(br);
	        }
        }
        return map;
    }

	/**
     * setProperty
     * @param file     出力ファイル（.ini）名（パスから）
     * @param section  セクション
     * @param key      プロパティキー
     * @param property プロパティ値
     * @return int     結果値（1:成功、0:失敗）
     */
    public int setProperty( 
    		 String file 
    		 , String section 
    		 , String key 
    		 , String property 
    		 ){                  
        BufferedReader br = null;
        int status = STATUS_NG; //（0 = NG , 1 = OK）
        boolean isSectionExist = false; // セクション有無確認フラグ
        boolean isKeyExist = false;
        // Holds the full new file text; each kept line is written trimmed and ends with "\n".
        StringBuffer fileContent = new StringBuffer();
        // With a null file, section or key nothing on disk is touched and STATUS_NG is returned.
        if (null != file 
        	&& null != section 
        	&& null != key 
        ){
	        if (null == property){
				// A null value is written as "key=".
				property = "";
	        }
	        boolean isInSection = false;
	        try {
	        	File f = new File(file);
	        	File tmpfile = new File(new StringBuffer(file).append(".tmp").toString());
	            //-----------------------------------------------------
	            // 書き込みファイル「.ini」の作成
	        	//-----------------------------------------------------
	        	m_trace.out(1, getClass().getName() , new StringBuffer("setProperty ").append(file).toString());
	        	// Missing parent directories and an absent file are created so that the first
	        	// write to a new path can proceed; a failure throws a RuntimeException, which the
	        	// catch below turns into STATUS_NG.
	        	File parentDir = f.getParentFile();
	        	if (null != parentDir && !parentDir.exists()) {
	        	    if (!parentDir.mkdirs()) {
	        	        throw new RuntimeException("ディレクトリ作成に失敗しました。");
	        	    }
	        	}

	        	if (!f.exists()) {
	        	    if (!f.createNewFile()) {
	        	        throw new RuntimeException("ファイル作成に失敗しました。");
	        	    }
	        	}
	            //-----------------------------------------------------
	            // iniファイルの読み込み
	            //-----------------------------------------------------
	        	br = new BufferedReader(new InputStreamReader(new FileInputStream(f) , DEFAULT_ENCODING));
	            String strLine = null;
	            while ((strLine = br.readLine()) != null){
	            	strLine = strLine.trim();
	            	// セクション行でもプロパティ行でもない場合そのまま一時保存
	            	if ("".equals(strLine) || strLine.startsWith(LINE_COMMENT)){
	            		fileContent.append( strLine ).append( "\n" );
	            		continue;
	            	}
	            	// 対象セクションの確認
	            	if (strLine.startsWith("[") && strLine.endsWith("]")){
	            		if ( null != section 
	            			&& strLine.equals(
	            					new StringBuffer("[").append(section).append("]").toString()
	            			)
	            		){
	            			// セクションが見つかった
	            			isInSection = true;
	            		}
	            		else if( section.equals("") ){
	            			// グロバールプロパティ エントリ
	            			isInSection = true;
	            		}
	            		else{
	            			// 取得対象でないセクションが見つかった
	            			isInSection = false;
	            			// On leaving the target section without having seen the key, the new
	            			// line goes just before the next header: "[A]\nx=1\n[B]" with A.y=2
	            			// becomes "[A]\nx=1\ny=2\n[B]".
	            			if ( isSectionExist && !isKeyExist ){
	    						fileContent.append( key ).append( PROPERTY_SEPARATE ).append( property ).append("\n");
	    						isKeyExist = true;
	    					}
	            		}
	            		fileContent.append( strLine ).append( "\n" );
	            		continue;
	            	}
	            	// プロパティ行の書き込み処理
	            	if( isInSection){
	            		// 対象セクション内
	            		isSectionExist = true;
	            		// A line inside the target section that has no '=' is not appended to
	            		// fileContent, so it does not appear in the rewritten file.
	            		if( strLine.indexOf( PROPERTY_SEPARATE ) >= 0 ){
	            			StringConverter strConv = new StringConverter();
	            			String[] strArray = strConv.splitString( strLine , PROPERTY_SEPARATE );
	            			// As in getProperty, this match ignores case and spaces around the key,
	            			// so an existing "Key=1" or "key =1" line is replaced.
	            			if ( strArray[0].trim().equalsIgnoreCase( key ) ){	            					
	            				// Every matching line in the section is replaced, and the key is
	            				// written as the caller spelled it.
	            				fileContent.append( key ).append( PROPERTY_SEPARATE ).append( property ).append("\n");
	            				isKeyExist = true;
	            			}
	            			else{
	            				fileContent.append( strLine ).append("\n" );
	            			}
	            		}
	            		status = STATUS_OK;
	            	}
	            	else{
	            		fileContent.append( strLine ).append( "\n" );
	            	}
	            }
            	// Reached at end of file: if the section held content but not the key, the key is
            	// appended last, which keeps it in the section when that section is the final one.
            	if ( isSectionExist && !isKeyExist ){
					fileContent.append( key ).append( PROPERTY_SEPARATE ).append( property ).append("\n");
					isKeyExist = true;
				}
            	else if (!isSectionExist && !isKeyExist){
					// The section was never found with content: a new header and key are appended,
					// so an empty file with S.k=v becomes "[S]\nk=v\n".
					fileContent.append("[").append( section ).append("]").append("\n");
					fileContent.append( key ).append( PROPERTY_SEPARATE ).append( property ).append("\n");
				}
    			// The reader is closed before the rewrite; the second close in finally has no
    			// effect on an already closed BufferedReader.
    			close(br);
	            //-----------------------------------------------------
	            // 一時ファイル経由で iniファイルの再作成
	            //-----------------------------------------------------
                UtilityFacade.writeFileViaTemp(f, tmpfile, fileContent.toString());
		        // Reached only if no exception was thrown, so any caught failure leaves status at
		        // STATUS_NG.
		        status = 1;
			}
			catch (UnsupportedEncodingException e) {
	    		m_trace.out( 3 , getClass().getName() , e.getMessage() ,"7");
			}
			catch (FileNotFoundException e) {
	    		m_trace.out( 3 , getClass().getName() , e.getMessage() ,"8");
			}
			catch (IOException e) {
	    		m_trace.out( 3 , getClass().getName() , e.getMessage() ,"9");
			}
	        catch(RuntimeException e){
	    		m_trace.out( 3 , getClass().getName() , e.getMessage() ,"10");
	        }
	        finally{
	            close(br);
	        }
        }
        return status;
    }
    
    public int setProperty( String file , String section , String key , int property ){
        // The int is converted with String.valueOf, so 42 is stored as "42".
        return setProperty( file , section , key , String.valueOf(property));
    }
    
    public int setProperty( String file , String section , String key , double property ){
        // String.valueOf(double) keeps a fraction, so 2 is stored as "2.0".
        return setProperty( file , section , key , String.valueOf(property));
    }
    
    /**
     * close(BufferdReader)
     * @param br BufferedReader
     */
    private void close(BufferedReader br){
    	// br is null when the stream was never opened, and a failure to close is only logged.
    	if (br != null){
			try {
				br.close();
			} 
			catch (IOException e) {
				m_trace.out(3, getClass().getName(), e.getMessage() ,"4");
			}    			
    	}
    }
    
    /**
     * close(BufferedWriter)
     * @param bw BufferedWriter
     */
    private void close(BufferedWriter bw){
    	// Same null check and logged failure as the reader overload, for writers.
    	if (bw != null){
			try {
				bw.close();
			} 
			catch (IOException e) {
				m_trace.out(3, getClass().getName(), e.getMessage() ,"4");
			}    			
    	}
    }
    
}
