/*
 * Maps pager positions 0 to 3 to Shuxing, Jineng, Jiadian and Gonglve, and gives each fragment,
 * through its arguments, only the part of HeroData it reads. The page count and the tab titles
 * both come from titleList.
 */
package com.garsaria.dota2database.allhero.hero;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garsaria.dota2database.test.HeroData;

import java.util.ArrayList;

public class Herofpa extends FragmentPagerAdapter{

	private ArrayList<String> titleList;
	private HeroData data;

	public Herofpa(FragmentManager fm, HeroData d,
			ArrayList<String> list) {
		super(fm);
		data = d;
		titleList = list;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment current = null;
		// Each key must match the one its fragment reads, such as "gonglve" in Gonglve. Any
		// position above 3 throws, so titleList must not grow past four entries.
		switch(position){
		case 0:
			current = new Shuxing();
			Bundle bundle = new Bundle();
			bundle.putParcelable("attr", data.getHeroAttr());
			current.setArguments(bundle);
			break;
		case 1:
			current = new Jineng();
			bundle = new Bundle();
			bundle.putParcelableArrayList("skill", data.getSkillList());
			current.setArguments(bundle);
			break;
		case 2:
			current = new Jiadian();
			bundle = new Bundle();
			bundle.putParcelable("order", data.getOrdersList());
			current.setArguments(bundle);
			break;
		case 3:
			current = new Gonglve();
			bundle = new Bundle();
			bundle.putParcelable("gonglve", data.getGonglveList());
			current.setArguments(bundle);
			break;
		default:
			throw new IllegalStateException("没有这个选项 "+position);
		}
		return current;
	}

	@Override
	public int getCount() {
		return titleList.size();
	}
	
	/**
	 * 获取子页面的标题
	 * @param position 子页面的索引
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		// A position beyond the list gets an empty title instead of throwing.
		return titleList.size()>position ? titleList.get(position) : "";
	}

}
