/*
 * Runs one SQLite query off the main thread and hands back the Cursor. The constructor stores the
 * table, the columns, and the selection with its arguments. onStartLoading forces a load, and
 * loadInBackground opens the app database file and queries it.
 */
package com.garsaria.dota2database.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.AsyncTaskLoader;

import com.garsaria.dota2database.myview.MyApplication;

/**
 * 
 * @Description 使用异步加载器查询数据库，并返回游标
 */
public class Dota2DataBaseLoader extends AsyncTaskLoader<Cursor> {
    private Context context;
    private String table;
    private String[] columns;
    private String seletion;
    private String[] seletionArgs;

    public Dota2DataBaseLoader(Context context, String table, String[] columns,
            String seletion, String[] seletionArgs) {
        super(context);
        this.table = table;
        this.columns = columns;
        this.seletion = seletion;
        this.seletionArgs = seletionArgs;
    }

    @Override
    public Cursor loadInBackground() {
        // 用应用的上下文获取数据库路径
        String databasePath = MyApplication.getAppContext().getDatabasePath("dota2database.db").getAbsolutePath();
        SQLiteDatabase sdb = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
        // No group-by, having or order is given, so rows come back in SQLite's own order.
        return sdb.query(table, columns, seletion, seletionArgs, null, null, null);
    }

    @Override
    protected void onStartLoading() {
        // Forcing a load on every start reruns the query each time, because no earlier result is
        // kept.
        forceLoad();
    }
}
