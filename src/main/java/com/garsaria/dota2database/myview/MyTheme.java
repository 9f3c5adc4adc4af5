/*
 * Reads the "theme" flag from the "AppBrightness" preferences and sets the context's theme to
 * blackActionBar when it is true, or MainActionBar otherwise.
 */
package com.garsaria.dota2database.myview;

import android.content.Context;

import com.garsaria.dota2database.R;

public class MyTheme {
	
	private static boolean theme = false;

	public static void setTheme(Context context) {

		theme = context.getSharedPreferences("AppBrightness", Context.MODE_PRIVATE).getBoolean(
				"theme", false);
		if (theme) {
			context.setTheme(R.style.blackActionBar);
		}

		else {
			context.setTheme(R.style.MainActionBar);
		}

	}
}
