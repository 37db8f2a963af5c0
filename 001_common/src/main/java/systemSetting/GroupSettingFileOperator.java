/*
 * Reads and rewrites the group settings CSV kept in the setting directory. readFile makes one
 * GroupSettingContainer per allowed group and fills them from successive CSV rows through
 * convertToContainer. Unless reading threw, it then calls writeFile, so the file on disk is
 * regenerated after every load. writeFile writes a title line and one row per group whose ID is
 * not -1 to a temp file, then renames that file over the live one. convertToCSV and
 * convertToContainer share one 23-column layout: ID, name, scale max and min, two unit names, nine
 * reserved blanks, then sensor IDs from column 15. Both file methods open and close the single
 * m_csvFileOperator field within the call.
 */
package systemSetting;

import common.CSVFileOperator;
import common.SystemBehavior;
import common.SystemLogManager;
import common.Trace;
import common.UtilityFacade;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 概要： グループ設定ファイルを読込・更新するためのクラス<p>
 */
public class GroupSettingFileOperator {
  /**
   * CSVのパラメータ項目数
   */
  private static final int CSV_PARAMETER_LENGTH = 23;
  
  /**
   *センサーID保存位置
   *  ：CSVのセンサーID保存位置
   */
  private static final int START_POSITION_SENSOR = 15;
  
  /**
   *グループ設定ファイル名
   */
  private static final String m_fileName ="grouplist.csv";
  
  /**
   *グループ設定一覧CSV用のタイトル
   */
  private static final String m_fileTitle =";グループ番号,名称,スケールMAX,スケールMIN,単位1,単位2,予備,予備,予備,予備,予備,予備,予備,予備,予備,センサ1,センサ2,センサ3,センサ4,センサ5,センサ6,センサ7,センサ8";
  
  
  /*
   * attribute
   */
  /**
   * SystemBehavior
   * system基本動作定義
   */
  private SystemBehavior m_systemBehavior = SystemBehavior.getInstance();
  
  /**
   * CSVFileOperator
   * CSVファイル共有クラス
   */
  private CSVFileOperator m_csvFileOperator = new CSVFileOperator();
  
  /**
   * Trace
   * 共通Debug用メッセージ出力クラス
   */
  private Trace m_trace = Trace.getInstance();
  
  /**
   * SystemLogManager
   * システムログ管理
   */
  private  SystemLogManager m_systemLogManager = SystemLogManager.getInstance();
  
  /**
   * String
   * ファイル出力先
   */
  private String m_directory = "";
  
  /**
   *小数表示フォーマット
   */
  DecimalFormat dmFormat = new DecimalFormat("0.0###################"); 


  /*
   * constructor
   */
  /**
   *GroupSettingFileOperatorクラスの新規インスタンスを作成
   */
  public GroupSettingFileOperator()
  {
    //ファイル出力先のDirectoryを設定
    m_directory = m_systemBehavior.getDirectory(SystemBehavior.SETTING_FILE_DIRECTORY);
  }

  /*
   * methods
   */
  /**
   * 配列をファイルに出力
   * @param container GroupSettingContainer グループ設定コンテナー
   */
  public void writeFile(GroupSettingContainer[] container)
  {
    // This value goes to CSVFileOperator.open as its mode flag; readFile passes true in the same
    // position.
    boolean isRead = false;
    
    //--初期設定---------------------------------------------------//
	//一時ファイルに書き込んでから出力先へリネームする
    File tmpFile = new File(m_systemBehavior.getDirectory(SystemBehavior.TMP_FILE_DIRECTORY) +
										m_fileName);
    // Write failures are logged and the rename below is skipped, so the live file is kept as it
    // was.
    try
    {
		
      //--ディレクトリがない場合作成する-------------------------------------------//
      UtilityFacade.createDirectory(tmpFile.getParent());
      
      //--CSVファイルをオープン--------------------------------------//
      m_csvFileOperator.open(tmpFile.getPath(), isRead);
    
      //--ファイルタイトルを書き込み---------------------------------//
      m_csvFileOperator.addLine(m_fileTitle);
    
      //--CSVファイルに書き込み--------------------------------------//
      for(int i=0;i<m_systemBehavior.getMaxGroupCount();i++)
      {
        //空文字のグループを書き込まない
        if(-1 != container[i].m_ID)
        {
          // container needs at least getMaxGroupCount() non-null elements; a shorter array or a
          // null element throws here and ends in the catch below.
          m_csvFileOperator.addLine(convertToCSV(container[i]));
        }
      }
    }
    catch(Exception e)
    {
      m_systemLogManager.addErrorLog(getClass().getName(),
                                     "writeFile",
                                     e);
                                     
      m_trace.out(3,
                  getClass().getName(),
                  e.getMessage());
      // The finally block still closes the temp file before this return leaves the method.
      return;
    }
    finally
    {
      //--CSVファイルをクローズ--------------------------------------//
      m_csvFileOperator .close();
    }
    
    // The rename target is the same setting-directory path that readFile opens.
    File target = new File(m_directory + m_fileName);
    
    //--ディレクトリがない場合作成する----------------------------------//
    UtilityFacade.createDirectory(target.getParent());

    //--ファイルをリネーム-----------------------------------//
    boolean isRenamed = tmpFile.renameTo(target);
    
    // File.renameTo can refuse to replace an existing file on some platforms. Off the target
    // machine the old file is deleted and the rename retried. On the target machine a failed first
    // rename is only logged.
    if(isRenamed == false)
    {
      //一旦削除
      if(m_systemBehavior.isTargetMachine() == false)
      {
        target.delete();
        
        //リネームを行う
        isRenamed = tmpFile.renameTo(target);
      }
      if(isRenamed == false)
      {
        m_systemLogManager.addErrorLog(getClass().getName(),
                                       "writeFile",
                                       new Exception("リネームに失敗"));
                                 
        m_trace.out(3,
                    getClass().getName(),
                    "リネームに失敗");
      }
    }
  }


  /**
   * ファイルを読み込んでコンテナーに格納してコンテナー配列を返す
   * @return GroupSettingContainer グループ設定コンテナー
   */
  public GroupSettingContainer[] readFile()
  {
    //--コンテナーを作成-------------------------------------------//
    GroupSettingContainer[] container = new GroupSettingContainer[m_systemBehavior.getMaxGroupCount()];
    
    // Every slot gets a default container, so groups with no row in the file still come back as
    // non-null elements.
    for(int i=0;i<container.length;i++)
    {
      container[i] = new GroupSettingContainer();
    }
    
    //--フィールドのサイズを決定-----------------------------------//
    String[] strData = new String[CSV_PARAMETER_LENGTH];
    
    boolean isRead = true;
    
    boolean isFailed = false;
    
    try
    {
      //--パラメータファイルを開けたらCSVファイルを読み込む----------//
      String filePath = m_directory + m_fileName;
      File file = new File(filePath);
      // When the file is missing, the containers keep their defaults and isFailed stays false, so
      // writeFile in the finally block still runs.
      if(file.exists())
      {
        m_csvFileOperator.open(file.getPath(), isRead);
    
        // Rows fill slots by position, not by their ID column. Rows beyond getMaxGroupCount() are
        // ignored. A row for which readLine returns 0 still uses up index i and leaves that slot
        // at its default.
        for(int i=0;i<m_systemBehavior.getMaxGroupCount()&&m_csvFileOperator.hasNext();i++)
        {
          for(int j=0;j<strData.length;j++)
          {
            // Resetting every column keeps a short row from inheriting the previous row's trailing
            // values.
            strData[j] = "";
          }
          if(m_csvFileOperator.readLine(strData) != 0)
          {
            container[i] = convertToContainer(strData);
          }
        }
      }
      else
      {
        m_trace.out(2,getClass().getName()+"/readFile","グループ設定ファイルが存在しません。");
      }
    }
    catch(Exception e)
    {
      // This flag stops the write-back in finally, so a file that failed to load is not
      // overwritten with defaults.
      isFailed = true;
      m_systemLogManager.addErrorLog(getClass().getName(),
                                     "readFile",
                                     e);
                                     
      m_trace.out(3,
                  getClass().getName(),
                  e.getMessage());
    }
    finally
    {
      //--CSVファイルをクローズ--------------------------------------//
      m_csvFileOperator.close();
      
      //--ファイル読み込み時に書き込みする---------------------------//
      if(!isFailed)
      {
        // The write-back drops rows whose ID is -1 and reformats numbers with dmFormat, so the
        // file content can change after a plain read.
        writeFile(container);
      }
    }
    
    return container;
  }


  /**
   * GroupSettingContainerをCSVファイルに吐き出すかたちに変換
   * @param container GroupSettingContainer
   * @return CSVファイルに吐き出すかたちに変換された文字列型データ配列
   */
  private String[] convertToCSV(GroupSettingContainer container)
  {
    
    //--フィールドのサイズを決定-----------------------------------//
    String[] strData = new String[CSV_PARAMETER_LENGTH];
    
    try
    {
      for(int i=0;i<strData.length;i++)
      {
        strData[i] = "";
      }
      strData[0] = Integer.toString(container.m_ID);
      strData[1] = container.m_name;
      // dmFormat keeps at least one decimal digit and at most twenty: 100 is written as "100.0"
      // and 0.25 as "0.25".
      strData[2] = dmFormat.format(container.m_scaleMax);
      strData[3] = dmFormat.format(container.m_scaleMin);
      strData[4] = container.m_unitName1;
      strData[5] = container.m_unitName2;
      
      // Sensor columns start at 15, so getMaxBelongSensor() above 8 (23 - 15) overruns strData.
      // The exception is caught, and the row filled so far is still returned and written. Columns
      // 6 to 14 always stay empty.
      for(int j=0;j<m_systemBehavior.getMaxBelongSensor();j++)
      {
        //センサーIDを追加
        if(!"".equals(container.m_dataID[j]))
        {
          strData[START_POSITION_SENSOR+j] = container.m_dataID[j];
        }
      }
    }
    catch(Exception e)
    {
      // After a failure, the partly filled array, with blanks for unset columns, is still returned
      // to writeFile.
      m_systemLogManager.addErrorLog(getClass().getName(),
                                     "convertToCSV",
                                     e);
                                     
      m_trace.out(3,
                  getClass().getName(),
                  e.getMessage());
    }
    
    return strData;
  }


  /**
   * CSVファイルから読み取った値をGroupSettingContainerにセットしnew配列で返す
   * @param strData 
   * @return GroupSettingContainer contain
   */
  private GroupSettingContainer convertToContainer(String[] strData)
  {
    GroupSettingContainer container = new GroupSettingContainer();
    
    try
    {
      // Each field is overwritten only when its column is non-empty, so blank columns keep the
      // constructor's defaults.
      if(!strData[0].equals(""))  
      {
        try
        {
          // An unparsable number is logged and leaves the default in place; parsing continues with
          // the remaining fields.
          container.m_ID = Integer.parseInt (strData[0]);
        }
        catch (NumberFormatException e)
        {
          m_systemLogManager.addErrorLog(getClass().getName(),
                                         "convertToContainer",
                                         e);
                         
          m_trace.out(3,getClass().getName(),e.getMessage()+" 数値の形式が正しくありません。");
        }
      }
      
      if(!strData[1].equals(""))
      {
        container.m_name = strData[1];
      }
      
      if(!strData[2].equals(""))
      {
        try
        {
          container.m_scaleMax = Double.parseDouble (strData[2]);
        }
        catch (NumberFormatException e)
        {
          m_systemLogManager.addErrorLog(getClass().getName(),
                                         "convertToContainer",
                                         e);
                         
          m_trace.out(3,getClass().getName(),e.getMessage()+" 数値の形式が正しくありません。");
        }
      }
      
      if(!strData[3].equals(""))
      {
        try
        {
          container.m_scaleMin = Double.parseDouble (strData[3]);
        }
        catch (NumberFormatException e)
        {
          m_systemLogManager.addErrorLog(getClass().getName(),
                                         "convertToContainer",
                                         e);
                         
          m_trace.out(3,getClass().getName(),e.getMessage()+" 数値の形式が正しくありません。");
        }
      }
      if(!strData[4].equals(""))
      {
        container.m_unitName1 = strData[4];
      }
      if(!strData[5].equals(""))
      {
        container.m_unitName2 = strData[5];
      }
      
      
      // Sensor IDs are read from column 15 onward, mirroring convertToCSV; empty columns leave
      // that m_dataID slot untouched.
      for(int j=0;j<m_systemBehavior.getMaxBelongSensor();j++)
      {
        //センサーIDを追加
        if(!strData[START_POSITION_SENSOR + j].equals(""))
        {
          container.m_dataID[j] = strData[START_POSITION_SENSOR + j];
        }
      }
    }
    catch(Exception e)
    {
      // This catch covers index errors, for example strData shorter than 15 plus
      // getMaxBelongSensor(). The fields set so far are still returned.
      m_systemLogManager.addErrorLog(getClass().getName(),
                                     "convertToContainer",
                                     e);
                                     
      m_trace.out(3,
                  getClass().getName(),
                  e.getMessage());
    }
    
    return container;
  }
  
  /**
   * 文字列型データ配列をトレースして中身を確認する
   * @param strData 文字列型データ配列
   */
  private void traceStrData(String[] strData)
  {
    //棒読み
    m_trace.out(1,getClass().getName(),"m_ID = " + strData[0]);
    m_trace.out(1,getClass().getName(),"m_name = " + strData[1]);
    m_trace.out(1,getClass().getName(),"m_scaleMax = " + strData[2]);
    m_trace.out(1,getClass().getName(),"m_scaleMin = " + strData[3]);
    m_trace.out(1,getClass().getName(),"m_unitName1 = " + strData[4]);
    m_trace.out(1,getClass().getName(),"m_unitName2 = " + strData[5]);
    
    // Sensor columns are traced from index 15, using the same layout as the two converters.
    for(int j=0;j<m_systemBehavior.getMaxBelongSensor();j++)
    {
      //センサーIDを出力
        m_trace.out(1,getClass().getName(),
                    "m_dataID[" +
                    Integer.toString(j) + "] = " +
                    strData[START_POSITION_SENSOR + j]); 
    }
  }
}
