/*
 * Shows a pull-to-refresh, scroll-to-load-more list of news titles fetched as JSON from a news
 * endpoint. onCreateView wires a SwipeRefreshLayout and a ScrollEndListView to one adapter and
 * then starts the first refresh itself. Refresh and load-more both run a NewsListTask with the
 * same URL pattern, built from the shared paging cursor `first` and tagged with a mode of "1" or
 * "2". The task parses the JSON array in the background. Back on the UI thread it hands the items
 * to the adapter, moves `first` to the last item's time, and clears the loading state.
 */
package com.garsaria.dota2database.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.drawer.NewsTitle;
import com.garsaria.dota2database.drawer.NewsTitleListAdapter;
import com.garsaria.dota2database.myview.ScrollEndListView;
import com.garsaria.dota2database.util.ColorUtil;
import com.garsaria.dota2database.util.MyHttpClient;
import com.garsaria.dota2database.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部新闻列表
 */
public class NewListFragment extends Fragment {
    /**
     * Page size sent as the size query parameter for both refresh and load-more.
     */
    public static final int SIZE = 20;
    private boolean isRefreshing = false;        //是否加载数据中
    private ScrollEndListView mListView;
    private NewsTitleListAdapter adapter;
    /**
     * Paging cursor sent as the first parameter, URL-encoded. Refresh resets it to the current
     * time formatted by StringUtil.getFormat(). Each non-empty result moves it to the last item's
     * time, so the next load-more continues from that item.
     */
    private String first;

    /**
     * Most recent refresh and load-more tasks, kept so onDestroyView can cancel them; each new
     * request overwrites its reference.
     */
    private NewsListTask firstTask, lastTask;

    private SwipeRefreshLayout mPullToRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_news, container, false);
        mPullToRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.new_refresh_layout);
        mPullToRefreshLayout.setOnRefreshListener(refreshListener);

        mPullToRefreshLayout.setColorSchemeResources(
                R.color.news_color_blue, R.color.news_color_green,
                R.color.news_color_yellow, R.color.news_color_Purple
        );


        mListView = (ScrollEndListView) layout.findViewById(R.id.newslist_listview);
        mListView.setMoreLoadListener(moreLoadListener);

        adapter = new NewsTitleListAdapter(getActivity(), new ArrayList<NewsTitle>());
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(scrollListener);

        // Calls the listener directly because setRefreshing(true) only shows the spinner and does
        // not fire onRefresh.
        refreshListener.onRefresh();
        mPullToRefreshLayout.setRefreshing(true);

        return layout;
    }

    @Override
    public void onDestroyView() {
        // Cancelling the tasks keeps a late result from touching the adapter and list after the
        // view is gone. A cancelled AsyncTask never reaches onPostExecute, so the flag is cleared
        // here and the next view refreshes again.
        if (firstTask != null && !firstTask.isCancelled()) {
            firstTask.cancel(true);
        }
        isRefreshing = false;
        if (lastTask != null && !lastTask.isCancelled()) {
            lastTask.cancel(true);
        }
        super.onDestroyView();
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Ignores a new refresh while one is still running. Only refresh sets this flag; every
            // task completion and onDestroyView clear it.
            if (!isRefreshing) {
                isRefreshing = true;
                SimpleDateFormat format = StringUtil.getFormat();
                try {
                    // UTF-8 is always supported by Java, so this catch is not expected to run; if
                    // it did, `first` would keep its previous value.
                    first = URLEncoder.encode(format.format(new Date()), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                firstTask = new NewsListTask();
                // Mode "1" marks a refresh, so onPostExecute passes the results to addNewData
                // instead of appending them.
                firstTask.execute(new String[]{"http://news-api.example/NewsList?first=" +
                        first + "&size=" + SIZE, "1"});
            }
        }
    };

    private ScrollEndListView.MoreLoadListener moreLoadListener = new ScrollEndListView.MoreLoadListener() {
        @Override
        public void moreLoad() {
            //加载更多
            lastTask = new NewsListTask();
            // Mode "2" appends the results; the cursor is whatever the last completed task left in
            // `first`.
            lastTask.execute(new String[]{"http://news-api.example/NewsList?first=" +
                    first + "&size=" + SIZE, "2"});
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * Params are {url, mode}. The result is the parsed titles, or null when the response cannot be
     * parsed as the expected JSON array.
     */
    class NewsListTask extends AsyncTask<String, Integer, List<NewsTitle>> {
        private int num;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<NewsTitle> doInBackground(String... params) {
            // Keeps the mode for onPostExecute; any value other than 1 is handled there as
            // load-more.
            num = Integer.valueOf(params[1]);
            System.out.println(params[0]);
            List<NewsTitle> titlelist = new ArrayList<NewsTitle>();
            String json = MyHttpClient.getJsonString(params[0]);

            try {
                // A JSONException on the array or on any of id, href, time, title or hint discards
                // every item parsed so far. The method then returns null, which onPostExecute
                // reports as a failure.
                JSONArray jArray = new JSONArray(json);
                for (int i = 0; i < jArray.length(); i++) {
                    NewsTitle title = new NewsTitle();
                    JSONObject jObject = jArray.getJSONObject(i);
                    title.setId(jObject.getInt("id"));
                    title.setHref(jObject.getString("href"));
                    title.setTime(jObject.getString("time"));
                    title.setTitle(jObject.getString("title"));
                    title.setHint(jObject.getString("hint"));
                    // Colour is chosen randomly on the client, so the same item can get a
                    // different colour on each fetch.
                    title.setColor(ColorUtil.randomNewsColor());
                    title.setTip(getTip(jObject.getString("href")));

                    titlelist.add(title);
                }
                return titlelist;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Picks a category label from the first substring the href contains, tested in this order.
         * For example, a href containing both "players" and "rumor" gets the players label, and a
         * href matching none gets the general news label.
         */
        private String getTip(String string) {
            if (string.contains("offical")) {
                return "官网新闻";
            } else if (string.contains("players")) {
                return "战队选手";
            } else if (string.contains("industry")) {
                return "业界新闻";
            } else if (string.contains("rumor")) {
                return "小道消息";
            } else {
                return "新闻资讯";
            }
        }

        @Override
        protected void onPostExecute(List<NewsTitle> result) {
            super.onPostExecute(result);
            // Null comes only from a parse failure; an empty list is a valid result and is not
            // reported as an error.
            if (result == null) {
                Toast.makeText(getActivity(), "读取失败，请重新刷新", Toast.LENGTH_SHORT).show();
            } else {
                // An empty result leaves the cursor unchanged, so a later load-more repeats the
                // same request.
                if (result.size() > 0) {
                    try {
                        first = URLEncoder.encode(result.get(result.size() - 1).getTime(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (num == 1) {
                    // This local shadows the mode field. It holds the count returned by
                    // addNewData, and 0 selects the "no new news" toast.
                    int num = adapter.addNewData(result);
                    if (num == 0) {
                        Toast.makeText(getActivity(), "没有新的新闻", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "加载了" + num + "条新闻", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    adapter.addDataList(result);
                }
            }
            // Runs on success, on failure and in both modes, so neither the load-more footer nor
            // the swipe spinner is left spinning.
            mListView.moreLoadComplete();
            mPullToRefreshLayout.setRefreshing(false);
            isRefreshing = false;
        }
    }
}
