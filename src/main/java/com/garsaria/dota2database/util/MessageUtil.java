/*
 * Shows a long toast about a failed network connection, using the application context fetched once
 * when the class loads.
 */
package com.garsaria.dota2database.util;

import android.widget.Toast;

import com.garsaria.dota2database.myview.MyApplication;

/**
 * 信息提示类，当有操作时弹出信息
 *
 */
public class MessageUtil {

	private static MyApplication appContext = MyApplication.getAppContext();
	
	/**
	 * 显示网络连接错误信息
	 */
	public static void showInternetError(){
		Toast.makeText(appContext, "网络连接失败", Toast.LENGTH_LONG).show();
	}
}
