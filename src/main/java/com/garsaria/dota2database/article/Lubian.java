/*
 * Builds the fourth overview page from the LuBianData that Articlefpa stores under "data". It has
 * a single grid, bound through ArticleGridAdapter, whose clicks go to the inherited
 * ArticleFragment handler.
 */
package com.garsaria.dota2database.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsaria.dota2database.R;
import com.garsaria.dota2database.myview.MyGridView;
import com.garsaria.dota2database.test.LuBianData;

/* 物品信息总览ViewPager的第四页 */
public class Lubian extends ArticleFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View in = inflater.inflate(R.layout.lubian, container, false);

        LuBianData data = (LuBianData) getArguments().getSerializable("data");

        // Shengmi's page uses the same id, but each page finds it in its own inflated layout.
        MyGridView gv_shenmi = (MyGridView) in.findViewById(R.id.gv_shenmi);
        gv_shenmi.setAdapter(new ArticleGridAdapter(getActivity(), data.getLubianDatas()));
        gv_shenmi.setOnItemClickListener(this);
        return in;
    }
}
