/*
 * Shows one news article. onCreate reads the article id from the intent (default 1), starts an
 * animated progress bar and fetches JSON from the news endpoint in a background task. The task
 * keeps the content field of the last object in the returned array. It loads that content as HTML
 * into a web view with JavaScript off. When nothing comes back, or the web view reports a load
 * error, it shows a bundled error page instead. The web view's real progress only sets a ceiling
 * that the bar climbs toward, two points every 50 ms, and the bar hides itself once it reaches
 * 100.
 */
package com.garsaria.dota2database.drawer;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.garsaria.dota2database.ParentActionBarActivity;
import com.garsaria.dota2database.R;
import com.garsaria.dota2database.myview.MyWebView;
import com.garsaria.dota2database.util.MyHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends ParentActionBarActivity {
	/**
	 * The class's simple name is the intent extra key that carries the article id.
	 */
	public static final String INTENT_TYPE = NewsActivity.class.getSimpleName();

	private Handler mHandler = new Handler();
	private NumberProgressBar mProgressBar;
	private MyWebView mWebView;
	private ActionBar mActionBar;
	private Drawable mDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		int id = getIntent().getIntExtra(INTENT_TYPE, 1);

		mActionBar = getSupportActionBar();
		mProgressBar = (NumberProgressBar) findViewById(R.id.news_progress);
		// Raised above its siblings so the bar draws over the web view.
		mProgressBar.bringToFront();

		initWebView();

		// Animation starts before the request so the bar moves while the page loads.
		mHandler.postDelayed(progressRun, 100);
		String url = "http://api.example/News?id=" + id;
		new NewsTask().execute(url);
	}

	private void initWebView() {
		mWebView = (MyWebView) findViewById(R.id.news_newversion);
		mWebView.getSettings().setJavaScriptEnabled(false);
		mWebView.getSettings();
		mWebView.setWebViewClient(new NewsWebClinet());
		mWebView.setOverScrollInfoEnabled(false);
		mWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.setWebChromeClient(new NewsWebChromeClinet());
	}

	@Override
	protected void onDestroy() {
		// Removing both pending runnables stops them from touching views after the activity is
		// destroyed.
		mHandler.removeCallbacks(progressGone);
		mHandler.removeCallbacks(progressRun);
		super.onDestroy();
	}

	class NewsTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				JSONArray jArray = new JSONArray(
						MyHttpClient.getJsonString(params[0]));
				// Each pass overwrites result, so only the last element's content remains; an
				// empty array or a JSON error leaves it empty, which leads to the error page.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					result = jObject.getString("content");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {
				mWebView.loadUrl("file:///android_asset/error.html");
			} else {
				mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
					mWebView.loadData(result, "text/html; charset=UTF-8", null);
				} else {
					mWebView.loadDataWithBaseURL(null, result, "text/html",
							"utf-8", null);
				}
				mWebView.loadDataWithBaseURL(null, result, "text/html", "UTF-8",
						null);
				super.onPostExecute(result);
			}
		}

	}

	class NewsWebClinet extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Log.e("WebView loading error", "" + errorCode);
			mWebView.loadUrl("file:///android_asset/error.html");
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	class NewsWebChromeClinet extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Records the real progress as a ceiling only; progressRun does the drawing.
			maxProgress = newProgress;
			super.onProgressChanged(view, newProgress);
		}

	}

	private int maxProgress, progress;
	// 进度更新的Runnable
	private Runnable progressRun = new Runnable() {
		@Override
		public void run() {
			// Moves 2 points per tick only while below the ceiling; with a ceiling of 37 it stops
			// at 38 until the page reports more.
			if (progress < maxProgress) {
				progress += 2;
			}
			mProgressBar.setProgress(progress);
			// At 100 the loop stops and the bar is hidden 250 ms later; otherwise the runnable
			// runs again in 50 ms.
			if (progress >= 100) {
				mHandler.removeCallbacks(progressRun);
				mHandler.postDelayed(progressGone, 250);
			} else {
				mHandler.postDelayed(progressRun, 50);
			}
		}
	};
	// 进度条消失Runnable
	private Runnable progressGone = new Runnable() {

		@Override
		public void run() {
			mProgressBar.setVisibility(View.GONE);
		}
	};
}
