import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

	public class SystemSetting extends JApplet {

		private JLabel jLabel_Status = null;
		private JButton jButton_USBkeyDownload = null;
		private JTextField jTextField_FtpIP = null;
		private JTextField jTextField_FtpUser = null;
		private JPasswordField jPasswordField_FtpPass = null;
		private JCheckBox jCheckBox_FtpPasv = null;
		private JComboBox jComboBox_FtpDay = null;
		private JComboBox jComboBox_FtpSchedule = null;
		private JPanel_Texture jPanel_Texture = null;
		private JButton jButton_FtpTest = null;
		private boolean bSystemSettingState01 = false;
		private URL CodeBaseUrl;

		private static class CommSocket {
			CommSocket(){
			}

			/**
			 * Returns true only when SendCommandSplit yields a non-null result. A
			 * CommandURLException is printed and rethrown so the caller can show a message by its
			 * code. Any other exception is printed and swallowed, and then counts as a plain
			 * failure (false).
			 */
			public static boolean ExecuteCmd( URL codeBaseUrl, String setcmdstr, String commandkey ) throws CommandURLException{
				// Stays null unless SendCommandSplit returns normally, so any swallowed exception
				// falls through to the false return below.
				String[] retcommands = (String[])null;
				CommandURL cmdurl = new CommandURL( codeBaseUrl );
				try {
					retcommands = cmdurl.SendCommandSplit( setcmdstr, commandkey, "&" );
				} catch (CommandURLException e) {
					e.printStackTrace();
					throw e;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if( retcommands == null ){
					return false;
				}
				return true;
			}
		}


		private JButton getJButton_USBkeyDownload() {
			if (jButton_USBkeyDownload == null) {
				jButton_USBkeyDownload = new JButton();
				jButton_USBkeyDownload.setBounds(new Rectangle(320, 905, 201, 21));
				jButton_USBkeyDownload.setFont(new Font("SansSerif", Font.PLAIN, 12));
				jButton_USBkeyDownload.setText("キーファイルダウンロード");
				// The button starts hidden, so it shows only if other code calls setVisible(true).
				jButton_USBkeyDownload.setVisible(false);
				jButton_USBkeyDownload.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						String filename = "";
						// The key file name is fixed and is resolved against the applet's code
						// base, so the file must be served from the same directory as the applet.
						filename = "UsbKeyfile_djdgOUd92.txt";
						try {
							// A MalformedURLException is only printed. The user gets no status
							// message when the link cannot be built.
							SystemSetting.this.getAppletContext().showDocument( new URL( SystemSetting.this.getCodeBase(), filename ) );
						} catch (MalformedURLException e1) {
							e1.printStackTrace();
						}
					}
				});
			}
			return jButton_USBkeyDownload;
		}


		private JTextField getJTextField_FtpIP() {
			if (jTextField_FtpIP == null) {
				jTextField_FtpIP = new JTextField();
				jTextField_FtpIP.setBounds(new Rectangle(160, 965, 361, 21));
				jTextField_FtpIP.setFont(new Font("SansSerif", Font.PLAIN, 12));
			}
			return jTextField_FtpIP;
		}

		/**
		 * This method initializes jTextField_FtpUser
		 *
		 * @return javax.swing.JTextField
		 */
		private JTextField getJTextField_FtpUser() {
			if (jTextField_FtpUser == null) {
				jTextField_FtpUser = new JTextField();
				jTextField_FtpUser.setBounds(new Rectangle(160, 990, 161, 21));
				jTextField_FtpUser.setFont(new Font("SansSerif", Font.PLAIN, 12));
			}
			return jTextField_FtpUser;
		}

		/**
		 * This method initializes jPasswordField_FtpPass
		 *
		 * @return javax.swing.JPasswordField
		 */
		private JPasswordField getJPasswordField_FtpPass() {
			if (jPasswordField_FtpPass == null) {
				jPasswordField_FtpPass = new JPasswordField();
				jPasswordField_FtpPass.setBounds(new Rectangle(410, 990, 111, 21));
				jPasswordField_FtpPass.setFont(new Font("SansSerif", Font.PLAIN, 12));
			}
			return jPasswordField_FtpPass;
		}

		/**
		 * This method initializes jCheckBox_FtpPasv
		 *
		 * @return javax.swing.JCheckBox
		 */
		private JCheckBox getJCheckBox_FtpPasv() {
			if (jCheckBox_FtpPasv == null) {
				jCheckBox_FtpPasv = new JCheckBox();
				jCheckBox_FtpPasv.setBounds(new Rectangle(160, 1015, 361, 21));
				jCheckBox_FtpPasv.setOpaque(false);
				jCheckBox_FtpPasv.setFont(new Font("SansSerif", Font.PLAIN, 12));
				jCheckBox_FtpPasv.setText("パッシブ接続をする");
			}
			return jCheckBox_FtpPasv;
		}

		/**
		 * This method initializes jComboBox_FtpDay
		 *
		 * @return javax.swing.JComboBox
		 */
		private JComboBox getJComboBox_FtpDay() {
			if (jComboBox_FtpDay == null) {
				jComboBox_FtpDay = new JComboBox();
				jComboBox_FtpDay.setBounds(new Rectangle(160, 1035, 91, 21));
				jComboBox_FtpDay.setFont(new Font("SansSerif", Font.PLAIN, 12));
				// The day combo box is editable, so its value may be free text rather than one of
				// the listed items. The schedule combo box is not editable.
				jComboBox_FtpDay.setEditable(true);
			}
			return jComboBox_FtpDay;
		}

		/**
		 * This method initializes jComboBox_FtpSchedule
		 *
		 * @return javax.swing.JComboBox
		 */
		private JComboBox getJComboBox_FtpSchedule() {
			if (jComboBox_FtpSchedule == null) {
				jComboBox_FtpSchedule = new JComboBox();
				jComboBox_FtpSchedule.setBounds(new Rectangle(360, 1035, 91, 21));
				jComboBox_FtpSchedule.setFont(new Font("SansSerif", Font.PLAIN, 12));
			}
			return jComboBox_FtpSchedule;
		}

		/**
		 * This method initializes jPanel_Texture
		 *
		 * @return JPanel_Texture
		 */
		private JPanel_Texture getJPanel_Texture() {
			if (jPanel_Texture == null) {
				jPanel_Texture = new JPanel_Texture();
				jPanel_Texture.setLayout(new BorderLayout());
				jPanel_Texture.setOpaque(false);
				// The content pane sits inside the texture panel. Because the panel is non-opaque,
				// its painted background shows through around the content.
				jPanel_Texture.add(getJContentPane(), BorderLayout.CENTER);
			}
			return jPanel_Texture;
		}

		/**
		 * This method initializes jButton_FtpTest
		 *
		 * @return javax.swing.JButton
		 */
		private JButton getJButton_FtpTest() {
			if (jButton_FtpTest == null) {
				jButton_FtpTest = new JButton();
				jButton_FtpTest.setBounds(new Rectangle(15, 1060, 121, 26));
				jButton_FtpTest.setFont(new Font("SansSerif", Font.PLAIN, 12));
				jButton_FtpTest.setText("FTP転送テスト");
				jButton_FtpTest.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// bSystemSettingState01 is shared by the FTP test, time sync and reboot
						// buttons, so while any one request is in flight the other two clicks are
						// ignored as well. The flag is only set inside the worker thread, so two
						// clicks before that thread starts can both pass this check.
						if( bSystemSettingState01 ) return;		//2重送信防止
						Thread thTestFtp = new Thread( new Runnable() {
						public void run() {
							// The flag is cleared again only at the end of run(). An unchecked
							// exception thrown before that point leaves it set, and every guarded
							// button then stays inert until the applet is reloaded.
							bSystemSettingState01 = true;
							jButton_FtpTest.getText();
							jButton_FtpTest.setText( "要求送信中" );
							jButton_FtpTest.setEnabled( false );
							try {
								// This five-second wait runs on the worker thread, so the UI keeps
								// painting while the button shows the "sending" text and stays
								// disabled.
								Thread.sleep(5000);
							} catch (InterruptedException e2) {
								e2.printStackTrace();
							}
							String command = "";
							StringBuffer	cmdbuf = new StringBuffer();
							cmdbuf.append( "cmd=" + "TEST_FTP" );
							command = cmdbuf.toString();
							try {
								boolean ret = CommSocket.ExecuteCmd( CodeBaseUrl, command, "TEST_FTP" );
								if( ret == false ){
									jLabel_Status.setText( "！FTP転送テストの要求に失敗しました。" );
								}else{
									jLabel_Status.setText( "FTP転送テストを要求しました。アップロード先で転送確認をしてください。" );
								}
							} catch ( CommandURLException e1 ) {
								// Code 2 carries a device error message that is shown verbatim.
								// Any other code is reported as a response that could not be
								// received correctly.
								switch(e1.getCode()){
								case 2:
									jLabel_Status.setText("！装置からのエラー応答:" + e1.getMessage() );
									break;
								default:
									jLabel_Status.setText("！装置から応答を正常に受信できませんでした。");
									break;
								}
							}
							// The button is never re-enabled here. The tooltip tells the user to
							// refresh the page before a second request can be sent.
							jButton_FtpTest.setText( "要求済み" );
							jButton_FtpTest.setToolTipText( "ボタンを有効にして再要求するには画面を更新してください" );
							// Clearing the flag lets the other guarded buttons work again, even
							// though this button itself stays disabled.
							bSystemSettingState01 = false;
						}
						} );
						thTestFtp.start();
					}
				});
			}
			return jButton_FtpTest;
		}

		/**
		 * 時刻同期ボタン
		 *
		 * @return javax.swing.JButton
		 */
		private JButton jButton_NtpSync = null;
		private JButton getJButton_NtpSync() {
			if (jButton_NtpSync == null) {
				jButton_NtpSync = new JButton();
				jButton_NtpSync.setBounds(new Rectangle(445, 295, 111, 26));
				jButton_NtpSync.setToolTipText("設定済みのタイムサーバーと同期を行います。結果は時刻補正ログを参照してください。");
				jButton_NtpSync.setText("今すぐ同期");
				jButton_NtpSync.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// This uses the same shared guard as the FTP test and reboot buttons.
						// Unlike those two, it sends the request without the five-second delay.
						if( bSystemSettingState01 ) return;									//2重送信防止
						Thread thNtpSync = new Thread( new Runnable() {
							public void run() {
								bSystemSettingState01 = true;
								jButton_NtpSync.getText();
								jButton_NtpSync.setText( "要求送信中" );
								jButton_NtpSync.setEnabled( false );
								String command = "";
								StringBuffer	cmdbuf = new StringBuffer();
								cmdbuf.append( "cmd=" + "TEST_NTP" );
								command = cmdbuf.toString();
								try {
									// The command string and the command key must name the same
									// command. Here both are TEST_NTP.
									boolean ret = CommSocket.ExecuteCmd( CodeBaseUrl, command, "TEST_NTP" );
									if( ret == false ){
										jLabel_Status.setText( "！時刻同期の要求に失敗しました。" );
									}else{
										jLabel_Status.setText( "時刻同期を要求しました。時刻補正ログで結果を確認してください。" );
									}
								} catch ( CommandURLException e1 ) {
									switch(e1.getCode()){
									case 2:
										jLabel_Status.setText("！装置からのエラー応答:" + e1.getMessage() );
										break;
									default:
										jLabel_Status.setText("！装置から応答を正常に受信できませんでした。");
										break;
									}
								}
								jButton_NtpSync.setText( "要求済み" );
								jButton_NtpSync.setToolTipText( "ボタンを有効にして再要求するには画面を更新してください" );
								bSystemSettingState01 = false;
							}
						} );
						thNtpSync.start();
					}
				});
			}
			return jButton_NtpSync;
		}

		/**
		 * MTUサイズ
		 */
		private JTextField jTextField_Mtu = null;


		/**
		 * This method initializes jTextField_Mtu
		 *
		 * @return javax.swing.JTextField
		 */
		private JTextField getJTextField_Mtu() {
			if (jTextField_Mtu == null) {
				jTextField_Mtu = new JTextField();
				jTextField_Mtu.setBounds(new Rectangle(405, 155, 46, 21));
				jTextField_Mtu.setFont(new Font("SansSerif", Font.PLAIN, 12));
			}
			return jTextField_Mtu;
		}



		private JComboBox jComboBox_RS485 = null;

		/**
		 * This method initializes jComboBox_RS485
		 *
		 * @return javax.swing.JComboBox
		 */
		private JComboBox getJComboBox_RS485() {
			if (jComboBox_RS485 == null) {
				jComboBox_RS485 = new JComboBox();
				jComboBox_RS485.setBounds(new Rectangle(160, 525, 356, 21));
				jComboBox_RS485.setFont(new Font("SansSerif", Font.PLAIN, 12));
			}
			return jComboBox_RS485;
		}

		/**
		 * 再起動ボタン
		 */
		private JButton jButton_Reboot = null;

		/**
		 * This method initializes jButton_Reboot
		 *
		 * @return javax.swing.JButton
		 */
		private JButton getJButton_Reboot() {
			if (jButton_Reboot == null) {
				jButton_Reboot = new JButton();
				jButton_Reboot.setBounds(new Rectangle(15, 570, 111, 26));
				jButton_Reboot.setFont(new Font("SansSerif", Font.PLAIN, 12));
				jButton_Reboot.setText("今すぐ再起動");
				jButton_Reboot.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						if( bSystemSettingState01 ) return;		//2重送信防止
						// The label and button are updated from this worker thread rather than
						// from the Swing event thread.
						Thread thReboot = new Thread( new Runnable() {
							public void run() {
								bSystemSettingState01 = true;
								jButton_Reboot.getText();
								jButton_Reboot.setText( "要求送信中" );
								jButton_Reboot.setEnabled( false );
								try {
									Thread.sleep(5000);
								} catch (InterruptedException e2) {
									e2.printStackTrace();
								}
								String command = "";
								StringBuffer	cmdbuf = new StringBuffer();
								cmdbuf.append( "cmd=" + "RESET_ECOWEB" );
								command = cmdbuf.toString();
								try {
									// RESET_ECOWEB is sent once per page load. Because the button
									// stays disabled afterwards, a reboot cannot be requested
									// again without a refresh.
									boolean ret = CommSocket.ExecuteCmd( CodeBaseUrl, command, "RESET_ECOWEB" );
									if( ret == false ){
										jLabel_Status.setText( "！再起動の要求に失敗しました。" );
									}else{
										jLabel_Status.setText( "再起動を要求しました。起動ログで確認をしてください。" );
									}
								} catch ( CommandURLException e1 ) {
									switch(e1.getCode()){
									case 2:
										jLabel_Status.setText("！装置からのエラー応答:" + e1.getMessage() );
										break;
									default:
										jLabel_Status.setText("！装置から応答を正常に受信できませんでした。");
										break;
									}
								}
								// Unlike the other two buttons, no refresh tooltip is set here.
								// The button is still left disabled.
								jButton_Reboot.setText( "要求済み" );
								bSystemSettingState01 = false;
							}
						} );
						thReboot.start();
					}
				});
			}
			return jButton_Reboot;
		}
	}
