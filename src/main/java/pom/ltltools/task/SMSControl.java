/*
 * Encodes numbered settings as one command string and hands it to the SendEmailToControl
 * singleton, which sends it by SMS to the given SIM number. The string starts with LTL and ends
 * with AA. The 5210 and 6210 entry points simply delegate to the shared encoder.
 */
package pom.ltltools.task;

import android.app.Activity;

import java.text.DecimalFormat;
import java.util.Map;

import pom.ltltools.data.cache;

public class SMSControl { 

 
    private static SendEmailToControl send_hand = null;

 
    
	public static int send_data_by_camera(Activity act,Map<Integer, String> maps, String sim)
	{
		if(send_hand == null)
		{
			send_hand = SendEmailToControl.getInstance();
		}
		// Keys below 10 are padded, so 5 becomes 05, while larger keys print in full.
		DecimalFormat df=new DecimalFormat("00"); 
		String msg = "LTL";
		
		
		
		
		// Fields are appended as key*value# in the map's own iteration order, so {2:"1", 7:"abc"}
		// in that order gives LTL02*1#07*abc#AA.
		for (Integer key : maps.keySet()) { 
			if(key == 5)
			{
				msg = msg + df.format(key) ;
	            msg = msg+"*";
	            // Key 5 sends its value plus one, so "0" goes out as 1.
	            int val = Integer.parseInt(maps.get(key)) +1;
	            msg += String.valueOf(val);
	            msg += "#";
			}
			else if(key == 19)
			{
				// Key 19 is also saved to cache.sms_receipt_time, which the sender reads to choose
				// its toast.
				cache.sms_receipt_time = Integer.parseInt(maps.get(key));
				msg = msg + df.format(key) ;
	            msg = msg+"*";
	            msg = msg  + maps.get(key);
	             
	            msg = msg+"#";
			}
			else if(key == 6)
			{
				msg = msg + df.format(key) ;
	            msg = msg+"*";
	            // Key 6 is split at 59, so 30 becomes s30 and 65 becomes m6.
	            if(Integer.parseInt(maps.get(key)) <= 59)
	            {
	            	msg += "s";
	            	msg += String.valueOf(Integer.parseInt(maps.get(key)));
	            }else
	            {
	            	msg += "m";
	            	msg += String.valueOf(Integer.parseInt(maps.get(key))-59);
	            }
	             
	            msg = msg+"#";
			}
			else
			{
				msg = msg + df.format(key) ;
	            msg = msg+"*";
	            msg = msg  + maps.get(key);
	             
	            msg = msg+"#";
			}		
        } 
        msg = msg + "AA";
        send_hand.send(msg,sim);
		// The result is 0 even when the sender skips the message because of its 3-second limit.
		return 0;
	}
	
	public static int send_data_by_5210(Activity act,Map<Integer, String> maps, String sim)
	{
		return send_data_by_camera(act,maps,sim);
	}
	
	
	public static int send_data_by_6210(Activity act,Map<Integer, String> maps, String sim)
	{
		return send_data_by_camera(act,maps,sim);
	}
}
