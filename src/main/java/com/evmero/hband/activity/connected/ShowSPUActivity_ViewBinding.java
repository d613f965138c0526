/*
 * Binds ShowSPUActivity's views and strings through Butter Knife. The constructor looks up one
 * required TextView under the given root view and copies twenty-four string resources into fields
 * of the activity. unbind clears that view reference exactly once and then hands off to the base
 * binding.
 */
package com.evmero.hband.activity.connected;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class ShowSPUActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind and doubles as the already-unbound marker once set to
   * null.
   */
  private ShowSPUActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity must already have its content
   * view set when this runs.
   */
  public ShowSPUActivity_ViewBinding(ShowSPUActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowSPUActivity_ViewBinding(ShowSPUActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming field 'userinfo' in its message, if no view with that
    // id exists under source or the view is not a TextView.
    target.userinfo = Utils.findRequiredViewAsType(source, R.id.back_userinfo, "field 'userinfo'", TextView.class);

    // Strings are resolved once, from the source view's context, so they reflect the configuration
    // at bind time; unbind does not clear them.
    Resources res = source.getContext().getResources();
    target.zwomendetail_preing_stauts_ovalue = res.getString(R.string.womendetail_preing_stauts_ovalue);
    target.zwomendetail_preing_stauts_nextmense = res.getString(R.string.womendetail_preing_stauts_nextmense);
    target.zwomendetail_preing_stauts_mense = res.getString(R.string.womendetail_preing_stauts_mense);
    target.zwomendetail_preing_stauts = res.getString(R.string.womendetail_preing_stauts);
    target.zsport_model_moring = res.getString(R.string.sport_model_moring);
    target.zsport_model_month = res.getString(R.string.sport_model_month);
    target.zsport_model_after = res.getString(R.string.sport_model_after);
    target.zsp_state_showdialog = res.getString(R.string.sp_state_showdialog);
    target.zsetgoal_tip_sport = res.getString(R.string.setgoal_tip_sport);
    target.zsetgoal_tip_sleep = res.getString(R.string.setgoal_tip_sleep);
    target.zregister_goalsetting_tip = res.getString(R.string.register_goalsetting_tip);
    target.zplease_messaget_setting = res.getString(R.string.please_messaget_setting);
    target.zplease_messaget_setting_one = res.getString(R.string.please_messaget_setting_one);
    target.zoad_tip_net = res.getString(R.string.oad_tip_net);
    target.zhistory_sport_state = res.getString(R.string.history_sport_state);
    target.zftg_state_showdialog = res.getString(R.string.ftg_state_showdialog);
    target.zdpdetect_dialog_save_content = res.getString(R.string.dpdetect_dialog_save_content);
    target.zclear_data_content = res.getString(R.string.clear_data_content);
    target.zbp_setting_warning_tip = res.getString(R.string.bp_setting_warning_tip);
    target.zbp_setting_content = res.getString(R.string.bp_setting_content);
    target.znotify_hband_record = res.getString(R.string.notify_hband_record);
    target.zupdate = res.getString(R.string.aboutus_update);
    target.zoad_down_progress = res.getString(R.string.oad_down_progress);
    target.ysport_model_yearamonth = res.getString(R.string.sport_model_yearamonth);
  }

  @Override
  public void unbind() {
    ShowSPUActivity target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userinfo = null;

    // The base class clears its own bindings only after this subclass has cleared its view.
    super.unbind();
  }
}
