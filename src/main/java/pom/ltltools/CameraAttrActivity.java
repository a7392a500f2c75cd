/*
 * Shows a form for adding or editing one device record: the name, SIM and type entered here are
 * checked and then written through the db singleton, and an existing record can be deleted after
 * confirmation. The integer "id" intent extra picks the record. When db returns a device for it,
 * the form is prefilled and in edit mode; otherwise the delete button is hidden and saving adds a
 * new record. Type choices come from db.m_deviceTypes, and on save the spinner position is mapped
 * back to that array. Each successful save or delete closes the activity.
 */
package pom.ltltools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pom.ltltools.data.cache;
import pom.ltltools.data.db;
import pom.ltltools.data.device;
import pom.ltltools.data.language;
import pom.ltltools.function.main;

public class CameraAttrActivity extends Activity {

	private Spinner camera_type_spinner;
	private ArrayAdapter<String> camera_type_adapter;

	/**
	 * Non-null only in edit mode; both onCreate and onClickOkBtn branch on it to choose between
	 * updating a record and inserting one.
	 */
	private device m_dev = null;
	/**
	 * Id sent by the caller, or 0 when the extra is absent; it is the delete target and the prefix
	 * of the cache key cleared on save.
	 */
	private int m_dev_id = 0;

	private EditText editname = null;
	private EditText editsim = null;

	private List<String> camera_type_list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_attr);

		final int dev_id = getIntent().getIntExtra("id", 0);
		m_dev_id = dev_id;
		// A negative id skips the lookup, which leaves m_dev null and the screen in add mode.
		if(dev_id>=0) {
			m_dev = db.get_instance().get_dev(dev_id);
		}

		// Must run after setContentView and before the adapter is attached, because it fills
		// camera_type_list and assigns camera_type_spinner, which would otherwise still be null at
		// setAdapter.
		initData();

		((TextView)findViewById(R.id.camera_tixing)).setText(language.lang()[9]);
		((TextView)findViewById(R.id.camera_name_text)).setText(language.lang()[10]);
		((TextView)findViewById(R.id.camera_sim_text)).setText(language.lang()[11]);
		((TextView)findViewById(R.id.camera_type_text)).setText(language.lang()[12]);
		((TextView)findViewById(R.id.camera_attr_dev)).setText(language.lang()[13]);

		camera_type_adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, camera_type_list);
		camera_type_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		camera_type_spinner.setAdapter(camera_type_adapter);

		editname = (EditText)findViewById(R.id.camera_name);
		editsim = (EditText)findViewById(R.id.camera_sim);

		TextView title = ((TextView)findViewById(R.id.camera_attr_title_content));
		title.setText(language.lang()[5]);

		Button okBtn = (Button)findViewById(R.id.camera_attr_dev);
		Button delBtn = (Button)findViewById(R.id.camera_dev_del);
		if (m_dev != null)
		{
			title.setText(language.lang()[6]);
			editname.setText(m_dev.dev_name);
			editsim.setText(m_dev.dev_sim);

			// Spinner positions match db.m_deviceTypes indices because initData copies that
			// array in order, so the index of the stored type is the position to select.
			int p = main.get_key_form_value(
				db.m_deviceTypes,
				m_dev.dev_type
			);
			camera_type_spinner.setSelection(p);
		}
		else
		{
			delBtn.setVisibility(View.GONE);
		}

		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickOkBtn();
			}

		});

		Button backBtn = (Button)findViewById(R.id.camera_attr_title_back);
		// Tapping the title text closes the screen, the same as the back button.
		title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBack();
			}
		});

		delBtn.setText(language.lang()[101]);
		delBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickDelBtn();
			}
		});

	}

	protected void onClickDelBtn() {
		AlertDialog.Builder show = new AlertDialog.Builder(this);

		show.setTitle(language.lang()[0])
		.setMessage(language.lang()[1])
		.setPositiveButton(language.lang()[3], new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog,int which)
			{
				// Deletes by the id received in the intent, then has the main screen reload its
				// list before this screen closes, so the removed device disappears there.
				db.get_instance().delete(m_dev_id);
				((MainActivity)(MainActivity.mainActivity)).showlist();
				onBack();

			}
		})
		.setNegativeButton(language.lang()[4], null)
		.show();
	}

	protected void onBack() {
		finish();
	}

	/**
	 * Checks the name before the SIM and flags only the first empty field, so a form with both
	 * left blank shows just the name error; nothing is saved until both are filled.
	 */
	protected void onClickOkBtn() {
		String name = editname.getText().toString();
		String sim = editsim.getText().toString();

		if(name==null || name.equals(""))
		{
			editname.setError(language.lang()[7]);
		}
		else if(sim==null || sim.equals(""))
		{
			editsim.setError(language.lang()[8]);
		}
		else
		{
			if (m_dev != null)
			{
				//clear cache of the device, kept under the SIM it had
				String key = m_dev_id +  m_dev.dev_sim;
				// The key was built before this overwrite, so it keeps the old SIM: for id 3 with
				// old SIM 123 it is "3123", even if 456 was typed.
				m_dev.dev_name = name;
				m_dev.dev_sim = sim;
				m_dev.dev_type = db.m_deviceTypes[
					camera_type_spinner.getSelectedItemPosition()
				];
				db.get_instance().change_content_dev(m_dev.id, m_dev.dev_name, m_dev.dev_sim, m_dev.dev_type);

				// Runs after the record is updated; the key still names the settings cached under
				// the device's previous SIM.
				cache.remove_setting(key);

				onBack();
			}
			else
			{
				m_dev = new device();
				m_dev.dev_name = name;
				m_dev.dev_sim = sim;
				m_dev.dev_type = db.m_deviceTypes[
					camera_type_spinner.getSelectedItemPosition()
				];
				db.get_instance().add_dev(m_dev.dev_name, m_dev.dev_sim, m_dev.dev_type);
				// Reset so the field again shows that no existing record is being edited.
				m_dev = null;

				onBack();
			}
		}
	}


	protected void initData()
	{
		// Copied in array order so list position i is db.m_deviceTypes[i], which the save code
		// relies on.
		for(int i=0; i<db.m_deviceTypes.length; i++)
		{
			camera_type_list.add(db.m_deviceTypes[i]);
		}
		camera_type_spinner = (Spinner) findViewById(R.id.camera_type);

	}
}
