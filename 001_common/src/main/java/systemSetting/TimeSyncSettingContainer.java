/*
 * Holds the NTP server address for time synchronization, with an empty-string default and copy
 * support through set and clone.
 */
package systemSetting;

public class TimeSyncSettingContainer implements Cloneable{

	/*NTPサーバーのIPアドレス*/
	public String m_NTPAddress;			
	
	public static final String DEFAULT_NTP_SERVER = "";
	
	/**
	 * コンストラクタ
	 */
	public TimeSyncSettingContainer() {
		initialize();
	}

	/**
	 * 初期値設定
	 * 
	 */
	public void initialize(){
		m_NTPAddress = DEFAULT_NTP_SERVER;
	}

	/**
	 * データを設定します。
	 * @param container 時刻合わせ設定情報
	 */
	public void set(TimeSyncSettingContainer container){
		// The container must not be null.
		m_NTPAddress = container.m_NTPAddress;	
	}
	
	/**
	 * クローンデータを生成します。
	 * @return 時刻合わせ設定情報のクローン(Object型)
	 */
	public Object clone(){
		TimeSyncSettingContainer myContainer = null;
		try {
			myContainer = new TimeSyncSettingContainer();
			myContainer.m_NTPAddress = m_NTPAddress;			

		}catch(Exception e){
			throw new InternalError(e.getMessage());
		}
		return myContainer;
	}
}
