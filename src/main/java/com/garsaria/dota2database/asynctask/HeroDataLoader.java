/*
 * Assembles one HeroData for a background loader from the local SQLite database, starting from the
 * hero's quanming. loadInBackground opens a single database handle and maps the name to a heroId
 * through herosbean. It then passes that handle and id to four queries in order: attributes,
 * skills, skill-point order and item builds. The helpers close only their cursors, so the handle
 * stays open until all four return. Drawable-name columns become resource ids through the context
 * field, and colon-separated text columns are split and resolved against other tables.
 */
package com.garsaria.dota2database.asynctask;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v4.content.AsyncTaskLoader;
import android.util.SparseArray;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.database.DataBase;
import com.garsaria.dota2database.other.HoverBean;
import com.garsaria.dota2database.test.ArticleData;
import com.garsaria.dota2database.test.GonglveList;
import com.garsaria.dota2database.test.HeroAttr;
import com.garsaria.dota2database.test.HeroData;
import com.garsaria.dota2database.test.HeroSkill;
import com.garsaria.dota2database.test.SimpleSkill;
import com.garsaria.dota2database.test.SkillOrder;

import java.util.ArrayList;

/**
 * 英雄数据异步任务加载器
 *
 */
public class HeroDataLoader extends AsyncTaskLoader<HeroData> {
	private Context context;
	/**
	 * Holds the quanming value; it finds the heroId and is also the key for hover rows.
	 */
	private String heroName;
	public HeroDataLoader(Context context ,String name) {
		super(context);
		this.context = context;
		this.heroName = name;
	}
	@Override
	public HeroData loadInBackground() {
		SQLiteDatabase db = DataBase.getSQLiteDatabase();
		HeroData data = new HeroData();
		String heroId = getheroId(db, heroName);
		data.setHeroAttr(queryAttr(db ,heroId));
		data.setSkillList(querySkill(db, heroId));
		data.setOrdersList(querySkillOrders(db ,heroId));
		data.setGonglveList(queryGonglves(db, heroId));
		db.close();
		return data;
	}
	/**
	 * Returns heroId from the first herosbean row whose quanming matches. If no row matches,
	 * getString on the empty cursor throws, so the name must exist.
	 */
	private String getheroId(SQLiteDatabase db ,String chineseName){
		Cursor cursor = db.rawQuery("SELECT heroId FROM herosbean WHERE quanming=?", new String[]{chineseName});
		cursor.moveToFirst();
		String heroId = cursor.getString(0);
		cursor.close();
		return heroId;
	}
	
	/**
	 * 查询英雄属性数据
	 * @return
	 */
	private HeroAttr queryAttr(SQLiteDatabase db ,String heroId){
		HeroAttr attr = new HeroAttr();
		Cursor cursor = db.query("herosbean", null, "heroId=?", new String[]{heroId}, null, null, null);
		cursor.moveToNext();
		// The drawable name is heroId plus "_vert"; for example heroId "abc" looks up drawable
		// "abc_vert".
		int i = context.getResources().getIdentifier(cursor.getString(cursor.getColumnIndex("heroId")) + "_vert", "drawable", "com.garsaria.dota2database");
		attr.setHeroImage(i);
		attr.setHeroName(cursor.getString(cursor.getColumnIndex("quanming")));
		attr.setSmallName(cursor.getString(cursor.getColumnIndex("mingzi")));
		attr.setSimpleName(cursor.getString(cursor.getColumnIndex("jiancheng")));
		attr.setType(cursor.getString(cursor.getColumnIndex("tishi")));
		attr.setStrength(cursor.getString(cursor.getColumnIndex("liliang")));
		attr.setAgility(cursor.getString(cursor.getColumnIndex("minjie")));
		attr.setIntelligence(cursor.getString(cursor.getColumnIndex("zhili")));
		attr.setAttack(cursor.getString(cursor.getColumnIndex("gongji")));
		attr.setArmor(cursor.getString(cursor.getColumnIndex("hujia")));
		attr.setMove(cursor.getString(cursor.getColumnIndex("yidong")));
		attr.setAttr(cursor.getString(cursor.getColumnIndex("shuxing")));
		attr.setStory(cursor.getString(cursor.getColumnIndex("gushi")));
		// zhushuxing values 1, 2 and 3 each set a fixed colour. Any other value skips setColor, so
		// the colour keeps HeroAttr's default.
		switch(cursor.getInt(cursor.getColumnIndex("zhushuxing"))){
		case 1: attr.setColor(Color.parseColor("#990000")); break;
		case 2: attr.setColor(Color.parseColor("#008000")); break;
		case 3: attr.setColor(Color.parseColor("#00bfff")); break;
		}
		cursor.close();
		return attr;
	}
	/**
	 * 查询英雄技能数据
	 * @return
	 */
	private ArrayList<HeroSkill> querySkill(SQLiteDatabase db, String heroId){
		ArrayList<HeroSkill> skills = new ArrayList<HeroSkill>();
		Cursor cursor = db.rawQuery("SELECT * FROM jineng WHERE tupian=? ORDER BY name", new String[] { heroId });
		int int_image = cursor.getColumnIndex("image");
		int num_beidong = cursor.getColumnIndex("beidong");
		int int_jinengname = cursor.getColumnIndex("jineng_name");
		int int_kuaijiejian = cursor.getColumnIndex("kuaijiejian");
		int int_mofa = cursor.getColumnIndex("mofa");
		int int_cd = cursor.getColumnIndex("cd");
		int int_text = cursor.getColumnIndex("text");
		int int_xijie = cursor.getColumnIndex("xijie");
		int int_jinengshanghai = cursor.getColumnIndex("jineng_shanghai");
		int int_xiao = cursor.getColumnIndex("xiao");
		int int_video = cursor.getColumnIndex("video");
		
		while(cursor.moveToNext()){
			HeroSkill skill = new HeroSkill();
			int i = context.getResources().getIdentifier(cursor.getString(int_image),"drawable", "com.garsaria.dota2database");
			skill.setSkillImage(i);
			skill.setBeidong(cursor.getInt(num_beidong));
			skill.setSkillName(cursor.getString(int_jinengname));
			skill.setKuaijiejian(cursor.getString(int_kuaijiejian));
			skill.setMana(cursor.getString(int_mofa));
			skill.setCooldown(cursor.getString(int_cd));
			skill.setSkillText(cursor.getString(int_text));
			skill.setSkillInfo(cursor.getString(int_xijie));
			skill.setDamage(cursor.getString(int_jinengshanghai));
			skill.setXiao(cursor.getString(int_xiao));
			skill.setVideo(cursor.getString(int_video));
			
			skills.add(skill);
		}
		cursor.close();
		
		return skills;
	}
	/**
	 * 查询英雄技能加点顺序数据
	 * @return
	 */
	private SkillOrder querySkillOrders(SQLiteDatabase db ,String heroId){
		SkillOrder order = new SkillOrder();
		ArrayList<SimpleSkill> simpleSkills = new ArrayList<SimpleSkill>();
		Cursor cursor = db.rawQuery("SELECT * FROM jiadian WHERE hero=?", new String[]{heroId});
		cursor.moveToNext();
		
		// For example "1:2:0" gives the skill numbered 1, then skill 2, then an attribute-point
		// entry for the third level.
		String jiadianString[] = cursor.getString(cursor.getColumnIndex("number")).split(":");
		SparseArray<SimpleSkill> jinengList = jinengInfo(heroId, db);
		
		for(int i=0;i<jiadianString.length;i++){
			int jineng_number = i+1;
			// A piece that is not an integer makes Integer.valueOf throw NumberFormatException.
			int num = Integer.valueOf(jiadianString[i]);
			// Zero marks an attribute point. It gets a new entry whose number is the level
			// position (i+1) rather than a skill number.
			if(num == 0){
				SimpleSkill simpleSkill = new SimpleSkill();
				simpleSkill.setImage(R.drawable.huangdian);
				simpleSkill.setName("属性点");
				simpleSkill.setNumber(""+jineng_number);
				simpleSkills.add(simpleSkill);
			}else{
				// The same SimpleSkill object is added for every level that picks that skill. A
				// number with no jineng row adds null, since SparseArray.get returns null for a
				// missing key.
				simpleSkills.add(jinengList.get(num));
			}
		}
		order.setBestOrder(simpleSkills);
		// The Text column is trimmed before it is stored as the order description.
		String str = cursor.getString(cursor.getColumnIndex("Text")).trim();
		order.setBestText(str);
		cursor.close();
		return order;
	}
	
	/**
	 * 简要技能信息
	 * @param heroId
	 * @return
	 */
	private SparseArray<SimpleSkill> jinengInfo(String heroId ,SQLiteDatabase sdb) {
		Cursor cursor = sdb.rawQuery("SELECT image, jineng_name, name FROM jineng WHERE tupian=? ORDER BY name", new String[] { heroId });
		SparseArray<SimpleSkill> jinengList = new SparseArray<SimpleSkill>();
		while (cursor.moveToNext()) {
			SimpleSkill jineng = new SimpleSkill();
			int image_int = context.getResources().getIdentifier(cursor.getString(0), "drawable","com.garsaria.dota2database");
			jineng.setImage(image_int);
			jineng.setName(getShortStr(cursor.getString(1)));
			jineng.setNumber(""+cursor.getInt(2));
			jinengList.append(cursor.getInt(2), jineng);
		}
		cursor.close();
		return jinengList;
	}
	
	/**
	 * 获取“（”之前得字符串
	 * @param jinengName
	 * @return
	 */
	private String getShortStr(String jinengName) {
		return jinengName.split("（")[0];
	}
	
	/**
	 * 查询英雄攻略数据
	 * @return
	 */
	private GonglveList queryGonglves(SQLiteDatabase db ,String heroId){
		String sql = "SELECT chumen, qianqi, zhongqi, houqi FROM chuzhuang WHERE name=?";
		Cursor cursor = db.rawQuery(sql, new String[] { heroId });
		GonglveList gonglves = new GonglveList();
		int length = cursor.getColumnCount();
		cursor.moveToNext();
		for(int i=0 ;i<length ;i++){
			// Trimming first keeps surrounding whitespace out of the first and last names.
			String gs[] = cursor.getString(i).trim().split(":");
			
			switch(i){
			case 0:	gonglves.setChumen(queryGonglve(gs,db));break;
			case 1: gonglves.setQianqi(queryGonglve(gs,db));break;
			case 2: gonglves.setZhongqi(queryGonglve(gs, db));break;
			case 3: gonglves.setHouqi(queryGonglve(gs, db));break;
			}
		}
		// Hover rows are keyed by heroName, not heroId.
		gonglves.setHover(queryHover(heroName,db));
		cursor.close();
		return gonglves;
	}
	/**
	 * Builds an IN clause with one placeholder per name, so three names give "( ?, ?, ? )". split
	 * always returns at least one element, which matches the fixed first "?". Rows come back in
	 * SQLite's order, not the order in strs. A name listed twice still matches one row, and a name
	 * with no wuping row is dropped.
	 */
	private ArrayList<ArticleData> queryGonglve(String[] strs ,SQLiteDatabase db){
		StringBuilder sql = new StringBuilder("SELECT touxiang, mingcheng, jiage FROM wuping WHERE mingcheng in ( ?");
		for (int i = 1; i < strs.length; i++) {
			sql.append(", ?");
		}
		sql.append(" )");
		Cursor gCursor = db.rawQuery(sql.toString(), strs);
		ArrayList<ArticleData> list = new ArrayList<ArticleData>();
		while (gCursor.moveToNext()) {
			ArticleData gData = new ArticleData();
			int image_int = context.getResources().getIdentifier(
					gCursor.getString(0), "drawable", "com.garsaria.dota2database");
			gData.setImage(image_int);
			gData.setName(gCursor.getString(1));
			gData.setGold(gCursor.getString(2));
			list.add(gData);
		}
		gCursor.close();
		return list;
	}
	/**
	 * Returns the title and hero of every hover row whose hero column equals the given name; no
	 * match gives an empty list.
	 */
	private ArrayList<HoverBean> queryHover(String heroName ,SQLiteDatabase SQLiteDB){
		ArrayList<HoverBean> hoverList = new ArrayList<HoverBean>();
		String sql = "SELECT title,hero FROM hover WHERE hero=?";
		Cursor cursor = SQLiteDB.rawQuery(sql, new String[]{heroName});
		while(cursor.moveToNext()){
			HoverBean hover = new HoverBean();
			hover.setTitle(cursor.getString(0));
			hover.setHeroName(cursor.getString(1));
			hoverList.add(hover);
		}
		cursor.close();
		return hoverList;
	}
}
