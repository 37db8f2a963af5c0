package common;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ファイル検索クラス<br>
 * 指定ディレクトリ以下から、名前が指定文字列で始まるファイル・ディレクトリを列挙する。<br>
 * 結果はパス順で、親ディレクトリは必ずその配下より前に並ぶ。<br>
 */
public class FileSearch {

	/**
	 * 指定ディレクトリ以下(サブディレクトリを含む)から、名前が指定文字列で始まるファイルを列挙する。
	 * @param directory 検索するディレクトリ
	 * @param prefix ファイル名の先頭文字列
	 * @return 見つかったファイルの配列 (ディレクトリがない場合は空の配列)
	 */
	public File[] listFiles(String directory, String prefix) {
		// Selects files only, searched recursively, with no age limit. A directory whose name
		// starts with the prefix is still searched but is never listed.
		return listFiles(directory, prefix, 2, true, 0);
	}

	/**
	 * 指定ディレクトリ以下から、名前が指定文字列で始まるファイル・ディレクトリを列挙する。
	 * @param directory 検索するディレクトリ
	 * @param prefix 名前の先頭文字列
	 * @param type 対象の種別 (1:ファイルとディレクトリ, 2:ファイル, 3:ディレクトリ)
	 * @param isRecursive サブディレクトリも検索する場合はtrue
	 * @param days 指定日数より前に更新されたものだけを対象にする (0:日数を問わない)
	 * @return 見つかったファイル・ディレクトリの配列 (ディレクトリがない場合は空の配列)
	 */
	public File[] listFiles(String directory, String prefix, int type, boolean isRecursive, int days) {
		List list = new ArrayList();
		// Example: days 3 gives now minus 259,200,000 ms. The long literals keep the product in
		// long arithmetic.
		long limit = System.currentTimeMillis() - days * 24L * 60L * 60L * 1000L;

		// With days 0 the limit is Long.MAX_VALUE, so every modification time passes the strict
		// less-than test.
		search(new File(directory), prefix, type, isRecursive, (0 == days) ? Long.MAX_VALUE : limit, list);

		return (File[])list.toArray(new File[list.size()]);
	}

	/**
	 * ディレクトリを検索し、条件に合うものをリストに追加する。
	 * @param directory 検索するディレクトリ
	 * @param prefix 名前の先頭文字列
	 * @param type 対象の種別 (1:ファイルとディレクトリ, 2:ファイル, 3:ディレクトリ)
	 * @param isRecursive サブディレクトリも検索する場合はtrue
	 * @param limit この時刻より前に更新されたものが対象
	 * @param list 結果のリスト
	 */
	private void search(File directory, String prefix, int type, boolean isRecursive, long limit, List list) {
		File[] files = directory.listFiles();
		// ディレクトリが存在しない場合は何もしない
		if (null == files) return;
		// Sorting by pathname gives the path order that the class promises for the result.
		Arrays.sort(files);

		for (int i = 0; i < files.length; i++) {
			boolean isType = (1 == type)
					|| (2 == type && files[i].isFile())
					|| (3 == type && files[i].isDirectory());
			if (isType && files[i].getName().startsWith(prefix) && files[i].lastModified() < limit) {
				list.add(files[i]);
			}
			// 配下は親の直後に並ぶ
			if (isRecursive && files[i].isDirectory()) {
				// Descent does not depend on the prefix or the type, so directories that do not
				// match are still searched.
				search(files[i], prefix, type, isRecursive, limit, list);
			}
		}
	}
}
