/*
 * Renders each ImageState as a padded ImageView made in code, reusing recycled views. Each getView
 * call resets the picture, the selected state and the alpha, so a recycled cell never carries the
 * previous scene's highlight. Which scene counts as chosen is read only from each state's check
 * flag.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evmero.hband.modle.ImageState;

import java.util.List;

/**
 * The alarm scene grid: one picture per scene. The chosen scene is shown selected and at full
 * strength, the others faded.
 */
public class MultiAlarmGridAdatper extends BaseAdapter {
    private final Context mContext;
    private final List<ImageState> mData;

    public MultiAlarmGridAdatper(Context context, List<ImageState> data) {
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
            imageView.setPadding(8, 8, 8, 8);
        }
        ImageState state = mData.get(position);
        imageView.setImageResource(state.getDrawableID());
        imageView.setSelected(state.isCheck());
        // Unchecked scenes are drawn at 40% opacity; both branches must set alpha, since a reused
        // view would otherwise keep the last value.
        imageView.setAlpha(state.isCheck() ? 1f : 0.4f);
        return imageView;
    }
}
