/*
 * Holds mail-sending settings: up to five recipient addresses, SMTP address and port, an
 * authentication flag with user name and password, and a sender address. The constructor applies
 * the DEFAULT_ values through initialize. set copies another instance's values into this one, and
 * clone builds a fresh instance with the same values. The authentication default is the string "1"
 * or "0", turned into a boolean when initialize runs.
 */
package systemSetting;

/**
* 概要： メール送信設定を保持する
* <p>
* <p>
*
*/
public class MailSendSettingContainer implements Cloneable{
	/*
	 * membership:
	 * 一般設定
	 */
 
	/**
    * 受信者メールアドレスのデフォルト値
	*/
	public static final String DEFAULT_SENDTO = "";
	
	/**
    * SMTPアドレスのデフォルト値
	*/
	public static final String DEFAULT_IP = "";
	
	/**
    * ポート番号のデフォルト値
	*/
	public static final int DEFAULT_PORT = 25;
	
	/**
    * 認証情報のデフォルト値
    * ("0" : 認証を必要としない "1" : 認証を必要とする)
	*/
	public static final String DEFAULT_MODE = "0";
 
    /**
    * ユーザ名のデフォルト値
	*/
    public static final String DEFAULT_USER = "";
 
    /**
    * パスワードのデフォルト値
	*/
    public static final String DEFAULT_PASS = "";
    
 
    /**
    * 送信元メールアドレスのデフォルト値
	*/
    public static final String DEFAULT_FROM = "";
    
	/**
	*受信者メールアドレス格納データの最大数
    */
    public static final int MAX_NUM_OF_SENDTO = 5;
    
 
	/**
    * 受信者メールアドレス格納データ
	* インデックスによって「メール１〜５」のいずれかに対応する
    */
	public String[] m_sendTo = new String[5];

	/**
    * SMTPアドレス
	*/
	public String m_SMTPAddress;

	/**
    * 認証情報
	*/
	public boolean m_needAuthenticate;

	/**
    * ポート番号
	*/
	public int m_SMTPPort;

	/**
    * ユーザ名
	*/
	public String m_userName;

    /**
    * パスワード
	*/
	public String m_password;
    
	/**
    * 送信元メールアドレス
	*/
    public String m_from;

	/*
	 * constructor
	 */

	/**
    * 受信者メールアドレス格納データ構造体のコンストラクタ
	*/
	public MailSendSettingContainer() {
		initialize();
	}

 
	/*
	 * methods
	 */
	 
	/**
	* 初期化
	*/
	public void initialize() {
		//全ての受信者メールアドレスを空白に初期化
        for(int i = 0; i < MailSendSettingContainer.MAX_NUM_OF_SENDTO; i++) {
			// MAX_NUM_OF_SENDTO must not exceed the literal 5 that sizes m_sendTo, or this loop,
			// set and clone run past the end of the array.
			m_sendTo[i] = MailSendSettingContainer.DEFAULT_SENDTO;
        }
        
       	 //SMTPアドレスをデフォルト値に初期化
         m_SMTPAddress = MailSendSettingContainer.DEFAULT_IP;
        
	 	 //認証情報をデフォルト値に初期化
     	 m_needAuthenticate = MailSendSettingContainer.DEFAULT_MODE.equals("1");
 	
		 //ポート番号をデフォルト値に初期化
  		m_SMTPPort = MailSendSettingContainer.DEFAULT_PORT;
        
         
        //ユーザ名をデフォルト値に初期化
         m_userName = MailSendSettingContainer.DEFAULT_USER;
 	
 		//パスワードをデフォルト値に初期化

    	 m_password = MailSendSettingContainer.DEFAULT_PASS;
        
 
		//送信元メールアドレスをデフォルト値に初期化
         m_from = MailSendSettingContainer.DEFAULT_FROM;
	}
	 
  /**
   * 引数container値をメンバー変数にセットする
   * @param container MailSendSettingContainer
   */
  public void set(MailSendSettingContainer container)
  {
	//引継ぎ
    for(int i=0;i<MailSendSettingContainer.MAX_NUM_OF_SENDTO;i++)
    {
		// Elements are copied into this object's own array rather than taking over container's
		// array, so later slot changes on container do not show here.
		m_sendTo[i] = container.m_sendTo[i];
    }
    m_SMTPAddress = container.m_SMTPAddress;
    m_needAuthenticate = container.m_needAuthenticate;
    m_SMTPPort = container.m_SMTPPort;
    m_userName = container.m_userName;
    m_password = container.m_password;
    m_from = container.m_from;
  }
  
  /**
  * このクラスのクローンを作成
  * @ return クローン
  */
  public Object clone()
  {
    try
    {
		//シャローコピー
        MailSendSettingContainer myContainer = new MailSendSettingContainer();
        for(int i=0;i<MailSendSettingContainer.MAX_NUM_OF_SENDTO;i++)
        {
        	// The scalar fields are reassigned on every pass of this loop; the result matches a
        	// single copy. The clone gets its own m_sendTo array holding the same String
        	// references.
        	myContainer.m_sendTo[i] = m_sendTo[i];
        	myContainer.m_SMTPAddress = m_SMTPAddress;
			myContainer.m_needAuthenticate = m_needAuthenticate;
			myContainer.m_SMTPPort = m_SMTPPort;
			myContainer.m_userName = m_userName;
			myContainer.m_password = m_password;
        	myContainer.m_from = m_from;
    	}
    	return (myContainer);
    }
    catch(Exception e)
    {
      throw new InternalError(e.getMessage());
    }
  }  
	 
	 
 }
