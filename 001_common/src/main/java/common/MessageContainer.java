/*
 * Defines the record passed between threads: a message type from the MSG_* codes, plus int,
 * double, date, 512-byte buffer and two string details, all held in public fields. The constructor
 * allocates the date and buffer, then resets every field through initialize. clone builds a new
 * container and copies values into that container's own date and buffer, so the copy shares no
 * mutable storage with the source; the strings are shared but immutable. The setProperty overloads
 * each fill only a subset of fields and leave the rest as they were.
 */
package common;

import java.util.Date;

/**
 * スレッド間の通信で利用されるメッセージコンテナです。<br>
 */
public class MessageContainer implements Cloneable{

    /**
     * システム状態変更を示す定数。
     */
    public static final int MSG_SYSTEMSTATUS_CHANGE = 0;

    /**
     * 計測ファイル書き込みを示す定数。
     */
    public static final int MSG_MEASUREMENT_FILE_WRITE = 10;
    
    /**
     * 計測ファイル削除を示す定数。
     */
    public static final int MSG_MEASUREMENT_FILE_DELETE = 11;
    
    /**
     * 計測ファイルコピーを示す定数。
     */
    public static final int MSG_MEASUREMENT_FILE_COPY = 12;
    
    /**
     * デマンドファイル書き込みを示す定数。
     */
    public static final int MSG_DEMAND_FILE_WRITE = 20;

    /**
     * デマンドファイルリセットを示す定数。
     */
    public static final int MSG_DEMAND_FILE_RESET = 21;

    /**
     * 日報ファイル書き込みを示す定数。
     */
    public static final int MSG_DAILY_FILE_WRITE = 30;
    
    /**
     * システム終了を示す定数。
     */
    public static final int MSG_SYSTEMEND = 40;

    /**
     * 各サーバースレッド終了指示された場合、Managerから返すメッセージを示す定数。
     */
    public static final int MSG_RESPONSE_EXIT_SERVER_THREAD = 50;

    /**
     * Managerから各サーバースレッド終了要求を示す定数。
     */
    public static final int MSG_REQUEST_EXIT_SERVER_THREAD = 60;

    /**
     * アラーム状態変更を示す定数。
     */
    public static final int MSG_CHANGE_ALARM_STATUS = 70;

    /**
     * ポートコマンド変更を示す定数。
     */
    public static final int MSG_CHANGE_PORT_COMMAND = 71;

    /**
     * 異常変化（ALARM、POINT、ONOFF）を監視スレッドから異常検知メールスレッドへ
     * メールをさせる場合に、Managerから送信するメッセージを示す定数。
     */
    public static final int MSG_SEND_ALARM_MAIL = 80;

    /**
     * 異常変化（ALARM、POINT、ONOFF）を監視スレッドから異常検知メールスレッドへ受け渡すための定数。
     */
    public static final int MSG_REQUEST_COMMAND_SEND_ALARM_MAIL = 81;

    /**
     * アラームメールスレッド終了要求を示す定数。
     */
    public static final int MSG_REQUEST_EXIT_ALARM_MAIL_THREAD = 82;

    /**
     * メールクライアントスレッド終了要求を示す定数。
     */
    public static final int MSG_REQUEST_EXIT_MAIL_CLIENT_THREAD = 90;

    /**
     * メールクライアントスレッド終了応答を示す定数。
     */
    public static final int MSG_RESPONSE_EXIT_MAIL_CLIENT_THREAD = 91;

    /**
     * パトライト制御指示を示す定数（Alarm監視からパトライトへ通信）。
     */
    public static final int MSG_SEND_PATLITE_CONTROL = 100;
    
    /**
     * パトライトテスト指示
     */
    public static final int MSG_TEST_PATLITE_CONTROL = 101;
    
    /**
     * FTPテスト実行指示
     */
    public static final int MSG_FTP_TEST_UPLOAD = 110;
    
    /**
     * FTP設定を読込み、FTPクライアントを新たに生成開始指示する場合に利用するメッセージを示す定数。
     */
    public static final int MSG_FTP_SETUP = 111;

    /**
     * USBリスト設定を示す定数。
     */
    public static final int MSG_USB_LIST_SETUP = 112;

    /**
     * ネットワーク設定ユーティリティ起動を示す定数。
     */
    public static final int MSG_NETWORK_SETTING_UTIL_ACTIVATE = 120;

    /**
     * UDPによるIP受信を示す定数。
     */
    public static final int MSG_UDP_IP_RECEIVED = 121;

    /**
     * UDPによるIP処理の終了指示を示す定数。
     */
    public static final int MSG_UDP_IP_TERMINATE = 122;

    /**
     * UDPによるIP処理の終了完了を示す定数。
     */
    public static final int MSG_UDP_IP_FINISH_TERMINATE = 123;

    /**
     * 外部プロセス制御を示す定数。
     */
    public static final int MSG_EXTERNAL_PROCESS_CONTROL = 130;

    /**
     * 外部プロセス終了を示す定数。
     */
    public static final int MSG_EXTERNAL_PROCESS_FINISH = 131;

    /**
     * NTP同期を示す定数。
     */
    public static final int MSG_NTP_SYNC = 140;

    /**
     * NTP同期終了を示す定数。
     */
    public static final int MSG_NTP_SYNC_END = 141;

    /**
     * 時刻調整を示す定数。
     */
    public static final int MSG_ADJUST_TIME = 142;

    /**
     * 時刻調整終了を示す定数。
     */
    public static final int MSG_ADJUST_TIME_END = 143;

    /**
     * 時計同期を示す定数。
     */
    public static final int MSG_CLOCK_SYNC = 144;

    /**
     * 時計同期終了を示す定数。
     */
    public static final int MSG_CLOCK_SYNC_END = 145;

    /**
     * NTPテストを示す定数。
     */
    public static final int MSG_NTP_TEST = 146;

    /**
     * WDT操作を示す定数。
     */
    public static final int MSG_WDT_OPERATE = 150;

    /**
     * ファイル削除を示す定数。
     */
    public static final int MSG_FILE_ERASE = 160;
    
    /**
     * バイト情報の長さ
     */
    public static final int BYTE_LENGTH = 512;
    /** タイムアウトを示す定数。 */
    public static final int MSG_TIMEOUT = 999;

    //メンバ変数　public 変数です

    /**
     * メッセージの種別。
     */
    public int m_messageType;

    /**
     * 詳細情報。
     */
    public int m_detail;

    /**
     * 詳細情報２。
     */
    public int m_detail2;

    /**
     * 詳細情報３。
     */
    public int m_detail3;

    /**
	 * 詳細情報４
	 */
	public double m_detail4;

	/**
     * 日付情報。
     */
    public Date m_date;

    /**
     * バイト情報
     * byte
     */
    public byte[] m_byte;


    /**
     * 詳細情報文字。
     * String
     */
    public String m_detailStr1;

    /**
     * 詳細情報２文字。
     * String
     */
    public String m_detailStr2;
    

    /** 
     * 内部を初期化します。
     */
    public MessageContainer(){
        // The date and buffer must be allocated before initialize, because initialize calls
        // m_date.setTime and walks m_byte. Reversing the order would throw NullPointerException.
        m_date = new Date();
        m_byte = new byte[BYTE_LENGTH];
        initialize();
    }

    /**
     * 内部を初期化します。
     */
    public void initialize(){
        m_messageType = 0;
        m_detail = 0;
        m_detail2 = 0;
        m_detail3 = 0;
        m_detail4 = 0.0;
        // The date is reset to epoch zero, so a new container's date is 1970-01-01 UTC rather than
        // its creation time until someone sets it.
        m_date.setTime(0);
        // The loop zeroes every entry, which is BYTE_LENGTH, or 512, entries for a buffer made by
        // the constructor.
        for (int i=0 ; i< m_byte.length ; i++){
        	m_byte[i] = 0;
        }
        // The strings reset to empty rather than null, so readers can call string methods without
        // a null check.
        m_detailStr1 = "";
        m_detailStr2 = "";
    }
    
    /**
     * 内容をコピーした新しいインスタンスを返します。
     * m_date と m_byte は新しいインスタンス側の領域に値をコピーします。
     * 
     * @return 拡張クラス（MessageContainer）を返します。
     */
    public Object clone(){
 
        try {
            // The copy gets a fresh 512-byte buffer from the constructor. Because m_byte is
            // public, a source buffer reassigned to a longer array makes the loop throw
            // ArrayIndexOutOfBoundsException, which becomes InternalError. A shorter source buffer
            // leaves the copy's tail zero.
            MessageContainer myContainer = new MessageContainer();
            
            myContainer.m_messageType  = m_messageType;
            myContainer.m_detail  = m_detail;
            myContainer.m_detail2  = m_detail2;
            myContainer.m_detail3  = m_detail3;
            myContainer.m_detail4 = m_detail4;
            // setTime copies the millisecond value, so the two containers keep separate Date
            // objects.
            myContainer.m_date.setTime(this.m_date.getTime());
            for (int i=0 ; i< m_byte.length ; i++){
            	myContainer.m_byte[i] = m_byte[i];
            }
            myContainer.m_detailStr1 = m_detailStr1;
            myContainer.m_detailStr2 = m_detailStr2;
            
            return (myContainer);
            
        } catch (Exception e){
            // Any failure during copying, such as a null m_date, surfaces as InternalError
            // carrying the original message.
            throw (new java.lang.InternalError( e.getMessage() ));
        }
        
    }

    /**
     * メッセージコンテナの内容をセットします。
     * @param messageType インディケイターで定義されているメッセージの種別。
     * @param detail 詳細情報（アラーム情報など）。
     */
    public void setProperty(int messageType, int detail){
    	// m_detail2 and m_detail3 are forced to 0. The double, date, bytes and strings keep their
    	// previous values.
    	setProperty(messageType, detail, 0, 0);
    }

    /**
     * メッセージコンテナの内容をセットします。
     * @param messageType インディケイターで定義されているメッセージの種別。
     * @param detail 詳細情報（アラーム情報など）。
     * @param detail2 詳細情報２ 
     * @param detail3 詳細情報３ 
     */
    public void setProperty(int messageType, int detail, int detail2, int detail3){
        // This overload leaves m_detail4, m_date, m_byte and both strings untouched, so reused
        // containers may carry old values in them.
        this.m_messageType= messageType;
        this.m_detail= detail;
        this.m_detail2= detail2;
        this.m_detail3= detail3;
    }

    /**
     * メッセージコンテナの内容をセットします。
     * @param messageType インディケイターで定義されているメッセージの種別。
     * @param detailStr1 詳細情報文字。
     * @param datailStr2 詳細情報２文字。
     */
    public void setProperty(int messageType, String detailStr1, String datailStr2){
        // The int details, date and buffer are not touched, so only the type and the two strings
        // change.
        this.m_messageType= messageType;
        this.m_detailStr1= detailStr1;
        this.m_detailStr2= datailStr2;
    }

    /**
     * メッセージコンテナの内容をセットします。
     * 詳細情報２文字には空文字をセットします。
     *　
     * @param messageType インディケイターで定義されているメッセージの種別。
     * @param datailStr1 詳細情報文字。
     */
    public void setProperty(int messageType, String datailStr1){
    	// The second string becomes "" rather than keeping its old value.
    	this.setProperty( messageType, datailStr1,"");
    }

    /**
     * Object の clone() で複製し、m_date と m_byte は個別に複製します。
     * 
     * @return 拡張クラス（MessageContainer）を返します。複製できない場合はnull。
     */
    protected Object cloneMessage(){
        MessageContainer ret;
        try {
            // Unlike clone, this keeps the source buffer's length, since Object.clone copies field
            // references and the array's own clone copies the whole array.
            ret = (MessageContainer)super.clone();
            // Without these two replacements, the copy would share the source's Date and byte
            // array.
            ret.m_date = (Date)m_date.clone();
            ret.m_byte = (byte[]) m_byte.clone();
        } catch (CloneNotSupportedException e) {
            ret = null;
        }
        return(ret);
    }
}
