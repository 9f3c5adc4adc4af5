/*
 * Scroller that replaces every requested scroll duration with one settable value, 250 ms unless
 * changed, so page turns run at a fixed speed.
 */
package com.garsaria.dota2database.myview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 滑动时长可设定的 Scroller，用于 ViewPager 翻页
 */
public class GvScroller extends Scroller {

	private int mDuration = 250;

	public GvScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	/**
	 * Takes effect on the next startScroll; a scroll already running keeps its duration.
	 */
	public void setmDuration(int duration) {
		mDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// 忽略传入的时长，统一使用 mDuration
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
