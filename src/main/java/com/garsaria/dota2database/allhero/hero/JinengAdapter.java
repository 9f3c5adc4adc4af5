/*
 * Binds a list of HeroSkill entries to rows inflated from list_jineng, one row per skill, and uses
 * each row's position as its item id. getView reuses recycled rows through a ListItem holder kept
 * in the view tag, then copies the image, texts and visibility flags from the skill at that
 * position. When the play button is pressed, the context passed to the constructor is cast to
 * HeroActivity, so the adapter must be built with that activity.
 */
package com.garsaria.dota2database.allhero.hero;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.system.SystemInfo;
import com.garsaria.dota2database.test.HeroSkill;

import java.util.ArrayList;

public class JinengAdapter extends BaseAdapter{
     private Context context;
     private LayoutInflater lInflater;
     /**
      * Holder of the row currently being bound; it is overwritten on each getView call, so it is
      * only meaningful during that call, and the click listener never reads it.
      */
     private ListItem listitem;
	 private ArrayList<HeroSkill> list;
 		
 	public JinengAdapter(Context context, ArrayList<HeroSkill> list){
 		this.context=context;
 		// The caller's list is kept by reference, so later changes to it show up after
 		// notifyDataSetChanged.
 		this.list=list;
 		lInflater=LayoutInflater.from(context);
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
 		// A null convertView means there is no recycled row, so one is inflated and each child is
 		// looked up once and stored in the tag; otherwise the holder is read back from the tag,
 		// which only works for rows that this method produced.
 		if (convertView == null) {
 			listitem = new ListItem();
 			// attachToRoot is false because the ListView adds the row itself; passing the parent
 			// still lets the XML layout params apply.
 			convertView = lInflater.inflate(R.layout.list_jineng, parent, false);
 		    listitem.jineng = (ImageView) convertView.findViewById(R.id.jineng);
 			listitem.haolan = (ImageView) convertView.findViewById(R.id.haolan);
            listitem.cd = (ImageView) convertView.findViewById(R.id.cd);
            listitem.jineng_name=(TextView) convertView.findViewById(R.id.jineng_name);
 			listitem.kuaijiejian=(TextView) convertView.findViewById(R.id.kuaijiejian);
 			listitem.textView1=(TextView) convertView.findViewById(R.id.textView1);
 			listitem.tv_cd=(TextView) convertView.findViewById(R.id.tv_cd);
 			listitem.jineng_text=(TextView) convertView.findViewById(R.id.jineng_text);
 			listitem.xijie=(TextView) convertView.findViewById(R.id.xijie);
            listitem.jineng_shanghai=(TextView) convertView.findViewById(R.id.jineng_shanghai);
            listitem.jineng_xian=(TextView) convertView.findViewById(R.id.jineng_xian);
            listitem.jineng_xiao=(TextView) convertView.findViewById(R.id.jineng_xiao);
            listitem.jineng_play=(ImageButton) convertView.findViewById(R.id.jineng_play);

 			convertView.setTag(listitem);
 		} else {
 			listitem = (ListItem) convertView.getTag();
 		}
 		int Image=list.get(position).getSkillImage();
 		listitem.jineng.setImageResource(Image);
 		int num_beidong=list.get(position).getBeidong();
 		// 0 hides both overlays and 1 shows both. 2 hides only haolan and 3 hides only cd, showing
 		// the other one. Any other value changes neither.
 		if(num_beidong==0){
 			listitem.haolan.setVisibility(View.INVISIBLE);
 			listitem.cd.setVisibility(View.INVISIBLE);
 		}else if (num_beidong==1) {
 			listitem.haolan.setVisibility(View.VISIBLE);
 			listitem.cd.setVisibility(View.VISIBLE);
		} else if (num_beidong==2) {
			listitem.haolan.setVisibility(View.INVISIBLE);
			listitem.cd.setVisibility(View.VISIBLE);
		}else if (num_beidong==3) {
			listitem.haolan.setVisibility(View.VISIBLE);
			listitem.cd.setVisibility(View.INVISIBLE);
		}
 		
 		final String jineng_name = list.get(position).getSkillName();
 	
 		listitem.jineng_name.setText(jineng_name);
 		String kuaijiejian=list.get(position).getKuaijiejian();
 		listitem.kuaijiejian.setText(kuaijiejian);
 		String mofa=list.get(position).getMana();
 		listitem.textView1.setText(mofa);
 		String tv_cd=list.get(position).getCooldown();
 		listitem.tv_cd.setText(tv_cd);
 		String text=list.get(position).getSkillText();
 		listitem.jineng_text.setText(text);
 		String xijie=list.get(position).getSkillInfo();
 		listitem.xijie.setText(xijie);
 		String jineng_shanghai=list.get(position).getDamage();
 		listitem.jineng_shanghai.setText(jineng_shanghai);
 		String xiao=list.get(position).getXiao();
 		// A null or empty xiao hides the label and its value with GONE so they take no space; the
 		// else branch is needed because a recycled row may arrive with them hidden.
 		if (TextUtils.isEmpty(xiao)) {
 			listitem.jineng_xian.setVisibility(View.GONE);
 			listitem.jineng_xiao.setVisibility(View.GONE);
		}else{
			listitem.jineng_xian.setVisibility(View.VISIBLE);
			listitem.jineng_xiao.setVisibility(View.VISIBLE);
			listitem.jineng_xiao.setText(xiao);
		}
 		// It is final so the anonymous listener can capture it; the listener is replaced on each
 		// bind, so a recycled row's button plays this row's video.
 		final String path=list.get(position).getVideo();
 		if (TextUtils.isEmpty(path)) {
 			listitem.jineng_play.setVisibility(View.GONE);
		}else{
			listitem.jineng_play.setVisibility(View.VISIBLE);
			listitem.jineng_play.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					// Throws ClassCastException if the adapter was constructed with any other kind
					// of context.
					HeroActivity esActivity= (HeroActivity) context;
					// play directly on wifi, otherwise ask first
					if (SystemInfo.wifiInfo(context)) {
						esActivity.showVideo(path);
					} else {
						esActivity.showDialog(path);
					}
				}
			});
		}
 		return convertView;
 	}


 	/**
 	 * Caches the child views of one row so recycled rows skip the findViewById lookups.
 	 */
 	public final class ListItem {

 		public TextView jineng_name,kuaijiejian,textView1,tv_cd,jineng_text,xijie,jineng_shanghai,jineng_xian,jineng_xiao;

 		public ImageView jineng,haolan,cd;
        public ImageButton jineng_play;
 	}




}
