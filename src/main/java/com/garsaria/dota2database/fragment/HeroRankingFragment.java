/*
 * Loads weekly hero rankings in the background and shows them as three swipeable pages.
 * onCreateView finds the progress bar and pager, then starts a RankingTask through queryData,
 * passing this fragment as its RankingDataComplete listener. onPreExecute shows the progress bar.
 * onPostExecute hides it and installs a HeroRankingAdapter over the result, while onCancelled only
 * hides it. The refresh menu item reruns queryData, and onDestroyView cancels the task held at
 * that moment.
 */
package com.garsaria.dota2database.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.asynctask.RankingTask;
import com.garsaria.dota2database.other.RankingDataComplete;
import com.garsaria.dota2database.other.RankingList;

public class HeroRankingFragment extends Fragment implements RankingDataComplete
{
	private ViewPager mViewPager;

	private ProgressBar mProgressBar;

	private RankingTask task;

	/**
	 * These three strings are the pager tab titles, in the page order 0, 1, 2 that
	 * HeroRankingAdapter.getItem follows.
	 */
	public static final String WIN_RATE = "本周胜率最高";
	public static final String APPEARANCE = "本周出场最多";
	public static final String INCOME = "本周经济最高";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.fragment_heroranking,
				container, false);
		// 初始化标题指示器颜色属性
		PagerTabStrip strip = (PagerTabStrip) layout
				.findViewById(R.id.heroranking_title);
		strip.setTabIndicatorColor(getResources().getColor(
				R.color.PagerTab_indicator));
		strip.setTextColor(getResources().getColor(
				R.color.PagerTab_title_text));
		// 初始化ViewPager
		mViewPager = (ViewPager) layout.findViewById(R.id.heroranking_viewpager);
		mProgressBar = (ProgressBar) layout
				.findViewById(R.id.heroranking_load);
		// 开始查询数据
		queryData();
		return layout;
	}

	private void queryData()
	{
		// Each call creates a new task and replaces the reference, so a query still running is
		// cancelled first: onDestroyView can only cancel the most recent one.
		if (task != null && !task.isCancelled())
		{
			task.cancel(true);
		}
		task = new RankingTask(this);
		task.execute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is not called and the refresh item never appears.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.hero_ranking_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		// Only the refresh item is reported as handled; every other id returns false, so other
		// handlers may still take it.
		boolean status = false;
		switch (item.getItemId())
		{
		case R.id.hero_ranking_refresh:
			queryData();
			status = true;
			break;
		default:
			break;
		}
		return status;
	}

	@Override
	public void onPostExecute(RankingList result)
	{
		mProgressBar.setVisibility(View.GONE);
		// Each finished query installs a fresh adapter over its RankingList, built on the child
		// fragment manager because the pages are fragments nested inside this one.
		mViewPager
				.setAdapter(new HeroRankingAdapter(getChildFragmentManager(),
						result));

	}

	@Override
	public void onPreExecute()
	{
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCancelled()
	{
		mProgressBar.setVisibility(View.GONE);

	}
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Stops a query that is still running when the view is torn down, since mProgressBar and
		// mViewPager still refer to the old views.
		if (task != null && !task.isCancelled())
		{
			task.cancel(true);
		}
	}
	/**
	 * 功能描述: viewpager 适配器<br/>
	 */
	class HeroRankingAdapter extends FragmentPagerAdapter
	{
		/**
		 * getCount returns this array's length, 3, so the pager only asks getItem for positions 0
		 * to 2.
		 */
		private String[] titles = { WIN_RATE, APPEARANCE, INCOME };
		private RankingList result;

		public HeroRankingAdapter(FragmentManager fm, RankingList result)
		{
			super(fm);
			this.result = result;
		}

		@Override
		public Fragment getItem(int position)
		{
			Fragment fragment = null;
			Bundle bundle = new Bundle();
			// Positions 0, 1 and 2 take the win-rate, appearance and income lists from result;
			// each page is a new RankingFragment with "title" and "data" arguments.
			switch (position)
			{
			case 0:
				// The page's own title argument comes from a string resource, separate from the
				// tab title in titles.
				bundle.putString("title",
						getString(R.string.ranking_title_win_rate));
				bundle.putParcelableArrayList("data", result.getWinRate());
				fragment = new RankingFragment();
				fragment.setArguments(bundle);
				break;
			case 1:
				bundle.putString("title",
						getString(R.string.ranking_title_appearance));
				bundle.putParcelableArrayList("data", result.getAppearance());
				fragment = new RankingFragment();
				fragment.setArguments(bundle);
				break;
			case 2:
				bundle.putString("title",
						getString(R.string.ranking_title_gold_min));
				bundle.putParcelableArrayList("data", result.getIncome());
				fragment = new RankingFragment();
				fragment.setArguments(bundle);
				break;
			}
			return fragment;
		}

		@Override
		public int getCount()
		{
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return titles[position];
		}
	}


}
