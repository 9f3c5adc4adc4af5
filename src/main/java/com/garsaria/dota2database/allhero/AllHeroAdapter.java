/*
 * Shows one grid cell per AllHeroBean, with the hero's image and name. Cell views are recycled:
 * the child views are found once and kept in a ListItem stored as the view's tag. One position can
 * be marked through notifyDataSetChanged(int), and on redraw only that cell's image gets the max
 * width and height dimensions. Every other cell gets the normal image dimensions.
 */
package com.garsaria.dota2database.allhero;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.other.AllHeroBean;

import java.util.ArrayList;

public class AllHeroAdapter extends BaseAdapter {

	private ArrayList<AllHeroBean> list;
	private Context context;
	private LayoutInflater lInflater;
	/**
	 * Position drawn enlarged. -1 matches no position, so no cell is enlarged until
	 * notifyDataSetChanged(int) sets one.
	 */
	private int select = -1;

	public AllHeroAdapter(Context context, ArrayList<AllHeroBean> list) {
		this.list = list;
		this.context = context;
		this.lInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItem listitem;
		// A cell is inflated, and its child lookups cached in the tag, only when no recycled view
		// is passed in. A recycled view reuses the ListItem stored here.
		if (convertView == null) {
			convertView = lInflater.inflate(R.layout.gv_hero, null);
			listitem = new ListItem();
			listitem.image = (ImageView) convertView.findViewById(R.id.ih);
			listitem.name = (TextView) convertView.findViewById(R.id.th);
			convertView.setTag(listitem);
		} else {
			listitem = (AllHeroAdapter.ListItem) convertView.getTag();
		}
		
		// The bean holds a drawable resource id, which Dota2Hero resolved from the hero id.
		int image = Integer.valueOf(list.get(position)
				.getImageRes());
		
		// Both branches set layout params because a recycled cell may still carry the enlarged
		// size from an earlier selected position.
		if(select == position){
			Log.v("点击", "adapter");
			listitem.image.setLayoutParams(new LinearLayout.LayoutParams(getIntDimens(R.dimen.gv_hero_max_width), getIntDimens(R.dimen.gv_hero_max_height)));
			listitem.image.setImageResource(image);
		}else{
			listitem.image.setLayoutParams(new LinearLayout.LayoutParams(getIntDimens(R.dimen.gv_hero_image_width), getIntDimens(R.dimen.gv_hero_image_height)));
			listitem.image.setImageResource(image);
		}
		
		String name = list.get(position).getHeroName();
		listitem.name.setText(name);
		return convertView;
	}

	/**
	 * Stores the selected position and redraws the grid so getView enlarges that cell. A position
	 * outside the list leaves every cell at normal size.
	 */
	public void notifyDataSetChanged(int id) {
		select = id;
		super.notifyDataSetChanged();
	}
	
	/**
	 * Converts a dimension resource to whole pixels for the current screen density.
	 */
	public int getIntDimens(int dimens){
		Resources res = context.getResources();
		return res.getDimensionPixelSize(dimens);
	}	

	public class ListItem {
		public ImageView image;
		public TextView name;
	}

}
