/*
 * Shows all heroes on three pager pages (strength, agility and wit), each holding two lists read
 * from the SQLite table herosbean. On a fresh start, a background task runs six queries, one for
 * each weizhi value from 1 to 6, and packs them into a HeroAllData that feeds the pager adapter.
 * The loaded data is saved in the instance state, so a recreated activity skips the queries. Three
 * header tabs switch pages, and a slider image animates under the current tab. In calculator mode,
 * a hero click in a page comes back here through calculatorOnClick, which returns the choice to
 * the caller.
 */
package com.garsaria.dota2database.allhero;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.SearchActionBarActivity;
import com.garsaria.dota2database.database.DataBase;
import com.garsaria.dota2database.other.AllHeroBean;
import com.garsaria.dota2database.test.CalculatorListener;

import java.util.ArrayList;

public class Dota2Hero extends SearchActionBarActivity implements
		View.OnClickListener, CalculatorListener {
	/** 保存数据库中所有数据列名 */
	public static final String[] HERO_INFO = { "gushi", "heroId", "jiancheng",
			"mingzi", "quanming", "shuxing", "tishi", "touxiang", "weizhi",
			"liliang", "mingjie", "zhili", "gongji", "yidong", "hujia",
			"zhushuxing", "hero" };
	public static final String HERO_INFO_NAME = "herosbean"; // 数据库表名

	private ViewPager mViewPager;
	private ProgressBar mProgressBar;

	/**
	 * Header tabs for pages 0, 1 and 2, in that order.
	 */
	private LinearLayout layout1, layout2, layout3;
	private ImageView mImageView;
	/**
	 * pianyi is the left margin that centres the slider image inside one third of the screen
	 * width, and pngwidth is that image's width in pixels. initImage sets both before the page
	 * listener reads them.
	 */
	private int pianyi, pngwidth;
	/**
	 * Index of the page the slider was last animated to. It starts at 0, the pager's first page.
	 */
	private int number;

	private QueryAllHeroTask mTask;
	/**
	 * Null until the query finishes or a saved copy is restored. onSaveInstanceState stores it
	 * only when it is non-null.
	 */
	private HeroAllData mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allhero);
		getSupportActionBar().setTitle("英雄资料");

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mProgressBar = (ProgressBar) findViewById(R.id.allhero_progressbar);
		layout1 = (LinearLayout) findViewById(R.id.strength);
		layout2 = (LinearLayout) findViewById(R.id.agility);
		layout3 = (LinearLayout) findViewById(R.id.wit);

		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);

		// Must run before the page listener is built, because that listener computes its step from
		// pianyi and pngwidth when it is constructed.
		initImage();
		
		//设置页面剧中的标签跟着移动
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Pixel distance between two tab positions: two margins plus the image width, which is
			// about one third of the screen. Example: a 1080 px screen and a 100 px image give
			// pianyi = (360 - 100) / 2 = 130, so one = 130*2 + 100 = 360.
			int one = pianyi*2 + pngwidth;
            /**
             * Called when the a new page is selected.
             *
             * @param position
             * 被选中新页面的位置
             */
            @Override
            public void onPageSelected(int position) {
            	// Slides from the previous page's tab to the new one. With one = 360, moving from
            	// page 0 to 2 animates x from 0 to 720. number is updated next, so the following
            	// slide starts from here.
            	Animation at = new TranslateAnimation(one*number, one*position, 0, 0);
            	number=position;
            	at.setFillAfter(true);
            	at.setDuration(300);
            	mImageView.setAnimation(at);
            }

            /**
             * This method will be invoked when the current page is scrolled
             *
             * @param position
             *            Position index of the first page currently being
             *            displayed. Page position+1 will be visible if
             *            positionOffset is nonzero.
             * @param positionOffset
             *            Value from [0, 1) indicating the offset from the page
             *            atposition.
             * @param positionOffsetPixels
             *            Value in pixels indicating the offset from position.
             */
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            /**
             * Called when the scroll state changes. Useful for discovering
             * when the user begins dragging, when the pager is automatically
             * settling to the current page, or when it is fully stopped/idle.
             *
             * @param state  {@link ViewPager#SCROLL_STATE_DRAGGING} or
             *          {@link ViewPager#SCROLL_STATE_SETTLING} or {@link ViewPager#SCROLL_STATE_IDLE}.
             */
            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

		// No saved state, so the data is loaded from the database.
		if (savedInstanceState == null) {
			mTask = new QueryAllHeroTask();
			mTask.execute();
		} else {
			mData = savedInstanceState.getParcelable("save");
			if (mData == null) {
				// 数据尚未加载完成时重新查询
				mTask = new QueryAllHeroTask();
				mTask.execute();
			} else {
				// Restored data goes straight into a new pager adapter, skipping the database.
				mViewPager.setAdapter(new AllHeroPagerAdapter(
						getSupportFragmentManager(), mData));
				mViewPager.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (mData != null)
			outState.putParcelable("save", mData);

		super.onSaveInstanceState(outState);
	}

	/**
	 * Decodes the slider drawable to get its width and reads the screen width. It then shifts the
	 * image by pianyi so it sits centred under the first of three equal tabs.
	 */
	private void initImage() {
		// 获取图片宽
		mImageView = (ImageView) findViewById(R.id.setiv_hero);
		pngwidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.huakuai).getWidth();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int wwidth = dm.widthPixels;
		// If the image is wider than a third of the screen, this margin becomes negative.
		pianyi = (wwidth / 3 - pngwidth) / 2;
		Matrix mat = new Matrix();
		mat.postTranslate(pianyi, 0); // 将图片移动到居中位置
		mImageView.setImageMatrix(mat);
	}

	@Override
	public void onClick(View v) {
		// Tab ids map to the same page positions that AllHeroPagerAdapter.getItem uses.
		switch(v.getId()) {
		case R.id.strength :
			mViewPager.setCurrentItem(0);
			break;
		case R.id.agility :
			mViewPager.setCurrentItem(1);
			break;
		case R.id.wit :
			mViewPager.setCurrentItem(2);
			break;
		}
	}

	/**
	 * Creates a new Strength fragment for each page and passes that page's HeroListData under
	 * Strength.DATA. The same fragment class serves all three pages.
	 */
	class AllHeroPagerAdapter extends FragmentPagerAdapter {
		private HeroAllData data;
		public AllHeroPagerAdapter(FragmentManager fm, HeroAllData data) {
			super(fm);
			this.data = data;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment strength = new Strength();
			Bundle bundle = new Bundle();
			switch (position) {
			case 0:
				bundle.putParcelable(Strength.DATA, data.getStrengthData());
				strength.setArguments(bundle);
				break;
			case 1:
				bundle.putParcelable(Strength.DATA, data.getAgilityData());
				strength.setArguments(bundle);
				break;
			case 2:
				bundle.putParcelable(Strength.DATA, data.getWitData());
				strength.setArguments(bundle);
				break;
			default:
				// getCount returns 3, so only positions 0 to 2 are expected; any other position
				// throws.
				throw new IllegalStateException("没有这个选项 " + position);
			}
			return strength;
		}

		@Override
		public int getCount() {
			return 3;
		}

	}

	/**
	 * Loads all six hero lists off the main thread, with the progress bar shown while it runs.
	 */
	class QueryAllHeroTask extends AsyncTask<String, Integer, HeroAllData> {

		@Override
		protected HeroAllData doInBackground(String... params) {

			// Each queryData call gets a database from DataBase and closes it before returning.
			HeroAllData data = new HeroAllData();
			
			HeroListData strengthData = new HeroListData();
			strengthData.setTianhui(queryData("1")); // 查询力量-天辉
			strengthData.setYeyan(queryData("2")); // 查询力量-夜眼
			data.setStrengthData(strengthData);
			
			HeroListData agilityData = new HeroListData();
			agilityData.setTianhui(queryData("3")); // 查询敏捷-天辉
			agilityData.setYeyan(queryData("4")); // 查询敏捷-夜眼
			data.setAgilityData(agilityData);
			
			HeroListData witData = new HeroListData();
			witData.setTianhui(queryData("5")); // 查询智力-天辉
			witData.setYeyan(queryData("6")); // 查询智力-夜眼
			data.setWitData(witData);
			
			return data;
		}

		/**
		 * Returns the heroes whose weizhi column (HERO_INFO[8]) equals selectionArg. It selects
		 * heroId (HERO_INFO[1]) as column 0 and quanming (HERO_INFO[4]) as column 1. The id also
		 * names a drawable, and getIdentifier returns 0 when no drawable has that name. No
		 * matching rows gives an empty list.
		 */
		private ArrayList<AllHeroBean> queryData(String selectionArg) {
			ArrayList<AllHeroBean> data = new ArrayList<AllHeroBean>();
			SQLiteDatabase sdb = DataBase.getSQLiteDatabase();
			Cursor cursor = sdb
					.query(Dota2Hero.HERO_INFO_NAME, new String[] {
							Dota2Hero.HERO_INFO[1], Dota2Hero.HERO_INFO[4] },
							Dota2Hero.HERO_INFO[8] + "=?",
							new String[] { selectionArg }, null, null, null);
			while (cursor.moveToNext()) {
				AllHeroBean bean = new AllHeroBean();
				int image = getResources().getIdentifier(cursor.getString(0),
						"drawable",
						"com.garsaria.dota2database");
				bean.setImageRes(image);
				bean.setHeroName(cursor.getString(1));
				bean.setHeroId(cursor.getString(0));
				data.add(bean); // 在列表中添加数据
			}
			cursor.close(); // 关闭指针
			sdb.close(); // 关闭数据库
			return data;
		}

		@Override
		protected void onPreExecute() {
			// 显示progressbar
			mProgressBar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(HeroAllData data) {
			super.onPostExecute(data);
			// 隐藏progressbar
			mProgressBar.setVisibility(View.GONE);
			// 显示主体
			mViewPager.setVisibility(View.VISIBLE);
			// Kept so onSaveInstanceState can carry it across recreation.
			mData = data;
			// 初始化viewpager
			AllHeroPagerAdapter adapter = new AllHeroPagerAdapter(getSupportFragmentManager(), data);
			mViewPager.setAdapter(adapter);
		}

		/**
		 * After a cancel, mData stays null and no adapter is set, so the pager is shown without
		 * pages.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			// 隐藏progressbar
			mProgressBar.setVisibility(View.GONE);
			// 显示主题
			mViewPager.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Called by Strength in calculator mode. Hands the chosen hero's intent back to the caller
	 * with RESULT_OK and closes this screen.
	 */
	@Override
	public void calculatorOnClick(Intent intent) {
		// 传递intent
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Once cancelled, onPostExecute does not run for this task; onCancelled runs instead.
		if(mTask != null && !mTask.isCancelled()) {
			mTask.cancel(true);
		}
	}

}
