/*
 * Plots sensor readings for two independently chosen groups, A and B, over a window of 1 to 31
 * days. Each group sets its own end date through date combos, a day-offset scroll bar and step
 * buttons. init builds the Swing tree through lazy getters, sets both end dates to today and
 * leaves config, legend icons, device and group lists, saved state and timers to a FirstJob
 * thread. RefreshNotes copies the choices into JPanel_GGraph, redraws, and restarts
 * ThreadGetGraphFile, which loads each day's data and redraws as it arrives. Drawn points and bars
 * leave Plot rectangles that MouseTimer and ViewPlotComment hit-test to show a value box.
 */
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Applet holding all widgets, the per-group date state and the graph panel; every two-element
 * array in it is indexed by GROUP_A (0) or GROUP_B (1).
 */
public class DataGraph extends JApplet {

	private static final long serialVersionUID = 1L;

	/**
	 * Connects the state-saving logic of Tools.AppStateBase to this applet: each inner state wraps
	 * one combo box, and the base class reaches the applet parameter and the appParmAppState field
	 * through the accessors below.
	 */
	private class AppState extends Tools.AppStateBase {

		/**
		 * State for the group A combo. It differs from the group B state only in the combo it
		 * returns, its name string and the values doM3 and doM4 give (0 here, -1 for B).
		 * getGroupList reads groupList when called, so it sees the list FirstJob creates later.
		 */
		private class GroupASelctState extends Tools.AppStateBase.GroupSelctStateExt {
			GroupASelctState(){}
			protected int doM3(){return 0;}
			protected int doM4(){return 0;}
			protected JComboBox getComp() {return jComboBox_GroupA;}
			protected GroupList getGroupList() {return groupList;}
			public String getName() {return "GRA";}
		}

		/**
		 * Counterpart for the group B combo; doM3 and doM4 return -1 instead of 0.
		 */
		private class GroupBSelctState extends Tools.AppStateBase.GroupSelctStateExt {
			GroupBSelctState(){}
			protected int doM3(){return -1;}
			protected int doM4(){return -1;}
			protected JComboBox getComp() {return jComboBox_GroupB;}
			protected GroupList getGroupList() {return groupList;}
			public String getName() {return "GRB";}
		}

		/**
		 * State wrapper for the group A graph-type combo, named GAG.
		 */
		private class CmbbxGAgSelctState extends Tools.AppStateBase.CmbbxSelctState {
			CmbbxGAgSelctState(){}
			protected JComboBox getComp() {return jComboBox_GraphTypeA;}
			protected int doM1(){return 0;}
			public String getName() {return "GAG";}
		}

		/**
		 * State wrapper for the group B graph-type combo, named GBG.
		 */
		private class CmbbxGBgSelctState extends Tools.AppStateBase.CmbbxSelctState {
			CmbbxGBgSelctState(){}
			public JComboBox getComp() {return jComboBox_GraphTypeB;}
			protected int doM1(){return 0;}
			public String getName() {return "GBG";}
		}

		/**
		 * State wrapper for the day-width combo, named DYW.
		 */
		private class CmbbxDywSelctState extends Tools.AppStateBase.CmbbxSelctState {
			CmbbxDywSelctState(){}
			public JComboBox getComp() {return jComboBox_DayWidth;}
			protected int doM1(){return 0;}
			public String getName() {return "DYW";}
		}

		/**
		 * Created when AppState is constructed, before any combo exists; the combo getters later
		 * register these as item listeners, and getComp resolves the combo fields only when the
		 * base class calls it.
		 */
		private GroupASelctState grASelSt = new GroupASelctState();
		private GroupBSelctState grBSelSt = new GroupBSelctState();
		private CmbbxDywSelctState dywSelSt = new CmbbxDywSelctState();
		private CmbbxGAgSelctState grAgtSelSt = new CmbbxGAgSelctState();
		private CmbbxGBgSelctState grBgtSelSt = new CmbbxGBgSelctState();

		public AppState() {
			// AppStateBase is an inner class of Tools, so its constructor needs an enclosing Tools
			// instance; tools is declared before appState, so field initialization has already set
			// it when this runs.
			DataGraph.this.tools.super();
		}

		/**
		 * Called from FirstJob after the group combos are filled; once the base class has applied
		 * the saved selections, RefreshNotes rebuilds legends, dates and the graph from them.
		 */
		public void setAppletStatefromAppParm() {
			super.setAppletStatefromAppParm();
			RefreshNotes();
		}

		/**
		 * Bridges the base class to the public appParmAppState field; the next two methods bridge
		 * it to JApplet.getParameter and back to the field.
		 */
		protected String getAppParmAppState() {
			return appParmAppState;
		}

		protected String getAppParameter(String name) {
			return getParameter(name);
		}

		protected void setAppParmAppState(String value) {
			appParmAppState = value;
		}

		/**
		 * Name of the applet parameter the base class looks up through getAppParameter.
		 */
		protected String getAppltParmName(){ return "TUNZFRWE"; }
	}

	private JPanel_Texture jContentPane = null;
	private JPanel jPanel_DaySelect = null;
	private JPanel jPanel = null;
	private JScrollBar jScrollBar_A = null;
	private JScrollBar jScrollBar_B = null;
	private JPanel jPanel_DayCombo = null;
	private JPanel jPanel_West = null;
	private JPanel jPanel_East = null;

	private JComboBox jComboBox_DayWidth = null;
	private JComboBox jComboBox_YearA = null;
	private JComboBox jComboBox_YearB = null;

	private JComboBox jComboBox_MonthEndA = null;
	private JComboBox jComboBox_MonthEndB = null;
	private JComboBox jComboBox_DayEndA = null;

	private JComboBox jComboBox_DayEndB = null;

	private JPanel jPanel_Scroll = null;
	private JPanel jPanel_Label = null;
	private JLabel jLabel_1yearago = null;
	private JLabel jLabel_today = null;
	private JLabel jLabel_2yearsago = null;
	private JPanel jPanel_AB = null;
	private JLabel jLabel_A = null;
	private JLabel jLabel_B = null;
	private JComboBox jComboBox_GroupA = null;
	private JComboBox jComboBox_GroupB = null;
	private JPanel jPanel_GroupNotes = null;
	private JPanel jPanel_TypeA = null;
	private JPanel jPanel_TypeB = null;
	private JPanel_Note jPanel_NoteA = null;
	private JPanel_Note jPanel_NoteB = null;
	private JLabel jLabel_Days = null;
	private JLabel jLabel_YearA = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel_MonthA = null;
	private JLabel jLabel_MonthB = null;
	private JLabel jLabel_DayA = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	private JLabel jLabel7 = null;
	private JButton jButton_BB_A = null;
	private JButton jButton_BB_B = null;
	private JButton jButton_B_A = null;
	private JButton jButton_B_B = null;
	private JButton jButton_FF_A = null;
	private JButton jButton_FF_B = null;
	private JButton jButton_ReDraw2 = null;
	private JPanel jPanel_DayComboParent = null;
	private JPanel jPanel_GroupCenter = null;
	private JLabel jLabel_MonthStartA = null;
	private JLabel jLabel_MonthStartB = null;
	private JLabel jLabel_DayStartA = null;
	private JLabel jLabel_DayStartB = null;
	private JLabel jLabel_WeekStartA = null;
	private JLabel jLabel_WeekStartB = null;
	private JLabel jLabel8 = null;
	private JLabel jLabel9 = null;
	private JLabel jLabel_WeekEndA = null;
	private JLabel jLabel_WeekEndB = null;
	private JComboBox jComboBox_GraphTypeA = null;
	private JComboBox jComboBox_GraphTypeB = null;
	private JButton jButton_F_A = null;
	private JButton jButton_F_B = null;
	private JButton jButton_ReDraw = null;
	/**
	 * Legend labels, two rows of eight. RefreshNotes recreates the first memberCount entries of
	 * each row on every refresh; the eight slots match the eight legend icons per group and the 4
	 * x 2 legend grids.
	 */
	private JLabel[][] jLabel_Note = new JLabel[2][8];

	private JPanel jPanel_Graph = null;
	private JPanel_GGraph jPanel_GraphArea = null;
	private JPanel jPanel_NoteAreaA = null;
	private JPanel jPanel_NoteAreaB = null;
	private JPanel jPanel1 = null;
	private JLabel jLabel10 = null;
	private JPanel jPanel2 = null;
	private JLabel jLabel11 = null;
	private JButton jButton_ReDraw3 = null;
	private JLabel jLabel_UnitA = null;
	private JLabel jLabel_UnitB = null;
	private JCheckBox jCheckBox_SelectAutoB = null;

	/**
	 * Weekday labels indexed by Calendar.DAY_OF_WEEK - 1, so Sunday (1) maps to index 0 and
	 * Saturday (7) to index 6.
	 */
	private final String[] STRING_WEEK = { "[日]", "[月]", "[火]", "[水]", "[木]", "[金]", "[土]" };
	/**
	 * Lower end of both scroll bars, in days relative to today; the upper end is 0. A value of -10
	 * puts the start of the window ten days ago, and -730 is the earliest start SetStartDate
	 * allows.
	 */
	private final int SCROLLBAR_MINIMUM = -730;
	/**
	 * Index of group A in every two-element array; GROUP_B is 1.
	 */
	private final int GROUP_A = 0;
	private final int GROUP_B = 1;
	/**
	 * Background of the hover value box: white at alpha 190, so the graph still shows faintly
	 * through it.
	 */
	private final Color COLOR_COMMENTBACK = new Color(255,255,255,190);
	/**
	 * Dark blue at alpha 20, laid over night hours in 2 to 7 day views by DrawGrid.
	 */
	private final Color COLOR_NIGHTMASK = new Color(0,0,30,20);
	/**
	 * Factor applied to scale interval and minimum when daily totals are plotted. DrawGraphLineDay
	 * and DrawGraphBarDay use the literal 20 for the same widening. With interval 5 and 10 steps
	 * the axis spans 50 normally and 1000 for totals.
	 */
	private final double TOTALSCALE_ADJ = 20.0;	// 積み上げ軸調整値

	private ImageIcon imageIcon_bb;
	private ImageIcon imageIcon_b;
	private ImageIcon imageIcon_ff;
	private ImageIcon imageIcon_f;

	/**
	 * Last end and start dates applied per group by SetStartDate, with months 1-based. The date
	 * combo listeners compare against these, so SetStartDate runs only when a selection really
	 * differs from what was applied.
	 */
	private final int[] YearEnd = new int[2];
	private final int[] MonthEnd = new int[2];
	private final int[] DayEnd = new int[2];
	private final int[] YearStart = new int[2];
	private final int[] MonthStart = new int[2];
	private final int[] DayStart = new int[2];

	/**
	 * Legend marker icons filled by FirstJob: row 0 holds triangles for A and row 1 circles for B,
	 * one colour per member slot.
	 */
	private final ImageIcon[][] imageIcon_Note = new ImageIcon[2][8];

	private TexturePaint TextureGraph;
	private TexturePaint TextureNote;

	private URL CodeBaseUrl;

	/**
	 * Samples the cursor over the graph every MouseTimer.MosTmrCyclTime milliseconds.
	 */
	private Timer mousetimer;

	/**
	 * Calls System.gc every 10 seconds once FirstJob starts it.
	 */
	private Timer gctimer;

	private GroupList groupList;
	private DeviceList deviceList;
	private GroupInfo[] groupInfo;
	private ThreadGetGraphFile thGetGraphFile;
	/**
	 * Item set last written into each graph-type combo by ChangeComboBoxGraphType; init sets both
	 * to -1 so the first call fills each combo.
	 */
	private final int[] ComboTypeBefore = new int[2];	// 変更記録

	private static final int	Adjustment_Length_Ubound	= 1;

	/**
	 * Must stay declared before appState, because the AppState constructor uses tools as its
	 * enclosing instance.
	 */
	private final Tools tools = new Tools();
	private final AppState appState = new AppState();
	/**
	 * Serialized state string read and written by AppState through getAppParmAppState and
	 * setAppParmAppState.
	 */
	public String appParmAppState;


	/**
	 * Order matters here. Widgets must exist before the date combos are primed, and the combos
	 * must hold today's date before FirstJob restores saved state and enables drawing.
	 */
	@Override
	public void init() {
		// Lets the state base class initialise before the getters called below register its inner
		// states as listeners.
		appState.init();
		// Base URL from which the config, device list, group list and data files are read.
		CodeBaseUrl = getCodeBase();

		this.setSize(778, 513);
		this.setFont(new java.awt.Font("SansSerif",0,12));

		// Icons for the back-by-width, back-one-day, forward-by-width and forward-one-day buttons,
		// loaded from the class path; they must exist before getJContentPane builds the buttons
		// that use them.
		imageIcon_bb = new ImageIcon(getClass().getResource("resource/button_bb.gif"));
		imageIcon_b = new ImageIcon(getClass().getResource("resource/button_b.gif"));
		imageIcon_ff = new ImageIcon(getClass().getResource("resource/button_ff.gif"));
		imageIcon_f = new ImageIcon(getClass().getResource("resource/button_f.gif"));

		// Texture fills for the graph area and the legend panels; TextureNote must exist before
		// getJPanel_NoteA and getJPanel_NoteB pass it to JPanel_Note.
		TextureGraph = TextureImage.getTexturePaint(this, "resource/graphback.jpg");
		TextureNote = TextureImage.getTexturePaint(this, "resource/panelback.jpg");

		// Building the content pane calls every lazy getter, so all combos, scroll bars and the
		// graph panel exist after this line.
		this.setContentPane(getJContentPane());

		// A failed look-and-feel switch is only printed; the applet keeps its default look and
		// carries on.
		try{
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			SwingUtilities.updateComponentTreeUI(this);
		}catch (ClassNotFoundException e ){
			e.printStackTrace();
		}catch (InstantiationException e ){
			e.printStackTrace();
		}catch (IllegalAccessException e ){
			e.printStackTrace();
		}catch (UnsupportedLookAndFeelException e ){
			e.printStackTrace();
		}
		// Resets the graph panel's state; drawing stays disabled until FirstJob sets
		// appletInitEndFlg.
		jPanel_GraphArea.init();

		// -1 differs from every item set 1 to 6, forcing the first ChangeComboBoxGraphType call to
		// fill each graph-type combo.
		for(int i=0; i<ComboTypeBefore.length; i++) ComboTypeBefore[i] = -1;

		// Both groups start with today as end and start; SetStartDate below then moves each start
		// back by the day width.
		Calendar cal = Calendar.getInstance();
		for(int i=0;i<2;i++) {
			YearEnd[i] = cal.get(Calendar.YEAR);
			MonthEnd[i] = cal.get(Calendar.MONTH) + 1;
			DayEnd[i] = cal.get(Calendar.DATE);
			YearStart[i] = cal.get(Calendar.YEAR);
			MonthStart[i] = cal.get(Calendar.MONTH) + 1;
			DayStart[i] =  cal.get(Calendar.DATE);
		}

		// Year items run current year, then one and two years back, so index 0 is the current
		// year.
		jComboBox_YearA.setSelectedIndex(0);
		jComboBox_YearB.setSelectedIndex(0);

		// Calendar.MONTH is 0-based and the month items are 1 to 12, so the item at this index is
		// the current month.
		jComboBox_MonthEndA.setSelectedIndex(cal.get(Calendar.MONTH));
		jComboBox_MonthEndB.setSelectedIndex(cal.get(Calendar.MONTH));

		// The day combos start empty; the day list for the chosen month must exist before a day
		// can be selected.
		SetDayComboBoxItem(GROUP_A);
		SetDayComboBoxItem(GROUP_B);

		// Selects today's day of month; the index is the day minus one.
		jComboBox_DayEndA.setSelectedIndex(cal.get(Calendar.DATE) - 1);
		jComboBox_DayEndB.setSelectedIndex(cal.get(Calendar.DATE) - 1);

		// Fills the start-date labels and scroll positions from the end dates just chosen.
		SetStartDate(GROUP_A);
		SetStartDate(GROUP_B);

		// groupInfo is still null here, so the legends stay empty, and DrawGraph returns early
		// because appletInitEndFlg is false; this call mainly seeds DayWidth and the end dates and
		// starts the first loader thread.
		RefreshNotes();

		// Config, group and device loading run off the event thread, so init can return before
		// they finish.
		Thread thFirst = new Thread(new FirstJob());
		thFirst.start();
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return JPanel
	 */
	private JPanel_Texture getJContentPane() {
		// Root pane: date controls at the bottom, group selectors, legends and graph in the
		// centre, over the texture resource handed to JPanel_Texture.
		if (jContentPane == null) {
			jContentPane = new JPanel_Texture("resource/hairline_green.jpg");
			jContentPane.setOpaque(false);
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setFont(new java.awt.Font("SansSerif",0,12));
			jContentPane.add(getJPanel_DaySelect(), BorderLayout.SOUTH);
			jContentPane.add(getJPanel_Graph(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel_DaySelect
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel_DaySelect() {
		// Bottom strip: empty 20 px margins west and east, the two scroll bars with their A/B and
		// time-axis labels in the centre, and the date combos and step buttons below.
		if (jPanel_DaySelect == null) {
			jPanel_DaySelect = new JPanel();
			jPanel_DaySelect.setOpaque(false);
			jPanel_DaySelect.setLayout(new BorderLayout());
			jPanel_DaySelect.setPreferredSize(new Dimension(10, 120));
			jPanel_DaySelect.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel_DaySelect.add(getJPanel_West(), BorderLayout.WEST);
			jPanel_DaySelect.add(getJPanel_East(), BorderLayout.EAST);
			jPanel_DaySelect.add(getJPanel_Scroll(), BorderLayout.CENTER);
			jPanel_DaySelect.add(getJPanel_DayComboParent(), BorderLayout.SOUTH);
		}
		return jPanel_DaySelect;
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel() {
		// Stacks scroll bar A above scroll bar B.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setOpaque(false);
			jPanel.setLayout(new BorderLayout());
			jPanel.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel.add(getJScrollBar_A(), BorderLayout.NORTH);
			jPanel.add(getJScrollBar_B(), BorderLayout.SOUTH);
		}
		return jPanel;
	}

	/**
	 * This method initializes jScrollBar_A
	 *
	 * @return JScrollBar
	 */
	private JScrollBar getJScrollBar_A() {
		// The value is the start day of group A's window as days from today, within
		// SCROLLBAR_MINIMUM..0. SetStartDate sets the visible amount to the day-width index, which
		// the scroll model subtracts from the maximum, so the end day cannot pass today. The block
		// increment is one week.
		if (jScrollBar_A == null) {
			jScrollBar_A = new JScrollBar();
			jScrollBar_A.setOpaque(false);
			jScrollBar_A.setOrientation(JScrollBar.HORIZONTAL);
			jScrollBar_A.setMaximum(0);
			jScrollBar_A.setMinimum(SCROLLBAR_MINIMUM);
			jScrollBar_A.setVisibleAmount(0);
			jScrollBar_A.setValue(0);
			jScrollBar_A.setBlockIncrement(7);
			jScrollBar_A.setFont(new java.awt.Font("SansSerif",0,12));
			jScrollBar_A.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
				public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) {
					// Selected index is the day width minus one, which is the distance from start
					// day to end day.
					int daywidth = jComboBox_DayWidth.getSelectedIndex();
					Calendar cal = Calendar.getInstance();
					int year = cal.get(Calendar.YEAR);
					// End date = today + start offset + width index. With value -10 and a 7-day
					// width (index 6) the end is four days ago.
					cal.add(Calendar.DATE, jScrollBar_A.getValue() + daywidth);
					// Year index counts back from the current year, matching the year items; the
					// year and month selections fire their own listeners, which rebuild the day
					// list before the day is chosen below.
					jComboBox_YearA.setSelectedIndex(year - cal.get(Calendar.YEAR));
					jComboBox_MonthEndA.setSelectedIndex(cal.get(Calendar.MONTH));
					int dayindex = cal.get(Calendar.DATE) - 1;
					// Skips the day selection when the day combo holds fewer items than the day
					// needs, where setSelectedIndex would throw.
					if (dayindex < jComboBox_DayEndA.getItemCount()) jComboBox_DayEndA.setSelectedIndex(dayindex);
				}
			});
		}
		return jScrollBar_A;
	}

	/**
	 * This method initializes jScrollBar_B
	 *
	 * @return JScrollBar
	 */
	private JScrollBar getJScrollBar_B() {
		// Same mapping as scroll bar A, for group B's window.
		if (jScrollBar_B == null) {
			jScrollBar_B = new JScrollBar();
			jScrollBar_B.setOrientation(JScrollBar.HORIZONTAL);
			jScrollBar_B.setMaximum(0);
			jScrollBar_B.setMinimum(SCROLLBAR_MINIMUM);
			jScrollBar_A.setVisibleAmount(0);
			jScrollBar_B.setValue(0);
			jScrollBar_B.setBlockIncrement(7);
			jScrollBar_B.setFont(new java.awt.Font("SansSerif",0,12));
			// Same end-date arithmetic as group A's listener: today + value + width index.
			jScrollBar_B.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
				public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) {
					int daywidth = jComboBox_DayWidth.getSelectedIndex();
					Calendar cal = Calendar.getInstance();
					int year = cal.get(Calendar.YEAR);
					cal.add(Calendar.DATE, jScrollBar_B.getValue() + daywidth);
					jComboBox_YearB.setSelectedIndex(year - cal.get(Calendar.YEAR));
					jComboBox_MonthEndB.setSelectedIndex(cal.get(Calendar.MONTH));
					jComboBox_DayEndB.setSelectedIndex(cal.get(Calendar.DATE) - 1);
				}
			});
		}
		return jScrollBar_B;
	}

	/**
	 * This method initializes jPanel_DayCombo
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel_DayCombo() {
		if (jPanel_DayCombo == null) {
			// Absolute-layout grid: row y=5 belongs to group A, row y=35 to group B. The start
			// month, day and weekday labels begin with placeholder text that SetStartDate
			// replaces; x positions are fixed pixels lined up with the combo bounds.
			jLabel_WeekEndB = new JLabel();
			jLabel_WeekEndB.setBounds(new Rectangle(499, 35, 31, 21));
			jLabel_WeekEndB.setForeground(Config.GroupBStringColor);
			jLabel_WeekEndB.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_WeekEndB.setText("[金]");

			jLabel_WeekEndA = new JLabel();
			jLabel_WeekEndA.setBounds(new Rectangle(499, 5, 31, 21));
			jLabel_WeekEndA.setForeground(Config.GroupAStringColor);
			jLabel_WeekEndA.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_WeekEndA.setText("[金]");
			jLabel9 = new JLabel();
			jLabel9.setBounds(new Rectangle(265, 35, 19, 21));
			jLabel9.setForeground(Config.GroupBStringColor);
			jLabel9.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel9.setText("～");
			jLabel8 = new JLabel();
			jLabel8.setBounds(new Rectangle(265, 5, 19, 21));
			jLabel8.setForeground(Config.GroupAStringColor);
			jLabel8.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel8.setText("～");
			jLabel_WeekStartB = new JLabel();
			jLabel_WeekStartB.setBounds(new Rectangle(241, 35, 31, 21));
			jLabel_WeekStartB.setForeground(Config.GroupBStringColor);
			jLabel_WeekStartB.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_WeekStartB.setText("[金]");
			jLabel_WeekStartA = new JLabel();
			jLabel_WeekStartA.setBounds(new Rectangle(241, 5, 31, 21));
			jLabel_WeekStartA.setForeground(Config.GroupAStringColor);
			jLabel_WeekStartA.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_WeekStartA.setText("[金]");
			jLabel_DayStartB = new JLabel();
			jLabel_DayStartB.setBounds(new Rectangle(205, 35, 25, 21));
			jLabel_DayStartB.setForeground(Config.GroupBStringColor);
			jLabel_DayStartB.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_DayStartB.setText("31");
			jLabel_DayStartA = new JLabel();
			jLabel_DayStartA.setBounds(new Rectangle(205, 5, 25, 21));
			jLabel_DayStartA.setForeground(Config.GroupAStringColor);
			jLabel_DayStartA.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_DayStartA.setText("31");
			jLabel_MonthStartB = new JLabel();
			jLabel_MonthStartB.setBounds(new Rectangle(169, 35, 25, 21));
			jLabel_MonthStartB.setForeground(Config.GroupBStringColor);
			jLabel_MonthStartB.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_MonthStartB.setText("12");
			jLabel_MonthStartA = new JLabel();
			jLabel_MonthStartA.setBounds(new Rectangle(169, 5, 25, 21));
			jLabel_MonthStartA.setForeground(Config.GroupAStringColor);
			jLabel_MonthStartA.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_MonthStartA.setText("12");
			jLabel7 = new JLabel();
			jLabel7.setBounds(new Rectangle(481, 35, 17, 21));
			jLabel7.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel7.setForeground(Config.GroupBStringColor);
			jLabel7.setText("日");
			jLabel6 = new JLabel();
			jLabel6.setBounds(new Rectangle(481, 5, 17, 21));
			jLabel6.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel6.setForeground(Config.GroupAStringColor);
			jLabel6.setText("日");
			jLabel5 = new JLabel();
			jLabel5.setBounds(new Rectangle(415, 35, 19, 21));
			jLabel5.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel5.setForeground(Config.GroupBStringColor);
			jLabel5.setText("月");
			jLabel4 = new JLabel();
			jLabel4.setBounds(new Rectangle(415, 5, 19, 21));
			jLabel4.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel4.setForeground(Config.GroupAStringColor);
			jLabel4.setText("月");
			jLabel3 = new JLabel();
			jLabel3.setBounds(new Rectangle(223, 35, 19, 21));
			jLabel3.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel3.setForeground(Config.GroupBStringColor);
			jLabel3.setText("日");
			jLabel_DayA = new JLabel();
			jLabel_DayA.setBounds(new Rectangle(223, 5, 19, 21));
			jLabel_DayA.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_DayA.setForeground(Config.GroupAStringColor);
			jLabel_DayA.setText("日");
			jLabel_MonthB = new JLabel();
			jLabel_MonthB.setBounds(new Rectangle(187, 35, 17, 21));
			jLabel_MonthB.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_MonthB.setForeground(Config.GroupBStringColor);
			jLabel_MonthB.setText("月");
			jLabel_MonthA = new JLabel();
			jLabel_MonthA.setBounds(new Rectangle(187, 5, 17, 21));
			jLabel_MonthA.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_MonthA.setForeground(Config.GroupAStringColor);
			jLabel_MonthA.setText("月");
			jLabel2 = new JLabel();
			jLabel2.setForeground(Config.GroupBStringColor);
			jLabel2.setName("jLabel_B");
			jLabel2.setText("B");
			jLabel2.setLocation(new Point(151, 35));
			jLabel2.setSize(new Dimension(13, 21));
			jLabel2.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(151, 5, 13, 22));
			jLabel1.setForeground(Config.GroupAStringColor);
			jLabel1.setName("jLabel_A");
			jLabel1.setText("A");
			jLabel1.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel = new JLabel();
			jLabel.setBounds(new Rectangle(349, 35, 17, 21));
			jLabel.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel.setForeground(Config.GroupBStringColor);
			jLabel.setText("年");
			jLabel_YearA = new JLabel();
			jLabel_YearA.setBounds(new Rectangle(349, 5, 17, 21));
			jLabel_YearA.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_YearA.setForeground(Config.GroupAStringColor);
			jLabel_YearA.setText("年");
			jLabel_Days = new JLabel();
			jLabel_Days.setBounds(new Rectangle(109, 5, 31, 21));
			jLabel_Days.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_Days.setText("日間");
			// Null layout, so every child added here must carry explicit bounds; the 740 x 65
			// preferred size reserves room for both rows.
			jPanel_DayCombo = new JPanel();
			jPanel_DayCombo.setOpaque(false);
			jPanel_DayCombo.setLayout(null);
			jPanel_DayCombo.setPreferredSize(new Dimension(740, 65));
			jPanel_DayCombo.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel_DayCombo.add(getJComboBox_DayWidth(), null);
			jPanel_DayCombo.add(getJComboBox_YearA(), null);
			jPanel_DayCombo.add(getJComboBox_YearB(), null);
			jPanel_DayCombo.add(getJComboBox_MonthEndA(), null);
			jPanel_DayCombo.add(getJComboBox_MonthEndB(), null);
			jPanel_DayCombo.add(getJComboBox_DayEndA(), null);
			jPanel_DayCombo.add(jLabel_Days, null);
			jPanel_DayCombo.add(jLabel_YearA, null);
			jPanel_DayCombo.add(jLabel, null);
			jPanel_DayCombo.add(jLabel1, null);
			jPanel_DayCombo.add(jLabel2, null);
			jPanel_DayCombo.add(jLabel_MonthA, null);
			jPanel_DayCombo.add(jLabel_MonthB, null);
			jPanel_DayCombo.add(jLabel_DayA, null);
			jPanel_DayCombo.add(jLabel3, null);
			jPanel_DayCombo.add(jLabel4, null);
			jPanel_DayCombo.add(jLabel5, null);
			jPanel_DayCombo.add(jLabel6, null);
			jPanel_DayCombo.add(jLabel7, null);
			jPanel_DayCombo.add(getJButton_BB_A(), null);
			jPanel_DayCombo.add(getJButton_BB_B(), null);
			jPanel_DayCombo.add(getJButton_B_A(), null);
			jPanel_DayCombo.add(getJButton_B_B(), null);
			jPanel_DayCombo.add(getJButton_F_A(), null);
			jPanel_DayCombo.add(getJButton_F_B(), null);
			jPanel_DayCombo.add(getJButton_FF_A(), null);
			jPanel_DayCombo.add(getJButton_FF_B(), null);
			jPanel_DayCombo.add(getJButton_Redraw(), null);
			jPanel_DayCombo.add(jLabel_MonthStartA, null);
			jPanel_DayCombo.add(jLabel_MonthStartB, null);
			jPanel_DayCombo.add(jLabel_DayStartA, null);
			jPanel_DayCombo.add(jLabel_DayStartB, null);
			jPanel_DayCombo.add(jLabel_WeekStartA, null);
			jPanel_DayCombo.add(jLabel_WeekStartB, null);
			jPanel_DayCombo.add(jLabel8, null);
			jPanel_DayCombo.add(jLabel9, null);
			jPanel_DayCombo.add(jLabel_WeekEndA, null);
			jPanel_DayCombo.add(jLabel_WeekEndB, null);
			jPanel_DayCombo.add(getJComboBox_DayEndB(), null);
			jPanel_DayCombo.add(getJCheckBox_SelectAutoB(), null);
		}
		return jPanel_DayCombo;
	}

	/**
	 * This method initializes jPanel_West
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel_West() {
		if (jPanel_West == null) {
			jPanel_West = new JPanel();
			jPanel_West.setOpaque(false);
			jPanel_West.setLayout(new BorderLayout());
			jPanel_West.setPreferredSize(new Dimension(20, 10));
			jPanel_West.setFont(new java.awt.Font("SansSerif",0,12));
		}
		return jPanel_West;
	}

	/**
	 * This method initializes jPanel_East
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel_East() {
		if (jPanel_East == null) {
			jPanel_East = new JPanel();
			jPanel_East.setOpaque(false);
			jPanel_East.setPreferredSize(new Dimension(20, 10));
			jPanel_East.setFont(new java.awt.Font("SansSerif",0,12));
		}
		return jPanel_East;
	}

	/**
	 * This method initializes jComboBox_DayWidth
	 *
	 * @return JComboBox
	 */
	private JComboBox getJComboBox_DayWidth() {
		// Width combo with items 1 to 31; selected index + 1 is the number of days shown.
		if (jComboBox_DayWidth == null) {
			jComboBox_DayWidth = new JComboBox();
			jComboBox_DayWidth.setBounds(new Rectangle(61, 5, 43, 21));
			jComboBox_DayWidth.setFont(new java.awt.Font("SansSerif",0,12));
			// A width change moves both start dates and may switch both graph-type item sets
			// between the under-8-days and 8-plus-days lists.
			jComboBox_DayWidth.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					SetStartDate(GROUP_A);
					SetStartDate(GROUP_B);
					ChangeComboBoxGraphType(2);	// A,B両方を更新
				}
			});
			// Items are added after the action listener, so the first add can fire it;
			// SetStartDate then returns early because the day combos are created later in
			// getJPanel_DayCombo, and ChangeComboBoxGraphType returns because groupList is still
			// null.
			for (int i=0;i<31;i++) jComboBox_DayWidth.addItem(String.valueOf(i+1));
			// Registered after the items, so filling the list does not reach the state wrapper.
			jComboBox_DayWidth.addItemListener(appState.dywSelSt);
		}
		return jComboBox_DayWidth;
	}

	/**
	 * 非同期で初期化
	 */
	private class FirstJob implements Runnable {

		FirstJob(){}

		/**
		 * Loads everything that needs files or the network, then switches the graph panel into
		 * drawing mode. Steps run in a fixed order: config before icons because the icons take
		 * Config colours, and groups before restoring state because the restored selections index
		 * the group combos.
		 */
		public void run() {
			System.out.println("DataGraph v.1.06.01 20111201 start.");

			Config.ReadConfigFile(CodeBaseUrl);

			// 凡例アイコンを作成
			for (int x=0; x<8; x++) {
				// 14 x 14 icon with a centred 8 px circle in group B's colour for member slot x;
				// the same circle marks B's points on the line graphs.
				BufferedImage bi = new BufferedImage(14,14, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g2 = bi.createGraphics();
				// setBackground only affects later clearRect calls; a new ARGB image already
				// starts with all pixels zero.
				g2.setBackground(Config.zeroColor);
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setColor(Config.ViewColors[GROUP_B][x]);
				g2.fillOval(4,4,8,8);
				imageIcon_Note[1][x] = new ImageIcon(bi);
			}
			// Group A icons use a filled triangle, matching the triangle markers drawn for A's
			// points.
			for (int x=0; x<8; x++) {
				BufferedImage bi = new BufferedImage(14,14, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g2 = bi.createGraphics();
				g2.setBackground(Config.zeroColor);
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setColor(Config.ViewColors[GROUP_A][x]);
				int[] Polx = {1,11,6};
				int[] Poly = {10,10,2};

				g2.fillPolygon(Polx,Poly,3);
				imageIcon_Note[0][x] = new ImageIcon(bi);
			}

			// センサー情報をセット
			try{
				// A RuntimeException anywhere in this block is printed and the rest is skipped,
				// which can leave groupList or groupInfo unset; RefreshNotes then shows no
				// legends.
				deviceList = GetSensorList();

				// グループリスト作成（全体作成）
				groupList = new GroupList();
				// Reads the named group-list CSV under the code base, resolving members against
				// the device list's sensors.
				groupList.getGroupsFromFile(CodeBaseUrl, "etc/grouplist.csv", deviceList.Sensors,true);
				// One slot for the blank combo entry, plus the file groups, plus the sensor count,
				// leaving room for the entries addGroupFromDeviceList adds below. Example: 3 file
				// groups and 10 sensors give 14 slots.
				int groupInfoLen = 1;
				groupInfoLen += groupList.getGroupsLength();
				if(deviceList.Sensors != null) groupInfoLen += deviceList.Sensors.length;
				groupInfo = new GroupInfo[groupInfoLen];
				// Blank entry at index 0 means no group, so combo index i + 1 maps to
				// groupList.groups[i]; RefreshNotes and ChangeComboBoxGraphType subtract 1 when
				// they look a group up.
				jComboBox_GroupA.addItem("");
				jComboBox_GroupB.addItem("");
				// Entry 0 keeps memberCount 0 and groupIndex Integer.MIN_VALUE, so a blank
				// selection produces no legend labels.
				groupInfo[0] = new GroupInfo();

				// add all sensor into groupList
				groupList.addGroupFromDeviceList(deviceList);

				// Walks every group, including the ones just appended, creating a GroupInfo and a
				// combo entry for each non-null one at position i + 1.
				if(groupList != null) {
					for(int i=0; i<groupList.getGroupsLength(); i++) {
						Group group = groupList.groups[i];
						if(group != null) {
							groupInfo[i+1] = new GroupInfo();
							// Entries with a negative ID get bGroup false, which makes setViewName
							// prefix their name with "* ".
							groupInfo[i+1].bGroup = (group.ID > -1) ? true : false;
							groupInfo[i+1].setViewName(group);
							{
								// groupIndex links the combo entry back to groupList.groups;
								// memberCount sizes the legend and is 0 for a group with no tags.
								groupInfo[i+1].groupIndex = i;
								if(group.SensorTags == null) groupInfo[i+1].memberCount = 0;
								else groupInfo[i+1].memberCount = group.SensorTags.length;
							}
							// The same name goes to both combos, so a given index means the same
							// group in A and B.
							jComboBox_GroupA.addItem(groupInfo[i+1].viewName);
							jComboBox_GroupB.addItem(groupInfo[i+1].viewName);
						}
					}
				} else {
					System.out.println("FirstJob Could not Get GroupList!");
				}

			}catch(RuntimeException e){
				e.printStackTrace();
			}

			// Runs after both combos are filled, so restored indexes point at real entries; the
			// override then calls RefreshNotes.
			appState.setAppletStatefromAppParm();

			// From here DrawGraph produces images; earlier calls returned without drawing.
			jPanel_GraphArea.appletInitEndFlg = true;
			repaint();

			try{
				// The Swing timer fires on the event thread every 200 ms; a failure to start it is
				// printed and hovering then shows nothing.
				mousetimer = new Timer(MouseTimer.MosTmrCyclTime, new MouseTimer());
				mousetimer.start();
			}catch(RuntimeException e){
				e.printStackTrace();
			}

			// 定期的にガーベージコレクションを実行
			try {
				// Independent 10-second timer that only calls System.gc.
				gctimer = new Timer(10000, new GcTimer());
				gctimer.start();
			} catch(RuntimeException e) {
				e.printStackTrace();
			}

			// 開始時のガーベージコレクションを実行
			System.gc();

		}
	}

	/**
	 * グラフ情報取得スレッド
	 */
	private class ThreadGetGraphFile implements Runnable {
		/**
		 * Handle of the running worker; volatile so RefreshNotes on another thread sees it cleared
		 * when the worker finishes.
		 */
		private volatile Thread th=null;
		/**
		 * Per-group cursor dates, stepped back one day per pass of the outer loop in run.
		 */
		private Calendar[] cal = new Calendar[2];
		/**
		 * Cooperative stop request: RefreshNotes sets it and every loop in run checks it, so the
		 * worker ends after its current file read.
		 */
		private boolean bStopFlag = false;

		ThreadGetGraphFile(){}
		/**
		 * Starts a worker only when none is recorded; RefreshNotes creates a new instance rather
		 * than restarting an old one.
		 */
		public void start() {
			if (th == null) {
				th = new Thread(this);
				th.start();
			}
		}

		/**
		 * Only forgets the thread; it does not interrupt it.
		 */
		public void stop() {
			th = null;
		}

		/**
		 * False before start and once run has cleared th in its finally block.
		 */
		public boolean isAlive(){ // 実行状態か調べる
			if(th == null) return false;
			return th.isAlive();
		}

		/**
		 * Waits for the worker; returns at once when none is recorded, and an interrupt is only
		 * printed.
		 */
		public void join(){ // スレッドの終了を待つ
			if(th == null) return;
			try{
				th.join();
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}

		/**
		 * Walks from each group's end date back DayWidth days, loading either per-sensor minute
		 * data or the shared daily file for each day, then draws once more at the end so the last
		 * loaded day shows.
		 */
		public void run() {
			try{
				cal[0] = Calendar.getInstance();
				cal[0].setTime(jPanel_GraphArea.endDate[GROUP_A]);
				cal[1] = Calendar.getInstance();
				cal[1].setTime(jPanel_GraphArea.endDate[GROUP_B]);

				for(int d=0; d<jPanel_GraphArea.DayWidth && !bStopFlag; d++) {
					for(int ab=0; ab<2 && !bStopFlag; ab++) {
						// Unselected groups are skipped without loading anything.
						if(jPanel_GraphArea.SelectedGroup[ab] == null) {continue;}

						int graphType = jPanel_GraphArea.SelectedGraphType[ab];
						// Minute data are fetched only for non-bar graphs at one day, or for DIO
						// groups at any width; stacked bars and multi-day lines read the daily
						// file. Example: DayWidth 3 with a normal group takes the daily-file
						// branch, a DIO group the minute branch.
						if(graphType != JPanel_GGraph.GRAPHTYPE_BAR &&
								(jPanel_GraphArea.DayWidth == 1 ||  // 1日表示の場合
								jPanel_GraphArea.SelectedGroup[ab].bDIO))  // DIOグループの場合
						{
							// 分データを取得
							int sensorcount = jPanel_GraphArea.SelectedGroup[ab].SensorCount;
							if(sensorcount != 0) {
								for(int sensor=0; sensor<sensorcount && !bStopFlag; sensor++) {
									int sensorindex = jPanel_GraphArea.SelectedGroup[ab].SensorTags[sensor].index;
									// Loads one sensor's original data for this day;
									// DrawGraphLine10 and DrawGraphLineDIO later read minute data
									// from the sensor's DataHash.
									deviceList.Sensors[sensorindex].GetOrgData(cal[ab].getTime(), CodeBaseUrl);
								}
							}
						} else {
							// When the daily file for this date was read, redraws at once, so the
							// graph fills in day by day instead of waiting for the whole range.
							boolean bRes = deviceList.ReadDailyFile(cal[ab].getTime(), CodeBaseUrl, true);
							if(bRes) {
								jPanel_GraphArea.DrawGraph();	// もう一度
								repaint();
							}
						}
					}
					// Both groups step back together, one day per pass, even when only one is
					// selected.
					cal[0].add(Calendar.DATE,-1);
					cal[1].add(Calendar.DATE,-1);
				}
				jPanel_GraphArea.DrawGraph();
				repaint();
			}catch(RuntimeException e){
				e.printStackTrace();
			}finally{
				// Clears the stop flag and th, so the next isAlive reports false and a later join
				// returns immediately.
				if(bStopFlag) bStopFlag = false;
				th = null;
			}
		}
	}

	/**
	 * Detects a cursor resting on the graph by comparing samples taken every 200 ms; a rest starts
	 * a ViewPlotComment lookup, and moving off the shown point clears the value box.
	 */
	private class MouseTimer implements ActionListener {
		/**
		 * newPoint is the latest sample and beforePoint the previous one; beforeCheckPoint is the
		 * point already looked up, so a resting cursor is checked only once.
		 */
		private Point newPoint = null;
		private Point beforePoint = null;
		private Point beforeCheckPoint = null;
		@SuppressWarnings("unused")
		private boolean bViewComment = false;
		/**
		 * Lookup thread; a new one starts only when the previous one has finished.
		 */
		private Thread thViewPlot = null;
		public static final int MosTmrCyclTime = 200;
		MouseTimer(){}

		public void actionPerformed(ActionEvent event) {
			try{
				// null when the cursor is outside the graph panel.
				newPoint = jPanel_GraphArea.getMousePosition();
				// Outside the panel, or the first sample: remember it and forget any checked
				// point. Example: the cursor enters at (100, 50); if the next tick sees the same
				// point it starts a lookup, so a rest of about 200 ms shows the box.
				if (newPoint == null || beforePoint == null) {
					beforePoint = newPoint;
					beforeCheckPoint = null;
					return;
				}
				if (beforePoint.equals(newPoint)) {
					// マウス カーソルの位置が以前と同じ場合
					if (beforeCheckPoint != null && beforeCheckPoint.equals(newPoint)) {
						// Already looked up at this exact point.
						return;
					}
					// A lookup is still running; the next tick tries again.
					if (thViewPlot != null && thViewPlot.isAlive()) {
						return;
					}
					// A box is already shown; only moving away clears it.
					if(jPanel_GraphArea.nowPlot != null) return; // もうすでに表示状態ならここまで
					// The lookup runs on its own thread because a hit redraws the whole graph.
					thViewPlot = new Thread(new ViewPlotComment(newPoint));
					thViewPlot.start();
					beforeCheckPoint = newPoint;
				} else { // マウス移動した場合
					// Moving with no box shown just tracks the cursor.
					if(jPanel_GraphArea.nowPlot == null) { // 表示してない状態
						beforePoint = newPoint;
						beforeCheckPoint = null;
					} else {
						// Moving within the shown point's area keeps the box; leaving it redraws
						// with no highlighted plot.
						if(!jPanel_GraphArea.nowPlot.containsPt(newPoint)) {
							beforePoint = newPoint;
							beforeCheckPoint = null;
							jPanel_GraphArea.DrawGraph(null);
							repaint();
						}
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private class GcTimer implements ActionListener {
		GcTimer(){}
		public void actionPerformed(ActionEvent a) {
			System.gc();
		}
	}

	/**
	 * Finds the Plot under a resting cursor and redraws with it highlighted and its value box
	 * shown.
	 */
	private class ViewPlotComment implements Runnable {
		private Point nowPoint;
		ViewPlotComment(Point point) {
			nowPoint = point;
		}

		public void run() {
			// Tests groups in z-order, topmost first; with A stacked the order is B then A, so B's
			// points win where they overlap A's bars. The first hit ends the search.
			for(int i=0; i<jPanel_GraphArea.getGrABGraphZOrder().length; i++) {
				int ab = jPanel_GraphArea.getGrABGraphZOrder()[i];
				boolean bRet = false;
				if(jPanel_GraphArea.SelectedGroup[ab] == null) continue;
				Group group = jPanel_GraphArea.SelectedGroup[ab];
				if(group != null){
					if(group.SensorTags != null) {
						for(int k = 0; k < group.SensorTags.length; k++) {
							// The demand tag is skipped here and tested last: in stacked bars the
							// demand bar is drawn first and wider, with the other tags' bars
							// painted over it, so the visible top bar wins a shared spot.
							if(k != group.DemandTagIndex) {
								bRet = plotCheck(group, k, nowPoint, ab);
								if(bRet) break;
							}
						}
					}
					// デマンドタグを後でチェック
					if(!bRet && group.DemandTagIndex >= 0) {
						bRet = plotCheck(group, group.DemandTagIndex, nowPoint, ab);
					}
				}
				if(bRet) return;
			}
		}

		/**
		 * Tests every stored rectangle of one tag for the given group, inclusive on all four
		 * edges. On the first hit it fills the Plot with group, tag position, array position,
		 * rectangle centre and sensor name, then redraws.
		 */
		boolean plotCheck(Group group, int tagindex, Point nowPoint, int AorB) {
			if(group==null) return false;
			for(int j=0;j<group.SensorTags[tagindex].plotAreas[AorB].length; j++){
				Plot plot = group.SensorTags[tagindex].plotAreas[AorB][j];
				if(plot==null) continue;
				if(plot.x1 <= nowPoint.getX() && nowPoint.getX() <= plot.x2 &&
						plot.y1 <= nowPoint.getY() && nowPoint.getY() <= plot.y2) {

					int index = group.SensorTags[tagindex].index;
					plot.groupindex = AorB;
					// sensorindex is the tag's position in group.SensorTags and dataindex the
					// position in plotAreas; the draw methods compare these with their own loop
					// indexes to pick the highlighted point.
					plot.sensorindex = tagindex;
					plot.dataindex = j;
					// The box anchors at the rectangle centre, not at the cursor, so it stays put
					// while the cursor moves within the plot.
					plot.mouseX = (int)((plot.x1 + plot.x2) / 2.0);
					plot.mouseY = (int)((plot.y1 + plot.y2) / 2.0);
					// The name comes from the device-list entry the tag points at, not from the
					// group.
					plot.strName = deviceList.Sensors[index].Name;
					jPanel_GraphArea.DrawGraph(plot);
					jPanel_GraphArea.repaint();
					return true;
				}
			}

			return false;
		}


	}

	/**
	 * Splits the centre strip into two equal legend areas with a 30 px gap. Example: width 430
	 * gives 200 px for A at x 0 and 200 px for B at x 230.
	 */
	void AdjustNotesArea() {
		int w = (jPanel_GroupCenter.getWidth() - 30) / 2;
		int h = jPanel_GroupCenter.getHeight();
		jPanel_NoteAreaA.setBounds(0, 0, w, h);
		jPanel_NoteAreaB.setBounds(w + 30, 0, w, h);
		validate();
		repaint();
	}

	/**
	 * Applies every current selection: rebuilds both legends, sets DayWidth, end dates, selected
	 * groups and graph types on the graph panel, updates the unit labels, redraws, and replaces
	 * the loader thread so data for the new window are fetched.
	 */
	void RefreshNotes() {

		int itemcountA = 0;
		int itemcountB = 0;
		int groupindexA = -1;
		int groupindexB = -1;
		// Legend errors are caught here so that dates, groups and the redraw below still happen.
		try{
		if(groupInfo != null) {

			// groupInfo is indexed by combo index, so entry 0 (blank) gives zero labels.
			itemcountA = groupInfo[jComboBox_GroupA.getSelectedIndex()].memberCount;
			itemcountB = groupInfo[jComboBox_GroupB.getSelectedIndex()].memberCount;
			groupindexA = groupInfo[jComboBox_GroupA.getSelectedIndex()].groupIndex;
			groupindexB = groupInfo[jComboBox_GroupB.getSelectedIndex()].groupIndex;
		}

		// Label i shows the name of the sensor behind tag i of the group, with icon i of the
		// group's row.
		for(int i=0;i<itemcountA;i++){
			jLabel_Note[0][i] = new JLabel();
			jLabel_Note[0][i].setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_Note[0][i].setText(deviceList.Sensors[groupList.groups[groupindexA].SensorTags[i].index].Name);
			jLabel_Note[0][i].setIcon(imageIcon_Note[0][i]);
		}

		for(int i=0;i<itemcountB;i++){
			jLabel_Note[1][i] = new JLabel();
			jLabel_Note[1][i].setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_Note[1][i].setText(deviceList.Sensors[groupList.groups[groupindexB].SensorTags[i].index].Name);
			jLabel_Note[1][i].setIcon(imageIcon_Note[1][i]);
		}

		// Old labels go before new ones are added, so a group with fewer members leaves no stale
		// entries.
		jPanel_NoteA.removeAll();
		jPanel_NoteB.removeAll();

		for(int i=0;i<itemcountA;i++) {
			jPanel_NoteA.add(jLabel_Note[0][i]);
		}

		for(int i=0;i<itemcountB;i++) {
			jPanel_NoteB.add(jLabel_Note[1][i]);
		}

		}catch(RuntimeException e){
			e.printStackTrace();
		}

		// DayWidth = width index + 1; the end date below uses the same numbers as the scroll-bar
		// listener.
		jPanel_GraphArea.DayWidth = jComboBox_DayWidth.getSelectedIndex() + 1;
		// DateはEndDateとする

		Calendar cal = Calendar.getInstance();
		// End = today + start offset + DayWidth - 1. Example: scroll value -10 and DayWidth 7 give
		// an end four days ago, covering seven days inclusive.
		cal.add(Calendar.DATE,jScrollBar_A.getValue() + jPanel_GraphArea.DayWidth - 1);
		jPanel_GraphArea.endDate[GROUP_A] = cal.getTime();

		cal = Calendar.getInstance();
		cal.add(Calendar.DATE,jScrollBar_B.getValue() + jPanel_GraphArea.DayWidth - 1);
		jPanel_GraphArea.endDate[GROUP_B] = cal.getTime();

		// Index 0 is the blank entry; any other index i selects groups[i - 1].
		if( jComboBox_GroupA.getSelectedIndex() < 1) {
			jPanel_GraphArea.SelectedGroup[GROUP_A] = null;
		} else {
			jPanel_GraphArea.SelectedGroup[GROUP_A] = groupList.groups[jComboBox_GroupA.getSelectedIndex() - 1];
		}

		if( jComboBox_GroupB.getSelectedIndex() < 1) {
			jPanel_GraphArea.SelectedGroup[GROUP_B] = null;
		} else {
			jPanel_GraphArea.SelectedGroup[GROUP_B] = groupList.groups[jComboBox_GroupB.getSelectedIndex() - 1];
		}
		// A's stacked flag comes from the item text beginning with 積; GetGraphType below sets it
		// again while mapping A's type.
		if(jComboBox_GraphTypeA.getSelectedItem() != null) {
			jPanel_GraphArea.bBarA = jComboBox_GraphTypeA.getSelectedItem().toString().startsWith("積");
		} else {
			jPanel_GraphArea.bBarA = false;
		}
		// Graph types depend on DayWidth and the selected groups, so they are computed after both
		// are set.
		jPanel_GraphArea.SelectedGraphType[GROUP_A] = jPanel_GraphArea.GetGraphType(GROUP_A);
		jPanel_GraphArea.SelectedGraphType[GROUP_B] = jPanel_GraphArea.GetGraphType(GROUP_B);

		// Recomputes z-order and draw order, which depend on A's graph-type item.
		jPanel_GraphArea.updateGrABDrawOrder();

		// 表示単位更新
		if(jPanel_GraphArea.SelectedGroup[GROUP_A] != null && jPanel_GraphArea.SelectedGraphType[GROUP_A] != JPanel_GGraph.GRAPHTYPE_NONE && (jPanel_GraphArea.SelectedGraphType[GROUP_A] == JPanel_GGraph.GRAPHTYPE_TOTAL || (jPanel_GraphArea.bBarA && jPanel_GraphArea.DayWidth > 7))) {
			// Group A shows the bracketed total unit when plotting totals, or stacked bars over
			// more than 7 days; the null group makes setTxt_jLabelUnit print that text as given.
			// Otherwise it shows the group's own unit, or the default caption when no group is
			// selected.
			setTxt_jLabelUnit(jLabel_UnitA, null, "[" + jPanel_GraphArea.SelectedGroup[0].UnitTotal + "]");
		} else {
			setTxt_jLabelUnit(jLabel_UnitA, jPanel_GraphArea.SelectedGroup[0], "グループA");
		}

		// Group B switches to the total unit only for totals over more than 7 days.
		if(jPanel_GraphArea.SelectedGroup[GROUP_B] != null && (jPanel_GraphArea.SelectedGraphType[GROUP_B] == JPanel_GGraph.GRAPHTYPE_TOTAL && jPanel_GraphArea.DayWidth > 7)) {
			setTxt_jLabelUnit(jLabel_UnitB, null, "[" + jPanel_GraphArea.SelectedGroup[1].UnitTotal + "]");
		} else {
			setTxt_jLabelUnit(jLabel_UnitB, jPanel_GraphArea.SelectedGroup[1], "グループB");
		}

		// Re-lays the legend areas because their labels just changed.
		AdjustNotesArea();

		// Immediate redraw from whatever data are already cached; the loader redraws again as
		// files arrive.
		jPanel_GraphArea.DrawGraph();
		repaint();

		// Only one loader runs at a time: a running one is asked to stop and waited for, then a
		// fresh one starts with the new window.
		if(thGetGraphFile == null) {
			thGetGraphFile = new ThreadGetGraphFile();
			thGetGraphFile.start();
		} else {
			if(!thGetGraphFile.isAlive()){
				thGetGraphFile = new ThreadGetGraphFile();
				thGetGraphFile.start();
			} else {
				thGetGraphFile.bStopFlag = true;
				thGetGraphFile.join();
				thGetGraphFile = new ThreadGetGraphFile();
				thGetGraphFile.start();
			}
		}

	}

	/**
	 * A null group shows sDefault, a group with a blank unit shows nothing, and any other group
	 * shows its unit in brackets.
	 */
	private void setTxt_jLabelUnit(JLabel jLabel, Group group, String sDefault) {
		if(group == null) {
			jLabel.setText(sDefault);
		} else {
			if(group.Unit.trim().equals("")) jLabel.setText("");
			else jLabel.setText("[" + group.Unit + "]");
		}
	}

	/**
	 * 引数 int AorBorAB : 0:グループAのみ 1:グループBのみ それ以外:両方
	 */
	private void ChangeComboBoxGraphType(int AorBorAB) {
		// Chooses which item set each graph-type combo should hold from the group kind (PI, DIO,
		// other) and the day width, and rewrites a combo only when its set changes.
		int daywidth = jComboBox_DayWidth.getSelectedIndex() + 1;
		int combotype = -1;
		int index;

		// Before FirstJob builds the groups there is nothing to classify.
		if(groupList == null) return;
		if(groupList.groups == null) return;

		for(int ab=0;ab<2;ab++){
			// Skips A when only B was asked for and B when only A was: argument 0 handles A, 1
			// handles B, and any other value both.
			if((ab != GROUP_A || AorBorAB != GROUP_B) && (ab != GROUP_B || AorBorAB != GROUP_A))
			{
				JComboBox combobox;
				if(ab == 0) combobox = jComboBox_GraphTypeA;
				else combobox = jComboBox_GraphTypeB;
				if(combobox == null) continue;
				// Combo index minus one is the groupList index; the blank entry gives -1 and is
				// skipped.
				if(ab == 0) index = jComboBox_GroupA.getSelectedIndex() - 1;
				else index = jComboBox_GroupB.getSelectedIndex() - 1;
				if(index < 0) continue;	// 空欄

				// Only PI groups in A get item sets 5 and 6, which include the stacked item; a PI
				// group in B gets the line sets 1 or 2. Width 8 or more switches 5 to 6 and 1 to
				// 2.
				if(groupList.groups[index].bPI) {
					if(ab == GROUP_A){
						if(daywidth < 8) combotype = 5;
						else combotype = 6;
					} else {
						if(daywidth < 8)
							combotype = 1;
						else combotype = 2;
					}
				} else {
					// DIO groups get the step-graph set 3 at any width; other groups get set 1
					// under 8 days and the daily average, max and min set 4 from 8 days.
					if(groupList.groups[index].bDIO) combotype = 3;
					else {
						if(daywidth < 8) combotype = 1;
						else combotype = 4;
					}
				}

				// Leaving an unchanged set alone keeps the user's pick. Example: a PI group in A
				// going from 3 to 5 days stays on set 5; going from 7 to 8 days switches to set 6
				// and selects its first item.
				if(ComboTypeBefore[ab] != combotype){
					combobox.removeAllItems();
					switch(combotype){
					case 1: //分データ
						combobox.addItem("折れ線");
						break;
					case 2: //合計グラフ
						combobox.addItem("合計-折れ線");
						combobox.addItem("最大-折れ線");
						break;
					case 3: //DIO
						combobox.addItem("矩形");
						break;
					case 4: //日データ
						combobox.addItem("平均-折れ線");
						combobox.addItem("最大-折れ線");
						combobox.addItem("最小-折れ線");
						break;
					case 5: //分データPI
						combobox.addItem("積上げ");
						combobox.addItem("折れ線");
						break;
					case 6: //日データPI
						combobox.addItem("積上げ");
						combobox.addItem("合計-折れ線");
						combobox.addItem("最大-折れ線");
						break;
					}

					// Records the set for the next comparison; the first item of the new set
					// becomes the selection.
					ComboTypeBefore[ab] = combotype;
					combobox.setSelectedIndex(0);
				}
			}
		}
	}

	/**
	 * Loads the device list relative to the code base and repaints before returning it.
	 */
	private DeviceList GetSensorList() {
		DeviceList newDevLst = null;
		newDevLst = DeviceList.GetDeviceList(CodeBaseUrl, true);
		repaint();
		return newDevLst;
	}
	/**
	 * Rebuilds one group's day combo to the length of the selected month, keeping the stored end
	 * day where it still fits.
	 */
	private synchronized void SetDayComboBoxItem(int AorB) {

		JComboBox jComboBox_Year,jComboBox_DayEnd,jComboBox_MonthEnd;
		if(AorB == GROUP_A) {
			jComboBox_Year = jComboBox_YearA;
			jComboBox_DayEnd = jComboBox_DayEndA;
			jComboBox_MonthEnd = jComboBox_MonthEndA;
		} else {
			jComboBox_Year = jComboBox_YearB;
			jComboBox_DayEnd = jComboBox_DayEndB;
			jComboBox_MonthEnd = jComboBox_MonthEndB;
		}

		// The getters create these combos at different moments during layout, so early calls find
		// some still null and do nothing.
		if(jComboBox_Year==null) return;
		if(jComboBox_DayEnd==null) return;
		if(jComboBox_MonthEnd==null) return;

		Calendar cal = Calendar.getInstance();
		try{
			// Rebuilds only when year or month differs from the stored end date, or when the list
			// is not built yet (fewer than 28 items, shorter than any month).
			if( Integer.parseInt(jComboBox_Year.getSelectedItem().toString()) != YearEnd[AorB] ||
				jComboBox_MonthEnd.getSelectedIndex() + 1 != MonthEnd[AorB] ||
				jComboBox_DayEnd.getItemCount() < 28) // 日の項目が未作成の場合
				{

				// Day 1 of the selected month; getActualMaximum then gives its length, 28 or 29
				// for February.
				cal.set(Integer.parseInt(jComboBox_Year.getSelectedItem().toString()), Integer.parseInt(jComboBox_MonthEnd.getSelectedItem().toString()) - 1,1);
				int max = cal.getActualMaximum(Calendar.DATE);
				// A list of the same length already fits the month.
				if(jComboBox_DayEnd.getItemCount() != max) {
					jComboBox_DayEnd.removeAllItems();

					for(int i=0;i<max;i++)
						jComboBox_DayEnd.addItem(String.valueOf(i+1));

					// Restores the stored end day, clamped to the new month. Example: stored day
					// 31 and a switch to a 30-day month select day 30 (index 29).
					int index = DayEnd[AorB] - 1;
					if(index < 0 ) jComboBox_DayEnd.setSelectedIndex(0);
					else if(index < max) jComboBox_DayEnd.setSelectedIndex(index);
					else jComboBox_DayEnd.setSelectedIndex(max -1);
				}
			}
		}catch(RuntimeException e){
			e.printStackTrace();
		}
	}

	/**
	 * Turns a group's end-date combos into its start date. An end in the future is pulled back to
	 * today, and a start too far back is pulled forward to the scroll minimum. It then writes the
	 * scroll position, the stored date arrays and the start and weekday labels.
	 */
	private void SetStartDate(int AorB) {
		JComboBox jComboBox_Year;
		JComboBox jComboBox_MonthEnd;
		JComboBox jComboBox_DayEnd;
		JScrollBar jScrollBar;
		JLabel jLabel_MonthStart;
		JLabel jLabel_DayStart;
		JLabel jLabel_WeekStart;
		JLabel jLabel_WeekEnd;

		if(AorB == GROUP_A) {
			jComboBox_Year = jComboBox_YearA;
			jComboBox_MonthEnd = jComboBox_MonthEndA;
			jComboBox_DayEnd = jComboBox_DayEndA;
			jScrollBar = jScrollBar_A;
			jLabel_MonthStart = jLabel_MonthStartA;
			jLabel_DayStart = jLabel_DayStartA;
			jLabel_WeekStart = jLabel_WeekStartA;
			jLabel_WeekEnd = jLabel_WeekEndA;
		} else {
			jComboBox_Year = jComboBox_YearB;
			jComboBox_MonthEnd = jComboBox_MonthEndB;
			jComboBox_DayEnd = jComboBox_DayEndB;
			jScrollBar = jScrollBar_B;
			jLabel_MonthStart = jLabel_MonthStartB;
			jLabel_DayStart = jLabel_DayStartB;
			jLabel_WeekStart = jLabel_WeekStartB;
			jLabel_WeekEnd = jLabel_WeekEndB;
		}

		// Nothing to read until the day combo exists and holds a selection.
		if(jComboBox_DayEnd==null) return;
		if(jComboBox_DayEnd.getSelectedItem()==null) return;

		// Any exception, such as an unparsable combo item, is printed and leaves the stored dates
		// unchanged.
		try{
			Calendar calend = Calendar.getInstance();
			Calendar calstart = Calendar.getInstance();

			// Whole days since the epoch, for now.
			long today = calend.getTimeInMillis() / 86400000L;

			// set(year, month, day) keeps the current time of day, so endday and today are divided
			// at the same clock time and their difference is the number of days between the two
			// dates.
			calend.set(Integer.parseInt(jComboBox_Year.getSelectedItem().toString()) , Integer.parseInt(jComboBox_MonthEnd.getSelectedItem().toString()) -1 , Integer.parseInt(jComboBox_DayEnd.getSelectedItem().toString()));

			long endday = calend.getTimeInMillis() / 86400000L;

			// Index of the width combo, one less than the day count, which is the distance from
			// start to end.
			int daywidth = jComboBox_DayWidth.getSelectedIndex();

			// 終了日が未来の場合は今日に戻す
			if(today < endday){
				// End in the future: the end becomes today, the scroll bar goes to 0, and the
				// combos show today.
				calend = Calendar.getInstance();
				jScrollBar.setValue(0);

				calstart = Calendar.getInstance();
				int year = calstart.get(Calendar.YEAR);
				calstart.add(Calendar.DATE, -daywidth);
				jComboBox_Year.setSelectedIndex(year - calend.get(Calendar.YEAR));
				jComboBox_MonthEnd.setSelectedIndex(calend.get(Calendar.MONTH));
				int index = calend.get(Calendar.DATE) - 1;
				if(index < jComboBox_DayEnd.getItemCount()) jComboBox_DayEnd.setSelectedIndex(index);

			}
			// Start = end - width index. Example: end on the 8th and a 7-day width (index 6) give
			// a start on the 2nd.
			calstart.setTime(calend.getTime());
			calstart.add(Calendar.DATE, -daywidth);

			long startday = calstart.getTimeInMillis() / 86400000L;

			// 開始日がスクロール範囲の下限を超える場合は下限に合わせる
			if(startday - today < (long)SCROLLBAR_MINIMUM) {
				// Start more than 730 days back: pin the start at the minimum, set end = start +
				// width index, and show that end in the combos.
				jScrollBar.setValue(SCROLLBAR_MINIMUM);
				calstart = Calendar.getInstance();
				int year = calstart.get(Calendar.YEAR);
				calstart.add(Calendar.DATE, SCROLLBAR_MINIMUM);
				calend.setTime(calstart.getTime());
				calend.add(Calendar.DATE, daywidth);
				jComboBox_Year.setSelectedIndex(year - calend.get(Calendar.YEAR));
				jComboBox_MonthEnd.setSelectedIndex(calend.get(Calendar.MONTH));
				int index = calend.get(Calendar.DATE) - 1;
				if(index < jComboBox_DayEnd.getItemCount()) jComboBox_DayEnd.setSelectedIndex(index);

			}
			if(jScrollBar!=null) {
				// Visible amount = width index, so the scroll model caps the value at -index and
				// the end day stays at or before today. Example: a 7-day width allows values from
				// -730 to -6.
				jScrollBar.setVisibleAmount(jComboBox_DayWidth.getSelectedIndex());
				// Position is the start's offset from today, for example -8 when the start is
				// eight days ago.
				jScrollBar.setValue((int)(startday - today));
			}

			// Stores the applied end and start; the combo listeners compare against these.
			DayEnd[AorB] = jComboBox_DayEnd.getSelectedIndex() + 1;
			MonthEnd[AorB] = jComboBox_MonthEnd.getSelectedIndex() + 1;
			YearEnd[AorB] = Integer.parseInt(jComboBox_Year.getSelectedItem().toString());
			DayStart[AorB] = calstart.get(Calendar.DATE);
			MonthStart[AorB] = calstart.get(Calendar.MONTH) + 1;
			YearStart[AorB] = calstart.get(Calendar.YEAR);
			jLabel_MonthStart.setText(String.valueOf(MonthStart[AorB]));
			jLabel_DayStart.setText(String.valueOf(DayStart[AorB]));
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the - 1.
			jLabel_WeekStart.setText(STRING_WEEK[calstart.get(Calendar.DAY_OF_WEEK) - 1 ]);
			jLabel_WeekEnd.setText(STRING_WEEK[calend.get(Calendar.DAY_OF_WEEK) - 1 ]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * This method initializes jComboBox_YearA
	 *
	 * @return JComboBox
	 */
	private JComboBox getJComboBox_YearA() {
		// Year combo for A: three items, the current year and the two before it.
		if (jComboBox_YearA == null) {
			jComboBox_YearA = new JComboBox();
			jComboBox_YearA.setBounds(new Rectangle(283, 5, 61, 21));
			jComboBox_YearA.setFont(new java.awt.Font("SansSerif",0,12));
			// Rebuilds the day list first, so SetStartDate reads a valid day; SetStartDate runs
			// only when the year differs from the stored one.
			jComboBox_YearA.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					SetDayComboBoxItem(GROUP_A);
					if(YearEnd[GROUP_A] != Integer.parseInt(jComboBox_YearA.getSelectedItem().toString())) SetStartDate(GROUP_A);
				}
			});
			Calendar cal = Calendar.getInstance();
			// Items in falling order, so index = current year - selected year.
			for (int i=0;i<3;i++) jComboBox_YearA.addItem(String.valueOf(cal.get(Calendar.YEAR) - i));
		}
		return jComboBox_YearA;
	}

	/**
	 * This method initializes jComboBox_YearB
	 *
	 * @return JComboBox
	 */
	private JComboBox getJComboBox_YearB() {
		if (jComboBox_YearB == null) {
			jComboBox_YearB = new JComboBox();
			jComboBox_YearB.setBounds(new Rectangle(283, 35, 61, 21));
			jComboBox_YearB.setFont(new java.awt.Font("SansSerif",0,12));
			jComboBox_YearB.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					SetDayComboBoxItem(GROUP_B);
					if(YearEnd[GROUP_B] != Integer.parseInt(jComboBox_YearB.getSelectedItem().toString())) SetStartDate(GROUP_B);
				}
			});
			Calendar cal = Calendar.getInstance();
			for (int i=0;i<3;i++) jComboBox_YearB.addItem(String.valueOf(cal.get(Calendar.YEAR) - i));
		}
		return jComboBox_YearB;
	}

	/**
	 * This method initializes jComboBox_MonthEndA
	 *
	 * @return JComboBox
	 */
	private JComboBox getJComboBox_MonthEndA() {
		// Month combo with items 1 to 12; index + 1 is the month.
		if (jComboBox_MonthEndA == null) {
			jComboBox_MonthEndA = new JComboBox();
			jComboBox_MonthEndA.setBounds(new Rectangle(367, 5, 43, 21));
			jComboBox_MonthEndA.setFont(new java.awt.Font("SansSerif",0,12));
			// Same order as the year combo: day list first, then the start date only when the
			// month actually changed.
			jComboBox_MonthEndA.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					SetDayComboBoxItem(GROUP_A);
					if(MonthEnd[GROUP_A] != jComboBox_MonthEndA.getSelectedIndex() + 1) SetStartDate(GROUP_A);
				}
			});
			for (int i=1;i<=12;i++) jComboBox_MonthEndA.addItem(String.valueOf(i));
		}
		return jComboBox_MonthEndA;
	}

	/**
	 * This method initializes jComboBox_MonthEndB
	 *
	 * @return JComboBox
	 */
	private JComboBox getJComboBox_MonthEndB() {
		if (jComboBox_MonthEndB == null) {
			jComboBox_MonthEndB = new JComboBox();
			jComboBox_MonthEndB.setBounds(new Rectangle(367, 35, 43, 21));
			jComboBox_MonthEndB.setFont(new java.awt.Font("SansSerif",0,12));
			jComboBox_MonthEndB.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					SetDayComboBoxItem(GROUP_B);
					if(MonthEnd[GROUP_B] != jComboBox_MonthEndB.getSelectedIndex() + 1) SetStartDate(GROUP_B);
				}
			});
			for (int i=1;i<=12;i++) jComboBox_MonthEndB.addItem(String.valueOf(i));
		}
		return jComboBox_MonthEndB;
	}

	/**
	 * This method initializes jComboBox_DayEndA
	 *
	 * @return JComboBox
	 */
	private JComboBox getJComboBox_DayEndA() {
		// Day combo for A, filled by SetDayComboBoxItem.
		if (jComboBox_DayEndA == null) {
			jComboBox_DayEndA = new JComboBox();
			jComboBox_DayEndA.setBounds(new Rectangle(433, 5, 43, 21));
			jComboBox_DayEndA.setFont(new java.awt.Font("SansSerif",0,12));
			jComboBox_DayEndA.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The item-count check ignores selection events raised while
					// SetDayComboBoxItem empties and refills the list; the stored-day check
					// ignores reselection of the day already applied.
					if(jComboBox_DayEndA.getItemCount() > 27 && DayEnd[GROUP_A] != jComboBox_DayEndA.getSelectedIndex() + 1 ) SetStartDate(GROUP_A);
				}
			});
		}
		return jComboBox_DayEndA;
	}

	/**
	 * This method initializes jComboBox_DayEndB
	 *
	 * @return JComboBox
	 */
	private JComboBox getJComboBox_DayEndB() {
		// Same behaviour as A's day combo, for B.
		if (jComboBox_DayEndB == null) {
			jComboBox_DayEndB = new JComboBox();
			jComboBox_DayEndB.setFont(new java.awt.Font("SansSerif",0,12));
			jComboBox_DayEndB.setBounds(new Rectangle(433, 35, 43, 21));
			jComboBox_DayEndB.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if(jComboBox_DayEndB.getItemCount() > 27 && DayEnd[GROUP_B] != jComboBox_DayEndB.getSelectedIndex() + 1 ) SetStartDate(GROUP_B);
				}
			});
		}
		return jComboBox_DayEndB;
	}

	/**
	 * This method initializes jPanel_Scroll
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel_Scroll() {
		// Scroll bars in the centre, time-axis captions below and the A/B labels to the west.
		if (jPanel_Scroll == null) {
			jPanel_Scroll = new JPanel();
			jPanel_Scroll.setOpaque(false);
			jPanel_Scroll.setLayout(new BorderLayout());
			jPanel_Scroll.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel_Scroll.add(getJPanel(), BorderLayout.CENTER);
			jPanel_Scroll.add(getJPanel_Label(), BorderLayout.SOUTH);
			jPanel_Scroll.add(getJPanel_AB(), BorderLayout.WEST);
		}
		return jPanel_Scroll;
	}

	/**
	 * This method initializes jPanel_Label
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel_Label() {
		// Captions under the scroll bars: two years ago at the left end, one year ago in the
		// middle, now at the right, matching the -730..0 range.
		if (jPanel_Label == null) {
			jLabel_2yearsago = new JLabel();
			jLabel_2yearsago.setText("  2年前");
			jLabel_2yearsago.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_2yearsago.setForeground(new Color(0, 102, 153));
			jLabel_today = new JLabel();
			jLabel_today.setText("現在");
			jLabel_today.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_today.setForeground(new Color(0, 102, 153));
			jLabel_1yearago = new JLabel();
			jLabel_1yearago.setText("1年前");
			jLabel_1yearago.setForeground(new Color(0, 102, 153));
			jLabel_1yearago.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_1yearago.setHorizontalAlignment(SwingConstants.CENTER);
			jPanel_Label = new JPanel();
			jPanel_Label.setOpaque(false);
			jPanel_Label.setLayout(new BorderLayout());
			jPanel_Label.setPreferredSize(new Dimension(10, 20));
			jPanel_Label.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel_Label.add(jLabel_2yearsago, BorderLayout.WEST);
			jPanel_Label.add(jLabel_1yearago, BorderLayout.CENTER);
			jPanel_Label.add(jLabel_today, BorderLayout.EAST);
		}
		return jPanel_Label;
	}

	/**
	 * This method initializes jPanel_AB
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel_AB() {
		// Labels A and B beside their scroll bars.
		if (jPanel_AB == null) {
			BorderLayout borderLayout = new BorderLayout();
			jLabel_B = new JLabel();
			jLabel_B.setText("B");
			jLabel_B.setForeground(Config.GroupBStringColor);
			jLabel_B.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_B.setName("jLabel_B");
			jLabel_A = new JLabel();
			jLabel_A.setText("A");
			jLabel_A.setForeground(Config.GroupAStringColor);
			jLabel_A.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_A.setName("jLabel_A");
			jPanel_AB = new JPanel();
			jPanel_AB.setOpaque(false);
			jPanel_AB.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 4));
			jPanel_AB.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel_AB.setLayout(borderLayout);
			jPanel_AB.add(jLabel_A, BorderLayout.NORTH);
			jPanel_AB.add(jLabel_B, BorderLayout.SOUTH);
		}
		return jPanel_AB;
	}

	/**
	 * This method initializes jComboBox_GroupA
	 *
	 * @return JComboBox
	 */
	private JComboBox getJComboBox_GroupA() {
		// Group A selector; its action listener rebuilds only A's graph-type items, and the item
		// listener feeds the state wrapper.
		if (jComboBox_GroupA == null) {
			jComboBox_GroupA = new JComboBox();
			jComboBox_GroupA.setFont(new java.awt.Font("SansSerif",0,12));
			jComboBox_GroupA.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					ChangeComboBoxGraphType(GROUP_A);
				}
			});
			jComboBox_GroupA.addItemListener(appState.grASelSt);
		}
		return jComboBox_GroupA;
	}

	/**
	 * This method initializes jComboBox_GroupB
	 *
	 * @return JComboBox
	 */
	private JComboBox getJComboBox_GroupB() {
		// Same as the group A selector, for B.
		if (jComboBox_GroupB == null) {
			jComboBox_GroupB = new JComboBox();
			jComboBox_GroupB.setFont(new java.awt.Font("SansSerif",0,12));
			jComboBox_GroupB.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					ChangeComboBoxGraphType(GROUP_B);
				}
			});
			jComboBox_GroupB.addItemListener(appState.grBSelSt);
		}
		return jComboBox_GroupB;
	}

	/**
	 * This method initializes jPanel_GroupNotes
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel_GroupNotes() {
		// Top strip: A's refresh button, graph type and unit on the west, B's on the east, both
		// legend areas in the centre.
		if (jPanel_GroupNotes == null) {
			jPanel_GroupNotes = new JPanel();
			jPanel_GroupNotes.setOpaque(false);
			jPanel_GroupNotes.setLayout(new BorderLayout());
			jPanel_GroupNotes.setBorder(BorderFactory.createEmptyBorder(6, 0, 0, 0));
			jPanel_GroupNotes.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel_GroupNotes.setOpaque(false);
			jPanel_GroupNotes.setPreferredSize(new Dimension(291, 110));
			jPanel_GroupNotes.add(getJPanel_TypeA(), BorderLayout.WEST);
			jPanel_GroupNotes.add(getJPanel_TypeB(), BorderLayout.EAST);
			jPanel_GroupNotes.add(getJPanel_GroupCenter(), BorderLayout.CENTER);
		}
		return jPanel_GroupNotes;
	}

	/**
	 * This method initializes jPanel_TypeA
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel_TypeA() {
		// A's column: refresh button on top, graph-type combo in the middle, and the unit label at
		// the bottom, whose text RefreshNotes sets.
		if (jPanel_TypeA == null) {
			BorderLayout typeLayoutA = new BorderLayout();
			typeLayoutA.setVgap(5);
			jLabel_UnitA = new JLabel();
			jLabel_UnitA.setText("グループA");
			jLabel_UnitA.setVerticalAlignment(SwingConstants.BOTTOM);
			jLabel_UnitA.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_UnitA.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_UnitA.setPreferredSize(new Dimension(55, 40));
			jLabel_UnitA.setForeground(Config.GroupAStringColor);
			jPanel_TypeA = new JPanel();
			jPanel_TypeA.setLayout(typeLayoutA);
			jPanel_TypeA.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel_TypeA.setBorder(BorderFactory.createEmptyBorder(0, 6, 6, 6));
			jPanel_TypeA.setOpaque(false);
			jPanel_TypeA.setPreferredSize(new Dimension(90, 10));
			jPanel_TypeA.add(getJComboBox_GraphTypeA(), BorderLayout.CENTER);
			jPanel_TypeA.add(getJButton_ReDraw(), BorderLayout.NORTH);
			jPanel_TypeA.add(jLabel_UnitA, BorderLayout.SOUTH);
		}
		return jPanel_TypeA;
	}

	/**
	 * This method initializes jPanel_TypeB
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel_TypeB() {
		// B's column, with the same layout as A's.
		if (jPanel_TypeB == null) {
			BorderLayout typeLayoutB = new BorderLayout();
			typeLayoutB.setVgap(5);
			jLabel_UnitB = new JLabel();
			jLabel_UnitB.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel_UnitB.setText("グループB");
			jLabel_UnitB.setVerticalAlignment(SwingConstants.BOTTOM);
			jLabel_UnitB.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_UnitB.setPreferredSize(new Dimension(56, 40));
			jLabel_UnitB.setForeground(Config.GroupBStringColor);
			jPanel_TypeB = new JPanel();
			jPanel_TypeB.setLayout(typeLayoutB);
			jPanel_TypeB.setBorder(BorderFactory.createEmptyBorder(0, 6, 6, 6));
			jPanel_TypeB.setPreferredSize(new Dimension(90, 10));
			jPanel_TypeB.setOpaque(false);
			jPanel_TypeB.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel_TypeB.add(getJComboBox_GraphTypeB(), BorderLayout.CENTER);
			jPanel_TypeB.add(getJButton_ReDraw3(), BorderLayout.NORTH);
			jPanel_TypeB.add(jLabel_UnitB, BorderLayout.SOUTH);
		}
		return jPanel_TypeB;
	}

	/**
	 * テクスチャ背景付きの凡例パネル
	 */
	private class JPanel_Note extends JPanel {
		private static final long serialVersionUID = 1L;
		private TexturePaint texture;

		/**
		 * The texture is kept for paintComponent; init only stores it.
		 */
		JPanel_Note(TexturePaint tex){
			init(tex);
		}

		private void init(TexturePaint tex){
			try {
				texture = tex;

			}catch(RuntimeException e){
				e.printStackTrace();
			}

		}

		/**
		 * Fills the texture into a rounded rectangle inset 2 px, draws a gray rounded border at
		 * the edge, then paints as a normal panel; the panel is non-opaque, so
		 * super.paintComponent adds no background over the texture.
		 */
		public void paintComponent( Graphics g ){
			Graphics2D g2 = (Graphics2D)g;
			g2.setPaint(texture);
			g2.fill(new RoundRectangle2D.Double(2, 2 , getWidth() - 4, getHeight() - 4, 9, 9));
			g2.setColor(Color.GRAY);
			g2.drawRoundRect(0,0,getWidth() - 1,getHeight() - 1,10, 10);
			super.paintComponent( g );
		}
	}

	/**
	 * Graph panel. DrawGraph renders axes, grid and the selected groups into a fresh image and
	 * swaps it in, and paintComponent only copies that image. RefreshNotes sets the public fields;
	 * nowPlot comes from DrawGraph(plot) during the hover lookup.
	 */
	private class JPanel_GGraph extends JPanel {

		private static final long serialVersionUID = 1L;

		/**
		 * Graph types returned by GetGraphType; NONE means the group is not drawn.
		 */
		private static final int GRAPHTYPE_NONE = 0;
		private static final int GRAPHTYPE_MAX = 1;
		private static final int GRAPHTYPE_MIN = 2;
		private static final int GRAPHTYPE_AVE = 3;
		private static final int GRAPHTYPE_TOTAL = 4;
		private static final int GRAPHTYPE_DIO = 5;
		private static final int GRAPHTYPE_BAR = 6;

		/**
		 * Last completed image; g2Graph is the Graphics of the image being drawn now and is shared
		 * with the draw helpers.
		 */
		private BufferedImage OffImageGraph;
		private Graphics2D g2Graph;

		private static final int fontSize = 12;

		/**
		 * yyyyMMdd keys used to look each day up in the sensors' data hash tables.
		 */
		private final SimpleDateFormat sdf_key = new SimpleDateFormat("yyyyMMdd");
		private final SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy年MM月dd日");
		/**
		 * Raw zone offset without daylight saving; (epoch ms + offset) % dayTime gives
		 * milliseconds since local midnight in the DIO graph.
		 */
		private final long TimeOffset = TimeZone.getDefault().getRawOffset();
		private static final long dayTime = 24 * 60 * 60 * 1000;

		/**
		 * Set by RefreshNotes: the groups (null when not shown), the window length, per-group end
		 * dates and graph types.
		 */
		public Group[] SelectedGroup = new Group[2];//選択されたグループ
		public int DayWidth;//表示する期間
		public Date[] endDate = new Date[2];//終了日
		public int[] SelectedGraphType = new int[2];

		/**
		 * Point whose value box is shown and which is drawn enlarged; null when there is none.
		 */
		private Plot nowPlot;

		/**
		 * True while A shows stacked bars.
		 */
		public boolean bBarA;	// A積み上げ表示フラグ

		/**
		 * Marker sizes, set on each DrawGraph from the window and the area width; the adjust
		 * values are half-widths used for centring.
		 */
		private int ovalwidth;
		private int ovaladjust;
		private int plotwidth;
		private int plotadjust;

		/**
		 * grABGraphZOrder lists groups topmost first and drives hit testing; grABDrawOrder is its
		 * reverse, so the topmost group is painted last. With A stacked the z-order is B then A,
		 * so B's lines paint over A's bars.
		 */
		private int[] grABGraphZOrder = new int[2];
		private int[] grABDrawOrder = new int[2];

		/**
		 * A stacked item puts B on top; any other item, or none, restores A on top.
		 */
		private void updateGrABGraphZOrder() {
			if(jComboBox_GraphTypeA.getSelectedItem() != null) {
				if(jComboBox_GraphTypeA.getSelectedItem().toString().startsWith("積")) {
					grABGraphZOrder[0] = GROUP_B;
					grABGraphZOrder[1] = GROUP_A;
				} else {
					// 初期に戻す
					setDefaultGrABGraphZOrder();
				}
			} else {
				// 初期に戻す
				setDefaultGrABGraphZOrder();
			}
		}

		private void setDefaultGrABGraphZOrder() {
			grABGraphZOrder[0] = GROUP_A;
			grABGraphZOrder[1] = GROUP_B;
		}

		public int[] getGrABGraphZOrder() {
			return grABGraphZOrder;
		}

		/**
		 * Draw order mirrors z-order: with two entries, draw[0] = z[1] and draw[1] = z[0].
		 */
		private void updateGrABDrawOrder() {
			updateGrABGraphZOrder();
			for(int i=0; i<grABDrawOrder.length; i++) {
				grABDrawOrder[i] = grABGraphZOrder[grABGraphZOrder.length-1 - i];
			}
		}

		private int[] getGrABDrawOrder() {
			return grABDrawOrder;
		}

		// アプレットの初期化完了フラグ
		private boolean appletInitEndFlg;

		JPanel_GGraph(){
			init();
		}

		/**
		 * Resets the drawing state; appletInitEndFlg false keeps DrawGraph idle until FirstJob
		 * finishes.
		 */
		void init(){
			appletInitEndFlg = false;
			OffImageGraph = null;
			g2Graph = null;
			nowPlot = null;
			SelectedGroup[0] = null;
			SelectedGroup[1] = null;
			DayWidth = 1;
			endDate[0] = null;
			endDate[1] = null;
			SelectedGraphType[0] = 0;
			SelectedGraphType[1] = 0;
			bBarA = false;	// A積み上げ表示フラグ
			updateGrABDrawOrder();

			ovalwidth = 1;
			ovaladjust = 0;
			plotwidth = 1;
			plotadjust = 0;
		}

		/**
		 * Only copies the last finished image; all drawing happens in DrawGraph.
		 */
		public void paintComponent( Graphics g ){

			try{
				g.drawImage(OffImageGraph,0,0,this);
			}catch(RuntimeException e){
				e.printStackTrace();
			}
		}

		/**
		 * Redraws while keeping the current highlighted point.
		 */
		public void DrawGraph() {
			DrawGraph(nowPlot);
		}

		/**
		 * Synchronized because the event thread, the loader thread and the lookup thread all call
		 * it, and they share g2Graph, nowPlot and the Plot arrays. It builds a whole image
		 * off-screen and installs it only after success.
		 */
		public synchronized void DrawGraph(Plot plot) {

			// 初期化完了前は描画しない
			if(!appletInitEndFlg) return;

			// Height below the plot area for the date labels; it grows by one text line when B's
			// dates need their own row.
			int areaUnderHeight = 25;
			int scaleSize = 10;	//目盛り数の初期値
			DecimalFormat df = new DecimalFormat("###,###.###");

			double xcount;	//X軸目盛り数
			boolean bNightView = false; //夜間の背景

			// Passing null clears the highlight and the value box.
			nowPlot = plot;

			// The end date falls back to now when RefreshNotes has not set one.
			if(endDate[0] == null) endDate[0] = new Date();
			if(endDate[1] == null) endDate[1] = new Date();

			int panelWidth = getWidth();
			int panelHeight = getHeight();
			if(panelWidth < 0) return;
			if(panelHeight < 0) return;

			// A new image each time; the old one stays visible until the swap at the end.
			BufferedImage tmpOffImage = new BufferedImage(panelWidth,panelHeight, BufferedImage.TYPE_INT_ARGB);
			g2Graph = tmpOffImage.createGraphics();
			g2Graph.setBackground(Config.zeroColor);
			g2Graph.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2Graph.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
			Stroke stroke = g2Graph.getStroke();

			Font gFont = g2Graph.getFont().deriveFont((float)fontSize);
			g2Graph.setFont(gFont);
			FontMetrics fm = g2Graph.getFontMetrics();
			// Text line height, used to place labels and the value box.
			double fh = fm.getHeight();	// 目安

			// Number of horizontal grid steps: from B alone, A alone (its stacked scale when
			// bBarA) or the larger of both, so both axes share one grid; it stays 10 with no
			// group.
			if (SelectedGroup[GROUP_A] == null){	// グループA is Null
				if (SelectedGroup[GROUP_B] != null) scaleSize = SelectedGroup[GROUP_B].GParam.scaleCount;
			} else {								// グループA is Not Null
				if (SelectedGroup[GROUP_B] == null) {	// グループB is Null
					 if(bBarA) { 	// A積み上げ表示フラグ is On
						 scaleSize = SelectedGroup[GROUP_A].GParamBar.scaleCount;
					 } else { // A積み上げ表示フラグ is Off
						 scaleSize = SelectedGroup[GROUP_A].GParam.scaleCount;
					 }
				} else {								// グループB is Not Null
					 if(bBarA) { 	// A積み上げ表示フラグ is On
						 scaleSize = Math.max(SelectedGroup[GROUP_A].GParamBar.scaleCount, SelectedGroup[GROUP_B].GParam.scaleCount);
					 } else { // A積み上げ表示フラグ is Off
						 scaleSize = Math.max(SelectedGroup[GROUP_A].GParam.scaleCount, SelectedGroup[GROUP_B].GParam.scaleCount);
					 }
					 // With both groups over several days, B's dates go on a second row, which
					 // needs one more line of height.
					 if(DayWidth > 1) {
						 // グループBの日付表示の分の高さを加算する
						 areaUnderHeight += (int)fh;
					 }
				}
			}

			// X slots: 144 ten-minute slots for one day, 48 half-hour slots per day up to 7 days,
			// one slot per day from 8 days; night shading only applies to the first two cases.
			if (DayWidth == 1) {	// 1日の場合
				xcount = 144;	//X軸目盛り数は144個（分データ10分）
				bNightView = true;
			} else if(DayWidth < 8){ //１週間未満の場合
				xcount = 48 * DayWidth;	//X軸目盛り数は48*表示日数（30分データ）
				bNightView = true;
			} else {	// １週間以上の場合
				xcount = DayWidth; 	//X軸目盛り数は表示日数（日データ）
				bNightView = false;
			}

			// グラフ表示エリアの定義
			Rectangle areaRect = new Rectangle();
			// Plot area with 48 px side margins for the two Y scales and 10 px on top. Example: a
			// 700 x 400 panel with both groups over 3 days and 15 px text gives width 604, height
			// 400 - 10 - 40 = 350, xcount 144 and gridX about 4.2.
			areaRect.x = 48;
			areaRect.y = 10;
			areaRect.width = panelWidth - areaRect.x * 2;
			areaRect.height = panelHeight - areaRect.y - areaUnderHeight;
			if (areaRect.width < 0) areaRect.width = 0;
			if (areaRect.height < 0) areaRect.height = 0;
			double gridX = (double)areaRect.width / (double)xcount;	//X軸目盛りの幅
			double gridY = (double)areaRect.height / (double)scaleSize;	//Y軸目盛りの幅

			// Marker width shrinks with more days and grows with width. Example: 3 days at width
			// 604 give 5 - 1 + 2 = 6; 14 days at width 604 give 2 + 6 = 8; the cap is 10.
			if (DayWidth < 8) {
				ovalwidth = 5 - DayWidth / 2 + areaRect.width / 300;
			} else {
				ovalwidth = 2 + areaRect.width / 100;
			}
			if(ovalwidth > 10) ovalwidth = 10;
					ovaladjust = ovalwidth / 2;
			// The highlighted marker is 1.5 times the normal one: 6 gives 9, with half-width 4.
			plotwidth = (int)(ovalwidth * 1.5);
				plotadjust = plotwidth / 2;

			// グラフ表示エリアの背景
			g2Graph.setPaint(TextureGraph);
			// The texture fills the inside of the frame drawn later.
			g2Graph.fillRect(
					areaRect.x + 2,
					areaRect.y + 2,
					areaRect.width - 3,
					areaRect.height - 3
			);

			// Grid, then graphs; then it clears the bands above and below the area, removing lines
			// and markers that ran past the scale, and finally draws the frame, scales and value
			// box on top.
			try{
			//グリッドを描く
				DrawGrid(g2Graph, areaRect, scaleSize, gridY, xcount, bNightView);
			//グラフを描く
				DrawGraphSelect(areaRect, scaleSize);

			//グラフ表示エリア外をクリアする
				g2Graph.setStroke(stroke);
				// clearRect fills with the background set to zeroColor.
				g2Graph.clearRect(
						0,
						0,
						panelWidth,
						areaRect.y
				);
				g2Graph.clearRect(
						0,
						areaRect.y + areaRect.height,
						panelWidth,
						areaUnderHeight
				);

			//グラフ表示エリアの枠
			//-------------
				g2Graph.setColor(Color.GRAY);
				// Gray inner frame plus white outer frame.
				g2Graph.drawRect(
						areaRect.x + 1,
						areaRect.y + 1,
						areaRect.width - 2,
						areaRect.height - 2
				);
				g2Graph.setColor(Color.WHITE);
				g2Graph.drawRect(
						areaRect.x,
						areaRect.y,
						areaRect.width,
						areaRect.height
				);

			//値の表示
			//--------
				DrawXScale(areaRect, fm, g2Graph, gridX, xcount);
				// Both scales are drawn after the clearing, so the dates in the bottom band
				// survive.
				DrawYScale(g2Graph, areaRect, fm, gridY, df);

				// The value box goes last so it covers the graph.
				if(nowPlot != null){
					DrawComment(g2Graph, nowPlot, fm, panelWidth);
				}

				// On any exception the previous image stays on screen.
				OffImageGraph = tmpOffImage;

			}catch (Exception e){
				e.printStackTrace();
			}

		}// ---end of DrawGraph()

		/**
		 *
		 * @param areaRect
		 * @param scaleSize
		 */
		private void DrawGraphSelect(Rectangle areaRect, int scaleSize) {
			// Draws both groups in draw order, picking the routine from window length, group kind
			// and stacking. Only A can be stacked: half-hour bars up to 7 days, daily bars from 8.
			// DIO groups use the step graph at every width.
			int ab;
			Group group;
			int graphtype = GRAPHTYPE_MAX;

			for(int i=0; i<2; i++) {
				// Draw order puts the topmost group last.
				ab = getGrABDrawOrder()[i];
				group = SelectedGroup[ab];
				if(group != null){
					graphtype = SelectedGraphType[ab];
					if(graphtype != GRAPHTYPE_NONE){
						if (DayWidth == 1) {//分データの場合
							if(group.bDIO) {
								DrawGraphLineDIO(g2Graph, areaRect, group, ab, scaleSize, endDate[ab], DayWidth);
							} else {
								if(bBarA && ab == GROUP_A) {
									DrawGraphBar30(g2Graph, areaRect, group, ab, scaleSize, endDate[ab], DayWidth);
								} else {
									DrawGraphLine10(g2Graph, areaRect, group, ab, scaleSize, endDate[ab], DayWidth);
								}
							}
						} else if (DayWidth < 8) { //１週間未満
							if(group.bDIO) {
								DrawGraphLineDIO(g2Graph, areaRect, group, ab, scaleSize, endDate[ab], DayWidth);
							} else {
								if(group.bPI && bBarA && ab == GROUP_A) {
									DrawGraphBar30(g2Graph, areaRect, group, ab, scaleSize, endDate[ab], DayWidth);
								} else {
									DrawGraphLine30(g2Graph, areaRect, group, ab, scaleSize, endDate[ab], DayWidth);
								}
							}
						} else { //１週間以上
							if(group.bDIO) {
								DrawGraphLineDIO(g2Graph, areaRect, group, ab, scaleSize, endDate[ab], DayWidth);
							} else {
								if(group.bPI && bBarA && ab == GROUP_A) {
									DrawGraphBarDay(g2Graph, areaRect, group, ab, scaleSize, endDate[ab], DayWidth);
								} else {
									DrawGraphLineDay(graphtype, g2Graph, areaRect, group, ab, scaleSize, endDate[ab], DayWidth);
								}
							}
						}
					}
				}
			}
		}

		/**
		 *
		 * @param AorB
		 * @return
		 */
		 private int GetGraphType(int AorB) {

			// Maps the selected item and window to a graph type. Example: 14 days, a non-PI group
			// and an item starting 最小 give GRAPHTYPE_MIN; an empty item gives NONE.
			int graphtype = GRAPHTYPE_NONE;
			String strcombo = "";

			Group group = SelectedGroup[AorB];

			if(group == null) return GRAPHTYPE_NONE;

			if(AorB == GROUP_A) strcombo = (String)jComboBox_GraphTypeA.getSelectedItem();
			if(AorB == GROUP_B) strcombo = (String)jComboBox_GraphTypeB.getSelectedItem();
			if(strcombo != null) {
				// An empty item leaves the group undrawn.
				if(strcombo.equals("")) {
					return GRAPHTYPE_NONE;
				} else {
					// 積み上げ情報更新
					if(AorB == GROUP_A) bBarA = jComboBox_GraphTypeA.getSelectedItem().toString().startsWith("積");
					// At one day everything but DIO and A's stacked view becomes AVE, which only
					// marks the group as drawn; DrawGraphLine10 does not look at the type.
					if(DayWidth == 1) {
						if(group.bDIO) graphtype=GRAPHTYPE_DIO;
						else {
							if(bBarA && AorB == GROUP_A) graphtype=GRAPHTYPE_BAR;
							else graphtype=GRAPHTYPE_AVE;
						}
					}else {
						// Up to 7 days: DIO steps, stacked bars for a PI group in A, otherwise AVE
						// half-hour lines.
						if(DayWidth < 8) {
                           if(group.bDIO) graphtype=GRAPHTYPE_DIO;
							else {
								if(group.bPI && bBarA && AorB == GROUP_A) graphtype=GRAPHTYPE_BAR;
								else graphtype=GRAPHTYPE_AVE;
							}
						} else {
							// From 8 days the item prefix picks the daily statistic; any other
							// text, including 最大, gives MAX.
							if(group.bDIO) graphtype=GRAPHTYPE_DIO;
							else {
								if(group.bPI && bBarA && AorB == GROUP_A) graphtype=GRAPHTYPE_BAR;
								else {
									if( strcombo.startsWith("平均") ) graphtype=GRAPHTYPE_AVE;
									else if( strcombo.startsWith("最小") ) graphtype=GRAPHTYPE_MIN;
									else if( strcombo.startsWith("合計") ) graphtype=GRAPHTYPE_TOTAL;
									else graphtype=GRAPHTYPE_MAX;
								}
							}
						}
					}
				}
			}
			return graphtype;
		}

		private void DrawGrid(Graphics2D g2Graph, Rectangle areaRect, int scaleSize, double gridY, double xcount) {
			DrawGrid(g2Graph, areaRect, scaleSize, gridY, xcount);
		}
		/**
		 *
		 * @param g2Graph
		 * @param areaRect
		 * @param scaleSize
		 * @param gridY
		 * @param xcount
		 * @param bNightView
		 */
		private void DrawGrid(Graphics2D g2Graph, Rectangle areaRect, int scaleSize, double gridY, double xcount, boolean bNightView) {
			// Draws a tick and grid line per x slot, night shading in 2 to 7 day views, month
			// starts in long views, and scaleSize horizontal lines.
			double x=0.0, y;
			int i;

			// Grid描画用カレンダー
			Calendar cndA = Calendar.getInstance();
			cndA.setTime(endDate[GROUP_A]);
			// The calendars start at each group's first day and advance one day per slot in long
			// views.
			cndA.add(Calendar.DATE, - DayWidth + 1);

			Calendar cndB = Calendar.getInstance();
			cndB.setTime(endDate[GROUP_B]);
			cndB.add(Calendar.DATE, - DayWidth + 1);

			// Runs xcount + 1 times, so the right edge gets a tick too.
			for (i = 0; i <= xcount; i++) {
				x = areaRect.x + (double)areaRect.width * (double)i / (double)xcount; //x座標決定
				// For 2 to 7 days, the 6:00 tick (i % 48 == 12) shades the six hours after
				// midnight and each midnight tick (i % 48 == 0) the six hours before, darkening
				// 0:00-6:00 and 18:00-24:00. One-day views are excluded by DayWidth > 1.
				if(bNightView && DayWidth > 1 && DayWidth < 8 && i != 0 && (i % 48 == 0 || i % 48 == 12)) {
					double beforex = areaRect.x + (double)areaRect.width * (double)(i-12) / (double)xcount; //12目盛り前のx座標
					g2Graph.setColor(COLOR_NIGHTMASK);
					g2Graph.fillRect(
							(int)beforex,
							areaRect.y,
							(int)(x-beforex),
							areaRect.height
					);
				}

				g2Graph.setColor(Color.GRAY);

				// Short tick below the area at every slot.
				g2Graph.drawLine(
						(int)x,
						areaRect.y + areaRect.height,
						(int)x,
						areaRect.y + areaRect.height + 5
				);

				if(DayWidth > 1 && DayWidth < 8 ){	// １週間未満
					// Day boundaries, 12-hour, 6-hour and hourly lines take different GrayColors
					// entries; odd half-hour slots use zeroColor.
					if(i % 48 == 0) {
						g2Graph.setColor(Config.GrayColors[9]);
					} else if(i % 24 == 0) {
						g2Graph.setColor(Config.GrayColors[15]);
					} else if(i % 12 == 0) {
						g2Graph.setColor(Config.GrayColors[17]);
					} else if(i % 2 == 0) {
						g2Graph.setColor(Config.GrayColors[19]);
					} else {
						g2Graph.setColor(Config.zeroColor);
					}

					g2Graph.drawLine(
							(int)x,
							areaRect.y,
							(int)x,
							areaRect.y + areaRect.height + 3
					);

				} else if(DayWidth > 7 ){	// １週間以上
						// In long views, a line where a month begins takes A's line colour, or B's
						// when only B's date is the 1st.
						if(cndA.get(Calendar.DATE) == 1) {
							g2Graph.setColor(Config.GroupALineColor);
						}
						else if(cndB.get(Calendar.DATE) == 1) {
							g2Graph.setColor(Config.GroupBLineColor);
						}
					else {
						g2Graph.setColor(Config.GrayColors[19]);
					}

					g2Graph.drawLine(
							(int)x,
							areaRect.y,
							(int)x,
							areaRect.y + areaRect.height
					);

					// Stepped on every slot, whatever colour was chosen, to stay aligned with the
					// slot.
					cndA.add(Calendar.DATE, 1);
					cndB.add(Calendar.DATE, 1);
				} else if( DayWidth == 1 ){		// 1日
					// One-day view: every sixth ten-minute slot is an hour line.
					if(i % 6 == 0) {
						g2Graph.setColor(Config.GrayColors[18]);
					} else {
						g2Graph.setColor(Config.GrayColors[21]);
					}
					g2Graph.drawLine(
							(int)x,
							areaRect.y,
							(int)x,
							areaRect.y + areaRect.height
					);
				}
			}

			// Horizontal lines climb from the bottom by gridY, one per scale step.
			y = areaRect.y + areaRect.height;

			g2Graph.setColor(Config.GrayColors[18]);

		//Y軸目盛りを描く
			for (i = 0; i < scaleSize; i++) {
				y -= gridY;
				g2Graph.drawLine(
						areaRect.x,
						(int)y,
						areaRect.x + areaRect.width,
						(int)y
					);
			}
		}

		/**
		 * Draws X labels per group in its own colour: hours 0 to 24 for one day, a date at each
		 * day's midday for up to 7 days, and day numbers for longer windows, with Saturday and
		 * Sunday backgrounds.
		 */
		private void DrawXScale(Rectangle areaRect, FontMetrics fm, Graphics2D g2Graph, double gridX, double xcount) {

		String dS = "";
		int day, month, fw, fh = fm.getHeight();
		int ht, dy, ab;			// 描画先の相対Y位置
		double x;

		for( ab=0; ab<2; ab++ ) {
			// At one day the hour labels are the same for both groups, so B's row is skipped when
			// A has one.
			if(DayWidth == 1 && SelectedGroup[GROUP_A] != null && ab == GROUP_B) break;
			if(this.SelectedGroup[ab] != null) {
				g2Graph.setColor(Color.BLACK);
				// B's labels go one text line lower when A also has labels; DrawGraph reserved
				// that space.
				if(ab != GROUP_A && SelectedGroup[GROUP_A] != null)
					dy = areaRect.y + areaRect.height + fh * 2 ;
				else
					dy = areaRect.y + areaRect.height + fh   ; //y

				if (DayWidth == 1) {
					for (ht = 0; ht <= 24; ht++) {
						x = areaRect.x + (double)areaRect.width * (double)ht / (double)24;
						dS = String.valueOf(ht);
						fw = fm.stringWidth((dS));
						g2Graph.drawString(dS,(int)(x - fw / 2), dy + 0);
					}
					g2Graph.drawString("[時]", areaRect.x + areaRect.width + 8, dy);
				} else if(this.DayWidth < 8){ //１週間未満
					Calendar cnd = Calendar.getInstance();
					cnd.setTime(endDate[ab]);
					cnd.add(Calendar.DATE, - DayWidth + 1);

					for (ht = 0; ht <= xcount; ht++) {
						// The label sits at slot 24 of every 48, which is midday.
						if(ht % 48 == 24) {
							x = areaRect.x + (double)areaRect.width * (double)ht / (double)xcount;
							day = cnd.get(Calendar.DATE);
							month = cnd.get(Calendar.MONTH) + 1;
							dS = String.valueOf(month) + "月" + String.valueOf(day) + "日";

							fw = fm.stringWidth(dS);
							switch(cnd.get(Calendar.DAY_OF_WEEK)) {
							case Calendar.SUNDAY:	//日曜日
								g2Graph.setColor(new Color(255,130,40,70));
								// Weekend background, 8/5 as wide as the text and centred on the
								// label.
								g2Graph.fillRect((int)(x - fw * 8 / 5 / 2), dy - fh * 6 / 7, fw * 8 / 5, fh);
								break;
							case Calendar.SATURDAY:	//土曜日
								g2Graph.setColor(new Color(40,130,255,70));
								g2Graph.fillRect((int)(x - fw * 8 / 5 / 2), dy - fh * 6 / 7, fw * 8 / 5, fh);
								break;
							}

			                cnd.add(Calendar.DATE, 1);
							if(ab == GROUP_A) g2Graph.setColor(Config.GroupAStringColor);
							else g2Graph.setColor(Config.GroupBStringColor);

							g2Graph.drawString(dS,(int)(x - fw / 2), dy + 0);
						}
					}
				} else {
					Calendar cnd = Calendar.getInstance();
					cnd.setTime(endDate[ab]);
					cnd.add(Calendar.DATE, - DayWidth + 1);

					// Labels are centred in each day cell at x + (gridX - fw) / 2.
					for (ht = 0; ht < xcount; ht++) {
						x = areaRect.x + (double)areaRect.width * (double)ht / (double)xcount;
						day = cnd.get(Calendar.DATE);
						dS = String.valueOf(day);

						fw = fm.stringWidth(dS);
						switch(cnd.get(Calendar.DAY_OF_WEEK)) {
						case Calendar.SUNDAY:	//日曜日
							g2Graph.setColor(new Color(255,130,40,60));
							g2Graph.fillRect((int)(x + (gridX - fw * 8 / 5) / 2), dy - fh * 6 / 7, fw * 8 / 5, fh);
							break;
						case Calendar.SATURDAY:	//土曜日
							g2Graph.setColor(new Color(40,130,255,60));
							g2Graph.fillRect((int)(x + (gridX - fw * 8 / 5) / 2), dy - fh * 6 / 7, fw * 8 / 5, fh);
							break;
						}

						if(ab == GROUP_A) g2Graph.setColor(Config.GroupAStringColor);
						else g2Graph.setColor(Config.GroupBStringColor);

						g2Graph.drawString(dS,(int)(x + (gridX - fw) / 2), dy + 0);
		                cnd.add(Calendar.DATE, 1);
					}
					g2Graph.setColor(Color.BLACK);
					g2Graph.drawString("[日]", areaRect.x + areaRect.width + 8, dy);
				}
			}
		}
	}

		/**
		 * Y labels for each visible non-DIO group, A on the left in blue and B on the right in
		 * red, with values scaleMin + i x interval computed in BigDecimal.
		 */
		private void DrawYScale(Graphics2D g2Graph, Rectangle areaRect, FontMetrics fm, double gridY,
				DecimalFormat df) {
			double y;
			double fh = fm.getHeight();
			BigDecimal bd1, bd2;
			String strScale;
			int i, fw;
			// Replaced for each group from its own or its stacked scale.
			int scalecount = 10;

			for (int ab = 0; ab < 2; ab++) {
				if(SelectedGroup[ab] == null || SelectedGroup[ab].bDIO) continue;
				y = areaRect.y + areaRect.height;

				if(bBarA && ab == GROUP_A) scalecount = SelectedGroup[ab].GParamBar.scaleCount;
				else scalecount = SelectedGroup[ab].GParam.scaleCount;

				for (i = 0; i <= scalecount; i++) {
					// When the area is not taller than 11 text lines, odd steps get no label, but
					// the top value always does.
					if(areaRect.height > fh * 11 || i % 2 == 0 || i == scalecount ) {
						if(bBarA && ab == GROUP_A) {
							// A stacked: the scale starts at zero; daily PI bars widen the
							// interval by TOTALSCALE_ADJ to match DrawGraphBarDay.
							if(SelectedGroup[ab].bPI && DayWidth > 7) bd1 = new BigDecimal(SelectedGroup[ab].GParamBar.scaleInterval * TOTALSCALE_ADJ);
							else bd1 = SelectedGroup[ab].GParamBar.bdScaleInterval;
							bd2 = new BigDecimal(0);
						} else {
							// Daily PI totals widen both interval and minimum by the same factor
							// DrawGraphLineDay uses.
							if(SelectedGroup[ab].bPI && DayWidth > 7 && this.SelectedGraphType[ab] == GRAPHTYPE_TOTAL) {
								bd1 = new BigDecimal(SelectedGroup[ab].GParam.scaleInterval * TOTALSCALE_ADJ);
								bd2 = new BigDecimal(SelectedGroup[ab].GParam.scaleMin * TOTALSCALE_ADJ);
							} else {
								bd1 = SelectedGroup[ab].GParam.bdScaleInterval;
								bd2 = new BigDecimal(SelectedGroup[ab].GParam.scaleMin);
							}
						}
						// Label i = interval x i + minimum. Example: interval 5, minimum 0 and i 3
						// give 15.
						bd1 = bd1.multiply(new BigDecimal(i)).add(bd2);
						strScale = df.format(bd1.doubleValue());
						fw = fm.stringWidth(strScale);
						if (ab == GROUP_A) { // グループAの目盛りの場合
							g2Graph.setColor(Color.BLUE);
							g2Graph.drawString(strScale, areaRect.x - fw - 5,(int)(y + fh * .2));
						} else {	// グループBの目盛りの場合
							g2Graph.setColor(Color.RED);
							g2Graph.drawString(strScale,
									areaRect.x + areaRect.width + 5,
									(int)(y + fh * .2)
							);
						}
					}
					y -= gridY;
				}
			}
		}

		/**
		 * Draws the value box for the highlighted point: name, time and value on three lines over
		 * a translucent rounded rectangle, kept inside the panel horizontally.
		 */
		private void DrawComment(Graphics2D g2Graph, Plot plot, FontMetrics fm, int panelWidth) {
			if(nowPlot == null) return;

				double fh = fm.getHeight();
				int fwName = fm.stringWidth(plot.strName);
				int fwVal = fm.stringWidth(plot.strVal);
				int fwTime = fm.stringWidth(plot.strTime);
				int fw1 = fm.stringWidth("あ");
			// Width of the longest line plus one full-width character as padding.
			double  commentWidth = Math.max(fwTime, Math.max(fwName, fwVal)) + fw1;
				int commentLeft = 0;
				int commentTop = 0;
				int commentNameY = 0;
				int commentTimeY = 0;
				int commentValY = 0;

				// Near the top (less than 4.5 text lines down) the box goes below the point,
				// otherwise above it. Example: 15 px lines give a 67.5 px threshold.
				if(plot.mouseY < fh * 4.5) {
					commentLeft = (int)(nowPlot.mouseX - commentWidth - 5);
					commentTop = (int)(nowPlot.mouseY + fh * .2);
					commentNameY = (int)(commentTop + fh);
					commentTimeY = (int)(commentTop + fh * 2.2);
					commentValY = (int)(commentTop + fh * 3.4);

				}
				else {
					commentLeft = (int)(nowPlot.mouseX - commentWidth - 5);
					commentTop = (int)(nowPlot.mouseY - fh * 4.1);
					commentNameY = (int)(nowPlot.mouseY - fh * 3.0);
					commentTimeY = (int)(nowPlot.mouseY - fh * 1.8);
					commentValY = (int)(nowPlot.mouseY - fh * 0.7);
				}

				// Left limit 5 px; the right limit keeps the box 5 px inside the panel.
				if(commentLeft < 5) commentLeft = 5;
				if(panelWidth < commentLeft + commentWidth) commentLeft = (int)(panelWidth - commentWidth -5);

				if(commentWidth > 0) {
					g2Graph.setColor(COLOR_COMMENTBACK);
					g2Graph.fillRoundRect(commentLeft, commentTop, (int)commentWidth, (int)fh * 4, 5, 5);
					g2Graph.setColor(Config.GrayColors[10]);
					g2Graph.drawString(plot.strName, commentLeft + fw1 / 2, commentNameY);
					g2Graph.drawString(plot.strTime, commentLeft + fw1 / 2, commentTimeY);
					g2Graph.drawString(plot.strVal, commentLeft + fw1 / 2, commentValY);
				}

		}

		/**
		 * 30分データ折れ線描画
		 * @param g2
		 * @param areaRect
		 * @param group
		 * @param scalesize
		 */
		private void DrawGraphLine30(Graphics2D g2, Rectangle areaRect, Group group, int AorB, int scalesize, Date enddate, int dayWidth) {
			// 目盛りの幅は scaleInterval*scalesize で求める
			double scalewide = group.GParam.scaleInterval * scalesize;
			// Draws each tag as a line of half-hour values, end day first and right to left,
			// recording a Plot per drawn point. The axis runs from scaleMin over interval x steps;
			// y = bottom - height x (value - min) / range. Example: height 350, min 0, range 100
			// and value 25 put the point 262 px below the area's top.
			double scalemin = group.GParam.scaleMin;

			Color[] viewColor = Config.ViewColors[AorB];

			// 48 half-hour slots per day.
			int xcount = 24 * 2 * dayWidth;
			int memberindex;
			int sensorindex;
			int beforeX = -1;
			int beforeY = -1;
			int nowX = 0;
			int nowY = 0;
			int xj;
			double dval;
			Calendar clnd;
			String key;
			DailyData dData;
			DecimalFormat df = new DecimalFormat("###,###.#######################");
			String sVal,sTime;
			if(group == null) return;
			if(group.SensorTags == null) return;

			for(int k=0; k<group.SensorTags.length; k++) {
				// The member number picks the colour and the member index picks the sensor in the
				// device list; a negative value in either skips the tag.
				memberindex = group.getMemberNum(group.SensorTags[k].dataid);
				if(memberindex>=0) {

					sensorindex = group.getMemberIndex(group.SensorTags[k].dataid);
					if(sensorindex>=0) {
						// Members beyond the palette reuse its last colour.
						if(memberindex > -1 && memberindex < viewColor.length) {
							g2.setColor(viewColor[memberindex]);
						} else {
							g2.setColor(viewColor[viewColor.length - 1]);
						}
						beforeX = -1;
						beforeY = -1;
						// Stroke grows with area height: 300 px gives width 1.
						g2.setStroke(new BasicStroke((float)areaRect.height / 300));
						clnd = Calendar.getInstance();
						clnd.setTime(enddate);
						// Filled from index 0 in drawing order, from the end day's last slot
						// backwards; plotindex rises only for drawn points, and the highlight
						// check compares positions in this same order.
						group.SensorTags[k].plotAreas[AorB] = new Plot[dayWidth * 48];
						int plotindex = 0;

						for(int d=0;d<dayWidth;d++){

							key = sdf_key.format(clnd.getTime());
							dData = (DailyData)deviceList.Sensors[sensorindex].dayDataHash.get(key);

							if(dData != null){
								for(int j=47;j>=0;j--){
									group.SensorTags[k].plotAreas[AorB][plotindex] = null;

									if(group.bPI && dData.dayDatas[j] != Double.NEGATIVE_INFINITY) dval = dData.dayDatas[j] * 2;	//PIは＊２
									else dval = dData.dayDatas[j];

									// A zero range would divide by zero.
									if(scalewide == 0) continue;
									// Slot across the window, with the end day's slots last.
									// Example: 3 days, d 0 and j 47 give xj 143, the rightmost
									// slot; d 2 and j 0 give 0.
									xj = dayWidth * 48 - (d+1) * 48 + j;
									// The point sits in the middle of its slot (xj + 0.5).
									nowX = areaRect.x + (int)((double)areaRect.width * (double)(xj + 0.5) / (double)xcount);
									nowY = areaRect.y + (int)(areaRect.height - (double)areaRect.height * (dval - scalemin) / scalewide);
									// Infinite values are skipped without resetting beforeX, so
									// the line joins the points on either side.
									if(dval == Double.NEGATIVE_INFINITY || dval == Double.POSITIVE_INFINITY) continue;

									// beforeX > 0 is false only before the tag's first drawn
									// point.
									if(beforeX > 0) g2.drawLine(beforeX,beforeY,nowX,nowY);

									// A gets triangles and B circles, matching their legend icons.
									if(AorB != GROUP_B) {
										int[] Polx = {nowX - ovaladjust,nowX + ovaladjust,nowX};
										int[] Poly = {nowY + ovaladjust,nowY + ovaladjust,nowY - ovaladjust};
										g2.fillPolygon(Polx,Poly,3);
									} else {
										g2.fillOval(nowX - ovaladjust ,nowY - ovaladjust ,ovalwidth ,ovalwidth);
									}
									// The highlighted point gets a larger marker in the same
									// colour.
									if(nowPlot != null && nowPlot.groupindex == AorB && nowPlot.sensorindex == k && nowPlot.dataindex == plotindex) {
										if(AorB != GROUP_B) {
											int[] Polx = {nowX - plotadjust,nowX + plotadjust,nowX};
											int[] Poly = {nowY + plotadjust,nowY + plotadjust,nowY - plotadjust};
											g2.fillPolygon(Polx,Poly,3);
										} else {
											g2.fillOval(nowX - plotadjust ,nowY - plotadjust , plotwidth, plotwidth);
										}
									}

									sVal = df.format(dval) + dData.Unit;
									sTime = DailyData.GetDataTime(j);
									// The hit rectangle reaches ovalwidth - ovaladjust to each
									// side and 2 x ovalwidth above and below. Example: marker 6
									// gives x ± 3 and y ± 12.
									group.SensorTags[k].plotAreas[AorB][plotindex] =
										new Plot(nowX - ovalwidth + ovaladjust,
												nowY - ovalwidth * 2,
												nowX + ovalwidth - ovaladjust,
												nowY + ovalwidth * 2,
												sVal,
												sTime
											);
									plotindex++;
									beforeX = nowX;
									beforeY = nowY;
								}
							}
							// Steps back a day even when that day had no data.
							clnd.add(Calendar.DATE,-1);
						}
					}
				}
			}
		}

		/**
		 * 日平均値、最大、最小、合計のグラフ描画
		 * @param g2
		 * @param areaRect
		 * @param group
		 * @param scalesize
		 */
		private void DrawGraphLineDay(int graphtype, Graphics2D g2, Rectangle areaRect, Group group, int AorB, int scalesize, Date enddate, int dayWidth) {
			// Draws one point per day per tag for a daily statistic; totals use a minimum and
			// range widened 20 times, matching TOTALSCALE_ADJ in DrawYScale.
			double scalemin;

			if (graphtype == GRAPHTYPE_TOTAL){
				scalemin =  group.GParam.scaleMin * TOTALSCALE_ADJ;
			}else {
				scalemin =  group.GParam.scaleMin;
			}

			double scalewide;

			if (graphtype == GRAPHTYPE_TOTAL){
				scalewide =  group.GParam.scaleInterval * scalesize * 20;
			}else{
				scalewide =  group.GParam.scaleInterval * scalesize;
			}

			Color[] viewColor = Config.ViewColors[AorB];

			// One slot per day.
			int xcount = dayWidth;
			int memberindex;
			int sensorindex;
			int beforeX = -1;
			int beforeY = -1;
			int nowX = 0;
			int nowY = 0;
			int xj;
			double nowval;
			Calendar clnd;
			String key;
			DailyData dData;
			DecimalFormat df = new DecimalFormat("###,###.###");
			String sVal,sTime;

			if(group == null) return;
			if(group.SensorTags == null) return;

			for(int k=0; k<group.SensorTags.length; k++) {
				memberindex = group.getMemberNum(group.SensorTags[k].dataid);
				if(memberindex>=0) {
					sensorindex = group.getMemberIndex(group.SensorTags[k].dataid);
					if(sensorindex>=0) {
						if(memberindex > -1 && memberindex < viewColor.length) {
							g2.setColor(viewColor[memberindex]);
						} else {
							g2.setColor(viewColor[viewColor.length - 1]);
						}
						beforeX = -1;
						beforeY = -1;
						g2.setStroke(new BasicStroke((float)areaRect.height / 300));
						clnd = Calendar.getInstance();
						clnd.setTime(enddate);
						// Indexed by day: position d is d days before the end date, and the
						// highlight compares d.
						group.SensorTags[k].plotAreas[AorB] = new Plot[dayWidth];

						for(int d=0;d<dayWidth;d++){
							key = sdf_key.format(clnd.getTime());
							dData = (DailyData)deviceList.Sensors[sensorindex].dayDataHash.get(key);
							if(dData != null){
								// PI groups double max and min; average and total are used as
								// stored.
								switch(graphtype) {
								case GRAPHTYPE_MAX:
									if(group.bPI) nowval = dData.dayDataMax * 2;
									else nowval = dData.dayDataMax;
									break;
								case GRAPHTYPE_MIN:
									if(group.bPI) nowval = dData.dayDataMin * 2;
									else nowval = dData.dayDataMin;
									break;
								case GRAPHTYPE_AVE:
									nowval = dData.dayDataAve;
									break;
								case GRAPHTYPE_TOTAL:
									nowval = dData.dayDataTotal;
									break;
								default:
									continue;
								}
								group.SensorTags[k].plotAreas[AorB][d] = null;

								if(scalewide != 0) {
									xj = d;
									// Centre of the day cell, with d 0 (the end date) rightmost.
									// Example: 14 days and d 0 give 13.5/14 of the width.
									nowX = areaRect.x + (int)((double)areaRect.width * (double)(xcount - xj - 0.5) / (double)xcount);
									nowY = areaRect.y + (int)(areaRect.height - (double)areaRect.height * (nowval - (double)scalemin) / scalewide);
									if(nowval != Double.NEGATIVE_INFINITY && nowval != Double.POSITIVE_INFINITY) {
										if(beforeX > 0) g2.drawLine(beforeX,beforeY,nowX,nowY);

										if(AorB != GROUP_B) {
											int[] Polx = {nowX - ovaladjust,nowX + ovaladjust,nowX};
											int[] Poly = {nowY + ovaladjust,nowY + ovaladjust,nowY - ovaladjust};
											g2.fillPolygon(Polx,Poly,3);
										} else {
											g2.fillOval(nowX - ovaladjust ,nowY - ovaladjust ,ovalwidth ,ovalwidth);
										}
										if(nowPlot != null && nowPlot.groupindex == AorB && nowPlot.sensorindex == k && nowPlot.dataindex == d) {
											if(AorB != GROUP_B) {
												int[] Polx = {nowX - plotadjust,nowX + plotadjust,nowX};
												int[] Poly = {nowY + plotadjust,nowY + plotadjust,nowY - plotadjust};
												g2.fillPolygon(Polx,Poly,3);
											} else {
												g2.fillOval(nowX - plotadjust ,nowY - plotadjust ,plotwidth ,plotwidth);
											}
										}
										// Totals carry the total unit, other statistics the plain
										// unit.
										if(graphtype == GRAPHTYPE_TOTAL) sVal = df.format(nowval) + dData.UnitTotal;	// 合計ユニット使用
										else sVal = df.format(nowval) + dData.Unit;
										sTime = sdf_date.format(dData.date);
										group.SensorTags[k].plotAreas[AorB][d] =
											new Plot(nowX - ovalwidth + ovaladjust,
													nowY - ovalwidth * 2,
													nowX + ovalwidth - ovaladjust,
													nowY + ovalwidth * 2,
													sVal,
													sTime
													);
										beforeX = nowX;
										beforeY = nowY;
									}
								}
							}
							clnd.add(Calendar.DATE, -1);
						}
					}
				}
			}
		}

		/**
		 * 10分データ折れ線描画
		 * @param g2
		 * @param areaRect
		 * @param group
		 * @param scalesize
		 */
		private void DrawGraphLine10(Graphics2D g2, Rectangle areaRect, Group group, int AorB, int scalesize, Date enddate, int dayWidth) {
			// Draws one day of minute data per tag as lines over 144 ten-minute slots, storing
			// each Plot at its slot position.
			double scalewide = group.GParam.scaleInterval * scalesize;
			double scalemin = group.GParam.scaleMin;

			Color[] viewColor = Config.ViewColors[AorB];

			int xcount = 144 * dayWidth;
			int memberindex;
			int sensorindex;
			// Integer.MIN_VALUE marks that the tag has no previous point yet.
			int beforeX = Integer.MIN_VALUE;
			int beforeY = Integer.MIN_VALUE;
			int nowX = 0;
			int nowY = 0;
			int xj;
			double val;
			Calendar clnd;
			String key;
			OrgData oData;
			DecimalFormat df = new DecimalFormat("###,###.##");
			String sVal,sTime;

			if(group == null) return;
			if(group.SensorTags == null) return;

			for(int k=0; k<group.SensorTags.length; k++) {
				memberindex = group.getMemberNum(group.SensorTags[k].dataid);
				if(memberindex>=0) {
					sensorindex = group.getMemberIndex(group.SensorTags[k].dataid);
					if(sensorindex>=0) {
						if(memberindex > -1 && memberindex < viewColor.length) {
							g2.setColor(viewColor[memberindex]);
						} else {
							g2.setColor(viewColor[viewColor.length - 1]);
						}

						beforeX = Integer.MIN_VALUE;
						beforeY = Integer.MIN_VALUE;

						g2.setStroke(new BasicStroke((float)areaRect.height / 300));
						clnd = Calendar.getInstance();
						clnd.setTime(enddate);
						// 145 entries per day, for slots 0 to 144 inclusive.
						group.SensorTags[k].plotAreas[AorB] = new Plot[dayWidth * 144 + 1];
						int plotindex = 0;

						for(int d=0;d<dayWidth;d++){
							key = sdf_key.format(clnd.getTime());
							// Minute data come from DataHash, which the loader thread fills.
							oData = (OrgData) deviceList.Sensors[sensorindex].DataHash.get(key);

							if(oData == null) {
								clnd.add(Calendar.DATE, -1);
							} else if(oData.timeDatas != null) {
								// Runs backwards over the 145 slots; empty slots are skipped.
								for(int j=144;j>=0;j--){
									if(oData.timeDatas[j] == null) continue;
									group.SensorTags[k].plotAreas[AorB][plotindex] = null;

									if(scalewide == 0) continue;
									// Slot across the window; with one day xj equals j.
									xj = dayWidth * 144 - (d+1) * 144 + j;
									// Sensors of type 29 take hVal, sit half a slot to the left
									// and skip slot 0; other sensors take val on the slot line.
									if(deviceList.Sensors[group.SensorTags[k].index].Type == 29) {
										if (j == 0) continue;
										nowX = areaRect.x + (int)((double)areaRect.width * (double)(xj - 0.5) / (double)xcount);
										val = oData.timeDatas[j].hVal;
									} else {
										nowX = areaRect.x + (int)((double)areaRect.width * (double)xj / (double)xcount);
										val = oData.timeDatas[j].val;
									}
									nowY = areaRect.y + (int)(areaRect.height - (double)areaRect.height * (val - scalemin) / scalewide);
									// Missing values are skipped and the line joins the
									// neighbours.
									if(val == Double.NEGATIVE_INFINITY) continue;
									if(beforeX != Integer.MIN_VALUE && beforeY != Integer.MIN_VALUE) g2.drawLine(beforeX,beforeY,nowX,nowY);

									if(AorB != GROUP_B) {
										int[] Polx = {nowX - ovaladjust,nowX + ovaladjust,nowX};
										int[] Poly = {nowY + ovaladjust,nowY + ovaladjust,nowY - ovaladjust};
										g2.fillPolygon(Polx,Poly,3);
									} else {
										g2.fillOval(nowX - ovaladjust ,nowY - ovaladjust ,ovalwidth ,ovalwidth);
									}
									if(nowPlot != null && nowPlot.groupindex == AorB && nowPlot.sensorindex == k && nowPlot.dataindex == j) {
										if(AorB != GROUP_B) {
											int[] Polx = {nowX - plotadjust,nowX + plotadjust,nowX};
											int[] Poly = {nowY + plotadjust,nowY + plotadjust,nowY - plotadjust};
											g2.fillPolygon(Polx,Poly,3);
										} else {
											g2.fillOval(nowX - plotadjust ,nowY - plotadjust ,plotwidth ,plotwidth);
										}
									}

									sVal = df.format(val) + deviceList.Sensors[sensorindex].Unit;

									sTime = oData.timeDatas[j].GetTimeString();
									// Stored at j rather than at a running count, so plotCheck's
									// array position equals the slot and the highlight check
									// compares j.
									group.SensorTags[k].plotAreas[AorB][j] =
										new Plot(
												nowX - ovalwidth + ovaladjust,
												nowY - ovalwidth * 2,
												nowX + ovalwidth - ovaladjust,
												nowY + ovalwidth * 2,
												sVal,
												sTime
											);
									if(nowX != Integer.MIN_VALUE && nowY != Integer.MIN_VALUE){
										beforeX = nowX;
										beforeY = nowY;
									}

								}
								clnd.add(Calendar.DATE,-1);
							}
						}
					}
				}
			}
		}

		/**
		 * デジタル入出力のグラフ描画
		 * @param g2
		 * @param areaRect
		 * @param group
		 * @param scalesize
		 */
		private void DrawGraphLineDIO(Graphics2D g2, Rectangle areaRect, Group group, int AorB, int scalesize, Date enddate, int dayWidth) {

			// Draws on/off step lines for type-18 sensors, one horizontal lane per tag. It walks
			// events backwards from now, or from the end of the end day, and shades ON intervals
			// in the lighter palette.
			Color[] viewColor = Config.ViewColors[AorB];
			Color[] viewColorLite = Config.ViewColorsLite[AorB];

			int memberindex;
			int sensorindex;
			int defaultX;
			int beforeX;
			int beforeY = -1;
			int nowX = 0;
			int nowY = 0;
			Calendar clnd;
			String key;		// 日付Key
			OrgData oData;
			String sVal,sTime;

			// The local today key and end-day key decide where the newest segment ends.
			Date today = Calendar.getInstance().getTime();
			String todaykey = sdf_key.format(today);
			String enddaykey = sdf_key.format(enddate);

			// 終了日が今日なら現在時刻の位置から描く
			if(enddaykey.equals(todaykey) ) {
				// Current local time of day in ms. Example: with dayWidth 1 at 06:00 local,
				// defaultX sits a quarter of the width in.
				long ms = (today.getTime() + TimeOffset ) % dayTime;
				defaultX = areaRect.x + (int)((double)areaRect.width * (double)(dayTime * (dayWidth-1) + ms) / (double)(dayTime * dayWidth));
			}
			else {
				// Past end day: the newest segment runs to the right edge.
				defaultX = areaRect.x + areaRect.width;
			}
			beforeX = defaultX;

			if(group == null) return;
			if(group.SensorTags == null) return;

			Vector vecPlots;
			Plot nowplot;

			for(int k=0; k<group.SensorTags.length; k++) {
				memberindex = group.getMemberNum(group.SensorTags[k].dataid);
				if(memberindex>=0) {
					sensorindex = group.getMemberIndex(group.SensorTags[k].dataid);
					// Only type 18 sensors are drawn; other tags keep their previous Plot arrays.
					if(sensorindex >= 0 && deviceList.Sensors[sensorindex].Type == 18) {
						Color linecolor;
						Color paintcolor;
						if(memberindex > -1 && memberindex < viewColor.length) {
							linecolor = viewColor[memberindex];
							paintcolor = viewColorLite[memberindex];
						} else {
							linecolor = viewColor[viewColor.length - 1];
							paintcolor = viewColorLite[viewColorLite.length - 1];
						}

						// Each tag restarts from the right end with no known level.
						beforeX = defaultX;
						beforeY = -1;

						// Thicker stroke than the line graphs: 400 px height gives 2.
						g2.setStroke(new BasicStroke((float)areaRect.height / 400 + 1));
						clnd = Calendar.getInstance();
						clnd.setTime(enddate);
						// Plots are collected in a Vector because the event count is unknown, then
						// copied into an array.
						vecPlots = new Vector();
						int plotindex = 0;
						for(int d=0;d<dayWidth;d++){
							key = sdf_key.format(clnd.getTime());
							oData = (OrgData) deviceList.Sensors[sensorindex].DataHash.get(key);

							if(oData == null) {
								clnd.add(Calendar.DATE,-1);
							} else {
								if(oData.vecData != null) {
									// Lane of tag k: OFF sits (k+1) x 2 half-steps above the
									// bottom and ON one half-step higher. Example: height 400 and
									// 10 steps give 20 px half-steps, so tag 0 is OFF at 40 px and
									// ON at 60 px above the bottom.
									int OnY = areaRect.y + (areaRect.height - ((k+1) * 2+1) * areaRect.height / (scalesize * 2));
									int OffY = areaRect.y + (areaRect.height - (k+1) * 2 * areaRect.height / (scalesize * 2));
									// Events newest first.
									for(int j=oData.vecData.size()-1;j>=0;j--){
										try
										{
											Data data = (Data)oData.vecData.elementAt(j);

											// Only events dated on this day are used; the list may
											// hold others.
											if(key.equals(sdf_key.format(data.date))) {
												// The newest event's level extends to defaultX;
												// values other than 0 and 1 are skipped.
												if(beforeY < 0) {	//最初の一個目
													if(data.val == 0) beforeY = OffY;
													else if(data.val == 1) beforeY = OnY;
													else continue;
												}
												long ms = (data.date.getTime() + TimeOffset ) % dayTime;
												// Event x = day offset plus time of day. Example: 2
												// days, d 1 (the earlier day) at 12:00 gives a
												// quarter of the width.
												nowX = areaRect.x + (int)((double)areaRect.width * (double)(dayTime * (dayWidth - d -1) + ms) / (double)(dayTime * dayWidth));

												if(data.val == 0) {
													nowY = OffY;
													sVal = deviceList.Sensors[sensorindex].OffName;
												} else if(data.val == 1){
													nowY = OnY;
													sVal = deviceList.Sensors[sensorindex].OnName;
												} else continue;

												// Draws only when events come in backward order: the
												// level set by this event runs from it to the later
												// event, with a vertical step at the later event
												// where the level changed.
												if(beforeX >= nowX) {
													if(nowY == beforeY) {
														g2Graph.setColor(linecolor);
														g2Graph.drawLine(beforeX,beforeY,nowX,nowY);
													} else {
														g2Graph.setColor(linecolor);
														g2Graph.drawLine(beforeX,beforeY,beforeX,nowY);
														g2Graph.drawLine(beforeX,nowY,nowX,nowY);
													}
													// ONの区間を塗りつぶす
													if(nowY == OnY) {
														// ON spans are filled between this event and the
														// later one.
														g2Graph.setColor(paintcolor);
														g2Graph.fillRect(nowX, OnY, beforeX - nowX, OffY - OnY);
													}

												}


												g2.setColor(linecolor);
												if(AorB != GROUP_B) {
													int[] Polx = {nowX - ovaladjust,nowX + ovaladjust,nowX};
													int[] Poly = {nowY + ovaladjust,nowY + ovaladjust,nowY - ovaladjust};
													g2.fillPolygon(Polx,Poly,3);
												} else {
													g2.fillOval(nowX - ovaladjust , nowY - ovaladjust , ovalwidth, ovalwidth);
												}
												if(nowPlot != null && nowPlot.groupindex == AorB && nowPlot.sensorindex == k && nowPlot.dataindex == plotindex) {
													if(AorB != GROUP_B) {
														int[] Polx = {nowX - plotadjust,nowX + plotadjust,nowX};
														int[] Poly = {nowY + plotadjust,nowY + plotadjust,nowY - plotadjust};
														g2.fillPolygon(Polx,Poly,3);
													} else {
														g2.fillOval(nowX - plotadjust , nowY - plotadjust , plotwidth, plotwidth);
													}
												}

												sTime = data.GetTimeString();
												nowplot = new Plot(nowX - ovalwidth + ovaladjust, nowY - ovalwidth * 2, nowX + ovalwidth - ovaladjust, nowY + ovalwidth * 2, sVal, sTime);
												vecPlots.addElement(nowplot);
												plotindex++;
												// Events at the same x keep the earlier position and
												// level.
												if(beforeX > nowX) {
													beforeX = nowX;
													beforeY = nowY;
												}

											}
										}catch(RuntimeException e){
											e.printStackTrace();
										}
									}
									clnd.add(Calendar.DATE,-1);
								} else {
									clnd.add(Calendar.DATE,-1);
								}
							}
						}
						// Replaces the tag's Plot array; each index equals the plotindex used for
						// highlighting.
						group.SensorTags[k].plotAreas[AorB] = new Plot[vecPlots.size()];
						for(int v=0; v<vecPlots.size(); v++) {
							group.SensorTags[k].plotAreas[AorB][v] = (Plot)vecPlots.elementAt(v);
						}
						vecPlots = null;
					}
				}
			}
		}

		/**
		 * 30分データ積み上げ棒グラフ描画
		 * @param g2
		 * @param areaRect
		 * @param group
		 * @param scalesize
		 */
		private void DrawGraphBar30(Graphics2D g2, Rectangle areaRect, Group group, int AorB, int scalesize, Date enddate, int dayWidth) {
			// Stacks A's half-hour values per slot into bars, drawing the demand tag as a wider
			// bar behind the others; each tag's Plot array is indexed by slot across the window.
			double scalewide = group.GParamBar.scaleInterval * scalesize;
			double scalemin = group.GParamBar.scaleMin;
			double valtotal = 0.0;

			// Bars use the bar palette, not the line palette.
			Color[] viewColor = Config.BarColors[AorB];


			int xcount = 48 * dayWidth;
			int memberindex;
			int sensorindex;
			int drawindex = 0;

			DecimalFormat df = new DecimalFormat("###,###.#######################");
			String sVal,sTime;
			boolean bDemandDraw = false;

			int beforeY = -1;
			int nowX = 0;
			int nowY = 0;

			// The slot width is taken as an integer first; the demand bar gets 28/30 of it, other
			// bars 24/30, with a 1/30 left inset. Example: a 30 px slot gives 28, 24 and 1. Under
			// 6 px the bars fill the slot, non-demand bars 1 px narrower, with no inset: a 4 px
			// slot gives 4 and 3.
			int barWidthD = areaRect.width / xcount * 28 / 30;
			int barWidth = areaRect.width / xcount * 24 / 30;
			int barLeft = areaRect.width / xcount / 30;

			if(barWidthD < 6) {
				barWidthD = areaRect.width / xcount;
				barWidth = barWidthD - 1;
				barLeft = 0;
			}
			int barW;
			int barHeight;
			int xj;
			double dval;
			Calendar clnd;
			String key;
			DailyData dData;

			clnd = Calendar.getInstance();
			clnd.setTime(enddate);

			if(group == null) return;
			if(group.SensorTags == null) return;
			// Fresh arrays; slots with no data stay null.
			for(int k = 0; k<group.SensorTags.length; k++) {
				group.SensorTags[k].plotAreas[AorB] = new Plot[dayWidth * 48];
			}

			// Advances for every slot, drawn or not, so plotindex = d x 48 + (47 - j).
			int plotindex = -1;
			for(int d=0;d<dayWidth;d++){
				key = sdf_key.format(clnd.getTime());

				for(int j=47;j>=0;j--){
					plotindex++;
					bDemandDraw = false;
					// Each slot's stack starts at the bottom of the area.
					beforeY = areaRect.y + areaRect.height;

					// Same slot arithmetic as DrawGraphLine30, but the bar starts at the slot's
					// left edge.
					xj = dayWidth * 48 - (d+1) * 48 + j;
					nowX = areaRect.x + barLeft + (int)((double)areaRect.width * (double)xj / (double)xcount);

					valtotal = 0.0;
					for(int k=0; k<group.SensorTags.length; k++) {
						// ここでタグを並び替える（デマンドタグを先に描く）
						drawindex = k;
						// Demand tag at a positive index: it is drawn first as its own bar, then k
						// resets so tags from 0 stack from the bottom again, skipping the demand
						// tag. Example: tags 0, 1, 2 with demand 2 draw 2, then 0, then 1.
						if(group.DemandTagIndex > 0) {
							if(k == 0) {
								drawindex = group.DemandTagIndex;
							} else if(!bDemandDraw && k == 1) {
								// Restarts at tag 0 with a fresh stack.
								k = 0;
								drawindex = 0;
								beforeY = areaRect.y + areaRect.height;
								bDemandDraw = true;
								valtotal = 0.0;
							} else if(k == group.DemandTagIndex) continue;
						} else if(group.DemandTagIndex == 0) {
							// Demand tag 0: it stands alone, and tags from 1 restart the stack.
							if(k == 1){
								beforeY = areaRect.y + areaRect.height;
								valtotal = 0.0;
							}
						}
						System.out.println("drawindex = " + drawindex + " " + group.SensorTags[drawindex].dataid);
						try {
							memberindex = group.getMemberNum(group.SensorTags[drawindex].dataid);
							if(memberindex>=0) {
								sensorindex = group.getMemberIndex(group.SensorTags[drawindex].dataid);
								if(sensorindex>=0) {
									// The daily file holds the half-hour values used here.
									dData = (DailyData)deviceList.Sensors[sensorindex].dayDataHash.get(key);
									if(dData == null) {
										continue;
									} else {
										if(group.bPI && dData.dayDatas[j] != Double.NEGATIVE_INFINITY) dval = dData.dayDatas[j] * 2;	//PIは＊２
										else dval = dData.dayDatas[j];
										if(memberindex > -1 && memberindex < viewColor.length) {
											g2.setColor(viewColor[memberindex]);
										} else {
											g2.setColor(viewColor[viewColor.length - 1]);
										}
									}

									group.SensorTags[drawindex].plotAreas[AorB][plotindex] = null;
									if(scalewide == 0) continue;
									if(dval == Double.NEGATIVE_INFINITY) continue;
									// The running total sets the bar's top; the height is the
									// previous top minus this one.
									valtotal += dval;
									nowY = areaRect.y + areaRect.height - (int)((double)areaRect.height * (valtotal - scalemin) / scalewide);
									barHeight = beforeY - nowY;
									// The demand bar gets the wide width.
									if(drawindex == group.DemandTagIndex) barW = barWidthD;
									else barW = barWidth;

									g2.fillRect(
											nowX,
											nowY,
											barW,
											barHeight
											);

									// The highlighted bar is overpainted with blightColor.
									if(nowPlot != null && nowPlot.groupindex == AorB && nowPlot.sensorindex == drawindex && nowPlot.dataindex == plotindex) {
										g2.setColor(Config.blightColor);
										g2.fillRect(
												nowX,
												nowY,
												barW,
												barHeight
												);
									}

									sVal = df.format(dval) + dData.Unit;
									sTime = DailyData.GetDataTime(j);
									// The hit rectangle is the bar itself.
									group.SensorTags[drawindex].plotAreas[AorB][plotindex] =
										new Plot(
												nowX,
												nowY,
												nowX + barW,
												nowY + barHeight,
												sVal,
												sTime
											);

									beforeY = nowY;
								}
							}
						} catch(Exception e) {
							e.printStackTrace();
						}
					}

				}
				clnd.add(Calendar.DATE,-1);
			}
		}

		/**
		 * 日データ積み上げ棒グラフ描画
		 * @param g2
		 * @param areaRect
		 * @param group
		 * @param AorB
		 * @param scalesize
		 * @param enddate
		 * @param dayWidth
		 */
		private void DrawGraphBarDay(Graphics2D g2, Rectangle areaRect, Group group, int AorB, int scalesize, Date enddate, int dayWidth) {

			// Stacks each tag's daily total into one bar per day, with the same demand ordering as
			// DrawGraphBar30; the range is widened 20 times, matching TOTALSCALE_ADJ in
			// DrawYScale.
			double scalewide = group.GParamBar.scaleInterval * scalesize * 20;	// 積み上げモード合計使用
			double scalemin = group.GParamBar.scaleMin;	// 積み上げモード
			double valtotal = 0.0;

			Color[] viewColor = Config.BarColors[AorB];


			int xcount = dayWidth;
			int memberindex;
			int sensorindex;

			DecimalFormat df = new DecimalFormat("###,###.##");
			boolean bDemandDraw = false;

			int beforeY = -1;
			int nowX = 0;
			int nowY = 0;

			// Same bar widths as DrawGraphBar30, from a day-wide slot.
			int barWidthD = areaRect.width / xcount * 28 / 30;
			int barWidth = areaRect.width / xcount * 24 / 30;
			int barLeft = areaRect.width / xcount * 1 / 30;

			if(barWidthD < 6) {
				barWidthD = areaRect.width / xcount;
				barWidth = barWidthD - 1;
				barLeft = 0;
			}
			int barW;
			int barHeight;
			double nowval;
			Calendar clnd;
			String key;
			DailyData dData;

			clnd = Calendar.getInstance();
			clnd.setTime(enddate);

			if(group == null) return;
			if(group.SensorTags == null) return;
			for(int k = 0; k<group.SensorTags.length; k++) {
				group.SensorTags[k].plotAreas[AorB] = new Plot[dayWidth];
			}

			for(int d=0;d<dayWidth;d++){
				key = sdf_key.format(clnd.getTime());
				bDemandDraw = false;
				beforeY = areaRect.y + areaRect.height;
				// Day d 0 (the end date) is the rightmost bar.
				nowX = areaRect.x + barLeft + (int)((double)areaRect.width * (double)(dayWidth - d - 1) / (double)xcount);
				valtotal = 0.0;

				// The extra condition keeps the loop alive for the reset pass even when the demand
				// tag is the last one.
				for(int k=0; k<group.SensorTags.length || (group.DemandTagIndex > 0 && !bDemandDraw); k++) {
					if(group.DemandTagIndex > 0) {
						if(k == 0) {
							// Jumps to the demand tag first; when the loop reaches demand + 1 it
							// restarts at 0 with a fresh stack and then skips the demand tag.
							// Example: tags 0 to 2 with demand 1 draw 1, then 0, then 2.
							k = group.DemandTagIndex;
						} else if(!bDemandDraw && k == group.DemandTagIndex+1) {
							k = 0;
							beforeY = areaRect.y + areaRect.height;
							bDemandDraw = true;
							valtotal = 0.0;
						} else if(k == group.DemandTagIndex) continue;
					} else if(group.DemandTagIndex == 0) {
						// Demand tag 0 stands alone; tags from 1 restart the stack.
						if(k == 1){
							beforeY = areaRect.y + areaRect.height;
							valtotal = 0.0;
						}
					}

					try {
						memberindex = group.getMemberNum(group.SensorTags[k].dataid);
						if(memberindex>=0) {
							sensorindex = group.getMemberIndex(group.SensorTags[k].dataid);
							if(sensorindex>=0) {
								dData = (DailyData)deviceList.Sensors[sensorindex].dayDataHash.get(key);
								if(dData == null) continue;

								if(memberindex > -1 && memberindex < viewColor.length) {
									g2.setColor(viewColor[memberindex]);
								} else {
									g2.setColor(viewColor[viewColor.length - 1]);
								}
								group.SensorTags[k].plotAreas[AorB][d] = null;
								if(scalewide == 0) continue;
								// A day without a total leaves its Plot null and adds nothing to
								// the stack.
								if(dData.dayDataTotal == Double.NEGATIVE_INFINITY) continue;
								nowval = dData.dayDataTotal;

								valtotal += nowval;
								nowY = areaRect.y + areaRect.height - (int)((double)areaRect.height * (valtotal - scalemin) / scalewide);
								barHeight = beforeY - nowY;
								if(k == group.DemandTagIndex) barW = barWidthD;
								else barW = barWidth;
								g2.fillRect(
										nowX,
										nowY,
										barW,
										barHeight
										);

								if(nowPlot != null && nowPlot.groupindex == AorB && nowPlot.sensorindex == k && nowPlot.dataindex == d) {
									g2.setColor(Config.blightColor);
									g2.fillRect(
											nowX,
											nowY,
											barW,
											barHeight
											);
								}

								// The label shows the day's total with the total unit and the
								// date.
								String sVal = df.format(dData.dayDataTotal) + dData.UnitTotal;
								String sTime = sdf_date.format(dData.date);
								group.SensorTags[k].plotAreas[AorB][d] =
									new Plot(
										nowX,
										nowY,
										nowX + barW,
										nowY + barHeight,
										sVal,
										sTime
									);

								beforeY = nowY;
							}
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}

				clnd.add(Calendar.DATE,-1);
			}
		}
	}

	/**
	 * This method initializes jPanel_NoteA
	 *
	 * @return JPanel
	 */
	private JPanel_Note getJPanel_NoteA() {
		// 4 rows x 2 columns, room for the eight legend slots.
		if (jPanel_NoteA == null) {
			GridLayout gridLayout = new GridLayout(4,2);
			gridLayout.setVgap(4);
			gridLayout.setHgap(4);
			jPanel_NoteA = new JPanel_Note(TextureNote);
			jPanel_NoteA.setLayout(gridLayout);
			jPanel_NoteA.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel_NoteA.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			jPanel_NoteA.setOpaque(false);
		}
		return jPanel_NoteA;
	}

	/**
	 * This method initializes jPanel_NoteB
	 *
	 * @return JPanel
	 */
	private JPanel_Note getJPanel_NoteB() {
		if (jPanel_NoteB == null) {
			GridLayout gridLayout = new GridLayout(4,2);
			gridLayout.setHgap(4);
			gridLayout.setVgap(4);
			jPanel_NoteB = new JPanel_Note(TextureNote);
			jPanel_NoteB.setLayout(gridLayout);
			jPanel_NoteB.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel_NoteB.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			jPanel_NoteB.setOpaque(false);
		}
		return jPanel_NoteB;
	}

	/**
	 * This method initializes jButton_BB_A
	 *
	 * @return JButton
	 */
	private JButton getJButton_BB_A() {
		// Moves A's window back by its own length.
		if (jButton_BB_A == null) {
			jButton_BB_A = new JButton();
			jButton_BB_A.setBounds(new Rectangle(530, 5, 36, 21));
			jButton_BB_A.setFont(new java.awt.Font("SansSerif",0,12));
			jButton_BB_A.setIcon(imageIcon_bb);

			jButton_BB_A.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Setting the scroll value runs its listener, which moves the end-date combos;
					// RefreshNotes then reads the new value. Example: a 7-day width moves the
					// start from -6 to -13.
					jScrollBar_A.setValue(jScrollBar_A.getValue() - (jComboBox_DayWidth.getSelectedIndex() + 1));
					RefreshNotes();
				}
			});
		}
		return jButton_BB_A;
	}

	/**
	 * This method initializes jButton_BB_B
	 *
	 * @return JButton
	 */
	private JButton getJButton_BB_B() {
		if (jButton_BB_B == null) {
			jButton_BB_B = new JButton();
			jButton_BB_B.setBounds(new Rectangle(530, 35, 36, 21));
			jButton_BB_B.setFont(new java.awt.Font("SansSerif",0,12));
			jButton_BB_B.setIcon(imageIcon_bb);

			jButton_BB_B.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jScrollBar_B.setValue(jScrollBar_B.getValue() - (jComboBox_DayWidth.getSelectedIndex() + 1));
					RefreshNotes();
				}
			});
		}
		return jButton_BB_B;
	}

	/**
	 * This method initializes jButton_B_A
	 *
	 * @return JButton
	 */
	private JButton getJButton_B_A() {
		// Moves A's window back one day.
		if (jButton_B_A == null) {
			jButton_B_A = new JButton();
			jButton_B_A.setBounds(new Rectangle(565, 5, 26, 21));
			jButton_B_A.setFont(new java.awt.Font("SansSerif",0,12));
			jButton_B_A.setIcon(imageIcon_b);

			jButton_B_A.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int val = jScrollBar_A.getValue();
					jScrollBar_A.setValue(val - 1);	// 1日引く
					RefreshNotes();
				}
			});
		}
		return jButton_B_A;
	}

	/**
	 * This method initializes jButton_B_B
	 *
	 * @return JButton
	 */
	private JButton getJButton_B_B() {
		// Moves B's window back one day.
		if (jButton_B_B == null) {
			jButton_B_B = new JButton();
			jButton_B_B.setBounds(new Rectangle(565, 35, 26, 21));
			jButton_B_B.setFont(new java.awt.Font("SansSerif",0,12));
			jButton_B_B.setIcon(imageIcon_b);

			jButton_B_B.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jScrollBar_B.setValue(jScrollBar_B.getValue() - 1);	// 1日引く
					RefreshNotes();
				}
			});
		}
		return jButton_B_B;
	}

	/**
	 * This method initializes jButton_FF_A
	 *
	 * @return JButton
	 */
	private JButton getJButton_FF_A() {
		// Moves A's window forward by its length; the scroll model stops at 0 minus the visible
		// amount, so the end cannot pass today.
		if (jButton_FF_A == null) {
			jButton_FF_A = new JButton();
			jButton_FF_A.setBounds(new Rectangle(615, 5, 36, 21));
			jButton_FF_A.setFont(new java.awt.Font("SansSerif",0,12));
			jButton_FF_A.setIcon(imageIcon_ff);


			jButton_FF_A.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jScrollBar_A.setValue(jScrollBar_A.getValue() + jComboBox_DayWidth.getSelectedIndex() + 1);
					RefreshNotes();
				}
			});
		}
		return jButton_FF_A;
	}

	/**
	 * This method initializes jButton_FF_B
	 *
	 * @return JButton
	 */
	private JButton getJButton_FF_B() {
		if (jButton_FF_B == null) {
			jButton_FF_B = new JButton();
			jButton_FF_B.setBounds(new Rectangle(615, 35, 36, 21));
			jButton_FF_B.setFont(new java.awt.Font("SansSerif",0,12));
			jButton_FF_B.setIcon(imageIcon_ff);


			jButton_FF_B.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jScrollBar_B.setValue(jScrollBar_B.getValue() + jComboBox_DayWidth.getSelectedIndex() + 1);
					RefreshNotes();
				}
			});
		}
		return jButton_FF_B;
	}

	/**
	 * This method initializes jButton_ReDraw2
	 *
	 * @return JButton
	 */
	private JButton getJButton_Redraw() {
		// Redraw button in the date panel; it reapplies all selections.
		if (jButton_ReDraw2 == null) {
			jButton_ReDraw2 = new JButton();
			jButton_ReDraw2.setBounds(new Rectangle(655, 5, 79, 26));
			jButton_ReDraw2.setFont(new java.awt.Font("SansSerif",0,12));
			jButton_ReDraw2.setPreferredSize(new Dimension(63, 25));
			jButton_ReDraw2.setText("更新");

			jButton_ReDraw2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					RefreshNotes();
				}
			});
		}
		return jButton_ReDraw2;
	}

	/**
	 * This method initializes jPanel_DayComboParent
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel_DayComboParent() {
		if (jPanel_DayComboParent == null) {
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.RIGHT);
			flowLayout.setHgap(5);
			flowLayout.setVgap(0);
			jPanel_DayComboParent = new JPanel();
			jPanel_DayComboParent.setOpaque(false);
			jPanel_DayComboParent.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel_DayComboParent.setLayout(flowLayout);
			jPanel_DayComboParent.add(getJPanel_DayCombo(), null);
		}
		return jPanel_DayComboParent;
	}

	/**
	 * This method initializes jPanel_GroupCenter
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel_GroupCenter() {
		// Null layout; AdjustNotesArea places the two legend areas on every resize.
		if (jPanel_GroupCenter == null) {
			jPanel_GroupCenter = new JPanel();
			jPanel_GroupCenter.setLayout(null);
			jPanel_GroupCenter.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel_GroupCenter.setOpaque(false);
			jPanel_GroupCenter.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
			jPanel_GroupCenter.add(getJPanel_NoteAreaA(), null);
			jPanel_GroupCenter.add(getJPanel_NoteAreaB(), null);
			jPanel_GroupCenter.addComponentListener(new java.awt.event.ComponentAdapter() {
				public void componentResized(java.awt.event.ComponentEvent e) {
					AdjustNotesArea();
				}
			});
		}
		return jPanel_GroupCenter;
	}

	/**
	 * This method initializes jComboBox_GraphTypeA
	 *
	 * @return JComboBox
	 */
	private JComboBox getJComboBox_GraphTypeA() {
		// Filled by ChangeComboBoxGraphType; RefreshNotes and GetGraphType read its selected text.
		if (jComboBox_GraphTypeA == null) {
			jComboBox_GraphTypeA = new JComboBox();
			jComboBox_GraphTypeA.setFont(new java.awt.Font("SansSerif",0,12));
			jComboBox_GraphTypeA.addItemListener(appState.grAgtSelSt);
		}
		return jComboBox_GraphTypeA;
	}

	/**
	 * This method initializes jComboBox_GraphTypeB
	 *
	 * @return JComboBox
	 */
	private JComboBox getJComboBox_GraphTypeB() {
		if (jComboBox_GraphTypeB == null) {
			jComboBox_GraphTypeB = new JComboBox();
			jComboBox_GraphTypeB.setFont(new java.awt.Font("SansSerif",0,12));
			jComboBox_GraphTypeB.addItemListener(appState.grBgtSelSt);
		}
		return jComboBox_GraphTypeB;
	}

	/**
	 * This method initializes jButton_F_A
	 *
	 * @return JButton
	 */
	private JButton getJButton_F_A() {
		// Moves A's window forward one day, only while the start lies before today.
		if (jButton_F_A == null) {
			jButton_F_A = new JButton();
			jButton_F_A.setBounds(new Rectangle(590, 5, 26, 21));
			jButton_F_A.setFont(new java.awt.Font("SansSerif",0,12));
			jButton_F_A.setIcon(imageIcon_f);

			jButton_F_A.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (jScrollBar_A.getValue() < 0) jScrollBar_A.setValue(jScrollBar_A.getValue() + 1);
					RefreshNotes();
				}
			});
		}
		return jButton_F_A;
	}

	/**
	 * This method initializes jButton_F_B
	 *
	 * @return JButton
	 */
	private JButton getJButton_F_B() {
		// Moves B's window forward one day, only while the start lies before today.
		if (jButton_F_B == null) {
			jButton_F_B = new JButton();
			jButton_F_B.setBounds(new Rectangle(590, 35, 26, 21));
			jButton_F_B.setFont(new java.awt.Font("SansSerif",0,12));
			jButton_F_B.setIcon(imageIcon_f);

			jButton_F_B.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (jScrollBar_B.getValue() < 0) jScrollBar_B.setValue(jScrollBar_B.getValue() + 1);
					RefreshNotes();
				}
			});
		}
		return jButton_F_B;
	}

	/**
	 * This method initializes jButton_ReDraw
	 *
	 * @return JButton
	 */
	private JButton getJButton_ReDraw() {
		if (jButton_ReDraw == null) {
			jButton_ReDraw = new JButton();
			jButton_ReDraw.setText("更新");
			jButton_ReDraw.setFont(new java.awt.Font("SansSerif",0,12));
			jButton_ReDraw.setPreferredSize(new Dimension(57, 25));

			jButton_ReDraw.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					RefreshNotes();
				}
			});
		}
		return jButton_ReDraw;
	}

	/**
	 * One group-combo entry: index 0 is blank, and the others link back to a group and its member
	 * count.
	 */
	private class GroupInfo {
		String dataID = "";
		/**
		 * Integer.MIN_VALUE means the entry has no group.
		 */
		int groupIndex = Integer.MIN_VALUE;
		int sensorIndex = Integer.MIN_VALUE;
		boolean bGroup = true;
		String viewName = "";
		int memberCount = 0;

		GroupInfo(){}

		/**
		 * Display name: "* " for non-groups, then the name, with the total unit for PI groups or
		 * the plain unit otherwise, and no brackets when the unit is blank. Example: a PI group
		 * with a unit shows Name[UnitTotal].
		 */
		public void setViewName(Group group) {
			String substr1;
			if(bGroup) substr1 = "";
			else substr1 = "* ";
			String substr2;
			if(group.Unit.trim().equals("")) substr2 = group.Name;
			else {
				if(group.bPI){
					substr2 = group.Name + "[" + group.UnitTotal + "]";
				} else {
					substr2 = group.Name + "[" + group.Unit +"]";
				}
			}
			viewName = substr1 + substr2;
		}
	}

	/**
	 * This method initializes jPanel_Graph
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel_Graph() {
		if (jPanel_Graph == null) {
			jPanel_Graph = new JPanel();
			jPanel_Graph.setOpaque(false);
			jPanel_Graph.setLayout(new BorderLayout());
			jPanel_Graph.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel_Graph.add(getJPanel_GroupNotes(), BorderLayout.NORTH);
			jPanel_Graph.add(getJPanel_GraphArea(), BorderLayout.CENTER);
		}
		return jPanel_Graph;
	}

	/**
	 * This method initializes jPanel_GraphArea
	 *
	 * @return JPanel
	 */
	private JPanel_GGraph getJPanel_GraphArea() {
		// Resizing redraws because each image is sized to the panel at draw time.
		if (jPanel_GraphArea == null) {
			jPanel_GraphArea = new JPanel_GGraph();
			jPanel_GraphArea.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel_GraphArea.setOpaque(false);
			jPanel_GraphArea.addComponentListener(new java.awt.event.ComponentAdapter() {
				public void componentResized(java.awt.event.ComponentEvent e) {
					jPanel_GraphArea.DrawGraph();
					repaint();
				}
			});
		}
		return jPanel_GraphArea;
	}

	/**
	 * This method initializes jPanel_NoteAreaA
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel_NoteAreaA() {
		// These starting bounds are replaced by AdjustNotesArea.
		if (jPanel_NoteAreaA == null) {

			BorderLayout areaLayoutA = new BorderLayout();
			areaLayoutA.setHgap(0);
			areaLayoutA.setVgap(5);
			jPanel_NoteAreaA = new JPanel();
			jPanel_NoteAreaA.setOpaque(false);
			jPanel_NoteAreaA.setBounds(new Rectangle(5, 15, 40, 39));
			jPanel_NoteAreaA.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel_NoteAreaA.setLayout(areaLayoutA);
			jPanel_NoteAreaA.add(getJPanel1(), BorderLayout.NORTH);
			jPanel_NoteAreaA.add(getJPanel_NoteA(), BorderLayout.CENTER);
		}
		return jPanel_NoteAreaA;
	}

	/**
	 * This method initializes jPanel_NoteAreaB
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel_NoteAreaB() {
		if (jPanel_NoteAreaB == null) {

			BorderLayout areaLayoutB = new BorderLayout();
			areaLayoutB.setVgap(5);

			jPanel_NoteAreaB = new JPanel();
			jPanel_NoteAreaB.setOpaque(false);
			jPanel_NoteAreaB.setBounds(new Rectangle(50, 15, 41, 39));
			jPanel_NoteAreaB.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel_NoteAreaB.setLayout(areaLayoutB);

			jPanel_NoteAreaB.add(getJPanel2(), BorderLayout.NORTH);
			jPanel_NoteAreaB.add(getJPanel_NoteB(), BorderLayout.CENTER);

		}
		return jPanel_NoteAreaB;
	}

	/**
	 * This method initializes jPanel1
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel1() {
		// Caption A and the group A selector above A's legend.
		if (jPanel1 == null) {
			jLabel10 = new JLabel();
			jLabel10.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel10.setText("A ");
			jLabel10.setForeground(Config.GroupAStringColor);
			jPanel1 = new JPanel();
			jPanel1.setOpaque(false);
			jPanel1.setLayout(new BorderLayout());
			jPanel1.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel1.add(jLabel10, BorderLayout.WEST);
			jPanel1.add(getJComboBox_GroupA(), BorderLayout.CENTER);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel2() {
		// Caption B and the group B selector above B's legend.
		if (jPanel2 == null) {
			jLabel11 = new JLabel();
			jLabel11.setFont(new java.awt.Font("SansSerif",0,12));
			jLabel11.setText("B ");
			jLabel11.setForeground(Config.GroupBStringColor);
			jPanel2 = new JPanel();
			jPanel2.setOpaque(false);
			jPanel2.setLayout(new BorderLayout());
			jPanel2.setFont(new java.awt.Font("SansSerif",0,12));
			jPanel2.add(jLabel11, BorderLayout.WEST);
			jPanel2.add(getJComboBox_GroupB(), BorderLayout.CENTER);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jButton_ReDraw3
	 *
	 * @return JButton
	 */
	private JButton getJButton_ReDraw3() {
		if (jButton_ReDraw3 == null) {
			jButton_ReDraw3 = new JButton();
			jButton_ReDraw3.setFont(new java.awt.Font("SansSerif",0,12));
			jButton_ReDraw3.setPreferredSize(new Dimension(57, 25));
			jButton_ReDraw3.setText("更新");

			jButton_ReDraw3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					RefreshNotes();
				}
			});
		}
		return jButton_ReDraw3;
	}

	/**
	 * This method initializes jCheckBox_SelectAutoB（非表示）
	 *
	 * @return JCheckBox
	 */
	private JCheckBox getJCheckBox_SelectAutoB() {
		if (jCheckBox_SelectAutoB == null) {
			jCheckBox_SelectAutoB = new JCheckBox();
			jCheckBox_SelectAutoB.setBounds(new Rectangle(1, 35, 145, 19));
			jCheckBox_SelectAutoB.setOpaque(false);
			jCheckBox_SelectAutoB.setVisible(false);
		}
		return jCheckBox_SelectAutoB;
	}

}
