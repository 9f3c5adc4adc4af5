/*
 * ScrollView that passes each scroll change to one optional listener, handing itself along so one
 * listener can tell several views apart, and that can switch off the edge over-scroll effect.
 */
package com.garsaria.dota2database.article;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/* 可监听滚动位置的 ScrollView */
public class ArticleScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollView sView, int l, int t, int oldl, int oldt);
    }

    /**
     * Only one listener is kept: a later setScrollChanged replaces it, and null stops the
     * callbacks.
     */
    private OnScrollChangedListener listener;

    public ArticleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChanged(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    /**
     * false 时滚到边缘不再显示越界效果
     */
    public void setOverScrollInfoEnabled(boolean enabled) {
        setOverScrollMode(enabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent runs first so the view's own scroll state is updated before the listener sees
        // the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
