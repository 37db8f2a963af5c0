/*
 * Writes an HTML index page under the fixed web directory. It copies a template line by line into
 * a temporary file, replaces any line containing "<title>" with a tab-indented title element
 * holding a system name, and then renames the temporary file over the target. One overload takes
 * the name and the target file name from the caller; the other reads the name from the [SYSTEM]
 * section of the config file and always targets index.html. Both use the same temporary path and
 * report failures only by printing them.
 */
package common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 *  Ecowebの設定名よりindexファイルを作成するためのクラス.
 */


public class OutputIndexHtml {
	/**
	 * 指定されたdefault_fileをコピーしindexに置き換える.
	 * コピー時にtitleの名前をシステム設定時に指定した名前に変更してファイルに書き込む.
	 * 
	 * @param default_file default indexファイル
	 * @param name システム設定名
	 * @param filename indexファイル名
	 */
	public static void index_write(String default_file ,String name ,String filename){
		// filename is appended as given, so it is resolved relative to the web directory.
		String index_file = "/home/ecoweb3/web/" + filename;
		String tmp_file = "/home/ecoweb3/web/index_tmp.html";
		
		BufferedReader inBuffer = null;
		BufferedWriter outBuffer = null;
		String line = "";
		String write_name = "";
		
		try{
		// Characters that Shift_JIS cannot hold become '?'.
		write_name = new String(name.getBytes("Shift_JIS"), "Shift_JIS");
		
		//コピー元のインデックス名
		//default_fileを読み込む
		FileReader inFile = new FileReader(default_file);
		//ファイルを上書きさせないため一時的に転記する。
		FileWriter outFile = new FileWriter(tmp_file);
		
			inBuffer = new BufferedReader(inFile);
			outBuffer = new BufferedWriter(outFile);
				while((line = inBuffer.readLine()) !=null){
					//<title>があるか
					if(line.indexOf("<title>") >= 0){
						// The whole line is replaced, so any other markup sharing the title line
						// is dropped.
						outBuffer.write("\t<title>" + write_name + "</title>");
					}else{
						outBuffer.write(line);
					}
					outBuffer.newLine();
				}
				outBuffer.flush();
				inBuffer.close();
				outBuffer.close();
				//インデックスファイルをリネームして上書きをする。
				File src_file = new File(tmp_file);
				File cp_file = new File(index_file);
				// Because the copy goes to the temporary file first, the target is only replaced
				// after the full copy has been written and closed.
				src_file.renameTo(cp_file);
		}
		catch (FileNotFoundException e){
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		}finally{
			try{
				if(inBuffer != null){
					inBuffer.close();
				}else if(outBuffer != null){
					outBuffer.flush();
					outBuffer.close();
				}
			}catch (IOException e){
				System.out.println("IO Error");
			}
		}
	}
	
	/**
	 * 指定されたdefault_fileをコピーしindex.htmlに置き換える.
	 * コピー時にtitleの名前を設定ファイルのシステム名に変更してファイルに書き込む.
	 * 
	 * @param default_file default indexファイル
	 */	
	public static void index_write(String default_file){
		String config_file = "/home/ecoweb3/web/etc/config.ini";
		BufferedReader br = null;
		String rl = "";
		String config_name = "";
		
		String index_file = "/home/ecoweb3/web/index.html";
		String tmp_file = "/home/ecoweb3/web/index_tmp.html";
		
		BufferedReader inBuffer = null;
		BufferedWriter outBuffer = null;
		String line = "";
		
		try{
			br = new BufferedReader(new FileReader(config_file));
			// [SYSTEM]セクションのname=の値を取得する
			while((rl=br.readLine()) != null){
				if(rl.equals("[SYSTEM]")){
					// This inner scan does not stop at the next section header, so the first name=
					// line anywhere after [SYSTEM] is taken.
					while((rl=br.readLine()) != null){
						if(rl.startsWith("name=")){
							// substring(5) strips "name=", e.g. "name=Plant A" gives "Plant A"; if
							// no such line follows [SYSTEM], config_name stays empty and so does
							// the title.
							config_name = rl.substring(5);
							break;
						}
					}
				}
			}
		
		//コピー元のインデックス名
		//default_fileを読み込む
		FileReader inFile = new FileReader(default_file);
		//ファイルを上書きさせないため一時的に転記する。
		FileWriter outFile = new FileWriter(tmp_file);
		
			inBuffer = new BufferedReader(inFile);
			outBuffer = new BufferedWriter(outFile);
				while((line = inBuffer.readLine()) !=null){
					//<title>があるか
					if(line.indexOf("<title>") >= 0){
						outBuffer.write("\t<title>" + config_name + "</title>");
					}else{
						outBuffer.write(line);
					}
					outBuffer.newLine();
				}
				outBuffer.flush();
				inBuffer.close();
				outBuffer.close();
				//インデックスファイルをリネームして上書きをする。
				File src_file = new File(tmp_file);
				File cp_file = new File(index_file);
				src_file.renameTo(cp_file);
		}
		catch (FileNotFoundException e){
			e.printStackTrace();
			System.out.println(config_file + " is no file.");
		}catch (IOException e){
			e.printStackTrace();
			System.out.println(config_file + " is not read.");
		}finally{
			try{
				if(inBuffer != null){
					inBuffer.close();
				}else if(outBuffer != null){
					outBuffer.flush();
					outBuffer.close();
				}
			}catch (IOException e){
				System.out.println("IO Error");
			}
		}
	}
}
