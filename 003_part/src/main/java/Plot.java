/*
 * Stores one hit area, a rectangle from (x1,y1) to (x2,y2), with its value, time and name labels,
 * the indices it belongs to and a mouse position; containsPt tests a point against it and getCopy
 * duplicates every field.
 */
import java.awt.Point;

public class Plot {
	/**
	 * With the corners at NEGATIVE_INFINITY, containsPt never matches, since no point is at or
	 * below x2.
	 */
	double x1 = Double.NEGATIVE_INFINITY;
	double x2 = Double.NEGATIVE_INFINITY;
	double y1 = Double.NEGATIVE_INFINITY;
	double y2 = Double.NEGATIVE_INFINITY;
	String strVal = "";
	String strTime = "";
	String strName = "";
	int groupindex = 0;
	int sensorindex = 0;
	int dataindex = 0;
	int mouseX = 0;
	int mouseY = 0;

	Plot() {
		init();
	}

	Plot(double xx1, double yy1, double xx2, double yy2, String sVal, String sTime) {
		x1 = xx1;
		y1 = yy1;
		x2 = xx2;
		y2 = yy2;
		strVal = sVal;
		strTime = sTime;
	}

	Plot(double xx1, double yy1, double xx2, double yy2, String sVal, String sTime, String sName) {
		x1 = xx1;
		y1 = yy1;
		x2 = xx2;
		y2 = yy2;
		strVal = sVal;
		strTime = sTime;
		strName = sName;
	}

	void init() {
		x1 = Double.NEGATIVE_INFINITY;
		x2 = Double.NEGATIVE_INFINITY;
		y1 = Double.NEGATIVE_INFINITY;
		y2 = Double.NEGATIVE_INFINITY;
		strVal = "";
		strTime = "";
		strName = "";
		groupindex = 0;
		sensorindex = 0;
		dataindex = 0;
		mouseX = 0;
		mouseY = 0;
	}

	public Plot getCopy() {
		Plot newplot = new Plot();
		
		newplot.x1 = x1;
		newplot.x2 = x2;
		newplot.y1 = y1;
		newplot.y2 = y2;
		newplot.strVal = strVal;
		newplot.strTime = strTime;
		newplot.strName = strName;
		newplot.groupindex = groupindex;
		newplot.sensorindex = sensorindex;
		newplot.dataindex = dataindex;
		newplot.mouseX = mouseX;
		newplot.mouseY = mouseY;
		
		return newplot;
	}
	
	/**
	 * Edges count as inside: the area (10,20)-(30,40) contains (30,40) but not (31,40).
	 */
	public boolean containsPt(Point pt) {
		boolean ret = false;
		if ((this.x1 <= pt.getX()) && (pt.getX() <= this.x2) &&
			(this.y1 <= pt.getY()) && (pt.getY() <= this.y2)) {
			ret = true;
		}
		return ret;
	}
}
