/*
 * Bundles the values a ThreadContext is built from: ID, label, exit level, block mode and resident
 * flag. The fields are public and mutable, and ThreadContextManager rewrites m_ID of its server
 * entry in place.
 */
package common;

/**
 * ThreadContext が持つプロパティをまとめたもの。
 * ThreadContextFactoryにThreadContextを生成してもらうために使用する。
 */
public class ThreadPropertyContainer implements Cloneable {
    public int m_ID;
    public String m_name;
    public int m_exitLevel;
    public boolean m_isBlockMode;
    public boolean m_resident;
    
    /**
     * Placeholder state: ID and exit level -1, empty name, block mode false, resident true.
     */
    public ThreadPropertyContainer() {
        m_ID = -1;
        m_name = new String();
        m_exitLevel = -1;
        m_isBlockMode = false;
        m_resident = true;
    }

    public ThreadPropertyContainer(int ID, String name, int exitLv, boolean isBlock) {
        m_ID = ID;
        // Takes a new String of the argument, so a null name throws NullPointerException here.
        m_name = new String(name);
        m_exitLevel = exitLv;
        m_isBlockMode = isBlock;
        m_resident = true;
    }
    
    public ThreadPropertyContainer(int ID, String name, int exitLv, boolean isBlock, boolean resident) {
        m_ID = ID;
        m_name = new String(name);
        m_exitLevel = exitLv;
        m_isBlockMode = isBlock;
        m_resident = resident;
    }

    /**
     * Builds a fresh container and copies every field; the copy shares the same name String, and
     * changing m_ID on one leaves the other unchanged.
     */
    public Object clone() {
        try {
            ThreadPropertyContainer myContainer = new ThreadPropertyContainer();
            myContainer.m_ID = this.m_ID;
            myContainer.m_name = this.m_name;
            myContainer.m_exitLevel = this.m_exitLevel;
            myContainer.m_isBlockMode = this.m_isBlockMode;
            myContainer.m_resident = this.m_resident;
            return myContainer;
        } catch (Exception e) {
            throw new InternalError(e.getMessage());
        }

    }
}
