/*
 * Holds the data for one row of the absentee list and the callback through which a row reports
 * clicks and deletion. In setData, AbstentionActivity fills only personalNameDataInfo and
 * stateInfo for each row.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.view.View;

// 欠席者リスト1行分のデータ
public class Abstention_InflaterData {

    /******************************************
     * データ
     ******************************************/
    public PgCommon_DB.DB_PersonalNameDataInfo personalNameDataInfo;

    /**
     * AbstentionActivity does not set this field or eventDataInfo, so both stay null for its rows.
     */
    public PgCommon.CsvDataInfo csvDataInfo;

    public PgCommon.EventDataInfo eventDataInfo;


    /******************************************
     * セター＆ゲッター
     ******************************************/

    public PgCommon_DB.DB_PersonalNameDataInfo getPersonalNameDataInfo()
    {
        return personalNameDataInfo;
    }
    public void setPersonalNameDataInfo( PgCommon_DB.DB_PersonalNameDataInfo personalNameDataInfo ){
        this.personalNameDataInfo = personalNameDataInfo;
    }


    public PgCommon.CsvDataInfo  getCsvInfo(){
        return csvDataInfo;
    }
    public void setCsvInfo( PgCommon.CsvDataInfo csvDataInfo ){
        this.csvDataInfo = csvDataInfo;
    }


    public PgCommon.EventDataInfo getEventDataInfo()
    {
        return eventDataInfo;
    }

    public void setEventDataInfo( PgCommon.EventDataInfo eventDataInfo ){
        this.eventDataInfo = eventDataInfo;
    }


    //行の選択・削除操作の通知
    public interface StateInfo{
        /**
         * AbstentionActivity stores index in PgCommon.PgInfo.iSelectCsvIndex.
         */
        public void onClick(View v, int index);
        /**
         * personalDataId is the id that AbstentionActivity passes to the personal data update to
         * clear that person's absence.
         */
        public void onClick_delete(long personalDataId);
    }
    /**
     * Null until a caller assigns it. AbstentionActivity assigns a new anonymous StateInfo to each
     * row.
     */
    public StateInfo stateInfo = null;

}
