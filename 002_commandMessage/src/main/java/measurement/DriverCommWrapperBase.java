/*
 * Implements the DriverCommWrapper calls through a driver communicator from getDrvCommunicator,
 * which subclasses supply. Plain calls forward to it directly. searchROM, get_hwaddr and rescan
 * instead run through private inner classes built on CommWrapperIFImpTemplate, so their exceptions
 * are traced rather than thrown. Each inner object is made once in the constructor and reused, and
 * keeps its argument and result in public fields: the public method sets the argument, calls
 * ifMethod, then reads the result back.
 */
package measurement;

import common.SystemLogManager;
import common.Trace;

/**
 * ドライバコミュニケータ接続処理IF定義の基本クラスです。
 */
public abstract class DriverCommWrapperBase implements DriverCommWrapper {

	/*** トレースのインスタンス */
	protected Trace m_trace;

	/*** Sever操作ログ出力処理のインスタンス */
	protected SystemLogManager m_logManager;

	/*** メソッド getConnectedSensorIDList() のテンプレート実装 */
	protected CommWrapperIFImpTemplate m_commWrapperIFImpTemplate;

	/**
	 * Holds the outcome of the last searchROM; its retList is null when that call failed.
	 */
	protected CommWrapperSearchROMIFImp m_searchROMIFImp;

	protected CommWrapperGetHwaddrIFImp m_getHwaddrIFImp;

	protected CommWrapperRescanIFImp m_rescanIFImp;

	// ----------------------------------------------------------
	// ===================[ DriverCommWrapperコンストラクタ ]===================
	// ----------------------------------------------------------

	/**
	 * コンストラクタです。
	 */
	public DriverCommWrapperBase() {
		this.m_trace = Trace.getInstance();
		this.m_logManager = SystemLogManager.getInstance();
		// テンプレートは各実装の外側インスタンスとなるため先に生成する
		this.m_commWrapperIFImpTemplate = new CommWrapperIFImpTemplate(this);
		// The qualified super() in each inner constructor reads m_commWrapperIFImpTemplate; if it
		// were still null at that point, Java would throw NullPointerException.
		this.m_searchROMIFImp = new CommWrapperSearchROMIFImp();
		this.m_getHwaddrIFImp = new CommWrapperGetHwaddrIFImp();
		this.m_rescanIFImp = new CommWrapperRescanIFImp();
	}

	/**
	 * @see measurement.DriverCommWrapper#getConnectedSensorIDList()
	 */
	public String[] getConnectedSensorIDList() {
		// ifMethod swallows errors, and drvCommMethod resets retList to null first, so a failure
		// returns null rather than a list left from an earlier call.
		this.m_searchROMIFImp.ifMethod();
		return this.m_searchROMIFImp.retList;
	}

	/**
	 * Outcome of the most recent rescan; false before any rescan has run.
	 */
	public boolean isRescanSuccess() {
		return this.m_rescanIFImp.m_isSuccess;
	}

	/**
	 * Set only when the last rescan failed with code 2; otherwise null.
	 */
	public String getRescanStatus() {
		return this.m_rescanIFImp.m_status;
	}

	/**
	 * メソッドテンプレートの実装です。
	 */
	private class CommWrapperSearchROMIFImp extends CommWrapperIFImpTemplate.IfMethodTemplate1 {
		public CommWrapperSearchROMIFImp() {
			// IfMethodTemplate1 is an inner class of CommWrapperIFImpTemplate, so its constructor
			// needs that outer instance, which this qualified super call provides.
			DriverCommWrapperBase.this.m_commWrapperIFImpTemplate.super();
		}

		public String[] retList = null;

		/**
		 * @see measurement.CommWrapperIFImpTemplate.IfMethodTemplate1#drvCommMethod()
		 */
		protected void drvCommMethod() throws Exception {
			retList = null;
			retList = getDrvCommunicator().searchROM();
		}

		/**
		 * @see measurement.CommWrapperIFImpTemplate.IfMethodTemplate1#getCmdName()
		 */
		protected String getCmdName() {
			return "searchROM";
		}

	}

	/**
	 * @see measurement.DriverCommWrapper#initialize2()
	 */
	public void initialize2() {
		getDrvCommunicator().initialize2();
	}

	/**
	 * メソッドテンプレートの実装です。
	 */
	private class CommWrapperGetHwaddrIFImp extends CommWrapperIFImpTemplate.IfMethodTemplate1 {
		public String ret;
		public String argIf;

		public CommWrapperGetHwaddrIFImp() {
			DriverCommWrapperBase.this.m_commWrapperIFImpTemplate.super();
		}

		/**
		 * @see measurement.CommWrapperIFImpTemplate.IfMethodTemplate1#drvCommMethod()
		 */
		protected void drvCommMethod() throws Exception {
			ret = null;
			ret = getDrvCommunicator().get_hwaddr(argIf);
		}

		/**
		 * @see measurement.CommWrapperIFImpTemplate.IfMethodTemplate1#getCmdName()
		 */
		protected String getCmdName() {
			return "get_hwaddr";
		}

	}

	/**
	 * @see measurement.DriverCommWrapper#get_hwaddr(java.lang.String)
	 */
	public String get_hwaddr(String argIf) {
		// The argument is passed through a field because ifMethod takes none; ret is reset in
		// drvCommMethod, so a failed call returns null.
		this.m_getHwaddrIFImp.argIf = argIf;
		this.m_getHwaddrIFImp.ifMethod();
		return m_getHwaddrIFImp.ret;
	}

	/**
	 * @see measurement.DriverCommWrapper#setMacAddrPartofSensorID(java.lang.String)
	 */
	public void setMacAddrPartofSensorID(String macAddrs) {
		getDrvCommunicator().setMacAddrPartofSensorID(macAddrs);
	}

	/**
	 * @see measurement.DriverCommWrapper#hasDataTimeStamp()
	 */
	public boolean hasDataTimeStamp() {
		return getDrvCommunicator().hasDataTimeStamp();
	}

	/**
	 * @see measurement.DriverCommWrapper#rescan(java.lang.String)
	 */
	public void rescan(String argNode) {
		this.m_rescanIFImp.argNode = argNode;
		this.m_rescanIFImp.ifMethod();
	}

	/**
	 * @see measurement.DriverCommWrapper#getMaxScanExecutionTime()
	 */
	public int getMaxScanExecutionTime() {
		return getDrvCommunicator().getMaxScanExecutionTime();
	}

	/**
	 * @see measurement.DriverCommWrapper#isDriverEnabled()
	 */
	public boolean isDriverEnabled() {
		return getDrvCommunicator().isDriverEnabled();
	}

	/**
	 * メソッドテンプレートの実装です。
	 */
	private class CommWrapperRescanIFImp extends CommWrapperIFImpTemplate.IfMethodTemplate1 {

		public boolean m_isSuccess;
		public String m_status;
		public String argNode;

		public CommWrapperRescanIFImp() {
			DriverCommWrapperBase.this.m_commWrapperIFImpTemplate.super();
		}

		/**
		 * @see measurement.CommWrapperIFImpTemplate.IfMethodTemplate1#drvCommMethod()
		 */
		protected void drvCommMethod() throws Exception {
			// Both results are reset first so that each rescan reports only its own outcome.
			m_isSuccess = false;
			m_status = null;
			try {
				getDrvCommunicator().rescan(argNode);
				m_isSuccess = true;
			} catch (DriverCommandBaseException e) {
				// Code 2 counts as a completed rescan: the response status is kept and success is
				// set to true, but the exception is still rethrown so ifMethod traces it. Example:
				// code 2 makes isRescanSuccess true and getRescanStatus equal to respStatus; any
				// other code leaves false and null.
				switch (e.getCode()) {
					case 2 :
						m_status = e.respStatus;
						m_isSuccess = true;
					break;
				}
				throw e;
			}
		}

		/**
		 * @see measurement.CommWrapperIFImpTemplate.IfMethodTemplate1#getCmdName()
		 */
		protected String getCmdName() {
			return "rescan";
		}

	}

}
