/*
 * Response parameters holding one ResponseMeasurementData per sensor slot, with the array length
 * read from IxneNoContainer.getMaxValidSensorCount() each time an instance is built. set copies
 * element by element into the existing objects, and clone then swaps in clones of the elements.
 */
package commandMessage;

import measurementData.ResponseMeasurementData;

import ixneNo.IxneNoContainer;

public class GetAllNowResParamContainer extends ResParamContainer implements Cloneable {
    public ResponseMeasurementData[] m_measurementDataRes = new ResponseMeasurementData[ IxneNoContainer.getMaxValidSensorCount() ];

    /**
     * コンストラクタです。<br><br>
     */
    public GetAllNowResParamContainer() {
        // Every slot is filled before initialize runs, because initialize calls initialize on each
        // element and a null slot would throw.
        for (int i=0; i<m_measurementDataRes.length; i++){
            m_measurementDataRes[i] = new ResponseMeasurementData();
        }

        initialize();
    }

    /**
     * 変数を初期化します。<br><br>
     */
    public void initialize() {
        super.initialize();

        for (int i=0; i<m_measurementDataRes.length; i++){
            m_measurementDataRes[i].initialize();
        }
    }
    
    /**
     * 変数に値を設定します。<br><br>
     * 
     * @param container 
     *              セットしてほしい値を持ったオブジェクト
     */
    public void set(GetAllNowResParamContainer container) {
        try{
            // The source array must be at least as long as this one; a shorter one throws
            // ArrayIndexOutOfBoundsException, which is rethrown wrapped in a RuntimeException.
            for (int i=0; i<m_measurementDataRes.length; i++){
                m_measurementDataRes[i].set( container.m_measurementDataRes[i] );
            }
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }
    
    public Object clone(){
        try{
            GetAllNowResParamContainer myContainer = new GetAllNowResParamContainer();
            myContainer.set(this);
            
            for (int i=0; i<m_measurementDataRes.length; i++){
                // Replaces the objects that set filled in with clones of the original's elements;
                // how deep those copies go depends on ResponseMeasurementData.clone.
                myContainer.m_measurementDataRes[i] = (ResponseMeasurementData)m_measurementDataRes[i].clone();
            }

            
            return myContainer;
        }catch(Exception e){
            throw new InternalError( e.getMessage() );
        }
    }
}
