/*
 * Puts a search box in the action bar of each page built on this activity. Submitting a query
 * searches hero and item names in the app's local SQLite database by substring and lists the
 * matches in a popup under the box. Tapping a result opens the hero page or the article page, with
 * extras taken from the row. setActionbarSearch wires these together: closing the search view
 * dismisses the popup, and dismissing the popup removes the list's adapter so old results do not
 * linger.
 */
package com.garsaria.dota2database;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.garsaria.dota2database.allhero.hero.HeroActivity;
import com.garsaria.dota2database.article.ArticlePage;
import com.garsaria.dota2database.util.DipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchActionBarActivity extends ParentActionBarActivity {
	
	/**
	 * This list lives inside the popup's layout; each search gets a new adapter, and the adapter
	 * is cleared when the popup closes.
	 */
	private ListView listView;
	private PopupWindow pWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionbarSearch(getSupportActionBar());//自定义ActionBar
	}
	private void setActionbarSearch(ActionBar actionBar) {
		View view=LayoutInflater.from(this).inflate(R.layout.search_layout,null);
		listView=(ListView) view.findViewById(R.id.search_list);
		// The popup wraps its content. Being focusable, it takes input while shown, and closing it
		// triggers the adapter reset at the end of setActionbarSearch.
		pWindow=new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		pWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.back_search));
		pWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		pWindow.setFocusable(true);
		final android.support.v7.widget.SearchView sv=new  android.support.v7.widget.SearchView(this);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(sv, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,Gravity.RIGHT));
		sv.setQueryHint("物品或英雄名字");
		// Returning false lets the search view run its own close handling after the popup is gone.
		sv.setOnCloseListener(new  android.support.v7.widget.SearchView.OnCloseListener() {
			
			@Override
			public boolean onClose() {
				pWindow.dismiss();
				return false;
			}
		});
		
		sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextChange(String arg0) {
				 
				
				// Nothing runs while typing; the database is queried only on submit.
				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String arg0) {
				if(!TextUtils.isEmpty(arg0)){
					// The popup opens 4 dp below the search view before the rows are loaded; it
					// stays empty if nothing matches.
					pWindow.showAsDropDown(sv,0, DipUtil.dpChangePix(4));
				
			    ArrayList<HashMap<String, Object>> list=new ArrayList<HashMap<String,Object>>();
				 HashMap<String, Object> map=null;
				 // The database file is opened from the "databases" folder next to the app's files
				 // directory.
				 SQLiteDatabase sDatabase=SQLiteDatabase.openOrCreateDatabase(new File(getFilesDir().getParent()+"/databases/", "dota2database.db"), null);
				 //英雄表的字段
				String []heros={"heroId","quanming"};
				
				 // The query is a bound parameter wrapped in % on both sides, so it matches any
				 // name containing it; for example, "ax" matches any name with "ax" inside.
				 Cursor hc=sDatabase.query("herosbean", heros, " quanming LIKE ? ", new String[]{"%"+arg0+"%"},null,null,null);
				while(hc.moveToNext()){
					 map=new HashMap<String, Object>();
					// getIdentifier looks up a drawable named after the row's id and returns 0
					// when none exists.
					map.put("image", getResources().getIdentifier(hc.getString(0), "drawable", "com.garsaria.dota2database"));
					map.put("name", hc.getString(1));
					map.put("intentName", hc.getString(0));//跳转页面所需内容
					map.put("leibie", "hero");//点击跳转的界面，这里为英雄界面
					list.add(map);
				}
				// Item rows carry no "intentName"; the click handler passes their display name
				// instead.
				String []wpin={"touxiang","mingcheng"};
				Cursor wc=sDatabase.query("wuping",wpin , " mingcheng LIKE ? ", new String[]{"%"+arg0+"%"},null,null,null);
				while(wc.moveToNext()){
					 map=new HashMap<String, Object>();
					map.put("image", getResources().getIdentifier(wc.getString(0), "drawable", "com.garsaria.dota2database"));
					map.put("name", wc.getString(1));
					map.put("leibie", "wuping");//点击跳转的界面，这里为物品界面
					list.add(map);
				}
				// map stays null only when both cursors returned no rows, so the adapter is set
				// exactly when there is at least one match.
				if(map!=null) {//当搜索的到内容不为空的时候，才设置ListView的 Adapter
					listView.setAdapter( new SimpleAdapter(SearchActionBarActivity.this, list, R.layout.list_search, new String[]{"image","name"}, new int[]{
					R.id.search_image,R.id.search_name}));
					}
				hc.close();
				wc.close();
				sDatabase.close();
				// Returning false leaves the search view's default submit behavior in place.
				return false;
			}else{
				listView.clearTextFilter();
			}
				return false;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override//添加ListView的OnItemClickListener事件
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> map=(HashMap<String, Object>) parent.getItemAtPosition(position);
				// "leibie" picks the target page; a value other than the two below does nothing.
				String leibie=(String) map.get("leibie");
				if(leibie.equals("hero")){
					String name=(String) map.get("intentName");
					String heroName=(String) map.get("name");
					Bundle bundle=new Bundle();
					// For heroes, "name" gets the heroId column and "heroname" gets the displayed
					// name.
					bundle.putString("name", name);
					bundle.putString("heroname", heroName);
					Intent intent=new Intent(SearchActionBarActivity.this, HeroActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}else if (leibie.equals("wuping")) {
					String name=(String) map.get("name");
					Bundle bundle=new Bundle();
					bundle.putString("name", name);
					Intent intent=new Intent(SearchActionBarActivity.this, ArticlePage.class);
					intent.putExtras(bundle);
					startActivity(intent);	
				}
				
			}
		});
		//为pWindow 添加setOnDismissListener事件，当关闭pWindow的时候，清空ListView的Adapter
		pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Removing the adapter when the popup closes means a later search that finds
				// nothing shows an empty list.
				if(listView.getAdapter()!=null){
					listView.setAdapter(null);
				}
			}
		});
	}
}
