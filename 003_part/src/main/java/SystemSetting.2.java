import java.awt.Dimension;
import java.awt.Point;
import java.net.URL;
import java.util.HashMap;
import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * JApplet --> System Setting
 *
 */
public class SystemSetting extends JApplet {
	// System Setting
	private JLabel			jLabel1 = null;
	private JLabel			jLabel2 = null;
	private JLabel			jLabel4 = null;
	private JLabel			jLabel5 = null;
	private JLabel			jLabel7 = null;
	private JComboBox		jComboBox_IP = null;
	private JComboBox		jComboBox_Subnet = null;
	private JTextField		jTextField_Gateway = null;
	private JTextField		jTextField_Dns1 = null;
	private JTextField		jTextField_Webport = null;
	
	private JLabel			jLabel21 = null;
	private JLabel			jLabel22 = null;
	private JLabel			jLabel23 = null;
	
	private JTextField		jTextField_TimeServer = null;
	private JLabel			jLabel25 = null;
	private JTextField		jTextField_Name = null;
	private JLabel			jLabel_TimeSetErr = null;
	
	// Mail Setting
	private JLabel jLabel9	=	null;
	private JLabel jLabel10	=	null;
	private JLabel jLabel11	=	null;
	private JLabel jLabel12	=	null;
	private JLabel jLabel13	=	null;
	private JLabel jLabel14	=	null;
	private JTextField		jTextField_SMTPad = null;
	private JTextField		jTextField_SendTo = null;
	private JTextField		jTextField_SendFrom = null;
	private JTextField		jTextField_SMTPport = null;
	private JTextField		jTextField_AUTHlogin = null;
	
	private JLabel jLabel8 = null;
	private	JTextField jTextField_CommandPort = null;
	private JLabel jLabel6 = null;
	private JLabel jLabel19 = null;
	private JLabel jLabel24 = null;
	private JLabel jLabel33 = null;
	// Proxy Setting
	private JTextField		jTextField_ProxyIP = null;
	private JTextField		jTextField_ProxyPort = null;
	private JTextField		jTextField_ProxyUser = null;
	private JPasswordField	jPasswordField_ProxyPass = null;
	
	private JPasswordField	jPasswordField_PassGuest = null;
	private JPasswordField	jPasswordField_PassAdmin = null;
	
	private JPasswordField	jPasswordField_AUTHPass = null;
	private JComboBox jComboBox_USBday = null;
	
	private JLabel jLabel39 = null;
	private JTextField jTextField_USBkey = null;
	private JLabel jLabel40 = null;
	private JTextField jTextField_FtpIP = null;
	private JLabel jLabel41 = null;
	private JLabel jLabel42 = null;
	private JTextField jTextField_FtpUser = null;
	private JPasswordField jPasswordField_FtpPass = null;
	private JComboBox jComboBox_FtpDay = null;
	private JComboBox jComboBox_FtpSchedule = null;
	
	private boolean bTimeSetting = false;
	private boolean  bSystemSettingState01 = false;
	
	// Combo HashMap
	private HashMap<String, Integer> FtpDayComboBoxItemHash = new HashMap<String, Integer>() ;
	private HashMap<String, Integer> UsbdayComboBoxItemHash = new HashMap<String, Integer>() ;
	private HashMap<String, String> ComboBoxItemtoFtpScheduleHash = new HashMap<String, String>() ;
	private HashMap<String, String> ComboBoxItemtoFtpScheduleHourHash = new HashMap<String, String>() ;

	private HashMap<String, Integer> NetIPAddComboBoxItemHash = new HashMap<String, Integer>() ;
	private HashMap<String, Integer> NetSubnetComboBoxItemHash = new HashMap<String, Integer>() ;
	// System Data
	private SystemParam ReadParam = new SystemParam();
	private boolean bPCTime = false;
	
	private URL CodeBaseUrl;
	// Default text of the time setting status label
	private String TimeSettingStatusLabelTxt;
	private JLabel jLabel49 = null;
	private JTextField jTextField_Mtu = null;
	

	/**
	 * This method initializes this
	 * 
	 */
	@Override
	public void init() {
		// The state fields are reset here as well as at their declarations, so a repeated call to
		// init on the same instance starts from empty maps and flags instead of adding to earlier
		// ones.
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
        this.setSize(new Dimension(580, 1110));
        

        // If this look and feel is not available on the running platform, the exception is printed
        // and the applet keeps the current look; setup goes on either way.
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
		
		// The USB-day and FTP-day combo boxes hold Integer items, but their lookup maps below are
		// keyed by the decimal String form, so a lookup must use String.valueOf or toString of the
		// value, not the Integer itself.
		jComboBox_USBday.addItem(10);
		jComboBox_USBday.addItem(20);
		jComboBox_USBday.addItem(30);
		jComboBox_USBday.addItem(40);
		jComboBox_USBday.addItem(50);
		jComboBox_USBday.addItem(60);
		jComboBox_USBday.setEditable(false);
		
		// Each value is the position of the matching item added above, so "10" maps to index 0 and
		// "60" to index 5; adding, removing or reordering items needs the same change here.
		UsbdayComboBoxItemHash.put("10", 0);
		UsbdayComboBoxItemHash.put("20", 1);
		UsbdayComboBoxItemHash.put("30", 2);
		UsbdayComboBoxItemHash.put("40", 3);
		UsbdayComboBoxItemHash.put("50", 4);
		UsbdayComboBoxItemHash.put("60", 5);
		
		jComboBox_FtpDay.addItem(1);
		jComboBox_FtpDay.addItem(3);
		jComboBox_FtpDay.addItem(10);
		jComboBox_FtpDay.addItem(20);
		jComboBox_FtpDay.addItem(30);
		jComboBox_FtpDay.addItem(40);
		jComboBox_FtpDay.addItem(50);
		jComboBox_FtpDay.addItem(60);
		jComboBox_FtpDay.setEditable(false);
		
		// Same index rule as the USB-day map: "1" is index 0, "3" is index 1, up to "60" at index
		// 7, matching the order of the addItem calls above.
		FtpDayComboBoxItemHash.put("1", 0);
		FtpDayComboBoxItemHash.put("3", 1);
		FtpDayComboBoxItemHash.put("10", 2);
		FtpDayComboBoxItemHash.put("20", 3);
		FtpDayComboBoxItemHash.put("30", 4);
		FtpDayComboBoxItemHash.put("40", 5);
		FtpDayComboBoxItemHash.put("50", 6);
		FtpDayComboBoxItemHash.put("60", 7);
		
		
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
		
		// Every item label must have an entry in both this map and the hour map below; a label
		// missing from either makes a lookup return null. The hourly choice maps to "h1" and every
		// daily choice maps to "n1".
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
	
		
		
		// The hourly choice also gets the hour "1", so the hour alone does not tell it apart from
		// the daily 1 o'clock choice; the code from the map above is what separates them.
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
} // class SystemSetting
