/*
 * Collects the user's height and weight during registration with scrolling wheel pickers and
 * forwards them to RegisterPerGoalActivity. It also forwards the birth, sex and skin values
 * received from the previous screen. initData reads the unit preferences and incoming extras,
 * picks sex-based defaults, fills the wheels and then attaches listeners that copy each selection
 * into string fields. On the next-button click those strings are joined, converted to kilograms
 * and centimetres when imperial units are on, and put into the outgoing intent.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.LButil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.wheelview.LoopView;
import com.evmero.hband.view.wheelview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class RegisterPerDataActivity extends BaseActivity {
    @BindView(R.id.register_weight)
    LoopView mWeight;
    @BindView(R.id.register_weight_inch)
    LoopView mWeightInch;
    @BindView(R.id.register_height)
    LoopView mHeight;
    @BindView(R.id.register_height_inch)
    LoopView mHeightInch;
    @BindView(R.id.register_weight_format)
    TextView mForMatTv;
    @BindView(R.id.register_height_format)
    TextView mForMatTvHeight;
    @BindString(R.string.head_title_personaldata)
    String mStrHeadTitle;


    /**
     * Inclusive bounds of the integer weight wheel: 25 to 300 in kg mode and 50 to 605 in lbs
     * mode. The fraction wheel adds .0 to .9 in either mode.
     */
    public static final int WEIGHT_MAX = 300;
    public static final int WEIGHT_MIN = 25;
    public static final int WEIGHT_MAX_AN = 605;
    public static final int WEIGHT_MIN_AN = 50;
    /**
     * Inclusive bounds of the cm height wheel, giving 201 entries from 50 to 250.
     */
    private static final int HEIGHT_MAX = 250;
    private static final int HEIGHT_MIN = 50;
    private static final String TAG = RegisterPerDataActivity.class.getSimpleName();

    /**
     * Page label handed to BaseActivity's onResume and onPause overloads.
     */
    private static final String TAG_UMENT = "注册个人信息设置界面[4.身高 体重]";

    private Context mContext = RegisterPerDataActivity.this;

    private String bornValue = "";
    private String sexValue = "";
    /**
     * Current wheel selections as display strings. The listeners overwrite them and OnClick joins
     * them. The _1 fields hold the integer part or the feet (with its ' mark), and the _2 fields
     * hold the fraction or the inches (with its " mark). In kg mode weightValue_inch_1 holds plain
     * kilograms.
     */
    private String weightValue_inch_1 = "60";
    private String weightValue_inch_2 = ".0";
    private String heightValue_inch_1 = "175";
    private String heightValue_inch_2 = ".0";
    /**
     * Overwritten in OnClick with the converted results. Before that, heightValue only supplies
     * the default cm selection.
     */
    private String weightValue = "60.0";
    private String heightValue = "175";
    /**
     * Unit switches read from SharedPreferences: true means feet/inches or lbs, false means cm or
     * kg.
     */
    boolean isOpenLengthInch, isOpenWeightInch;
    private int skinValue;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_register_perdata, null);
    }

    @Override
    public void initData() {
        // The order matters: the unit flags and the sex extra must be read before initPickViewData
        // chooses its defaults and fills the wheels.
        Logger.t(TAG).e("initData");
        initHeadView();
        getIntentData();
        initPickViewData();
    }

    private void initHeadView() {
        baseHeadTv.setText(mStrHeadTitle);
        baseImgRight.setVisibility(View.INVISIBLE);
    }

    private void getIntentData() {
        isOpenLengthInch = SpUtil.getBoolean(mContext, "format_length_inch", false);
        isOpenWeightInch = SpUtil.getBoolean(mContext, "format_weight_inch", false);

        // Each of these strings is null when its extra is absent, and a null sex stops picker
        // setup.
        bornValue = this.getIntent().getStringExtra("registerinfo_person_born");
        sexValue = this.getIntent().getStringExtra("registerinfo_person_sex");
        // Defaults to 0 when the extra is absent; it is forwarded unchanged.
        skinValue = this.getIntent().getIntExtra("registerinfo_person_skincolor", 0);
    }

    private void initPickViewData() {
        // Without a sex value the wheels get no data and no listeners, so OnClick works from the
        // initial field values.
        if (null == sexValue) {
            return;
        }
        // Only exactly "M" takes the male defaults; any other value gets the female ones. Metric
        // height defaults go to heightValue, which initHeightData copies into heightValue_inch_1.
        if (sexValue.equals("M")) {
            if (isOpenLengthInch) {
                heightValue_inch_1 = "5'";
                heightValue_inch_2 = "9\"";
            } else {
                heightValue = "175";
            }
            // In lbs mode the starting selections are 132.3 or 99.2; in kg mode they are 60.0 or
            // 45.0.
            if (isOpenWeightInch) {
                weightValue_inch_1 = "132";
                weightValue_inch_2 = ".3";
            } else {
                weightValue_inch_1 = "60";
                weightValue_inch_2 = ".0";
            }
        } else {
            if (isOpenLengthInch) {
                heightValue_inch_1 = "5'";
                heightValue_inch_2 = "5\"";
            } else {
                heightValue = "165";
            }
            if (isOpenWeightInch) {
                weightValue_inch_1 = "99";
                weightValue_inch_2 = ".2";
            } else {
                weightValue_inch_1 = "45";
                weightValue_inch_2 = ".0";
            }
        }
        // The wheels are filled before the listeners are attached, so setting the initial
        // selection cannot fire a listener. The fields keep these defaults until the user moves a
        // wheel.
        initWeightData();
        initHeightData();
        onSelectListenerpickView();
    }

    private void onSelectListenerpickView() {
        selectWeightListener();
        selectHeightListener();
    }

    /**
     * 初始化体重
     */
    private void initWeightData() {
        // Both modes share the .0 to .9 fraction wheel; only the integer range and the unit label
        // differ. setSelected matches on the display string, so a default such as "132" must equal
        // an entry of the 50 to 605 list exactly.
        if (isOpenWeightInch) {
            List<String> data2 = new ArrayList<String>();
            for (int i = WEIGHT_MIN_AN; i < WEIGHT_MAX_AN + 1; i++) {
                data2.add("" + i);
            }
            mWeight.setData(data2);
            mWeight.setSelected(weightValue_inch_1);

            List<String> data2_ = new ArrayList<String>();
            for (int i = 0; i <= 9; i++) {
                data2_.add("." + i);
            }
            mWeightInch.setData(data2_);
            mWeightInch.setSelected(weightValue_inch_2);
            mForMatTv.setText("lbs");
        } else {
            List<String> data2 = new ArrayList<String>();
            for (int i = WEIGHT_MIN; i < WEIGHT_MAX + 1; i++) {
                data2.add("" + i);
            }
            mWeight.setData(data2);
            mWeight.setSelected(weightValue_inch_1);

            List<String> data2_ = new ArrayList<String>();
            for (int i = 0; i <= 9; i++) {
                data2_.add("." + i);
            }
            mWeightInch.setData(data2_);
            mWeightInch.setSelected(weightValue_inch_2);
            mForMatTv.setText("kg");
        }
    }

    /**
     * 初始化身高
     */
    private void initHeightData() {
        // Imperial height uses two wheels, feet 1' to 7' and inches 0" to 11". Their starting
        // selections are strings such as 5' and 9" from initPickViewData.
        if (isOpenLengthInch) {
            mHeightInch.setVisibility(View.VISIBLE);
            List<String> data2 = new ArrayList<String>();
            for (int i = 1; i < 8; i++) {
                data2.add(i + "'");
            }
            mHeight.setData(data2);
            mHeight.setSelected(heightValue_inch_1);

            List<String> data2_ = new ArrayList<String>();
            for (int i = 0; i < 12; i++) {
                data2_.add(i + "\"");
            }
            mHeightInch.setData(data2_);
            mHeightInch.setSelected(heightValue_inch_2);
            mForMatTvHeight.setText("");
        } else {
            // The cm wheel alone carries the value, so the inch wheel is hidden and
            // heightValue_inch_2 is not read in this mode.
            mHeightInch.setVisibility(View.GONE);
            List<String> data2 = new ArrayList<String>();
            for (int i = HEIGHT_MIN; i < HEIGHT_MAX + 1; i++) {
                data2.add("" + i);
            }
            mHeight.setData(data2);
            mHeight.setSelected(heightValue);
            // the cm picker reports its value through heightValue_inch_1
            heightValue_inch_1 = heightValue;
            mForMatTvHeight.setText("cm");
        }
    }


    /**
     * 选择体重监听
     */
    private void selectWeightListener() {
        // Each listener stores the chosen display string unchanged, so the fields stay in the
        // format the getters parse.
        mWeight.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                weightValue_inch_1 = item;
            }
        });
        mWeightInch.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                weightValue_inch_2 = item;
            }
        });
    }

    /**
     * 选择身高监听
     */
    private void selectHeightListener() {
        // Feet and inch strings keep their ' and " marks here; getHeightValue strips them.
        mHeight.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                heightValue_inch_1 = item;
            }
        });
        mHeightInch.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                heightValue_inch_2 = item;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume(RegisterPerDataActivity.this, TAG_UMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(RegisterPerDataActivity.this, TAG_UMENT);
    }

    @OnClick(R.id.registerdata_img_next)
    public void OnClick(View v) {
        Logger.t(TAG).e("bornValue=" + bornValue + ",sexValue=" + sexValue);
        Logger.t(TAG).e("weight_1=" + weightValue_inch_1 + ",weight_2=" + weightValue_inch_2);
        Logger.t(TAG).e("height_1=" + heightValue_inch_1 + ",height_2=" + heightValue_inch_2);
        // Both getters read the selection fields, so they run at click time and pick up whatever
        // the wheels last reported.
        weightValue = getWeightValue();
        heightValue = getHeightValue();
        Logger.t(TAG).e("weightValue=" + weightValue + ",heightValue=" + heightValue);

        // Weight and height go out as kg and cm strings, while sex, birth and skin are forwarded
        // as received.
        Intent intent = new Intent(mContext, RegisterPerGoalActivity.class);
        intent.putExtra("registerinfo_person_sex", sexValue);
        intent.putExtra("registerinfo_person_born", bornValue);
        intent.putExtra("registerinfo_person_weight", weightValue);
        intent.putExtra("registerinfo_person_height", heightValue);
        intent.putExtra("registerinfo_person_skincolor", skinValue);
        startActivity(intent);
    }

    /**
     * 返回体重，单位 kg
     */
    private String getWeightValue() {
        if (isOpenWeightInch) {
            // Joining the wheel strings gives the decimal number: "132" + ".3" gives "132.3",
            // which is parsed and passed to LButil.lbkgToKG. In kg mode "60" + ".0" is returned as
            // "60.0" without parsing.
            return "" + LButil.lbkgToKG(BaseUtil.getFloatValue(weightValue_inch_1 + weightValue_inch_2));
        } else return weightValue_inch_1 + weightValue_inch_2;
    }

    /**
     * 返回身高，单位 cm
     */
    private String getHeightValue() {
        // Feet and inches become total inches: 5' and 9" give 5 × 12 + 9 = 69, which is parsed as
        // a float and passed to LButil.lbcmToCM. In cm mode the wheel string, such as "175", is
        // returned as is.
        if (isOpenLengthInch)
            return "" + LButil.lbcmToCM(BaseUtil.getFloatValue(""
                    + ((BaseUtil.getInterValue(heightValue_inch_1.replace("'", "")) * 12)
                    + BaseUtil.getInterValue(heightValue_inch_2.replace("\"", "")))));
        else return heightValue_inch_1;
    }
}
