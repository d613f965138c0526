/*
 * Connects EcgRepoG01Activity's annotated fields and click methods to its layout. The constructor
 * finds each required view under the source root and casts it to its field type. It then installs
 * debounced click listeners that call finishView and shareView, and loads the nine report strings
 * from resources. unbind undoes the view bindings and listeners and refuses a second call.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.view.EcgRepoG01View;

public class EcgRepoG01Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private EcgRepoG01Activity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131296649;

  private View view2131296722;

  @UiThread
  public EcgRepoG01Activity_ViewBinding(EcgRepoG01Activity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcgRepoG01Activity_ViewBinding(final EcgRepoG01Activity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout makes the lookup throw instead of leaving the field null.
    target.repoView = Utils.findRequiredViewAsType(source, R.id.repoview_g01, "field 'repoView'", EcgRepoG01View.class);
    target.resultTv1 = Utils.findRequiredViewAsType(source, R.id.repo_result_1, "field 'resultTv1'", TextView.class);
    target.resultTv2 = Utils.findRequiredViewAsType(source, R.id.repo_result_2, "field 'resultTv2'", TextView.class);
    target.resultTv3 = Utils.findRequiredViewAsType(source, R.id.repo_result_3, "field 'resultTv3'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.repo_date, "field 'dateTv'", TextView.class);
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.repo_nick, "field 'nickTv'", TextView.class);
    target.mHeadRepoTv = Utils.findRequiredViewAsType(source, R.id.repo_head_g, "field 'mHeadRepoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ecg_back, "method 'finishView'");
    view2131296649 = view;
    // The debouncing listener ignores a click that arrives immediately after another, so a double
    // tap does not call the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishView();
      }
    });
    view = Utils.findRequiredView(source, R.id.ecg_share, "method 'shareView'");
    view2131296722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareView();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTestTime = res.getString(R.string.ai_test_time);
    target.mStrCureRepo = res.getString(R.string.ai_curve_report_btn_title);
    target.mNickName = res.getString(R.string.profile_nickname);
    target.mQt = res.getString(R.string.ai_qt_interval_title);
    target.mHeart = res.getString(R.string.head_title_history_heart);
    target.mEcgSpeed = res.getString(R.string.ai_ecg_speed);
    target.mEcgGain = res.getString(R.string.ai_ecg_gain);
    target.mEcgFrequency = res.getString(R.string.ai_ecg_frequency);
    target.mEcgLead = res.getString(R.string.ai_lead);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgRepoG01Activity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repoView = null;
    target.resultTv1 = null;
    target.resultTv2 = null;
    target.resultTv3 = null;
    target.dateTv = null;
    target.nickTv = null;
    target.mHeadRepoTv = null;

    // The listeners are detached so the released views no longer call back into the activity.
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
  }
}
