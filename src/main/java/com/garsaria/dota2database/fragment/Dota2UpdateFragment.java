/*
 * Shows a fixed list of update-log entries and opens NewVersion for the one tapped. getListData
 * turns each UPDATE_VERSION string into one row map, and onItemClick indexes the same array by row
 * position, so the rows and the array must stay in the same order.
 */
package com.garsaria.dota2database.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.other.NewVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件名: Dota2UpdateFragment.java<br/>
 * 功能描述: 展示dota2更新日志 版本号，日期<br/>
 */
public class Dota2UpdateFragment extends Fragment implements AdapterView.OnItemClickListener
{

	/** 更新版本 */
	private static String[] UPDATE_VERSION = {
			"6.82",
			"2014-9-5",
			"6.81b",
			"6.81",
			"6.80" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Inflated with a null parent, so no layout params from the container are applied to the
		// root view.
		View in = inflater.inflate(R.layout.fragment_dota2updata, null);
		ListView listView = (ListView) in
				.findViewById(R.id.fragment_dota2updata_list);
		listView.setAdapter(new SimpleAdapter(getActivity(), getListData(),
				R.layout.item_update, new String[] { "name" },
				new int[] { R.id.List_textview_textview }));
		listView.setOnItemClickListener(this);
		return in;
	}

	/**
	 * 方法描述：获取更新的版本信息
	 * 
	 * @return 返回更新版本列表数据，每项以"name"为键
	 */
	private List<Map<String, Object>> getListData()
	{
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String name : UPDATE_VERSION)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			// The row text has a suffix appended: for example, "6.81" is shown as "6.81更新日志",
			// while the click handler passes the bare entry "6.81".
			map.put("name", name + "更新日志");
			list.add(map);
		}
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		Intent intent = new Intent(getActivity(), NewVersion.class);
		Bundle bundle = new Bundle();
		// The position equals the array index, because getListData added one row per entry in
		// array order.
		bundle.putString("name", UPDATE_VERSION[position]);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
