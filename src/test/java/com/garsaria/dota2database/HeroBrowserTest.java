/*
 * Checks the hero browser started from the main screen. Each attribute tab turns the pager to its
 * page, and each page holds two grids whose first cells are checked for a name and a loaded
 * picture. A click on a hero must start HeroActivity with the hero's display name and internal
 * name.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsaria.dota2database.allhero.Dota2Hero;
import com.garsaria.dota2database.allhero.hero.HeroActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeroBrowserTest {

	@Before
	public void setUp() throws Exception {
		AppTestUtil.installDatabase();
	}

	/**
	 * Reads the name in the grid's first cell and asserts that its picture is set, so the grid
	 * must already be laid out.
	 */
	private static String firstName(View page, int grid) {
		GridView gv = (GridView) page.findViewById(grid);
		View cell = gv.getChildAt(0);
		assertTrue(((ImageView) cell.findViewById(R.id.ih)).getDrawable() != null);
		return ((TextView) cell.findViewById(R.id.th)).getText().toString();
	}

	@Test
	public void tabsShowThreePagesOfTwoGridsAndAHeroOpensItsPage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.allhero).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		final Dota2Hero heroes = Robolectric.buildActivity(Dota2Hero.class, intent).setup().get();
		final ViewPager pager = (ViewPager) heroes.findViewById(R.id.pager);
		// The adapter is set only once the hero data has loaded, off the main thread.
		assertTrue(AppTestUtil.waitFor(() -> pager.getAdapter() != null));
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(View.GONE, heroes.findViewById(R.id.allhero_progressbar).getVisibility());

		int[] tabs = {R.id.wit, R.id.agility, R.id.strength};
		String[][] names = {{"水晶室女", "巫妖"}, {"卓尔游侠", "幻影刺客"}, {"流浪剑客", "斧王"}};
		// Tab i opens page 2 - i: 智力 goes to page 2, 敏捷 to page 1 and 力量 to page 0.
		for (int i = 0; i < tabs.length; i++) {
			heroes.findViewById(tabs[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(2 - i, pager.getCurrentItem());
			// A FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>",
			// so a page's fragment can be found by position.
			View page = heroes.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.pager + ":" + (2 - i)).getView();
			assertEquals(names[i][0], firstName(page, R.id.gv_tianhui));
			assertEquals(names[i][1], firstName(page, R.id.gv_yeyan));
		}

		GridView yeyan = (GridView) heroes.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView().findViewById(R.id.gv_yeyan);
		// On page 0 (力量), the first hero in the 夜魇 grid is 斧王.
		yeyan.performItemClick(yeyan.getChildAt(0), 0, 0);
		Intent hero = shadowOf(heroes).getNextStartedActivity();
		assertEquals(HeroActivity.class.getName(), hero.getComponent().getClassName());
		assertEquals("斧王", hero.getStringExtra("heroname"));
		// The "name" extra is the internal name, while "heroname" is the one shown.
		assertEquals("axe", hero.getStringExtra("name"));
	}
}
