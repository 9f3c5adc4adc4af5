/*
 * Checks smaller hero rules. HeroDataLoader marks attribute points in the skill order by their
 * step. Skill rows hide or keep controls for passive skills, and on wifi a video plays without
 * asking. A hero with no guides hides its guide list. Pages in both HeroActivity and Dota2Hero
 * survive a rotation, simulated by saving state, sending it through a Parcel and building a new
 * activity from it.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsaria.dota2database.allhero.Dota2Hero;
import com.garsaria.dota2database.allhero.hero.HeroActivity;
import com.garsaria.dota2database.asynctask.HeroDataLoader;
import com.garsaria.dota2database.test.SimpleSkill;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HeroRulesTest {

	@Before
	public void setUp() throws Exception {
		AppTestUtil.installDatabase();
	}

	/**
	 * Returns the controller rather than the activity, so rotate() can drive its lifecycle.
	 */
	private static ActivityController<HeroActivity> hero(String name) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeroActivity.class);
		intent.putExtra("heroname", name);
		ActivityController<HeroActivity> c = Robolectric.buildActivity(HeroActivity.class, intent).setup();
		ViewPager pager = (ViewPager) c.get().findViewById(R.id.pager_hero);
		// The pager's adapter is set only once the hero's data has loaded.
		assertTrue(AppTestUtil.waitFor(() -> pager.getAdapter() != null));
		return c;
	}

	private static View page(FragmentActivity a, int pagerId, int i) {
		ViewPager pager = (ViewPager) a.findViewById(pagerId);
		pager.setCurrentItem(i, false);
		// idleFor advances the clock by 100 ms, so a page change that waits on time has finished
		// before the fragment is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + i).getView();
	}

	/** Scrolls the list to row i and returns its view. */
	private static View row(ListView list, int i) {
		list.setSelection(i);
		shadowOf(Looper.getMainLooper()).idle();
		// Only visible rows are children, so the position is offset by the first visible one.
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	/** Rotation: the state goes through a Parcel, as the system sends it, into a new activity. */
	private static <T extends FragmentActivity> T rotate(ActivityController<T> c, Class<T> type) {
		Bundle state = new Bundle();
		// Pausing and stopping before saving follows the order in which the system saves state
		// before destroying an activity.
		c.pause().stop().saveInstanceState(state).destroy();
		Parcel parcel = Parcel.obtain();
		state.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// Reading the state back through a Parcel with the activity's class loader catches state
		// that could not be written to a Parcel.
		Bundle sent = parcel.readBundle(type.getClassLoader());
		parcel.recycle();
		// The new activity gets the same intent and the state that was read back.
		T again = Robolectric.buildActivity(type, c.getIntent()).setup(sent).get();
		shadowOf(Looper.getMainLooper()).idle();
		return again;
	}

	@Test
	public void skillOrderMarksAttributePointsByTheirStep() {
		Context app = RuntimeEnvironment.getApplication();
		// The loader is called directly on the test thread, with no activity.
		ArrayList<SimpleSkill> order = new HeroDataLoader(app, "流浪剑客").loadInBackground()
				.getOrdersList().getBestOrder();
		// 1:2:1:3:1:4:1:2:2:2:4:3:3:3:0:4:0...: a skill carries its own number, a point its step
		assertEquals(25, order.size());
		// At index 1 the order holds 2, so the entry carries skill 2's number, name and
		// sven_skill2 picture.
		assertEquals("2", order.get(1).getNumber());
		assertEquals("4", order.get(15).getNumber());
		// Index 14 holds 0, so it is an attribute point and is numbered by its step, 14 + 1 = 15.
		assertEquals("15", order.get(14).getNumber());
		assertEquals("风暴之拳", order.get(0).getName());
		assertEquals("巨力挥舞", order.get(1).getName());
		assertEquals(app.getResources().getIdentifier("sven_skill2", "drawable", app.getPackageName()),
				order.get(1).getImage());
		assertEquals("神之力量", order.get(15).getName());
		// The order holds 0 at indexes 14, 16 and 24, and each shows 属性点 with the huangdian
		// picture.
		for (int step : new int[]{14, 16, 24}) {
			assertEquals("属性点", order.get(step).getName());
			assertEquals(R.drawable.huangdian, order.get(step).getImage());
		}
	}

	@Test
	public void skillRowsMarkPassivesAndPlayAtOnceOnWifi() throws Exception {
		HeroActivity activity = hero("水晶室女").get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected wifi network makes the play button skip the confirmation dialog.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ListView skills = (ListView) page(activity, R.id.pager_hero, 1).findViewById(R.id.listview_jineng);
		View active = row(skills, 0);
		// Skill 0 has no video, so its play button is gone.
		assertEquals(View.GONE, active.findViewById(R.id.jineng_play).getVisibility());
		assertEquals(View.VISIBLE, active.findViewById(R.id.haolan).getVisibility());
		assertEquals(View.VISIBLE, active.findViewById(R.id.jineng_xiao).getVisibility());
		View passive = row(skills, 2);
		// For the passive skill, mana and cooldown are INVISIBLE, which keeps their space, while
		// jineng_xian is GONE.
		assertEquals(View.INVISIBLE, passive.findViewById(R.id.haolan).getVisibility());
		assertEquals(View.INVISIBLE, passive.findViewById(R.id.cd).getVisibility());
		assertEquals(View.GONE, passive.findViewById(R.id.jineng_xian).getVisibility());

		row(skills, 3).findViewById(R.id.jineng_play).performClick();
		// With wifi connected, no dialog is shown and the overlay opens at once.
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.jineng_video).getVisibility());
	}

	@Test
	public void heroWithoutGuidesHidesTheGuideListAndPagesSurviveRotation() throws Exception {
		ActivityController<HeroActivity> c = hero("斧王");
		View build = page(c.get(), R.id.pager_hero, 3);
		// 斧王 has no guides, so the guide list is gone while the starting items still show.
		assertEquals(View.GONE, build.findViewById(R.id.layout_hover).getVisibility());
		assertEquals(View.VISIBLE, build.findViewById(R.id.pager_chumen).getVisibility());

		HeroActivity again = rotate(c, HeroActivity.class);
		// After rotation the pager must be visible and filled from the restored state or from a
		// new load.
		assertEquals(View.VISIBLE, again.findViewById(R.id.pager_hero).getVisibility());
		View attr = page(again, R.id.pager_hero, 0);
		assertEquals("斧王", ((TextView) attr.findViewById(R.id.tv_name)).getText());
		ListView skills = (ListView) page(again, R.id.pager_hero, 1).findViewById(R.id.listview_jineng);
		assertEquals("狂战士之吼", ((TextView) skills.getChildAt(0).findViewById(R.id.jineng_name)).getText());
	}

	@Test
	public void heroBrowserKeepsItsPagesOnRotation() throws Exception {
		ActivityController<Dota2Hero> c = Robolectric.buildActivity(Dota2Hero.class).setup();
		ViewPager pager = (ViewPager) c.get().findViewById(R.id.pager);
		assertTrue(AppTestUtil.waitFor(() -> pager.getAdapter() != null));
		// Rotating before any tab is clicked leaves the pager on page 0, the 力量 page.
		Dota2Hero again = rotate(c, Dota2Hero.class);
		assertEquals(View.VISIBLE, again.findViewById(R.id.pager).getVisibility());
		View strength = page(again, R.id.pager, 0);
		// The restored page must still show 斧王 first in the 夜魇 grid.
		assertEquals("斧王", ((TextView) ((GridView) strength.findViewById(R.id.gv_yeyan)).getChildAt(0)
				.findViewById(R.id.th)).getText());
	}
}
