package measurementData;

import common.IxneNoManager;
import common.StringConverter;
import common.SystemBehavior;
import common.Trace;
import common.UtilityFacade;

import java.util.Calendar;
import java.util.Date;

import zalbeTix.PiManagementFileOperator;

import ixneNo.MicroLANContainer;
import ixneNo.IxneNoContainer;

/** 
 *  PIセンサの情報管理クラス。 		<br>
 *  																						<br>
 *   概要：																				<br>
 *     PIセンサ関連の情報を管理して、対応するファイルの操作を行う。						<br>
 */
public class PiSensorManagementDataKeeper {
	//PIカウンタ管理情報
	private PiSensorCounterData[]	m_counterDataList;
	//PI最大積算管理情報
	private PiSensorWorstData[]		m_worstDataList;
	//PIセンサ情報ファイルオペレータ
	private PiManagementFileOperator m_fileOperator;
	//センサ設定マネージャ
	private IxneNoManager	m_settingManager;
	//システム挙動設定部
	private	SystemBehavior	m_systemBehavior;	
	//String/Wchar[]間のコンバータ
	private StringConverter		m_strConv;
	//トレース出力部
	private Trace					m_trace;
	// MicroLANContainer内文字列情報の初期値
	private final static String MICROLANCONTAINER_ID_INITIALVALUE = "";

	/**
	 *  コンストラクタ					<br>
	 */
	public PiSensorManagementDataKeeper() {
		// Both arrays are sized to the maximum channel count and every slot is filled below, so
		// later code never checks a slot for null.
		m_counterDataList		= new PiSensorCounterData[IxneNoContainer.getMaxChannelCount()];
		m_worstDataList			= new PiSensorWorstData[IxneNoContainer.getMaxChannelCount()];
		m_fileOperator			= new PiManagementFileOperator();
		m_settingManager		= IxneNoManager.getInstance();
		m_systemBehavior		= SystemBehavior.getInstance();
		m_strConv				= new StringConverter();
		m_trace					= Trace.getInstance();

		//PIセンサ管理オブジェクトを生成する
		for (int ii=0;ii<IxneNoContainer.getMaxChannelCount();ii++) {
			m_counterDataList[ii]	= new PiSensorCounterData();
			m_worstDataList[ii]		= new PiSensorWorstData();
		}
	}
	
	/**
	 *  初期化							<br>
	 *  												<br>
	 *   機能：									<br>
	 *     内部情報を初期化する。					<br>
	 *  									<br>
	 *   パラメータ:							<br>
	 *     なし										<br>
	 *   										<br>
	 *   戻り値：									<br>
	 *     なし										<br>
	 */
	public void initialize() {
		//PIセンサ管理オブジェクトを初期化する
		for (int ch=0;ch<IxneNoContainer.getMaxChannelCount();ch++) {
			// Every slot is reset first, so no entry loaded before survives a reload.
			m_counterDataList[ch].initialize();
			m_worstDataList[ch].initialize();
		}
		//設定情報からPI情報ファイルをロードする
		IxneNoContainer[] sscs = m_settingManager.getIxneNoList();
		// PI entries are packed from index 0 in the order they appear in the settings list, so an
		// index here is not the channel number. For example, with settings [empty, PI, other, PI],
		// the two PI entries land in slots 0 and 1.
		int ctrDataIndex = 0;
		for (int ii=0;ii<sscs.length;ii++) {
			// An empty string from toString() marks a channel with no setting.
			if ("".equals(sscs[ii].toString())) {
				continue;	//未設定のチャンネルを処理対象から外す。
			}
			// A sensor type of 1 marks a PI sensor, the same value PiSensorMeasurementData sets.
			if (1 != sscs[ii].m_sensorType) {
				continue;	//PIセンサ以外を処理対象から外す。
			}
			// The counter slot is keyed by MicroLAN ID/channel and the worst slot by dataID. Both
			// must be set before reading, since the file operator uses them to find the files.
			m_counterDataList[ctrDataIndex].m_microLanIDCh.initialize(sscs[ii].m_microLANIDCh.toString());
			m_worstDataList[ctrDataIndex].m_dataID = sscs[ii].m_dataID;

			m_fileOperator.readCounter(m_counterDataList[ctrDataIndex]);
			m_fileOperator.readWorst(m_worstDataList[ctrDataIndex]);

			ctrDataIndex++;
		}
	}
	
	/**
	 *  データを新規登録する						<br>
	 *  												<br>
	 *   機能：										<br>
	 *     空きセンサ設定管理情報に、新しい内容を登録する。			<br>
	 *  											<br>
	 *   パラメータ:								<br>
	 *     センサ設定	: 	登録する内容			<br>
	 *   											<br>
	 *   戻り値：									<br>
	 * 	　 なし										<br>
	 * 	 											<br>
	 *   例外：										<br>
	 * 					センサ設定管理がnull			<br>
	 * 					センサ設定管理が満杯			<br>
	 *   											<br>
	 */
	public void add(IxneNoContainer	ssc)  throws Exception {
		// When no slot is free this returns -1, and the range check in add(ssc, index) then
		// throws.
		int index = getPiSensorManagementDataEndIndex();	//登録位置を検索
		add(ssc, index);
	}
	
	/**
	 *  データを新規登録する				<br>
	 *  									<br>
	 *   機能：							<br>
	 *     センサ設定管理情報に、新しい内容を指定位置に登録する。	<br>
	 *  								<br>
	 *   パラメータ:					<br>
	 *     センサ設定	: 	登録する内容	<br>
	 *     index		:	登録位置		<br>
	 *   								<br>
	 *   戻り値：						<br>
	 * 	　 なし							<br>
	 * 	 								<br>
	 *   例外：							<br>
	 * 					センサ設定がnull	<br>
	 * 					登録位置が範囲外	<br>
	 *   								<br>
	 */
	public void add(IxneNoContainer ssc, int index)  throws Exception {
		//データチェック
		if (ssc == null) {
			//登録できない。
			throw(new Exception("引数「センサ設定」がnullのため登録できませんでした"));
		}
		// The index is checked against the array size only. A slot that is already in use is
		// overwritten without warning.
		if (index < 0 || IxneNoContainer.getMaxChannelCount() <= index) {
			//登録できない。
			throw(new Exception("範囲外の位置が指定されたため登録できませんでした (dataID=" + ssc.m_dataID + ")" +
								"(index=" + index + ")"));
		}

		// A container that is not a PI sensor passes the checks but nothing is registered or
		// created for it.
		if (1 == ssc.m_sensorType) {
			//PIセンサーの登録
			m_counterDataList[index].m_microLanIDCh.initialize(ssc.m_microLANIDCh.toString());
			m_worstDataList[index].m_dataID	= ssc.m_dataID;
			m_fileOperator.createCounter(m_counterDataList[index]);
			m_fileOperator.createWorst(m_worstDataList[index]);
		}
	}
	
	/**
	 * PIセンサ管理情報登録可能位置取得			<br>
	 *  												<br>
	 *   機能：										<br>
	 *     新しくPIセンサ管理情報を登録する位置を返す。	<br>
	 *   											<br>
	 *   パラメータ:								<br>
	 *   	なし									<br>
	 *   											<br>
	 *   戻り値：									<br>
	 *     登録可能位置 : 登録可能位置				<br>
	 *     -1			: 登録不可能				<br>
	*/
	public int getPiSensorManagementDataEndIndex() {
		int i;
		for (i = 0; i < IxneNoContainer.getMaxChannelCount(); i++) {
			// A slot counts as free when its MicroLAN ID is still the initial value. Since slots
			// are filled from the front, the first match is the end of the used area.
			if (m_counterDataList[i].m_microLanIDCh.m_microLANID.equals(MICROLANCONTAINER_ID_INITIALVALUE)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * PIカウンタ情報を取得する				<br>
	 *  														<br>
	 *   機能：												<br>
	 *     登録されたPIカウンタ情報を配列にして返す。				<br>
	 *   													<br>
	 *   パラメータ:										<br>
	 *     なし												<br>
	 *   													<br>
	 *   戻り値：											<br>
	 *     PIカウンタ配列 : 登録されたPIカウンタ情報			<br>
	 */
	public PiSensorCounterData[] getPiSensorCounterDataList() {
		// Each element is copied into a new object, so callers cannot change the kept state
		// through the result.
		PiSensorCounterData[] retList = new PiSensorCounterData[m_counterDataList.length];
		for (int ii=0;ii<retList.length;ii++) {
			retList[ii] = new PiSensorCounterData();
			retList[ii].set(m_counterDataList[ii]);				//全てクローンで返す。
		}
		return retList;
	}

	/**
	 * PI最大積算管理情報を取得する	<br>
	 * 								<br>
	 *  機能：						<br>
	 *    登録されたPI最大積算管理情報を配列にして返す。		<br>
	 *  							<br>
	 *  パラメータ:					<br>
	 *    なし						<br>
	 *  							<br>
	 *  戻り値：						<br>
	 *    PI最大積算管理情報配列 : 登録されたPI最大積算管理情報	<br>
	 */
	public PiSensorWorstData[] getPiSensorWorstDataList() {
		PiSensorWorstData[] retList = new PiSensorWorstData[m_worstDataList.length];
		for (int ii=0;ii<retList.length;ii++) {
			retList[ii] = new PiSensorWorstData();
			retList[ii].set(m_worstDataList[ii]);				//全てクローンで返す。
		}
		return retList;
	}

	/**
	 * 該当するPIセンサのカウンタ情報を取得する	<br>
	 * 							<br>
	 *  機能：					<br>
	 *    該当するPIセンサのカウンタ情報を返す。	<br>
	 *  						<br>
	 *  パラメータ:				<br>
	 *    dataID:				<br>
	 *  						<br>
	 *  戻り値：					<br>
	 *    PIカウンタ : PIカウンタ情報。得られない時はnull	<br>
	 */
	public PiSensorCounterData getPiSensorcCounterData(String dataID) {
		//対象データ情報を検索する
		int ii = searchCounterDataIndex(dataID);
		if (-1 == ii) {
			return null;
		}
		// A clone is returned, so changes made by the caller are not saved.
		return (PiSensorCounterData)m_counterDataList[ii].clone();
	}

	/**
	 *  PIセンサのカウンタ情報を初期化する		<br>
	 *  							<br>
	 *   機能：						<br>
	 *     PIセンサのカウンタ情報を初期化する		<br>
	 * 	 							<br>
	 *   パラメータ:						<br>
	 *     dataID:					<br>
	 * 								<br>
	 *   戻り値：					<br>
	 *     true :	初期化できた			<br>
	 *     false:	設定に問題があるか未設定	<br>
	 */
	public boolean resetPiSensorcCounterData(String dataID) {
		int ii = searchCounterDataIndex(dataID);
		if (-1 == ii) {
			//設定情報を取得する
			IxneNoContainer tmpssc = m_settingManager.getIxneNo(dataID);
			// The setting exists but no slot is loaded, as when a setting was added while running.
			// Only the file is reset here, and the result is still false.
			if (null != tmpssc && 1 == tmpssc.m_sensorType) {
				//動作中の設定未変更状態
				String idCh = tmpssc.m_microLANIDCh.toString();
				PiSensorCounterData tmppscd = new PiSensorCounterData();
				tmppscd.m_microLanIDCh.initialize(idCh);
				PiManagementFileOperator tmpFile = new PiManagementFileOperator();
				//ファイルの初期化処理
				tmpFile.updateCounter(tmppscd);
				//トレース出力
				m_trace.out(2, this.getClass().getName()+"/resetPiSensorcCounterData",
							 "PIセンサのカウンター情報ファイルを初期化しました " +
							 "ID_CH:" + idCh);
			}
			return false;
		}
		//対象カウンタ情報を初期化する。
		String idCh = m_counterDataList[ii].m_microLanIDCh.toString();	//中のMicroLAN IDをキープ
		m_counterDataList[ii].initialize();							//初期化して
		m_counterDataList[ii].m_microLanIDCh.initialize(idCh);			//IDを戻す	
		m_fileOperator.updateCounter(m_counterDataList[ii]);				//ファイル更新して
		m_trace.out(1, this.getClass().getName()+"/resetPiSensorcCounterData",
					 "カウンタデータを初期化しました " +
					 "dataID:" + dataID +
					 " / MicroLANID_Ch:" + idCh);
		return true;
	}

	/**
	 * PI最大積算日情報を取得する		<br>
	 *   								<br>
	 *   機能：							<br>
	 *     PI最大積算日情報を返す。		<br>
	 * 	 								<br>
	 *   パラメータ:							<br>
	 *     dataID:						<br>
	 * 									<br>
	 *   戻り値：						<br>
	 *     PI最大積算日情報 : 得られない時はnull	<br>
	 */
	public PiSensorWorstData getPiSensorWorstData(String dataID) {
		//対象データ情報を検索する
		int ii = searchWorstDataIndex(dataID);
		if (-1 == ii) {
			return null;
		}
		return (PiSensorWorstData)m_worstDataList[ii].clone();		
	}

	/**
	 *  PIセンサ測定値から該当センサの当日最初のデータを設定する		<br>
	 * 														<br>
	 *  機能：												<br>
	 *   	--本日の最初に収集したデータ--				<br>
	 *   	処理中のPIセンサのデータを現在日付に照し合わせ			<br>
	 *    	当日の最初の測定値を設定する。年初・月初のデータも必要に応じて更新する。	<br>
	 * 														<br>
	 *  パラメータ:											<br>
	 *    piData :		設定するデータ							<br>
	 *  													<br>
	 *  戻り値：											<br>
	 *    true : データ設定できた								<br>
	 *    false: 未設定または範囲外のデータ						<br>
	 */
	public boolean setTodayFirstData(PiSensorMeasurementData piData) {
		//対象データ情報のインデックスを取得
		int ii = searchCounterDataIndex(piData.m_dataID);
		if (-1 == ii) {
			//存在しないデータIDを設定しようとした
			m_trace.out(2, this.getClass().getName(),
						 "setTodayFirstData > invalid dataID:" + piData.m_dataID);
			return false;
		}
		//現在日時を取得
		Calendar currCal = Calendar.getInstance();
		currCal.setTime(piData.m_current.m_time);

		//設定済みの当日最初のデータの日時
		Calendar dayCal = Calendar.getInstance();
		dayCal.setTime(m_counterDataList[ii].m_todayFirstData.m_time);

		// A stored date later than the current one is not treated as the same day. This covers a
		// clock set back, so the value is replaced.
		if (dayCal.get(Calendar.YEAR) == currCal.get(Calendar.YEAR) &&
			dayCal.get(Calendar.MONTH) == currCal.get(Calendar.MONTH) &&
			dayCal.get(Calendar.DAY_OF_MONTH) == currCal.get(Calendar.DAY_OF_MONTH) &&	
			dayCal.after(currCal) == false )
		{
			//同日のデータが設定済みなので、ここまで
			return true;
		}

		//本日のデータを更新する。
		m_trace.out(1, this.getClass().getName(),
					 "TodayFirst:" + m_counterDataList[ii].m_todayFirstData.m_value + " -> " + piData.m_current.m_value);
		m_counterDataList[ii].m_todayFirstData.set(piData.m_current);
		
		//年初・月初のデータも更新
		Calendar yearCal = Calendar.getInstance();
		yearCal.setTime(m_counterDataList[ii].m_yearFirstData.m_time);

		Calendar monthCal = Calendar.getInstance();	//月初用
		monthCal.setTime(m_counterDataList[ii].m_monthFirstData.m_time);
		// A year rollover also resets the month, so both year and month data are set together.
		if (yearCal.get(Calendar.YEAR) <  currCal.get(Calendar.YEAR) ||		//年初データが昨年以前
			yearCal.after(currCal) == true )	//年初データが現在より後の日時
		{	
			//年初データ・月初データを更新する
			m_trace.out(1, this.getClass().getName(),
						 "YearFirst:" + m_counterDataList[ii].m_yearFirstData.m_value + " -> " + piData.m_current.m_value);
			m_counterDataList[ii].m_yearFirstData.set(piData.m_current);
			m_trace.out(1, this.getClass().getName(),
						 "MonthFirst:" + m_counterDataList[ii].m_monthFirstData.m_value + " -> " + piData.m_current.m_value);
			m_counterDataList[ii].m_monthFirstData.set(piData.m_current);			
		} else if (monthCal.get(Calendar.MONTH) < currCal.get(Calendar.MONTH) ||			//もしくは先月以前 
				   monthCal.after(currCal) == true	)	//月初データが現在より後の日時
		{
			m_trace.out(1, this.getClass().getName(),
						 "MonthFirst:" + m_counterDataList[ii].m_monthFirstData.m_value + " -> " + piData.m_current.m_value);
			//月初データを更新						
			m_counterDataList[ii].m_monthFirstData.set(piData.m_current);
		} 
		//ファイル更新しておく
		m_fileOperator.updateCounter(m_counterDataList[ii]);
		return true;
	}

	/**
	 *  PIセンサ測定値から周期初期値を設定する		<br>
	 * 										<br>
	 *  パラメータ:							<br>
	 *    piData :		設定するデータ			<br>
	 *  										<br>
	 *  戻り値：								<br>
	 *    true : データ設定できた					<br>
	 *    false: 未設定または範囲外のデータ			<br>
	 */
	public boolean setPeriodFirstData(PiSensorMeasurementData piData) {
		//対象データ情報のインデックスを取得
		int ii = searchCounterDataIndex(piData.m_dataID);
		if (-1 == ii) {
			//存在しないデータIDを設定しようとした
			m_trace.out(2, this.getClass().getName(),
						 "setPeriodFirstData > invalid dataID:" + piData.m_dataID);
			return false;
		}
		//周期初期値のデータを更新する。
		m_trace.out(1, this.getClass().getName(),
					 "PeriodFirst:" + m_counterDataList[ii].m_periodFirstData.m_value + " -> " + piData.m_current.m_value);
		m_counterDataList[ii].m_periodFirstData.set(piData.m_current);
		//ファイル更新しておく
		m_fileOperator.updateCounter(m_counterDataList[ii]);
		return true;
	}

	/**
	 *  センサ測定値から初回測定データを設定する		<br>
	 * 															<br>
	 *  機能：													<br>
	 *   	初回測定値が未設定の場合のみ設定する				<br>
	 *  														<br>
	 *  パラメータ:												<br>
	 *    piData :		設定するデータ								<br>
	 *  														<br>
	 *  戻り値：												<br>
	 *    true : データ設定の処理が行われた						<br>
	 *    false: 未設定または範囲外のデータ	<br>
	 */
	public boolean setFirstMeasurementData(PiSensorMeasurementData piData) {
		//対象データ情報のインデックスを取得
		int ii = searchCounterDataIndex(piData.m_dataID);
		if (-1 == ii) {
			//存在しないデータIDを設定しようとした
			m_trace.out(2, this.getClass().getName(),
						 "setFirstMeasurementData > invalid dataID:" + piData.m_dataID);
			return false;
		}
		//初回測定値のデータを更新する。
		if (0 == m_counterDataList[ii].m_firstMeasurementData.m_time.getTime()) {	
			//時間が初期化時と同じ値の場合更新しとく
			m_trace.out(1, this.getClass().getName(),
						 "FirstMeasure:" + m_counterDataList[ii].m_firstMeasurementData.m_value + 
						 " -> " + piData.m_current.m_value);
			m_counterDataList[ii].m_firstMeasurementData.set(piData.m_current);
		
			//１回だけ更新すれば良いのでファイルに書きこんでおく
			m_fileOperator.updateCounter(m_counterDataList[ii]);				
		}
		return true;
	}
	
	/**
	 * 当日の積算量を最大積算記録に設定する								<br>
	 *																		<br>
	 *   機能 ：															<br>
	 *      記録済みのデータと現在の積算量を比べ上書き処理を行う			<br>
	 *  																	<br>
	 *  パラメータ ：														<br>
	 *  	piData :		設定するデータ										<br>
	 *  																	<br>
	 *  戻り値 ：															<br>
	 *  	true：	データ設定成功												<br>
	 *      false：	データ設定失敗												<br>
	 */
	public boolean setTodayTotalVal(PiSensorMeasurementData piData) {
		// A measurement with a collection error is never ranked.
		if (piData.m_current.m_isError == true) {
			return false;	// 収集エラーが発生している場合は以降の処理を実施しない
		}
		
		// A new object is created on each call because it is stored directly into the array
		// further down.
		MeasurementData data = new MeasurementData();
		
		//対象データ情報のインデックスを取得
		int ii = searchWorstDataIndex(piData.m_dataID);
		if (-1 == ii) {
			//存在しないデータIDを設定しようとした
			m_trace.out(2, this.getClass().getName(),
						 "setTodayTotalVal > invalid dataID:" + piData.m_dataID);
			return false;
		}
		
		//現在の積算量を取得!!
		PiSensorValCalculator piCalc = new PiSensorValCalculator(piData);
		data.m_value = piCalc.getNowKWh();
		// The record is dated by today's first data, not by the current time, so deleteWorstData
		// matches it by day.
		data.m_time.setTime(piData.m_todayFirstData.m_time.getTime());
		data.m_isError = false;
		
		// The list is kept in descending order. The first entry that is less than or equal to
		// today's value is the insert position, lower entries shift down one, and the last entry
		// is dropped. For example, [9,7,5] with 8 becomes [9,8,7].
		for (int ch=0; ch < m_systemBehavior.getPIWorstDemandDateCount(); ch++) {
				if ( m_worstDataList[ii].m_worstDayTotalData[ch].m_value <= data.m_value) {
					//今日の量が記録の日より多かった
					for (int jj = m_systemBehavior.getPIWorstDemandDateCount()-1; ch < jj; jj--) {
						//下位の記録をひとつずつ下にずらし、最下位の値を消す
						m_worstDataList[ii].m_worstDayTotalData[jj].set(m_worstDataList[ii].m_worstDayTotalData[jj-1]);
					}
					m_worstDataList[ii].m_worstDayTotalData[ch] = data;
					
					m_trace.out(1, this.getClass().getName(),
								"setTodayTotalVal > today data is worst " + (ch+1));
					
					//ファイル更新しておく
					m_fileOperator.updateWorst(m_worstDataList[ii]);
					return true;
				}
			}
		// Returns true even when today's value does not make the list.
		return true;
	}

	/**
	 * 最大積算データを削除								<br>
	 *																			<br>
	 *   機能 ：																<br>
	 *      指定日の最大積算記録を削除し、以降の記録を詰める				<br>
	 *  																		<br>
	 *  パラメータ ：															<br>
	 *  	delDate :	削除する日												<br>
	 */
	public void deleteWorstData(Date delDate) {
		for (int ii=0; ii < IxneNoContainer.getMaxChannelCount(); ii++) {
			// Worst slots are packed from the front, so the first empty dataID ends the search.
			if ("".equals(m_worstDataList[ii].m_dataID) ) {
				//設定が存在しないときは以降は空なので終了
				return;
			}
				
			//削除すべき日が存在するかをチェックする
			for (int jj=0; jj < m_worstDataList[ii].m_worstDayTotalData.length; jj++) {
				if (UtilityFacade.isSameDay(delDate, m_worstDataList[ii].m_worstDayTotalData[jj].m_time, false)) {
					//削除すべき日のデータをみつけた
					for (; jj < m_worstDataList[ii].m_worstDayTotalData.length - 1; jj++) {
						//データを一つ詰める
						m_worstDataList[ii].m_worstDayTotalData[jj].set(m_worstDataList[ii].m_worstDayTotalData[jj+1]);
						m_worstDataList[ii].m_worstDayTotalData[jj+1].initialize();
					}
					m_worstDataList[ii].m_worstDayTotalData[jj].initialize();
					//ファイル更新しておく
					m_fileOperator.updateWorst(m_worstDataList[ii]);
					break;
				}			
			}
		}
	}
	
	/**
	 * 該当センサの最大積算日のリストを取得する							<br>
	 *   																	<br>
	 *  機能 :																<br>
	 *  	設定データのセンサIDでPI管理データを検索し										<br>
	 *  	存在すれば過去最大積算日のリストを返し、									<br>
	 *  	存在しなければ初期化されたリストを返す。							<br>
	 *  																	<br>
	 *  パラメータ :														<br>
	 *  	dataID	 :	センサの呼び出しID										<br>
	 *  																	<br>
	 *  戻り値 ：															<br>
	 *      過去最大積算日のリスト											<br>
	 */
	public Date[] getWorstDateList(String dataID) {
		//過去データインデックスを取得
		int dataIndex = searchWorstDataIndex( dataID );
		int size = m_systemBehavior.getPIWorstDemandDateCount();
		
		//初期化しておく
		Date[] retDate	= new Date[size];
		for (int ii=0; ii < size; ii++) {
			retDate[ii] = new Date();
		}
		if (-1 == dataIndex) {
			//存在しないデータIDを設定しようとした
			m_trace.out(2, this.getClass().getName(),
						 "getPiSensorWorstDateList > invalid dataID:" + dataID);
			return retDate;
		}
		for (int ii=0; ii < size; ii++) {
			retDate[ii].setTime(m_worstDataList[dataIndex].m_worstDayTotalData[ii].m_time.getTime());
		}
		return retDate;
	}
		
	/**
	 * ＰＩセンサ管理情報を削除する	<br>
	 *								<br>
	 *  機能：						<br>
	 *    設定にある管理情報を削除する	<br>
	 * 								<br>
	 * 	パラメータ:					<br>
	 * 	 idCh:						<br>
	 * 								<br>
	 *   戻り値：					<br>
	 *     処理結果					<br>
	 */
	public boolean deleteData(MicroLANContainer idCh) {
		boolean 					result = false;
		int		index_counter	= -1;
		int		index_worst	= -1;
		String 	dataID = m_settingManager.getDataID(idCh);
		
		//カウンタから削除する情報を検索する
		if (null != m_counterDataList) {
			for (int ii=0; ii < IxneNoContainer.getMaxChannelCount(); ii++) {
				// The counter list is searched by ID/channel, while the worst list below is
				// searched by the dataID mapped from it. The two can sit at different indices.
				if (m_counterDataList[ii].m_microLanIDCh.equals(idCh)) {
					//IDが一致したので、削除
					result = m_fileOperator.deleteFile(m_counterDataList[ii]);
					if (false == result) {
						m_trace.out(2, this.getClass().getName() + "/deleteData",
								"データファイルの削除に失敗しました " +
								"ID >" + idCh.toString());
					}
					index_counter = ii;
					break;
				}
			}
		}
		//最大積算を検索する
		if (null != m_worstDataList && !dataID.equals("") ) {
			for (int ii=0; ii < IxneNoContainer.getMaxChannelCount(); ii++) {
				if (m_worstDataList[ii].m_dataID.equals(dataID)) {
					//IDが一致したので、削除
					result = m_fileOperator.deleteFile(m_worstDataList[ii]);
					if (false == result) {
						m_trace.out(2, this.getClass().getName() + "/deleteData",
								"データファイルの削除に失敗しました " +
								"ID >" + dataID);
					}
					index_worst = ii;
					break;
				}
			}
		}
		//カウンタから削除された項目を削除
		if ( index_counter != -1){
			// Later entries shift toward the front so the list stays packed, which the empty-slot
			// checks elsewhere depend on. Clones are stored, so neighbouring slots never share an
			// object.
			for (int ii = index_counter; ii < IxneNoContainer.getMaxChannelCount()-1; ii++) {
			//データ詰める
				m_counterDataList[ii] = (PiSensorCounterData)m_counterDataList[ii+1].clone();	
			}
			m_counterDataList[IxneNoContainer.getMaxChannelCount()-1].initialize();
		}
		else {
			m_trace.out(2, this.getClass().getName() ,
								"deleteData:" + idCh.m_microLANID + "のファイルが存在しません。" );		
		}
		//最大積算から削除された項目を削除
		if ( index_worst != -1){
			for (int ii = index_worst; ii < IxneNoContainer.getMaxChannelCount()-1; ii++) {
			//データ詰める
				m_worstDataList[ii] = (PiSensorWorstData)m_worstDataList[ii+1].clone();	
			}
			m_worstDataList[IxneNoContainer.getMaxChannelCount()-1].initialize();
			// True is returned whether or not a worst entry or file was found.
			return true;
		}
		else {
			m_trace.out(2, this.getClass().getName() ,
								"deleteData:" + dataID + "のファイルが存在しません。" );	
			return true;
		}

	}

	/**
	 * dataIDに該当するカウンタ情報の格納インデックス取得	<br>
	 *											<br>
	 *  機能：									<br>
	 *    カウンタ管理情報から該当情報を検索する		<br>
	 * 									<br>
	 *  パラメータ:
	 *    dataID :		検索dataID				<br>
	 *   										<br>					 
	 *  戻り値 :
	 *    正常         :  検索できたインデックス値	<br>
	 *    範囲外        : -1					<br>
	 */
	private int searchCounterDataIndex(String dataID){	
		// A dataID is resolved to its ID/channel through the settings, so a dataID with no setting
		// is never found, even if a slot holds data for it.
		IxneNoContainer setting = m_settingManager.getIxneNo(dataID);
		if (null == setting) {
			//設定が存在しない
			return -1;
		}
		m_trace.out(1, this.getClass().getName() + "/searchCounterDataIndex",
					 "PIカウンタ情報検索 > dataID: " + dataID +
					 " MicroLANID_Ch:" + setting.m_microLANIDCh.toString());
		return searchCounterDataIndex(setting.m_microLANIDCh);
	}
	/**
	 * dataIDに該当する最大積算日情報の格納インデックス取得	<br>
	 *										<br>
	 * 機能：								<br>
	 *   最大積算日情報から該当情報を検索する	<br>
	 * 									<br>
	 * パラメータ:							<br>
	 *   dataID :		検索dataID			<br>
	 * 									<br>					 
	 * 戻り値 :								<br>
	 *   正常         :  検索できたインデックス値	<br>
	 *   範囲外        : -1					<br>
	 */
	private int searchWorstDataIndex(String dataID){	
		for (int ii=0;ii < IxneNoContainer.getMaxChannelCount();ii++) {
			// dataID is the receiver here, so a null dataID throws.
			if (dataID.equals(m_worstDataList[ii].m_dataID)) {
				//検索が一致したので、index返して終了
				return ii;
			}
		}
		m_trace.out(1, this.getClass().getName() + "/searchWorstDataIndex",
						"該当のPI最大積算日情報は存在しません DataID > " + dataID);
		return -1;
	}

	/**
	 * ID_CHに該当するカウンタ情報の格納インデックス取得	<br>
	 *										<br>
	 *  機能：									<br>
	 *    カウンタ管理情報から該当情報を検索する		<br>
	 *  									<br>
	 *  パラメータ:							<br>
	 *    MicroLANID_Ch:	検索ID				<br>
	 * 									<br>					 
	 *  戻り値 :							<br>
	 *    正常         :  検索できたインデックス値	<br>
	 *    範囲外        : -1					<br>
	 */
	private int searchCounterDataIndex(MicroLANContainer idCh){	
		for (int ii=0;ii < IxneNoContainer.getMaxChannelCount();ii++) {
			if (m_counterDataList[ii].m_microLanIDCh.equals(idCh)) {
				//検索が一致したので、index返して終了
				return ii;
			}			
		}
		//発見できなかった
		m_trace.out(1, this.getClass().getName() + "/searchCounterDataIndex",
						"該当のPIカウンタ管理情報は存在しません ID_Ch > " + idCh.toString());
		return -1;
	}
}
