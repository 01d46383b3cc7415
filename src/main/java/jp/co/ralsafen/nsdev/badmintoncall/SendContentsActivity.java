/*
 * Lets the user edit the subject, leading text and trailing text of four kinds of generated
 * message (main call, wait, triumph, abstention), and manage the To, Cc and Bcc recipient lists.
 * onCreate sets up the ad and menu base class, loads preferences into the static PgCommon.PgInfo,
 * and then initView fills the edit fields from it and builds one tab per recipient kind. A content
 * tab calls viewContents to show one panel. A recipient tab sets PgInfo.iSelectAccountStyle, and
 * setAddressData then rebuilds the address list; its row clicks update the remembered row indexes
 * and the Add, Edit and Delete buttons. Add and Edit open editOneAccountActivity for a result,
 * Delete removes an entry after confirmation, and OK copies every field back into PgInfo and saves
 * before finishing.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_MenuFunction;

public class SendContentsActivity extends NSDEV_adViewStdActivity{
    private NSDEV_adViewStdActivity activity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout and every ad, menu and _nsdev_std_info setting below are applied before the
        // super.onCreate call further down, so they are already set when the base class's onCreate
        // runs.
        this.setContentView(R.layout.sendcontents);

        {
            setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.SendContentsActivity);

            PgCommonAd.argAdInfo argAdInfo = new PgCommonAd.argAdInfo(this, this, this,
                    PgCommonAd.getMainInfo());
            // Marks this ad as belonging to a sub screen rather than the main one; debug mode
            // follows the build's BuildConfig.bDEBUG flag.
            argAdInfo.bMain = false;
            argAdInfo.bDEBUG = BuildConfig.bDEBUG;
            argAdInfo.bDEBUG_releaseId = false;

            // The ad is placed inside the R.id.lladView1 container of the sendcontents layout.
            argAdInfo.iLinearLayoutID = R.id.lladView1;

            PgCommonAd ad = new PgCommonAd();
            ad.setAdInfo(argAdInfo);
        }

        setAdMenuID(R.menu.sub_menu);

        PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);

        {
            // Links the menu_main_help item to the emenu_help_sub_menulist menu resource and
            // registers it in the shared _nsdev_std_info list.
            final nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO _equalMenuIfno = new nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO();
            _equalMenuIfno._menuXmlFile_ID = R.menu.emenu_help_sub_menulist;
            _equalMenuIfno._menuItem_ID = R.id.menu_main_help;
            _nsdev_std_info.equalMenuIfnoArrayList.add(_equalMenuIfno);
        }

        {
            // Registers a site entry for the menu_help_description item; its path part comes from
            // nsdev_MenuFunction.getPackageName called with -2.
            final nsdev_AdCommon.NSDEV_GOOGLE_SITE _googleSite = new nsdev_AdCommon.NSDEV_GOOGLE_SITE();
            _googleSite._menu_ID = R.id.menu_help_description;
            _googleSite._google_site_AddUrl = nsdev_MenuFunction.getPackageName(this, -2);
            _nsdev_std_info.googleSiteArrayList.add(_googleSite);
        }

        {

            _nsdev_std_info.tv_appname_ID = R.id.tv_appname;
            _nsdev_std_info._app_name_string_ID = R.string.app_name;

            _nsdev_std_info._copyright_string_ID = R.string.copyright;

            _nsdev_std_info._btn_menu_ID = R.id.btn_menu;

            _nsdev_std_info._helpActivity = HelpActivity.class;

            // Asks the base class to finish this screen without showing a message.
            _nsdev_std_info._finishNoMessage = true;

        }

        PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info, this);

        super.onCreate(savedInstanceState);

        //Preferenceの情報をロード
        PgCommon.setPrefShared(this);
        // Loads every preference group into PgInfo, so the subject and text fields and the
        // recipient lists are current before initView copies them into the views.
        PgCommon.load_preferences(this, PgCommonConstants.Pg_RW_Style.Style_All, 0);

        //最初に押したメールアドレスの情報をクリア
        PgCommon.PgInfo.iSelectAccountDataIndex = -1;
        // -1 means no row is selected. These four indexes live in the static PgInfo and would
        // otherwise carry a selection over from an earlier visit to this screen.
        PgCommon.PgInfo.iSelectAccountDataIndex_to = -1;
        PgCommon.PgInfo.iSelectAccountDataIndex_cc = -1;
        PgCommon.PgInfo.iSelectAccountDataIndex_bcc = -1;

        // initView must run before setBtnEnabled, because it assigns the button fields that method
        // dereferences and resets iSelectAccountStyle to Style_unknown.
        initStrings();
        initView();

        setBtnEnabled();

        //表示するStyle
        PgCommon.PgInfo.iSelectContentsStyle = PgCommonConstants.SendContentsStyle.Style_call; //本文
        // Each time the screen is created it opens on the main call panel, whatever style was
        // selected before.
        viewContents(PgCommon.PgInfo.iSelectContentsStyle);
    }

    /**
     * There is one panel per content style, and viewContents keeps only the selected panel
     * visible.
     */
    private LinearLayout ll_item_main;
    private LinearLayout ll_item_wait;
    private LinearLayout ll_item_triumph;
    private LinearLayout ll_item_abstention;

    private TextView tv_call;
    private TextView tv_wait;
    private TextView tv_triumph;
    private TextView tv_absence;

    /**
     * Each of these twelve fields mirrors a PgInfo string; edits reach PgInfo and preferences only
     * when OK is pressed.
     */
    private EditText et_subject;            //本文自動生成Subject
    private EditText et_wait_subject;       //待ちの自動生成Subject
    private EditText et_triumph_subject;    //勝ち馬の自動生成Subject
    private EditText et_abstention_subject; //棄権の自動生成Subject

    private EditText et_top_string;            //本文自動生成先頭
    private EditText et_wait_top_string;       //待ちの自動生成先頭
    private EditText et_triumph_top_string;    //勝ち馬の自動生成先頭
    private EditText et_abstention_top_string; //棄権の自動生成先頭

    private EditText et_bottom_string;            //本文自動生成末尾
    private EditText et_wait_bottom_string;       //待ちの自動生成末尾
    private EditText et_triumph_bottom_string;    //勝ち馬の自動生成末尾
    private EditText et_abstention_bottom_string; //棄権の自動生成末尾

    private Button btn_Add;
    private Button btn_edit;
    private Button btn_delete;

    /**
     * A tab's position in this list equals its EmailSenderStyle value, because initView adds them
     * in loop order; setAddressData relies on this to highlight the selected tab.
     */
    private ArrayList<TextView> tvList_send;    //送信先

    LinearLayout ll_send;  //送信先ビュー
    ListView lv_address;        //送信先リスト

    /**
     * Looks up every view and copies the twelve message strings from PgInfo into their edit
     * fields, then creates the recipient tabs in code.
     */
    private void initView(){
        ll_item_main = (LinearLayout)findViewById(R.id.ll_item_main);
        ll_item_wait = (LinearLayout)findViewById(R.id.ll_item_wait);
        ll_item_triumph = (LinearLayout)findViewById(R.id.ll_item_triumph);
        ll_item_abstention = (LinearLayout)findViewById(R.id.ll_item_abstention);

        tv_call = (TextView)findViewById(R.id.tv_call);
        tv_wait = (TextView)findViewById(R.id.tv_wait);
        tv_triumph = (TextView)findViewById(R.id.tv_triumph);
        tv_absence = (TextView)findViewById(R.id.tv_absence);

        et_subject = (EditText)findViewById(R.id.et_subject);
        et_subject.setText(PgCommon.PgInfo.send_Subject);

        et_wait_subject = (EditText)findViewById(R.id.et_wait_subject);
        et_wait_subject.setText(PgCommon.PgInfo.send_wait_Subject);

        et_triumph_subject = (EditText)findViewById(R.id.et_triumph_subject);
        et_triumph_subject.setText(PgCommon.PgInfo.send_triumph_Subject);

        et_abstention_subject = (EditText)findViewById(R.id.et_abstention_subject);
        et_abstention_subject.setText(PgCommon.PgInfo.send_abstention_Subject);

        et_top_string = (EditText)findViewById(R.id.et_top_string);
        et_top_string.setText(PgCommon.PgInfo.send_Top_string);

        et_wait_top_string = (EditText)findViewById(R.id.et_wait_top_string);
        et_wait_top_string.setText(PgCommon.PgInfo.send_wait_Top_string);

        et_triumph_top_string = (EditText)findViewById(R.id.et_triumph_top_string);
        et_triumph_top_string.setText(PgCommon.PgInfo.send_triumph_Top_string);

        et_abstention_top_string = (EditText)findViewById(R.id.et_abstention_top_string);
        et_abstention_top_string.setText(PgCommon.PgInfo.send_abstention_Top_string);

        et_bottom_string = (EditText)findViewById(R.id.et_bottom_string);
        et_bottom_string.setText(PgCommon.PgInfo.send_Bottom_string);

        et_wait_bottom_string = (EditText)findViewById(R.id.et_wait_bottom_string);
        et_wait_bottom_string.setText(PgCommon.PgInfo.send_wait_Bottom_string);

        et_triumph_bottom_string = (EditText)findViewById(R.id.et_triumph_bottom_string);
        et_triumph_bottom_string.setText(PgCommon.PgInfo.send_triumph_Bottom_string);

        et_abstention_bottom_string = (EditText)findViewById(R.id.et_abstention_bottom_string);
        et_abstention_bottom_string.setText(PgCommon.PgInfo.send_abstention_Bottom_string);

        btn_Add = (Button)findViewById(R.id.btn_Add);
        btn_edit = (Button)findViewById(R.id.btn_edit);
        btn_delete = (Button)findViewById(R.id.btn_delete);

        tvList_send = new ArrayList<TextView>();

        ll_send = (LinearLayout)findViewById(R.id.ll_send);
        lv_address = (ListView)findViewById(R.id.lv_address);
        // No recipient kind is selected at first, so no tab is highlighted and the address list
        // stays empty until a tab is tapped.
        PgCommon.PgInfo.iSelectAccountStyle = PgCommonConstants.EmailSenderStyle.Style_unknown;
        // Builds one tab for each value from 0 to EmailSenderStyle.Count - 1 and stores that value
        // as the tab's tag.
        for(int i = 0; i < PgCommonConstants.EmailSenderStyle.Count; i ++) {
            TextView tvData = new TextView(SendContentsActivity.this, null, android.R.attr.textAppearanceSmall);
            // The view is added before setInitTextView runs, because addView gives it the
            // LinearLayout.LayoutParams that setInitTextView reads and casts; before adding,
            // getLayoutParams would return null.
            ll_send.addView(tvData);
            setInitTextView(tvData);
            // Maps the loop value to the tab's title string: To, Cc or Bcc.
            int iRes = 0;
            switch(i) {
                case PgCommonConstants.EmailSenderStyle.Style_To:
                    iRes = R.string.title_email_address_to;
                    break;
                case PgCommonConstants.EmailSenderStyle.Style_Cc:
                    iRes = R.string.title_email_address_cc;
                    break;
                case PgCommonConstants.EmailSenderStyle.Style_Bcc:
                    iRes = R.string.title_email_address_bcc;
                    break;
            }
            tvData.setText(iRes);
            tvData.setTag(i);
            tvData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the boxed EmailSenderStyle value stored when the tab was
                    // created.
                    int iSelect = (int) v.getTag();

                    // Stores the chosen kind in shared state first, because setAddressData and the
                    // row and delete handlers all read it from PgInfo.
                    PgCommon.PgInfo.iSelectAccountStyle = iSelect;
                    setAddressData();

                }
            });
            tvList_send.add(tvData);
        }
    }

    /*
     *選択されたコンテンツの表示に切り替える
     */
    private void viewContents(int iSelect) {
        //選択状態に応じて背景の色を変える
        for(int i = 0; i < PgCommonConstants.SendContentsStyle.Count; i ++) {
            // Pairs each content style index with its tab. The selected tab is drawn with a black
            // background and white text; every other tab gets the score_line_bg2 drawable and
            // black text.
            TextView tvSetData = null;
            switch(i) {
                case PgCommonConstants.SendContentsStyle.Style_call:
                    tvSetData = tv_call;
                    break;
                case PgCommonConstants.SendContentsStyle.Style_wait:
                    tvSetData = tv_wait;
                    break;
                case PgCommonConstants.SendContentsStyle.Style_triumph:
                    tvSetData = tv_triumph;
                    break;
                case PgCommonConstants.SendContentsStyle.Style_abstention:
                    tvSetData = tv_absence;
                    break;
            }
            // A style index with no matching tab is skipped.
            if(null == tvSetData)
                continue;
            if(i == iSelect) {
                tvSetData.setBackgroundColor(Nsdev_stdCommon.NSDResource.getColor(this, R.color.black));
                tvSetData.setTextColor(Nsdev_stdCommon.NSDResource.getColor(this, R.color.white));
            } else {

                tvSetData.setBackground(PgCommon.getDrawable(this, R.drawable.score_line_bg2));
                tvSetData.setTextColor(Nsdev_stdCommon.NSDResource.getColor(this, R.color.black));
            }
        }

        //一旦すべて非表示
        ll_item_main.setVisibility(View.GONE);
        // Because all four panels are hidden first, an iSelect that matches no case leaves every
        // panel hidden.
        ll_item_wait.setVisibility(View.GONE);
        ll_item_triumph.setVisibility(View.GONE);
        ll_item_abstention.setVisibility(View.GONE);

        //選択状態に応じて表示項目を変える
        switch(iSelect){
            case PgCommonConstants.SendContentsStyle.Style_call:
                //本文選択
                ll_item_main.setVisibility(View.VISIBLE);
                break;
            case PgCommonConstants.SendContentsStyle.Style_wait:
                //待ち選択
                ll_item_wait.setVisibility(View.VISIBLE);
                break;
            case PgCommonConstants.SendContentsStyle.Style_triumph:
                //勝ち馬選択
                ll_item_triumph.setVisibility(View.VISIBLE);
                break;
            case PgCommonConstants.SendContentsStyle.Style_abstention:
                //棄権選択
                ll_item_abstention.setVisibility(View.VISIBLE);
                break;
        }
    }
    /*
     * TextViewの初期化
     * TextViewのlayoutparamsのリセットと色の設定
     */
    private void setInitTextView(final TextView tvData) {
        // The cast needs the view to already sit inside a LinearLayout (here ll_send); the tab is
        // sized as a 48dp-high strip with a 1dp gap on its right.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvData.getLayoutParams();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = PgCommon.convertDpToPx(this, 48);
        params.rightMargin = PgCommon.convertDpToPx(this, 1);
        params.gravity = Gravity.CENTER;
        tvData.setLayoutParams(params);

        tvData.setPadding(PgCommon.convertDpToPx(this, 10), PgCommon.convertDpToPx(this, 5),
                PgCommon.convertDpToPx(this, 10), PgCommon.convertDpToPx(this, 5));

        // These starting colors last only until setAddressData redraws the tabs to show the
        // selection.
        tvData.setBackgroundColor(Nsdev_stdCommon.NSDResource.getColor(this, R.color.white));
        tvData.setTextColor(Nsdev_stdCommon.NSDResource.getColor(this, R.color.black));

        tvData.setClickable(true);

        tvData.setGravity(Gravity.CENTER);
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
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the account editor is handled; a cancelled editor leaves the list
        // as it was.
        if(Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case PgCommonMenu.REQUEST_CODE_INFO.SHARE_REQUEST_EDIT_ONE_ACCOUNT:
                    //送信先編集画面から戻った
                    PgCommon.load_preferences(this, PgCommonConstants.Pg_RW_Style.Style_SendInfo, 0);
                    // Rebuilds the list from the reloaded data; it also resets a remembered row
                    // that is now past the end of the list.
                    setAddressData();
                    break;
            }
        }
    }
/*
 * windowのフォーカスが変わった時に呼ばれるメソッド
 */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }



    /*
     *本文、待ち、勝ち馬、棄権のViewをクリックされたときに呼ばれる
     */
    public void tvClickChange(View v) {
        // An id that matches none of the four tabs falls back to the main call panel.
        int iSelect = PgCommonConstants.SendContentsStyle.Style_call;
        if(v.getId() == R.id.tv_call) {
            iSelect = PgCommonConstants.SendContentsStyle.Style_call;
        } else if(v.getId() == R.id.tv_wait) {
            iSelect = PgCommonConstants.SendContentsStyle.Style_wait;
        } else if(v.getId() == R.id.tv_triumph) {
            iSelect = PgCommonConstants.SendContentsStyle.Style_triumph;
        } else if(v.getId() == R.id.tv_absence) {
            iSelect = PgCommonConstants.SendContentsStyle.Style_abstention;
        }
        // The choice is also stored in the static PgInfo, not only in the view state.
        PgCommon.PgInfo.iSelectContentsStyle = iSelect;
        viewContents(iSelect);
    }

    /*
     *送信先ボタンが押されたとき呼ばれる
     */
    public void btnAddressClick(View v) {
        // Add and Edit both open the account editor. The intent carries no extras, so the row to
        // edit, or -1 for a new entry, is passed only through the static
        // PgInfo.iSelectAccountDataIndex.
        if((v.getId() == R.id.btn_Add) ||
                (v.getId() == R.id.btn_edit)) {
            if(v.getId() == R.id.btn_Add) {
                PgCommon.PgInfo.iSelectAccountDataIndex = -1;
            }
            Intent intent = new Intent(this, editOneAccountActivity.class);
            startActivityForResult(intent,  PgCommonMenu.REQUEST_CODE_INFO.SHARE_REQUEST_EDIT_ONE_ACCOUNT);
        } else if(v.getId() == R.id.btn_delete) {
            // Delete works on the list of the recipient kind that is currently selected.
            ArrayList<PgCommon.AccountInfo> itemArrayList = null;

            switch(PgCommon.PgInfo.iSelectAccountStyle) {
                case PgCommonConstants.EmailSenderStyle.Style_To:
                    itemArrayList = PgCommon.PgInfo.accountInfo_to;
                    break;
                case PgCommonConstants.EmailSenderStyle.Style_Cc:
                    itemArrayList = PgCommon.PgInfo.accountInfo_cc;
                    break;
                case PgCommonConstants.EmailSenderStyle.Style_Bcc:
                    itemArrayList = PgCommon.PgInfo.accountInfo_bcc;
                    break;
            }
            if(PgCommon.PgInfo.iSelectAccountDataIndex != -1) {
                // Checks the remembered row against the current list size before it reads the
                // entry.
                if(PgCommon.PgInfo.iSelectAccountDataIndex < itemArrayList.size()) {
                    PgCommon.AccountInfo accountInfo = itemArrayList.get(PgCommon.PgInfo.iSelectAccountDataIndex);
                    // The confirmation text is the delete_before string, then the address, then
                    // the delete_after string.
                    String sDeleteMessage = getString(R.string.delete_before);
                    sDeleteMessage += accountInfo.sEmailAddres;
                    sDeleteMessage += getString(R.string.delete_after);

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.delete_email_address);
                    builder.setMessage(sDeleteMessage);
                    builder.setPositiveButton(R.string.msg_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The kind and the row are read again when OK is tapped, not when the
                            // dialog was built. remove(int) deletes by position.
                            switch (PgCommon.PgInfo.iSelectAccountStyle) {
                                case PgCommonConstants.EmailSenderStyle.Style_To:
                                    PgCommon.PgInfo.accountInfo_to.remove(PgCommon.PgInfo.iSelectAccountDataIndex);
                                    break;
                                case PgCommonConstants.EmailSenderStyle.Style_Cc:
                                    PgCommon.PgInfo.accountInfo_cc.remove(PgCommon.PgInfo.iSelectAccountDataIndex);
                                    break;
                                case PgCommonConstants.EmailSenderStyle.Style_Bcc:
                                    PgCommon.PgInfo.accountInfo_bcc.remove(PgCommon.PgInfo.iSelectAccountDataIndex);
                                    break;
                            }
                            // Rebuilds the list, which resets a remembered row left past the end.
                            // For example, with 3 entries and row 2 deleted, the size becomes 2,
                            // so 1 < 2 and the index becomes -1. Deleting row 0 keeps index 0,
                            // which now points at the former second entry.
                            setAddressData();

                            dialog.cancel();
                        }
                    });
                    // A null listener means Cancel just closes the dialog.
                    builder.setNegativeButton(R.string.msg_cancel, null);
                    builder.create().show();
                }
            }
        }
    }

    /*
     *各ボタンの有効・無効状態を設定する
     * 新規追加は送信先選択されてる間は常に有効
     * 編集・削除はリストが選択されている場合にのみ有効にする
     */
    private void setBtnEnabled() {
        // Add is enabled for any of the three recipient kinds. Edit and Delete also need a
        // selected row (index other than -1). For any other style all three buttons are disabled.
        boolean bAddBtn = false;
        boolean bEditBtn = false;
        boolean bDeleteBtn = false;

        switch (PgCommon.PgInfo.iSelectAccountStyle) {
            case PgCommonConstants.EmailSenderStyle.Style_To:
            case PgCommonConstants.EmailSenderStyle.Style_Cc:
            case PgCommonConstants.EmailSenderStyle.Style_Bcc:
                //新規追加は常に有効
                bAddBtn = true;

                //リストが選択されていたら
                if (PgCommon.PgInfo.iSelectAccountDataIndex != -1) {
                    bEditBtn = true;
                    bDeleteBtn = true;
                }
                break;
        }

        btn_Add.setEnabled(bAddBtn);
        btn_edit.setEnabled(bEditBtn);
        btn_delete.setEnabled(bDeleteBtn);
    }

    /**
     * Redraws the tab highlight, chooses the list for the current kind, checks that kind's
     * remembered row, and rebuilds the ListView adapter. It ends by refreshing the buttons.
     */
    private void setAddressData() {
        int iSelect = PgCommon.PgInfo.iSelectAccountStyle;
        //選択状態に応じて背景の色を変える
        for(int i = 0; i < tvList_send.size(); i ++) {
            // A tab is highlighted when its position equals iSelectAccountStyle.
            TextView tvData = tvList_send.get(i);
            if(PgCommon.PgInfo.iSelectAccountStyle == i) {
                tvData.setBackgroundColor(Nsdev_stdCommon.NSDResource.getColor(this, R.color.black));
                tvData.setTextColor(Nsdev_stdCommon.NSDResource.getColor(this, R.color.white));
            } else {

                tvData.setBackground(PgCommon.getDrawable(this, R.drawable.score_line_bg2));
                tvData.setTextColor(Nsdev_stdCommon.NSDResource.getColor(this, R.color.black));
            }
        }

        // Each recipient kind keeps its own remembered row, so switching between To, Cc and Bcc
        // brings back the row last picked in that list.
        ArrayList<PgCommon.AccountInfo> itemArrayList = null;
        switch(iSelect) {
            case PgCommonConstants.EmailSenderStyle.Style_To:
                itemArrayList = PgCommon.PgInfo.accountInfo_to;
                // A remembered row past the end becomes -1. For example, with 3 entries and index
                // 3, 2 < 3 resets it. With an empty list and index 0, -1 < 0 also resets it. An
                // index of -1 is never changed.
                if((itemArrayList.size() - 1) < PgCommon.PgInfo.iSelectAccountDataIndex_to) PgCommon.PgInfo.iSelectAccountDataIndex_to = -1;
                PgCommon.PgInfo.iSelectAccountDataIndex = PgCommon.PgInfo.iSelectAccountDataIndex_to;
                break;
            case PgCommonConstants.EmailSenderStyle.Style_Cc:
                itemArrayList = PgCommon.PgInfo.accountInfo_cc;
                if((itemArrayList.size() - 1) < PgCommon.PgInfo.iSelectAccountDataIndex_cc) PgCommon.PgInfo.iSelectAccountDataIndex_cc = -1;
                PgCommon.PgInfo.iSelectAccountDataIndex = PgCommon.PgInfo.iSelectAccountDataIndex_cc;
                break;
            case PgCommonConstants.EmailSenderStyle.Style_Bcc:
                itemArrayList = PgCommon.PgInfo.accountInfo_bcc;
                if((itemArrayList.size() - 1) < PgCommon.PgInfo.iSelectAccountDataIndex_bcc) PgCommon.PgInfo.iSelectAccountDataIndex_bcc = -1;
                PgCommon.PgInfo.iSelectAccountDataIndex = PgCommon.PgInfo.iSelectAccountDataIndex_bcc;
                break;
        }



        ArrayList<Account_InflaterData> dataArrayList;
        dataArrayList = new ArrayList<Account_InflaterData>();
        for(int i = 0; i < itemArrayList.size(); i ++) {
            PgCommon.AccountInfo accountInfo = itemArrayList.get(i);
            Account_InflaterData data = new Account_InflaterData();
            data.setAccountInfo(accountInfo);
            // Each row's callback receives the row position. It stores the position both as the
            // general index and as the index for the current kind, then updates the buttons
            // without rebuilding the list.
            data.stateInfo = new Account_InflaterData.StateInfo() {
                @Override
                public void onClick(View v, int iSelect) {
                    PgCommon.PgInfo.iSelectAccountDataIndex = iSelect;
                    switch(PgCommon.PgInfo.iSelectAccountStyle) {
                        case PgCommonConstants.EmailSenderStyle.Style_To:
                            PgCommon.PgInfo.iSelectAccountDataIndex_to = PgCommon.PgInfo.iSelectAccountDataIndex;
                            break;
                        case PgCommonConstants.EmailSenderStyle.Style_Cc:
                            PgCommon.PgInfo.iSelectAccountDataIndex_cc = PgCommon.PgInfo.iSelectAccountDataIndex;
                            break;
                        case PgCommonConstants.EmailSenderStyle.Style_Bcc:
                            PgCommon.PgInfo.iSelectAccountDataIndex_bcc = PgCommon.PgInfo.iSelectAccountDataIndex;
                            break;
                    }
                    setBtnEnabled();
                }
            };
            dataArrayList.add(data);
        }

        // A new adapter is built on every call, so the list always shows the current contents of
        // the shared PgInfo list.
        Account_InflaterListAdapter adapter = new Account_InflaterListAdapter(this, dataArrayList);
        lv_address.setAdapter(adapter);
        // Scrolls to the remembered row so it stays in view after the list is rebuilt.
        if(PgCommon.PgInfo.iSelectAccountDataIndex != -1) lv_address.setSelection(PgCommon.PgInfo.iSelectAccountDataIndex);

        setBtnEnabled();
    }
    /*
     *OK,Cancelボタンのクリックイベント
     */
    public void btnClickOKCancel(View v) {
        // The result intent carries no data; the caller sees only RESULT_OK or RESULT_CANCELED.
        Intent intent = new Intent();
        if(v.getId() == R.id.btn_ok) {
            // OK copies all twelve fields back into PgInfo. Cancel leaves the PgInfo strings as
            // they were, but recipient deletions were already made directly on the PgInfo lists.
            PgCommon.PgInfo.send_Subject = et_subject.getText().toString();
            PgCommon.PgInfo.send_wait_Subject = et_wait_subject.getText().toString();
            PgCommon.PgInfo.send_triumph_Subject = et_triumph_subject.getText().toString();
            PgCommon.PgInfo.send_abstention_Subject = et_abstention_subject.getText().toString();

            PgCommon.PgInfo.send_Top_string = et_top_string.getText().toString();
            PgCommon.PgInfo.send_wait_Top_string = et_wait_top_string.getText().toString();
            PgCommon.PgInfo.send_triumph_Top_string = et_triumph_top_string.getText().toString();
            PgCommon.PgInfo.send_abstention_Top_string = et_abstention_top_string.getText().toString();

            PgCommon.PgInfo.send_Bottom_string = et_bottom_string.getText().toString();
            PgCommon.PgInfo.send_wait_Bottom_string = et_wait_bottom_string.getText().toString();
            PgCommon.PgInfo.send_triumph_Bottom_string = et_triumph_bottom_string.getText().toString();
            PgCommon.PgInfo.send_abstention_Bottom_string = et_abstention_bottom_string.getText().toString();

            // Writes the send-info preference group, which includes the strings just copied.
            PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_SendInfo, 0);

            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finishActivity();
    }

    //region Menu
    /*
     * Menuを再生成するメソッド
     */
    public void setMenu(Menu menu) {
        // Every menu shown by this screen is built by the shared PgCommonMenu.setMenu.
        PgCommonMenu.setMenu(this, menu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The context menu gets the same items as the options menu.
        setMenu(menu);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The options menu is rebuilt each time it is about to be shown.
        setMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {

            default :
                // Every item goes to the shared PgCommonMenu handler, and the base class is then
                // called as well.
                PgCommonMenu.onOptionsItemSelected(this, this, item, null);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onContextMenuClosed(Menu menu) {

    }

    //region デバッグ用メソッド
    private void Debug_Toast(String sToast) {
        // The toast appears only in builds where BuildConfig.bDEBUG is true.
        if(BuildConfig.bDEBUG == true) {
            Toast.makeText(this, sToast, Toast.LENGTH_SHORT).show();
        }
    }
    //endregion

    private void initStrings() {
    }

}
