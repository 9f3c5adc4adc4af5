// Stand-in for the sample list-animation library (com.velnebex.sugaredlistanimations.sample),
// written from its callers (PlusImageAdapter, AllMatchDetails); not the library's own code.
package com.velnebex.sugaredlistanimations.sample;

import android.widget.AbsListView;

/**
 * 记录列表滚动速度：每秒滚过的行数，停止滚动时为 0
 */
public class SpeedScrollListener implements AbsListView.OnScrollListener {

	private int lastFirstItem;
	private long lastTime;
	private double speed;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem != lastFirstItem) {
			long now = System.currentTimeMillis();
			int rows = Math.abs(firstVisibleItem - lastFirstItem);
			speed = rows * 1000.0 / Math.max(1, now - lastTime);
			lastFirstItem = firstVisibleItem;
			lastTime = now;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			speed = 0;
		}
	}

	public double getSpeed() {
		return speed;
	}
}
