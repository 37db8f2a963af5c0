/*
 * A singleton factory, built on SensorCat2FeatureConfigFactory, that supplies two feature objects
 * with fixed ROM_ID search try limits. initialize_ph1_2 creates both objects, and the two getters
 * return them, giving null until it has run. createAndCast narrows the result of the superclass
 * create to CommonSensorCat1.
 */
package common;

/**
 * 共通処理が必要になった場合のファクトリクラス<br>
 */
public class CommonSensorCat2FeatureConfigFactory extends SensorCat2FeatureConfigFactory {

    /**
     * 自身のインスタンス
     */
    private static final CommonSensorCat2FeatureConfigFactory m_instance;

    /**
     * 共通設定抽象クラス
     */
    abstract class CommonSensorCat1 implements SensorCat1 {
        /**
         * ROM_IDサーチトライ回数の共通機能
         * @return ROM_IDサーチの最大トライ回数
         */
        abstract public int getSearchROMMaxNumOfTimes();
    }

    /**
     * 特定ID1向けの共通処理機能を持つクラス<br>
     */
    class CommonSensorCat2FC01 extends CommonSensorCat1 implements SensorCat2FeatureConfigFactory.SensorCat2FC01 {
        public int getSearchROMMaxNumOfTimes() {
            // FC01 allows one ROM_ID search try.
            return 1;
        }
    }

    /**
     * 特定ID2向けの共通処理機能を持つクラス<br>
     */
    class CommonSensorCat2FC02 extends CommonSensorCat1 implements SensorCat2FeatureConfigFactory.SensorCat2FC02 {
        public int getSearchROMMaxNumOfTimes() {
            // FC02 allows eleven ROM_ID search tries.
            return 11;
        }

    }

    /**
     * サブカテゴリ1のフィーチャのインスタンス
     */
    private CommonSensorCat2FC01 m_sensorCatF01;

    /**
     * サブカテゴリ2のフィーチャのインスタンス
     */
    private CommonSensorCat2FC02 m_sensorCatF02;

    /**
     * コンストラクタ
     */
    protected CommonSensorCat2FeatureConfigFactory(){
        super();
    }

    /**
     * Phase1.2用の初期化
     */
    protected void initialize_ph1_2() {
        m_sensorCatF01 = new CommonSensorCat2FC01();

        m_sensorCatF02 = new CommonSensorCat2FC02();
    }

    static {
        // Created once when the class loads; getInstance always returns this object.
        m_instance = new CommonSensorCat2FeatureConfigFactory();
    }

    /**
     * @return 自身のインスタンス
     */
    public static CommonSensorCat2FeatureConfigFactory getInstance(){
        return m_instance;
    }


    protected SensorCat1 getSensorCat2FC01Instance() {
        return m_sensorCatF01;
    }

    protected SensorCat1 getSensorCat2FC02Instance() {
        return m_sensorCatF02;
    }

    /**
     * createの結果をCommonSensorCat1クラスにキャストして返す
     * @param sensrocat 対象のカテゴリ
     * @return CommonSensorCat1にキャストしたインスタンス
     */
    public CommonSensorCat1 createAndCast(SensorCat1 sensrocat) {
        // Throws ClassCastException if create returns an object that is not a CommonSensorCat1; a
        // null result passes through as null.
        CommonSensorCat1 ret = (CommonSensorCat1) super.create(sensrocat);
        return ret;
    }

}
