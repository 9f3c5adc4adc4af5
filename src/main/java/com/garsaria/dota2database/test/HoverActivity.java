/*
 * Shows one HTML page from the database's hover table, chosen by the "title" intent extra, in a
 * MyWebView with JavaScript enabled. Link taps load in the same view with zoom and narrow columns.
 * The back key steps through the view's history and restores single-column layout without zoom.
 * After each load, a script gives every image a click handler, and a load error swaps in the
 * bundled error.html asset.
 */
package com.garsaria.dota2database.test;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;

import com.garsaria.dota2database.ParentActionBarActivity;
import com.garsaria.dota2database.R;
import com.garsaria.dota2database.database.DataBase;
import com.garsaria.dota2database.myview.MyWebView;
import com.garsaria.dota2database.system.SystemInfo;

import java.lang.reflect.Field;

public class HoverActivity extends ParentActionBarActivity {

	private MyWebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_herohover);
		getSupportActionBar().setTitle(R.string.hero_hover_title);
		// Needs an extras bundle holding "title": getExtras() is null when the intent carries no
		// extras. The value becomes the query's bind argument.
		String title = getIntent().getExtras().getString("title");
		mWebView = (MyWebView) findViewById(R.id.herohover_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Below API 17 every public method of an injected object is reachable from any page the
		// view loads, followed links included, so the object is only added where
		// @JavascriptInterface limits it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mWebView.addJavascriptInterface(new ImageListener(), "ImageListener");
		}
		mWebView.setWebViewClient(webViewClient);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			// Both branches load the same HTML as UTF-8. loadDataWithBaseURL takes the HTML as it
			// is stored, so a '#' or '%' in it is not read as URL encoding.
			mWebView.loadDataWithBaseURL(null, getHtml(title), "text/html",
					"UTF-8", null);
		} else {
			mWebView.loadDataWithBaseURL(null, getHtml(title), "text/html",
					"UTF-8", null);
		}
		mWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.setOverScrollInfoEnabled(false);
	}

	private WebViewClient webViewClient = new WebViewClient() {

		@SuppressLint("NewApi")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

			view.getSettings().setBuiltInZoomControls(true);
			// setDisplayZoomControls is used from API 14 up. Older versions hide the on-screen
			// buttons through setZoomControlGone instead.
			if (SystemInfo.getSystemVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				view.getSettings().setDisplayZoomControls(false);
			}else{
				setZoomControlGone(view);
			}
			view.getSettings().setSupportZoom(true);
			// Returning true after loadUrl keeps navigation inside this view. Each visited page
			// therefore enters its history, and onKeyDown can go back to it.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// 为完全加载界面的图片添加点击监听
			addImageOnClick();
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			mWebView.loadUrl("file:///android_asset/error.html");
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	};

	private String getHtml(String title) {
		SQLiteDatabase sDatabase = DataBase.getSQLiteDatabase();
		// The title is bound as a parameter, not concatenated into the SQL. If several rows match,
		// the loop keeps the last one; if none match, the empty string is returned and a blank
		// page loads.
		Cursor cur = sDatabase.rawQuery("SELECT html FROM hover WHERE title=?",
				new String[] { title });
		String html = "";
		while (cur.moveToNext()) {
			html = cur.getString(0);
		}
		cur.close();
		// The handle from DataBase.getSQLiteDatabase is closed once the result string has been
		// copied out.
		sDatabase.close();
		return html;
	}

	/**
	 * 为图片界面添加相应图片的点击监听
	 */
	private void addImageOnClick() {
		System.out.println("addImageOnClick");
		// Runs as a javascript: URL against the current page. Only img elements present at that
		// moment get the window.open handler; images added later get none.
		mWebView.loadUrl("javascript:(function(){"
				+ "var image = document.getElementsByTagName(\"img\");"
				+ "for(var i=0; i<image.length; i++){"
				+ "image[i].onclick=function(){window.open(this.src);}"
				+ "}" + "})()");
	}

	public class ImageListener {
		/**
		 * Only prints the src. Page script can reach it as ImageListener.openImage, where it is
		 * registered on API 17 and up.
		 */
		@JavascriptInterface
		public void openImage(String src) {
			System.out.println(src);
		}
	}

	/**
	 * 通过反射替换 WebView 的缩放控制器以隐藏缩放按钮
	 */
	public void setZoomControlGone(View view) {
		try {
			// Looks up a private WebView field by name. If it is absent, NoSuchFieldException is
			// caught and the default zoom buttons stay.
			Field field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			// A replacement controller whose zoom controls are GONE is stored in that field, so
			// the built-in zoom controller has nothing visible to show.
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					view);
			mZoomButtonsController.getZoomControls().setVisibility(
					View.GONE);
			try {
				field.set(view, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			// Settings belong to the view, not to a page, so going back resets the layout and zoom
			// that shouldOverrideUrlLoading switched on.
			mWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			mWebView.getSettings().setSupportZoom(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
