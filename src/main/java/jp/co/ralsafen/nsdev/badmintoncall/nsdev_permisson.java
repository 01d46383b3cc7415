/*
 * Checks and requests storage permissions by request ID and handles the system's answer.
 * isCheckPermissonOK returns true at once below API 23 and from API 29 on. Otherwise it returns
 * true if the permission is held, or starts a request and returns false. The activity's
 * onRequestPermissionsResult forwards the answer here: a grant for a known ID gives true, and a
 * refusal shows a dialog offering the app settings or a restart. _permissions and _requestIds stay
 * parallel and are only read after construction.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Storage permission of the CSV read / write. The permissions and the request IDs run in
 * parallel: entry i of each belongs to the same permission.
 */
public class nsdev_permisson {

	private Activity _activity = null;
	private Context _context = null;
	private String[] _permissions = null;
	private int[] _requestIds = null;

	public nsdev_permisson(Activity activity, Context context, Class<?> cls, String[] permissions, int[] requestIds, int[] groups) {
		_activity = activity;
		_context = context;
		_permissions = permissions;
		_requestIds = requestIds;
	}

	// 要求IDのインデックス（無い場合 -1）
	private int getIndex(int requestId) {
		// A linear search; with duplicate IDs the first slot wins.
		for (int i = 0; i < _requestIds.length; i++) {
			if (_requestIds[i] == requestId) {return i;}
		}
		return -1;
	}

	/**
	 * パーミッション確認
	 * Android 10(Q)以降はシステムのファイル選択を使うので不要、API23未満はインストール時に許可済み
	 *   @param requestId 要求ID
	 *   @return true:許可済み / 不要  false:要求中（結果は onRequestPermissionsResult）
	 */
	public boolean isCheckPermissonOK(int requestId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {return true;}
		// requestId must be one of the registered IDs; otherwise the index is -1 and this access
		// throws.
		String sPermission = _permissions[getIndex(requestId)];
		if (_activity.checkSelfPermission(sPermission) == PackageManager.PERMISSION_GRANTED) {return true;}
		// The request runs asynchronously, and its answer comes back with requestId as the request
		// code.
		_activity.requestPermissions(new String[]{sPermission}, requestId);
		return false;
	}

	/**
	 * パーミッション要求結果
	 *   @return true:この要求が許可された  false:他の要求 / 拒否（説明・設定画面・再起動を案内）
	 */
	public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		int i = getIndex(requestCode);
		// Codes of other requests are left for the caller.
		if (i < 0) {return false;}
		// Only the first result is read, since each request asks for one permission. An empty
		// result array counts as a refusal.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {return true;}

		// 拒否された場合
		AlertDialog.Builder dialog = new AlertDialog.Builder(_activity);
		dialog.setTitle(R.string.permission_title_add);
		// Any permission other than reading gets the write message.
		dialog.setMessage(Manifest.permission.READ_EXTERNAL_STORAGE.equals(_permissions[i]) ? R.string.permission_msg_add_read : R.string.permission_msg_add_write);
		// Opens the system's details page for this package, where the permission can be granted.
		dialog.setPositiveButton(R.string.permission_settingopen, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				// アプリの設定画面
				_activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", _context.getPackageName(), null)));
			}
		});
		// As CommonJobsTest checks, the restart screen kills the process named in the intent and
		// starts MainActivity again.
		dialog.setNeutralButton(R.string.permission_restart, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				// アプリの再起動
				_context.startActivity(RestartActivity.createIntent(_context));
			}
		});
		dialog.setNegativeButton(R.string.permission_cancel, null);
		dialog.show();
		return false;
	}
}
