/*
 * Runs the app's launch path under Robolectric, with StandInServer on port 80 for each test.
 * LaunchActivity is started with the package's launcher intent, and the test waits until it starts
 * another activity, then builds MainActivity from that intent. The main looper then runs for a
 * second before the decor view is drawn into a bitmap and written to target/main-activity.png.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.garsaria.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (mvn -Pstart test): the app in its host, Robolectric, with the backend's stand-in
 * (stubs/server) on port 80 until the end. LaunchActivity starts as the launcher starts it, the
 * first-run setup finishes, MainActivity opens and its picture is saved as target/main-activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private StandInServer server;

	@Before
	public void startStandIn() throws Exception {
		// Port 80 is held for the whole test and released in stopStandIn even when the test fails.
		server = new StandInServer(80).start();
	}

	@After
	public void stopStandIn() {
		server.stop();
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
		// peek leaves the intent in place so the next line can take it; waitFor gives up after
		// 1000 tries about 10 ms apart.
		assertTrue(AppTestUtil.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		Intent main = shadowOf(app).getNextStartedActivity();
		Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		// Lets posted and delayed work of the first second run before the picture is taken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		View decor = activity.getWindow().getDecorView();
		// Sized to the laid-out decor view; ARGB_8888 keeps full colour and alpha.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		File file = new File("target/main-activity.png");
		// try-with-resources closes the file even if compress throws.
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("MainActivity's picture: " + file.getAbsolutePath());
	}
}
