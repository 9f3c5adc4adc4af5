/*
 * Opens the app's dota2database.db file in its database directory and reads one version number
 * from its version table. getVersion opens and closes its own connection, while getSQLiteDatabase
 * returns a connection the caller must close.
 */
package com.garsaria.dota2database.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garsaria.dota2database.myview.MyApplication;

/**
 * <p>
 * 获取数据库版本号,获取数据库的方法
 */
public class DataBase {

	/**
	 * Resolved once when the class loads, so the application context must already exist by then.
	 */
	private static String dbFile = MyApplication.getAppContext()
			.getDatabasePath("dota2database.db").getAbsolutePath();

	/**
	 * 获取数据库版本
	 */
	public static double getVersion() {
		SQLiteDatabase sdb = getSQLiteDatabase();
		Cursor cursor = sdb.query("version", null, null, null, null, null, null);
		// Only the first column of the first row is read as the version.
		cursor.moveToNext();
		double number = cursor.getDouble(0);
		cursor.close();
		sdb.close();
		return number;
	}

	/**
	 * 获取SqliteDatabase实例
	 */
	public static SQLiteDatabase getSQLiteDatabase() {
		return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
	}
}
