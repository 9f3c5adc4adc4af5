/*
 * Builds one hero page from a GonglveList parcel passed in the fragment arguments under "gonglve":
 * a list of HoverBean entries on top and four grids of ArticleData below. Each list is bound by
 * one of the two inner BaseAdapters, which reuse inflated rows through a holder stored as the view
 * tag. Tapping a list row opens HoverActivity with that entry's title, and tapping a grid cell
 * opens ArticlePage with the article's name. The listeners read the tapped item back through the
 * adapter, so each listener depends on which adapter type its view holds.
 */
package com.garsaria.dota2database.allhero.hero;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.article.ArticlePage;
import com.garsaria.dota2database.myview.MyGridView;
import com.garsaria.dota2database.myview.MyListView;
import com.garsaria.dota2database.other.HoverBean;
import com.garsaria.dota2database.test.ArticleData;
import com.garsaria.dota2database.test.GonglveList;
import com.garsaria.dota2database.test.HoverActivity;

import java.util.ArrayList;

public class Gonglve extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View in = inflater.inflate(R.layout.gonglve, container, false);
		
		Bundle bundle = this.getArguments();
		// Herofpa puts this parcel in the arguments at page 3, so the key here must match the one
		// used there.
		GonglveList data = bundle.getParcelable("gonglve");
		
		MyListView heroHover = (MyListView) in.findViewById(R.id.layout_hover);
		// An empty list is only hidden; the adapter is still attached below, so the view simply
		// has no rows.
		if(data.getHover().isEmpty()){
			heroHover.setVisibility(View.GONE);
		}
		heroHover.setAdapter(new HoverAdapter(getActivity(), data.getHover()));
		heroHover.setOnItemClickListener(hoverItemListener);
		
		// Each grid gets its own adapter over its own list, but all four share one listener, which
		// reads the item from whichever grid was tapped.
		MyGridView pagerChumen = (MyGridView) in.findViewById(R.id.pager_chumen);
		MyGridView pagerQianqi = (MyGridView) in.findViewById(R.id.pager_qianqi);
		MyGridView pagerZhongqi = (MyGridView) in.findViewById(R.id.pager_zhongqi);
		MyGridView pagerHouqi = (MyGridView) in.findViewById(R.id.pager_houqi);
		
		pagerChumen.setAdapter(new GonglveAdapter(getActivity(), data.getChumen()));
		pagerQianqi.setAdapter(new GonglveAdapter(getActivity(), data.getQianqi()));
		pagerZhongqi.setAdapter(new GonglveAdapter(getActivity(), data.getZhongqi()));
		pagerHouqi.setAdapter(new GonglveAdapter(getActivity(), data.getHouqi()));
		
		pagerChumen.setOnItemClickListener(gonglveItemlistener);
		pagerQianqi.setOnItemClickListener(gonglveItemlistener);
		pagerZhongqi.setOnItemClickListener(gonglveItemlistener);
		pagerHouqi.setOnItemClickListener(gonglveItemlistener);
		return in;
	}
	/**
	 * The field is created with the fragment object, before onCreateView, but getActivity is only
	 * called at click time, when the fragment is attached.
	 */
	private AdapterView.OnItemClickListener hoverItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The cast holds because this listener is set only on the view backed by HoverAdapter,
			// whose getItem returns a HoverBean.
			HoverBean hover = (HoverBean) parent.getItemAtPosition(position);
			Bundle bundle = new Bundle();
			Intent intent = new Intent(getActivity(), HoverActivity.class);
			// Only the title is passed on, under the key "title".
			bundle.putString("title", hover.getTitle());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
	
	
	
	
	// 点击事件
	private AdapterView.OnItemClickListener gonglveItemlistener = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent, View view, int position, long id ){
			// Every grid uses GonglveAdapter, whose items are ArticleData, so this cast matches
			// all four grids.
			ArticleData data = (ArticleData) parent.getItemAtPosition(position);
			String name = data.getName();
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			Intent intent = new Intent(getActivity(), ArticlePage.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
	/**
	 * Binds a list of ArticleData to grid cells, each showing an image, a name and a gold value.
	 */
	class GonglveAdapter extends BaseAdapter{
		private LayoutInflater lInflater;
		private ArrayList<ArticleData> gonglveDatas;
		
		public GonglveAdapter(Context context, ArrayList<ArticleData> gonglveDatas){
			lInflater = LayoutInflater.from(context);
			this.gonglveDatas = gonglveDatas;
		}

		@Override
		public int getCount() {
			return gonglveDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return gonglveDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are just positions, so they change if the list order changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemList itemList;
			// A recycled view already carries its holder in the tag, so the findViewById lookups
			// run only once per inflated cell.
			if(convertView == null){
				itemList = new ItemList();
				convertView = lInflater.inflate(R.layout.gv_peifang, parent, false);
				itemList.gonglveImage = (ImageView) convertView.findViewById(R.id.peifang_iv);
				itemList.gonglveName = (TextView) convertView.findViewById(R.id.peifang_tv);
				itemList.gonglveGold = (TextView) convertView.findViewById(R.id.peifang_gold);
				convertView.setTag(itemList);
			}else{
				itemList = (ItemList) convertView.getTag();
			}
			// getImage must return a drawable resource id, because it is passed straight to
			// setImageResource.
			itemList.gonglveImage.setImageResource(gonglveDatas.get(position).getImage());
			itemList.gonglveName.setText(gonglveDatas.get(position).getName());
			itemList.gonglveGold.setText(gonglveDatas.get(position).getGold());
			return convertView;
		}
		
		class ItemList {
		    public ImageView gonglveImage;     //图片
		    public TextView gonglveName;     //标题 
		    public TextView gonglveGold;
		} 
		
	}
	/**
	 * Binds the HoverBean list to rows that show only the title.
	 */
	class HoverAdapter extends BaseAdapter{
		private LayoutInflater lInflater;
		private ArrayList<HoverBean> hovers;
		
		public HoverAdapter(Context context, ArrayList<HoverBean> hovers){
			lInflater = LayoutInflater.from(context);
			this.hovers = hovers;
		}

		@Override
		public int getCount() {
			return hovers.size();
		}

		@Override
		public Object getItem(int position) {
			return hovers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemList itemList;
			if(convertView == null){
				itemList = new ItemList();
				convertView = lInflater.inflate(R.layout.list_fragment_hover, parent, false);
				itemList.title = (TextView) convertView.findViewById(R.id.hover_title);
				convertView.setTag(itemList);
			}else{
				itemList = (ItemList) convertView.getTag();
			}
			itemList.title.setText(hovers.get(position).getTitle());
			return convertView;
		}
		
		class ItemList {
			public TextView title;
		}  
	}
	
	
}
