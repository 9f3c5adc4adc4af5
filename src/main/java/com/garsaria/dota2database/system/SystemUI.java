/*
 * Static helpers that set a view's system UI flags for a shown or a hidden state of the status and
 * navigation bars, and that read the action bar and status bar heights in pixels.
 */
package com.garsaria.dota2database.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.garsaria.dota2database.R;

/**
 * 系统栏（状态栏、导航栏）的显示与隐藏，及其高度
 */
public class SystemUI {

	/**
	 * 内容铺到系统栏下方，系统栏可见。不带 IMMERSIVE_STICKY：调用者把 5888 当作全屏后系统栏被唤出
	 * 的状态（占位条已移除）
	 */
	@SuppressLint("InlinedApi")
	public static void showSystemUI(View view) {
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}

	/** 全屏：再隐藏导航栏和状态栏 */
	@SuppressLint("InlinedApi")
	public static void hideSystemUI(View view) {
		// Uses the same three layout flags as showSystemUI, so switching between the two does not
		// move the content; only the bars' visibility changes.
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	/** 主题中 actionBarSize 的像素值 */
	public static int getActionBarHeight(Context context) {
		TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.actionBarSize, value, true);
		// Converts the theme's dimension to whole pixels for the current display density.
		return TypedValue.complexToDimensionPixelSize(value.data,
				context.getResources().getDisplayMetrics());
	}

	public static int getStatusBarHeight(Context context) {
		// Looks up the platform's status_bar_height dimension by name; when that resource is
		// absent the id is 0 and the reported height is 0.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
