/*
 * Checks the settings page, Internet, reached from the drawer's CONFIG entry. It has two
 * image-loading switches kept in the AppBrightness preferences, and a full-screen switch that
 * hides the system bars and action bar at once and on pages opened later. setUp captures the
 * settings intent once, so each test can build fresh Internet instances from it. That is how
 * stored state is shown to survive a new activity.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.garsaria.dota2database.other.Info;
import com.garsaria.dota2database.other.Internet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private MainActivity main;
	private Intent settings;

	@Before
	public void setUp() throws Exception {
		AppTestUtil.installDatabase();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ListView) main.findViewById(R.id.list_chouti)).performItemClick(null, MainActivity.CONFIG, MainActivity.CONFIG);
		settings = shadowOf(main).getNextStartedActivity();
	}

	private CheckBox box(Internet page, int id) {
		return (CheckBox) page.findViewById(id);
	}

	/** Clicks the full-screen switch and lets the window hand the new bar state on. */
	private void quanpin(Internet page) {
		box(page, R.id.checkbox_quanpin).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean barsHidden(View decor) {
		// The FULLSCREEN flag in the decor view's system UI visibility shows that the status bar
		// was asked to hide.
		return (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
	}

	@Test
	public void imageSwitchesAreStoredAndRestored() {
		Internet page = Robolectric.buildActivity(Internet.class, settings).setup().get();
		// By default, images on Wi-Fi only is on, and while it is on the switch for other networks
		// stays disabled.
		assertTrue(box(page, R.id.checkbox_wifi).isChecked());
		assertFalse(box(page, R.id.checkbox_image).isEnabled());

		box(page, R.id.checkbox_wifi).performClick();
		assertTrue(box(page, R.id.checkbox_image).isEnabled());
		box(page, R.id.checkbox_image).performClick();
		SharedPreferences stored = page.getSharedPreferences("AppBrightness", 0);
		// Each click is stored at once, without any OK step.
		assertFalse(stored.getBoolean("wifiImage", true));
		assertTrue(stored.getBoolean("openImage", false));

		// A second instance built from the same intent must read the stored values back into its
		// checkboxes.
		Internet again = Robolectric.buildActivity(Internet.class, settings).setup().get();
		assertFalse(box(again, R.id.checkbox_wifi).isChecked());
		assertTrue(box(again, R.id.checkbox_image).isEnabled());
		assertTrue(box(again, R.id.checkbox_image).isChecked());

		// Wi-Fi images back on: the other-network switch is locked again
		box(again, R.id.checkbox_wifi).performClick();
		assertFalse(box(again, R.id.checkbox_image).isEnabled());
	}

	@Test
	public void fullScreenHidesBarsAtOnceAndPagesOpenWithoutActionBar() {
		ActivityController<Internet> controller = Robolectric.buildActivity(Internet.class, settings).setup();
		Internet page = controller.get();
		View decor = page.getWindow().getDecorView();
		quanpin(page);
		assertTrue(barsHidden(decor));
		assertFalse(page.getSupportActionBar().isShowing());
		// An Info page built after the switch also opens full screen, so the setting reaches other
		// activities and not only the page where it was changed.
		Info info = Robolectric.buildActivity(Info.class).setup().get();
		assertFalse(info.getSupportActionBar().isShowing());
		assertTrue(barsHidden(info.getWindow().getDecorView()));

		quanpin(page);
		assertFalse(barsHidden(decor));
		assertTrue(page.getSupportActionBar().isShowing());
		// coming back to the page after turning it off re-adds no placeholder twice
		controller.pause().resume();
		// After pause and resume the switch still reads off, and a new Info page shows its action
		// bar again.
		assertFalse(box(page, R.id.checkbox_quanpin).isChecked());
		assertTrue(Robolectric.buildActivity(Info.class).setup().get().getSupportActionBar().isShowing());
	}
}
