/*
 * Binds UserInfoParcelable entries into list_warinfo rows showing name, avatar and Steam id. Rows
 * are inflated once and their views are cached in a ListItemView tag. Each icon is tagged with its
 * image URL so the ImageDownload callback can find the matching ImageView in listView and set the
 * bitmap, leaving rows that have since been rebound untouched.
 */
package com.garsaria.dota2database.warrecord;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.util.ImageDownload;

import java.util.ArrayList;

public class UserNameItemAdapter extends BaseAdapter {
	private LayoutInflater lInflater;
	private ArrayList<UserInfoParcelable> list;
	/**
	 * Searched by tag when an avatar arrives; only its descendants get updated.
	 */
	private ListView listView;
	private ImageDownload imageDownload;

	public UserNameItemAdapter(Context context, ArrayList<UserInfoParcelable> list,
			ListView listView) {
		this.lInflater = LayoutInflater.from(context);
		this.list = list;
		this.listView = listView;
		imageDownload = new ImageDownload(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ListItemView listitem;
		if (convertView == null) {
			listitem = new ListItemView();
			convertView = lInflater.inflate(R.layout.list_warinfo, null);
			listitem.name = (TextView) convertView.findViewById(R.id.get_name);
			listitem.icon = (ImageView) convertView.findViewById(R.id.get_icon);
			listitem.id = (TextView) convertView.findViewById(R.id.get_id);

			convertView.setTag(listitem); // 将ListItemView对象传递给convertview
		} else {
			listitem = (ListItemView) convertView.getTag();
		}

		listitem.name.setText(list.get(position).getName());

		// The tag must be set before loadBitmap so that the callback finds this view; rebinding
		// the row replaces the tag and unhooks the old request from it.
		listitem.icon.setTag(list.get(position).getImageUrl());

		ImageDownload.ImageLoader imageLoader = new ImageDownload.ImageLoader(){

			@Override
			public void onImage(String key, Bitmap bitmap) {
				// Looks the view up by URL rather than holding listitem, so a row reused for
				// another user is not overwritten.
				ImageView image = (ImageView) listView.findViewWithTag(key);
                if(image!=null) {
                	image.setImageBitmap(bitmap);
                }
			}
			
		};
		
		Bitmap bitmap = imageDownload.loadBitmap(
				list.get(position).getImageUrl(), imageLoader);
		
		// Shown right away; a later callback may replace it.
		listitem.icon.setImageBitmap(bitmap);

		// For example, a Steam id of "123" shows as "SteamID:123".
		listitem.id.setText("SteamID:" + list.get(position).getSteamId()
				+ "");
		return convertView;
	}

	public final class ListItemView { //自定义控件集合
		public ImageView icon;
		public TextView name;
		public TextView id;
	}
}
