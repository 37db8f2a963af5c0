package common;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Class for the TCPIP connection by socket communication.
 * 
 * @see common.TCPIPConnector
 */
public class TCPIPServerConnector extends TCPIPConnector {

    private int m_portNo;
    private int m_acceptTimeOut;
    private ServerSocket m_serverSocket;
    private Trace m_trace = Trace.getInstance();
    private SystemLogManager m_systemLogManager = SystemLogManager
            .getInstance();

    /**
     * Instantiates a new TCPIP server connector.
     */
    public TCPIPServerConnector() {
        // Default accept wait of 1000 ms, used unless setConnectionInfo or setAcceptTimeOut
        // changes it.
        m_acceptTimeOut = 1000;
    }

    /**
     * Sets the port no.
     * 
     * @param portNo
     *            the new port no
     */
    public void setPortNo(int portNo) {
        m_portNo = portNo;
    }

    /**
     * Gets the port no.
     * 
     * @return the port no
     */
    public int getPortNo() {
        return m_portNo;
    }

    /**
     * Sets the accept time out.
     * 
     * @param acceptTimeOut
     *            the new accept time out
     */
    public void setAcceptTimeOut(int acceptTimeOut) {
        // Affects only sockets created afterwards; an existing server socket keeps its timeout.
        m_acceptTimeOut = acceptTimeOut;
    }

    /**
     * Gets the accept time out.
     * 
     * @return the accept time out
     */
    public int getAcceptTimeOut() {
        return m_acceptTimeOut;
    }

    /**
     * Sets the connection info.
     * 
     * @param portNo
     *            the port no
     * @param acceptTimeOut
     *            the accept time out
     * 
     * @return true, if successful
     */
    public boolean setConnectionInfo(int portNo, int acceptTimeOut) {
        // Port and timeout fields are stored before the socket is built, so they keep the new
        // values even when binding fails.
        boolean isSet = true;
        try {
            m_portNo = portNo;
            m_acceptTimeOut = acceptTimeOut;

            // Binds on every local interface with a pending-connection backlog of 5; throws if the
            // port is in use, which lands in the catch and returns false.
            m_serverSocket = new ServerSocket(portNo, 5,
                    InetAddress.getByName("0.0.0.0"));
            // Accept waits at most acceptTimeOut ms, so createSokect returns null on timeout
            // instead of blocking; 0 would mean wait forever.
            m_serverSocket.setSoTimeout(acceptTimeOut);

            /*
             * Server Socketの reuseAddress を有効に設定 reuseAddressが無効の場合、Client
             * Socketを正常に終了しても TIME_WAIT状態のポートが残り、 ServerSocketが再生成できなくなる
             */
            m_serverSocket.setReuseAddress(true);

            m_trace.out(1, this.getClass().getName(),
                    new StringBuffer("[Port] -> ")
                            .append(Integer.toString(portNo)).toString());
            m_trace
                    .out(1, this.getClass().getName(),
                            new StringBuffer("[SetAcceptTimeOut] -> ")
                                    .append(Integer.toString(acceptTimeOut))
                                    .toString());
        } catch (Exception e) {
            // Any failure, including a bad port number, is reported only through the false return
            // and the logs.
            isSet = false;
            m_systemLogManager.addErrorLog(getClass().getName(),
                    "setConnectionInfo", e);
            m_trace.out(3, this.getClass().getName(), e);
        }
        return isSet;
    }

    /**
     * Creates the sokect.
     * 
     * @return the socket
     */
    public Socket createSokect() {
        Socket sock = null;
        try {
            // Fails with NullPointerException, caught below, if setConnectionInfo has not
            // succeeded first.
            sock = m_serverSocket.accept();
            m_trace.out(1, this.getClass().getName(),
                    "[RECEIVE_ACCEPT]");
        } catch (SocketTimeoutException e) {
            // 送信元からの接続待ちでタイムアウト。
        } catch (IOException e) {
            m_systemLogManager.addErrorLog(getClass().getName(),
                    "createSokect", e);
            m_trace.out(3, this.getClass().getName(), e
                    .getMessage());
        } catch (Exception e) {
            m_systemLogManager.addErrorLog(getClass().getName(),
                    "createSokect", e);
            m_trace.out(3, this.getClass().getName(), e
                    .getMessage());
        }
        // Null on timeout or any error, so callers must check before use and can loop to keep
        // listening.
        return sock;
    }

    /**
     * Gets the ip address.
     * 
     * @return the ip address
     */
    public String getIpAddress() {
        // An empty string is returned when the address cannot be read.
        String ipAddress = "";
        try {
            ipAddress = m_serverSocket.getInetAddress().getHostAddress();
        } catch (Exception e) {
            m_systemLogManager.addErrorLog(getClass().getName(), "getIpAddress",
                    e);
            m_trace.out(2, this.getClass().getName(), e);
        }
        return ipAddress;
    }

    /**
     * Checks if is close.
     * 
     * @return true, if is close
     */
    public boolean isClose() {
        // Throws NullPointerException if no server socket has been created yet.
        return m_serverSocket.isClosed();
    }

    /**
     * Close.
     */
    public void close() {
        try {
            // Skips a second close on an already closed socket; the call is not guarded against a
            // null socket.
            if (!m_serverSocket.isClosed()) {
                m_serverSocket.close();
            }
        } catch (IOException e) {
        	 m_systemLogManager.addErrorLog(getClass().getName(),
                     "close", e);
             m_trace.out(3, this.getClass().getName(), e);
        }
    }
}
