/*
 * Hosts a navigation drawer whose list picks which page fragment fills the main layout, or opens a
 * separate activity for the last three entries. Clicks, back presses and state restore all go
 * through one OnItemClickListener, which replaces the content fragment, records the ListView
 * position in oldPosition and moves the adapter's highlight. oldPosition is shared state: setTitle
 * reads it when the drawer closes, onSaveInstanceState stores it, and onCreate replays it through
 * setListItem after recreation. Back on a non-main page returns to the main page; on the main
 * page, exiting takes two presses within two seconds.
 */
package com.garsaria.dota2database;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.garsaria.dota2database.fragment.CalculatorFragment;
import com.garsaria.dota2database.fragment.Dota2UpdateFragment;
import com.garsaria.dota2database.fragment.GameDataFragment;
import com.garsaria.dota2database.fragment.HeroRankingFragment;
import com.garsaria.dota2database.fragment.HoverListFragment;
import com.garsaria.dota2database.fragment.MainFragment;
import com.garsaria.dota2database.fragment.NewListFragment;
import com.garsaria.dota2database.fragment.UserNameSearchFragment;
import com.garsaria.dota2database.other.DrawerListData;
import com.garsaria.dota2database.other.Info;
import com.garsaria.dota2database.other.Internet;
import com.garsaria.dota2database.other.UserMessage;
import com.garsaria.dota2database.util.DipUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends SearchActionBarActivity {
	private FragmentManager fManager;
	/**
	 * mainFragment is created in onCreate. The other page fragments start null, are built on their
	 * first selection, and are then reused on later visits.
	 */
	private Fragment mainFragment;
	private Fragment updateFragment;
	private Fragment warrecordFragment;
	private Fragment newsListFragment;
	private Fragment calculatorFragment;
	private Fragment hoverFragment;
	private Fragment ruleFragment;
	private Fragment rankingFragment;

	private ListView listview;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mActionBarDrawerToggle;
	private MainListAdapter mAdapter;
	private ActionBar actionBar;

	/**
	 * ListView position of the page last switched to through the listener. It stays 0 until a
	 * click commits a page change.
	 */
	private int oldPosition = 0;
	/**
	 * True for the two seconds after a first Back press on the main page. A second press in that
	 * window falls through to super.onKeyDown.
	 */
	private boolean exit = false;
	/**
	 * These are ListView positions, where the header takes 0. Position 9 has no case, so a click
	 * there ends in default and does nothing.
	 */
	public static final int MAIN = 1;
	public static final int UPDATE = 2;
	public static final int WARRECORD = 3;
	public static final int NEWS = 4;
	public static final int CALCULATOR = 5;
	public static final int HOVER = 6;
	public static final int RULE = 7;
	public static final int RANKING = 8;
	public static final int CONFIG = 10;
	public static final int FEEDBACK = 11;
	public static final int INFO = 12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("离线数据库");
		fManager = getSupportFragmentManager();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.dlayout_chouti);
		// The open and close callbacks swap the title between the menu label and the current
		// page's title from setTitle.
		mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.chouti, R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerClosed(View drawerView) {
				setTitle();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				actionBar.setTitle("菜单");
			}
		};
		mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);
		listview = (ListView) findViewById(R.id.list_chouti);
		listview.setDivider(null);
		// The header image takes ListView position 0 and is not selectable, which is why every
		// page constant starts at 1.
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.title);
		AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(DipUtil.dpChangePix(250),
				DipUtil.dpChangePix((float) 71));
		imageView.setLayoutParams(lParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		listview.addHeaderView(imageView, null, false);
		// The item size becomes the adapter's num, the count of rows drawn as menu entries before
		// the title row.
		DrawerListData dListData = new DrawerListData();
		mAdapter = new MainListAdapter(this, dListData.getListData(),
				dListData.getDataItemSize());
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(onItemClickListener);

		mainFragment = new MainFragment();
		// On a fresh start the main page is added directly without going through the listener.
		// oldPosition stays 0, while the adapter's default selection, row 0 (ListView position 1),
		// already highlights the main entry.
		if (savedInstanceState == null)
			fManager.beginTransaction().add(R.id.layout_main, mainFragment)
					.commit();
		else
			setListItem(savedInstanceState.getInt("save"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mainactivity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home button press to open or close the drawer; any other item
		// goes to the superclass.
		if (mActionBarDrawerToggle.onOptionsItemSelected(item))
			return true;

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 同步配置到ActionBarDrawerToggle
		mActionBarDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {

		super.onPostCreate(savedInstanceState);
		// 同步ActionBarDrawerToggle状态
		mActionBarDrawerToggle.syncState();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved so a recreated activity can reopen the same page through setListItem.
		outState.putInt("save", oldPosition);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// When another page is shown, Back returns to the main page instead of leaving.
			if (mainFragment != null && !mainFragment.isAdded()) {
				Log.v("back",
						"back");
				setListItem(MainActivity.MAIN);
				return true;
			}
			if (!this.exit) {
				this.exit = true;
				Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
				// The timer clears the flag after 2000 ms, so a press later than that shows the
				// toast again instead of exiting.
				Timer time = new Timer();
				time.schedule(new TimerTask() {
					@Override
					public void run() {
						MainActivity.this.exit = false;
					}
				}, 2000);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Positions 1 and 2 share a title. Positions 0 and 9 to 12 leave the current title as is.
	 */
	private void setTitle() {
		switch (oldPosition) {
		case 1:
			actionBar.setTitle(getString(R.string.drawer_title_data));
			break;
		case 2:
			actionBar.setTitle(getString(R.string.drawer_title_data));
			break;
		case 3:
			actionBar.setTitle(getString(R.string.drawer_title_warrecord));
			break;
		case 4:
			actionBar.setTitle(getString(R.string.drawer_title_news));
			break;
		case 5:
			actionBar.setTitle(getString(R.string.drawer_title_calculator));
			break;
		case 6:
			actionBar.setTitle(getString(R.string.drawer_title_gamehover));
			break;
		case 7:
			actionBar.setTitle(getString(R.string.drawer_list_gamerule));
			break;
		case 8:
			actionBar.setTitle(getString(R.string.drawer_list_ranking));
			break;
		}
	}

	/**
	 * This selects the row in touch mode, then feeds the listener the given position (on restore
	 * the ListView is not yet in a window and reports no selection). After that it syncs the
	 * highlight and the title.
	 */
	private void setListItem(int position) {
		listview.requestFocusFromTouch();
		listview.setSelection(position);
		onItemClickListener.onItemClick(listview, listview.getSelectedView(),
				position,
				listview.getSelectedItemId());
		// Adapter rows do not count the header, so ListView position 3 highlights adapter row 2.
		mAdapter.setSelectItemId(position - 1);
		mAdapter.notifyDataSetChanged();
		setTitle();
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Tapping the page already shown only closes the drawer, and no transaction is
			// started.
			if (oldPosition == position)
				mDrawerLayout.closeDrawers();
			else {
				FragmentTransaction fTransaction = fManager.beginTransaction();
				switch (position) {
				case MAIN:

					// MAIN and RULE use the standard open transition, UPDATE slides in from the
					// top, and the other pages fade.
					fTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					fTransaction.replace(R.id.layout_main, mainFragment);
					break;

				case UPDATE:
					if (updateFragment == null)
						updateFragment = new Dota2UpdateFragment();
					fTransaction.setCustomAnimations(R.anim.abc_slide_in_top, R.anim.abc_fade_out);
					fTransaction.replace(R.id.layout_main, updateFragment);
					break;

				case WARRECORD:
					if (warrecordFragment == null)
						warrecordFragment = new UserNameSearchFragment();

					fTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
					fTransaction.replace(R.id.layout_main, warrecordFragment);
					break;
				case NEWS:
					if (newsListFragment == null)
						newsListFragment = new NewListFragment();
					fTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
					fTransaction.replace(R.id.layout_main, newsListFragment);
					break;
				case CALCULATOR:
					if (calculatorFragment == null)
						calculatorFragment = new CalculatorFragment();
					fTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
					fTransaction.replace(R.id.layout_main, calculatorFragment);
					break;

				case HOVER:
					if (hoverFragment == null)
						hoverFragment = new HoverListFragment();
					fTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
					fTransaction.replace(R.id.layout_main, hoverFragment);
					break;

				case RULE:
					if (ruleFragment == null)
						ruleFragment = new GameDataFragment();
					fTransaction
							.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					fTransaction.replace(R.id.layout_main, ruleFragment);
					break;
				case RANKING:
					if (rankingFragment == null)
						rankingFragment = new HeroRankingFragment();
					fTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
					fTransaction.replace(R.id.layout_main, rankingFragment);
					break;
				// These entries start a separate activity and return before the commit.
				// oldPosition, the highlight and the open drawer all stay as they were.
				case CONFIG:
					Intent networksetting=new Intent(MainActivity.this ,Internet.class);
					MainActivity.this.startActivity(networksetting);
					return;
				case FEEDBACK:
					Intent mailit=new Intent(MainActivity.this,UserMessage.class);
					MainActivity.this.startActivity(mailit);
					return;

				case INFO:
					Intent infoit=new Intent(MainActivity.this,Info.class);
					MainActivity.this.startActivity(infoit);
					return;
				default:
					return;
				}
				// commitAllowingStateLoss lets a switch go through even after the activity's state
				// has been saved, though that change may then be lost on restore.
				fTransaction.commitAllowingStateLoss();
				// Set only after a fragment switch is committed, so setTitle and the next
				// onSaveInstanceState follow the page actually shown.
				oldPosition = position;
				mAdapter.setSelectItemId(position - 1);
				mAdapter.notifyDataSetChanged();
				mDrawerLayout.closeDrawers();
			}
		}
	};

}
