/*
 * Adapts a list of InflaterAlertData to a list view. Count, item and enabled state are read
 * straight from the list given to the constructor, and the item id is the position. getView reuses
 * a recycled row or inflates line_alertdialog, then sets the visibility and content of each part
 * from the data's flags and values.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Backs an alert list; each row shows what its InflaterAlertData says (check, icon, colour,
 * name, value).
 */
public class InflaterAlertListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;
	/**
	 * Holds the caller's list itself, not a copy, so changes the caller makes to it change what
	 * the adapter reports.
	 */
	private ArrayList<InflaterAlertData> listInflaterData = null;

	public InflaterAlertListAdapter(Context context, ArrayList<InflaterAlertData> data) {
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listInflaterData = data;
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

	@Override
	public boolean isEnabled(int position) {
		// A row whose data is not enabled cannot be clicked or selected in the list.
		return listInflaterData.get(position).getEnabled();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent means the layout's own root layout parameters are not
			// applied.
			convertView = layoutInflater.inflate(R.layout.line_alertdialog, null);
		}
		InflaterAlertData data = listInflaterData.get(position);

		// チェック
		CheckBox cb_item = (CheckBox)convertView.findViewById(R.id.cb_item);
		// Visibility and content of every part are set on each call, because a recycled row still
		// shows the values of the position it last held.
		cb_item.setVisibility(data.getCheckedView() ? View.VISIBLE : View.GONE);
		cb_item.setChecked(data.getChecked());

		// アイコン（Bitmap 優先）
		ImageView iv_item = (ImageView)convertView.findViewById(R.id.iv_item);
		iv_item.setVisibility(data.getBmpView() ? View.VISIBLE : View.GONE);
		// A bitmap, when present, wins over the drawable.
		if (data.getBmp() != null) {
			iv_item.setImageBitmap(data.getBmp());
		} else {
			iv_item.setImageDrawable(data.getDrawable());
		}

		// 色
		TextView tv_color = (TextView)convertView.findViewById(R.id.tv_color);
		tv_color.setVisibility(data.getColorView() ? View.VISIBLE : View.GONE);
		int iColor = data.getColor();
		// Only the alpha is replaced: colour 0xFF336699 with alpha 128 becomes 0x80336699.
		if (data.getUsedColorAlpha()) {
			iColor = Color.argb(data.getColorAlpha(), Color.red(iColor), Color.green(iColor), Color.blue(iColor));
		}
		tv_color.setBackgroundColor(iColor);

		// 名前・値
		((TextView)convertView.findViewById(R.id.tv_item)).setText(data.getName());
		TextView tv_value = (TextView)convertView.findViewById(R.id.tv_value);
		tv_value.setVisibility(data.getValueView() ? View.VISIBLE : View.GONE);
		// The value text is set even when the view is hidden.
		tv_value.setText(data.getValue());

		return convertView;
	}
}
