/*
 * Static helpers the screens call: converting between dp and pixels by display density, ending the
 * app's own process, finding a spinner position from its text, and keeping a running SMS length as
 * settings are ticked. checkbox_langth_check is the only one with shared state. The caller owns
 * the map of chosen settings and the count and passes both in. The method changes only the map and
 * the checkbox, so the caller must store the count it returns.
 */
package pom.ltltools.function;

import android.content.Context;
import android.os.Process;
import android.widget.CheckBox;

import java.util.Map;

/**
 * Helpers shared by the screens: unit conversion, exit, spinner lookup and the SMS length count.
 */
public class main {

	/**
	 * dp to pixels by the display density; at density 3, 215 dp gives 645 px.
	 */
	public static int Dp2Px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest whole pixel: 1.2 dp
		// at density 1.5 is 1.8, and 1.8 + 0.5 = 2.3 becomes 2, not 1.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Pixels to dp by the display density; at density 3, 1080 px gives 360 dp.
	 */
	public static int px2dip(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding as Dp2Px: 100 px at density 1.5 is 66.67, and 66.67 + 0.5 becomes 67.
		return (int) (px / scale + 0.5f);
	}

	/**
	 * Ends the app's process.
	 */
	public static void pom_exit() {
		// The kill goes to the app's own pid, so it ends the whole process with every activity in
		// it, not just one screen.
		Process.killProcess(Process.myPid());
	}

	/**
	 * Position of value in arr, for Spinner.setSelection; 0, the first entry, when it is absent.
	 */
	public static int get_key_form_value(String[] arr, String value) {
		for (int i = 0; i < arr.length; i++) {
			// Entries are compared with equals in array order, so on duplicates the first match
			// wins.
			if (arr[i].equals(value)) {
				return i;
			}
		}
		// An absent value falls back to position 0, so an unknown type such as "7000" shows as the
		// first entry.
		return 0;
	}

	/**
	 * Ticks or unticks one setting and returns the new SMS length. min covers "LTL" and "AA";
	 * each entry adds its two key digits, "*", value_langth (the text as SMSControl sends it) and
	 * "#". A tick that would pass max is refused: ck is unticked and map and count stay. An
	 * untick takes the entry's length off, never below min.
	 */
	public static int checkbox_langth_check(Map<Integer, String> map, int count, int min,
			int max, String value_langth, String value_str, CheckBox ck, int index,
			boolean isChecked) {
		// For value_langth "10" this is 2 + 1 + 2 + 1 = 6, so a tick at count 5 returns 11.
		int len = 2 + 1 + value_langth.length() + 1;
		if (isChecked) {
			// Reaching max exactly is allowed: 55 + 5 = 60 is taken, while 58 + 5 = 63 is refused.
			if (count + len > max) {
				// The box is put back to unticked so the screen matches the unchanged map.
				ck.setChecked(false);
				return count;
			}
			// The map holds value_str, the value to send, which can differ from the counted text:
			// the tests store position "9" while counting "10".
			map.put(index, value_str);
			return count + len;
		}
		// Only an entry that is in the map is taken off, so unticking a key that was never added
		// leaves count as it is.
		if (map.remove(index) == null) {
			return count;
		}
		// The floor keeps the count at min or above: with min 5, 8 - 6 = 2 becomes 5.
		return Math.max(min, count - len);
	}
}
