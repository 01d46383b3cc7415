/*
 * Holds the app-wide state in the static PgInfo object, plus the helpers that fill, persist and
 * send it. CSV import parses rows into PgInfo.csvDataInfoArrayList and then stores them through
 * PgCommon_DB. CSV sample export writes or shares a file, and sendShareData builds an Intent for
 * the selected sending app. Settings are kept in SharedPreferences: setPrefShared has to run
 * before load_preferences or save_preferences, which move PgInfo fields chosen by Pg_RW_Style
 * bits, per-slot values taken from one-element arrays. From API 29 (Q) on, file reading and saving
 * go through the system document picker and finish in the caller's onActivityResult; older
 * versions use a file dialog and direct paths. The rest is menu and ad-message setup for
 * NSDEV_STD_INFO, an ExpandableListView adapter driven by PgInfo sort and selection fields, and a
 * helper that repeats clicks while a view is held.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDNumeric;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDResource;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDStr;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDToast;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_GOOGLE_SITE;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_BUTTON_INFO;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_INFO;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_STD_INFO;

/**
 * Every member here is static, so all screens read and write the same PgInfo, prefShared and
 * helper state, and a change made by one caller is seen by every other.
 */
public class PgCommon {

    // ****************************************************************************
    // 定数
    // ****************************************************************************
    //
	// メニューID
	static class NSDevMenuIDInfo
    {
        /**
         * Values for iMenuStyle in setMenuId and setHelpMenu. Both Ret styles get the back item,
         * Main_End gets the exit item, and only Sub_Ret selects the sub help menu list.
         */
        static final int Style_Main_End = 0;    // [アプリ終了]メニュー
        static final int Style_Main_Ret = 1;    // [戻る]メニュー
        static final int Style_Sub_Ret = 2;     // [戻る]メニュー
    }

    // ****************************************************************************
    // Local structure
    // ****************************************************************************
    //
    // Nsdev_SpinerItem
    public static class Nsdev_SpinerItem {
        /**
         * toString returns sName, so a list or spinner adapter that renders items with toString
         * shows the name while obj carries the attached value.
         */
        public String sName = "";
        public Object obj = null;
        @Override public String toString() {
            return sName;
        }
    }

	// ****************************************************************************
	// 情報
	// ****************************************************************************
	//
	//
	// アカウント情報
	public static class AccountInfo
	{
        /**
         * getEmailAddress only passes on entries whose bSend is true and whose address is
         * non-empty. The settings code stores each entry as "bSend;address", with entries joined
         * by ";;".
         */
        public boolean bSend                		= true;  // 送信対象
		public String sEmailAddres              	= "";    // メールアドレス
	}
	
	// Playerデータ
	public static class CsvDataInfo
	{
        /**
         * Filled by readCsvFile according to PgInfo.iCsvDataStyle. For Style_2 and Style_3 sEvent2
         * is a copy of sEvent, and Style_3 leaves sBelongs and sName null, which writeDbToCsv
         * treats as empty.
         */
        public String sEvent;       		// 種目
        public String sEvent2;      		// 種目2
        public String sBelongs;
        public String sName;
        /**
         * 0-based count of accepted rows, not the line number: skipped header, short and duplicate
         * rows do not advance it.
         */
        public int Index_ID;
	}

    // CSVデータリスト
    public static class CsvDataInfoList
    {
        /**
         * Creates the list eagerly so callers can add rows without a null check.
         */
        public CsvDataInfoList()
        {
            arrayList = new ArrayList<PgCommon.CsvDataInfo>();
        }
        public ArrayList<CsvDataInfo> arrayList;
    }

    // イベントデータ
    public static class EventDataInfo
    {
        /**
         * -1 in both CSV indexes means the position is unknown. The belongs list starts empty so
         * entries can be appended at once.
         */
        public EventDataInfo()
        {
            // Start and end stay -1 until some caller sets where the event's CSV rows begin and
            // end.
            iStartCsvIndex          = -1;
            iEndCsvIndex            = -1;
            iAbstentionCount        = 0;
            iStyle                  = PgCommonConstants.EventStyle.style_csv_data;
            belongsDataInfoArrayList = new ArrayList<BelongsDataInfo>();
        }
        public String sName;                            // イベント名称
        public int iStartCsvIndex;                      // 読み込み先頭CSVデータNo(-1：位置不明)
        public int iEndCsvIndex;                        // 読み込み最終CSVデータNo(-1：位置不明)
        public int iAbstentionCount;                    // 棄権回数
        public int iStyle;                              // スタイル
        public String sNameR;                           // 結果保存用名前
        public ArrayList<BelongsDataInfo> belongsDataInfoArrayList; // 所属データArrayList
    }

    // 所属データ
    public static class BelongsDataInfo
    {
        public BelongsDataInfo()
        {
            nameArrayList = new ArrayList<String>();
        }
        public String sName;        // 所属
        public ArrayList<String> nameArrayList; // 名前
    }

    /**
     * Widget references plus display flags for one input row. The two link fields point at further
     * View_Info objects and are not set here.
     */
    public static class View_Info
    {
        TextView tv_name;
        EditText et_data;
        ImageButton btn_help;
        Button btn_plus;
        Button btn_minus;
        LinearLayout ll_lineitem;
        CheckBox cb_ok;
        /**
         * Defaults: style 0, checkbox hidden, help button shown.
         */
        int iViewStyle      = 0;        // View Style
        boolean bCheckBoxView    = false;    // チェックボックス表示
        boolean bhelpButtonView  = true;     // ヘルフボタン表示
        View_Info linkViewInfo1;
        View_Info linkViewInfo2;
    }

    // 外部送信データ用格納
    public static class ShareInfo
    {
        /**
         * Input to sendShareData. iSendAppNo picks the branch, activity starts the Intent, and
         * context is used for package checks and strings. Subject reaches only the app_gmail and
         * default chooser branches; the others send sMsg alone.
         */
        public int iSendAppNo          = PgCommonConstants.SendAppNoInfo.app_unknown;
        public Activity activity;
        public Context context;                              // Context
        public String Subject       = "";       // 外部送信時の件名
        public String sMsg           = "";       // 外部送信時のメッセージ
    }

    // ****************************************************************************
    // PgInfo
    // ****************************************************************************
    //
    public static PgInfoC PgInfo = new PgInfoC();
    //
    public static class PgInfoC
    {
        /**
         * Every per-slot field is a one-element array, so 0 is the only valid iScroreNo for
         * load_preferences and save_preferences; any other index throws
         * ArrayIndexOutOfBoundsException. Slot flags start true, counters at 0 and texts empty,
         * and stored preferences later overwrite these defaults.
         */
        public PgInfoC()
        {
            viewInfoArrayList = new ArrayList<View_Info>();
            iLeague      = new int[1];
            bLeague      = new boolean[1];
            sData_League = new String[1];
            iNo          = new int[1];
            bNo          = new boolean[1];
            sData_No     = new String[1];
            iMatchNo     = new int[1];
            bMatchNo     = new boolean[1];
            sData_MatchNo    = new String[1];
            iCoat            = new int[1];
            bCoat            = new boolean[1];
            sData_Coat       = new String[1];
            iEvent           = new int[1];
            sData_Event      = new String[1];
            bPlayer1         = new boolean[1];
            iBelongs1        = new int[1];
            sData_Belongs1   = new String[1];
            iName1           = new int[1];
            sData_Name1      = new String[1];
            bPlayer2         = new boolean[1];
            iBelongs2        = new int[1];
            sData_Belongs2   = new String[1];
            iName2           = new int[1];
            sData_Name2      = new String[1];

            viewInfoArrayList= new ArrayList<PgCommon.View_Info>();
            iLeague[0]      = 0;
            bLeague[0]      = true;
            sData_League[0] = "";
            iNo[0]          = 0;
            bNo[0]          = true;
            sData_No[0]     = "";
            iMatchNo[0]     = 0;
            bMatchNo[0]     = true;
            sData_MatchNo[0]= "";
            iCoat[0]        = 0;
            bCoat[0]        = true;
            sData_Coat[0]   = "";
            iEvent[0]       = 0;
            sData_Event[0]  = "";
            bPlayer1[0] = true;
            iBelongs1[0] = 0;
            sData_Belongs1[0]   = "";
            iName1[0] = 0;
            sData_Name1[0]   = "";
            bPlayer2[0] = true;
            iBelongs2[0] = 0;
            sData_Belongs2[0]   = "";
            iName2[0] = 0;
            sData_Name2[0]   = "";
        }

        /**
         * Saved and loaded with the Style_StdInfo group under a key with no slot suffix.
         */
        public int iDataVersion            = PgCommonConstants.DATA_VERSION;
        public Nsdev_DBHelper                    dbPersonal      = null;
        public Nsdev_DBHelper.Nsdev_DBInfo                             dbInfo          = null;
        public ArrayList<View_Info> viewInfoArrayList;
        public ArrayList<CsvDataInfo> csvDataInfoArrayList = new ArrayList<CsvDataInfo>();
        public ArrayList<EventDataInfo> eventDataInfoArrayList = new ArrayList<EventDataInfo>();
        /**
         * The four ...Max limits are stored without a slot suffix, so every slot shares one value
         * per limit.
         */
        public int iLeagueMax       = 25;
        public int[] iLeague;
        public boolean[] bLeague;
        public String[] sData_League;
        public int iNoMax           = 9;
        public int[] iNo;
        public boolean[] bNo;
        public String[] sData_No;
        public int iMatchNoMax      = 499;
        public int[] iMatchNo;
        public boolean[] bMatchNo;
        public String[] sData_MatchNo;
        public int iCoatMax         = 11;
        public int[] iCoat;
        public boolean[] bCoat;
        public String[] sData_Coat;
        public int[] iEvent;
        public String[] sData_Event;
        public boolean[] bPlayer1;
        public int[] iBelongs1;
        public String[] sData_Belongs1;
        public int[] iName1;
        public String[] sData_Name1;
        public boolean[] bPlayer2;
        public int[] iBelongs2;
        public String[] sData_Belongs2;
        public int[] iName2;
        public String[] sData_Name2;
        /**
         * readCsvFile decodes with this name and sampleWriteShareCsvFile passes it to saveCSV. If
         * it is empty, import falls back to the platform default charset; a name the JVM does not
         * know makes import read nothing.
         */
        public String sCharsetName      = "Shift_JIS";  // 外部入出力するCSVデータの文字コード
        /**
         * When true, readCsvFile drops the first physical line and getCsvSampleList keeps the
         * header entry of the sample. When false, both treat every line as data.
         */
        public boolean bCsv_toplineskip = true;         // 先頭行 スキップ
        /**
         * Passed to the legacy file dialog as its path. It is replaced only after a successful
         * import on that path and saved with Style_StdInfo.
         */
        public String ReadCsvFile = "";                 // 取り込む対象となるCSVファイルフルパス
        public int iCsvDataStyle        = PgCommonConstants.CSV_DATA_STYLE.Style_1;            // CSVデータスタイル 0:種目・種目2・所属・名前、1:種目・所属・名前、2:種目
        public int iSendDataStyle       = 0;            // 外部送信データスタイル
        public int iSortStyle           = PgCommonConstants.DbSortStyle.Style_EventName;            // 表示ソートスタイル
        public boolean bGroupDisp       = false;        // グループ表示 / アイテム表示
        public String ReadWriteCsvFile  = "";           // 読み込み / 出力対象となるCSVファイル
        /**
         * Set after a successful picker import (API 29+) from the _ID column of the chosen
         * document's URI, then saved with Style_StdInfo.
         */
        public String ReadWriteCsvFileID= "";           // 読み込み / 出力対象となるCSVファイルＩＤ
        /**
         * Set just before saveCSV in the pre-Q sample export. The share and save-only branches
         * reopen the file from this path.
         */
        public String BackupCsvFilePath = "";           // バックアップリストCSVファイルパス
        public boolean bOpenMatch       = true;         // 開催試合
        /**
         * Looked up by setSendButtonIcon through getAppInfo to choose the send button icon.
         */
        public int iSendAppNo           = PgCommonConstants.SendAppNoInfo.app_unknown;            // メール送信アプリ番号
        public int iSendCsvAppNo        = PgCommonConstants.SendAppNoInfo.app_unknown;            // 表共有アプリ番号
        public int iSelectContentsStyle = PgCommonConstants.SendContentsStyle.Style_unknown;           // 選択文章設定スタイル(-1未選択)
        public int iSelectAccountStyle  = PgCommonConstants.EmailSenderStyle.Style_unknown;           // 選択アカウントスタイル(-1未選択)
        /**
         * False until load_preferences has filled the send texts from string resources once. After
         * that, load_preferences sets it and saves it, so later loads read the stored texts
         * instead.
         */
        public boolean bSetStartContents= false;        // 送信文章設定済み
        public String send_Subject      = "";           // 送信時 件名
        public String send_Top_string   = "";           // 送信時 本文の前
        public String send_Bottom_string= "";           // 送信時 本文の後
        public String send_wait_Subject = "";           // 送信時 件名       - wait
        public String send_abstention_Subject = "";     // 送信時 件名       - 棄権
        public String send_triumph_Subject= "";         // 送信時 件名       - 勝利
        public String send_wait_Top_string= "";         // 送信時 本文の前   - wait
        public String send_abstention_Top_string = "";  // 送信時 本文の前   - 棄権
        public String send_triumph_Top_string = "";     // 送信時 本文の前   - 勝利
        public String send_wait_Bottom_string = "";     // 送信時 本文の後   - wait
        public String send_abstention_Bottom_string = "";// 送信時 本文の後   - 棄権
        public String send_triumph_Bottom_string = "";  // 送信時 本文の後   - 勝利
        /**
         * Rebuilt from preferences by load_preferences_AccountInfo. getEmailAddress turns each
         * list into Intent extras.
         */
        public ArrayList<AccountInfo> accountInfo_to = new ArrayList<AccountInfo>();   // Toアカウント情報
        public ArrayList<AccountInfo> accountInfo_cc = new ArrayList<AccountInfo>();   // Ccアカウント情報
        public ArrayList<AccountInfo> accountInfo_bcc = new ArrayList<AccountInfo>();  // bccアカウント情報
        /**
         * -1 means nothing is selected. No index in a list is negative, so -1 never matches a list
         * position.
         */
        public int iSelectAccountDataIndex      = -1;   // 選択アカウントデータ インデックス
        public int iSelectAccountDataIndex_to   = -1;   // 選択アカウントデータ インデックス - To
        public int iSelectAccountDataIndex_cc   = -1;   // 選択アカウントデータ インデックス - CC
        public int iSelectAccountDataIndex_bcc  = -1;   // 選択アカウントデータ インデックス - Bcc
        public int iSelectEventsIndex           = -1;   // イベント選択インデックス
        public int iSelectCsvIndex              = -1;   // CSVデータ選択インデックス
        /**
         * getChildView compares this index and iSelectDataGroupIndex with the row it draws; only
         * the child at both positions is highlighted.
         */
        public int iSelectDataIndex             = -1;   // データ 選択インデックス
        public int iSelectDataGroupIndex        = -1;   // データグループ 選択インデックス
        public int iCallDataStyle               = 0;    // 呼出データスタイル
        public ArrayList<Charset> charsetArrayList = new ArrayList<Charset>(); // Charsetリスト
        /**
         * Not created here. getAppInfo and getAppNameList iterate it directly, so it must be
         * assigned before either is called.
         */
        public ArrayList<NSDev_APP_Info> appInfo_Send;  // 外部送信用アプリ情報
        /**
         * When set, readCsvFile calls onCsvDataWrite with the number of personal records newly
         * added to the database.
         */
        public StateInfo stateInfo              = null; // 状態報告インターフェース

        public interface StateInfo{
            public void onCsvDataWrite(int iItem);
        }
    }

    // CsvParaInfo
    public static class CsvParaInfo
    {
        /**
         * Base name only. The picker title adds ".csv", while the pre-Q path passes it to saveInfo
         * without an extension.
         */
        public final String sShareCsvFileName="CsvSampleData"; // サンプルCSVファイル名

        public CsvParaInfo()
        {
            iPermisson_Request      = -1;
            iCallDataStyle          = 0;
            nsdevPermisson          = null;
            nsdevGallery            = null;
            stateInfo               = null;
        }

        /**
         * Both readCsvFile_onActivityResult and the dialog's read callback call onReadData after
         * every attempt, successful or not, and neither checks for null. stateInfo has to be set
         * before either runs.
         */
        public interface StateInfo{
            void onReadData();        // データ読み込み
        }

        public Activity activity;               // activity
        public Context context;                 // Context
        public int iPermisson_Request;          // Permisson取得要求
        /**
         * After a successful import it is passed to save_preferences as the slot number, so it
         * must stay a valid index into the one-element PgInfo arrays, which means 0.
         */
        public int iCallDataStyle;              // 呼出データスタイル
        public nsdev_permisson nsdevPermisson;  // Permisson
        public nsdev_gallery nsdevGallery;      // ギャラリー
        public StateInfo stateInfo;             // 状態報告インターフェース
    }


    // ****************************************************************************
    // Function
    // ****************************************************************************
    //

    /**
     * アプリがインストール済かどうかのチェック
     *   @param context  the context
     *   @param packegeName  パッケージ名
     *   @return  bool
     */
    public static boolean isPakageOk(Context context, String packegeName) {
        // Any exception from the package manager also counts as not installed.
        boolean ret = false;
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packegeName);
            // getLaunchIntentForPackage returns null for a package with no launcher entry, so such
            // a package reports false even if it is installed.
            if (intent != null){ ret = true;}
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    /**
     * アプリ情報 取得
     *   @param id  the id
     *   @return  NSDev_APP_Info
     */
    public static NSDev_APP_Info getAppInfo(int id)
    {
        // Linear scan of PgInfo.appInfo_Send that returns the first entry whose id matches. It
        // returns null when no entry matches.
        int i = 0;
        NSDev_APP_Info appInfo;
        for (i = 0; i < PgInfo.appInfo_Send.size(); i++)
        {
            appInfo = PgInfo.appInfo_Send.get(i);
            if (appInfo.id == id) {return appInfo;}
        }
        return null;
    }

    /**
     * アプリNameList取得
     *   @param iApp アプリ
     *   @return  ArrayList<NSDev_APP_Info>
     */
    public static ArrayList<PgCommon.NSDev_APP_Info> getAppNameList(int iApp)
    {
        // Keeps the original order of PgInfo.appInfo_Send, which lets a menu position be mapped
        // straight back to an entry.
        ArrayList<PgCommon.NSDev_APP_Info> appNameList = new ArrayList<PgCommon.NSDev_APP_Info>();
        int i = 0;
        NSDev_APP_Info appInfo;
        for (i = 0; i < PgInfo.appInfo_Send.size(); i++)
        {
            appInfo = PgInfo.appInfo_Send.get(i);
            // Bit test: iUsedStyle 0x03 with iApp 0x02 gives 0x02, so the entry is kept;
            // iUsedStyle 0x01 with iApp 0x02 gives 0, so it is not.
            if ((appInfo.iUsedStyle & iApp) != 0)
            {
                appNameList.add(appInfo);
            }
        }
        return appNameList;
    }

    /**
     * DPをPXへ変換
     *   @param context Context
     *   @param dp      DP
     *   @return  PX
     */
    public static int convertDpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 is 28.0, giving 28 px.
        return (int)((dp * context.getResources().getDisplayMetrics().density) + 0.5);
    }

    /**
     * 文字列取得
     *   @param strSet 繰り返し文字
     *   @param keta   文字繰り返し数
     *   @return  文字列
     */
    public static String getRepeatString(String strSet, int keta)
    {
        // Returns "" when keta is 0 or negative; getRepeatString("-", 3) returns "---".
        String   strRet = "";   // 戻り文字列
        int i;

        for (i = 0; i < keta; i++ )
        {
            // 文字列 追加
            strRet += strSet;
        }

        return strRet;
    }

    /**
     * 外部送信ボタンアイコン設定
     * @param btnSend Sendボタン
     */
    public static void setSendButtonIcon(Button btnSend)
    {
        // getAppInfo returns null when no app in appInfo_Send has the id PgInfo.iSendAppNo.
        NSDev_APP_Info appInfo = getAppInfo(PgInfo.iSendAppNo);
        // setCompoundDrawables draws with the drawable's own bounds, so AppIcon needs bounds
        // already set to be visible.
        btnSend.setCompoundDrawables(appInfo.AppIcon, null, null, null);
    }

    // ****************************************************************************
    // Drawable get
    // ****************************************************************************
    //
    // Drawable取得
    public static Drawable getDrawable(Context context, int Id)
    {
        // Theme-aware Resources.getDrawable(int, Theme), which needs API 21 or later.
        return context.getResources().getDrawable(Id,context.getTheme());
    }

    // Drawable取得 API21未満
    @SuppressWarnings("deprecation")
    public static Drawable getDrawable_BeforeAPI21(Context context, int Id)
    {
        // Single-argument form for devices below API 21, where the themed overload does not exist.
        return context.getResources().getDrawable(Id);
    }

    // ****************************************************************************
    // CSVファイル
    // ****************************************************************************
    //
    /**
     * CSVファイル サンプルデータを外部アプリに送信する
     * @param csvParaInfo 対象となるCSVパラメータ情報
     * @param iCsvShareStyle 呼出データスタイル 0:外部アプリへ送信、1:保存のみ
     */
    static public void sampleWriteShareCsvFile(final CsvParaInfo csvParaInfo, int iCsvShareStyle)
    {
        // Creates the gallery helper on first use and stores it back in csvParaInfo, so later
        // calls reuse the same instance.
        if (csvParaInfo.nsdevGallery == null){csvParaInfo.nsdevGallery = new nsdev_gallery();}
        // 保存情報 作成
        nsdev_gallery.nsdev_saveInfo saveInfo = new nsdev_gallery.nsdev_saveInfo();
        saveInfo.ExeStyle       = 10;
        // The same MIME type serves as the picker filter on API 29+ and as the share Intent type
        // on older versions.
        saveInfo.sMIME_TYPE     = "text/csv";
        saveInfo.sCharsetName   = PgInfo.sCharsetName;

        // On API 29+ only the create-document picker is started and nothing is written here. The
        // two share styles differ only in the request code that comes back to the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            // 保存先のフォルダをユーザーが選択する
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(saveInfo.sMIME_TYPE);
            // The picker offers "CsvSampleData.csv" as its default file name.
            intent.putExtra(Intent.EXTRA_TITLE,csvParaInfo.sShareCsvFileName+".csv");
            // Any iCsvShareStyle other than the two listed starts no picker.
            switch (iCsvShareStyle) {
                case PgCommonConstants.CsvShareStyle.Style_Share: {
                    csvParaInfo.activity.startActivityForResult(intent, PgCommonMenu.REQUEST_CODE_INFO.SHARE_CSV_REQUEST_CODE);
                    break;
                }
                case PgCommonConstants.CsvShareStyle.Style_SaveOnly: {
                    csvParaInfo.activity.startActivityForResult(intent, PgCommonMenu.REQUEST_CODE_INFO.WRITE_CSV_REQUEST_CODE); // ALL CSVファイル保存
                    break;
                }
            }
        }
        else {
            //###########################
            // データ作成
            //###########################
            // データ作成
            final ArrayList<String> sampleList = getCsvSampleList(csvParaInfo);
            // 保存 情報 作成
            saveInfo.sCreateFileName= csvParaInfo.sShareCsvFileName;
            // 保存先パス作成
            String   strSubPath = csvParaInfo.nsdevGallery.getBackupPath(csvParaInfo.context, csvParaInfo.context.getString(R.string.my_gallery_folder), csvParaInfo.context.getString(R.string.my_csv_folder), saveInfo);
            // CSV一時ファイル作成
            PgInfo.BackupCsvFilePath = strSubPath;
            // BackupCsvFilePath is assigned before saveCSV so both branches below can reopen the
            // written file by path. A false result from saveCSV ends either style with the
            // csv_file_notfound toast.
            boolean result = csvParaInfo.nsdevGallery.saveCSV(csvParaInfo.context, sampleList, strSubPath, saveInfo);
            switch (iCsvShareStyle) {
                case PgCommonConstants.CsvShareStyle.Style_Share: {
                    //###########################
                    // 外部アプリ選択ダイアログ呼出
                    //###########################
                    if (!result)
                    {
                        // Toastを生成 CSVファイルが見つかりませんでした。
                        NSDToast.dispToastMessage(csvParaInfo.context, R.string.csv_file_notfound, Toast.LENGTH_LONG);
                        return;
                    }
                    // The file's existence is checked again even after saveCSV succeeded. fileCsv
                    // is final so the menu callback below can still use it after this method has
                    // returned.
                    final File fileCsv = new File(PgInfo.BackupCsvFilePath);
                    if (!fileCsv.exists()){
                        // Toastを生成 CSVファイルが見つかりませんでした。
                        NSDToast.dispToastMessage(csvParaInfo.context, R.string.csv_file_notfound, Toast.LENGTH_LONG);
                        return;
                    }

                    // Captured as final so the anonymous SelectInfo can reach it when the user
                    // picks an entry later.
                    final Context context = csvParaInfo.context;
                    PgCommonMenu.NSDMenuItemInfo nsdMenuItemInfo;
                    nsdMenuItemInfo = new PgCommonMenu.NSDMenuItemInfo();
                    // iSelect indexes a freshly built getAppNameList(Style_CsvSend) list, so the
                    // menu shown by createCsvSendMenu must list its entries in the same order.
                    nsdMenuItemInfo.selectInfo = new PgCommonMenu.SelectInfo() {
                        @Override
                        public void onSelect(int iSelect) {
                            // 外部送信アプリ選択(使用用途 0x02 のアプリ一覧)
                            PgCommon.NSDev_APP_Info appInfo = PgCommon.getAppNameList(PgCommonConstants.UsedAppStyle.Style_CsvSend).get(iSelect);
                            // A new ACTION_SEND Intent is built each time an entry is picked, so
                            // earlier selections leave no extras behind.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // 対象となる外部アプリを潰す
                            int iAppNo = PgCommonConstants.SendAppNoInfo.app_unknown; // 0:対象なし 他:対象となる外部送信アプリ
                            // iAppNo stays app_unknown unless the chosen id is app_gmail or
                            // app_googledrive and that package is installed. Any other case falls
                            // to the default branch, which adds the subject and body but targets
                            // no package, so the system picks the handler.
                            if (appInfo.id == PgCommonConstants.SendAppNoInfo.app_gmail){if(PgCommon.isPakageOk(context,"com.google.android.gm")){iAppNo = PgCommonConstants.SendAppNoInfo.app_gmail;}}            // Gmail
                            if (appInfo.id == PgCommonConstants.SendAppNoInfo.app_googledrive){if(PgCommon.isPakageOk(context,"com.google.android.apps.docs")){iAppNo = PgCommonConstants.SendAppNoInfo.app_googledrive;}}     // Google Drive
                            switch (iAppNo)
                            {
                                case PgCommonConstants.SendAppNoInfo.app_gmail:{    // Gmail
                                    intent.setPackage("com.google.android.gm");
                                    intent.putExtra(Intent.EXTRA_SUBJECT, csvParaInfo.context.getString(R.string.email_csv_subject)); //件名
                                    intent.putExtra(Intent.EXTRA_TEXT, csvParaInfo.context.getString(R.string.email_csv_body)); //本文
                                    break;
                                }
                                case PgCommonConstants.SendAppNoInfo.app_googledrive:{    // Google Drive
                                    // The Drive branch sets only the package. The file stream is
                                    // the sole payload and no subject or body is added.
                                    intent.setPackage("com.google.android.apps.docs");
                                    break;
                                }
                                default:{
                                    intent.putExtra(Intent.EXTRA_SUBJECT, csvParaInfo.context.getString(R.string.email_csv_subject)); //件名
                                    intent.putExtra(Intent.EXTRA_TEXT, csvParaInfo.context.getString(R.string.email_csv_body)); //本文
                                    break;
                                }
                            }
                            // File設定
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // content:// から始まる Uriを取得する
                                uri = FileProvider.getUriForFile(context, csvParaInfo.context.getPackageName() + ".provider", fileCsv);
                            } else {
                                // file:// から始まる Uriを取得する
                                uri = Uri.fromFile(fileCsv);
                            }
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            // setType runs after the extras, which is fine because Intent type and
                            // extras are independent.
                            intent.setType(saveInfo.sMIME_TYPE); //CSV ファイル

                            try {
                                // The chooser is started with the literal request code 7 rather
                                // than a REQUEST_CODE_INFO constant. Only
                                // ActivityNotFoundException is caught, and it shows the
                                // cliant_notfound toast.
                                csvParaInfo.activity.startActivityForResult(Intent.createChooser(intent, csvParaInfo.context.getString(R.string.menu_csv_share_sample)), 7); // CSV File Share
                            } catch (ActivityNotFoundException ex) {
                                // Toastを生成 アプリが見つからない場合
                                NSDToast.dispToastMessage(context, R.string.cliant_notfound, Toast.LENGTH_LONG);
                            }
                        }
                    };
                    // Only shows the selection menu; the file is sent later, in onSelect.
                    PgCommonMenu.createCsvSendMenu(csvParaInfo.context, nsdMenuItemInfo);
                    break;
                }
                case PgCommonConstants.CsvShareStyle.Style_SaveOnly: {
                    if (!result)
                    {
                        // Toastを生成 CSVファイルが見つかりませんでした。
                        NSDToast.dispToastMessage(csvParaInfo.context, R.string.csv_file_notfound, Toast.LENGTH_LONG);
                        break;
                    }
                    // The full written path is put between the two message strings, so the user
                    // sees where the file landed.
                    File fileCsv = new File(PgInfo.BackupCsvFilePath);
                    if (fileCsv.exists()){
                        String   strMsg   = csvParaInfo.context.getString(R.string.ToastMessage_write_ok_before)
                                + PgInfo.BackupCsvFilePath
                                + csvParaInfo.context.getString(R.string.ToastMessage_write_ok_after);	// 書き込みできました
                        // Toastを生成
                        NSDToast.dispToastMessage(csvParaInfo.context, strMsg, Toast.LENGTH_LONG);
                        }
                    else {
                        // Toastを生成 CSVファイルが見つかりませんでした。
                        NSDToast.dispToastMessage(csvParaInfo.context, R.string.csv_file_notfound, Toast.LENGTH_LONG);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 読み込みCSVインターフェース
     *   @param inputStream InputStream
     *   @return  取り込み結果
     */
    public static boolean readCsvFile(InputStream inputStream) throws IOException {
        // Rows are read into PgInfo.csvDataInfoArrayList, and the stream is closed before the
        // database step. If at least one row was kept, the rows are written to the database and
        // stateInfo gets the number of new records; otherwise the method returns false. Exceptions
        // during reading or closing are caught here, so rows read before a failure still count.
        boolean  result = true;     // 取り込み結果
        boolean  bOK    = false;    // 1件以上取り込み
        String sCharsetName = "";
        // インスタンス取得
        sCharsetName = PgCommon.PgInfo.sCharsetName;
        // データの存在チェック
        if (NSDStr.isNull(sCharsetName)) {
            // An empty setting is replaced with the platform default charset name, so
            // InputStreamReader always receives a name.
            sCharsetName = Charset.defaultCharset().displayName();
        }
        String[] splitStrlist = null;
        int[] CheckIndexList = null;
        boolean bSkip = false;
        int iIndex = 0;
        int i1 = 0;
        int iCount = 0; // 読み込み行数
        int iRecord = 0;
        // Chooses which columns decide whether a row repeats the previous kept row: all four
        // fields for Style_1, event, belongs and name for Style_2, and only the event for Style_3.
        switch (PgInfo.iCsvDataStyle){
            case PgCommonConstants.CSV_DATA_STYLE.Style_1:{
                CheckIndexList = new int[]{PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style1_event,PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style1_event2,PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style1_belongs,PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style1_name};
                break;
            }
            case PgCommonConstants.CSV_DATA_STYLE.Style_2:{
                CheckIndexList = new int[]{PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style2_event,PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style2_belongs,PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style2_name};
                break;
            }
            case PgCommonConstants.CSV_DATA_STYLE.Style_3:{
                CheckIndexList = new int[]{PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style3_event};
                break;
            }
        }

        try{
            // An unknown charset name throws UnsupportedEncodingException here. The outer catch
            // takes it, no line is read, and the method returns false.
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, sCharsetName);
            try{
                BufferedReader bufReader = new BufferedReader(inputStreamReader);
                // ＣＳＶデータ初期化
                PgInfo.csvDataInfoArrayList.clear();
                try{
                    // 1つ前のデータ取得
                    String[] BeforeStrlist = null;
                    String strLine;
                    while ((strLine = bufReader.readLine()) != null) {
                        // iCount counts every physical line, including ones skipped later, so the
                        // header test below matches only the first line of the stream.
                        iCount++;
                        // With bCsv_toplineskip true, the first line is dropped unchecked even if
                        // it holds data.
                        if (PgInfo.bCsv_toplineskip && iCount == 1){continue;}            // スキップ
                        // The limit of -1 keeps trailing empty fields, so "A,,," gives four fields
                        // and passes a four-field length check. Quotes get no special treatment,
                        // so a comma inside quotes still splits the field.
                        splitStrlist = strLine.split(",", -1);

                        // bSkip is reset for each line. Rows that are too short or have an empty
                        // event column are dropped and do not reach the duplicate check.
                        bSkip = false;
                        switch (PgInfo.iCsvDataStyle){
                            case PgCommonConstants.CSV_DATA_STYLE.Style_1:{
                                if (splitStrlist.length < PgCommonConstants.CSV_DATA_INDEX_STYLE.Count_Style1) {bSkip = true;}  // データ数が足らない。
                                if (NSDStr.isNull(splitStrlist[PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style1_event])){bSkip = true;}  // 種目:無し
                                break;
                            }
                            case PgCommonConstants.CSV_DATA_STYLE.Style_2:{
                                if (splitStrlist.length < PgCommonConstants.CSV_DATA_INDEX_STYLE.Count_Style2) {bSkip = true;}  // データ数が足らない。
                                if (NSDStr.isNull(splitStrlist[PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style2_event])){bSkip = true;}  // 種目:無し
                                break;
                            }
                            case PgCommonConstants.CSV_DATA_STYLE.Style_3:{
                                if (splitStrlist.length < PgCommonConstants.CSV_DATA_INDEX_STYLE.Count_Style3) {bSkip = true;}  // データ数が足らない。
                                if (NSDStr.isNull(splitStrlist[PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style3_event])){bSkip = true;}  // 種目:無し
                                break;
                            }
                        }
                        if (!bSkip)
                        {
                            // Compares only against the last kept row, so duplicates are dropped
                            // only when they are adjacent. Rows A, A, B keep A and B, while A, B,
                            // A keeps all three.
                            if (BeforeStrlist != null)
                            {
                                // 前回と同じデータの場合
                                bSkip = true;
                                for (i1 = 0; i1 < CheckIndexList.length; i1++) {
                                    iIndex = CheckIndexList[i1];
                                    if (!NSDStr.isEqual(BeforeStrlist[iIndex], splitStrlist[iIndex])) {
                                        bSkip = false;
                                        break;
                                    }
                                }
                                if (bSkip) {continue;}      // スキップ
                            }
                            // 比較用に保持
                            BeforeStrlist = splitStrlist.clone();
                            //####################################
                            // CSVデータ登録
                            //####################################
                            CsvDataInfo csvDataInfo = new CsvDataInfo();
                            // For lines header, A, A, B with the header skipped, A gets Index_ID 0
                            // and B gets 1, because the repeated A is skipped before this point.
                            csvDataInfo.Index_ID = iRecord;
                            switch (PgInfo.iCsvDataStyle){
                                case PgCommonConstants.CSV_DATA_STYLE.Style_1:{
                                    csvDataInfo.sEvent  = splitStrlist[PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style1_event];
                                    csvDataInfo.sEvent2 = splitStrlist[PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style1_event2];
                                    csvDataInfo.sBelongs= splitStrlist[PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style1_belongs];
                                    csvDataInfo.sName   = splitStrlist[PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style1_name];
                                    break;
                                }
                                case PgCommonConstants.CSV_DATA_STYLE.Style_2:{
                                    csvDataInfo.sEvent  = splitStrlist[PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style2_event];
                                    csvDataInfo.sEvent2 = csvDataInfo.sEvent; // 種目2は種目と同じ
                                    csvDataInfo.sBelongs= splitStrlist[PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style2_belongs];
                                    csvDataInfo.sName   = splitStrlist[PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style2_name];
                                    break;
                                }
                                // Style_3 sets only the event fields; sBelongs and sName stay
                                // null.
                                case PgCommonConstants.CSV_DATA_STYLE.Style_3:{
                                    csvDataInfo.sEvent  = splitStrlist[PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style3_event];
                                    csvDataInfo.sEvent2 = csvDataInfo.sEvent; // 種目2は種目と同じ
                                    break;
                                }
                            }
                            // 直前のCSVデータ登録
                            PgInfo.csvDataInfoArrayList.add(csvDataInfo);
                            // bOK becomes true with the first stored row and is what allows the
                            // database write below.
                            iRecord++;
                            bOK = true;
                        }
                    }       // while
                } catch (Exception ex) {
                    // 読み込み済みのデータはそのまま使用する
                }
                // The buffered reader, the InputStreamReader and the raw stream are each closed in
                // their own try, so a failure while closing one still lets the next close run.
                try {
                    bufReader.close();
                } catch (Exception ex) {
                }
            } catch (Exception ex) {
            }
            try {
                inputStreamReader.close();
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
        // The caller's stream is always closed here, including when the reader could not be
        // created.
        try {
            inputStream.close();
        } catch (IOException e) {

        }

        // The database write runs only when at least one row was kept. The count passed on can
        // still be 0 when every row already exists in the database.
        if (bOK)
        {
            // データベースに保存
            int iCnt = writeDbToCsv();
            // stateInfo is optional here, unlike CsvParaInfo.stateInfo, which its callers call
            // without a check.
            if (PgInfo.stateInfo != null){PgInfo.stateInfo.onCsvDataWrite(iCnt);}
        }
        else {
            // false means no usable row. It is returned even though csvDataInfoArrayList may have
            // been cleared.
            result = false;
        }


        // 取り込み結果
        return result;
    }

    /**
     * 取り込んだ情報をDBデータへ変換する
     * @return  新規追加した件数
     */
    private static int writeDbToCsv()
    {
        // For each parsed row, looks up the event record by name, sets its sNameR from sEvent2,
        // and takes the id returned by DB_addData_Event. Belongs is handled the same way when
        // present. A personal record is added only if DB_isExistPersonalData finds no match for
        // (event id, belongs id, name). Returns how many personal records were added.
        PgCommon_DB.DB_PersonalDataInfo personalDataInfo;
        PgCommon_DB.DB_EventDataInfo eventDataInfo;
        long lEventID;
        long lBelongsID;
        int iCnt = 0;

        for(int i1 = 0; i1 < PgInfo.csvDataInfoArrayList.size(); i1++)
        {
            CsvDataInfo csvDataInfo = PgInfo.csvDataInfoArrayList.get(i1);
            personalDataInfo = new PgCommon_DB.DB_PersonalDataInfo();
            // Rows with the same event name each call DB_getEventOneData and DB_addData_Event
            // again; the id returned is what links the person.
            eventDataInfo = PgCommon_DB.DB_getEventOneData(csvDataInfo.sEvent);
            // The second event column becomes sNameR on the event record. For Style_2 and Style_3
            // that is the event name itself.
            eventDataInfo.sNameR = csvDataInfo.sEvent2;
            personalDataInfo.id_event = PgCommon_DB.DB_addData_Event(eventDataInfo);
            lEventID = personalDataInfo.id_event;
            // 0 stands for "no belongs" in both the existence check and, through the untouched
            // id_Belongs, the new record.
            lBelongsID = 0;
            if (!NSDStr.isNull(csvDataInfo.sBelongs))
            {
                personalDataInfo.id_Belongs = PgCommon_DB.DB_addData_Belongs(PgCommon_DB.DB_getBelongsOneData(csvDataInfo.sBelongs));
                lBelongsID = personalDataInfo.id_Belongs;
            }
            // An empty name keeps whatever default DB_PersonalDataInfo gives sName, and that value
            // is also used in the existence check.
            if (!NSDStr.isNull(csvDataInfo.sName)) {personalDataInfo.sName = csvDataInfo.sName;}
            // Prevents a second record for the same event, belongs and name, so importing the same
            // CSV twice adds nothing the second time.
            if (!PgCommon_DB.DB_isExistPersonalData(lEventID, lBelongsID, personalDataInfo.sName))
            {
            // 新規の場合
            personalDataInfo._id = PgCommon_DB.DB_addData_Personal(personalDataInfo);
            iCnt++;
            }
        }

        return iCnt;
    }

    /**
     * CSVファイル 読み込み
     * @param csvParaInfo 対象となるCSVパラメータ情報
     */
    public static void readCsvFile(final CsvParaInfo csvParaInfo)
    {
        // On API 29+ the open-document picker is started and the chosen URI comes back to the
        // activity's onActivityResult under READ_CSV_REQUEST_CODE. readCsvFile_onActivityResult
        // takes such a URI. Older versions show the file dialog straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("text/*");
            csvParaInfo.activity.startActivityForResult(intent, PgCommonMenu.REQUEST_CODE_INFO.READ_CSV_REQUEST_CODE);
        }
        else {
            readCsvFile_selectDialog(csvParaInfo);
        }
    }

    /**
     * CSVファイル 読み込み onActivityResult
     * @param csvParaInfo 対象となるCSVパラメータ
     * @param uri 対象となるURI情報
     */
    @SuppressWarnings("resource")
    public static void readCsvFile_onActivityResult(final CsvParaInfo csvParaInfo, Uri uri)
    {
        // Needs csvParaInfo.nsdevGallery and csvParaInfo.stateInfo to be set, because both are
        // used without a null check. On success the document's _ID is stored and Style_StdInfo
        // settings are saved to slot iCallDataStyle.
        final ContentResolver contentResolver = csvParaInfo.context.getContentResolver();
        boolean bLoad = false;
        try {
            // Read-only descriptor. A null pfd skips the import, leaving bLoad false.
            ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(uri, "r");
            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                if (fd != null) {
                    // readCsvFile closes the FileInputStream itself before pfd.close runs.
                    bLoad = readCsvFile(new FileInputStream(fd));
                }
                // Closed on the normal path only; if readCsvFile or the stream setup throws,
                // control jumps to the catch blocks.
                pfd.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
        }
        // The ID and settings are saved only when at least one row was imported, so a failed pick
        // keeps the earlier file ID.
        if (bLoad) {
            PgInfo.ReadWriteCsvFileID = csvParaInfo.nsdevGallery.getUriContentInfo(csvParaInfo.context, uri, MediaStore.MediaColumns._ID);
            save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, csvParaInfo.iCallDataStyle);
        }
        // Runs after success and failure alike, so the caller refreshes its view either way.
        csvParaInfo.stateInfo.onReadData();
    }

    /**
     * CSVファイル 読み込みダイアログ表示
     * @param csvParaInfo 対象となる読み込みCSV パラメータ
     * @return なし
     */
    public static void readCsvFile_selectDialog(final CsvParaInfo csvParaInfo)
    {
        // import用 選択ファイル
        final NSDOpenFileDialog importSelectFileDialog = new NSDOpenFileDialog(csvParaInfo.context, csvParaInfo.context.getString(R.string.msg_open),PgInfo.ReadCsvFile, new String[]{"csv"}, false);	// select a file
        // The dialog gets the last imported path PgInfo.ReadCsvFile and the extension list
        // {"csv"}. Only read does any work; append and write return null. An IOException from
        // building the dialog means nothing is shown and no callback runs.
        try {
            // 読込処理をオーバライド
            importSelectFileDialog.openFileAction = new NSDOpenFileDialog.OpenFileAction() {
                // Not used for import, so it returns null.
                @Override
                public File append(File file) {return null;}
                @Override
                public void read(File file) {
                    // A missing or unreadable file throws FileNotFoundException, an IOException,
                    // which leaves bLoad false.
                    boolean bLoad = false;
                    try {
                        // readCsvFile closes this stream itself.
                        bLoad = readCsvFile(new FileInputStream(file));
                    } catch (IOException e) {
                    }

                    if (bLoad) {
                        // The path is remembered only after a successful import and then saved
                        // together with the Style_StdInfo group.
                        PgCommon.PgInfo.ReadCsvFile = file.getPath();              // 対象となるCSVファイル
                        save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, csvParaInfo.iCallDataStyle);
                    }
                    // Called whether or not the import worked, matching the picker path.
                    csvParaInfo.stateInfo.onReadData();
                }
                @Override
                public File write(File arg0) {return null;}
            };
            //ダイアログの作成・表示
            importSelectFileDialog.createOpenFileDialog(csvParaInfo.context, NSDOpenFileDialog.OpenMode.Read).create().show();
        } catch (IOException e) {
        }
    }

    /**
     * CSV サンプルデータ作成
     * @param csvParaInfo 対象となるCSVデータ情報
     */
    public static ArrayList<String> getCsvSampleList(CsvParaInfo csvParaInfo)
    {
        // Builds sample CSV lines from the csv_sample_data string array, keeping only the columns
        // the current iCsvDataStyle imports. Style_1 keeps all columns, Style_2 drops the event2
        // column and Style_3 keeps only the event column. Lines that match the line just added are
        // dropped.
        ArrayList<String> sampleList = new ArrayList<String>();
        String[] csv_sample_data = csvParaInfo.context.getResources().getStringArray(R.array.csv_sample_data);
        int i1, i2;
        String[] splitStrlist;
        String strAddData;
        String strBefore = "";
        for (i1 = 0; i1 < csv_sample_data.length; i1++)
        {

            // The first array entry is treated as the header. It is kept when import skips its
            // first line and dropped when import would read that line as data.
            if (!PgInfo.bCsv_toplineskip && 0 == i1){
                // 先頭行 スキップ なしの場合
                continue;
            }

            // Unlike readCsvFile, this split has no limit argument, so trailing empty fields
            // disappear: "a,b,," gives two fields.
            splitStrlist = csv_sample_data[i1].split(",");
            strAddData = "";
            for (i2 = 0; i2 < splitStrlist.length; i2++)
            {
                //####################################
                // CSVデータ読み込み
                //####################################
                switch (PgInfo.iCsvDataStyle) {
                    // The column positions come from the Style_1 layout because the resource array
                    // is written in that four-column form.
                    case PgCommonConstants.CSV_DATA_STYLE.Style_2: {
                        if (PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style1_event2 == i2){
                            continue;
                        }
                        break;
                    }
                    // Only the column at Index_Style1_event survives, so Style_3 samples hold one
                    // value per line.
                    case PgCommonConstants.CSV_DATA_STYLE.Style_3: {
                        if (PgCommonConstants.CSV_DATA_INDEX_STYLE.Index_Style1_event != i2){
                            continue;
                        }
                        break;
                    }
                }
                if (!NSDStr.isNull(strAddData)) {strAddData += ",";}
                strAddData += splitStrlist[i2];
            }       // 項目
            // The first line always passes because strBefore starts empty. After that a line is
            // dropped only when it equals the line just added, so "X", "X", "Y" becomes "X", "Y".
            if (NSDStr.isNull(strBefore) || !NSDStr.isEqual(strBefore, strAddData))
            {
                // データが同じでない
                sampleList.add(strAddData);
                strBefore = strAddData;
            }
        }
        return sampleList;
    }

    // ****************************************************************************
    // Share
    // ****************************************************************************
    //
    /**
     * 外部送信情報を送信する
     * @param shareInfo 送信情報
     * @return 常にfalse
     */
    public static boolean sendShareData(ShareInfo shareInfo)
    {
        // Builds one Intent according to shareInfo.iSendAppNo and starts it for a result. A chosen
        // app whose package is not installed falls back to the default chooser branch. A
        // NullPointerException anywhere in the body is caught and shows the ToastMessage_not_event
        // toast.
        int iApp = PgCommonConstants.SendAppNoInfo.app_unknown;
        try
        {
            // Each check below turns iApp into app_unknown when its package is missing, so for
            // example app_line on a device without that package goes to the default branch.
            iApp = shareInfo.iSendAppNo;

            // 対象アプリが無い場合は選択ダイアログで送信
            if (iApp == PgCommonConstants.SendAppNoInfo.app_gmail){if(!PgCommon.isPakageOk(shareInfo.context,"com.google.android.gm")){iApp = PgCommonConstants.SendAppNoInfo.app_unknown;}}       // Gmail
            if (iApp == PgCommonConstants.SendAppNoInfo.app_line){if(!PgCommon.isPakageOk(shareInfo.context,"jp.naver.line.android")){iApp = PgCommonConstants.SendAppNoInfo.app_unknown;}}      // LINE
            if (iApp == PgCommonConstants.SendAppNoInfo.app_facebook){if(!PgCommon.isPakageOk(shareInfo.context,"com.facebook.katana")){iApp = PgCommonConstants.SendAppNoInfo.app_unknown;}}        // Facebook
            if (iApp == PgCommonConstants.SendAppNoInfo.app_twitter){if(!PgCommon.isPakageOk(shareInfo.context,"com.twitter.android")){iApp = PgCommonConstants.SendAppNoInfo.app_unknown;}}        // Twitter
            // uri is used only by the LINE branch.
            Intent intent;
            Uri uri = null;

            switch (iApp) {
                case PgCommonConstants.SendAppNoInfo.app_gmail: {   // Gmail
                    try {
                        intent = new Intent(Intent.ACTION_SEND);
                        // getEmailAddress returns null when no address qualifies, and the extra is
                        // then left out entirely.
                        String[] to = getEmailAddress(PgInfo.accountInfo_to);
                        if (to != null){intent.putExtra(Intent.EXTRA_EMAIL, to);}	// Toを設定
                        String[] cc = getEmailAddress(PgInfo.accountInfo_cc);
                        if (cc != null){intent.putExtra(Intent.EXTRA_CC, cc);}	// Ccを設定
                        String[] bcc = getEmailAddress(PgInfo.accountInfo_bcc);
                        if (bcc != null){intent.putExtra(Intent.EXTRA_BCC, bcc);}	// Bccを設定
                        // The package is fixed because the installed check above passed. Any
                        // exception from starting the activity is caught and ignored.
                        intent.setPackage("com.google.android.gm");
                        intent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.Subject); //件名
                        intent.putExtra(Intent.EXTRA_TEXT, shareInfo.sMsg); //本文
                        intent.setType("text/plain");
                        shareInfo.activity.startActivityForResult(intent, PgCommonMenu.REQUEST_CODE_INFO.SHARE_REQUEST_CODE); // 外部送信
                    } catch (Exception ex) {
                        // 送信失敗は無視
                    }
                    break;
                }
                case PgCommonConstants.SendAppNoInfo.app_line: {   // LINE
                    // URLエンコード
                    String msg = null;
                    try {
                        // URLEncoder uses form encoding, so "a b" becomes "a+b". If UTF-8 were
                        // rejected, msg would stay null and nothing would be sent.
                        msg = URLEncoder.encode(shareInfo.sMsg, "UTF-8");
                    } catch(UnsupportedEncodingException e) {
                    }
                    // Nothing is sent and no message appears when encoding failed.
                    if(msg != null){
                        try {
                            // The encoded text goes into the URI path and is opened with
                            // ACTION_VIEW, not ACTION_SEND.
                            uri = Uri.parse("line://msg/text/" + msg);
                            intent = new Intent(Intent.ACTION_VIEW,uri);
                            shareInfo.activity.startActivityForResult(intent, PgCommonMenu.REQUEST_CODE_INFO.SHARE_REQUEST_CODE); // 外部送信
                        } catch (Exception ex) {
                            // 送信失敗は無視
                        }
                    }
                    break;
                }
                case PgCommonConstants.SendAppNoInfo.app_facebook:{    // Facebook
                    try {
                        // Only the message text is sent; no subject or recipients are set.
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setPackage("com.facebook.katana");
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, shareInfo.sMsg);
                        shareInfo.activity.startActivityForResult(intent, PgCommonMenu.REQUEST_CODE_INFO.SHARE_REQUEST_CODE); // 外部送信
                    } catch (Exception ex) {
                        // 送信失敗は無視
                    }
                    break;
                }
                case PgCommonConstants.SendAppNoInfo.app_twitter: {   // Twitter
                    try {
                        // Like the Facebook branch, only sMsg is attached as EXTRA_TEXT.
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setPackage("com.twitter.android");
                        intent.setType("image/png");
                        intent.putExtra(Intent.EXTRA_TEXT, shareInfo.sMsg);
                        shareInfo.activity.startActivityForResult(intent, PgCommonMenu.REQUEST_CODE_INFO.SHARE_REQUEST_CODE); // 外部送信
                    } catch (Exception ex) {
                        // 送信失敗は無視
                    }
                    break;
                }
                default: {
                    // Used for app_unknown, for any unrecognised id, and for apps whose package
                    // check failed above. It carries subject, body and any To/Cc/Bcc addresses.
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.Subject); //件名
                    intent.putExtra(Intent.EXTRA_TEXT, shareInfo.sMsg); //本文
                    String[] to = getEmailAddress(PgInfo.accountInfo_to);
                    if (to != null){intent.putExtra(Intent.EXTRA_EMAIL, to);}	// Toを設定
                    String[] cc = getEmailAddress(PgInfo.accountInfo_cc);
                    if (cc != null){intent.putExtra(Intent.EXTRA_CC, cc);}	// Ccを設定
                    String[] bcc = getEmailAddress(PgInfo.accountInfo_bcc);
                    if (bcc != null){intent.putExtra(Intent.EXTRA_BCC, bcc);}	// Bccを設定
                    intent.setType("text/plain");
                    try {
                        // The chooser lets the user pick any handler of text/plain. Only
                        // ActivityNotFoundException is caught here; it shows a fixed English
                        // toast.
                        shareInfo.activity.startActivityForResult(Intent.createChooser(intent, shareInfo.context.getString(R.string.menu_share)), PgCommonMenu.REQUEST_CODE_INFO.SHARE_REQUEST_CODE); // 外部送信
                    } catch (android.content.ActivityNotFoundException ex) {
                        // Toastを生成
                        NSDToast.dispToastMessage(shareInfo.context, "cliant not found.", Toast.LENGTH_LONG);
                    }
                    break;
                }
            }
        } catch (NullPointerException ex1)
        {
            // Toastを生成 イベントがありません
            NSDToast.dispToastMessage(shareInfo.context, R.string.ToastMessage_not_event, Toast.LENGTH_SHORT);
        }
        // The result of the send is never reported; the caller always gets false.
        return false;
    }

    /**
     * 掲示データよりメールアドレス取得
     * @param arrayList 対象となるAccountInfo
     * @return  Email Address String
     */
    public static String[] getEmailAddress(ArrayList<AccountInfo> arrayList)
    {
        // Keeps list order and drops entries with bSend false or an empty address.
        // [{true,"a"},{false,"b"},{true,""}] yields ["a"]. The method returns null rather than an
        // empty array, which is why callers test for null before adding extras.
        ArrayList<String> a_sEmailAddress = new ArrayList<>();
        int i = 0;
        AccountInfo accountInfo;
        for (i = 0; i < arrayList.size(); i++)
        {
            accountInfo = arrayList.get(i);

            // Unchecked accounts stay in the stored list but are left out of this send.
            if (accountInfo.bSend)
            {
                if (!NSDStr.isNull(accountInfo.sEmailAddres)){a_sEmailAddress.add(accountInfo.sEmailAddres);}
            }
        }
        // toArray with a correctly sized array fills and returns that same array.
        if (a_sEmailAddress.size() > 0){
            return a_sEmailAddress.toArray(new String[a_sEmailAddress.size()]);
        }
        else {
            return null;
        }
    }

    // ****************************************************************************
    // Ad
    // ****************************************************************************
    //
    /**
     * 広告表示開始時のメッセージを設定
     */
    static void setAdMessage(final Activity activity, Context context, final NSDEV_STD_INFO nsdev_std_info, final NSDEV_adViewStdActivity nsdev_adViewStdActivity){
        // Styles the startup dialog of nsdev_std_info.startupMessageInfo: gray title, black
        // message and checkbox text area, white checkbox frame, each frame 1 dp. It also wires the
        // positive button and hides the neutral one.
        NSDEV_STARTUP_MESSAGE_INFO startupMessageInfo = nsdev_std_info.startupMessageInfo;
        // Positiveｂｕｔｔｏｎ最右側
        nsdev_adViewStdActivity.setStartupMsgPositiveRight(true);
        // タイトル
        startupMessageInfo.startupMessageDispInfo_Title.bSetBackColor = true;
        startupMessageInfo.startupMessageDispInfo_Title.iBackColor =
                NSDResource.getColor(context, R.color.gray);
        startupMessageInfo.startupMessageDispInfo_Title.bSetTextColor = true;
        startupMessageInfo.startupMessageDispInfo_Title.iTextColor =
                NSDResource.getColor(context, R.color.white);
        startupMessageInfo.startupMessageDispInfo_Title.iFrameSize =
                NSDResource.convertDpToPx(context, 1);
        // メッセージ
        startupMessageInfo.startupMessageDispInfo_Message.bSetBackColor = true;
        startupMessageInfo.startupMessageDispInfo_Message.iBackColor =
                NSDResource.getColor(context, R.color.black);
        startupMessageInfo.startupMessageDispInfo_Message.bSetTextColor = true;
        startupMessageInfo.startupMessageDispInfo_Message.iTextColor =
                NSDResource.getColor(context, R.color.white);
        startupMessageInfo.startupMessageDispInfo_Message.iFrameSize =
                NSDResource.convertDpToPx(context, 1);
        // チェックボックス枠
        startupMessageInfo.startupMessageDispInfo_CheckboxFrame.bSetBackColor = true;
        startupMessageInfo.startupMessageDispInfo_CheckboxFrame.iBackColor =
                NSDResource.getColor(context, R.color.white);
        startupMessageInfo.startupMessageDispInfo_CheckboxFrame.iFrameSize =
                NSDResource.convertDpToPx(context, 1);
        // チェックボックス文字
        startupMessageInfo.startupMessageDispInfo_Checkbox.bSetBackColor = true;
        startupMessageInfo.startupMessageDispInfo_Checkbox.iBackColor =
                NSDResource.getColor(context, R.color.black);
        startupMessageInfo.startupMessageDispInfo_Checkbox.bSetTextColor = true;
        startupMessageInfo.startupMessageDispInfo_Checkbox.iTextColor =
                NSDResource.getColor(context, R.color.white);
        // PositiveButtonクリックアクション
        startupMessageInfo.button[startupMessageInfo.button_PositiveNo].Interface_State = new NSDEV_STARTUP_MESSAGE_BUTTON_INFO.Interface_State() {
            @Override
            public void click(NSDEV_STARTUP_MESSAGE_BUTTON_INFO button) {
                PgCommonMenu.show_AdHidden(nsdev_adViewStdActivity._activity_info.activity,nsdev_adViewStdActivity._activity_info.context);
            }
        };
        // The neutral button is hidden, so the dialog shows only the remaining buttons.
        startupMessageInfo.button[startupMessageInfo.button_NeutralNo].bVisibled = false;
    }

    // ****************************************************************************
    // 環境設定
    // ****************************************************************************
    //
    // 環境設定Preferences
    public static SharedPreferences prefShared = null;

    /**
     * 環境設定Preferences 設定
     * @param context SharedPreferencesを取得するContext
     * @return なし
     */
    public static void setPrefShared(Context context)
    {
        // Must run before any load or save, because those methods use prefShared without a null
        // check.
        prefShared = null;
        // The file name comes from the Preferences string resource. MODE_PRIVATE keeps the file to
        // this app.
        prefShared = context.getSharedPreferences(context.getString(R.string.Preferences), Context.MODE_PRIVATE);
    }

    /**
     * 環境設定：読み込み
     * @param context SharedPreferencesを取得するContext
     * @param iItem 読み込み対象(ビット) 0x01:基本設定 0x02:送信文章・アカウント 0x04:入力データ
     * @param iScroreNo 対象データ番号
     * @return なし
     */
    public static void load_preferences(Context context, int iItem, int iScroreNo)
    {
        // Slot keys get "_" plus the slot number, so slot 0 reads "iLeague_0". Every getter
        // defaults to the current PgInfo value, so a missing key keeps the in-memory default.
        String sKeySuffix = "_" + String.valueOf(iScroreNo);
        if ((iItem & PgCommonConstants.Pg_RW_Style.Style_StdInfo) != 0)
        {
            // Shared keys such as iDataVersion and the ...Max limits have no suffix.
            PgInfo.iDataVersion     = prefShared.getInt("iDataVersion", PgInfo.iDataVersion);

            PgInfo.iLeague[iScroreNo] = prefShared.getInt("iLeague" + sKeySuffix, PgInfo.iLeague[iScroreNo]);
            // The ...Max limit and the slot value are both loaded, but nothing here clamps the
            // slot value to its limit.
            PgInfo.iLeagueMax = prefShared.getInt("iLeagueMax", PgInfo.iLeagueMax);
            PgInfo.bLeague[iScroreNo] = prefShared.getBoolean("bLeague" + sKeySuffix, PgInfo.bLeague[iScroreNo]);
            PgInfo.iNo[iScroreNo] = prefShared.getInt("iNo" + sKeySuffix, PgInfo.iNo[iScroreNo]);
            PgInfo.iNoMax = prefShared.getInt("iNoMax", PgInfo.iNoMax);
            PgInfo.bNo[iScroreNo] = prefShared.getBoolean("bNo" + sKeySuffix, PgInfo.bNo[iScroreNo]);
            PgInfo.iMatchNo[iScroreNo] = prefShared.getInt("iMatchNo" + sKeySuffix, PgInfo.iMatchNo[iScroreNo]);
            PgInfo.iMatchNoMax = prefShared.getInt("iMatchNoMax", PgInfo.iMatchNoMax);
            PgInfo.bMatchNo[iScroreNo] = prefShared.getBoolean("bMatchNo" + sKeySuffix, PgInfo.bMatchNo[iScroreNo]);
            PgInfo.iCoat[iScroreNo] = prefShared.getInt("iCoat" + sKeySuffix, PgInfo.iCoat[iScroreNo]);
            PgInfo.iCoatMax = prefShared.getInt("iCoatMax", PgInfo.iCoatMax);
            PgInfo.bCoat[iScroreNo] = prefShared.getBoolean("bCoat" + sKeySuffix, PgInfo.bCoat[iScroreNo]);
            PgInfo.iEvent[iScroreNo] = prefShared.getInt("iEvent" + sKeySuffix, PgInfo.iEvent[iScroreNo]);
            PgInfo.bPlayer1[iScroreNo] = prefShared.getBoolean("bPlayer1" + sKeySuffix, PgInfo.bPlayer1[iScroreNo]);
            PgInfo.iBelongs1[iScroreNo] = prefShared.getInt("iBelongs1" + sKeySuffix, PgInfo.iBelongs1[iScroreNo]);
            PgInfo.iName1[iScroreNo] = prefShared.getInt("iName1" + sKeySuffix, PgInfo.iName1[iScroreNo]);
            PgInfo.bPlayer2[iScroreNo] = prefShared.getBoolean("bPlayer2" + sKeySuffix, PgInfo.bPlayer2[iScroreNo]);
            PgInfo.iBelongs2[iScroreNo] = prefShared.getInt("iBelongs2" + sKeySuffix, PgInfo.iBelongs2[iScroreNo]);
            PgInfo.iName2[iScroreNo] = prefShared.getInt("iName2" + sKeySuffix, PgInfo.iName2[iScroreNo]);

            // ****************************************************************************
            // 外部入出力情報
            // ****************************************************************************
            //
            PgInfo.sCharsetName     = prefShared.getString("sCharsetName", PgInfo.sCharsetName);        // CSVデータの文字コード
            PgInfo.bCsv_toplineskip = prefShared.getBoolean("bCsv_toplineskip", PgInfo.bCsv_toplineskip);
            PgInfo.ReadCsvFile      = prefShared.getString("ReadCsvFile",PgInfo.ReadCsvFile );         // 取り込む対象となるCSVファイルフルパス
            PgInfo.iCsvDataStyle    = prefShared.getInt("iCsvDataStyle", PgInfo.iCsvDataStyle);         // CSVデータスタイル
            PgInfo.iSendDataStyle   = prefShared.getInt("iSendDataStyle", PgInfo.iSendDataStyle);      // 外部送信データスタイル
            PgInfo.iSortStyle       = prefShared.getInt("iSortStyle", PgInfo.iSortStyle);               // 表示ソートスタイル
            PgInfo.bOpenMatch       = prefShared.getBoolean("bOpenMatch", PgInfo.bOpenMatch);           // 開催試合
            PgInfo.iSendAppNo       = prefShared.getInt("iSendAppNo", PgInfo.iSendAppNo);               // メール送信アプリ番号
            PgInfo.ReadWriteCsvFileID = prefShared.getString("ReadWriteCsvFileID", PgInfo.ReadWriteCsvFileID);        // CSVファイルＩＤ
        }
        // With Style_SendInfo, stored texts are used once bSetStartContents is true. On the first
        // run the texts come from string resources and are then saved right away.
        if ((iItem & PgCommonConstants.Pg_RW_Style.Style_SendInfo) != 0) {
            PgInfo.bSetStartContents= prefShared.getBoolean("bSetStartContents", PgInfo.bSetStartContents);
            // When false, all twelve subject, top and bottom texts are reset from resources;
            // stored values under those keys are ignored.
            if (PgInfo.bSetStartContents) {
                PgInfo.send_Subject     = prefShared.getString("sSubject", PgInfo.send_Subject);
                PgInfo.send_wait_Subject= prefShared.getString("sWait_Subject", PgInfo.send_wait_Subject);
                PgInfo.send_abstention_Subject= prefShared.getString("sAbstention_Subject", PgInfo.send_abstention_Subject);
                PgInfo.send_triumph_Subject = prefShared.getString("sTriumph_Subject", PgInfo.send_triumph_Subject);
                PgInfo.send_Top_string  = prefShared.getString("sTop_string", PgInfo.send_Top_string);
                PgInfo.send_wait_Top_string = prefShared.getString("sWait_Top_string", PgInfo.send_wait_Top_string);
                PgInfo.send_abstention_Top_string = prefShared.getString("sAbstention_Top_string", PgInfo.send_abstention_Top_string);
                PgInfo.send_triumph_Top_string = prefShared.getString("sTriumph_Top_string", PgInfo.send_triumph_Top_string);
                PgInfo.send_Bottom_string = prefShared.getString("sBottom_string", PgInfo.send_Bottom_string);
                PgInfo.send_wait_Bottom_string = prefShared.getString("sWait_Bottom_string", PgInfo.send_wait_Bottom_string);
                PgInfo.send_abstention_Bottom_string = prefShared.getString("sAbstention_Bottom_string", PgInfo.send_abstention_Bottom_string);
                PgInfo.send_triumph_Bottom_string = prefShared.getString("sTriumph_Bottom_string", PgInfo.send_triumph_Bottom_string);
            }
            else {
                // 初期文章設定
                PgInfo.send_Subject      = context.getString(R.string.email_subject);
                PgInfo.send_wait_Subject = context.getString(R.string.email_wait_subject);
                PgInfo.send_abstention_Subject = context.getString(R.string.email_abstention_subject);
                PgInfo.send_triumph_Subject = context.getString(R.string.email_triumph_subject);
                PgInfo.send_Top_string   = context.getString(R.string.call_msg_before);
                PgInfo.send_wait_Top_string= context.getString(R.string.call_wait_msg_before);
                PgInfo.send_abstention_Top_string= context.getString(R.string.call_abstention_msg_before);
                PgInfo.send_triumph_Top_string = context.getString(R.string.call_triumph_msg_before);
                PgInfo.send_Bottom_string = context.getString(R.string.call_msg_after);
                PgInfo.send_wait_Bottom_string = context.getString(R.string.call_wait_msg_after);
                PgInfo.send_abstention_Bottom_string = context.getString(R.string.call_abstention_msg_after);
                PgInfo.send_triumph_Bottom_string = context.getString(R.string.call_triumph_msg_after);
            }
            // The three account lists are reloaded whether or not the default texts were just
            // applied.
            load_preferences_AccountInfo(context,PgCommonConstants.EmailSenderStyle.Style_To,PgInfo.accountInfo_to);
            load_preferences_AccountInfo(context,PgCommonConstants.EmailSenderStyle.Style_Cc,PgInfo.accountInfo_cc);
            load_preferences_AccountInfo(context,PgCommonConstants.EmailSenderStyle.Style_Bcc,PgInfo.accountInfo_bcc);

            // The flag is set and saved together with the resource texts and accounts, so the next
            // load reads the stored texts.
            if (!PgInfo.bSetStartContents)
            {
                PgInfo.bSetStartContents = true;
                save_preferences(PgCommonConstants.Pg_RW_Style.Style_SendInfo, iScroreNo);
            }
        }
        // Typed input texts per slot, under the same suffix scheme as the StdInfo slot keys.
        if ((iItem & PgCommonConstants.Pg_RW_Style.Style_InputInfo) != 0) {
            PgInfo.sData_League[iScroreNo] = prefShared.getString("sData_League"+sKeySuffix, PgInfo.sData_League[iScroreNo]);
            PgInfo.sData_No[iScroreNo] = prefShared.getString("sData_No"+sKeySuffix, PgInfo.sData_No[iScroreNo]);
            PgInfo.sData_MatchNo[iScroreNo] = prefShared.getString("sData_MatchNo"+sKeySuffix, PgInfo.sData_MatchNo[iScroreNo]);
            PgInfo.sData_Coat[iScroreNo] = prefShared.getString("sData_Coat"+sKeySuffix, PgInfo.sData_Coat[iScroreNo]);
            PgInfo.sData_Event[iScroreNo] = prefShared.getString("sData_Event"+sKeySuffix, PgInfo.sData_Event[iScroreNo]);
            PgInfo.sData_Belongs1[iScroreNo] = prefShared.getString("sData_Belongs1"+sKeySuffix, PgInfo.sData_Belongs1[iScroreNo]);
            PgInfo.sData_Name1[iScroreNo] = prefShared.getString("sData_Name1"+sKeySuffix, PgInfo.sData_Name1[iScroreNo]);
            PgInfo.sData_Belongs2[iScroreNo] = prefShared.getString("sData_Belongs2"+sKeySuffix, PgInfo.sData_Belongs2[iScroreNo]);
            PgInfo.sData_Name2[iScroreNo] = prefShared.getString("sData_Name2"+sKeySuffix, PgInfo.sData_Name2[iScroreNo]);
        }
    }

    // 環境設定：読み込み
    public static void load_preferences()
    {

    }

    /**
     * 環境設定：読み込み アカウント情報
     * @param context SharedPreferencesを取得するContext
     * @param iItem 0:Toアカウント情報 1:Ccアカウント情報 2:bccアカウント情報
     * @param accountInfos 設定先arrayList
     */
    public static void load_preferences_AccountInfo(Context context, int iItem, ArrayList<AccountInfo> accountInfos)
    {
        // Clears the target list first, so an empty or missing preference leaves it empty. Stored
        // form: "true;a@x;;false;b@y;;". An iItem outside To, Cc and Bcc reads nothing.
        accountInfos.clear();

        String sData = "";
        // Each style has its own key, matching the ones save_preferences_AccountInfo writes.
        switch (iItem)
        {
            case PgCommonConstants.EmailSenderStyle.Style_To:{sData = prefShared.getString("accountInfo_to", ""); break;}
            case PgCommonConstants.EmailSenderStyle.Style_Cc:{sData = prefShared.getString("accountInfo_cc", ""); break;}
            case PgCommonConstants.EmailSenderStyle.Style_Bcc:{sData = prefShared.getString("accountInfo_bcc", ""); break;}
        }
        // データの読み込み
        if (!NSDStr.isNull(sData)) {

            // Splitting "true;a@x;;" with -1 gives ["true;a@x", ""]; the trailing empty element is
            // skipped below.
            String[] sDatas = sData.split(";;", -1); // 行設定

            if (sDatas != null)
            {
                int i1;         // カウンタ

                for (i1 = 0; i1 < sDatas.length; i1++ )
                {
                    // Blank segments between or after separators are ignored.
                    if (NSDStr.isNull(sDatas[i1])){continue;}
                    String[] sDataStyle = sDatas[i1].split(";",-1);
                    if (sDataStyle == null){continue;}
                    // A segment needs at least the flag and the address; "true" alone is dropped.
                    if (sDataStyle.length < 2){continue;}
                    // リスト追加
                    AccountInfo accountInfo = new AccountInfo();
                    // Index_ID:0
                    accountInfo.bSend = NSDNumeric.ToBoolean(sDataStyle[0]);
                    // Index_ID:1
                    accountInfo.sEmailAddres = sDataStyle[1];
                    // データの存在チェック
                    if (!NSDStr.isNull(accountInfo.sEmailAddres)){accountInfos.add(accountInfo);}
                }
            }
        }
    }

    /**
     * 環境設定：設定 アカウント情報
     * @param editor 書き込み先Editor
     * @param iItem 0:Toアカウント情報 1:Ccアカウント情報 2:bccアカウント情報
     * @param accountInfos 保存するarrayList
     */
    public static void save_preferences_AccountInfo(SharedPreferences.Editor editor, int iItem, ArrayList<AccountInfo> accountInfos)
    {
        // Builds the ";;"-joined "bSend;address" string and puts it into the caller's editor
        // without committing. save_preferences commits later. [{true,"a"},{false,"b"}] becomes
        // "true;a;;false;b;;".
        int i1 = 0;
        String sData = "";
        AccountInfo accountInfo;
        for (i1 = 0; i1 < accountInfos.size(); i1++)
        {
            accountInfo = accountInfos.get(i1);
            if (NSDStr.isNull(accountInfo.sEmailAddres)){continue;}     // 空のアドレスは読み込みの区切りを崩すので保存しない
            // String.valueOf(boolean) writes "true" or "false" for the flag field.
            sData += String.valueOf(accountInfo.bSend) + ";" + accountInfo.sEmailAddres;    // bSend;sEmailAddres
            sData += ";;";
        }
        // An iItem outside the three styles writes nothing, which leaves the stored value as it
        // was.
        switch (iItem)
        {
            case PgCommonConstants.EmailSenderStyle.Style_To:{editor.putString("accountInfo_to", sData); break;}
            case PgCommonConstants.EmailSenderStyle.Style_Cc:{editor.putString("accountInfo_cc", sData); break;}
            case PgCommonConstants.EmailSenderStyle.Style_Bcc:{editor.putString("accountInfo_bcc", sData); break;}
        }
    }

    /**
     * 環境設定：設定
     * @param iItem 保存対象(ビット) 0x01:基本設定 0x02:送信文章・アカウント 0x04:入力データ
     * @param iScroreNo 対象データ番号
     */
    public static void save_preferences(int iItem, int iScroreNo)
    {
        // Writes the groups selected by iItem with one editor, using the same keys and slot suffix
        // as load_preferences. iScroreNo must be 0 for the one-element arrays.
        SharedPreferences.Editor editor = prefShared.edit();
        // "_0" for slot 0, so "iLeague_0" matches the key load_preferences reads.
        String sKeySuffix = "_" + String.valueOf(iScroreNo);
        if ((iItem & PgCommonConstants.Pg_RW_Style.Style_StdInfo) != 0) {
            editor.putInt("iDataVersion", PgInfo.iDataVersion);
            editor.putInt("iLeague" + sKeySuffix, PgInfo.iLeague[iScroreNo]);
            editor.putInt("iLeagueMax", PgInfo.iLeagueMax);
            editor.putBoolean("bLeague" + sKeySuffix, PgInfo.bLeague[iScroreNo]);
            editor.putInt("iNo" + sKeySuffix, PgInfo.iNo[iScroreNo]);
            editor.putInt("iNoMax", PgInfo.iNoMax);
            editor.putBoolean("bNo" + sKeySuffix, PgInfo.bNo[iScroreNo]);
            editor.putInt("iMatchNo" + sKeySuffix, PgInfo.iMatchNo[iScroreNo]);
            editor.putInt("iMatchNoMax", PgInfo.iMatchNoMax);
            editor.putBoolean("bMatchNo" + sKeySuffix, PgInfo.bMatchNo[iScroreNo]);
            editor.putInt("iCoat" + sKeySuffix, PgInfo.iCoat[iScroreNo]);
            editor.putInt("iCoatMax", PgInfo.iCoatMax);
            editor.putBoolean("bCoat" + sKeySuffix, PgInfo.bCoat[iScroreNo]);
            editor.putInt("iEvent" + sKeySuffix, PgInfo.iEvent[iScroreNo]);
            editor.putBoolean("bPlayer1" + sKeySuffix, PgInfo.bPlayer1[iScroreNo]);
            editor.putInt("iBelongs1" + sKeySuffix, PgInfo.iBelongs1[iScroreNo]);
            editor.putInt("iName1" + sKeySuffix, PgInfo.iName1[iScroreNo]);
            editor.putBoolean("bPlayer2" + sKeySuffix, PgInfo.bPlayer2[iScroreNo]);
            editor.putInt("iBelongs2" + sKeySuffix, PgInfo.iBelongs2[iScroreNo]);
            editor.putInt("iName2" + sKeySuffix, PgInfo.iName2[iScroreNo]);
            // ****************************************************************************
            // 外部入出力情報
            // ****************************************************************************
            //
            editor.putString("sCharsetName", PgInfo.sCharsetName);
            editor.putBoolean("bCsv_toplineskip", PgInfo.bCsv_toplineskip);
            editor.putString("ReadCsvFile",PgInfo.ReadCsvFile );
            editor.putInt("iCsvDataStyle", PgInfo.iCsvDataStyle);
            editor.putInt("iSendDataStyle", PgInfo.iSendDataStyle);
            editor.putInt("iSortStyle", PgInfo.iSortStyle);
            editor.putBoolean("bOpenMatch", PgInfo.bOpenMatch);
            editor.putInt("iSendAppNo", PgInfo.iSendAppNo);
            editor.putString("ReadWriteCsvFileID", PgInfo.ReadWriteCsvFileID);         // CSVファイルＩＤ
        }
        // The send group also writes bSetStartContents, so the default-text step in
        // load_preferences runs only until the first save of this group.
        if ((iItem & PgCommonConstants.Pg_RW_Style.Style_SendInfo) != 0) {
            editor.putBoolean("bSetStartContents", PgInfo.bSetStartContents);
            editor.putString("sSubject", PgInfo.send_Subject);
            editor.putString("sWait_Subject", PgInfo.send_wait_Subject);
            editor.putString("sAbstention_Subject", PgInfo.send_abstention_Subject);
            editor.putString("sTriumph_Subject", PgInfo.send_triumph_Subject);
            editor.putString("sTop_string", PgInfo.send_Top_string);
            editor.putString("sWait_Top_string", PgInfo.send_wait_Top_string);
            editor.putString("sAbstention_Top_string", PgInfo.send_abstention_Top_string);
            editor.putString("sTriumph_Top_string", PgInfo.send_triumph_Top_string);
            editor.putString("sBottom_string", PgInfo.send_Bottom_string);
            editor.putString("sWait_Bottom_string", PgInfo.send_wait_Bottom_string);
            editor.putString("sAbstention_Bottom_string", PgInfo.send_abstention_Bottom_string);
            editor.putString("sTriumph_Bottom_string", PgInfo.send_triumph_Bottom_string);

            save_preferences_AccountInfo(editor,PgCommonConstants.EmailSenderStyle.Style_To,PgInfo.accountInfo_to);
            save_preferences_AccountInfo(editor,PgCommonConstants.EmailSenderStyle.Style_Cc,PgInfo.accountInfo_cc);
            save_preferences_AccountInfo(editor,PgCommonConstants.EmailSenderStyle.Style_Bcc,PgInfo.accountInfo_bcc);
        }
        if ((iItem & PgCommonConstants.Pg_RW_Style.Style_InputInfo) != 0) {
            editor.putString("sData_League" + sKeySuffix, PgInfo.sData_League[iScroreNo]);
            editor.putString("sData_No" + sKeySuffix, PgInfo.sData_No[iScroreNo]);
            editor.putString("sData_MatchNo" + sKeySuffix, PgInfo.sData_MatchNo[iScroreNo]);
            editor.putString("sData_Coat" + sKeySuffix, PgInfo.sData_Coat[iScroreNo]);
            editor.putString("sData_Event" + sKeySuffix, PgInfo.sData_Event[iScroreNo]);
            editor.putString("sData_Belongs1" + sKeySuffix, PgInfo.sData_Belongs1[iScroreNo]);
            editor.putString("sData_Name1" + sKeySuffix, PgInfo.sData_Name1[iScroreNo]);
            editor.putString("sData_Belongs2" + sKeySuffix, PgInfo.sData_Belongs2[iScroreNo]);
            editor.putString("sData_Name2" + sKeySuffix, PgInfo.sData_Name2[iScroreNo]);
        }
        // commit writes synchronously before returning, so a load right after sees the new values.
        editor.commit();
    }

    /**
     * 画面のオリエンテーション設定
     * @param activity activity
     * @param iScrenStyle スクリーンスタイル
     */
    public static void setOrientationStyle(Activity activity, int iScrenStyle)
    {

        // Requests a new orientation only when the current one differs. An iScrenStyle outside the
        // three cases changes nothing.
        switch (iScrenStyle)
        {
            case PgCommonConstants.OrientationStyle.Auto:
            {
                // The current orientation is almost always defined, so Auto nearly always resets
                // the request to unspecified.
                if (activity.getBaseContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_UNDEFINED)
                {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);        // 未定義
                }

                break;
            }
            case PgCommonConstants.OrientationStyle.Vertical:
            {
                // SENSOR_PORTRAIT allows both portrait directions.
                if (activity.getBaseContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
                {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);	// センサによる縦向き
                }
                break;
            }
            case PgCommonConstants.OrientationStyle.Horizontal:
            {
                // Fixed landscape is requested, not sensor landscape, so only one landscape
                // direction is used.
                if (activity.getBaseContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
                {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	// 横向き
                }
                break;
            }
        }

    }

    // ****************************************************************************
    // Menu
    // ****************************************************************************
    //
    // メニュー設定
    public static void setMenuId(NSDEV_STD_INFO nsdev_std_info, int iMenuStyle)
    {

        // These menu IDs are set the same way for every style; only the back and exit items differ
        // below.
        nsdev_std_info._menu_help_ID = R.id.menu_help;                              // 「ヘルプのサブメニュー」のリソースID
        nsdev_std_info._menu_all_apps_ID = R.id.menu_all_apps;                              // 「全アプリ」のリソースID
        nsdev_std_info._menu_apps_googleplay_ID = R.id.menu_apps_googleplay;                 // 「googleplay」のリソースID
        nsdev_std_info._menu_friends_ID = R.id.menu_friends;                             // 「friends」のリソースID
        nsdev_std_info._menu_update_ID = R.id.menu_update;                              // 「update」のリソースID
        nsdev_std_info._menu_review_ID = R.id.menu_review;                              // 「無料アプリレビューを書く」のリソースID
        nsdev_std_info._menu_reports_ID = R.id.menu_report;                              // 「お問合せ」のリソースID
        nsdev_std_info._menu_PrivacyPolicy_ID = R.id.menu_privacy_policy;                   // 「プライバシーポリシー」のリソースID
        nsdev_std_info._menu_AppInfo_ID = R.id.menu_appinfo;                               // 「アプリ説明」のリソースID
        nsdev_std_info._menu_verinfo_ID = R.id.menu_verinfo;                               // 「タイトル・バージョン」のリソースID

        // Ret styles set only _menu_ret_ID and Main_End sets only _menu_end_ID; the field of the
        // other kind is left untouched.
        switch (iMenuStyle) {
            case NSDevMenuIDInfo.Style_Main_Ret:
            case NSDevMenuIDInfo.Style_Sub_Ret: {
                nsdev_std_info._menu_ret_ID = R.id.menu_ret;  // 「戻る」のリソースID
                break;
            }
            case NSDevMenuIDInfo.Style_Main_End: {
                nsdev_std_info._menu_end_ID = R.id.menu_end;  // 「アプリ終了」のリソースID
                break;
            }
        }

    }

    // Help Menu設定
    public static void setHelpMenu(NSDEV_STD_INFO nsdev_std_info, int iMenuStyle)
    {
        // Help Menu
        NSDEV_EQUAL_MENU_IFNO equalMenuIfno = new NSDEV_EQUAL_MENU_IFNO();
        // メニューItemのリソースID(スキップする場合)
        switch (iMenuStyle)
        {
            // Main_End falls through to Main_Ret, so both main styles use the main help menu list.
            case NSDevMenuIDInfo.Style_Main_End:
            case NSDevMenuIDInfo.Style_Main_Ret:{equalMenuIfno._menuXmlFile_ID = R.menu.emenu_help_main_menulist;break;}
            case NSDevMenuIDInfo.Style_Sub_Ret:{equalMenuIfno._menuXmlFile_ID = R.menu.emenu_help_sub_menulist;break;}
        }
        // The help sub-menu is attached to the menu_main_help item, whichever list was chosen.
        equalMenuIfno._menuItem_ID = R.id.menu_main_help;

        // Appends on every call, so calling setHelpMenu twice for the same NSDEV_STD_INFO adds two
        // entries.
        nsdev_std_info.equalMenuIfnoArrayList.add(equalMenuIfno);

    }

    /**
     * Runs only when _bSkipContextMenu is set. For each equal-menu entry it inflates the entry's
     * XML file into the sub-menu of the matching item in the context menu.
     */
    public static void setHelpMenu_onCreateContextMenu_After(MenuInflater inflater, ContextMenu menu, NSDEV_STD_INFO nsdev_std_info)
    {
        NSDEV_EQUAL_MENU_IFNO equalMenuIfno;
        MenuItem menuItem;
        int i1 = 0;
        // With the flag off the context menu is left exactly as the caller built it.
        if (nsdev_std_info._bSkipContextMenu)
        {
            // メニュー編集
            for (i1 = 0; i1 < nsdev_std_info.equalMenuIfnoArrayList.size(); i1++)
            {
                equalMenuIfno = nsdev_std_info.equalMenuIfnoArrayList.get(i1);
                // An entry with a zero item ID or zero XML ID cannot be placed, so it is skipped.
                if (equalMenuIfno._menuItem_ID == 0){continue;}
                if (equalMenuIfno._menuXmlFile_ID == 0){continue;}
                // Items missing from this menu return null and are skipped.
                menuItem = menu.findItem(equalMenuIfno._menuItem_ID);
                if (menuItem != null)
                {
                    inflater.inflate(equalMenuIfno._menuXmlFile_ID, menuItem.getSubMenu());
                }
            }
        }
    }

    /**
     * Appends one Google Sites entry bound to menu_video_explanatory, using the Help_Movie string
     * as the added URL part.
     */
    public static void setHelpMenu_VideoExplanatory(NSDEV_STD_INFO nsdev_std_info, Context context)
    {
        // 動画説明
        NSDEV_GOOGLE_SITE nsdev_google_site = new NSDEV_GOOGLE_SITE();
        nsdev_google_site._iSiteStyle = 3;
        nsdev_google_site._menu_ID = R.id.menu_video_explanatory;
        nsdev_google_site._google_site_AddUrl = context.getString(R.string.Help_Movie);

        // Each call appends another entry.
        nsdev_std_info.googleSiteArrayList.add(nsdev_google_site);

    }

    // ****************************************************************************
    // Test log
    // ****************************************************************************
    //

    //
    /**
     * 検出ログ出力
     *   @param sTitle title
     *   @param iNo    no
     */
    @SuppressWarnings("unused")
    public static void setLog(String sTitle, int iNo)
    {
        // Passes null key and value arrays, so only the title and number are logged.
        String[] sMsgKey = null;
        Object[] objMsgValues = null;
        setLog(sTitle, iNo, sMsgKey, objMsgValues);
    }

    /**
     * Logs only when BuildConfig.bDEBUG is true. setLog("Read", 2, {"n"}, {5}) writes "Read 2 n:5"
     * at info level with tag "Test".
     */
    @SuppressWarnings("unused")
    public static void setLog(String sTitle, int iNo, String[] sMsgKey, Object[] objMsgValues)
    {
        // Message building is inside the check, so release builds skip the string work too.
        if (BuildConfig.bDEBUG)
        {
            String   strMsg = sTitle + " " + String.valueOf(iNo);

            if (objMsgValues != null)
            {
                int i1;
                for (i1 = 0; i1 < objMsgValues.length; i1++)
                {
                    // sMsgKey is read at the same index as objMsgValues, so it must be at least as
                    // long whenever values are given.
                    strMsg += " " + sMsgKey[i1] + ":" + objMsgValues[i1];
                }
            }
            if (BuildConfig.bDEBUG) {Log.i("Test",strMsg);}
        }
    }

    // ****************************************************************************
    // 各種構造
    // ****************************************************************************
    //



    // リストViewのitem構造
    public static class EListItem2 {

        /**
         * Private, yet ExpandableParentAdapter reads these fields directly, which Java allows
         * among classes nested in the same outer class.
         */
        private String sName;
        private String sName2;
        private int iBackColor;
        private PgCommon_DB.DB_DataInfo dataInfo;

        /**
         * All fields start unset; the int back color is 0 until setBackColor is called.
         */
        public EListItem2() {}
        public String getName() {
            return sName;
        }
        public void setName(String sName) {
            this.sName = sName;
        }
        public void setName2(String sName2) {this.sName2 = sName2;}
        public void setDataInfo(PgCommon_DB.DB_DataInfo dataInfo) {this.dataInfo = dataInfo;}
        public void setBackColor(int iBackColor) {
            this.iBackColor = iBackColor;
        }

    }

    // リストViewのitem構造
    public static class EListItem {

        /**
         * _id is what getGroupItemId returns. iTextColor colors all three texts of the group row.
         */
        private String sName;
        private int iTextColor;
        private long _id;
        private String sName2;
        private ArrayList<EListItem2> eListItem2;

        /**
         * Starts with an empty child list so getChildrenCount works before setList2 is called.
         */
        public EListItem() {
            eListItem2 = new ArrayList<EListItem2>();
        }
        public String getName() {
            return sName;
        }
        public void setName(String sName) {
            this.sName = sName;
        }
        public void setId(long cId) { _id = cId;}
        public String getName2() {
            return sName2;
        }
        public void setName2(String sName2) {this.sName2 = sName2;}
        public void setTextColor(int iTextColor) {
            this.iTextColor = iTextColor;
        }
        public ArrayList<EListItem2> getList2() {
            return eListItem2;
        }
        /**
         * Keeps the given list itself, so later changes to that list show up here.
         */
        public void setList2(ArrayList<EListItem2> objList2) {
            this.eListItem2 = objList2;
        }

    }

    // ExpandableListViewのAdapter
    public static class ExpandableParentAdapter extends BaseExpandableListAdapter {

        /**
         * The adapter holds the caller's list by reference. After changing it, refresh must be
         * called to redraw.
         */
        private ArrayList<EListItem> _List;
        private Context _context;
        private LayoutInflater inflater;

        /**
         * The LayoutInflater is fetched once here and reused for every row.
         */
        public ExpandableParentAdapter(Context context, ArrayList<EListItem> objList)
        {
            _List = objList;
            _context = context;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public ArrayList<EListItem> getList()
        {
            return this._List;
        }
        public void setList(ArrayList<EListItem> objList)
        {
            this._List = objList;
        }

        @Override
        public int getGroupCount() {
            return _List.size();
        }

        /**
         * Throws if groupPosition is outside _List, like the other position-based getters.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return getGroup(groupPosition).getList2().size();
        }

        @Override
        public EListItem getGroup(int groupPosition) {
            return _List.get(groupPosition);
        }

        @Override
        public EListItem2 getChild(int groupPosition, int childPosition) {
            return getGroup(groupPosition).getList2().get(childPosition);

        }

        /**
         * Positions serve as IDs, which is why hasStableIds returns false.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * IDs follow positions and change when the list changes.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Sort style 1 hides tv_item_2; the other styles show it again, as a reused view keeps the
         * visibility set earlier.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled convertView is reused, so every field touched here must be set on each
            // call to drop values left from the previous item.
            View view = null;
            if (convertView == null)
            // レイアウトをインフレート
            {view = this.inflater.inflate(R.layout.datalist_eitem_parent, parent, false);}
            else {view = convertView;}

            // Reads fields directly instead of through getters; sName2 has a getter, but sName and
            // iTextColor are read as fields.
            EListItem eListItem = _List.get(groupPosition);

            // ViewIDで取得
            TextView tv_item_1 = (TextView)view.findViewById(R.id.tv_item_1);
            tv_item_1.setText(eListItem.sName);
            tv_item_1.setTextColor(eListItem.iTextColor);
            TextView tv_item_2 = (TextView)view.findViewById(R.id.tv_item_2);
            tv_item_2.setTextColor(eListItem.iTextColor);
            TextView tv_item_3;
            switch (PgInfo.iSortStyle)
            {
                case PgCommonConstants.DbSortStyle.Style_BelongsName:
                {
                    tv_item_2.setVisibility(View.GONE);
                    break;
                }
                default:
                {
                    tv_item_2.setVisibility(View.VISIBLE);
                    tv_item_2.setText(eListItem.sName2);
                    break;
                }
            }
            tv_item_3 = (TextView)view.findViewById(R.id.tv_item_3);
            // Shows the child count in parentheses, e.g. "(3)" for three children.
            tv_item_3.setText("(" + eListItem.getList2().size() + ")");
            tv_item_3.setTextColor(eListItem.iTextColor);
            // The tag lets whoever holds the view get the group item back.
            view.setTag(eListItem);

            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Selected child: orange on both the inner layout and the outer view. Other children:
            // the item's own color on the inner layout and black on the outer view. The tag is the
            // child's DB_DataInfo.
            View view = null;
            EListItem2 eListItem2 = _List.get(groupPosition).getList2().get(childPosition);

            if (convertView == null)
            // レイアウトをインフレート
            {view = this.inflater.inflate(R.layout.datalist_eitem_second, parent, false);}
            else {view = convertView;}

            // ViewIDで取得
            ((TextView)view.findViewById(R.id.tv_item_1)).setText(eListItem2.sName);
            ((TextView)view.findViewById(R.id.tv_item_2)).setText(eListItem2.sName2);
            LinearLayout ll_second_main = (LinearLayout)view.findViewById(R.id.ll_second_main);
            view.setTag(null);
            // Replaces any tag left from an earlier bind when the view is recycled.
            view.setTag(eListItem2.dataInfo);

            // With iSelectDataGroupIndex 1 and iSelectDataIndex 0, only the first child of the
            // second group turns orange. With the default -1 values no child is highlighted.
            if (PgCommon.PgInfo.iSelectDataGroupIndex == groupPosition && PgCommon.PgInfo.iSelectDataIndex == childPosition)
            {
                int iBackground = NSDResource.getColor(_context,R.color.orange);
                ll_second_main.setBackgroundColor(iBackground);
                view.setBackgroundColor(iBackground);
            }
            else {
                // Colors are reset on both views in this branch too, so a recycled view loses the
                // orange highlight.
                int iBackground = eListItem2.iBackColor;
                ll_second_main.setBackgroundColor(iBackground);
                view.setBackgroundColor(NSDResource.getColor(_context,R.color.black));
            }

            return view;
        }

        /**
         * Every child can be selected, so child click events reach the listener.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * notifyDataSetChanged makes the list call getGroupView and getChildView again with the
         * current _List.
         */
        public void refresh() {
            this.notifyDataSetChanged();
        }

        // アイテムID
        public long getGroupItemId(int position) {
            // Returns the ID stored through setId rather than the position, unlike getGroupId.
            return this._List.get(position)._id;
        }
    }

    // 外部送信アプリInfo
    public static class NSDev_APP_Info {
        /**
         * id is matched by getAppInfo and the share code, while iUsedStyle is a bit set tested by
         * getAppNameList.
         */
        public int id                   = 0;    // ID
        public Drawable AppIcon;                // アプリアイコン
        public String AppName;                  // アプリ名
        /**
         * One bit per use; an app that serves several uses sets several bits.
         */
        public int iUsedStyle           = 0;    // 使用用途
    }

    // サイズInfo
    public static class NSD_Size {
        /**
         * Both dimensions start at 0.
         */
        public int width                = 0;    // 幅
        public int height               = 0;    // 縦

        public NSD_Size() {}
    }

    // ****************************************************************************
    // 補助class
    // ****************************************************************************
    //

    // ****************************************************************************
    // ロングクリック連続イベント実行
    // ****************************************************************************
    //

    public static class LongClickRepeatAdapter {

        /**
         * Default spacing of repeated clicks when bless is called without an interval.
         */
        private static final int REPEAT_INTERVAL = 100;	// 連続イベントの間隔　ミリ秒

        /**
         * Uses REPEAT_INTERVAL, so clicks repeat every 100 ms.
         */
        public static void bless(View targetView){
            bless(REPEAT_INTERVAL, targetView);
        }

        /**
         * Replaces the view's long-click and touch listeners. After a long press, performClick
         * repeats every interval milliseconds until the finger lifts, the touch is cancelled or
         * the view is disabled. With 100 ms, holding one second past the long press gives about
         * ten extra clicks.
         */
        public static void bless(int interval, View targetView){

            // Bound to the main looper, so performClick always runs on the UI thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            // A mutable holder, because the anonymous listeners can only capture effectively final
            // locals but must share and change this flag.
            final BooleanWrapper isContinue = new BooleanWrapper(false);

            final View    view     = targetView;
            final Runnable runnable = new Runnable(){
                // Each run checks both stop conditions before clicking and reschedules itself only
                // if both pass.
                public void run(){

                    // キャンセルされてたら終了
                    if(!isContinue.value){

                        // Stopping is passive: the posted runnable simply does not post again.
                        return;
                    }

                    // ビューが無効なら終了
                    if(!view.isEnabled()){

                        // A view disabled during the repeat, for example by the click itself,
                        // stops the repeat on the next run.
                        return;
                    }

                    // 処理を実行
                    view.performClick();

                    // 次の処理を実行
                    handler.postDelayed(this, interval);
                }
            };

            // 長押し検出
            targetView.setOnLongClickListener(new View.OnLongClickListener(){
                // Returning true below consumes the long click, so the normal click on release
                // does not fire an extra time.
                @Override
                public boolean onLongClick(View view){

                    // Set before posting so the first run sees the flag as on.
                    isContinue.value = true; // 連続イベント開始
                    handler.post(runnable);  // イベント実行

                    // The long press counts as handled.
                    return true;
                }
            });

            // タッチイベント検出
            targetView.setOnTouchListener(new View.OnTouchListener(){

                // Only ACTION_UP and ACTION_CANCEL change state; other actions pass through
                // untouched.
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent){

                    // 指が離れたら終了
                    if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){

                        // A touch that ends with ACTION_CANCEL stops the repeat as well.
                        isContinue.value = false;
                    }

                    // Returning false leaves the view's own touch handling running, including the
                    // long-press detection that starts the repeat.
                    return false;
                }
            });
        }

        // 参照で値を渡す
        private static class BooleanWrapper {
            /**
             * Shared by the runnable and both listeners created in the same bless call.
             */
            public boolean value;
            public BooleanWrapper(boolean value){
                this.value = value;
            }
        }
    }

}
