/*
 * Shows a bundled HTML page from the app's assets in a MyWebView and fades the host activity's
 * action bar as the page scrolls. onAttach keeps the host as an ActionBarAlpha. onCreateView finds
 * the web view, and onActivityCreated configures and loads it. Clicked links stay inside the same
 * view, load errors switch to a local error page, and onDestroy detaches and destroys the view.
 */
package com.garsaria.dota2database.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.myview.MyWebView;
import com.garsaria.dota2database.test.ActionBarAlpha;

public class NewVersionFragment extends Fragment {
    private MyWebView mWebView;
    private LinearLayout layout;

    private ActionBarAlpha alpha;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View in = inflater.inflate(R.layout.newversion_activity, null);

        layout = (LinearLayout) in.findViewById(R.id.layout_newversion);

        mWebView = (MyWebView) in.findViewById(R.id.wv_newversion);

        return in;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ActionBarAlpha; any other host makes this cast throw
        // ClassCastException.
        alpha = (ActionBarAlpha)activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.loadUrl("file:///android_asset/" + getArguments().getString("name") + ".html");
        mWebView.setWebViewClient(new MyWebViewClient());

        MyWebView.OnScrollChangedListener webOnScrollChangedListener =new MyWebView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(WebView view, int l, int t, int oldl, int oldt) {
                // 按滚动距离分段计算标题栏透明度
                int s = t < 70 ? t : (t < 1000 && t >= 70) ? t / 50 + 70 : t / 100 + 100;
                // Worked numbers: t = 50 gives s = 50 and alpha 205; t = 500 gives s = 500/50 + 70
                // = 80 and alpha 175; t = 2000 gives s = 2000/100 + 100 = 120 and alpha 135.
                int alphaNum = 255 - s;
                // Floor keeps the bar slightly visible. It is reached only once t is at least
                // 13100, where s = 231.
                if (alphaNum < 25){
                    alphaNum = 25;
                }
                alpha.setAlpha(alphaNum);
            }
        };
        mWebView.setScrollChanged(webOnScrollChangedListener);
        mWebView.setOverScrollInfoEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Detaches the view from its parent before destroying it, and nulls the field so a
            // second onDestroy skips this block.
            layout.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps navigation inside this view instead
            // of handing the link to another app.
            mWebView.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error, including one on a followed link, replaces the page with the bundled
            // error page.
            mWebView.loadUrl("file:///android_asset/error.html");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
