/*
 * Gives the app a single random UUID string. It is created on first need, saved under "ID" in the
 * private (mode 0) "UUID" preferences, and cached in a static field, so later calls skip the
 * preference read.
 */
package com.garsaria.dota2database.test;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.garsaria.dota2database.myview.MyApplication;

import java.util.UUID;

public class AppUUID {
	
	public static final String TAG = "AppUUID";
	private static String id;

	public static String getUUID() {
		if (TextUtils.isEmpty(id)) {
			SharedPreferences spf = MyApplication.getAppContext().getSharedPreferences(
					"UUID", 0);
			id = spf.getString("ID", null);
			if (TextUtils.isEmpty(id)) {
				id = setUUID(spf);
			}
		}
		Log.w("UUID", id);
		return id;
	}

	private static String setUUID(SharedPreferences spf) {
		UUID uuid = UUID.randomUUID();
		String uuidStr = uuid.toString();
		// commit writes synchronously, so the id is stored before it is returned and later reads
		// find it.
		spf.edit().putString("ID", uuidStr).commit();
		return uuidStr;
	}

}
