/*
 * Feeds a ListView from a list of string maps that the caller owns. The adapter keeps a reference
 * to that list rather than a copy, so the count and rows follow whatever the list holds when the
 * view asks. Each row inflates history_adapter and shows only the entry's "pom" value.
 */
package pom.ltltools.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import pom.ltltools.R;

/**
 * Adapter over history entries; each row shows the entry's "pom" value.
 */
public class HistoryListAdapter extends BaseAdapter {

	Context context;
	ArrayList<HashMap<String, String>> listData;

	public HistoryListAdapter(Context context,
			ArrayList<HashMap<String, String>> listData) {
		super();
		this.context = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not used; with a null root, the
		// inflated view gets no parent layout params.
		View rowView = LayoutInflater.from(context).inflate(
				R.layout.history_adapter, null);
		TextView historyLs_item_type = (TextView) rowView
				.findViewById(R.id.historyLs_item_type);
		// A map without "pom" passes null to setText, which shows an empty row.
		historyLs_item_type.setText(listData.get(position).get("pom"));
		return rowView;
	}
}
