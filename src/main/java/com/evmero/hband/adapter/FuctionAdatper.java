/*
 * Serves a grid of plain ImageViews built in code, one per map in the list, with no layout
 * inflation. The list is held by reference, so its size and entries are read fresh on each
 * getCount and getView call.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

/**
 * The home popup's function grid: one picture per entry, taken from its "imageid".
 */
public class FuctionAdatper extends BaseAdapter {
    private final Context mContext;
    private final List<Map<String, Integer>> mData;

    public FuctionAdatper(Context context, List<Map<String, Integer>> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setAdjustViewBounds(true);
            imageView.setPadding(16, 16, 16, 16);
        }
        // Each map must hold an "imageid" key; its Integer is unboxed here, so a missing key
        // throws a NullPointerException.
        imageView.setImageResource(mData.get(position).get("imageid"));
        return imageView;
    }
}
