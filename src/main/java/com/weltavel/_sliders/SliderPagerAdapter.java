package com.weltavel._sliders;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless slider that wraps a fixed list of FragmentSlider pages.
 */
public class SliderPagerAdapter extends FragmentStatePagerAdapter {

    List<Fragment> mFrags = new ArrayList<>();
    private static final String TAG = "SliderPagerAdapter";

    // buat konstruktor dan daftar args
    public SliderPagerAdapter(FragmentManager fm, List<Fragment> frags) {
        super(fm);
        this.mFrags = frags;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built from the URL in the source list's arguments. Position 7 with 3
        // frags uses index 1. An empty list has no pages, so this is never asked.
        return FragmentSlider.newInstance(mFrags.get(position % mFrags.size()).getArguments().getString("params"));
    }

    @Override
    public int getCount() {
    // konstanta besar ini memungkinkan layanan pengguliran terus menerus
    // untuk mendapatkan efek ini, getItem menggunakan modulus
        return mFrags.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
