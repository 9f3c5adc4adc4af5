/*
 * Builds an ArticleList for a background loader by reading item rows from the local SQLite
 * database. loadInBackground fills four sections in turn. The first three sections group wuping
 * rows by their leibie value, from "0" to "10". The fourth reads a colon-separated list of
 * touxiang keys from lubianshangdian and looks each key up in wuping. Each row's touxiang text
 * becomes a drawable resource id through the context field, so results depend on drawable names
 * matching that column.
 */
package com.garsaria.dota2database.asynctask;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.AsyncTaskLoader;

import com.garsaria.dota2database.database.DataBase;
import com.garsaria.dota2database.test.ArticleData;
import com.garsaria.dota2database.test.ArticleList;
import com.garsaria.dota2database.test.JichuData;
import com.garsaria.dota2database.test.LuBianData;
import com.garsaria.dota2database.test.ShengJiData;
import com.garsaria.dota2database.test.ShengMiData;

import java.util.ArrayList;

/**
 * 攻略数据任务
 *
 */
public class GondlveDataLoader extends AsyncTaskLoader<ArticleList>{

	public GondlveDataLoader(Context context) {
		super(context);
		this.context = context;
	}
	/**
	 * Used only to turn touxiang text into drawable ids with getIdentifier.
	 */
	private Context context;
	@Override
	public ArticleList loadInBackground() {
		ArticleList list = new ArticleList();
		// Sections are read one after another, and each getArticleDatas or getLuBianData call
		// fetches its own database handle and closes it before returning.
		list.setJichuData(queryJichuData());
		list.setShengJiData(queryShengJiData());
		list.setShengMiData(queryShengMiData());
		list.setLuBianData(queryLuBianData());
		return list;
	}
	/**
	 * 查询基础装备数据
	 * @return
	 */
	private JichuData queryJichuData() {
		JichuData jData = new JichuData();
		// Each setter gets the rows of one leibie value: "0" to "3" here, "4" to "9" in
		// queryShengJiData and "10" in queryShengMiData. A new category needs both a matching row
		// value and a setter call.
		jData.setXiaohaoDatas(getArticleDatas("0"));
		jData.setShuxingDatas(getArticleDatas("1"));
		jData.setJunbeiDatas(getArticleDatas("2"));
		jData.setAoshuDatas(getArticleDatas("3"));
		return jData;
	}
	/**
	 * 查询升级装备数据
	 * @return
	 */
	private ShengJiData queryShengJiData(){
		ShengJiData sData = new ShengJiData();
		sData.setPutongDatas(getArticleDatas("4"));
		sData.setFuzhuDatas(getArticleDatas("5"));
		sData.setFaqiDatas(getArticleDatas("6"));
		sData.setWuqiDatas(getArticleDatas("7"));
		sData.setFangjuDatas(getArticleDatas("8"));
		sData.setShengwuDatas(getArticleDatas("9"));
		return sData;
	}
	/**
	 * 神秘商店数据
	 * @return
	 */
	private ShengMiData queryShengMiData() {
		ShengMiData sData = new ShengMiData();
		sData.setShenmiDatas(getArticleDatas("10"));
		return sData;
	}
	/**
	 * 路边商店数据
	 * @return
	 */
	private LuBianData queryLuBianData(){
		LuBianData lData = new LuBianData();
		lData.setLubianDatas(getLuBianData());
		return lData;
	}
	/**
	 * Returns every wuping row whose leibie equals name as image id, name and price. A value with
	 * no rows gives an empty list, and getIdentifier gives 0 when no drawable has the touxiang
	 * name.
	 */
	protected ArrayList<ArticleData> getArticleDatas(String name) {
    	ArrayList<ArticleData> gonglveDatas = new ArrayList<ArticleData>();
		SQLiteDatabase sdb = DataBase.getSQLiteDatabase();
    	Cursor cursor = sdb.rawQuery("SELECT touxiang, mingcheng, jiage FROM wuping WHERE leibie=?", new String[]{name});
		while (cursor.moveToNext()) {
			ArticleData gData = new ArticleData();
			int image_int = context.getResources().getIdentifier(cursor.getString(0), "drawable",
					"com.garsaria.dota2database");
			gData.setImage(image_int);
			gData.setName(cursor.getString(1));
			gData.setGold(cursor.getString(2));
			gonglveDatas.add(gData);
		}
		cursor.close();
		sdb.close();
    	return gonglveDatas;
	}
	/**
	 * Reads the lubian row's liebiao text, splits it on ':' and runs one wuping lookup per piece,
	 * so the list keeps liebiao's order. For example "a:b" gives a lookup for touxiang "a" and
	 * then for "b". Price is not set on these entries.
	 */
	public ArrayList<ArticleData> getLuBianData() {
		ArrayList<ArticleData> list = new ArrayList<ArticleData>();
		SQLiteDatabase sdb = DataBase.getSQLiteDatabase();
		Cursor cursor = sdb.query("lubianshangdian", null, "name=?", new String[]{"lubian"}, null, null, null);
		// The lubian row must exist; on an unpositioned cursor getString throws.
		cursor.moveToNext();

		String lubian[] = cursor.getString(cursor.getColumnIndex("liebiao")).split(":");
		
		for(String lubianstr : lubian){
			ArticleData data = new ArticleData();
			Cursor cursor2 = sdb.rawQuery("SELECT touxiang, mingcheng, jiage FROM wuping WHERE touxiang=?", new String[]{lubianstr});
			// Each liebiao piece must match a wuping touxiang, or getString on the empty cursor
			// throws.
			cursor2.moveToNext();
			int image_int = context.getResources().getIdentifier(cursor2.getString(0), "drawable",
					"com.garsaria.dota2database");
			data.setImage(image_int);
			data.setName(cursor2.getString(1));
			list.add(data);
			// Closing each inner cursor inside the loop keeps only the outer cursor open across
			// iterations.
			cursor2.close();
		}
		cursor.close();
		sdb.close();
		return list;
	}
}
