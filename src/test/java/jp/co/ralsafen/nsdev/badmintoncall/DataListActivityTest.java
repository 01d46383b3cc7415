/*
 * Drives the data screens through Robolectric as a user would. Each test builds the main screen,
 * opens the player list from its menu button, and from there opens the event list, the team list
 * and the edit screen, always building the next screen from the intent the previous one started
 * for a result. Results travel back by hand through back(), which finishes a screen and calls the
 * caller's onActivityResult with the request code stored in the started map, so a screen must be
 * opened through start() before back() can return from it. Helpers read the lists through their
 * visible child views, and idle() drains the main looper after each action so that posted work and
 * dialogs have run before the next assertion.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data jobs D1-D8 and E1-E4, run from the main screen's menu through the real screens, then
 * the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DataListActivityTest {
	/**
	 * The main screen of the current test; players() sets it, and back(main, players) hands the
	 * player list's result to it.
	 */
	private MainActivity main;
	/** the intent and request code each screen was started with, to hand its result back */
	private final Map<Activity, ShadowActivity.IntentForResult> started = new HashMap<Activity, ShadowActivity.IntentForResult>();

	@Before
	public void reset() {
		// PgInfo is static and outlives a test, so each test starts from a new PgInfoC; data is
		// loaded only through players(true).
		PgCommon.PgInfo = new PgCommon.PgInfoC();
	}

	// ---- jobs

	@Test
	public void d1_d8_eventAndTeamListsOpenFromThePlayerList() {
		// players(true) loads TestData, so the lists below count two events, three teams and five
		// players.
		DataListActivity players = players(true);
		DataListActivity events = open(players, R.id.menu_data_events_list);
		// The event list is started with table 0 in iEditDataTable; the player edit screen in d4
		// gets 2.
		assertEquals(0, started.get(events).intent.getIntExtra("iEditDataTable", -1));
		assertEquals("種目一覧", text(events, R.id.tv_appname));
		assertEquals("件数：2", text(events, R.id.tv_datacount));
		// The header row of the flat list; rows() joins each row's visible texts with spaces.
		assertEquals(Arrays.asList("種目 略称"), rows(events, R.id.lv_item_title));
		assertEquals(Arrays.asList("女子シングルス WS", "男子シングルス MS"), rows(events, R.id.lv_item));
		// The event list's result goes back to the player list before the team list is opened from
		// the same menu.
		back(players, events);

		DataListActivity teams = open(players, R.id.menu_data_belongs_list);
		assertEquals("チーム一覧", text(teams, R.id.tv_appname));
		assertEquals("件数：3", text(teams, R.id.tv_datacount));
		assertEquals(Arrays.asList("緑ヶ丘高校", "若葉クラブ", "青葉クラブ"), rows(teams, R.id.lv_item));
		// the list menu leaves out what only the player list has
		assertEquals(Arrays.asList("チームをすべて削除", "ヘルプ", "戻る"), menuItems(teams));
	}

	@Test
	public void d2_playerListSortsGroupedOrFlatAndKeepsOpenedGroups() {
		DataListActivity players = players(true);
		assertEquals("選手一覧", text(players, R.id.tv_appname));
		assertEquals("件数：5", text(players, R.id.tv_datacount));
		// A group row reads event, short name and player count in brackets; its players show only
		// once the group is expanded.
		assertEquals(Arrays.asList("女子シングルス WS (2)", "男子シングルス MS (3)"), rows(players, R.id.Elv_item));
		// Group 1 is the last group, so its three players follow both group rows.
		expand(players, 1);
		assertEquals(Arrays.asList("女子シングルス WS (2)", "男子シングルス MS (3)",
				"緑ヶ丘高校 鈴木 三郎", "若葉クラブ 佐藤 次郎", "青葉クラブ 山田 太郎"), rows(players, R.id.Elv_item));

		// Sorting by team regroups the players under teams; only team group 2, 青葉クラブ, is opened
		// here, and no earlier expansion shows in this grouping.
		menu(players, R.id.menu_sort, R.id.menu_sort_belongs_name);
		expand(players, 2);
		assertEquals(Arrays.asList("緑ヶ丘高校 (2)", "若葉クラブ (1)", "青葉クラブ (2)",
				"女子シングルス WS 田中 花子", "男子シングルス MS 山田 太郎"), rows(players, R.id.Elv_item));
		// The sort item's title carries the current order in brackets; it is the third menu item.
		assertEquals("並び順 [チーム順]", menuItems(players).get(2));

		// Sorting by player name hides the grouped list, so rows() returns nothing for it, and
		// shows the flat list with its four-column header.
		menu(players, R.id.menu_sort, R.id.menu_sort_parsonal_name);
		assertEquals(View.GONE, players.findViewById(R.id.Elv_item).getVisibility());
		assertEquals(Arrays.asList("選手名 種目 略称 チーム"), rows(players, R.id.lv_item_title));
		assertEquals(Arrays.asList("佐藤 次郎 男子シングルス MS 若葉クラブ", "山田 太郎 男子シングルス MS 青葉クラブ",
				"田中 花子 女子シングルス WS 青葉クラブ", "鈴木 三郎 男子シングルス MS 緑ヶ丘高校",
				"高橋 桃子 女子シングルス WS 緑ヶ丘高校"), rows(players, R.id.lv_item));
		// The choice is saved as iSortStyle in the app's preferences; player-name order is stored
		// as 2.
		assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.Preferences), 0).getInt("iSortStyle", -1));

		// back to the event grouping: the group opened before opens again
		menu(players, R.id.menu_sort, R.id.menu_sort_event_name);
		// Group 1 was opened before the team and name orders, and it is open again now that the
		// event grouping is back.
		assertEquals(Arrays.asList("女子シングルス WS (2)", "男子シングルス MS (3)",
				"緑ヶ丘高校 鈴木 三郎", "若葉クラブ 佐藤 次郎", "青葉クラブ 山田 太郎"), rows(players, R.id.Elv_item));
	}

	@Test
	public void d3_tappingARowSelectsItAndEnablesEditAndDelete() {
		DataListActivity players = players(true);
		// Nothing is selected when the list opens, so edit and delete are off.
		assertFalse(players.findViewById(R.id.btn_edit).isEnabled());
		assertFalse(players.findViewById(R.id.btn_delete).isEnabled());
		// tapChild opens group 0 if it is closed and clicks its second player.
		tapChild(players, 0, 1);
		assertTrue(players.findViewById(R.id.btn_edit).isEnabled());
		assertTrue(players.findViewById(R.id.btn_delete).isEnabled());

		DataListActivity teams = open(players, R.id.menu_data_belongs_list);
		assertFalse(teams.findViewById(R.id.btn_edit).isEnabled());
		// A flat-list row is selected by clicking its tv_item_1 text view, as tapRow does.
		tapRow(teams, 2);
		assertTrue(teams.findViewById(R.id.btn_delete).isEnabled());
	}

	@Test
	public void d4_e3_addSavesAPlayerAndTheListShowsIt() {
		DataListActivity players = players(true);
		// Add starts the edit screen for a result; start() checks that the class is
		// editDataActivity.
		players.findViewById(R.id.btn_add).performClick();
		editDataActivity edit = start(editDataActivity.class, players);
		assertEquals(2, started.get(edit).intent.getIntExtra("iEditDataTable", -1));
		assertEquals("選手の編集", text(edit, R.id.tv_appname));
		// The short-name row ll_nameR is hidden for the player table.
		assertEquals(View.GONE, edit.findViewById(R.id.ll_nameR).getVisibility());
		choose(edit, R.id.sp_event, "女子シングルス");
		choose(edit, R.id.sp_belongs, "若葉クラブ");
		type(edit, R.id.et_name, "伊藤 葵");
		// OK finishes the edit screen, so back() skips the back key and only hands over the
		// result.
		edit.findViewById(R.id.btn_ok).performClick();
		back(players, edit);

		assertEquals("件数：6", text(players, R.id.tv_datacount));
		expand(players, 0);
		// The new player shows under women's singles, among its other players in team-name order,
		// and the group count rises to 3.
		assertEquals(Arrays.asList("女子シングルス WS (3)", "緑ヶ丘高校 高橋 桃子", "若葉クラブ 伊藤 葵",
				"青葉クラブ 田中 花子", "男子シングルス MS (3)"), rows(players, R.id.Elv_item));
	}

	@Test
	public void d5_e1_editFromALongPressSavesAnEvent() {
		DataListActivity events = open(players(true), R.id.menu_data_events_list);
		// A long press on the second event row, 男子シングルス, opens a choice dialog whose item 0 starts
		// the edit screen.
		longPress(((ViewGroup) events.findViewById(R.id.lv_item)).getChildAt(1));
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choice).clickOnItem(0);
		editDataActivity edit = start(editDataActivity.class, events);
		assertEquals("種目の編集", text(edit, R.id.tv_appname));
		assertEquals("男子シングルス", text(edit, R.id.et_name));
		assertEquals("MS", text(edit, R.id.et_nameR));
		type(edit, R.id.et_name, "男子ダブルス");
		type(edit, R.id.et_nameR, "MD");
		edit.findViewById(R.id.btn_ok).performClick();
		back(events, edit);
		assertEquals(Arrays.asList("女子シングルス WS", "男子ダブルス MD"), rows(events, R.id.lv_item));
	}

	@Test
	public void d5_e2_d8_editATeamShowsInThePlayerListAndOnTheMainScreen() {
		DataListActivity players = players(true);
		DataListActivity teams = open(players, R.id.menu_data_belongs_list);
		// Row 1 of the team list is 若葉クラブ, the name the edit screen then shows.
		tapRow(teams, 1);
		teams.findViewById(R.id.btn_edit).performClick();
		editDataActivity edit = start(editDataActivity.class, teams);
		assertEquals("チームの編集", text(edit, R.id.tv_appname));
		// For a team the event row ll_event is hidden.
		assertEquals(View.GONE, edit.findViewById(R.id.ll_event).getVisibility());
		assertEquals("若葉クラブ", text(edit, R.id.et_name));
		type(edit, R.id.et_name, "若竹クラブ");
		edit.findViewById(R.id.btn_ok).performClick();
		back(teams, edit);
		assertEquals(Arrays.asList("緑ヶ丘高校", "若竹クラブ", "青葉クラブ"), rows(teams, R.id.lv_item));

		back(players, teams);
		expand(players, 1);
		// The player list rebuilds from the database once it gets the team list's result, so the
		// player shows under the new team name.
		assertTrue(rows(players, R.id.Elv_item).contains("若竹クラブ 佐藤 次郎"));

		// the main screen's team list follows
		back(main, players);
		// A changed list returns RESULT_OK, and the main screen rebuilds the team lists of its
		// events, which is why the old name is gone there.
		assertEquals(Activity.RESULT_OK, shadowOf(players).getResultCode());
		List<String> teamNames = new ArrayList<String>();
		for (PgCommon.EventDataInfo event : PgCommon.PgInfo.eventDataInfoArrayList) {
			for (PgCommon.BelongsDataInfo team : event.belongsDataInfoArrayList) {
				teamNames.add(team.sName);
			}
		}
		assertTrue(teamNames.contains("若竹クラブ"));
		assertFalse(teamNames.contains("若葉クラブ"));
	}

	@Test
	public void d6_deleteOnePlayerAfterTheConfirmation() {
		DataListActivity players = players(true);
		expand(players, 1);
		// Group 1 is men's singles; child 2 is 山田 太郎 of 青葉クラブ, whose event, team and name the
		// confirmation quotes.
		tapChild(players, 1, 2);
		players.findViewById(R.id.btn_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("次のデータを削除しますか？\n\n男子シングルス\n青葉クラブ 山田 太郎",
				shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// idle() lets the deletion and the list refresh finish before the count is read.
		idle();
		assertEquals("件数：4", text(players, R.id.tv_datacount));
		// The deleted player was the selection, so delete is off again.
		assertFalse(players.findViewById(R.id.btn_delete).isEnabled());
		assertEquals(Arrays.asList("女子シングルス WS (2)", "男子シングルス MS (2)",
				"緑ヶ丘高校 鈴木 三郎", "若葉クラブ 佐藤 次郎"), rows(players, R.id.Elv_item));
	}

	@Test
	public void d7_deleteAWholeTableAfterTheConfirmation() {
		DataListActivity players = players(true);
		menu(players, R.id.menu_data_all_delete);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("すべての選手を削除しますか？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("件数：0", text(players, R.id.tv_datacount));
		// With the table empty, the bulk-delete item, fourth in the menu, is shown as disabled.
		assertEquals("選手をすべて削除 (off)", menuItems(players).get(3));

		// All events can go now only because no player uses them any more.
		DataListActivity events = open(players, R.id.menu_data_events_list);
		menu(events, R.id.menu_data_all_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("件数：0", text(events, R.id.tv_datacount));
		assertTrue(rows(events, R.id.lv_item).isEmpty());

		// back on the main screen only the open-match event is left
		back(players, events);
		back(main, players);
		// With every event deleted, the main screen keeps a single event, the one with iStyle 1.
		assertEquals(1, PgCommon.PgInfo.eventDataInfoArrayList.size());
		assertEquals(1, PgCommon.PgInfo.eventDataInfoArrayList.get(0).iStyle);
	}

	@Test
	public void e4_cancelLeavesWithoutSaving() {
		DataListActivity events = open(players(true), R.id.menu_data_events_list);
		tapRow(events, 0);
		events.findViewById(R.id.btn_edit).performClick();
		editDataActivity edit = start(editDataActivity.class, events);
		type(edit, R.id.et_name, "混合ダブルス");
		edit.findViewById(R.id.btn_Cancel).performClick();
		// Cancel finishes the screen with RESULT_CANCELED, so back() only passes that result on
		// and the list keeps its names.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
		back(events, edit);
		assertEquals(Arrays.asList("女子シングルス WS", "男子シングルス MS"), rows(events, R.id.lv_item));
	}

	// ---- rules

	@Test
	public void addingAPlayerIsRefusedWithoutEventsOrTeams() {
		// players(false) skips TestData, so there are no events and no teams.
		DataListActivity players = players(false);
		players.findViewById(R.id.btn_add).performClick();
		assertEquals("種目が登録されていません。先に種目を登録してください。", ShadowToast.getTextOfLatestToast());
		// The refusal starts no screen, so no started intent is waiting.
		assertNull(shadowOf(players).getNextStartedActivityForResult());

		PgCommon_DB.DB_EventDataInfo event = new PgCommon_DB.DB_EventDataInfo();
		event.sName = "男子シングルス";
		// The event is written straight to the database; the next press gets past the event check
		// and stops at the team check.
		PgCommon_DB.DB_addData_Event(event);
		players.findViewById(R.id.btn_add).performClick();
		assertEquals("チームが登録されていません。先にチームを登録してください。", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(players).getNextStartedActivityForResult());
	}

	@Test
	public void eventsAndTeamsInUseAreNotDeleted() {
		DataListActivity players = players(true);
		PgCommon_DB.DB_BelongsDataInfo free = new PgCommon_DB.DB_BelongsDataInfo();
		free.sName = "未所属";
		// A team no player uses, written straight to the database; the final list shows that it is
		// row 0 of the team list.
		PgCommon_DB.DB_addData_Belongs(free);

		DataListActivity events = open(players, R.id.menu_data_events_list);
		tapRow(events, 0);
		events.findViewById(R.id.btn_delete).performClick();
		assertEquals("選手データで使われているため削除できません。", ShadowToast.getTextOfLatestToast());
		// An event in use gets a toast and no confirmation dialog.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		menu(events, R.id.menu_data_all_delete);
		// Bulk delete is refused the same way, which makes the second toast, and the count stays
		// 2.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("件数：2", text(events, R.id.tv_datacount));
		back(players, events);

		DataListActivity teams = open(players, R.id.menu_data_belongs_list);
		tapRow(teams, 1);
		teams.findViewById(R.id.btn_delete).performClick();
		// Row 1, 若葉クラブ, is used by a player: the third toast.
		assertEquals(3, ShadowToast.shownToastCount());
		menu(teams, R.id.menu_data_all_delete);
		assertEquals(4, ShadowToast.shownToastCount());
		// a team no player uses goes after the confirmation
		tapRow(teams, 0);
		teams.findViewById(R.id.btn_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Arrays.asList("緑ヶ丘高校", "若葉クラブ", "青葉クラブ"), rows(teams, R.id.lv_item));
	}

	@Test
	public void editRefusesAnEmptyOrTakenNameAndStays() {
		DataListActivity players = players(true);
		DataListActivity events = open(players, R.id.menu_data_events_list);
		events.findViewById(R.id.btn_add).performClick();
		editDataActivity edit = start(editDataActivity.class, events);
		// OK with an empty name shows a toast and the screen stays open.
		edit.findViewById(R.id.btn_ok).performClick();
		assertEquals("名前を入力してください。", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		// 女子シングルス is already an event, so the new event is refused.
		type(edit, R.id.et_name, "女子シングルス");
		edit.findViewById(R.id.btn_ok).performClick();
		assertEquals("同じ名前のデータがすでにあります。", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		back(players, events);

		// another team's name is taken; a team may keep its own
		DataListActivity teams = open(players, R.id.menu_data_belongs_list);
		// Row 0 is 緑ヶ丘高校; taking 青葉クラブ clashes, keeping its own name is accepted and finishes the
		// screen.
		tapRow(teams, 0);
		teams.findViewById(R.id.btn_edit).performClick();
		edit = start(editDataActivity.class, teams);
		type(edit, R.id.et_name, "青葉クラブ");
		edit.findViewById(R.id.btn_ok).performClick();
		assertFalse(edit.isFinishing());
		type(edit, R.id.et_name, "緑ヶ丘高校");
		edit.findViewById(R.id.btn_ok).performClick();
		assertTrue(edit.isFinishing());
		back(players, teams);

		// a player's name is taken only within the same event and team
		tapChild(players, 1, 0);
		players.findViewById(R.id.btn_edit).performClick();
		edit = start(editDataActivity.class, players);
		assertEquals("鈴木 三郎", text(edit, R.id.et_name));
		assertEquals("緑ヶ丘高校", ((Spinner) edit.findViewById(R.id.sp_belongs)).getSelectedItem().toString());
		choose(edit, R.id.sp_event, "女子シングルス");
		// 高橋 桃子 of 緑ヶ丘高校 already plays women's singles, so this event, team and name are taken.
		type(edit, R.id.et_name, "高橋 桃子");
		edit.findViewById(R.id.btn_ok).performClick();
		assertFalse(edit.isFinishing());
		// With 青葉クラブ the three together are new, so the edit is saved.
		choose(edit, R.id.sp_belongs, "青葉クラブ");
		edit.findViewById(R.id.btn_ok).performClick();
		assertTrue(edit.isFinishing());
		back(players, edit);
		expand(players, 0);
		assertTrue(rows(players, R.id.Elv_item).contains("青葉クラブ 高橋 桃子"));
		// The edit moved an existing player, so the count stays 5.
		assertEquals("件数：5", text(players, R.id.tv_datacount));
	}

	// the options menu is made once and prepared at each opening: bulk delete follows the list both ways
	@Test
	public void bulkDeleteInTheOptionsMenuFollowsTheList() {
		// optionsMenu() opens the real options menu with the menu key; with no data its
		// bulk-delete item is disabled.
		DataListActivity events = open(players(false), R.id.menu_data_events_list);
		assertFalse(optionsMenu(events).findItem(R.id.menu_data_all_delete).isEnabled());
		events.findViewById(R.id.btn_add).performClick();
		editDataActivity edit = start(editDataActivity.class, events);
		type(edit, R.id.et_name, "男子シングルス");
		edit.findViewById(R.id.btn_ok).performClick();
		back(events, edit);
		assertEquals("件数：1", text(events, R.id.tv_datacount));
		// The same menu object, prepared again at this opening, now enables bulk delete.
		assertTrue(optionsMenu(events).findItem(R.id.menu_data_all_delete).isEnabled());
	}

	// an opened group stays open when the list is made again with a new group before it
	@Test
	public void anOpenedGroupStaysOpenWhenAGroupComesBeforeIt() {
		DataListActivity players = players(true);
		PgCommon_DB.DB_EventDataInfo event = new PgCommon_DB.DB_EventDataInfo();
		event.sName = "一般男子";
		// 一般男子 sorts before the other events, so once it has a player it becomes group 0 and men's
		// singles, opened next as group 1, moves to group 2.
		PgCommon_DB.DB_addData_Event(event);
		expand(players, 1);
		players.findViewById(R.id.btn_add).performClick();
		editDataActivity edit = start(editDataActivity.class, players);
		// Only the event is chosen; the team spinner keeps its first selection.
		choose(edit, R.id.sp_event, "一般男子");
		type(edit, R.id.et_name, "伊藤 葵");
		edit.findViewById(R.id.btn_ok).performClick();
		back(players, edit);

		ExpandableListView list = players.findViewById(R.id.Elv_item);
		assertFalse(list.isGroupExpanded(0));
		assertFalse(list.isGroupExpanded(1));
		// The open state followed the men's singles group to its new place instead of staying with
		// position 1.
		assertTrue(list.isGroupExpanded(2));
		assertEquals("男子シングルス MS (3)", rows(players, R.id.Elv_item).get(2));
	}

	// a database from an older version gains the fields it lacks, with their indexes, when the app starts
	@Test
	public void anOlderDatabaseGainsItsNewFieldsAtStart() {
		// A version-1 database file is written before any screen starts, so the app opens it as an
		// older version at start.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("datainfo.db"), null);
		old.execSQL("CREATE TABLE event(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, sName TEXT, sNameR TEXT)");
		old.execSQL("CREATE INDEX index_sName000 on event(sName)");
		// The team table has only _id, so saving a team's name works only after the app adds the
		// missing fields.
		old.execSQL("CREATE TABLE belongs(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
		old.execSQL("CREATE TABLE personal(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id_event INTEGER default 0, "
				+ "id_Belongs INTEGER default 0, sName TEXT, iAbstention INTEGER default 0)");
		old.execSQL("INSERT INTO event(sName, sNameR) VALUES('男子シングルス', 'MS')");
		old.setVersion(1);
		old.close();

		DataListActivity teams = open(players(false), R.id.menu_data_belongs_list);
		teams.findViewById(R.id.btn_add).performClick();
		editDataActivity edit = start(editDataActivity.class, teams);
		type(edit, R.id.et_name, "青葉クラブ");
		edit.findViewById(R.id.btn_ok).performClick();
		back(teams, edit);
		assertEquals(Arrays.asList("青葉クラブ"), rows(teams, R.id.lv_item));
		// The event row written into the old file is still read after the upgrade.
		assertEquals("男子シングルス", PgCommon_DB.DB_getEventDataList(0, "").get(0).sName);
	}

	@Test
	public void browsingOnlyReportsNoChange() {
		DataListActivity players = players(true);
		DataListActivity events = open(players, R.id.menu_data_events_list);
		back(players, events);
		// Only viewing a list leaves the result at RESULT_CANCELED, both for the event list and
		// for the player list.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(events).getResultCode());
		menu(players, R.id.menu_ret);
		assertTrue(players.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(players).getResultCode());
	}

	// ---- helpers

	/** The main screen, then the player list from its menu. */
	private DataListActivity players(boolean withData) {
		if (withData) {
			// TestData is loaded before the main screen is built, so the main screen reads it too.
			TestData.load(RuntimeEnvironment.getApplication());
		}
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu(main, R.id.menu_datalist);
		return start(DataListActivity.class, main);
	}

	private DataListActivity open(DataListActivity from, int menuId) {
		menu(from, menuId);
		return start(DataListActivity.class, from);
	}

	/**
	 * Builds the screen from the intent its caller started, after checking the class, and stores
	 * that intent and request code for back().
	 */
	private <T extends Activity> T start(Class<T> type, Activity from) {
		ShadowActivity.IntentForResult intent = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), intent.intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent.intent).setup().get();
		started.put(activity, intent);
		return activity;
	}

	/** Leaves a screen (back key unless it already finished) and hands its result to the caller. */
	private void back(Activity to, Activity from) {
		// A screen that finished itself, as after OK or Cancel, is not sent the back key again.
		if (!from.isFinishing()) {
			from.onBackPressed();
		}
		assertTrue(from.isFinishing());
		// (receiveResult looks the request code up by the intent, and the lists' intents look alike)
		shadowOf(to).callOnActivityResult(started.get(from).requestCode, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		idle();
	}

	/** Opens the screen's menu with its menu button and picks the items along the path. */
	private static void menu(Activity activity, int... path) {
		activity.findViewById(R.id.btn_menu).performClick();
		idle();
		for (int id : path) {
			// Each step reads the dialog on top, so an item that opens a submenu makes the next id
			// be looked up in that submenu.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			ListAdapter adapter = dialog.getListView().getAdapter();
			int i = 0;
			while (((MenuItem) adapter.getItem(i)).getItemId() != id) {
				i++;
			}
			shadowOf(dialog).clickOnItem(i);
			idle();
		}
	}

	/** The options menu as the menu key opened it (made once, then prepared at each opening); closed again. */
	private static Menu optionsMenu(Activity activity) {
		// Key down and up of the menu key open the options panel as a device key would, which
		// makes and prepares its menu.
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		idle();
		// The panel state holding the menu is fetched through the window's getPanelState, with
		// false so that no new state is made.
		Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
				ReflectionHelpers.ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL),
				ReflectionHelpers.ClassParameter.from(boolean.class, false));
		// The panel is closed again; the returned Menu keeps the state it was prepared with.
		activity.closeOptionsMenu();
		idle();
		return ReflectionHelpers.getField(panel, "menu");
	}

	/** The items of the screen's menu as its menu button shows them. */
	private static List<String> menuItems(Activity activity) {
		// With no path, menu() only opens the dialog whose items are read below.
		menu(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
			MenuItem item = (MenuItem) dialog.getListView().getAdapter().getItem(i);
			items.add(item.getTitle() + (item.isEnabled() ? "" : " (off)"));
		}
		// The dialog is closed so the screen is left as it was before the read.
		dialog.dismiss();
		return items;
	}

	/** Holds a finger on the middle of a view for the long-press time, as a user does. */
	private static void longPress(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The press lands on the middle of the view, in window coordinates, where the root view
		// dispatches it.
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		View root = view.getRootView();
		long down = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// The clock moves past the long-press timeout with the finger down, so the long-press
		// callback runs before the finger is lifted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		// The lift keeps the press's down time, so both events form one gesture.
		root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private static void expand(Activity activity, int group) {
		((ExpandableListView) activity.findViewById(R.id.Elv_item)).expandGroup(group);
		idle();
	}

	private static void tapRow(Activity activity, int row) {
		((ViewGroup) activity.findViewById(R.id.lv_item)).getChildAt(row).findViewById(R.id.tv_item_1).performClick();
		idle();
	}

	/** Taps a player of an opened group in the grouped list. */
	private static void tapChild(Activity activity, int group, int child) {
		ExpandableListView list = activity.findViewById(R.id.Elv_item);
		if (!list.isGroupExpanded(group)) {
			expand(activity, group);
		}
		// The packed group/child position is turned into a flat list position, then into a child
		// view index by subtracting the first visible position.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
		idle();
	}

	private static void choose(Activity activity, int spinnerId, String name) {
		Spinner spinner = activity.findViewById(spinnerId);
		// Every match is selected in turn, so the last one wins; with no match the selection
		// stays.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(name)) {
				spinner.setSelection(i);
			}
		}
		idle();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** What each shown row of a list reads, its visible texts joined by spaces. */
	private static List<String> rows(Activity activity, int listId) {
		AbsListView list = activity.findViewById(listId);
		List<String> rows = new ArrayList<String>();
		// A hidden list gives no rows, which is how d2 sees that the grouped list has gone.
		if (list.getVisibility() != View.VISIBLE) {
			return rows;
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder row = new StringBuilder();
			texts(list.getChildAt(i), row);
			rows.add(row.toString().trim());
		}
		return rows;
	}

	private static void texts(View view, StringBuilder out) {
		// Hidden views and empty texts add nothing, so blank or hidden columns leave no extra
		// spaces; rows() trims the last one.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append(' ');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/**
	 * Runs the tasks already due on the main looper without moving the clock; longPress moves it
	 * on its own.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
