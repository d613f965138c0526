/*
 * Binds a SleepHistroyActivity to views and resources found under a source view, then undoes those
 * bindings in unbind. The constructor finds each required view by id and stores it in the
 * activity's field. For clickable views it attaches a debouncing listener that forwards to an
 * activity handler, and keeps the view in its own field. Colors and strings are read once from the
 * source view's context. unbind clears the activity's view fields and detaches every stored
 * listener before handing over to the base binding, and a second call throws.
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.SleepCustomView;

public class SleepHistroyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private SleepHistroyActivity target;

  /**
   * Views holding click listeners are kept only so unbind can detach those listeners again.
   */
  private View view7f0907b0;

  private View view7f09078e;

  private View view7f09078f;

  private View view7f0907af;

  private View view7f0907ae;

  private View view7f0902e2;

  public SleepHistroyActivity_ViewBinding(SleepHistroyActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be in
    // the window for the required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public SleepHistroyActivity_ViewBinding(final SleepHistroyActivity target, View source) {
    // The base binding runs first, so the inherited bindings exist before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing or the view has the wrong type.
    // The quoted text names the field in that error.
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_date, "field 'mDateTv'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.history_sleep_state, "field 'mState'", TextView.class);
    target.mRatingbar = Utils.findRequiredViewAsType(source, R.id.history_sleep_ratingbar, "field 'mRatingbar'", RatingBar.class);
    target.sleepCustomView = Utils.findRequiredViewAsType(source, R.id.history_sleep_sleepview, "field 'sleepCustomView'", SleepCustomView.class);
    target.mDownandUpTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_downanduptime, "field 'mDownandUpTv'", TextView.class);
    target.mDuartionTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_duration, "field 'mDuartionTv'", TextView.class);
    target.mAwakeTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_awketime, "field 'mAwakeTv'", TextView.class);
    target.mDownTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_downtime, "field 'mDownTv'", TextView.class);
    target.mWakeupTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_wakeuptime, "field 'mWakeupTv'", TextView.class);
    target.mDeepTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_deeptime, "field 'mDeepTv'", TextView.class);
    target.mLightTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_lighttime, "field 'mLightTv'", TextView.class);
    // This view feeds both a field and a click handler, so it is found once, cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.sleep_top_right, "field 'mDayRightImg' and method 'onClickRight'");
    target.mDayRightImg = Utils.castView(view, R.id.sleep_top_right, "field 'mDayRightImg'", ImageView.class);
    view7f0907b0 = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap calls onClickRight once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_bottom_left, "field 'mSleepBottomLeft' and method 'onClickSleepView'");
    target.mSleepBottomLeft = Utils.castView(view, R.id.sleep_bottom_left, "field 'mSleepBottomLeft'", TextView.class);
    view7f09078e = view;
    // Both bottom views share onClickSleepView and pass the clicked view so the handler can tell
    // them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSleepView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_bottom_right, "field 'mSleepBottomRight' and method 'onClickSleepView'");
    target.mSleepBottomRight = Utils.castView(view, R.id.sleep_bottom_right, "field 'mSleepBottomRight'", TextView.class);
    view7f09078f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSleepView(v);
      }
    });
    target.mSleepBottomTime = Utils.findRequiredViewAsType(source, R.id.sleep_bottom_time, "field 'mSleepBottomTime'", RelativeLayout.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.history_sleep_layout, "field 'rootview'", LinearLayout.class);
    // The left arrow only gets a click handler. The activity has no field for it.
    view = Utils.findRequiredView(source, R.id.sleep_top_left, "method 'onClickLeft'");
    view7f0907af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLeft();
      }
    });
    // The calendar view also only forwards clicks, to onClickClendar.
    view = Utils.findRequiredView(source, R.id.sleep_top_clendar0, "method 'onClickClendar'");
    view7f0907ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    view7f0902e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });

    // Values are resolved from the source view's context, and the result is fixed at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    // The two colors are stored as resolved ints, not resource ids.
    target.enableWhite = ContextCompat.getColor(context, R.color.sleep_enable_white);
    target.unenableGray = ContextCompat.getColor(context, R.color.sleep_unenable_gray);
    target.mStrHeadTitle = res.getString(R.string.head_title_history_sleep);
    // The five state strings after this one, mStrStateOneBad to mStrStatefivePerfer, plus the
    // empty-state string, are each loaded separately so the activity can pick one by rating.
    target.mStrStateNull = res.getString(R.string.history_sleep_state_null);
    target.mStrStateOneBad = res.getString(R.string.history_sleep_state_one_bad);
    target.mStrStateTwoNormal = res.getString(R.string.history_sleep_state_two_normal);
    target.mStrStateThreeGood = res.getString(R.string.history_sleep_state_three_good);
    target.mStrStatefourVerygood = res.getString(R.string.history_sleep_state_four_verygood);
    target.mStrStatefivePerfer = res.getString(R.string.history_sleep_state_five_perfer);
    target.mStrState = res.getString(R.string.history_sleep_state);
  }

  @Override
  public void unbind() {
    SleepHistroyActivity target = this.target;
    // A binding can be cleared only once. Later calls throw instead of failing on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the activity's fields, so a failure during cleanup still leaves
    // this binding marked as used.
    this.target = null;

    // Nulling these fields stops the activity from keeping references to views after unbind.
    target.mDateTv = null;
    target.mState = null;
    target.mRatingbar = null;
    target.sleepCustomView = null;
    target.mDownandUpTv = null;
    target.mDuartionTv = null;
    target.mAwakeTv = null;
    target.mDownTv = null;
    target.mWakeupTv = null;
    target.mDeepTv = null;
    target.mLightTv = null;
    target.mDayRightImg = null;
    target.mSleepBottomLeft = null;
    target.mSleepBottomRight = null;
    target.mSleepBottomTime = null;
    target.rootview = null;

    // Each listener captures the activity, so removing it breaks the view-to-activity reference.
    // The stored view is then dropped.
    view7f0907b0.setOnClickListener(null);
    view7f0907b0 = null;
    view7f09078e.setOnClickListener(null);
    view7f09078e = null;
    view7f09078f.setOnClickListener(null);
    view7f09078f = null;
    view7f0907af.setOnClickListener(null);
    view7f0907af = null;
    view7f0907ae.setOnClickListener(null);
    view7f0907ae = null;
    view7f0902e2.setOnClickListener(null);
    view7f0902e2 = null;

    // The base binding is released last, after this class's own bindings.
    super.unbind();
  }
}
