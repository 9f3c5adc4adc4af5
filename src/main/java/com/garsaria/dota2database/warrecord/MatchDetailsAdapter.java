/*
 * Binds one row per player map of a match into the list_warheroinfo layout: hero picture, player
 * label and avatar, level, kills/deaths/assists, gold figures and six item icons. getView inflates
 * a row once, caches its child views in a ListItemView stored as the row's tag, and on reuse only
 * rebinds values from list. Avatars come from ImageDownload. The avatar ImageView is tagged with
 * its URL so that the download callback can find the matching view inside grid by that tag. Each
 * map must hold Integer drawable ids under "image" and "item_0" to "item_5", and Strings under the
 * other keys.
 */
package com.garsaria.dota2database.warrecord;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.myview.MyGridView;
import com.garsaria.dota2database.util.ImageDownload;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchDetailsAdapter extends BaseAdapter {
	private LayoutInflater lInflater;
	private Context context;
	/**
	 * Row data: adapter position i is list.get(i). The list is used as given, not copied.
	 */
	private ArrayList<HashMap<String, Object>> list;
	/**
	 * The view searched by tag when an avatar arrives; an avatar is only applied to an ImageView
	 * inside this view.
	 */
	private MyGridView grid;
	private ImageDownload imageDownload;

	public MatchDetailsAdapter(Context context,
			ArrayList<HashMap<String, Object>> list, MyGridView grid) {
		this.lInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.grid = grid;
		// One downloader per adapter, shared by every row it binds.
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
		// IDs are just positions, so they do not follow an entry if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ListItemView listitem;
		// Only a fresh row pays for inflation and the findViewById lookups; a recycled row reuses
		// the holder saved in its tag.
		if (convertView == null) {
			listitem = new ListItemView();
			convertView = lInflater.inflate(R.layout.list_warheroinfo, null);
			listitem.image_heros = (ImageView) convertView
					.findViewById(R.id.image_heros);
			listitem.name_heros = (TextView) convertView
					.findViewById(R.id.name_heros);

			listitem.image_user = (ImageView) convertView
					.findViewById(R.id.image_user);
			listitem.warlist_name = (TextView) convertView
					.findViewById(R.id.warlist_name);
			listitem.level_warlist = (TextView) convertView
					.findViewById(R.id.level_warlist);

			listitem.kda_warlist = (TextView) convertView
					.findViewById(R.id.kda_warlist);
			listitem.gold_warlist = (TextView) convertView
					.findViewById(R.id.gold_warlist);
			listitem.gpm_warlist = (TextView) convertView
					.findViewById(R.id.gpm_warlist);
			listitem.lh_warlist = (TextView) convertView
					.findViewById(R.id.lh_warlist);
			listitem.dn_warlist = (TextView) convertView
					.findViewById(R.id.dn_warlist);

			listitem.item0 = (ImageView) convertView
					.findViewById(R.id.item0_warhero);
			listitem.item1 = (ImageView) convertView
					.findViewById(R.id.item1_warhero);
			listitem.item2 = (ImageView) convertView
					.findViewById(R.id.item2_warhero);
			listitem.item3 = (ImageView) convertView
					.findViewById(R.id.item3_warhero);
			listitem.item4 = (ImageView) convertView
					.findViewById(R.id.item4_warhero);
			listitem.item5 = (ImageView) convertView
					.findViewById(R.id.item5_warhero);

			// The holder has to be stored here, or the else branch would read a null tag when this
			// view comes back recycled.
			convertView.setTag(listitem);
		} else {
			listitem = (ListItemView) convertView.getTag();
		}

		// Casting to Integer and unboxing throws if the key is missing or holds another type; the
		// value is used as a drawable resource id.
		int heros_image = (Integer) list.get(position).get("image");
		listitem.image_heros.setImageResource(heros_image);

		String heroname = (String) list.get(position).get("heroname");
		listitem.name_heros.setText(heroname);

		String userid = (String) list.get(position).get("userid");
		listitem.warlist_name.setText(userid);

		// userid must not be null. These two fixed labels get a bundled drawable and never reach
		// the downloader; their rows drop a recycled avatar tag so no late download lands there.
		if (userid.equals("匿名")) {
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.bit_null);
			listitem.image_user.setImageBitmap(bmp);
			listitem.image_user.setTag(null);
		} else if(userid.equals("电脑")){
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.youxiziliao);
			listitem.image_user.setImageBitmap(bmp);
			listitem.image_user.setTag(null);
		}
		else {
			String avatar = (String) list.get(position).get("avatar");
			// Tagging with the URL before the load starts lets the callback find this view. If the
			// row is rebound to another player first, the tag changes and the old URL no longer
			// matches it.
			listitem.image_user.setTag(avatar);
			ImageDownload.ImageLoader imageLoaderListener = new ImageDownload.ImageLoader() {
				@Override
				public void onImage(String key, Bitmap bitmap) {
					// Looks the view up by URL rather than holding listitem, so a recycled row
					// that now shows someone else is left alone.
					ImageView image = (ImageView) grid.findViewWithTag(key);
					if (image != null) {
						image.setImageBitmap(bitmap);
					}
				}
			};
			Bitmap bitmap = imageDownload.loadBitmap(avatar,
					imageLoaderListener);
			// Whatever loadBitmap hands back now is shown at once; a later callback may replace
			// it.
			listitem.image_user.setImageBitmap(bitmap);
		}

		String level = (String) list.get(position).get("level");
		listitem.level_warlist.setText(level);

		String kills = (String) list.get(position).get("kills");
		String deaths = (String) list.get(position).get("deaths");
		String assists = (String) list.get(position).get("assists");
		// For example, kills "10", deaths "2" and assists "15" show as "10/2/15"; a missing value
		// shows as "null" in its slot.
		listitem.kda_warlist.setText(kills + "/" + deaths + "/" + assists);

		String gold_spent = (String) list.get(position).get("gold_spent");
		listitem.gold_warlist.setText(gold_spent);
		String gold_per_min = (String) list.get(position).get("gold_per_min");
		listitem.gpm_warlist.setText(gold_per_min);
		String last_hits = (String) list.get(position).get("last_hits");
		listitem.lh_warlist.setText(last_hits);
		String denies = (String) list.get(position).get("denies");
		listitem.dn_warlist.setText(denies);

		// The six item slots take drawable ids the same way as the hero picture, and a missing key
		// throws on unboxing.
		int item0_str = (Integer) list.get(position).get("item_0");
		listitem.item0.setImageResource(item0_str);
		int item1_str = (Integer) list.get(position).get("item_1");
		listitem.item1.setImageResource(item1_str);
		int item2_str = (Integer) list.get(position).get("item_2");
		listitem.item2.setImageResource(item2_str);
		int item3_str = (Integer) list.get(position).get("item_3");
		listitem.item3.setImageResource(item3_str);
		int item4_str = (Integer) list.get(position).get("item_4");
		listitem.item4.setImageResource(item4_str);
		int item5_str = (Integer) list.get(position).get("item_5");
		listitem.item5.setImageResource(item5_str);

		return convertView;
	}

	/**
	 * Holder caching one row's child views so that rebinding skips findViewById.
	 */
	public final class ListItemView {
		public ImageView image_heros;
		public TextView name_heros;

		public ImageView image_user;
		public TextView warlist_name;
		public TextView level_warlist;

		public TextView kda_warlist;
		public TextView gold_warlist;
		public TextView gpm_warlist;
		public TextView lh_warlist;
		public TextView dn_warlist;

		public ImageView item0;
		public ImageView item1;
		public ImageView item2;
		public ImageView item3;
		public ImageView item4;
		public ImageView item5;
	}
}
