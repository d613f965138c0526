/*
 * Keeps one isInch flag: initData loads it from the stored length unit, the two radio buttons
 * change it, setCheckView mirrors it on screen, and next writes it out before opening the
 * following step. The base class is given a fixed page name on every resume and pause.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.util.SpUtil;

/**
 * Registration step for the units: metric or imperial, stored for both length and weight, which
 * RegisterPerDataActivity reads next. The sex, birth and skin extras are passed on unchanged.
 */
public class RegisterFormatActivity extends BaseActivity {
    /**
     * Page name handed to the base class's onResume and onPause.
     */
    private static final String TAG_UMENT = "注册个人信息设置界面[3.单位]";
    /**
     * A field initialiser, so it refers to this activity.
     */
    private Context mContext = this;

    @BindView(R.id.registerformat_metric)
    RadioButton mMetricRb;
    @BindView(R.id.registerformat_inch)
    RadioButton mInchRb;
    @BindString(R.string.pwsetting_milekm)
    String mStrHeadTitle;

    private boolean isInch;
    private String bornValue;
    private String sexValue;
    /**
     * 0 when the extra is missing.
     */
    private int skinValue;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_register_format, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        bornValue = getIntent().getStringExtra("registerinfo_person_born");
        sexValue = getIntent().getStringExtra("registerinfo_person_sex");
        skinValue = getIntent().getIntExtra("registerinfo_person_skincolor", 0);
        // Starts from the units set at first launch.
        isInch = SpUtil.getBoolean(mContext, "format_length_inch", false);
        setCheckView();
    }

    private void setCheckView() {
        // Both buttons are set from one flag, so exactly one is checked.
        mMetricRb.setChecked(!isInch);
        mInchRb.setChecked(isInch);
    }

    @OnClick({R.id.registerformat_metric, R.id.registerformat_inch})
    public void onSelectFormat(View view) {
        // Any view other than the inch button means metric.
        isInch = view.getId() == R.id.registerformat_inch;
        setCheckView();
    }

    @OnClick(R.id.registerformat_img_next)
    public void onClickNext() {
        // Both keys get the same value, e.g. choosing imperial sets both to true; nothing is
        // stored until next is pressed, so backing out keeps the old units.
        SpUtil.saveBoolean(mContext, "format_length_inch", isInch);
        SpUtil.saveBoolean(mContext, "format_weight_inch", isInch);
        Intent intent = new Intent(mContext, RegisterPerDataActivity.class);
        intent.putExtra("registerinfo_person_sex", sexValue);
        intent.putExtra("registerinfo_person_born", bornValue);
        intent.putExtra("registerinfo_person_skincolor", skinValue);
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
