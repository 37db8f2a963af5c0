/*
 * Entry point and control thread of the program. main initializes SystemBehavior, tries up to
 * three times to power the MicroLAN, logs startup, and reads the DIP switches to optionally reset
 * to default files, erase measurement files or reset network and password settings. It then
 * attaches console and file trace output, copies the start ini file and starts this thread, whose
 * initialization reads the running mode and starts a SystemMonitor. run feeds each received
 * message to that monitor, sleeping 500 ms when none is waiting, until the monitor returns false,
 * the exit flag is set or an exception occurs; termination then stops the monitor and the trace
 * and exits the JVM.
 */
package systemManager;

import common.BasicThread;
import common.DIPSwitchChecker;
import common.FileEraser;
import common.GPIOWrapper;
import common.MessageContainer;
import common.SystemBehavior;
import common.SystemLogManager;
import common.SystemSettingManager;
import common.Trace;
import common.TraceConsoleWriter;
import common.TraceFileWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import systemSetting.NetworkSettingContainer;
import systemSetting.PasswordSettingContainer;
import systemSetting.StartIniFileOperator;

/**
 * システム管理スレッド
 */
public class SystemManagerThread
    extends BasicThread
{
    // システム監視
    private SystemMonitor m_systemMonitor;

    /**
     * 初期化を行う。
     *
     * @return true:成功 false:失敗
     */
    protected boolean initializeThread()
    {
        try
        {
            // 運用モードの取得
            DIPSwitchChecker dipChecker = new DIPSwitchChecker();
            // The DIP switches are read again here, separately from main, and the running mode
            // taken from this reading is stored in SystemBehavior.
            dipChecker.getDIPSwitchStatus();
            
            SystemBehavior behavior = SystemBehavior.getInstance();
            behavior.setRunningMode(dipChecker.getRunningMode());
            
            m_systemMonitor = new SystemMonitor();
            // The monitor must exist and be started before run begins, because run passes every
            // received message to m_systemMonitor.execute.
            m_systemMonitor.start();

        }
        catch (Exception e)
        {
            // 例外をトレース出力する
            m_trace.out(3, getClass().getName(), e);
            // Any exception, including one from starting the monitor, makes initialization report
            // failure, and main then does not start the thread.
            return false;
        }

        return true;
    }

    /**
     * 終了処理を行う。
     */
    protected void terminateThread()
    {
        // The monitor is stopped first; the final trace line is written before trace output is
        // stopped.
        m_systemMonitor.terminate();

        m_trace.out(1,
                    getClass().getName(),
                    "System End");

        // トレース出力の終了
        m_trace.stop();

        // System.exit ends the whole JVM with status 0, so terminateThread never returns normally.
        System.exit(0);
    }

    /**
     * 通常処理を行う。
     * 終了が通知されるかエラーが発生するまで処理を続ける。
     */
    public void run()
    {
        MessageContainer message;
        // 強制的にGCを発行するためのカウンタ
        int gccount = 20;
            
        // スレッド状態の設定
        m_myContext.setRunStatus(3);

        try
        {
            // ループ実行
            while (true)
            {
                // 終了中フラグのチェック
                synchronized (m_lock)
                {
                    // The exit flag is read while holding m_lock and checked once per pass, so a
                    // request is seen after the current message is handled or the current 500 ms
                    // sleep ends.
                    if (m_isExit)
                    {
                        m_trace.out(2,
                                    getClass().getName(),
                                    "Thread Force Exit");

                        // 自身の終了発行
                        break;
                    }
                }
                // メッセージの受信
                message = m_myContext.receiveMessage();

                // A message is handled right away without sleeping, so queued messages are
                // processed back to back.
                if (message != null)
                {
                    // メッセージを受信した場合は処理実行(システム停止OKは終了)
                    if (!m_systemMonitor.execute(message))
                    {
                        // A false return from execute ends the loop; like the exit-flag path, it
                        // falls through to terminate() below.
                        m_trace.out(1,
                                    getClass().getName(),
                                    "System Stop OK");
    
                        break;
                    }
                }
                else
                {
                    // An interrupted sleep is only traced; the loop continues, and the GC counter
                    // is not advanced on that pass.
                    try
                    {
                        // メッセージがない場合は休眠
                        sleep(500);
                        
                        // 一定回数寝たら強制的にGC実行
                        if (++gccount > 20)
                        {
                            // gccount starts at 20, so the first empty poll already triggers a GC
                            // (21 > 20) and resets it to 0; after that a GC runs on every 21st
                            // empty poll, roughly 10.5 s of sleeping at 500 ms each, because
                            // receiving a message does not reset the counter.
                            System.gc();
                            gccount = 0;
                        }
                    }
                    catch (InterruptedException e)
                    {
                        // スリープに失敗したとき
                        m_trace.out(3,
                                     getClass().getName(),
                                     "sleep exception " + e.toString());
                    }

                }
            }
        }
        catch (Exception e)
        {
            // An exception escaping the loop is logged and traced, and execution still reaches
            // terminate() below, so an error also leads to shutdown.
            m_systemLogManager.addErrorLog(getClass().getName(),
                    "run",
                    e);
    
            m_trace.out(3, getClass().getName(),"Thread Run Exception");
            m_trace.out(3, getClass().getName(), e);
        }

        // 終了処理
        terminate();

        return;
    }
    
    /**
     * 計測ファイルの削除を行う
     *
     */
    private static void eraseZalbeTix()
    {
        // 削除時に指定する間隔
        final long SLEEPTIME = 1;
        
        // 削除処理を行うインスタンス
        FileEraser eraser = new FileEraser();
        
        // 削除対象ディレクトリへのアクセス用の変数
        File [] targetDirectory = new File[16];
        
        try
        {
            // Slots 1 to 6 hold the measurement directories; slot 0 and slots 7 to 15 stay null
            // and are skipped by the loop.
            targetDirectory[1] = new File("./web/demand/");
            targetDirectory[2] = new File("./web/data/");
            targetDirectory[3] = new File("./web/log/");
            targetDirectory[4] = new File("./web/day/");
            targetDirectory[5] = new File("./web/demand/");
            targetDirectory[6] = new File("./web/pi/");

            for(int i = 0; i < 16; i++ )
            {
            	if(targetDirectory[i] != null)
            	{
            		// listFiles returns null when the path is not a readable directory, and the
            		// check below then skips it.
            		File[] targetFile = targetDirectory[i].listFiles();

            		// ディレクトリが存在しない場合は次へ
            		if (targetFile == null)
            		{
            			continue;
            		}

            	    // ディレクトリ内のファイルを削除
            		for (int j = 0; j < targetFile.length; j++)
            	    {
            			// Only the entries directly inside each directory are passed to
            			// FileEraser.erase, each with an interval argument of 1; the directory
            			// itself is not passed.
            			eraser.erase(targetFile[j],SLEEPTIME);
            	    }
            	}
            }

            return;
        }

        catch(Exception e)
        {
            // An exception stops the remaining deletions and is only printed to stderr; main
            // carries on with its next step.
            e.printStackTrace();
        }
    }    

    /**
     * 設定ファイルを削除する
     */
    private static void eraseSettingFile()
    {
        // 削除時に指定する間隔
        final long SLEEPTIME = 10;
        
        // 削除処理を行うインスタンス
        FileEraser eraser = new FileEraser();
        try
        {
            // 設定画面の画面フォルダ(./web/etc)内を削除
        	File targetFile = new File("./web/etc/");
            // The ./web/etc directory itself is passed to erase with an interval argument of 10,
            // unlike eraseZalbeTix, which passes each entry inside its directories.
            eraser.erase(targetFile,SLEEPTIME);
            return;
        }
        
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
    }
    /**
     * ネットワーク設定・BASIC認証パスワードの初期化を行う
     */
    private static void initialNetwork()
    {
    	// Fresh containers holding their initialize() values replace the stored network and
    	// password settings.
    	SystemSettingManager m_systemSettingManaget = SystemSettingManager.getInstance();
    	NetworkSettingContainer tmpNet = new NetworkSettingContainer();
    	tmpNet.initialize();
    	PasswordSettingContainer tmpPass = new PasswordSettingContainer();
    	tmpPass.initialize();
    	m_systemSettingManaget.setNetworkSetting(tmpNet);
    	m_systemSettingManaget.setPasswordSetting(tmpPass);
    }
    
    /**
     * 初期設定ファイルのコピーを行う
     */
    private static void copyInitialSettingFile()
    {
 
        try
        {
        	File targetDirectory = new File("./web/default/");
        	// listFiles returns null if ./web/default is missing; the loop below then throws, the
        	// exception is printed and no file is copied.
        	File [] files = targetDirectory.listFiles();
        	File destinationDirectory = new File("./web/etc/");
        	// mkdir creates only the last path element, so when ./web is absent the directory is
        	// not created and each copy into ./web/etc returns false.
        	if(!(destinationDirectory.exists())){
        		destinationDirectory.mkdir();
        	}
        	// ecoweb.ini以外のファイルの初期化
        	for(int i = 0;i < files.length;i++) {
				String FileName = files[i].getName();
	        	File destinationFile = new File("./web/etc/"+ FileName);
				// ecoweb.ini is skipped in this loop and copied separately below to a different
				// destination.
				if(!(FileName.equals("ecoweb.ini"))){
					copyFile(files[i],destinationFile);
				}
			}	
        	
			// インストール先ディレクトリ
			String directory = new File(".").getAbsoluteFile().getParent();
			// ecoweb.ini goes to the working directory itself (the parent of "<dir>/."), not into ./web/etc.
			File ecoSettingFile = new File(directory
						+ System.getProperty("file.separator", "/") + "ecoweb.ini");
        	
			// 初期ファイルをコピー
        	File destEcoSettingFile = new File("./web/default/"
							+ System.getProperty("file.separator", "/") + "ecoweb.ini");
			// destEcoSettingFile is the source under ./web/default and ecoSettingFile the
			// destination, matching copyFile(from, to).
			copyFile(destEcoSettingFile,ecoSettingFile);
			return;
		
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }    	
    }
    /**
     * Copies from into to in 4096-byte blocks, creating or truncating to; it returns false if
     * opening or copying throws, and true otherwise.
     */
    private static boolean copyFile(File from,File to)
    {
        boolean retResult = true;
    	
    	// ファイルの存在確認
        if( !from.exists() )
        {
            int i = 1;
        }
 
        if( !to.exists() )
        {
            int i = 1;
        }
        
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        
 
        try
        {
            in  = new BufferedInputStream( new FileInputStream( from ) );
            out = new BufferedOutputStream( new FileOutputStream( to  ) );
            
            byte buff[] = new byte[4096];
            
            int len = 0;
            
            // read returns -1 at end of stream, which ends the loop; each pass writes exactly the
            // len bytes just read.
            while ( (len=in.read(buff, 0, buff.length)) >= 0)
            {
                out.write(buff, 0, len);
            }
        }
        catch ( Exception e )
        {
            retResult = false;
        }
        finally
        {
            if( in != null )
            {
                // Close failures are ignored, so the result reflects only the open and copy steps.
                try { in.close(); } catch( IOException e ) {}
            }
            if( out != null )
            {
                try { out.close(); } catch( IOException e ) {}
            }
        }
        
        return retResult;

    }
    
    /**
     * Measurement files are erased before the settings folder; each step catches its own
     * exceptions, so a failure in the first does not prevent the second.
     */
    private static void eraseAllFile()
    {
        // 計測ファイルの削除
        eraseZalbeTix();
        
        // 設定ファイルの削除
        eraseSettingFile();
    }
    /**
     * main
     *
     * @param args コマンドライン引数(未使用)
     */
    public static void main(String args[])
    {

        SystemBehavior behavior = SystemBehavior.getInstance();
        // SystemBehavior is initialized before anything else in main reads directories or modes
        // from it.
        behavior.initialize();
        
        GPIOWrapper wrapper = new GPIOWrapper();
        // LED 1 is switched on here and off near the end of main, and LED 2 is switched on last,
        // whether or not the manager thread was started.
        wrapper.setLedControl(1, true);
        
        
    	// Up to three attempts are made; for example, if the first setMicroLANStatus(0, 1) returns
    	// -1 and the second succeeds, the loop breaks on the second pass, and if all three fail,
    	// startup continues anyway.
    	for(int count = 0; count< 3; count++)
    	{
    		// 端子を一度OFFにする
            wrapper.setMicroLANStatus(2, 0);

    		// MicroLANへの給電
            if(-1 != wrapper.setMicroLANStatus(0, 1))
            {
            	System.out.println("Supply Electricity - > MicroLAN");
            	break;
            }
            else
            {

        		// 給電に失敗した場合は端子をOFFに戻して再試行
                wrapper.setMicroLANStatus(2, 0);
                
                // After a failed attempt both calls set value 0, and the loop waits 100 ms before
                // the next try.
                wrapper.setMicroLANStatus(0, 0);
                System.out.println("Filed To Supply Electricity - > Reset MicroLAN");
            	try
            	{
            		Thread.sleep(100);
            	}
            	catch (InterruptedException e)
            	{
            		e.printStackTrace();
            	}
            }
        		
    	}
        
        
        // システム起動ログの出力
        SystemLogManager.getInstance().addStartLog(0, "");
       
        // This reading of the DIP switches decides debug mode and which, if any, maintenance
        // action below runs.
        DIPSwitchChecker dipChecker = new DIPSwitchChecker();
        dipChecker.getDIPSwitchStatus();

        behavior.setDebugMode(dipChecker.isDebugMode());
        
        if(dipChecker.isDebugMode())
        {
            // In debug mode SystemBehavior is initialized a second time, after setDebugMode has
            // been applied.
            behavior.initialize();
        }
        
        // DIPスイッチチェック
        if(dipChecker.isResetSystem())
        {
            // 工場出荷状態に戻す場合，計測ファイル，設定ファイルを全て削除する
            
        	System.out.println("工場出荷状態に戻します。");
            // This branch takes precedence: when the reset switch is set, the measurement-erase
            // and network-reset options are not checked.
            try
            {
                //リセット状態を示すLEDの点灯
                wrapper.setLedControl(3, true);
            	// 計測ファイルと設定ファイルの削除
                eraseAllFile();
                // 初期設定ファイルのコピー
                copyInitialSettingFile();
                // SystemBehavior is initialized again after the settings files have been replaced
                // by the defaults.
                behavior.initialize();
            }
            catch(RuntimeException e)
            {
                // A RuntimeException from the reset steps is printed and startup continues; the
                // finally block switches LED 3 off in every case.
                e.printStackTrace();
            }
            finally
            {
                //リセット状態を示すLEDを消灯
                wrapper.setLedControl(3, false);
            }
            
        }
        else if(dipChecker.isZalbeTixErase())
        {
            // 計測ファイルのみを削除する場合は設定ファイルは削除しない
            
            System.out.println("計測ファイルを全て削除します。");
            // Only the measurement directories are cleared; ./web/etc and the stored settings are
            // left as they are.
            eraseZalbeTix();
        }
        else if(dipChecker.isInitialNetworkMode())
        {
        	System.out.println("ネットワーク設定とBAISC認証パスワードを初期化します。");
        	// After the network and password settings are replaced with defaults, SystemBehavior
        	// is initialized again.
        	initialNetwork();
            behavior.initialize();
        	
        }
        
        
        // コンソール・ファイルへのトレースログの出力
        TraceConsoleWriter console = new TraceConsoleWriter();
        // The maintenance steps above print with System.out and printStackTrace; trace file output
        // is configured only from here, in the trace directory from SystemBehavior with base name
        // Trace.
        TraceFileWriter file = new TraceFileWriter(true);
        file.setName(behavior.getDirectory(SystemBehavior.TRACE_FILE_DIRECTORY), "Trace");

        Trace trace = Trace.getInstance();

        try
        {
            // A failure attaching either writer is printed and startup continues; if the console
            // writer fails, the file writer is not attached.
            trace.setWriter(console);
            trace.setWriter(file);
        }
        catch(Exception e)
        {
           e.printStackTrace();
        }
        
        // 起動設定ファイルを元ファイルからコピー
        StartIniFileOperator startinifileoperator = new StartIniFileOperator();
        // The start ini file is copied from its original before the manager thread is created.
        startinifileoperator.copyFromOrgFile();
        
        // システム管理スレッドの起動
        SystemManagerThread thread = new SystemManagerThread();
        // Thread start follows the trace setup, so the thread's early output reaches both writers.
        // A failed initialize is not started, so no thread runs without its system monitor.
        if (thread.initialize(0))
        {
            thread.start();
        }
 
        
        
        wrapper.setLedControl(1, false);

        wrapper.setLedControl(2, true);
        
    }

}
