/*
 * Configures the ad library's per-screen helper from a settings holder. A caller fills an
 * argAdInfo and passes it to setAdInfo, which stores it as the shared main settings when bMain is
 * set and then dispatches on the helper type (plain or fragment activity). Each branch sets up the
 * banner container, chooses main-screen or interstitial mode, selects ad unit IDs from the debug
 * flags, orientation and size flags, and then reads, edits and writes back the library's
 * video-reward info. The Activity and FragmentActivity paths mirror each other step for step, so a
 * change to one normally needs the same change in the other. ID lookup, landscape detection and ad
 * size selection are shared helpers.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewFragmentStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

public class PgCommonAd {
    // 広告制御
    public static class argAdInfo {
        /**
         * Codes stored in iAdActivityStyle. Each constructor sets the code that matches the helper
         * reference it fills, and setAdInfo switches on it, so only the matching helper field is
         * expected to be non-null.
         */
        public static class NSDevAdActivityStyle {
            public static final int Style_Activity = 0;
            public static final int Style_FragmentActivity = 1;
        }

        /**
         * Set only by the constructors. Any value other than the two codes makes setAdInfo skip
         * all helper setup.
         */
        int iAdActivityStyle;

        Activity activity;
        Context context;
        NSDEV_adViewStdActivity nsdevAdViewStdActivity = null;
        NSDEV_adViewFragmentStdActivity nsdevAdViewFragmentStdActivity = null;


        /**
         * bDEBUG turns on the library's debug mode and selects the debug admob and unit IDs. With
         * bDEBUG_releaseId also set, release IDs are used instead, and a non-empty sTestDeviceId
         * registers a test device.
         */
        boolean bDEBUG = false;
        boolean bDEBUG_releaseId = false;
        /**
         * True (the default) means main-screen setup: the settings are stored in _argAdInfo_main,
         * InitAd and setMainActivity are called, and no interstitial ID is set. False configures
         * interstitial behaviour instead.
         */
        boolean bMain = true;
        boolean bInterstitialAdLoadErrVisibleISActivity = true;

        /**
         * Zero means no container layout. The Activity path then skips banner view style and
         * layout setup, but the fragment path passes the value on regardless.
         */
        int iLinearLayoutID = 0;
        /**
         * These flags, together with isLandscape, choose the banner size whenever the bSetAdSize
         * override does not apply; see the branches in the setDEBUGID and setReleaseID methods.
         */
        boolean bMEDIUM_RECTANGLE = false;
        boolean bLandscape_MEDIUM_RECTANGLE = false;
        boolean bLandscape_BANNER = false;
        boolean bHorizontalRatio = false;
        float fHorizontalRatio = 1f;
        boolean bBannerAdChangeMyAd = false;
        boolean bInterstitialAdChangeMyAd = false;
        boolean bisISADChangeMsg = true;
        /**
         * Defaults come from PgCommonConstants and are copied into the library's video-reward info
         * at the end of setup.
         */
        int iVideorewardTimer_millisec = PgCommonConstants.videoreward.timer_millisec;
        int iAdHiddenStyleNo = PgCommonConstants.adInfo.hidden_style;
        int iCheckBox_style_id = 0;
        int iHiddenCheckStyle = PgCommonConstants.adInfo.hidden_style;
        String sTestDeviceId = null;
        /**
         * Only bites when getAdSize returns this adSize. With bHorizontalRatio true, getAdSize
         * returns BANNER instead, so the forced size is ignored.
         */
        boolean bSetAdSize = false;
        AdSize adSize = null;

        /**
         * Zero means the default release resource is used. A non-zero value overrides it only in
         * release-ID mode, because getBannerAdId and getInterstitialAdId ignore these fields when
         * asked for debug IDs.
         */
        int iBannerAdId = 0;
        int iInterstitialAdId = 0;

        // LinearLayout.LayoutParams の 設定
        // 未設定：0 広告のサイズで表示
        public int iLLViewLPStyle = 0;
        public int iLLViewLPWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        public int iLLViewLPHeight = LinearLayout.LayoutParams.WRAP_CONTENT;


        /**
         * Plain-activity constructor. The fragment helper field stays null and every other setting
         * keeps its default.
         */
        public argAdInfo(Activity ac, Context ctx, NSDEV_adViewStdActivity adAc) {
            activity = ac;
            context = ctx;
            nsdevAdViewStdActivity = adAc;

            iAdActivityStyle = NSDevAdActivityStyle.Style_Activity;
        }

        /**
         * Copies only the subset of fields that setInit handles from info. bMain, layout,
         * orientation, ID and video-reward settings keep their defaults, so bMain is still true
         * after the copy.
         */
        public argAdInfo(Activity ac, Context ctx, NSDEV_adViewStdActivity adAc, argAdInfo info) {
            activity = ac;
            context = ctx;
            nsdevAdViewStdActivity = adAc;

            iAdActivityStyle = NSDevAdActivityStyle.Style_Activity;

            setInit(info);
        }

        /**
         * Fragment-activity counterpart of the first constructor. Here nsdevAdViewStdActivity
         * stays null.
         */
        public argAdInfo(Activity ac, Context ctx, NSDEV_adViewFragmentStdActivity adAc) {
            activity = ac;
            context = ctx;
            nsdevAdViewFragmentStdActivity = adAc;

            iAdActivityStyle = NSDevAdActivityStyle.Style_FragmentActivity;
        }

        public argAdInfo(Activity ac, Context ctx, NSDEV_adViewFragmentStdActivity adAc, argAdInfo info) {
            activity = ac;
            context = ctx;
            nsdevAdViewFragmentStdActivity = adAc;

            iAdActivityStyle = NSDevAdActivityStyle.Style_FragmentActivity;


            setInit(info);
        }

        /**
         * A null info leaves every default in place. Otherwise it copies the debug flags, the
         * my-ad replacement flags, the message flag, bMEDIUM_RECTANGLE and the test device ID.
         */
        void setInit(argAdInfo info) {
            if (info != null) {
                bDEBUG = info.bDEBUG;
                bDEBUG_releaseId = info.bDEBUG_releaseId;
                bBannerAdChangeMyAd = info.bBannerAdChangeMyAd;
                bInterstitialAdChangeMyAd = info.bInterstitialAdChangeMyAd;
                bisISADChangeMsg = info.bisISADChangeMsg;
                bMEDIUM_RECTANGLE = info.bMEDIUM_RECTANGLE;
                sTestDeviceId = info.sTestDeviceId;
            }
        }
    }


    /**
     * Holds the most recent settings passed with bMain true, shared by all instances. It is null
     * until the first main setup and is overwritten by each later one.
     */
    static argAdInfo _argAdInfo_main = null;
    static argAdInfo getMainInfo() {
        return _argAdInfo_main;
    }


    /**
     * argInfo must be non-null, because bMain is read before anything else. The main settings are
     * recorded even when the style code matches neither case.
     */
    void setAdInfo(argAdInfo argInfo) {
        if (argInfo.bMain) {
            _argAdInfo_main = argInfo;
        }

        switch (argInfo.iAdActivityStyle) {
            case argAdInfo.NSDevAdActivityStyle.Style_Activity:
                setAdInfo_Activity(argInfo);
                break;

            case argAdInfo.NSDevAdActivityStyle.Style_FragmentActivity:
                setAdInfo_FragmentActivity(argInfo);
                break;

            default:
                // 処理なし
                break;
        }
    }

    /**
     * isLandscape runs first because the chosen orientation decides the banner size later in the
     * ID setters. The steps that follow configure layout, then mode, then my-ad replacement, size,
     * IDs and video reward.
     */
    void setAdInfo_Activity(argAdInfo argInfo) {
        boolean isBOOL = isLandscape(argInfo);

        // The container ID, banner view style and optional layout params are sent only when a
        // container ID is given. The layout params go before the container ID.
        if (argInfo.iLinearLayoutID != 0) {
            argInfo.nsdevAdViewStdActivity.setAdBannerViewStyle(1);
            if (argInfo.iLLViewLPStyle != 0) {
                nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info info = new nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info();
                info.iLLViewLPStyle = argInfo.iLLViewLPStyle;
                info.iLLViewLPWidth = argInfo.iLLViewLPWidth;
                info.iLLViewLPHeight = argInfo.iLLViewLPHeight;

                argInfo.nsdevAdViewStdActivity.setAdBannerViewLayoutParams(info);
            }
            argInfo.nsdevAdViewStdActivity.setAdBannerAdLinearLayoutID(argInfo.iLinearLayoutID);
        }
        // Main screens only initialise ads. Interstitial setup happens only on the non-main
        // branch.
        if (argInfo.bMain) {
            argInfo.nsdevAdViewStdActivity.InitAd(true);
            argInfo.nsdevAdViewStdActivity.setMainActivity(true);
        } else {
            argInfo.nsdevAdViewStdActivity.bInterstitialAd(true);
            argInfo.nsdevAdViewStdActivity.setInterstitialAdChangeMyAd(argInfo.bInterstitialAdChangeMyAd);
            argInfo.nsdevAdViewStdActivity.setInterstitialAdChangeMsg(argInfo.bisISADChangeMsg);
            argInfo.nsdevAdViewStdActivity.bInterstitialAdLoadErrVisibleISActivity(argInfo.bInterstitialAdLoadErrVisibleISActivity);
            // Passes PgCommonConstants.InterstitialAd.iOpenCount (3) as the library's maximum
            // value for the interstitial style.
            argInfo.nsdevAdViewStdActivity._setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount);
        }
        argInfo.nsdevAdViewStdActivity.setBannerAdChangeMyAd(argInfo.bBannerAdChangeMyAd);

        // Can be null. The ID setters handle that through their own size checks.
        AdSize adSize = getAdSize(argInfo);

        // The container's own params are always WRAP_CONTENT in both directions, independent of
        // the iLLView fields above.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT // layoutパラメータ
        );
        argInfo.nsdevAdViewStdActivity.setAdBannerAdLinearLayoutLayoutParams(layoutParams);

        // 広告ユニットIDを設定
        if (argInfo.bDEBUG) {
            // デバッグ版
            argInfo.nsdevAdViewStdActivity.setAdDebug(true);
            // Debug mode with release IDs is the only path that registers a test device. Pure
            // debug IDs and release mode never do.
            if (argInfo.bDEBUG_releaseId) {
                setAdInfo_Activity_setReleaseID(isBOOL, adSize, argInfo);

                // The device is added both to the initial test-device list and to the regular
                // list.
                if (!Nsdev_stdCommon.NSDStr.isNull(argInfo.sTestDeviceId)) {
                    argInfo.nsdevAdViewStdActivity._setReleaseTestDevice(true);
                    argInfo.nsdevAdViewStdActivity._addInitTestDeviceAd(argInfo.sTestDeviceId);
                    argInfo.nsdevAdViewStdActivity._addTestDeviceAd(argInfo.sTestDeviceId);
                }
            } else {
                setAdInfo_Activity_setDEBUGID(isBOOL, adSize, argInfo);
            }
        } else {
            setAdInfo_Activity_setReleaseID(isBOOL, adSize, argInfo);
        }

        // Read-modify-write of the library's video-reward info. The ID list is read from resources
        // through activity, so activity must be non-null here.
        nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO videoreward_info = argInfo.nsdevAdViewStdActivity.getVideorewadInfo();
        videoreward_info.timer_millisec = argInfo.iVideorewardTimer_millisec;
        videoreward_info.iAdHiddenStyleNo = argInfo.iAdHiddenStyleNo;
        videoreward_info.iCheckBox_style_id = argInfo.iCheckBox_style_id;
        videoreward_info.sAdHidden_admob_id_rw_list = argInfo.activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list);
        argInfo.nsdevAdViewStdActivity.setVideorewadInfo(videoreward_info);
    }

    /**
     * Registers the debug admob resource and debug unit IDs, so any per-instance ID overrides are
     * ignored. Size example: portrait with all size flags false and bHorizontalRatio true gives
     * (id, BANNER). Landscape with only bLandscape_MEDIUM_RECTANGLE gives MEDIUM_RECTANGLE.
     * Landscape with bLandscape_BANNER gives the library default size.
     */
    void setAdInfo_Activity_setDEBUGID(boolean isBOOL, AdSize adSize, argAdInfo argInfo) {
        argInfo.nsdevAdViewStdActivity.setAdadmobID(R.string.admob_debug);

        int iRels = getBannerAdId(true, argInfo);
        int iIs = getInterstitialAdId(true, argInfo);

        // 広告ユニットID
        // デバッグ版
        if (argInfo.bSetAdSize && adSize != null) {
            argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iRels, adSize); // 広告ユニットID、広告サイズを設定
        } else {
            // isBOOL is false whenever both landscape flags are false. So this branch covers
            // portrait, and also landscape when neither landscape flag is set, unless
            // bMEDIUM_RECTANGLE or bLandscape_BANNER asks for another size.
            if (isBOOL == false &&
                    argInfo.bMEDIUM_RECTANGLE == false &&
                    argInfo.bLandscape_BANNER == false) {
                if (argInfo.bHorizontalRatio) {
                    argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iRels, adSize); // 広告ユニットID、広告サイズを設定
                } else {
                    argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iRels);
                }
            } else {
                // A portrait device with bLandscape_BANNER set also reaches the MEDIUM_RECTANGLE
                // call below, because isBOOL is false there.
                if (isBOOL && argInfo.bLandscape_BANNER) {
                    argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iRels);
                } else {
                    argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iRels, AdSize.MEDIUM_RECTANGLE); // 広告ユニットID、広告サイズを設定
                }
            }
        }
        // Only interstitial (non-main) setups get an interstitial unit ID.
        if (argInfo.bMain == false) {
            argInfo.nsdevAdViewStdActivity.setAdInterstitialAdID(iIs, true, true);
        }
    }

    /**
     * Same size logic as the debug variant, but with the release admob resource. Unit IDs may come
     * from iBannerAdId and iInterstitialAdId when those are non-zero.
     */
    void setAdInfo_Activity_setReleaseID(boolean isBOOL, AdSize adSize, argAdInfo argInfo) {
        // 広告ユニットID
        argInfo.nsdevAdViewStdActivity.setAdadmobID(R.string.admob);

        int iRels = getBannerAdId(false, argInfo);
        int iIs = getInterstitialAdId(false, argInfo);

        // リリース版
        if (argInfo.bSetAdSize && adSize != null) {
            argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iRels, adSize); // 広告ユニットID、広告サイズを設定
        } else {
            if (isBOOL == false &&
                    argInfo.bMEDIUM_RECTANGLE == false &&
                    argInfo.bLandscape_BANNER == false) {

                if (argInfo.bHorizontalRatio) {
                    argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iRels, adSize); // 広告ユニットID、広告サイズを設定
                } else {
                    argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iRels);
                }
            } else {
                if (isBOOL && argInfo.bLandscape_BANNER) {
                    argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iRels);
                } else {
                    argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iRels, AdSize.MEDIUM_RECTANGLE); // 広告ユニットID、広告サイズを設定
                }
            }
        }
        if (argInfo.bMain == false) {
            argInfo.nsdevAdViewStdActivity.setAdInterstitialAdID(iIs, true, true);
        }
    }

    /**
     * Fragment counterpart of setAdInfo_Activity. Unlike that method, it sets the banner view
     * style and container ID unconditionally, even when iLinearLayoutID is 0.
     */
    void setAdInfo_FragmentActivity(argAdInfo argInfo) {
        boolean isBOOL = isLandscape(argInfo);

        argInfo.nsdevAdViewFragmentStdActivity.setAdBannerViewStyle(1);
        if (argInfo.iLLViewLPStyle != 0) {
            nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info info = new nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info();
            info.iLLViewLPStyle = argInfo.iLLViewLPStyle;
            info.iLLViewLPWidth = argInfo.iLLViewLPWidth;
            info.iLLViewLPHeight = argInfo.iLLViewLPHeight;

            argInfo.nsdevAdViewFragmentStdActivity.setAdBannerViewLayoutParams(info);
        }
        argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdLinearLayoutID(argInfo.iLinearLayoutID);
        // Same main-versus-interstitial split as the Activity path, including the interstitial
        // maximum of 3.
        if (argInfo.bMain) {
            argInfo.nsdevAdViewFragmentStdActivity.InitAd(true);
            argInfo.nsdevAdViewFragmentStdActivity.setMainActivity(true);
        } else {
            argInfo.nsdevAdViewFragmentStdActivity.bInterstitialAd(true);
            argInfo.nsdevAdViewFragmentStdActivity.setInterstitialAdChangeMyAd(argInfo.bInterstitialAdChangeMyAd);
            argInfo.nsdevAdViewFragmentStdActivity.setInterstitialAdChangeMsg(argInfo.bisISADChangeMsg);
            argInfo.nsdevAdViewFragmentStdActivity.bInterstitialAdLoadErrVisibleISActivity(argInfo.bInterstitialAdLoadErrVisibleISActivity);
            argInfo.nsdevAdViewFragmentStdActivity._setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount);
        }
        argInfo.nsdevAdViewFragmentStdActivity.setBannerAdChangeMyAd(argInfo.bBannerAdChangeMyAd);

        AdSize adSize = getAdSize(argInfo);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT // layoutパラメータ
        );
        argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdLinearLayoutLayoutParams(layoutParams);

        // 広告ユニットIDを設定
        if (argInfo.bDEBUG) {
            // デバッグ版
            argInfo.nsdevAdViewFragmentStdActivity.setAdDebug(true);
            if (argInfo.bDEBUG_releaseId) {
                setAdInfo_FragmentActivity_setReleaseID(isBOOL, adSize, argInfo);

                if (!Nsdev_stdCommon.NSDStr.isNull(argInfo.sTestDeviceId)) {
                    argInfo.nsdevAdViewFragmentStdActivity._setReleaseTestDevice(true);
                    argInfo.nsdevAdViewFragmentStdActivity._addInitTestDeviceAd(argInfo.sTestDeviceId);
                    argInfo.nsdevAdViewFragmentStdActivity._addTestDeviceAd(argInfo.sTestDeviceId);
                }
            } else {
                setAdInfo_FragmentActivity_setDEBUGID(isBOOL, adSize, argInfo);
            }
        } else {
            setAdInfo_FragmentActivity_setReleaseID(isBOOL, adSize, argInfo);
        }

        // Same read-modify-write of the video-reward info; activity must be non-null.
        nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO videoreward_info = argInfo.nsdevAdViewFragmentStdActivity.getVideorewadInfo();
        videoreward_info.timer_millisec = argInfo.iVideorewardTimer_millisec;
        videoreward_info.iAdHiddenStyleNo = argInfo.iAdHiddenStyleNo;
        videoreward_info.iCheckBox_style_id = argInfo.iCheckBox_style_id;
        videoreward_info.sAdHidden_admob_id_rw_list = argInfo.activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list);
        argInfo.nsdevAdViewFragmentStdActivity.setVideorewadInfo(videoreward_info);
    }

    /**
     * Debug-ID variant for the fragment helper, with the same size-selection logic as
     * setAdInfo_Activity_setDEBUGID.
     */
    void setAdInfo_FragmentActivity_setDEBUGID(boolean isBOOL, AdSize adSize, argAdInfo argInfo) {
        argInfo.nsdevAdViewFragmentStdActivity.setAdadmobID(R.string.admob_debug);

        int iRels = getBannerAdId(true, argInfo);
        int iIs = getInterstitialAdId(true, argInfo);

        // 広告ユニットID
        // デバッグ版
        if (argInfo.bSetAdSize && adSize != null) {
            argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iRels, adSize); // 広告ユニットID、広告サイズを設定
        } else {
            if (isBOOL == false &&
                    argInfo.bMEDIUM_RECTANGLE == false &&
                    argInfo.bLandscape_BANNER == false) {
                if (argInfo.bHorizontalRatio) {
                    argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iRels, adSize); // 広告ユニットID、広告サイズを設定
                } else {
                    argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iRels);
                }
            } else {
                if (isBOOL && argInfo.bLandscape_BANNER) {
                    argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iRels);
                } else {
                    argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iRels, AdSize.MEDIUM_RECTANGLE); // 広告ユニットID、広告サイズを設定
                }
            }
        }
        if (argInfo.bMain == false) {
            argInfo.nsdevAdViewFragmentStdActivity.setAdInterstitialAdID(iIs, true, true);
        }
    }

    /**
     * Release-ID variant for the fragment helper, with the same size-selection logic as
     * setAdInfo_Activity_setReleaseID.
     */
    void setAdInfo_FragmentActivity_setReleaseID(boolean isBOOL, AdSize adSize, argAdInfo argInfo) {
        // 広告ユニットID
        argInfo.nsdevAdViewFragmentStdActivity.setAdadmobID(R.string.admob);

        int iRels = getBannerAdId(false, argInfo);
        int iIs = getInterstitialAdId(false, argInfo);

        // リリース版
        if (argInfo.bSetAdSize && adSize != null) {
            argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iRels, adSize); // 広告ユニットID、広告サイズを設定
        } else {
            if (isBOOL == false &&
                    argInfo.bMEDIUM_RECTANGLE == false &&
                    argInfo.bLandscape_BANNER == false) {
                if (argInfo.bHorizontalRatio) {
                    argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iRels, adSize); // 広告ユニットID、広告サイズを設定
                } else {
                    argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iRels);
                }
            } else {
                if (isBOOL && argInfo.bLandscape_BANNER) {
                    argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iRels);
                } else {
                    argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iRels, AdSize.MEDIUM_RECTANGLE); // 広告ユニットID、広告サイズを設定
                }
            }
        }
        if (argInfo.bMain == false) {
            argInfo.nsdevAdViewFragmentStdActivity.setAdInterstitialAdID(iIs, true, true);
        }
    }

    /**
     * Passes null info, so no per-instance override can apply and only the default debug or
     * release resource is returned.
     */
    int getBannerAdId(boolean is_debug) {
        return getBannerAdId(is_debug, null);
    }
    /**
     * Examples: debug gives admob_id_debug whatever info holds. Release with iBannerAdId 0 gives
     * admob_id. Release with a non-zero iBannerAdId returns that value unchanged.
     */
    int getBannerAdId(boolean is_debug, PgCommonAd.argAdInfo info) {
        int id = R.string.admob_id;
        if (is_debug) id = R.string.admob_id_debug;
        else {
            if (info != null && info.iBannerAdId != 0) {
                id = info.iBannerAdId;
            }
        }
        return id;
    }

    int getInterstitialAdId(boolean is_debug) {
        return getInterstitialAdId(is_debug, null);
    }
    /**
     * Same rule as getBannerAdId, using the interstitial resources and iInterstitialAdId.
     */
    int getInterstitialAdId(boolean is_debug, PgCommonAd.argAdInfo info) {
        int id = R.string.admob_id_is;
        if (is_debug) id = R.string.admob_id_is_debug;
        else {
            if (info != null && info.iInterstitialAdId != 0) {
                id = info.iInterstitialAdId;
            }
        }
        return id;
    }

    /**
     * Returns true only when the device is in landscape and at least one landscape flag is set. A
     * landscape device with both flags false returns false, so the portrait size rules apply.
     */
    boolean isLandscape(argAdInfo argInfo) {
        return (argInfo.bLandscape_MEDIUM_RECTANGLE || argInfo.bLandscape_BANNER) &&
                argInfo.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * bHorizontalRatio takes priority and yields BANNER. Otherwise the preset adSize is returned,
     * or null when none was set.
     */
    AdSize getAdSize(argAdInfo argInfo) {
        AdSize adSize = null;
        if (argInfo.bHorizontalRatio) {
            // 可変バナー
            adSize = AdSize.BANNER;
        } else if (argInfo.adSize != null) {
            // 振り分け済
            adSize = argInfo.adSize;
        }

        return adSize;
    }
}
