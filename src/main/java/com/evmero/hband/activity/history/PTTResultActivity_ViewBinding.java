/*
 * Connects PTTResultActivity's annotated fields to its views and strings. The constructor first
 * lets the BaseActivity binding fill the base fields, then finds each view by id under the source
 * view, cast to the field's declared type, and reads the three strings from the source's
 * resources. unbind reverses this by nulling every field and then delegating to the base class.
 * Because it clears target first, a second unbind throws instead of repeating.
 */
package com.evmero.hband.activity.history;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.PttEcgView;
import com.evmero.hband.view.PttView;

public class PTTResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; null afterwards, which marks the bindings as cleared.
   */
  private PTTResultActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * this binding is created.
   */
  public PTTResultActivity_ViewBinding(PTTResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PTTResultActivity_ViewBinding(PTTResultActivity target, View source) {
    // Base-class fields are bound before this class's own fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type; the quoted
    // field description is what the exception message uses.
    target.mPttViewHeart = Utils.findRequiredViewAsType(source, R.id.pttView_heart, "field 'mPttViewHeart'", PttView.class);
    target.mPttViewHrv = Utils.findRequiredViewAsType(source, R.id.pttView_hrv, "field 'mPttViewHrv'", PttView.class);
    target.mPttViewQT = Utils.findRequiredViewAsType(source, R.id.pttView_qt, "field 'mPttViewQT'", PttView.class);
    target.mTextHeartMax = Utils.findRequiredViewAsType(source, R.id.ftt_heart_max, "field 'mTextHeartMax'", TextView.class);
    target.mTextHeartMin = Utils.findRequiredViewAsType(source, R.id.ftt_heart_min, "field 'mTextHeartMin'", TextView.class);
    target.mTextHeartAver = Utils.findRequiredViewAsType(source, R.id.ftt_heart_aver, "field 'mTextHeartAver'", TextView.class);
    target.mTextHrvMax = Utils.findRequiredViewAsType(source, R.id.ftt_hrv_max, "field 'mTextHrvMax'", TextView.class);
    target.mTextHrvMin = Utils.findRequiredViewAsType(source, R.id.ftt_hrv_min, "field 'mTextHrvMin'", TextView.class);
    target.mTextHrvAver = Utils.findRequiredViewAsType(source, R.id.ftt_hrv_aver, "field 'mTextHrvAver'", TextView.class);
    target.mTextQtMax = Utils.findRequiredViewAsType(source, R.id.ftt_qt_max, "field 'mTextQtMax'", TextView.class);
    target.mTextQtMin = Utils.findRequiredViewAsType(source, R.id.ftt_qt_min, "field 'mTextQtMin'", TextView.class);
    target.mTextQtAver = Utils.findRequiredViewAsType(source, R.id.ftt_qt_aver, "field 'mTextQtAver'", TextView.class);
    target.pttEcgView = Utils.findRequiredViewAsType(source, R.id.pttecgview, "field 'pttEcgView'", PttEcgView.class);
    target.diseaseListView = Utils.findRequiredViewAsType(source, R.id.ptt_result_list, "field 'diseaseListView'", RecyclerView.class);
    target.mStopTimeTv = Utils.findRequiredViewAsType(source, R.id.ftt_stop_time, "field 'mStopTimeTv'", TextView.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.ftt_start_time, "field 'mStartTimeTv'", TextView.class);
    target.mPttEcgLayout = Utils.findRequiredViewAsType(source, R.id.ptt_ecg_layout, "field 'mPttEcgLayout'", LinearLayout.class);
    target.mNoDiseaseRelayout = Utils.findRequiredViewAsType(source, R.id.layout_no_disease, "field 'mNoDiseaseRelayout'", RelativeLayout.class);
    target.mHaveDiseaseRelayout = Utils.findRequiredViewAsType(source, R.id.layout_have_disease, "field 'mHaveDiseaseRelayout'", RelativeLayout.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    target.hrvUnitTv = Utils.findRequiredViewAsType(source, R.id.hrv_unit, "field 'hrvUnitTv'", TextView.class);
    target.qtUnitTv = Utils.findRequiredViewAsType(source, R.id.qt_unit, "field 'qtUnitTv'", TextView.class);
    target.heatUnitTv = Utils.findRequiredViewAsType(source, R.id.heart_unit, "field 'heatUnitTv'", TextView.class);

    // Strings are resolved once from the source view's context and stored as plain values in the
    // activity.
    Resources res = source.getContext().getResources();
    target.mStrHeadTitle = res.getString(R.string.ai_ecg_ptt_data_detail);
    target.mStrMsec = res.getString(R.string.ai_msec);
    target.mStrBpm = res.getString(R.string.ai_ecg_bpm);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before any view is nulled, so a
    // repeated call fails at the check above.
    PTTResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference this class assigned, in the same order as the constructor.
    target.mPttViewHeart = null;
    target.mPttViewHrv = null;
    target.mPttViewQT = null;
    target.mTextHeartMax = null;
    target.mTextHeartMin = null;
    target.mTextHeartAver = null;
    target.mTextHrvMax = null;
    target.mTextHrvMin = null;
    target.mTextHrvAver = null;
    target.mTextQtMax = null;
    target.mTextQtMin = null;
    target.mTextQtAver = null;
    target.pttEcgView = null;
    target.diseaseListView = null;
    target.mStopTimeTv = null;
    target.mStartTimeTv = null;
    target.mPttEcgLayout = null;
    target.mNoDiseaseRelayout = null;
    target.mHaveDiseaseRelayout = null;
    target.mSpinner = null;
    target.hrvUnitTv = null;
    target.qtUnitTv = null;
    target.heatUnitTv = null;

    // The base class is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
