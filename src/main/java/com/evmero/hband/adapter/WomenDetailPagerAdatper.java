/*
 * Pages a fixed list of prebuilt views in list order. Each view is attached when the pager asks
 * for its page and detached when the pager lets it go. The view is its own page key.
 */
package com.evmero.hband.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the women-detail screen: the given views, in order.
 */
public class WomenDetailPagerAdatper extends PagerAdapter {
    private final List<View> mViews;

    public WomenDetailPagerAdatper(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in mViews and is added again when its page returns.
        container.removeView((View) object);
    }
}
