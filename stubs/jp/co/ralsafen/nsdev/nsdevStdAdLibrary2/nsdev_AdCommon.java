// Replacement of the maker's missing library nsdevStdAdLibrary2, written from its callers in
// src/main/java: the holders that the screens fill before NSDEV_adViewStdActivity.onCreate, and
// the holders of the ad service stand-in (values are only recorded; no ad is shown).
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class nsdev_AdCommon {

	// 広告の種類（_setAdMaxValue 用）
	public static class NSDEV_AD_STYLE {
		public static final int InterstitialAd = 1;
	}

	// 画面の情報（onCreate で設定）
	public static class NSDEV_ACTIVITY_INFO {
		public Activity activity = null;
		public Context context = null;
	}

	// 画面共通の設定（リソースIDが 0 の項目は使わない）
	public static class NSDEV_STD_INFO {
		// メニューアイテムのリソースID
		public int _menu_help_ID = 0;				// ヘルプ画面
		public int _menu_all_apps_ID = 0;			// 全アプリ（ストアの開発者ページ）
		public int _menu_apps_googleplay_ID = 0;	// ストア（開発者ページ）
		public int _menu_friends_ID = 0;			// 友達に紹介
		public int _menu_update_ID = 0;				// 更新（ストアのアプリページ）
		public int _menu_review_ID = 0;				// レビュー（ストアのアプリページ）
		public int _menu_reports_ID = 0;			// お問合せ（メール）
		public int _menu_PrivacyPolicy_ID = 0;		// プライバシーポリシー
		public int _menu_AppInfo_ID = 0;			// アプリ説明
		public int _menu_verinfo_ID = 0;			// タイトル・バージョン
		public int _menu_ret_ID = 0;				// 戻る
		public int _menu_end_ID = 0;				// アプリ終了

		// サブメニュー（メニューアイテムとメニューファイル）
		public ArrayList<NSDEV_EQUAL_MENU_IFNO> equalMenuIfnoArrayList = new ArrayList<NSDEV_EQUAL_MENU_IFNO>();
		// 説明サイトのメニュー
		public ArrayList<NSDEV_GOOGLE_SITE> googleSiteArrayList = new ArrayList<NSDEV_GOOGLE_SITE>();

		public int tv_appname_ID = 0;				// アプリ名を表示する TextView
		public int _app_name_string_ID = 0;			// アプリ名
		public int _copyright_string_ID = 0;		// コピーライト
		public int _btn_menu_ID = 0;				// メニューボタン
		public Class<?> _helpActivity = null;		// ヘルプ画面
		public boolean _finishNoMessage = false;	// アプリ終了時に確認しない
		public boolean _bSkipContextMenu = false;	// コンテキストメニューのサブメニューを作らない

		// 起動時メッセージ（表示はしない）
		public NSDEV_STARTUP_MESSAGE_INFO startupMessageInfo = new NSDEV_STARTUP_MESSAGE_INFO();
	}

	// メニューアイテムのサブメニューに展開するメニューファイル
	public static class NSDEV_EQUAL_MENU_IFNO {
		public int _menuXmlFile_ID = 0;
		public int _menuItem_ID = 0;
	}

	// 説明サイト
	public static class NSDEV_GOOGLE_SITE {
		public int _iSiteStyle = 0;					// 3: _google_site_AddUrl がアドレス全体、それ以外: ヘルプサイトに追加
		public int _menu_ID = 0;
		public String _google_site_AddUrl = "";
	}

	// 起動時メッセージの表示情報
	public static class NSDEV_STARTUP_MESSAGE_DISP_INFO {
		public boolean bSetBackColor = false;
		public int iBackColor = 0;
		public boolean bSetTextColor = false;
		public int iTextColor = 0;
		public int iFrameSize = 0;
	}

	// 起動時メッセージのボタン
	public static class NSDEV_STARTUP_MESSAGE_BUTTON_INFO {
		public interface Interface_State {
			void click(NSDEV_STARTUP_MESSAGE_BUTTON_INFO button);
		}
		public Interface_State Interface_State = null;
		public boolean bVisibled = true;
	}

	// 起動時メッセージ
	public static class NSDEV_STARTUP_MESSAGE_INFO {
		public int button_PositiveNo = 0;
		public int button_NeutralNo = 1;
		public NSDEV_STARTUP_MESSAGE_BUTTON_INFO[] button = {
				new NSDEV_STARTUP_MESSAGE_BUTTON_INFO(), new NSDEV_STARTUP_MESSAGE_BUTTON_INFO()
		};
		public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Title = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
		public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Message = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
		public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_CheckboxFrame = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
		public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Checkbox = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
	}

	// バナーのレイアウトパラメータ
	public static class NSDev_LinearLayoutLayoutParams_Info {
		public int iLLViewLPStyle = 0;
		public int iLLViewLPWidth = 0;
		public int iLLViewLPHeight = 0;
	}

	// 動画リワード
	public static class NSDEV_VIDEOREWARD_INFO {
		public int timer_millisec = 0;
		public int iAdHiddenStyleNo = 0;
		public int iCheckBox_style_id = 0;
		public String[] sAdHidden_admob_id_rw_list = null;
	}
}
