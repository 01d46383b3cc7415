/*
 * Robolectric tests of the jobs every screen shares, run through the app's real activities. setUp
 * loads the shared test data and starts a fresh main screen for each test. The helpers chain
 * navigation: open picks an options item or takes the next started intent, checks its target class
 * and builds that activity from it. openMenu presses the menu button and returns the latest
 * dialog, whose list adapter holds MenuItem objects. choose clicks one of them and returns the
 * dialog shown next, so submenus can be walked one call after another. click presses a button of
 * the latest dialog; both click and choose idle the main looper so the work each posts runs before
 * the asserts.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;

/**
 * The common jobs of every screen (title, menu button and submenus, back / return / quit, help,
 * pages, permission and restart, the ad-hiding item), run through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {

	private MainActivity main;

	@Before
	public void setUp() {
		TestData.load(RuntimeEnvironment.getApplication());
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** G1, G3: the menu button opens the context menu with its submenus; a choice there acts as the options item. */
	@Test
	public void menuButtonOpensMenuWithSubmenus() {
		assertEquals(main.getString(R.string.app_name), text(main, R.id.tv_appname));
		// The setting's start value comes from the loaded data, so the test saves it and checks
		// that the item flips it whichever way it starts.
		boolean bSkip = PgCommon.PgInfo.bCsv_toplineskip;

		AlertDialog csv = choose(openMenu(main), R.id.menu_csv);
		// The style item's title ends with the current style number in brackets, expected to be 1
		// here.
		assertTrue(titles(csv).contains(main.getString(R.string.menu_csv_style) + " [1]"));
		// The item's check mark follows the setting.
		assertEquals(bSkip, item(csv, R.id.menu_csv_toplineskip).isChecked());
		choose(csv, R.id.menu_csv_toplineskip);
		assertEquals(!bSkip, PgCommon.PgInfo.bCsv_toplineskip);

		// The help submenu's help item starts HelpActivity, whose menu button closes it.
		choose(choose(openMenu(main), R.id.menu_main_help), R.id.menu_help);
		HelpActivity help = open(main, HelpActivity.class);
		help.findViewById(R.id.btn_menu).performClick();
		assertTrue(help.isFinishing());

		DataListActivity players = open(main, R.id.menu_datalist, DataListActivity.class);
		AlertDialog menu = openMenu(players);
		// The players list menu has the CSV item, and its help submenu holds the help item.
		assertTrue(titles(menu).contains(main.getString(R.string.menu_csv)));
		assertTrue(titles(choose(menu, R.id.menu_main_help)).contains(main.getString(R.string.help_title)));
		// The return item finishes the list.
		choose(openMenu(players), R.id.menu_ret);
		assertTrue(players.isFinishing());
	}

	/** Issue 5 and G1: every screen opens from where the app opens it, with its title and menu. */
	@Test
	public void everyScreenOpensFromWhereTheAppOpensIt() {
		DataListActivity players = open(main, R.id.menu_datalist, DataListActivity.class);
		assertEquals(main.getString(R.string.title_data_personal), text(players, R.id.tv_appname));
		players.findViewById(R.id.btn_add).performClick();
		// The add button opens the item editor with the title for a player.
		assertEquals(main.getString(R.string.title_name_item_personal), text(open(players, editDataActivity.class), R.id.tv_appname));

		// Each row holds the list's menu item, the list title and the editor title. The rows cover
		// the event and team lists, which open from the players list and have no CSV item.
		int[][] tables = {{R.id.menu_data_events_list, R.string.title_data_event, R.string.title_name_item_event},
				{R.id.menu_data_belongs_list, R.string.title_data_belongs, R.string.title_name_item_belongs}};
		for (int[] table : tables) {
			DataListActivity list = open(players, table[0], DataListActivity.class);
			assertEquals(main.getString(table[1]), text(list, R.id.tv_appname));
			assertFalse(titles(openMenu(list)).contains(main.getString(R.string.menu_csv)));
			list.findViewById(R.id.btn_add).performClick();
			editDataActivity edit = open(list, editDataActivity.class);
			assertEquals(main.getString(table[2]), text(edit, R.id.tv_appname));
			assertHelpMenu(edit);
		}

		SendContentsActivity send = open(main, R.id.menu_sendmsg, SendContentsActivity.class);
		assertHelpMenu(send);
		((ViewGroup) send.findViewById(R.id.ll_send)).getChildAt(0).performClick();
		// Tapping the first entry of the send list, then Add, opens the account editor with its
		// entry field shown.
		send.findViewById(R.id.btn_Add).performClick();
		assertTrue(open(send, editOneAccountActivity.class).findViewById(R.id.ed_data).isShown());

		assertHelpMenu(open(main, R.id.menu_attendance, AbstentionActivity.class));
		// The help screen keeps its menu button visible.
		assertTrue(open(main, R.id.menu_help, HelpActivity.class).findViewById(R.id.btn_menu).isShown());
	}

	/** G2: back and the return item leave the data list through its BeforeAllfinish, which tells whether data changed. */
	@Test
	public void dataListReturnsWhetherDataChanged() {
		DataListActivity players = open(main, R.id.menu_datalist, DataListActivity.class);
		// Returning without a change gives RESULT_CANCELED.
		shadowOf(players).clickMenuItem(R.id.menu_ret);
		assertTrue(players.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(players).getResultCode());

		players = open(main, R.id.menu_datalist, DataListActivity.class);
		shadowOf(players).clickMenuItem(R.id.menu_data_all_delete);
		// Confirming delete-all changes the data, so leaving by back now gives RESULT_OK.
		click(DialogInterface.BUTTON_POSITIVE);
		pressBack(players);
		assertTrue(players.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(players).getResultCode());
	}

	/** G2: on the main screen back and the quit item ask first, and end the app only on yes. */
	@Test
	public void mainBackAndQuitAskFirst() {
		pressBack(main);
		// Answering no to the quit question keeps the main screen open.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());

		shadowOf(main).clickMenuItem(R.id.menu_end);
		// Answering yes to the same question from the quit item finishes it.
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	/** G4: the pages, store, recommend, contact and version items start what each names. */
	@Test
	public void helpItemsStartWhatTheyName() {
		String sDescription = view(R.id.menu_help_description);
		// Both description items open the same page, which ends in the app's page path.
		assertTrue(sDescription.endsWith("/badmintoncall"));
		assertEquals(sDescription, view(R.id.menu_csv_description));
		assertEquals(main.getString(R.string.Help_Movie), view(R.id.menu_video_explanatory));
		// The review and update items open the same store page, which ends with "=" and the
		// package name. The two app-list items also share one address.
		assertTrue(view(R.id.menu_review).endsWith("=" + main.getPackageName()));
		assertEquals(view(R.id.menu_review), view(R.id.menu_update));
		assertEquals(view(R.id.menu_all_apps), view(R.id.menu_apps_googleplay));
		assertTrue(view(R.id.menu_privacy_policy).contains("privacy"));
		assertTrue(view(R.id.menu_appinfo).endsWith("/badmintoncall"));

		shadowOf(main).clickMenuItem(R.id.menu_friends);
		// The friends item starts a chooser around an ACTION_SEND whose text ends with the package
		// name.
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getPackageName()));

		shadowOf(main).clickMenuItem(R.id.menu_report);
		Intent mail = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The report item opens a mail composer through a mailto address.
		assertEquals("mailto", mail.getData().getScheme());

		shadowOf(main).clickMenuItem(R.id.menu_verinfo);
		ShadowAlertDialog version = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(main.getString(R.string.app_name), version.getTitle().toString());
		assertTrue(version.getMessage().toString().contains(BuildConfig.VERSION_NAME));
		assertTrue(version.getMessage().toString().contains(main.getString(R.string.copyright)));
	}

	/** G5: from Android 10 on the CSV items go straight to the system file pickers, asking no permission. */
	@Test
	public void csvItemsNeedNoPermissionFromAndroid10() {
		shadowOf(main).clickMenuItem(R.id.menu_csv_read);
		// The read item asks for confirmation first, and yes opens ACTION_OPEN_DOCUMENT.
		click(DialogInterface.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult read = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, read.intent.getAction());

		shadowOf(main).clickMenuItem(R.id.menu_csv_share_sample);
		ShadowActivity.IntentForResult save = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.intent.getAction());
		// The sample share opens ACTION_CREATE_DOCUMENT under request code 9 with no permission
		// requested. This depends on the test running at API 29 or later, where isCheckPermissonOK
		// returns true without asking.
		assertEquals(9, save.requestCode);
		assertNull(shadowOf(main).getLastRequestedPermission());
	}

	/** G5: a refused storage permission is explained, with the app settings and a restart through RestartActivity. */
	@Test
	public void refusedPermissionOffersSettingsAndRestart() {
		refuseRead();
		ShadowAlertDialog refusal = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The refusal dialog shows the read message, so 160 must be a registered read request ID.
		assertEquals(main.getString(R.string.permission_msg_add_read), refusal.getMessage().toString());
		click(DialogInterface.BUTTON_POSITIVE);
		// The positive button opens the app's details settings.
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

		// The settings click closed the first dialog, so the refusal is repeated to reach the
		// restart button.
		refuseRead();
		click(DialogInterface.BUTTON_NEUTRAL);
		Intent restart = shadowOf(main).getNextStartedActivity();
		// The restart intent carries the main process id. Building RestartActivity kills that
		// process, starts MainActivity through the application and finishes.
		int iMainPid = restart.getIntExtra(RestartActivity.EXTRA_MAIN_PID, -1);
		RestartActivity restartActivity = Robolectric.buildActivity(RestartActivity.class, restart).setup().get();
		assertTrue(ShadowProcess.wasKilled(iMainPid));
		// The relaunch is started from the application, so it is read from the application's
		// shadow, not the activity's.
		Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
		assertTrue(restartActivity.isFinishing());
	}

	/** Ads: the ad-hiding item opens the stand-in's notice, whose button returns. */
	@Test
	public void adHidingItemShowsNoticeAndReturns() {
		AdmobHiddenActivity notice = open(main, R.id.menu_AdHidden, AdmobHiddenActivity.class);
		// The notice's content is a view group whose first child is the text and whose second is
		// the button that finishes it.
		ViewGroup content = (ViewGroup) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(((TextView) content.getChildAt(0)).getText().length() > 0);
		content.getChildAt(1).performClick();
		assertTrue(notice.isFinishing());
	}

	private void refuseRead() {
		// Calls the main screen's handler directly with request code 160, one read permission and
		// a denial, as the system would after a refused request.
		main.onRequestPermissionsResult(160, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_DENIED});
	}

	/** Chooses a help item on the main screen and returns the page address it opens. */
	private String view(int iMenuId) {
		// Only the data string is returned, and the action must be ACTION_VIEW.
		shadowOf(main).clickMenuItem(iMenuId);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	private static void assertHelpMenu(Activity activity) {
		assertTrue(titles(choose(openMenu(activity), R.id.menu_main_help)).contains(activity.getString(R.string.help_title)));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void pressBack(Activity activity) {
		// Sends key down, then key up, as a real press does.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static void click(int iButton) {
		// Acts on the latest dialog only, so it must be called right after that dialog appears.
		ShadowAlertDialog.getLatestAlertDialog().getButton(iButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Chooses the options item, then starts the screen it asked for. */
	private static <T extends Activity> T open(Activity from, int iMenuId, Class<T> cls) {
		shadowOf(from).clickMenuItem(iMenuId);
		return open(from, cls);
	}

	private static <T extends Activity> T open(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when the started screen is not the expected class, before anything is built.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static AlertDialog openMenu(Activity activity) {
		activity.findViewById(R.id.btn_menu).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static MenuItem item(AlertDialog menu, int id) {
		ListAdapter adapter = menu.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Finds the item by id, and an id not in the menu fails the test.
			if (((MenuItem) adapter.getItem(i)).getItemId() == id) return (MenuItem) adapter.getItem(i);
		}
		throw new AssertionError("no menu item " + id);
	}

	/** Chooses the item in a shown menu; returns the dialog shown next (a submenu, or the same). */
	private static AlertDialog choose(AlertDialog menu, int id) {
		ListView lv = menu.getListView();
		ListAdapter adapter = lv.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((MenuItem) adapter.getItem(i)).getItemId() == id) {
				// performItemClick runs the menu's click handler. Idling lets what it posts, such
				// as a submenu, show before the latest dialog is read.
				shadowOf(lv).performItemClick(i);
				shadowOf(Looper.getMainLooper()).idle();
				return ShadowAlertDialog.getLatestAlertDialog();
			}
		}
		throw new AssertionError("no menu item " + id);
	}

	private static List<String> titles(AlertDialog menu) {
		List<String> titles = new ArrayList<>();
		ListAdapter adapter = menu.getListView().getAdapter();
		// Titles are collected in adapter order.
		for (int i = 0; i < adapter.getCount(); i++) titles.add(((MenuItem) adapter.getItem(i)).getTitle().toString());
		return titles;
	}
}
