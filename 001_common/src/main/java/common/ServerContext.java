/*
 * Holds the settings and state of one server connection: address, port, connector, thread ID,
 * client number and a connected flag.
 */
package common;

public  class ServerContext{
    private String m_ipAddress;
    private int m_portNo;

	private TCPIPClientConnector m_connector;
	private int m_threadID;
	private boolean m_isConnected = false;
	private int m_clientNo;


	/**
	 * Resets every field to a sentinel value: an empty address and -1 for the port, thread ID and
	 * client number.
	 */
	public void initialize(){
        m_ipAddress = "";
        m_portNo = -1;
		m_connector = null;
		m_threadID = -1;
		m_isConnected = false;
		m_clientNo = -1;
    }


    public String getIpAddress() {
        return m_ipAddress;
    }
    public void setIpAddress(String IpAddress) {
        this.m_ipAddress = IpAddress;
    }
    public int getPort() {
        return m_portNo;
    }

    public void setPort(int portNo) {
        this.m_portNo = portNo;
    }

    /**
     * In this class, initialize is the only place that writes the flag.
     */
    public boolean isConnected(){
		return m_isConnected;
	}

	public void setConnector(TCPIPClientConnector connector){
		m_connector = connector;
	}

	public TCPIPClientConnector getConnector(){
		return m_connector;
	}

	public int getThreadID(){
		return m_threadID;
	}

	public void setThreadID(int threadID){
		m_threadID = threadID;
	}

	public void setClientNo(int clientNo){ m_clientNo = clientNo; }
	public int getClientNo(){ return m_clientNo; }
}
