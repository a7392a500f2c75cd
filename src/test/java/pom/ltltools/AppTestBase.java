/*
 * Base for the app's Robolectric tests. Before each test it wipes the static state the app keeps
 * between activities. It then offers helpers to start MainActivity, follow the intents a screen
 * sends, bring the main screen back, and read views and private fields. Tests must call startMain
 * before main, devList or row, since those read the controller that startMain stores. next builds
 * the started activity from the real intent, so the extras a screen sends are exactly what the
 * next screen receives.
 */
package pom.ltltools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import phone.SmsService;
import pom.ltltools.data.cache;
import pom.ltltools.data.db;
import pom.ltltools.task.SendEmailToControl;

/**
 * Starts each test clean (the app keeps its activity, database and cache in statics) and runs
 * the app as the phone joins it: MainActivity first, then what it asks for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Set only by startMain and null until then; CameraSettingTest relies on this to start the
	 * main screen once per test.
	 */
	protected ActivityController<MainActivity> main;

	@Before
	public void clean() throws Exception {
		// These statics would otherwise carry the previous test's activity, database handle and
		// cached settings into this one.
		MainActivity.mainActivity = null;
		// m_db is private, so it is cleared by reflection.
		Field shared = db.class.getDeclaredField("m_db");
		shared.setAccessible(true);
		shared.set(null, null);
		cache.m_setting_cache.clear();
		cache.sms_receipt_time = -1;
		openSendWindow();
		SmsService.register();
	}

	/** Lets the next send through, as if the last one were long past. */
	protected static void openSendWindow() throws ReflectiveOperationException {
		Field lastSend = SendEmailToControl.class.getDeclaredField("send_second");
		lastSend.setAccessible(true);
		lastSend.set(null, 0L);
	}

	protected MainActivity startMain() {
		// setup drives create, start, post-create, resume and visible, so the views exist and any
		// work posted on resume waits on the main looper.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		return main.get();
	}

	/** Brings the main screen back to the front, as when a started screen closes. */
	protected void backToMain() {
		// Tests that add rows straight to the database rely on this second onResume to make the
		// main list show them.
		main.pause().resume();
	}

	/** Starts the activity that from asked for last, with the intent that it sent. */
	protected <T extends Activity> T next(Activity from, Class<T> expected) {
		// getNextStartedActivity takes the intent off the queue, so a second call sees the next
		// intent or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A missing intent fails here with a NullPointerException; a wrong target fails with both
		// class names.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	protected ListView devList() {
		return (ListView) main.get().findViewById(R.id.dev_list);
	}

	/** The main list's row at position, as its adapter shows it. */
	protected View row(int position) {
		ListView list = devList();
		// Builds a new row from the adapter instead of reading a child view, so it works without a
		// layout pass.
		return list.getAdapter().getView(position, null, list);
	}

	/** A screen's private state, as the screen itself keeps it. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the owner's own class, not its superclasses; a field
			// declared in a parent class is not found and the test fails with an AssertionError.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		// Searches the activity's window only; dialogs have windows of their own and are not
		// reached.
		return text(activity.getWindow().getDecorView(), id);
	}
}
