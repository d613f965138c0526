/*
 * Adapts a list of NotifyBean items to a grid. getView builds one vertical cell per item, an image
 * above a label, and fills it from the bean at that position, picking the checked or the plain
 * drawable by isCheck. The list is kept as given, not copied, so a changed check flag shows only
 * once cells are redrawn.
 */
package com.evmero.hband.activity.desingguide;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The notification grid: each app's picture over its name, the checked picture when the app is
 * checked.
 */
public class NotifyGridAdatper extends BaseAdapter {
    private final Context mContext;
    private final List<NotifyBean> mData;

    public NotifyGridAdatper(Context context, List<NotifyBean> data) {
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
        // A recycled cell is assumed to be one built below, with the image at child 0 and the text
        // at child 1.
        LinearLayout item = (LinearLayout) convertView;
        if (item == null) {
            item = new LinearLayout(mContext);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            // Padding is given in pixels, not dp, so the gap looks smaller on dense screens.
            item.setPadding(8, 8, 8, 8);
            ImageView imageView = new ImageView(mContext);
            imageView.setAdjustViewBounds(true);
            item.addView(imageView);
            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            item.addView(textView);
        }
        NotifyBean bean = mData.get(position);
        ImageView imageView = (ImageView) item.getChildAt(0);
        imageView.setImageResource(bean.isCheck() ? bean.getDrawableSelectId() : bean.getDrawableId());
        ((TextView) item.getChildAt(1)).setText(bean.getName());
        return item;
    }
}
