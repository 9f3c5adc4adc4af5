/*
 * Shows one item's detail screen. onCreate takes the item name from the "name" extra, initGondlve
 * reads that item's row from the wuping table and fills the header views, and setComposition fills
 * two grids from the hecheng and jingjie tables joined on itemsId, hiding a section that has no
 * rows. Clicking a grid cell opens another ArticlePage for that cell's name. A scroll listener
 * fades the action bar background and, above API level 18, the status-bar filler drawable, which
 * only ifAndroidVersion assigns to textDrawable, so on those versions the listener relies on that
 * method having run first.
 */
package com.garsaria.dota2database.article;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garsaria.dota2database.ParentActionBarActivity;
import com.garsaria.dota2database.R;
import com.garsaria.dota2database.database.DataBase;
import com.garsaria.dota2database.myview.MyGridView;
import com.garsaria.dota2database.system.SystemInfo;
import com.garsaria.dota2database.system.SystemUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/* 打开文章详情 */
public class ArticlePage extends ParentActionBarActivity implements AdapterView.OnItemClickListener {
    /**
     * Section containers that setComposition hides when their query returns no rows.
     */
    private LinearLayout layout_hecheng, layout_jingjie;
    /**
     * Spacer whose height ifAndroidVersion sets: zero in fullscreen, otherwise action bar plus
     * status bar height.
     */
    private TextView gondlve_tianchong;
    /**
     * Mutated drawables whose alpha the scroll listener changes; textDrawable is assigned only in
     * ifAndroidVersion, above API level 18.
     */
    private Drawable textDrawable, actionbarDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuping_activity);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // onItemClick writes the same "name" key, so each grid click reopens this screen for
        // another item.
        String name = bundle.getString("name");
        getSupportActionBar().setTitle(name);

        layout_hecheng = (LinearLayout) findViewById(R.id.layout_hecheng);
        layout_jingjie = (LinearLayout) findViewById(R.id.layout_jingjie);

        // Must come after layout_hecheng and layout_jingjie are assigned, because setComposition
        // may hide them.
        initGondlve(name);

        ArticleScrollView mScrollView = (ArticleScrollView) findViewById(R.id.wuping_sl);
        mScrollView.smoothScrollTo(0, 0);
        gondlve_tianchong = (TextView) findViewById(R.id.gondlve_tianchong);

        mScrollView.setOverScrollInfoEnabled(false);

        // mutate() gives this activity its own drawable state, so the setAlpha calls below do not
        // change other users of the same resource.
        actionbarDrawable = getResources().getDrawable(R.drawable.actionbarcolor).mutate();
        getSupportActionBar().setBackgroundDrawable(actionbarDrawable);

        final int version = SystemInfo.getSystemVersion();

        // 监听scrollView得到当前View的位置从而改变ActionBar的透明度
        ArticleScrollView.OnScrollChangedListener sOnScrollChangedListener = new ArticleScrollView.OnScrollChangedListener() {
            public void onScrollChanged(ScrollView sView, int l, int t, int oldl, int oldt) {
                // 根据当前滑动的Y坐标计算透明度
                int AlphaX = (255 - t);
                // Clamped so the bar never fully vanishes: t = 0 gives 255, t = 100 gives 155, and
                // any t of 230 or more gives 25.
                if (AlphaX < 25) {
                    AlphaX = 25;
                }
                actionbarDrawable.setAlpha(AlphaX);
                // Same version test as in ifAndroidVersion, the only place textDrawable is
                // assigned.
                if (version > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    textDrawable.setAlpha(AlphaX);
                }
            }
        };
        mScrollView.setScrollChanged(sOnScrollChangedListener);
    }

    private void initGondlve(String name) {
        ImageView gondlve_image = (ImageView) findViewById(R.id.gondlve_image);
        TextView gondlve_name = (TextView) findViewById(R.id.gondlve_name);
        TextView gondlve_gold = (TextView) findViewById(R.id.gondlve_gold);
        TextView gondlve_text = (TextView) findViewById(R.id.gondlve_text);
        TextView gondlve_shiyong = (TextView) findViewById(R.id.gondlve_shiyong);
        TextView gondlve_xijie = (TextView) findViewById(R.id.gondlve_xijie);
        TextView gondlve_jiange = (TextView) findViewById(R.id.gondlve_jiange);

        SQLiteDatabase sdb = DataBase.getSQLiteDatabase();
        String sql = "SELECT touxiang, leibie, jiage, shuoming, shiyong, fujia FROM wuping WHERE mingcheng=?";
        Cursor cursor = sdb.rawQuery(sql, new String[] {
            name
        });
        // Uses the first matching row; the columns below are read by their index in the SELECT
        // order.
        cursor.moveToNext();

        // touxiang holds a drawable resource name, which is resolved to its id at runtime;
        // getIdentifier returns 0 for an unknown name.
        int image_int = getResources()
            .getIdentifier(cursor.getString(0), "drawable", "com.garsaria.dota2database");
        gondlve_image.setImageResource(image_int);
        gondlve_name.setText(name);
        // The leibie category picks the name colour through setColor.
        ArticlePage.setColor(cursor.getInt(1), gondlve_name);
        gondlve_gold.setText(cursor.getString(2));
        String textString = cursor.getString(3);
        // A null or empty description hides its view instead of leaving a blank line.
        if (TextUtils.isEmpty(textString)) {
            gondlve_text.setVisibility(View.GONE);
        } else {
            gondlve_text.setText(textString);
        }
        String shiyongString = cursor.getString(4);
        // With no shiyong text, the gondlve_jiange view is hidden as well.
        if (TextUtils.isEmpty(shiyongString)) {
            gondlve_shiyong.setVisibility(View.GONE);
            gondlve_jiange.setVisibility(View.GONE);
        } else {
            gondlve_shiyong.setText(shiyongString);
        }
        gondlve_xijie.setText(cursor.getString(5));
        // Runs before sdb.close() because setComposition queries the same open database.
        setComposition(name, sdb);
        cursor.close();
        sdb.close();
    }

    /**
     * Fills both grids with the same row layout and key-to-view mapping; a null list from
     * setHecheng means no rows and hides that whole section.
     */
    private void setComposition(String name, SQLiteDatabase sdb) {
        MyGridView pager_hecheng = (MyGridView) findViewById(R.id.pager_hecheng);
        MyGridView pager_jingjie = (MyGridView) findViewById(R.id.pager_jingjie);

        // Keys match those that setHecheng puts in each row map; to[i] is the view in gv_peifang
        // that shows from[i].
        String[] from = new String[] {
            "wuping", "name", "gold"
        };
        int[] to = new int[] {
            R.id.peifang_iv, R.id.peifang_tv, R.id.peifang_gold
        };

        String he = "SELECT hecheng.touxiang, hecheng.mingcheng, hecheng.jiage FROM hecheng, wuping WHERE wuping.mingcheng=? AND hecheng.itemsId=wuping.itemsId";
        ArrayList<Map<String, Object>> dataList = setHecheng(he, name, sdb);
        if (dataList != null) {
            SimpleAdapter sa = new SimpleAdapter(this, dataList, R.layout.gv_peifang, from, to);
            pager_hecheng.setAdapter(sa);
        } else {
            layout_hecheng.setVisibility(View.GONE);
        }

        String jing = "SELECT jingjie.touxiang, jingjie.mingcheng, jingjie.jiage FROM jingjie, wuping WHERE wuping.mingcheng=? AND jingjie.itemsId=wuping.itemsId";
        dataList = setHecheng(jing, name, sdb);
        if (dataList != null) {
            SimpleAdapter sa = new SimpleAdapter(this, dataList, R.layout.gv_peifang, from, to);
            pager_jingjie.setAdapter(sa);
        } else {
            layout_jingjie.setVisibility(View.GONE);
        }

        pager_hecheng.setOnItemClickListener(this);
        pager_jingjie.setOnItemClickListener(this);
    }

    /**
     * Runs sql with name as its only parameter and turns each row into a map of drawable id, name
     * and price, so two matching rows give a list of two maps. It returns null rather than an
     * empty list when nothing matches, and the callers test for null to hide the section.
     */
    public ArrayList<Map<String, Object>> setHecheng(String sql, String name, SQLiteDatabase sdb) {
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Cursor cursor = sdb.rawQuery(sql, new String[] {
            name
        });
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                Map<String, Object> map = new HashMap<String, Object>();

                map.put("wuping", getResources()
                    .getIdentifier(cursor.getString(0), "drawable", "com.garsaria.dota2database"));
                map.put("name", cursor.getString(1));
                map.put("gold", cursor.getString(2));
                list.add(map);
            }
            cursor.close();// 关闭符合条件的结果
            return list;
        } else {
            cursor.close();
            return null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because setHecheng builds HashMap rows and SimpleAdapter hands back those
        // same row maps.
        final HashMap<String, Object> item =
            (HashMap<String, Object>) parent.getItemAtPosition(position);
        String name = (String) (item.get("name"));
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        Intent intent = new Intent(this, ArticlePage.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Maps a category number to the name colour: 0, 5 and 6 give #0033FF, 4 gives #008000, 7 and 8
     * give #800080, 9 gives #ffc000, and 1 to 3 or any other value give black. For example,
     * category 7 gives #800080.
     */
    public static void setColor(int color, TextView gondlve_name) {
        switch (color) {
            case 0:
                gondlve_name.setTextColor(Color.parseColor("#0033FF"));
                break;
            case 1:
            case 2:
            case 3:
                gondlve_name.setTextColor(Color.parseColor("#000000"));
                break;
            case 4:
                gondlve_name.setTextColor(Color.parseColor("#008000"));
                break;
            case 5:
            case 6:
                gondlve_name.setTextColor(Color.parseColor("#0033FF"));
                break;
            case 7:
            case 8:
                gondlve_name.setTextColor(Color.parseColor("#800080"));
                break;
            case 9:
                gondlve_name.setTextColor(Color.parseColor("#ffc000"));
                break;
            default:
                gondlve_name.setTextColor(Color.parseColor("#000000"));
                break;
        }
    }

    /**
     * 4.4及以上版本的状态栏显示及ActionBar透明度问题
     */
    @Override
    @SuppressLint("NewApi")
    public void ifAndroidVersion() {
        // The body runs only from API level 19 upward, the same test the scroll listener uses.
        int version = SystemInfo.getSystemVersion();
        if (version > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            SharedPreferences preferences =
                getSharedPreferences("AppBrightness", MODE_PRIVATE);
            // quanpin in the AppBrightness preferences selects fullscreen; a missing key counts as
            // false.
            boolean Fullscreen = preferences.getBoolean("quanpin", false);

            ActionBar actionBar = getSupportActionBar();
            View view = getWindow().getDecorView();
            // 得到整个activity界面的布局
            ViewGroup vGroup = (ViewGroup) view.findViewById(android.R.id.content);
            LinearLayout.LayoutParams params;
            if (Fullscreen) {
                actionBar.hide();
                SystemUI.hideSystemUI(view);
                // text is a view inherited from the parent activity. In fullscreen it is detached
                // and the spacer shrinks to zero size.
                vGroup.removeView(text);
                params = new LinearLayout.LayoutParams(0, 0);
            } else {
                // 如果没有状态栏填充区域的话，显式出与status大小相同的区域，添加前先remove防止重复添加
                if (view.getWindowSystemUiVisibility() == 5888) {
                    actionBar.show();
                    SystemUI.showSystemUI(view);
                    // The spacer height equals action bar plus status bar height, so the content
                    // starts below both.
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        SystemUI.getActionBarHeight(this) + SystemUI.getStatusBarHeight(this));
                    vGroup.addView(text);
                } else {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        SystemUI.getActionBarHeight(this) + SystemUI.getStatusBarHeight(this));
                    vGroup.removeView(text);
                    vGroup.addView(text);
                }
            }
            gondlve_tianchong.setLayoutParams(params);

            // 得到通过XML定义的Drawable对象
            textDrawable = getResources().getDrawable(R.drawable.aa).mutate();
            // 为状态栏填充区域设置背景
            text.setBackgroundDrawable(textDrawable);
        }
    }
}
