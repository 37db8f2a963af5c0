/*
 * Serves one accepted client connection. While the system run level is 1, each pass checks for a
 * type 60 stop message and then calls doReceive. doReceive builds one command from socket reads up
 * to an LF or CR+LF terminator, passes it to CommandMessageCommunicator and sends back the
 * response text. After a response, doReceive returns false, so the loop ends and the connection
 * closes; an idle read timeout returns true and the loop polls again. On exit, terminateThread
 * closes the connector if it is still connected and sends message 50 with the client number to the
 * listener so its slot is freed. setConnectionInfo must be called before start, because every
 * read, close and notify goes through m_serverContext.
 */
package server;

import commandMessage.CommandMessageConverter;
import common.BasicThread;
import common.CommandMessageCommunicator;
import common.MessageContainer;
import common.ServerContext;
import common.SystemBehavior;
import common.ThreadContext;
import common.ThreadContextManager;
import common.Trace;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class ServerThread extends BasicThread
{
    
    //受信コマンドの終了コード
    private final static String COMMAND_END_CODE_LF = "\n";
    private final static String COMMAND_END_CODE_CRLF = "\r\n";

    /** サーバコンテキストクラス */
    private ServerContext m_serverContext;

    /**
     * Read in the constructor to size the read timeout and in run to check the run level.
     */
    private SystemBehavior m_systemBehavior = SystemBehavior.getInstance();
    /** トレース */
    private Trace m_trace = Trace.getInstance();

    /** リトライ回数 */
    private int m_retryCount = 10;

    /** 受信タイムアウト値 */
    private int m_readTimeOut = 1000;

    /** コマンドメッセージ処理 */
    private CommandMessageCommunicator m_commandMessageCommunicator = new CommandMessageCommunicator();
    
    protected boolean initializeThread()
    {
        return true;
    }
    
	/**スレッドの終了処理*/
	protected void terminateThread(){
        
        //コネクタを閉じる
        if( m_serverContext.getConnector().isConnected() ){
            m_serverContext.getConnector().close();
            m_trace.out( 1, getClass().getName(), "Connect Close" );
        }

        // リスナーにサーバスレッドが停止したことを通知する
        ThreadContext listenerContext = m_threadContextManager.getContext(ThreadContextManager.THREAD_NO_LISTENER);
        if( listenerContext != null )
        {
        	MessageContainer message = new MessageContainer();
        
        	int threadNo = m_serverContext.getClientNo();
        
        	// Message type 50 carries the client number, which is the listener's slot index;
        	// ListenerThread uses it to mark that slot free.
        	message.setProperty( 50, threadNo );
			listenerContext.sendMessage( message );        

			m_trace.out( 1, getClass().getName(), "SEND_MESSAGE -> THREAD_END" );
		}        
	}

    public ServerThread(){
        m_retryCount = 10;
        
        // Spreads timer 3 (in seconds) across the retries. A value of 30 gives 30000 / 10 = 3000
        // ms per read, about 30 s in total before a partial command is abandoned.
        m_readTimeOut = ( m_systemBehavior.getTimerValue( 3 ) * 1000 ) / m_retryCount;
        if( m_readTimeOut <= 0 )
        {
            // Integer division gives 0 when the timer is 0 or negative, so 1000 ms is used
            // instead.
            m_readTimeOut = 1000;
        }
    }

    public void run()
    {

        try
        {
            //スレッド稼働状態 
            m_myContext.setRunStatus( 3 );
            
            MessageContainer msgContainer = new MessageContainer();
            
            // Any run level other than 1 returns at once. The finally block still runs terminate,
            // and terminateThread closes the connector if it is still connected.
            while ( true )
            {
                // システム動作レベルの確認
                if( m_systemBehavior.getSystemRunLevel() != 1 )
                {
                    // システム動作レベルが1以外であれば停止する。
                    return;
                }
                
                //スレッド間受信
                msgContainer = m_myContext.receiveMessage();

                if( msgContainer != null )
                {
	                // 停止メッセージの受信
	                if( msgContainer.m_messageType == 60 )
	                {
	                	// Type 60 is the stop request; the connection is closed before returning,
	                	// and terminate still notifies the listener.
	                	m_trace.out( 1, getClass().getName(), "RECEIVE_REQUEST -> THREAD_STOP" );
	                	connectionClose();
	                	return;
	                }
                }

                boolean result = doReceive();
                if( !result ){
                    // doReceive returns false after a response has been sent or after an error, so
                    // each connection serves a single command.
                    break;
                }

            }

            connectionClose();

        }
        catch ( Exception e )
        {
            m_systemLogManager.addErrorLog( getClass().getName(), "run", e );
            m_trace.out( 3, getClass().getName(), e.getMessage() );

	        // Closes the connection on any unexpected exception before terminate runs in the
	        // finally block.
	        connectionClose();
        }
        finally 
        {
            //スレッド終了処理 
            terminate();
        }
    
    }
    
    /**
     * サーバコンテキストを設定します。
     * @param context
     */
    public void setConnectionInfo( ServerContext context ){
        m_serverContext = context;
    }
    
    /**
     * コマンドを受信し、レスポンスを送信します。
     * @return 受信を継続する場合はtrue
     */
    private boolean doReceive(){
        
        boolean result = false;

        // The read call returns -1 when the read fails; any other value counts as a successful
        // read.
        int realSize = -1;        
        
        int status = -1;
        
        final int SOCKET_READ_SUCCESS_STATE		= 0;
        final int SOCKET_READ_EXIT_STATE		= 1;
        final int SOCKET_READ_ERROR_STATE		= 2;
        final int SOCKET_READ_TIMEOUT_STATE 	= 3;
    	final int SOCKET_READ_SYSTEMERROR_STATE = 4;
        final int SOCKET_READ_OTHER_ERROR_STATE = 6;
        
        // Collects the command across several reads until a terminator arrives.
        StringBuffer strBuff = new StringBuffer();
        
        try
        {
	        // Counts consecutive unproductive reads; only reads that return new data without a
	        // terminator reset it to 0.
	        int readCount = 0;
	        // タイムアウトの回数分だけ、readTimeOutセコンドの間リトライする。    	
	    	READ_LOOP:while( true )
	        {
	    		// リトライ回数を越えた場合は、受信を中止する。
	    		if( readCount >= m_retryCount )
	    		{
	    			// After m_retryCount empty reads or partial-data timeouts in a row, the
	    			// unterminated command is traced as text and bytes and dropped, and the
	    			// connection ends.
	    			m_trace.out( 3, getClass().getName(), 
	    						 new StringBuffer().append( "[COMMAND]: The Code [ LF ] is not included => " )
	    						 .append( strBuff.toString() ).toString() );
	    			m_trace.out( 3, getClass().getName(), "Command getByte => ",
	    						 strBuff.toString().getBytes().length, strBuff.toString().getBytes() );
	    			return false;
	    		}

                try
                {
	    	    
			        // プロトコルの受信処理は行わない
					StringBuffer tmpBuff = new StringBuffer();

			        // Each read waits at most m_readTimeOut ms; a timeout arrives as
			        // SocketTimeoutException below.
			        realSize = m_serverContext.getConnector().read( m_readTimeOut, tmpBuff );
    	    		
    	    		
			        if( realSize != -1 )
			        {
			            status = SOCKET_READ_SUCCESS_STATE;
	
				        String tmp = tmpBuff.toString();

						// Passwords are masked before the received data is traced.
						m_trace.out( 1, getClass().getName(), 
									 new StringBuffer().append( "Receive Data -> " )
									 .append( CommandMessageConverter.maskPasswords(tmp) ).toString() );

						//受信データから終了コードを取得する。
						int findLF = tmp.indexOf( COMMAND_END_CODE_LF );
						// CR+LF is located separately so the CR can be dropped from the command.
						int findCRLF = tmp.indexOf( COMMAND_END_CODE_CRLF );

						//メッセージが空であれば、リトライカウントを＋1し、リトライする。
    	    			if( tmp.equals( "" ) )
    	    			{
							// An empty read uses up one retry without adding to the buffer.
							readCount++;
    	    			}
    	    			
    	    			//コマンド終了コードがない場合は、バッファに追加する。
						else if( -1 == findLF )
						{
							// Data without an LF is partial, so it is buffered and the retry count
							// starts over.
							strBuff.append( tmp );
							
							m_trace.out( 1, getClass().getName(), 
										 new StringBuffer().append( "Receive Data Append -> " )
										 .append( CommandMessageConverter.maskPasswords(strBuff.toString()) ).toString() );
							
							//受信データありのためreadCount初期化
							readCount = 0;
							
							m_trace.out( 1, getClass().getName(), 
										 "受信データ有りのためreadCount初期化" );
	    	    			 
						}
						//コマンド終了コード[ CR+LF or LF ]があるので、終了コードまでをバッファに追加する。
						else
						{
							//終了コードが先頭でない場合は、終了コードの直前までをバッファに追加する。
							if ( findLF != 0 && findCRLF != 0 )
							{
								//終了コードがCR+LFの場合
								if ( findCRLF > 0 )
								{
									// For "abc\r\n", findCRLF is 3 and "abc" is appended without
									// the CR. For "abc\n", findCRLF is -1 and the LF position 3
									// gives the same "abc". When the terminator is at position 0,
									// nothing from this read is appended and the earlier buffer is
									// used as the command.
									strBuff.append( tmp.substring( 0, findCRLF ) );
								}
								else
								{
									strBuff.append(tmp.substring( 0, findLF ));
								}
							}

							// Leaves the read loop with status success and the complete command in
							// strBuff.
							break READ_LOOP;
						}
    	    			
				        m_trace.out( 1, getClass().getName(), 
				        			 new StringBuffer().append( "Receive Command Retry -> " )
							 		 .append( readCount ).toString() );

	    	    		// Goes to the next read after an empty or partial read, skipping the break
	    	    		// at the end of the loop.
	    	    		continue;
	    	    		
			        }
			        else
			        {
			            //IOステータスの処理
			            status = SOCKET_READ_ERROR_STATE;
			        }
                            
                }
                catch( SocketTimeoutException e )
                {
			        //受信タイムアウト
                    status = SOCKET_READ_TIMEOUT_STATE;

                    // タイムアウトが発生した場合、受信データが0以外であればリトライする。
                    if( strBuff.length() > 0 ){
                        readCount++;
	    	    			 
				        m_trace.out( 1, getClass().getName(), 
				        			 new StringBuffer().append( "Receive Command Retry -> " )
							 		 .append( readCount ).toString() );
                        
                        m_systemLogManager.addErrorLog( getClass().getName(), "doReceive", e );
                        
                        // A timeout with partial data uses up one retry. A timeout with an empty
                        // buffer returns true instead, which is idle waiting: the run loop
                        // re-checks the run level and messages, then reads again.
                        continue READ_LOOP;
                        
                    }else{
                        // タイムアウト発生は例外扱いとしない。送信データが来るまで待つ。
                        return true;
                    }
    	    	}
                catch( IOException e )
                {
                    // I/O failures are logged and end the connection through the error status.
                    m_systemLogManager.addErrorLog( getClass().getName(), "doReceive", e );
                    status = SOCKET_READ_ERROR_STATE;
                }
                catch( Exception e )
                {
                    // Other failures leave result false, so the connection also ends.
                    status = SOCKET_READ_SYSTEMERROR_STATE;
                    m_systemLogManager.addErrorLog( getClass().getName(), "doReceive", e );
			        m_trace.out( 3, getClass().getName(), e.getMessage() );
                }
                // Every path that did not continue or return ends the read loop here with the
                // status already set.
                break;
            }
	    
			switch( status )
	        {
	            case SOCKET_READ_SUCCESS_STATE:
	            {
	                String respData = ""; 
	                // 受信データは文字列のみ
	                
					if( m_commandMessageCommunicator.sendCommand( strBuff.toString() ) ){
						// The response text is fetched and sent whether or not sendCommand
						// succeeded, so the client always gets a reply to a complete command.
						respData = m_commandMessageCommunicator.getStrResponseMessage();
							
						// レスポンス送出
						m_serverContext.getConnector().sendPacket( respData );
						m_trace.out( 1, getClass().getName(), "[COMMAND]:Send_Response" );
					}else{
						respData = m_commandMessageCommunicator.getStrResponseMessage();
							
						// レスポンス送出
						m_serverContext.getConnector().sendPacket( respData );
						m_trace.out( 3, getClass().getName(), new StringBuffer()
						.append( "[COMMAND]:Receive_Invalid_Command -> " ).append( respData )
						.toString() );
					}

					// False after a response makes run close the connection, so the client must
					// reconnect to send another command.
					result = false;
					break;
	                
	            }
				case SOCKET_READ_EXIT_STATE:
	            {
                    result = false;
	                break;
	            }
	            case SOCKET_READ_ERROR_STATE:
	            {
                    result = false;
	                break;
	            }
				case SOCKET_READ_TIMEOUT_STATE:
				{
	                result = true;
	                break;
	            }
	            case SOCKET_READ_SYSTEMERROR_STATE:
	            {
	                break;
	            }
                case SOCKET_READ_OTHER_ERROR_STATE:
                {
                    result = false;
                    break;
                }
				default:
				{
	                break;
	            }
	        }
        }
    	catch (Exception e){
            // Any failure while processing or sending the response ends the connection.
            m_systemLogManager.addErrorLog( getClass().getName(), "doReceive", e );
            m_trace.out( 2, getClass().getName(), e.getMessage() );
            result = false;
		}
        
        return result;
    }

	/**
	 * コネクタ切断処理。
	 */
	private void connectionClose()
	{

		try
		{
			//コネクタ切断 
			m_serverContext.getConnector().close();
		}catch ( Exception e )
		{
            // Close failures are logged with the thread label and swallowed, so callers in run and
            // its catch block never see them.
            m_systemLogManager.addErrorLog( getClass().getName(), "connectionClose", e );
            m_trace.out( 3, getClass().getName(), new StringBuffer().append( "[FAILE_SOKET_CLOSE] -> " )
					.append( m_myContext.getThreadLabel() ).append( ":" ).append( e.getMessage() )
                    .toString() );
		}
	}
    
}
