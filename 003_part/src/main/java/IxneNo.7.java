import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class IxneNo extends JApplet {
/** パラメータごとの項を表示するパネル内部のオブジェクト **/
	private JComboBox jComboBox_Param20_Mode = null;
	private JTextField jTextField_Param20_ValueMax = null;
	private JTextField jTextField_Param20_ValueMin = null;
	private JTextField jTextField_Param20_ValName = null;
	private JTextField jTextField_Param20_ScaleMax = null;
	private JComboBox jComboBox_Param20_Unit = null;
	private JTextField jTextField_Param20_ScaleMin = null;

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

	/** パラメータごとの項を表示するパネル本体のオブジェクト **/
	private JPanel jPanel_ParamType = null;

	//ダイアログ画像
	private final ImageIcon imageIcon_dialog = new ImageIcon(getClass().getResource("resource/dialogicon.gif"));

	/** delete sensor dialog オブジェクト **/
	private JDialog jDialog_DeleteSensor = null;
	private JLabel jLabel26 = null;
	private JLabel jLabel_Param28_Unit = null;
	private JLabel jLabel27 = null;
	private JLabel jLabel_Param26_Unit = null;


	/**
	 * This method initializes jComboBox_Param20_Mode
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox_Param20_Mode() {
		// Every getter in this class follows the same lazy rule: the component is built on the
		// first call only, and every later call returns that same instance. Settings made inside
		// the null check therefore apply once; changing them later needs a direct call on the
		// field.
		if (jComboBox_Param20_Mode == null) {
			jComboBox_Param20_Mode = new JComboBox<>();
			// The Param20 controls sit in one column at x = 150, with rows 25 pixels apart (5, 30,
			// 55, 80, 105, 130, 155). The unit combo is at y = 105, between the name field and the
			// scale fields, so a new row means shifting every y below it.
			jComboBox_Param20_Mode.setBounds(new Rectangle(150, 5, 231, 21));
			jComboBox_Param20_Mode.setFont(new Font("SansSerif", Font.PLAIN, 12));

			jComboBox_Param20_Mode.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
				}
			});
		}
		return jComboBox_Param20_Mode;
	}

	/**
	 * This method initializes jTextField_Param20_ValueMax
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param20_ValueMax() {
		if (jTextField_Param20_ValueMax == null) {
			jTextField_Param20_ValueMax = new JTextField();
			jTextField_Param20_ValueMax.setBounds(new Rectangle(150, 30, 106, 21));
			jTextField_Param20_ValueMax.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// Selecting all text on focus lets a typed value replace the old one instead of being
			// appended to it. The same listener is used on every text field here.
			jTextField_Param20_ValueMax.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param20_ValueMax.selectAll();
				}
			});
		}
		return jTextField_Param20_ValueMax;
	}

	/**
	 * This method initializes jTextField_Param20_ValueMin
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param20_ValueMin() {
		if (jTextField_Param20_ValueMin == null) {
			jTextField_Param20_ValueMin = new JTextField();
			jTextField_Param20_ValueMin.setBounds(new Rectangle(150, 55, 106, 21));
			jTextField_Param20_ValueMin.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param20_ValueMin.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param20_ValueMin.selectAll();
				}
			});
		}
		return jTextField_Param20_ValueMin;
	}

	/**
	 * This method initializes jTextField_Param20_ValName
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param20_ValName() {
		if (jTextField_Param20_ValName == null) {
			jTextField_Param20_ValName = new JTextField();
			jTextField_Param20_ValName.setBounds(new Rectangle(150, 80, 196, 21));
			// The tooltip warns that machine-dependent characters may not display correctly, since
			// this name is free text.
			jTextField_Param20_ValName.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jTextField_Param20_ValName.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param20_ValName.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param20_ValName.selectAll();
				}
			});
		}
		return jTextField_Param20_ValName;
	}

	/**
	 * This method initializes jTextField_Param20_ScaleMax
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param20_ScaleMax() {
		if (jTextField_Param20_ScaleMax == null) {
			jTextField_Param20_ScaleMax = new JTextField();
			jTextField_Param20_ScaleMax.setBounds(new Rectangle(150, 130, 106, 21));
			jTextField_Param20_ScaleMax.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param20_ScaleMax.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param20_ScaleMax.selectAll();
				}
			});
		}
		return jTextField_Param20_ScaleMax;
	}

	/**
	 * This method initializes jComboBox_Param20_Unit
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox_Param20_Unit() {
		if (jComboBox_Param20_Unit == null) {
			jComboBox_Param20_Unit = new JComboBox<>();
			jComboBox_Param20_Unit.setBounds(new Rectangle(150, 105, 106, 21));
			// Editable lets the user type a unit that is not in the list, so the selected item may
			// be any string, including an empty one.
			jComboBox_Param20_Unit.setEditable(true);
			jComboBox_Param20_Unit.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jComboBox_Param20_Unit.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// An editable combo box takes focus in its editor component, not in the combo itself,
			// so the listener is attached there; selecting through getEditor() highlights the
			// whole typed unit so new input replaces it.
			jComboBox_Param20_Unit.getEditor().getEditorComponent().addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jComboBox_Param20_Unit.getEditor().selectAll();
				}
			});
		}
		return jComboBox_Param20_Unit;
	}

	/**
	 * This method initializes jTextField_Param20_ScaleMin
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param20_ScaleMin() {
		if (jTextField_Param20_ScaleMin == null) {
			jTextField_Param20_ScaleMin = new JTextField();
			jTextField_Param20_ScaleMin.setBounds(new Rectangle(150, 155, 106, 21));
			jTextField_Param20_ScaleMin.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param20_ScaleMin.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param20_ScaleMin.selectAll();
				}
			});
		}
		return jTextField_Param20_ScaleMin;
	}

	/**
	 * This method initializes jPanel_Param12
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_Param12() {
		if (jPanel_Param12 == null) {
			// Labels start at x = 15 with width 126 and right alignment, so their text ends at x =
			// 141, 9 pixels before the field column at x = 150.
			jLabel19 = new JLabel();
			jLabel19.setBounds(new Rectangle(15, 30, 126, 21));
			jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel19.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel19.setText("OFFの表示");
			jLabel18 = new JLabel();
			jLabel18.setBounds(new Rectangle(15, 5, 126, 21));
			jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel18.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel18.setText("ONの表示");
			jPanel_Param12 = new JPanel_PlusBack();
			// Not opaque, so this panel does not paint its own background over whatever is behind
			// it.
			jPanel_Param12.setOpaque(false);
			// With a null layout nothing is placed automatically, so every child must carry its
			// own bounds from setBounds. A child added without bounds has zero size and stays
			// invisible.
			jPanel_Param12.setLayout(null);
			jPanel_Param12.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_Param12.add(jLabel18, null);
			jPanel_Param12.add(jLabel19, null);
			// The text fields are added through their getters so they are created here if they do
			// not exist yet; the labels are built directly above and are replaced on this first
			// call only.
			jPanel_Param12.add(getJTextField_Param12_StringON(), null);
			jPanel_Param12.add(getJTextField_Param12_StringOFF(), null);
		}
		return jPanel_Param12;
	}

	/**
	 * This method initializes jTextField_Param12_StringON
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param12_StringON() {
		if (jTextField_Param12_StringON == null) {
			jTextField_Param12_StringON = new JTextField();
			jTextField_Param12_StringON.setBounds(new Rectangle(150, 5, 251, 21));
			jTextField_Param12_StringON.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jTextField_Param12_StringON.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param12_StringON.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param12_StringON.selectAll();
				}
			});
		}
		return jTextField_Param12_StringON;
	}

	/**
	 * This method initializes jTextField_Param12_StringOFF
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param12_StringOFF() {
		if (jTextField_Param12_StringOFF == null) {
			jTextField_Param12_StringOFF = new JTextField();
			jTextField_Param12_StringOFF.setBounds(new Rectangle(150, 30, 251, 21));
			jTextField_Param12_StringOFF.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jTextField_Param12_StringOFF.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param12_StringOFF.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param12_StringOFF.selectAll();
				}
			});
		}
		return jTextField_Param12_StringOFF;
	}

	/**
	 * This method initializes jPanel_Param28
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_Param28() {
		if (jPanel_Param28 == null) {
			jLabel_Param28_Unit = new JLabel();
			jLabel_Param28_Unit.setBounds(new Rectangle(150, 55, 81, 21));
			jLabel_Param28_Unit.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// The unit for this panel is a fixed label, not an editable field, so this parameter
			// type always shows this unit.
			jLabel_Param28_Unit.setText("℃");
			jLabel26 = new JLabel();
			jLabel26.setBounds(new Rectangle(15, 55, 126, 21));
			jLabel26.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel26.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel26.setText("単位");
			jLabel21 = new JLabel();
			jLabel21.setBounds(new Rectangle(15, 30, 126, 21));
			jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel21.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel21.setText("グラフ最小値");
			jLabel20 = new JLabel();
			jLabel20.setBounds(new Rectangle(15, 5, 126, 21));
			jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel20.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel20.setText("グラフ最大値");
			jPanel_Param28 = new JPanel_PlusBack();
			jPanel_Param28.setOpaque(false);
			jPanel_Param28.setLayout(null);
			jPanel_Param28.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// With the null layout the panel's size is fixed here: 231 wide matches the field
			// column end (150 + 81), and 81 high covers three 21-pixel rows at y = 5, 30 and 55.
			jPanel_Param28.setSize(new Dimension(231, 81));
			jPanel_Param28.add(getJTextField_Param28_ScaleMax(), null);
			jPanel_Param28.add(jLabel20, null);
			jPanel_Param28.add(getJTextField_Param28_ScaleMin(), null);
			jPanel_Param28.add(jLabel21, null);
			jPanel_Param28.add(jLabel26, null);
			jPanel_Param28.add(jLabel_Param28_Unit, null);
		}
		return jPanel_Param28;
	}

	/**
	 * This method initializes jTextField_Param28_ScaleMax
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param28_ScaleMax() {
		if (jTextField_Param28_ScaleMax == null) {
			jTextField_Param28_ScaleMax = new JTextField();
			jTextField_Param28_ScaleMax.setBounds(new Rectangle(150, 5, 81, 21));
			jTextField_Param28_ScaleMax.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param28_ScaleMax.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param28_ScaleMax.selectAll();
				}
			});
		}
		return jTextField_Param28_ScaleMax;
	}

	/**
	 * This method initializes jTextField_Param28_ScaleMin
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param28_ScaleMin() {
		if (jTextField_Param28_ScaleMin == null) {
			jTextField_Param28_ScaleMin = new JTextField();
			jTextField_Param28_ScaleMin.setBounds(new Rectangle(150, 30, 81, 21));
			jTextField_Param28_ScaleMin.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param28_ScaleMin.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param28_ScaleMin.selectAll();
				}
			});
		}
		return jTextField_Param28_ScaleMin;
	}

	/**
	 * This method initializes jPanel_Param26
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_Param26() {
		if (jPanel_Param26 == null) {
			jLabel_Param26_Unit = new JLabel();
			jLabel_Param26_Unit.setBounds(new Rectangle(150, 55, 81, 21));
			jLabel_Param26_Unit.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// As with the Param28 panel, the unit is fixed text, not user input.
			jLabel_Param26_Unit.setText("%");
			jLabel27 = new JLabel();
			jLabel27.setBounds(new Rectangle(15, 55, 126, 21));
			jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel27.setText("単位");
			jLabel27.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel23 = new JLabel();
			jLabel23.setBounds(new Rectangle(15, 30, 126, 21));
			jLabel23.setText("グラフ最小値");
			jLabel23.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel22 = new JLabel();
			jLabel22.setBounds(new Rectangle(15, 5, 126, 21));
			jLabel22.setText("グラフ最大値");
			jLabel22.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel22.setHorizontalAlignment(SwingConstants.RIGHT);
			jPanel_Param26 = new JPanel_PlusBack();
			jPanel_Param26.setOpaque(false);
			jPanel_Param26.setLayout(null);
			jPanel_Param26.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// 231 wide covers the field column (150 + 81); 80 high fits the last row, which ends
			// at y = 76.
			jPanel_Param26.setSize(new Dimension(231, 80));
			jPanel_Param26.add(getJTextField_Param26_ScaleMax(), null);
			jPanel_Param26.add(jLabel22, null);
			jPanel_Param26.add(getJTextField_Param26_ScaleMin(), null);
			jPanel_Param26.add(jLabel23, null);
			jPanel_Param26.add(jLabel27, null);
			jPanel_Param26.add(jLabel_Param26_Unit, null);
		}
		return jPanel_Param26;
	}

	/**
	 * This method initializes jTextField_Param26_ScaleMax
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param26_ScaleMax() {
		if (jTextField_Param26_ScaleMax == null) {
			jTextField_Param26_ScaleMax = new JTextField();
			jTextField_Param26_ScaleMax.setBounds(new Rectangle(150, 5, 81, 21));
			jTextField_Param26_ScaleMax.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param26_ScaleMax.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param26_ScaleMax.selectAll();
				}
			});
		}
		return jTextField_Param26_ScaleMax;
	}

	/**
	 * This method initializes jTextField_Param26_ScaleMin
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_Param26_ScaleMin() {
		if (jTextField_Param26_ScaleMin == null) {
			jTextField_Param26_ScaleMin = new JTextField();
			jTextField_Param26_ScaleMin.setBounds(new Rectangle(150, 30, 81, 21));
			jTextField_Param26_ScaleMin.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param26_ScaleMin.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					jTextField_Param26_ScaleMin.selectAll();
				}
			});
		}
		return jTextField_Param26_ScaleMin;
	}

	/**
	 * This method initializes jPanel_ParamType
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_ParamType() {
		if (jPanel_ParamType == null) {
			jPanel_ParamType = new JPanel_PlusBack();
			jPanel_ParamType.setOpaque(false);
			// This panel uses BorderLayout because it acts as the holder into which one
			// parameter-specific panel is placed at a time.
			jPanel_ParamType.setLayout(new BorderLayout());
			// A preferred width of 0 leaves the width to the enclosing layout, while the height is
			// held at 230 so the area keeps its size whichever parameter panel it holds.
			jPanel_ParamType.setPreferredSize(new Dimension(0, 230));
			jPanel_ParamType.setFont(new Font("SansSerif", Font.PLAIN, 12));
		}
		return jPanel_ParamType;
	}

	/**
	 * This method initializes jDialog_DeleteSensor
	 * 	
	 * @return javax.swing.JDialog	
	 */
	private JDialog getJDialog_DeleteSensor() {
		if (jDialog_DeleteSensor == null) {
			jDialog_DeleteSensor = new JDialog();
			// The dialog is created only once, so its size, title and content pane are fixed after
			// the first call and reopening it shows the same instance.
			jDialog_DeleteSensor.setSize(new Dimension(411, 184));
			jDialog_DeleteSensor.setTitle("エコ.WebⅢ - センサーの登録抹消");
			jDialog_DeleteSensor.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jDialog_DeleteSensor.setContentPane(getJContentPane1());
			// The icon comes from the image loaded once when the applet object is created; if that
			// resource cannot be found, that field's initializer fails before any dialog exists.
			jDialog_DeleteSensor.setIconImage(imageIcon_dialog.getImage());
			// Modal, so making the dialog visible blocks the calling code until the dialog is
			// closed; code after the show call sees the user's choice.
			jDialog_DeleteSensor.setModal(true);
		}
		return jDialog_DeleteSensor;
	}
}
