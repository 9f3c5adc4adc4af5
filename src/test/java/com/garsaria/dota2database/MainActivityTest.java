/*
 * Robolectric tests of MainActivity's navigation drawer. Each entry that swaps the fragment in
 * R.id.layout_main must show the matching fragment class, visible, with its title in the action
 * bar and its view placed below the bar. The back key returns to MainFragment, recreating the
 * activity keeps the last picked entry, and the remaining entries start other activities instead.
 * setUp installs the database and builds one activity per test, keeping its controller so a test
 * can recreate it.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.garsaria.dota2database.fragment.CalculatorFragment;
import com.garsaria.dota2database.fragment.Dota2UpdateFragment;
import com.garsaria.dota2database.fragment.GameDataFragment;
import com.garsaria.dota2database.fragment.HeroRankingFragment;
import com.garsaria.dota2database.fragment.HoverListFragment;
import com.garsaria.dota2database.fragment.MainFragment;
import com.garsaria.dota2database.fragment.NewListFragment;
import com.garsaria.dota2database.fragment.UserNameSearchFragment;
import com.garsaria.dota2database.other.Info;
import com.garsaria.dota2database.other.Internet;
import com.garsaria.dota2database.other.UserMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ListView drawerList;

	@Before
	public void setUp() throws Exception {
		AppTestUtil.installDatabase();
		// The controller is kept so the first test can recreate the same activity, as a rotation
		// does.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		drawerList = (ListView) activity.findViewById(R.id.list_chouti);
	}


	private Fragment shown() {
		// Returns the fragment that currently fills R.id.layout_main, the container that the
		// drawer's screen entries replace.
		return activity.getSupportFragmentManager().findFragmentById(R.id.layout_main);
	}

	private static int top(View view) {
		// getLocationInWindow fills in x and then y; only y, the top edge in window coordinates,
		// is returned.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return at[1];
	}

	@Test
	public void drawerEntriesShowTheirScreensAndBackReturnsToMain() {
		assertTrue(shown() instanceof MainFragment);
		// Each row is a drawer position, the expected fragment class and the expected title
		// string. MAIN comes last so the loop ends back on the main screen, and UPDATE shares
		// MAIN's title.
		Object[][] entries = {
				{MainActivity.UPDATE, Dota2UpdateFragment.class, R.string.drawer_title_data},
				{MainActivity.WARRECORD, UserNameSearchFragment.class, R.string.drawer_title_warrecord},
				{MainActivity.NEWS, NewListFragment.class, R.string.drawer_title_news},
				{MainActivity.CALCULATOR, CalculatorFragment.class, R.string.drawer_title_calculator},
				{MainActivity.HOVER, HoverListFragment.class, R.string.drawer_title_gamehover},
				{MainActivity.RULE, GameDataFragment.class, R.string.drawer_list_gamerule},
				{MainActivity.RANKING, HeroRankingFragment.class, R.string.drawer_list_ranking},
				{MainActivity.MAIN, MainFragment.class, R.string.drawer_title_data}};
		for (Object[] entry : entries) {
			Drawer.pick(activity, (Integer) entry[0]);
			assertEquals(entry[1], shown().getClass());
			assertTrue(shown().isVisible());
			assertEquals(activity.getString((Integer) entry[2]), activity.getSupportActionBar().getTitle());
			// the screen's top lies below the action bar, inside what the drawer layout draws
			View bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
			View drawer = activity.findViewById(R.id.dlayout_chouti);
			int screenTop = top(shown().getView());
			// Both bounds must hold: a screen drawn under the action bar or inside the drawer
			// layout's top padding fails.
			assertTrue(screenTop >= top(bar) + bar.getHeight() && screenTop >= top(drawer) + drawer.getPaddingTop());
		}

		Drawer.pick(activity, MainActivity.NEWS);
		// The back key is sent while NEWS is shown, so the check covers the return from another
		// screen to MainFragment and its title.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Idling the main looper lets any fragment change posted by the back key finish before
		// shown() is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown() instanceof MainFragment);
		assertEquals(activity.getString(R.string.drawer_title_data), activity.getSupportActionBar().getTitle());

		// a rotation replays the shown entry with its title
		Drawer.pick(activity, MainActivity.RULE);
		// recreate() destroys the activity and rebuilds it from its saved state. The new instance
		// replaces the field so that shown() reads it.
		activity = controller.recreate().get();
		assertTrue(shown() instanceof GameDataFragment);
		assertEquals(activity.getString(R.string.drawer_list_gamerule), activity.getSupportActionBar().getTitle());
	}

	@Test
	public void otherEntriesStartTheirActivities() {
		Class<?>[] started = {Internet.class, UserMessage.class, Info.class};
		int[] positions = {MainActivity.CONFIG, MainActivity.FEEDBACK, MainActivity.INFO};
		for (int i = 0; i < positions.length; i++) {
			// Clicks by position with a null view; the started activity's class is then read from
			// the intent the shadow recorded.
			drawerList.performItemClick(null, positions[i], positions[i]);
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(started[i].getName(), next.getComponent().getClassName());
		}
	}
}
