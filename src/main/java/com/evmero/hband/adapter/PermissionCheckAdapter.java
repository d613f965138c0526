/*
 * Shows permission-check entries in a RecyclerView, one row per PermissionCheck, with an icon
 * tinted in the skin's app background colour, a title, a description and a status icon. Rows for
 * the auto-run and battery managers hide the status icon. All other rows show an open or closed
 * icon depending on whether the permission is granted. Row clicks are passed by position to the
 * callback set with setBleItemOnclick. The list is kept by reference, so changes to it appear only
 * after the adapter is notified.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.hband.R;
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;
import com.evmero.hband.modle.PermissionCheck;
import com.evmero.hband.modle.PermissionType;
import com.evmero.hband.util.ImageUtils;

import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class PermissionCheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    /**
     * Stays null until setBleItemOnclick is called, and while it is null row clicks are ignored.
     */
    OnRecycleViewClickCallback mOnClickCallback;
    Context mContext;
    /**
     * Stored exactly as passed and read directly on every bind and count, so it must not be null.
     */
    List<PermissionCheck> permissionCheckList;

    public PermissionCheckAdapter(Context context,List<PermissionCheck> permissionCheckList) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.permissionCheckList = permissionCheckList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row type, so viewType is ignored. Passing false for attachToRoot
        // leaves attaching the row to the RecyclerView.
        return new ItemViewHolder_Permisscheck(mLayoutInflater.inflate(R.layout.item_permissioncheck,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PermissionCheck p=permissionCheckList.get(position);
        int imgId=p.getImgId();
        // The colour is looked up from the active skin on each bind, so a row rebound after a skin
        // change picks up the new colour.
        int color= SkinResourcesUtils.getColor(R.color.app_background);
        // This cast holds because onCreateViewHolder only ever creates
        // ItemViewHolder_Permisscheck.
        ImageUtils.setTintColor(mContext,((ItemViewHolder_Permisscheck) holder).img,imgId,color);
        ((ItemViewHolder_Permisscheck) holder).mContentTitleTv.setText(p.getTitle());
        ((ItemViewHolder_Permisscheck) holder).mContentTv.setText(p.getDes());
        PermissionType permissionType = p.getPermissionType();
        // INVISIBLE keeps the icon's space so these rows stay aligned with the others. Both
        // branches set visibility because holders are recycled, and a holder hidden earlier must
        // be made visible again.
        if(permissionType == PermissionType.AUTO_RUN_MANAGER || permissionType == PermissionType.BATTERY_MANAGER ){
            ((ItemViewHolder_Permisscheck) holder).checkbox.setVisibility(View.INVISIBLE);

        }else{
            ((ItemViewHolder_Permisscheck) holder).checkbox.setVisibility(View.VISIBLE);
            // An icon is set in both cases so that a recycled holder never keeps the state of the
            // row it showed before.
            if(p.isGrantedPermission()){
                ((ItemViewHolder_Permisscheck) holder).checkbox.setImageResource(R.drawable.permission_icon_open);
            }else{
                ((ItemViewHolder_Permisscheck) holder).checkbox.setImageResource(R.drawable.permission_icon_close);
            }
        }
    }

    @Override
    public int getItemCount() {
        return permissionCheckList.size();
    }

    /**
     * Replaces any earlier callback. Passing null stops clicks from being forwarded.
     */
    public void setBleItemOnclick(OnRecycleViewClickCallback onRecycleViewClickCallback) {
        this.mOnClickCallback=onRecycleViewClickCallback;
    }

    public class ItemViewHolder_Permisscheck extends RecyclerView.ViewHolder{


        @BindView(R.id.item_img)
        ImageView img;
        @BindView(R.id.item_content)
        TextView mContentTv;
        @BindView(R.id.item_content_title)
        TextView mContentTitleTv;
        @BindView(R.id.item_checkbox)
        ImageView checkbox;
        ItemViewHolder_Permisscheck(View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView, and onBindViewHolder depends on them.
            ButterKnife.bind(this,itemView);


            // The listener is attached once per holder and reads the position at click time, so it
            // still reports the right row after the holder is reused.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickCallback != null) {
                        mOnClickCallback.OnRecycleViewClick(getPosition());
                        Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                    }
                }
            });

        }


    }

}
