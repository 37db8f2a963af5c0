package dataUpload;

import java.util.Iterator;

/**
 * Walks the containers of an UploadFileList. The position is held in the list itself, so every
 * iterator from the same list shares one cursor.
 */
public class UploadFileIterator
        implements Iterator {

    /** 読み出し対象リスト */
    private UploadFileList m_fileList = null;

    /**
     * constructor
     * @param fileList 読み出し対象リスト
     */
    public UploadFileIterator(UploadFileList fileList) {
        m_fileList = fileList;
    }

    /**
     * 未処理項目有無判定
     * @return boolean 判定結果
     *         (true:未処理有 false:全件処理済)
     */
    public boolean hasNext() {

        // リスト処理が終わっているかをチェック
        return (m_fileList.isFinish() == true) 
                ? false : true;
    }

    /**
     * 次のアップロードディレクトリ取得
     * @return Object 次のアップロードディレクトリ
     */
    public Object next() {
        // Returns null once the list is exhausted instead of throwing NoSuchElementException.
        return m_fileList.getNextUploadDirectory();
    }

    /* (非 Javadoc)
     * @see java.util.Iterator#remove()
     */
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
