/*
 * Connects SettingMaMaMiActivity to its layout. The constructor looks up each required view by id
 * and assigns the activity's view fields. It attaches debounced click listeners that call the
 * activity's handlers and copies string resources into its string fields. unbind reverses the view
 * wiring and can run only once per instance.
 */
package com.evmero.hband.activity.account;

import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class SettingMaMaMiActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind; a null value is how a second unbind is detected.
     */
    private SettingMaMaMiActivity target;

    /**
     * Clickable views are kept here only so unbind can detach their listeners.
     */
    private View viewMenseLaster;
    private View viewGendar;
    private View viewBirthday;
    private View viewMenseLength;
    private View viewMenseInterval;
    private View viewSave;

    public SettingMaMaMiActivity_ViewBinding(SettingMaMaMiActivity target) {
        // With the window's decor view as the source, the lookups search the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public SettingMaMaMiActivity_ViewBinding(final SettingMaMaMiActivity target, View source) {
        // The base class binds its own fields first.
        super(target, source);

        this.target = target;

        View view;
        target.mBabyBirthdayTv = Utils.findRequiredViewAsType(source, R.id.setting_mamami_content_bady_birthday, "field 'mBabyBirthdayTv'", TextView.class);
        target.mBabyGendarTv = Utils.findRequiredViewAsType(source, R.id.setting_mamami_content_bady_gendar, "field 'mBabyGendarTv'", TextView.class);
        target.mMensesLengthTv = Utils.findRequiredViewAsType(source, R.id.setting_mamami_content_menses_lenght, "field 'mMensesLengthTv'", TextView.class);
        target.mMensesIntevalTv = Utils.findRequiredViewAsType(source, R.id.setting_mamami_content_menses_interval, "field 'mMensesIntevalTv'", TextView.class);
        target.mMensesLasterTv = Utils.findRequiredViewAsType(source, R.id.setting_mamami_content_menses_laster, "field 'mMensesLasterTv'", TextView.class);
        target.mPredictionToggle = Utils.findRequiredViewAsType(source, R.id.setting_mamami_toggle_layout, "field 'mPredictionToggle'", RelativeLayout.class);
        // One lookup serves both the mMamamiLasterMenesDay field and its click handler; castView
        // checks that it is a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.setting_mamami_menses_laster, "field 'mMamamiLasterMenesDay' and method 'changeMenseLaster'");
        target.mMamamiLasterMenesDay = Utils.castView(view, R.id.setting_mamami_menses_laster, "field 'mMamamiLasterMenesDay'", RelativeLayout.class);
        viewMenseLaster = view;
        // The debouncing listener keeps rapid repeated taps from firing changeMenseLaster more
        // than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeMenseLaster();
            }
        });
        target.mMamamiToggle = Utils.findRequiredViewAsType(source, R.id.setting_mamami_toggle, "field 'mMamamiToggle'", ToggleButton.class);

        // The gender, birthday, length, interval and save rows are bound only for clicks, with no
        // activity field.
        view = Utils.findRequiredView(source, R.id.setting_mamami_bady_gendar, "method 'changeGendar'");
        viewGendar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeGendar();
            }
        });

        view = Utils.findRequiredView(source, R.id.setting_mamami_bady_birthday, "method 'changeBirthday'");
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeBirthday();
            }
        });

        view = Utils.findRequiredView(source, R.id.setting_mamami_menses_length, "method 'changeMenseLength'");
        viewMenseLength = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeMenseLength();
            }
        });

        view = Utils.findRequiredView(source, R.id.setting_mamami_menses_interval, "method 'changeMenseInterval'");
        viewMenseInterval = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeMenseInterval();
            }
        });

        view = Utils.findRequiredView(source, R.id.mamimi_button_save, "method 'onSaveClick'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSaveClick();
            }
        });

        // Strings come from the source view's context resources, using the same ids as the
        // activity's @BindString fields.
        Resources res = source.getContext().getResources();
        target.mStrHeadTitle = res.getString(R.string.head_title_mamami);
        target.mStrsexF = res.getString(R.string.profile_sex_f);
        target.mStrsexM = res.getString(R.string.profile_sex_m);
        target.mStrpopsex = res.getString(R.string.profile_pop_sex);
        target.mFurture = res.getString(R.string.womendetail_furture);
        target.mCannotOverToday = res.getString(R.string.settingmense_canont_overtoday);
    }

    @Override
    public void unbind() {
        SettingMaMaMiActivity target = this.target;

        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields so it no longer refers to the layout's views.
        target.mBabyBirthdayTv = null;
        target.mBabyGendarTv = null;
        target.mMensesLengthTv = null;
        target.mMensesIntevalTv = null;
        target.mMensesLasterTv = null;
        target.mPredictionToggle = null;
        target.mMamamiLasterMenesDay = null;
        target.mMamamiToggle = null;

        // Removing each listener drops the view's reference back to the activity.
        viewMenseLaster.setOnClickListener(null);
        viewMenseLaster = null;
        viewGendar.setOnClickListener(null);
        viewGendar = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
        viewMenseLength.setOnClickListener(null);
        viewMenseLength = null;
        viewMenseInterval.setOnClickListener(null);
        viewMenseInterval = null;
        viewSave.setOnClickListener(null);
        viewSave = null;

        // The base bindings are cleared last, after this class's own.
        super.unbind();
    }
}
