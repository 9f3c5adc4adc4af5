/*
 * Feeds the drawer ListView from a list of maps, drawing each row in one of three layouts
 * depending on where it sits relative to num. Each layout keeps a small holder of its views in the
 * row's tag, so recycled rows skip the view lookups. A single selected position, set from outside,
 * decides which menu entry shows its selected icon and highlight color. A new selection appears
 * only after notifyDataSetChanged.
 */
package com.garsaria.dota2database;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Positions below num are menu entries and position num is a title row. Rows after that are config
 * rows, so with num = 8: 0–7 are entries, 8 is the title and 9 onward are config.
 */
public class MainListAdapter extends BaseAdapter {
	public static final int LIST_ITEM = 0;
	public static final int TITLE = 1;
	public static final int CONFIG_ITEM = 2;

	private LayoutInflater lInflater;
	private ArrayList<HashMap<String, Object>> list;
	private int num;
	/**
	 * Adapter position, with the header not counted, of the highlighted entry. Title and config
	 * rows ignore it.
	 */
	private int selectItemId = 0;

	public MainListAdapter(Context context,
			ArrayList<HashMap<String, Object>> list, int num) {
		lInflater = LayoutInflater.from(context);
		this.list = list;
		this.num = num;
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
	public int getItemViewType(int position) {
		return position < num ? LIST_ITEM : ((position == num) ? TITLE
				: CONFIG_ITEM);
	}

	@Override
	public int getViewTypeCount() {
		// Must match the three constants returned by getItemViewType. The ListView keeps a
		// separate recycle pool per type, which is what lets getView cast the tag without
		// checking.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem listItem = null;
		TitleItem titleItem = null;
		ConfigItem configItem = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case LIST_ITEM:
				convertView = lInflater.inflate(R.layout.list_chouti, null);
				listItem = new ListItem();
				listItem.icon = (ImageView) convertView
						.findViewById(R.id.image_chouti);
				listItem.name = (TextView) convertView
						.findViewById(R.id.text_chouti);
				convertView.setTag(listItem);
				break;

			case TITLE:
				convertView = lInflater.inflate(R.layout.list_title_drwwer,
						null);
				titleItem = new TitleItem();
				titleItem.name = (TextView) convertView
						.findViewById(R.id.list_layout_title);
				convertView.setTag(titleItem);
				break;

			case CONFIG_ITEM:
				convertView = lInflater.inflate(R.layout.list_textview, null);
				configItem = new ConfigItem();
				configItem.name = (TextView) convertView
						.findViewById(R.id.List_textview_textview);
				convertView.setTag(configItem);
				break;
			}
		} else {
			switch (type) {
			case LIST_ITEM:
				listItem = (ListItem) convertView.getTag();
				break;

			case TITLE:
				titleItem = (TitleItem) convertView.getTag();
				break;

			case CONFIG_ITEM:
				configItem = (ConfigItem) convertView.getTag();
				break;
			}
		}

		switch (type) {
		case LIST_ITEM:
			String name = (String) list.get(position).get("name");
			listItem.name.setText(name);
			// Entry rows read "icon" or "selectIcon" from the map and set the text color on every
			// bind, because a recycled view may still carry the other state.
			if (selectItemId == position) {
				int selectIcon = (Integer) list.get(position).get("selectIcon");
				listItem.icon.setImageResource(selectIcon);
				listItem.name.setTextColor(Color.parseColor("#33b5e5"));
			} else {
				int icon = (Integer) list.get(position).get("icon");
				listItem.icon.setImageResource(icon);
				listItem.name.setTextColor(Color.parseColor("#000000"));
			}
			break;
		case TITLE:
			String name1 = (String) list.get(position).get("name");
			titleItem.name.setText(name1);
			break;
		case CONFIG_ITEM:
			String name2 = (String) list.get(position).get("name");
			configItem.name.setText(name2);
			break;
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void setSelectItemId(int selectItemId) {
		// Does not redraw by itself; callers follow it with notifyDataSetChanged.
		this.selectItemId = selectItemId;
	}

	/**
	 * Holders cached in each row's tag, one class per view type.
	 */
	protected class ListItem {
		ImageView icon;
		TextView name;
	}

	protected class TitleItem {
		TextView name;
	}

	protected class ConfigItem {
		TextView name;
	}

}
