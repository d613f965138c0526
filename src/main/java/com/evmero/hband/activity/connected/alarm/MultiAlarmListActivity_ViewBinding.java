/*
 * Binds MultiAlarmListActivity to its layout and resources. The constructor finds the empty-state
 * text view and the alarm RecyclerView, stores them in the activity's fields, and copies a fixed
 * set of string resources into its String fields. unbind undoes the view assignments and may run
 * only once per binding.
 */
package com.evmero.hband.activity.connected.alarm;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class MultiAlarmListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MultiAlarmListActivity target;

  /**
   * Searches from the window's decor view, so the activity's content must already be set or the
   * required-view lookups below throw.
   */
  public MultiAlarmListActivity_ViewBinding(MultiAlarmListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultiAlarmListActivity_ViewBinding(MultiAlarmListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Butterknife's required lookup throws if the id is missing or the view is not of the given
    // class; the quoted text names the field in that error.
    target.mAlarmNodataTv = Utils.findRequiredViewAsType(source, R.id.multialarm_no_data, "field 'mAlarmNodataTv'", TextView.class);
    target.mMultiAlarmRecycleView = Utils.findRequiredViewAsType(source, R.id.multialarm_list, "field 'mMultiAlarmRecycleView'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_alarm);
    target.singleAlarm = res.getString(R.string.multialarm_single_remind);
    target.looperAlarm = res.getString(R.string.multialarm_repeat_remind);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrOverCount = res.getString(R.string.multialarm_over_count);
    target.mStrSettingSuccess = res.getString(R.string.command_setting_success);
    target.mStrSettingFail = res.getString(R.string.command_setting_fail);
    target.mStrDeleteSuccess = res.getString(R.string.multialarm_delete_success);
    target.mStrDeleteFail = res.getString(R.string.multialarm_delete_fail);
    target.mMultiEveryDay = res.getString(R.string.multialarm_everyday);
    target.mMultiString1 = res.getString(R.string.multialarm_1);
    target.mMultiString2 = res.getString(R.string.multialarm_2);
    target.mMultiString3 = res.getString(R.string.multialarm_3);
    target.mMultiString4 = res.getString(R.string.multialarm_4);
    target.mMultiString5 = res.getString(R.string.multialarm_5);
    target.mMultiString6 = res.getString(R.string.multialarm_6);
    target.mMultiString7 = res.getString(R.string.multialarm_7);
  }

  @Override
  public void unbind() {
    // Reading and clearing target first makes a second call fail at the check below. Only the two
    // view fields are released; the string fields keep their values.
    MultiAlarmListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlarmNodataTv = null;
    target.mMultiAlarmRecycleView = null;

    super.unbind();
  }
}
