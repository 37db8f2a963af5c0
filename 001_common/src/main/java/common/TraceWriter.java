/*
 * Formats trace records and hands each finished line to the subclass's write(). out() builds one
 * header line from the thread, a level label, a timestamp with free heap and the class, method and
 * message. When a dump size is given, outDump() follows with a hex and ASCII dump of the bytes,
 * each row also going through write().
 */
package common;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * このコードは、ログを出力するためのTraceWriterという抽象クラスを定義しています。
 * 
 * このクラスは、抽象メソッドとして`write`メソッドを定義しています。このメソッドは、実際にログを出力する処理を実装するために使われます。
 * 
 * また、`out`メソッドは、ログを出力するためのメイン処理を実装しています。このメソッドでは、スレッド名、トレースレベル、クラス名、メソッド名、メッセージ、ダンプ出力サイズ、バイトデータを受け取り、それらの情報を含むログを生成します。
 * 
 * `getTraceName`メソッドは、トレースレベルを表す文字列を返すためのメソッドです。
 * 
 * `outDump`メソッドは、バイトデータを出力するための処理を実装しています。
 * 
 */
abstract class TraceWriter
{
	/**
	 * トレース出力する
	 * 
	 * @param nThreadName スレッド名
	 * @param traceLevel トレースレベル
	 * @param strClassName クラス名
	 * @param strMethodName メソッド名
	 * @param strMsg メッセージ
	 * @param nSemantics ダンプ出力サイズ
	 * @param abData バイトデータ
	 */
	public void out(String nThreadName, int traceLevel, String strClassName, String strMethodName, String strMsg, int nSemantics, byte[] abData)
	{
		Date now = new Date();
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		// 空きメモリ容量
		long freeMem = Runtime.getRuntime().freeMemory();
		// スレッド名 トレースレベル 日付（空きメモリ容量付き） クラス名 メソッド名 メッセージ
		Object[] args = { nThreadName,
				getTraceName(traceLevel),
				new StringBuffer(df.format(now)).append(" [free:").append(freeMem).append("]").toString(),
				strClassName,
				strMethodName,
				strMsg };

		// When the message is null, the pattern drops {5} so that no trailing text is printed.
		String log = MessageFormat.format(strMsg == null ? "{0} {1} {2}  {3}  {4}" : "{0} {1} {2}  {3}  {4}  {5}", args);
		if (nSemantics > 0)
		{
			log = new StringBuffer(log).append(" データ出力サイズ").append(nSemantics).toString();
		}
		write(log);

		// The dump follows the header line. abData must hold at least nSemantics bytes.
		if (nSemantics > 0)
		{
			outDump(nSemantics, abData);
		}

	}

	/**
	 * トレース出力を停止する。
	 */
	public void stop()
	{

	}

	/**
	 * メッセージレベル文字列を返す
	 * 
	 * @param traceLevel レベル
	 * @return メッセージレベル文字列
	 */
	protected String getTraceName(int traceLevel)
	{
		String name = "";

		// Levels other than 1, 2 and 3 yield an empty label.
		switch (traceLevel)
		{
		case 1:
			name = "[RUN  ]";
			break;
		case 2:
			name = "[WARN ]";
			break;
		case 3:
			name = "[ERROR]";
			break;
		}

		return name;
	}

	/**
	 * トレースを書き込む
	 * 
	 * @param data トレース
	 */
	protected abstract void write(String data);

	/**
	 * バイトデータをダンプ表示用に出力する。
	 * 
	 * @param size
	 * @param data
	 */
	private void outDump(int size, byte data[])
	{

		String hexstr = "";
		String text = "";
		String log = "";

		for (int i = 0; i < size; i++)
		{
			// The mask gives the unsigned value, so byte -1 prints as "ff" and not a negative
			// number.
			String wk = Integer.toHexString(Byte.valueOf(String.valueOf(data[i])).intValue() & 0xFF);
			if (wk.length() == 1)
			{
				wk = new StringBuffer("0").append(wk).toString();
			}
			hexstr = new StringBuffer(hexstr).append(wk).append(" ").toString();
			// Bytes 32 to 127 are shown as characters; all others show as ".".
			if (32 <= data[i] && data[i] <= 127)
			{
				text = new StringBuffer(text).append((char) data[i]).toString();
			}
			else
			{
				text = new StringBuffer(text).append(".").toString();
			}
			// A row is emitted every 16 bytes, or at the last byte. Example: size 20 at i=19 gives
			// i%16=3 and fillCount 11, so 12 blank cells keep the "|" column aligned.
			if (15 == i % 16 || i + 1 >= size)
			{
				if (15 != i % 16)
				{
					// 16バイトに満たない時の16進数のフィル
					int fillCount = 15 - (i % 16) - 1;
					for (int j = 0; j <= fillCount; j++)
					{
						hexstr = new StringBuffer(hexstr).append("   ").toString();
					}
				}
				// The offset is written in decimal, not hex, and cut to its last four characters.
				// Example: row start 16 gives "000016", then "0016".
				String address = new StringBuffer("0000").append(String.valueOf(i / 16 * 16)).toString();
				// オーバーフローした場合の先頭の切捨て
				address = address.substring(address.length() - 4);
				log = new StringBuffer(String.valueOf("            ")).append(address).append(" ").append(hexstr).append("|").append(text).toString();

				write(log);
				text = "";
				hexstr = "";
			}
		}
	}
}
