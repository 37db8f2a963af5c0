/*
 * Shows a small status panel that polls a server for the time, battery, demand level and error
 * flags, then turns that state into status text, colours and an alarm sound. FirstJob is started
 * from init. It loads the sound, does a first poll, then starts two things: a 4 second Swing timer
 * that polls on every fifth tick and refreshes the time, and a separate thread that calls Alarming
 * every 1.5 seconds. GetStatus writes the shared status fields, and Alarming and PNL_G read them.
 * The sound checkbox and clicks on the panel feed user actions back into the same state.
 */
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

public class StatusView extends JApplet 
{
	//*****************************************
    //******* Variables ***********************
    //*****************************************
	
	private static final long serialVersionUID = 8883585944787273217L;

	/**
	 * Null until FirstJob loads it, and it stays null if loading fails; each use is wrapped in a
	 * try, so a missing clip only skips the sound.
	 */
	public java.applet.AudioClip AClip;

    private Timer timer;
	private Thread thFirst;
	private Alarming runA;

	/**
	 * Battery level from the last request: -1 means unknown and draws question marks, 0 and 1
	 * count as low, and larger values draw a fuller icon.
	 */
	private int BatteryVal;
	private boolean LowBattery; 

	/**
	 * -1 until the first poll; a value above 1 raises an alert and gives the panel a hand cursor.
	 */
	private int DemandLevel;
	private boolean bDemandOver;
	/**
	 * Starts true so the unset-time message is not shown before the first poll; a polled year of
	 * 2000 sets it false.
	 */
	private boolean bTimeSet;
	private boolean bSensorError;
	private boolean bPhnError;
	private boolean bFSInitialized;
	/**
	 * Steps of the sound test started by the checkbox: 0 is off, and 1 to 3 each play the clip
	 * once on an alarm tick.
	 */
	private int TestSound;
	private String strTime;
	/**
	 * Timer tick counter cycling from 0 to 4, so the server is polled on one tick in five.
	 */
	private int cnt;
	/**
	 * While true, GetStatus and GetBattery return at once without sending a request.
	 */
	boolean bCommSocketting;	// ON if Demand view busy  to avoid request overrapping conflicts
	/**
	 * Alarm tick counter cycling from 0 to 4; Alarming uses it to alternate colours and to choose
	 * which warning text a tick shows.
	 */
	private int AlarmNum;
	
	/**
	 * Blinking alert text alternates between the first two entries; the third is the normal
	 * running colour.
	 */
	private final Color[] forecol = {Color.YELLOW, Color.WHITE, Color.BLUE};
	private final Cursor HandCursor = new Cursor(Cursor.HAND_CURSOR);
	private final Cursor DefaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	
	/**
	 * Display format for the time label; the leading pair of quotes puts a literal apostrophe
	 * before the two-digit year.
	 */
	SimpleDateFormat sdf_view = new SimpleDateFormat("''yy/MM/dd HH:mm");
	SimpleDateFormat sdf_cmd = new SimpleDateFormat("yyyyMMdd_HHmmss");

	
	public StatusView() {
		super();
	}
	
	/**
	 * Runs on the Swing event thread every 4 seconds. cnt goes 0,1,2,3,4,0, so the server is
	 * polled only when cnt is 0, which is every 20 seconds, while the time label is refreshed on
	 * every tick.
	 */
	class TimerListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			try {
				if (cnt == 0) {
					GetStatus();
					System.gc();
				}
				cnt++;
				if (cnt > 4){
					cnt = 0;
				}
				ViewTime();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Background loop that calls Alarming and repaints every 1.5 seconds while bAlarmThread is
	 * true; clearing that flag ends the loop after the current sleep, and the thread then clears
	 * th.
	 */
	class Alarming implements Runnable {
		volatile Thread th = null;
		volatile boolean bAlarmThread = false;

		public void start(){
			bAlarmThread = true;
			if( th == null ){
				th = new Thread(this);
				th.start();
			}
		}
		/**
		 * Only drops the thread reference; the loop keeps running until bAlarmThread is cleared.
		 */
		public void stop(){
			th = null;
		}
		public boolean isAlive(){
			if( th == null ){
				return false;
			}
			return th.isAlive();
		}

		public void run(){
			while (bAlarmThread){
				try{
					// Any exception or error in a pass, including an interrupt of this sleep, is
					// swallowed and the loop simply runs again.
					Thread.sleep(1500);
					try{
						Alarming();
					}catch (RuntimeException e){
						e.printStackTrace();
					}
					repaint();
				} catch (Exception | Error ex ){
				}
			}
			th = null;
		}

	}

	/**
	 * Turns the polled state into the view on each alarm tick. The checks run in priority order: a
	 * running sound test, then an unset time, then the all-clear state, then the alert state.
	 */
	private void Alarming(){
		try{
			// Hand cursor only for a demand level above 1 or an over-demand, although the click
			// handler itself opens a page for any level above 0.
			if ((DemandLevel > 1) || bDemandOver ){
				jPanel_Area.setCursor(HandCursor);
			}else{
				jPanel_Area.setCursor(DefaultCursor);
			}
			
			// With one call every 1.5 seconds, the five values give a 7.5 second cycle.
			AlarmNum ++;
			if (AlarmNum > 4){
				AlarmNum = 0;
			}
			
			if (TestSound > 0){
				// Test Sound 
				try{
					AClip.play();
				}catch(Exception ex){
				}
				
				jLabel_Status.setText("♪SOUNDテスト");
				
				// Values 1, 2 and 3 each play the clip once; after the third play the counter
				// passes 3 and returns to 0, so the test ends after about 4.5 seconds.
				TestSound++;
				if (TestSound > 3){
					TestSound = 0;
				}
			}else{
				// An unset clock overrides every other warning and leaves colours and sound as
				// they were.
				if (!bTimeSet){
					jPanel_Area.ColorStatus = 4;
					jLabel_Status.setText("時刻が未設定です");
				}
				else if (!bDemandOver && !LowBattery && DemandLevel <= 1 && !bSensorError && !bFSInitialized && !bPhnError){
					jPanel_Area.ColorStatus = 0;
					jLabel_Status.setForeground(forecol[2]);
					jLabel_Time.setForeground(Color.BLUE);
					jLabel_Status.setText("稼動中");
					try{
						AClip.stop();
					}catch(Exception ex){
						// ignore
					}
				}else{
					// Background code precedence: over-demand gives 3, and a sensor or
					// bFSInitialized fault gives 5. A demand level above 1 maps to that level
					// minus one, so level 3 gives 2. Anything else, such as low battery or
					// bPhnError alone, uses 5.
					if( bDemandOver ){	// Demand Over...
						jPanel_Area.ColorStatus = 3;
					}else if ( bSensorError || bFSInitialized ){
						jPanel_Area.ColorStatus = 5;
					}else{
						if (DemandLevel > 1)
							jPanel_Area.ColorStatus = DemandLevel-1;
						else 
							jPanel_Area.ColorStatus = 5;
					}
					
					// Even ticks are yellow and odd ticks are white, and the time label follows,
					// so the text blinks.
					if( AlarmNum % 2 == 0){
						jLabel_Status.setForeground(forecol[0]);
					}else{
						jLabel_Status.setForeground(forecol[1]);
					}
					jLabel_Time.setForeground(jLabel_Status.getForeground());

					// Only one message is shown per tick, and the first match wins. With only
					// LowBattery set, tick 1 shows the battery text and the other ticks fall
					// through to the demand-level or "---" text. With bDemandOver set, even ticks
					// show the click prompt and odd ticks show the over-demand text.
					if( AlarmNum % 2 == 0 && bDemandOver){
						//alert needed!
						jLabel_Status.setText("ここをクリック!!");
					}else if ( AlarmNum == 0 && DemandLevel > 1){
						//alert needed!
						jLabel_Status.setText("ここをクリック!!");
					}else if ( AlarmNum == 1 && LowBattery){
						jLabel_Status.setText("電池交換");
					}else if ( AlarmNum == 2 && bSensorError){
						jLabel_Status.setText("センサ異常");
					}else if ( AlarmNum == 3 && bPhnError){
						jLabel_Status.setText("パトライト異常");	
					}else if ( bFSInitialized){
						jLabel_Status.setText("装置異常");
					}else if ( bDemandOver){
						jLabel_Status.setText("契約容量オーバー");
					}else if ( DemandLevel > 0 ){
						if (DemandLevel == 1)
							jLabel_Status.setText("稼働中");
						else if (DemandLevel == 2)
							jLabel_Status.setText("危険レベル");
						else if (DemandLevel == 3)
							jLabel_Status.setText("緊急レベル");
					}else{
						jLabel_Status.setText("---");
					}
					// In any alert state the sound follows the checkbox on each tick, so unticking
					// it silences the alarm within 1.5 seconds.
					try{
						if (jCheckBox_Sound.isSelected()){
							AClip.play();
						}else{
							AClip.stop();
						}
					}catch(Exception ex){
						// ignore
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends GET_BATTERY and reads the number after '=' in the third returned token; any failure,
	 * including too few tokens or a non-numeric value, returns -1, the unknown level.
	 */
	public int GetBatteryComm(){
		String command = "GET_BATTERY";
		try{
			URL codebase = this.getCodeBase();
			CommandURL cmdurl = new CommandURL(codebase);
	        String[] retCodes = cmdurl.SendCommandSplit("cmd="+command,command,"&");

			if (cmdurl != null){
				String[] sep = retCodes[2].split("=");
				return Integer.parseInt(sep[1]);
			}
			return -1;
		}catch (Exception e){
			return -1;
		}
	}

	/**
	 * Each returned token is a key=value pair; known keys update the shared fields, while result
	 * and unknown keys are ignored. A token without '=' or with a bad number ends the whole pass
	 * and leaves later fields unchanged, except time, which handles its own errors.
	 */
	public void GetStatus(){
		if (bCommSocketting) return;
		
		String command = "GET_STATUS";
		try{
			URL codebase = this.getCodeBase();
			CommandURL cmdurl = new CommandURL(codebase);
	        String[] retCodes = cmdurl.SendCommandSplit("cmd="+command,command,"&");

			for (int i=0; i < retCodes.length; i++) {
				String[] sep = retCodes[i].split("=");
				if (sep[0].equals("result")){
					continue;
				}else if (sep[0].equals("time")){
					try{
						Date date = sdf_cmd.parse( sep[1] );
						strTime = sdf_view.format(date);
						// The first four characters are the year; a year of 2000 is treated as a
						// clock that was never set.
						bTimeSet = (Integer.parseInt(sep[1].substring(0, 4)) != 2000);
					}catch(RuntimeException | ParseException ex){
						// An unparsable time blanks the label but does not raise the unset-time
						// message.
						strTime = "";
						bTimeSet = true;
					}
				}else if (sep[0].equals("bat")){
					BatteryVal = Integer.parseInt(sep[1]);
					// Only 0 and 1 count as low; -1, the unknown level, does not.
					if (BatteryVal > -1 && BatteryVal < 2){
						LowBattery = true;
					} else{
						LowBattery = false;
					}
					jPanel_Battery.repaint();
				}else if (sep[0].equals("demand")){
					DemandLevel = Integer.parseInt(sep[1]);
				}else if (sep[0].equals("over")){
					bDemandOver = (sep[1].equals("1"));
				}else if (sep[0].equals("sensor")){
					bSensorError = (sep[1].equals("1"));
				}else if (sep[0].equals("phn")){
					bPhnError = (sep[1].equals("1"));
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies the status colour first so the time blinks together with the status text.
	 */
	private void ViewTime(){
		try{
			jLabel_Time.setForeground(jLabel_Status.getForeground());
			jLabel_Time.setText("  " + strTime);
			jLabel_Time.repaint();
		}catch (RuntimeException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Draws a battery outline 14 pixels wide with up to two filled bars: above 1 both bars, 1 only
	 * the right bar, 0 none, and -1 two question marks. Levels 0 and 1 use the fixed colour at
	 * that index; any other level uses the current status text colour.
	 */
	public class PNL_G extends JPanel{
		private static final long serialVersionUID = 1L;

		Graphics2D g2;
		
		Color[] Colors = new Color[4];
		PNL_G(){
			Colors[0] = new Color(255, 20, 20);
			Colors[1] = new Color(255, 20, 20);
			Colors[2] = new Color(255, 20, 20);
			Colors[3] = new Color(20, 20, 255);
		}

        final int margin = 2;

		public void paintComponent (Graphics g) {
			int left = 2;
			try{
				 g2 = (Graphics2D)g;

				// The previous stroke is restored at the end so the shared Graphics is left as it
				// was.
				Stroke stroke = ( g2.getStroke() );
				g2.setStroke(new BasicStroke(1f));

				if (( BatteryVal < 2 ) && (BatteryVal > -1)) {
					g2.setColor(Colors[BatteryVal]);
				}
				else {
					g2.setColor(jLabel_Status.getForeground());
				}
				
				/* outer rect */
				g2.drawLine(left + 0, 4, left + 0, 9);
				g2.drawLine(left + 1, 2, left + 1, 4);
				g2.drawLine(left + 1, 9, left + 1, 11);
				g2.drawLine(left + 1, 2, left +14, 2);
				g2.drawLine(left + 1, 11, left +14, 11);
				g2.drawLine(left +14,  2, left +14, 11);

				/* inner rect */
				if (BatteryVal > 1) {
					g2.drawLine(left + 2, 6, left + 2, 7);
					g2.fillRect(left + 3, 4, 4, 6);
					g2.drawLine(left + 7, 4, left + 7, 6);
				}
				if (BatteryVal > 0) {
					g2.drawLine(left + 8, 7, left + 8, 9);
					g2.fillRect(left + 9, 4, 4, 6);
				}
				if (BatteryVal == -1) {
					g2.drawString("?", left + 3, 11-1);
					g2.drawString("?", left + 8, 11-1);
				}
				
				g2.setStroke(stroke);
			}catch (RuntimeException e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same low-level rule as GetStatus, fed here by the separate GET_BATTERY request.
	 */
	public void GetBattery(){
		try{
			if (bCommSocketting) return;
			
			int ret = GetBatteryComm();
			BatteryVal = ret;
			if (BatteryVal > -1 && BatteryVal < 2){
				LowBattery = true;
			} else{
				LowBattery = false;
			}
				
			jPanel_Battery.repaint();
		}catch (Exception e){
		}
	}
	
	
	//************** Load the Sounds
	class FirstJob implements Runnable{
		/**
		 * Start-up sequence run off the applet's init thread. The timer and the alarm thread are
		 * created only after the clip load and the first poll, so the first screen already has
		 * data; until then runA and timer stay null.
		 */
		public void run(){
			try{
				try{
					AClip = getAudioClip(getClass().getResource("resource/ecoweb.au"));
				}catch (Exception e){
					e.printStackTrace();
				}

				GetStatus();
				
				ViewTime();

				timer = new Timer(4000,new TimerListener()); //4000ms = 4sec
				timer.start();
				
				runA = new Alarming();
				runA.start();
			}catch (Exception e){
			}
		}
	}
	

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	public void init() {
		// Resets all state to its start values before any thread runs; BatteryVal and DemandLevel
		// start at -1, meaning unknown.
		AClip = null;
		timer = null;
		thFirst = null;
		runA = null;
		
		this.BatteryVal = -1;
		this.LowBattery = false; 

		this.DemandLevel = -1;;
		this.bDemandOver = false;
		this.bTimeSet = true;
		this.bSensorError = false;
		this.bPhnError = false;
		this.bFSInitialized = false;
		this.TestSound = 0;
		this.strTime = "";
		this.cnt = 0;
		this.bCommSocketting = false;
		this.AlarmNum = 0;


		this.setBounds(new java.awt.Rectangle(0,0,170,70));
		// The content pane is built before the look and feel is set, so updateComponentTreeUI is
		// needed to restyle the components that already exist; if that look and feel cannot be
		// loaded, the error is printed and the current one stays.
		this.setContentPane(getJContentPane());
		
		try{
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			SwingUtilities.updateComponentTreeUI(this); 
		}catch (Exception e){
			e.printStackTrace();
		}
		
		//1) Load the Sounds
		thFirst = new Thread(new FirstJob());
		// The network and audio work runs on this thread, so init returns without waiting for the
		// server.
		thFirst.start();
	}

	/**
	 * This method is called immediately before a Web page using the applet is exited.
	 */
	public void stop() {
		System.out.println("Status View Applet stop ..");
	    // This only ends the alarm loop after its current sleep. runA and timer are null if stop
	    // runs before FirstJob has created them, so each is checked first.
	    if( runA != null && runA.bAlarmThread ) runA.bAlarmThread = false;
	    if( timer != null ) timer.stop();
	}
	
	/**
	 * This method is called immediately before an applet is destroyed.
	 */
	public void destroy() {
		System.out.println("Status View Applet destroying...");
	}
	

	private JPanel jContentPane = null;

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			BorderLayout borderLayout = new BorderLayout();
			jContentPane = new JPanel();
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.setLayout(borderLayout);
			jContentPane.setBackground(Color.white);
			jContentPane.add(getJPanel_Area(), BorderLayout.CENTER);
			// A click opens the demand settings page when demand is over, otherwise the demand
			// view page for any level above 0, in the frame named FrameContents; in any other
			// state the click does nothing.
			jContentPane.addMouseListener(new java.awt.event.MouseAdapter()
			{
				public void mouseClicked(MouseEvent e){
					try{
						if( bDemandOver )
							getAppletContext().showDocument(new URL(getCodeBase(), "demandsetting.html"),"FrameContents");
						else if ( DemandLevel > 0 )
							getAppletContext().showDocument(new URL(getCodeBase(), "demandview.html"),"FrameContents");
					}catch (MalformedURLException ex){
						ex.printStackTrace();
					}
				}
			});
		}
		return jContentPane;
	}

	private JLabel jLabel_Status = null;
	private JLabel jLabel_Time = null;
	private JPanel_StatusBack jPanel_Area = null;
	private JPanel jPanel_Sound = null;
	private JCheckBox jCheckBox_Sound = null;

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getJPanel_Area() {
		// Layout: status text at the bottom, time in the centre, battery icon on the left and
		// sound checkbox on the right.
		if (jPanel_Area == null) {
			jLabel_Time = new JLabel();
			jLabel_Time.setForeground(Color.blue);
			jLabel_Time.setFont(new Font("SansSerif", Font.PLAIN, 10));
			jLabel_Time.setPreferredSize(new java.awt.Dimension(15,16));
			jLabel_Time.setText("   ");
			
			jLabel_Status = new JLabel();
			jLabel_Status.setMinimumSize(new java.awt.Dimension(88,24));
			jLabel_Status.setMaximumSize(new java.awt.Dimension(88,24));
			jLabel_Status.setPreferredSize(new java.awt.Dimension(88,24));
			jLabel_Status.setFont(new Font("SansSerif", Font.PLAIN, 14));
			jLabel_Status.setHorizontalAlignment(SwingConstants.CENTER);
			
			jPanel_Area = new JPanel_StatusBack();
			jPanel_Area.setLayout(new BorderLayout());
			jPanel_Area.setOpaque(false);
			jPanel_Area.setCursor(new Cursor(Cursor.HAND_CURSOR));
			
			jPanel_Area.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
			jPanel_Area.add(jLabel_Status, java.awt.BorderLayout.SOUTH);
			jPanel_Area.add(jLabel_Time, java.awt.BorderLayout.CENTER);
			jPanel_Area.add(getJPanel_Battery(), java.awt.BorderLayout.WEST); // Battery place
			jPanel_Area.add(getJCheckBox_Sound(), java.awt.BorderLayout.EAST); // Sound place
		}
		return jPanel_Area;
	}

	private PNL_G jPanel_Battery = null;
	/**
	 * This method initializes jPanel_Battery	
	 * 	
	 * @return PNL_G	
	 */
	private PNL_G getJPanel_Battery() {
		if (jPanel_Battery == null) {
			jPanel_Battery = new PNL_G();
			jPanel_Battery.setOpaque(false);
			jPanel_Battery.setPreferredSize(new java.awt.Dimension(20,16));
			jPanel_Battery.setMaximumSize(new java.awt.Dimension(20,16));
			jPanel_Battery.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 8));
			jPanel_Battery.setMinimumSize(new java.awt.Dimension(20,16));
		}
		 
		return jPanel_Battery;
	}

	/**
	 * This method initializes jPanel_Sound	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_Sound() {
		if (jPanel_Sound == null) {
			jPanel_Sound = new JPanel();
			jPanel_Sound.setLayout(new BorderLayout());
			jPanel_Sound.setBackground(new Color(247, 247, 247));
		}
		return jPanel_Sound;
	}

	/**
	 * This method initializes jCheckBox_Sound	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */    
	private JCheckBox getJCheckBox_Sound() {
		if (jCheckBox_Sound == null) {
			jCheckBox_Sound = new JCheckBox();
			jCheckBox_Sound.setText("♪");
			jCheckBox_Sound.setOpaque(false);
			jCheckBox_Sound.setHorizontalAlignment(SwingConstants.CENTER);
			jCheckBox_Sound.setForeground(Color.gray);
			jCheckBox_Sound.setPreferredSize(new java.awt.Dimension(35,12));
			jCheckBox_Sound.setFont(new Font("MS Sans Serif", Font.PLAIN, 10));
			jCheckBox_Sound.setSelected(true);

			// Ticking the box starts the three-tick sound test in Alarming. Unticking sets nothing
			// here; Alarming stops the clip on its next alert or all-clear tick.
			jCheckBox_Sound.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					if (jCheckBox_Sound.isSelected()){
						TestSound = 1;
					}
				}
			});
		 }
		 return jCheckBox_Sound;
	}
}
