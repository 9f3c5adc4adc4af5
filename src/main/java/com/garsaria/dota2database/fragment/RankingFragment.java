/*
 * Displays one ranking: a header showing the title passed under TITLE_KEY, followed by rows of
 * RankingBean entries passed under DATA_KEY. Each row shows a rank badge cropped from a drawable,
 * the hero name, a statistic text and a hero image loaded asynchronously through ImageDownload.
 * Tapping a row derives a hero id from the image URL, looks up the full name in the local
 * herosbean table, and opens HeroActivity with both values.
 */
package com.garsaria.dota2database.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.allhero.hero.HeroActivity;
import com.garsaria.dota2database.database.DataBase;
import com.garsaria.dota2database.other.RankingBean;
import com.garsaria.dota2database.util.BitmapUtil;
import com.garsaria.dota2database.util.ImageDownload;

import java.util.ArrayList;

/**
 * 类型排名Fragment
 */

public class RankingFragment extends Fragment {
    public static final String TITLE_KEY = "title";            //排名标题
    public static final String DATA_KEY = "data";            //排名数据

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Because a header is added, the list wraps the adapter. Position 0 is the header and
            // yields null, and data rows map to dataBean index position - 1.
            RankingBean bean = (RankingBean) parent.getItemAtPosition(position);
            // 列表头部没有数据
            if (bean == null) {
                return;
            }
            String imageURL = bean.getImage();
            // The hero id is the text between the last "/" and "_hphover", so
            // ".../axe_hphover.png" gives "axe". The URL must contain "_hphover" after its last
            // slash, or substring throws.
            int firstIndex = imageURL.lastIndexOf("/");
            int lastIndex = imageURL.indexOf("_hphover");
            String heroId = imageURL.substring(firstIndex + 1, lastIndex);
            // Maps the id wraith_king to skeleton_king so the database lookup uses the latter id.
            if (heroId.equals("wraith_king"))
                heroId = "skeleton_king";
            String heroName = getHeroName(heroId);
            // When no table row matches, the tap does nothing and shows no message.
            if (heroName != null) {
                Intent intent = new Intent(getActivity(), HeroActivity.class);
                Bundle bundle = new Bundle();
                // HeroActivity receives the full name under "heroname" and the hero id under
                // "name".
                bundle.putString("heroname", heroName);
                bundle.putString("name", heroId);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Both arguments must be supplied by whoever creates the fragment. A missing bundle throws
        // here, and a missing list makes getCount throw.
        ArrayList<RankingBean> list = bundle.getParcelableArrayList(DATA_KEY);
        String dataTitle = bundle.getString(TITLE_KEY);

        View layout = inflater.inflate(R.layout.fragment_ranking, container, false);
        ListView ranking = (ListView) layout.findViewById(R.id.ranking_list);
        //设置主列表头部
        ranking.addHeaderView(initHeader(dataTitle));
        ranking.setAdapter(new RankingAdapter(getActivity(), ranking, list));
        ranking.setOnItemClickListener(itemListener);
        return layout;
    }

    /**
     * 初始化列表头部
     *
     * @param dataTitle data标题数据
     * @return 头部view
     */
    private View initHeader(String dataTitle) {
        // Inflated with no parent, so the root's layout parameters from XML are not applied.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.heroranking_title, null);
        TextView tv = (TextView) headerView.findViewById(R.id.title_data);
        tv.setText(dataTitle);
        return headerView;
    }

    /**
     * 通过数据库获取英雄name
     *
     * @param name 名字id
     * @return 英雄name
     */
    private String getHeroName(String name) {
        // Runs the query on the UI thread for each tap and uses only the first matching row. It
        // returns null when there is no match, and closes both the cursor and the database handle
        // before returning.
        SQLiteDatabase dataBase = DataBase.getSQLiteDatabase();
        String sql = "SELECT quanming FROM herosbean WHERE heroId=?";
        Cursor c = dataBase.rawQuery(sql, new String[]{name});
        String heroName = null;
        if (c.moveToNext()) {
            heroName = c.getString(0);
        }
        c.close();
        dataBase.close();
        return heroName;
    }


    class RankingAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<RankingBean> dataBean;

        private ImageDownload mImageDownload;
        private ListView listView;    // 需要用于加载后，更新图片可视区域

        public RankingAdapter(Context context, ListView listView, ArrayList<RankingBean> dataBean) {
            this.context = context;
            this.listView = listView;
            this.dataBean = dataBean;
            mImageDownload = new ImageDownload(context);
        }

        @Override
        public int getCount() {
            return dataBean.size();
        }

        @Override
        public Object getItem(int position) {
            return dataBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemList item = null;
            // Holder pattern: a new row inflates once and caches its child views in the tag; a
            // recycled row reuses them.
            if (convertView == null) {
                item = new ItemList();
                convertView = LayoutInflater.from(context).inflate(R.layout.heroranking_layout, parent, false);
                item.number = (ImageView) convertView.findViewById(R.id.ranking_number);
                item.image = (ImageView) convertView.findViewById(R.id.ranking_hero_image);
                item.name = (TextView) convertView.findViewById(R.id.ranking_hero_name);
                item.data = (TextView) convertView.findViewById(R.id.ranking_data);
                convertView.setTag(item);
            } else {
                item = (ItemList) convertView.getTag();
            }

            RankingBean bean = dataBean.get(position);
            // Rank badge is cut from R.drawable.no using this bean's rank number and the total
            // number of entries.
            Bitmap bitmap = BitmapUtil.BitmapCrop(R.drawable.no, bean.getNumber(), dataBean.size());
            item.number.setImageBitmap(bitmap);
            item.name.setText(bean.getHeroName());
            item.data.setText(bean.getData());
            // Tagging the image view with its URL lets the loader callback find the right row
            // through findViewWithTag. A recycled row is retagged with its new URL, so a late
            // bitmap for the old URL no longer finds that row.
            item.image.setTag(bean.getImage());

            ImageDownload.ImageLoader imageLoader = new ImageDownload.ImageLoader() {
                @Override
                public void onImage(String url, Bitmap bitmap) {
                    ImageView imageViews = (ImageView) listView.findViewWithTag(url);
                    if (imageViews != null) {
                        imageViews.setImageBitmap(bitmap);
                    }
                }
            };
            // Whatever loadBitmap returns is shown at once, and imageLoader handles a bitmap
            // delivered later for the same URL.
            Bitmap image = mImageDownload.loadBitmap(bean.getImage(), imageLoader);
            item.image.setImageBitmap(image);

            return convertView;
        }

        /**
         * Holds one row's child views so getView skips repeated findViewById calls on recycled
         * rows.
         */
        final class ItemList {
            public ImageView number;
            public ImageView image;
            public TextView name;
            public TextView data;
        }
    }
}
