/*
 * Writes lines of text to a CSV target, either a content Uri through the ContentResolver or a
 * plain file path. Both routes go through writeLines and turn any exception into false.
 * getBackupPath prepares the folder and name for the file route. getUriContentInfo reads one
 * column of the first row a Uri's query returns, giving null when there is no row, no such column
 * or an error.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Saves the CSV lines to a picked document (Android Q on) or to a file under the external
 * storage (before Q).
 */
public class nsdev_gallery {

	// 保存情報
	public static class nsdev_saveInfo {
		/**
		 * Only the value 10 changes anything here: it makes getBackupPath add ".csv".
		 */
		public int ExeStyle = 0;				// 保存形式 10:CSV
		public String sMIME_TYPE = "";			// MIMEタイプ
		/**
		 * An empty value means the platform default charset.
		 */
		public String sCharsetName = "";		// 文字コード
		public String sCreateFileName = "";		// 作成ファイル名（拡張子なし）
	}

	// 保存引数情報
	public static class saveArgumentInfo {
		public nsdev_saveInfo saveInfo = null;
		public Context c = null;
		public Uri uriSaveFile = null;			// 保存するファイルのUri
	}

	/**
	 * CSV保存（ContentResolver経由）
	 *   @return 保存結果
	 */
	public boolean saveCSV(saveArgumentInfo info, ArrayList<String> lines) {
		try {
			// Mode "wt" opens for writing and truncates, so a shorter save leaves no old tail in
			// the document.
			return writeLines(info.c.getContentResolver().openOutputStream(info.uriSaveFile, "wt"), lines, info.saveInfo.sCharsetName);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * CSV保存（ファイル）
	 *   @return 保存結果
	 */
	public boolean saveCSV(Context context, ArrayList<String> lines, String path, nsdev_saveInfo saveInfo) {
		try {
			return writeLines(new FileOutputStream(path), lines, saveInfo.sCharsetName);
		} catch (Exception e) {
			return false;
		}
	}

	// 1行ずつ書き込み（文字コードが無い場合は既定の文字コード：読み込みと同じ）
	private boolean writeLines(OutputStream os, ArrayList<String> lines, String sCharsetName) throws Exception {
		// openOutputStream may return null.
		if (os == null) {return false;}
		// An unknown charset name throws here, which the callers turn into false.
		OutputStreamWriter writer = new OutputStreamWriter(os, TextUtils.isEmpty(sCharsetName) ? Charset.defaultCharset().displayName() : sCharsetName);
		try {
			for (String line : lines) {
				// Each line, the last included, ends with CRLF: ["a,b", "c"] is written as
				// "a,b\r\nc\r\n". An empty list gives an empty file.
				writer.write(line + "\r\n");
			}
		} finally {
			// Closing flushes the buffered text before true is returned.
			writer.close();
		}
		return true;
	}

	/**
	 * 保存先フルパス取得（外部ストレージ/フォルダ1/フォルダ2/ファイル名、フォルダは作成する）
	 *   @return フルパス
	 */
	public String getBackupPath(Context context, String sFolder1, String sFolder2, nsdev_saveInfo saveInfo) {
		// Example: folders "A" and "B", name "list" and ExeStyle 10 give <external
		// storage>/A/B/list.csv.
		File dir = new File(new File(Environment.getExternalStorageDirectory(), sFolder1), sFolder2);
		dir.mkdirs();
		return new File(dir, saveInfo.sCreateFileName + (saveInfo.ExeStyle == 10 ? ".csv" : "")).getPath();
	}

	/**
	 * Uriの情報取得
	 *   @param column 列名
	 *   @return 列の値（無い場合 null）
	 */
	public String getUriContentInfo(Context context, Uri uri, String column) {
		String sRet = null;
		try {
			Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
			if (cursor != null) {
				int index = cursor.getColumnIndex(column);
				// An empty result (moveToFirst false) or a missing column (index -1) leaves null.
				if (cursor.moveToFirst() && index >= 0) {sRet = cursor.getString(index);}
				cursor.close();
			}
		} catch (Exception e) {
			sRet = null;
		}
		return sRet;
	}
}
