import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import javax.swing.JApplet;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Settings form built from lazily created Swing parts: each getter makes its component on first
 * call and returns the same instance after, so a component is configured once no matter how many
 * panels ask for it.
 */
public class IxneNo extends JApplet {
	private JTextField jTextField_ParamName = null;
	private JRadioButton jRadioButton_ParamEnable = null;
	private JRadioButton jRadioButton_ParamDisable = null;
	private JPanel jPanel_Param1D = null;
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
	private JPanel jPanel_Param20 = null;
	private JLabel jLabel11 = null;
	private JLabel jLabel12 = null;
	private JLabel jLabel13 = null;
	private JLabel jLabel14 = null;
	private JLabel jLabel15 = null;
	private JLabel jLabel16 = null;
	private JLabel jLabel17 = null;
	private JTextField getJTextField_ParamName() {
		if (jTextField_ParamName == null) {
			jTextField_ParamName = new JTextField();
			jTextField_ParamName.setBounds(new Rectangle(130, 100, 311, 21));
			jTextField_ParamName.setText("");
			// The same caution tooltip is set on every free-text name or unit field, since those
			// values may hold characters that not every machine can show.
			jTextField_ParamName.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jTextField_ParamName.setFont(new Font("SansSerif", Font.PLAIN, 12));
				
			// Selecting all text when the field gains focus makes typing overwrite the current
			// name rather than insert into it.
			jTextField_ParamName.addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					jTextField_ParamName.selectAll();
				}				
			});
				
		}
		return jTextField_ParamName;
	}
	private JRadioButton getJRadioButton_ParamEnable() {
		if (jRadioButton_ParamEnable == null) {
			jRadioButton_ParamEnable = new JRadioButton();
			jRadioButton_ParamEnable.setOpaque(false);
			jRadioButton_ParamEnable.setBounds(new Rectangle(130, 125, 71, 21));
			jRadioButton_ParamEnable.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// Action command matches the visible text, so renaming the label without also changing
			// the command keeps the old command value.
			jRadioButton_ParamEnable.setActionCommand("☆有効");
			jRadioButton_ParamEnable.setText("☆有効");
		}
		return jRadioButton_ParamEnable;
	}
	private JRadioButton getJRadioButton_ParamDisable() {
		if (jRadioButton_ParamDisable == null) {
			jRadioButton_ParamDisable = new JRadioButton();
			jRadioButton_ParamDisable.setOpaque(false);
			jRadioButton_ParamDisable.setBounds(new Rectangle(205, 125, 86, 21));
			jRadioButton_ParamDisable.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// The disable button's action command is empty while the enable button's is "☆有効", so
			// code reading the selected command can tell the two apart by that string; changing
			// either text changes what such a check sees.
			jRadioButton_ParamDisable.setActionCommand("");
			jRadioButton_ParamDisable.setText("▲無効");
		}
		return jRadioButton_ParamDisable;
	}
	private JPanel getJPanel_Param1D() {
		if (jPanel_Param1D == null) {
			// The parent-address label is a field declared at the end of the class, not among the
			// numbered labels, and it is created here before the panel exists so it can be added
			// below.
			jLabel_Param1D_ParentAddress = new JLabel();
			jLabel_Param1D_ParentAddress.setBounds(new Rectangle(5, 205, 137, 21));
			jLabel_Param1D_ParentAddress.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel_Param1D_ParentAddress.setText("親機アドレス");
			jLabel_Param1D_ParentAddress.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// Labels are created bottom to top but placed by absolute bounds, so creation order
			// has no effect on layout; each label's y matches the field beside it in 25-pixel
			// steps, e.g. y 130 for the scale maximum pair.
			jLabel9 = new JLabel();
			jLabel9.setBounds(new Rectangle(5, 155, 136, 21));
			jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel9.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel9.setText("グラフ最小値");
			jLabel8 = new JLabel();
			jLabel8.setBounds(new Rectangle(5, 130, 136, 21));
			jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel8.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel8.setText("グラフ最大値");
			jLabel7 = new JLabel();
			jLabel7.setBounds(new Rectangle(5, 105, 136, 21));
			jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel7.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel7.setText("単位[単位時間値]");
			jLabel6 = new JLabel();
			jLabel6.setBounds(new Rectangle(5, 55, 136, 21));
			jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel6.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel6.setText("単位[積算値]");
			jLabel5 = new JLabel();
			jLabel5.setBounds(new Rectangle(5, 80, 136, 21));
			jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel5.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel5.setText("測定呼称[単位時間値]");
			jLabel4 = new JLabel();
			jLabel4.setBounds(new Rectangle(5, 30, 136, 21));
			jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel4.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel4.setText("測定呼称[積算値]");
			jLabel3 = new JLabel();
			jLabel3.setBounds(new Rectangle(5, 5, 136, 21));
			jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel3.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel3.setText("1パルスあたりの乗率");
			// With a null layout every child needs explicit bounds; a component added without
			// setBounds would have zero size and never show.
			jPanel_Param1D = new JPanel_PlusBack();
			// Panel is non-opaque so whatever its subclass or parent draws behind it shows
			// through; the radio buttons and check box are likewise non-opaque for the same
			// reason.
			jPanel_Param1D.setOpaque(false);
			jPanel_Param1D.setLayout(null);
			jPanel_Param1D.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// Panel size 401 by 231 covers the widest child (rate combo at x 150 plus width 251
			// gives 401) and the lowest row (y 205 plus height 21 gives 226).
			jPanel_Param1D.setSize(new Dimension(401, 231));
			// Getters are called here, so building the panel also builds every field it holds;
			// later calls to those getters return these same instances.
			jPanel_Param1D.add(getJComboBox_Param1D_Rate(), null);
			jPanel_Param1D.add(jLabel3, null);
			jPanel_Param1D.add(jLabel4, null);
			jPanel_Param1D.add(jLabel5, null);
			jPanel_Param1D.add(getJComboBox_Param1D_ValNameTotal(), null);
			jPanel_Param1D.add(getJComboBox_Param1D_ValNameHour(), null);
			jPanel_Param1D.add(jLabel6, null);
			jPanel_Param1D.add(jLabel7, null);
			jPanel_Param1D.add(getJComboBox_Param1D_UnitTotal(), null);
			jPanel_Param1D.add(getJComboBox_Param1D_UnitHour(), null);
			jPanel_Param1D.add(jLabel8, null);
			jPanel_Param1D.add(getJTextField_Param1D_ScaleMax(), null);
			jPanel_Param1D.add(jLabel9, null);
			jPanel_Param1D.add(getJTextField_Param1D_ScaleMin(), null);
			jPanel_Param1D.add(getJCheckBox_Param1D_AnotherDemand(), null);
			jPanel_Param1D.add(jLabel_Param1D_ParentAddress, null);
			jPanel_Param1D.add(getJTextField_Param1D_ParentAddress(), null);
		}
		return jPanel_Param1D;
	}
	private JComboBox getJComboBox_Param1D_Rate() {
		if (jComboBox_Param1D_Rate == null) {
			// Combo boxes start with no items; being editable, they accept any typed text as their
			// value.
			jComboBox_Param1D_Rate = new JComboBox<>();
			jComboBox_Param1D_Rate.setBounds(new Rectangle(150, 5, 251, 21));
			jComboBox_Param1D_Rate.setEditable(true);
			jComboBox_Param1D_Rate.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// The focus listener goes on the editor component, not the combo box, because an
			// editable combo box passes focus to its inner editor, so a listener on the box itself
			// would not see the user entering the text area.
			jComboBox_Param1D_Rate.getEditor().getEditorComponent().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					// Selecting all on focus lets a typed value replace the old one instead of
					// being appended to it; the other fields repeat this pattern.
					jComboBox_Param1D_Rate.getEditor().selectAll();
				}				
			});
		}
		return jComboBox_Param1D_Rate;
	}
	private JComboBox getJComboBox_Param1D_ValNameTotal() {
		if (jComboBox_Param1D_ValNameTotal == null) {
			jComboBox_Param1D_ValNameTotal = new JComboBox<>();
			jComboBox_Param1D_ValNameTotal.setBounds(new Rectangle(150, 30, 211, 21));
			jComboBox_Param1D_ValNameTotal.setEditable(true);
			jComboBox_Param1D_ValNameTotal.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jComboBox_Param1D_ValNameTotal.setFont(new Font("SansSerif", Font.PLAIN, 12));	
			jComboBox_Param1D_ValNameTotal.getEditor().getEditorComponent().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					jComboBox_Param1D_ValNameTotal.getEditor().selectAll();
				}				
			});
		}
		return jComboBox_Param1D_ValNameTotal;
	}
	private JComboBox getJComboBox_Param1D_ValNameHour() {
		if (jComboBox_Param1D_ValNameHour == null) {
			jComboBox_Param1D_ValNameHour = new JComboBox<>();
			jComboBox_Param1D_ValNameHour.setBounds(new Rectangle(150, 80, 211, 21));
			jComboBox_Param1D_ValNameHour.setEditable(true);
			jComboBox_Param1D_ValNameHour.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jComboBox_Param1D_ValNameHour.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jComboBox_Param1D_ValNameHour.getEditor().getEditorComponent().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					jComboBox_Param1D_ValNameHour.getEditor().selectAll();
				}				
			});
		}
		return jComboBox_Param1D_ValNameHour;
	}
	private JComboBox getJComboBox_Param1D_UnitTotal() {
		if (jComboBox_Param1D_UnitTotal == null) {
			jComboBox_Param1D_UnitTotal = new JComboBox<>();
			jComboBox_Param1D_UnitTotal.setBounds(new Rectangle(150, 55, 91, 21));
			jComboBox_Param1D_UnitTotal.setEditable(true);
			jComboBox_Param1D_UnitTotal.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jComboBox_Param1D_UnitTotal.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jComboBox_Param1D_UnitTotal.getEditor().getEditorComponent().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					jComboBox_Param1D_UnitTotal.getEditor().selectAll();
				}				
			});
		}
		return jComboBox_Param1D_UnitTotal;
	}
	private JComboBox getJComboBox_Param1D_UnitHour() {
		if (jComboBox_Param1D_UnitHour == null) {
			jComboBox_Param1D_UnitHour = new JComboBox<>();
			jComboBox_Param1D_UnitHour.setBounds(new Rectangle(150, 105, 91, 21));
			jComboBox_Param1D_UnitHour.setEditable(true);
			jComboBox_Param1D_UnitHour.setToolTipText("[注意]機種に依存する文字は正しく表示されないことがあります");
			jComboBox_Param1D_UnitHour.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jComboBox_Param1D_UnitHour.getEditor().getEditorComponent().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					jComboBox_Param1D_UnitHour.getEditor().selectAll();
				}				
			});
		}
		return jComboBox_Param1D_UnitHour;
	}
	private JTextField getJTextField_Param1D_ScaleMax() {
		if (jTextField_Param1D_ScaleMax == null) {
			jTextField_Param1D_ScaleMax = new JTextField();
			jTextField_Param1D_ScaleMax.setBounds(new Rectangle(150, 130, 91, 21));
			jTextField_Param1D_ScaleMax.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param1D_ScaleMax.addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					jTextField_Param1D_ScaleMax.selectAll();
				}				
			});
		}
		return jTextField_Param1D_ScaleMax;
	}
	private JTextField getJTextField_Param1D_ScaleMin() {
		if (jTextField_Param1D_ScaleMin == null) {
			jTextField_Param1D_ScaleMin = new JTextField();
			jTextField_Param1D_ScaleMin.setBounds(new Rectangle(150, 155, 91, 21));
			jTextField_Param1D_ScaleMin.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jTextField_Param1D_ScaleMin.addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					jTextField_Param1D_ScaleMin.selectAll();
				}				
			});
		}
		return jTextField_Param1D_ScaleMin;
	}
	private JCheckBox getJCheckBox_Param1D_AnotherDemand() {
		if (jCheckBox_Param1D_AnotherDemand == null) {
			jCheckBox_Param1D_AnotherDemand = new JCheckBox();
			jCheckBox_Param1D_AnotherDemand.setOpaque(false);
			jCheckBox_Param1D_AnotherDemand.setBounds(new Rectangle(145, 180, 221, 21));
			jCheckBox_Param1D_AnotherDemand.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// An empty action command marks this check box's events; code comparing commands
			// cannot use it to tell this box from the disable button, which also uses an empty
			// string.
			jCheckBox_Param1D_AnotherDemand.setActionCommand("");
			jCheckBox_Param1D_AnotherDemand.setText("受電と別系統 (電力計測のみ)");
		}
		return jCheckBox_Param1D_AnotherDemand;
	}
	/**
	 * Second parameter panel, laid out the same way as the first but with a 10-pixel wider left
	 * margin for labels (x 15, width 126 instead of x 5, width 136), so label right edges line up
	 * at x 141 in both panels.
	 */
	private JPanel getJPanel_Param20() {
		if (jPanel_Param20 == null) {
			jLabel_Param20_ParentAddress = new JLabel();
			jLabel_Param20_ParentAddress.setBounds(new Rectangle(15, 180, 127, 21));
			jLabel_Param20_ParentAddress.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel_Param20_ParentAddress.setText("親機アドレス");
			jLabel_Param20_ParentAddress.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel17 = new JLabel();
			jLabel17.setBounds(new Rectangle(15, 155, 126, 21));
			jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel17.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel17.setText("グラフ最小値");
			jLabel16 = new JLabel();
			// This label is 22 pixels tall at y 129 instead of 21 at y 130, one pixel off the grid
			// used by the other rows.
			jLabel16.setBounds(new Rectangle(15, 129, 126, 22));
			jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel16.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel16.setText("グラフ最大値");
			jLabel15 = new JLabel();
			jLabel15.setBounds(new Rectangle(15, 105, 126, 21));
			jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel15.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel15.setText("単位");
			jLabel14 = new JLabel();
			jLabel14.setBounds(new Rectangle(15, 80, 126, 21));
			jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel14.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel14.setText("測定呼称");
			jLabel13 = new JLabel();
			jLabel13.setBounds(new Rectangle(15, 55, 126, 21));
			jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel13.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel13.setText("0% 換算値");
			jLabel12 = new JLabel();
			jLabel12.setBounds(new Rectangle(15, 30, 126, 21));
			jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel12.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel12.setText("100% 換算値");
			jLabel11 = new JLabel();
			jLabel11.setBounds(new Rectangle(15, 5, 126, 21));
			jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel11.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel11.setText("入力モード");
			// Panel size 381 by 205 must enclose its lowest row at y 180 with height 21; adding a
			// row below needs a taller size or the row is clipped.
			jPanel_Param20 = new JPanel_PlusBack();
			jPanel_Param20.setOpaque(false);
			jPanel_Param20.setLayout(null);
			jPanel_Param20.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_Param20.setSize(new Dimension(381, 205));
			// Components added here come from getters whose code is not in this class body, so
			// their bounds decide where they sit beside these labels.
			jPanel_Param20.add(getJComboBox_Param20_Mode(), null);
			jPanel_Param20.add(jLabel11, null);
			jPanel_Param20.add(getJTextField_Param20_ValueMax(), null);
			jPanel_Param20.add(jLabel12, null);
			jPanel_Param20.add(jLabel13, null);
			jPanel_Param20.add(getJTextField_Param20_ValueMin(), null);
			jPanel_Param20.add(jLabel14, null);
			jPanel_Param20.add(jLabel15, null);
			jPanel_Param20.add(getJTextField_Param20_ValName(), null);
			jPanel_Param20.add(jLabel16, null);
			jPanel_Param20.add(jLabel17, null);
			jPanel_Param20.add(getJTextField_Param20_ScaleMax(), null);
			jPanel_Param20.add(getJComboBox_Param20_Unit(), null);
			jPanel_Param20.add(getJTextField_Param20_ScaleMin(), null);
			jPanel_Param20.add(jLabel_Param20_ParentAddress, null);
			jPanel_Param20.add(getJTextField_Param20_ParentAddress(), null);
		}
		return jPanel_Param20;
	}

	/**
	 * These two labels are assigned inside the panel builders, so they stay null until the
	 * matching panel getter has run once.
	 */
	private JLabel jLabel_Param20_ParentAddress = null;
	private JLabel jLabel_Param1D_ParentAddress = null;
}
