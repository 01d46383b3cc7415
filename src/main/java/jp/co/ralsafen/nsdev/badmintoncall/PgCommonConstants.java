/*
 * Groups the app's shared constants into nested holder classes of int codes, next to a CSV MIME
 * type and two address separators. Several groups pair their codes with a Count that callers can
 * use as an array size or loop bound. Unknown codes there are usually -1, which keeps them outside
 * 0..Count-1. PgCommonAd reads the adInfo, videoreward and InterstitialAd groups as its ad
 * defaults.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

public final class PgCommonConstants {
    public static final String MIME_TYPE_CSV = "text/csv";
    /**
     * The multi-address separator contains the single-address one, so any splitting must handle
     * ";;" before ";". Otherwise the two characters of ";;" would be split into an empty piece.
     */
    public static final String ADDRESS_ANYADDRESS_SEPARATOR_STRING = ";;";
    public static final String ADDRESS_ONEADDRESS_SEPARATOR_STRING = ";";

    //// 定数　id
    // データバージョン
    public static final int DATA_VERSION = 1;

    /**
     * Count equals the number of codes 0..2, so it works as an array size indexed by these codes.
     */
    public static class DbTableStyle {
        public static final int Count = 3;
        public static final int Style_EventData = 0;
        public static final int Style_BelongsData = 1;
        public static final int Style_PersonalData = 2;
    }

    public static class DbSortStyle {
        public static final int Count = 3;
        public static final int Style_EventName = 0;
        public static final int Style_BelongsName = 1;
        public static final int Style_PersonalName = 2;
    }

    public static class UsedAppStyle {
        public static final int Style_unknown = 0;
        public static final int Style_Send = 1;
        public static final int Style_CsvSend = 2;
    }

    /**
     * Count 4 covers codes 0..3. Style_unknown is -1 so it can never index a Count-sized array.
     */
    public static class SendContentsStyle {
        public static final int Count = 4;
        public static final int Style_unknown = -1;
        public static final int Style_call = 0;
        public static final int Style_wait = 1;
        public static final int Style_triumph = 2;
        public static final int Style_abstention = 3;
    }

    /**
     * Count 3 covers To, Cc and Bcc (0..2). Style_unknown (-1) is again outside that range.
     */
    public static class EmailSenderStyle {
        public static final int Count = 3;

        public static final int Style_To = 0;
        public static final int Style_Cc = 1;
        public static final int Style_Bcc = 2;
        public static final int Style_unknown = -1;
    }

    public static class OnOffMode {
        public static final int Mode_Unknown = -1;
        public static final int Mode_Off = 0;
        public static final int Mode_On = 1;
    }

    public static class AbstentionStyle {
        public static final int Style_unknown = -1;
        public static final int Style_Off = 0;
        public static final int Style_On = 1;
    }

    public static class CsvShareStyle {
        public static final int Style_Share = 0;
        public static final int Style_SaveOnly = 1;
    }

    /**
     * The package-name strings and the int codes are parallel lists. Count 6 includes app_unknown
     * (0), so codes 1..5 match the five package names.
     */
    static public class SendAppNoInfo{
        public static final String app_pk_gmail = "com.google.android.gm";   //メール
        public static final String app_pk_line = "jp.naver.line.android";          //line
        public static final String app_pk_facebook = "com.facebook.katana";  //facebook
        public static final String app_pk_twitter = "com.twitter.android";   //twitter
        public static final String app_pk_googledrive = "com.google.android.apps.docs";  //google drive

        public static final int app_unknown = 0;
        public static final int app_gmail = 1;
        public static final int app_line = 2;
        public static final int app_facebook = 3;
        public static final int app_twitter = 4;
        public static final int app_googledrive = 5;

        public static final int Count = 6;
    }


    public static class EventStyle{
        public static final int style_csv_data = 0;
        public static final int style_op = 1;
    }


    public static class DataListButtonStyle {
        public static final int Count = 2;
        public static final int Style_edit = 0;
        public static final int Style_delete = 1;
    }

    public static class ViewOrientationStyle {
        public static final int Count = 2;
        public static final int Horizontal = 0;
        public static final int Vertical = 1;
    }

    public static class ViewStateHorizontalStyle {
        public static final int Count = 3;
        public static final int Style_Left = 0;
        public static final int Style_Center = 1;
        public static final int Style_Right = 2;
    }

    public static class ViewStateVerticalStyle {
        public static final int Count = 3;
        public static final int Style_Top = 0;
        public static final int Style_Center = 1;
        public static final int Style_Bottom = 2;
    }

    public static class OrientationStyle {
        public static final int Count = 3;
        public static final int Auto = 0;
        public static final int Vertical = 1;
        public static final int Horizontal = 2;
    }

    /**
     * Bit flags meant to be combined with |. Style_All is 0x07, so a mask tested with & against a
     * single flag checks its membership.
     */
    public static class Pg_RW_Style {
        public static final int Style_StdInfo = 0x01;
        public static final int Style_SendInfo = 0x02;
        public static final int Style_InputInfo = 0x04;
        public static final int Style_All = Style_StdInfo | Style_SendInfo | Style_InputInfo;   // 全て
    }

    /**
     * Count 1 counts grid views (per the comment), not the style codes 0..6 below. By value,
     * player wait, abstention and triumph are 1, 2 and 3, which differs from the order in the list
     * comment.
     */
    public static class MainCallStyle {
        public static final int Count = 1;  // ngrid viewの数

        // style_main : 番号の予定数
        // style_player_1_wait:　待機 背景色
        // style_player_1_triumph:　勝利 背景色
        // style_player_1_abstention:　棄権 背景色
        // style_player_2_wait:　待機 背景色
        // style_player_2_triumph:　勝利 背景色
        // style_player_2_abstention:　棄権 背景色
        public static final int style_main = 0;
        public static final int style_player_1_wait = 1;
        public static final int style_player_1_abstention = 2;
        public static final int style_player_1_triumph = 3;
        public static final int style_player_2_wait = 4;
        public static final int style_player_2_abstention = 5;
        public static final int style_player_2_triumph = 6;
    }

    public static class VerticalStringStyle {
        public static final int Count = 2;
        public static final int Style_Player1 = 0;
        public static final int Style_Player2 = 1;
    }

    /**
     * Upper limits for court, league, scheduled number and match number values.
     */
    public static class MaxValueInfo {
        public static final int CoatMax = 29;                  // コート数最大
        public static final int LeagueMax = 25;                // リーグ数最大
        public static final int NoMax = 49;                    // 予定数の最大
        public static final int MatchNoMax = 1999;             // 試合Noの最大
    }


    /**
     * Codes run 0..9, and Count 9 equals the number of codes excluding style_unknown. Note that
     * belongs1 (5) comes before name1 (6), and belongs2 (7) comes before name2 (8).
     */
    public static class ViewStyle {
        // style_unknown : 不明
        // style_event : イベント
        // style_league : リーグ
        // style_no : 番号
        // style_match_no : 試合no
        // style_name1 : 選手1名前
        // style_belongs1 : 選手1所属
        // style_name2 : 選手2名前
        // style_belongs2 : 選手2所属
        // style_coat : コート
        public static final int Count = 9;
        public static final int style_unknown = 0;
        public static final int style_event = 1;
        public static final int style_league = 2;
        public static final int style_no = 3;
        public static final int style_match_no = 4;
        public static final int style_name1 = 6;
        public static final int style_belongs1 = 5;
        public static final int style_name2 = 8;
        public static final int style_belongs2 = 7;
        public static final int style_coat = 9;
    }

    public static class CSV_DATA_STYLE {
        public static final int Count = 3;
        public static final int Style_1 = 0;
        public static final int Style_2 = 1;
        public static final int Style_3 = 2;
    }

    /**
     * Column positions within a CSV row for each CSV_DATA_STYLE layout. Each Count_StyleN equals
     * the number of columns in that layout, and Count 4 matches Count_Style1, the widest one.
     */
    public static class CSV_DATA_INDEX_STYLE {
        // Style_1 , 共通
        public static final int Index_Style1_event = 0;
        public static final int Index_Style1_event2 = 1;
        public static final int Index_Style1_belongs = 2;
        public static final int Index_Style1_name = 3;
        public static final int Count_Style1 = 4;

        // Style_2
        public static final int Index_Style2_event = 0;
        public static final int Index_Style2_belongs = 1;
        public static final int Index_Style2_name = 2;
        public static final int Count_Style2 = 3;

        // Style_3
        public static final int Index_Style3_event = 0;
        public static final int Count_Style3 = 1;

        public static final int Count = 4;
    }

    //// 広告制御
    public static class adInfo {
        /**
         * Default for argAdInfo's iAdHiddenStyleNo and iHiddenCheckStyle.
         */
        public static final int hidden_style = 1;
    }

    // Video Reward ///////////////////////////////////////////////////////////////////////////
    public static class videoreward {
        /**
         * Default reward timer of 1000 ms (one second), copied into
         * argAdInfo.iVideorewardTimer_millisec.
         */
        public static final int timer_millisec = 1000;
    }

    public static class InterstitialAd {
        /**
         * Sent by PgCommonAd to _setAdMaxValue for the interstitial style on non-main screens.
         */
        public static final int iOpenCount = 3;
    }

}
