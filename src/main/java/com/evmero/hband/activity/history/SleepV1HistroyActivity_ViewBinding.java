/*
 * Connects the sleep-history activity to its layout: the constructor finds each required view
 * under a root view, casts it to the expected widget type and stores it in a field of the target
 * activity. It also sets click listeners that forward taps to the activity's handler methods, and
 * loads colors and strings from resources into other target fields. The binding keeps the target
 * and every clickable view so that unbind can later clear the view fields, detach every listener
 * and then let the base binding clean up its own part. The constructor must finish before any
 * handler or field is used, and unbind may run only once per binding.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.PrecisionSleepView;

/**
 * Extends the base activity binding, so the base binds its own views first and each unbind here
 * ends by calling the base unbind.
 */
public class SleepV1HistroyActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared at the start of unbind; a null value is how unbind
     * detects that it has already run.
     */
    private SleepV1HistroyActivity target;

    /**
     * These fields hold each view that received a click listener, so unbind can detach the
     * listener. Some of these views are also stored on the target and some are not, which is why
     * the target's fields alone are not enough.
     */
    private View view7f0907af;
    private View view7f0907b0;
    private View view7f0907b2;
    private View view7f0907b3;
    private View view7f0907ad;
    private View view7f0902e2;
    private View view7f090797;
    private View view7f090791;
    private View view7f090799;
    private View view7f090795;
    private View view7f090793;
    private View view7f090796;
    private View view7f090792;
    private View view7f090794;
    private View view7f090798;
    private View view7f09079a;

    /**
     * Uses the window's decor view as the search root, so the layout must already be set on the
     * activity; otherwise the required lookups below find nothing and throw.
     */
    public SleepV1HistroyActivity_ViewBinding(SleepV1HistroyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The super call comes first so the base binding's fields are ready before this class adds its
     * own; source is the view under which every id below is searched.
     */
    public SleepV1HistroyActivity_ViewBinding(SleepV1HistroyActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each findRequiredViewAsType call throws if the id is missing or the view is not of the
        // given class. The quoted description names the field in that error, so a layout change
        // that drops or retypes a view fails here at bind time rather than later with a null or a
        // ClassCastException.
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_date, "field 'mDateTv'", TextView.class);
        target.mRatingbar = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_ratingbar, "field 'mRatingbar'", RatingBar.class);
        target.sleepCustomView = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_sleepview, "field 'sleepCustomView'", PrecisionSleepView.class);
        target.mDownandUpTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_downanduptime, "field 'mDownandUpTv'", TextView.class);
        target.mDuartionTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_duration, "field 'mDuartionTv'", TextView.class);
        target.mWakeDurTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_wakeduring, "field 'mWakeDurTv'", TextView.class);
        target.mEyeMoveTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_quickeye, "field 'mEyeMoveTv'", TextView.class);
        target.mAwakeTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_awketime, "field 'mAwakeTv'", TextView.class);
        target.mSleepEfficTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_sleepefficiency, "field 'mSleepEfficTv'", TextView.class);
        target.mInsinuTv = Utils.findRequiredViewAsType(source, R.id.histoy_sleepv1_insinu, "field 'mInsinuTv'", TextView.class);
        target.mFallSleepTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_fallAsleep, "field 'mFallSleepTv'", TextView.class);
        target.mPrecentWake = Utils.findRequiredViewAsType(source, R.id.sleepv1_precent_wakeduring, "field 'mPrecentWake'", TextView.class);
        target.mPrecentInsinu = Utils.findRequiredViewAsType(source, R.id.sleepv1_precent_insinu, "field 'mPrecentInsinu'", TextView.class);
        target.mPrecentEyemove = Utils.findRequiredViewAsType(source, R.id.sleepv1_precent_eyemove, "field 'mPrecentEyemove'", TextView.class);
        target.mPrecentLight = Utils.findRequiredViewAsType(source, R.id.sleepv1_precent_light, "field 'mPrecentLight'", TextView.class);
        target.mPrecentDeep = Utils.findRequiredViewAsType(source, R.id.sleepv1_precent_deep, "field 'mPrecentDeep'", TextView.class);
        target.mDeepTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_deeptime, "field 'mDeepTv'", TextView.class);
        target.mLightTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_lighttime, "field 'mLightTv'", TextView.class);
        target.mSleepTv1 = Utils.findRequiredViewAsType(source, R.id.sleep_right_1, "field 'mSleepTv1'", TextView.class);
        target.mSleepTv2 = Utils.findRequiredViewAsType(source, R.id.sleep_right_2, "field 'mSleepTv2'", TextView.class);
        target.mSleepTv3 = Utils.findRequiredViewAsType(source, R.id.sleep_right_3, "field 'mSleepTv3'", TextView.class);
        target.mSleepTv4 = Utils.findRequiredViewAsType(source, R.id.sleep_right_4, "field 'mSleepTv4'", TextView.class);
        target.mSleepTv5 = Utils.findRequiredViewAsType(source, R.id.sleep_right_5, "field 'mSleepTv5'", TextView.class);
        target.mSleepTv6 = Utils.findRequiredViewAsType(source, R.id.sleep_right_6, "field 'mSleepTv6'", TextView.class);
        // One local is reused for each view that needs both a field and a listener, or a listener
        // only. After each use it is stored in its own field.
        View view;
        // This is split into findRequiredView and then castView because the same view is both
        // stored on the target and given a listener. The description string names both, so an
        // error message shows every binding that depends on this id.
        view = Utils.findRequiredView(source, R.id.sleep_top_left, "field 'mDayLeftImg' and method 'onClickLeft'");
        target.mDayLeftImg = Utils.castView(view, R.id.sleep_top_left, "field 'mDayLeftImg'", ImageView.class);
        // Kept for unbind, since the listener set just below must be removed from this exact view.
        view7f0907af = view;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still pending, so fast repeated taps on the day arrows do not step the date several
        // times at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.sleep_top_right, "field 'mDayRightImg' and method 'onClickRight'");
        target.mDayRightImg = Utils.castView(view, R.id.sleep_top_right, "field 'mDayRightImg'", ImageView.class);
        view7f0907b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRight();
            }
        });
        // The bottom-left and bottom-right views share onClickSleepView and pass the clicked view,
        // so the handler must tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.sleepv1_bottom_left, "field 'mSleepBottomLeft' and method 'onClickSleepView'");
        target.mSleepBottomLeft = Utils.castView(view, R.id.sleepv1_bottom_left, "field 'mSleepBottomLeft'", TextView.class);
        view7f0907b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSleepView(v);
            }
        });
        // This second caller of onClickSleepView is wired the same way as the bottom-left view.
        // Any change to the handler's signature affects both.
        view = Utils.findRequiredView(source, R.id.sleepv1_bottom_right, "field 'mSleepBottomRight' and method 'onClickSleepView'");
        target.mSleepBottomRight = Utils.castView(view, R.id.sleepv1_bottom_right, "field 'mSleepBottomRight'", TextView.class);
        view7f0907b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSleepView(v);
            }
        });
        // Plain lookups of views that are read or changed in code but have no listener here. They
        // follow the same rule of throwing if the id is missing or of another type.
        target.mSleepBottomTime = Utils.findRequiredViewAsType(source, R.id.sleepv1_bottom_time, "field 'mSleepBottomTime'", RelativeLayout.class);
        target.mFallSleepArrow = Utils.findRequiredViewAsType(source, R.id.setting_list_arrow_fallasleep_1, "field 'mFallSleepArrow'", ImageView.class);
        target.mSleepEffectArrow = Utils.findRequiredViewAsType(source, R.id.setting_list_efficiency_ahight, "field 'mSleepEffectArrow'", ImageView.class);
        target.mWakeCountArrow = Utils.findRequiredViewAsType(source, R.id.setting_list_awake_ahight, "field 'mWakeCountArrow'", ImageView.class);
        target.mInsomniaTypeTv = Utils.findRequiredViewAsType(source, R.id.ai_insomnia_type, "field 'mInsomniaTypeTv'", TextView.class);
        target.rootview = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_layout, "field 'rootview'", LinearLayout.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_sleep, "field 'headLayout'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.sleepv1_netscroll, "field 'nestedScrollView'", NestedScrollView.class);
        // This view gets a listener but no field on the target, so the only reference to it is
        // view7f0907ad, which unbind uses to detach it.
        view = Utils.findRequiredView(source, R.id.sleep_top_clendar, "method 'onClickClendar'");
        view7f0907ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClendar();
            }
        });
        // Header-right view with a no-argument handler; like the calendar view, it is kept only in
        // a binding field.
        view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        view7f0902e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // Ten views from here down all forward to onGlossClick with the clicked view: quality,
        // all-time, wake, insinu, eye-move, light sleep, deep sleep, fall-asleep, sleep efficiency
        // and wake count. The handler must branch on the view it receives, and adding an eleventh
        // means adding a lookup here and a matching detach in unbind.
        view = Utils.findRequiredView(source, R.id.sleep_gloass_quality, "method 'onGlossClick'");
        view7f090797 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGlossClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sleep_gloass_alltime, "method 'onGlossClick'");
        view7f090791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGlossClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sleep_gloass_wake, "method 'onGlossClick'");
        view7f090799 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGlossClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sleep_gloass_insinu, "method 'onGlossClick'");
        view7f090795 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGlossClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sleep_gloass_eyemove, "method 'onGlossClick'");
        view7f090793 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGlossClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sleep_gloass_lightsleep, "method 'onGlossClick'");
        view7f090796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGlossClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sleep_gloass_deepsleep, "method 'onGlossClick'");
        view7f090792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGlossClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sleep_gloass_fallsleep, "method 'onGlossClick'");
        view7f090794 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGlossClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sleep_gloass_sleepeffic, "method 'onGlossClick'");
        view7f090798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGlossClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sleep_gloass_wakecount, "method 'onGlossClick'");
        view7f09079a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGlossClick(v);
            }
        });

        // Resources come from the source view's context. Every color and string below is read once
        // at bind time and stays fixed on the target until it is bound again.
        Context context = source.getContext();
        Resources res = context.getResources();
        // The colors are resolved to int color values, not resource ids, so the target can pass
        // them straight to setters that take a color.
        target.enableWhite = ContextCompat.getColor(context, R.color.sleep_enable_white);
        target.unenableGray = ContextCompat.getColor(context, R.color.sleep_unenable_gray);
        // The header title and the state texts, from no data through five levels, are stored as
        // plain strings on the target for its code to choose from.
        target.mStrHeadTitle = res.getString(R.string.head_title_history_sleep);
        target.mStrStateNull = res.getString(R.string.history_sleep_state_null);
        target.mStrStateOneBad = res.getString(R.string.history_sleep_state_one_bad);
        target.mStrStateTwoNormal = res.getString(R.string.history_sleep_state_two_normal);
        target.mStrStateThreeGood = res.getString(R.string.history_sleep_state_three_good);
        target.mStrStatefourVerygood = res.getString(R.string.history_sleep_state_four_verygood);
        target.mStrStatefivePerfer = res.getString(R.string.history_sleep_state_five_perfer);

        // Unit and label texts; mMinute gets the same resource as mAiMinute, which is set at the
        // end, so both fields hold identical text.
        target.mMinute = res.getString(R.string.ai_minute);
        target.mListTime = res.getString(R.string.analysis_list_time);
        target.mPrepareSleepStr = res.getString(R.string.ai_sleep_prepare);
        target.mInsomniaStr = res.getString(R.string.ai_insomnia_time);

        // Texts for the state label, the no-data case and the set of sleep comments that the
        // target can choose from when it shows its analysis.
        target.mStrState = res.getString(R.string.history_sleep_state);
        target.mNoData = res.getString(R.string.command_nodata);
        target.mStrDeepsleepLow = res.getString(R.string.ai_deepsleep_low_comment);
        target.mStrSleepDifficult = res.getString(R.string.ai_sleep_difficult_comment);
        target.mStrAwakeMore = res.getString(R.string.ai_awake_more_comment);
        target.mStrGetuptosleepDifficult = res.getString(R.string.ai_getuptosleep_difficult_comment);
        target.mStrSleepLate = res.getString(R.string.ai_sleep_late_comment);
        target.mStrSleepDurationShort = res.getString(R.string.ai_sleep_duration_short_comment);
        target.mStrSleepDurationLong = res.getString(R.string.ai_sleep_duration_long_comment);
        target.mStrSleepKeep = res.getString(R.string.ai_sleep_keep_comment);

        // Level words for normal, high, low and error; high and low are read from heart-detect
        // string resources and reused here.
        target.mStrNormal = res.getString(R.string.alalysis_state_normal);
        target.mStrHigh = res.getString(R.string.heartdetect_rate_hight);
        target.mStrLow = res.getString(R.string.heartdetect_rate_low);
        target.mStrError = res.getString(R.string.alalysis_state_error);
        target.mAiMinute = res.getString(R.string.ai_minute);
    }

    /**
     * Reverses the constructor in three steps: clear target fields, detach listeners, then run the
     * base unbind. The colors and strings copied onto the target are left in place.
     */
    @Override
    public void unbind() {
        SleepV1HistroyActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This is cleared before the fields are nulled so that any later unbind fails at the check
        // above. The local copy is kept because the steps below still need the activity.
        this.target = null;

        // Only fields that hold views are nulled, so the activity no longer references the
        // layout's views after unbind. Reading any of these fields afterwards gives null.
        target.mDateTv = null;
        target.mRatingbar = null;
        target.sleepCustomView = null;
        target.mDownandUpTv = null;
        target.mDuartionTv = null;
        target.mWakeDurTv = null;
        target.mEyeMoveTv = null;
        target.mAwakeTv = null;
        target.mSleepEfficTv = null;
        target.mInsinuTv = null;
        target.mFallSleepTv = null;
        target.mPrecentWake = null;
        target.mPrecentInsinu = null;
        target.mPrecentEyemove = null;
        target.mPrecentLight = null;
        target.mPrecentDeep = null;
        target.mDeepTv = null;
        target.mLightTv = null;
        target.mSleepTv1 = null;
        target.mSleepTv2 = null;
        target.mSleepTv3 = null;
        target.mSleepTv4 = null;
        target.mSleepTv5 = null;
        target.mSleepTv6 = null;
        target.mDayLeftImg = null;
        target.mDayRightImg = null;
        target.mSleepBottomLeft = null;
        target.mSleepBottomRight = null;
        target.mSleepBottomTime = null;
        target.mFallSleepArrow = null;
        target.mSleepEffectArrow = null;
        target.mWakeCountArrow = null;
        target.mInsomniaTypeTv = null;
        target.rootview = null;
        target.headLayout = null;
        target.nestedScrollView = null;

        // Each anonymous listener holds the target activity. Removing it drops the view's
        // reference to the activity, and nulling the field drops the binding's reference to the
        // view.
        view7f0907af.setOnClickListener(null);
        view7f0907af = null;
        view7f0907b0.setOnClickListener(null);
        view7f0907b0 = null;
        view7f0907b2.setOnClickListener(null);
        view7f0907b2 = null;
        view7f0907b3.setOnClickListener(null);
        view7f0907b3 = null;
        view7f0907ad.setOnClickListener(null);
        view7f0907ad = null;
        view7f0902e2.setOnClickListener(null);
        view7f0902e2 = null;
        view7f090797.setOnClickListener(null);
        view7f090797 = null;
        view7f090791.setOnClickListener(null);
        view7f090791 = null;
        view7f090799.setOnClickListener(null);
        view7f090799 = null;
        view7f090795.setOnClickListener(null);
        view7f090795 = null;
        view7f090793.setOnClickListener(null);
        view7f090793 = null;
        view7f090796.setOnClickListener(null);
        view7f090796 = null;
        view7f090792.setOnClickListener(null);
        view7f090792 = null;
        view7f090794.setOnClickListener(null);
        view7f090794 = null;
        view7f090798.setOnClickListener(null);
        view7f090798 = null;
        view7f09079a.setOnClickListener(null);
        view7f09079a = null;

        // The base unbind runs last, after this class has cleared its own fields, in the reverse
        // of the constructor's order.
        super.unbind();
    }

}
