/*
 * Binds the blood-oxygen card in the ButterKnife style. The constructor looks up each view by its
 * ID under source and assigns it to the holder's package-visible field. It then loads one color
 * and two strings from the source view's context. unbind clears the view fields and may be called
 * only once per binding.
 */
package com.evmero.hband.activity.homehold;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.hband.R;
import com.evmero.hband.view.Spo2hLineHistoryView;

public class Spo2hViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private Spo2hViewHolder target;

  /**
   * findRequiredViewAsType fails with an exception when an ID is absent from the layout or has the
   * wrong view type; the quoted field name appears in that error message. All views must therefore
   * exist in the inflated layout before the holder can be used.
   */
  public Spo2hViewHolder_ViewBinding(Spo2hViewHolder target, View source) {
    this.target = target;

    target.mSpo2hLasterlayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lay_spo2h, "field 'mSpo2hLasterlayout'", LinearLayout.class);
    target.mSpo2hLayoutLaseter = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastlay_spo2h, "field 'mSpo2hLayoutLaseter'", LinearLayout.class);
    target.mChartViewSpo2h = Utils.findRequiredViewAsType(source, R.id.fragment_home_spo2hcustomview, "field 'mChartViewSpo2h'", Spo2hLineHistoryView.class);
    target.mAverSpo2hTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterspo2h, "field 'mAverSpo2hTv'", TextView.class);
    target.mImgSp02h = Utils.findRequiredViewAsType(source, R.id.fgm_headimg_spo2h, "field 'mImgSp02h'", ImageView.class);
    target.mAverSpo2hTvTime = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterspo2h_time, "field 'mAverSpo2hTvTime'", TextView.class);
    target.mAverSpo2hTvspo2h = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterspo2h_spo2h, "field 'mAverSpo2hTvspo2h'", TextView.class);
    target.mBreathlvLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lay_breathlv, "field 'mBreathlvLayout'", LinearLayout.class);
    target.mBreathlvHeadImg = Utils.findRequiredViewAsType(source, R.id.fgm_headimg_breathlv, "field 'mBreathlvHeadImg'", ImageView.class);
    target.mBreathlvHeadTitle = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterbreathlv, "field 'mBreathlvHeadTitle'", TextView.class);
    target.mBreathlvRightLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastlaybreathlv, "field 'mBreathlvRightLayout'", LinearLayout.class);
    target.mBreathlvRightLayoutTime = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterbreathlv_time, "field 'mBreathlvRightLayoutTime'", TextView.class);
    target.mBreathlvRightLayoutValue = Utils.findRequiredViewAsType(source, R.id.fragment_home_laster_breathlv, "field 'mBreathlvRightLayoutValue'", TextView.class);
    target.mBreathlvChartView = Utils.findRequiredViewAsType(source, R.id.fragment_home_breathlvview, "field 'mBreathlvChartView'", LineChart.class);

    // These values come from the view's own context and resources rather than the skin library.
    // noDataColor is later replaced by the skin color inside updateBreathlvView.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.noDataColor = ContextCompat.getColor(context, R.color.app_color_helper_sp);
    target.stringNoData = res.getString(R.string.command_nodata);
    target.noDataStr = res.getString(R.string.nodata);
  }

  /**
   * Only the view fields are nulled; the color and string fields keep their values after
   * unbinding.
   */
  @Override
  public void unbind() {
    Spo2hViewHolder target = this.target;
    // A second call finds target already null and throws, so unbinding twice is treated as a
    // programming error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpo2hLasterlayout = null;
    target.mSpo2hLayoutLaseter = null;
    target.mChartViewSpo2h = null;
    target.mAverSpo2hTv = null;
    target.mImgSp02h = null;
    target.mAverSpo2hTvTime = null;
    target.mAverSpo2hTvspo2h = null;
    target.mBreathlvLayout = null;
    target.mBreathlvHeadImg = null;
    target.mBreathlvHeadTitle = null;
    target.mBreathlvRightLayout = null;
    target.mBreathlvRightLayoutTime = null;
    target.mBreathlvRightLayoutValue = null;
    target.mBreathlvChartView = null;
  }
}
