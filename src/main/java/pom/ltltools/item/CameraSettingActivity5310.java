/*
 * Activity screen that lets the user choose camera options for one device, gather the ticked ones
 * into a keyed map and send that map by SMS to the device's SIM number. Each option is a checkbox
 * paired with a spinner, text field or time field. Ticking the box passes the control's current
 * value to checkbox_langth_check under a fixed integer slot, and later changes to the control
 * rewrite that slot only while the box stays ticked. send_data_number keeps a running character
 * count of the pending command, and several listeners warn and reset their value once it passes
 * MAX_SEND_COUNT. onCreate builds lists, adapters, listeners and two time dialogs in a fixed
 * order, then restores the map last sent for this device from the shared cache; the send button
 * confirms, hands the map to SMSControl and stores it back in that cache.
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

@SuppressLint("NewApi")
public class CameraSettingActivity5310 extends Activity {

	/**
	 * Option checkboxes: ck_N_1 and ck_N_2 pair with spinners s_N_1 and s_N_2, ck_t_1 to ck_t_3
	 * with the three time periods, and ck_p_1 to ck_p_3 with the text fields epe1 to epe3. Each
	 * one's listener hands its slot number and new state to checkbox_langth_check.
	 */
	private CheckBox ck_1_1, ck_1_2, ck_2_1, ck_2_2, ck_3_1, ck_3_2, ck_4_1,
			ck_4_2, ck_5_1, ck_5_2, ck_6_1, ck_6_2, ck_7_1, ck_7_2, ck_t_1,
			ck_t_2, ck_t_3, ck_p_1, ck_p_2, ck_p_3;
	/**
	 * Value spinners for the option rows, filled in initUI from the l_ list with the same suffix;
	 * for these the selected position, not the item text, is what goes into send_data_map.
	 */
	private Spinner s_1_1, s_1_2, s_2_1, s_2_2, s_3_1, s_3_2, s_4_1, s_4_2,
			s_5_1, s_5_2, s_6_1, s_6_2, s_7_1, s_7_2; 
	/**
	 * Four character pickers whose items are the entries of seralarr in order; their texts are
	 * appended after s_4_1's position to form slot 7.
	 */
	private Spinner serail_s_6_1, serail_s_6_2, serail_s_7_1, serail_s_7_2; // 自己制作的序列号
	/**
	 * Adapters wrap the lists built in initData, so initData has to run before initUI creates
	 * them.
	 */
	private ArrayAdapter<String> a_1_1, a_1_2, a_2_1, a_2_2, a_3_1, a_3_2,
			a_4_1, a_4_2, a_5_1, a_5_2, a_6_1, a_6_2, a_7_1, a_7_2;
	private ArrayAdapter<String> serail_a_6_1, serail_a_6_2, serail_a_7_1, serail_a_7_2;
	/**
	 * Switch spinners for time periods 1 to 3, each offering the texts lang[49] and lang[50]; the
	 * chosen position becomes the first digit of slots 16, 17 and 18.
	 */
	private Spinner setting_work_time_s1, setting_work_time_s2,
			setting_work_time_s3;

	/**
	 * epe1, epe2 and epe3 hold free text for slots 14, 12 and 13; ewb1 holds period 1's HH:mm:ss
	 * time.
	 */
	private EditText epe1, epe2, epe3, ewb1;

	/**
	 * Filled from the launching Intent; the SIM is the SMS destination and, together with the id,
	 * forms CACHEKEY.
	 */
	private int m_dev_id = 0;
	private String m_dev_sim = "";

	/**
	 * The same limit is checked by the spinner and text listeners in initUI and passed to
	 * main.checkbox_langth_check.
	 */
	private int MAX_SEND_COUNT = 60; // 超出总长度要告警
	private String CACHEKEY = ""; // 缓存键
	/**
	 * Pending command as slot number to string value. Slots are fixed per option: 1 to 11 for the
	 * bar spinners, 12, 13 and 14 for epe2, epe3 and epe1, 15 for s_6_2, 16 to 18 for the periods,
	 * 19 for s_7_1 and 60 for s_7_2. initCache's switch decodes the same numbers, so a slot
	 * changed in one place must change in the other.
	 */
	private Map<Integer, String> send_data_map = new HashMap<Integer, String>();
	/**
	 * Count the running length starts from before any option is ticked; it is also handed to the
	 * checkbox helper.
	 */
	private int MINSENDDATANUMBER = 5;
	/**
	 * Running character count of the pending command. checkbox_langth_check replaces it with the
	 * helper's result, while the spinner and text listeners add the change in length of their own
	 * entry, e.g. typing a third character into epe1 while ck_p_1 is ticked adds 1.
	 */
	private int send_data_number = MINSENDDATANUMBER;

	/**
	 * Item texts for each spinner, filled by initData; an index into a list equals the spinner
	 * position stored in send_data_map.
	 */
	private List<String> l_1_1 = new ArrayList<String>();
	private List<String> l_1_2 = new ArrayList<String>();
	private List<String> l_2_1 = new ArrayList<String>();
	private List<String> l_2_2 = new ArrayList<String>();
	private List<String> l_3_1 = new ArrayList<String>();
	private List<String> l_3_2 = new ArrayList<String>();
	private List<String> l_4_1 = new ArrayList<String>();
	private List<String> l_4_2 = new ArrayList<String>();
	private List<String> l_5_1 = new ArrayList<String>();
	private List<String> l_5_2 = new ArrayList<String>();
	private List<String> l_6_1 = new ArrayList<String>();
	private List<String> l_6_2 = new ArrayList<String>();
	private List<String> l_7_1 = new ArrayList<String>();
	private List<String> l_7_2 = new ArrayList<String>();
	/**
	 * Each serial list ends up holding all 36 characters of seralarr, so position i shows
	 * seralarr[i].
	 */
	private List<String> serail_l_6_1 = new ArrayList<String>();
	private List<String> serail_l_6_2 = new ArrayList<String>();
	private List<String> serail_l_7_1 = new ArrayList<String>();
	private List<String> serail_l_7_2 = new ArrayList<String>();

	private LayoutInflater inflater;
	/**
	 * HH:mm dialog with a 24-hour TimePicker, built once in InitDlgSetTimeHMSDlg and reused by the
	 * four period 2 and 3 time fields.
	 */
	private View set_time_hms_dlg;
	private AlertDialog set_time_hms_dlg_d;
	private TimePicker set_time_hms_dlg_t;

	/**
	 * HH:mm:ss dialog with three NumberPickers for period 1, built in OnClickHmsTimeLapseDlg.
	 */
	private LayoutInflater ift_picker;
	private View set_time_picker;
	private AlertDialog set_time_picker_d;

	/**
	 * Hour, minute and second pickers of the period 1 dialog; ewb1's click listener resets them
	 * before each showing.
	 */
	private NumberPicker mNumberPickerHour, mNumberPickerMin, mNumberPickerSec;
	/**
	 * Set together with ewbx by the period field click listeners just before the shared dialog
	 * opens; the dialog's OK handler reads both.
	 */
	private int ewb_type;
	/**
	 * Field that receives the TimePicker result, pointing at whichever of ewb2_1, ewb2_2, ewb3_1
	 * or ewb3_2 was last clicked.
	 */
	private EditText ewbx;

	/**
	 * Start and end times in HH:mm for periods 2 and 3.
	 */
	private EditText ewb2_1, ewb2_2, ewb3_1, ewb3_2;
	/**
	 * Characters offered by the four serial spinners; initCache maps a stored character back to a
	 * spinner position through this array.
	 */
	private String[] seralarr = new String[] { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to be requested before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 接收设备ID和SIM卡号
		Intent intent = getIntent();
		// A missing ItemId gives 0; a missing ItemSim gives null, which the concatenation below
		// turns into the text "null".
		m_dev_id = intent.getIntExtra("ItemId", 0);
		m_dev_sim = intent.getStringExtra("ItemSim");
		// Key for this device's last sent map, e.g. id 12 with SIM "555" gives "12555".
		CACHEKEY = String.valueOf(m_dev_id) + m_dev_sim;
		setContentView(R.layout.camera_setting_5310);

		((TextView) findViewById(R.id.camera_setting_title_content))
				.setText(language.lang()[15]); // 摄像头设置
		((TextView) findViewById(R.id.camera_setting_title_send))
				.setText(language.lang()[16]); // 下发
		((TextView) findViewById(R.id.setting_work_time_s2_t_switch))
				.setText(language.lang()[102]); // 选择开关
		((TextView) findViewById(R.id.setting_work_time_s3_t_switch))
				.setText(language.lang()[102]); // 选择开关
		((TextView) findViewById(R.id.serial1_bar_switch))
				.setText(language.lang()[102]); // 选择开关
		((TextView) findViewById(R.id.setting_work_time_s2_t_start))
				.setText(language.lang()[43]);
		((TextView) findViewById(R.id.setting_work_time_s3_t_start))
				.setText(language.lang()[43]);
		((TextView) findViewById(R.id.setting_work_time_s2_t_end))
				.setText(language.lang()[44]);
		((TextView) findViewById(R.id.setting_work_time_s3_t_end))
				.setText(language.lang()[44]);
		ewb1 = (EditText) findViewById(R.id.setting_work_time_ed1);
		// HH is the 24-hour field, so ewb1 starts at the current clock time such as "14:05:09".
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
		String date = sDateFormat.format(new java.util.Date());
		ewb1.setText(date);
		ewb2_1 = (EditText) findViewById(R.id.setting_work_time_ed2_1);
		ewb2_2 = (EditText) findViewById(R.id.setting_work_time_ed2_2);
		ewb3_1 = (EditText) findViewById(R.id.setting_work_time_ed3_1);
		ewb3_2 = (EditText) findViewById(R.id.setting_work_time_ed3_2);
		epe1 = (EditText) findViewById(R.id.setting_phone_email_foo1); // 电话号码
		epe2 = (EditText) findViewById(R.id.setting_phone_email_foo2); // Email
		epe3 = (EditText) findViewById(R.id.setting_phone_email_foo3);

		// Order matters: initLang binds the checkboxes, initData fills the lists that initUI hands
		// to adapters, initDefaultUi sets positions the adapters must already hold, and initCache
		// runs after the defaults so cached values replace them.
		initLang(); // 初始化语言信息
		initData(); // 初始化原始数据
		initUI(); // 初始化ui
		InitDlgSetTimeHMSDlg(); // 初始化时间选择对话框
		initDefaultUi(); // 初始化默认值
		initCache(); // 初始化缓存值

		// The ewb1 listener uses the NumberPickers only when clicked, after OnClickHmsTimeLapseDlg
		// has created them; that method inflates with the inflater field InitDlgSetTimeHMSDlg
		// assigned, so it must follow it.
		onClickEditSetTime();
		OnClickHmsTimeLapseDlg();

		// The back button and the title text both close the screen; nothing is cached on this
		// path, since only the send confirmation stores the map.
		Button backBtn = (Button) findViewById(R.id.camera_setting_title_back);
		((TextView) findViewById(R.id.camera_setting_title_content))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Wires the time fields and the three period switches. Each listener rebuilds its period's
	 * entry from the current switch position and field texts and writes it only while that
	 * period's box is ticked, so unticked periods stay out of send_data_map. They leave
	 * send_data_number alone, as the entry's length does not change with the values.
	 */
	private void onClickEditSetTime() {
		ewb1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before showing, the pickers are set from the current clock rather than from what
				// ewb1 shows.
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
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// Slot 16 is switch position followed by HHmmss, e.g. position 1 and
						// "08:30:15" give "1083015".
						if (ck_t_1.isChecked()) {
							String value = ewb1.getText().toString()
									.replaceAll(":", "");
							value = String.valueOf(
									setting_work_time_s1.getSelectedItemPosition())
									+ value;
							send_data_map.put(16, value);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		ewb2_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records the target field and its period so the shared dialog's OK handler knows
				// where to write and which slot to rebuild.
				ewbx = ewb2_1;
				ewb_type = 1;
				set_time_hms_dlg_d.show();
			}
		});

		ewb2_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ewbx = ewb2_2;
				ewb_type = 2;
				set_time_hms_dlg_d.show();
			}
		});

		setting_work_time_s2
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						if (ck_t_2.isChecked()) {
							// Slot 17 joins switch position, start HHmm and end HHmm, e.g. 0,
							// "08:00" and "17:30" give "008001730".
							String value = String.valueOf(
									setting_work_time_s2.getSelectedItemPosition());
							value += ewb2_1.getText().toString();
							value += ewb2_2.getText().toString();
							value = value.replaceAll(":", "");
							send_data_map.put(17, value);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		ewb3_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ewbx = ewb3_1;
				ewb_type = 3;
				set_time_hms_dlg_d.show();
			}
		});

		ewb3_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ewbx = ewb3_2;
				ewb_type = 4;
				set_time_hms_dlg_d.show();
			}
		});

		setting_work_time_s3
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						if (ck_t_3.isChecked()) {
							String value = String.valueOf(
									setting_work_time_s3.getSelectedItemPosition());
							value += ewb3_1.getText().toString();
							value += ewb3_2.getText().toString();
							value = value.replaceAll(":", "");
							// Slot 18 uses the same layout as slot 17, from period 3's fields.
							send_data_map.put(18, value);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

	}

	// 消息提醒
	private void showJingGao() {
		// Warning with a single button that only closes it; callers do any reset of values
		// themselves.
		new AlertDialog.Builder(CameraSettingActivity5310.this)
				.setTitle(language.lang()[17])
				// 警告
				.setMessage(language.lang()[18])
				// 命令太长
				.setPositiveButton(language.lang()[19], null) // 确定
				.show();
	}

	// 初始化默认值
	private void initDefaultUi() {
		// Positions index the lists from initData: s_3_1 position 9 is "10s" and s_3_2 position 60
		// is "1min", the first minute entry after the sixty seconds entries.
		s_1_1.setSelection(0);
		s_5_1.setSelection(1);
		s_5_2.setSelection(1);
		s_4_2.setSelection(1);
		s_3_1.setSelection(9);
		s_3_2.setSelection(60);
		s_4_1.setSelection(0);
		s_6_1.setSelection(1);
		setting_work_time_s2.setSelection(0);
		setting_work_time_s3.setSelection(0);
	}

	// 检查输入的数据，然后放入对应的发送位置
	private void checkbox_langth_check(String value_langth, String value_str,
			CheckBox ck, int index, boolean isChecked) {
		// The helper receives the map, the running count, both limits, the text whose length is
		// counted, the value to store, the checkbox, the slot and the new state, and returns the
		// new count.
		int retLen = main.checkbox_langth_check(send_data_map,
				send_data_number, MINSENDDATANUMBER, MAX_SEND_COUNT,
				value_langth, value_str, ck, index, isChecked);
		// An unchanged count is read as a refusal, so the warning appears whenever the helper
		// hands back the count it was given.
		if (send_data_number == retLen) {
			showJingGao();
		}

		send_data_number = retLen;
	}

	/**
	 * Binds and labels every checkbox from the language table, then attaches their listeners and
	 * the send button's. Each checkbox listener reads its control's value at the moment of the
	 * tick and passes it, with the option's fixed slot, to checkbox_langth_check.
	 */
	private void initLang() {
		// bar1
		ck_1_1 = (CheckBox) findViewById(R.id.setting_work_bar1_1);
		ck_1_1.setText(language.lang()[20]);
		ck_1_2 = (CheckBox) findViewById(R.id.setting_work_bar1_2);
		ck_1_2.setText(language.lang()[21]);

		// bar2
		ck_2_1 = (CheckBox) findViewById(R.id.setting_work_bar2_1);
		ck_2_1.setText(language.lang()[22]);
		ck_2_2 = (CheckBox) findViewById(R.id.setting_work_bar2_2);
		ck_2_2.setText(language.lang()[23]);

		// bar3
		ck_3_1 = (CheckBox) findViewById(R.id.setting_work_bar3_1);
		ck_3_1.setText(language.lang()[24]);
		ck_3_2 = (CheckBox) findViewById(R.id.setting_work_bar3_2);
		ck_3_2.setText(language.lang()[25]);

		// bar4
		ck_4_1 = (CheckBox) findViewById(R.id.setting_work_bar4_1);
		ck_4_1.setText(language.lang()[26]);
		ck_4_2 = (CheckBox) findViewById(R.id.setting_work_bar4_2);
		ck_4_2.setText(language.lang()[27]);

		// bar5
		ck_5_1 = (CheckBox) findViewById(R.id.setting_work_bar5_1);
		ck_5_1.setText(language.lang()[28]);
		ck_5_2 = (CheckBox) findViewById(R.id.setting_work_bar5_2);
		ck_5_2.setText(language.lang()[29]);

		// bar6
		ck_6_1 = (CheckBox) findViewById(R.id.setting_work_bar6_1);
		ck_6_1.setText(language.lang()[30]);
		ck_6_2 = (CheckBox) findViewById(R.id.setting_work_bar6_2);
		ck_6_2.setText(language.lang()[31]);

		// bar7
		ck_7_1 = (CheckBox) findViewById(R.id.setting_work_bar7_1);
		ck_7_1.setText(language.lang()[32]);
		ck_7_2 = (CheckBox) findViewById(R.id.setting_work_bar7_2);
		ck_7_2.setText(language.lang()[33]);

		// 时间段
		ck_t_1 = (CheckBox) findViewById(R.id.setting_work_time_title1); // 时间段1
		ck_t_1.setText(language.lang()[34]);
		ck_t_2 = (CheckBox) findViewById(R.id.setting_work_time_title2); // 时间段2
		ck_t_2.setText(language.lang()[35]);
		ck_t_3 = (CheckBox) findViewById(R.id.setting_work_time_title3); // 时间段3
		ck_t_3.setText(language.lang()[36]);

		// 电话/邮箱
		ck_p_1 = (CheckBox) findViewById(R.id.setting_phone_email_bar1);
		ck_p_1.setText(language.lang()[37]);
		ck_p_2 = (CheckBox) findViewById(R.id.setting_phone_email_bar2);
		ck_p_2.setText(language.lang()[38]);
		ck_p_3 = (CheckBox) findViewById(R.id.setting_phone_email_bar3);
		ck_p_3.setText(language.lang()[39]);

		// bar 1
		ck_1_1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Spinner options pass their position as both value and length text, e.g. the
				// third item gives "2".
				String value = String.valueOf(s_1_1.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_1_1, 1, isChecked);
			}
		});
		ck_1_2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String value = String.valueOf(s_1_2.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_1_2, 2, isChecked);
			}
		});

		// bar 2
		ck_2_1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String value = String.valueOf(s_2_1.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_2_1, 3, isChecked);
			}
		});
		ck_2_2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String value = String.valueOf(s_2_2.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_2_2, 4, isChecked);
			}
		});

		// bar 3
		ck_3_1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String value = String.valueOf(s_3_1.getSelectedItemPosition());
				// The stored value is the position but the counted length is that of the shown
				// number: position 9 stores "9" and counts "10", two characters, matching what the
				// s_3_1 listener tracks.
				String valu2 = String.valueOf(s_3_1.getSelectedItemPosition() + 1);
				checkbox_langth_check(valu2, value, ck_3_1, 5, isChecked);
			}
		});
		ck_3_2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String value = String.valueOf(s_3_2.getSelectedItemPosition());
				// Length comes from the shown text with min shortened to m, e.g. position 119
				// "60min" counts as "60m", three characters, while "119" is stored.
				String str = s_3_2.getSelectedItem().toString()
						.replaceAll("min", "m");
				checkbox_langth_check(str, value, ck_3_2, 6, isChecked);
			}
		});

		// bar 4
		ck_4_1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Slot 7 packs s_4_1's position and the four serial characters, e.g. position 1
				// with A, 0, Z and 3 gives "1A0Z3"; initCache reads it back one character at a
				// time.
				String value = String.valueOf(s_4_1.getSelectedItemPosition())
						+ serail_s_6_1.getSelectedItem().toString()
						+ serail_s_6_2.getSelectedItem().toString()
						+ serail_s_7_1.getSelectedItem().toString()
						+ serail_s_7_2.getSelectedItem().toString();
				checkbox_langth_check(value, value, ck_4_1, 7, isChecked);
			}
		});
		ck_4_2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String value = String.valueOf(s_4_2.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_4_2, 8, isChecked);
			}
		});

		// bar 5
		ck_5_1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String value = String.valueOf(s_5_1.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_5_1, 9, isChecked);
			}
		});
		ck_5_2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String value = String.valueOf(s_5_2.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_5_2, 10, isChecked);
			}
		});

		// bar 6
		ck_6_1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String value = String.valueOf(s_6_1.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_6_1, 11, isChecked);
			}
		});
		ck_6_2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String value = String.valueOf(s_6_2.getSelectedItemPosition());
				// Slot numbers do not follow the row order: s_6_2 uses 15, s_7_1 19 and s_7_2 60.
				checkbox_langth_check(value, value, ck_6_2, 15, isChecked);
			}
		});

		// bar 7
		ck_7_1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String value = String.valueOf(s_7_1.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_7_1, 19, isChecked);
			}
		});
		ck_7_2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String value = String.valueOf(s_7_2.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_7_2, 60, isChecked);
			}
		});

		// 时间段
		ck_t_1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Built the same way as in the ewb1 dialog and period 1 switch listeners, so all
				// three write the same form into slot 16.
				String value = ewb1.getText().toString();
				value = value.replaceAll(":", "");
				value = String.valueOf(setting_work_time_s1.getSelectedItemPosition()) + value;
				checkbox_langth_check(value, value, ck_t_1, 16, isChecked);
			}
		});

		ck_t_2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String value = String.valueOf(setting_work_time_s2.getSelectedItemPosition());
				value += ewb2_1.getText().toString();
				value += ewb2_2.getText().toString();
				value = value.replaceAll(":", "");
				checkbox_langth_check(value, value, ck_t_2, 17, isChecked);
			}
		});

		ck_t_3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String value = String.valueOf(setting_work_time_s3.getSelectedItemPosition());
				value += ewb3_1.getText().toString();
				value += ewb3_2.getText().toString();
				value = value.replaceAll(":", "");
				checkbox_langth_check(value, value, ck_t_3, 18, isChecked);
			}
		});

		// 电话/邮箱
		ck_p_1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String value = epe1.getText().toString();
				// At most one of the three text options may be ticked: a new tick while another is
				// ticked is undone and a notice shown, and checkbox_langth_check is not called for
				// it.
				if (isChecked && (ck_p_2.isChecked() || ck_p_3.isChecked())) {
					// 只能选择一个
					ck_p_1.setChecked(false);
					AlertDialog.Builder show = new AlertDialog.Builder(
							CameraSettingActivity5310.this);
					show.setTitle(language.lang()[103])
							.setMessage(language.lang()[107])
							.setNegativeButton(language.lang()[3], null).show();
				} else {
					checkbox_langth_check(value, value, ck_p_1, 14, isChecked);
				}
			}
		});
		ck_p_2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String value = epe2.getText().toString();
				if (isChecked && (ck_p_1.isChecked() || ck_p_3.isChecked())) {
					// 只能选择一个
					ck_p_2.setChecked(false);
					AlertDialog.Builder show = new AlertDialog.Builder(
							CameraSettingActivity5310.this);
					show.setTitle(language.lang()[103])
							.setMessage(language.lang()[107])
							.setNegativeButton(language.lang()[3], null).show();
				} else {
					checkbox_langth_check(value, value, ck_p_2, 12, isChecked);
				}
			}
		});

		ck_p_3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String value = epe3.getText().toString();
				if (isChecked && (ck_p_2.isChecked() || ck_p_1.isChecked())) {
					// 只能选择一个
					ck_p_3.setChecked(false);
					AlertDialog.Builder show = new AlertDialog.Builder(
							CameraSettingActivity5310.this);
					show.setTitle(language.lang()[103])
							.setMessage(language.lang()[107])
							.setNegativeButton(language.lang()[3], null).show();
				} else {
					checkbox_langth_check(value, value, ck_p_3, 13, isChecked);
				}
			}
		});

		((Button) findViewById(R.id.camera_setting_title_send))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Sending needs confirmation; choosing the second button closes the dialog
						// without sending or caching.
						AlertDialog.Builder show = new AlertDialog.Builder(
								CameraSettingActivity5310.this);
						show.setTitle(language.lang()[103])
								.setMessage(
										language.lang()[104] + "! ")
								.setPositiveButton(language.lang()[3],
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												cache.sms_receipt_time = -1;
												// The whole map goes with the SIM number to
												// SMSControl.send_data_by_5210, and only afterwards
												// is it cached under CACHEKEY, so the screen reopens
												// showing what was last sent.
												SMSControl
														.send_data_by_5210(
																CameraSettingActivity5310.this,
																send_data_map,
																m_dev_sim);
												cache.set_setting_map(CACHEKEY,
														send_data_map); // 放入缓存
											}
										})
								.setNegativeButton(language.lang()[4], null)
								.show();
					}
				});

	}

	// 缓存的值，回显
	private void initCache() {
		// Restores the last sent map; an empty map leaves every default in place. Ticking a box
		// fires its listener at once with the control's current value, and the cached value set
		// next reaches the map through the control's own listener, which then sees the box ticked.
		Map<Integer, String> cache1 = cache.get_setting_map(CACHEKEY);

		for (Integer key : cache1.keySet()) {
			switch (key) {
			case 1:
				ck_1_1.setChecked(true);
				s_1_1.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 2:
				ck_1_2.setChecked(true);
				s_1_2.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 3:
				ck_2_1.setChecked(true);
				s_2_1.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 4:
				ck_2_2.setChecked(true);
				s_2_2.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 5:
				ck_3_1.setChecked(true);
				s_3_1.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 6:
				ck_3_2.setChecked(true);
				s_3_2.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 7:
				ck_4_1.setChecked(true);
				// First character is s_4_1's position; characters 1 to 4 are the serial
				// characters, so the stored value needs at least five characters, as "1A0Z3" does.
				int on_off = Integer.parseInt(String.valueOf(cache1.get(key)
						.charAt(0)));
				s_4_1.setSelection(on_off);
				// The helper's result for each character is used directly as the serial spinner
				// position, which lines up because those spinners list seralarr in order.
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
				ck_4_2.setChecked(true);
				s_4_2.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 9:
				ck_5_1.setChecked(true);
				s_5_1.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 10:
				ck_5_2.setChecked(true);
				s_5_2.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 11:
				ck_6_1.setChecked(true);
				s_6_1.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 12:
				ck_p_2.setChecked(true);
				epe2.setText(cache1.get(key));
				break;
			case 13:
				ck_p_3.setChecked(true);
				epe3.setText(cache1.get(key));
				break;
			case 14:
				ck_p_1.setChecked(true);
				epe1.setText(cache1.get(key));
				break;
			case 15:
				ck_6_2.setChecked(true);
				s_6_2.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 16:
				ck_t_1.setChecked(true);
				String value = cache1.get(key);
				// Reverses how slot 16 is built: "1083015" gives switch 1 and "083015", which the
				// two inserts turn into "08:3015" and then "08:30:15".
				int v_s = Integer.parseInt(value.substring(0, 1));
				setting_work_time_s1.setSelection(v_s);
				StringBuffer t_s = new StringBuffer(value.substring(1));
				t_s.insert(2, ":");
				t_s.insert(5, ":");
				ewb1.setText(t_s);
				break;
			case 17:
				ck_t_2.setChecked(true);
				value = cache1.get(key);
				v_s = Integer.parseInt(value.substring(0, 1));
				setting_work_time_s2.setSelection(v_s);
				// "008001730" splits into "0800" and "1730", each given a colon at index 2; the
				// split relies on four-digit start and end times.
				StringBuffer t_s1 = new StringBuffer(value.substring(1, 5));
				t_s1.insert(2, ":");
				ewb2_1.setText(t_s1);
				StringBuffer t_s2 = new StringBuffer(value.substring(5));
				t_s2.insert(2, ":");
				ewb2_2.setText(t_s2);
				break;
			case 18:
				ck_t_3.setChecked(true);
				value = cache1.get(key);
				v_s = Integer.parseInt(value.substring(0, 1));
				setting_work_time_s3.setSelection(v_s);
				StringBuffer t_s3 = new StringBuffer(value.substring(1, 5));
				t_s3.insert(2, ":");
				ewb3_1.setText(t_s3);
				StringBuffer t_s4 = new StringBuffer(value.substring(5));
				t_s4.insert(2, ":");
				ewb3_2.setText(t_s4);
				break;
			case 19:
				ck_7_1.setChecked(true);
				s_7_1.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			case 60:
				ck_7_2.setChecked(true);
				s_7_2.setSelection(Integer.parseInt(cache1.get(key)));
				break;
			// Slots not listed here are ignored.
			default:
				break;
			}
		}
	}

	/**
	 * Builds the item texts for every spinner. Positions into these lists are what the map stores
	 * and what the cache restores, so reordering or inserting items changes the meaning of saved
	 * and sent values.
	 */
	private void initData() {
		// bar 1

		l_1_1.add(language.lang()[45]);
		l_1_1.add(language.lang()[46]);
		l_1_1.add(language.lang()[47]);
		l_1_2.add("12MP");
		l_1_2.add("5MP");
		l_1_2.add("1.3MP");

		// bar 2
		l_2_1.add("720p");
		l_2_1.add("VGA");
		l_2_1.add("QVGA");

		l_2_2.add("01 " + language.lang()[48]);
		l_2_2.add("02 " + language.lang()[48]);
		l_2_2.add("03 " + language.lang()[48]);

		// bar 3
		for (int i = 1; i < 61; i++) {
			// l_3_1 holds 60 items, 1s to 60s, so position p shows p+1 seconds.
			l_3_1.add(String.valueOf(i) + "s");
		}

		// l_3_2 holds 0s to 59s at positions 0 to 59, then 1min to 60min at positions 60 to 119.
		for (int i = 0; i < 60; i++) {
			l_3_2.add(String.valueOf(i) + "s");
		}
		for (int i = 1; i < 61; i++) {
			l_3_2.add(String.valueOf(i) + "min");
		}

		l_4_1.add(language.lang()[49]);
		l_4_1.add(language.lang()[50]);

		l_4_2.add(language.lang()[51]);
		l_4_2.add(language.lang()[52]);
		l_4_2.add(language.lang()[53]);
		l_4_2.add(language.lang()[49]);

		l_5_1.add(language.lang()[49]);
		l_5_1.add(language.lang()[50]);

		l_5_2.add(language.lang()[49]);
		l_5_2.add(language.lang()[50]);

		l_6_1.add(language.lang()[49]);
		l_6_1.add("VGA");
		l_6_1.add("SMS");

		l_6_2.add(language.lang()[54]);
		// l_6_2 has one text entry at position 0 and then 1 to 99, so position p shows p for p
		// from 1 to 99; 100 items in all.
		for (int i = 1; i < 100; i++) {
			l_6_2.add(String.valueOf(i));
		}

		l_7_1.add("10min");
		// l_7_1 ends up with "10min" at 0, 1h to 24h at 1 to 24 and lang[49] at 25.
		for(int i = 1 ; i < 25 ; i++)
		{
			l_7_1.add(String.valueOf(i) + "h");
		}
		l_7_1.add(language.lang()[49]);

		l_7_2.add(language.lang()[49]);
		l_7_2.add(language.lang()[50]);

		// Each of the four serial lists receives all 36 characters of seralarr.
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
	 * Binds each spinner to its adapter and attaches selection and text listeners. Most listeners
	 * overwrite their slot with the new position while the box is ticked. s_3_1, s_3_2, s_6_2,
	 * s_7_1 and the three text fields also adjust send_data_number by the change in length and,
	 * past MAX_SEND_COUNT, warn and fall back to position 0 or empty text. The serial spinners and
	 * s_4_1 rebuild slot 7.
	 */
	private void initUI() {
		// bar 1
		s_1_1 = (Spinner) findViewById(R.id.setting_work_foo1_1);
		a_1_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, l_1_1);
		a_1_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_1_1.setAdapter(a_1_1);

		s_1_2 = (Spinner) findViewById(R.id.setting_work_foo1_2);
		a_1_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, l_1_2);
		a_1_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_1_2.setAdapter(a_1_2);

		// bar 2
		s_2_1 = (Spinner) findViewById(R.id.setting_work_foo2_1);
		a_2_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, l_2_1);
		a_2_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_2_1.setAdapter(a_2_1);

		s_2_2 = (Spinner) findViewById(R.id.setting_work_foo2_2);
		a_2_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, l_2_2);
		a_2_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_2_2.setAdapter(a_2_2);

		// bar 3
		s_3_1 = (Spinner) findViewById(R.id.setting_work_foo3_1);
		a_3_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, l_3_1);
		a_3_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_3_1.setAdapter(a_3_1);

		s_3_2 = (Spinner) findViewById(R.id.setting_work_foo3_2);
		a_3_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, l_3_2);
		a_3_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_3_2.setAdapter(a_3_2);

		// bar 4
		s_4_1 = (Spinner) findViewById(R.id.setting_work_foo4_1);
		a_4_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, l_4_1);
		a_4_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_4_1.setAdapter(a_4_1);

		s_4_2 = (Spinner) findViewById(R.id.setting_work_foo4_2);
		a_4_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, l_4_2);
		a_4_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_4_2.setAdapter(a_4_2);

		// bar 5
		s_5_1 = (Spinner) findViewById(R.id.setting_work_foo5_1);
		a_5_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, l_5_1);
		a_5_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_5_1.setAdapter(a_5_1);

		s_5_2 = (Spinner) findViewById(R.id.setting_work_foo5_2);
		a_5_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, l_5_2);
		a_5_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_5_2.setAdapter(a_5_2);

		// bar 6
		s_6_1 = (Spinner) findViewById(R.id.setting_work_foo6_1);
		a_6_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, l_6_1);
		a_6_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_6_1.setAdapter(a_6_1);

		s_6_2 = (Spinner) findViewById(R.id.setting_work_foo6_2);
		a_6_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, l_6_2);
		a_6_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_6_2.setAdapter(a_6_2);

		// bar 7
		s_7_1 = (Spinner) findViewById(R.id.setting_work_foo7_1);
		a_7_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, l_7_1);
		a_7_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_7_1.setAdapter(a_7_1);

		s_7_2 = (Spinner) findViewById(R.id.setting_work_foo7_2);
		a_7_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, l_7_2);
		a_7_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_7_2.setAdapter(a_7_2);

		// 串口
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

		setting_work_time_s1 = (Spinner) findViewById(R.id.setting_work_time_s1);
		// The three period switches share the same two texts, built inline rather than from an l_
		// list.
		ArrayAdapter<String> a_setting_work_time_s1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, new String[] {
						language.lang()[49], language.lang()[50] });
		a_setting_work_time_s1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_work_time_s1.setAdapter(a_setting_work_time_s1);

		setting_work_time_s2 = (Spinner) findViewById(R.id.setting_work_time_s2);
		ArrayAdapter<String> a_setting_work_time_s2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, new String[] {
						language.lang()[49], language.lang()[50] });
		a_setting_work_time_s2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_work_time_s2.setAdapter(a_setting_work_time_s2);

		setting_work_time_s3 = (Spinner) findViewById(R.id.setting_work_time_s3);
		ArrayAdapter<String> a_setting_work_time_s3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, new String[] {
						language.lang()[49], language.lang()[50] });
		a_setting_work_time_s3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_work_time_s3.setAdapter(a_setting_work_time_s3);

		// 事件
		s_1_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Unticked options are skipped; their value is picked up when the box is ticked.
				if (ck_1_1.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(1, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		s_1_2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (ck_1_2.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(2, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		s_2_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (ck_2_1.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(3, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		s_2_2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (ck_2_2.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(4, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		s_3_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			// oldlen is the length last counted for this option; it starts at 2 because the
			// default position 9 shows "10s".
			private int oldlen = 2;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (ck_3_1.isChecked()) {
					String value = String.valueOf(pos);
					String value2 = String.valueOf(pos + 1);
					send_data_map.put(5, value);
					// Adds only the change, e.g. moving from position 9 ("10") to position 4 ("5")
					// adds 1 - 2 = -1.
					send_data_number += (value2.length() - oldlen);
					oldlen = value2.length();

					// On overflow the spinner goes back to 1s, the slot to "0", and the count
					// changes by 1 - oldlen so it matches a one-character length.
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						s_3_1.setSelection(0);
						send_data_map.put(5, String.valueOf(0));
						send_data_number += (1 - oldlen);
						oldlen = 1;
					}
				} else {
					// While unticked, oldlen follows the selection, so the first change after
					// ticking is counted from the length the checkbox helper was given.
					oldlen = String.valueOf(pos + 1).length();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		s_3_2.setOnItemSelectedListener(new OnItemSelectedListener() {
			// Starts at 2 because the default position 60 shows "1min", counted as "1m".
			private int oldlen = 2;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (ck_3_2.isChecked()) {
					String value = String.valueOf(pos);
					String str = s_3_2.getSelectedItem().toString()
							.replaceAll("min", "m");

					send_data_map.put(6, value);
					// E.g. moving from "1m" to "45s" adds 3 - 2 = +1.
					send_data_number += (str.length() - oldlen);
					oldlen = str.length();

					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						s_3_2.setSelection(0);
						send_data_map.put(6, String.valueOf(0));
						send_data_number += (1 - oldlen);
						oldlen = 1;
					}
				} else {
					oldlen = s_3_2.getSelectedItem().toString()
							.replaceAll("min", "m").length();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		// 有串口
		s_4_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (ck_4_1.isChecked()) {
					String value = String.valueOf(pos);
					value = value + serail_s_6_1.getSelectedItem().toString()
							+ serail_s_6_2.getSelectedItem().toString()
							+ serail_s_7_1.getSelectedItem().toString()
							+ serail_s_7_2.getSelectedItem().toString();
					send_data_map.put(7, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		s_4_2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (ck_4_2.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(8, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		s_5_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (ck_5_1.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(9, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		s_5_2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (ck_5_2.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(10, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		s_6_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (ck_6_1.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(11, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		s_6_2.setOnItemSelectedListener(new OnItemSelectedListener() {
			// Starts at 1, the length of position 0.
			private int oldlen = 1;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (ck_6_2.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(15, value);
					// Counts the stored position's digits: position 42 counts 2 and position 7
					// counts 1.
					send_data_number += (value.length() - oldlen);
					oldlen = value.length();

					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						s_6_2.setSelection(0);
						send_data_map.put(15, String.valueOf(0));
						send_data_number += (1 - oldlen);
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

		s_7_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			// Counted lengths are those of the position digits: 1 for positions 0 to 9 and 2 for
			// 10 to 25.
			private int oldlen = 1;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (ck_7_1.isChecked()) {
					String value = String.valueOf(pos);
					send_data_map.put(19, value);
					send_data_number += (value.length() - oldlen);
					oldlen = value.length();
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						s_7_1.setSelection(0);
						send_data_map.put(19, String.valueOf(0));
						send_data_number += (1 - oldlen);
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

		s_7_2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (ck_7_2.isChecked()) {
					String value = String.valueOf(pos);
					String msg = String.valueOf(pos + 1);
					send_data_map.put(60, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		serail_s_6_1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// s_4_1 and all four serial spinners rebuild slot 7 identically, so a change in
				// any of the five refreshes the whole five-character value.
				if (ck_4_1.isChecked()) {
					String value = String.valueOf(
							s_4_1.getSelectedItemPosition());
					value = value + serail_s_6_1.getSelectedItem().toString()
							+ serail_s_6_2.getSelectedItem().toString()
							+ serail_s_7_1.getSelectedItem().toString()
							+ serail_s_7_2.getSelectedItem().toString();
					send_data_map.put(7, value);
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
				if (ck_4_1.isChecked()) {
					String value = String.valueOf(
							s_4_1.getSelectedItemPosition());
					value = value + serail_s_6_1.getSelectedItem().toString()
							+ serail_s_6_2.getSelectedItem().toString()
							+ serail_s_7_1.getSelectedItem().toString()
							+ serail_s_7_2.getSelectedItem().toString();
					send_data_map.put(7, value);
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
				if (ck_4_1.isChecked()) {
					String value = String.valueOf(
							s_4_1.getSelectedItemPosition());
					value = value + serail_s_6_1.getSelectedItem().toString()
							+ serail_s_6_2.getSelectedItem().toString()
							+ serail_s_7_1.getSelectedItem().toString()
							+ serail_s_7_2.getSelectedItem().toString();
					send_data_map.put(7, value);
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
				if (ck_4_1.isChecked()) {
					String value = String.valueOf(
							s_4_1.getSelectedItemPosition());
					value = value + serail_s_6_1.getSelectedItem().toString()
							+ serail_s_6_2.getSelectedItem().toString()
							+ serail_s_7_1.getSelectedItem().toString()
							+ serail_s_7_2.getSelectedItem().toString();
					send_data_map.put(7, value);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		/* 电话/邮箱 */
		epe1.addTextChangedListener(new TextWatcher() {
			// old is the length last counted for this field.
			int old = 0;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (ck_p_1.isChecked()) {
					String value = epe1.getText().toString();
					// Counts only the change in length, so going from "ab" to "abc" adds 1 and
					// deleting a character subtracts 1.
					send_data_number += (value.length() - old);
					send_data_map.put(14, value);
					old = send_data_map.get(14).length();
					// Overflow clears the field and the slot and takes the field's counted length
					// back out of send_data_number.
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						epe1.setText("");
						send_data_map.put(14, "");
						send_data_number += (0 - old);
						old = 0;
					}
				} else {
					// While unticked, old keeps pace with the text, so the first edit after
					// ticking counts only the difference.
					old = epe1.getText().toString().length();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Same length tracking as epe1, writing slot 12.
		epe2.addTextChangedListener(new TextWatcher() {
			int old = 0;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (ck_p_2.isChecked()) {
					String value = epe2.getText().toString();
					send_data_number += (value.length() - old);
					send_data_map.put(12, value);
					old = send_data_map.get(12).length();
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						epe2.setText("");
						send_data_map.put(12, "");
						send_data_number += (0 - old);
						old = 0;
					}
				} else {
					old = epe2.getText().toString().length();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Same length tracking as epe1, writing slot 13.
		epe3.addTextChangedListener(new TextWatcher() {
			int old = 0;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (ck_p_3.isChecked()) {
					String value = epe3.getText().toString();
					send_data_number += (value.length() - old);
					send_data_map.put(13, value);
					old = send_data_map.get(13).length();
					if (send_data_number > MAX_SEND_COUNT) {
						showJingGao();
						epe3.setText("");
						send_data_map.put(13, "");
						send_data_number += (0 - old);
						old = 0;
					}
				} else {
					old = epe3.getText().toString().length();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Builds the shared HH:mm dialog once; the four period 2 and 3 field listeners set ewbx and
	 * ewb_type and then show it.
	 */
	private void InitDlgSetTimeHMSDlg() {
		inflater = getLayoutInflater();
		set_time_hms_dlg = inflater.inflate(R.layout.set_time_hms_dlg, null);
		set_time_hms_dlg_d = new AlertDialog.Builder(this)
				.setTitle(language.lang()[40]).setView(set_time_hms_dlg)
				.create();
		// 本地化
		((Button) set_time_hms_dlg.findViewById(R.id.work_time_dlg_ok))
				.setText(language.lang()[41]); // 确定
		((Button) set_time_hms_dlg.findViewById(R.id.work_time_dlg_cancle))
				.setText(language.lang()[42]); // 取消
		set_time_hms_dlg_t = (TimePicker) set_time_hms_dlg
				.findViewById(R.id.work_time_picker);
		// Hours run 0 to 23 with no AM/PM choice, matching the HH:mm text written back.
		set_time_hms_dlg_t.setIs24HourView(true); // 24小时

		// None of the picker's inner fields take focus, so values change by scrolling rather than
		// typing.
		set_time_hms_dlg_t.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

		// cancel on click
		set_time_hms_dlg.findViewById(R.id.work_time_dlg_cancle)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						set_time_hms_dlg_d.dismiss();
					}
				});
		// ok on click
		set_time_hms_dlg.findViewById(R.id.work_time_dlg_ok)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String value = "";
						// Two-digit padding keeps each time four digits once colons are removed,
						// e.g. 7 and 5 become "07:05", which the split in initCache relies on.
						value += new DecimalFormat("00")
								.format(set_time_hms_dlg_t.getCurrentHour());
						value += ":";
						value += new DecimalFormat("00")
								.format(set_time_hms_dlg_t.getCurrentMinute());
						ewbx.setText(value);
						String v;
						// ewb_type records which field opened the dialog: 1 and 2 belong to period
						// 2 (key 17), 3 and 4 to period 3 (key 18). The entry is rebuilt from both
						// fields after ewbx is updated, so the newly picked time is included. This
						// happens only when the period's box is checked.
						if ((1 == ewb_type || 2 == ewb_type) && ck_t_2.isChecked()) {
							v = String.valueOf(
									setting_work_time_s2.getSelectedItemPosition());
							v += ewb2_1.getText().toString();
							v += ewb2_2.getText().toString();
							v = v.replaceAll(":", "");
							send_data_map.put(17, v);
						} else if ((3 == ewb_type || 4 == ewb_type) && ck_t_3.isChecked()) {
							v = String.valueOf(
									setting_work_time_s3.getSelectedItemPosition());
							v += ewb3_1.getText().toString();
							v += ewb3_2.getText().toString();
							v = v.replaceAll(":", "");
							send_data_map.put(18, v);
						}
						set_time_hms_dlg_d.dismiss();
					}
				});
	}

	/**
	 * Builds the HH:mm:ss dialog for period 1; its OK handler writes ewb1 and refreshes slot 16
	 * when ck_t_1 is ticked.
	 */
	private void OnClickHmsTimeLapseDlg() {
		ift_picker = getLayoutInflater();
		// Inflates with the inflater field from InitDlgSetTimeHMSDlg, so that method must have run
		// first.
		set_time_picker = inflater.inflate(R.layout.set_time_edit_dlg, null);
		set_time_picker_d = new AlertDialog.Builder(this)
				.setTitle(language.lang()[40]).setView(set_time_picker)
				.create();
		// 本地化
		((Button) set_time_picker.findViewById(R.id.work_time_dlg_ok))
				.setText(language.lang()[41]); // 确定
		((Button) set_time_picker.findViewById(R.id.work_time_dlg_cancle))
				.setText(language.lang()[42]); // 取消

		mNumberPickerHour = (NumberPicker) set_time_picker
				.findViewById(R.id.set_time_edit_dlg_nuberpicker_hour);
		mNumberPickerMin = (NumberPicker) set_time_picker
				.findViewById(R.id.set_time_edit_dlg_nuberpicker_min);
		mNumberPickerSec = (NumberPicker) set_time_picker
				.findViewById(R.id.set_time_edit_dlg_nuberpicker_sec);

		// Ranges 0 to 23 and 0 to 59 cover every value the HH, mm and ss formats below can
		// produce.
		mNumberPickerHour.setMaxValue(23);
		mNumberPickerHour.setMinValue(0);
		// Pickers open at the current time here, and ewb1's click listener sets them again before
		// each showing.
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

		// cancel on click
		set_time_picker.findViewById(R.id.work_time_dlg_cancle)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						set_time_picker_d.dismiss();
					}
				});
		// ok on click
		set_time_picker.findViewById(R.id.work_time_dlg_ok)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String str = "";
						// E.g. 8, 30 and 5 give "08:30:05"; padding keeps slot 16 at seven
						// characters.
						str += new DecimalFormat("00").format(mNumberPickerHour
								.getValue());
						str += ":";
						str += new DecimalFormat("00").format(mNumberPickerMin
								.getValue());
						str += ":";
						str += new DecimalFormat("00").format(mNumberPickerSec
								.getValue());

						ewb1.setText(str);

						// Left unchanged when ck_t_1 is unticked; the new time is picked up when
						// the box is ticked.
						if (ck_t_1.isChecked()) {
							String value = ewb1.getText().toString()
									.replaceAll(":", "");
							value = String.valueOf(
									setting_work_time_s1.getSelectedItemPosition())
									+ value;
							send_data_map.put(16, value);
						}
						set_time_picker_d.dismiss();
					}
				});
	}
}
