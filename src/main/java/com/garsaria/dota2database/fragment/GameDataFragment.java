/*
 * Lists the name column of the "other" table and opens OtherText with the name that was tapped.
 * setList copies the names into listname and builds the adapter rows from that list. The click
 * listener can then map a row position back to its name. setList has to run before any click, and
 * onCreateView ensures this by building the adapter first.
 */
package com.garsaria.dota2database.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.database.DataBase;
import com.garsaria.dota2database.other.OtherText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件名: GameDataFragment.java<br/>
 * 功能描述: 展示dota2其它数据，从数据库读数据<br/>
 */
public class GameDataFragment extends Fragment
{
	/**
	 * Names in cursor order, indexed by row position in the click listener; setList replaces the
	 * list on every call.
	 */
	private ArrayList<String> listname;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View in = inflater.inflate(R.layout.fragment_listview, null);
		
		ListView listview = (ListView) in
				.findViewById(R.id.fragment_layout_list);

		listview.setAdapter(new SimpleAdapter(getActivity(), setList(),
				R.layout.list_game, new String[] { "name" },
				new int[] { R.id.list_game_text }));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Bundle bundle = new Bundle();
				Intent intent = new Intent(getActivity(), OtherText.class);
				// Works only because listname has the same order as the adapter rows built from
				// it.
				bundle.putString("name", listname.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		return in;
	}

	/**
	 * 方法描述：通过调用查询的游戏数据库将所有游戏信息放到ListView中<br/>
	 * <br/>
	 */
	public ArrayList<Map<String, Object>> setList()
	{
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		SQLiteDatabase sdb = DataBase.getSQLiteDatabase();
		// There is no selection and no ordering, so every row of "other" comes back in whatever
		// order the database yields.
		Cursor cursor = sdb.query("other", new String[] { "name" }, null, null,
				null, null, null);
		listname = new ArrayList<String>();
		while (cursor.moveToNext())
		{
			listname.add(cursor.getString(0));
		}
		for (String nameString : listname)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", nameString);
			list.add(map);
		}
		// The cursor and database are closed only after every name has been copied into listname,
		// so the returned rows no longer depend on them.
		cursor.close();
		sdb.close();
		return list;
	}

}
