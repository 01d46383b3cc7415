// Replacement of the maker's missing library nsdevStdAdLibrary2, written from its callers in
// src/main/java: the package name that the description pages add to the help site's address.
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.content.Context;

public class nsdev_MenuFunction {

	// iStyle -2: パッケージ名の最後の部分（例 badmintoncall）、それ以外: パッケージ名全体
	public static String getPackageName(Context context, int iStyle) {
		String sName = context.getPackageName();
		if (iStyle == -2) sName = sName.substring(sName.lastIndexOf('.') + 1);
		return sName;
	}
}
