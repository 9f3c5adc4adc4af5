/*
 * Holds the navigation drawer's entries as parallel lists: a name, a normal icon and a selected
 * icon for each data item, plus extra entries that have only a name. The constructor fills them
 * all once. getListData flattens them into maps keyed "name", "icon" and "selectIcon" for an
 * adapter. addDataItem appends to the three parallel lists together so their indexes stay aligned.
 * The getters hand out the live lists, so changes made through them show up in later getListData
 * calls.
 */
package com.garsaria.dota2database.other;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 抽屉列表里的数据
 */
public class DrawerListData {
	/**
	 * dataItemNames, icons and selectIcons are parallel: index i in each describes the same item,
	 * and getListData reads icons and selectIcons at every index of dataItemNames, so those two
	 * must be at least as long as the names.
	 */
	private ArrayList<String> dataItemNames;//数据名称
	private ArrayList<Integer> icons;
	private ArrayList<Integer> selectIcons;
	
	/**
	 * Entries here become maps with only a "name" key, so a consumer that reads "icon" or
	 * "selectIcon" for them gets null.
	 */
	private ArrayList<String> otherNames;
	
	/**
	 * Fills eight data items, each with a normal and a selected icon, and four other entries that
	 * carry only a name.
	 */
	public DrawerListData()
	{
		dataItemNames=new ArrayList<String>();
		dataItemNames.add(StringUtil.getString(R.string.drawer_list_data));
		dataItemNames.add(StringUtil.getString(R.string.drawer_list_update));
		dataItemNames.add(StringUtil.getString(R.string.drawer_list_warrecord));
		dataItemNames.add(StringUtil.getString(R.string.drawer_list_news));
		dataItemNames.add(StringUtil.getString(R.string.drawer_list_calculator));
		dataItemNames.add(StringUtil.getString(R.string.drawer_list_gamehover));
		dataItemNames.add(StringUtil.getString(R.string.drawer_list_gamerule));
		dataItemNames.add(StringUtil.getString(R.string.drawer_list_ranking));
		
		icons=new ArrayList<Integer>();
		icons.add(R.drawable.ic_main_drawer);
		icons.add(R.drawable.ic_drawer_updata);
		icons.add(R.drawable.ic_drawer_war);
		icons.add(R.drawable.ic_drawer_ranking);
		icons.add(R.drawable.ic_drawer_calcul);
		icons.add(R.drawable.ic_drawer_gamehover);
		icons.add(R.drawable.ic_drawer_rule);
		icons.add(R.drawable.ic_drawer_ranking);
		
		selectIcons=new ArrayList<Integer>();
		selectIcons.add(R.drawable.ic_main_drawer_select);
		selectIcons.add(R.drawable.ic_drawer_updata_select);
		selectIcons.add(R.drawable.ic_drawer_war_select);
		selectIcons.add(R.drawable.ic_drawer_ranking_select);
		selectIcons.add(R.drawable.ic_drawer_calcul_select);
		selectIcons.add(R.drawable.ic_drawer_gamehover_select);
		selectIcons.add(R.drawable.ic_drawer_rule_select);
		selectIcons.add(R.drawable.ic_drawer_ranking_select);
		
		otherNames=new ArrayList<String>();
		otherNames.add(StringUtil.getString(R.string.drawer_list_other));
		otherNames.add(StringUtil.getString(R.string.drawer_list_config));
		otherNames.add(StringUtil.getString(R.string.drawer_list_feedback));
		otherNames.add(StringUtil.getString(R.string.drawer_list_about));
	}
	
	/**
	 * 获取数据
	 * @return ArrayList<HashMap<String, Object>>集合里面是数据
	 */
	public ArrayList<HashMap<String, Object>> getListData()
	{
		// Data items come first, then the other entries, so with the defaults the list holds 8 + 4
		// = 12 maps.
		ArrayList<HashMap<String, Object>> listData=new ArrayList<HashMap<String, Object>>();
		
		// The loop count comes from the names list alone; if icons or selectIcons were shorter,
		// get(i) would throw IndexOutOfBoundsException.
		int dataItemSize=dataItemNames.size();
		for(int i=0;i<dataItemSize;i++)
		{
			HashMap<String, Object> map=new HashMap<String, Object>();
			// Each item gets its own map, and the icons are stored as boxed drawable resource ids.
			map.put("name", dataItemNames.get(i));
			map.put("icon", icons.get(i));
			map.put("selectIcon", selectIcons.get(i));
			listData.add(map);
		}
		
		//添加其他栏目
		for(String ohterName:otherNames)
		{
			// Other entries are appended after every data item, so their positions start at
			// getDataItemSize().
			HashMap<String, Object> map=new HashMap<String, Object>();
			map.put("name", ohterName);
			listData.add(map);			
		}
		
		return listData;
	}
	
	/**
	 * 添加数据
	 * @param name 栏目名称
	 * @param icon 图标
	 * @param selectIcon 图标选中的状态
	 */
	public boolean addDataItem(String name,int icon,int selectIcon)
	{
		// Both icons go in before the name, and the method returns the result of the name list's
		// add, which for ArrayList is always true.
		icons.add(icon);
		selectIcons.add(selectIcon);
		return dataItemNames.add(name);
	}
	
	/**
	 * Counts only data items, not otherNames entries; with the constructor's defaults this is 8.
	 */
	public int getDataItemSize()
	{
		return dataItemNames.size();
	}

	/**
	 * Adding to or removing from the returned list directly skips the alignment with icons and
	 * selectIcons that addDataItem keeps.
	 */
	public ArrayList<String> getDataItemNames() {
		return dataItemNames;
	}

	public ArrayList<Integer> getIcons() {
		return icons;
	}

	public ArrayList<Integer> getSelectIcons() {
		return selectIcons;
	}

	public ArrayList<String> getOtherNames() {
		return otherNames;
	}
}
