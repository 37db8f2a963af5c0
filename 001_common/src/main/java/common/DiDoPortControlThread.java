/*
 * Runs a polling loop that drives four DO ports from incoming messages and reacts to changes
 * latched on four DI ports. Each pass first checks the exit flag. It then follows the system run
 * level: it switches every DO port off when the level becomes 1 and ends the thread at or past the
 * context's exit level. While the level is at least 1, each pass takes one message or sleeps 500
 * ms, then scans the DI ports. DO updates are four-slot arrays in which -1 means leave that port
 * alone. Each array is written through the GPIO wrapper and copied into the alarm status, and the
 * last good DI levels are kept between passes in m_beforeDIPortStatus.
 */
package common;

//
// DIDOポート制御スレッド
//

public class DiDoPortControlThread extends BasicThread {
	// 対外状態用
	private static final int PORT_ERROR = -1;		// ポートエラー
	private static final int STATUS_SET_OK = 0;		// 状態設定成功
	/**
	 * Equal to PORT_ERROR, so slots that the update builders fill with this value are skipped by
	 * changeDOPortStatus and leave that port as it is.
	 */
	private static final int STATUS_SET_NG = -1;	// 状態設定失敗
	private static final int GET_CHANGE_STATUS = 2;	// ステータス取得エラー
	private static final int CONTROL_STATUS = 1;	// アラーム制御状態
	private static final int CLEAR_STATUS = 1;		// ポート状態クリア状態
	private static final int NO_CHANGE_STATUS = 0;	// ステータス更新無し
	/**
	 * Compared with the wrapper's DI change flag; only this value starts a latch clear and the
	 * per-port handling.
	 */
	private static final int CHANGE_STATUS = 1;		// ステータス更新あり

	// 内部制御用
	private int[] m_beforeDIPortStatus = new int[4];	// 以前のDIポートステータス

	// 各マネージャ
	private AlarmEventManager m_alarmEventManager = null;		// アラームイベントマネージャ
	private SystemLogManager  m_systemLogManager  = null;		// システムログマネージャ

	// GPIOWrapper
	private GPIOWrapper m_gpioWrapper = null;
	
	//
	// コンストラクタ
	//
	//@param
	//@exception
	//@return
	//　　備考：作成のみ
	//@
	public DiDoPortControlThread() {
		super();
		
		m_alarmEventManager = AlarmEventManager.getInstance();
		m_systemLogManager  = SystemLogManager.getInstance();
		// Each thread instance owns its own GPIOWrapper, and every DO write, DO and DI read and
		// latch clear goes through it.
		m_gpioWrapper = new GPIOWrapper();
	}

	//
	//ThreadContextを使う前の初期化
	//
	//@param
	//@exception
	//@return
	//　　備考：
	//@
	protected boolean initializeThread(){
		
		// 初期化
		for(int i=0; i<m_beforeDIPortStatus.length; i++) {
			// Seeds every previous DI level as 0, so the first latched change on a port is handled
			// as a change from OFF.
			m_beforeDIPortStatus[i] = NO_CHANGE_STATUS;			// 直前状態
		}

		return true;
	}

	//
	// スレッドの終了処理
	//
	//@param
	//@exception
	//@return
	//　　備考：Only run
	//@
	protected void terminateThread(){
		try {
			m_trace.out(1, getClass().getName(), "[EXIT_PORT_CONTROL_THREAD]");
		} catch(Exception e) {
			m_trace.out(3, getClass().getName(), "[FAILE_PORT_CONTROL_THREAD_END]");
		}
	}
	
	//
	// スレッドの実行
	//
	//@param
	//@exception
	//@return
	//　　備考：
	//@
	public void run() {
		try {
			m_myContext.setRunStatus(3);	// 実行状態を設定

			// Captures the starting level so the transition branch below only fires when the level
			// later differs; starting directly at level 1 does not reset the DO ports.
			int status = m_systemBehavior.getSystemRunLevel();
			
			//Thread main loop
			while(true){
				// スレッドの停止命令が渡されたかどうかチェック
				synchronized(m_lock){
					// Read under m_lock; returning here still runs the finally block, so
					// terminate() is called.
					if(m_isExit){
						m_trace.out(2, getClass().getName(), "Thread Force Exit");
						return;									// スレッド停止
					}
				}
				
				// システム状態取得
				int newStatus = m_systemBehavior.getSystemRunLevel();
				if (newStatus != status){

					//システムの状態が変化した場合、
					status = newStatus;

					// Entering level 1 writes 0 to all four DO ports before any message is
					// handled.
					if (status == 1){
						m_trace.out(1, getClass().getName(), "DOポート初期化実施");
						int[] portStat = new int[4];
						for (int i=0; i<portStat.length; i++) {
							portStat[i] = 0;	// 全ポートOFF
 						}
 						changeDOPortStatus(portStat);
					}else if(m_myContext.getExitLevel() == status ){
						// Reaching exactly the exit level ends the loop, and a level above it
						// (next branch) also ends it, traced as forced; both are checked only when
						// the level changes to something other than 1.
						m_trace.out(1, getClass().getName(), "スレッド停止");
						return;
						
					}else if(m_myContext.getExitLevel() < status ){
						//強制停止
						m_trace.out(2, getClass().getName(), "スレッド強制停止");

						return;
					}
				}

    	        // メッセージ取得
	    	    MessageContainer message;

				//実行状態じゃない場合にはメッセージ取得しない
				if (status < 1) {
					//待機状態を行う(待ち続け処理)
					try{
						// Below level 1 no messages are taken, and the continue also skips the DI
						// scan, so the loop only polls the level every 500 ms.
						sleep(500);
					}
					catch (InterruptedException e) {
						m_systemLogManager.addErrorLog(getClass().getName(),
						"run", e);
						m_trace.out(3, getClass().getName(),"sleep Exception "+e.toString());
					}
					continue;
				}
	    	    else if( null !=  ( message = m_myContext.receiveMessage() ) ){
      				// メッセージがある場合
					int[] nowPortStatus = getDOPortStatus();
					int[] updatePortStatus = new int[4];
	        		switch (message.m_messageType) {
	        		// Type 70 treats the int detail as an alarm kind; type 71 compares the
	        		// received bytes slot by slot. Any other type is dropped without a DO write.
	        		case 70 :	// アラームソースによるDOポートの更新
	        					updatePortStatus = getUpdateAlarmDOPort(nowPortStatus,
																message.m_detail);
	        					// ポートの更新
        						changeDOPortStatus(updatePortStatus);
			        			break;   					
			        		case 71 :	// 受信したポート状態によるDOポートの更新
			        					updatePortStatus = getUpdateAlarmDOPort(nowPortStatus,
				                				message.m_byte);
			        					// ポートの更新
 		        						changeDOPortStatus(updatePortStatus);
			        					break;
					        		
			        		}
		         } else {
					//待ち続け処理
		        	 try{
		        		 // With no message pending the thread sleeps 500 ms and still scans the DI
		        		 // ports below.
		        		 sleep(500);
		        	 }catch (InterruptedException e) {
							m_systemLogManager.addErrorLog(getClass().getName(),
							"run", e);
							m_trace.out(3, getClass().getName(),"sleep Eexception "+e.toString());
					 }
		         }
	        	// DIポート状態更新処理処理
        		controlDIPortStatus();
			}
		} catch(Exception e) {
			// Any exception reaching here ends the loop for good; the finally block then calls
			// terminate().
			m_trace.out(3, getClass().getName(), e);
			m_systemLogManager.addErrorLog(getClass().getName(), "run", e);
		} finally {
			// don't delete
			terminate();
		}
	}

	//
	// DOポートの変化をセットする
	//
	//@@param			int[]	portStatus		DOポートのステータス配列
	//@@exception		無し
	//@@throws			無し
	//@return			boolean
	//　備考：
	//@
	private boolean changeDOPortStatus(int[] portStatus) {
		// Returns true in every case, since a failed GPIO write is only traced. After the writes,
		// the whole array, -1 slots included, is handed to the alarm status whether or not each
		// write succeeded.
		boolean retResult = true;
		StringBuffer strBuff = new StringBuffer();

		strBuff.append("SetPortStatus -> ");

		//DOポートのステータスの更新
		for (int i=0; i<portStatus.length; i++) {
			// Slots holding -1 are not written, so that port keeps its level; for example
			// {-1,1,-1,-1} writes only DO2.
			if (	PORT_ERROR != portStatus[i]) {
				if (STATUS_SET_NG == m_gpioWrapper.setDOPortStatus(i,
																   portStatus[i])) {
					// error
					m_trace.out(3,
								(new StringBuffer(getClass().getName())).
										append("/changeDOPortStatus").toString(),
								(new StringBuffer("DOポート")).append(i+1).append("の制御に失敗しました。").toString());
				}
			}
				
			//ログ用整形
			strBuff.append("DO"); 
			strBuff.append(i+1);
			strBuff.append("=");
			// A -1 slot shows as '*' in the trace; values other than -1, 0 and 1 add only the
			// 'DOn=' label.
			switch(portStatus[i]) {
			case PORT_ERROR :
				strBuff.append("* ");
				break;
			case 0 :
				strBuff.append("OFF ");
				break;
			case 1 :
				strBuff.append("ON ");
				break;
			}
		}
		
		// 状態セット
		m_alarmEventManager.getAlarmStatus().setDoPortStatus(portStatus);
		// for debug
		m_trace.out(1,
					(new StringBuffer(getClass().getName())).
							  append("/changeDOPortStatus").toString(),
					strBuff.toString());

		return retResult;
	}

	//
	// 現在のDOポートのステータスを取得する
	//
	//@@param			無し
	//@@exception		無し
	//@@throws			無し
	//@return			int[]  	portStatus		DOポートのステータス配列
	//　備考：
	//@
	private int[] getDOPortStatus(){
		StringBuffer strBuff = new StringBuffer();

		// Returns a new four-slot array on each call; a port the wrapper reports as -1 keeps that
		// value and shows as ERR in the trace.
		int[] portStatus = new int[4];
		
		//DOポートのステータス取得
		for(int i=0; i<portStatus.length; i++) {
			portStatus[i] = m_gpioWrapper.getDOPortStatus(i);
			
			//ログ用整形
			strBuff.append("DO");
			strBuff.append(i+1);
			strBuff.append("=");
			switch(portStatus[i]) {
				case PORT_ERROR :
					strBuff.append("ERR ");
					break;
				case 0 :
					strBuff.append("OFF ");
					break;
				case 1 :
					strBuff.append("ON ");
					break;
			}
		}
		
		// for debug
		m_trace.out(1,
					(new StringBuffer(getClass().getName())).
							  append("/getDOPortStatus").toString(),
					strBuff.toString());

		return portStatus;
	}

 	
	//
	// DIポート変更処理
	//
	//@@param			無し
	//@@exception		無し
	//@@throws			無し
	//@return			無し
	//　備考：
	//@
	private void controlDIPortStatus(){
		
		// Only ports whose change flag equals CHANGE_STATUS are acted on, and their latch is
		// cleared before the handling below.
		int[] nowPortStatus = new int[4];	// 現在のDIポートステータス
		int isChange = PORT_ERROR;
		
		try{
			for(int i=0; i<nowPortStatus.length; i++) {
				
			    // 現在のDIポート状態を取得
				nowPortStatus[i] = m_gpioWrapper.getDIPortStatus(i);
			    // DIポート変化状態を取得
				isChange = m_gpioWrapper.getChangeDIStatus(i);
			    	
				//　ポートエラー確認
	    		if (PORT_ERROR != nowPortStatus[i]) {
					// ポート変化状態を確認
					if (CHANGE_STATUS == isChange) {
						// 状態更新有の場合 DIポート状態をクリアする
						m_gpioWrapper.clearDIPortStatus(i);	
						// for debug
						m_trace.out(1, getClass().getName(),
										"DI Status Changed -> No:"+(i+1));
			    	    	
						// Previous level 0 with a latched change: DI1 is recorded as 1 whatever
						// was read and the capacity-over state in DemandDataManager is reset,
						// while DI4 sends the start message to the network-setting thread. Other
						// ports just store the level read.
						if (0 == m_beforeDIPortStatus[i]) {
							// 直前状態OFFの場合
							if (0 == i){
								// DI01の場合
								nowPortStatus[0] = 1;
								// 最大需要デマンド値の要求データクリア
								DemandDataManager dManager = DemandDataManager.getInstance();
								dManager.resetCapacityOver();
								// for debug
								m_trace.out(1, getClass().getName(),
									"Cancel Capacity Over");
							} else if(3 == i) {
								// DI04の場合
								// ネットワーク設定ユーティリティ受付開始 
								sendStartNetworkUtility();
								// for debug
								m_trace.out(1, getClass().getName(),
									"NetWorkSettingUtility Accept Start");	
							}
						} else if (1 == m_beforeDIPortStatus[i]) {
							// 直前状態ONの場合
							// 現在のポート状態を確認   	
							if (0 == nowPortStatus[i]) {
									nowPortStatus[0] = 0;
			    	    	} else if (1 == nowPortStatus[i]) {
									// 直前状態ON、現在状態ONの場合クリア処理
									if (0 == i){
										// DI01の場合
										//　最大需要デマンド値の要求データクリア
										DemandDataManager dManager = DemandDataManager.getInstance();
										// Previous ON and still ON after a latched change triggers
										// the same DI1 and DI4 actions as the OFF case.
										dManager.resetCapacityOver();
										// for debug
										m_trace.out(1, getClass().getName(),
											"Cancel Capacity Over");	
									} else if(3 == i) {
										// DI04の場合
										// ネットワーク設定ユーティリティ受付開始 
										sendStartNetworkUtility();
										// for debug
										m_trace.out(1, getClass().getName(),
											"NetWorkSettingUtility Accept Start");	
									}
			    	    	}
						}
					}
					// 直前ステータスを最新ステータスに更新
					m_beforeDIPortStatus[i] = nowPortStatus[i];
				}else {
					// An error read leaves the stored previous level untouched, so the next good
					// read is compared with the last good one.
					m_trace.out(3, getClass().getName(),
								"Error DI Port -> No:"+(i+1));
		    	}
			}

		}
		catch( Exception e){
			// Exceptions are traced and swallowed here, so a DI failure does not end the thread,
			// but ports after the failing one are skipped for this pass.
			m_trace.out(3, getClass().getName(), e);
		}
	}

	//
	// ネットワーク設定ユーティリティに開始を送信する
	//
	//@@param			無し
	//@@exception		無し
	//@@throws			無し
	//@return			無し
	//　備考：
	//@
	private void sendStartNetworkUtility() {
		// Posts a type-120 message to the context registered under THREAD_NO_NETWORK_SETTING and
		// returns without waiting for a reply.
		ThreadContext NetworkUtilContext = m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_NETWORK_SETTING);
		MessageContainer message = new MessageContainer();
		message.m_messageType = 120;
		NetworkUtilContext.sendMessage(message);
	}
	

	//
	// 更新した各アラームに対するDOポート状態配列を取得する
	//
	//@@param			int[] 	nowPortStatus    				各ポートの現在の状態
	//@@param			int		alarmStatus						アラームの種別
	//@@exception		無し
	//@@throws			無し
	//@return			int[] 	retPortStatus    				各ポートの更新後の状態
	//　備考：変更しないポートは-1となる
	//@
	private int[] getUpdateAlarmDOPort(int[] nowPortStatus, int alarmStatus){
		// Starts with every slot at -1 and sets only the slots whose current level must flip, so a
		// port already in the target state is not rewritten. Example: kind 3 with current
		// {0,0,1,0} gives {-1,1,-1,-1}. Unknown kinds return all -1, which writes nothing.
		int[] retPortStatus = new int[4];
		
		// 全ポートを変更しない状態で初期化
		for(int i=0; i<nowPortStatus.length; i++) {
			retPortStatus[i] = STATUS_SET_NG;	
		}
		
		// アラーム種別による状態更新確認
		switch(alarmStatus) {
			case 1 :
					// DO02:ONの場合OFF
					if (1 == nowPortStatus[1]){
						retPortStatus[1] = 0;
					} else {
						retPortStatus[1] = STATUS_SET_NG;	// 変更しない
					}
					// DO03:ONの場合OFF
					if (1 == nowPortStatus[2]){
						retPortStatus[2] = 0;
					} else {
						retPortStatus[2] = STATUS_SET_NG;	// 変更しない
					}
					break;
	  		case 2 :
					// DO02:OFFの場合ON
					if (0 == nowPortStatus[1]){
						retPortStatus[1] = 1;
					} else {
						retPortStatus[1] = STATUS_SET_NG;	// 変更しない
					}
					// DO03:ONの場合OFF
					if (1 == nowPortStatus[2]){
						retPortStatus[2] = 0;
					} else {
						retPortStatus[2] = STATUS_SET_NG;	// 変更しない
					}
	  				break;
			case 3 :
					// DO02:OFFの場合ON
					if (0 == nowPortStatus[1]){
						retPortStatus[1] = 1;
	  				} else {
						retPortStatus[1] = STATUS_SET_NG;	// 変更しない
					}
					// DO03:OFFの場合ON
					if (0 == nowPortStatus[2]){
						retPortStatus[2] = 1;
					} else {
						retPortStatus[2] = STATUS_SET_NG;	// 変更しない
					}
					break;
			// Kind 4 depends on DO4 alone: if DO4 is already ON, DO2 and DO3 are left as they are
			// even when OFF; with DO4 at 0 the result is {-1,1,1,1}.
			case 4 :
					// DO04:OFFの場合DO02～DO04をON
	  				if (0 == nowPortStatus[3]) {
						retPortStatus[1] = 1;
						retPortStatus[2] = 1;
						retPortStatus[3] = 1;
					} else {
						retPortStatus[1] = STATUS_SET_NG;	// 変更しない
						retPortStatus[2] = STATUS_SET_NG;	// 変更しない
						retPortStatus[3] = STATUS_SET_NG;	// 変更しない
					}
					break;
			case 5 :
					// DO04:ONの場合OFF
					if (1 == nowPortStatus[3]) {
						retPortStatus[3] = 0;
					} else {
						retPortStatus[3] = STATUS_SET_NG;	// 変更しない
					}
					break;
			case 6 :
					// DO01:ONの場合OFF
					if (1 == nowPortStatus[0]) {
						retPortStatus[0] = 0;
					} else {
						retPortStatus[0] = STATUS_SET_NG;	// 変更しない
					}
					break;
			case 7 :
					// DO01:OFFの場合ON
					if (0 == nowPortStatus[0]) {
						retPortStatus[0] = 1;
					} else {
						retPortStatus[0] = STATUS_SET_NG;	// 変更しない
					}
					break;
			default :
					// 特に処理なし
					break;
		}
		return retPortStatus;
	}

	//
	// 受信したポート状態に対するDOポート状態配列を取得する
	//
	//@@param			int[]	  nowPortStatus			 		各ポートの現在の状態
	//@@param			byte[]	  receivePortStatus				受信したポート状態
	//@@exception		無し
	//@@throws			無し
	//@return			int[] 	retPortStatus    				各ポートの更新後の状態
	//　備考：　受信したポート情報と現在のポート状態を比較して
	//			状態の変化がある場合に変化後ポート状態を返す。
	//@
	private int[] getUpdateAlarmDOPort(int[] nowPortStatus, byte[] receivePortStatus){
		// Slots equal to the current level become -1, and differing slots take the received byte
		// widened to int. Example: current {1,0,0,-1} and received {1,1,0,0} give {-1,1,-1,0}. The
		// received array needs at least four entries, or the index throws and run's outer catch
		// ends the thread.
		int[] retPortStatus = new int[4];
		
		//受信したポート状態の変化を確認
		for(int i=0; i<nowPortStatus.length; i++) {
			if(nowPortStatus[i] == receivePortStatus[i]) {
				//変化がない場合は何もしない
				retPortStatus[i] = STATUS_SET_NG;
			} else {
				//変化がある場合ステータス変更
				retPortStatus[i] = receivePortStatus[i];
			}
		}
		
		return retPortStatus;
	}
	
}
