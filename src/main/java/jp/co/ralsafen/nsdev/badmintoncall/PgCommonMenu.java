/*
 * Static helpers for the app's options menu, built around CSV settings shared in PgCommon.PgInfo.
 * setMenu writes the current CSV column style, charset name and top-line-skip flag into menu
 * titles and check marks. onOptionsItemSelected changes those same fields and saves them with
 * save_preferences, or starts writing, sharing or reading CSV data once a permission check returns
 * true. It also builds a dialog listing apps to send CSV data to, reporting the chosen row through
 * SelectInfo, and gives such dialogs a black title bar with white text. Because setMenu only reads
 * PgInfo, the menu shows a change only when it is prepared again after onOptionsItemSelected has
 * stored the new value.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

public class PgCommonMenu {

    /**
     * Request codes for permission requests and started activities; each has its own value so
     * results can be told apart, and -1 marks an unknown request.
     */
    public static class REQUEST_CODE_INFO {
        public static final int REQUEST_UNKNOWN = -1;

        public static final int REQUEST_PERMISSION_READ = 2;
        public static final int REQUEST_PERMISSION_WRITE = 3;
        public static final int REQUEST_PERMISSION_READ_CSVFILE = 4;
        public static final int SHARE_REQUEST_EDIT_ONE_ACCOUNT = 5;
        public static final int REQUEST_ATTENDANCE_STYLE = 6;
        public static final int REQUEST_EMAIL = 7;
        public static final int SHARE_REQUEST_CODE = 8;
        public static final int SHARE_CSV_REQUEST_CODE = 9;
        public static final int READ_CSV_REQUEST_CODE = 10;
        public static final int WRITE_CSV_REQUEST_CODE = 11;
        public static final int REQUEST_DATA_LIST_EVENT = 12;
        public static final int REQUEST_DATA_LIST_BELONGS = 13;
        public static final int REQUEST_DATA_LIST_PERSONAL = 14;
        public static final int REQUEST_EDIT_EVENT = 15;
        public static final int REQUEST_EDIT_BELONGS = 16;
        public static final int REQUEST_EDIT_PERSONAL = 17;
    }

    /**
     * Numeric identifiers for the app's screens, one distinct value from 1 to 7 per activity.
     */
    public static class ACTIVITY_ID_INFO {
        public static final int MainActivity = 1;
        public static final int AbstentionActivity = 2;
        public static final int DataListActivity = 3;
        public static final int editDataActivity = 4;
        public static final int editOneAccountActivity = 5;
        public static final int SendContentsActivity = 6;
        public static final int HelpActivity = 7;

    }

    static public void setMenu(Context context, Menu menu) {

        //----------------------------------------------------
        // メニュー表示
        //----------------------------------------------------

        // CSVオーダー
        {
            // The title appends iCsvDataStyle plus one in brackets, so a stored value of 0 shows
            // as "[1]"; a menu without this item skips the title step.
            MenuItem item = menu.findItem(R.id.menu_csv_style);
            if (item != null) {
                item.setTitle(context.getString(R.string.menu_csv_style)
                    + " [" + String.valueOf(PgCommon.PgInfo.iCsvDataStyle + 1) + "]"
                );
            }
            // Only the sub-item matching the stored style is checked; a value matching none of the
            // three cases leaves every style item as it was.
            switch (PgCommon.PgInfo.iCsvDataStyle) {
                case PgCommonConstants.CSV_DATA_STYLE.Style_1:
                    item = menu.findItem(R.id.menu_csv_style_1);
                    if (item != null) {
                        item.setChecked(true);
                    }
                    break;
                case PgCommonConstants.CSV_DATA_STYLE.Style_2:
                    item = menu.findItem(R.id.menu_csv_style_2);
                    if (item != null) {
                        item.setChecked(true);
                    }
                    break;
                case PgCommonConstants.CSV_DATA_STYLE.Style_3:
                    item = menu.findItem(R.id.menu_csv_style_3);
                    if (item != null) {
                        item.setChecked(true);
                    }
                    break;
            }
        }

        // CSV文字コード
        {
            // Shows the stored charset display name, which is the same string the charset dialog
            // saves and compares against.
            MenuItem item = menu.findItem(R.id.menu_csv_charset);
            if (item != null) {
                item.setTitle(context.getString(R.string.menu_csv_charset)
                    + " ["
                    + PgCommon.PgInfo.sCharsetName
                    + "]"
                );
            }
        }

        // [menu_csv_toplineskip]
        {
            // The check mark mirrors bCsv_toplineskip, which the menu_csv_toplineskip branch below
            // flips.
            MenuItem item = menu.findItem(R.id.menu_csv_toplineskip);
            if (item != null) {
                item.setChecked(PgCommon.PgInfo.bCsv_toplineskip);
            }
        }

    }


    /**
     * Bundles what onOptionsItemSelected works with; the shown code reads only csvParaInfo from
     * it, so that field must be set before a CSV item is handled.
     */
    public static class OptionsItemInfo {
        Activity activity;
        Context context;
        ListView lv_menu;
        PgCommon.CsvParaInfo csvParaInfo;
    }

    static public void onActivityResult(int requestCode, int resultCode, Intent data, ResultItemInfo resultInfo) {
    }

    /**
     * Bundles a context and menu list for onActivityResult; the fields are package-private and set
     * by callers in this package.
     */
    public static class ResultItemInfo {
        Context context;
        ListView lv_menu;
    }

    /**
     * Dispatches on the item id; an id matching no branch does nothing, and the caller chooses
     * what boolean to return to the framework.
     */
    static public void onOptionsItemSelected(Activity activity, Context context, MenuItem item, OptionsItemInfo info) {
        // Final copy so the anonymous dialog listeners below can reach the same info object after
        // this method has returned.
        final OptionsItemInfo Info = info;

        //----------------------------------------------------
        // [CSV]サンプル送信
        //----------------------------------------------------
        if (item.getItemId() == R.id.menu_csv_sample) {
            // The request code is stored on csvParaInfo before the permission check, so it names
            // this action while the check runs; the two write actions pass 170 to the check and
            // the read action passes 160.
            info.csvParaInfo.iPermisson_Request = REQUEST_CODE_INFO.WRITE_CSV_REQUEST_CODE;
            if (info.csvParaInfo.nsdevPermisson.isCheckPermissonOK(170) == true) {
                // Runs only when the check returns true; otherwise this branch does nothing
                // further here.
                PgCommon.sampleWriteShareCsvFile(info.csvParaInfo, PgCommonConstants.CsvShareStyle.Style_SaveOnly);
            }

        } else if (item.getItemId() == R.id.menu_csv_share_sample) {
            info.csvParaInfo.iPermisson_Request = REQUEST_CODE_INFO.SHARE_CSV_REQUEST_CODE;
            if (info.csvParaInfo.nsdevPermisson.isCheckPermissonOK(170) == true) {
                PgCommon.sampleWriteShareCsvFile(info.csvParaInfo, PgCommonConstants.CsvShareStyle.Style_Share);
            }

        } else if (item.getItemId() == R.id.menu_csv_read) {
            info.csvParaInfo.iPermisson_Request = REQUEST_CODE_INFO.REQUEST_PERMISSION_READ_CSVFILE;
            if (info.csvParaInfo.nsdevPermisson.isCheckPermissonOK(160) == true) {

                // Two choices: index 0 keeps the existing data, index 1 clears it before reading.
                final String[] items = new String[] {
                        context.getString(R.string.msg_dataread_add),
                        context.getString(R.string.msg_dataread_new),
                };
                // A list is used because the listener cannot assign a local variable; it holds one
                // index and starts at 0 to match the preselected row.
                final List<Integer> checkedItem = new ArrayList<>();
                checkedItem.add(0);

                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle(R.string.menu_csv_read);
                // Each tap replaces the stored index, so the list always holds the latest choice
                // only.
                dialog.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checkedItem.clear();
                        checkedItem.add(which);
                    }
                });
                dialog.setPositiveButton(context.getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (checkedItem.isEmpty() == false) {
                            // Choosing index 1 deletes the event, belongs and personal tables and
                            // resets both selection indices to -1, so nothing still points at
                            // deleted rows; index 0 leaves existing rows in place.
                            if (checkedItem.get(0) == 1) {
                                PgCommon.PgInfo.dbPersonal.deleteTable(PgCommonConstants.DbTableStyle.Style_EventData);
                                PgCommon.PgInfo.dbPersonal.deleteTable(PgCommonConstants.DbTableStyle.Style_BelongsData);
                                PgCommon.PgInfo.dbPersonal.deleteTable(PgCommonConstants.DbTableStyle.Style_PersonalData);
                                PgCommon.PgInfo.iSelectDataIndex = -1;
                                PgCommon.PgInfo.iSelectDataGroupIndex = -1;
                            }
                        }
                        // Runs on OK for either choice; Cancel closes the dialog without reading.
                        PgCommon.readCsvFile(Info.csvParaInfo);
                    }
                });
                // A null listener means Cancel just closes the dialog.
                dialog.setNegativeButton(context.getString(R.string.msg_cancel), null);
                dialog.create().show();
            }

        } else if ((item.getItemId() == R.id.menu_csv_style_1) || (item.getItemId() == R.id.menu_csv_style_2) || (item.getItemId() == R.id.menu_csv_style_3)) {

            if (item.getItemId() == R.id.menu_csv_style_1) {
                PgCommon.PgInfo.iCsvDataStyle = PgCommonConstants.CSV_DATA_STYLE.Style_1;
            } else if (item.getItemId() == R.id.menu_csv_style_2) {
                PgCommon.PgInfo.iCsvDataStyle = PgCommonConstants.CSV_DATA_STYLE.Style_2;
            } else if (item.getItemId() == R.id.menu_csv_style_3) {
                PgCommon.PgInfo.iCsvDataStyle = PgCommonConstants.CSV_DATA_STYLE.Style_3;
            }
            // Saves the standard settings right away, passing csvParaInfo.iCallDataStyle, so the
            // new style outlives the activity.
            PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, info.csvParaInfo.iCallDataStyle);

        } else if (item.getItemId() == R.id.menu_csv_charset) {
            // Builds the display-name list and preselects the first entry equal to sCharsetName;
            // for names [A, B, C] with "B" stored, selected becomes 1.
            final int cnt = PgCommon.PgInfo.charsetArrayList.size();
            final String[] items = new String[cnt];
            int selected = -1;
            for (int i = 0; i < cnt; i++) {
                items[i] = PgCommon.PgInfo.charsetArrayList.get(i).displayName();
                if (selected == -1) {
                    if (Nsdev_stdCommon.NSDStr.isEqual(items[i], PgCommon.PgInfo.sCharsetName) == true) {
                        selected = i;
                    }
                }
            }
            // If no name matches, for example when the list is empty or the stored name is absent,
            // the first row is preselected.
            if (selected == -1) {
                selected = 0;
            }

            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle(R.string.menu_csv_charset);
            dialog.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // There is no OK button: tapping a row stores its display name, saves it and
                    // closes the dialog at once, and back or an outside tap cancels with no
                    // change.
                    PgCommon.PgInfo.sCharsetName = PgCommon.PgInfo.charsetArrayList.get(which).displayName();
                    PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, Info.csvParaInfo.iCallDataStyle);
                    dialog.cancel();
                }
            });
            dialog.setCancelable(true);
            dialog.create().show();

        } else if (item.getItemId() == R.id.menu_csv_toplineskip) {
            // Flips the flag and saves it immediately; setMenu reads it back as the check mark.
            PgCommon.PgInfo.bCsv_toplineskip = !PgCommon.PgInfo.bCsv_toplineskip;
            PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_StdInfo, info.csvParaInfo.iCallDataStyle);

        } else if (item.getItemId() == R.id.menu_AdHidden) {
            show_AdHidden(activity, context);
        }
    }

    /**
     * Starts the ad-hiding activity with its settings as extras: the debug flag from BuildConfig,
     * a 1000 ms timer, style number 1, the banner id passed as a resource id rather than a string,
     * and an id list read from resources.
     */
    static void show_AdHidden(Activity activity, Context context) {
        Intent intent = new Intent(context, AdmobHiddenActivity.class);
        intent.putExtra("bAdvDebugFlag", (jp.co.ralsafen.nsdev.badmintoncall.BuildConfig.bDEBUG) ? true : false);
        intent.putExtra("iAdvTimer_millisec", 1000);
        intent.putExtra("iAdHiddenStyleNo", 1);
        intent.putExtra("iAdHidden_admob_Banner_ID", R.string.admob_id);
        intent.putExtra("sAdHidden_admob_id_rw_list",
            activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list));
        // Request code 0, a value none of the REQUEST_CODE_INFO constants use.
        activity.startActivityForResult(intent, 0);
    }

    //-----------------------------------------------------------------------
    // [public static class]SelectInfo …インターフェース
    //-----------------------------------------------------------------------
    static public interface SelectInfo {
        /**
         * Receives the row position, which is also the index into the app list, because the
         * adapter is filled in that list's order.
         */
        void onSelect(int position);
    }

    //-----------------------------------------------------------------------
    // [public static class]menuItemInfo …メニュー情報
    //-----------------------------------------------------------------------
    public static class NSDMenuItemInfo {
        /**
         * Null until the caller sets it; createCsvSendMenu calls it whenever menuItemInfo itself
         * is non-null, so it must be set before the object is passed in.
         */
        SelectInfo selectInfo;
        public NSDMenuItemInfo() {
            this.selectInfo = null;
        }
    }

    //-----------------------------------------------------------------------
    // [public static void][createCsvSendMenu]…CSV送信「Popup」
    //-----------------------------------------------------------------------
    static public void createCsvSendMenu(Context context, final NSDMenuItemInfo menuItemInfo) {
        // The dialog body is a plain ListView whose rows come from getCsvSendMenuAdapter.
        ListView lv_menu = new ListView(context);
        InflaterAlertListAdapter arrayAdapter = PgCommonMenu.getCsvSendMenuAdapter(context, lv_menu);

        //-----------------------------------------------------------------------
        // アラートダイアログ表示
        //-----------------------------------------------------------------------
        lv_menu.setChoiceMode(ListView.CHOICE_MODE_NONE);
        lv_menu.setAdapter(arrayAdapter);
        lv_menu.setSelector(R.drawable.listselector);
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView lv = (ListView)parent;
                // 独自処理
                if (menuItemInfo != null) {
                    // Position 0 is the first app returned by getAppNameList for CSV sending.
                    menuItemInfo.selectInfo.onSelect(position);
                }
                // The dialog is read back from the list's tag, so the list closes its own dialog
                // after any row tap.
                AlertDialog dialog = (AlertDialog)lv.getTag();
                dialog.cancel();
            }
        });
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        setAlertTitle(context, dialog, context.getString(R.string.menu_send_csv_app));
        dialog.setView(lv_menu);
        AlertDialog ad = dialog.create();
        // The tag is set after create and before show, so it is in place before any row can be
        // tapped.
        lv_menu.setTag(ad);
        ad.show();
    }

    //-----------------------------------------------------------------------
    // [public static InflaterAlertListAdapter]アダプター
    //-----------------------------------------------------------------------
    static public InflaterAlertListAdapter getCsvSendMenuAdapter(Context context, ListView lv_menu) {
        // One row per app in list order, each with icon, name and the app info object attached.
        final ArrayList<PgCommon.NSDev_APP_Info> appList = PgCommon.getAppNameList(PgCommonConstants.UsedAppStyle.Style_CsvSend);
        //---------------------------------------------------------------------------------
        // [ArrayList<InflaterAlertData>によるリスト作成
        //---------------------------------------------------------------------------------
        ArrayList<InflaterAlertData> adapterArray = new ArrayList<InflaterAlertData>();
        for (int i = 0; i < appList.size(); i++) {
            PgCommon.NSDev_APP_Info appInfo = appList.get(i);
            InflaterAlertData dataInfo = new InflaterAlertData();
            dataInfo.setBmpView(true);
            dataInfo.setDrawable(appInfo.AppIcon);
            dataInfo.setName(appInfo.AppName);
            dataInfo.setObject(appInfo);
            adapterArray.add(dataInfo);
        }
        InflaterAlertListAdapter arrayAdapter = new InflaterAlertListAdapter(context, adapterArray);
        return (arrayAdapter);
    }


    //-----------------------------------------------------------------------
    // [public static]アラートダイアログタイトル設定
    //-----------------------------------------------------------------------
    static public void setAlertTitle(Context context, AlertDialog.Builder dialog, String sTitle) {
        // Builds a text view and sets it as the custom dialog title, with padding of 15
        // horizontally and 20 vertically.
        TextView tv = new TextView(context);
        tv.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT
            , ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setPadding(15, 20, 15, 20);
        tv.setText(sTitle);
        // setTextAppearance(int) exists only from API 23, so older devices use the context
        // overload kept in a separate method.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            // APIレベル２３未満のときの処理
            setTextAppearance_BeforeAPI23(context, tv);
        } else {
            // APIレベル２３以降のときの処理
            tv.setTextAppearance(android.R.style.TextAppearance_DeviceDefault_DialogWindowTitle);
        }
        // Opaque black background and opaque white text, set after the text appearance so they
        // take effect over the style's colors.
        tv.setBackgroundColor(0xFF000000);
        tv.setTextColor(0xFFFFFFFF);
        dialog.setCustomTitle(tv);
    }
    /**
     * Isolates the deprecated overload so the warning is suppressed for this call only.
     */
    @SuppressWarnings("deprecation")
    static private void setTextAppearance_BeforeAPI23(Context context, TextView tv) {
        // APIレベル２３未満のときの処理
        tv.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_DialogWindowTitle);
    }

}
