/*
 * Wraps a driver call in a fixed error-handling shell. A subclass of the inner IfMethodTemplate1
 * puts the real call in drvCommMethod, and ifMethod runs it and turns any exception into a trace
 * line that starts with getCmdName. Errors are never rethrown, so callers learn of a failure only
 * through result fields the subclass leaves unset. The enclosing instance supplies the trace level
 * and the wrapper whose class name labels each trace.
 */
package measurement;

import common.SystemLogManager;
import common.Trace;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * ドライバコミュニケータ接続処理IF定義のテンプレート実装を定義するクラスです。
 */
public class CommWrapperIFImpTemplate {
	/*** トレースのインスタンス */
	protected Trace m_trace;
	/*** Sever操作ログ出力処理のインスタンス */
	protected SystemLogManager m_logManager;

	/*** メソッド getConnectedSensorIDList() のエラー発生時のトレースレベル */
	protected int m_errTraceLvl_getConnectedSensorIDList;

	/**
	 * Used only for its class name, which is the source label of each trace.
	 */
	protected DriverCommWrapper m_drvcommwrapper;

	/**
	 * コンストラクタです。
	 * 
	 * @param drvcommwrapper ドライバコミュニケータ接続処理IF定義
	 */
	public CommWrapperIFImpTemplate(DriverCommWrapper drvcommwrapper) {
		this.m_trace = Trace.getInstance();
		this.m_logManager = SystemLogManager.getInstance();
		this.m_errTraceLvl_getConnectedSensorIDList = 1;

		m_drvcommwrapper = drvcommwrapper;
	}

	/**
	 * メソッドテンプレートです。
	 */
	public abstract class IfMethodTemplate1 {
		/**
		 * ドライバ制御処理を行います。
		 */
		public void ifMethod() {
			// ConnectException and SocketTimeoutException are subclasses of IOException, so they
			// are caught before it and each gets its own message.
			try {
				drvCommMethod();
				return;
			} catch (ConnectException e) {
				traceOut_getConnectedSensorIDList(getCmdName() + " TCPコネクション確立失敗");
			} catch (SocketTimeoutException e) {
				traceOut_getConnectedSensorIDList(getCmdName() + " コマンド応答受信タイムアウト");
			} catch (DriverCommandBaseException e) {
				traceOut_getConnectedSensorIDList(getCmdName() + " " + e.getMessage());
			} catch (IOException e) {
				traceOut_getConnectedSensorIDList(e);
			} catch (Exception e) {
				traceOut_getConnectedSensorIDList(e);
			}
		}

		protected abstract String getCmdName();

		protected abstract void drvCommMethod() throws Exception;

		private void traceOut_getConnectedSensorIDList(Exception e) {
			m_trace.out(m_errTraceLvl_getConnectedSensorIDList, m_drvcommwrapper.getClass().getName(), e);
		}

		private void traceOut_getConnectedSensorIDList(String errmsg) {
			m_trace.out(m_errTraceLvl_getConnectedSensorIDList, m_drvcommwrapper.getClass().getName(), errmsg);

		}
	}
}
