/*
 * Base for skinned screens: onCreate hides the action bar, installs the subclass layout from
 * initVew(), tints the status bar, binds the shared header views and the back button, then calls
 * save() and initData() in that order. Subclasses supply the layout and the data work, and
 * initHeadView can fill the header title only after binding has run.
 */
package com.evmero.hband.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmero.hband.R;
import com.evmero.hband.util.BaseUtil;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * 基础Activity
 */
public abstract class BaseActivity extends SkinBaseActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();
    @BindView(R.id.head_tv_center)
    public TextView baseHeadTv;
    @BindView(R.id.head_img_left)
    public ImageView baseImgLeft;
    @BindView(R.id.head_img_right)
    public ImageView baseImgRight;
    @BindView(R.id.head_layout)
    public RelativeLayout mHeadLayout;

    /**
     * 初始化头布局
     */
    public void initHeadView(String activityTitle) {
        baseHeadTv.setText(activityTitle);
        baseImgRight.setVisibility(View.INVISIBLE);// 默认右侧不显示
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // The layout must be set before binding, because the header fields are looked up inside
        // it; every subclass layout therefore needs head_tv_center, head_img_left, head_img_right,
        // head_layout and head_img_backlayout.
        setContentView(initVew());
        BaseUtil.setWindowStatusColor(this);
        ButterKnife.bind(this);
        // save() runs before initData() so a subclass can read saved state before loading its
        // data.
        save(savedInstanceState);
        initData();
    }

    /**
     * 处理初始化参数，在 initData() 之前执行
     */
    public void save(Bundle savedInstanceState) {

    }

    /**
     * 给子类实现，设置布局
     */
    public abstract View initVew();

    /**
     * 主要初始化所有数据的工作
     */
    public abstract void initData();

    @OnClick(R.id.head_img_backlayout)
    public void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onResume(Context context, String tag) {
    }

    public void onPause(Context context, String tag) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
