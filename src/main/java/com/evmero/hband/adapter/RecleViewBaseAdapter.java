/*
 * Turns each SettingItemContent into one of four holder kinds. The item's ListItemType ordinal
 * serves as the view type, onCreateViewHolder maps it to a layout, and onBindViewHolder picks the
 * fill by holder class. Title, button and one-text rows share TextHolder, which differs only by
 * text id and a clickable flag. Holders forward taps with their current adapter position, so the
 * click callback must be set before any tappable row is touched, and the toggle callback before
 * any switch.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.hband.R;
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;
import com.evmero.hband.activity.callback.OnRecycleViewToggleCallback;
import com.evmero.hband.modle.SettingItemContent;

import java.util.List;

/**
 * The connected-device list: title, one-text, two-text and toggle rows by each item's
 * ListItemType. Row taps (not titles) go to the click callback, switch taps to the toggle one.
 */
public class RecleViewBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final List<SettingItemContent> itemData;
    private OnRecycleViewClickCallback mBleCallback;
    private OnRecycleViewToggleCallback mToggleOnclick;

    public RecleViewBaseAdapter(Context context, List<SettingItemContent> mItemData) {
        mLayoutInflater = LayoutInflater.from(context);
        this.itemData = mItemData;
    }

    public void setBleItemOnclick(OnRecycleViewClickCallback mBleCallback) {
        this.mBleCallback = mBleCallback;
    }

    public void setToggleOnclick(OnRecycleViewToggleCallback mToggleOnclick) {
        this.mToggleOnclick = mToggleOnclick;
    }

    @Override
    public int getItemViewType(int position) {
        // Ordinals tie the view type to the enum's declaration order, so reordering ListItemType
        // changes the numbers but keeps creation and binding consistent with each other.
        return itemData.get(position).getItemType().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ListItemType.ITEM_TOGGLE.ordinal()) {
            return new ItemViewHolder_Toggle(mLayoutInflater.inflate(R.layout.item_connect_type_toggle, parent, false));
        } else if (viewType == ListItemType.ITEM_2CONTENT.ordinal()) {
            return new ItemViewHolder_2content(mLayoutInflater.inflate(R.layout.item_setting_type_2content, parent, false));
        } else if (viewType == ListItemType.ITEM_TITLE.ordinal()) {
            return new TextHolder(mLayoutInflater.inflate(R.layout.item_setting_type_title, parent, false), R.id.setting_list_title, false);
        } else if (viewType == ListItemType.ITEM_BUTTON.ordinal()) {
            return new TextHolder(mLayoutInflater.inflate(R.layout.item_setting_type_button, parent, false), R.id.setting_list_but, true);
        }
        // Every other type, ITEM_1CONTENT and ITEM_BATTERY alike, falls through to the one-text
        // layout.
        return new TextHolder(mLayoutInflater.inflate(R.layout.item_setting_type_1content, parent, false), R.id.setting_list_content, true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingItemContent item = itemData.get(position);
        // The holder class, not the item's type, chooses the fill. Since each holder was created
        // for its type, the two agree unless an item's type changes without notifying the adapter.
        if (holder instanceof ItemViewHolder_Toggle) {
            ItemViewHolder_Toggle h = (ItemViewHolder_Toggle) holder;
            h.mConnectImg.setImageResource(item.getImgId());
            h.mConnectContent.setText(item.getContent0());
            h.mConnectToggle.setChecked(item.isChecked());
        } else if (holder instanceof ItemViewHolder_2content) {
            ItemViewHolder_2content h = (ItemViewHolder_2content) holder;
            h.mConnectImg.setImageResource(item.getImgId());
            h.mConnectContent0.setText(item.getContent0());
            h.mConnectContent1.setText(item.getContent1());
        } else {
            TextHolder h = (TextHolder) holder;
            ListItemType type = item.getItemType();
            // Titles read getTitle, buttons getButtonName, and every other TextHolder row reads
            // getContent0.
            h.mText.setText(type == ListItemType.ITEM_TITLE ? item.getTitle()
                    : type == ListItemType.ITEM_BUTTON ? item.getButtonName() : item.getContent0());
            // mImg is null for title rows, and also when the inflated layout has no
            // setting_list_img view; this check covers both cases.
            if (h.mImg != null) h.mImg.setImageResource(item.getImgId());
        }
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    private void onRowClick(RecyclerView.ViewHolder holder) {
        // getAdapterPosition can be RecyclerView.NO_POSITION while the adapter has pending
        // changes, and the callback receives it unchanged. A null mBleCallback here throws.
        mBleCallback.OnRecycleViewClick(holder.getAdapterPosition());
    }

    /** Title, one-text and button rows; only the one-text and button rows are tappable. */
    class TextHolder extends RecyclerView.ViewHolder {
        final TextView mText;
        final ImageView mImg;

        TextHolder(View v, int textId, boolean clickable) {
            super(v);
            mText = v.findViewById(textId);
            // The image is looked up and stored only for tappable rows; title rows keep null and
            // skip the image in binding.
            mImg = clickable ? (ImageView) v.findViewById(R.id.setting_list_img) : null;
            if (clickable) v.setOnClickListener(view -> onRowClick(this));
            // A button row's button takes the taps itself.
            if (mText.isClickable()) mText.setOnClickListener(view -> onRowClick(this));
        }
    }

    public class ItemViewHolder_Toggle extends RecyclerView.ViewHolder {
        @BindView(R.id.item_connnect_img)
        ImageView mConnectImg;
        @BindView(R.id.item_connnect_content)
        TextView mConnectContent;
        @BindView(R.id.item_connnect_toggle)
        ToggleButton mConnectToggle;
        @BindView(R.id.item_connnect_toggle_arrow)
        ImageView mArrowImg;

        ItemViewHolder_Toggle(View v) {
            super(v);
            // ButterKnife fills the @BindView fields here; the listeners below must come after
            // this call, or mConnectToggle would still be null.
            ButterKnife.bind(this, v);
            v.setOnClickListener(view -> onRowClick(this));
            // A ToggleButton flips its checked state before calling the click listener, so
            // isChecked here reports the new value.
            mConnectToggle.setOnClickListener(view ->
                    mToggleOnclick.OnRecycleViewToggleClick(getAdapterPosition(), mConnectToggle.isChecked()));
        }
    }

    public class ItemViewHolder_2content extends RecyclerView.ViewHolder {
        @BindView(R.id.setting_list_img0)
        ImageView mConnectImg;
        @BindView(R.id.setting_list_content_0)
        TextView mConnectContent0;
        @BindView(R.id.setting_list_content_1)
        TextView mConnectContent1;

        ItemViewHolder_2content(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(view -> onRowClick(this));
        }
    }
}
