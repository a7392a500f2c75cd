/*
 * Exercises db through get_instance after MainActivity has started, as the camera screens do.
 * add_dev returns the new row's id, and successive ids follow one another. get_all_dev lists rows
 * in insertion order, while change_content_dev and delete act on one row by id. get_dev returns
 * null for a deleted or unknown id.
 */
package pom.ltltools.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.List;

import pom.ltltools.AppTestBase;

/** The database calls that the camera screens make. */
public class dbTest extends AppTestBase {

	@Test
	public void addListGetChangeAndDeleteByRowId() {
		startMain();
		db d = db.get_instance();
		int first = d.add_dev("Oak", "111", "5210");
		int second = d.add_dev("Elm", "222", "6310");
		assertEquals(first + 1, second);

		List<device> all = d.get_all_dev();
		assertEquals(2, all.size());
		assertEquals("Oak", all.get(0).dev_name);
		assertEquals("222", all.get(1).dev_sim);

		d.change_content_dev(first, "Pine", "333", "6210");
		device changed = d.get_dev(first);
		assertEquals("Pine", changed.dev_name);
		assertEquals("333", changed.dev_sim);
		assertEquals("6210", changed.dev_type);
		assertEquals("Elm", d.get_dev(second).dev_name);

		d.delete(first);
		assertNull(d.get_dev(first));
		assertEquals(1, d.get_all_dev().size());
		assertNull(d.get_dev(99));
	}
}
