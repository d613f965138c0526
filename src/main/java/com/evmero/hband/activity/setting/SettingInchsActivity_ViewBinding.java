/*
 * Wires a SettingInchsActivity to its layout. It looks up the value labels, unit rows and divider
 * views under the given root and assigns them to the activity's fields. It routes clicks on five
 * rows to the activity's handler methods and copies colors and unit strings from resources into
 * the activity. The constructor needs the activity's content view to exist, because each required
 * lookup throws if its id is missing. unbind reverses this work once: it clears the fields and
 * listeners, then lets the base binding release its own views.
 */
package com.evmero.hband.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class SettingInchsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind; a null value marks the bindings as already cleared, so a second unbind
     * throws.
     */
    private SettingInchsActivity target;

    /**
     * Kept only so unbind can detach the click listeners these five views received.
     */
    private View viewInchTempture, viewUnitBloodGlucose, viewSaveInch, viewInchWeight, viewInchLength;

    public SettingInchsActivity_ViewBinding(SettingInchsActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public SettingInchsActivity_ViewBinding(final SettingInchsActivity target, View source) {
        // The base binding runs first, so fields declared in BaseActivity are bound before this
        // class's own ones.
        super(target, source);

        this.target = target;

        target.mWeightTv = Utils.findRequiredViewAsType(source, R.id.weight_value_tv, "field 'mWeightTv'", TextView.class);
        target.mDistanceTv = Utils.findRequiredViewAsType(source, R.id.distance_value_tv, "field 'mDistanceTv'", TextView.class);
        target.mTemptrueTv = Utils.findRequiredViewAsType(source, R.id.tempture_value_tv, "field 'mTemptrueTv'", TextView.class);
        // This view is both stored in a field and given a click handler, so the description names
        // both in the error raised if the id is absent.
        viewInchTempture = Utils.findRequiredView(source, R.id.inch_tempture, "field 'vTemperature' and method 'clickTempture'");
        target.vTemperature = viewInchTempture;
        // DebouncingOnClickListener filters repeated clicks that arrive in quick succession, so a
        // fast double tap reaches clickTempture once.
        viewInchTempture.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTempture(p0);
            }
        });
        target.vTempLine = Utils.findRequiredView(source, R.id.vTempLine, "field 'vTempLine'");
        target.tvBloodGlucoseUnit = Utils.findRequiredViewAsType(source, R.id.tvBloodGlucoseUnit, "field 'tvBloodGlucoseUnit'", TextView.class);
        viewUnitBloodGlucose = Utils.findRequiredView(source, R.id.rlUnitBloodGlucose, "field 'vUnitBloodGlucose' and method 'clickBloodGlucose'");
        target.vUnitBloodGlucose = viewUnitBloodGlucose;
        viewUnitBloodGlucose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBloodGlucose(p0);
            }
        });
        target.vBloodGlucoseLine = Utils.findRequiredView(source, R.id.vBloodGlucoseLine, "field 'vBloodGlucoseLine'");
        // The save row has a handler but no field, so the only reference to it is viewSaveInch.
        viewSaveInch = Utils.findRequiredView(source, R.id.save_inch, "method 'OnClick'");
        viewSaveInch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        viewInchWeight = Utils.findRequiredView(source, R.id.inch_weight, "method 'clickWeight'");
        viewInchWeight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWeight(p0);
            }
        });
        viewInchLength = Utils.findRequiredView(source, R.id.inch_length, "method 'clickLength'");
        viewInchLength.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLength(p0);
            }
        });

        // Colors go through ContextCompat.getColor so they resolve the same way on old and new API
        // levels.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mTextColor = ContextCompat.getColor(context, R.color.text_one);
        target.mOkTextColor = ContextCompat.getColor(context, R.color.app_background);
        target.mStrHeadTitle = res.getString(R.string.pwsetting_milekm);
        target.mGZStr = res.getString(R.string.settingfragment_kg);
        target.mGZmStr = res.getString(R.string.ai_m);
        target.mGZkmStr = res.getString(R.string.ai_km);
        target.mGZkgStr = res.getString(R.string.ai_kg);
        target.mInchStr = res.getString(R.string.settingfragment_inch);
        target.mInchFeetStr = res.getString(R.string.ai_feet);
        target.mInchMileStr = res.getString(R.string.ai_mile);
        target.mInchLbsStr = res.getString(R.string.ai_lbs);
        target.mTemptureDataC = res.getString(R.string.weather_c);
        target.mTemptureDataF = res.getString(R.string.weather_f);
        target.mTemptureDataUnitC = res.getString(R.string.tempture_unit_c);
        target.mTemptureDataUnitF = res.getString(R.string.tempture_unit_f);
        target.mTemptureUnitStr = res.getString(R.string.ai_temperature_unit);
        target.strBloodGlucoseUnit = res.getString(R.string.ai_blood_glucose_unit);
        target.mWeightUnitStr = res.getString(R.string.ai_weight_unit);
        target.mLengthUnitStr = res.getString(R.string.ai_length_unit);
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be nulled first, so a repeated unbind hits the exception
        // instead of redoing the work.
        SettingInchsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWeightTv = null;
        target.mDistanceTv = null;
        target.mTemptrueTv = null;
        target.vTemperature = null;
        target.vTempLine = null;
        target.tvBloodGlucoseUnit = null;
        target.vUnitBloodGlucose = null;
        target.vBloodGlucoseLine = null;

        // Listeners are removed before the references are dropped, so the anonymous handlers,
        // which capture the activity, stop being reachable through the views.
        viewInchTempture.setOnClickListener(null);
        viewInchTempture = null;
        viewUnitBloodGlucose.setOnClickListener(null);
        viewUnitBloodGlucose = null;
        viewSaveInch.setOnClickListener(null);
        viewSaveInch = null;
        viewInchWeight.setOnClickListener(null);
        viewInchWeight = null;
        viewInchLength.setOnClickListener(null);
        viewInchLength = null;

        // The base unbind runs last, after this class has released its own views.
        super.unbind();
    }
}
