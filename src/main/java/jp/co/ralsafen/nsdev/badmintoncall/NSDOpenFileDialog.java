/*
 * Builds a list dialog for walking the folder tree and picking a file. Each build lists ".." when
 * there is a parent, then the subfolders with a trailing "/", then the files whose names end in
 * one of the given extensions, each group in sorted order. Choosing a folder makes it currentDir
 * and builds and shows a fresh dialog for it. Choosing a file in Read mode hands it to
 * openFileAction.read, so the caller sets openFileAction before showing. currentDir is the state
 * shared by the constructor, the builder and the click handler.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * File selection dialog (Android before Q): browses the folders from the start path and lists
 * the folders and the files with the given extensions.
 */
public class NSDOpenFileDialog {

	// ファイル選択時の処理
	public interface OpenFileAction {
		File append(File file);
		void read(File file);
		File write(File file);
	}

	// 選択モード
	public enum OpenMode {
		Read
	}

	public OpenFileAction openFileAction = null;

	private String sTitle;
	private String[] sExtensions;
	private boolean bShowHidden;	// 隠しファイルを表示する
	private File currentDir;

	public NSDOpenFileDialog(Context context, String title, String startPath, String[] extensions, boolean showHidden) {
		sTitle = title;
		sExtensions = extensions;
		bShowHidden = showHidden;
		// 開始フォルダ（ファイルの場合はそのフォルダ、無い場合は外部ストレージ）
		File file = new File(startPath == null ? "" : startPath);
		// A null or empty start path, or one whose parent is not a folder, falls back to external
		// storage. A path such as "/sdcard/a.csv" starts in "/sdcard".
		if (!file.isDirectory()) {file = file.getParentFile();}
		if (file == null || !file.isDirectory()) {file = Environment.getExternalStorageDirectory();}
		currentDir = file;
	}

	/**
	 * ダイアログ作成
	 *   @return AlertDialog.Builder
	 */
	public AlertDialog.Builder createOpenFileDialog(final Context context, final OpenMode mode) throws IOException {
		// The canonical form removes ".." parts and links, so the title path is plain and
		// getParentFile climbs one real level.
		currentDir = currentDir.getCanonicalFile();
		File[] files = currentDir.listFiles();
		// listFiles gives null when the folder cannot be listed; the path becomes the exception
		// message.
		if (files == null) {throw new IOException(currentDir.getPath());}
		Arrays.sort(files);

		// フォルダ（上位、下位）、対象ファイルの順
		final ArrayList<File> fileList = new ArrayList<File>();
		ArrayList<String> nameList = new ArrayList<String>();
		// The root has no parent, so its list has no ".." entry.
		if (currentDir.getParentFile() != null) {
			fileList.add(currentDir.getParentFile());
			nameList.add("..");
		}
		for (File f : files) {
			if (f.isDirectory() && (bShowHidden || !f.isHidden())) {
				fileList.add(f);
				nameList.add(f.getName() + "/");
			}
		}
		for (File f : files) {
			if (f.isFile() && (bShowHidden || !f.isHidden()) && isExtension(f.getName())) {
				fileList.add(f);
				nameList.add(f.getName());
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(sTitle + "\n" + currentDir.getPath());
		// fileList and nameList are filled in step, so the clicked index points at the same entry
		// in both.
		builder.setItems(nameList.toArray(new String[0]), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				File file = fileList.get(which);
				if (file.isDirectory()) {
					// フォルダ移動
					currentDir = file;
					try {
						// Each move shows a new dialog; clicking an item dismisses the old one.
						createOpenFileDialog(context, mode).create().show();
					} catch (IOException e) {
					}
				} else if (mode == OpenMode.Read && openFileAction != null) {
					openFileAction.read(file);
				}
			}
		});
		builder.setNegativeButton(R.string.msg_cancel, null);
		return builder;
	}

	// 対象の拡張子か
	private boolean isExtension(String sName) {
		for (String sExt : sExtensions) {
			// Matching ignores case and adds the dot itself, so extensions are given without one:
			// "csv" matches "DATA.CSV". An empty extension array lists folders only.
			if (sName.toLowerCase().endsWith("." + sExt.toLowerCase())) {return true;}
		}
		return false;
	}
}
