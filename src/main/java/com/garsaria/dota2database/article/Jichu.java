/*
 * Builds the first overview page. It reads the JichuData that Articlefpa stores under "data" and
 * binds four grids, one for each category list, each through an ArticleGridAdapter. The fragment
 * itself is the click listener for every grid, so cell clicks are handled in the ArticleFragment
 * parent type.
 */
package com.garsaria.dota2database.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.myview.MyGridView;
import com.garsaria.dota2database.test.JichuData;

/* 物品信息总览ViewPager的第一页 */
public class Jichu extends ArticleFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View in = inflater.inflate(R.layout.jichu, container, false);

        MyGridView gv_xiaohao = (MyGridView) in.findViewById(R.id.gv_xiaohao);
        MyGridView gv_shuxing = (MyGridView) in.findViewById(R.id.gv_shuxing);
        MyGridView gv_junbei = (MyGridView) in.findViewById(R.id.gv_junbei);
        MyGridView gv_aoshu = (MyGridView) in.findViewById(R.id.gv_aoshu);

        // Key and type match what Articlefpa stores for position 0.
        JichuData data = (JichuData) getArguments().getSerializable("data");

        gv_xiaohao.setAdapter(new ArticleGridAdapter(getActivity(), data.getXiaohaoDatas()));
        gv_shuxing.setAdapter(new ArticleGridAdapter(getActivity(), data.getShuxingDatas()));
        gv_junbei.setAdapter(new ArticleGridAdapter(getActivity(), data.getJunbeiDatas()));
        gv_aoshu.setAdapter(new ArticleGridAdapter(getActivity(), data.getAoshuDatas()));

        // Passing this compiles only because ArticleFragment is an AdapterView item-click
        // listener.
        gv_xiaohao.setOnItemClickListener(this);
        gv_shuxing.setOnItemClickListener(this);
        gv_junbei.setOnItemClickListener(this);
        gv_aoshu.setOnItemClickListener(this);
        return in;
    }
}
