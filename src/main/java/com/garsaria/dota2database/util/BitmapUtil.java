/*
 * Cuts one cell out of a horizontal strip image resource by splitting its width evenly.
 */
package com.garsaria.dota2database.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garsaria.dota2database.myview.MyApplication;

/**
 * 图片工具
 */
public class BitmapUtil {

	/**
	 * 把横排 count 格的图片等分，取第 number 格（从 1 开始）
	 */
	public static Bitmap BitmapCrop(int resId, int number, int count) {
		Bitmap strip = BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), resId);
		// Integer division: a 250 px strip with count 4 gives 62 px cells, cell 2 starts at x 62,
		// and the last 2 px are never used.
		int width = strip.getWidth() / count;
		// number must lie in 1..count, or the rectangle falls outside the strip.
		return Bitmap.createBitmap(strip, (number - 1) * width, 0, width, strip.getHeight());
	}
}
