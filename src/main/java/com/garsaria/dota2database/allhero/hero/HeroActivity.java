/*
 * Shows one hero across four pager tabs, with the hero name taken from the intent extra
 * "heroname". On a fresh start it runs HeroDataLoader through loader 0; onCreateLoader shows the
 * progress bar, and onLoadFinished stores the HeroData in mData, hides the bar and installs a
 * Herofpa. mData is saved under "save", so a recreated activity rebuilds the pager straight from
 * the saved state without loading again. The class also passes video requests to WindowVideoView,
 * can change the pager's scroll duration, and reapplies fullscreen and brightness settings in
 * onRestart.
 */
package com.garsaria.dota2database.allhero.hero;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.garsaria.dota2database.ParentActionBarActivity;
import com.garsaria.dota2database.R;
import com.garsaria.dota2database.asynctask.HeroDataLoader;
import com.garsaria.dota2database.myview.GvScroller;
import com.garsaria.dota2database.myview.WindowVideoView;
import com.garsaria.dota2database.system.SystemInfo;
import com.garsaria.dota2database.system.SystemUI;
import com.garsaria.dota2database.test.HeroData;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HeroActivity extends ParentActionBarActivity implements
		LoaderManager.LoaderCallbacks<HeroData> {
	private ViewPager mViewPager;
	private ArrayList<String> titleList;
	private WindowVideoView video;
	private ProgressBar mProgressBar;
	private HeroData mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hero);

		// The extras must hold "heroname". The same bundle is later passed as loader args, and
		// onCreateLoader reads the name from it.
		Bundle bundle = getIntent().getExtras();
		String heroName = bundle.getString("heroname");

		getSupportActionBar().setTitle(heroName);

		mViewPager = (ViewPager) findViewById(R.id.pager_hero);
		PagerTabStrip mPagerTabStrip = (PagerTabStrip) findViewById(R.id.pagertab_hero);
		mPagerTabStrip.setTabIndicatorColor(getResources().getColor(
				R.color.PagerTab_indicator));
		mPagerTabStrip.setTextColor(getResources().getColor(
				R.color.PagerTab_title_text));

		// Herofpa takes its page count from this list, and its getItem handles only positions 0 to
		// 3, so the list must hold at most four titles.
		titleList = new ArrayList<String>();
		titleList.add("基础属性");
		titleList.add("英雄技能");
		titleList.add("加点方案");
		titleList.add("攻略出装");

		video = (WindowVideoView) findViewById(R.id.jineng_video);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar_hero);

		/*
		 * Android在横竖屏间切换时会销毁Activity对象并重建，因此要保存属性的变化， 在屏幕切换时会调用
		 * onSaveInstanceState方法，如不在此时保存则会丢失 注意，读取数据的时间是从onCreate到OnSaveState
		 * 之间，因此判断savedInstanceState不为null时不需要再次读取数据
		 */

		if (savedInstanceState == null || !savedInstanceState.containsKey("save")) {
			// Loader id 0. forceLoad starts loading at once. Data only arrives through
			// onLoadFinished. A recreation before the data arrived loads it again.
			getSupportLoaderManager().initLoader(0, bundle, this)
					.forceLoad();
		} else {
			// The restore path never shows the progress bar, because the data is already there.
			mData = savedInstanceState.getParcelable("save");
			mViewPager.setVisibility(View.VISIBLE);
			mViewPager.setAdapter(new Herofpa(getSupportFragmentManager(),
					mData, titleList));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Nothing is saved before the loader delivers, so a recreation during loading takes the
		// loader branch in onCreate again.
		if (mData != null)
			outState.putParcelable("save", mData);
		super.onSaveInstanceState(outState);
	}

	public void showVideo(String path) {
		video.showVideoLayout(path);
	}

	public void showDialog(String path) {
		video.showDialog(path);
	}

	/**
	 * 反射设定ViewPager滑动时间
	 */
	public void setViewPager(int time) {
		try {
			// Replaces ViewPager's private "mScroller" field by reflection. If the field is not
			// found or cannot be set, the exception is only printed and the default scroller stays
			// in place.
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			GvScroller mScroller = new GvScroller(mViewPager.getContext(),
					new DecelerateInterpolator());
			mScroller.setmDuration(time);
			mField.set(mViewPager, mScroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	@SuppressLint("NewApi")
	protected void onRestart() {
		// Fullscreen is reapplied only on versions above JELLY_BEAN_MR2, and only when the
		// "quanpin" flag in the "AppBrightness" preferences is true, with false as the default.
		if (SystemInfo.getSystemVersion() > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			SharedPreferences preferences = getSharedPreferences(
					"AppBrightness", MODE_PRIVATE);
			boolean quanpin = preferences.getBoolean("quanpin", false); // 获取全屏设置

			View view = getWindow().getDecorView();
			if (quanpin) {
				SystemUI.hideSystemUI(view);
			}
		}

		WindowManager.LayoutParams wLayoutParams = getWindow().getAttributes();
		// Divides the stored value by 100.0 to get the window's 0 to 1 brightness scale, so a
		// stored 60 becomes 0.6.
		wLayoutParams.screenBrightness = (float) (SystemInfo
				.getBrightness(this) / 100.0);

		getWindow().setAttributes(wLayoutParams);
		super.onRestart();
	}

	@Override
	public Loader<HeroData> onCreateLoader(int id, Bundle args) {
		// 显示正在读取标签
		mProgressBar.setVisibility(View.VISIBLE);
		// args is the intent bundle passed to initLoader in onCreate.
		return new HeroDataLoader(this, args.getString("heroname"));
	}

	@Override
	public void onLoadFinished(Loader<HeroData> loader, HeroData data) {
		// mData is stored here so that onSaveInstanceState can save it.
		mData = data;
		mProgressBar.setVisibility(View.GONE);
		mViewPager.setVisibility(View.VISIBLE);
		mViewPager.setAdapter(new Herofpa(getSupportFragmentManager(),
				data, titleList));

	}

	@Override
	public void onLoaderReset(Loader<HeroData> loader) {

	}

}
