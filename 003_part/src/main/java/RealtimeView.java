/*
 * Shows live sensor readings in two areas of a Swing applet: a two-column table giving each
 * sensor's latest time and value, and a 24-hour graph of up to two chosen sensor groups, A and B.
 * init builds every widget and starts a loader thread. That thread reads the configuration, device
 * and group files and fills the group combo boxes. It then starts two timers: a 25-second one that
 * fetches new data on a worker thread, and a 200 ms one that polls the mouse to show a hover
 * comment on the graph. Both areas paint into offscreen images in DrawList and DrawGraph, and
 * their paintComponent only copies the latest image. The shared state is the SelectedGroup pair
 * (index 0 is group A, 1 is group B), NowDate, FontSize/boxHeight and deviceList.
 */
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class RealtimeView extends JApplet {
	private static final long serialVersionUID = 6661607329858377263L;
	/**
	 * Connects the applet's own widgets and its "APPSTATE" parameter to the selection-state logic
	 * inherited from Tools.AppStateBase. The three state objects below are registered as item
	 * listeners on the combo boxes when those boxes are built.
	 */
	private class AppState extends Tools.AppStateBase
	{
		/**
		 * State object for the group A combo box. Its doM3 and doM4 hooks return 0 and it reports
		 * the name "GRA".
		 */
		private class GroupASelctState extends Tools.AppStateBase.GroupSelctStateExt
		{
			@Override
			protected int doM3()
			{
				return 0;
			}
			@Override
			protected int doM4()
			{
				return 0;
			}
			@Override
			protected JComboBox getComp()
			{
				return jComboBox_GroupA;
			}
			@Override
			protected GroupList getGroupList()
			{
				return groupList;
			}
			@Override
			public String getName()
			{
				return "GRA";
			}
		}
		/**
		 * Same as the group A state object but for the group B combo box. Both hooks return -1 and
		 * the name is "GRB".
		 */
		private class GroupBSelctState extends Tools.AppStateBase.GroupSelctStateExt
		{
			@Override
			protected int doM3()
			{
				return -1;
			}
			@Override
			protected int doM4()
			{
				return -1;
			}
			@Override
			protected JComboBox getComp()
			{
				return jComboBox_GroupB;
			}
			@Override
			protected GroupList getGroupList()
			{
				return groupList;
			}
			@Override
			public String getName()
			{
				return "GRB";
			}
		}
		/**
		 * State object for the font-size combo box. doM1 returns 1 and the name is "FSZ".
		 */
		private class CmbbxFszSelctState extends Tools.AppStateBase.CmbbxSelctState
		{
			@Override
		public
			JComboBox getComp()
			{
				return jComboBox_Fontsize;
			}
			@Override
			protected int doM1()
			{
				return 1;
			}
			@Override
			public String getName()
			{
				return "FSZ";
			}
		}
		private GroupASelctState grASelSt = new GroupASelctState();
		private GroupBSelctState grBSelSt = new GroupBSelctState();
		private CmbbxFszSelctState fszSelSt = new CmbbxFszSelctState();
		public AppState()
		{
			// AppStateBase is an inner class of Tools, so the enclosing Tools instance has to be
			// passed explicitly. This works only because the tools field is declared, and
			// therefore initialized, before the appState field.
			tools.super();
		}
		@Override
		public
		void setAppletStatefromAppParm()
		{
			// After the base class applies the saved parameter to the widgets, the redraw copies
			// the restored combo selections into SelectedGroup and repaints both areas.
			super.setAppletStatefromAppParm();
			jButton_ReDrawActionPerformed();
		}
		@Override
		public
		String getAppParmAppState() {
			// The value is held in the public field appParmAppState, so the base class reads and
			// writes the same string through this getter and the setter below.
			return appParmAppState;
		}
		@Override
		public
		String getAppParameter(String arg) {
			// Reads an applet <param> value from the enclosing applet, not from the inner class.
			return RealtimeView.this.getParameter(arg);
		}
		@Override
		public
		void setAppParmAppState(String arg) {
			appParmAppState = arg;
		}
		@Override
		protected
		String getAppltParmName() {
			return "APPSTATE";
		}
	}
	private JPanel_GList jPanel_G_List = null;
	private JPanel jContentPane = null;
	private JPanel jPanel_Control = null;
	private JRadioButton jRadioButton_Mode1 = null;
	private JRadioButton jRadioButton_Mode2 = null;
	private JPanel jPanel_List_Control = null;
	private JLabel jLabel_Status = null;
	private JLabel jLabel = null;
	private JPanel_Texture jPanel_List = null;
	private JPanel_Texture jPanel_Graph = null;
	private JPanel_GGraph jPanel_G_Graph = null;
	private JPanel jPanel2 = null;
	private JPanel jPanel_Center = null;
	private JPanel jPanel4 = null;
	private JComboBox jComboBox_Fontsize = null;
	private JComboBox jComboBox_GroupA = null;
	private JComboBox jComboBox_GroupB = null;
	private JButton jButton_ReDraw = null;
	private JPanel jPanel_A = null;
	private JPanel jPanel_B = null;
	private JLabel jLabel_MarkerB = null;
	private JLabel jLabel_UnitB = null;
	private JLabel jLabel_UnitA = null;
	private JLabel jLabel_MarkerA = null;
	private JLabel jLabel_Size = null;
	private JButton jButton_ReDraw2 = null;
	
	/**
	 * Offscreen image of the graph. DrawGraph replaces it on every call at the panel's current
	 * size, and JPanel_GGraph.paintComponent draws it.
	 */
	private BufferedImage OffImageGraph;
	private Graphics2D g2Graph;
	/**
	 * Used only by GetNewDatas to read the current minute of the wall clock.
	 */
	private Calendar nowCalendar = null;
	/**
	 * Set only after a successful fetch, from deviceList.NowDate. While it is null, the graph
	 * shows the placeholder date and the data-file key stays empty.
	 */
	private Date NowDate;			// 表示中の日付
	private URL CodeBaseUrl;
	private Thread thFirst;			// 初回設定処理
	private Thread thGetNewDatas;	// 新規データ読み込み処理
	private Timer timer;
	private Timer mousetimer;
	private int FontSize;			// フォントサイズ
	/**
	 * Receives the pattern yyyyMMdd in init. The formatted NowDate is the key for the per-day hash
	 * tables read in DrawGraph.
	 */
	private final SimpleDateFormat sdf_y = new SimpleDateFormat();;
	private final TimeZone tz = TimeZone.getDefault();
	/**
	 * Raw zone offset in milliseconds. DrawGraph adds it to epoch milliseconds before taking the
	 * remainder of a day, which turns a timestamp into local time of day. getRawOffset excludes
	 * daylight saving.
	 */
	private final long TimeOffset = tz.getRawOffset();
	/**
	 * An alpha of 200 makes the hover-comment box slightly see-through, so the graph still shows
	 * faintly behind it.
	 */
	private final Color CommentBackColor = new Color(250, 250, 250, 200);
	private final Color CommentTextColor = new Color(40, 40, 70);
	private final boolean[] Bool = {false, true};
	private DeviceList deviceList;
	private GroupList groupList;
	private SimpleDateFormat sdf;
	private SimpleDateFormat sdf_day;

	static final int NOINDEX = -1;
	/**
	 * Slot 0 is group A, drawn with triangle markers and a blue left scale. Slot 1 is group B,
	 * drawn with circles and a red right scale. null means no group is chosen.
	 */
	private final Group[] SelectedGroup = new Group[2];
	private TexturePaint TextureName;
	private TexturePaint TextureValue;
	private TexturePaint TextureBack;
	/**
	 * Minute of the previous GetNewDatas call. Starting at -1 means the first call always counts
	 * as a new minute.
	 */
	private int beforemin;
	static final Color nametextColor = new Color(1,1,1);		// センサーリスト名称文字
	static final Color timetextColor = new Color(1,1,1);		// センサーリスト時刻文字
	static final Color valtextColor = new Color(1,1,1);			// センサーリスト値文字
	static final Color nameColorDIO = new Color(255,230,220);	// デジタルセンサー名称
	static final Color TytleColor = new Color(58,80,255);	// センサーリストヘッダー文字
	
	static final int borderWidth = 5;
	/**
	 * Row height in pixels for the sensor table. The font-size combo box sets it together with
	 * FontSize.
	 */
	private int boxHeight;
	private int marginTopHeight;
	static final Color ViewColor = new Color(100,140,255);	//  Viewerの線の色
	static final Color ViewColorMax = new Color(130,200,255);	//  Viewerの線の色
	static final Color NowColor = new Color(30,220,255);	//  Viewerの注目点の色
	static final Color BackColor = new Color(159,230,205);	//  グラフ背景
	static final Color BackColorMax = new Color(240,255,245);	//  グラフ背景最新
	static final Color ScaleColorA = new Color(40,40,255,230);	// 青系
	static final Color ScaleColorB = new Color(230,30,30,230);	// 赤系
	/**
	 * Number of horizontal grid divisions. It starts at 10, and DrawGraph replaces it with the
	 * largest scaleCount among the selected groups.
	 */
	private int ScaleSize;	// グラフスケールの数
	static final AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);
	private boolean bNowGetNewDatas;	// 新規データ読込中有無
	private boolean bStopFlag;			// データ読込中止要求有無
	public	String	appParmAppState	;
	private final Tools tools = new Tools();
	/**
	 * Must stay declared after tools, because the AppState constructor uses tools as its enclosing
	 * instance.
	 */
	private final AppState appState = new AppState();
	private static final int Adjustment_0001 = 1;

	/**
	 * sdf_day formats the date label above the graph. sdf_y gets its pattern later, in init.
	 */
	public RealtimeView() {
		super();
		nowCalendar = Calendar.getInstance();
		sdf = new SimpleDateFormat();
		sdf.applyPattern("yyyy/MM/dd HH:mm:ss");
		sdf_day = new SimpleDateFormat();
		sdf_day.applyPattern("yyyy年MM月dd日");
	}
	/**
	 * The order of the steps matters. deviceList must exist before getJContentPane, whose
	 * listeners use it. The content pane creates every widget, so setSelected on the radio button
	 * and FirstJob's combo-box calls need it first. CodeBaseUrl must be set before the loader
	 * thread starts, because that thread reads files relative to it.
	 */
	public void init() {
		appState.init();
			NowDate = null;
			// The thread is only created here. It is started at the end of init, once the widgets
			// and CodeBaseUrl exist.
			thFirst = new Thread(new FirstJob());
			thGetNewDatas = null;
			timer = null;
			mousetimer = null;
			FontSize = 12;
			beforemin = -1;
			// These values match font-size index 1, which is FontSize 12 with row height 19.
			boxHeight =  19 ;
			marginTopHeight = 18 ;
			deviceList = new DeviceList();
			groupList = new GroupList();
			for( int i = 0; i < SelectedGroup.length; i += 1 )
			{
				SelectedGroup[i]	= null;
			}
			TextureName = null;
			TextureValue = null;
			TextureBack = null;
			ScaleSize = 10;
			bNowGetNewDatas = false;
			this.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// Texture images are loaded relative to the applet through TextureImage. DrawList
			// paints the table cells with the first two textures and DrawGraph paints the graph
			// background with the third.
			TextureName = TextureImage.getTexturePaint(this, "resource/text_back.jpg");
			TextureValue = TextureImage.getTexturePaint(this, "resource/text_back2.jpg");
			TextureBack = TextureImage.getTexturePaint(this, "resource/graphback.jpg");
			this.setContentPane(getJContentPane());
			try
			{
				// If this look and feel can't be loaded, the exception is printed and the default
				// one stays. updateComponentTreeUI reapplies the look and feel to the components
				// that already exist.
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
				SwingUtilities.updateComponentTreeUI(this);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			sdf_y.applyPattern("yyyyMMdd");
			// With Mode1 selected, the table starts out showing sensor names rather than IDs.
			jRadioButton_Mode1.setSelected(true);
			CodeBaseUrl = this.getCodeBase();
			thFirst.start();
	}
	
	/**
	 * Only the two Swing timers are halted here. A fetch or hover thread that is already running
	 * still finishes.
	 */
	public void stop() {
		System.out.println("RealtimeView Applet stop...");
		// タイマーを止める
		if (timer != null)
			timer.stop();
		if (mousetimer != null)
			mousetimer.stop();
	}
	
	public void destroy() {
		System.out.println("RealtimeView Applet destroying...");
	}
//////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////
	class FirstJob implements Runnable
	{
		/**
		 * Runs once on its own thread, in this order: config, sensor list, group list, combo
		 * items, restored state, redraw, timers, and a first fetch. A RuntimeException while
		 * loading is printed, and the state restore and redraw still run afterwards.
		 */
		public void run()
		{
			String groupfilename = "etc/grouplist.csv";
			try
			{
				Config.ReadConfigFile(CodeBaseUrl);
				GetSensorList();
				groupList.getGroupsFromFile(CodeBaseUrl, groupfilename, deviceList.Sensors);
				// The empty first entry means "no group". This is why
				// jButton_ReDrawActionPerformed maps index 0 to null and subtracts 1 from any
				// other index to find the group.
				jComboBox_GroupA.addItem("");
				jComboBox_GroupB.addItem("");
				if(groupList.groups!=null)
				{
					for(int i=0;i<groupList.groups.length;i++)
					{
						Group group = groupList.groups[i];
						// Groups with a unit are listed as name plus unit in brackets, for example
						// "Power[kWh]". Groups without a unit show the bare name.
						if(group.Unit.trim().equals(""))
						{
							jComboBox_GroupA.addItem(group.Name);
							jComboBox_GroupB.addItem(group.Name);
						}
						else
						{
							jComboBox_GroupA.addItem(group.Name+"["+group.Unit+"]");
							jComboBox_GroupB.addItem(group.Name+"["+group.Unit+"]");
						}
					}
					// Both slots are cleared here. The real selection is read from the combo boxes
					// later, in jButton_ReDrawActionPerformed.
					SelectedGroup[0] = null;
					SelectedGroup[1] = null;
				}
				else
					System.out.println("FirstJob Could not Get GroupList!");
				
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
			appState.setAppletStatefromAppParm();
			// Redraws even when no saved state was applied, so SelectedGroup matches the combo
			// boxes before any timer fires.
			jButton_ReDrawActionPerformed();
			// Without sensors the applet stops here, so neither timer is started and no data is
			// ever fetched.
			if (deviceList.Sensors == null)
			{
				System.out.println("No Sensors..");
				return;
			}
			try
			{
				// Fires on the Swing event thread every 25 seconds. Its listener only starts a
				// worker thread, so file access does not block the UI.
				timer = new Timer(25 * 1000, new TimerListener());
				timer.start();
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
			try
			{
				mousetimer = new Timer(200, new MouseTimer());
				mousetimer.start();
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
			// Fetches once straight away, so the first data doesn't wait for the first 25-second
			// tick.
			GetNewDatas();
		}
		
	}
	/**
	 * Starts a fetch thread and tells it whether to reload the graph. That is true only when the
	 * minute differs from the previous call. For example, ticks at :00, :25 and :50 of one minute
	 * give true, false, false, and the next tick in the following minute gives true. So the graph
	 * reloads about once per minute while the table refreshes on every tick.
	 */
	private void GetNewDatas()
	{
		try
		{
			nowCalendar.setTime(new Date());
			int min = nowCalendar.get(Calendar.MINUTE);
			boolean bRefresh = (beforemin != min);
			beforemin = min;

			// Only one fetch thread runs at a time. If the previous one is still alive, this tick
			// starts nothing, and because beforemin has already been advanced, that tick's refresh
			// flag is not carried forward.
			if (thGetNewDatas != null)
			{
				if (!thGetNewDatas.isAlive())
				{
					thGetNewDatas = new Thread(new ThreadGetNewDatas(bRefresh));
					thGetNewDatas.start();
				}
			}
			else
			{
				thGetNewDatas = new Thread(new ThreadGetNewDatas(bRefresh));
				thGetNewDatas.start();
			}
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
	}
	private JPanel getJContentPane()
	{
		if(jContentPane == null)
		{
			jContentPane = new JPanel();
			jContentPane.setBackground(Color.white);
			// With a null layout, the list and graph panels get their positions only from
			// adjustJPanelSize, which the resize listener below calls.
			jContentPane.setLayout(null);
			jContentPane.setPreferredSize(new java.awt.Dimension(640, 480));
			jContentPane.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jContentPane.add(getJPanel_List(), null);
			jContentPane.add(getJPanel_Graph(), null);
			jContentPane.addComponentListener(new java.awt.event.ComponentAdapter() 
			{
				public void componentResized(java.awt.event.ComponentEvent e)
				{
					adjustJPanelSize();
					RealtimeView.this.validate();
				}
			});
		}
		return jContentPane;
	}
	
	/**
	 * Places the status text in the centre, the font-size and display-mode controls on the right,
	 * and a two-space label on the left as padding.
	 */
	private JPanel getJPanel_Control()
	{
		if(jPanel_Control == null)
		{
			jLabel = new JLabel();
			jLabel.setText("  ");
			jLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
			BorderLayout borderLayout = new BorderLayout();
			jLabel_Status = new JLabel();
			jLabel_Status.setText("");
			jLabel_Status.setForeground(java.awt.Color.blue);
			jLabel_Status.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel_Status.setOpaque(false);
			jPanel_Control = new JPanel();
			jPanel_Control.setOpaque(false);
			jPanel_Control.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_Control.setLayout(borderLayout);
			jPanel_Control.add(getjPanel_List_Control(), java.awt.BorderLayout.EAST);
			jPanel_Control.add(jLabel_Status, java.awt.BorderLayout.CENTER);
			jPanel_Control.add(jLabel, java.awt.BorderLayout.WEST);
		}
		return jPanel_Control;
	}
	
	/**
	 * The table image depends on the panel size, so every resize redraws it. If construction
	 * throws, the field stays null and the next call tries again.
	 */
	private JPanel_GList getjPanel_G_List()
	{
		if(jPanel_G_List == null)
		{
			try
			{
				jPanel_G_List = new JPanel_GList();
				jPanel_G_List.setOpaque(false);
				jPanel_G_List.addComponentListener(new java.awt.event.ComponentAdapter()
				{
					public void componentResized(java.awt.event.ComponentEvent e)
					{
						jPanel_G_List.DrawList(deviceList);
						RealtimeView.this.repaint();
					}
				});
			}
			catch (Throwable e2)
			{
			}
		}
		return jPanel_G_List;
	}
	
	/**
	 * This method initializes jRadioButton_Mode1
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButton_Mode1()
	{
		if(jRadioButton_Mode1 == null)
		{
			jRadioButton_Mode1 = new JRadioButton();
			jRadioButton_Mode1.setText("名称");
			jRadioButton_Mode1.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			jRadioButton_Mode1.setOpaque(false);
			// There is no ButtonGroup, so this listener keeps the two buttons exclusive by setting
			// Mode2 to the opposite of Mode1. For example, clicking an already selected Mode1
			// deselects it, and Mode2 becomes selected. The table is then redrawn in the new mode.
			jRadioButton_Mode1.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					jRadioButton_Mode2.setSelected(!jRadioButton_Mode1.isSelected());
					jPanel_G_List.DrawList(deviceList);
					RealtimeView.this.repaint();
				}
			});
		}
		return jRadioButton_Mode1;
	}
	/**
	 * This method initializes jRadioButton_Mode2
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButton_Mode2()
	{
		if(jRadioButton_Mode2 == null)
		{
			jRadioButton_Mode2 = new JRadioButton();
			jRadioButton_Mode2.setText("ID");
			jRadioButton_Mode2.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			jRadioButton_Mode2.setOpaque(false);
			// This mirrors the Mode1 listener: Mode1 is set to the opposite of Mode2, so exactly
			// one button stays selected after any click.
			jRadioButton_Mode2.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					jRadioButton_Mode1.setSelected(!jRadioButton_Mode2.isSelected());
					jPanel_G_List.DrawList(deviceList);
					RealtimeView.this.repaint();
				}
			});
		}
		return jRadioButton_Mode2;
	}
	/**
	 * This method initializes jPanel_List_Control
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getjPanel_List_Control() 
	{
		if(jPanel_List_Control == null) 
		{
			jLabel_Size = new JLabel();
			jLabel_Size.setText("文字サイズ");
			jLabel_Size.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jLabel_Size.setForeground(new Color( 102,102,102));
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setVgap(0);
			jPanel_List_Control = new JPanel();
			jPanel_List_Control.setOpaque(false);
			jPanel_List_Control.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_List_Control.setLayout(flowLayout);
			jPanel_List_Control.add(jLabel_Size, null);
			jPanel_List_Control.add(getJComboBox_Fontsize(), null);
			jPanel_List_Control.add(getJRadioButton_Mode1(), null);
			jPanel_List_Control.add(getJRadioButton_Mode2(), null);
		}
		return jPanel_List_Control;
	}
	
	/**
	 * Loads devicelist.csv, then resizes the panels because the table height depends on the sensor
	 * count, then draws the table.
	 */
	public void GetSensorList()
	{
		String fileName = "etc/devicelist.csv";
		deviceList.SetSensorsFromFile(CodeBaseUrl, fileName, true);
		adjustJPanelSize();
		jPanel_G_List.DrawList(deviceList);
		repaint();
	}
	/**
	 * The table height is the control row, plus a top margin of one row, plus the header row, plus
	 * one row of boxHeight+5 for each pair of sensors. Math.round(n/2.0) rounds halves up, so 7
	 * sensors give 4 rows. For example, with a control height of 25 and boxHeight 19:
	 * 25+19+19+4*24 = 159. The graph starts 15 px below the table and fills the rest of the
	 * height.
	 */
	private void adjustJPanelSize()
	{
		int h = 30;
		int contentHeight = 0;
		int contentWidth = 0;
		// The top margin follows the current row height, so changing the font size moves the first
		// row.
		marginTopHeight = boxHeight;
		int rowcount;
		if(deviceList.Sensors==null)
			rowcount = 3;
		else
			rowcount=(int)Math.round(deviceList.Sensors.length/2.0);
		// If the content pane doesn't exist yet, its size counts as 0x0, and the panels get zero
		// width.
		if(jContentPane!=null)
		{
			contentHeight = jContentPane.getHeight();
			contentWidth = jContentPane.getWidth();
		}
		if(jPanel_Control!=null)
			h = jPanel_Control.getHeight() + marginTopHeight + boxHeight + rowcount * (boxHeight + 5);
		if(jPanel_List!=null&&jPanel_Graph!=null)
		{
			jPanel_List.setBounds(0,0,contentWidth, h);
			jPanel_Graph.setBounds(0, jPanel_List.getHeight()+15, contentWidth, contentHeight - 15 - jPanel_List.getHeight());
		}
		repaint();
	}

	class TimerListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			try
			{
				GetNewDatas();
				// Runs on the Swing event thread. GetNewDatas only starts a thread, so this tick
				// returns quickly.
				System.gc();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}			
		}
	}

	/**
	 * Detects hovering by polling, because the graph panel has no mouse listener. getMousePosition
	 * returns null when the pointer is outside the panel. A lookup starts only when the pointer
	 * sits on the same point for two ticks in a row, no comment is currently shown, no lookup
	 * thread is alive, and that point hasn't already been searched.
	 */
	class MouseTimer implements ActionListener
	{
		Point newPoint = null;
		Point beforePoint = null;
		Point beforeCheckPoint = null;
		boolean bViewComment = false;
		Thread thViewPlot = null;
	
		public void actionPerformed(ActionEvent event)
		{
			try
			{
				newPoint = jPanel_G_Graph.getMousePosition();
				// On the first sample, or when the pointer has left the panel, the position is
				// only recorded and the dwell starts over.
				if(newPoint==null||beforePoint==null)
				{
					beforePoint = newPoint;
					beforeCheckPoint = null;
				}
				else
				{
					if(beforePoint.equals(newPoint))
					{
						// beforeCheckPoint stops the same resting point from being searched again
						// on every 200 ms tick.
						if(beforeCheckPoint!=null&&beforeCheckPoint.equals(newPoint))
							return;
						if( thViewPlot!=null&&thViewPlot.isAlive())
							return;
						// While a comment is shown, no new lookup starts until the pointer leaves
						// that comment's plot box.
						if(jPanel_G_Graph.nowPlot!=null)
							return;
						thViewPlot = new Thread(new ViewPlotComment(newPoint));
						thViewPlot.start();
						beforeCheckPoint = newPoint;
					}
					else if(jPanel_G_Graph.nowPlot==null)
					{
						beforePoint = newPoint;
						beforeCheckPoint = null;
					}
					else if(!jPanel_G_Graph.nowPlot.containsPt(newPoint))
					{
						beforePoint = newPoint;
						beforeCheckPoint = null;
						// Passing nulls resets the stored comment text to empty strings and
						// nowPlot to null. This removes the comment and lets the next dwell start
						// a new lookup.
						jPanel_G_Graph.DrawGraph(null, null, null, null, NowDate);
						repaint();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns true in every case, so the result RefreshGData passes on is also always true.
	 */
	private boolean ReadDailyFile(Date nowdate)
	{
		deviceList.ReadDailyFile(nowdate, CodeBaseUrl, true);
		return true;
	}	

	// 折線グラフ上にマウスカーソルが乗ったので、該当データ点のコメントを表示
	class ViewPlotComment implements Runnable
	{
		Point nowPoint;

		ViewPlotComment(Point point)
		{
			nowPoint = point;
		}
		
		/**
		 * Searches group A, then group B, each sensor tag in order and each stored plot box, and
		 * stops at the first box that contains the point (edges included). The match records its
		 * group, sensor and data indices so that DrawGraph can draw the enlarged marker. It then
		 * redraws the graph with that sensor's name and the plot's value and time.
		 */
		public void run()
		{
			for(int ab=0;ab<2;ab++)
			{
				if (SelectedGroup[ab] == null)
						continue;
				if(SelectedGroup[ab].SensorTags==null)
					continue;
				for(int k=0;k<SelectedGroup[ab].SensorTags.length;k++)
				{
					// plotAreas[0] holds the hit boxes that DrawGraph stored for each data index.
					// Slots where nothing was drawn are null or hold boxes from an earlier draw.
					for(int j=0;j<SelectedGroup[ab].SensorTags[k].plotAreas[0].length;j++)
					{
						Plot plot = SelectedGroup[ab].SensorTags[k].plotAreas[0][j];
						if(plot==null) continue;
						if(plot.x1<=nowPoint.getX()&&nowPoint.getX()<=plot.x2
							&&plot.y1<=nowPoint.getY()&&nowPoint.getY()<=plot.y2)
						{
							// A sensor tag's index points into deviceList.Sensors, and this is
							// where the comment's sensor name comes from.
							int index = SelectedGroup[ab].SensorTags[k].index;
							plot.groupindex = ab;
							plot.sensorindex = k;
							plot.dataindex = j;
							jPanel_G_Graph.DrawGraph(
								deviceList.Sensors[index].Name,
								plot.strVal,plot.strTime,
								plot,
								NowDate);
							jPanel_G_Graph.repaint();
							return;
						}
					}
				}
			}
		}
	}

	class ThreadGetNewDatas implements Runnable
	{
		boolean bRefreshGraph;
		/**
		 * With this constructor, bRefreshGraph keeps its default of false, so only the table is
		 * refreshed.
		 */
		ThreadGetNewDatas()
		{
		}
		ThreadGetNewDatas(boolean bRefresh)
		{
			bRefreshGraph = bRefresh;
		}

		public void run()
		{
			if (bNowGetNewDatas)
				return;
			// If sensors exist but none is enabled, a prompt is shown and no data is fetched. If
			// the list has no sensors at all, the fetch branch runs.
			if (deviceList.countEnabledSensor() == 0
				&& deviceList.SensorCount > 0)
				jLabel_Status.setText("計測対象のセンサーを「有効」に設定してください。");
			else
			{
				jLabel_Status.setText("最新のデータを確認しています・・・");
				boolean bRet = deviceList.GetNewDatas(CodeBaseUrl);
				// NowDate changes only when the fetch succeeds, so a failed fetch keeps the
				// previous day on screen.
				if (bRet)
					NowDate = deviceList.NowDate;
				// The graph is reloaded only when a date is known and the minute has changed. The
				// table below is redrawn on every run.
				if( NowDate != null )
					if( bRefreshGraph )
						RefreshGData();	// 時間軸グラフ更新
				try
				{
					jPanel_G_List.DrawList(deviceList);
					RealtimeView.this.repaint();
				}
				catch (RuntimeException e)
				{
					e.printStackTrace();
				}
				// Clears the "checking for new data" message once the fetch and the redraw are
				// done.
				jLabel_Status.setText("");
			}
			bNowGetNewDatas = false;
		}
	}
	
	/**
	 * Reloads the daily file for NowDate, then runs GetOrgData for every sensor of Type 18. It
	 * then redraws the graph with the stored hover comment, because the one-argument DrawGraph
	 * reuses nowPlot and its texts.
	 */
	private boolean RefreshGData()
	{
		boolean bRet = true;
		bRet = ReadDailyFile(NowDate);
		for (int i = 0; i < deviceList.Sensors.length; i++)
		{
			if (deviceList.Sensors[i].Type == 18)
				deviceList.Sensors[i].GetOrgData(NowDate, CodeBaseUrl);
		}
		jPanel_G_Graph.DrawGraph(NowDate);
		jPanel_G_Graph.repaint();
		return bRet;
	}
	
	// センサー種別ごとのセンサーリストの値バーの色
	static class SensorTypeSnsrLstBarColor
	{
		/**
		 * Chooses the colour of a sensor's value bar from its Type. Type 165 is split further by
		 * TrueType: 151 to 154, 155 to 158, and 160 each get their own colour. Any other TrueType,
		 * and any unlisted Type, falls back to Rtv_TNASnsrLstBarColor.
		 */
		static Color getColor( Sensor sensor )
		{
			Color cRet;
			switch(sensor.Type)
			{
			case 18:
				cRet = 
		    		Config.Rtv_T12SnsrLstBarColor;
				break;
			case 29:
				cRet = 
		    		Config.Rtv_T1DSnsrLstBarColor;
				break;
			case 32:
				cRet = 
		    		Config.Rtv_T20SnsrLstBarColor;
				break;
			case 38:
				cRet = 
		    		Config.Rtv_T26SnsrLstBarColor;
				break;
			case 40:
				cRet = 
		    		Config.Rtv_T28SnsrLstBarColor;
				break;
			case 165:
				if (sensor.TrueType == 151 || sensor.TrueType == 152
					|| sensor.TrueType == 153 || sensor.TrueType == 154)
					cRet = 
						Config.Rtv_TF1SnsrLstBarColor;
				else if (sensor.TrueType == 155 || sensor.TrueType == 156
					|| sensor.TrueType == 157 || sensor.TrueType == 158)
					cRet = 
						Config.Rtv_TF5SnsrLstBarColor;
				else if (sensor.TrueType == 160)
					cRet = 
						Config.Rtv_TFASnsrLstBarColor;
				else
					cRet = 
			    		Config.Rtv_TNASnsrLstBarColor;
				break;
			default:
				cRet = 
    				Config.Rtv_TNASnsrLstBarColor;
				break;
			}
			return cRet;
		}
	}

	////////////////////////////////////////////////////////////////////////
	
	class JPanel_GList extends JPanel
	{
		private static final long serialVersionUID = 1L;
		private BufferedImage OffImageList;
		
		/**
		 * Only copies the image that DrawList made last. All drawing happens in DrawList.
		 */
		public void paintComponent(Graphics g)
		{
			try
			{
				g.drawImage(OffImageList, 0, 0, this);
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * Synchronized because the fetch thread, the resize listeners and button handlers on the
		 * event thread all call it. The table has two halves, each with name, time and value
		 * columns. Sensor i+rowcount*j goes in row i of half j. For example, with 7 sensors
		 * rowcount is 4: the left half holds sensors 0 to 3, the right half holds 4 to 6, and one
		 * right-hand row is left empty.
		 */
		synchronized void DrawList(DeviceList deviceList)
		{
			int marginLeftWidth = 20;
			int cellWidthTime = 80;
			int sensorcount = 0;
			int rowcount = 3;
			int sensorindex = 0;
			double panelWidth = (double)this.getWidth();
			double panelHeight = 60;
			int cellWidthName;
			int cellWidthValue;
			int xName, xTime,xValue,xCell, yCell;
			double tmpWidth;
			int xCenter;
			double fh;
				
			Graphics2D g2List;
			try
			{
				if(deviceList.Sensors!=null)
				{
					sensorcount = deviceList.Sensors.length;
					rowcount = (int)Math.round(sensorcount/2.0);
				}
				if(jPanel_G_List!=null)
				{
					panelWidth = this.getWidth();
					panelHeight = this.getHeight();
				}
				// A panel that hasn't been laid out yet has zero size. In that case the old image
				// is kept and nothing is drawn.
				if(panelWidth<=0)
					return;
				if(panelHeight<=0)
					return;
				
				if(panelWidth<200)
					panelWidth=200;
				//　　パネルの幅とアイテム数で各要素の横幅を変えるから・・・・
				OffImageList = new BufferedImage((int)panelWidth, (int)panelHeight, BufferedImage.TYPE_INT_ARGB);
				g2List = OffImageList.createGraphics();
				
				g2List.setFont(new Font("SansSerif", Font.PLAIN, 12));
				g2List.setBackground(Config.zeroColor);
				// LCD text antialiasing is used only for the two larger font sizes, 14 and 16.
				// Smaller text is drawn without antialiasing.
				if(FontSize>12)
					g2List.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
											RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR);
				else
					g2List.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
											RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				// The cast applies to tmpWidth before the multiplication. For example, with a
				// panel width of 640: tmpWidth = 320-20-15-80 = 205, the name cell is 205*4/7 =
				// 117 and the value cell is 205*3/7 = 87. That puts xTime at 142, xValue at 227
				// and the right half at an offset of xCenter = 320.
				tmpWidth = (panelWidth / 2.0 - marginLeftWidth - 15 - cellWidthTime);
				cellWidthName = (int) tmpWidth * 4/ 7;
				cellWidthValue = (int) tmpWidth * 3 / 7;
				xName = marginLeftWidth;
				xTime = marginLeftWidth +cellWidthName + 5;
				xValue = xTime + cellWidthTime + 5;
				xCenter = (int)panelWidth/2;
				int yMarker = 0;
				int markerWidth = 10;
				Font gFont =  g2List.getFont().deriveFont((float)FontSize);
				g2List.setFont(gFont);
				FontMetrics fm = g2List.getFontMetrics();		// 現在のフォントのFontMetricsを取得
				fh = fm.getHeight();
				// Leaves one row of height above the first cell for the column titles, which are
				// drawn at baseline fh-3.
				marginTopHeight = boxHeight ;
	//左右繰り返し
				for (int j = 0; j < 2; j++)
				{
					//　　センサー名称
					for (int i = 0; i < rowcount; i++)
					{
						// Rows are boxHeight+5 apart. With boxHeight 19 they start at y = 19, 43,
						// 67 and so on.
						yCell = marginTopHeight + ( boxHeight + 5) * i;
						xCell = xName + xCenter * j;
						g2List.setPaint(TextureName);
						g2List.fillRect(xCell, yCell, cellWidthName, boxHeight);
						sensorindex = i + rowcount * j;
						//　　センサー一覧表示
						if(deviceList.Sensors==null)
							continue;
						if(sensorindex>=deviceList.Sensors.length)
							continue;
						g2List.setColor(nametextColor);
						if(deviceList.Sensors[sensorindex]==null)
							continue;
						if(jRadioButton_Mode1.isSelected())
						{
							if( deviceList.Sensors[sensorindex].Name != null )
								g2List.drawString(deviceList.Sensors[sensorindex].Name, (float)(xCell + 4),  (float)(yCell + boxHeight * 0.8));
						}
						else
						{
							if( deviceList.Sensors[sensorindex].DataID != null )
							{
								g2List.drawString(deviceList.Sensors[sensorindex].DataID+" "+deviceList.Sensors[sensorindex].ID_CH,  (float)(xCell + 4),  (float)(yCell + boxHeight * 0.8));
							}
						}
						//　　ここで選択されてるか否か。。。
						if(groupList.groups==null) continue;
							// The marker sits just left of the name cell, and its size is 80% of
							// the font height. Only members at positions 0 to 8 get a marker.
							// Group B's circle is drawn first and group A's triangle covers the
							// same span, so a sensor in both groups shows the triangle on top of
							// the circle.
							markerWidth = (int)(fh * 0.8);
							yMarker = yCell + (int)((boxHeight - fh * 0.7)/2);
							if( SelectedGroup[1] != null )
							{
								int index = SelectedGroup[1].getMemberNum( deviceList.Sensors[sensorindex].DataID );
								if( index > -1 && index < 9 )
								{
									g2List.setColor(Config.ViewColors[1][index]);
									g2List.fillOval(xCell - markerWidth * 12 / 10, yMarker, markerWidth, markerWidth);
								}
							}
							if( SelectedGroup[0] != null )
							{
								int index = SelectedGroup[0].getMemberNum( deviceList.Sensors[sensorindex].DataID );
								if( index > -1 && index < 9 )
								{
									g2List.setColor(Config.ViewColors[0][index]);
									int Polx[] = {xCell - markerWidth * 12/10, xCell - markerWidth * 2/10, xCell - markerWidth * 7/10};
									int Poly[] = {yMarker + markerWidth, yMarker + markerWidth, yMarker};
									g2List.fillPolygon(Polx, Poly, 3);
								}
							}
					}

					g2List.setColor(Config.zeroColor);
					// clearRect fills with the background set above (Config.zeroColor) from 5 px
					// left of the time column to the image edge. This cuts off name text that ran
					// past its cell before the time column is drawn.
					g2List.clearRect(xTime + xCenter * j - 5, 0, (int) panelWidth, (int) panelHeight);
					//　　センサーの時間	
					for (int i = 0; i < rowcount; i++)
					{
						yCell = marginTopHeight + ( boxHeight + 5) * i;
						xCell = xTime + xCenter * j;
						g2List.setPaint(TextureValue);
						g2List.fillRect(xCell, yCell, cellWidthTime, boxHeight);
						sensorindex = i + rowcount * j;
						//　　センサー一覧表示
						if(deviceList.Sensors==null)
							continue;
						if(sensorindex>=deviceList.Sensors.length)
							continue;
						g2List.setColor(timetextColor);
						if(deviceList.Sensors[sensorindex]==null)
							continue;
						g2List.drawString(deviceList.Sensors[sensorindex].sViewTime, (float)(xCell + 4),  (float)(yCell + boxHeight * 0.8));
					}

					//　　センサーの値	
					g2List.setColor(Config.zeroColor);
					// Cuts off time text that overflowed, in the same way, before the value column
					// is drawn.
					g2List.clearRect(xValue + xCenter * j - 5, 0, (int) panelWidth, (int) panelHeight);
					for (int i = 0; i < rowcount; i++)
					{
						yCell = marginTopHeight + ( boxHeight + 5) * i;
						xCell = xValue + xCenter * j;
						g2List.setPaint(TextureValue);
						g2List.fillRect(xCell, yCell, cellWidthValue, boxHeight);
						sensorindex = i + rowcount * j;
						//　　センサー一覧表示
						if(deviceList.Sensors==null)
							continue;
						if(sensorindex>=deviceList.Sensors.length)
							continue;
						g2List.setColor(SensorTypeSnsrLstBarColor.getColor( deviceList.Sensors[sensorindex] ));
						// The bar width is valPer times the cell width. For example, valPer 0.5 in
						// an 87 px cell draws a 43 px bar, with the value text drawn over it.
						g2List.fillRect(xCell,yCell,(int)(cellWidthValue * deviceList.Sensors[sensorindex].valPer), boxHeight);
						
						g2List.setColor(RealtimeView.valtextColor);
						if(deviceList.Sensors[sensorindex]==null)
							continue;
						g2List.drawString(deviceList.Sensors[sensorindex].sViewValue, (float)(xCell + 4),  (float)(yCell + boxHeight * 0.8));
					}
					g2List.setColor(Config.zeroColor);
					// For the left half this clears everything from just before the right half,
					// which the next loop pass then draws. For the right half it clears the last 5
					// px of the image. Either way, value text that overflowed is cut off.
					g2List.clearRect(xCenter + xCenter * j - 5, 0, (int) panelWidth, (int) panelHeight);
				}
				//　　タイトル（センサー，時刻，値）
				g2List.setColor(TytleColor);
				g2List.drawString("センサー", xName + 3, (float)fh-3);
				g2List.drawString("時刻", xTime + 3, (float)fh-3);
				g2List.drawString("値", xValue + 3, (float)fh-3);
				g2List.drawString("センサー", xName + 3 + xCenter, (float)fh-3);
				g2List.drawString("時刻", xTime + 3 + xCenter, (float)fh-3);
				g2List.drawString("値", xValue + 3 + xCenter, (float)fh-3);
				
				int lasty = 0;
				g2List.setColor(Color.GRAY);
				// The sunken 3D borders are drawn last, over the textured fills, for every row of
				// both halves.
				for (int i = 0; i < rowcount; i++)
				{
					lasty = ( boxHeight + 5) * i;
					yCell = marginTopHeight + lasty;
					g2List.draw3DRect(xName, yCell, cellWidthName, boxHeight , false);
					g2List.draw3DRect(xTime, yCell, cellWidthTime, boxHeight , false);
					g2List.draw3DRect(xValue, yCell, cellWidthValue, boxHeight , false);
					
					g2List.draw3DRect(xName + xCenter, yCell, cellWidthName, boxHeight , false);
					g2List.draw3DRect(xTime + xCenter, yCell, cellWidthTime, boxHeight , false);
					g2List.draw3DRect(xValue + xCenter, yCell, cellWidthValue, boxHeight , false);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
	}
	
////////////////////////////////////////////////////////////////////////

	class JPanel_GGraph extends JPanel
	{
		private static final long serialVersionUID = 1L;
		String plotName = null;
		String plotVal = null;
		String plotTime = null;
		Plot nowPlot = null;

		public void paintComponent(Graphics g)
		{
			try
			{
				g.drawImage(OffImageGraph, 0, 0, this);
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}

		public void DrawGraph(Date nowdate)
		{
			try
			{
				DrawGraph(plotName, plotVal, plotTime, nowPlot, nowdate);
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		/**
		 * Synchronized, because the fetch, hover and Swing threads all redraw. Null texts are
		 * stored as empty strings, and a null plot removes the comment. The plot area leaves
		 * FontSize*4 px on each side for the scale labels, 10 px at the top and 30 px at the
		 * bottom for the hour labels. The day is split into 48 half-hour slots.
		 */
		public synchronized void DrawGraph(String strName, String strVal,String strTime, Plot plot, Date nowdate)
		{
			int k=1, beforeX = 0, beforeY = 0, nowY=0, nowX=0;
			int areaTop = 10;
			int areaLeft = FontSize * 4;
			int areaUnderHeight = 30;
			double x, y;
			final long DAY_TIME = 24 * 60 * 60 * 1000;
			
			plotName = strName;
			if(strName==null) plotName = "";
			plotVal = strVal;
			if(strVal==null) plotVal = "";
			plotTime = strTime;
			if(strTime==null) plotTime = "";
			nowPlot = plot;
			
			String key="";
			int panelWidth = this.getWidth();
			int panelHeight = this.getHeight();
			
			if(panelWidth<0) return;
			if(panelHeight<0) return;
			int areaWidth = panelWidth - areaLeft * 2;
			int areaHeight = panelHeight - areaTop - areaUnderHeight;
			if(areaWidth<0) areaWidth = 0;
			if(areaHeight<0) areaHeight = 0;
			
			// The graph uses the largest scaleCount of the selected groups. For example, A with 5
			// and B with 10 gives 10 divisions. With no group selected, the previous ScaleSize is
			// kept.
			if(SelectedGroup[0]==null)
			{
				if(SelectedGroup[1]==null)
				{
				}
				else
				{
					ScaleSize = SelectedGroup[1].GParam.scaleCount;
				}
			}
			else
			{
				if(SelectedGroup[1]==null)
					ScaleSize = SelectedGroup[0].GParam.scaleCount;
				else
					ScaleSize = Math.max(SelectedGroup[0].GParam.scaleCount, SelectedGroup[1].GParam.scaleCount);
			}
			// gridX is the width of one half-hour slot. It is used to centre each hour label on
			// the middle of its hour.
			double gridX = areaWidth/48.0;
			double gridY = (double)areaHeight / ScaleSize;
			// Marker size grows with the height of the plot area but is at least 7 px. For
			// example, a height of 300 gives 6, which is raised to 7: ovaladjust is 3, the hovered
			// marker is 10 px wide and plotadjust is 5.
			int ovalwidth = areaHeight / 50;
			if(ovalwidth<7) ovalwidth = 7;
			int ovaladjust = ovalwidth / 2;
			int plotwidth = (int)(ovalwidth * 1.5);
			int plotadjust = plotwidth / 2;
			
			//　　Backimage
			OffImageGraph = new BufferedImage(panelWidth, panelHeight, BufferedImage.TYPE_INT_ARGB);
			g2Graph = OffImageGraph.createGraphics();
			g2Graph.setBackground(Config.zeroColor);
			
			g2Graph.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2Graph.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
			Stroke stroke = g2Graph.getStroke();
			
			Font gFont =  g2Graph.getFont().deriveFont((float)FontSize);
			g2Graph.setFont(gFont);
			FontMetrics fm = g2Graph.getFontMetrics();		// 現在のフォントのFontMetricsを取得
			double fh = fm.getHeight();

			g2Graph.setPaint(TextureBack);
			// The background texture is inset 2 px so the two frame rectangles drawn later remain
			// visible.
			g2Graph.fillRect(areaLeft + 2, areaTop + 2, areaWidth - 3, areaHeight - 3);
			
			y = areaTop + areaHeight;
			
			DecimalFormat df = new DecimalFormat( "###,###.###" );
			String strScale = "0";
			if(NowDate!=null)
				jLabel_GraphDate.setText(sdf_day.format(NowDate));
			else
				jLabel_GraphDate.setText("----年--月--日");
			
			try
			{
 				g2Graph.setStroke(stroke);
				//　　横時間軸
				for(int ht=0;ht<=24;ht++)
				{
					x = areaLeft + areaWidth * ht/24.0;
					g2Graph.setColor(Color.GRAY);
					g2Graph.drawLine((int) x, areaTop + areaHeight,(int)  x, areaTop + areaHeight + 5);
					if(ht%6==0)
					{
						g2Graph.setColor(Color.LIGHT_GRAY);
						g2Graph.drawLine((int) x, areaTop,(int)  x, areaTop + areaHeight);
					}
					else
					{
						g2Graph.setColor(Color.WHITE);
						g2Graph.drawLine((int) x, areaTop,(int)  x, areaTop + areaHeight);
					}
				}
				//　　横線
				y = areaTop + areaHeight;
				g2Graph.setColor(Color.LIGHT_GRAY);
				for(k=0;k<ScaleSize;k++)
				{
					y -= gridY;
					g2Graph.drawLine(areaLeft, (int) y, (int) (areaLeft + areaWidth), (int) y);
				}
				
				if(NowDate!=null)
					key = sdf_y.format(NowDate);
				//　　グラフ描画
				for (int ab = 1; ab >= 0; ab -= 1)
				{
					//単位
					if(SelectedGroup[ab]==null)
					{
						// With no group, the unit label shows a placeholder group name. With a
						// group, it shows its unit in brackets, or nothing if the unit is blank.
						if(ab==0)
							jLabel_UnitA.setText("グループA");
						else
							jLabel_UnitB.setText("グループB");
					}
					else
					{
						if(SelectedGroup[ab].Unit.trim().equals(""))
						{
							if(ab==0)
								jLabel_UnitA.setText("");
							else
								jLabel_UnitB.setText("");
						}
						else
						{
							if(ab==0)
								jLabel_UnitA.setText("["+SelectedGroup[ab].Unit+"]");
							else
								jLabel_UnitB.setText("["+SelectedGroup[ab].Unit+"]");
						}
						// The value range covers the common ScaleSize, not the group's own
						// scaleCount. For example, an interval of 10 and a minimum of 0 with
						// ScaleSize 10 map 0 to 100 onto the full height.
						double scalewide = SelectedGroup[ab].GParam.scaleInterval * ScaleSize;
						double scalemin = SelectedGroup[ab].GParam.scaleMin;
						if(SelectedGroup[ab].SensorTags==null) continue;
						for(k=SelectedGroup[ab].SensorTags.length-1;k>=0;k--)
						{
							// getMemberNum gives the sensor's position within the group, which
							// picks its colour. getMemberIndex gives its index into
							// deviceList.Sensors. A negative value from either one skips the
							// sensor.
							int memberindex = SelectedGroup[ab].getMemberNum( SelectedGroup[ab].SensorTags[k].dataid );
							if(memberindex<0) continue;

							int sensorindex = SelectedGroup[ab].getMemberIndex( SelectedGroup[ab].SensorTags[k].dataid );
							if(sensorindex<0) continue;
							
							Color linecolor, paintcolor;
							// Members beyond the length of the palette share palette slot 8.
							if(memberindex>-1 && memberindex<Config.ViewColors[ab].length)
							{
								linecolor = Config.ViewColors[ab][memberindex];
								paintcolor = Config.ViewColorsLite[ab][memberindex];
							}
							else
							{
								linecolor = Config.ViewColors[ab][8];
								paintcolor = Config.ViewColorsLite[ab][8];
							}
	
							// -1 means no previous point has been drawn yet for this sensor.
							beforeY = beforeX = -1;
							if(SelectedGroup[ab].bDIO)
							{
								g2Graph.setStroke(new BasicStroke(1 + areaHeight/400f));
								// Each on/off sensor gets its own band, one grid division high,
								// counted up from the bottom, with On half a division above Off.
								// For example, with areaTop 10, height 200 and ScaleSize 10:
								// sensor 0 has On at 180 and Off at 190, and sensor 1 has On at
								// 160 and Off at 170.
								int OnY = areaTop + (areaHeight - ((k+1)*2+1) * areaHeight / (ScaleSize * 2));
								int OffY = areaTop + (areaHeight - (k+1) * 2 * areaHeight / (ScaleSize * 2));
								
								OrgData orgdata = (OrgData) deviceList.Sensors[sensorindex].DataHash.get( key );
								if (orgdata == null || orgdata.vecData == null)
									continue;
								for(int j = 0;j<orgdata.vecData.size();j++) //区間数分
								{
									Data data = ((Data)(orgdata.vecData.elementAt(j)));
									// The first sample with value 0 or 1 sets the starting level
									// at the left edge, so the line begins at midnight. Any other
									// value is skipped.
									if( beforeY < 0)
									{
										if( data.val == 0 )
											beforeY = OffY;
										else if( data.val == 1 )
											beforeY = OnY;
										else
											continue;
										beforeX = areaLeft;
									}
									// Turns the timestamp into a fraction of the local day. For
									// example, 06:00 local time is 0.25, which gives x = areaLeft
									// + areaWidth/4.
									final double daytime = ( data.date.getTime() + TimeOffset) % DAY_TIME;
									nowX = areaLeft + (int) (areaWidth * (daytime / (double)DAY_TIME));
									String sVal;
									if ( ((Data)(orgdata.vecData.elementAt(j))).val == 0 )
									{
										nowY = OffY;
										sVal = deviceList.Sensors[sensorindex].OffName;
									}
									else if ( ((Data)(orgdata.vecData.elementAt(j))).val == 1 )
									{
										nowY = OnY;
										sVal = deviceList.Sensors[sensorindex].OnName;
									}
									else
										continue;
									
									g2Graph.setColor(linecolor);
									// At the same level a horizontal segment is drawn, and its
									// span is filled if the level is On. On a change of level the
									// line runs along the old level and then steps vertically. The
									// fill happens when the new level is Off, because the span
									// just ended was On.
									if(nowY==beforeY)
									{
										if(beforeX<nowX)
										{
											g2Graph.drawLine(beforeX,beforeY, nowX,nowY);
											if(nowY==OnY)
											{
												g2Graph.setColor(paintcolor);
												g2Graph.fillRect(beforeX,OnY, nowX-beforeX, OffY-OnY);
											}
										}
									}
									else
									{
										if(beforeX<nowX)
										{
											g2Graph.drawLine(beforeX,beforeY, nowX,beforeY);
											g2Graph.drawLine(nowX,beforeY, nowX,nowY);
											if(nowY==OffY)
											{
												g2Graph.setColor(paintcolor);
												g2Graph.fillRect(beforeX,OnY, nowX-beforeX, OffY-OnY);
											}
										}
									}
									g2Graph.setColor(linecolor);
									if(ab==0)
									{
										int Polx[] = {nowX-ovaladjust, nowX+ovaladjust, nowX};
										int Poly[] = {nowY+ovaladjust, nowY+ovaladjust, nowY-ovaladjust};
										g2Graph.fillPolygon(Polx, Poly, 3);
									}
									else
									{
										g2Graph.fillOval(nowX-ovaladjust, nowY-ovaladjust, ovalwidth, ovalwidth);
									}
									// The indices match those that ViewPlotComment stored, so the
									// hovered sample is drawn again with the larger marker.
									if( nowPlot != null && nowPlot.groupindex == ab && nowPlot.sensorindex == k && nowPlot.dataindex == j )
									{
										if(ab==0)
										{
											int Polx[] = {nowX-plotadjust, nowX+plotadjust, nowX};
											int Poly[] = {nowY+plotadjust, nowY+plotadjust, nowY-plotadjust};
											g2Graph.fillPolygon(Polx, Poly, 3);
										}
										else
										{
											g2Graph.fillOval(nowX-plotadjust, nowY-plotadjust, plotwidth, plotwidth);
										}
									}
									String sTime = data.GetTimeString();
									// The hit box reaches from 3 px before the point to a full
									// marker width after it. For example, with ovalwidth 7, x
									// ranges from nowX-3 to nowX+7.
									SelectedGroup[ab].SensorTags[k].plotAreas[0][j] 
										= new Plot(nowX-ovaladjust,nowY-ovaladjust,
										nowX+ovalwidth, nowY+ovalwidth,
										sVal, sTime);
									// The previous point moves forward only when x increases.
									// Samples in the same pixel column, or out of time order,
									// never draw a segment that goes backwards.
									if(beforeX<nowX)
									{
										beforeX = nowX;
										beforeY = nowY;
									}
								}
								// Extends the last level up to the current time of day. The span
								// is filled when the last sample was On.
								if (nowdate != null)
								{
									final double daytime = ( nowdate.getTime() + TimeOffset) % DAY_TIME;
									nowX = areaLeft + (int) (areaWidth * (daytime / (double)DAY_TIME));
									if(beforeX<nowX)
									{
										g2Graph.setColor(linecolor);
										g2Graph.drawLine(beforeX,beforeY, nowX,beforeY);
										if(nowY==OnY)
										{
											g2Graph.setColor(paintcolor);
											g2Graph.fillRect(beforeX,OnY, nowX-beforeX, OffY-OnY);
										}
									}
								}
							}
							else
							{
								g2Graph.setColor(linecolor);
								g2Graph.setStroke(new BasicStroke(areaHeight/200f));
								double dval;
								DailyData dData = (DailyData) deviceList.Sensors[sensorindex].dayDataHash.get(key);
								if (dData != null)
								{
									for (int j = 0; j < 48; j++)
									{
										// For groups with bPI set, each value is doubled.
										// NEGATIVE_INFINITY marks a slot without data and is left
										// as it is.
										if(SelectedGroup[ab].bPI)
										{
											if(dData.dayDatas[j]==Double.NEGATIVE_INFINITY)
												dval = dData.dayDatas[j];
											else
												dval = dData.dayDatas[j] * 2.0;
										}
										else
											dval = dData.dayDatas[j];
										// A range of zero would mean dividing by zero, so that
										// slot gets no point and no hit box.
										if(scalewide==0)
											SelectedGroup[ab].SensorTags[k].plotAreas[0][j] = null;	// この場合コメント表示には使われることないので、なくても不都合ないですが参考に
										else
										{
											// Points sit at slot centres. Slot 0 is at 1/96 of the
											// width. For example, with a minimum of 0, a range of
											// 100 and a height of 200, the value 25 lands at
											// areaTop+150.
											nowX = areaLeft + (int) (areaWidth * (j + 0.5) / 48.0);
											nowY = areaTop + (int) (areaHeight
											- areaHeight * (dval -scalemin)
											/ scalewide);
											if(dval!=Double.NEGATIVE_INFINITY)
											{
												// beforeX is not reset over a slot without data. So
												// if slot 3 is missing, the line runs straight from
												// slot 2 to slot 4.
												if (beforeX > 0)
												{
													g2Graph.drawLine(beforeX, beforeY, nowX, nowY);
												}
												if(ab==0)
												{
													int Polx[] = {nowX-ovaladjust, nowX+ovaladjust, nowX};
													int Poly[] = {nowY+ovaladjust, nowY+ovaladjust, nowY-ovaladjust};
													g2Graph.fillPolygon(Polx, Poly, 3);
												}
												else
												{
													g2Graph.fillOval(nowX-ovaladjust, nowY-ovaladjust, ovalwidth, ovalwidth);
												}
												if( nowPlot != null && nowPlot.groupindex == ab && nowPlot.sensorindex == k && nowPlot.dataindex == j )
												{
													if(ab==0)
													{
														int Polx[] = {nowX-plotadjust, nowX+plotadjust, nowX};
														int Poly[] = {nowY+plotadjust, nowY+plotadjust, nowY-plotadjust};
														g2Graph.fillPolygon(Polx, Poly, 3);
													}
													else
													{
														g2Graph.fillOval(nowX-plotadjust, nowY-plotadjust, plotwidth, plotwidth);
													}
												}
												// The comment text is the value formatted with up to
												// three decimals, followed by the daily data's unit.
												// The time comes from the slot number.
												String sVal = df.format(dval) +dData.Unit;
												String sTime = DailyData.GetDataTime(j);
												SelectedGroup[ab].SensorTags[k].plotAreas[0][j] 
													= new Plot(nowX-ovaladjust,nowY-ovaladjust,
													nowX+ovalwidth, nowY+ovalwidth,
													sVal, sTime);
												beforeX = nowX;
												beforeY = nowY;
											}
										}
									}
								}
								else
								{
									System.out.println("DrawGraph() DataID:"+SelectedGroup[ab].SensorTags[k].dataid+" dData is null");
								}
							}
						}
					}
				}
				g2Graph.setStroke(stroke);
				{
					// Erases the top and bottom margins, which removes lines and markers for
					// values outside the scale that spilled past the plot area.
					g2Graph.clearRect(0, 0, panelWidth, areaTop);
					g2Graph.clearRect(0, areaTop + areaHeight, panelWidth, areaUnderHeight);
				}
				g2Graph.setStroke(stroke);
				//　　枠
				g2Graph.setColor(Color.GRAY);
				// A grey rectangle 1 px inside a white one gives the frame a sunken edge.
				g2Graph.drawRect(areaLeft + 1, areaTop + 1, areaWidth - 2, areaHeight - 2);	//奥の四角
				g2Graph.setColor(Color.WHITE);
				g2Graph.drawRect(areaLeft, areaTop, areaWidth, areaHeight);	//手前の四角
				g2Graph.setColor(Color.BLACK);
				//　　横軸マーク
				int dy = areaTop + areaHeight + (int) fh;
				g2Graph.setColor(Color.BLACK);
				// Hours 0 to 23 are labelled one font height below the axis. Hour 24 gets no
				// label, and the unit label comes after the last one.
				for(int ht=0;ht<=24;ht++)
				{
					if(ht<24)
					{
						x = areaLeft + areaWidth * ht/24.0;
						String dS = String.valueOf(ht);
						int fw = fm.stringWidth(dS);
						
						g2Graph.drawString(dS, (int) (x + gridX - (fw / 2)), (dy));
					}
				}
				g2Graph.drawString("[時]",areaLeft+areaWidth+8,dy);
				for(int ab=0;ab<2;ab++)
				{
					if (SelectedGroup[ab] == null)
							continue;
					//　　▼縦軸マーク　目盛
					if(!SelectedGroup[ab].bDIO)
					{
						y = areaTop + areaHeight;
						for(k=0;k<=SelectedGroup[ab].GParam.scaleCount;k++)
						{
							// If the plot area is 11 font heights tall or less, only even steps
							// and the top step are labelled, so the labels don't overlap.
							if(areaHeight <= fh * 11)
							{
								if(k%2 == 0 || k == SelectedGroup[ab].GParam.scaleCount)
								{
									
									// The label is interval*k+min computed with BigDecimal, so
									// repeated steps don't pick up binary rounding errors. For
									// example, an interval of 0.1 at k=3 prints 0.3. Group A's
									// labels are right-aligned on the left side, and group B's are
									// left-aligned on the right side.
									BigDecimal bd1 = SelectedGroup[ab].GParam.bdScaleInterval;
									BigDecimal bd2 = new BigDecimal(SelectedGroup[ab].GParam.scaleMin);
									bd1 = bd1.multiply(new BigDecimal(k));
									bd1 = bd1.add(bd2);
									strScale = df.format(bd1.doubleValue());
									int fw = fm.stringWidth(strScale);
									if(ab==0)
									{
										g2Graph.setColor(ScaleColorA);
										g2Graph.drawString(strScale, (int) (areaLeft - fw - 5), (int) (y + fh * 0.2 ));
									}
									else
									{
										g2Graph.setColor(ScaleColorB);
										g2Graph.drawString(strScale, (int) (areaLeft + areaWidth + 5), (int) (y + fh * 0.2 ));
									}
								}
							}
							else
							{
								BigDecimal bd1 = SelectedGroup[ab].GParam.bdScaleInterval;
								BigDecimal bd2 = new BigDecimal(SelectedGroup[ab].GParam.scaleMin);
								bd1 = bd1.multiply(new BigDecimal(k));
								bd1 = bd1.add(bd2);
								strScale = df.format(bd1.doubleValue());
								int fw = fm.stringWidth(strScale);
								if(ab==0)
								{
									g2Graph.setColor(ScaleColorA);
									g2Graph.drawString(strScale, (int) (areaLeft - fw - 5), (int) (y + fh * 0.2 ));
								}
								else
								{
									g2Graph.setColor(ScaleColorB);
									g2Graph.drawString(strScale, (int) (areaLeft + areaWidth + 5), (int) (y + fh * 0.2 ));
								}
							}
							// Labels step by the shared gridY. A group with fewer steps than
							// ScaleSize therefore labels only the lower grid lines: for example, 5
							// steps against ScaleSize 10 labels the bottom 6 lines.
							y -= gridY;
						}
					}
				}
				// The comment is drawn last so that it covers the lines and labels.
				if( nowPlot != null )
				{
					DrawPlot( g2Graph, nowPlot ,plotName, plotVal,plotTime);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
				
		}
		/**
		 * The box is as wide as the widest of the three texts plus one full-width character, half
		 * of it on each side as padding. If the point is within 4.5 font heights of the top, the
		 * box goes below the point, right-aligned to x2. Otherwise it goes above, centred on x2.
		 * It is then kept at least 5 px from the left edge and 5 px from the right edge.
		 */
		private void DrawPlot(Graphics2D g2, Plot nowplot, String plotname, String plotval,String plottime)
		{
			int commentLeft = 0;
			int commentTop = 0;
			int commentNameY = 0;
			int commentTimeY = 0;
			int commentValY = 0;
			FontMetrics fm;
			int fwName,fwVal, fwTime,fw1;
			double commentWidth;
			double fh;

			int panelWidth = this.getWidth();
			
			//Fontの高さ
			fm = g2.getFontMetrics();		// 現在のフォントのFontMetricsを取得
			fh = fm.getHeight();
			fwName = fm.stringWidth(plotname);
			fwVal = fm.stringWidth(plotval);
			fwTime = fm.stringWidth(plottime);
			fw1 = fm.stringWidth("あ");
			commentWidth = Math.max(fwTime, Math.max(fwName, fwVal)) + fw1;
			if(nowplot.y1<fh * 4.5)
			{
				commentLeft = (int) (nowplot.x2 - commentWidth);
				commentTop = (int) (nowplot.y2 + fh * 0.2 );
				commentNameY = (int) (commentTop+fh);
				commentTimeY = (int) (commentTop+fh*2.2);
				commentValY = (int) (commentTop+fh*3.4);
			}
			else
			{
				commentLeft = (int) (nowplot.x2 - commentWidth/2.0);
				commentTop = (int) (nowplot.y1 - fh * 4.1);
				commentNameY = (int) (nowplot.y1 - fh * 3.0);
				commentTimeY = (int) (nowplot.y1 - fh * 1.8);
				commentValY = (int) (nowplot.y1 - fh * 0.7);
			}
			if(commentLeft<5) commentLeft=5;
			if(panelWidth < commentLeft + commentWidth)
			{
				commentLeft = (int)(panelWidth - commentWidth - 5.0);
			}
			if (commentWidth > 0)
			{
				g2.setColor(CommentBackColor);
				g2.fillRoundRect(commentLeft, commentTop,
					(int) commentWidth, (int)fh*4, 5, 5);
				g2.setColor(CommentTextColor);
				g2.drawString(plotname, commentLeft+fw1/2, commentNameY);
				g2.drawString(plottime, commentLeft+fw1/2, commentTimeY);
				g2.drawString(plotval,  commentLeft + fw1/2, commentValY);
			}
		}
	}

	// 縦グラフ用スケール計算方法
	public class CScale
	{
		double Max = 0.0;
		double Min = 0.0;
		double Interval = 0.0;

		CScale()
		{
		}
	}
	// ある数値のあるビットが立ってるか？
	// 引数：1：Value：ビットフラグ 2：bit：確認したいビット位置
	// bit 1:2^0=1 2:2^1=2 3:2^2=4 4:2^3=8
	// 2^(n-1)で計算　5:2^4=16 6:2^5=32 7:2^6=64 8:2^7=128 8bitまで対応
	public boolean GetBitFlag(int Value, int bit)
	{
		final int[] judge =
		{
			1, 2, 4, 8, 16, 32, 64, 128
		};
		if (bit > 8)
			return false;
		if ((Value & judge[bit - 1]) == judge[bit - 1])
			return true;
		else
			return false;
	}
	/**
	 * Copies the combo selections into SelectedGroup, subtracting 1 because of the empty first
	 * entry. It then redraws the table (for the markers) and the graph. If a combo box has no
	 * items yet, getSelectedIndex returns -1 and the group lookup throws. The catch prints it and
	 * repaint still runs.
	 */
	private void jButton_ReDrawActionPerformed()
	{
		try
		{
			if (jComboBox_GroupA.getSelectedIndex() == 0)
			{
				SelectedGroup[0] = null;
			}
			else
			{
				SelectedGroup[0] = groupList.groups[jComboBox_GroupA.getSelectedIndex() - 1];
			}
			if (jComboBox_GroupB.getSelectedIndex() == 0)
			{
				SelectedGroup[1] = null;
			}
			else
			{
				SelectedGroup[1] = groupList.groups[jComboBox_GroupB.getSelectedIndex() - 1];
			}

			jPanel_G_List.DrawList(deviceList);
			
			jPanel_G_Graph.DrawGraph(NowDate);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
		repaint();
	}
	
	private JPanel_Texture getJPanel_List()
	{
		if(jPanel_List == null)
		{
			// The 10 px empty border keeps the control row and the table away from the textured
			// edge. Resizing triggers validate, which lets the inner table panel's own resize
			// listener redraw it.
			jPanel_List = new JPanel_Texture();
			jPanel_List.setBorder(new EmptyBorder(10, 10, 10, 10));
			jPanel_List.setLayout(new BorderLayout());
			jPanel_List.setOpaque(false);
			jPanel_List.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_List.add(getJPanel_Control(), java.awt.BorderLayout.NORTH);
			jPanel_List.add(getjPanel_G_List(), java.awt.BorderLayout.CENTER);
			jPanel_List.addComponentListener(new java.awt.event.ComponentAdapter() 
			{
				public void componentResized(java.awt.event.ComponentEvent e)
				{
					RealtimeView.this.validate();
				}
			});
		}
		return jPanel_List;
	}
	
	private JPanel_Texture getJPanel_Graph()
	{
		if(jPanel_Graph == null)
		{
			BorderLayout borderLayout = new BorderLayout();
			jPanel_Graph = new JPanel_Texture();
			jPanel_Graph.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_Graph.setLayout(borderLayout);
			jPanel_Graph.setBorder(new EmptyBorder(10, 10, 10, 10));
			jPanel_Graph.setOpaque(false);
			// The graph fills the centre, with the row of group controls above it.
			jPanel_Graph.add(getJPanel_G_Graph(), java.awt.BorderLayout.CENTER);
			jPanel_Graph.add(getJPanel2(), java.awt.BorderLayout.NORTH);
		}
		return jPanel_Graph;
	}
	
	private JPanel_GGraph getJPanel_G_Graph()
	{
		if(jPanel_G_Graph == null)
		{
			jPanel_G_Graph = new JPanel_GGraph();
			jPanel_G_Graph.setOpaque(false);
			// The graph image is sized to the panel, so every resize redraws it at the new size.
			jPanel_G_Graph.addComponentListener(new java.awt.event.ComponentAdapter() 
			{
				public void componentResized(java.awt.event.ComponentEvent e)
				{
					jPanel_G_Graph.DrawGraph(NowDate);
					RealtimeView.this.repaint();
				}
			});
		}
		return jPanel_G_Graph;
	}
	
	private JPanel getJPanel2()
	{
		if(jPanel2 == null)
		{
			// Header row above the graph: group A's unit and marker on the left, group B's on the
			// right, and the selectors and buttons between them.
			jPanel2 = new JPanel();
			jPanel2.setLayout(new BorderLayout());
			jPanel2.setOpaque(false);
			jPanel2.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel2.add(getJPanel_Center(), java.awt.BorderLayout.CENTER);
			jPanel2.add(getJPanel_A(), java.awt.BorderLayout.WEST);
			jPanel2.add(getJPanel_B(), java.awt.BorderLayout.EAST);
		}
		return jPanel2;
	}
	
	private JPanel getJPanel_Center()
	{
		if(jPanel_Center == null)
		{
			jPanel_Center = new JPanel();
			jPanel_Center.setLayout(new BorderLayout());
			jPanel_Center.setOpaque(false);
			jPanel_Center.setFont(new Font("SansSerif", Font.PLAIN, 12));
			jPanel_Center.add(getJComboBox_GroupA(), java.awt.BorderLayout.WEST);
			jPanel_Center.add(getJPanel4(), java.awt.BorderLayout.CENTER);
			jPanel_Center.add(getJComboBox_GroupB(), java.awt.BorderLayout.EAST);
		}
		return jPanel_Center;
	}
	
	/**
	 * Created inside getJPanel4, and DrawGraph writes to it. It is therefore non-null only after
	 * the content pane has been built in init.
	 */
	private JLabel jLabel_GraphDate = null;
	private JPanel getJPanel4()
	{
		if(jPanel4 == null)
		{
			jLabel_GraphDate = new JLabel();
			jLabel_GraphDate.setText("----年--月--日");
			jLabel_GraphDate.setFont(new Font("SansSerif", Font.PLAIN, 14));
			jPanel4 = new JPanel();
			jPanel4.setLayout(new FlowLayout());
			jPanel4.setOpaque(false);
			jPanel4.setFont(new Font("SansSerif", Font.PLAIN, 12));
			// The preferred width of 67 is a layout hint for this middle cell, which sits between
			// the two group combo boxes.
			jPanel4.setPreferredSize(new java.awt.Dimension(67,25));
			jPanel4.add(getJButton_ReDraw2(), null);
			jPanel4.add(getJButton_ReDraw(), null);
			jPanel4.add(jLabel_GraphDate, null);
		}
		return jPanel4;
	}
	
	private JComboBox getJComboBox_Fontsize()
	{
		if(jComboBox_Fontsize == null)
		{
			jComboBox_Fontsize = new JComboBox<Object>();
			jComboBox_Fontsize.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					// Maps the chosen index to a font size and row height: 0 gives 10/17, 1 gives
					// 12/19, 2 gives 14/22 and 3 gives 16/25, and anything else falls back to
					// 12/19. adjustJPanelSize then resizes the table panel. When its height
					// changes, the resize listeners redraw the table with the new row height.
					switch (jComboBox_Fontsize.getSelectedIndex())
					{
					case 0:
						FontSize = 10;
						boxHeight =  17 ;
						break;
					case 1:
						FontSize = 12;
						boxHeight =  19 ;
						break;
					case 2:
						FontSize = 14;
						boxHeight =  22 ;
						break;
					case 3:
						FontSize = 16;
						boxHeight =  25 ;
						break;
					default:
						FontSize = 12;
						boxHeight =  19 ;
						break;
					}
					adjustJPanelSize();
					RealtimeView.this.repaint();
				}
			});
			jComboBox_Fontsize.setPreferredSize(
				new java.awt.Dimension( 60 ,19));
			jComboBox_Fontsize.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			jComboBox_Fontsize.addItem("小");
			jComboBox_Fontsize.addItem("中");
			jComboBox_Fontsize.addItem("大");
			jComboBox_Fontsize.addItem("特大");
			// Registers the font-size state object, so the AppStateBase logic receives this combo
			// box's item events.
			jComboBox_Fontsize.addItemListener( appState.fszSelSt );
		}
		return jComboBox_Fontsize;
	}
	
	private JComboBox getJComboBox_GroupA()
	{
		if(jComboBox_GroupA == null)
		{
			jComboBox_GroupA = new JComboBox<Object>();
			jComboBox_GroupA.setPreferredSize(new java.awt.Dimension(200,19));
			jComboBox_GroupA.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			// Only the state object is registered here. SelectedGroup itself changes only in
			// jButton_ReDrawActionPerformed.
			jComboBox_GroupA.addItemListener( appState.grASelSt );
		}
		return jComboBox_GroupA;
	}
	
	private JComboBox getJComboBox_GroupB()
	{
		if(jComboBox_GroupB == null)
		{
			jComboBox_GroupB = new JComboBox<Object>();
			jComboBox_GroupB.setPreferredSize(new java.awt.Dimension(200,19));
			jComboBox_GroupB.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			jComboBox_GroupB.addItemListener( appState.grBSelSt );
		}
		return jComboBox_GroupB;
	}
	
	private JButton getJButton_ReDraw()
	{
		if(jButton_ReDraw == null)
		{
			jButton_ReDraw = new JButton();
			jButton_ReDraw.setText("更新");
			jButton_ReDraw.setPreferredSize(new java.awt.Dimension(62,21));
			jButton_ReDraw.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			// Applies the current group selections and redraws both areas.
			jButton_ReDraw.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					jButton_ReDrawActionPerformed();
				}
			});
		}
		return jButton_ReDraw;
	}
	
	private JPanel getJPanel_A()
	{
		if(jPanel_A == null)
		{
			jLabel_MarkerA = new JLabel();
			jLabel_MarkerA.setForeground(ScaleColorA);
			jLabel_MarkerA.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			jLabel_MarkerA.setText("▲");
			jLabel_UnitA = new JLabel();
			jLabel_UnitA.setForeground(ScaleColorA);
			jLabel_UnitA.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			// The bracketed unit shown at the start is replaced the first time DrawGraph runs. The
			// triangle matches group A's plot markers.
			jLabel_UnitA.setText("[kWh]");
			jPanel_A = new JPanel();
			jPanel_A.setLayout(new BorderLayout());
			jPanel_A.setOpaque(false);
			jPanel_A.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			jPanel_A.add(jLabel_MarkerA, java.awt.BorderLayout.EAST);
			jPanel_A.add(jLabel_UnitA, java.awt.BorderLayout.CENTER);
		}
		return jPanel_A;
	}
	
	private JPanel getJPanel_B()
	{
		if(jPanel_B == null)
		{
			jLabel_UnitB = new JLabel();
			jLabel_UnitB.setForeground(ScaleColorB);
			jLabel_UnitB.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			jLabel_UnitB.setText("[℃]");
			jLabel_MarkerB = new JLabel();
			jLabel_MarkerB.setForeground(ScaleColorB);
			jLabel_MarkerB.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			// The circle matches group B's plot markers, and its unit text is likewise replaced by
			// DrawGraph.
			jLabel_MarkerB.setText("●");
			jPanel_B = new JPanel();
			jPanel_B.setLayout(new BorderLayout());
			jPanel_B.setOpaque(false);
			jPanel_B.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			jPanel_B.add(jLabel_MarkerB, java.awt.BorderLayout.WEST);
			jPanel_B.add(jLabel_UnitB, java.awt.BorderLayout.CENTER);
		}
		return jPanel_B;
	}
	
	private JButton getJButton_ReDraw2()
	{
		if(jButton_ReDraw2 == null)
		{
			jButton_ReDraw2 = new JButton();
			jButton_ReDraw2.setText("更新");
			jButton_ReDraw2.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
			// Hidden from the start, but it has the same action as the visible redraw button.
			jButton_ReDraw2.setVisible(false);
			jButton_ReDraw2.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					jButton_ReDrawActionPerformed();
				}
			});
		}
		return jButton_ReDraw2;
	}
	
}
