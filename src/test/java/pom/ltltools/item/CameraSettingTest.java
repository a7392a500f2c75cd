/*
 * Drives CameraSettingActivity5310 as a user would: a camera is stored, its control button is
 * clicked, and the screen is built from that intent. Ticks and spinner changes go through the
 * screen's listeners. After each change the main looper is idled, and the screen's private
 * send_data_map and send_data_number are read by reflection to see what will be sent and how long
 * the SMS will be. Sending texts the camera's SIM and copies the message to the SMS content
 * provider. It also caches the ticked settings, so a reopened screen shows them again.
 */
package pom.ltltools.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import pom.ltltools.AppTestBase;
import pom.ltltools.R;
import pom.ltltools.data.db;

/** Choosing a camera's settings and sending them by SMS. */
public class CameraSettingTest extends AppTestBase {

	/**
	 * The exact text of the refusal dialog, which the tests compare with the latest dialog's
	 * message.
	 */
	private static final String TOO_LONG = "Select the length of the project led to SMS is too "
			+ "large, please try to send your settings separate project";

	private CameraSettingActivity5310 screen;

	/** Opens the settings screen from the camera's control button on the main list. */
	private CameraSettingActivity5310 open() {
		// The camera is stored only on the first open in a test, so a later open uses the same
		// row, id and cached settings.
		if (main == null) {
			startMain();
			db.get_instance().add_dev("Oak", "5551234", "5310");
			backToMain();
		}
		row(0).findViewById(R.id.devls_item_sed).performClick();
		screen = next(main.get(), CameraSettingActivity5310.class);
		return screen;
	}

	private CheckBox box(int id) {
		return (CheckBox) screen.findViewById(id);
	}

	private void tick(int id, boolean checked) {
		box(id).setChecked(checked);
		// Idling runs anything the listener posted before the test reads the screen's state.
		ShadowLooper.idleMainLooper();
	}

	private void select(int spinner, int position) {
		((Spinner) screen.findViewById(spinner)).setSelection(position);
		ShadowLooper.idleMainLooper();
	}

	private Map<Integer, String> sent() {
		return field(screen, "send_data_map");
	}

	private int count() {
		// send_data_number is an int field, boxed by reflection.
		return (Integer) field(screen, "send_data_number");
	}

	private static String lastMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void tickingBuildsTheMessageAndTheTimeDialogsFillTheirFields() {
		open();
		// 5 counts "LTL" and "AA" with nothing ticked.
		assertEquals(5, count());
		tick(R.id.setting_work_bar1_1, true);
		assertEquals("0", sent().get(1));
		// Key 1 with "0" adds 2 + 1 + 1 + 1 = 5.
		assertEquals(10, count());
		// key 5 stores the position and counts the seconds shown: 9 is "10s"
		tick(R.id.setting_work_bar3_1, true);
		assertEquals("9", sent().get(5));
		assertEquals(16, count());
		tick(R.id.setting_work_bar1_1, false);
		assertFalse(sent().containsKey(1));
		assertEquals(11, count());

		tick(R.id.setting_work_time_title2, true);
		// Ticking the period stores key 17 with nine characters before any time is picked, which
		// counts 2 + 1 + 9 + 1 = 13.
		assertEquals("000000000", sent().get(17));
		screen.findViewById(R.id.setting_work_time_ed2_1).performClick();
		AlertDialog hm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(hm.isShowing());
		TimePicker picker = (TimePicker) hm.findViewById(R.id.work_time_picker);
		picker.setHour(8);
		picker.setMinute(5);
		hm.findViewById(R.id.work_time_dlg_ok).performClick();
		assertEquals("08:05", ((EditText) screen.findViewById(R.id.setting_work_time_ed2_1))
				.getText().toString());
		// The picked time changes key 17 but keeps it nine characters long, so the count does not
		// move.
		assertEquals("008050000", sent().get(17));
		assertFalse(hm.isShowing());

		tick(R.id.setting_work_time_title1, true);
		screen.findViewById(R.id.setting_work_time_ed1).performClick();
		AlertDialog hms = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) hms.findViewById(R.id.set_time_edit_dlg_nuberpicker_hour)).setValue(8);
		((NumberPicker) hms.findViewById(R.id.set_time_edit_dlg_nuberpicker_min)).setValue(5);
		((NumberPicker) hms.findViewById(R.id.set_time_edit_dlg_nuberpicker_sec)).setValue(9);
		hms.findViewById(R.id.work_time_dlg_ok).performClick();
		assertEquals("08:05:09", ((EditText) screen.findViewById(R.id.setting_work_time_ed1))
				.getText().toString());
		// The hour-minute-second dialog writes key 16 as seven characters, counting 2 + 1 + 7 + 1
		// = 11, hence 11 + 13 + 11.
		assertEquals("0080509", sent().get(16));
		assertEquals(11 + 13 + 11, count());
	}

	@Test
	public void aTimePickedForAnUntickedPeriodIsNotSent() {
		startMain();
		Class<?>[] models = {CameraSettingActivity5210.class, CameraSettingActivity5310.class,
				CameraSettingActivity6210.class, CameraSettingActivity6310.class};
		// The camera type comes from the class name, so each row opens that model's screen.
		for (Class<?> model : models) {
			db.get_instance().add_dev("Oak", "5551234",
					model.getSimpleName().replace("CameraSettingActivity", ""));
		}
		backToMain();
		// Rows come in insertion order, so row i belongs to models[i].
		for (int i = 0; i < models.length; i++) {
			row(i).findViewById(R.id.devls_item_sed).performClick();
			Activity screen = next(main.get(), models[i].asSubclass(Activity.class));
			screen.findViewById(R.id.setting_work_time_ed3_1).performClick();
			AlertDialog hm = ShadowAlertDialog.getLatestAlertDialog();
			TimePicker picker = (TimePicker) hm.findViewById(R.id.work_time_picker);
			picker.setHour(8);
			picker.setMinute(5);
			hm.findViewById(R.id.work_time_dlg_ok).performClick();
			assertEquals("08:05", text(screen, R.id.setting_work_time_ed3_1));
			// The field shows the time, but with the period's box unticked, key 18 stays out of
			// the message.
			assertFalse(models[i].getName(),
					AppTestBase.<Map<Integer, String>>field(screen, "send_data_map")
							.containsKey(18));
		}
	}

	@Test
	public void aTickAValueOrATextPastSixtyIsRefused() {
		open();
		tick(R.id.setting_work_bar3_1, true); // 11
		tick(R.id.setting_work_bar6_2, true); // 16
		EditText phone = (EditText) screen.findViewById(R.id.setting_phone_email_foo1);
		// 40 characters, so ticking the phone entry adds 2 + 1 + 40 + 1 = 44 and brings 16 to 60.
		phone.setText("0123456789012345678901234567890123456789");
		tick(R.id.setting_phone_email_bar1, true);
		assertEquals(60, count());

		// the maximum photo count 10 is one character wider than 0
		select(R.id.setting_work_foo6_2, 10);
		// Counted text "10" would make the entry 6 wide instead of 5, giving 61, so the change is
		// refused and the spinner returns to position 0.
		assertEquals(TOO_LONG, lastMessage());
		assertEquals(0, ((Spinner) screen.findViewById(R.id.setting_work_foo6_2))
				.getSelectedItemPosition());
		assertEquals("0", sent().get(15));
		assertEquals(60, count());

		// At 60 any further tick is refused, and the box is unticked again.
		tick(R.id.setting_work_bar1_2, true);
		assertFalse(box(R.id.setting_work_bar1_2).isChecked());
		assertFalse(sent().containsKey(2));
		assertEquals(60, count());

		// The 41st character would make 61, so the text is cleared instead; key 14 stays ticked
		// with no text and takes 4, giving 16 + 4 = 20.
		phone.append("X");
		assertEquals(TOO_LONG, lastMessage());
		assertEquals("", phone.getText().toString());
		assertEquals("", sent().get(14));
		assertEquals(20, count());
	}

	@Test
	public void onlyOnePhoneOrEmailAtATime() {
		open();
		tick(R.id.setting_phone_email_bar1, true);
		// Key 14 is already ticked, so ticking key 13 is refused with its own message, and the
		// count stays at 5 + 4 = 9 from the empty phone entry.
		tick(R.id.setting_phone_email_bar3, true);
		assertFalse(box(R.id.setting_phone_email_bar3).isChecked());
		assertFalse(sent().containsKey(13));
		assertEquals("E-mail and phone number you can only send one", lastMessage());
		assertEquals(9, count());
	}

	@Test
	public void sendTextsTheCameraOnceAndTheSettingsComeBack() {
		open();
		tick(R.id.setting_work_bar1_1, true);
		tick(R.id.setting_work_bar3_1, true);
		tick(R.id.setting_work_bar3_2, true);
		tick(R.id.setting_work_bar7_1, true);
		// Position 3 of foo7_1 is sent as key 19 with "3".
		select(R.id.setting_work_foo7_1, 3);

		screen.findViewById(R.id.camera_setting_title_send).performClick();
		assertEquals("Are you sure to send control! ", lastMessage());
		// Nothing is sent before the dialog is confirmed.
		confirm();
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		assertEquals("5551234", sms.getLastSentTextMessageParams().getDestinationAddress());
		// "LTL", then each entry as key*value#, then "AA": 27 characters, matching the count 5 + 5
		// + 6 + 6 + 5. Key 5 is sent as the shown "10", while the map holds the position "9".
		String text = "LTL01*0#19*3#05*10#06*m1#AA";
		assertEquals(text, sms.getLastSentTextMessageParams().getText());
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(resolver)
				.getInsertStatements();
		ShadowContentResolver.InsertStatement copy = inserts.get(inserts.size() - 1);
		// A copy goes to the sms content provider with the same body and the SIM as its address.
		assertEquals("content://sms", copy.getUri().toString());
		assertEquals(text, copy.getContentValues().getAsString("body"));
		assertEquals("5551234", copy.getContentValues().getAsString("address"));
		assertEquals("SMS sent successfully 3 Hours after the camera will give you back the "
				+ "information", ShadowToast.getTextOfLatestToast());

		sms.clearLastSentTextMessageParams();
		screen.findViewById(R.id.camera_setting_title_send).performClick();
		// The second confirm sends nothing: clean opened the send window only once, and this send
		// follows straight after the first.
		confirm();
		assertNull(sms.getLastSentTextMessageParams());

		screen.finish();
		// Reopening from the main list restores the ticks and the spinner from the settings cached
		// at the send, and the count is rebuilt to the same 27.
		open();
		assertTrue(box(R.id.setting_work_bar1_1).isChecked());
		assertTrue(box(R.id.setting_work_bar3_1).isChecked());
		assertTrue(box(R.id.setting_work_bar3_2).isChecked());
		assertTrue(box(R.id.setting_work_bar7_1).isChecked());
		assertFalse(box(R.id.setting_work_bar1_2).isChecked());
		assertEquals(3, ((Spinner) screen.findViewById(R.id.setting_work_foo7_1))
				.getSelectedItemPosition());
		assertEquals(5 + 5 + 6 + 6 + 5, count());
	}
}
