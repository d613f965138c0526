/*
 * Connects WhiteListHelpActivity's annotated fields and its one click handler in the ButterKnife
 * style. The constructor looks up every required view under the source view, attaches a debouncing
 * click listener that calls onHelp, and copies the colors and strings from the source's resources
 * into the activity. unbind undoes the view part: it nulls each view field, detaches the listener
 * and then calls the parent's unbind. It may be called only once.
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

public class WhiteListHelpActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind. A null value marks the bindings as cleared.
     */
    private WhiteListHelpActivity target;

    /**
     * Kept so that unbind can remove the click listener it installed.
     */
    private View helpRightView;

    public WhiteListHelpActivity_ViewBinding(WhiteListHelpActivity activityTarget) {
        // Uses the window's decor view as the source, so lookups search the whole window. The
        // window must already have its content set.
        this(activityTarget, activityTarget.getWindow().getDecorView());
    }

    public WhiteListHelpActivity_ViewBinding(final WhiteListHelpActivity target, View source) {
        // The parent binding runs first, so its fields are set before this class fills the
        // activity's own.
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView. The
        // quoted field name goes into the error message.
        target.mPermissionSMS = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_2_2, "field 'mPermissionSMS'", TextView.class);
        target.mPermissionContactSMS = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_2_1, "field 'mPermissionContactSMS'", TextView.class);
        target.mPermissionPhone = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_1_2, "field 'mPermissionPhone'", TextView.class);
        target.mPermissionCallLog = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_1_3, "field 'mPermissionCallLog'", TextView.class);
        target.mPermissionContactPhone = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_1_1, "field 'mPermissionContactPhone'", TextView.class);
        target.mPermissionNotifition = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_0_2, "field 'mPermissionNotifition'", TextView.class);
        target.mAutobootTitleXX = Utils.findRequiredViewAsType(source, R.id.autoboot_xx_title, "field 'mAutobootTitleXX'", TextView.class);
        target.mAutobootXX = Utils.findRequiredViewAsType(source, R.id.autoboot_xx, "field 'mAutobootXX'", TextView.class);
        target.mMq00 = Utils.findRequiredViewAsType(source, R.id.autoboot_descripter, "field 'mMq00'", TextView.class);
        target.mMq01 = Utils.findRequiredViewAsType(source, R.id.mqa1, "field 'mMq01'", TextView.class);
        target.mMq02 = Utils.findRequiredViewAsType(source, R.id.mqa2, "field 'mMq02'", TextView.class);
        target.mMq03 = Utils.findRequiredViewAsType(source, R.id.mqa3, "field 'mMq03'", TextView.class);
        target.mMq04 = Utils.findRequiredViewAsType(source, R.id.mqa4, "field 'mMq04'", TextView.class);
        target.mMq05 = Utils.findRequiredViewAsType(source, R.id.mqa5, "field 'mMq05'", TextView.class);
        target.mMq06 = Utils.findRequiredViewAsType(source, R.id.mqa6, "field 'mMq06'", TextView.class);
        target.mMq07 = Utils.findRequiredViewAsType(source, R.id.mqa7, "field 'mMq07'", TextView.class);
        target.mMq08 = Utils.findRequiredViewAsType(source, R.id.mqa8, "field 'mMq08'", TextView.class);
        target.mMq09 = Utils.findRequiredViewAsType(source, R.id.mqa9, "field 'mMq09'", TextView.class);
        target.mMq10 = Utils.findRequiredViewAsType(source, R.id.mqa10, "field 'mMq10'", TextView.class);
        // Looks up the header's right image without a cast, because only a click listener is set
        // on it.
        helpRightView = Utils.findRequiredView(source, R.id.head_img_right, "method 'onHelp'");
        // DebouncingOnClickListener ignores rapid repeat taps, so onHelp starts at most one help
        // activity per burst of taps.
        helpRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onHelp();
            }
        });

        // Colors and strings are read once, from the source view's context. ContextCompat.getColor
        // also works on platform versions before the theme-aware color lookup.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.colorBackground = ContextCompat.getColor(context, R.color.app_background);
        target.colorApp = ContextCompat.getColor(context, R.color.app_color_helper_one);
        target.mStrHeadTitle = res.getString(R.string.white_list_help);
        target.mSetting = res.getString(R.string.main_tab_setting);
        target.mBatter = res.getString(R.string.setting_batter);
        target.mBatterProtect = res.getString(R.string.setting_batter_protect);
        target.mAllowBackrun = res.getString(R.string.setting_allow_backrun);
        target.mLockapp = res.getString(R.string.setting_lockapp);
        target.mUnclear = res.getString(R.string.setting_unclear);
        target.mNormal = res.getString(R.string.setting_normal);
        target.mBatterManager = res.getString(R.string.setting_batter_manager);
        target.mUnmoniterApp = res.getString(R.string.setting_unmoniter_app);
        target.mAdd = res.getString(R.string.setting_add);
        target.mManagerApp = res.getString(R.string.setting_manager_app);
        target.mAllowAutorun = res.getString(R.string.setting_allow_autorun);
        target.mOpen = res.getString(R.string.setting_open);
        target.mPermission = res.getString(R.string.setting_permission);
        target.mSinglePermission = res.getString(R.string.setting_singlepermission);
        target.mAutorun = res.getString(R.string.setting_autorun);
        target.mAimanager = res.getString(R.string.setting_aimanager);
        target.mRunautoapp = res.getString(R.string.setting_runautoapp);
        target.mManagerAutoapp = res.getString(R.string.setting_manager_autoapp);
        // The raw template is stored here. The activity's addExpamle later overwrites it with the
        // substituted text.
        target.mDescripterExpamle = res.getString(R.string.autoboot_title_descripter_expamle);
    }

    @Override
    public void unbind() {
        WhiteListHelpActivity target = this.target;
        if (target == null) {
            // A second unbind fails fast instead of touching fields that are already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Only view references are cleared. The color and string values copied into the activity
        // stay as they were.
        target.mPermissionSMS = null;
        target.mPermissionContactSMS = null;
        target.mPermissionPhone = null;
        target.mPermissionCallLog = null;
        target.mPermissionContactPhone = null;
        target.mPermissionNotifition = null;
        target.mAutobootTitleXX = null;
        target.mAutobootXX = null;
        target.mMq00 = null;
        target.mMq01 = null;
        target.mMq02 = null;
        target.mMq03 = null;
        target.mMq04 = null;
        target.mMq05 = null;
        target.mMq06 = null;
        target.mMq07 = null;
        target.mMq08 = null;
        target.mMq09 = null;
        target.mMq10 = null;

        // Detaches the listener before dropping the reference, so the view no longer holds a
        // callback into the activity.
        helpRightView.setOnClickListener(null);
        helpRightView = null;
        // The parent's unbind runs last, after this class has cleared its own fields.
        super.unbind();
    }
}
