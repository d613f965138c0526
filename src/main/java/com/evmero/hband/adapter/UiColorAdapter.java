/*
 * Binds a list of AppWatchColor entries to round swatch views. Each swatch is tinted with its
 * entry's color, and a ring is shown behind the selected entry. Rows are recycled through a
 * HolderImage kept in the view tag.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.modle.AppWatchColor;

import java.util.List;

public class UiColorAdapter extends BaseAdapter {
    private final String TAG = UiColorAdapter.class.getSimpleName();
    Context mContext;
    List<AppWatchColor> appWatchColorList;

    public UiColorAdapter(Context mContext, List<AppWatchColor> appWatchColorList) {
        this.mContext = mContext;
        this.appWatchColorList = appWatchColorList;
    }

    @Override
    public int getCount() {
        return appWatchColorList.size();
    }

    @Override
    public Object getItem(int position) {
        return appWatchColorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderImage holderImage = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_color_ui, null);
            holderImage = new HolderImage();
            holderImage.roundView = convertView.findViewById(R.id.color_item);
            holderImage.roundViewSelect = convertView.findViewById(R.id.color_item_bg);
            convertView.setTag(holderImage);
        } else {
            holderImage = (HolderImage) convertView.getTag();
        }

        AppWatchColor appWatchColor = appWatchColorList.get(position);
        // getAppColor returns an Integer that is unboxed for setTint, so a null color would throw
        // a NullPointerException.
        Integer appColor = appWatchColor.getAppColor();

        Logger.t(TAG).i("color:" + appColor);
        // The tint is applied on every bind, so a recycled row takes the color of its new position
        // rather than keeping the old one.
        DrawableCompat.setTint(DrawableCompat.wrap(holderImage.roundView.getDrawable()), appColor);
        if (appWatchColor.isSelect()) {
            holderImage.roundViewSelect.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the ring's space in the layout, so a row does not
            // shift when its selection changes.
            holderImage.roundViewSelect.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class HolderImage {
        ImageView roundView;
        ImageView roundViewSelect;
    }
}
