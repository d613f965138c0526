/*
 * Drives the women's-cycle card on the home screen. updateView reads the stored WomenBean on the
 * caller's thread and posts updateWomenData to the UI thread. That method shows cycle details only
 * for a user passed to setUser whose sex is "F" and whose connected band has the women feature
 * flag set in preferences. The day and status texts come from FragmentWomanStatusUtil for
 * mHomeDate. A boolean preference, toggled by showDay and read by showWomenDay, switches the
 * detail texts and the icon between shown and hidden.
 */
package com.evmero.hband.activity.homehold;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.account.SettingPerWomenActivity;
import com.evmero.hband.activity.account.WomenDetailActivity;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.modle.WomenStatus;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.FragmentWomanStatusUtil;
import com.evmero.hband.util.SpUtil;

public class WomenViewHolder extends BaseViewHolder {

    public static final String TAG = WomenViewHolder.class.getSimpleName();
    @BindView(R.id.fragment_home_lay_woman)
    LinearLayout mWomanLayout;
    @BindView(R.id.fgm_detail_daystautus_bg)
    LinearLayout mWomanDayLinearLayout;
    @BindView(R.id.fgm_detail_daystautus_day)
    TextView mWomanDayText;
    @BindView(R.id.fgm_detail_daystautus_visable)
    LinearLayout mWomanVisable;
    @BindView(R.id.fgm_detail_daystautus_img)
    ImageView mWomanViableImg;
    @BindView(R.id.fgm_detail_daystautus_number)
    TextView mWomanDaynumber;
    @BindView(R.id.fgm_detail_daystautus_status)
    TextView mWomanDaystatus;

    @BindView(R.id.fgm_detail_nodata)
    TextView mWomanNodata;

    @BindView(R.id.fgm_detail_daystautus_next)
    RelativeLayout mDetailDayRealayout;//点击跳转所布局

    /**
     * Stays null until setUser is called; a null user hides the icon and skips the card update.
     */
    UserBean user = null;

    /**
     * 切换月经状态的显示/隐藏
     */
    @OnClick(R.id.fgm_detail_daystautus_visable)
    public void showDay() {
        // The default of true means the details show until the user first hides them; the new
        // value is applied through showWomenDay on the UI thread.
        boolean sp = SpUtil.getBoolean(mHomeContext, "IS_SHOW_FRAMGMENT_WOMAN_STATUE", true);
        if (sp) {
            Logger.t(TAG).i("女性显示状态为不显示");
            SpUtil.saveBoolean(mHomeContext, "IS_SHOW_FRAMGMENT_WOMAN_STATUE", false);
        } else {
            Logger.t(TAG).i("女性显示状态为显示");
            SpUtil.saveBoolean(mHomeContext, "IS_SHOW_FRAMGMENT_WOMAN_STATUE", true);
        }
        mHomeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showWomenDay();
            }
        });


    }


    public WomenViewHolder(View rooView) {
        super(rooView);
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    @Override
    void changeTheme() {
        // Only the no-data text is resized; the size comes from BaseUtil.spToPx.
        mWomanNodata.getPaint().setTextSize(BaseUtil.spToPx(mHomeContext));
    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void updateView(final boolean modelIs24, String date) {
        super.updateView(modelIs24, date);

        // Read on the caller's thread before posting; a null record is passed on and handled in
        // updateWomenData.
        final WomenBean womenBean = SqlHelperUtil.getInstance(mHomeContext).getWomen();
        mHomeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateWomenData(user, womenBean);
            }
        });
    }

    /**
     * Reloads the record instead of reusing the one from updateView; no record or status NONE
     * opens the setup screen, any other status opens the detail screen, and both get the shown
     * day.
     */
    @Override
    public void onClick(View v) {
        try {
            WomenBean womenBean = SqlHelperUtil.getInstance(mHomeActivity.getApplicationContext()).getWomen();
            WomenStatus type = WomenStatus.NONE;
            type = womenBean != null ? WomenStatus.getStatusByValue(womenBean.getWomenstatus()) : type;
            Intent intent = null;
            if (type == WomenStatus.NONE) {
                intent = new Intent(mHomeActivity, SettingPerWomenActivity.class);
            } else {
                intent = new Intent(mHomeActivity, WomenDetailActivity.class);
            }
            intent.putExtra("day", mHomeDate);
            mHomeActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both click targets are wired on every call, before the guards, so they get this listener
     * even when an early return leaves the card unchanged.
     */
    private void updateWomenData(final UserBean user, WomenBean womenBean) {
        mDetailDayRealayout.setOnClickListener(this);
        mWomanNodata.setOnClickListener(this);

        // Each guard hides only the icon and returns without touching the other views or calling
        // showWomenDay, so those views keep their previous state.
        if (user == null) {
            mWomanViableImg.setVisibility(View.GONE);
            Logger.t(TAG).e("用户有空");
            return;
        }

        String sex = user.getSex();
        if (TextUtils.isEmpty(sex)) {
            mWomanViableImg.setVisibility(View.GONE);
            Logger.t(TAG).e("没有性别");
            return;
        }

        if (!TextUtils.equals(sex, "F")) {
            Logger.t(TAG).e("性别不为女");
            mWomanViableImg.setVisibility(View.GONE);
            return;
        }

        //手环不支持女性数据则ＵＩ不显示
        boolean womenFuction = SpUtil.getBoolean(mHomeContext, "fuction_have_connect_watch_women", false);
        if (!womenFuction) {
            mWomanViableImg.setVisibility(View.GONE);
            return;
        }

        // The default layout is the no-data state; the toggle area is INVISIBLE rather than GONE,
        // so it keeps its space.
        mWomanNodata.setVisibility(View.VISIBLE);
        mWomanDayLinearLayout.setVisibility(View.GONE);
        mDetailDayRealayout.setVisibility(View.GONE);
        mWomanVisable.setVisibility(View.INVISIBLE);

        if (womenBean == null) {
            mWomanViableImg.setVisibility(View.GONE);
        } else {
            mWomanViableImg.setVisibility(View.VISIBLE);
            WomenStatus type = WomenStatus.NONE;
            type = WomenStatus.getStatusByValue(womenBean.getWomenstatus());
            // Any status other than NONE swaps the no-data text for the day block; an empty day
            // string or number hides just that text view.
            if (type != WomenStatus.NONE) {
                mWomanNodata.setVisibility(View.GONE);
                mWomanDayLinearLayout.setVisibility(View.VISIBLE);
                mDetailDayRealayout.setVisibility(View.VISIBLE);
                mWomanVisable.setVisibility(View.VISIBLE);
                FragmentWomanStatusUtil womenUtil = new FragmentWomanStatusUtil(mHomeContext, mHomeDate);
                mWomanDayLinearLayout.setBackgroundResource(womenUtil.getBg());
                String dayString = womenUtil.getDayString();
                String dayNumber = womenUtil.getDayNumber();
                mWomanDayText.setVisibility(View.VISIBLE);
                mWomanDaynumber.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(dayString)) {
                    mWomanDayText.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(dayNumber)) {
                    mWomanDaynumber.setVisibility(View.GONE);
                }
                mWomanDayText.setText(dayString);
                mWomanDaynumber.setText(dayNumber);
                String status = womenUtil.getDayStatus();
                mWomanDaystatus.setText(status);

                // 安全期且没有日期信息时，只在数字位置显示安全期文字
                String safe_status1 = mHomeContext.getResources().getString(R.string.womendetail_sericuty);
                String status_str1 = status;
                boolean trim = TextUtils.isEmpty(dayString);
                boolean buhuo = TextUtils.isEmpty(dayNumber);
                // Example: when the status equals the womendetail_sericuty string and the day
                // string and number are both empty, that text moves into the number slot and the
                // other two are blanked.
                if (status_str1.equals(safe_status1) && trim && buhuo) {
                    mWomanDayText.setText("");
                    mWomanDaynumber.setText(safe_status1);
                    mWomanDaystatus.setText("");
                }

            }
        }

        // Runs last, so whenever the preference is true its visibility for the three day texts
        // overrides the GONE set above for empty strings.
        showWomenDay();
    }

    //显示隐藏女性月经状态显示
    public void showWomenDay() {
        // 是否根据显示状态，显示月经天数情况
        boolean visiable = SpUtil.getBoolean(mHomeContext, "IS_SHOW_FRAMGMENT_WOMAN_STATUE", true);
        Logger.t(TAG).i("是否显示女性=" + visiable);
        // A preference of true (the default) picks the able icon and shows all three texts; false
        // picks the disable icon and hides them.
        if (!visiable) {
            mWomanViableImg.setImageResource(R.drawable.fgm_home_women_disable);
            mWomanDayText.setVisibility(View.GONE);
            mWomanDaynumber.setVisibility(View.GONE);
            mWomanDaystatus.setVisibility(View.GONE);
        } else {
            mWomanViableImg.setImageResource(R.drawable.fgm_home_women_able);
            mWomanDayText.setVisibility(View.VISIBLE);
            mWomanDaynumber.setVisibility(View.VISIBLE);
            mWomanDaystatus.setVisibility(View.VISIBLE);
        }
    }
}
