/*
 * Lists one kind of stored record in the badminton app (events, belongs entries or personal names,
 * chosen by the "iEditDataTable" intent extra), lets the user add, edit and delete them, and
 * handles CSV import, save and share. setData rebuilds the list from the PgCommon_DB queries after
 * every change. Personal names are shown either as a flat ListView or, for event or belongs sort
 * order, as an ExpandableListView grouped by event or belongs. Expanded groups and the scroll
 * position are kept in fields, so each rebuild restores them. Any change sets bRESULT_OK, which
 * the finish hook turns into RESULT_OK for the calling activity.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import static jp.co.ralsafen.nsdev.badmintoncall.PgCommon.PgInfo;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

import jp.co.ralsafen.nsdev.badmintoncall.PgCommon.CsvParaInfo;
import jp.co.ralsafen.nsdev.badmintoncall.PgCommon.EListItem;
import jp.co.ralsafen.nsdev.badmintoncall.PgCommon.EListItem2;
import jp.co.ralsafen.nsdev.badmintoncall.PgCommon.NSDev_APP_Info;
import jp.co.ralsafen.nsdev.badmintoncall.PgCommonMenu.NSDMenuItemInfo;
import jp.co.ralsafen.nsdev.badmintoncall.PgCommonMenu.OptionsItemInfo;
import jp.co.ralsafen.nsdev.badmintoncall.PgCommonMenu.SelectInfo;
import jp.co.ralsafen.nsdev.badmintoncall.PgCommon_DB.DB_BelongsDataInfo;
import jp.co.ralsafen.nsdev.badmintoncall.PgCommon_DB.DB_DataInfo;
import jp.co.ralsafen.nsdev.badmintoncall.PgCommon_DB.DB_DataListInfo;
import jp.co.ralsafen.nsdev.badmintoncall.PgCommon_DB.DB_EventDataInfo;
import jp.co.ralsafen.nsdev.badmintoncall.PgCommon_DB.DB_PersonalNameDataInfo;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_MenuFunction;

/**
 * One class serves all three tables. Every branch switches on iEditDataTable, which is set once
 * from the intent in onCreate. The only other write is in the CSV read callback, which sets it to
 * the personal value.
 */
public class DataListActivity extends NSDEV_adViewStdActivity {
	/**
	 * Kept as a field so anonymous listeners and the finish hook can call activity methods, such
	 * as setResult and startActivityForResult, without qualifying the outer class.
	 */
	private NSDEV_adViewStdActivity activity = this;

	// 0: event, 1: belongs, 2: personal
	private int iEditDataTable = PgCommonConstants.DbTableStyle.Style_PersonalData;

	private TextView tv_datacount;

	private Button btn_add;
	private Button btn_edit;
	private Button btn_delete;

	/**
	 * lv_item_title holds a single header row built by setTitle, and lv_item holds the data rows
	 * built by setData. Both are shown for event and belongs data, and for personal data only in
	 * personal-name sort order.
	 */
	private ListView lv_item_title;
	private ListView lv_item;

	/**
	 * Shared parameter block handed to the PgCommon CSV helpers and to PgCommonMenu. It carries
	 * the permission helper, the gallery helper, this activity and context, and the onReadData
	 * callback that reloads the list.
	 */
	private CsvParaInfo csvParaInfo;

	/**
	 * Used only for personal data when sorted by event or belongs name. Groups are events or
	 * belongs entries, and children are personal rows.
	 */
	private ExpandableListView Elv_item;

	/**
	 * Ids of the groups the user has expanded, one list per grouping mode, kept sorted by
	 * onGroupExpand. setData uses them to re-expand matching groups after a rebuild, so expansion
	 * state survives edits and sort switches.
	 */
	private ArrayList<Long> arrayList_ExpandGroup_Event = new ArrayList<Long>();
	private ArrayList<Long> arrayList_ExpandGroup_Belongs  = new ArrayList<Long>();

	private AbsListView.OnScrollListener elv_scrollListener = null;
	/**
	 * True while setData rebuilds the expandable list. onScroll then skips recording a top index,
	 * so layout passes during the rebuild do not overwrite the saved position. It is cleared by
	 * the posted restore runnable or by any scroll state change.
	 */
	private boolean elv_ScrollSetSkip = false;

	/**
	 * First visible flat position of the expandable list per grouping mode, recorded by onScroll.
	 * -1 means nothing has been recorded yet, and then the restore runnable does not reposition
	 * the list.
	 */
	private int iTopIndex_Event = -1;
	private int iTopIndex_Belongs = -1;

	/**
	 * Becomes true after any insert, edit, delete, CSV import or nested list change.
	 * beforeFinishCall reads it to choose RESULT_OK or RESULT_CANCELED.
	 */
	private boolean bRESULT_OK = false;

	/**
	 * Every _nsdev_std_info setting and the layout are applied before super.onCreate, so they are
	 * in place when the base class's onCreate runs. View lookup and setData come after it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// active window set layout
		setContentView(R.layout.datalist);

		// ad page set
		setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.DataListActivity);
		// The main ad info is copied into a new argAdInfo for this screen, marked as not the main
		// screen and given the lladView1 container.
		PgCommonAd.argAdInfo adInfo = PgCommonAd.getMainInfo();

		adInfo = new PgCommonAd.argAdInfo(this, activity, this,adInfo);
		adInfo.bMain = false;
		adInfo.bDEBUG = BuildConfig.bDEBUG;
		adInfo.bDEBUG_releaseId = false;
		adInfo.iLinearLayoutID = R.id.lladView1;
		PgCommonAd pgCommonAd = new PgCommonAd();
		pgCommonAd.setAdInfo(adInfo);

		// set main menu
		setAdMenuID(R.menu.datalist_menu);

		// set sub menu
		int iMenuXmlFile_id = 0;
		int iMenuXmlFile_numId = 0;

		// The sub-return menu style is used because this screen is opened from another activity
		// and returns to it.
		PgCommon.setMenuId(_nsdev_std_info,PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);

		nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO nsdev_equal_menu_ifno;
		// Registers two sub-menus, each pairing a menu XML resource with the menu item that opens
		// it: help for i = 0 and CSV for i = 1.
		for(int i =0; i < 2; i++) {
			nsdev_equal_menu_ifno = new nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO();
			switch (i) {
				case 0:
					// H サブメニュー
					iMenuXmlFile_id = R.menu.emenu_help_sub_menulist;
					iMenuXmlFile_numId = R.id.menu_main_help;

					nsdev_equal_menu_ifno._menuXmlFile_ID = iMenuXmlFile_id;
					nsdev_equal_menu_ifno._menuItem_ID = iMenuXmlFile_numId;
					break;
				case 1:
					// P サブメニュー
					iMenuXmlFile_id = R.menu.emenu_csv;
					iMenuXmlFile_numId = R.id.menu_csv;

					nsdev_equal_menu_ifno._menuXmlFile_ID = iMenuXmlFile_id;
					nsdev_equal_menu_ifno._menuItem_ID = iMenuXmlFile_numId;
					break;
			}
			_nsdev_std_info.equalMenuIfnoArrayList.add(nsdev_equal_menu_ifno);
		}

		// set google_site
		nsdev_AdCommon.NSDEV_GOOGLE_SITE google_site;
		// Adds a description-site entry for each sub-menu's description item. Both use the same
		// value from nsdev_MenuFunction.getPackageName(this, -2).
		for(int i =0; i < 2; i ++) {
			google_site = new nsdev_AdCommon.NSDEV_GOOGLE_SITE();

			switch(i) {
				case 0:
					// H サブメニュー
					google_site._menu_ID = R.id.menu_help_description;
					google_site._google_site_AddUrl = nsdev_MenuFunction.getPackageName(this,-2);
					break;
				case 1:
					// P サブメニュー
					google_site._menu_ID = R.id.menu_csv_description;
					google_site._google_site_AddUrl = nsdev_MenuFunction.getPackageName(this,-2);
					break;
			}
			_nsdev_std_info.googleSiteArrayList.add(google_site);
		}

		// Application Title
		_nsdev_std_info.tv_appname_ID = R.id.tv_appname;

		// Application Title String
		_nsdev_std_info._app_name_string_ID = R.string.app_name;

		// copyright
		_nsdev_std_info._copyright_string_ID = R.string.copyright;

		// menu button
		_nsdev_std_info._btn_menu_ID = R.id.btn_menu;

		// help main
		_nsdev_std_info._helpActivity = HelpActivity.class;

		// Message No   サブウィンドウ終了時にメッセージを表示する場合に実施
		_nsdev_std_info._finishNoMessage = true;

		// Runs before super.onCreate, like the _nsdev_std_info fields above, so the help-video
		// setting is in place when the base class starts.
		PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info, this);

		// call Standard create
		super.onCreate(savedInstanceState);

		// Loads shared preferences once super.onCreate has run, before the CSV setup and before
		// setData reads PgInfo fields such as iSortStyle.
		PgCommon.setPrefShared(this);

		// Menu 呼び出し処理
		// Start Menus 
		csvParaInfo = new CsvParaInfo();

		// Start Permission 
		String sMy_PERMISSIONS[] = {
				android.Manifest.permission.READ_EXTERNAL_STORAGE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE
		};

		// Entry n of these two arrays pairs with permission n of sMy_PERMISSIONS. nsdev_permisson
		// receives all three arrays together, so their lengths must stay equal.
		int iMY_PERMISSIONS_REQUEST_CODE[] = {
				160,
				170
		};

		int iRESULT_OK_SYSTEM[] = {
				2,
				3
		};

		csvParaInfo.nsdevPermisson = new nsdev_permisson(this, this,
				MainActivity.class,
				sMy_PERMISSIONS,
				iMY_PERMISSIONS_REQUEST_CODE,
				iRESULT_OK_SYSTEM);

		// Call gallery 
		csvParaInfo.nsdevGallery = new nsdev_gallery();

		// Plain pointers so the PgCommon CSV helpers can show UI and resolve resources for this
		// screen.
		csvParaInfo.activity = activity;
		csvParaInfo.context = this;
		csvParaInfo.iCallDataStyle = PgInfo.iCallDataStyle;

		// After a CSV read the helper calls onReadData, which rebuilds the list from the database.
		csvParaInfo.stateInfo = new CsvParaInfo.StateInfo() {
			@Override
			public void onReadData() {
				setData();
			}
		};

		//  サブウィンドウポインタ設定
		Intent intent = getIntent();
		// Falls back to personal data when the caller passes no table extra.
		iEditDataTable = intent.getIntExtra("iEditDataTable", PgCommonConstants.DbTableStyle.Style_PersonalData);

		// Clears the shared selection indexes, so no row from a previous screen appears selected
		// in the new adapters.
		PgInfo.iSelectDataIndex =  -1;
		PgInfo.iSelectDataGroupIndex = -1;

		// 文字列定義
		initStrings();

		// 画面項目取得
		initView();

		// データセット
		setData();

		// close after call
		beforeAllfinish = new NSDEV_adViewStdActivity.BeforeAllfinish() {
			@Override
			public String setFinishMessage() {
				return null;
			}

			// Runs when the screen closes and sets the result without extras. The caller only
			// learns whether data changed.
			@Override
			public void beforeFinishCall() {
				Intent intent = new Intent();

				if(bRESULT_OK) {
					activity.setResult(RESULT_OK, intent);
				} else {
					activity.setResult(RESULT_CANCELED, intent);
				}

			}
		};
	}

	/**
	 * All three lists start hidden. The switch then shows the plain lists for event and belongs
	 * data. Personal data leaves them hidden here, because setData chooses between the flat and
	 * grouped views by sort style.
	 */
	private void initView() {
		btn_add = (Button)this.findViewById(R.id.btn_add);
		btn_edit = (Button)this.findViewById(R.id.btn_edit);
		btn_delete = (Button)this.findViewById(R.id.btn_delete);

		lv_item_title = (ListView)this.findViewById(R.id.lv_item_title);
		lv_item = (ListView)this.findViewById(R.id.lv_item);
		Elv_item = (ExpandableListView)findViewById(R.id.Elv_item);
		lv_item_title.setVisibility(View.GONE);
		lv_item.setVisibility(View.GONE);
		Elv_item.setVisibility(View.GONE);

		tv_datacount = (TextView)this.findViewById(R.id.tv_datacount);

		String sTitle_String = "";
		switch(iEditDataTable) {
			case PgCommonConstants.DbTableStyle.Style_EventData:
				lv_item_title.setVisibility(View.VISIBLE);
				lv_item.setVisibility(View.VISIBLE);
				sTitle_String = getString(R.string.title_data_event);
				break;
			case PgCommonConstants.DbTableStyle.Style_BelongsData:
				lv_item_title.setVisibility(View.VISIBLE);
				lv_item.setVisibility(View.VISIBLE);
				sTitle_String = getString(R.string.title_data_belongs);
				break;
			case PgCommonConstants.DbTableStyle.Style_PersonalData:
				sTitle_String = getString(R.string.title_data_personal);
				break;
		}

		TextView tv_appname = (TextView)findViewById(R.id.tv_appname);
		tv_appname.setText(sTitle_String);

		// Edit and delete start disabled and are enabled only once a row click sets
		// select_dataInfo.
		setTitle();
		setButtonEnabled(false);
	}

	/**
	 * Builds a one-row header whose cells are column labels placed into the same DB_DataInfo
	 * fields the data rows use. The shared dataList_InflaterData layout then renders it as column
	 * titles in sky blue.
	 */
	private void setTitle() {
		DB_DataInfo dbDataInfo = new DB_DataInfo();

		switch(iEditDataTable) {
			case PgCommonConstants.DbTableStyle.Style_EventData:
				dbDataInfo.dbEventDataInfo = new DB_EventDataInfo();
				dbDataInfo.dbEventDataInfo.sName = getString(R.string.datalist_title_1);
				dbDataInfo.dbEventDataInfo.sNameR = getString(R.string.datalist_title_2);

				break;
			case PgCommonConstants.DbTableStyle.Style_BelongsData:
				dbDataInfo.dbBelongsDataInfo = new DB_BelongsDataInfo();
				dbDataInfo.dbBelongsDataInfo.sName = getString(R.string.datalist_title_3);

				break;
			// The personal header fills the nested event and belongs objects too, because personal
			// rows show event, belongs and name columns.
			case PgCommonConstants.DbTableStyle.Style_PersonalData:
				dbDataInfo.dbPersonalNameDataInfo = new DB_PersonalNameDataInfo();
				dbDataInfo.dbPersonalNameDataInfo.eventDataInfo = new DB_EventDataInfo();
				dbDataInfo.dbPersonalNameDataInfo.eventDataInfo.sName = getString(R.string.datalist_title_1);
				dbDataInfo.dbPersonalNameDataInfo.eventDataInfo.sNameR = getString(R.string.datalist_title_2);

				dbDataInfo.dbPersonalNameDataInfo.belongsDataInfo = new DB_BelongsDataInfo();
				dbDataInfo.dbPersonalNameDataInfo.belongsDataInfo.sName = getString(R.string.datalist_title_3);

				dbDataInfo.dbPersonalNameDataInfo.sName = getString(R.string.datalist_title_4);
				break;
		}

		ArrayList<dataList_InflaterData>  dataList_array = new ArrayList<dataList_InflaterData>();
		int iTextColor = Nsdev_stdCommon.NSDResource.getColor(this,R.color.skyblue);

		dataList_InflaterData inflaterData = new dataList_InflaterData();
		inflaterData.setTextColor(iTextColor);
		inflaterData.setDataInfo(dbDataInfo);
		inflaterData.setTableStyle(iEditDataTable);
		dataList_array.add(inflaterData);

		dataList_InflaterListAdapter adapter = new dataList_InflaterListAdapter(this,dataList_array);
		lv_item_title.setAdapter(adapter);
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

	/**
	 * The gallery helper reference is dropped after the base onDestroy has run.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		csvParaInfo.nsdevGallery = null;
	}

	/**
	 * Permission results go to nsdevPermisson first. Only when it returns true does
	 * iPermisson_Request pick the CSV action the permission was asked for.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		if(csvParaInfo.nsdevPermisson.onRequestPermissionsResult(requestCode,permissions,grantResults)) {
			switch (csvParaInfo.iPermisson_Request) {
				case PgCommonMenu.REQUEST_CODE_INFO.WRITE_CSV_REQUEST_CODE:
					PgCommon.sampleWriteShareCsvFile(csvParaInfo,PgCommonConstants.CsvShareStyle.Style_SaveOnly);
					break;
				case PgCommonMenu.REQUEST_CODE_INFO.SHARE_CSV_REQUEST_CODE:
					PgCommon.sampleWriteShareCsvFile(csvParaInfo,PgCommonConstants.CsvShareStyle.Style_Share);
					break;
				// A CSV read changes the data, so the list is rebuilt and the caller is told via
				// bRESULT_OK.
				case PgCommonMenu.REQUEST_CODE_INFO.REQUEST_PERMISSION_READ_CSVFILE:
					PgCommon.readCsvFile(csvParaInfo);
					setData();
					bRESULT_OK = true;
					break;
			}
		} else {
			return;
		}

	}
	/**********************************************************************************************/
	/* functon  呼び出したアクティビティの結果処理
	/**********************************************************************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 選択された場合 
		if(resultCode == RESULT_OK){
			// Every nested edit screen and nested list screen reports RESULT_OK only when it
			// changed something. This screen then reloads its own list and passes the change on.
			switch(requestCode){
				case PgCommonMenu.REQUEST_CODE_INFO.REQUEST_DATA_LIST_EVENT:
				case PgCommonMenu.REQUEST_CODE_INFO.REQUEST_DATA_LIST_BELONGS:
				case PgCommonMenu.REQUEST_CODE_INFO.REQUEST_EDIT_EVENT:
				case PgCommonMenu.REQUEST_CODE_INFO.REQUEST_EDIT_BELONGS:
				case PgCommonMenu.REQUEST_CODE_INFO.REQUEST_EDIT_PERSONAL:
					setData();
					bRESULT_OK = true;
					break;
				case PgCommonMenu.REQUEST_CODE_INFO.READ_CSV_REQUEST_CODE:
					// The URI of the file the user picked is handed to the PgCommon reader.
					Uri uri = data.getData();

					PgCommon.readCsvFile_onActivityResult(csvParaInfo,uri);
					bRESULT_OK = true;
					break;
				case PgCommonMenu.REQUEST_CODE_INFO.SHARE_CSV_REQUEST_CODE:
				case PgCommonMenu.REQUEST_CODE_INFO.WRITE_CSV_REQUEST_CODE:
					// Save and share both write the CSV lines from getCsvSampleList to the URI the
					// user chose. The MIME type is read back from that URI's content info and the
					// charset comes from PgInfo.
					ArrayList<String> arrayList = PgCommon.getCsvSampleList(csvParaInfo);

					nsdev_gallery.saveArgumentInfo saveArgumentInfo = new nsdev_gallery.saveArgumentInfo();
					saveArgumentInfo.saveInfo = new nsdev_gallery.nsdev_saveInfo();
					saveArgumentInfo.c = this;
					saveArgumentInfo.uriSaveFile = data.getData();
					saveArgumentInfo.saveInfo.sMIME_TYPE = csvParaInfo.nsdevGallery.getUriContentInfo(this,saveArgumentInfo.uriSaveFile, MediaStore.Images.ImageColumns.MIME_TYPE);
					saveArgumentInfo.saveInfo.sCharsetName = PgInfo.sCharsetName;

					// For WRITE_CSV_REQUEST_CODE nothing follows the save. For share, a failed
					// save shows a toast and stops before the app chooser is offered.
					boolean bSaveCSV = csvParaInfo.nsdevGallery.saveCSV(saveArgumentInfo,arrayList);
					if(requestCode == PgCommonMenu.REQUEST_CODE_INFO.SHARE_CSV_REQUEST_CODE) {
						if(!bSaveCSV) {
							Nsdev_stdCommon.NSDToast.dispToastMessage(this, R.string.csv_file_notfound,Toast.LENGTH_LONG);
							return;
						}

						// A final local is used because the anonymous SelectInfo below runs later
						// and needs a Context. saveArgumentInfo is captured the same way, so it
						// must stay effectively final.
						final Context context = this;
						NSDMenuItemInfo selectMenuItemInfo = new NSDMenuItemInfo();
						selectMenuItemInfo.selectInfo = new SelectInfo() {
							@Override
							public void onSelect(int iMenuIndex) {
								// iMenuIndex indexes the same app list that createCsvSendMenu was
								// built from, so both must use Style_CsvSend.
								NSDev_APP_Info nsdevAppInfo = PgCommon.getAppNameList(PgCommonConstants.UsedAppStyle.Style_CsvSend).get(iMenuIndex);

								Intent i = new Intent(Intent.ACTION_SEND);
								// Stays 0 unless the chosen app is Gmail or Drive and its package
								// is installed. Example: Gmail chosen but not installed leaves 0,
								// the default branch runs, and the chooser lists every app that
								// takes ACTION_SEND.
								int iPakageChoice = 0;
								// 1: Gmail
								if (nsdevAppInfo.id == PgCommonConstants.SendAppNoInfo.app_gmail) {
									if (PgCommon.isPakageOk(context, "com.google.android.gm")) {
										iPakageChoice = nsdevAppInfo.id;
									}
								}
								// 5: Google Drive
								if (nsdevAppInfo.id == PgCommonConstants.SendAppNoInfo.app_googledrive) {
									if (PgCommon.isPakageOk(context, "com.google.android.apps.docs")) {
										iPakageChoice = nsdevAppInfo.id;
									}
								}

								// A set package limits the chooser to that app. Drive gets no
								// subject or body text, while Gmail and the default case get the
								// CSV subject and body strings.
								switch (iPakageChoice) {
									case PgCommonConstants.SendAppNoInfo.app_gmail:
										i.setPackage("com.google.android.gm");
										i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_csv_subject));
										i.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_csv_body));
										break;
									case PgCommonConstants.SendAppNoInfo.app_googledrive:
										i.setPackage("com.google.android.apps.docs");
										break;
									default:
										i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_csv_subject));
										i.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_csv_body));
										break;
								}

								// The saved file is attached by its URI with the MIME type
								// detected earlier.
								i.putExtra(Intent.EXTRA_STREAM, saveArgumentInfo.uriSaveFile);
								i.setType(saveArgumentInfo.saveInfo.sMIME_TYPE);
								try {
									// Wrapped in try because startActivityForResult throws
									// ActivityNotFoundException when no activity matches. A toast
									// is shown instead.
									startActivityForResult(Intent.createChooser(i, getString(R.string.menu_csv_share_sample)), 7);
								} catch (ActivityNotFoundException e) {
									Nsdev_stdCommon.NSDToast.dispToastMessage(context, R.string.cliant_notfound, Toast.LENGTH_LONG);
								}
							}
						};

						// Shows the app list. Nothing is sent until onSelect runs for the user's
						// choice.
						PgCommonMenu.createCsvSendMenu(this, selectMenuItemInfo);
					}
					break;
			}
		}
	}

	/**********************************************************************************************/
	/* functon  画面表示時処理
	/**********************************************************************************************/
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**********************************************************************************************/
	/* function Button Click Event
	/**********************************************************************************************/
	public void btnClickData(View v) {
		// Handles the add, edit and delete buttons, distinguished by view id. Edit and delete act
		// on select_dataInfo, which is set only by a row click, and do nothing while it is null.
		DB_DataInfo dataInfo = null;

		Intent intent = null;
		int iCallID = 0;

		// Add opens editDataActivity with the table extra and _id 0, where editing passes the
		// row's own _id. The request code per table routes the result back to setData.
		if(v.getId() == R.id.btn_add) {
			dataInfo = new DB_DataInfo();

			intent = new Intent(activity, editDataActivity.class);
			intent.putExtra("iEditDataTable",iEditDataTable);


			switch(iEditDataTable) {
				case PgCommonConstants.DbTableStyle.Style_EventData:
					iCallID = PgCommonMenu.REQUEST_CODE_INFO.REQUEST_EDIT_EVENT;
					dataInfo.dbEventDataInfo = new DB_EventDataInfo();

					intent.putExtra("_id", 0);
					activity.startActivityForResult(intent, iCallID);

					break;
				case PgCommonConstants.DbTableStyle.Style_BelongsData:
					iCallID = PgCommonMenu.REQUEST_CODE_INFO.REQUEST_EDIT_BELONGS;
					dataInfo.dbBelongsDataInfo = new DB_BelongsDataInfo();

					intent.putExtra("_id", 0);
					activity.startActivityForResult(intent, iCallID);

					break;
				// A personal entry needs at least one event and one belongs entry to exist. If
				// either list is empty, a toast is shown and the edit screen is not opened.
				case PgCommonConstants.DbTableStyle.Style_PersonalData:
					ArrayList<DB_EventDataInfo>  event_arraylist = PgCommon_DB.DB_getEventDataList(0,"");
					if (event_arraylist.size() == 0) {
						Nsdev_stdCommon.NSDToast.dispToastMessage(this, R.string.err_noting_event_data,Toast.LENGTH_SHORT);
						return;
					}

					ArrayList<DB_BelongsDataInfo> belongs_arraylist = PgCommon_DB.DB_getBelongsDataList(0,"");
					if (belongs_arraylist.size() == 0) {
						Nsdev_stdCommon.NSDToast.dispToastMessage(this, R.string.err_noting_belongs_data,Toast.LENGTH_SHORT);
						return;
					}

					iCallID = PgCommonMenu.REQUEST_CODE_INFO.REQUEST_EDIT_PERSONAL;
					dataInfo.dbPersonalNameDataInfo = new DB_PersonalNameDataInfo();

					intent.putExtra("_id", 0);
					activity.startActivityForResult(intent, iCallID);

					break;
			}
		} else if(v.getId() == R.id.btn_edit) {
			if(select_dataInfo == null) {
				return;
			}

			editData(select_dataInfo);
		} else if(v.getId() == R.id.btn_delete) {
			if(select_dataInfo == null) {
				return;
			}

			deleteData(select_dataInfo);
		}

	}

	/**
	 * Opens editDataActivity for an existing row. Only the _id of the part matching the current
	 * table is read, so dataInfo must have that part set, as setData's rows do.
	 */
	private void editData(DB_DataInfo dataInfo) {
		Intent intent = new Intent(activity, editDataActivity.class);
		intent.putExtra("iEditDataTable",iEditDataTable);
		int iCallID = 0;

		switch(iEditDataTable) {
			case PgCommonConstants.DbTableStyle.Style_EventData:
				iCallID = PgCommonMenu.REQUEST_CODE_INFO.REQUEST_EDIT_EVENT;
				intent.putExtra("_id", dataInfo.dbEventDataInfo._id);
				activity.startActivityForResult(intent, iCallID);

				break;
			case PgCommonConstants.DbTableStyle.Style_BelongsData:
				iCallID = PgCommonMenu.REQUEST_CODE_INFO.REQUEST_EDIT_BELONGS;
				intent.putExtra("_id", dataInfo.dbBelongsDataInfo._id);
				activity.startActivityForResult(intent, iCallID);

				break;
			case PgCommonConstants.DbTableStyle.Style_PersonalData:
				iCallID = PgCommonMenu.REQUEST_CODE_INFO.REQUEST_EDIT_PERSONAL;
				intent.putExtra("_id", dataInfo.dbPersonalNameDataInfo._id);
				activity.startActivityForResult(intent, iCallID);

				break;
		}
	}

	/**
	 * Blocks the delete with a toast when the check below finds personal data linked to the row.
	 * Otherwise it asks for confirmation and deletes only when OK is pressed.
	 */
	private void deleteData(DB_DataInfo dataInfo) {
		int iDeleteTitle = 0;

		// an event or belongs entry still used by personal data cannot be deleted
		switch(iEditDataTable) {
			case PgCommonConstants.DbTableStyle.Style_EventData:
				// Personal rows are fetched with this event's id as the first argument. Any
				// returned row whose event part has a nonzero _id stops the delete.
				DB_DataListInfo dataListInfo = PgCommon_DB.DB_getPersonalNameDataList(dataInfo.dbEventDataInfo._id,0,-1);
				for(int i = 0; i  <dataListInfo.dbPersonalNameDataInfoArrayList.size(); i ++) {
					DB_PersonalNameDataInfo personalNameDataInfo = dataListInfo.dbPersonalNameDataInfoArrayList.get(i);

					if((personalNameDataInfo.eventDataInfo != null)
							&& (personalNameDataInfo.eventDataInfo._id != 0)
							) {
						Nsdev_stdCommon.NSDToast.dispToastMessage(this, R.string.err_used_personal_data,Toast.LENGTH_SHORT);
						return;
					}
				}
				break;
			case PgCommonConstants.DbTableStyle.Style_BelongsData:
				dataListInfo = PgCommon_DB.DB_getPersonalNameDataList(0,dataInfo.dbBelongsDataInfo._id,-1);
				for(int i = 0; i  <dataListInfo.dbPersonalNameDataInfoArrayList.size(); i ++) {
					DB_PersonalNameDataInfo personalNameDataInfo = dataListInfo.dbPersonalNameDataInfoArrayList.get(i);

					if((personalNameDataInfo.belongsDataInfo != null)
							&& (personalNameDataInfo.belongsDataInfo._id != 0)
							) {
						Nsdev_stdCommon.NSDToast.dispToastMessage(this, R.string.err_used_personal_data,Toast.LENGTH_SHORT);
						return;
					}
				}
				break;
		}

		// The message is the before string, the row's names, then the after string. For personal
		// data the nested event and belongs names must be filled, because they are read directly.
		String deleteString = getString(R.string.datalist_delete_before);
		switch(iEditDataTable) {
			case PgCommonConstants.DbTableStyle.Style_EventData:
				deleteString += dataInfo.dbEventDataInfo.sName + "\n";
				deleteString += dataInfo.dbEventDataInfo.sNameR;

				iDeleteTitle = R.string.datalist_delete_event;
				break;
			case PgCommonConstants.DbTableStyle.Style_BelongsData:
				deleteString += dataInfo.dbBelongsDataInfo.sName;

				iDeleteTitle = R.string.datalist_delete_belongs;
				break;
			case PgCommonConstants.DbTableStyle.Style_PersonalData:
				deleteString += dataInfo.dbPersonalNameDataInfo.eventDataInfo.sName + "\n";
				deleteString += dataInfo.dbPersonalNameDataInfo.belongsDataInfo.sName + " " + dataInfo.dbPersonalNameDataInfo.sName;
				iDeleteTitle = R.string.datalist_delete_personal;
				break;
		}

		deleteString += getString(R.string.datalist_delete_after);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(iDeleteTitle);
		alertDialogBuilder.setMessage(deleteString);

		// dataInfo is used inside this listener, so the parameter must stay effectively final.
		alertDialogBuilder.setPositiveButton(getString(R.string.msg_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch(iEditDataTable) {
							case PgCommonConstants.DbTableStyle.Style_EventData:
								PgCommon_DB.DB_deleteData_Event(dataInfo.dbEventDataInfo._id);
								break;
							case PgCommonConstants.DbTableStyle.Style_BelongsData:
								PgCommon_DB.DB_deleteData_Belongs(dataInfo.dbBelongsDataInfo._id);
								break;
							case PgCommonConstants.DbTableStyle.Style_PersonalData:
								PgCommon_DB.DB_deleteData_Personal(dataInfo.dbPersonalNameDataInfo._id);
								break;
						}

						// The deleted row may be the selected one, so the selection indexes are
						// cleared and the buttons disabled before the rebuild.
						PgInfo.iSelectDataGroupIndex = -1;
						PgInfo.iSelectDataIndex = -1;

						setButtonEnabled(false);
						setData();

						bRESULT_OK = true;

						// The dialog is cancelled only after the delete and rebuild have run.
						dialog.cancel();
					}
				}
		);
		alertDialogBuilder.setNegativeButton(getString(R.string.msg_cancel), null);

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Row chosen by the last click in any list. It is replaced on each click but not cleared by
	 * deletes, so the buttons, not this field, guard against acting on a stale row.
	 */
	DB_DataInfo select_dataInfo;
	private void setButtonEnabled(boolean flag) {
		btn_edit.setEnabled(flag);
		btn_delete.setEnabled(flag);
	}
	/**
	 * Rebuilds whichever list fits the table and sort style, then updates the count label. lv_item
	 * always gets a fresh adapter, empty when the grouped view is used. setMenu relies on lv_item
	 * having an adapter.
	 */
	private void setData() {
		ArrayList<dataList_InflaterData>  dataList_array = new ArrayList<dataList_InflaterData>();
		int iTextColor = Nsdev_stdCommon.NSDResource.getColor(this,R.color.white);
		int iCount = 0;

		switch(iEditDataTable) {
			case PgCommonConstants.DbTableStyle.Style_EventData:
				// Event rows are fetched with arguments 0 and "", the same query btnClickData uses
				// for its existence check.
				ArrayList<DB_EventDataInfo>  event_arraylist = PgCommon_DB.DB_getEventDataList(0,"");

				for(int i = 0; i  < event_arraylist.size(); i ++) {
					DB_DataInfo dbDataInfo = new DB_DataInfo();
					dbDataInfo.dbEventDataInfo = event_arraylist.get(i);

					dataList_InflaterData inflaterData = new dataList_InflaterData();
					inflaterData.setTextColor(iTextColor);
					inflaterData.setTableStyle(iEditDataTable);
					inflaterData.setDataInfo(dbDataInfo);

					// Each row gets its own callbacks. A click stores the row and its index and
					// enables edit and delete. onEdit and onDelete go straight to editData and
					// deleteData for that row.
					inflaterData.stateInfo = new dataList_InflaterData.StateInfo() {
						@Override
						public void onClick(DB_DataInfo db_data_info, int iIndex) {
							select_dataInfo = null;
							select_dataInfo = db_data_info;
							setButtonEnabled(true);

							PgInfo.iSelectDataIndex = iIndex;
						}

						@Override
						public void onEdit(DB_DataInfo dataInfo) {
							editData(dataInfo);
						}

						@Override
						public void onDelete(DB_DataInfo dataInfo) {
							deleteData(dataInfo);
						}

					};

					dataList_array.add(inflaterData);
				}
				// The count shown is the number of fetched rows.
				iCount = event_arraylist.size();
				break;
			case PgCommonConstants.DbTableStyle.Style_BelongsData:
				ArrayList<DB_BelongsDataInfo>  belongs_arraylist = PgCommon_DB.DB_getBelongsDataList(0,"");

				for(int i = 0; i  < belongs_arraylist.size(); i ++) {
					DB_DataInfo dbDataInfo = new DB_DataInfo();
					dbDataInfo.dbBelongsDataInfo = belongs_arraylist.get(i);

					dataList_InflaterData inflaterData = new dataList_InflaterData();
					inflaterData.setTextColor(iTextColor);
					inflaterData.setTableStyle(iEditDataTable);
					inflaterData.setDataInfo(dbDataInfo);

					inflaterData.stateInfo = new dataList_InflaterData.StateInfo() {
						@Override
						public void onClick(DB_DataInfo db_data_info, int iIndex) {
							select_dataInfo = null;
							select_dataInfo = db_data_info;
							setButtonEnabled(true);

							PgInfo.iSelectDataIndex = iIndex;
						}

						@Override
						public void onEdit(DB_DataInfo dataInfo) {
							editData(dataInfo);
						}

						@Override
						public void onDelete(DB_DataInfo dataInfo) {
							deleteData(dataInfo);
						}
					};
					dataList_array.add(inflaterData);
				}
				iCount = belongs_arraylist.size();
				break;
			// Everything is hidden first because the sort style can change between calls. Only the
			// view for the current style is shown again.
			case PgCommonConstants.DbTableStyle.Style_PersonalData:
				lv_item_title.setVisibility(View.GONE);
				lv_item.setVisibility(View.GONE);
				Elv_item.setVisibility(View.GONE);

				// The query is given PgInfo.iSortStyle. The grouping below puts a new group
				// wherever the group id differs from the previous row, so rows with the same event
				// (or belongs) must arrive next to each other.
				DB_DataListInfo dataListInfo = PgCommon_DB.DB_getPersonalNameDataList(0,0,-1,PgInfo.iSortStyle);

				// sort style 2 (personal name) is shown as a flat list, the others grouped
				if(PgInfo.iSortStyle == PgCommonConstants.DbSortStyle.Style_PersonalName) {
					// Flat mode reuses the header row from setTitle, here on a black background.
					lv_item_title.setVisibility(View.VISIBLE);
					int backcolor = Nsdev_stdCommon.NSDResource.getColor(this,R.color.black);
					lv_item_title.setBackgroundColor(backcolor);
					lv_item.setVisibility(View.VISIBLE);

					for(int i = 0; i  <dataListInfo.dbPersonalNameDataInfoArrayList.size(); i ++) {
						DB_DataInfo dbDataInfo = new DB_DataInfo();
						dbDataInfo.dbPersonalNameDataInfo = dataListInfo.dbPersonalNameDataInfoArrayList.get(i);

						dataList_InflaterData inflaterData = new dataList_InflaterData();
						inflaterData.setTextColor(iTextColor);
						inflaterData.setTableStyle(iEditDataTable);
						inflaterData.setDataInfo(dbDataInfo);

						inflaterData.stateInfo = new dataList_InflaterData.StateInfo() {
							@Override
							public void onClick(DB_DataInfo db_data_info, int iIndex) {
								select_dataInfo = null;
								select_dataInfo = db_data_info;
								setButtonEnabled(true);

								PgInfo.iSelectDataIndex = iIndex;
							}

							@Override
							public void onEdit(DB_DataInfo dataInfo) {
								editData(dataInfo);
							}

							@Override
							public void onDelete(DB_DataInfo dataInfo) {
								deleteData(dataInfo);
							}
						};

						dataList_array.add(inflaterData);
					}

			 	} else {
					// The skip flag is raised and the old scroll listener removed before the
					// adapter changes, so the rebuild's own scroll events do not replace the saved
					// top index.
					elv_ScrollSetSkip = true;
					Elv_item.setOnScrollListener(null);

					Elv_item.setVisibility(View.VISIBLE);

				    ArrayList<EListItem> groupArrayList=new ArrayList<EListItem>();

					// Positions in groupArrayList of groups whose id is in the saved expanded
					// list. They are expanded once the adapter is set.
					ArrayList<Integer> arrayListExpandGroupIndex = new ArrayList<Integer>();

					final int backcolor = Nsdev_stdCommon.NSDResource.getColor(this, R.color.gray59);
					EListItem eListItem = null;

					// Zero means plain background and nonzero means the gray59 color. It is reset
					// to 0 at each new group and flips when the secondary id changes inside a
					// group.
					int rowbackcolor = 1;

					// The previous row's event and belongs ids. A change in the primary id starts
					// a new group, and a change in the secondary id flips the row color.
					long backBelongs_ID = 0;
					long backEvent_ID = 0;
					for(int i = 0; i  <dataListInfo.dbPersonalNameDataInfoArrayList.size(); i ++) {
				        DB_PersonalNameDataInfo dbPersonalNameDataInfo = dataListInfo.dbPersonalNameDataInfoArrayList.get(i);
						DB_DataInfo dbDataInfo = new DB_DataInfo();
						dbDataInfo.dbPersonalNameDataInfo = dbPersonalNameDataInfo;

						// Grouping by event is used for every sort style except belongs name. Only
						// event-name sort reaches here in practice, since personal-name sort took
						// the flat branch.
						if(PgInfo.iSortStyle != PgCommonConstants.DbSortStyle.Style_BelongsName) {
							int iParentTextColor = Nsdev_stdCommon.NSDResource.getColor(this,R.color.skyblue);

							// Example with rows (event 5, belongs 1), (5, 1), (5, 2), (8, 2): row
							// 1 opens group 5 plain; row 2 stays plain; row 3 flips to gray
							// because belongs changed from 1 to 2; row 4 opens group 8 and starts
							// plain again.
							if (backEvent_ID != dbPersonalNameDataInfo.eventDataInfo._id) {
								eListItem = new EListItem();
								eListItem.setName(dbPersonalNameDataInfo.eventDataInfo.sName);
								eListItem.setName2(dbPersonalNameDataInfo.eventDataInfo.sNameR);
								eListItem.setId(dbPersonalNameDataInfo.eventDataInfo._id);
								eListItem.setTextColor(iParentTextColor);
								groupArrayList.add(eListItem);

								backEvent_ID = dbPersonalNameDataInfo.eventDataInfo._id;
								// indexOf boxes the id to Long, and Long.equals compares by value,
								// so a saved id matches a new group with the same id.
								int iRet = arrayList_ExpandGroup_Event.indexOf(dbPersonalNameDataInfo.eventDataInfo._id);
								if(iRet != -1) {
									arrayListExpandGroupIndex.add(groupArrayList.size() - 1);
								}


								// Resetting backBelongs_ID to 0 stops the first child of a new
								// group from flipping the color when its belongs id differs from
								// the last child of the previous group.
								rowbackcolor = 0;
								backBelongs_ID = 0;
							}

							// 子供のデータをセット
							if ((backBelongs_ID != 0)
									&& (backBelongs_ID != dbPersonalNameDataInfo.belongsDataInfo._id)
									) {
								// Alternates between 0 and 1, so consecutive belongs blocks inside
								// one group take turns with the gray background.
								if (rowbackcolor == 1) {
									rowbackcolor = 0;
								} else {
									rowbackcolor = 1;
								}
							}

							int iRowBackColor = 0;
							if (rowbackcolor != 0) {
								iRowBackColor = backcolor;
							}

							// Child rows show the belongs name and the personal name. The full
							// DB_DataInfo is attached so a click can read it back from the view
							// tag.
							EListItem2 eListItem2 = new EListItem2();
							eListItem2.setName(dbPersonalNameDataInfo.belongsDataInfo.sName);
							eListItem2.setName2(dbPersonalNameDataInfo.sName);
							eListItem2.setDataInfo(dbDataInfo);
							eListItem2.setBackColor(iRowBackColor);

							// 子供リストに追加
							eListItem.getList2().add(eListItem2);
							// Recorded after the row is added, so the next row compares against
							// this one.
							backBelongs_ID = dbPersonalNameDataInfo.belongsDataInfo._id;
						} else {
							// Mirror of the event branch with the roles swapped: groups are
							// belongs entries, and the color flips when the event id changes
							// inside a group.
							int iParentTextColor = Nsdev_stdCommon.NSDResource.getColor(this,R.color.skyblue);

							if (backBelongs_ID != dbPersonalNameDataInfo.belongsDataInfo._id) {
								eListItem = new EListItem();
								eListItem.setName(dbPersonalNameDataInfo.belongsDataInfo.sName);
								eListItem.setId(dbPersonalNameDataInfo.belongsDataInfo._id);
								eListItem.setTextColor(iParentTextColor);
								groupArrayList.add(eListItem);

								backBelongs_ID = dbPersonalNameDataInfo.belongsDataInfo._id;
								int iRet = arrayList_ExpandGroup_Belongs.indexOf(dbPersonalNameDataInfo.belongsDataInfo._id);
								if(iRet != -1) {
									arrayListExpandGroupIndex.add(groupArrayList.size() - 1);
								}

								rowbackcolor = 0;
								backEvent_ID = 0;
							}

							// 子供のデータをセット
							if ((backEvent_ID != 0)
								&& (backEvent_ID != dbPersonalNameDataInfo.eventDataInfo._id)
									) {
								if (rowbackcolor == 1) {
									rowbackcolor = 0;
								} else {
									rowbackcolor = 1;
								}
							}

							int iRowBackColor = 0;
							if (rowbackcolor != 0) {
								iRowBackColor = backcolor;
							}

							EListItem2 eListItem2 = new EListItem2();


							// A belongs group's children show the event name and its sNameR joined
							// by a space, in place of the belongs name.
							String sName = dbPersonalNameDataInfo.eventDataInfo.sName + " " + dbPersonalNameDataInfo.eventDataInfo.sNameR;
							eListItem2.setName(sName);
							eListItem2.setName2(dbPersonalNameDataInfo.sName);
							eListItem2.setDataInfo(dbDataInfo);
							eListItem2.setBackColor(iRowBackColor);

							// 子供リストに追加
							eListItem.getList2().add(eListItem2);
							backEvent_ID = dbPersonalNameDataInfo.eventDataInfo._id;
						}
					}

					// The adapter is a local, captured by the listeners below. Each rebuild
					// installs new listeners bound to the new adapter.
					PgCommon.ExpandableParentAdapter expandableParentAdapter = new PgCommon.ExpandableParentAdapter(this, groupArrayList);    // アダプタの設定
					Elv_item.setAdapter(expandableParentAdapter);

					// A child click stores the group and child positions in PgInfo, then refreshes
					// the adapter so the highlight can follow the new selection. The row's data
					// comes from the view tag, and edit and delete are enabled.
					Elv_item.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
								@Override
								public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
									// どの親のどの子かで処理出来る
									PgInfo.iSelectDataGroupIndex = groupPosition;
									PgInfo.iSelectDataIndex = childPosition;
									expandableParentAdapter.refresh();

									DB_DataInfo db_data_info = (DB_DataInfo) v.getTag();
									select_dataInfo = null;
									select_dataInfo = db_data_info;
									setButtonEnabled(true);

									// Returning false leaves the click unconsumed, so the list's
									// default child-click handling still runs.
									return false;
								}
							}

							);
					// Groups are expanded with no expand listener attached (the last list's one is
					// taken off first), so restoring them does not add to the saved id lists again.
					Elv_item.setOnGroupExpandListener(null);
					// Indexes in arrayListExpandGroupIndex refer to positions in this rebuild's
					// groupArrayList. Groups whose ids are no longer in the data simply stay out
					// of the list.
					for(int i = 0; i < arrayListExpandGroupIndex.size(); i ++) {
						Elv_item.expandGroup(arrayListExpandGroupIndex.get(i));
					}

					// Adds the expanded group's id to the list for the current mode, skipping
					// duplicates, then sorts it.
					Elv_item.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
						@Override
						public void onGroupExpand(int groupPosition) {
							ArrayList pArrayList = null;

							if(PgInfo.iSortStyle != PgCommonConstants.DbSortStyle.Style_BelongsName) {
								pArrayList = arrayList_ExpandGroup_Event;
							} else {
								pArrayList = arrayList_ExpandGroup_Belongs;
							}

							// Groups are keyed by their database id, not their position, because
							// positions shift when rows are added or removed.
							long l_groupId = expandableParentAdapter.getGroupItemId(groupPosition);
							for(int i =0; i < pArrayList.size(); i++) {
								if(((Long)pArrayList.get(i)).longValue() == l_groupId) {
									return;
								}
							}

							pArrayList.add(l_groupId);
							Collections.sort(pArrayList);
						}
					});

					// Removes the collapsed group's id from the current mode's list. A missing id
					// gives -1 and nothing is removed.
					Elv_item.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
						@Override
						public void onGroupCollapse(int groupPosition) {
							ArrayList<Long> pArrayList = null;

							if(PgInfo.iSortStyle != PgCommonConstants.DbSortStyle.Style_BelongsName) {
								pArrayList = arrayList_ExpandGroup_Event;
							} else {
								pArrayList = arrayList_ExpandGroup_Belongs;
							}

							long l_groupId = expandableParentAdapter.getGroupItemId(groupPosition);
							// l_groupId is boxed to Long here, so this calls indexOf(Object), and
							// remove(int) then takes the found index.
							int iRet = pArrayList.indexOf(l_groupId);
							if(iRet != -1) {
								pArrayList.remove(iRet);
							}
						}
					});

					// Posted so it runs after the list has laid out with the new adapter. It
					// scrolls back to the saved top index for the current mode and then allows
					// recording again.
					Elv_item.post(new Runnable(){
						@Override
						public void run(){
							// When no index has been saved (-1), the skip flag stays true until
							// the user's first scroll state change clears it.
							if(PgInfo.iSortStyle != PgCommonConstants.DbSortStyle.Style_BelongsName) {
								if(iTopIndex_Event != -1) {
									Elv_item.setSelectionFromTop(iTopIndex_Event, 0);
									elv_ScrollSetSkip = false;
								}
							} else {
								if(iTopIndex_Belongs != -1) {
									Elv_item.setSelectionFromTop(iTopIndex_Belongs, 0);
									elv_ScrollSetSkip = false;
								}
							}
						}
					});

					// Installed last, after the expansions, so only later scrolling updates the
					// saved top index.
					Elv_item.setOnScrollListener(new AbsListView.OnScrollListener() {
						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
							// Any touch or fling ends the skip, so the user's own scrolling is
							// always recorded.
							elv_ScrollSetSkip = false;
						}

						@Override
						public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
							// firstVisibleItem is a flat position across groups and expanded
							// children. It is stored per mode and fed back to setSelectionFromTop.
							if(elv_ScrollSetSkip) {
								return;
							}

							if(PgInfo.iSortStyle != PgCommonConstants.DbSortStyle.Style_BelongsName) {
								iTopIndex_Event = firstVisibleItem;
							} else {
								iTopIndex_Belongs = firstVisibleItem;

								}
						}
					});
				}

				// For personal data the count is the number of personal rows in both modes.
				iCount = dataListInfo.dbPersonalNameDataInfoArrayList.size();
				break;
		}

		// lv_item gets an empty adapter in grouped mode, so the menu's count checks read 0 there.
		dataList_InflaterListAdapter adapter = new dataList_InflaterListAdapter(this,dataList_array);
		lv_item.setAdapter(adapter);

		tv_datacount.setText(getString(R.string.datalist_datacount) + iCount);
	}

	/**
	 * The context menu is adjusted by the same setMenu used for the options menu.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		setMenu(menu);
	}


	/**
	 * Adjusts the menu to the current table and sort style, then hands it to PgCommonMenu.setMenu.
	 * Items missing from the inflated menu are skipped through the null checks.
	 */
	public void setMenu(Menu menu) {
		MenuItem menuItem;

		// Event and belongs lists hide the nested list, CSV and sort items, so those actions
		// appear only on the personal list.
		if((iEditDataTable == PgCommonConstants.DbTableStyle.Style_EventData)
				|| (iEditDataTable == PgCommonConstants.DbTableStyle.Style_BelongsData)
				) {
			menuItem = menu.findItem(R.id.menu_data_events_list);
			if (menuItem != null){
				menuItem.setVisible(false);
			}
			menuItem = menu.findItem(R.id.menu_data_belongs_list);
			if (menuItem != null){
				menuItem.setVisible(false);
			}

			menuItem = menu.findItem(R.id.menu_csv);
			if (menuItem != null){
				menuItem.setVisible(false);
			}
			menuItem = menu.findItem(R.id.menu_sort);
			if (menuItem != null){
				menuItem.setVisible(false);
			}
		}

		// All-delete is enabled by default. Each table then disables it when its visible list is
		// empty and gives it a table-specific title.
		menuItem = menu.findItem(R.id.menu_data_all_delete);
		if(menuItem != null) {
			menuItem.setEnabled(true);
			switch(iEditDataTable) {
				case PgCommonConstants.DbTableStyle.Style_EventData:
					if(lv_item.getAdapter().getCount() == 0) {
						menuItem.setEnabled(false);
					}
					menuItem.setTitle(R.string.menu_data_all_delete_events);
					break;
				case PgCommonConstants.DbTableStyle.Style_BelongsData:
					if(lv_item.getAdapter().getCount() == 0) {
						menuItem.setEnabled(false);
					}
					menuItem.setTitle(R.string.menu_data_all_delete_belongs);
					break;
				case PgCommonConstants.DbTableStyle.Style_PersonalData:
					menuItem.setTitle(R.string.menu_data_all_delete_player);

					// In grouped modes emptiness is judged by the expandable adapter's group
					// count, because lv_item is empty there. A null adapter also disables the
					// item.
					switch(PgInfo.iSortStyle) {
						case PgCommonConstants.DbSortStyle.Style_EventName:
						case PgCommonConstants.DbSortStyle.Style_BelongsName:
							PgCommon.ExpandableParentAdapter expandableParentAdapter = (PgCommon.ExpandableParentAdapter)Elv_item.getExpandableListAdapter();
							menuItem.setEnabled((expandableParentAdapter != null)
									&& (expandableParentAdapter.getGroupCount() != 0));
							break;
						case PgCommonConstants.DbSortStyle.Style_PersonalName:
							if(lv_item.getAdapter().getCount() == 0) {
								menuItem.setEnabled(false);
							}
							break;

					}
					break;
			}
		}

		// Sort
		menuItem = menu.findItem(R.id.menu_sort);
		// The sort title includes the active order in brackets. Any style other than belongs or
		// personal name shows the event-name label.
		if(menuItem != null) {
			String sMenuTitle = getString(R.string.menu_sort) + " [";
			switch(PgInfo.iSortStyle) {
				case PgCommonConstants.DbSortStyle.Style_BelongsName:
					sMenuTitle += getString(R.string.menu_sort_belongs_name);
					break;
				case PgCommonConstants.DbSortStyle.Style_PersonalName:
					sMenuTitle += getString(R.string.menu_sort_parsonal_name);
					break;
				default:
					sMenuTitle += getString(R.string.menu_sort_event_name);
					break;
			}
			sMenuTitle += "]";

			menuItem.setTitle(sMenuTitle);
		}

		// Marks the active sort order, using the same default as the title.
		switch(PgInfo.iSortStyle) {
			case PgCommonConstants.DbSortStyle.Style_BelongsName:
				menuItem = menu.findItem(R.id.menu_sort_belongs_name);
				if(menuItem != null) {menuItem.setChecked(true);}
				break;
			case PgCommonConstants.DbSortStyle.Style_PersonalName:
				menuItem = menu.findItem(R.id.menu_sort_parsonal_name);
				if(menuItem != null) {menuItem.setChecked(true);}
				break;
			default:
				menuItem = menu.findItem(R.id.menu_sort_event_name);
				if(menuItem != null) {menuItem.setChecked(true);}
				break;
		}

		PgCommonMenu.setMenu(this,menu);
	}

	@Override
	public void onContextMenuClosed(Menu menu) {
	}

	/**
	 * Runs setMenu each time the menu is about to show, so enabled states follow the latest data.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		setMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Handles this screen's items first. PgCommonMenu.onOptionsItemSelected and the base handler
	 * still run afterwards for every item, so shared menu actions are handled there.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		OptionsItemInfo optionsItemInfo = new OptionsItemInfo();

		// PgCommonMenu receives csvParaInfo so its CSV actions can use this screen's permission
		// and gallery helpers and the reload callback.
		optionsItemInfo.csvParaInfo = csvParaInfo;

		// The nested list screens reuse this activity with a different table extra. Their
		// RESULT_OK makes onActivityResult rebuild this list.
		if(item.getItemId() == R.id.menu_data_events_list){
			Intent intent = new Intent(activity, DataListActivity.class);
			intent.putExtra("iEditDataTable",PgCommonConstants.DbTableStyle.Style_EventData);
			activity.startActivityForResult(intent, PgCommonMenu.REQUEST_CODE_INFO.REQUEST_DATA_LIST_EVENT);
		} else if(item.getItemId() == R.id.menu_data_belongs_list) {
			Intent intent = new Intent(activity, DataListActivity.class);
			intent.putExtra("iEditDataTable",PgCommonConstants.DbTableStyle.Style_BelongsData);
			activity.startActivityForResult(intent, PgCommonMenu.REQUEST_CODE_INFO.REQUEST_DATA_LIST_BELONGS);
		} else if((item.getItemId() == R.id.menu_sort_event_name)
						|| (item.getItemId() == R.id.menu_sort_belongs_name)
            || (item.getItemId() == R.id.menu_sort_parsonal_name)
	    		) {
				// Only PgInfo.iSortStyle changes here. setData then reads it to pick the flat or
				// grouped view.
				if(item.getItemId() == R.id.menu_sort_event_name) {
					PgInfo.iSortStyle = PgCommonConstants.DbSortStyle.Style_EventName;
				} else if(item.getItemId() == R.id.menu_sort_belongs_name) {
					PgInfo.iSortStyle = PgCommonConstants.DbSortStyle.Style_BelongsName;
				} else if(item.getItemId() == R.id.menu_sort_parsonal_name) {
					PgInfo.iSortStyle = PgCommonConstants.DbSortStyle.Style_PersonalName;
			}

	    		// Indexes from the old ordering would point at other rows, so the selection is
	    		// cleared.
	    		PgInfo.iSelectDataGroupIndex = -1;
		    	PgInfo.iSelectDataIndex = -1;

				// The new sort style is saved to the standard preferences, so the choice persists.
				PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo,csvParaInfo.iCallDataStyle);

				// The header is rebuilt too, because setData leaves it visible only in
				// personal-name mode.
				setTitle();
		    	setData();
        } else if(item.getItemId() == R.id.menu_data_all_delete){
			// Before deleting all events or belongs, every personal row is fetched with zero ids.
			// The first one that links an event (or belongs entry) shows a toast, returns through
			// the shared handlers, and shows no dialog.
			switch(iEditDataTable){
				case PgCommonConstants.DbTableStyle.Style_EventData:
					DB_DataListInfo dataListInfo = PgCommon_DB.DB_getPersonalNameDataList(0,0,-1);
					for(int i = 0; i  <dataListInfo.dbPersonalNameDataInfoArrayList.size(); i ++) {
						DB_PersonalNameDataInfo personalNameDataInfo = dataListInfo.dbPersonalNameDataInfoArrayList.get(i);

						if((personalNameDataInfo.eventDataInfo != null)
								&& (personalNameDataInfo.eventDataInfo._id != 0)
								) {
							Nsdev_stdCommon.NSDToast.dispToastMessage(this, R.string.err_used_personal_data,Toast.LENGTH_SHORT);
							PgCommonMenu.onOptionsItemSelected(this,activity,item,optionsItemInfo);
							return super.onOptionsItemSelected(item);
						}
					}
					break;
				case PgCommonConstants.DbTableStyle.Style_BelongsData:
					dataListInfo = PgCommon_DB.DB_getPersonalNameDataList(0,0,-1);
					for(int i = 0; i  <dataListInfo.dbPersonalNameDataInfoArrayList.size(); i ++) {
						DB_PersonalNameDataInfo personalNameDataInfo = dataListInfo.dbPersonalNameDataInfoArrayList.get(i);

						if((personalNameDataInfo.belongsDataInfo != null)
								&& (personalNameDataInfo.belongsDataInfo._id != 0)
								) {
							Nsdev_stdCommon.NSDToast.dispToastMessage(this, R.string.err_used_personal_data,Toast.LENGTH_SHORT);
							PgCommonMenu.onOptionsItemSelected(this,activity,item,optionsItemInfo);
							return super.onOptionsItemSelected(item);
						}
					}
					break;
			}

			// The confirm text and title depend on the table. Nothing is deleted until OK is
			// pressed.
			String sViewMessageString = "";
	    	int iDeleteTitle = 0;

	    	switch(iEditDataTable){
		    	case PgCommonConstants.DbTableStyle.Style_EventData:
		    		sViewMessageString = getString(R.string.datalist_alldelete_event);
		    		iDeleteTitle = R.string.menu_data_all_delete_events;
		    		break;
		    	case PgCommonConstants.DbTableStyle.Style_BelongsData:
		    		sViewMessageString = getString(R.string.datalist_alldelete_belongs);
		    		iDeleteTitle = R.string.menu_data_all_delete_belongs;
		    		break;
		    	case PgCommonConstants.DbTableStyle.Style_PersonalData:
		    		sViewMessageString = getString(R.string.datalist_alldelete_personal);
		    		iDeleteTitle = R.string.menu_data_all_delete_player;
	    			break;
	    	}

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle(iDeleteTitle);
			alertDialogBuilder.setMessage(sViewMessageString);
			alertDialogBuilder.setPositiveButton(getString(R.string.msg_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The whole table for the current kind is cleared through
							// PgInfo.dbPersonal.
							switch (iEditDataTable) {
								case PgCommonConstants.DbTableStyle.Style_EventData:
									PgInfo.dbPersonal.deleteTable(PgCommonConstants.DbTableStyle.Style_EventData);
									break;
								case PgCommonConstants.DbTableStyle.Style_BelongsData:
									PgInfo.dbPersonal.deleteTable(PgCommonConstants.DbTableStyle.Style_BelongsData);
									break;
								case PgCommonConstants.DbTableStyle.Style_PersonalData:
									PgInfo.dbPersonal.deleteTable(PgCommonConstants.DbTableStyle.Style_PersonalData);
									break;
							}

							// Selection indexes are cleared and the buttons disabled before the
							// rebuild, since no row remains to act on.
							PgInfo.iSelectDataIndex =  -1;
							PgInfo.iSelectDataGroupIndex = -1;

							setButtonEnabled(false);
							setData();
							bRESULT_OK = true;
							dialog.cancel();
						}
					}
			);
			alertDialogBuilder.setNegativeButton(getString(R.string.msg_cancel), null);

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		} else if(item.getItemId() == R.id.menu_csv_read){
			// Any earlier CSV callback is cleared first, so only the personal list installs one.
			PgInfo.stateInfo = null;

			if(iEditDataTable == PgCommonConstants.DbTableStyle.Style_PersonalData) {
				PgInfo.stateInfo = new PgCommon.PgInfoC.StateInfo() {
					@Override
					public void onCsvDataWrite(int iGetData) {
						// When the CSV write reports its row count, the personal list is reloaded.
						// A toast shows the count between the before and after strings, and
						// bRESULT_OK is set.
						iEditDataTable = PgCommonConstants.DbTableStyle.Style_PersonalData;
						setData();

						String str = getApplicationContext().getString(R.string.ToastMessage_write_data_before) + String.valueOf(iGetData);
						str += getApplicationContext().getString(R.string.ToastMessage_write_data_after);
						bRESULT_OK = true;
						Nsdev_stdCommon.NSDToast.dispToastMessage(_activity_info.context, str,Toast.LENGTH_SHORT);
					}
				};
			}
		}

		// Every path that does not return early ends here, including the branches above.
		PgCommonMenu.onOptionsItemSelected(this,activity,item,optionsItemInfo);
		return super.onOptionsItemSelected(item);
	}

	private void initStrings() {
	}

	/**
	 * Shows a toast only when BuildConfig.bDEBUG is true.
	 */
	private void Debug_Toast(String sMessage) {
		if(BuildConfig.bDEBUG){
			Toast.makeText(this, sMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
