/*
 * Presents a work-settings form made of seven drop-down lists and a text field holding a work-time
 * rule, plus a dialog that composes that rule. onCreate must call the init steps in order: labels,
 * then list contents and spinner lookups, then adapters, which need both, then the time dialog,
 * whose OK handler writes into the field found during adapter setup. The rule is text made of ON
 * or OFF, a start time and an end time, each with two-digit parts, for example "ON-08:05-17:30".
 * The last confirmed times are kept in four int fields and loaded back into the pickers each time
 * the dialog opens. A default button returns every list to its first entry and the rule to
 * "OFF-00:00-00:00".
 */
package pom.ltltools;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CameraSettingActivity extends Activity {
	private List<String> list1_2 = new ArrayList<String>();
	private List<String> list1_3 = new ArrayList<String>();
	private List<String> list2_1 = new ArrayList<String>();
	private List<String> list2_2 = new ArrayList<String>();
	private List<String> list2_3 = new ArrayList<String>();
	private List<String> list3_1 = new ArrayList<String>();
	private List<String> list3_2 =new ArrayList<String>();

	private AlertDialog dialog = null;
	private View layout = null;
	private LayoutInflater inflater = null;
	private ToggleButton switchTime = null;
	private TimePicker timePicker1 = null;
	private TimePicker timePicker2 = null;
	/**
	 * Last start and end times confirmed in the dialog. They start at 0, so the pickers first show
	 * 00:00, and they change only when OK is pressed, not on cancel.
	 */
	private int start_hour = 0;
	private int end_hour = 0;
	private int start_min = 0;
	private int end_min = 0;

	private Spinner spinner1_2;
	private Spinner spinner1_3;
	private Spinner spinner2_1;
	private Spinner spinner2_2;
	private Spinner spinner2_3;
	private Spinner spinner3_1;
	private Spinner spinner3_2;
	private EditText editValue;

	private ArrayAdapter<String> adapter1_2;
	private ArrayAdapter<String> adapter1_3;
	private ArrayAdapter<String> adapter2_1;
	private ArrayAdapter<String> adapter2_2;
	private ArrayAdapter<String> adapter2_3;
	private ArrayAdapter<String> adapter3_1;
	private ArrayAdapter<String> adapter3_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_setting);

		InitLang();
		InitSpinerData();
		InitSpinerUI();
		InitDlgTime();
		InitUsrSelUI();

		//default setting
		((Button)findViewById(R.id.setting_work_default)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Position 0 is the first option of each list; for the seconds lists that is "1s".
				spinner1_2.setSelection(0);
				spinner1_3.setSelection(0);
				spinner2_1.setSelection(0);
				spinner2_2.setSelection(0);
				spinner2_3.setSelection(0);
				spinner3_1.setSelection(0);
				spinner3_2.setSelection(0);
				editValue.setText("OFF-00:00-00:00");
			}
		});

		//time set
		((Button)findViewById(R.id.setting_work_foo5_2)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The pickers are filled from the saved fields after show(), so any change left in
				// a cancelled dialog is discarded when it reopens.
				dialog.show();
				timePicker1.setCurrentHour(start_hour);
				timePicker1.setCurrentMinute(start_min);
				timePicker2.setCurrentHour(end_hour);
				timePicker2.setCurrentMinute(end_min);
			}

		});

		Button backBtn = (Button)findViewById(R.id.camera_setting_title_back);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void InitUsrSelUI() {

	}

	private void InitDlgTime() {
		inflater = getLayoutInflater();
		layout = inflater.inflate(R.layout.work_time_dlg, null);

		dialog= new AlertDialog.Builder(this)
						.setTitle("pom")
						.setView(layout)
						.create(); 	

		((Button)layout.findViewById(R.id.work_time_dlg_ok)).setText("pom");
		((Button)layout.findViewById(R.id.work_time_dlg_cancle)).setText("pom");

		((TextView)layout.findViewById(R.id.work_time_dlg_bar1_1)).setText("pom");
		((TextView)layout.findViewById(R.id.work_time_dlg_bar1_2)).setText("pom");

		timePicker1 = (TimePicker) layout.findViewById(R.id.work_time_dlg_foo1_1);
		timePicker2 = (TimePicker) layout.findViewById(R.id.work_time_dlg_foo1_2);
		switchTime = (ToggleButton) layout.findViewById(R.id.work_time_dlg_switch);

		timePicker1.setIs24HourView(true);
		timePicker2.setIs24HourView(true);

        // Keeps the pickers' inner input fields from taking focus, so values are changed with the
        // pickers' own controls rather than typed.
        timePicker1.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker2.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

		// Both pickers start disabled and are enabled only while the toggle below is checked.
		timePicker1.setEnabled(false);
		timePicker2.setEnabled(false);

		switchTime.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v){
				if(switchTime.isChecked()) {
					timePicker1.setEnabled(true);
					timePicker2.setEnabled(true);
				} else {
					timePicker1.setEnabled(false);
					timePicker2.setEnabled(false);
				}
			}
		});

		layout.findViewById(R.id.work_time_dlg_ok).setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0){
				// Times are read and saved even when the toggle is off, so an OFF rule still
				// carries the chosen hours, for example "OFF-22:00-06:30".
				String value = "";
				if(switchTime.isChecked()){
					value += "ON" ;
				}else{
					value += "OFF" ;
				}
				value += "-" ;
				start_hour = timePicker1.getCurrentHour();
				// DecimalFormat("00") pads to at least two digits, turning hour 8 into "08"; a
				// minute of 5 likewise becomes "05".
				value += new DecimalFormat("00").format(start_hour);
				value += ":" ;
				start_min = timePicker1.getCurrentMinute();
				value += new DecimalFormat("00").format(start_min);
				value += "-" ;
				end_hour = timePicker2.getCurrentHour();
				value += new DecimalFormat("00").format(end_hour);
				value += ":" ;
				end_min = timePicker2.getCurrentMinute();
				value += new DecimalFormat("00").format(end_min);
				editValue.setText(value);				
				dialog.dismiss(); 
			}
		});
		// Cancel only dismisses; the saved time fields and the text field keep their earlier
		// values.
		layout.findViewById(R.id.work_time_dlg_cancle).setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0){
				dialog.dismiss(); 
			}
		});

	}

	private void InitLang() {
		
		((TextView)findViewById(R.id.setting_work_bar1_2)).setText("pom");
		((TextView)findViewById(R.id.setting_work_bar1_3)).setText("pom");
		((TextView)findViewById(R.id.setting_work_bar2_1)).setText("pom");
		((TextView)findViewById(R.id.setting_work_bar2_2)).setText("pom");
		((TextView)findViewById(R.id.setting_work_bar2_3)).setText("pom");
		((TextView)findViewById(R.id.setting_work_bar3_1)).setText("pom");
		((TextView)findViewById(R.id.setting_work_bar3_2)).setText("pom");
		((TextView)findViewById(R.id.setting_work_bar5_1)).setText("pom");
		((TextView)findViewById(R.id.setting_work_default)).setText("pom");
		
	}

	/**
	 * Needs InitSpinerData to have run first, since it assigns the spinner fields and fills the
	 * lists; each adapter wraps its list, so position i in a spinner is entry i of that list.
	 */
	private void InitSpinerUI() {
		adapter1_2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list1_2);
		adapter1_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1_2.setAdapter(adapter1_2);

		adapter1_3 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list1_3);
		adapter1_3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1_3.setAdapter(adapter1_3);

		adapter2_1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list2_1);
		adapter2_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2_1.setAdapter(adapter2_1);

		adapter2_2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list2_2);
		adapter2_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2_2.setAdapter(adapter2_2);

		adapter2_3 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list2_3);
		adapter2_3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2_3.setAdapter(adapter2_3);

		adapter3_1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list3_1);
		adapter3_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner3_1.setAdapter(adapter3_1);

		adapter3_2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list3_2);
		adapter3_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner3_2.setAdapter(adapter3_2);
		// Looked up here, before InitDlgTime runs, because the dialog's OK handler and the default
		// button both write into it.
		editValue = (EditText)findViewById(R.id.setting_work_foo5_1);
	}

	private void InitSpinerData() {
		int i = 0;
		list1_2.add("pom");
		list1_2.add("pom");
		list1_2.add("pom");
		spinner1_2 = (Spinner) findViewById(R.id.setting_work_foo1_2);
		
		list1_3.add("pom");
		list1_3.add("pom");
		list1_3.add("pom");
		spinner1_3 = (Spinner) findViewById(R.id.setting_work_foo1_3);
	
		list2_1.add("pom");
		list2_1.add("pom");
		list2_1.add("QVGA");
		spinner2_1 = (Spinner) findViewById(R.id.setting_work_foo2_1);	
		
		list2_2.add("pom");
		list2_2.add("pom");
		list2_2.add("pom");
		spinner2_2 = (Spinner) findViewById(R.id.setting_work_foo2_2);
		
		spinner2_3 = (Spinner) findViewById(R.id.setting_work_foo2_3);	
		// 60 entries, "1s" through "60s", with position 0 being "1s".
		for(i=1;i<=60;i++){
			list2_3.add(i+"s");			
		}

		// Builds 119 entries in one list: positions 0 to 58 are "1s" to "59s" and positions 59 to
		// 118 are "1m" to "60m", so no "60s" appears between them.
		for(i=1;i<=59;i++){
			list3_1.add(i+"s");			
		}
		for(i=1;i<=60;i++){
			list3_1.add(i+"m");			
		}
		spinner3_1 = (Spinner) findViewById(R.id.setting_work_foo3_1);
		
		// This list has four options, where each of the other fixed lists has three.
		list3_2.add("pom");
		list3_2.add("pom");
		list3_2.add("pom");
		list3_2.add("pom");
		spinner3_2 = (Spinner) findViewById(R.id.setting_work_foo3_2);
		
	}

}
