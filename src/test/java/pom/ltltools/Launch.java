/*
 * Starts the app the way the launcher would. It asks the package manager for the launch intent of
 * pom.ltltools, builds that activity from it, and lets the main looper run briefly. It then prints
 * every visible text and writes a picture of the window to target/launch.png. Native graphics mode
 * makes Canvas drawing produce real pixels, so the PNG shows the laid-out screen.
 */
package pom.ltltools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: runs the app as the phone would, from the manifest's launcher intent. Not part of
 * the test run; the README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("pom.ltltools");
		// The launcher class is read from the manifest's intent rather than named in code, so the
		// run follows any change of launcher activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// past the first tick of the first-start help dialog
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);

		View screen = activity.getWindow().getDecorView();
		printTexts(screen);
		// The bitmap takes the decor view's size after layout.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// try-with-resources closes the file even if compress throws; the target directory must
		// already exist.
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/launch.png");
	}

	private static void printTexts(View view) {
		// An invisible or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped; buttons print too, since Button is a TextView.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
