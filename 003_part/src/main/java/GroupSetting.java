/*
 * Implements an applet for editing sensor groups and sending them to the device that served it. At
 * start-up a background job loads the configuration, the device's sensor list and the saved group
 * list, builds one check box per sensor, and keeps two lists: groupList, which the user edits, and
 * groupList_org, a snapshot of the last loaded or sent state. Moving between groups in the list
 * first copies the editor fields into the group being left (ApplyParam), then shows and validates
 * the newly chosen one (ViewParam), and rebuilds the list entries with change and error markers.
 * Sending and deleting run on one shared worker thread. While a job runs, bGrStState01 stays set
 * and the buttons and group list are disabled.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class GroupSetting extends JApplet {

	private static final long serialVersionUID = 1L;

	private JPanel jPanel_Param = null;
	private JScrollPane jScrollPane_Sensor = null;
	private JPanel jPanel_Sensor = null;
	private JCheckBox[] jCheckBox_Sensor = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JTextField jTextField_Name = null;
	private JTextField jTextField_ScaleMax = null;
	private JTextField jTextField_ScaleMin = null;
	private JList jList_Group = null;
	private JLabel jLabel_Unit = null;
	private JButton jButton_Set = null;
	private JButton jButton_Del = null;
	private JPanel_Texture jContentPane = null;
	private JPanel_PlusBack jPanel_Right = null;
	private JPanel jPanel_Left = null;
	private JPanel jPanel_North = null;
	private JLabel jLabel_Message = null;
	private JPanel jPanel_Control = null;
	private JButton jButton_New = null;
	private JPanel jPanel_GroupEdit = null;
	private JScrollPane jScrollPane_Group = null;
	private JPanel jPanel_Border = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel_SensorCount = null;
	private JLabel jLabel6 = null;

	private DecimalFormat df = new DecimalFormat("#.########################################");

	URL CodeBaseUrl = null;
	private GroupList groupList;
	private GroupList groupList_org;
	private DeviceList deviceList;

	/**
	 * Index into groupList.groups of the group shown in the editor, or -1 when none is shown.
	 * ApplyParam, ViewParam, the delete job and the list listener all key off this value.
	 */
	int viewindex;

	Tools tools = new Tools();
	/**
	 * The inner-class instance is created through the tools object. It parses and checks the graph
	 * scale fields.
	 */
	Tools.StNumStrExpXnzo stNumStrExpXnzo = tools.new StNumStrExpXnzo();

	/**
	 * Collects the validation result of one ViewParam call. Each check ORs its failure into
	 * bInptChkErrFlg, so a single failed check is enough to stop a send.
	 */
	private class ViewParamReslt {
		boolean bInptChkErrFlg;
		ViewParamReslt() {
			bInptChkErrFlg = false;
		}
	};

	/**
	 * Start-up work run off the applet's init thread. jLabel_Message and jPanel_Sensor must
	 * already exist, which init guarantees by building the content pane first.
	 */
	class FirstJob implements Runnable {
		public void run() {
			if (CodeBaseUrl == null) {
				CodeBaseUrl = getCodeBase();
			}

			System.out.println("GroupSetting v.1.04.01 201102081648 start.");

			Config.ReadConfigFile(CodeBaseUrl);

			jLabel_Message.setText("グループの情報を取得しています...");
			deviceList = DeviceList.GetDeviceList(CodeBaseUrl);

			// The check box array is built from deviceList.Sensors, so check box i always stands
			// for sensor i. ViewParam and ApplyParam both depend on that matching index.
			jCheckBox_Sensor = getJCheckBox_Sensor();
			if (jCheckBox_Sensor != null) {
				for (int i = 0; i < jCheckBox_Sensor.length; i++) {
					jPanel_Sensor.add(jCheckBox_Sensor[i]);
				}
			}

			groupList = new GroupList();
			groupList_org = new GroupList();
			groupList.getGroupsFromFile(CodeBaseUrl, "etc/grouplist.csv", deviceList.Sensors);
			if (groupList != null) {
				// The snapshot is taken right after loading, so at first every group compares
				// equal and is listed without the "*" marker.
				groupList_org = groupList.getCopy();
				SetGroupList();
				// Selecting index 0 fires the list listener. Because viewindex is still -1 at that
				// point, ApplyParam returns at once and only ViewParam(0) does any work.
				jList_Group.setSelectedIndex(0);
			}

			System.gc();
			jLabel_Message.setText("");
		}
	}

	/**
	 * Shared by SendSetting and SendDelete, so only one send or delete job can run at a time.
	 */
	private Thread thCommandJob = null;
	void SendSetting() {
		try {
			// A click that arrives while the previous job thread is still alive is silently
			// dropped.
			if (thCommandJob != null) {
				if (!thCommandJob.isAlive()) {
					thCommandJob = new Thread(new SettingJob());
					thCommandJob.start();
				}
			} else {
				thCommandJob = new Thread(new SettingJob());
				thCommandJob.start();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/*** 通信処理中フラグ ***/
	private boolean bGrStState01 = false;

	/**
	 * グループ情報設定処理
	 */
	class SettingJob implements Runnable {
		public void run() {
			StringBuffer bufCommand = new StringBuffer();

			try {
				// Set before anything else so that list clicks and button presses are ignored for
				// the whole job. The finally block clears it again, even on an early return.
				bGrStState01 = true;
				ControlEnabled(false);

				if ((groupList.groups == null) && (groupList_org.groups == null)) {
					jLabel_Message.setText("グループが設定されていません。");
					return;
				}

				boolean bChanged = false;

				// If every group has been removed locally but the snapshot still has groups,
				// bChanged stays false. This block is then skipped, and the bare SET_GROUP command
				// goes out with no group entries.
				if (groupList.groups != null) {
					if (groupList_org.groups == null) {
						bChanged = true;
					} else {
						// Groups are matched by ID, not by position. With equal counts, one group
						// whose ID is missing from the snapshot, or whose content differs, marks
						// the whole list as changed.
						if (groupList.groups.length == groupList_org.groups.length) {
							for (int i = 0; i < groupList.groups.length; i++) {
								if (!groupList.groups[i].isEqual(groupList_org.getGroupFromID(groupList.groups[i].ID))) {
									bChanged = true;
									break;
								}
							}
						} else {
							bChanged = true;
						}
					}

					if (bChanged) {
						// Each group is validated and appended in list order under its own ID. The
						// first failing group stops the job with a message and sends nothing.
						for (int i = 0; i < groupList.groups.length; i++) {
							if (groupList.groups[i] == null) {
								return;
							}

							if (!CheckGroupNameDuplication(groupList, i)) {
								jLabel_Message.setText("！重複しているグループ名称があります。");
								return;
							}
							if (!groupList.groups[i].CheckParam(deviceList)) {
								jLabel_Message.setText("！入力が正しくない項目があります。");
								return;
							}

							// Each group's command fragment is appended as-is. The full list is
							// always sent as one request, not only the groups that changed.
							String addcmd = groupList.groups[i].MakeSetCommand(groupList.groups[i].ID);
							bufCommand.append(addcmd);
						}
					} else {
						jLabel_Message.setText("設定変更された項目はありません。");
						return;
					}
				}

				jButton_Set.setText("送信中・・・");
				String setcmd = "cmd=SET_GROUP" + bufCommand.toString();
				boolean ret;

				jLabel_Message.setText("設定を更新しています。ブラウザの操作をしないでください。");
				try {
					ret = ExecuteCmd(CodeBaseUrl, setcmd, "SET_GROUP");
				} catch (CommandURLException e) {
					// Code 2 means the device answered with an error. Any other code is reported
					// as a communication failure.
					switch (e.getCode()) {
						case 2:
							jLabel_Message.setText("！装置からエラー応答が返されました。");
							break;
						default:
							jLabel_Message.setText("！設定の更新中に通信エラーが発生しました。");
							break;
					}
					jButton_Set.setText("編集内容を送信");
					return;
				}
				if (!ret) {
					jLabel_Message.setText("！設定の更新中に通信エラーが発生しました。");
					jButton_Set.setText("編集内容を送信");
					return;
				} else {
					jButton_Set.setText("編集内容を送信");
					jLabel_Message.setText("グループ設定を更新しました。");
					// The snapshot is replaced only after a successful send, so the "*" markers
					// clear and later change detection compares against what the device now holds.
					groupList_org = groupList.getCopy();
					SetGroupList();
					jList_Group.setSelectedIndex(viewindex);
				}

			} finally {
				bGrStState01 = false;
				ControlEnabled(true);
				System.gc();
			}

		}
	}

	/**
	 * グループ削除処理
	 */
	class DeletingJob implements Runnable {
		public void run() {
			try {
				bGrStState01 = true;
				ControlEnabled(false);

				if ((groupList.groups == null) && (groupList_org.groups == null)) {
					jLabel_Message.setText("グループが設定されていません。");
					return;
				}

				// An index of -1 means the group was never sent to the device. It is then removed
				// only locally, with no DEL_GROUP request.
				int index = groupList_org.getGroupIndexFromID(groupList.groups[viewindex].ID);
				if (index >= 0) {
					jButton_Del.setText("送信中・・・");
					String setcmd = "cmd=DEL_GROUP&val=" + String.valueOf(groupList.groups[viewindex].ID);
					boolean ret;

					jLabel_Message.setText("グループを削除しています。ブラウザの操作をしないでください。");
					try {
						ret = ExecuteCmd(CodeBaseUrl, setcmd, "DEL_GROUP");
					} catch (CommandURLException e) {
						switch (e.getCode()) {
							case 2:
								jLabel_Message.setText("！装置からエラー応答が返されました。");
								break;
							default:
								jLabel_Message.setText("！グループの削除中に通信エラーが発生しました。");
								break;
						}
						jButton_Del.setText("いますぐ削除");
						return;
					}
					if (!ret) {
						jLabel_Message.setText("！グループの削除中に通信エラーが発生しました。");
						jButton_Del.setText("いますぐ削除");
						return;
					} else {
						jButton_Del.setText("いますぐ削除");
					}
				}

				// The group is removed from both lists so the snapshot stays in line with the
				// working list and later change detection does not flag the deletion.
				groupList.deleteGroup(viewindex);
				if (index >= 0) {
					groupList_org.deleteGroup(index);
				}
				SetGroupList();

				if (groupList.groups != null) {
					// The same position stays selected unless the last entry was removed. For
					// example, deleting index 2 of three groups leaves two, so index 1 is selected
					// instead.
					if (viewindex < groupList.groups.length) {
						jList_Group.setSelectedIndex(viewindex);
					} else {
						jList_Group.setSelectedIndex(viewindex - 1);
					}
					ViewParam(jList_Group.getSelectedIndex());
				} else {
					viewindex = -1;
				}

				jLabel_Message.setText("グループを削除しました。");

				if (groupList.getGroupsLength() == 0) {
					clearView();
				}

			} finally {
				bGrStState01 = false;
				ControlEnabled(true);
				System.gc();
			}
		}
	}

	/*** コマンド送信が終了すれば true を返す ***/
	public static boolean ExecuteCmd(URL codeBaseUrl, String setcmdstr, String commandkey) throws CommandURLException {
		// Returns true only when SendCommandSplit yields a non-null result. A CommandURLException
		// is printed and rethrown so callers can read its code. Any other exception is printed and
		// ends in false.
		String[] retcommands = (String[]) null;
		CommandURL cmdurl = new CommandURL(codeBaseUrl);
		try {
			retcommands = cmdurl.SendCommandSplit(setcmdstr, commandkey, "&");
		} catch (CommandURLException e) {
			// 送信失敗
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			// 送信失敗
			e.printStackTrace();
		}

		if (retcommands == null) {
			// 送信失敗
			return false;
		}

		return true;
	}

	/**
	 * グループのリストボックスを設定
	 */
	private void SetGroupList() {
		// A fresh model replaces the old one, which also clears the list's selection. Callers
		// reselect afterwards.
		DefaultListModel model = new DefaultListModel();

		if (groupList.groups != null) {

			for (int i = 0; i < groupList.groups.length; i++) {
				Group group = groupList.groups[i];
				StringBuffer sbItem = new StringBuffer();

				// Each entry starts with a marker: "!" if the group fails CheckParam, "*" if it is
				// valid but differs from the snapshot, and a space otherwise. For example, a valid
				// edited group "A" with unit "kW" shows as "*A [kW]".
				if (group.CheckParam(deviceList)) {
					if (groupList.groups[i].isEqual(groupList_org.getGroupFromID(group.ID))) {
						sbItem.append(" ");
					} else {
						sbItem.append("*");
					}
				} else {
					sbItem.append("!");
				}

				if (group.bPI) {
					sbItem.append(group.Name + " " + formatStrUnit(group.UnitTotal));
				} else {
					sbItem.append(group.Name + " " + formatStrUnit(group.Unit));
				}

				model.addElement(sbItem.toString());
			}
		}

		jList_Group.setModel(model);
	}

	// /**
	// * 閲覧
	// */
	private void ViewParam(int index) {
		ViewParamReslt rslt = new ViewParamReslt();
		ViewParam(index, rslt);
	}

	// /**
	// * 閲覧
	// */
	private void ViewParam(int index, ViewParamReslt rslt) {
		jLabel_Message.setText("");
		if (index < 0) {
			viewindex = -1;
			return;
		}
		// No bounds check is made here. Callers pass either -1 or an index inside
		// groupList.groups.
		Group group = (Group) groupList.groups[index];

		jTextField_Name.setText(group.Name);
		// A duplicated name turns the field yellow and replaces the length check. The 1 to 50
		// length bounds apply only to names that are unique.
		if (!CheckGroupNameDuplication(groupList, index)) {
			jTextField_Name.setBackground(Color.YELLOW);
			jTextField_Name.requestFocus();
			jLabel_Message.setText("グループ名称が重複しています");
		} else {
			rslt.bInptChkErrFlg |= !Tools.CheckInputStringJText(jTextField_Name, "グループ名称", 1.0, 50.0, jLabel_Message);
		}

		// Groups flagged bDIO have no graph scale, so both fields are emptied and reset to white
		// instead of being checked.
		if (group.bDIO) {
			jTextField_ScaleMax.setText("");
			jTextField_ScaleMin.setText("");
			jLabel_Unit.setText("");
			jTextField_ScaleMax.setBackground(Color.WHITE);
			jTextField_ScaleMin.setBackground(Color.WHITE);
		} else {
			// strParam_ScaleMax,strParam_ScaleMinを表示する

			jTextField_ScaleMax.setText(group.strParam_ScaleMax);
			jTextField_ScaleMin.setText(group.strParam_ScaleMin);

			if (group.bPI) {
				jLabel_Unit.setText(group.UnitTotal);
			} else {
				jLabel_Unit.setText(group.Unit);
			}

			// Each scale value must fall within -99999 to 99999, and then the minimum is compared
			// with the maximum. All three results are ORed into the error flag.
			rslt.bInptChkErrFlg |= !stNumStrExpXnzo.checkInputValueJText(jTextField_ScaleMax, "グラフ最大値", -99999, 99999, jLabel_Message);
			rslt.bInptChkErrFlg |= !stNumStrExpXnzo.checkInputValueJText(jTextField_ScaleMin, "グラフ最小値", -99999, 99999, jLabel_Message);

			rslt.bInptChkErrFlg |= !stNumStrExpXnzo.compareTextValue(jTextField_ScaleMin, jTextField_ScaleMax, "グラフ最小値", "グラフ最大値", jLabel_Message);
		}

		// Every check box is cleared first, so only this group's sensors end up checked.
		if (jCheckBox_Sensor != null) {
			for (int i = 0; i < jCheckBox_Sensor.length; i++) {
				jCheckBox_Sensor[i].setSelected(false);
			}
		}

		int sensorcount = 0;
		String unit = null;
		boolean bUnitErr = false;

		int type = -100;
		boolean bTypeErr = false;

		if (group.SensorTags != null) {
			for (int i = 0; i < group.SensorTags.length; i++) {
				int sensorindex = group.SensorTags[i].index;
				if (sensorindex >= 0) {
					try {
						jCheckBox_Sensor[sensorindex].setSelected(true);

						sensorcount++;

						// The first checked sensor fixes the reference unit and type: UnitTotal
						// for type 29, Unit otherwise. Each later sensor is compared against that
						// reference.
						if (unit == null) {
							type = deviceList.Sensors[sensorindex].Type;
							if (type == 29) {
								unit = deviceList.Sensors[sensorindex].UnitTotal;
							} else {
								unit = deviceList.Sensors[sensorindex].Unit;
							}
						} else {
							if ((deviceList.Sensors[sensorindex].Type == 29)
									&& !unit.equals(deviceList.Sensors[sensorindex].UnitTotal)) {
								bUnitErr = true;
							} else if ((deviceList.Sensors[sensorindex].Type != 29)
									&& !unit.equals(deviceList.Sensors[sensorindex].Unit)) {
								bUnitErr = true;
							} else {
								// This is reached only when the units match. For example, a type
								// 29 sensor with UnitTotal "kWh" followed by another type with
								// Unit "kWh" passes the unit check but sets bTypeErr.
								if ((type == 29) || (deviceList.Sensors[sensorindex].Type == 29)) {
									if (type != 29) {
										bTypeErr = true;
									}
									if (deviceList.Sensors[sensorindex].Type != 29) {
										bTypeErr = true;
									}
								}
							}
						}

					} catch (RuntimeException e) {
						// 未検出
						e.printStackTrace();
					}
				}
			}

			jLabel_Unit.setForeground(Color.BLACK);
			// Only one message is shown, in order of priority: unit mismatch, then type mismatch,
			// then more than 8 sensors.
			if (bUnitErr) {
				rslt.bInptChkErrFlg = true;
				jLabel_Message.setText("センサーの単位が異なっています");
				jLabel_Unit.setForeground(Color.RED);
			} else if (bTypeErr) {
				// 積算かどうかがまちがっている場合
				rslt.bInptChkErrFlg = true;
				jLabel_Message.setText("センサーの種類が異なっています");
				jLabel_Unit.setForeground(Color.RED);
			} else if (sensorcount > 8) {
				rslt.bInptChkErrFlg = true;
				jLabel_Message.setText("センサー登録数が" + String.valueOf(8) + "を超えています");
			}
		} else {
			if (sensorcount > 8) {
				rslt.bInptChkErrFlg = true;
				jLabel_Message.setText("センサーが登録されていません。");
			}
		}

		ViewCheckedSensorCount();

		// viewindex is updated only after the fields are filled, so a later ApplyParam writes
		// these fields back into this same group.
		viewindex = index;

	}

	// /**
	// * 設定内容を記憶
	// */
	private void ApplyParam(int index) {
		if (index < 0) {
			return;
		}

		if (groupList.groups == null) {
			return;
		}
		if (index > (groupList.groups.length - 1)) {
			return;
		}
		Group group = (Group) groupList.groups[index];

		// The flags and units are rebuilt from scratch out of the checked boxes. If no box is
		// checked, both units stay empty and both flags stay false.
		group.bDIO = false;
		group.bPI = false;
		group.Name = jTextField_Name.getText();
		group.Unit = "";
		group.UnitTotal = "";

		Vector vecTag = new Vector();
		if (deviceList.Sensors != null) {
			for (int i = 0; i < deviceList.Sensors.length; i++) {
				if (jCheckBox_Sensor[i].isSelected()) {
					SensorTag tag = new SensorTag();
					tag.dataid = deviceList.Sensors[i].DataID;
					tag.index = i;
					vecTag.addElement(tag);

					// When several sensors are checked, the unit comes from the last checked
					// sensor in device order. ViewParam is what reports any mismatch.
					group.Unit = deviceList.Sensors[i].Unit;
					group.UnitTotal = deviceList.Sensors[i].UnitTotal;

					// A single checked sensor of type 18 makes the whole group bDIO, which skips
					// the scale fields below. A single type 29 sensor sets bPI, and the list then
					// shows UnitTotal.
					if (deviceList.Sensors[i].Type == 18) {
						group.bDIO = true;
					}
					if (deviceList.Sensors[i].Type == 29) {
						group.bPI = true;
					}
				}
			}
		}

		group.SensorCount = vecTag.size();
		group.SensorTags = null;
		if (group.SensorCount > 0) {
			group.SensorTags = new SensorTag[group.SensorCount];
			for (int i = 0; i < group.SensorCount; i++) {
				group.SensorTags[i] = (SensorTag) vecTag.elementAt(i);
			}
		}

		// Scale text is stored trimmed. An empty field leaves the parsed ScaleMax or ScaleMin
		// unchanged, and so does a NumberFormatException.
		if (!group.bDIO) {
			group.strParam_ScaleMax = jTextField_ScaleMax.getText().trim();
			group.strParam_ScaleMin = jTextField_ScaleMin.getText().trim();

			if (!jTextField_ScaleMax.getText().equals("")) {
				try {
					group.ScaleMax = stNumStrExpXnzo.parse(jTextField_ScaleMax.getText());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if (!jTextField_ScaleMin.getText().equals("")) {
				try {
					group.ScaleMin = stNumStrExpXnzo.parse(jTextField_ScaleMin.getText());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

		}

	}

	void SendDelete() {
		try {
			if (thCommandJob != null) {
				if (!thCommandJob.isAlive()) {
					thCommandJob = new Thread(new DeletingJob());
					thCommandJob.start();
				}
			} else {
				thCommandJob = new Thread(new DeletingJob());
				thCommandJob.start();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * グループ名称の重複を調べる
	 */
	private boolean CheckGroupNameDuplication(GroupList glist, int index) {
		// Returns false as soon as any other group has exactly the same name (equals, so
		// case-sensitive). The group at index is not compared with itself.
		for (int i = 0; i < glist.groups.length; i++) {
			if (i != index) {
				if (glist.groups[i].Name.equals(glist.groups[index].Name)) {
					return false;
				}
			}
		}
		return true;
	}

	private void ViewCheckedSensorCount() {
		int count = 0;
		if (jCheckBox_Sensor != null) {
			for (int i = 0; i < jCheckBox_Sensor.length; i++) {
				if (jCheckBox_Sensor[i].isSelected()) {
					count++;
				}
			}
		}
		// Shows the count against the limit of 8, for example "3/8". The label turns red at 9 or
		// more.
		jLabel_SensorCount.setText(String.valueOf(count) + "/" + String.valueOf(8));
		if (count > 8) {
			jLabel_SensorCount.setForeground(Color.RED);
		} else {
			jLabel_SensorCount.setForeground(Color.BLACK);
		}
	}

	/**
	 * 画面全体をからっぽにする
	 */
	private void clearView() {
		jTextField_Name.setText("");
		jTextField_ScaleMax.setText("");
		jTextField_ScaleMin.setText("");
		jLabel_Unit.setText("");
		if (jCheckBox_Sensor != null) {
			for (int i = 0; i < jCheckBox_Sensor.length; i++) {
				jCheckBox_Sensor[i].setSelected(false);
			}
		}
		jLabel_SensorCount.setText("");
		jLabel_SensorCount.setForeground(Color.BLACK);
	}

	/**
	 * Only the three buttons and the group list are toggled. The text fields and check boxes stay
	 * editable while a job runs.
	 */
	private void ControlEnabled(boolean enabled) {
		jButton_Del.setEnabled(enabled);
		jButton_New.setEnabled(enabled);
		jButton_Set.setEnabled(enabled);
		jList_Group.setEnabled(enabled);
	}

	private String formatStrUnit(String unit) {
		String ret = unit;
		// An empty unit is shown as a no-unit label. For example, "" becomes "[単位なし]" and "kW"
		// becomes "[kW]".
		if (ret.equals("")) {
			ret = "単位なし";
		}
		ret = "[" + ret + "]";
		return ret;
	}

	private JScrollPane getJScrollPane_Sensor() {
		if (jScrollPane_Sensor == null) {
			jScrollPane_Sensor = new JScrollPane();
			jScrollPane_Sensor.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			jScrollPane_Sensor.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jScrollPane_Sensor.setViewportView(getJPanel_Sensor());
		}
		return jScrollPane_Sensor;
	}

	private JPanel getJPanel_Sensor() {
		if (jPanel_Sensor == null) {
			jPanel_Sensor = new JPanel();
			// The field is already assigned at this point, so this call returns the same panel,
			// and the BoxLayout is tied to it as its target.
			jPanel_Sensor.setLayout(new BoxLayout(getJPanel_Sensor(), BoxLayout.Y_AXIS));
			jPanel_Sensor.setBackground(Color.white);
			jPanel_Sensor.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
			jPanel_Sensor.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jPanel_Sensor;
	}

	private JCheckBox[] getJCheckBox_Sensor() {
		if (jCheckBox_Sensor == null) {
			if (deviceList == null)
				return null;
			if (deviceList.Sensors == null)
				return null;
			jCheckBox_Sensor = new JCheckBox[deviceList.Sensors.length];

			for (int i = 0; i < deviceList.Sensors.length; i++) {
				jCheckBox_Sensor[i] = new JCheckBox();
				jCheckBox_Sensor[i].setOpaque(false);
				jCheckBox_Sensor[i].setFont(new Font("SansSerif", Font.PLAIN, 12));
				jCheckBox_Sensor[i].setPreferredSize(new Dimension(200, 21));
				// Type 29 sensors are labelled with UnitTotal, for example "[DataID] Name
				// [UnitTotal]". All others use Unit, formatted through formatStrUnit.
				if (deviceList.Sensors[i].Type == 29) {
					jCheckBox_Sensor[i].setText("[" + deviceList.Sensors[i].DataID + "] " + deviceList.Sensors[i].Name + " [" + deviceList.Sensors[i].UnitTotal
							+ "]");
				} else {
					jCheckBox_Sensor[i].setText("[" + deviceList.Sensors[i].DataID + "] " + deviceList.Sensors[i].Name + " "
							+ formatStrUnit(deviceList.Sensors[i].Unit));
				}
				jCheckBox_Sensor[i].addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// Only the count label is refreshed on a click. The group itself changes
						// only when ApplyParam runs.
						ViewCheckedSensorCount();
					}
				});
			}
		}
		return jCheckBox_Sensor;
	}

	private JTextField getJTextField_Name() {
		if (jTextField_Name == null) {
			jTextField_Name = new JTextField();
			jTextField_Name.setBounds(new Rectangle(105, 10, 231, 21));
			jTextField_Name.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jTextField_Name.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Name.addFocusListener(new java.awt.event.FocusAdapter() {
				public void focusGained(java.awt.event.FocusEvent e) {
					jTextField_Name.selectAll();
				}
			});
		}
		return jTextField_Name;
	}

	private JTextField getJTextField_ScaleMax() {
		if (jTextField_ScaleMax == null) {
			jTextField_ScaleMax = new JTextField();
			jTextField_ScaleMax.setBounds(new Rectangle(105, 55, 86, 21));
			jTextField_ScaleMax.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_ScaleMax.addFocusListener(new java.awt.event.FocusAdapter() {
				public void focusGained(java.awt.event.FocusEvent e) {
					jTextField_ScaleMax.selectAll();
				}
			});
		}
		return jTextField_ScaleMax;
	}

	private JTextField getJTextField_ScaleMin() {
		if (jTextField_ScaleMin == null) {
			jTextField_ScaleMin = new JTextField();
			jTextField_ScaleMin.setBounds(new Rectangle(105, 80, 86, 21));
			jTextField_ScaleMin.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_ScaleMin.addFocusListener(new java.awt.event.FocusAdapter() {
				public void focusGained(java.awt.event.FocusEvent e) {
					jTextField_ScaleMin.selectAll();
				}
			});
		}
		return jTextField_ScaleMin;
	}

	private JList getJList_Group() {
		if (jList_Group == null) {
			jList_Group = new JList();
			jList_Group.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jList_Group.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {

					// During a job, any change in selection is reverted to the group shown in the
					// editor.
					if (bGrStState01) {
						jList_Group.setSelectedIndex(viewindex);
						return;
					}

					int index = jList_Group.getSelectedIndex();
					// setModel inside SetGroupList clears the selection and fires this listener
					// with -1, which is ignored. The following setSelectedIndex(index) fires it
					// again with viewindex already equal to index, so the calls do not loop.
					if (index >= 0) {
						if (viewindex != index) {
							// The edits of the group being left are saved before the new group
							// overwrites the fields.
							ApplyParam(viewindex);
							ViewParam(index);
							SetGroupList();
							jList_Group.setSelectedIndex(index);
						}
					}

				}
			});
		}
		return jList_Group;
	}

	private JButton getJButton_Set() {
		if (jButton_Set == null) {
			jButton_Set = new JButton();
			jButton_Set.setText("編集内容を送信");
			jButton_Set.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jButton_Set.setPreferredSize(new Dimension(140, 21));
			jButton_Set.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					if (bGrStState01) {
						return;
					}

					// The current fields are saved and checked again, and any input error cancels
					// the send. With nothing selected, the send starts straight away.
					if (viewindex >= 0) {
						ApplyParam(viewindex);

						ViewParamReslt rslt = new ViewParamReslt();
						ViewParam(viewindex, rslt);

						SetGroupList();
						jList_Group.setSelectedIndex(viewindex);

						// 入力エラーがある場合、送信を中止する
						if (rslt.bInptChkErrFlg) {
							return;
						}
					}

					SendSetting();

				}
			});
		}
		return jButton_Set;
	}

	private JPanel_Texture getJContentPane() {
		if (jContentPane == null) {
			BorderLayout borderLayout = new BorderLayout();
			borderLayout.setHgap(10);
			jContentPane = new JPanel_Texture();
			jContentPane.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jContentPane.setOpaque(false);
			jContentPane.setLayout(borderLayout);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			jContentPane.add(getJPanel_Right(), java.awt.BorderLayout.CENTER);
			jContentPane.add(getJPanel_Left(), java.awt.BorderLayout.WEST);
			jContentPane.add(getJPanel_North(), java.awt.BorderLayout.NORTH);
		}
		return jContentPane;
	}

	private JPanel_PlusBack getJPanel_Right() {
		if (jPanel_Right == null) {
			jPanel_Right = new JPanel_PlusBack();
			jPanel_Right.setLayout(new java.awt.BorderLayout());
			jPanel_Right.setPreferredSize(new java.awt.Dimension(330, 1));
			jPanel_Right.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
			jPanel_Right.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			jPanel_Right.setOpaque(false);
			jPanel_Right.add(getJPanel_Param(), java.awt.BorderLayout.NORTH);
			jPanel_Right.add(getJPanel_Border(), java.awt.BorderLayout.CENTER);
		}
		return jPanel_Right;
	}

	private JPanel getJPanel_Left() {
		if (jPanel_Left == null) {
			jPanel_Left = new JPanel();
			jPanel_Left.setLayout(new java.awt.BorderLayout());
			jPanel_Left.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			jPanel_Left.setPreferredSize(new java.awt.Dimension(300, 164));
			jPanel_Left.setOpaque(false);
			jPanel_Left.setPreferredSize(new java.awt.Dimension(300, 164));
			jPanel_Left.add(getJPanel_GroupEdit(), java.awt.BorderLayout.NORTH);
			jPanel_Left.add(getJScrollPane_Group(), java.awt.BorderLayout.CENTER);
		}
		return jPanel_Left;
	}

	private JPanel getJPanel_North() {
		if (jPanel_North == null) {

			// jLabel_Message is created here rather than in its own getter, so this panel must be
			// built before any code writes a message.
			jLabel_Message = new JLabel();
			jLabel_Message.setText("");
			jLabel_Message.setForeground(Color.blue);
			jLabel_Message.setFont(new Font("SansSerif", Font.PLAIN, 12));

			jPanel_North = new JPanel();
			jPanel_North.setLayout(new BorderLayout());
			jPanel_North.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
			jPanel_North.setPreferredSize(new Dimension(20, 35));
			jPanel_North.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_North.setOpaque(false);

			jPanel_North.add(getJButton_Set(), BorderLayout.EAST);
			jPanel_North.add(jLabel_Message, BorderLayout.CENTER);
		}
		return jPanel_North;
	}

	private JPanel getJPanel_Control() {
		if (jPanel_Control == null) {
			jPanel_Control = new JPanel();
			jPanel_Control.setLayout(null);
			jPanel_Control.setPreferredSize(new Dimension(10, 30));
			jPanel_Control.setOpaque(false);
			jPanel_Control.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_Control.add(getJButton_New(), null);
			jPanel_Control.add(getJButton_Del(), null);
		}
		return jPanel_Control;
	}

	private JButton getJButton_New() {
		if (jButton_New == null) {
			jButton_New = new JButton();
			jButton_New.setBounds(new Rectangle(0, 0, 91, 26));
			jButton_New.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jButton_New.setText("新規作成");
			jButton_New.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (bGrStState01)
						return;
					if (groupList.groups != null) {
						// No more than 32 groups are allowed. The current edits are saved before
						// the new group is added and selected.
						if (groupList.groups.length >= 32) {
							jLabel_Message.setText("登録できるグループ数は32までです。");
							return;
						}
						ApplyParam(viewindex);
					}
					groupList.addNewGroup(0);

					SetGroupList();
					// The new group is added at the end, so selecting and showing the last index
					// moves the editor to it. The listener sees viewindex already equal to that
					// index afterwards.
					jList_Group.setSelectedIndex(groupList.groups.length - 1);
					ViewParam(groupList.groups.length - 1);

				}
			});
		}
		return jButton_New;
	}

	private JButton getJButton_Del() {
		if (jButton_Del == null) {
			jButton_Del = new JButton();
			jButton_Del.setBounds(new Rectangle(100, 0, 126, 26));
			jButton_Del.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jButton_Del.setText("いますぐ削除");
			jButton_Del.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					if (bGrStState01) {
						return;
					}

					// Nothing is deleted unless a group is shown in the editor.
					if (viewindex >= 0) {
						SendDelete();
					}

				}
			});
		}
		return jButton_Del;
	}

	private JPanel getJPanel_GroupEdit() {
		if (jPanel_GroupEdit == null) {
			BorderLayout borderLayout2 = new BorderLayout();
			borderLayout2.setVgap(5);
			jLabel6 = new JLabel();
			jLabel6.setBackground(new Color(51, 153, 255));
			jLabel6.setForeground(Color.white);
			jLabel6.setOpaque(true);
			jLabel6.setPreferredSize(new Dimension(250, 20));
			jLabel6.setHorizontalAlignment(SwingConstants.LEADING);
			jLabel6.setText("  グループの選択");
			jLabel6.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_GroupEdit = new JPanel();
			jPanel_GroupEdit.setLayout(borderLayout2);
			jPanel_GroupEdit.setPreferredSize(new java.awt.Dimension(10, 57));
			jPanel_GroupEdit.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
			jPanel_GroupEdit.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			jPanel_GroupEdit.setOpaque(false);
			jPanel_GroupEdit.add(getJPanel_Control(), java.awt.BorderLayout.CENTER);
			jPanel_GroupEdit.add(jLabel6, java.awt.BorderLayout.SOUTH);
		}
		return jPanel_GroupEdit;
	}

	private JScrollPane getJScrollPane_Group() {
		if (jScrollPane_Group == null) {
			jScrollPane_Group = new JScrollPane();
			jScrollPane_Group.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			jScrollPane_Group.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			jScrollPane_Group.setViewportView(getJList_Group());
		}
		return jScrollPane_Group;
	}

	private JPanel getJPanel_Border() {
		if (jPanel_Border == null) {
			BorderLayout borderLayout1 = new BorderLayout();
			borderLayout1.setVgap(5);
			jLabel4 = new JLabel();
			jLabel4.setBackground(new Color(51, 153, 255));
			jLabel4.setOpaque(true);
			jLabel4.setHorizontalAlignment(SwingConstants.LEADING);
			jLabel4.setText("  所属センサーの選択 [同じ単位である必要があります]");
			jLabel4.setPreferredSize(new Dimension(250, 20));
			jLabel4.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel4.setForeground(Color.white);
			jPanel_Border = new JPanel();
			jPanel_Border.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			jPanel_Border.setLayout(borderLayout1);
			jPanel_Border.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
			jPanel_Border.setOpaque(false);
			jPanel_Border.add(getJScrollPane_Sensor(), java.awt.BorderLayout.CENTER);
			jPanel_Border.add(jLabel4, java.awt.BorderLayout.NORTH);
		}
		return jPanel_Border;
	}

	/**
	 * Left empty. The class runs as an applet through init.
	 */
	public static void main(String[] args) {
	}

	public void init() {
		// Set to -1 before the UI exists, so the first selection fired by FirstJob does not apply
		// empty fields to a group.
		viewindex = -1;
		this.setSize(719, 508);
		this.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
		this.setContentPane(getJContentPane());

		try {
			// If the Windows look and feel is not available, the stack trace is printed and the
			// default look stays.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			SwingUtilities.updateComponentTreeUI(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Loading runs on its own thread so init can return. It starts only after setContentPane,
		// because FirstJob writes to components created there.
		Thread thFirst = new Thread(new FirstJob());
		thFirst.start();
	}

	private JPanel getJPanel_Param() {
		if (jPanel_Param == null) {

			jLabel_SensorCount = new JLabel();
			jLabel_SensorCount.setBounds(new Rectangle(265, 80, 71, 21));
			jLabel_SensorCount.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel_SensorCount.setText("");
			jLabel5 = new JLabel();
			jLabel5.setBounds(new Rectangle(200, 80, 66, 21));
			jLabel5.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel5.setText("センサー数");

			jLabel_Unit = new JLabel();
			jLabel_Unit.setBounds(new Rectangle(110, 30, 81, 26));
			jLabel_Unit.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel_Unit.setText("");
			jLabel3 = new JLabel();
			jLabel3.setBounds(new Rectangle(10, 80, 91, 21));
			jLabel3.setText("グラフ最小値");
			jLabel3.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel2 = new JLabel();
			jLabel2.setBounds(new Rectangle(10, 55, 91, 21));
			jLabel2.setText("グラフ最大値");
			jLabel2.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(10, 30, 91, 26));
			jLabel1.setText("単位");
			jLabel1.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel = new JLabel();
			jLabel.setBounds(new Rectangle(10, 10, 91, 21));
			jLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel.setText("グループ名称");
			jPanel_Param = new JPanel();
			jPanel_Param.setLayout(null);
			jPanel_Param.setOpaque(false);
			jPanel_Param.setPreferredSize(new java.awt.Dimension(290, 105));
			jPanel_Param.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			jPanel_Param.add(jLabel, null);
			jPanel_Param.add(jLabel1, null);
			jPanel_Param.add(jLabel2, null);
			jPanel_Param.add(jLabel3, null);
			jPanel_Param.add(getJTextField_Name(), null);
			jPanel_Param.add(getJTextField_ScaleMax(), null);
			jPanel_Param.add(getJTextField_ScaleMin(), null);
			jPanel_Param.add(jLabel_Unit, null);
			jPanel_Param.add(jLabel5, null);
			jPanel_Param.add(jLabel_SensorCount, null);
		}
		return jPanel_Param;
	}

}
