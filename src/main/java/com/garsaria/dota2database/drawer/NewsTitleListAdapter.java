/*
 * Adapter that shows news title cards in a list and opens NewsActivity for the card that was
 * tapped. Each card stores its news id as its view tag. The touch listener records the touch point
 * on every touch, so the click handler can start a scale-up animation from there. The date text is
 * cut from the news time string and shown red when the item is less than three days old, blue
 * otherwise. addNewData puts fresh items at the top and skips duplicates, while addDataList
 * appends items to the end.
 */
package com.garsaria.dota2database.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.myview.RippleLayout;
import com.garsaria.dota2database.util.StringUtil;
import com.garsaria.dota2database.util.TimeUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NewsTitleListAdapter extends BaseAdapter implements
		View.OnClickListener {

	private LayoutInflater inflater;
	private List<NewsTitle> dataList;
	private Context context;
	int startX, startY;

	public NewsTitleListAdapter(Context context, List<NewsTitle> dataList) {
		super();
		inflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.context = context;
	}

	public void setDataList(List<NewsTitle> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	public int addNewData(List<NewsTitle> dataList) {
		int num = 0;
		// Reverses the caller's list in place; inserting each item at index 0 then keeps the
		// incoming order at the top, so [a,b,c] is inserted as c, b, a and ends up as a, b, c.
		Collections.reverse(dataList);
		for (NewsTitle news : dataList) {
			// Duplicates are judged by the list's contains, which uses NewsTitle equality.
			if (!this.dataList.contains(news)) {
				this.dataList.add(0, news);
				num++;
			}
		}
		notifyDataSetChanged();
		// Returns how many items were actually added once duplicates are skipped.
		return num;
	}

	public void addDataList(List<NewsTitle> dataList) {
		this.dataList.addAll(dataList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item;
		// Views and listeners are set up only on first inflation; a recycled view reuses the
		// holder stored in its tag.
		if (convertView == null) {
			item = new Item();
			convertView = inflater.inflate(R.layout.news_title_card, parent,
					false);
			item.card = (RippleLayout) convertView.findViewById(R.id.news_card);
			item.title = (TextView) convertView.findViewById(R.id.news_title);
			item.hint = (TextView) convertView.findViewById(R.id.news_hint);
			item.tip = (TextView) convertView.findViewById(R.id.news_tip);
			item.leftLine = (TextView) convertView
					.findViewById(R.id.news_left_line);
			item.rightLine = (TextView) convertView
					.findViewById(R.id.news_right_line);
			item.time = (TextView) convertView.findViewById(R.id.news_time);
			item.card.setHover(true);
			item.card.setDefultRadius(50);
			item.card.setRippleColor(context.getResources().getColor(
					R.color.news_color_blue), 0.7f);
			item.card.setOnClickListener(this);
			item.card.setOnTouchListener(touchListener);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}

		NewsTitle data = dataList.get(position);
		// The news id is read back from this tag in onClick to choose the article.
		item.card.setTag(data.getId());
		item.card.setRadius(0);
		item.tip.setText(data.getTip());
		item.leftLine.setBackgroundColor(data.getColor());
		item.rightLine.setBackgroundColor(data.getColor());
		item.title.setText(data.getTitle());
		item.hint.setText(data.getHint());
		// Shows characters 5 to 9 of the time text, so that text must be at least 10 characters
		// long.
		item.time.setText(data.getTime().substring(5, 10));

		// Age is the current time minus the parsed time in milliseconds, compared against three
		// TimeUtil.DAY spans.
		if (new Date().getTime() - StringUtil.getTime(data.getTime()) < TimeUtil.DAY * 3) {
			item.time.setTextColor(context.getResources().getColor(
					R.color.time_red));
		} else {
			item.time.setTextColor(context.getResources().getColor(
					R.color.time_blue));
		}

		return convertView;
	}

	class Item {
		private RippleLayout card;
		private TextView title;
		private TextView tip;
		private TextView hint;
		private TextView leftLine;
		private TextView rightLine;
		private TextView time;
	}

	// 记录触摸位置,作为打开动画的起点
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The coordinates are relative to the touched card, which makeScaleUpAnimation expects
			// as its start point.
			startX = (int) event.getX();
			startY = (int) event.getY();
			// Returning false leaves the event unconsumed, so the click still reaches onClick.
			return false;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_card:
			Integer id = (Integer) v.getTag();
			Intent intent = new Intent(context, NewsActivity.class);
			intent.putExtra(NewsActivity.INTENT_TYPE, id);
			ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
					.makeScaleUpAnimation(v, startX, startY, 0, 0);
			// The cast requires the adapter's context to be an Activity.
			ActivityCompat.startActivity((Activity) context, intent,
					optionsCompat.toBundle());
			break;
		}
	}
}
