package jp.co.ralsafen.nsdev.badmintoncall;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static jp.co.ralsafen.nsdev.badmintoncall.MainActivityTest.pick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The CSV jobs C1-C6 from the CSV submenu of the main screen and of the player list, answering the
 * system's document picker (Android 10+) with files made here; then the reader's and the sample's
 * rules.
 */
@RunWith(RobolectricTestRunner.class)
public class CsvTest {
	static final String HEADER = "種目,略称,チーム,選手名";
	static final String[] SAMPLE = {HEADER, "男子シングルス,MS,青葉クラブ,山田 太郎", "男子シングルス,MS,若葉クラブ,鈴木 一郎",
			"男子シングルス,MS,若葉クラブ,田中 次郎", "女子シングルス,WS,青葉クラブ,佐藤 花子", "女子シングルス,WS,桜クラブ,高橋 桜"};

	Context app;
	MainActivity main;

	@Before
	public void reset() {
		PgCommon.PgInfo = new PgCommon.PgInfoC();
		app = RuntimeEnvironment.getApplication();
		TestData.load(app);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// ---- helpers: menus, dialogs, the document picker ----

	static ListView list() {
		return ShadowAlertDialog.getLatestAlertDialog().getListView();
	}

	static String[] items() {
		ListView list = list();
		String[] items = new String[list.getCount()];
		for (int i = 0; i < items.length; i++) items[i] = list.getItemAtPosition(i).toString();
		return items;
	}

	/** The menu item of the dialog on top whose title starts with the given text. */
	static MenuItem item(String title) {
		for (int i = 0; i < list().getCount(); i++) {
			if (list().getItemAtPosition(i).toString().startsWith(title)) return (MenuItem) list().getItemAtPosition(i);
		}
		throw new AssertionError(title + " not in " + String.join(", ", items()));
	}

	/** Opens the screen's menu with its menu button and goes down the given items. */
	static void menu(Activity screen, String... path) {
		screen.findViewById(R.id.btn_menu).performClick();
		shadowOf(getMainLooper()).idle();
		for (String item : path) pick(item);
	}

	/** CSV読み込み: the add / new choice, OK, then the picker answers with the file. */
	static void read(Activity screen, String choice, File csv) {
		menu(screen, "CSV", "CSV読み込み", choice);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		answer(screen, Intent.ACTION_OPEN_DOCUMENT, 10, Uri.fromFile(csv));
	}

	/** Answers the document picker the screen started. */
	static void answer(Activity screen, String action, int requestCode, Uri uri) {
		IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(action, started.intent.getAction());
		assertEquals(requestCode, started.requestCode);
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
		shadowOf(getMainLooper()).idle();
	}

	File file(String name, String text, String charset) throws Exception {
		File file = new File(app.getFilesDir(), name);
		Files.write(file.toPath(), text.getBytes(charset));
		return file;
	}

	DataListActivity openPlayerList() {
		menu(main, "選手データ");
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		return Robolectric.buildActivity(DataListActivity.class, started.intent).setup().get();
	}

	/** The text of the main screen's row (0 event .. 8 court). */
	static String row(int index) {
		return PgCommon.PgInfo.viewInfoArrayList.get(index).et_data.getText().toString();
	}

	SharedPreferences prefs() {
		return app.getSharedPreferences(app.getString(R.string.Preferences), Context.MODE_PRIVATE);
	}

	/** Every player in the database as event/team/name, sorted. */
	static List<String> players() {
		List<String> list = new ArrayList<>();
		for (PgCommon_DB.DB_PersonalNameDataInfo p : PgCommon_DB.DB_getPersonalNameDataList(0, 0, -1).dbPersonalNameDataInfoArrayList) {
			list.add(p.eventDataInfo.sName + "/" + (p.belongsDataInfo == null ? "" : p.belongsDataInfo.sName) + "/" + p.sName);
		}
		Collections.sort(list);
		return list;
	}

	static String lines(String... lines) {
		return String.join("\r\n", lines) + "\r\n";
	}

	/** The system's document provider, as far as the app asks it: the document's MIME type and a descriptor of its file. */
	public static class Documents extends ContentProvider {
		@Override public boolean onCreate() {return true;}
		@Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
			MatrixCursor cursor = new MatrixCursor(projection);
			Object[] row = new Object[projection.length];
			for (int i = 0; i < row.length; i++) {
				if (DocumentsContract.Document.COLUMN_MIME_TYPE.equals(projection[i])) row[i] = "text/csv";
			}
			cursor.addRow(row);
			return cursor;
		}
		@Override public String getType(Uri uri) {return "text/csv";}
		@Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
		}
		@Override public Uri insert(Uri uri, ContentValues values) {return null;}
		@Override public int delete(Uri uri, String s, String[] a) {return 0;}
		@Override public int update(Uri uri, ContentValues values, String s, String[] a) {return 0;}
	}

	/** The document the create-document screen hands back: sample.csv through the provider. */
	static Uri document() {
		Robolectric.buildContentProvider(Documents.class).create("csvtest.documents");
		return Uri.parse("content://csvtest.documents/document/sample.csv");
	}

	// ---- the jobs, as a user runs them ----

	// C1 from the main screen: "new" empties the data; header, repeated, short and event-less lines are skipped
	@Test
	public void importReplacesTheDataFromTheMainScreen() throws Exception {
		read(main, "今のデータを消して読み込む", file("new.csv", lines(HEADER, "男子ダブルス,MD,東クラブ,甲斐 一郎",
				"男子ダブルス,MD,東クラブ,甲斐 一郎", "男子ダブルス,MD,西クラブ", ",MD,西クラブ,乙部 二郎", "女子ダブルス,WD,西クラブ,丙野 花子"), "Shift_JIS"));

		assertEquals("データを追加しました：2件", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("女子ダブルス/西クラブ/丙野 花子", "男子ダブルス/東クラブ/甲斐 一郎"), players());
		assertEquals(2, PgCommon_DB.DB_getEventDataList(0, "").size());
		assertEquals(2, PgCommon_DB.DB_getBelongsDataList(0, "").size());
		// the rows follow: the first new event, and its team and player when team 1 steps
		assertEquals("女子ダブルス", row(0));
		main.findViewById(R.id.item_belongs1).findViewById(R.id.btn_plus).performClick();
		assertEquals("西クラブ", row(4));
		assertEquals("丙野 花子", row(5));
	}

	// C1 with nothing to read: the emptied data shows on the main screen at once
	@Test
	public void importOfNoLineStillShowsTheEmptiedData() throws Exception {
		read(main, "今のデータを消して読み込む", file("header.csv", lines(HEADER), "Shift_JIS"));

		assertEquals(List.of(), players());
		assertEquals(app.getString(R.string.event_op_name), row(0));
	}

	// C1 from the player list: "add" keeps the data; the list and its count follow
	@Test
	public void importAddsToThePlayerList() throws Exception {
		DataListActivity list = openPlayerList();
		read(list, "今のデータに追加する", file("add.csv", lines(HEADER, "男子シングルス,MS,青葉クラブ,山田 太郎",
				"男子シングルス,MS,東クラブ,甲斐 一郎"), "Shift_JIS"));

		assertEquals("データを追加しました：1件", ShadowToast.getTextOfLatestToast());
		assertEquals(6, players().size());
		assertEquals("件数：6", ((TextView) list.findViewById(R.id.tv_datacount)).getText().toString());
		menu(list, "戻る");
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
	}

	// C2: the layout is checked in the menu, shown in its title and saved
	@Test
	public void layoutChoice() {
		menu(main, "CSV", "CSVの形式 [1]");
		assertTrue(item("形式1").isChecked());
		pick("形式2");

		assertEquals(1, prefs().getInt("iCsvDataStyle", -1));
		menu(main, "CSV");
		assertEquals("CSVの形式 [2]", item("CSVの形式").getTitle().toString());
		pick("CSVの形式");
		assertTrue(item("形式2").isChecked());
		assertFalse(item("形式1").isChecked());
	}

	// C3: the runtime's charsets; the choice is saved, shown and used to write (here on the player list)
	@Test
	public void charsetChoice() throws Exception {
		menu(main, "CSV", "文字コード [Shift_JIS]");
		assertArrayEquals(Charset.availableCharsets().values().stream().map(Charset::displayName).toArray(), items());
		pick("UTF-8");
		assertEquals("UTF-8", prefs().getString("sCharsetName", ""));

		DataListActivity list = openPlayerList();
		menu(list, "CSV");
		assertEquals("文字コード [UTF-8]", item("文字コード").getTitle().toString());
		pick("サンプルCSVを保存");
		File saved = new File(app.getFilesDir(), "sample.csv");
		answer(list, Intent.ACTION_CREATE_DOCUMENT, 11, Uri.fromFile(saved));
		assertEquals(lines(SAMPLE), new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
	}

	// C4 (here on the player list): the top-line skip toggles, is checked in the menu and saved
	@Test
	public void topLineSkipToggle() {
		DataListActivity list = openPlayerList();
		menu(list, "CSV");
		assertTrue(item("先頭行をとばす").isChecked());
		pick("先頭行をとばす");

		assertFalse(prefs().getBoolean("bCsv_toplineskip", true));
		menu(list, "CSV");
		assertFalse(item("先頭行をとばす").isChecked());
	}

	// C5: the sample lines go into the picked document, in Shift_JIS
	@Test
	public void sampleSave() throws Exception {
		menu(main, "CSV", "サンプルCSVを保存");
		IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
		assertEquals("CsvSampleData.csv", started.intent.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("text/csv", started.intent.getType());
		answer(main, Intent.ACTION_CREATE_DOCUMENT, 11, document());
		File saved = new File(app.getFilesDir(), "sample.csv");

		assertEquals(lines(SAMPLE), new String(Files.readAllBytes(saved.toPath()), "Shift_JIS"));
	}

	// C6: after saving, the send-with dialog lists the apps; the choice shares the saved document
	@Test
	public void sampleSaveAndSend() throws Exception {
		Uri document = document();
		menu(main, "CSV", "サンプルCSVを保存して送信");
		answer(main, Intent.ACTION_CREATE_DOCUMENT, 9, document);
		assertEquals(lines(SAMPLE), new String(Files.readAllBytes(new File(app.getFilesDir(), "sample.csv").toPath()), "Shift_JIS"));
		Intent sent = send(main, 0, "アプリを選んで送信", "Gmail", "Googleドライブ");
		Intent share = sent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/csv", share.getType());
		assertEquals(document, share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("CSVサンプルデータ", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(null, share.getPackage());

		// from the player list, with the drive app installed: the share goes to it
		install("com.google.android.apps.docs");
		DataListActivity list = openPlayerList();
		menu(list, "CSV", "サンプルCSVを保存して送信");
		answer(list, Intent.ACTION_CREATE_DOCUMENT, 9, document);
		share = send(list, 2).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.google.android.apps.docs", share.getPackage());
		assertEquals(null, share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(document, share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** Taps the app in the send-with dialog (its own list view) and returns the started chooser. */
	static Intent send(Activity screen, int position, String... apps) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = (ListView) shadowOf(dialog).getView();
		for (int i = 0; i < apps.length; i++) assertEquals(apps[i], ((InflaterAlertData) list.getItemAtPosition(i)).getName());
		list.performItemClick(null, position, position);
		shadowOf(getMainLooper()).idle();
		IntentForResult sent = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, sent.intent.getAction());
		return sent.intent;
	}

	/** An app with a launcher activity, as PgCommon.isPakageOk looks for it. */
	void install(String sPackage) {
		PackageInfo info = new PackageInfo();
		info.packageName = sPackage;
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName launcher = new ComponentName(sPackage, sPackage + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
	}

	// ---- the reader's and the sample's rules ----

	/** Reads the bytes with the reader's current settings; the kept records as event/event2/team/name. */
	static List<String> records(byte[] bytes) throws Exception {
		PgCommon.readCsvFile(new ByteArrayInputStream(bytes));
		List<String> list = new ArrayList<>();
		for (PgCommon.CsvDataInfo r : PgCommon.PgInfo.csvDataInfoArrayList) {
			list.add(r.sEvent + "/" + r.sEvent2 + "/" + r.sBelongs + "/" + r.sName);
		}
		return list;
	}

	// layout 1: event, short name, team, player; 2: event, team, player; 3: event only; a line with too few fields is skipped
	@Test
	public void readerLayouts() throws Exception {
		byte[] csv = lines(HEADER, "混合ダブルス,XD,南クラブ,丁 一", "一般男子,北クラブ,戊 二", "一般女子").getBytes("Shift_JIS");
		PgCommon.PgInfo.iCsvDataStyle = 0;
		assertEquals(List.of("混合ダブルス/XD/南クラブ/丁 一"), records(csv));
		PgCommon.PgInfo.iCsvDataStyle = 1;
		assertEquals(List.of("混合ダブルス/混合ダブルス/XD/南クラブ", "一般男子/一般男子/北クラブ/戊 二"), records(csv));
		PgCommon.PgInfo.iCsvDataStyle = 2;
		assertEquals(List.of("混合ダブルス/混合ダブルス/null/null", "一般男子/一般男子/null/null", "一般女子/一般女子/null/null"), records(csv));
		assertTrue(PgCommon_DB.DB_getEventDataList(0, "").stream().anyMatch(e -> e.sName.equals("一般女子")));
	}

	// the charset decodes the file (Shift_JIS and UTF-8); the top line is dropped only while the skip is on
	@Test
	public void readerCharsetAndTopLine() throws Exception {
		String text = lines(HEADER, "混合ダブルス,XD,南クラブ,丁 一");
		List<String> one = List.of("混合ダブルス/XD/南クラブ/丁 一");
		assertEquals(one, records(text.getBytes("Shift_JIS")));
		PgCommon.PgInfo.sCharsetName = "UTF-8";
		assertEquals(one, records(text.getBytes("UTF-8")));
		assertNotEquals(one, records(text.getBytes("Shift_JIS")));

		PgCommon.PgInfo.bCsv_toplineskip = false;
		assertEquals(List.of("種目/略称/チーム/選手名", "混合ダブルス/XD/南クラブ/丁 一"), records(text.getBytes("UTF-8")));
	}

	// skipped: too few fields, an empty first field, a repeat of the line before (in the layout's fields);
	// a repeat further down is read, but the player is not added twice
	@Test
	public void readerSkippedLines() throws Exception {
		int[] added = {-1};
		PgCommon.PgInfo.stateInfo = count -> added[0] = count;
		String p1 = "混合ダブルス,XD,南クラブ,丁 一";
		assertEquals(List.of("混合ダブルス/XD/南クラブ/丁 一", "混合ダブルス/XD/南クラブ/庚 四", "混合ダブルス/XD/南クラブ/丁 一"),
				records(lines(HEADER, p1, p1, "混合ダブルス,XD,南クラブ", ",XD,南クラブ,己 三", "混合ダブルス,XD,南クラブ,庚 四", p1).getBytes("Shift_JIS")));
		assertEquals(2, added[0]);
		// the same holds for a player with no team
		int count = PgCommon.PgInfo.dbPersonal.getDataCount(2);
		records(lines(HEADER, "混合ダブルス,XD,,辛 五", p1, "混合ダブルス,XD,,辛 五").getBytes("Shift_JIS"));
		assertEquals(count + 1, PgCommon.PgInfo.dbPersonal.getDataCount(2));
		PgCommon.PgInfo.iCsvDataStyle = 1;
		assertEquals(List.of("一般男子/一般男子/北クラブ/戊 二"), records(lines(HEADER, "一般男子,北クラブ,戊 二,x", "一般男子,北クラブ,戊 二,y").getBytes("Shift_JIS")));

		// nothing kept: the reader says so and leaves the database alone
		added[0] = -1;
		assertFalse(PgCommon.readCsvFile(new ByteArrayInputStream(lines(HEADER, ",XD,南クラブ,己 三").getBytes("Shift_JIS"))));
		assertEquals(-1, added[0]);
	}

	// the sample: the chosen layout's fields, the header only while the top-line skip is on, no repeated line
	@Test
	public void sampleLines() {
		PgCommon.CsvParaInfo info = new PgCommon.CsvParaInfo();
		info.context = app;
		assertEquals(List.of(SAMPLE), PgCommon.getCsvSampleList(info));
		PgCommon.PgInfo.iCsvDataStyle = 1;
		PgCommon.PgInfo.bCsv_toplineskip = false;
		assertEquals(List.of("男子シングルス,青葉クラブ,山田 太郎", "男子シングルス,若葉クラブ,鈴木 一郎", "男子シングルス,若葉クラブ,田中 次郎",
				"女子シングルス,青葉クラブ,佐藤 花子", "女子シングルス,桜クラブ,高橋 桜"), PgCommon.getCsvSampleList(info));
		PgCommon.PgInfo.iCsvDataStyle = 2;
		PgCommon.PgInfo.bCsv_toplineskip = true;
		assertEquals(List.of("種目", "男子シングルス", "女子シングルス"), PgCommon.getCsvSampleList(info));
	}
}
