import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class IxneNo extends JApplet {

	private JLabel jLabel_ParamMessage = null;
	private JPanel_Texture jPanel_Texture = null;

	URL CodeBaseUrl = null;

	private String[] SensorTypeList;		// センサータイプリスト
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
	private JTextField jTextField_Param20_ParentAddress = null;
	private JTextField jTextField_Param1D_ParentAddress = null;
	private JLabel jLabel_ParamFX_ParentAddress = null;
	private JTextField jTextField_ParamFX_ParentAddress = null;
	private JComboBox jComboBox_ParamFX_Unit = null;
/**
	 * FXパラメータ表示
	 * 
	 * @return
	 */
	private JPanel getJPanel_ParamFX() {
		// Built once on first call; later calls return the same panel. It uses absolute
		// positioning, so every child carries fixed bounds; labels sit at x=15 and inputs at x=150
		// on rows 25 pixels apart.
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
			// Made non-opaque so the textured background drawn behind it shows through.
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
		// Parameter area fills the centre and the search panel sits below it with a 6-pixel gap.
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
		// Uses absolute positioning; the preferred width of 1 lets the enclosing BorderLayout
		// decide the width, while 79 fixes the height to fit the status line and two input rows.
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
		if (jButton_SearchRom == null) {
			jButton_SearchRom = new JButton();
			jButton_SearchRom.setBounds(new Rectangle(360, 50, 91, 21));
			// The action command differs from the button text; anything dispatching on the command
			// must match "開始".
			jButton_SearchRom.setActionCommand("開始");
			jButton_SearchRom.setText("検索開始");
			jButton_SearchRom.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String addr = jTextField_SearchAddress.getText();
					// The parameter message and the field colour are reset first so a warning from
					// an earlier press does not remain once this press succeeds.
					jLabel_ParamMessage.setText("");
					jTextField_SearchAddress.setBackground(Color.WHITE);
					// Checks run in order: empty, over 50 characters, then Tools.CheckInputText.
					// Each failure shows a message, marks the field yellow, focuses it and returns
					// without searching, so RescanSensor only ever sees input that passed every
					// check for the selected type.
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
					// The selected combo index is used directly to index SensorTypeList, so the
					// combo items and SensorTypeList must stay in the same order and length; an
					// empty selection (-1) would throw here.
					if (SensorTypeList[jComboBox_SensorType.getSelectedIndex()].equals("D0")) {
						// ポート省略時は502を付加
						if (addr.indexOf(":") < 0) {
							addr += ":502";
							jTextField_SearchAddress.setText(addr);
						}
					} else if (SensorTypeList[jComboBox_SensorType.getSelectedIndex()].equals("C0")) {
						// For type "C0" a one-character address must be a single hex digit. Note
						// that indexOf on the whole digit string also accepts any substring, but
						// with length 1 that is just one character.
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
						// For type "F0" the raw field text is parsed rather than addr, so the
						// accepted range is the integers 1 to 32 inclusive; leading or trailing
						// spaces fail parsing and land in the catch.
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
		if (jComboBox_ParamFX_Unit == null) {
			jComboBox_ParamFX_Unit = new JComboBox();
			jComboBox_ParamFX_Unit.setBounds(new Rectangle(150, 55, 126, 21));
			// Editable so a unit not in the list can be typed in.
			jComboBox_ParamFX_Unit.setEditable(true);
		}
		return jComboBox_ParamFX_Unit;
	}

	public static void main(String[] args) {
	}

	public void init() {
		// Stored before the UI is built so later loading can resolve resources against the
		// applet's code base.
		CodeBaseUrl = this.getCodeBase();
		this.setSize(new Dimension(722, 480));
		this.setContentPane(getJContentPane());
		this.setFont(new Font("SansSerif", Font.PLAIN, 12));
		try {
			// Applied after the content pane is set, so updateComponentTreeUI is needed to restyle
			// components already created. If the Windows look and feel is unavailable the stack
			// trace is printed and the default look stays.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			SwingUtilities.updateComponentTreeUI(this);
		} catch (Exception e) {
			e.printStackTrace();		
		}

		// 初期処理スレッド起動
		Thread thFirst = new Thread (new FirstJob());
		thFirst.start();
	}

	/**
	 * 背景パネル
	 * 
	 * @return
	 */
	private JPanel_Texture getJPanel_Texture() {
		// Outer layout with 10-pixel gaps and margins: controls on top, device list in the centre,
		// sensor editing on the right.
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
			jPanel_Texture.add(getJPanel_DeviceList(), java.awt.BorderLayout.CENTER);
			jPanel_Texture.add(getJPanel_Control(), java.awt.BorderLayout.NORTH);
			jPanel_Texture.add(getJPanel_SensorEdit(), java.awt.BorderLayout.EAST);
		}
		return jPanel_Texture;
	}

}
