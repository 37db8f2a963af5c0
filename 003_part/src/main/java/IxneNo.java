import java.net.URL;
import java.text.DecimalFormat;
import javax.swing.ButtonGroup;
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

public class IxneNo extends JApplet {

	/**
	 * -1 means no sensor is being viewed yet.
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

	private DeviceList deviceList_org;//ページ読み込み後のコンフィグ状態記録用
	private DeviceList deviceList;//現在のコンフィグ表示用

	//ダイアログ用アイコン--------------------------------------------------------------------------------------------------------------------------------
	private final ImageIcon imageIcon_dialog = new ImageIcon(getClass().getResource("resource/dialogicon.gif"));
	//--------------------------------------------------------------------------------------------------------------------------------------------------

	ButtonGroup BtnGr_Enable = new ButtonGroup();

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
	 * These constants are the possible values of dialogResult, which starts at -1 before any
	 * button has been pressed.
	 */
	private final int DIALOGRESULT_OK = 1;
	private final int DIALOGRESULT_CANCEL = 2;
	private final int DIALOGRESULT_DISABLE = 3;
	private final String BUTTONSEND_TEXT = "編集内容を送信";

	//セパレータの定義--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private final String CLIPID_CH = "@@@";
	//--------------------------------------------------------------------------------------------------------------------------------------------------------------

	//数値→文字間の変換formatクラス-----------------------------------
	private DecimalFormat df = new DecimalFormat("#.########################################");
	//-------------------------------------------------
	private JLabel jLabel24 = null;
	private String[] SensorTypeList;

	private boolean bIxneNoState01 = false;

	Tools tools = new Tools();
	Tools.StNumStrExpXnzo stNumStrExpXnzo = tools.new StNumStrExpXnzo();

	//開始処理クラス--------------------------------------------------------------------------------------------------
	class FirstJob implements Runnable {

		public void run() {

			//共通設定
			Config.ReadConfigFile(CodeBaseUrl);
			//-----------

			getJPanel_Param20();
			jComboBox_Param20_Mode.addItem("0～5V");
			jComboBox_Param20_Mode.addItem("1～5V");
			jComboBox_Param20_Mode.addItem("0～20mA");
			jComboBox_Param20_Mode.addItem("4～20mA");
			jComboBox_Param20_Mode.addItem("0～10V");

			jComboBox_Param20_Unit.addItem("%");
			jComboBox_Param20_Unit.addItem("℃");
			jComboBox_Param20_Unit.addItem("mA");
			jComboBox_Param20_Unit.addItem("A");
			jComboBox_Param20_Unit.addItem("V");
			jComboBox_Param20_Unit.addItem("kg");
			jComboBox_Param20_Unit.addItem("°");

			getJPanel_ParamFX();
			jComboBox_ParamFX_Mode.addItem("単相3線式");
			jComboBox_ParamFX_Mode.addItem("三相3線式");

			jComboBox_ParamFX_Unit.addItem("V");
			jComboBox_ParamFX_Unit.addItem("kV");



			getJPanel_Param1D();


			jComboBox_Param1D_Rate.addItem(new P1DRate_CmbBxItm(0.0001d, "0.0001 [定格5A]"));
			jComboBox_Param1D_Rate.addItem(new P1DRate_CmbBxItm(0.001d, "0.001 [定格50A]"));
			jComboBox_Param1D_Rate.addItem(new P1DRate_CmbBxItm(0.01d, "0.01 [定格500A]"));
			// The 500A and 300A entries share the rate 0.01 and differ only in their label, so
			// code that finds an entry by its rate alone lands on whichever comes first.
			jComboBox_Param1D_Rate.addItem(new P1DRate_CmbBxItm(0.01d, "0.01 [定格300A]"));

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

			// The array size has to match the number of sensor types added to the combo box.
			SensorTypeList = new String[3];

			getJPanel_SearchRom();

			jComboBox_SensorType.addItem("多回路エネルギーモニタ BT3720 [RS485]");
			jComboBox_SensorType.addItem("多回路電力レコーダ KK11A/KK20A [RS485]");
			jComboBox_SensorType.addItem("\u03bcTURTLE [TCP/IP]");

			//コンボボックスリストの位置とSensorTypeListの位置は揃ってなければならない。
			SensorTypeList[0] = "F0";
			SensorTypeList[1] = "C0";
			SensorTypeList[2] = "D0";


			jLabel_Message.setText("センサーの情報を取得しています...");

			deviceList = DeviceList.GetDeviceList(CodeBaseUrl);

			// The original list starts out empty, so if loading fails it has no sensors and the
			// copy steps below are skipped.
			deviceList_org = new DeviceList();

			if(deviceList != null){

				//表示用デバイスリスト情報のParamをセットする。（Paramがある場合のみ行う）
				if(deviceList.Sensors != null){
					for(int i = 0 ; i < deviceList.Sensors.length ; i++){
						// Each sensor's Param is built into its string form before the copy is
						// taken, so the original and displayed lists begin in the same state.
						deviceList.Sensors[i].ParamSetString();
					}
				}

				//読み込み時の状態保存用にコピー。
				if(deviceList.Sensors != null){
					// The original list keeps a separate copy of the sensors so that later edits
					// can be compared against what was loaded.
					deviceList_org.Sensors = deviceList.GetCopySensors();
				}

				if(deviceList_org.Sensors != null){
					// The sensor count is set only when the copy exists. Otherwise it stays at
					// whatever value the new DeviceList starts with.
					deviceList_org.SensorCount = deviceList_org.Sensors.length;
				}


				//本のクラス（IxneNo）のdeviceListインスタンスをセットする。
				SetDeviceList();//本の機器ステータス表示

			}

			jLabel_Message.setText("");
			// The first entry is selected only when there are sensors; a null sensor array leaves
			// the list with no selection.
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
		RescanJob(String stype , String address){
			this.sensorType = stype;
			this.sensorAddress = address;
		}

		//センサー再検索要求処理を一つのスレッドとする。
		public void run(){

			// An empty type or address returns before the try, so the flag and the control state
			// are never touched.
			if(sensorType.equals(""))return;
			if(sensorAddress.equals(""))return;

			//ControlEnabled(false)を呼び出したら必ずControlEnabled(true)を呼び出すためにtry-finallyを使う。
			try {

				// This flag stays true only while the request runs. The finally block clears it on
				// every return path, including the early error returns.
				bIxneNoState01 = true;

				// The controls stay disabled until the finally block runs, so a second request
				// can't start while this one is still going.
				ControlEnabled(false);

				// The original caption is saved so it can be restored on every path. Each error
				// branch puts it back before returning.
				String strButton = jButton_SearchRom.getText();
				jButton_SearchRom.setText("送信中・・・");

				String setcmd = "cmd=SCAN_SENSOR" +
				"&addr=" + sensorAddress +
				"&type=" + sensorType;

				jLabel_Message.setText("センサーの再検索を要求しています。ブラウザの操作をしないでください。");

				boolean ret = false;
				try{

					ret = ExecuteCmd(CodeBaseUrl , setcmd , "SCAN_SENSOR");

				} catch (CommandURLException e) {

					// Code 2 means the device answered with an error. Every other code is shown as
					// a communication failure.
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

				// A false result without an exception is also treated as a communication failure.
				if(ret == false){

					jLabel_Message.setText("！再検索の要求中に通信エラーが発生しました。");

					jButton_SearchRom.setText(strButton);

					return;
				}

				// A successful scan does not refresh the list, so newly found sensors appear only
				// after the page is reloaded.
				jLabel_Message.setText("検出されたセンサーはブラウザの再読み込み後に表示されます。");

				jButton_SearchRom.setText(strButton);

			} finally {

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

			int orgtargetindex = deviceList_org.GetSensorIndexFromID(targetID);
			int orgsourceindex = deviceList_org.GetSensorIndexFromID(sourceID);

			int targetindex = deviceList.GetSensorIndexFromID(targetID);
			int sourceindex = deviceList.GetSensorIndexFromID(sourceID);

			// Every ID has to exist in both the loaded list and the displayed list. If either is
			// missing, the job stops before anything is disabled or sent.
			if(orgtargetindex < 0)return;
			if(orgsourceindex < 0)return;
			if(targetindex < 0)return;
			if(sourceindex < 0)return;

			//ControlEnabled(false)を呼び出したら必ずControlEnabled(true)を呼び出すためにtry-finallyを使う。
			try {

				bIxneNoState01 = true;

				// This repeats the earlier null check, but it now sits inside the try, so the
				// finally block still clears the flag and re-enables the controls on this return.
				if(deviceList == null)return;
				if(deviceList.Sensors == null)return;

				ControlEnabled(false);

				String strButton = jButton_SwitchID.getText();
				jButton_SwitchID.setText("送信中・・・");

				// The command sends each sensor's ID_CH, not the DataID values that were used to
				// look the sensors up.
				String setcmd = "cmd=SWITCH_DATAID" +
				"&source=" + deviceList.Sensors[sourceindex].ID_CH +
				"&target=" + deviceList.Sensors[targetindex].ID_CH;

				jLabel_Message.setText("データIDを交換しています。ブラウザの操作をしないでください。");

				boolean ret = false;
				try{

					ret = ExecuteCmd(CodeBaseUrl , setcmd , "SWITCH_DATAID");

				} catch (CommandURLException e) {

					// As with the rescan job, code 2 is a device error response and every other
					// code is shown as a communication error.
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

				if(ret == false){

					jLabel_Message.setText("！設定の更新中に通信エラーが発生しました。");
					jButton_SwitchID.setText(strButton);

					return;
				}

				jLabel_Message.setText("データIDを交換しました。");
				jButton_SwitchID.setText(strButton);

				//元の機器リスト
				deviceList_org.Sensors[orgtargetindex].DataID = sourceID;
				deviceList_org.Sensors[orgsourceindex].DataID = targetID;
				// Both swapped entries come back disabled in both lists, so each sensor has to be
				// enabled again after the swap.
				deviceList_org.Sensors[orgtargetindex].Enabled = false; //無効からの設定になる。
				deviceList_org.Sensors[orgsourceindex].Enabled = false; //無効からの設定になる。

				deviceList.Sensors[targetindex].DataID = sourceID;
				deviceList.Sensors[sourceindex].DataID = targetID;
				deviceList.Sensors[targetindex].Enabled = false; //無効からの設定になる。
				deviceList.Sensors[sourceindex].Enabled = false; //無効からの設定になる。

				SetDeviceList();

				// This redraws the entry that was selected before the swap. viewindex is not
				// updated here, so if it is still -1 nothing valid is shown.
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
		Sensor snsr = new Sensor();

		public String sText = "";

		public Double rate;
		public String sRate;

		public P1DRate_CmbBxItm(Double rate , String text){

			this.sText = text;
			this.rate = rate;

			// The rate text comes from the Sensor formatter rather than the label, so the 0.0001
			// entry gives "0.0001" whether or not the label changes.
			this.sRate = snsr.df.format(this.rate);
		}

		@Override
		public String toString(){
			// The combo box shows this label, so the 500A and 300A entries look different even
			// though their rates are equal.
			return this.sText;
		}

	};
	//------------------------------------------------------------



}
