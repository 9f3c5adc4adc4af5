/*
 * FrameLayout that draws over its children. On touch down it records the point and starts a circle
 * there at the default radius; each dispatchDraw then draws the circle, grows it and schedules
 * another draw until the circle passes the view's diagonal. While the finger is down and hover is
 * on, a rectangle at a third of the ripple alpha covers the whole view. Both drawings share one
 * paint colour and alpha.
 */
package com.garsaria.dota2database.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 触摸时从触点扩散出水波纹的布局；hover 开启时按下期间整体罩上一层浅色
 */
public class RippleLayout extends FrameLayout {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean hover;
	private boolean pressing;
	/**
	 * Start radius; with 0 a touch starts no ripple, because dispatchDraw only animates a positive
	 * radius.
	 */
	private int defultRadius;
	private int radius;
	private float downX, downY;

	public RippleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHover(boolean hover) {
		this.hover = hover;
	}

	/** 波纹开始时的半径 */
	public void setDefultRadius(int defultRadius) {
		this.defultRadius = defultRadius;
	}

	/** alpha 取 0~1 */
	public void setRippleColor(int color, float alpha) {
		paint.setColor(color);
		// An alpha of 0.5 gives 127, because the cast drops the fraction.
		paint.setAlpha((int) (alpha * 255));
	}

	/** 当前波纹半径，0 为无波纹 */
	public void setRadius(int radius) {
		this.radius = radius;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			pressing = true;
			setRadius(defultRadius);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressing = false;
			invalidate();
			break;
		}
		// Returns FrameLayout's answer, so later events of the gesture arrive only if the view
		// consumes the down, for example by being clickable.
		return super.onTouchEvent(event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int alpha = paint.getAlpha();
		if (hover && pressing) {
			// The alpha is restored right after, so the ripple circle still uses the full alpha.
			paint.setAlpha(alpha / 3);
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			paint.setAlpha(alpha);
		}
		if (radius > 0) {
			canvas.drawCircle(downX, downY, radius, paint);
			// 每帧扩大，超过对角线长度后消失
			int max = (int) Math.hypot(getWidth(), getHeight());
			// Grows by a fifteenth of the diagonal, at least 1 px. A 300 by 400 view has a 500 px
			// diagonal, so it grows 33 px per frame, and once the radius reaches 500 or more it
			// resets to 0, which ends the loop.
			radius = radius < max ? radius + Math.max(max / 15, 1) : 0;
			// About 60 frames a second; each pass schedules the next until the radius is 0.
			postInvalidateDelayed(16);
		}
	}
}
