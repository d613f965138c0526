/*
 * Connects a PTTSettingActivity to its layout. It fills the toggle, layout and text fields by id
 * and makes the period text both a field and the click target for showPopWindow. It also copies
 * two string resources into the activity. unbind nulls those fields, removes the click listener
 * and then delegates to the base binding; calling it a second time throws IllegalStateException.
 */
package com.evmero.hband.activity.connected.detect;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class PTTSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PTTSettingActivity target;

  /**
   * Kept only so unbind can detach the period text's click listener.
   */
  private View mTimeView;

  public PTTSettingActivity_ViewBinding(PTTSettingActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public PTTSettingActivity_ViewBinding(final PTTSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.view = Utils.findRequiredViewAsType(source, R.id.ptt_setting_layout, "field 'view'", LinearLayout.class);
    target.mToggleDisturb = Utils.findRequiredViewAsType(source, R.id.ptt_nodisturb, "field 'mToggleDisturb'", ToggleButton.class);
    target.mToggleHeartLert = Utils.findRequiredViewAsType(source, R.id.ptt_heartalert, "field 'mToggleHeartLert'", ToggleButton.class);
    target.mToggleDisConDevice = Utils.findRequiredViewAsType(source, R.id.ptt_disconnent_device, "field 'mToggleDisConDevice'", ToggleButton.class);
    target.mToggleExitPtt = Utils.findRequiredViewAsType(source, R.id.ptt_alert_exitptt, "field 'mToggleExitPtt'", ToggleButton.class);
    target.mToggleLeadOff = Utils.findRequiredViewAsType(source, R.id.ptt_alert_leadoff, "field 'mToggleLeadOff'", ToggleButton.class);
    target.mDisturbLayout = Utils.findRequiredViewAsType(source, R.id.nodisturb_time_lay, "field 'mDisturbLayout'", RelativeLayout.class);
    // Found once as a plain View because it serves both the timeTv field and the showPopWindow
    // click.
    view = Utils.findRequiredView(source, R.id.nodisturb_time_tv, "field 'timeTv' and method 'showPopWindow'");
    target.timeTv = Utils.castView(view, R.id.nodisturb_time_tv, "field 'timeTv'", TextView.class);
    mTimeView = view;
    // Rapid repeat taps are debounced, so a double tap does not stack two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPopWindow();
      }
    });
    // No cast is needed here because the divider field is declared as a plain View.
    target.mDisturbLine = Utils.findRequiredView(source, R.id.nodisturb_time_lay_line, "field 'mDisturbLine'");
    // String resources resolve through source's context and its configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.ai_remind_setting);
    target.mStrAllDay = res.getString(R.string.ai_all_day);
  }

  @Override
  public void unbind() {
    PTTSettingActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on a null mTimeView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.mToggleDisturb = null;
    target.mToggleHeartLert = null;
    target.mToggleDisConDevice = null;
    target.mToggleExitPtt = null;
    target.mToggleLeadOff = null;
    target.mDisturbLayout = null;
    target.timeTv = null;
    target.mDisturbLine = null;

    // Removing the listener drops the view's reference to the activity captured in the anonymous
    // listener.
    mTimeView.setOnClickListener(null);
    mTimeView = null;

    super.unbind();
  }
}
