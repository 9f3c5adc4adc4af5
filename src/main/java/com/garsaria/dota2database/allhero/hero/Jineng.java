/*
 * Reads the HeroSkill list that Herofpa puts under "skill", logs it, and shows it in a ListView
 * through JinengAdapter. The list is also kept in the skills field.
 */
package com.garsaria.dota2database.allhero.hero;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.test.HeroSkill;

import java.util.ArrayList;

public class Jineng extends Fragment {
	private ArrayList<HeroSkill> skills;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View in = inflater.inflate(R.layout.listview_jineng, container, false);
		Bundle bundle = this.getArguments();
		skills = bundle.getParcelableArrayList("skill");
		ListView listview = (ListView) in.findViewById(R.id.listview_jineng);
		
		Log.e("Jineng", skills.toString());
		
		listview.setAdapter(new JinengAdapter(getActivity(), skills));
		return in;
	}
	
}
