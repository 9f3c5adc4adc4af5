/*
 * Stores downloaded bitmaps as PNG files in the app cache directory, each named by the decimal
 * hashCode of its URL, and reads them back the same way.
 */
package com.garsaria.dota2database.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把下载的图片存到缓存目录，文件名取 url 的 hashCode
 */
public class ImageCache {

	private File dir;

	public ImageCache(Context context) {
		dir = context.getCacheDir();
	}

	/** 没有缓存时返回 null */
	public Bitmap getCacheImage(String url) {
		File file = getFile(url);
		// decodeFile also returns null when the file exists but cannot be decoded.
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	public void saveImage(String url, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(getFile(url));
			// PNG is lossless, so the quality argument of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private File getFile(String url) {
		// A negative hashCode gives a name that starts with a minus sign, such as -123.
		return new File(dir, String.valueOf(url.hashCode()));
	}
}
