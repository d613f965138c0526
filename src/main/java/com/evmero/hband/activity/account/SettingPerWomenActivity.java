/*
 * Lets the user pick one women's status from four check boxes and acts on it when the next button
 * is pressed. initData loads the stored WomenBean, creating and saving one for the current account
 * when none exists. It then checks the matching box and makes the activity every box's listener.
 * onCheckedChanged keeps at most one box checked and recomputes womenstatus, which sets the status
 * text and chooses the branch in onNextClick. For pregnancy a date pop calls back into
 * OnPopClickC, which saves the bean, turns the band's women's status on, sends the profile to the
 * server and closes the screen.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.bean.TUserBean;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.modle.WomenStatus;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.FragmentWomanStatusUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.PopTimePreing;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Subscriber;

/**
 * Women's settings: the status. Menses and pregnancy preparation go on to
 * SettingPerMensesActivity, mother to SettingMaMaMiActivity; pregnancy asks for the expected day
 * here, and none switches the women's status off.
 */
public class SettingPerWomenActivity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener, OnPopClickCallback {
    private static final String TAG = SettingPerWomenActivity.class.getSimpleName();
    private static final String TAG_UMENT = "生理状态界面-女性设置";
    private Context mContext = this;

    @BindView(R.id.registerinfo_women_status)
    TextView mWomanStatusTv;
    /**
     * Same order as on the register screen: menses, pregnantready, pregnanting, mamami.
     */
    @BindViews({R.id.registerinfo_women_menses, R.id.registerinfo_women_pregnantready,
            R.id.registerinfo_women_pregnanting, R.id.registerinfo_women_mamami})
    List<CheckBox> mCheckBoxList;

    @BindString(R.string.head_title_women)
    String mStrHeadTitle;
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
     * Replaced in initData and on each box change; its last value decides what onNextClick does.
     */
    WomenStatus womenstatus = WomenStatus.NONE;
    WomenBean womenBean;
    /**
     * The inflated root, kept as the anchor for the pregnancy date pop.
     */
    View view;

    @Override
    public View initVew() {
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_register_perinfo_women, null);
        return view;
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        mHeadLayout.setBackgroundColor(getResources().getColor(R.color.app_color_helper_women));
        womenBean = SqlHelperUtil.getInstance(mContext).getWomen();
        if (womenBean == null) {
            womenBean = new WomenBean();
            womenBean.setAccount(SpUtil.getString(mContext, "info_account_name", ""));
            // saved now, so the menses and mother screens find it under the account
            womenBean.save();
        }
        // The stored status is checked first; the boxes then act as a single-choice group.
        womenstatus = WomenStatus.getStatusByValue(womenBean.getWomenstatus());
        for (CheckBox box : mCheckBoxList) {
            // Only the box matching the stored status is checked, and a stored NONE leaves all
            // four unchecked. The state is set before the listener, so these first changes do not
            // run onCheckedChanged.
            box.setChecked(getBoxStatus(box.getId()) == womenstatus);
            box.setOnCheckedChangeListener(this);
        }
        changeStatusText();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Unchecking the other boxes calls this method again for each of them with checked false;
        // those nested calls only recompute the status.
        if (checked) {
            for (CheckBox box : mCheckBoxList) {
                if (box.getId() != compoundButton.getId()) {
                    box.setChecked(false);
                }
            }
        }
        // The status is rebuilt from all boxes rather than from the clicked one. So unchecking the
        // only checked box gives NONE, and the text shows the skip string.
        womenstatus = WomenStatus.NONE;
        for (CheckBox box : mCheckBoxList) {
            if (box.isChecked()) {
                womenstatus = getBoxStatus(box.getId());
            }
        }
        changeStatusText();
    }

    /**
     * Any id outside the four boxes maps to NONE.
     */
    private WomenStatus getBoxStatus(int id) {
        switch (id) {
            case R.id.registerinfo_women_menses:
                return WomenStatus.MENES;
            case R.id.registerinfo_women_pregnantready:
                return WomenStatus.PREREADY;
            case R.id.registerinfo_women_pregnanting:
                return WomenStatus.PREING;
            case R.id.registerinfo_women_mamami:
                return WomenStatus.MAMAMI;
            default:
                return WomenStatus.NONE;
        }
    }

    private void changeStatusText() {
        switch (womenstatus) {
            case MENES:
                mWomanStatusTv.setText(mStatusMenes);
                break;
            case PREREADY:
                mWomanStatusTv.setText(mStatusPreready);
                break;
            case PREING:
                mWomanStatusTv.setText(mStatusPreing);
                break;
            case MAMAMI:
                mWomanStatusTv.setText(mStatusMamami);
                break;
            default:
                mWomanStatusTv.setText(mStatusSkip);
                break;
        }
    }

    @OnClick(R.id.registerinfo_women_skipimg)
    public void onNextClick() {
        // The menses, ready and mother branches close this screen after starting the next one. The
        // pregnancy branch stays open until the pop calls back.
        switch (womenstatus) {
            case MENES:
            case PREREADY:
                Intent intent = new Intent(mContext, SettingPerMensesActivity.class);
                // The next screen gets the numeric value of MENES or PREREADY under
                // "womenstatusvalue".
                intent.putExtra("womenstatusvalue", womenstatus.getValue());
                startActivity(intent);
                finish();
                break;
            case MAMAMI:
                startActivity(new Intent(mContext, SettingMaMaMiActivity.class));
                finish();
                break;
            case PREING:
                String expected = womenBean.getExpecteday();
                // A missing date or one shorter than ten characters is replaced by the value from
                // DateUtil.getoffetday(1), so the split below has characters to read.
                if (expected == null || expected.length() < 10) {
                    expected = DateUtil.getoffetday(1);
                }
                // Splits a yyyy-MM-dd string by position, skipping the dashes: characters 0 to 3
                // are the year, 5 and 6 the month, 8 and 9 the day.
                String[] day = new String[]{expected.substring(0, 4), expected.substring(5, 7), expected.substring(8, 10)};
                // The pop calls OnPopClickC on this activity with the picked parts in the same
                // year, month, day order.
                PopTimePreing pop = new PopTimePreing(mContext, mStatusPreing, day, this);
                pop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                // No status: the band's women's display is switched off.
                womenBean.setWomenstatus(WomenStatus.NONE.getValue());
                womenBean.save();
                new FragmentWomanStatusUtil(mContext).closeWomenStatus();
                finish();
                break;
        }
    }

    /**
     * The expected day picked for pregnancy; the last period is counted 280 days before it.
     */
    @Override
    public void OnPopClickC(String[] strs) {
        // Rebuilds yyyy-MM-dd from the three parts, the inverse of the split in onNextClick.
        String expected = strs[0] + "-" + strs[1] + "-" + strs[2];
        womenBean.setWomenstatus(WomenStatus.PREING.getValue());
        womenBean.setExpecteday(expected);
        womenBean.setMeneslasterday(DateUtil.getOffsetDate(expected, -280));
        // The bean is saved before the band is switched and the server is updated, so the local
        // record keeps the new status even if the request fails.
        womenBean.save();
        new FragmentWomanStatusUtil(mContext).openWomenStatus();
        updatePersonInfo(womenBean);
        // Closes without waiting for the request; its result only logs or shows a toast.
        finish();
    }

    private void updatePersonInfo(WomenBean w) {
        // On error the toast uses the application context, which stays valid after finish() has
        // closed this activity.
        Subscriber<Response<TUserBean>> subscriber = new Subscriber<Response<TUserBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e(e, "更新女性资料失败");
                Toast.makeText(getApplicationContext(), R.string.command_network_err,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<TUserBean> response) {
                Logger.t(TAG).i("更新女性资料-PREING");
            }
        };
        Map<String, String> map = new ArrayMap<>();
        // Only the pregnancy path reaches this method, and these values are fixed strings on it;
        // both child fields are sent as zero.
        map.put("StageOfLife", "3");
        map.put("LastMenstrualDate", w.getMeneslasterday());
        // The menses length from the bean is sent twice, as MenstrualLength and as
        // currentMenstrualLength.
        map.put("MenstrualLength", w.getMenseLength());
        map.put("currentMenstrualLength", w.getMenseLength());
        map.put("MenstrualCycle", w.getMenesInterval());
        map.put("ExpectedDateOfChild", w.getExpecteday());
        map.put("ChildSex", "0");
        map.put("ChildBirth", "0");
        // The client is obtained with the app version, and the subscriber above receives the
        // response or the error.
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).updatePersonInfo(map, subscriber);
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
