/*
 * Shows the event list and the list of people marked absent, and shares the absentee list as a
 * text message. onCreate stores ad and menu options in the inherited _nsdev_std_info and calls
 * super.onCreate. It then looks up the views and fills both lists. Row callbacks change the
 * iAbstention column in the database and rebuild the absentee list through setData, which runs the
 * same query that SendOnClick uses for the message. Selected row indexes live in the static
 * PgCommon.PgInfo fields, not in this activity.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_MenuFunction;

//欠席者一覧の表示と送信
public class AbstentionActivity extends NSDEV_adViewStdActivity {

	private NSDEV_adViewStdActivity activity = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		{
			setContentView(R.layout.abstention);

			//****************************************************************
			//add ad start
			//****************************************************************

			setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.AbstentionActivity);

			{
				PgCommonAd.argAdInfo argADinfo = new PgCommonAd.argAdInfo(this, this, this,
						PgCommonAd.getMainInfo());
				argADinfo.bMain = false;
				argADinfo.bDEBUG = BuildConfig.bDEBUG;
				argADinfo.bDEBUG_releaseId = false;

				argADinfo.iLinearLayoutID = R.id.lladView1;
				PgCommonAd pgCommonAd = new PgCommonAd();
				pgCommonAd.setAdInfo(argADinfo);
			}
			setAdMenuID(R.menu.absence_menu);

			//****************************************************************
			//add ad end
			//****************************************************************

			//****************************************************************
			//add ad start
			//****************************************************************
			{
				PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);

				// helpメニューの設定
				{
					nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO
							nsdev_equal_menu_ifno_help = new nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO();
					//「subMenu_help」のmenuファイル指定
					nsdev_equal_menu_ifno_help._menuXmlFile_ID = R.menu.emenu_help_sub_menulist;
					//「MenuItem_menu_main_help」指定
					nsdev_equal_menu_ifno_help._menuItem_ID = R.id.menu_main_help;
					// Each call adds one more help entry to the list, linking the help submenu
					// resource to the menu_main_help item.
					_nsdev_std_info.equalMenuIfnoArrayList
							.add(nsdev_equal_menu_ifno_help);

					nsdev_AdCommon.NSDEV_GOOGLE_SITE nsdev_site =
							new nsdev_AdCommon.NSDEV_GOOGLE_SITE();
					nsdev_site._menu_ID = R.id.menu_help_description;
					nsdev_site._google_site_AddUrl = nsdev_MenuFunction.getPackageName(this, -2);
					_nsdev_std_info.googleSiteArrayList.add(nsdev_site);

				}
				_nsdev_std_info.tv_appname_ID = R.id.tv_appname;
				//add title
				_nsdev_std_info._app_name_string_ID = R.string.app_name;
				_nsdev_std_info._copyright_string_ID = R.string.copyright;

				_nsdev_std_info._btn_menu_ID = R.id.btn_menu;

				_nsdev_std_info._helpActivity = HelpActivity.class;

				//終了時の確認メッセージを表示しない
				_nsdev_std_info._finishNoMessage = true;

				PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info, this);

			}
			// super.onCreate runs only after all the settings above are stored. Moving it earlier
			// would run the base class onCreate before those fields are set.
			super.onCreate(savedInstanceState);
			//****************************************************************
			//add ad end
			//****************************************************************

			PgCommon.setPrefShared(this);

			initStrings();

			// Must come before setEventsData and setData, which use lv_events and lv_absence and
			// would hit null fields otherwise.
			initView();

			setEventsData();
			setData();
		}

	}

	private ListView lv_events;

	private ListView lv_absence;

	private Button btn_send;

	/**
	 * 初期化
	 */
	private void initView() {
		lv_events = (ListView) findViewById(R.id.lv_events);

		lv_absence = (ListView) findViewById(R.id.lv_absence);

		btn_send = (Button) findViewById(R.id.btn_send);
		PgCommon.setSendButtonIcon(btn_send);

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
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	// 送信ボタン押下時の処理
	public void SendOnClick(View v) {

		// Builds one message from the absentee rows and passes it to PgCommon.sendShareData, with
		// this activity as both activity and context.
		PgCommon.ShareInfo shareInfo = new PgCommon.ShareInfo();

		String sMsg = PgCommon.PgInfo.send_abstention_Top_string + "\n";

		PgCommon_DB.DB_DataListInfo dataListInfo;
		// Uses the same query arguments as setData, so the sent list matches the
		// one on screen.
		dataListInfo = PgCommon_DB.DB_getPersonalNameDataList(0, 0, PgCommonConstants.AbstentionStyle.Style_On);

		int iIndex;
		// bFlg is false only for the first row, so the first event name is always printed. A later
		// row prints its event name, after a blank line, only when that name differs from the
		// previous row's. Example: rows for events A, A, B give "A", two name lines, a blank line,
		// "B" and one name line. Only adjacent rows are grouped, so the result depends on the
		// order the query returns.
		boolean bFlg = false;
		String sDefault = "";
		for (iIndex = 0; iIndex < dataListInfo.dbPersonalNameDataInfoArrayList
				.size(); iIndex++) {

			PgCommon_DB.DB_PersonalNameDataInfo dbPersonalNameDataInfo = dataListInfo.dbPersonalNameDataInfoArrayList
					.get(iIndex);

			// 大会名が変わったときだけ大会名を出力
			if (bFlg == false) {
				sMsg += dbPersonalNameDataInfo.eventDataInfo.sName + "\n";
			} else {
				if (Nsdev_stdCommon.NSDStr.isEqual(sDefault,
						dbPersonalNameDataInfo.eventDataInfo.sName) == false) {
					sMsg += "\n" + dbPersonalNameDataInfo.eventDataInfo.sName
							+ "\n";
				}
			}
			// Each person line has the form name(belongs name).
			sMsg += "" + dbPersonalNameDataInfo.sName + "("
					+ dbPersonalNameDataInfo.belongsDataInfo.sName + ")";
			sMsg += "\n";
			bFlg = true;
			sDefault = dbPersonalNameDataInfo.eventDataInfo.sName;

		}

		// With no absent rows, the message is the top text, a blank line and the bottom text.
		sMsg = sMsg + "\n" + PgCommon.PgInfo.send_abstention_Bottom_string;

		shareInfo.activity = this;
		shareInfo.context = this;
		shareInfo.iSendAppNo = PgCommon.PgInfo.iSendAppNo;
		shareInfo.Subject = PgCommon.PgInfo.send_abstention_Subject;
		shareInfo.sMsg = sMsg;

		PgCommon.sendShareData(shareInfo);
	}

	// 大会リスト設定
	private void setEventsData() {

		// Makes one Events_InflaterData for each event returned and installs a new adapter.
		// onClick_delete later casts and refreshes this adapter.
		long lStartID = 0;
		ArrayList<PgCommon_DB.DB_EventDataInfo> dbEventsDataInfoArrayList
				= PgCommon_DB.DB_getEventDataList(lStartID, "");

		final ArrayList<Events_InflaterData> inflaterList = new ArrayList<Events_InflaterData>();

		for (int iIndex = 0; iIndex < dbEventsDataInfoArrayList.size(); iIndex++) {

			PgCommon_DB.DB_EventDataInfo eventsDataInfo = dbEventsDataInfoArrayList.get(iIndex);

			//リストに追加
			Events_InflaterData iData = new Events_InflaterData();

			iData.setEventDataInfo(eventsDataInfo);
			iData.stateInfo = new Events_InflaterData.StateInfo() {
				@Override
				public void onClick(View view, int index){
					// Every click on an event row stores its index and resets iSelectCsvIndex to
					// -1, even when the row clicked is the event already selected.
					PgCommon.PgInfo.iSelectEventsIndex = index;
					// 大会変更時はcsvlistの選択をクリア
					PgCommon.PgInfo.iSelectCsvIndex = -1;
				}

				// 選択した名前を欠席にする
				@Override
				public void onClick_SelectName(PgCommon_DB.DB_PersonalNameDataInfo personalNameDataInfo)
				{
					// Only iAbstention, the single column named in dbColumnName, is passed for the
					// update. Afterwards setData rebuilds the absentee list, while the event list
					// is left as it is.
					PgCommon_DB.DB_PersonalDataInfo personalDataInfo = new PgCommon_DB.DB_PersonalDataInfo();

					personalDataInfo.iAbstention = PgCommonConstants.AbstentionStyle.Style_On; //欠席

					ArrayList<String> dbColumnName = new ArrayList<String>();

					dbColumnName.add("iAbstention");

					//変更箇所の設定
					PgCommon_DB.DB_upDate_PersonalDataInfo
							(personalNameDataInfo._id, personalDataInfo, dbColumnName);

					setData();
				}
			};

			inflaterList.add(iData);
		}

		Events_InflaterListAdapter inflaterListAdapter = new Events_InflaterListAdapter(this, inflaterList);

		lv_events.setAdapter(inflaterListAdapter);
		lv_events.setSelection(0);
	}

	// 欠席者リスト設定
	private void setData() {

		// Rebuilds the absentee list on every call. It queries with the same arguments as
		// SendOnClick, gives each row its own callbacks, and installs a new adapter that replaces
		// the previous one.
		PgCommon_DB.DB_DataListInfo dataListInfo;

		dataListInfo =
				PgCommon_DB.DB_getPersonalNameDataList(0, 0, PgCommonConstants.AbstentionStyle.Style_On);

		int iIndex;

		final ArrayList<Abstention_InflaterData> inflaterList = new ArrayList<Abstention_InflaterData>();

		for (iIndex = 0; iIndex < dataListInfo.dbPersonalNameDataInfoArrayList.size(); iIndex++) {

			PgCommon_DB.DB_PersonalNameDataInfo dbPersonalNameData =
					dataListInfo.dbPersonalNameDataInfoArrayList.get(iIndex);

			//リストに追加
			Abstention_InflaterData iData = new Abstention_InflaterData();

			//Inflaterクラスで必要な情報を設定
			iData.setPersonalNameDataInfo(dbPersonalNameData);

			iData.stateInfo = new Abstention_InflaterData.StateInfo() {

				// A click on an absentee row only records the row index and does not change the
				// database.
				@Override
				public void onClick(View view, int index) {
					// 選択行の変更
					PgCommon.PgInfo.iSelectCsvIndex = index;
				}

				// personalDataId is the personal data id. The handler clears that person's absence,
				// rebuilds this list and redraws the event list without rebuilding it.
				@Override
				public void onClick_delete(long personalDataId) {
					//-----------------------------------------------------------
					//DB上の欠席を解除
					//-----------------------------------------------------------

					PgCommon_DB.DB_PersonalDataInfo personalDataInfo = new PgCommon_DB.DB_PersonalDataInfo();

					// Style_Off is passed for iAbstention only, the single column named in
					// dbColumnName.
					personalDataInfo.iAbstention = PgCommonConstants.AbstentionStyle.Style_Off; //出席

					ArrayList<String> dbColumnName = new ArrayList<String>();

					dbColumnName.add("iAbstention");

					//変更箇所の設定
					PgCommon_DB.DB_upDate_PersonalDataInfo(personalDataId, personalDataInfo, dbColumnName);

					//list表示の更新
					setData();

					//大会表示の更新
					Events_InflaterListAdapter adapter =
							(Events_InflaterListAdapter) lv_events.getAdapter();
					// The cast depends on lv_events still holding the Events_InflaterListAdapter
					// that setEventsData installed.
					adapter.notifyDataSetChanged();
				}

			};

			inflaterList.add(iData);

		}

		Abstention_InflaterListAdapter inflaterListAdapter
				= new Abstention_InflaterListAdapter(this, inflaterList);

		lv_absence.setAdapter(inflaterListAdapter);
	}

	//メニュー設定 
	public void setMenu(Menu menu){
		// Used for both the context menu and the options menu. onPrepareOptionsMenu calls it each
		// time the options menu is about to be shown, before super.
		PgCommonMenu.setMenu(this, menu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		setMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		setMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onContextMenuClosed(Menu menu){
	}

	/**
	 * メニュー項目が選択された時の処理
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// This branch does not return, so PgCommonMenu and super still receive this
		// item after the dialog is shown.
		if (item.getItemId() == R.id.menu_absence_all_clear) {
				// show() does not wait for an answer. The database changes only in the OK
				// listener, and the null Cancel listener just closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// タイトルを設定
				builder.setTitle(getString(R.string.menu_absence_all_clear));
				// メッセージを設定
				builder.setMessage(getString(R.string.delete_absence_list_all));
				// OK ボタンのリスナー
				builder.setPositiveButton(getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						//---------------------------------------
						//全員の欠席をクリア
						//---------------------------------------
						{
							// Uses the update for all records instead of a single id. Then both
							// lists are rebuilt, the event list first, and the dialog is closed.
							PgCommon_DB.DB_PersonalDataInfo personalDataInfo
									= new PgCommon_DB.DB_PersonalDataInfo();

							personalDataInfo.iAbstention = PgCommonConstants.AbstentionStyle.Style_Off; //出席

							ArrayList<String> dbColumnName = new ArrayList<String>();

							dbColumnName.add("iAbstention");

							//変更箇所の設定
							PgCommon_DB.DB_upDateAll_PersonalDataInfo
									(personalDataInfo, dbColumnName);
						}
						//大会表示の更新
						setEventsData();

						// リストを作り直す
						setData();

						dialog.cancel();
					}
				});
				// Cancel ボタンのリスナー
				builder.setNegativeButton(getString(R.string.msg_cancel), null);

				// AlertDialog 生成
				AlertDialog dialog = builder.create();
				// 表示
				dialog.show();
		}
		PgCommonMenu.onOptionsItemSelected(this, this, item, null);
		return super.onOptionsItemSelected(item);
	}

	private void Debug_Toast(String string) {
		// The toast appears only when BuildConfig.bDEBUG is true.
		if (BuildConfig.bDEBUG == true) {
			Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 文字列初期化
	 */
	private void initStrings() {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}


}
