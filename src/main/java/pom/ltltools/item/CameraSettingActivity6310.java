/*
 * Lets the user choose camera, schedule and reporting parameters for one device, named by the
 * "ItemId" and "ItemSim" intent extras, and hands the map of chosen parameters to
 * SMSControl.send_data_by_5210 with the SIM string. Each parameter is gated by a checkbox; while
 * the box is ticked, its spinner, text field or time dialog writes an encoded string into
 * send_data_map under a fixed integer key. Ticking and unticking a box go through
 * main.checkbox_langth_check. Several listeners keep the shared send_data_number in step by adding
 * the change in their value's length, and show a warning and revert when it would pass
 * MAX_SEND_COUNT. After sending, the map is stored in the cache under CACHEKEY, and initCache
 * replays it into the controls the next time the screen opens for the same device.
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pom.ltltools.R;
import pom.ltltools.data.cache;
import pom.ltltools.data.language;
import pom.ltltools.function.main;
import pom.ltltools.task.SMSControl;

/**
 * All state lives in instance fields used from onCreate and UI callbacks. For rows one to seven,
 * list l_x_y feeds adapter a_x_y, which is shown by spinner s_x_y and gated by checkbox ck_x_y.
 * Every listener reads and writes the same send_data_map and send_data_number.
 */
@SuppressLint("NewApi")
public class CameraSettingActivity6310 extends Activity{
	/**
	 * Device id from the "ItemId" extra, 0 when absent; it is only used to build CACHEKEY.
	 */
	private int m_dev_id = 0;
	/**
	 * SIM text from the "ItemSim" extra; it is passed to SMSControl.send_data_by_5210 with the map
	 * and forms the second part of CACHEKEY.
	 */
	private String m_dev_sim = "";
	/**
	 * Ceiling for send_data_number. Listeners that would push the count above 60 show the warning
	 * and fall back to the shortest value of their control.
	 */
	private int MAX_SEND_COUNT = 60;
	/**
	 * Device id followed by the SIM text, e.g. id 7 with SIM "AB" gives "7AB". Without the
	 * "ItemSim" extra, Java string concatenation turns the null into the text "null".
	 */
	private String CACHEKEY = "";
	/**
	 * Maps a parameter key to its encoded value; this is the payload for the send button and for
	 * the cache. Spinner keys are 1 and 2 for row one, 3 and 4 for row two, 5 and 6 for row three,
	 * 7 and 8 for row four, 9 and 10 for row five, 11 and 15 for row six, and 19 and 60 for row
	 * seven; key 7 also carries four serial characters. Keys 16 to 18 are the three time rows, and
	 * 14, 12 and 13 are the text fields epe1, epe2 and epe3.
	 */
	private Map<Integer, String> send_data_map = new HashMap<Integer, String>();
	/**
	 * Starting value of send_data_number when nothing is ticked; it is also handed to
	 * main.checkbox_langth_check along with the map and the counts.
	 */
	private int MINSENDDATANUMBER = 5;
	/**
	 * Running count of characters, compared with MAX_SEND_COUNT. This class never recomputes it
	 * from the map: each listener adds its new length minus the length it last counted. Every
	 * listener's remembered length (oldlen or old) must therefore stay in step with what it last
	 * added.
	 */
	private int send_data_number = MINSENDDATANUMBER;
	
	/**
	 * Item lists for the row spinners; initData fills them before initUI wraps each one in its
	 * ArrayAdapter.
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
	
	private Spinner s_1_1;
	private Spinner s_1_2;
	
	private Spinner s_2_1;
	private Spinner s_2_2;
	
	private Spinner s_3_1;
	private Spinner s_3_2;
	
	private Spinner s_4_1;
	private Spinner s_4_2;
	
	private Spinner s_5_1;
	private Spinner s_5_2;
	
	private Spinner s_6_1;
	private Spinner s_6_2;
	
	private Spinner s_7_1;
	private Spinner s_7_2;
	
	private ArrayAdapter<String> a_1_1;
	private ArrayAdapter<String> a_1_2;
	
	private ArrayAdapter<String> a_2_1;
	private ArrayAdapter<String> a_2_2;
	   
	private ArrayAdapter<String> a_3_1;
	private ArrayAdapter<String> a_3_2;
	   
	private ArrayAdapter<String> a_4_1;
	private ArrayAdapter<String> a_4_2;
	
	private ArrayAdapter<String> a_5_1;
	private ArrayAdapter<String> a_5_2;
	
	private ArrayAdapter<String> a_6_1;
	private ArrayAdapter<String> a_6_2;
	   
	private ArrayAdapter<String> a_7_1;
	private ArrayAdapter<String> a_7_2;
	
	/**
	 * Item lists for the four serial-character spinners. Each holds all 36 entries of seralarr, so
	 * a spinner position equals the index of its character.
	 */
	private List<String> serail_l_6_1 = new ArrayList<String>();
	private List<String> serail_l_6_2 = new ArrayList<String>();
	private List<String> serail_l_7_1 = new ArrayList<String>();
	private List<String> serail_l_7_2 = new ArrayList<String>();
	
	private Spinner serail_s_6_1;
	private Spinner serail_s_6_2;
	private Spinner serail_s_7_1;
	private Spinner serail_s_7_2;
	
	private ArrayAdapter<String> serail_a_6_1;
	private ArrayAdapter<String> serail_a_6_2;
	private ArrayAdapter<String> serail_a_7_1;
	private ArrayAdapter<String> serail_a_7_2;
	
	/**
	 * 36 single characters, digits first and then uppercase letters. The row-four payload (key 7)
	 * appends one of them per serial spinner. initCache turns a stored character back into a
	 * position with main.get_key_form_value over this array.
	 */
	private String[] seralarr = new String[]{"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F","G","H","I",
			"J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	
	/**
	 * Two-entry mode spinners whose position becomes the leading digit of keys 16, 17 and 18.
	 */
	private Spinner setting_work_time_s1;
	private Spinner setting_work_time_s2;
	private Spinner setting_work_time_s3;
	
	/**
	 * Checkboxes gating the row parameters. Ticking or unticking one runs its listener set up in
	 * initLang, and each spinner listener writes to the map only while its box is ticked.
	 */
	private CheckBox ck_1_1;
	private CheckBox ck_1_2;
	
	private CheckBox ck_2_1;
	private CheckBox ck_2_2;
	private CheckBox ck_3_1;
	private CheckBox ck_3_2;
	
	private CheckBox ck_4_1;
	private CheckBox ck_4_2;
	
	private CheckBox ck_5_1;
	private CheckBox ck_5_2;
	
	private CheckBox ck_6_1;
	private CheckBox ck_6_2;
	
	private CheckBox ck_7_1;
	private CheckBox ck_7_2;
	
	/**
	 * Gate the time rows, keys 16 to 18.
	 */
	private CheckBox ck_t_1;
	private CheckBox ck_t_2;
	private CheckBox ck_t_3;
	
	/**
	 * Gate the three text fields, keys 14, 12 and 13. Their listeners undo a second tick, so at
	 * most one of the three stays ticked.
	 */
	private CheckBox ck_p_1;
	private CheckBox ck_p_2;
	private CheckBox ck_p_3;
	
	/**
	 * Assigned in InitDlgSetTimeHMSDlg and reused by OnClickHmsTimeLapseDlg to inflate its layout,
	 * so the two methods must run in that order.
	 */
	private LayoutInflater inflater;
	private LayoutInflater ift_picker;
	/**
	 * One hour-and-minute dialog shared by the four fields ewb2_1, ewb2_2, ewb3_1 and ewb3_2.
	 */
	private View set_time_hms_dlg;
	private TimePicker set_time_hms_dlg_t;
	private AlertDialog set_time_hms_dlg_d;
	
	
	
	/**
	 * ewb1 holds HH:mm:ss for key 16. The other four hold HH:mm, paired per row for keys 17 and
	 * 18.
	 */
	private EditText ewb1;
	private EditText ewb2_1;
	private EditText ewb2_2;
	private EditText ewb3_1;
	private EditText ewb3_2;
	
	/**
	 * Free-text inputs; the whole text of each one is the value of key 14, 12 or 13.
	 */
	private EditText epe1;
	private EditText epe2;
	private EditText epe3;
	
	/**
	 * Tells the shared dialog which field it is editing: 1 and 2 mean ewb2_1 and ewb2_2, 3 and 4
	 * mean ewb3_1 and ewb3_2. ewbx holds that field. A field's click listener sets both just
	 * before showing the dialog, and the dialog's OK button reads them.
	 */
	private int ewb_type;
	private EditText ewbx;
	
	/**
	 * Dialog with hour, minute and second NumberPickers, used only for ewb1.
	 */
	private View set_time_picker;
    private AlertDialog set_time_picker_d;
    private NumberPicker mNumberPickerHour;
    private NumberPicker mNumberPickerMin;
    private NumberPicker mNumberPickerSec;
	/**
	 * Wires the screen in a fixed order: checkboxes and their listeners, then list contents,
	 * spinners with adapters and listeners, the hour-minute dialog, default selections, cached
	 * values, and finally the ewb1 dialog. Lists must be filled before initUI builds adapters over
	 * them. Spinners must exist before initDefaultUi and initCache select in them, and the cached
	 * ticks fire checkbox listeners that read those spinners.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = this.getIntent();
        m_dev_id = intent.getIntExtra("ItemId", 0);
        m_dev_sim = intent.getStringExtra("ItemSim");
        CACHEKEY = String.valueOf(m_dev_id) + m_dev_sim;
        this.setContentView(R.layout.camera_setting_5310);	
        
        TextView Title = (TextView)findViewById(R.id.camera_setting_title_content);
        Title.setText(language.lang()[15]);
        //语言
        Button send = (Button)findViewById(R.id.camera_setting_title_send);
        send.setText(language.lang()[16]);
        
        ((TextView) this.findViewById(R.id.setting_work_time_s2_t_switch)).setText(language.lang()[102]);
        ((TextView) this.findViewById(R.id.setting_work_time_s3_t_switch)).setText(language.lang()[102]);
        ((TextView) this.findViewById(R.id.serial1_bar_switch)).setText(language.lang()[102]);
        
        ((TextView) this.findViewById(R.id.setting_work_time_s2_t_start)).setText(language.lang()[43]);
        ((TextView) this.findViewById(R.id.setting_work_time_s3_t_start)).setText(language.lang()[43]);
        
        ((TextView) this.findViewById(R.id.setting_work_time_s2_t_end)).setText(language.lang()[44]);
        ((TextView) this.findViewById(R.id.setting_work_time_s3_t_end)).setText(language.lang()[44]);
        
        ewb1 = (EditText) this.findViewById(R.id.setting_work_time_ed1);
        // ewb1 starts at the current time. Ticking the first time row without opening its dialog
        // therefore uses the time the screen was opened.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
        String date = sDateFormat.format(new Date());
        ewb1.setText(date);
        
        ewb2_1 = (EditText) this.findViewById(R.id.setting_work_time_ed2_1);
        ewb2_2 = (EditText) this.findViewById(R.id.setting_work_time_ed2_2);
        ewb3_1 = (EditText) this.findViewById(R.id.setting_work_time_ed3_1);
        ewb3_2 = (EditText) this.findViewById(R.id.setting_work_time_ed3_2);
        
        epe1 = (EditText) this.findViewById(R.id.setting_phone_email_foo1);
        epe2 = (EditText) this.findViewById(R.id.setting_phone_email_foo2);
        epe3 = (EditText) this.findViewById(R.id.setting_phone_email_foo3);
        
        // initLang attaches listeners that read spinners and fields created later by initUI. They
        // stay idle until a box is ticked, which first happens in initCache, after initUI has run.
        initLang();
        initData();
        initUI();
        InitDlgSetTimeHMSDlg();
        initDefaultUi();
        // Runs after initDefaultUi, so cached selections replace the defaults for every parameter
        // that was sent before.
        initCache();
        
        onClickEditSetTime();
        
        // Must follow InitDlgSetTimeHMSDlg because it inflates with the inflater that method
        // assigns.
        OnClickHmsTimeLapseDlg();
        
        Button back = (Button)findViewById(R.id.camera_setting_title_back);
        TextView back1 = (TextView)findViewById(R.id.camera_setting_title_content);
        
        // Tapping the title text closes the screen like the back button; leaving this way neither
        // sends nor caches anything.
        back1.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	/**
	 * Attaches the listeners that open the two time dialogs. It also attaches the listeners that
	 * rebuild keys 16, 17 and 18 when a time row's mode spinner changes while its box is ticked.
	 * The ewb1 picker dialog is built after this method by OnClickHmsTimeLapseDlg; the click
	 * listener reaches that dialog only when tapped.
	 */
	private void onClickEditSetTime(){
		ewb1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Each opening resets the three pickers to the current clock time, so the dialog
				// starts from now rather than from the time already in ewb1.
				SimpleDateFormat sDateFormat = new SimpleDateFormat("HH");
				String date = sDateFormat.format(new Date());
				mNumberPickerHour.setValue(Integer.parseInt(date));
				
				SimpleDateFormat sDateFormat1 = new SimpleDateFormat("mm");
				date = sDateFormat1.format(new Date());
				mNumberPickerMin.setValue(Integer.parseInt(date));
				
				SimpleDateFormat sDateFormat2 = new SimpleDateFormat("ss");
				date = sDateFormat2.format(new Date());
				mNumberPickerSec.setValue(Integer.parseInt(date));
				
				set_time_picker_d.show();
			}	
		});
		
		
		setting_work_time_s1.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_t_1.isChecked()){
					 // E.g. mode position 1 with ewb1 "08:30:15" gives "1083015".
					 String value = ewb1.getText().toString().replaceAll(":", "");
					 value = String.valueOf(setting_work_time_s1.getSelectedItemPosition()) + value;
					 send_data_map.put(16, value);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
		
		ewb2_1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// ewbx and ewb_type must be set before show, because the shared OK handler reads
				// both to decide which field and key to update.
				ewbx = ewb2_1;
				ewb_type = 1;
				set_time_hms_dlg_d.show();
			}
		});
		
		ewb2_2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				ewbx = ewb2_2;
				ewb_type = 2;
				set_time_hms_dlg_d.show();
			}
		});
		
		setting_work_time_s2.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_t_2.isChecked()){					
					// E.g. position 0 with "08:00" and "18:30" gives "008001830": one mode digit,
					// then two four-digit times.
					String value = String.valueOf(setting_work_time_s2.getSelectedItemPosition());
					   value += ewb2_1.getText().toString();
					   value += ewb2_2.getText().toString();
					   value = value.replaceAll(":", "");
					   send_data_map.put(17, value);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
		
		ewb3_1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				ewbx = ewb3_1;
				ewb_type = 3;
				set_time_hms_dlg_d.show();
			}
		});
		
		ewb3_2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				ewbx = ewb3_2;
				ewb_type = 4;
				set_time_hms_dlg_d.show();
			}
		});
		
		setting_work_time_s3.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_t_3.isChecked()){	
				   // Same layout as key 17, built from the third row's fields.
				   String value = String.valueOf(setting_work_time_s3.getSelectedItemPosition());	   
				   value += ewb3_1.getText().toString();
				   value += ewb3_2.getText().toString();
				   value = value.replaceAll(":", "");
				   send_data_map.put(18, value);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
	}
	
	/**
	 * Localized warning with one button and no click listener, so the button only dismisses it;
	 * callers revert their own input after showing it.
	 */
	private void showJingGao(){
		AlertDialog.Builder show = new AlertDialog.Builder(this);
		   show.setTitle(language.lang()[17]).setMessage(language.lang()[18]).setPositiveButton(language.lang()[19], null).show();
	}
	
	/**
	 * Delegates ticking and unticking to main.checkbox_langth_check and keeps the count it
	 * returns. Most callers pass the same string twice. Keys 5 and 6 pass two different strings:
	 * the first is the text the matching spinner listener counts (one-based seconds, or the item
	 * text with "min" shortened to "m"), and the second is the spinner position that listener
	 * stores.
	 */
	private void checkbox_langth_check(String value_langth,String value_str, CheckBox ck, int index, boolean isChecked){
		int retLen = main.checkbox_langth_check(send_data_map,send_data_number,MINSENDDATANUMBER,MAX_SEND_COUNT,value_langth,value_str,ck,index,isChecked);
		// When the returned count equals the current one, the warning is shown; the count is
		// overwritten in either case.
		if(send_data_number == retLen){
			showJingGao();
		}
		send_data_number = retLen;
	}
    
    /**
     * Starting selections, made before initCache so that cached values can replace them. s_2_1 at
     * 1 is "720p", s_3_1 at 9 is "10s", s_3_2 at 60 is "1min" and s_6_1 at 1 is "VGA". The
     * row-three picks match the initial oldlen of 2 in their listeners, since "10" and "1m" are
     * both two characters.
     */
    private void initDefaultUi(){
    	s_2_1.setSelection(1);
    	s_1_1.setSelection(0);
    	s_5_1.setSelection(1);
    	s_5_2.setSelection(1);
    	s_4_2.setSelection(1);
    	s_3_1.setSelection(9);
    	s_3_2.setSelection(60);
    	s_4_1.setSelection(0);
    	s_6_1.setSelection(1);
    	//time model
    	setting_work_time_s2.setSelection(0);
    	setting_work_time_s3.setSelection(0);
    }
    
    /**
     * Finds and labels every checkbox and attaches its listener. Each listener builds the
     * parameter's current value from its control and passes it, with the box's key, to
     * checkbox_langth_check. The three text-field boxes first check that no other of them is
     * ticked.
     */
    private void initLang(){
    	ck_1_1 = (CheckBox)findViewById(R.id.setting_work_bar1_1);
    	ck_1_1.setText(language.lang()[20]);
        
        ck_1_2 = (CheckBox)findViewById(R.id.setting_work_bar1_2);
        ck_1_2.setText(language.lang()[21]);
        
        ck_2_1 = (CheckBox)findViewById(R.id.setting_work_bar2_1);
        ck_2_1.setText(language.lang()[22]);
        
        ck_2_2 = (CheckBox)findViewById(R.id.setting_work_bar2_2);
        ck_2_2.setText(language.lang()[23]);
        
        ck_3_1 = (CheckBox)findViewById(R.id.setting_work_bar3_1);
        ck_3_1.setText(language.lang()[24]);
        
        ck_3_2 = (CheckBox)findViewById(R.id.setting_work_bar3_2);
        ck_3_2.setText(language.lang()[25]);
        
        ck_4_1 = (CheckBox)findViewById(R.id.setting_work_bar4_1);
        ck_4_1.setText(language.lang()[26]);
        
        ck_4_2 = (CheckBox)findViewById(R.id.setting_work_bar4_2);
        ck_4_2.setText(language.lang()[27]);
        
        ck_5_1 = (CheckBox)findViewById(R.id.setting_work_bar5_1);
        ck_5_1.setText(language.lang()[28]);
        
        ck_5_2 = (CheckBox)findViewById(R.id.setting_work_bar5_2);
        ck_5_2.setText(language.lang()[29]);
        
        ck_6_1 = (CheckBox)findViewById(R.id.setting_work_bar6_1);
        ck_6_1.setText(language.lang()[30]);
        
        ck_6_2 = (CheckBox)findViewById(R.id.setting_work_bar6_2);
        ck_6_2.setText(language.lang()[31]);
        
        ck_7_1 = (CheckBox)findViewById(R.id.setting_work_bar7_1);
        ck_7_1.setText(language.lang()[32]);
        
        ck_7_2 = (CheckBox)findViewById(R.id.setting_work_bar7_2);
        ck_7_2.setText(language.lang()[33]);
        
        ck_t_1 = (CheckBox)findViewById(R.id.setting_work_time_title1);
        ck_t_1.setText(language.lang()[34]);
        ck_t_2 = (CheckBox)findViewById(R.id.setting_work_time_title2);
        ck_t_2.setText(language.lang()[35]);
        ck_t_3 = (CheckBox)findViewById(R.id.setting_work_time_title3);
        ck_t_3.setText(language.lang()[36]);
        
        ck_p_1 = (CheckBox)findViewById(R.id.setting_phone_email_bar1);
        ck_p_1.setText(language.lang()[37]);
        ck_p_2 = (CheckBox)findViewById(R.id.setting_phone_email_bar2);
        ck_p_2.setText(language.lang()[38]);
        ck_p_3 = (CheckBox)findViewById(R.id.setting_phone_email_bar3);
        ck_p_3.setText(language.lang()[39]);
        
        ck_1_1.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// E.g. s_1_1 at position 2 passes "2" under key 1.
				String value = String.valueOf(s_1_1.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_1_1, 1, isChecked);
			}	
		});
        
        ck_1_2.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String value = String.valueOf(s_1_2.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_1_2, 2, isChecked);
			}	
		});
        
        ck_2_1.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String value = String.valueOf(s_2_1.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_2_1, 3, isChecked);	
			}	
		});
        
        ck_2_2.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String value = String.valueOf(s_2_2.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_2_2, 4, isChecked);	
			}	
		});
        
        ck_3_1.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String value = String.valueOf(s_3_1.getSelectedItemPosition());
				// E.g. position 9 ("10s") is counted as "10" but stored as "9".
				String valu2 =  String.valueOf(s_3_1.getSelectedItemPosition() + 1);
				checkbox_langth_check(valu2, value, ck_3_1, 5, isChecked);	
			}	
		});  
        
        ck_3_2.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String value = String.valueOf(s_3_2.getSelectedItemPosition());
				// E.g. "5min" is counted as "5m", two characters, while its position, 64, is the
				// stored value.
				String stra = s_3_2.getSelectedItem().toString().replaceAll("min", "m");			
				checkbox_langth_check(stra, value, ck_3_2, 6, isChecked);
			}	
		});
        
        ck_4_1.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				   // E.g. s_4_1 at 1 with serial picks "A", "3", "Z" and "0" gives "1A3Z0", five
				   // characters. s_4_1 and all four serial spinners rebuild the same string.
				   String value = String.valueOf(s_4_1.getSelectedItemPosition());
				   value += serail_s_6_1.getSelectedItem().toString();
				   value += serail_s_6_2.getSelectedItem().toString();
				   value += serail_s_7_1.getSelectedItem().toString();
				   value += serail_s_7_2.getSelectedItem().toString();
				   checkbox_langth_check(value, value, ck_4_1, 7, isChecked);	
			}	
		});
        
        ck_4_2.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String value = String.valueOf(s_4_2.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_4_2, 8, isChecked);
			}	
		});
        
        ck_5_1.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String value = String.valueOf(s_5_1.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_5_1, 9, isChecked);
			}	
		});
        
        ck_5_2.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String value = String.valueOf(s_5_2.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_5_2, 10, isChecked);
			}	
		});
        
        ck_6_1.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String value = String.valueOf(s_6_1.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_6_1, 11, isChecked);
			}	
		});
        
        ck_6_2.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String value = String.valueOf(s_6_2.getSelectedItemPosition());
				// Row six's second box uses key 15 and row seven uses 19 and 60. initCache
				// restores by the same numbers, so these places must change together.
				checkbox_langth_check(value, value, ck_6_2, 15, isChecked);
			}	
		});
        
        ck_7_1.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String value = String.valueOf(s_7_1.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_7_1, 19, isChecked);
			}	
		});
        
        ck_7_2.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String value = String.valueOf(s_7_2.getSelectedItemPosition());
				checkbox_langth_check(value, value, ck_7_2, 60, isChecked);
			}	
		});
        
        ck_t_1.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				   // E.g. "14:30:05" with mode 0 becomes "0143005".
				   String value = ewb1.getText().toString();
				   value = value.replaceAll(":", "");
				   value = String.valueOf(setting_work_time_s1.getSelectedItemPosition()) + value;
				   checkbox_langth_check(value, value, ck_t_1, 16, isChecked);
			}	
		});
        
        ck_t_2.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				   String value = String.valueOf(setting_work_time_s2.getSelectedItemPosition());
				   value += ewb2_1.getText().toString();
				   value += ewb2_2.getText().toString();
				   value = value.replaceAll(":", "");
				   checkbox_langth_check(value, value, ck_t_2, 17, isChecked);
			}	
		});
        
        ck_t_3.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				   String value = String.valueOf(setting_work_time_s3.getSelectedItemPosition());
				   value += ewb3_1.getText().toString();
				   value += ewb3_2.getText().toString();
				   value = value.replaceAll(":", "");
				   checkbox_langth_check(value, value, ck_t_3, 18, isChecked);
			}	
		});
        
        //发送目标 只能选择一个
        ck_p_1.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			   String value = epe1.getText().toString();
			   // A tick made while another of the three boxes is ticked is undone at once and
			   // explained in a dialog. checkbox_langth_check is not called for that refused tick.
			   if((isChecked) && (ck_p_2.isChecked() || ck_p_3.isChecked())){
				   // setChecked(false) runs this listener again with isChecked false. That pass
				   // takes the else branch and passes the untick to checkbox_langth_check.
				   ck_p_1.setChecked(false);
				   AlertDialog.Builder show = new AlertDialog.Builder(CameraSettingActivity6310.this);
				   show.setTitle(language.lang()[103]).setMessage(language.lang()[107]).setNegativeButton(language.lang()[3], null).show();
			   }else{
				   checkbox_langth_check(value, value, ck_p_1, 14, isChecked);
			   }
			}	
		});
        
        ck_p_2.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			   String value = epe2.getText().toString();
			   if((isChecked) && (ck_p_1.isChecked() || ck_p_3.isChecked())){
				   ck_p_2.setChecked(false);
				   AlertDialog.Builder show = new AlertDialog.Builder(CameraSettingActivity6310.this);
				   show.setTitle(language.lang()[103]).setMessage(language.lang()[107]).setNegativeButton(language.lang()[3], null).show();
			   }else{
				   checkbox_langth_check(value, value, ck_p_2, 12, isChecked);
			   }
			}	
		});
        
        ck_p_3.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			   String value = epe3.getText().toString();
			   if((isChecked) && (ck_p_2.isChecked() || ck_p_1.isChecked())){
				   ck_p_3.setChecked(false);
				   AlertDialog.Builder show = new AlertDialog.Builder(CameraSettingActivity6310.this);
				   show.setTitle(language.lang()[103]).setMessage(language.lang()[107]).setNegativeButton(language.lang()[3], null).show();
			   }else{
				   checkbox_langth_check(value, value, ck_p_3, 13, isChecked);
			   }
			}	
		});
        
        // This is the same button labelled in onCreate; here it gets the confirm dialog.
        Button camera_setting_send = (Button)findViewById(R.id.camera_setting_title_send);
        camera_setting_send.setOnClickListener(new View.OnClickListener() {	
        	@Override
        	public void onClick(View v) {
        		AlertDialog.Builder show = new AlertDialog.Builder(CameraSettingActivity6310.this);
			    // Only the positive button acts; the negative one has no listener and just closes
			    // the dialog.
			    show.setTitle(language.lang()[103]).setMessage(language.lang()[104] + "! ").setPositiveButton(language.lang()[3], 
			    		new DialogInterface.OnClickListener() {
			    		public void onClick(DialogInterface dialog, int which) {
	        			cache.sms_receipt_time = -1;
	        			SMSControl.send_data_by_5210(CameraSettingActivity6310.this,send_data_map,m_dev_sim);
	        			// Stored after the send call under the per-device key; initCache reads it
	        			// when this screen is next opened for that device.
	        			cache.set_setting_map(CACHEKEY, send_data_map);
			    }}).setNegativeButton(language.lang()[4], null).show();
        	}
        });
    }
    
    /**
     * Restores a previously sent map. For each stored key it ticks the matching box first and then
     * sets the control, because the spinner listeners and text watchers write to the map only
     * while their box is ticked. The tick itself runs the checkbox listener with the control's
     * earlier value.
     */
    private void initCache(){
    	Map<Integer, String> cache1 = cache.get_setting_map(CACHEKEY);
    	for(int key : cache1.keySet()){
    		switch(key){
    		 // The stored value is the spinner position as decimal text, e.g. "2" selects the
    		 // third item.
    		 case 1:	ck_1_1.setChecked(true);	s_1_1.setSelection(Integer.parseInt(cache1.get(key)));	break;		 
    		 case 2:	ck_1_2.setChecked(true);	s_1_2.setSelection(Integer.parseInt(cache1.get(key)));	break;
    		 case 3:	ck_2_1.setChecked(true);	s_2_1.setSelection(Integer.parseInt(cache1.get(key)));	break;
    		 case 4:	ck_2_2.setChecked(true);	s_2_2.setSelection(Integer.parseInt(cache1.get(key)));	break;
    		 case 5:	ck_3_1.setChecked(true);	s_3_1.setSelection(Integer.parseInt(cache1.get(key)));	break;
    		 case 6:	ck_3_2.setChecked(true);	s_3_2.setSelection(Integer.parseInt(cache1.get(key)));	break;
    		 case 7:   
    		     ck_4_1.setChecked(true);
    		     int on_off,serail;
    		     // Key 7 layout: character 0 is the switch position, and characters 1 to 4 are
    		     // serial characters looked up in seralarr. E.g. "1A3Z0" selects position 1 and
    		     // the entries "A", "3", "Z" and "0". charAt needs the value to have at least five
    		     // characters.
    		     on_off = Integer.parseInt(String.valueOf(cache1.get(key).charAt(0)));
    		     s_4_1.setSelection(on_off);
    		     serail = main.get_key_form_value(seralarr,String.valueOf(cache1.get(key).charAt(1)));
    		     serail_s_6_1.setSelection(serail);
    		     serail = main.get_key_form_value(seralarr,String.valueOf(cache1.get(key).charAt(2)));
    		     serail_s_6_2.setSelection(serail);
    		     serail = main.get_key_form_value(seralarr,String.valueOf(cache1.get(key).charAt(3)));
    		     serail_s_7_1.setSelection(serail);
    		     serail = main.get_key_form_value(seralarr,String.valueOf(cache1.get(key).charAt(4)));
    		     serail_s_7_2.setSelection(serail);   
    		     break;
    		 case 8:	ck_4_2.setChecked(true);	s_4_2.setSelection(Integer.parseInt(cache1.get(key)));	break;
    		 case 9:	ck_5_1.setChecked(true);	s_5_1.setSelection(Integer.parseInt(cache1.get(key)));	break;
    		 case 10:	ck_5_2.setChecked(true);	s_5_2.setSelection(Integer.parseInt(cache1.get(key)));	break;
    		 case 11:	ck_6_1.setChecked(true);	s_6_1.setSelection(Integer.parseInt(cache1.get(key)));	break;
    		 // Because the box is ticked first, the watcher is active when setText runs and counts
    		 // the restored text. If another text box is already ticked, this tick is refused and
    		 // the text is only displayed.
    		 case 12:	ck_p_2.setChecked(true);	epe2.setText(cache1.get(key));break;
    		 case 13:	ck_p_3.setChecked(true);	epe3.setText(cache1.get(key));break;
    		 case 14:	ck_p_1.setChecked(true);	epe1.setText(cache1.get(key));break;
    		 case 15:	ck_6_2.setChecked(true);	s_6_2.setSelection(Integer.parseInt(cache1.get(key)));	break;
    		 case 16:  
    			 ck_t_1.setChecked(true);
    			 String value = cache1.get(key);
    	         // Key 16 is one mode digit followed by six time digits. E.g. "1083015" gives mode
    	         // 1, and "083015" becomes "08:30:15" after colons are inserted at indexes 2 and
    	         // 5; the second index already counts the first colon.
    	         int v_s = Integer.parseInt(value.substring(0,1));
    	         setting_work_time_s1.setSelection(v_s);
    	         // ewb1 has no text watcher. The value passed when the box was ticked was built
    	         // from ewb1's earlier text, the current time. The restored time reaches the map
    	         // only when a later listener, such as the mode spinner or the dialog's OK button,
    	         // rebuilds key 16.
    	         StringBuffer t_s = new StringBuffer(value.substring(1));
    	         t_s.insert(2, ":");
    	         t_s.insert(5, ":");
    	         ewb1.setText(t_s);
    	         break;
    		 case 17:
    			 ck_t_2.setChecked(true);
    			 value = cache1.get(key);
    	         v_s = Integer.parseInt(value.substring(0,1));
    	         setting_work_time_s2.setSelection(v_s);
    	         // Key 17 is a mode digit and two four-digit times, e.g. "008001830" gives mode 0,
    	         // "08:00" and "18:30". The split at index 5 relies on the first time being
    	         // exactly four digits, which the hour-minute dialog's padding produces.
    	         t_s = new StringBuffer(value.substring(1,5));
    	         t_s.insert(2, ":");
    	         ewb2_1.setText(t_s);
    	         StringBuffer t_s1 = new StringBuffer(value.substring(5));
    	         t_s1.insert(2, ":");
    	         ewb2_2.setText(t_s1);
    	         break;
    		 case 18:
    			 ck_t_3.setChecked(true);
    			 value = cache1.get(key);
    	         v_s = Integer.parseInt(value.substring(0,1));
    	         setting_work_time_s3.setSelection(v_s);
    	         t_s = new StringBuffer(value.substring(1,5));
    	         t_s.insert(2, ":");
    	         ewb3_1.setText(t_s);
    	         t_s1 = new StringBuffer(value.substring(5));
    	         t_s1.insert(2, ":");
    	         ewb3_2.setText(t_s1);
    	         break;
    		 case 19:	ck_7_1.setChecked(true);	s_7_1.setSelection(Integer.parseInt(cache1.get(key)));	break;
    		 case 60:	ck_7_2.setChecked(true);	s_7_2.setSelection(Integer.parseInt(cache1.get(key)));	break;
    		}
    	}
    }
    
    /**
     * Fills the spinner lists with fixed item counts: l_3_1 has 60 items, l_3_2 120, l_6_2 100,
     * l_7_1 26 and each serial list 36. Stored and cached values are positions, so reordering or
     * inserting items changes which item a cached position selects.
     */
    private void initData(){
    	l_1_1.add(language.lang()[45]);
    	l_1_1.add(language.lang()[46]);
    	l_1_1.add(language.lang()[47]);
    	
    	l_1_2.add("12MP");
    	l_1_2.add("5MP");
    	l_1_2.add("2MP");
    	
    	l_2_1.add("1080p");
    	l_2_1.add("720p");
    	l_2_1.add("VGA");
    	
    	l_2_2.add("01 " + language.lang()[48]);
    	l_2_2.add("02 " + language.lang()[48]);
    	l_2_2.add("03 " + language.lang()[48]);
    	
    	// Position p shows p+1 seconds, e.g. position 9 is "10s".
    	for(int i = 1; i < 61; i++){
    		l_3_1.add(String.valueOf(i) + "s");
    	}
    	
    	// Positions 0 to 59 are "0s" to "59s"; positions 60 to 119 are "1min" to "60min".
    	for(int i = 0; i < 60; i++){
    		l_3_2.add(String.valueOf(i) + "s");
    	}
    	
    	for(int i = 1; i < 61; i++){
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
		// Position 0 is a localized label; positions 1 to 99 show their own number.
		for(int i = 1; i < 100; i++){
			l_6_2.add(String.valueOf(i));
		}
		
		// Position 0 is "10min", positions 1 to 24 are hours, and position 25 is a localized
		// entry.
		l_7_1.add("10min");
		for(int i = 1; i < 25; i++){
			l_7_1.add(String.valueOf(i) + "h");
		}
		l_7_1.add(language.lang()[49]);
		
		l_7_2.add(language.lang()[49]);
		l_7_2.add(language.lang()[50]);
		
		// Four identical copies, one per serial spinner, so each spinner has its own list.
		for(int i = 0; i < seralarr.length; i++){
			serail_l_6_1.add(seralarr[i]);
		}
		
		for(int i = 0; i < seralarr.length; i++){
			serail_l_6_2.add(seralarr[i]);
		}
		
		for(int i = 0; i < seralarr.length; i++){
			serail_l_7_1.add(seralarr[i]);
		}
		
		for(int i = 0; i < seralarr.length; i++){
			serail_l_7_2.add(seralarr[i]);
		}
    }
    
    
   /**
    * Creates every spinner over its list and attaches the listeners that keep send_data_map
    * current while a box is ticked. Keys 5, 6, 15 and 19 and the text fields have variable-length
    * values, so their listeners also keep send_data_number in step and revert on overflow. The
    * other listeners store values whose length does not change.
    */
   private void initUI(){
    	s_1_1 = (Spinner)findViewById(R.id.setting_work_foo1_1);
        a_1_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_1_1);
        a_1_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_1_1.setAdapter(a_1_1);
        
        s_1_2 = (Spinner)findViewById(R.id.setting_work_foo1_2);
        a_1_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_1_2);
        a_1_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_1_2.setAdapter(a_1_2);
        
        s_2_1 = (Spinner)findViewById(R.id.setting_work_foo2_1);
        a_2_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_2_1);
        a_2_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_2_1.setAdapter(a_2_1);
        
        s_2_2 = (Spinner)findViewById(R.id.setting_work_foo2_2);
        a_2_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_2_2);
        a_2_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_2_2.setAdapter(a_2_2);
        
        s_3_1 = (Spinner)findViewById(R.id.setting_work_foo3_1);
        a_3_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_3_1);
        a_3_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_3_1.setAdapter(a_3_1);
        
        s_3_2 = (Spinner)findViewById(R.id.setting_work_foo3_2);
        a_3_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_3_2);
        a_3_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_3_2.setAdapter(a_3_2);
        
        s_4_1 = (Spinner)findViewById(R.id.setting_work_foo4_1);
        a_4_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_4_1);
        a_4_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_4_1.setAdapter(a_4_1);
        
        s_4_2 = (Spinner)findViewById(R.id.setting_work_foo4_2);
        a_4_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_4_2);
        a_4_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_4_2.setAdapter(a_4_2);
        
        s_5_1 = (Spinner)findViewById(R.id.setting_work_foo5_1);
        a_5_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_5_1);
        a_5_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_5_1.setAdapter(a_5_1);
        
        s_5_2 = (Spinner)findViewById(R.id.setting_work_foo5_2);
        a_5_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_5_2);
        a_5_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_5_2.setAdapter(a_5_2);
        
        s_6_1 = (Spinner)findViewById(R.id.setting_work_foo6_1);
        a_6_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_6_1);
        a_6_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_6_1.setAdapter(a_6_1);
        
        s_6_2 = (Spinner)findViewById(R.id.setting_work_foo6_2);
        a_6_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_6_2);
        a_6_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_6_2.setAdapter(a_6_2);
        
        s_7_1 = (Spinner)findViewById(R.id.setting_work_foo7_1);
        a_7_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_7_1);
        a_7_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_7_1.setAdapter(a_7_1);
        
        s_7_2 = (Spinner)findViewById(R.id.setting_work_foo7_2);
        a_7_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_7_2);
        a_7_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_7_2.setAdapter(a_7_2);
        
        serail_s_6_1 = (Spinner)findViewById(R.id.serial1_foo4_1);
        serail_a_6_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, serail_l_6_1);
        serail_a_6_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serail_s_6_1.setAdapter(serail_a_6_1);
        
        serail_s_6_2 = (Spinner)findViewById(R.id.serial1_foo4_2);
        serail_a_6_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, serail_l_6_2);
        serail_a_6_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serail_s_6_2.setAdapter(serail_a_6_2);
        
        serail_s_7_1 = (Spinner)findViewById(R.id.serial2_foo4_1);
        serail_a_7_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, serail_l_7_1);
        serail_a_7_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serail_s_7_1.setAdapter(serail_a_7_1);
        
        serail_s_7_2 = (Spinner)findViewById(R.id.serial2_foo4_2);
        serail_a_7_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, serail_l_7_2);
        serail_a_7_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serail_s_7_2.setAdapter(serail_a_7_2);
        
        setting_work_time_s1 = (Spinner)findViewById(R.id.setting_work_time_s1);
        // The three mode spinners share two localized entries and are built from arrays, so their
        // adapters are not kept in fields.
        ArrayAdapter<String> a_setting_work_time_s1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[]{language.lang()[49],language.lang()[50]});
        a_setting_work_time_s1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setting_work_time_s1.setAdapter(a_setting_work_time_s1);
        
        setting_work_time_s2 = (Spinner)findViewById(R.id.setting_work_time_s2);
        ArrayAdapter<String> a_setting_work_time_s2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[]{language.lang()[49],language.lang()[50]});
        a_setting_work_time_s2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setting_work_time_s2.setAdapter(a_setting_work_time_s2);
        
        setting_work_time_s3 = (Spinner)findViewById(R.id.setting_work_time_s3);
        ArrayAdapter<String> a_setting_work_time_s3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[]{language.lang()[49],language.lang()[50]});
        a_setting_work_time_s3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setting_work_time_s3.setAdapter(a_setting_work_time_s3);
        
        
        
        // Stores the new position only while the box is ticked. A change made while unticked is
        // picked up when the box's own listener runs on ticking.
        s_1_1.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_1_1.isChecked()){
					   String value = String.valueOf(pos);
					   send_data_map.put(1, value);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
        
        s_1_2.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_1_2.isChecked()){
					   String value = String.valueOf(pos);
					   send_data_map.put(2, value);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
        
        s_2_1.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_2_1.isChecked()){
					   String value = String.valueOf(pos);
					   send_data_map.put(3, value);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
        
        s_2_2.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_2_2.isChecked()){
					   String value = String.valueOf(pos);
					   send_data_map.put(4, value);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});

        s_3_1.setOnItemSelectedListener(new OnItemSelectedListener(){
        	// Length of the one-based seconds text last counted. It starts at 2 to match the
        	// default selection 9 ("10s") set by initDefaultUi.
        	private int oldlen = 2;
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {				
				if(ck_3_1.isChecked()){
				   String value = String.valueOf(pos); 
				   String value2 =  String.valueOf(pos +1);
				   send_data_map.put(5, value);
				   // E.g. moving from position 8 ("9s") to 9 ("10s") adds 2 - 1 = 1.
				   send_data_number = send_data_number + (value2.length()-oldlen);
				   oldlen = value2.length();
				   // Over the limit: warn, fall back to position 0 ("1s"), and take back the
				   // excess by counting key 5 as one character again.
				   if(send_data_number	> MAX_SEND_COUNT ){
					   showJingGao();
					   s_3_1.setSelection(0);
					   send_data_map.put(5, "0");
					   send_data_number = send_data_number + (1-oldlen);
					   oldlen = 1;
			    }}else{
			    	// While the box is unticked, the remembered length still follows the spinner.
			    	// The first change after ticking therefore starts from the right base.
			    	oldlen = String.valueOf(pos + 1).length();
			    }
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
        
        s_3_2.setOnItemSelectedListener(new OnItemSelectedListener(){
        	// Starts at 2 to match the default selection 60, "1min", which is counted as "1m".
        	private int oldlen = 2;
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_3_2.isChecked()){
					String value = String.valueOf(pos);
				    // The counted text is the item with "min" shortened to "m", e.g. "45min"
				    // counts 3 and "7s" counts 2.
				    String str = s_3_2.getSelectedItem().toString().replaceAll("min", "m");
				    send_data_map.put(6, value);
				    send_data_number = send_data_number + (str.length()-oldlen);
				    oldlen = str.length();
				    if(send_data_number	> MAX_SEND_COUNT ){
				    	showJingGao();
				    	s_3_2.setSelection(0);
				    	send_data_map.put(6, "0");
				    	send_data_number = send_data_number + (1-oldlen);
				    	oldlen = 1;
			    }}else{
			    	oldlen = s_3_2.getSelectedItem().toString().replaceAll("min", "m").length();
			    }
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
        
        // This spinner and the four serial spinners below rebuild key 7 the same way. A change in
        // any of the five refreshes the whole five-character value.
        s_4_1.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_4_1.isChecked()){
				   String value = String.valueOf(pos);
				   String str = value + serail_s_6_1.getSelectedItem().toString() + serail_s_6_2.getSelectedItem().toString() + serail_s_7_1.getSelectedItem().toString() + serail_s_7_2.getSelectedItem().toString();
				   send_data_map.put(7, str);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
        
        s_4_2.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_4_2.isChecked()){
					String value = String.valueOf(pos);
					send_data_map.put(8, value);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
        
        s_5_1.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_5_1.isChecked()){
					String value = String.valueOf(pos);
					send_data_map.put(9, value);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
        
        s_5_2.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_5_2.isChecked()){
					String value = String.valueOf(pos);
					send_data_map.put(10, value);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
        
        s_6_1.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_6_1.isChecked()){
					String value = String.valueOf(pos);
					send_data_map.put(11, value);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
        
        s_6_2.setOnItemSelectedListener(new OnItemSelectedListener(){
        	// Starts at 1 to match the default position 0.
        	private int oldlen = 1;
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_6_2.isChecked()){
				   // Counts the decimal position itself, e.g. moving from 9 to 10 adds one.
				   String value = String.valueOf(pos);
				   send_data_map.put(15, value);
				   send_data_number = send_data_number + (value.length()-oldlen);
				   oldlen = value.length();
				   if(send_data_number	> MAX_SEND_COUNT ){
					   showJingGao();
					   s_6_2.setSelection(0);
					   send_data_map.put(15, "0");
					   send_data_number = send_data_number + (1-oldlen);
					   oldlen = 1;
			    }}else{
			    	oldlen = String.valueOf(pos).length();
			    }
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
        
        s_7_1.setOnItemSelectedListener(new OnItemSelectedListener(){
        	// Counts position digits the same way as key 15, with position 0 as the fallback.
        	private int oldlen = 1;
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_7_1.isChecked()){
				   String value = String.valueOf(pos);
				   send_data_map.put(19, value);
				   send_data_number = send_data_number + (value.length()-oldlen);
				   oldlen = value.length();
				   if(send_data_number	> MAX_SEND_COUNT ){
					   showJingGao();
					   s_7_1.setSelection(0);
					   send_data_map.put(19, "0");
					   send_data_number = send_data_number + (1-oldlen);
					   oldlen = 1;
				    }
					}else{
			    	oldlen = String.valueOf(pos).length();
			}}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
        
        // Stores only the position under key 60; the two entries keep its length fixed, so the
        // count is not touched.
        s_7_2.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_7_2.isChecked()){
				   String value = String.valueOf(pos);
				   @SuppressWarnings("unused")
				   String value2 =  String.valueOf(pos +1);
				   send_data_map.put(60, value);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
        
        // While the row-four box is ticked, each serial spinner rebuilds key 7 in full from all
        // five spinners, even when only this one moved.
        serail_s_6_1.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_4_1.isChecked()){
				   String value = String.valueOf(s_4_1.getSelectedItemPosition());
				   String str = value + serail_s_6_1.getSelectedItem().toString() + serail_s_6_2.getSelectedItem().toString() + serail_s_7_1.getSelectedItem().toString() + serail_s_7_2.getSelectedItem().toString();
				   send_data_map.put(7, str);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
        
        serail_s_6_2.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_4_1.isChecked()){
				   String value = String.valueOf(s_4_1.getSelectedItemPosition());
				   String str = value + serail_s_6_1.getSelectedItem().toString() + serail_s_6_2.getSelectedItem().toString() + serail_s_7_1.getSelectedItem().toString() + serail_s_7_2.getSelectedItem().toString();
				   send_data_map.put(7, str);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
        
        serail_s_7_1.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_4_1.isChecked()){
				   String value = String.valueOf(s_4_1.getSelectedItemPosition());
				   String str = value + serail_s_6_1.getSelectedItem().toString() + serail_s_6_2.getSelectedItem().toString() + serail_s_7_1.getSelectedItem().toString() + serail_s_7_2.getSelectedItem().toString();
				   send_data_map.put(7, str);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
        
        serail_s_7_2.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if(ck_4_1.isChecked()){
				   String value = String.valueOf(s_4_1.getSelectedItemPosition());
				   String str = value + serail_s_6_1.getSelectedItem().toString() + serail_s_6_2.getSelectedItem().toString() + serail_s_7_1.getSelectedItem().toString() + serail_s_7_2.getSelectedItem().toString();
				   send_data_map.put(7, str);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
        
        
        // While its box is ticked, keeps key 14 equal to the field's whole text and counts each
        // edit by the change in length against old.
        epe1.addTextChangedListener(new TextWatcher(){
        	int old=0;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			  if(ck_p_1.isChecked()){	
				   String value = epe1.getText().toString();
				   // E.g. text growing from 4 to 6 characters adds 2.
				   send_data_number = send_data_number + (value.length()-old);
				   send_data_map.put(14, value);
				   old = send_data_map.get(14).length();
				   if(send_data_number > MAX_SEND_COUNT){	   
					   showJingGao();
	                  
					   // setText("") runs this watcher again before returning. With the box still
					   // ticked, that pass subtracts old and sets old to 0, so the subtraction on
					   // the following lines removes nothing further.
					   epe1.setText("");
					   send_data_map.put(14, "");
					   send_data_number = send_data_number + (0-old);
					   old =0;
				   }}else{
					   // While the box is unticked, old follows the text length. After ticking,
					   // the next edit is counted as a change from the length at ticking time.
					   old= epe1.getText().toString().length();
				   }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
        });
        
        // Same scheme as epe1, for epe2 under key 12.
        epe2.addTextChangedListener(new TextWatcher(){
        	int old=0;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(ck_p_2.isChecked()){
				   String value = epe2.getText().toString();
				   send_data_number = send_data_number + (value.length()-old);
				   send_data_map.put(12, value);
				   old = send_data_map.get(12).length();
				   if(send_data_number > MAX_SEND_COUNT){	   
					   showJingGao();
					   
					   epe2.setText("");
					   send_data_map.put(12, "");
					   send_data_number = send_data_number + (0-old);
					   old =0;
			    }}else{
			    	old = epe2.getText().toString().length();
			    }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
        });
        
        // Same scheme as epe1, for epe3 under key 13.
        epe3.addTextChangedListener(new TextWatcher(){
        	int old=0;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(ck_p_3.isChecked()){
				   String value = epe3.getText().toString();
				   send_data_number = send_data_number + (value.length()-old);
				   send_data_map.put(13, value);
				   old = send_data_map.get(13).length();
				   if(send_data_number > MAX_SEND_COUNT){	   
					   showJingGao();
					   
					   epe3.setText("");
					   send_data_map.put(13, "");
					   send_data_number = send_data_number + (0-old);
					   old =0;
			    }}else{
			    	old = epe3.getText().toString().length();
			    }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
			}
        });
    }
   
   /**
    * Builds the hour-and-minute dialog shared by the four HH:mm fields and assigns the inflater
    * field that OnClickHmsTimeLapseDlg reuses. Its OK button writes the picked time into whichever
    * field ewbx names.
    */
   private void InitDlgSetTimeHMSDlg(){
       inflater = this.getLayoutInflater();		 
       set_time_hms_dlg = inflater.inflate(R.layout.set_time_hms_dlg, null);
       set_time_hms_dlg_d = new AlertDialog.Builder(this).setTitle(language.lang()[40]).setView(set_time_hms_dlg).create();	
	   ((Button) set_time_hms_dlg.findViewById(R.id.work_time_dlg_ok)).setText(language.lang()[41]);
	   ((Button) set_time_hms_dlg.findViewById(R.id.work_time_dlg_cancle)).setText(language.lang()[42]);
	   
	   set_time_hms_dlg_t = (TimePicker)set_time_hms_dlg.findViewById(R.id.work_time_picker);
	   set_time_hms_dlg_t.setIs24HourView(true);
       @SuppressWarnings("deprecation")
	   //改变焦点
       int a = TimePicker.FOCUS_BLOCK_DESCENDANTS;      
	   // FOCUS_BLOCK_DESCENDANTS stops the picker's child views from taking focus, so no inner
	   // field grabs focus and opens the keyboard; values change by scrolling.
	   set_time_hms_dlg_t.setDescendantFocusability(a);
	   
	   set_time_hms_dlg.findViewById(R.id.work_time_dlg_cancle)
	   .setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View arg0) {
			set_time_hms_dlg_d.dismiss();			
		    }
	   });
		   
	   set_time_hms_dlg.findViewById(R.id.work_time_dlg_ok)
	   .setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View arg0) {
			String value = "";
			String v;
			// DecimalFormat("00") pads to two digits, e.g. 7:05 becomes "07:05". Each field then
			// holds exactly four digits once the colon is removed, as the key 17 and 18 layout and
			// initCache's split at index 5 need.
			value += new DecimalFormat("00").format(set_time_hms_dlg_t.getCurrentHour());
			value += ":";
			value += new DecimalFormat("00").format(set_time_hms_dlg_t.getCurrentMinute());
	        ewbx.setText(value);
	        // Types 1 and 2 rebuild key 17 from both row-two fields, and types 3 and 4 rebuild key
	        // 18, each only while its box is ticked. The field not edited keeps its text.
	        if( ((1 == ewb_type) || (2 == ewb_type)) && ck_t_2.isChecked()){
	        	v = String.valueOf(setting_work_time_s2.getSelectedItemPosition());
			    v += ewb2_1.getText().toString();
			    v += ewb2_2.getText().toString();
			    v = v.replaceAll(":", "");
			    send_data_map.put(17, v);
	        }else{
	        	if( ((3 == ewb_type) || (4 == ewb_type)) && ck_t_3.isChecked()){
	        		v = String.valueOf(setting_work_time_s3.getSelectedItemPosition());
	        		v += ewb3_1.getText().toString();
	        		v += ewb3_2.getText().toString();
	        		v = v.replaceAll(":", "");
	        	    send_data_map.put(18, v);
	        	}
	        }
	        set_time_hms_dlg_d.dismiss();
		    }
	   });
	}
   
   /**
    * Builds the hour-minute-second dialog for ewb1. Its OK button writes HH:mm:ss into ewb1 and,
    * while the first time row is ticked, rebuilds key 16.
    */
   private void OnClickHmsTimeLapseDlg(){
	   ift_picker = this.getLayoutInflater();		 
       // Inflates with the inflater field assigned in InitDlgSetTimeHMSDlg, so onCreate must call
       // that method first; before that call the field is null.
       set_time_picker = inflater.inflate(R.layout.set_time_edit_dlg, null);
       set_time_picker_d = new AlertDialog.Builder(this).setTitle(language.lang()[40]).setView(set_time_picker).create();	
	   ((Button) set_time_picker.findViewById(R.id.work_time_dlg_ok)).setText(language.lang()[41]);
	   ((Button) set_time_picker.findViewById(R.id.work_time_dlg_cancle)).setText(language.lang()[42]);
	   
	    mNumberPickerHour= (NumberPicker) set_time_picker.findViewById(R.id.set_time_edit_dlg_nuberpicker_hour);
		mNumberPickerMin = (NumberPicker) set_time_picker.findViewById(R.id.set_time_edit_dlg_nuberpicker_min);
		mNumberPickerSec = (NumberPicker) set_time_picker.findViewById(R.id.set_time_edit_dlg_nuberpicker_sec);
		
		// These ranges keep each value to at most two digits. The initial values are the current
		// time, and ewb1's click listener refreshes them on every open.
		mNumberPickerHour.setMaxValue(23);
		mNumberPickerHour.setMinValue(0);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH");
		String date = sDateFormat.format(new Date());
		mNumberPickerHour.setValue(Integer.parseInt(date));
		
		mNumberPickerMin.setMaxValue(59);
		mNumberPickerMin.setMinValue(0);
		SimpleDateFormat sDateFormat1 = new SimpleDateFormat("mm");
		date = sDateFormat1.format(new Date());
		mNumberPickerMin.setValue(Integer.parseInt(date));
		
		mNumberPickerSec.setMaxValue(59);
		mNumberPickerSec.setMinValue(0);
		SimpleDateFormat sDateFormat2 = new SimpleDateFormat("ss");
		date = sDateFormat2.format(new Date());
		mNumberPickerSec.setValue(Integer.parseInt(date));
	   
	   set_time_picker.findViewById(R.id.work_time_dlg_cancle).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				set_time_picker_d.dismiss();			
			    }
		 });
		   
	   set_time_picker.findViewById(R.id.work_time_dlg_ok).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				String str = "";
				// The padded parts give "HH:mm:ss", e.g. 8, 30 and 5 become "08:30:05". That
				// leaves six digits once the colons are stripped, which is what initCache's
				// inserts at indexes 2 and 5 expect.
				str += new DecimalFormat("00").format(mNumberPickerHour.getValue());
				str += ":";
				str += new DecimalFormat("00").format(mNumberPickerMin.getValue());
				str += ":";
				str += new DecimalFormat("00").format(mNumberPickerSec.getValue());
				ewb1.setText(str);
				
				//如果启用 需要生效
			    if(ck_t_1.isChecked()){
				   String value = ewb1.getText().toString().replaceAll(":", "");
				   value = String.valueOf(setting_work_time_s1.getSelectedItemPosition()) + value;
				   send_data_map.put(16, value);
			    }
				// Closes whether or not key 16 was rebuilt; the new time always stays in ewb1.
				set_time_picker_d.dismiss();
				
		}});
   }
}
