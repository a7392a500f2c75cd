/*
 * Starts HistoryActivity and CameraSettingActivity directly from explicit intents, without
 * MainActivity, and checks their lists, spinners and the work-time dialog. The history screen
 * fills a HistoryListAdapter and sizes its list to the screen height less 90 dp. The work settings
 * screen keeps its time as text: ON or OFF, then start and end times. The dialog's OK writes that
 * text and its cancel leaves it alone.
 */
package pom.ltltools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import pom.ltltools.item.HistoryListAdapter;

/** The screens that the manifest registers and an intent starts. */
public class OtherScreensTest extends AppTestBase {

	@Test
	public void historyListsItsEntriesBelowTheTitle() {
		// An explicit intent with no extras is enough for the screen to start.
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class))
				.setup().get();
		ListView list = (ListView) history.findViewById(R.id.send_history_list);
		assertTrue(list.getAdapter() instanceof HistoryListAdapter);
		// The history holds 100 entries; the last one, at position 99, shows "einstein".
		assertEquals(100, list.getAdapter().getCount());
		assertEquals("einstein", text(list.getAdapter().getView(99, null, list),
				R.id.historyLs_item_type));
		DisplayMetrics screen = history.getResources().getDisplayMetrics();
		// Dp2Px at the test's density gives the 90 dp taken off the screen height.
		assertEquals(screen.heightPixels - pom.ltltools.function.main.Dp2Px(history, 90),
				list.getLayoutParams().height);

		history.findViewById(R.id.send_history_title_back).performClick();
		assertTrue(history.isFinishing());
	}

	@Test
	public void workSettingsTimeDialogAndDefault() {
		CameraSettingActivity work = Robolectric.buildActivity(CameraSettingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CameraSettingActivity.class))
				.setup().get();
		int[] spinners = {R.id.setting_work_foo1_2, R.id.setting_work_foo1_3,
				R.id.setting_work_foo2_1, R.id.setting_work_foo2_2, R.id.setting_work_foo2_3,
				R.id.setting_work_foo3_1, R.id.setting_work_foo3_2};
		// Sizes follow the order of spinners above; the interval spinner holds 119 entries, with
		// "1m" at position 59.
		int[] sizes = {3, 3, 3, 3, 60, 119, 4};
		for (int i = 0; i < spinners.length; i++) {
			assertEquals(sizes[i], ((Spinner) work.findViewById(spinners[i])).getCount());
		}
		Spinner interval = (Spinner) work.findViewById(R.id.setting_work_foo3_1);
		assertEquals("1m", interval.getItemAtPosition(59));
		EditText time = (EditText) work.findViewById(R.id.setting_work_foo5_1);

		work.findViewById(R.id.setting_work_foo5_2).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		ToggleButton on = (ToggleButton) dialog.findViewById(R.id.work_time_dlg_switch);
		TimePicker start = (TimePicker) dialog.findViewById(R.id.work_time_dlg_foo1_1);
		TimePicker end = (TimePicker) dialog.findViewById(R.id.work_time_dlg_foo1_2);
		// The pickers start disabled while the toggle is off.
		assertFalse(start.isEnabled());
		on.performClick();
		assertTrue(start.isEnabled() && end.isEnabled());
		start.setHour(8);
		start.setMinute(5);
		end.setHour(17);
		end.setMinute(30);
		dialog.findViewById(R.id.work_time_dlg_ok).performClick();
		// OK writes ON, then start and end as two-digit HH:MM, and closes the dialog.
		assertEquals("ON-08:05-17:30", time.getText().toString());
		assertFalse(dialog.isShowing());

		work.findViewById(R.id.setting_work_foo5_2).performClick();
		// Reopening keeps the pickers as they were last set, so the start hour is still 8.
		assertEquals(8, start.getHour());
		on.performClick();
		assertFalse(start.isEnabled() || end.isEnabled());
		start.setHour(9);
		dialog.findViewById(R.id.work_time_dlg_cancle).performClick();
		// Cancel leaves the text as it was, even though the toggle and the start hour were
		// changed.
		assertEquals("ON-08:05-17:30", time.getText().toString());

		interval.setSelection(70);
		// Default puts every spinner back to position 0, the moved interval included, and the time
		// to OFF with zero times.
		work.findViewById(R.id.setting_work_default).performClick();
		for (int id : spinners) {
			assertEquals(0, ((Spinner) work.findViewById(id)).getSelectedItemPosition());
		}
		assertEquals("OFF-00:00-00:00", time.getText().toString());
	}
}
