/*
 * Lets a user view, edit and send the settings of sensors held by a device that is reached through
 * the applet's code base URL. At start-up FirstJob fills the combo boxes and loads the sensor list
 * into two copies. deviceList holds the user's edits and deviceList_org holds the state last known
 * to match the device. Choosing a row writes the form back into the previously shown sensor
 * (ApplyParam), fills the form for the new one (ViewParam) and redraws the list with change marks
 * (SetDeviceList). Send, delete, data-ID swap and rescan each run on their own worker thread,
 * which sets bIxneNoState01 and disables the controls while its command goes out through
 * ExecuteCmd.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Applet entry class: init builds the component tree and starts FirstJob, and every piece of
 * editor state lives in the fields below, shared between the event thread and the worker threads
 * that the jobs start.
 */
public class IxneNo extends JApplet {

	/**
	 * Index into deviceList.Sensors of the sensor the form is showing, or -1 for none; ViewParam
	 * sets it, ApplyParam writes the form back to it, and the up, down, sort and delete handlers
	 * reset it whenever the array is reordered or shrunk so it keeps pointing at the same sensor.
	 */
	int viewindex = -1;

	private JButton jButton_SwitchID = null;
	private JLabel jLabel_Message = null;
	private JComboBox jComboBox_ParamFX_Mode = null;
	private JButton jButton_SearchRom = null;
	private JComboBox jComboBox_SensorType = null;
	private JComboBox jComboBox_ParamFX_Unit = null;

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private JScrollPane jScrollPane_DeviceList = null;

	private JList jList_DeviceList = null;

	private JPanel jPanel_ParamArea = null;

	private JPanel jPanel_ParamCommon = null;

	private JPanel jPanel_DeviceList = null;

	private JPanel jPanel_ViewNumber = null;

	private JPanel jPanel_Control = null;

	private JButton jButton_Send = null;

	private JButton jButton_DeviceUp = null;

	private JButton jButton_DeviceDown = null;

	private JPanel jPanel_DeviceDelete = null;

	private JButton jButton_DeviceDelete = null;

	private JComboBox jComboBox_ParamDataID = null;

	private JTextField jTextField_ParamName = null;

	private JRadioButton jRadioButton_ParamEnable = null;

	private JRadioButton jRadioButton_ParamDisable = null;

	private JLabel jLabel = null;

	private JLabel jLabel1 = null;

	private JLabel jLabel2 = null;

	private JLabel jLabel_ParamMicroLANIDCH = null;

	private JPanel jPanel_Param1D = null;

	private JComboBox jComboBox_Param1D_Rate = null;

	private JLabel jLabel3 = null;

	private JLabel jLabel4 = null;

	private JLabel jLabel5 = null;

	private JComboBox jComboBox_Param1D_ValNameTotal = null;

	private JComboBox jComboBox_Param1D_ValNameHour = null;

	private JLabel jLabel6 = null;

	private JLabel jLabel7 = null;

	private JComboBox jComboBox_Param1D_UnitTotal = null;

	private JComboBox jComboBox_Param1D_UnitHour = null;

	private JLabel jLabel8 = null;

	private JTextField jTextField_Param1D_ScaleMax = null;

	private JLabel jLabel9 = null;

	private JTextField jTextField_Param1D_ScaleMin = null;

	private JCheckBox jCheckBox_Param1D_AnotherDemand = null;

	private JLabel jLabel10 = null;

	private JLabel jLabel_ParamType = null;

	private JLabel jLabel_ParamDeleteMessage = null;

	private JPanel jPanel_Param20 = null;

	private JComboBox jComboBox_Param20_Mode = null;

	private JLabel jLabel11 = null;

	private JTextField jTextField_Param20_ValueMax = null;

	private JLabel jLabel12 = null;

	private JLabel jLabel13 = null;

	private JTextField jTextField_Param20_ValueMin = null;

	private JLabel jLabel14 = null;

	private JLabel jLabel15 = null;

	private JTextField jTextField_Param20_ValName = null;

	private JLabel jLabel16 = null;

	private JLabel jLabel17 = null;

	private JTextField jTextField_Param20_ScaleMax = null;

	private JComboBox jComboBox_Param20_Unit = null;

	private JTextField jTextField_Param20_ScaleMin = null;

	private JLabel jLabel_ParamMessage = null;
	private JPanel jPanel_Param12 = null;
	private JLabel jLabel18 = null;
	private JLabel jLabel19 = null;
	private JTextField jTextField_Param12_StringON = null;
	private JTextField jTextField_Param12_StringOFF = null;
	private JPanel jPanel_Param28 = null;
	private JTextField jTextField_Param28_ScaleMax = null;
	private JLabel jLabel20 = null;
	private JTextField jTextField_Param28_ScaleMin = null;
	private JLabel jLabel21 = null;
	private JPanel jPanel_Param26 = null;
	private JTextField jTextField_Param26_ScaleMax = null;
	private JLabel jLabel22 = null;
	private JTextField jTextField_Param26_ScaleMin = null;
	private JLabel jLabel23 = null;
	private JPanel jPanel_ParamType = null;
	private JPanel_Texture jPanel_Texture = null;

	/**
	 * Sensors are matched to this snapshot by ID_CH, both to mark changed rows and to pick what
	 * SettingJob sends; it is rebuilt from deviceList only after a SET_SENSOR command succeeds, so
	 * after a failed send the edits still count as pending.
	 */
	private DeviceList deviceList_org;//ページ読み込み後のコンフィグ状態記録用
	private DeviceList deviceList;//現在のコンフィグ表示用

	//ダイアログ用アイコン--------------------------------------------------------------------------------------------------------------------------------
	private final ImageIcon imageIcon_dialog = new ImageIcon(getClass().getResource("resource/dialogicon.gif"));
	//--------------------------------------------------------------------------------------------------------------------------------------------------

	ButtonGroup BtnGr_Enable = new ButtonGroup();

	/**
	 * Set from getCodeBase in init before FirstJob starts; the config read, the device list fetch
	 * and every command are all made relative to this URL.
	 */
	URL CodeBaseUrl = null;

	//センサー削除確認ダイアログ関連インスタンス------------------------------------------------------------------------------------------------------------
	private JDialog jDialog_DeleteSensor = null;
	private JPanel jContentPane1 = null;
	private JButton jButton_DialogOK = null;
	private JButton jButton_DialogDisable = null;
	private JButton jButton_DialgCancel = null;
	private JLabel jLabel_DialogMessage = null;
	//------------------------------------------------------------------------------------------------------------------------------------------------

	private int dialogResult = -1;
	/**
	 * These values match the literals 1, 2 and 3 that the dialog buttons write into dialogResult
	 * and that the handlers switch on after the modal dialog closes.
	 */
	private final int DIALOGRESULT_OK = 1;
	private final int DIALOGRESULT_CANCEL = 2;
	private final int DIALOGRESULT_DISABLE = 3;
	/**
	 * Same caption that SettingJob puts back on the send button after "送信中・・・" on each exit path
	 * that changed it.
	 */
	private final String BUTTONSEND_TEXT = "編集内容を送信";

	//セパレータの定義--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private final String CLIPID_CH = "@@@";
	//--------------------------------------------------------------------------------------------------------------------------------------------------------------

	//数値→文字間の変換formatクラス-----------------------------------
	private DecimalFormat df = new DecimalFormat("#.########################################");
	//-------------------------------------------------
	private JLabel jLabel24 = null;
	/**
	 * Parallel to jComboBox_SensorType: the combo's selected index is used directly as the index
	 * here, and the code string found there is sent as the rescan type and picks the address
	 * validation rule.
	 */
	private String[] SensorTypeList;

	/**
	 * True while a worker job runs; each button handler returns at once when it is set, and the
	 * list listener snaps the selection back to viewindex, so the user cannot change the data the
	 * job is working on. Every job sets it inside try and clears it in finally.
	 */
	private boolean bIxneNoState01 = false;

	Tools tools = new Tools();
	/**
	 * Inner-class instance of Tools that parses the numeric text fields and checks their ranges
	 * and min/max order; it is created once and shared by every view and apply method.
	 */
	Tools.StNumStrExpXnzo stNumStrExpXnzo = tools.new StNumStrExpXnzo();

	//開始処理クラス--------------------------------------------------------------------------------------------------
	class FirstJob implements Runnable {

		/**
		 * Runs once on its own thread from init: reads the config first, then creates the type
		 * panels through their getters so that the combo fields exist before items are added, then
		 * fetches the sensor list and shows the first sensor.
		 */
		public void run() {

			//共通設定
			Config.ReadConfigFile(CodeBaseUrl);
			//-----------

			getJPanel_Param20();
			// The getter call just above creates these combos as a side effect, so adding items
			// before it would dereference null. Order counts here: ViewParam20 selects by
			// sensor.Mode as an index and ApplyParam20 stores the selected index back, so position
			// i stands for mode value i.
			jComboBox_Param20_Mode.addItem("0～5V");
			jComboBox_Param20_Mode.addItem("1～5V");
			jComboBox_Param20_Mode.addItem("0～20mA");
			jComboBox_Param20_Mode.addItem("4～20mA");
			jComboBox_Param20_Mode.addItem("0～10V");

			// The unit combo is editable and ViewParam20 selects by string, so a unit not in this
			// list still appears, as editor text.
			jComboBox_Param20_Unit.addItem("%");
			jComboBox_Param20_Unit.addItem("℃");
			jComboBox_Param20_Unit.addItem("mA");
			jComboBox_Param20_Unit.addItem("A");
			jComboBox_Param20_Unit.addItem("V");
			jComboBox_Param20_Unit.addItem("kg");
			jComboBox_Param20_Unit.addItem("°");

			getJPanel_ParamFX();
			// Index 0 and 1 here map to sensor.Mode 1 and 3 in ApplyParamFX, and ViewParamFX maps
			// Mode 1 back to index 0 and any other Mode to index 1.
			jComboBox_ParamFX_Mode.addItem("単相3線式");
			jComboBox_ParamFX_Mode.addItem("三相3線式");

			// These two items only last until the first ViewParamFX call, which removes every item
			// and refills the list for the shown sensor's TrueType.
			jComboBox_ParamFX_Unit.addItem("V");
			jComboBox_ParamFX_Unit.addItem("kV");



			getJPanel_Param1D();


			// Each item pairs a numeric rate with its label; ApplyParam1D stores both the rate and
			// its formatted text from the selected item. The last two share the rate 0.01 and
			// differ only in label, so both send the same multiplier.
			jComboBox_Param1D_Rate.addItem(new P1DRate_CmbBxItm(0.0001d, "0.0001 [定格5A]"));
			jComboBox_Param1D_Rate.addItem(new P1DRate_CmbBxItm(0.001d, "0.001 [定格50A]"));
			jComboBox_Param1D_Rate.addItem(new P1DRate_CmbBxItm(0.01d, "0.01 [定格500A]"));
			jComboBox_Param1D_Rate.addItem(new P1DRate_CmbBxItm(0.01d, "0.01 [定格300A]"));

			// The hour and total unit lists are filled in step, but nothing links their positions:
			// ViewParam1D selects each one by the sensor's own string and ApplyParam1D reads each
			// one's editor text on its own.
			jComboBox_Param1D_UnitHour.addItem("kW");
			jComboBox_Param1D_UnitHour.addItem("m3/h");
			jComboBox_Param1D_UnitHour.addItem("L/h");
			jComboBox_Param1D_UnitHour.addItem("J/h");

			jComboBox_Param1D_UnitTotal.addItem("kWh");
			jComboBox_Param1D_UnitTotal.addItem("m3");
			jComboBox_Param1D_UnitTotal.addItem("L");
			jComboBox_Param1D_UnitTotal.addItem("J");

			jComboBox_Param1D_ValNameHour.addItem("電力");
			jComboBox_Param1D_ValNameHour.addItem("油量/h");
			jComboBox_Param1D_ValNameHour.addItem("熱量/h");

			jComboBox_Param1D_ValNameTotal.addItem("電力量");
			jComboBox_Param1D_ValNameTotal.addItem("油量");
			jComboBox_Param1D_ValNameTotal.addItem("熱量");

			// Sized for the three combo items added below; adding a sensor type means growing this
			// array and adding the item at the same position, or the search button reads the wrong
			// code or runs past the end.
			SensorTypeList = new String[3];

			getJPanel_SearchRom();

			// Positions 0, 1 and 2 here correspond to the codes "F0", "C0" and "D0" stored just
			// below.
			jComboBox_SensorType.addItem("多回路エネルギーモニタ BT3720 [RS485]");
			jComboBox_SensorType.addItem("多回路電力レコーダ KK11A/KK20A [RS485]");
			jComboBox_SensorType.addItem("\u03bcTURTLE [TCP/IP]");

			//コンボボックスリストの位置とSensorTypeListの位置は揃ってなければならない。
			SensorTypeList[0] = "F0";
			SensorTypeList[1] = "C0";
			SensorTypeList[2] = "D0";


			// Shown while GetDeviceList runs and cleared afterwards whether or not the fetch
			// worked.
			jLabel_Message.setText("センサーの情報を取得しています...");

			// When this returns null the block below is skipped, the list stays empty and the form
			// stays blank; deviceList_org is still created so that later lookups on it do not meet
			// null.
			deviceList = DeviceList.GetDeviceList(CodeBaseUrl);

			deviceList_org = new DeviceList();

			if(deviceList != null){

				//表示用デバイスリスト情報のParamをセットする。（Paramがある場合のみ行う）
				if(deviceList.Sensors != null){
					// Prepares each sensor's string fields before the snapshot is copied below, so
					// both lists start from the same prepared values and no row shows as changed
					// on first display.
					for(int i = 0 ; i < deviceList.Sensors.length ; i++){
						deviceList.Sensors[i].ParamSetString();
					}
				}

				//読み込み時の状態保存用にコピー。
				if(deviceList.Sensors != null){
					// Snapshot of the device state right after loading; SettingJob and
					// SetDeviceList compare against it by ID_CH.
					deviceList_org.Sensors = deviceList.GetCopySensors();
				}

				if(deviceList_org.Sensors != null){
					// SensorCount is kept equal to the snapshot array length each time the
					// snapshot is rebuilt.
					deviceList_org.SensorCount = deviceList_org.Sensors.length;
				}


				//本のクラス（IxneNo）のdeviceListインスタンスをセットする。
				SetDeviceList();//本の機器ステータス表示

			}

			jLabel_Message.setText("");
			// Selecting row 0 fires the list listener with viewindex still -1: ApplyParam(-1)
			// returns at once, ViewParam(0) fills the form, and the list is redrawn and
			// reselected.
			if(deviceList != null && deviceList.Sensors != null){
				jList_DeviceList.setSelectedIndex(0);
			}

			System.out.println("IxneNo v1.06.02.00 Start.");

		}

	};
	//---------------------------------------------------------------------------------------------------------------


	//センサー再検索要求ジョブクラス--------------------------------------------------------------------------------------------------
	class RescanJob implements Runnable{

		String sensorType;
		String sensorAddress;
		/**
		 * Takes the type first and the address second; RescanSensor receives them in the other
		 * order and swaps them back when it builds the job.
		 */
		RescanJob(String stype , String address){
			this.sensorType = stype;
			this.sensorAddress = address;
		}

		//センサー再検索要求処理を一つのスレッドとする。
		public void run(){

			// An empty type or address ends the job before the busy flag or the controls are
			// touched, so the UI stays as it was.
			if(sensorType.equals(""))return;
			if(sensorAddress.equals(""))return;

			//ControlEnabled(false)を呼び出したら必ずControlEnabled(true)を呼び出すためにtry-finallyを使う。
			try {

				// Set inside the try so the finally block always clears it and re-enables the
				// controls, including on each early return below.
				bIxneNoState01 = true;

				ControlEnabled(false);

				// The caption is saved so that each path below can restore it after the temporary
				// "sending" text.
				String strButton = jButton_SearchRom.getText();
				jButton_SearchRom.setText("送信中・・・");

				// Example: address "3" with type "F0" gives "cmd=SCAN_SENSOR&addr=3&type=F0"; the
				// address has already been checked and, for "C0" or "D0", possibly rewritten by
				// the search button handler.
				String setcmd = "cmd=SCAN_SENSOR" +
				"&addr=" + sensorAddress +
				"&type=" + sensorType;

				jLabel_Message.setText("センサーの再検索を要求しています。ブラウザの操作をしないでください。");

				boolean ret = false;
				try{

					// ExecuteCmd returns false when no reply could be split and throws
					// CommandURLException for errors that carry a code; both are mapped to
					// messages below.
					ret = ExecuteCmd(CodeBaseUrl , setcmd , "SCAN_SENSOR");

				} catch (CommandURLException e) {

					// Code 2 gets the message that the device sent back an error; any other code
					// gets the communication-error message.
					switch(e.getCode()){
					case 2:
						jLabel_Message.setText("！装置からエラー応答が返されました。");
						break;
					default:
						jLabel_Message.setText("！再検索の要求中に通信エラーが発生しました。");
						break;
					}

					jButton_SearchRom.setText(strButton);

					return;
				}

				// False here means ExecuteCmd got no reply array, which is reported as a
				// communication error.
				if(ret == false){

					jLabel_Message.setText("！再検索の要求中に通信エラーが発生しました。");

					jButton_SearchRom.setText(strButton);

					return;
				}

				// A successful request does not change either sensor list; newly found sensors
				// only appear after the page is loaded again and FirstJob runs anew.
				jLabel_Message.setText("検出されたセンサーはブラウザの再読み込み後に表示されます。");

				jButton_SearchRom.setText(strButton);

			} finally {

				// Runs on every exit path, so the controls never stay disabled after a rescan,
				// even after a failed one.
				bIxneNoState01 = false;

				ControlEnabled(true);

			}
		}
	};
	//---------------------------------------------------------------------------------------------------------------

	//データIDの振り替えジョブクラス----------------------------------------

	class IDChangingJob implements Runnable{

		String sourceID;
		String targetID;

		/**
		 * Both arguments are DataID values: the source is the shown sensor's DataID and the target
		 * is the one chosen in the data ID combo.
		 */
		IDChangingJob(String sourceid , String targetid){
			this.sourceID = sourceid;
			this.targetID = targetid;
		}

		//デバイスリスト更新表示処理を一つのスレッドとする。
		public void run(){

			StringBuffer sb = new StringBuffer();

			//元のリストと表示用リストの両方で振り替え対象のインデックスを取得する。IDがなければ終了する。

			if(deviceList_org == null)return;
			if(deviceList == null)return;

			// Both sensors are looked up by DataID in both lists, because after success the swap
			// has to be written into the snapshot as well as the edited list.
			int orgtargetindex = deviceList_org.GetSensorIndexFromID(targetID);
			int orgsourceindex = deviceList_org.GetSensorIndexFromID(sourceID);

			int targetindex = deviceList.GetSensorIndexFromID(targetID);
			int sourceindex = deviceList.GetSensorIndexFromID(sourceID);

			// If either DataID is missing from either list the job returns before setting the busy
			// flag, so nothing is sent and the UI is unchanged.
			if(orgtargetindex < 0)return;
			if(orgsourceindex < 0)return;
			if(targetindex < 0)return;
			if(sourceindex < 0)return;

			//ControlEnabled(false)を呼び出したら必ずControlEnabled(true)を呼び出すためにtry-finallyを使う。
			try {

				// From here on each exit goes through finally, which clears the flag and
				// re-enables the controls.
				bIxneNoState01 = true;

				if(deviceList == null)return;
				if(deviceList.Sensors == null)return;

				ControlEnabled(false);

				// The caption is saved so that each outcome below can restore it.
				String strButton = jButton_SwitchID.getText();
				jButton_SwitchID.setText("送信中・・・");

				// The command names both sensors by ID_CH, not by the DataID values being swapped;
				// example: ID_CH "A_1" as source and "B_1" as target gives
				// "cmd=SWITCH_DATAID&source=A_1&target=B_1".
				String setcmd = "cmd=SWITCH_DATAID" +
				"&source=" + deviceList.Sensors[sourceindex].ID_CH +
				"&target=" + deviceList.Sensors[targetindex].ID_CH;

				jLabel_Message.setText("データIDを交換しています。ブラウザの操作をしないでください。");

				boolean ret = false;
				try{

					ret = ExecuteCmd(CodeBaseUrl , setcmd , "SWITCH_DATAID");

				} catch (CommandURLException e) {

					switch(e.getCode()){
					case 2:
						jLabel_Message.setText("！装置からエラー応答が返されました。");
						break;
					default:
						jLabel_Message.setText("！設定の更新中に通信エラーが発生しました。");
						break;
					}

					jButton_SwitchID.setText(strButton);

					return;
				}

				// False from ExecuteCmd means no reply array came back; the lists are left
				// untouched.
				if(ret == false){

					jLabel_Message.setText("！設定の更新中に通信エラーが発生しました。");
					jButton_SwitchID.setText(strButton);

					return;
				}

				// Only past this point did the device accept the swap, so only now are the local
				// lists changed.
				jLabel_Message.setText("データIDを交換しました。");
				jButton_SwitchID.setText(strButton);

				//元の機器リスト
				deviceList_org.Sensors[orgtargetindex].DataID = sourceID;
				// The snapshot and the edited list get the same DataID swap and the same
				// Enabled=false on both sensors, so the two lists stay alike for these fields and
				// SetDeviceList does not mark the swap as an unsent edit.
				deviceList_org.Sensors[orgsourceindex].DataID = targetID;
				deviceList_org.Sensors[orgtargetindex].Enabled = false; //無効からの設定になる。
				deviceList_org.Sensors[orgsourceindex].Enabled = false; //無効からの設定になる。

				deviceList.Sensors[targetindex].DataID = sourceID;
				deviceList.Sensors[sourceindex].DataID = targetID;
				deviceList.Sensors[targetindex].Enabled = false; //無効からの設定になる。
				deviceList.Sensors[sourceindex].Enabled = false; //無効からの設定になる。

				// The list is redrawn first so the new DataIDs appear; the reselect below fires
				// the list listener, but with the busy flag still set it only puts the selection
				// back at viewindex.
				SetDeviceList();

				// Redraws the form for the same sensor so its data ID combo and Enabled radio show
				// the values after the swap.
				ViewParam(viewindex);
				jList_DeviceList.setSelectedIndex(viewindex);

			} finally {

				bIxneNoState01 = false;

				ControlEnabled(true);

			}
		}


	};
	//---------------------------------------------------------------------------------------------------------------

	//P1DRate_CmbBxItmクラス-----------------------------------------
	private class P1DRate_CmbBxItm{
		/**
		 * A Sensor is created here only to reach its df formatter, so each item's rate text is
		 * formatted the same way as the sensor's own values.
		 */
		Sensor snsr = new Sensor();

		public String sText = "";

		public Double rate;
		public String sRate;

		/**
		 * rate is the value ApplyParam1D stores as sensor.Multiplier when this item is selected,
		 * and text is only the label shown in the list.
		 */
		public P1DRate_CmbBxItm(Double rate , String text){

			this.sText = text;
			this.rate = rate;

			// sRate is the text ApplyParam1D stores as strParam_Multiplier when this item is
			// selected, so the text field and the number always come from the same rate.
			this.sRate = snsr.df.format(this.rate);
		}

		@Override
		public String toString(){
			// JComboBox draws each item through toString, so the list shows the label and not the
			// rate.
			return this.sText;
		}

	};
	//------------------------------------------------------------

	public static boolean ExecuteCmd(URL codeBaseUrl, String setcmdstr, String commandkey) 
										throws CommandURLException {
		// Sends one command string to the device and reports whether a reply came back.
		// SendCommandSplit splits the reply on "&" and checks it against commandkey; a
		// CommandURLException is logged and rethrown so the caller can show a message for its
		// code, while any other exception is only logged and leaves retcommands null. The result
		// is true exactly when a reply array came back.
		String[] retcommands = null;
		CommandURL	cmdurl;
		cmdurl = new CommandURL(codeBaseUrl);
		try {
			retcommands = cmdurl.SendCommandSplit(setcmdstr, commandkey, "&");
		} catch (CommandURLException e) {
			e.printStackTrace();
			throw(e);
		} catch (Exception e) {
			// Any other failure is swallowed here; the caller only sees it as a false return.
			e.printStackTrace();
		}
		if (retcommands == null) { 
			return false;
		}
		return true;
	}
	
	/**
	 * Sends every sensor whose edited values differ from the snapshot in one SET_SENSOR command,
	 * then makes the edited list the new snapshot. Only one instance runs at a time through
	 * SendSetting.
	 */
	class SettingJob implements Runnable {
		public void run() {
			StringBuffer bufCommand = new StringBuffer();
			String addcmd;
			boolean ret;
			try {
				// Set before the null checks so that their early returns also pass through finally
				// and re-enable the controls.
				bIxneNoState01 = true;
				if (deviceList == null) {
					return;
				} 
				if (deviceList.Sensors == null) {
					return;
				}
				
				// Disabled before validation, so each return below, including the validation
				// failures, re-enables them in finally.
				ControlEnabled(false);
				DeviceList.CheckParamRslt	chkRslt;
				// Validates the whole edited list before anything is sent; error code 4097 and
				// 4098 get their own messages, any other failure gets the generic invalid-input
				// message, and in every case nothing is sent.
				chkRslt = deviceList.CheckParam();
				if (!chkRslt.bRslt) {
					if (chkRslt.ErrorCode == 4097) { 
						jLabel_Message.setText("！有効センサ数の上限32を超えています。");
						return; 
					} else if (chkRslt.ErrorCode == 4098) {
						jLabel_Message.setText("！重複しているセンサー名称があります。");
						return; 
					} else {
						jLabel_Message.setText("！入力が正しくない項目があります。");
						return; 
					}
				}
				// Only sensors found in the snapshot by ID_CH and differing from it add a
				// fragment; an edited sensor with no match in the snapshot is skipped.
				for (int i=0; i<deviceList.Sensors.length; i++) {
					int index = deviceList_org.GetSensorIndexFromID_CH(deviceList.Sensors[i].ID_CH);
					if (index >= 0) {
						if (!deviceList.Sensors[i].isEqual(deviceList_org.Sensors[index])) {
							addcmd = deviceList.Sensors[i].MakeSetCommand();
							bufCommand.append(addcmd);
						}
					}
				}
				// With no differences nothing is sent and the snapshot stays as it was.
				if (bufCommand.length() == 0) {
					jLabel_Message.setText("設定変更された項目はありません。");
					return;
				}
				// The caption is changed only after validation and the change check pass, so the
				// returns above never have to restore it.
				jButton_Send.setText("送信中・・・");

				// The fragments are joined with no separator added here, so each one from
				// MakeSetCommand carries its own; example: two changed sensors give
				// "cmd=SET_SENSOR" followed by the first fragment and then the second.
				String setcmd = "cmd=SET_SENSOR" + bufCommand.toString();
		
				jLabel_Message.setText("設定を更新しています。ブラウザの操作をしないでください。");
				try {
					// Code 2 is reported as an error reply from the device and any other code as a
					// communication error; either way the snapshot is not rebuilt, so the rows
					// stay marked as changed.
					ret = ExecuteCmd(CodeBaseUrl, setcmd, "SET_SENSOR");
				} catch (CommandURLException e) {
					switch(e.getCode()) {
					case 2 :
						jLabel_Message.setText("！装置からエラー応答が返されました。");
						break;
					default :
						jLabel_Message.setText("！設定の更新中に通信エラーが発生しました。");
						break;
					}
					jButton_Send.setText("編集内容を送信");
					return;
				}
				// No reply array: the same communication-error text, and the edits stay pending.
				if (!ret) {
					jLabel_Message.setText("！設定の更新中に通信エラーが発生しました。");
					jButton_Send.setText("編集内容を送信");
					return;
				}
				
				jLabel_Message.setText("センサーパラメータ設定を更新しました。");
				jButton_Send.setText("編集内容を送信");
				
				// After success the snapshot is replaced by a copy of the edited list, so what was
				// just sent becomes the baseline and the "*" marks disappear on the next
				// SetDeviceList.
				deviceList_org = new DeviceList();

				if (deviceList != null) {
					deviceList_org.Sensors = deviceList.GetCopySensors();
				}
				if (deviceList_org.Sensors != null) {
					deviceList_org.SensorCount = deviceList_org.Sensors.length;
				}
				// Form, list and selection are refreshed from the new baseline; the reselect only
				// snaps back to viewindex because the busy flag is still set.
				ViewParam(viewindex);
				SetDeviceList();
				jList_DeviceList.setSelectedIndex(viewindex);
			} finally {
				bIxneNoState01 = false;
				// Runs in finally, after every outcome, just before the controls are re-enabled.
				System.gc();
				ControlEnabled(true);
			}
		}
	}

	/**
	 * Last SettingJob thread, kept so that a new one is started only once the previous one has
	 * finished.
	 */
	Thread thSettingJob = null;
	/**
	 * Starts a SettingJob unless an earlier one is still alive, in which case the request is
	 * dropped silently; a RuntimeException from creating or starting the thread is only logged.
	 */
	void SendSetting() {
		try {
			if (thSettingJob != null) {
				if (!thSettingJob.isAlive()) {
					thSettingJob = new Thread(new SettingJob()); 
					thSettingJob.start();
				}
			} else {
				thSettingJob = new Thread(new SettingJob()); 
				thSettingJob.start();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	Thread thIDChangingJob = null;
	/**
	 * Same single-thread guard as SendSetting: a swap requested while the previous one still runs
	 * is dropped.
	 */
	void SendIDChange(String sourceid, String targetid) {
		try {
			if (thIDChangingJob != null) {
				if (!thIDChangingJob.isAlive()) {
					thIDChangingJob = new Thread(new IDChangingJob(sourceid, targetid)); 
					thIDChangingJob.start();
				}
			} else {
				thIDChangingJob = new Thread(new IDChangingJob(sourceid, targetid)); 
				thIDChangingJob.start();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	Thread thRescanJob = null;
	/**
	 * Same single-thread guard; note that the job's constructor takes the type before the address.
	 */
	void RescanSensor(String address, String sensortype) {
		try {
			if (thRescanJob != null) {
				if (!thRescanJob.isAlive()) {
					thRescanJob = new Thread(new RescanJob(sensortype, address)); 
					thRescanJob.start();
				}
			} else {
				thRescanJob = new Thread(new RescanJob(sensortype, address)); 
				thRescanJob.start();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 削除ボタンイベントによって呼び出されるジョブ<br>
	 * コマンド送信結果によって変数、データを更新する。<br>
	 * 成功の場合、削除対象のセンサーを各リストから削除する。<br>
	 * 以下の場合削除処理は行わない<br>
	 * 　デバイス一覧を取得できていない<br>
	 * 　センサー一覧を取得できていない<br>
	 * 削除対象センサーを表示しているパネルは削除後、デバイス一覧の次のセンサーを表示する。
	 * 次のセンサーが無い場合は、最後のセンサーを表示する。最後も無い場合は、
	 * パネルを初期化する。
	 * コマンド送信後はボタン表示をもとの表示に戻す。
	 */
	class DeleteJob implements Runnable {
	
		/**
		 * 削除対象センサーのID_CH
		 */
		String targetID_CH;
		
		/**
		 * コンストラクタ<br>
		 * 削除対象センサーのID_CH。<br>
		 * 必ず一覧上にあるデータが有効。データが無いものが指定されると以後の処理は何もしない。
		 * @param id_ch
		 */
		DeleteJob(String id_ch) {
			this.targetID_CH = id_ch;
		}
		/**
		 * Works on local copies of the indexes found by ID_CH, since the snapshot and the edited
		 * list can hold the same sensor at different positions after up, down or sort.
		 */
		public void run() {
			StringBuffer bufCommand = new StringBuffer();
			// These checks come before the busy flag is set, so an early return here leaves the
			// controls alone.
			if (deviceList_org == null) {
				return;
			} 
			if (deviceList == null) {
				return;
			} 

			// 各リスト上の削除対象の位置はID_CHで探す。
			int	orgtargetindex = deviceList_org.GetSensorIndexFromID_CH(this.targetID_CH);
			// The target must exist in both lists; if either lookup gives -1 the job ends without
			// sending anything.
			int	targetindex = deviceList.GetSensorIndexFromID_CH(this.targetID_CH);
			if (orgtargetindex < 0) return;
			if (targetindex < 0) return;
			
			// From here on each exit passes through finally, which clears the flag and re-enables
			// the controls.
			try {
				bIxneNoState01 = true;
				if (deviceList == null) {
					return;
				} 
				if (deviceList.Sensors == null) {
					return;
				}
				
				// Disabled before the command is built, and re-enabled in finally on every path.
				ControlEnabled(false);
				String strButton = jButton_DeviceDelete.getText();
				jButton_DeviceDelete.setText("送信中・・・");
				// The command names the sensor by its ID, not its ID_CH, and the "&ch=" part is
				// added only when isDeleleOtherChannel is false, taking just the last character of
				// ID_CH. Example: ID "X" with ID_CH ending in "2" gives
				// "cmd=DEL_SENSOR&val=X&ch=2".
				String setcmd = "cmd=DEL_SENSOR&val=" + deviceList.Sensors[targetindex].ID;
				if (!deviceList.Sensors[targetindex].isDeleleOtherChannel()) {
					setcmd += "&ch=" + targetID_CH.substring(targetID_CH.length() - 1);
				}
				
				jLabel_Message.setText("センサーの登録情報を削除しています。ブラウザの操作をしないでください。");
				boolean ret;
				try {
					ret = ExecuteCmd(CodeBaseUrl, setcmd, "DEL_SENSOR");
				} catch (CommandURLException e) {
					switch(e.getCode()) {
					case 2 :
						jLabel_Message.setText("！装置からエラー応答が返されました。");
						break;
					default :
						jLabel_Message.setText("！設定の更新中に通信エラーが発生しました。");
						break;
					}
					jButton_DeviceDelete.setText(strButton);
					return;
				}
				// No reply array from ExecuteCmd is reported as a communication error and neither
				// list changes.
				if (!ret) {
					jLabel_Message.setText("！設定の更新中に通信エラーが発生しました。");
					jButton_DeviceDelete.setText(strButton);
					return;
				}
				jLabel_Message.setText("センサーを削除しました。");
				jButton_DeviceDelete.setText(strButton);
				// Each list is trimmed at its own index, since the target can sit at a different
				// position in each; DeleteSensor may also drop other channels that share the ID.
				DeleteSensor(deviceList, targetindex);
				DeleteSensor(deviceList_org, orgtargetindex);
				SetDeviceList();
				// After the removal, the same index now holds the sensor that followed the deleted
				// one; when the deleted one was last, the new last row is chosen instead.
				if (deviceList.Sensors != null) {
					if (targetindex < deviceList.Sensors.length) {
						jList_DeviceList.setSelectedIndex(targetindex);
					}
					else {
						jList_DeviceList.setSelectedIndex(deviceList.Sensors.length - 1);
					}
					ViewParam(jList_DeviceList.getSelectedIndex());
				} else {
					// When the last sensor goes, Sensors is null and viewindex is -1, so the
					// ViewParam call below clears the form and shows the empty type panel.
					viewindex = -1;
				}
				// Redrawn again after the selection and form updates so the counts and marks match
				// the trimmed lists.
				SetDeviceList();
				ViewParam(viewindex);
			} finally {
				bIxneNoState01 = false;
				ControlEnabled(true);
			}
		}
	}

	Thread thDeleteJob = null;
	/**
	 * Same single-thread guard as the other Send methods: a delete requested while one is running
	 * is dropped.
	 */
	void SendDelete(String id_ch) {
		try {
			if (thDeleteJob != null) {
				if (!thDeleteJob.isAlive()) {
					thDeleteJob = new Thread(new DeleteJob(id_ch)); 
					thDeleteJob.start();
				}
			} else {
				thDeleteJob = new Thread(new DeleteJob(id_ch)); 
				thDeleteJob.start();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds dList.Sensors without the entry at index. When an entry's isDeleleOtherChannel is
	 * true and its ID equals the deleted entry's ID, that entry is dropped too. Example: [A ch1, A
	 * ch2, B ch1] with both A entries returning true and index 0 gives [B ch1]. The caller must
	 * pass an index inside the array; SensorCount is not touched here.
	 */
	void DeleteSensor(DeviceList dList, int index) {
		Vector vec = new Vector();
		for (int i=0; i<dList.Sensors.length; i++) {
			if (i == index) {
				continue;
			}
			// The deleted entry is read from the old array on each pass; the array is only
			// replaced after the loop.
			if (dList.Sensors[i].isDeleleOtherChannel()) {
				if (dList.Sensors[i].ID.equals(dList.Sensors[index].ID)) {
					continue;
				}
			}
			vec.addElement(dList.Sensors[i]);
		}
		// An empty result becomes null rather than a zero-length array, and the rest of the code
		// tests Sensors against null to mean "no sensors".
		if (vec.size() != 0) {
			dList.Sensors = new Sensor[vec.size()];
			for (int i=0; i<dList.Sensors.length; i++) {
				dList.Sensors[i] = (Sensor)vec.elementAt(i);
			}
		} else {
			dList.Sensors = null;
		}
	}
	
	/**
	 * Rebuilds the list model from deviceList. Each row starts with " " when the sensor passes its
	 * own CheckParam and equals its snapshot, "*" when it passes but differs, or "!" when it
	 * fails, then "☆" or "▲" for Enabled, then "[DataID] Name  <ID_CH>". Example: a valid,
	 * unchanged, enabled sensor with DataID "5", Name "Room", ID_CH "X_1" shows " ☆[5] Room
	 * <X_1>". The count label shows enabled/total.
	 */
	private void SetDeviceList() {
	
		int		chcount = 0;
		int		enablecount = 0;
		
		if (deviceList == null) {
			return;
		}
		// A fresh model each call; replacing the model clears the selection, so every caller
		// reselects the row it wants afterwards.
		DefaultListModel model = new DefaultListModel();
		if (deviceList.Sensors != null) {
			for (int i=0; i<deviceList.Sensors.length; i++) {
				StringBuffer sbItem = new StringBuffer();
				int index;
				// Only sensors that pass CheckParam are compared with the snapshot, so an invalid
				// entry shows "!" even when it also differs.
				if (deviceList.Sensors[i].CheckParam()) {
					// Each sensor in the edited list is expected to have a snapshot entry with the
					// same ID_CH; the index found is used directly.
					index = deviceList_org.GetSensorIndexFromID_CH(deviceList.Sensors[i].ID_CH);
					if (deviceList.Sensors[i].isEqual(deviceList_org.Sensors[index])) {
						sbItem.append(" ");
					} else {
						sbItem.append("*");
					}
				} else {
					sbItem.append("!");					
				}
				// The enabled count shown in the label is taken from the edited list, so unsent
				// changes to Enabled are already counted.
				if (deviceList.Sensors[i].Enabled) {
					sbItem.append("☆");
					enablecount++;
				} else {
					sbItem.append("▲");
				}
				chcount++;
				sbItem.append("[" + deviceList.Sensors[i].DataID + "] " +
									deviceList.Sensors[i].Name + 
											"  <" + deviceList.Sensors[i].ID_CH + ">");
				model.addElement(sbItem.toString());
			}
		}
		// setModel clears the selection, which fires the list listener with -1; the listener does
		// nothing for -1, and for the busy case it snaps back to viewindex.
		jList_DeviceList.setModel(model);
		// Example: 3 enabled out of 5 rows gives the label text ending in "3/5".
		jLabel_SensorCount.setText("☆有効センサー数 " + 
						String.valueOf(enablecount) + "/" + String.valueOf(chcount));
	}
	private JDialog jDialog_SwitchID = null;  //  @jve:decl-index=0:visual-constraint="592,120"
	private JPanel jPanel_SwitchID = null;  //  @jve:decl-index=0:visual-constraint="10,242"
	private JButton jButton_DoSwitchID = null;
	private JButton jButton_CancelSwitchID = null;
	private JLabel jLabel25 = null;
	private JLabel jLabel_DeleteID = null;
	private JLabel jLabel26 = null;     //  @jve:decl-index=0:visual-constraint="13,209"
	private JLabel jLabel_Param28_Unit = null;
	private JLabel jLabel27 = null;
	private JLabel jLabel_Param26_Unit = null;
	private JLabel jLabel_SensorCount = null;
	private JScrollPane jScrollPane_ParamType = null;
	private JPanel jPanel_ParamCopy = null;
	private JButton jButton_ParamPaste = null;
	private JButton jButton_ParamCopy = null;
	/**
	 * Form values saved by the copy button through CopyParam, marked with ID_CH "@@@"; the paste
	 * button applies it only to a sensor with the same Type.
	 */
	private Sensor ClipSensor;
	
	/**
	 * Fills the form for one sensor. The sensor's Type picks the type panel and view method, with
	 * 105, 165 and 215 sharing the FX view and any other Type showing an empty panel. The paste
	 * button is enabled only when the clip exists, has a nonzero Type and matches this Type.
	 * viewindex is updated last, after the form already shows the new sensor.
	 */
	private void ViewParam(int sensorindex) {
		
		int	type;
		// With no sensors the index is forced to -1 and Type 0, so ViewParamCommon clears the
		// common fields and the default branch empties the type panel.
		if (deviceList.Sensors == null) {
			type = 0;
			sensorindex = -1;
		} else {
			type = deviceList.Sensors[sensorindex].Type;
		}
		jLabel_ParamMessage.setText("");
		
		// Null here makes ViewParamCommon clear the common fields instead of reading from a
		// sensor.
		Sensor sensor = (sensorindex < 0) ? null : deviceList.Sensors[sensorindex];
		
		// Example: a clip of Type 29 enables the paste button only while a Type 29 sensor is
		// shown; a clip of Type 0 never enables it.
		if (ClipSensor == null) {
			jButton_ParamPaste.setEnabled(false);
		} else {
			jButton_ParamPaste.setEnabled((ClipSensor.Type != 0) && (type == ClipSensor.Type));
		}
		
		ViewParamCommon(sensor);
		// Each case calls ChangePanelType itself to show its own panel before filling it; only the
		// default case has to swap in the empty one here.
		switch(type) {
			case 18 :
				ViewParam12(sensor);
				break;
			case 29 :
				ViewParam1D(sensor);
				break;
			case 32 :
				ViewParam20(sensor);
				break;
			case 38 :
				ViewParam26(sensor);
				break;
			case 40 :
				ViewParam28(sensor);
				break;
			case 105 :
			case 165 :
			case 215 :
				ViewParamFX(sensor);
				break;
				
			default :
				ChangePanelType(0);
				break;
		}
		// Set after the form is filled, so the list listener's check against viewindex only treats
		// this index as shown once the form matches it.
		viewindex = sensorindex;
	}

	/**
	 * Writes the form back into one sensor of the edited list. The common fields go first, then
	 * the fields of the type panel; a sensor whose Type has no case gets only the common fields.
	 * Indexes outside the array, including -1 from an empty selection, are ignored.
	 */
	private void ApplyParam(int sensorindex) {
		if (sensorindex < 0) {
			return;
		}
		// The upper bound is checked against the current array, so a stale viewindex after a
		// shrink is ignored instead of indexing past the end.
		if (sensorindex > deviceList.Sensors.length - 1) {
			return;
		}

		Sensor sensor = deviceList.Sensors[sensorindex];
		int type = sensor.Type;

		ApplyParamCommon(sensor);
		// The case values must match ViewParam's, since each Apply method reads the panel that the
		// matching View method filled.
		switch(type) {
			case 18 :
				ApplyParam12(sensor);
				break;
			case 29 :
				ApplyParam1D(sensor);
				break;
			case 32 :
				ApplyParam20(sensor);
				break;
			case 38 :
				ApplyParam26(sensor);
				break;
			case 40 :
				ApplyParam28(sensor);
				break;
			case 105 :
			case 165 :
			case 215 :
				ApplyParamFX(sensor);
				break;
		}
		// Logged after every apply, including for types that have no parent address field.
		System.out.println("ApplyParam() ParentAddress = " + sensor.ParentAddress);
	}
	
	/**
	 * Replaces the content of the type area with the panel for the given Type; 0 or any Type
	 * without a case leaves it empty. Type 105 has no case here, but ViewParamFX always passes
	 * 165, so all three FX types get the FX panel.
	 */
	private void ChangePanelType(int type) {
		// All children are removed first, so at most one type panel is shown at a time.
		jPanel_ParamType.removeAll();
		switch (type) {
			case 18 :
				jPanel_ParamType.add(getJPanel_Param12(), BorderLayout.CENTER);
				break;
			case 29 :
				jPanel_ParamType.add(getJPanel_Param1D(), BorderLayout.CENTER);
				break;
			case 32 :
				jPanel_ParamType.add(getJPanel_Param20(), BorderLayout.CENTER);
				break;
			case 38 :
				jPanel_ParamType.add(getJPanel_Param26(), BorderLayout.CENTER);
				break;
			case 40 :
				jPanel_ParamType.add(getJPanel_Param28(), BorderLayout.CENTER);
				break;
			// 165 and 215 share the FX panel; each type panel is built once by its getter and
			// reused each time it is shown.
			case 165 :
			case 215 :
				jPanel_ParamType.add(getJPanel_ParamFX(), BorderLayout.CENTER);
				break;
		}
		// validate lays out the newly added panel and repaint draws it; without them the old
		// panel's pixels can stay on screen.
		jPanel_ParamType.validate();
		this.repaint();
	}
	
	/**
	 * Enables or disables the controls that start jobs or change the selection, namely delete, up,
	 * down, send, swap and the list; the copy, paste and search controls and the type panels are
	 * left as they are.
	 */
	private void ControlEnabled(boolean enabled) {
		
		jButton_DeviceDelete.setEnabled(enabled);
		jButton_DeviceDown.setEnabled(enabled);
		jButton_DeviceUp.setEnabled(enabled);
		jButton_Send.setEnabled(enabled);
		jButton_SwitchID.setEnabled(enabled);
		jList_DeviceList.setEnabled(enabled);
	}
	private JLabel jLabel_Param20_ParentAddress = null;
	private JTextField jTextField_Param20_ParentAddress = null;
	private JLabel jLabel_Param1D_ParentAddress = null;
	private JTextField jTextField_Param1D_ParentAddress = null;
	
	/**
	 * Fills the pulse/energy panel (Type 29). TrueType picks the caption, whether the parent
	 * address row shows (200 and 208 only) and whether the rate can be edited (not for 150, 90 and
	 * 200). Every field is then validated, with results written into jLabel_ParamMessage.
	 */
	private void ViewParam1D(Sensor sensor) {
		int CalcType = 29; // 計算型
		boolean bVisibleParentAddress = false;
		
		ChangePanelType( CalcType );

		// Any TrueType not listed gets the generic caption and a hidden parent address row.
		if ( sensor.TrueType == 150 ) {
			jLabel_ParamType.setText("多回路エネルギーモニタ[BT3720] 積算電力量");
		} else if ( sensor.TrueType == 90 ) {
			jLabel_ParamType.setText("多回路電力レコーダ[KK11A/KK20A] 積算電力量");
		} else if ( sensor.TrueType == 200 ) {
			jLabel_ParamType.setText("μTURTLE-P 積算電力量");
			bVisibleParentAddress = true;
		} else if ( sensor.TrueType == 208 ) {
			jLabel_ParamType.setText("μTURTLE-PL パルス");
			bVisibleParentAddress = true;
		} else {
			jLabel_ParamType.setText("MicroLAN 電力量 or PIセンサー");
		}
		// The hidden field is also emptied, so ApplyParam1D reads an empty parent address for
		// sensors that have none.
		jLabel_Param1D_ParentAddress.setVisible(bVisibleParentAddress);
		jTextField_Param1D_ParentAddress.setVisible(bVisibleParentAddress);
		if (bVisibleParentAddress) {
			jTextField_Param1D_ParentAddress.setText(sensor.ParentAddress);
		} else {
			jTextField_Param1D_ParentAddress.setText("");
		}
		
		// コンボボックスの選択が、値が同じときは処理を行わないで、リスナー機能が動作しないため、
		// イベント処理を未登録なのに、setSelectedItem()させるために、先に空白にする。
		jComboBox_Param1D_Rate.setSelectedItem(null);
		jComboBox_Param1D_UnitHour.setSelectedItem(null);
		jComboBox_Param1D_UnitTotal.setSelectedItem(null);
		jComboBox_Param1D_ValNameHour.setSelectedItem(null);
		jComboBox_Param1D_ValNameTotal.setSelectedItem(null);

		// The sensor's multiplier text matches none of the rate items, which compare by identity,
		// so it lands in the editor with selected index -1; ApplyParam1D then reads the editor
		// text until the user picks an item from the list.
		jComboBox_Param1D_Rate.setSelectedItem(sensor.strParam_Multiplier);
		// For these TrueTypes the rate is shown but locked, so the value loaded from the sensor is
		// what ApplyParam1D reads back.
		if ( sensor.TrueType == 150 || sensor.TrueType == 90 || sensor.TrueType == 200) {
			jComboBox_Param1D_Rate.setEnabled(false);
		} else {
			jComboBox_Param1D_Rate.setEnabled(true);
		}
		// Each combo is selected by the sensor's own string, so values not in the list still show
		// as editor text.
		jComboBox_Param1D_UnitHour.setSelectedItem(sensor.Unit);
		jComboBox_Param1D_UnitTotal.setSelectedItem(sensor.UnitTotal);

		jComboBox_Param1D_ValNameHour.setSelectedItem(sensor.ValName);
		jComboBox_Param1D_ValNameTotal.setSelectedItem(sensor.ValNameTotal);

		jCheckBox_Param1D_AnotherDemand.setSelected(sensor.Another);
		jTextField_Param1D_ScaleMax.setText(sensor.strParam_ScaleMax);
		jTextField_Param1D_ScaleMin.setText(sensor.strParam_ScaleMin);

		// Rate bounds are 0 to 1000.
		Tools.CheckInputValueJCombo(jComboBox_Param1D_Rate,jLabel3.getText(),0.0,1000.0,jLabel_ParamMessage);
		
		// Name combos are checked with bounds 1 to 50 and unit combos with bounds 1 to 10, each
		// labelled with the text of its row label.
		Tools.CheckInputStringJCombo(jComboBox_Param1D_ValNameTotal,jLabel4.getText(),1.0,50.0,jLabel_ParamMessage);
		Tools.CheckInputStringJCombo(jComboBox_Param1D_UnitTotal,jLabel6.getText(),1.0,10.0,jLabel_ParamMessage);
		Tools.CheckInputStringJCombo(jComboBox_Param1D_ValNameHour,jLabel5.getText(),1.0,50.0,jLabel_ParamMessage);
		Tools.CheckInputStringJCombo(jComboBox_Param1D_UnitHour,jLabel7.getText(),1.0,10.0,jLabel_ParamMessage);
		// Scale values must lie within -99999 to 99999, and the compare call below also checks
		// that the minimum is below the maximum.
		stNumStrExpXnzo.checkInputValueJText(jTextField_Param1D_ScaleMax,jLabel8.getText(),-99999,99999,jLabel_ParamMessage);
		stNumStrExpXnzo.checkInputValueJText(jTextField_Param1D_ScaleMin,jLabel9.getText(),-99999,99999,jLabel_ParamMessage);
		// The literal labels passed here are the same text as jLabel9 and jLabel8.
		stNumStrExpXnzo.compareTextValue(jTextField_Param1D_ScaleMin,jTextField_Param1D_ScaleMax,"グラフ最小値","グラフ最大値",jLabel_ParamMessage);
	}

	/**
	 * Fills the analog panel (Type 32). TrueType 32 hides the parent address row and 206 shows it;
	 * for any other TrueType the row keeps whatever visibility it had from the last call.
	 */
	private void ViewParam20(Sensor sensor) {
		int CalcType = 32; // 計算型

		ChangePanelType( CalcType );
		
		// The parent address field is not filled here; it keeps the text of the sensor shown
		// before, and ApplyParam20 stores that text and puts in a default only when the field is
		// visible and empty.
		if (sensor.TrueType == 32) {
			jLabel_ParamType.setText("MicroLAN AIセンサー");
			jLabel_Param20_ParentAddress.setVisible(false);
			jTextField_Param20_ParentAddress.setVisible(false);
		} else if ( sensor.TrueType == 206 ){
			jLabel_ParamType.setText("μTURTLE-A アナログセンサー");
			jLabel_Param20_ParentAddress.setVisible(true);
			jTextField_Param20_ParentAddress.setVisible(true);
		}
		
		// コンボボックスの選択が、値が同じときは処理を行わないで、リスナー機能が動作しないため、
		// イベント処理を未登録なのに、setSelectedItem()させるために、先に空白にする。
		jComboBox_Param20_Unit.setSelectedItem(null);

		// Mode is used directly as an index into the five input modes added in FirstJob.
		jComboBox_Param20_Mode.setSelectedIndex( sensor.Mode );
		jComboBox_Param20_Unit.setSelectedItem( sensor.Unit );

		jTextField_Param20_ValueMax.setText( sensor.strParam_Max);
		jTextField_Param20_ValueMin.setText( sensor.strParam_Min);
		jTextField_Param20_ValName.setText( sensor.ValName);
		jTextField_Param20_ScaleMax.setText( sensor.strParam_ScaleMax );
		jTextField_Param20_ScaleMin.setText( sensor.strParam_ScaleMin );

		// Both converted values use the -99999 to 99999 bounds; the name has bounds 1 to 50 and
		// the unit 1 to 10.
		stNumStrExpXnzo.checkInputValueJText(jTextField_Param20_ValueMax,jLabel12.getText(),-99999,99999,jLabel_ParamMessage);
		stNumStrExpXnzo.checkInputValueJText(jTextField_Param20_ValueMin,jLabel13.getText(),-99999,99999,jLabel_ParamMessage);
		Tools.CheckInputStringJText(jTextField_Param20_ValName,jLabel14.getText(),1.0,50.0,jLabel_ParamMessage);
		Tools.CheckInputStringJCombo(jComboBox_Param20_Unit,jLabel15.getText(),1.0,10.0,jLabel_ParamMessage);
		stNumStrExpXnzo.checkInputValueJText(jTextField_Param20_ScaleMax,jLabel16.getText(),-99999,99999,jLabel_ParamMessage);
		stNumStrExpXnzo.checkInputValueJText(jTextField_Param20_ScaleMin,jLabel17.getText(),-99999,99999,jLabel_ParamMessage);
		// Checked in pairs: 0% value against 100% value, and graph minimum against graph maximum.
		stNumStrExpXnzo.compareTextValue(jTextField_Param20_ValueMin,jTextField_Param20_ValueMax,"0%換算値","100%換算値",jLabel_ParamMessage);
		stNumStrExpXnzo.compareTextValue(jTextField_Param20_ScaleMin,jTextField_Param20_ScaleMax,"グラフ最小値","グラフ最大値",jLabel_ParamMessage);
	}
	/**
	 * Fills the on/off text panel (Type 18); both texts are checked with bounds 1 to 50.
	 */
	private void ViewParam12(Sensor sensor) {
		int CalcType = 18; // 計算型
		ChangePanelType( CalcType );
		jLabel_ParamType.setText("MicroLAN DIOセンサー");
		jTextField_Param12_StringON.setText( sensor.OnName);
		jTextField_Param12_StringOFF.setText( sensor.OffName);
		Tools.CheckInputStringJText(jTextField_Param12_StringON,jLabel18.getText(),1.0,50.0,jLabel_ParamMessage);
		Tools.CheckInputStringJText(jTextField_Param12_StringOFF,jLabel19.getText(),1.0,50.0,jLabel_ParamMessage);

	}

	/**
	 * Fills the humidity panel (Type 38). For TrueType 131 the caption names the channel: Channel
	 * 1 is the built-in one, and Channel n otherwise is external n-1, so Channel 3 shows external
	 * 2.
	 */
	private void ViewParam26(Sensor sensor) {
		int CalcType = 38; // 計算型
		String strCh = "";

		ChangePanelType( CalcType );
		if ( sensor.TrueType == 131 ){
			if (sensor.Channel == 1)	{
				strCh = "内蔵";
			} else	{
				strCh = "外付け" + String.valueOf(sensor.Channel -1);
			}
			jLabel_ParamType.setText("WSS湿度センサー " + strCh);
		} else {
			jLabel_ParamType.setText("MicroLAN 湿度センサー");
		}
		// The unit is shown in a label, not a field, and ApplyParam26 reads it back from that
		// label.
		jTextField_Param26_ScaleMax.setText( sensor.strParam_ScaleMax);
		jTextField_Param26_ScaleMin.setText( sensor.strParam_ScaleMin);


		jLabel_Param26_Unit.setText(sensor.Unit);

		// Humidity scale bounds are 0 to 100.
		stNumStrExpXnzo.checkInputValueJText(jTextField_Param26_ScaleMax,jLabel22.getText(),0,100,jLabel_ParamMessage);
		stNumStrExpXnzo.checkInputValueJText(jTextField_Param26_ScaleMin,jLabel23.getText(),0,100,jLabel_ParamMessage);
		stNumStrExpXnzo.compareTextValue(jTextField_Param26_ScaleMin,jTextField_Param26_ScaleMax, jLabel22.getText(), jLabel23.getText() ,jLabel_ParamMessage);

	}
	/**
	 * Fills the temperature panel (Type 40) with the same channel naming as the humidity panel,
	 * used for TrueType 130.
	 */
	private void ViewParam28(Sensor sensor) {
		int CalcType = 40; // 計算型
		String strCh = "";

		ChangePanelType( CalcType );
		if ( sensor.TrueType == 130 ){
			if (sensor.Channel == 1)	{
				strCh = "内蔵";
			} else	{
				strCh = "外付け" + String.valueOf(sensor.Channel-1);
			}
			jLabel_ParamType.setText("WSS温度センサー " + strCh);
		} else {
			jLabel_ParamType.setText("MicroLAN 温度センサー");
		}

		jTextField_Param28_ScaleMax.setText( sensor.strParam_ScaleMax);
		jTextField_Param28_ScaleMin.setText( sensor.strParam_ScaleMin);


		// Read back by ApplyParam28 from the label, so the unit cannot be edited on this panel.
		jLabel_Param28_Unit.setText(sensor.Unit);

		// Temperature scale bounds are -20 to 100.
		stNumStrExpXnzo.checkInputValueJText(jTextField_Param28_ScaleMax,jLabel20.getText(),-20,100,jLabel_ParamMessage);
		stNumStrExpXnzo.checkInputValueJText(jTextField_Param28_ScaleMin,jLabel21.getText(),-20,100,jLabel_ParamMessage);
		stNumStrExpXnzo.compareTextValue(jTextField_Param28_ScaleMin,jTextField_Param28_ScaleMax, jLabel20.getText(), jLabel21.getText() ,jLabel_ParamMessage);

	}

	/**
	 * Fills the fields shared by every type: caption, ID_CH, name, data ID choices and the Enabled
	 * radio. A null sensor or an empty list clears them. A sensor marked with ID_CH "@@@" (the
	 * clip copy) leaves them untouched, so pasting never overwrites the target's name, ID or
	 * Enabled state.
	 */
	private void ViewParamCommon(Sensor sensor) {
		String eui = "";

		// Clearing also empties the data ID combo (AddComboBoxParamDataID with null) and selects
		// Disable, so no stale sensor stays in the common area.
		if ( deviceList.Sensors == null || sensor == null ) {
			jLabel_ParamType.setText("");
			jLabel_ParamMicroLANIDCH.setText("");
			jTextField_ParamName.setText("");
			AddComboBoxParamDataID(null,0);
			jRadioButton_ParamDisable.setSelected(true);
			return;
		}
		// The clip copy made by CopyParam has this ID_CH, so paste keeps the shown sensor's common
		// fields.
		if ( sensor.ID_CH.equals("@@@")){
			return;
		}

		// The index is looked up by ID_CH rather than passed in, so the same method works for
		// whichever sensor object it is given.
		int sensorindex = deviceList.GetSensorIndexFromID_CH(sensor.ID_CH);

		// For TrueType 130 and 131 the caption adds characters 6 to 13 of ID_CH (substring(6,14),
		// eight characters); a shorter ID_CH would throw here.
		if ( sensor.TrueType == 130 || sensor.TrueType == 131 ){
			eui = " [EUI:" + sensor.ID_CH.substring(6,14) + "]";
		}
		jLabel_ParamMicroLANIDCH.setText(sensor.ID_CH + eui);
		jTextField_ParamName.setText(sensor.Name);

		int index;
		// The combo is rebuilt for each sensor and the returned position points at this sensor's
		// own entry.
		index = AddComboBoxParamDataID(deviceList.Sensors,sensorindex); // ID変更のためコンボボックスを登録
		jComboBox_ParamDataID.setSelectedIndex(index); // ID変更のため選択

		if (sensor.Enabled)	{
			jRadioButton_ParamEnable.setSelected(true);
		} else	{
			jRadioButton_ParamDisable.setSelected(true);
		}
		// Run after the radio is set, because whether Enable can be clicked depends on whether it
		// is already selected.
		ParamEnableRdoBtnSetEnable(jLabel_ParamMessage);

		// The name is checked with bounds 1 to 50.
		Tools.CheckInputStringJText(jTextField_ParamName,jLabel.getText(),1.0,50.0,jLabel_ParamMessage);

		// 重複チェック
		for ( int i = 0; i < deviceList.Sensors.length ; i++ ){
			// Compared against every other sensor in the edited list; a duplicate turns the field
			// yellow and overwrites the message label, and SettingJob refuses to send while
			// CheckParam reports error 4098.
			if ( i != sensorindex && deviceList.Sensors[i].Name.equals(sensor.Name) ) {
				jTextField_ParamName.setBackground(Color.YELLOW);
				jTextField_ParamName.requestFocus();
				jLabel_ParamMessage.setText("センサー名称が重複しています。");
			}
		}
	}

	/**
	 * Fills the shared FX panel used for Types 105, 165 and 215. TrueType picks the caption
	 * suffix, the unit choices and whether a phase mode is stored; Type picks the caption prefix
	 * and whether the parent address row shows (215 only).
	 */
	private void ViewParamFX(Sensor sensor){
    String strCh = "";
    // Always 165, because ChangePanelType has no case for 105 and 165 maps to the same FX panel as
    // 215.
    ChangePanelType(165);
		// Any TrueType without a case leaves the suffix empty, so the caption is just the prefix.
		switch (sensor.TrueType){
		case 91:
			strCh = "瞬時電力";
			;break;
		case 92:
			strCh = "力率";
			;break;
		case 93:
			strCh = "2線式 電圧";
			;break;
		case 94:
			strCh = "3線式 電圧1側";
			;break;
		case 95:
			strCh = "3線式 電圧2側";
			;break;
		case 96:
			strCh = "2線式 電流";
			;break;
		case 97:
			strCh = "3線式 電流1側";
			;break;
		case 98:
			strCh = "3線式 電流2側";
			;break;
		case 151:
			strCh = "単相2線式 電圧";
			;break;
		case 152:
			strCh = "N相3線式 電圧RN(RS)";
			;break;
		case 153:
			strCh = "N相3線式 電圧RT(TR)";
			;break;
		case 154:
			strCh = "N相3線式 電圧TN(ST)";
			;break;
		case 155:
			strCh = "単相2線式 電流";
			;break;
		case 156:
			strCh = "N相3線式 電流R";
			;break;
		case 157:
			strCh = "N相3線式 電流S";
			;break;
		case 158:
			strCh = "N相3線式 電流T";
			;break;
		case 160:
			strCh = "力率";
			;break;
		case 201:
			strCh = "-P 有効電力";
			;break;
		case 202:
			strCh = "-P 皮相電力";
			;break;
		case 203:
			strCh = "-P 力率";
			;break;
		case 204:
			strCh = "-P or I 電流";
			;break;
		case 205:
			strCh = "-P 電圧";
			;break;
		case 206:
			strCh = "-A アナログ";
			;break;
		}
    // A Type other than these three leaves the caption from the previous sensor.
    if (sensor.Type == 165) {
      jLabel_ParamType.setText("多回路エネルギーモニタ[BT3720] " + strCh);
    }else if (sensor.Type == 105) {
      jLabel_ParamType.setText("多回路電力レコーダ[KK11A/20A] " + strCh);
    } else if (sensor.Type == 215){
      jLabel_ParamType.setText("μTURTLE" + strCh);
    }
    
    // For other Types the field is hidden and emptied, so ApplyParamFX stores an empty parent
    // address for them.
    if (sensor.Type == 215) {
      jLabel_ParamFX_ParentAddress.setVisible(true);
      jTextField_ParamFX_ParentAddress.setVisible(true);
      jTextField_ParamFX_ParentAddress.setText(sensor.ParentAddress);
    } else {
      jLabel_ParamFX_ParentAddress.setVisible(false);
      jTextField_ParamFX_ParentAddress.setVisible(false);
      jTextField_ParamFX_ParentAddress.setText("");
    }
    
    // The selection is cleared before the items are removed, so the old unit does not carry over
    // to the rebuilt list.
    jComboBox_ParamFX_Unit.setSelectedItem(null);
    jComboBox_ParamFX_Unit.removeAllItems();

    // TrueType 93 to 95 gets a fixed V/kV choice, 206 an editable list so any unit can be typed,
    // and every other TrueType a single locked item holding the sensor's own unit.
    switch (sensor.TrueType){
    case 93:
    case 94:
    case 95:
      jComboBox_ParamFX_Unit.setEditable(false);
      jComboBox_ParamFX_Unit.addItem("V");
      jComboBox_ParamFX_Unit.addItem("kV");
      jComboBox_ParamFX_Unit.setSelectedItem(sensor.Unit);
      break;
    // Editable, so ApplyParamFX reads the editor text and a typed unit is kept.
    case 206:
      jComboBox_ParamFX_Unit.setEditable(true);
      jComboBox_ParamFX_Unit.addItem("mA");
      jComboBox_ParamFX_Unit.addItem("V");
      jComboBox_ParamFX_Unit.addItem("℃");
      jComboBox_ParamFX_Unit.setSelectedItem(sensor.Unit);
      break;
    // The only item is the sensor's unit, so ApplyParamFX reads it straight back unchanged.
    default:
      jComboBox_ParamFX_Unit.setEditable(false);
      jComboBox_ParamFX_Unit.addItem(sensor.Unit);
      jComboBox_ParamFX_Unit.setSelectedIndex(0);
    }

    // For these TrueTypes Mode 1 selects index 0 and any other Mode selects index 1, which
    // ApplyParamFX turns back into Mode 1 or 3. The combo and its label are hidden in every case,
    // so the value read back is the one set here.
    switch (sensor.TrueType) {
    case 94:
    case 95:
    case 97:
    case 98:
    case 152:
    case 153:
    case 154:
      if (sensor.Mode == 1)
        jComboBox_ParamFX_Mode.setSelectedIndex(0);
      else
        jComboBox_ParamFX_Mode.setSelectedIndex(1);
      jComboBox_ParamFX_Mode.setVisible(false);
      jLabel_ParamFX_Phase.setVisible(false);
      break;
    default:
      jComboBox_ParamFX_Mode.setVisible(false);
      jLabel_ParamFX_Phase.setVisible(false);
    }

    // The scale fields are the only FX values the user can always edit; they use the -99999 to
    // 99999 bounds and a min/max comparison.
    jTextField_ParamFX_ScaleMax.setText(sensor.strParam_ScaleMax);
    jTextField_ParamFX_ScaleMin.setText(sensor.strParam_ScaleMin);
	  stNumStrExpXnzo.checkInputValueJText(jTextField_ParamFX_ScaleMax, jLabel33.getText(), -99999,  99999, jLabel_ParamMessage);
	  stNumStrExpXnzo.checkInputValueJText(jTextField_ParamFX_ScaleMin, jLabel34.getText(), -99999,  99999, jLabel_ParamMessage);
	  stNumStrExpXnzo.compareTextValue(jTextField_ParamFX_ScaleMin, jTextField_ParamFX_ScaleMax, jLabel33.getText(), jLabel34.getText(), jLabel_ParamMessage);
	}

	private JPanel jPanel_West = null;
	private JButton jButton_Sort = null;
	private JPanel jPanel_DeviceListLabel = null;
	private JPanel jPanel_ParamFX = null;
  private JLabel jLabel_ParamFX_Phase = null;
	private JLabel jLabel33 = null;
	private JLabel jLabel34 = null;
	private JTextField jTextField_ParamFX_ScaleMax = null;
	private JTextField jTextField_ParamFX_ScaleMin = null;
	private JLabel jLabel29 = null;

	private JPanel jPanel_SensorEdit = null;
	private JPanel jPanel_SearchRom = null;
	private JTextField jTextField_SearchAddress = null;

  private JLabel jLabel_ProtocolType = null;
  private JLabel jLabel_ProtocolAddress = null;
  private JLabel jLabel_SearchRomStatus = null;

  private JLabel jLabel_ParamFX_ParentAddress = null;
  private JTextField jTextField_ParamFX_ParentAddress = null;

  /**
   * Builds a detached Sensor from the form for the clipboard. It gets the given Type and the
   * marker ID_CH "@@@" and goes through the same Apply methods as a real sensor; TrueType is left
   * as a new Sensor has it, so the TrueType branches in the Apply methods follow that value.
   */
  private Sensor CopyParam(int type){
    Sensor clipSensor = new Sensor();
    clipSensor.Type = type;
    // This marker makes ViewParamCommon skip the clip sensor on paste, and makes ApplyParamCommon
    // store name and Enabled only when the shown ID label also begins with it.
    clipSensor.ID_CH = "@@@";
    // Reads the form as it is now, including edits that have not been applied to the shown sensor
    // yet.
    ApplyParamCommon(clipSensor);
    switch(type) {
    case 18:
      ApplyParam12(clipSensor);
      break;
    case 29:
      ApplyParam1D(clipSensor);
      break;
    case 32:
      ApplyParam20(clipSensor);
      break;
    case 38:
      ApplyParam26(clipSensor);
      break;
    case 40:
      ApplyParam28(clipSensor);
      break;
    case 105:
    case 165:
    case 215:
      ApplyParamFX(clipSensor);
      break;
    default:
      break;
    }

    return clipSensor;
  }
	/**
	 * Stores name and Enabled, but only when the ID label in the form begins with this sensor's
	 * ID_CH, a guard that stops the form of one sensor from being written into another; on a
	 * mismatch it logs and returns.
	 */
	private void ApplyParamCommon(Sensor sensor){
	  // The label is ID_CH plus an optional EUI suffix, so a prefix test matches the shown sensor;
	  // example: label "X_1 [EUI:...]" matches ID_CH "X_1".
	  if (!jLabel_ParamMicroLANIDCH.getText().startsWith(sensor.ID_CH)){
	    System.out.println("ApplyParamCommon unmatch microLAN ID_CH");
	    return;
	  }
	  sensor.Name = jTextField_ParamName.getText();
	  sensor.Enabled = jRadioButton_ParamEnable.isSelected();
	}
  /**
   * Stores the temperature panel's scale texts and their parsed numbers, plus the unit from its
   * label.
   */
  private void ApplyParam28(Sensor sensor) {
    sensor.strParam_ScaleMax = jTextField_Param28_ScaleMax.getText();
    sensor.strParam_ScaleMin = jTextField_Param28_ScaleMin.getText();
    // A text that does not parse leaves the previous number in ScaleMax, while the typed text is
    // still stored in strParam_ScaleMax above.
    try {
      sensor.ScaleMax = stNumStrExpXnzo.parse(jTextField_Param28_ScaleMax.getText());
    }catch (NumberFormatException e){
    }
    try {
      sensor.ScaleMin = stNumStrExpXnzo.parse(jTextField_Param28_ScaleMin.getText());
    }catch (NumberFormatException e){
    }
    // Read from the label that ViewParam28 filled, so the unit round-trips unchanged.
    sensor.Unit = jLabel_Param28_Unit.getText();
  }

  private void ApplyParam26(Sensor sensor) {
    sensor.strParam_ScaleMax = jTextField_Param26_ScaleMax.getText();
    sensor.strParam_ScaleMin = jTextField_Param26_ScaleMin.getText();
    try {
      sensor.ScaleMax = stNumStrExpXnzo.parse(jTextField_Param26_ScaleMax.getText());
    }catch (NumberFormatException e){
    }
    try {
      sensor.ScaleMin = stNumStrExpXnzo.parse(jTextField_Param26_ScaleMin.getText());
    }catch (NumberFormatException e){
    }
    sensor.Unit = jLabel_Param26_Unit.getText();
  }

  /**
   * Stores the on and off texts as typed; nothing is checked here.
   */
  private void ApplyParam12(Sensor sensor) {
    sensor.OnName = jTextField_Param12_StringON.getText();
    sensor.OffName = jTextField_Param12_StringOFF.getText();    
  }

  /**
   * Stores the analog panel's values; the text fields are stored as typed and each number is
   * parsed separately.
   */
  private void ApplyParam20(Sensor sensor) {
    sensor.Mode = jComboBox_Param20_Mode.getSelectedIndex();
    // The editor text is read instead of the selected item, so a unit typed into the editable
    // combo is kept.
    sensor.Unit = jComboBox_Param20_Unit.getEditor().getItem().toString();
    sensor.strParam_Max = jTextField_Param20_ValueMax.getText();
    sensor.strParam_Min = jTextField_Param20_ValueMin.getText();
    sensor.ValName = jTextField_Param20_ValName.getText();
    sensor.strParam_ScaleMax = jTextField_Param20_ScaleMax.getText();
    sensor.strParam_ScaleMin = jTextField_Param20_ScaleMin.getText();
    sensor.ParentAddress = jTextField_Param20_ParentAddress.getText();
    // The default parent address is used only while the field is visible (TrueType 206) and left
    // empty, and is also written into the field so the form shows what was stored.
    if (jTextField_Param20_ParentAddress.isVisible() && sensor.ParentAddress.length() == 0) {
      sensor.ParentAddress = "192.168.0.4:502";
      jTextField_Param20_ParentAddress.setText("192.168.0.4:502");
    }
    // Each parse is guarded on its own, so one bad value does not stop the others from being
    // stored.
    try {
      sensor.Max = stNumStrExpXnzo.parse(jTextField_Param20_ValueMax.getText());
    }catch (NumberFormatException e){
    }
    try {
      sensor.Min = stNumStrExpXnzo.parse(jTextField_Param20_ValueMin.getText());
    }catch (NumberFormatException e){
    }
    try {
      sensor.ScaleMax = stNumStrExpXnzo.parse(jTextField_Param20_ScaleMax.getText());
    }catch (NumberFormatException e){
    }
    try {
      sensor.ScaleMin = stNumStrExpXnzo.parse(jTextField_Param20_ScaleMin.getText());
    }catch (NumberFormatException e){
    }
  }

  /**
   * Stores the FX panel's values. Only the TrueTypes listed below store a Mode; for the rest Mode
   * is left as it was.
   */
  private void ApplyParamFX(Sensor sensor) {
    switch (sensor.TrueType) {
    case 94:
    case 95:
    case 97:
    case 98:
    case 152:
    case 153:
    case 154:
      // Index 0 means Mode 1 and any other index Mode 3, the reverse of the mapping in
      // ViewParamFX.
      if (jComboBox_ParamFX_Mode.getSelectedIndex() == 0)
        sensor.Mode = 1;
      else
        sensor.Mode = 3;
      break;
    default:
    }
    sensor.strParam_ScaleMax = jTextField_ParamFX_ScaleMax.getText();
    sensor.strParam_ScaleMin = jTextField_ParamFX_ScaleMin.getText();
    sensor.ParentAddress = jTextField_ParamFX_ParentAddress.getText();
    // The editable combo (TrueType 206) is read from its editor so typed units are kept; the
    // locked ones are read from the selected item.
    if (jComboBox_ParamFX_Unit.isEditable())
      sensor.Unit = jComboBox_ParamFX_Unit.getEditor().getItem().toString();
    else
      sensor.Unit = jComboBox_ParamFX_Unit.getSelectedItem().toString();

    // Only Type 215 gets the default parent address when the field is empty; the field is updated
    // to match.
    if (sensor.Type == 215 && sensor.ParentAddress.length() == 0) {
      sensor.ParentAddress = "192.168.0.4:502";
      jTextField_ParamFX_ParentAddress.setText("192.168.0.4:502");
    }

    try {
      sensor.ScaleMax = stNumStrExpXnzo.parse(jTextField_ParamFX_ScaleMax.getText());
    }catch (NumberFormatException e){
    }
    try {
      sensor.ScaleMin = stNumStrExpXnzo.parse(jTextField_ParamFX_ScaleMin.getText());
    }catch (NumberFormatException e){
    }
  }

  /**
   * Stores the pulse/energy panel's values. The multiplier comes from the chosen rate item when
   * one is selected, otherwise from the editor text.
   */
  private void ApplyParam1D(Sensor sensor) {
    // The index is -1 when the shown value is text rather than one of the items, for example typed
    // by the user or set from strParam_Multiplier by ViewParam1D.
    if (jComboBox_Param1D_Rate.getSelectedIndex() == -1)
      sensor.strParam_Multiplier = jComboBox_Param1D_Rate.getEditor().getItem().toString();
    else {
      P1DRate_CmbBxItm p1DRate_CmbBxItm = (P1DRate_CmbBxItm) jComboBox_Param1D_Rate.getSelectedItem();
      sensor.strParam_Multiplier = p1DRate_CmbBxItm.sRate;
    }
    // All four name and unit combos are editable and read through their editors, so typed values
    // are kept.
    sensor.Unit = jComboBox_Param1D_UnitHour.getEditor().getItem().toString();
    sensor.UnitTotal = jComboBox_Param1D_UnitTotal.getEditor().getItem().toString();
    sensor.ValName = jComboBox_Param1D_ValNameHour.getEditor().getItem().toString();
    sensor.ValNameTotal = jComboBox_Param1D_ValNameTotal.getEditor().getItem().toString();
    sensor.Another = jCheckBox_Param1D_AnotherDemand.isSelected();
    sensor.strParam_ScaleMax = jTextField_Param1D_ScaleMax.getText();
    sensor.strParam_ScaleMin = jTextField_Param1D_ScaleMin.getText();
    sensor.ParentAddress = jTextField_Param1D_ParentAddress.getText();

    // For TrueType 200 and 208 an empty parent address is replaced by the default, and the field
    // shows it.
    if ((sensor.TrueType == 200 || sensor.TrueType == 208) && sensor.ParentAddress.length() == 0) {
      sensor.ParentAddress = "192.168.0.4:502";
      jTextField_Param1D_ParentAddress.setText("192.168.0.4:502");
    }

    try {
      // Text is parsed with Double.parseDouble, and a failure leaves the previous Multiplier; a
      // selected item supplies its rate directly.
      if (jComboBox_Param1D_Rate.getSelectedIndex() == -1)
        sensor.Multiplier = Double.parseDouble(jComboBox_Param1D_Rate.getEditor().getItem().toString());
      else {
        P1DRate_CmbBxItm p1DRate_CmbBxItm = (P1DRate_CmbBxItm) jComboBox_Param1D_Rate.getSelectedItem();
        sensor.Multiplier = p1DRate_CmbBxItm.rate;
      }
    } catch (NumberFormatException e) {
    }
    try {
      sensor.ScaleMax = stNumStrExpXnzo.parse(jTextField_Param1D_ScaleMax.getText());
    }catch (NumberFormatException e){
    }
    try {
      sensor.ScaleMin = stNumStrExpXnzo.parse(jTextField_Param1D_ScaleMin.getText());
    }catch (NumberFormatException e){
    }
  }

  /**
   * Refills the data ID combo for the shown sensor and returns the position of its own entry.
   * Sensors with TrueType in 90–105, 150–165 or 200–215 get only their own DataID and no swap
   * candidates. Otherwise the list holds the sensor's own DataID (tagged "[使用中]" if enabled in the
   * snapshot, "[開放中]" if not) plus every other sensor of the same Type, outside those ranges, that
   * is disabled in the snapshot.
   */
  private int AddComboBoxParamDataID(Sensor[] sensors, int sensorindex) {
    jComboBox_ParamDataID.removeAllItems();
    // A null array clears the combo and returns 0; ViewParamCommon uses this to blank the field.
    if (sensors == null) return 0;
    
    int sensortype = sensors[sensorindex].Type;
    int index = 0;
    int retindex = 0;
    int oldindex = 0;
    // These single-entry cases carry no "[" tag.
    if (sensors[sensorindex].TrueType >= 150 && sensors[sensorindex].TrueType <= 165){
      jComboBox_ParamDataID.addItem(sensors[sensorindex].DataID);
      return 0;
    } else if (sensors[sensorindex].TrueType >= 200 && sensors[sensorindex].TrueType <= 215) {
      jComboBox_ParamDataID.addItem(sensors[sensorindex].DataID);
      return 0;
    } else if (sensors[sensorindex].TrueType >= 90 && sensors[sensorindex].TrueType <= 105) {
      jComboBox_ParamDataID.addItem(sensors[sensorindex].DataID);
      return 0;
    }

    // Example: same-Type sensors S0 (enabled, not shown), S1 (shown, enabled) and S2 (disabled)
    // give entries S1"[使用中]" at 0 and S2"[開放中]" at 1, and return 0; S0 is left out because it is
    // enabled.
    for (int i = 0 ; i < sensors.length ; i++){
      if (sensors[i].Type == sensortype
          && (sensors[i].TrueType < 150 || sensors[i].TrueType > 165)
          && (sensors[i].TrueType < 200 || sensors[i].TrueType > 215)
          && (sensors[i].TrueType < 90 || sensors[i].TrueType > 105)){
        // index counts only the entries actually added, so retindex is the combo position of the
        // shown sensor's entry, not its array index.
        if (i == sensorindex) retindex = index;
        // Enabled is read from the snapshot, not the edited list, so a sensor disabled only in
        // unsent edits is not offered as a swap target.
        oldindex = deviceList_org.GetSensorIndexFromID_CH(sensors[i].ID_CH);
        if (deviceList_org.Sensors[oldindex].Enabled) {
          // An enabled sensor is listed only when it is the shown one; other enabled sensors are
          // left out.
          if (i == sensorindex){
            jComboBox_ParamDataID.addItem(sensors[i].DataID+"[使用中]");
            index++;
          }
        } else {
          // Every disabled sensor of the same Type is listed, including the shown one when it is
          // disabled itself.
          jComboBox_ParamDataID.addItem(sensors[i].DataID+"[開放中]");
          index++;
        }
      }
    }
    // Used by the caller with setSelectedIndex, so it must be a position inside the combo.
    return retindex;
  }
	//-----------------------------------------------------------------------
	//	 JRadioButton_ParamEnable有効ボタンのEnable制御
	//-----------------------------------------------------------------------
	private void ParamEnableRdoBtnSetEnable(JLabel jlabel) {
		// Limits enabled sensors to 32 by greying out the Enable radio. The count comes from the
		// edited list, so unsent changes are counted. At exactly 32 a sensor that is already
		// enabled keeps the choice, while a disabled one cannot be switched on; example: 32
		// enabled and the shown sensor disabled gives a greyed Enable radio and the limit message.
		int enabledSensorCount = deviceList.countEnabledSensor();
		// Above 32, the choice is locked even for an enabled sensor, so the count can only go
		// down.
		if(enabledSensorCount > 32) {
			jRadioButton_ParamEnable.setEnabled(false);
		}
		else if(enabledSensorCount == 32) {										// 現在有効状態を選択している場合のみ、有効ボタンを継続可能。
			if (jRadioButton_ParamEnable.isSelected()) {
				jRadioButton_ParamEnable.setEnabled(true);
			}else {
				jRadioButton_ParamEnable.setEnabled(false);
			}
		}
		else {
			jRadioButton_ParamEnable.setEnabled(true);
		}
		// The limit message overwrites whatever jLabel_ParamMessage held, and the checks that
		// follow in ViewParamCommon may overwrite it again.
		if(!jRadioButton_ParamEnable.isEnabled()) {
			jlabel.setText("有効センサ数制限のためセンサ有効ボタンは選択できないようになっています");
		}
	}
	/**
	 * This method initializes jScrollPane_DeviceList	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane_DeviceList() {
		// Each getter below creates its component on the first call and returns the same instance
		// afterwards, so panels are built once and the fields they set are valid from then on;
		// FirstJob and ChangePanelType rely on this.
		if (jScrollPane_DeviceList == null) {
			jScrollPane_DeviceList = new JScrollPane();
			jScrollPane_DeviceList.setPreferredSize(new Dimension(240, 2));
			jScrollPane_DeviceList.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jScrollPane_DeviceList.setViewportView(getJList_DeviceList());
		}
		return jScrollPane_DeviceList;
	}
	/**
	 * This method initializes jList_DeviceList	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJList_DeviceList() {
		if (jList_DeviceList == null) {
			jList_DeviceList = new JList();
			jList_DeviceList.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jList_DeviceList.setToolTipText("☆有効/▲無効 [データID] 名称 <センサーID_CH>");
			// When the selection changes, writes the form into the sensor at viewindex, shows the
			// new one and redraws the list. The reselect at the end fires this listener again, but
			// viewindex already equals the index by then, so it does nothing. While a job runs,
			// the selection is forced back to viewindex instead.
			jList_DeviceList.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// SetDeviceList()の中でもイベントは発生する
					if(bIxneNoState01) {
						jList_DeviceList.setSelectedIndex(viewindex);			// 制御中は表示中の選択に戻す
						return;
					}
					int index = jList_DeviceList.getSelectedIndex();			// 先頭は0,選択がない場合は-1
					// -1 comes from the selection being cleared, for example by SetDeviceList's
					// setModel, and is ignored.
					if ((index >= 0)&&(viewindex != index)) {
						ApplyParam((viewindex));								// 現在表示中の内容をviewindexに適用
						ViewParam(index);										// 表示
						SetDeviceList();										// <データID>等が変わるのでリスト表示も更新
						jList_DeviceList.setSelectedIndex(index);				// 上記SetDeviceListによる選択外れを再設定
					}
				}
			});
		}
		return jList_DeviceList;
	}

	/**
	 * This method initializes jPanel_ParamArea	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_ParamArea() {
		// The edit area stacks the common fields on top, the scrollable type panel in the middle
		// and the delete and copy/paste row at the bottom.
		if (jPanel_ParamArea == null) {
			// 背景ロゴ付加のため JPanel_PlusBack
			jPanel_ParamArea =  new JPanel_PlusBack();
			jPanel_ParamArea.setLayout(new BorderLayout());
			jPanel_ParamArea.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_ParamArea.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel_ParamArea.setPreferredSize(new Dimension(460, 4));
			// 背景ロゴ付加 透過にする
			jPanel_ParamArea.setOpaque(false);

			jPanel_ParamArea.add(getJPanel_DeviceDelete(), BorderLayout.SOUTH);
			jPanel_ParamArea.add(getJPanel_ParamCommon(), BorderLayout.NORTH);
			jPanel_ParamArea.add(getJScrollPane_ParamType(), BorderLayout.CENTER);
		}
		return jPanel_ParamArea;
	}
	/**
	 * This method initializes jPanel_ParamCommon	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_ParamCommon() {
		// The common area uses absolute positions (null layout), so each component's bounds set
		// below decide where it appears.
		if (jPanel_ParamCommon == null) {
			jLabel_ParamMessage = new JLabel();
			jLabel_ParamMessage.setBounds(new Rectangle(15, 5, 426, 16));
			jLabel_ParamMessage.setForeground(Color.red);
			jLabel_ParamMessage.setFont(new Font("SansSerif", Font.PLAIN, 12));

			jLabel_ParamType = new JLabel();
			jLabel_ParamType.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel_ParamType.setSize(new Dimension(320, 21));
			jLabel_ParamType.setLocation(new Point(130, 25));

			jLabel10 = new JLabel();
			jLabel10.setBounds(new Rectangle(15, 25, 111, 21));
			jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel10.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel10.setText("種別");

			jLabel_ParamMicroLANIDCH = new JLabel();
			jLabel_ParamMicroLANIDCH.setBounds(new Rectangle(130, 50, 311, 21));
			jLabel_ParamMicroLANIDCH.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel_ParamMicroLANIDCH.setText("");

			jLabel2 = new JLabel();
			jLabel2.setBounds(new Rectangle(15, 50, 111, 21));
			jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel2.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel2.setText("センサーID");

			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(15, 75, 111, 21));
			jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel1.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel1.setText("データID");

			jLabel = new JLabel();
			jLabel.setBounds(new Rectangle(15, 100, 111, 21));
			jLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel.setText("センサー名称");

			jPanel_ParamCommon = new JPanel();
			// 背景ロゴ付加 透過にする
			jPanel_ParamCommon.setOpaque(false);
			// With a null layout the preferred height of 150 is what reserves room for these rows
			// in the parent's BorderLayout.
			jPanel_ParamCommon.setLayout(null);
			jPanel_ParamCommon.setPreferredSize(new Dimension(10, 150));
			jPanel_ParamCommon.setFont(new Font("SansSerif", Font.PLAIN, 12));

			jPanel_ParamCommon.add(getJComboBox_ParamDataID(), null);
			jPanel_ParamCommon.add(getJTextField_ParamName(), null);

			jPanel_ParamCommon.add(getJRadioButton_ParamEnable(), null);
			jPanel_ParamCommon.add(getJRadioButton_ParamDisable(), null);
			// Grouping the two radios means selecting one deselects the other, so reading
			// jRadioButton_ParamEnable.isSelected alone gives the Enabled value.
			BtnGr_Enable.add(jRadioButton_ParamEnable);
			BtnGr_Enable.add(jRadioButton_ParamDisable);

			jPanel_ParamCommon.add(jLabel, null);
			jPanel_ParamCommon.add(jLabel1, null);
			jPanel_ParamCommon.add(jLabel2, null);
			jPanel_ParamCommon.add(jLabel_ParamMicroLANIDCH, null);
			jPanel_ParamCommon.add(jLabel10, null);
			jPanel_ParamCommon.add(jLabel_ParamType, null);

			jPanel_ParamCommon.add(jLabel_ParamMessage, null);

			// The swap button sits right of the data ID combo on the same row.
			jPanel_ParamCommon.add(getJButton_SwitchID(), null);

		}
		return jPanel_ParamCommon;
	}

	/**
	 * This method initializes jPanel_DeviceList	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_DeviceList() {
		// The list is in the centre, the count label on top and the order buttons below.
		if (jPanel_DeviceList == null) {
			BorderLayout borderLayout3 = new BorderLayout();
			jPanel_DeviceList = new JPanel();
			// 背景ロゴ付加 透過にする
			jPanel_DeviceList.setOpaque(false);

			jPanel_DeviceList.setLayout(borderLayout3);
			jPanel_DeviceList.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_DeviceList.add(getJScrollPane_DeviceList(), BorderLayout.CENTER);
			jPanel_DeviceList.add(getJPanel_ViewNumber(), BorderLayout.SOUTH);
			jPanel_DeviceList.add(getJPanel_DeviceListLabel(), BorderLayout.NORTH);
		}
		return jPanel_DeviceList;
	}

	/**
	 * This method initializes jPanel_ViewNumber	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_ViewNumber() {
		// The label in the middle of the order row only names the row; the up and sort buttons are
		// on the left and down on the right.
		if (jPanel_ViewNumber == null) {
			jLabel24 = new JLabel();
			jLabel24.setText("表示順");
			jLabel24.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel24.setBackground(new java.awt.Color(234,234,244));	// 薄青
			jLabel24.setOpaque(true);

			jLabel24.setHorizontalAlignment(SwingConstants.CENTER);

			BorderLayout borderLayout4 = new BorderLayout();
			jPanel_ViewNumber = new JPanel();
			// 背景ロゴ付加 透過にする
			jPanel_ViewNumber.setOpaque(false);

			jPanel_ViewNumber.setLayout(borderLayout4);
			jPanel_ViewNumber.setPreferredSize(new Dimension(10, 30));
			jPanel_ViewNumber.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_ViewNumber.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));

			jPanel_ViewNumber.add(getJButton_DeviceDown(), BorderLayout.EAST);
			jPanel_ViewNumber.add(jLabel24, BorderLayout.CENTER);
			jPanel_ViewNumber.add(getJPanel_West(), BorderLayout.WEST);
		}
		return jPanel_ViewNumber;
	}

	/**
	 * This method initializes jPanel_Control	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_Control() {
		// jLabel_Message is the status line that every job writes its progress and result into.
		if (jPanel_Control == null) {

			jLabel_Message = new JLabel();
			jLabel_Message.setText("");
			jLabel_Message.setForeground(new Color(51, 102, 255));
			jLabel_Message.setFont(new Font("SansSerif", Font.PLAIN, 12));
			BorderLayout borderLayout5 = new BorderLayout();
			jPanel_Control = new JPanel();
			// 背景ロゴ付加 透過にする
			jPanel_Control.setOpaque(false);

			jPanel_Control.setLayout(borderLayout5);
			jPanel_Control.setPreferredSize(new Dimension(10, 25));
			jPanel_Control.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_Control.add(getJButton_Send(), BorderLayout.EAST);
			jPanel_Control.add(jLabel_Message, BorderLayout.CENTER);
		}
		return jPanel_Control;
	}

	/**
	 * This method initializes jButton_Send	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_Send() {
		if (jButton_Send == null) {
			jButton_Send = new JButton();
			// 背景ロゴ付加 透過にする
			jButton_Send.setOpaque(false);

			jButton_Send.setPreferredSize(new Dimension(133, 9));
			jButton_Send.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jButton_Send.setText("編集内容を送信");
			// Applies the shown form to its sensor before sending, so edits still sitting in the
			// form are part of the comparison that SettingJob makes.
			jButton_Send.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					// Ignored while a job runs; the button is also disabled then by
					// ControlEnabled.
					if(bIxneNoState01) {
						return;
					}
					// 現在表示中のものを適用
					if(viewindex >= 0) {
						ApplyParam(viewindex);							// viewindex分に現在の表示中の内容を適用
						ViewParam(viewindex);							// 再表示
						SetDeviceList();								// <データID>等が変わるのでリストを再表示
						jList_DeviceList.setSelectedIndex(viewindex);
					}
					// The send runs on its own thread; this handler returns right away.
					SendSetting();
				}
			});
		}
		return jButton_Send;
	}

	/**
	 * This method initializes jButton_DeviceUp	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_DeviceUp() {
		if (jButton_DeviceUp == null) {
			jButton_DeviceUp = new JButton();
			jButton_DeviceUp.setPreferredSize(new Dimension(60, 9));
			jButton_DeviceUp.setName("jButton_DeviceUp");
			jButton_DeviceUp.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jButton_DeviceUp.setText("↑");
			// Moves the selected sensor up one place by swapping its Sort with the one above and
			// re-sorting the array. viewindex is moved along before reselecting, so the listener
			// sees no change and does not apply the form; unapplied edits stay in the form and
			// later go to the same sensor at its new index.
			jButton_DeviceUp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					if(bIxneNoState01) {
						return;
					}
					if(deviceList.Sensors == null) {
						return;
					}
					int selectedindex = jList_DeviceList.getSelectedIndex();
					if(selectedindex <=0) {
						return;							// 未選択もしくは先頭
					}
					// 選択indexのSortを、上アイテムのSortと交換
					int sortnum = deviceList.Sensors[selectedindex].Sort;
					// Example: selected row 3 swaps Sort values with row 2, SortSensors moves it
					// to position 2, and viewindex becomes 2.
					deviceList.Sensors[selectedindex].Sort = deviceList.Sensors[selectedindex -1].Sort;
					deviceList.Sensors[selectedindex -1].Sort = sortnum;
					// Sort順にSensorsを並べ替える
					DeviceList.SortSensors(deviceList.Sensors);
					// Redraws the rows in the new order; setModel clears the selection, which is
					// restored below.
					SetDeviceList();
					// Must be set before setSelectedIndex so the listener sees viewindex equal to
					// the new index and skips its apply/view step.
					viewindex = selectedindex -1;
					jList_DeviceList.setSelectedIndex(selectedindex -1);
					jList_DeviceList.ensureIndexIsVisible(selectedindex -1);
				}
			});
		}
		return jButton_DeviceUp;
	}

	/**
	 * This method initializes jButton_DeviceDown	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_DeviceDown() {
		if (jButton_DeviceDown == null) {
			jButton_DeviceDown = new JButton();
			jButton_DeviceDown.setPreferredSize(new Dimension(60, 9));
			jButton_DeviceDown.setName("jButton_DeviceDown");
			jButton_DeviceDown.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jButton_DeviceDown.setText("↓");
			// Mirror of the up button: swaps Sort with the next row and follows the sensor down.
			jButton_DeviceDown.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					if(bIxneNoState01) {
						return;
					}
					if(deviceList.Sensors == null) {
						return;
					}
					int selectedindex = jList_DeviceList.getSelectedIndex();
					if(selectedindex <0) {					// 未選択
						return;
					}
					// The last row cannot move down; length-1 is the last valid index.
					if(selectedindex >= (deviceList.Sensors.length -1)) {
						return;							// 末尾
					}
					// 選択indexのSortを、下アイテムのSortと交換
					int sortnum = deviceList.Sensors[selectedindex].Sort;
					deviceList.Sensors[selectedindex].Sort = deviceList.Sensors[selectedindex+1].Sort;
					deviceList.Sensors[selectedindex+1].Sort = sortnum;
					// Sort順にSensorsを並べ替える
					DeviceList.SortSensors(deviceList.Sensors);
					SetDeviceList();
					// Updated before reselecting, for the same reason as in the up handler.
					viewindex = selectedindex+1;
					jList_DeviceList.setSelectedIndex(selectedindex+1);
					jList_DeviceList.ensureIndexIsVisible(selectedindex+1);
				}
			});
		}
		return jButton_DeviceDown;
	}

	/**
	 * This method initializes jPanel_DeviceDelete
	 * 登録抹消ボタンのある領域	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_DeviceDelete() {
		// Holds the copy/paste buttons on top, then the warning text with the delete button at its
		// right.
		if (jPanel_DeviceDelete == null) {
			BorderLayout borderLayout1 = new BorderLayout();
			borderLayout1.setHgap(0);
			borderLayout1.setVgap(4);
			jLabel_ParamDeleteMessage = new JLabel();
			jLabel_ParamDeleteMessage.setText("センサーを物理的に外してから登録抹消をしてください。");
			jLabel_ParamDeleteMessage.setForeground(Color.blue);
			jLabel_ParamDeleteMessage.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_DeviceDelete = new JPanel();
			jPanel_DeviceDelete.setLayout(borderLayout1);
			// 背景ロゴ付加 透過にする
			jPanel_DeviceDelete.setOpaque(false);

			jPanel_DeviceDelete.setPreferredSize(new Dimension(10, 60));
			jPanel_DeviceDelete.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_DeviceDelete.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));

			jPanel_DeviceDelete.add(getJButton_DeviceDelete(), BorderLayout.EAST);
			jPanel_DeviceDelete.add(jLabel_ParamDeleteMessage, BorderLayout.CENTER);
			jPanel_DeviceDelete.add(getJPanel_ParamCopy(), BorderLayout.NORTH);
		}
		return jPanel_DeviceDelete;
	}
	/**
	 * This method initializes jButton_DeviceDelete	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_DeviceDelete() {
		if (jButton_DeviceDelete == null) {
			jButton_DeviceDelete = new JButton();
			// 背景ロゴ付加 透過にする
			jButton_DeviceDelete.setOpaque(false);

			jButton_DeviceDelete.setText("登録抹消..");
			jButton_DeviceDelete.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// Asks through a modal dialog before deleting the shown sensor. dialogResult is reset
			// to cancel first, so closing the window without a button counts as cancel.
			jButton_DeviceDelete.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					if(bIxneNoState01) {
						return;
					}
					if (jList_DeviceList.getSelectedIndex() == -1) {
						return;
					}
					dialogResult = 2;										// キャンセルで初期化してダイアログ表示
					// The modal dialog makes the setVisible(true) call below block until a dialog
					// button hides it and has set dialogResult.
					getJDialog_DeleteSensor().setLocationRelativeTo(getJPanel_ParamArea());
					// Uses the sensor at viewindex, which the list listener keeps equal to the
					// selected row.
					jLabel_DeleteID.setText("MicroLANID " + deviceList.Sensors[viewindex].ID + "_* を登録抹消します。");
					getJDialog_DeleteSensor().setVisible(true);
					// 1 sends the delete for the sensor's ID_CH on a worker thread; 3 only selects
					// Disable in the form, which reaches the sensor the next time the form is
					// applied; anything else does nothing.
					switch (dialogResult) {
					case 1:// OK  登録抹消
						SendDelete(deviceList.Sensors[viewindex].ID_CH);
						break;
					case 3: // 有効を選択
						jRadioButton_ParamDisable.setSelected(true);	// 無効へ誘導
						break;
					default:// キャンセル等は何もしない
					break;
					}
				}
			});
		}
		return jButton_DeviceDelete;
	}

	/**
	 * Filled for each sensor by AddComboBoxParamDataID; the swap button reads the text before "["
	 * of the chosen entry as the target DataID.
	 */
	private JComboBox getJComboBox_ParamDataID() {
		if (jComboBox_ParamDataID == null) {
			jComboBox_ParamDataID = new JComboBox();
			jComboBox_ParamDataID.setBounds(new Rectangle(130, 75, 236, 21));
			jComboBox_ParamDataID.setToolTipText("無効に設定されているセンサーが対象となります");
			jComboBox_ParamDataID.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jComboBox_ParamDataID;
	}	
	private JTextField getJTextField_ParamName() {
		if (jTextField_ParamName == null) {
			jTextField_ParamName = new JTextField();
			jTextField_ParamName.setBounds(new Rectangle(130, 100, 311, 21));
			jTextField_ParamName.setText("");
			jTextField_ParamName.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jTextField_ParamName.setFont(new Font("SansSerif", Font.PLAIN, 12));
				
			// Selecting all text on focus means typing replaces the whole name; the same pattern
			// is used for most text fields below.
			jTextField_ParamName.addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					jTextField_ParamName.selectAll();
				}				
			});
				
		}
		return jTextField_ParamName;
	}
	/**
	 * Grouped with the Disable radio in getJPanel_ParamCommon; its enabled state is managed by
	 * ParamEnableRdoBtnSetEnable.
	 */
	private JRadioButton getJRadioButton_ParamEnable() {
		if (jRadioButton_ParamEnable == null) {
			jRadioButton_ParamEnable = new JRadioButton();
			jRadioButton_ParamEnable.setOpaque(false);
			jRadioButton_ParamEnable.setBounds(new Rectangle(130, 125, 71, 21));
			jRadioButton_ParamEnable.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jRadioButton_ParamEnable.setActionCommand("☆有効");
			jRadioButton_ParamEnable.setText("☆有効");
		}
		return jRadioButton_ParamEnable;
	}
	private JRadioButton getJRadioButton_ParamDisable() {
		if (jRadioButton_ParamDisable == null) {
			jRadioButton_ParamDisable = new JRadioButton();
			jRadioButton_ParamDisable.setOpaque(false);
			jRadioButton_ParamDisable.setBounds(new Rectangle(205, 125, 86, 21));
			jRadioButton_ParamDisable.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jRadioButton_ParamDisable.setActionCommand("");
			jRadioButton_ParamDisable.setText("▲無効");
		}
		return jRadioButton_ParamDisable;
	}
	/**
	 * Builds the Type 29 panel with rows 25 pixels apart, the parent address row last; ViewParam1D
	 * shows or hides that row.
	 */
	private JPanel getJPanel_Param1D() {
		if (jPanel_Param1D == null) {
			jLabel_Param1D_ParentAddress = new JLabel();
			jLabel_Param1D_ParentAddress.setBounds(new Rectangle(5, 205, 137, 21));
			jLabel_Param1D_ParentAddress.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel_Param1D_ParentAddress.setText("親機アドレス");
			jLabel_Param1D_ParentAddress.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel9 = new JLabel();
			jLabel9.setBounds(new Rectangle(5, 155, 136, 21));
			jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel9.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel9.setText("グラフ最小値");
			jLabel8 = new JLabel();
			jLabel8.setBounds(new Rectangle(5, 130, 136, 21));
			jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel8.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel8.setText("グラフ最大値");
			jLabel7 = new JLabel();
			jLabel7.setBounds(new Rectangle(5, 105, 136, 21));
			jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel7.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel7.setText("単位[単位時間値]");
			jLabel6 = new JLabel();
			jLabel6.setBounds(new Rectangle(5, 55, 136, 21));
			jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel6.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel6.setText("単位[積算値]");
			jLabel5 = new JLabel();
			jLabel5.setBounds(new Rectangle(5, 80, 136, 21));
			jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel5.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel5.setText("測定呼称[単位時間値]");
			jLabel4 = new JLabel();
			jLabel4.setBounds(new Rectangle(5, 30, 136, 21));
			jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel4.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel4.setText("測定呼称[積算値]");
			jLabel3 = new JLabel();
			jLabel3.setBounds(new Rectangle(5, 5, 136, 21));
			jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel3.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel3.setText("1パルスあたりの乗率");
			jPanel_Param1D = new JPanel_PlusBack();
			jPanel_Param1D.setOpaque(false);
			// Null layout: each component's bounds place it, and the panel size of 401 by 231
			// covers all rows.
			jPanel_Param1D.setLayout(null);
			jPanel_Param1D.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_Param1D.setSize(new Dimension(401, 231));
			jPanel_Param1D.add(getJComboBox_Param1D_Rate(), null);
			jPanel_Param1D.add(jLabel3, null);
			jPanel_Param1D.add(jLabel4, null);
			jPanel_Param1D.add(jLabel5, null);
			jPanel_Param1D.add(getJComboBox_Param1D_ValNameTotal(), null);
			jPanel_Param1D.add(getJComboBox_Param1D_ValNameHour(), null);
			jPanel_Param1D.add(jLabel6, null);
			jPanel_Param1D.add(jLabel7, null);
			jPanel_Param1D.add(getJComboBox_Param1D_UnitTotal(), null);
			jPanel_Param1D.add(getJComboBox_Param1D_UnitHour(), null);
			jPanel_Param1D.add(jLabel8, null);
			jPanel_Param1D.add(getJTextField_Param1D_ScaleMax(), null);
			jPanel_Param1D.add(jLabel9, null);
			jPanel_Param1D.add(getJTextField_Param1D_ScaleMin(), null);
			jPanel_Param1D.add(getJCheckBox_Param1D_AnotherDemand(), null);
			jPanel_Param1D.add(jLabel_Param1D_ParentAddress, null);
			jPanel_Param1D.add(getJTextField_Param1D_ParentAddress(), null);
		}
		return jPanel_Param1D;
	}
	/**
	 * Editable, so a multiplier not in the rate list can be typed; ApplyParam1D then takes the
	 * editor text.
	 */
	private JComboBox getJComboBox_Param1D_Rate() {
		if (jComboBox_Param1D_Rate == null) {
			jComboBox_Param1D_Rate = new JComboBox<>();
			jComboBox_Param1D_Rate.setBounds(new Rectangle(150, 5, 251, 21));
			jComboBox_Param1D_Rate.setEditable(true);
			jComboBox_Param1D_Rate.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// The focus listener goes on the editor component, since focus lands on the editor of
			// an editable combo rather than on the combo itself.
			jComboBox_Param1D_Rate.getEditor().getEditorComponent().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					jComboBox_Param1D_Rate.getEditor().selectAll();
				}				
			});
		}
		return jComboBox_Param1D_Rate;
	}
	private JComboBox getJComboBox_Param1D_ValNameTotal() {
		if (jComboBox_Param1D_ValNameTotal == null) {
			jComboBox_Param1D_ValNameTotal = new JComboBox<>();
			jComboBox_Param1D_ValNameTotal.setBounds(new Rectangle(150, 30, 211, 21));
			jComboBox_Param1D_ValNameTotal.setEditable(true);
			jComboBox_Param1D_ValNameTotal.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jComboBox_Param1D_ValNameTotal.setFont(new Font("SansSerif", Font.PLAIN, 12));	
			jComboBox_Param1D_ValNameTotal.getEditor().getEditorComponent().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					jComboBox_Param1D_ValNameTotal.getEditor().selectAll();
				}				
			});
		}
		return jComboBox_Param1D_ValNameTotal;
	}
	private JComboBox getJComboBox_Param1D_ValNameHour() {
		if (jComboBox_Param1D_ValNameHour == null) {
			jComboBox_Param1D_ValNameHour = new JComboBox<>();
			jComboBox_Param1D_ValNameHour.setBounds(new Rectangle(150, 80, 211, 21));
			jComboBox_Param1D_ValNameHour.setEditable(true);
			jComboBox_Param1D_ValNameHour.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jComboBox_Param1D_ValNameHour.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jComboBox_Param1D_ValNameHour.getEditor().getEditorComponent().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					jComboBox_Param1D_ValNameHour.getEditor().selectAll();
				}				
			});
		}
		return jComboBox_Param1D_ValNameHour;
	}
	private JComboBox getJComboBox_Param1D_UnitTotal() {
		if (jComboBox_Param1D_UnitTotal == null) {
			jComboBox_Param1D_UnitTotal = new JComboBox<>();
			jComboBox_Param1D_UnitTotal.setBounds(new Rectangle(150, 55, 91, 21));
			jComboBox_Param1D_UnitTotal.setEditable(true);
			jComboBox_Param1D_UnitTotal.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jComboBox_Param1D_UnitTotal.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jComboBox_Param1D_UnitTotal.getEditor().getEditorComponent().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					jComboBox_Param1D_UnitTotal.getEditor().selectAll();
				}				
			});
		}
		return jComboBox_Param1D_UnitTotal;
	}
	private JComboBox getJComboBox_Param1D_UnitHour() {
		if (jComboBox_Param1D_UnitHour == null) {
			jComboBox_Param1D_UnitHour = new JComboBox<>();
			jComboBox_Param1D_UnitHour.setBounds(new Rectangle(150, 105, 91, 21));
			jComboBox_Param1D_UnitHour.setEditable(true);
			jComboBox_Param1D_UnitHour.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jComboBox_Param1D_UnitHour.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jComboBox_Param1D_UnitHour.getEditor().getEditorComponent().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					jComboBox_Param1D_UnitHour.getEditor().selectAll();
				}				
			});
		}
		return jComboBox_Param1D_UnitHour;
	}
	private JTextField getJTextField_Param1D_ScaleMax() {
		if (jTextField_Param1D_ScaleMax == null) {
			jTextField_Param1D_ScaleMax = new JTextField();
			jTextField_Param1D_ScaleMax.setBounds(new Rectangle(150, 130, 91, 21));
			jTextField_Param1D_ScaleMax.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param1D_ScaleMax.addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					jTextField_Param1D_ScaleMax.selectAll();
				}				
			});
		}
		return jTextField_Param1D_ScaleMax;
	}
	private JTextField getJTextField_Param1D_ScaleMin() {
		if (jTextField_Param1D_ScaleMin == null) {
			jTextField_Param1D_ScaleMin = new JTextField();
			jTextField_Param1D_ScaleMin.setBounds(new Rectangle(150, 155, 91, 21));
			jTextField_Param1D_ScaleMin.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param1D_ScaleMin.addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					jTextField_Param1D_ScaleMin.selectAll();
				}				
			});
		}
		return jTextField_Param1D_ScaleMin;
	}
	private JCheckBox getJCheckBox_Param1D_AnotherDemand() {
		if (jCheckBox_Param1D_AnotherDemand == null) {
			jCheckBox_Param1D_AnotherDemand = new JCheckBox();
			jCheckBox_Param1D_AnotherDemand.setOpaque(false);
			jCheckBox_Param1D_AnotherDemand.setBounds(new Rectangle(145, 180, 221, 21));
			jCheckBox_Param1D_AnotherDemand.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jCheckBox_Param1D_AnotherDemand.setActionCommand("");
			jCheckBox_Param1D_AnotherDemand.setText("受電と別系統 (電力計測のみ)");
		}
		return jCheckBox_Param1D_AnotherDemand;
	}
	/**
	 * Builds the Type 32 panel; the parent address row at the bottom is shown or hidden by
	 * ViewParam20.
	 */
	private JPanel getJPanel_Param20() {
		if (jPanel_Param20 == null) {
			jLabel_Param20_ParentAddress = new JLabel();
			jLabel_Param20_ParentAddress.setBounds(new Rectangle(15, 180, 127, 21));
			jLabel_Param20_ParentAddress.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel_Param20_ParentAddress.setText("親機アドレス");
			jLabel_Param20_ParentAddress.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel17 = new JLabel();
			jLabel17.setBounds(new Rectangle(15, 155, 126, 21));
			jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel17.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel17.setText("グラフ最小値");
			jLabel16 = new JLabel();
			jLabel16.setBounds(new Rectangle(15, 129, 126, 22));
			jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel16.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel16.setText("グラフ最大値");
			jLabel15 = new JLabel();
			jLabel15.setBounds(new Rectangle(15, 105, 126, 21));
			jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel15.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel15.setText("単位");
			jLabel14 = new JLabel();
			jLabel14.setBounds(new Rectangle(15, 80, 126, 21));
			jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel14.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel14.setText("測定呼称");
			jLabel13 = new JLabel();
			jLabel13.setBounds(new Rectangle(15, 55, 126, 21));
			jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel13.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel13.setText("0% 換算値");
			jLabel12 = new JLabel();
			jLabel12.setBounds(new Rectangle(15, 30, 126, 21));
			jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel12.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel12.setText("100% 換算値");
			jLabel11 = new JLabel();
			jLabel11.setBounds(new Rectangle(15, 5, 126, 21));
			jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel11.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel11.setText("入力モード");
			jPanel_Param20 = new JPanel_PlusBack();
			jPanel_Param20.setOpaque(false);
			jPanel_Param20.setLayout(null);
			jPanel_Param20.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_Param20.setSize(new Dimension(381, 205));
			jPanel_Param20.add(getJComboBox_Param20_Mode(), null);
			jPanel_Param20.add(jLabel11, null);
			jPanel_Param20.add(getJTextField_Param20_ValueMax(), null);
			jPanel_Param20.add(jLabel12, null);
			jPanel_Param20.add(jLabel13, null);
			jPanel_Param20.add(getJTextField_Param20_ValueMin(), null);
			jPanel_Param20.add(jLabel14, null);
			jPanel_Param20.add(jLabel15, null);
			jPanel_Param20.add(getJTextField_Param20_ValName(), null);
			jPanel_Param20.add(jLabel16, null);
			jPanel_Param20.add(jLabel17, null);
			jPanel_Param20.add(getJTextField_Param20_ScaleMax(), null);
			jPanel_Param20.add(getJComboBox_Param20_Unit(), null);
			jPanel_Param20.add(getJTextField_Param20_ScaleMin(), null);
			jPanel_Param20.add(jLabel_Param20_ParentAddress, null);
			jPanel_Param20.add(getJTextField_Param20_ParentAddress(), null);
		}
		return jPanel_Param20;
	}


	/**
	 * This method initializes jComboBox_Param20_Mode
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox_Param20_Mode() {
		if (jComboBox_Param20_Mode == null) {
			jComboBox_Param20_Mode = new JComboBox<>();
			jComboBox_Param20_Mode.setBounds(new Rectangle(150, 5, 231, 21));
			jComboBox_Param20_Mode.setFont(new Font("SansSerif", Font.PLAIN, 12));

			jComboBox_Param20_Mode.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
				}
			});
		}
		return jComboBox_Param20_Mode;
	}

	/**
	 * This method initializes jTextField_Param20_ValueMax
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param20_ValueMax() {
		if (jTextField_Param20_ValueMax == null) {
			jTextField_Param20_ValueMax = new JTextField();
			jTextField_Param20_ValueMax.setBounds(new Rectangle(150, 30, 106, 21));
			jTextField_Param20_ValueMax.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param20_ValueMax.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param20_ValueMax.selectAll();
				}
			});
		}
		return jTextField_Param20_ValueMax;
	}

	/**
	 * This method initializes jTextField_Param20_ValueMin
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param20_ValueMin() {
		if (jTextField_Param20_ValueMin == null) {
			jTextField_Param20_ValueMin = new JTextField();
			jTextField_Param20_ValueMin.setBounds(new Rectangle(150, 55, 106, 21));
			jTextField_Param20_ValueMin.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param20_ValueMin.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param20_ValueMin.selectAll();
				}
			});
		}
		return jTextField_Param20_ValueMin;
	}

	/**
	 * This method initializes jTextField_Param20_ValName
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param20_ValName() {
		if (jTextField_Param20_ValName == null) {
			jTextField_Param20_ValName = new JTextField();
			jTextField_Param20_ValName.setBounds(new Rectangle(150, 80, 196, 21));
			jTextField_Param20_ValName.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jTextField_Param20_ValName.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param20_ValName.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param20_ValName.selectAll();
				}
			});
		}
		return jTextField_Param20_ValName;
	}

	/**
	 * This method initializes jTextField_Param20_ScaleMax
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param20_ScaleMax() {
		if (jTextField_Param20_ScaleMax == null) {
			jTextField_Param20_ScaleMax = new JTextField();
			jTextField_Param20_ScaleMax.setBounds(new Rectangle(150, 130, 106, 21));
			jTextField_Param20_ScaleMax.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param20_ScaleMax.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param20_ScaleMax.selectAll();
				}
			});
		}
		return jTextField_Param20_ScaleMax;
	}

	/**
	 * This method initializes jComboBox_Param20_Unit
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox_Param20_Unit() {
		if (jComboBox_Param20_Unit == null) {
			// Editable, so ApplyParam20 reads the editor text to keep typed units.
			jComboBox_Param20_Unit = new JComboBox<>();
			jComboBox_Param20_Unit.setBounds(new Rectangle(150, 105, 106, 21));
			jComboBox_Param20_Unit.setEditable(true);
			jComboBox_Param20_Unit.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jComboBox_Param20_Unit.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jComboBox_Param20_Unit.getEditor().getEditorComponent().addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jComboBox_Param20_Unit.getEditor().selectAll();
				}
			});
		}
		return jComboBox_Param20_Unit;
	}

	/**
	 * This method initializes jTextField_Param20_ScaleMin
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param20_ScaleMin() {
		if (jTextField_Param20_ScaleMin == null) {
			jTextField_Param20_ScaleMin = new JTextField();
			jTextField_Param20_ScaleMin.setBounds(new Rectangle(150, 155, 106, 21));
			jTextField_Param20_ScaleMin.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param20_ScaleMin.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param20_ScaleMin.selectAll();
				}
			});
		}
		return jTextField_Param20_ScaleMin;
	}

	/**
	 * This method initializes jPanel_Param12
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_Param12() {
		// Builds the Type 18 panel with the on and off texts.
		if (jPanel_Param12 == null) {
			jLabel19 = new JLabel();
			jLabel19.setBounds(new Rectangle(15, 30, 126, 21));
			jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel19.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel19.setText("OFFの表示");
			jLabel18 = new JLabel();
			jLabel18.setBounds(new Rectangle(15, 5, 126, 21));
			jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel18.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel18.setText("ONの表示");
			jPanel_Param12 = new JPanel_PlusBack();
			jPanel_Param12.setOpaque(false);
			jPanel_Param12.setLayout(null);
			jPanel_Param12.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_Param12.add(jLabel18, null);
			jPanel_Param12.add(jLabel19, null);
			jPanel_Param12.add(getJTextField_Param12_StringON(), null);
			jPanel_Param12.add(getJTextField_Param12_StringOFF(), null);
		}
		return jPanel_Param12;
	}

	/**
	 * This method initializes jTextField_Param12_StringON
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param12_StringON() {
		if (jTextField_Param12_StringON == null) {
			jTextField_Param12_StringON = new JTextField();
			jTextField_Param12_StringON.setBounds(new Rectangle(150, 5, 251, 21));
			jTextField_Param12_StringON.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jTextField_Param12_StringON.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param12_StringON.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param12_StringON.selectAll();
				}
			});
		}
		return jTextField_Param12_StringON;
	}

	/**
	 * This method initializes jTextField_Param12_StringOFF
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param12_StringOFF() {
		if (jTextField_Param12_StringOFF == null) {
			jTextField_Param12_StringOFF = new JTextField();
			jTextField_Param12_StringOFF.setBounds(new Rectangle(150, 30, 251, 21));
			jTextField_Param12_StringOFF.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jTextField_Param12_StringOFF.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param12_StringOFF.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param12_StringOFF.selectAll();
				}
			});
		}
		return jTextField_Param12_StringOFF;
	}

	/**
	 * This method initializes jPanel_Param28
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_Param28() {
		// Builds the Type 40 panel; the unit is a label that ViewParam28 overwrites with the
		// sensor's unit.
		if (jPanel_Param28 == null) {
			jLabel_Param28_Unit = new JLabel();
			jLabel_Param28_Unit.setBounds(new Rectangle(150, 55, 81, 21));
			jLabel_Param28_Unit.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel_Param28_Unit.setText("℃");
			jLabel26 = new JLabel();
			jLabel26.setBounds(new Rectangle(15, 55, 126, 21));
			jLabel26.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel26.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel26.setText("単位");
			jLabel21 = new JLabel();
			jLabel21.setBounds(new Rectangle(15, 30, 126, 21));
			jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel21.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel21.setText("グラフ最小値");
			jLabel20 = new JLabel();
			jLabel20.setBounds(new Rectangle(15, 5, 126, 21));
			jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel20.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel20.setText("グラフ最大値");
			jPanel_Param28 = new JPanel_PlusBack();
			jPanel_Param28.setOpaque(false);
			jPanel_Param28.setLayout(null);
			jPanel_Param28.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_Param28.setSize(new Dimension(231, 81));
			jPanel_Param28.add(getJTextField_Param28_ScaleMax(), null);
			jPanel_Param28.add(jLabel20, null);
			jPanel_Param28.add(getJTextField_Param28_ScaleMin(), null);
			jPanel_Param28.add(jLabel21, null);
			jPanel_Param28.add(jLabel26, null);
			jPanel_Param28.add(jLabel_Param28_Unit, null);
		}
		return jPanel_Param28;
	}

	/**
	 * This method initializes jTextField_Param28_ScaleMax
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param28_ScaleMax() {
		if (jTextField_Param28_ScaleMax == null) {
			jTextField_Param28_ScaleMax = new JTextField();
			jTextField_Param28_ScaleMax.setBounds(new Rectangle(150, 5, 81, 21));
			jTextField_Param28_ScaleMax.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param28_ScaleMax.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param28_ScaleMax.selectAll();
				}
			});
		}
		return jTextField_Param28_ScaleMax;
	}

	/**
	 * This method initializes jTextField_Param28_ScaleMin
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param28_ScaleMin() {
		if (jTextField_Param28_ScaleMin == null) {
			jTextField_Param28_ScaleMin = new JTextField();
			jTextField_Param28_ScaleMin.setBounds(new Rectangle(150, 30, 81, 21));
			jTextField_Param28_ScaleMin.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param28_ScaleMin.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param28_ScaleMin.selectAll();
				}
			});
		}
		return jTextField_Param28_ScaleMin;
	}

	/**
	 * This method initializes jPanel_Param26
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_Param26() {
		// Builds the Type 38 panel; the unit is a label that ViewParam26 overwrites with the
		// sensor's unit.
		if (jPanel_Param26 == null) {
			jLabel_Param26_Unit = new JLabel();
			jLabel_Param26_Unit.setBounds(new Rectangle(150, 55, 81, 21));
			jLabel_Param26_Unit.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel_Param26_Unit.setText("%");
			jLabel27 = new JLabel();
			jLabel27.setBounds(new Rectangle(15, 55, 126, 21));
			jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel27.setText("単位");
			jLabel27.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel23 = new JLabel();
			jLabel23.setBounds(new Rectangle(15, 30, 126, 21));
			jLabel23.setText("グラフ最小値");
			jLabel23.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel22 = new JLabel();
			jLabel22.setBounds(new Rectangle(15, 5, 126, 21));
			jLabel22.setText("グラフ最大値");
			jLabel22.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel22.setHorizontalAlignment(SwingConstants.RIGHT);
			jPanel_Param26 = new JPanel_PlusBack();
			jPanel_Param26.setOpaque(false);
			jPanel_Param26.setLayout(null);
			jPanel_Param26.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_Param26.setSize(new Dimension(231, 80));
			jPanel_Param26.add(getJTextField_Param26_ScaleMax(), null);
			jPanel_Param26.add(jLabel22, null);
			jPanel_Param26.add(getJTextField_Param26_ScaleMin(), null);
			jPanel_Param26.add(jLabel23, null);
			jPanel_Param26.add(jLabel27, null);
			jPanel_Param26.add(jLabel_Param26_Unit, null);
		}
		return jPanel_Param26;
	}

	/**
	 * This method initializes jTextField_Param26_ScaleMax
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param26_ScaleMax() {
		if (jTextField_Param26_ScaleMax == null) {
			jTextField_Param26_ScaleMax = new JTextField();
			jTextField_Param26_ScaleMax.setBounds(new Rectangle(150, 5, 81, 21));
			jTextField_Param26_ScaleMax.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param26_ScaleMax.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param26_ScaleMax.selectAll();
				}
			});
		}
		return jTextField_Param26_ScaleMax;
	}

	/**
	 * This method initializes jTextField_Param26_ScaleMin
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param26_ScaleMin() {
		if (jTextField_Param26_ScaleMin == null) {
			jTextField_Param26_ScaleMin = new JTextField();
			jTextField_Param26_ScaleMin.setBounds(new Rectangle(150, 30, 81, 21));
			jTextField_Param26_ScaleMin.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param26_ScaleMin.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param26_ScaleMin.selectAll();
				}
			});
		}
		return jTextField_Param26_ScaleMin;
	}

	/**
	 * This method initializes jPanel_ParamType
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_ParamType() {
		// The single slot in the middle of the edit area into which ChangePanelType places one
		// type panel at a time.
		if (jPanel_ParamType == null) {
			jPanel_ParamType = new JPanel_PlusBack();
			jPanel_ParamType.setOpaque(false);
			jPanel_ParamType.setLayout(new BorderLayout());
			// Height of 230 reserved inside the scroll pane for the type panels.
			jPanel_ParamType.setPreferredSize(new Dimension(0, 230));
			jPanel_ParamType.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jPanel_ParamType;
	}

	/**
	 * This method initializes jDialog_DeleteSensor
	 * 	
	 * @return javax.swing.JDialog	
	 */
	private JDialog getJDialog_DeleteSensor() {
		// Modal, so the delete handler waits in setVisible(true) until a button sets dialogResult
		// and hides it.
		if (jDialog_DeleteSensor == null) {
			jDialog_DeleteSensor = new JDialog();
			jDialog_DeleteSensor.setSize(new Dimension(411, 184));
			jDialog_DeleteSensor.setTitle("エコ.WebⅢ - センサーの登録抹消");
			jDialog_DeleteSensor.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jDialog_DeleteSensor.setContentPane(getJContentPane1());
			jDialog_DeleteSensor.setIconImage(imageIcon_dialog.getImage());
			jDialog_DeleteSensor.setModal(true);
		}
		return jDialog_DeleteSensor;
	}

	/**
	 * The sensor line at the top is filled by the delete handler each time, and the fixed warning
	 * text below it is set once here.
	 */
	private JPanel getJContentPane1() {
		if (jContentPane1 == null) {
			jLabel_DeleteID = new JLabel();
			jLabel_DeleteID.setBounds(new Rectangle(10, 5, 386, 16));
			jLabel_DeleteID
					.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
			jLabel_DeleteID.setText("");
			jLabel_DialogMessage = new JLabel();
			jLabel_DialogMessage.setBounds(new Rectangle(10, 25, 386, 76));
			jLabel_DialogMessage
					.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
			// The HTML text wraps inside the label's fixed bounds.
			jLabel_DialogMessage
					.setText("<html>"
							+ "登録抹消をすると、記録されている計測データも消えてしまいます。"
							+ "<br><html>"
							+ "また、同じセンサーIDのチャンネルもすべて抹消されます。"
							+ "<br><html>"
							+ "計測データを残したい場合は「無効」に設定しておくことも"
							+ "できます。"
							+ "<br>"
							+ "いますぐ登録抹消してもよろしいですか？");
			jContentPane1 = new JPanel();
			jContentPane1.setLayout(null);
			jContentPane1.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
			jContentPane1.add(getJButton_DialogOK(), null);
			jContentPane1.add(getJButton_DialogDisable(), null);
			jContentPane1.add(getJButton_DialgCancel(), null);
			jContentPane1.add(jLabel_DialogMessage, null);
			jContentPane1.add(jLabel_DeleteID, null);
		}
		return jContentPane1;
	}

	/**
	 * Sets the result before hiding, so the waiting handler reads 1 as soon as setVisible(true)
	 * returns.
	 */
	private JButton getJButton_DialogOK() {
		if (jButton_DialogOK == null) {
			jButton_DialogOK = new JButton();
			jButton_DialogOK.setBounds(new Rectangle(30, 110, 126, 31));
			jButton_DialogOK.setFont(new java.awt.Font("SansSerif", Font.PLAIN,
					12));
			jButton_DialogOK.setText("登録抹消する");
			jButton_DialogOK.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					dialogResult = 1;
					jDialog_DeleteSensor.setVisible(false);
				}
			});
		}
		return jButton_DialogOK;
	}

	/**
	 * Result 3 makes the delete handler select Disable instead of deleting.
	 */
	private JButton getJButton_DialogDisable() {
		if (jButton_DialogDisable == null) {
			jButton_DialogDisable = new JButton();
			jButton_DialogDisable.setBounds(new Rectangle(165, 110, 96, 31));
			jButton_DialogDisable.setFont(new java.awt.Font("SansSerif",
					Font.PLAIN, 12));
			jButton_DialogDisable.setText("無効にする");
			jButton_DialogDisable.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					dialogResult = 3;
					jDialog_DeleteSensor.setVisible(false);
				}
			});
		}
		return jButton_DialogDisable;
	}

	private JButton getJButton_DialgCancel() {
		if (jButton_DialgCancel == null) {
			jButton_DialgCancel = new JButton();
			jButton_DialgCancel.setBounds(new Rectangle(280, 110, 96, 31));
			jButton_DialgCancel.setFont(new java.awt.Font("SansSerif", Font.PLAIN,
					12));
			jButton_DialgCancel.setText("キャンセル");
			jButton_DialgCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The same value the handler preset, so cancel and closing the window behave
					// alike.
					dialogResult = 2;
					jDialog_DeleteSensor.setVisible(false);
				}
			});
		}
		return jButton_DialgCancel;
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Root panel of the applet; all visible content sits on the texture panel in its centre.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setOpaque(false);
			jContentPane.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
			jContentPane.add(getJPanel_Texture(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * Starts the data ID swap between the shown sensor and the entry chosen in the data ID combo,
	 * after a modal confirmation.
	 */
	private JButton getJButton_SwitchID() {
		if (jButton_SwitchID == null) {
			jButton_SwitchID = new JButton();
			jButton_SwitchID.setBounds(new Rectangle(370, 75, 71, 21));
			jButton_SwitchID.setFont(new java.awt.Font("SansSerif", Font.PLAIN,
					12));
			jButton_SwitchID.setText("交換..");
			jButton_SwitchID.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Ignored while a job runs, with nothing chosen in the combo, or with no
					// sensor shown.
					if (bIxneNoState01)
						return;
					if (jComboBox_ParamDataID.getSelectedIndex() == -1)
						return;
					if (viewindex == -1)
						return;

					// Entries look like "<DataID>[tag]", so the text before the first "[" is the
					// target DataID.
					String selectedstr = jComboBox_ParamDataID
							.getSelectedItem().toString();
					String targetid = selectedstr.substring(0, selectedstr
							.indexOf("["));
					// Choosing the shown sensor's own entry ends here, since swapping a DataID
					// with itself is a no-op.
					String sourceid = deviceList.Sensors[viewindex].DataID;
					if (targetid.equals(sourceid))
						return;
					try {
						// Preset to cancel, so closing the dialog without a button sends nothing.
						dialogResult = 2;
						getJDialog_SwitchID().setLocationRelativeTo(
								getJPanel_ParamArea());
						getJDialog_SwitchID().setVisible(true);
						// Only result 1 starts the swap; it runs on a worker thread and this
						// handler returns at once.
						switch (dialogResult) {
						case 1:// *** ID切替する ***
							SendIDChange(sourceid, targetid);
							break;
						case 2:// *** キャンセル ***
							break;
						}

					} catch (RuntimeException e1) {
						e1.printStackTrace();
					}
				}
			});
		}
		return jButton_SwitchID;
	}

	/**
	 * This method initializes jDialog_SwitchID
	 * 
	 * @return javax.swing.JDialog
	 */
	private JDialog getJDialog_SwitchID() {
		// Modal, so the swap handler waits in setVisible(true) until a dialog button sets
		// dialogResult.
		if (jDialog_SwitchID == null) {
			jDialog_SwitchID = new JDialog();
			jDialog_SwitchID.setModal(true);
			jDialog_SwitchID.setSize(new Dimension(389, 163));
			jDialog_SwitchID.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
			jDialog_SwitchID.setContentPane(getJPanel());
			jDialog_SwitchID.setTitle("エコ.WebⅢ - データIDの交換");
		}
		return jDialog_SwitchID;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// Confirmation text plus run and cancel buttons, placed absolutely.
		if (jPanel_SwitchID == null) {
			jLabel25 = new JLabel();
			jLabel25.setBounds(new Rectangle(10, 10, 361, 76));
			jLabel25.setText("<html>データIDの交換により、別のセンサーの計測データを引き" +
				"継ぐことができます。「無効」のセンサーが対象です。<br><html>この機能は" +
				"主にセンサーが故障したときの交換時に使用します。<br><html>" +
				"今すぐ実行してもよろしいですか？");
			jLabel25.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
			jPanel_SwitchID = new JPanel();
			jPanel_SwitchID.setLayout(null);
			jPanel_SwitchID.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
			jPanel_SwitchID.add(getJButton(), null);
			jPanel_SwitchID.add(getJButton2(), null);
			jPanel_SwitchID.add(jLabel25, null);
		}
		return jPanel_SwitchID;
	}

	/**
	 * This method initializes jButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		// Result 1 makes the swap handler call SendIDChange.
		if (jButton_DoSwitchID == null) {
			jButton_DoSwitchID = new JButton();
			jButton_DoSwitchID.setBounds(new Rectangle(60, 95, 136, 26));
			jButton_DoSwitchID.setText("今すぐ実行する");
			jButton_DoSwitchID.setActionCommand("");
			jButton_DoSwitchID.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
			jButton_DoSwitchID.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					dialogResult = 1;
					jDialog_SwitchID.setVisible(false);
				}
			});
		}
		return jButton_DoSwitchID;
	}

	/**
	 * This method initializes jButton2
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButton2() {
		// Result 2 leaves the swap handler with nothing to do.
		if (jButton_CancelSwitchID == null) {
			jButton_CancelSwitchID = new JButton();
			jButton_CancelSwitchID.setBounds(new Rectangle(210, 95, 96, 26));
			jButton_CancelSwitchID.setText("キャンセル");
			jButton_CancelSwitchID.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
			jButton_CancelSwitchID.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					dialogResult = 2;
					jDialog_SwitchID.setVisible(false);
				}
			});
		}
		return jButton_CancelSwitchID;
	}

	/**
	 * Scrolls the type panel when it is taller than the room left in the edit area.
	 */
	private JScrollPane getJScrollPane_ParamType() {
		if (jScrollPane_ParamType == null) {
			jScrollPane_ParamType = new JScrollPane();
			jScrollPane_ParamType.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jScrollPane_ParamType.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
			jScrollPane_ParamType.setViewportView(getJPanel_ParamType());
		}
		return jScrollPane_ParamType;
	}

	/**
	 * Row of copy and paste buttons placed left to right.
	 */
	private JPanel getJPanel_ParamCopy() {
		if (jPanel_ParamCopy == null) {
			jPanel_ParamCopy = new JPanel();
			// The getter is called here after the field is set, so it returns the new panel
			// instead of recursing; BoxLayout needs that same panel as its target.
			jPanel_ParamCopy.setLayout(new BoxLayout(getJPanel_ParamCopy(),
					BoxLayout.X_AXIS));
			jPanel_ParamCopy.setPreferredSize(new Dimension(10, 29));
			jPanel_ParamCopy.setOpaque(false);
			jPanel_ParamCopy.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
			jPanel_ParamCopy.add(getJButton_ParamCopy(), null);
			jPanel_ParamCopy.add(getJButton_ParamPaste(), null);
			
		}
		return jPanel_ParamCopy;
	}

	/**
	 * Shows the clipboard values in the shown sensor's type panel; they only reach the sensor when
	 * the form is next applied, by selecting another row or by sending.
	 */
	private JButton getJButton_ParamPaste() {
		if (jButton_ParamPaste == null) {
			jButton_ParamPaste = new JButton();
			jButton_ParamPaste.setText("貼り付け");
			jButton_ParamPaste.setVisible(true);
			jButton_ParamPaste.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (ClipSensor == null)
						return;
					// Pasting is allowed only onto a sensor of the clip's Type, the same condition
					// ViewParam uses to enable this button.
					if (ClipSensor.Type != deviceList.Sensors[viewindex].Type)
						return;
					// Skips at once because of the clip's marker ID_CH, so name, data ID and
					// Enabled of the target stay as shown.
					ViewParamCommon(ClipSensor);
					switch (ClipSensor.Type) {
					case 0x1D:
						ViewParam1D(ClipSensor);
						break;
					case 0x12:
						ViewParam12(ClipSensor);
						break;
					case 0x20:
						ViewParam20(ClipSensor);
						break;
					case 0x26:
						ViewParam26(ClipSensor);
						break;
					case 0x28:
						ViewParam28(ClipSensor);
						break;
					// Types 0x69, 0xA5 and 0xD7 share one parameter view.
					case 0x69:
					case 0xA5:
					case 0xD7:
						ViewParamFX(ClipSensor);
						break;
					}
				}
			});
		}
		return jButton_ParamPaste;
	}

	/**
	 * Stores the shown form, including unapplied edits, as ClipSensor through CopyParam.
	 */
	private JButton getJButton_ParamCopy() {
		if (jButton_ParamCopy == null) {
			jButton_ParamCopy = new JButton();
			jButton_ParamCopy.setText("パラメータをコピー");
			jButton_ParamCopy.setActionCommand("パラメータをコピー");
			jButton_ParamCopy.setVisible(true);
			jButton_ParamCopy.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The paste button's enabled state is only recomputed by the next ViewParam
					// call, not by this copy.
					if (viewindex > -1)
						ClipSensor = CopyParam(deviceList.Sensors[viewindex].Type);
				}
			});
		}
		return jButton_ParamCopy;
	}

	/**
	 * This method initializes jPanel_West
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_West() {
		// Left part of the order row: the sort button on the far left and the up button beside it.
		if (jPanel_West == null) {
			jPanel_West = new JPanel();
			jPanel_West.setLayout(new BorderLayout());
			jPanel_West.add(getJButton_DeviceUp(), BorderLayout.CENTER);
			jPanel_West.add(getJButton_Sort(), BorderLayout.WEST);
		}
		return jPanel_West;
	}

	/**
	 * This method initializes jButton_Sort
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton_Sort() {
		// Sorts enabled sensors ahead of disabled ones, then reselects the sensor that was
		// selected before.
		if (jButton_Sort == null) {
			jButton_Sort = new JButton();
			jButton_Sort.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
			jButton_Sort.setToolTipText("☆有効▲無効で表示順を並び替えます");
			// The icon is loaded with an absolute resource path, unlike the dialog icon, which
			// uses a relative one.
			jButton_Sort.setIcon(new ImageIcon(getClass().getResource("/resource/sort.gif")));
			jButton_Sort.setActionCommand("☆↓");
			jButton_Sort.addActionListener(new java.awt.event.ActionListener() {

				// Moves each enabled sensor ahead of the disabled ones by swapping Sort values
				// with its neighbour and re-sorting after each swap, bubble-sort style, which
				// keeps order inside each group. Example: [▲A, ☆B, ☆C] becomes [☆B, ☆C, ▲A].
				public void actionPerformed(java.awt.event.ActionEvent e) {
					int sortnum = 0, i = 0, t = 0;
					String selectedid_ch = "";
					if (bIxneNoState01)
						return;
					if (deviceList.Sensors == null)
						return;
					int selectedindex = jList_DeviceList.getSelectedIndex();
					if (selectedindex < 0)
						return;
					selectedid_ch = deviceList.Sensors[selectedindex].ID_CH;

					// The inner pass runs from the end down to i, so each outer pass carries
					// enabled sensors one step further towards the front.
					for (i = 0; i < deviceList.Sensors.length; i++) {
						for (t = deviceList.Sensors.length - 1; t > i; t--) {
							if (deviceList.Sensors[t].Enabled
									&& !deviceList.Sensors[t - 1].Enabled) {
								sortnum = deviceList.Sensors[t].Sort;
								deviceList.Sensors[t].Sort = deviceList.Sensors[t - 1].Sort;
								deviceList.Sensors[t - 1].Sort = sortnum;
								DeviceList.SortSensors(deviceList.Sensors);
							}
						}
					}
					// Redraws the rows in the new order; the selection is then found again by
					// ID_CH because its index may have changed.
					SetDeviceList();
					// viewindex is set before reselecting so the listener skips its apply/view
					// step, as in the up and down handlers.
					for (i = 0; i < deviceList.Sensors.length; i++) {
						if (deviceList.Sensors[i].ID_CH.equals(selectedid_ch)) {
							viewindex = i;
							jList_DeviceList.setSelectedIndex(i);
							jList_DeviceList.ensureIndexIsVisible(i);
							break;
						}
					}
				}

			});
		}
		return jButton_Sort;
	}

	/**
	 * This method initializes jPanel_DeviceListLabel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_DeviceListLabel() {
		// Holds the enabled/total count label above the list; SetDeviceList writes the count text.
		if (jPanel_DeviceListLabel == null) {
			jPanel_DeviceListLabel = new JPanel();
			jPanel_DeviceListLabel.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
			jPanel_DeviceListLabel.setBackground(new Color(234, 234, 244));
			jPanel_DeviceListLabel.setOpaque(false);
			jPanel_DeviceListLabel.setLayout(new BorderLayout());
			jLabel_SensorCount = new JLabel();

			jLabel_SensorCount.setText("☆有効センサー数");
			jLabel_SensorCount.setForeground(Color.blue);
			jLabel_SensorCount.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
			jLabel_SensorCount.setPreferredSize(new Dimension(75, 18));
			jPanel_DeviceListLabel.add(jLabel_SensorCount, BorderLayout.NORTH);
		}
		return jPanel_DeviceListLabel;
	}
/**
	 * FXパラメータ表示
	 * 
	 * @return
	 */
	private JPanel getJPanel_ParamFX() {
		// Shared panel for Types 105, 165 and 215; ViewParamFX shows or hides the parent address
		// and phase rows.
		if (jPanel_ParamFX == null) {
			jLabel_ParamFX_ParentAddress = new JLabel();
			jLabel_ParamFX_ParentAddress.setBounds(new Rectangle(15, 105, 126, 21));
			jLabel_ParamFX_ParentAddress.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel_ParamFX_ParentAddress.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel_ParamFX_ParentAddress.setText("親機アドレス");
			jLabel29 = new JLabel();
			jLabel29.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel29.setText("単位");
			jLabel29.setLocation(new Point(15, 55));
			jLabel29.setSize(new Dimension(126, 21));
			jLabel29.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel34 = new JLabel();
			jLabel34.setBounds(new Rectangle(15, 30, 126, 21));
			jLabel34.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel34.setText("グラフ最小値");
			jLabel34.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel33 = new JLabel();
			jLabel33.setBounds(new Rectangle(15, 5, 126, 22));
			jLabel33.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel33.setText("グラフ最大値");
			jLabel33.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel_ParamFX_Phase = new JLabel();
			jLabel_ParamFX_Phase.setBounds(new Rectangle(15, 80, 126, 21));
			jLabel_ParamFX_Phase.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel_ParamFX_Phase.setText("相線式");
			jLabel_ParamFX_Phase.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// Null layout, with the size of 381 by 137 covering the rows placed below.
			jPanel_ParamFX = new JPanel_PlusBack();
			jPanel_ParamFX.setLayout(null);
			jPanel_ParamFX.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_ParamFX.setOpaque(false);
			jPanel_ParamFX.setSize(new Dimension(381,137));
			jPanel_ParamFX.add(getJComboBox_ParamFX_Mode(), null);
			jPanel_ParamFX.add(jLabel_ParamFX_Phase, null);
			jPanel_ParamFX.add(jLabel33, null);
			jPanel_ParamFX.add(jLabel34, null);
			jPanel_ParamFX.add(getJTextField_ParamFX_ScaleMax(), null);
			jPanel_ParamFX.add(getJTextField_ParamFX_ScaleMin(), null);
			jPanel_ParamFX.add(jLabel29, null);
			jPanel_ParamFX.add(jLabel_ParamFX_ParentAddress, null);
			jPanel_ParamFX.add(getJTextField_ParamFX_ParentAddress(), null);
			jPanel_ParamFX.add(getJComboBox_ParamFX_Unit(), null);
		}
		return jPanel_ParamFX;
	}
	/**
	 * 相、線式モード変更コンボ
	 * 
	 * @return
	 */
	private JComboBox getJComboBox_ParamFX_Mode() {
		// Items are added once in FirstJob; ViewParamFX selects its index and hides it.
		if (jComboBox_ParamFX_Mode == null) {
			jComboBox_ParamFX_Mode = new JComboBox();
			jComboBox_ParamFX_Mode.setBounds(new Rectangle(150, 80, 231, 21));
			jComboBox_ParamFX_Mode.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jComboBox_ParamFX_Mode;
	}
	/**
	 * 表示最大値テキスト
	 * 
	 * @return
	 */
	private JTextField getJTextField_ParamFX_ScaleMax() {
		// Unlike most fields these scale fields have no select-all-on-focus listener.
		if (jTextField_ParamFX_ScaleMax == null) {
			jTextField_ParamFX_ScaleMax = new JTextField();
			jTextField_ParamFX_ScaleMax.setBounds(new Rectangle(150, 5, 106, 21));
			jTextField_ParamFX_ScaleMax.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_ParamFX_ScaleMax;
	}
	/**
	 * 表示最小値テキスト
	 * 
	 * @return
	 */
	private JTextField getJTextField_ParamFX_ScaleMin() {
		if (jTextField_ParamFX_ScaleMin == null) {
			jTextField_ParamFX_ScaleMin = new JTextField();
			jTextField_ParamFX_ScaleMin.setBounds(new Rectangle(150, 30, 106, 21));
			jTextField_ParamFX_ScaleMin.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_ParamFX_ScaleMin;
	}
	/**
	 * センサ選択・編集用パネル(右カラム)
	 * 
	 * @return
	 */
	private JPanel getJPanel_SensorEdit() {
		// Right column: the edit area in the centre and the sensor search panel below.
		if (jPanel_SensorEdit == null) {
			BorderLayout gridLayout = new BorderLayout();
			gridLayout.setVgap(6);
			jPanel_SensorEdit = new JPanel();
			jPanel_SensorEdit.setLayout(gridLayout);
			jPanel_SensorEdit.setOpaque(false);
			jPanel_SensorEdit.add(getJPanel_ParamArea(), "Center");
			jPanel_SensorEdit.add(getJPanel_SearchRom(), BorderLayout.SOUTH);
		}
		return jPanel_SensorEdit;
	}
	/**
	 * ROM検索領域パネル
	 * 
	 * @return
	 */
	private JPanel getJPanel_SearchRom() {
		// Search panel: type combo, address field, start button and a status line that shows
		// validation errors.
		if (jPanel_SearchRom == null) {
			jLabel_SearchRomStatus = new JLabel();
			jLabel_SearchRomStatus.setBounds(new Rectangle(5, 5, 451, 16));
			jLabel_SearchRomStatus.setForeground(Color.blue);
			jLabel_SearchRomStatus.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel_SearchRomStatus.setText("未検出のセンサーを検索します。[注意] 検索中は計測が出来ないことがあります!");
			jLabel_ProtocolAddress = new JLabel();
			jLabel_ProtocolAddress.setBounds(new Rectangle(10, 50, 71, 21));
			jLabel_ProtocolAddress.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel_ProtocolAddress.setText("アドレス");
			jLabel_ProtocolType = new JLabel();
			jLabel_ProtocolType.setBounds(new Rectangle(10, 25, 71, 21));
			jLabel_ProtocolType.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel_ProtocolType.setText("通信種別");
			jPanel_SearchRom = new JPanel_PlusBack();
			jPanel_SearchRom.setLayout(null);
			jPanel_SearchRom.setOpaque(false);
			// A preferred height of 79 reserves room for the absolutely placed rows.
			jPanel_SearchRom.setPreferredSize(new Dimension(1,79));
			jPanel_SearchRom.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			jPanel_SearchRom.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_SearchRom.add(getJButton_SearchRom(), null);
			jPanel_SearchRom.add(getJTextField_SearchAddress(), null);
			jPanel_SearchRom.add(getJComboBox_SensorType(), null);
			jPanel_SearchRom.add(jLabel_ProtocolType, null);
			jPanel_SearchRom
					.add(jLabel_ProtocolAddress, null);
			jPanel_SearchRom.add(jLabel_SearchRomStatus, null);
		}
		return jPanel_SearchRom;
	}
	/**
	 * 検索開始ボタン
	 * 
	 * @return
	 */
	private JButton getJButton_SearchRom() {
		// Checks the address for the chosen type, may rewrite it, and starts a rescan job.
		if (jButton_SearchRom == null) {
			jButton_SearchRom = new JButton();
			jButton_SearchRom.setBounds(new Rectangle(360, 50, 91, 21));
			jButton_SearchRom.setActionCommand("開始");
			jButton_SearchRom.setText("検索開始");
			jButton_SearchRom.addActionListener(new ActionListener() {
				// Empty input, more than 50 characters, or a CheckInputText result of 3 are
				// rejected first, each by turning the field yellow and showing a message in the
				// status line.
				public void actionPerformed(ActionEvent e) {
					String addr = jTextField_SearchAddress.getText();
					jLabel_ParamMessage.setText("");
					jTextField_SearchAddress.setBackground(Color.WHITE);
					if (addr.equals("")) {	// アドレス未入力
						jLabel_SearchRomStatus.setText("アドレスが入力されていません。");
						jTextField_SearchAddress.setBackground(Color.YELLOW);
						jTextField_SearchAddress.requestFocus();
						return;
					}
					if (addr.length() > 50) {
						jLabel_SearchRomStatus.setText("アドレスには50文字以上入力できません。");
						jTextField_SearchAddress.setBackground(Color.YELLOW);
						jTextField_SearchAddress.requestFocus();
						return;
					}
					// 入力チェック
					if (Tools.CheckInputText(addr, 0.0, 50.0) == 3) {
						jLabel_SearchRomStatus.setText("アドレスに入力された文字が適切ではありません。");
						jTextField_SearchAddress.setBackground(Color.YELLOW);
						jTextField_SearchAddress.requestFocus();
						return;
					}
					// "D0": when the address has no ":", the default port is appended and written
					// back into the field.
					if (SensorTypeList[jComboBox_SensorType.getSelectedIndex()].equals("D0")) {
						// ポート省略時は502を付加
						if (addr.indexOf(":") < 0) {
							addr += ":502";
							jTextField_SearchAddress.setText(addr);
						}
					} else if (SensorTypeList[jComboBox_SensorType.getSelectedIndex()].equals("C0")) {
						// "C0": one character must be a hex digit; two characters must be a
						// decimal 0 to 15 and are turned into hex, e.g. "12" becomes "c" and "07"
						// becomes "7". This rewrite is not written back into the field, and three
						// or more characters pass unchanged.
						if (addr.length() == 1) {
							// アドレス確認
							if ("0123456789ABCDEFabcdef".indexOf(addr) == -1) {
								jLabel_SearchRomStatus.setText("アドレスには0～Fを入力してください。");
								jTextField_SearchAddress.setBackground(Color.YELLOW);
								jTextField_SearchAddress.requestFocus();
								return;
							}
						} else if (addr.length() == 2) {
							try {
								int n = Integer.parseInt(addr);
								// アドレス確認
								if (0 <= n && n <= 15) {
									try {
										// 10進→16進に直す
										addr = Integer.toHexString(n);
									} catch (RuntimeException e1) {
										jLabel_SearchRomStatus.setText("アドレスには0～15の整数または0～Fを入力してください。");
										jTextField_SearchAddress.setBackground(Color.YELLOW);
										jTextField_SearchAddress.requestFocus();
										return;
									}
								} else {
									jLabel_SearchRomStatus.setText("アドレスには0～15の整数または0～Fを入力してください。");
									jTextField_SearchAddress.setBackground(Color.YELLOW);
									jTextField_SearchAddress.requestFocus();
									return;
								}
							} catch (NumberFormatException e1) {
								jLabel_SearchRomStatus.setText("アドレスには0～15の整数または0～Fを入力してください。");
								jTextField_SearchAddress.setBackground(Color.YELLOW);
								jTextField_SearchAddress.requestFocus();
								return;
							}
						}
					} else if (SensorTypeList[jComboBox_SensorType.getSelectedIndex()].equals("F0")) {
						// "F0": the field text must be an integer from 1 to 32; the address string
						// itself is sent unchanged.
						try {
							// アドレスの範囲をチェック
							int id = Integer.parseInt(jTextField_SearchAddress.getText());
							if (id < 1) {
								jLabel_SearchRomStatus.setText("アドレスには1以上の整数を入力してください。");
								jTextField_SearchAddress.setBackground(Color.YELLOW);
								jTextField_SearchAddress.requestFocus();
								return;
							} else if (id > 32) {
								jLabel_SearchRomStatus.setText("アドレスには32以下の整数を入力してください。");
								jTextField_SearchAddress.setBackground(Color.YELLOW);
								jTextField_SearchAddress.requestFocus();
								return;
							}
						} catch (NumberFormatException e2) {
							jLabel_SearchRomStatus.setText("アドレスには1～32の整数を入力してください。");
							jTextField_SearchAddress.setBackground(Color.YELLOW);
							jTextField_SearchAddress.requestFocus();
							return;
						}
					}
					// ステータス表示を初期メッセージに戻す
					jLabel_SearchRomStatus.setText("未検出のセンサーを検索します。[注意] 検索中は計測が出来ないことがあります!");
					// ROM検索する
					RescanSensor(addr, SensorTypeList[jComboBox_SensorType.getSelectedIndex()]);
				}
			});
		}
		return jButton_SearchRom;
	}
	/**
	 * 検索アドレス入力テキスト
	 * 
	 * @return
	 */
	private JTextField getJTextField_SearchAddress() {
		// Address typed by the user; validated and possibly rewritten by the search button
		// handler.
		if (jTextField_SearchAddress == null) {
			jTextField_SearchAddress = new JTextField();
			jTextField_SearchAddress.setBounds(new Rectangle(90, 50, 266, 21));
		}
		return jTextField_SearchAddress;
	}
	/**
	 * 通信種別コンボ
	 * 
	 * @return
	 */
	private JComboBox getJComboBox_SensorType() {
		// Items are added in FirstJob in the same order as SensorTypeList.
		if (jComboBox_SensorType == null) {
			jComboBox_SensorType = new JComboBox();
			jComboBox_SensorType.setBounds(new Rectangle(90, 25, 266, 21));
		}
		return jComboBox_SensorType;
	}
	/**
	 * パラメータ値(20親機アドレス)
	 * 
	 * @return
	 */
	private JTextField getJTextField_Param20_ParentAddress() {
		// Shown only for TrueType 206 by ViewParam20; read by ApplyParam20.
		if (jTextField_Param20_ParentAddress == null) {
			jTextField_Param20_ParentAddress = new JTextField();
			jTextField_Param20_ParentAddress.setBounds(new Rectangle(150, 180, 221, 21));
		}
		return jTextField_Param20_ParentAddress;
	}
	/**
	 * パラメータ値(1D親機アドレス)
	 * 
	 * @return
	 */
	private JTextField getJTextField_Param1D_ParentAddress() {
		// Shown only for TrueType 200 and 208 by ViewParam1D; read by ApplyParam1D.
		if (jTextField_Param1D_ParentAddress == null) {
			jTextField_Param1D_ParentAddress = new JTextField();
			jTextField_Param1D_ParentAddress.setBounds(new Rectangle(150, 205, 241, 21));
		}
		return jTextField_Param1D_ParentAddress;
	}
	/**
	 * パラメータ値(FX親機アドレス)
	 * 
	 * @return
	 */
	private JTextField getJTextField_ParamFX_ParentAddress() {
		// Shown only for Type 215 by ViewParamFX; read by ApplyParamFX.
		if (jTextField_ParamFX_ParentAddress == null) {
			jTextField_ParamFX_ParentAddress = new JTextField();
			jTextField_ParamFX_ParentAddress.setBounds(new Rectangle(150, 105, 221, 21));
		}
		return jTextField_ParamFX_ParentAddress;
	}
	/**
	 * パラメータ値(FX単位)
	 * 
	 * @return
	 */
	private JComboBox getJComboBox_ParamFX_Unit() {
		// Starts editable, but ViewParamFX sets editability again for each sensor.
		if (jComboBox_ParamFX_Unit == null) {
			jComboBox_ParamFX_Unit = new JComboBox();
			jComboBox_ParamFX_Unit.setBounds(new Rectangle(150, 55, 126, 21));
			jComboBox_ParamFX_Unit.setEditable(true);
		}
		return jComboBox_ParamFX_Unit;
	}

	/**
	 * Empty: the code runs as an applet through init.
	 */
	public static void main(String[] args) {
	}

	/**
	 * Builds the UI on the calling thread, then loads the data on a separate FirstJob thread, so
	 * init returns without waiting for the device.
	 */
	public void init() {
		// Must be set before FirstJob starts, because FirstJob reads the config and the device
		// list relative to this URL.
		CodeBaseUrl = this.getCodeBase();
		this.setSize(new Dimension(722, 480));
		this.setContentPane(getJContentPane());
		this.setFont(new Font("SansSerif", Font.PLAIN, 12));
		// The look and feel is set after the content pane exists, so updateComponentTreeUI can
		// restyle the built components; on failure the error is logged and the default look stays.
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			SwingUtilities.updateComponentTreeUI(this);
		} catch (Exception e) {
			e.printStackTrace();		
		}

		// 初期処理スレッド起動
		Thread thFirst = new Thread (new FirstJob());
		// FirstJob fills the combos and the list on its own thread.
		thFirst.start();
	}

	/**
	 * 背景パネル
	 * 
	 * @return
	 */
	private JPanel_Texture getJPanel_Texture() {
		// Top-level layout: status line and send button on top, sensor list in the centre, edit
		// column on the right, with 10-pixel gaps and margins.
		if (jPanel_Texture == null) {
			BorderLayout gridLayout = new BorderLayout();
			gridLayout.setVgap(10);
			gridLayout.setHgap(10);
			jPanel_Texture = new JPanel_Texture();
			jPanel_Texture.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_Texture.setOpaque(false);
			jPanel_Texture.setLayout(gridLayout);
			jPanel_Texture.setBorder(BorderFactory
					.createEmptyBorder(10, 10, 10, 10));
			// Calling these getters builds the whole nested panel tree once, which also creates
			// every field the jobs and handlers use later.
			jPanel_Texture.add(getJPanel_DeviceList(), java.awt.BorderLayout.CENTER);
			jPanel_Texture.add(getJPanel_Control(), java.awt.BorderLayout.NORTH);
			jPanel_Texture.add(getJPanel_SensorEdit(), java.awt.BorderLayout.EAST);
		}
		return jPanel_Texture;
	}

}
