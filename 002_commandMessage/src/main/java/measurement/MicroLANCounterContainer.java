/*
 * Holds one ID/channel pair together with its access, retry and error counts, and each slot of
 * MicroLANAccessCounter is one of these. The ID object is created once in the constructor and
 * after that is only refilled. So initialize, set and clone all write into an ID object owned by
 * this instance and never keep a reference to the caller's.
 */
package measurement;

import ixneNo.MicroLANContainer;

/**
 * MicroLANへのアクセス状況を管理するクラスです。
 * ＜用途：メンテナンスの為のデータの保存＞
 *      MicroLANへのアクセスの為の情報を管理します。
 *
 * ＜アクセス状況の構造（例）＞
 * 　①MicroLAN ID, ChNo. 0, 5, 6, 65, 2C
 * 　②計測回数                50000  3000  1000
 * 　③リトライ回数            100    10    4
 * 　④エラー回数              2      0     0
 */
public class MicroLANCounterContainer implements Cloneable {

    //=========================================================================
    //変数定義
    //=========================================================================
    /** MicroLANアドレス, ChNo. */
    public MicroLANContainer m_microLANIDCh;
    /** 計測回数 */
    public int m_accessCount;
    /** リトライ回数 */
    public int m_retryCount;
    /** エラー回数 */
    public int m_errorCount;

    /**---------------------------------------------------------------------------------------
     *コンストラクタ
     */
    public MicroLANCounterContainer() {
        // Created here so the ID field is never null and initialize can call into it directly.
        this.m_microLANIDCh = new MicroLANContainer();
    }

    /**---------------------------------------------------------------------------------------
     *変数初期化
     */
    public void initialize(){
        m_microLANIDCh.initialize();
        m_accessCount = 0;
        m_retryCount = 0;
        m_errorCount = 0;
    }

    /**---------------------------------------------------------------------------------------
     *変数初期化
     * @param idCh 初期化対象設定ID/マルチプレックサch番号
     */
    public void initialize(MicroLANContainer idCh){
        initialize();   //初期化
        // The pair is copied through its string form, so later changes to idCh do not reach this
        // counter.
        m_microLANIDCh.initialize(idCh.toString());
    }

    /**---------------------------------------------------------------------------------------
     *自身にcontainerの内容をコピーする
     * @param container コピー元となるコンテナ
     */
    public void set(MicroLANCounterContainer container) {
        // Copies into the existing ID object instead of taking a reference to the source's.
        this.m_microLANIDCh.set(container.m_microLANIDCh);
        this.m_accessCount = container.m_accessCount;
        this.m_retryCount = container.m_retryCount;
        this.m_errorCount = container.m_errorCount;
    }

    /**---------------------------------------------------------------------------------------
     * 自身の複製を作成する
     */
    public Object clone() {
        MicroLANCounterContainer myContainer = new MicroLANCounterContainer();
        // The clone gets its own ID object rebuilt from the string form, so it and the original do
        // not share an ID object.
        myContainer.m_microLANIDCh.initialize(this.m_microLANIDCh.toString());
        myContainer.m_accessCount = this.m_accessCount;
        myContainer.m_retryCount = this.m_retryCount;
        myContainer.m_errorCount = this.m_errorCount;

        return myContainer;
    }
}
