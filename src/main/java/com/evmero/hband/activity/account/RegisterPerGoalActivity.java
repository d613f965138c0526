/*
 * Suggests a daily step goal from sex, weight and height, lets the user pick one of 65 values on a
 * wheel, and on confirm fills the stored user record with every profile value passed in through
 * the intent extras, plus calorie and distance targets derived from the goal. Accounts made as a
 * tourist skip the server; others send the profile first and only save and move on when the
 * response is successful. A failure leaves the user on this screen with a toast, so confirming
 * again retries.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.desingguide.ScanPermissionActivity;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.bean.TUserBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.util.SportUtil;
import com.evmero.hband.view.wheelview.LoopView;
import com.evmero.hband.view.wheelview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Subscriber;

/**
 * Last registration step: the step goal. Saves the whole profile gathered by the steps before
 * (uploading it first unless the account was made as a tourist) and goes on to the band guide.
 */
public class RegisterPerGoalActivity extends BaseActivity {
    private static final String TAG = RegisterPerGoalActivity.class.getSimpleName();
    private static final String TAG_UMENT = "注册个人信息设置界面[5.目标]";
    private Context mContext = this;

    @BindView(R.id.setgoal_tip)
    TextView mGoalTip;
    @BindView(R.id.setgoal_pick)
    LoopView mGoalPick;
    @BindString(R.string.head_title_sportgoal)
    String mStrHeadTitle;
    @BindString(R.string.register_goalsetting_tip)
    String mStrGoalTip;
    @BindString(R.string.command_network_err)
    String mSettingFail;

    /**
     * Same range as SetSportGoalActivity: 1000 to 65000 steps in steps of 1000.
     */
    private static final int STEP_MIN = 1;
    /**
     * With STEP_MIN this gives 65 entries, from "1000" to "65000".
     */
    private static final int STEP_MAX = 65;

    private String sexValue;
    private String bornValue;
    private String weightValue;
    private String heightValue;
    private int skinValue;
    /**
     * Starts as the suggestion and changes only when the wheel reports a selection, so an
     * untouched wheel keeps the suggested value even if it is not one of the listed thousands.
     */
    private int goalStepValue;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_set_goal, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        sexValue = getIntent().getStringExtra("registerinfo_person_sex");
        bornValue = getIntent().getStringExtra("registerinfo_person_born");
        weightValue = getIntent().getStringExtra("registerinfo_person_weight");
        heightValue = getIntent().getStringExtra("registerinfo_person_height");
        skinValue = getIntent().getIntExtra("registerinfo_person_skincolor", 0);

        // The suggested goal is shown in the tip and preselected.
        goalStepValue = SportUtil.getAimSportCount(sexValue, BaseUtil.getFloatValue(weightValue),
                BaseUtil.getFloatValue(heightValue));
        // The tip's format string takes the goal as text.
        mGoalTip.setText(String.format(mStrGoalTip, goalStepValue + ""));
        initGoalPick();
    }

    private void initGoalPick() {
        List<String> goalStep = new ArrayList<>();
        // For i from 1 to 65 the list gets i*1000, e.g. i = 8 gives "8000".
        for (int i = STEP_MIN; i <= STEP_MAX; i++) {
            goalStep.add(i * 1000 + "");
        }
        mGoalPick.setData(goalStep);
        mGoalPick.setCenterTextColor(getResources().getColor(R.color.text_one));
        mGoalPick.setOuterTextColor(getResources().getColor(R.color.text_second));
        // Selected by text, so the goal has to be written the same way as the list entries.
        mGoalPick.setSelected(goalStepValue + "");
        mGoalPick.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                // Parsed back to an int, e.g. "12000" gives 12000.
                goalStepValue = BaseUtil.getInterValue(item);
            }
        });
    }

    @OnClick(R.id.setgoal_ok)
    public void onClickNext() {
        // Starts from the stored record, so fields not set here keep their values.
        final UserBean usebean = SqlHelperUtil.getUserbean(mContext);
        float height = BaseUtil.getFloatValue(heightValue);
        usebean.setSex(sexValue);
        usebean.setBirthDate(bornValue);
        usebean.setWeight(weightValue);
        usebean.setStature(heightValue);
        usebean.setSkinColor(skinValue);
        usebean.setTargetStep(goalStepValue + "");
        // Calories and distance both come from the chosen goal and the height, so changing the
        // goal changes both.
        usebean.setTargetCal(SportUtil.getKcal1(goalStepValue, height, mContext) + "");
        usebean.setTargetDis((float) SportUtil.getDistance3(goalStepValue, height) + "");
        // No step asks for the sleep goal: 8 hours, as a tourist gets, unless one is set already.
        if (TextUtils.isEmpty(usebean.getTargetSleepTime())) {
            usebean.setTargetSleepTime("8.0");
        }
        Logger.t(TAG).i("register user=" + usebean.toString());

        // A tourist has no server account, so the profile is kept locally only.
        if (SpUtil.getBoolean(mContext, "register_by_tourist", false)) {
            saveAndGoOn(usebean);
            return;
        }
        Subscriber<Response<TUserBean>> subscriber = new Subscriber<Response<TUserBean>>() {
            @Override
            public void onCompleted() {
                // Releases the subscriber once the call finishes.
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only shows a toast; nothing is saved and the screen stays.
                Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<TUserBean> response) {
                // A non-success HTTP response is treated like a failure.
                if (response.isSuccessful()) {
                    saveAndGoOn(usebean);
                } else {
                    Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Keys are the server's field names; the sleep goal is not sent.
        Map<String, String> map = new ArrayMap<>();
        map.put("Sex", usebean.getSex());
        map.put("BirthDate", usebean.getBirthDate());
        map.put("Stature", usebean.getStature());
        map.put("Weight", usebean.getWeight());
        // The int skin colour is sent as text.
        map.put("SkinColor", usebean.getSkinColor() + "");
        map.put("TargetStep", usebean.getTargetStep());
        map.put("TargetCal", usebean.getTargetCal());
        map.put("TargetDis", usebean.getTargetDis());
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).updatePersonInfo(map, subscriber);
    }

    /**
     * Like a login with a complete profile: the band guide opens and the register screens close.
     */
    private void saveAndGoOn(UserBean usebean) {
        usebean.save();
        SqlHelperUtil.saveUserBean(mContext, usebean);
        SqlHelperUtil.updateAccount(mContext);
        SpUtil.saveBoolean(mContext, "is_logginout", false);
        Intent intent = new Intent(mContext, ScanPermissionActivity.class);
        // The new-task and clear-task flags drop every screen below the guide, this one included.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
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
