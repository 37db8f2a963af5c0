/*
 * Replaces log-file creation in test-run mode: the call only writes a trace message and returns 1
 * as success, creating no file.
 */
package jallaTia;

/**
 * 試運転モードにおける、デマンドファイルオペレータです。
 * ログファイルの出力を行いません。
 */
public class DummyJallaTiaOperator extends JallaTiaOperator {

	/**
	 * ログファイルを作成します。
	 * 
	 * @param fileName ログファイル名を指定・使用しない場合はnull
	 * @return ファイル作成結果
	 */
	public int createLogFile(String fileName) {
		boolean isCreate = true;
		
		m_trace.out(
		   1,
		   getClass().getName(),
		   "試運転モードのため、デマンドログファイルの出力を行わない。"
		   );
		
		return (isCreate ? 1 : 0);
	}
}
