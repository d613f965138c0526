/*
 * Feeds a settings screen built from a list of SettingItemContent rows, each drawn with one of six
 * row layouts chosen from its item type. getItemViewType turns a row's type into a ListItemType
 * ordinal, onCreateViewHolder inflates the matching layout from that ordinal, and onBindViewHolder
 * fills the holder by checking which holder class it is. Each icon is either tinted with the
 * skin's background color or loaded as a skin drawable, depending on a setting that is read on
 * every bind. Row taps go to the callback given to setBleItemOnclick and toggle taps to the one
 * given to setToggleOnclick, so those must be set before rows of those kinds can be tapped.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ImageUtils;

import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class RecleViewBaseAdapterSetting extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    /**
     * Kept by reference, not copied; after the caller changes this list it must notify the adapter
     * so the item count and bound views follow.
     */
    List<SettingItemContent> itemData;
    /**
     * Receives the position of tapped rows for every holder kind except titles; the holders'
     * listeners call it directly, so it must be set first.
     */
    OnRecycleViewClickCallback mBleCallback;
    /**
     * Receives toggle taps together with the toggle's checked state after the tap.
     */
    OnRecycleViewToggleCallback mToggleOnclick;
    Context context;
    /**
     * Recomputed at the start of every onBindViewHolder call, so a skin or setting change shows up
     * as rows are rebound.
     */
    int color;
    boolean isChangeBg;

    public RecleViewBaseAdapterSetting(Context context, List<SettingItemContent> mItemData) {
        mLayoutInflater = LayoutInflater.from(context);
        this.itemData = mItemData;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType here is the ordinal produced by getItemViewType, so both methods must keep
        // the same ListItemType mapping; any value not matched below falls back to the one-content
        // layout.
        if (viewType == ListItemType.ITEM_TOGGLE.ordinal()) {
            return new ItemViewHolder_Toggle(mLayoutInflater.inflate(R.layout.item_connect_type_toggle, parent, false));
        } else if (viewType == ListItemType.ITEM_1CONTENT.ordinal()) {
            return new ItemViewHolder_1content(mLayoutInflater.inflate(R.layout.item_setting_type_1content, parent, false));
        } else if (viewType == ListItemType.ITEM_TITLE.ordinal()) {
            return new ItemViewHolder_Title(mLayoutInflater.inflate(R.layout.item_setting_type_title, parent, false));
        } else if (viewType == ListItemType.ITEM_2CONTENT.ordinal()) {
            return new ItemViewHolder_2content(mLayoutInflater.inflate(R.layout.item_setting_type_2content, parent, false));
        } else if (viewType == ListItemType.ITEM_BUTTON.ordinal()) {
            return new ItemViewHolder_Button(mLayoutInflater.inflate(R.layout.item_setting_type_button, parent, false));
        } else if (viewType == ListItemType.ITEM_BATTERY.ordinal()) {
            return new ItemViewHolder_battery(mLayoutInflater.inflate(R.layout.item_setting_type_battery, parent, false));
        } else {
            return new ItemViewHolder_1content(mLayoutInflater.inflate(R.layout.item_setting_type_1content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The icon id is read once for the tinted path; the untinted paths read it again from the
        // same item.
        int imgId = itemData.get(position).getImgId();
        color = SkinResourcesUtils.getColor(R.color.app_background);
        this.isChangeBg = BaseUtil.isChangeBg(context);
        if (holder instanceof ItemViewHolder_1content) {
            ItemViewHolder_1content itemHolder_Nor = ((ItemViewHolder_1content) holder);
            itemHolder_Nor.mSettingContent.setText(itemData.get(position).getContent0());
            // With the background-change setting on, the icon is tinted with the skin background
            // color; otherwise the skin library's drawable for the same id is shown. Every icon
            // below makes the same choice.
            if(isChangeBg){
                ImageUtils.setTintColor(context, itemHolder_Nor.mSettingImg, imgId, color);
            }else {
                Drawable drawableStart = SkinResourcesUtils.getDrawable(itemData.get(position).getImgId());
                itemHolder_Nor.mSettingImg.setImageDrawable(drawableStart);
            }
        } else if (holder instanceof ItemViewHolder_Title) {
            // title
            ItemViewHolder_Title itemHolder_Title = ((ItemViewHolder_Title) holder);
            // Title rows only get text, with no icon or listener.
            itemHolder_Title.mSettingListTitle.setText(itemData.get(position).getTitle());

        } else if (holder instanceof ItemViewHolder_Toggle) {
            // toggle
            if(isChangeBg){
                ImageUtils.setTintColor(context, ((ItemViewHolder_Toggle) holder).mConnectImg, imgId, color);
            }else {
                Drawable drawableStart = SkinResourcesUtils.getDrawable(itemData.get(position).getImgId());
                ((ItemViewHolder_Toggle) holder).mConnectImg.setImageDrawable(drawableStart);
            }
            ((ItemViewHolder_Toggle) holder).mConnectContent.setText(itemData.get(position).getContent0());
            ((ItemViewHolder_Toggle) holder).mConnectToggle.setChecked(itemData.get(position).isChecked());
        } else if (holder instanceof ItemViewHolder_2content) {
            if(isChangeBg){
                ImageUtils.setTintColor(context, ((ItemViewHolder_2content) holder).mConnectImg, imgId, color);
            }else {
                Drawable drawableStart = SkinResourcesUtils.getDrawable(itemData.get(position).getImgId());
                ((ItemViewHolder_2content) holder).mConnectImg.setImageDrawable(drawableStart);
            }
            ((ItemViewHolder_2content) holder).mConnectContent0.setText(itemData.get(position).getContent0());
            ((ItemViewHolder_2content) holder).mConnectContent1.setText(itemData.get(position).getContent1());

        } else if (holder instanceof ItemViewHolder_Button) {
            // The button background always comes from the skin's login_buttons drawable, whatever
            // icon the item carries.
            Drawable drawableStart = SkinResourcesUtils.getDrawable(R.drawable.login_buttons);
            ((ItemViewHolder_Button) holder).mButton.setText(itemData.get(position).getButtonName());
            ((ItemViewHolder_Button) holder).mButton.setBackground(drawableStart);
        } else if (holder instanceof ItemViewHolder_battery) {
            if(isChangeBg){
                ImageUtils.setTintColor(context, ((ItemViewHolder_battery) holder).mSettingImg0, imgId, color);
            }else {
                Drawable drawableStart = SkinResourcesUtils.getDrawable(itemData.get(position).getImgId());
                ((ItemViewHolder_battery) holder).mSettingImg0.setImageDrawable(drawableStart);
            }
            ((ItemViewHolder_battery) holder).mSettingContent0.setText(itemData.get(position).getContent0());
            int batteryImageId = itemData.get(position).getBatteryImgId();
            // A positive battery id shows and fills the indicator, while zero or below hides it.
            // Visibility is set in both branches because a recycled holder may still carry the
            // state of the row it showed before.
            if (batteryImageId > 0) {
                ((ItemViewHolder_battery) holder).mSettingBattery.setVisibility(View.VISIBLE);
                if(isChangeBg){
                    ImageUtils.setTintColor(context, ((ItemViewHolder_battery) holder).mSettingBattery, batteryImageId, color);
                }else {
                    Drawable drawableStart = SkinResourcesUtils.getDrawable(batteryImageId);
                    ((ItemViewHolder_battery) holder).mSettingBattery.setImageDrawable(drawableStart);

                }
            } else {
                ((ItemViewHolder_battery) holder).mSettingBattery.setImageResource(batteryImageId);
                ((ItemViewHolder_battery) holder).mSettingBattery.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the model's type to the ordinal of the matching ListItemType; any other type yields
        // 0.
        switch (itemData.get(position).getItemType()) {
            case ITEM_1CONTENT:
                return ListItemType.ITEM_1CONTENT.ordinal();
            case ITEM_2CONTENT:
                return ListItemType.ITEM_2CONTENT.ordinal();
            case ITEM_TITLE:
                return ListItemType.ITEM_TITLE.ordinal();
            case ITEM_TOGGLE:
                return ListItemType.ITEM_TOGGLE.ordinal();
            case ITEM_BUTTON:
                return ListItemType.ITEM_BUTTON.ordinal();
            case ITEM_BATTERY:
                return ListItemType.ITEM_BATTERY.ordinal();
            default:
                return 0;
        }
    }

    public void setBleItemOnclick(OnRecycleViewClickCallback mBleCallback) {
        this.mBleCallback = mBleCallback;
    }

    public void setToggleOnclick(OnRecycleViewToggleCallback mToggleOnclick) {
        this.mToggleOnclick = mToggleOnclick;
    }

    /**
     * Holder for toggle rows, where a tap on the row body and a tap on the toggle go to two
     * different callbacks.
     */
    public class ItemViewHolder_Toggle extends RecyclerView.ViewHolder {
        @BindView(R.id.item_connnect_img)
        ImageView mConnectImg;
        @BindView(R.id.item_connnect_content)
        TextView mConnectContent;
        @BindView(R.id.item_connnect_toggle)
        ToggleButton mConnectToggle;

        ItemViewHolder_Toggle(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition is read when the click happens, so it gives the row's place at
                    // tap time rather than at bind time.
                    mBleCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                }
            });
            v.findViewById(R.id.item_connnect_toggle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ToggleButton flips its state before its click listener runs, so isChecked
                    // here already holds the new state.
                    mToggleOnclick.OnRecycleViewToggleClick(getPosition(), mConnectToggle.isChecked());
                }
            });
        }
    }

    public class ItemViewHolder_1content extends RecyclerView.ViewHolder {
        @BindView(R.id.setting_list_img)
        ImageView mSettingImg;
        @BindView(R.id.setting_list_content)
        TextView mSettingContent;

        ItemViewHolder_1content(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBleCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                }
            });
        }
    }

    /**
     * Static because it needs no adapter fields: title rows have no click handling.
     */
    public static class ItemViewHolder_Title extends RecyclerView.ViewHolder {
        @BindView(R.id.setting_list_title)
        TextView mSettingListTitle;

        ItemViewHolder_Title(View v) {
            super(v);
            ButterKnife.bind(this, v);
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
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBleCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                }
            });
        }
    }

    public class ItemViewHolder_Button extends RecyclerView.ViewHolder {

        @BindView(R.id.setting_list_but)
        Button mButton;


        ItemViewHolder_Button(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Only the button reacts to clicks here, not the whole row.
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBleCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                }
            });
        }
    }
    /**
     * Holder for battery rows: an icon and a text under the same ids as the two-content layout,
     * plus a separate battery image whose visibility changes per item.
     */
    public class ItemViewHolder_battery extends RecyclerView.ViewHolder {
        @BindView(R.id.setting_list_img0)
        ImageView mSettingImg0;
        @BindView(R.id.setting_list_content_0)
        TextView mSettingContent0;
        @BindView(R.id.setting_list_img_battery)
        ImageView mSettingBattery;

        ItemViewHolder_battery(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBleCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                }
            });
        }
    }
}
