/*
 * Shows the about-us layout under a header titled with the about-us string.
 */
package com.evmero.hband.activity.connected;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindString;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;

public class DEMOActivity extends BaseActivity {
    private static final String TAG = DEMOActivity.class.getSimpleName();
    private Context mContext = this;
    @BindString(R.string.head_title_aboutus)
    String mStrHeadTitle;

    @Override
    public View initVew() {
        // Inflates with no parent, so the root's layout parameters are not applied until the base
        // activity attaches the view.
        return LayoutInflater.from(mContext).inflate(R.layout.activity_aboutus, null);
    }


    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);


    }
}
