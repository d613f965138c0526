package com.evmero.hband.adapter;

import android.content.Context;

/**
 * A vertical LinearLayoutManager whose scrolling can be switched off, so a list inside a scroll
 * view leaves the scrolling to it.
 */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    private boolean isCanScroolList = true;

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public void setCanScroolList(boolean canScroolList) {
        isCanScroolList = canScroolList;
    }

    @Override
    public boolean canScrollVertically() {
        return isCanScroolList && super.canScrollVertically();
    }
}
