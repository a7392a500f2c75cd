/*
 * Answers every ISms call except asBinder with false, zero or null, where Android's service would
 * pass the message on for sending.
 */
package phone;

import android.os.Binder;

import com.android.internal.telephony.ISms;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.robolectric.shadows.ShadowServiceManager;

/**
 * Stand-in for the phone's SMS service, a device that Robolectric lacks. It answers the
 * framework's calls with plain defaults (false, 0, null) and keeps nothing: the text, the number
 * and the sent-box copy come from the app, and Robolectric's shadows record them.
 */
public final class SmsService {

	private static final String DESCRIPTOR = "com.android.internal.telephony.ISms";

	/** Registers the service as "isms", before the app sends. */
	public static void register() {
		final Binder binder = new Binder();
		InvocationHandler answer = (proxy, method, args) -> {
			if (method.getName().equals("asBinder")) {
				return binder;
			}
			Class<?> type = method.getReturnType();
			if (type == boolean.class) {
				return false;
			}
			if (type == int.class) {
				return 0;
			}
			if (type == long.class) {
				return 0L;
			}
			return null;
		};
		ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
				new Class<?>[] {ISms.class}, answer);
		binder.attachInterface(sms, DESCRIPTOR);
		ShadowServiceManager.addBinderService("isms", ISms.class, sms);
	}
}
