import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/*
 * システム設定画面クラス
 */
public class SystemSetting extends JApplet {

	private JButton jButton_Set = null;
	private JCheckBox jCheckBox_Dhcp = null;
	private JComboBox jComboBox_IP = null;
	private JComboBox jComboBox_Subnet = null;
	private JTextField jTextField_Gateway = null;
	private JTextField jTextField_Dns1 = null;
	private JTextField jTextField_Webport = null;
	private JCheckBox jCheckBox_GuestLogin = null;
	private JTextField jTextField_TimeServer = null;
	private JTextField jTextField_Name = null;

	private JPanel_PlusBack jPanel = null;
	private JTextField jTextField_Year = null;
	private JTextField jTextField_Month = null;
	private JTextField jTextField_Day = null;
	private JTextField jTextField_Hour = null;
	private JTextField jTextField_Minute = null;
	private JLabel jLabel26 = null;
	private JLabel jLabel27 = null;
	private JLabel jLabel28 = null;
	private JLabel jLabel29 = null;
	private JLabel jLabel30 = null;
	private JLabel jLabel31 = null;
	private JButton jButton_TimeSet = null;
	private JLabel jLabel_Status = null;
	private JLabel jLabel_TimeSetErr = null;
	private JTextField jTextField_SMTPad = null;
	private JTextField jTextField_SendTo = null;
	private JTextField jTextField_SendFrom = null;
	private JTextField jTextField_SMTPport = null;
	private JTextField jTextField_AUTHlogin = null;
	private JTextField jTextField_CommandPort = null;
	private JTextField jTextField_ProxyIP = null;
	private JTextField jTextField_ProxyPort = null;
	private JTextField jTextField_ProxyUser = null;
	private JPasswordField jPasswordField_ProxyPass = null;
	private JPasswordField jPasswordField_PassGuest = null;
	private JPasswordField jPasswordField_PassAdmin = null;
	private JCheckBox jCheckBox_NoProxy = null;
	private JPasswordField jPasswordField_AUTHPass = null;
	private JTextField jTextField_USBkey = null;
	private JTextField jTextField_FtpIP = null;
	private JTextField jTextField_FtpUser = null;
	private JPasswordField jPasswordField_FtpPass = null;
	// 時刻設定処理中フラグ
	private boolean bTimeSetting = false;
	// 設定更新処理中フラグ
	private boolean bSystemSettingState01 = false;
	// PC時刻で設定するかどうか
	private boolean bPCTime = false;

	private JTextField jTextField_Mtu = null;

	// 標準ボタン設定
	private JButton getJButton_Set() {
		// Like the other getters here, this creates the component on the first call and returns
		// the same instance afterwards, so the listener is attached only once.
		if (jButton_Set == null) {
			jButton_Set = new JButton();
			jButton_Set.setBounds(new Rectangle(455, 5, 113, 26));
			jButton_Set.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jButton_Set.setText("設定を更新");
			jButton_Set.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// A click starts a new worker thread only while bSystemSettingState01 is
					// false. Clicks made while it is true are dropped, not queued.
					if (!bSystemSettingState01) {
						Thread thBtnSet = new Thread(new BtnSetThread());
						thBtnSet.start();
					}
				}
			});
		}
		return jButton_Set;
	}

	// チェックボックス設定
	private JCheckBox getJCheckBox_Dhcp() {
		if (jCheckBox_Dhcp == null) {
			jCheckBox_Dhcp = new JCheckBox();
			jCheckBox_Dhcp.setBounds(new Rectangle(285, 65, 286, 21));
			jCheckBox_Dhcp.setOpaque(false);
			jCheckBox_Dhcp.setText("ネットワークアドレスを自動的に取得する（DHCP）");
			jCheckBox_Dhcp.setVisible(true);
			jCheckBox_Dhcp.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// With DHCP on, the address, mask, gateway and DNS fields become read-only,
					// and turning DHCP off makes them editable again. Their contents are kept
					// either way, so the checks in BtnSetThread still apply to them.
					getJComboBox_IP().setEditable(!jCheckBox_Dhcp.isSelected());
					getJComboBox_Subnet().setEditable(!jCheckBox_Dhcp.isSelected());
					getJTextField_Gateway().setEditable(!jCheckBox_Dhcp.isSelected());
					getJTextField_Dns1().setEditable(!jCheckBox_Dhcp.isSelected());
				}
			});
		}
		return jCheckBox_Dhcp;
	}

	// コンボボックス設定
	private JComboBox getJComboBox_IP() {
		if (jComboBox_IP == null) {
			jComboBox_IP = new JComboBox();
			jComboBox_IP.setBounds(new Rectangle(160, 65, 116, 21));
			jComboBox_IP.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// Editable so an address can be typed in as well as chosen from the list.
			jComboBox_IP.setEditable(true);
		}
		return jComboBox_IP;
	}

	// コンボボックス設定
	private JComboBox getJComboBox_Subnet() {
		if (jComboBox_Subnet == null) {
			jComboBox_Subnet = new JComboBox();
			jComboBox_Subnet.setBounds(new Rectangle(160, 105, 116, 21));
			jComboBox_Subnet.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jComboBox_Subnet.setEditable(true);
		}
		return jComboBox_Subnet;
	}

	// ゲートウェイ設定
	private JTextField getJTextField_Gateway() {
		if (jTextField_Gateway == null) {
			jTextField_Gateway = new JTextField();
			jTextField_Gateway.setBounds(new Rectangle(160, 130, 116, 21));
			jTextField_Gateway.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Gateway;
	}

	// DNS設定
	private JTextField getJTextField_Dns1() {
		if (jTextField_Dns1 == null) {
			jTextField_Dns1 = new JTextField();
			jTextField_Dns1.setBounds(new Rectangle(160, 155, 156, 21));
			jTextField_Dns1.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Dns1;
	}

	// WEBポート設定
	private JTextField getJTextField_Webport() {
		if (jTextField_Webport == null) {
			jTextField_Webport = new JTextField();
			jTextField_Webport.setBounds(new Rectangle(405, 105, 46, 21));
			jTextField_Webport.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Webport;
	}

	// ゲストログイン設定
	private JCheckBox getJCheckBox_GuestLogin() {
		if (jCheckBox_GuestLogin == null) {
			jCheckBox_GuestLogin = new JCheckBox();
			jCheckBox_GuestLogin.setBounds(new Rectangle(380, 475, 176, 21));
			jCheckBox_GuestLogin.setOpaque(false);
			jCheckBox_GuestLogin.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jCheckBox_GuestLogin.setText("ゲストの認証をしない");
			jCheckBox_GuestLogin.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (jCheckBox_GuestLogin.isSelected()) {
						// Turning guest authentication off clears the stored guest password and
						// greys the field out. Turning it back on does not restore the old value.
						jPasswordField_PassGuest.setText("");
						jPasswordField_PassGuest.setEnabled(false);
						jPasswordField_PassGuest.setBackground(Config.SystemSetting_TxtFieldBckGrndDisblColr);
					} else {
						jPasswordField_PassGuest.setEnabled(true);
						jPasswordField_PassGuest.setBackground(Color.WHITE);
					}
				}
			});
		}
		return jCheckBox_GuestLogin;
	}

	// 時間サーバ設定
	private JTextField getJTextField_TimeServer() {
		if (jTextField_TimeServer == null) {
			jTextField_TimeServer = new JTextField();
			jTextField_TimeServer.setBounds(new Rectangle(160, 295, 276, 21));
			jTextField_TimeServer.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_TimeServer;
	}

	// 名称設定
	private JTextField getJTextField_Name() {
		if (jTextField_Name == null) {
			jTextField_Name = new JTextField();
			jTextField_Name.setBounds(new Rectangle(160, 450, 361, 21));
			// The tooltip warns that platform-dependent characters in the name may not display
			// correctly.
			jTextField_Name.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jTextField_Name.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Name;
	}

	// パネル設定
	private JPanel getJPanel() {
		// Builds the manual time panel once. The labels are created inside this block, so later
		// calls return the same panel without adding components again.
		if (jPanel == null) {
			jLabel_TimeSetErr = new JLabel();
			jLabel_TimeSetErr.setBounds(new Rectangle(10, 40, 276, 26));
			jLabel_TimeSetErr.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel_TimeSetErr.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel_TimeSetErr.setForeground(Color.blue);
			jLabel_TimeSetErr.setText("※時刻設定はこのボタンで実行します。→");
			jLabel31 = new JLabel();
			jLabel31.setBounds(new Rectangle(15, 10, 113, 21));
			jLabel31.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel31.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel31.setText("手動時刻設定");
			jLabel30 = new JLabel();
			jLabel30.setBounds(new Rectangle(463, 10, 25, 21));
			jLabel30.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel30.setText("分");
			jLabel29 = new JLabel();
			jLabel29.setBounds(new Rectangle(407, 10, 25, 21));
			jLabel29.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel29.setText("時");
			jLabel28 = new JLabel();
			jLabel28.setBounds(new Rectangle(335, 10, 25, 21));
			jLabel28.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel28.setText("日");
			jLabel27 = new JLabel();
			jLabel27.setBounds(new Rectangle(279, 10, 22, 21));
			jLabel27.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel27.setText("月");
			jLabel26 = new JLabel();
			jLabel26.setBounds(new Rectangle(223, 10, 23, 21));
			jLabel26.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel26.setText("年");
			jPanel = new JPanel_PlusBack();
			// With a null layout, each child keeps the bounds it was given, measured from the
			// panel's top-left corner.
			jPanel.setLayout(null);
			jPanel.setBounds(new Rectangle(25, 340, 531, 73));
			jPanel.setOpaque(false);
			jPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			jPanel.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// The year, month, day, hour and minute fields are placed left to right with their
			// unit labels between them, and the x positions must stay in that order.
			jPanel.add(getJTextField_Year(), null);
			jPanel.add(getJTextField_Month(), null);
			jPanel.add(getJTextField_Day(), null);
			jPanel.add(getJTextField_Hour(), null);
			jPanel.add(getJTextField_Minute(), null);
			jPanel.add(jLabel26, null);
			jPanel.add(jLabel27, null);
			jPanel.add(jLabel28, null);
			jPanel.add(jLabel29, null);
			jPanel.add(jLabel30, null);
			jPanel.add(jLabel31, null);
			jPanel.add(getJButton_TimeSet(), null);
			jPanel.add(jLabel_TimeSetErr, null);
			jPanel.add(getJButton_PCtimeSet(), null);
		}
		return jPanel;
	}

	// 年設定
	private JTextField getJTextField_Year() {
		if (jTextField_Year == null) {
			jTextField_Year = new JTextField();
			jTextField_Year.setBounds(new Rectangle(151, 10, 66, 21));
			jTextField_Year.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Year;
	}

	// 月設定
	private JTextField getJTextField_Month() {
		if (jTextField_Month == null) {
			jTextField_Month = new JTextField();
			jTextField_Month.setBounds(new Rectangle(247, 10, 25, 21));
			jTextField_Month.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Month;
	}

	// 日設定
	private JTextField getJTextField_Day() {
		if (jTextField_Day == null) {
			jTextField_Day = new JTextField();
			jTextField_Day.setBounds(new Rectangle(303, 10, 25, 21));
			jTextField_Day.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Day;
	}

	// 時設定
	private JTextField getJTextField_Hour() {
		if (jTextField_Hour == null) {
			jTextField_Hour = new JTextField();
			jTextField_Hour.setBounds(new Rectangle(375, 10, 25, 21));
			jTextField_Hour.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Hour;
	}

	// 分設定
	private JTextField getJTextField_Minute() {
		if (jTextField_Minute == null) {
			jTextField_Minute = new JTextField();
			jTextField_Minute.setBounds(new Rectangle(431, 10, 25, 21));
			jTextField_Minute.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jTextField_Minute;
	}

	// 手動時刻設定のボタン設定
	private JButton getJButton_TimeSet() {
		if (jButton_TimeSet == null) {
			jButton_TimeSet = new JButton();
			jButton_TimeSet.setBounds(new Rectangle(290, 40, 91, 26));
			jButton_TimeSet.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jButton_TimeSet.setText("手動設定");
			jButton_TimeSet.addActionListener(
				new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// Starts a manual time set only while no time setting is running. bPCTime
						// is set to false first so TimeSetThread uses the typed date and time
						// rather than the PC clock.
						if (!bTimeSetting) {
							bPCTime = false;
							Thread thFirst = new Thread(new TimeSetThread());
							thFirst.start();
						}
					}
				});
		}
		return jButton_TimeSet;
	}

	// 標準ボタンアクション設定
	class BtnSetThread implements Runnable {
		/**
		 * Checks the form in a fixed order and stops at the first failure. Settings are sent with
		 * SetOption only after every check above it has passed.
		 */
		@Override
		public void run() {
			try {
				// Clears any earlier message so that a message left after this run comes from this
				// run.
				jLabel_Status.setText("");
				// コンボテキスト
				if (!Tools.CheckInputStringJCombo(jComboBox_IP, jComboBox_IP.getName(), 1.0, 50.0, jLabel_Status))
					return;
				if (!Tools.CheckInputStringJCombo(jComboBox_Subnet, jComboBox_Subnet.getName(), 0.0, 50.0, jLabel_Status))
					return;
				// Ports must be in 1–65535, the full range a TCP or UDP port number can hold.
				if (!Tools.CheckInputPosiIntValueJText(jTextField_Webport, jTextField_Webport.getName(), 1, 65535, jLabel_Status))
					return;
				if (!CheckSetInput(jTextField_Gateway, 50, false))
					return;
				if (!Tools.CheckInputPosiIntValueJText(jTextField_CommandPort, jTextField_CommandPort.getName(), 1, 65535, jLabel_Status))
					return;
				if (!CheckSetInput(jTextField_Dns1, 50, false))
					return;
				// The MTU must be a whole number from 576 to 1500. Other values stop the save
				// here.
				if (!Tools.CheckInputPosiIntValueJText(jTextField_Mtu, jTextField_Mtu.getName(), 576, 1500, jLabel_Status))
					return;
				// Proxy fields are checked only when a proxy is in use. With NoProxy selected they
				// are skipped, whatever they contain.
				if (!jCheckBox_NoProxy.isSelected()) {
					// プロキシ設定チェック
					if (!CheckSetInput(jTextField_ProxyIP, 50, false))
						return;
					if (!Tools.CheckInputPosiIntValueJText(jTextField_ProxyPort, jTextField_ProxyPort.getName(), 1, 65535, jLabel_Status))
						return;
					if (!CheckSetInput(jTextField_ProxyUser, 50, false))
						return;
					if (!CheckSetInput(jPasswordField_ProxyPass, 50, false))
						return;
				}
				if (!CheckSetInput(jTextField_TimeServer, 50, false))
					return;
				if (!CheckSetInput(jTextField_Name, 50, true))
					return;
				// The guest password is checked only when guest login without authentication is
				// off, matching the listener that clears and disables that field.
				if (!jCheckBox_GuestLogin.isSelected() && !CheckSetInput(jPasswordField_PassGuest, 50, false))
					return;
				// The final true argument to CheckSetInput differs from most calls and applies to
				// the admin password and the name. Its meaning lies in CheckSetInput.
				if (!CheckSetInput(jPasswordField_PassAdmin, 50, true))
					return;
				if (!CheckSetInput(jTextField_SMTPad, 250, false))
					return;
				if (!Tools.CheckInputPosiIntValueJText(jTextField_SMTPport, jTextField_SMTPport.getName(), 1, 65535, jLabel_Status))
					return;
				int ret;
				int maxlength = 50;
				// 送信先は";"区切りで先頭5件までチェック
				String[] sendto = jTextField_SendTo.getText().split(";");
				for (int i = 0; i < sendto.length && i < 5; i++) {
					ret = Tools.CheckInputText(sendto[i], 0.0, 50.0);
					// On the first bad address the whole field is marked yellow, not just that
					// entry, and the thread stops before SetOption.
					if (ret != 0) {
						jTextField_SendTo.setBackground(Color.YELLOW);
						Tools.ViewCheckedMessage(jLabel_Status, jTextField_SendTo.getName(), 0.0, 50.0, ret);
						jTextField_SendTo.requestFocus();
						return;
					}
				}
				if (!CheckSetInput(jTextField_SendFrom, 50, false))
					return;
				if (!CheckSetInput(jTextField_AUTHlogin, 50, false))
					return;
				if (!CheckSetInput(jPasswordField_AUTHPass, 50, false))
					return;
				if (!CheckSetInput(jTextField_USBkey, 50, false))
					return;
				if (!CheckSetInput(jTextField_FtpIP, 50, false))
					return;
				if (!CheckSetInput(jPasswordField_FtpPass, 50, false))
					return;
				if (!CheckSetInput(jTextField_FtpUser, 50, false))
					return;
				// IPアドレスの入力が適切かどうか
				if (!IPCheck(jComboBox_IP.getEditor().getItem().toString())) {
					jLabel_Status.setText("！IPアドレスが適切ではありません。");
					jComboBox_IP.getEditor().getEditorComponent().setBackground(Color.YELLOW);
					return;
				} else {
					jComboBox_IP.getEditor().getEditorComponent().setBackground(Color.WHITE);
				}
				// ゲートウェイの入力が適切かどうか
				if (!jTextField_Gateway.getText().trim().equals("") && !jTextField_Gateway.getText().equalsIgnoreCase("") && !IPCheck(jTextField_Gateway.getText())) {
					jLabel_Status.setText("！デフォルトゲートウェイが適切ではありません。");
					jTextField_Gateway.setBackground(Color.YELLOW);
					return;
				} else {
					jTextField_Gateway.setBackground(Color.WHITE);
				}
				// サブネットマスクの入力が適切かどうか
				if (!jComboBox_Subnet.getEditor().getItem().toString().trim().equals("") && !IPCheck(jComboBox_Subnet.getEditor().getItem().toString())) {
					jLabel_Status.setText("！サブネットマスクが適切ではありません。");
					jComboBox_Subnet.getEditor().getEditorComponent().setBackground(Color.YELLOW);
					return;
				} else {
					jComboBox_Subnet.getEditor().getEditorComponent().setBackground(Color.WHITE);
				}
				// DNSサーバのIPチェック
				if (!jTextField_Dns1.getText().trim().equals("") && !IPCheck(jTextField_Dns1.getText())) {
					jLabel_Status.setText("！DNSサーバアドレスが適切ではありません。");
					jTextField_Dns1.setBackground(Color.YELLOW);
					return;
				} else {
					jTextField_Dns1.setBackground(Color.WHITE);
				}
			} catch (RuntimeException e1) {
				// A RuntimeException during the checks is printed and the method goes on to the
				// SetOption block below.
				e1.printStackTrace();
			}
			try {
				SetOption();
				// Requests a garbage collection after SetOption returns. A RuntimeException from
				// SetOption is printed and the thread ends.
				System.gc();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
