package common;

/**
 * DIPSwitchChecker<br>
 * DIPスイッチの値を取得し、起動モードなどを判定する。
 *
 */
public class DIPSwitchChecker {

	/**
	 * スイッチの数
	 */
	private static final int SWITCH_COUNT = 4;

	/**
	 * GPIOラッパー
	 */
	private GPIOWrapper m_GPIOWrapper;

	/**
	 * DIPスッチの状態<br>
	 * 取得する場合はgetDIPSwitchStatusを呼んでください。
	 */
	int[] m_dipStatus = new int[SWITCH_COUNT];

	private SystemBehavior m_systemBehavior = SystemBehavior.getInstance();

	/**
	 * トレース
	 */
	private Trace m_trace = Trace.getInstance();

	/**
	 * コンストラクタ
	 */
	public DIPSwitchChecker() {
		m_GPIOWrapper = new GPIOWrapper();
	}

	/**
	 * DIPスイッチの状態を取得します。
	 */
	public void getDIPSwitchStatus() {
		// An exception on switch i leaves that slot and later ones holding whatever the previous
		// read stored, starting at 0, so a failed read is not turned into -1 here.
		try {
			for (int i = 0; i < SWITCH_COUNT; i++) {
				m_dipStatus[i] = m_GPIOWrapper.getDIPSwitchStatus(i);
			}

		} catch (Exception e) {
			m_trace.out(3, getClass().getName(), e);
		}
	}

	/**
	 * デバッグモードかどうかの判定
	 *
	 * @return true: デバッグモード, false: 通常モード
	 */
	public boolean isDebugMode() {
		boolean isDebug = false;
		// Only switch 1 decides debug mode; a value of -1 from the wrapper counts as off.
		if (1 == m_dipStatus[0]) {
			isDebug = true;
		}
		return isDebug;
	}

	/**
	 * ネットワーク設定初期化モードかどうかの判定
	 *
	 * @return true: 初期化モードの場合true, false: 通常モードの場合false
	 */
	public boolean isInitialNetworkMode() {
		boolean isInitialNetworkMode = false;

		// スイッチ1が0, 2が0, 3が0(OFF), 4が1(ON)の場合は初期化モードとする
		if (0 == m_dipStatus[0] && 0 == m_dipStatus[1] && 0 == m_dipStatus[2]
				&& 1 == m_dipStatus[3]) {
			isInitialNetworkMode = true;
		}
		m_trace.out(1, getClass().getName(),
				new StringBuffer(" isInitialNetworkMode() = ").append(String.valueOf(isInitialNetworkMode)).toString());

		return isInitialNetworkMode;
	}

	/**
	 * DIPスイッチの値から起動モードを算出します。
	 *
	 * @return 動作モード<br>
	 *             1： デモモード起動、2： 通常起動、3:ネットワーク設定初期化
	 */
	public int getRunningMode() {
		// Normal start (2) is the default and is kept when switch 2 is 0 and switch 4 is 0.
		int retMode = 2;

		StringBuffer strBuff = new StringBuffer();
		strBuff.append("getRuningMode:");

		for (int i = 0; i < m_dipStatus.length; i++) {
			strBuff.append(m_dipStatus[i]);
		}
		System.out.println(strBuff.toString());

		// DIPスイッチの値で異常値が1つもあればデモモード(DIPスイッチの値が読めなければデモモードで起動)
		for (int i = 0; i < m_dipStatus.length; i++) {
			// A -1 from any switch forces demo mode (1) and skips the switch checks below, so a
			// read error never leads to network reset.
			if (-1 == m_dipStatus[i]) {
				retMode = 1;
				// 異常なDIPスイッチの値からデモモードで起動
				m_trace.out(1, getClass().getName(),
						"DIPスイッチ読み取りエラーのため、デモモードで起動します。");
				break;
			}
		}

		// スイッチ２が1かつスイッチ３が0のときデモモードで起動
		if (1 != retMode) {
			// Switch 2 on with switch 3 on matches neither branch below, so the mode stays 2; this
			// is also the pattern that isZalbeTixErase reports as true.
			if (1 == m_dipStatus[1]) {
				if (0 == m_dipStatus[2]) {
					retMode = 1;
					// デモモードで起動
					m_trace.out(1, getClass().getName(),
							"デモモードで起動します。");
				}
			} else if (1 == m_dipStatus[3]) {
				// Unlike isInitialNetworkMode, switches 1 and 3 are not checked here, so 0,0,1,1
				// also yields mode 3.
				retMode = 3;
				// ネットワーク設定初期化モードで起動
				m_trace.out(1, getClass().getName(),
						"ネットワーク設定初期化モードで起動します。");
			} else {
				retMode = 2;
				// 通常モードで起動
				m_trace.out(1, getClass().getName(),
						"通常モードで起動します。");
			}
		}

		System.out.println(new StringBuffer("runMode -> ").append(retMode).toString());
		return retMode;
	}

	/**
	 * システム再構築指示かの判定
	 *
	 * @return システム再構築を行う場合はtrue, そうでない場合はfalse
	 */
	public boolean isResetSystem() {
		boolean retResult = false;

		StringBuffer strBuff = new StringBuffer();
		strBuff.append("isResetSystem:");

		for (int i = 0; i < m_dipStatus.length; i++) {
			strBuff.append(m_dipStatus[i]);
		}
		System.out.println(strBuff.toString());

		// スイッチ2,3,4が1のとき、システム再構築とする
		if (1 == m_dipStatus[1]
				&& 1 == m_dipStatus[2]
				&& 1 == m_dipStatus[3]) {
			retResult = true;
		}

		return retResult;
	}


	/*******************************************************************
	 * <b>【機能説明】</b><br>
	 * 計測ファイル削除判定をします。<br>
	 * </p>
	 *
	 * @return true: フラグオンの場合、false: フラグオフの場合
	 */
	public boolean isZalbeTixErase() {
		boolean retResult = false;


		// スイッチ2,3が1のとき、計測ファイル削除とする
		if (1 == m_dipStatus[1] && 1 == m_dipStatus[2]) {
			retResult = true;
		}
		return retResult;
	}
}
