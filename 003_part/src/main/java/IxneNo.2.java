import java.awt.BorderLayout;
import java.net.URL;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class IxneNo extends JApplet {

	private JList jList_DeviceList = null;
	private JButton jButton_Send = null;
	private JButton jButton_DeviceUp = null;
	private JButton jButton_DeviceDown = null;
	private JButton jButton_DeviceDelete = null;
	private JLabel jLabel_ParamMessage = null;
	private JPanel jPanel_ParamType = null;
	private DeviceList deviceList_org;
	private DeviceList deviceList;
	URL CodeBaseUrl = null;
	private boolean bIxneNoState01 = false;

	/**
	 * Returns false when the reply cannot be split or any other exception occurs. A
	 * CommandURLException is printed and then rethrown so the caller can report its code.
	 */
	public static boolean ExecuteCmd(URL codeBaseUrl, String setcmdstr, String commandkey) 
										throws CommandURLException {
		String[] retcommands = null;
		CommandURL	cmdurl;
		cmdurl = new CommandURL(codeBaseUrl);
		try {
			retcommands = cmdurl.SendCommandSplit(setcmdstr, commandkey, "&");
		} catch (CommandURLException e) {
			e.printStackTrace();
			throw(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (retcommands == null) { 
			return false;
		}
		return true;
	}
	
	/**
	 * Sends only sensors that exist in deviceList_org (matched by ID_CH) and differ from it. Each
	 * change adds its own MakeSetCommand text after "cmd=SET_SENSOR".
	 */
	class SettingJob implements Runnable {
		public void run() {
			StringBuffer bufCommand = new StringBuffer();
			String addcmd;
			boolean ret;
			try {
				// The flag stays true for the whole job. The finally block clears it and
				// re-enables the controls on every early return too.
				bIxneNoState01 = true;
				if (deviceList == null) {
					return;
				} 
				if (deviceList.Sensors == null) {
					return;
				}
				
				// Controls are disabled before validation, so a second send cannot start while
				// this job edits the lists.
				ControlEnabled(false);
				DeviceList.CheckParamRslt	chkRslt;
				chkRslt = deviceList.CheckParam();
				if (!chkRslt.bRslt) {
					// 4097 means the enabled-sensor limit of 32 is exceeded, and 4098 means
					// duplicate names. Any other failure gets the generic input message.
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
				for (int i=0; i<deviceList.Sensors.length; i++) {
					int index = deviceList_org.GetSensorIndexFromID_CH(deviceList.Sensors[i].ID_CH);
					if (index >= 0) {
						if (!deviceList.Sensors[i].isEqual(deviceList_org.Sensors[index])) {
							addcmd = deviceList.Sensors[i].MakeSetCommand();
							bufCommand.append(addcmd);
						}
					}
				}
				// If nothing differs from the snapshot, no command is sent to the device.
				if (bufCommand.length() == 0) {
					jLabel_Message.setText("設定変更された項目はありません。");
					return;
				}
				jButton_Send.setText("送信中・・・");

				String setcmd = "cmd=SET_SENSOR" + bufCommand.toString();
		
				jLabel_Message.setText("設定を更新しています。ブラウザの操作をしないでください。");
				try {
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
				if (!ret) {
					jLabel_Message.setText("！設定の更新中に通信エラーが発生しました。");
					jButton_Send.setText("編集内容を送信");
					return;
				}
				
				jLabel_Message.setText("センサーパラメータ設定を更新しました。");
				jButton_Send.setText("編集内容を送信");
				
				// After a successful send the snapshot is replaced by a copy of the edited list.
				// Later isEqual checks then show every sensor as unchanged.
				deviceList_org = new DeviceList();

				if (deviceList != null) {
					deviceList_org.Sensors = deviceList.GetCopySensors();
				}
				if (deviceList_org.Sensors != null) {
					deviceList_org.SensorCount = deviceList_org.Sensors.length;
				}
				ViewParam(viewindex);
				SetDeviceList();
				jList_DeviceList.setSelectedIndex(viewindex);
			} finally {
				bIxneNoState01 = false;
				System.gc();
				ControlEnabled(true);
			}
		}
	}

	Thread thSettingJob = null;
	/**
	 * A new job starts only when none exists or the previous one has finished. A request made
	 * while one is running is dropped without notice. The other Send and Rescan methods follow the
	 * same rule.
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
		 * Both lists are searched by ID_CH because the same sensor can sit at different indices in
		 * the edited list and the snapshot. If the sensor is absent from either list, nothing is
		 * done.
		 */
		public void run() {
			StringBuffer bufCommand = new StringBuffer();
			if (deviceList_org == null) {
				return;
			} 
			if (deviceList == null) {
				return;
			} 

			// 各リスト上の削除対象の位置はID_CHで探す。
			int	orgtargetindex = deviceList_org.GetSensorIndexFromID_CH(this.targetID_CH);
			int	targetindex = deviceList.GetSensorIndexFromID_CH(this.targetID_CH);
			if (orgtargetindex < 0) return;
			if (targetindex < 0) return;
			
			try {
				bIxneNoState01 = true;
				if (deviceList == null) {
					return;
				} 
				if (deviceList.Sensors == null) {
					return;
				}
				
				ControlEnabled(false);
				String strButton = jButton_DeviceDelete.getText();
				jButton_DeviceDelete.setText("送信中・・・");
				String setcmd = "cmd=DEL_SENSOR&val=" + deviceList.Sensors[targetindex].ID;
				// Without a ch parameter the device is asked to delete the whole ID. Otherwise the
				// channel is the last character of ID_CH, so "xxxx2" sends ch=2.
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
				if (!ret) {
					jLabel_Message.setText("！設定の更新中に通信エラーが発生しました。");
					jButton_DeviceDelete.setText(strButton);
					return;
				}
				jLabel_Message.setText("センサーを削除しました。");
				jButton_DeviceDelete.setText(strButton);
				// Both lists are trimmed only after the device confirms. They are trimmed together
				// so the snapshot comparisons stay aligned.
				DeleteSensor(deviceList, targetindex);
				DeleteSensor(deviceList_org, orgtargetindex);
				SetDeviceList();
				if (deviceList.Sensors != null) {
					// The same index now holds the following sensor. Past the end, the last sensor
					// is selected instead.
					if (targetindex < deviceList.Sensors.length) {
						jList_DeviceList.setSelectedIndex(targetindex);
					}
					else {
						jList_DeviceList.setSelectedIndex(deviceList.Sensors.length - 1);
					}
					ViewParam(jList_DeviceList.getSelectedIndex());
				} else {
					viewindex = -1;
				}
				SetDeviceList();
				ViewParam(viewindex);
			} finally {
				bIxneNoState01 = false;
				ControlEnabled(true);
			}
		}
	}

	Thread thDeleteJob = null;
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
	 * Removes the entry at index and, for sensors flagged isDeleleOtherChannel, every other entry
	 * with the same ID. An empty result is stored as null rather than a zero-length array, and
	 * callers test for null.
	 */
	void DeleteSensor(DeviceList dList, int index) {
		Vector vec = new Vector();
		for (int i=0; i<dList.Sensors.length; i++) {
			if (i == index) {
				continue;
			}
			if (dList.Sensors[i].isDeleleOtherChannel()) {
				if (dList.Sensors[i].ID.equals(dList.Sensors[index].ID)) {
					continue;
				}
			}
			vec.addElement(dList.Sensors[i]);
		}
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
	 * Rebuilds the list text. The first mark is " " for unchanged, "*" for edited and "!" when
	 * CheckParam fails. The second mark is ☆ for enabled and ▲ for disabled. With 3 sensors of
	 * which 2 are enabled, the label reads "2/3".
	 */
	private void SetDeviceList() {
	
		int		chcount = 0;
		int		enablecount = 0;
		
		if (deviceList == null) {
			return;
		}
		DefaultListModel model = new DefaultListModel();
		if (deviceList.Sensors != null) {
			for (int i=0; i<deviceList.Sensors.length; i++) {
				StringBuffer sbItem = new StringBuffer();
				int index;
				if (deviceList.Sensors[i].CheckParam()) {
					// Unchanged or edited is only judged for sensors that pass CheckParam, by
					// finding the matching snapshot entry through ID_CH.
					index = deviceList_org.GetSensorIndexFromID_CH(deviceList.Sensors[i].ID_CH);
					if (deviceList.Sensors[i].isEqual(deviceList_org.Sensors[index])) {
						sbItem.append(" ");
					} else {
						sbItem.append("*");
					}
				} else {
					sbItem.append("!");					
				}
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
		jList_DeviceList.setModel(model);
		jLabel_SensorCount.setText("☆有効センサー数 " + 
						String.valueOf(enablecount) + "/" + String.valueOf(chcount));
	}

	/**
	 * 表示中のセンサーのインデックス。センサーが無い場合は-1とする。
	 */
	int	viewindex = -1;
	private JButton jButton_SwitchID = null;  //  @jve:decl-index=0:visual-constraint="595,17"
	private JDialog jDialog_SwitchID = null;  //  @jve:decl-index=0:visual-constraint="592,120"
	private JPanel jPanel_SwitchID = null;  //  @jve:decl-index=0:visual-constraint="10,242"
	private JButton jButton_DoSwitchID = null;
	private JButton jButton_CancelSwitchID = null;
	private JLabel jLabel25 = null;
	private JLabel jLabel_Message = null;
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
	private Sensor ClipSensor;
	
	/**
	 * Shows the common fields and then the panel for the sensor's type. viewindex is updated only
	 * after the panel has been filled.
	 */
	private void ViewParam(int sensorindex) {
		
		int	type;
		if (deviceList.Sensors == null) {
			type = 0;
			sensorindex = -1;
		} else {
			type = deviceList.Sensors[sensorindex].Type;
		}
		jLabel_ParamMessage.setText("");
		
		Sensor sensor = deviceList.Sensors[sensorindex];
		
		if (ClipSensor == null) {
			jButton_ParamPaste.setEnabled(false);
		} else {
			// Paste is offered only when the copied sensor has a nonzero type equal to the type
			// shown.
			jButton_ParamPaste.setEnabled((ClipSensor.Type != 0) && (type == ClipSensor.Type));
		}
		
		ViewParamCommon(sensor);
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
		viewindex = sensorindex;
	}

	/**
	 * Indices outside the list are ignored. Types not listed get only the common parameters
	 * applied.
	 */
	private void ApplyParam(int sensorindex) {
		if (sensorindex < 0) {
			return;
		}
		if (sensorindex > deviceList.Sensors.length - 1) {
			return;
		}

		Sensor sensor = deviceList.Sensors[sensorindex];
		int type = sensor.Type;

		ApplyParamCommon(sensor);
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
		System.out.println("ApplyParam() ParentAddress = " + sensor.ParentAddress);
	}
	
	/**
	 * removeAll must come before add so that only one type panel is present. validate then lays
	 * out the new child. A type not listed leaves the area empty.
	 */
	private void ChangePanelType(int type) {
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
			case 165 :
			case 215 :
				jPanel_ParamType.add(getJPanel_ParamFX(), BorderLayout.CENTER);
				break;
		}
		jPanel_ParamType.validate();
		this.repaint();
	}
	
	/**
	 * These are the controls that can start or reorder a job. They are switched off together while
	 * a command is in progress.
	 */
	private void ControlEnabled(boolean enabled) {
		
		jButton_DeviceDelete.setEnabled(enabled);
		jButton_DeviceDown.setEnabled(enabled);
		jButton_DeviceUp.setEnabled(enabled);
		jButton_Send.setEnabled(enabled);
		jButton_SwitchID.setEnabled(enabled);
		jList_DeviceList.setEnabled(enabled);
	}
}
