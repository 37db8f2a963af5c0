import java.awt.Color;
import javax.swing.JApplet;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class IxneNo extends JApplet	{
	private JComboBox jComboBox_ParamDataID = null;
	private JTextField jTextField_ParamName = null;
	private JRadioButton jRadioButton_ParamEnable = null;
	private JRadioButton jRadioButton_ParamDisable = null;
	private JLabel jLabel = null;
	private JLabel jLabel_ParamMicroLANIDCH = null;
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
	private JLabel jLabel_ParamType = null;
	private JComboBox jComboBox_Param20_Mode = null;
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
	private JLabel jLabel18 = null;
	private JLabel jLabel19 = null;
	private JTextField jTextField_Param12_StringON = null;
	private JTextField jTextField_Param12_StringOFF = null;
	private JTextField jTextField_Param28_ScaleMax = null;
	private JLabel jLabel20 = null;
	private JTextField jTextField_Param28_ScaleMin = null;
	private JLabel jLabel21 = null;
	private JTextField jTextField_Param26_ScaleMax = null;
	private JLabel jLabel22 = null;
	private JTextField jTextField_Param26_ScaleMin = null;
	private JLabel jLabel23 = null;
	private DeviceList deviceList;
	Tools.StNumStrExpXnzo stNumStrExpXnzo = tools.new StNumStrExpXnzo();
	private JLabel jLabel_Param28_Unit = null;
	private JLabel jLabel_Param26_Unit = null;
	private JLabel jLabel_Param20_ParentAddress = null;
	private JTextField jTextField_Param20_ParentAddress = null;
	private JLabel jLabel_Param1D_ParentAddress = null;
	private JTextField jTextField_Param1D_ParentAddress = null;
	
	/**
	 * Fills the calc-type 29 panel (energy and pulse sensors) from the sensor, then runs the input
	 * checks so the message label reflects the loaded values straight away.
	 */
	private void ViewParam1D(Sensor sensor) {
		int CalcType = 29; // 計算型
		boolean bVisibleParentAddress = false;
		
		ChangePanelType( CalcType );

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
		// Only types 200 and 208 show the parent address; for every other type the field is hidden
		// and cleared to "" so no address from a previously viewed sensor stays in it.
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

		// The combo was blanked just above, so selecting the stored multiplier always counts as a
		// change and fires the combo's listeners even when it equals the previous selection.
		jComboBox_Param1D_Rate.setSelectedItem(sensor.strParam_Multiplier);
		// Types 150, 90 and 200 show the multiplier read-only; type 208 and the MicroLAN fallback
		// let it be edited.
		if ( sensor.TrueType == 150 || sensor.TrueType == 90 || sensor.TrueType == 200) {
			jComboBox_Param1D_Rate.setEnabled(false);
		} else {
			jComboBox_Param1D_Rate.setEnabled(true);
		}
		jComboBox_Param1D_UnitHour.setSelectedItem(sensor.Unit);
		jComboBox_Param1D_UnitTotal.setSelectedItem(sensor.UnitTotal);

		jComboBox_Param1D_ValNameHour.setSelectedItem(sensor.ValName);
		jComboBox_Param1D_ValNameTotal.setSelectedItem(sensor.ValNameTotal);

		jCheckBox_Param1D_AnotherDemand.setSelected(sensor.Another);
		jTextField_Param1D_ScaleMax.setText(sensor.strParam_ScaleMax);
		jTextField_Param1D_ScaleMin.setText(sensor.strParam_ScaleMin);

		// The multiplier must lie between 0.0 and 1000.0; the name and unit checks below use
		// length-style bounds of 1 to 50 and 1 to 10.
		Tools.CheckInputValueJCombo(jComboBox_Param1D_Rate,jLabel3.getText(),0.0,1000.0,jLabel_ParamMessage);
		
		Tools.CheckInputStringJCombo(jComboBox_Param1D_ValNameTotal,jLabel4.getText(),1.0,50.0,jLabel_ParamMessage);
		Tools.CheckInputStringJCombo(jComboBox_Param1D_UnitTotal,jLabel6.getText(),1.0,10.0,jLabel_ParamMessage);
		Tools.CheckInputStringJCombo(jComboBox_Param1D_ValNameHour,jLabel5.getText(),1.0,50.0,jLabel_ParamMessage);
		Tools.CheckInputStringJCombo(jComboBox_Param1D_UnitHour,jLabel7.getText(),1.0,10.0,jLabel_ParamMessage);
		stNumStrExpXnzo.checkInputValueJText(jTextField_Param1D_ScaleMax,jLabel8.getText(),-99999,99999,jLabel_ParamMessage);
		stNumStrExpXnzo.checkInputValueJText(jTextField_Param1D_ScaleMin,jLabel9.getText(),-99999,99999,jLabel_ParamMessage);
		// Runs after both range checks, so the message label ends up showing the order error
		// (graph minimum against graph maximum) if there is one.
		stNumStrExpXnzo.compareTextValue(jTextField_Param1D_ScaleMin,jTextField_Param1D_ScaleMax,"グラフ最小値","グラフ最大値",jLabel_ParamMessage);
	}

	/**
	 * Fills the calc-type 32 panel (analog sensors); only types 32 and 206 set the title and
	 * parent-address visibility, any other type leaves both as they were from the previous view.
	 */
	private void ViewParam20(Sensor sensor) {
		int CalcType = 32; // 計算型

		ChangePanelType( CalcType );
		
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

		// Mode is used directly as a combo index, so it must be within the number of items in the
		// mode combo.
		jComboBox_Param20_Mode.setSelectedIndex( sensor.Mode );
		jComboBox_Param20_Unit.setSelectedItem( sensor.Unit );

		jTextField_Param20_ValueMax.setText( sensor.strParam_Max);
		jTextField_Param20_ValueMin.setText( sensor.strParam_Min);
		jTextField_Param20_ValName.setText( sensor.ValName);
		jTextField_Param20_ScaleMax.setText( sensor.strParam_ScaleMax );
		jTextField_Param20_ScaleMin.setText( sensor.strParam_ScaleMin );

		stNumStrExpXnzo.checkInputValueJText(jTextField_Param20_ValueMax,jLabel12.getText(),-99999,99999,jLabel_ParamMessage);
		stNumStrExpXnzo.checkInputValueJText(jTextField_Param20_ValueMin,jLabel13.getText(),-99999,99999,jLabel_ParamMessage);
		Tools.CheckInputStringJText(jTextField_Param20_ValName,jLabel14.getText(),1.0,50.0,jLabel_ParamMessage);
		Tools.CheckInputStringJCombo(jComboBox_Param20_Unit,jLabel15.getText(),1.0,10.0,jLabel_ParamMessage);
		stNumStrExpXnzo.checkInputValueJText(jTextField_Param20_ScaleMax,jLabel16.getText(),-99999,99999,jLabel_ParamMessage);
		stNumStrExpXnzo.checkInputValueJText(jTextField_Param20_ScaleMin,jLabel17.getText(),-99999,99999,jLabel_ParamMessage);
		// Checks that the 0% conversion value is not above the 100% value, then applies the same
		// check to the graph scale.
		stNumStrExpXnzo.compareTextValue(jTextField_Param20_ValueMin,jTextField_Param20_ValueMax,"0%換算値","100%換算値",jLabel_ParamMessage);
		stNumStrExpXnzo.compareTextValue(jTextField_Param20_ScaleMin,jTextField_Param20_ScaleMax,"グラフ最小値","グラフ最大値",jLabel_ParamMessage);
	}
	/**
	 * Fills the calc-type 18 panel (DIO sensors); ON and OFF display strings must each be 1 to 50
	 * long.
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
	 * Fills the calc-type 38 panel (humidity); scale bounds are limited to 0..100.
	 */
	private void ViewParam26(Sensor sensor) {
		int CalcType = 38; // 計算型
		String strCh = "";

		ChangePanelType( CalcType );
		// For type 131, channel 1 is the built-in sensor and channel n above 1 is external n-1,
		// for example channel 3 shows as 外付け2.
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
		jTextField_Param26_ScaleMax.setText( sensor.strParam_ScaleMax);
		jTextField_Param26_ScaleMin.setText( sensor.strParam_ScaleMin);


		jLabel_Param26_Unit.setText(sensor.Unit);

		stNumStrExpXnzo.checkInputValueJText(jTextField_Param26_ScaleMax,jLabel22.getText(),0,100,jLabel_ParamMessage);
		stNumStrExpXnzo.checkInputValueJText(jTextField_Param26_ScaleMin,jLabel23.getText(),0,100,jLabel_ParamMessage);
		stNumStrExpXnzo.compareTextValue(jTextField_Param26_ScaleMin,jTextField_Param26_ScaleMax, jLabel22.getText(), jLabel23.getText() ,jLabel_ParamMessage);

	}
	/**
	 * Fills the calc-type 40 panel (temperature); scale bounds are limited to -20..100.
	 */
	private void ViewParam28(Sensor sensor) {
		int CalcType = 40; // 計算型
		String strCh = "";

		ChangePanelType( CalcType );
		if ( sensor.TrueType == 130 ){
			if (sensor.Channel == 1)	{
				strCh = "内蔵";
			} else	{
				// Same channel numbering as humidity: channel 2 is shown as 外付け1.
				strCh = "外付け" + String.valueOf(sensor.Channel-1);
			}
			jLabel_ParamType.setText("WSS温度センサー " + strCh);
		} else {
			jLabel_ParamType.setText("MicroLAN 温度センサー");
		}

		jTextField_Param28_ScaleMax.setText( sensor.strParam_ScaleMax);
		jTextField_Param28_ScaleMin.setText( sensor.strParam_ScaleMin);


		jLabel_Param28_Unit.setText(sensor.Unit);

		stNumStrExpXnzo.checkInputValueJText(jTextField_Param28_ScaleMax,jLabel20.getText(),-20,100,jLabel_ParamMessage);
		stNumStrExpXnzo.checkInputValueJText(jTextField_Param28_ScaleMin,jLabel21.getText(),-20,100,jLabel_ParamMessage);
		stNumStrExpXnzo.compareTextValue(jTextField_Param28_ScaleMin,jTextField_Param28_ScaleMax, jLabel20.getText(), jLabel21.getText() ,jLabel_ParamMessage);

	}

	/**
	 * Fills the fields shared by every sensor type; with no sensor list or no sensor it resets
	 * them and leaves only the disable button selected.
	 */
	private void ViewParamCommon(Sensor sensor) {
		String eui = "";

		if ( deviceList.Sensors == null || sensor == null ) {
			jLabel_ParamType.setText("");
			jLabel_ParamMicroLANIDCH.setText("");
			jTextField_ParamName.setText("");
			AddComboBoxParamDataID(null,0);
			jRadioButton_ParamDisable.setSelected(true);
			return;
		}
		// An ID_CH of "@@@" leaves every common field unchanged.
		if ( sensor.ID_CH.equals("@@@")){
			return;
		}

		// The list index is needed both to preselect the ID combo and to skip the sensor itself in
		// the duplicate-name scan.
		int sensorindex = deviceList.GetSensorIndexFromID_CH(sensor.ID_CH);

		if ( sensor.TrueType == 130 || sensor.TrueType == 131 ){
			// For types 130 and 131, characters 6 to 13 of ID_CH are shown as the EUI; ID_CH must
			// be at least 14 characters long or substring throws.
			eui = " [EUI:" + sensor.ID_CH.substring(6,14) + "]";
		}
		jLabel_ParamMicroLANIDCH.setText(sensor.ID_CH + eui);
		jTextField_ParamName.setText(sensor.Name);

		int index;
		// The combo is rebuilt from the whole sensor list, and the index it returns is the one to
		// select, not sensorindex itself.
		index = AddComboBoxParamDataID(deviceList.Sensors,sensorindex); // ID変更のためコンボボックスを登録
		jComboBox_ParamDataID.setSelectedIndex(index); // ID変更のため選択

		if (sensor.Enabled)	{
			jRadioButton_ParamEnable.setSelected(true);
		} else	{
			jRadioButton_ParamDisable.setSelected(true);
		}
		// Runs after the radio buttons are set so it sees the current enabled state.
		ParamEnableRdoBtnSetEnable(jLabel_ParamMessage);

		Tools.CheckInputStringJText(jTextField_ParamName,jLabel.getText(),1.0,50.0,jLabel_ParamMessage);

		// 重複チェック
		for ( int i = 0; i < deviceList.Sensors.length ; i++ ){
			if ( i != sensorindex && deviceList.Sensors[i].Name.equals(sensor.Name) ) {
				jTextField_ParamName.setBackground(Color.YELLOW);
				jTextField_ParamName.requestFocus();
				jLabel_ParamMessage.setText("センサー名称が重複しています。");
			}
		}
	}
}
