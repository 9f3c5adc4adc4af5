/*
 * Checks the guides list picked from the drawer. openGuides waits until the list becomes visible,
 * then reads every row title. One test opens a guide and checks the HTML its WebView loads. The
 * other selects each action-bar category in turn, then leaves and comes back, and checks that the
 * full list shows each guide exactly once.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garsaria.dota2database.test.HoverActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

	/**
	 * A new MainActivity is built before each test, so no state carries from one test to the next.
	 */
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		AppTestUtil.installDatabase();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens the guides entry and returns the titles the list shows once loaded. */
	private List<String> openGuides() throws Exception {
		Drawer.pick(activity, MainActivity.HOVER);
		ListView list = (ListView) activity.findViewById(R.id.hoverlist_listview);
		// The list stays hidden until its data has loaded, so visibility is the signal to read the
		// rows.
		assertTrue(AppTestUtil.waitFor(() -> list.getVisibility() == View.VISIBLE));
		return titles(list);
	}

	private List<String> titles(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter inflate each row, so titles past the screen are
			// read as well.
			View row = adapter.getView(i, null, list);
			titles.add(((TextView) row.findViewById(R.id.hover_title)).getText().toString());
		}
		return titles;
	}

	@Test
	public void guideOpensItsStoredPage() throws Exception {
		List<String> titles = openGuides();
		// All seven stored guides appear while the first category is selected.
		assertEquals(7, titles.size());
		ListView list = (ListView) activity.findViewById(R.id.hoverlist_listview);
		int position = titles.indexOf("巫妖对线技巧");
		// The real row view is passed because the click handler may read it.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		HoverActivity hover = Robolectric.buildActivity(HoverActivity.class, intent).setup().get();
		ShadowWebView web = shadowOf((android.webkit.WebView) hover.findViewById(R.id.herohover_webview));
		// The page is loaded as data, not by URL, so the HTML string is compared directly.
		assertEquals("<h3>巫妖对线技巧</h3><p>用霜冻新星消耗对手。</p>", web.getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void categoriesFollowWeizhiAndReopeningListsEachGuideOnce() throws Exception {
		List<String> all = Arrays.asList("流浪剑客入门", "流浪剑客出装思路", "卓尔游侠推进思路", "幻影刺客刷钱路线",
				"水晶室女辅助指南", "巫妖对线技巧", "齐天大圣入门");
		assertEquals(all, openGuides());
		ListView list = (ListView) activity.findViewById(R.id.hoverlist_listview);
		// Category 0 lists all seven guides, categories 1 to 3 two each, and category 4 one; for
		// example, index 2 gives subList(2, 4), the Drow and Phantom Assassin guides.
		List<List<String>> byCategory = Arrays.asList(all, all.subList(0, 2), all.subList(2, 4),
				all.subList(4, 6), all.subList(6, 7));
		for (int i = 0; i < byCategory.size(); i++) {
			activity.getSupportActionBar().setSelectedNavigationItem(i);
			// Filtering is posted to the main looper, so the queue is drained before the rows are
			// read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(byCategory.get(i), titles(list));
		}

		Drawer.pick(activity, MainActivity.MAIN);
		// After leaving and reopening, there must still be seven titles, with no guide added
		// twice.
		assertEquals(all, openGuides());
	}
}
