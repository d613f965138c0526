/*
 * Builds each row as a padded, vertically centered TextView in code and reuses the recycled view
 * when one is given. Every call rewrites both the name and the right-side mark, so a reused row
 * never keeps another language's check state. Which entry is checked comes only from the data
 * list.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.modle.LanguageForAdapter;

import java.util.List;

/**
 * The language list: each language's name, with a check mark on the chosen one.
 */
public class LanguageAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<LanguageForAdapter> mData;

    public LanguageAdapter(Context context, List<LanguageForAdapter> data) {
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
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            // Padding is given in pixels, not dp.
            textView.setPadding(24, 24, 24, 24);
            textView.setGravity(Gravity.CENTER_VERTICAL);
        }
        LanguageForAdapter language = mData.get(position);
        textView.setText(language.getName());
        // The mark takes the right slot; the 0 in the other three slots leaves them without a
        // drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                language.isCheck() ? R.drawable.screen_style_check : R.drawable.screen_style_uncheck, 0);
        return textView;
    }
}
