/*
 * Checks MainActivity's first-start help dialog and its back-to-exit rule. The help dialog appears
 * 100 ms after start and moves 7 px right and 10 px up every 100 ms while it shows. It stops for
 * good once closed, by its button or by back, and a second start in the same test does not show it
 * again. Back must be pressed twice within two seconds to finish the activity and kill the
 * process.
 */
package pom.ltltools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import pom.ltltools.dialog.help;

/** The first-start help and the exit. */
public class MainScreenTest extends AppTestBase {

	private static void wait(int millis) {
		// Advances the main looper's clock and runs everything that falls due, which is what
		// drives the help dialog's timer.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	@Test
	public void helpShowsOnTheFirstStartOnlyAndDriftsUntilItsButton() {
		startMain();
		// Nothing shows at start; the dialog waits for the first timer tick.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		wait(100);
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown instanceof help);
		assertTrue(shown.isShowing());
		int x = shown.getWindow().getAttributes().x;
		int y = shown.getWindow().getAttributes().y;
		wait(100);
		// One 100 ms tick moves the window by +7 in x and -10 in y.
		assertEquals(x + 7, shown.getWindow().getAttributes().x);
		assertEquals(y - 10, shown.getWindow().getAttributes().y);

		shown.findViewById(R.id.help_dlg_btn).performClick();
		assertFalse(shown.isShowing());
		x = shown.getWindow().getAttributes().x;
		// Half a second later the position is unchanged, so closing also stops the movement.
		wait(500);
		assertFalse(shown.isShowing());
		assertEquals(x, shown.getWindow().getAttributes().x);

		// A second MainActivity in the same test creates no new dialog, so the latest dialog is
		// still the first one.
		Robolectric.buildActivity(MainActivity.class).setup();
		wait(500);
		assertSame(shown, ShadowDialog.getLatestDialog());
		assertFalse(shown.isShowing());
	}

	@Test
	public void helpClosedByBackStaysClosed() {
		startMain();
		wait(100);
		Dialog shown = ShadowDialog.getLatestDialog();
		// Back closes the dialog, and the timer does not reopen it.
		shown.onBackPressed();
		wait(500);
		assertFalse(shown.isShowing());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
		MainActivity activity = startMain();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown returns true, so the first back is consumed and does not finish the activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("Press again to exit the program", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		Thread.sleep(2100); // the app reads the wall clock
		ShadowToast.reset();
		// More than two seconds have passed, so the earlier press no longer counts and this one
		// only warns again.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("Press again to exit the program", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		ShadowToast.reset();
		// This press comes within two seconds of the last, so the activity finishes and the
		// process is killed.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// The exiting press shows no new warning.
		assertNotEquals("Press again to exit the program", ShadowToast.getTextOfLatestToast());
	}
}
