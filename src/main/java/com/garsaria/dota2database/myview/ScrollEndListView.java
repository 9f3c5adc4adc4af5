/*
 * A ListView that shows a footer and asks a MoreLoadListener for more rows when the user scrolls
 * to the end. onScroll marks that the end has been reached, the next scroll-state change fires
 * moreLoad once, and moreLoadComplete must then be called to hide the footer and allow the next
 * load. The view keeps the scroll listener slot for itself and forwards events to any listener
 * that callers set.
 */
package com.garsaria.dota2database.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garsaria.dota2database.R;

public class ScrollEndListView extends ListView implements AbsListView.OnScrollListener {
	private OnScrollListener l;
	private View footerView;
	/**
	 * Set when the end is visible and consumed by the next scroll-state change.
	 */
	private boolean isMore;
	/**
	 * True from the moment moreLoad fires until moreLoadComplete, and it blocks further loads in
	 * between.
	 */
	private boolean isMoreLoad;
	private MoreLoadListener moreLoadListener;

	public interface MoreLoadListener {
		void moreLoad();
	}

	public ScrollEndListView(Context context) {
		super(context);
		init(context);
	}

	public ScrollEndListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScrollEndListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		footerView = LayoutInflater.from(context).inflate(
				R.layout.footer_more_load, this, false);
		addFooterView(footerView, null, false);
		// Calls super directly because the override below only stores the caller's listener.
		super.setOnScrollListener(this);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		this.l = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!isMoreLoad && moreLoadListener != null && isMore) {
			isMore = false;
			isMoreLoad = true;
			footerView.setVisibility(View.VISIBLE);
			moreLoadListener.moreLoad();
		}

		if (l != null) {
			l.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The footer counts in totalItemCount, so this holds when the last row is visible: 10 + 6
		// visible = 16 > 15 for 16 items. The firstVisibleItem != 0 check keeps a list that fits
		// on one screen from loading.
		if (firstVisibleItem + visibleItemCount > totalItemCount - 1
				&& firstVisibleItem != 0) {
			if (!isMoreLoad) {
				isMore = true;
			}
		}

		if (l != null) {
			l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setMoreLoadListener(MoreLoadListener l) {
		moreLoadListener = l;
	}

	public void isMoreLoad(boolean isEnable) {
		if (isEnable) {// 是否启用上拉加载更多
			// Guards against adding the footer twice.
			if (footerView.getParent() == null) {
				addFooterView(footerView);
			}
		} else {
			removeFooterView(footerView);
		}
	}

	public void moreLoadComplete() {
		isMoreLoad = false;
		footerView.setVisibility(View.GONE);
	}
}
