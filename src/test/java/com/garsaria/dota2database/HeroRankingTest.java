/*
 * Checks the hero rankings fragment picked from the drawer, using a local server on port 80. There
 * are three ranking pages with a title row and ten heroes each. Rank badges are cut from a strip
 * of ten cells, and hero pictures are downloaded to replace placeholders. Refresh swaps the pager
 * adapter, and a hero row opens HeroActivity. Other tests cover a missing server, and queries that
 * finish only after the screen has been left.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsaria.dota2database.allhero.hero.HeroActivity;
import com.garsaria.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class HeroRankingTest {

	/**
	 * Started only by the tests that need it and stopped in tearDown, even when a test fails.
	 */
	private StandInServer server;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		AppTestUtil.installDatabase();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	/** Starts the app's main screen and picks the rankings in the drawer, as MainActivityTest does. */
	private void openRankings() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Drawer.pick(activity, MainActivity.RANKING);
	}

	/** Turns the pager to the page and returns its list once its rows are laid out. */
	private ListView page(ViewPager pager, int position) throws InterruptedException {
		pager.setCurrentItem(position, false);
		// The pager lives in the fragment placed in layout_main, so its pages are in that
		// fragment's child fragment manager.
		View shown = activity.getSupportFragmentManager().findFragmentById(R.id.layout_main).getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.heroranking_viewpager + ":" + position).getView();
		ListView list = (ListView) shown.findViewById(R.id.ranking_list);
		// More than two children means the title row and at least two hero rows are laid out,
		// which the badge check below reads.
		assertTrue(AppTestUtil.waitFor(() -> list.getChildCount() > 2));
		return list;
	}

	private static Bitmap bitmap(View row, int id) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable()).getBitmap();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rankingPagesShowTheWeekRefreshAndOpenHeroes() throws Exception {
		server = new StandInServer(80).start();
		openRankings();
		// Picking the drawer entry sets the title to the ranking string.
		assertEquals(activity.getString(R.string.drawer_list_ranking), activity.getSupportActionBar().getTitle());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.heroranking_viewpager);
		View load = activity.findViewById(R.id.heroranking_load);
		assertTrue(AppTestUtil.waitFor(() -> pager.getAdapter() != null));
		// The loading view hides once the adapter has been set.
		assertEquals(View.GONE, load.getVisibility());

		// The badge strip holds ten equal cells side by side, one per rank.
		Bitmap strip = BitmapFactory.decodeResource(activity.getResources(), R.drawable.no);
		String[][] firstRows = { { "胜率", "斧王", "66.7%" }, { "出场次数", "冥魂大帝", "13" }, { "每分钟金钱", "幻影刺客", "593" } };
		for (int p = 0; p < 3; p++) {
			ListView list = page(pager, p);
			// The count is 11: one title row and ten heroes.
			assertEquals(11, list.getCount());
			assertEquals(firstRows[p][0], text(list.getChildAt(0), R.id.title_data));
			View first = list.getChildAt(1);
			assertEquals(firstRows[p][1], text(first, R.id.ranking_hero_name));
			assertEquals(firstRows[p][2], text(first, R.id.ranking_data));
			// rank badges: the strip's n-th of ten cells
			for (int n = 1; n <= 2; n++) {
				Bitmap badge = bitmap(list.getChildAt(n), R.id.ranking_number);
				assertEquals(strip.getWidth() / 10, badge.getWidth());
				// For n = 2 on a strip 300 pixels wide, the badge is 30 wide and its pixel (1,1)
				// must match strip pixel (31,1).
				assertEquals(strip.getPixel(strip.getWidth() / 10 * (n - 1) + 1, 1), badge.getPixel(1, 1));
			}
			// the hero's picture replaces the placeholder once downloaded
			assertTrue(AppTestUtil.waitFor(() -> bitmap(list.getChildAt(1), R.id.ranking_hero_image).getWidth() == 64));
		}

		Object shownAdapter = pager.getAdapter();
		// Refresh shows the loading view, then sets a new adapter once the queries finish.
		assertTrue(activity.findViewById(R.id.hero_ranking_refresh).performClick());
		assertEquals(View.VISIBLE, load.getVisibility());
		assertTrue(AppTestUtil.waitFor(() -> pager.getAdapter() != shownAdapter));
		assertEquals(View.GONE, load.getVisibility());

		// the appearances page's first hero, wraith_king, opens as skeleton_king
		ListView appearances = page(pager, 1);
		appearances.performItemClick(appearances.getChildAt(1), 1, 1);
		Intent hero = shadowOf(activity).getNextStartedActivity();
		assertEquals(HeroActivity.class.getName(), hero.getComponent().getClassName());
		// The ranking data names this hero wraith_king, but it must open under the name the hero
		// pages use.
		assertEquals("skeleton_king", hero.getStringExtra("name"));
		HeroActivity heroActivity = Robolectric.buildActivity(HeroActivity.class, hero).setup().get();
		assertEquals("骷髅王", heroActivity.getSupportActionBar().getTitle());
		// The pager only becomes visible once the hero's data has loaded.
		assertTrue(AppTestUtil.waitFor(() -> heroActivity.findViewById(R.id.pager_hero).getVisibility() == View.VISIBLE));
	}

	@Test
	public void withNoServerTheNetworkErrorShowsAndTheProgressHides() throws Exception {
		openRankings();
		View load = activity.findViewById(R.id.heroranking_load);
		// With nothing listening on port 80, the request fails; the progress view must hide and no
		// adapter may be set.
		assertTrue(AppTestUtil.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.GONE, load.getVisibility());
		assertNull(((ViewPager) activity.findViewById(R.id.heroranking_viewpager)).getAdapter());
	}

	@Test
	public void queriesStillRunningWhenTheScreenIsLeftReportNothing() throws Exception {
		server = new StandInServer(80).start();
		List<Runnable> queries = new ArrayList<>();
		// Tasks go into the list instead of running, so they can run after the screen is gone.
		ShadowPausedAsyncTask.overrideExecutor(queries::add); // both queries are still running
		openRankings();
		assertTrue(activity.findViewById(R.id.hero_ranking_refresh).performClick());
		// Leaving for the main page takes the ranking fragment away while both queries are still
		// pending.
		Drawer.pick(activity, MainActivity.MAIN);
		ShadowPausedAsyncTask.overrideExecutor(null);
		// The two queries are the one started on opening and the one started by refresh.
		assertEquals(2, queries.size());
		queries.forEach(Runnable::run);
		// Running them late must not touch views that are gone; the test passes if nothing throws.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
