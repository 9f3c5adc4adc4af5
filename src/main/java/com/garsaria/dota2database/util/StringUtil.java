/*
 * Resource and news-time helpers that rely on the global Application context.
 */
package com.garsaria.dota2database.util;

import com.garsaria.dota2database.myview.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 字符串与时间工具
 */
public class StringUtil {

	public static String getString(int resId) {
		return MyApplication.getAppContext().getResources().getString(resId);
	}

	/** 新闻时间的格式 */
	public static SimpleDateFormat getFormat() {
		// A new format per call, so callers never share SimpleDateFormat state across threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	/** 新闻时间转为毫秒，无法解析时返回 0 */
	public static long getTime(String time) {
		try {
			// Text the pattern cannot read yields 0, the epoch, rather than an error.
			return getFormat().parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
