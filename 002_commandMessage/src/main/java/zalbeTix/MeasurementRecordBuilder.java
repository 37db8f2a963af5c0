/*
 * Defines the record builder contract and picks the builder for a data ID. Callers go through
 * getMeasurementRecordBuilder, which looks the ID up in the IxneNoManager registry and returns one
 * shared MEWT builder for four sensor detail types. For other types it defers to
 * _getMeasurementRecordBuilder, which indexes a static table by the registered sensor type. The
 * builders in that table and the MEWT builder are shared by all callers, and each reads data
 * through the MeasurementDataManager singleton.
 */
package zalbeTix;

import common.DataIDSensorUnregisteredException;
import common.MeasurementDataManager;
import common.IxneNoManager;

import java.util.Date;

import ixneNo.IxneNoContainer;

abstract public class MeasurementRecordBuilder {

    //--------------------------------------------------
    // 定数定義
    //--------------------------------------------------
        /** 本クラスからだけではなく継承側、他クラスからの使用に配慮する */
    protected static final String    ITEM_SEPARATE = ",";

    /**
     * Day-only date used in header rows; DATA_DATE_FORMAT adds the time to the second for data
     * rows.
     */
    protected static final String    DATE_FORMAT = "yyyy/MM/dd";

    protected static final String    DATA_DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";

    protected static final String    HEADER_ITEM_1 = "データID";

    protected static final String    HEADER_ITEM_2 = "日付";

    protected static final String    HEADER_ITEM_3 = "センサ名称";

    protected static final String    HEADER_ITEM_4 = "測定名称";

    protected static final String    HEADER_ITEM_5 = "ID_CH";

    protected static final String    HEADER_ITEM_6 = "単位";

    //--------------------------------------------------
    // member
    //--------------------------------------------------
    protected  MeasurementDataManager   m_dataManager = MeasurementDataManager.getInstance();

    //--------------------------------------------------
    // static method
    //--------------------------------------------------
    /** センサータイプ別のビルダー */
    private static MeasurementRecordBuilder[] mrb = null;
    static {
        // センサータイプをキーに構成
        mrb = new MeasurementRecordBuilder[4];
        // Slot 0 stays empty, so a registered sensor type of 0 makes the lookup return null.
        mrb[0] = null;
        mrb[1] = new PiMeasurementRecordBuilder();
        mrb[2] = new AiMeasurementRecordBuilder();
        mrb[3] = new DiMeasurementRecordBuilder();
    }

    /**
     * One MEWT builder instance is shared by every ID whose detail type routes to it.
     */
    static MeasurementRecordBuilder m_mewtRb = new MewtMeasurementRecordBuilder();

    /** センサータイプに応じたビルダーを返す */
    static public MeasurementRecordBuilder _getMeasurementRecordBuilder(String dataID) throws DataIDSensorUnregisteredException
    {
        IxneNoManager p_ixneNoManager = IxneNoManager.getInstance();
        IxneNoContainer container = p_ixneNoManager.getIxneNo(dataID);
        // データID未登録のセンサ構成であれば、例外
        if (null == container) {
            throw new DataIDSensorUnregisteredException(null, dataID);
        }
        int sensorType = container.m_sensorType;

        // finalize on any builder instance clears this shared table, so it is rebuilt here before
        // indexing; a sensor type outside 0 to 3 makes the index throw
        // ArrayIndexOutOfBoundsException.
        if (null == mrb) {
            // センサータイプをキーに構成
            mrb = new MeasurementRecordBuilder[4];
            mrb[0] = null;
            mrb[1] = new PiMeasurementRecordBuilder();
            mrb[2] = new AiMeasurementRecordBuilder();
            mrb[3] = new DiMeasurementRecordBuilder();
        }
        // キー値で求められた単位で取得
        return mrb[sensorType];
    }

    static public MeasurementRecordBuilder getMeasurementRecordBuilder(String dataID) throws DataIDSensorUnregisteredException
    {
        IxneNoManager p_ixneNoManager = IxneNoManager.getInstance();
        IxneNoContainer container = p_ixneNoManager.getIxneNo(dataID);
        // データID未登録のセンサ構成であれば、例外
        if (null == container) {
            throw new DataIDSensorUnregisteredException(null, dataID);
        }
        // Routing is by the detail type taken from m_microLANIDCh, checked before the coarser
        // sensor type that keys the table.
        int sensorDetailType = container.m_microLANIDCh.getSensorDetailType();

        switch (sensorDetailType) {
            // MEWT系センサは専用ビルダーを使う
            case 110:
            case 310:
            case 410:
            case 418:
                return m_mewtRb;

            default:
                // The ID is looked up in the registry a second time inside this call.
                return _getMeasurementRecordBuilder(dataID);

        }
    }

    /**
     * Clears the static table shared by all builders, not just this instance's state; the next
     * call to _getMeasurementRecordBuilder recreates it.
     */
    protected void finalize () throws java.lang.Throwable {
        if (null != mrb) {
            for (int i = 0; i < mrb.length; i++) {
                mrb[i] = null;
            }
            mrb = null;
        }
        super.finalize ();
    }

    /**
    * Recordヘッダーを返す。<br>
    * @return 構築されたRecordヘッダー
    */
    abstract public String getRecordHeader(String dataID, Date p_date) throws DataIDSensorUnregisteredException;

    /**
    * Recordデータ1行を返す。<br>
    * @return 構築されたRecordデータ
    */
    abstract public String getRecordLine(String dataID, boolean isBulkOutput) throws DataIDSensorUnregisteredException;

    /**
    * Recordの作成に必要なセンサーの種類・種別を取得<br>
    * @return センサーの種類・種別
    */
    abstract public int getSensorType();
}
