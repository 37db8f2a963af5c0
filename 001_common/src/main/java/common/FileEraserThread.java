/*
 * Prunes old data files from a worker thread driven by messages. It handles worst-demand files,
 * measurement folders whose name matches no sensor setting, per-sensor log files, and the two
 * kinds of daily report files. A pass runs when the run level changes to 1 or a type-160 message
 * arrives, and only while the calendar year is not 2000. Each pass calls the five erase methods in
 * a fixed order. Every pass except the invalid-folder one reuses the single m_zalbeTixEraser: it
 * calls initialize(), sets extension, retention, kind, prefix, directory and file name, then calls
 * erase(). A 500 ms sleep between items spreads the disk work over time.
 */
package common;

import demand.WorstDemandData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ixneNo.IxneNoContainer;

/**********************************************************************
* 未使用ファイルを自動的に削除するスレッドです。
**********************************************************************/
public class FileEraserThread extends BasicThread
{
	/**ファイル削除処理を行うクラス*/
	ZalbeTixEraser			m_zalbeTixEraser = new ZalbeTixEraser();
	/**システム設定値を読込むクラス*/
	SystemBehavior					m_systemBehavior;
	/**システムログを取得するクラス*/
	private SystemLogManager		m_systemLogManager = SystemLogManager.getInstance();

	/**末尾がtxtであるファイル判定に使用*/
	private final static String			TXT_EXTENSION = ".txt";
	/**末尾がcsvであるファイル判定に使用*/
	private final static String			CSV_EXTENSION = ".csv";
	/**最悪値デマンドファイル判定に使用*/
	private final static String			DEMAND_FILE_START = "demand";
	/**総合日報ファイルのファイル名設定値判定に使用*/
	private final static String			DAILY_FILE_START = "daily_";
	/**電力デマンド日報ファイルのファイル名設定値判定に使用*/
	private final static String			DEMAND_DAILY_FILE_START = "demand_";
	/**総合日報ファイルのディレクトリ*/
	private final static String			DAILY_FILE_DIRECTORY = "daily";
	/**電力デマンド日報ファイルのディレクトリ*/
	private final static String			DEMAND_DAILY_FILE_DIRECTORY = "demand";
	
	/**ファイル消去動作の負荷軽減のためにスレッドを一旦眠らせる。単位はミリ秒*/
	private static final int SLEEPTIME = 500;
	/**デマンド最悪値データ更新日よりここで定義された分の古い(月)ものは初期化する*/
	private static final int DEMAND_DATA_KEEP = 12;

	/**デマンド最悪値管理クラス*/
	private DemandDataManager		m_demandDataManager;
		
	/**消去禁止リストに追加する固定ファイル数*/
	private static final int	APEND_PROHIBITION_FILE = 3;

	/**測定データ管理クラス*/
	private MeasurementDataManager	m_mesurementDataManager;
	/**センサー設定管理クラス*/
	private IxneNoManager	m_ixneNoManager;
	/**String文字列内の置換クラス*/
	private StringConverter			m_stringConverter;
	
	/**********************************************************************
	* コンストラクタ。各種クラスのインスタンス化をします。
	**********************************************************************/
	public FileEraserThread(){
		// システム設定値のインスタンスの取得
		m_systemBehavior = SystemBehavior.getInstance();
		// The managers are fetched once through getInstance and kept in fields, so every later
		// pass reads its lists through these same objects.
		m_demandDataManager = DemandDataManager.getInstance();
		m_mesurementDataManager = MeasurementDataManager.getInstance();
		m_ixneNoManager = IxneNoManager.getInstance();
		// StringConverterクラスのインスタンス化
		m_stringConverter = new StringConverter();
	}
	
	/**********************************************************************
	* 初期化
	**********************************************************************/
	protected boolean initializeThread(){
		// No setup is done here; true is returned unconditionally.
		return true;
	}

	/**********************************************************************
	* 未使用測定ファイル自動削除を行います。
	**********************************************************************/
	public void run(){
		// Any exception that escapes an erase pass ends the loop and the thread. It is written to
		// the system log, and terminate() runs in the finally block.
		try{
			// 動作状態を設定する。
			m_myContext.setRunStatus( 3 );
			// メッセージ受信
			MessageContainer message;
			// status starts at the current system run level, so a level-change message for the
			// level already in effect is ignored and starts no erase pass.
			int		status = m_systemBehavior.getSystemRunLevel();
			// Set only when the new level equals or exceeds the exit level. It is checked after
			// the message is handled, so the loop ends only after that message has been processed.
			boolean	isExitThread = false;
			while( true )
			{
				// メッセージの受信待ち
				message = m_myContext.receiveMessage();
				
				// スレッドの停止をチェック
				synchronized( m_lock ){
					// The exit flag is read under m_lock after every receive, so a forced stop
					// returns before the received message is acted on; terminate() still runs in
					// finally.
					if( m_isExit ){
						m_trace.out(2, getClass().getName(), "Thread Force Exit");
						return;
					}
				}
				
				// メッセージが設定されている場合
				if( null != message )
				{
					// Only types 0 and 160 are acted on; any other message type falls to default
					// and is ignored.
					switch( message.m_messageType )
					{
						// 稼動レベル変更
						case 0:
							// For a type-0 message, m_detail carries the new run level.
							int newStatus = message.m_detail;
							// Example: with status already 1, a message with detail 1 does
							// nothing. A change to another level and then back to 1 starts a new
							// erase pass.
							if( newStatus != status ){
								status = newStatus;
								// 稼動状態が「開始」に変更された場合
								if( 1 == status ) {
									// ★未使用ファイル自動削除処理
									// 日時が取得できない場合の不具合を防止
									Calendar cal = Calendar.getInstance();
									// When the calendar year reads 2000, the whole pass is
									// skipped, so none of the age comparisons run against that
									// clock.
									if( 2000 != cal.get( Calendar.YEAR ) ) {
										// 最悪値デマンドファイル削除
										eraseJallaTia();
										// 不正なセンサログフォルダ削除
										eraseInvalidSensorFile();
										// センサデータファイル（個別）削除
										eraseSensorFile();
										// 日報ファイル（総合）削除
										eraseDailyFile();
										// 日報ファイル（電力デマンド）削除
										eraseDemandDailyFile();
									}
								} 
								// 動作レベルが終了に変更された場合
								else if( m_myContext.getExitLevel() == status ) {
									// Reaching the exit level only sets the flag; the loop breaks
									// after the switch, and levels above the exit level do the
									// same in the next branch.
									isExitThread = true;
								} 
								// 終了レベルよりも大きい場合
								else if( m_myContext.getExitLevel() < status ) {
									isExitThread = true;
								}
							}
							break;
						// ファイル削除要求
						case 160:
							// 日時が取得できない場合の不具合を防止
							Calendar cal =Calendar.getInstance();
							// A type-160 request runs the same five passes in the same order, with
							// the same year check, whatever the current run level is.
							if( 2000 != cal.get( Calendar.YEAR ) ) {
								// 最悪値デマンドファイル削除
								eraseJallaTia();
								// 不正なセンサログフォルダ削除
								eraseInvalidSensorFile();
								// センサデータファイル（個別）削除
								eraseSensorFile();
								// 日報ファイル（総合）削除
								eraseDailyFile();
								// 日報ファイル（電力デマンド）削除
								eraseDemandDailyFile();
							}
							break;
						default:
							break;
					}
				}
				// 終了の場合
				if( isExitThread ) break;
			}
		} catch( Exception e ){
			// ★システムログにエラー内容を登録する
			m_systemLogManager.addErrorLog( getClass().getName(), "run", e );
			m_trace.out(3, getClass().getName(), e.getMessage() );
		} finally{
			// terminate() runs on every way out of the loop: a forced stop, the exit level, or an
			// exception.
			terminate();
		}
	}

	/**********************************************************************
	* 最悪値デマンドファイルを消去します。
	* @exception Exception 例外
	**********************************************************************/
	private void eraseJallaTia() throws Exception {
		// 開始ログ出力
		m_trace.out( 1, getClass().getName(), "デマンドファイル削除開始" );
		// Each pass calls initialize() on the shared eraser first and only then applies its own
		// settings, because the same eraser object serves the other passes too.
		m_zalbeTixEraser.initialize();
		
		// デマンド最悪値データの設定
		WorstDemandData[] worstDemandData = m_demandDataManager.getWorstDemandDataList();
		// 1年以上経過している場合初期化
		deleteOldDemandDeta( worstDemandData );
		
		// 消去しないデマンドファイルの設定
		String[] fileName = makeProhibitionList( worstDemandData );
		// The kept list must be in place before the erase loop. It holds bare file names, with any
		// path up to the last '/' removed, plus three fixed names.
		m_zalbeTixEraser.setNonEraseFile( fileName );
		
		// 最悪値デマンドファイルの親ディレクトリを設定
		boolean isSetDirectory = m_zalbeTixEraser.setDirectory( m_systemBehavior.getDirectory(SystemBehavior.DEMAND_FILE_DIRECTORY) );
		// A failed setDirectory is only traced and the pass continues; the loop below sets the
		// directory again for each listed entry.
		if( !isSetDirectory ) {
			m_trace.out(2, getClass().getName() + "/" + "eraseJallaTia", "ディレクトリの設定に失敗しました" );
		}
		
		// 消去対象ファイルの拡張子設定
		m_zalbeTixEraser.setExtension( TXT_EXTENSION );
		// ファイル消去における基準時間にあたる、何日前のデータを消すのか設定
		m_zalbeTixEraser.setSaveDays( m_systemBehavior.getJallaTiaSaveDays() );
		// 消去対象ファイル名の先頭文字列設定
		m_zalbeTixEraser.setStartWith( DEMAND_FILE_START );
		// ファイル消去種別の設定
		m_zalbeTixEraser.setKind( 0 );

		// デマンドフォルダ以下の年度フォルダの列挙
		FileSearch fs = new FileSearch();
		// FileSearch is asked for entries under the demand directory with the pattern "demand2".
		// Each result is handed to the eraser as its parent directory plus its own name.
		File[] files = fs.listFiles( m_systemBehavior.getDirectory(SystemBehavior.DEMAND_FILE_DIRECTORY), "demand2" );
		// ファイル・ディレクトが存在する場合
		if( null != files ) {
			// The sleep comes before each entry. An interrupt is printed and ignored, so the loop
			// keeps going.
			for( int i = 0; i < files.length; i++ ) {
				try {
					Thread.sleep( SLEEPTIME );
				} catch ( InterruptedException e ) {
					e.printStackTrace();
				}
				// デマンドの年度フォルダを順次消す
				m_trace.out(1, getClass().getName(), files[i].getName());
				// 最悪値デマンドファイルの親ディレクトリを設定
				m_zalbeTixEraser.setDirectory( files[i].getParent() );
				// ファイル消去の対象にするデマンドファイルの年度ディレクトリを
				// setFileNameで設定している
				m_zalbeTixEraser.setFileName( files[i].getName() );
				// ファイル消去
				m_zalbeTixEraser.erase();
			}
		}
		
		// 2で始まるフォルダ以下のフォルダを「削除するかどうか」を判定しながらフォルダの削除を試みる
		files = new FileSearch().listFiles( m_systemBehavior.getDirectory(SystemBehavior.DEMAND_FILE_DIRECTORY) , "2", 3, true, 0 );
		// ファイル・ディレクトが存在する場合
		if( null != files ) {
			// The loop walks from the end of the list. If FileSearch lists parent folders before
			// their children, each child is tested and removed before its parent is checked for
			// emptiness.
			for( int i = files.length - 1; i >= 0; i-- ) {
				try {
					Thread.sleep( SLEEPTIME );
				} catch ( InterruptedException e ) {
					e.printStackTrace();
				}
				m_trace.out(1, getClass().getName() + " 不要なディレクトリの削除", files[i].getName());
				// 空の場合は削除
				if( (files[i].listFiles() != null) && (files[i].listFiles().length == 0) ) {
					m_trace.out(1, getClass().getName() + " 削除しました", files[i].getName());
					// Only an entry whose listing is non-null and empty is deleted. A plain file
					// returns null from listFiles() and is left alone.
					files[i].delete();
				}
			}
		}
		return;
	}

	/**********************************************************************
	* 不正なセンサログを消去します。
	**********************************************************************/
	private void eraseInvalidSensorFile() {
		// フォルダの列挙
		File[] files = new File( m_systemBehavior.getDirectory(SystemBehavior.MESUREMENT_DATA_DIRECTORY) ).listFiles();
		// ファイル・ディレクトが存在しない場合は処理抜け
		if( null == files ) return;

		// ファイル・ディレクトが存在する場合
		for( int i = 0; i < files.length; i++ ) {
			// 削除対象フォルダ判定
			boolean isValid = false;
			// A folder is kept only when its name is non-empty and m_ixneNoManager returns a
			// setting for it. An exception during the lookup leaves isValid false, so that folder
			// is deleted too.
			try {
				// フォルダ名を取得。フォルダ名=データIDとする。
				String dataID = files[i].getName();
				// データIDの確認
				if( "".equals( dataID ) ) {
					// 不正フォルダのログ出力
					m_trace.out( 2, getClass().getName() + "/" + "eraseInvalidSensorFile", "ディレクトリ名不正:"+files[i].getName());
				} else {
					// センサー設定データを取得
					if(m_ixneNoManager.getIxneNo( dataID )!= null){
						isValid = true;
					}
				}
			} catch( Exception e )	{
				// 不正フォルダのログ出力
				m_trace.out( 2, getClass().getName() + "/" + "eraseInvalidSensorFile", "ディレクトリ名不正:"+files[i].getName() );
			}
			
			// 削除対象フォルダ（不正ディレクトリ削除）
			if( !isValid ) {
				m_trace.out( 1, getClass().getName() + "/" + "eraseInvalidSensorFile", "ディレクトリを削除します > " + files[i].getName() );
				// Invalid folders are removed with a fresh FileEraser that is given the File
				// itself, so the settings held by m_zalbeTixEraser are not touched.
				FileEraser eraser = new FileEraser();
				eraser.erase( files[i] );
			}
			// 負荷分散のため、1つ処理するごとにスレッドを眠らせる。
			try {
				// The sleep runs for every entry, kept or deleted, so n folders take at least n ×
				// 500 ms.
				Thread.sleep( SLEEPTIME );
			} catch ( InterruptedException e ) {
				e.printStackTrace();
			}
		}
	}

	/**********************************************************************
	* センサログファイルを消去します。
	**********************************************************************/
	private void eraseSensorFile() {
		// センサー個別ファイル削除開始ログ出力
		m_trace.out( 1, getClass().getName(), "センサ個別ファイル削除開始" );
		
		// StringConverterクラスのインスタンス化
		StringConverter convert = new StringConverter();
		// Any exception in this pass is traced and swallowed, so the daily-report passes still
		// run. The other erase methods pass their exceptions up to run() instead.
		try {
			m_zalbeTixEraser.initialize();
			
			// センサー設定データの設定
			IxneNoContainer[] ixneNoContainer = m_ixneNoManager.getIxneNoList();

			// The two buffers grow in step: each worst date appends one file name and one
			// directory, each followed by a comma, so the split arrays below line up index by
			// index.
			StringBuffer strFileName	= new StringBuffer();
			StringBuffer strDirectory	= new StringBuffer();
			
			// 最悪値ファイル名とそのフォルダ名をカンマ区切りで連結する
			for( int i = 0; i < ixneNoContainer.length; i++ ) {
				// データIDが空でない場合のみ
				if( !"".equals( ixneNoContainer[i].m_dataID ) ) {
					// センサー毎に最悪値のファイル名と算出日の設定
					Date[] worstDate = m_mesurementDataManager.getPiSensorWorstDate( ixneNoContainer[i].m_dataID );
					// A worst date whose time is 0 marks a slot with no worst value; it adds
					// nothing to either list and costs no sleep.
					for( int j = 0; j < worstDate.length; j++ ) {
						// 最悪値が無い場合は何も設定しない。
						if( 0 != worstDate[j].getTime() ) {
							// Example: a data ID A1 with sensor type string T adds
							// "A1_T_<yyyyMMdd>.txt," to the names and "/A1/<yyyyMM>/," to the
							// directories, with / as the file separator.
							SimpleDateFormat fileFormat = new SimpleDateFormat( "yyyyMMdd" );
							SimpleDateFormat dirFormat = new SimpleDateFormat( "yyyyMM" );
							strFileName.append( ixneNoContainer[i].m_dataID );
							strFileName.append( "_" );
							strFileName.append( ixneNoContainer[i].m_microLANIDCh.getSensorTypeString() );
							strFileName.append( "_" );
							strFileName.append( fileFormat.format( worstDate[j] ) );
							strFileName.append( TXT_EXTENSION );
							strFileName.append( "," );
							strDirectory.append( System.getProperty( "file.separator" ) );
							strDirectory.append( ixneNoContainer[i].m_dataID );
							strDirectory.append( System.getProperty( "file.separator" ) );
							strDirectory.append( dirFormat.format( worstDate[j] ) );
							strDirectory.append( System.getProperty( "file.separator" ) );
							strDirectory.append( "," );
						
							// 負荷分散のため、1つ処理するごとにスレッドを眠らせる。
							try {
								Thread.sleep( SLEEPTIME );
							} catch ( InterruptedException e ) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			// 削除しないファイル名設定用配列
			String[] fileName = null;
			// 削除しないフォルダ名設定用配列
			String[] directoryName = null;
			// If no sensor has a worst date, both buffers are empty and both lists stay null.
			if( 0 < strFileName.length() ) {
				// The trailing comma is cut off before splitting, so neither array ends with an
				// empty element. strDirectory is non-empty here too, because both buffers are
				// appended together.
				fileName = convert.splitString( strFileName.toString().substring( 0, strFileName.toString().length() - 1 ), "," );
				directoryName = convert.splitString( strDirectory.toString().substring( 0, strDirectory.toString().length() - 1 ), "," );
			}
						
			// 消去しないファイルの設定
			m_zalbeTixEraser.setNonEraseFile( fileName );
			// 消去しないフォルダの設定
			m_zalbeTixEraser.setNonEraseFolder( directoryName );
		
			// フォルダの列挙
			File[] dataIdDirFiles = new File( m_systemBehavior.getDirectory(SystemBehavior.MESUREMENT_DATA_DIRECTORY) ).listFiles();
			// ファイル・ディレクトが存在しない場合は処理抜け
			if( null == dataIdDirFiles ) return;

			// 消去対象ファイルの拡張子設定
			m_zalbeTixEraser.setExtension( TXT_EXTENSION );
			// ファイル消去における基準時間にあたる、何ヶ月前のデータを消すのか設定（ログ管理）
			m_zalbeTixEraser.setSaveMonth( m_systemBehavior.getSensorFileSaveMonth() );
			// ファイル消去にかかる種別用番号設定
			m_zalbeTixEraser.setKind( 1 );

			// For each data-ID folder, the last path segment becomes the file-name prefix. Each
			// yyyyMM subfolder name is then set as the folder month before its files are erased
			// one by one.
			for( int i = 0; i < dataIdDirFiles.length; i++ ) {
				// 配下のフォルダ(yyyyMM)の列挙
				File[] dayDirFiles = new File( dataIdDirFiles[i].getPath() ).listFiles();
				// データIDフォルダ名の取得
				String[] dataIdDirSpl = convert.splitString( dataIdDirFiles[i].getPath(), System.getProperty( "file.separator" ) );
				// 消去対象ファイル名の先頭文字列設定
				m_zalbeTixEraser.setStartWith( dataIdDirSpl[dataIdDirSpl.length - 1] );

				// ファイル・ディレクトが存在する場合
				if( null != dayDirFiles ) {
					for( int j = 0; j < dayDirFiles.length; j++ ) {
						// 年月フォルダ名の取得
						String[] dirSpl = convert.splitString( dayDirFiles[j].getPath(), System.getProperty( "file.separator" ) );
						// フォルダの年月を設定
						m_zalbeTixEraser.setFolderMonth( dirSpl[dirSpl.length - 1] );
						
						// 配下のファイル（xxxxxxxx_1_yyyyMMdd.txt）の列挙
						File[] files = new File( dayDirFiles[j].getPath() ).listFiles();
						// ファイル・ディレクトが存在しない場合は次のフォルダへ
						if( null == files ) continue;

						// 消去対象ディレクトリを設定
						boolean isSetDirectory = m_zalbeTixEraser.setDirectory( dayDirFiles[j].getPath() );
						if( !isSetDirectory ) {
							m_trace.out(2, getClass().getName() + "/" + "eraseJallaTia", "ディレクトリの設定に失敗しました" );
						}
						// Each file name is set and erase() is called once per file, with the
						// extension, retention, kind, prefix, folder month and kept lists set
						// above still in effect. After the loop, an empty file name is passed for
						// the folder itself.
						for( int k = 0; k < files.length; k++ ) {
							m_zalbeTixEraser.setFileName( files[k].getName() );
							// ファイル消去
							m_zalbeTixEraser.erase();
							
							// 負荷分散のため、1つ消去するごとにスレッドを眠らせる。
							try {
								Thread.sleep( SLEEPTIME );
							} catch ( InterruptedException e ) {
								e.printStackTrace();
							}
						}
						// 空フォルダの消去
						m_zalbeTixEraser.setFileName( "" );
						// ファイル消去
						m_zalbeTixEraser.erase();
					}
				}
				// 空フォルダの消去
				if( dataIdDirFiles[i].listFiles().length == 0 ) {
					// フォルダの削除
					if( !dataIdDirFiles[i].delete() ) {
						// A failed delete is only traced, and the loop moves on to the next
						// data-ID folder.
						m_trace.out( 2, getClass().getName(), dataIdDirFiles[i].getName() + "フォルダの削除に失敗しました。" );
					}
				}
			}
		} catch( Exception e ) {
			// Traced at level 3 and not rethrown, so run() continues with eraseDailyFile.
			m_trace.out( 3, getClass().getName(), e );
		}
	}

	/**********************************************************************
	* 総合日報ファイルを消去します。
	* @exception Exception 例外
	**********************************************************************/
	private void eraseDailyFile() throws Exception {
		// 開始ログ出力
		m_trace.out( 1, getClass().getName(), "総合日報ファイル削除開始" );
		
		// StringConverterクラスのインスタンス化
		StringConverter convert = new StringConverter();
		// This pass uses the same steps as the sensor pass, but for .csv files starting with
		// "daily_" under the daily folder, with month retention from getDailyReportSaveMonth and
		// kind 2.
		m_zalbeTixEraser.initialize();
		
		// 消去対象ファイルの拡張子設定
		m_zalbeTixEraser.setExtension( CSV_EXTENSION );
		// ファイル消去における基準時間にあたる、何ヶ月前のデータを消すのか設定
		m_zalbeTixEraser.setSaveMonth( m_systemBehavior.getDailyReportSaveMonth() );
		// ファイル消去にかかる種別用番号設定
		m_zalbeTixEraser.setKind( 2 );
		// 消去対象ファイル名の先頭文字列設定（日報ファイル種別）
		m_zalbeTixEraser.setStartWith( DAILY_FILE_START );
		
		// フォルダの列挙処理
		File[] dayDirFiles = new File( m_systemBehavior.getDirectory(SystemBehavior.DAILY_FILE_DIRECTORY) + DAILY_FILE_DIRECTORY ).listFiles();
		// 総合日報フォルダ表示ログ
		m_trace.out( 1, getClass().getName(), "総合日報フォルダ:"+m_systemBehavior.getDirectory(SystemBehavior.DAILY_FILE_DIRECTORY) + DAILY_FILE_DIRECTORY );
		// The first loop only traces each subfolder name and sleeps; all erasing happens in the
		// second loop.
		if( null != dayDirFiles ) {
			// フォルダ配下の列挙
			for( int i = 0; i < dayDirFiles.length; i++ ) {
				// 総合日報ファイル表示ログ
				m_trace.out( 1, getClass().getName(), "総合日報ファイル："+dayDirFiles[i].getName() );
				// 負荷分散のため、1つ処理するごとにスレッドを眠らせる。
				try {
					Thread.sleep( SLEEPTIME );
				} catch ( InterruptedException e ) {
					e.printStackTrace();
				}
			}
			for( int i = 0; i < dayDirFiles.length; i++ ) {
				// 年月フォルダ名の取得
				String[] dirSpl = convert.splitString( dayDirFiles[i].getPath(), System.getProperty( "file.separator" ) );
				// フォルダの年月を設定
				m_zalbeTixEraser.setFolderMonth( dirSpl[dirSpl.length - 1] );
				// A null listing skips the erasing. The empty-folder check below then does
				// nothing, because that listing is null as well.
				File[] files = new File( dayDirFiles[i].getPath() ).listFiles();
			
				// ファイル・ディレクトが存在する場合
				if( null != files ) {
					// 消去対象ディレクトリを設定
					boolean isSetDirectory = m_zalbeTixEraser.setDirectory( dayDirFiles[i].getPath() );
					if( !isSetDirectory ) {
						m_trace.out(2, getClass().getName() + "/" + "eraseJallaTia", "ディレクトリの設定に失敗しました" );
					}
					
					// One erase() call per file, each followed by a 500 ms sleep.
					for( int j = 0; j < files.length; j++ ) {
 						// 削除ファイルの設定
						m_zalbeTixEraser.setFileName( files[j].getName() );
						// ファイル消去
						m_zalbeTixEraser.erase();
						
						// 負荷分散のため、1つ消去するごとにスレッドを眠らせる。
						try {
							Thread.sleep( SLEEPTIME );
						} catch ( InterruptedException e ) {
							e.printStackTrace();
						}
					}
				}
				// 空の場合は削除
				if( (dayDirFiles[i].listFiles() != null) && (dayDirFiles[i].listFiles().length == 0) ) {
					// フォルダの削除
					if( !dayDirFiles[i].delete() ) {
						// A failed folder delete is only traced; the remaining month folders are
						// still processed.
						m_trace.out( 2, getClass().getName(), dayDirFiles[i].getName() + "フォルダの削除に失敗しました。" );
					}
				}
			}
		}
	}
	
	/**********************************************************************
	* 電力デマンド日報ファイルを消去します。
	* @exception Exception 例外
	**********************************************************************/
	private void eraseDemandDailyFile() throws Exception {
		// 開始ログ出力
		m_trace.out( 1, getClass().getName(), "電力デマンド日報ファイル削除開始" );
		
		// StringConverterクラスのインスタンス化
		StringConverter convert = new StringConverter();
		// Mirrors eraseDailyFile with the "demand_" prefix, the demand subfolder, month retention
		// from getDailyDemandSaveMonth and kind 3.
		m_zalbeTixEraser.initialize();
		
		// 消去対象ファイルの拡張子設定
		m_zalbeTixEraser.setExtension( CSV_EXTENSION );
		// ファイル消去における基準時間にあたる、何ヶ月前のデータを消すのか設定
		m_zalbeTixEraser.setSaveMonth( m_systemBehavior.getDailyDemandSaveMonth() );
		// ファイル消去にかかる種別用番号設定
		m_zalbeTixEraser.setKind( 3 );
		// 消去対象ファイル名の先頭文字列設定（日報ファイル種別）
		m_zalbeTixEraser.setStartWith( DEMAND_DAILY_FILE_START );
		
		// フォルダの列挙処理
		File[] dayDirFiles = new File( m_systemBehavior.getDirectory(SystemBehavior.DAILY_FILE_DIRECTORY) + DEMAND_DAILY_FILE_DIRECTORY ).listFiles();
		// 電力デマンド日報フォルダ表示ログ
		m_trace.out( 1, getClass().getName(), "電力デマンド日報フォルダ:"+m_systemBehavior.getDirectory(SystemBehavior.DAILY_FILE_DIRECTORY) + DEMAND_DAILY_FILE_DIRECTORY );
		// As in the daily pass, this loop only traces and sleeps; the erasing loop follows.
		if( null != dayDirFiles ) {
			// フォルダ配下の列挙
			for( int i = 0; i < dayDirFiles.length; i++ ) {
				// 電力デマンド日報ファイル表示ログ
				m_trace.out( 1, getClass().getName(), "電力デマンド日報ファイル："+dayDirFiles[i].getName() );
				// 負荷分散のため、1つ処理するごとにスレッドを眠らせる。
				try {
					Thread.sleep( SLEEPTIME );
				} catch ( InterruptedException e ) {
					e.printStackTrace();
				}
			}
			for( int i = 0; i < dayDirFiles.length; i++ ) {
				// 年月フォルダ名の取得
				String[] dirSpl = convert.splitString( dayDirFiles[i].getPath(), System.getProperty( "file.separator" ) );
				// フォルダの年月を設定
				m_zalbeTixEraser.setFolderMonth( dirSpl[dirSpl.length - 1] );
				// The folder month comes from the last path segment, so a subfolder's name is
				// expected in the same yyyyMM form as the sensor folders.
				File[] files = new File( dayDirFiles[i].getPath() ).listFiles();
			
				// ファイル・ディレクトが存在する場合
				if( null != files ) {
					// 消去対象ディレクトリを設定
					boolean isSetDirectory = m_zalbeTixEraser.setDirectory( dayDirFiles[i].getPath() );
					if( !isSetDirectory ) {
						m_trace.out(2, getClass().getName() + "/" + "eraseJallaTia", "ディレクトリの設定に失敗しました" );
					}
					
					// One erase() call per file, each followed by a sleep.
					for( int j = 0; j < files.length; j++ ) {
 						// 削除ファイルの設定
						m_zalbeTixEraser.setFileName( files[j].getName() );
						// ファイル消去
						m_zalbeTixEraser.erase();
						
						// 負荷分散のため、1つ消去するごとにスレッドを眠らせる。
						try {
							Thread.sleep( SLEEPTIME );
						} catch ( InterruptedException e ) {
							e.printStackTrace();
						}
					}
				}
				// 空の場合は削除
				if( (dayDirFiles[i].listFiles() != null) && (dayDirFiles[i].listFiles().length == 0) ) {
					// フォルダの削除
					if( !dayDirFiles[i].delete() ) {
						// A failed delete is only traced.
						m_trace.out( 2, getClass().getName(), dayDirFiles[i].getName() + "フォルダの削除に失敗しました。" );
					}
				}
			}
		}
	}
	
	/**********************************************************************
	* デマンド最悪値一覧で1年以上経過しているものを初期化します。
	* @param worstDemandData 最悪値デマンドリスト
	* @exception Exception 例外
	**********************************************************************/
	private void deleteOldDemandDeta( WorstDemandData[] worstDemandData ) throws Exception {
		// 現在の年月日
		Date baseDay = new Date();
		// count is the month difference that m_zalbeTixEraser.differenceMonth computes between now
		// and the record's update time. Only values above DEMAND_DATA_KEEP reset the record: a
		// result of 12 keeps it, 13 resets it.
		int	count = 0;
		
		// 最悪値デマンド情報の設定
		for( int i = 0; i < worstDemandData.length; i++ ) {
			// 1年以上経過したデマンドデータを初期化する
			count = m_zalbeTixEraser.differenceMonth( baseDay, worstDemandData[i].m_updateTime );
			// The same array objects then go to makeProhibitionList, so whatever initialize()
			// changes on a record is seen there.
			if( DEMAND_DATA_KEEP < count ) worstDemandData[i].initialize();
			// 負荷分散のため、1つ処理するごとにスレッドを眠らせる。
			try {
				// One sleep per record, so the reset step alone takes at least records × 500 ms.
				Thread.sleep( SLEEPTIME );
			} catch ( InterruptedException e ) {
				e.printStackTrace();
			}
		}
	}

	/**********************************************************************
	* 消去禁止リストを作成します。
	* @param worstDemandData 最悪値デマンドリスト
	* @return 消去禁止ファイル名リスト
	**********************************************************************/
	private String[] makeProhibitionList( WorstDemandData[] worstDemandData ) {
		// ファイル名リスト
		int		ct = worstDemandData.length + APEND_PROHIBITION_FILE;
		// The array has three more slots than records. The records fill indexes 0 to n-1 and the
		// fixed names fill the last three: 4 records give length 7, with the fixed names at 4, 5
		// and 6. A name with no '/' is kept whole, since lastIndexOf returns -1 and the substring
		// starts at 0.
		String[]	fileName = new String[ct];
		
		// ***最悪値デマンド情報を設定***
		// 最悪値デマンドファイル名（パスを除く）を設定する
		for( int i = 0; i < worstDemandData.length; i++ )
			fileName[i] = worstDemandData[i].m_fileName.substring( worstDemandData[i].m_fileName.lastIndexOf( "/" ) + 1 );
		
		// 最後の3つの要素に各nowdemand.txtを設定 
		fileName[fileName.length - 3] = "nowdemand.txt";
		// The fixed names are placed from the end, so they are never overwritten even when there
		// are no records and the length is 3.
		fileName[fileName.length - 2] = "nowdemand_mask.txt";
		fileName[fileName.length - 1] = "worstdemand.txt";
		
		return fileName;
	}
}
