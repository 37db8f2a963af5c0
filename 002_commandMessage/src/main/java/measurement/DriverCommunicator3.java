/*
 * Sends each get-value command to the TCP/IP address registered for that sensor, then goes back to
 * the default address. The constructor loads the default address through setDrvTcpipAddInfo_ini
 * into the DrvCommContext held in m_drvCommContextDCV3. GetValueDrvCmdTemplateDC3.execute does the
 * per-command work in order: it looks up the sensor's IxneNoContainer into the shared m_setting,
 * saves a copy of the context, and lets setDrvTcpipAddInfo_SensrStngMng overwrite the address from
 * m_setting. It then runs the inherited command and puts the saved context back in a finally
 * block. setDrvTcpipAddInfo_SensrStngMng reads m_setting, so execute must fill it first.
 */
package measurement;

import common.IxneNoManager;

import java.io.IOException;

import ixneNo.MicroLANContainer;
import ixneNo.IxneNoContainer;

/**
 * このクラスは、ドライバとSocket通信をする機能を提供する。
 * */
public abstract class DriverCommunicator3 extends DriverCommunicator2
{

  /**
   * IxneNoManagerクラスの唯一のインスタンス。
   */
  protected IxneNoManager m_settingManager = IxneNoManager.getInstance();

	/**
	 * Setting of the sensor being measured. It is written by GetValueDrvCmdTemplateDC3.execute and
	 * still holds the last looked-up value after the command ends.
	 */
	protected IxneNoContainer m_setting;

  /**
   * このクラスのコンストラクタ
   */
  public DriverCommunicator3()
  {
  		super();
      /** ドライバコマンド送信Socketのアドレスをセットする。*/
      setDrvTcpipAddInfo_ini();
  }

	/**
	 * IxneNoContainerからドライバコマンド送信Socketのアドレスを取得する。
	 */
	public void setDrvTcpipAddInfo_SensrStngMng()
	{
		//IPアドレス:ポート番号
		String[] arAddr = m_stringConverter.splitString(m_setting.m_commDrvAddress, ":");
		
		// m_commDrvAddress is split on ":" as "host:port". An empty or missing piece keeps the
		// current value, so ":port" changes only the port and "host" alone changes only the
		// address.
		if(1 <= arAddr.length && ! arAddr[0].equals("") )
		{
			getDrvCommContext().m_toIpAddress = arAddr[0];
		}
		if(2 <= arAddr.length && ! arAddr[1].equals("") )
		{
			getDrvCommContext().m_toTcpPortNo = arAddr[1];
		}
	}


	/**
	 * ドライバコマンド送信コンテキスト情報を保存、退避
	 */
	public DrvCommContext getDeepCopyOfDrvCommContext()
	{
		try
		{
			// Object.clone copies the two String references. Strings are immutable, so the copy
			// keeps its values even after fields of the live context are reassigned.
			return (DrvCommContext)getDrvCommContext().clone();
		}
		/*
		 * Cloneableを実装しているため発生しない。
		 */
		catch (CloneNotSupportedException e)
		{

		}
		return null;
	}

	protected String getToIpAddress()
	{
		return getDrvCommContext().m_toIpAddress;
	}
	protected String getToTcpPortNo()
	{
		return getDrvCommContext().m_toTcpPortNo;
		
	}

	/**
	 * ドライバコマンド送信用コンテキスト情報
	 *        
	 * Socket通信を実施するためのTCP/IPアドレス情報
	 */
	protected class DrvCommContext implements Cloneable
	{

		/** 送信先のTCPポート番号 */
		String m_toTcpPortNo;
		String m_toIpAddress;


		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}

  protected abstract class GetValueDrvCmdTemplateDC3
  extends GetValueDrvCmdTemplate
  {
      protected GetValueDrvCmdTemplateDC3()
      {
			super();
      }

	  	@Override
		protected void execute(MicroLANContainer microLANIDCh)  throws IOException
		{
			//送信先Sensor情報を取得。
            m_setting = m_settingManager.getIxneNo(microLANIDCh);
            // An unregistered sensor ID stops the command with error code 22. This happens before
            // the context is saved or changed, so nothing needs restoring.
            if(m_setting == null){
                throw new MicroTURTLECommunicatorException(22,
                		new StringBuffer("計測コマンド送信失敗(センサID_CH未登録)(").append(microLANIDCh.toString()).append(")").toString());
            }

			//計測コマンド送信コンテキスト情報を保存
			DrvCommContext old = getDeepCopyOfDrvCommContext();
			// The restore sits in finally, so an exception from the inherited execute still leaves
			// the default address for the next command. The saved object replaces the live one
			// instead of being copied into it.
			try
			{
				setDrvTcpipAddInfo_SensrStngMng();
				
				super.execute(microLANIDCh);
			}
			finally
			{
				//計測コマンド送信コンテキスト情報をfinallyで元に戻す。
				setDrvCommContext(old);
			}
		}

		/**
		 * ToqFrom文字列を生成する。
		 * センサ種別文字列、区切り文字列、チャネル番号文字列を連結する。
		 * 
		 * @return 生成したToqFrom文字列
		 * */
		protected String convToToqFrom(MicroLANContainer microLANIDCh)throws DriverCommandBaseException
		{
			String ret = null;
			StringBuffer buf = new StringBuffer(microLANIDCh.getSensorTypeString());

			buf.append(microLANIDCh.getDelimiterString());
			buf.append(microLANIDCh.getChannelNumString());
            
            ret = buf.toString();
			return ret;
		}
  }

  /**
   * The live context read by getToIpAddress and getToTcpPortNo. setDrvCommContext swaps the whole
   * object, so code holding the old reference does not see later changes.
   */
  protected DrvCommContext	m_drvCommContextDCV3 = new DrvCommContext();

  protected DrvCommContext getDrvCommContext()
  {
	  return m_drvCommContextDCV3;
  }
  protected void setDrvCommContext(DrvCommContext drvCommContext)
  {
	  m_drvCommContextDCV3 = drvCommContext;
  }
}
