/*
 * Builds the second overview page. It reads the ShengJiData that Articlefpa stores under "data"
 * and binds six grids, one for each category list, each through its own ArticleGridAdapter. Every
 * grid reports clicks to this fragment, whose handling comes from ArticleFragment.
 */
package com.garsaria.dota2database.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.myview.MyGridView;
import com.garsaria.dota2database.test.ShengJiData;

/* 物品信息总览ViewPager的第二页 */
public class Shengji extends ArticleFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View in = inflater.inflate(R.layout.shengji, container, false);

        MyGridView gv_putong = (MyGridView) in.findViewById(R.id.gv_putong);
        MyGridView gv_fuzhu = (MyGridView) in.findViewById(R.id.gv_fuzhu);
        MyGridView gv_faqi = (MyGridView) in.findViewById(R.id.gv_faqi);
        MyGridView gv_wuqi = (MyGridView) in.findViewById(R.id.gv_wuqi);
        MyGridView gv_fangju = (MyGridView) in.findViewById(R.id.gv_fangju);
        MyGridView gv_shengwu = (MyGridView) in.findViewById(R.id.gv_shengwu);

        // Key and type match what Articlefpa stores for position 1; a grid whose view is missing
        // from R.layout.shengji would make the matching setAdapter call fail.
        ShengJiData data = (ShengJiData) getArguments().getSerializable("data");

        gv_putong.setAdapter(new ArticleGridAdapter(getActivity(), data.getPutongDatas()));
        gv_fuzhu.setAdapter(new ArticleGridAdapter(getActivity(), data.getFuzhuDatas()));
        gv_faqi.setAdapter(new ArticleGridAdapter(getActivity(), data.getFaqiDatas()));
        gv_wuqi.setAdapter(new ArticleGridAdapter(getActivity(), data.getWuqiDatas()));
        gv_fangju.setAdapter(new ArticleGridAdapter(getActivity(), data.getFangjuDatas()));
        gv_shengwu.setAdapter(new ArticleGridAdapter(getActivity(), data.getShengwuDatas()));

        // All six grids share one listener; the clicked grid is the parent passed to the inherited
        // handler.
        gv_putong.setOnItemClickListener(this);
        gv_fuzhu.setOnItemClickListener(this);
        gv_faqi.setOnItemClickListener(this);
        gv_wuqi.setOnItemClickListener(this);
        gv_fangju.setOnItemClickListener(this);
        gv_shengwu.setOnItemClickListener(this);
        return in;
    }
}
