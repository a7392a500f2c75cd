/*
 * Runs the main screen under two Chinese locales. With region CN the strings come from the Chinese
 * resources; with region TW the screen falls back to English. So the Chinese text is tied to the
 * CN region, not to the language alone.
 */
package pom.ltltools.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pom.ltltools.AppTestBase;
import pom.ltltools.MainActivity;
import pom.ltltools.R;

/** Chinese where the locale's country is CN, English elsewhere. */
public class languageTest extends AppTestBase {

	@Test
	@Config(qualifiers = "zh-rCN")
	public void chinaShowsChinese() {
		MainActivity activity = startMain();
		assertEquals("1.按 ‘add’按钮，添加相机设备", text(activity, R.id.main_text_one));
		assertEquals("版本: 1.0", text(activity, R.id.main_text_version));
	}

	@Test
	@Config(qualifiers = "zh-rTW")
	public void chineseElsewhereShowsEnglish() {
		MainActivity activity = startMain();
		assertEquals("1 Press “Add” button to add new camera device.",
				text(activity, R.id.main_text_one));
	}
}
