/*
 * Converts between the text command protocol and typed parameter containers.
 * convertToParameter(String) resets the shared CommandMessageParser and reads the command name.
 * setParamContainer then picks the request and response container types, and each parsed key and
 * value pair goes to a per-command setter that checks ranges and fills the request.
 * convertToMessage goes the other way: it dispatches on the command name to a builder that renders
 * the response container as "?cmd=...&result=..." followed by values or "&msg=". Failures are
 * traced, logged and mostly turned into a failed response instead of being thrown.
 */
package commandMessage;

import common.GroupSettingManager;
import common.INIFileOperator;
import common.IxneNoManager;
import common.StringConvertUtility;
import common.StringConverter;
import common.SystemLogManager;
import common.SystemSettingManager;
import common.Trace;
import common.UtilityFacade;

import java.net.UnknownHostException;

import measurementData.ResponseMeasurementData;

import ixneNo.MicroLANContainer;
import ixneNo.IxneNoContainer;

import server.CommandMessageFacadeSensorCat1;
import server.CommandMessageFacadeSensorCat1Factory;

import systemSetting.DataUploadSettingContainer;
import systemSetting.DemandSettingContainer;
import systemSetting.MailSendSettingContainer;
import systemSetting.NetworkPatliteSettingContainer;
import systemSetting.NetworkSettingContainer;
import systemSetting.PasswordSettingContainer;
import systemSetting.USBTransferSettingContainer;

/**
 * <PRE>
 * 機能概要:
 * 	受信した要求メッセージをパラメータ構造体に変換して返したり、
 *  処理結果のパラメータ構造体をメッセージに変換して返す。
 * クラス構成:
 * 	コマンドメッセージコンバータクラス
 * 備考:
 * </PRE>
 */
public class CommandMessageConverter {

	/* システムログ管理マネージャー */
	private SystemLogManager m_systemLogManager;
	/* コマンドメッセージ解析クラス */
	private CommandMessageParser m_commandMessageParser;
	/* センサ設定管理マネージャー */
	private IxneNoManager m_ixneNoManager;
	/* システム設定管理マネージャー */
	private SystemSettingManager m_systemSettingManager;
	/* グループ設定管理マネージャー */
	private GroupSettingManager m_groupSettingManager;
	/* トレースクラス */
	private Trace m_trace = Trace.getInstance();
	/* 文字変換クラス */
	StringConvertUtility stringConvet = new StringConvertUtility();
	/* Cat1センサーコマンドメッセージ制御クラスファクトリー */
	CommandMessageFacadeSensorCat1Factory	m_cmfSc1Factory;
	/* 文字列操作クラス */
	private StringConverter m_stringConverter = new StringConverter();

	/**
	 * 機能概要:
	 *   コンストラクタ
	 * 引数:
	 * 戻り値:
	 *   なし
	 * 備考:
	 */
	public CommandMessageConverter() {

		// Every collaborator comes from a getInstance call except the parser, which is created
		// here for each converter. The setting managers are therefore shared between converters,
		// while each converter holds its own parser state.
		try {
			m_systemLogManager = SystemLogManager.getInstance();
			m_ixneNoManager = IxneNoManager.getInstance();
			m_commandMessageParser = new CommandMessageParser();
			m_systemSettingManager = SystemSettingManager.getInstance();
			m_groupSettingManager = GroupSettingManager.getInstance();
			m_cmfSc1Factory = CommandMessageFacadeSensorCat1Factory.getInstance();
		} catch (Exception e) {
			// A failure here is traced and logged but not rethrown. Construction still completes,
			// and any field that was not reached before the failing call stays null.
			m_trace.out(3, getClass().getName(), e.getMessage());
			m_systemLogManager.addErrorLog(
					this.getClass().getName(), "CommandMessageConverter", e);
		}

	}

	/**
	 * 機能概要:
	 *     処理結果パラメータコンテナクラスの内容をメッセージ文字列に変換する。
	 * 引数:
	 *     commandParameter   処理結果パラメータコンテナクラス
	 * 戻り値:
	 *     メッセージ文字列
	 * 備考:
	 */
	public String convertToMessage(CommandParameterContainer commandParameter) {

		// Stays empty if a builder throws. A caller that gets "" therefore knows no response text
		// could be built, which differs from the explicit NG string returned for an unknown
		// command.
		String returnStr = "";

		// All the listed types share the plain result layout produced by makeMessageStr. A type
		// added to setParamContainer but to none of these branches falls through to the
		// unknown-command reply. Example: m_type "SET_MTU" with a failed result gives
		// "?cmd=SET_MTU&result=", then the converted false flag, then "&msg=" and the error text.
		try {
			/* 共通レスポンスコマンドのとき */
			if (commandParameter.m_type.equals("DEL_SENSOR")
					|| commandParameter.m_type.equals("DEL_DEMAND")
					|| commandParameter.m_type.equals("DEL_GROUP")
					|| commandParameter.m_type.equals("DEL_WORST")
					|| commandParameter.m_type.equals("RESET_ECOWEB")
					|| commandParameter.m_type.equals("SCAN_SENSOR")
					|| commandParameter.m_type.equals("SET_DEMAND")
					|| commandParameter.m_type.equals("SET_FTPUPLOAD")
					|| commandParameter.m_type.equals("SET_GROUP")
					|| commandParameter.m_type.equals("SET_MAIL")
					|| commandParameter.m_type.equals("SET_MTU")
					|| commandParameter.m_type.equals("SET_NETWORK")
					|| commandParameter.m_type.equals("SET_SENSOR")
					|| commandParameter.m_type.equals("SET_SOCKET")
					|| commandParameter.m_type.equals("SET_SYSTEM")
					|| commandParameter.m_type.equals("SET_PHNCMD")
					|| commandParameter.m_type.equals("SET_TIME")
					|| commandParameter.m_type.equals("SET_STARTINI")
					|| commandParameter.m_type.equals("START_WDT")
					|| commandParameter.m_type.equals("STOP_DO4")
					|| commandParameter.m_type.equals("STOP_ECOWEB")
					|| commandParameter.m_type.equals("STOP_WDT")
					|| commandParameter.m_type.equals("TEST_NTP")
					|| commandParameter.m_type.equals("TEST_DO")
					|| commandParameter.m_type.equals("TEST_MAIL")
					|| commandParameter.m_type.equals("TEST_PHN")
					|| commandParameter.m_type.equals("TEST_FTP")
					|| commandParameter.m_type.equals("SWITCH_DATAID")) {
				/* 共通処理 */
				returnStr = makeMessageStr(commandParameter);
			/* GET_ALLNOWコマンドのとき */
			} else if (commandParameter.m_type.equals("GET_ALLNOW")) {
				/* GET_ALLNOW処理 */
				returnStr = makeMessageStrGetAllNow(commandParameter);
			/* GET_BATTERYコマンドのとき */
			} else if (commandParameter.m_type.equals("GET_BATTERY")) {
				/* GET_BATTERY処理 */
				returnStr = makeMessageStrGetBattery(commandParameter);
			/* GET_DOSTATUSコマンドのとき */
			} else if (commandParameter.m_type.equals("GET_DOSTATUS")) {
				/* GET_DOSTATUS処理 */
				returnStr = makeMessageStrGetDoStatus(commandParameter);
			/* GET_MACコマンドのとき */
			} else if (commandParameter.m_type.equals("GET_MAC")) {
				/* GET_MAC処理 */
				returnStr = makeMessageStrGetMac(commandParameter);
			/* GET_MTUコマンドのとき */
			} else if (commandParameter.m_type.equals("GET_MTU")) {
				/* GET_MTU処理 */
				returnStr = makeMessageStrGetMTU(commandParameter);
			/* GET_SOCKETコマンドのとき */
			} else if (commandParameter.m_type.equals("GET_SOCKET")) {
				/* GET_SOCKET処理 */
				returnStr = makeMessageStrGetSocket(commandParameter);
			/* GET_PASSAコマンドのとき */
			} else if (commandParameter.m_type.equals("GET_PASSA")) {
				/* GET_PASSA処理 */
				returnStr = makeMessageStrGetPasswordAdmin(commandParameter);
			/* GET_PASSGコマンドのとき */
			} else if (commandParameter.m_type.equals("GET_PASSG")) {
				/* GET_PASSG処理 */
				returnStr = makeMessageStrGetPasswordGuest(commandParameter);
			/* GET_PHNCMDコマンドのとき */
			} else if (commandParameter.m_type.equals("GET_PHNCMD")) {
				/* GET_PHNCMD処理 */
				returnStr = makeMessageStrGetPhnCmd(commandParameter);
			/* GET_SENSORNOWコマンドのとき */
			} else if (commandParameter.m_type.equals("GET_SENSORNOW")) {
				/* GET_SENSORNOW処理 */
				returnStr = makeMessageStrGetSensorNow(commandParameter);
			/* GET_STATUSコマンドのとき */
			} else if (commandParameter.m_type.equals("GET_STATUS")) {
				/* GET_STATUS処理 */
				returnStr = makeMessageStrGetStatus(commandParameter);
			/* GET_TIMEコマンドのとき */
			} else if (commandParameter.m_type.equals("GET_TIME")) {
				/* GET_TIME処理 */
				returnStr = makeMessageStrGetTime(commandParameter);
			/* GET_VOLTAGEコマンドのとき */
			} else if (commandParameter.m_type.equals("GET_VOLTAGE")) {
				/* GET_VOLTAGE処理 */
				returnStr = makeMessageStrGetVoltage(commandParameter);
			/* UNKNOWNコマンドのとき */
			} else {  //不明なコマンドのとき
				// The command field is left blank because m_type matched none of the known names.
				// No builder runs and no trace line is written for this case.
				returnStr = "?cmd=&result=NG";
			}
		/* クラスのキャストに失敗したとき */
		} catch (ClassCastException e) {
			// Raised when a builder casts m_responseParam to the response container it expects but
			// setParamContainer created a different one. The reply then stays empty.
			m_trace.out(3, getClass().getName(),
					"クラスのキャストに失敗しました。");
			m_systemLogManager.addErrorLog(
					this.getClass().getName(), "convertToMessage", e);
		/* システムエラーが発生したとき */
		} catch (Exception e) {
			m_trace.out(3, getClass().getName(), e.getMessage());
			m_systemLogManager.addErrorLog(
					this.getClass().getName(), "convertToMessage", e);
		}

		// The result is one of three things: a built message, the unknown-command string, or ""
		// after an exception.
		return returnStr;

	}

	/**
	 * 機能概要:
	 *     クライアントからのコマンドメッセージパラメータ(文字列)を解析設定する。
	 * 引数:
	 *     commandParameter         .要求メッセージ文字列
	 * 戻り値:
	 *     メッセージ解析オブジェクトの要求コマンド略語。
	 * 備考:
	 */
	public String setMessage(String commandParameter) {

		// Remains empty when the parser throws, and that empty value is what both the trace line
		// and the caller receive.
		String returnStr = "";

		try {
			// The parser is reset before each message. convertToParameter(String) resets and
			// reloads the same parser object, so whichever of the two methods ran last decides
			// what hasNext and next return.
			m_commandMessageParser.initialize();							//メッセージ解析オブジェクトの初期化

			// Only the command name is returned. No container is built, so this method suits a
			// caller that just needs to know the request type.
			returnStr = m_commandMessageParser.setMessage(commandParameter);			//要求コマンドをメッセージ解析オブジェクトに設定
		} catch (Exception e) {
			m_trace.out(3, getClass().getName(), e.getMessage());
			m_systemLogManager.addErrorLog(
					this.getClass().getName(), "setMessage", e);
		}

		// Written after the try block, so this trace line appears even when parsing failed and
		// returnStr is still empty.
		m_trace.out(1, this.getClass().getName() + " " + "setMessage",
				"returnStr=" + returnStr);

		return returnStr;

	}

	/**
	 * トレース出力用に、コマンドメッセージのパスワード（pass～=）の値を伏せる
	 * @param commandMessage 要求メッセージ文字列（null は "null"）
	 * @return パスワードを伏せた文字列
	 */
	public static String maskPasswords(String commandMessage) {
		// String.valueOf turns null into "null" before the regex runs. The pattern keeps any key
		// that contains "pass" up to its "=" and replaces the value up to the next "&". Example:
		// "?cmd=SET_SYSTEM&passadmin=abc&name=x" becomes "?cmd=SET_SYSTEM&passadmin=****&name=x".
		// "pxypass=q1" becomes "pxypass=****", because the match may start inside a longer key.
		return String.valueOf(commandMessage).replaceAll("(pass[^=&]*=)[^&]*", "$1****");
	}

	/**
	 * 機能概要:
	 *     クライアントからのコマンドメッセージパラメータ(文字列)を解析し、パラメータのコンテナクラスを生成して返す。
	 *     (コマンドごとのコンテナ生成を含む)
	 * 引数:
	 *     commandMessage         .要求メッセージ文字列
	 * 戻り値:
	 *     コマンドメッセージパラメータクラスのオブジェクト
	 * 備考:
	 */
	public CommandParameterContainer convertToParameter(String commandMessage) throws CmdMsgCvtSetParamContainerUnknownCommandException {

		// Created up front so the catch blocks below always have a container to mark as failed and
		// return, even when parsing stops before any type-specific content exists.
		CommandParameterContainer container = new CommandParameterContainer();

		try {
			// Only the masked copy reaches the trace. Values of passadmin, passguest, pass, pass1,
			// pass2 and pxypass are replaced by asterisks before output.
			m_trace.out(1, this.getClass().getName() + " "
					+ "convertToParameter", "commandMessage="
					+ maskPasswords(commandMessage));	//パスワードはトレースに出力しない

			// The order matters: initialize first, then setMessage to load the text and read the
			// command name, then setParamContainer, then the pair loop. The loop reads hasNext and
			// next from this same parser, so it only sees pairs from the message loaded here.
			m_commandMessageParser.initialize();							//メッセージ解析オブジェクトの初期化

			// m_type holds the command name exactly as the parser returns it. Every later dispatch
			// compares against this exact string.
			container.m_type =												//要求コマンドを設定
				m_commandMessageParser.setMessage(commandMessage);

			// This call must come before the pair loop, because the setters cast m_requestParam to
			// the container it creates. The SET types start from copies of the current settings,
			// so keys the client omits keep their stored values. An unknown name throws the
			// dedicated exception, which the catch below passes straight to the caller.
			setParamContainer(container);									//コマンドのメッセージ形式に従ったコンテナを構築してコマンドパラメータコンテナへ設定

			// Any validation failure inside the loop is rethrown as RuntimeException. It lands in
			// the generic catch here and becomes a failed response with a command-specific
			// message.
			convertToParameter(container);									//コマンドパラメータコンテナへ要求データを設定

			// For types that setParamContainer starts at false, some setter must mark the required
			// key as seen. Otherwise the request is marked failed even though no exception
			// occurred. Example: "?cmd=DEL_GROUP" with no val leaves the flag false and yields the
			// group deletion failure text.
			if (!container.m_requestParam.m_needParamExist) {				//必須パラメータが存在しないとき
				m_trace.out(1, getClass().getName(),
						"必須パラメータが設定されていません。");
				container.m_responseParam.m_errorMessage  =
					createResponseErrMsg(container.m_type);
				container.m_responseParam.m_result = false;					//失敗
			}
		} catch (CmdMsgCvtSetParamContainerUnknownCommandException e) {
			// The unknown-command exception is the only one that leaves this method. It carries
			// the container, so the caller still has its m_type.
			throw e;
		} catch (Exception e) {
			m_trace.out(3, getClass().getName(), e.getMessage());
			m_systemLogManager.addErrorLog(
					this.getClass().getName(), "convertToParameter", e);
			// Range errors from the setters produce the same command-specific text as a missing
			// required key. The client therefore sees one message per command, while the offending
			// key and value appear only in the trace and log.
			container.m_responseParam.m_errorMessage  =
				createResponseErrMsg(container.m_type);
			container.m_responseParam.m_result = false;						//失敗
		}

		// The container is returned unless the unknown-command exception was thrown. Callers read
		// m_responseParam.m_result to learn whether parsing succeeded.
		return container;

	}

	/**
	 * 機能概要:
	 *     クライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 *     設定が完了したときtrue。
	 * 備考:
	 */
	public boolean convertToParameter(CommandParameterContainer commandParameter) {

		// Starts at -1 because SET_GROUP and SET_SENSOR add one on each "num" or "id" key before
		// writing, so the first entry lands at index 0. Any other key for those commands before
		// that first key would index -1 and throw.
		int subParamCount = -1;												//サブパラメータカウンタ
		// Declared outside the loop so the catch blocks can print the key and value that caused a
		// failure.
		KeyAndValContainer keyAndVal = null;								//名前＆値コンテナ
		boolean isReturn = false;

		try {
			// Each pass takes one key and value pair and routes it by command name. Setters run
			// once per pair, not once per message, so each must ignore keys that belong to other
			// fields.
			while (m_commandMessageParser.hasNext())						//次の要求コマンド(なければfalse)
			{
				keyAndVal = m_commandMessageParser.next();					//コマンドを取得

				// A pair whose value the parser returned as null is skipped without touching the
				// container.
				if (keyAndVal.m_val == null) {								//エラーが返ったときは
					continue;
				}

				/* DEL_SENSORのとき */
				if (commandParameter.m_type.equals("DEL_SENSOR")) {
					//パラメータ取得
					setCommandParameterDelSensor(commandParameter, keyAndVal);
				/* DEL_DEMANDのとき */
				} else if (commandParameter.m_type.equals("DEL_DEMAND")) {
					//パラメータ取得
					setCommandParameterDelDemand(commandParameter, keyAndVal);
				/* DEL_GROUPのとき */
				} else if (commandParameter.m_type.equals("DEL_GROUP")) {
					//パラメータ取得
					setCommandParameterDelGroup(commandParameter, keyAndVal);
				/* DEL_WORSTのとき */
				} else if (commandParameter.m_type.equals("DEL_WORST")) {
					//パラメータ取得
					setCommandParameterDelWorst(commandParameter, keyAndVal);
				/* GET_SENSORNOWのとき */
				} else if (commandParameter.m_type.equals("GET_SENSORNOW")) {
					//パラメータ取得
					setCommandParameterGetSensorNow(commandParameter, keyAndVal);
				/* SCAN_SENSORのとき */
				} else if (commandParameter.m_type.equals("SCAN_SENSOR")) {
					//パラメータ取得
					setCommandParameterScanSensor(commandParameter, keyAndVal);
				/* SET_DEMANDのとき */
				} else if (commandParameter.m_type.equals("SET_DEMAND")) {
					//パラメータ取得
					setCommandParameterSetDemand(commandParameter, keyAndVal);
				/* SET_FTPUPLOADのとき */
				} else if (commandParameter.m_type.equals("SET_FTPUPLOAD")) {
					//パラメータ取得
					setCommandParameterSetFTPUpload(commandParameter, keyAndVal);
				/* SET_GROUPのとき */
				} else if (commandParameter.m_type.equals("SET_GROUP")) {
					//パラメータ取得
					subParamCount = setCommandParameterSetGroup(commandParameter, keyAndVal, subParamCount);
				/* SET_MAILのとき */
				} else if (commandParameter.m_type.equals("SET_MAIL")) {
					//パラメータ取得
					setCommandParameterSetMail(commandParameter, keyAndVal);
				/* SET_MTUのとき */
				} else if (commandParameter.m_type.equals("SET_MTU")) {
					//パラメータ取得
					setCommandParameterSetMTU(commandParameter, keyAndVal);
				/* SET_NETWORKのとき */
				} else if (commandParameter.m_type.equals("SET_NETWORK")) {
					//パラメータ取得
					setCommandParameterSetNetwork(commandParameter, keyAndVal);
				/* SET_SENSORのとき */
				} else if (commandParameter.m_type.equals("SET_SENSOR")) {
					//パラメータ取得
					subParamCount = setCommandParameterSetSensor(commandParameter, keyAndVal,subParamCount);
				/* SET_SOCKETのとき */
				} else if (commandParameter.m_type.equals("SET_SOCKET")) {
					//パラメータ取得
					setCommandParameterSetSocket(commandParameter, keyAndVal);
				/* SET_SYSTEMのとき */
				} else if (commandParameter.m_type.equals("SET_SYSTEM")) {
					//パラメータ取得
					setCommandParameterSetSystem(commandParameter, keyAndVal);
				/* SET_PHNCMDのとき */
				} else if (commandParameter.m_type.equals("SET_PHNCMD")) {
					//パラメータ取得
					setCommandParameterSetPhnCmd(commandParameter, keyAndVal);
				/* SET_TIMEのとき */
				} else if (commandParameter.m_type.equals("SET_TIME")) {
					//パラメータ取得
					setCommandParameterSetTime(commandParameter, keyAndVal);
				/* SET_STARTINIのとき */
				} else if (commandParameter.m_type.equals("SET_STARTINI")) {
					//パラメータ取得
					setCommandParameterSetStartIni(commandParameter, keyAndVal);
				/* TEST_DOのとき */
				} else if (commandParameter.m_type.equals("TEST_DO")) {
					//パラメータ取得
					setCommandParameterTestDo(commandParameter, keyAndVal);
				/* SWITCH_DATAIDのとき */
				} else if (commandParameter.m_type.equals("SWITCH_DATAID")) {
					//パラメータ取得
					setCommandParameterSwitchDataID(commandParameter, keyAndVal);
				/* GET系(レスポンスでコマンド形式が同じ)コマンドのとき */
				} else if (commandParameter.m_type.equals("GET_ALLNOW")
						|| commandParameter.m_type.equals("GET_BATTERY")
						|| commandParameter.m_type.equals("GET_MAC")
						|| commandParameter.m_type.equals("GET_MTU")
						|| commandParameter.m_type.equals("GET_SOCKET")
						|| commandParameter.m_type.equals("GET_PASSA")
						|| commandParameter.m_type.equals("GET_PASSG")
						|| commandParameter.m_type.equals("GET_PHNCMD")
						|| commandParameter.m_type.equals("GET_STATUS")
						|| commandParameter.m_type.equals("GET_TIME")
						|| commandParameter.m_type.equals("GET_VOLTAGE")
						|| commandParameter.m_type.equals("RESET_ECOWEB")
						|| commandParameter.m_type.equals("START_WDT")
						|| commandParameter.m_type.equals("STOP_DO4")
						|| commandParameter.m_type.equals("STOP_ECOWEB")
						|| commandParameter.m_type.equals("STOP_WDT")
						|| commandParameter.m_type.equals("TEST_NTP")
						|| commandParameter.m_type.equals("TEST_MAIL")
						|| commandParameter.m_type.equals("TEST_PHN")) {
					//パラメータ解析を終了
					break;
				/* TEST_FTPのとき */
				} else if (commandParameter.m_type.equals("TEST_FTP")) {
					//パラメータ解析を終了
					break;
				/* その他のコマンドのとき */
				} else {
					//パラメータ解析を終了
					break;
				}

				// Cleared after each handled pair, so the catch blocks report only the pair that
				// was in progress. Commands that take no parameters break out on their first pair
				// before reaching this line, and any keys sent with them are ignored.
				keyAndVal = null;
			}
		//数値の形式が正しくないときはエラー
		} catch (NumberFormatException e) {
			// NumberFormatException extends IllegalArgumentException. This catch must stay before
			// the IllegalArgumentException catch, or parse failures would lose their own trace
			// text.
			m_trace.out(3, getClass().getName(), e.getMessage());
			m_trace.out(1, this.getClass().getName() + " "
					+ "convertToParameter", "数値の形式が正しくありません。 引数="
					+ keyAndVal.m_key + " 値=" + keyAndVal.m_val);
			m_systemLogManager.addErrorLog(
					this.getClass().getName(), "convertToParameter", e);
			// All four catches wrap the error and rethrow it, so this method never returns false.
			// The caller sees every failure as a RuntimeException.
			throw new RuntimeException(e);
		//値が制限を超えたときはエラー
		} catch (IllegalArgumentException e) {
			// Catches the range errors the setters throw, such as "値の制限:0-12" from DEL_DEMAND, and
			// traces the offending pair next to the message.
			m_trace.out(3, getClass().getName(), e.getMessage());
			m_trace.out(1, this.getClass().getName() + " "
					+ "convertToParameter", " 引数="
					+ keyAndVal.m_key + " 値=" + keyAndVal.m_val);
			m_systemLogManager.addErrorLog(
					this.getClass().getName(), "convertToParameter", e);
			throw new RuntimeException(e);
		} catch (UnknownHostException e) {
			m_trace.out(3, getClass().getName(), e.getMessage());
			m_trace.out(1, this.getClass().getName() + " "
					+ "convertToParameter", "IPアドレスの形式が正しくありません。 引数="
					+ keyAndVal.m_key + " 値=" + keyAndVal.m_val);
			m_systemLogManager.addErrorLog(
					this.getClass().getName(), "convertToParameter", e);
			throw new RuntimeException(e);
		} catch (Exception e) {
			m_trace.out(3, getClass().getName(), e.getMessage());
			// Needed because this catch also covers failures raised by hasNext or next before any
			// pair has been assigned.
			if (keyAndVal != null) {
				m_trace.out(1, this.getClass().getName() + " "
						+ "convertToParameter", " 引数="
						+ keyAndVal.m_key + " 値=" + keyAndVal.m_val);
			}
			m_systemLogManager.addErrorLog(
					this.getClass().getName(), "convertToParameter", e);
			throw new RuntimeException(e);			//エラー
		}

		// Reached only when the loop ends or breaks normally. The method therefore either returns
		// true or throws.
		isReturn = true;
		m_trace.out(1, this.getClass().getName() + " "
				+ "convertToParameter", " isReturn="
				+ isReturn);

		return isReturn;

	}


	/**
	 * 機能概要:
	 * 		レスポンスエラーメッセージ生成
	 * 引数:
	 * 		cmdParam   要求コマンド
	 * 戻り値:
	 * 		エラーメッセージ(該当なしの場合は空文字)
	 * 備考:
	 */
	private String createResponseErrMsg(String cmdParam) {
		// Builds the client-facing failure text from a fixed noun per command plus a common
		// suffix. Example: "SET_MTU" maps to "MTU値設定" and returns "MTU値設定に失敗しました。".
		String errMsg = "";

		if (cmdParam.equals("DEL_SENSOR")) {
			errMsg = "センサの削除";
		} else if (cmdParam.equals("DEL_DEMAND")) {
			errMsg = "最大デマンド記録の削除";
		} else if (cmdParam.equals("DEL_GROUP")) {
			errMsg = "グループの削除";
		} else if (cmdParam.equals("DEL_WORST")) {
			errMsg = "PI系センサのワースト記録の削除";
		} else if (cmdParam.equals("GET_SENSORNOW")) {
			errMsg = "センサ計測値の取得";
		} else if (cmdParam.equals("SET_DEMAND")) {
			errMsg = "デマンド設定";
		} else if (cmdParam.equals("SET_FTPUPLOAD")) {
			errMsg = "FTPアップロード設定";
		} else if (cmdParam.equals("SET_GROUP")) {
			errMsg = "グループ設定";
		} else if (cmdParam.equals("SET_MAIL")) {
			errMsg = "メール設定";
		} else if (cmdParam.equals("SET_MTU")) {
			errMsg = "MTU値設定";
		} else if (cmdParam.equals("SET_NETWORK")) {
			errMsg = "ネットワークの設定";
		} else if (cmdParam.equals("SET_SENSOR")) {
			errMsg = "センサパラメータの設定";
		} else if (cmdParam.equals("SET_SOCKET")) {
			errMsg = "コマンド通信用ポートの設定";
		} else if (cmdParam.equals("SET_SYSTEM")) {
			errMsg = "システム設定";
		} else if (cmdParam.equals("SET_PHNCMD")) {
			errMsg = "PHN制御コマンドの設定";
		} else if (cmdParam.equals("SET_TIME")) {
			errMsg = "時計の設定";
		} else if (cmdParam.equals("TEST_DO")) {
			errMsg = "DOポートの制御";
		} else if (cmdParam.equals("SWITCH_DATAID")) {
			errMsg = "データIDの引き継ぎ";
		}

		// A non-empty noun means the command had a mapping, and every such noun gets the same
		// failure suffix.
		if (errMsg.length() > 0) {
			errMsg += "に失敗しました。";
		} else {
			//かつコマンド要求が受け付けられなかったとき
			if (cmdParam.equals("SCAN_SENSOR")) {
				errMsg = "要求が受け付けられませんでした。";
			} else {
				//存在しないコマンドは空欄
			}
		}

		return errMsg;
	}

	/**
	 * 機能概要:
	 *     DEL_SENSORクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 *     なし。
	 * 備考:
	 */
	private void setCommandParameterDelSensor(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {
		// The cast succeeds only because setParamContainer created a DelSensorReqParamContainer
		// for this type. The same dependency holds for every setter below.
		DelSensorReqParamContainer delSensorReqParam = (DelSensorReqParamContainer)commandParameter.m_requestParam;

		// An empty val is ignored here, so the sensor ID flag stays false until a non-empty value
		// arrives.
		if (keyAndVal.m_key.equals("val") && keyAndVal.m_val.length() > 0) {		//引数キーが"val"のとき
			delSensorReqParam.m_needParamExist_SensorId = true;						//必須パラメータが存在したことをマーク
			StringBuffer microLANIDChBuf = new StringBuffer(keyAndVal.m_val);
			microLANIDChBuf.append("_1");
			// The value is extended with "_1" before it is parsed, so the client sends only the ID
			// part. Example: val "ABC" is initialized as "ABC_1".
			delSensorReqParam.m_microLAN.initialize(microLANIDChBuf.toString());
			//センサ種別が取得できなかった場合
			if(delSensorReqParam.m_microLAN.getSensorDetailType() == 0) {
				// A detail type of 0 means the ID could not be classified. The request is rejected
				// before any facade is created for it.
				throw new IllegalArgumentException("MicroLANID末尾のセンサ種別が不明です。");
			}
			// The factory picks a facade based on the parsed ID. That facade applies the
			// type-specific part of the DEL_SENSOR request using the same pair.
			CommandMessageFacadeSensorCat1 cat1 = m_cmfSc1Factory.createAndCast(delSensorReqParam.m_microLAN);
			cat1.setCommandParameterDelSensor(commandParameter, keyAndVal);
		}

		// "ch" sets its required flag even when its value is empty. Only a non-empty value is
		// stored and range checked.
		if (keyAndVal.m_key.equals("ch")) {											//引数キーが"ch"のとき
			delSensorReqParam.m_needParamExist_Ch = true;							//必須パラメータが存在したことをマーク
			if (keyAndVal.m_val.length() > 0) {
				delSensorReqParam.m_strChannel = keyAndVal.m_val;
				//チャンネルが範囲外のとき
				if (!MicroLANContainer.checkRange_Channel(keyAndVal.m_val)) {
					// The limit text is derived from SENSORID_CH_RADIX: the upper bound is the
					// radix minus one, written in that radix and upper-cased. Example: a radix of
					// 16 would give a message ending "1からFまで".
					throw new IllegalArgumentException("値の制限:1から" +
							Integer.toString(
									MicroLANContainer.SENSORID_CH_RADIX - 1,
									MicroLANContainer.SENSORID_CH_RADIX).toUpperCase() + "まで");
				}
			}
		}
		// Runs for every pair, not only "val" or "ch". The facade chosen from the current
		// m_microLAN decides which required flags count as present.
		CommandMessageFacadeSensorCat1 cat1 = m_cmfSc1Factory.createAndCast(delSensorReqParam.m_microLAN);
		cat1.setNeedParamExist(commandParameter, keyAndVal);
	}


	/**
	 * 機能概要:
	 *     DEL_DEMANDクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 * 備考:
	 */
	private void setCommandParameterDelDemand(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {
		DelDemandReqParamContainer delDemandReqParam = (DelDemandReqParamContainer)commandParameter.m_requestParam;

		// An empty val is ignored, leaving the required flag false.
		if (keyAndVal.m_key.equals("val") && keyAndVal.m_val.length() > 0) {		//引数キーが"val"のとき
			delDemandReqParam.m_needParamExist = true;								//必須パラメータが存在したことをマーク
			// Integer.parseInt rejects non-digits with NumberFormatException, which the loop
			// reports separately. A parsed value must then lie in 0 to 12. Example: "13" parses
			// but fails the range check.
			delDemandReqParam.m_val = Integer.parseInt(keyAndVal.m_val);
			if (delDemandReqParam.m_val < 0 || delDemandReqParam.m_val > 12) {
				throw new IllegalArgumentException("値の制限:0-12");
			}
		}
	}

	/**
	 * 機能概要:
	 *     DEL_GROUPクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 * 備考:
	 */
	private void setCommandParameterDelGroup(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {
		DelGroupReqParamContainer delGroupReqParam = (DelGroupReqParamContainer)commandParameter.m_requestParam;

		if (keyAndVal.m_key.equals("val") && keyAndVal.m_val.length() > 0) {		//引数キーが"val"のとき
			delGroupReqParam.m_needParamExist = true;								//必須パラメータが存在したことをマーク
			// The group number must parse and lie in 1 to 32. It must also exist in the group
			// settings; a missing group throws a plain RuntimeException with no range text.
			delGroupReqParam.m_group = Integer.parseInt(keyAndVal.m_val);
			if (delGroupReqParam.m_group < 1 || delGroupReqParam.m_group > 32) {
				throw new IllegalArgumentException("値の制限:1-32");
			}
			//グループの存在チェック
			if (m_groupSettingManager.getGroupSetting(
					delGroupReqParam.m_group) == null) {
				throw new RuntimeException("該当グループが存在しません。");
			}
		}
	}

	/**
	 * 機能概要:
	 *     DEL_WORSTクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 * 備考:
	 */
	private void setCommandParameterDelWorst(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {
		DelWorstReqParamContainer delWorstReqParam = (DelWorstReqParamContainer)commandParameter.m_requestParam;

		if (keyAndVal.m_key.equals("val") && keyAndVal.m_val.length() > 0) {		//引数キーが"val"のとき
			delWorstReqParam.m_needParamExist = true;								//必須パラメータが存在したことをマーク
			// Conversion runs before the length check, so for a wrongly sized value either step
			// may raise the error. Only an exactly 8-character value passes the check.
			delWorstReqParam.m_date = stringConvet.convertStrToDate(keyAndVal.m_val);
			if (keyAndVal.m_val.length() != 8) {
				throw new IllegalArgumentException("日付の形式:YYYYMMDD");
			}
		}
	}

	/**
	 * 機能概要:
	 *     GET_SENSORNOWクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 * 備考:
	 */
	private void setCommandParameterGetSensorNow(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {
		GetSensorNowReqParamContainer getSensorNowReqParam = (GetSensorNowReqParamContainer)commandParameter.m_requestParam;

		// The data ID is stored as sent, with no lookup and no length limit.
		if (keyAndVal.m_key.equals("val")) {		//引数キーが"val"のとき
			// Unlike most setters, an empty val is an error here rather than being ignored. It is
			// a plain Exception, so the loop reports it through its generic catch.
			if(keyAndVal.m_val.length() <= 0) {
				throw new Exception("データIDが不正[空文字]");
			}
			getSensorNowReqParam.m_needParamExist = true;		//必須パラメータが存在したことをマーク
			getSensorNowReqParam.m_dataID = keyAndVal.m_val;

		}
	}

	/**
	 * 機能概要:
	 *     SCAN_SENSORクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 * 備考:
	 */
	private void setCommandParameterScanSensor(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {
		ScanSensorReqParamContainer scanSensorReqParam = (ScanSensorReqParamContainer)commandParameter.m_requestParam;

		if (keyAndVal.m_key.equals("type")) {									//引数キーが"type"のとき
			// An empty type is ignored, which leaves the type flag false.
			if (keyAndVal.m_val.length() > 0) {
				scanSensorReqParam.m_needParamExist_type = true;						//必須パラメータが存在したことをマーク
				scanSensorReqParam.m_type = keyAndVal.m_val;
				StringBuffer microLANIDChBuf = new StringBuffer();
				// The client's type is placed after a fixed run of fourteen zeros and followed by
				// "_1", so it can be parsed like a full sensor ID. Only the type part comes from
				// the request.
				microLANIDChBuf.append("00000000000000");
				microLANIDChBuf.append(keyAndVal.m_val);
				microLANIDChBuf.append("_1");
				scanSensorReqParam.m_microLAN.initialize(microLANIDChBuf.toString());
				//センサ種別が取得できなかった場合
				if(scanSensorReqParam.m_microLAN.getSensorDetailType() == 0) {
					throw new IllegalArgumentException("typeキーが無効な値です。");
				}
			}
		} else if (keyAndVal.m_key.equals("addr")) {							//引数キーが"addr"のとき
			// An addr key must carry a value of at most 50 characters. It does not affect the
			// required flag.
			if (keyAndVal.m_val.length() <= 0) {
				throw new IllegalArgumentException("値が空欄");
			}
			scanSensorReqParam.m_needParamExist_id = true;						//必須パラメータが存在したことをマーク
			scanSensorReqParam.m_id = keyAndVal.m_val;
			if (scanSensorReqParam.m_id.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		}
		// Checked on every pair, so once a valid type has been seen the whole request counts as
		// complete. The address remains optional.
		if (scanSensorReqParam.m_needParamExist_type) {						//必須パラメータ"type"点検
			scanSensorReqParam.m_needParamExist = true;						//必須パラメータが存在したことをマーク
		}
	}

	/**
	 * 機能概要:
	 *     SET_DEMANDクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 * 備考:
	 */
	private void setCommandParameterSetDemand(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {
		SetDemandReqParamContainer setDemandReqParam = (SetDemandReqParamContainer)commandParameter.m_requestParam;

		// Fields start from a copy of the stored demand setting, so each key below overwrites one
		// field and omitted keys keep their stored values. An empty value resets a numeric field
		// to a fixed default instead of keeping the stored one.
		if (keyAndVal.m_key.equals("datanum")) {									//引数キーが"datanum"のとき
			if (keyAndVal.m_val.length() == 0) {
				setDemandReqParam.m_demandSetting.m_dataID = "";
			} else {
				setDemandReqParam.m_demandSetting.m_dataID = keyAndVal.m_val;
			}
		}
		if (keyAndVal.m_key.equals("lv4")) {										//引数キーが"lv4"のとき
			if (keyAndVal.m_val.length() == 0) {
				// Empty defaults: lv4 becomes 500.0, lv3 450.0 and lv2 350.0, and an empty mode
				// becomes 1.
				setDemandReqParam.m_demandSetting.m_level4 = 500.0;
			} else {
				setDemandReqParam.m_demandSetting.m_level4 = Double.parseDouble(keyAndVal.m_val);
				// The negated form also rejects NaN, because every comparison with NaN is false.
				// Example: "NaN" parses, fails both inner tests and throws, while a test written
				// as "x < 0 || x > 99999" would accept it.
				if (!(setDemandReqParam.m_demandSetting.m_level4 >= 0) || !(setDemandReqParam.m_demandSetting.m_level4 <= 99999)) {
					throw new IllegalArgumentException("値の制限:0-99999");
				}
			}
		}
		if (keyAndVal.m_key.equals("lv3")) {										//引数キーが"lv3"のとき
			if (keyAndVal.m_val.length() == 0) {
				setDemandReqParam.m_demandSetting.m_level3 = 450.0;
			} else {
				setDemandReqParam.m_demandSetting.m_level3 = Double.parseDouble(keyAndVal.m_val);
				if (!(setDemandReqParam.m_demandSetting.m_level3 >= 0) || !(setDemandReqParam.m_demandSetting.m_level3 <= 99999)) {
					throw new IllegalArgumentException("値の制限:0-99999");
				}
			}
		}
		if (keyAndVal.m_key.equals("lv2")) {										//引数キーが"lv2"のとき
			if (keyAndVal.m_val.length() == 0) {
				setDemandReqParam.m_demandSetting.m_level2 = 350.0;
			} else {
				setDemandReqParam.m_demandSetting.m_level2 = Double.parseDouble(keyAndVal.m_val);
				if (!(setDemandReqParam.m_demandSetting.m_level2 >= 0) || !(setDemandReqParam.m_demandSetting.m_level2 <= 99999)) {
					throw new IllegalArgumentException("値の制限:0-99999");
				}
			}
		}
		if (keyAndVal.m_key.equals("mode")) {										//引数キーが"mode"のとき
			if (keyAndVal.m_val.length() == 0) {
				setDemandReqParam.m_demandSetting.m_alarmCtrlMode = 1;
			} else {
				setDemandReqParam.m_demandSetting.m_alarmCtrlMode = Integer.parseInt(keyAndVal.m_val);
				if (setDemandReqParam.m_demandSetting.m_alarmCtrlMode < 1
						|| setDemandReqParam.m_demandSetting.m_alarmCtrlMode > 2) {
					throw new IllegalArgumentException("値の制限:1-2");
				}
			}
		}
		// The address is stored even when empty. Its length is read back through getIPAddress
		// after storing.
		if (keyAndVal.m_key.equals("phnip")) {										//引数キーが"phnip"のとき
			setDemandReqParam.m_netPatliteSetting.setIPAddress(keyAndVal.m_val);
			if (setDemandReqParam.m_netPatliteSetting.getIPAddress().length() > 250) {
				throw new IllegalArgumentException("値の制限:250文字まで");
			}
		}
		if (keyAndVal.m_key.equals("phnport")) {										//引数キーが"phnport"のとき
			if (keyAndVal.m_val.length() == 0) {
				// An empty port becomes 10000. A given port must parse and lie between 1 and 99999
				// inclusive.
				setDemandReqParam.m_netPatliteSetting.m_portNo = 10000;
			} else {
				setDemandReqParam.m_netPatliteSetting.m_portNo = Integer.parseInt(keyAndVal.m_val);
				if (setDemandReqParam.m_netPatliteSetting.m_portNo < 1
						|| setDemandReqParam.m_netPatliteSetting.m_portNo > 99999) {
					throw new IllegalArgumentException("値の制限:0-99999");
				}
			}
		}
		if (keyAndVal.m_key.equals("phnbuzzlv3")) {										//引数キーが"phnbuzzlv3"のとき
			if (keyAndVal.m_val.length() == 0) {
				// Empty buzzer values differ by level: lv3 falls back to 2 and lv2 to 1. Given
				// values must lie in 0 to 2.
				setDemandReqParam.m_netPatliteSetting.m_soundBuzzerTypeLv3 = 2;
			} else {
				setDemandReqParam.m_netPatliteSetting.m_soundBuzzerTypeLv3 = Integer.parseInt(keyAndVal.m_val);
				if (setDemandReqParam.m_netPatliteSetting.m_soundBuzzerTypeLv3 < 0
						|| setDemandReqParam.m_netPatliteSetting.m_soundBuzzerTypeLv3 > 2) {
					throw new IllegalArgumentException("値の制限:0-2");
				}
			}
		}
		if (keyAndVal.m_key.equals("phnbuzzlv2")) {										//引数キーが"phnbuzzlv2"のとき
			if (keyAndVal.m_val.length() == 0) {
				setDemandReqParam.m_netPatliteSetting.m_soundBuzzerTypeLv2 = 1;
			} else {
				setDemandReqParam.m_netPatliteSetting.m_soundBuzzerTypeLv2 = Integer.parseInt(keyAndVal.m_val);
				if (setDemandReqParam.m_netPatliteSetting.m_soundBuzzerTypeLv2 < 0
						|| setDemandReqParam.m_netPatliteSetting.m_soundBuzzerTypeLv2 > 2) {
					throw new IllegalArgumentException("値の制限:0-2");
				}
			}
		}
	}

	/**
	 * 機能概要:
	 *     SET_FTPUPLOADクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 * 備考:
	 */
	private void setCommandParameterSetFTPUpload(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {
		// Holds the pieces of "1-2" split on "-". These are the position digits accepted for the
		// two-slot upload arrays.
		String[] searchString = m_stringConverter.splitString("1-2", "-");
		SetFTPUploadReqParamContainer setFTPUploadReqParam = (SetFTPUploadReqParamContainer)commandParameter.m_requestParam;

		String tmp = "";
		// The key name is recovered by removing its position digit. replaceFirst drops a "1", and
		// only when that leaves the key unchanged is a "2" dropped instead. Example: "day2" has no
		// "1", so the "2" is removed, giving "day".
		tmp = m_stringConverter.replaceFirst(keyAndVal.m_key, "1", "");
		String keyStr;
		if (tmp.equals(keyAndVal.m_key)) {
			keyStr = m_stringConverter.replaceFirst(tmp, "2", "");
		} else {
			keyStr = tmp;
		}
		// A key that lost no character had no position digit, and no field is written for it.
		// Numbered keys whose name is none of the seven below are also skipped.
		if (keyAndVal.m_key.length() > keyStr.length()) {
			if (keyStr.equals("ip")) {												//引数キーが"num(ip)"のとき
				// The digit follows the name, so each branch reads one character at the name's
				// length: 2 for ip, 3 for day, 4 for pass, user, mode and time, 8 for interval.
				// Example: "ip2" reads "2" and writes slot 1 of m_FTPAddress.
				String positionStr = keyAndVal.m_key.substring(2, 3);
				if (m_stringConverter.includesString(positionStr, searchString)) {
					setFTPUploadReqParam.m_dataUploadSetting.m_FTPAddress[Integer.parseInt(positionStr) - 1] = keyAndVal.m_val;
					if (setFTPUploadReqParam.m_dataUploadSetting.m_FTPAddress[Integer.parseInt(positionStr) - 1].length() > 50) {
						throw new IllegalArgumentException("値の制限:50文字まで");
					}
				}
			} else if (keyStr.equals("pass")) {										//引数キーが"num(pass)"のとき
				String positionStr = keyAndVal.m_key.substring(4, 5);
				if (m_stringConverter.includesString(positionStr, searchString)) {
					setFTPUploadReqParam.m_dataUploadSetting.m_password[Integer.parseInt(positionStr) - 1] = keyAndVal.m_val;
					if (setFTPUploadReqParam.m_dataUploadSetting.m_password[Integer.parseInt(positionStr) - 1].length() > 50) {
						throw new IllegalArgumentException("値の制限:50文字まで");
					}
				}
			} else if (keyStr.equals("user")) {										//引数キーが"num(user)"のとき
				String positionStr = keyAndVal.m_key.substring(4, 5);
				if (m_stringConverter.includesString(positionStr, searchString)) {
					setFTPUploadReqParam.m_dataUploadSetting.m_userName[Integer.parseInt(positionStr) - 1] = keyAndVal.m_val;
					if (setFTPUploadReqParam.m_dataUploadSetting.m_userName[Integer.parseInt(positionStr) - 1].length() > 50) {
						throw new IllegalArgumentException("値の制限:50文字まで");
					}
				}
			} else if (keyStr.equals("mode")) {										//引数キーが"num(mode)"のとき
				String positionStr = keyAndVal.m_key.substring(4, 5);
				if (m_stringConverter.includesString(positionStr, searchString)) {
					if (keyAndVal.m_val.length() == 0) {
						// An empty mode resets that slot to 0. Otherwise only 0 and 1 are
						// accepted.
						setFTPUploadReqParam.m_dataUploadSetting.m_FTPMode[Integer.parseInt(positionStr) - 1] = 0;
					} else {
						setFTPUploadReqParam.m_dataUploadSetting.m_FTPMode[Integer.parseInt(positionStr) - 1] = Integer.parseInt(keyAndVal.m_val);
						if (setFTPUploadReqParam.m_dataUploadSetting.m_FTPMode[Integer.parseInt(positionStr) - 1] < 0
								|| setFTPUploadReqParam.m_dataUploadSetting.m_FTPMode[Integer.parseInt(positionStr) - 1] > 1) {
							throw new IllegalArgumentException("値の制限:0-1");
						}
					}
				}
			} else if (keyStr.equals("day")) {										//引数キーが"num(day)"のとき
				String positionStr = keyAndVal.m_key.substring(3, 4);
				if (m_stringConverter.includesString(positionStr, searchString)) {
					if (keyAndVal.m_val.length() == 0) {
						// An empty day count becomes 3. A given count must lie in 0 to 60.
						setFTPUploadReqParam.m_dataUploadSetting.m_transDays[Integer.parseInt(positionStr) - 1] = 3;
					} else {
						setFTPUploadReqParam.m_dataUploadSetting.m_transDays[Integer.parseInt(positionStr) - 1] = Integer.parseInt(keyAndVal.m_val);
						if (setFTPUploadReqParam.m_dataUploadSetting.m_transDays[Integer.parseInt(positionStr) - 1] < 0
								|| setFTPUploadReqParam.m_dataUploadSetting.m_transDays[Integer.parseInt(positionStr) - 1] > 60) {
							throw new IllegalArgumentException("値の制限:0-60");
						}
					}
				}
			} else if (keyStr.equals("interval")) {									//引数キーが"num(interval)"のとき
				String positionStr = keyAndVal.m_key.substring(8, 9);
				if (m_stringConverter.includesString(positionStr, searchString)) {
					// An interval is a unit letter followed by a number, and each letter has its
					// own limit: h 1 to 23, n 1 to 30, m 1 to 28. Example: "n15" passes and "h24"
					// fails. A value starting with any other letter is accepted only if it is
					// empty.
					if (keyAndVal.m_val.startsWith("h")) {
						int tmpVal = Integer.parseInt(keyAndVal.m_val.substring(1));
						if (tmpVal < 1 || tmpVal > 23) {
							throw new IllegalArgumentException("値の制限:h1-23、 n1-30、m1-28");
						}
					} else if (keyAndVal.m_val.startsWith("n")) {
						int tmpVal = Integer.parseInt(keyAndVal.m_val.substring(1));
						if (tmpVal < 1 || tmpVal > 30) {
							throw new IllegalArgumentException("値の制限:h1-23、 n1-30、m1-28");
						}
					} else if (keyAndVal.m_val.startsWith("m")) {
						int tmpVal = Integer.parseInt(keyAndVal.m_val.substring(1));
						if (tmpVal < 1 || tmpVal > 28) {
							throw new IllegalArgumentException("値の制限:h1-23、 n1-30、m1-28");
						}
					} else {
						if (keyAndVal.m_val.length() != 0) {
							throw new IllegalArgumentException("値の制限:h1-23、 n1-30、m1-28");
						}
					}
					// Stored as the raw string, letter included, and only after validation has
					// passed. An empty string clears the interval for that slot.
					setFTPUploadReqParam.m_dataUploadSetting.m_interval[Integer.parseInt(positionStr) - 1] = keyAndVal.m_val;
				}
			} else if (keyStr.equals("time")) {										//引数キーが"num(time)"のとき
				String positionStr = keyAndVal.m_key.substring(4, 5);
				if (m_stringConverter.includesString(positionStr, searchString)) {
					if (keyAndVal.m_val.length() == 0) {
						// An empty start time becomes 1. A given value must lie in 1 to 23.
						setFTPUploadReqParam.m_dataUploadSetting.m_startTime[Integer.parseInt(positionStr) - 1] = 1;
					} else {
						setFTPUploadReqParam.m_dataUploadSetting.m_startTime[Integer.parseInt(positionStr) - 1] = Integer.parseInt(keyAndVal.m_val);
						if (setFTPUploadReqParam.m_dataUploadSetting.m_startTime[Integer.parseInt(positionStr) - 1] < 1
								|| setFTPUploadReqParam.m_dataUploadSetting.m_startTime[Integer.parseInt(positionStr) - 1] > 23) {
							throw new IllegalArgumentException("値の制限:1-23");
						}
					}
				}
			}
		}
	}

	/**
	 * 機能概要:
	 *     SET_GROUPクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 *	   サブパラメータカウンタ
	 * 備考:
	 */
	private int setCommandParameterSetGroup(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal, int subParamCount) throws Exception {
		// Builds the digits "1" through "8" used to recognize the data ID keys "id1" to "id8".
		int endNo = 8;
		String[] searchString = new String[endNo];
		for (int i = 0; i < endNo; i++) {
			searchString[i] = Integer.toString(i + 1);
		}
		SetGroupReqParamContainer setGroupReqParam = (SetGroupReqParamContainer)commandParameter.m_requestParam;

		// Each "num" key opens a new group entry by advancing the counter, even when its value is
		// empty. Later keys belong to the most recently opened entry. Example:
		// num=3&name=A&num=5&name=B writes A into entry 0 and B into entry 1.
		if (keyAndVal.m_key.equals("num")) {									//引数キーが"num"のとき
			subParamCount += 1;
			if (keyAndVal.m_val.length() > 0) {
				setGroupReqParam.m_needParamExist = true;						//必須パラメータが存在したことをマーク
				// The entry comes from the list setParamContainer took from the group setting
				// manager. The group ID must lie in 1 to 32.
				setGroupReqParam.m_groupSetting[subParamCount].m_ID = Integer.parseInt(keyAndVal.m_val);
				if (setGroupReqParam.m_groupSetting[subParamCount].m_ID < 1
						|| setGroupReqParam.m_groupSetting[subParamCount].m_ID > 32) {
					throw new IllegalArgumentException("値の制限:1-32");
				}
			}
		} else if (keyAndVal.m_key.equals("name")) {							//引数キーが"name"のとき
			// Name and unit keys accept any value, including empty, up to 50 characters.
			setGroupReqParam.m_groupSetting[subParamCount].m_name = keyAndVal.m_val;
			if (setGroupReqParam.m_groupSetting[subParamCount].m_name.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		} else if (keyAndVal.m_key.equals("max")) {								//引数キーが"max"のとき
			if (keyAndVal.m_val.length() == 0) {
				// Empty scale bounds reset to 0. Given values must lie within -99999 to 99999; the
				// negated tests also reject NaN and infinities.
				setGroupReqParam.m_groupSetting[subParamCount].m_scaleMax = 0;
			} else {
				setGroupReqParam.m_groupSetting[subParamCount].m_scaleMax = Double.parseDouble(keyAndVal.m_val);
				if (!(setGroupReqParam.m_groupSetting[subParamCount].m_scaleMax >= -99999) ||
						!(setGroupReqParam.m_groupSetting[subParamCount].m_scaleMax <= 99999)) {
					throw new IllegalArgumentException("値の制限:-99999 - 99999");
				}
			}
		} else if (keyAndVal.m_key.equals("min")) {								//引数キーが"min"のとき
			if (keyAndVal.m_val.length() == 0) {
				setGroupReqParam.m_groupSetting[subParamCount].m_scaleMin = 0;
			} else {
				setGroupReqParam.m_groupSetting[subParamCount].m_scaleMin = Double.parseDouble(keyAndVal.m_val);
				if (!(setGroupReqParam.m_groupSetting[subParamCount].m_scaleMin >= -99999) ||
						!(setGroupReqParam.m_groupSetting[subParamCount].m_scaleMin <= 99999)) {
					throw new IllegalArgumentException("値の制限:-99999 - 99999");
				}
			}
		} else if (keyAndVal.m_key.equals("unit1")) {							//引数キーが"unit1"のとき
			setGroupReqParam.m_groupSetting[subParamCount].m_unitName1 = keyAndVal.m_val;
			if (setGroupReqParam.m_groupSetting[subParamCount].m_unitName1.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		} else if (keyAndVal.m_key.equals("unit2")) {							//引数キーが"unit2"のとき
			setGroupReqParam.m_groupSetting[subParamCount].m_unitName2 = keyAndVal.m_val;
			if (setGroupReqParam.m_groupSetting[subParamCount].m_unitName2.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		} else if (m_stringConverter.includeString(keyAndVal.m_key, "id") &&
				m_stringConverter.includesString(keyAndVal.m_key, searchString)) {									//引数キーが"id"のとき
			// Reached for keys that contain "id" and one of the digits 1 to 8. The third character
			// picks the slot, so "id3" writes m_dataID[2]. An empty value clears that slot.
			if (keyAndVal.m_val.length() == 0) {
				setGroupReqParam.m_groupSetting[subParamCount].
				m_dataID[Integer.parseInt(keyAndVal.m_key.substring(2, 3)) - 1] = "";
			} else {
				setGroupReqParam.m_groupSetting[subParamCount].
				m_dataID[Integer.parseInt(keyAndVal.m_key.substring(2, 3)) - 1] = keyAndVal.m_val;
			}
		}

		return subParamCount;

	}

	/**
	 * 機能概要:
	 *     SET_MAILクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 * 備考:
	 */
	private void setCommandParameterSetMail(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {
		// Builds the digits "1" through "5" used to recognize the recipient keys "sendto1" to
		// "sendto5".
		int endNo = 5;
		String[] searchString = new String[endNo];
		for (int i = 0; i < endNo; i++) {
			searchString[i] = Integer.toString(i + 1);
		}
		SetMailReqParamContainer setMailReqParam = (SetMailReqParamContainer)commandParameter.m_requestParam;

		if (m_stringConverter.includeString(keyAndVal.m_key, "sendto") &&
				m_stringConverter.includesString(keyAndVal.m_key, searchString)) {
			// The digit follows the six letters of "sendto", so character 6 is the position.
			// Example: "sendto4" writes m_sendTo[3].
			String positionStr = keyAndVal.m_key.substring(6, 7);
			setMailReqParam.m_mailSendSetting.m_sendTo[Integer.parseInt(positionStr) - 1] = keyAndVal.m_val;
			if (setMailReqParam.m_mailSendSetting.m_sendTo[Integer.parseInt(positionStr) - 1].length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		} else if (keyAndVal.m_key.equals("ip")) {											//引数キーが"ip"のとき
			// The SMTP address, user, password and sender are stored as sent, empty included, up
			// to 50 characters each.
			setMailReqParam.m_mailSendSetting.m_SMTPAddress = keyAndVal.m_val;
			if (setMailReqParam.m_mailSendSetting.m_SMTPAddress.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		} else if (keyAndVal.m_key.equals("port")) {											//引数キーが"port"のとき
			if (keyAndVal.m_val.length() == 0) {
				// An empty port becomes 25. Otherwise the port must lie in 1 to 99999.
				setMailReqParam.m_mailSendSetting.m_SMTPPort = 25;
			} else {
				setMailReqParam.m_mailSendSetting.m_SMTPPort = Integer.parseInt(keyAndVal.m_val);
				if (setMailReqParam.m_mailSendSetting.m_SMTPPort < 1
						|| setMailReqParam.m_mailSendSetting.m_SMTPPort > 99999) {
					throw new IllegalArgumentException("値の制限:1-99999");
				}
			}
		} else if (keyAndVal.m_key.equals("mode")) {											//引数キーが"mode"のとき
			if (keyAndVal.m_val.length() == 0) {
				// Compares two different literals, so an empty mode stores false.
				setMailReqParam.m_mailSendSetting.m_needAuthenticate = "0".equals("1");
			} else {
				// Only "0" and "1" reach convertStrToBoolean. Any other value is rejected before
				// conversion.
				if (keyAndVal.m_val.equals("0") || keyAndVal.m_val.equals("1")) {
					setMailReqParam.m_mailSendSetting.m_needAuthenticate =
							stringConvet.convertStrToBoolean(keyAndVal.m_val);
				} else {
					throw new IllegalArgumentException("値の制限:0-1");
				}
			}
		} else if (keyAndVal.m_key.equals("user")) {											//引数キーが"user"のとき
			setMailReqParam.m_mailSendSetting.m_userName = keyAndVal.m_val;
			if (setMailReqParam.m_mailSendSetting.m_userName.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		} else if (keyAndVal.m_key.equals("pass")) {											//引数キーが"pass"のとき
			setMailReqParam.m_mailSendSetting.m_password = keyAndVal.m_val;
			if (setMailReqParam.m_mailSendSetting.m_password.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		} else if (keyAndVal.m_key.equals("from")) {											//引数キーが"from"のとき
			setMailReqParam.m_mailSendSetting.m_from = keyAndVal.m_val;
			if (setMailReqParam.m_mailSendSetting.m_from.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		}
	}

	/**
	 * 機能概要:
	 *     SET_MTUクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 * 備考:
	 */
	private void setCommandParameterSetMTU(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {
		SetMTUReqParamContainer setMtuReqParam = (SetMTUReqParamContainer)commandParameter.m_requestParam;

		if (keyAndVal.m_key.equals("val")) {										//引数キーが"val"のとき
			// An empty value restores 1500, the same default SET_NETWORK uses for its mtu key.
			// Given values must lie in 300 to 1600.
			if (keyAndVal.m_val.length() == 0) {
				setMtuReqParam.m_MTU = 1500;
			} else {
				setMtuReqParam.m_MTU = Integer.parseInt(keyAndVal.m_val);
				if (setMtuReqParam.m_MTU < 300 || setMtuReqParam.m_MTU > 1600) {
					throw new IllegalArgumentException("値の制限:300-1600");
				}
			}
		}
	}

	/**
	 * 機能概要:
	 *     SET_NETWORKクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 * 備考:
	 */
	private void setCommandParameterSetNetwork(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {
		SetNetworkReqParamContainer setNetworkReqParam = (SetNetworkReqParamContainer)commandParameter.m_requestParam;

		// Each key has its own if rather than else-if, but keys are compared by exact name, so at
		// most one branch runs per pair. Empty ip and mask fall back to fixed default addresses.
		if (keyAndVal.m_key.equals("ip")) {											//引数キーが"ip"のとき
			if (keyAndVal.m_val.length() == 0) {
				setNetworkReqParam.m_networkSetting.m_IPAddress = "192.168.0.3";
			} else {
				setNetworkReqParam.m_networkSetting.m_IPAddress = keyAndVal.m_val;
				if (setNetworkReqParam.m_networkSetting.m_IPAddress.length() > 50) {
					throw new IllegalArgumentException("値の制限:50文字まで");
				}
			}
		}
		if (keyAndVal.m_key.equals("mask")) {										//引数キーが"mask"のとき
			if (keyAndVal.m_val.length() == 0) {
				setNetworkReqParam.m_networkSetting.m_subnetMask = "255.255.255.0";
			} else {
				setNetworkReqParam.m_networkSetting.m_subnetMask = keyAndVal.m_val;
				if (setNetworkReqParam.m_networkSetting.m_subnetMask.length() > 50) {
					throw new IllegalArgumentException("値の制限:50文字まで");
				}
			}
		}
		if (keyAndVal.m_key.equals("gw")) {											//引数キーが"gw"のとき
			// gw and dns have no default and are stored even when empty, so sending them blank
			// clears the stored value.
			setNetworkReqParam.m_networkSetting.m_defaultGateway = keyAndVal.m_val;
			if (setNetworkReqParam.m_networkSetting.m_defaultGateway.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		}
		if (keyAndVal.m_key.equals("dns")) {											//引数キーが"dns"のとき
			setNetworkReqParam.m_networkSetting.m_DNSServer = keyAndVal.m_val;
			if (setNetworkReqParam.m_networkSetting.m_DNSServer.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		}
		if (keyAndVal.m_key.equals("mtu")) {											//引数キーが"mtu"のとき
			if (keyAndVal.m_val.length() == 0) {
				setNetworkReqParam.m_networkSetting.m_MTU = 1500;
			} else {
				setNetworkReqParam.m_networkSetting.m_MTU = Integer.parseInt(keyAndVal.m_val);
				// Same 300 to 1600 range as SET_MTU.
				if (setNetworkReqParam.m_networkSetting.m_MTU < 300 || setNetworkReqParam.m_networkSetting.m_MTU > 1600) {
					throw new IllegalArgumentException("値の制限:300-1600");
				}
			}
		}
		if (keyAndVal.m_key.equals("httpport")) {											//引数キーが"httpport"のとき
			if (keyAndVal.m_val.length() == 0) {
				// An empty httpport becomes 80 and an empty cmdport 5963. Both must otherwise lie
				// in 1 to 99999.
				setNetworkReqParam.m_networkSetting.m_webPortNo = 80;
			} else {
				setNetworkReqParam.m_networkSetting.m_webPortNo = Integer.parseInt(keyAndVal.m_val);
				if (setNetworkReqParam.m_networkSetting.m_webPortNo < 1
						|| setNetworkReqParam.m_networkSetting.m_webPortNo > 99999) {
					throw new IllegalArgumentException("値の制限:1-99999");
				}
			}
		}
		if (keyAndVal.m_key.equals("cmdport")) {											//引数キーが"cmdport"のとき
			if (keyAndVal.m_val.length() == 0) {
				setNetworkReqParam.m_networkSetting.m_commandPortNo = 5963;
			} else {
				setNetworkReqParam.m_networkSetting.m_commandPortNo = Integer.parseInt(keyAndVal.m_val);
				if (setNetworkReqParam.m_networkSetting.m_commandPortNo < 1
						|| setNetworkReqParam.m_networkSetting.m_commandPortNo > 99999) {
					throw new IllegalArgumentException("値の制限:1-99999");
				}
			}
		}
		if (keyAndVal.m_key.equals("pxyip")) {										//引数キーが"pxyip"のとき
			setNetworkReqParam.m_networkSetting.m_proxyAddress = keyAndVal.m_val;
			if (setNetworkReqParam.m_networkSetting.m_proxyAddress.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		}
		if (keyAndVal.m_key.equals("pxyport")) {										//引数キーが"pxyport"のとき
			if (keyAndVal.m_val.length() == 0) {
				// An empty pxyport becomes 3128. Proxy address, user and password accept empty
				// values up to 50 characters.
				setNetworkReqParam.m_networkSetting.m_proxyPort = 3128;
			} else {
				setNetworkReqParam.m_networkSetting.m_proxyPort = Integer.parseInt(keyAndVal.m_val);
				if (setNetworkReqParam.m_networkSetting.m_proxyPort < 1
						|| setNetworkReqParam.m_networkSetting.m_proxyPort > 99999) {
					throw new IllegalArgumentException("値の制限:1-99999");
				}
			}
		}
		if (keyAndVal.m_key.equals("pxyuser")) {										//引数キーが"pxyuser"のとき
			setNetworkReqParam.m_networkSetting.m_proxyUserName = keyAndVal.m_val;
			if (setNetworkReqParam.m_networkSetting.m_proxyUserName.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		}
		if (keyAndVal.m_key.equals("pxypass")) {										//引数キーが"pxypass"のとき
			setNetworkReqParam.m_networkSetting.m_proxyPassword = keyAndVal.m_val;
			if (setNetworkReqParam.m_networkSetting.m_proxyPassword.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		}
		if (keyAndVal.m_key.equals("dhcp")) {										//引数キーが"dhcp"のとき

			// Only the exact value "1" turns DHCP on. Any other value, including empty or "true",
			// turns it off without error.
			if (keyAndVal.m_val.equals("1")) {
				setNetworkReqParam.m_networkSetting.m_useDHCP = true;
			} else {
				setNetworkReqParam.m_networkSetting.m_useDHCP = false;
			}

		}
	}

	/**
	 * 機能概要:
	 *     SET_SENSORクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 *     サブパラメータカウンタ
	 * 備考:
	 */
	private int setCommandParameterSetSensor(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal, int subParamCount) throws Exception {
		SetSensorReqParamContainer setSensorReqParam = (SetSensorReqParamContainer)commandParameter.m_requestParam;

		if (keyAndVal.m_key.equals("id")) {											//引数キーが"id"のとき
			// "id" opens a new sensor entry, and keys up to the next "id" change that entry. An
			// empty id still advances the counter but leaves the entry unfilled and the required
			// flag untouched.
			subParamCount += 1;
			if (keyAndVal.m_val.length() > 0) {
				setSensorReqParam.m_needParamExist = true;						//必須パラメータが存在したことをマーク
				setSensorReqParam.m_ixneno[subParamCount].
				m_microLANIDCh.initialize(keyAndVal.m_val);
				//センサ種別が取得できなかった場合
				if(setSensorReqParam.
						m_ixneno[subParamCount].
						m_microLANIDCh.getSensorDetailType() == 0) {
					throw new IllegalArgumentException("MicroLANID末尾のセンサ種別が不明です。");
				}
				//idを元にdataID等の情報補完 ここから
				synchronized(m_ixneNoManager){
					//設定されているセンサのセッティングコンテナを取得
					String id =  m_ixneNoManager.getDataID(
							setSensorReqParam.m_ixneno[subParamCount].m_microLANIDCh);
					//センサが存在しなかった場合
					if(id.equals("")){
						// The sensor must already be registered. An unknown ID throws and ends the
						// whole request.
						throw new RuntimeException("該当するMicroLANID_CHのセンサが存在しません。");
					}

					// The entry is replaced by the container the manager returns for that data ID,
					// so the keys below edit the sensor's stored settings. The lookup and
					// replacement both run while holding the manager's monitor. Afterwards the
					// sensor type is recomputed from the parsed ID, and the mode and max defaults
					// below depend on it.
					setSensorReqParam.m_ixneno[subParamCount] =
							m_ixneNoManager.getIxneNo(id);
				}
				//idを元にdataID等の情報補完 ここまで
				setSensorReqParam.m_ixneno[subParamCount].m_sensorType =
						setSensorReqParam.m_ixneno[subParamCount].m_microLANIDCh.getSensorType();
			}
		} else if (keyAndVal.m_key.equals("num")) {								//引数キーが"num"のとき
			// "num" never changes the data ID. An empty value clears it, and a non-empty value
			// must equal the stored one or the request fails.
			if (keyAndVal.m_val.length() == 0) {
				setSensorReqParam.m_ixneno[subParamCount].m_dataID = "";
			} else if (!keyAndVal.m_val.equals(
					setSensorReqParam.m_ixneno[subParamCount].m_dataID)) {
				throw new RuntimeException("データIDが異なります。");
			}
		} else if (keyAndVal.m_key.equals("name")) {							//引数キーが"name"のとき
			if (keyAndVal.m_val.length() == 0) {
				// An empty name defaults to the sensor's ID text.
				setSensorReqParam.m_ixneno[subParamCount].m_name =
						setSensorReqParam.m_ixneno[subParamCount].m_microLANIDCh.toString();
			} else {
				setSensorReqParam.m_ixneno[subParamCount].m_name = keyAndVal.m_val;
				if (setSensorReqParam.m_ixneno[subParamCount].m_name.length() > 50) {
					throw new IllegalArgumentException("値の制限:50文字まで");
				}
			}
		} else if (keyAndVal.m_key.equals("enable")) {							//引数キーが"enable"のとき
			if (keyAndVal.m_val.length() == 0) {
				// An empty enable switches the sensor off. Otherwise only "0" and "1" are
				// accepted.
				setSensorReqParam.m_ixneno[subParamCount].m_isValid = false;
			} else {
				if (keyAndVal.m_val.equals("0") || keyAndVal.m_val.equals("1")) {
					setSensorReqParam.m_ixneno[subParamCount].m_isValid = stringConvet.convertStrToBoolean(keyAndVal.m_val);
				} else {
					throw new IllegalArgumentException("値の制限:0-1");
				}
			}
		} else if (keyAndVal.m_key.equals("rate")) {							//引数キーが"rate"のとき
			if (keyAndVal.m_val.length() == 0) {
				// An empty rate resets the factor to 1. Given values must lie in 0 to 1000, NaN
				// excluded.
				setSensorReqParam.m_ixneno[subParamCount].m_multiplyingFactor = 1;
			} else {
				setSensorReqParam.m_ixneno[subParamCount].m_multiplyingFactor = Double.parseDouble(keyAndVal.m_val);
				if (!(setSensorReqParam.m_ixneno[subParamCount].m_multiplyingFactor >= 0) ||
						!(setSensorReqParam.m_ixneno[subParamCount].m_multiplyingFactor <= 1000)) {
					throw new IllegalArgumentException("値の制限:0-1000.0");
				}
			}
		} else if (keyAndVal.m_key.equals("valname1")) {						//引数キーが"valname1"のとき
			// Measurement names and unit names accept empty strings, up to 50 characters.
			setSensorReqParam.m_ixneno[subParamCount].m_measurementNameA = keyAndVal.m_val;
			if (setSensorReqParam.m_ixneno[subParamCount].m_measurementNameA.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		} else if (keyAndVal.m_key.equals("valname2")) {						//引数キーが"valname2"のとき
			setSensorReqParam.m_ixneno[subParamCount].m_measurementNameB = keyAndVal.m_val;
			if (setSensorReqParam.m_ixneno[subParamCount].m_measurementNameB.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		} else if (keyAndVal.m_key.equals("unit1")) {							//引数キーが"unit1"のとき
			setSensorReqParam.m_ixneno[subParamCount].m_unitName1 = keyAndVal.m_val;
			if (setSensorReqParam.m_ixneno[subParamCount].m_unitName1.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		} else if (keyAndVal.m_key.equals("unit2")) {							//引数キーが"unit2"のとき
			setSensorReqParam.m_ixneno[subParamCount].m_unitName2 = keyAndVal.m_val;
			if (setSensorReqParam.m_ixneno[subParamCount].m_unitName2.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		} else if (keyAndVal.m_key.equals("mode")) {							//引数キーが"mode"のとき
			if (keyAndVal.m_val.length() == 0) {
				// Defaults depend on the sensor type set by the id key. Type 2 gets input mode 3
				// and, for max, 100; other types get 0 for both. Given modes must lie in 0 to 4.
				if (2 == setSensorReqParam.m_ixneno[subParamCount].m_sensorType) {
					setSensorReqParam.m_ixneno[subParamCount].m_inputMode = 3;
				} else {
					setSensorReqParam.m_ixneno[subParamCount].m_inputMode = 0;
				}
			} else {
				setSensorReqParam.m_ixneno[subParamCount].m_inputMode = Integer.parseInt(keyAndVal.m_val);
				if (setSensorReqParam.m_ixneno[subParamCount].m_inputMode < 0
						|| setSensorReqParam.m_ixneno[subParamCount].m_inputMode > 4) {
					throw new IllegalArgumentException("値の制限:0-4");
				}
			}
		} else if (keyAndVal.m_key.equals("max")) {								//引数キーが"max"のとき
			if (keyAndVal.m_val.length() == 0) {
				if (2 == setSensorReqParam.m_ixneno[subParamCount].m_sensorType) {
					setSensorReqParam.m_ixneno[subParamCount].m_100PercentVal = 100;
				} else {
					setSensorReqParam.m_ixneno[subParamCount].m_100PercentVal = 0;
				}
			} else {
				setSensorReqParam.m_ixneno[subParamCount].m_100PercentVal = Double.parseDouble(keyAndVal.m_val);
				if (!(setSensorReqParam.m_ixneno[subParamCount].m_100PercentVal >= -99999) ||
						!(setSensorReqParam.m_ixneno[subParamCount].m_100PercentVal <= 99999)) {
					throw new IllegalArgumentException("値の制限:-99999 - 99999");
				}
			}
		} else if (keyAndVal.m_key.equals("min")) {								//引数キーが"min"のとき
			if (keyAndVal.m_val.length() == 0) {
				setSensorReqParam.m_ixneno[subParamCount].m_0PercentVal = 0;
			} else {
				setSensorReqParam.m_ixneno[subParamCount].m_0PercentVal = Double.parseDouble(keyAndVal.m_val);
				if (!(setSensorReqParam.m_ixneno[subParamCount].m_0PercentVal >= -99999) ||
						!(setSensorReqParam.m_ixneno[subParamCount].m_0PercentVal <= 99999)) {
					throw new IllegalArgumentException("値の制限:-99999 - 99999");
				}
			}
		} else if (keyAndVal.m_key.equals("threshold1")) {						//引数キーが"threshold1"のとき
			if (keyAndVal.m_val.length() == 0) {
				// Empty thresholds reset to 0. Given thresholds must lie within -99999 to 99999.
				setSensorReqParam.m_ixneno[subParamCount].m_thresholdA = 0;
			} else {
				setSensorReqParam.m_ixneno[subParamCount].m_thresholdA = Double.parseDouble(keyAndVal.m_val);
				if (!(setSensorReqParam.m_ixneno[subParamCount].m_thresholdA >= -99999) ||
						!(setSensorReqParam.m_ixneno[subParamCount].m_thresholdA <= 99999)) {
					throw new IllegalArgumentException("値の制限:-99999 - 99999");
				}
			}
		} else if (keyAndVal.m_key.equals("threshold2")) {						//引数キーが"threshold2"のとき
			if (keyAndVal.m_val.length() == 0) {
				setSensorReqParam.m_ixneno[subParamCount].m_thresholdB = 0;
			} else {
				setSensorReqParam.m_ixneno[subParamCount].m_thresholdB = Double.parseDouble(keyAndVal.m_val);
				if (!(setSensorReqParam.m_ixneno[subParamCount].m_thresholdB >= -99999) ||
						!(setSensorReqParam.m_ixneno[subParamCount].m_thresholdB <= 99999)) {
					throw new IllegalArgumentException("値の制限:-99999 - 99999");
				}
			}
		} else if (keyAndVal.m_key.equals("onname")) {							//引数キーが"onname"のとき
			if (keyAndVal.m_val.length() == 0) {
				// Empty onname and offname fall back to "ON" and "OFF".
				setSensorReqParam.m_ixneno[subParamCount].m_OnDisplay = "ON";
			} else {
				setSensorReqParam.m_ixneno[subParamCount].m_OnDisplay = keyAndVal.m_val;
				if (setSensorReqParam.m_ixneno[subParamCount].m_OnDisplay.length() > 50) {
					throw new IllegalArgumentException("値の制限:50文字まで");
				}
			}
		} else if (keyAndVal.m_key.equals("offname")) {							//引数キーが"offname"のとき
			if (keyAndVal.m_val.length() == 0) {
				setSensorReqParam.m_ixneno[subParamCount].m_OffDisplay = "OFF";
			} else {
				setSensorReqParam.m_ixneno[subParamCount].m_OffDisplay = keyAndVal.m_val;
				if (setSensorReqParam.m_ixneno[subParamCount].m_OffDisplay.length() > 50) {
					throw new IllegalArgumentException("値の制限:50文字まで");
				}
			}
		} else if (keyAndVal.m_key.equals("sort")) {						//引数キーが"sort"のとき
			if (keyAndVal.m_val.length() == 0) {
				// An empty sort stores -1, a value the range check would refuse if it were sent
				// explicitly. Explicit orders must lie in 1 to 99999.
				setSensorReqParam.m_ixneno[subParamCount].m_displayOrder = -1;
			} else {
				setSensorReqParam.m_ixneno[subParamCount].m_displayOrder = Integer.parseInt(keyAndVal.m_val);
				if (setSensorReqParam.m_ixneno[subParamCount].m_displayOrder < 1 ||
						setSensorReqParam.m_ixneno[subParamCount].m_displayOrder > 99999) {
					throw new IllegalArgumentException("値の制限:1 - 99999");
				}
			}
		} else if (keyAndVal.m_key.equals("scalemin")) {						//引数キーが"scalemin"のとき
			if (keyAndVal.m_val.length() == 0) {
				setSensorReqParam.m_ixneno[subParamCount].m_scaleMin = 0;
			} else {
				setSensorReqParam.m_ixneno[subParamCount].m_scaleMin = Double.parseDouble(keyAndVal.m_val);
				if (!(setSensorReqParam.m_ixneno[subParamCount].m_scaleMin >= -99999) ||
						!(setSensorReqParam.m_ixneno[subParamCount].m_scaleMin <= 99999)) {
					throw new IllegalArgumentException("値の制限:-99999 - 99999");
				}
			}
		} else if (keyAndVal.m_key.equals("scalemax")) {						//引数キーが"scalemax"のとき
			//空欄の場合は各センサ種別に応じたデフォルトの初期値を設定
			if (keyAndVal.m_val.length() == 0) {
				// An empty scalemax takes a default by detail type: 500 for 1, 100 for 20 and 22,
				// 50 for 21, and 0 for any other type. Explicit values follow the usual -99999 to
				// 99999 range.
				double max = 0;
				switch (
					setSensorReqParam.m_ixneno[subParamCount].m_microLANIDCh.getSensorDetailType()) {
				case 1:
					max = 500;
					break;
				case 20:
					max = 100;
					break;
				case 21:
					max = 50;
					break;
				case 22:
					max = 100;
					break;
				/* 上記以外のセンサの場合 */
				default:
					break;
				}
				setSensorReqParam.m_ixneno[subParamCount].m_scaleMax = max;
			} else {
				setSensorReqParam.m_ixneno[subParamCount].m_scaleMax = Double.parseDouble(keyAndVal.m_val);
				if (!(setSensorReqParam.m_ixneno[subParamCount].m_scaleMax >= -99999) ||
						!(setSensorReqParam.m_ixneno[subParamCount].m_scaleMax <= 99999)) {
					throw new IllegalArgumentException("値の制限:-99999 - 99999");
				}
			}
		} else if (keyAndVal.m_key.equals("another")) {							//引数キーが"another"のとき
			if (keyAndVal.m_val.length() == 0) {
				// another and demand follow the enable pattern: empty means false, "0" or "1" is
				// converted, and anything else is rejected.
				setSensorReqParam.m_ixneno[subParamCount].m_isOtherLine = false;
			} else {
				if (keyAndVal.m_val.equals("0") || keyAndVal.m_val.equals("1")) {
					setSensorReqParam.m_ixneno[subParamCount].m_isOtherLine
					= stringConvet.convertStrToBoolean(keyAndVal.m_val);
				} else {
					throw new IllegalArgumentException("値の制限:0-1");
				}
			}
		} else if (keyAndVal.m_key.equals("demand")) {							//引数キーが"demand"のとき
			if (keyAndVal.m_val.length() == 0) {
				setSensorReqParam.m_ixneno[subParamCount].m_isDemandMonitor = false;
			} else {
				if (keyAndVal.m_val.equals("0") || keyAndVal.m_val.equals("1")) {
					setSensorReqParam.m_ixneno[subParamCount].m_isDemandMonitor
					= stringConvet.convertStrToBoolean(keyAndVal.m_val);
				} else {
					throw new IllegalArgumentException("値の制限:0-1");
				}
			}
		} else if (keyAndVal.m_key.equals("addr")) {							//引数キーが"addr"のとき
			// The address is applied only for detail types that IxneNoContainer's check accepts.
			// For other sensors the key is ignored whatever its value.
			int typeDetail = setSensorReqParam.m_ixneno[subParamCount].m_microLANIDCh.getSensorDetailType();
			//マイクロタートルセンサの場合のみパラメータ設定
			if(IxneNoContainer.isMicroTurtle(typeDetail)) {
				if (keyAndVal.m_val.length() == 0) {
					setSensorReqParam.m_ixneno[subParamCount].m_sensorAddress
							= "192.168.0.4";
				} else {
					setSensorReqParam.m_ixneno[subParamCount].m_sensorAddress = keyAndVal.m_val;
					if (setSensorReqParam.m_ixneno[subParamCount].m_sensorAddress.length() > 50) {
						throw new IllegalArgumentException("値の制限:50文字まで");
					}
				}
			}
		} else if (keyAndVal.m_key.equals("driverip")) {						//引数キーが"driverip"のとき
			if (keyAndVal.m_val.length() == 0) {
				// An empty driver address falls back to the loopback address. Given values are
				// limited to 50 characters.
				setSensorReqParam.m_ixneno[subParamCount].m_commDrvAddress = "127.0.0.1";
			} else {
				setSensorReqParam.m_ixneno[subParamCount].m_commDrvAddress = keyAndVal.m_val;
				if (setSensorReqParam.m_ixneno[subParamCount].m_commDrvAddress.length() > 50) {
					throw new IllegalArgumentException("値の制限:50文字まで");
				}
			}
		}

		// Returned so the loop keeps the current entry index for the next pair.
		return subParamCount;

	}

	/**
	 * 機能概要:
	 *     SET_SOCKETクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 * 備考:
	 */
	private void setCommandParameterSetSocket(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {
		SetSocketReqParamContainer setSocketReqParam = (SetSocketReqParamContainer)commandParameter.m_requestParam;

		if (keyAndVal.m_key.equals("val")) {										//引数キーが"val"のとき
			if (keyAndVal.m_val.length() == 0) {
				// An empty value restores port 5963, the same default as cmdport in SET_NETWORK.
				// Otherwise the port must lie in 1 to 99999.
				setSocketReqParam.m_socket = 5963;
			} else {
				setSocketReqParam.m_socket = Integer.parseInt(keyAndVal.m_val);
				if (setSocketReqParam.m_socket < 1 || setSocketReqParam.m_socket > 99999) {
					throw new IllegalArgumentException("値の制限:1-99999");
				}
			}
		}
	}

	/**
	 * 機能概要:
	 *     SET_SYSTEMクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 *     なし。
	 * 備考:
	 */
	private void setCommandParameterSetSystem(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {
		SetSystemReqParamContainer setSystemReqParam = (SetSystemReqParamContainer)commandParameter.m_requestParam;

		// Fields start from the stored name, NTP address and copies of the password and USB
		// settings, so omitted keys keep their current values. Name, both passwords, ntp and
		// usbkey accept empty strings up to 50 characters.
		if (keyAndVal.m_key.equals("name")) {											//引数キーが"name"のとき
			setSystemReqParam.m_name = keyAndVal.m_val;
			if (setSystemReqParam.m_name.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		}
		if (keyAndVal.m_key.equals("passguest")) {											//引数キーが"passguest"のとき
			setSystemReqParam.m_passwordSetting.m_guestPassword = keyAndVal.m_val;
			if (setSystemReqParam.m_passwordSetting.m_guestPassword.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		}
		if (keyAndVal.m_key.equals("passadmin")) {											//引数キーが"passadmin"のとき
			setSystemReqParam.m_passwordSetting.m_adminPassword = keyAndVal.m_val;
			if (setSystemReqParam.m_passwordSetting.m_adminPassword.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		}
		if (keyAndVal.m_key.equals("ntp")) {											//引数キーが"ntp"のとき
			setSystemReqParam.m_ntpIpAddress = keyAndVal.m_val;
			if (setSystemReqParam.m_ntpIpAddress.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		}
		if (keyAndVal.m_key.equals("usbday")) {											//引数キーが"usbday"のとき
			if (keyAndVal.m_val.length() == 0) {
				// An empty usbday becomes 40. Given values must lie in 1 to 60.
				setSystemReqParam.m_usbTransferSetting.m_transDays = 40;
			} else {
				setSystemReqParam.m_usbTransferSetting.m_transDays = Integer.parseInt(keyAndVal.m_val);
				if (setSystemReqParam.m_usbTransferSetting.m_transDays < 1
						|| setSystemReqParam.m_usbTransferSetting.m_transDays > 60) {
					throw new IllegalArgumentException("値の制限:1-60");
				}
			}
		}
		if (keyAndVal.m_key.equals("usbkey")) {											//引数キーが"usbkey"のとき
			setSystemReqParam.m_usbTransferSetting.m_authKey = keyAndVal.m_val;
			if (setSystemReqParam.m_usbTransferSetting.m_authKey.length() > 50) {
				throw new IllegalArgumentException("値の制限:50文字まで");
			}
		}
	}

	/**
	 * 機能概要:
	 *     SET_PHNCMDクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 *     なし。
	 * 備考:
	 */
	private void setCommandParameterSetPhnCmd(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {
		SetPhnCmdReqParamContainer setPhnCmdReqParam = (SetPhnCmdReqParamContainer)commandParameter.m_requestParam;

		// The twelve keys n1–n3, d1–d3, s1–s3 and w1–w3 map in that order onto m_controlCommand
		// indices 0 to 11, the same order makeMessageStrGetPhnCmd writes back. An empty value
		// restores the default at the same index. Given values must lie in 0 to 255.
		if (keyAndVal.m_key.equals("n1")) {											//引数キーが"n1"のとき
			if (keyAndVal.m_val.length() == 0) {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[0] = NetworkPatliteSettingContainer.DEFAULT_COMMAND[0];
			} else {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[0] = Integer.parseInt(keyAndVal.m_val);
				if (setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[0]  < 0
						|| setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[0] > 255) {
					throw new IllegalArgumentException("値の制限:0-255");
				}
			}
		}
		if (keyAndVal.m_key.equals("n2")) {												//引数キーが"n2"のとき
			if (keyAndVal.m_val.length() == 0) {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[1] = NetworkPatliteSettingContainer.DEFAULT_COMMAND[1];
			} else {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[1] = Integer.parseInt(keyAndVal.m_val);
				if (setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[1]  < 0
						|| setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[1] > 255) {
					throw new IllegalArgumentException("値の制限:0-255");
				}
			}
		}
		if (keyAndVal.m_key.equals("n3")) {												//引数キーが"n3"のとき
			if (keyAndVal.m_val.length() == 0) {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[2] = NetworkPatliteSettingContainer.DEFAULT_COMMAND[2];
			} else {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[2] = Integer.parseInt(keyAndVal.m_val);
				if (setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[2]  < 0
						|| setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[2] > 255) {
					throw new IllegalArgumentException("値の制限:0-255");
				}
			}
		}
		if (keyAndVal.m_key.equals("d1")) {												//引数キーが"d1"のとき
			if (keyAndVal.m_val.length() == 0) {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[3] = NetworkPatliteSettingContainer.DEFAULT_COMMAND[3];
			} else {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[3] = Integer.parseInt(keyAndVal.m_val);
				if (setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[3]  < 0
						|| setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[3] > 255) {
					throw new IllegalArgumentException("値の制限:0-255");
				}
			}
		}
		if (keyAndVal.m_key.equals("d2")) {												//引数キーが"d2"のとき
			if (keyAndVal.m_val.length() == 0) {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[4] = NetworkPatliteSettingContainer.DEFAULT_COMMAND[4];
			} else {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[4] = Integer.parseInt(keyAndVal.m_val);
				if (setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[4]  < 0
						|| setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[4] > 255) {
					throw new IllegalArgumentException("値の制限:0-255");
				}
			}
		}
		if (keyAndVal.m_key.equals("d3")) {												//引数キーが"d3"のとき
			if (keyAndVal.m_val.length() == 0) {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[5] = NetworkPatliteSettingContainer.DEFAULT_COMMAND[5];
			} else {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[5] = Integer.parseInt(keyAndVal.m_val);
				if (setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[5]  < 0
						|| setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[5] > 255) {
					throw new IllegalArgumentException("値の制限:0-255");
				}
			}
		}
		if (keyAndVal.m_key.equals("s1")) {												//引数キーが"s1"のとき
			if (keyAndVal.m_val.length() == 0) {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[6] = NetworkPatliteSettingContainer.DEFAULT_COMMAND[6];
			} else {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[6] = Integer.parseInt(keyAndVal.m_val);
				if (setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[6]  < 0
						|| setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[6] > 255) {
					throw new IllegalArgumentException("値の制限:0-255");
				}
			}
		}
		if (keyAndVal.m_key.equals("s2")) {												//引数キーが"s2"のとき
			if (keyAndVal.m_val.length() == 0) {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[7] = NetworkPatliteSettingContainer.DEFAULT_COMMAND[7];
			} else {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[7] = Integer.parseInt(keyAndVal.m_val);
				if (setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[7]  < 0
						|| setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[7] > 255) {
					throw new IllegalArgumentException("値の制限:0-255");
				}
			}
		}
		if (keyAndVal.m_key.equals("s3")) {												//引数キーが"s3"のとき
			if (keyAndVal.m_val.length() == 0) {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[8] = NetworkPatliteSettingContainer.DEFAULT_COMMAND[8];
			} else {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[8] = Integer.parseInt(keyAndVal.m_val);
				if (setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[8]  < 0
						|| setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[8] > 255) {
					throw new IllegalArgumentException("値の制限:0-255");
				}
			}
		}
		if (keyAndVal.m_key.equals("w1")) {												//引数キーが"w1"のとき
			if (keyAndVal.m_val.length() == 0) {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[9] = NetworkPatliteSettingContainer.DEFAULT_COMMAND[9];
			} else {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[9] = Integer.parseInt(keyAndVal.m_val);
				if (setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[9]  < 0
						|| setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[9] > 255) {
					throw new IllegalArgumentException("値の制限:0-255");
				}
			}
		}
		if (keyAndVal.m_key.equals("w2")) {												//引数キーが"w2"のとき
			if (keyAndVal.m_val.length() == 0) {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[10] = NetworkPatliteSettingContainer.DEFAULT_COMMAND[10];
			} else {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[10] = Integer.parseInt(keyAndVal.m_val);
				if (setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[10]  < 0
						|| setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[10] > 255) {
					throw new IllegalArgumentException("値の制限:0-255");
				}
			}
		}
		if (keyAndVal.m_key.equals("w3")) {												//引数キーが"w3"のとき
			if (keyAndVal.m_val.length() == 0) {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[11] = NetworkPatliteSettingContainer.DEFAULT_COMMAND[11];
			} else {
				setPhnCmdReqParam.m_phnCmdParam.
				m_controlCommand[11] = Integer.parseInt(keyAndVal.m_val);
				if (setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[11]  < 0
						|| setPhnCmdReqParam.m_phnCmdParam.
						m_controlCommand[11] > 255) {
					throw new IllegalArgumentException("値の制限:0-255");
				}
			}
		}
	}

	/**
	 * 機能概要:
	 *     SET_TIMEクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 * 備考:
	 */
	private void setCommandParameterSetTime(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {
		SetTimeReqParamContainer setTimeReqParam = (SetTimeReqParamContainer)commandParameter.m_requestParam;

		// An empty value is ignored, leaving the required flag false. Conversion runs before the
		// length check, and only a 15-character value in the form YYYYMMDD_HHNNSS passes.
		if (keyAndVal.m_key.equals("val") && keyAndVal.m_val.length() > 0) {		//引数キーが"val"のとき
			setTimeReqParam.m_needParamExist = true;								//必須パラメータが存在したことをマーク
			setTimeReqParam.m_date = stringConvet.convertStrToDate(keyAndVal.m_val);
			if (keyAndVal.m_val.length() != 15) {
				throw new IllegalArgumentException("日付の形式:YYYYMMDD_HHNNSS");
			}
		}
	}

	/**
	 * 機能概要:
	 *     SET_STARTINIクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 * 備考:
	 */
	private void setCommandParameterSetStartIni(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {
		SetStartIniReqParamContainer setStartIniReqParam = (SetStartIniReqParamContainer)commandParameter.m_requestParam;

		// Traces each pair as it arrives, before the empty checks below.
		m_trace.out(1, getClass().getName(), "setCommandParameterSetStartIni " + keyAndVal.m_key + "=" + keyAndVal.m_val);

		//引数キー、引数値が空にならない場合だけ
		if (!keyAndVal.m_key.equals("") && !keyAndVal.m_val.equals("")) {
			// Each pair with a non-empty key and value becomes one property with an empty section
			// name. Properties are added in message order, and a repeated key is passed to
			// addProperty again.
			setStartIniReqParam.addProperty(
						new INIFileOperator.IniProperty("", keyAndVal.m_key, keyAndVal.m_val));
		}
	}

	/**
	 * 機能概要:
	 *     TEST_DOクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 * 備考:
	 */
	private void setCommandParameterTestDo(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {

		// The cast relies on setParamContainer having created a TestDoReqParamContainer for
		// TEST_DO.
		TestDoReqParamContainer testDoReqParam = (TestDoReqParamContainer)commandParameter.m_requestParam;

		// Builds the digits "1" through "4" so that keys do1 to do4 are recognized.
		int endNo = 4;
		String[] searchString = new String[endNo];
		for (int i = 0; i < endNo; i++) {
			searchString[i] = Integer.toString(i + 1);
		}
		if (m_stringConverter.includeString(keyAndVal.m_key, "do") &&
				m_stringConverter.includesString(keyAndVal.m_key, searchString)){
			// The third character of the key is the port number. Example: "do2" writes m_do[1].
			int doNum = Integer.parseInt(keyAndVal.m_key.substring(2, 3));
			// An empty value leaves that port's entry as it was created, and only a trace line
			// records the skip.
			if (keyAndVal.m_val.equals("")) {
				m_trace.out(1, getClass().getName(),
						"値指定なしのため、DO" + doNum + "は制御しない");
			} else {
				// Only 0 and 1 are accepted for a port.
				testDoReqParam.m_do[doNum - 1] =
					Integer.parseInt(keyAndVal.m_val);
				if (testDoReqParam.m_do[doNum - 1] < 0 ||
						testDoReqParam.m_do[doNum - 1] > 1) {
					throw new IllegalArgumentException("値の制限:0-1");
				}
			}
		}
	}

	/**
	 * 機能概要:
	 *     SWITCH_DATAIDクライアントからのコマンドパラメータ(文字)をコマンドパラメータコンテナへ設定する。
	 * 引数:
	 *     commandParameter           .コマンドパラメータコンテナで説明した以下のメンバ変数に代入する。
	 * 戻り値:
	 * 備考:
	 */
	private void setCommandParameterSwitchDataID(
			CommandParameterContainer commandParameter, KeyAndValContainer keyAndVal) throws Exception {
		// m_source and m_target are parsed in place. getDataID below is called only to prove each
		// sensor is registered, and its result is not stored.
		SwitchDataIDReqParamContainer switchDataIDReqParam =
			(SwitchDataIDReqParamContainer)commandParameter.m_requestParam;

		//引き継ぎ元データID(引数値がMicroLANIDの場合のみ)
		if (keyAndVal.m_key.equals("source")) {									//引数キーが"source"のとき
			// Source and target are handled alike. Each must parse to a known detail type and be
			// registered, and each sets its own presence flag before those checks.
			if (keyAndVal.m_val.length() > 0) {
				switchDataIDReqParam.m_sourceExist = true;						//引き継ぎ元パラメータが存在したことをマーク
				switchDataIDReqParam.m_source.initialize(keyAndVal.m_val);
				//センサ種別が取得できなかった場合
				if(switchDataIDReqParam.m_source.getSensorDetailType() == 0) {
					throw new IllegalArgumentException("MicroLANID末尾のセンサ種別が不明です。");
				}
				//設定されているセンサのデータIDを取得
				String id =  m_ixneNoManager.getDataID(
						switchDataIDReqParam.m_source);
				//センサが存在しなかった場合
				if(id.equals("")){
					// Throws at once, so an unregistered sensor ends the request even when the
					// other side is valid.
					throw new RuntimeException("該当するMicroLANID_CHのセンサが存在しません。");
				}
			}
		//引き継ぎ先データID(引数値がMicroLANIDの場合のみ)
		} else if (keyAndVal.m_key.equals("target")) {							//引数キーが"target"のとき
			if (keyAndVal.m_val.length() > 0) {
				switchDataIDReqParam.m_targetExist = true;						//引き継ぎ先パラメータが存在したことをマーク
				switchDataIDReqParam.m_target.initialize(keyAndVal.m_val);
				//センサ種別が取得できなかった場合
				if(switchDataIDReqParam.m_target.getSensorDetailType() == 0) {
					throw new IllegalArgumentException("MicroLANID末尾のセンサ種別が不明です。");
				}
				//設定されているセンサのデータIDを取得
				String id =  m_ixneNoManager.getDataID(
						switchDataIDReqParam.m_target);
				//センサが存在しなかった場合
				if(id.equals("")){
					throw new RuntimeException("該当するMicroLANID_CHのセンサが存在しません。");
				}
			}
		}
		//引き継ぎ元と引き継ぎ先両方のパラメータが存在している場合のみ
		if (switchDataIDReqParam.m_sourceExist &&
				switchDataIDReqParam.m_targetExist) {
			//引き継ぎ元と引き継ぎ先のセンサ種別が異なる場合エラー
			if (switchDataIDReqParam.m_source.getSensorType() !=
				switchDataIDReqParam.m_target.getSensorType()) {
				// Source and target must have the same getSensorType. The check repeats on every
				// pair once both are present, so a later pair that replaces one side is checked
				// again.
				throw new RuntimeException("引き継ぎ元と引き継ぎ先のセンサ種別が異なります。");
			}
			// The required flag becomes true only here, so a request missing either side fails as
			// a missing parameter.
			switchDataIDReqParam.m_needParamExist = true;						//必須パラメータが存在したことをマーク
		}
	}

	/**
	 * 機能概要:
	 *     処理結果パラメータコンテナクラスの内容をメッセージ文字列に変換する。
	 *     (共通処理)
	 * 引数:
	 *     commandParameter   処理結果パラメータコンテナクラス
	 * 戻り値:
	 *     メッセージ文字列
	 * 備考:
	 */
	private String makeMessageStr(CommandParameterContainer commandParameter)
	throws Exception {

		StringBuffer strBuff = new StringBuffer();

		// Produces "?cmd=", the command, "&result=" and the converted flag, adding "&msg=" with
		// the error text only when the result is false. Example: a failed SET_GROUP ends with
		// "&msg=グループ設定に失敗しました。".
		strBuff.append("?cmd=");							//コマンド
		strBuff.append(commandParameter.m_type);
		strBuff.append("&result=");						//結果
		strBuff.append(stringConvet.convertBooleanToStr(
				commandParameter.m_responseParam.m_result));
		//エラーのときのみ
		if (!commandParameter.m_responseParam.m_result) {
			strBuff.append("&msg=");						//エラーメッセージ
			strBuff.append(
					commandParameter.m_responseParam.m_errorMessage);
		}

		m_trace.out(1,
				this.getClass().getName() + " " + "makeMessageStr",
				strBuff.toString());

		return strBuff.toString();
	}

	/**
	 * 機能概要:
	 *     処理結果パラメータコンテナクラスの内容をメッセージ文字列に変換する。
	 *     (GET_ALLNOW処理)
	 * 引数:
	 *     commandParameter   処理結果パラメータコンテナクラス
	 * 戻り値:
	 *     メッセージ文字列
	 * 備考:
	 */
	private String makeMessageStrGetAllNow(
			CommandParameterContainer commandParameter)
	throws Exception {

		// The cast assumes setParamContainer created a GetAllNowResParamContainer. A mismatch
		// raises ClassCastException, which convertToMessage catches.
		GetAllNowResParamContainer getAllNowResParam =
			(GetAllNowResParamContainer)commandParameter.m_responseParam;

		StringBuffer strBuff = new StringBuffer();

		strBuff.append("?cmd=");							//コマンド
		strBuff.append(commandParameter.m_type);
		strBuff.append("&result=");						//結果
		strBuff.append(stringConvet.convertBooleanToStr(
				commandParameter.m_responseParam.m_result));
		//正常のときのみ
		if (commandParameter.m_responseParam.m_result) {
			//処理結果パラメータコンテナから測定値を取得
			for (int i = 0;
					i < getAllNowResParam.m_measurementDataRes.length
					&& !"".equals(
							getAllNowResParam.m_measurementDataRes[i].m_dataID); i++) {
				// The loop stops at the array end or at the first entry with an empty data ID, so
				// entries after a gap are not sent. Each entry rendered adds one "&num=" group.
				String strTemp =
					makeMessageStrMeasurementDataRes(
							getAllNowResParam.m_measurementDataRes[i]);
				if (!strTemp.equals("")) {
					strBuff.append(strTemp);
				}
			}
		//エラーのとき
		} else {
			strBuff.append("&msg=");						//エラーメッセージ
			strBuff.append(getAllNowResParam.m_errorMessage);
		}

		m_trace.out(1,
				this.getClass().getName() + " " + "makeMessageStrGetAllNow",
				strBuff.toString());

		return strBuff.toString();
	}

	/**
	 * 機能概要:
	 *     処理結果パラメータコンテナクラスの内容をメッセージ文字列に変換する。
	 *     (GET_BATTERY処理)
	 * 引数:
	 *     commandParameter   処理結果パラメータコンテナクラス
	 * 戻り値:
	 *     メッセージ文字列
	 * 備考:
	 */
	private String makeMessageStrGetBattery(
			CommandParameterContainer commandParameter)
	throws Exception {

		StringBuffer strBuff = new StringBuffer();
		GetBatteryResParamContainer getBatteryResParam =
			(GetBatteryResParamContainer)commandParameter.m_responseParam;

		strBuff.append("?cmd=");							//コマンド
		strBuff.append(commandParameter.m_type);
		strBuff.append("&result=");							//結果
		strBuff.append(stringConvet.convertBooleanToStr(
				getBatteryResParam.m_result));
		//正常のとき
		if (getBatteryResParam.m_result) {
			// On success only the value key is added and no message. On failure only the message
			// is added.
			strBuff.append("&val=");						//バッテリー値
			strBuff.append(Integer.toString(
					getBatteryResParam.m_battery));
		//異常のとき
		} else {
			strBuff.append("&msg=");						//エラーメッセージ
			strBuff.append(getBatteryResParam.m_errorMessage);
		}

		m_trace.out(1,
				this.getClass().getName() + " " + "makeMessageStrGetBattery",
				strBuff.toString());

		return strBuff.toString();
	}

	/**
	 * 機能概要:
	 *     処理結果パラメータコンテナクラスの内容をメッセージ文字列に変換する。
	 *     (GET_DOSTATUS処理)
	 * 引数:
	 *     commandParameter   処理結果パラメータコンテナクラス
	 * 戻り値:
	 *     メッセージ文字列
	 * 備考:
	 */
	private String makeMessageStrGetDoStatus(
			CommandParameterContainer commandParameter)
	throws Exception {

		StringBuffer strBuff = new StringBuffer();
		GetDoStatusResParamContainer getDoStatusResParam =
			(GetDoStatusResParamContainer)commandParameter.m_responseParam;

		strBuff.append("?cmd=");							//コマンド
		strBuff.append(commandParameter.m_type);
		strBuff.append("&result=");						//結果
		strBuff.append(stringConvet.convertBooleanToStr(
				getDoStatusResParam.m_result));
		//正常のとき
		if (getDoStatusResParam.m_result) {
			//DOポートの数分
			for (int i = 0; i < 4; i++) {
				// Always writes exactly four entries, do1 to do4, from m_portStatus indices 0 to
				// 3.
				strBuff.append("&do");						//ポート番号
				strBuff.append(Integer.toString(i + 1) + "=");
				strBuff.append(Integer.toString(
						getDoStatusResParam.m_portStatus[i]));
			}
		//異常のとき
		} else {
			strBuff.append("&msg=");						//エラーメッセージ
			strBuff.append(getDoStatusResParam.m_errorMessage);
		}

		m_trace.out(1,
				this.getClass().getName() + " " + "makeMessageStrGetDoStatus",
				strBuff.toString());

		return strBuff.toString();
	}

	/**
	 * 機能概要:
	 *     処理結果パラメータコンテナクラスの内容をメッセージ文字列に変換する。
	 *     (GET_MAC処理)
	 * 引数:
	 *     commandParameter   処理結果パラメータコンテナクラス
	 * 戻り値:
	 *     メッセージ文字列
	 * 備考:
	 */
	private String makeMessageStrGetMac(
			CommandParameterContainer commandParameter)
	throws Exception {

		// GET_MAC, GET_MTU, GET_SOCKET and GET_VOLTAGE share this shape: a single val key on
		// success and a msg key on failure.
		GetMacResParamContainer getMacResParam =
			(GetMacResParamContainer)commandParameter.m_responseParam;
		StringBuffer strBuff = new StringBuffer();

		strBuff.append("?cmd=");							//コマンド
		strBuff.append(commandParameter.m_type);
		strBuff.append("&result=");						//結果
		strBuff.append(stringConvet.convertBooleanToStr(
				getMacResParam.m_result));
		//正常のとき
		if (getMacResParam.m_result) {
			strBuff.append("&val=");						//Macアドレス
			strBuff.append(getMacResParam.m_address);
		//異常のとき
		} else {
			strBuff.append("&msg=");						//エラーメッセージ
			strBuff.append(getMacResParam.m_errorMessage);
		}

		m_trace.out(1,
				this.getClass().getName() + " " + "makeMessageStrGetMac",
				strBuff.toString());

		return strBuff.toString();
	}

	/**
	 * 機能概要:
	 *     処理結果パラメータコンテナクラスの内容をメッセージ文字列に変換する。
	 *     (GET_MTU処理)
	 * 引数:
	 *     commandParameter   処理結果パラメータコンテナクラス
	 * 戻り値:
	 *     メッセージ文字列
	 * 備考:
	 */
	private String makeMessageStrGetMTU(
			CommandParameterContainer commandParameter)
	throws Exception {

		GetMTUResParamContainer getMTUResParam =
			(GetMTUResParamContainer)commandParameter.m_responseParam;
		StringBuffer strBuff = new StringBuffer();

		strBuff.append("?cmd=");							//コマンド
		strBuff.append(commandParameter.m_type);
		strBuff.append("&result=");						//結果
		strBuff.append(stringConvet.convertBooleanToStr(
				getMTUResParam.m_result));
		//正常のとき
		if (getMTUResParam.m_result) {
			strBuff.append("&val=");						//MTU値
			strBuff.append(getMTUResParam.m_MTU);
		//異常のとき
		} else {
			strBuff.append("&msg=");						//エラーメッセージ
			strBuff.append(getMTUResParam.m_errorMessage);
		}

		m_trace.out(1,
				this.getClass().getName() + " " + "makeMessageStrGetMTU",
				strBuff.toString());

		return strBuff.toString();
	}

	/**
	 * 機能概要:
	 *     処理結果パラメータコンテナクラスの内容をメッセージ文字列に変換する。
	 *     (GET_SOCKET処理)
	 * 引数:
	 *     commandParameter   処理結果パラメータコンテナクラス
	 * 戻り値:
	 *     メッセージ文字列
	 * 備考:
	 */
	private String makeMessageStrGetSocket(
			CommandParameterContainer commandParameter)
	throws Exception {

		GetSocketResParamContainer getSocketResParam =
			(GetSocketResParamContainer)commandParameter.m_responseParam;
		StringBuffer strBuff = new StringBuffer();

		strBuff.append("?cmd=");							//コマンド
		strBuff.append(commandParameter.m_type);
		strBuff.append("&result=");						//結果
		strBuff.append(stringConvet.convertBooleanToStr(
				getSocketResParam.m_result));
		//正常のとき
		if (getSocketResParam.m_result) {
			strBuff.append("&val=");						//ポート番号
			strBuff.append(getSocketResParam.m_port);
		//異常のとき
		} else {
			strBuff.append("&msg=");						//エラーメッセージ
			strBuff.append(getSocketResParam.m_errorMessage);
		}

		m_trace.out(1,
				this.getClass().getName() + " " + "makeMessageStrGetSocket",
				strBuff.toString());

		return strBuff.toString();
	}

	/**
	 * 機能概要:
	 *     処理結果パラメータコンテナクラスの内容をメッセージ文字列に変換する。
	 *     (GET_PASSA処理)
	 * 引数:
	 *     commandParameter   処理結果パラメータコンテナクラス
	 * 戻り値:
	 *     メッセージ文字列
	 * 備考:
	 */
	private String makeMessageStrGetPasswordAdmin(
			CommandParameterContainer commandParameter)
	throws Exception {

		GetPasswordAdminResParamContainer getPasswordAdminResParam =
			(GetPasswordAdminResParamContainer)commandParameter.m_responseParam;
		StringBuffer strBuff = new StringBuffer();
		String traceStr;

		strBuff.append("?cmd=");							//コマンド
		strBuff.append(commandParameter.m_type);
		strBuff.append("&result=");						//結果
		strBuff.append(stringConvet.convertBooleanToStr(
				getPasswordAdminResParam.m_result));
		//正常のとき
		if (getPasswordAdminResParam.m_result) {
			strBuff.append("&val=");						//管理者パスワード
			// The trace copy is taken before the password is appended. The trace therefore shows
			// "&val=****" while the returned string carries the real value.
			traceStr = strBuff.toString() + "****";		//パスワードはトレースに出力しない
			strBuff.append(getPasswordAdminResParam.m_password);
		//異常のとき
		} else {
			strBuff.append("&msg=");						//エラーメッセージ
			strBuff.append(getPasswordAdminResParam.m_errorMessage);
			traceStr = strBuff.toString();
		}

		m_trace.out(1,
				this.getClass().getName() + " " +
				"makeMessageStrGetPasswordAdmin",
				traceStr);

		return strBuff.toString();
	}

	/**
	 * 機能概要:
	 *     処理結果パラメータコンテナクラスの内容をメッセージ文字列に変換する。
	 *     (GET_PASSG処理)
	 * 引数:
	 *     commandParameter   処理結果パラメータコンテナクラス
	 * 戻り値:
	 *     メッセージ文字列
	 * 備考:
	 */
	private String makeMessageStrGetPasswordGuest(
			CommandParameterContainer commandParameter)
	throws Exception {

		GetPasswordGuestResParamContainer getPasswordGuestResParam =
			(GetPasswordGuestResParamContainer)commandParameter.m_responseParam;
		StringBuffer strBuff = new StringBuffer();
		String traceStr;

		strBuff.append("?cmd=");							//コマンド
		strBuff.append(commandParameter.m_type);
		strBuff.append("&result=");						//結果
		strBuff.append(stringConvet.convertBooleanToStr(
				getPasswordGuestResParam.m_result));
		//正常のとき
		if (getPasswordGuestResParam.m_result) {
			strBuff.append("&val=");						//ゲストパスワード
			// Same masking as the admin variant: the trace gets asterisks and the reply gets the
			// guest password.
			traceStr = strBuff.toString() + "****";		//パスワードはトレースに出力しない
			strBuff.append(getPasswordGuestResParam.m_password);
		//異常のとき
		} else {
			strBuff.append("&msg=");						//エラーメッセージ
			strBuff.append(getPasswordGuestResParam.m_errorMessage);
			traceStr = strBuff.toString();
		}

		m_trace.out(1,
				this.getClass().getName() + " " +
				"makeMessageStrGetPasswordGuest",
				traceStr);

		return strBuff.toString();
	}

	/**
	 * 機能概要:
	 *     処理結果パラメータコンテナクラスの内容をメッセージ文字列に変換する。
	 *     (GET_PHNCMD処理)
	 * 引数:
	 *     commandParameter   処理結果パラメータコンテナクラス
	 * 戻り値:
	 *     メッセージ文字列
	 * 備考:
	 */
	private String makeMessageStrGetPhnCmd(
			CommandParameterContainer commandParameter)
	throws Exception {

		GetPhnCmdResParamContainer getPhnCmdResParam =
			(GetPhnCmdResParamContainer)commandParameter.m_responseParam;
		StringBuffer strBuff = new StringBuffer();

		strBuff.append("?cmd=");							//コマンド
		strBuff.append(commandParameter.m_type);
		strBuff.append("&result=");							//結果
		strBuff.append(stringConvet.convertBooleanToStr(
				getPhnCmdResParam.m_result));
		//正常のとき
		if (getPhnCmdResParam.m_result) {
			// Writes the twelve command values in the order n, d, s, w, matching the index mapping
			// SET_PHNCMD uses. A set of values read here can be sent back unchanged.
			strBuff.append("&n1=");							//n1
			strBuff.append(getPhnCmdResParam.m_phnCmdParam.
					m_controlCommand[0]);
			strBuff.append("&n2=");							//n2
			strBuff.append(getPhnCmdResParam.m_phnCmdParam.
					m_controlCommand[1]);
			strBuff.append("&n3=");							//n3
			strBuff.append(getPhnCmdResParam.m_phnCmdParam.
					m_controlCommand[2]);
			strBuff.append("&d1=");							//d1
			strBuff.append(getPhnCmdResParam.m_phnCmdParam.
					m_controlCommand[3]);
			strBuff.append("&d2=");							//d2
			strBuff.append(getPhnCmdResParam.m_phnCmdParam.
					m_controlCommand[4]);
			strBuff.append("&d3=");							//d3
			strBuff.append(getPhnCmdResParam.m_phnCmdParam.
					m_controlCommand[5]);
			strBuff.append("&s1=");							//s1
			strBuff.append(getPhnCmdResParam.m_phnCmdParam.
					m_controlCommand[6]);
			strBuff.append("&s2=");							//s2
			strBuff.append(getPhnCmdResParam.m_phnCmdParam.
					m_controlCommand[7]);
			strBuff.append("&s3=");							//s3
			strBuff.append(getPhnCmdResParam.m_phnCmdParam.
					m_controlCommand[8]);
			strBuff.append("&w1=");							//w1
			strBuff.append(getPhnCmdResParam.m_phnCmdParam.
					m_controlCommand[9]);
			strBuff.append("&w2=");							//w2
			strBuff.append(getPhnCmdResParam.m_phnCmdParam.
					m_controlCommand[10]);
			strBuff.append("&w3=");							//w3
			strBuff.append(getPhnCmdResParam.m_phnCmdParam.
					m_controlCommand[11]);
		//異常のとき
		} else {
			strBuff.append("&msg=");						//エラーメッセージ
			strBuff.append(getPhnCmdResParam.m_errorMessage);
		}

		m_trace.out(1,
				this.getClass().getName() + " " +
				"makeMessageStrGetPhnCmd",
				strBuff.toString());

		return strBuff.toString();
	}

	/**
	 * 機能概要:
	 *     処理結果パラメータコンテナクラスの内容をメッセージ文字列に変換する。
	 *     (GET_SENSORNOW処理)
	 * 引数:
	 *     commandParameter   処理結果パラメータコンテナクラス
	 * 戻り値:
	 *     メッセージ文字列
	 * 備考:
	 */
	private String makeMessageStrGetSensorNow(
			CommandParameterContainer commandParameter)
	throws Exception {

		GetSensorNowResParamContainer getSensorNowResParam =
			(GetSensorNowResParamContainer)commandParameter.m_responseParam;

		StringBuffer strBuff = new StringBuffer();

		strBuff.append("?cmd=");							//コマンド
		strBuff.append(commandParameter.m_type);
		strBuff.append("&result=");							//結果
		strBuff.append(stringConvet.convertBooleanToStr(
				getSensorNowResParam.m_result));
		//正常のとき
		if (getSensorNowResParam.m_result) {
			// A single measurement is rendered in the same layout as one GET_ALLNOW entry. An
			// empty data ID adds nothing after the result.
			strBuff.append(makeMessageStrMeasurementDataRes(
					getSensorNowResParam.m_measurementDataRes));
		//異常のとき
		} else {
			strBuff.append("&msg=");						//エラーメッセージ
			strBuff.append(getSensorNowResParam.m_errorMessage);
		}

		m_trace.out(1,
				this.getClass().getName() + " " + "makeMessageStrGetSensorNow",
				strBuff.toString());

		return strBuff.toString();
	}

	/**
	 * 機能概要:
	 *     処理結果パラメータコンテナクラスの内容をメッセージ文字列に変換する。
	 *     (GET_STATUS処理)
	 * 引数:
	 *     commandParameter   処理結果パラメータコンテナクラス
	 * 戻り値:
	 *     メッセージ文字列
	 * 備考:
	 */
	private String makeMessageStrGetStatus(
			CommandParameterContainer commandParameter)
	throws Exception {

		GetStatusResParamContainer getStatusResParam =
			(GetStatusResParamContainer)commandParameter.m_responseParam;
		StringBuffer strBuff = new StringBuffer();

		strBuff.append("?cmd=");							//コマンド
		strBuff.append(commandParameter.m_type);
		strBuff.append("&result=");							//結果
		strBuff.append(stringConvet.convertBooleanToStr(
				getStatusResParam.m_result));
		//正常のとき
		if (getStatusResParam.m_result) {
			// The time uses selector 2, the same selector GET_TIME uses, so both commands print
			// time alike. Five status values then follow in a fixed order.
			strBuff.append("&time=");						//日付
			strBuff.append(stringConvet.convertDateToStr(
					2,
					getStatusResParam.m_time));
			strBuff.append("&bat=");						//バッテリー状態
			strBuff.append(getStatusResParam.m_bat);
			strBuff.append("&demand=");						//最大デマンド状態
			strBuff.append(getStatusResParam.m_demand);
			strBuff.append("&over=");						//閾値オーバー状況
			strBuff.append(getStatusResParam.m_over);
			strBuff.append("&sensor=");						//センサー異常状態
			strBuff.append(getStatusResParam.m_sensor);
			strBuff.append("&phn=");						//Phn異常状態
			strBuff.append(getStatusResParam.m_phn);
		//異常のとき
		} else {
			strBuff.append("&msg=");						//エラーメッセージ
			strBuff.append(getStatusResParam.m_errorMessage);
		}

		m_trace.out(1,
				this.getClass().getName() + " " + "makeMessageStrGetStatus",
				strBuff.toString());

		return strBuff.toString();
	}

	/**
	 * 機能概要:
	 *     処理結果パラメータコンテナクラスの内容をメッセージ文字列に変換する。
	 *     (GET_TIME処理)
	 * 引数:
	 *     commandParameter   処理結果パラメータコンテナクラス
	 * 戻り値:
	 *     メッセージ文字列
	 * 備考:
	 */
	private String makeMessageStrGetTime(
			CommandParameterContainer commandParameter)
	throws Exception {

		GetTimeResParamContainer getTimeResParam =
			(GetTimeResParamContainer)commandParameter.m_responseParam;
		StringBuffer strBuff = new StringBuffer();

		strBuff.append("?cmd=");							//コマンド
		strBuff.append(commandParameter.m_type);
		strBuff.append("&result=");							//結果
		strBuff.append(stringConvet.convertBooleanToStr(
				getTimeResParam.m_result));
		//正常のとき
		if (getTimeResParam.m_result) {
			strBuff.append("&val=");						//日付
			strBuff.append(stringConvet.convertDateToStr(
					2,
					getTimeResParam.m_time));
		//異常のとき
		} else {
			strBuff.append("&msg=");						//エラーメッセージ
			strBuff.append(getTimeResParam.m_errorMessage);
		}

		m_trace.out(1,
				this.getClass().getName() + " " + "makeMessageStrGetTime",
				strBuff.toString());

		return strBuff.toString();
	}

	/**
	 * 機能概要:
	 *     処理結果パラメータコンテナクラスの内容をメッセージ文字列に変換する。
	 *     (GET_VOLTAGE処理)
	 * 引数:
	 *     commandParameter   処理結果パラメータコンテナクラス
	 * 戻り値:
	 *     メッセージ文字列
	 * 備考:
	 */
	private String makeMessageStrGetVoltage(
			CommandParameterContainer commandParameter)
	throws Exception {

		GetVoltageResParamContainer getVoltageResParam =
			(GetVoltageResParamContainer)commandParameter.m_responseParam;
		StringBuffer strBuff = new StringBuffer();

		strBuff.append("?cmd=");							//コマンド
		strBuff.append(commandParameter.m_type);
		strBuff.append("&result=");							//結果
		strBuff.append(stringConvet.convertBooleanToStr(
				getVoltageResParam.m_result));
		//正常のとき
		if (getVoltageResParam.m_result) {
			strBuff.append("&val=");						//電圧
			strBuff.append(getVoltageResParam.m_voltage);
		//異常のとき
		} else {
			strBuff.append("&msg=");						//エラーメッセージ
			strBuff.append(getVoltageResParam.m_errorMessage);
		}

		m_trace.out(1,
				this.getClass().getName() + " " + "makeMessageStrGetVoltage",
				strBuff.toString());

		return strBuff.toString();
	}

	/**
	 * 機能概要:
	 *     処理結果パラメータコンテナクラスの測定値情報を抜き出す。
	 * 引数:
	 *     measurementDataRes   測定値データ
	 * 戻り値:
	 *     測定値のメッセージ文字列(データIDが空の場合は空文字)
	 * 備考:
	 */
	private String makeMessageStrMeasurementDataRes(
			ResponseMeasurementData measurementDataRes)
	throws Exception {

		// An empty data ID produces no output at all, not even the "&num=" key.
		if ("".equals(measurementDataRes.m_dataID)) {
			return "";
		}

		StringBuffer strBuff;
		// Layout per sensor is "&num=ID#date0=..#time0=..#val0=..#date1=..#time1=..#val1=..". "#"
		// separates the fields of one sensor and "&" separates sensors. Index 0 holds the current
		// reading and index 1 the previous one.
		strBuff = new StringBuffer("&num=");
		strBuff.append(measurementDataRes.m_dataID);								//データID
		strBuff.append("#date0=");
		// Selector 0 is used under the date keys and selector 1 under the time keys, both applied
		// to the same timestamp.
		strBuff.append(stringConvet.convertDateToStr(
				0,
				measurementDataRes.m_current.m_time));		//日付
		strBuff.append("#time0=");
		strBuff.append(stringConvet.convertDateToStr(1,
				measurementDataRes.m_current.m_time));			//時刻
		// The value key is always written. When the reading is flagged as an error, nothing
		// follows the "=", so clients still see the field.
		strBuff.append("#val0=");
		//測定値が無効の場合は空欄にする
		if (!measurementDataRes.m_current.m_isError) {
			strBuff.append(getMeasurementFormatValue(
					measurementDataRes.m_dataID,
					measurementDataRes.m_current.m_value));			//値
		}
		strBuff.append("#date1=");
		strBuff.append(stringConvet.convertDateToStr(
				0,
				measurementDataRes.m_previous.m_time));		//日付
		strBuff.append("#time1=");
		strBuff.append(stringConvet.convertDateToStr(1,
				measurementDataRes.m_previous.m_time));			//時刻
		strBuff.append("#val1=");
		//測定値が無効の場合は空欄にする
		if (!measurementDataRes.m_previous.m_isError) {
			strBuff.append(getMeasurementFormatValue(
					measurementDataRes.m_dataID,
					measurementDataRes.m_previous.m_value));			//値
		}

		m_trace.out(1,
				this.getClass().getName() + " " + "makeMessageStrMeasurementDataRes",
				strBuff.toString());

		return strBuff.toString();
	}

	/**
	 * 機能概要:
	 *     センサ種別に応じた定形文字列を生成する
	 * 引数:
	 *      dataID
	 *      値
	 * 戻り値:
	 * 備考:
	 */
	private String getMeasurementFormatValue(String dataID, double value){
		StringBuffer strBuff = new StringBuffer();
		int sensorType = -1;
		//測定値が初期値の場合は空欄にする
		if (Double.NEGATIVE_INFINITY == value) {
			// Negative infinity marks a value that was never set, so it prints as empty rather
			// than as "-Infinity".
			return "";
		}

		try {
			// The sensor is looked up by data ID to choose the format. A missing sensor gives an
			// empty value.
			IxneNoContainer setting = m_ixneNoManager.getIxneNo(dataID);

			//センサーがNULLの場合空欄
			if(setting == null){
				return "";
			}
			//センサ種別を取得
			sensorType = setting.m_sensorType;
			// Types 1 and 2 go through UtilityFacade.getOutputString, type 3 collapses to a single
			// digit, and any other type uses Java's default double text. Example: 12.5 for an
			// unlisted type prints "12.5".
			switch(sensorType){
			//センサ種別1・2の場合
			case 1:
			case 2:
				strBuff.append(UtilityFacade.getOutputString(value));
				break;
			//センサ種別3の場合(0以外は1として出力)
			case 3:
				// Any value other than zero prints "1". Because -0.0 == 0.0 is true in Java,
				// negative zero prints "0". Example: 2.5 gives "1".
				strBuff.append((0. == value)? "0" : "1");
				break;
			//その他のセンサの場合
			default:
				strBuff.append(value);
				break;
			}

		} catch (Exception e) {
			// Errors are traced but not rethrown. The caller gets whatever was appended so far,
			// usually an empty string.
			m_trace.out(3, getClass().getName(), e);
		}
		return strBuff.toString();
	}

	/**
	 * 機能概要:
	 *     受信した要求コマンドの種別に従ったパラメータコンテナを生成する。
	 * 引数:
	 *     container
	 * 戻り値:
	 *     なし
	 * 備考:
	 *     コマンドを追加する場合はこのメソッドの修正が必要です。
	 */
	private void
	setParamContainer(
			CommandParameterContainer container)
	throws CmdMsgCvtSetParamContainerUnknownCommandException {

		//DEL_SENSORのとき
		if(container.m_type.equals("DEL_SENSOR")){
			// Each branch assigns a fixed m_intType code and a matching pair of request and
			// response containers. The setters and builders cast to exactly these types.
			container.m_intType = 0;
			container.m_requestParam = new DelSensorReqParamContainer();
			// Types that need a required key start with the flag false, so the check in
			// convertToParameter fails unless a setter sets it.
			container.m_requestParam.m_needParamExist = false;			//必須パラメータ無し
			container.m_responseParam = new DelSensorResParamContainer();
		//DEL_DEMANDのとき
		}else if(container.m_type.equals("DEL_DEMAND")){
			container.m_intType = 1;
			container.m_requestParam = new DelDemandReqParamContainer();
			container.m_requestParam.m_needParamExist = false;			//必須パラメータ無し
			container.m_responseParam = new DelDemandResParamContainer();
		//DEL_GROUPのとき
		}else if(container.m_type.equals("DEL_GROUP")){
			container.m_intType = 2;
			container.m_requestParam = new DelGroupReqParamContainer();
			container.m_requestParam.m_needParamExist = false;			//必須パラメータ無し
			container.m_responseParam = new DelGroupResParamContainer();
		//DEL_WORSTのとき
		}else if(container.m_type.equals("DEL_WORST")){
			container.m_intType = 3;
			container.m_requestParam = new DelWorstReqParamContainer();
			container.m_requestParam.m_needParamExist = false;			//必須パラメータ無し
			container.m_responseParam = new DelWorstResParamContainer();
		//GET_SENSORNOWのとき
		}else if(container.m_type.equals("GET_SENSORNOW")){
			container.m_intType = 12;
			container.m_requestParam = new GetSensorNowReqParamContainer();
			container.m_requestParam.m_needParamExist = false;			//必須パラメータ無し
			container.m_responseParam = new GetSensorNowResParamContainer();
		//SCAN_SENSORのとき
		}else if(container.m_type.equals("SCAN_SENSOR")){
			container.m_intType = 39;
			container.m_requestParam = new ScanSensorReqParamContainer();
			container.m_requestParam.m_needParamExist = false;			//必須パラメータ無し
			container.m_responseParam = new ScanSensorResParamContainer();
		//SET_DEMANDのとき
		}else if(container.m_type.equals("SET_DEMAND")){
			container.m_intType = 17;
			// SET types that edit stored settings start from clone() copies of the manager's
			// current objects. Edits made while parsing therefore go into the copy, and a rejected
			// request leaves those manager objects as they were.
			container.m_requestParam = new SetDemandReqParamContainer();
			((SetDemandReqParamContainer)container.m_requestParam).m_demandSetting = (DemandSettingContainer)m_systemSettingManager.getDemandSetting().clone();
			((SetDemandReqParamContainer)container.m_requestParam).m_netPatliteSetting = (NetworkPatliteSettingContainer)m_systemSettingManager.getNetworkPatliteSetting().clone();
			container.m_responseParam = new SetDemandResParamContainer();
		//SET_FTPUPLOADのとき
		}else if(container.m_type.equals("SET_FTPUPLOAD")){
			container.m_intType = 18;
			container.m_requestParam = new SetFTPUploadReqParamContainer();
			((SetFTPUploadReqParamContainer)container.m_requestParam).m_dataUploadSetting = (DataUploadSettingContainer)m_systemSettingManager.getDataUploadSetting().clone();
			container.m_responseParam = new SetFTPUploadResParamContainer();
		//SET_GROUPのとき
		}else if(container.m_type.equals("SET_GROUP")){
			container.m_intType = 19;
			// SET_GROUP takes the group list straight from the manager with no clone call, unlike
			// the other SET types that edit setting objects.
			container.m_requestParam = new SetGroupReqParamContainer();
			container.m_requestParam.m_needParamExist = false;			//必須パラメータ無し
			((SetGroupReqParamContainer)container.m_requestParam).m_groupSetting =
				m_groupSettingManager.getGroupSettingList();
			container.m_responseParam = new SetGroupResParamContainer();
		//SET_MAILのとき
		}else if(container.m_type.equals("SET_MAIL")){
			container.m_intType = 20;
			container.m_requestParam = new SetMailReqParamContainer();
			((SetMailReqParamContainer)container.m_requestParam).m_mailSendSetting = (MailSendSettingContainer)m_systemSettingManager.getMailSendSetting().clone();
			container.m_responseParam = new SetMailResParamContainer();
		//SET_MTUのとき
		}else if(container.m_type.equals("SET_MTU")){
			container.m_intType = 21;
			// SET_MTU and SET_SOCKET seed a single number from the stored network setting instead
			// of a copied object.
			container.m_requestParam = new SetMTUReqParamContainer();
			((SetMTUReqParamContainer)container.m_requestParam).m_MTU = m_systemSettingManager.getNetworkSetting().m_MTU;
			container.m_responseParam = new SetMTUResParamContainer();
		//SET_NETWORKのとき
		}else if(container.m_type.equals("SET_NETWORK")){
			container.m_intType = 22;
			container.m_requestParam = new SetNetworkReqParamContainer();
			((SetNetworkReqParamContainer)container.m_requestParam).m_networkSetting = (NetworkSettingContainer)m_systemSettingManager.getNetworkSetting().clone();
			container.m_responseParam = new SetNetworkResParamContainer();
		//SET_SENSORのとき
		}else if(container.m_type.equals("SET_SENSOR")){
			container.m_intType = 23;
			container.m_requestParam = new SetSensorReqParamContainer();
			container.m_requestParam.m_needParamExist = false;			//必須パラメータ無し
			container.m_responseParam = new SetSensorResParamContainer();
		//SET_SOCKETのとき
		}else if(container.m_type.equals("SET_SOCKET")){
			container.m_intType = 24;
			container.m_requestParam = new SetSocketReqParamContainer();
			((SetSocketReqParamContainer)container.m_requestParam).m_socket = m_systemSettingManager.getNetworkSetting().m_commandPortNo;
			container.m_responseParam = new SetSocketResParamContainer();
		//SET_SYSTEMのとき
		}else if(container.m_type.equals("SET_SYSTEM")){
			container.m_intType = 25;
			container.m_requestParam = new SetSystemReqParamContainer();
			((SetSystemReqParamContainer)container.m_requestParam).m_name =
				m_systemSettingManager.getEtcSetting().m_ecoWeb3Name;
			((SetSystemReqParamContainer)container.m_requestParam).m_passwordSetting = (PasswordSettingContainer)m_systemSettingManager.getPasswordSetting().clone();
			((SetSystemReqParamContainer)container.m_requestParam).m_ntpIpAddress =
				m_systemSettingManager.getTimeSyncSetting().m_NTPAddress;
			((SetSystemReqParamContainer)container.m_requestParam).m_usbTransferSetting = (USBTransferSettingContainer)m_systemSettingManager.getUSBTransferSetting().clone();
			container.m_responseParam = new SetSystemResParamContainer();
		//SET_PHNCMDのとき
		}else if(container.m_type.equals("SET_PHNCMD")){
			container.m_intType = 26;
			// The control command array is cloned, so writes to its entries do not reach the
			// manager's array.
			container.m_requestParam = new SetPhnCmdReqParamContainer();
			((SetPhnCmdReqParamContainer)container.m_requestParam).m_phnCmdParam.m_controlCommand =
				m_systemSettingManager.getNetworkPatliteSetting().m_controlCommand.clone();
			container.m_responseParam = new SetPhnCmdResParamContainer();
		//SET_TIMEのとき
		}else if(container.m_type.equals("SET_TIME")){
			container.m_intType = 27;
			container.m_requestParam = new SetTimeReqParamContainer();
			container.m_requestParam.m_needParamExist = false;			//必須パラメータ無し
			container.m_responseParam = new SetTimeResParamContainer();
		//SET_STARTINIのとき
		}else if(container.m_type.equals("SET_STARTINI")){
			container.m_intType = 40;
			container.m_requestParam = new SetStartIniReqParamContainer();
			// SET_STARTINI is the only branch that presets the flag true, so a message with no
			// usable pairs still passes the required-parameter check.
			container.m_requestParam.m_needParamExist = true;			//必須パラメータあり
			container.m_responseParam = new SetStartIniResParamContainer();
		//GET_ALLNOWのとき
		}else if(container.m_type.equals("GET_ALLNOW")){
			container.m_intType = 4;
			// Types without parameters leave the flag as their request container initializes it.
			// The pair loop stops at their first pair.
			container.m_requestParam = new GetAllNowReqParamContainer();
			container.m_responseParam = new GetAllNowResParamContainer();
		//GET_BATTERYのとき
		}else if(container.m_type.equals("GET_BATTERY")){
			container.m_intType = 5;
			container.m_requestParam = new GetBatteryReqParamContainer();
			container.m_responseParam = new GetBatteryResParamContainer();
		//GET_DOSTATUSのとき
		}else if(container.m_type.equals("GET_DOSTATUS")){
			container.m_intType = 38;
			container.m_requestParam = new GetDoStatusReqParamContainer();
			container.m_responseParam = new GetDoStatusResParamContainer();
		//GET_MACのとき
		}else if(container.m_type.equals("GET_MAC")){
			container.m_intType = 6;
			container.m_requestParam = new GetMacReqParamContainer();
			container.m_responseParam = new GetMacResParamContainer();
		//GET_MTUのとき
		}else if(container.m_type.equals("GET_MTU")){
			container.m_intType = 7;
			container.m_requestParam = new GetMTUReqParamContainer();
			container.m_responseParam = new GetMTUResParamContainer();
		//GET_SOCKETのとき
		}else if(container.m_type.equals("GET_SOCKET")){
			container.m_intType = 8;
			container.m_requestParam = new GetSocketReqParamContainer();
			container.m_responseParam = new GetSocketResParamContainer();
		//GET_PASSAのとき
		}else if(container.m_type.equals("GET_PASSA")){
			container.m_intType = 9;
			container.m_requestParam = new GetPasswordAdminReqParamContainer();
			container.m_responseParam = new GetPasswordAdminResParamContainer();
		//GET_PASSGのとき
		}else if(container.m_type.equals("GET_PASSG")){
			container.m_intType = 10;
			container.m_requestParam = new GetPasswordGuestReqParamContainer();
			container.m_responseParam = new GetPasswordGuestResParamContainer();
		//GET_PHNCMDのとき
		}else if(container.m_type.equals("GET_PHNCMD")){
			container.m_intType = 11;
			container.m_requestParam = new GetPhnCmdReqParamContainer();
			container.m_responseParam = new GetPhnCmdResParamContainer();
		//GET_STATUSのとき
		}else if(container.m_type.equals("GET_STATUS")){
			container.m_intType = 13;
			container.m_requestParam = new GetStatusReqParamContainer();
			container.m_responseParam = new GetStatusResParamContainer();
		//GET_TIMEのとき
		}else if(container.m_type.equals("GET_TIME")){
			container.m_intType = 14;
			container.m_requestParam = new GetTimeReqParamContainer();
			container.m_responseParam = new GetTimeResParamContainer();
		//GET_VOLTAGEのとき
		}else if(container.m_type.equals("GET_VOLTAGE")){
			container.m_intType = 15;
			container.m_requestParam = new GetVoltageReqParamContainer();
			container.m_responseParam = new GetVoltageResParamContainer();
		//RESET_ECOWEBのとき
		}else if(container.m_type.equals("RESET_ECOWEB")){
			container.m_intType = 16;
			container.m_requestParam = new ResetEcoWebReqParamContainer();
			container.m_responseParam = new ResetEcoWebResParamContainer();
		//START_WDTのとき
		}else if(container.m_type.equals("START_WDT")){
			container.m_intType = 28;
			container.m_requestParam = new StartWdtReqParamContainer();
			container.m_responseParam = new StartWdtResParamContainer();
		//STOP_DO4のとき
		}else if(container.m_type.equals("STOP_DO4")){
			container.m_intType = 29;
			container.m_requestParam = new StopDo4ReqParamContainer();
			container.m_responseParam = new StopDo4ResParamContainer();
		//STOP_ECOWEBのとき
		}else if(container.m_type.equals("STOP_ECOWEB")){
			container.m_intType = 30;
			container.m_requestParam = new StopEcoWebReqParamContainer();
			container.m_responseParam = new StopEcoWebResParamContainer();
		//STOP_WDTのとき
		}else if(container.m_type.equals("STOP_WDT")){
			container.m_intType = 31;
			container.m_requestParam = new StopWdtReqParamContainer();
			container.m_responseParam = new StopWdtResParamContainer();
		//TEST_NTPのとき
		}else if(container.m_type.equals("TEST_NTP")){
			container.m_intType = 32;
			container.m_requestParam = new TestNTPReqParamContainer();
			container.m_responseParam = new TestNTPResParamContainer();
		//TEST_DOのとき
		}else if(container.m_type.equals("TEST_DO")){
			container.m_intType = 33;
			container.m_requestParam = new TestDoReqParamContainer();
			container.m_responseParam = new TestDoResParamContainer();
		//TEST_MAILのとき
		}else if(container.m_type.equals("TEST_MAIL")){
			container.m_intType = 34;
			container.m_requestParam = new TestMailReqParamContainer();
			container.m_responseParam = new TestMailResParamContainer();
		//TEST_PHNのとき
		}else if(container.m_type.equals("TEST_PHN")){
			container.m_intType = 35;
			container.m_requestParam = new TestPhnReqParamContainer();
			container.m_responseParam = new TestPhnResParamContainer();
		//TEST_FTPのとき
		}else if(container.m_type.equals("TEST_FTP")){
			container.m_intType = 36;
			container.m_requestParam = new TestFTPReqParamContainer();
			container.m_responseParam = new TestFTPResParamContainer();
		//SWITCH_DATAIDのとき
		}else if(container.m_type.equals("SWITCH_DATAID")){
			container.m_intType = 37;
			container.m_requestParam = new SwitchDataIDReqParamContainer();
			container.m_requestParam.m_needParamExist = false;			//必須パラメータ無し
			container.m_responseParam = new SwitchDataIDResParamContainer();
		//不明なコマンドのとき
		} else{
			// The unknown code is set before throwing, so the container carried by the exception
			// records it. The caller receives the exception unchanged through
			// convertToParameter(String).
			container.m_intType = 99;
			throw new CmdMsgCvtSetParamContainerUnknownCommandException(
					"不明なコマンド要求を受信しました。", container);
		}
	}

}
