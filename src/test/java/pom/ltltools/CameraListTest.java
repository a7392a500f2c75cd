/*
 * Drives MainActivity and CameraAttrActivity as a user would. Cameras are added to the database
 * directly or through the form, and backToMain makes the main list pick them up. Clicks on rows or
 * buttons are followed through the intents they start. One form serves add, edit and delete, and
 * the tests tell the mode by its title and by whether the delete button shows. Saving an edit also
 * drops the settings cached under the camera's id and SIM.
 */
package pom.ltltools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import pom.ltltools.data.cache;
import pom.ltltools.data.db;
import pom.ltltools.data.device;
import pom.ltltools.item.CameraSettingActivity5210;
import pom.ltltools.item.CameraSettingActivity5310;
import pom.ltltools.item.CameraSettingActivity6210;
import pom.ltltools.item.CameraSettingActivity6310;

/** The main list of cameras and the camera form. */
public class CameraListTest extends AppTestBase {

	@Test
	public void startShowsHelpLinesVersionAndStoredCameras() {
		MainActivity activity = startMain();
		// The row is added after the start, so it shows only once backToMain has resumed the
		// screen.
		db.get_instance().add_dev("Oak", "5551234", "6310");
		backToMain();

		assertEquals("1 Press “Add” button to add new camera device.",
				text(activity, R.id.main_text_one));
		assertEquals("2 Press “control” button to set camera parameters and send",
				text(activity, R.id.main_text_two));
		assertEquals("Version: 1.0", text(activity, R.id.main_text_version));
		assertEquals("by Example Company", text(activity, R.id.main_text_company));
		assertEquals("Add", text(activity, R.id.dev_btn_add));
		View row = row(0);
		assertEquals("Oak", text(row, R.id.devls_item_title));
		assertEquals("6310", text(row, R.id.devls_item_type));
		assertEquals("control", text(row, R.id.devls_item_sed));
	}

	@Test
	public void addSavesTheCameraAndListsIt() {
		MainActivity activity = startMain();
		activity.findViewById(R.id.dev_btn_add).performClick();
		CameraAttrActivity form = next(activity, CameraAttrActivity.class);
		assertEquals("New Hunting Camera Information", text(form, R.id.camera_attr_title_content));
		assertEquals(View.GONE, form.findViewById(R.id.camera_dev_del).getVisibility());

		((EditText) form.findViewById(R.id.camera_name)).setText("Oak");
		((EditText) form.findViewById(R.id.camera_sim)).setText("5551234");
		((Spinner) form.findViewById(R.id.camera_type)).setSelection(2);
		// Position 2 of the type spinner is "6210", as the row check below shows.
		form.findViewById(R.id.camera_attr_dev).performClick();
		// Saving finishes the form; the main list shows the camera only after backToMain.
		assertTrue(form.isFinishing());
		backToMain();

		assertEquals(1, devList().getAdapter().getCount());
		assertEquals("Oak", text(row(0), R.id.devls_item_title));
		assertEquals("6210", text(row(0), R.id.devls_item_type));
	}

	@Test
	public void okNeedsNameThenSim() {
		MainActivity activity = startMain();
		activity.findViewById(R.id.dev_btn_add).performClick();
		CameraAttrActivity form = next(activity, CameraAttrActivity.class);
		EditText name = (EditText) form.findViewById(R.id.camera_name);
		EditText sim = (EditText) form.findViewById(R.id.camera_sim);

		// With both fields empty only the name gets an error, so the name is checked first and the
		// check stops at the first failure.
		form.findViewById(R.id.camera_attr_dev).performClick();
		assertEquals("Name can not be empty", name.getError().toString());
		assertNull(sim.getError());

		name.setText("Oak");
		form.findViewById(R.id.camera_attr_dev).performClick();
		assertEquals("SIM card number can not be empty", sim.getError().toString());

		assertFalse(form.isFinishing());
		// A refused save writes nothing to the database.
		assertTrue(db.get_instance().get_all_dev().isEmpty());
	}

	@Test
	public void tappingARowEditsTheCameraAndDropsItsCachedSettings() {
		startMain();
		int id = db.get_instance().add_dev("Oak", "111", "5310");
		Map<Integer, String> sent = new HashMap<Integer, String>();
		sent.put(1, "2");
		// Settings are cached under the camera id followed by the SIM, here id + "111".
		cache.set_setting_map(id + "111", sent);
		backToMain();

		ListView list = devList();
		// Passing the adapter's row view makes the list's item-click listener run as for a real
		// tap.
		list.performItemClick(row(0), 0, 0);
		CameraAttrActivity form = next(main.get(), CameraAttrActivity.class);
		assertEquals("Modify Hunting Camera Information", text(form, R.id.camera_attr_title_content));
		assertEquals("Oak", text(form, R.id.camera_name));
		assertEquals("111", text(form, R.id.camera_sim));
		Spinner type = (Spinner) form.findViewById(R.id.camera_type);
		assertEquals("5310", type.getSelectedItem());

		((EditText) form.findViewById(R.id.camera_name)).setText("Pine");
		// Position 3 of the type spinner is "6310".
		type.setSelection(3);
		form.findViewById(R.id.camera_attr_dev).performClick();
		assertTrue(form.isFinishing());
		backToMain();

		device saved = db.get_instance().get_dev(id);
		assertEquals("Pine", saved.dev_name);
		assertEquals("6310", saved.dev_type);
		// The key is built from the SIM as it stood before the edit; saving removes it.
		assertFalse(cache.m_setting_cache.containsKey(id + "111"));
		assertEquals("Pine", text(row(0), R.id.devls_item_title));
	}

	/** Holds a finger on the list's row past the long-press time, then lifts it. */
	private static void longPress(ListView parent, int position) {
		// Idling first lets the list lay out, so getChildAt returns a row with real bounds.
		ShadowLooper.idleMainLooper();
		View view = parent.getChildAt(position);
		// One pixel inside the row's top-left corner, so the touch lands on the row itself.
		float x = view.getLeft() + 1, y = view.getTop() + 1;
		long down = SystemClock.uptimeMillis();
		parent.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Waiting twice the long-press timeout makes sure the delayed long-press check has fired
		// before the finger lifts.
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L,
				TimeUnit.MILLISECONDS);
		parent.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void deleteAsksThenRemovesTheCamera() {
		startMain();
		db.get_instance().add_dev("Oak", "111", "5210");
		backToMain();

		ListView list = devList();
		longPress(list, 0);
		CameraAttrActivity form = next(main.get(), CameraAttrActivity.class);
		// Only one intent was started, so the long press did not also fire the item click.
		assertNull(shadowOf(main.get()).getNextStartedActivity());
		View delete = form.findViewById(R.id.camera_dev_del);
		assertEquals("Remove camera device", text(form, R.id.camera_dev_del));
		delete.performClick();
		// The click only asks; the camera stays until the dialog is confirmed.
		assertEquals(1, db.get_instance().get_all_dev().size());

		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work that the confirm posts; the main list then shows no rows without a
		// backToMain.
		ShadowLooper.idleMainLooper();
		assertTrue(db.get_instance().get_all_dev().isEmpty());
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(form.isFinishing());
	}

	@Test
	public void controlOpensTheSettingsScreenOfTheModel() {
		startMain();
		// "7000" is not a listed type and opens the 5310 screen, like a real 5310.
		String[] types = {"5210", "5310", "6210", "6310", "7000"};
		Class<?>[] screens = {CameraSettingActivity5210.class, CameraSettingActivity5310.class,
				CameraSettingActivity6210.class, CameraSettingActivity6310.class,
				CameraSettingActivity5310.class};
		for (String type : types) {
			// Names and SIMs carry the type, so each intent's extras can be matched to its row.
			db.get_instance().add_dev("Cam" + type, "55" + type, type);
		}
		backToMain();

		for (int i = 0; i < types.length; i++) {
			row(i).findViewById(R.id.devls_item_sed).performClick();
			Intent intent = shadowOf(main.get()).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Ids start at 1 because clean dropped the database handle, and rows come in insertion
			// order.
			assertEquals(i + 1, intent.getIntExtra("ItemId", 0));
			assertEquals("Cam" + types[i], intent.getStringExtra("ItemName"));
			assertEquals(types[i], intent.getStringExtra("ItemType"));
			assertEquals("55" + types[i], intent.getStringExtra("ItemSim"));
			// Building each screen from its intent checks that the extras are enough for it to
			// start.
			Activity screen = Robolectric
					.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
			assertEquals("Camera parameter settings",
					text(screen, R.id.camera_setting_title_content));
		}
	}
}
