/*
 * Sends driver commands over TCP and wraps each command in templates that set timeouts, skip
 * disabled drivers and retry failed connects. SendCommand opens a new socket per call, writes the
 * command as one line, reads one reply line, and closes everything in its finally block. The
 * m_timeout and m_connectTimeout fields are shared: SendCommand reads them, and DrvCmdTemplate
 * swaps in per-command values for one command and then restores them. Command objects are held in
 * fields and reused, so callers set their argument field, call drvCommMethod, then read m_ret;
 * RetryTemplate repeats a template on connect failures until a time limit passes.
 */
package measurement;

import common.IxneNoManager;
import common.SystemBehavior;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.Date;

import ixneNo.MicroLANContainer;

public abstract class DriverCommunicator extends DriverCommandBase2 implements
		DriverCommunicatorIF {

	public DriverCommunicator(){
		// Replaces the current time set by the field initializer with the epoch, so
		// getDataTimeStamp returns time 0 until something sets it.
		m_dataTimeStamp.setTime(0L);
	}

	public void initialize2(){
		setEco3MacAddrPartofSensorID();
	}

	protected String m_toIpAddress = "";
	protected String m_toTcpPortNo = "";
	protected String getToIpAddress(){
		return m_toIpAddress;
	}
	protected String getToTcpPortNo(){
		return m_toTcpPortNo;
	}
	public abstract void setDrvTcpipAddInfo_ini();
	public void setDrvTcpipAddInfo_SensrStngMng(MicroLANContainer IDCh){
		IxneNoManager.getInstance().getIxneNo(IDCh);
	}

	/**
	 * Synchronized, since m_socket and m_out are instance fields used across the steps of one
	 * exchange; the finally block closes and clears both, so each call connects afresh and
	 * m_socket is null when the next call starts.
	 */
	protected synchronized String SendCommand(String command) throws IOException
	{
		m_trace.out(1, this.getClass().getName(), command);

		String ret = null;

		int port = 0;
		try{
			// Port text that is not a number fails here, before any socket is created; the range
			// is checked later, when InetSocketAddress is built.
			port = Integer.parseInt(getToTcpPortNo());
		}
		catch(NumberFormatException e){
			throw new IOException("TCPポート番号が不正です。");
		}
		try{

			if(m_socket == null){
				m_socket = new Socket();
				try{
					m_socket.connect(new InetSocketAddress(getToIpAddress(),port), m_connectTimeout);
				}catch(SocketTimeoutException e){
					// Code 10001 marks a connect timeout; RetryTemplate treats this code as
					// retryable.
					throw new DriverCommunicatorException(10001,
							"ソケットconnectでタイムアウト");
				}catch(IllegalArgumentException e){
					//宛先のポートが1〜65535の範囲外だと発生
					throw new IOException("宛先(IPアドレス、TCPポート番号)が不正です。");
				}
				// Read timeout for the reply: readLine fails with SocketTimeoutException after
				// m_timeout milliseconds without data.
				m_socket.setSoTimeout(m_timeout);
			}
			
			SendToServer(m_socket, command);
	        ret = ReceiveFromServer(m_socket);

	        m_trace.out(1, this.getClass().getName(), ret);
		}
		finally
		{
	        if(m_out != null){
	        	try {
					m_out.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				finally{
					m_out = null;
				}
	        }
			if(m_socket != null){
				try {
					m_socket.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				finally{
					m_socket = null;
				}
			}
		}

		return ret;
	}

	protected void SendToServer(Socket server , String txData) throws IOException{
		OutputStream sockOutStream = server.getOutputStream();
		// Kept in m_out so the finally block of SendCommand can close it; the line ends with the
		// platform line separator and is flushed at once, because the reply is read right after.
		m_out = new BufferedWriter(new OutputStreamWriter(sockOutStream));
		
		m_out.write(txData);
		m_out.newLine();
		m_out.flush();
	}
	private BufferedWriter m_out = null;

	protected String ReceiveFromServer(Socket server) throws IOException{

		String ret = null;
		InputStream sockInStream = server.getInputStream();
		InputStreamReader inStream = new InputStreamReader(sockInStream);
		BufferedReader in = new BufferedReader(inStream);
		// Only the first line of the reply is returned, or null if the peer closes the stream
		// before sending any line.
		ret = in.readLine();
		
		return ret;
	}

	public static final int CONNECTTIMEOUT_DEFAULT = 1400;
	private Socket m_socket = null;
	/**
	 * Socket read timeout and connect timeout in milliseconds; templates overwrite them only while
	 * one command runs.
	 */
	protected int m_timeout = 3000; 
	protected int m_connectTimeout = CONNECTTIMEOUT_DEFAULT;
	protected MeasurementSensorCat2FeatureConfigFactory.MeasurementSensorCat1 m_sensorFC = 
		MeasurementSensorCat2FeatureConfigFactory.getInstance().createAndCast(SystemBehavior.getInstance().m_sensorFC);

	protected abstract class DrvCmdTemplate{
		protected Object m_drvComm = null;

		protected DrvCmdTemplate(Object drvComm){
			m_drvComm = drvComm;
		}

		/**
		 * Example: for rescan the values become 2000 and 4000 through the defaults below, and
		 * after the command, even if it throws, they return to their earlier values, 3000 and 1400
		 * if nothing else changed them.
		 */
		protected void drvCommMethod() throws IOException{
			if( isDriverEnabled() == false){
				drvCommMethod_l2_1();
			}
			else{
				// コマンドごとのタイムアウト値で実行し、終了後に元の値へ戻す
				int timeout_old = 0,connectwaittime_old = 0;
				timeout_old = m_timeout;
				connectwaittime_old = m_connectTimeout;
				try{
					m_timeout = getSockTimeOut();
					m_connectTimeout = getConnectTimeOut();

					drvCommMethod_l2_2();
				}
				finally{
					m_timeout = timeout_old;
					m_connectTimeout = connectwaittime_old;
				}
			}
			
		}
		
		protected abstract int getConnectTimeOut();
		
		protected abstract int getSockTimeOut();
		
		protected void drvCommMethod_l2_1() throws IOException{
			m_trace.out(1,m_drvComm.getClass().getName(),"ドライバが使用できないため" + getCmdName() + "の実行をスキップしました。");
		}
		
		protected abstract void drvCommMethod_l2_2() throws IOException;

		protected abstract boolean isDriverEnabled();
		
		protected abstract String getCmdName();
	}

	public String[] searchROM() throws IOException
	{
		m_seachROMDrvcmd.drvCommMethod();
		return m_seachROMDrvcmd.m_ret;
	}

	public String get_hwaddr(String argIf) throws IOException
	{
		// The argument must be set on the shared command object before drvCommMethod runs, and the
		// result is read back from it afterwards.
		m_gethwaddrDrvcmd.m_argIf = argIf;
		m_gethwaddrDrvcmd.drvCommMethod();
		return m_gethwaddrDrvcmd.m_ret;
	}
	
	protected SearchROMDrvCmd m_seachROMDrvcmd = new SearchROMDrvCmd(this);
	protected GetHwaddrDrvCmd m_gethwaddrDrvcmd = new GetHwaddrDrvCmd(this);

	protected class SearchROMDrvCmd extends DrvCmdTemplate{
		protected String[] m_ret = null;
		protected SearchROMDrvCmd(Object drvComm){
			super(drvComm);
		}

		protected String getCmdName(){
			return "SearchROM";
		}
		
		public void drvCommMethod_l2_2() throws IOException
		{
			// Calls the parent class implementation; calling this class's searchROM would re-enter
			// the template and recurse without end.
			m_ret = DriverCommunicator.super.searchROM();
		}

		public boolean isDriverEnabled(){
			return DriverCommunicator.this.isDriverEnabled();
		}

		protected int getSockTimeOut(){
			return getSearchROMCommandSockTimeOut();
		}
		
		protected int getConnectTimeOut(){
			return getSearchROMCommandSockConnectTimeOut();
		}
	}
	
	protected class GetHwaddrDrvCmd extends DrvCmdTemplate{
		protected String m_argIf = null;
		protected String m_ret = null;
		
		protected GetHwaddrDrvCmd(Object drvComm){
			super(drvComm);
		}

		protected String getCmdName(){
			return "get_hwaddr";
		}
		
		public void drvCommMethod_l2_2() throws IOException
		{
			m_ret = DriverCommunicator.super.get_hwaddr(m_argIf);
		}

		public boolean isDriverEnabled(){
			return DriverCommunicator.this.isDriverEnabled();
		}

		protected int getSockTimeOut(){
			return getGetHwaddrCommandSockTimeOut();
		}
		
		protected int getConnectTimeOut(){
			return getGetHwaddrCommandSockConnectTimeOut();
		}
	}
	
	protected abstract int getSearchROMCommandSockConnectTimeOut();
	public void setSearchROMCommandSockConnectTimeOut(int timeout)
	{
		
	}

	protected abstract int getSearchROMCommandSockTimeOut();

	public void setSearchROMCommandSockTimeOut(int timeout)
	{
		
	}

	protected interface RetryTemplateIF{
		int getRetryTotalTime();
	}

	public boolean hasDataTimeStamp(){
		return false;
	}
	/**
	 * getDataTimeStampをオーバライドするクラスは、hasDataTimeStampがtrueを返すようにしてください。
	 */
	public Date getDataTimeStamp(){
		return m_dataTimeStamp;
	}
	protected Date m_dataTimeStamp = new Date();

	protected abstract class RetryTemplate implements RetryTemplateIF{
		protected Object m_drvComm = null;

		protected RetryTemplate(Object drvComm){
			m_drvComm = drvComm;
		}

		/**
		 * 接続失敗の間は開始からリトライ時間(秒)が経過するまで5秒おきに再試行する。
		 */
		protected void drvCommMethod() throws IOException{
			Date start = new Date();
			boolean flg1 = false;
			IOException e2 = null;
			
			while(true){
				try{
					drvCommMethod_l1();
					break;
				}catch(ConnectException e){
					
					flg1 = true;
					e2 = e;
				}
				catch(DriverCommandBaseException e){
					// Only code 10001 is retried like a ConnectException; other codes, and
					// IOExceptions of other types, leave the loop at once.
					switch(e.getCode()){
					case 10001:
						flg1 = true;
						e2 = e;
						break;
					default:
						throw e;
					}
				}
				if(flg1 == false){
					break;
				}
				
				Date now1 = new Date();
				Calendar endTime = Calendar.getInstance();
				endTime.setTime(start);
				int retrysec = getRetryTotalTime();
				m_trace.out(1,m_drvComm.getClass().getName(),getCmdName() + "のリトライ時間は " + String.valueOf(retrysec) + " 秒");
				endTime.add(Calendar.SECOND,retrysec);
				// Example: with a retry time of 12 seconds and quick failures, attempts run near
				// 0, 5, 10 and 15 seconds; after the fourth, the current time is past the deadline
				// and the last exception is thrown.
				if(now1.compareTo(endTime.getTime()) <= 0){
					try {

						Thread.sleep(5000);
					} catch (InterruptedException e) {
						// An interrupt only prints the stack trace, and the loop goes on to the
						// next attempt.
						e.printStackTrace();
					}
					m_trace.out(1,m_drvComm.getClass().getName(),getCmdName() + "再試行");
				}
				else{
					throw e2;
				}
			}
		}
		
		protected abstract void drvCommMethod_l1() throws IOException;
		
		protected abstract String getCmdName();
	}

	protected abstract class RetrySearchROMDrvCmd
		extends SearchROMDrvCmd implements RetryTemplateIF 
	{
		protected RetrySearchROMDrvCmdTemplate m_retrySearchROMDrvCmdTemplate = null;

		protected RetrySearchROMDrvCmd(Object drvComm){
			super(drvComm);
			m_retrySearchROMDrvCmdTemplate = new RetrySearchROMDrvCmdTemplate(drvComm);
		}

		/**
		 * Routes through the retry loop, and each of its attempts calls super_drvCommMethod, so
		 * the driver-enabled check and the timeout swap run inside every attempt.
		 */
		protected void drvCommMethod() throws IOException{
			m_retrySearchROMDrvCmdTemplate.drvCommMethod();
		}
		
		/**
		 * Lets the inner retry template run the plain DrvCmdTemplate path rather than this
		 * override, which would lead back into the retry loop.
		 */
		protected void super_drvCommMethod() throws IOException{
			super.drvCommMethod();
		}

		protected class RetrySearchROMDrvCmdTemplate extends RetryTemplate{
			protected RetrySearchROMDrvCmdTemplate(Object drvComm){
				super(drvComm);
			}

			protected void drvCommMethod_l1() throws IOException{
				RetrySearchROMDrvCmd.this.super_drvCommMethod();
			}

			protected String getCmdName(){
				return RetrySearchROMDrvCmd.this.getCmdName();
			}
			
			/**
			 * Delegates to the enclosing command, whose concrete subclass supplies
			 * getRetryTotalTime from RetryTemplateIF.
			 */
			public int getRetryTotalTime(){
				return RetrySearchROMDrvCmd.this.getRetryTotalTime();
			}
		}
	}

	public String get_ScanSensorCmd_DefaultAddr(){
		return null;
	}
	public void prepareSearchROMCommandForScanSensorCmd(){
		
	}
	
	/**
	 * サブクラスでオーバライドしない場合は既定値0を返す。
	 */
	public int getSearchROMSocktimeoutOnScanSensorCmd(){
		return 0;
	}

	public int getSearchROMConnecttimeoutOnScanSensorCmd(){
		return 0;
	}
	
	public int getMaxScanExecutionTime()
	{
		// With the defaults here the sum is 2000 + 4000 + 0 + 0 = 6000.
		return
			getRescanCommandSockTimeOut() 
			+
			getRescanCommandSockConnectTimeOut() 
			+
			getSearchROMSocktimeoutOnScanSensorCmd() 
			+
			getSearchROMConnecttimeoutOnScanSensorCmd();
	}

	public void rescan(String argNode)
	throws IOException
	{
		RescanDrvCmd rescancmd = getRescanDrvCmd();
		// getRescanDrvCmd returns null here, so rescan fails with ERROR_NOT_IMPLEMENTED unless
		// getRescanDrvCmd is overridden to return a command.
		if(rescancmd == null){
			throw new DriverCommandBaseException(
					DriverCommandBaseException.ERROR_NOT_IMPLEMENTED,
					"getRescanDrvCmd" + "/" + DriverCommandBaseException.MSGEXAMPLE_ERROR_NOT_IMPLEMENTED);
		}
		else{
			rescancmd.m_argNode = argNode;
			rescancmd.drvCommMethod();
		}
	}
	
	protected class RescanDrvCmd extends DrvCmdTemplate{
		protected String m_argNode = null;
		protected String m_ret = null;
		
		protected RescanDrvCmd(Object drvComm){
			super(drvComm);
		}

		protected String getCmdName(){
			return "rescan";
		}
		
		public void drvCommMethod_l2_2() throws IOException
		{
			// Parent class implementation, for the same reason as in SearchROMDrvCmd.
			DriverCommunicator.super.rescan(m_argNode);
		}

		public boolean isDriverEnabled(){
			return DriverCommunicator.this.isDriverEnabled();
		}

		protected int getSockTimeOut(){
			return getRescanCommandSockTimeOut();
		}
		
		protected int getConnectTimeOut(){
			return getRescanCommandSockConnectTimeOut();
		}
	}
	
	protected int getRescanCommandSockTimeOut()
	{
		return 2000;
	}
	
	protected int getRescanCommandSockConnectTimeOut()
	{
		return 4000;
	}
	
	protected RescanDrvCmd getRescanDrvCmd()
	{
		return null;
	}
	
	protected abstract int getGetHwaddrCommandSockConnectTimeOut();
	
	protected abstract int getGetHwaddrCommandSockTimeOut();
}
