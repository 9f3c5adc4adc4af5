/*
 * Builds each row of a match list from a map of values: hero icon and name, kills/deaths/assists,
 * level, start time with match ID, duration, side, result and six item images. It passes the same
 * context, scroll listener and list up to GPlusListAdapter and supplies rows through getRowView,
 * reading each position from the list kept here. Several numbers arrive as strings and are parsed
 * while binding, so a non-numeric value throws NumberFormatException when that row is drawn.
 */
package com.velnebex.sugaredlistanimations.sample;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsaria.dota2database.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PlusImageAdapter extends GPlusListAdapter {
	private ArrayList<HashMap<String, Object>> list;
	private Context context;

	public PlusImageAdapter(Context context,
			SpeedScrollListener mSpeedScrollListener,
			ArrayList<HashMap<String, Object>> list) {
		super(context, mSpeedScrollListener, list);
		this.context = context;
		this.list = list;
	}

	@Override
	protected View getRowView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;

		// A new row inflates list_waritem against parent without attaching it and caches its 15
		// views in a ListItemView tag. A recycled row reuses that holder.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_waritem, parent, false);
			listItemView.rl = (RelativeLayout) convertView
					.findViewById(R.id.list_wi);
			listItemView.icon = (ImageView) convertView
					.findViewById(R.id.item_icon);
			listItemView.name = (TextView) convertView
					.findViewById(R.id.item_name);
			listItemView.kills = (TextView) convertView
					.findViewById(R.id.item_kills);
			listItemView.win = (TextView) convertView
					.findViewById(R.id.item_win);
			listItemView.level = (TextView) convertView
					.findViewById(R.id.item_level);
			listItemView.time_id = (TextView) convertView
					.findViewById(R.id.item_time);
			listItemView.duration = (TextView) convertView
					.findViewById(R.id.item_duration);
			listItemView.item_zhen = (TextView) convertView
					.findViewById(R.id.item_zhen);
			listItemView.item0 = (ImageView) convertView
					.findViewById(R.id.item0);
			listItemView.item1 = (ImageView) convertView
					.findViewById(R.id.item1);
			listItemView.item2 = (ImageView) convertView
					.findViewById(R.id.item2);
			listItemView.item3 = (ImageView) convertView
					.findViewById(R.id.item3);
			listItemView.item4 = (ImageView) convertView
					.findViewById(R.id.item4);
			listItemView.item5 = (ImageView) convertView
					.findViewById(R.id.item5);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// "back" holds a color value passed straight to setBackgroundColor, not a resource ID.
		int back=(Integer) list.get(position).get(
				"back");
		listItemView.rl.setBackgroundColor(back);
		String item_name=(String)list.get(position).get("item_name");
		listItemView.name.setText(item_name);
		// "image" and the item_0 to item_5 values are drawable resource IDs.
		int image=(Integer) list.get(position).get(
				"image");
		listItemView.icon.setImageResource(image);
		// Kills, deaths and assists are stored as strings. For example, "5", "2" and "10" give
		// "5杀/2死/10助攻".
		String kills=((String)list.get(position).get("kills"))+"杀/"
		+((String)list.get(position).get("deaths"))+"死/"
		+((String)list.get(position).get("assists"))+"助攻";
		listItemView.kills.setText(kills);
		listItemView.level.setText("英雄等级："+(String)list.get(position).get("level"));
		// start_time is Unix seconds as a string. Multiplying by 1000 gives the milliseconds Date
		// expects, and the result is formatted in the default locale and time zone.
		String UnixTime=(String)list.get(position).get("start_time");
		SimpleDateFormat tempDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
				Locale.getDefault());
		String time = tempDate.format(new Date(
				Long.parseLong(UnixTime) * (long) 1000));
		String id=(String)list.get(position).get("match_id");
		listItemView.time_id.setText("时间："+time+" 比赛ID："+id);
		// duration is in seconds. For 2537, 2537/60 = 42 and 2537%60 = 17, shown as 42:17; the
		// "00" pattern pads 5 seconds to 05.
		String int_dt=(String)list.get(position).get("duration");
		int mm= Integer.parseInt(int_dt)/60;
		int ss= Integer.parseInt(int_dt)%60;
		DecimalFormat df = new DecimalFormat("00");
		String s=df.format(ss);
		listItemView.duration.setText("时长\n"+mm+":"+s);
		// camp true gives the 天辉 label in blue; false gives the 夜魇 label in purple.
		if((Boolean)list.get(position).get(
				"camp")){
			listItemView.item_zhen.setText("天辉");
			listItemView.item_zhen.setTextColor(Color.parseColor("#1D80E7"));
		}else {
			listItemView.item_zhen.setText("夜魇");
			listItemView.item_zhen.setTextColor(Color.parseColor("#B812F9"));
		}
		// radiant_win holds result text rather than a flag. Only the exact string 胜利 counts as a
		// win; anything else shows 失败.
		String result = (String)list.get(position).get(
				"radiant_win");
		if(result.equals("胜利")){
			listItemView.win.setText("胜利");
			listItemView.win.setTextColor(Color.parseColor("#A9CF54"));
		}else {
			listItemView.win.setText("失败");
			listItemView.win.setTextColor(Color.parseColor("#C23C2A"));
		}
		// All six item slots are set on every bind, so a recycled row never keeps an earlier item
		// image.
		int item0_str = (Integer)list.get(position).get(
				"item_0");
		listItemView.item0.setImageResource(item0_str);
		int item1_str = (Integer)list.get(position).get(
				"item_1");
		listItemView.item1.setImageResource(item1_str);
		int item2_str = (Integer)list.get(position).get(
				"item_2");
		listItemView.item2.setImageResource(item2_str);
		int item3_str = (Integer)list.get(position).get(
				"item_3");
		listItemView.item3.setImageResource(item3_str);
		int item4_str = (Integer)list.get(position).get(
				"item_4");
		listItemView.item4.setImageResource(item4_str);
		int item5_str = (Integer)list.get(position).get(
				"item_5");
		listItemView.item5.setImageResource(item5_str);
		return convertView;
	}

	/**
	 * Holder for the 15 views of one row, stored as the row view's tag.
	 */
	public final class ListItemView { // 自定义控件集合
		public RelativeLayout rl;
		public ImageView icon;
		public TextView name;
		public TextView kills;
		public TextView win;
		public TextView level;
		public TextView time_id;
		public TextView duration;
		public TextView item_zhen;
		public ImageView item0;
		public ImageView item1;
		public ImageView item2;
		public ImageView item3;
		public ImageView item4;
		public ImageView item5;
	}

}
