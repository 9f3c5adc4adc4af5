/*
 * Supplies the four pages of the item-overview ViewPager. For each position it builds a new
 * fragment and hands it one slice of the shared ArticleList as a Serializable under the "data"
 * key, which that fragment reads back in onCreateView. Position 0 gives Jichu, 1 Shengji, 2
 * Shengmi and 3 Lubian.
 */
package com.garsaria.dota2database.article;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garsaria.dota2database.test.ArticleList;

/* 设置ViewPager切换fragment */
public class Articlefpa extends FragmentPagerAdapter {
    /**
     * Kept for the adapter's lifetime and read only when a page is built.
     */
    private ArticleList data;

    public Articlefpa(FragmentManager fm, ArticleList data) {
        super(fm);
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();

        // Any position outside 0 to 3 returns null; getCount keeps the pager inside that range.
        switch (position) {
            case 0:
                fragment = new Jichu();
                bundle.putSerializable("data", data.getJichuData());
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = new Shengji();
                bundle.putSerializable("data", data.getShengJiData());
                fragment.setArguments(bundle);
                break;
            case 2:
                fragment = new Shengmi();
                bundle.putSerializable("data", data.getShengMiData());
                fragment.setArguments(bundle);
                break;
            case 3:
                fragment = new Lubian();
                bundle.putSerializable("data", data.getLuBianData());
                fragment.setArguments(bundle);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem.
        return 4;
    }
}
