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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pom.ltltools.R;
import pom.ltltools.data.cache;
import pom.ltltools.data.language;
import pom.ltltools.function.main;
import pom.ltltools.task.SMSControl;

/**
 * Lint's NewApi check is suppressed for the whole activity, so API-level use anywhere in the class
 * is not flagged at build time.
 */
@SuppressLint("NewApi")
public class CameraSettingActivity6210 extends Activity {

	/**
	 * Layout inflater assigned in InitDlgSetTimeHMSDlg and then used by both dialog builders.
	 */
	private LayoutInflater inflater;

	/**
	 * View, 24-hour TimePicker and dialog that pick an hour and minute for the four start/end
	 * fields of the second and third working times.
	 */
	private View set_time_hms_dlg;
	private TimePicker set_time_hms_dlg_t;
	private AlertDialog set_time_hms_dlg_d;

	private LayoutInflater ift_picker;
	/**
	 * Dialog with three NumberPickers that sets workTime1 to hours, minutes and seconds.
	 */
	private View set_time_picker;
	private AlertDialog set_time_picker_d;
	/**
	 * Device id from the ItemId extra; getIntExtra returns the default 0 when the extra is absent.
	 */
	private int m_dev_id = 0;
	/**
	 * SIM string from the intent, passed to send_data_by_5210 and used as part of CACHEKEY.
	 */
	private String m_dev_sim = "";
	/**
	 * Upper bound for send_data_number; listeners that push the count past it show the warning and
	 * roll their entry back.
	 */
	private int MAX_SEND_COUNT = 60;
	/**
	 * Key under which the cache stores and returns this device's setting map, built in onCreate
	 * from id and SIM.
	 */
	private String CACHEKEY = "";

	/**
	 * Pending settings keyed by a fixed number per setting: 1 to 11, 15, 19 and 60 for the spinner
	 * rows, 12 to 14 for the contact fields, and 16 to 18 for the working times. Its contents are
	 * what gets sent and cached.
	 */
	private Map<Integer, String> send_data_map = new HashMap<Integer, String>();
	/**
	 * Starting value of send_data_number; it is also handed to main.checkbox_langth_check on every
	 * box change.
	 */
	private int MINSENDDATANUMBER = 5;

	// running length of the pending SMS content, checked against MAX_SEND_COUNT
	private int send_data_number = MINSENDDATANUMBER;

	/**
	 * HH:mm:ss field for the first working time, encoded under key 16.
	 */
	private EditText workTime1;
	/**
	 * HH:mm start and end fields of the second working time (key 17) and, below, of the third (key
	 * 18).
	 */
	private EditText workTime2_1;
	private EditText workTime2_2;
	private EditText workTime3_1;
	private EditText workTime3_2;

	/**
	 * Hour (0-23), minute and second (0-59) pickers of the workTime1 dialog, configured in
	 * OnClickHmsTimeLapseDlg.
	 */
	private NumberPicker mNumberPickerHour;
	private NumberPicker mNumberPickerMin;
	private NumberPicker mNumberPickerSec;

	/**
	 * Field the hour/minute dialog writes into, set by whichever range field was clicked last.
	 */
	private EditText workTimeTarget;
	/**
	 * Which of the four range fields opened the shared dialog: 1 and 2 for workTime2_1 and
	 * workTime2_2, 3 and 4 for workTime3_1 and workTime3_2.
	 */
	private int ewb_type;

	/**
	 * Builds the screen. Views from initLang and initUI must exist before initCache ticks boxes,
	 * because those box listeners read spinners. initDefaultUi runs before initCache so that
	 * cached selections override the defaults.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		m_dev_id = intent.getIntExtra("ItemId", 0);
		// getStringExtra returns null when ItemSim is missing, and string concatenation then makes
		// CACHEKEY end in the text null.
		m_dev_sim = intent.getStringExtra("ItemSim");
		// cache key: dev_id + dev_sim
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
		workTime1 = (EditText) findViewById(R.id.setting_work_time_ed1);
		// workTime1 starts at the current wall-clock time, e.g. 14:05:09, so ticking timeCheck1
		// without editing encodes that time.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
		String date = sDateFormat.format(new java.util.Date());
		workTime1.setText(date);

		workTime2_1 = (EditText) findViewById(R.id.setting_work_time_ed2_1);
		workTime2_2 = (EditText) findViewById(R.id.setting_work_time_ed2_2);
		workTime3_1 = (EditText) findViewById(R.id.setting_work_time_ed3_1);
		workTime3_2 = (EditText) findViewById(R.id.setting_work_time_ed3_2);

		// The contact fields are looked up here, before initUI runs, because initUI attaches text
		// watchers to them.
		phoneEmail1 = (EditText) findViewById(R.id.setting_phone_email_foo1);
		phoneEmail2 = (EditText) findViewById(R.id.setting_phone_email_foo2);
		phoneEmail3 = (EditText) findViewById(R.id.setting_phone_email_foo3);

		initLang();
		initData();
		initUI();
		InitDlgSetTimeHMSDlg();
		initDefaultUi();
		// Restoring runs after the defaults are set; each restored box that gets ticked fires its
		// check listener, which counts the entry into send_data_number.
		initCache();
		onClickEditSetTime();
		OnClickHmsTimeLapseDlg();
		Button backBtn = (Button) findViewById(R.id.camera_setting_title_back);
		TextView title = (TextView) findViewById(R.id.camera_setting_title_content);
		// Tapping the title text closes the screen in the same way the back button does.
		title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CameraSettingActivity6210.this.finish();
			}
		});

		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CameraSettingActivity6210.this.finish();
			}
		});
	}

	/**
	 * Wires the time fields and the on/off spinners of the three working times. Clicking a field
	 * opens one of the two dialogs, and changing a spinner re-encodes its range entry while the
	 * range's box is ticked.
	 */
	private void onClickEditSetTime() {
		workTime1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog always opens at the current time, not at the time already shown in
				// workTime1.
				SimpleDateFormat sDateFormat = new SimpleDateFormat("HH");
				String date = sDateFormat.format(new java.util.Date());
				// Integer.parseInt accepts the zero-padded text, e.g. 08 gives 8.
				mNumberPickerHour.setValue(Integer.parseInt(date));
				sDateFormat = new SimpleDateFormat("mm");
				date = sDateFormat.format(new java.util.Date());
				mNumberPickerMin.setValue(Integer.parseInt(date));
				sDateFormat = new SimpleDateFormat("ss");
				date = sDateFormat.format(new java.util.Date());
				mNumberPickerSec.setValue(Integer.parseInt(date));
				set_time_picker_d.show();
			}
		});

		// Key 16 is the s1 position followed by the six digits of workTime1, e.g. position 1 and
		// 08:30:15 give 1083015.
		setting_work_time_s1
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						if (timeCheck1.isChecked()) {
							String value = workTime1.getText().toString()
									.replaceAll(":", "");
							// The s1 position leads the digits, so switching it changes only the
							// first character of key 16 and the count stays the same.
							value = String.valueOf(setting_work_time_s1.getSelectedItemPosition())
									+ value;
							send_data_map.put(16, value);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// Remembering the target field and its ewb_type lets one shared dialog serve all four
		// range fields.
		workTime2_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				workTimeTarget = workTime2_1;
				ewb_type = 1;
				set_time_hms_dlg_d.show();
			}
		});
		workTime2_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				workTimeTarget = workTime2_2;
				ewb_type = 2;
				set_time_hms_dlg_d.show();
			}
		});
		// Key 17 joins the s2 position, the start and the end, then strips the colons, e.g. 0,
		// 08:30 and 17:30 give 008301730, nine characters.
		setting_work_time_s2
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						if (timeCheck2.isChecked()) {
							String value = String.valueOf(setting_work_time_s2
									.getSelectedItemPosition());
							value = value
									+ workTime2_1.getText().toString();
							value = value
									+ workTime2_2.getText().toString();
							value = value.replaceAll(":", "");
							send_data_map.put(17, value);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		workTime3_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				workTimeTarget = workTime3_1;
				ewb_type = 3;
				set_time_hms_dlg_d.show();
			}
		});
		workTime3_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				workTimeTarget = workTime3_2;
				ewb_type = 4;
				set_time_hms_dlg_d.show();
			}
		});
		// Same encoding as key 17, for the third range, stored under key 18.
		setting_work_time_s3
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						if (timeCheck3.isChecked()) {
							String value = String.valueOf(setting_work_time_s3
									.getSelectedItemPosition());
							value = value
									+ workTime3_1.getText().toString();
							value = value
									+ workTime3_2.getText().toString();
							value = value.replaceAll(":", "");
							send_data_map.put(18, value);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	/**
	 * Warning dialog shown when an entry is rejected or rolled back for length; its button has no
	 * listener and only closes the dialog.
	 */
	private void showJingGao() {
		new AlertDialog.Builder(this).setTitle(language.lang()[17])
				.setMessage(language.lang()[18])
				.setPositiveButton(language.lang()[19], null).show();
	}

	/**
	 * Delegates to main.checkbox_langth_check with the shared map and counter. Callers pass the
	 * text to count as value_langth, the entry text as value_str, and the map key as index.
	 */
	private void checkbox_langth_check( String value_langth,String value_str, CheckBox ck,
			int index, boolean isChecked) {
		// an unchanged length means the item was rejected as too long
		int retLen = main.checkbox_langth_check(send_data_map,send_data_number,MINSENDDATANUMBER,MAX_SEND_COUNT,value_langth,value_str, ck, index, isChecked);
		if (send_data_number == retLen){
			showJingGao();
		}
		// The returned length replaces the count in both cases; the spinner and text listeners
		// then add and subtract from it incrementally.
		send_data_number = retLen;
	}

	/**
	 * Starting selections applied before any cached values. With the lists from initData,
	 * spinner3_1 at 9 shows 10s and spinner3_2 at 60 shows 1min, which matches the initial oldlen
	 * of 2 in their listeners.
	 */
	private void initDefaultUi() {
		spinner1_1.setSelection(0);
		spinner2_1.setSelection(1);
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

	private Spinner spinner5_2;
	private CheckBox checkBox5_2;
	private CheckBox checkBox5_1;
	private Spinner spinner5_1;

	/**
	 * Finds every check box, labels it from language.lang() and attaches its check listener; it
	 * also wires the send button.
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
		timeCheck1 = (CheckBox) findViewById(R.id.setting_work_time_title1);
		timeCheck1.setText(language.lang()[34]);
		timeCheck2 = (CheckBox) findViewById(R.id.setting_work_time_title2);
		timeCheck2.setText(language.lang()[35]);
		timeCheck3 = (CheckBox) findViewById(R.id.setting_work_time_title3);
		timeCheck3.setText(language.lang()[36]);
		phoneCheck1 = (CheckBox) findViewById(R.id.setting_phone_email_bar1);
		phoneCheck1.setText(language.lang()[37]);
		phoneCheck2 = (CheckBox) findViewById(R.id.setting_phone_email_bar2);
		phoneCheck2.setText(language.lang()[38]);
		phoneCheck3 = (CheckBox) findViewById(R.id.setting_phone_email_bar3);
		phoneCheck3.setText(language.lang()[39]);

		// Each simple spinner row passes its selected position, e.g. 2, as both the counted text
		// and the entry text, under its own map key.
		checkBox1_1
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = String.valueOf(spinner1_1
								.getSelectedItemPosition());
						checkbox_langth_check(value,value, checkBox1_1, 1, isChecked);
					}
				});
		checkBox1_2
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = String.valueOf(spinner1_2
								.getSelectedItemPosition());
						checkbox_langth_check(value,value, checkBox1_2, 2, isChecked);
					}
				});
		checkBox2_1
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = String.valueOf(spinner2_1
								.getSelectedItemPosition());
						checkbox_langth_check(value, value,checkBox2_1, 3, isChecked);
					}
				});
		checkBox2_2
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = String.valueOf(spinner2_2
								.getSelectedItemPosition());
						checkbox_langth_check(value,value, checkBox2_2, 4, isChecked);
					}
				});

		checkBox3_1
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// the index is sent, the length is counted for the shown value
						String value = String.valueOf(spinner3_1
								.getSelectedItemPosition());
						// Position 9 is counted as 10, two characters, while the entry stays 9;
						// this matches the shown label 10s.
						String valu2 = String.valueOf(spinner3_1
								.getSelectedItemPosition()+1);
						checkbox_langth_check(valu2, value,checkBox3_1, 5, isChecked);
					}
				});
		checkBox3_2
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = String.valueOf(spinner3_2
								.getSelectedItemPosition());
						// The counted text is the shown label with min shortened, e.g. 15min
						// becomes 15m and counts 3, while the entry is the position, 74.
						String str = spinner3_2.getSelectedItem().toString()
								.replaceAll("min", "m");
						checkbox_langth_check(str,value, checkBox3_2, 6, isChecked);
					}
				});
		checkBox4_1
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = String.valueOf(spinner4_1
								.getSelectedItemPosition());
						// 串口数据
						String str = value
								+ serail_s_6_1.getSelectedItem().toString()
								+ serail_s_6_2.getSelectedItem().toString()
								+ serail_s_7_1.getSelectedItem().toString()
								+ serail_s_7_2.getSelectedItem().toString();
						// Key 7 is the on/off position plus the four serial characters, e.g. 1
						// with 0, A, 3 and F gives 10A3F, five characters.
						checkbox_langth_check(str, str,checkBox4_1, 7, isChecked);
					}
				});
		checkBox4_2
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = String.valueOf(spinner4_2
								.getSelectedItemPosition());
						checkbox_langth_check(value, value,checkBox4_2, 8, isChecked);
					}
				});
		checkBox5_1
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = String.valueOf(spinner5_1
								.getSelectedItemPosition());
						checkbox_langth_check(value, value,checkBox5_1, 9, isChecked);
					}
				});
		checkBox5_2
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = String.valueOf(spinner5_2
								.getSelectedItemPosition());
						checkbox_langth_check(value, value,checkBox5_2, 10, isChecked);
					}
				});
		checkBox6_1
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = String.valueOf(spinner6_1
								.getSelectedItemPosition());
						checkbox_langth_check(value, value,checkBox6_1, 11, isChecked);
					}
				});
		// The keys do not follow row order: checkBox6_2 uses 15, checkBox7_1 uses 19 and
		// checkBox7_2 uses 60, and initCache decodes with the same numbers.
		checkBox6_2
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = String.valueOf(spinner6_2
								.getSelectedItemPosition());
						checkbox_langth_check(value, value,checkBox6_2, 15, isChecked);
					}
				});
		checkBox7_1
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = String.valueOf(spinner7_1
								.getSelectedItemPosition());
						checkbox_langth_check(value, value,checkBox7_1, 19, isChecked);
					}
				});
		checkBox7_2
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = String.valueOf(spinner7_2
								.getSelectedItemPosition());
						checkbox_langth_check(value, value,checkBox7_2, 60, isChecked);
					}
				});
		timeCheck1
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Built exactly as in the s1 spinner listener, so ticking the box and
						// editing the time afterwards produce the same key 16 text.
						String value = workTime1.getText().toString();
						value = value.replaceAll(":", "");
						value = String.valueOf(setting_work_time_s1.getSelectedItemPosition())
								+ value;
						checkbox_langth_check(value, value,timeCheck1, 16, isChecked);
					}
				});
		timeCheck2
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = String.valueOf(setting_work_time_s2
								.getSelectedItemPosition());
						value = value
								+ workTime2_1.getText().toString();
						value = value
								+ workTime2_2.getText().toString();
						value = value.replaceAll(":", "");
						checkbox_langth_check(value, value,timeCheck2, 17, isChecked);
					}
				});
		timeCheck3
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = String.valueOf(setting_work_time_s3
								.getSelectedItemPosition());
						value = value
								+ workTime3_1.getText().toString();
						value = value
								+ workTime3_2.getText().toString();
						value = value.replaceAll(":", "");
						checkbox_langth_check(value, value,timeCheck3, 18, isChecked);
					}
				});
		phoneCheck1
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = phoneEmail1.getText().toString();
						// only one of the three contact entries may be selected
						if (isChecked) {
							if (phoneCheck2.isChecked()
									|| phoneCheck3.isChecked()) {
								// Unticking here re-enters this listener with isChecked false
								// before the return, so the rejected tick also reaches
								// checkbox_langth_check as an untick.
								phoneCheck1.setChecked(false);
								AlertDialog.Builder show = new AlertDialog.Builder(
										CameraSettingActivity6210.this);
								show.setTitle(language.lang()[103])
										.setMessage(language.lang()[107])
										.setNegativeButton(
												language.lang()[3], null)
										.show();
								return;
							}

						}
						// phoneCheck1 uses key 14, phoneCheck2 uses 12 and phoneCheck3 uses 13.
						checkbox_langth_check(value, value,phoneCheck1, 14, isChecked);
					}
				});
		phoneCheck2
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = phoneEmail2.getText().toString();
						if (isChecked) {
							if (phoneCheck1.isChecked()
									|| phoneCheck3.isChecked()) {
								phoneCheck2.setChecked(false);
								AlertDialog.Builder show = new AlertDialog.Builder(
										CameraSettingActivity6210.this);
								show.setTitle(language.lang()[103])
										.setMessage(language.lang()[107])
										.setNegativeButton(
												language.lang()[3], null)
										.show();
								return;
							}

						}
						checkbox_langth_check(value, value,phoneCheck2, 12, isChecked);
					}
				});
		phoneCheck3
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String value = phoneEmail3.getText().toString();
						if (isChecked) {
							if (phoneCheck2.isChecked()
									|| phoneCheck1.isChecked()) {
								phoneCheck3.setChecked(false);
								AlertDialog.Builder show = new AlertDialog.Builder(
										CameraSettingActivity6210.this);
								show.setTitle(language.lang()[103])
										.setMessage(language.lang()[107])
										.setNegativeButton(
												language.lang()[3], null)
										.show();
								return;
							}

						}
						checkbox_langth_check(value, value,phoneCheck3, 13, isChecked);
					}
				});
		((Button) findViewById(R.id.camera_setting_title_send))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Sending needs confirmation; the negative button only closes the dialog,
						// and the map stays as it is.
						AlertDialog.Builder show = new AlertDialog.Builder(
								CameraSettingActivity6210.this);
						show.setTitle(language.lang()[103])
								.setMessage(language.lang()[104] + "! ")
								.setPositiveButton(language.lang()[3],
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// 发送数据
												cache.sms_receipt_time = -1;
												// The cache is written after the send call, so the
												// next visit to this device restores from the
												// entries that were sent.
												SMSControl.send_data_by_5210(
														CameraSettingActivity6210.this,
														send_data_map,m_dev_sim);
												// 重写缓存数据
												cache.set_setting_map(CACHEKEY,
														send_data_map);
											}
										})
								.setNegativeButton(language.lang()[4], null)
								.show();
					}
				});
	}

	/**
	 * Reads the cached map for this device and applies each known key to its box and control. Each
	 * case ticks the box before setting the control, so the box listener counts the entry and the
	 * control's listener, which writes only while ticked, stores the restored value. A non-numeric
	 * value under a numeric key makes Integer.parseInt throw.
	 */
	private void initCache() {
		Map<Integer, String> cache1 = cache.get_setting_map(CACHEKEY);
		// restore the cached settings into the UI
		for (Integer key : cache1.keySet()) {
			switch (key) {
			case 1:
				checkBox1_1.setChecked(true);
				// Cached values of simple rows are spinner positions, so they go straight to
				// setSelection.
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
				// on/off digit followed by four serial characters
				int on_off = Integer
						.parseInt(String.valueOf(cache1.get(key).charAt(0)));
				spinner4_1.setSelection(on_off);

				// Each serial character is mapped back to a spinner position through
				// main.get_key_form_value over seralarr, the same array that fills the four serial
				// spinners.
				int serail = main.get_key_form_value(seralarr,
						String.valueOf(cache1.get(key).charAt(1)));
				serail_s_6_1.setSelection(serail);
				serail = main.get_key_form_value(seralarr,
						String.valueOf(cache1.get(key).charAt(2)));
				serail_s_6_2.setSelection(serail);
				serail = main.get_key_form_value(seralarr,
						String.valueOf(cache1.get(key).charAt(3)));
				serail_s_7_1.setSelection(serail);
				serail = main.get_key_form_value(seralarr,
						String.valueOf(cache1.get(key).charAt(4)));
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
			// Key 12 belongs to phoneCheck2 and key 13 to phoneCheck3, matching the keys their
			// listeners use.
			case 12:
				phoneCheck2.setChecked(true);
				phoneEmail2.setText(cache1.get(key));
				break;
			case 13:
				phoneCheck3.setChecked(true);
				phoneEmail3.setText(cache1.get(key));
				break;
			// If the cache holds more than one contact key, the one applied second trips the
			// one-at-a-time check in its listener. That box is unticked again and the dialog
			// shows, though its text is still set.
			case 14:
				phoneCheck1.setChecked(true);
				phoneEmail1.setText(cache1.get(key));
				break;
			case 15:
				checkBox6_2.setChecked(true);
				spinner6_2.setSelection(Integer.parseInt(cache1.get(key)));
				break;

			case 16:
				timeCheck1.setChecked(true);
				String value = cache1.get(key);
				// Key 16 decodes as one digit for s1, then HHmmss. A colon goes in at index 2 and
				// then at 5 (the buffer is one longer after the first insert), so 083015 becomes
				// 08:30:15.
				int v_s = Integer.parseInt(value.substring(0, 1));
				setting_work_time_s1.setSelection(v_s);
				StringBuffer t_s = new StringBuffer(value.substring(1));
				t_s.insert(2, ":");
				t_s.insert(5, ":");
				workTime1.setText(t_s);
				break;
			case 17:
				timeCheck2.setChecked(true);
				value = cache1.get(key);
				v_s = Integer.parseInt(value.substring(0, 1));
				setting_work_time_s2.setSelection(v_s);
				// Key 17 holds one digit, four start digits and four end digits, e.g. 108301730
				// gives s2 position 1, start 08:30 and end 17:30.
				t_s = new StringBuffer(value.substring(1, 5));
				t_s.insert(2, ":");
				workTime2_1.setText(t_s);
				StringBuffer t_s1 = new StringBuffer(value.substring(5));
				t_s1.insert(2, ":");
				workTime2_2.setText(t_s1);
				break;
			case 18:
				// Decoded in the same way as key 17, into the third range's controls.
				timeCheck3.setChecked(true);
				value = cache1.get(key);
				v_s = Integer.parseInt(value.substring(0, 1));
				setting_work_time_s3.setSelection(v_s);
				t_s = new StringBuffer(value.substring(1, 5));
				t_s.insert(2, ":");
				workTime3_1.setText(t_s);
				StringBuffer t_s2 = new StringBuffer(value.substring(5));
				t_s2.insert(2, ":");
				workTime3_2.setText(t_s2);
				break;
			case 19:
				checkBox7_1.setChecked(true);
				spinner7_1.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 60:
				checkBox7_2.setChecked(true);
				spinner7_2.setSelection(Integer.parseInt(cache1.get(key)));
				break;

			// Keys that no case lists are ignored.
			default:
				break;
			}
		}
	}

	/**
	 * Contact fields, found in onCreate; their text goes under keys 14, 12 and 13 respectively.
	 */
	private EditText phoneEmail1;
	private EditText phoneEmail2;
	private EditText phoneEmail3;

	/**
	 * Display lists for the spinners, filled by initData before initUI builds adapters over them.
	 */
	private List<String> options1_1 = new ArrayList<String>();
	private List<String> options1_2 = new ArrayList<String>();
	private List<String> options2_1 = new ArrayList<String>();
	private List<String> options2_2 = new ArrayList<String>();
	private List<String> options3_1 = new ArrayList<String>();
	private List<String> options3_2 = new ArrayList<String>();
	private List<String> options4_1 = new ArrayList<String>();
	private List<String> options4_2 = new ArrayList<String>();
	private List<String> options5_1 = new ArrayList<String>();
	private List<String> options5_2 = new ArrayList<String>();
	private List<String> options6_1 = new ArrayList<String>();
	private List<String> options6_2 = new ArrayList<String>();
	private List<String> options7_1 = new ArrayList<String>();
	private List<String> options7_2 = new ArrayList<String>();

	/**
	 * Four copies of the seralarr characters, one list per serial spinner.
	 */
	private List<String> serail_l_6_1 = new ArrayList<String>();
	private List<String> serail_l_6_2 = new ArrayList<String>();
	private List<String> serail_l_7_1 = new ArrayList<String>();
	private List<String> serail_l_7_2 = new ArrayList<String>();
	/**
	 * Order matters: a character's index here is the position the serial spinners show it at, and
	 * initCache maps cached characters back through this array.
	 */
	private String[] seralarr = new String[] { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	/**
	 * Fills every option list. Most entries send positions in these lists, so inserting or
	 * reordering items changes the meaning of cached and sent values.
	 */
	private void initData() {

		options1_1.add(language.lang()[45]);
		options1_1.add(language.lang()[46]);
		options1_1.add(language.lang()[47]);

		options1_2.add("12MP");
		options1_2.add("5MP");
		options1_2.add("2MP");

		options2_1.add("1080p");
		options2_1.add("720p");
		options2_1.add("VGA");

		options2_2.add("01 " + language.lang()[48]);
		options2_2.add("02 " + language.lang()[48]);
		options2_2.add("03 " + language.lang()[48]);
		// 60 entries, 1s to 60s, so position p shows p+1 seconds.
		for (int i = 1; i < 61; i++) {
			options3_1.add(String.valueOf(i) + "s");
		}

		// 120 entries: positions 0-59 are 0s to 59s and positions 60-119 are 1min to 60min.
		for (int i = 0; i < 60; i++) {
			options3_2.add(String.valueOf(i) + "s");
		}
		for (int i = 1; i < 61; i++) {
			options3_2.add(String.valueOf(i) + "min");
		}

		options4_1.add(language.lang()[49]);
		options4_1.add(language.lang()[50]);

		options4_2.add(language.lang()[51]);
		options4_2.add(language.lang()[52]);
		options4_2.add(language.lang()[53]);
		options4_2.add(language.lang()[49]);

		options5_1.add(language.lang()[49]);
		options5_1.add(language.lang()[50]);

		options5_2.add(language.lang()[49]);
		options5_2.add(language.lang()[50]);

		options6_1.add(language.lang()[49]);
		options6_1.add("VGA");
		options6_1.add("SMS");

		options6_2.add(language.lang()[54]);
		// 100 entries: a label at position 0, then 1 to 99, so from 1 up the position equals the
		// shown number.
		for (int i = 1; i < 100; i++) {
			options6_2.add(String.valueOf(i));
		}

		// 26 entries: 10min at position 0, 1h to 24h at positions 1-24, then a label at 25.
		options7_1.add("10min");
		for (int i = 1; i < 25; i++) {
			options7_1.add(String.valueOf(i) + "h");
		}
		options7_1.add(language.lang()[49]);

		options7_2.add(language.lang()[49]);
		options7_2.add(language.lang()[50]);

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

	private ArrayAdapter<String> adapter1_1;
	private Spinner spinner1_1;
	private Spinner spinner1_2;
	private ArrayAdapter<String> adapter1_2;
	private Spinner spinner2_1;
	private ArrayAdapter<String> adapter2_1;
	private Spinner spinner2_2;
	private ArrayAdapter<String> adapter2_2;
	private Spinner spinner3_1;
	private ArrayAdapter<String> adapter3_1;
	private Spinner spinner3_2;
	private ArrayAdapter<String> adapter3_2;
	private Spinner spinner4_1;
	private ArrayAdapter<String> adapter4_1;
	private Spinner spinner4_2;
	private ArrayAdapter<String> adapter4_2;

	private ArrayAdapter<String> adapter5_1;

	private ArrayAdapter<String> adapter5_2;

	private Spinner spinner6_1;

	private ArrayAdapter<String> adapter6_1;

	private Spinner spinner6_2;

	private ArrayAdapter<String> adapter6_2;

	private ArrayAdapter<String> adapter7_1;

	private Spinner spinner7_1;

	private ArrayAdapter<String> adapter7_2;

	private Spinner spinner7_2;

	/**
	 * Spinners for the four serial characters that follow the on/off digit in key 7.
	 */
	private Spinner serail_s_6_1;
	private Spinner serail_s_6_2;
	private Spinner serail_s_7_1;
	private Spinner serail_s_7_2;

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

	private CheckBox checkBox6_1;

	private CheckBox checkBox6_2;

	private CheckBox checkBox7_1;

	private CheckBox checkBox7_2;

	/**
	 * Boxes enabling the three working-time entries, keys 16 to 18.
	 */
	private CheckBox timeCheck1;
	private CheckBox timeCheck2;
	private CheckBox timeCheck3;

	private CheckBox phoneCheck3;

	private CheckBox phoneCheck2;

	private CheckBox phoneCheck1;
	/**
	 * Two-entry on/off spinners of the three working times; their position is the first digit of
	 * keys 16 to 18.
	 */
	private Spinner setting_work_time_s1;
	private Spinner setting_work_time_s2;
	private Spinner setting_work_time_s3;

	/**
	 * Binds every spinner to its list with the platform's simple item layouts. It then adds change
	 * listeners that rewrite the map entry while the matching box is ticked, plus the text
	 * watchers for the contact fields.
	 */
	private void initUI() {
		spinner1_1 = (Spinner) findViewById(R.id.setting_work_foo1_1);
		adapter1_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options1_1);
		adapter1_1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1_1.setAdapter(adapter1_1);
		spinner1_2 = (Spinner) findViewById(R.id.setting_work_foo1_2);
		adapter1_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options1_2);
		adapter1_2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1_2.setAdapter(adapter1_2);

		spinner2_1 = (Spinner) findViewById(R.id.setting_work_foo2_1);
		adapter2_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options2_1);
		adapter2_1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2_1.setAdapter(adapter2_1);
		spinner2_2 = (Spinner) findViewById(R.id.setting_work_foo2_2);
		adapter2_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options2_2);
		adapter2_2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2_2.setAdapter(adapter2_2);

		spinner3_1 = (Spinner) findViewById(R.id.setting_work_foo3_1);
		adapter3_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options3_1);
		adapter3_1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner3_1.setAdapter(adapter3_1);
		spinner3_2 = (Spinner) findViewById(R.id.setting_work_foo3_2);
		adapter3_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options3_2);
		adapter3_2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner3_2.setAdapter(adapter3_2);

		spinner4_1 = (Spinner) findViewById(R.id.setting_work_foo4_1);
		adapter4_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options4_1);
		adapter4_1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner4_1.setAdapter(adapter4_1);
		spinner4_2 = (Spinner) findViewById(R.id.setting_work_foo4_2);
		adapter4_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options4_2);
		adapter4_2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner4_2.setAdapter(adapter4_2);

		spinner5_1 = (Spinner) findViewById(R.id.setting_work_foo5_1);
		adapter5_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options5_1);
		adapter5_1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner5_1.setAdapter(adapter5_1);
		spinner5_2 = (Spinner) findViewById(R.id.setting_work_foo5_2);
		adapter5_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options5_2);
		adapter5_2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner5_2.setAdapter(adapter5_2);

		spinner6_1 = (Spinner) findViewById(R.id.setting_work_foo6_1);
		adapter6_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options6_1);
		adapter6_1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner6_1.setAdapter(adapter6_1);
		spinner6_2 = (Spinner) findViewById(R.id.setting_work_foo6_2);
		adapter6_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options6_2);
		adapter6_2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner6_2.setAdapter(adapter6_2);

		spinner7_1 = (Spinner) findViewById(R.id.setting_work_foo7_1);
		adapter7_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options7_1);
		adapter7_1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner7_1.setAdapter(adapter7_1);
		spinner7_2 = (Spinner) findViewById(R.id.setting_work_foo7_2);
		adapter7_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options7_2);
		adapter7_2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner7_2.setAdapter(adapter7_2);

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

		// The working-time spinners get two-entry arrays built here instead of lists from
		// initData.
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

		// Simple rows store only the new position and leave the count alone; every position in
		// their lists is a single digit, so the length never changes.
		spinner1_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (checkBox1_1.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(1, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinner1_2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (checkBox1_2.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(2, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinner2_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (checkBox2_1.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(3, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinner2_2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (checkBox2_2.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(4, value);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinner3_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			// oldlen is the counted length of the current selection; 2 matches the default
			// position 9, which is counted as 10.
			private int oldlen = 2;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (checkBox3_1.isChecked()) {
					String value = String.valueOf(pos);
					String value2 = String.valueOf(pos+1);
					send_data_map.put(5, value);
					// Only the change in counted length is applied, e.g. going from position 9
					// (counted 10) to 0 (counted 1) lowers the count by one.
					send_data_number += value2.length() - oldlen;
					oldlen = value2.length();
					// Worked case: the count is 60 and position 0 is selected (oldlen 1). Choosing
					// position 9 adds 1, giving 61, so the warning shows. The selection and entry
					// go back to 0, and the count drops by 1 back to 60.
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						// If the spinner then reports position 0, its counted length 1 equals
						// oldlen, so that call leaves the count unchanged.
						spinner3_1.setSelection(0);
						send_data_map.put(5, "0");
						send_data_number += 1 - oldlen;
						oldlen = 1;
					}
				} else {
					// While unticked the count is untouched, but oldlen follows the selection so a
					// later tick starts from the right length.
					oldlen = String.valueOf(pos+1).length();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinner3_2.setOnItemSelectedListener(new OnItemSelectedListener() {
			// 2 is the length of 1m, the text counted for the default selection 60.
			private int oldlen = 2;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (checkBox3_2.isChecked()) {
					String value = String.valueOf(pos);
					String str = spinner3_2.getSelectedItem().toString()
							.replaceAll("min", "m");
					send_data_map.put(6, value);
					// Counted lengths here are 2 for labels such as 0s or 1m and 3 for labels such
					// as 45s or 60m.
					send_data_number += str.length() - oldlen;
					oldlen = str.length();
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						spinner3_2.setSelection(0);
						send_data_map.put(6, "0");
						send_data_number += 1 - oldlen;
						oldlen = 1;
					}
				} else {
					String str = spinner3_2.getSelectedItem().toString()
							.replaceAll("min", "m");
					oldlen = str.length();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Key 7 is rebuilt from all five controls whenever any of them changes, here and in the
		// four serial listeners below.
		spinner4_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (checkBox4_1.isChecked()) {
					String value = String.valueOf(pos);
					String str = value + serail_s_6_1.getSelectedItem().toString()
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
		spinner4_2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (checkBox4_2.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(8, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinner5_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (checkBox5_1.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(9, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinner5_2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (checkBox5_2.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(10, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinner6_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (checkBox6_1.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(11, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinner6_2.setOnItemSelectedListener(new OnItemSelectedListener() {
			// 1 matches the default position 0.
			private int oldlen = 1;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (checkBox6_2.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(15, value);
					// The counted text is the position itself, e.g. position 42 counts 2
					// characters.
					send_data_number += value.length() - oldlen;
					oldlen = value.length();
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						spinner6_2.setSelection(0);
						send_data_map.put(15, "0");
						send_data_number += 1 - oldlen;
						oldlen = 1;
					}
				} else {
					oldlen = String.valueOf(pos).length();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinner7_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			// 1 matches the default position 0; positions run from 0 to 25, so the counted length
			// is 1 or 2.
			private int oldlen = 1;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (checkBox7_1.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(19, value);
					send_data_number += value.length() - oldlen;
					oldlen = value.length();
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						spinner7_1.setSelection(0);
						send_data_map.put(19, "0");
						send_data_number += 1 - oldlen;
						oldlen = 1;
					}
				} else {
					oldlen = String.valueOf(pos).length();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Only the position is stored under key 60; both positions are one digit, so the count is
		// not touched.
		spinner7_2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (checkBox7_2.isChecked()) {
					String value = String.valueOf(pos);
					String str = String.valueOf(pos + 1);
					send_data_map.put(60, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// A change to any serial character rebuilds the five-character key 7 entry from the
		// current state of all five spinners.
		serail_s_6_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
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
		serail_s_6_2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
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
		serail_s_7_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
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
		serail_s_7_2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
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

		// old tracks the length last counted for this field, so each edit adds only the
		// difference, e.g. old 8 plus a ninth typed character adds 1.
		phoneEmail1.addTextChangedListener(new TextWatcher() {
			int old = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (phoneCheck1.isChecked()) {
					String value = phoneEmail1.getText().toString();
					send_data_number += value.length() - old;
					send_data_map.put(14, value);
					old = send_data_map.get(14).length();
					// On overflow the field and the entry are emptied, and the count gives back
					// the entry's length.
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						phoneEmail1.setText("");
						send_data_map.put(14, "");
						send_data_number += 0 - old;
						old = 0;
					}
				} else {
					// While unticked the count is untouched; old follows the text so a later tick
					// starts from its current length.
					old = phoneEmail1.getText().toString().length();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Same logic as the phoneEmail1 watcher, for key 12 under phoneCheck2.
		phoneEmail2.addTextChangedListener(new TextWatcher() {
			int old = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (phoneCheck2.isChecked()) {
					String value = phoneEmail2.getText().toString();
					send_data_number += value.length() - old;
					send_data_map.put(12, value);
					old = send_data_map.get(12).length();
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						phoneEmail2.setText("");
						send_data_map.put(12, "");
						send_data_number += 0 - old;
						old = 0;
					}
				} else {
					old = phoneEmail2.getText().toString().length();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Same logic for key 13 under phoneCheck3.
		phoneEmail3.addTextChangedListener(new TextWatcher() {
			int old = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (phoneCheck3.isChecked()) {
					String value = phoneEmail3.getText().toString();
					send_data_number += value.length() - old;
					send_data_map.put(13, value);
					old = send_data_map.get(13).length();
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						phoneEmail3.setText("");
						send_data_map.put(13, "");
						send_data_number += 0 - old;
						old = 0;
					}
				} else {
					old = phoneEmail3.getText().toString().length();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	// hour/minute dialog for the working time ranges
	private void InitDlgSetTimeHMSDlg() {
		inflater = getLayoutInflater();
		set_time_hms_dlg = inflater.inflate(R.layout.set_time_hms_dlg, null);
		set_time_hms_dlg_d = new AlertDialog.Builder(this)
				.setTitle(language.lang()[40]).setView(set_time_hms_dlg)
				.create();
		((Button) set_time_hms_dlg.findViewById(R.id.work_time_dlg_ok))
				.setText(language.lang()[41]);
		((Button) set_time_hms_dlg.findViewById(R.id.work_time_dlg_cancle))
				.setText(language.lang()[42]);
		set_time_hms_dlg_t = (TimePicker) set_time_hms_dlg
				.findViewById(R.id.work_time_picker);
		// The 24-hour view keeps getCurrentHour in 0-23, matching the two-digit HH written to the
		// fields.
		set_time_hms_dlg_t.setIs24HourView(true);
		// Blocking descendant focus keeps the picker's inner text fields from taking focus, so
		// values change through the picker controls.
		set_time_hms_dlg_t
				.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

		// Cancel closes the dialog without touching the field or the map.
		set_time_hms_dlg.findViewById(R.id.work_time_dlg_cancle)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 关闭对话框
						set_time_hms_dlg_d.dismiss();
					}
				});
		set_time_hms_dlg.findViewById(R.id.work_time_dlg_ok)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Builds HH:mm with two-digit padding, e.g. hour 7 and minute 5 give
						// 07:05; this is the form the range entries expect once colons are
						// stripped.
						String value = "";
						value = value
								+ new DecimalFormat("00")
										.format(set_time_hms_dlg_t
												.getCurrentHour());
						value = value + ":";
						value = value
								+ new DecimalFormat("00")
										.format(set_time_hms_dlg_t
												.getCurrentMinute());
						// The new time is written to the field first, so the rebuild below reads
						// it back from the field.
						workTimeTarget.setText(value);
						// ewb_type 1 or 2 means a field of the second range (key 17), 3 or 4 the
						// third range (key 18), each only while its box is ticked.
						if ((1 == ewb_type || 2 == ewb_type) && timeCheck2.isChecked()) {
							String v = String.valueOf(setting_work_time_s2
									.getSelectedItemPosition());
							v = v
									+ workTime2_1.getText().toString();
							v = v
									+ workTime2_2.getText().toString();
							v = v.replaceAll(":", "");
							send_data_map.put(17, v);
						} else if ((3 == ewb_type || 4 == ewb_type) && timeCheck3.isChecked()) {
							String v = String.valueOf(setting_work_time_s3
									.getSelectedItemPosition());
							v = v
									+ workTime3_1.getText().toString();
							v = v
									+ workTime3_2.getText().toString();
							v = v.replaceAll(":", "");
							send_data_map.put(18, v);
						}
						set_time_hms_dlg_d.dismiss();
					}
				});
	}

	/**
	 * Creates the dialog that sets workTime1 from three number pickers and handles its OK and
	 * cancel buttons.
	 */
	private void OnClickHmsTimeLapseDlg() {
		ift_picker = getLayoutInflater();
		// This inflation relies on inflater already being set, so InitDlgSetTimeHMSDlg must run
		// before this method.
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
		// Each range is set before its value, because NumberPicker clamps setValue to the current
		// minimum and maximum.
		mNumberPickerHour.setMaxValue(23);
		mNumberPickerHour.setMinValue(0);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH");
		String date = sDateFormat.format(new java.util.Date());
		mNumberPickerHour.setValue(Integer.parseInt(date));
		mNumberPickerMin.setMaxValue(59);
		mNumberPickerMin.setMinValue(0);
		sDateFormat = new SimpleDateFormat("mm");
		date = sDateFormat.format(new java.util.Date());
		mNumberPickerMin.setValue(Integer.parseInt(date));
		mNumberPickerSec.setMaxValue(59);
		mNumberPickerSec.setMinValue(0);
		sDateFormat = new SimpleDateFormat("ss");
		date = sDateFormat.format(new java.util.Date());
		mNumberPickerSec.setValue(Integer.parseInt(date));
		set_time_picker.findViewById(R.id.work_time_dlg_cancle)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						set_time_picker_d.dismiss();
					}
				});

		set_time_picker.findViewById(R.id.work_time_dlg_ok)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Builds HH:mm:ss, e.g. 9, 4 and 30 give 09:04:30, the same form workTime1
						// starts with and initCache restores.
						String str = "";
						str = str
								+ new DecimalFormat("00")
										.format(mNumberPickerHour.getValue());
						str = str + ":";
						str = str
								+ new DecimalFormat("00")
										.format(mNumberPickerMin.getValue());
						str = str + ":";
						str = str
								+ new DecimalFormat("00")
										.format(mNumberPickerSec.getValue());
						workTime1.setText(str);
						// The entry is rewritten only while timeCheck1 is ticked, with the same
						// encoding as its check listener.
						if (timeCheck1.isChecked()) {
							String value = workTime1.getText().toString()
									.replaceAll(":", "");
							value = String.valueOf(setting_work_time_s1.getSelectedItemPosition())
									+ value;
							send_data_map.put(16, value);
						}
						set_time_picker_d.dismiss();
					}
				});
	}
}
