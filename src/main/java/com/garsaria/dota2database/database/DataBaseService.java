/*
 * Lazily created singleton that loads heroes from the herosbean table for one weizhi value and
 * caches them as row maps for a list. Each map holds a drawable resource id looked up by the
 * heroId text, the quanming text as the name, and heroId again under intentName for navigation.
 * The cache is filled on the first call, and later calls return it whatever condition they pass.
 */
package com.garsaria.dota2database.database;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garsaria.dota2database.myview.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class DataBaseService {

	private Resources mResources;
	public static final String HERO_INFO_NAME = "herosbean";
	/**
	 * Used by index here: 1 is heroId, 4 is quanming, 8 is weizhi.
	 */
	public static final String[] HERO_INFO = { "gushi", "heroId", "jiancheng",
			"mingzi", "quanming", "shuxing", "tishi", "touxiang", "weizhi",
			"liliang", "mingjie", "zhili", "gongji", "yidong", "hujia",
			"zhushuxing", "hero" };

	/**
	 * volatile lets the double-checked lock in getDBService publish a fully constructed instance.
	 */
	private static volatile DataBaseService dbService;
	private ArrayList<HashMap<String, Object>> strengthData;

	private DataBaseService() {
		mResources = MyApplication.getAppContext().getResources();
	}

	/**
	 * 从这里获取DataBaseService的实例
	 */
	public static DataBaseService getDBService() {
		if (dbService == null) {
			synchronized (DataBaseService.class) {
				if (dbService == null){
					dbService = new DataBaseService();
				}
			}
		}
		return dbService;
	}

	public ArrayList<HashMap<String, Object>> queryStrengthData(
			String[] condition) {
		if (strengthData == null) {
			initStrengthData(condition);
		}
		return strengthData;
	}

	private synchronized void initStrengthData(String[] condition) {
		strengthData = new ArrayList<HashMap<String, Object>>();
		SQLiteDatabase SDB = DataBase.getSQLiteDatabase();
		Cursor cursor = SDB.query(HERO_INFO_NAME, new String[] {
				HERO_INFO[1], HERO_INFO[4] }, HERO_INFO[8] + "=?", condition,
				null, null, null);
		while (cursor.moveToNext()) {
			HashMap<String, Object> hsitem = new HashMap<String, Object>();
			// getIdentifier returns 0 when no drawable has the heroId text as its name.
			hsitem.put("image", mResources.getIdentifier(cursor.getString(0),
					"drawable", "com.garsaria.dota2database"));
			hsitem.put("name", cursor.getString(1));
			hsitem.put("intentName", cursor.getString(0));
			strengthData.add(hsitem);
		}

		cursor.close();
		SDB.close();
	}
}
