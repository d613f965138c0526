package com.evmero.hband.activity.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindString;
import butterknife.OnClick;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;

/**
 * First step after a login without a complete profile: asks to keep the app running in the
 * background, then goes to the maker's setup guide, which leads on to the profile screens.
 */
public class KeepBackGroundActivity extends BaseActivity {

    @BindString(R.string.head_title_keep_background)
    String mStrHeadTitle;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_keep_background, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
    }

    @OnClick(R.id.keepbackground_next)
    public void onClickNext() {
        startActivity(new Intent(this, SetBackGroundActivity.class));
    }
}
