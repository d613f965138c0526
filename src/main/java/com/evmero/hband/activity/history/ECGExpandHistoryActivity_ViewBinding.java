/*
 * Connects ECGExpandHistoryActivity to its layout. It looks up required views by id, stores them
 * in the activity's fields, wires five clickable views to the activity's handlers through
 * debouncing listeners and fills the bound strings from resources. The base class binds the
 * inherited views first. unbind detaches everything, and a second call throws.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class ECGExpandHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ECGExpandHistoryActivity target;

  private View viewRight;
  private View viewLeft;
  private View viewDetect;
  private View viewCalendar;
  private View viewShare;

  public ECGExpandHistoryActivity_ViewBinding(ECGExpandHistoryActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ECGExpandHistoryActivity_ViewBinding(final ECGExpandHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ecgDateTv = Utils.findRequiredViewAsType(source, R.id.history_ecg_date, "field 'ecgDateTv'", TextView.class);
    // A missing id fails with a message naming the field and method. The same view serves as the
    // imageRight field and as the onClickRight trigger.
    View viewRight2 = Utils.findRequiredView(source, R.id.ecg_top_right, "field 'imageRight' and method 'onClickRight'");
    target.imageRight = Utils.castView(viewRight2, R.id.ecg_top_right, "field 'imageRight'", ImageView.class);
    viewRight = viewRight2;
    // Clicks reach the handler through ButterKnife's debouncing listener, so rapid repeated taps
    // are filtered before onClickRight runs.
    viewRight2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    View viewLeft2 = Utils.findRequiredView(source, R.id.ecg_top_left, "field 'imageLeft' and method 'onClickLeft'");
    target.imageLeft = Utils.castView(viewLeft2, R.id.ecg_top_left, "field 'imageLeft'", ImageView.class);
    viewLeft = viewLeft2;
    viewLeft2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    target.ecgSizeTv = Utils.findRequiredViewAsType(source, R.id.ecg_list_history_size, "field 'ecgSizeTv'", TextView.class);
    View viewDetect2 = Utils.findRequiredView(source, R.id.ecg_detect, "field 'ecgDetectTv' and method 'onDetect'");
    target.ecgDetectTv = Utils.castView(viewDetect2, R.id.ecg_detect, "field 'ecgDetectTv'", TextView.class);
    viewDetect = viewDetect2;
    viewDetect2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetect();
      }
    });
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.ecg_expand_list, "field 'mExpandableListView'", ExpandableListView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_ptt, "field 'headLayout'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.ptt_nestedscrool, "field 'nestedScrollView'", NestedScrollView.class);
    // The calendar and share views are bound only for their click methods and are not stored in
    // activity fields.
    View viewCalendar2 = Utils.findRequiredView(source, R.id.ecg_top_clendar, "method 'onClickClendar'");
    viewCalendar = viewCalendar2;
    viewCalendar2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClendar();
      }
    });
    View viewShare2 = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    viewShare = viewShare2;
    viewShare2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    // Fills every string field from the resources of the bound view's context at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrStart = res.getString(R.string.ai_start_test_btn_title);
    target.unSupport = res.getString(R.string.unsupport_function);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrOk = res.getString(R.string.command_pop_ok);
    target.mStrCancel = res.getString(R.string.command_pop_cancel);
    target.mStrContent = res.getString(R.string.gps_delete_record);
    target.mStrDeleteSuccess = res.getString(R.string.multialarm_delete_success);
    target.mStrDelete = res.getString(R.string.ai_delete_data);
  }

  @Override
  public void unbind() {
    // Clearing target before anything else makes a repeated unbind hit the IllegalStateException.
    ECGExpandHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ecgDateTv = null;
    target.imageRight = null;
    target.imageLeft = null;
    target.ecgSizeTv = null;
    target.ecgDetectTv = null;
    target.mExpandableListView = null;
    target.headLayout = null;
    target.nestedScrollView = null;

    // Listeners are removed through the view references kept at bind time, since the calendar and
    // share views have no activity field to reach them by.
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewDetect.setOnClickListener(null);
    viewDetect = null;
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    // The base class unbinds its own bindings last, after this class's fields and listeners are
    // cleared.
    super.unbind();
  }
}
