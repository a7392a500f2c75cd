/*
 * A settings screen for one device: the user ticks camera options, and the chosen ones are sent by
 * SMS through SMSControl.send_data_by_5210. Each option row is a checkbox paired with a spinner,
 * time edit or text edit. Ticking a box puts an entry into send_data_map under a fixed integer
 * key, and while the box stays ticked every listener on that row rewrites the entry from the
 * widget. send_data_number keeps a running character count of those entries, starting from
 * MINSENDDATANUMBER, and the listeners whose entry length can vary reset their row with a warning
 * when the count passes MAX_SEND_COUNT. The map that was last sent is cached under the device id
 * plus SIM, and initCache replays it on the next opening.
 */
package pom.ltltools.item;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pom.ltltools.R;
import pom.ltltools.data.cache;
import pom.ltltools.data.language;
import pom.ltltools.function.main;
import pom.ltltools.task.SMSControl;

@SuppressLint("NewApi")
public class CameraSettingActivity5210 extends Activity {

	private EditText phoneEmailEdit1;
	private EditText phoneEmailEdit2;
	private EditText phoneEmailEdit3;
	private CheckBox phoneCheckBox1;
	private CheckBox timeCheckBox1;
	/**
	 * Taken from the "ItemId" extra, or 0 when the extra is absent, and used only to build
	 * CACHEKEY.
	 */
	private int m_dev_id = 0;
	private String m_dev_sim = "";
	/**
	 * Upper limit for send_data_number; the listeners test with ">", so a total of exactly 60 is
	 * still accepted.
	 */
	private int MAX_SEND_COUNT = 60;
	/**
	 * Device id followed by SIM text, built in onCreate; cached settings are stored and found
	 * again under this exact string.
	 */
	private String CACHEKEY = "";
	/**
	 * Entries to send, keyed by option number; row listeners write here only while the matching
	 * checkbox is checked. Values are spinner positions, digit strings for the time rows, five
	 * serial characters for key 7, or raw text for the phone rows.
	 */
	private Map<Integer, String> send_data_map = new HashMap<Integer, String>();
	/**
	 * Starting value of send_data_number before any entry is counted.
	 */
	private int MINSENDDATANUMBER = 5;
	/**
	 * Running character count of the counted entries. It is passed to main.checkbox_langth_check
	 * on each toggle and replaced by the count that call returns.
	 */
	private int send_data_number = this.MINSENDDATANUMBER;
	/**
	 * Spinner item lists; initData fills them and onCreate runs it before initUI wraps them in
	 * adapters.
	 */
	private List<String> optionList1_1 = new ArrayList<String>();
	private List<String> optionList1_2 = new ArrayList<String>();
	private List<String> optionList2_1 = new ArrayList<String>();
	private List<String> optionList2_2 = new ArrayList<String>();
	private List<String> optionList3_1 = new ArrayList<String>();
	private List<String> optionList3_2 = new ArrayList<String>();
	private List<String> optionList4_1 = new ArrayList<String>();
	private List<String> optionList4_2 = new ArrayList<String>();
	private List<String> optionList5_1 = new ArrayList<String>();
	private List<String> optionList5_2 = new ArrayList<String>();
	private List<String> optionList6_1 = new ArrayList<String>();
	private List<String> optionList6_2 = new ArrayList<String>();
	private List<String> optionList7_1 = new ArrayList<String>();
	private List<String> optionList7_2 = new ArrayList<String>();
	private List<String> serail_l_6_1 = new ArrayList<String>(); // 串口1设置
	private List<String> serail_l_6_2 = new ArrayList<String>(); // 串口1设置
	private List<String> serail_l_7_1 = new ArrayList<String>(); // 串口2设置
	private List<String> serail_l_7_2 = new ArrayList<String>(); // 串口2设置

	private Spinner spinner1_1;
	private Spinner spinner1_2;
	private Spinner spinner2_1;
	private Spinner spinner2_2;
	private Spinner spinner3_1;
	private Spinner spinner3_2;
	private Spinner spinner4_1;
	private Spinner spinner4_2;
	private Spinner spinner5_1;
	private Spinner spinner5_2;
	private Spinner spinner6_1;
	private Spinner spinner6_2;
	private Spinner spinner7_1;
	private Spinner spinner7_2;
	/**
	 * The selected strings of these four spinners, not their positions, go into key 7 after the
	 * spinner4_1 digit.
	 */
	private Spinner serail_s_6_1;
	private Spinner serail_s_6_2;
	private Spinner serail_s_7_1;
	private Spinner serail_s_7_2;

	private ArrayAdapter<String> spinnerAdapter1_1;
	private ArrayAdapter<String> spinnerAdapter1_2;
	private ArrayAdapter<String> spinnerAdapter2_1;
	private ArrayAdapter<String> spinnerAdapter2_2;
	private ArrayAdapter<String> spinnerAdapter3_1;
	private ArrayAdapter<String> spinnerAdapter3_2;
	private ArrayAdapter<String> spinnerAdapter4_1;
	private ArrayAdapter<String> spinnerAdapter4_2;
	private ArrayAdapter<String> spinnerAdapter5_1;
	private ArrayAdapter<String> spinnerAdapter5_2;
	private ArrayAdapter<String> spinnerAdapter6_1;
	private ArrayAdapter<String> spinnerAdapter6_2;
	private ArrayAdapter<String> spinnerAdapter7_1;
	private ArrayAdapter<String> spinnerAdapter7_2;
	private ArrayAdapter<String> serail_a_6_1;
	private ArrayAdapter<String> serail_a_6_2;
	private ArrayAdapter<String> serail_a_7_1;
	private ArrayAdapter<String> serail_a_7_2;

	private CheckBox checkBox1_1;
	private CheckBox checkBox1_2;
	private CheckBox checkBox2_1;
	private CheckBox checkBox2_2;
	private CheckBox checkBox3_1;
	private CheckBox checkBox3_2;
	private CheckBox checkBox4_1;
	private CheckBox checkBox4_2;
	private CheckBox checkBox5_1;
	private CheckBox checkBox5_2;
	private CheckBox checkBox6_1;
	private CheckBox checkBox6_2;
	private CheckBox checkBox7_1;
	private CheckBox checkBox7_2;
	private CheckBox timeCheckBox2;
	private CheckBox timeCheckBox3;
	private CheckBox phoneCheckBox2;
	private CheckBox phoneCheckBox3;

	private EditText workTimeEdit1;
	private EditText workTimeEdit2_1;
	private EditText workTimeEdit2_2;
	private EditText workTimeEdit3_1;
	private EditText workTimeEdit3_2;
	private Spinner setting_work_time_s1;
	private Spinner setting_work_time_s2;
	private Spinner setting_work_time_s3;
	/**
	 * NumberPicker dialog for the HH:mm:ss edit workTimeEdit1; OnClickHmsTimeLapseDlg builds it.
	 */
	private View set_time_picker;
	private AlertDialog set_time_picker_d;
	private NumberPicker mNumberPickerHour;
	private NumberPicker mNumberPickerMin;
	private NumberPicker mNumberPickerSec;
	/**
	 * TimePicker dialog shared by the four HH:mm edits of time rows two and three;
	 * InitDlgSetTimeHMSDlg builds it.
	 */
	private View set_time_hms_dlg;
	private AlertDialog set_time_hms_dlg_d;
	private TimePicker set_time_hms_dlg_t;
	private LayoutInflater ift_picker;
	private LayoutInflater inflater;

	/**
	 * Number from 1 to 4 naming which HH:mm edit opened the shared TimePicker dialog. The edit's
	 * click listener sets it just before show, and the dialog's OK handler reads it.
	 */
	private int ewb_type;
	/**
	 * Edit that receives the HH:mm text when the shared TimePicker dialog is confirmed.
	 */
	private EditText selectedTimeEdit;

	/**
	 * Reads the device id and SIM from the launching intent, labels the title bar and time rows
	 * from the language table, and then runs the init steps in the order their dependencies
	 * require.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		m_dev_id = intent.getIntExtra("ItemId", 0); // 默认0，如果没有传过来
		// getStringExtra yields null when "ItemSim" is missing, and string concatenation then
		// makes the key end in "null"; for example, id 3 gives "3null".
		m_dev_sim = intent.getStringExtra("ItemSim");
		// Example: id 3 with SIM "S1" gives the key "3S1", so settings are restored only for that
		// same id and SIM pair.
		CACHEKEY = String.valueOf(m_dev_id) + m_dev_sim;
		setContentView(R.layout.camera_setting_5310);
		((TextView) findViewById(R.id.camera_setting_title_content))
				.setText(language.lang()[15]);
		((TextView) findViewById(R.id.camera_setting_title_send))
				.setText(language.lang()[16]);
		((TextView) findViewById(R.id.setting_work_time_s2_t_switch))
				.setText(language.lang()[102]);
		((TextView) findViewById(R.id.setting_work_time_s3_t_switch))
				.setText(language.lang()[102]);
		((TextView) findViewById(R.id.serial1_bar_switch))
				.setText(language.lang()[102]);
		((TextView) findViewById(R.id.setting_work_time_s2_t_start))
				.setText(language.lang()[43]);
		((TextView) findViewById(R.id.setting_work_time_s3_t_start))
				.setText(language.lang()[43]);
		((TextView) findViewById(R.id.setting_work_time_s2_t_end))
				.setText(language.lang()[44]);
		((TextView) findViewById(R.id.setting_work_time_s3_t_end))
				.setText(language.lang()[44]);

		workTimeEdit1 = (EditText) findViewById(R.id.setting_work_time_ed1);
		// Fills the first time row with the current clock time, for example "14:05:09"; the key 16
		// builders strip the colons from this text.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
		String date = sDateFormat.format(new java.util.Date());
		workTimeEdit1.setText(date);

		workTimeEdit2_1 = (EditText) findViewById(R.id.setting_work_time_ed2_1);
		workTimeEdit2_2 = (EditText) findViewById(R.id.setting_work_time_ed2_2);
		workTimeEdit3_1 = (EditText) findViewById(R.id.setting_work_time_ed3_1);
		workTimeEdit3_2 = (EditText) findViewById(R.id.setting_work_time_ed3_2);

		// These lookups must come before initLang and initUI, because the checkbox listeners and
		// text watchers attached there read these fields.
		phoneEmailEdit1 = (EditText) findViewById(R.id.setting_phone_email_foo1);
		phoneEmailEdit2 = (EditText) findViewById(R.id.setting_phone_email_foo2);
		phoneEmailEdit3 = (EditText) findViewById(R.id.setting_phone_email_foo3);

		initLang();
		// initData must run before initUI, since initUI binds the option lists to adapters.
		initData();
		initUI();
		InitDlgSetTimeHMSDlg();
		// Default selections are applied before initCache, so any cached selection overrides them.
		initDefaultUi();
		// initCache needs the spinners and edits from initUI, because each setChecked it calls
		// runs a checkbox listener that reads them.
		initCache();
		// These click listeners use the pickers and dialogs only when tapped, so those can still
		// be created in the next step.
		onClickEditSetTime();
		// OnClickHmsTimeLapseDlg inflates with the inflater field set in InitDlgSetTimeHMSDlg, so
		// it has to follow that call.
		OnClickHmsTimeLapseDlg();

		// The back button and a tap on the title text both just close the screen; nothing is sent
		// or cached on these paths.
		Button backBtn = (Button) findViewById(R.id.camera_setting_title_back);
		((TextView) findViewById(R.id.camera_setting_title_content))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});

	}

	/**
	 * Attaches the click listeners that open the two time dialogs, and the selection listeners of
	 * the three time-row on/off spinners. Each of those listeners rebuilds its row's entry (key
	 * 16, 17 or 18) while the row's checkbox is checked.
	 */
	private void onClickEditSetTime() {
		workTimeEdit1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets the three pickers to the current clock time on every tap, so the dialog
				// opens at "now" rather than at the time already shown in the edit.
				SimpleDateFormat sDateFormat = new SimpleDateFormat("HH");
				String date = sDateFormat.format(new java.util.Date());
				mNumberPickerHour.setValue(Integer.parseInt(date));
				SimpleDateFormat sDateFormat1 = new SimpleDateFormat("mm");
				date = sDateFormat1.format(new java.util.Date());
				mNumberPickerMin.setValue(Integer.parseInt(date));
				SimpleDateFormat sDateFormat2 = new SimpleDateFormat("ss");
				date = sDateFormat2.format(new java.util.Date());
				mNumberPickerSec.setValue(Integer.parseInt(date));
				set_time_picker_d.show();
			}
		});

		setting_work_time_s1
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// Key 16 is the spinner position followed by HHmmss; for example, position
						// 1 with "08:30:15" gives "1083015". Its length stays at seven, so the
						// count is not adjusted here.
						if (timeCheckBox1.isChecked()) {
							String value = workTimeEdit1.getText().toString();
							value = value.replaceAll(":", "");
							value = String
									.valueOf(setting_work_time_s1
											.getSelectedItemPosition()) + value;
							send_data_map.put(16, value);
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		workTimeEdit2_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the target edit and its ewb_type for the shared dialog's OK handler
				// before showing the dialog.
				selectedTimeEdit = workTimeEdit2_1;
				ewb_type = 1;
				set_time_hms_dlg_d.show();
			}
		});

		workTimeEdit2_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedTimeEdit = workTimeEdit2_2;
				ewb_type = 2;
				set_time_hms_dlg_d.show();
			}
		});

		setting_work_time_s2
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// Key 17 is the position, then the start and end HH:mm with the colons
						// removed; for example, position 0, "08:30" and "17:45" give "008301745",
						// nine characters.
						if (timeCheckBox2.isChecked()) {
							String value = String
									.valueOf(setting_work_time_s2
											.getSelectedItemPosition());
							value += workTimeEdit2_1.getText().toString();
							value += workTimeEdit2_2.getText().toString();
							value = value.replaceAll(":", "");
							send_data_map.put(17, value);
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		workTimeEdit3_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedTimeEdit = workTimeEdit3_1;
				ewb_type = 3;
				set_time_hms_dlg_d.show();
			}
		});

		workTimeEdit3_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedTimeEdit = workTimeEdit3_2;
				ewb_type = 4;
				set_time_hms_dlg_d.show();
			}
		});

		setting_work_time_s3
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// Key 18 has the same layout as key 17 but is built from the third row's
						// spinner and edits.
						if (timeCheckBox3.isChecked()) {
							String value = String
									.valueOf(setting_work_time_s3
											.getSelectedItemPosition());
							value += workTimeEdit3_1.getText().toString();
							value += workTimeEdit3_2.getText().toString();
							value = value.replaceAll(":", "");
							send_data_map.put(18, value);
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

	}

	/**
	 * Shows the over-limit warning. Its single button has no listener and only closes the dialog;
	 * any resetting is left to the caller.
	 */
	private void showJingGao() {
		new AlertDialog.Builder(this).setTitle(language.lang()[17])
				.setMessage(language.lang()[18])
				.setPositiveButton(language.lang()[19], null).show();

	}

	/**
	 * Spinner3_1 at position 9 shows "10s" and spinner3_2 at position 60 shows "1min", which is
	 * counted as "1m". Both are two characters, matching the starting oldlen of 2 in their
	 * listeners. Spinner6_2 and spinner7_1 stay at position 0, one character, matching their
	 * starting oldlen of 1.
	 */
	private void initDefaultUi() {
		spinner1_1.setSelection(0);
		spinner5_1.setSelection(1);
		spinner5_2.setSelection(1);
		spinner4_2.setSelection(1);
		spinner3_1.setSelection(9);
		spinner3_2.setSelection(60);
		spinner4_1.setSelection(0);
		spinner6_1.setSelection(1);
		setting_work_time_s2.setSelection(0);
		setting_work_time_s3.setSelection(0);

	}

	/**
	 * Delegates to main.checkbox_langth_check with the map, the current count and both limits.
	 * value_langth is the string whose length is counted, and value_str is what is stored under
	 * index; the two differ for keys 5 and 6, where position 9 is counted as "10" but stored as
	 * "9".
	 */
	private void checkbox_langth_check(String value_langth, String value_str,
			CheckBox ck, int index, boolean isChecked) {
		int retLen = main.checkbox_langth_check(send_data_map, send_data_number,
				MINSENDDATANUMBER, MAX_SEND_COUNT, value_langth, value_str, ck,index,
				isChecked);
		// When the returned count equals the count before the call, the warning is shown; the
		// returned count then becomes send_data_number either way.
		if (send_data_number == retLen) {
			showJingGao();
		}
		send_data_number = retLen;

	}

	/**
	 * Finds and labels every option checkbox, then attaches the listeners that add or remove each
	 * entry through checkbox_langth_check. Each listener reads the widget's value at the moment of
	 * the toggle. Also wires the send button.
	 */
	private void initLang() {
		checkBox1_1 = (CheckBox) findViewById(R.id.setting_work_bar1_1);
		checkBox1_1.setText(language.lang()[20]);
		checkBox1_2 = (CheckBox) findViewById(R.id.setting_work_bar1_2);
		checkBox1_2.setText(language.lang()[21]);
		checkBox2_1 = (CheckBox) findViewById(R.id.setting_work_bar2_1);
		checkBox2_1.setText(language.lang()[22]);
		checkBox2_2 = (CheckBox) findViewById(R.id.setting_work_bar2_2);
		checkBox2_2.setText(language.lang()[23]);
		checkBox3_1 = (CheckBox) findViewById(R.id.setting_work_bar3_1);
		checkBox3_1.setText(language.lang()[24]);
		checkBox3_2 = (CheckBox) findViewById(R.id.setting_work_bar3_2);
		checkBox3_2.setText(language.lang()[25]);
		checkBox4_1 = (CheckBox) findViewById(R.id.setting_work_bar4_1);
		checkBox4_1.setText(language.lang()[26]);
		checkBox4_2 = (CheckBox) findViewById(R.id.setting_work_bar4_2);
		checkBox4_2.setText(language.lang()[27]);
		checkBox5_1 = (CheckBox) findViewById(R.id.setting_work_bar5_1);
		checkBox5_1.setText(language.lang()[28]);
		checkBox5_2 = (CheckBox) findViewById(R.id.setting_work_bar5_2);
		checkBox5_2.setText(language.lang()[29]);
		checkBox6_1 = (CheckBox) findViewById(R.id.setting_work_bar6_1);
		checkBox6_1.setText(language.lang()[30]);
		checkBox6_2 = (CheckBox) findViewById(R.id.setting_work_bar6_2);
		checkBox6_2.setText(language.lang()[31]);
		checkBox7_1 = (CheckBox) findViewById(R.id.setting_work_bar7_1);
		checkBox7_1.setText(language.lang()[32]);
		checkBox7_2 = (CheckBox) findViewById(R.id.setting_work_bar7_2);
		checkBox7_2.setText(language.lang()[33]);

		timeCheckBox1 = (CheckBox) findViewById(R.id.setting_work_time_title1);
		timeCheckBox1.setText(language.lang()[34]);
		timeCheckBox2 = (CheckBox) findViewById(R.id.setting_work_time_title2);
		timeCheckBox2.setText(language.lang()[35]);
		timeCheckBox3 = (CheckBox) findViewById(R.id.setting_work_time_title3);
		timeCheckBox3.setText(language.lang()[36]);

		phoneCheckBox1 = (CheckBox) findViewById(R.id.setting_phone_email_bar1);
		phoneCheckBox1.setText(language.lang()[37]);
		phoneCheckBox2 = (CheckBox) findViewById(R.id.setting_phone_email_bar2);
		phoneCheckBox2.setText(language.lang()[38]);
		phoneCheckBox3 = (CheckBox) findViewById(R.id.setting_phone_email_bar3);
		phoneCheckBox3.setText(language.lang()[39]);

		// Keys run 1 to 11 through the rows, but checkBox6_2 uses 15, checkBox7_1 uses 19,
		// checkBox7_2 uses 60, the time rows use 16 to 18 and the phone rows use 14, 12 and 13.
		// The switch in initCache must keep these same numbers.
		checkBox1_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = String.valueOf(spinner1_1
								.getSelectedItemPosition()); // 与发送有关
						checkbox_langth_check(value, value, checkBox1_1, 1,
								isChecked);
					}
				});

		checkBox1_2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						String value = String.valueOf(spinner1_2
								.getSelectedItemPosition()); // 与发送有关
						checkbox_langth_check(value, value, checkBox1_2, 2,
								isChecked);
					}
				});

		checkBox2_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {

						String value = String.valueOf(spinner2_1
								.getSelectedItemPosition()); // 与发送有关
						checkbox_langth_check(value, value, checkBox2_1, 3,
								isChecked);
					}
				});

		checkBox2_2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {

						String value = String.valueOf(spinner2_2
								.getSelectedItemPosition()); // 与发送有关
						checkbox_langth_check(value, value, checkBox2_2, 4,
								isChecked);
					}
				});

		checkBox3_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
						String value = String.valueOf(spinner3_1
								.getSelectedItemPosition()); // 与发送有关
						// Counted as the number of seconds shown; for example, position 0 shows
						// "1s" and counts as "1", while the stored value stays "0".
						String valu2 = String.valueOf(spinner3_1
								.getSelectedItemPosition() + 1); // 与显示有关
						checkbox_langth_check(valu2, value, checkBox3_1, 5,
								isChecked);

					}
				});

		checkBox3_2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {

						String value = String.valueOf(spinner3_2
								.getSelectedItemPosition()); // 与发送有关
						// The length comes from the label with "min" shortened to "m"; for
						// example, "15min" counts as "15m", three characters, while the stored
						// value is its position, "74".
						String str = spinner3_2.getSelectedItem().toString()
								.replaceAll("min", "m");
						checkbox_langth_check(str, value, checkBox3_2, 6,
								isChecked);
					}
				});

		checkBox4_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
						String value = String.valueOf(spinner4_1
								.getSelectedItemPosition());
						// Key 7 is five characters: the spinner4_1 position followed by one
						// seralarr character from each serial spinner, for example "1A30Z".
						String str = value
								+ serail_s_6_1.getSelectedItem().toString()
								+ serail_s_6_2.getSelectedItem().toString()
								+ serail_s_7_1.getSelectedItem().toString()
								+ serail_s_7_2.getSelectedItem().toString();
						checkbox_langth_check(str, str, checkBox4_1, 7,
								isChecked);
					}
				});

		checkBox4_2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {

						String value = String.valueOf(spinner4_2
								.getSelectedItemPosition()); // 与发送有关
						checkbox_langth_check(value, value, checkBox4_2, 8,
								isChecked);
					}
				});

		checkBox5_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {

						String value = String.valueOf(spinner5_1
								.getSelectedItemPosition());
						checkbox_langth_check(value, value, checkBox5_1, 9,
								isChecked);
					}
				});

		checkBox5_2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {

						String value = String.valueOf(spinner5_2
								.getSelectedItemPosition());
						checkbox_langth_check(value, value, checkBox5_2, 10,
								isChecked);

					}
				});

		checkBox6_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {

						String value = String.valueOf(spinner6_1
								.getSelectedItemPosition());
						checkbox_langth_check(value, value, checkBox6_1, 11,
								isChecked);
					}
				});

		checkBox6_2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {

						String value = String.valueOf(spinner6_2
								.getSelectedItemPosition());
						checkbox_langth_check(value, value, checkBox6_2, 15,
								isChecked);
					}
				});

		checkBox7_1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {

						String value = String.valueOf(spinner7_1
								.getSelectedItemPosition());
						checkbox_langth_check(value, value, checkBox7_1, 19,
								isChecked);

					}
				});

		checkBox7_2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
						String value = String.valueOf(spinner7_2
								.getSelectedItemPosition());
						checkbox_langth_check(value, value, checkBox7_2, 60,
								isChecked);
					}
				});

		timeCheckBox1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {

						String value = workTimeEdit1.getText().toString();
						value = value.replaceAll(":", "");
						value = String
								.valueOf(setting_work_time_s1
										.getSelectedItemPosition()) + value;
						checkbox_langth_check(value, value, timeCheckBox1, 16,
								isChecked);

					}
				});

		timeCheckBox2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
						String value = String.valueOf(setting_work_time_s2
								.getSelectedItemPosition());
						value += workTimeEdit2_1.getText().toString();
						value += workTimeEdit2_2.getText().toString();
						value = value.replaceAll(":", "");
						checkbox_langth_check(value, value, timeCheckBox2, 17,
								isChecked);

					}
				});
		timeCheckBox3
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
						String value = String.valueOf(setting_work_time_s3
								.getSelectedItemPosition());
						value += workTimeEdit3_1.getText().toString();
						value += workTimeEdit3_2.getText().toString();
						value = value.replaceAll(":", "");

						checkbox_langth_check(value, value, timeCheckBox3, 18,
								isChecked);

					}
				});
		// Only one of the three phone rows can be checked at a time. Turning this one on while
		// another is on unchecks it again and shows a notice. That setChecked(false) runs this
		// listener again with isChecked false, which takes the removal branch for key 14.
		phoneCheckBox1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {

						String value = phoneEmailEdit1.getText().toString(); // 与发送有关
						if (isChecked) {
							if (phoneCheckBox2.isChecked()
									|| phoneCheckBox3.isChecked()) {
								phoneCheckBox1.setChecked(false);
								AlertDialog.Builder dialog = new AlertDialog.Builder(
										CameraSettingActivity5210.this);
								dialog.setTitle(language.lang()[103])
										.setMessage(language.lang()[107])
										.setNegativeButton(language.lang()[3],
												null).show();

							} else {
								checkbox_langth_check(value, value,
										phoneCheckBox1, 14, isChecked);
							}
						} else {
							checkbox_langth_check(value, value, phoneCheckBox1,
									14, isChecked);
						}

					}
				});

		phoneCheckBox2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
						String value = phoneEmailEdit2.getText().toString(); // 与发送有关
						if (isChecked) {
							if (phoneCheckBox1.isChecked()
									|| phoneCheckBox3.isChecked()) {
								phoneCheckBox2.setChecked(false);
								AlertDialog.Builder dialog = new AlertDialog.Builder(
										CameraSettingActivity5210.this);
								dialog.setTitle(language.lang()[103])
										.setMessage(language.lang()[107])
										.setNegativeButton(language.lang()[3],
												null).show();

							} else {
								checkbox_langth_check(value, value,
										phoneCheckBox2, 12, isChecked);
							}
						} else {
							checkbox_langth_check(value, value, phoneCheckBox2,
									12, isChecked);
						}
					}
				});

		phoneCheckBox3
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
						String value = phoneEmailEdit3.getText().toString(); // 与发送有关
						if (isChecked) {
							if (phoneCheckBox2.isChecked()
									|| phoneCheckBox1.isChecked()) {
								phoneCheckBox3.setChecked(false);
								AlertDialog.Builder dialog = new AlertDialog.Builder(
										CameraSettingActivity5210.this);
								dialog.setTitle(language.lang()[103])
										.setMessage(language.lang()[107])
										.setNegativeButton(language.lang()[3],
												null).show();

							} else {
								checkbox_langth_check(value, value,
										phoneCheckBox3, 13, isChecked);
							}
						} else {
							checkbox_langth_check(value, value, phoneCheckBox3,
									13, isChecked);
						}
					}
				});

		// Sending happens only after the user confirms. The positive button sends the current map
		// and then caches it, and the negative button has no listener.
		Button setting5310Button = (Button) findViewById(R.id.camera_setting_title_send);
		setting5310Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder dialog = new AlertDialog.Builder(
						CameraSettingActivity5210.this);
				dialog.setTitle(language.lang()[103])
						.setMessage(language.lang()[104] + "! ")
						.setPositiveButton(language.lang()[3],
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface arg0, int arg1) {
										cache.sms_receipt_time = -1;// 指令发送完后，标示未收到短信回执
										// Passes the whole map as it stands, with the SIM taken
										// from the intent.
										SMSControl.send_data_by_5210(
												CameraSettingActivity5210.this,
												send_data_map, m_dev_sim);
										// Stored under CACHEKEY after sending, so the next opening
										// for the same device can replay these choices in
										// initCache.
										cache.set_setting_map(CACHEKEY, send_data_map);// 缓存参数
										
									}
								}).setNegativeButton(language.lang()[4], null)
						.show();
			}
		});
	}

	/**
	 * Replays the cached map key by key. Each case first checks the box, which runs its listener
	 * and adds an entry from the widget's current value, and then restores the widget, whose own
	 * listener keeps the entry current because the box is now checked. Unknown keys fall to
	 * default and are ignored. A value not in the expected shape makes parseInt, charAt or
	 * substring throw.
	 */
	private void initCache() {
		Map<Integer, String> cache1 = cache.get_setting_map(CACHEKEY);
		for (Integer key : cache1.keySet()) {
			int on_off = 0;
			int serail = 0;
			switch (key) {
			case 1:
				checkBox1_1.setChecked(true);
				spinner1_1.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 2:
				checkBox1_2.setChecked(true);
				spinner1_2.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 3:
				checkBox2_1.setChecked(true);
				spinner2_1.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 4:
				checkBox2_2.setChecked(true);
				spinner2_2.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 5:
				checkBox3_1.setChecked(true);
				spinner3_1.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 6:
				checkBox3_2.setChecked(true);
				spinner3_2.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 7:
				checkBox4_1.setChecked(true);
				// Example: "1A30Z" sets spinner4_1 to 1, and sets each serial spinner to the
				// position main.get_key_form_value returns for its character in seralarr.
				on_off = Integer.parseInt(String.valueOf(cache1.get(key)
						.charAt(0)));
				spinner4_1.setSelection(on_off);
				serail = main.get_key_form_value(seralarr, String.valueOf(cache1.get(key).charAt(1)));
				serail_s_6_1.setSelection(serail);
				serail = main.get_key_form_value(seralarr, String.valueOf(cache1.get(key).charAt(2)));
				serail_s_6_2.setSelection(serail);
				serail = main.get_key_form_value(seralarr, String.valueOf(cache1.get(key).charAt(3)));
				serail_s_7_1.setSelection(serail);
				serail = main.get_key_form_value(seralarr, String.valueOf(cache1.get(key).charAt(4)));
				serail_s_7_2.setSelection(serail);
				break;
			case 8:
				checkBox4_2.setChecked(true);
				spinner4_2.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 9:
				checkBox5_1.setChecked(true);
				spinner5_1.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 10:
				checkBox5_2.setChecked(true);
				spinner5_2.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 11:
				checkBox6_1.setChecked(true);
				spinner6_1.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 12:
				// The box is checked before setText, so the text watcher sees it checked and
				// counts the restored text.
				phoneCheckBox2.setChecked(true);
				phoneEmailEdit2.setText(cache1.get(key));
				break;
			case 13:
				phoneCheckBox3.setChecked(true);
				phoneEmailEdit3.setText(cache1.get(key));
				break;
			case 14:
				phoneCheckBox1.setChecked(true);
				phoneEmailEdit1.setText(cache1.get(key));
				break;
			case 15:
				checkBox6_2.setChecked(true);
				spinner6_2.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 16:
				timeCheckBox1.setChecked(true);
				// Example: "1083015" gives position 1 and "083015". The first insert makes
				// "08:3015", and the second goes at index 5 because the first colon has already
				// shifted the digits, giving "08:30:15".
				String value = cache1.get(key);
				int v_s = Integer.parseInt(value.substring(0, 1));
				setting_work_time_s1.setSelection(v_s);
				StringBuffer t_s = new StringBuffer(value.substring(1));
				t_s.insert(2, ":");
				t_s.insert(5, ":");
				workTimeEdit1.setText(t_s);
				break;
			case 17:
				timeCheckBox2.setChecked(true);
				// value, v_s and t_s were declared in case 16 and share the switch block's scope,
				// so they are assigned here without being redeclared. Example: "008301745" gives
				// position 0, "08:30" from characters 1 to 4 and "17:45" from the rest.
				value = cache1.get(key);
				v_s = Integer.parseInt(value.substring(0, 1));
				setting_work_time_s2.setSelection(v_s);
				t_s = new StringBuffer(value.substring(1, 5));
				t_s.insert(2, ":");
				workTimeEdit2_1.setText(t_s);
				StringBuffer t_s1 = new StringBuffer(value.substring(5));
				t_s1.insert(2, ":");
				workTimeEdit2_2.setText(t_s1);
				break;
			case 18:
				timeCheckBox3.setChecked(true);
				value = cache1.get(key);
				v_s = Integer.parseInt(value.substring(0, 1));
				setting_work_time_s3.setSelection(v_s);
				t_s = new StringBuffer(value.substring(1, 5));
				t_s.insert(2, ":");
				workTimeEdit3_1.setText(t_s);
				t_s1 = new StringBuffer(value.substring(5));
				t_s1.insert(2, ":");
				workTimeEdit3_2.setText(t_s1);
				break;
			case 19:
				checkBox7_1.setChecked(true);
				spinner7_1.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 60:
				checkBox7_2.setChecked(true);
				spinner7_2.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Fills every spinner list from fixed labels, generated ranges and language entries. The
	 * spinner positions these lists define are what the map stores and initCache restores.
	 */
	private void initData() { // 初始化数据
		optionList1_1.add(language.lang()[45]);
		optionList1_1.add(language.lang()[46]);
		optionList1_1.add(language.lang()[47]);

		optionList1_2.add("12MP");
		optionList1_2.add("5MP");
		optionList1_2.add("1.3MP");

		optionList2_1.add("640*480");
		optionList2_1.add("320*240");

		optionList2_2.add("01 " + language.lang()[48]);
		optionList2_2.add("02 " + language.lang()[48]);
		optionList2_2.add("03 " + language.lang()[48]);

		// 60 entries, "1s" to "60s", so position p shows p+1 seconds; this is why the key 5
		// listeners count position+1.
		for (int i = 1; i < 61; i++) {
			optionList3_1.add(i + "s");
		}

		// Positions 0 to 59 hold "0s" to "59s", and positions 60 to 119 hold "1min" to "60min",
		// 120 entries in all.
		for (int i = 0; i < 60; i++) {
			optionList3_2.add(i + "s");
		}

		for (int i = 1; i < 61; i++) {
			optionList3_2.add(i + "min");
		}

		optionList4_1.add(language.lang()[49]);
		optionList4_1.add(language.lang()[50]);

		optionList4_2.add(language.lang()[51]);
		optionList4_2.add(language.lang()[52]);
		optionList4_2.add(language.lang()[53]);
		optionList4_2.add(language.lang()[49]);

		optionList5_1.add(language.lang()[49]);
		optionList5_1.add(language.lang()[50]);

		optionList5_2.add(language.lang()[49]);
		optionList5_2.add(language.lang()[50]);

		optionList6_1.add(language.lang()[49]);
		optionList6_1.add("VGA");
		optionList6_1.add("SMS");
		// Position 0 is a text label, and positions 1 to 99 show their own number, so the stored
		// position equals the number shown.
		optionList6_2.add(language.lang()[54]);
		for (int i = 1; i < 100; i++) {
			optionList6_2.add(String.valueOf(i));
		}

		// 26 entries: "10min" at position 0, "1h" to "24h" at positions 1 to 24, and a text label
		// at position 25.
		optionList7_1.add("10min");
		for (int i = 1; i < 25; i++) {
			optionList7_1.add(i + "h");
		}
		optionList7_1.add(language.lang()[49]);

		optionList7_2.add(language.lang()[49]);
		optionList7_2.add(language.lang()[50]);

		// Each serial list receives all 36 characters in seralarr order, so a spinner position is
		// that character's index in seralarr.
		for (int i = 0; i < seralarr.length; i++) {
			serail_l_6_1.add(seralarr[i]);
		}

		for (int i = 0; i < seralarr.length; i++) {
			serail_l_6_2.add(seralarr[i]);
		}

		for (int i = 0; i < seralarr.length; i++) {
			serail_l_7_1.add(seralarr[i]);
		}

		for (int i = 0; i < seralarr.length; i++) {
			serail_l_7_2.add(seralarr[i]);
		}

	}

	/**
	 * Single-character codes for the serial spinners, digits then A to Z, 36 in all. As an
	 * instance field initializer it is set when the activity is constructed, before onCreate calls
	 * initData, even though it appears later in the file.
	 */
	private String[] seralarr = { "0", "1", "2", "3", "4", "5", "6", "7", "8",
			"9", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
			"Z" };

	/**
	 * Binds each spinner to its option list and attaches the listeners that keep send_data_map,
	 * and where needed send_data_number, matched to the widgets while a row is checked. Also adds
	 * the three phone-text watchers.
	 */
	private void initUI() { // 初始化UI
		spinner1_1 = (Spinner) findViewById(R.id.setting_work_foo1_1);
		spinnerAdapter1_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, optionList1_1);
		spinnerAdapter1_1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1_1.setAdapter(spinnerAdapter1_1);

		spinner1_2 = (Spinner) findViewById(R.id.setting_work_foo1_2);
		spinnerAdapter1_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, optionList1_2);
		spinnerAdapter1_2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1_2.setAdapter(spinnerAdapter1_2);

		spinner2_1 = (Spinner) findViewById(R.id.setting_work_foo2_1);
		spinnerAdapter2_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, optionList2_1);
		spinnerAdapter2_1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2_1.setAdapter(spinnerAdapter2_1);

		spinner2_2 = (Spinner) findViewById(R.id.setting_work_foo2_2);
		spinnerAdapter2_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, optionList2_2);
		spinnerAdapter2_2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2_2.setAdapter(spinnerAdapter2_2);

		spinner3_1 = (Spinner) findViewById(R.id.setting_work_foo3_1);
		spinnerAdapter3_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, optionList3_1);
		spinnerAdapter3_1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner3_1.setAdapter(spinnerAdapter3_1);

		spinner3_2 = (Spinner) findViewById(R.id.setting_work_foo3_2);
		spinnerAdapter3_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, optionList3_2);
		spinnerAdapter3_2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner3_2.setAdapter(spinnerAdapter3_2);

		spinner4_1 = (Spinner) findViewById(R.id.setting_work_foo4_1);
		spinnerAdapter4_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, optionList4_1);
		spinnerAdapter4_1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner4_1.setAdapter(spinnerAdapter4_1);

		spinner4_2 = (Spinner) findViewById(R.id.setting_work_foo4_2);
		spinnerAdapter4_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, optionList4_2);
		spinnerAdapter4_2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner4_2.setAdapter(spinnerAdapter4_2);

		spinner5_1 = (Spinner) findViewById(R.id.setting_work_foo5_1);
		spinnerAdapter5_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, optionList5_1);
		spinnerAdapter5_1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner5_1.setAdapter(spinnerAdapter5_1);

		spinner5_2 = (Spinner) findViewById(R.id.setting_work_foo5_2);
		spinnerAdapter5_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, optionList5_2);
		spinnerAdapter5_2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner5_2.setAdapter(spinnerAdapter5_2);

		spinner6_1 = (Spinner) findViewById(R.id.setting_work_foo6_1);
		spinnerAdapter6_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, optionList6_1);
		spinnerAdapter6_1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner6_1.setAdapter(spinnerAdapter6_1);

		spinner6_2 = (Spinner) findViewById(R.id.setting_work_foo6_2);
		spinnerAdapter6_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, optionList6_2);
		spinnerAdapter6_2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner6_2.setAdapter(spinnerAdapter6_2);

		spinner7_1 = (Spinner) findViewById(R.id.setting_work_foo7_1);
		spinnerAdapter7_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, optionList7_1);
		spinnerAdapter7_1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner7_1.setAdapter(spinnerAdapter7_1);

		spinner7_2 = (Spinner) findViewById(R.id.setting_work_foo7_2);
		spinnerAdapter7_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, optionList7_2);
		spinnerAdapter7_2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner7_2.setAdapter(spinnerAdapter7_2);

		serail_s_6_1 = (Spinner) findViewById(R.id.serial1_foo4_1);
		serail_a_6_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, serail_l_6_1);
		serail_a_6_1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		serail_s_6_1.setAdapter(serail_a_6_1);

		serail_s_6_2 = (Spinner) findViewById(R.id.serial1_foo4_2);
		serail_a_6_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, serail_l_6_2);
		serail_a_6_2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		serail_s_6_2.setAdapter(serail_a_6_2);

		serail_s_7_1 = (Spinner) findViewById(R.id.serial2_foo4_1);
		serail_a_7_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, serail_l_7_1);
		serail_a_7_1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		serail_s_7_1.setAdapter(serail_a_7_1);

		serail_s_7_2 = (Spinner) findViewById(R.id.serial2_foo4_2);
		serail_a_7_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, serail_l_7_2);
		serail_a_7_2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		serail_s_7_2.setAdapter(serail_a_7_2);
		// The three time-row on/off spinners each get a two-item list built inline; position 0 or
		// 1 becomes the first digit of key 16, 17 or 18.
		setting_work_time_s1 = (Spinner) findViewById(R.id.setting_work_time_s1);
		ArrayAdapter<String> a_setting_work_time_s1 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, new String[] {
						language.lang()[49], language.lang()[50] });
		a_setting_work_time_s1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_work_time_s1.setAdapter(a_setting_work_time_s1);

		setting_work_time_s2 = (Spinner) findViewById(R.id.setting_work_time_s2);
		ArrayAdapter<String> a_setting_work_time_s2 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, new String[] {
						language.lang()[49], language.lang()[50] });
		a_setting_work_time_s2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_work_time_s2.setAdapter(a_setting_work_time_s2);

		setting_work_time_s3 = (Spinner) findViewById(R.id.setting_work_time_s3);
		ArrayAdapter<String> a_setting_work_time_s3 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, new String[] {
						language.lang()[49], language.lang()[50] });
		a_setting_work_time_s3
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_work_time_s3.setAdapter(a_setting_work_time_s3);

		// Every plain spinner here has at most ten items, so its stored position is always one
		// digit. The length counted when the box was checked never changes, so these listeners
		// leave send_data_number alone.
		spinner1_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (checkBox1_1.isChecked()) {
					String value = String.valueOf(position);
					send_data_map.put(1, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinner1_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (checkBox1_2.isChecked()) {
					String value = String.valueOf(position);
					send_data_map.put(2, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinner2_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (checkBox2_1.isChecked()) {
					String value = String.valueOf(position);
					send_data_map.put(3, value);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinner2_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (checkBox2_2.isChecked()) {
					String value = String.valueOf(position);
					send_data_map.put(4, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinner3_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Length last counted for this row, starting at 2 to match the default "10s".
			private int oldlen = 2;

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (checkBox3_1.isChecked()) {
					String value = String.valueOf(position);
					String value2 = String.valueOf(position + 1);
					send_data_map.put(5, value);
					// Adds only the change in length; for example, moving from "10s" to "5s" with
					// the box checked lowers the count by one.
					send_data_number += (value2.length() - oldlen);
					oldlen = value2.length();
					// Over the limit, the row falls back to position 0, stored as "0" and counted
					// as one character, like the "1s" label it shows.
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						spinner3_1.setSelection(0);
						send_data_map.put(5, "0");
						send_data_number += (1 - oldlen);
						oldlen = 1;
					}
				} else {
					// While the box is unchecked only the length is tracked, so the first change
					// after checking computes its delta from the right value.
					oldlen = String.valueOf(position + 1).length();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinner3_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			private int oldlen = 2;

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (checkBox3_2.isChecked()) {
					String value = String.valueOf(position);
					String str = spinner3_2.getSelectedItem().toString()
							.replaceAll("min", "m");
					send_data_map.put(6, value);
					// Example: moving from "1min" (counted as "1m", two characters) to "45min"
					// ("45m", three) raises the count by one.
					send_data_number += (str.length() - oldlen);
					oldlen = str.length();
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						spinner3_2.setSelection(0);
						send_data_map.put(6, "0");
						send_data_number += (1 - oldlen);
						oldlen = 1;
					}
				} else {
					oldlen = spinner3_2.getSelectedItem().toString()
							.replaceAll("min", "m").length();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinner4_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (checkBox4_1.isChecked()) {
					String value = String.valueOf(position);
					String str = value
							+ serail_s_6_1.getSelectedItem().toString()
							+ serail_s_6_2.getSelectedItem().toString()
							+ serail_s_7_1.getSelectedItem().toString()
							+ serail_s_7_2.getSelectedItem().toString();
					send_data_map.put(7, str);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinner4_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (checkBox4_2.isChecked()) {
					String value = String.valueOf(position);
					send_data_map.put(8, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinner5_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (checkBox5_1.isChecked()) {
					String value = String.valueOf(position);
					send_data_map.put(9, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinner5_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (checkBox5_2.isChecked()) {
					String value = String.valueOf(position);
					send_data_map.put(10, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinner6_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (checkBox6_1.isChecked()) {
					String value = String.valueOf(position);
					send_data_map.put(11, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinner6_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Starts at 1 to match the default position 0.
			private int oldlen = 1;

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				if (checkBox6_2.isChecked()) {
					String value = String.valueOf(position);
					send_data_map.put(15, value);
					// Example: position 42 stores "42" and adds one character compared with a
					// one-digit position.
					send_data_number += (value.length() - oldlen);
					oldlen = value.length();
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						spinner6_2.setSelection(0);
						send_data_map.put(15, "0");
						send_data_number += (1 - oldlen);
						oldlen = 1;
					}
				} else {
					oldlen = String.valueOf(position).length();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinner7_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Positions 10 to 25 count as two characters and 0 to 9 as one, tracked here the same
			// way as in spinner6_2's listener.
			private int oldlen = 1;

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (checkBox7_1.isChecked()) {
					String value = String.valueOf(position);
					send_data_map.put(19, value);
					send_data_number += (value.length() - oldlen);
					oldlen = value.length();

					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						spinner7_1.setSelection(0);
						send_data_map.put(19, "0");
						send_data_number += (1 - oldlen);
						oldlen = 1;
					}
				} else {
					oldlen = String.valueOf(position).length();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinner7_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (checkBox7_2.isChecked()) {
					String value = String.valueOf(position);
					String value2 = String.valueOf(position + 1);
					send_data_map.put(60, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Any serial spinner change rebuilds the whole key 7 string from all five spinners. Its
		// length stays at five, so the count is not adjusted.
		serail_s_6_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (checkBox4_1.isChecked()) {
					String value = String.valueOf(spinner4_1
							.getSelectedItemPosition());
					String str = value
							+ serail_s_6_1.getSelectedItem().toString()
							+ serail_s_6_2.getSelectedItem().toString()
							+ serail_s_7_1.getSelectedItem().toString()
							+ serail_s_7_2.getSelectedItem().toString();
					send_data_map.put(7, str);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		serail_s_6_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (checkBox4_1.isChecked()) {
					String value = String.valueOf(spinner4_1
							.getSelectedItemPosition());
					String str = value
							+ serail_s_6_1.getSelectedItem().toString()
							+ serail_s_6_2.getSelectedItem().toString()
							+ serail_s_7_1.getSelectedItem().toString()
							+ serail_s_7_2.getSelectedItem().toString();
					send_data_map.put(7, str);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		serail_s_7_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (checkBox4_1.isChecked()) {
					String value = String.valueOf(spinner4_1
							.getSelectedItemPosition());
					String str = value
							+ serail_s_6_1.getSelectedItem().toString()
							+ serail_s_6_2.getSelectedItem().toString()
							+ serail_s_7_1.getSelectedItem().toString()
							+ serail_s_7_2.getSelectedItem().toString();
					send_data_map.put(7, str);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		serail_s_7_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (checkBox4_1.isChecked()) {
					String value = String.valueOf(spinner4_1
							.getSelectedItemPosition());
					String str = value
							+ serail_s_6_1.getSelectedItem().toString()
							+ serail_s_6_2.getSelectedItem().toString()
							+ serail_s_7_1.getSelectedItem().toString()
							+ serail_s_7_2.getSelectedItem().toString();
					send_data_map.put(7, str);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Keeps key 14 equal to the edit's text while the box is checked and adds the change in
		// length to the count; for example, typing a fourth character adds one.
		phoneEmailEdit1.addTextChangedListener(new TextWatcher() {
			int old = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (phoneCheckBox1.isChecked()) {
					String value = phoneEmailEdit1.getText().toString();
					send_data_number += (value.length() - old);
					send_data_map.put(14, value);
					old = send_data_map.get(14).length();
					// Over the limit, the whole text is cleared, not just the last character.
					// setText("") runs this watcher again, which subtracts the stored length and
					// sets old to 0, so the subtraction on the following lines adds nothing.
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						phoneEmailEdit1.setText("");
						send_data_map.put(14, "");
						send_data_number += (0 - old);
						old = 0;
					}
				} else {
					// While the box is unchecked only the length is tracked, so checking the box
					// later starts the delta from the current text.
					old = phoneEmailEdit1.getText().toString().length();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

			}
		});

		// Same scheme as the first phone watcher, but for key 12 and phoneCheckBox2; the third
		// watcher uses key 13.
		phoneEmailEdit2.addTextChangedListener(new TextWatcher() {
			int old = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (phoneCheckBox2.isChecked()) {
					String value = phoneEmailEdit2.getText().toString();
					send_data_number += (value.length() - old);
					send_data_map.put(12, value);
					old = send_data_map.get(12).length();
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						phoneEmailEdit2.setText("");
						send_data_map.put(12, "");
						send_data_number += (0 - old);
						old = 0;
					}
				} else {
					old = phoneEmailEdit2.getText().toString().length();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		phoneEmailEdit3.addTextChangedListener(new TextWatcher() {
			int old = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (phoneCheckBox3.isChecked()) {
					String value = phoneEmailEdit3.getText().toString();
					send_data_number += (value.length() - old);
					send_data_map.put(13, value);
					old = send_data_map.get(13).length();
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						phoneEmailEdit3.setText("");
						send_data_map.put(13, "");
						send_data_number += (0 - old);
						old = 0;
					}
				} else {
					old = phoneEmailEdit3.getText().toString().length();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	/*
	 * 初始化-设置时间
	 */
	private void InitDlgSetTimeHMSDlg() {
		// Builds the TimePicker dialog once and reuses it for all four HH:mm edits. The inflater
		// stored here is also used by OnClickHmsTimeLapseDlg.
		inflater = getLayoutInflater();
		set_time_hms_dlg = inflater.inflate(R.layout.set_time_hms_dlg, null);
		set_time_hms_dlg_d = new AlertDialog.Builder(this)
				.setTitle(language.lang()[40]).setView(set_time_hms_dlg)
				.create();

		((Button) set_time_hms_dlg.findViewById(R.id.work_time_dlg_ok))
				.setText(language.lang()[41]);
		((Button) set_time_hms_dlg.findViewById(R.id.work_time_dlg_cancle))
				.setText(language.lang()[42]);
		/*
		 * 初始化TimePicker控件，并切时分秒的情况下是24小时制
		 */
		set_time_hms_dlg_t = (TimePicker) set_time_hms_dlg
				.findViewById(R.id.work_time_picker);
		set_time_hms_dlg_t.setIs24HourView(true);
		// Blocking descendant focus stops the picker's inner fields from taking focus.
		set_time_hms_dlg_t
				.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

		set_time_hms_dlg.findViewById(R.id.work_time_dlg_cancle)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						set_time_hms_dlg_d.dismiss();
					}
				});

		set_time_hms_dlg.findViewById(R.id.work_time_dlg_ok)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						String value = "";
						// Zero-padded, so hour 7 and minute 5 give "07:05". initCache's
						// substring(1, 5) split relies on this four-digit HHmm shape.
						value += new DecimalFormat("00")
								.format(set_time_hms_dlg_t.getCurrentHour());
						value += ":";
						value += new DecimalFormat("00")
								.format(set_time_hms_dlg_t.getCurrentMinute());
						selectedTimeEdit.setText(value);
						// ewb_type 1 and 2 belong to the second time row (key 17), and 3 and 4 to
						// the third (key 18). The whole entry is rebuilt from both edits of that
						// row, only when its checkbox is checked.
						if ((1 == ewb_type || 2 == ewb_type) && timeCheckBox2.isChecked()) {
							value = String
									.valueOf(setting_work_time_s2
											.getSelectedItemPosition());
							value += workTimeEdit2_1.getText().toString();
							value += workTimeEdit2_2.getText().toString();
							value = value.replaceAll(":", "");
							send_data_map.put(17, value);
						} else if ((3 == ewb_type || 4 == ewb_type) && timeCheckBox3.isChecked()) {
							value = String
									.valueOf(setting_work_time_s3
											.getSelectedItemPosition());
							value += workTimeEdit3_1.getText().toString();
							value += workTimeEdit3_2.getText().toString();
							value = value.replaceAll(":", "");
							send_data_map.put(18, value);
						}
						set_time_hms_dlg_d.dismiss();
					}
				});

	}

	/**
	 * Builds the HH:mm:ss NumberPicker dialog for workTimeEdit1. It inflates with the inflater
	 * field from InitDlgSetTimeHMSDlg, so it must be called after that method.
	 */
	private void OnClickHmsTimeLapseDlg() {
		ift_picker = getLayoutInflater();
		set_time_picker = inflater.inflate(R.layout.set_time_edit_dlg, null);
		set_time_picker_d = new AlertDialog.Builder(this)
				.setTitle(language.lang()[40]).setView(set_time_picker)
				.create();

		((Button) set_time_picker.findViewById(R.id.work_time_dlg_ok))
				.setText(language.lang()[41]);
		((Button) set_time_picker.findViewById(R.id.work_time_dlg_cancle))
				.setText(language.lang()[42]);

		mNumberPickerHour = (NumberPicker) set_time_picker
				.findViewById(R.id.set_time_edit_dlg_nuberpicker_hour);
		mNumberPickerMin = (NumberPicker) set_time_picker
				.findViewById(R.id.set_time_edit_dlg_nuberpicker_min);
		mNumberPickerSec = (NumberPicker) set_time_picker
				.findViewById(R.id.set_time_edit_dlg_nuberpicker_sec);

		// The range is set before the value because NumberPicker clamps setValue to its current
		// range. 0 to 23 and 0 to 59 cover the "HH", "mm" and "ss" clock values.
		mNumberPickerHour.setMaxValue(23);
		mNumberPickerHour.setMinValue(0);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH");
		String date = sDateFormat.format(new java.util.Date());
		mNumberPickerHour.setValue(Integer.parseInt(date));

		mNumberPickerMin.setMaxValue(59);
		mNumberPickerMin.setMinValue(0);
		SimpleDateFormat sDateFormat1 = new SimpleDateFormat("mm");
		date = sDateFormat1.format(new java.util.Date());
		mNumberPickerMin.setValue(Integer.parseInt(date));

		mNumberPickerSec.setMaxValue(59);
		mNumberPickerSec.setMinValue(0);
		SimpleDateFormat sDateFormat2 = new SimpleDateFormat("ss");
		date = sDateFormat2.format(new java.util.Date());
		mNumberPickerSec.setValue(Integer.parseInt(date));

		set_time_picker.findViewById(R.id.work_time_dlg_cancle)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						set_time_picker_d.dismiss();
					}
				});

		set_time_picker.findViewById(R.id.work_time_dlg_ok)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String str = "";
						// Example: 8, 5 and 30 give "08:05:30". The fixed width keeps key 16 at
						// seven characters, which matches the fixed-length split in initCache.
						str += new DecimalFormat("00").format(mNumberPickerHour
								.getValue());
						str += ":";
						str += new DecimalFormat("00").format(mNumberPickerMin
								.getValue());
						str += ":";
						str += new DecimalFormat("00").format(mNumberPickerSec
								.getValue());
						workTimeEdit1.setText(str);
						// Rebuilds key 16 from the new time only while its checkbox is checked;
						// otherwise the time is picked up when the box is next checked.
						if (timeCheckBox1.isChecked()) {
							String value = workTimeEdit1.getText().toString();
							value = value.replaceAll(":", "");
							value = String
									.valueOf(setting_work_time_s1
											.getSelectedItemPosition()) + value;
							send_data_map.put(16, value);
						}
						set_time_picker_d.dismiss();
					}
				});

	}
}
