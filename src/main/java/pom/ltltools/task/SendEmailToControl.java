/*
 * Sends text by SMS through the default SmsManager and copies each sent part into the system SMS
 * store. It then shows a toast worded from cache.sms_receipt_time. A single shared instance is
 * used. Calls less than 3000 ms after the last send are refused. All context comes from the static
 * MainActivity.mainActivity, which must be set before any call.
 */
package pom.ltltools.task;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.widget.Toast;

import java.util.ArrayList;

import pom.ltltools.MainActivity;
import pom.ltltools.data.cache;
import pom.ltltools.data.language;

public class SendEmailToControl {

	/**
	 * Double-checked locking, where the volatile field ensures other threads see a fully built
	 * instance after the unlocked first check.
	 */
	private static volatile SendEmailToControl uniqueInstance;

	/**
	 * Holds the time of the last completed send in milliseconds, shared by all callers. Its
	 * starting value of 0 lets the first call through.
	 */
	private static long send_second = 0;
	
	public static SendEmailToControl getInstance() {
		if (uniqueInstance == null) {
			synchronized (SendEmailToControl.class) {
				if (uniqueInstance == null) {
					uniqueInstance = new SendEmailToControl();
				}
			}
		}
		return uniqueInstance;
	}

	public int insert_sys_sms(String text, String phone_num) {

		// 加入系统信箱
		ContentValues values = new ContentValues();
		// The copy is stored as an already read outgoing message stamped with the current time.
		values.put("date", System.currentTimeMillis());
		// 阅读状态
		values.put("read", 1);
		// 收取为1 发送为2
		values.put("type", 2);
		values.put("address", phone_num);
		values.put("body", text);
		MainActivity.mainActivity.getContentResolver().insert(
				Uri.parse("content://sms"), values);
		// 加入系统信箱截止
		return 0;
	}
	
	@SuppressWarnings("unused")
	private int send_message(String text, String phone_num) {
		if (PhoneNumberUtils.isGlobalPhoneNumber(phone_num)) {
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:" + phone_num));
			sendIntent.putExtra("sms_body", text);
			MainActivity.mainActivity.startActivity(sendIntent);
		}
		return 0;
	}
	
	private int send_message(SmsManager smsmag, String text, String phone_num)
	{
		PendingIntent paIntent;
    	// An empty broadcast intent serves as the sent callback, and no delivery callback is
    	// given. The part is copied into the store right after the call returns, whether or not
    	// sending succeeds.
    	paIntent = PendingIntent.getBroadcast(MainActivity.mainActivity, 0, new Intent(), 0);
    	smsmag.sendTextMessage(phone_num, null, text, paIntent, null);
    			// 加入系统信箱
  				insert_sys_sms(text, phone_num);
	
				return 0;
	}

	public int send(String text, String phone) {
		System.out.println(text);
		ArrayList<String> text_list = null;
		String number = "";

		// at most one send every 3 seconds
		if (System.currentTimeMillis() - send_second < 3000) {
			// Refused calls send nothing and leave send_second unchanged.
			return 1;
		}
		SmsManager smsmag = SmsManager.getDefault();
		// divideMessage splits long text into parts that each fit one SMS, and each part is sent
		// and stored separately.
		text_list = smsmag.divideMessage(text);
		number = phone.trim();

		for(String  x : text_list)
		{
			send_message(smsmag,x,number);
		}
		
		// If the value is -1 or 25, text 96 is shown alone. If it is 0, text 97 is added. Any
		// other value, for example 10, shows text 96, then 10, then text 98.
		switch(cache.sms_receipt_time)
		{
			case -1:
			case 25:
			{
				Toast.makeText(MainActivity.mainActivity, language.lang()[96], Toast.LENGTH_SHORT).show();
			}
				break;
			case 0:
			{
				Toast.makeText( MainActivity.mainActivity, language.lang()[96] +" " + language.lang()[97], Toast.LENGTH_SHORT).show();
			}
				break;
			default :
			{
			
				Toast.makeText( MainActivity.mainActivity, language.lang()[96] +" " + String.valueOf(cache.sms_receipt_time) +" " + language.lang()[98], Toast.LENGTH_SHORT).show();
			}
		};

		// The stamp is taken after sending, so the 3-second window starts when the previous send
		// finished.
		send_second = System.currentTimeMillis();
		return 0;
	}

}
