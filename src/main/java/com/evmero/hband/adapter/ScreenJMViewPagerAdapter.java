/*
 * Pages a fixed list of prebuilt views. Each view is added to the pager when the pager asks for it
 * and removed when the pager lets it go, so the view itself is the page's key. One constructor
 * supplies titles for a tab indicator, the other supplies icons. Whichever array was not given
 * makes its getter return null or 0.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import java.util.List;

/**
 * Pages of the screen-style picker: the given views, titled for the tab indicator or with an
 * icon each for the icon indicator.
 */
public class ScreenJMViewPagerAdapter extends PagerAdapter implements IconPagerAdapter {
    private final List<View> mViews;
    private String[] mTitles;
    private int[] mIcons;

    public ScreenJMViewPagerAdapter(List<View> views, Context context, String[] titles) {
        mViews = views;
        mTitles = titles;
    }

    public ScreenJMViewPagerAdapter(List<View> views, Context context, int[] icons) {
        mViews = views;
        mIcons = icons;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must be at least as long as the view list, or a later page index throws
        // here.
        return mTitles == null ? null : mTitles[position];
    }

    @Override
    public int getIconResId(int index) {
        // Returns 0 when this adapter was built with titles instead of icons.
        return mIcons == null ? 0 : mIcons[index];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough because instantiateItem hands back the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can be added only while it has no parent, so each listed view can be shown in one
        // container at a time.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in mViews and is added again the next time its page
        // comes back.
        container.removeView((View) object);
    }
}
