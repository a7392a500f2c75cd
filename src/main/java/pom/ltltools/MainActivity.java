/*
 * Shows the stored devices in a list and opens CameraAttrActivity for a chosen device, or with -1
 * from the add button, passing the value as the "id" extra. onResume calls showlist, which reloads
 * every device from db and rebuilds the adapter rows, so the list matches the database whenever
 * the screen returns. A delete path collects the checked rows, asks for confirmation, then deletes
 * them by id and reloads. Pressing back twice within two seconds finishes the activity and calls
 * main.pom_exit.
 */
package pom.ltltools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pom.ltltools.data.db;
import pom.ltltools.data.device;
import pom.ltltools.data.language;
import pom.ltltools.dialog.help;
import pom.ltltools.function.main;
import pom.ltltools.item.MainCheckboxSelAdapter;

public class MainActivity extends Activity {

    /**
     * Static handle to the live instance, assigned in onCreate, so code outside this class can
     * reach it.
     */
    public static Activity mainActivity = null;

    private ListView devlist = null;
    /**
     * Device records from the last showlist call, in the same order as the rows in devls; the
     * click handlers index this list by row position, so both must be rebuilt together.
     */
    private List<device> lists = null;
    private boolean is_all_sel = false;
    private CheckBox sel_all = null;
    private ArrayList<HashMap<String, String>> devls;
    /**
     * Its state map is keyed by row position and holds which rows are checked.
     */
    private MainCheckboxSelAdapter devlsschedule;// 适配器

    /**
     * Time of the last back press that showed the toast; starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

        mainActivity= this;

	    devlist = (ListView) this.findViewById(R.id.dev_list);
		devls = new ArrayList<HashMap<String, String>>();
		devlsschedule = new MainCheckboxSelAdapter(this, devls);
		
		devlist.setAdapter(devlsschedule);

        TextView text_one = (TextView)findViewById(R.id.main_text_one);
        text_one.setText(language.lang()[99]);

        TextView text_two = (TextView)findViewById(R.id.main_text_two);
        text_two.setText(language.lang()[100]);


        TextView text_version = (TextView)findViewById(R.id.main_text_version);
        TextView text_company = (TextView)findViewById(R.id.main_text_company);

        text_version.setText(language.lang()[55] + " " + db.getAppVersion());
        text_company.setText("by " + language.lang()[56]);

		Button add_camera = (Button) this.findViewById(R.id.dev_btn_add);
		add_camera.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
                // Passes -1 instead of a stored device id.
                onClickDevBtnAdd(-1);
			}
			
		});



        devlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so the plain click handler below does
                // not also fire.
                onClickDevBtnAdd(MainActivity.this.lists.get(position).id);
                return true;
            }
        });

        devlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClickDevBtnAdd(MainActivity.this.lists.get(position).id);
            }
        });

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        int pmheight = metric.heightPixels;

        // For example, on a 1920 px tall screen where Dp2Px turns 215 dp into 645 px, the list
        // gets 1275 px.
        int listdevheight = pmheight - main.Dp2Px(this, 215);
        ViewGroup.LayoutParams devlist_params = devlist.getLayoutParams();
        devlist_params.height = listdevheight;
        devlist.setLayoutParams(devlist_params);

        // The help dialog is shown only when db reports is_init.
        if(db.get_instance().is_init()) {
            help Dialog = new help(this);

            // Offsets are in dp from half the screen size; a 360 dp wide, 640 dp tall screen gives
            // maxx = 100 + 180 = 280 and maxy = -80 - 320 = -400.
            int maxx = 100 + main.px2dip(this, metric.widthPixels) / 2;
            int maxy = -80 - main.px2dip(this, metric.heightPixels) / 2;

            Dialog.run(maxx, maxy);
        }
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here shows any change made in CameraAttrActivity when the user comes back.
        showlist();
    }

	protected void onClickDevBtnSub(){
        // Any non-null entry counts as checked, whatever its boolean value.
        HashMap<Integer, Boolean> state = devlsschedule.state;
        final List<Integer> checkedid = new ArrayList<Integer>();
        for (int j = 0; j < devlsschedule.getCount(); j++) {
            if (state.get(j) != null) {
                String id = (String) ((HashMap) devlsschedule.getItem(j))
                        .get("ItemId");
                checkedid.add(Integer.parseInt(id));
            }
        }
        // No checked rows means no dialog is shown.
        if (checkedid.size() == 0) {
            return;
        }
        AlertDialog.Builder show = new AlertDialog.Builder(this);

        show.setTitle(language.lang()[0])
                .setMessage(
                        language.lang()[1] + checkedid.size()
                                + language.lang()[2])
                .setPositiveButton(language.lang()[3],
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Deletes by the stored device id, not by row position, then
                                // rebuilds the list.
                                for (int g = 0; g < checkedid.size(); g++) {
                                    db.get_instance().delete(checkedid.get(g));
                                }
                                showlist();
                                sel_all.setChecked(false);
                                is_all_sel = false;
                            }
                        }).setNegativeButton(language.lang()[4], null).show();

    }

    protected void onClickDevBtnAdd(int id){
        Intent intent = new Intent();
        intent.setClass(this, CameraAttrActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    public void showlist() {
        // The check states are cleared because after a reload a position can refer to a different
        // device.
        lists = db.get_instance().get_all_dev();
        devls.clear();
        devlsschedule.state.clear();
        for (int i = 0; i < lists.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ItemName", lists.get(i).dev_name);
            map.put("ItemType", lists.get(i).dev_type);
            map.put("ItemSim", lists.get(i).dev_sim);
            // The id is stored as a string; onClickDevBtnSub parses it back with Integer.parseInt.
            map.put("ItemId", Integer.toString(lists.get(i).id));
            devls.add(map);
        }
        devlsschedule.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press at 10000 ms shows the toast and records the time; a press at 11500 ms (1500
            // ms later) exits; a press at 12500 ms would instead show the toast again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(),
                        language.lang()[95], Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                    this.finish();
                    main.pom_exit();
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
