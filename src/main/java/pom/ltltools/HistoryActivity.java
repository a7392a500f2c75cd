/*
 * Shows a scrollable history list whose rows are hash maps drawn by HistoryListAdapter. The
 * adapter wraps historyLs, so rows appear by appending to that list and notifying the adapter. The
 * list height is set in code to fill the screen.
 */
package pom.ltltools;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import pom.ltltools.function.main;
import pom.ltltools.item.HistoryListAdapter;

public class HistoryActivity extends Activity {
	private ListView historyList = null;
	
	private ArrayList<HashMap<String, String>> historyLs;
	private HistoryListAdapter historyLsschedule;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.send_history);	

		historyList = (ListView) findViewById(R.id.send_history_list);

		historyLs = new ArrayList<HashMap<String, String>>();
		historyLsschedule = new HistoryListAdapter(HistoryActivity.this, historyLs);
		historyList.setAdapter(historyLsschedule);

		showlist(); //show history entries in list

		Button backBtn = (Button)findViewById(R.id.send_history_title_back);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int pmheight = metric.heightPixels;
        // The list gets the screen height minus the pixel value main.Dp2Px returns for 90.0,
        // leaving that space for the rest of the layout.
        int listdevheight = pmheight - main.Dp2Px(HistoryActivity.this, 90.0F);
        ViewGroup.LayoutParams devlist_params = historyList.getLayoutParams();
        devlist_params.height = listdevheight;
        historyList.setLayoutParams(devlist_params);
	}

	protected void showlist() {
		int i = 0;
		// Fills 100 rows, each a map with the same single key and value; the loop appends, so a
		// second call would leave 200 rows.
		for (i = 0; i < 100; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("pom", "einstein");
			historyLs.add(map);
		}
		// Needed so the ListView redraws with the rows just added to the list the adapter wraps.
		historyLsschedule.notifyDataSetChanged();
	}
}
