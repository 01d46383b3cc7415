/*
 * Binds Account_InflaterData entries to rows that show an email address with a send checkbox.
 * Ticking the box writes bSend straight into that row's AccountInfo object, which the caller's
 * list also holds. Tapping the address passes the position to the row's StateInfo callback. Both
 * actions call notifyDataSetChanged, and each bind highlights only the address text when the row
 * matches PgCommon.PgInfo.iSelectAccountDataIndex.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

public class Account_InflaterListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;
	private ArrayList<Account_InflaterData> listInflaterData = null;

	private Context _context = null;

	public Account_InflaterListAdapter(Context context, ArrayList<Account_InflaterData> data) {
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
			convertView = layoutInflater.inflate(R.layout.account_item, null);
		}

		final CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.cb_send);
		TextView textView = (TextView) convertView.findViewById(R.id.tv_address);

		// Captured by the checkbox listener; because that listener is replaced on every bind, it
		// always points at the account the view currently shows.
		final PgCommon.AccountInfo accountInfo = listInflaterData.get(position).getAccountInfo();
		final Account_InflaterData.StateInfo stateInfo = listInflaterData.get(position).stateInfo;

		textView.setText(accountInfo.sEmailAddres);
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

		// Attach this row's listener before setting the checked state; a recycled view still holds
		// the previous row's listener, which would otherwise write this value into the wrong account.
		checkBox.setOnCheckedChangeListener(
			new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					// Changes the shared object in place; nothing is saved here, so storing the
					// flag is left to whatever reads the list.
					accountInfo.bSend = isChecked;

					notifyDataSetChanged();
				}
			}
		);
		checkBox.setChecked(accountInfo.bSend);

		// Only the text view is colored, not the whole row; the else branch clears highlights left
		// on recycled views.
		if (PgCommon.PgInfo.iSelectAccountDataIndex == position) {
			textView.setBackgroundColor(Nsdev_stdCommon.NSDResource.getColor(_context, R.color.orange));
		}
		else {
			textView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

}
