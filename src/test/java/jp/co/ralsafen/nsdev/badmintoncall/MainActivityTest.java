package jp.co.ralsafen.nsdev.badmintoncall;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

/**
 * The main screen's jobs M1-M10, run as a user runs them: start the screen on TestData, click the
 * rows' buttons, the send buttons and the menu button's menu, answer the dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** The nine rows, in screen order. */
	static final int[] ROWS = {R.id.item_event, R.id.item_league, R.id.item_no, R.id.item_match_no,
			R.id.item_belongs1, R.id.item_name1, R.id.item_belongs2, R.id.item_name2, R.id.item_coat};
	static final int EVENT = 0, LEAGUE = 1, NO = 2, MATCH = 3, TEAM1 = 4, NAME1 = 5, TEAM2 = 6, NAME2 = 7, COURT = 8;
	// TestData in the screen's order (event, team, then player name): 女子 before 男子, 緑ヶ丘 before 若葉 before 青葉
	static final String WS = "女子シングルス", MS = "男子シングルス", OPEN = "オープン試合";

	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void setUp() {
		// a new process: the app's static state starts afresh (preferences and database are new per test)
		PgCommon.PgInfo = new PgCommon.PgInfoC();
	}

	void start(boolean bData) {
		if (bData) TestData.load(RuntimeEnvironment.getApplication());
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	View view(int row, int id) { return activity.findViewById(ROWS[row]).findViewById(id); }

	String text(int row) { return ((TextView) view(row, R.id.et_data)).getText().toString(); }

	void type(int row, String s) { ((TextView) view(row, R.id.et_data)).setText(s); }

	/** Taps a row's + the given times; a disabled button takes no tap. */
	void plus(int row, int times) {
		for (int i = 0; i < times; i++) tap(view(row, R.id.btn_plus));
	}

	void minus(int row) { tap(view(row, R.id.btn_minus)); }

	static void tap(View button) { if (button.isEnabled()) button.performClick(); }

	boolean enabled(int row, int id) { return view(row, id).isEnabled(); }

	CheckBox check(int row) { return (CheckBox) view(row, R.id.cb_ok); }

	/** The items of the dialog on top (a list dialog or the menu). */
	static String[] items() {
		ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
		String[] items = new String[list.getCount()];
		for (int i = 0; i < items.length; i++) items[i] = list.getItemAtPosition(i).toString();
		return items;
	}

	/** Taps the item of the dialog on top that starts with the given text. */
	static void pick(String item) {
		String[] items = items();
		for (int i = 0; i < items.length; i++) {
			if (items[i].startsWith(item)) {
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
				shadowOf(getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(item + " not in " + String.join(", ", items));
	}

	/** Opens the screen's menu with its menu button and goes down the given items. */
	void menu(String... path) {
		activity.findViewById(R.id.btn_menu).performClick();
		shadowOf(getMainLooper()).idle();
		for (String item : path) pick(item);
	}

	/** Taps a send button and returns what was sent (the chooser's ACTION_SEND, or the app's own intent). */
	Intent send(int button) {
		activity.findViewById(button).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
			intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		}
		return intent;
	}

	String sentText(int button) { return send(button).getStringExtra(Intent.EXTRA_TEXT); }

	static void install(String sPackage) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = sPackage;
		pm.installPackage(info);
		ComponentName main = new ComponentName(sPackage, sPackage + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	/** Fills the rows as a user would for a call in the women's singles. */
	void fillRows() {
		plus(LEAGUE, 2);    // A, B
		plus(NO, 3);        // 1, 2, 3
		plus(MATCH, 1);     // 1
		plus(TEAM1, 1);     // 緑ヶ丘高校 (its one player fills in)
		plus(TEAM2, 2);     // 緑ヶ丘高校, 青葉クラブ
		plus(COURT, 4);     // 1..4
	}

	// issue 5: the app starts and shows the main screen's rows
	@Test
	public void startShowsTheNineRowsAndTheSendButtons() {
		start(false);
		String[] labels = new String[9];
		for (int i = 0; i < 9; i++) labels[i] = ((TextView) view(i, R.id.tv_name)).getText().toString();
		assertArrayEquals(new String[]{"種目", "リーグ/ブロック", "受付番号", "試合番号", "チーム名1", "選手名1",
				"チーム名2", "選手名2", "コート"}, labels);
		assertEquals("呼出しを送信", ((TextView) activity.findViewById(R.id.btn_send)).getText().toString());
		int[] players = {R.id.btn_send_player_1_wait, R.id.btn_send_player_1_abstention, R.id.btn_send_player_1_triumph,
				R.id.btn_send_player_2_wait, R.id.btn_send_player_2_abstention, R.id.btn_send_player_2_triumph};
		for (int id : players) assertTrue(activity.findViewById(id).isShown());
		// with no data the only event is the open match, and the team rows have nothing to step
		assertEquals(OPEN, text(EVENT));
		assertFalse(enabled(TEAM1, R.id.btn_help));
	}

	// with no event in the database the open match is the only event, and the call goes out for it
	@Test
	public void withNoEventTheCallGoesOutForTheOpenMatch() {
		start(false);
		assertTrue(sentText(R.id.btn_send).startsWith("試合のお呼び出しをします。\n" + OPEN + "\nOP--\n"));
		assertNull(ShadowToast.getLatestToast());
	}

	// M1
	@Test
	public void plusAndMinusStepEachRowAndALongPressRepeats() {
		start(true);
		assertEquals(WS, text(EVENT));
		assertFalse(enabled(EVENT, R.id.btn_minus));
		plus(TEAM1, 1);
		assertEquals("緑ヶ丘高校", text(TEAM1));
		assertEquals("高橋 桃子", text(NAME1));    // the team's only player fills in
		plus(EVENT, 1);
		assertEquals(MS, text(EVENT));
		assertEquals("", text(TEAM1));             // another event clears its teams and players
		assertEquals("", text(NAME1));
		plus(EVENT, 1);
		assertEquals(OPEN, text(EVENT));
		assertFalse(enabled(EVENT, R.id.btn_plus));
		plus(TEAM2, 2);                            // the open match has every team: 緑ヶ丘高校, 青葉クラブ, 若葉クラブ
		assertEquals("青葉クラブ", text(TEAM2));
		assertEquals("", text(NAME2));             // two players: none is chosen yet
		plus(NAME2, 2);
		assertEquals("山田 太郎", text(NAME2));
		assertFalse(enabled(NAME2, R.id.btn_plus));
		minus(NAME2);
		assertEquals("田中 花子", text(NAME2));
		minus(TEAM2);
		assertEquals("緑ヶ丘高校", text(TEAM2));
		assertEquals("", text(NAME2));

		// a long press repeats every 100 ms until the finger is lifted, and stops at the limit
		View courtPlus = view(COURT, R.id.btn_plus);
		courtPlus.performLongClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("12", text(COURT));
		assertFalse(courtPlus.isEnabled());
		View courtMinus = view(COURT, R.id.btn_minus);
		courtMinus.performLongClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
		long now = SystemClock.uptimeMillis();
		courtMinus.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("9", text(COURT));
		// a touch taken over by the screen (cancel) stops the repeat too
		courtMinus.performLongClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
		now = SystemClock.uptimeMillis();
		courtMinus.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("6", text(COURT));
	}

	// M2
	@Test
	public void eachHelpButtonListsTheRowsChoicesAndTheChoiceLandsInTheRow() {
		start(true);
		view(EVENT, R.id.btn_help).performClick();
		assertArrayEquals(new String[]{WS, MS, OPEN}, items());
		pick(MS);
		assertEquals(MS, text(EVENT));
		view(TEAM1, R.id.btn_help).performClick();
		assertArrayEquals(new String[]{"緑ヶ丘高校", "若葉クラブ", "青葉クラブ"}, items());
		pick("若葉クラブ");
		assertEquals("若葉クラブ", text(TEAM1));
		assertEquals("佐藤 次郎", text(NAME1));
		view(EVENT, R.id.btn_help).performClick();
		pick(OPEN);
		view(TEAM2, R.id.btn_help).performClick();
		pick("青葉クラブ");
		view(NAME2, R.id.btn_help).performClick();
		assertArrayEquals(new String[]{"田中 花子", "山田 太郎"}, items());
		pick("山田 太郎");
		assertEquals("山田 太郎", text(NAME2));
		view(LEAGUE, R.id.btn_help).performClick();
		assertEquals(26, items().length);
		pick("C");
		assertEquals("C", text(LEAGUE));
		view(COURT, R.id.btn_help).performClick();
		pick("5");
		assertEquals("5", text(COURT));
		// match numbers up to 500 are chosen in two steps: the hundred, then the number
		view(MATCH, R.id.btn_help).performClick();
		assertArrayEquals(new String[]{"1 - ", "101 - ", "201 - ", "301 - ", "401 - "}, items());
		pick("201 - ");
		assertEquals(100, items().length);
		pick("206");
		assertEquals("206", text(MATCH));
	}

	// M2 with a maximum above the last full hundred: the last group is partial and ends at it
	@Test
	public void matchNumberListEndsAtAMaximumAboveTheLastFullHundred() {
		start(true);
		menu("オプション", "試合番号の最大値 [500]");
		pick("101 - ");
		pick("150");
		view(MATCH, R.id.btn_help).performClick();
		assertArrayEquals(new String[]{"1 - ", "101 - "}, items());
		pick("101 - ");
		assertEquals(50, items().length);
		pick("150");
		assertEquals("150", text(MATCH));
		menu("オプション", "試合番号の最大値 [150]");
		pick("201 - ");
		pick("250");
		view(MATCH, R.id.btn_help).performClick();
		assertArrayEquals(new String[]{"1 - ", "101 - ", "201 - "}, items());
		pick("201 - ");
		assertEquals("250", items()[49]);
		assertEquals(50, items().length);
		pick("250");
		assertEquals("250", text(MATCH));
	}

	// M3
	@Test
	public void aRowTypedByHandKeepsItsTextAndIsSent() {
		start(true);
		type(TEAM1, "招待チーム");
		type(NAME1, "ゲスト 選手");
		type(COURT, "センター");
		String sText = sentText(R.id.btn_send);
		assertTrue(sText, sText.contains("\nゲスト 選手（招待チーム）\n"));
		assertTrue(sText, sText.contains("\n第センターコート\n"));
		assertEquals("招待チーム", text(TEAM1));
	}

	// M4
	@Test
	public void theCheckboxesChooseTheLinesOfTheMessage() {
		start(true);
		fillRows();
		check(LEAGUE).performClick();
		assertTrue(sentText(R.id.btn_send).contains("\nWS-3\n"));
		check(NO).performClick();
		check(MATCH).performClick();
		check(COURT).performClick();
		((CheckBox) activity.findViewById(R.id.cb_player1)).performClick();
		assertEquals("試合のお呼び出しをします。\n" + WS + "\n田中 花子（青葉クラブ）\n上記の選手はコートに入ってください。",
				sentText(R.id.btn_send));
	}

	static final String CALL = "試合のお呼び出しをします。\n" + WS + "\nWS-B-3\n試合番号:1\n高橋 桃子（緑ヶ丘高校）\n田中 花子（青葉クラブ）\n第4コート\n上記の選手はコートに入ってください。";

	// M5
	@Test
	public void eachSendButtonSendsItsKindOfMessageThroughTheChooser() {
		start(true);
		fillRows();
		activity.findViewById(R.id.btn_send).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertEquals("試合のお呼び出し", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(CALL, intent.getStringExtra(Intent.EXTRA_TEXT));

		// the wait / abstention / victory buttons name their own player, and no court
		String sHead = "\n" + WS + "\nWS-B-3\n試合番号:1\n";
		String sPlayer1 = "高橋 桃子（緑ヶ丘高校）\n", sPlayer2 = "田中 花子（青葉クラブ）\n";
		Object[][] kinds = {
				{R.id.btn_send_player_1_wait, "選手のお呼び出し", "次の選手をお待ちしています。", sPlayer1, "至急、コートまでお越しください。"},
				{R.id.btn_send_player_1_abstention, "棄権のお知らせ", "次の選手は棄権となりました。", sPlayer1, "ご確認をお願いします。"},
				{R.id.btn_send_player_1_triumph, "勝ち上がりのお知らせ", "次の選手が勝ち上がりました。", sPlayer1, "次の試合までお待ちください。"},
				{R.id.btn_send_player_2_wait, "選手のお呼び出し", "次の選手をお待ちしています。", sPlayer2, "至急、コートまでお越しください。"},
				{R.id.btn_send_player_2_abstention, "棄権のお知らせ", "次の選手は棄権となりました。", sPlayer2, "ご確認をお願いします。"},
				{R.id.btn_send_player_2_triumph, "勝ち上がりのお知らせ", "次の選手が勝ち上がりました。", sPlayer2, "次の試合までお待ちください。"}};
		for (Object[] kind : kinds) {
			intent = send((Integer) kind[0]);
			assertEquals(kind[1], intent.getStringExtra(Intent.EXTRA_SUBJECT));
			assertEquals(kind[2] + sHead + kind[3] + kind[4], intent.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	// M5: the installed apps get the message themselves, mail with the saved recipients that are on
	@Test
	public void installedAppsGetTheMessageAndMissingOnesFallBackToTheChooser() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("badmintoncall_preferences", 0).edit()
				.putString("accountInfo_to", "true;to@example.com;;false;off@example.com;;")
				.putString("accountInfo_cc", "true;cc@example.com;;")
				.putString("accountInfo_bcc", "true;bcc1@example.com;;true;bcc2@example.com;;")
				.putInt("iSendAppNo", 1).commit();
		start(true);
		fillRows();
		Intent intent = send(R.id.btn_send);    // Gmail is not installed: the chooser, with the same recipients
		assertNull(intent.getPackage());
		assertArrayEquals(new String[]{"to@example.com"}, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));

		install("com.google.android.gm");
		intent = send(R.id.btn_send);
		assertEquals("com.google.android.gm", intent.getPackage());
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertArrayEquals(new String[]{"to@example.com"}, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[]{"cc@example.com"}, intent.getStringArrayExtra(Intent.EXTRA_CC));
		assertArrayEquals(new String[]{"bcc1@example.com", "bcc2@example.com"}, intent.getStringArrayExtra(Intent.EXTRA_BCC));
		assertEquals("試合のお呼び出し", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(CALL, intent.getStringExtra(Intent.EXTRA_TEXT));

		install("jp.naver.line.android");
		menu("送信アプリ");
		pick("LINE");
		intent = send(R.id.btn_send);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("line://msg/text/" + URLEncoder.encode(CALL, "UTF-8"), intent.getDataString());

		install("com.facebook.katana");
		install("com.twitter.android");
		String[][] apps = {{"Facebook", "com.facebook.katana", "text/plain"}, {"Twitter", "com.twitter.android", "image/png"}};
		for (String[] app : apps) {
			menu("送信アプリ");
			pick(app[0]);
			intent = send(R.id.btn_send);
			assertEquals(app[1], intent.getPackage());
			assertEquals(app[2], intent.getType());
			assertEquals(CALL, intent.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	// M6
	@Test
	public void theSendStyleMenuChangesTheMessageAndThePlayerArea() {
		start(true);
		fillRows();
		menu("送信スタイル [1]", "スタイル2");
		assertTrue(activity.findViewById(R.id.ll_player_all).isShown());
		assertEquals(CALL.replace("WS-B-3", "B-3"), sentText(R.id.btn_send));    // no short name
		menu("送信スタイル [2]", "スタイル3");
		assertFalse(activity.findViewById(R.id.ll_player_all).isShown());
		assertEquals("試合のお呼び出しをします。\n" + WS + "\nB-3\n試合番号:1\n第4コート\n上記の選手はコートに入ってください。",
				sentText(R.id.btn_send));
		menu("送信スタイル [3]", "スタイル1");
		assertTrue(activity.findViewById(R.id.ll_player_all).isShown());
		assertEquals(CALL, sentText(R.id.btn_send));
	}

	// M7
	@Test
	public void theSendAppMenuListsTheAppsAndShowsTheChoice() {
		install("jp.naver.line.android");
		Drawable lineIcon = new ColorDrawable(Color.GREEN);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon("jp.naver.line.android", lineIcon);
		start(true);
		menu("送信アプリ [アプリを選んで送信]");
		assertArrayEquals(new String[]{"アプリを選んで送信", "Gmail", "LINE", "Facebook", "Twitter"}, items());
		pick("LINE");
		assertSame(lineIcon, ((ImageView) activity.findViewById(R.id.iv_send_app)).getDrawable());
		menu("送信アプリ [LINE]");
		pick("Gmail");
		menu("送信アプリ [Gmail]");
	}

	// M8
	@Test
	public void theOpenMatchMenuShowsOrHidesTheOpenMatch() {
		start(true);
		menu("オプション", "オープン試合を表示");
		plus(EVENT, 3);
		assertEquals(MS, text(EVENT));
		assertFalse(enabled(EVENT, R.id.btn_plus));
		view(EVENT, R.id.btn_help).performClick();
		assertArrayEquals(new String[]{WS, MS}, items());
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		menu("オプション", "オープン試合を表示");
		view(EVENT, R.id.btn_help).performClick();
		pick(OPEN);
		assertEquals(OPEN, text(EVENT));
	}

	// M9
	@Test
	public void theMaximumMenusSetTheLimitsTheRowsStepWithin() {
		start(true);
		menu("オプション", "リーグ/ブロックの最大値 [Z]");
		assertEquals(26, items().length);
		pick("C");
		menu("オプション", "受付番号の最大値 [10]");
		pick("5");
		menu("オプション", "コートの最大値 [12]");
		assertEquals(30, items().length);
		pick("3");
		menu("オプション", "試合番号の最大値 [500]");
		assertEquals(20, items().length);
		pick("1 - ");
		pick("50");
		plus(LEAGUE, 5);
		plus(NO, 9);
		plus(COURT, 9);
		plus(MATCH, 60);
		assertEquals("C", text(LEAGUE));
		assertEquals("5", text(NO));
		assertEquals("3", text(COURT));
		assertEquals("50", text(MATCH));
		assertFalse(enabled(COURT, R.id.btn_plus));
		view(MATCH, R.id.btn_help).performClick();
		assertEquals(50, items().length);    // up to 100 in one list
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		menu("オプション", "試合番号の最大値 [50]");
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		// a raised maximum shows in the row's list
		menu("オプション", "コートの最大値 [3]");
		pick("6");
		view(COURT, R.id.btn_help).performClick();
		pick("6");
		assertEquals("6", text(COURT));
	}

	// M10
	@Test
	public void settingsAndRowTextsSurviveARestart() {
		start(true);
		fillRows();
		type(COURT, "センター");
		check(MATCH).performClick();
		((CheckBox) activity.findViewById(R.id.cb_player2)).performClick();
		menu("送信スタイル [1]", "スタイル2");
		menu("送信アプリ");
		pick("Gmail");
		menu("オプション", "オープン試合を表示");
		menu("オプション", "コートの最大値");
		pick("20");
		String[] rows = new String[9];
		for (int i = 0; i < 9; i++) rows[i] = text(i);
		String sSent = sentText(R.id.btn_send);

		// quit from the menu, then the process ends and the app starts again
		menu("終了");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		PgCommon.PgInfo = new PgCommon.PgInfoC();
		start(false);

		for (int i = 0; i < 9; i++) assertEquals(rows[i], text(i));
		assertFalse(check(MATCH).isChecked());
		assertTrue(check(COURT).isChecked());
		assertFalse(((CheckBox) activity.findViewById(R.id.cb_player2)).isChecked());
		assertEquals(sSent, sentText(R.id.btn_send));
		menu("送信スタイル [2]");
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		menu("送信アプリ [Gmail]");
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		menu("オプション", "コートの最大値 [20]");
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		view(EVENT, R.id.btn_help).performClick();
		assertArrayEquals(new String[]{WS, MS}, items());    // the open match stays hidden
	}

	// the rules of the steps: letters and numbers read from the row's text, kept within 0 and the limit
	@Test
	public void stepsReadTheRowTextAndKeepWithinTheLimits() {
		start(true);
		type(LEAGUE, "1");      // not a letter: A
		plus(LEAGUE, 1);
		assertEquals("A", text(LEAGUE));
		assertFalse(enabled(LEAGUE, R.id.btn_minus));
		type(LEAGUE, "y");      // small letters count as capitals
		plus(LEAGUE, 1);
		assertEquals("Z", text(LEAGUE));
		assertFalse(enabled(LEAGUE, R.id.btn_plus));
		minus(LEAGUE);
		assertEquals("Y", text(LEAGUE));

		type(NO, "50");         // above the maximum (10): held at it
		plus(NO, 1);
		assertEquals("10", text(NO));
		minus(NO);
		assertEquals("9", text(NO));
		type(MATCH, "x");
		plus(MATCH, 1);
		assertEquals("1", text(MATCH));
		plus(COURT, 3);
		type(COURT, "");        // cleared by hand: minus starts again from 1
		minus(COURT);
		assertEquals("1", text(COURT));

		type(EVENT, "練習試合");  // an unknown event or team steps to the first one
		plus(EVENT, 1);
		assertEquals(WS, text(EVENT));
		type(TEAM1, "未登録");
		plus(TEAM1, 1);
		assertEquals("緑ヶ丘高校", text(TEAM1));
		assertEquals("高橋 桃子", text(NAME1));
	}
}
