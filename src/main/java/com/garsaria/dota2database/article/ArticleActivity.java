/*
 * Shows item data in a four-page ViewPager with four tab labels and a sliding indicator image
 * underneath. Tapping a label or swiping changes the page; onPageSelected then animates the
 * indicator and recolours the labels, making the selected one blue and the rest black. The
 * ArticleList comes from a GondlveDataLoader, and a progress bar is shown while it runs. Once
 * loaded, the list feeds a new pager adapter and is kept in mData so onSaveInstanceState can store
 * it. calculatorOnClick hands an intent back as this activity's result and closes it.
 */
package com.garsaria.dota2database.article;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.SearchActionBarActivity;
import com.garsaria.dota2database.asynctask.GondlveDataLoader;
import com.garsaria.dota2database.test.ArticleList;
import com.garsaria.dota2database.test.CalculatorListener;

public class ArticleActivity extends SearchActionBarActivity implements View.OnClickListener, CalculatorListener, LoaderManager.LoaderCallbacks<ArticleList> {
	private ViewPager mViewPager;
	private TextView tv1, tv2, tv3, tv4;// 顶部选项卡
	/**
	 * Index of the page the indicator currently sits on; it is the starting point of the next
	 * slide animation.
	 */
	private int number = 0;
	private ImageView iv;
	private ProgressBar mProgressBar;
	/**
	 * pianyi is the left margin that centres the indicator within a quarter of the screen width;
	 * pngwidth is the width of the indicator bitmap.
	 */
	private int pianyi, pngwidth;
	private ArticleList mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gondlve);
		getSupportActionBar().setTitle("物品资料");
		mViewPager = (ViewPager) findViewById(R.id.pager_gondlve);
		mProgressBar = (ProgressBar) findViewById(R.id.article_progressbar);
		iv = (ImageView) findViewById(R.id.setiv_gondlve);
		tv1 = (TextView) findViewById(R.id.jichu_tv);
		tv2 = (TextView) findViewById(R.id.shengji_tv);
		tv3 = (TextView) findViewById(R.id.shengmi_tv);
		tv4 = (TextView) findViewById(R.id.lubian_tv);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		tv4.setOnClickListener(this);
		setcolor1();
		initImage();
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// slide the indicator from the previous tab to the selected one
				int one = pianyi * 2 + pngwidth;
				Animation at = new TranslateAnimation(number * one, arg0 * one, 0, 0);
				number = arg0;
				// Keeps the indicator at its end position after the animation; the view itself
				// does not move, so number carries that offset into the next animation.
				at.setFillAfter(true);
				at.setDuration(300);
				iv.setAnimation(at);
				setColor(arg0);
			}
		});
		// The data is fetched on first creation, and again on a recreation before it arrived.
		// Otherwise it is taken from the saved state without loading again.
		if (savedInstanceState == null || !savedInstanceState.containsKey("save")) {
			getSupportLoaderManager().initLoader(0, null, this).forceLoad();
		} else {
			mData = (ArticleList) savedInstanceState.getSerializable("save");
			mViewPager.setAdapter(new Articlefpa(getSupportFragmentManager(), mData));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (mData != null) {
			outState.putSerializable("save", mData);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * 初始化图片
	 */
	private void initImage() {
		// Decodes the bitmap only to read its width; initImage must run before any page change,
		// because onPageSelected reads pianyi and pngwidth.
		pngwidth = BitmapFactory.decodeResource(getResources(), R.drawable.huakuai).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int wwidth = dm.widthPixels;
		pianyi = (wwidth / 4 - pngwidth) / 2;
		Matrix mat = new Matrix();
		// Shifts the indicator right by pianyi so it starts centred under the first tab; the
		// translate animations add to this offset.
		mat.postTranslate(pianyi, 0);
		iv.setImageMatrix(mat);
	}

	private void setColor(int position) {
		// Positions outside 0 to 3 leave the label colours unchanged.
		switch (position) {
		case 0:
			setcolor1();
			break;
		case 1:
			setcolor2();
			break;
		case 2:
			setcolor3();
			break;
		case 3:
			setcolor4();
			break;
		}
	}

	public void setcolor1() {
		tv1.setTextColor(Color.parseColor("#00bfff"));
		tv2.setTextColor(Color.parseColor("#000000"));
		tv3.setTextColor(Color.parseColor("#000000"));
		tv4.setTextColor(Color.parseColor("#000000"));
	}

	public void setcolor2() {
		tv2.setTextColor(Color.parseColor("#00bfff"));
		tv1.setTextColor(Color.parseColor("#000000"));
		tv3.setTextColor(Color.parseColor("#000000"));
		tv4.setTextColor(Color.parseColor("#000000"));
	}

	public void setcolor3() {
		tv3.setTextColor(Color.parseColor("#00bfff"));
		tv1.setTextColor(Color.parseColor("#000000"));
		tv2.setTextColor(Color.parseColor("#000000"));
		tv4.setTextColor(Color.parseColor("#000000"));
	}

	public void setcolor4() {
		tv4.setTextColor(Color.parseColor("#00bfff"));
		tv1.setTextColor(Color.parseColor("#000000"));
		tv2.setTextColor(Color.parseColor("#000000"));
		tv3.setTextColor(Color.parseColor("#000000"));
	}

	@Override
	public void onClick(View v) {
		// Recolours at once and moves the pager; if the page actually changes, onPageSelected
		// recolours again and animates the indicator.
		switch (v.getId()) {
		case R.id.jichu_tv:
			setcolor1();
			mViewPager.setCurrentItem(0);
			break;
		case R.id.shengji_tv:
			setcolor2();
			mViewPager.setCurrentItem(1);
			break;
		case R.id.shengmi_tv:
			setcolor3();
			mViewPager.setCurrentItem(2);
			break;
		case R.id.lubian_tv:
			setcolor4();
			mViewPager.setCurrentItem(3);
			break;
		}
	}

	@Override
	public void calculatorOnClick(Intent intent) {
		// Returns RESULT_OK with the given intent to whichever activity started this one for a
		// result.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public Loader<ArticleList> onCreateLoader(int id, Bundle args) {
		// Shown here and hidden again in onLoadFinished; onLoaderReset leaves it as it is.
		mProgressBar.setVisibility(View.VISIBLE);
		return new GondlveDataLoader(this);
	}

	@Override
	public void onLoadFinished(Loader<ArticleList> loader, ArticleList data) {
		mData = data;
		// Builds a new adapter for each delivered result, using the same fragment manager.
		mViewPager.setAdapter(new Articlefpa(getSupportFragmentManager(), data));
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoaderReset(Loader<ArticleList> arg0) {
	}
}
