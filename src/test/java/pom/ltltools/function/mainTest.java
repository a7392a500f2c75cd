package pom.ltltools.function;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pom.ltltools.data.db;

/** The rules in main that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class mainTest {

	@Test
	public void keyFromValueIsThePositionOrTheFirstEntry() {
		assertEquals(0, main.get_key_form_value(db.m_deviceTypeMume, "5210"));
		assertEquals(3, main.get_key_form_value(db.m_deviceTypeMume, "6310"));
		assertEquals(0, main.get_key_form_value(db.m_deviceTypeMume, "7000"));
	}
}
