/*
 * Keeps the running Application in a static field so code without a Context can still reach
 * resources.
 */
package com.garsaria.dota2database.myview;

import android.app.Application;

/**
 * 应用入口，供工具类取得全局 Context
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static MyApplication getAppContext() {
		return instance;
	}
}
