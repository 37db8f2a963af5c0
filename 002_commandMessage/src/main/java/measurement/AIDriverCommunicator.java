package measurement;

import java.io.IOException;

import ixneNo.MicroLANContainer;

/**
 * AI計測ドライバとの通信処理を定義するクラスです。
 */
public interface AIDriverCommunicator extends DriverCommunicatorIF {

	/**
	 * AIセンサからデータの取得処理を行います。
	 *
	 * @return センサーから取得したデータ
	 * @exception IOException 入出力例外が発生した場合
	 */
	public abstract double getAiData(MicroLANContainer microLANIDCh) throws IOException;
}
