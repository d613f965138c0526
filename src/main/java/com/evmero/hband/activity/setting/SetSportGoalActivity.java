/*
 * Lets the user choose a daily step goal on a wheel running from 1000 to 65000 in steps of 1000,
 * and shows a suggested goal worked out from the stored profile. initData reads the tourist flag
 * and the "goalsport" extra, fills the tip, builds the wheel and then selects the incoming value.
 * The wheel listener keeps goalStepValue current. On confirm, uploadGoal derives calorie and
 * distance targets from the step goal and stature and writes them into the stored user. Tourists
 * save locally at once, while others save only after the server accepts the update; a save is
 * followed by a profile push to the watch and closing the screen.
 */
package com.evmero.hband.activity.setting;

import android.content.Context;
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
import com.evmero.hband.ble.readmanager.PersonHandle;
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
 * 设置运动目标界面
 */
public class SetSportGoalActivity extends BaseActivity{
	/**
	 * Page name passed to the base class onResume and onPause overloads.
	 */
	private static final String TAG_UMENT = "运动目标设置界面";
    private final String TAG = SetSportGoalActivity.class.getSimpleName();
    private Context mContext = SetSportGoalActivity.this;

    /**
     * The goal that uploadGoal sends. The 5000 here is replaced in initData by the parsed extra,
     * then by every wheel selection.
     */
    private int goalStepValue = 5000;

    @BindString(R.string.head_title_sportgoal)
    String mStrHeadTitle;

    @BindView(R.id.setgoal_tip)
    TextView mGoalTip;
    @BindString(R.string.setgoal_tip_sport)
    String mStrGoalTip;

    @BindView(R.id.setgoal_pick)
    LoopView mGoalPick;

    @BindString(R.string.setgoal_updatesport_success)
    String mSportUpdateSuccess;

    @BindString(R.string.command_network_err)
    String mSettingFail;

    /**
     * Multiplied by 1000 in initGoalStepData, these bounds give 65 wheel entries, "1000" through
     * "65000".
     */
    private static final int STEP_MIN = 1;
    private static final int STEP_MAX = 65;

    /**
     * Read once in initData from "account_is_tourist". When true, uploadGoal skips the network
     * request entirely.
     */
    boolean isTourist;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_set_goal, null);
    }

    @Override
    public void initData() {
        isTourist = SpUtil.getBoolean(mContext,"account_is_tourist",false);
        String goalsport = getIntent().getStringExtra("goalsport");
        // Writes into mGoalTip, so it needs the bound views. It does not depend on the extra.
        getDefault();
        // The wheel list must exist before setDefaultSelectValue runs, because selection matches
        // an entry by its text.
        goalStepValue = BaseUtil.getInterValue(goalsport);
        initHeadView(mStrHeadTitle);
        initPickViewData();
        setDefaultSelectValue(goalStepValue);
    }

    private void getDefault() {
        UserBean userbeanSql = SqlHelperUtil.getUserbean(mContext);
        String stature = userbeanSql.getStature();//body high
        String weight = userbeanSql.getWeight();
        String sex = userbeanSql.getSex();//sex

        // Fallbacks used when the stored weight or stature parses to 1 or less. A blank sex is
        // treated as "F".
        float weightDefault = 65;
        float bodyHeightDefault = 176;
        if (TextUtils.isEmpty(sex)) {
            sex = "F";
        }
        float weightBean = BaseUtil.getFloatValue(weight);
        float bodyHeightBean = BaseUtil.getFloatValue(stature);

        if (bodyHeightBean <= 1) {
            bodyHeightBean = bodyHeightDefault;
        }
        if (weightBean <= 1) {
            weightBean = weightDefault;
        }
        // The suggested count is inserted into the tip's format string; the user's chosen goal is
        // not changed by it.
        int aimSport = SportUtil.getAimSportCount(sex, weightBean, bodyHeightBean);
        mGoalTip.setText(String.format(mStrGoalTip, aimSport + ""));
    }

    private void initPickViewData() {

        initGoalStepData();
        onSelectListenerpickView();
    }

    private void setDefaultSelectValue(int goalStepValue) {
        // Storing the value here means confirming without touching the wheel still uploads it. The
        // wheel is selected by decimal text: 8000 becomes "8000", matching an entry from
        // initGoalStepData.
        this.goalStepValue = goalStepValue;
        mGoalPick.setSelected(goalStepValue + "");
    }

    private void onSelectListenerpickView() {

        selectGoalStepListener();
    }

    private void initGoalStepData() {
        List<String> goalStep = new ArrayList<>();
        for (int i = STEP_MIN; i <= STEP_MAX; i++) {
            goalStep.add(i * 1000 + "");
        }
        mGoalPick.setData(goalStep);
        mGoalPick.setCenterTextColor(getResources().getColor(R.color.text_one));
        mGoalPick.setOuterTextColor(getResources().getColor(R.color.text_second));
    }

    private void selectGoalStepListener() {
        mGoalPick.setOnSelectListener(new OnItemSelectedListener() {

            @Override
            public void onSelect(String text) {
                Logger.t(TAG).e("goalStepValue-->" + text);
                Logger.t(TAG).e("goalStepValue-->" + BaseUtil.getInterValue(text));
                // Each selection parses the entry text back to an int, so "12000" becomes 12000.
                goalStepValue = BaseUtil.getInterValue(text);
            }
        });
    }

    @OnClick(R.id.setgoal_ok)
    public void uploadGoal() {
        UserBean usebean = SqlHelperUtil.getUserbean(mContext);
        // Both targets stay 0 when there is no stored user.
        double goalKcalValue = 0;
        float goaleDisanceValue = 0;
        if (usebean != null) {
            String stature = usebean.getStature();
            // Calories and distance are both derived from the step goal and the parsed stature, so
            // the three targets stay consistent.
            goalKcalValue = SportUtil.getKcal1(goalStepValue, BaseUtil.getFloatValue(stature), mContext);
            goaleDisanceValue = (float) SportUtil.getDistance3(goalStepValue, BaseUtil.getFloatValue(stature));
            usebean.setTargetStep(goalStepValue + "");
            usebean.setTargetCal(goalKcalValue + "");
            usebean.setTargetDis(goaleDisanceValue + "");
        }

        // Tourist path: saves locally, pushes to the watch and closes without contacting the
        // server.
        if (isTourist) {
            usebean.save();
            SqlHelperUtil.saveUserBean(mContext, usebean);
            Toast.makeText(mContext, mSportUpdateSuccess, Toast.LENGTH_SHORT).show();

            setInfoToWatch();

            finish();
            return;
        }

        Logger.t(TAG).d("goalStepValue=" + goalStepValue);
        // Final copy so the anonymous subscriber can save the same bean that holds the new
        // targets.
        final UserBean finalUsebean = usebean;
        Subscriber<Response<TUserBean>> subscriber = new Subscriber<Response<TUserBean>>() {
            @Override
            public void onCompleted() {
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<TUserBean> tUserBeanResponse) {
                // A non-success response shows the same failure toast as onError and leaves the
                // screen open, so the user can confirm again.
                if (tUserBeanResponse.isSuccessful()) {
                    TUserBean userbeanResponse = tUserBeanResponse.body();
                    Logger.t(TAG).d("update info success=" + userbeanResponse.toString());

                    // The local save, toast, watch push and finish run only after the server has
                    // accepted the update.
                    finalUsebean.save();
                    SqlHelperUtil.saveUserBean(mContext, finalUsebean);
                    Toast.makeText(mContext, mSportUpdateSuccess, Toast.LENGTH_SHORT).show();
                    setInfoToWatch();

                    finish();
                } else {
                    Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The request carries the same three values written into the bean, as strings under
        // TargetStep, TargetCal and TargetDis.
        Map map = new ArrayMap<>();
        map.put("TargetStep", goalStepValue + "");
        map.put("TargetCal", goalKcalValue + "");
        map.put("TargetDis", goaleDisanceValue + "");
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).updatePersonInfo(map, subscriber);
    }

    /**
     * 設置個人基本資料
     */
    private void setInfoToWatch() {
        // Decided by the stored "ble_is_connect_device_success" flag, not by querying the link.
        // When it is false the watch is not updated.
        if (!isConnected()) return;
        PersonHandle personHandle = new PersonHandle(mContext);
        personHandle.setPerson();
    }

    private boolean isConnected() {
        if (SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false)) {
            return true;
        }
        return false;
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
