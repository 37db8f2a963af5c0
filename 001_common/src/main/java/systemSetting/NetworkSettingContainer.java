/*
 * Holds the device's network settings: address, subnet mask, gateway, DNS server, MTU, HTTP and
 * command ports, proxy address, port and credentials, a DHCP flag, a domain and a host name. The
 * constructor applies the DEFAULT_ values through initialize. set copies every field from another
 * instance, and clone copies the same fields into a new one. Every field is a String, int or
 * boolean, so these field copies leave no mutable state shared between instances.
 */
package systemSetting;

/**
 * 概要： デフォルトネットワーク設定を保持するクラス
 * <p>
 *
 */
public class NetworkSettingContainer implements Cloneable
{
  /*
   * membership: IPアドレス、ポート番号のデフォルト値など
   */
  // IPアドレス、サブネットマスクなどのデフォルト値
  public static final String DEFAULT_IP_ADDRESS = "192.168.0.3";
  public static final String DEFAULT_SUBNET_MASK = "255.255.255.0";
  public static final String DEFAULT_GATE_WAY = "192.168.0.1";
  /**
   * An empty string means no DNS server is configured by default.
   */
  public static final String DEFAULT_DNS_SERVER = "";
  public static final int DEFAULT_MTU = 1500;

  // ポートの番号
  public static final int DEFAULT_HTTP_PORT = 80;
  public static final int DEFAULT_COMMAND_PORT = 5963;
  
  //プロキシ設定のデフォルト値
  public static final String DEFAULT_PROXY_ADDRESS = "";
  public static final int DEFAULT_PROXY_PORT = 3128;
  public static final String DEFAULT_PROXY_USER = "anonymous";
  public static final String DEFAULT_PROXY_PASSWORDE = "";

  /*
   * attribute
   */

  public String m_IPAddress;
  public String m_subnetMask;
  public String m_defaultGateway;
  public String m_DNSServer;
  public int m_MTU;

  public int m_webPortNo;
  public int m_commandPortNo;
  
  /**
   * プロキシアドレス
   */
  public String m_proxyAddress;
  
  /**
   * プロキシユーザ名
   */
  public String m_proxyUserName;
  
  /**
   * プロキシポート番号
   */
  public int m_proxyPort;
  
  /**
   * プロキシパスワード
   */
  public String m_proxyPassword;
  
  /**
   * DHCPサーバ使用/未使用
   */
  public boolean m_useDHCP;
  
  /**
   * ドメイン名
   */
  public String m_domain;
  
  
  /**
   * ホスト名
   */
  public String m_hostName;

  /*
   * constructor
   */
  public NetworkSettingContainer()
  {
    // Every field gets its default here, so a new instance never holds null Strings.
    initialize();
  }

  /*
   * methods
   */
  public void initialize()
  {
    // IPアドレスを初期化
    m_IPAddress = DEFAULT_IP_ADDRESS;
    m_subnetMask = DEFAULT_SUBNET_MASK;
    m_defaultGateway = DEFAULT_GATE_WAY;
    m_DNSServer = DEFAULT_DNS_SERVER;
    m_MTU = DEFAULT_MTU;

    // ポートを初期化
    m_webPortNo = DEFAULT_HTTP_PORT;
    m_commandPortNo = DEFAULT_COMMAND_PORT;

    //プロキシを初期化
    m_proxyAddress = DEFAULT_PROXY_ADDRESS;
    m_proxyUserName = DEFAULT_PROXY_USER;
    m_proxyPort = DEFAULT_PROXY_PORT;
    m_proxyPassword = DEFAULT_PROXY_PASSWORDE;
    
    //DHCP関連を初期化
    m_useDHCP = false;
    m_domain = "";
    m_hostName = "";
  }
  
  /**
   * set and clone list the same fields; a new field must be added to both, or copies silently lose
   * it.
   */
  public void set(NetworkSettingContainer container)
  {
    m_IPAddress = container.m_IPAddress;
    m_subnetMask = container.m_subnetMask;
    m_defaultGateway = container.m_defaultGateway;
    m_DNSServer = container.m_DNSServer;
    m_MTU = container.m_MTU;
    
    m_webPortNo = container.m_webPortNo;
    m_commandPortNo = container.m_commandPortNo;
    
    m_proxyAddress = container.m_proxyAddress;
    m_proxyUserName = container.m_proxyUserName;
    m_proxyPort = container.m_proxyPort;
    m_proxyPassword = container.m_proxyPassword;
    
    m_useDHCP = container.m_useDHCP;
    m_domain = container.m_domain;
    m_hostName = container.m_hostName;
  }
  
  /**
  * このクラスのクローンを作成
  * @ return クローン
  */
  public Object clone()
  {
    try
    {
      // The new instance already holds defaults from its constructor. Any field not copied below
      // would keep its default instead of this object's value.
      NetworkSettingContainer myContainer = new NetworkSettingContainer();
      myContainer.m_IPAddress = m_IPAddress;
      myContainer.m_subnetMask = m_subnetMask;
      myContainer.m_defaultGateway = m_defaultGateway;
      myContainer.m_DNSServer = m_DNSServer;
      myContainer.m_MTU = m_MTU;
      
      myContainer.m_webPortNo = m_webPortNo;
      myContainer.m_commandPortNo = m_commandPortNo;
      
      myContainer.m_proxyAddress = m_proxyAddress;
      myContainer.m_proxyUserName = m_proxyUserName;
      myContainer.m_proxyPort = m_proxyPort;
      myContainer.m_proxyPassword = m_proxyPassword;
      
      myContainer.m_useDHCP = m_useDHCP;
      myContainer.m_domain = m_domain;
      myContainer.m_hostName = m_hostName;
      
      return (myContainer);
    }
    catch(Exception e)
    {
      throw new InternalError(e.getMessage());
    }
  }

}
