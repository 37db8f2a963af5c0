/*
 * Holds a fixed row of report columns and turns them into CSV lines: titles, data IDs, one demand
 * line per time slot, and summary lines for totals, maxima and rates. Each line method walks every
 * column in order. It appends the separator after every value but the last and the terminator
 * after the last, and returns an empty string if anything throws. The range helpers sum, or take
 * the maximum of, one slot across a span of columns, counting only valid entries. Rates are
 * percentages of the first column's total.
 */
package dailyReport;

import common.SystemBehavior;
import common.UtilityFacade;

/**
 * 日報レコード管理構造体<br>
 */
public class DemandDailyReportColumns 
{
	/*
	 * カラム
	 */
	public DemandDailyReportColumn[]		m_column;
	private static final int DECIVAL_PLACES	= SystemBehavior.getInstance().getRoundOffScale();

	/**
	 * コンストラクタ
	 */
	public DemandDailyReportColumns(int colCount)
	{
		super();
		// Every entry is filled here, so the line methods never see a null column; a colCount of 0
		// gives an empty array, and then each line method returns an empty string.
		m_column = new DemandDailyReportColumn[colCount];
		for( int i = 0 ; i < m_column.length ; i++ )
		{
			m_column[i] = new DemandDailyReportColumn();
		}
	}
	
	/**
	 * 求めた積算値の段積み計算を行う.
	 * 文字列の中での計算と違って有効データのみを計算する
	 * @return CSV中の1カラムの方向積算値
	 */
	public String getSumRow(int timeRec, int startCollumn, int columnCount )
	{
		String ret = "";

		try
		{
			double demand = 0.0;
			boolean bMeasure = false;
			
			// The span runs from startCollumn up to but excluding startCollumn + columnCount; a
			// span past the array end throws, and the catch returns an empty string.
			for( int i = startCollumn ; i < startCollumn + columnCount ; i++ )
			{
				// 有効なレコードのみ計算
				if( m_column[i].m_valid[timeRec] )
				{
					demand += m_column[i].getValDemand(timeRec);
					bMeasure = true;
				}
			}

			if(bMeasure)
				ret = UtilityFacade.getOutputString(demand);
		}
		catch(Exception e)
		{
			ret = "";
		}

		return ret;
	}

	/**
	 * 指定範囲のカラムの最大値を求める.
	 * 有効データのみを対象とする
	 * @return 最大値
	 */
	public String getMaxRow(int timeRec, int startCollumn, int columnCount )
	{
		String ret = "";

		try
		{
			double Max = Double.MIN_VALUE;
			boolean bMeasure = false;
			
			for( int i = startCollumn ; i < startCollumn + columnCount ; i++ )
			{
				// 有効なレコードのみ計算
				if( m_column[i].m_valid[timeRec] )
				{
					if(Max < m_column[i].getValDemand(timeRec)) Max = m_column[i].getValDemand(timeRec);
					bMeasure = true;
				}
			}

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
	 * 日報ファイルの題名行の一行分を取得する
	 */
	public String getTitleLineText( int timeRec, String Separator, String Terminator )
	{
		try
		{
			StringBuffer sb = new StringBuffer();
	
			for( int i = 0 ; i < m_column.length ; i++ )
			{
				if( i < m_column.length -1 )
					sb.append( m_column[i].m_title ).append( Separator );
				else
					sb.append( m_column[i].m_title ).append( Terminator );
			}
			return sb.toString();
		}
		catch(Exception e)
		{
			return "";
		}
	}
	
	/**
	 * 日報ファイルのデータID行の一行分を取得する
	 */
	public String getDataIDLineText( int timeRec, String Separator, String Terminator )
	{
		try
		{
			StringBuffer sb = new StringBuffer();
			String s = "";
			
			for( int i = 0 ; i < m_column.length ; i++ )
			{
				s = m_column[i].m_dataID;
				if( i < m_column.length -1 )
					sb.append( s ).append( Separator );
				else
					sb.append( s ).append( Terminator );
			}
			return sb.toString();
		}
		catch(Exception e)
		{
			return "";
		}
	}
	
	/**
	 * 日報ファイルのプロファイル行の一行分を取得する
	 */
	public String getDemandLineText( int timeRec, String Separator, String Terminator )
	{
		try
		{
			StringBuffer sb = new StringBuffer();
			String s = "";
			
			for( int i = 0 ; i < m_column.length ; i++ )
			{
				s = m_column[i].getStrDemand(timeRec);
				if( i < m_column.length -1 )
					sb.append( s ).append( Separator );
				else
					sb.append( s ).append( Terminator );
			}
			return sb.toString();
		}
		catch(Exception e)
		{
			return "";
		}
	}
	
	/**
	 * 日報ファイルの総積算行の一行分を取得する
	 */
	public String getSumLineText( String Separator, String Terminator )
	{
		try
		{
			StringBuffer sb = new StringBuffer();
			String data = "";
			
			/// 最大値あてこみ用
			double max = 0.0;
			double dData = 0.0;
			boolean bMeasure = false;
			
			for( int i = 0 ; i < m_column.length ; i++ )
			{
				// A max-type column prints the largest total seen so far among the same-used
				// columns to its left, so it must come after them in the array; with none measured
				// it prints blank.
				if( m_column[i].m_ColumnType == DemandDailyReportColumn.COLUMN_MAX )
				{
					if( bMeasure )
						data = UtilityFacade.getOutputString(max);
					else
						data = "";
				}
				else
				{
					if( m_column[i].m_ColumnType == DemandDailyReportColumn.COLUMN_SAME_USED )
					{
						// Example: same-used totals of 30 and then 45, placed before a max column,
						// make that column print 45.
						data = m_column[i].getTotalVal();
						if( data != "" )
						{
							bMeasure = true;
							dData = Double.parseDouble(data);
							if( dData > max )
								max = dData;
						}
					}
					else
					{
						data = m_column[i].getTotalVal();
					}
				}
					
				
				if( i < m_column.length -1 )
					sb.append( data ).append( Separator );
				else
					sb.append( data ).append( Terminator );
			}
			return sb.toString();
		}
		catch(Exception e)
		{
			return "";
		}
	}

	/**
	 * 日報ファイルの最大値行の一行分を取得する
	 */
	public String getMaxLineText( String Separator, String Terminator )
	{
		try
		{
			StringBuffer sb = new StringBuffer();
			String data = "";
			
			for( int i = 0 ; i < m_column.length ; i++ )
			{
				// Unlike the sum line, each column prints its own slot maximum rather than an
				// aggregate.
				data = m_column[i].getMax();
					
				if( i < m_column.length -1 )
					sb.append( data ).append( Separator );
				else
					sb.append( data ).append( Terminator );
			}
			return sb.toString();
		}
		catch(Exception e)
		{
			return "";
		}
	}
	
	/**
	 * 日報ファイルの需要率行の一行分を取得する
	 */
	public String getRateLineText( String Separator, String Terminator)
	{
		try
		{
			StringBuffer sb = new StringBuffer();
			double baseValue = 0.0;
			String data = "";
			String zero = UtilityFacade.getOutputString(0.0);
			// Column 0's total is the base for every rate; if it is empty, the whole line is
			// separators with blank values.
			String sum = m_column[0].getTotalVal();
			
			/// 最大値あてこみ用
			double max = 0.0;
			double dData = 0.0;
			boolean bMeasure = false;

			if( sum != "" )
			{
				baseValue = Double.parseDouble(sum);
				for( int i = 0 ; i < m_column.length ; i++ )
				{
					if( m_column[i].m_ColumnType == DemandDailyReportColumn.COLUMN_MAX )
					{
						data = "";
					}
					else if( m_column[i].m_ColumnType == DemandDailyReportColumn.COLUMN_OTHER_LINE )
					{
						data = zero;
					}
					else if( m_column[i].m_ColumnType == DemandDailyReportColumn.COLUMN_RECEIVE_LINE )
					{
						// Receive-line columns print a fixed 100 and other-line columns print
						// zero, without calling getRate.
						data = UtilityFacade.getOutputString(100.0);
					}
					else if( sum.equals(zero) )
					{
						// 基準値が0の場合は、0をセットする
						data = zero;
					}
					else
					{
						// This is reached only when the base text differs from the formatted zero.
						// Example: a base of 200 and a column total of 50 give 25.
						data = m_column[i].getRate(baseValue);
						if( m_column[i].m_ColumnType == DemandDailyReportColumn.COLUMN_SAME_USED )
						{
							if( data != "" )
							{
								bMeasure = true;
								dData = Double.parseDouble(data);
								if( dData > max )
									max = dData;
							}
						}
					}
						
					if( i < m_column.length -1 )
						sb.append( data ).append( Separator );
					else
						sb.append( data ).append( Terminator );
				}
			}
			else
			{
				data = "";
				for( int i = 0 ; i < m_column.length ; i++ )
				{
					if( i < m_column.length -1 )
						sb.append( data ).append( Separator );
					else
						sb.append( data ).append( Terminator );
				}
			}
			return sb.toString();
		}
		catch(Exception e)
		{
			return "";
		}
	}
}
