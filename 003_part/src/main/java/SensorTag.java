/**
 * Groups a sensor's index and data ID with a 2 by 48 grid of Plot areas, each created empty;
 * getCopy returns a new tag whose areas are copies made by Plot.getCopy.
 */
public class SensorTag {
	int index = -1;
	String dataid = "";
	Plot[][] plotAreas = new Plot[2][48];

	// コンストラクタ
	SensorTag() {
		init();
	}

	// 初期化処理
	void init() {
		int index = -1;
		String dataid = "";
		for (int i = 0; i < 2; i++) {
			for(int j = 0; j < 48; j++) {
				plotAreas[i][j] = new Plot();
			}
		}
	}
	
	public SensorTag getCopy() {
		SensorTag newtag = new SensorTag();
		
		newtag.index = this.index;
		newtag.dataid = this.dataid;
		for (int i = 0; i < 2; i++) {
			for(int j = 0; j < 48; j++) {
				newtag.plotAreas[i][j] = this.plotAreas[i][j].getCopy();
			}
		}
		return newtag;
	}
}
