/*
 * Opens the second entry of the update list and checks its NewVersion page: the bundled HTML it
 * loads, and the action bar background alpha that falls as the WebView scrolls. setUp picks the
 * UPDATE drawer entry, expects five rows and builds NewVersion from the intent the row click
 * started. Alpha is read through the private mBackground field of the action bar container.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsaria.dota2database.other.NewVersion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PatchNotesTest {

	private MainActivity main;
	private NewVersion page;
	private WebView web;

	@Before
	public void setUp() throws Exception {
		AppTestUtil.installDatabase();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Drawer.pick(main, MainActivity.UPDATE);
		ListView list = (ListView) main.findViewById(R.id.fragment_dota2updata_list);
		assertEquals(5, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("2014-9-5更新日志", ((TextView) row.findViewById(R.id.List_textview_textview)).getText());
		list.performItemClick(row, 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		page = Robolectric.buildActivity(NewVersion.class, intent).setup().get();
		web = (WebView) page.findViewById(R.id.wv_newversion);
	}

	/** The action bar's background alpha after the page is scrolled to y. */
	private int alphaAt(int y) {
		web.scrollTo(0, y);
		return barAlpha(page);
	}

	private static int barAlpha(Activity activity) {
		// the bar's own background draws the drawable the action bar was given, kept in mBackground
		View bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
		return ReflectionHelpers.<Drawable>getField(bar, "mBackground").getAlpha();
	}

	@Test
	public void entryShowsItsBundledPageAndScrollingFadesTheBar() throws Exception {
		assertEquals("file:///android_asset/2014-9-5.html", shadowOf(web).getLastLoadedUrl());
		// AssetManager.open throws if the asset is absent, so opening and closing it shows that
		// the file the URL names is bundled.
		page.getAssets().open("2014-9-5.html").close();
		// Main's alpha is read before scrolling, so the later check can show that scrolling
		// another activity left it unchanged.
		int mainAlpha = barAlpha(main);
		assertEquals(175, alphaAt(500));
		// the fade stays on the page that scrolls
		assertEquals(mainAlpha, barAlpha(main));
	}

	@Test
	public void alphaCurveFallsByStepsToItsFloor() {
		assertEquals(215, alphaAt(40));
		assertEquals(184, alphaAt(70));
		assertEquals(135, alphaAt(2000));
		// Points both at and past 13000 pin the floor: a page scrolled that far or further keeps
		// alpha at 25.
		assertEquals(25, alphaAt(13000));
		assertEquals(25, alphaAt(20000));
	}
}
