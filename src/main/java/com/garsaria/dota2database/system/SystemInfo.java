/*
 * Helpers, mostly static, that read device and app state: a brightness value kept in the app's
 * private "AppBrightness" preferences, the system screen-brightness setting, the platform SDK
 * level, and whether Wi-Fi is connected. None of them keeps state between calls; each reads its
 * source again.
 */
package com.garsaria.dota2database.system;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public class SystemInfo {

	/**
	 * Returns -100 while "checkbox_open" is true or absent, since it defaults to true. Otherwise
	 * it returns the stored "brig", or -100 if none is stored. A stored 0 comes back as 1, so this
	 * branch never yields 0.
	 */
	public static int getBrightness(Activity activity) {
		SharedPreferences sPreferences = activity.getSharedPreferences(
				"AppBrightness", Activity.MODE_PRIVATE);
		if (sPreferences.getBoolean("checkbox_open", true))
			return -100;
		else {
			int brig = sPreferences.getInt("brig", -100);
			if (brig >= 0 && brig < 1)
				brig = 1;
			return brig;
		}
	}
	
	public void setBrighteness(int brig) {
	}

	public static int getSystemBrightness(Activity activity) {
		// Stays 0 if the setting is not found, so a 0 result can also mean "missing".
		int nowBrightnessValue = 0;
		ContentResolver resolver = activity.getContentResolver();
		try {
			nowBrightnessValue = android.provider.Settings.System.getInt(
					resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return nowBrightnessValue;
	}

	public static int getSystemVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean wifiInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null when the type is not supported, and this is treated the same
		// as not connected.
		NetworkInfo wifiNet = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNet != null && wifiNet.isConnected()) {
			Log.v("wifi的状态", "连接");
			return true;
		} else {
			Log.v("wifi的状态", "未连接");
			return false;
		}
	}
}
