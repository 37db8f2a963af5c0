import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class IxneNo extends JApplet {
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
	private JRadioButton jRadioButton_ParamEnable = null;
	private JRadioButton jRadioButton_ParamDisable = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel_ParamMicroLANIDCH = null;
	private JLabel jLabel10 = null;
	private JLabel jLabel_ParamType = null;
	private JLabel jLabel_ParamDeleteMessage = null;
	private JLabel jLabel_ParamMessage = null;
	private DeviceList deviceList;										// データID-センサーID制御用のクラス.
	ButtonGroup BtnGr_Enable = new ButtonGroup();						// 有効,無効を１つのボタングループにする
	private int dialogResult = (- 1);									// 1=登録抹消,2=キャンセル,3=有効を選択した時の待避
	private JLabel jLabel24 = null;
	private boolean bIxneNoState01 = false;						// 本プログラムの制御フラグ,true時は処理許容しない(制御中).

	int viewindex = - 1;												// 現在選択もしくはコピーされてるDeviceList.Sensorsインデックス==編集内容を待避する場所を示す
	private JLabel jLabel_Message = null;
	private JLabel jLabel_DeleteID = null;
	//-----------------------------------------------------------------------
	//	 JRadioButton_ParamEnable有効ボタンのEnable制御
	//-----------------------------------------------------------------------
	private void ParamEnableRdoBtnSetEnable(JLabel jlabel) {
		int enabledSensorCount = deviceList.countEnabledSensor();
		// More than 32 enabled sensors blocks the enable button outright; at exactly 32 it stays
		// usable only for a sensor already shown as enabled, so the limit cannot be passed by
		// enabling one more.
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
		// The warning text is only set, never cleared here, so the caller's label keeps an earlier
		// message unless something else resets it.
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
		if (jScrollPane_DeviceList == null) {
			jScrollPane_DeviceList = new JScrollPane();
			// Only the width of 240 matters here; BorderLayout CENTER stretches the height.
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
			jList_DeviceList.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// SetDeviceList()の中でもイベントは発生する
					if(bIxneNoState01) {
						// The selection listener also fires while SetDeviceList() rebuilds the
						// list, so during a busy state the selection is forced back to viewindex
						// instead of applying or viewing anything; this keeps the edited entry and
						// the highlighted row the same.
						jList_DeviceList.setSelectedIndex(viewindex);			// 制御中は表示中の選択に戻す
						return;
					}
					int index = jList_DeviceList.getSelectedIndex();			// 先頭は0,選択がない場合は-1
					// Only a real change of row saves and redraws; index -1 (nothing selected) and
					// reselecting the same row are ignored, which also stops the setSelectedIndex
					// call below from re-entering this branch.
					if ((index >= 0)&&(viewindex != index)) {
						// The edits on screen belong to the previously shown entry, so they must
						// be written back to viewindex before ViewParam loads the new row, or they
						// would be lost.
						ApplyParam((viewindex));								// 現在表示中の内容をviewindexに適用
						ViewParam(index);										// 表示
						SetDeviceList();										// <データID>等が変わるのでリスト表示も更新
						// SetDeviceList clears the selection, so it is set again here; because
						// viewindex now equals index, the event this fires does nothing.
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
		if (jPanel_ParamArea == null) {
			// 背景ロゴ付加のため JPanel_PlusBack
			jPanel_ParamArea =  new JPanel_PlusBack();
			jPanel_ParamArea.setLayout(new BorderLayout());
			jPanel_ParamArea.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_ParamArea.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			// The width of 460 decides the parameter area; the height is filled by the layout.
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
			// Null layout: every child in this panel is placed by the fixed bounds set above, so
			// adding a component needs its own setBounds.
			jPanel_ParamCommon.setLayout(null);
			jPanel_ParamCommon.setPreferredSize(new Dimension(10, 150));
			jPanel_ParamCommon.setFont(new Font("SansSerif", Font.PLAIN, 12));

			jPanel_ParamCommon.add(getJComboBox_ParamDataID(), null);
			jPanel_ParamCommon.add(getJTextField_ParamName(), null);

			jPanel_ParamCommon.add(getJRadioButton_ParamEnable(), null);
			jPanel_ParamCommon.add(getJRadioButton_ParamDisable(), null);
			// Both radio buttons go into one group, so exactly one of enable or disable can be
			// selected at a time.
			BtnGr_Enable.add(jRadioButton_ParamEnable);
			BtnGr_Enable.add(jRadioButton_ParamDisable);

			jPanel_ParamCommon.add(jLabel, null);
			jPanel_ParamCommon.add(jLabel1, null);
			jPanel_ParamCommon.add(jLabel2, null);
			jPanel_ParamCommon.add(jLabel_ParamMicroLANIDCH, null);
			jPanel_ParamCommon.add(jLabel10, null);
			jPanel_ParamCommon.add(jLabel_ParamType, null);

			jPanel_ParamCommon.add(jLabel_ParamMessage, null);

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
			jButton_Send.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					if(bIxneNoState01) {
						return;
					}
					// 現在表示中のものを適用
					if(viewindex >= 0) {
						// Applying before sending makes unsaved edits on the current entry part of
						// what SendSetting sends.
						ApplyParam(viewindex);							// viewindex分に現在の表示中の内容を適用
						ViewParam(viewindex);							// 再表示
						SetDeviceList();								// <データID>等が変わるのでリストを再表示
						// Reselect the row because SetDeviceList drops the selection.
						jList_DeviceList.setSelectedIndex(viewindex);
					}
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
			jButton_DeviceUp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					if(bIxneNoState01) {
						return;
					}
					if(deviceList.Sensors == null) {
						return;
					}
					int selectedindex = jList_DeviceList.getSelectedIndex();
					// Index 0 (first row) has nothing above it and -1 means no selection, so both
					// return without change.
					if(selectedindex <=0) {
						return;							// 未選択もしくは先頭
					}
					// 選択indexのSortを、上アイテムのSortと交換
					int sortnum = deviceList.Sensors[selectedindex].Sort;
					deviceList.Sensors[selectedindex].Sort = deviceList.Sensors[selectedindex -1].Sort;
					deviceList.Sensors[selectedindex -1].Sort = sortnum;
					// Sort順にSensorsを並べ替える
					DeviceList.SortSensors(deviceList.Sensors);
					SetDeviceList();
					// viewindex is set directly so the listener sees no change of row and does not
					// apply the form onto the entry that now sits at the old index.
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
					// The last row, at length - 1, has nothing below it.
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
					// Same as moving up: viewindex follows the moved entry so the listener does
					// not apply the form to the neighbour.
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
			jButton_DeviceDelete.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					if(bIxneNoState01) {
						return;
					}
					if (jList_DeviceList.getSelectedIndex() == -1) {
						return;
					}
					// The dialog is shown with setVisible and the result is read right after it,
					// which assumes the dialog blocks until closed; dialogResult starts as 2
					// (cancel) so closing it any other way does nothing.
					dialogResult = 2;										// キャンセルで初期化してダイアログ表示
					getJDialog_DeleteSensor().setLocationRelativeTo(getJPanel_ParamArea());
					// The dialog text and the delete use viewindex, not the list selection; they
					// point at the same row only while the listener keeps them in step.
					jLabel_DeleteID.setText("MicroLANID " + deviceList.Sensors[viewindex].ID + "_* を登録抹消します。");
					getJDialog_DeleteSensor().setVisible(true);
					switch (dialogResult) {
					case 1:// OK  登録抹消
						SendDelete(deviceList.Sensors[viewindex].ID_CH);
						break;
					// Result 3 means the sensor is still enabled; the form is switched to disable
					// and no delete is sent.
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

	private JComboBox getJComboBox_ParamDataID() {
		if (jComboBox_ParamDataID == null) {
			jComboBox_ParamDataID = new JComboBox();
			jComboBox_ParamDataID.setBounds(new Rectangle(130, 75, 236, 21));
			jComboBox_ParamDataID.setToolTipText("無効に設定されているセンサーが対象となります");
			jComboBox_ParamDataID.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jComboBox_ParamDataID;
	}	
}
