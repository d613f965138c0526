/*
 * Supplies a list of UI style entries, each showing a name and a checked or unchecked marker.
 * getView picks one of two layouts from the entry's layout type, stores the two child views in a
 * StyleHolder kept as the view's tag, and rebinds them whenever a view is reused. Tapping the
 * marker reports the row position to the callback passed to the constructor.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;
import com.evmero.hband.modle.UiStyleForAdapter;

import java.util.List;

public class ScreenStyleAdapter extends BaseAdapter {
    String TAG = ScreenStyleAdapter.class.getSimpleName();
    final int type_one = 1;
    final int type_two = 2;
    LayoutInflater mLayoutInflater;
    OnRecycleViewClickCallback mOnRecycleViewClickCallback;
    private List<UiStyleForAdapter> mUiStyleForAdapterList;

    public ScreenStyleAdapter(Context context,
                              List<UiStyleForAdapter> mUiStyleForAdapterList,
                              OnRecycleViewClickCallback mOnRecycleViewClickCallback) {
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mUiStyleForAdapterList = mUiStyleForAdapterList;
        this.mOnRecycleViewClickCallback = mOnRecycleViewClickCallback;
    }

    @Override
    public int getCount() {
        return mUiStyleForAdapterList == null ? 0 : mUiStyleForAdapterList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Passed straight to the framework, which needs values from 0 to getViewTypeCount() - 1,
        // so getLayoutType must stay within 0..2.
        return mUiStyleForAdapterList.get(position).getLayoutType();
    }

    @Override
    public int getViewTypeCount() {
        // type_two + 1 gives 3 view types, so layout types 0, 1 and 2 are all in range.
        return type_two + 1;
    }

    @Override
    public Object getItem(int i) {
        return mUiStyleForAdapterList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        int type = getItemViewType(position);
        final StyleHolder mStyleHolder;
        if (view == null) {
            // Only types 1 and 2 have a layout here, and the holder setup below needs an inflated
            // view, so entries are expected to use one of these two types.
            if (type == type_one) {
                view = mLayoutInflater.inflate(R.layout.item_screen_style, null);
            } else if (type == type_two) {
                view = mLayoutInflater.inflate(R.layout.item_screen_style_2, null);
            }
            mStyleHolder = new StyleHolder();
            mStyleHolder.selectImage = view.findViewById(R.id.screen_style_seletimg);
            mStyleHolder.content = view.findViewById(R.id.screen_style_head);
            // A recycled view always comes back with the same layout type because getItemViewType
            // keeps the types apart, so its tag holds a matching holder.
            view.setTag(mStyleHolder);
        } else {
            mStyleHolder = (StyleHolder) view.getTag();
        }
        UiStyleForAdapter setting = mUiStyleForAdapterList.get(position);

        String ipDataContent = setting.getWatchUiName();
        if (ipDataContent == null) {
            // A missing name is shown as the literal text "none".
            ipDataContent = "none";
        }
        mStyleHolder.content.setText(ipDataContent);
        if (setting.isSelect()) {
            mStyleHolder.selectImage.setImageResource(R.drawable.screen_style_check);
        } else {
            mStyleHolder.selectImage.setImageResource(R.drawable.screen_style_uncheck);
        }
        // A new listener is attached on every bind so that the captured position matches the row
        // now shown.
        mStyleHolder.selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.t(TAG).i("onClick:" + position);
                mOnRecycleViewClickCallback.OnRecycleViewClick(position);
            }
        });
        return view;
    }

    static class StyleHolder {
        ImageView selectImage;
        TextView content;
    }
}
