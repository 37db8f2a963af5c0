/*
 * Splits a "?cmd=NAME&key=val&..." message into key/value pairs that callers walk with hasNext and
 * next. setMessage returns NAME and loads the first batch of pairs. For SET_GROUP and SET_SENSOR,
 * each element after the command is its own record whose pairs are joined by '#', and hasNext
 * loads the next record once the current one is used up. setMessage resets neither the cursor nor
 * the repeat state, so initialize() has to run before each new message or both carry over.
 */
package commandMessage;

import common.StringConverter;
import common.SystemBehavior;

import ixneNo.IxneNoContainer;

public class CommandMessageParser {
    /**
     * Holds at most 30 pairs, because setKeyAndVal stops at index 29; the final slot is always
     * null and marks the end for hasNext.
     */
    private KeyAndValContainer[] m_keyAndVal = new KeyAndValContainer[ 31 ];
    /**
     * Index of the pair last returned by next; -1 means none yet, so hasNext checks slot 0 first.
     */
    private int m_currentPosition = -1;
    /**
     * Index into m_KeyAndValString of the record now loaded; it starts at 1 because setMessage
     * loads element 1 itself.
     */
    private int m_repeatPosition = 1;
    private String[] m_KeyAndValString;
    private int m_repeatFlag = 0;
  
    private static final int REPEAT_DATA_SET_GROUP = 1;
    private static final int REPEAT_DATA_SET_SENSOR = 2;
    private static final int REPEAT_DATA_ELSE = 0;
    
    private StringConverter m_stringConverter = new StringConverter(); 
    /**
     * コンストラクタです。<br><br>
     */
    public CommandMessageParser() throws Exception {
        initialize();
    }

    public void initialize() throws Exception {
        m_currentPosition = -1;
        m_repeatPosition = 1;
        m_repeatFlag = REPEAT_DATA_ELSE;
        
        initializeKeyAndVal();
    }
    
    public String setMessage(String commandParameter) throws Exception {
        String returnStr = "";
        
        if ( commandParameter != null ) {                
            m_KeyAndValString = m_stringConverter.splitString(commandParameter, "&");
            
            // A message without the "?cmd=" prefix returns "" and loads nothing, so pairs from an
            // earlier message stay in place.
            if (( 5 <= m_KeyAndValString[0].length() ) && ( m_KeyAndValString[0].substring(0,5).equals("?cmd=") )) {
                returnStr = m_KeyAndValString[0].substring(5);
                
                String[] arrayList = null;
                if (( returnStr.equals("SET_GROUP") ) && ( 1 < m_KeyAndValString.length )){
                    String messageStr = m_stringConverter.replaceAll(m_KeyAndValString[1], "#", "&");
                    arrayList = m_stringConverter.splitString(messageStr, "&");
                    
                    // Example: "?cmd=SET_GROUP&g=1#n=A&g=2#n=B" gives 3 elements, returns
                    // "SET_GROUP", loads g=1 and n=A from element 1, and is rejected only if the
                    // group limit is below 2.
                    m_repeatFlag = REPEAT_DATA_SET_GROUP;
                    
                    //先頭要素(?cmd=)の分を+1とする。
                    if( m_KeyAndValString.length > SystemBehavior.getInstance().getMaxGroupCount() +1){
                        throw new RuntimeException("有効グループ数を超えました。");
                    }
                    
                } else if (( returnStr.equals("SET_SENSOR") ) && ( 1 < m_KeyAndValString.length )){
                    String messageStr = m_stringConverter.replaceAll(m_KeyAndValString[1], "#", "&");
                    arrayList = m_stringConverter.splitString(messageStr, "&");
                    
                    m_repeatFlag = REPEAT_DATA_SET_SENSOR;

                    
                    //先頭要素(?cmd=)の分を+1とする。
                    if ( m_KeyAndValString.length > IxneNoContainer.getMaxChannelCount() +1){
                        throw new RuntimeException("有効センサ数を超えました。");    
                    }
                    
                } else {
                    // Other commands take every element after the first as one pair. SET_GROUP or
                    // SET_SENSOR with no record also lands here; with only "?cmd=NAME" the array
                    // is empty and the pairs are just cleared.
                    arrayList = new String[ m_KeyAndValString.length-1 ];
                    System.arraycopy( m_KeyAndValString, 1, arrayList, 0, m_KeyAndValString.length -1 );
                }
                setKeyAndVal( arrayList );        
            }
        }
        
        return returnStr;
    }
    
    public boolean hasNext() throws Exception {
        boolean isReturn = false;
        
        if ( m_keyAndVal[ m_currentPosition +1 ] != null){
            isReturn = true;
        } else if ( m_repeatFlag != REPEAT_DATA_ELSE ){
            // The cursor rewinds so a newly loaded record is read from slot 0; in repeat mode it
            // rewinds even when no record remains.
            m_currentPosition = -1;
            
            // Example: with 3 elements and m_repeatPosition 1, 2 > 1 holds, so element 2 is
            // loaded; once it is used up, 2 > 2 fails and hasNext returns false.
            if ( m_KeyAndValString.length -1 > m_repeatPosition ) {
                m_repeatPosition++;
                
                // A record beyond the group or sensor limit is not loaded, which ends the
                // iteration.
                if (( REPEAT_DATA_SET_GROUP == m_repeatFlag ) && ( SystemBehavior.getInstance().getMaxGroupCount() >= m_repeatPosition) ||
                        ( REPEAT_DATA_SET_SENSOR == m_repeatFlag ) && ( IxneNoContainer.getMaxChannelCount() >= m_repeatPosition )) {
                    
                    String messageStr = m_stringConverter.replaceAll(m_KeyAndValString[m_repeatPosition], "#", "&");
                    String[] arrayList = m_stringConverter.splitString(messageStr, "&");
                    setKeyAndVal( arrayList );
                    isReturn = true;
                }
            }
        }
        
        return isReturn;
    }
    
    public KeyAndValContainer next() throws Exception {
        int current = m_currentPosition;
        
        // At the final slot the cursor stops advancing, and that slot, always null, is returned
        // again.
        if ( m_currentPosition < m_keyAndVal.length-1 ) {
            current = ++m_currentPosition;
        }

        return m_keyAndVal[current];
    }
    
    private void setKeyAndVal(String[] arrayList) throws Exception {
        // Clearing first keeps pairs from a longer earlier batch from showing after a shorter one.
        initializeKeyAndVal();
        
        for ( int i=0; i<arrayList.length && m_keyAndVal.length-2>=i; i++ ) {
            String[] arrayList2 = m_stringConverter.splitString( arrayList[i], "=" );
            m_keyAndVal[i] = new KeyAndValContainer();
            
            m_keyAndVal[i].m_key = arrayList2[0];
            
            // A pair without '=' gets an empty value rather than null; only the second part is
            // kept as the value, so any text after a second '=' is dropped.
            if ( arrayList2.length < 2 ) {
                m_keyAndVal[i].m_val = "";
            } else {
                m_keyAndVal[i].m_val = arrayList2[1];
            }
        }
    }    

    private void initializeKeyAndVal() throws Exception {
        for ( int i=0; i<m_keyAndVal.length; i++ ) {
            m_keyAndVal[i] = null;
        }
    }    
}
