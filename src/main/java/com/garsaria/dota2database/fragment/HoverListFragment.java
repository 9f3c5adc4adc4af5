/*
 * Lists hero guides from the database, grouped by a type value, with an action-bar drop-down to
 * filter them. onCreateView starts QueryHoverTask. Its onPreExecute empties the four bucket lists,
 * doInBackground joins guides to heroes and sorts each row into a bucket by type, and
 * onPostExecute shows all buckets through setLvAdapter(ALL). Choosing a drop-down entry rebuilds
 * the list adapter from the matching bucket, and tapping a row opens HoverActivity with the
 * guide's title. onDestroyView cancels the task and restores standard action-bar navigation.
 */
package com.garsaria.dota2database.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.nhaarman.listviewanimations.appearance.ViewAnimator;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.garsaria.dota2database.R;
import com.garsaria.dota2database.database.DataBase;
import com.garsaria.dota2database.other.HoverBean;
import com.garsaria.dota2database.test.HoverActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名: HoverListFragment.java<br/>
 * 功能描述: DOTA2英雄分类，并且可以选择分类，详情查看看<br/>
 */
public class HoverListFragment extends Fragment
{
	/**
	 * These values follow the buckets in doInBackground: type 5 or more is WIT, 3–4 AGILE, 1–2
	 * STRENGTH, -1 OTHER.
	 */
	public static final int OTHER = -1;
	/**
	 * ALL is only a filter value for setLvAdapter; no row is stored under type 0.
	 */
	public static final int ALL = 0;
	public static final int STRENGTH = 1;
	public static final int AGILE = 3;
	public static final int WIT = 5;

	/**
	 * Set in onAttach, which runs before onCreateView, so initActionBarItem can read it.
	 */
	private ActionBarActivity mActivity;
	private ActionBar mActionBar;

	private ListView mListView;
	private ProgressBar mProgressBar;

	/**
	 * Held so that onDestroyView can cancel a query that is still running.
	 */
	private QueryHoverTask task;

	/**
	 * Filled on the background thread and read in onPostExecute. Emptied in onPreExecute, so each
	 * run of QueryHoverTask lists every guide once.
	 */
	List<HoverBean> sterngth = new ArrayList<HoverBean>();
	List<HoverBean> agile = new ArrayList<HoverBean>();
	List<HoverBean> rit = new ArrayList<HoverBean>();
	List<HoverBean> other = new ArrayList<HoverBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.fragment_hoverlist, container,
				false);
		mListView = (ListView) layout.findViewById(R.id.hoverlist_listview);
		mListView.setOnItemClickListener(itemListener);
		mProgressBar = (ProgressBar) layout
				.findViewById(R.id.hoverlist_progerss);
		// 初始化actionbar的下拉菜单
		initActionBarItem();
		// 查询数据
		task = new QueryHoverTask();
		task.execute();

		return layout;
	}

	/**
	 * Wraps a new HoverListAdapter over data in a swing-from-bottom animation; the first row waits
	 * 300 ms and each row animates for 400 ms.
	 */
	private SwingBottomInAnimationAdapter getAdapter(List<HoverBean> data)
	{
		HoverListAdapter mHoverListAdapter = new HoverListAdapter(getActivity(),
				data);
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
				mHoverListAdapter);
		// The animator is bound to mListView before the caller sets the adapter on it.
		swingBottomInAnimationAdapter.setAbsListView(mListView);
		assert swingBottomInAnimationAdapter.getViewAnimator() != null;
		ViewAnimator anim = swingBottomInAnimationAdapter.getViewAnimator();
		anim.setInitialDelayMillis(300);
		anim.setAnimationDurationMillis(400);
		return swingBottomInAnimationAdapter;

	}

	/**
	 * 方法描述：设置ListView adapter<br/>
	 * <br/>
	 */
	private void setLvAdapter(int type)
	{
		switch (type)
		{
		case ALL:
			// ALL joins the buckets in strength, agile, wit, other order: for example, buckets of
			// 2, 3, 1 and 0 guides give a 6-row list that starts with the two strength guides. The
			// single-bucket cases below pass the bucket list itself.
			List<HoverBean> all = new ArrayList<HoverBean>();
			all.addAll(sterngth);
			all.addAll(agile);
			all.addAll(rit);
			all.addAll(other);
			mListView.setAdapter(getAdapter(all));
			break;
		case STRENGTH:
			mListView.setAdapter(getAdapter(sterngth));
			break;
		case AGILE:
			mListView.setAdapter(getAdapter(agile));
			break;
		case WIT:
			mListView.setAdapter(getAdapter(rit));
			break;
		case OTHER:
			mListView.setAdapter(getAdapter(other));
			break;
		// Any other value leaves the current adapter in place.
		default:
			break;
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host must be an ActionBarActivity; any other activity makes this cast throw
		// ClassCastException.
		mActivity = (ActionBarActivity) activity;

	}

	/**
	 * 方法描述：设置ActionBar 下拉菜单事件<br/>
	 * <br/>
	 */
	private void initActionBarItem()
	{
		mActionBar = mActivity.getSupportActionBar();
		// List navigation turns the action-bar title into a drop-down fed by the string array
		// below; onDestroyView switches it back to standard mode.
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		SpinnerAdapter adapter = ArrayAdapter.createFromResource(
				getActivity(), R.array.hover_spinner_text,
				R.layout.spinner_text_view);
		ActionBar.OnNavigationListener navigationListener = new ActionBar.OnNavigationListener()
		{
			@Override
			public boolean onNavigationItemSelected(int itemPosition,
					long itemId)
			{
				// Positions 0–4 map to ALL, STRENGTH, AGILE, WIT, OTHER and must stay in the order
				// of R.array.hover_spinner_text.
				if (itemPosition == 0)
				{
					setLvAdapter(ALL);
				}
				if (itemPosition == 1)
				{
					setLvAdapter(STRENGTH);
				}
				if (itemPosition == 2)
				{
					setLvAdapter(AGILE);
				}
				if (itemPosition == 3)
				{
					setLvAdapter(WIT);
				}
				if (itemPosition == 4)
				{
					setLvAdapter(OTHER);
				}
				return true;
			}
		};
		mActionBar.setListNavigationCallbacks(adapter, navigationListener);
	}

	/**
	 * 列表item监听<br/>
	 * <br/>
	 */
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id)
		{
			// The item comes from whichever adapter is currently set, so it is a HoverBean from
			// the bucket being shown; only its title is passed on.
			HoverBean hBean = (HoverBean) parent.getItemAtPosition(position);
			Bundle bundle = new Bundle();
			Intent intent = new Intent(getActivity(), HoverActivity.class);
			bundle.putString("title", hBean.getTitle());
			intent.putExtras(bundle);
			startActivity(intent);
		}

	};

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if (task != null && !task.isCancelled())
		{
			task.cancel(true);
		}
		if (mActionBar != null)
		{
			// Guarded because mActionBar is set only after initActionBarItem has run.
			mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		}

	}

	// ///////////////////////////////////////////////////////////////////////
	// /////////////////////// 内部类/////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////

	/**
	 * 功能描述: ListView 适配器<br/>
	 */
	class HoverListAdapter extends com.nhaarman.listviewanimations.ArrayAdapter<HoverBean>
	{

		/**
		 * The rows' backing list; getCount, getItem and getView all read from it.
		 */
		private List<HoverBean> data;
		private Context context;

		public HoverListAdapter(Context context, List<HoverBean> data)
		{
			super();
			this.context = context;
			this.data = data;
		}

		public void reSetData(List<HoverBean> data)
		{
			this.data = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			return data.size();
		}

		@Override
		public HoverBean getItem(int position)
		{
			return data.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Ids are plain positions, so the same guide gets a different id when another bucket
			// is shown.
			return position;
		}

		@Override
		public void notifyDataSetChanged()
		{
			super.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ItemList item;
			// Rows are recycled: a row view is inflated and its children cached in an ItemList tag
			// only when no old view is passed in; otherwise the cached children are reused.
			if (null == convertView)
			{
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_hover, parent, false);
				item = new ItemList();

				item.image = (ImageView) convertView
						.findViewById(R.id.hover_image);
				item.title = (TextView) convertView.findViewById(
						R.id.hover_title);

				convertView.setTag(item);

			} else
			{
				item = (ItemList) convertView.getTag();
			}
			HoverBean hBean = data.get(position);
			// The id was resolved by getIdentifier in doInBackground and is 0 when no drawable
			// matched the hero id.
			item.image.setImageResource(hBean.getImageRes());
			item.title.setText(hBean.getTitle());

			return convertView;
		}

		class ItemList
		{
			public ImageView image;
			public TextView title;
		}

	}

	class QueryHoverTask extends AsyncTask<String, Integer, Boolean>
	{

		@Override
		protected Boolean doInBackground(String... params)
		{
			SQLiteDatabase sDatabase = DataBase.getSQLiteDatabase();
			// An inner join on hover.hero = herosbean.quanming, so a guide with no matching hero
			// row is not returned; the columns are then read by index: 0 title, 1 heroId, 2
			// weizhi.
			String sql = "SELECT hover.title,herosbean.heroId,herosbean.weizhi FROM hover,herosbean where hover.hero=herosbean.quanming";
			Cursor cursor = sDatabase.rawQuery(sql, null);
			// Stops once onDestroyView has cancelled the task, before the detached fragment's
			// resources are read; the cursor is closed either way.
			while (!isCancelled() && cursor.moveToNext())
			{

				HoverBean hover = new HoverBean();
				hover.setTitle(cursor.getString(0));
				// The hero id is looked up as a drawable name in this package; getIdentifier
				// returns 0 when there is no match.
				int image = getResources()
						.getIdentifier(cursor.getString(1), "drawable",
								"com.garsaria.dota2database");
				hover.setImageRes(image);
				int type = cursor.getInt(2);
				hover.setType(type);
				// For example, weizhi 4 fails the first test and passes type >= 3, so it goes to
				// agile; 0, and values below -1, match no branch and land in no list.
				if (type >= 5)
				{
					rit.add(hover);
				} else if (type >= 3)
				{
					agile.add(hover);
				} else if (type >= 1)
				{
					sterngth.add(hover);
				} else if (type == -1)
				{
					other.add(hover);
				}
			}

			cursor.close();
			sDatabase.close();
			// The result is always true, and onPostExecute does not read it.
			return true;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			sterngth.clear();
			agile.clear();
			rit.clear();
			other.clear();
			// The list stays hidden behind the progress bar until onPostExecute swaps them back.
			mListView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			// Shows every bucket, whichever entry the drop-down currently has selected.
			setLvAdapter(ALL);
			mListView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}
	}

}
