package com.garsaria.dota2database.util;

/**
 * 计算时间的工具类
 *
 */
public class TimeUtil {

	public static long SEC = 1000;//每秒毫秒数
	public static long MIN = 60 * SEC;//每分钟毫秒数
	public static long HOUR = 60 * MIN;//每小时毫秒数
	public static long DAY = 24 * HOUR;//每天毫秒数
}
