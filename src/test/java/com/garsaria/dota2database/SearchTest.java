/*
 * Exercises the search box that is set as the action bar's custom view. Submitting a query opens a
 * popup whose list holds the matching heroes and items, and picking a row starts the hero page or
 * the item page. The search helper submits through SearchView.setQuery with submit set to true,
 * then finds the newest popup through the application's shadow and lays its list out by hand. The
 * same box is checked on MainActivity and on the hero browser.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsaria.dota2database.allhero.Dota2Hero;
import com.garsaria.dota2database.allhero.hero.HeroActivity;
import com.garsaria.dota2database.article.ArticlePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() throws Exception {
		AppTestUtil.installDatabase();
	}

	/** Submits the query in the action bar's search box; returns the drop-down's list. */
	private ListView search(ActionBarActivity activity, String query) {
		// The cast fails if the action bar's custom view is not a SearchView.
		SearchView box = (SearchView) activity.getSupportActionBar().getCustomView();
		box.setQuery(query, true);
		// The application's shadow keeps the most recently shown popup window, so the popup is
		// found there rather than through the activity.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView().findViewById(R.id.search_list);
		// Measuring and laying out the list makes it create its child rows; without this,
		// getChildAt returns null.
		list.measure(0, 0);
		list.layout(0, 0, 500, 2000);
		return list;
	}

	private void pickAndClose(ListView list, int position) {
		// The real child view is passed to the click; the popup is then dismissed, so no window is
		// left showing for the next search.
		list.performItemClick(list.getChildAt(position), position, position);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
	}

	@Test
	public void namePartsListHeroesAndItemsThatOpenTheirPages() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = search(main, "剑");
		// 流浪剑客, then the items 水晶剑 and 散夜对剑
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("流浪剑客", ((TextView) list.getChildAt(0).findViewById(R.id.search_name)).getText());
		assertEquals("水晶剑", ((TextView) list.getChildAt(1).findViewById(R.id.search_name)).getText());
		// A non-null drawable shows that an icon was loaded for both a hero row and an item row.
		assertNotEquals(null, ((ImageView) list.getChildAt(0).findViewById(R.id.search_image)).getDrawable());
		assertNotEquals(null, ((ImageView) list.getChildAt(1).findViewById(R.id.search_image)).getDrawable());

		pickAndClose(list, 0);
		Intent hero = shadowOf(main).getNextStartedActivity();
		assertEquals(HeroActivity.class.getName(), hero.getComponent().getClassName());
		assertEquals("流浪剑客", hero.getStringExtra("heroname"));
		// A pick drops the list's adapter, so the old results are gone.
		assertNull(list.getAdapter());

		// nothing found: the drop-down holds no list
		assertNull(search(main, "不存在").getAdapter());
		// Dismissed here by hand, because no row was picked to close it.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

		// the same box on the hero browser, opened from the main screen's button
		main.findViewById(R.id.allhero).performClick();
		Activity heroes = Robolectric.buildActivity(Dota2Hero.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// 鞋 matches a single item, so row 0 is 相位鞋, whose page opens as an ArticlePage keyed by
		// the name extra.
		list = search((ActionBarActivity) heroes, "鞋");
		assertEquals(1, list.getAdapter().getCount());
		pickAndClose(list, 0);
		Intent item = shadowOf(heroes).getNextStartedActivity();
		assertEquals(ArticlePage.class.getName(), item.getComponent().getClassName());
		assertEquals("相位鞋", item.getStringExtra("name"));
	}
}
