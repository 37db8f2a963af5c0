import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.net.URL;
import java.util.HashMap;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class SystemSetting extends JApplet {

	private JCheckBox jCheckBox_Dhcp = null;
	private JComboBox jComboBox_IP = null;
	private JComboBox jComboBox_Subnet = null;
	private JTextField jTextField_Gateway = null;
	private JTextField jTextField_Dns1 = null;
	private JTextField jTextField_Webport = null;
	private JCheckBox jCheckBox_GuestLogin = null;
	private JTextField jTextField_TimeServer = null;
	private JTextField jTextField_Name = null;
	private JLabel jLabel_Status = null;
	private JButton jButton_PCtimeSet = null;
	private JCheckBox jCheckBox_SMTPauth = null;
	private JTextField jTextField_SMTPad = null;
	private JTextField jTextField_SendTo = null;
	private JTextField jTextField_SendFrom = null;
	private JTextField jTextField_SMTPport = null;
	private JTextField jTextField_AUTHlogin = null;
	private JButton jButton_MailTest = null;

	private JTextField jTextField_CommandPort = null;
	private JTextField jTextField_ProxyIP = null;
	private JTextField jTextField_ProxyPort = null;
	private JTextField jTextField_ProxyUser = null;
	private JPasswordField jPasswordField_ProxyPass = null;
	private JPasswordField jPasswordField_PassGuest = null;
	private JPasswordField jPasswordField_PassAdmin = null;
	private JCheckBox jCheckBox_NoProxy = null;
	private JPasswordField jPasswordField_AUTHPass = null;

	private JComboBox jComboBox_USBday = null;
	private JTextField jTextField_USBkey = null;

	private JTextField jTextField_FtpIP = null;
	private JTextField jTextField_FtpUser = null;
	private JPasswordField jPasswordField_FtpPass = null;
	private JCheckBox jCheckBox_FtpPasv = null;
	private JComboBox jComboBox_FtpDay = null;
	private JComboBox jComboBox_FtpSchedule = null;

	private boolean bTimeSetting = false;
	private boolean bSystemSettingState01 =false;
	private HashMap<String, Integer> FtpDayComboBoxItemHash = new HashMap<String, Integer>();
	private HashMap<String, Integer> UsbdayComboBoxItemHash = new HashMap<String, Integer>();
	private HashMap<String, Integer> NetIPAddComboBoxItemHash = new HashMap<String, Integer>();
	private HashMap<String, Integer> NetSubnetComboBoxItemHash = new HashMap<String, Integer>();

	private SystemParam ReadParam = new SystemParam();
	private boolean bPCTime = false;

	private URL CodeBaseUrl; 
	private JTextField jTextField_Mtu = null;

	private static class CommSocket{
		CommSocket(){};
		
		/**
		 * Returns true only when the reply could be split into parts. A CommandURLException is
		 * logged and rethrown so the caller can show its code and message. Any other exception is
		 * only logged and leaves the reply null, so the result is false.
		 */
		public static boolean ExecuteCmd(URL codeBaseUrl, String setcmdstr, String commandkey) throws CommandURLException{
			String[] retcommands = null;
			CommandURL cmdurl = new CommandURL(codeBaseUrl);
			try {
				retcommands = cmdurl.SendCommandSplit(setcmdstr, commandkey, "&");
			} catch (CommandURLException e) {
				e.printStackTrace();
				throw e;
			} catch(Exception e){
				e.printStackTrace();
			}
			
			// A null reply means either no usable response or a non-CommandURL failure.
			if(retcommands==null){
				return false;
			}
			//実行成功
			return true;
		}
	}
	
	/** 
	 * 装置に設定されたパラメータを画面に展開する
	 */
	private void ViewParameter()
	{
		// 1
		Integer NetIPAddComboBoxItemHash_Value =NetIPAddComboBoxItemHash.get(ReadParam.network.ip);
		// A value the combo box does not list yet is appended, and its new index is recorded.
		// Later lookups of the same value then select it by index instead of adding it again.
		if(NetIPAddComboBoxItemHash_Value==null){
			jComboBox_IP.addItem(ReadParam.network.ip);
			NetIPAddComboBoxItemHash.put(ReadParam.network.ip, jComboBox_IP.getItemCount()-1);
			jComboBox_IP.setSelectedItem(ReadParam.network.ip);
		}else{
			jComboBox_IP.setSelectedIndex(NetIPAddComboBoxItemHash_Value);
		}
		// 2
		Integer NetSubnetComboBoxItemHash_Value =NetSubnetComboBoxItemHash.get(ReadParam.network.mask);
		// Same rule as the IP list: an unknown mask is added once and remembered by index.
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
		// A blank guest password is shown as guest login enabled. The password field is locked so
		// it cannot be filled while that box is ticked.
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
		// Non-blank addresses are joined with ";". For example, sendto1 "a" and sendto3 "c" give
		// "a;c". Every address after the first gets a leading ";", so an empty sendto1 with
		// sendto2 "b" gives ";b".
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
		// SMTP authentication and FTP passive mode are both on only for the string "1".
		jCheckBox_SMTPauth.setSelected(ReadParam.mail.mode.equals("1")?true:false);
		jTextField_AUTHlogin.setText(ReadParam.mail.user);
		jPasswordField_AUTHPass.setText(ReadParam.mail.pass);
		
		// 11
		jTextField_USBkey.setText(ReadParam.usb.usbkey);
		Integer UsbdayComboBoxItemHash_Value =UsbdayComboBoxItemHash.get(ReadParam.usb.usbday);
		// An unknown USB day value clears the selection (index -1) rather than adding a new item.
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
		// An unknown FTP day also clears the selection, as for the USB day.
		if(FtpDayComboBoxItemHash_Value==null){
			jComboBox_FtpDay.setSelectedIndex(-1);
		}else{
			jComboBox_FtpDay.setSelectedIndex(FtpDayComboBoxItemHash_Value);
		}
		// The schedule is chosen by interval. "h1" selects index 0. "n1" uses time1 directly as
		// the index, so time1 "3" selects index 3. A non-numeric time1 or any other interval falls
		// back to index 1.
		if(ReadParam.ftpupload.interval1.equalsIgnoreCase("h1")){
			jComboBox_FtpSchedule.setSelectedIndex(0);
		}else if(ReadParam.ftpupload.interval1.equalsIgnoreCase("n1")){
			try{
				int index = Integer.parseInt(ReadParam.ftpupload.time1);
				// time1 must be a valid index into the schedule list; only a parse failure is
				// caught here.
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
		final String command = "cmd=GET_TIME";
		String[] retcommands = null;
		CommandURL cmdurl = new CommandURL(CodeBaseUrl);
		try {
			retcommands = cmdurl.SendCommandSplit(command, "GET_TIME", "&");
		} catch (CommandURLException e) {
			e.printStackTrace();
			switch(e.getCode()){
			// A code 2 error with a blank message has nothing to show, so it is treated as "no
			// time". A code 2 error with a message goes to the caller.
			case 2:
				if(e.getMessage().trim().equals("")){
					return "";
				}else{
					throw e;
				}
			}
			// Any other error code also gives an empty result rather than an exception.
			return "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached with null when a non-CommandURL exception was caught above.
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
			// Absolute bounds; the applet places its parts by fixed coordinates.
			jButton_PCtimeSet.setBounds(new Rectangle(390, 40, 136, 26));
			jButton_PCtimeSet.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jButton_PCtimeSet.setText("PC時刻をセット");
			jButton_PCtimeSet.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// A click is ignored while bTimeSetting is set. bPCTime is set before the
					// thread starts so the thread sees it on its first run.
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
					// Clicks are ignored while a test request is running. The flag is raised
					// inside the worker thread and cleared at its end.
					if (bSystemSettingState01) {
						return;
					}
					Thread thTestMail = new Thread(new Runnable() {

						public void run() {
							bSystemSettingState01 = true;
							// The caption is saved so it can be restored after the "sending"
							// caption.
							String BtnName = jButton_MailTest.getText();
							jButton_MailTest.setText("要求送信中");
							try {
								// The request is sent only after a fixed 5 second wait, so each
								// test takes at least that long. An interruption is logged and the
								// request still goes out.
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
								// For code 2 the message from the device is shown after a "！"
								// prefix; every other code shows a generic no-response message.
								switch(e1.getCode()){
								case 2:
									jLabel_Status.setText(new StringBuilder("！").append(e1.getMessage()).toString());
									break;
								default: 
									jLabel_Status.setText("！装置から応答を正常に受信できませんでした。");
								}
							}
							// The caption and the busy flag are restored on every path, since all
							// CommandURLException outcomes are handled above.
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
					// The proxy fields are enabled exactly when the no-proxy box is not ticked.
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
			jComboBox_USBday = new JComboBox<String>();
			jComboBox_USBday.setBounds(new Rectangle(160, 905, 91, 21));
			jComboBox_USBday.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// Editable, so the user can type a day that is not in the list. A value read from the
			// device that is not in the list still shows as no selection.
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
}
