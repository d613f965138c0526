/*
 * Registration step where a user picks one women's status from four checkboxes, or none. The four
 * checkboxes act as a single-choice group: checking one unchecks the rest. After every change,
 * womenstatus is rebuilt from whichever box is checked and the status label is updated. Tapping
 * the skip image saves a WomenBean with the stored account name and status value. It then opens a
 * next screen chosen by status and forwards the skin colour, sex and birth extras this activity
 * received.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.modle.WomenStatus;
import com.evmero.hband.util.SpUtil;

import java.util.List;

/**
 * 个人信息设置：女士设置
 */
public class RegisterPerWomenActivity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG_UMENT = "注册个人信息设置界面-女性设置";
    private Context mContext = this;
    private static final String TAG = RegisterPerWomenActivity.class.getSimpleName();
    @BindString(R.string.head_title_women)
    String mStrHeadTitle;

    @BindView(R.id.registerinfo_women_tip)
    TextView mRegisterWomanTip;
    @BindView(R.id.registerinfo_women_status)
    TextView mRegisterWomanStatusTv;
    @BindView(R.id.registerinfo_women_skipimg)
    ImageView mRegisterSkipImg;

    /**
     * List order is menses, pregnant-ready, pregnant, mamami; each box's listener is set in
     * setCheckListener.
     */
    @BindViews({R.id.registerinfo_women_menses, R.id.registerinfo_women_pregnantready,
            R.id.registerinfo_women_pregnanting, R.id.registerinfo_women_mamami})
    List<CheckBox> mCheckBoxList;

    @BindString(R.string.women_status_skip)
    String mStatusSkip;
    @BindString(R.string.women_status_menes)
    String mStatusMenes;
    @BindString(R.string.women_status_preing)
    String mStatusPreing;
    @BindString(R.string.women_status_preready)
    String mStatusPreready;
    @BindString(R.string.women_status_mamami)
    String mStatusMamami;


    /**
     * NONE until a box is checked and reset to NONE on every recompute, so unchecking all boxes
     * returns here.
     */
    WomenStatus womenstatus = WomenStatus.NONE;

    /**
     * These hold the incoming extras only so onSkipClick can forward them unchanged.
     */
    private int skinValue;
    private String bornValue;
    private String sexValue;


    @Override
    public View initVew() {
        return LayoutInflater.from(RegisterPerWomenActivity.this).inflate(R.layout.activity_register_perinfo_women, null);
    }


    @Override
    public void initData() {
        initHeadView();
        getIntentData();
        setCheckListener();

    }

    private void initHeadView() {
        baseHeadTv.setText(mStrHeadTitle);
        baseImgRight.setVisibility(View.INVISIBLE);
    }

    private void getIntentData() {
        // Falls back to 0 when the extra is missing; the two string extras are null instead.
        skinValue = getIntent().getIntExtra("registerinfo_person_skincolor", 0);
        bornValue = getIntent().getStringExtra("registerinfo_person_born");
        sexValue = getIntent().getStringExtra("registerinfo_person_sex");
    }

    private void setCheckListener() {
        for (CheckBox box : mCheckBoxList) {
            box.setOnCheckedChangeListener(this);
        }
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

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int id = compoundButton.getId();
        if (checked) {
            resetCheckStatus(id);
        }
        getCheckStatus();
        changeStatusText();

    }

    /**
     * Boxes that are already unchecked do not change state, so setChecked(false) raises no
     * callback for them.
     */
    private void resetCheckStatus(int checkedId) {
        for (CheckBox box : mCheckBoxList) {
            if (box.getId() != checkedId) {
                box.setChecked(false);
            }
        }
    }


    private void getCheckStatus() {
        // Starts from NONE each time and lets the checked box overwrite it; with the single-choice
        // rule at most one box sets it.
        womenstatus = WomenStatus.NONE;
        for (CheckBox box : mCheckBoxList) {
            if (box.isChecked()) {
                getWonmentStatus(box.getId());
            }
        }

    }

    private void getWonmentStatus(int checkedId) {
        switch (checkedId) {
            case R.id.registerinfo_women_mamami:
                womenstatus = WomenStatus.MAMAMI;
                break;
            case R.id.registerinfo_women_menses:
                womenstatus = WomenStatus.MENES;
                break;
            case R.id.registerinfo_women_pregnanting:
                womenstatus = WomenStatus.PREING;
                break;
            case R.id.registerinfo_women_pregnantready:
                womenstatus = WomenStatus.PREREADY;
                break;
            default:
                break;
        }

    }


    /**
     * NONE shows the skip text, so the label always reflects the current selection.
     */
    private void changeStatusText() {
        switch (womenstatus) {
            case NONE:
                mRegisterWomanStatusTv.setText(mStatusSkip);
                break;
            case MENES:
                mRegisterWomanStatusTv.setText(mStatusMenes);
                break;
            case PREREADY:
                mRegisterWomanStatusTv.setText(mStatusPreready);
                break;
            case PREING:
                mRegisterWomanStatusTv.setText(mStatusPreing);
                break;
            case MAMAMI:
                mRegisterWomanStatusTv.setText(mStatusMamami);
                break;

            default:
                break;
        }

    }


    @OnClick(R.id.registerinfo_women_skipimg)
    public void onSkipClick() {
        Intent intent = null;
        // MENES and PREREADY both lead to the menses screen; NONE leads to RegisterFormatActivity.
        switch (womenstatus) {
            case NONE:
                intent = new Intent(mContext, RegisterFormatActivity.class);
                break;
            case MENES:
                intent = new Intent(mContext, RegisterPerMensesActivity.class);
                break;
            case PREREADY:
                intent = new Intent(mContext, RegisterPerMensesActivity.class);
                break;
            case PREING:
                intent = new Intent(mContext, RegisterPerPreingActivity.class);
                break;
            case MAMAMI:
                intent = new Intent(mContext, RegisterPerMaMaMiActivity.class);
                break;
            default:
                break;
        }

        // Uses an empty account name when none is stored.
        String account = SpUtil.getString(mContext, "info_account_name", "");
        WomenBean bean = new WomenBean();
        bean.setAccount(account);
        // Stores the enum's value form rather than the enum itself.
        bean.setWomenstatus(womenstatus.getValue());
        // The bean is saved before navigation for every status, including NONE.
        bean.save();

        // Forwards the same extra keys received in getIntentData.
        intent.putExtra("registerinfo_person_skincolor", skinValue);
        intent.putExtra("registerinfo_person_sex", sexValue);
        intent.putExtra("registerinfo_person_born", bornValue);
        startActivity(intent);

    }


}
