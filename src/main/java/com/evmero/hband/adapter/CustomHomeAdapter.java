/*
 * Shows a list of header and card items in one layout, using the item's type as the RecyclerView
 * view type. Each holder is set up once for its type, and binding fills the name and both images
 * from the item at that position. Only card holders listen for taps on their add/delete icon,
 * which report the current position to the callback given at construction.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.hband.R;
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;
import com.evmero.hband.modle.FunctionItem;

import java.util.List;

/**
 * The home-card manager list. The item's type is the view type: 0 for the "shown" and "more"
 * headers (name only), 1 for a card with its add or delete icon, picture and name. Tapping the
 * add/delete icon hands the position to the callback.
 */
public class CustomHomeAdapter extends RecyclerView.Adapter<CustomHomeAdapter.FunctionHolder> {
    private final LayoutInflater mLayoutInflater;
    private final List<FunctionItem> itemData;
    private final OnRecycleViewClickCallback mCallback;

    public CustomHomeAdapter(Context context, List<FunctionItem> itemData, OnRecycleViewClickCallback callback) {
        mLayoutInflater = LayoutInflater.from(context);
        this.itemData = itemData;
        mCallback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView reuses holders only within one view type. A header holder, with its images
        // hidden, is therefore never rebound as a card.
        return itemData.get(position).getType();
    }

    @Override
    public FunctionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type goes to the holder so that hiding images and attaching the listener happen
        // once per holder, not on each bind.
        return new FunctionHolder(mLayoutInflater.inflate(R.layout.item_custom_home, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(FunctionHolder holder, int position) {
        FunctionItem item = itemData.get(position);
        holder.mName.setText(item.getName());
        // Both images are set for headers too, but stay hidden there. On cards the icon follows
        // the item's add_id at each bind, so changing add_id shows once the row is rebound.
        holder.mAddImg.setImageResource(item.getAdd_id());
        holder.mImg.setImageResource(item.getImgId());
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    class FunctionHolder extends RecyclerView.ViewHolder {
        final ImageView mAddImg;
        final ImageView mImg;
        final TextView mName;

        FunctionHolder(View v, int viewType) {
            super(v);
            mAddImg = v.findViewById(R.id.custom_home_add);
            mImg = v.findViewById(R.id.custom_home_img);
            mName = v.findViewById(R.id.custom_home_name);
            // Only type 0 is treated as a header; any other type is set up as a card.
            if (viewType == 0) {
                mAddImg.setVisibility(View.GONE);
                mImg.setVisibility(View.GONE);
            } else {
                // The click listener is attached only on cards, so headers never call the
                // callback.
                mAddImg.setOnClickListener(view -> mCallback.OnRecycleViewClick(getAdapterPosition()));
            }
        }
    }
}
