// Stand-in for the sample list-animation library (com.velnebex.sugaredlistanimations.sample),
// written from its callers (PlusImageAdapter, AllMatchDetails); not the library's own code.
package com.velnebex.sugaredlistanimations.sample;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 行第一次出现时从下方滑入并淡入；滚得越快，动画越短
 */
public abstract class GPlusListAdapter extends BaseAdapter {

	private SpeedScrollListener scrollListener;
	private List<?> items;
	private SparseBooleanArray shown = new SparseBooleanArray();

	public GPlusListAdapter(Context context, SpeedScrollListener scrollListener, List<?> items) {
		this.scrollListener = scrollListener;
		this.items = items;
	}

	protected abstract View getRowView(int position, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = getRowView(position, convertView, parent);
		if (!shown.get(position)) {
			shown.put(position, true);
			// 时长约为滚过一行所用的时间，限制在 100~600ms
			double speed = scrollListener.getSpeed();
			long duration = speed > 0 ? Math.max(100, Math.min(600, (long) (1000 / speed))) : 600;
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
					Animation.RELATIVE_TO_SELF, 0));
			set.addAnimation(new AlphaAnimation(0, 1));
			set.setDuration(duration);
			row.startAnimation(set);
		}
		return row;
	}
}
