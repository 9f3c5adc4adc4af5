/*
 * A Robolectric test of ArticlePage, the screen for one item. It reaches the page through
 * ItemBrowserTest's helpers by clicking 相位鞋 in the upgrades tab, then checks the title, name
 * colour, gold, texts and which sections are shown. It then follows a component click to the
 * boots' page and checks the same things there. The helpers text, shown and cells read views by
 * id; cells pairs each grid cell's name with its gold so a component can be found by value instead
 * of by position.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailTest {

	@Before
	public void setUp() throws Exception {
		// The item pages read from the app's database, so it must be in place before any activity
		// is built.
		AppTestUtil.installDatabase();
	}

	private static String text(ArticlePage page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static int shown(ArticlePage page, int id) {
		// Returns View.VISIBLE, INVISIBLE or GONE; the test compares these to tell which sections
		// a page shows.
		return page.findViewById(id).getVisibility();
	}

	/** name and gold of each cell of a components or upgrades grid */
	private static List<String> cells(GridView grid) {
		List<String> cells = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			assertNotNull(((ImageView) cell.findViewById(R.id.peifang_iv)).getDrawable());
			// The name and gold are joined with a space, for example "攻击之爪 420", to match the
			// strings the test asserts.
			cells.add(((TextView) cell.findViewById(R.id.peifang_tv)).getText() + " "
					+ ((TextView) cell.findViewById(R.id.peifang_gold)).getText());
		}
		return cells;
	}

	@Test
	public void itemPageShowsItsDataAndAComponentOpensItsOwnPage() throws Exception {
		ArticleActivity items = ItemBrowserTest.openItems();
		GridView putong = ItemBrowserTest.tab(items, R.id.shengji_tv, 1, R.id.gv_putong);
		// Cell 0 of gv_putong is 相位鞋, the only item ItemBrowserTest expects in that grid.
		putong.performItemClick(putong.getChildAt(0), 0, 0);
		Intent intent = shadowOf(items).getNextStartedActivity();
		ArticlePage page = Robolectric.buildActivity(ArticlePage.class, intent).setup().get();

		assertEquals("相位鞋", page.getSupportActionBar().getTitle());
		assertEquals("相位鞋", text(page, R.id.gondlve_name));
		assertEquals(Color.parseColor("#008000"), ((TextView) page.findViewById(R.id.gondlve_name)).getCurrentTextColor());
		assertNotNull(((ImageView) page.findViewById(R.id.gondlve_image)).getDrawable());
		assertEquals("1240", text(page, R.id.gondlve_gold));
		assertEquals("可以穿过单位的鞋子。", text(page, R.id.gondlve_text));
		assertEquals("使用：相位移动，提高移动速度，持续4秒。", text(page, R.id.gondlve_shiyong));
		assertEquals(View.VISIBLE, shown(page, R.id.gondlve_jiange));
		assertEquals("+60 移动速度 +24 攻击力", text(page, R.id.gondlve_xijie));
		assertEquals(View.VISIBLE, shown(page, R.id.layout_hecheng));
		GridView hecheng = (GridView) page.findViewById(R.id.pager_hecheng);
		List<String> parts = cells(hecheng);
		assertEquals(3, parts.size());
		// Three cells, two of them "攻击之爪 420", show that a component needed twice appears as two
		// cells.
		assertEquals(2, parts.stream().filter("攻击之爪 420"::equals).count());
		// An item with no upgrades hides the upgrade section entirely.
		assertEquals(View.GONE, shown(page, R.id.layout_jingjie));

		// the boots: no usage text, no components, one upgrade
		int at = parts.indexOf("速度之靴 400");
		// The boots are looked up by value because their position among the three cells is not
		// fixed by the asserts above.
		hecheng.performItemClick(hecheng.getChildAt(at), at, at);
		intent = shadowOf(page).getNextStartedActivity();
		assertEquals(ArticlePage.class.getName(), intent.getComponent().getClassName());
		ArticlePage boots = Robolectric.buildActivity(ArticlePage.class, intent).setup().get();
		assertEquals("速度之靴", text(boots, R.id.gondlve_name));
		// The boots' name stays black, unlike the green name of 相位鞋.
		assertEquals(Color.BLACK, ((TextView) boots.findViewById(R.id.gondlve_name)).getCurrentTextColor());
		assertEquals(View.GONE, shown(boots, R.id.gondlve_shiyong));
		assertEquals(View.GONE, shown(boots, R.id.gondlve_jiange));
		assertEquals(View.GONE, shown(boots, R.id.layout_hecheng));
		assertEquals(View.VISIBLE, shown(boots, R.id.layout_jingjie));
		// The single upgrade cell leads back to 相位鞋 at 1240 gold.
		assertEquals("[相位鞋 1240]", cells((GridView) boots.findViewById(R.id.pager_jingjie)).toString());
	}
}
