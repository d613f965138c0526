/*
 * Reads the version check's saved result once in initData and keeps it in isHaveNewVersion, so the
 * label and the click handler agree for the life of the screen. onResume and onPause pass
 * TAG_UMENT to the inherited two-argument overloads alongside the usual lifecycle calls.
 */
package com.evmero.hband.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.SpUtil;

/**
 * About screen: the app version and whether MainActivity's check found a newer one
 * ("version_is_new_app", its number in "version_app"); a tap then opens the app store.
 */
public class AboutUsActivity extends BaseActivity {
    private static final String TAG_UMENT = "关于我们界面";
    private Context mContext = this;

    @BindView(R.id.aboutus_version_tv)
    TextView mVersionTv;
    @BindView(R.id.aboutus_update_tv)
    TextView mUpdateTv;
    @BindString(R.string.head_title_aboutus)
    String mStrHeadTitle;
    @BindString(R.string.aboutus_version)
    String mStrVersion;
    @BindString(R.string.aboutus_isnew)
    String mStrIsNew;
    @BindString(R.string.aboutus_update)
    String mStrUpdate;

    private boolean isHaveNewVersion;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_about_us, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // mStrVersion is a format string whose placeholder takes the installed version from
        // BaseUtil.
        mVersionTv.setText(String.format(mStrVersion, BaseUtil.getAppVersion(mContext)));
        isHaveNewVersion = SpUtil.getBoolean(mContext, "version_is_new_app", false);
        if (isHaveNewVersion) {
            // The empty default leaves only the update text and a trailing space when no version
            // number was saved.
            mUpdateTv.setText(mStrUpdate + " " + SpUtil.getString(mContext, "version_app", ""));
        } else {
            mUpdateTv.setText(mStrIsNew);
        }
    }

    @OnClick(R.id.aboutus_update_tv)
    public void onUpdateClick() {
        // Without a newer version the tap does nothing.
        if (!isHaveNewVersion) return;
        // A market: link built from this package's name points at the app's own store listing.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }
}
