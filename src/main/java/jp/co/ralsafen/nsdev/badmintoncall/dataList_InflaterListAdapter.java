/*
 * Feeds a ListView from a caller-owned list of dataList_InflaterData entries. getView picks a row
 * layout from the entry's table style and, for personal data, from the shared sort style in
 * PgCommon.PgInfo. It then fills up to four text columns and routes taps to the entry's stateInfo.
 * A long press on a row or its columns opens an edit/delete choice dialog. The list is kept by
 * reference, so callers change it in place and then call refresh; the highlighted row follows
 * PgCommon.PgInfo.iSelectDataIndex.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

/**
 * リスト一覧容用にカスタマイズしたInflaterListAdapter
 */
public class dataList_InflaterListAdapter extends BaseAdapter {

	/**
	 * Taken from the constructor's context; getView inflates every new row with it.
	 */
	private LayoutInflater layoutInflater = null;
	//　ListViewに表示するデータ
	private ArrayList<dataList_InflaterData> listInflaterData = null;
	/**
	 * Used for the long-press dialog, its string resources and the highlight color, so it must be
	 * able to host an AlertDialog.
	 */
	private Context _context;

	public dataList_InflaterListAdapter(Context context,
										ArrayList<dataList_InflaterData> list) {
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Not copied: later changes by the caller show up after refresh, and a null list makes
		// getCount and getView throw.
		this.listInflaterData = list;
		_context = context;
	}

	@Override
	public int getCount() {
		return listInflaterData.size();
	}

	@Override
	public Object getItem(int position) {
		return listInflaterData.get(position);
	}

	/**
	 * Call after the shared list or PgCommon.PgInfo values change so visible rows are rebuilt.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A layout is chosen only when no recycled row is passed in; a recycled row keeps whatever
		// layout it was inflated with.
		View oRowView = convertView;
		final int iTableStyle = listInflaterData.get(position).getTableStyle();
		// 行のレイアウトを生成
		if (oRowView == null) {
			if (iTableStyle == PgCommonConstants.DbTableStyle.Style_PersonalData) {
				switch (PgCommon.PgInfo.iSortStyle) {
					case PgCommonConstants.DbSortStyle.Style_BelongsName: {
						oRowView = layoutInflater.inflate(R.layout.datalist_item_belongs, null);
						break;
					}
					case PgCommonConstants.DbSortStyle.Style_PersonalName: {
						oRowView = layoutInflater.inflate(R.layout.datalist_item_personal, null);
						break;
					}
					default: {
						oRowView = layoutInflater.inflate(R.layout.datalist_item_event, null);
						break;
					}
				}
			} else {
				// Event and belongs entries share the generic layout; unused columns are hidden
				// further down.
				oRowView = layoutInflater.inflate(R.layout.datalist_item, null);
			}
		}
		final PgCommon_DB.DB_DataInfo dataInfo = listInflaterData.get(position).getDataInfo();
		final dataList_InflaterData.StateInfo stateInfo = listInflaterData.get(position).stateInfo;
		final int iTextColor = listInflaterData.get(position).getTextColor();

		// 一つ目の項目
		TextView tvItem_1 = (TextView) oRowView.findViewById(R.id.tv_item_1);
		tvItem_1.setTextColor(iTextColor);
		tvItem_1.setClickable(true);
		tvItem_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no stateInfo, a tap only triggers a redraw.
				if (stateInfo != null) {
					stateInfo.onClick(dataInfo, position);
				}
				notifyDataSetChanged();
			}
		});

		// 二つ目の項目
		TextView tvItem_2 = (TextView) oRowView.findViewById(R.id.tv_item_2);
		// Column 2 is used only by event and personal data; belongs data shows only column 1.
		if (iTableStyle != PgCommonConstants.DbTableStyle.Style_EventData && iTableStyle != PgCommonConstants.DbTableStyle.Style_PersonalData) {
			// 不要な項目なので非表示にする
			tvItem_2.setVisibility(View.GONE);
		} else {
			tvItem_2.setTextColor(iTextColor);
			tvItem_2.setClickable(true);
			tvItem_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (stateInfo != null) {
						stateInfo.onClick(dataInfo, position);
					}
					notifyDataSetChanged();
				}
			});
		}

		// 三つ目の項目
		TextView tvItem_3 = (TextView) oRowView.findViewById(R.id.tv_item_3);
		// Columns 3 and 4 are used only by personal data.
		if (iTableStyle != PgCommonConstants.DbTableStyle.Style_PersonalData) {
			// 不要な項目なので非表示にする
			tvItem_3.setVisibility(View.GONE);
		} else {
			tvItem_3.setTextColor(iTextColor);
			tvItem_3.setClickable(true);
			tvItem_3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (stateInfo != null) {
						stateInfo.onClick(dataInfo, position);
					}
					notifyDataSetChanged();
				}
			});
		}

		// 四つ目の項目
		TextView tvItem_4 = (TextView) oRowView.findViewById(R.id.tv_item_4);
		if (iTableStyle != PgCommonConstants.DbTableStyle.Style_PersonalData) {
			// 不要な項目なので非表示にする
			tvItem_4.setVisibility(View.GONE);
		} else {
			tvItem_4.setTextColor(iTextColor);
			tvItem_4.setClickable(true);
			tvItem_4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (stateInfo != null) {
						stateInfo.onClick(dataInfo, position);
					}
					notifyDataSetChanged();
				}
			});
		}

		// Column order for personal data follows the sort key. For example, sorting by belongs
		// name gives belongs name, event name, event sNameR, then person name.
		switch (iTableStyle) {
			case PgCommonConstants.DbTableStyle.Style_EventData: {
				// イベントデータ
				tvItem_1.setText(dataInfo.dbEventDataInfo.sName);
				tvItem_2.setText(dataInfo.dbEventDataInfo.sNameR);
				break;
			}
			case PgCommonConstants.DbTableStyle.Style_BelongsData: {
				// 所属データ
				tvItem_1.setText(dataInfo.dbBelongsDataInfo.sName);
				break;
			}
			case PgCommonConstants.DbTableStyle.Style_PersonalData: {
				// 個人データ(並び順により列の並びを変える)
				switch (PgCommon.PgInfo.iSortStyle) {
					case PgCommonConstants.DbSortStyle.Style_BelongsName: {
						tvItem_1.setText(dataInfo.dbPersonalNameDataInfo.belongsDataInfo.sName);
						tvItem_2.setText(dataInfo.dbPersonalNameDataInfo.eventDataInfo.sName);
						tvItem_3.setText(dataInfo.dbPersonalNameDataInfo.eventDataInfo.sNameR);
						tvItem_4.setText(dataInfo.dbPersonalNameDataInfo.sName);
						break;
					}
					case PgCommonConstants.DbSortStyle.Style_PersonalName: {
						tvItem_1.setText(dataInfo.dbPersonalNameDataInfo.sName);
						tvItem_2.setText(dataInfo.dbPersonalNameDataInfo.eventDataInfo.sName);
						tvItem_3.setText(dataInfo.dbPersonalNameDataInfo.eventDataInfo.sNameR);
						tvItem_4.setText(dataInfo.dbPersonalNameDataInfo.belongsDataInfo.sName);
						break;
					}
					// Any other sort style puts the event first: event name, event sNameR, belongs
					// name, person name.
					default: {
						tvItem_1.setText(dataInfo.dbPersonalNameDataInfo.eventDataInfo.sName);
						tvItem_2.setText(dataInfo.dbPersonalNameDataInfo.eventDataInfo.sNameR);
						tvItem_3.setText(dataInfo.dbPersonalNameDataInfo.belongsDataInfo.sName);
						tvItem_4.setText(dataInfo.dbPersonalNameDataInfo.sName);
						break;
					}
				}
				break;
			}
			default: {
				break;
			}
		}

		// 長押し時に参照するデータを行に保持
		oRowView.setTag(dataInfo);
		// 長押しイベントで編集・削除処理へ誘導
		oRowView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Reads the entry from the row's tag rather than the captured dataInfo, so a long
				// press forwarded from a column still finds the data.
				final PgCommon_DB.DB_DataInfo selectedInfo = (PgCommon_DB.DB_DataInfo) v.getTag();
				// ダイアログで項目の選択肢を設定
				final String[] sItems = {
						_context.getString(R.string.datalist_button_edit),
						_context.getString(R.string.datalist_button_delete),
				};
				// 項目選択ダイアログの設定
				AlertDialog.Builder builder = new AlertDialog.Builder(_context);
				// Item 0 starts checked. The tapped index is matched against the
				// DataListButtonStyle constants, so the order of sItems must match them.
				builder.setSingleChoiceItems(sItems, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int index) {
						switch (index) {
							case PgCommonConstants.DataListButtonStyle.Style_edit: {
								// 編集処理へ
								if (stateInfo != null) {
									stateInfo.onEdit(selectedInfo);
								}
								break;
							}
							case PgCommonConstants.DataListButtonStyle.Style_delete: {
								// 削除処理へ
								if (stateInfo != null) {
									stateInfo.onDelete(selectedInfo);
								}
								break;
							}
							default: {
								break;
							}
						}
						// Closes the dialog right after a single choice, so no confirm button is
						// needed.
						dialog.cancel();
					}
				});
				// Backキー押下時に閉じれるようにする
				builder.setCancelable(true);
				// ダイアログの生成と表示
				builder.create().show();
				// Runs as soon as the dialog is shown, before the user has picked anything.
				notifyDataSetChanged();

				// Reports the long press as not consumed.
				return false;
			}
		});
		// 項目はタップを受けて行を覆うため、項目の上の長押しは行へ渡す
		View.OnLongClickListener itemLongClick = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The parent must be the row view itself, because the row's listener reads its
				// data from getTag. This works only while the text views are direct children of
				// each row layout.
				return ((View) v.getParent()).performLongClick();
			}
		};
		tvItem_1.setOnLongClickListener(itemLongClick);
		tvItem_2.setOnLongClickListener(itemLongClick);
		tvItem_3.setOnLongClickListener(itemLongClick);
		tvItem_4.setOnLongClickListener(itemLongClick);

		// 選択中の行を着色する
		if (PgCommon.PgInfo.iSelectDataIndex == position) {
			oRowView.setBackgroundColor(Nsdev_stdCommon.NSDResource.getColor(_context, R.color.orange));
		} else {
			// Zero is a fully transparent color, which clears any earlier highlight.
			oRowView.setBackgroundColor(0);
		}

		return oRowView;
	}
}
