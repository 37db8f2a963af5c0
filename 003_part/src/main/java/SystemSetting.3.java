import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SystemSetting extends JApplet {

/*--------------------------------------------------------------*
 *                           変数
 *--------------------------------------------------------------*/

private JPanel jContentPane = null;  //  @jve:decl-index=0:visual-constraint="10,10"
private JLabel jLabel_Status = null;
private JLabel jLabel32 = null;
private JLabel jLabel = null;
private JLabel jLabel1 = null;
private JLabel jLabel2 = null;
private JLabel jLabel4 = null;
private JLabel jLabel5 = null;
private JLabel jLabel6 = null;
private JLabel jLabel7 = null;
private JLabel jLabel20 = null;
private JLabel jLabel21 = null;
private JLabel jLabel22 = null;
private JLabel jLabel23 = null;
private JLabel jLabel25 = null;
private JLabel jLabel3 = null;
private JLabel jLabel9 = null;
private JLabel jLabel10 = null;
private JLabel jLabel11 = null;
private JLabel jLabel12 = null;
private JLabel jLabel13 = null;
private JLabel jLabel14 = null;
private JLabel jLabel15 = null;
private JLabel jLabel18 = null;
private JLabel jLabel8 = null;
private JLabel jLabel16 = null;
private JLabel jLabel17 = null;
private JLabel jLabel24 = null;
private JLabel jLabel33 = null;
private JLabel jLabel19 = null;
private JLabel jLabel34 = null;
private JLabel jLabel35 = null;
private JLabel jLabel36 = null;
private JLabel jLabel37 = null;
private JLabel jLabel38 = null;
private JLabel jLabel39 = null;
private JLabel jLabel40 = null;
private JLabel jLabel41 = null;
private JLabel jLabel42 = null;
private JLabel jLabel43 = null;
private JLabel jLabel44 = null;
private JLabel jLabel45 = null;
private JLabel jLabel46 = null;
private JLabel jLabel47 = null;
private JLabel jLabel48 = null;
private JLabel jLabel49 = null;
private JLabel jLabel50 = null;
private JLabel jLabel_RS485 = null;
private JLabel jLabel51 = null;
private JLabel jLabel52 = null;

/**
 * This method initializes jContentPane
 *
 * @return javax.swing.JPanel
 */
private JPanel getJContentPane() {
  // The panel and its labels are built only on the first call, and later calls return the same
  // panel. Check any code that nulls jContentPane, because a second pass would create new labels
  // and replace the field references to the old ones.
  if(jContentPane == null) {
    // Labels are created in roughly reverse screen order. Order here has no visual effect because
    // every position comes from setBounds, not from creation order.
    jLabel52 = new JLabel();
    // Each bounds rectangle is x, y, width, height in panel pixels. This note sits at y 575, just
    // under the y 550 note, so moving one means checking the other for overlap.
    jLabel52.setBounds(new Rectangle(130, 575, 441, 16));
    jLabel52.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel52.setForeground(Color.red);
    jLabel52.setText("※ エコ.WebⅢを再起動すると、更新していない入力項目は破棄されます。");
    jLabel51 = new JLabel();
    jLabel51.setBounds(new Rectangle(110, 550, 476, 16));
    jLabel51.setForeground(Color.red);
    jLabel51.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel51.setText("※ 対応通信機器の変更を反映するには設定を更新してから再起動が必要です。");
    // This label and the two red notes below it form one group at y 525 to 591.
    jLabel_RS485 = new JLabel();
    jLabel_RS485.setBounds(new Rectangle(20, 525, 131, 21));
    jLabel_RS485.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel_RS485.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel_RS485.setText("対応通信機器の選択");
    jLabel50 = new JLabel();
    jLabel50.setBounds(new Rectangle(455, 155, 91, 21));
    jLabel50.setForeground(Color.blue);
    // These default-value captions are display text only. Nothing in this method checks or applies
    // the values.
    jLabel50.setText("規定値：1500");
    jLabel50.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel49 = new JLabel();
    jLabel49.setBounds(new Rectangle(320, 155, 81, 21));
    jLabel49.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel49.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel49.setText("MTU値");
    jLabel48 = new JLabel();
    // The USB notes sit at y 925 and 945, between the USB rows (880, 905) and the FTP directory
    // row (965).
    jLabel48.setBounds(new Rectangle(105, 945, 436, 16));
    jLabel48.setForeground(Color.red);
    jLabel48.setText("※ USBメモリーには他のデータを入れないでください。");
    jLabel48.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel47 = new JLabel();
    // At y 1060 with height 26, this label reaches y 1086.
    jLabel47.setBounds(new Rectangle(140, 1060, 456, 26));
    jLabel47.setForeground(Color.red);
    jLabel47.setText("※ 新しい設定でテストをする場合は、設定を更新してから実行してください。");
    jLabel47.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel46 = new JLabel();
    jLabel46.setBounds(new Rectangle(105, 925, 506, 16));
    jLabel46.setForeground(Color.red);
    jLabel46.setText("※ USBメモリーのルートに認証キーと同じ名前のフォルダを作成してください。");
    jLabel46.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel45 = new JLabel();
    jLabel45.setBounds(new Rectangle(260, 1035, 91, 21));
    jLabel45.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel45.setText("FTP転送間隔");
    jLabel45.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel44 = new JLabel();
    jLabel44.setBounds(new Rectangle(15, 1035, 136, 21));
    jLabel44.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel44.setText("FTP転送日数");
    jLabel44.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel43 = new JLabel();
    jLabel43.setBounds(new Rectangle(30, 1015, 121, 21));
    jLabel43.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel43.setText("FTP接続方式");
    jLabel43.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel42 = new JLabel();
    jLabel42.setBounds(new Rectangle(325, 990, 81, 21));
    jLabel42.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel42.setText("パスワード");
    jLabel42.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel41 = new JLabel();
    jLabel41.setBounds(new Rectangle(15, 990, 136, 21));
    jLabel41.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel41.setText("FTPログインユーザー");
    jLabel41.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel40 = new JLabel();
    jLabel40.setBounds(new Rectangle(5, 965, 146, 21));
    jLabel40.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel40.setText("FTPディレクトリ");
    jLabel40.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel39 = new JLabel();
    jLabel39.setBounds(new Rectangle(15, 880, 136, 21));
    jLabel39.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel39.setText("USB認証キー");
    jLabel39.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel38 = new JLabel();
    jLabel38.setBounds(new Rectangle(15, 905, 136, 21));
    jLabel38.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel38.setText("USB転送日数");
    jLabel38.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel37 = new JLabel();
    // A label's background shows only when it is opaque. Dropping setOpaque(true) on these
    // full-width section headers leaves the blue band invisible.
    jLabel37.setBounds(new Rectangle(10, 850, 561, 21));
    jLabel37.setFont(new Font("SansSerif", Font.PLAIN, 12));
    // Section headers all share the same bounds pattern: x 10, width 561, height 21, white text on
    // Color(102, 102, 255), and leading spaces as an indent. The other headers are at y 35, 265,
    // 420 and 605.
    jLabel37.setForeground(Color.white);
    jLabel37.setOpaque(true);
    jLabel37.setText("    データ転送設定");
    jLabel37.setBackground(new Color(102, 102, 255));
    jLabel36 = new JLabel();
    jLabel36.setBounds(new Rectangle(160, 705, 361, 21));
    jLabel36.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel36.setForeground(Color.blue);
    // This text promises semicolon-separated recipients, up to five. Any parser for the recipient
    // field should keep this wording in step with it.
    jLabel36.setText("宛先は ; で区切り、5つまで指定することができます");
    jLabel35 = new JLabel();
    jLabel35.setBounds(new Rectangle(160, 315, 176, 21));
    jLabel35.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel35.setForeground(Color.blue);
    // This caption only states the schedule. Nothing in this method sets or runs it.
    jLabel35.setText("毎日AM1時5分に自動修正");
    jLabel34 = new JLabel();
    jLabel34.setBounds(new Rectangle(10, 265, 561, 21));
    jLabel34.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel34.setForeground(Color.white);
    jLabel34.setOpaque(true);
    jLabel34.setText("    時刻設定");
    jLabel34.setBackground(new Color(102, 102, 255));
    jLabel33 = new JLabel();
    jLabel33.setBounds(new Rectangle(325, 235, 71, 21));
    jLabel33.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel33.setText("パスワード");
    jLabel33.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel24 = new JLabel();
    jLabel24.setBounds(new Rectangle(15, 235, 136, 21));
    jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel24.setText("プロキシユーザー");
    jLabel24.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel19 = new JLabel();
    jLabel19.setBounds(new Rectangle(355, 210, 51, 21));
    jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel19.setText("ポート");
    jLabel19.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel6 = new JLabel();
    jLabel6.setBounds(new Rectangle(15, 210, 136, 21));
    jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel6.setText("プロキシアドレス");
    jLabel6.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel16 = new JLabel();
    jLabel16.setBounds(new Rectangle(455, 130, 91, 21));
    jLabel16.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel16.setForeground(Color.blue);
    jLabel16.setText("規定値：5963");
    jLabel8 = new JLabel();
    jLabel8.setBounds(new Rectangle(280, 130, 121, 21));
    jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel8.setText("コマンド通信ポート");
    jLabel8.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel18 = new JLabel();
    // The same "update settings before testing" wording appears again at y 1060 for the FTP test.
    // Change both together.
    jLabel18.setBounds(new Rectangle(115, 815, 441, 16));
    jLabel18.setForeground(Color.red);
    jLabel18.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel18.setText("※ 新しい設定でテストをする場合は、設定を更新してから実行してください。");
    jLabel17 = new JLabel();
    jLabel17.setBounds(new Rectangle(455, 105, 76, 21));
    jLabel17.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel17.setForeground(Color.blue);
    jLabel17.setText("規定値：80");
    jLabel15 = new JLabel();
    jLabel15.setBounds(new Rectangle(215, 660, 306, 21));
    jLabel15.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel15.setText("規定値：25      SMTP認証の標準値：587");
    jLabel14 = new JLabel();
    jLabel14.setBounds(new Rectangle(285, 785, 91, 21));
    jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel14.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel14.setText("パスワード");
    jLabel13 = new JLabel();
    jLabel13.setBounds(new Rectangle(15, 785, 136, 21));
    jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel13.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel13.setText("ユーザー名");
    jLabel12 = new JLabel();
    jLabel12.setBounds(new Rectangle(15, 660, 136, 21));
    jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel12.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel12.setText("SMTPポート");
    jLabel11 = new JLabel();
    jLabel11.setBounds(new Rectangle(15, 730, 136, 21));
    jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel11.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel11.setText("送信元メールアドレス");
    jLabel10 = new JLabel();
    jLabel10.setBounds(new Rectangle(15, 685, 136, 21));
    jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel10.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel10.setText("宛先メールアドレス");
    jLabel9 = new JLabel();
    jLabel9.setBounds(new Rectangle(15, 635, 136, 21));
    jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel9.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel9.setText("SMTPサーバアドレス");
    jLabel3 = new JLabel();
    jLabel3.setBounds(new Rectangle(10, 605, 561, 21));
    jLabel3.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel3.setBackground(new Color(102, 102, 255));
    jLabel3.setOpaque(true);
    jLabel3.setForeground(Color.white);
    jLabel3.setText("    メール設定");
    jLabel32 = new JLabel();
    jLabel32.setBounds(new Rectangle(140, 85, 406, 21));
    // This uses an explicit lighter red, Color(255, 51, 51), unlike the other notes, which use
    // Color.red.
    jLabel32.setForeground(new Color(255, 51, 51));
    jLabel32.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel32.setText("※ネットワーク内にIPアドレスが重複しないよう気をつけてください。");
    jLabel_Status = new JLabel();
    // The status label is created with no text, so it shows nothing until something else sets it.
    // It sits at the top, y 5, above the first section header.
    jLabel_Status.setBounds(new Rectangle(10, 5, 441, 26));
    jLabel_Status.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel_Status.setForeground(Color.blue);
    jLabel25 = new JLabel();
    jLabel25.setBounds(new Rectangle(15, 450, 137, 21));
    jLabel25.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel25.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel25.setText("エコ.Webの名称");
    jLabel23 = new JLabel();
    jLabel23.setBounds(new Rectangle(15, 295, 137, 21));
    jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel23.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel23.setText("タイムサーバアドレス");
    jLabel22 = new JLabel();
    jLabel22.setBounds(new Rectangle(25, 500, 251, 21));
    jLabel22.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel22.setText("管理者用ログインパスワード[administrator]");
    jLabel21 = new JLabel();
    jLabel21.setBounds(new Rectangle(25, 475, 231, 21));
    jLabel21.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel21.setText("ゲスト用ログインパスワード[guest]");
    jLabel20 = new JLabel();
    jLabel20.setBounds(new Rectangle(10, 420, 561, 21));
    jLabel20.setBackground(new Color(102, 102, 255));
    jLabel20.setOpaque(true);
    jLabel20.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel20.setForeground(Color.white);
    jLabel20.setText("    その他設定");
    jLabel7 = new JLabel();
    jLabel7.setBounds(new Rectangle(15, 155, 137, 21));
    jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel7.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel7.setText("DNSサーバアドレス");
    jLabel5 = new JLabel();
    jLabel5.setBounds(new Rectangle(5, 130, 147, 21));
    jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel5.setText("デフォルトゲートウェイ");
    jLabel4 = new JLabel();
    jLabel4.setBounds(new Rectangle(15, 105, 137, 21));
    jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel4.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel4.setText("サブネットマスク");
    jLabel2 = new JLabel();
    jLabel2.setBounds(new Rectangle(305, 105, 96, 21));
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel2.setText("HTTPポート番号");
    jLabel1 = new JLabel();
    jLabel1.setBounds(new Rectangle(15, 65, 137, 21));
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel1.setText("IPアドレス");
    jLabel = new JLabel();
    jLabel.setBounds(new Rectangle(10, 35, 561, 21));
    jLabel.setBackground(new Color(102, 102, 255));
    jLabel.setForeground(Color.white);
    jLabel.setOpaque(true);
    jLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel.setText("    ネットワーク設定（変更すると現在のネットワーク接続が切断される場合があります。）");
    // The panel is built only after every label exists. The add calls below take the label fields
    // directly, and a label not yet created would be null.
    jContentPane = new JPanel();
    // With a null layout, no layout manager sizes or places children. Every component added below
    // must have its own setBounds, or it has zero size and never appears.
    jContentPane.setLayout(null);
    // Non-opaque, so whatever lies behind this panel shows through around the components.
    jContentPane.setOpaque(false);
    // A null layout cannot compute a preferred size. This fixed 548 x 1080 value is the only size
    // any enclosing container gets. If rows are added below about y 1080, raise the height with
    // them.
    jContentPane.setPreferredSize(new Dimension(548, 1080));
    // Add order sets z-order: a component added earlier is painted above ones added later where
    // bounds overlap. The add order also sets default focus traversal, so reordering these calls
    // can change which field Tab moves to.
    jContentPane.add(getJButton_Set(), null);
    jContentPane.add(jLabel, null);
    jContentPane.add(getJCheckBox_Dhcp(), null);
    jContentPane.add(jLabel1, null);
    jContentPane.add(jLabel2, null);
    jContentPane.add(jLabel4, null);
    jContentPane.add(jLabel5, null);
    jContentPane.add(jLabel7, null);
    jContentPane.add(getJComboBox_IP(), null);
    jContentPane.add(getJComboBox_Subnet(), null);
    jContentPane.add(getJTextField_Gateway(), null);
    jContentPane.add(getJTextField_Dns1(), null);
    jContentPane.add(getJTextField_Webport(), null);
    jContentPane.add(jLabel20, null);
    jContentPane.add(jLabel21, null);
    jContentPane.add(jLabel22, null);
    jContentPane.add(getJCheckBox_GuestLogin(), null);
    jContentPane.add(jLabel23, null);
    jContentPane.add(getJTextField_TimeServer(), null);
    jContentPane.add(jLabel25, null);
    jContentPane.add(getJTextField_Name(), null);
    jContentPane.add(getJPanel(), null);
    // The status label is added late in the sequence even though it sits at the top of the screen.
    // Placement comes only from its bounds.
    jContentPane.add(jLabel_Status, null);
    jContentPane.add(jLabel32, null);
    jContentPane.add(jLabel3, null);
    jContentPane.add(jLabel9, null);
    jContentPane.add(jLabel10, null);
    jContentPane.add(jLabel11, null);
    jContentPane.add(getJCheckBox_SMTPauth(), null);
    jContentPane.add(jLabel12, null);
    jContentPane.add(jLabel13, null);
    jContentPane.add(jLabel14, null);
    jContentPane.add(getJTextField_SMTPad(), null);
    jContentPane.add(getJTextField_SendTo(), null);
    jContentPane.add(getJTextField_SendFrom(), null);
    jContentPane.add(getJTextField_SMTPport(), null);
    jContentPane.add(getJTextField_AUTHlogin(), null);
    jContentPane.add(jLabel15, null);
    jContentPane.add(jLabel17, null);
    jContentPane.add(getJButton_MailTest(), null);
    jContentPane.add(jLabel18, null);
    jContentPane.add(jLabel8, null);
    jContentPane.add(getJTextField_CommandPort(), null);
    jContentPane.add(jLabel16, null);
    jContentPane.add(jLabel6, null);
    jContentPane.add(jLabel19, null);
    jContentPane.add(jLabel24, null);
    jContentPane.add(jLabel33, null);
    jContentPane.add(getJTextField_ProxyIP(), null);
    jContentPane.add(getJTextField_ProxyPort(), null);
    jContentPane.add(getJTextField_ProxyUser(), null);
    jContentPane.add(getJPasswordField_ProxyPass(), null);
    jContentPane.add(jLabel34, null);
    jContentPane.add(jLabel35, null);
    jContentPane.add(getJPasswordField_PassGuest(), null);
    jContentPane.add(getJPasswordField_PassAdmin(), null);
    jContentPane.add(getJCheckBox_NoProxy(), null);
    jContentPane.add(jLabel36, null);
    jContentPane.add(getJPasswordField_AUTHPass(), null);
    jContentPane.add(jLabel37, null);
    jContentPane.add(jLabel38, null);
    jContentPane.add(getJComboBox_USBday(), null);
    jContentPane.add(jLabel39, null);
    jContentPane.add(getJTextField_USBkey(), null);
    jContentPane.add(getJButton_USBkeyDownload(), null);
    jContentPane.add(jLabel40, null);
    jContentPane.add(getJTextField_FtpIP(), null);
    jContentPane.add(jLabel41, null);
    jContentPane.add(jLabel42, null);
    jContentPane.add(jLabel43, null);
    jContentPane.add(jLabel44, null);
    jContentPane.add(jLabel45, null);
    jContentPane.add(getJTextField_FtpUser(), null);
    jContentPane.add(getJPasswordField_FtpPass(), null);
    jContentPane.add(getJCheckBox_FtpPasv(), null);
    jContentPane.add(getJComboBox_FtpDay(), null);
    jContentPane.add(getJComboBox_FtpSchedule(), null);
    jContentPane.add(jLabel46, null);
    jContentPane.add(getJButton_FtpTest(), null);
    jContentPane.add(jLabel47, null);
    jContentPane.add(jLabel48, null);
    jContentPane.add(getJButton_NtpSync(), null);
    jContentPane.add(jLabel49, null);
    jContentPane.add(getJTextField_Mtu(), null);
    jContentPane.add(jLabel50, null);
    jContentPane.add(jLabel_RS485, null);
    jContentPane.add(getJComboBox_RS485(), null);
    // These last adds keep the communication-device selector, its button and the two red notes
    // together at the end of the z-order.
    jContentPane.add(getJButton_Reboot(), null);
    jContentPane.add(jLabel51, null);
    jContentPane.add(jLabel52, null);
  }
  return jContentPane;
}

} /// @jve:decl-index=0:visual-constraint="10,10"
