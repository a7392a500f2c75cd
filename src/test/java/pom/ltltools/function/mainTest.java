/*
 * Checks main's helpers under Robolectric, which supplies the Context and the CheckBox. Each
 * length-check call passes the count from the step before, as a screen would, so the map carries
 * over from one step to the next.
 */
package pom.ltltools.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import pom.ltltools.data.db;

/** The rules in main that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class mainTest {

	@Test
	public void keyFromValueIsThePositionOrTheFirstEntry() {
		// db.m_deviceTypes starts with "5210" and has "6310" at position 3; "7000" is absent and
		// falls back to 0.
		assertEquals(0, main.get_key_form_value(db.m_deviceTypes, "5210"));
		assertEquals(3, main.get_key_form_value(db.m_deviceTypes, "6310"));
		assertEquals(0, main.get_key_form_value(db.m_deviceTypes, "7000"));
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void dpAndPixelsFollowTheDensity() {
		// density 3
		assertEquals(645, main.Dp2Px(RuntimeEnvironment.getApplication(), 215));
		// 215 * 3 = 645 and 1080 / 3 = 360, both exact before rounding.
		assertEquals(360, main.px2dip(RuntimeEnvironment.getApplication(), 1080));
	}

	@Test
	public void lengthCheckTicksUnticksRefusesAndKeepsTheFloor() {
		Map<Integer, String> map = new HashMap<Integer, String>();
		CheckBox ck = new CheckBox(RuntimeEnvironment.getApplication());
		ck.setChecked(true);

		// a tick adds the key's two digits, "*", the counted text and "#"
		assertEquals(11, main.checkbox_langth_check(map, 5, 5, 60, "10", "9", ck, 5, true));
		assertEquals("9", map.get(5));
		// past the maximum: refused, the box unticked, map and count as they were
		assertEquals(58, main.checkbox_langth_check(map, 58, 5, 60, "0", "0", ck, 1, true));
		assertFalse(ck.isChecked());
		assertFalse(map.containsKey(1));
		// up to the maximum is allowed
		assertEquals(60, main.checkbox_langth_check(map, 55, 5, 60, "0", "0", ck, 1, true));

		// Key 1 was added by the tick just before; unticking takes its 5 off 16, giving 11.
		assertEquals(11, main.checkbox_langth_check(map, 16, 5, 60, "0", "0", ck, 1, false));
		assertFalse(map.containsKey(1));
		// an entry that is not there takes nothing off
		assertEquals(11, main.checkbox_langth_check(map, 11, 5, 60, "0", "0", ck, 1, false));
		// never below the floor
		assertEquals(5, main.checkbox_langth_check(map, 8, 5, 60, "10", "9", ck, 5, false));
		// Key 5 from the first tick is gone after the last untick, where 8 - 6 = 2 was raised to
		// the floor of 5.
		assertTrue(map.isEmpty());
	}
}
