/*
 * Edits one row of one of three master tables, events, belongs records or personal names, chosen
 * by the "iEditDataTable" intent extra, while the "_id" extra picks an existing row or 0 for a new
 * one. onCreate fills in the ad and menu settings of the base class before calling super.onCreate,
 * then loads the row, or an empty one, into dataInfo. initView then fills the event and belongs
 * spinners and the name fields, and hides whatever the chosen table does not use. The spinner
 * listeners write the chosen ids into personalDataInfo. ButtonOnClick checks the typed name,
 * rejects it when empty or when another row already has it, and otherwise adds or updates the row
 * before finishing.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_MenuFunction;

public class editDataActivity extends NSDEV_adViewStdActivity {
    /**
     * Kept as the Context for the toasts raised inside ButtonOnClick.
     */
    private NSDEV_adViewStdActivity activity = this;

    /**
     * Selects the table being edited, and with it which branch runs in onCreate, initView and
     * ButtonOnClick; with no extra it falls back to the personal table.
     */
    private int	iEditDataTable;

    /**
     * Holds the loaded row; only the part that matches iEditDataTable is loaded here, and for
     * events and belongs that same object is what ButtonOnClick saves.
     */
    PgCommon_DB.DB_DataInfo dataInfo = new PgCommon_DB.DB_DataInfo();
    /**
     * The personal row that gets written: onCreate copies in its _id, the spinner listeners set
     * id_event and id_Belongs, and OK sets sName.
     */
    PgCommon_DB.DB_PersonalDataInfo personalDataInfo = new PgCommon_DB.DB_PersonalDataInfo();

    private TextView tv_name_event;
    private Spinner sp_event;
    /**
     * Built in the same order as the spinner's adapter, so a spinner position indexes straight
     * into this array; obj carries the full event row, and the array stays null when there are no
     * events.
     */
    private PgCommon.Nsdev_SpinerItem[] spinerItem_events;
    private LinearLayout ll_event;
    private LinearLayout ll_sp_1;

    private TextView tv_name_belongs;
    private Spinner sp_belongs;
    /**
     * Same position-to-row mapping as spinerItem_events, but for belongs rows.
     */
    private PgCommon.Nsdev_SpinerItem[] spinerItem_belongs;
    private LinearLayout ll_belongs;
    private LinearLayout ll_sp_2;

    private LinearLayout ll_sp_3;

    private TextView tv_name;
    private EditText et_name;
    private LinearLayout ll_name;

    private TextView tv_nameR;
    private EditText et_nameR;
    private LinearLayout ll_nameR;

    /**
     * アクティビティ生成時に呼ばれます
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // An id of 0, either passed or from a missing extra, skips the database lookup below and
        // so leads to an empty new row.
        long	id = intent.getLongExtra("_id", 0);
        // 0:イベント 1:所属 2:個人
        iEditDataTable = intent.getIntExtra("iEditDataTable", PgCommonConstants.DbTableStyle.Style_PersonalData);

        //-------------------------------------------------------
        // アクティビティ初期化
        //-------------------------------------------------------
        setContentView(R.layout.edit_data);

        //-------------------------------------------------------
        // 広告フレームワーク対応
        //-------------------------------------------------------
        //for AD Library
        setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.editDataActivity);

        // Ad settings are collected in argAdInfo and handed to setAdInfo as one set, and the ad
        // view is placed in the lladView1 layout.
        PgCommonAd.argAdInfo	argAdInfo = new PgCommonAd.argAdInfo(this, this, this, PgCommonAd.getMainInfo());

        argAdInfo.bMain = false;
        argAdInfo.bDEBUG = BuildConfig.bDEBUG;
        argAdInfo.bDEBUG_releaseId = false;
        argAdInfo.iLinearLayoutID = R.id.lladView1;
        new PgCommonAd().setAdInfo(argAdInfo);

        setAdMenuID(R.menu.sub_menu);

        // The menu style is set on _nsdev_std_info along with the help, site and title settings
        // below, all before super.onCreate runs.
        PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);

        //-------------------------------------------------------
        //　std library
        //-------------------------------------------------------
        //
        nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO	equalMenuIfno;

        // help string menu
        equalMenuIfno = new nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO();
        // Ties the help item of the main menu to the help submenu resource through the base
        // class's list.
        equalMenuIfno._menuXmlFile_ID = R.menu.emenu_help_sub_menulist;
        equalMenuIfno._menuItem_ID = R.id.menu_main_help;
        _nsdev_std_info.equalMenuIfnoArrayList.add(equalMenuIfno);

        //-------------------------------------------------------
        //　Google Site menu
        //-------------------------------------------------------
        nsdev_AdCommon.NSDEV_GOOGLE_SITE googleSiteMenuIfno;

        // Ties the description help item to a site address built from the package name.
        googleSiteMenuIfno = new nsdev_AdCommon.NSDEV_GOOGLE_SITE();
        googleSiteMenuIfno._menu_ID = R.id.menu_help_description;
        googleSiteMenuIfno._google_site_AddUrl = nsdev_MenuFunction.getPackageName(this, -2);
        _nsdev_std_info.googleSiteArrayList.add(googleSiteMenuIfno);

        _nsdev_std_info.tv_appname_ID = R.id.tv_appname;
        _nsdev_std_info._app_name_string_ID = R.string.app_name;
        _nsdev_std_info._copyright_string_ID = R.string.copyright;
        _nsdev_std_info._btn_menu_ID = R.id.btn_menu;

        // ヘルプアクティビティを設定
        _nsdev_std_info._helpActivity = HelpActivity.class;

        // Set together with the help activity above, before the base class is created.
        _nsdev_std_info._finishNoMessage = true;
        PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info, this);

        // Called only after the layout, the ad info and every _nsdev_std_info setting above are in
        // place.
        super.onCreate(savedInstanceState);

        ////////////////////////
        PgCommon.setPrefShared(this);

        //-------------------------------------------------------
        //　データ取得
        //-------------------------------------------------------
        String sTitle = "";
        // Each branch falls back to a new empty object when the id is 0 or the lookup returns
        // null, so later code can read the row without a null check.
        switch(iEditDataTable){

        case PgCommonConstants.DbTableStyle.Style_EventData:			//イベントマスタデータ
            if(id != 0) {
                dataInfo.dbEventDataInfo = PgCommon_DB.DB_getEventOneData(id);
            }
            if(dataInfo.dbEventDataInfo == null) {
                dataInfo.dbEventDataInfo = new PgCommon_DB.DB_EventDataInfo();
            }
            sTitle = getString(R.string.title_name_item_event);
            break;

        case PgCommonConstants.DbTableStyle.Style_BelongsData:			//所属マスタデータ
            if(id != 0) {
                dataInfo.dbBelongsDataInfo = PgCommon_DB.DB_getBelongsOneData(id);
            }
            if(dataInfo.dbBelongsDataInfo == null) {
                dataInfo.dbBelongsDataInfo = new PgCommon_DB.DB_BelongsDataInfo();
            }
            sTitle = getString(R.string.title_name_item_belongs);
            break;

        case PgCommonConstants.DbTableStyle.Style_PersonalData:		//個人マスタデータ
            if(id != 0) {
                dataInfo.dbPersonalNameDataInfo = PgCommon_DB.DB_getPersonalNameOneData(id);
            }

            if(dataInfo.dbPersonalNameDataInfo == null) {
                dataInfo.dbPersonalNameDataInfo = new PgCommon_DB.DB_PersonalNameDataInfo();
            }

            // The nested event and belongs objects are created too, because initView compares
            // their _id fields with each spinner row and would fail on null.
            if(dataInfo.dbPersonalNameDataInfo.eventDataInfo == null) {
                dataInfo.dbPersonalNameDataInfo.eventDataInfo = new PgCommon_DB.DB_EventDataInfo();
            }

            if(dataInfo.dbPersonalNameDataInfo.belongsDataInfo == null) {
                dataInfo.dbPersonalNameDataInfo.belongsDataInfo = new PgCommon_DB.DB_BelongsDataInfo();
            }

            // Copying the loaded id lets OK update the same personal row; when it is 0, OK adds a
            // new row instead.
            personalDataInfo._id = dataInfo.dbPersonalNameDataInfo._id;
            sTitle = getString(R.string.title_name_item_personal);
            break;
        }

        //--------------------------
        //タイトル
        //--------------------------
        TextView tv_appname = findViewById(R.id.tv_appname);		//アプリ名
        // The header shows the table-specific title in place of the application name.
        tv_appname.setText(sTitle);

        initStrings();
        // initView reads dataInfo, so it must run after the loading switch above.
        initView();
        setData();
    }

    /**
     * 文字列変数を初期化
     */
    private void initStrings() {
    }

    /**
     * viewを初期化
     */
    private void
    initView() {
        // イベントアイテム
        tv_name_event = findViewById(R.id.tv_name_event);
        ll_event = findViewById(R.id.ll_event);
        sp_event = findViewById(R.id.sp_event);
        // The old listener is removed while the spinner is being rebuilt; a new one is attached
        // only once the adapter is set.
        sp_event.setOnItemSelectedListener(null);

        ArrayList<PgCommon_DB.DB_EventDataInfo>	eventDataArrayList = PgCommon_DB.DB_getEventDataList(0, "");

        // With no events, the spinner gets no adapter and no listener, and
        // personalDataInfo.id_event keeps its default.
        if (eventDataArrayList.size() > 0) {
            spinerItem_events = new PgCommon.Nsdev_SpinerItem[eventDataArrayList.size()];

            //Spinnerのセットアップ

            int iPosition = 0;
            for (int i = 0; i < eventDataArrayList.size(); ++i) {
                PgCommon_DB.DB_EventDataInfo eventDataInfo = eventDataArrayList.get(i);
                spinerItem_events[i] = new PgCommon.Nsdev_SpinerItem();
                spinerItem_events[i].sName = eventDataInfo.sName;
                spinerItem_events[i].obj = eventDataInfo;

                // Finds the position of the personal row's stored event; for example, stored event
                // _id 7 at list index 2 gives iPosition 2, while no match leaves 0, the first
                // event.
                if((dataInfo.dbPersonalNameDataInfo != null) &&
                        (dataInfo.dbPersonalNameDataInfo.eventDataInfo._id == eventDataInfo._id))
                {
                    iPosition = i;
                }
            }

            ArrayAdapter<PgCommon.Nsdev_SpinerItem> adapter = new ArrayAdapter<PgCommon.Nsdev_SpinerItem>(this, android.R.layout.simple_spinner_dropdown_item, spinerItem_events);
            // ドロップダウンリストの項目を選択した時に使用されるレイアウトを指定
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Spinnerにアダプタを設定
            sp_event.setAdapter(adapter);

            sp_event.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // アイテムが選択された時
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes spinerItem_events because the adapter was built from
                    // that same array.
                    PgCommon_DB.DB_EventDataInfo data = (PgCommon_DB.DB_EventDataInfo)spinerItem_events[position].obj;
                    personalDataInfo.id_event = data._id;
                }

                //何も选择时
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Android reports this starting selection to the listener when the spinner is laid
            // out, which is how id_event gets a value even if the user never touches the spinner.
            sp_event.setSelection(iPosition);
        }

        ll_sp_1 = findViewById(R.id.ll_sp_1);
        // The event chooser only matters to personal rows, so in the other two modes its label,
        // frame, spinner and spacer are all hidden.
        if(iEditDataTable != PgCommonConstants.DbTableStyle.Style_PersonalData){
            tv_name_event.setVisibility(View.GONE);			//イベント
            ll_event.setVisibility(View.GONE);
            sp_event.setVisibility(View.GONE);
            ll_sp_1.setVisibility(View.GONE);
        }else{
            tv_name_event.setVisibility(View.VISIBLE);			//イベント
            ll_event.setVisibility(View.VISIBLE);
            sp_event.setVisibility(View.VISIBLE);
            ll_sp_1.setVisibility(View.VISIBLE);
        }

        // 所属アイテム
        tv_name_belongs = findViewById(R.id.tv_name_belongs);
        ll_belongs = findViewById(R.id.ll_belongs);
        sp_belongs = findViewById(R.id.sp_belongs);
        sp_belongs.setOnItemSelectedListener(null);
        ArrayList<PgCommon_DB.DB_BelongsDataInfo>	beongsDataArrayList = PgCommon_DB.DB_getBelongsDataList(0, "");

        // Works the same as the event spinner: builds the rows, preselects the stored belongs row,
        // or the first one with no match, and lets the listener fill id_Belongs.
        if (beongsDataArrayList.size() > 0) {
            spinerItem_belongs = new PgCommon.Nsdev_SpinerItem[beongsDataArrayList.size()];

            //Spinnerのセットアップ
            int iPosition = 0;
            for (int i = 0; i < beongsDataArrayList.size(); ++i) {
                PgCommon_DB.DB_BelongsDataInfo belongsDataInfo = beongsDataArrayList.get(i);
                spinerItem_belongs[i] = new PgCommon.Nsdev_SpinerItem();
                spinerItem_belongs[i].sName = belongsDataInfo.sName;
                spinerItem_belongs[i].obj = belongsDataInfo;

                if((dataInfo.dbPersonalNameDataInfo != null) &&
                        (dataInfo.dbPersonalNameDataInfo.belongsDataInfo._id == belongsDataInfo._id))
                {
                    iPosition = i;
                }
            }

            ArrayAdapter<PgCommon.Nsdev_SpinerItem> adapter = new ArrayAdapter<PgCommon.Nsdev_SpinerItem>(this, android.R.layout.simple_spinner_dropdown_item, spinerItem_belongs);
            // ドロップダウンリストの項目を選択した時に使用されるレイアウトを指定
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Spinnerにアダプタを設定
            sp_belongs.setAdapter(adapter);

            sp_belongs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // アイテムが選択された時
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes spinerItem_belongs for the same reason as with the
                    // event spinner.
                    PgCommon_DB.DB_BelongsDataInfo data = (PgCommon_DB.DB_BelongsDataInfo)spinerItem_belongs[position].obj;
                    personalDataInfo.id_Belongs = data._id;
                }

                //何も选择时
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            sp_belongs.setSelection(iPosition);
        }

        ll_sp_2 = findViewById(R.id.ll_sp_2);
        // Like the event controls, the belongs controls are shown only for personal rows.
        if(iEditDataTable != PgCommonConstants.DbTableStyle.Style_PersonalData){
            tv_name_belongs.setVisibility(View.GONE);		//所属
            ll_belongs.setVisibility(View.GONE);
            sp_belongs.setVisibility(View.GONE);
            ll_sp_2.setVisibility(View.GONE);
        }else{
            tv_name_belongs.setVisibility(View.VISIBLE);	//所属
            ll_belongs.setVisibility(View.VISIBLE);
            sp_belongs.setVisibility(View.VISIBLE);
            ll_sp_2.setVisibility(View.VISIBLE);
        }

        tv_name = findViewById(R.id.tv_name);
        ll_name = findViewById(R.id.ll_name);
        et_name = findViewById(R.id.et_name);
        // The single name field shows the sName of whichever row was loaded; for a new row it
        // shows whatever the empty object holds.
        switch(iEditDataTable) {
        case PgCommonConstants.DbTableStyle.Style_EventData:			//イベントマスタデータ
            if(dataInfo.dbEventDataInfo != null) {
                et_name.setText(dataInfo.dbEventDataInfo.sName);
            }
            break;

        case PgCommonConstants.DbTableStyle.Style_BelongsData:			//所属マスタデータ
            if(dataInfo.dbBelongsDataInfo != null) {
                et_name.setText(dataInfo.dbBelongsDataInfo.sName);
            }
            break;

        case PgCommonConstants.DbTableStyle.Style_PersonalData:		//個人データ
            if(dataInfo.dbPersonalNameDataInfo != null) {
                et_name.setText(dataInfo.dbPersonalNameDataInfo.sName);
            }
            break;
        }

        ll_sp_3 = findViewById(R.id.ll_sp_3);
        // The ll_sp_3 spacer goes with the sNameR field below, and both appear only in event mode.
        if(iEditDataTable != PgCommonConstants.DbTableStyle.Style_EventData){
            ll_sp_3.setVisibility(View.GONE);
        }else{
            ll_sp_3.setVisibility(View.VISIBLE);
        }

        tv_nameR = findViewById(R.id.tv_nameR);
        ll_nameR = findViewById(R.id.ll_nameR);
        et_nameR = findViewById(R.id.et_nameR);
        if(iEditDataTable != PgCommonConstants.DbTableStyle.Style_EventData){
            tv_nameR.setVisibility(View.GONE);
            ll_nameR.setVisibility(View.GONE);
            et_nameR.setVisibility(View.GONE);
        } else {
            if (dataInfo.dbEventDataInfo != null) {
                // Only event rows have a second name, sNameR, and OK saves it alongside sName.
                et_nameR.setText(dataInfo.dbEventDataInfo.sNameR);
            }
            tv_nameR.setVisibility(View.VISIBLE);
            ll_nameR.setVisibility(View.VISIBLE);
            et_nameR.setVisibility(View.VISIBLE);
        }
    }

    /**
     * データを変数に設定
     */
    private void setData() {

    }

    ////////////////////////////////////////////////////////////////////////
    // ボタンクリック
    ////////////////////////////////////////////////////////////////////////
    public void
    ButtonOnClick(View view) {
        // The intent is returned empty and only carries the result code; bFinish stays true unless
        // a check below fails.
        Intent	intent = new Intent();

        boolean bFinish = true;

        String	sName;
        if (view.getId() == R.id.btn_ok) {
            sName = et_name.getText().toString();

            // An empty name raises a toast and keeps the screen open.
            if(Nsdev_stdCommon.NSDStr.isNull(sName)){
                Nsdev_stdCommon.NSDToast.dispToastMessage(activity, R.string.err_nothing_input_name, Toast.LENGTH_SHORT);
                bFinish = false;
            }else {
                // bFound records that another row already uses the typed name; it blocks the save
                // and leads to the duplicate toast below.
                boolean bFound = false;
                ArrayList<String> sCol = new ArrayList<String>();

                ArrayList<PgCommon_DB.DB_EventDataInfo>	eventDataArrayList;
                ArrayList<PgCommon_DB.DB_BelongsDataInfo>beongsDataArrayList;
                switch(iEditDataTable) {
                case PgCommonConstants.DbTableStyle.Style_EventData:		//イベントマスタデータ
                    // Every event is scanned for the typed name.
                    eventDataArrayList = PgCommon_DB.DB_getEventDataList(0, "_id ASC");
                    for(int i = 0; i < eventDataArrayList.size(); ++i){
                        PgCommon_DB.DB_EventDataInfo eventDataInfo = eventDataArrayList.get(i);
                        if(Nsdev_stdCommon.NSDStr.isEqual(eventDataInfo.sName, sName)) {
                            // A match on the row being edited does not count, so saving row 5
                            // under its own name passes, while using the name of row 3 is
                            // rejected.
                            if (dataInfo.dbEventDataInfo._id != eventDataInfo._id) {
                                bFound = true;
                                break;
                            }
                        }
                    }

                    if(! bFound) {
                        dataInfo.dbEventDataInfo.sName = sName;
                        dataInfo.dbEventDataInfo.sNameR = et_nameR.getText().toString();
                        // A zero _id adds a new event; otherwise only the sName and sNameR columns
                        // listed in sCol are updated.
                        if(dataInfo.dbEventDataInfo._id == 0){
                            PgCommon_DB.DB_addData_Event(dataInfo.dbEventDataInfo);
                        } else {
                            sCol.add("sName");
                            sCol.add("sNameR");
                            PgCommon_DB.DB_upDate_EventDataInfo(dataInfo.dbEventDataInfo._id, dataInfo.dbEventDataInfo, sCol);
                        }
                    }

                    break;

                case PgCommonConstants.DbTableStyle.Style_BelongsData:		//所属マスタデータ
                    // Belongs names get the same whole-table duplicate check as events, excluding
                    // the row being edited.
                    beongsDataArrayList = PgCommon_DB.DB_getBelongsDataList(0, "");
                    for(int i = 0; i < beongsDataArrayList.size(); ++i){
                        PgCommon_DB.DB_BelongsDataInfo beongsDataInfo = beongsDataArrayList.get(i);
                        if(Nsdev_stdCommon.NSDStr.isEqual(beongsDataInfo.sName, sName)) {
                            if (dataInfo.dbBelongsDataInfo._id != beongsDataInfo._id) {
                                bFound = true;
                                break;
                            }
                        }
                    }

                    if(! bFound) {
                        dataInfo.dbBelongsDataInfo.sName = sName;
                        // A zero _id adds the row; otherwise only the sName column is updated.
                        if(dataInfo.dbBelongsDataInfo._id == 0){
                            PgCommon_DB.DB_addData_Belongs(dataInfo.dbBelongsDataInfo);
                        } else {
                            sCol.add("sName");
                            PgCommon_DB.DB_upDate_BelongsDataInfo(dataInfo.dbBelongsDataInfo._id, dataInfo.dbBelongsDataInfo, sCol);
                        }
                    }

                    break;

                case PgCommonConstants.DbTableStyle.Style_PersonalData:	//個人データ
                    //同一イベント　＝＞　同一所属　＝＞一致しない
                    PgCommon_DB.DB_DataListInfo dataListInfo = PgCommon_DB.DB_getPersonalNameDataList(0, 0,-1);
                    // A personal name is a duplicate only when the event, the belongs row and the
                    // name all match and the _id differs; the same name under a different event or
                    // belongs row is allowed.
                    for(int i = 0; i < dataListInfo.dbPersonalNameDataInfoArrayList.size(); ++i){
                        PgCommon_DB.DB_PersonalNameDataInfo personalNameDataInfo = dataListInfo.dbPersonalNameDataInfoArrayList.get(i);
                        if (personalNameDataInfo.eventDataInfo._id == personalDataInfo.id_event) {
                            if (personalNameDataInfo.belongsDataInfo._id == personalDataInfo.id_Belongs) {
                                if(Nsdev_stdCommon.NSDStr.isEqual(personalNameDataInfo.sName, sName)) {
                                    if(personalNameDataInfo._id != personalDataInfo._id){
                                        bFound = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if(! bFound){
                        personalDataInfo.sName = sName;
                        // A zero _id adds the personal row; otherwise the event, belongs and name
                        // columns are updated together.
                        if(personalDataInfo._id == 0){
                            PgCommon_DB.DB_addData_Personal(personalDataInfo);
                        } else {
                            sCol.add("id_event");
                            sCol.add("id_Belongs");
                            sCol.add("sName");
                            PgCommon_DB.DB_upDate_PersonalDataInfo(personalDataInfo._id, personalDataInfo, sCol);
                        }
                    }

                    break;
                }

                // A duplicate in any table gives the same toast and leaves the screen open for
                // another try.
                if(bFound){
                    Nsdev_stdCommon.NSDToast.dispToastMessage(activity, R.string.err_equal_name_data, Toast.LENGTH_SHORT);
                    bFinish = false;
                }
            }

            // RESULT_OK is set only after a save has been attempted with no error found.
            if (bFinish) {
                setResult(RESULT_OK, intent);
            }
        } else {
            // Any view other than OK finishes the screen, but only Cancel sets RESULT_CANCELED.
            if (view.getId() == R.id.btn_Cancel) {
                setResult(RESULT_CANCELED, intent);
            }
        }

        if (bFinish) {
            finishActivity();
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
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }

    ////////////////////////////////////////////////////////////////////////
    // フォーカス変化
    ////////////////////////////////////////////////////////////////////////
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    ////////////////////////////////////////////////////////////////////////
    // 共通メニュー
    ////////////////////////////////////////////////////////////////////////

    //-----------------------------------------
    //メニューのセットアップ
    //-----------------------------------------
    public void
    setMenu(Menu menu) {
        // The context menu and the options menu are both filled in by this one common routine.
        PgCommonMenu.setMenu(this, menu);
    }

    @Override
    public void
    onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
        super.onCreateContextMenu(menu, v, menuInfo);

        setMenu(menu);
    }

    @Override
    public void onContextMenuClosed(Menu menu){
    }

    @Override
    public boolean
    onPrepareOptionsMenu(Menu menu) {
        setMenu(menu);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean
    onOptionsItemSelected(MenuItem item){
        // Handle item selection
        item.getItemId();

        // Item handling goes to the common menu code before the base class gets the item.
        PgCommonMenu.onOptionsItemSelected(this, this, item, null);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    ////////////////////////////////////////////////////////////////////////
    //
    ////////////////////////////////////////////////////////////////////////
    private void Debug_Toast(String sMsg) {
        // The toast shows only when the build's bDEBUG flag is set.
        if (BuildConfig.bDEBUG) {
            Toast.makeText(this, sMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
