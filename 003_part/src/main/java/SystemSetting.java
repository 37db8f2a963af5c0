/*
 * Shows an applet form for a device's network, mail, time, FTP upload, USB, account and RS485
 * settings, loads the current values and writes back only the sections the user changed. init
 * builds the null-layout widgets and lookup maps, then FirstJob reads two INI files from the code
 * base into ReadParam, fills the form and fetches the device clock. The update button runs
 * BtnSetThread, which validates every field and calls SetOption. Each of its six section methods
 * compares form values with ReadParam, sends one cmd= string through CommandURL and copies the
 * sent values back. The update, test, sync and reboot threads share the busy flag
 * bSystemSettingState01.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

/**
 * JApplet --> System Setting
 *
 */
/*
 * システム設定画面クラス
 */
@SuppressWarnings("serial")
public class SystemSetting extends JApplet {
	private static final long serialVersionUID = 4312682712240421700L;
	/**
	 * Each widget field starts null and is created once by its lazy getter.
	 * setContentPane(getJPanel_Texture()) in init builds all of them, so init, FirstJob and the
	 * worker threads use the fields directly after that call without null checks.
	 */
	private JPanel jContentPane = null;
	private JButton jButton_Set = null;
	private JLabel jLabel = null;
	private JCheckBox jCheckBox_Dhcp = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel7 = null;
	/**
	 * Editable combo: the user may type an address that is not in the list, so the update path
	 * reads the value through getEditor().getItem() rather than getSelectedItem().
	 */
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
	 * Five recipient slots, matching sendto1 to sendto5 in MailSection, the five-element array in
	 * SetOption_Mail and the "first five" limit in the recipient check of BtnSetThread.
	 */
	static final int SystemParam_Mail_Sendto_MaxNum 	= 5;

	private static final int Adjustment_Length_Ubound = 1;

	/**
	 * True while a TimeSetThread runs. Both time buttons ignore clicks while it is set, so only
	 * one time command is in flight. The thread clears it on every exit path, including the input
	 * errors.
	 */
	private boolean bTimeSetting = false;
	/**
	 * Busy flag shared by the update, mail test, FTP test, NTP sync and reboot actions. Each click
	 * handler returns early while it is true. The worker thread sets it when it starts and clears
	 * it when it finishes, so the update and test requests do not overlap.
	 */
	private boolean bSystemSettingState01 = false;

	/**
	 * FTP day text as read from the settings file, mapped to its combo index, for example "10" to
	 * 2. The keys are strings because file values are strings, while the combo items themselves
	 * are Integers.
	 */
	private HashMap<String,Integer> FtpDayComboBoxItemHash = new HashMap<String, Integer>();
	/**
	 * USB day text mapped to its combo index, for example "40" to 3. ViewParameter uses it, and a
	 * value with no key leaves the combo with no selection.
	 */
	private HashMap<String,Integer> UsbdayComboBoxItemHash = new HashMap<String, Integer>();

	/**
	 * Schedule label mapped to the interval code written as interval1. The hourly entry maps to
	 * "h1" and each of the 23 daily-at-hour entries maps to "n1".
	 */
	private HashMap<String,String> ComboBoxItemtoFtpScheduleHash = new HashMap<String, String>();
	/**
	 * Schedule label mapped to the hour written as time1. A daily label gives its own hour, "1" to
	 * "23". The hourly label also gives "1", so for hourly uploads only interval1 tells the two
	 * cases apart.
	 */
	private HashMap<String,String> ComboBoxItemtoFtpScheduleHourHash = new HashMap<String, String>();

	/**
	 * IP combo text mapped to its index. init fills it from the Config list, and ViewParameter
	 * adds an entry when the device's address is not in that list, so the same address is not
	 * appended twice.
	 */
	private HashMap<String,Integer> NetIPAddComboBoxItemHash = new HashMap<String, Integer>();
	/**
	 * Subnet combo text mapped to its index. It follows the same rules as the IP map: it is filled
	 * from Config in init and extended by ViewParameter for an unlisted mask.
	 */
	private HashMap<String,Integer> NetSubnetComboBoxItemHash = new HashMap<String, Integer>();

	/**
	 * Last known device values. ReadParameter fills it from the settings files. Every SetOption_*
	 * method compares the form against it to decide whether to send, then overwrites it with the
	 * sent values after a successful reply.
	 */
	private SystemParam ReadParam = new SystemParam();
	/**
	 * Picks the source of the time sent by TimeSetThread: false uses the typed year to minute
	 * fields, true uses the PC clock. Each time button sets it just before starting the thread.
	 */
	private boolean bPCTime = false;
	/**
	 * Base URL for every command and for the settings files. init sets it before FirstJob starts,
	 * and the threads pass it to CommandURL.
	 */
	private URL CodeBaseUrl;
	/**
	 * Device type codes parallel to the RS485 combo entries that FirstJob adds: index 0 "C0",
	 * index 1 "F0", index 2 "" for none. SetOption_Driver looks up the selected index here.
	 */
	private String[] RS485TypeList;
	/**
	 * Initial text of jLabel_TimeSetErr, captured in init. TimeSetThread restores it at the start
	 * of each run so an old error message does not remain.
	 */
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
		 * One instance is shared by all six section calls of a single SetOption run. Any section
		 * that actually sends its command sets this to true, and SetOption reports "nothing to
		 * update" only when it is still false at the end.
		 */
		boolean send = false;					/* コマンドを送信したか	*/
	}


/*************************************************************************
	システム設定読み込み用インターフェース
*************************************************************************/
	private interface SystemParamSection{
		/**
		 * Param always has two elements, key then value, already normalized by InSectionState.
		 * Implementations match the key case-insensitively and ignore keys they do not know, so
		 * foreign lines in a section change nothing.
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
			// Sends setcmdstr through a CommandURL built on the code base and asks for the reply
			// split on '&'. A non-null reply counts as success. A CommandURLException is printed
			// and rethrown so callers can show code-2 messages. Any other exception is only
			// printed, leaves retcommands null and so yields false.
			String[] retcommands = (String[])null;

			CommandURL cmdurl = new CommandURL(codeBaseUrl);
			try {
				// The commandkey argument is the command name, for example "SET_MAIL", and '&' is
				// the separator used to split the reply into tokens. GetTime uses the same
				// separator to find its "val=" token.
				retcommands = cmdurl.SendCommandSplit(setcmdstr, commandkey, "&");
			} catch (CommandURLException e) {
				e.printStackTrace();
				throw e;
			}catch (Exception e) {
				e.printStackTrace();
			}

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
		/**
		 * Builds a single SET_SYSTEM command from three separate sections: name and both passwords
		 * from system, the time server from ntp, and the USB day and key from usb. For example,
		 * name A, guest pass "", admin pass x, ntp s, usbday 30, usbkey k gives
		 * "cmd=SET_SYSTEM&name=A&passguest=&passadmin=x&ntp=s&usbday=30&usbkey=k". Values are
		 * appended as they are, and a null field is appended as the text "null".
		 */
		public static String BuildSetCmdStr(SystemParam.NtpSection ntp,SystemParam.SystemSection system,SystemParam.USBSection usb){
			String command = "";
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

		/**
		 * Holds the [NETWORK] keys. It extends CommSocket so callers can reach the static
		 * ExecuteCmd as SystemParam.NetworkSection.ExecuteCmd. dhcp starts as "0" and the other
		 * fields stay null until a matching key is read.
		 */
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
			/**
			 * Copies one key's value into the matching field. mtu is read here like the others but
			 * is sent by its own command in BuildMtuSetCmdStr, not with the rest of the network
			 * settings.
			 */
			public void ReadKeyValue(String[] Param){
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

			/**
			 * Builds SET_NETWORK with eleven fields: address, mask, gateway, DNS, the two ports,
			 * four proxy fields and dhcp. mtu is left out because SetOption_Mtu sends it
			 * separately with SET_MTU.
			 */
			public String BuildSetCmdStr(){
				String command = "";
				StringBuffer cmdbuf = new StringBuffer("cmd=SET_NETWORK");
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

			/**
			 * Single-value command. For example, mtu "1400" gives "cmd=SET_MTU&val=1400".
			 */
			public String BuildMtuSetCmdStr(){
				String command = "";
				StringBuffer cmdbuf = new StringBuffer("cmd=SET_MTU");
				cmdbuf.append("&val=").append(mtu);
				command =  cmdbuf.toString();
				return command;
			}


		}

		/**
		 * Holds the [FTPUPLOAD] keys. Each key carries the suffix 1, and the same names are used
		 * when the command is sent back.
		 */
		public class FtpUploadSection extends CommSocket implements SystemParamSection{
			private String ip1;
			private String pass1;
			private String user1;
			private String mode1;
			private String day1;
			private String interval1;
			private String time1;
			/**
			 * Same matching rule as the other sections: a case-insensitive key compare, with any
			 * other key ignored.
			 */
			public void ReadKeyValue(String[] Param){
				if ( Param[0].equalsIgnoreCase("ip1") ) ip1 = Param[1];
				else if ( Param[0].equalsIgnoreCase("pass1") ) pass1 = Param[1];
				else if ( Param[0].equalsIgnoreCase("user1") ) user1 = Param[1];
				else if ( Param[0].equalsIgnoreCase("mode1") ) mode1 = Param[1];
				else if ( Param[0].equalsIgnoreCase("day1") ) day1 = Param[1];
				else if ( Param[0].equalsIgnoreCase("interval1") ) interval1 = Param[1];
				else if ( Param[0].equalsIgnoreCase("time1") ) time1 = Param[1];
			}
			/**
			 * For example, passive mode, 10 days and a daily upload at 3 gives
			 * "...&mode1=1&day1=10&interval1=n1&time1=3". mode1 is "1" or "0" as set by
			 * SetOption_FtpUpload from the passive checkbox.
			 */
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

		/**
		 * Holds the [MAIL] keys: five recipient slots, the SMTP server and port, the auth mode
		 * ("1" or "0"), the login, the password and the sender address.
		 */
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

			/**
			 * Sends all eleven mail fields. Empty recipient slots are sent as empty values
			 * ("&sendto3="), so the device receives the full five-slot layout every time.
			 */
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
		/**
		 * Holds only the time server address. It has no builder of its own because
		 * SystemOtherSectionCmd sends it inside SET_SYSTEM.
		 */
		public class NtpSection implements SystemParamSection{
			String ntp;
			public void ReadKeyValue(String[] Param){
				if ( Param[0].equalsIgnoreCase("ntp") ) ntp = Param[1];
			}
		}
		/**
		 * Holds the device name and the guest and admin login passwords. An empty guest password
		 * is what ViewParameter reads as "guest login without authentication".
		 */
		public class SystemSection implements SystemParamSection{
			String name;
			String passguest;
			String passadmin;
			String rs485type;
			public void ReadKeyValue(String[] Param){
				if ( Param[0].equalsIgnoreCase("name") ) name = Param[1];
				else if ( Param[0].equalsIgnoreCase("passguest") ) passguest = Param[1];
				else if ( Param[0].equalsIgnoreCase("passadmin") ) passadmin = Param[1];
			}

		}


		/**
		 * Holds the USB transfer day count and the authentication key, both sent inside
		 * SET_SYSTEM.
		 */
		public class USBSection implements SystemParamSection{
			String usbday;
			String usbkey;
			public void ReadKeyValue(String[] Param){
				if ( Param[0].equalsIgnoreCase("usbday") )usbday = Param[1];
				else if ( Param[0].equalsIgnoreCase("usbkey") )usbkey = Param[1];
			}

		}



		/**
		 * Holds the two RS485 driver flags, each "1" or "0". SetOption_Driver sets at most one of
		 * them to "1" for a given device type.
		 */
		public class DriverSection implements SystemParamSection{
			String mewtocol;
			String t2ms;
			public void ReadKeyValue(String[] Param){
				if ( Param[0].equalsIgnoreCase("mewtocol") )mewtocol = Param[1];
				else if ( Param[0].equalsIgnoreCase("t2ms") )t2ms = Param[1];
			}

			/**
			 * Adds a derived third flag mxu11x0 that is "1" whenever either driver flag is "1".
			 * For example, mewtocol "0" and t2ms "1" give
			 * "cmd=SET_STARTINI&mewtocol=0&t2ms=1&mxu11x0=1", and both "0" gives mxu11x0=0. Both
			 * fields must be non-null because equals is called on them.
			 */
			public String BuildSetCmdStr(){
				String command = "";
				StringBuffer cmdbuf = new StringBuffer("cmd=SET_STARTINI");
				cmdbuf.append("&mewtocol=").append(mewtocol);
				cmdbuf.append("&t2ms=").append(t2ms);
				if(mewtocol.equals("1") || t2ms.equals("1") ){
					cmdbuf.append("&mxu11x0=1");
				}else{
					cmdbuf.append("&mxu11x0=0");
				}

				command =  cmdbuf.toString();
				return command;
			}

		}

		/**
		 * Every SystemParam owns its own section objects. ReadParam holds the device values, and
		 * each SetOption_* method creates a fresh SystemParam only as scratch space for the new
		 * values.
		 */
		public NetworkSection network = new NetworkSection();
		public FtpUploadSection ftpupload = new FtpUploadSection();
		public MailSection mail = new MailSection();
		public NtpSection ntp = new NtpSection();
		public SystemSection system = new SystemSection();

		public USBSection usb = new USBSection();
		public DriverSection driver = new DriverSection();
		/**
		 * Two-level parser states. ReadState uses OutSection 0 and InSection 1. ReadStateLv2 uses
		 * 1 to 7 to pick the section, so NETWORK sharing the value 1 with InSection does not clash
		 * because they live in different variables.
		 */
		private static final int State_OutSection 			= 0;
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
		/**
		 * Parser state carried from one line to the next through a single file read. A fresh
		 * instance per read means each file starts outside any section.
		 */
		class StateMethodResult{
			int ReadState=0;
			int ReadStateLv2=0;
		}

		/**
		 * Default settings file, resolved relative to the given base URL.
		 */
		public boolean ReadParamFromConfigFile(URL codebaseurl){
			String fileName = "etc/config.ini";
			return ReadParamFromConfigFile(codebaseurl,fileName);
		}

		/**
		 * Opens fileName relative to codebaseurl and feeds each line to the handler for the
		 * current state. It returns true only when the whole file was read. Any exception stops
		 * reading and returns false, keeping whatever values were parsed up to that point. It also
		 * refreshes the outer CodeBaseUrl from getCodeBase(), but opens the file through the
		 * codebaseurl argument.
		 */
		public boolean  ReadParamFromConfigFile(URL codebaseurl, String fileName){
			boolean bRet = false;
			BufferedReader bufReader = null;
			InputStream in = null;
			try{
				CodeBaseUrl = getCodeBase();
				if (CodeBaseUrl == null) CodeBaseUrl = getCodeBase();

				/* 接続先 URL 設定 */
				URL newurl = new URL(codebaseurl, fileName);
				URLConnection urlcon = newurl.openConnection();
				// Caching is turned off so each read fetches the file again instead of reusing an
				// earlier copy from the same session.
				urlcon.setUseCaches(false);
				in = urlcon.getInputStream();
				// InputStreamReader without a charset decodes with the platform default encoding,
				// so non-ASCII names in the file depend on that default.
				bufReader = new BufferedReader(new InputStreamReader(in));
				String line = null;
				StateMethodResult stateMethodResult =new StateMethodResult();
				// Lines outside any known section are only tested as headers. Lines inside a
				// section are parsed as key=value until the next line starting with '['.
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
				bRet = true;
			} catch (MalformedURLException e){
				e.printStackTrace();
				bRet = false;
			} catch(Exception e){
				bRet = false;
			} finally{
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
		 * A header matches only when the whole line equals it, ignoring case: "[mail]" matches,
		 * "[MAIL] " with a trailing space does not. An unknown header leaves the state at
		 * OutSection, so its key lines are skipped until the next known header.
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
			// Any line starting with '[' ends the current section and is tested again as a header,
			// so "[MAIL]" right after network keys switches sections in one step.
			if(line.startsWith("["	)){
				Result.ReadState = State_OutSection;
				OutSectionState(line,Result);
			}else{
				try{
					String[] Param =  line.split("=");
					if(Param.length !=2){
						Param =  new String[]{Param[0], ""};
					}
					// A value that is exactly one space is stored as empty, the same as an absent
					// value.
					if(Param[1].equals(" ")){
						Param[1] = "";
					}

					// Routes the pair to the section chosen by the last header. Each ReadKeyValue
					// ignores keys that do not belong to its section.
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
					// A line that throws while parsing is printed with a read-error prefix and
					// skipped, and parsing continues with the next line.
					System.out.println("リードエラー" + line);
				}
			}
		}
	}
	

	/**
	 * This method initializes this
	 * 
	 */
	@Override
	public void init() {
		// Every piece of state is rebuilt so that a repeated init starts from empty maps, a fresh
		// ReadParam and cleared flags rather than values left from a previous run.
		bTimeSetting = false;
		bSystemSettingState01 = false;

		FtpDayComboBoxItemHash = new HashMap<String, Integer>() ;
		UsbdayComboBoxItemHash = new HashMap<String, Integer>() ;
		ComboBoxItemtoFtpScheduleHash = new HashMap<String, String>() ;
		ComboBoxItemtoFtpScheduleHourHash = new HashMap<String, String>() ;

		NetIPAddComboBoxItemHash = new HashMap<String, Integer>() ;
		NetSubnetComboBoxItemHash = new HashMap<String, Integer>() ;
		ReadParam = new SystemParam();
		bPCTime = false;

		// host machine location origin
		this.setLocation(new Point(0, 0));
		
		// Set Main Jpanel to JApplet
		this.setContentPane(getJPanel_Texture());
        // The size covers the lowest widgets, the FTP test button and its note at y 1060 with
        // height 26, inside the 1080-high content pane.
        this.setSize(new Dimension(580, 1110));
        

        // Switches to the Windows look and feel and redraws the tree already built. If that class
        // is unavailable, the exception is printed and the default look and feel stays.
        try {
            UIManager.setLookAndFeel(
		                "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		        SwingUtilities.updateComponentTreeUI(this);
		    } 
        catch (Exception e) {
		        e.printStackTrace();
		    }		
		// Set default txt for Time setting status
		TimeSettingStatusLabelTxt = jLabel_TimeSetErr.getText();
		
		// Set Label name for UI event
		// System Setting Panel
		jComboBox_IP.setName(jLabel1.getText());
		jComboBox_Subnet.setName(jLabel4.getText());
		jTextField_Webport.setName(jLabel2.getText());
		jTextField_Gateway.setName(jLabel5.getText());
		jTextField_CommandPort.setName(jLabel8.getText());
		jTextField_Dns1.setName(jLabel7.getText());		
		jTextField_ProxyIP.setName(jLabel6.getText());
		jTextField_ProxyPort.setName(jLabel19.getText());
		jTextField_ProxyUser.setName(jLabel24.getText());
		jTextField_Mtu.setName(jLabel49.getText());
		jPasswordField_ProxyPass.setName(jLabel33.getText());
		jTextField_TimeServer.setName(jLabel23.getText());
		jTextField_Name.setName(jLabel25.getText());
		jPasswordField_PassGuest.setName(jLabel21.getText());
		jPasswordField_PassAdmin.setName(jLabel22.getText());
		// Mail Setting Panel
		jTextField_SMTPad.setName(jLabel9.getText());
		jTextField_SMTPport.setName(jLabel12.getText());
		jTextField_SendTo.setName(jLabel10.getText());
		jTextField_SendFrom.setName(jLabel11.getText());
		jTextField_AUTHlogin.setName(jLabel13.getText());
		jPasswordField_AUTHPass.setName(jLabel14.getText());
		jTextField_USBkey.setName(jLabel39.getText());
		
		// Remote Backup Setting
		jTextField_FtpIP.setName(jLabel40.getText());
		jTextField_FtpUser.setName(jLabel41.getText());
		jPasswordField_FtpPass.setName(jLabel42.getText());


		
		//-----------------------	
		CodeBaseUrl = this.getCodeBase();
		
		// System Setting
		//   IP Address Config
		//   	 Construct IP Address
		for (int i = 0; i < Config.SystemSetting_Network_IPAddress_ComboBoxItems.length; i++ ){
			jComboBox_IP.addItem(Config.SystemSetting_Network_IPAddress_ComboBoxItems[i]);
			NetIPAddComboBoxItemHash.put(Config.SystemSetting_Network_IPAddress_ComboBoxItems[i], i);	
		}
		for (int i = 0; i < Config.SystemSetting_Network_SubnetMask_ComboBoxItems.length; i++ ){
			jComboBox_Subnet.addItem(Config.SystemSetting_Network_SubnetMask_ComboBoxItems[i]);
			NetSubnetComboBoxItemHash.put(Config.SystemSetting_Network_SubnetMask_ComboBoxItems[i], i);
		}
		
		// Items are added as Integers, which is why SetOption_System casts the selected item to
		// Integer. The string map below gives the same positions: "10" is 0 and "60" is 5.
		jComboBox_USBday.addItem(10);
		jComboBox_USBday.addItem(20);
		jComboBox_USBday.addItem(30);
		jComboBox_USBday.addItem(40);
		jComboBox_USBday.addItem(50);
		jComboBox_USBday.addItem(60);
		// Overrides the editable setting made in the getter, so only the six listed day counts can
		// be chosen.
		jComboBox_USBday.setEditable(false);
		
		UsbdayComboBoxItemHash.put("10", 0);
		UsbdayComboBoxItemHash.put("20", 1);
		UsbdayComboBoxItemHash.put("30", 2);
		UsbdayComboBoxItemHash.put("40", 3);
		UsbdayComboBoxItemHash.put("50", 4);
		UsbdayComboBoxItemHash.put("60", 5);
		
		// Eight FTP day counts, added as Integers. SetOption_FtpUpload converts the selected
		// Integer back to text, for example 20 to "20".
		jComboBox_FtpDay.addItem(1);
		jComboBox_FtpDay.addItem(3);
		jComboBox_FtpDay.addItem(10);
		jComboBox_FtpDay.addItem(20);
		jComboBox_FtpDay.addItem(30);
		jComboBox_FtpDay.addItem(40);
		jComboBox_FtpDay.addItem(50);
		jComboBox_FtpDay.addItem(60);
		jComboBox_FtpDay.setEditable(false);
		
		FtpDayComboBoxItemHash.put("1", 0);
		FtpDayComboBoxItemHash.put("3", 1);
		FtpDayComboBoxItemHash.put("10", 2);
		FtpDayComboBoxItemHash.put("20", 3);
		FtpDayComboBoxItemHash.put("30", 4);
		FtpDayComboBoxItemHash.put("40", 5);
		FtpDayComboBoxItemHash.put("50", 6);
		FtpDayComboBoxItemHash.put("60", 7);
		
		
		// Index 0 is hourly, and index i from 1 to 23 is daily at hour i. ViewParameter relies on
		// this by selecting index time1 directly for daily schedules.
		jComboBox_FtpSchedule.addItem("毎時");
		jComboBox_FtpSchedule.addItem("毎日[1時]");
		jComboBox_FtpSchedule.addItem("毎日[2時]");
		jComboBox_FtpSchedule.addItem("毎日[3時]");
		jComboBox_FtpSchedule.addItem("毎日[4時]");
		jComboBox_FtpSchedule.addItem("毎日[5時]");
		jComboBox_FtpSchedule.addItem("毎日[6時]");
		jComboBox_FtpSchedule.addItem("毎日[7時]");
		jComboBox_FtpSchedule.addItem("毎日[8時]");
		jComboBox_FtpSchedule.addItem("毎日[9時]");
		jComboBox_FtpSchedule.addItem("毎日[10時]");
		jComboBox_FtpSchedule.addItem("毎日[11時]");
		jComboBox_FtpSchedule.addItem("毎日[12時]");
		jComboBox_FtpSchedule.addItem("毎日[13時]");
		jComboBox_FtpSchedule.addItem("毎日[14時]");
		jComboBox_FtpSchedule.addItem("毎日[15時]");
		jComboBox_FtpSchedule.addItem("毎日[16時]");
		jComboBox_FtpSchedule.addItem("毎日[17時]");
		jComboBox_FtpSchedule.addItem("毎日[18時]");
		jComboBox_FtpSchedule.addItem("毎日[19時]");
		jComboBox_FtpSchedule.addItem("毎日[20時]");
		jComboBox_FtpSchedule.addItem("毎日[21時]");
		jComboBox_FtpSchedule.addItem("毎日[22時]");
		jComboBox_FtpSchedule.addItem("毎日[23時]");
		jComboBox_FtpSchedule.setEditable(false);
		
		// Only two interval codes exist: "h1" for the hourly entry and "n1" for all 23 daily
		// entries. The hour itself goes into the separate hour map.
		ComboBoxItemtoFtpScheduleHash.put("毎時", "h1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[1時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[2時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[3時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[4時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[5時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[6時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[7時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[8時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[9時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[10時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[11時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[12時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[13時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[14時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[15時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[16時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[17時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[18時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[19時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[20時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[21時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[22時]", "n1");
		ComboBoxItemtoFtpScheduleHash.put("毎日[23時]", "n1");
	
		
		
		// For example, the daily-at-5 label gives interval1 "n1" and time1 "5", and the hourly
		// label gives "h1" and "1".
		ComboBoxItemtoFtpScheduleHourHash.put("毎時", "1");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[1時]", "1");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[2時]", "2");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[3時]", "3");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[4時]", "4");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[5時]", "5");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[6時]", "6");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[7時]", "7");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[8時]", "8");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[9時]", "9");		          
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[10時]", "10");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[11時]", "11");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[12時]", "12");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[13時]", "13");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[14時]", "14");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[15時]", "15");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[16時]", "16");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[17時]", "17");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[18時]", "18");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[19時]", "19");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[20時]", "20");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[21時]", "21");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[22時]", "22");
		ComboBoxItemtoFtpScheduleHourHash.put("毎日[23時]", "23");

		/* -----------------------------------------------------
		 * New Thread
		 * -----------------------------------------------------
		 */
		Thread thFirst = new Thread(new FirstJob());
		thFirst.start();
	}

/**
 * This method initializes jContentPane
 *
 * @return javax.swing.JPanel
 */
private JPanel getJContentPane() {
  // Runs once: it creates every caption label with absolute bounds, then adds the labels and the
  // getter-built inputs to a null-layout panel. The order of add calls does not affect position,
  // since every component is placed by setBounds.
  if(jContentPane == null) {
    jLabel52 = new JLabel();
    jLabel52.setBounds(new Rectangle(130, 575, 441, 16));
    jLabel52.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel52.setForeground(Color.red);
    jLabel52.setText("※ エコ.WebⅢを再起動すると、更新していない入力項目は破棄されます。");
    jLabel51 = new JLabel();
    jLabel51.setBounds(new Rectangle(110, 550, 476, 16));
    jLabel51.setForeground(Color.red);
    jLabel51.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel51.setText("※ 対応通信機器の変更を反映するには設定を更新してから再起動が必要です。");
    jLabel_RS485 = new JLabel();
    jLabel_RS485.setBounds(new Rectangle(20, 525, 131, 21));
    jLabel_RS485.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel_RS485.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel_RS485.setText("対応通信機器の選択");
    jLabel50 = new JLabel();
    // Default MTU shown as a hint. BtnSetThread accepts MTU values from 576 to 1500 only.
    jLabel50.setBounds(new Rectangle(455, 155, 91, 21));
    jLabel50.setForeground(Color.blue);
    jLabel50.setText("規定値：1500");
    jLabel50.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel49 = new JLabel();
    jLabel49.setBounds(new Rectangle(320, 155, 81, 21));
    jLabel49.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel49.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel49.setText("MTU値");
    jLabel48 = new JLabel();
    jLabel48.setBounds(new Rectangle(105, 945, 436, 16));
    jLabel48.setForeground(Color.red);
    jLabel48.setText("※ USBメモリーには他のデータを入れないでください。");
    jLabel48.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel47 = new JLabel();
    jLabel47.setBounds(new Rectangle(140, 1060, 456, 26));
    jLabel47.setForeground(Color.red);
    jLabel47.setText("※ 新しい設定でテストをする場合は、設定を更新してから実行してください。");
    jLabel47.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel46 = new JLabel();
    jLabel46.setBounds(new Rectangle(105, 925, 506, 16));
    jLabel46.setForeground(Color.red);
    jLabel46.setText("※ USBメモリーのルートに認証キーと同じ名前のフォルダを作成してください。");
    jLabel46.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel45 = new JLabel();
    jLabel45.setBounds(new Rectangle(260, 1035, 91, 21));
    jLabel45.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel45.setText("FTP転送間隔");
    jLabel45.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel44 = new JLabel();
    jLabel44.setBounds(new Rectangle(15, 1035, 136, 21));
    jLabel44.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel44.setText("FTP転送日数");
    jLabel44.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel43 = new JLabel();
    jLabel43.setBounds(new Rectangle(30, 1015, 121, 21));
    jLabel43.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel43.setText("FTP接続方式");
    jLabel43.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel42 = new JLabel();
    jLabel42.setBounds(new Rectangle(325, 990, 81, 21));
    jLabel42.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel42.setText("パスワード");
    jLabel42.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel41 = new JLabel();
    jLabel41.setBounds(new Rectangle(15, 990, 136, 21));
    jLabel41.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel41.setText("FTPログインユーザー");
    jLabel41.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel40 = new JLabel();
    jLabel40.setBounds(new Rectangle(5, 965, 146, 21));
    jLabel40.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel40.setText("FTPディレクトリ");
    jLabel40.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel39 = new JLabel();
    jLabel39.setBounds(new Rectangle(15, 880, 136, 21));
    jLabel39.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel39.setText("USB認証キー");
    jLabel39.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel38 = new JLabel();
    jLabel38.setBounds(new Rectangle(15, 905, 136, 21));
    jLabel38.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel38.setText("USB転送日数");
    jLabel38.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel37 = new JLabel();
    jLabel37.setBounds(new Rectangle(10, 850, 561, 21));
    jLabel37.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel37.setForeground(Color.white);
    jLabel37.setOpaque(true);
    jLabel37.setText("    データ転送設定");
    jLabel37.setBackground(new Color(102, 102, 255));
    jLabel36 = new JLabel();
    jLabel36.setBounds(new Rectangle(160, 705, 361, 21));
    jLabel36.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel36.setForeground(Color.blue);
    // Hint for the recipient field. BtnSetThread and SetOption_Mail split that field on ';' and
    // use at most the first five parts.
    jLabel36.setText("宛先は ; で区切り、5つまで指定することができます");
    jLabel35 = new JLabel();
    jLabel35.setBounds(new Rectangle(160, 315, 176, 21));
    jLabel35.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel35.setForeground(Color.blue);
    jLabel35.setText("毎日AM1時5分に自動修正");
    jLabel34 = new JLabel();
    jLabel34.setBounds(new Rectangle(10, 265, 561, 21));
    jLabel34.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel34.setForeground(Color.white);
    jLabel34.setOpaque(true);
    jLabel34.setText("    時刻設定");
    jLabel34.setBackground(new Color(102, 102, 255));
    jLabel33 = new JLabel();
    jLabel33.setBounds(new Rectangle(325, 235, 71, 21));
    jLabel33.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel33.setText("パスワード");
    jLabel33.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel24 = new JLabel();
    jLabel24.setBounds(new Rectangle(15, 235, 136, 21));
    jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel24.setText("プロキシユーザー");
    jLabel24.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel19 = new JLabel();
    jLabel19.setBounds(new Rectangle(355, 210, 51, 21));
    jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel19.setText("ポート");
    jLabel19.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel6 = new JLabel();
    jLabel6.setBounds(new Rectangle(15, 210, 136, 21));
    jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel6.setText("プロキシアドレス");
    jLabel6.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel16 = new JLabel();
    // Default command port shown as a hint. BtnSetThread accepts command ports from 1 to 65535.
    jLabel16.setBounds(new Rectangle(455, 130, 91, 21));
    jLabel16.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel16.setForeground(Color.blue);
    jLabel16.setText("規定値：5963");
    jLabel8 = new JLabel();
    jLabel8.setBounds(new Rectangle(280, 130, 121, 21));
    jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel8.setText("コマンド通信ポート");
    jLabel8.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel18 = new JLabel();
    jLabel18.setBounds(new Rectangle(115, 815, 441, 16));
    jLabel18.setForeground(Color.red);
    jLabel18.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel18.setText("※ 新しい設定でテストをする場合は、設定を更新してから実行してください。");
    jLabel17 = new JLabel();
    jLabel17.setBounds(new Rectangle(455, 105, 76, 21));
    jLabel17.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel17.setForeground(Color.blue);
    jLabel17.setText("規定値：80");
    jLabel15 = new JLabel();
    jLabel15.setBounds(new Rectangle(215, 660, 306, 21));
    jLabel15.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel15.setText("規定値：25      SMTP認証の標準値：587");
    jLabel14 = new JLabel();
    jLabel14.setBounds(new Rectangle(285, 785, 91, 21));
    jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel14.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel14.setText("パスワード");
    jLabel13 = new JLabel();
    jLabel13.setBounds(new Rectangle(15, 785, 136, 21));
    jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel13.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel13.setText("ユーザー名");
    jLabel12 = new JLabel();
    jLabel12.setBounds(new Rectangle(15, 660, 136, 21));
    jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel12.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel12.setText("SMTPポート");
    jLabel11 = new JLabel();
    jLabel11.setBounds(new Rectangle(15, 730, 136, 21));
    jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel11.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel11.setText("送信元メールアドレス");
    jLabel10 = new JLabel();
    jLabel10.setBounds(new Rectangle(15, 685, 136, 21));
    jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel10.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel10.setText("宛先メールアドレス");
    jLabel9 = new JLabel();
    jLabel9.setBounds(new Rectangle(15, 635, 136, 21));
    jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel9.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel9.setText("SMTPサーバアドレス");
    jLabel3 = new JLabel();
    jLabel3.setBounds(new Rectangle(10, 605, 561, 21));
    jLabel3.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel3.setBackground(new Color(102, 102, 255));
    jLabel3.setOpaque(true);
    jLabel3.setForeground(Color.white);
    jLabel3.setText("    メール設定");
    jLabel32 = new JLabel();
    jLabel32.setBounds(new Rectangle(140, 85, 406, 21));
    jLabel32.setForeground(new Color(255, 51, 51));
    jLabel32.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel32.setText("※ネットワーク内にIPアドレスが重複しないよう気をつけてください。");
    // Shared status line with no initial text. Validation, every SetOption_* method and the test
    // and reboot threads all write their results and errors here.
    jLabel_Status = new JLabel();
    jLabel_Status.setBounds(new Rectangle(10, 5, 441, 26));
    jLabel_Status.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel_Status.setForeground(Color.blue);
    jLabel25 = new JLabel();
    jLabel25.setBounds(new Rectangle(15, 450, 137, 21));
    jLabel25.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel25.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel25.setText("エコ.Webの名称");
    jLabel23 = new JLabel();
    jLabel23.setBounds(new Rectangle(15, 295, 137, 21));
    jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel23.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel23.setText("タイムサーバアドレス");
    jLabel22 = new JLabel();
    jLabel22.setBounds(new Rectangle(25, 500, 251, 21));
    jLabel22.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel22.setText("管理者用ログインパスワード[administrator]");
    jLabel21 = new JLabel();
    jLabel21.setBounds(new Rectangle(25, 475, 231, 21));
    jLabel21.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel21.setText("ゲスト用ログインパスワード[guest]");
    jLabel20 = new JLabel();
    jLabel20.setBounds(new Rectangle(10, 420, 561, 21));
    jLabel20.setBackground(new Color(102, 102, 255));
    jLabel20.setOpaque(true);
    jLabel20.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel20.setForeground(Color.white);
    jLabel20.setText("    その他設定");
    jLabel7 = new JLabel();
    jLabel7.setBounds(new Rectangle(15, 155, 137, 21));
    jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel7.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel7.setText("DNSサーバアドレス");
    jLabel5 = new JLabel();
    jLabel5.setBounds(new Rectangle(5, 130, 147, 21));
    jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel5.setText("デフォルトゲートウェイ");
    jLabel4 = new JLabel();
    jLabel4.setBounds(new Rectangle(15, 105, 137, 21));
    jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel4.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel4.setText("サブネットマスク");
    jLabel2 = new JLabel();
    jLabel2.setBounds(new Rectangle(305, 105, 96, 21));
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel2.setText("HTTPポート番号");
    jLabel1 = new JLabel();
    jLabel1.setBounds(new Rectangle(15, 65, 137, 21));
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel1.setText("IPアドレス");
    jLabel = new JLabel();
    jLabel.setBounds(new Rectangle(10, 35, 561, 21));
    jLabel.setBackground(new Color(102, 102, 255));
    jLabel.setForeground(Color.white);
    jLabel.setOpaque(true);
    jLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel.setText("    ネットワーク設定（変更すると現在のネットワーク接続が切断される場合があります。）");
    jContentPane = new JPanel();
    // With a null layout, each component must get its size from setBounds. A component added
    // without bounds has zero size and does not show.
    jContentPane.setLayout(null);
    jContentPane.setOpaque(false);
    jContentPane.setPreferredSize(new Dimension(548, 1080));
    jContentPane.add(getJButton_Set(), null);
    jContentPane.add(jLabel, null);
    jContentPane.add(getJCheckBox_Dhcp(), null);
    jContentPane.add(jLabel1, null);
    jContentPane.add(jLabel2, null);
    jContentPane.add(jLabel4, null);
    jContentPane.add(jLabel5, null);
    jContentPane.add(jLabel7, null);
    jContentPane.add(getJComboBox_IP(), null);
    jContentPane.add(getJComboBox_Subnet(), null);
    jContentPane.add(getJTextField_Gateway(), null);
    jContentPane.add(getJTextField_Dns1(), null);
    jContentPane.add(getJTextField_Webport(), null);
    jContentPane.add(jLabel20, null);
    jContentPane.add(jLabel21, null);
    jContentPane.add(jLabel22, null);
    jContentPane.add(getJCheckBox_GuestLogin(), null);
    jContentPane.add(jLabel23, null);
    jContentPane.add(getJTextField_TimeServer(), null);
    jContentPane.add(jLabel25, null);
    jContentPane.add(getJTextField_Name(), null);
    // Adds the manual time panel. Building it here creates jLabel_TimeSetErr and the time fields
    // that init and FirstJob use later.
    jContentPane.add(getJPanel(), null);
    jContentPane.add(jLabel_Status, null);
    jContentPane.add(jLabel32, null);
    jContentPane.add(jLabel3, null);
    jContentPane.add(jLabel9, null);
    jContentPane.add(jLabel10, null);
    jContentPane.add(jLabel11, null);
    jContentPane.add(getJCheckBox_SMTPauth(), null);
    jContentPane.add(jLabel12, null);
    jContentPane.add(jLabel13, null);
    jContentPane.add(jLabel14, null);
    jContentPane.add(getJTextField_SMTPad(), null);
    jContentPane.add(getJTextField_SendTo(), null);
    jContentPane.add(getJTextField_SendFrom(), null);
    jContentPane.add(getJTextField_SMTPport(), null);
    jContentPane.add(getJTextField_AUTHlogin(), null);
    jContentPane.add(jLabel15, null);
    jContentPane.add(jLabel17, null);
    jContentPane.add(getJButton_MailTest(), null);
    jContentPane.add(jLabel18, null);
    jContentPane.add(jLabel8, null);
    jContentPane.add(getJTextField_CommandPort(), null);
    jContentPane.add(jLabel16, null);
    jContentPane.add(jLabel6, null);
    jContentPane.add(jLabel19, null);
    jContentPane.add(jLabel24, null);
    jContentPane.add(jLabel33, null);
    jContentPane.add(getJTextField_ProxyIP(), null);
    jContentPane.add(getJTextField_ProxyPort(), null);
    jContentPane.add(getJTextField_ProxyUser(), null);
    jContentPane.add(getJPasswordField_ProxyPass(), null);
    jContentPane.add(jLabel34, null);
    jContentPane.add(jLabel35, null);
    jContentPane.add(getJPasswordField_PassGuest(), null);
    jContentPane.add(getJPasswordField_PassAdmin(), null);
    jContentPane.add(getJCheckBox_NoProxy(), null);
    jContentPane.add(jLabel36, null);
    jContentPane.add(getJPasswordField_AUTHPass(), null);
    jContentPane.add(jLabel37, null);
    jContentPane.add(jLabel38, null);
    jContentPane.add(getJComboBox_USBday(), null);
    jContentPane.add(jLabel39, null);
    jContentPane.add(getJTextField_USBkey(), null);
    jContentPane.add(getJButton_USBkeyDownload(), null);
    jContentPane.add(jLabel40, null);
    jContentPane.add(getJTextField_FtpIP(), null);
    jContentPane.add(jLabel41, null);
    jContentPane.add(jLabel42, null);
    jContentPane.add(jLabel43, null);
    jContentPane.add(jLabel44, null);
    jContentPane.add(jLabel45, null);
    jContentPane.add(getJTextField_FtpUser(), null);
    jContentPane.add(getJPasswordField_FtpPass(), null);
    jContentPane.add(getJCheckBox_FtpPasv(), null);
    jContentPane.add(getJComboBox_FtpDay(), null);
    jContentPane.add(getJComboBox_FtpSchedule(), null);
    jContentPane.add(jLabel46, null);
    jContentPane.add(getJButton_FtpTest(), null);
    jContentPane.add(jLabel47, null);
    jContentPane.add(jLabel48, null);
    jContentPane.add(getJButton_NtpSync(), null);
    jContentPane.add(jLabel49, null);
    jContentPane.add(getJTextField_Mtu(), null);
    jContentPane.add(jLabel50, null);
    jContentPane.add(jLabel_RS485, null);
    jContentPane.add(getJComboBox_RS485(), null);
    jContentPane.add(getJButton_Reboot(), null);
    jContentPane.add(jLabel51, null);
    jContentPane.add(jLabel52, null);
  }
  return jContentPane;
}

	// 標準ボタン設定
	private JButton getJButton_Set() {
		// A click starts BtnSetThread only while the busy flag is clear. SetOption sets the flag
		// once validation has passed and clears it when every section has been handled.
		if (jButton_Set == null) {
			jButton_Set = new JButton();
			jButton_Set.setBounds(new Rectangle(455, 5, 113, 26));
			jButton_Set.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jButton_Set.setText("設定を更新");
			jButton_Set.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (!bSystemSettingState01) {
						Thread thBtnSet = new Thread(new BtnSetThread());
						thBtnSet.start();
					}
				}
			});
		}
		return jButton_Set;
	}

	// チェックボックス設定
	private JCheckBox getJCheckBox_Dhcp() {
		// While DHCP is ticked, the address, mask, gateway and DNS inputs become read-only. Only
		// user clicks run this listener. ViewParameter's setSelected changes the box without
		// firing an ActionEvent.
		if (jCheckBox_Dhcp == null) {
			jCheckBox_Dhcp = new JCheckBox();
			jCheckBox_Dhcp.setBounds(new Rectangle(285, 65, 286, 21));
			jCheckBox_Dhcp.setOpaque(false);
			jCheckBox_Dhcp.setText("ネットワークアドレスを自動的に取得する（DHCP）");
			jCheckBox_Dhcp.setVisible(true);
			jCheckBox_Dhcp.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					getJComboBox_IP().setEditable(!jCheckBox_Dhcp.isSelected());
					getJComboBox_Subnet().setEditable(!jCheckBox_Dhcp.isSelected());
					getJTextField_Gateway().setEditable(!jCheckBox_Dhcp.isSelected());
					getJTextField_Dns1().setEditable(!jCheckBox_Dhcp.isSelected());
				}
			});
		}
		return jCheckBox_Dhcp;
	}

	// コンボボックス設定
	private JComboBox getJComboBox_IP() {
		// Editable so an unlisted address can be typed. The typed text, not the selected item, is
		// what the update path checks and sends.
		if (jComboBox_IP == null) {
			jComboBox_IP = new JComboBox();
			jComboBox_IP.setBounds(new Rectangle(160, 65, 116, 21));
			jComboBox_IP.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jComboBox_IP.setEditable(true);
		}
		return jComboBox_IP;
	}

	// コンボボックス設定
	private JComboBox getJComboBox_Subnet() {
		// Same editable rule as the IP combo. An empty mask passes validation, but a non-empty one
		// must pass IPCheck.
		if (jComboBox_Subnet == null) {
			jComboBox_Subnet = new JComboBox();
			jComboBox_Subnet.setBounds(new Rectangle(160, 105, 116, 21));
			jComboBox_Subnet.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jComboBox_Subnet.setEditable(true);
		}
		return jComboBox_Subnet;
	}

	// ゲートウェイ設定
	private JTextField getJTextField_Gateway() {
		if (jTextField_Gateway == null) {
			jTextField_Gateway = new JTextField();
			jTextField_Gateway.setBounds(new Rectangle(160, 130, 116, 21));
			jTextField_Gateway.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Gateway;
	}

	// DNS設定
	private JTextField getJTextField_Dns1() {
		if (jTextField_Dns1 == null) {
			jTextField_Dns1 = new JTextField();
			jTextField_Dns1.setBounds(new Rectangle(160, 155, 156, 21));
			jTextField_Dns1.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Dns1;
	}

	// WEBポート設定
	private JTextField getJTextField_Webport() {
		if (jTextField_Webport == null) {
			jTextField_Webport = new JTextField();
			jTextField_Webport.setBounds(new Rectangle(405, 105, 46, 21));
			jTextField_Webport.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Webport;
	}

	// ゲストログイン設定
	private JCheckBox getJCheckBox_GuestLogin() {
		// Ticking clears and disables the guest password, so SetOption_System sends an empty guest
		// password. ViewParameter reverses this by ticking the box when the stored guest password
		// is blank.
		if (jCheckBox_GuestLogin == null) {
			jCheckBox_GuestLogin = new JCheckBox();
			jCheckBox_GuestLogin.setBounds(new Rectangle(380, 475, 176, 21));
			jCheckBox_GuestLogin.setOpaque(false);
			jCheckBox_GuestLogin.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jCheckBox_GuestLogin.setText("ゲストの認証をしない");
			jCheckBox_GuestLogin.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (jCheckBox_GuestLogin.isSelected()) {
						jPasswordField_PassGuest.setText("");
						jPasswordField_PassGuest.setEnabled(false);
						jPasswordField_PassGuest.setBackground(Config.SystemSetting_TxtFieldBckGrndDisblColr);
					} else {
						jPasswordField_PassGuest.setEnabled(true);
						jPasswordField_PassGuest.setBackground(Color.WHITE);
					}
				}
			});
		}
		return jCheckBox_GuestLogin;
	}

	// 時間サーバ設定
	private JTextField getJTextField_TimeServer() {
		if (jTextField_TimeServer == null) {
			jTextField_TimeServer = new JTextField();
			jTextField_TimeServer.setBounds(new Rectangle(160, 295, 276, 21));
			jTextField_TimeServer.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_TimeServer;
	}

	// 名称設定
	private JTextField getJTextField_Name() {
		if (jTextField_Name == null) {
			jTextField_Name = new JTextField();
			jTextField_Name.setBounds(new Rectangle(160, 450, 361, 21));
			jTextField_Name.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jTextField_Name.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Name;
	}

	// パネル設定
	private JPanel getJPanel() {
		// Builds the manual time panel: year to minute fields with their unit labels, the manual
		// and PC-time buttons, and the status label used only by the time functions.
		if (jPanel == null) {
			jLabel_TimeSetErr = new JLabel();
			jLabel_TimeSetErr.setBounds(new Rectangle(10, 40, 276, 26));
			jLabel_TimeSetErr.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel_TimeSetErr.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel_TimeSetErr.setForeground(Color.blue);
			jLabel_TimeSetErr.setText("※時刻設定はこのボタンで実行します。→");
			jLabel31 = new JLabel();
			jLabel31.setBounds(new Rectangle(15, 10, 113, 21));
			jLabel31.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel31.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel31.setText("手動時刻設定");
			jLabel30 = new JLabel();
			jLabel30.setBounds(new Rectangle(463, 10, 25, 21));
			jLabel30.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel30.setText("分");
			jLabel29 = new JLabel();
			jLabel29.setBounds(new Rectangle(407, 10, 25, 21));
			jLabel29.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel29.setText("時");
			jLabel28 = new JLabel();
			jLabel28.setBounds(new Rectangle(335, 10, 25, 21));
			jLabel28.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel28.setText("日");
			jLabel27 = new JLabel();
			jLabel27.setBounds(new Rectangle(279, 10, 22, 21));
			jLabel27.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel27.setText("月");
			jLabel26 = new JLabel();
			jLabel26.setBounds(new Rectangle(223, 10, 23, 21));
			jLabel26.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel26.setText("年");
			jPanel = new JPanel_PlusBack();
			jPanel.setLayout(null);
			jPanel.setBounds(new Rectangle(25, 340, 531, 73));
			jPanel.setOpaque(false);
			jPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			jPanel.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel.add(getJTextField_Year(), null);
			jPanel.add(getJTextField_Month(), null);
			jPanel.add(getJTextField_Day(), null);
			jPanel.add(getJTextField_Hour(), null);
			jPanel.add(getJTextField_Minute(), null);
			jPanel.add(jLabel26, null);
			jPanel.add(jLabel27, null);
			jPanel.add(jLabel28, null);
			jPanel.add(jLabel29, null);
			jPanel.add(jLabel30, null);
			jPanel.add(jLabel31, null);
			jPanel.add(getJButton_TimeSet(), null);
			jPanel.add(jLabel_TimeSetErr, null);
			jPanel.add(getJButton_PCtimeSet(), null);
		}
		return jPanel;
	}

	// 年設定
	private JTextField getJTextField_Year() {
		if (jTextField_Year == null) {
			jTextField_Year = new JTextField();
			jTextField_Year.setBounds(new Rectangle(151, 10, 66, 21));
			jTextField_Year.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Year;
	}

	// 月設定
	private JTextField getJTextField_Month() {
		if (jTextField_Month == null) {
			jTextField_Month = new JTextField();
			jTextField_Month.setBounds(new Rectangle(247, 10, 25, 21));
			jTextField_Month.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Month;
	}

	// 日設定
	private JTextField getJTextField_Day() {
		if (jTextField_Day == null) {
			jTextField_Day = new JTextField();
			jTextField_Day.setBounds(new Rectangle(303, 10, 25, 21));
			jTextField_Day.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Day;
	}

	// 時設定
	private JTextField getJTextField_Hour() {
		if (jTextField_Hour == null) {
			jTextField_Hour = new JTextField();
			jTextField_Hour.setBounds(new Rectangle(375, 10, 25, 21));
			jTextField_Hour.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Hour;
	}

	// 分設定
	private JTextField getJTextField_Minute() {
		if (jTextField_Minute == null) {
			jTextField_Minute = new JTextField();
			jTextField_Minute.setBounds(new Rectangle(431, 10, 25, 21));
			jTextField_Minute.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Minute;
	}

	// 手動時刻設定のボタン設定
	private JButton getJButton_TimeSet() {
		// Clears bPCTime before starting the thread, so TimeSetThread takes its values from the
		// typed fields.
		if (jButton_TimeSet == null) {
			jButton_TimeSet = new JButton();
			jButton_TimeSet.setBounds(new Rectangle(290, 40, 91, 26));
			jButton_TimeSet.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jButton_TimeSet.setText("手動設定");
			jButton_TimeSet.addActionListener(
				new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(java.awt.event.ActionEvent e) {
						if (!bTimeSetting) {
							bPCTime = false;
							Thread thFirst = new Thread(new TimeSetThread());
							thFirst.start();
						}
					}
				});
		}
		return jButton_TimeSet;
	}

	// 標準ボタンアクション設定
	class BtnSetThread implements Runnable {
		@Override
		public void run() {
			try {
				// The checks run in form order and stop at the first failure, leaving that
				// failure's message in the status label. Nothing is sent unless every check
				// passes.
				jLabel_Status.setText("");
				// コンボテキスト
				if (!Tools.CheckInputStringJCombo(jComboBox_IP, jComboBox_IP.getName(), 1.0, 50.0, jLabel_Status))
					return;
				if (!Tools.CheckInputStringJCombo(jComboBox_Subnet, jComboBox_Subnet.getName(), 0.0, 50.0, jLabel_Status))
					return;
				// Both ports must be whole numbers from 1 to 65535, and the MTU must be from 576
				// to 1500.
				if (!Tools.CheckInputPosiIntValueJText(jTextField_Webport, jTextField_Webport.getName(), 1, 65535, jLabel_Status))
					return;
				if (!CheckSetInput(jTextField_Gateway, 50, false))
					return;
				if (!Tools.CheckInputPosiIntValueJText(jTextField_CommandPort, jTextField_CommandPort.getName(), 1, 65535, jLabel_Status))
					return;
				if (!CheckSetInput(jTextField_Dns1, 50, false))
					return;
				if (!Tools.CheckInputPosiIntValueJText(jTextField_Mtu, jTextField_Mtu.getName(), 576, 1500, jLabel_Status))
					return;
				// With "no proxy" ticked, the proxy inputs are neither checked here nor read by
				// SetOption_Network.
				if (!jCheckBox_NoProxy.isSelected()) {
					// プロキシ設定チェック
					if (!CheckSetInput(jTextField_ProxyIP, 50, false))
						return;
					if (!Tools.CheckInputPosiIntValueJText(jTextField_ProxyPort, jTextField_ProxyPort.getName(), 1, 65535, jLabel_Status))
						return;
					if (!CheckSetInput(jTextField_ProxyUser, 50, false))
						return;
					if (!CheckSetInput(jPasswordField_ProxyPass, 50, false))
						return;
				}
				if (!CheckSetInput(jTextField_TimeServer, 50, false))
					return;
				// The third argument of CheckSetInput makes the name and the admin password
				// required (at least one character). The other text fields may be empty, up to 50
				// characters, and up to 250 for the SMTP server.
				if (!CheckSetInput(jTextField_Name, 50, true))
					return;
				// The guest password is checked only when guest login still needs authentication.
				if (!jCheckBox_GuestLogin.isSelected() && !CheckSetInput(jPasswordField_PassGuest, 50, false))
					return;
				if (!CheckSetInput(jPasswordField_PassAdmin, 50, true))
					return;
				if (!CheckSetInput(jTextField_SMTPad, 250, false))
					return;
				if (!Tools.CheckInputPosiIntValueJText(jTextField_SMTPport, jTextField_SMTPport.getName(), 1, 65535, jLabel_Status))
					return;
				int ret;
				int maxlength = 50;
				// 送信先は";"区切りで先頭5件までチェック
				String[] sendto = jTextField_SendTo.getText().split(";");
				for (int i = 0; i < sendto.length && i < 5; i++) {
					ret = Tools.CheckInputText(sendto[i], 0.0, 50.0);
					if (ret != 0) {
						jTextField_SendTo.setBackground(Color.YELLOW);
						Tools.ViewCheckedMessage(jLabel_Status, jTextField_SendTo.getName(), 0.0, 50.0, ret);
						jTextField_SendTo.requestFocus();
						return;
					}
				}
				if (!CheckSetInput(jTextField_SendFrom, 50, false))
					return;
				if (!CheckSetInput(jTextField_AUTHlogin, 50, false))
					return;
				if (!CheckSetInput(jPasswordField_AUTHPass, 50, false))
					return;
				if (!CheckSetInput(jTextField_USBkey, 50, false))
					return;
				if (!CheckSetInput(jTextField_FtpIP, 50, false))
					return;
				if (!CheckSetInput(jPasswordField_FtpPass, 50, false))
					return;
				if (!CheckSetInput(jTextField_FtpUser, 50, false))
					return;
				// IPアドレスの入力が適切かどうか
				if (!IPCheck(jComboBox_IP.getEditor().getItem().toString())) {
					jLabel_Status.setText("！IPアドレスが適切ではありません。");
					jComboBox_IP.getEditor().getEditorComponent().setBackground(Color.YELLOW);
					return;
				} else {
					jComboBox_IP.getEditor().getEditorComponent().setBackground(Color.WHITE);
				}
				// ゲートウェイの入力が適切かどうか
				if (!jTextField_Gateway.getText().trim().equals("") && !jTextField_Gateway.getText().equalsIgnoreCase("") && !IPCheck(jTextField_Gateway.getText())) {
					jLabel_Status.setText("！デフォルトゲートウェイが適切ではありません。");
					jTextField_Gateway.setBackground(Color.YELLOW);
					return;
				} else {
					jTextField_Gateway.setBackground(Color.WHITE);
				}
				// サブネットマスクの入力が適切かどうか
				if (!jComboBox_Subnet.getEditor().getItem().toString().trim().equals("") && !IPCheck(jComboBox_Subnet.getEditor().getItem().toString())) {
					jLabel_Status.setText("！サブネットマスクが適切ではありません。");
					jComboBox_Subnet.getEditor().getEditorComponent().setBackground(Color.YELLOW);
					return;
				} else {
					jComboBox_Subnet.getEditor().getEditorComponent().setBackground(Color.WHITE);
				}
				// DNSサーバのIPチェック
				if (!jTextField_Dns1.getText().trim().equals("") && !IPCheck(jTextField_Dns1.getText())) {
					jLabel_Status.setText("！DNSサーバアドレスが適切ではありません。");
					jTextField_Dns1.setBackground(Color.YELLOW);
					return;
				} else {
					jTextField_Dns1.setBackground(Color.WHITE);
				}
			} catch (RuntimeException e1) {
				e1.printStackTrace();
			}
			try {
				// SetOption sends only the sections whose values differ from ReadParam and reports
				// the result in the status label.
				SetOption();
				System.gc();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	private boolean CheckSetInput(JTextField inputField, int maxlength, boolean bNullcheck)
	{
		int minlength;
		// bNullcheck true makes the field required (minimum length 1), and false allows empty
		// input. The upper limit comes from maxlength.
		if ( bNullcheck ) {
		    minlength = 1;
		} else {
			minlength = 0;
		}
		return Tools.CheckInputStringJText(inputField, inputField.getName(), minlength, maxlength, jLabel_Status);
	}

	private boolean IPCheck(String input)	
	{
		int[] ipint = new int[4];
		int i = 0;
		String[] schks = tokenToArgs(input, ".");

		try {
			//入力に４つの内容が記述されているかチェック
			if (schks.length != 4) return false;

			for(i = 0; i < 4; i++)
				ipint[i] = Integer.parseInt(schks[i]);

			for (i = 0; i < 4; i++)
				if (ipint[i] < 0 || ipint[i] > 255)
					return false;

			// Since each part is already known to be 0 or more, a sum of 0 means all four parts
			// are zero.
			if (ipint[0] + ipint[1] + ipint[2] + ipint[3] == 0)	// 0.0.0.0は不正
				return false;

			if (ipint[0] == 1 && ipint[1] == 1 && ipint[2] == 1 && ipint[3] == 1)
				return false;

			if (ipint[0] == 255 && ipint[1] == 255 && ipint[2] == 255 && ipint[3] == 255)
				return false;

			return true;
		
		} catch (Exception e) {
		}
		return false;

	}

	/**
	 * Array form of tokenToList, used by IPCheck to count the parts.
	 */
	private static String[] tokenToArgs(String value, String delimiter) {
		List<String> list = tokenToList(value, delimiter);
		return list.toArray(new String[list.size()]);
	}
	
	/**
	 * Unlike String.split, the delimiter is matched literally rather than as a regex, and trailing
	 * empty tokens are kept: "1.2.3." gives ["1","2","3",""], four parts, which IPCheck then
	 * rejects through the empty part. The start of the next word moves one character past the
	 * match, so the delimiter is expected to be a single character.
	 */
	private static List<String> tokenToList(String value, String delimiter) {
		List<String> list = new ArrayList<String>();
		int i = 0; // 現在の語の始まりの位置
		int j = value.indexOf(delimiter); // 次の区切り文字の位置
		int h = 0; // 取り出した語の数

		while (j >= 0) {
			list.add(value.substring(i, j)); // 語を取り出して List に入れる
			i = j + 1; // 次の語の始まりの位置へインクリメント
			j = value.indexOf(delimiter, i); // 次の区切り文字の位置
			h++;
		}

		// 最後の語を List に入れる
		list.add(value.substring(i));
		return list;
	}

	private boolean SetOption_Mail(SetoptionReslt Reslt)
	{
		// Builds the new mail values from the form and compares each with ReadParam. SET_MAIL is
		// sent only if something differs. The method returns false only when sending fails, and
		// true both when nothing changed and when the send succeeded.
		String command = "";
		boolean changed = false;
		SystemParam newParam = new SystemParam();
		
		// メール設定
		changed = false;
		String[] Tmpsendto = jTextField_SendTo.getText().split(";");
		// Recipients fill the five slots in order, and unused slots stay "". For example,
		// "a@x;b@y" gives sendto1 "a@x", sendto2 "b@y" and sendto3 to sendto5 "".
		String[] Tmp2sendto = {"", "", "", "", ""};
		for(int i = 0; i < Tmpsendto.length && i < 5; i++)
			Tmp2sendto[i] = Tmpsendto[i];

		newParam.mail.sendto1 = Tmp2sendto[0];
		// equalsIgnoreCase returns false for a null argument, so a key missing from the settings
		// file always counts as changed once the form supplies a value.
		if ( !newParam.mail.sendto1.equalsIgnoreCase(ReadParam.mail.sendto1) ) changed = true;
		
		newParam.mail.sendto2 = Tmp2sendto[1];
		if ( !newParam.mail.sendto2.equalsIgnoreCase(ReadParam.mail.sendto2) ) changed = true;
		
		newParam.mail.sendto3 = Tmp2sendto[2];
		if ( !newParam.mail.sendto3.equalsIgnoreCase(ReadParam.mail.sendto3) ) changed = true;
		
		newParam.mail.sendto4 = Tmp2sendto[3];
		if ( !newParam.mail.sendto4.equalsIgnoreCase(ReadParam.mail.sendto4) ) changed = true;
		
		newParam.mail.sendto5 = Tmp2sendto[4];
		if ( !newParam.mail.sendto5.equalsIgnoreCase(ReadParam.mail.sendto5) ) changed = true;
		
		newParam.mail.ip = jTextField_SMTPad.getText();
		if ( !newParam.mail.ip.equalsIgnoreCase(ReadParam.mail.ip) ) changed = true;
		
		newParam.mail.port = jTextField_SMTPport.getText();
		if ( !newParam.mail.port.equalsIgnoreCase(ReadParam.mail.port) ) changed = true;
		
		// The SMTP-auth checkbox is stored as mode "1" or "0", the same values ViewParameter tests
		// to restore the box.
		if ( jCheckBox_SMTPauth.isSelected() ) 	newParam.mail.mode = Integer.toString(1);
		else newParam.mail.mode = Integer.toString(0);
		if ( !newParam.mail.mode.equalsIgnoreCase(ReadParam.mail.mode) ) changed = true;
		
		newParam.mail.user = jTextField_AUTHlogin.getText();
		if ( !newParam.mail.user.equalsIgnoreCase(ReadParam.mail.user) ) changed = true;
		
		// getPassword returns a fresh char array. Its contents are copied into the String and then
		// overwritten with zeros.
		char[] AUTHPass = jPasswordField_AUTHPass.getPassword();
		newParam.mail.pass = new String(AUTHPass);
		for(int i = 0; i < AUTHPass.length; i++) AUTHPass[i] = 0;
		if ( !newParam.mail.pass.equalsIgnoreCase(ReadParam.mail.pass) ) changed = true;
		
		newParam.mail.from = jTextField_SendFrom.getText();
		if ( !newParam.mail.from.equalsIgnoreCase(ReadParam.mail.from) ) changed = true;
		
		// 変更があった場合
		if ( changed ) {

	    	// ボタンの表示を更新中にする
			jButton_Set.setText("更新中..");

			// コマンドを生成
			command = newParam.mail.BuildSetCmdStr();
    		boolean ret;
			jLabel_Status.setText("設定を更新しています。ブラウザの操作をしないでください。");

        	try {
        		// MailSection inherits the static ExecuteCmd from CommSocket, so this is the same
        		// call as CommSocket.ExecuteCmd.
        		ret = SystemParam.MailSection.ExecuteCmd(CodeBaseUrl, command, "SET_MAIL");
            } catch (CommandURLException e) {
            	// Code 2 is shown with the exception's own message. Every other code gets the
            	// generic communication-error text. In both cases SetOption stops before the later
            	// sections.
            	switch (e.getCode()) {
            	case 2:
    				jLabel_Status.setText("！"+e.getMessage() );
            		break;
            	default:
    				jLabel_Status.setText("！設定の更新中に通信エラーが発生しました。");
            	}
        		return false;
        	}
        	if ( !ret ) {
				jLabel_Status.setText("！設定の更新中に通信エラーが発生しました。");
        		return false;
        	}

			jLabel_Status.setText("システム設定を更新しました。");
			
			// パラメータのコピー
			ReadParam.mail.sendto1 = newParam.mail.sendto1;
			ReadParam.mail.sendto2 = newParam.mail.sendto2;
			ReadParam.mail.sendto3 = newParam.mail.sendto3;
			ReadParam.mail.sendto4 = newParam.mail.sendto4;
			ReadParam.mail.sendto5 = newParam.mail.sendto5;
			ReadParam.mail.ip = newParam.mail.ip;
			ReadParam.mail.port = newParam.mail.port;
			ReadParam.mail.mode = newParam.mail.mode;
			ReadParam.mail.user = newParam.mail.user;
			ReadParam.mail.pass = newParam.mail.pass;
			ReadParam.mail.from = newParam.mail.from;
			Reslt.send = true;
		}
		return true;
	}
	
	private boolean SetOption_System(SetoptionReslt Reslt)
	{
		// Collects the name, both login passwords, the time server and the USB settings, which the
		// device receives together as one SET_SYSTEM command.
		String command = "";
		boolean changed = false;
		SystemParam newParam = new SystemParam();
		
		// システムその他項目
		changed = false;

		newParam.system.name = jTextField_Name.getText();
		if ( !newParam.system.name.equalsIgnoreCase(ReadParam.system.name) ) changed = true;

		char[] PassGuest = jPasswordField_PassGuest.getPassword();
		newParam.system.passguest = new String(PassGuest);
		for(int i = 0; i < PassGuest.length; i++) PassGuest[i] = 0;
		if ( !newParam.system.passguest.equalsIgnoreCase(ReadParam.system.passguest) ) changed = true;

		char[] PassAdmin = jPasswordField_PassAdmin.getPassword();
		newParam.system.passadmin = new String(PassAdmin);
		for(int i = 0; i < PassAdmin.length; i++) PassAdmin[i] = 0;
		if ( !newParam.system.passadmin.equalsIgnoreCase(ReadParam.system.passadmin) ) changed = true;
		
		// NTP
		newParam.ntp.ntp = jTextField_TimeServer.getText();
		if ( !newParam.ntp.ntp.equalsIgnoreCase(ReadParam.ntp.ntp) ) changed = true;

		// USB認証
		if ( jComboBox_USBday.getSelectedIndex() == -1 ) newParam.usb.usbday = ReadParam.usb.usbday;
		else newParam.usb.usbday = Integer.toString(((Integer)jComboBox_USBday.getSelectedItem()).intValue());
		if ( !newParam.usb.usbday.equalsIgnoreCase(ReadParam.usb.usbday) ) changed = true;

		newParam.usb.usbkey = jTextField_USBkey.getText();
		if ( !newParam.usb.usbkey.equalsIgnoreCase(ReadParam.usb.usbkey) ) changed = true;
	
		// 変更があった場合
		if ( changed ) {

	    	// ボタンの表示を更新中にする
			jButton_Set.setText("更新中..");

			// コマンドを生成
			command = SystemOtherSectionCmd.BuildSetCmdStr(newParam.ntp, newParam.system, newParam.usb);
    		boolean ret;
			jLabel_Status.setText("設定を更新しています。ブラウザの操作をしないでください。");

        	try {
        		ret = SystemOtherSectionCmd.ExecuteCmd(CodeBaseUrl, command, "SET_SYSTEM");
            } catch (CommandURLException e) {
            	switch (e.getCode()) {
            	case 2:
    				jLabel_Status.setText("！"+e.getMessage() );
            		break;
            	default:
    				jLabel_Status.setText("！設定の更新中に通信エラーが発生しました。");
            	}
        		return false;
        	}
        	if ( !ret ) {
				jLabel_Status.setText("！設定の更新中に通信エラーが発生しました。");
        		return false;
        	}

			jLabel_Status.setText("システム設定を更新しました。");
			
			// パラメータのコピー
			ReadParam.system.name = newParam.system.name;
			ReadParam.system.passguest = newParam.system.passguest;
			ReadParam.system.passadmin = newParam.system.passadmin;
			ReadParam.ntp.ntp = newParam.ntp.ntp;

			ReadParam.usb.usbday = newParam.usb.usbday;

			ReadParam.usb.usbkey = newParam.usb.usbkey;
		
			Reslt.send = true;
		}
		return true;
	}
	
	class TimeSetThread implements Runnable {
		public void run() {
			// Set first, so clicks on either time button are ignored until this run clears it
			// again.
			bTimeSetting = true;
			int y = 0;
			int mo = 0;
			int d = 0;
			int h = 0;
			int mi = 0;
			int s = 0;
			
			jLabel_TimeSetErr.setText(TimeSettingStatusLabelTxt);
			String BtnName;
			JButton jBtn;
			// The manual path reads and validates the typed fields. The PC path reads the local
			// clock and needs no validation.
			if ( !bPCTime ) {
				BtnName = jButton_TimeSet.getText();
				jBtn = jButton_TimeSet;
				jButton_TimeSet.setText("更新中");
				
				//入力情報の検証
				try {
					// Years before 2000 are rejected before the other fields are parsed. Any
					// non-numeric field, including an empty one, goes to the NumberFormatException
					// branch.
					y = Integer.parseInt(jTextField_Year.getText());
					if ( y < 2000 ) {
						jLabel_TimeSetErr.setText("！その年には対応していません。");
						bTimeSetting = false;
						jBtn.setText(BtnName);
						return;
					}
					mo = Integer.parseInt(jTextField_Month.getText());
					d = Integer.parseInt(jTextField_Day.getText());
					h = Integer.parseInt(jTextField_Hour.getText());
					mi = Integer.parseInt(jTextField_Minute.getText());
				} catch (NumberFormatException e) {
					jLabel_TimeSetErr.setText("！入力が適切ではありません。");
					bTimeSetting = false;
					jBtn.setText(BtnName);
					return;
				}
				
				//Calenderの生成
				Calendar cal = new GregorianCalendar();
				// With lenient mode off, getTime below throws IllegalArgumentException for
				// impossible values such as February 30, hour 25 or minute 60, instead of rolling
				// them into the next month or day.
				cal.setLenient(false);
				// Calendar months start at 0, so a typed 3 (March) is set as 2. Seconds are left
				// unchanged by this call and are not used, since s stays 0 for manual input.
				cal.set(y,mo-1,d,h,mi);
				
				//入力情報が正しいかチェックする
				try {
					cal.getTime();
				} catch ( IllegalArgumentException iae ) {
					jLabel_TimeSetErr.setText("！指定の年月日は存在しません");
					bTimeSetting = false;
					jBtn.setText(BtnName);
					return;
				}
			} else {
				BtnName = jButton_PCtimeSet.getText();
				jBtn = jButton_PCtimeSet;
				jButton_PCtimeSet.setText("更新中");
				// The PC clock supplies seconds too, so only this path sends a non-zero seconds
				// value.
				Calendar calendar = new GregorianCalendar();
				Date trialtime = new Date();
				calendar.setTime(trialtime);
				y = calendar.get(Calendar.YEAR);
				mo = calendar.get(Calendar.MONTH) + 1;
				d = calendar.get(Calendar.DATE);
				h = calendar.get(Calendar.HOUR_OF_DAY);
				mi = calendar.get(Calendar.MINUTE);
				s = calendar.get(Calendar.SECOND);
			}
			// Builds the time text. For example, 2024-03-05 14:07:09 gives "2024", "03", "05",
			// "14", "07", "09". Single-digit parts get a leading zero, and the year is kept to
			// four digits with y%10000.
			String YYYY = String.format("%04d",y%10000);
			String MM = String.valueOf(mo);
			if ( MM.length() == 1 ) MM = "0" + MM;
			String DD = String.valueOf(d);
			if ( DD.length() == 1 ) DD = "0" + DD;
			String HH = String.valueOf(h);
			if ( HH.length() == 1 ) HH = "0" + HH;
			String NN = String.valueOf(mi);
			if ( NN.length() == 1 ) NN = "0" + NN;
			String SS = String.valueOf(s);
			if ( SS.length() == 1 ) SS = "0" + SS;
			
			// For example, "cmd=SET_TIME&val=20240305_140709". This is the same YYYYMMDD_HHMMSS
			// layout that FirstJob expects back from GET_TIME.
			String command = "cmd=SET_TIME&val=" + YYYY + MM + DD + "_" + HH + NN + SS;

			try{
				boolean ret = CommSocket.ExecuteCmd(CodeBaseUrl, command, "SET_TIME");
				if ( !ret ) {
					jLabel_TimeSetErr.setText("！設定に失敗しました。");
				} else 	{
					jLabel_TimeSetErr.setText("時刻を更新しました。");
					// On success, the fields show the values actually sent, so after a PC-time set
					// they hold the PC's date and time.
					jTextField_Year.setText(YYYY);
					jTextField_Month.setText(MM);
					jTextField_Day.setText(DD);
					jTextField_Hour.setText(HH);
					jTextField_Minute.setText(NN);
				}
	        } catch(CommandURLException e) {
	        	switch (e.getCode()) {
	        	case 2:
	        		jLabel_TimeSetErr.setText("！" + e.getMessage());
	        		break;
	        	default:
	        		jLabel_TimeSetErr.setText("！装置から応答を正常に受信できませんでした。");
	        	}
	        }
			
			// Restores the button that was used and clears the flag, once the reply has been
			// handled.
			jBtn.setText(BtnName);
			bTimeSetting = false;
		}
	}
	
	private boolean SetOption_FtpUpload(SetoptionReslt Reslt){
		
		// Compares each FTP field with ReadParam and sends SET_FTPUPLOAD when any differs. The
		// return and ReadParam rules are the same as in the other section methods.
		String command = "";
		boolean	changed = false;

		SystemParam	newParam = new SystemParam();


		//■FTPアップロード設定 更新
		changed = false;
		
		newParam.ftpupload.ip1= jTextField_FtpIP.getText();
		
		if(!newParam.ftpupload.ip1.equalsIgnoreCase(ReadParam.ftpupload.ip1)){
			changed = true;
		}
		
		char[] FtpPass = jPasswordField_FtpPass.getPassword();
		
		newParam.ftpupload.pass1 = new String(FtpPass);
		
		for(int i = 0 ; i < FtpPass.length ; i++ ){
			FtpPass[i] = Character.MIN_VALUE;
		}
		
		if(!newParam.ftpupload.pass1.equalsIgnoreCase(ReadParam.ftpupload.pass1)){
			changed = true;
		}
		
		newParam.ftpupload.user1 = jTextField_FtpUser.getText();
		
		if(!newParam.ftpupload.user1.equalsIgnoreCase(ReadParam.ftpupload.user1)){
			changed = true;
		}
		
		if( jCheckBox_FtpPasv.isSelected() ) {
			newParam.ftpupload.mode1 = "1";
		} else {
			newParam.ftpupload.mode1 = "0";
		}
		
		if(!newParam.ftpupload.mode1.equalsIgnoreCase(ReadParam.ftpupload.mode1)){
			changed = true;
		}
		
		
		// No selection (index -1, set by ViewParameter for an unlisted day count) keeps the stored
		// day, so it does not count as a change.
		if( jComboBox_FtpDay.getSelectedIndex() == -1 ){
			// 未選択時は変更なし
			newParam.ftpupload.day1 = ReadParam.ftpupload.day1;
		} else {
			newParam.ftpupload.day1 = Integer.toString((Integer) jComboBox_FtpDay.getSelectedItem());
		}
		
		if(!newParam.ftpupload.day1.equalsIgnoreCase(ReadParam.ftpupload.day1)){
			changed = true;
		}
		
		
		// With no schedule selected, both interval1 and time1 keep their stored values. Otherwise
		// both are derived from the chosen label through the two schedule maps.
		if( jComboBox_FtpSchedule.getSelectedIndex() == -1 ){
			//　未選択時は変更なし
			newParam.ftpupload.interval1 = ReadParam.ftpupload.interval1;
			newParam.ftpupload.time1 = ReadParam.ftpupload.time1;
		} else {
			newParam.ftpupload.interval1 = ComboBoxItemtoFtpScheduleHash.get(jComboBox_FtpSchedule.getSelectedItem() );
			newParam.ftpupload.time1 = ComboBoxItemtoFtpScheduleHourHash.get(jComboBox_FtpSchedule.getSelectedItem() );
		}
		
		if(!newParam.ftpupload.interval1.equalsIgnoreCase(ReadParam.ftpupload.interval1)){
			changed = true;
		}
		if(!newParam.ftpupload.time1.equalsIgnoreCase(ReadParam.ftpupload.time1)){
			changed = true;
		}
		
		if( changed ){

			// 変更があるので装置に送信する
			jButton_Set.setText("更新中..");

			// 設定文字列を作成
			command = newParam.ftpupload.BuildSetCmdStr();

			jLabel_Status.setText("設定を更新しています。ブラウザの操作をしないでください。");

			try {
				if( !SystemParam.FtpUploadSection.ExecuteCmd(CodeBaseUrl, command, "SET_FTPUPLOAD") ){
					jLabel_Status.setText("！設定の更新中に通信エラーが発生しました。");
					return false;
				}
			} catch(CommandURLException e) {
				switch(e.getCode()){
					case 2 :
						jLabel_Status.setText("！"+e.getMessage());
						break;
					default :
						jLabel_Status.setText("！設定の更新中に通信エラーが発生しました。");
						break;
				}
				return false;
			}
			
			jLabel_Status.setText("システム設定を更新しました。");


			// 変更値を読込値データに反映させる
			ReadParam.ftpupload.ip1 = newParam.ftpupload.ip1;
			ReadParam.ftpupload.pass1 = newParam.ftpupload.pass1;
			ReadParam.ftpupload.user1 = newParam.ftpupload.user1;
			ReadParam.ftpupload.mode1 = newParam.ftpupload.mode1;
			ReadParam.ftpupload.day1 = newParam.ftpupload.day1;
			ReadParam.ftpupload.interval1 = newParam.ftpupload.interval1;
			ReadParam.ftpupload.time1 = newParam.ftpupload.time1;

			Reslt.send = true;
		}

		return true;
	}
	
	private boolean SetOption_Mtu(SetoptionReslt Reslt){
		
		String command = "";
		boolean	changed = false;

		SystemParam	newParam = new SystemParam();

		//■MTU 更新
		changed = false;

		// An empty MTU field keeps the stored value, so nothing is sent. Any other text is
		// compared with ReadParam as is.
		if(jTextField_Mtu.getText().equals("")) {
			newParam.network.mtu = ReadParam.network.mtu;
		} else {
			newParam.network.mtu = jTextField_Mtu.getText();
		}

		if(!newParam.network.mtu.equalsIgnoreCase(ReadParam.network.mtu)){
			changed = true;
		}

		if( changed ){

			// 変更があるので装置に送信する
			jButton_Set.setText("更新中..");

			// 設定文字列を作成
			command = newParam.network.BuildMtuSetCmdStr();

			jLabel_Status.setText("設定を更新しています。ブラウザの操作をしないでください。");

			try {
				// The MTU goes in its own SET_MTU command, separate from the rest of the network
				// section.
				if( !SystemParam.NetworkSection.ExecuteCmd(CodeBaseUrl, command, "SET_MTU") ){
					jLabel_Status.setText("！設定の更新中に通信エラーが発生しました。");
					return false;
				}
			} catch(CommandURLException e) {
				switch(e.getCode()){
					case 2 :
						jLabel_Status.setText("！"+e.getMessage());
						break;
					default :
						jLabel_Status.setText("！設定の更新中に通信エラーが発生しました。");
						break;
				}
				return false;
			}
			
			jLabel_Status.setText("システム設定を更新しました。");


			// 変更値を読込値データに反映させる
			ReadParam.network.mtu = newParam.network.mtu;

			Reslt.send = true;
		}

		return true;
	}
	
	private boolean SetOption_Driver(SetoptionReslt Reslt){
		
		String command = "";
		boolean	changed = false;

		SystemParam	newParam = new SystemParam();


		//■Driver設定 更新
		changed = false;
		
		// The selected combo index picks a code from RS485TypeList: "" gives both flags "0", "F0"
		// gives mewtocol "1", and "C0" gives t2ms "1". For example, index 0 gives mewtocol "0",
		// t2ms "1". This depends on FirstJob having built the list and made a selection.
		if( RS485TypeList[jComboBox_RS485.getSelectedIndex()].equals("") ) {
			newParam.driver.mewtocol = "0";
			newParam.driver.t2ms = "0";
		} else if( RS485TypeList[jComboBox_RS485.getSelectedIndex()].equals("F0") ) {
			newParam.driver.mewtocol = "1";
			newParam.driver.t2ms = "0";
		} else if(RS485TypeList[jComboBox_RS485.getSelectedIndex()].equals("C0")) {
			newParam.driver.mewtocol = "0";
			newParam.driver.t2ms = "1";
		}

		if(!newParam.driver.mewtocol.equalsIgnoreCase(ReadParam.driver.mewtocol)){
			changed = true;
		}
		if(!newParam.driver.t2ms.equalsIgnoreCase(ReadParam.driver.t2ms)){
			changed = true;
		}
		
		if( changed ){

			// 変更があるので装置に送信する
			jButton_Set.setText("更新中..");

			// 設定文字列を作成
			command = newParam.driver.BuildSetCmdStr();

			jLabel_Status.setText("設定を更新しています。ブラウザの操作をしないでください。");

			try {
				// Sent as SET_STARTINI. The UI note beside the selector says a change takes effect
				// only after a restart.
				if( !SystemParam.NetworkSection.ExecuteCmd(CodeBaseUrl, command, "SET_STARTINI") ){
					jLabel_Status.setText("！設定の更新中に通信エラーが発生しました。");
					return false;
				}
			} catch(CommandURLException e) {
				switch(e.getCode()){
					case 2 :
						jLabel_Status.setText("！"+e.getMessage());
						break;
					default :
						jLabel_Status.setText("！設定の更新中に通信エラーが発生しました。");
						break;
				}
				return false;
			}
			
			jLabel_Status.setText("システム設定を更新しました。");


			// 変更値を読込値データに反映させる
			ReadParam.driver.mewtocol = newParam.driver.mewtocol;
			ReadParam.driver.t2ms = newParam.driver.t2ms;

			Reslt.send = true;
		}

		return true;
	}

	private boolean SetOption_Network(SetoptionReslt Reslt){
		
		String command = "";
		boolean	changed = false;

		SystemParam	newParam = new SystemParam();


		//■ネットワーク設定 更新
		changed = false;
		
		// The address and mask are read from the combo editors, so typed values that are not in
		// the list are sent too.
		newParam.network.ip = jComboBox_IP.getEditor().getItem().toString();
		
		if(!newParam.network.ip.equalsIgnoreCase(ReadParam.network.ip)){
			changed = true;
		}
		
		newParam.network.mask = jComboBox_Subnet.getEditor().getItem().toString();
		
		if(!newParam.network.mask.equalsIgnoreCase(ReadParam.network.mask)){
			changed = true;
		}
		
		newParam.network.gw = jTextField_Gateway.getText();
		
		if(!newParam.network.gw.equalsIgnoreCase(ReadParam.network.gw)){
			changed = true;
		}
		
		newParam.network.dns = jTextField_Dns1.getText();
		
		if(!newParam.network.dns.equalsIgnoreCase(ReadParam.network.dns)){
			changed = true;
		}
		
		newParam.network.httpport = jTextField_Webport.getText();
		
		if(!newParam.network.httpport.equalsIgnoreCase(ReadParam.network.httpport)){
			changed = true;
		}
		
		newParam.network.cmdport = jTextField_CommandPort.getText();
		
		if(!newParam.network.cmdport.equalsIgnoreCase(ReadParam.network.cmdport)){
			changed = true;
		}
		
		// The DHCP box becomes "1" or "0", the same values ViewParameter reads back.
		if( jCheckBox_Dhcp.isSelected() ) {
			newParam.network.dhcp = "1";
		} else {
			newParam.network.dhcp = "0";
		}
		
		if(!newParam.network.dhcp.equalsIgnoreCase(ReadParam.network.dhcp)){
			changed = true;
		}
		
		// With a proxy in use, all four proxy fields are read from the form and compared.
		if( !jCheckBox_NoProxy.isSelected() ) {
			
			newParam.network.pxyip = jTextField_ProxyIP.getText();
			
			if(!newParam.network.pxyip.equalsIgnoreCase(ReadParam.network.pxyip)){
				changed = true;
			}
			
			newParam.network.pxyport = jTextField_ProxyPort.getText();
			
			if(!newParam.network.pxyport.equalsIgnoreCase(ReadParam.network.pxyport)){
				changed = true;
			}
			
			newParam.network.pxyuser = jTextField_ProxyUser.getText();
			
			if(!newParam.network.pxyuser.equalsIgnoreCase(ReadParam.network.pxyuser)){
				changed = true;
			}
			
			char[] ProxyPass = jPasswordField_ProxyPass.getPassword();
			
			newParam.network.pxypass = new String(ProxyPass);
			
			for(int i = 0 ; i < ProxyPass.length ; i++ ){
				ProxyPass[i] = Character.MIN_VALUE;
			}
			
			if(!newParam.network.pxypass.equalsIgnoreCase(ReadParam.network.pxypass)){
				changed = true;
			}
			
		} else {
			
			// With "no proxy" ticked, the proxy address is sent as empty, which ViewParameter
			// later reads as "no proxy". Port, user and password keep their stored values, so they
			// are sent unchanged and never count as a change.
			newParam.network.pxyip = "";
			
			if(!newParam.network.pxyip.equalsIgnoreCase(ReadParam.network.pxyip)){
				changed = true;
			}
			
			newParam.network.pxyport = ReadParam.network.pxyport;
			newParam.network.pxyuser = ReadParam.network.pxyuser;
			newParam.network.pxypass = ReadParam.network.pxypass;
			
		}
		
		if( changed ){

			// 変更があるので装置に送信する
			jButton_Set.setText("更新中..");

			// 設定文字列を作成
			command = newParam.network.BuildSetCmdStr();

			jLabel_Status.setText("設定を更新しています。ブラウザの操作をしないでください。");

			try {
				if( !SystemParam.NetworkSection.ExecuteCmd(CodeBaseUrl, command, "SET_NETWORK") ){
					jLabel_Status.setText("！設定の更新中に通信エラーが発生しました。");
					return false;
				}
			} catch(CommandURLException e) {
				switch(e.getCode()){
					case 2 :
						jLabel_Status.setText("！"+e.getMessage());
						break;
					default :
						jLabel_Status.setText("！設定の更新中に通信エラーが発生しました。");
						break;
				}
				return false;
			}
			
			// Unlike the other sections, the success text asks the user to reload the browser
			// page.
			jLabel_Status.setText("設定を完了しました。ブラウザを更新してください。");


			// 変更値を読込値データに反映させる
			ReadParam.network.ip = newParam.network.ip;
			ReadParam.network.mask = newParam.network.mask ;
			ReadParam.network.gw = newParam.network.gw;
			ReadParam.network.dns = newParam.network.dns;
			ReadParam.network.httpport = newParam.network.httpport;
			ReadParam.network.cmdport = newParam.network.cmdport;
			ReadParam.network.pxyip = newParam.network.pxyip;
			ReadParam.network.pxyport = newParam.network.pxyport;
			ReadParam.network.pxyuser = newParam.network.pxyuser;
			ReadParam.network.pxypass = newParam.network.pxypass;
			ReadParam.network.dhcp = newParam.network.dhcp;

			Reslt.send = true;
		}

		return true;
	}

	/***************************************************************************/
	/**
	 * システム設定変更ボタン
	 * 設定変更文字列を作成し、装置へ送信
	 */
	private void SetOption() {
		
		// Runs the sections in a fixed order: system, mail, FTP, MTU, network, driver. It stops at
		// the first send failure. Sections already sent stay applied and are reflected in
		// ReadParam. Every exit clears the busy flag and restores the button text.
		bSystemSettingState01 = true;
		
		SetoptionReslt	reslt = new SetoptionReslt();
		
		//■システム設定 更新(全項目)
		if(!SetOption_System(reslt)){
			// 処理エラーが発生しているので終了
			bSystemSettingState01 = false;
			jButton_Set.setText("設定を更新");
			return;
		}
		//■メール送信設定 更新 (全項目)
		if(!SetOption_Mail(reslt)){
			// 処理エラーが発生しているので終了
			bSystemSettingState01 = false;
			jButton_Set.setText("設定を更新");
			return;
		}
		
		//■FTPアップロード設定 更新(全項目)
		if(!SetOption_FtpUpload(reslt)){
			// 処理エラーが発生しているので終了
			bSystemSettingState01 = false;
			jButton_Set.setText("設定を更新");
			return;
		}

		//■MTU設定 更新
		if(!SetOption_Mtu(reslt)){
			// 処理エラーが発生しているので終了
			bSystemSettingState01 = false;
			jButton_Set.setText("設定を更新");
			return;
		}
		
		//■ネットワーク設定 更新(全項目)
		if(!SetOption_Network(reslt)){
			// 処理エラーが発生しているので終了
			bSystemSettingState01 = false;
			jButton_Set.setText("設定を更新");
			return;
		}

		//■Driver設定 更新(全項目)
		if(!SetOption_Driver(reslt)){
			// 処理エラーが発生しているので終了
			bSystemSettingState01 = false;
			jButton_Set.setText("設定を更新");
			return;
		}

		// When every section matched ReadParam, nothing was sent, and the status label says there
		// was nothing to update.
		if(!reslt.send){
			// 更新する項目はありませんでした。
			jLabel_Status.setText("更新する項目はありません。");
		}

		// 処理終了
		bSystemSettingState01 = false;
		jButton_Set.setText("設定を更新");

	}

	/***************************************************************************/
	/**
	 * 現在の設定と装置時刻を読み出して画面に反映
	 */
	class FirstJob implements Runnable {
		public void run() {

			String date;

			// 前処理
			// 設定ファイルを読み込む
			Config.ReadConfigFile(CodeBaseUrl);

			// ここから現在の設定を取得
			jLabel_Status.setText(("現在の設定を読み込んでいます..."));
			// ViewParameter calls trim or equals on values such as dhcp, pxyip, passguest, the
			// five recipients, mail and FTP mode, and interval1. The files must supply these keys,
			// or the display step throws.
			ReadParameter();
			jLabel_Status.setText("");
			ViewParameter();
			// The time fields are cleared so that no stale values remain if the clock request
			// below fails.
			jTextField_Year.setText("");
			jTextField_Month.setText("");
			jTextField_Day.setText("");
			jTextField_Hour.setText("");
			jTextField_Minute.setText("");

			// Three entries are added in the same order as RS485TypeList below: index 0 and 1 are
			// the two supported device types, and index 2 means none is used.
			jComboBox_RS485.addItem("多回路電力レコーダ KK11A/KK20A [RS485]");
			jComboBox_RS485.addItem("多回路エネルギーモニタ BT3720 [RS485]");
			jComboBox_RS485.addItem("いずれも利用しない [RS485]");

			// 信号種別リストを作成
			RS485TypeList = new String[3];
			RS485TypeList[0] = "C0";
			RS485TypeList[1] = "F0";
			RS485TypeList[2] = "";

			// 設定状態を反映
			if( ReadParam.driver.mewtocol.equals("1") ) {
				jComboBox_RS485.setSelectedIndex(1);
			} else if( ReadParam.driver.t2ms.equals("1") ) {
				jComboBox_RS485.setSelectedIndex(0);
			} else {
				jComboBox_RS485.setSelectedIndex(2);
			}

			try {
				// A code-2 error with a message is shown with a prefix. Any other failure comes
				// back as "", which gets its own message. Both cases end the job with the time
				// fields left empty.
				date = GetTime();
			} catch(CommandURLException e1) {
				jLabel_TimeSetErr.setText("！[装置時刻取得失敗]"+e1.getMessage());
				return;
			}
			if(date.equals("")) {
				jLabel_TimeSetErr.setText("！時刻を取得できませんでした。");
				return;
			}
			// Expects at least 13 characters in the YYYYMMDD_HHMMSS layout. "20240305_140709"
			// gives 2024, 03, 05, 14 and 07, with index 8 (the underscore) skipped.
			jTextField_Year.setText(date.substring(0,4));
			jTextField_Month.setText(date.substring(4,6));
			jTextField_Day.setText(date.substring(6,8));
			jTextField_Hour.setText(date.substring(9,11));
			jTextField_Minute.setText(date.substring(11,13));
		}
	}
/***************************************************************************/
	/**
	 * 設定値を読み出す
	 */
	private void ReadParameter() {

		// Both files are read into the same ReadParam. A key in the same section of the second
		// file overwrites the first, and the driver keys used by the RS485 selector can come from
		// either file.
		CodeBaseUrl = this.getCodeBase();
		if (CodeBaseUrl == null) CodeBaseUrl = this.getCodeBase();

		ReadParam.ReadParamFromConfigFile(CodeBaseUrl);
		ReadParam.ReadParamFromConfigFile(CodeBaseUrl, "etc/start.ini");
	}
	
	/** 
	 * 装置に設定されたパラメータを画面に展開する
	 */
	private void ViewParameter()
	{
		// 1
		Integer NetIPAddComboBoxItemHash_Value =NetIPAddComboBoxItemHash.get(ReadParam.network.ip);
		// An address not in the Config list is appended and recorded with index getItemCount()-1.
		// For example, with three listed items the new one gets index 3, so a later call finds it
		// in the map.
		if(NetIPAddComboBoxItemHash_Value==null){
			jComboBox_IP.addItem(ReadParam.network.ip);
			NetIPAddComboBoxItemHash.put(ReadParam.network.ip, jComboBox_IP.getItemCount()-1);
			jComboBox_IP.setSelectedItem(ReadParam.network.ip);
		}else{
			jComboBox_IP.setSelectedIndex(NetIPAddComboBoxItemHash_Value);
		}
		// 2
		Integer NetSubnetComboBoxItemHash_Value =NetSubnetComboBoxItemHash.get(ReadParam.network.mask);
		// Same append-and-remember step for a mask that is not in the list.
		if(NetSubnetComboBoxItemHash_Value==null){
			jComboBox_Subnet.addItem(ReadParam.network.mask);
			NetSubnetComboBoxItemHash.put(ReadParam.network.mask, jComboBox_Subnet.getItemCount()-1);
			jComboBox_Subnet.setSelectedItem(ReadParam.network.mask);
		}else{
			jComboBox_Subnet.setSelectedIndex(NetSubnetComboBoxItemHash_Value);
		}
		// 3
		jTextField_Webport.setText(ReadParam.network.httpport);
		// 4
		jTextField_Gateway.setText(ReadParam.network.gw);
		// 4-2
		jTextField_CommandPort.setText(ReadParam.network.cmdport);
		// 5
		jTextField_Dns1.setText(ReadParam.network.dns);
		// 6
		if(ReadParam.network.dhcp.equals("1")){
			jCheckBox_Dhcp.setSelected(true);
		}else{
			jCheckBox_Dhcp.setSelected(false);
		}
		// 7
		if(ReadParam.network.pxyip.trim().equals("")){
			jTextField_ProxyIP.setText("");
			setEnable_ProxySettingSection(false);
		}else{
			jTextField_ProxyIP.setText(ReadParam.network.pxyip);
		}
		jTextField_ProxyPort.setText(ReadParam.network.pxyport);
		jTextField_ProxyUser.setText(ReadParam.network.pxyuser);
		jPasswordField_ProxyPass.setText(ReadParam.network.pxypass);
		// 7-2
		jTextField_Mtu.setText(ReadParam.network.mtu);
		
		// 8
		jTextField_TimeServer.setText(ReadParam.ntp.ntp);
		
		// 9
		jTextField_Name.setText(ReadParam.system.name);
		// Mirrors the guest-login listener: a blank stored password ticks the box, then disables
		// and greys the password field.
		if(ReadParam.system.passguest.trim().equals("")){
			jPasswordField_PassGuest.setText("");
			jCheckBox_GuestLogin.setSelected(true);
			jPasswordField_PassGuest.setEnabled(false);
			jPasswordField_PassGuest.setBackground(Config.SystemSetting_TxtFieldBckGrndDisblColr);
		}else{
			jPasswordField_PassGuest.setText(ReadParam.system.passguest);
		}
		jPasswordField_PassAdmin.setText(ReadParam.system.passadmin);
		// 10
		jTextField_SMTPad.setText(ReadParam.mail.ip);
		jTextField_SMTPport.setText(ReadParam.mail.port);
		// Joins non-blank recipients with ';'. For example, "a", "", "c" gives "a;c". If only
		// sendto2 is set, the result starts with ';', such as ";b", and splitting it again puts
		// "b" back into the second slot.
		StringBuffer tmpSendTo  = new StringBuffer("");
		if (!ReadParam.mail.sendto1.trim().equals("")) {
			tmpSendTo.append(ReadParam.mail.sendto1);
		}
		if (!ReadParam.mail.sendto2.trim().equals("")) {
			tmpSendTo.append(";").append(ReadParam.mail.sendto2);
		}
		if (!ReadParam.mail.sendto3.trim().equals("")) {
			tmpSendTo.append(";").append(ReadParam.mail.sendto3);
		}
		if (!ReadParam.mail.sendto4.trim().equals("")) {
			tmpSendTo.append(";").append(ReadParam.mail.sendto4);
		}
		if (!ReadParam.mail.sendto5.trim().equals("")) {
			tmpSendTo.append(";").append(ReadParam.mail.sendto5);
		}
		jTextField_SendTo.setText(tmpSendTo.toString());
		
		jTextField_SendFrom.setText(ReadParam.mail.from);
		jCheckBox_SMTPauth.setSelected(ReadParam.mail.mode.equals("1")?true:false);
		jTextField_AUTHlogin.setText(ReadParam.mail.user);
		jPasswordField_AUTHPass.setText(ReadParam.mail.pass);
		
		// 11
		jTextField_USBkey.setText(ReadParam.usb.usbkey);
		// A stored day count that is not in the list leaves the combo with no selection (-1),
		// which SetOption_System then treats as "unchanged".
		Integer UsbdayComboBoxItemHash_Value =UsbdayComboBoxItemHash.get(ReadParam.usb.usbday);
		if(UsbdayComboBoxItemHash_Value==null){
			jComboBox_USBday.setSelectedIndex(-1);
		}else{
			jComboBox_USBday.setSelectedIndex(UsbdayComboBoxItemHash_Value);
		}
		
		// 12
		jTextField_FtpIP.setText(ReadParam.ftpupload.ip1);
		jPasswordField_FtpPass.setText(ReadParam.ftpupload.pass1);
		jTextField_FtpUser.setText(ReadParam.ftpupload.user1);
		jCheckBox_FtpPasv.setSelected(ReadParam.ftpupload.mode1.equals("1")?true:false);
		Integer FtpDayComboBoxItemHash_Value = FtpDayComboBoxItemHash.get(ReadParam.ftpupload.day1);
		if(FtpDayComboBoxItemHash_Value==null){
			jComboBox_FtpDay.setSelectedIndex(-1);
		}else{
			jComboBox_FtpDay.setSelectedIndex(FtpDayComboBoxItemHash_Value);
		}
		// "h1" selects hourly. "n1" selects index time1 directly, so "7" selects daily at 7, and
		// time1 must be from 1 to 23 to land on a daily entry. A non-numeric time1 or an unknown
		// interval falls back to index 1 (daily at 1).
		if(ReadParam.ftpupload.interval1.equalsIgnoreCase("h1")){
			jComboBox_FtpSchedule.setSelectedIndex(0);
		}else if(ReadParam.ftpupload.interval1.equalsIgnoreCase("n1")){
			try{
				int index = Integer.parseInt(ReadParam.ftpupload.time1);
				jComboBox_FtpSchedule.setSelectedIndex(index);
			}catch(NumberFormatException e){
				jComboBox_FtpSchedule.setSelectedIndex(1);
			}
		}else{
			jComboBox_FtpSchedule.setSelectedIndex(1);
		}
	}
	
	/*
	 * 時間を取得する
	 */
	private String GetTime() throws CommandURLException{
		// Sends GET_TIME and returns the text after the first "val=" token of the '&'-split reply,
		// for example "20240305_140709". A code-2 error with a blank message, any other code, a
		// non-CommandURLException failure or a reply without "val=" all return "". Only a code-2
		// error that carries a message is rethrown.
		final String command = "cmd=GET_TIME";
		String[] retcommands = null;
		CommandURL cmdurl = new CommandURL(CodeBaseUrl);
		try {
			retcommands = cmdurl.SendCommandSplit(command, "GET_TIME", "&");
		} catch (CommandURLException e) {
			e.printStackTrace();
			switch(e.getCode()){
			case 2:
				if(e.getMessage().trim().equals("")){
					return "";
				}else{
					throw e;
				}
			}
			return "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(retcommands==null){
			return "";
		}
		for(int i=0; i<retcommands.length; i++){
			//時間取得成功
			if(retcommands[i].startsWith("val=")){
				return retcommands[i].substring("val=".length());
			}
		}
		return "";
	}
	/**
	 * 外部への接続にプロキシを使用しないかチェックボックスが操作された時
	 * または、ページが読み込まれて、プロキシが未設定の時
	 * プロキシ設定の入力項目の有効/無効を切り替える
	 */
	private void setEnable_ProxySettingSection(boolean b) {
		// Enables or disables the four proxy inputs, using a white or light-grey background, and
		// sets "no proxy" to the opposite state. This keeps the checkbox consistent when
		// ViewParameter calls it. The field contents are not cleared.
		Color BkGndColr;
		if(b){
			BkGndColr = Color.WHITE;
		}else{
			BkGndColr = Color.LIGHT_GRAY;
		}  
		jTextField_ProxyIP.setEnabled(b); 
		jTextField_ProxyIP.setBackground(BkGndColr);
		jTextField_ProxyPort.setEnabled(b); 
		jTextField_ProxyPort.setBackground(BkGndColr);
		jTextField_ProxyUser.setEnabled(b); 
		jTextField_ProxyUser.setBackground(BkGndColr);
		jPasswordField_ProxyPass.setEnabled(b); 
		jPasswordField_ProxyPass.setBackground(BkGndColr);
		jCheckBox_NoProxy.setSelected(!b);
	}

	/**
	 * This method initializes jButton_PCtimeSet 	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_PCtimeSet() {
		if (jButton_PCtimeSet == null) {
			jButton_PCtimeSet = new JButton();
			jButton_PCtimeSet.setBounds(new Rectangle(390, 40, 136, 26));
			jButton_PCtimeSet.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jButton_PCtimeSet.setText("PC時刻をセット");
			jButton_PCtimeSet.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Sets bPCTime before starting the thread, so TimeSetThread uses the PC clock
					// and sends its seconds as well.
					if(!bTimeSetting){
						bPCTime = true;
						Thread thFirst = new Thread(new TimeSetThread());
						thFirst.start();
					}
				}
			});
		}
		return jButton_PCtimeSet;
	}
	/**
	 * This method initializes jCheckBox_SMTPauth	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox_SMTPauth() {
		// Has no listener. SetOption_Mail reads it as mode "1" or "0" when the settings are sent.
		if (jCheckBox_SMTPauth == null) {
			jCheckBox_SMTPauth = new JCheckBox();
			jCheckBox_SMTPauth.setBounds(new Rectangle(15, 760, 271, 21));
			jCheckBox_SMTPauth.setOpaque(false);
			jCheckBox_SMTPauth.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jCheckBox_SMTPauth.setText("SMTP認証を使用する（SMTP-AUTH PLAIN）");
		}
		return jCheckBox_SMTPauth;
	}
	/**
	 * This method initializes jTextField_SMTPad	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_SMTPad() {
		if (jTextField_SMTPad == null) {
			jTextField_SMTPad = new JTextField();
			jTextField_SMTPad.setBounds(new Rectangle(160, 635, 361, 21));
			jTextField_SMTPad.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_SMTPad;
	}
	/**
	 * This method initializes jTextField_SendTo	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_SendTo() {
		if (jTextField_SendTo == null) {
			jTextField_SendTo = new JTextField();
			jTextField_SendTo.setBounds(new Rectangle(160, 685, 361, 21));
			jTextField_SendTo.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_SendTo;
	}
	/**
	 * This method initializes jTextField_SendFrom	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_SendFrom() {
		if (jTextField_SendFrom == null) {
			jTextField_SendFrom = new JTextField();
			jTextField_SendFrom.setBounds(new Rectangle(160, 730, 361, 21));
			jTextField_SendFrom.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_SendFrom;
	}
	/**
	 * This method initializes jTextField_SMTPport	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_SMTPport() {
		if (jTextField_SMTPport == null) {
			jTextField_SMTPport = new JTextField();
			jTextField_SMTPport.setBounds(new Rectangle(160, 660, 51, 21));
			jTextField_SMTPport.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_SMTPport;
	}
	/**
	 * This method initializes jTextField_AUTHlogin	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_AUTHlogin() {
		if (jTextField_AUTHlogin == null) {
			jTextField_AUTHlogin = new JTextField();
			jTextField_AUTHlogin.setBounds(new Rectangle(160, 785, 121, 21));
			jTextField_AUTHlogin.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_AUTHlogin;
	}
	/**
	 * This method initializes jButton_MailTest	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_MailTest() {
		if (jButton_MailTest == null) {
			jButton_MailTest = new JButton();
			jButton_MailTest.setBounds(new Rectangle(15, 810, 96, 26));
			jButton_MailTest.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jButton_MailTest.setText("送信テスト");
			jButton_MailTest.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Ignored while any other update or test action runs. The thread then holds
					// the busy flag, waits five seconds, sends TEST_MAIL and restores the original
					// button text.
					if (bSystemSettingState01) {
						return;
					}
					Thread thTestMail = new Thread(new Runnable() {

						public void run() {
							bSystemSettingState01 = true;
							String BtnName = jButton_MailTest.getText();
							jButton_MailTest.setText("要求送信中");
							try {
								Thread.sleep(5000L);
							} catch (InterruptedException e2) {
								e2.printStackTrace();
							}
							String command = "";
							StringBuffer cmdbuf = new StringBuffer("cmd=TEST_MAIL");
							command = cmdbuf.toString();
							try {
								boolean ret = CommSocket.ExecuteCmd(CodeBaseUrl, command, "TEST_MAIL");
								if(ret){
									jLabel_Status.setText("メールの送信テストを要求しました。宛先で受信確認をしてください。");
								}else{
									jLabel_Status.setText("！メールの送信テストの要求に失敗しました。");
								}
								
							} catch (CommandURLException e1) {
								switch(e1.getCode()){
								case 2:
									jLabel_Status.setText(new StringBuilder("！").append(e1.getMessage()).toString());
									break;
								default: 
									jLabel_Status.setText("！装置から応答を正常に受信できませんでした。");
								}
							}
							jButton_MailTest.setText(BtnName);
							bSystemSettingState01 = false;
						}
					});
					thTestMail.start();
				}
			});
		}
		return jButton_MailTest;
	}
	/**
	 * This method initializes jTextField_CommandPort	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_CommandPort() {
		if (jTextField_CommandPort == null) {
			jTextField_CommandPort = new JTextField();
			jTextField_CommandPort.setBounds(new Rectangle(405, 130, 46, 21));
			jTextField_CommandPort.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_CommandPort;
	}
	/**
	 * This method initializes jTextField_ProxyIP	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_ProxyIP() {
		if (jTextField_ProxyIP == null) {
			jTextField_ProxyIP = new JTextField();
			jTextField_ProxyIP.setBounds(new Rectangle(160, 210, 191, 21));
			jTextField_ProxyIP.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_ProxyIP;
	}
	/**
	 * This method initializes jTextField_ProxyPort	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_ProxyPort() {
		if (jTextField_ProxyPort == null) {
			jTextField_ProxyPort = new JTextField();
			jTextField_ProxyPort.setBounds(new Rectangle(410, 210, 51, 21));
			jTextField_ProxyPort.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_ProxyPort;
	}
	/**
	 * This method initializes jTextField_ProxyUser	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_ProxyUser() {
		if (jTextField_ProxyUser == null) {
			jTextField_ProxyUser = new JTextField();
			jTextField_ProxyUser.setBounds(new Rectangle(160, 235, 161, 21));
			jTextField_ProxyUser.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_ProxyUser;
	}
	/**
	 * This method initializes jPasswordField_ProxyPass	
	 * 	
	 * @return javax.swing.JPasswordField	
	 */
	private JPasswordField getJPasswordField_ProxyPass() {
		if (jPasswordField_ProxyPass == null) {
			jPasswordField_ProxyPass = new JPasswordField();
			jPasswordField_ProxyPass.setBounds(new Rectangle(400, 235, 126, 21));
			jPasswordField_ProxyPass.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jPasswordField_ProxyPass;
	}
	/**
	 * This method initializes jPasswordField_PassGuest	
	 * 	
	 * @return javax.swing.JPasswordField	
	 */
	private JPasswordField getJPasswordField_PassGuest() {
		if (jPasswordField_PassGuest == null) {
			jPasswordField_PassGuest = new JPasswordField();
			jPasswordField_PassGuest.setBounds(new Rectangle(280, 475, 91, 21));
			jPasswordField_PassGuest.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jPasswordField_PassGuest;
	}
	/**
	 * This method initializes jPasswordField_PassAdmin	
	 * 	
	 * @return javax.swing.JPasswordField	
	 */
	private JPasswordField getJPasswordField_PassAdmin() {
		if (jPasswordField_PassAdmin == null) {
			jPasswordField_PassAdmin = new JPasswordField();
			jPasswordField_PassAdmin.setBounds(new Rectangle(280, 500, 91, 21));
			jPasswordField_PassAdmin.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jPasswordField_PassAdmin;
	}
	/**
	 * This method initializes jCheckBox_NoProxy	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox_NoProxy() {
		if (jCheckBox_NoProxy == null) {
			jCheckBox_NoProxy = new JCheckBox();
			jCheckBox_NoProxy.setBounds(new Rectangle(160, 185, 381, 21));
			jCheckBox_NoProxy.setOpaque(false);
			jCheckBox_NoProxy.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jCheckBox_NoProxy.setText("外部への接続にプロキシを使用しない");
			jCheckBox_NoProxy.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setEnable_ProxySettingSection(!jCheckBox_NoProxy.isSelected());
				}
			});
		}
		return jCheckBox_NoProxy;
	}
	/**
	 * This method initializes jPasswordField_AUTHPass	
	 * 	
	 * @return javax.swing.JPasswordField	
	 */
	private JPasswordField getJPasswordField_AUTHPass() {
		if (jPasswordField_AUTHPass == null) {
			jPasswordField_AUTHPass = new JPasswordField();
			jPasswordField_AUTHPass.setBounds(new Rectangle(380, 785, 141, 21));
			jPasswordField_AUTHPass.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jPasswordField_AUTHPass;
	}
	/**
	 * This method initializes jComboBox_USBday	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox_USBday() {
		if (jComboBox_USBday == null) {
			// The type parameter has no runtime effect. init adds Integer items, which is what
			// SetOption_System casts the selection to.
			jComboBox_USBday = new JComboBox<String>();
			jComboBox_USBday.setBounds(new Rectangle(160, 905, 91, 21));
			jComboBox_USBday.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// init later sets this combo non-editable once the day counts have been added.
			jComboBox_USBday.setEditable(true);
		}
		return jComboBox_USBday;
	}
	/**
	 * This method initializes jTextField_USBkey	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_USBkey() {
		if (jTextField_USBkey == null) {
			jTextField_USBkey = new JTextField();
			jTextField_USBkey.setBounds(new Rectangle(160, 880, 361, 21));
			jTextField_USBkey.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_USBkey;
	}


	private JButton getJButton_USBkeyDownload() {
		if (jButton_USBkeyDownload == null) {
			jButton_USBkeyDownload = new JButton();
			jButton_USBkeyDownload.setBounds(new Rectangle(320, 905, 201, 21));
			jButton_USBkeyDownload.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jButton_USBkeyDownload.setText("キーファイルダウンロード");
			// Hidden from the start. If shown, a click opens the named file relative to the code
			// base through the applet context. A malformed URL is only printed.
			jButton_USBkeyDownload.setVisible(false);
			jButton_USBkeyDownload.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String filename = "";
					filename = "UsbKeyfile_djdgOUd92.txt";
					try {
						SystemSetting.this.getAppletContext().showDocument( new URL( SystemSetting.this.getCodeBase(), filename ) );
					} catch (MalformedURLException e1) {
						e1.printStackTrace();
					}
				}
			});
		}
		return jButton_USBkeyDownload;
	}


	private JTextField getJTextField_FtpIP() {
		if (jTextField_FtpIP == null) {
			jTextField_FtpIP = new JTextField();
			jTextField_FtpIP.setBounds(new Rectangle(160, 965, 361, 21));
			jTextField_FtpIP.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_FtpIP;
	}

	/**
	 * This method initializes jTextField_FtpUser
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField_FtpUser() {
		if (jTextField_FtpUser == null) {
			jTextField_FtpUser = new JTextField();
			jTextField_FtpUser.setBounds(new Rectangle(160, 990, 161, 21));
			jTextField_FtpUser.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_FtpUser;
	}

	/**
	 * This method initializes jPasswordField_FtpPass
	 *
	 * @return javax.swing.JPasswordField
	 */
	private JPasswordField getJPasswordField_FtpPass() {
		if (jPasswordField_FtpPass == null) {
			jPasswordField_FtpPass = new JPasswordField();
			jPasswordField_FtpPass.setBounds(new Rectangle(410, 990, 111, 21));
			jPasswordField_FtpPass.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jPasswordField_FtpPass;
	}

	/**
	 * This method initializes jCheckBox_FtpPasv
	 *
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBox_FtpPasv() {
		if (jCheckBox_FtpPasv == null) {
			jCheckBox_FtpPasv = new JCheckBox();
			jCheckBox_FtpPasv.setBounds(new Rectangle(160, 1015, 361, 21));
			jCheckBox_FtpPasv.setOpaque(false);
			jCheckBox_FtpPasv.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jCheckBox_FtpPasv.setText("パッシブ接続をする");
		}
		return jCheckBox_FtpPasv;
	}

	/**
	 * This method initializes jComboBox_FtpDay
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBox_FtpDay() {
		if (jComboBox_FtpDay == null) {
			jComboBox_FtpDay = new JComboBox();
			jComboBox_FtpDay.setBounds(new Rectangle(160, 1035, 91, 21));
			jComboBox_FtpDay.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jComboBox_FtpDay.setEditable(true);
		}
		return jComboBox_FtpDay;
	}

	/**
	 * This method initializes jComboBox_FtpSchedule
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBox_FtpSchedule() {
		if (jComboBox_FtpSchedule == null) {
			jComboBox_FtpSchedule = new JComboBox();
			jComboBox_FtpSchedule.setBounds(new Rectangle(360, 1035, 91, 21));
			jComboBox_FtpSchedule.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jComboBox_FtpSchedule;
	}

	/**
	 * This method initializes jPanel_Texture
	 *
	 * @return JPanel_Texture
	 */
	private JPanel_Texture getJPanel_Texture() {
		// Outer panel placed as the applet's content pane, holding the content pane at its center.
		// The first call builds every widget through getJContentPane.
		if (jPanel_Texture == null) {
			jPanel_Texture = new JPanel_Texture();
			jPanel_Texture.setLayout(new BorderLayout());
			jPanel_Texture.setOpaque(false);
			jPanel_Texture.add(getJContentPane(), BorderLayout.CENTER);
		}
		return jPanel_Texture;
	}

	/**
	 * This method initializes jButton_FtpTest
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButton_FtpTest() {
		if (jButton_FtpTest == null) {
			jButton_FtpTest = new JButton();
			jButton_FtpTest.setBounds(new Rectangle(15, 1060, 121, 26));
			jButton_FtpTest.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jButton_FtpTest.setText("FTP転送テスト");
			jButton_FtpTest.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Ignored while another action holds the busy flag. The thread disables the
					// button, waits five seconds and sends TEST_FTP. The button stays disabled and
					// reads "requested" afterwards, and its tooltip says a page reload is needed
					// to request again.
					if( bSystemSettingState01 ) return;		//2重送信防止
					Thread thTestFtp = new Thread( new Runnable() {
					public void run() {
						bSystemSettingState01 = true;
						jButton_FtpTest.getText();
						jButton_FtpTest.setText( "要求送信中" );
						jButton_FtpTest.setEnabled( false );
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e2) {
							e2.printStackTrace();
						}
						String command = "";
						StringBuffer	cmdbuf = new StringBuffer();
						cmdbuf.append( "cmd=" + "TEST_FTP" );
						command = cmdbuf.toString();
						try {
							boolean ret = CommSocket.ExecuteCmd( CodeBaseUrl, command, "TEST_FTP" );
							if( ret == false ){
								jLabel_Status.setText( "！FTP転送テストの要求に失敗しました。" );
							}else{
								jLabel_Status.setText( "FTP転送テストを要求しました。アップロード先で転送確認をしてください。" );
							}
						} catch ( CommandURLException e1 ) {
							switch(e1.getCode()){
							case 2:
								jLabel_Status.setText("！装置からのエラー応答:" + e1.getMessage() );
								break;
							default:
								jLabel_Status.setText("！装置から応答を正常に受信できませんでした。");
								break;
							}
						}
						jButton_FtpTest.setText( "要求済み" );
						jButton_FtpTest.setToolTipText( "ボタンを有効にして再要求するには画面を更新してください" );
						bSystemSettingState01 = false;
					}
					} );
					thTestFtp.start();
				}
			});
		}
		return jButton_FtpTest;
	}
	private JButton getJButton_NtpSync() {
		if (jButton_NtpSync == null) {
			jButton_NtpSync = new JButton();
			jButton_NtpSync.setBounds(new Rectangle(445, 295, 111, 26));
			jButton_NtpSync.setToolTipText("設定済みのタイムサーバーと同期を行います。結果は時刻補正ログを参照してください。");
			jButton_NtpSync.setText("今すぐ同期");
			jButton_NtpSync.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Same pattern as the FTP test, without the delay: it sends TEST_NTP at once
					// and then leaves the button disabled with the "requested" text and the reload
					// tooltip.
					if( bSystemSettingState01 ) return;									//2重送信防止
					Thread thNtpSync = new Thread( new Runnable() {
						public void run() {
							bSystemSettingState01 = true;
							jButton_NtpSync.getText();
							jButton_NtpSync.setText( "要求送信中" );
							jButton_NtpSync.setEnabled( false );
							String command = "";
							StringBuffer	cmdbuf = new StringBuffer();
							cmdbuf.append( "cmd=" + "TEST_NTP" );
							command = cmdbuf.toString();
							try {
								boolean ret = CommSocket.ExecuteCmd( CodeBaseUrl, command, "TEST_NTP" );
								if( ret == false ){
									jLabel_Status.setText( "！時刻同期の要求に失敗しました。" );
								}else{
									jLabel_Status.setText( "時刻同期を要求しました。時刻補正ログで結果を確認してください。" );
								}
							} catch ( CommandURLException e1 ) {
								switch(e1.getCode()){
								case 2:
									jLabel_Status.setText("！装置からのエラー応答:" + e1.getMessage() );
									break;
								default:
									jLabel_Status.setText("！装置から応答を正常に受信できませんでした。");
									break;
								}
							}
							jButton_NtpSync.setText( "要求済み" );
							jButton_NtpSync.setToolTipText( "ボタンを有効にして再要求するには画面を更新してください" );
							bSystemSettingState01 = false;
						}
					} );
					thNtpSync.start();
				}
			});
		}
		return jButton_NtpSync;
	}


	/**
	 * This method initializes jTextField_Mtu
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField_Mtu() {
		// Holds the MTU text. BtnSetThread requires it to be from 576 to 1500, and SetOption_Mtu
		// sends it only when it differs from the stored value.
		if (jTextField_Mtu == null) {
			jTextField_Mtu = new JTextField();
			jTextField_Mtu.setBounds(new Rectangle(405, 155, 46, 21));
			jTextField_Mtu.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Mtu;
	}

	/**
	 * This method initializes jComboBox_RS485
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBox_RS485() {
		// Stays empty until FirstJob adds the three device entries and selects one from the stored
		// driver flags.
		if (jComboBox_RS485 == null) {
			jComboBox_RS485 = new JComboBox();
			jComboBox_RS485.setBounds(new Rectangle(160, 525, 356, 21));
			jComboBox_RS485.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jComboBox_RS485;
	}

	/**
	 * This method initializes jButton_Reboot
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButton_Reboot() {
		if (jButton_Reboot == null) {
			jButton_Reboot = new JButton();
			jButton_Reboot.setBounds(new Rectangle(15, 570, 111, 26));
			jButton_Reboot.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jButton_Reboot.setText("今すぐ再起動");
			jButton_Reboot.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Ignored while another action holds the busy flag. The thread disables the
					// button, waits five seconds and sends the reset command. The button stays
					// disabled and reads "requested", and the status label reports whether the
					// request was accepted.
					if( bSystemSettingState01 ) return;		//2重送信防止
					Thread thReboot = new Thread( new Runnable() {
						public void run() {
							bSystemSettingState01 = true;
							jButton_Reboot.getText();
							jButton_Reboot.setText( "要求送信中" );
							jButton_Reboot.setEnabled( false );
							try {
								Thread.sleep(5000);
							} catch (InterruptedException e2) {
								e2.printStackTrace();
							}
							String command = "";
							StringBuffer	cmdbuf = new StringBuffer();
							cmdbuf.append( "cmd=" + "RESET_ECOWEB" );
							command = cmdbuf.toString();
							try {
								boolean ret = CommSocket.ExecuteCmd( CodeBaseUrl, command, "RESET_ECOWEB" );
								if( ret == false ){
									jLabel_Status.setText( "！再起動の要求に失敗しました。" );
								}else{
									jLabel_Status.setText( "再起動を要求しました。起動ログで確認をしてください。" );
								}
							} catch ( CommandURLException e1 ) {
								switch(e1.getCode()){
								case 2:
									jLabel_Status.setText("！装置からのエラー応答:" + e1.getMessage() );
									break;
								default:
									jLabel_Status.setText("！装置から応答を正常に受信できませんでした。");
									break;
								}
							}
							jButton_Reboot.setText( "要求済み" );
							bSystemSettingState01 = false;
						}
					} );
					thReboot.start();
				}
			});
		}
		return jButton_Reboot;
	}

}
