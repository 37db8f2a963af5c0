/*
 * Holds the current array of display groups and builds it from a comma-separated text file read
 * over a URL, from a device list where each sensor becomes its own group, or from single add and
 * delete calls. Each of these methods builds a new array and assigns it to groups rather than
 * resizing in place, and groups is null rather than empty when there is nothing to hold. Groups
 * read from the file keep their own IDs, while device-list groups get negative IDs, and the
 * sensor-list overload relies on that sign to link only file groups to sensors.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class GroupList {
	private static final long serialVersionUID = -5871861394722446597L;
	
	/**
	 * Null means no groups; getGroupsLength gives a count that is safe to use either way.
	 */
	Group[] groups=null;
	GroupList(){
		
	}
	/** ファイルからgroup設定を読み込みます。
	 */
	public boolean getGroupsFromFile(URL url,String fileName){
		// All lines are read and the reader closed before any parsing, so a read error returns
		// false before a single group is built.
		Vector vecLine = new Vector();
		Vector vecGroup = new Vector();
		int linecount = 0;
		
		//GROUP ファイル読み込み
		BufferedReader bufReader = null;
		InputStream in = null;
		try {
			// With a null url nothing is read, the parse loop runs zero times, groups keeps its
			// previous value and true is returned.
			if (url != null) {
				URL newurl = new URL(url, fileName);
				URLConnection urlcon = newurl.openConnection();
				urlcon.setUseCaches(false);// キャッシュしない。
				in = urlcon.getInputStream();
				bufReader = new BufferedReader(new InputStreamReader(in));
				String line = "";
				while ((line = bufReader.readLine()) != null) {
					vecLine.addElement(line);
					linecount++;
				}
				if (bufReader != null) {
					try {
						bufReader.close();
						bufReader = null;
					} catch (IOException e) {
					}
				}
			}
		}catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			System.out.println("ファイルの読み込みエラー");
			System.out.println(e);
			
			if (bufReader != null) {
				try {
					bufReader.close();
					bufReader = null;
				} catch (IOException e1) {
				}
			}
			if (in != null) {
				try {
					in.close();
					in = null;
				} catch (IOException e1) {
				}
			}
			return false;
		}
		
		//ファイルの内容でグループをセットする
		try {
			String sLine;
			for (int i = 0; i < linecount; i++) {
				try{
					sLine = vecLine.elementAt(i).toString();
					// Lines starting with ; are comments, and lines under two characters are
					// treated as blank.
					if (sLine.startsWith(";") || sLine.length() < 2) {
						continue;
					}
					Group tmpGroup = new Group();
					// The -1 limit keeps trailing empty fields so column positions stay fixed; for
					// example "3,Tank,50,-10,L,kL,0,a,b,c,d,e,T1,,T2" gives ID 3, ScaleMax 50,
					// ScaleMin -10 and the tags T1 and T2.
					String[] Param = sLine.split(",", -1);
					tmpGroup.ID = Integer.parseInt(Param[0]);
					tmpGroup.Name = Param[1];
					tmpGroup.ScaleMax = Double.parseDouble(Param[2]);
					tmpGroup.ScaleMin = Double.parseDouble(Param[3]);
					tmpGroup.Unit = Param[4];
					tmpGroup.UnitTotal = Param[5];
					tmpGroup.bDIO = Param[6].equals("1");
					
					tmpGroup.GParam = new GraphParam(tmpGroup.ScaleMin,tmpGroup.ScaleMax);
					// The bar graph always starts at 0; with ScaleMax 50 it spans 0 to 50, and a
					// ScaleMax of 0 or below falls back to 0 to 100.
					if(tmpGroup.ScaleMax>0){
						tmpGroup.GParamBar = new GraphParam(0,tmpGroup.ScaleMax);
					}else{
						tmpGroup.GParamBar = new GraphParam(0,100);
					}
					tmpGroup.SensorTags = null;
					tmpGroup.ParamSetString();
					Vector vecTag = new Vector();
					// Tag IDs start at column 12; columns 7 to 11 are not read by this loop, and
					// empty tag columns are dropped.
					for (int j = 12; j < Param.length; j++) 	{
						if (!Param[j].equals("")) {
							vecTag.addElement(Param[j]);
						}
					}
					tmpGroup.SensorCount = vecTag.size();
					if (tmpGroup.SensorCount > 0) {
						tmpGroup.SensorTags = new SensorTag[tmpGroup.SensorCount];
						for (int j = 0; j < tmpGroup.SensorCount; j++) {
							tmpGroup.SensorTags[j] = new SensorTag();
							tmpGroup.SensorTags[j].dataid =(String) vecTag.elementAt(j);
						}
					}
					
					if(tmpGroup.SensorCount==0){
						tmpGroup.Unit = "";
					}
					
					vecGroup.addElement(tmpGroup);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			return false;
		}
		//すべてのGroupを配列にする
		try {
			// When no line parsed into a group, groups is not assigned and keeps whatever it held
			// before.
			if (vecGroup.size() > 0) {
				groups = new Group[vecGroup.size()];
			}
			for (int i = 0; i < vecGroup.size(); i++) {
				groups[i] = (Group) vecGroup.elementAt(i);
			}
			return true;
		}
		catch (RuntimeException e){
			e.printStackTrace();
		}
		return true;
	}
	/**sensorlistからTagIndexをセットする
	 */
	public boolean getGroupsFromFile(URL url,String fileName,Sensor[] sensorlist,boolean bInnerJoin ){
		// Sensor indexes are set afterwards only on groups with ID 0 or above, leaving the
		// negative-ID device groups as they are.
		boolean bret = getGroupsFromFile(url,fileName);
		if(bret==false)return false;
		// A null sensorlist is only logged and is still passed on to SetSensorIndex.
		if(sensorlist==null){
			System.out.println("GetGroupsFromFile sensorlist = null");
		}
		if(groups!=null){
			for(int i=0;i<groups.length;i++){
				if(groups[i].ID>-1)
					groups[i].SetSensorIndex(sensorlist,bInnerJoin);
			}
			return true;
		}
		return true;
	}
	public boolean getGroupsFromFile(URL url,String fileName,Sensor[] sensorlist ){
		return getGroupsFromFile(url,fileName,sensorlist,false);
	}
		/** DeviceListの各センサーを
		 *  1センサーのグループとして末尾に追加する。
		 */
		public boolean addGroupFromDeviceList(DeviceList dList) {
			if(dList==null)return false;
			if(dList.Sensors==null)return false;
			
			int sensorcount = dList.Sensors.length;
			Group[] newGroups;
			if(groups==null){
				newGroups = new Group[sensorcount];
			}else{
				newGroups = new Group[groups.length+sensorcount];
			}
			//既存のものをコピー
			if(groups!=null){
				System.arraycopy(groups,0,newGroups,0, groups.length);
			}
			// Existing groups keep their positions, and one single-sensor group per device sensor
			// is appended after them.
			for (int i = 0; i < sensorcount; i++) {
				try{
					Group addGroup = new Group();
					addGroup.SensorCount = 1;
					addGroup.SensorTags = new SensorTag[1];
					addGroup.SensorTags[0] = new SensorTag();
					addGroup.SensorTags[0].dataid = dList.Sensors[i].DataID;
					addGroup.SensorTags[0].index = i; 
					addGroup.bDIO =(dList.Sensors[i].Type == 18); //DIO
					addGroup.bPI =(dList.Sensors[i].Type == 29); //PI
					addGroup.Name = dList.Sensors[i].Name;
					addGroup.ScaleMax =dList.Sensors[i].ScaleMax;
					addGroup.ScaleMin = dList.Sensors[i].ScaleMin;
					addGroup.Unit = dList.Sensors[i].Unit;
					addGroup.UnitTotal = dList.Sensors[i].UnitTotal;
					// Sensor 0 gets ID -1 and sensor 2 gets -3, so these stay apart from IDs of 0
					// and above and are skipped by the sensor-index pass.
					addGroup.ID = -1 - i;// 負数の時はセンサーをそのまま表示
					addGroup.GParam =  new GraphParam(addGroup.ScaleMin,addGroup.ScaleMax);
					if(addGroup.ScaleMax>0){
						addGroup.GParamBar = new GraphParam(0,addGroup.ScaleMax);
					}else{
						addGroup.GParamBar = new GraphParam(0,100);
					}
	
					addGroup.ParamSetString();
	
					if (addGroup.bDIO) {
						// With exactly one sensor this gives 3 scale divisions for DIO groups.
						addGroup.GParam.scaleCount = addGroup.SensorCount + 2;
						addGroup.GParamBar.scaleCount = addGroup.SensorCount + 2;
					}
	
					if (dList.Sensors[i].Demand) {
						// The demand tag is tag 0 because the group holds exactly one tag.
						addGroup.DemandTagIndex = 0;
						addGroup.DemandDataID = dList.Sensors[i].DataID;
						addGroup.DemandIndex = i;
					}
					// getGroupsLength still returns the old length here because groups is replaced
					// only after the loop; with 2 existing groups, sensor 0 lands in slot 2.
					newGroups[i+getGroupsLength()]  = addGroup;
				}catch(RuntimeException e){
					e.printStackTrace();
				}
			}
			groups = newGroups;
	
			return true;
		}
		/** 自身のグループリストをコピーする。
		 */
		public GroupList getCopy() {
			// Each Group is copied through Group.getCopy into a new array; a null list stays null
			// in the copy.
			GroupList newGroupList = new GroupList();
			if(groups!=null){
				newGroupList.groups = new Group[groups.length];
				for (int i = 0; i < groups.length; i++) {
					newGroupList.groups[i] = groups[i].getCopy();
				}
				return newGroupList;
			}else{
				newGroupList.groups = null;
			}
			return newGroupList;
		}
		
		/**
		 * Returns the first group whose ID matches, or null when none does or the list is null.
		 */
		public Group getGroupFromID(int ID) {
			Group findGroup = null;
			if(groups==null)return null;
			for (int i = 0; i < groups.length; i++) {
				if (groups[i].ID == ID) {
					findGroup = groups[i];
					break;
				}
			}
			return findGroup;
		}
		/**
		 * Works like getGroupFromID but returns the array position, or -1.
		 */
		public int getGroupIndexFromID(int ID) {
			int index = -1;
			if(groups==null)return -1;
			for (int i = 0; i < groups.length; i++) {
				if (groups[i].ID == ID) {
					index = i;
					break;
				}
			}
			return index;
		}
		/**
		 * Removes by array position, not by ID; an index out of range keeps every group yet still
		 * returns true, and removing the only group sets groups to null.
		 */
		public boolean deleteGroup(int index){
			if(groups==null)return false;
			Vector newVector = new Vector();
			for(int i=0;i<groups.length;i++){
				if(i!=index){
					newVector.addElement(groups[i]);
				}
			}
			if(newVector.size()==0){
				groups = null;
				return true;
			}else{
				Group[] newGroups = new Group[newVector.size()];
				for(int i=0;i<newGroups.length;i++){
					newGroups[i] = (Group)newVector.elementAt(i);
				}
				groups = newGroups;
			}
			return true;
		}
		public boolean addNewGroup(int newID) {
			Vector newVector = new Vector();
			if (groups != null) {
				for (int i = 0; i < groups.length; i++) {
					newVector.addElement(groups[i]);
				}
			}

			Group newgroup = new Group();
			// A newID below 1 picks the smallest unused ID from 1 to 9999; with IDs 1, 2 and 4
			// taken, the new group gets 3.
			if (newID < 1){
				for(int id=1;id<10000;id++){
					boolean bfound = false;
					if(groups!=null){
						for(int i=0;i<groups.length;i++){
							if(groups[i].ID==id){
								bfound = true;
								break;
							}
						} 
					}
					if(bfound==false){
						newgroup.ID = id;
						break;
					}
				}
			}
			else {
				newgroup.ID = newID;
			}
			newgroup.Name = "名称未設定";
			newgroup.ScaleMax = 100;
			newgroup.ScaleMin = 0;
			newgroup.ParamSetString();
			// The new group is always appended at the end of the list.
			newVector.addElement(newgroup);

			Group[] newgroups = new Group[newVector.size()];
			for (int i = 0; i < newgroups.length; i++) {
				newgroups[i] = (Group) newVector.elementAt(i);
			}
			groups = newgroups;
			return true;
		}
		
		public int getGroupsLength(){
			if(groups==null){
				return 0;
			}else{
				return groups.length;
			}
		}
	}
