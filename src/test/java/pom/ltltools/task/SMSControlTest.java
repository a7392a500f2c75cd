/*
 * Drives SMSControl.send_data_by_camera with settings maps and reads back the sent SMS and toast
 * from Robolectric's shadows. Each test calls startMain first because send passes
 * MainActivity.mainActivity. send resets cache.sms_receipt_time to -1, so any later value comes
 * from that send.
 */
package pom.ltltools.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import pom.ltltools.AppTestBase;
import pom.ltltools.MainActivity;
import pom.ltltools.data.cache;

/** The message that SMSControl builds, and the toast that follows the receipt setting. */
public class SMSControlTest extends AppTestBase {

	private static String send(Map<Integer, String> settings) throws Exception {
		openSendWindow();
		cache.sms_receipt_time = -1;
		// The padded number must come back as "555", so the destination is trimmed.
		SMSControl.send_data_by_camera(MainActivity.mainActivity, settings, " 555 ");
		assertEquals("555", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams()
				.getDestinationAddress());
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
	}

	@Test
	public void specialKeysAreRewritten() throws Exception {
		startMain();
		Map<Integer, String> settings = new LinkedHashMap<Integer, String>();
		settings.put(1, "2");
		settings.put(5, "2");
		settings.put(6, "59");
		settings.put(14, "a@b.c");
		// Each entry becomes a two-digit key, "*" and the value, with "#" after each and
		// "LTL"/"AA" around them; key 5 value 2 goes out as 3, key 6 value 59 as s59.
		assertEquals("LTL01*2#05*3#06*s59#14*a@b.c#AA", send(settings));
		settings.clear();
		settings.put(6, "65");
		settings.put(19, "25");
		// Key 6 value 65 becomes m6, and key 19's value is stored in cache.sms_receipt_time.
		assertEquals("LTL06*m6#19*25#AA", send(settings));
		assertEquals(25, cache.sms_receipt_time);
	}

	@Test
	public void receiptToastFollowsKey19() throws Exception {
		startMain();
		Map<Integer, String> settings = new LinkedHashMap<Integer, String>();
		settings.put(1, "0");
		send(settings);
		// Toast text is plain without key 19 and with 25; only 0 and 12 add text.
		assertEquals("SMS sent successfully", ShadowToast.getTextOfLatestToast());
		settings.put(19, "25");
		send(settings);
		assertEquals("SMS sent successfully", ShadowToast.getTextOfLatestToast());
		settings.put(19, "0");
		send(settings);
		assertEquals("SMS sent successfully The camera immediately give you back information",
				ShadowToast.getTextOfLatestToast());
		settings.put(19, "12");
		send(settings);
		assertEquals("SMS sent successfully 12 Hours after the camera will give you back the "
				+ "information", ShadowToast.getTextOfLatestToast());
	}
}
