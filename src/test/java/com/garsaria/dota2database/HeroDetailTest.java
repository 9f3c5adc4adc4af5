/*
 * Checks each page of HeroActivity for one intelligence hero, opened from the hero browser:
 * attributes, skills with a video that needs confirmation off wifi, skill order, and the build's
 * guide and item links. open() must run first, since it sets activity and pager, which show()
 * depends on. A second test rebuilds the activity with an empty saved state and expects the data
 * to load again.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.garsaria.dota2database.allhero.Dota2Hero;
import com.garsaria.dota2database.allhero.hero.HeroActivity;
import com.garsaria.dota2database.article.ArticlePage;
import com.garsaria.dota2database.test.HoverActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HeroDetailTest {

	/**
	 * Set by open() or by the recreation test; show() needs both this field and pager.
	 */
	private HeroActivity activity;
	private ViewPager pager;

	@Before
	public void setUp() throws Exception {
		AppTestUtil.installDatabase();
	}

	/** Opens the hero from the browser's 智力 page, 天辉 grid, and waits for its pages. */
	private void open() throws Exception {
		// The browser opens without an intent; its pager adapter only appears once its data has
		// loaded.
		Dota2Hero heroes = Robolectric.buildActivity(Dota2Hero.class).setup().get();
		ViewPager list = (ViewPager) heroes.findViewById(R.id.pager);
		assertTrue(AppTestUtil.waitFor(() -> list.getAdapter() != null));
		heroes.findViewById(R.id.wit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking 智力 shows page 2, whose first 天辉 hero is 水晶室女.
		AdapterView<?> grid = (AdapterView<?>) page(heroes, R.id.pager, 2).findViewById(R.id.gv_tianhui);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent intent = shadowOf(heroes).getNextStartedActivity();
		activity = Robolectric.buildActivity(HeroActivity.class, intent).setup().get();
		pager = (ViewPager) activity.findViewById(R.id.pager_hero);
		assertTrue(AppTestUtil.waitFor(() -> pager.getAdapter() != null));
	}

	/**
	 * Throws a NullPointerException if the pager has not created the fragment for position i.
	 */
	private static View page(android.support.v4.app.FragmentActivity a, int pagerId, int i) {
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + i).getView();
	}

	/** Shows page i as the tab strip does and returns its view. */
	private View show(int i) {
		// The smooth scroll is finished by draining the looper before the fragment is looked up.
		pager.setCurrentItem(i);
		shadowOf(Looper.getMainLooper()).idle();
		return page(activity, R.id.pager_hero, i);
	}

	private static CharSequence text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText();
	}

	@Test
	public void pagesShowAttributesSkillsOrderAndBuild() throws Exception {
		open();
		assertEquals("水晶室女", activity.getSupportActionBar().getTitle());
		assertEquals(View.GONE, activity.findViewById(R.id.progressbar_hero).getVisibility());

		View attr = show(0);
		assertEquals("水晶室女", text(attr, R.id.tv_name));
		// The hero's name is tinted #00bfff on the attributes page.
		assertEquals(Color.parseColor("#00bfff"), ((TextView) attr.findViewById(R.id.tv_name)).getCurrentTextColor());
		assertEquals("16+2.9", text(attr, R.id.hero_zhili));
		assertNotNull(((ImageView) attr.findViewById(R.id.iv)).getDrawable());

		// the skill with a video: its play button asks first (no wifi), then shows the clip
		ListView skills = (ListView) show(1).findViewById(R.id.listview_jineng);
		assertEquals(4, skills.getAdapter().getCount());
		// Only visible rows exist as children, so the list scrolls to row 3 and the index is
		// offset by the first visible position.
		skills.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		View ult = skills.getChildAt(3 - skills.getFirstVisiblePosition());
		assertEquals("极寒领域", text(ult, R.id.jineng_name));
		ult.findViewById(R.id.jineng_play).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Confirming the dialog is what opens the video overlay.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Both the overlay and the VideoView inside it have the id jineng_video, and findViewById
		// on the overlay returns the overlay itself, so the player is reached through video_off's
		// parent.
		View overlay = activity.findViewById(R.id.jineng_video);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		View player = (View) overlay.findViewById(R.id.video_off).getParent();
		VideoView video = (VideoView) player.findViewById(R.id.jineng_video);
		assertEquals("http://video.example/skill.mp4", shadowOf(video).getVideoURIString());

		// skill order: skills and attribute points, numbered by their step
		AdapterView<?> order = (AdapterView<?>) show(2).findViewById(R.id.gv);
		// There are 25 steps; index 14 is an attribute point, numbered by its step, so it shows 15
		// rather than a skill number.
		assertEquals(25, order.getAdapter().getCount());
		assertEquals("冰霜新星", text(order.getChildAt(0), R.id.c_tv));
		assertEquals("属性点", text(order.getChildAt(14), R.id.c_tv));
		assertEquals("15", text(order.getChildAt(14), R.id.c_tv_number));
		// show(2) returns the same page again, where the order's note is shown.
		assertEquals("主升冰霜新星，辉煌光环一级即可。", text(show(2), R.id.jiadian_tv));

		// build: the guide opens its page, an item its page
		View build = show(3);
		AdapterView<?> guides = (AdapterView<?>) build.findViewById(R.id.layout_hover);
		assertEquals("水晶室女辅助指南", text(guides.getChildAt(0), R.id.hover_title));
		// The guide opens HoverActivity, which loads the guide text as HTML.
		guides.performItemClick(guides.getChildAt(0), 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HoverActivity.class.getName(), next.getComponent().getClassName());
		HoverActivity guide = Robolectric.buildActivity(HoverActivity.class, next).setup().get();
		WebView page = (WebView) guide.findViewById(R.id.herohover_webview);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("站在队友身后释放极寒领域"));
		AdapterView<?> late = (AdapterView<?>) build.findViewById(R.id.pager_houqi);
		assertEquals("洞察烟斗", text(late.getChildAt(1), R.id.peifang_tv));
		// The item at index 1 opens ArticlePage, with its name as the extra.
		late.performItemClick(late.getChildAt(1), 1, 1);
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArticlePage.class.getName(), next.getComponent().getClassName());
		assertEquals("洞察烟斗", next.getStringExtra("name"));
	}

	@Test
	public void recreationBeforeTheDataArrivedLoadsItAgain() throws Exception {
		// Only "heroname" is given, which is enough for the activity to load the hero.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeroActivity.class).putExtra("heroname", "水晶室女");
		// A non-null saved state makes the activity take its restore path; since this Bundle holds
		// no data, the hero must be fetched again.
		activity = Robolectric.buildActivity(HeroActivity.class, intent).setup(new Bundle()).get();
		pager = (ViewPager) activity.findViewById(R.id.pager_hero);
		assertTrue(AppTestUtil.waitFor(() -> pager.getAdapter() != null));
		assertEquals("水晶室女", text(show(0), R.id.tv_name));
	}
}
