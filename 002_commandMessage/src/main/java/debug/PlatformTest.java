/*
 * Uploads one local file to an FTP server under a nested remote path by opening a connection,
 * logging in, then putting the file.
 */
package debug;

import dataUpload.FTPClient;

import java.io.File;

public class PlatformTest {
	public static void main(String[] args){
	
		FTPClient m_ftp;
		m_ftp = new FTPClient("ftp.example/sample/ftptest");

		File UploadFile = new File("C:\\tmp\\test\\hogehoge.txt");
		
		m_ftp.open();
		m_ftp.user("testuser", "PASSWORD");
		m_ftp.put("test/test1/test2/test3", UploadFile);
	}	
}
