import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * This applet edits mail, system, NTP and USB settings and the device clock, and sends each group
 * to the device only when it differs from the last values read or saved.
 */
public class SystemSetting extends JApplet {

    // 設定ボタン
    private JButton jButton_Set = null;

	// 時計合わせ関係
    private JTextField jTextField_TimeServer = null;
    private JTextField jTextField_Name = null;	// システム名
    private JTextField jTextField_Year = null;
    private JTextField jTextField_Month = null;
    private JTextField jTextField_Day = null;
    private JTextField jTextField_Hour = null;
    private JTextField jTextField_Minute = null;
    private JButton jButton_TimeSet = null;
    private JLabel jLabel_Status = null;
    private JLabel jLabel_TimeSetErr = null;
    private JButton jButton_PCtimeSet = null;
    
    private JCheckBox jCheckBox_SMTPauth = null;
    private JTextField jTextField_SMTPad = null;
    private JTextField jTextField_SendTo = null;
    private JTextField jTextField_SendFrom = null;
    private JTextField jTextField_SMTPport = null;
    private JTextField jTextField_AUTHlogin = null;
    private JPasswordField jPasswordField_PassGuest = null;
    private JPasswordField jPasswordField_PassAdmin = null;
    private JPasswordField jPasswordField_AUTHPass = null;
    private JComboBox jComboBox_USBday = null;
    private JTextField jTextField_USBkey = null;
    
    private boolean bTimeSetting = false;
    private SystemParam ReadParam = new SystemParam();

    private boolean bPCTime = false;
    
    private URL CodeBaseUrl;
    private String TimeSettingStatusLabelTxt;
    
	// システム・NTP・USB項目の設定コマンド
	private static class SystemOtherSectionCmd extends CommSocket
	{
		SystemOtherSectionCmd() {}

		/**
		 * Each value is URL-encoded so that "&" or "=" inside a name, password or key cannot split
		 * the parameter list.
		 */
		public static String BuildSetCmdStr(SystemParam.NtpSection Ntp, SystemParam.SystemSection System, SystemParam.USBSection USB)
		{
			String command = "";
			StringBuffer cmdbuf = new StringBuffer("cmd=SET_SYSTEM");
			
			cmdbuf.append("&name=").append(encodeValue(System.name));	// システム名
			cmdbuf.append("&passguest=").append(encodeValue(System.passguest));	// ゲストパスワード
			cmdbuf.append("&passadmin=").append(encodeValue(System.passadmin));	// 管理者パスワード
			
			cmdbuf.append("&ntp=").append(encodeValue(Ntp.ntp));
			
			cmdbuf.append("&usbday=").append(encodeValue(USB.usbday));	// USB認証間隔
			cmdbuf.append("&usbkey=").append(encodeValue(USB.usbkey));	// USB認証用キー

			command = cmdbuf.toString();

			return command;
		}

		private static String encodeValue(String value)
		{
			// A null field is sent as an empty value, not as the text "null".
			if ( value == null ) return "";
			try {
				return URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 support is required on every Java platform, so this branch is not expected
				// to run.
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * When bNullcheck is true the field must hold at least one character. Otherwise it may be
	 * empty, and in both cases maxlength is the upper limit.
	 */
	private boolean CheckSetInput(JTextField inputField, int maxlength, boolean bNullcheck)
	{
		int minlength;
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

			// The parts are already known to be non-negative, so a sum of 0 means all four are 0.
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

	private static String[] tokenToArgs(String value, String delimiter) {
		List<String> list = tokenToList(value, delimiter);
		return list.toArray(new String[list.size()]);
	}
	
	/**
	 * Unlike String.split, empty tokens are kept, including a trailing one. For example "1.2.3."
	 * gives four tokens with the last one empty.
	 */
	private static List<String> tokenToList(String value, String delimiter) {
		List<String> list = new ArrayList<String>();
		int i = 0; // 現在の語の始まりの位置
		int j = value.indexOf(delimiter); // 次の区切り文字の位置
		int h = 0; // 取り出した語の数

		while (j >= 0) {
			list.add(value.substring(i, j)); // 語を取り出して List に入れる
			// Skipping by one assumes the delimiter is a single character.
			i = j + 1; // 次の語の始まりの位置へインクリメント
			j = value.indexOf(delimiter, i); // 次の区切り文字の位置
			h++;
		}

		// 最後の語を List に入れる
		list.add(value.substring(i));
		return list;
	}
	
	private static class CommSocket
	{
		CommSocket() {}

		/**
		 * A CommandURLException is logged and rethrown so the caller can show its code. Any other
		 * exception, or a null reply, only makes this return false.
		 */
		public static boolean ExecuteCmd(URL CodeBaseUrl, String setcmdstr, String commandkey) throws CommandURLException
		{
			String[] retcommands = (String[])null;
			CommandURL cmdurl = new CommandURL(CodeBaseUrl);
			try { 
				retcommands = cmdurl.SendCommandSplit(setcmdstr, commandkey, "&");
			} catch (CommandURLException e) {
            	e.printStackTrace();
        		throw e;
			} catch (Exception e) {
	           	e.printStackTrace();
        	}
        	if ( retcommands == null ) return false;

			return true;
		}
	}

	private boolean SetOption_Mail(SetoptionReslt Reslt)
	{
		String command = "";
		boolean changed = false;
		SystemParam newParam = new SystemParam();
		
		// メール設定
		changed = false;
		// Recipients are separated by ";". Only the first five are kept, and unused slots become
		// "" rather than null.
		String[] Tmpsendto = jTextField_SendTo.getText().split(";");
		String[] Tmp2sendto = {"", "", "", "", ""};
		for(int i = 0; i < Tmpsendto.length && i < 5; i++)
			Tmp2sendto[i] = Tmpsendto[i];

		newParam.mail.sendto1 = Tmp2sendto[0];
		// All comparisons ignore case, so an edit that only changes letter case counts as
		// unchanged and nothing is sent.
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
		
		if ( jCheckBox_SMTPauth.isSelected() ) 	newParam.mail.mode = Integer.toString(1);
		else newParam.mail.mode = Integer.toString(0);
		if ( !newParam.mail.mode.equalsIgnoreCase(ReadParam.mail.mode) ) changed = true;
		
		newParam.mail.user = jTextField_AUTHlogin.getText();
		if ( !newParam.mail.user.equalsIgnoreCase(ReadParam.mail.user) ) changed = true;
		
		char[] AUTHPass = jPasswordField_AUTHPass.getPassword();
		newParam.mail.pass = new String(AUTHPass);
		// The char array from the password field is zeroed after the String copy is made.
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
        		// A CommandURLException with code 2 has its own message shown to the user. Any
        		// other code, or a false result, gets the generic communication error.
        		ret = SystemParam.MailSection.ExecuteCmd(CodeBaseUrl, command, "SET_MAIL");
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
	
	private class SetoptionReslt {
		boolean send = false;
	}
	
	class TimeSetThread implements Runnable {
		public void run() {
			// This flag stays true for the whole run. Every early return resets it and restores
			// the button text, so any new exit path must do the same.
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
			// bPCTime chooses the time source: the entered fields, or the current local time of
			// the PC including seconds.
			if ( !bPCTime ) {
				BtnName = jButton_TimeSet.getText();
				jBtn = jButton_TimeSet;
				jButton_TimeSet.setText("更新中");
				
				//入力情報の検証
				try {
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
				// Non-lenient mode makes the later getTime() throw on impossible values such as a
				// 30th of February or hour 25, instead of silently rolling them into the next
				// month or day.
				cal.setLenient(false);
				// Calendar months are zero-based, so the entered month 1 to 12 becomes 0 to 11.
				cal.set(y,mo-1,d,h,mi);
				
				//入力情報が正しいかチェックする
				try {
					// set() stores the fields without checking them; the check only happens here,
					// when the calendar computes the time.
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
			// The year is reduced modulo 10000 and zero-padded, so it is always exactly four
			// digits. For manual input it is already at least 2000 because of the check above.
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
			
			// The value is eight date digits, an underscore, then six time digits. With manual
			// input the seconds stay 0, so they are sent as "00".
			String command = "cmd=SET_TIME&val=" + YYYY + MM + DD + "_" + HH + NN + SS;

			try{
				boolean ret = CommSocket.ExecuteCmd(CodeBaseUrl, command, "SET_TIME");
				if ( !ret ) {
					jLabel_TimeSetErr.setText("！設定に失敗しました。");
				} else 	{
					jLabel_TimeSetErr.setText("時刻を更新しました。");
					// On success the fields are overwritten with the zero-padded values that were
					// actually sent.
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
			
			jBtn.setText(BtnName);
			bTimeSetting = false;
		}
	}
}
