/*
 * Holds the guest and admin passwords. initialize resets them to their defaults, an empty guest
 * password and a fixed admin default. set copies both values from another instance, and clone
 * returns a new instance with the same two strings.
 */
package systemSetting;

/**
 * 概要： パスワード設定を保持するクラス
 * <p>
 *
 */
public class PasswordSettingContainer implements Cloneable {
	
  /*
   * membership: 
   * パスワード設定のデフォルト値
   */
 
  public static final String DEFAULT_PASS_GUEST	= "";
  
  public static final String DEFAULT_PASS_ADMIN	= "eco";
 
  
  /*
   * attribute
   */

  /**
   * ゲストユーザパスワード 
   */
  public String m_guestPassword;
  
  /**
   * 管理ユーザパスワード
   */
  public String m_adminPassword;
  
  /*
   * constructor
   */

  /**
   * コンストラクタ
   */
  public PasswordSettingContainer() {
    initialize();
  }
  
  /*
   * methods
   */
  /**
   * PasswordSettingContainerを初期化する
   */
  public void initialize() {
  	m_guestPassword		= DEFAULT_PASS_GUEST;
  	// The admin password is reset to its default here, so calling initialize on a live instance
  	// discards any password already set.
  	m_adminPassword	= DEFAULT_PASS_ADMIN;
  }

  /**
   * 引数container値をメンバー変数にセットする
   * @param container PasswordSettingContainer
   */
  public void set(PasswordSettingContainer container)
  {
  	m_guestPassword = container.m_guestPassword;
  	m_adminPassword = container.m_adminPassword;
  }

  /**
  * このクラスのクローンを作成
  * @ return クローン
  */
  	public Object clone()
 	{
    	try
    	{
    		// The constructor first loads the defaults, which are then overwritten with this
    		// object's two values.
    		PasswordSettingContainer myContainer = new PasswordSettingContainer();
    		    myContainer.m_guestPassword = m_guestPassword;
        		    myContainer.m_adminPassword = m_adminPassword;
    		return (myContainer);
    	}
	    catch(Exception e)
    	{
    		throw new InternalError(e.getMessage());
    	}
  	}
}
