/*
 * Lets the user choose units for length, weight, temperature and blood glucose, each from a
 * two-option popup, and applies the choices when the header back button is pressed. initStr builds
 * the option labels and reads the stored temperature and glucose units. initPickViewData reads the
 * stored length and weight flags and shows the current labels. Each row click records which row is
 * open in mClickType and shows a PopTime1; OnPopClickC writes the picked label into the matching
 * field. On back, the labels are compared with the options to save preferences, then two device
 * commands are broadcast 150 ms apart and the screen closes at 300 ms.
 */
package com.evmero.hband.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.util.AppSPUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BleInfoUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.PopTime1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 单位设置界面
 */
public class SettingInchsActivity extends BaseActivity implements OnPopClickCallback {
	private static final String TAG = SettingInchsActivity.class.getSimpleName();

    private Context mContext = SettingInchsActivity.this;

    @BindString(R.string.pwsetting_milekm)
    String mStrHeadTitle;

    @BindString(R.string.ai_weight_unit)
    String mWeightUnitStr;

    @BindString(R.string.ai_length_unit)
    String mLengthUnitStr;

    @BindString(R.string.ai_blood_glucose_unit)
    String strBloodGlucoseUnit;

    @BindString(R.string.ai_temperature_unit)
    String mTemptureUnitStr;

    @BindString(R.string.settingfragment_kg)
    String mGZStr;
    @BindString(R.string.settingfragment_inch)
    String mInchStr;

    @BindString(R.string.ai_kg)
    String mGZkgStr;
    @BindString(R.string.ai_lbs)
    String mInchLbsStr;

    @BindString(R.string.ai_m)
    String mGZmStr;
    @BindString(R.string.ai_km)
    String mGZkmStr;

    @BindString(R.string.ai_feet)
    String mInchFeetStr;
    @BindString(R.string.ai_mile)
    String mInchMileStr;

    @BindString(R.string.weather_c)
    String mTemptureDataC;
    @BindString(R.string.tempture_unit_c)
    String mTemptureDataUnitC;

    @BindString(R.string.weather_f)
    String mTemptureDataF;
    @BindString(R.string.tempture_unit_f)
    String mTemptureDataUnitF;

    @BindColor(R.color.text_one)
    int mTextColor;
    @BindColor(R.color.app_background)
    int mOkTextColor;



    /**
     * Option labels in the form name(unit), built in initStr. The selected-value fields hold one
     * of these exact strings, and saving compares them with equals, so values and options must
     * come from the same strings.
     */
    String mTemptureData1C;//摄氏度
    String mTemptureData2F;//华氏度
    /**
     * Set by each row's click handler before its popup is shown. OnPopClickC switches on it, so a
     * pick must follow a row click.
     */
    InchClick mClickType;

    String mLengthData1 = "";//公制
    String mLengthData2 = "";//英制
    /**
     * The label currently shown for length. The empty string holds only until initStr runs.
     */
    String mLengthValue = "";

    String mWeightData1 = "";//公制
    String mWeightData2 = "";//英制
    String mWeightValue = "";

    String mTemptureValue;
    /**
     * Holds the literal "mmol/L" or "mg/dL", which are also the popup options and the strings
     * OnClick compares against.
     */
    String mBloodGlucoseUnitValue;

    PopTime1 popTime1;

    @BindView(R.id.weight_value_tv)
    TextView mWeightTv;

    @BindView(R.id.distance_value_tv)
    TextView mDistanceTv;

    @BindView(R.id.tempture_value_tv)
    TextView mTemptrueTv;


    @BindView(R.id.tvBloodGlucoseUnit)
    TextView tvBloodGlucoseUnit;

    @BindView(R.id.inch_tempture)//温度单位
            View vTemperature;
    @BindView(R.id.vTempLine)
    View vTempLine;//温度单位分隔线
    @BindView(R.id.rlUnitBloodGlucose)
    View vUnitBloodGlucose;
    @BindView(R.id.vBloodGlucoseLine)
    View vBloodGlucoseLine;



    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_settinginchs, null);
    }

    @Override
    public void initData() {
        // initStr must run before initPickViewData, which copies the labels it builds. Both need
        // the bound views.
        initHeadView();
        initStr();
        initPickViewData();
        // The same flag also decides the temperature command byte in getB8_2cmd.
        boolean funcTempReal = SpUtil.getBoolean(mContext, "fuction_tempture_unit", false);
        vTemperature.setVisibility(funcTempReal ? View.VISIBLE : View.GONE);
        vTempLine.setVisibility(funcTempReal ? View.VISIBLE : View.GONE);

        //血糖
        vUnitBloodGlucose.setVisibility(AppSPUtil.isSupportBloodGlucoseUnit() ? View.VISIBLE : View.GONE);

        vBloodGlucoseLine.setVisibility(AppSPUtil.isSupportBloodGlucoseUnit() ?  View.VISIBLE : View.GONE);
    }

    private void initStr() {
        mTemptureData1C = mTemptureDataC + "(" + mTemptureDataUnitC + ")";
        mTemptureData2F = mTemptureDataF + "(" + mTemptureDataUnitF + ")";

        mLengthData1 = mGZStr + "(" + mGZmStr + "," + mGZkmStr + ")";
        mLengthData2 = mInchStr + "(" + mInchFeetStr + "," + mInchMileStr + ")";
        // Provisional defaults; initPickViewData replaces them from the stored flags.
        mLengthValue = mLengthData1;

        mWeightData1 = mGZStr + "(" + mGZkgStr + ")";
        mWeightData2 = mInchStr + "(" + mInchLbsStr + ")";
        mWeightValue = mWeightData1;

        if (AppSPUtil.isTempUnitC()) {
            mTemptureValue = mTemptureData1C;
        } else {
            mTemptureValue = mTemptureData2F;
        }

        // The glucose labels are fixed literals rather than resources, so the same text appears in
        // OnClick and getBloodGlucoseData.
        mBloodGlucoseUnitValue = AppSPUtil.isBloodGlucoseUnit_mmol_L() ? "mmol/L" : "mg/dL";
        Logger.t(TAG).e("============> 血糖单位 = " + mBloodGlucoseUnitValue);
        tvBloodGlucoseUnit.setText(AppSPUtil.isBloodGlucoseUnit_mmol_L() ? "mmol/L" : "mg/dL");
    }

    private void initHeadView() {
        baseHeadTv.setText(mStrHeadTitle);
        baseImgRight.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.head_back)
    public void OnClick(View view) {

        //保存并发送命令
        if (mLengthValue.equals(mLengthData2)) {
            SpUtil.saveBoolean(mContext, "format_length_inch", true);
        } else {
            SpUtil.saveBoolean(mContext, "format_length_inch", false);
        }

        if (mWeightValue.equals(mWeightData2)) {
            SpUtil.saveBoolean(mContext, "format_weight_inch", true);
        } else {
            SpUtil.saveBoolean(mContext, "format_weight_inch", false);
        }

        // Any label other than the Celsius one saves Fahrenheit; likewise, anything other than
        // "mmol/L" saves mg/dL.
        if (mTemptureValue.equals(mTemptureData1C)) {
            AppSPUtil.setTempUnitC();
        } else {
            AppSPUtil.setTempUnitF();
        }

        if (mBloodGlucoseUnitValue.equals("mmol/L")) {
            AppSPUtil.setMmol_L();
        } else {
            AppSPUtil.setMg_dL();
        }

        //发送命令
        sendCmd(getB8_2cmd());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //发送命令
                byte[] b8_1cmd = getB8_1cmd();
                sendCmd(b8_1cmd);
            }
        }, 150);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();
            }
        }, 300);
    }

    public void sendCmd(byte[] value) {
        // Commands leave by local broadcast with action "bbc_batter_server"; "ble_optinon" carries
        // a label for the operation.
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", value);
        intent.putExtra("ble_optinon", "单位设置");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 公英制 操作位
     */
    private byte[] getB8_1cmd() {
        // Starts from the array BleInfoUtil returns and overwrites only index 2. That byte is 0x00
        // when "fuction_inch" is false; otherwise it is 0x02 for imperial length and 0x01 for
        // metric, as the logs state. The weight flag does not affect this command.
        byte[] b8Cmd_1 = BleInfoUtil.getB8Cmd_1(mContext);
        boolean valueGZ = SpUtil.getBoolean(mContext, "fuction_inch", false);
        // Read after OnClick has saved the new length flag.
        boolean b = BaseUtil.isOpenLengthInch(mContext);
        if (valueGZ) {
            //支持公制英制
            Logger.t(TAG).i("支持公制英制");
            if (b) {
                //英制
                Logger.t(TAG).i("设置英制");
                b8Cmd_1[2] = 0x02;
            } else {
                Logger.t(TAG).i("设置公制");
                b8Cmd_1[2] = 0x01;
            }
        } else {
            Logger.t(TAG).i("不支持公制英制");
            b8Cmd_1[2] = 0x00;
        }
        Logger.t(TAG).i("发送命令:" + ConvertHelper.byte2HexForShow(b8Cmd_1));
        return b8Cmd_1;
    }

    /**
     * 摄氏度/华氏度 操作位
     */
    private byte[] getB8_2cmd() {
        // Same pattern as getB8_1cmd: index 2 is 0x00 when "fuction_tempture_unit" is false.
        // Otherwise it is 0x01 for Celsius and 0x02 for Fahrenheit, taken from the unit just
        // saved.
        byte[] b8Cmd_2 = BleInfoUtil.getB8Cmd_2(mContext);
        boolean valueTem = SpUtil.getBoolean(mContext, "fuction_tempture_unit", false);
        boolean isCTemp = AppSPUtil.isTempUnitC();
        if (valueTem) {
            if (isCTemp) {
                b8Cmd_2[2] = 0x01;
            } else {
                b8Cmd_2[2] = 0x02;
            }
        } else {
            b8Cmd_2[2] = 0x00;
        }

        return b8Cmd_2;
    }


    private void initPickViewData() {
        // Both flags default to false, so metric labels show when nothing has been saved.
        boolean format_length_inch = SpUtil.getBoolean(mContext, "format_length_inch", false);
        boolean format_weight_inch = SpUtil.getBoolean(mContext, "format_weight_inch", false);

        if (format_length_inch) {
            mLengthValue = mLengthData2;
        } else {
            mLengthValue = mLengthData1;
        }
        mDistanceTv.setText(mLengthValue);

        if (format_weight_inch) {
            mWeightValue = mWeightData2;
        } else {
            mWeightValue = mWeightData1;
        }
        mWeightTv.setText(mWeightValue);

        // The temperature and glucose labels were already chosen from stored settings in initStr.
        mTemptrueTv.setText(mTemptureValue);

        tvBloodGlucoseUnit.setText(mBloodGlucoseUnitValue);
    }

    @OnClick(R.id.inch_weight)
    public void clickWeight(View v) {
        mClickType = InchClick.WEIGHT;
        // Each popup gets a title, a one-entry data list and this activity as the pick callback.
        popTime1 = new PopTime1(this, mWeightUnitStr, getWeightPopData(), this);
        popTime1.setTextViewable();
        popTime1.setTitleColor(mTextColor);
        popTime1.setOktvColor(mOkTextColor);
        popTime1.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.inch_length)
    public void clickLength(View v) {
        mClickType = InchClick.LENGTH;
        popTime1 = new PopTime1(this, mLengthUnitStr, getLengthePopData(), this);
        popTime1.setTextViewable();
        popTime1.setTitleColor(mTextColor);
        popTime1.setOktvColor(mOkTextColor);
        popTime1.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.inch_tempture)
    public void clickTempture(View v) {
        mClickType = InchClick.TEMPTURE;
        popTime1 = new PopTime1(this, mTemptureUnitStr, getTimeTurePopData(), this);
        popTime1.setTextViewable();
        popTime1.setTitleColor(mTextColor);
        popTime1.setOktvColor(mOkTextColor);
        popTime1.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.rlUnitBloodGlucose)
    public void clickBloodGlucose(View v) {
        mClickType = InchClick.BLOOD_GLUCOSE;
        popTime1 = new PopTime1(this, strBloodGlucoseUnit, getBloodGlucoseData(), this);
        popTime1.setTextViewable();
        popTime1.setTitleColor(mTextColor);
        popTime1.setOktvColor(mOkTextColor);
        popTime1.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Each pop-data builder returns a single PopDataBean pairing the current label with the two
     * options, so the popup has one column.
     */
    private List<PopDataBean> getLengthePopData() {
        List<PopDataBean> mDatas = new ArrayList<>();
        List<String> d1 = new ArrayList<>();
        d1.add(mLengthData1);
        d1.add(mLengthData2);
        mDatas.add(new PopDataBean(mLengthValue, d1));
        return mDatas;
    }

    private List<PopDataBean> getTimeTurePopData() {
        List<PopDataBean> mDatas = new ArrayList<>();
        List<String> d1 = new ArrayList<>();
        d1.add(mTemptureData1C);
        d1.add(mTemptureData2F);
        mDatas.add(new PopDataBean(mTemptureValue, d1));
        return mDatas;
    }

    private List<PopDataBean> getBloodGlucoseData() {
        List<PopDataBean> mDatas = new ArrayList<>();
        List<String> d1 = new ArrayList<>();
        d1.add("mmol/L");
        d1.add("mg/dL");
        mDatas.add(new PopDataBean(mBloodGlucoseUnitValue, d1));
        return mDatas;
    }

    private List<PopDataBean> getWeightPopData() {
        List<PopDataBean> mDatas = new ArrayList<>();
        List<String> d1 = new ArrayList<String>();
        d1.add(mWeightData1);
        d1.add(mWeightData2);
        mDatas.add(new PopDataBean(mWeightValue, d1));
        return mDatas;
    }


    /**
     * Tells OnPopClickC which field the open popup edits.
     */
    enum InchClick {
        WEIGHT, LENGTH, TEMPTURE,BLOOD_GLUCOSE
    }


    @Override
    public void OnPopClickC(String[] pickvalue) {

        switch (mClickType) {
            case WEIGHT:
                // The choice is only held and displayed here; it is saved when the back button is
                // pressed.
                mWeightValue = pickvalue[0];
                mWeightTv.setText(mWeightValue);
                break;
            case LENGTH:
                mLengthValue = pickvalue[0];
                mDistanceTv.setText(mLengthValue);
                break;
            case TEMPTURE:
                mTemptureValue = pickvalue[0];
                mTemptrueTv.setText(mTemptureValue);
                break;
            case BLOOD_GLUCOSE:
                mBloodGlucoseUnitValue = pickvalue[0];
                Logger.t(TAG).e("-------------------------------> mBloodGlucoseUnitValue = " + mBloodGlucoseUnitValue);
                Logger.t(TAG).e("-------------------------------> pickvalue = " + Arrays.toString(pickvalue));
                tvBloodGlucoseUnit.setText(mBloodGlucoseUnitValue);
                break;
        }

    }

}
