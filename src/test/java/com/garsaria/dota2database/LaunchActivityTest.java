/*
 * Robolectric tests of LaunchActivity's first-run setup. The first launch installs the database,
 * records version 1 as "oldVersionCode" in the "launch" preferences, then starts MainActivity. A
 * launch that finds that record starts MainActivity at once. If setup never completes, the record
 * stays absent, so the next launch runs setup again.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garsaria.dota2database.database.DataBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	@Test
	public void firstLaunchInstallsDatabaseAndSecondSkipsSetup() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File db = app.getDatabasePath("dota2database.db");
		assertFalse(db.exists());

		Robolectric.buildActivity(LaunchActivity.class).setup();
		// Setup runs as an AsyncTask, so the test waits for MainActivity's start before it checks
		// the database and the preference.
		assertTrue(AppTestUtil.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1.0, new DataBaseInfo(app).getVersion(), 0);
		assertEquals(1, app.getSharedPreferences("launch", 0).getInt("oldVersionCode", -1));

		// the second launch opens MainActivity at once and leaves the database alone
		assertTrue(db.delete());
		Robolectric.buildActivity(LaunchActivity.class).setup();
		next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(db.exists());
	}

	@Test
	public void setupThatDoesNotFinishRunsAgainOnTheNextLaunch() {
		Application app = RuntimeEnvironment.getApplication();
		// An executor that drops every task keeps the setup task from ever running.
		ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the app is killed before setup runs
		Robolectric.buildActivity(LaunchActivity.class).setup();
		// -1 is the default passed to getInt, so this value means no version was recorded.
		assertEquals(-1, app.getSharedPreferences("launch", 0).getInt("oldVersionCode", -1));
	}
}
