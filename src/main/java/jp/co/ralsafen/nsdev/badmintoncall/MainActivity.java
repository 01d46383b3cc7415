/*
 * Drives the main calling screen: nine item rows (event, league or block, receipt number, match
 * number, two teams, two player names, court) are built once, and every step, dialog choice or
 * typed edit is written into per-style arrays in PgCommon.PgInfo, indexed by iCallDataStyle, and
 * saved at once. onCreate prepares ads, menus, permissions, preferences and the database, then
 * runs initView, setEventInfo, setInitData and setDispView in that order. setEventInfo turns
 * database rows into event, team and player lists, and setSelectEventInfo picks the current event
 * that the team and name rows read from. SendOnClick joins the checked row texts into a message
 * for the chosen send app. CSV reads, writes and permission results re-enter through setReadData,
 * which redoes the event lists and row texts.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_MenuFunction;

/**
 * Each row's View_Info is kept in PgCommon.PgInfo.viewInfoArrayList at index style minus one, and
 * the code reaches rows by those fixed indexes, such as get(4) for team 1, so the row order set up
 * in initView must not change.
 */
public class MainActivity extends NSDEV_adViewStdActivity {
    /**
     * Aliases of this, so anonymous listeners and dialog builders can reach the activity without
     * writing MainActivity.this.
     */
    private NSDEV_adViewStdActivity activity = this;
    private Context context = this;

    /**
     * Index into every per-style array in PgCommon.PgInfo (sData_*, iEvent, iLeague, bPlayer1 and
     * the rest). It is copied from PgInfo in onCreate and again in the CSV-write callback, and
     * every read, write and save_preferences call on this screen uses it.
     */
    private int iCallDataStyle;
    private CheckBox cb_player1,cb_player2;
    private ImageView iv_send_app;
    /**
     * Row style (2, 3, 4 or 9) whose maximum the options dialog is editing. It is a field, so the
     * dialog's click listener reads the value set when the menu item was tapped.
     */
    private int iMenuItemSelectNo;
    /**
     * Shared with PgCommon's CSV routines: holds the permission helper, gallery helper, activity,
     * context and the read-done callback, and it is handed to the common menu handler on every
     * option selection.
     */
    private PgCommon.CsvParaInfo csvParaInfo;//CSV読み込み、書き込み関連の情報を保管

    /**
     * Player checkbox area. setDispView shows it for send styles 0 and 1 and hides it for every
     * other style.
     */
    private LinearLayout ll_player_all;

    /**
     * Event entry picked by PgInfo.iEvent. The team and name rows, and their steps and dialogs,
     * take their lists from it. setSelectEventInfo resets it to null when the stored index is
     * outside the counted events.
     */
    PgCommon.EventDataInfo select_eventDataInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // ビューの生成と設定
        setContentView(R.layout.main);

        //////////////////////////////////////////
        setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.MainActivity);
        // Ad settings go into an argAdInfo and are applied by PgCommonAd.setAdInfo. bDEBUG follows
        // the build flag and the ad view goes into the lladView1 layout.
        PgCommonAd.argAdInfo adInfo = new PgCommonAd.argAdInfo(this, this, this);
        adInfo.bMain = true;
        adInfo.bDEBUG =  BuildConfig.bDEBUG;
        adInfo.bDEBUG_releaseId = false;
        adInfo.iLinearLayoutID = R.id.lladView1;
        PgCommonAd _ad = new PgCommonAd();
        _ad.setAdInfo(adInfo);

        //////////////////////////////////////////
        // ＜メニューの設定＞
        ////////////////////////////////////
        // 表示メニューID
        setAdMenuID(R.menu.main_menu);

        // ＜ユーザ情報＞
        ////////////////////////////////////
        // メニューIDの設定
        PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Main_End);

        // ＜ユーザ情報＞
        ////////////////////////////////////
        // 追加メニューアイテム
        for (int i = 0; i < 2; i++) {
            // Two extra menu groups are added, help and CSV, each tying a menu XML file to the
            // menu item that opens it.
            nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO adEqualMenuIfno = new nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO();
            if (i == 0) {
                adEqualMenuIfno._menuXmlFile_ID = R.menu.emenu_help_main_menulist;
                adEqualMenuIfno._menuItem_ID = R.id.menu_main_help;
            } else if (i == 1) {
                adEqualMenuIfno._menuXmlFile_ID = R.menu.emenu_csv;
                adEqualMenuIfno._menuItem_ID = R.id.menu_csv;
            }
            _nsdev_std_info.equalMenuIfnoArrayList.add(adEqualMenuIfno);
        }

        // 説明サイトのメニュー
        for (int i = 0; i < 2; i++) {
            // Both description menu items get the same URL suffix, taken from
            // nsdev_MenuFunction.getPackageName(this, -2).
            nsdev_AdCommon.NSDEV_GOOGLE_SITE googleSite = new nsdev_AdCommon.NSDEV_GOOGLE_SITE();
            if (i == 0) {
                googleSite._menu_ID = R.id.menu_help_description;
                googleSite._google_site_AddUrl = nsdev_MenuFunction.getPackageName(this, -2);
            } else if (i == 1) {
                googleSite._menu_ID = R.id.menu_csv_description;
                googleSite._google_site_AddUrl = nsdev_MenuFunction.getPackageName(this, -2);
            }
            _nsdev_std_info.googleSiteArrayList.add(googleSite);
        }

        _nsdev_std_info.tv_appname_ID = R.id.tv_appname;
        _nsdev_std_info._app_name_string_ID = R.string.app_name;
        _nsdev_std_info._copyright_string_ID = R.string.copyright;
        _nsdev_std_info._btn_menu_ID = R.id.btn_menu;
        _nsdev_std_info._helpActivity = HelpActivity.class;

        // ＜ユーザ情報＞
        ////////////////////////////////////
        // ヘルプメニュー・動画説明の設定
        PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info, this);

        // ＜その他の設定＞
        ////////////////////////////////////
        // アプリ通知のメッセージを設定
        PgCommon.setAdMessage(this, this, _nsdev_std_info, this);

        // The base class's onCreate runs only after all of _nsdev_std_info above has been filled
        // in. New menu or site entries must be added before this line.
        super.onCreate(savedInstanceState);

        //////////////////////////////////////////
        //////////////////////////////////////////
        // ＜パーミション生成＞
        csvParaInfo = new PgCommon.CsvParaInfo();

        // Three parallel arrays: entry i of the permission list goes with entry i of the request
        // IDs and of the groups, so all three must keep the same length and order.
        String nsdevPermission[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int request_ID[] =  {160, 170};
        int request_group[] =  {2, 3};
        csvParaInfo.nsdevPermisson = new nsdev_permisson(this,this, MainActivity.class, nsdevPermission, request_ID, request_group);
        csvParaInfo.nsdevGallery = new nsdev_gallery();
        //CSV読み込み後通知（アクティビティーでUI操作）
        csvParaInfo.activity = this;
        // The CSV helpers use this activity and context for dialogs and UI work after a read.
        csvParaInfo.context = this;
        csvParaInfo.iCallDataStyle = PgCommon.PgInfo.iCallDataStyle;

        // Called by PgCommon when a CSV read finishes. setReadData rebuilds the events and row
        // texts from the new data.
        csvParaInfo.stateInfo = new PgCommon.CsvParaInfo.StateInfo() {
            @Override
            public void onReadData() {
                setReadData();
            }
        };

        // setPrefShared runs before load_preferences, so the values are loaded through the shared
        // preference object set up for this activity. The per-style arrays hold loaded data from
        // here on.
        iCallDataStyle = PgCommon.PgInfo.iCallDataStyle;
        PgCommon.setPrefShared(this);
        PgCommon.load_preferences(this, PgCommonConstants.Pg_RW_Style.Style_All, iCallDataStyle);

        ////////////////////////////////////////////////////////////////////////
        //////////   DBデータベースの準備   //////////
        //初期設定
        PgCommon_DB.initDataBase(this);
        ///////////////////////////////////////////////////////////////

        initStrings();
        // Order matters. initView creates the rows and their listeners, setEventInfo fills the
        // event lists and writes the event and team texts through setSelectEventInfo, setInitData
        // writes the saved texts and button states, and setDispView shows or hides the player
        // area.
        initView();
        setEventInfo(false);
        setInitData();
        setDispView();
    }

    // CSV書き込み後の通知を設定する
    private void setStateInfo() {
        //情報の開放
        PgCommon.PgInfo.stateInfo = null;
        //CSV書き込み後通知（アクティビティーでUI操作）
        PgCommon.PgInfo.stateInfo = new PgCommon.PgInfoC.StateInfo() {
            @Override
            public void onCsvDataWrite(int iWriteDataCount) {

                // The style index is read again from PgInfo before the reload, so setReadData and
                // later saves use whatever index PgInfo now holds.
                iCallDataStyle = PgCommon.PgInfo.iCallDataStyle;
                setReadData();

                //書き込みメッセージを表示する
                String sMsg = getApplicationContext().getString(R.string.ToastMessage_write_data_before) + String.valueOf(iWriteDataCount);
                // Message is the "before" string, the count, then the "after" string. With 12
                // records it reads before-text + "12" + after-text.
                sMsg = sMsg + getApplicationContext().getString(R.string.ToastMessage_write_data_after);
                Nsdev_stdCommon.NSDToast.dispToastMessage(_activity_info.context, sMsg, Toast.LENGTH_SHORT);
            }
        };
    }

    /**
     * Fills PgInfo.charsetArrayList with every charset the runtime reports. The list is cleared
     * first, so a screen made again does not add the set twice.
     */
    private void initStrings() {
        PgCommon.PgInfo.charsetArrayList.clear();

        // Charsetで利用可能な文字コードの一覧を保管する
        Iterator<Charset> charsets = Charset.availableCharsets().values().iterator();
        while (charsets.hasNext()) {
            PgCommon.PgInfo.charsetArrayList.add(charsets.next());
        }
    }

    /**
     * Builds the nine rows in style order, links and wires them, then builds the six send-app
     * entries and shows the selected app's icon.
     */
    private void initView() {

        ///////////////////////////////////////
        //受け渡しデータテーブルの項目を設定する
        ll_player_all = (LinearLayout)findViewById(R.id.ll_player_all);
        //==========================================
        // View情報の保管
        PgCommon.PgInfo.viewInfoArrayList.clear();

        //順行変換して設定
        for (int i = 0; i < 9; i++) {
            // Defaults fit the optional rows (league, receipt, match number, court): their
            // checkbox stays visible and is bound to a saved flag in the second loop.
            int iItemID = 0;
            int iStrID = 0;
            int iCheckBox = View.VISIBLE;
            boolean bFixation = false;

            // Style number is i + 1, so style 1 lands at list index 0 and style 9 at index 8.
            // Every get(style - 1) elsewhere depends on this.
            switch (i + 1) {
                case PgCommonConstants.ViewStyle.style_event: //試合
                    iItemID = R.id.item_event;
                    iStrID = R.string.title_name_event;
                    bFixation = true;
                    // INVISIBLE hides the event checkbox but keeps its space. The team and name
                    // rows use GONE, which removes the space as well.
                    iCheckBox = View.INVISIBLE;
                    break;
                case PgCommonConstants.ViewStyle.style_league: //リーグ/ブロック名
                    iItemID = R.id.item_league;
                    iStrID = R.string.title_name_league;
                    break;
                case PgCommonConstants.ViewStyle.style_no: //受付番号
                    iItemID = R.id.item_no;
                    iStrID = R.string.title_name_no;
                    break;
                case PgCommonConstants.ViewStyle.style_match_no: //試合番号
                    iItemID = R.id.item_match_no;
                    iStrID = R.string.title_name_match_no;
                    break;
                case PgCommonConstants.ViewStyle.style_belongs1: //チーム名１
                    iItemID = R.id.item_belongs1;
                    iStrID = R.string.title_name_belongs1;
                    bFixation = true;
                    iCheckBox = View.GONE;
                    break;
                case PgCommonConstants.ViewStyle.style_name1: //選手名１
                    iItemID = R.id.item_name1;
                    iStrID = R.string.title_name_name1;
                    bFixation = true;
                    iCheckBox = View.GONE;
                    break;
                case PgCommonConstants.ViewStyle.style_belongs2: //チーム名２
                    iItemID = R.id.item_belongs2;
                    iStrID = R.string.title_name_belongs2;
                    bFixation = true;
                    iCheckBox = View.GONE;
                    break;
                case PgCommonConstants.ViewStyle.style_name2: //選手名２
                    iItemID = R.id.item_name2;
                    iStrID = R.string.title_name_name2;
                    bFixation = true;
                    iCheckBox = View.GONE;
                    break;
                case PgCommonConstants.ViewStyle.style_coat: //コート
                    iItemID = R.id.item_coat;
                    iStrID = R.string.title_name_coat;
                    break;
            }

            // getViewInfo finds the row's child views. iViewStyle is what all the shared listeners
            // switch on.
            PgCommon.View_Info viewInfo = getViewInfo(iItemID);
            viewInfo.iViewStyle = i + 1;
            // チェックボックスを使わない項目のみ表示状態を変更する
            if (bFixation) {
                viewInfo.cb_ok.setVisibility(iCheckBox);
            }
            viewInfo.tv_name.setText(getString(iStrID));

            // Appended in style order so that list index equals style minus one.
            PgCommon.PgInfo.viewInfoArrayList.add(viewInfo);
        }

        // Second pass: linking needs all nine rows to exist first, since the event row links index
        // 4 and 6, which are added later.
        for (int i = 0; i < PgCommon.PgInfo.viewInfoArrayList.size(); i++) {
            PgCommon.View_Info viewInfo = PgCommon.PgInfo.viewInfoArrayList.get(i);
            //Tag設定
            viewInfo.et_data.setTag(viewInfo);
            viewInfo.btn_plus.setTag(viewInfo);
            viewInfo.btn_minus.setTag(viewInfo);
            viewInfo.btn_help.setTag(viewInfo);
            ////////////////////
            switch (viewInfo.iViewStyle) {
                case PgCommonConstants.ViewStyle.style_event: //試合
                    // The event row is linked to team 1 (index 4) and team 2 (index 6). Each team
                    // row is linked to its own player-name row.
                    viewInfo.linkViewInfo1 = PgCommon.PgInfo.viewInfoArrayList.get(4);
                    viewInfo.linkViewInfo2 = PgCommon.PgInfo.viewInfoArrayList.get(6);
                    break;
                case PgCommonConstants.ViewStyle.style_league: //リーグ/ブロック名
                    // Binds the checkbox to its saved flag. Checkbox listeners exist only for
                    // styles 2, 3, 4 and 9, the rows whose texts SendOnClick adds only when
                    // checked.
                    setCheckBox_league(viewInfo);
                    break;
                case PgCommonConstants.ViewStyle.style_no: //受付番号
                    setCheckBox_no(viewInfo);
                    break;
                case PgCommonConstants.ViewStyle.style_match_no: //試合番号
                    setCheckBox_MatchNo(viewInfo);
                    break;
                case PgCommonConstants.ViewStyle.style_belongs1: //チーム名１
                    viewInfo.linkViewInfo1 = PgCommon.PgInfo.viewInfoArrayList.get(5);
                    break;
                case PgCommonConstants.ViewStyle.style_belongs2: //チーム名２
                    viewInfo.linkViewInfo1 = PgCommon.PgInfo.viewInfoArrayList.get(7);
                    break;
                case PgCommonConstants.ViewStyle.style_coat: //コート
                    setCheckBox_Coat(viewInfo);
                    break;
            }
            // Every row gets the plus, minus and help handlers and the text watcher. Their switch
            // on iViewStyle picks the behaviour.
            setItemButton(viewInfo);
            setItemEditText(viewInfo);
        }

        // The player checkboxes sit outside the item rows and are bound to bPlayer1 and bPlayer2
        // for the current style.
        cb_player1 = (CheckBox) findViewById(R.id.cb_player1);
        cb_player2 = (CheckBox) findViewById(R.id.cb_player2);
        setCheckBox_Player();

        ////////////////////////////////////////////////////////////
        // 送信 アプリリストの作成
        ////////////////////////////////////////////////////////////
        PgCommon.PgInfo.appInfo_Send = new ArrayList<PgCommon.NSDev_APP_Info>();
        //選択メッセージの表示
        String arrayAppName[] = getResources().getStringArray(R.array.send_app_list);
        // Six send slots, with the slot index used as the app id. The chosen id is stored in
        // PgInfo.iSendAppNo and looked up through PgCommon.getAppInfo.
        for(int i=0;i<6;i++){
            String sPackageName = "";
            int iUsedStyle = PgCommonConstants.UsedAppStyle.Style_unknown;
            switch(i){
                case PgCommonConstants.SendAppNoInfo.app_gmail:
                    sPackageName = "com.google.android.gm"; //Gmail
                    // Each slot names one fixed package and an iUsedStyle value that is carried
                    // into NSDev_APP_Info as is.
                    iUsedStyle = 3;
                    break;
                case PgCommonConstants.SendAppNoInfo.app_line:
                    sPackageName = "jp.naver.line.android"; //LINE
                    iUsedStyle = PgCommonConstants.UsedAppStyle.Style_Send;
                    break;
                case PgCommonConstants.SendAppNoInfo.app_facebook:
                    sPackageName = "com.facebook.katana"; //Facebook
                    iUsedStyle = PgCommonConstants.UsedAppStyle.Style_Send;
                    break;
                case PgCommonConstants.SendAppNoInfo.app_twitter:
                    sPackageName = "com.twitter.android"; //Twitter
                    iUsedStyle = PgCommonConstants.UsedAppStyle.Style_Send;
                    break;
                case PgCommonConstants.SendAppNoInfo.app_googledrive:
                    sPackageName = "com.google.android.apps.docs"; //Google ドライブ
                    iUsedStyle = PgCommonConstants.UsedAppStyle.Style_CsvSend;
                    break;
                default:
                    sPackageName = "";
                    iUsedStyle = PgCommonConstants.UsedAppStyle.Style_unknown;
                    break;
            }

            // Slot 0 has no package and always uses the generic share icon. Any other slot whose
            // package is not installed gets an empty package name here, so it also falls back to
            // the generic icon below.
            if(i == PgCommonConstants.SendAppNoInfo.app_unknown){
                iUsedStyle = 3;
            }else if(!PgCommon.isPakageOk(this, sPackageName)){
                sPackageName = "";
            }

            PgCommon.NSDev_APP_Info appNameInfo = new PgCommon.NSDev_APP_Info();
            appNameInfo.id = i;

            // An empty package name, from slot 0 or from an app that is not installed, selects the
            // platform share drawable.
            if (Nsdev_stdCommon.NSDStr.isNull(sPackageName)) {
                appNameInfo.AppIcon = ResourcesCompat.getDrawable(getResources(), android.R.drawable.ic_menu_share, null);

            } else {
                try {
                    appNameInfo.AppIcon = this.getPackageManager().getApplicationIcon(sPackageName);
                } catch (PackageManager.NameNotFoundException e) {
                    // Covers a package that disappears between the installed check and the icon
                    // lookup. The slot then shows the generic icon.
                    appNameInfo.AppIcon = ResourcesCompat.getDrawable(getResources(), android.R.drawable.ic_menu_share, null);
                }
            }
            // Icons are given fixed 48 by 48 bounds before being stored.
            appNameInfo.AppIcon.setBounds(0, 0, 48, 48);

            // Display names come from the send_app_list array by slot index, so that array needs
            // at least six entries or this line throws.
            appNameInfo.AppName = arrayAppName[i];
            appNameInfo.iUsedStyle = iUsedStyle;
            PgCommon.PgInfo.appInfo_Send.add(appNameInfo);
        }

        ////////////////////////////////////////
        iv_send_app = (ImageView) findViewById(R.id.iv_send_app);
        // Shows the icon of the app stored in iSendAppNo. Nothing changes if getAppInfo returns
        // null.
        setSendButtonAppIcon();
    }

    /**
     * Reload path after a CSV read, a CSV write or the data list activity: rebuild events, rewrite
     * row texts and limits, then fix the event row buttons.
     */
    private void setReadData() {
        //設定情報の再設定と描画
        setEventInfo(true);
        //画面データの設定
        setInitData();
        //試合のボタン状態を設定する
        setButtonEnabled_Event();
    }

    /**
     * Writes the saved text of every row back into its EditText and sets each row's plus, minus
     * and help buttons from its saved index and limit. Each setText also fires the row's text
     * watcher, which saves the same text again.
     */
    private void setInitData() {

        for (int i = 0; i < PgCommon.PgInfo.viewInfoArrayList.size(); i++) {
            PgCommon.View_Info viewInfo = PgCommon.PgInfo.viewInfoArrayList.get(i);

            switch (viewInfo.iViewStyle) {
                case PgCommonConstants.ViewStyle.style_event: //試合
                    viewInfo.et_data.setText(PgCommon.PgInfo.sData_Event[iCallDataStyle]);
                    // This limit counts every event entry, including the trailing open-match one.
                    // setReadData follows with setButtonEnabled_Event, which recomputes the limit
                    // without the open-match entry when it is hidden.
                    int iEventMax = 0;
                    if (PgCommon.PgInfo.eventDataInfoArrayList != null) {
                        iEventMax = PgCommon.PgInfo.eventDataInfoArrayList.size() - 1;
                    }
                    setButtonEnabled(viewInfo, PgCommon.PgInfo.iEvent[iCallDataStyle], iEventMax);
                    break;
                case PgCommonConstants.ViewStyle.style_league: //リーグ/ブロック名
                    viewInfo.et_data.setText(PgCommon.PgInfo.sData_League[iCallDataStyle]);
                    setButtonEnabled(viewInfo, PgCommon.PgInfo.iLeague[iCallDataStyle], PgCommon.PgInfo.iLeagueMax);
                    break;
                case PgCommonConstants.ViewStyle.style_no: //受付番号
                    viewInfo.et_data.setText(PgCommon.PgInfo.sData_No[iCallDataStyle]);
                    setButtonEnabled(viewInfo, PgCommon.PgInfo.iNo[iCallDataStyle], PgCommon.PgInfo.iNoMax);
                    break;
                case PgCommonConstants.ViewStyle.style_match_no: //試合番号
                    viewInfo.et_data.setText(PgCommon.PgInfo.sData_MatchNo[iCallDataStyle]);
                    setButtonEnabled(viewInfo, PgCommon.PgInfo.iMatchNo[iCallDataStyle], PgCommon.PgInfo.iMatchNoMax);
                    break;
                case PgCommonConstants.ViewStyle.style_belongs1: //チーム名１
                    viewInfo.et_data.setText(PgCommon.PgInfo.sData_Belongs1[iCallDataStyle]);
                    // Stays -1 when no event is selected, so setButtonEnabled disables all three
                    // team buttons.
                    int iBelongs1Max = -1;
                    if (select_eventDataInfo != null &&
                            select_eventDataInfo.belongsDataInfoArrayList != null) {
                        iBelongs1Max = select_eventDataInfo.belongsDataInfoArrayList.size() - 1;
                    }
                    setButtonEnabled(viewInfo, PgCommon.PgInfo.iBelongs1[iCallDataStyle], iBelongs1Max);
                    break;
                case PgCommonConstants.ViewStyle.style_name1: //選手名１
                    viewInfo.et_data.setText(PgCommon.PgInfo.sData_Name1[iCallDataStyle]);
                    // Name buttons are only set when the selected team index exists in the current
                    // event. Otherwise plus, minus and help are all disabled.
                    if (select_eventDataInfo != null &&
                            select_eventDataInfo.belongsDataInfoArrayList != null &&
                            select_eventDataInfo.belongsDataInfoArrayList.size() > PgCommon.PgInfo.iBelongs1[iCallDataStyle]) {
                        PgCommon.BelongsDataInfo belongsInfo = select_eventDataInfo.belongsDataInfoArrayList.get(PgCommon.PgInfo.iBelongs1[iCallDataStyle]);
                        // A team with one name gives 0, which disables plus and minus but leaves
                        // help on.
                        int iNameMax = 0;
                        if (belongsInfo != null && belongsInfo.nameArrayList != null) {
                            iNameMax = belongsInfo.nameArrayList.size() - 1;
                        }
                        setButtonEnabled(viewInfo, PgCommon.PgInfo.iName1[iCallDataStyle], iNameMax);
                    } else {
                        setAllButtonEnabled(viewInfo, false);
                    }
                    break;
                case PgCommonConstants.ViewStyle.style_belongs2: //チーム名２
                    viewInfo.et_data.setText(PgCommon.PgInfo.sData_Belongs2[iCallDataStyle]);
                    int iBelongs2Max = -1;
                    if (select_eventDataInfo != null &&
                            select_eventDataInfo.belongsDataInfoArrayList != null) {
                        iBelongs2Max = select_eventDataInfo.belongsDataInfoArrayList.size() - 1;
                    }
                    setButtonEnabled(viewInfo, PgCommon.PgInfo.iBelongs2[iCallDataStyle], iBelongs2Max);
                    break;
                case PgCommonConstants.ViewStyle.style_name2: //選手名２
                    viewInfo.et_data.setText(PgCommon.PgInfo.sData_Name2[iCallDataStyle]);
                    if (select_eventDataInfo != null &&
                            select_eventDataInfo.belongsDataInfoArrayList != null &&
                            select_eventDataInfo.belongsDataInfoArrayList.size() > PgCommon.PgInfo.iBelongs2[iCallDataStyle]) {
                        PgCommon.BelongsDataInfo belongsInfo = select_eventDataInfo.belongsDataInfoArrayList.get(PgCommon.PgInfo.iBelongs2[iCallDataStyle]);
                        int iNameMax = 0;
                        if (belongsInfo != null && belongsInfo.nameArrayList != null) {
                            iNameMax = belongsInfo.nameArrayList.size() - 1;
                        }
                        setButtonEnabled(viewInfo, PgCommon.PgInfo.iName2[iCallDataStyle], iNameMax);
                    } else {
                        setAllButtonEnabled(viewInfo, false);
                    }
                    break;
                case PgCommonConstants.ViewStyle.style_coat: //コート
                    viewInfo.et_data.setText(PgCommon.PgInfo.sData_Coat[iCallDataStyle]);
                    setButtonEnabled(viewInfo, PgCommon.PgInfo.iCoat[iCallDataStyle], PgCommon.PgInfo.iCoatMax);
                    break;
            }
        }


    }

    private void setSendButtonAppIcon() {
        // Gets the entry for the stored send-app id. The icon is left unchanged when no entry
        // matches.
        PgCommon.NSDev_APP_Info appNameInfo = PgCommon.getAppInfo(PgCommon.PgInfo.iSendAppNo);
        if (appNameInfo != null) {
            iv_send_app.setImageDrawable(appNameInfo.AppIcon);
        }
    }


    /**
     * Each row layout uses the same child ids, so the row is found by its own id first and its
     * children are searched inside it. The LinearLayout is looked up once, then again for each
     * child.
     */
    private PgCommon.View_Info getViewInfo(int iItemID) {
        PgCommon.View_Info viewInfo = new PgCommon.View_Info();
        viewInfo.ll_lineitem = (LinearLayout) findViewById(iItemID);
        viewInfo.cb_ok = (CheckBox) findViewById(iItemID).findViewById(R.id.cb_ok);
        viewInfo.tv_name = (TextView) findViewById(iItemID).findViewById(R.id.tv_name);
        viewInfo.et_data = (EditText) findViewById(iItemID).findViewById(R.id.et_data);
        viewInfo.btn_plus = (Button) findViewById(iItemID).findViewById(R.id.btn_plus);
        viewInfo.btn_minus = (Button) findViewById(iItemID).findViewById(R.id.btn_minus);
        viewInfo.btn_help = (ImageButton) findViewById(iItemID).findViewById(R.id.btn_help);
        PgCommon.LongClickRepeatAdapter.bless(viewInfo.btn_plus);
        PgCommon.LongClickRepeatAdapter.bless(viewInfo.btn_minus);

        return viewInfo;
    }

    /**
     * Hidden by default. Only send styles 0 and 1 show the player checkboxes, and SendOnClick also
     * leaves out player lines for style 2.
     */
    private void setDispView(){

        ll_player_all.setVisibility(View.GONE);
        //送信先種類の設定
        if (PgCommon.PgInfo.iSendDataStyle == 0 || PgCommon.PgInfo.iSendDataStyle == 1) {
            ll_player_all.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // Releases the database opened by PgCommon_DB.initDataBase in onCreate, after the base
        // class has finished its own teardown.
        super.onDestroy();

        ////////////////////////////////////////////////////////////////////////
        //////////   DBデータベースの解放   //////////
        //DB解放
        PgCommon_DB.DB_Release();
        //////////////////////////////////////////////

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

        // Acts only when the permission helper reports the request was granted.
        // csvParaInfo.iPermisson_Request, set by the CSV code, tells which pending action to run.
        if (csvParaInfo.nsdevPermisson.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            switch (csvParaInfo.iPermisson_Request) {
                case PgCommonMenu.REQUEST_CODE_INFO.REQUEST_PERMISSION_READ_CSVFILE: //CSV内容の読み込み
                    //パーミション取得成功
                    PgCommon.readCsvFile(csvParaInfo);
                    setReadData();

                    break;
                case PgCommonMenu.REQUEST_CODE_INFO.SHARE_CSV_REQUEST_CODE: //CSVサンプルファイルの提供
                    //パーミション取得成功
                    PgCommon.sampleWriteShareCsvFile(csvParaInfo, PgCommonConstants.CsvShareStyle.Style_Share);
                    break;
                case PgCommonMenu.REQUEST_CODE_INFO.WRITE_CSV_REQUEST_CODE:
                    //パーミション取得成功
                    PgCommon.sampleWriteShareCsvFile(csvParaInfo, PgCommonConstants.CsvShareStyle.Style_SaveOnly);
                    break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled or failed results are ignored. Every branch below assumes RESULT_OK, and most
        // of them data.getData() as well.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PgCommonMenu.REQUEST_CODE_INFO.REQUEST_ATTENDANCE_STYLE://【アクティビティーの結果処理】
                    //選手欠場ダイアログから終了
                    break;
                case PgCommonMenu.REQUEST_CODE_INFO.READ_CSV_REQUEST_CODE:
                    // 開いたファイルのUrl
                    Uri uriSaveFile = data.getData();
                    // The picked file's URI goes to the common CSV reader. Screen refresh happens
                    // through the csvParaInfo.stateInfo callback set in onCreate.
                    PgCommon.readCsvFile_onActivityResult(csvParaInfo, uriSaveFile);

                    break;
                case PgCommonMenu.REQUEST_CODE_INFO.REQUEST_DATA_LIST_PERSONAL:
                    //選手データ選択ダイアログから終了
                    //設定情報の再設定と描画
                    setReadData();
                    break;
                // Case 9 falls through to case 11: both save the sample list to the picked file,
                // and only 9 then offers to send it.
                case PgCommonMenu.REQUEST_CODE_INFO.SHARE_CSV_REQUEST_CODE:
                    //サンプルファイルの作成と送信
                case PgCommonMenu.REQUEST_CODE_INFO.WRITE_CSV_REQUEST_CODE:
                    //サンプルファイルの作成のみ
                    final ArrayList<String> csvSampleList = PgCommon.getCsvSampleList(csvParaInfo);

                    nsdev_gallery.saveArgumentInfo sai = new nsdev_gallery.saveArgumentInfo();
                    sai.saveInfo = new nsdev_gallery.nsdev_saveInfo();
                    sai.c = this;
                    // 保存するファイルのUrl
                    sai.uriSaveFile = data.getData();
                    // MIME type is read from the chosen file's URI and is used later as the share
                    // intent type.
                    sai.saveInfo.sMIME_TYPE = csvParaInfo.nsdevGallery.getUriContentInfo(this, sai.uriSaveFile, MediaStore.Images.Media.MIME_TYPE);
                    sai.saveInfo.sCharsetName = PgCommon.PgInfo.sCharsetName;

                    // bSave reports whether writing the sample succeeded. A failed write with
                    // request 9 shows a file-not-found toast instead of the send menu.
                    boolean bSave = csvParaInfo.nsdevGallery.saveCSV(sai, csvSampleList);

                    if (requestCode == PgCommonMenu.REQUEST_CODE_INFO.SHARE_CSV_REQUEST_CODE) {
                        //作成したサンプルファイルを送信する
                        if (bSave) {
                            PgCommonMenu.NSDMenuItemInfo nsdMenuItemInfo = new PgCommonMenu.NSDMenuItemInfo();
                            final MainActivity context = this;
                            // Runs when the user picks an app from the CSV send menu. iSelect
                            // indexes PgCommon.getAppNameList(2), whose entries carry the slot id
                            // used below.
                            nsdMenuItemInfo.selectInfo = new PgCommonMenu.SelectInfo() {
                                @Override
                                public void onSelect(int iSelect) {
                                    PgCommon.NSDev_APP_Info appNameInfo = PgCommon.getAppNameList(PgCommonConstants.UsedAppStyle.Style_CsvSend).get(iSelect);
                                    Intent intent = new Intent(Intent.ACTION_SEND);

                                    // Slots 1 and 5 name specific packages. If that package is not
                                    // installed the id becomes 0 and the generic branch is used,
                                    // so the chooser still opens.
                                    int _id = appNameInfo.id;
                                    switch (_id) {
                                        case PgCommonConstants.SendAppNoInfo.app_gmail:
                                            // Gmailがない場合は、標準の送信とする
                                            if (!PgCommon.isPakageOk(context, "com.google.android.gm")) _id = PgCommonConstants.SendAppNoInfo.app_unknown;
                                            break;
                                        case PgCommonConstants.SendAppNoInfo.app_googledrive:
                                            // Googleドライブがない場合は、標準の送信とする
                                            if (!PgCommon.isPakageOk(context, "com.google.android.apps.docs")) _id = PgCommonConstants.SendAppNoInfo.app_unknown;
                                            break;
                                    }
                                    switch (_id) {
                                        case PgCommonConstants.SendAppNoInfo.app_gmail:
                                            // Slot 1 is limited to its package and gets the
                                            // subject and body. Slot 5 is limited to its package
                                            // with no text. Every other id shares without a
                                            // package limit, with subject and body.
                                            intent.setPackage("com.google.android.gm");// Gmail
                                            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_csv_subject));// Subject
                                            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_csv_body));// text
                                            break;
                                        case PgCommonConstants.SendAppNoInfo.app_googledrive:
                                            intent.setPackage("com.google.android.apps.docs");// Google ドライブ
                                            break;
                                        default:
                                            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_csv_subject));// Subject
                                            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_csv_body));// text
                                            break;
                                    }

                                    //添付ファイル
                                    intent.putExtra(Intent.EXTRA_STREAM, sai.uriSaveFile);// Files
                                    // The saved file's URI is attached as the stream, and the type
                                    // is the MIME type read from that URI.
                                    intent.setType(sai.saveInfo.sMIME_TYPE);
                                    try {
                                        // Request code 7 is not handled in onActivityResult, so
                                        // nothing runs when the chooser returns. A device with no
                                        // matching activity gets a toast instead.
                                        startActivityForResult(Intent.createChooser(intent, getString(R.string.menu_csv_share_sample)), 7);//実行
                                    } catch (ActivityNotFoundException e) {
                                        Nsdev_stdCommon.NSDToast.dispToastMessage(context, R.string.cliant_notfound, Toast.LENGTH_LONG);
                                    }
                                }
                            };
                            PgCommonMenu.createCsvSendMenu(this, nsdMenuItemInfo);
                        } else {
                            Nsdev_stdCommon.NSDToast.dispToastMessage(this, R.string.csv_file_notfound, Toast.LENGTH_LONG);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds the call message from the rows and sends it through PgCommon.sendShareData. Which
     * button was tapped picks the top, subject and bottom texts and which players are named.
     */
    public void SendOnClick(View v) {
        //EditText等情報の取得
        PgCommon.View_Info viewInfo_event = getViewClassInfo(PgCommonConstants.ViewStyle.style_event);
        try {
            String sMsg = "";
            String sSubject = "";
            String sTop = "";
            int iAttendanceStyle = PgCommonConstants.MainCallStyle.style_main;

            // Attendance style: 0 is the main send. 1 to 3 (wait, abstention, triumph) name player
            // 1 only, and 4 to 6 name player 2 only.
            if (v.getId() == R.id.btn_send) {
                sTop = PgCommon.PgInfo.send_Top_string;
                sSubject = PgCommon.PgInfo.send_Subject;
                iAttendanceStyle = PgCommonConstants.MainCallStyle.style_main;
            } else if (v.getId() == R.id.btn_send_player_1_wait) {
                sTop = PgCommon.PgInfo.send_wait_Top_string;
                sSubject = PgCommon.PgInfo.send_wait_Subject;
                iAttendanceStyle = PgCommonConstants.MainCallStyle.style_player_1_wait;
            } else if (v.getId() == R.id.btn_send_player_1_abstention) {
                sTop = PgCommon.PgInfo.send_abstention_Top_string;
                sSubject = PgCommon.PgInfo.send_abstention_Subject;
                iAttendanceStyle = PgCommonConstants.MainCallStyle.style_player_1_abstention;
            } else if (v.getId() == R.id.btn_send_player_1_triumph) {
                sTop = PgCommon.PgInfo.send_triumph_Top_string;
                sSubject = PgCommon.PgInfo.send_triumph_Subject;
                iAttendanceStyle = PgCommonConstants.MainCallStyle.style_player_1_triumph;
            } else if (v.getId() == R.id.btn_send_player_2_wait) {
                sTop = PgCommon.PgInfo.send_wait_Top_string;
                sSubject = PgCommon.PgInfo.send_wait_Subject;
                iAttendanceStyle = PgCommonConstants.MainCallStyle.style_player_2_wait;
            } else if (v.getId() == R.id.btn_send_player_2_abstention) {
                sTop = PgCommon.PgInfo.send_abstention_Top_string;
                sSubject = PgCommon.PgInfo.send_abstention_Subject;
                iAttendanceStyle = PgCommonConstants.MainCallStyle.style_player_2_abstention;
            } else if (v.getId() == R.id.btn_send_player_2_triumph) {
                sTop = PgCommon.PgInfo.send_triumph_Top_string;
                sSubject = PgCommon.PgInfo.send_triumph_Subject;
                iAttendanceStyle = PgCommonConstants.MainCallStyle.style_player_2_triumph;
            } else {
                // An unknown view gets the normal subject, an empty top line, style 0 and the
                // normal bottom text.
                sSubject = PgCommon.PgInfo.send_Subject;
            }
            sMsg = sTop + "\n";

            sMsg = sMsg + viewInfo_event.et_data.getText().toString();

            String sName = "";
            // The event short name sNameR starts the league and receipt line, but only for send
            // style 0 and when the stored event index is in range.
            if (PgCommon.PgInfo.eventDataInfoArrayList != null &&
                    PgCommon.PgInfo.eventDataInfoArrayList.size() > PgCommon.PgInfo.iEvent[iCallDataStyle] &&
                    PgCommon.PgInfo.iSendDataStyle == 0) {
                PgCommon.EventDataInfo eventDataInfo = PgCommon.PgInfo.eventDataInfoArrayList.get(PgCommon.PgInfo.iEvent[iCallDataStyle]);
                sName = eventDataInfo.sNameR;
            }

            // Counts unchecked parts among league and receipt. If both are unchecked
            // (iUncheckedCount == 2) the line is left out. Example: short name "MS", league "B" and
            // receipt "3" checked gives "MS-B-3". League unchecked gives "MS-3".
            int iUncheckedCount = 0;
            PgCommon.View_Info viewInfo = getViewClassInfo(PgCommonConstants.ViewStyle.style_league);
            if (viewInfo != null && viewInfo.cb_ok.isChecked()) {
                if (!Nsdev_stdCommon.NSDStr.isNull(sName)) sName = sName + "-";
                sName = sName + viewInfo.et_data.getText().toString();
            } else {
                iUncheckedCount += 1;
            }

            viewInfo = getViewClassInfo(PgCommonConstants.ViewStyle.style_no);
            if (viewInfo != null && viewInfo.cb_ok.isChecked()) {
                sName = sName + "-" + viewInfo.et_data.getText().toString();
            } else {
                iUncheckedCount += 1;
            }

            if (iUncheckedCount != 2) sMsg = sMsg + "\n" + sName;

            viewInfo = getViewClassInfo(PgCommonConstants.ViewStyle.style_match_no);
            // Match number line is "label:" plus the row text, added only when its checkbox is on.
            if (viewInfo != null && viewInfo.cb_ok.isChecked()) {
                sMsg = sMsg + "\n" + getString(R.string.title_name_match_no) + ":";
                sMsg = sMsg + viewInfo.et_data.getText().toString();
            }

            // Player 1 line is added for styles 0 to 3 when the player 1 checkbox is on and the
            // send style is not 2.
            if (cb_player1.isChecked() && PgCommon.PgInfo.iSendDataStyle != 2) {
                if (iAttendanceStyle == PgCommonConstants.MainCallStyle.style_main ||
                        iAttendanceStyle == PgCommonConstants.MainCallStyle.style_player_1_wait ||
                        iAttendanceStyle == PgCommonConstants.MainCallStyle.style_player_1_abstention ||
                        iAttendanceStyle == PgCommonConstants.MainCallStyle.style_player_1_triumph) {

                    viewInfo = getViewClassInfo(PgCommonConstants.ViewStyle.style_name1); //選手名のEditTextを取得したいので定数を使用
                    String sName1 = "";
                    if (viewInfo != null) sName1 = viewInfo.et_data.getText().toString();

                    viewInfo = getViewClassInfo(PgCommonConstants.ViewStyle.style_belongs1);
                    // Player line: name text, then the team text wrapped in the before and after
                    // strings.
                    sName1 = sName1 + getString(R.string.call_msg_belongs_before);
                    sName1 = sName1 + viewInfo.et_data.getText().toString();
                    sName1 = sName1 + getString(R.string.call_msg_belongs_after);

                    sMsg = sMsg + "\n" + sName1;
                }
            }
            if (cb_player2.isChecked() && PgCommon.PgInfo.iSendDataStyle != 2) {
                // Player 2 mirrors player 1 but uses styles 0 and 4 to 6 and rows 8 and 7.
                if (iAttendanceStyle == PgCommonConstants.MainCallStyle.style_main ||
                        iAttendanceStyle == PgCommonConstants.MainCallStyle.style_player_2_wait ||
                        iAttendanceStyle == PgCommonConstants.MainCallStyle.style_player_2_abstention ||
                        iAttendanceStyle == PgCommonConstants.MainCallStyle.style_player_2_triumph) {
                    viewInfo = getViewClassInfo(PgCommonConstants.ViewStyle.style_name2); //選手名のEditTextを取得したいので定数を使用
                    String sName2 = "";
                    if (viewInfo != null) sName2 = viewInfo.et_data.getText().toString();

                    viewInfo = getViewClassInfo(PgCommonConstants.ViewStyle.style_belongs2);
                    sName2 = sName2 + getString(R.string.call_msg_belongs_before);
                    sName2 = sName2 + viewInfo.et_data.getText().toString();
                    sName2 = sName2 + getString(R.string.call_msg_belongs_after);

                    sMsg = sMsg + "\n" + sName2;
                }
            }

            // Closing part by style. Only the main send adds a court line (court checkbox on)
            // before its bottom text. The other pairs share the bottom text of wait, abstention or
            // triumph.
            switch (iAttendanceStyle) {
                case PgCommonConstants.MainCallStyle.style_main:
                    viewInfo = getViewClassInfo(PgCommonConstants.ViewStyle.style_coat); //コートのEditTextを取得したいので定数を使用
                    if (viewInfo != null && viewInfo.cb_ok.isChecked()) {
                        viewInfo = getViewClassInfo(PgCommonConstants.ViewStyle.style_coat); //コートのEditTextを取得したいので定数を使用
                        String sCoat = "";
                        if (viewInfo != null) sCoat = viewInfo.et_data.getText().toString();
                        // Court line is before-string + court text + after-string + court title.
                        // With court "3" that is before-text + "3" + after-text + title.
                        sCoat = getString(R.string.call_msg_coat_before) + sCoat;
                        sCoat = sCoat + getString(R.string.call_msg_coat_after);
                        sCoat = sCoat + getString(R.string.title_name_coat);
                        sMsg = sMsg + "\n" + sCoat;
                    }
                    sMsg = sMsg + "\n" + PgCommon.PgInfo.send_Bottom_string;
                    break;
                case PgCommonConstants.MainCallStyle.style_player_1_wait:
                case PgCommonConstants.MainCallStyle.style_player_2_wait:
                    sMsg = sMsg + "\n" + PgCommon.PgInfo.send_wait_Bottom_string;
                    break;
                case PgCommonConstants.MainCallStyle.style_player_1_abstention:
                case PgCommonConstants.MainCallStyle.style_player_2_abstention:
                    sMsg = sMsg + "\n" + PgCommon.PgInfo.send_abstention_Bottom_string;
                    break;
                case PgCommonConstants.MainCallStyle.style_player_1_triumph:
                case PgCommonConstants.MainCallStyle.style_player_2_triumph:
                    sMsg = sMsg + "\n" + PgCommon.PgInfo.send_triumph_Bottom_string;
                    break;
            }
            PgCommon.ShareInfo si = new PgCommon.ShareInfo();
            si.activity = this;
            si.context = this;
            // The stored send-app id, the subject and the built message go to
            // PgCommon.sendShareData, which does the sending.
            si.iSendAppNo = PgCommon.PgInfo.iSendAppNo;
            si.Subject = sSubject;
            si.sMsg = sMsg;
            PgCommon.sendShareData(si);

        } catch (NullPointerException e) {
            // Any null met while building or sending, such as an unset text or data not yet ready,
            // ends here with a toast and nothing is sent.
            Nsdev_stdCommon.NSDToast.dispToastMessage(this, R.string.ToastMessage_not_event, Toast.LENGTH_SHORT);
        }
    }

    private PgCommon.View_Info getViewClassInfo(int iViewStyle) {
        // Valid styles are 1 to 9, stored at index style minus one. Any other value returns null,
        // and callers check for that.
        if (1 <= iViewStyle && iViewStyle <= 9) {

            return PgCommon.PgInfo.viewInfoArrayList.get(iViewStyle - 1);
        }
        return null;
    }

    private void setEditText(PgCommon.View_Info viewInfo, String sData) {
        viewInfo.et_data.setText(sData);
    }

    private void setEditText(int iViewStyle, String sData) {
        // Unlike getViewClassInfo this has no range check, so a style outside 1 to 9 throws.
        PgCommon.View_Info viewInfo = PgCommon.PgInfo.viewInfoArrayList.get(iViewStyle - 1);
        setEditText(viewInfo, sData);
    }

    /**
     * Trims the row text when it is not empty and parses it. Empty or non-numeric text gives
     * iDefault, for example " 7 " gives 7 and "x" gives iDefault.
     */
    private int getEditTextNo(PgCommon.View_Info viewInfo, int iDefault) {
        String sData = viewInfo.et_data.getText().toString();
        if (!Nsdev_stdCommon.NSDStr.isNull(sData)) sData = sData.trim();

        return ToInt(sData, iDefault);
    }

    private int getEditTextNo(int iViewStyle, int iDefault) {
        PgCommon.View_Info viewInfo = PgCommon.PgInfo.viewInfoArrayList.get(iViewStyle - 1);

        return getEditTextNo(viewInfo, iDefault);
    }

    /**
     * Any parse failure, null included, leaves iDefaultNo as it was, so the caller's default is
     * returned.
     */
    private int ToInt(String sTag, int iDefaultNo) {
        try {
            iDefaultNo = Integer.parseInt(sTag);
        } catch (Exception e) {
            // 数値でない場合は既定値を返す
        }
        return iDefaultNo;
    }

    //＜リーグ＞
    //対戦単位の名称をリーグ制にするか否かを受け取る
    private void setCheckBox_league(PgCommon.View_Info viewInfo) {
        // Listener is attached before setChecked, so restoring a saved true value changes the
        // state and fires it once, saving the same value again.
        viewInfo.cb_ok.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton bs, boolean isChecked) {
                PgCommon.PgInfo.bLeague[iCallDataStyle] = isChecked;
                PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);
            }
        });
        viewInfo.cb_ok.setChecked(PgCommon.PgInfo.bLeague[iCallDataStyle]);
    }

    //＜受付＞
    //受付番号を取得するか否かを受け取る
    private void setCheckBox_no(PgCommon.View_Info viewInfo) {
        viewInfo.cb_ok.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton bs, boolean isChecked) {
                PgCommon.PgInfo.bNo[iCallDataStyle] = isChecked;
                PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);
            }
        });
        viewInfo.cb_ok.setChecked(PgCommon.PgInfo.bNo[iCallDataStyle]);
    }

    //＜試合番号＞
    //試合番号を取得するか否かを受け取る
    private void setCheckBox_MatchNo(PgCommon.View_Info viewInfo) {
        viewInfo.cb_ok.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton bs, boolean isChecked) {
                PgCommon.PgInfo.bMatchNo[iCallDataStyle] = isChecked;
                PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);
            }
        });
        viewInfo.cb_ok.setChecked(PgCommon.PgInfo.bMatchNo[iCallDataStyle]);
    }

    /**
     * Player flags use the same listener-then-restore order as the row checkboxes and save at once
     * on every toggle.
     */
    private void setCheckBox_Player() {
        //チェックボックスの設定
        cb_player1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton bs, boolean isChecked) {
                PgCommon.PgInfo.bPlayer1[iCallDataStyle] = isChecked;
                PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);
            }
        });
        cb_player1.setChecked(PgCommon.PgInfo.bPlayer1[iCallDataStyle]);

        cb_player2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton bs, boolean isChecked) {
                PgCommon.PgInfo.bPlayer2[iCallDataStyle] = isChecked;
                PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);
            }
        });
        cb_player2.setChecked(PgCommon.PgInfo.bPlayer2[iCallDataStyle]);
    }


    //＜コート＞
    //コートの送信を有効／無効とする
    private void setCheckBox_Coat(PgCommon.View_Info viewInfo) {
        viewInfo.cb_ok.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton bs, boolean isChecked) {
                PgCommon.PgInfo.bCoat[iCallDataStyle] = isChecked;
                PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);
            }
        });
        viewInfo.cb_ok.setChecked(PgCommon.PgInfo.bCoat[iCallDataStyle]);
    }

    /**
     * Plus and minus work on a 0-based stored index while the row shows a 1-based number or a
     * letter. Each branch clamps to the row's limit, updates the buttons, writes the text, and the
     * handler ends with a save.
     */
    private void setItemButton(PgCommon.View_Info viewInfo) {
        //＋－ボタン
        viewInfo.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row comes from the tag set in initView, so one listener serves all nine rows.
                PgCommon.View_Info viewInfo = (PgCommon.View_Info) v.getTag();
                switch (viewInfo.iViewStyle) {
                    case PgCommonConstants.ViewStyle.style_event: //試合
                    {
                        // Current event is found by matching the typed text. No match gives -1, so
                        // plus moves to index 0.
                        int iEvent = foundEventNo();

                        iEvent++;
                        // Without open matches the trailing open-match entry is not counted. With
                        // 4 entries and it hidden, iMax is 3, so the index stops at 2.
                        int iMax = PgCommon.PgInfo.eventDataInfoArrayList.size();
                        if (!PgCommon.PgInfo.bOpenMatch) iMax--;

                        if (iEvent >= iMax) iEvent = iMax - 1;
                        PgCommon.PgInfo.iEvent[iCallDataStyle] = iEvent;
                        setButtonEnabled(viewInfo, iEvent, iMax - 1);
                        // A step always clears the team and name rows, since the team list depends
                        // on the event.
                        setSelectEventInfo(true);
                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_league: //リーグ/ブロック名
                    {
                        String sTag = viewInfo.et_data.getText().toString();
                        if (!Nsdev_stdCommon.NSDStr.isNull(sTag)) sTag = sTag.trim();

                        int iLeague = 0;
                        if (!Nsdev_stdCommon.NSDStr.isNull(sTag)) {
                            // Letter to index: 'A' (65) gives 0. Lowercase gives more than 25 and
                            // is read from 'a' (97) instead. "B" gives 1, stepped to 2, shown as
                            // "C". A non-letter such as "1" goes negative and is clamped to 0,
                            // "A".
                            iLeague = sTag.charAt(0) - 65;
                            if (iLeague > 25) {
                                iLeague = sTag.charAt(0) - 97;
                            }
                            iLeague++;
                        }
                        PgCommon.PgInfo.iLeague[iCallDataStyle] = iLeague >= 0 ? iLeague : 0;
                        if (PgCommon.PgInfo.iLeague[iCallDataStyle] > PgCommon.PgInfo.iLeagueMax)
                            PgCommon.PgInfo.iLeague[iCallDataStyle] = PgCommon.PgInfo.iLeagueMax;

                        setButtonEnabled(viewInfo, PgCommon.PgInfo.iLeague[iCallDataStyle], PgCommon.PgInfo.iLeagueMax);
                        // The index is shown again as a capital letter, 'A' plus the index,
                        // whatever case was typed.
                        setEditText(viewInfo, String.valueOf((char) (PgCommon.PgInfo.iLeague[iCallDataStyle] + 65)));
                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_no: //受付番号
                    {
                        // 表示値は1始まりのため、そのまま次の番号となる
                        int iNo = getEditTextNo(viewInfo, 0);
                        // Example: text "5" gives index 5 and shows "6". Empty text gives 0 and
                        // shows "1". With iNoMax 49, text "50" clamps to 49 and shows "50".
                        PgCommon.PgInfo.iNo[iCallDataStyle] = iNo >= 0 ? iNo : 0;
                        if (PgCommon.PgInfo.iNo[iCallDataStyle] > PgCommon.PgInfo.iNoMax)
                            PgCommon.PgInfo.iNo[iCallDataStyle] = PgCommon.PgInfo.iNoMax;

                        setButtonEnabled(viewInfo, PgCommon.PgInfo.iNo[iCallDataStyle], PgCommon.PgInfo.iNoMax);
                        setEditText(viewInfo, String.valueOf(PgCommon.PgInfo.iNo[iCallDataStyle] + 1));
                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_match_no: //試合番号
                    {
                        // Default -1 means empty or non-numeric text gives -1, which is clamped to
                        // 0 and shown as "1".
                        int iMatchNo = getEditTextNo(viewInfo, -1);
                        PgCommon.PgInfo.iMatchNo[iCallDataStyle] = iMatchNo >= 0 ? iMatchNo : 0;
                        if (PgCommon.PgInfo.iMatchNo[iCallDataStyle] > PgCommon.PgInfo.iMatchNoMax)
                            PgCommon.PgInfo.iMatchNo[iCallDataStyle] = PgCommon.PgInfo.iMatchNoMax;
                        setButtonEnabled(viewInfo, PgCommon.PgInfo.iMatchNo[iCallDataStyle], PgCommon.PgInfo.iMatchNoMax);
                        setEditText(viewInfo, String.valueOf(PgCommon.PgInfo.iMatchNo[iCallDataStyle] + 1));
                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_belongs1: //チーム名１
                    {
                        // Next team after the one whose name matches the text. No match gives 0,
                        // the first team. This path needs select_eventDataInfo to be set.
                        int iNo = foundBelongsNo(viewInfo.iViewStyle) + 1;
                        if (iNo >= select_eventDataInfo.belongsDataInfoArrayList.size())
                            iNo = select_eventDataInfo.belongsDataInfoArrayList.size() - 1;

                        PgCommon.PgInfo.iBelongs1[iCallDataStyle] = iNo;
                        setButtonEnabled(viewInfo, iNo, select_eventDataInfo.belongsDataInfoArrayList.size() - 1);
                        // Passing true to setSelectBelongsInfo clears player name 1 and its index
                        // when the team changes.
                        setSelectBelongsInfo(viewInfo.iViewStyle, iNo, true);

                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_name1: //選手名１
                    {
                        // Steps inside the team at iBelongs1. If that index is not a team of the
                        // current event, getBelongsDataInfo gives null and nothing changes.
                        int iNo = foundNameNo(PgCommon.PgInfo.iBelongs1[iCallDataStyle], viewInfo.iViewStyle) + 1;
                        PgCommon.BelongsDataInfo belongsDataInf = null;
                        belongsDataInf = getBelongsDataInfo(PgCommon.PgInfo.iBelongs1[iCallDataStyle]);
                        if (belongsDataInf != null) {

                            if (iNo >= belongsDataInf.nameArrayList.size())
                                iNo = belongsDataInf.nameArrayList.size() - 1;

                            PgCommon.PgInfo.iName1[iCallDataStyle] = iNo;
                            setButtonEnabled(viewInfo, iNo, belongsDataInf.nameArrayList.size() - 1);
                            setSelectNameInfo(PgCommon.PgInfo.iBelongs1[iCallDataStyle], viewInfo.iViewStyle, iNo);
                        }
                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_belongs2: //チーム名２
                    {
                        int iNo = foundBelongsNo(viewInfo.iViewStyle) + 1;
                        if (iNo >= select_eventDataInfo.belongsDataInfoArrayList.size())
                            iNo = select_eventDataInfo.belongsDataInfoArrayList.size() - 1;

                        PgCommon.PgInfo.iBelongs2[iCallDataStyle] = iNo;
                        setButtonEnabled(viewInfo, iNo, select_eventDataInfo.belongsDataInfoArrayList.size() - 1);
                        setSelectBelongsInfo(viewInfo.iViewStyle, iNo, true);

                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_name2: //選手名２
                    {
                        int iNo = foundNameNo(PgCommon.PgInfo.iBelongs2[iCallDataStyle], viewInfo.iViewStyle) + 1;
                        PgCommon.BelongsDataInfo belongsDataInf = null;
                        belongsDataInf = getBelongsDataInfo(PgCommon.PgInfo.iBelongs2[iCallDataStyle]);
                        if (belongsDataInf != null) {
                            if (iNo >= belongsDataInf.nameArrayList.size())
                                iNo = belongsDataInf.nameArrayList.size() - 1;

                            PgCommon.PgInfo.iName2[iCallDataStyle] = iNo;
                            setButtonEnabled(viewInfo, iNo, belongsDataInf.nameArrayList.size() - 1);
                            setSelectNameInfo(PgCommon.PgInfo.iBelongs2[iCallDataStyle], viewInfo.iViewStyle, iNo);
                        }
                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_coat: //コート
                    {
                        // Court stepping works like the match number: parsed value as next index,
                        // clamped to 0 and iCoatMax, shown plus one.
                        int iCoat = getEditTextNo(viewInfo, -1);
                        PgCommon.PgInfo.iCoat[iCallDataStyle] = iCoat >= 0 ? iCoat : 0;
                        if (PgCommon.PgInfo.iCoat[iCallDataStyle] > PgCommon.PgInfo.iCoatMax)
                            PgCommon.PgInfo.iCoat[iCallDataStyle] = PgCommon.PgInfo.iCoatMax;

                        setButtonEnabled(viewInfo, PgCommon.PgInfo.iCoat[iCallDataStyle], PgCommon.PgInfo.iCoatMax);
                        setEditText(viewInfo, String.valueOf(PgCommon.PgInfo.iCoat[iCallDataStyle] + 1));
                    }
                    break;
                }
                // Saves after every plus press. Branches that changed nothing still save.
                PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);
            }
        });
        viewInfo.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PgCommon.View_Info viewInfo = (PgCommon.View_Info) v.getTag();
                switch (viewInfo.iViewStyle) {
                    case PgCommonConstants.ViewStyle.style_event: //試合
                    {
                        // Minus from an unmatched event (-1) gives -2, then clamped to 0.
                        int iEvent = foundEventNo();
                        iEvent--;
                        int iMax = PgCommon.PgInfo.eventDataInfoArrayList.size();
                        if (!PgCommon.PgInfo.bOpenMatch) iMax--;

                        if (iEvent >= iMax) iEvent = iMax - 1;
                        if (iEvent < 0) iEvent = 0;
                        PgCommon.PgInfo.iEvent[iCallDataStyle] = iEvent;
                        setButtonEnabled(viewInfo, iEvent, iMax - 1);
                        setSelectEventInfo(true);
                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_league: //リーグ/ブロック名
                    {
                        String sTag = viewInfo.et_data.getText().toString();
                        if (!Nsdev_stdCommon.NSDStr.isNull(sTag)) sTag = sTag.trim();

                        int iLeague = 0;
                        if (!Nsdev_stdCommon.NSDStr.isNull(sTag)) {
                            // Same letter decode as plus but one step down. "C" gives 2, stepped
                            // to 1, shown "B". Empty text skips the decrement and shows "A".
                            iLeague = sTag.charAt(0) - 65;
                            if (iLeague > 25) {
                                iLeague = sTag.charAt(0) - 97;
                            }
                            iLeague--;
                        }

                        PgCommon.PgInfo.iLeague[iCallDataStyle] = iLeague >= 0 ? iLeague : 0;
                        if (PgCommon.PgInfo.iLeague[iCallDataStyle] > PgCommon.PgInfo.iLeagueMax)
                            PgCommon.PgInfo.iLeague[iCallDataStyle] = PgCommon.PgInfo.iLeagueMax;
                        setButtonEnabled(viewInfo, PgCommon.PgInfo.iLeague[iCallDataStyle], PgCommon.PgInfo.iLeagueMax);

                        setEditText(viewInfo, String.valueOf((char) (PgCommon.PgInfo.iLeague[iCallDataStyle] + 65)));
                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_no: //受付番号
                    {
                        // 表示値は1始まりのため、2を引いて一つ前の番号とする
                        int iNo = getEditTextNo(viewInfo, 0) - 2;
                        // Example: "5" gives 3 and shows "4". Empty text gives 0 minus 2, clamped
                        // to 0, shown "1".
                        PgCommon.PgInfo.iNo[iCallDataStyle] = iNo >= 0 ? iNo : 0;
                        if (PgCommon.PgInfo.iNo[iCallDataStyle] > PgCommon.PgInfo.iNoMax)
                            PgCommon.PgInfo.iNo[iCallDataStyle] = PgCommon.PgInfo.iNoMax;
                        setButtonEnabled(viewInfo, PgCommon.PgInfo.iNo[iCallDataStyle], PgCommon.PgInfo.iNoMax);
                        setEditText(viewInfo, String.valueOf(PgCommon.PgInfo.iNo[iCallDataStyle] + 1));
                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_match_no: //試合番号
                    {
                        // Default -1 minus 2 gives -3 for empty text, clamped to 0, shown "1".
                        int iMatchNo = getEditTextNo(viewInfo, -1) - 2;
                        PgCommon.PgInfo.iMatchNo[iCallDataStyle] = iMatchNo >= 0 ? iMatchNo : 0;
                        if (PgCommon.PgInfo.iMatchNo[iCallDataStyle] > PgCommon.PgInfo.iMatchNoMax)
                            PgCommon.PgInfo.iMatchNo[iCallDataStyle] = PgCommon.PgInfo.iMatchNoMax;
                        setButtonEnabled(viewInfo, PgCommon.PgInfo.iMatchNo[iCallDataStyle], PgCommon.PgInfo.iMatchNoMax);
                        setEditText(viewInfo, String.valueOf(PgCommon.PgInfo.iMatchNo[iCallDataStyle] + 1));
                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_belongs1: //チーム名１
                    {
                        int iNo = -1;

                        //チーム名１が選択済みか否か
                        iNo = foundBelongsNo(viewInfo.iViewStyle) - 1;
                        // Moving back from the first team, or from an unmatched one, gives a
                        // negative index. The else branch then selects team 0.
                        if (iNo >= select_eventDataInfo.belongsDataInfoArrayList.size())
                            iNo = select_eventDataInfo.belongsDataInfoArrayList.size() - 1;
                        if (iNo >= 0) {
                            PgCommon.PgInfo.iBelongs1[iCallDataStyle] = iNo;
                            setButtonEnabled(viewInfo, iNo, select_eventDataInfo.belongsDataInfoArrayList.size() - 1);
                            setSelectBelongsInfo(viewInfo.iViewStyle, iNo, true);
                        } else {
                            PgCommon.PgInfo.iBelongs1[iCallDataStyle] = 0;
                            setButtonEnabled(viewInfo, 0, select_eventDataInfo.belongsDataInfoArrayList.size() - 1);
                            setSelectBelongsInfo(viewInfo.iViewStyle, 0, true);
                        }
                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_name1: //選手名１
                    {
                        // No match gives -2 and the first name is selected. An unknown team leaves
                        // everything as it is.
                        int iNo = foundNameNo(PgCommon.PgInfo.iBelongs1[iCallDataStyle], viewInfo.iViewStyle) - 1;
                        PgCommon.BelongsDataInfo belongsDataInf = null;
                        belongsDataInf = getBelongsDataInfo(PgCommon.PgInfo.iBelongs1[iCallDataStyle]);
                        if (belongsDataInf != null) {
                            if (iNo >= belongsDataInf.nameArrayList.size())
                                iNo = belongsDataInf.nameArrayList.size() - 1;

                            if (iNo >= 0) PgCommon.PgInfo.iName1[iCallDataStyle] = iNo;
                            else PgCommon.PgInfo.iName1[iCallDataStyle] = 0;

                            setButtonEnabled(viewInfo, PgCommon.PgInfo.iName1[iCallDataStyle], belongsDataInf.nameArrayList.size() - 1);
                            setSelectNameInfo(PgCommon.PgInfo.iBelongs1[iCallDataStyle], viewInfo.iViewStyle, PgCommon.PgInfo.iName1[iCallDataStyle]);
                        }
                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_belongs2: //チーム名２
                    {
                        int iNo = -1;

                        //チーム名２が選択済みか否か
                        iNo = foundBelongsNo(viewInfo.iViewStyle) - 1;
                        if (iNo >= select_eventDataInfo.belongsDataInfoArrayList.size())
                            iNo = select_eventDataInfo.belongsDataInfoArrayList.size() - 1;

                        // Team 2 stores the clamped index first and then uses the stored value for
                        // buttons and text, with the same result as team 1.
                        if (iNo >= 0)
                            PgCommon.PgInfo.iBelongs2[iCallDataStyle] = iNo;
                        else
                            PgCommon.PgInfo.iBelongs2[iCallDataStyle] = 0;

                        setButtonEnabled(viewInfo, PgCommon.PgInfo.iBelongs2[iCallDataStyle], select_eventDataInfo.belongsDataInfoArrayList.size() - 1);
                        setSelectBelongsInfo(viewInfo.iViewStyle, PgCommon.PgInfo.iBelongs2[iCallDataStyle], true);
                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_name2: //選手名２
                    {
                        int iNo = foundNameNo(PgCommon.PgInfo.iBelongs2[iCallDataStyle], viewInfo.iViewStyle) - 1;
                        PgCommon.BelongsDataInfo belongsDataInf = null;
                        belongsDataInf = getBelongsDataInfo(PgCommon.PgInfo.iBelongs2[iCallDataStyle]);
                        if (belongsDataInf != null) {
                            if (iNo >= belongsDataInf.nameArrayList.size())
                                iNo = belongsDataInf.nameArrayList.size() - 1;

                            if (iNo >= 0) PgCommon.PgInfo.iName2[iCallDataStyle] = iNo;
                            else PgCommon.PgInfo.iName2[iCallDataStyle] = 0;

                            setButtonEnabled(viewInfo, PgCommon.PgInfo.iName2[iCallDataStyle], belongsDataInf.nameArrayList.size() - 1);
                            setSelectNameInfo(PgCommon.PgInfo.iBelongs2[iCallDataStyle], viewInfo.iViewStyle, PgCommon.PgInfo.iName2[iCallDataStyle]);
                        }
                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_coat: //コート
                    {
                        // Court minus: "4" gives 2 and shows "3". Empty or non-numeric text gives
                        // -3, clamped to 0, "1".
                        int iCoat = getEditTextNo(viewInfo, -1) - 2;
                        PgCommon.PgInfo.iCoat[iCallDataStyle] = iCoat >= 0 ? iCoat : 0;
                        if (PgCommon.PgInfo.iCoat[iCallDataStyle] > PgCommon.PgInfo.iCoatMax)
                            PgCommon.PgInfo.iCoat[iCallDataStyle] = PgCommon.PgInfo.iCoatMax;
                        setButtonEnabled(viewInfo, PgCommon.PgInfo.iCoat[iCallDataStyle], PgCommon.PgInfo.iCoatMax);
                        setEditText(viewInfo, String.valueOf(PgCommon.PgInfo.iCoat[iCallDataStyle] + 1));
                    }
                    break;
                }
                PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);
            }
        });
        // Help opens a single-choice list for the row. Picking an item sets the stored index, text
        // and buttons, and then closes the dialog.
        viewInfo.btn_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PgCommon.View_Info viewInfo = (PgCommon.View_Info) v.getTag();
                String sTag = viewInfo.et_data.getText().toString();
                switch (viewInfo.iViewStyle) {
                    case PgCommonConstants.ViewStyle.style_event: //試合
                    {
                        //表示メッセージの設定
                        int iSelect = PgCommon.PgInfo.iEvent[iCallDataStyle];
                        // Lists the counted events (the open-match entry only when bOpenMatch).
                        // Preselection is the stored index unless an entry equals the current
                        // text.
                        int iMax = PgCommon.PgInfo.eventDataInfoArrayList.size();
                        if (!PgCommon.PgInfo.bOpenMatch) iMax--;
                        String[] arrayDialog = new String[iMax];

                        //選択メッセージの表示
                        for (int i = 0; i < iMax; i++) {
                            arrayDialog[i] = PgCommon.PgInfo.eventDataInfoArrayList.get(i).sName;
                            if (Nsdev_stdCommon.NSDStr.isEqual(arrayDialog[i], sTag)) iSelect = i;
                        }

                        //表示メッセージの設定
                        String sTitle = getString(R.string.title_name_event);
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

                        dialog.setTitle(sTitle);

                        dialog.setSingleChoiceItems(arrayDialog, iSelect, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dlg, int select) {
                                // bChange is false when the same event is picked again, so
                                // setSelectEventInfo keeps the team and name rows.
                                boolean bChange = (PgCommon.PgInfo.iEvent[iCallDataStyle] != select);
                                PgCommon.PgInfo.iEvent[iCallDataStyle] = select;
                                int iMax = PgCommon.PgInfo.eventDataInfoArrayList.size();
                                if (!PgCommon.PgInfo.bOpenMatch) iMax--;
                                setButtonEnabled(viewInfo, select, iMax - 1);
                                setSelectEventInfo(bChange);
                                PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);
                                dlg.cancel();

                            }
                        });
                        dialog.setCancelable(true);
                        //アラートダイアログの表示
                        dialog.create().show();
                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_league: //リーグ/ブロック名
                    case PgCommonConstants.ViewStyle.style_no: //受付番号
                    case PgCommonConstants.ViewStyle.style_match_no: //試合番号
                    case PgCommonConstants.ViewStyle.style_coat: //コート
                    {
                        //表示メッセージの設定
                        int iSelect = 0;
                        // League, receipt, match number and court share one dialog. iMax is the
                        // last list index, so the list has iMax + 1 entries.
                        int iMax = 0;
                        int iTitleID = 0;
                        switch (viewInfo.iViewStyle) {
                            case PgCommonConstants.ViewStyle.style_league: //リーグ/ブロック名
                                iSelect = PgCommon.PgInfo.iLeague[iCallDataStyle];
                                iMax = PgCommon.PgInfo.iLeagueMax;
                                iTitleID = R.string.title_name_league;
                                if (!Nsdev_stdCommon.NSDStr.isNull(sTag))
                                    sTag = sTag.toUpperCase();
                                break;
                            case PgCommonConstants.ViewStyle.style_no: //受付番号
                                iSelect = PgCommon.PgInfo.iNo[iCallDataStyle];
                                iMax = PgCommon.PgInfo.iNoMax;
                                iTitleID = R.string.title_name_no;
                                break;
                            case PgCommonConstants.ViewStyle.style_match_no: //試合番号
                                iSelect = PgCommon.PgInfo.iMatchNo[iCallDataStyle];
                                iMax = PgCommon.PgInfo.iMatchNoMax;
                                iTitleID = R.string.title_name_match_no;
                                // 100件を超える場合は100件単位で選択させる
                                if (PgCommon.PgInfo.iMatchNoMax > 100) {
                                    // Above 100 numbers the first list shows groups of 100.
                                    // iMatchNoMax 249 or 299 gives 2, so groups "1 - ",
                                    // "101 - " and "201 - ". Stored index 150 preselects group 1.
                                    iMax = PgCommon.PgInfo.iMatchNoMax / 100;
                                    iSelect = PgCommon.PgInfo.iMatchNo[iCallDataStyle] / 100;
                                }
                                break;
                            case PgCommonConstants.ViewStyle.style_coat: //コート
                                iSelect = PgCommon.PgInfo.iCoat[iCallDataStyle];
                                iMax = PgCommon.PgInfo.iCoatMax;
                                iTitleID = R.string.title_name_coat;
                                break;
                        }
                        String[] arrayDialog = new String[iMax + 1];

                        //選択メッセージの表示
                        for (int i = 0; i < iMax + 1; i++) {
                            switch (viewInfo.iViewStyle) {
                                case PgCommonConstants.ViewStyle.style_league: //リーグ/ブロック名
                                    arrayDialog[i] = String.valueOf((char) (i + 65));
                                    break;
                                case PgCommonConstants.ViewStyle.style_match_no: //試合番号
                                    if (PgCommon.PgInfo.iMatchNoMax > 100) {
                                        arrayDialog[i] = String.valueOf((i * 100) + 1) + " - ";
                                    } else {
                                        arrayDialog[i] = String.valueOf(i + 1);
                                    }
                                    break;
                                default:
                                    arrayDialog[i] = String.valueOf(i + 1);
                                    break;
                            }
                            // Text match overrides the stored-index preselection. Group labels end
                            // in " - ", so a typed match number never matches them and the group
                            // from the stored index stays.
                            if (Nsdev_stdCommon.NSDStr.isEqual(arrayDialog[i], sTag)) iSelect = i;
                        }

                        final String sTitle = getString(iTitleID);
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

                        dialog.setTitle(sTitle);

                        dialog.setSingleChoiceItems(arrayDialog, iSelect, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dlg, int iSelect) {
                                //試合番号が100件を超える場合は続けて番号を選択させる
                                switch (viewInfo.iViewStyle) {
                                    case PgCommonConstants.ViewStyle.style_league: //リーグ/ブロック名
                                    case PgCommonConstants.ViewStyle.style_no: //受付番号
                                    case PgCommonConstants.ViewStyle.style_match_no: //試合番号
                                        // With grouped match numbers a second dialog lists the
                                        // chosen group's numbers, up to the maximum. The first
                                        // dialog is closed and the handler returns before the
                                        // direct-set code.
                                        if (viewInfo.iViewStyle == PgCommonConstants.ViewStyle.style_match_no && PgCommon.PgInfo.iMatchNoMax > 100) {
                                            String[] arrayDialog = new String[Math.min(100, PgCommon.PgInfo.iMatchNoMax - iSelect * 100 + 1)];
                                            for (int i = 0; i < arrayDialog.length; i++) {
                                                arrayDialog[i] = String.valueOf(iSelect * 100 + (i + 1));
                                            }
                                            // Preselects the stored number's place inside its
                                            // group. Index 150 gives 50, the entry "151" in group
                                            // 1.
                                            int iSelect_sub = PgCommon.PgInfo.iMatchNo[iCallDataStyle] % 100;
                                            //表示メッセージの設定
                                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);

                                            dialog.setTitle(sTitle);

                                            dialog.setSingleChoiceItems(arrayDialog, iSelect_sub, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dlg, int select) {
                                                    // Group and position give the index. Group 1,
                                                    // position 4 gives 104, shown as "105".
                                                    PgCommon.PgInfo.iMatchNo[iCallDataStyle] = iSelect * 100 + select;
                                                    setEditText(viewInfo, String.valueOf(PgCommon.PgInfo.iMatchNo[iCallDataStyle] + 1));
                                                    PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);
                                                    setButtonEnabled(viewInfo, PgCommon.PgInfo.iMatchNo[iCallDataStyle], PgCommon.PgInfo.iMatchNoMax);
                                                    dlg.cancel();

                                                }
                                            });
                                            dialog.setCancelable(true);
                                            //アラートダイアログの表示
                                            dialog.create().show();
                                            dlg.cancel();
                                            return;
                                        }
                                }
                                //選択した値を設定する
                                switch (viewInfo.iViewStyle) {
                                    case PgCommonConstants.ViewStyle.style_league: //リーグ/ブロック名
                                        // Without grouping, the list position is the stored index.
                                        // League shows the letter and the others show the position
                                        // plus one.
                                        PgCommon.PgInfo.iLeague[iCallDataStyle] = iSelect;
                                        setEditText(viewInfo, String.valueOf((char) (PgCommon.PgInfo.iLeague[iCallDataStyle] + 65)));
                                        setButtonEnabled(viewInfo, PgCommon.PgInfo.iLeague[iCallDataStyle], PgCommon.PgInfo.iLeagueMax);
                                        break;
                                    case PgCommonConstants.ViewStyle.style_no: //受付番号
                                        PgCommon.PgInfo.iNo[iCallDataStyle] = iSelect;
                                        setEditText(viewInfo, String.valueOf(PgCommon.PgInfo.iNo[iCallDataStyle] + 1));
                                        setButtonEnabled(viewInfo, PgCommon.PgInfo.iNo[iCallDataStyle], PgCommon.PgInfo.iNoMax);
                                        break;
                                    case PgCommonConstants.ViewStyle.style_match_no: //試合番号
                                        PgCommon.PgInfo.iMatchNo[iCallDataStyle] = iSelect;
                                        setEditText(viewInfo, String.valueOf(PgCommon.PgInfo.iMatchNo[iCallDataStyle] + 1));
                                        setButtonEnabled(viewInfo, PgCommon.PgInfo.iMatchNo[iCallDataStyle], PgCommon.PgInfo.iMatchNoMax);
                                        break;
                                    case PgCommonConstants.ViewStyle.style_coat: //コート
                                        PgCommon.PgInfo.iCoat[iCallDataStyle] = iSelect;
                                        setEditText(viewInfo, String.valueOf(PgCommon.PgInfo.iCoat[iCallDataStyle] + 1));
                                        setButtonEnabled(viewInfo, iSelect, PgCommon.PgInfo.iCoatMax);
                                        break;
                                }
                                //選択終了
                                PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);
                                dlg.cancel();
                            }
                        });
                        dialog.setCancelable(true);
                        //アラートダイアログの表示
                        dialog.create().show();

                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_belongs1: //チーム名１
                    case PgCommonConstants.ViewStyle.style_belongs2: //チーム名２
                    {
                        // Team dialog lists the current event's team names. Preselection is the
                        // stored team index, or the entry that equals the row text.
                        int iSelect = 0;
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

                        if (viewInfo.iViewStyle == PgCommonConstants.ViewStyle.style_belongs1) {
                            iSelect = PgCommon.PgInfo.iBelongs1[iCallDataStyle];
                            String sTitle = getString(R.string.tv_send_player_1) + " - " + getString(R.string.title_name_belongs1);
                            dialog.setTitle(sTitle);
                        } else {
                            iSelect = PgCommon.PgInfo.iBelongs2[iCallDataStyle];
                            String sTitle = getString(R.string.tv_send_player_2) + " - " + getString(R.string.title_name_belongs2);
                            dialog.setTitle(sTitle);
                        }

                        //表示メッセージの設定
                        int iMax = MainActivity.this.select_eventDataInfo.belongsDataInfoArrayList.size();

                        // Size comes straight from select_eventDataInfo, so this row's help needs
                        // a selected event with a team list.
                        String[] arrayDialog = new String[iMax];
                        //選択メッセージの表示
                        for (int i = 0; i < iMax; i++) {
                            PgCommon.BelongsDataInfo belongsDataInf = MainActivity.this.select_eventDataInfo.belongsDataInfoArrayList.get(i);
                            arrayDialog[i] = belongsDataInf.sName;
                            if (Nsdev_stdCommon.NSDStr.isEqual(arrayDialog[i], sTag)) iSelect = i;
                        }

                        dialog.setSingleChoiceItems(arrayDialog, iSelect, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dlg, int select) {
                                //選択したチームを設定する
                                boolean bChange = true;
                                // Picking the same team again keeps player names. Any other pick
                                // clears the name row and its index.
                                if (viewInfo.iViewStyle == PgCommonConstants.ViewStyle.style_belongs1) {
                                    if (PgCommon.PgInfo.iBelongs1[iCallDataStyle] == select)
                                        bChange = false;
                                    PgCommon.PgInfo.iBelongs1[iCallDataStyle] = select;
                                } else {
                                    if (PgCommon.PgInfo.iBelongs2[iCallDataStyle] == select)
                                        bChange = false;
                                    PgCommon.PgInfo.iBelongs2[iCallDataStyle] = select;
                                }
                                setButtonEnabled(viewInfo, select,
                                        MainActivity.this.select_eventDataInfo.belongsDataInfoArrayList.size() - 1);
                                setSelectBelongsInfo(viewInfo.iViewStyle, select, bChange);
                                //選択終了
                                PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);
                                dlg.cancel();
                            }
                        });
                        dialog.setCancelable(true);
                        //アラートダイアログの表示
                        dialog.create().show();
                    }
                    break;
                    case PgCommonConstants.ViewStyle.style_name1: //選手名１
                    case PgCommonConstants.ViewStyle.style_name2: //選手名２
                    {
                        //表示メッセージの設定
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        // Name dialog lists the names of the team picked for that player,
                        // preselected by stored index or matching text.
                        PgCommon.BelongsDataInfo belongsInfo = null;
                        int iSelect = 0;
                        if (viewInfo.iViewStyle == PgCommonConstants.ViewStyle.style_name1) {
                            belongsInfo = getBelongsDataInfo(PgCommon.PgInfo.iBelongs1[iCallDataStyle]);
                            iSelect = PgCommon.PgInfo.iName1[iCallDataStyle];
                            String sTitle = getString(R.string.tv_send_player_1) + " - " + getString(R.string.title_name_name1);
                            dialog.setTitle(sTitle);
                        } else {
                            belongsInfo = getBelongsDataInfo(PgCommon.PgInfo.iBelongs2[iCallDataStyle]);
                            iSelect = PgCommon.PgInfo.iName2[iCallDataStyle];
                            String sTitle = getString(R.string.tv_send_player_2) + " - " + getString(R.string.title_name_name2);
                            dialog.setTitle(sTitle);
                        }

                        // Uses belongsInfo directly, so the stored team index must be a valid team
                        // of the current event.
                        int iMax = belongsInfo.nameArrayList.size();

                        String[] arrayDialog = new String[iMax];

                        //選択メッセージの表示
                        for (int i = 0; i < iMax; i++) {
                            arrayDialog[i] = belongsInfo.nameArrayList.get(i);
                            if (Nsdev_stdCommon.NSDStr.isEqual(arrayDialog[i], sTag)) iSelect = i;
                        }

                        dialog.setSingleChoiceItems(arrayDialog, iSelect, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dlg, int select) {

                                // Stores the picked name index and writes the name through
                                // setSelectNameInfo. This dialog has no save_preferences call of
                                // its own.
                                PgCommon.BelongsDataInfo belongsInfo = null;
                                if (viewInfo.iViewStyle == PgCommonConstants.ViewStyle.style_name1) {
                                    PgCommon.PgInfo.iName1[iCallDataStyle] = select;
                                    belongsInfo = getBelongsDataInfo(PgCommon.PgInfo.iBelongs1[iCallDataStyle]);
                                } else {
                                    PgCommon.PgInfo.iName2[iCallDataStyle] = select;
                                    belongsInfo = getBelongsDataInfo(PgCommon.PgInfo.iBelongs2[iCallDataStyle]);
                                }

                                setButtonEnabled(viewInfo, select, belongsInfo.nameArrayList.size() - 1);
                                if (viewInfo.iViewStyle == PgCommonConstants.ViewStyle.style_name1) {
                                    setSelectNameInfo(PgCommon.PgInfo.iBelongs1[iCallDataStyle], viewInfo.iViewStyle, select);
                                } else {
                                    setSelectNameInfo(PgCommon.PgInfo.iBelongs2[iCallDataStyle], viewInfo.iViewStyle, select);
                                }
                                dlg.cancel();
                            }
                        });
                        dialog.setCancelable(true);
                        //アラートダイアログの表示
                        dialog.create().show();
                    }
                    break;
                }
            }
        });
    }

    /**
     * Event limit is the last selectable index: entries minus one, and one less when open matches
     * are hidden. With no event list the limit stays 0.
     */
    private void setButtonEnabled_Event() {
        PgCommon.View_Info viewInfo = PgCommon.PgInfo.viewInfoArrayList.get(0);
        int iMax = 0;
        if (PgCommon.PgInfo.eventDataInfoArrayList != null) {
            iMax = PgCommon.PgInfo.eventDataInfoArrayList.size();
            if (!PgCommon.PgInfo.bOpenMatch) iMax--; //オープン試合を含めない
            iMax--;
        }
        setButtonEnabled(viewInfo, PgCommon.PgInfo.iEvent[iCallDataStyle], iMax);
    }

    /**
     * Limit below 0 disables all three buttons. Limit 0 (one choice) disables plus and minus but
     * keeps help. Otherwise plus works below the limit and minus above 0, so index 2 with limit 2
     * enables only minus and help.
     */
    private void setButtonEnabled(PgCommon.View_Info viewInfo, int iCountNow, int iMax) {
        if (iMax < 0) {
            setAllButtonEnabled(viewInfo, false);
        } else if (iMax == 0) {
            viewInfo.btn_plus.setEnabled(false);
            viewInfo.btn_minus.setEnabled(false);
            viewInfo.btn_help.setEnabled(true);
        } else {
            if (iCountNow < iMax) {
                viewInfo.btn_plus.setEnabled(true);
            } else {
                viewInfo.btn_plus.setEnabled(false);
            }
            if (iCountNow > 0) {
                viewInfo.btn_minus.setEnabled(true);
            } else {
                viewInfo.btn_minus.setEnabled(false);
            }
            viewInfo.btn_help.setEnabled(true);
        }
    }

    /**
     * Sets plus, minus and help to the same state. Used where a row has no list to choose from.
     */
    private void setAllButtonEnabled(PgCommon.View_Info viewInfo, boolean bEnble) {
        viewInfo.btn_plus.setEnabled(bEnble);
        viewInfo.btn_minus.setEnabled(bEnble);
        viewInfo.btn_help.setEnabled(bEnble);
    }

    /**
     * Text watcher that copies every change of the row text into its sData_* slot and saves it, so
     * typed, stepped and dialog-set text all end up stored.
     */
    private void setItemEditText(PgCommon.View_Info viewInfo) {
        //EditText
        viewInfo.et_data.addTextChangedListener(new TextWatcher() {
            //入力前
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            //入力中
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            //入力した直後
            @Override
            public void afterTextChanged(Editable s) {
                switch (viewInfo.iViewStyle) {
                    case PgCommonConstants.ViewStyle.style_event: //試合
                        PgCommon.PgInfo.sData_Event[iCallDataStyle] = viewInfo.et_data.getText().toString();
                        break;
                    case PgCommonConstants.ViewStyle.style_league: //リーグ/ブロック名
                        PgCommon.PgInfo.sData_League[iCallDataStyle] = viewInfo.et_data.getText().toString();
                        break;
                    case PgCommonConstants.ViewStyle.style_no: //受付番号
                        PgCommon.PgInfo.sData_No[iCallDataStyle] = viewInfo.et_data.getText().toString();
                        break;
                    case PgCommonConstants.ViewStyle.style_match_no: //試合番号
                        PgCommon.PgInfo.sData_MatchNo[iCallDataStyle] = viewInfo.et_data.getText().toString();
                        break;
                    case PgCommonConstants.ViewStyle.style_belongs1:
                        PgCommon.PgInfo.sData_Belongs1[iCallDataStyle] = viewInfo.et_data.getText().toString();
                        break;
                    case PgCommonConstants.ViewStyle.style_name1:
                        PgCommon.PgInfo.sData_Name1[iCallDataStyle] = viewInfo.et_data.getText().toString();
                        break;
                    case PgCommonConstants.ViewStyle.style_belongs2:
                        PgCommon.PgInfo.sData_Belongs2[iCallDataStyle] = viewInfo.et_data.getText().toString();
                        break;
                    case PgCommonConstants.ViewStyle.style_name2:
                        PgCommon.PgInfo.sData_Name2[iCallDataStyle] = viewInfo.et_data.getText().toString();
                        break;
                    case PgCommonConstants.ViewStyle.style_coat: //コート
                        PgCommon.PgInfo.sData_Coat[iCallDataStyle] = viewInfo.et_data.getText().toString();
                        break;
                }
                // Saves after every text change, including each setText made by the code, such as
                // the clears in setSelectEventInfo.
                PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_InputInfo, iCallDataStyle);
            }
        });
    }

    /**
     * Looks up the trimmed event text among the counted events and returns its index, or -1.
     */
    private int foundEventNo() {
        String sTag = PgCommon.PgInfo.viewInfoArrayList.get(0).et_data.getText().toString();
        if (!Nsdev_stdCommon.NSDStr.isNull(sTag)) sTag = sTag.trim();
        //試合名が現在選択済みか否か 条件がTrueに該当する
        int iMax = PgCommon.PgInfo.eventDataInfoArrayList.size();
        if (!PgCommon.PgInfo.bOpenMatch) iMax--; //オープン試合を含めない
        // The open-match entry is included only when bOpenMatch, the same bound the steps and
        // dialogs use.
        for (int i = 0; i < iMax; i++) {
            PgCommon.EventDataInfo eventDataInfo = PgCommon.PgInfo.eventDataInfoArrayList.get(i);
            if (Nsdev_stdCommon.NSDStr.isEqual(sTag, eventDataInfo.sName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks up the trimmed team text of the given row among the current event's teams and returns
     * the first match, or -1.
     */
    private int foundBelongsNo(int iViewStyle) {
        PgCommon.View_Info viewInfo = PgCommon.PgInfo.viewInfoArrayList.get(iViewStyle - 1);
        String sTag = viewInfo.et_data.getText().toString();
        if (!Nsdev_stdCommon.NSDStr.isNull(sTag)) sTag = sTag.trim();
        //チーム名が現在選択済みか否か 条件がTrueに該当する
        for (int i = 0; i < select_eventDataInfo.belongsDataInfoArrayList.size(); i++) {
            PgCommon.BelongsDataInfo belongsDataInf = select_eventDataInfo.belongsDataInfoArrayList.get(i);
            if (Nsdev_stdCommon.NSDStr.isEqual(sTag, belongsDataInf.sName)) return i;
        }
        return -1;
    }

    /**
     * Looks up the trimmed name text of the given row within the given team. An unknown team or no
     * match gives -1.
     */
    private int foundNameNo(int iBelongs, int iViewStyle) {
        PgCommon.View_Info viewInfo = PgCommon.PgInfo.viewInfoArrayList.get(iViewStyle - 1);
        String sTag = viewInfo.et_data.getText().toString();
        if (!Nsdev_stdCommon.NSDStr.isNull(sTag)) sTag = sTag.trim();

        PgCommon.BelongsDataInfo belongsDataInfo = getBelongsDataInfo(iBelongs);
        if (belongsDataInfo != null) {
            //選手名が現在選択済みか否か 条件がTrueに該当する
            for (int k = 0; k < belongsDataInfo.nameArrayList.size(); k++) {
                String sName = belongsDataInfo.nameArrayList.get(k);
                if (Nsdev_stdCommon.NSDStr.isEqual(sTag, sName)) return k;
            }
        }
        return -1;
    }

    /**
     * Returns the team at this index of the current event, or null when the index is out of range.
     */
    private PgCommon.BelongsDataInfo getBelongsDataInfo(int iBelongs) {
        if (0 <= iBelongs && iBelongs < select_eventDataInfo.belongsDataInfoArrayList.size()) {
            return select_eventDataInfo.belongsDataInfoArrayList.get(iBelongs);
        }
        return null;
    }

    /**
     * Picks the event at the stored index, writes its name into row 1 and resets the event
     * buttons. When bClear is true it also clears both team and player rows and their indexes. It
     * ends by setting the team buttons for the new team count.
     */
    private void setSelectEventInfo(boolean bClear) {
        //=================================
        // 選択中の試合情報を取得
        select_eventDataInfo = null;
        int iMax = PgCommon.PgInfo.eventDataInfoArrayList.size();
        if (!PgCommon.PgInfo.bOpenMatch) iMax--; //オープン試合を含めない
        // An index outside the counted events, such as the open-match index after open matches are
        // turned off, leaves select_eventDataInfo null and the row 1 text as it was.
        if (iMax > PgCommon.PgInfo.iEvent[iCallDataStyle]) {
            select_eventDataInfo = PgCommon.PgInfo.eventDataInfoArrayList.get(PgCommon.PgInfo.iEvent[iCallDataStyle]);
            setEditText(PgCommonConstants.ViewStyle.style_event, select_eventDataInfo.sName);
        }

        setButtonEnabled_Event();
        if (bClear) {
            // Rows 4 to 7 are team 1, name 1, team 2 and name 2. Clearing them resets each index
            // to 0 and disables the name buttons until a team is chosen again.
            PgCommon.PgInfo.viewInfoArrayList.get(4).et_data.setText("");
            PgCommon.PgInfo.iBelongs1[iCallDataStyle] = 0;

            PgCommon.View_Info viewInfo = PgCommon.PgInfo.viewInfoArrayList.get(5);
            viewInfo.et_data.setText("");
            PgCommon.PgInfo.iName1[iCallDataStyle] = 0;
            setAllButtonEnabled(viewInfo, false);

            PgCommon.PgInfo.viewInfoArrayList.get(6).et_data.setText("");
            PgCommon.PgInfo.iBelongs2[iCallDataStyle] = 0;

            viewInfo = PgCommon.PgInfo.viewInfoArrayList.get(7);
            viewInfo.et_data.setText("");
            PgCommon.PgInfo.iName2[iCallDataStyle] = 0;
            PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);
            setAllButtonEnabled(viewInfo, false);
        }

        // Both team rows share this limit. With no event it is 0, which leaves only help enabled.
        int iBelongsMax = 0;
        if (select_eventDataInfo != null &&
                select_eventDataInfo.belongsDataInfoArrayList != null) {
            iBelongsMax = select_eventDataInfo.belongsDataInfoArrayList.size() - 1;
        }

        PgCommon.View_Info viewInfo = PgCommon.PgInfo.viewInfoArrayList.get(4);
        setButtonEnabled(viewInfo, PgCommon.PgInfo.iBelongs1[iCallDataStyle], iBelongsMax);

        viewInfo = PgCommon.PgInfo.viewInfoArrayList.get(6);
        setButtonEnabled(viewInfo, PgCommon.PgInfo.iBelongs2[iCallDataStyle], iBelongsMax);

    }


    /**
     * Writes the chosen team name into its row and sets its player-name row. bClear empties that
     * name and resets its index. When a team has exactly one player, that name is filled in at
     * once.
     */
    private void setSelectBelongsInfo(int iViewStyle, int iSelectBelongs, boolean bClear) {
        if (select_eventDataInfo != null && select_eventDataInfo.belongsDataInfoArrayList.size() > iSelectBelongs) {
            //=================================
            // 選択されたチーム情報を取得
            PgCommon.BelongsDataInfo belongsDataInfo = select_eventDataInfo.belongsDataInfoArrayList.get(iSelectBelongs);
            PgCommon.View_Info viewInfo = PgCommon.PgInfo.viewInfoArrayList.get(iViewStyle - 1);
            setEditText(viewInfo, belongsDataInfo.sName);

            int iName = 0;
            PgCommon.View_Info viewInfoName = null;

            // Only team rows 5 and 7 have a name row. For any other style viewInfoName stays null.
            switch (viewInfo.iViewStyle) {
                case PgCommonConstants.ViewStyle.style_belongs1: //チーム名１
                    iName = PgCommon.PgInfo.iName1[iCallDataStyle];
                    viewInfoName = PgCommon.PgInfo.viewInfoArrayList.get(5);
                    if (bClear) {
                        viewInfoName.et_data.setText("");
                        PgCommon.PgInfo.iName1[iCallDataStyle] = 0;
                    }
                    break;
                case PgCommonConstants.ViewStyle.style_belongs2: //チーム名２
                    iName = PgCommon.PgInfo.iName2[iCallDataStyle];
                    viewInfoName = PgCommon.PgInfo.viewInfoArrayList.get(7);
                    if (bClear) {
                        viewInfoName.et_data.setText("");
                        PgCommon.PgInfo.iName2[iCallDataStyle] = 0;
                    }
                    break;
            }

            int iNameMax = 0;
            if (belongsDataInfo.nameArrayList != null) {
                // Name-row limit is names minus one, or 0 when the team has no name list, so a
                // single-name team disables stepping.
                iNameMax = belongsDataInfo.nameArrayList.size() - 1;
                // 選手が一人だけの場合は自動で設定する
                if (bClear && belongsDataInfo.nameArrayList.size() == 1 && viewInfoName != null) {
                    viewInfoName.et_data.setText(belongsDataInfo.nameArrayList.get(0));
                }
            }
            setButtonEnabled(viewInfoName, iName, iNameMax);
        }
    }

    /**
     * Writes the name at iName of the given team into the row. An index out of range writes empty
     * text. An unknown team changes nothing.
     */
    private void setSelectNameInfo(int iSelectBelongs, int iViewStyle, int iName) {
        PgCommon.BelongsDataInfo belongsInfo = null;
        belongsInfo = getBelongsDataInfo(iSelectBelongs);
        if (belongsInfo != null) {
            String sName = "";
            if (0 <= iName && iName < belongsInfo.nameArrayList.size())
                sName = belongsInfo.nameArrayList.get(iName);
            PgCommon.View_Info viewInfo = PgCommon.PgInfo.viewInfoArrayList.get(iViewStyle - 1);
            setEditText(viewInfo, sName);
        }
    }

    /**
     * Refreshes menu titles and checks with the current settings before the menu shows, then
     * passes the menu to PgCommonMenu.setMenu.
     */
    public void setMenu(Menu menu) {
        //表示できる内容
        MenuItem menuItem = menu.findItem(R.id.menu_send_data_style);
        if (menuItem != null) {
            String sTitN = getString(R.string.menu_send_data_style);
            // Send style is shown 1-based, so style 0 reads "[1]".
            sTitN = sTitN + " [" + String.valueOf(PgCommon.PgInfo.iSendDataStyle + 1) + "]";
            menuItem.setTitle(sTitN);
        }

        switch (PgCommon.PgInfo.iSendDataStyle) {
            case 0:
                menuItem = menu.findItem(R.id.menu_send_style_1);
                if (menuItem != null) menuItem.setChecked(true);
                break;
            case 1:
                menuItem = menu.findItem(R.id.menu_send_style_2);
                if (menuItem != null) menuItem.setChecked(true);
                break;
            case 2:
                menuItem = menu.findItem(R.id.menu_send_style_3);
                if (menuItem != null) menuItem.setChecked(true);
                break;
        }

        menuItem = menu.findItem(R.id.menu_send_app);
        if (menuItem != null) {
            String sTitN = getString(R.string.menu_send_app);
            PgCommon.NSDev_APP_Info appNameInfo = PgCommon.getAppInfo(PgCommon.PgInfo.iSendAppNo);
            // Shows the name of the selected send app. This dereferences getAppInfo's result
            // without a null check.
            sTitN = sTitN + " [" + appNameInfo.AppName + "]";
            menuItem.setTitle(sTitN);
        }

        menuItem = menu.findItem(R.id.menu_option_openmatch);
        if (menuItem != null) menuItem.setChecked(PgCommon.PgInfo.bOpenMatch);

        menuItem = menu.findItem(R.id.menu_option_league);
        if (menuItem != null) {
            String sTitN = getString(R.string.menu_option_league);
            // Maximum league shown as its letter: iLeagueMax 3 gives "[D]". The other maxima are
            // shown plus one.
            sTitN = sTitN + " [" + String.valueOf((char) (65 + PgCommon.PgInfo.iLeagueMax)) + "]";
            menuItem.setTitle(sTitN);
        }

        menuItem = menu.findItem(R.id.menu_option_no);
        if (menuItem != null) {
            String sTitN = getString(R.string.menu_option_no);
            sTitN = sTitN + " [" + String.valueOf(PgCommon.PgInfo.iNoMax + 1) + "]";
            menuItem.setTitle(sTitN);
        }

        menuItem = menu.findItem(R.id.menu_option_match_no);
        if (menuItem != null) {
            String sTitN = getString(R.string.menu_option_match_no);
            sTitN = sTitN + " [" + String.valueOf(PgCommon.PgInfo.iMatchNoMax + 1) + "]";
            menuItem.setTitle(sTitN);
        }

        menuItem = menu.findItem(R.id.menu_option_coat);
        if (menuItem != null) {
            String sTitN = getString(R.string.menu_option_coat);
            sTitN = sTitN + " [" + String.valueOf(PgCommon.PgInfo.iCoatMax + 1) + "]";
            menuItem.setTitle(sTitN);
        }

        //共通メニューの表示
        PgCommonMenu.setMenu(this, menu);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        //ContextMenu
        super.onCreateContextMenu(menu, v, menuInfo);

        // The context menu shows the same titles and checks as the options menu.
        setMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Titles are refreshed on every prepare, so changed maxima or send settings show up the
        // next time the menu opens.
        setMenu(menu);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Handles this screen's items first, then always passes the item to
     * PgCommonMenu.onOptionsItemSelected with the CSV info, and finally to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        PgCommonMenu.OptionsItemInfo optionsItemInfo = new PgCommonMenu.OptionsItemInfo();
        optionsItemInfo.csvParaInfo = csvParaInfo;

        //選択されたMenuにより処理を実装する
        if (item.getItemId() == R.id.menu_datalist) {
            //アクティビティーの開始
            Intent intent = new Intent(activity, DataListActivity.class);
            // The data list activity returns with request 14, which onActivityResult handles by
            // rebuilding with setReadData.
            intent.putExtra("iEditDataTable", PgCommonConstants.DbTableStyle.Style_PersonalData);
            activity.startActivityForResult(intent, PgCommonMenu.REQUEST_CODE_INFO.REQUEST_DATA_LIST_PERSONAL);
        } else if (item.getItemId() == R.id.menu_attendance) {
            //アクティビティーの開始
            Intent intent = new Intent(activity, AbstentionActivity.class);
            // Request 6 returns to an empty branch in onActivityResult.
            activity.startActivityForResult(intent, PgCommonMenu.REQUEST_CODE_INFO.REQUEST_ATTENDANCE_STYLE);
        } else if (item.getItemId() == R.id.menu_send_style_1 || item.getItemId() == R.id.menu_send_style_2 || item.getItemId() == R.id.menu_send_style_3) {
            //送信先データスタイル
            if (item.getItemId() == R.id.menu_send_style_1) {
                PgCommon.PgInfo.iSendDataStyle = 0;
            } else if (item.getItemId() == R.id.menu_send_style_2) {
                PgCommon.PgInfo.iSendDataStyle = 1;
            } else if (item.getItemId() == R.id.menu_send_style_3) {
                PgCommon.PgInfo.iSendDataStyle = 2;
            }
            // The new send style is saved, and the player area is shown or hidden at once.
            PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);
            setDispView();

        } else if (item.getItemId() == R.id.menu_send_app) {
            //表示メッセージの設定
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setTitle(R.string.menu_send_app);

            // Lists the apps from PgCommon.getAppNameList(1) and preselects the entry whose id is
            // the stored send-app id, or the first one.
            int iSelect = 0;
            //選択メッセージの表示
            final ArrayList<PgCommon.NSDev_APP_Info> appInfoList = PgCommon.getAppNameList(PgCommonConstants.UsedAppStyle.Style_Send);
            String[] arrayDialog = new String[appInfoList.size()];
            //選択メッセージの表示
            for (int i = 0; i < arrayDialog.length; i++) {
                PgCommon.NSDev_APP_Info appInfo = appInfoList.get(i);
                arrayDialog[i] = appInfo.AppName;
                if (appInfo.id == PgCommon.PgInfo.iSendAppNo) iSelect = i;
            }

            dialog.setSingleChoiceItems(arrayDialog, iSelect, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dlg, int select) {
                    //選択した送信アプリを設定する
                    PgCommon.NSDev_APP_Info appInfo = appInfoList.get(select);
                    // Stores the app's slot id, not its list position, so the choice keeps
                    // pointing at the same app when the list differs.
                    PgCommon.PgInfo.iSendAppNo = appInfo.id;

                    PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);
                    setSendButtonAppIcon();
                    //選択終了
                    dlg.cancel();
                }
            });
            dialog.setCancelable(true);
            //アラートダイアログの表示
            dialog.create().show();
        } else if (item.getItemId() == R.id.menu_sendmsg) {

            Intent intent = new Intent(this, SendContentsActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_option_openmatch) {
            //対戦カード表示する
            PgCommon.PgInfo.bOpenMatch = !PgCommon.PgInfo.bOpenMatch;

            // Only the flag is toggled and saved. The event rows are not refreshed here, and the
            // next step, dialog or reload uses the new count.
            PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);
        } else if (item.getItemId() == R.id.menu_option_league ||
                item.getItemId() == R.id.menu_option_no ||
                item.getItemId() == R.id.menu_option_match_no ||
                item.getItemId() == R.id.menu_option_coat) {
            //最大値の選択
            iMenuItemSelectNo = PgCommonConstants.ViewStyle.style_unknown;

            // Maximum picker. The list sizes are fixed: 26 letters for league, 50 receipt numbers,
            // 30 courts, and 20 groups of 100 for match numbers.
            int iTitleID = 0;
            int iValue = 0;
            int iMax = 0;

            if (item.getItemId() == R.id.menu_option_league) {
                iMenuItemSelectNo = PgCommonConstants.ViewStyle.style_league;
                iTitleID = R.string.title_name_league;
                iValue = PgCommon.PgInfo.iLeagueMax;
                iMax = PgCommonConstants.MaxValueInfo.LeagueMax;
            } else if (item.getItemId() == R.id.menu_option_no) {
                iMenuItemSelectNo = PgCommonConstants.ViewStyle.style_no;
                iTitleID = R.string.title_name_no;
                iValue = PgCommon.PgInfo.iNoMax;
                iMax = PgCommonConstants.MaxValueInfo.NoMax;
            } else if (item.getItemId() == R.id.menu_option_match_no) {
                iMenuItemSelectNo = PgCommonConstants.ViewStyle.style_match_no;
                iTitleID = R.string.title_name_match_no;
                // Match maximum is chosen in two steps, so the first list preselects the group of
                // the current maximum. 249 gives group 2.
                iValue = PgCommon.PgInfo.iMatchNoMax / 100;
                iMax = 19;
            } else if (item.getItemId() == R.id.menu_option_coat) {
                iMenuItemSelectNo = PgCommonConstants.ViewStyle.style_coat;
                iTitleID = R.string.title_name_coat;
                iValue = PgCommon.PgInfo.iCoatMax;
                iMax = PgCommonConstants.MaxValueInfo.CoatMax;
            }

            // Each entry is the letter or number of that index. Match groups read "1 - ", "101 - "
            // and so on.
            String[] arrayDialog = new String[iMax + 1];
            for (int i = 0; i < iMax + 1; i++) {

                switch (iMenuItemSelectNo) {
                    case PgCommonConstants.ViewStyle.style_league:
                        arrayDialog[i] = String.valueOf((char) (i + 65));
                        break;
                    case PgCommonConstants.ViewStyle.style_match_no:
                        arrayDialog[i] = String.valueOf((i * 100) + 1) + " - ";
                        break;
                    default:
                        arrayDialog[i] = String.valueOf(i + 1);
                        break;
                }
            }

            // Title is the item title followed by the max suffix. The second match-number dialog
            // uses it too.
            String sTitle = getString(iTitleID) + getString(R.string.title_name_max);

            //表示メッセージの設定
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            // Context for the nested dialog. Inside the listener, this would mean the listener
            // object.
            final MainActivity context = this;
            dialog.setTitle(sTitle);
            // Picking an entry sets the maximum directly for league, receipt and court. For match
            // numbers it opens a second list for the exact number.
            dialog.setSingleChoiceItems(arrayDialog, iValue, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dlg, int iSelect) {
                    //選択した最大値を設定する
                    switch (iMenuItemSelectNo) {
                        case PgCommonConstants.ViewStyle.style_league: //リーグ/ブロック名
                        case PgCommonConstants.ViewStyle.style_no: //受付番号
                        case PgCommonConstants.ViewStyle.style_coat: //コート
                            switch (iMenuItemSelectNo) {
                                case PgCommonConstants.ViewStyle.style_league:
                                    PgCommon.PgInfo.iLeagueMax = iSelect;
                                    break;
                                case PgCommonConstants.ViewStyle.style_no:
                                    PgCommon.PgInfo.iNoMax = iSelect;
                                    break;
                                case PgCommonConstants.ViewStyle.style_coat:
                                    PgCommon.PgInfo.iCoatMax = iSelect;
                                    break;
                            }
                            // Saved before the current index is lowered, and not saved again after
                            // it, so a lowered index is stored only by a later save.
                            PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);
                            getViewClassInfo(iMenuItemSelectNo);
                            // Pulls the current index down to the new maximum. With current court
                            // 12 and new maximum 9, the index becomes 9.
                            switch (iMenuItemSelectNo) {
                                case PgCommonConstants.ViewStyle.style_league:
                                    if (PgCommon.PgInfo.iLeague[iCallDataStyle] > PgCommon.PgInfo.iLeagueMax)
                                        PgCommon.PgInfo.iLeague[iCallDataStyle] = PgCommon.PgInfo.iLeagueMax;
                                    break;
                                case PgCommonConstants.ViewStyle.style_no:
                                    if (PgCommon.PgInfo.iNo[iCallDataStyle] > PgCommon.PgInfo.iNoMax)
                                        PgCommon.PgInfo.iNo[iCallDataStyle] = PgCommon.PgInfo.iNoMax;
                                    break;
                                case PgCommonConstants.ViewStyle.style_coat:
                                    if (PgCommon.PgInfo.iCoat[iCallDataStyle] > PgCommon.PgInfo.iCoatMax)
                                        PgCommon.PgInfo.iCoat[iCallDataStyle] = PgCommon.PgInfo.iCoatMax;
                                    break;
                            }
                            break;
                        case PgCommonConstants.ViewStyle.style_match_no: //試合番号
                            //100件単位の選択後、続けて番号を選択させる
                            String[] arrayDialog = new String[100];
                            // Second list holds the chosen group's 100 numbers. Group 2 lists
                            // "201" to "300".
                            for (int i = 0; i < 100; i++) {
                                arrayDialog[i] = String.valueOf((iSelect * 100) + (i + 1));
                            }
                            //選択メッセージの表示
                            int iSelect_add = PgCommon.PgInfo.iMatchNoMax % 100;
                            //表示メッセージの設定
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            dialog.setTitle(sTitle);
                            // Preselects the current maximum's place in its group, so 249 marks
                            // position 49.
                            dialog.setSingleChoiceItems(arrayDialog, iSelect_add, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dlg, int select) {
                                    // Group and position give the new maximum. Group 2, position
                                    // 49 gives 249, shown in the menu as 250. The match index is
                                    // lowered when above it.
                                    PgCommon.PgInfo.iMatchNoMax = (iSelect * 100) + select;
                                    PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, iCallDataStyle);

                                    if (PgCommon.PgInfo.iMatchNo[iCallDataStyle] > PgCommon.PgInfo.iMatchNoMax) {
                                        PgCommon.PgInfo.iMatchNo[iCallDataStyle] = PgCommon.PgInfo.iMatchNoMax;
                                    }

                                    getViewClassInfo(iMenuItemSelectNo);
                                    dlg.cancel();
                                }
                            });
                            dialog.setCancelable(true);
                            //アラートダイアログの表示
                            dialog.create().show();
                            // First dialog closes and the handler returns, so the generic close
                            // below is skipped.
                            dlg.cancel();
                            return;

                    }
                    //選択終了
                    dlg.cancel();
                }
            });
            dialog.setCancelable(true);
            //アラートダイアログの表示
            dialog.create().show();


        } else if (item.getItemId() == R.id.menu_csv_read) {
            //CSV書き込み後通知（アクティビティーでUI操作）
            setStateInfo();
        }

        // 共通メニュー
        PgCommonMenu.onOptionsItemSelected(this, this, item, optionsItemInfo);

        // Reached for every item, including ones handled above.
        return super.onOptionsItemSelected(item);
    }


    // 選択された試合情報を保管
    private void setEventInfo(boolean bClear) {

        // Rebuilds PgInfo.eventDataInfoArrayList from the database. Real events come first and the
        // open-match entry is always last, which is why all counts drop one entry when bOpenMatch
        // is false.
        PgCommon.PgInfo.eventDataInfoArrayList.clear();

        // オープン試合
        PgCommon.EventDataInfo eventDataInfo_op = new PgCommon.EventDataInfo();
        // Open-match entry, marked with iStyle 1 and named from resources. In the player branch it
        // gathers every team and player from all events.
        eventDataInfo_op.iStyle = PgCommonConstants.EventStyle.style_op;
        eventDataInfo_op.sName = getString(R.string.event_op_name);
        eventDataInfo_op.sNameR = getString(R.string.event_op_name_abbreviation);

        PgCommon_DB.DB_DataListInfo dbDataListInfo = PgCommon_DB.DB_getPersonalNameDataList(0, 0, -1);

        // With no player rows, only event names and short names are listed. No teams are added and
        // the open-match entry stays empty.
        if(dbDataListInfo.dbPersonalNameDataInfoArrayList.size() == 0){
            //選手データがないので試合のみを登録する
            ArrayList<PgCommon_DB.DB_EventDataInfo> dbEventDataInfoArrayList = PgCommon_DB.DB_getEventDataList(0, "");

            for(int i=0;i<dbEventDataInfoArrayList.size();i++){
                PgCommon_DB.DB_EventDataInfo dbEventDataInfo = dbEventDataInfoArrayList.get(i);
                PgCommon.EventDataInfo _eventDataInfo = new PgCommon.EventDataInfo();
                _eventDataInfo.sName =  dbEventDataInfo.sName;
                _eventDataInfo.sNameR =  dbEventDataInfo.sNameR;

                PgCommon.PgInfo.eventDataInfoArrayList.add(_eventDataInfo);
            }

        }else {
            //見つかった
            long event_id = -1;
            // Player rows are walked in order. A new event entry starts whenever the event id
            // differs from the previous row's, so one event's players are grouped only when their
            // rows come next to each other. Events with no player rows are not listed in this
            // branch.
            for (int i = 0; i < dbDataListInfo.dbPersonalNameDataInfoArrayList.size(); i++) {

                PgCommon_DB.DB_PersonalNameDataInfo dbDataInfo = dbDataListInfo.dbPersonalNameDataInfoArrayList.get(i);

                if (event_id != dbDataInfo.eventDataInfo._id) {
                    PgCommon.EventDataInfo _eventDataInfo = new PgCommon.EventDataInfo();
                    _eventDataInfo.sName = dbDataInfo.eventDataInfo.sName;
                    _eventDataInfo.sNameR = dbDataInfo.eventDataInfo.sNameR;
                    PgCommon.PgInfo.eventDataInfoArrayList.add(_eventDataInfo);
                    event_id = dbDataInfo.eventDataInfo._id;
                }

                PgCommon.EventDataInfo eventDataInfo_now = PgCommon.PgInfo.eventDataInfoArrayList.get(PgCommon.PgInfo.eventDataInfoArrayList.size() - 1);
                // Keeps the index of the latest row for this event, the last one once the loop
                // ends.
                eventDataInfo_now.iEndCsvIndex = i;

                if (dbDataInfo.belongsDataInfo != null) {

                    //所属を登録
                    PgCommon.BelongsDataInfo belongsDataInfo = null;
                    //所属が現在登録済みか否か 条件がTrueに該当する
                    for (int k = 0; k < eventDataInfo_now.belongsDataInfoArrayList.size(); k++) {
                        // Team search by name inside the current event. belongsDataInfo ends null
                        // when no team matches, even after the loop has visited others.
                        belongsDataInfo = eventDataInfo_now.belongsDataInfoArrayList.get(k);
                        if (Nsdev_stdCommon.NSDStr.isEqual(dbDataInfo.belongsDataInfo.sName, belongsDataInfo.sName)) {
                            break;
                        }
                        belongsDataInfo = null;
                    }
                    // A team name not seen before in this event creates a new team entry, so teams
                    // keep first-seen order.
                    if (belongsDataInfo == null) {
                        belongsDataInfo = new PgCommon.BelongsDataInfo();
                        belongsDataInfo.sName = dbDataInfo.belongsDataInfo.sName;
                        eventDataInfo_now.belongsDataInfoArrayList.add(belongsDataInfo);
                    }

                    //所属に選手名を追加
                    belongsDataInfo.nameArrayList.add(dbDataInfo.sName);

                    // オープン試合に対しても登録を行う
                    PgCommon.BelongsDataInfo belongsDataInfo_op = null;
                    // Same merge on the open-match entry: teams with the same name in different
                    // events become one team holding the players of all of them.
                    for (int k = 0; k < eventDataInfo_op.belongsDataInfoArrayList.size(); k++) {
                        PgCommon.BelongsDataInfo belongsDataInf = eventDataInfo_op.belongsDataInfoArrayList.get(k);
                        if (Nsdev_stdCommon.NSDStr.isEqual(dbDataInfo.belongsDataInfo.sName, belongsDataInf.sName)) {
                            belongsDataInfo_op = belongsDataInf;
                            break;
                        }
                    }

                    if (belongsDataInfo_op == null) {
                        belongsDataInfo_op = new PgCommon.BelongsDataInfo();
                        belongsDataInfo_op.sName = dbDataInfo.belongsDataInfo.sName;
                        eventDataInfo_op.belongsDataInfoArrayList.add(belongsDataInfo_op);
                    }
                    belongsDataInfo_op.nameArrayList.add(dbDataInfo.sName);

                }


            }
        }

        // Added last in both branches, so the open-match entry is always the final index.
        PgCommon.PgInfo.eventDataInfoArrayList.add(eventDataInfo_op);

        //選択されているイベントのデータ情報をEditTextへ設定する
        setSelectEventInfo(bClear);

    }

    /**
     * Shows the toast only in builds whose bDEBUG flag is set.
     */
    private void Debug_Toast(String _message) {

        if (BuildConfig.bDEBUG) {
            Toast.makeText(this, _message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onContextMenuClosed(Menu menu) {

    }

}
