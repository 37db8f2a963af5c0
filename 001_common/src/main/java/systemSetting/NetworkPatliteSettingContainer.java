/*
 * Holds network patlite settings: an IP address string with its ';'-split array, a port, twelve
 * control command values and buzzer types for two levels. initialize loads the DEFAULT_ values.
 * setIPAddress keeps the raw string and the split array together. set and clone also copy the
 * address through setIPAddress, so each instance builds its own array.
 */
package systemSetting;

import common.StringConverter;

/**
 * 概要： 回線パトライト設定を保持するクラス
 * <p>
 *
 */
public class NetworkPatliteSettingContainer implements Cloneable {
  /*
   * membership: 
   * IPアドレス、ポート番号のデフォルト値
   * 制御コマンドの種類総数
   * 制御コマンド（デフォルト値）
   */

	public static final String DEFAULT_IP = "";
	public static final int DEFAULT_PORT = 10000;
	public static final int DEFAULT_BUZZ_LEVEL3 = 2;
	public static final int DEFAULT_BUZZ_LEVEL2 = 1;

	/**
	 * The twelve constants come in groups of three (normal, danger, emergency) for four
	 * conditions, in the same order as DEFAULT_COMMAND and m_controlCommand. The sensor-error
	 * values equal the no-error values, and the combined values equal the capacity-over values.
	 */
	public static final int NOERROR_NOMAL_LV = 0x0;
	public static final int NOERROR_DANGER_LV = 0x80;
	public static final int NOERROR_EMERGENCY_LV = 0xc0;
	public static final int CAPACITY_OVER_NORMAL_LV = 0x1;
	public static final int CAPACITY_OVER_DANGER_LV = 0x81;
	public static final int CAPACITY_OVER_EMERGENCY_LV = 0xc1;
	public static final int SENSOR_ERROR_NORMAL_LV = 0x0;
	public static final int SENSOR_ERROR_DANGER_LV = 0x80;
	public static final int SENSOR_ERROR_EMERGENCY_LV = 0xc0;
	public static final int CAPACITY_OVER_SENSOR_ERROR_NORMAL_LV = 0x1;
	public static final int CAPACITY_OVER_SENSOR_ERROR_DANGER_LV = 0x81;
	public static final int CAPACITY_OVER_SENSOR_ERROR_EMERGENCY_LV = 0xc1;
	//コマンド種類の総数
	public static final int COMMAND_KIND_COUNT = 12;
	/**
	 * Its length must stay equal to COMMAND_KIND_COUNT (12), because initialize reads it by index
	 * up to that count.
	 */
	public static final int[] DEFAULT_COMMAND =
	{
		NOERROR_NOMAL_LV,
		NOERROR_DANGER_LV,
		NOERROR_EMERGENCY_LV,
		CAPACITY_OVER_NORMAL_LV,
		CAPACITY_OVER_DANGER_LV,
		CAPACITY_OVER_EMERGENCY_LV,
		SENSOR_ERROR_NORMAL_LV,
		SENSOR_ERROR_DANGER_LV,
		SENSOR_ERROR_EMERGENCY_LV,
		CAPACITY_OVER_SENSOR_ERROR_NORMAL_LV,
		CAPACITY_OVER_SENSOR_ERROR_DANGER_LV,
		CAPACITY_OVER_SENSOR_ERROR_EMERGENCY_LV
	};
	
	/**
	* 文字列処理クラス
	*/
	private StringConverter m_stringConverter = new StringConverter();
	
	
  /*
   * attribute
   */
  /**
   * IPアドレス
   */
   private String m_IPAddress;
  
  /**
   * セミコロンで区切ってIPアドレスを格納
   */
  public String[] m_IPAddressArray;
  
  /**
   * ポート番号
   */
  public int m_portNo;
  
 /**
  * 制御コマンド
  */
  public int[] m_controlCommand = new int[COMMAND_KIND_COUNT];
 
 /**
  * ブザー種別制御
  */
  public int m_soundBuzzerTypeLv2;
  	
  public int m_soundBuzzerTypeLv3;
  
  
  /*
   * constructor
   */
  /**
   * コンストラクタ
   */
  public NetworkPatliteSettingContainer() {
    initialize();
  }
  
  /*
   * methods
   */
  /**
   * NetworkPatliteSettingContainerを初期化する
   */
  public void initialize() {
    // IPアドレスを初期化
    setIPAddress(DEFAULT_IP);
    
    // ポートを初期化
    m_portNo = DEFAULT_PORT;

    // Copying values rather than assigning the array keeps edits to m_controlCommand from changing
    // the shared static DEFAULT_COMMAND.
    for(int i=0; i<COMMAND_KIND_COUNT; i++) {
      m_controlCommand[i] = DEFAULT_COMMAND[i];
    }
    m_soundBuzzerTypeLv3 = DEFAULT_BUZZ_LEVEL3;
    m_soundBuzzerTypeLv2 = DEFAULT_BUZZ_LEVEL2;
	
  }

/**
 * セミコロンで区切って配列に格納
 * @param strIP 設定する文字列
 * @return 設定に成功したらtrue、失敗したらfalse
 */
public boolean setIPAddress(String strIP)
{
  // The raw string is stored before splitting. If splitString throws a RuntimeException,
  // m_IPAddress holds the new value while m_IPAddressArray keeps its previous one.
  m_IPAddress = strIP;
  try
  {
    m_IPAddressArray = m_stringConverter.splitString(strIP,";");
    return true;
  }
  catch(RuntimeException e)
  {
    e.printStackTrace();
    return false;
  }
}

/**
 * getIPAddress
 * @return ＩＰアドレス
 */
public String getIPAddress()
{
  return m_IPAddress;
}
  
  
  /**
   * 引数container値をメンバー変数にセットする
   * @param container NetworkPatliteSettingContainer
   */
  public void set(NetworkPatliteSettingContainer container)
  {
    // Going through setIPAddress rebuilds m_IPAddressArray for this instance instead of sharing
    // container's array.
    setIPAddress(container.m_IPAddress);
    m_portNo = container.m_portNo;
    for(int i=0; i<COMMAND_KIND_COUNT; i++)
    {
      m_controlCommand[i] = container.m_controlCommand[i];
    }
    m_soundBuzzerTypeLv3 = container.m_soundBuzzerTypeLv3;
    m_soundBuzzerTypeLv2 = container.m_soundBuzzerTypeLv2;

  }
  /**
  * このクラスのクローンを作成
  * @ return クローン
  */
  public Object clone()
  {
    try
    {
      NetworkPatliteSettingContainer myContainer = new NetworkPatliteSettingContainer();
      // The clone's constructor has already loaded defaults, and each field is then overwritten. A
      // field left out here would keep its default rather than this object's value.
      myContainer.setIPAddress(m_IPAddress);
      myContainer.m_portNo = m_portNo;
      for(int i=0; i<COMMAND_KIND_COUNT; i++)
      {
    		myContainer.m_controlCommand[i] = m_controlCommand[i];
      }
      myContainer.m_soundBuzzerTypeLv3 = m_soundBuzzerTypeLv3;
      myContainer.m_soundBuzzerTypeLv2 = m_soundBuzzerTypeLv2;

      return (myContainer);
    }
    catch(Exception e)
    {
      throw new InternalError(e.getMessage());
    }
  }
}
