/*
 * Holds one directory's upload files: the directory string, the File array and the count of files
 * in it. set() and clone() both build a fresh array of new File objects from each absolute path,
 * so the copy does not share its array with the source.
 */
package dataUpload;

import java.io.File;

public class UploadFileContainer {

    /** ディレクトリ名 */
    public String m_directory = "";

    /** ファイルリスト */
    public File[] m_files = null;

    /** ファイル総数 */
    public int m_numOfFile;

    /**
     * Constructor
     */
    public UploadFileContainer() {
        initialize();
    }

    /**
     * コンテナの初期化
     */
    public void initialize() {
        m_numOfFile = 0;
    }

    /**
     * setter
     * @param container コンテナ
     */
    public void set(UploadFileContainer container) {
        m_directory = container.m_directory;

        if (container.m_files != null) {
            m_files = new File[container.m_files.length];
            for (int i = 0; i < container.m_files.length; i++) {
                m_files[i] =
                    new File(container.m_files[i].getAbsolutePath()); 
            }
        }
        // The count is copied as it stands and is not recomputed from the array length.
        m_numOfFile = container.m_numOfFile;
    }

    /**
     * クローン
     * @return Object クローン済みオブジェクト
     */
    public Object clone() {
        UploadFileContainer myContainer = 
            new UploadFileContainer();

        myContainer.m_directory = m_directory;
        if (m_files != null) {
            myContainer.m_files = new File[m_files.length];
            for (int i = 0; i < m_files.length; i++) {
                myContainer.m_files[i] =
                    new File(m_files[i].getAbsolutePath()); 
            }
        }

        myContainer.m_numOfFile = m_numOfFile;

        return myContainer;
    }

}
