/*
 * Inflates the same toggle layout for every item and binds icon, text, switch state and arrow
 * visibility from each SettingItemContent. The arrow flag lives on the adapter and is read at bind
 * time, so setUnShowToggleArrow affects only rows bound after it. Rows already on screen change
 * only after a refresh. Row and switch taps report the holder's current adapter position to the
 * two callbacks, which must be set before the first tap.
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
 * Toggle rows of the watch settings: icon, text and switch, with an arrow unless hidden. A row
 * tap goes to the click callback, a switch tap to the toggle callback.
 */
public class RecleViewBaseAdapterPWSetting extends RecyclerView.Adapter<RecleViewBaseAdapterPWSetting.ItemViewHolder_Toggle> {
    private final LayoutInflater mLayoutInflater;
    private final List<SettingItemContent> itemData;
    private OnRecycleViewClickCallback mBleCallback;
    private OnRecycleViewToggleCallback mToggleOnclick;
    private boolean isUnShowToggleArrow;

    public RecleViewBaseAdapterPWSetting(Context context, List<SettingItemContent> mItemData) {
        mLayoutInflater = LayoutInflater.from(context);
        this.itemData = mItemData;
    }

    public void setBleItemOnclick(OnRecycleViewClickCallback mBleCallback) {
        this.mBleCallback = mBleCallback;
    }

    public void setToggleOnclick(OnRecycleViewToggleCallback mToggleOnclick) {
        this.mToggleOnclick = mToggleOnclick;
    }

    /**
     * No refresh happens here; call this before the list is bound, or notify the adapter
     * afterwards.
     */
    public void setUnShowToggleArrow(boolean unShow) {
        isUnShowToggleArrow = unShow;
    }

    @Override
    public ItemViewHolder_Toggle onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder_Toggle(mLayoutInflater.inflate(R.layout.item_connect_type_toggle, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder_Toggle holder, int position) {
        SettingItemContent item = itemData.get(position);
        holder.mConnectImg.setImageResource(item.getImgId());
        holder.mConnectContent.setText(item.getContent0());
        // setChecked during binding does not fire the click listener, so restoring a row's state
        // never reports a toggle.
        holder.mConnectToggle.setChecked(item.isChecked());
        holder.mArrowImg.setVisibility(isUnShowToggleArrow ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return itemData.size();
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
            ButterKnife.bind(this, v);
            v.setOnClickListener(view -> mBleCallback.OnRecycleViewClick(getAdapterPosition()));
            // The switch has its own click listener, so a tap on it reaches only the toggle
            // callback. The ToggleButton has already flipped by the time isChecked is read.
            mConnectToggle.setOnClickListener(view ->
                    mToggleOnclick.OnRecycleViewToggleClick(getAdapterPosition(), mConnectToggle.isChecked()));
        }
    }
}
