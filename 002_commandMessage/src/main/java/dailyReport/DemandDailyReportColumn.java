/*
 * Holds one report column: a title, a data ID, a fixed number of per-slot demand values each with
 * a validity flag, and a running total in m_nowKWh. Values come in through setDemand and leave as
 * CSV text. Slots not marked valid are skipped by the max and sum helpers and print as empty
 * strings. An exception in any getter yields an empty string or 0.0 instead of propagating.
 */
package dailyReport;

import common.UtilityFacade;

/**
 * 日報のカラムデータ管理構造体<br>
 * カラムのタイトルや、カラムに展開すべきリソースデータIDも管理する。<br>
 */
public class DemandDailyReportColumn 
{
	/// カラム内の計測データの種別
	public static final int COLUMN_RECEIVE_LINE	=	1;
	public static final int COLUMN_SAME_USED	=	2;
	public static final int COLUMN_OTHER_USED	=	3;
	public static final int COLUMN_MAX			=	4;
	public static final int COLUMN_OTHER_LINE	=	5;
	public int	m_ColumnType = 0;
	
	/// 無効なデータを処理するための定数宣言
	private static final double	INVALID_VALUE	=	Double.NEGATIVE_INFINITY;
	/**
	 * Number of time slots per column; every array here is sized by it, so timeRec must stay in
	 * 0..47.
	 */
	private static final int DEMAND_TIMES		=	48;
	
	public	String		m_title;	// データ名称
	public	String		m_dataID;	// 対応するID
	/*
	 * カラム内情報	
	 */
	// 有効性
	public	boolean[]		m_valid		=	new boolean[DEMAND_TIMES];
	// 需要
	private	double[]		m_demand 	= new double[DEMAND_TIMES];
	// 積算値
	public	double		m_nowKWh	= INVALID_VALUE;

	/**
	 * デフォルトコンストラクタ
	 */
	public DemandDailyReportColumn()
	{
		super();
		initialize();
	}
	
	/**
	 * 積算値をリセットして、データを無効にする
	 */
	public void initialize()
	{
		m_title ="";
		m_dataID="";
		
		for( int i = 0 ; i < DEMAND_TIMES ; i++ )
		{
			m_valid[i]	= false;
			// Resetting clears validity, so every getter prints a blank until setDemand marks a
			// slot valid again.
			m_demand[i]	= INVALID_VALUE;
		}
		m_nowKWh = INVALID_VALUE;
	}
	
	/**
	 * CSVボディの文字列を取得
	 * @return CSV中の1カラムの文字列
	 */
	public String getStrDemand(int timeRec)
	{
		String ret = "";

		try
		{
			double	nowDemand = 0.0;

			// 有効なデータ場合のみ、値をセットする
			if( m_valid[timeRec] )
			{
				nowDemand = m_demand[timeRec];
				ret = UtilityFacade.getOutputString(nowDemand);
			}
		}
		catch(Exception e)
		{
			ret = "";
		}

		return ret;
	}

	/**
	 * 測定データ数値を取得
	 * @return 需要データ数値
	 */
	public double getValDemand(int timeRec)
	{
		double	nowDemand = 0.0;

		try
		{
			// 有効なデータ場合のみ、値をセットする
			if( m_valid[timeRec] )
			{
				nowDemand = m_demand[timeRec];
			}
		}
		catch(Exception e)
		{
			nowDemand = 0.0;
		}

		return nowDemand;
	}

	/**
	 * 測定したデータを設定する
	 * @param valid		設定データが有効かどうか
	 * @param timeRec	計測タイミング(０オリジン)
	 * @param demand	有効時の測定値
	 */
	public void setDemand( boolean valid, int timeRec, double demand )
	{
		// There is no bounds check here: a timeRec outside 0..47 throws
		// ArrayIndexOutOfBoundsException to the caller, whereas the getters catch it.
		m_valid[timeRec] = valid;
		m_demand[timeRec] = demand;
	}

	/**
	 * カラム内の計測データの種別を設定する
	 * @param type 種別
	 */
	public void setColumnType( int type )
	{
		m_ColumnType = type;
	}

	/**
	 * 有効データの最大値を求める
	 * @return CSV中の1カラムの最大値
	 */
	public String getMax()
	{
		String ret = "";

		try
		{
			double Max = Double.MIN_VALUE;
			boolean bMeasure=false;
			
			// 最大値を取得する
			for( int i = 0 ; i < DEMAND_TIMES ;i++ )
			{
				if( m_valid[i] )
				{
					if(Max < m_demand[i]) Max = m_demand[i];
					bMeasure = true;
				}
			}

			// bMeasure keeps an all-invalid column blank rather than printing the starting value.
			if(bMeasure)
				ret = UtilityFacade.getOutputString(Max);
		}
		catch(Exception e)
		{
			ret = "";
		}

		return ret;
	}
	
	/**
	 * 求めた積算値の段積み計算を行う
	 * @return CSV中の1カラムの方向積算値
	 */
	public String getSum()
	{
		String ret = "";
		
		try
		{
			double sum = 0.0;
			boolean bMeasure = false;
			
			// 積算値を取得する
			for( int i = 0 ; i < DEMAND_TIMES ;i++ )
			{
				if( m_valid[i] )
				{
					// Example: valid slots holding 1.5 and 2.5, with the rest invalid, give a sum
					// of 4.0; invalid slots add nothing.
					sum += m_demand[i];
					bMeasure = true;
				}
			}

			if(bMeasure)
				ret = UtilityFacade.getOutputString(sum);
		}
		catch(Exception e)
		{
			ret = "";
		}
		
		return ret;
	}
	
	/**
	 * 積算値の文字列を取得する
	 * @return CSV中の1カラムの積算値
	 */
	public String getTotalVal()
	{
		return UtilityFacade.getOutputString(m_nowKWh);
	}
	
	/**
	 * 積算値と基準値との比率を求める
	 * @return CSV中の1カラムの需要率
	 */
	public String getRate( double baseValue )
	{
		String ret = "";

		try
		{
			String strSum = getTotalVal();
			// The total makes a round trip through its text form; a total of zero or less prints
			// "0" without dividing.
			if( strSum != "" )
			{
				double sum;
				sum = Double.parseDouble(strSum);
				if( sum <= 0.0 )
				{
					ret = "0";
				}
				else
				{
					// Example: a total of 50 against a base of 200 gives 50 / 200 * 100 = 25
					// percent.
					double rate = sum / baseValue * 100.0;
					ret = UtilityFacade.getOutputString(rate);
				}
			}
		}
		catch(Exception e)
		{
			ret = "";
		}

		return ret;
	}
}
