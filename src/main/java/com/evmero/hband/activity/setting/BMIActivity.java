package com.evmero.hband.activity.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;

/**
 * Shows the BMI worked out on the profile screen ("bmivalue") and its band: under 18.5, under 25,
 * under 30, or 30 and above.
 */
public class BMIActivity extends BaseActivity {

    @BindView(R.id.bmi_value)
    TextView mBmiValueTv;
    @BindView(R.id.bmi_status)
    TextView mBmiStatusTv;
    @BindString(R.string.head_title_bmi)
    String mStrHeadTitle;
    @BindString(R.string.bmi_thin)
    String mStrThin;
    @BindString(R.string.bmi_normal)
    String mStrNormal;
    @BindString(R.string.bmi_overweight)
    String mStrOverweight;
    @BindString(R.string.bmi_obese)
    String mStrObese;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_bmi, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        double bmi = getIntent().getDoubleExtra("bmivalue", 0);
        mBmiValueTv.setText("" + bmi);
        if (bmi < 18.5) {
            mBmiStatusTv.setText(mStrThin);
        } else if (bmi < 25) {
            mBmiStatusTv.setText(mStrNormal);
        } else if (bmi < 30) {
            mBmiStatusTv.setText(mStrOverweight);
        } else {
            mBmiStatusTv.setText(mStrObese);
        }
    }
}
