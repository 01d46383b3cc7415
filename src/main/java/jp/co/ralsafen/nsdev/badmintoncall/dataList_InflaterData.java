/*
 * Holds one list row's data: a PgCommon_DB.DB_DataInfo record with its table style, text color and
 * visible count, plus an optional StateInfo callback for edit, delete and click.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

public class dataList_InflaterData {

    /**
     * Callbacks a row can raise with its record; onClick also receives an int iSelect.
     */
    public interface StateInfo {
        public void onEdit(PgCommon_DB.DB_DataInfo dataInfo);
        public void onDelete(PgCommon_DB.DB_DataInfo dataInfo);
        public void onClick(PgCommon_DB.DB_DataInfo dataInfo, int iSelect);
    }

    private int iTableStyle = PgCommonConstants.DbTableStyle.Style_PersonalData;
    /**
     * This value stays 4 until setVisibleCounter changes it.
     */
    private int iVisibleCounter = 4;
    private int iTextColor;
    private PgCommon_DB.DB_DataInfo db_dataInfo;

    public dataList_InflaterData() {
        stateInfo = null;
    }

    public int getTextColor() {
        return iTextColor;
    }

    public void setTextColor(int setTextColor) {
        iTextColor = setTextColor;
    }
    public int getTableStyle() {
        return iTableStyle;
    }

    public void setTableStyle(int setTableStyle) {
        iTableStyle = setTableStyle;
    }

    public int getVisibleCounter() {
        return iVisibleCounter;
    }

    public void setVisibleCounter(int setvisibleCounter) {
        iVisibleCounter = setvisibleCounter;
    }

    public PgCommon_DB.DB_DataInfo getDataInfo() {
        return db_dataInfo;
    }
    public void setDataInfo(PgCommon_DB.DB_DataInfo data) {
        db_dataInfo = data;
    }

    /**
     * Stays null until a caller assigns a callback.
     */
    public StateInfo stateInfo = null;
}
