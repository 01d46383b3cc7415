// Replacement of the maker's missing library nsdevStdAdLibrary2, written from its callers in
// src/main/java: string, number, toast and resource helpers.
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.content.Context;
import android.widget.Toast;

public class Nsdev_stdCommon {

	// 文字列
	public static class NSDStr {
		// null または空文字なら true
		public static boolean isNull(String s) {
			return (s == null) || s.isEmpty();
		}

		// null 同士も等しいとする
		public static boolean isEqual(String s1, String s2) {
			if (s1 == null) return (s2 == null);
			return s1.equals(s2);
		}
	}

	// 数値変換（null・変換できない値は 0 / false）
	public static class NSDNumeric {
		public static int ToInt(String s) {
			try {
				return Integer.parseInt(s.trim());
			} catch (Exception e) {
				return 0;
			}
		}

		public static long ToLong(String s) {
			try {
				return Long.parseLong(s.trim());
			} catch (Exception e) {
				return 0;
			}
		}

		// "true" または 0 以外の数値なら true
		public static boolean ToBoolean(String s) {
			if (s != null && s.trim().equalsIgnoreCase("true")) return true;
			return ToInt(s) != 0;
		}
	}

	// トースト
	public static class NSDToast {
		public static void dispToastMessage(Context context, int iStringID, int iDuration) {
			Toast.makeText(context, iStringID, iDuration).show();
		}

		public static void dispToastMessage(Context context, String sMessage, int iDuration) {
			Toast.makeText(context, sMessage, iDuration).show();
		}
	}

	// リソース
	public static class NSDResource {
		@SuppressWarnings("deprecation")
		public static int getColor(Context context, int iColorID) {
			return context.getResources().getColor(iColorID);
		}

		public static int convertDpToPx(Context context, int iDp) {
			return (int) (iDp * context.getResources().getDisplayMetrics().density + 0.5f);
		}
	}
}
