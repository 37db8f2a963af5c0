/*
 * Waits on its context's message queue and drives two daily-report file operators, one for totals
 * and one for demand. initializeThread picks dummy operators in trial-run mode and real ones
 * otherwise. In run, a type 0 message changes the run level: reaching level 1 calls initialize on
 * both operators, and reaching or passing the context's exit level ends the loop. A type 30
 * message calls updateFile on both operators. A forced stop or an exception also ends the loop,
 * and terminate is called in every case.
 */
package dailyReport;

import common.BasicThread;
import common.MessageContainer;
import common.SystemLogManager;

/**
 * 日報出力スレッドクラス<br>
 * 
 * 測定データより日報を書き出す。
 */
public class DailyReportThread extends BasicThread
{
	/// ファイル操作マネージャークラス
	private DailyReportFileOperator m_totalDailyFileOperator;
	/**
	 * Both operators are assigned only in initializeThread, so run relies on it having been called
	 * first.
	 */
	private DailyReportFileOperator m_demandDailyFileOperator;
	
	/// システムログマネージャー
	private SystemLogManager m_systemLogManager;

	/**
	 * デフォルトコンストラクタ
	 */
	public DailyReportThread()
	{
		m_systemLogManager = SystemLogManager.getInstance();
	}
	
	/**
	 * 日報出力スレッドの初期化メソッド。日報取得に必要な初期化処理を一括で行う。
	 * @return 初期化に成功したらTrue
	 */
	protected boolean initializeThread()
	{
		if(m_systemBehavior.getRunningMode() == 0)
		{
			/// 試運転時は本クラスが何の処理も行わない
			m_totalDailyFileOperator = new DummyDailyReportFileOperator();
			m_demandDailyFileOperator = new DummyDailyReportFileOperator();
		}
		else
		{
			/// 通常時
			m_totalDailyFileOperator = new TotalDailyReportFileOperator();
			m_demandDailyFileOperator = new DemandDailyReportFileOperator();			
		}
		return true;
	}
	
	/**
	 * 後処理実装<br>
	 * スレッド終了時の後処理を実装する。
	 */
	protected void terminateThread() {}
		
	/**
	 * スレッドエントリポイント。
	 * 
	 * 日報出力要求に対し、日報ファイルを更新する。<br>
	 */
	public void run()
	{
		try
		{
			m_myContext.setRunStatus(3);
			// Holds the last level seen, so a type 0 message repeating the current level does
			// nothing.
			int Status = m_systemBehavior.getSystemRunLevel();
			boolean isExitThread = false;

			while (true) 
			{
				// 動作指定の待ち受け(無限待ち)
				MessageContainer syncAwakeMsg = m_myContext.receiveMessage();
				
				// 強制停止の検出
				synchronized (m_lock)
				{
					// Checked after each wake-up, so a stop request ends the loop before the
					// received message is handled.
					if (m_isExit)
					{
						m_trace.out(2, this.getClass().getName(),
								"スレッド強制停止");
						break;
					}
				}

				if (null == syncAwakeMsg)
					continue;

				switch (syncAwakeMsg.m_messageType) {
				case 0:
					{
						/// システム動作変更要求
						int newLevel = syncAwakeMsg.m_detail;

						if (newLevel != Status)
						{
							Status = newLevel;
							// 初期化レベルでは初期化処理を行う
							if (Status == 1) 
							{
								if(m_systemBehavior.getRunningMode() == 0)
								{
									m_trace.out( 1,this.getClass().getName(), "試運転モードのため、初期化処理スキップ" );
								}
								else
								{
							  		m_totalDailyFileOperator.initialize();
							  		m_demandDailyFileOperator.initialize();
								}
							}
							// 自スレッドを正規に終了させるかチェックする
							else if (m_myContext.getExitLevel() == Status) 
							{
								isExitThread = true;
							}
							else if (m_myContext.getExitLevel() < Status) 
							{
								isExitThread = true;
							}
						}
					}
					break;

				case 30: // 日報出力
					{
				  		if(m_systemBehavior.getRunningMode() == 0)
				  		{
				  			m_trace.out( 1,this.getClass().getName(), "試運転モードのため、動作を行わない" );
				  		}
				  		else
				  		{
				  			m_totalDailyFileOperator.updateFile();
				  			m_demandDailyFileOperator.updateFile();
				  		}
					}
					break;
					
				default:
					break;
				}
				
				if (isExitThread)
					break;
			}
			
		} catch (Exception ex) {
			m_systemLogManager.addErrorLog( this.getClass().getName(), "run", ex);
			m_trace.out(3, this.getClass().getName(), "スレッド実行異常 " + ex.toString());
			m_trace.out(3, this.getClass().getName(), ex);
		}

		terminate();
	}
}
