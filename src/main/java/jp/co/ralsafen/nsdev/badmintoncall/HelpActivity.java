/*
 * Shows the help layout with a medium-rectangle ad placed in lladViewHelp, and sets the
 * interstitial limit and the menu button ID for the ad base activity.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.os.Bundle;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

/**
 * ヘルプ
 */
public class HelpActivity extends NSDEV_adViewStdActivity {

	/**
	 * The layout, ad info, interstitial limit and menu button ID are all applied before
	 * super.onCreate is called at the end.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.help);

		// Activity別の個別ID設定
		setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.HelpActivity);

		// 広告情報の設定
		PgCommonAd.argAdInfo adInfo = new PgCommonAd.argAdInfo(
            this,
            this,
			this,
            PgCommonAd.getMainInfo()
		);
		adInfo.bMain = false;
		adInfo.bDEBUG = BuildConfig.bDEBUG;
		adInfo.bDEBUG_releaseId = false;
		adInfo.iLinearLayoutID = R.id.lladViewHelp;
		adInfo.bMEDIUM_RECTANGLE = true;
		new PgCommonAd().setAdInfo(adInfo);

		// InterstitialAd Class <----> AdActivityID
		this._setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, 3);

		// メニューボタン指定
		this._nsdev_std_info._btn_menu_ID = R.id.btn_menu;
		super.menuAdClickEnd(true);

		super.onCreate(savedInstanceState);
	}
}
