/*
 * Binds a list of Abstention_InflaterData entries to rows that show each person's event short
 * name, name and belongs name. Tapping the name passes the position to the entry's StateInfo
 * callback. The delete button asks for confirmation before passing the person's _id to
 * onClick_delete. After either action the adapter calls notifyDataSetChanged, so rows are rebound
 * and the highlight is recomputed from PgCommon.PgInfo.iSelectCsvIndex.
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

public class Abstention_InflaterListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;
	/**
	 * Holds the caller's list itself, not a copy, so rows a callback adds to or removes from that
	 * list show up once notifyDataSetChanged runs.
	 */
	private ArrayList<Abstention_InflaterData> listInflaterData = null;

	private Context _context = null;

	public Abstention_InflaterListAdapter(Context context, ArrayList<Abstention_InflaterData> data) {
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
			// Recycled views are reused as they are, so every listener and the background below
			// are set again on each bind; otherwise state from the row the view showed before
			// would carry over.
			convertView = layoutInflater.inflate(R.layout.abstention_item, null);
		}

		TextView textView = (TextView) convertView.findViewById(R.id.tv_name);
		Button button = (Button) convertView.findViewById(R.id.btn_delete);

		final PgCommon_DB.DB_PersonalNameDataInfo personalNameDataInfo = listInflaterData.get(position).getPersonalNameDataInfo();
		// stateInfo may be null; then the name tap only redraws, and the delete OK button only
		// closes the dialog.
		final Abstention_InflaterData.StateInfo stateInfo = listInflaterData.get(position).stateInfo;

		textView.setText(personalNameDataInfo.eventDataInfo.sNameR + " " + personalNameDataInfo.sName + " (" + personalNameDataInfo.belongsDataInfo.sName + ")");
		textView.setClickable(true);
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

		button.setTag(personalNameDataInfo);
		button.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View view) {

					String name = personalNameDataInfo.eventDataInfo.sNameR + " " + personalNameDataInfo.sName + " (" + personalNameDataInfo.belongsDataInfo.sName + ")";

					AlertDialog.Builder alertDlg = new AlertDialog.Builder(_context);
					alertDlg.setTitle(_context.getString(R.string.title_absence_list));
					String msg = _context.getString(R.string.title_absence_delete_before) + name + _context.getString(R.string.title_absence_delete_after);
					alertDlg.setMessage(msg);
					alertDlg.setPositiveButton(
						_context.getString(R.string.msg_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if (stateInfo != null) {
									stateInfo.onClick_delete(personalNameDataInfo._id);

									// Runs only after the callback, so the redraw reflects
									// whatever the delete changed.
									refresh();
								}

								dialog.cancel();
								return;
							}
						}
					);
					alertDlg.setNegativeButton(
						_context.getString(R.string.msg_cancel),
						null
					);

					AlertDialog alert = alertDlg.create();
					alert.show();
				}
			}
		);

		// Both branches set a color, so a recycled view that was highlighted goes back to
		// transparent.
		if (PgCommon.PgInfo.iSelectCsvIndex == position) {
			convertView.setBackgroundColor(Nsdev_stdCommon.NSDResource.getColor(_context, R.color.orange));
		}
		else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

	public void refresh(){
		notifyDataSetChanged();
	}

}
