import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class SystemSetting extends JApplet {
	private static final long serialVersionUID = 4312682712240421700L;
	private JPanel jContentPane = null;
	private JButton jButton_Set = null;
	private JLabel jLabel = null;
	private JCheckBox jCheckBox_Dhcp = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel7 = null;
	private JComboBox jComboBox_IP = null;
	private JComboBox jComboBox_Subnet = null;
	private JTextField jTextField_Gateway = null;
	private JTextField jTextField_Dns1 = null;
	private JTextField jTextField_Webport = null;
	private JLabel jLabel20 = null;
	private JLabel jLabel21 = null;
	private JLabel jLabel22 = null;
	private JCheckBox jCheckBox_GuestLogin = null;
	private JLabel jLabel23 = null;
	private JTextField jTextField_TimeServer = null;
	private JLabel jLabel25 = null;
	private JTextField jTextField_Name = null;
	private JPanel_PlusBack jPanel = null;
	private JTextField jTextField_Year = null;
	private JTextField jTextField_Month = null;
	private JTextField jTextField_Day = null;
	private JTextField jTextField_Hour = null;
	private JTextField jTextField_Minute = null;
	private JLabel jLabel26 = null;
	private JLabel jLabel27 = null;
	private JLabel jLabel28 = null;
	private JLabel jLabel29 = null;
	private JLabel jLabel30 = null;
	private JLabel jLabel31 = null;
	private JButton jButton_TimeSet = null;
	private JLabel jLabel_Status = null;
	private JLabel jLabel_TimeSetErr = null;
	private JLabel jLabel32 = null;
	private JButton jButton_PCtimeSet = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel9 = null;
	private JLabel jLabel10 = null;
	private JLabel jLabel11 = null;
	private JCheckBox jCheckBox_SMTPauth = null;
	private JLabel jLabel12 = null;
	private JLabel jLabel13 = null;
	private JLabel jLabel14 = null;
	private JTextField jTextField_SMTPad = null;
	private JTextField jTextField_SendTo = null;
	private JTextField jTextField_SendFrom = null;
	private JTextField jTextField_SMTPport = null;
	private JTextField jTextField_AUTHlogin = null;
	private JLabel jLabel15 = null;
	private JLabel jLabel17 = null;
	private JButton jButton_MailTest = null;
	private JLabel jLabel18 = null;
	private JLabel jLabel8 = null;
	private JTextField jTextField_CommandPort = null;
	private JLabel jLabel16 = null;
	private JLabel jLabel6 = null;
	private JLabel jLabel19 = null;
	private JLabel jLabel24 = null;
	private JLabel jLabel33 = null;
	private JTextField jTextField_ProxyIP = null;
	private JTextField jTextField_ProxyPort = null;
	private JTextField jTextField_ProxyUser = null;
	private JPasswordField jPasswordField_ProxyPass = null;
	private JLabel jLabel34 = null;
	private JLabel jLabel35 = null;
	private JPasswordField jPasswordField_PassGuest = null;
	private JPasswordField jPasswordField_PassAdmin = null;
	private JCheckBox jCheckBox_NoProxy = null;
	private JLabel jLabel36 = null;
	private JPasswordField jPasswordField_AUTHPass = null;
	private JLabel jLabel37 = null;
	private JLabel jLabel38 = null;
	private JComboBox jComboBox_USBday = null;
	private JLabel jLabel39 = null;
	private JTextField jTextField_USBkey = null;
	private JButton jButton_USBkeyDownload = null;
	private JLabel jLabel40 = null;
	private JTextField jTextField_FtpIP = null;
	private JLabel jLabel41 = null;
	private JLabel jLabel42 = null;
	private JLabel jLabel43 = null;
	private JLabel jLabel44 = null;
	private JLabel jLabel45 = null;
	private JTextField jTextField_FtpUser = null;
	private JPasswordField jPasswordField_FtpPass = null;
	private JCheckBox jCheckBox_FtpPasv = null;
	private JComboBox jComboBox_FtpDay = null;
	private JComboBox jComboBox_FtpSchedule = null;
	private JLabel jLabel46 = null;
	private JPanel_Texture jPanel_Texture = null;
	private JButton jButton_FtpTest = null;
	private JLabel jLabel47 = null;

	/**
	 * This matches the five fixed sendto1..sendto5 fields in MailSection.
	 */
	static final int SystemParam_Mail_Sendto_MaxNum 	= 5;

	private static final int Adjustment_Length_Ubound = 1;

	private boolean bTimeSetting = false;
	private boolean bSystemSettingState01 = false;

	private HashMap<String,Integer> FtpDayComboBoxItemHash = new HashMap<String, Integer>();
	private HashMap<String,Integer> UsbdayComboBoxItemHash = new HashMap<String, Integer>();

	private HashMap<String,String> ComboBoxItemtoFtpScheduleHash = new HashMap<String, String>();
	private HashMap<String,String> ComboBoxItemtoFtpScheduleHourHash = new HashMap<String, String>();

	private HashMap<String,Integer> NetIPAddComboBoxItemHash = new HashMap<String, Integer>();
	private HashMap<String,Integer> NetSubnetComboBoxItemHash = new HashMap<String, Integer>();

	private SystemParam ReadParam = new SystemParam();
	private boolean bPCTime = false;
	private URL CodeBaseUrl;
	private String[] RS485TypeList;
	private String TimeSettingStatusLabelTxt;
	private JLabel jLabel48 = null;
	private JButton jButton_NtpSync = null;
	private JLabel jLabel49 = null;
	private JTextField jTextField_Mtu = null;
	private JLabel jLabel50 = null;
	private JLabel jLabel_RS485 = null;
	private JComboBox jComboBox_RS485 = null;
	private JButton jButton_Reboot = null;
	private JLabel jLabel51 = null;
	private JLabel jLabel52 = null;


/*******************************************
	コマンド送信結果格納用  構造体
*******************************************/
	private class SetoptionReslt{
		/**
		 * This is set to true only after a command was actually sent.
		 */
		boolean send = false;					/* コマンドを送信したか	*/
	}


/*************************************************************************
	システム設定読み込み用インターフェース
*************************************************************************/
	private interface SystemParamSection{
		/**
		 * Param always has exactly two elements, the key at index 0 and the value at index 1
		 * (possibly empty).
		 */
		public void ReadKeyValue(String[] Param);
	}
	/*************************************************************************
		各セクション設定送信用クラス
		CommSocketクラスに各セクション設定送信用クラスより
		コマンドを生成して送信する。
	*************************************************************************/

	private static class CommSocket{

		CommSocket(){}

	/**************************************************************************
		コマンドを送信し、応答を受け取れたかを返す。
	**************************************************************************/
		public static boolean ExecuteCmd(URL codeBaseUrl,String setcmdstr,String commandkey) throws CommandURLException {
			String[] retcommands = (String[])null;

			CommandURL cmdurl = new CommandURL(codeBaseUrl);
			try {
				// Any failure other than CommandURLException is printed and swallowed, so the
				// result stays null and the method returns false instead of throwing.
				retcommands = cmdurl.SendCommandSplit(setcmdstr, commandkey, "&");
			} catch (CommandURLException e) {
				e.printStackTrace();
				throw e;
			}catch (Exception e) {
				e.printStackTrace();
			}

			// Success means only that a split response came back; the content of the response is
			// not checked.
			if(retcommands == null){
				return false;
			}
			return true;
		}


	}
/*************************************************************************
		システム設定コマンド送信用クラス
		CommSocketクラスを継承してコマンド送信機能以外に
		システム設定コマンドを生成するメソッドを持つ。
	*************************************************************************/
	private static class SystemOtherSectionCmd extends CommSocket{

		SystemOtherSectionCmd(){}
		public static String BuildSetCmdStr(SystemParam.NtpSection ntp,SystemParam.SystemSection system,SystemParam.USBSection usb){
			String command = "";
			// Values are appended without URL encoding, so an "&" or "=" inside a name or password
			// would split into extra parameters.
			StringBuffer cmdbuf = new StringBuffer("cmd=SET_SYSTEM");
			cmdbuf.append("&name=").append(system.name);
			cmdbuf.append("&passguest=").append(system.passguest);
			cmdbuf.append("&passadmin=").append(system.passadmin);
			cmdbuf.append("&ntp=").append(ntp.ntp);
			cmdbuf.append("&usbday=").append(usb.usbday);
			cmdbuf.append("&usbkey=").append(usb.usbkey);
			command =  cmdbuf.toString();
			return command;
		}
	}

/*************************************************************************
	システム設定読み込み用クラス
*************************************************************************/
	private class SystemParam{

		public class NetworkSection extends CommSocket implements SystemParamSection{
			private String ip;
			private String mask;
			private String gw;
			private String dns;
			private String mtu;
			private String httpport;
			private String cmdport;
			private String pxyip;
			private String pxyport;
			private String pxyuser;
			private String pxypass;
			private String dhcp = "0";
			NetworkSection(){}
			public void ReadKeyValue(String[] Param){
				// Keys are matched ignoring case; unknown keys are ignored, and a repeated key
				// keeps its last value.
				if ( Param[0].equalsIgnoreCase("ip") ) ip = Param[1];
				else if ( Param[0].equalsIgnoreCase("mask") ) mask = Param[1];
				else if ( Param[0].equalsIgnoreCase("gw") ) gw = Param[1];
				else if ( Param[0].equalsIgnoreCase("dns") ) dns = Param[1];
				else if ( Param[0].equalsIgnoreCase("httpport") ) httpport = Param[1];
				else if ( Param[0].equalsIgnoreCase("cmdport") ) cmdport = Param[1];
				else if ( Param[0].equalsIgnoreCase("pxyip") ) pxyip = Param[1];
				else if ( Param[0].equalsIgnoreCase("pxyport") ) pxyport = Param[1];
				else if ( Param[0].equalsIgnoreCase("pxyuser") ) pxyuser = Param[1];
				else if ( Param[0].equalsIgnoreCase("pxypass") ) pxypass = Param[1];
				else if ( Param[0].equalsIgnoreCase("mtu") ) mtu = Param[1];
				else if ( Param[0].equalsIgnoreCase("dhcp") ) dhcp = Param[1];
			}

			public String BuildSetCmdStr(){
				String command = "";
				StringBuffer cmdbuf = new StringBuffer("cmd=SET_NETWORK");
				// Fields never read from the file are appended as the text "null", because
				// StringBuffer.append prints null references that way. Only dhcp has a default,
				// "0".
				cmdbuf.append("&ip=").append(ip);
				cmdbuf.append("&mask=").append(mask);
				cmdbuf.append("&gw=").append(gw);
				cmdbuf.append("&dns=").append(dns);
				cmdbuf.append("&httpport=").append(httpport);
				cmdbuf.append("&cmdport=").append(cmdport);
				cmdbuf.append("&pxyip=").append(pxyip);
				cmdbuf.append("&pxyport=").append(pxyport);
				cmdbuf.append("&pxyuser=").append(pxyuser);
				cmdbuf.append("&pxypass=").append(pxypass);
				cmdbuf.append("&dhcp=").append(dhcp);
				command =  cmdbuf.toString();
				return command;
			}

			public String BuildMtuSetCmdStr(){
				String command = "";
				StringBuffer cmdbuf = new StringBuffer("cmd=SET_MTU");
				cmdbuf.append("&val=").append(mtu);
				command =  cmdbuf.toString();
				return command;
			}


		}

		public class FtpUploadSection extends CommSocket implements SystemParamSection{
			private String ip1;
			private String pass1;
			private String user1;
			private String mode1;
			private String day1;
			private String interval1;
			private String time1;
			public void ReadKeyValue(String[] Param){
				if ( Param[0].equalsIgnoreCase("ip1") ) ip1 = Param[1];
				else if ( Param[0].equalsIgnoreCase("pass1") ) pass1 = Param[1];
				else if ( Param[0].equalsIgnoreCase("user1") ) user1 = Param[1];
				else if ( Param[0].equalsIgnoreCase("mode1") ) mode1 = Param[1];
				else if ( Param[0].equalsIgnoreCase("day1") ) day1 = Param[1];
				else if ( Param[0].equalsIgnoreCase("interval1") ) interval1 = Param[1];
				else if ( Param[0].equalsIgnoreCase("time1") ) time1 = Param[1];
			}
			public String BuildSetCmdStr(){
				String command = "";
				StringBuffer cmdbuf = new StringBuffer("cmd=SET_FTPUPLOAD");
				cmdbuf.append("&ip1=").append(ip1);
				cmdbuf.append("&pass1=").append(pass1);
				cmdbuf.append("&user1=").append(user1);
				cmdbuf.append("&mode1=").append(mode1);
				cmdbuf.append("&day1=").append(day1);
				cmdbuf.append("&interval1=").append(interval1);
				cmdbuf.append("&time1=").append(time1);
				command =  cmdbuf.toString();
				return command;
			}

		}

		public class MailSection extends CommSocket implements SystemParamSection{
			String sendto1;
			String sendto2;
			String sendto3;
			String sendto4;
			String sendto5;
			String ip;
			String port;
			String mode;
			String user;
			String pass;
			String from;
			public void ReadKeyValue(String[] Param){
				if ( Param[0].equalsIgnoreCase("sendto1") ) sendto1 = Param[1];
				else if ( Param[0].equalsIgnoreCase("sendto2") ) sendto2 = Param[1];
				else if ( Param[0].equalsIgnoreCase("sendto3") ) sendto3 = Param[1];
				else if ( Param[0].equalsIgnoreCase("sendto4") ) sendto4 = Param[1];
				else if ( Param[0].equalsIgnoreCase("sendto5") ) sendto5 = Param[1];
				else if ( Param[0].equalsIgnoreCase("ip") ) ip = Param[1];
				else if ( Param[0].equalsIgnoreCase("port") ) port = Param[1];
				else if ( Param[0].equalsIgnoreCase("mode") ) mode = Param[1];
				else if ( Param[0].equalsIgnoreCase("user") ) user = Param[1];
				else if ( Param[0].equalsIgnoreCase("pass") ) pass = Param[1];
				else if ( Param[0].equalsIgnoreCase("from") ) from = Param[1];
			}

			public String BuildSetCmdStr(){
				String command = "";
				StringBuffer cmdbuf = new StringBuffer("cmd=SET_MAIL");
				cmdbuf.append("&sendto1=").append(sendto1);
				cmdbuf.append("&sendto2=").append(sendto2);
				cmdbuf.append("&sendto3=").append(sendto3);
				cmdbuf.append("&sendto4=").append(sendto4);
				cmdbuf.append("&sendto5=").append(sendto5);
				cmdbuf.append("&ip=").append(ip);
				cmdbuf.append("&port=").append(port);
				cmdbuf.append("&mode=").append(mode);
				cmdbuf.append("&user=").append(user);
				cmdbuf.append("&pass=").append(pass);
				cmdbuf.append("&from=").append(from);
				command =  cmdbuf.toString();
				return command;
			}

		}
		public class NtpSection implements SystemParamSection{
			String ntp;
			public void ReadKeyValue(String[] Param){
				if ( Param[0].equalsIgnoreCase("ntp") ) ntp = Param[1];
			}
		}
		public class SystemSection implements SystemParamSection{
			String name;
			String passguest;
			String passadmin;
			String rs485type;
			public void ReadKeyValue(String[] Param){
				// rs485type is never set from the file and stays null.
				if ( Param[0].equalsIgnoreCase("name") ) name = Param[1];
				else if ( Param[0].equalsIgnoreCase("passguest") ) passguest = Param[1];
				else if ( Param[0].equalsIgnoreCase("passadmin") ) passadmin = Param[1];
			}

		}


		public class USBSection implements SystemParamSection{
			String usbday;
			String usbkey;
			public void ReadKeyValue(String[] Param){
				if ( Param[0].equalsIgnoreCase("usbday") )usbday = Param[1];
				else if ( Param[0].equalsIgnoreCase("usbkey") )usbkey = Param[1];
			}

		}



		public class DriverSection implements SystemParamSection{
			String mewtocol;
			String t2ms;
			public void ReadKeyValue(String[] Param){
				if ( Param[0].equalsIgnoreCase("mewtocol") )mewtocol = Param[1];
				else if ( Param[0].equalsIgnoreCase("t2ms") )t2ms = Param[1];
			}

			public String BuildSetCmdStr(){
				String command = "";
				StringBuffer cmdbuf = new StringBuffer("cmd=SET_STARTINI");
				cmdbuf.append("&mewtocol=").append(mewtocol);
				cmdbuf.append("&t2ms=").append(t2ms);
				// Throws NullPointerException if the config file lacked a [DRIVER] section or
				// either key, because both fields start as null. mxu11x0 is 1 when either driver
				// flag is "1", and 0 otherwise.
				if(mewtocol.equals("1") || t2ms.equals("1") ){
					cmdbuf.append("&mxu11x0=1");
				}else{
					cmdbuf.append("&mxu11x0=0");
				}

				command =  cmdbuf.toString();
				return command;
			}

		}

		public NetworkSection network = new NetworkSection();
		public FtpUploadSection ftpupload = new FtpUploadSection();
		public MailSection mail = new MailSection();
		public NtpSection ntp = new NtpSection();
		public SystemSection system = new SystemSection();

		public USBSection usb = new USBSection();
		public DriverSection driver = new DriverSection();
		private static final int State_OutSection 			= 0;
		/**
		 * State_InSection and State_InSection_NETWORK share the value 1, but they are stored in
		 * different fields (ReadState and ReadStateLv2), so they never collide.
		 */
		private static final int State_InSection 			= 1;
		private static final int State_InSection_NETWORK 	= 1;
		private static final int State_InSection_FTPUPLOAD	= 2;
		private static final int State_InSection_MAIL		= 3;
		private static final int State_InSection_NTP		= 4;
		private static final int State_InSection_SYSTEM		= 5;
		private static final int State_InSection_USB		= 6;
		private static final int State_InSection_DRIVER		= 7;

		public SystemParam(){

		}
		class StateMethodResult{
			int ReadState=0;
			int ReadStateLv2=0;
		}

		public boolean ReadParamFromConfigFile(URL codebaseurl){
			String fileName = "etc/config.ini";
			return ReadParamFromConfigFile(codebaseurl,fileName);
		}

		public boolean  ReadParamFromConfigFile(URL codebaseurl, String fileName){
			boolean bRet = false;
			BufferedReader bufReader = null;
			InputStream in = null;
			try{
				// This sets the outer CodeBaseUrl from the applet, while the file itself is
				// resolved against the codebaseurl parameter.
				CodeBaseUrl = getCodeBase();
				if (CodeBaseUrl == null) CodeBaseUrl = getCodeBase();

				/* 接続先 URL 設定 */
				URL newurl = new URL(codebaseurl, fileName);
				URLConnection urlcon = newurl.openConnection();
				// Caching is turned off so every read fetches the current file rather than a copy
				// stored by the browser or JVM.
				urlcon.setUseCaches(false);
				in = urlcon.getInputStream();
				bufReader = new BufferedReader(new InputStreamReader(in));
				String line = null;
				StateMethodResult stateMethodResult =new StateMethodResult();
				// This is a two-level state machine. ReadState tells whether the reader is inside
				// a section, and ReadStateLv2 tells which section object receives the key/value
				// pairs.
				while( (line = bufReader.readLine()) != null  ){
					switch(stateMethodResult.ReadState){
						case State_OutSection:
							OutSectionState(line,stateMethodResult);
							break;
						case State_InSection:
							InSectionState(line,stateMethodResult);
						break;
					}
				}
				// Success is reported even if no section or key was found; only I/O or URL
				// failures return false.
				bRet = true;
			} catch (MalformedURLException e){
				e.printStackTrace();
				bRet = false;
			} catch(Exception e){
				bRet = false;
			} finally{
				// The reader is closed before the stream; closing the reader also closes the
				// wrapped stream, so the second close is a fallback when creating the reader
				// failed.
				if(bufReader != null){
					try {
						bufReader.close();
						bufReader =null;
					} catch (IOException e) {
					}
				}
				if(in != null){
					try {
						in.close();
						in = null;
					} catch (IOException e) {
					}
				}
			}
			return bRet;
		}

		/**
		 * Headers must match the whole line, ignoring case. Leading or trailing spaces make the
		 * header unrecognised, and lines outside a section are ignored.
		 */
		private void OutSectionState(String line,StateMethodResult Result){
			if ( line.equalsIgnoreCase("[NETWORK]") ) {
				Result.ReadState 	= State_InSection;
				Result.ReadStateLv2 = State_InSection_NETWORK;
			}else if ( line.equalsIgnoreCase("[FTPUPLOAD]") ) {
				Result.ReadState 	= State_InSection;
				Result.ReadStateLv2 = State_InSection_FTPUPLOAD;
			}else if ( line.equalsIgnoreCase("[MAIL]") ) {
				Result.ReadState 	= State_InSection;
				Result.ReadStateLv2 = State_InSection_MAIL;
			}else if ( line.equalsIgnoreCase("[NTP]") ) {
				Result.ReadState 	= State_InSection;
				Result.ReadStateLv2 = State_InSection_NTP;
			}else if ( line.equalsIgnoreCase("[SYSTEM]") ) {
				Result.ReadState 	= State_InSection;
				Result.ReadStateLv2 = State_InSection_SYSTEM;
			}else if ( line.equalsIgnoreCase("[USB]") ) {
				Result.ReadState 	= State_InSection;
				Result.ReadStateLv2 = State_InSection_USB;
			}else if ( line.equalsIgnoreCase("[DRIVER]") ) {
				Result.ReadState 	= State_InSection;
				Result.ReadStateLv2 = State_InSection_DRIVER;
			}
		}
		private void InSectionState(String line,StateMethodResult Result){
			// Any line starting with "[" ends the current section and is checked again as a
			// header, so consecutive sections need no blank line between them. An unknown header
			// leaves the reader outside any section, and its keys are skipped until the next known
			// header.
			if(line.startsWith("["	)){
				Result.ReadState = State_OutSection;
				OutSectionState(line,Result);
			}else{
				try{
					// A value that itself contains "=" splits into more than two parts and is then
					// stored as empty, because the length check below replaces it with {key, ""}.
					// "name=a=b" gives name "".
					String[] Param =  line.split("=");
					// A line with no "=" (including an empty line) becomes {line, ""}, so every
					// section reader can index Param[1] safely.
					if(Param.length !=2){
						Param =  new String[]{Param[0], ""};
					}
					// A value of exactly one space is treated as empty; longer whitespace is kept
					// unchanged.
					if(Param[1].equals(" ")){
						Param[1] = "";
					}

					switch(Result.ReadStateLv2){
						case State_InSection_NETWORK:
							this.network.ReadKeyValue(Param);
							break;
						case State_InSection_FTPUPLOAD:
							this.ftpupload.ReadKeyValue(Param);
							break;
						case State_InSection_MAIL:
							this.mail.ReadKeyValue(Param);
							break;
						case State_InSection_NTP:
							this.ntp.ReadKeyValue(Param);
							break;
						case State_InSection_SYSTEM:
							this.system.ReadKeyValue(Param);
							break;
						case State_InSection_USB:
							this.usb.ReadKeyValue(Param);
							break;
						case State_InSection_DRIVER:
							this.driver.ReadKeyValue(Param);
							break;
					}
				}catch(Exception e){
					System.out.println("リードエラー" + line);
				}
			}
		}
	}

}
