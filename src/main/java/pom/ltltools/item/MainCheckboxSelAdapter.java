/*
 * Builds one list row per string map, showing its "ItemType" and "ItemName" values and a settings
 * button. Tapping the button opens a camera settings activity chosen by matching the type against
 * the first four entries of db.m_deviceTypes. The row's id, name, type and SIM values are passed
 * to that activity as extras. The list is kept by reference, so later changes to it show up on the
 * next bind.
 */
package pom.ltltools.item;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import pom.ltltools.R;
import pom.ltltools.data.db;

public class MainCheckboxSelAdapter extends BaseAdapter {

	public HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
	Context context;
	ArrayList<HashMap<String, String>> listData;

	public MainCheckboxSelAdapter(Context context,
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
		// Row ids are just positions, so a row's id changes when earlier rows are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View rowView;
		// Each call inflates a new row from main_adapter, with no parent attached.
		rowView = LayoutInflater.from(context).inflate(
				R.layout.main_adapter, null);
		

		TextView devls_item_type = (TextView) rowView
				.findViewById(R.id.devls_item_type);
		// Both labels read the row's map at bind time.
		devls_item_type.setText(listData.get(position).get(
				"ItemType"));

		TextView devls_item_title = (TextView) rowView
				.findViewById(R.id.devls_item_title);
		devls_item_title.setText(listData.get(position).get(
				"ItemName"));

		Button SettingBtn = (Button) rowView
				.findViewById(R.id.devls_item_sed);
		SettingBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The row is looked up again on tap through the captured position, so it reflects
				// listData at click time. ItemType must be non-null because equals is called on
				// it. A type matching none of the four entries falls back to
				// CameraSettingActivity5310.
				Intent intent = new Intent();
				// choose the settings screen by device type
				if (listData.get(position).get("ItemType")
						.equals(db.m_deviceTypes[0])) {
					intent.setClass(context, CameraSettingActivity5210.class);
				} else if (listData.get(position).get("ItemType")
						.equals(db.m_deviceTypes[1])) {
					intent.setClass(context, CameraSettingActivity5310.class);
				} else if (listData.get(position).get("ItemType")
						.equals(db.m_deviceTypes[2])) {
					intent.setClass(context, CameraSettingActivity6210.class);
				} else if (listData.get(position).get("ItemType")
						.equals(db.m_deviceTypes[3])) {
					intent.setClass(context, CameraSettingActivity6310.class);
				} 
				
				else {
					intent.setClass(context, CameraSettingActivity5310.class);
				}
				// ItemId is stored as text but sent as an int extra. A non-numeric value makes
				// parseInt throw, and the activity is not started.
				intent.putExtra(
						"ItemId",
						Integer.parseInt(listData.get(position).get(
								"ItemId")));
				intent.putExtra("ItemName",
						listData.get(position).get("ItemName"));
				intent.putExtra("ItemType",
						listData.get(position).get("ItemType"));
				intent.putExtra("ItemSim",
						listData.get(position).get("ItemSim"));
				context.startActivity(intent);
			}

		});

		return rowView;
	}
}
