/*
 * Home-screen tile that opens the home-module customisation screen. updateView attaches this
 * holder as the click listener of both the text and the image on the UI thread. changeTheme tints
 * the icon with the skin's background colour, and the fragment lifecycle hooks do nothing.
 */
package com.evmero.hband.activity.homehold;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evmero.hband.R;
import com.evmero.hband.activity.account.CustomHomeSettingActivity;
import com.evmero.hband.util.ImageUtils;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class ManagerViewHolder extends BaseViewHolder{

    @BindView(R.id.item_manager_img)
    ImageView mImg;
    @BindView(R.id.item_manager_tv)
    TextView mTv;

    public ManagerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    void changeTheme() {
        {
            int color = SkinResourcesUtils.getColor(R.color.app_background);
            ImageUtils.setTintColor(mHomeContext,mImg,R.drawable.hband_home_module_icon,color);
        }
    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onClick(View v) {
        // Launch failures are printed and swallowed, so in that case a tap has no visible effect.
        try {
            Intent itentSetting = new Intent(mHomeActivity, CustomHomeSettingActivity.class);
            mHomeActivity.startActivity(itentSetting);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateView(boolean modelIs24, String date) {
        super.updateView(modelIs24, date);
        // Listeners are set on both views, so tapping either one opens the settings screen. No
        // date-dependent data is loaded here.
        mHomeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTv.setOnClickListener(ManagerViewHolder.this);
                mImg.setOnClickListener(ManagerViewHolder.this);
            }
        });

    }

}
