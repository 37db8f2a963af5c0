/*
 * Runs the TCP listener for command connections and hands each accepted client to its own
 * ServerThread in a fixed number of slots. The slot count comes from the system behaviour
 * settings, and the arrays that hold per-slot context, thread and busy flag all share the same
 * index. Each pass checks the run level, which decides whether to start, stop or idle. It also
 * reads inter-thread messages, where type 50 frees the slot whose index is in m_detail. It rebinds
 * when the configured command port changes and accepts at most one socket per pass. A new client
 * takes the first free slot; when every slot is busy, the connection is closed.
 */
package server;

import common.BasicThread;
import common.MessageContainer;
import common.ServerContext;
import common.SystemSettingManager;
import common.TCPIPClientConnector;
import common.TCPIPServerConnector;
import common.Trace;

import java.net.Socket;

/**
 * リスナースレッドクラス
 * 
 * TCPIP接続通信のリスナー側
 *
 */
public class ListenerThread
extends BasicThread
{
    private SystemSettingManager m_systemSettingManager = SystemSettingManager.getInstance();

    /** システム起動可能サーバ数 */
    private int m_maxConnectCount = m_systemBehavior.getMaxServerCount();
    /** リスナーコネクタクラス */
    private TCPIPServerConnector m_listenerConnector;
    /** サーバインストコンテキストクラスのアレイ */
    private ServerContext[] m_serverContext = new ServerContext[m_maxConnectCount];
    /** サーバインストクラスのアレイ */
    private ServerThread[] m_serverThread = new ServerThread[m_maxConnectCount];
    /** サーバインストフラグのアレイ */
    private boolean[] m_serverThreadStatus = new boolean[m_maxConnectCount];    // true = 起動 / false = 停止
    /** メッセージコンテナクラス */
    private MessageContainer m_messageContainer;
    /** トレース */
    private Trace m_trace = Trace.getInstance();
    /** 現在システムレベル */
    private int m_oldStatus = 0;
    /** 新しいシステムレベル */    
    private int m_newStatus = 0;

    /**
     * Gives every slot a fresh context and marks it free. Errors are logged and traced, but the
     * method still returns true.
     */
    protected boolean initializeThread()
    {
        try
        {
            // サーバ情報ほかメンバ初期化
            for( int i=0; i<m_maxConnectCount; i++ )
            {
                m_serverContext[i] = new ServerContext();
                m_serverThreadStatus[i] = false; 
            }
            
            // The connector is created here but bound to a port only at the start of run.
            m_listenerConnector = new TCPIPServerConnector();
        }
        catch ( Exception e )
        {
            m_systemLogManager.addErrorLog( getClass().getName(), "initializeThread", e );
            m_trace.out( 3, getClass().getName(), e );
        }
        
        return true;
    }
    
    protected void terminateThread(){
        try
        {
            // ソケットが接続状態であれば遮断
            if( !m_listenerConnector.isClose()){
                // Closes the listening socket only if it is still open, since run may already have
                // closed it.
                m_listenerConnector.close();
            }
            
            m_trace.out( 1, getClass().getName(), "[EXIT_LISTENER_THREAD]" );
        }
        catch ( Exception e )
        {
            m_systemLogManager.addErrorLog( getClass().getName(), "terminateThread", e );
            m_trace.out( 3, getClass().getName(), "[FAILE_THREAD_THREAD_END]" );
        }
    
    }

    public void run(){
    	
        // Set when the first bind fails, so the main loop never runs and the thread goes straight
        // to terminate.
        boolean exitWhile = false;

        // クライアントソケットコネクタクラス
        TCPIPClientConnector clientConnector = null;

        try{

            // 送信メッセージコンテナの作成
            m_messageContainer = new MessageContainer();
            
            // システム動作レベルの初期化
            m_oldStatus = 0;
            // Both levels start at 0 so that any non-zero run level seen on the first pass counts
            // as a change.
            m_newStatus = 0;

            // ネットワーク設定の取得
            int nowPortNo = m_systemSettingManager.getNetworkSetting().m_commandPortNo;
            // The accept timeout value is passed along with the port, so waiting for a client
            // returns after a bounded time instead of blocking the loop.
            int acceptTimeOut = 1000;

            // リスナーコネクタにポート番号を指定します。
            if ( ! m_listenerConnector.setConnectionInfo( nowPortNo, acceptTimeOut ) )
            {
                // リスナーポートの接続に失敗しとき、本処理を抜ける。
                exitWhile = true;
            }

            while ( !exitWhile )
            {
                // メイン処理
    			
                // システム動作レベルの確認
                m_newStatus = m_systemBehavior.getSystemRunLevel(); 
                
                // Transitions are handled only when the level changes; a level that stays the same
                // is not acted on again.
                if( m_newStatus != m_oldStatus )
                {
                    m_oldStatus = m_newStatus;
                    
                    // システム動作レベルが1であれば、スレッド稼動状態とする
                    if( m_newStatus == 1 )
                    {
                    	//スレッド稼動状態 
                    	m_myContext.setRunStatus( 3 );
                    }
                    else if( m_myContext.getExitLevel() == m_newStatus )
                    {
                        //通常の停止
                        m_trace.out( 1, getClass().getName(), "スレッド停止" );
                        // Reaching exactly the exit level is a normal stop. A higher level breaks
                        // the same way, but is traced as a forced stop.
                        break;
                    }
                    else if( m_myContext.getExitLevel() < m_newStatus )
                    {
                        //ただちに停止
                        m_trace.out( 2, getClass().getName(), "スレッド強制停止" );
                        break;
                    }    
                }
    
                // システム動作レベルが1未満であれば、Sleepに
                if( m_newStatus < 1 )
                {
					// Below level 1 nothing is accepted. This 100 ms sleep adds to the 1000 ms
					// sleep at the end of the loop, so each idle pass takes about 1.1 s.
					Thread.sleep( 100 );
    			}
                else
                {
                    //スレッド間受信
                    m_messageContainer = m_myContext.receiveMessage();

                    // receiveMessage may return null; that pass then skips message handling but
                    // still polls the port and accepts clients.
                    if( m_messageContainer != null )
                    {
                        // サーバスレッド停止メッセージの処理
                        if( m_messageContainer.m_messageType == 50 )
                        {
                        	//サーバインストフラグを落とす。
                        	m_trace.out( 1, getClass().getName(), new StringBuffer()
																	.append( "[RECEIVE_MESSAGE]" ) 
																	.append( "EXIT_SERVERTHREAD" ) 
																	.append( ":ClientNo=" ) 
																	.append( m_messageContainer.m_detail ).toString() );
                        	// ServerThread sends message 50 with its client number when it ends.
                        	// That number equals its slot index, so this frees the slot for reuse.
                        	m_serverThreadStatus[m_messageContainer.m_detail] = false; 
                        }
                    }
                    
	                // ネットワーク設定の変更による再初期化
                    if( nowPortNo != m_systemSettingManager.getNetworkSetting().m_commandPortNo )
                    {
                        // The port setting is re-read on every pass, so a configuration change
                        // takes effect within about one loop interval.
                        m_trace.out( 1, getClass().getName(), "ネットワーク設定変更のためListenerを再設定する。" );

                        nowPortNo = m_systemSettingManager.getNetworkSetting().m_commandPortNo;
                        
                        // リスナーコネクタの再設定
                        m_listenerConnector.close();
                        // The old socket is closed before rebinding; if the new port cannot be
                        // bound, the listener stops for good.
                        if ( ! m_listenerConnector.setConnectionInfo( nowPortNo, acceptTimeOut ) )
                        {
                            // リスナーポートの接続に失敗しとき、本処理を抜ける。
                            m_trace.out( 3, getClass().getName(), "ネットワーク再設定異常により、スレッド停止" );
                            break;
                        }
                    }

                    /* クライアントソケットの接続 */
                    Socket sock = m_listenerConnector.createSokect();
                    // A null socket means no client arrived within the accept timeout on this
                    // pass.
                    if( sock != null )
                    {
                        clientConnector = new TCPIPClientConnector( sock );

                        if( clientConnector.isConnected() )
                        {
                            int clientNo = -1;

                            // Picks the lowest-numbered free slot; slots are reused after a type
                            // 50 message clears their flag.
                            for ( int i=0; i<m_maxConnectCount; i++ )
                            {
                                if ( ! m_serverThreadStatus[i] )    // false = 起動前または停止済みスレッド
                                {
                                    clientNo = i;

                                    //ID・クライアントNO設定。
                                    m_serverContext[i].initialize();
                                    m_serverContext[i].setIpAddress(clientConnector.getRemoteIpAddress());
                                    // The context keeps a clone of the connector, because the
                                    // local clientConnector reference is dropped after this block.
                                    m_serverContext[i].setConnector((TCPIPClientConnector)clientConnector.clone());
                                    m_serverContext[i].setClientNo(clientNo);
                                    m_serverContext[i].setThreadID(clientNo);

                                    // Thread numbers are offset by 5 from the slot index: slot 0
                                    // runs as thread 5, and slot 2 as thread 7.
                                    int threadNo = 5 + i;
                                    
                                    // サーバスレッド起動
                                    m_serverThread[i] = new ServerThread();
                                    // m_serverContext[clientNo] is the same element as
                                    // m_serverContext[i], since clientNo was just set to i.
                                    m_serverThread[i].setConnectionInfo(m_serverContext[clientNo]);
                                    m_serverThread[i].initialize( threadNo );
                                    m_serverThread[i].start();
                                    // The slot is marked busy only after the thread has started,
                                    // and stays busy until that thread's type 50 message arrives.
                                    m_serverThreadStatus[i] = true;

                                    m_trace.out( 1, getClass().getName(), new StringBuffer()
																				.append( "[ServerThread#" ) 
																				.append( Integer.toString(threadNo) )
																				.append( "]:SEND_REQUEST_START" ).toString() );
                                    break;
                                }
                                else if ( i == m_maxConnectCount-1 )
                                {
                                    // サーバスレッド起動数が上限値を超えた場合
                                    // 接続を切断
                                    clientConnector.close();
                                    m_trace.out( 1, getClass().getName(), "[FAILE_CREATE_THREAD] -> MAX_SERVERTHREAD" );
                                    break;
                                }
                            }
                        }
    
                        clientConnector = null;
                    }
                }                
                // Paces the loop, so at most one client is accepted per second.
                Thread.sleep( 1000 );
            }
        
            // Reached after a break out of the loop; terminateThread checks isClose again, so
            // closing twice is avoided.
            if( !m_listenerConnector.isClose())
            {
                m_listenerConnector.close();
            }
        }
		catch (Exception e){
            m_systemLogManager.addErrorLog( getClass().getName(), "run", e );
            m_trace.out( 3, getClass().getName(), e );
		}
        finally
        {
            // terminate runs in every case, including after an exception or an early break.
            terminate();
        }
    }
}
