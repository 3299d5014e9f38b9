/*
 * Hands a caller-supplied list of fragments to a ViewPager in list order, and labels each tab from
 * a fixed array of five titles using the same position.
 */
package com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MeanPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    /**
     * Indexed by page position, so getPageTitle only works for positions 0 to 4; a longer fragment
     * list would need more titles here.
     */
    private String titles[] = new String[]{"Anh-Việt", "Anh-Anh", "Lingea", "Oxford", "Ảnh"};

    public MeanPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
