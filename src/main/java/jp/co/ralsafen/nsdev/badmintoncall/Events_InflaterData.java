/*
 * Holds one event row for Events_InflaterListAdapter: its DB_EventDataInfo and an optional
 * StateInfo callback that receives row taps and the person picked from the add dialogs.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.view.View;

public class Events_InflaterData {
	public PgCommon_DB.DB_EventDataInfo eventDataInfo;

	public PgCommon_DB.DB_EventDataInfo getEventDataInfo(){
		return eventDataInfo;
	}

	public void setEventDataInfo(PgCommon_DB.DB_EventDataInfo eventDataInfo){
		this.eventDataInfo = eventDataInfo;
	}

	public StateInfo stateInfo = null;

	public interface StateInfo {
		public void onClick(View view, int position);
		public void onClick_SelectName(PgCommon_DB.DB_PersonalNameDataInfo personalNameDataInfo);
	}
}
