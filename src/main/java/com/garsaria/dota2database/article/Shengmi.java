/*
 * Builds the third overview page from the ShengMiData that Articlefpa stores under "data". It has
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
import com.garsaria.dota2database.test.ShengMiData;

/* 物品信息总览ViewPager的第三页 */
public class Shengmi extends ArticleFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View in = inflater.inflate(R.layout.shengmi, container, false);

        // Key and type match what Articlefpa stores for position 2.
        ShengMiData data = (ShengMiData) getArguments().getSerializable("data");

        MyGridView gv_shenmi = (MyGridView) in.findViewById(R.id.gv_shenmi);
        gv_shenmi.setAdapter(new ArticleGridAdapter(getActivity(), data.getShenmiDatas()));
        gv_shenmi.setOnItemClickListener(this);
        return in;
    }
}
