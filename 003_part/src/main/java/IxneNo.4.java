import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class IxneNo extends JApplet {

	private JComboBox jComboBox_ParamDataID = null;
	private JTextField jTextField_ParamName = null;
	private JRadioButton jRadioButton_ParamEnable = null;
	private JLabel jLabel_ParamMicroLANIDCH = null;
	private JComboBox jComboBox_Param1D_Rate = null;
  private JComboBox jComboBox_Param1D_ValNameTotal = null;
  private JComboBox jComboBox_Param1D_ValNameHour = null;
  private JComboBox jComboBox_Param1D_UnitTotal = null;
  private JComboBox jComboBox_Param1D_UnitHour = null;
  private JTextField jTextField_Param1D_ScaleMax = null;
  private JTextField jTextField_Param1D_ScaleMin = null;
  private JCheckBox jCheckBox_Param1D_AnotherDemand = null;
  private JLabel jLabel_ParamType = null;
  private JComboBox jComboBox_Param20_Mode = null;
  private JTextField jTextField_Param20_ValueMax = null;
  private JTextField jTextField_Param20_ValueMin = null;
  private JTextField jTextField_Param20_ValName = null;
  private JTextField jTextField_Param20_ScaleMax = null;
  private JComboBox jComboBox_Param20_Unit = null;
  private JTextField jTextField_Param20_ScaleMin = null;
  private JLabel jLabel_ParamMessage = null;
  private JTextField jTextField_Param12_StringON = null;
  private JTextField jTextField_Param12_StringOFF = null;
  private JTextField jTextField_Param28_ScaleMax = null;
  private JTextField jTextField_Param28_ScaleMin = null;
  private JTextField jTextField_Param26_ScaleMax = null;
  private JTextField jTextField_Param26_ScaleMin = null;
	private DeviceList deviceList_org;
	Tools.StNumStrExpXnzo stNumStrExpXnzo = tools.new StNumStrExpXnzo();
	/**
	 * A rate choice with a display label. The rate is formatted once, when the item is built, so
	 * it is stored in the same way Sensor formats numbers.
	 */
	private class P1DRate_CmbBxItm{
		Sensor snsr = new Sensor();
    public String sText = "";
    public Double rate;
    public String sRate;
    public P1DRate_CmbBxItm(Double m, String sT) {
      sText = sT;
      rate = m;
      sRate = snsr.df.format(rate);
    }
    public String toString() {
      return sText;
    }
	}
	private JLabel jLabel_Param28_Unit = null;
	private JLabel jLabel_Param26_Unit = null;

	private void ViewParamFX(Sensor sensor){
    String strCh = "";
    // The FX panel is selected before any of its widgets are filled.
    ChangePanelType(165);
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
    // The Type chooses the label prefix. Types other than these three leave the previous label
    // text in place.
    if (sensor.Type == 165) {
      jLabel_ParamType.setText("多回路エネルギーモニタ[BT3720] " + strCh);
    }else if (sensor.Type == 105) {
      jLabel_ParamType.setText("多回路電力レコーダ[KK11A/20A] " + strCh);
    } else if (sensor.Type == 215){
      jLabel_ParamType.setText("μTURTLE" + strCh);
    }
    
    // Only type 215 shows and fills the parent address. For other types the field is blanked so a
    // stale value cannot be saved.
    if (sensor.Type == 215) {
      jLabel_ParamFX_ParentAddress.setVisible(true);
      jTextField_ParamFX_ParentAddress.setVisible(true);
      jTextField_ParamFX_ParentAddress.setText(sensor.ParentAddress);
    } else {
      jLabel_ParamFX_ParentAddress.setVisible(false);
      jTextField_ParamFX_ParentAddress.setVisible(false);
      jTextField_ParamFX_ParentAddress.setText("");
    }
    
    // The selection is cleared before the list is emptied, so the combo holds no stale unit while
    // it is refilled for the new TrueType.
    jComboBox_ParamFX_Unit.setSelectedItem(null);
    jComboBox_ParamFX_Unit.removeAllItems();

    switch (sensor.TrueType){
    case 93:
    case 94:
    case 95:
      jComboBox_ParamFX_Unit.setEditable(false);
      jComboBox_ParamFX_Unit.addItem("V");
      jComboBox_ParamFX_Unit.addItem("kV");
      // On a non-editable combo, selecting a value that is not in the list is ignored. The first
      // added item stays selected, so a stored unit other than V or kV is shown as V.
      jComboBox_ParamFX_Unit.setSelectedItem(sensor.Unit);
      break;
    case 206:
      // Only this type accepts free text, so any unit string survives the round trip through the
      // editor.
      jComboBox_ParamFX_Unit.setEditable(true);
      jComboBox_ParamFX_Unit.addItem("mA");
      jComboBox_ParamFX_Unit.addItem("V");
      jComboBox_ParamFX_Unit.addItem("℃");
      jComboBox_ParamFX_Unit.setSelectedItem(sensor.Unit);
      break;
    default:
      jComboBox_ParamFX_Unit.setEditable(false);
      // Other types offer just the sensor's own unit, fixed in place.
      jComboBox_ParamFX_Unit.addItem(sensor.Unit);
      jComboBox_ParamFX_Unit.setSelectedIndex(0);
    }

    switch (sensor.TrueType) {
    case 94:
    case 95:
    case 97:
    case 98:
    case 152:
    case 153:
    case 154:
      // Mode 1 maps to index 0 and any other mode maps to index 1. ApplyParamFX maps index 0 back
      // to 1 and index 1 to 3, so a mode of 2 comes back as 3 after a save.
      if (sensor.Mode == 1)
        jComboBox_ParamFX_Mode.setSelectedIndex(0);
      else
        jComboBox_ParamFX_Mode.setSelectedIndex(1);
      // The combo is hidden in both branches, but its index is still set so that ApplyParamFX
      // writes back the mode the sensor already had.
      jComboBox_ParamFX_Mode.setVisible(false);
      jLabel_ParamFX_Phase.setVisible(false);
      break;
    default:
      jComboBox_ParamFX_Mode.setVisible(false);
      jLabel_ParamFX_Phase.setVisible(false);
    }

    jTextField_ParamFX_ScaleMax.setText(sensor.strParam_ScaleMax);
    jTextField_ParamFX_ScaleMin.setText(sensor.strParam_ScaleMin);
	  // Both scale bounds must lie within −99999..99999, and the compare step checks that Min does
	  // not exceed Max. Any result is shown in the message label.
	  stNumStrExpXnzo.checkInputValueJText(jTextField_ParamFX_ScaleMax, jLabel33.getText(), -99999,  99999, jLabel_ParamMessage);
	  stNumStrExpXnzo.checkInputValueJText(jTextField_ParamFX_ScaleMin, jLabel34.getText(), -99999,  99999, jLabel_ParamMessage);
	  stNumStrExpXnzo.compareTextValue(jTextField_ParamFX_ScaleMin, jTextField_ParamFX_ScaleMax, jLabel33.getText(), jLabel34.getText(), jLabel_ParamMessage);
	}

	private JPanel jPanel_West = null;
	private JButton jButton_Sort = null;
	private JPanel jPanel_DeviceListLabel = null;
	private JPanel jPanel_ParamFX = null;
	private JComboBox jComboBox_ParamFX_Mode = null;
  private JLabel jLabel_ParamFX_Phase = null;
	private JLabel jLabel33 = null;
	private JLabel jLabel34 = null;
	private JTextField jTextField_ParamFX_ScaleMax = null;
	private JTextField jTextField_ParamFX_ScaleMin = null;
	private JLabel jLabel29 = null;

	private JPanel jPanel_SensorEdit = null;
	private JPanel jPanel_SearchRom = null;
	private JButton jButton_SearchRom = null;
	private JTextField jTextField_SearchAddress = null;
	private JComboBox jComboBox_SensorType = null;

  private JLabel jLabel_ProtocolType = null;
  private JLabel jLabel_ProtocolAddress = null;
  private JLabel jLabel_SearchRomStatus = null;

  private JLabel jLabel_Param20_ParentAddress = null;
  private JTextField jTextField_Param20_ParentAddress = null;

  private JLabel jLabel_Param1D_ParentAddress = null;
  private JTextField jTextField_Param1D_ParentAddress = null;

  private JLabel jLabel_ParamFX_ParentAddress = null;
  private JTextField jTextField_ParamFX_ParentAddress = null;

  private JComboBox jComboBox_ParamFX_Unit = null;

  /**
   * Builds a detached Sensor that holds the panel's current values, so they can be pasted
   * elsewhere. Only Type is set here, so any branch below that tests TrueType sees the new
   * Sensor's default value.
   */
  private Sensor CopyParam(int type){
    Sensor clipSensor = new Sensor();
    clipSensor.Type = type;
    // ApplyParamCommon copies Name and Enabled only if the ID label starts with this marker. For
    // any other label text the copy keeps the defaults for those two fields.
    clipSensor.ID_CH = "@@@";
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
	private void ApplyParamCommon(Sensor sensor){
	  // This guard stops the panel's values being written into a sensor other than the one it
	  // shows. On a mismatch the sensor is left unchanged.
	  if (!jLabel_ParamMicroLANIDCH.getText().startsWith(sensor.ID_CH)){
	    System.out.println("ApplyParamCommon unmatch microLAN ID_CH");
	    return;
	  }
	  sensor.Name = jTextField_ParamName.getText();
	  sensor.Enabled = jRadioButton_ParamEnable.isSelected();
	}
  private void ApplyParam28(Sensor sensor) {
    sensor.strParam_ScaleMax = jTextField_Param28_ScaleMax.getText();
    sensor.strParam_ScaleMin = jTextField_Param28_ScaleMin.getText();
    try {
      // When parsing fails, the numeric field keeps its previous value while the string field
      // already holds the raw text, so the two can differ.
      sensor.ScaleMax = stNumStrExpXnzo.parse(jTextField_Param28_ScaleMax.getText());
    }catch (NumberFormatException e){
    }
    try {
      sensor.ScaleMin = stNumStrExpXnzo.parse(jTextField_Param28_ScaleMin.getText());
    }catch (NumberFormatException e){
    }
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

  private void ApplyParam12(Sensor sensor) {
    sensor.OnName = jTextField_Param12_StringON.getText();
    sensor.OffName = jTextField_Param12_StringOFF.getText();    
  }

  private void ApplyParam20(Sensor sensor) {
    sensor.Mode = jComboBox_Param20_Mode.getSelectedIndex();
    sensor.Unit = jComboBox_Param20_Unit.getEditor().getItem().toString();
    sensor.strParam_Max = jTextField_Param20_ValueMax.getText();
    sensor.strParam_Min = jTextField_Param20_ValueMin.getText();
    sensor.ValName = jTextField_Param20_ValName.getText();
    sensor.strParam_ScaleMax = jTextField_Param20_ScaleMax.getText();
    sensor.strParam_ScaleMin = jTextField_Param20_ScaleMin.getText();
    sensor.ParentAddress = jTextField_Param20_ParentAddress.getText();
    // The default parent address is applied only when the field is shown and left empty. It is
    // also written back to the field so the panel matches what was stored.
    if (jTextField_Param20_ParentAddress.isVisible() && sensor.ParentAddress.length() == 0) {
      sensor.ParentAddress = "192.168.0.4:502";
      jTextField_Param20_ParentAddress.setText("192.168.0.4:502");
    }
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

  private void ApplyParamFX(Sensor sensor) {
    switch (sensor.TrueType) {
    case 94:
    case 95:
    case 97:
    case 98:
    case 152:
    case 153:
    case 154:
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
    if (jComboBox_ParamFX_Unit.isEditable())
      sensor.Unit = jComboBox_ParamFX_Unit.getEditor().getItem().toString();
    else
      sensor.Unit = jComboBox_ParamFX_Unit.getSelectedItem().toString();

    // Only type 215 gets a default parent address. For other types the hidden field is saved as an
    // empty string.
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

  private void ApplyParam1D(Sensor sensor) {
    // Index −1 means the rate was typed rather than picked. In that case the editor text is stored
    // verbatim and also parsed as the multiplier.
    if (jComboBox_Param1D_Rate.getSelectedIndex() == -1)
      sensor.strParam_Multiplier = jComboBox_Param1D_Rate.getEditor().getItem().toString();
    else {
      P1DRate_CmbBxItm p1DRate_CmbBxItm = (P1DRate_CmbBxItm) jComboBox_Param1D_Rate.getSelectedItem();
      // A picked item supplies its preformatted text, so the stored string always follows the
      // Sensor's number format.
      sensor.strParam_Multiplier = p1DRate_CmbBxItm.sRate;
    }
    sensor.Unit = jComboBox_Param1D_UnitHour.getEditor().getItem().toString();
    sensor.UnitTotal = jComboBox_Param1D_UnitTotal.getEditor().getItem().toString();
    sensor.ValName = jComboBox_Param1D_ValNameHour.getEditor().getItem().toString();
    sensor.ValNameTotal = jComboBox_Param1D_ValNameTotal.getEditor().getItem().toString();
    sensor.Another = jCheckBox_Param1D_AnotherDemand.isSelected();
    sensor.strParam_ScaleMax = jTextField_Param1D_ScaleMax.getText();
    sensor.strParam_ScaleMin = jTextField_Param1D_ScaleMin.getText();
    sensor.ParentAddress = jTextField_Param1D_ParentAddress.getText();

    // The default parent address applies only to TrueType 200 and 208.
    if ((sensor.TrueType == 200 || sensor.TrueType == 208) && sensor.ParentAddress.length() == 0) {
      sensor.ParentAddress = "192.168.0.4:502";
      jTextField_Param1D_ParentAddress.setText("192.168.0.4:502");
    }

    try {
      // If the typed rate is not a number, Multiplier keeps its old value while
      // strParam_Multiplier holds the typed text.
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
   * Fills the DataID combo and returns the position of the current sensor's entry in it. A null
   * array clears the combo and returns 0.
   */
  private int AddComboBoxParamDataID(Sensor[] sensors, int sensorindex) {
    jComboBox_ParamDataID.removeAllItems();
    if (sensors == null) return 0;
    
    int sensortype = sensors[sensorindex].Type;
    int index = 0;
    int retindex = 0;
    int oldindex = 0;
    // Sensors with TrueType in 150–165, 200–215 or 90–105 show only their own DataID, at position
    // 0.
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

    // Otherwise the combo lists every sensor of the same Type that falls outside those ranges.
    // Entries that are disabled in deviceList_org are marked free. Entries that are enabled appear
    // only when they are the current sensor, marked in use. For example, with A disabled, B
    // enabled, and the current sensor C enabled, the list is A[free], C[in use] and the return
    // value is 1.
    for (int i = 0 ; i < sensors.length ; i++){
      if (sensors[i].Type == sensortype
          && (sensors[i].TrueType < 150 || sensors[i].TrueType > 165)
          && (sensors[i].TrueType < 200 || sensors[i].TrueType > 215)
          && (sensors[i].TrueType < 90 || sensors[i].TrueType > 105)){
        // The index is read before this entry is added, so it equals the entry's position. That
        // holds because the current sensor is always added, whether it is enabled or not.
        if (i == sensorindex) retindex = index;
        oldindex = deviceList_org.GetSensorIndexFromID_CH(sensors[i].ID_CH);
        if (deviceList_org.Sensors[oldindex].Enabled) {
          if (i == sensorindex){
            jComboBox_ParamDataID.addItem(sensors[i].DataID+"[使用中]");
            index++;
          }
        } else {
          jComboBox_ParamDataID.addItem(sensors[i].DataID+"[開放中]");
          index++;
        }
      }
    }
    return retindex;
  }

}
