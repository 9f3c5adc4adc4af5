/*
 * Checks the options menu reached through the action bar: the brightness dialog, and the Info
 * page's entries for the calculator, settings and about. The brightness dialog previews changes on
 * the window at once but writes them to the AppBrightness preferences only on OK, and onResume
 * applies the stored value again. The choose helper idles the main looper before reading the
 * toolbar's menu. Dialog button clicks are followed by an idle, so handlers posted to the looper
 * have run before preferences are read.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;

import com.garsaria.dota2database.drawer.NewsActivity;
import com.garsaria.dota2database.other.Info;
import com.garsaria.dota2database.other.Internet;
import com.garsaria.dota2database.test.CalculatorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

	@Before
	public void setUp() throws Exception {
		AppTestUtil.installDatabase();
	}

	/** Picks the item of the options menu the action bar holds. */
	private void choose(Activity activity, int item) {
		// Pending main-looper work runs first; performIdentifierAction then returns false when no
		// item has the id, which fails the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		Toolbar bar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
		assertTrue(bar.getMenu().performIdentifierAction(item, 0));
	}

	private AlertDialog brightnessDialog(Activity activity) {
		choose(activity, R.id.menu_liangdu);
		// The latest dialog is the one the menu item just showed; each call to this helper opens a
		// new one.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private float brightness(Activity activity) {
		// screenBrightness is the window's own override in 0..1, where -1 means follow the system
		// setting.
		return activity.getWindow().getAttributes().screenBrightness;
	}

	@Test
	public void brightnessIsStoredOnOkOnlyAndAppliedOnResume() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		AlertDialog dialog = brightnessDialog(activity);
		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.liangdu_sb);
		CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.liangdu_cb);
		// With no stored preferences, automatic brightness starts ticked and the bar starts
		// disabled.
		assertTrue(checkBox.isChecked());
		assertFalse(seekBar.isEnabled());

		checkBox.performClick();
		assertTrue(seekBar.isEnabled());
		for (int i = 0; i < 5; i++) {
			// Key presses move the bar without touch events; the change is already on the window
			// before OK is pressed.
			seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		}
		assertEquals(0.05f, brightness(activity), 1e-6);
		// OK stores the bar's progress as brig together with the two widget states seekbar_open
		// and checkbox_open.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SharedPreferences stored = activity.getSharedPreferences("AppBrightness", 0);
		assertEquals(5, stored.getInt("brig", -1));
		assertTrue(stored.getBoolean("seekbar_open", false));
		assertFalse(stored.getBoolean("checkbox_open", true));

		// the dialog opens in the stored state; Cancel keeps what was stored
		dialog = brightnessDialog(activity);
		checkBox = (CheckBox) dialog.findViewById(R.id.liangdu_cb);
		assertFalse(checkBox.isChecked());
		assertTrue(dialog.findViewById(R.id.liangdu_sb).isEnabled());
		// ticking follows the system's brightness (0-255) at once
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 153);
		checkBox.performClick();
		// 153 of 255 gives 0.6, so ticking the box applies the system value scaled to 0..1.
		assertEquals(0.6f, brightness(activity), 1e-6);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel leaves checkbox_open false even though the box was just ticked.
		assertFalse(stored.getBoolean("checkbox_open", true));

		// Resetting the window to -1 makes the resume observable: onResume must reapply the stored
		// 5 as 0.05.
		activity.getWindow().getAttributes().screenBrightness = -1f;
		controller.pause().resume();
		assertEquals(0.05f, brightness(activity), 1e-6);

		// on the next page, OK without a drag keeps the value the bar shows
		dialog = brightnessDialog(Robolectric.buildActivity(MainActivity.class).setup().get());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A new MainActivity opens the dialog from the stored state, so an untouched OK writes
		// back the same 5.
		assertEquals(5, stored.getInt("brig", -1));
	}

	@Test
	public void itemsOpenCalculatorSettingsAndAbout() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ListView) main.findViewById(R.id.list_chouti)).performItemClick(null, MainActivity.INFO, MainActivity.INFO);
		// Info is built from the intent the drawer's INFO entry started, as the app would launch
		// it.
		Info info = Robolectric.buildActivity(Info.class, shadowOf(main).getNextStartedActivity()).setup().get();
		int[] items = {R.id.menu_cal, R.id.menu_shezhi, R.id.menu_guanyu};
		Class<?>[] opened = {CalculatorActivity.class, Internet.class, NewsActivity.class};
		for (int i = 0; i < items.length; i++) {
			choose(info, items[i]);
			// getNextStartedActivity removes the intent it returns, so each pass of the loop sees
			// only the activity its own click started.
			Intent next = shadowOf(info).getNextStartedActivity();
			assertEquals(opened[i].getName(), next.getComponent().getClassName());
		}
	}
}
