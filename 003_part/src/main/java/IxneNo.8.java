import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class IxneNo extends JApplet {

	private JPanel jContentPane = null;

	private JList jList_DeviceList = null;

	private JComboBox jComboBox_ParamDataID = null;

	private DeviceList deviceList;

	private JDialog jDialog_DeleteSensor = null;

	private JPanel jContentPane1 = null;

	private JButton jButton_DialogOK = null;

	private JButton jButton_DialogDisable = null;

	private JButton jButton_DialgCancel = null;

	private JLabel jLabel_DialogMessage = null;

	/**
	 * Each dialog button writes this value before hiding its modal dialog, and the caller reads it
	 * once setVisible(true) returns.
	 */
	private int dialogResult = -1; // 1:登録抹消する/実行する 2:キャンセル 3:無効にする

	/**
	 * While this flag is true, the sort and ID switch actions return without doing anything.
	 */
	private boolean bIxneNoState01 = false;

	// 表示中のセンサーのインデックス
	int viewindex = -1;

	private JButton jButton_SwitchID = null;

	private JDialog jDialog_SwitchID = null;

	private JPanel jPanel_SwitchID = null;

	private JButton jButton_DoSwitchID = null;

	private JButton jButton_CancelSwitchID = null;

	private JLabel jLabel25 = null;

	private JLabel jLabel_DeleteID = null;

	private JLabel jLabel_SensorCount = null;

	private JScrollPane jScrollPane_ParamType = null;

	private JPanel jPanel_ParamCopy = null;

	private JButton jButton_ParamPaste = null;

	private JButton jButton_ParamCopy = null;

	private Sensor ClipSensor;

	private JPanel jPanel_West = null;

	private JButton jButton_Sort = null;

	private JPanel jPanel_DeviceListLabel = null;

	/**
	 * Content of the delete-sensor dialog, built once and reused. It uses absolute layout, so the
	 * bounds set on each child decide where it appears.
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
			// The message warns that deleting also removes recorded data and every channel sharing
			// the sensor ID, and offers "disable" as the way to keep the data.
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
	 * Result 1 means delete; the dialog is hidden so the modal call that showed it returns.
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
	 * Result 3 means disable instead of delete.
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

	/**
	 * Result 2 means cancel, the same value the ID switch dialog uses for cancel.
	 */
	private JButton getJButton_DialgCancel() {
		if (jButton_DialgCancel == null) {
			jButton_DialgCancel = new JButton();
			jButton_DialgCancel.setBounds(new Rectangle(280, 110, 96, 31));
			jButton_DialgCancel.setFont(new java.awt.Font("SansSerif", Font.PLAIN,
					12));
			jButton_DialgCancel.setText("キャンセル");
			jButton_DialgCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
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
	 * Swaps the data ID of the displayed sensor with the one chosen in the combo box. It does
	 * nothing while the state flag is set, when nothing is chosen, or when no sensor is displayed.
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
					if (bIxneNoState01)
						return;
					if (jComboBox_ParamDataID.getSelectedIndex() == -1)
						return;
					if (viewindex == -1)
						return;

					String selectedstr = jComboBox_ParamDataID
							.getSelectedItem().toString();
					// The combo entries are expected to hold the data ID followed by "["; an entry
					// without "[" makes indexOf return -1 and substring throws, which the catch
					// below does not reach because this line sits outside the try.
					String targetid = selectedstr.substring(0, selectedstr
							.indexOf("["));
					String sourceid = deviceList.Sensors[viewindex].DataID;
					// Swapping a data ID with itself is skipped without showing the dialog.
					if (targetid.equals(sourceid))
						return;
					try {
						// dialogResult is preset to 2 so that closing the modal dialog by its
						// window frame, without pressing either button, is treated as cancel.
						dialogResult = 2;
						getJDialog_SwitchID().setLocationRelativeTo(
								getJPanel_ParamArea());
						// The dialog is modal, so this call blocks until a button hides it; the
						// switch below then reads the result set by that button.
						getJDialog_SwitchID().setVisible(true);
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
		if (jDialog_SwitchID == null) {
			jDialog_SwitchID = new JDialog();
			// Modal so that the action handler waits for the user's choice before it reads
			// dialogResult.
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
	 * getJPanel_ParamCopy() is called inside its own initializer, but the field is already
	 * assigned by then, so it returns the new panel rather than recursing.
	 */
	private JPanel getJPanel_ParamCopy() {
		if (jPanel_ParamCopy == null) {
			jPanel_ParamCopy = new JPanel();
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

	private JButton getJButton_ParamPaste() {
		if (jButton_ParamPaste == null) {
			jButton_ParamPaste = new JButton();
			jButton_ParamPaste.setText("貼り付け");
			jButton_ParamPaste.setVisible(true);
			jButton_ParamPaste.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (ClipSensor == null)
						return;
					// Pasting is only allowed onto a sensor of the same Type as the copied one,
					// since each Type has its own parameter view; this also reads
					// Sensors[viewindex] without checking that viewindex is not -1.
					if (ClipSensor.Type != deviceList.Sensors[viewindex].Type)
						return;
					// The common parameters are shown first, then the Type-specific ones; a Type
					// not listed below gets only the common part.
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
					// Types 0xA5 and 0xD7 share one parameter view.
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

	private JButton getJButton_ParamCopy() {
		if (jButton_ParamCopy == null) {
			jButton_ParamCopy = new JButton();
			jButton_ParamCopy.setText("パラメータをコピー");
			jButton_ParamCopy.setActionCommand("パラメータをコピー");
			jButton_ParamCopy.setVisible(true);
			jButton_ParamCopy.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The copy is taken only while a sensor is displayed; ClipSensor keeps the
					// last copy until another copy replaces it.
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
		if (jButton_Sort == null) {
			jButton_Sort = new JButton();
			jButton_Sort.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
			jButton_Sort.setToolTipText("☆有効▲無効で表示順を並び替えます");
			jButton_Sort.setIcon(new ImageIcon(getClass().getResource("/resource/sort.gif")));
			jButton_Sort.setActionCommand("☆↓");
			jButton_Sort.addActionListener(new java.awt.event.ActionListener() {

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
					// The selection is remembered by ID_CH rather than by index because sorting
					// moves entries; the index taken before the sort would point at a different
					// sensor afterwards.
					selectedid_ch = deviceList.Sensors[selectedindex].ID_CH;

					for (i = 0; i < deviceList.Sensors.length; i++) {
						// Bubble pass from the end toward i: whenever an enabled sensor sits right
						// after a disabled one, their Sort keys are swapped, so enabled sensors
						// drift ahead of disabled ones while keeping their relative order.
						for (t = deviceList.Sensors.length - 1; t > i; t--) {
							if (deviceList.Sensors[t].Enabled
									&& !deviceList.Sensors[t - 1].Enabled) {
								sortnum = deviceList.Sensors[t].Sort;
								deviceList.Sensors[t].Sort = deviceList.Sensors[t - 1].Sort;
								deviceList.Sensors[t - 1].Sort = sortnum;
								// The array is re-sorted by Sort after every swap, so the next
								// comparison at t-1 sees the new order; without it the swapped
								// keys would not move the entries and the loop would keep
								// comparing stale positions.
								DeviceList.SortSensors(deviceList.Sensors);
							}
						}
					}
					// The list is rebuilt before reselecting, so the loop below searches the
					// sorted array and selects the same row in the refreshed list.
					SetDeviceList();
					// If no sensor still has the remembered ID_CH, nothing is selected and
					// viewindex keeps its old value.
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

}
