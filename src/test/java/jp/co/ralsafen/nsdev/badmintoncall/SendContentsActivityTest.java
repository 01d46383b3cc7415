/*
 * Robolectric tests that drive the send-texts screen the way a user reaches it: they open the main
 * screen, pick its menu item and start SendContentsActivity with the intent the main screen fired.
 * Edits are then checked in three places: on screen, in the app's SharedPreferences and in the
 * mail intents the main screen's send buttons build. The field main is set by openSendContents and
 * read by send, so send works only after a screen has been opened. PgCommon.PgInfo is static,
 * shared state; setUp and the restart steps replace it so values from one test or run cannot carry
 * over. Two tests check the recipient list adapter and the saved recipient string directly,
 * without any screen.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * Send texts and recipients (S1-S5), opened from the main screen's menu, and the rules they rest on:
 * the saved recipient format and the reused list row.
 */
@RunWith(RobolectricTestRunner.class)
public class SendContentsActivityTest {
	private static final int[] TABS = {R.id.tv_call, R.id.tv_wait, R.id.tv_triumph, R.id.tv_absence};
	private static final int[] SECTIONS = {R.id.ll_item_main, R.id.ll_item_wait, R.id.ll_item_triumph, R.id.ll_item_abstention};

	private Context context;
	private MainActivity main;

	@Before
	public void setUp() {
		// A fresh PgInfoC on every test, because PgInfo is a static field that would otherwise
		// keep the texts and recipients left by the previous test.
		PgCommon.PgInfo = new PgCommon.PgInfoC();
		context = RuntimeEnvironment.getApplication();
		// Loads the events, teams and players the screens list into the app's database before any
		// activity is built.
		TestData.load(context);
	}

	/**
	 * The same preference file name the tests expect the app to write to; savedRecipientFormat
	 * shows that PgCommon.save_preferences writes there.
	 */
	private SharedPreferences prefs() {
		return context.getSharedPreferences(context.getString(R.string.Preferences), Context.MODE_PRIVATE);
	}

	/** Starts the main screen and opens send texts from its menu, as the user does. */
	private SendContentsActivity openSendContents() {
		// Sets the main field that send() clicks on later, so that method works only after this
		// has run.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.menu_sendmsg);
		// Taking the intent that the main screen started keeps its extras, so the send screen is
		// built exactly as the menu would open it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(SendContentsActivity.class, intent).setup().get();
	}

	@Test
	public void s1_tabsSwitchTheTextShownAndMarkTheChosenTab() {
		SendContentsActivity activity = openSendContents();
		// Tabs are clicked from the last one to the first. After each click, exactly the matching
		// section must be VISIBLE with its tab text white, and all the others GONE with black tab
		// text.
		for (int i = TABS.length - 1; i >= 0; i--) {
			activity.findViewById(TABS[i]).performClick();
			for (int j = 0; j < TABS.length; j++) {
				assertEquals(i == j ? View.VISIBLE : View.GONE, activity.findViewById(SECTIONS[j]).getVisibility());
				assertEquals(context.getColor(i == j ? R.color.white : R.color.black),
						((TextView) activity.findViewById(TABS[j])).getCurrentTextColor());
			}
		}
	}

	/**
	 * Row i is one message kind in the same order as TABS and SENDS (call, wait, victory,
	 * abstention); the columns are subject, text before and text after. DEFAULTS holds the strings
	 * these fields must start from, in the same positions.
	 */
	private static final int[][] TEXTS = {
			{R.id.et_subject, R.id.et_top_string, R.id.et_bottom_string},
			{R.id.et_wait_subject, R.id.et_wait_top_string, R.id.et_wait_bottom_string},
			{R.id.et_triumph_subject, R.id.et_triumph_top_string, R.id.et_triumph_bottom_string},
			{R.id.et_abstention_subject, R.id.et_abstention_top_string, R.id.et_abstention_bottom_string}};
	private static final int[][] DEFAULTS = {
			{R.string.email_subject, R.string.call_msg_before, R.string.call_msg_after},
			{R.string.email_wait_subject, R.string.call_wait_msg_before, R.string.call_wait_msg_after},
			{R.string.email_triumph_subject, R.string.call_triumph_msg_before, R.string.call_triumph_msg_after},
			{R.string.email_abstention_subject, R.string.call_abstention_msg_before, R.string.call_abstention_msg_after}};
	/** The main screen's send button of each kind (call, wait, victory, abstention). */
	private static final int[] SENDS = {R.id.btn_send, R.id.btn_send_player_1_wait,
			R.id.btn_send_player_1_triumph, R.id.btn_send_player_1_abstention};

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks a send button of the main screen and returns the intent handed to the mail app. */
	private Intent send(int button) {
		main.findViewById(button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// A chooser intent wraps the real mail intent in EXTRA_INTENT, so it is unwrapped; when a
		// send app has been chosen (as in s4), the mail intent comes back as is.
		return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
	}

	@Test
	public void s2_textsStartFromDefaultsAreSavedByOkAndUsedByTheMainScreen() {
		SendContentsActivity activity = openSendContents();
		for (int i = 0; i < TEXTS.length; i++) {
			for (int j = 0; j < 3; j++) {
				assertEquals(context.getString(DEFAULTS[i][j]), text(activity, TEXTS[i][j]));
				((EditText) activity.findViewById(TEXTS[i][j])).setText("文" + i + j);
			}
		}
		activity.findViewById(R.id.btn_ok).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("文12", prefs().getString("sWait_Bottom_string", null));

		for (int i = 0; i < SENDS.length; i++) {
			Intent intent = send(SENDS[i]);
			// Kind i must use the texts typed into row i. For example, the wait button sends
			// subject "文10", and its body starts with "文11" plus a newline and ends with a newline
			// plus "文12".
			assertEquals("文" + i + "0", intent.getStringExtra(Intent.EXTRA_SUBJECT));
			String message = intent.getStringExtra(Intent.EXTRA_TEXT);
			assertTrue(message, message.startsWith("文" + i + "1\n") && message.endsWith("\n文" + i + "2"));
		}
		// 再起動後も保存した文章
		PgCommon.PgInfo = new PgCommon.PgInfoC();
		assertEquals("文31", text(openSendContents(), R.id.et_abstention_top_string));
	}

	@Test
	public void s5_cancelLeavesTheTextsUnsaved() {
		SendContentsActivity activity = openSendContents();
		((EditText) activity.findViewById(R.id.et_subject)).setText("変更");
		activity.findViewById(R.id.btn_Cancel).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		// Cancel must leave both the in-memory subject and the stored sSubject at the default
		// text, not the typed "変更".
		assertEquals(context.getString(R.string.email_subject), PgCommon.PgInfo.send_Subject);
		assertEquals(context.getString(R.string.email_subject), prefs().getString("sSubject", null));
	}

	private static TextView sendTab(SendContentsActivity activity, int i) {
		// Child i of ll_send is the recipient tab: 0 is To, 1 is Cc and 2 is Bcc, matching the
		// accountInfo_to / _cc / _bcc keys.
		return (TextView) ((LinearLayout) activity.findViewById(R.id.ll_send)).getChildAt(i);
	}

	/** The addresses the recipient list shows, with "-" before those whose sending is off. */
	private static String shown(SendContentsActivity activity) {
		ListView list = activity.findViewById(R.id.lv_address);
		// Under Robolectric, a ListView has no child rows until populateItems lays them out, so
		// getChildCount would be 0 without this call.
		shadowOf(list).populateItems();
		String s = "";
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			s += (((CheckBox) row.findViewById(R.id.cb_send)).isChecked() ? "" : "-")
					+ ((TextView) row.findViewById(R.id.tv_address)).getText() + " ";
		}
		return s.trim();
	}

	@Test
	public void s3_toCcBccTabsSwitchTheRecipientListShown() {
		// Each stored recipient is "send flag;address;;", so To holds one enabled address and Cc
		// one disabled address. Bcc is left unset and must show an empty list.
		prefs().edit().putString("accountInfo_to", "true;to@example.com;;")
				.putString("accountInfo_cc", "false;cc@example.com;;").commit();
		SendContentsActivity activity = openSendContents();
		// Add stays disabled until a recipient tab is chosen; each tab click in the loop enables
		// it.
		assertFalse(activity.findViewById(R.id.btn_Add).isEnabled());
		String[] expected = {"to@example.com", "-cc@example.com", ""};
		for (int i = 2; i >= 0; i--) {
			sendTab(activity, i).performClick();
			assertEquals(expected[i], shown(activity));
			assertEquals(context.getColor(R.color.white), sendTab(activity, i).getCurrentTextColor());
			assertTrue(activity.findViewById(R.id.btn_Add).isEnabled());
		}
	}

	/** Opens edit one recipient with the button, checks what it shows, types the address and hands its result back. */
	private void editOne(SendContentsActivity activity, int button, String shownAddress, String address) {
		activity.findViewById(button).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		editOneAccountActivity edit = Robolectric.buildActivity(editOneAccountActivity.class, intent).setup().get();
		// Both a new recipient and the edited one in s4 arrive with sending switched on.
		assertTrue(((CheckBox) edit.findViewById(R.id.cb_send)).isChecked());
		assertEquals(shownAddress, text(edit, R.id.ed_data));
		((EditText) edit.findViewById(R.id.ed_data)).setText(address);
		edit.findViewById(R.id.btn_ok).performClick();
		assertTrue(edit.isFinishing());
		// Hands the edit screen's result code and intent back under the request that started it,
		// which is how the send screen learns the new or changed address.
		shadowOf(activity).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	@Test
	public void s4_addEditDeleteAndSwitchRecipients_mailGoesToThoseOn() {
		SendContentsActivity activity = openSendContents();
		sendTab(activity, 0).performClick();
		editOne(activity, R.id.btn_Add, "", "a@example.com");
		editOne(activity, R.id.btn_Add, "", "b@example.com");
		sendTab(activity, 2).performClick();
		editOne(activity, R.id.btn_Add, "", "c@example.com");
		assertEquals("c@example.com", shown(activity));

		sendTab(activity, 0).performClick();
		assertEquals("a@example.com b@example.com", shown(activity));
		ListView list = activity.findViewById(R.id.lv_address);
		// Clicking an address selects that row; Edit and Delete act on the selected row, so Edit
		// must be enabled afterwards.
		list.getChildAt(1).findViewById(R.id.tv_address).performClick();
		assertTrue(activity.findViewById(R.id.btn_edit).isEnabled());
		editOne(activity, R.id.btn_edit, "b@example.com", "b2@example.com");
		assertEquals("a@example.com b2@example.com", shown(activity));
		list.getChildAt(0).findViewById(R.id.cb_send).performClick();
		assertEquals("-a@example.com b2@example.com", shown(activity));

		sendTab(activity, 2).performClick();
		assertEquals("c@example.com", shown(activity));
		list.getChildAt(0).findViewById(R.id.tv_address).performClick();
		activity.findViewById(R.id.btn_delete).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("「c@example.com」を削除しますか？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work queued on the main looper by the dialog's OK button, so the deletion has
		// happened before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", shown(activity));
		activity.findViewById(R.id.btn_ok).performClick();
		// OK saves the To list in list order: a is off, b2 is on.
		assertEquals("false;a@example.com;;true;b2@example.com;;", prefs().getString("accountInfo_to", null));

		// Gmail を入れた端末で、送信アプリに Gmail を選んで呼び出しを送る
		ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registers a Gmail launcher activity so the send-app menu has an entry for it. Item 1 of
		// that dialog is the one picked in the next steps.
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(gmail);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(gmail, filter);
		shadowOf(main).clickMenuItem(R.id.menu_send_app);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent intent = send(R.id.btn_send);
		assertEquals("com.google.android.gm", intent.getPackage());
		assertArrayEquals(new String[] {"b2@example.com"}, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertNull(intent.getStringArrayExtra(Intent.EXTRA_BCC));
	}

	private static PgCommon.AccountInfo account(boolean bSend, String address) {
		PgCommon.AccountInfo accountInfo = new PgCommon.AccountInfo();
		accountInfo.bSend = bSend;
		accountInfo.sEmailAddres = address;
		return accountInfo;
	}

	@Test
	public void reusedRowWritesOnlyIntoItsOwnRecipient() {
		PgCommon.AccountInfo a = account(true, "a@example.com");
		PgCommon.AccountInfo b = account(false, "b@example.com");
		ArrayList<Account_InflaterData> data = new ArrayList<Account_InflaterData>();
		for (PgCommon.AccountInfo accountInfo : new PgCommon.AccountInfo[] {a, b}) {
			Account_InflaterData row = new Account_InflaterData();
			row.setAccountInfo(accountInfo);
			data.add(row);
		}
		Account_InflaterListAdapter adapter = new Account_InflaterListAdapter(context, data);
		// Row 0 is built new for a; passing the same view back as convertView for position 1
		// reuses it for b, as a scrolling list would.
		View row = adapter.getView(0, null, null);
		assertTrue(((CheckBox) row.findViewById(R.id.cb_send)).isChecked());
		adapter.getView(1, row, null);
		// The reused checkbox must show b's false without writing that value into a, which stays
		// true.
		assertFalse(((CheckBox) row.findViewById(R.id.cb_send)).isChecked());
		assertTrue(a.bSend);
		// After reuse, clicking must turn on b, the row's current recipient, and leave a
		// untouched. A listener still bound to a would fail this check.
		row.findViewById(R.id.cb_send).performClick();
		assertTrue(b.bSend);
		assertTrue(a.bSend);
	}

	@Test
	public void savedRecipientFormat() {
		// Gives PgCommon the preference file before save_preferences writes to it.
		PgCommon.setPrefShared(context);
		PgCommon.PgInfo.accountInfo_to.add(account(true, "a@example.com"));
		PgCommon.PgInfo.accountInfo_to.add(account(false, "b@example.com"));
		PgCommon.PgInfo.accountInfo_cc.add(account(true, ""));
		PgCommon.PgInfo.accountInfo_cc.add(account(false, "c@example.com"));
		PgCommon.save_preferences(2, 0);
		assertEquals("true;a@example.com;;false;b@example.com;;", prefs().getString("accountInfo_to", null));
		// An empty Bcc list is stored as an empty string, not left unset.
		assertEquals("", prefs().getString("accountInfo_bcc", null));

		PgCommon.PgInfo = new PgCommon.PgInfoC();
		PgCommon.load_preferences(context, 2, 0);
		assertEquals(2, PgCommon.PgInfo.accountInfo_to.size());
		assertFalse(PgCommon.PgInfo.accountInfo_to.get(1).bSend);
		assertEquals("b@example.com", PgCommon.PgInfo.accountInfo_to.get(1).sEmailAddres);
		// 空のアドレスは保存されず、後の送信先を崩さない
		assertEquals(1, PgCommon.PgInfo.accountInfo_cc.size());
		assertFalse(PgCommon.PgInfo.accountInfo_cc.get(0).bSend);
		assertEquals("c@example.com", PgCommon.PgInfo.accountInfo_cc.get(0).sEmailAddres);
		// getEmailAddress returns only the enabled addresses of a list; from a (on) and b (off),
		// only a remains.
		assertArrayEquals(new String[] {"a@example.com"}, PgCommon.getEmailAddress(PgCommon.PgInfo.accountInfo_to));
	}
}
