/*
 * Drives the news screens under Robolectric against a local StandInServer on port 80: the drawer's
 * news list with its pull-to-refresh and paging, the article page with its error fallback, and a
 * load cut short by leaving the page. Each test starts from a freshly installed database and a
 * set-up MainActivity, and the server is started before and stopped after every test. Asynchronous
 * loads are awaited with AppTestUtil.waitFor polling a condition. Results are then read back
 * through toasts, list adapters and the WebView's shadow.
 */
package com.garsaria.dota2database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsaria.dota2database.drawer.NewsActivity;
import com.garsaria.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	private StandInServer server;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		AppTestUtil.installDatabase();
		server = new StandInServer(80).start();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Loads an article as NewsActivity does and returns its web view's shadow once it has a page. */
	private ShadowWebView article(Intent intent) throws InterruptedException {
		Activity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
		ShadowWebView web = shadowOf((WebView) news.findViewById(R.id.news_newversion));
		// A fetched article arrives through loadDataWithBaseURL while the error page is loaded as
		// a URL, so the wait accepts whichever is set first.
		assertTrue(AppTestUtil.waitFor(() -> web.getLastLoadDataWithBaseURL() != null || web.getLastLoadedUrl() != null));
		return web;
	}

	private String text(View card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	@Test
	public void newsListRefreshesLoadsOlderPagesAndOpensArticles() throws Exception {
		ListView list = main.findViewById(R.id.list_chouti);
		// A null view is enough here; the position, passed as both position and id, picks the
		// drawer's news entry.
		list.performItemClick(null, MainActivity.NEWS, MainActivity.NEWS);
		// The first load's toast ("loaded 20 news items") is the signal that the list is filled.
		assertTrue(AppTestUtil.waitFor(() -> "加载了20条新闻".equals(ShadowToast.getTextOfLatestToast())));
		ListView news = main.findViewById(R.id.newslist_listview);
		// A null convertView makes the adapter inflate a fresh card, so its text can be read
		// without laying out the list.
		View card = news.getAdapter().getView(0, null, news);
		assertEquals("总决赛门票开售", text(card, R.id.news_title));
		assertEquals("07-22", text(card, R.id.news_time));
		// Rows 0 to 2 carry three different category labels, so each label is checked once.
		assertEquals("新闻资讯", text(card, R.id.news_tip));
		assertEquals("官网新闻", text(news.getAdapter().getView(1, null, news), R.id.news_tip));
		assertEquals("业界新闻", text(news.getAdapter().getView(2, null, news), R.id.news_tip));

		// pulling down again finds nothing newer
		SwipeRefreshLayout refresh = main.findViewById(R.id.new_refresh_layout);
		// The listener is read from SwipeRefreshLayout's private mListener field and called
		// directly, which runs the refresh without a pull gesture.
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
		assertTrue(AppTestUtil.waitFor(() -> "没有新的新闻".equals(ShadowToast.getTextOfLatestToast())));
		// The adapter's count is one more than the number of articles, so 21 after the refresh
		// means no article was added.
		assertEquals(20 + 1, news.getCount());

		// scrolling to the end loads the older page after the last one shown
		news.smoothScrollToPosition(news.getCount() - 1);
		// Reaching the last row fetches the next older page, which is expected to add 2 articles,
		// giving 22 + 1.
		assertTrue(AppTestUtil.waitFor(() -> news.getCount() == 22 + 1));
		// Position 20 is the first row of the older page, right after the 20 rows first loaded
		// (positions 0 to 19).
		assertEquals("6.81 平衡性更新上线", text(news.getAdapter().getView(20, null, news), R.id.news_title));

		card.findViewById(R.id.news_card).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		// The card passes its article's id, 22, as the INTENT_TYPE extra of the NewsActivity
		// intent.
		assertEquals(22, opened.getIntExtra(NewsActivity.INTENT_TYPE, 0));
		String page = article(opened).getLastLoadDataWithBaseURL().data;
		// The page is passed as the assertion message, so a failure prints the HTML that was
		// loaded.
		assertTrue(page, page.contains("<h2>总决赛门票开售</h2>") && page.contains("未购得门票的观众可观看直播"));
	}

	@Test
	public void unknownOrUnreachableArticleShowsErrorPageAndAboutOpensTheFirst() throws Exception {
		// 99 is an id the server does not know, so NewsActivity falls back to the bundled
		// error.html asset.
		Intent unknown = new Intent(main, NewsActivity.class).putExtra(NewsActivity.INTENT_TYPE, 99);
		assertEquals("file:///android_asset/error.html", article(unknown).getLastLoadedUrl());

		// The About menu item also opens NewsActivity, and its page must carry the about heading.
		shadowOf(main).clickMenuItem(R.id.menu_guanyu);
		Intent about = shadowOf(main).getNextStartedActivity();
		assertTrue(article(about).getLastLoadDataWithBaseURL().data.contains("<h2>关于离线数据库</h2>"));

		// With the server down, even id 22, which loads when the server runs, must give the error
		// page, so unknown and unreachable articles end the same way.
		server.stop();
		Intent offline = new Intent(main, NewsActivity.class).putExtra(NewsActivity.INTENT_TYPE, 22);
		assertEquals("file:///android_asset/error.html", article(offline).getLastLoadedUrl());
	}

	@Test
	public void newsLeftWhileLoadingRefreshesOnReturn() throws Exception {
		ListView drawer = main.findViewById(R.id.list_chouti);
		// An executor that drops every task keeps the AsyncTask from ever running.
		ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the refresh is still loading when the user leaves
		drawer.performItemClick(null, MainActivity.NEWS, MainActivity.NEWS);
		// Idling runs the queued main-looper work, so each drawer switch takes effect before the
		// next click.
		shadowOf(Looper.getMainLooper()).idle();
		drawer.performItemClick(null, MainActivity.MAIN, MainActivity.MAIN);
		shadowOf(Looper.getMainLooper()).idle();
		// Clearing the override lets the second visit's load run, and it must still produce the
		// toast even though the first load never finished.
		ShadowPausedAsyncTask.overrideExecutor(null);
		drawer.performItemClick(null, MainActivity.NEWS, MainActivity.NEWS);
		assertTrue(AppTestUtil.waitFor(() -> "加载了20条新闻".equals(ShadowToast.getTextOfLatestToast())));
	}
}
