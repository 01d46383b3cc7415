/*
 * Binds Events_InflaterData entries to rows that show each event name with its count from
 * DB_getPersonalAbstentionOnCount. The plus button runs a two-step picker: it loads the event's
 * names with Style_Off, lists their belongs groups, then lists the names in the chosen group. The
 * picked person goes to the row's StateInfo.onClick_SelectName, after which refresh rewrites a
 * row's text with a fresh count and calls notifyDataSetChanged. Tapping the name passes the
 * position to StateInfo.onClick, and the row matching PgCommon.PgInfo.iSelectEventsIndex is
 * highlighted.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

public class Events_InflaterListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;
	private ArrayList<Events_InflaterData> listInflaterData = null;

	private Context _context = null;
	/**
	 * Set on every getView call, so it holds the view bound most recently; that is the view
	 * refresh is given after a name is picked.
	 */
	private View _convertView = null;

	public Events_InflaterListAdapter(Context context, ArrayList<Events_InflaterData> data) {
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listInflaterData = data;
		this._context = context;
	}

	public int getCount() {
		return listInflaterData.size();
	}

	public Object getItem(int position) {
		return listInflaterData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.events_item, null);
		}

		_convertView = convertView;

		TextView textView = (TextView) convertView.findViewById(R.id.tv_name);
		Button button = (Button) convertView.findViewById(R.id.btn_plus);

		PgCommon_DB.DB_EventDataInfo eventDataInfo = listInflaterData.get(position).getEventDataInfo();
		final Events_InflaterData.StateInfo stateInfo = listInflaterData.get(position).stateInfo;

		// One database count query per bind, so the count is read again each time the list
		// redraws.
		int iCnt = PgCommon_DB.DB_getPersonalAbstentionOnCount(eventDataInfo._id);

		textView.setText(eventDataInfo.sName + " (" + String.valueOf(iCnt) + _context.getString(R.string.events_absence_list_count_after) + ")");
		textView.setClickable(true);
		textView.setTag(eventDataInfo);
		textView.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View view) {
					if (stateInfo != null) {
						stateInfo.onClick(view, position);
					}
					notifyDataSetChanged();
				}
			}
		);

		button.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View view) {
					// Reads the event from the tag set at the end of getView, not from the
					// captured variable, so a recycled button resolves to the event it currently
					// shows.
					PgCommon_DB.DB_EventDataInfo eventDataInfo = (PgCommon_DB.DB_EventDataInfo) view.getTag();
					long lEventID = eventDataInfo._id;

					PgCommon_DB.DB_DataListInfo modeListInfo;
					boolean bView = false;

					// Only dbPersonalNameDataInfoArrayList of the result is read; it is copied
					// into modeArrayList so the nested dialog listeners can capture it.
					modeListInfo = PgCommon_DB.DB_getPersonalNameDataList(lEventID, 0, PgCommonConstants.AbstentionStyle.Style_Off);

					ArrayList<PgCommon_DB.DB_PersonalNameDataInfo> modeArrayList = new ArrayList<PgCommon_DB.DB_PersonalNameDataInfo>();
					for (PgCommon_DB.DB_PersonalNameDataInfo personalNameDataInfo : modeListInfo.dbPersonalNameDataInfoArrayList) {
						modeArrayList.add(personalNameDataInfo);
						bView = true;
					}
					// bView is true only if at least one name came back; with no names the click
					// shows nothing.
					if (bView == true) {
						if (modeArrayList.size() > 0) {

							// One entry per consecutive run of the same belongs id
							ArrayList<PgCommon_DB.DB_BelongsDataInfo> belongsDataInfoArrayList = new ArrayList<PgCommon_DB.DB_BelongsDataInfo>();
							long belongsID = 0;
							for (int ii = 0; ii < modeArrayList.size(); ii++) {
								PgCommon_DB.DB_PersonalNameDataInfo personalNameDataInfo = modeArrayList.get(ii);
								if (personalNameDataInfo.belongsDataInfo._id != belongsID) {
									belongsDataInfoArrayList.add(personalNameDataInfo.belongsDataInfo);
									belongsID = personalNameDataInfo.belongsDataInfo._id;
								}
							}

							// items[jj] is the name of belongsDataInfoArrayList[jj], so the
							// dialog's which index maps straight back to that list.
							CharSequence items[] = new CharSequence[belongsDataInfoArrayList.size()];
							for (int jj = 0; jj < items.length; jj++) {
								PgCommon_DB.DB_BelongsDataInfo belongsDataInfo = belongsDataInfoArrayList.get(jj);
								items[jj] = belongsDataInfo.sName;
							}

							AlertDialog.Builder belongsPickAlert = new AlertDialog.Builder(_context);
							String title = _context.getString(R.string.title_select_absence) + " - " + _context.getString(R.string.title_name_belongs1);
							belongsPickAlert.setTitle(title);

							belongsPickAlert.setItems(items, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									PgCommon_DB.DB_BelongsDataInfo selectedBelongsDataInfo = belongsDataInfoArrayList.get(which);

									final ArrayList<PgCommon_DB.DB_PersonalNameDataInfo> modeArrayList2 = new ArrayList<PgCommon_DB.DB_PersonalNameDataInfo>();
									// Filters the full name list by _id, so every name of the
									// chosen group is gathered even when the group appears in more
									// than one run; e.g. names in groups 1,2,1 give three entries
									// above, and picking either group-1 entry collects both
									// group-1 names.
									for (int i = 0; i < modeArrayList.size(); i++) {
										PgCommon_DB.DB_PersonalNameDataInfo personalNameDataInfo = modeArrayList.get(i);
										if (personalNameDataInfo.belongsDataInfo._id == selectedBelongsDataInfo._id) {
											modeArrayList2.add(personalNameDataInfo);
										}
									}

									CharSequence items2[] = new CharSequence[modeArrayList2.size()];
									for (int jj = 0; jj < items2.length; jj++) {
										PgCommon_DB.DB_PersonalNameDataInfo personalNameDataInfo = modeArrayList2.get(jj);
										items2[jj] = personalNameDataInfo.sName;
									}

									AlertDialog.Builder namePickAlert = new AlertDialog.Builder(_context);
									String title2 = _context.getString(R.string.title_select_absence) + " - " + _context.getString(R.string.title_name_name1);
									namePickAlert.setTitle(title2);

									namePickAlert.setItems(items2, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// which indexes items2, which was built in the same
											// order as modeArrayList2.
											PgCommon_DB.DB_PersonalNameDataInfo selectedPersonalNameDataInfo = modeArrayList2.get(which);

											// **********************
											// interface<<コールバック>>
											// **********************
											if (stateInfo != null) {
												stateInfo.onClick_SelectName(selectedPersonalNameDataInfo);
											}

											// Runs after the callback, so any change the callback
											// makes is included in the recomputed count.
											refresh(position, _convertView);

											dialog.cancel();
										}
									});

									namePickAlert.setCancelable(true);
									namePickAlert.create().show();

									// Closes the group dialog once the name dialog is shown,
									// leaving only the second picker on screen.
									dialog.cancel();
								}
							});

							belongsPickAlert.setCancelable(true);
							belongsPickAlert.create().show();
						}
					}
				}
			}
		);

		button.setTag(eventDataInfo);

		// Only the name text is colored; the else branch clears color left on a recycled view.
		if (PgCommon.PgInfo.iSelectEventsIndex == position) {
			textView.setBackgroundColor(Nsdev_stdCommon.NSDResource.getColor(_context, R.color.orange));
		}
		else {
			textView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

	/**
	 * Rewrites the tv_name text found in the given view; notifyDataSetChanged then makes the list
	 * rebind its visible rows through getView.
	 */
	public void refresh(int position, View convertView) {
		TextView textView = (TextView) convertView.findViewById(R.id.tv_name);
		PgCommon_DB.DB_EventDataInfo eventDataInfo = listInflaterData.get(position).getEventDataInfo();
		int iCnt = PgCommon_DB.DB_getPersonalAbstentionOnCount(eventDataInfo._id);
		textView.setText(eventDataInfo.sName + " (" + String.valueOf(iCnt) + ")");

		notifyDataSetChanged();
	}
}
