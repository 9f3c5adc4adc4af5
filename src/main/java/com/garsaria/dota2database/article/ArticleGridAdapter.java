/*
 * Grid adapter that shows each ArticleData as an image above its name. It inflates gv_wuping cells
 * and caches their two views in an ItemList holder stored as the cell tag. Item ids are positions,
 * and the list given to the constructor is used as is, so its size is the cell count.
 */
package com.garsaria.dota2database.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.test.ArticleData;

import java.util.ArrayList;

public class ArticleGridAdapter extends BaseAdapter{
	
	public ArticleGridAdapter(Context context, ArrayList<ArticleData> data){
		lInflater = LayoutInflater.from(context);
		this.data = data;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemList item;
		// Recycled cells carry the holder set below, and the image and name are rebound on every
		// call so no earlier item's data remains.
		if(convertView == null){
			item = new ItemList();
			convertView = lInflater.inflate(R.layout.gv_wuping, parent, false);
			item.image = (ImageView) convertView.findViewById(R.id.wuping_iv);
			item.name = (TextView) convertView.findViewById(R.id.wuping_tv);
			convertView.setTag(item);
		}else{
			item = (ItemList) convertView.getTag();
		}
		ArticleData articleData = data.get(position);
		item.image.setImageResource(articleData.getImage());
		item.name.setText(articleData.getName());
		return convertView;
	}
	private LayoutInflater lInflater;
	private ArrayList<ArticleData> data;
	
	class ItemList{
		private ImageView image;
		private TextView name;
	}

}
