/*
 * Base for the item-list pages: a tapped grid cell yields an ArticleData whose name goes into a
 * bundle. That bundle either opens ArticlePage or, in calculator mode, is wrapped in an intent for
 * CalculatorActivity and handed to the host through CalculatorListener. The mode is read once in
 * onAttach from the host's intent extras, so onAttach must run before any click.
 */
package com.garsaria.dota2database.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.garsaria.dota2database.test.ArticleData;
import com.garsaria.dota2database.test.CalculatorActivity;
import com.garsaria.dota2database.test.CalculatorListener;

/* 物品页面的父类：点击物品打开详情，计算器模式下把所选物品交回 */
public class ArticleFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * True only when the host's intent carried "calculator" set to true; it stays false when there
     * are no extras.
     */
    private boolean calculator;
    private CalculatorListener calculatorListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 与 Strength 相同：intent 带 "calculator" 时为计算器模式，activity 须实现 CalculatorListener
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            calculator = bundle.getBoolean("calculator", false);
            // This cast runs whenever the intent has any extras, so such a host must implement
            // CalculatorListener.
            calculatorListener = (CalculatorListener) activity;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleData data = (ArticleData) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("name", data.getName());
        if (calculator) {
            Intent intent = new Intent(getActivity(), CalculatorActivity.class);
            intent.putExtras(bundle);
            // The host decides what to do with the intent; in this mode the fragment starts
            // nothing itself.
            calculatorListener.calculatorOnClick(intent);
        } else {
            Intent intent = new Intent(getActivity(), ArticlePage.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
