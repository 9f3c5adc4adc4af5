/*
 * Shows a hero's skill order. The SkillOrder parcel under "order" supplies the text shown in the
 * TextView and the list shown in a grid through OrderAdapter. setjiadian builds the same kind of
 * list from SQLite: it reads a colon-separated order from the "jiadian" table and resolves each
 * skill through jinengInfo and getShortStr on the "jineng" table.
 */
package com.garsaria.dota2database.allhero.hero;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.database.DataBase;
import com.garsaria.dota2database.myview.MyGridView;
import com.garsaria.dota2database.test.SimpleSkill;
import com.garsaria.dota2database.test.SkillOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Jiadian extends Fragment {
	private TextView jiadianText;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View in = inflater.inflate(R.layout.jiadian, container, false);
		Bundle bundle = this.getArguments();
		SkillOrder order = (SkillOrder) bundle.getParcelable("order");
		
		jiadianText = (TextView) in.findViewById(R.id.jiadian_tv);
		jiadianText.setText(order.getBestText());
		
		MyGridView gv = (MyGridView) in.findViewById(R.id.gv);
		Log.d("Jiadian", order.getBestText());
		Log.d("Jiadian", order.getBestOrder().toString());
		gv.setAdapter(new OrderAdapter(getActivity(), order.getBestOrder()));
		// Disabling the grid makes its cells ignore taps; it is only a display.
		gv.setEnabled(false);	//设置不可点击事件
		
		return in;
	}
	
	/**
	 * Returns one map per level, with the keys image, name and number. Only the first matching row
	 * is read, so a row for heroname must exist. For example, "1:2:1:0" gives skill 1 at level 1,
	 * skill 2 at level 2, skill 1 at level 3 and an attribute point at level 4.
	 */
	public ArrayList<Map<String, Object>> setjiadian(String heroname){
		ArrayList<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		SQLiteDatabase sdb = DataBase.getSQLiteDatabase();
		//读取加点方案
		Cursor cursor = sdb.query("jiadian", null, "hero=?", new String[]{heroname}, null,
				null, null);
		cursor.moveToNext();
		String[] jiadianString = cursor.getString(cursor.getColumnIndex("number"))
				.split(":");
		
		//获得英雄技能
		SparseArray<HashMap<String,String>> jinengList = jinengInfo(heroname, sdb);
		
		for(int i=0; i<jiadianString.length; i++){
			// The level shown is one more than the index, because levels start at 1.
			int jineng_number = i+1;
			HashMap<String,Object> map = new HashMap<String,Object>();
			int num = Integer.valueOf(jiadianString[i]);
			// A 0 means an attribute point. Any other value is looked up in jinengList by the
			// skill's "name" number and must be present there.
			switch(num){
			case 0:
				map.put("image", R.drawable.huangdian);
				map.put("name", "属性点");
				map.put("number", ""+jineng_number);
				list.add(map);
				break;
			default:
				HashMap<String,String> jineng = jinengList.get(num);
				// Turns the stored drawable name into a resource id in the app's package.
				map.put("image", getResources().getIdentifier(jineng.get("image"), "drawable", "com.garsaria.dota2database"));
				map.put("name", jineng.get("jinengName"));
				map.put("number", ""+jineng_number);
				list.add(map);
				break;
			}
		}
		
		// Writes to jiadianText, which is set only in onCreateView, so this method must run after
		// the view is created.
		String text = cursor.getString(cursor.getColumnIndex("Text")).trim();
		jiadianText.setText(text);
		
		cursor.close();
		sdb.close();
		return list;
	}
	/**
	 * 获取一个英雄的全部技能
	 * @param heroname
	 * @param sdb
	 * @return
	 */
	private SparseArray<HashMap<String, String>> jinengInfo(String heroname, SQLiteDatabase sdb)
	{
		// Skills are matched on the tupian column and sorted by name. Each name is read as an int
		// and used as the SparseArray key that setjiadian looks up.
		Cursor cursor = sdb.rawQuery("SELECT image, jineng_name, name FROM jineng WHERE tupian=? ORDER BY name", 
				new String[]{heroname});
		
		SparseArray<HashMap<String, String>> jinengList = new SparseArray<HashMap<String, String>>();
		while(cursor.moveToNext()){
			HashMap<String, String> jineng = new HashMap<String, String>();
			jineng.put("image", cursor.getString(0));
			jineng.put("jinengName", getShortStr(cursor.getString(1)));
			jinengList.append(cursor.getInt(2), jineng);
		}
		cursor.close();
		return jinengList;
	}
	/**
	 * 获取技能名称短格式，去除括号里文字
	 * @param jinengName
	 * @return
	 */
	private String getShortStr(String jinengName)
	{
		// Keeps the text before the first full-width "（". A name without it comes back whole, so
		// "A（B）" becomes "A".
		return jinengName.split("（")[0];
	}
	
	/**
	 * Binds SimpleSkill items to cells that show an image, a name and a number. Rows are reused
	 * through the tag holder, the same way as in the other adapters.
	 */
	class OrderAdapter extends BaseAdapter{
		private LayoutInflater lInflater;
		private ArrayList<SimpleSkill> simpleSkills;
		
		public OrderAdapter(Context context, ArrayList<SimpleSkill> simpleSkills){
			lInflater = LayoutInflater.from(context);
			this.simpleSkills = simpleSkills;
		}
		
		@Override
		public int getCount() {
			
			return simpleSkills.size();
		}

		@Override
		public Object getItem(int position) {
			
			return simpleSkills.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemList itemList;
			if(convertView == null){
				itemList = new ItemList();
				convertView = lInflater.inflate(R.layout.custom_button, parent, false);
				itemList.skillImage = (ImageView) convertView.findViewById(R.id.c_iv);
				itemList.skillName = (TextView) convertView.findViewById(R.id.c_tv);
				itemList.number = (TextView) convertView.findViewById(R.id.c_tv_number);
				convertView.setTag(itemList);
			}else{
				itemList = (ItemList) convertView.getTag();
			}
			itemList.skillImage.setImageResource(simpleSkills.get(position).getImage());
			itemList.skillName.setText(simpleSkills.get(position).getName());
			itemList.number.setText(simpleSkills.get(position).getNumber());
			return convertView;
		}
		
		class ItemList {
		    public ImageView skillImage;     //图片
		    public TextView skillName;     //标题 
		    public TextView number;
		} 
		
		
	}
}
