/*
 * Fragment that shows one hero's attributes and story from a HeroAttr read out of its arguments
 * under the key "attr". onCreateView inflates the layout, stores that object in data, fills two
 * text views, then calls setName. setName looks up the remaining views and fills them from the
 * same object, so it depends on data being set first.
 */
package com.garsaria.dota2database.allhero.hero;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.test.HeroAttr;

public class Shuxing extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View in=inflater.inflate(R.layout.shuxing, container, false);
		// Precondition: the arguments bundle must be set and hold a HeroAttr under "attr";
		// otherwise data is null and the setText calls below throw.
		data=getArguments().getParcelable("attr");
		TextView hero_shuxing=(TextView)in.findViewById(R.id.hero_shuxing);
		TextView hero_text=(TextView)in.findViewById(R.id.hero_text);
		hero_shuxing.setText(data.getAttr());
		hero_text.setText(data.getStory());
		setName(in);
		return in;
	}
	private ImageView iv;
	private TextView tv_name,tv_name2,shuoxie,leixing,hero_liliang,hero_minjie,hero_zhili,hero_gongji,
	hero_yidong,hero_hujia;
	private HeroAttr data;
	/**
	 * Must run after data is assigned; it rebinds every view it looks up, so calling it again with
	 * the same view refreshes them all.
	 */
	public void setName(View in){
		iv=(ImageView)in.findViewById(R.id.iv);
		tv_name=(TextView)in.findViewById(R.id.tv_name);
		tv_name2=(TextView)in.findViewById(R.id.tv_name2);
		shuoxie=(TextView)in.findViewById(R.id.shuoxie);
		leixing=(TextView)in.findViewById(R.id.leixing);
		hero_liliang=(TextView)in.findViewById(R.id.hero_liliang);
		hero_minjie=(TextView)in.findViewById(R.id.hero_minjie);
		hero_zhili=(TextView)in.findViewById(R.id.hero_zhili);
		hero_gongji=(TextView)in.findViewById(R.id.hero_gongji);
		hero_yidong=(TextView)in.findViewById(R.id.hero_yidong);
		hero_hujia=(TextView)in.findViewById(R.id.hero_hujia);
		iv.setImageResource(data.getHeroImage());
		tv_name.setText(data.getHeroName());
		tv_name2.setText(data.getSmallName());
		shuoxie.setText(data.getSimpleName());	
		leixing.setText(data.getType());
		hero_liliang.setText(data.getStrength());
		hero_minjie.setText(data.getAgility());
		hero_zhili.setText(data.getIntelligence());
		hero_gongji.setText(data.getAttack());
		hero_yidong.setText(data.getMove());
		hero_hujia.setText(data.getArmor());
		// The one colour value returned by getColor tints both the strength figure and the hero
		// name.
		hero_liliang.setTextColor(data.getColor());
		tv_name.setTextColor(data.getColor());
 	}
}
