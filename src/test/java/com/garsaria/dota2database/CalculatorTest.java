/*
 * Robolectric tests of the equipment calculator, both inside MainActivity's drawer and as
 * CalculatorActivity, plus static helpers that CalculatorRulesTest reuses. Each pick makes the
 * full round trip: a calculator button must start a picker for result with "calculator" true, and
 * the picker is built from that very intent. A grid cell is then clicked, and the finished
 * picker's result code and intent go back through receiveResult. Number pickers are turned with
 * arrow key events while the scroll is stepped by hand, and slot menus are reached by long press.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsaria.dota2database.allhero.Dota2Hero;
import com.garsaria.dota2database.article.ArticleActivity;
import com.garsaria.dota2database.article.ArticlePage;
import com.garsaria.dota2database.test.CalculatorActivity;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	@Before
	public void setUp() throws Exception {
		AppTestUtil.installDatabase();
	}

	static String text(Activity host, int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	/** HP, MP, the three attributes, attack and armour as the hero panel shows them */
	static String stats(Activity host) {
		// This order fixes the layout of the space-separated string that stats returns.
		int[] ids = {R.id.cal_shengming, R.id.cal_mofa, R.id.cal_liliang, R.id.cal_minjie, R.id.cal_zhili,
				R.id.cal_gongji, R.id.cal_hujia};
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			sb.append(sb.length() == 0 ? "" : " ").append(text(host, id));
		}
		return sb.toString();
	}

	/** Clicks a calculator button and checks it starts the picker in calculator mode. */
	static Intent startPicker(Activity host, int button, Class<?> picker) {
		host.findViewById(button).performClick();
		// Consumes the request, so a click that starts nothing fails here on a null result.
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(picker.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("calculator", false));
		return intent;
	}

	/** Hands the picker's result back to the calculator's host. */
	static void answer(Activity host, Intent request, Activity picker) {
		ShadowActivity shadow = shadowOf(picker);
		// The picker must have finished itself after the click, or there is no result to pass on.
		assertTrue(picker.isFinishing());
		shadowOf(host).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
	}

	/** The hero button, then the first hero of the first page in Dota2Hero. */
	static void pickHero(Activity host) throws Exception {
		Intent request = startPicker(host, R.id.cal_heroimage, Dota2Hero.class);
		Dota2Hero heroes = Robolectric.buildActivity(Dota2Hero.class, request).setup().get();
		ViewPager pager = (ViewPager) heroes.findViewById(R.id.pager);
		// The pager's adapter is set only after background loading; waitFor runs the main looper
		// until then.
		assertTrue(AppTestUtil.waitFor(() -> pager.getAdapter() != null));
		GridView grid = (GridView) heroes.findViewById(R.id.gv_tianhui);
		// Position 0 of the first grid, with the child view passed as the clicked view.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		answer(host, request, heroes);
	}

	/** A slot, then the item at position of a grid in ArticleActivity. */
	static void pickItem(Activity host, int slot, int tab, int page, int grid, int position) throws Exception {
		Intent request = startPicker(host, slot, ArticleActivity.class);
		ArticleActivity items = ItemBrowserTest.loaded(Robolectric.buildActivity(ArticleActivity.class, request).setup().get());
		GridView view = ItemBrowserTest.tab(items, tab, page, grid);
		view.performItemClick(view.getChildAt(position), position, position);
		answer(host, request, items);
	}

	/** Turns a picker by steps (negative: down) as its arrow keys do, letting the wheel settle. */
	static void turn(Activity host, int picker, int steps) {
		NumberPicker view = (NumberPicker) host.findViewById(picker);
		// DPAD_DOWN raises this picker's value, as turning the level picker by 2 from level 1
		// reaches level 3.
		int code = steps > 0 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP;
		for (int i = 0; i < Math.abs(steps); i++) {
			view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			// 30 frames of 16 ms, about half a second, let each step's scroll finish before the
			// next key.
			for (int f = 0; f < 30; f++) {
				view.computeScroll();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			}
		}
	}

	/** Long-presses a slot and picks a row of its menu (0 view, 1 remove). */
	static void slotMenu(Activity host, int slot, int row) {
		assertTrue(host.findViewById(slot).performLongClick());
		// The menu is the app's latest popup, and its content view is the list of rows.
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.performItemClick(null, row, row);
	}

	@Test
	public void drawerCalculatorTakesHeroAndItemsFromPickersAndFollowsPickersAndSlots() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Drawer.pick(main, MainActivity.CALCULATOR);

		pickHero(main);
		assertEquals("流浪剑客", text(main, R.id.cal_heroname));
		assertNotNull(((ImageView) main.findViewById(R.id.cal_heroimage)).getDrawable());
		// Across these checks, HP = 150 + 19 × strength and MP = 13 × intelligence, with fractions
		// dropped: 150 + 418 = 568 and 13 × 16 = 208.
		assertEquals("HP:568/568 MP:208/208 22.0 21.0 16.0 63-65 4.0", stats(main));

		turn(main, R.id.cal_lpacker, 2); // level 3
		// Strength 28.4 gives 150 + 539.6 = 689.6, shown as 689; intelligence 18.6 gives 241.8,
		// shown as 241.
		assertEquals("HP:689/689 MP:241/241 28.4 25.0 18.6 69-71 4.6", stats(main));
		turn(main, R.id.cal_hpacker, 3); // bonus 3 (+6 each)
		// Each bonus step adds 2 to every attribute: 28.4 + 6 = 34.4.
		assertEquals("HP:803/803 MP:319/319 34.4 31.0 24.6 75-77 5.4", stats(main));
		turn(main, R.id.cal_lpacker, -1); // level 2 caps the bonus at 2
		assertEquals(2, ((NumberPicker) main.findViewById(R.id.cal_hpacker)).getValue());
		// Level 2 with bonus 2: strength 22 + 3.2 + 4 = 29.2, so HP = 150 + 554.8 = 704.8, shown
		// as 704.
		assertEquals("HP:704/704 MP:276/276 29.2 27.0 21.3 70-72 4.8", stats(main));

		pickItem(main, R.id.cal_1, R.id.shengji_tv, 1, R.id.gv_putong, 0); // 相位鞋
		pickItem(main, R.id.cal_2, R.id.jichu_tv, 0, R.id.gv_shuxing, 1); // 力量手套
		assertNotNull(((ImageView) main.findViewById(R.id.cal_1)).getDrawable());
		// Gold 1390 is the sum of both prices; once the boots are removed 150 remains, so the
		// boots count 1240.
		assertEquals("+60 +24 +3 1390", text(main, R.id.cal_addy) + " " + text(main, R.id.cal_addg) + " "
				+ text(main, R.id.cal_addl) + " " + text(main, R.id.cal_gold));
		// The gloves' +3 strength adds 57 HP: 704.8 + 57 = 761.8, shown as 761.
		assertEquals("HP:761/761", text(main, R.id.cal_shengming));

		// Row 0 opens the item's page by name and leaves the slot filled.
		slotMenu(main, R.id.cal_1, 0);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticlePage.class.getName(), page.getComponent().getClassName());
		assertEquals("相位鞋", page.getStringExtra("name"));
		slotMenu(main, R.id.cal_1, 1);
		// Row 1 clears the slot's image and bonuses, leaving only the gloves' values.
		assertNull(((ImageView) main.findViewById(R.id.cal_1)).getDrawable());
		assertEquals("+0 +0 +3 150", text(main, R.id.cal_addy) + " " + text(main, R.id.cal_addg) + " "
				+ text(main, R.id.cal_addl) + " " + text(main, R.id.cal_gold));
	}

	@Test
	public void optionsMenuOpensTheCalculatorActivity() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(shadowOf(main).clickMenuItem(R.id.menu_cal));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CalculatorActivity.class.getName(), intent.getComponent().getClassName());
		CalculatorActivity cal = Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
		assertEquals("装备模拟器", cal.getSupportActionBar().getTitle());
		shadowOf(Looper.getMainLooper()).idle();
		View calculator = cal.getSupportFragmentManager().findFragmentById(R.id.relativelauout).getView();
		// The calculator fragment must fill the window's full width.
		assertEquals(cal.getWindow().getDecorView().getWidth(), calculator.getWidth());
		// Opening the hero picker from here checks that calculator mode is set in this host too.
		startPicker(cal, R.id.cal_heroimage, Dota2Hero.class);
	}
}
