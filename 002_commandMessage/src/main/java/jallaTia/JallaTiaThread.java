/*
 * Runs a message loop that keeps the demand files current from write requests carrying the minute
 * within the period. While m_isPreparing is true, only nowdemand.txt is written; after that,
 * writes are split between nowdemand_mask.txt and nowdemand.txt around the mask time. The flag is
 * shared by run, doPrepare and doUpdate, and initializeThread must choose the operator before run
 * uses it.
 */
package jallaTia;

import common.BasicThread;
import common.MessageContainer;
import common.SystemBehavior;
import common.SystemLogManager;

/**
 * デマンドファイルの書き込みを管理するスレッドです。
 */
public class JallaTiaThread extends BasicThread {

	/**
	 * システムログ管理オブジェクト
	 * @see SystemLogManager
	 */
	private SystemLogManager m_systemLogManager = SystemLogManager.getInstance();
	
	/**
	 * デマンドファイルオペレータです。
	 */
	private JallaTiaOperator m_fileOperator;
	
	/**
	 * ファイル準備中フラグです。
	 * trueの場合、nowdemand_mask.txtを作成中を表します。
	 * falseの場合、nowdemand.txtの更新が主体であることを表します。 
	 */
	private boolean m_isPreparing = true;
	
	/**
	 * スレッド初期化
	 */
	protected boolean initializeThread() {
		
		// 試運転モードではファイル出力を抑制するオペレータを使用する
		if (m_systemBehavior.getRunningMode() == 0) {
			m_fileOperator = new DummyJallaTiaOperator();
		}
		else {
			m_fileOperator = new JallaTiaOperator();
		}
		
		try {
			// A successful initialize starts the thread in update mode; if it throws, the flag
			// stays true and initialization still reports success.
			m_isPreparing =	!m_fileOperator.initialize();
		}
		catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "initializeThread", e);
			m_trace.out(3, getClass().getName().toString(), "初期化失敗 " + e.toString());
			m_trace.out(3, getClass().getName(), e);
		}
		
		return true;
	}
	
	/**
	 * スレッド本体<br>
	 * 受信したメッセージによる処理を行います。<br>
	 */
	public void run() {
		try {
			m_myContext.setRunStatus(3);
			int status = m_systemBehavior.getSystemRunLevel();
			
			boolean isExitThread = false;
			
			while (true) {
				MessageContainer message = m_myContext.receiveMessage();
				synchronized (m_lock) {
					if (m_isExit) {
						m_trace.out(2, getClass().getName().toString(), "スレッド強制停止");
						break;
					}
				}
				if (message == null) {
					continue;
				}
				
				switch (message.m_messageType) {
					case 0: {
						// Level 1, or a level below the exit level, keeps the thread running, and
						// the continue skips the exit check; with exit level 3, level 2 continues
						// and level 3 ends the loop.
						int newStatus = message.m_detail;
						if (newStatus != status) {
							status = newStatus;
							if (status == 1
							|| m_myContext.getExitLevel() > status) {
								continue;
							}
							isExitThread = true;
						}
						break;
					}
					case 20:
					{
						m_trace.out(
							1,
							getClass().getName(),
							"デマンドファイル書き込み要求メッセージ受信");
						// A nonzero m_detail2 marks an interruption: a log file is created, both
						// demand files are deleted and preparing mode starts again.
						boolean isBreak = (message.m_detail2 != 0);
						if (isBreak) {
							m_trace.out(
								1,
								getClass().getName() + "/DEMAND_FILE_WRITE",
								"【時限中断発生】ログ(demand年月日)作成・準備状態へ");
							m_fileOperator.createLogFile();
							m_fileOperator.deleteFile("nowdemand.txt");
							m_fileOperator.deleteFile("nowdemand_mask.txt");
							m_isPreparing = true;
						}
						
						// Minute 0 is handled as minute 30.
						int minute = (message.m_detail == 0 ? 30 : message.m_detail); 
												
						if (m_isPreparing) {
							doPrepare(minute);
						}
						else {
							doUpdate(minute);
						}
						
						break;
					}
					case 21:
					{
						resetJallaTia();
						break;
					}
				}
				
				if (isExitThread) {
					break;
				}
			}
		}
		catch (Exception e) {
			m_systemLogManager.addErrorLog(getClass().getName(), "run", e);
			m_trace.out(3, getClass().getName().toString(), "スレッド実行異常 " + e.toString());
			m_trace.out(3, getClass().getName(), e);
		}

		terminate();
	}

	/**
	 * スレッドの終了処理<br>
	 */
	protected void terminateThread() {
	}
	
	/**
	 * 送信されたデータを元に、ファイルを更新します。
	 *  
	 * @param minute 需要周期内の経過分
	 * @return  boolean 処理が正常終了
	 * 			<br>true	正常終了<br>false	異常発生
	 */
	private boolean doUpdate(int minute) {
		
		m_trace.out(1, getClass().getName(), "doUpdate > "+minute+"min.");
		
		boolean retResult = true;
		try {
			// マスク時間経過直後かチェック
			if (SystemBehavior.getInstance().getMaskTime()+1 == minute) {
				if (m_fileOperator.isExistFile("nowdemand_mask.txt")) {
					m_fileOperator.renameFile("nowdemand_mask.txt",
						"nowdemand.txt");
				}
			}
			else if (1 == minute) {
				m_fileOperator.updatePeakLoadDemand();
				m_fileOperator.createLogFile("nowdemand.txt");
			}
			
			// With mask time 5, minutes 1 to 5 write nowdemand_mask.txt and minute 6 onward write
			// nowdemand.txt.
			String targetName = 
				(SystemBehavior.getInstance().getMaskTime() < minute ?
					"nowdemand.txt" :
					"nowdemand_mask.txt");
			m_fileOperator.updateFile(targetName);
			
			if (30 == minute) {
				// Writing the mask file at minute 30 gives the next period's early minutes a file
				// to update and then rename.
				m_fileOperator.updateFile("nowdemand_mask.txt");
			}
		}
		catch (Exception e) {
			m_trace.out(3, getClass().getName(), e);
			retResult = false;
		}
		return retResult;
	}
	
	/**
	 * ファイル準備処理を実行します。<br>
	 * <ul>
	 * <li> 通常ファイルへの書き込み
	 * <li> 周期終了時のマスクファイルの作成
	 * </ul>
	 */
	private void doPrepare(int minute) {
		m_trace.out(1, getClass().getName(), "doPrepare > "+minute+"min.");
		
		try {
			m_fileOperator.updateFile("nowdemand.txt");
			
			if (30 == minute) {
				// The flag is cleared before the mask write, so later requests go to doUpdate even
				// if that write fails.
				m_isPreparing = false;
				m_fileOperator.updateFile("nowdemand_mask.txt");
			}
		}
		catch (Exception e) {
			m_trace.out(3, getClass().getName(), e);
		}
	}
	
	/**
	 * デマンドファイルの初期化を行います。
	 */
	private void resetJallaTia() {
		m_trace.out(1, getClass().getName(), "デマンドファイルを初期化します");
		
		m_fileOperator.createLogFile();
		m_fileOperator.deleteFile("nowdemand.txt");
		m_fileOperator.deleteFile("nowdemand_mask.txt");
		
		// Unlike initializeThread, this call leaves m_isPreparing unchanged.
		m_fileOperator.initialize();
	}
}
