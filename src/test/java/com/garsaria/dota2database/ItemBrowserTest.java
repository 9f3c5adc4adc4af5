/*
 * Robolectric tests of the item browser reach ArticleActivity from the main screen's items button,
 * switch its four tabs, read the names in each page's grids and follow an item click to
 * ArticlePage. The static helpers openItems, loaded, tab and names are also used by
 * ItemDetailTest. They must run in that order: tab reads a page fragment only after loaded has
 * seen the pager get an adapter, and only after the looper has run the tab click. Each test starts
 * from the database that setUp installs, so every name asserted comes from it.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsaria.dota2database.article.ArticleActivity;
import com.garsaria.dota2database.article.ArticlePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemBrowserTest {

	@Before
	public void setUp() throws Exception {
		// Every test reads item data from the app's database, so the database is installed before
		// any activity is built.
		AppTestUtil.installDatabase();
	}

	/** The names a grid shows, each cell with its icon set. */
	static List<String> names(GridView grid) {
		List<String> names = new ArrayList<>();
		// Only the cells the grid has laid out as children are read.
		for (int i = 0; i < grid.getChildCount(); i++) {
			// A cell whose icon was never set fails here instead of being listed.
			assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.wuping_iv)).getDrawable());
			names.add(((TextView) grid.getChildAt(i).findViewById(R.id.wuping_tv)).getText().toString());
		}
		return names;
	}

	/** Opens the item screen from the main screen's items button and waits for its tabs. */
	static ArticleActivity openItems() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.goods).performClick();
		// The click only records the intent in Robolectric's shadow. ArticleActivity is then built
		// from that same intent, so it gets whatever MainActivity put into it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
		return loaded(Robolectric.buildActivity(ArticleActivity.class, intent).setup().get());
	}

	/**
	 * Returns the activity once its pager has an adapter, because the tabs' pages exist only after
	 * that. Asserting the wait's result makes the test fail if the adapter never appears.
	 */
	static ArticleActivity loaded(ArticleActivity items) throws Exception {
		ViewPager pager = (ViewPager) items.findViewById(R.id.pager_gondlve);
		assertTrue(AppTestUtil.waitFor(() -> pager.getAdapter() != null));
		return items;
	}

	/** Clicks a tab and gives the grid of that page with the given id. */
	static GridView tab(ArticleActivity items, int tab, int page, int grid) {
		items.findViewById(tab).performClick();
		// Runs the queued main-looper work, so the page switch and the fragment's view exist
		// before the lookup below.
		shadowOf(Looper.getMainLooper()).idle();
		// This is the tag format the support FragmentPagerAdapter gives its page fragments. For
		// example, page 1 of pager_gondlve is found under "android:switcher:<pager id>:1".
		String tag = "android:switcher:" + R.id.pager_gondlve + ":" + page;
		return (GridView) items.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(grid);
	}

	@Test
	public void itemsButtonOpensFourFilledTabsAndAnItemOpensItsPage() throws Exception {
		ArticleActivity items = openItems();
		// tabs[page][g] holds the comma-joined names expected in grids[page][g]. The last two tabs
		// both show a grid with the id gv_shenmi, and they are told apart only by the page
		// position passed to tab.
		String[][] tabs = {
				{"治疗药膏,净化药水,回城卷轴", "铁树枝干,力量手套,智力斗篷", "守护指环,攻击之爪,速度之靴,吸血面具,闪避护符",
						"贤者面罩,虚无宝石,回复戒指,魔棒"},
				{"相位鞋", "恢复头巾,圣殿指环,弗拉迪米尔的祭品,洞察烟斗", "原力法杖", "水晶剑,代达罗斯之殇",
						"挑战头巾,恐鳌之心,强袭胸甲", "夜叉,散华,散夜对剑"},
				{"恶魔刀锋,活力之球,能量之球"},
				{"回城卷轴,速度之靴,魔棒,活力之球,能量之球"}};
		int[][] grids = {{R.id.gv_xiaohao, R.id.gv_shuxing, R.id.gv_junbei, R.id.gv_aoshu},
				{R.id.gv_putong, R.id.gv_fuzhu, R.id.gv_faqi, R.id.gv_wuqi, R.id.gv_fangju, R.id.gv_shengwu},
				{R.id.gv_shenmi}, {R.id.gv_shenmi}};
		int[] tabIds = {R.id.jichu_tv, R.id.shengji_tv, R.id.shengmi_tv, R.id.lubian_tv};
		// from the last tab back to the first, so each tab really switches the page
		for (int page = 3; page >= 0; page--) {
			for (int g = 0; g < grids[page].length; g++) {
				GridView grid = tab(items, tabIds[page], page, grids[page][g]);
				assertEquals(tabs[page][g], String.join(",", names(grid)));
			}
			// The pager must have moved to the clicked tab's page, and that tab's text must take
			// the highlight colour.
			assertEquals(page, ((ViewPager) items.findViewById(R.id.pager_gondlve)).getCurrentItem());
			assertEquals(Color.parseColor("#00bfff"), ((TextView) items.findViewById(tabIds[page])).getCurrentTextColor());
		}

		GridView fuzhu = tab(items, R.id.shengji_tv, 1, R.id.gv_fuzhu);
		// Position 3 of gv_fuzhu is its fourth name, 洞察烟斗, and it must reach ArticlePage as the
		// "name" extra.
		fuzhu.performItemClick(fuzhu.getChildAt(3), 3, 3);
		Intent page = shadowOf(items).getNextStartedActivity();
		assertEquals(ArticlePage.class.getName(), page.getComponent().getClassName());
		assertEquals("洞察烟斗", page.getStringExtra("name"));
	}

	@Test
	public void recreationBeforeTheItemsArrivedLoadsThemAgain() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class);
		// setup(new Bundle()) hands the activity a saved state, as if it were being recreated. The
		// items must still load, so the grid checked below is filled and not empty.
		ArticleActivity items = loaded(Robolectric.buildActivity(ArticleActivity.class, intent).setup(new Bundle()).get());
		assertEquals("相位鞋", String.join(",", names(tab(items, R.id.shengji_tv, 1, R.id.gv_putong))));
	}
}
