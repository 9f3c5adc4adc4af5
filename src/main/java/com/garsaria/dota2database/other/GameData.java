/*
 * Lists the names from the "other" table of the app database. Tapping a row starts OtherText with
 * that row's name in the extras under "name". setList must run before any click, because it fills
 * listname, which the click handler indexes by position. The adapter rows are built from listname
 * in the same order, so positions line up.
 */
package com.garsaria.dota2database.other;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.garsaria.dota2database.ParentActionBarActivity;
import com.garsaria.dota2database.R;
import com.garsaria.dota2database.database.DataBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏资料选项
 *
 */
public class GameData extends ParentActionBarActivity{
	private ArrayList<String> listname;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		
		ListView listview=(ListView)findViewById(R.id.game_list);
		// setList is called here both to build the adapter rows and to fill listname for the click
		// handler.
		listview.setAdapter(new SimpleAdapter(GameData.this, setList(), R.layout.list_game, 
			new String [] {"name"}, new int[] {R.id.list_game_text}));
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle=new Bundle();
				Intent intent=new Intent(GameData.this, OtherText.class);
				
				// position indexes listname directly because the adapter row at that position was
				// built from the same element.
				bundle.putString("name", listname.get(position));
			
				intent.putExtras(bundle);
				
				startActivity(intent);
				
			}
			
		});
		
	}
	public ArrayList<Map<String, Object>> setList()
	{
		ArrayList<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
		
		SQLiteDatabase sdb=DataBase.getSQLiteDatabase();
		// Only the name column is read, with no selection or ordering, so rows appear in whatever
		// order the database returns them.
		Cursor cursor=sdb.query("other", new String[]{"name"}, null, null, null, null, null);
		listname=new ArrayList<String>();
		while (cursor.moveToNext()) {
			listname.add(cursor.getString(0));
		}
		
		for(String name:listname)
		{
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("name", name);
			list.add(map);
		}
		
		cursor.close();
		// The handle is closed once the names are copied out; the next use of the database fetches
		// a handle from DataBase.getSQLiteDatabase again.
		sdb.close();
		
		return list;
	}
}
