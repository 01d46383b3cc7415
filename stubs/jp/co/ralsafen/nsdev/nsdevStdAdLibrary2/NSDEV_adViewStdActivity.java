// Replacement of the maker's missing library nsdevStdAdLibrary2, written from its callers in
// src/main/java: the base activity of every screen (title, menu button, menus, help, pages,
// version, back / return / quit). The ad service is a stand-in: its setters only record values;
// no network, no ad view.
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;

public class NSDEV_adViewStdActivity extends Activity {

	// 仮のアドレス（プレースホルダー：実際のアドレスではありません）
	static final String URL_HELP_SITE = "https://help.example.com/";					// 説明サイト（+ _google_site_AddUrl）
	static final String URL_STORE_APP = "https://store.example.com/apps/details?id=";	// アプリのストアページ（+ パッケージ名）
	static final String URL_STORE_MAKER = "https://store.example.com/apps/developer";	// 開発者のストアページ
	static final String URL_PRIVACY_POLICY = "https://www.example.com/privacy_policy";	// プライバシーポリシー
	static final String URL_APP_INFO = "https://www.example.com/apps/";				// アプリ説明（+ パッケージ名の最後の部分）
	static final String MAIL_REPORT = "support@example.com";							// お問合せ先

	static final String FINISH_MESSAGE = "アプリを終了しますか？";

	// 終了時の処理
	public interface BeforeAllfinish {
		String setFinishMessage();		// 終了確認の文（null なら標準の文）
		void beforeFinishCall();		// 画面を閉じる直前に呼ばれる
	}
	public BeforeAllfinish beforeAllfinish = null;

	public nsdev_AdCommon.NSDEV_STD_INFO _nsdev_std_info = new nsdev_AdCommon.NSDEV_STD_INFO();
	public nsdev_AdCommon.NSDEV_ACTIVITY_INFO _activity_info = new nsdev_AdCommon.NSDEV_ACTIVITY_INFO();

	int _iAdMenuID = 0;				// メニューのリソースID
	boolean _bMenuClickEnd = false;	// メニューボタンで画面を閉じる

	// 広告の設定値（記録のみ）
	public int _iAdActivityID = 0;
	public int _iAdMaxStyle = 0;
	public int _iAdMaxValue = 0;
	public int _iAdBannerViewStyle = 0;
	public nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info _adBannerViewLayoutParams = null;
	public int _iAdBannerAdLinearLayoutID = 0;
	public LinearLayout.LayoutParams _adBannerAdLinearLayoutLayoutParams = null;
	public boolean _bInitAd = false;
	public boolean _bMainActivity = false;
	public boolean _bInterstitialAd = false;
	public boolean _bInterstitialAdChangeMyAd = false;
	public boolean _bInterstitialAdChangeMsg = false;
	public boolean _bInterstitialAdLoadErrVisibleISActivity = false;
	public boolean _bBannerAdChangeMyAd = false;
	public boolean _bAdDebug = false;
	public boolean _bReleaseTestDevice = false;
	public ArrayList<String> _initTestDeviceAdList = new ArrayList<String>();
	public ArrayList<String> _testDeviceAdList = new ArrayList<String>();
	public int _iAdadmobID = 0;
	public int _iAdBannerAdID = 0;
	public AdSize _adBannerAdSize = null;
	public int _iAdInterstitialAdID = 0;
	public nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO _videorewardInfo = new nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO();
	public boolean _bStartupMsgPositiveRight = false;

	/**
	 * 画面はレイアウトと _nsdev_std_info を設定してから呼ぶ（ここではレイアウトを設定しない）
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_activity_info.activity = this;
		_activity_info.context = this;

		// アプリ名
		TextView tv_appname = (TextView) findViewById(_nsdev_std_info.tv_appname_ID);
		if (tv_appname != null && _nsdev_std_info._app_name_string_ID != 0) {
			tv_appname.setText(_nsdev_std_info._app_name_string_ID);
		}

		// メニューボタン：画面のメニューをコンテキストメニューで開く（ヘルプ画面では閉じる）
		View btn_menu = findViewById(_nsdev_std_info._btn_menu_ID);
		if (btn_menu != null) {
			if (!_bMenuClickEnd) registerForContextMenu(btn_menu);
			btn_menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (_bMenuClickEnd) {
						finishActivity();
					} else {
						openContextMenu(v);
					}
				}
			});
		}
	}

	// メニューを作る（サブメニューはメニューファイルから展開）
	void createMenu(Menu menu, boolean bSubMenu) {
		getMenuInflater().inflate(_iAdMenuID, menu);
		if (!bSubMenu) return;
		for (nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO equalMenuIfno : _nsdev_std_info.equalMenuIfnoArrayList) {
			MenuItem menuItem = menu.findItem(equalMenuIfno._menuItem_ID);
			if (menuItem != null) {
				getMenuInflater().inflate(equalMenuIfno._menuXmlFile_ID, menuItem.getSubMenu());
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (_iAdMenuID == 0) return super.onCreateOptionsMenu(menu);
		createMenu(menu, true);
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (_iAdMenuID != 0) createMenu(menu, !_nsdev_std_info._bSkipContextMenu);
	}

	// コンテキストメニューの選択はオプションメニューと同じ処理
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return onOptionsItemSelected(item);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		nsdev_AdCommon.NSDEV_STD_INFO info = _nsdev_std_info;
		int id = item.getItemId();
		if (id == 0) return super.onOptionsItemSelected(item);

		for (nsdev_AdCommon.NSDEV_GOOGLE_SITE site : info.googleSiteArrayList) {
			if (id == site._menu_ID) {
				openUrl((site._iSiteStyle == 3) ? site._google_site_AddUrl : URL_HELP_SITE + site._google_site_AddUrl);
				return true;
			}
		}
		if (id == info._menu_help_ID) {
			startActivity(new Intent(this, info._helpActivity));
		} else if (id == info._menu_verinfo_ID) {
			showVersion();
		} else if (id == info._menu_review_ID || id == info._menu_update_ID) {
			openUrl(URL_STORE_APP + getPackageName());
		} else if (id == info._menu_all_apps_ID || id == info._menu_apps_googleplay_ID) {
			openUrl(URL_STORE_MAKER);
		} else if (id == info._menu_friends_ID) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(info._app_name_string_ID));
			intent.putExtra(Intent.EXTRA_TEXT, URL_STORE_APP + getPackageName());
			startActivity(Intent.createChooser(intent, null));
		} else if (id == info._menu_reports_ID) {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + MAIL_REPORT));
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(info._app_name_string_ID));
			startActivity(intent);
		} else if (id == info._menu_PrivacyPolicy_ID) {
			openUrl(URL_PRIVACY_POLICY);
		} else if (id == info._menu_AppInfo_ID) {
			openUrl(URL_APP_INFO + nsdev_MenuFunction.getPackageName(this, -2));
		} else if (id == info._menu_ret_ID) {
			finishActivity();
		} else if (id == info._menu_end_ID) {
			finishApp();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	void openUrl(String sUrl) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sUrl)));
	}

	// タイトル・バージョン
	void showVersion() {
		String sVersion = "";
		try {
			sVersion = (String) Class.forName(getPackageName() + ".BuildConfig").getField("VERSION_NAME").get(null);
		} catch (Exception e) {
			// バージョンなし
		}
		String sMessage = "バージョン " + sVersion;
		if (_nsdev_std_info._copyright_string_ID != 0) sMessage += "\n" + getString(_nsdev_std_info._copyright_string_ID);
		new AlertDialog.Builder(this)
				.setTitle(_nsdev_std_info._app_name_string_ID)
				.setMessage(sMessage)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	// 戻るキー：アプリ終了メニューのある画面は終了、それ以外は戻る
	@Override
	@SuppressWarnings("deprecation")
	public void onBackPressed() {
		if (_nsdev_std_info._menu_end_ID != 0) {
			finishApp();
		} else {
			finishActivity();
		}
	}

	// アプリ終了（_finishNoMessage でなければ確認する）
	void finishApp() {
		if (_nsdev_std_info._finishNoMessage) {
			finishActivity();
			return;
		}
		String sMessage = (beforeAllfinish != null) ? beforeAllfinish.setFinishMessage() : null;
		if (sMessage == null) sMessage = FINISH_MESSAGE;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (_nsdev_std_info._app_name_string_ID != 0) builder.setTitle(_nsdev_std_info._app_name_string_ID);
		builder.setMessage(sMessage);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finishActivity();
			}
		});
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.show();
	}

	/**
	 * 画面を閉じる（beforeFinishCall の後に finish、設定済みの結果はそのまま）
	 */
	public void finishActivity() {
		if (beforeAllfinish != null) beforeAllfinish.beforeFinishCall();
		finish();
	}

	// 表示メニュー
	public void setAdMenuID(int iMenuID) {_iAdMenuID = iMenuID;}
	// true: メニューボタンで画面を閉じる
	public void menuAdClickEnd(boolean bEnd) {_bMenuClickEnd = bEnd;}

	// 以下、広告の設定（記録のみ）
	public void setAdActivityID(int iID) {_iAdActivityID = iID;}
	public void _setAdMaxValue(int iStyle, int iMax) {_iAdMaxStyle = iStyle; _iAdMaxValue = iMax;}
	public void setAdBannerViewStyle(int iStyle) {_iAdBannerViewStyle = iStyle;}
	public void setAdBannerViewLayoutParams(nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info info) {_adBannerViewLayoutParams = info;}
	public void setAdBannerAdLinearLayoutID(int iID) {_iAdBannerAdLinearLayoutID = iID;}
	public void setAdBannerAdLinearLayoutLayoutParams(LinearLayout.LayoutParams lp) {_adBannerAdLinearLayoutLayoutParams = lp;}
	public void InitAd(boolean b) {_bInitAd = b;}
	public void setMainActivity(boolean b) {_bMainActivity = b;}
	public void bInterstitialAd(boolean b) {_bInterstitialAd = b;}
	public void setInterstitialAdChangeMyAd(boolean b) {_bInterstitialAdChangeMyAd = b;}
	public void setInterstitialAdChangeMsg(boolean b) {_bInterstitialAdChangeMsg = b;}
	public void bInterstitialAdLoadErrVisibleISActivity(boolean b) {_bInterstitialAdLoadErrVisibleISActivity = b;}
	public void setBannerAdChangeMyAd(boolean b) {_bBannerAdChangeMyAd = b;}
	public void setAdDebug(boolean b) {_bAdDebug = b;}
	public void _setReleaseTestDevice(boolean b) {_bReleaseTestDevice = b;}
	public void _addInitTestDeviceAd(String sID) {_initTestDeviceAdList.add(sID);}
	public void _addTestDeviceAd(String sID) {_testDeviceAdList.add(sID);}
	public void setAdadmobID(int iID) {_iAdadmobID = iID;}
	public void setAdBannerAdID(int iID) {_iAdBannerAdID = iID;}
	public void setAdBannerAdID(int iID, AdSize adSize) {_iAdBannerAdID = iID; _adBannerAdSize = adSize;}
	public void setAdInterstitialAdID(int iID, boolean b1, boolean b2) {_iAdInterstitialAdID = iID;}
	public nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO getVideorewadInfo() {return _videorewardInfo;}
	public void setVideorewadInfo(nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO info) {_videorewardInfo = info;}
	public void setStartupMsgPositiveRight(boolean b) {_bStartupMsgPositiveRight = b;}
}
