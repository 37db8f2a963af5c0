/*
 * Holds the USB transfer settings: a count of transferable record days, defaulting to 40, and an
 * authentication key, defaulting to empty. set copies from another container and clone makes a new
 * one.
 */
package systemSetting;

public class USBTransferSettingContainer implements Cloneable 
{
	/**記録転送可能日数*/
	public int m_transDays;

	/**認証キー*/
	public String m_authKey;

	
	public static final int 	DEFAULT_DAY = 40;
	public static final String 	DEFAULT_KEY = "";
	
	/**
	 * コンストラクタ
	 */
	public USBTransferSettingContainer() {
		initialize();
	}

	/**
	 * 初期値設定
	 */
	public void initialize(){
		m_transDays = DEFAULT_DAY;
		m_authKey = DEFAULT_KEY;
	}

	/**
	 * データを設定します。
	 * @param container USB自動転送設定情報
	 */
	public void set(USBTransferSettingContainer container){
		// A null container throws NullPointerException before either field changes.
		m_transDays = container.m_transDays;	
		m_authKey = container.m_authKey;	
	}
	
	/**
	 * クローンデータを生成します。
	 * @return  USB自動転送設定情報のクローン(Object型)
	 */
	public Object clone(){
		USBTransferSettingContainer myContainer = null;
		try {
			myContainer = new USBTransferSettingContainer();
			myContainer.m_transDays = m_transDays;
			myContainer.m_authKey = m_authKey;
			
		}catch(Exception e){
			throw new InternalError(e.getMessage());
		}
		return myContainer;
	}
		
}
