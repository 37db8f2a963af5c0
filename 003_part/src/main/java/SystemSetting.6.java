import java.net.URL;
import java.util.HashMap;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class SystemSetting extends JApplet {

	private JButton	jButton_Set	= null;
	private JCheckBox	jCheckBox_Dhcp	= null;
	private JComboBox	jComboBox_IP	= null;
	private JComboBox	jComboBox_Subnet	= null;
	private JTextField	jTextField_Gateway	= null;
	private JTextField	jTextField_Dns1	= null;
	private JTextField	jTextField_Webport	= null;
	private JTextField	jTextField_Year	= null;
	private JTextField	jTextField_Month	= null;
	private JTextField	jTextField_Day	= null;
	private JTextField	jTextField_Hour	= null;
	private JTextField	jTextField_Minute	= null;
	private JLabel	jLabel_Status	= null;
	private JLabel	jLabel_TimeSetErr	= null;
	private JTextField	jTextField_CommandPort	= null;
	private JTextField	jTextField_ProxyIP	= null;
	private JTextField	jTextField_ProxyPort	= null;
	private JTextField	jTextField_ProxyUser	= null;
	private JPasswordField	jPasswordField_ProxyPass	= null;
	private JCheckBox	jCheckBox_NoProxy	= null;
	private JTextField	jTextField_FtpIP	= null;
	private JTextField	jTextField_FtpUser	= null;
	private JPasswordField	jPasswordField_FtpPass	= null;
	private JCheckBox	jCheckBox_FtpPasv	= null;
	private JComboBox	jComboBox_FtpDay	= null;
	private JComboBox	jComboBox_FtpSchedule	= null;
	/**
	 * 設定更新処理中の状態管理
	 */
	private boolean bSystemSettingState01 = false;

	/**
	 * FTPイベント種別文字列と、対応するコンボボックスアイテム文字列
	 */
	private HashMap<String,String> ComboBoxItemtoFtpScheduleHash = new HashMap<String, String>();
	
	/**
	 * FTPアップロード開始時刻と、対応するコンボボックスアイテム文字列
	 */
	private HashMap<String,String> ComboBoxItemtoFtpScheduleHourHash = new HashMap<String, String>();
	
	/**
	 * 
	 * 機器から読み込んだ設定データを保持
	 */
	private SystemParam	ReadParam = new SystemParam();
	
	/**
	 * パラメータ設定で利用
	 */
	private URL	CodeBaseUrl;
	/**
	 * RS485信号種別リスト
	 * コンボボックアイテム順
	 */
	private String[] RS485TypeList;
	private JTextField jTextField_Mtu = null;
	private JComboBox jComboBox_RS485 = null;

	/**
	 * One result object is shared by all sections. send becomes true once any section has actually
	 * sent a command.
	 */
	private class SetoptionReslt {
		boolean send;
		SetoptionReslt(){
			send = false;
		}
	}
	
	/**
	 * Sends the FTP upload section only when a field differs from ReadParam. Returns false only on
	 * a communication failure, and sets Reslt.send when a command was sent.
	 */
	private boolean SetOption_FtpUpload(SetoptionReslt Reslt){
		
		String command = "";
		boolean	changed = false;

		SystemParam	newParam = new SystemParam();


		//■FTPアップロード設定 更新
		changed = false;
		
		newParam.ftpupload.ip1= jTextField_FtpIP.getText();
		
		// Every comparison ignores case and needs the ReadParam field to be non-null.
		if(!newParam.ftpupload.ip1.equalsIgnoreCase(ReadParam.ftpupload.ip1)){
			changed = true;
		}
		
		char[] FtpPass = jPasswordField_FtpPass.getPassword();
		
		newParam.ftpupload.pass1 = new String(FtpPass);
		
		// The password is cleared from the field's char array after it is copied. The String copy
		// in newParam still holds the text.
		for(int i = 0 ; i < FtpPass.length ; i++ ){
			FtpPass[i] = Character.MIN_VALUE;
		}
		
		// The comparison ignores case, so a password that differs only in letter case is treated
		// as unchanged and is not sent.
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
		
		
		if( jComboBox_FtpDay.getSelectedIndex() == -1 ){
			// 未選択時は変更なし
			newParam.ftpupload.day1 = ReadParam.ftpupload.day1;
		} else {
			// The day combo items must be Integer objects, because the selected item is cast to
			// Integer before it is turned into text.
			newParam.ftpupload.day1 = Integer.toString((Integer) jComboBox_FtpDay.getSelectedItem());
		}
		
		if(!newParam.ftpupload.day1.equalsIgnoreCase(ReadParam.ftpupload.day1)){
			changed = true;
		}
		
		
		if( jComboBox_FtpSchedule.getSelectedIndex() == -1 ){
			//　未選択時は変更なし
			newParam.ftpupload.interval1 = ReadParam.ftpupload.interval1;
			newParam.ftpupload.time1 = ReadParam.ftpupload.time1;
		} else {
			// Both maps are keyed by the same combo item text. One schedule entry sets both the
			// interval and the start hour, and both are stored as strings.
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
				// Code 2 carries a message meant for the user, so it is shown as is. Every other
				// code gets the generic communication-error text.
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
	
	/**
	 * Sends the MTU only when it differs from the value read.
	 */
	private boolean SetOption_Mtu(SetoptionReslt Reslt){
		
		String command = "";
		boolean	changed = false;

		SystemParam	newParam = new SystemParam();

		//■MTU 更新
		changed = false;

		// An empty MTU field keeps the value read from the device, so clearing the field sends
		// nothing.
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
	
	/**
	 * Maps the RS485 selection to the mewtocol and t2ms flags and sends them when either flag
	 * changed.
	 */
	private boolean SetOption_Driver(SetoptionReslt Reslt){
		
		String command = "";
		boolean	changed = false;

		SystemParam	newParam = new SystemParam();


		//■Driver設定 更新
		changed = false;
		
		// RS485TypeList follows the order of the combo items. "" means neither protocol, "F0"
		// means mewtocol=1, and "C0" means t2ms=1, so at most one of the two flags is ever "1".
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
				// Driver settings go through the network section's command call under the name
				// SET_STARTINI.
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

	/**
	 * Compares every network field with ReadParam and sends the whole network section if any one
	 * of them differs.
	 */
	private boolean SetOption_Network(SetoptionReslt Reslt){
		
		String command = "";
		boolean	changed = false;

		SystemParam	newParam = new SystemParam();


		//■ネットワーク設定 更新
		changed = false;
		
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
		
		if( jCheckBox_Dhcp.isSelected() ) {
			newParam.network.dhcp = "1";
		} else {
			newParam.network.dhcp = "0";
		}
		
		if(!newParam.network.dhcp.equalsIgnoreCase(ReadParam.network.dhcp)){
			changed = true;
		}
		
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
			
			// The proxy password is read and cleared only when a proxy is in use.
			char[] ProxyPass = jPasswordField_ProxyPass.getPassword();
			
			newParam.network.pxypass = new String(ProxyPass);
			
			for(int i = 0 ; i < ProxyPass.length ; i++ ){
				ProxyPass[i] = Character.MIN_VALUE;
			}
			
			if(!newParam.network.pxypass.equalsIgnoreCase(ReadParam.network.pxypass)){
				changed = true;
			}
			
		} else {
			
			// With no proxy, only the proxy IP is cleared. Port, user and password keep the values
			// read, so they never count as a change here.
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
			
			// Unlike the other sections, success here asks the user to reload the browser, because
			// the address or port of the page may have changed.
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
		
		// This flag stays true for the whole update and is reset on every exit path below.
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

		// This message is shown only when no section found a difference, and it replaces the
		// status left by the last section.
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
			// ViewParameter runs only after ReadParam is filled, so the screen shows the values
			// read from the device.
			ReadParameter();
			jLabel_Status.setText("");
			ViewParameter();
			jTextField_Year.setText("");
			jTextField_Month.setText("");
			jTextField_Day.setText("");
			jTextField_Hour.setText("");
			jTextField_Minute.setText("");
			try {
				date = GetTime();
			} catch(CommandURLException e1) {
				jLabel_TimeSetErr.setText("！[装置時刻取得失敗]"+e1.getMessage());
				// Returning here also skips filling the RS485 combo and RS485TypeList below.
				return;
			}
			if(date.equals("")) {
				jLabel_TimeSetErr.setText("！時刻を取得できませんでした。");
				return;
			}
			// The device time must be at least 13 characters, laid out as YYYYMMDD, one separator
			// character at index 8, then HHMM. For example, the minute is taken from characters 11
			// and 12.
			jTextField_Year.setText(date.substring(0,4));
			jTextField_Month.setText(date.substring(4,6));
			jTextField_Day.setText(date.substring(6,8));
			jTextField_Hour.setText(date.substring(9,11));
			jTextField_Minute.setText(date.substring(11,13));

			// These items must stay in the same order as RS485TypeList below, because
			// SetOption_Driver looks up the type by the selected index.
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
		}
	}
/***************************************************************************/
	/**
	 * 設定値を読み出す
	 */
	private void ReadParameter() {

		CodeBaseUrl = this.getCodeBase();
		if (CodeBaseUrl == null) CodeBaseUrl = this.getCodeBase();

		// Both sources are read into the same ReadParam, and the second read comes from
		// etc/start.ini.
		ReadParam.ReadParamFromConfigFile(CodeBaseUrl);
		ReadParam.ReadParamFromConfigFile(CodeBaseUrl, "etc/start.ini");
	}

}
