/*
 * Uses the static cache directly. get_setting_map returns an empty map for an unknown key without
 * storing it, and set_setting_map stores the caller's map object itself. The cache is cleared
 * first because it is static and outlives single tests.
 */
package pom.ltltools.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The settings cache, keyed by camera id and SIM. */
public class cacheTest {

	@Test
	public void getSetAndRemove() {
		cache.m_setting_cache.clear();
		Map<Integer, String> missing = cache.get_setting_map("1555");
		assertTrue(missing.isEmpty());
		missing.put(1, "0");
		assertFalse(cache.m_setting_cache.containsKey("1555"));

		Map<Integer, String> sent = new HashMap<Integer, String>();
		sent.put(5, "9");
		cache.set_setting_map("1555", sent);
		assertSame(sent, cache.get_setting_map("1555"));
		assertTrue(cache.get_setting_map("2555").isEmpty());

		// remove_setting returns 0 when it removed an entry and 1 when the key was absent.
		assertEquals(0, cache.remove_setting("1555"));
		assertEquals(1, cache.remove_setting("1555"));
		assertTrue(cache.get_setting_map("1555").isEmpty());
	}
}
