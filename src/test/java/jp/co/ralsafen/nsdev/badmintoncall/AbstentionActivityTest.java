/*
 * Robolectric tests of the absence screen. Each test starts from fresh settings and the shared
 * test data, and marks players absent straight through the app's database code. It then opens the
 * screen the way the main screen's menu does, so absences set before open() appear in the first
 * load. Rows are read after a forced layout, and counts come from the adapters. Dialogs are taken
 * as the latest one shown and driven by their items or buttons; the main looper is idled after
 * each change so posted list updates run before the asserts.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * The abstention jobs A1-A6 on the screen the main screen's menu opens, then the rules they rest on.
 * Events sort by name: 0 女子シングルス (WS), 1 男子シングルス (MS). Teams sort 緑ヶ丘高校, 若葉クラブ, 青葉クラブ.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstentionActivityTest {
	private MainActivity main;
	private AbstentionActivity screen;

	@Before
	public void setUp() {
		// PgInfo is static and lives across tests in the same run, so it is replaced before the
		// data is loaded.
		PgCommon.PgInfo = new PgCommon.PgInfoC();
		TestData.load(RuntimeEnvironment.getApplication());
	}

	/** The main screen's menu item opens the screen; it is started with that intent. */
	private void open() {
		// setup() runs the main screen through create, start and resume.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu(main, R.string.menu_attendance);
		// The screen is built from the intent the menu started, so its extras reach it as they do
		// in the app.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AbstentionActivity.class.getName(), intent.getComponent().getClassName());
		screen = Robolectric.buildActivity(AbstentionActivity.class, intent).setup().get();
	}

	/** Opens the screen's menu with its menu button and picks the item with this title. */
	private static void menu(Activity activity, int title) {
		activity.findViewById(R.id.btn_menu).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = dialog.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			// Items match by their shown text, and a title that is not in the menu fails the test.
			if (items.getItem(i).toString().equals(activity.getString(title))) {
				shadowOf(dialog).clickOnItem(i);
				return;
			}
		}
		throw new AssertionError("no menu item " + activity.getString(title));
	}

	/** Marks a player absent through the app's database code. */
	private static void absent(String name) {
		for (PgCommon_DB.DB_PersonalNameDataInfo p
				: PgCommon_DB.DB_getPersonalNameDataList(0, 0, -1).dbPersonalNameDataInfoArrayList) {
			// Every row with the name is updated; only iAbstention is set on d and named in cols.
			if (p.sName.equals(name)) {
				PgCommon_DB.DB_PersonalDataInfo d = new PgCommon_DB.DB_PersonalDataInfo();
				d.iAbstention = 1;
				ArrayList<String> cols = new ArrayList<String>();
				cols.add("iAbstention");
				PgCommon_DB.DB_upDate_PersonalDataInfo(p._id, d, cols);
			}
		}
	}

	/**
	 * Three absent: in event order WS 田中 (青葉), MS 鈴木 (緑ヶ丘), MS 山田 (青葉); by team or by
	 * name the order differs, so a list not grouped by event shows.
	 */
	private static void absentThree() {
		absent("山田 太郎");
		absent("田中 花子");
		absent("鈴木 三郎");
	}

	private View row(int list, int i) {
		ListView lv = (ListView) screen.findViewById(list);
		// Idling first lets the adapter's posted data land. The list is then laid out at 1080 by
		// 1920, because a list that was never laid out has no child rows. getChildAt counts only
		// rows that fit on screen.
		shadowOf(getMainLooper()).idle();
		lv.measure(0, 0);
		lv.layout(0, 0, 1080, 1920);
		return lv.getChildAt(i);
	}

	private String text(int list, int i) {
		return ((TextView) row(list, i).findViewById(R.id.tv_name)).getText().toString();
	}

	private int count(int list) {
		// The adapter count covers all rows, not only those laid out.
		return ((ListView) screen.findViewById(list)).getAdapter().getCount();
	}

	@Test
	public void a1_eventsShowTheirAbsenceCounts() {
		absentThree();
		open();
		assertEquals(2, count(R.id.lv_events));
		// The title carries the event's absence count: one absent in WS, two in MS.
		assertEquals("女子シングルス (1名欠場)", text(R.id.lv_events, 0));
		assertEquals("男子シングルス (2名欠場)", text(R.id.lv_events, 1));
	}

	@Test
	public void a2_plusPicksTeamThenPlayerAndMarksAbsent() {
		open();
		// Row 1 is MS; its plus button opens the team picker, whose teams are in sorted order.
		row(R.id.lv_events, 1).findViewById(R.id.btn_plus).performClick();
		AlertDialog teams = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, teams.getListView().getAdapter().getCount());
		assertEquals("青葉クラブ", teams.getListView().getAdapter().getItem(2));
		shadowOf(teams).clickOnItem(2);
		AlertDialog names = ShadowAlertDialog.getLatestAlertDialog();
		// Only one player of the third team is offered for MS.
		assertEquals(1, names.getListView().getAdapter().getCount());
		assertEquals("山田 太郎", names.getListView().getAdapter().getItem(0));
		shadowOf(names).clickOnItem(0);
		shadowOf(getMainLooper()).idle();

		// MS goes from no absences to one, and the absence row reads as event code, name and team
		// in brackets.
		assertEquals("男子シングルス (1名欠場)", text(R.id.lv_events, 1));
		assertEquals(1, count(R.id.lv_absence));
		assertEquals("MS 山田 太郎 (青葉クラブ)", text(R.id.lv_absence, 0));
	}

	@Test
	public void a3_absenceListInEventTeamNameOrder() {
		absentThree();
		open();
		assertEquals(3, count(R.id.lv_absence));
		// Rows sort by event first, then team, then name: the WS row leads, and within MS the team
		// that sorts first comes before the other.
		assertEquals("WS 田中 花子 (青葉クラブ)", text(R.id.lv_absence, 0));
		assertEquals("MS 鈴木 三郎 (緑ヶ丘高校)", text(R.id.lv_absence, 1));
		assertEquals("MS 山田 太郎 (青葉クラブ)", text(R.id.lv_absence, 2));
	}

	@Test
	public void a4_deleteClearsOneAbsenceAfterConfirmation() {
		absent("山田 太郎");
		absent("高橋 桃子");
		open();
		// Row 1 is the MS player because the WS row sorts first; the confirmation quotes the row
		// text.
		row(R.id.lv_absence, 1).findViewById(R.id.btn_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("「MS 山田 太郎 (青葉クラブ)」の欠場を取り消しますか？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();

		assertEquals(1, count(R.id.lv_absence));
		assertEquals("WS 高橋 桃子 (緑ヶ丘高校)", text(R.id.lv_absence, 0));
		// Deleting the single MS absence sets its count back to zero while the WS absence stays.
		assertEquals("男子シングルス (0名欠場)", text(R.id.lv_events, 1));
	}

	@Test
	public void a5_clearAllMenuClearsEveryAbsenceAfterConfirmation() {
		absent("山田 太郎");
		absent("高橋 桃子");
		open();
		// The clear-all item is on the absence screen's own menu.
		menu(screen, R.string.menu_absence_all_clear);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("すべての欠場を取り消しますか？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();

		assertEquals(0, count(R.id.lv_absence));
		assertEquals("女子シングルス (0名欠場)", text(R.id.lv_events, 0));
		assertEquals("男子シングルス (0名欠場)", text(R.id.lv_events, 1));
	}

	@Test
	public void cancelLeavesTheAbsences() {
		absent("山田 太郎");
		absent("高橋 桃子");
		open();
		row(R.id.lv_absence, 0).findViewById(R.id.btn_delete).performClick();
		// The negative button on the single delete and on the clear-all confirmation changes
		// nothing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		menu(screen, R.string.menu_absence_all_clear);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();

		assertEquals(2, count(R.id.lv_absence));
		assertEquals("女子シングルス (1名欠場)", text(R.id.lv_events, 0));
		assertEquals("男子シングルス (1名欠場)", text(R.id.lv_events, 1));
	}

	@Test
	public void a6_sendButtonSendsTheListGroupedByEvent() {
		absentThree();
		open();
		Button send = (Button) screen.findViewById(R.id.btn_send);
		// The send button's left drawable is the very icon object of the send app chosen in the
		// settings.
		assertSame(PgCommon.getAppInfo(PgCommon.PgInfo.iSendAppNo).AppIcon, send.getCompoundDrawables()[0]);
		send.performClick();

		Intent chooser = shadowOf(screen).getNextStartedActivity();
		// The send intent is wrapped in a chooser, in its EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("棄権のお知らせ", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		// The text is a header line, then, for each event with absences, its name, one
		// "name(team)" line per player with no space before the bracket, and a blank line. The
		// closing line comes last.
		assertEquals("次の選手は棄権となりました。\n女子シングルス\n田中 花子(青葉クラブ)\n\n"
				+ "男子シングルス\n鈴木 三郎(緑ヶ丘高校)\n山田 太郎(青葉クラブ)\n\nご確認をお願いします。",
				sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * The picker offers only present players, so a team whose players are all absent is left out;
	 * each event counts only its own absences.
	 */
	@Test
	public void pickerOffersPresentPlayersAndCountsGoByEvent() {
		absent("山田 太郎");
		open();
		row(R.id.lv_events, 1).findViewById(R.id.btn_plus).performClick();
		AlertDialog teams = ShadowAlertDialog.getLatestAlertDialog();
		// With its only MS player absent, one team drops out of the picker, leaving two, and the
		// second of them is now index 1.
		assertEquals(2, teams.getListView().getAdapter().getCount());
		assertEquals("若葉クラブ", teams.getListView().getAdapter().getItem(1));
		shadowOf(teams).clickOnItem(1);
		AlertDialog names = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("佐藤 次郎", names.getListView().getAdapter().getItem(0));
		shadowOf(names).clickOnItem(0);
		shadowOf(getMainLooper()).idle();

		// The new absence is counted only under MS, which now has two; WS stays at zero.
		assertEquals("女子シングルス (0名欠場)", text(R.id.lv_events, 0));
		assertEquals("男子シングルス (2名欠場)", text(R.id.lv_events, 1));
	}

	/** With nobody absent the message is the top and bottom text only. */
	@Test
	public void emptyListSendsTopAndBottomOnly() {
		open();
		screen.findViewById(R.id.btn_send).performClick();
		Intent sent = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The header and closing line are joined by one blank line.
		assertEquals("次の選手は棄権となりました。\n\nご確認をお願いします。", sent.getStringExtra(Intent.EXTRA_TEXT));
	}
}
