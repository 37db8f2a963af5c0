/*
 * Holds axis scale settings (min, max, tick interval, tick count and unit) and derives
 * round-numbered ones from a data range.
 */
import java.math.BigDecimal;

public class GraphParam{
	public double scaleMin = 0.0;		// 目盛最小値
	public double scaleMax = 10.0;		// 目盛最大値
	public double scaleInterval = 1.0;	// 目盛間隔
	public BigDecimal bdScaleInterval = new BigDecimal("1");
	public int scaleCount = 10;			// 目盛分割数
	public String scaleUnit = "";		// 目盛単位文字列
	
	// コンストラクタ 初期値のまま
	GraphParam(){
	}

	// コンストラクタ max,minからスケールパラメータも設定
	GraphParam(double minval,double maxval){
		try {
			init(minval,maxval);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public GraphParam GetCopy(){
		GraphParam gparam = new GraphParam();
		gparam.scaleMin = this.scaleMin;		// 目盛最小値
		gparam.scaleMax = this.scaleMax;		// 目盛最大値
		gparam.scaleInterval = this.scaleInterval;	// 目盛間隔
		gparam.scaleCount = this.scaleCount;		// 目盛分割数
		gparam.bdScaleInterval = this.bdScaleInterval;
		gparam.scaleUnit = this.scaleUnit;
		return gparam;
	}


	// スケールパラメータ生成メソッド
	void init(double minval,double maxval){
		long tInterval=1, tMax, tMin=0;
		long tScaleMax=10, tScaleMin=0;
		int tScaleCount=1;
		long m10,valWidth;
		double POW = 1000000.0;
		
		// Values are scaled to millionths and truncated to long so the step arithmetic runs on
		// integers.
		tMax = (long)(maxval * POW);
		tMin = (long)(minval * POW); 
		valWidth = tMax - tMin;
		// A negative width leaves the current values untouched.
		if(valWidth<0) return;
		
		// m10 becomes the smallest power of ten, at least 10, that is not below the width; the
		// step is a tenth of it, or a fiftieth or twentieth for narrower ranges. Example: 0 to 3.7
		// gives a width of 3,700,000 and m10 of 10,000,000, so the step is 0.5, min 0, count 8 and
		// max 4.0.
		for( m10=10; m10 < valWidth; m10 *= 10) {};
		
		tInterval = m10/10;
		if(valWidth < m10/5 ){
			tInterval = m10/50;
		}else if( valWidth < m10/2 ){
			tInterval = m10/20;
		}
		if(tInterval == 0 ) tInterval = 1;

		tScaleMin = (long)Math.floor((double)tMin/tInterval) * tInterval;
		for(tScaleCount=1; tScaleMin + tInterval * tScaleCount < tMax; tScaleCount++);
		tScaleMax = tScaleMin + tInterval * (long)tScaleCount;

		scaleCount = tScaleCount;
		scaleInterval = (double)tInterval/POW;
		scaleMax = (double)tScaleMax/POW;
		scaleMin = (double)tScaleMin/POW;
		bdScaleInterval = new BigDecimal(tInterval).divide( new BigDecimal(POW) );

	}

}
